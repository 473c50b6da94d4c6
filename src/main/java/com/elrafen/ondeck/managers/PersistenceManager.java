/*
 * Stores app settings as typed key/value pairs in one private SharedPreferences file, reached only
 * through static methods. setPreferencesFileName must run first. It sets both the shared Context
 * and the file name that every later get, put, remove and clear call uses. Writes go through
 * apply(), so a value read straight after a put already shows the new value, while the disk write
 * finishes in the background. The public KEY_ constants are the key strings callers pass in.
 * Missing keys return the caller's default, or 0 or "" when no default is given.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nonnull;

public class PersistenceManager {
    /**
     * Each constant's string value, not its Java name, is what is stored on disk. Changing a value
     * leaves data saved under the old string unreadable through that constant.
     */
    public static final String KEY_APPLICATION = "KEY_APPLICATION";
    public static final String KEY_MEMBER_ATTENDANCE_DISPLAY_SETTINGS = "MemberAttendanceDisplaySettings";
    public static final String KEY_ATTENDANCE_DISPLAY_SETTINGS = "AttendanceDisplaySettings";
    public static final String KEY_ATTENDANCE_STATUS_SETTINGS = "AttendanceStatusSettings";
    public static final String KEY_ATTENDANCE_DISTANCE_SETTINGS = "AttendanceDistanceSettings";
    public static final String KEY_APP_SETTINGS = "AppSettingsPrivacy";
    public static final String KEY_MENU = "Menu";
    public static final String KEY_APP_CREDENTIALS = "KEY_APP_CREDENTIALS";
    public static final String KEY_BIOMETRIC_APP_CREDENTIALS = "KEY_BIOMETRIC_APP_CREDENTIALS";
    public static final String KEY_REMEMBER_EMAIL = "RememberEmail";
    public static final String KEY_REMEMBER_ENCRYPTED_PASSWORD = "RememberPassword";
    public static final String KEY_TIME_STANDARD_SELECTIONS = "TimeStandardSelections";
    public static final String KEY_BEST_TIME_STROKES_FILTER = "BestTimeStrokesFilter";
    public static final String KEY_REMEMBER_ME = "RememberMe";
    public static final String KEY_BIOMETRIC_TIME_OUT = "KEY_BIOMETRIC_TIME_OUT";
    public static final String KEY_USER_LOGGED_IN_LAST_TIME = "KEY_USER_LOGGED_IN_LAST_TIME";
    public static final String KEY_TIME_LOGIN_SUCCESS = "KEY_TIME_LOGIN_SUCCESS";
    /**
     * The stored key ends in 1 and so differs from the constant's name. Reads and writes use the
     * string with the suffix.
     */
    public static final String KEY_USER_LOGGED_IN_LAST_VERIFY_ACCOUNT_SMS = "KEY_USER_LOGGED_IN_LAST_VERIFY_ACCOUNT_SMS1";
    public static final String KEY_PUSH_NOTIFICATION_TOKEN = "PushNotificationToken";
    public static final String KEY_HIDE_NO_TIME_STANDARDS = "KEY_HIDE_NO_TIME_STANDARDS";
    public static final String KEY_DISPLAY_COMMITTED_SWIMMERS = "KEY_DISPLAY_COMMITTED_SWIMMERS";
    public static final String KEY_DISPLAY_SWIMUP_SWIMMERS = "KEY_DISPLAY_SWIMUP_SWIMMERS";
    public static final String KEY_SWIMMER_INTENSITY_VIEW_OPTIONS = "KEY_SWIMMER_INTENSITY_VIEW_OPTIONS";
    public static final String KEY_LAST_TEAM_SPORT_TYPE = "KEY_LAST_TEAM_SPORT_TYPE";
    public static final String KEY_MEETS_CATEGORY_FILTERS = "KEY_MEETS_CATEGORY_FILTERS";
    public static final String KEY_HELP_SEEN = "KEY_HELP_SEEN";
    public static final String KEY_HELP_INTERACTION = "KEY_HELP_INTERACTION";
    public static final String KEY_CUSTOMIZED_FILTER = "CustomizedFilter";
    public static final String KEY_LAST_BADGE_MODE = "KEY_LAST_BADGE_MODE";
    public static final String KEY_ALLOW_DEBUG_PAGE = "KEY_ALLOW_DEBUG_PAGE";
    public static final String KEY_UNREAD_PUSH_MESSAGES = "KEY_UNREAD_PUSH_MESSAGES";
    /**
     * Default file name, used until setPreferencesFileName replaces it. Values written before a
     * rename stay in the old file.
     */
    private static String PERSISTENCE_FILE_NAME = "FileThisPersistence";
    /**
     * Null until setPreferencesFileName runs. getSetting calls a method on this Context, so any
     * accessor used before setup throws NullPointerException. The null checks on the returned
     * SharedPreferences do not guard against that.
     */
    private static Context appBaseContext;
    public static final String KEY_APP_LAST_OPTIONAL_UPGRADE_TIME = "KEY_APP_LAST_OPTIONAL_UPGRADE_TIME";
    public static final String KEY_ONE_TRUST_NAVIGATING_TEACHER_STORE_CONFIRMATION = "TEACHER_STORE_POPUP";
    public static final String KEY_ONE_TRUST_NAVIGATING_SAFE_SPORT_CONFIRMATION = "USAS_SAFE_SPORT_POPUP";
    public static final String KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_CONFIRMATION = "USAS_REGISTRATION_CONFIRMATION_KEY";
    public static final String ALLOW_TRANSCODE_VIDEO = "ALLOW_TRANSCODE_VIDEO";
    public static final String KEY_LAST_CALENDAR_PRELOAD_TIME = "KEY_LAST_CALENDAR_PRELOAD_TIME";
    public static final String KEY_DRAG_SWIMMERS_OPTION = "KEY_DRAG_SWIMMERS_OPTION";

    /**
     * The stored key carries a _V2 suffix, so anything saved under a key without the suffix is not
     * read here.
     */
    public static final String KEY_TIME_PROVIDE_FEEDBACK = "KEY_TIME_PROVIDE_FEEDBACK_V2";
    public static final String KEY_TIME_DISMISS_REVIEW_PROMPT = "KEY_TIME_DISMISS_REVIEW_PROMPT";
    public static final String KEY_COUNT_DISMISS_REVIEW_PROMPT = "KEY_COUNT_DISMISS_REVIEW_PROMPT";
    public static final String KEY_DISMISS_PROVIDE_FEEDBACK = "KEY_DISMISS_PROVIDE_FEEDBACK";
    public static final String KEY_NEVER_SHOW_REVIEW_PROMPT = "KEY_NEVER_SHOW_REVIEW_PROMPT";
    public static final String KEY_SHOW_TOASTER_VIEW = "KEY_SHOW_TOASTER_VIEW";
    public static final String KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN";
    /**
     * The stored string names a SPLITS column while the constant says NOTES. Saved data uses the
     * SPLITS string.
     */
    public static final String KEY_EVENT_DETAIL_DISPLAY_NOTES_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN";
    public static final String KEY_HIDE_MY_TIME_CHART = "KEY_HIDE_MY_TIME_CHART";
    public static final String KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_MEMBER_PROFILE_CONFIRMATION = "KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_MEMBER_PROFILE_CONFIRMATION";

    public static final String KEY_BIOMETRIC_ENABLED = "KEY_BIOMETRIC_ENABLED";

    //Meet sheet display fields persistence
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN";

    public PersistenceManager() {
    }

    /**
     * Must be called once at startup, before any other method. Every later call reads and writes
     * the file named here, using this context.
     */
    public static void setPreferencesFileName(Context context, String preferencesFileName) {
        appBaseContext = context;
        PERSISTENCE_FILE_NAME = preferencesFileName;
    }

    private static SharedPreferences getSetting(Context context) {
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        return context.getSharedPreferences(PERSISTENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            // apply() updates the in-memory copy at once and writes to disk later, so a getLong
            // straight after this returns the new value.
            setting.edit().putLong(key, value).apply();
        }
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key look the same. Use
     * containsKey to tell them apart.
     */
    public static long getLong(String key) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            return setting.getLong(key, 0);
        }
        return 0;
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            return setting.getLong(key, defaultValue);
        }
        return defaultValue;
    }


    public static void putString(String key, String value) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            setting.edit().putString(key, value).apply();
        }
    }


    /**
     * Never returns null. A missing key yields "", so use containsKey when an empty stored value
     * must differ from an absent one.
     */
    public @Nonnull
    static String getString(String key) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            return setting.getString(key, "");
        }
        return "";
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            return setting.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            setting.edit().putBoolean(key, value).apply();
        }
    }


    public static void putInt(String key, int value) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            setting.edit().putInt(key, value).apply();
        }
    }

    /**
     * Returns 0 for a missing key. Reading a key that was written with a different type, such as a
     * long, makes SharedPreferences throw ClassCastException.
     */
    public static int getInt(String key) {
        return PersistenceManager.getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {

        int value = defaultValue;
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting != null) {
            value = setting.getInt(key, defaultValue);
        }
        return value;
    }

    /**
     * Removes every key in the file, including credentials, remember-me and biometric settings.
     * Unlike the getters, it does not check for null preferences.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSetting(appBaseContext).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Deletes one key, after which getters fall back to their default for it. Removing a key that
     * is absent has no effect.
     */
    public static void removeKey(String key) {
        SharedPreferences.Editor editor = getSetting(appBaseContext).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Returns false when the preferences object is null, and otherwise whether the key has any
     * stored value of any type.
     */
    public static boolean containsKey(String key) {
        SharedPreferences setting = getSetting(appBaseContext);
        if (setting == null) return false;
        return setting.contains(key);
    }
}
