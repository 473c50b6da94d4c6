// Stand-in for Firebase (FirebaseCrashlytics): Firebase is not served here. Writes what it is told to the device log; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";

    public FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
    }

    public void log(String message) { Log.i(TAG, String.valueOf(message)); }
    public void recordException(Throwable throwable) { Log.w(TAG, "recorded exception", throwable); }
    public void setUserId(String id) { Log.i(TAG, "user " + id); }
    public void setCustomKey(String key, String value) { Log.i(TAG, key + "=" + value); }
    public void setCustomKey(String key, int value) { setCustomKey(key, String.valueOf(value)); }
    public void setCustomKey(String key, long value) { setCustomKey(key, String.valueOf(value)); }
    public void setCustomKey(String key, boolean value) { setCustomKey(key, String.valueOf(value)); }
    public void setCustomKey(String key, double value) { setCustomKey(key, String.valueOf(value)); }
    public void setCustomKey(String key, float value) { setCustomKey(key, String.valueOf(value)); }
    /**
     * Ignored, so messages, exceptions and keys still reach the device log; in Firebase this
     * switches crash reporting on or off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) { }
}
