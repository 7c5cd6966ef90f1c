/*
 * Compares the device's SDK level with a given API level; isAtLeast includes the level itself.
 */
package com.fenvolia.common8

import android.os.Build

object ApiLevel {
    @JvmStatic
    fun isAtLeast(level: Int) = Build.VERSION.SDK_INT >= level

    @JvmStatic
    fun isBelow(level: Int) = Build.VERSION.SDK_INT < level
}
