/*
 * Resolves the spreadsheet and sheet a Tasker action works on, fetching lazily and caching per
 * instance. spreadSheet builds its input through createInput on first read.
 * spreadsheetIdFromIdOrName asks Drive for the id once, spreadSheetFromIdOrName fetches the
 * metadata once with that id, and sheetId searches that metadata. Subclasses decide through
 * handleSheetDoesntExist what a missing sheet title yields.
 */
package com.fenvolia.autosheets.json

import com.google.api.services.sheets.v4.model.Spreadsheet
import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.ApiGoogleDrive
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

abstract class InputSheetsBase<TInputSpreadSheet : InputSpreadSheet>(taskerAction: IntentTaskerActionPluginDynamic<*>, intent: TaskerDynamicInput)
    : TaskerDynamicInput(taskerAction, intent) {
    /**
     * True only when spreadsheetName is non-null, that is, when the input carries a non-empty
     * name.
     */
    val needsGoogleDriveApi: Boolean
        get() {
            return spreadsheetName != null
        }

    val sheetId: Int?
        get() {
            val spreadSheet = spreadSheet
            val sheetName = spreadSheet.sheetName
            // An empty or null title selects the first sheet, or null when there are none; an
            // unmatched title goes to handleSheetDoesntExist with a null id.
            val sheetId = if (sheetName.isNullOrEmpty()) {
                spreadSheetFromIdOrName.sheets.firstOrNull()?.properties?.sheetId
            } else {
                spreadSheetFromIdOrName.sheets.find { it.properties.title == sheetName }?.properties?.sheetId
                    ?: handleSheetDoesntExist(sheetName, null)
            }
            return sheetId
        }
    val sheetName: String?
        get() {
            return spreadSheet.sheetName.nullIfEmpty
        }

    @get:TaskerInput(
        Description = R.string.description_tap_to_set,
        Name = R.string.label_spreadsheet,
        Order = 10,
        IsScreen = true
    )
    var spreadSheet: TInputSpreadSheet
        get() {
            // The first read creates and stores the input, so later reads return the same object
            // until the setter replaces it.
            val spreadSheet = _spreadSheet ?: createInput()
            _spreadSheet = spreadSheet
            return spreadSheet
        }
        set(value) {
            _spreadSheet = value
        }

    private var _spreadSheet: TInputSpreadSheet? = null
    val spreadsheetName: String?
        get() {
            return spreadSheet.spreadsheetName.nullIfEmpty
        }

    private var _spreadsheetId: String? = null

    val spreadsheetIdFromIdOrName: String
        get() {
            val spreadSheet = spreadSheet
            // findSpreadsheetId gets both the id and the name; its result is stored, so Drive is
            // queried once per instance.
            val spreadsheetId = _spreadsheetId
                ?: ApiGoogleDrive.findSpreadsheetId(spreadSheet.spreadsheetId, spreadSheet.spreadsheetName)
            _spreadsheetId = spreadsheetId
            return spreadsheetId
        }

    private var _spreadsheetCache: Spreadsheet? = null

    val spreadSheetFromIdOrName: Spreadsheet
        get() {
            val spreadsheet = _spreadsheetCache ?: APIGoogleSheets.getSpreadsheet(spreadsheetIdFromIdOrName)
            _spreadsheetCache = spreadsheet
            return spreadsheet
        }

    abstract fun createInput(): TInputSpreadSheet

    /**
     * The default returns the given id unchanged, which from sheetId is null.
     */
    open fun handleSheetDoesntExist(sheetName: String, sheetId: Int?): Int? = sheetId
}
