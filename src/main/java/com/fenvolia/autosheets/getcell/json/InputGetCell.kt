/*
 * Holds the inputs for a get-cell Tasker action: cell inputs by reference and by value, and an
 * output screen that names the result. Each sub-input is created from getTaskerIntent() on first
 * read and cached in a nullable field until its setter replaces it. outputName reads the output
 * screen to choose the result's name.
 */
package com.fenvolia.autosheets.getcell.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.getdata.json.InputCellsByValueGet
import com.fenvolia.autosheets.json.InputCellsByReference
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.common.getStringRes
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputGetCell(dynamic: IntentTaskerActionPluginDynamic<*>, extraAsJson: TaskerDynamicInput) : InputSheetsBaseWithCreate(dynamic, extraAsJson) {
    private var _cellByReference: InputCellsByReference? = null


    @get:TaskerInput(
        Order = 30,
        Name = R.string.l_input_cells_by_reference_title,
        Description = R.string.l_input_cells_by_reference_description,
        IsScreen = true
    )
    var cellByReference: InputCellsByReference
        get() {
            if (_cellByReference == null) {
                _cellByReference =
                    InputCellsByReference(getTaskerIntent(), this)
            }

            return _cellByReference!!
        }
        set(value) {_cellByReference = value}


    private var _cellByValue: InputCellsByValueGet? = null


    @get:TaskerInput(
        Order = 40,
        Name = R.string.l_input_cells_by_value_title,
        Description = R.string.l_input_cells_by_value_description,
        IsScreen = true
    )
    var cellByValue: InputCellsByValueGet
        get() {
            if (_cellByValue == null) {
                _cellByValue =
                    InputCellsByValueGet(getTaskerIntent(), this)
            }

            return _cellByValue!!
        }
        set(value) {_cellByValue = value}


    private var _cellOutput: InputGetCellOutput? = null


    @get:TaskerInput(
        Order = 50,
        Name = R.string.l_input_get_cell_cell_output_title,
        Description = R.string.description_tap_to_set,
        IsScreen = true
    )
    /**
     * Order 50 places the output screen after the cell screens at 30 and 40.
     */
    var cellOutput: InputGetCellOutput
        get() {
            if (_cellOutput == null) {
                _cellOutput =
                    InputGetCellOutput(getTaskerIntent(), this)
            }

            return _cellOutput!!
        }
        set(value) {_cellOutput = value}

    /**
     * Only a null outputName falls back to the default_cell_name string resource; an empty name is
     * kept as given. The getter runs on every read, so it follows later changes to cellOutput.
     */
    val outputName get() = cellOutput.outputName ?: R.string.default_cell_name.getStringRes()

}
