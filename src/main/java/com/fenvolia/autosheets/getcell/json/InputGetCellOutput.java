/*
 * Collects the output settings for reading a single cell: the variable name to write the result
 * into and the render format to read it with. The format is stored as raw text for Tasker and
 * converted to a ValueRenderOption enum only when getOutputFormatEnum is called.
 */
package com.fenvolia.autosheets.getcell.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.autosheets.util.ValueRenderOption;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputGetCellOutput extends TaskerDynamicInput {
    private String outputFormat;
    private String outputName;

    public InputGetCellOutput(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    /**
     * Options offers three choices, each written as a number, a colon and a label.
     */
    @TaskerInput(
            Description = R.string.description_output_format,
            Name = R.string.label_output_format,
            Options = {"0:Formatted", "1:Unformatted", "2:Formula"},
            Order = 30
    )
    public final String getOutputFormat() {
        return this.outputFormat;
    }

    /**
     * Parses the stored text through Util.parseEnum on each call, so the enum always reflects the
     * latest value set by setOutputFormat.
     */
    public final ValueRenderOption getOutputFormatEnum() {
        return Util.parseEnum(outputFormat, ValueRenderOption.class);
    }

    /**
     * Unlike the format field, the output name has a preset value taken from a string resource.
     */
    @TaskerInput(
            DefaultValue = R.string.default_cell_name,
            Description = R.string.description_output_name,
            Name = R.string.label_output_name,
            Order = 20
    )
    public final String getOutputName() {
        return this.outputName;
    }

    public final void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public final void setOutputName(String outputName) {
        this.outputName = outputName;
    }
}
