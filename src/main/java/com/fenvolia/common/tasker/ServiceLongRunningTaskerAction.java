/*
 * Runs a fired Tasker action in a foreground service, off the main thread. Each start command
 * shows a low-importance notification, then a new thread builds the plug-in from the start intent
 * with the subclass's factory and fires it. Tasker then gets either the action's result or the
 * exception's message. The context field is set in onCreate, which runs before any start command.
 */
package com.fenvolia.common.tasker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fenvolia.common.SettingsUtilsKt;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;

/**
 * Runs a fired action that takes long as a foreground service, off the main thread, and reports
 * the result to Tasker's completion intent.
 */
public abstract class ServiceLongRunningTaskerAction extends Service {
    private static final int NOTIFICATION_ID = 4321;
    private static final String CHANNEL_ID = "tasker_actions";

    protected Context context;

    protected abstract TaskerIntentFactory getIntentFactory(Context context);

    protected abstract void notifyException(Exception ex);

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Done on the calling thread for each start, before the work thread is created.
        SettingsUtilsKt.startForegroundCompat(this, NOTIFICATION_ID, createNotification());
        new Thread(() -> {
            try {
                // The factory's result is cast to the dynamic action type; any other type throws
                // ClassCastException, which the catch handles like any other failure.
                IntentTaskerActionPluginDynamic plugin = (IntentTaskerActionPluginDynamic) getIntentFactory(context).create(intent);
                ActionFireResult result = plugin.fire();
                IntentTaskerPlugin.signalFinish(context, intent, result);
            } catch (Exception e) {
                notifyException(e);
                // Tasker is still told the action finished, with the exception's message as the
                // error, which may be null.
                IntentTaskerPlugin.signalFinish(context, intent, new ActionFireResult(e.getMessage()));
            }
            // Stops the service only if no later start has arrived, so overlapping firings don't
            // end each other's work.
            stopSelf(startId);
        }).start();
        // If the process is killed, the service is not restarted and the intent is not
        // redelivered.
        return START_NOT_STICKY;
    }

    private Notification createNotification() {
        Notification.Builder builder;
        // Notification channels exist from API 26; creating one again with the same id does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Running actions", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle("Running action")
                .build();
    }
}
