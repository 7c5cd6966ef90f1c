package com.fenvolia.autosheets.deleterowscolumns.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

/**
 * How many rows and columns to delete from the start cell. Both are kept as text and parsed where
 * the range is built.
 */
public final class InputDeleteAmount extends TaskerDynamicInput {
    public InputDeleteAmount(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    private String numberOfRows;

    @TaskerInput(Order = 10, Name = R.string.label_number_of_rows, Description = R.string.description_number_of_rows, DefaultValue = R.string.default_one)
    public final String getNumberOfRows() {
        return numberOfRows;
    }

    public final void setNumberOfRows(String numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    private String numberOfColumns;

    @TaskerInput(Order = 20, Name = R.string.label_number_of_columns, Description = R.string.description_number_of_columns, DefaultValue = R.string.default_one)
    public final String getNumberOfColumns() {
        return numberOfColumns;
    }

    public final void setNumberOfColumns(String numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }
}
