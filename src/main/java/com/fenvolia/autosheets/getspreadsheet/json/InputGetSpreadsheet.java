/*
 * Input for the get-spreadsheet action. It declares no fields and hands the intent and source
 * input to InputSheetsBaseWithoutCreate, which holds all of its settings.
 */
package com.fenvolia.autosheets.getspreadsheet.json;

import com.fenvolia.autosheets.json.InputSheetsBaseWithoutCreate;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public final class InputGetSpreadsheet extends InputSheetsBaseWithoutCreate {
    public InputGetSpreadsheet(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }
}
