package com.fenvolia.common

import com.google.gson.Gson

/**
 * The block's result, or null when it throws.
 */
inline fun <T> tryOrNull(block: () -> T): T? =
    try {
        block()
    } catch (e: Exception) {
        null
    }

fun Any?.toJsonString(): String = Gson().toJson(this)

fun String?.isNotNullOrEmpty() = !isNullOrEmpty()
