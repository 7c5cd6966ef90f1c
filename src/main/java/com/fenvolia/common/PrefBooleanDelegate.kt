/*
 * Maps a Boolean property onto a stored preference flag, read with defaultValue when the key is
 * absent and written on each assignment. The key is prefName itself, because PrefKeys prefers any
 * non-null prefName.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

internal class PrefBooleanDelegate(private val defaultValue: Boolean = false, private val suffix:String ="", private val prefName:String, private val customSetter: ((Boolean) -> Unit)? = null) {
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Boolean {
        return PrefStore.getBoolean(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            defaultValue
        )
    }


    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Boolean
    ) {
        // customSetter runs before the write, so it sees the new value ahead of storage.
        customSetter?.invoke(value)
        PrefStore.setBoolean(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            value
        )
    }
}
