package com.fenvolia.common.tasker;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;

/**
 * Where Tasker's fire intents arrive. A long-running action goes to its service (Tasker waits for
 * its completion); any other runs here and reports to Tasker at once.
 */
public abstract class IntentServiceFire<TFactory extends TaskerIntentFactory> extends BroadcastReceiver {
    protected abstract TFactory getIntentFactory(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentTaskerActionPluginDynamic plugin = (IntentTaskerActionPluginDynamic) getIntentFactory(context).create(intent);
        Class serviceClass = plugin.getLongRunningServiceClass();
        if (serviceClass != null) {
            Intent serviceIntent = new Intent(intent);
            serviceIntent.setComponent(new ComponentName(context, serviceClass));
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            if (isOrderedBroadcast()) setResultCode(IntentTaskerPlugin.RESULT_CODE_PENDING);
            return;
        }
        ActionFireResult result;
        try {
            result = plugin.fire();
        } catch (Exception e) {
            result = new ActionFireResult(e.getMessage());
        }
        IntentTaskerPlugin.signalFinish(context, intent, result);
    }
}
