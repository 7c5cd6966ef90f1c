/*
 * Maps an object property onto a stored preference that PrefStore reads through clazz. When
 * cacheEnabled is set, it keeps the last loaded or assigned value in memory.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

internal class PrefObjectDelegate<T: Any>( private val clazz: Class<T>, private val defaultValue: T?, private val cacheEnabled:Boolean, private val suffix:String, private val prefName:String) {
    private var cachedValue: T? = null
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T {
        // Reload from preferences unless a cached value may be reused
        if(cachedValue==null || !cacheEnabled) {
            cachedValue = PrefStore.getObject(
                CommonApp.getInstance(),
                PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
                clazz
            )
        }
        // When nothing is stored or cached, defaultValue is returned.
        return (cachedValue ?: defaultValue) as T
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T?
    ) {
        // Caching before the write lets later cached reads skip the store. A null assignment
        // leaves the cache empty, so the next read reloads even with caching on.
        cachedValue = value
        PrefStore.setObject(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            value
        )
    }

}
