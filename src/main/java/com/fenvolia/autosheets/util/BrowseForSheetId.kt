/*
 * Gets the spreadsheet ID from the pasted link with parseSheetId, and throws an exception quoting
 * the link when no ID segment is found.
 */
package com.fenvolia.autosheets.util

import android.preference.EditTextPreference
import com.fenvolia.common.tasker.PreferenceActivitySingle

class BrowseForSheetId(context: PreferenceActivitySingle, requestCode: Int, filesPref: EditTextPreference) : BrowseForSheet(context, requestCode, filesPref) {
    override fun convert(obj: String) =
        parseSheetId(obj) ?: throw RuntimeException("Couldn't find spreadsheet ID in URL $obj")
}
