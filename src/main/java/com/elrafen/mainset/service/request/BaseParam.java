/*
 * Restricts a string-keyed map so that each stored value must match a class registered for its
 * key. appendSupportKey fills a static registry shared by every instance and subclass, and put
 * checks that registry, so keys must be registered before values are put.
 */
package com.elrafen.mainset.service.request;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type Base param.
 */
public class BaseParam extends HashMap<String, Object> {
    /**
     * The Supported keys.
     */
    protected static transient SimpleArrayMap<String, List<Class<?>>> supportedKeys = new SimpleArrayMap<>();

    @Override
    public Object put(String key, Object value) {
        // Checks run in order: null value, unknown key, then type; each failure throws
        // IllegalArgumentException naming the key.
        if (value == null) throw new IllegalArgumentException("value null on " + key);

        if (!supportedKeys.containsKey(key)) throw new IllegalArgumentException("Key " + key + " rejected");

        List<Class<?>> supportedClasses = supportedKeys.get(key);
        if (supportedClasses == null) {
            supportedClasses = new ArrayList<>();
            supportedKeys.put(key, supportedClasses);
        }
        for (Class<?> supportedClass : supportedClasses) {
            // A value passes if its runtime class is a registered class or a subtype of one: with
            // Number registered for a key, an Integer is stored and a String is rejected.
            if (supportedClass.isAssignableFrom(value.getClass())) {
                return super.put(key, value);
            }
        }

        throw new IllegalArgumentException("Values " + key + " rejected");
    }

    /**
     * Append support key.
     *
     * @param key            the key
     * @param requiredTypeClass the required type class
     */
    public static void appendSupportKey(String key, Class<?> requiredTypeClass) {
        List<Class<?>> supportedClasses = supportedKeys.get(key);
        if (supportedClasses == null) {
            supportedClasses = new ArrayList<>();
            supportedKeys.put(key, supportedClasses);
        }

        supportedClasses.add(requiredTypeClass);
    }
}
