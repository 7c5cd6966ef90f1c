/*
 * Turns Tasker's fire broadcast into a service start. The subclass's factory builds the plug-in
 * intent, and the incoming intent is copied with all its extras and sent to the plug-in's service
 * class. The receiver does no action work itself.
 */
package com.fenvolia.common.tasker;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;

/**
 * Where Tasker's fire intents arrive. Each action goes to its long-running service, and Tasker waits
 * for its completion.
 */
public abstract class IntentServiceFire<TFactory extends TaskerIntentFactory> extends BroadcastReceiver {
    protected abstract TFactory getIntentFactory(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the factory to return an action plug-in for every fire intent; any
        // other type throws ClassCastException.
        IntentTaskerActionPluginDynamic plugin = (IntentTaskerActionPluginDynamic) getIntentFactory(context).create(intent);
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context, plugin.getLongRunningServiceClass()));
        // From API 26 a background app has to start the service as a foreground service, which
        // must then call startForeground soon.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        // Only an ordered broadcast carries a result code back.
        if (isOrderedBroadcast()) setResultCode(IntentTaskerPlugin.RESULT_CODE_PENDING);
    }
}
