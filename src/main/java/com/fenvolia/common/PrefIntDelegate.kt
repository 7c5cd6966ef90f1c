/*
 * Maps an Int property onto a stored preference, keyed by prefName through PrefKeys, with
 * defaultValue covering absent values.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

internal class PrefIntDelegate(private val defaultValue:Int = 0, private val suffix:String ="", private val prefName:String) {

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Int {
        // When tryOrNull yields null, the elvis falls back to defaultValue, so the Int caller
        // never receives null.
        return tryOrNull {
            PrefStore.getInt(
                CommonApp.getInstance(),
                PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
                defaultValue
            )
        } ?: defaultValue
    }



    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Int
    ) {
        PrefStore.setInt(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            value
        )
    }
}
