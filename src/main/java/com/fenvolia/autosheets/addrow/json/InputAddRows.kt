/*
 * Describes the Tasker inputs for inserting rows of data into a sheet, on top of the
 * create-capable sheets base class. The data, the cell reference and the offline settings are each
 * a nested input object. Each one is built from the Tasker intent the first time it is read, and
 * its setter can replace it. The row count comes from the number of data entries, while the column
 * count is fixed at zero. Work by reference and the actual writing are passed to shared helpers
 * and extension functions, with this object as their input.
 */
package com.fenvolia.autosheets.addrow.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndDataToUpdate
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetData
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.autosheets.json.SheetsByReferenceHelper
import com.fenvolia.autosheets.json.parseStartsAndEnds
import com.fenvolia.autosheets.json.updateFromReference
import com.fenvolia.autosheets.json.writeSheetData
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputAddRows(dynamic: IntentTaskerActionPluginDynamic<*>, input: TaskerDynamicInput) : InputSheetsBaseWithCreate(dynamic, input), IInputSheetsWithCellReferenceAndAmount, IInputSheetsWithCellReferenceAndDataToUpdate,
        IInputSheetsWithOfflineSettings {
    /**
     * Handled entirely by the shared reference helper, with this object as its input.
     */
    override fun addEmptyRowsColumnsForStartsAndEnds() = SheetsByReferenceHelper.addEmptyRowsColumns(this)

    /**
     * Always "0", so the amount this input exposes is made of rows only.
     */
    override val amountColumns: String? get() = "0"
    /**
     * One row per data entry: for example, three entries give "3". When the data has no collection
     * the result is null, not "0".
     */
    override val amountRows: String? get() {
        return sheetData.dataCollection?.size?.toString()
    }

    override val cellReference get() = cellsByReference.reference

    /**
     * Backing field that stays null until the getter below first builds it.
     */
    private var _cellByReference: InputCellsByReference? = null
    @TaskerInput(Order = 30, Name = R.string.name_by_reference, Description = R.string.description_insert_at_reference, IsScreen = true)
    override var cellsByReference: InputCellsByReference
        get() {
            // Built on first read from taskerIntent, with this object as parent. The !! below
            // holds because the field was just assigned if it was null, and an object given to the
            // setter beforehand is kept.
            if (_cellByReference == null) {
                _cellByReference = InputCellsByReference(taskerIntent, this)
            }
            return _cellByReference!!
        }
        set(value) {
            _cellByReference = value
        }

    override val startsAndEndsByReference get() = SheetsByReferenceHelper.getStartsAndEndsByReference(this)
    /**
     * Parses only the reference passed in; the reference held by cellsByReference is not read
     * here.
     */
    override fun getStartsAndEndsWithReference(reference: String?)= parseStartsAndEnds(reference)

    private var _sheetData: InputSheetData? = null
    @TaskerInput(Order = 20, Name = R.string.name_data_to_add, Description = R.string.description_sheet_data, IsScreen = true)
    override var sheetData: InputSheetData
        get() {
            if (_sheetData == null)
                _sheetData = InputSheetData(taskerIntent, this)
            return _sheetData!!
        }
        set(value) {
            _sheetData = value
        }

    /**
     * The range inputs are passed unchanged to the shared writeSheetData extension.
     */
    override fun update(rangeInputs: Array<String>) {
        writeSheetData(rangeInputs)
    }

    /**
     * The result of updateFromReference is returned as is.
     */
    override fun updateByReference(): Boolean {
        return updateFromReference()
    }

    /**
     * Offline settings use the same lazy build-on-first-read pattern, and have the highest Order
     * value of the three inputs in this class.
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
