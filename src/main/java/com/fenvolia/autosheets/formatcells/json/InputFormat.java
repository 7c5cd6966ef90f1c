/*
 * Holds two color choices, background and text, for a cell-formatting action as plain Strings.
 * Each has an annotated getter the plugin framework reads and a setter that writes it back.
 * Nothing here checks or converts the color text; it is stored exactly as set.
 */
package com.fenvolia.autosheets.formatcells.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputFormat extends TaskerDynamicInput {
    private String backgroundColor;
    private String textColor;

    public InputFormat(IntentTaskerActionPluginDynamic<?> aIntent, TaskerDynamicInput aOther) {
        super(aIntent, aOther);
    }

    /**
     * Flagged as a color field with transparency disabled. It shares the tap-to-set description
     * and the Order value 10 with the text color field below.
     */
    @TaskerInput(
            Description = R.string.description_tap_to_set,
            Name = R.string.label_background_color,
            IsColor = true,
            Order = 10,
            HasColorTransparency = false
    )
    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    @TaskerInput(
            Description = R.string.description_tap_to_set,
            Name = R.string.label_text_color,
            IsColor = true,
            Order = 10,
            HasColorTransparency = false
    )
    public final String getTextColor() {
        return this.textColor;
    }

    public final void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
