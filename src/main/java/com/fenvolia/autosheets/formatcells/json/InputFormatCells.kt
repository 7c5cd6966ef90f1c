/*
 * Gathers the inputs for a format-cells Tasker action and turns them into one batch request that
 * sets colors on cell ranges. Targets come from a reference with a row and column amount, or from
 * a value match. The overrides at the bottom hand these to
 * IInputSheetsWithCellByReferenceAndValueAndAmount. Each sub-input is created from
 * getTaskerIntent() on first read and cached, so the format read once per range in updateInAPI is
 * one object. updateInAPI takes ready StartsAndEnds ranges and sends one repeat-format spec per
 * range through APIGoogleSheets.
 */
package com.fenvolia.autosheets.formatcells.json

import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetResponse
import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithCellByReferenceAndValueAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.autosheets.json.InputUpdateAmount
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.ColorSpec
import com.fenvolia.autosheets.util.toColorSpec
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputFormatCells(
    dynamic: IntentTaskerActionPluginDynamic<*>,
    extraAsJson: TaskerDynamicInput
) :
    InputSheetsBaseWithCreate(dynamic, extraAsJson), IInputSheetsWithCellByReferenceAndValueAndAmount, IInputSheetsWithOfflineSettings {

    private var _cellByReference: InputCellsByReference? = null


    @get:TaskerInput(
        Order = 30,
        Name = R.string.l_input_cells_by_reference_title,
        Description = R.string.l_input_cells_by_reference_description,
        IsScreen = true
    )
    /**
     * Orders 30 and 40 place the by-reference and by-value screens next to each other. Each getter
     * builds its input only while its backing field is null.
     */
    var cellByReference: InputCellsByReference
        get() {
            if (_cellByReference == null) {
                _cellByReference =
                    InputCellsByReference(getTaskerIntent(), this)
            }

            return _cellByReference!!
        }
        set(value) {
            _cellByReference = value
        }

    private var _cellByValue: InputCellsByValueFormat? = null


    @get:TaskerInput(
        Order = 40,
        Name = R.string.l_input_cells_by_value_title,
        Description = R.string.l_input_cells_by_value_description,
        IsScreen = true
    )
    var cellByValue: InputCellsByValueFormat
        get() {
            if (_cellByValue == null) {
                _cellByValue =
                    InputCellsByValueFormat(getTaskerIntent(), this)
            }

            return _cellByValue!!
        }
        set(value) {
            _cellByValue = value
        }


    private var _deleteAmount: InputUpdateAmount? = null


    @get:TaskerInput(
        Order = 50,
        Name = R.string.l_input_format_delete_amount_title,
        Description = R.string.l_input_format_delete_amount_description,
        IsScreen = true
    )
    /**
     * This backs amountRows and amountColumns below, so its numberOfRows and numberOfColumns are
     * what the interface sees. It is created lazily like the other inputs.
     */
    var deleteAmount: InputUpdateAmount
        get() {
            if (_deleteAmount == null) {
                _deleteAmount =
                    InputUpdateAmount(getTaskerIntent(), this)
            }

            return _deleteAmount!!
        }
        set(value) {
            _deleteAmount = value
        }


    private var _format: InputFormat? = null


    @get:TaskerInput(
        Order = 60,
        Name = R.string.l_input_format_init_format_title,
        Description = R.string.description_tap_to_set,
        IsScreen = true
    )
    /**
     * Supplies backgroundColor and textColor for updateInAPI. Every range in a single call gets
     * the same two colors.
     */
    var format: InputFormat
        get() {
            if (_format == null) {
                _format =
                    InputFormat(getTaskerIntent(), this)
            }

            return _format!!
        }
        set(value) {
            _format = value
        }

    private var _offlineSettings: InputOfflineSettings? = null


    @get:TaskerInput(
        Order = 100,
        Name = R.string.l_offline_settings_name,
        Description = R.string.l_offline_settings_description,
        IsScreen = true
    )
    override var offlineSettings: InputOfflineSettings
        get() {
            if (_offlineSettings == null) {
                _offlineSettings =
                    InputOfflineSettings(getTaskerIntent(), this)
            }

            return _offlineSettings!!
        }
        set(value) {
            _offlineSettings = value
        }

    /**
     * Returns whatever cellByValue.getMatchingRows gives for this spreadsheet and sheet, null
     * included.
     */
    override fun getMatchingRowsByValue(spreadsheetId: String, sheetName: String?): Array<Int>? =
        cellByValue.getMatchingRows(spreadsheetId, sheetName)

    /**
     * These getters read through the lazy properties on each access. Replacing cellByValue,
     * deleteAmount or cellByReference through a setter therefore changes what they report.
     */
    override val cellByValueColumn get() = cellByValue.formatColumn

    override val amountRows get() = deleteAmount.numberOfRows

    override val amountColumns get() = deleteAmount.numberOfColumns

    override val cellReference get() = cellByReference.reference

    override val action = "format"

    // A missing color string leaves that color unset
    private fun getColor(color: String?): ColorSpec? = color?.toColorSpec()

    /**
     * Builds one RepeatCellSpec per StartsAndEnds, all on this input's sheetId and with the same
     * two colors. For example, ranges covering rows 0–2 and rows 5–6 give two specs that differ
     * only in their row and column bounds. Both go out in a single repeatCellFormat call, and its
     * possibly null response is returned unchanged.
     */
    override fun updateInAPI(
        spreadsheetId: String?,
        vararg starsAndEndsList: IInputSheetsWithCellReferenceAndAmount.StartsAndEnds
    ): BatchUpdateSpreadsheetResponse? {
        return APIGoogleSheets.repeatCellFormat(
            spreadsheetId,
            starsAndEndsList.map {
                APIGoogleSheets.Companion.RepeatCellSpec(
                    sheetId,
                    it.startRow,
                    it.endRow,
                    it.startColumn,
                    it.endColumn,
                    getColor(format.backgroundColor),
                    getColor(format.textColor)
                )
            }
        )
    }
}
