/*
 * Ties the add-rows Tasker action together. InputAddRows is its input type, ActivityConfigAddRows
 * is the screen that edits it, and AddRowsAction is its output provider. Both constructors forward
 * the context, and optionally the previous intent, to the shared base class.
 */
package com.fenvolia.autosheets.intent;

import addrows.AddRowsAction;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autosheets.activity.ActivityConfigAddRows;
import com.fenvolia.autosheets.addrow.json.InputAddRows;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders;

public class IntentAddRow extends IntentTaskerActionPluginDynamicBase<InputAddRows> {
    public IntentAddRow(Context context) {
        super(context);
    }

    public IntentAddRow(Context context, Intent lastIntent) {
        super(context, lastIntent);
    }

    @Override
    protected Class getInputClass() {
        return InputAddRows.class;
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigAddRows.class;
    }

    /**
     * Adds a new AddRowsAction to the provider list handed in by the base class.
     */
    @Override
    protected void addOutputProviders(TaskerDynamicOutputProviders taskerDynamicOutputProviders) {
        taskerDynamicOutputProviders.add(new AddRowsAction());
    }
}
