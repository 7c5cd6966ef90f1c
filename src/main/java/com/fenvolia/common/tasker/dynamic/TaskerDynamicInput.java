package com.fenvolia.common.tasker.dynamic;

import android.content.Context;
import android.os.Bundle;

import com.fenvolia.common.CommonApp;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of every action input. Its fields are its @TaskerInput getters (own and inherited);
 * an IsScreen getter returns a nested input. A field's key is the dotted path of the property
 * names, e.g. "spreadSheet.spreadsheetId", and is how the value is kept in Tasker's bundle.
 */
public class TaskerDynamicInput {
    private final IntentTaskerActionPluginDynamic<?> taskerIntent;
    private final TaskerDynamicInput parent;

    public TaskerDynamicInput(IntentTaskerActionPluginDynamic<?> taskerIntent, TaskerDynamicInput parent) {
        this.taskerIntent = taskerIntent;
        this.parent = parent;
    }

    public IntentTaskerActionPluginDynamic<?> getTaskerIntent() {
        return taskerIntent;
    }

    public TaskerDynamicInput getParent() {
        return parent;
    }

    /**
     * The fields of this input, in Order, keyed from the top input.
     */
    public List<Field> getFields() {
        return getFields("");
    }

    private List<Field> getFields(String keyPrefix) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Map.Entry<Method, TaskerInput> entry : Util.getAnnotatedGetters(getClass(), TaskerInput.class).entrySet()) {
            Method getter = entry.getKey();
            String propertyName = Util.getPropertyName(getter);
            fields.add(new Field(this, keyPrefix + propertyName, propertyName, getter, Util.getSetter(getClass(), getter), entry.getValue()));
        }
        Collections.sort(fields, (a, b) -> a.annotation.Order() != b.annotation.Order()
                ? Integer.compare(a.annotation.Order(), b.annotation.Order())
                : a.propertyName.compareTo(b.propertyName));
        return fields;
    }

    /**
     * Every value field of this input and its nested ones, by key.
     */
    public LinkedHashMap<String, Object> getValues() {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        for (Field field : getValueFields()) {
            values.put(field.getKey(), field.getValue());
        }
        return values;
    }

    /**
     * Sets every value field from the map; a key that is absent gives the field's DefaultValue, if
     * it has one.
     */
    public void setValues(Map<String, ?> values) {
        for (Field field : getValueFields()) {
            if (values.containsKey(field.getKey())) {
                field.setValue(values.get(field.getKey()));
            } else if (field.annotation.DefaultValue() != 0) {
                field.setValue(getContext().getString(field.annotation.DefaultValue()));
            }
        }
    }

    /**
     * Writes the values into Tasker's bundle (null ones left out) and asks Tasker to replace
     * variables in the text fields.
     */
    public void toBundle(Bundle bundle) {
        StringBuilder replaceKeys = new StringBuilder();
        for (Field field : getValueFields()) {
            Object value = field.getValue();
            if (field.isBoolean()) {
                if (value != null) bundle.putBoolean(field.getKey(), (Boolean) value);
            } else {
                if (value != null) bundle.putString(field.getKey(), (String) value);
                if (replaceKeys.length() > 0) replaceKeys.append(' ');
                replaceKeys.append(field.getKey());
            }
        }
        bundle.putString(IntentTaskerPlugin.EXTRA_VARIABLE_REPLACE_KEYS, replaceKeys.toString());
    }

    public void fromBundle(Bundle bundle) {
        HashMap<String, Object> values = new HashMap<>();
        for (String key : bundle.keySet()) {
            values.put(key, bundle.get(key));
        }
        setValues(values);
    }

    /**
     * The fields that hold a value (not a nested screen), nested ones included, in Order.
     */
    public List<Field> getValueFields() {
        ArrayList<Field> valueFields = new ArrayList<>();
        addValueFields(getFields(), valueFields);
        return valueFields;
    }

    private static void addValueFields(List<Field> fields, List<Field> valueFields) {
        for (Field field : fields) {
            if (field.isScreen()) {
                addValueFields(field.getNestedFields(), valueFields);
            } else {
                valueFields.add(field);
            }
        }
    }

    private Context getContext() {
        return taskerIntent != null ? taskerIntent.getContext() : CommonApp.getAppContext();
    }

    /**
     * One @TaskerInput getter of an input (with its setter, if any) under its key.
     */
    public static class Field {
        private final TaskerDynamicInput owner;
        private final String key;
        private final String propertyName;
        private final Method getter;
        private final Method setter;
        private final TaskerInput annotation;

        Field(TaskerDynamicInput owner, String key, String propertyName, Method getter, Method setter, TaskerInput annotation) {
            this.owner = owner;
            this.key = key;
            this.propertyName = propertyName;
            this.getter = getter;
            this.setter = setter;
            this.annotation = annotation;
        }

        public String getKey() {
            return key;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public TaskerInput getAnnotation() {
            return annotation;
        }

        public boolean isScreen() {
            return annotation.IsScreen();
        }

        public boolean isBoolean() {
            return getter.getReturnType() == boolean.class || getter.getReturnType() == Boolean.class;
        }

        public Object getValue() {
            try {
                return getter.invoke(owner);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void setValue(Object value) {
            if (setter == null) return;
            if (value == null && setter.getParameterTypes()[0] == boolean.class) value = false;
            try {
                setter.invoke(owner, value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * The fields of the nested input that an IsScreen getter returns.
         */
        public List<Field> getNestedFields() {
            return ((TaskerDynamicInput) getValue()).getFields(key + ".");
        }
    }
}
