package com.fenvolia.common.tasker;

import android.os.Bundle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Util {
    /**
     * A name Tasker accepts for a local variable: lowercase, only a-z, 0-9 and _ kept.
     */
    public static String getVariableCompatibleName(String name) {
        if (name == null) return null;
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "");
    }

    /**
     * Puts local variables into Tasker's variables bundle as %name; null values are left out.
     */
    public static void putLocalVars(Bundle vars, Map<?, ?> varsAndValues) {
        for (Map.Entry<?, ?> entry : varsAndValues.entrySet()) {
            Object value = entry.getValue();
            if (value != null) vars.putString("%" + getVariableCompatibleName(entry.getKey().toString()), value.toString());
        }
    }

    /**
     * The public getters of clazz, its own and inherited, that carry the annotation, either on the
     * getter itself or on the synthetic getX$annotations method where Kotlin puts a property's
     * annotations. A subclass's annotation wins over its superclass's one for the same getter.
     * They come sorted by getter name, as the order of declared methods is not fixed.
     */
    public static <A extends Annotation> LinkedHashMap<Method, A> getAnnotatedGetters(Class<?> clazz, Class<A> annotationClass) {
        TreeMap<String, A> annotations = new TreeMap<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                A annotation = method.getAnnotation(annotationClass);
                if (annotation == null) continue;
                String getterName = method.getName();
                if (getterName.endsWith("$annotations")) {
                    getterName = getterName.substring(0, getterName.length() - "$annotations".length());
                }
                if (!annotations.containsKey(getterName)) annotations.put(getterName, annotation);
            }
        }
        LinkedHashMap<Method, A> getters = new LinkedHashMap<>();
        for (Map.Entry<String, A> entry : annotations.entrySet()) {
            try {
                getters.put(clazz.getMethod(entry.getKey()), entry.getValue());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
        return getters;
    }

    /**
     * "getSpreadSheet" gives "spreadSheet", "isEvent" gives "event".
     */
    public static String getPropertyName(Method getter) {
        String name = getter.getName();
        String suffix = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
        return suffix.substring(0, 1).toLowerCase(Locale.ROOT) + suffix.substring(1);
    }

    /**
     * The public one-argument setter that goes with the getter ("set" + the getter's suffix), or
     * null when there is none.
     */
    public static Method getSetter(Class<?> clazz, Method getter) {
        String name = getter.getName();
        String setterName = "set" + (name.startsWith("get") ? name.substring(3) : name.substring(2));
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) return method;
        }
        return null;
    }
}
