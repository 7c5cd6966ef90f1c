package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * A Tasker condition (a state, or an event when isEvent) that Tasker queries.
 */
public abstract class IntentTaskerConditionPlugin extends IntentTaskerPlugin {
    public IntentTaskerConditionPlugin(Context context, Intent intent) {
        super(context, intent);
    }

    public abstract boolean isConditionSatisfied();

    public boolean isEvent() {
        return false;
    }

    public void addKeysToList() {
    }

    public void appendToStringBlurb(StringBuilder blurb) {
    }

    /**
     * The condition's variables, by name without the %.
     */
    public void fillLocalVarsAndValues(HashMap varsAndValues) {
    }
}
