package com.fenvolia.common;

import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * An action input as JSON of its values by key (the same keys as in Tasker's bundle), so it can be
 * kept and run later.
 */
public class Serialization {
    public static String serialize(TaskerDynamicInput input) {
        return new Gson().toJson(input.getValues());
    }

    /**
     * A new input of the class, without a plug-in intent, with the values of the JSON.
     */
    public static Object deserialize(String json, Class clazz) {
        LinkedHashMap<String, Object> values = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        TaskerDynamicInput input;
        try {
            input = (TaskerDynamicInput) clazz
                    .getConstructor(IntentTaskerActionPluginDynamic.class, TaskerDynamicInput.class)
                    .newInstance(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        input.setValues(values);
        return input;
    }
}
