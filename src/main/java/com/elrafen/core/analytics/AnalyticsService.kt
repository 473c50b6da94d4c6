/*
 * Sends every analytics call on to each tracker in the registered set. initialize must run before
 * any other call, because trackers is lateinit and reading it earlier throws. The three REST
 * methods drop any URL whose lowercase form contains "login", "username" or "password". Otherwise
 * they cut the URL down to a shorter label after a known marker and report it through trackTiming.
 */
package com.elrafen.core.analytics

import com.elrafen.ondeck.utilities.LogUtils

object AnalyticsService {
    /**
     * Each initialize call replaces the whole set, and calls reach the trackers in the set's
     * iteration order.
     */
    private lateinit var trackers: Set<ITracker>
    fun initialize(trackers: Set<ITracker>) {
        this.trackers = trackers
    }

    fun onEnvironmentChange(serverUrl: String) {
        trackers.forEach {
            it.onEnvironmentChange(serverUrl)
        }
    }

    fun trackLogInOutEvent(isLoggedIn: Boolean, trackUser: TrackUser?) {
        trackers.forEach {
            it.trackLogInOutEvent(isLoggedIn, trackUser)
        }
    }

    fun trackAdminLevelProperty(serverUrl: String, isParent: Boolean) {
        trackers.forEach {
            it.trackAdminLevelProperty(serverUrl, isParent)
        }
    }

    fun trackViewHelpEvent(isFromToaster: Boolean) {
        trackers.forEach {
            it.trackViewHelpEvent(isFromToaster)
        }
    }

    fun trackDismissViewHelpEvent() {
        trackers.forEach {
            it.trackDismissViewHelpEvent()
        }
    }

    fun trackScreenView(name: String) {
        trackers.forEach {
            it.trackScreenView(name)
        }
    }

    fun trackScreenView(name: String, dimensionValue: String) {
        trackers.forEach {
            it.trackScreenView(name, dimensionValue)
        }
    }

    fun trackStartView(key: String, name: String) {
        trackers.forEach {
            it.trackStartView(key, name)
        }
    }

    fun trackStopView(key: String) {
        trackers.forEach {
            it.trackStopView(key)
        }
    }

    fun trackAction(category: String, action: String) {
        trackers.forEach {
            it.trackAction(category, action)
        }
    }

    fun trackAction(category: String, action: String, label: String?) {
        trackers.forEach {
            it.trackAction(category, action, label)
        }
    }

    fun trackAction(category: String, action: String, label: String?, value: Long) {
        trackers.forEach {
            it.trackAction(category, action, label, value)
        }
    }

    /**
     * Builds two labels, restLabel from relativeUrl and restVarsLabel from url, each cut after the
     * first "com/". For example, "x.com/api/items/5" becomes "api/items/5". With no "com/", the
     * full string stays as the label.
     */
    fun trackResponseTime(url: String, relativeUrl: String, timeInMilliseconds: Long) {
        var restVarsLabel = url
        var restLabel = relativeUrl
        // A URL that matches the filter is neither logged nor tracked.
        if (!url.lowercase().contains("login")  && !url.lowercase().contains("username") && !url.lowercase().contains("password")){
            val index = relativeUrl.indexOf("com/")
            if (index >= 0) {
                // The offset of 4 is the length of "com/", so the label starts just after it.
                restLabel = relativeUrl.substring(index + 4)
            }
            val index2 = url.indexOf("com/")
            if (index2 >= 0) {
                restVarsLabel = url.substring(index2 + 4)
            }
            LogUtils.i("OnDeck-Response: Logged Time for URL=$url and restVarsLabel=$restVarsLabel and restLabel=$restLabel and TTL=$timeInMilliseconds")

            // If the round trip is over 7 seconds we consider that a time out
            if (timeInMilliseconds > 7000) {
                // A timeout reports only restVarsLabel, under category "REST_fail" and name
                // "timeout".
                trackers.forEach {
                    it.trackTiming("REST_fail", "timeout", restVarsLabel, timeInMilliseconds)
                }
            } else {
                // A normal response sends each tracker two timing events with the same duration:
                // one under "REST" with the relative label and one under "REST_vars" with the full
                // label.
                trackers.forEach {
                    it.trackTiming("REST", "timing", restLabel, timeInMilliseconds)
                    it.trackTiming("REST_vars", "timing", restVarsLabel, timeInMilliseconds)
                }
            }
        }
    }

    fun trackServerTimeOut(url: String) {
        if (!url.lowercase().contains("login") && !url.lowercase().contains("username") && !url.lowercase().contains("password")){
            var requestPath = url
            // "rest/ondeck/" is checked before "rest/" because it contains "rest/". 12 and 5 are
            // the two marker lengths. For example, ".../rest/ondeck/users/1" gives "users/1" and
            // ".../rest/auth" gives "auth".
            var requestPathIndex = url.indexOf("rest/ondeck/")
            if(requestPathIndex >= 0) {
                requestPath = url.substring(requestPathIndex + 12)
            } else {
                requestPathIndex = url.indexOf("rest/")
                if(requestPathIndex >= 0)  {
                    requestPath = url.substring(requestPathIndex + 5)
                }
            }
            trackers.forEach {
                // The value is always the fixed 60000, whatever the real wait was.
                it.trackTiming("REST_fail", "user_timeout", requestPath, 60000)
            }
        }
    }

    /**
     * Uses the same URL filter and label rules as trackServerTimeOut.
     */
    fun trackServerError(url: String, errorCode: String) {
        if (!url.lowercase().contains("login") && !url.lowercase().contains("username") && !url.lowercase().contains("password")){
            var requestLabel = url

            val i = url.indexOf("rest/ondeck/")
            if (i >= 0) {
                requestLabel = url.substring(i + 12)
            } else {
                val i2 = url.indexOf("rest/")
                if (i2 >= 0) {
                    requestLabel = url.substring(i2 + 5)
                }
            }
            LogUtils.i("OnDeck-Response: Logged Time for URL=$url and label=$requestLabel")
            trackers.forEach {
                // The error code becomes part of the name, for example "server_error_500", and the
                // value is always 0.
                it.trackTiming("REST_fail", "server_error_$errorCode", requestLabel, 0)
            }
        }
    }
}
