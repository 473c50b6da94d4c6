/*
 * Reflection helpers that find a field or method by name, make it accessible, and read, write or
 * invoke it, turning reflection failures into null or a no-op. getValue(Class, Object, String)
 * first tries the Java field name, then any declared field whose Gson SerializedName value
 * matches.
 */
package com.elrafen.ondeck.managers;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * getDeclaredField looks only at fields declared on clazz itself, not at inherited ones.
     * Returns null when there is no such field.
     */
    static Field getField(Class clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    static Object getValue(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * For example, a field firstName annotated with SerializedName("first_name") is found by
     * either name. A null result can mean the field was not found or that its value is null.
     */
    public static Object getValue(Class clazz, Object owner, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return getValue(field, owner);
        } catch (NoSuchFieldException e) {
            // Fall back to a field whose serialized name matches
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                if (annotation != null && annotation.value().equals(name)) return getValue(field, owner);
            }
        }
        return null;
    }

    /**
     * IllegalAccessException is swallowed with no log. A value of the wrong type still throws
     * IllegalArgumentException.
     */
    static void setValue(Field field, Object owner, Object value) {
        try {
            field.set(owner, value);
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Searches public methods, inherited ones included, and returns the first whose name matches,
     * whatever its parameters. With overloads, which one is picked depends on getMethods order.
     */
    static Method getMethod(Class clazz, String name) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    /**
     * A null method does nothing. Invocation failures are logged, and the method's return value is
     * discarded.
     */
    static void invokeMethod(Object owner, Method method, Object... args) {
        if (method != null) {
            try {
                method.invoke(owner, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.d(TAG, "Can't invoke method using reflection", e);
            }
        }
    }
}
