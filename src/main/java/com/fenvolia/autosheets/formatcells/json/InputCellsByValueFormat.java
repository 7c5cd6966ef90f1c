/*
 * Extends the by-value cell lookup input with one extra text field, the format column, held as a
 * plain String and exposed to the plugin framework through the annotated getter and its matching
 * setter.
 */
package com.fenvolia.autosheets.formatcells.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.json.InputCellsByValue;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputCellsByValueFormat extends InputCellsByValue {
    private String formatColumn;

    public InputCellsByValueFormat(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    /**
     * Description and Name point at string resources, not literal text, and Order 30 is the
     * field's position value.
     */
    @TaskerInput(
            Description = R.string.description_format_column,
            Name = R.string.label_format_column,
            Order = 30
    )
    public final String getFormatColumn() {
        return this.formatColumn;
    }

    public final void setFormatColumn(String formatColumn) {
        this.formatColumn = formatColumn;
    }
}
