package com.fenvolia.autosheets.deletecells.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.json.InputCellsByValue;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

/**
 * Cell-by-value input extended with one deleteColumn text field: the column where the cells to
 * clear start in each matching row.
 */
public final class InputCellsByValueDelete extends InputCellsByValue {
    private String deleteColumn;

    public InputCellsByValueDelete(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    @TaskerInput(
            Description = R.string.description_format_column,
            Name = R.string.label_format_column,
            Order = 30
    )
    public final String getDeleteColumn() {
        return this.deleteColumn;
    }

    public final void setDeleteColumn(String deleteColumn) {
        this.deleteColumn = deleteColumn;
    }
}
