// Stand-in for Google Analytics for Android (play-services-analytics, Tracker): keeps the screen name and writes each hit, with the screen
// name, to the device log; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GATracker";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, trackingId + " screen=" + screenName + " " + params);
    }
}
