package com.fenvolia.autosheets.duplicatesheet.json

import com.fenvolia.autosheets.R
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

/**
 * Name and position of the copy of a sheet.
 */
class InputDuplicateSheetData(dynamic: IntentTaskerActionPluginDynamic<*>?, input: TaskerDynamicInput?) :
    TaskerDynamicInput(dynamic, input) {

    @get:TaskerInput(
        Order = 10,
        Description = R.string.description_new_sheet_name,
        Name = R.string.name_new_sheet_name
    )
    var newSheetName: String? = null

    @get:TaskerInput(
        Order = 20,
        Description = R.string.description_new_sheet_index,
        Name = R.string.name_new_sheet_index,
        DefaultValue = R.string.default_zero
    )
    var newSheetIndex: String? = null

    /**
     * The position as a number, 0 being the first sheet; text that isn't a number counts as 0.
     */
    val newSheetIndex0Based: Int
        get() = newSheetIndex?.toIntOrNull() ?: 0
}
