package com.fenvolia.common.tasker.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.autosheets.intent.OutputProviderBase;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerVariable;
import com.fenvolia.common.tasker.Util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A Tasker action whose configuration is an input class (its @TaskerInput getters) and whose
 * work is done by the output providers it registers.
 */
public abstract class IntentTaskerActionPluginDynamic<TInput extends TaskerDynamicInput> extends IntentTaskerPlugin {
    private TInput input;

    public IntentTaskerActionPluginDynamic(Context context) {
        super(context);
    }

    public IntentTaskerActionPluginDynamic(Context context, Intent lastIntent) {
        super(context, lastIntent);
    }

    protected abstract Class getInputClass();

    @Override
    protected abstract Class getConfigActivity();

    protected abstract void addOutputProviders(TaskerDynamicOutputProviders taskerDynamicOutputProviders);

    /**
     * The service that runs the action when it is fired.
     */
    public abstract Class getLongRunningServiceClass();

    public TaskerDynamicOutputProviders getOutputProviders() {
        TaskerDynamicOutputProviders providers = new TaskerDynamicOutputProviders();
        addOutputProviders(providers);
        return providers;
    }

    /**
     * The input read from Tasker's bundle; made once unless forceNew.
     */
    public TInput getInput(boolean forceNew) {
        if (input == null || forceNew) {
            TInput newInput;
            try {
                newInput = (TInput) getInputClass()
                        .getConstructor(IntentTaskerActionPluginDynamic.class, TaskerDynamicInput.class)
                        .newInstance(this, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            newInput.fromBundle(getTaskerBundle());
            input = newInput;
        }
        return input;
    }

    /**
     * Runs the action: each registered provider's output gives Tasker its @TaskerVariable getters
     * as %prefix + Name and what fillLocalVarsAndValues puts as % + name. Null values are left out.
     */
    public ActionFireResult fire() throws Exception {
        TInput input = getInput(true);
        Bundle vars = new Bundle();
        for (OutputProviderBase provider : getOutputProviders()) {
            ITaskerDynamicOutput output = provider.execute(input);
            if (output == null) continue;
            for (Map.Entry<Method, TaskerVariable> entry : Util.getAnnotatedGetters(output.getClass(), TaskerVariable.class).entrySet()) {
                Object value = entry.getKey().invoke(output);
                if (value != null) vars.putString("%" + getVarNamePrefix() + entry.getValue().Name(), value.toString());
            }
            HashMap varsAndValues = new HashMap();
            output.fillLocalVarsAndValues(input, varsAndValues);
            Util.putLocalVars(vars, varsAndValues);
        }
        return new ActionFireResult(vars);
    }
}
