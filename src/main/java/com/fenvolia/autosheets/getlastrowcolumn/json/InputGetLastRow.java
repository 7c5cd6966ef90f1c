/*
 * Input for the get-last-row action. It adds no fields of its own and passes the intent and source
 * input straight to InputSheetsBaseWithCreate, which supplies every setting.
 */
package com.fenvolia.autosheets.getlastrowcolumn.json;

import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public final class InputGetLastRow extends InputSheetsBaseWithCreate {
    public InputGetLastRow(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }
}
