package com.fenvolia.common

import kotlin.reflect.KProperty

abstract class PrefKeys {
    companion object KeyBuilder {
        fun buildKeyForProperty(property: KProperty<*>, suffix:String, prefName:String?): String {
            return buildKey(property.name, suffix, prefName)
        }

        // An explicit key wins; otherwise the key is the property name plus the suffix
        fun buildKey(name: String, suffix:String, prefName:String?): String {
            // Any non-null prefName, even an empty one, replaces name and suffix entirely, so
            // properties sharing it share one key.
            return if (prefName != null) prefName else "" + name + suffix
        }
    }
}
