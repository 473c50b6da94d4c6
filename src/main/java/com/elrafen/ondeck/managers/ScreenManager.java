/*
 * Static registry holding a running flag for each activity name, plus the name of the activity
 * most recently marked running. isRunning reports false for names never recorded. Clearing the
 * flags leaves the latest-activity name unchanged.
 */
package com.elrafen.ondeck.managers;

import com.elrafen.ondeck.utilities.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ScreenManager {
    private static Map<String, Boolean> listActivityStatus = new HashMap<>();
    /**
     * Holds "MainActivity" until an activity is marked running.
     */
    private static String latestActivity = "MainActivity";

    public static void putStatusOfActivity(String activityName, boolean status) {
        LogUtils.e("Putting status of activity " + activityName + " -->status "+status);
        listActivityStatus.put(activityName, status);
        // Marking an activity as not running does not reset the latest activity.
        if (status) {
            setLatestActivity(activityName);
        }
    }

    public static boolean isRunning(String activityName) {
        if (listActivityStatus.containsKey(activityName)) {
            // Stored values always come from a primitive boolean, so unboxing here never meets
            // null.
            return listActivityStatus.get(activityName);
        }
        return false;
    }

    public static void clearAllScreenStatus() {
        LogUtils.w("Clear all screens status");
        if (listActivityStatus != null) {
            listActivityStatus.clear();
        }
    }

    public static String getLatestActivity() {
        return latestActivity;
    }

    public static void setLatestActivity(String latestActivity) {
        ScreenManager.latestActivity = latestActivity;
    }
}
