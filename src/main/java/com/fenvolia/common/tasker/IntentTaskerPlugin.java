package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * A plug-in intent around the intent Tasker sent (edit, fire or query): it holds Tasker's bundle,
 * the blurb, and which action it is.
 */
public abstract class IntentTaskerPlugin extends Intent {
    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    public static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    public static final String EXTRA_PLUGIN_CLASS = "com.fenvolia.common.tasker.PLUGIN_CLASS";
    public static final String EXTRA_COMPLETION_INTENT = "net.dinglisch.android.tasker.extras.COMPLETION_INTENT";
    public static final String EXTRA_RESULT_CODE = "net.dinglisch.android.tasker.extras.RESULT_CODE";
    public static final String EXTRA_VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES";
    public static final String EXTRA_VARIABLE_REPLACE_KEYS = "net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS";
    public static final String EXTRA_REQUESTED_TIMEOUT = "net.dinglisch.android.tasker.extras.REQUESTED_TIMEOUT";
    public static final String EXTRA_RELEVANT_VARIABLES = "net.dinglisch.android.tasker.RELEVANT_VARIABLES";
    public static final int RESULT_CODE_OK = -1;
    public static final int RESULT_CODE_FAILED = 2;
    public static final int RESULT_CODE_PENDING = 3;
    public static final int RESULT_CONDITION_SATISFIED = 16;
    public static final int RESULT_CONDITION_UNSATISFIED = 17;

    protected Context context;

    public IntentTaskerPlugin(Context context) {
        super();
        this.context = context;
        getTaskerBundle();
    }

    public IntentTaskerPlugin(Context context, Intent taskerIntent) {
        super();
        this.context = context;
        putExtras(taskerIntent);
        getTaskerBundle();
    }

    public Context getContext() {
        return context;
    }

    protected abstract String getVarNamePrefix();

    protected abstract Class getConfigActivity();

    /**
     * Tasker's bundle, the one the configuration is kept in; it always names this plug-in's class.
     */
    public Bundle getTaskerBundle() {
        Bundle bundle = getBundleExtra(EXTRA_BUNDLE);
        if (bundle == null) {
            bundle = new Bundle();
            putExtra(EXTRA_BUNDLE, bundle);
        }
        bundle.putString(EXTRA_PLUGIN_CLASS, getClass().getName());
        return bundle;
    }

    /**
     * The plug-in class that a Tasker intent's bundle names, or null.
     */
    public static String getPluginClassName(Intent intent) {
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        return bundle == null ? null : bundle.getString(EXTRA_PLUGIN_CLASS);
    }

    /**
     * Puts Tasker's array variable name1, name2, ... (null values as "").
     */
    public static void addArrayVariable(HashMap map, String name, List values) {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            map.put(name + (i + 1), value == null ? "" : value.toString());
        }
    }

    public static void addArrayVariable(HashMap map, String name, String[] values) {
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            map.put(name + (i + 1), value == null ? "" : value);
        }
    }

    /**
     * Tells Tasker that a fired action has finished, through the completion intent that came with
     * the fire intent: success with the variables, or failure with %errmsg.
     */
    public static void signalFinish(Context context, Intent fireIntent, ActionFireResult result) {
        String completionIntentUri = fireIntent.getStringExtra(EXTRA_COMPLETION_INTENT);
        if (completionIntentUri == null) return;
        Intent completionIntent;
        try {
            completionIntent = Intent.parseUri(completionIntentUri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        Bundle vars;
        if (result.isSuccess()) {
            completionIntent.putExtra(EXTRA_RESULT_CODE, RESULT_CODE_OK);
            vars = result.getVars();
        } else {
            completionIntent.putExtra(EXTRA_RESULT_CODE, RESULT_CODE_FAILED);
            vars = new Bundle();
            vars.putString("%errmsg", result.getErrorMessage());
        }
        if (vars != null) completionIntent.putExtra(EXTRA_VARIABLES, vars);
        context.sendBroadcast(completionIntent);
    }
}
