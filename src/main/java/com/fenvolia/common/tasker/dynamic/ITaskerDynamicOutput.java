package com.fenvolia.common.tasker.dynamic;

import java.util.HashMap;

/**
 * The output of an action. Besides its @TaskerVariable getters it can put more variables, by
 * name without the %, into varsAndValues.
 */
public interface ITaskerDynamicOutput {
    void fillLocalVarsAndValues(TaskerDynamicInput input, HashMap varsAndValues);
}
