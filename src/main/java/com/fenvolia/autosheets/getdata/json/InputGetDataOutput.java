/*
 * Gathers the output settings for reading a block of sheet data: the read direction, output
 * variable names, range, joiner, render format, and two flags for JSON output and color retrieval.
 * Raw values are kept as Tasker stores them, mostly Strings. Helper getters turn them into usable
 * forms on demand: getGetColumnsEnum and getOutputFormatEnum parse enums, getOutputNamesArray
 * splits the name list, and getRangeWithSheetName builds the A1 range string.
 */
package com.fenvolia.autosheets.getdata.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.util.ValueRenderOption;
import com.fenvolia.common.SettingsUtilsKt;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.util.List;

import kotlin.text.StringsKt;

public final class InputGetDataOutput extends TaskerDynamicInput {
    private String getColumns;
    private String joiner;
    /**
     * Unlike the text fields, json and retrieveColors are plain booleans, so they default to false
     * until set.
     */
    private boolean json;
    private String outputFormat;
    private String outputNames;
    private String range;
    private boolean retrieveColors;

    public InputGetDataOutput(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    /**
     * The two options list the same names, in the same order, as the GetDataMode constants, and
     * the default comes from a string resource.
     */
    @TaskerInput(
            DefaultValue = R.string.default_zero,
            Description = R.string.description_tap_to_set,
            Name = R.string.label_get_columns,
            Options = {"0:Columns", "1:Rows"},
            Order = 10
    )
    public final String getGetColumns() {
        return this.getColumns;
    }

    /**
     * Parses the raw getColumns text into GetDataMode through Util.parseEnum each time it is
     * called.
     */
    public final GetDataMode getGetColumnsEnum() {
        return Util.parseEnum(getColumns, GetDataMode.class);
    }

    @TaskerInput(
            Description = R.string.description_joiner,
            Name = R.string.label_joiner,
            Order = 40
    )
    public final String getJoiner() {
        return this.joiner;
    }

    @TaskerInput(
            Description = R.string.description_json,
            Name = R.string.label_json,
            Order = 50
    )
    public final boolean getJson() {
        return this.json;
    }

    @TaskerInput(
            Description = R.string.description_output_format,
            Name = R.string.label_output_format,
            Options = {"0:Formatted", "1:Unformatted", "2:Formula"},
            Order = 60
    )
    public final String getOutputFormat() {
        return this.outputFormat;
    }

    public final ValueRenderOption getOutputFormatEnum() {
        return Util.parseEnum(outputFormat, ValueRenderOption.class);
    }

    @TaskerInput(
            Description = R.string.description_output_names,
            Name = R.string.label_output_names,
            Order = 20
    )
    public final String getOutputNames() {
        return this.outputNames;
    }

    /**
     * Splits the comma-separated names without trimming, so "a,b,c" gives [a, b, c] while "a, b"
     * gives [a, " b"].
     */
    public final List<String> getOutputNamesArray() {
        // When nullIfEmpty returns null, the method returns null instead of an empty list, so
        // callers must handle null.
        String names = SettingsUtilsKt.nullIfEmpty(this.outputNames);
        if (names != null) {
            // The Kotlin split call uses ignoreCase false and limit 0, which means no limit on the
            // number of parts.
            return StringsKt.split(names, new String[]{","}, false, 0);
        } else {
            return null;
        }
    }

    @TaskerInput(
            Description = R.string.description_range,
            Name = R.string.label_range,
            Order = 30
    )
    public final String getRange() {
        return this.range;
    }

    /**
     * Builds the range to read. If no range is set, it falls back to A1:ZZ200000. If a sheet name
     * is given, it is prefixed with "!". For example, range "B2:C10" with sheet "Sheet1" gives
     * "Sheet1!B2:C10", and an unset range with a null sheet gives "A1:ZZ200000".
     */
    public final String getRangeWithSheetName(String sheetName) {
        String rangeOrAll;
        String range = SettingsUtilsKt.nullIfEmpty(this.range);
        if (range == null) {
            rangeOrAll = "A1:ZZ200000";
        } else {
            rangeOrAll = range;
        }
        if (sheetName == null) {
            return rangeOrAll;
        } else {
            // A sheet name that nullIfEmpty turns into null is treated like a missing one, so the
            // range is returned without a prefix.
            String name = SettingsUtilsKt.nullIfEmpty(sheetName);
            if (name == null)
                return rangeOrAll;
            return name + "!" + rangeOrAll;
        }
    }

    /**
     * When true, this asks the action to return cell colors as well as values.
     */
    @TaskerInput(
            Description = R.string.description_retrieve_colors,
            Name = R.string.label_retrieve_colors,
            Order = 70
    )
    public final boolean getRetrieveColors() {
        return this.retrieveColors;
    }

    public final void setGetColumns(String getColumns) {
        this.getColumns = getColumns;
    }

    public final void setJoiner(String joiner) {
        this.joiner = joiner;
    }

    public final void setJson(boolean json) {
        this.json = json;
    }

    public final void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public final void setOutputNames(String outputNames) {
        this.outputNames = outputNames;
    }

    public final void setRange(String range) {
        this.range = range;
    }

    public final void setRetrieveColors(boolean retrieveColors) {
        this.retrieveColors = retrieveColors;
    }
}
