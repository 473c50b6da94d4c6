/*
 * Holds settings values of one type T in a string-keyed map, alongside shared key names kept as
 * static strings and a nested key/value pair read from JSON. Callers store values with setValue
 * and fetch them with getValue, and no other code touches the map.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PersistDataObject<T> implements Serializable {

    public static String KEY_ATTENDANCE_HISTORY_LEGENDS = "attendances_history_legends";
    public static String ATTENDANCE_HISTORY_LEGENDS_COLLECTION = "history_legends";
    public static String KEY_FILTERS = "customize_filters";
    public static String KEY_FILTERS_NAME = "filters";
    public static String KEY_ATTENDANCE_SETTINGS = "attendances";
    public static String ATTENDANCE_SETTINGS_DEFAULT_DISPLAY = "default_attendance_display";
    public static String ATTENDANCE_SETTINGS_DEFAULT_STATUS = "default_attendance_status";
    public static String ATTENDANCE_SETTINGS_DEFAULT_DISTANCE = "default_attendance_distance";

    /**
     * Java serialization of this object also writes the map, so it succeeds only when every stored
     * T is itself serializable. Looking up a key that was never set returns null.
     */
    private Map<String, T> keyValues = new HashMap<String, T>();

    public T getValue(String key) {
        return keyValues.get(key);
    }

    public void setValue(String key, T value) {
        keyValues.put(key, value);
    }

    /**
     * Gson fills these two strings from the setting_key and setting_value JSON fields. The class
     * has no setters, so the values are only ever read back through the getters.
     */
    public static class PlainDataObject implements Serializable {

        @SerializedName("setting_key")
        private String settingKey;

        @SerializedName("setting_value")
        private String settingValue;

        public String getSettingValue() {
            return settingValue;
        }

        public String getSettingKey() {
            return settingKey;
        }

    }
}
