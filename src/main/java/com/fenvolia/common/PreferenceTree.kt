package com.fenvolia.common

import android.preference.Preference

/**
 * A preference with the trees of its children (none unless it is a group).
 */
class PreferenceTree(val preference: Preference, val children: List<PreferenceTree> = listOf()) {
    /**
     * Every preference below this one, depth first; the preference itself is not included.
     */
    val allPreferences: List<Preference>
        get() = children.flatMap { listOf(it.preference) + it.allPreferences }
}
