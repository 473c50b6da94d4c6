/*
 * Records analytics through one FirebaseAnalytics instance held by a singleton. setupService must
 * run first with a Context. After that, every other method either sets user properties or logs
 * named events with Bundle parameters. Some methods use the field directly and others go through
 * getAnalytics, which returns that same field. Calling anything before setupService throws,
 * because the field is lateinit.
 */
package com.elrafen.core.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.utilities.LogUtils

object FirebaseAnalyticsService {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun setupService(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun setFirebaseUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    fun setFirebaseAdminLevelProperty() {
        // "1" for parent accounts, "2" otherwise; environment "0" is production, "100" anything else
        val adminProperty = if (CacheDataManager.isLoggedUserParent()) "1" else "2"
        // The environment value follows the server URL of the team that CacheDataManager reports
        // as currently logged in.
        val server = CacheDataManager.getCurrentLoggedTeam().serverUrl
        val environment = if (EnvironmentConfig.isProductionServer(server)) "0" else "100"
        firebaseAnalytics.setUserProperty("account_admin_level", adminProperty)
        firebaseAnalytics.setUserProperty("development_environment", environment)
        LogUtils.i("OnDeck FirebaseAnalytics setUserProperty success : $adminProperty")
    }

    fun logClickViewHelpEvent(isFromToaster: Boolean) {
        val params = Bundle()
        params.putBoolean("from_toaster", isFromToaster)
        FirebaseAnalyticsService.getAnalytics().logEvent("viewed_help", params)
    }

    fun getAnalytics(): FirebaseAnalytics{
        return firebaseAnalytics
    }

    fun logDismissViewHelpEvent() {
        val params = Bundle()
        FirebaseAnalyticsService.getAnalytics().logEvent("dismissed_toaster", params)
    }

    fun logFiamShownUpEvent(isLoggedIn: Boolean) {
        // The event is logged only for logged-in users, but the user property below is set in both
        // cases, to "true" or "false".
        if (isLoggedIn) {
            val params = Bundle()
            FirebaseAnalyticsService.getAnalytics().logEvent("fiam_user_logged_in", params)
        }
        FirebaseAnalyticsService.getAnalytics()
            .setUserProperty("fiam_user_logged_in", isLoggedIn.toString())
    }

    fun logAPIResponseToTagManager(category: String?,
                                   variable: String?,
                                   label: String?,
                                   time: Long) {
        // Null category, variable or label values go into the bundle as they are, and variable is
        // stored under the action key.
        val bundle = Bundle()
        bundle.putLong("api_loading_time", time)
        bundle.putString("api_loading_label", label)
        bundle.putString("api_loading_category", category)
        bundle.putString("api_loading_action", variable)
        firebaseAnalytics.logEvent("api_response", bundle)
    }
}
