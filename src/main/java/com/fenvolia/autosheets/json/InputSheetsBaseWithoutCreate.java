/*
 * Abstract InputSheetsBase whose createInput builds a plain InputSpreadSheet. That child input
 * receives this object's Tasker intent and this object as its parent, so it offers no create-sheet
 * option.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class InputSheetsBaseWithoutCreate extends InputSheetsBase<InputSpreadSheet> {
    public InputSheetsBaseWithoutCreate(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    @Override
    public InputSpreadSheet createInput() {
        return new InputSpreadSheet(getTaskerIntent(), this);
    }
}
