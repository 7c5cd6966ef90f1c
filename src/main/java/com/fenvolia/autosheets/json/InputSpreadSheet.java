/*
 * Holds which spreadsheet and sheet an action targets. Only the id and sheet name getters are
 * annotated as Tasker inputs; the spreadsheet name has plain accessors. The getters normalise
 * values for callers: the id is passed through a parser, and the sheet name becomes a range
 * prefix.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.util.SheetUtilsKt;
import com.fenvolia.common.SettingsUtilsKt;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class InputSpreadSheet extends TaskerDynamicInput {
    public InputSpreadSheet(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }


    private String spreadsheetName;

    private String spreadsheetId;

    @TaskerInput(Order = 10, Name = R.string.label_spreadsheet_id, Description = R.string.description_tap_to_set)
    public final String getSpreadsheetId() {
        // The stored value is passed to SheetUtilsKt.parseSheetId. When that yields null, the raw
        // value is returned as is, including null.
        String id = SheetUtilsKt.parseSheetId(spreadsheetId);
        return id != null ? id : spreadsheetId;
    }

    public final String getSpreadsheetName() {
        return spreadsheetName;
    }

    public final void setSpreadsheetId(String spreadsheetId) {
        this.spreadsheetId = spreadsheetId;
    }

    public final void setSpreadsheetName(String spreadsheetName) {
        this.spreadsheetName = spreadsheetName;
    }

    /**
     * Builds the sheet part of an A1 range. The sheet name "Data" gives "Data!", so a caller can
     * append "A1" to get "Data!A1". A name that nullIfEmpty turns into null gives "", leaving the
     * range without a sheet part.
     */
    public final String getSheetInsideForRange() {
        String name = SettingsUtilsKt.nullIfEmpty(sheetName);
        return name != null ? name + "!" : "";
    }

    private String sheetName;

    @TaskerInput(Order = 17, Name = R.string.label_sheet_name, Description = R.string.description_sheet_name)

    public final String getSheetName() {
        return sheetName;
    }

    public final void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
}
