@file:JvmName("SheetUtilsKt")
package com.fenvolia.autosheets.util

import com.google.api.services.sheets.v4.model.Color
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.showToast
import com.fenvolia.common.toHexColor
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth
import rxutil.toCompletable

internal val errorHandler: (Throwable) -> Nothing? = ErrorLogger


/**
 * Quotes the sheet name so names with spaces work: "My Sheet" with A1 gives 'My Sheet'!A1, and an
 * apostrophe in it is doubled. A null or empty sheet leaves the range alone.
 */
fun qualifySheetRange(sheet: String?, range: String) = sheet?.nullIfEmpty()?.let {
    "'${it.replace("'", "''")}'!$range"
} ?: range
@JvmName("qualifySheetRangeOf") fun String?.qualifySheetRange(range: String) = qualifySheetRange(this, range)

// The spreadsheet ID is the long path segment of a sheet's URL
fun parseSheetId(url: String?): String? {
    if(url.isNullOrEmpty())
        return null
    // Takes the first path segment of 35 or more non-slash characters. Shorter segments are
    // skipped.
    return Regex("/([^/]{35,})")
        .find(url)
        ?.groupValues
        ?.get(1)
}

fun Class<*>.signIn() = RxGoogleAuth.handleSignInIfNeededFromActivity(this)

fun Class<*>.signInUsingAccount() = kotlin.run {
    signIn()
        .toCompletable { "Using account: $it".showToast() }
}

public fun Color?.colorToHex(): String = toHexColor(this?.red, this?.green, this?.blue)!!
