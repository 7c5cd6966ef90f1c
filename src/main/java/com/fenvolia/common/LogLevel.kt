package com.fenvolia.common

import android.util.Log

/**
 * priority is the matching android.util.Log priority.
 */
enum class LogLevel(val priority: Int) {
    DEBUG(Log.DEBUG)
}
