package com.fenvolia.common

import kotlin.reflect.KProperty

/**
 * Reads as true only the first time the stored flag is seen; the flag is then persisted and later reads return false.
 */
internal class FirstTimeFlagDelegate(private val suffix:String, private val prefName:String) {


    /**
     * Per instance: after the first read, this instance answers false without touching
     * preferences.
     */
    private var consumed = false
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        try {
            if (consumed) return false

            val app = CommonApp.getInstance()
            val key = PrefKeys.KeyBuilder.buildKeyForProperty(property, suffix, prefName)
            consumed = PrefStore.getBoolean(app, key, false)
            if(!consumed) {
                PrefStore.setBoolean(app, key, true)
            }
            return !consumed
        } finally {
            // Set even if the read or write throws, so a failed first read is never retried.
            consumed = true
        }

    }

}
