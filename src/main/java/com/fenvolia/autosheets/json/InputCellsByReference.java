/*
 * Holds one text setting, a cell reference, as a child input of a parent TaskerDynamicInput; its
 * getter carries the label and description resources and order 10 that the TaskerInput annotation
 * supplies.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputCellsByReference extends TaskerDynamicInput {
    public InputCellsByReference(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    private String reference;

    @TaskerInput(Order = 10, Name = R.string.label_reference, Description = R.string.description_reference)
    public final String getReference() {
        return reference;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }
}
