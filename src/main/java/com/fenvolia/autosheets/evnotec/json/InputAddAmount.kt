package com.fenvolia.autosheets.evnotec.json

import com.fenvolia.autosheets.R
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

/**
 * How many empty rows and columns to insert at the start cell. Both are kept as text and parsed
 * where the range is built.
 */
class InputAddAmount(dynamic: IntentTaskerActionPluginDynamic<*>?, input: TaskerDynamicInput?) :
    TaskerDynamicInput(dynamic, input) {

    @get:TaskerInput(
        Order = 10,
        Description = R.string.description_rows_to_add,
        Name = R.string.label_number_of_rows,
        DefaultValue = R.string.default_one
    )
    var numberOfRows: String? = null

    @get:TaskerInput(
        Order = 20,
        Description = R.string.description_columns_to_add,
        Name = R.string.label_number_of_columns,
        DefaultValue = R.string.default_one
    )
    var numberOfColumns: String? = null
}
