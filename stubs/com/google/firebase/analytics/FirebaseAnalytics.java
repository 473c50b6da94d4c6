// Stand-in for Firebase (FirebaseAnalytics): Firebase is not served here. Keeps the user id and properties and writes each event to the device log; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setUserId(String id) { userId = id; }
    public void setUserProperty(String name, String value) { userProperties.put(name, value); }
    /**
     * Ignored: events are still logged and the user id and properties still kept, whereas in
     * Firebase turning collection off stops events being recorded.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) { }

    public String getUserId() { return userId; }
    public Map<String, String> getUserProperties() { return userProperties; }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String LOGIN = "login";
        public static final String SELECT_CONTENT = "select_content";
        protected Event() { }
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
        protected Param() { }
    }
}
