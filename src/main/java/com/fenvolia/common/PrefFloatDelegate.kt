/*
 * Maps a Float property onto a stored preference. Reads return defaultValue when the key is
 * absent. Each assignment writes straight through with no in-memory copy, so every read goes back
 * to PrefStore and rebuilds the key.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

internal class PrefFloatDelegate(private val defaultValue:Float, private val suffix:String, private val prefName:String) {
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Float {
        return PrefStore.getFloat(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            defaultValue
        )
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Float
    ) {
        PrefStore.setFloat(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            value
        )
    }

}
