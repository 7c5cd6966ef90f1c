/*
 * Extends InputSpreadSheet with one more Tasker input, a boolean flag ordered at 30. That places
 * it after the spreadsheet id (10) and the sheet name (17) inherited from the parent.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputSpreadSheetWithCreate extends InputSpreadSheet {
    public InputSpreadSheetWithCreate(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    /**
     * Defaults to false until set, because it is a primitive field.
     */
    private boolean createSheetIfNeeded;

    @TaskerInput(Order = 30, Name = R.string.label_create_sheet_if_needed, Description = R.string.description_create_sheet_if_needed)
    public final boolean getCreateSheetIfNeeded() {
        return createSheetIfNeeded;
    }

    public final void setCreateSheetIfNeeded(boolean createSheetIfNeeded) {
        this.createSheetIfNeeded = createSheetIfNeeded;
    }
}
