package com.fenvolia.common.tasker;

/**
 * A variable that an action sets, as listed to Tasker among its relevant variables.
 */
public class TaskerVariableClass {
    private final String name;
    private final String label;
    private final String description;
    private boolean multiple;

    public TaskerVariableClass(String name) {
        this(name, null, null);
    }

    public TaskerVariableClass(String name, String label, String description) {
        this.name = name;
        this.label = label;
        this.description = description;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * Tasker's form: "%name\nLabel\nDescription", with "()" after the name of an array.
     */
    public String toTaskerString() {
        String label = this.label == null || this.label.isEmpty() ? name : this.label;
        String description = this.description == null ? "" : this.description;
        return "%" + name + (multiple ? "()" : "") + "\n" + label + "\n" + description;
    }
}
