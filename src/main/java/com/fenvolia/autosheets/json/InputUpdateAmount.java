/*
 * Holds how many rows and how many columns an action should cover, as two Tasker inputs ordered
 * rows first. Each has the default_one resource as its annotated default.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputUpdateAmount extends TaskerDynamicInput {
    public InputUpdateAmount(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    /**
     * Counts are kept as entered text; nothing here parses them or checks the range.
     */
    private String numberOfRows;

    @TaskerInput(Order=10, Name= R.string.label_number_of_rows, Description= R.string.description_number_of_rows, DefaultValue = R.string.default_one)
    public final String getNumberOfRows() {
        return numberOfRows;
    }

    public final void setNumberOfRows(String numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    /**
     * Like numberOfRows, stored unparsed, so a non-numeric entry is only found by whoever reads
     * it.
     */
    private String numberOfColumns;

    @TaskerInput(Order=20, Name= R.string.label_number_of_columns, Description= R.string.description_number_of_columns, DefaultValue = R.string.default_one)
    public final String getNumberOfColumns() {
        return numberOfColumns;
    }

    public final void setNumberOfColumns(String numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }
}
