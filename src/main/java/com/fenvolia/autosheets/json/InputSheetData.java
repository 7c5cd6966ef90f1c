/*
 * Holds the raw text to write to a sheet, its cell and line separators, a major-dimension choice
 * and a value-input mode. All of these are stored as strings as entered. getDataCollection turns
 * the text into a row-by-cell list using the two separators. getMajorDimensionEnum and getModeEnum
 * turn the stored option strings into APIGoogleSheets enums, each falling back to a fixed default.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.util.APIGoogleSheets;
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.AddMode;
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.MajorDimension;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class InputSheetData extends TaskerDynamicInput {


    private String data;

    @TaskerInput(Name = R.string.label_data, Description = R.string.description_data, Order = 20)
    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    /**
     * Splits data first by the line separator, then each line by the cell separator. With null
     * separators and data "a,b\nc" it returns [["a","b"],["c"]]. Empty pieces are kept, so "a,b\n"
     * gives [["a","b"],[""]]. Returns null when data is null.
     */
    public final List<List<String>> getDataCollection() {
        if (data != null) {
            String[] lineSeparators = new String[1];
            String lineSeparatorOrDefault = lineSeparator;
            // A null line separator falls back to "\n", so unset input still splits into lines.
            if (lineSeparatorOrDefault == null) {
                lineSeparatorOrDefault = "\n";
            }
            lineSeparators[0] = lineSeparatorOrDefault;
            // ignoreCase is false and limit 0, so the text is split at every occurrence with no
            // cap on the piece count.
            List<String> rows = StringsKt.split(data, lineSeparators, false, 0);
            if (rows != null) {
                List<List<String>> list = new ArrayList<>(rows.size());
                for (String item : rows) {
                    String[] separators = new String[1];
                    // The cell separator is re-read for every row but does not change during the
                    // loop; null falls back to ",".
                    String separatorOrDefault = separator;
                    if (separatorOrDefault == null) {
                        separatorOrDefault = ",";
                    }
                    separators[0] = separatorOrDefault;
                    list.add(StringsKt.split(item, separators, false, 0));
                }
                return list;
            }
        }
        return null;
    }

    private String separator;

    @TaskerInput(Name = R.string.label_separator, Description = R.string.description_separator, DefaultValue = R.string.default_separator, Order = 30)
    public final String getSeparator() {
        return separator;
    }

    public final void setSeparator(String separator) {
        this.separator = separator;
    }

    private String lineSeparator;

    @TaskerInput(Name = R.string.label_line_separator, Description = R.string.description_line_separator, DefaultValue = R.string.default_line_separator, Order = 35)
    public final String getLineSeparator() {
        return lineSeparator;
    }

    public final void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    public InputSheetData(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    private String majorDimension;

    /**
     * The options map stored values to labels, and the default resource is applied by the
     * annotation.
     */
    @TaskerInput(Name = R.string.label_major_dimension, Description = R.string.description_major_dimension, Options = {"0:Rows", "1:Columns"}, DefaultValue = R.string.default_zero, Order = 10)
    public final String getMajorDimension() {
        return majorDimension;
    }

    public final void setMajorDimension(String majorDimension) {
        this.majorDimension = majorDimension;
    }

    /**
     * Converts the stored string with Util.parseEnum and uses Rows when that yields null.
     */
    public final APIGoogleSheets.Companion.MajorDimension getMajorDimensionEnum() {
        APIGoogleSheets.Companion.MajorDimension dimension = Util.parseEnum(majorDimension, APIGoogleSheets.Companion.MajorDimension.class);
        return dimension == null ? MajorDimension.Rows : dimension;
    }

    private String mode;

    @TaskerInput(Name = R.string.label_value_input_mode, Description = R.string.description_value_input_mode, Options = {"0:Raw", "1:Parsed", "2:Tasker Time"}, DefaultValue = R.string.default_one, Order = 40)
    public final String getMode() {
        return mode;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Converts the stored mode string with Util.parseEnum and uses Raw when that yields null. This
     * fallback is separate from the annotation's DefaultValue resource.
     */
    public final APIGoogleSheets.Companion.AddMode getModeEnum() {
        APIGoogleSheets.Companion.AddMode mode = Util.parseEnum(this.mode, APIGoogleSheets.Companion.AddMode.class);
        if (mode == null) {
            mode = AddMode.Raw;
        }
        return mode;
    }
}
