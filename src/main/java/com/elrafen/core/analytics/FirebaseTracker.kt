/*
 * Implements ITracker by turning each screen view, action or timing into a Firebase event.
 * Category, label and value travel as bundle parameters under the keys defined below. Action and
 * timing calls use the action or timing name itself as the event name, while every screen view
 * logs the single "screen_view" event.
 */
package com.elrafen.core.analytics

import android.content.Context

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(private val context: Context,
                      private val serverUrl: String):
    ITracker{
    private val firebaseAnalytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    /**
     * These parameter keys are shared by every action and timing event, and a null label is stored
     * as a null entry.
     */
    private val EVENT_CATEGORY = "event_category"
    private val EVENT_LABLE = "event_label"
    private val EVENT_VALUE = "event_value"
    override fun trackScreenView(name: String) {
        firebaseAnalytics.logEvent("screen_view",
            bundleOf("screen_name" to name))
    }

    override fun trackScreenView(name: String, dimensionValue: String) {
        firebaseAnalytics.logEvent("screen_view",
            bundleOf("screen_name" to name))
    }

    override fun trackAction(category: String, action: String) {
        firebaseAnalytics.logEvent(action,
            bundleOf(EVENT_CATEGORY to category))
    }

    override fun trackAction(category: String, action: String, label: String?) {
        firebaseAnalytics.logEvent(action,
            bundleOf(EVENT_CATEGORY to category, EVENT_LABLE to label))
    }

    override fun trackAction(category: String, action: String, label: String?, value: Long) {
        firebaseAnalytics.logEvent(action,
            bundleOf(EVENT_CATEGORY to category, EVENT_LABLE to label, EVENT_VALUE to value))
    }

    /**
     * The millisecond timing goes under the same event_value key that trackAction uses for its
     * value.
     */
    override fun trackTiming(category: String, name: String, label: String?, valueInMilli: Long) {
        firebaseAnalytics.logEvent(name,
            bundleOf(EVENT_CATEGORY to category, EVENT_LABLE to label, EVENT_VALUE to valueInMilli))
    }
}
