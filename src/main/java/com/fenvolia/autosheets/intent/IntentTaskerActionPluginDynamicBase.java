/*
 * Abstract base for this app's Tasker action intents such as IntentAddRow. It sets the
 * variable-name prefix to "as" and points long-running work at
 * ServiceLongRunningTaskerActionAutoSheets, leaving input class and config screen to subclasses.
 */
package com.fenvolia.autosheets.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autosheets.service.ServiceLongRunningTaskerActionAutoSheets;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class IntentTaskerActionPluginDynamicBase<TInput extends TaskerDynamicInput> extends IntentTaskerActionPluginDynamic<TInput> {
    @Override
    protected String getVarNamePrefix() {
        return "as";
    }

    public IntentTaskerActionPluginDynamicBase(Context context) {
        super(context);
    }

    public IntentTaskerActionPluginDynamicBase(Context context, Intent lastIntent) {
        super(context, lastIntent);
    }

    /**
     * Returns the service class that runs the action's long-running work.
     */
    @Override
    public Class getLongRunningServiceClass() {
        return ServiceLongRunningTaskerActionAutoSheets.class;
    }
}
