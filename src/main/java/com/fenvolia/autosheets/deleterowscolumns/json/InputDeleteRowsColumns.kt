/*
 * Holds the Tasker inputs for deleting whole rows or columns from a sheet: a cell reference, a
 * value match, a delete amount and offline settings. Each is a sub-input screen built lazily from
 * taskerIntent and cached. Interface members read through to these sub-inputs, so the shared logic
 * sees plain strings and row lists. After that logic works out StartsAndEnds spans, updateInAPI
 * turns them into dimension deletions on this input's sheet.
 */
package com.fenvolia.autosheets.deleterowscolumns.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.formatcells.json.InputCellsByValueFormat
import com.fenvolia.autosheets.json.IInputSheetsWithCellByReferenceAndValueAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithoutCreate
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputDeleteRowsColumns(dynamic: IntentTaskerActionPluginDynamic<*>?, input: TaskerDynamicInput?) : InputSheetsBaseWithoutCreate(dynamic, input), IInputSheetsWithCellByReferenceAndValueAndAmount, IInputSheetsWithOfflineSettings {
    /**
     * Stored once at construction, unlike the getter that returns the same value in the
     * delete-cells input.
     */
    override val action: String = "delete"

    private var _cellByReference: InputCellsByReference? = null

    @get:TaskerInput(
        Order = 30,
        Description = R.string.cell_by_text_cell_by_text_description,
        Name = R.string.cell_by_text_cell_by_text_name,
        IsScreen = true
    )
    var cellByReference: InputCellsByReference
        get() {
            // Created on first read and cached; the sub-inputs below follow the same pattern.
            val reference = _cellByReference ?: InputCellsByReference(taskerIntent, this)
            _cellByReference = reference
            return reference
        }
        // Keeps the current instance; the given value is not stored.
        set(value) {
            _cellByReference = cellByReference
        }

    override val cellReference: String
        get() = cellByReference.reference

    /**
     * Value matching here reuses the format-cells value input, so the match column comes from its
     * formatColumn.
     */
    private var _cellByValue: InputCellsByValueFormat? = null

    @get:TaskerInput(
        Order = 40,
        Description = R.string.delete_cells_by_value_description,
        Name = R.string.delete_cells_by_value_name,
        IsScreen = true
    )
    var cellByValue: InputCellsByValueFormat
        get() {
            val byValue = _cellByValue ?: InputCellsByValueFormat(taskerIntent, this)
            _cellByValue = byValue
            return byValue
        }
        // Keeps the current instance; the given value is not stored.
        set(value) {
            _cellByValue = cellByValue
        }

    override val cellByValueColumn: String
        get() = cellByValue.formatColumn
    /**
     * Finding the rows whose cells match is left entirely to the value sub-input.
     */
    override fun getMatchingRowsByValue(spreadsheetId: String, sheetName: String?) =
        cellByValue.getMatchingRows(spreadsheetId, sheetName)

    private var _deleteAmount: InputDeleteAmount? = null

    @get:TaskerInput(
        Order = 50,
        Description = R.string.delete_cells_delete_amount_description,
        Name = R.string.delete_cells_delete_amount_name,
        IsScreen = true
    )
    /**
     * Uses InputDeleteAmount rather than the update amount type; only its row and column counts
     * are read here, as strings.
     */
    var deleteAmount: InputDeleteAmount
        get() {
            val amount = _deleteAmount ?: InputDeleteAmount(taskerIntent, this)
            _deleteAmount = amount
            return amount
        }
        // Keeps the current instance; the given value is not stored.
        set(value) {
            _deleteAmount = deleteAmount
        }

    override val amountRows: String
        get() = deleteAmount.numberOfRows

    override val amountColumns: String
        get() = deleteAmount.numberOfColumns

    private var _offlineSettings: InputOfflineSettings? = null

    @get:TaskerInput(
        Order = 100,
        Description = R.string.description_update_later,
        Name = R.string.label_update_later,
        IsScreen = true
    )
    override var offlineSettings: InputOfflineSettings
        get() {
            // The offline settings setter, unlike the others, stores the value it is given.
            val settings = _offlineSettings ?: InputOfflineSettings(taskerIntent, this)
            _offlineSettings = settings
            return settings
        }
        set(value) {
            _offlineSettings = value
        }

    /**
     * Removes rows or columns instead of clearing values. Each StartsAndEnds becomes a
     * DimensionSpan that carries sheetId and its start and end row and column, and all spans go to
     * APIGoogleSheets.deleteDimensions in one call.
     */
    override fun updateInAPI(
        spreadsheetId: String?,
        vararg starsAndEndsList: IInputSheetsWithCellReferenceAndAmount.StartsAndEnds
    ) = APIGoogleSheets.deleteDimensions(spreadsheetId, starsAndEndsList.map {
        APIGoogleSheets.Companion.DimensionSpan(sheetId, it.startRow, it.endRow, it.startColumn, it.endColumn)
    })

}
