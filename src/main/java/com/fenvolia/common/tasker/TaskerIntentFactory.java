package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the plug-in intent of the action (or condition) that an intent from Tasker is about.
 */
public abstract class TaskerIntentFactory<T extends IntentTaskerPlugin> {
    protected final Context context;

    public TaskerIntentFactory(Context context) {
        this.context = context;
    }

    public abstract T create(Intent taskerIntent);
}
