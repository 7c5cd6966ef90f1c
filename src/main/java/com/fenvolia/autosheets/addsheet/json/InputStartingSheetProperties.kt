package com.fenvolia.autosheets.addsheet.json

import com.fenvolia.autosheets.R
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

/**
 * Size and tab color of a new sheet. The size is kept as text and checked by the action; an empty
 * tab color leaves the tab uncolored.
 */
class InputStartingSheetProperties(dynamic: IntentTaskerActionPluginDynamic<*>?, input: TaskerDynamicInput?) :
    TaskerDynamicInput(dynamic, input) {

    @get:TaskerInput(
        Order = 10,
        Description = R.string.description_new_sheet_rows,
        Name = R.string.label_number_of_rows,
        DefaultValue = R.string.default_new_sheet_rows
    )
    var numberOfRows: String? = null

    @get:TaskerInput(
        Order = 20,
        Description = R.string.description_new_sheet_columns,
        Name = R.string.label_number_of_columns,
        DefaultValue = R.string.default_new_sheet_columns
    )
    var numberOfColumns: String? = null

    @get:TaskerInput(
        Order = 30,
        Description = R.string.description_tab_color,
        Name = R.string.name_tab_color,
        IsColor = true,
        HasColorTransparency = false
    )
    var tabColor: String? = null
}
