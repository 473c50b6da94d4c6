/*
 * Contract that each analytics backend implements. AnalyticsService calls the matching method on
 * every tracker in its set with unchanged arguments. trackTiming is the only method without a
 * same-named wrapper: the service reaches it only from its REST timing, timeout and server error
 * methods.
 */
package com.elrafen.core.analytics

interface ITracker {
    fun onEnvironmentChange(serverUrl: String)
    fun trackLogInOutEvent(isLoggedIn: Boolean, trackUser: TrackUser?)
    fun trackAdminLevelProperty(serverUrl: String, isParent: Boolean)
    fun trackViewHelpEvent(isFromToaster: Boolean)
    fun trackDismissViewHelpEvent()
    fun trackScreenView(name: String)
    fun trackScreenView(name: String, dimensionValue: String)
    fun trackStartView(key: String, name: String)
    fun trackStopView(key: String)
    fun trackAction(category: String, action: String)
    fun trackAction(category: String, action: String, label: String?)
    fun trackAction(category: String, action: String, label: String?, value: Long)
    /**
     * AnalyticsService sends the categories "REST", "REST_vars" and "REST_fail".
     */
    fun trackTiming(category: String, name: String, label: String?, valueInMilli: Long)
}
