/*
 * Holds the inputs of a Tasker action that updates sheet cells, built on the shared create-capable
 * sheets input base plus the cell-reference and offline-settings interfaces. updateByReference and
 * update do no work here; they hand off to the imported extension functions updateFromReference
 * and writeSheetData. Each of the four screen inputs is made on first read from taskerIntent, with
 * this input as its parent, then cached in a nullable backing field that the setter replaces.
 */
package com.fenvolia.autosheets.updatecells.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndDataToUpdate
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetData
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.autosheets.json.updateFromReference
import com.fenvolia.autosheets.json.writeSheetData
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputUpdateCells(dynamic: IntentTaskerActionPluginDynamic<*>, taskerDynamicInput: TaskerDynamicInput) : InputSheetsBaseWithCreate(dynamic, taskerDynamicInput), IInputSheetsWithCellReferenceAndDataToUpdate,  IInputSheetsWithOfflineSettings {
    /**
     * Runs the imported updateFromReference extension on this input, so its result type is
     * whatever that function returns.
     */
    override fun updateByReference() = updateFromReference()
    /**
     * rows are the ranges that writeSheetData fills with this input's data.
     */
    override fun update(rangeInputs: Array<String>) = writeSheetData(rangeInputs)


    private var cellsByReferenceField: InputCellsByReference? = null
    @get:TaskerInput(Name = R.string.label_cells_by_reference, Description = R.string.description_cells_by_reference, Order = 30, IsScreen = true)
    override var cellsByReference: InputCellsByReference
        get() {
            // The first read builds the sub-input, so it is never made before taskerIntent is
            // read; later reads return the same instance.
            if (cellsByReferenceField == null) {
                cellsByReferenceField = InputCellsByReference(taskerIntent, this)
            }
            return cellsByReferenceField!!
        }
        set(value) {
            // A set swaps the cached instance, and the getter never rebuilds while the field is
            // non-null.
            cellsByReferenceField = value
        }

    private var offlineSettingsField: InputOfflineSettings? = null
    @get:TaskerInput(Name = R.string.label_offline_settings, Description = R.string.description_offline_settings, Order = 100, IsScreen = true)
    override var offlineSettings: InputOfflineSettings
        get() {
            // Same lazy pattern, keeping one offline settings object per input.
            if (offlineSettingsField == null) {
                offlineSettingsField = InputOfflineSettings(taskerIntent, this)
            }
            return offlineSettingsField!!
        }
        set(value) {
            offlineSettingsField = value
        }

    /**
     * Unlike the other three, cellsByValue overrides nothing, so it is not part of the implemented
     * interfaces' contract.
     */
    private var cellsByValueField: InputCellsByValueUpdate? = null
    @get:TaskerInput(Name = R.string.label_cells_by_value, Description = R.string.description_cells_by_value, Order = 40, IsScreen = true)
    var cellsByValue: InputCellsByValueUpdate
        get() {
            if (cellsByValueField == null) {
                cellsByValueField = InputCellsByValueUpdate(taskerIntent, this)
            }
            return cellsByValueField!!
        }
        set(value) {
            cellsByValueField = value
        }

    private var sheetDataField: InputSheetData? = null
    @get:TaskerInput(Name = R.string.label_sheet_data, Description = R.string.description_sheet_data, Order = 50, IsScreen = true)
    override var sheetData: InputSheetData
        get() {
            // Same lazy creation as the other screens; the `!!` below cannot fail because the
            // field was just filled.
            if (sheetDataField == null) {
                sheetDataField = InputSheetData(taskerIntent, this)
            }
            return sheetDataField!!
        }
        set(value) {
            sheetDataField = value
        }
}
