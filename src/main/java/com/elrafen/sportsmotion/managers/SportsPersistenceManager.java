package com.elrafen.sportsmotion.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the values the application shell needs before any module service starts, such as the
 * sport type and network key of the last team (KEY_LAST_TEAM_*). They live in the same
 * "SportsPreferenceManagement" file that SportsMotionApplication hands to PersistenceManager.
 */
public class SportsPersistenceManager {
    public static final String PREFERENCES_FILE_NAME = "SportsPreferenceManagement";

    private SportsPersistenceManager() {
    }

    private static SharedPreferences getSetting(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: a key that was never written (first launch) or was cleared with null (logout)
     * reads as "".
     */
    public static String getString(Context context, String key) {
        String value = getSetting(context).getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * A null value removes the key, so the next read gives "".
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSetting(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }
}
