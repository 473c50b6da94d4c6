/*
 * Thin static wrapper over private SharedPreferences files whose names the caller supplies. Every
 * method opens the file through the application context from CoreAppService. Every write uses
 * commit, so the change reaches storage synchronously on the calling thread before the method
 * returns. Reads of a missing key come back as an empty string rather than null.
 */
package com.elrafen.offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrafen.core.CoreAppService;

public class OfflinePreferences {

    private static SharedPreferences getPreferences(Context context, String preferencesName) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, String preferencesName) {
        SharedPreferences preferences = OfflinePreferences.getPreferences(CoreAppService.getInstance().getApplicationContext(), preferencesName);
        if(preferences != null) {
            // commit blocks until the change is written; its success flag is ignored here.
            preferences.edit().putString(key, value).commit();
        }
    }

    public static String getString(String key, String preferencesName) {
        SharedPreferences preferences = OfflinePreferences.getPreferences(CoreAppService.getInstance().getApplicationContext(), preferencesName);
        if(preferences != null) {
           // The empty-string default is what CacheDataAccess treats as no cached data.
           return preferences.getString(key, "");
        }
        return "";
    }

    /**
     * Removes every key in the named file, including the scoped entries of all accounts stored
     * there.
     */
    public static void clear(String preferencesName) {
        SharedPreferences preferences = getPreferences(CoreAppService.getInstance().getApplicationContext(), preferencesName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Deletes one key; removing a key that is not present leaves the file as it was.
     */
    public static void removeKey(String key, String preferencesName) {
        SharedPreferences preferences = getPreferences(CoreAppService.getInstance().getApplicationContext(), preferencesName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Reports presence only, so a key holding an empty string still counts as present.
     */
    public static boolean containsKey(String key, String preferencesName) {
        SharedPreferences preferences = getPreferences(CoreAppService.getInstance().getApplicationContext(), preferencesName);
        if(preferences == null) {
            return false;
        }
        return preferences.contains(key);
    }
}
