/*
 * Maps the tracking interface onto Firebase Analytics events and user properties through one
 * FirebaseAnalytics instance. Actions become events named by the action string, with category,
 * label and value as parameters; timings log both such an event and a fixed api_response event.
 * Login state, admin level and environment level are stored as user properties. Environment
 * changes and start/stop views are ignored.
 */
package com.elrafen.core.analytics.firebase

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.elrafen.core.analytics.ITracker
import com.elrafen.core.analytics.TrackUser
import com.elrafen.core.configs.EnvironmentConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FirebaseTracker @Inject constructor(@ApplicationContext private val context: Context): ITracker {
    private val firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
    private val EVENT_CATEGORY = "event_category"
    private val EVENT_LABLE = "event_label"
    private val EVENT_VALUE = "event_value"

    override fun trackLogInOutEvent(isLoggedIn: Boolean, trackUser: TrackUser?) {
        // User id and the two user properties are set only on login and are not cleared on logout,
        // while fiam_user_logged_in is set to "true" or "false" either way.
        if (isLoggedIn) {
            firebaseAnalytics.logEvent("fiam_user_logged_in", Bundle())
            firebaseAnalytics.setUserId(trackUser?.id)
            firebaseAnalytics.setUserProperty("teamAlias", trackUser?.teamAlias)
            firebaseAnalytics.setUserProperty("userId", trackUser?.id)
        }
        firebaseAnalytics.setUserProperty("fiam_user_logged_in", isLoggedIn.toString())
    }

    override fun trackAdminLevelProperty(serverUrl: String, isParent: Boolean) {
        // A parent account maps to "1" and any other to "2"; a production server gives environment
        // level "0", anything else "100".
        val adminLevel = if (isParent) "1" else "2"
        val environmentLevel = if(EnvironmentConfig.isProductionServer(serverUrl)) "0" else "100"

        firebaseAnalytics.setUserProperty("account_admin_level",adminLevel)
        firebaseAnalytics.setUserProperty("development_environment",environmentLevel)
    }

    override fun trackViewHelpEvent(isFromToaster: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("from_toaster", isFromToaster)
        firebaseAnalytics.logEvent("viewed_help", bundle)
    }

    override fun trackDismissViewHelpEvent() {
        firebaseAnalytics.logEvent("dismissed_toaster", Bundle())
    }

    override fun trackScreenView(name: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf("screen_name" to name))
    }

    /**
     * dimensionValue is not sent; both overloads log the same screen_view event.
     */
    override fun trackScreenView(name: String, dimensionValue: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf("screen_name" to name))
    }

    override fun trackAction(category: String, action: String) {
        firebaseAnalytics.logEvent(action, bundleOf(EVENT_CATEGORY to category))
    }

    override fun trackAction(category: String, action: String, label: String?) {
        // A null label is placed in the bundle as null rather than dropped.
        firebaseAnalytics.logEvent(action, bundleOf(EVENT_CATEGORY to category, EVENT_LABLE to label))
    }

    override fun trackAction(category: String, action: String, label: String?, value: Long) {
        firebaseAnalytics.logEvent(action, bundleOf(EVENT_CATEGORY to category, EVENT_LABLE to label, EVENT_VALUE to value))
    }

    override fun trackTiming(category: String, name: String, label: String?, valueInMilli: Long) {
        // Each timing yields two events: one named after name, and api_response with the same
        // values under different keys.
        firebaseAnalytics.logEvent(name, bundleOf(EVENT_CATEGORY to category, EVENT_LABLE to label,EVENT_VALUE to valueInMilli))
        logAPIResponseToTagManager(category, name, label, valueInMilli)
    }

    /**
     * variable carries the timing name and is stored as api_loading_action.
     */
    private fun logAPIResponseToTagManager(category: String, variable: String, label: String?, time: Long) {
        val params = Bundle()
        params.putLong("api_loading_time", time)
        params.putString("api_loading_label", label)
        params.putString("api_loading_category", category)
        params.putString("api_loading_action", variable)
        firebaseAnalytics.logEvent("api_response", params)
    }

    /**
     * Not used by this tracker.
     */
    override fun onEnvironmentChange(serverUrl: String) {}

    override fun trackStartView(key: String, name: String) {}

    override fun trackStopView(key: String) {}

}
