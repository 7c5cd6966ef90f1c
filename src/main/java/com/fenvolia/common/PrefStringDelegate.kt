/*
 * Maps a nullable String property onto a stored preference. customSetter may rewrite each value
 * before it is written.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

internal open class PrefStringDelegate(private val defaultValue: String? = null, private val suffix:String ="", private val prefName:String, private val customSetter: ((String?) -> String?)? = null) {
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): String? {
        // Null and empty results both fall back to defaultValue, so an empty stored value reads
        // the same as an absent one.
        return tryOrNull {
            PrefStore.getString(
                CommonApp.getInstance(),
                PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            )
        }.takeIf { !it.isNullOrEmpty() } ?: defaultValue
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: String?
    ) {
        // If customSetter returns null, the original value is stored instead.
        PrefStore.setString(
            CommonApp.getInstance(),
            PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName),
            customSetter?.invoke(value) ?: value
        )

    }
}
