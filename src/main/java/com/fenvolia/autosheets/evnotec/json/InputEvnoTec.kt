/*
 * Describes the Tasker inputs for inserting empty rows and columns into a sheet, located either by
 * a cell reference or by matching cell values. The reference, the value match, the amount and the
 * offline settings are nested input objects. Each is built from the Tasker intent on first read,
 * and its setter can replace it. Shared helpers receive this object and work out the positions by
 * reference or by value. updateInAPI then turns each start/end span into an insert request to the
 * Sheets API for this input's sheet.
 */
package com.fenvolia.autosheets.evnotec.json

import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetResponse
import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.formatcells.json.InputCellsByValueFormat
import com.fenvolia.autosheets.json.IInputSheetsWithCellByReferenceAndValueAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.autosheets.json.SheetsByReferenceHelper
import com.fenvolia.autosheets.json.SheetsByValueHelper
import com.fenvolia.autosheets.json.SheetsReferenceAndValueHelper
import com.fenvolia.autosheets.json.parseStartsAndEnds
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputEvnoTec(dynamic: IntentTaskerActionPluginDynamic<*>, input: TaskerDynamicInput) : InputSheetsBaseWithCreate(dynamic, input), IInputSheetsWithCellByReferenceAndValueAndAmount,
        IInputSheetsWithOfflineSettings {
    /**
     * Fixed action string, set here as a constant rather than read from Tasker.
     */
    override val action    = "add"


    override fun addEmptyRowsColumnsForStartsAndEnds() = SheetsByReferenceHelper.addEmptyRowsColumns(this)

    /**
     * Null until addAmount is first read, when the getter builds it from taskerIntent.
     */
    private var _addAmount: InputAddAmount? = null
    @TaskerInput(Order = 50, Name = R.string.name_num_rows_columns, Description = R.string.description_num_rows_columns, IsScreen = true)
    var addAmount: InputAddAmount
        get() {
            if (_addAmount == null)
                _addAmount = InputAddAmount(taskerIntent, this)
            return _addAmount!!
        }
        set(value) {
            _addAmount = value
        }

    /**
     * Both amounts are read from the amount input on every access, so replacing addAmount changes
     * them too.
     */
    override val amountColumns: String? get() = addAmount.numberOfColumns
    override val amountRows get()= addAmount.numberOfRows


    private var _cellByReference: InputCellsByReference? = null
    @TaskerInput(Order = 30, Name = R.string.name_by_reference, Description = R.string.description_by_reference, IsScreen = true)
    var cellByReference: InputCellsByReference
        get() {
            if (_cellByReference == null)
                _cellByReference = InputCellsByReference(taskerIntent, this)
            return _cellByReference!!
        }
        set(value) {
            _cellByReference = value
        }

    /**
     * Read from cellByReference each time, so a replaced reference object takes effect at once.
     */
    override val cellReference get() = cellByReference.reference

    override val startsAndEndsByReference get() = SheetsByReferenceHelper.getStartsAndEndsByReference(this)
    /**
     * Parses only its argument; cellReference is not consulted by this function.
     */
    override fun getStartsAndEndsWithReference(reference: String?)= parseStartsAndEnds(reference)

    private var _cellByValue: InputCellsByValueFormat? = null
    @TaskerInput(Order = 40, Name = R.string.name_by_value, Description = R.string.description_by_value, IsScreen = true)
    var cellByValue: InputCellsByValueFormat
        get() {
            if (_cellByValue == null)
                _cellByValue = InputCellsByValueFormat(taskerIntent, this)
            return _cellByValue!!
        }
        set(value) {
            _cellByValue = value
        }
    /**
     * Read when used, so it follows the by-value fields that Tasker's bundle sets.
     */
    override val cellByValueColumn get() = cellByValue.formatColumn

    /**
     * The value input does the matching against the given spreadsheet and sheet name, and its
     * result, including null, is returned unchanged.
     */
    override fun getMatchingRowsByValue(spreadsheetId: String, sheetName: String?): Array<Int>? {
        return cellByValue.getMatchingRows(spreadsheetId, sheetName)
    }

    /**
     * Recomputed by the shared value helper on every read; nothing is cached here.
     */
    override val startsAndEndsByValue: List<IInputSheetsWithCellReferenceAndAmount.StartsAndEnds>?
        get() {
            return SheetsByValueHelper.findStartsAndEndsByValue(this)
        }

    /**
     * The shared helper handles both the reference positions and the value positions; this class
     * adds no logic of its own.
     */
    override fun updateByReferenceAndValue() {
        SheetsReferenceAndValueHelper.updateAll(this)
    }

    /**
     * Each span becomes one DimensionSpan carrying this input's sheetId plus the span's start and
     * end rows and columns. All spans go out in a single insertDimensions call: for example, two
     * spans give a list of two, and no spans give an empty list.
     */
    override fun updateInAPI(spreadsheetId: String?, vararg starsAndEndsList: IInputSheetsWithCellReferenceAndAmount.StartsAndEnds): BatchUpdateSpreadsheetResponse? {
        return APIGoogleSheets.insertDimensions(spreadsheetId, starsAndEndsList.map { APIGoogleSheets.Companion.DimensionSpan(sheetId, it.startRow, it.endRow, it.startColumn, it.endColumn) })
    }


    /**
     * Offline settings, built lazily in the same way as the other nested inputs.
     */
    private var _offlineSettings: InputOfflineSettings? = null
    @TaskerInput(Order = 100, Name = R.string.name_offline_settings, Description = R.string.description_offline, IsScreen = true)
    override var offlineSettings: InputOfflineSettings
        get() {
            if (_offlineSettings == null)
                _offlineSettings = InputOfflineSettings(taskerIntent, this)
            return _offlineSettings!!
        }
        set(value) { _offlineSettings = value }
}
