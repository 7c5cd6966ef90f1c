/*
 * Lets the user choose a spreadsheet by pasting its link into an input dialog rather than picking
 * from a list. browse shows a progress indicator and returns a Single whose work runs
 * promptForSheetUrl. That method blocks on the dialog and then dismisses the indicator. Subclasses
 * such as BrowseForSheetId supply convert, which turns the pasted text into the stored value.
 */
package com.fenvolia.autosheets.util

import android.preference.EditTextPreference
import com.fenvolia.autosheets.R
import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx
import progress.ProgressIndicator
import rxutil.singleFromFunction
import io.reactivex.Single

abstract class BrowseForSheet(context: PreferenceActivitySingle, requestCode: Int, filesPref: EditTextPreference) : BrowseForRx<String>(context, requestCode, filesPref) {
    private fun promptForSheetUrl(progress: ProgressIndicator): String {
        val url = try {
            DialogRx.showInputDialog(context, "Selecting Spreadheet", """
Because of Google restrictions you can no longer easily select your Google Sheet from AutoSheets.

Please do this:

- Open Google Sheets
- Select the Spreadsheet
- Copy its link
- Paste it here.""".trimIndent(), "").blockingGet()
        } finally {
            // Runs whether the dialog returns or throws, so the indicator is removed once the
            // prompt ends either way.
            progress.dismiss()
        }
        return url!!
    }

    override fun browse(): Single<String> {
        val progress = ProgressIndicator.show(context, "Getting spreadsheets...")
        return singleFromFunction { promptForSheetUrl(progress) }
    }

    override fun getBrowseTitle(): String = context.getString(R.string.get_sheets_from_url)
    override fun getBrowseDescription() = context.getString(R.string.enter_spreadsheet_url)
}
