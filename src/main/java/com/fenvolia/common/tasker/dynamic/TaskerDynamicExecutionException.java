package com.fenvolia.common.tasker.dynamic;

/**
 * Thrown by an action when it can't run; its message is what Tasker gets as the error.
 */
public class TaskerDynamicExecutionException extends RuntimeException {
    public TaskerDynamicExecutionException(String message) {
        super(message);
    }
}
