/*
 * Holds the Tasker inputs for a delete-cells action: a cell reference, a value match, a row/column
 * amount and offline settings. Each is a sub-input screen built lazily from taskerIntent and
 * cached. The interface members read through to these sub-inputs, so the shared logic sees plain
 * strings and row lists. Once target ranges are worked out as StartsAndEnds, updateInAPI clears
 * the values in them through APIGoogleSheets.clearValues rather than removing cells.
 */
package com.fenvolia.autosheets.deletecells.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithCellByReferenceAndValueAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithoutCreate
import com.fenvolia.autosheets.json.InputUpdateAmount
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputDeleteCells(dynamic: IntentTaskerActionPluginDynamic<*>?, input: TaskerDynamicInput?) :
    InputSheetsBaseWithoutCreate(dynamic, input), IInputSheetsWithCellByReferenceAndValueAndAmount, IInputSheetsWithOfflineSettings {
    /**
     * Reported as the action; it is recomputed on every read but is always the same string.
     */
    override val action: String
        get() = "delete"

    private var _cellByReference: InputCellsByReference? = null

    @get:TaskerInput(
        Order = 30,
        Description = R.string.cell_by_text_cell_by_text_description,
        Name = R.string.cell_by_text_cell_by_text_name,
        IsScreen = true
    )
    var cellByReference: InputCellsByReference
        get() {
            // Created on first read from taskerIntent and this input, then cached; every sub-input
            // below follows the same lazy pattern.
            val reference = _cellByReference ?: InputCellsByReference(taskerIntent, this)
            _cellByReference = reference
            return reference
        }
        // Keeps the current instance; the given value is not stored.
        set(value) {
            _cellByReference = cellByReference
        }

    /**
     * The interface's cell reference is read through from the reference sub-input on each access.
     */
    override val cellReference: String
        get() = cellByReference.reference

    private var _cellByValue: InputCellsByValueDelete? = null

    @get:TaskerInput(
        Order = 40,
        Description = R.string.delete_cells_by_value_description,
        Name = R.string.delete_cells_by_value_name,
        IsScreen = true
    )
    var cellByValue: InputCellsByValueDelete
        get() {
            val byValue = _cellByValue ?: InputCellsByValueDelete(taskerIntent, this)
            _cellByValue = byValue
            return byValue
        }
        // Keeps the current instance; the given value is not stored.
        set(value) {
            _cellByValue = cellByValue
        }

    /**
     * The column used for value matching comes from the delete-specific value input, and finding
     * matching rows is delegated to it as well.
     */
    override val cellByValueColumn: String
        get() = cellByValue.deleteColumn
    override fun getMatchingRowsByValue(spreadsheetId: String, sheetName: String?) =
        cellByValue.getMatchingRows(spreadsheetId, sheetName)

    private var _deleteAmount: InputUpdateAmount? = null

    @get:TaskerInput(
        Order = 50,
        Description = R.string.delete_cells_delete_amount_description,
        Name = R.string.delete_cells_delete_amount_name,
        IsScreen = true
    )
    var deleteAmount: InputUpdateAmount
        get() {
            val amount = _deleteAmount ?: InputUpdateAmount(taskerIntent, this)
            _deleteAmount = amount
            return amount
        }
        // Keeps the current instance; the given value is not stored.
        set(value) {
            _deleteAmount = deleteAmount
        }

    /**
     * Amounts stay strings here, taken as typed in the amount sub-input.
     */
    override val amountRows: String
        get() = deleteAmount.numberOfRows

    override val amountColumns: String
        get() = deleteAmount.numberOfColumns

    /**
     * Backing field for offlineSettings; unlike the other sub-inputs, its setter stores the value
     * it is given.
     */
    private var _offlineSettings: InputOfflineSettings? = null

    @get:TaskerInput(
        Order = 100,
        Description = R.string.description_update_later,
        Name = R.string.label_update_later,
        IsScreen = true
    )
    override var offlineSettings: InputOfflineSettings
        get() {
            val settings = _offlineSettings ?: InputOfflineSettings(taskerIntent, this)
            _offlineSettings = settings
            return settings
        }
        set(value) {
            _offlineSettings = value
        }

    /**
     * getRange turns each StartsAndEnds into a range, and all ranges go to
     * APIGoogleSheets.clearValues in one call, so cell contents are cleared but rows and columns
     * remain; an empty vararg passes an empty list.
     */
    override fun updateInAPI(
        spreadsheetId: String?,
        vararg starsAndEndsList: IInputSheetsWithCellReferenceAndAmount.StartsAndEnds
    ) = APIGoogleSheets.clearValues(spreadsheetId, starsAndEndsList.map { it.getRange() })

}
