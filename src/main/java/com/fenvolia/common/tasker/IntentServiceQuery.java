/*
 * Answers a condition query within the receiver. The factory builds the condition plug-in,
 * isConditionSatisfied picks the result code, and the variables the plug-in fills go back in the
 * result extras.
 */
package com.fenvolia.common.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Answers Tasker's condition queries: satisfied or unsatisfied, with the condition's variables.
 */
public abstract class IntentServiceQuery<TFactory extends TaskerIntentFactory> extends BroadcastReceiver {
    protected abstract TFactory getIntentFactory(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentTaskerConditionPlugin plugin = (IntentTaskerConditionPlugin) getIntentFactory(context).create(intent);
        boolean satisfied = plugin.isConditionSatisfied();
        // The plug-in fills this raw map, and Util.putLocalVars then puts it into the bundle that
        // Tasker gets.
        HashMap varsAndValues = new HashMap();
        plugin.fillLocalVarsAndValues(varsAndValues);
        Bundle vars = new Bundle();
        Util.putLocalVars(vars, varsAndValues);
        // Result code and extras can only be set on an ordered broadcast; otherwise the computed
        // answer goes nowhere.
        if (isOrderedBroadcast()) {
            setResultCode(satisfied ? IntentTaskerPlugin.RESULT_CONDITION_SATISFIED : IntentTaskerPlugin.RESULT_CONDITION_UNSATISFIED);
            getResultExtras(true).putBundle(IntentTaskerPlugin.EXTRA_VARIABLES, vars);
        }
    }
}
