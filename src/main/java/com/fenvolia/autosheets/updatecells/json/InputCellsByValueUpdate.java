/*
 * Extends the cell-by-value input with one update-column text field, exposed to the configuration
 * screen through its @TaskerInput getter with Order 30.
 */
package com.fenvolia.autosheets.updatecells.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.json.InputCellsByValue;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

/**
 * Cell-by-value input extended with one updateColumn text field: the column where the data starts
 * in each matching row.
 */
public final class InputCellsByValueUpdate extends InputCellsByValue {
    private String updateColumn;

    /**
     * Serialization.deserialize finds this constructor by reflection and calls it with two nulls,
     * so its signature has to stay exactly this.
     */
    public InputCellsByValueUpdate(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    @TaskerInput(
            Description = R.string.description_format_column,
            Name = R.string.label_format_column,
            Order = 30
    )
    public final String getUpdateColumn() {
        return this.updateColumn;
    }

    public final void setUpdateColumn(String updateColumn) {
        this.updateColumn = updateColumn;
    }
}
