/*
 * Maps a Long property onto a stored preference and lets customGetter reshape the stored value on
 * read.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

internal class PrefLongDelegate(private val defaultValue: Long=0, private val suffix:String ="", private val prefName:String, private val customGetter: (Long) -> Number = { it }) {
    // The stored Long, or defaultValue, passes through customGetter and then toLong, so a returned
    // 2.9 reads as 2. setValue stores its argument untouched.
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ) =
        PrefStore.getLong(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            defaultValue
        ).run(customGetter).toLong()


    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Long
    ) {
        PrefStore.setLong(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            value
        )
    }

}
