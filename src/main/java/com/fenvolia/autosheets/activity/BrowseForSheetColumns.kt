/*
 * Reads a sheet's cells in the background and turns them into output variable names that the
 * browse helper stores in an edit-text preference. The caller passes getters instead of values, so
 * the spreadsheet ID, name, sheet and input settings are read fresh on every browse. A 404 from
 * the Sheets API becomes a hint to set the sheet first; other errors go to the base handler.
 */
package com.fenvolia.autosheets.activity

import io.reactivex.functions.Consumer

import android.preference.EditTextPreference

import dialog.DialogProgress

import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.getdata.json.GetDataMode
import com.fenvolia.autosheets.getdata.json.InputGetData
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.ApiGoogleDrive
import com.fenvolia.autosheets.util.qualifySheetRange
import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.showToast
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.common.toVariableName

import app.sheets.tasker.SheetsValuesOutput

import rx.singleFromCallable

class BrowseForSheetColumns(
    context: PreferenceActivitySingle,
    requestCode: Int,
    filesPref: EditTextPreference,
    private val spreadsheetIdGetter: () -> String,
    private val spreadsheetNameGetter: () -> String,
    private val sheetNameGetter: () -> String,
    private val inputGetter: () -> InputGetData,

    ): BrowseForRx<Array<String>>(
    context,
    requestTask = requestCode,
    filesPref = filesPref
) {
    /**
     * The dialog appears when the task is built, and the finally block dismisses it on success and
     * on any thrown exception alike.
     */
    override fun createTask() = DialogProgress.show(context, "Getting data...").let { progress ->
        singleFromCallable {
            try {
                val spreadsheetId =
                    ApiGoogleDrive.findSpreadsheetId(spreadsheetIdGetter(), spreadsheetNameGetter())

                // The range covers columns A to ZZ and rows 1 to 200000 of the named sheet; a null
                // result is turned into an error.
                val valueRange =
                    APIGoogleSheets.getValues(spreadsheetId, qualifySheetRange(sheetNameGetter(), "A1:ZZ200000"))
                        ?: throw RuntimeException("Couldn't get columns")
                val rows = valueRange.getValues()
                val values =
                    SheetsValuesOutput(rows, inputGetter.invoke(), null).outputValues
                        ?: throw RuntimeException("Couldn't get values from columns")
                // Entries whose first element is null are dropped, so three output values with one
                // null heading yield two names.
                values.map { it.first() as String? }.mapNotNull { it?.toVariableName() }
                    .toTypedArray().also {
                        "Set to ${it.map { it.toVariableName() }.joinToString(",")}".showToast()
                    }
            } finally {
                progress.dismiss()
            }
        }
    }

    override fun createErrorHandler() = Consumer<Throwable> {
        when(it) {
            is GoogleJsonResponseException -> {
                // details can be null, in which case the code is not 404 and the base handler
                // runs.
                if(it.details?.code == 404) {
                    "Please specify a direct, valid sheet ID or name first, so Tasker can find the column names".showToast()
                } else super.createErrorHandler().accept(it)
            }
            else -> super.createErrorHandler().accept(it)
        }
    }

    override fun toDisplayString(obj: Array<String>): String = obj.joinToString(",")
    val dataMode get() = inputGetter.invoke().outputSettings.getColumnsEnum

    /**
     * Any mode other than Columns gets the column-letter strings.
     */
    override val titleText get() = context.getString(if (dataMode == GetDataMode.Columns) R.string.browseforcolumns else R.string.browseforcolumnletters)
    override val subtitleText get() = context.getString(if (dataMode == GetDataMode.Columns) R.string.clckbrowseforcolumns else R.string.clckbrowseforcolumnletters)

}
