/*
 * Abstract base for setting-style Tasker plugin intents. It fixes the variable-name prefix to "as"
 * and names ServiceLongRunningTaskerActionAutoSheets as the long-running service. Its two
 * overrides match those in IntentTaskerActionPluginDynamicBase.
 */
package com.fenvolia.autosheets.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autosheets.service.ServiceLongRunningTaskerActionAutoSheets;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class IntentSettingBase<TInput extends TaskerDynamicInput> extends IntentTaskerActionPluginDynamic<TInput> {
    /**
     * Every Tasker variable these intents produce uses this prefix.
     */
    @Override
    protected String getVarNamePrefix() {
        return "as";
    }

    public IntentSettingBase(Context context) {
        super(context);
    }

    public IntentSettingBase(Context context, Intent lastIntent) {
        super(context, lastIntent);
    }

    @Override
    public Class getLongRunningServiceClass() {
        return ServiceLongRunningTaskerActionAutoSheets.class;
    }
}
