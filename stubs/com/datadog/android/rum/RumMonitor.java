// Stand-in for the Datadog Android SDK (RumMonitor): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RumMonitor {
    private static final String TAG = "RumMonitor";
    private final RumConfiguration configuration;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<Object, String> activeViews = new LinkedHashMap<>();

    RumMonitor(RumConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addAttribute(String key, Object value) { attributes.put(key, value); }
    public void removeAttribute(String key) { attributes.remove(key); }
    public Map<String, Object> getAttributes() { return attributes; }

    public void startView(Object key, String name, Map<String, ?> attributes) {
        activeViews.put(key, name);
        Log.d(TAG, "start view " + name + " " + attributes);
    }

    public void stopView(Object key, Map<String, ?> attributes) {
        String name = activeViews.remove(key);
        Log.d(TAG, "stop view " + name);
    }

    public void stopView(Object key) {
        stopView(key, null);
    }

    /**
     * This stub only logs, and addAction does exactly the same; in the SDK, startAction opens a
     * continuous action that lasts until stopAction, while addAction records one instant action.
     */
    public void startAction(RumActionType type, String name, Map<String, ?> attributes) {
        Log.d(TAG, "action " + type + " " + name + " " + attributes);
    }

    public void addAction(RumActionType type, String name, Map<String, ?> attributes) {
        startAction(type, name, attributes);
    }

    public Map<Object, String> getActiveViews() { return activeViews; }
}
