/*
 * Holds a fired action's outcome for IntentTaskerPlugin.signalFinish, which reads isSuccess to
 * pick the result code.
 */
package com.fenvolia.common.tasker;

import android.os.Bundle;

/**
 * What a fired action reports to Tasker: success with its variables, or an error message.
 */
public class ActionFireResult {
    private final boolean success;
    private final Bundle vars;
    private final String errorMessage;

    /**
     * Success with no variables; signalFinish still sends the empty bundle.
     */
    public ActionFireResult() {
        this(new Bundle());
    }

    public ActionFireResult(Bundle vars) {
        this.success = true;
        this.vars = vars;
        this.errorMessage = null;
    }

    /**
     * vars stays null, so signalFinish builds its own bundle holding only %errmsg.
     */
    public ActionFireResult(String errorMessage) {
        this.success = false;
        this.vars = null;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public Bundle getVars() {
        return vars;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
