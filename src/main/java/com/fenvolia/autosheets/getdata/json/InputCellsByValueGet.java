/*
 * Extends the by-value cell lookup input with a get column field, stored as raw text and exposed
 * through an annotated getter with a plain setter.
 */
package com.fenvolia.autosheets.getdata.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.json.InputCellsByValue;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputCellsByValueGet extends InputCellsByValue {
    private String getColumn;

    public InputCellsByValueGet(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    /**
     * Labels come from string resources, and Order 30 is the field's position value.
     */
    @TaskerInput(
            Description = R.string.description_get_column,
            Name = R.string.label_get_column,
            Order = 30
    )
    public final String getGetColumn() {
        return this.getColumn;
    }

    public final void setGetColumn(String getColumn) {
        this.getColumn = getColumn;
    }
}
