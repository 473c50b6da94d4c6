/*
 * Sends screen views, events and timings to a Google Analytics tracker chosen once at
 * construction. Gomo teams get one property; otherwise the host of serverUrl picks the prod or
 * stage property, and a malformed URL makes the constructor throw URISyntaxException. Screen views
 * and events carry the current team's role as a custom dimension, plus environment and sport type
 * for Gomo teams, recomputed on every hit. The login, help, admin-level and view start/stop calls
 * do nothing.
 */
package com.elrafen.core.analytics.firebase

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.analytics.ITracker
import com.elrafen.core.analytics.TrackUser
import com.elrafen.ondeck.businesses.CacheDataManager
import java.net.URISyntaxException
import java.util.Locale

class GATrackerImpl @Throws(URISyntaxException::class) constructor(private val context: Context, private val serverUrl: String) : ITracker {
    private val gomoGAPropertyId = "GOMO_GA_PROPERTY_ID"
    private val gomoProductUrl = "www.clubhub.example"

    private val ondeckGAProdPropertyId =  "ONDECK_GA_PROD_PROPERTY_ID"
    private val ondeckGAStagePropertyId = "ONDECK_GA_STAGE_PROPERTY_ID"

    private val availableProdHosts = arrayOf("www.swimclub.example", "au.swimclub.example", "uk.swimclub.example")

    /**
     * Fixed after init: later changes of team type or server do not switch the property, even
     * though the per-hit dimensions do follow them.
     */
    private val tracker : Tracker
    init {
        tracker = if(SportsTypeUtils.isGomoTeam()) {
            GoogleAnalytics.getInstance(context).newTracker(gomoGAPropertyId)
        } else {
            val uri = java.net.URI(serverUrl)
            if(uri.host.lowercase(Locale.ROOT) in availableProdHosts) {
                GoogleAnalytics.getInstance(context).newTracker(ondeckGAProdPropertyId)
            } else GoogleAnalytics.getInstance(context).newTracker(ondeckGAStagePropertyId)
        }
    }

    override fun trackScreenView(name: String) {
        tracker.screenName = name
        tracker.send(createScreenViewBuilder().build())
    }

    override fun trackScreenView(name: String, dimensionValue: String) {
        tracker.screenName = name
        // dimensionValue fills slot 2 on top of the dimensions set by createScreenViewBuilder.
        tracker.send(createScreenViewBuilder().setCustomDimension(DimensionIndex.GomoPos, dimensionValue).build())
    }

    override fun trackAction(category: String, action: String) {
        tracker.send(createEventBuilder().setCategory(category).setAction(action).build())
    }

    override fun trackAction(category: String, action: String, label: String?) {
        // A null label is sent as an empty string.
        tracker.send(createEventBuilder().setCategory(category).setAction(action).setLabel(label?:"").build())
    }

    override fun trackAction(category: String, action: String, label: String?,  value: Long) {
        tracker.send(createEventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label?:"")
            .setValue(value)
            .build())
    }

    override fun trackTiming(category: String, name: String, label: String?, valueInMilli: Long) {
        // Timings bypass the shared builders, so they carry no custom dimensions.
        tracker.send(HitBuilders.TimingBuilder()
            .setCategory(category)
            .setValue(valueInMilli)
            .setVariable(name)
            .setLabel(label?:"")
            .build())
    }

    private fun createScreenViewBuilder(): HitBuilders.ScreenViewBuilder {
        // Role of the cached current team, or empty when there is no team, authorization or role.
        val POS = CacheDataManager.getCurrentTeam()?.authorization?.role ?: ""

        return if(SportsTypeUtils.isGomoTeam()) {
            val isProduction = serverUrl.contains(gomoProductUrl, true)
            HitBuilders.ScreenViewBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, POS)
                .setCustomDimension(DimensionIndex.GomoEnvironment, if (isProduction) "Production" else "Staging")
                .setCustomDimension(DimensionIndex.GomoSportType, if(SportsTypeUtils.isSportSwimming()) "Swim" else "Other")
        } else {
            HitBuilders.ScreenViewBuilder().setCustomDimension(DimensionIndex.SwimOfficeLevel, POS)
        }

    }

    /**
     * Sets the same dimensions as createScreenViewBuilder but on an event hit; both must change
     * together for screen views and events to stay comparable.
     */
    private fun createEventBuilder() : HitBuilders.EventBuilder {
        val POS = CacheDataManager.getCurrentTeam()?.authorization?.role ?: ""

        return if(SportsTypeUtils.isGomoTeam()) {
            val isProduction = serverUrl.contains(gomoProductUrl, true)
            HitBuilders.EventBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, POS)
                .setCustomDimension(DimensionIndex.GomoEnvironment, if (isProduction) "Production" else "Staging")
                .setCustomDimension(DimensionIndex.GomoSportType, if (SportsTypeUtils.isSportSwimming()) "Swim" else "Other")
        } else {
            HitBuilders.EventBuilder().setCustomDimension(DimensionIndex.SwimOfficeLevel, POS)
        }
    }

    /**
     * The property is fixed at construction, so server changes are ignored.
     */
    override fun onEnvironmentChange(serverUrl: String) {}

    override fun trackAdminLevelProperty(serverUrl: String, isParent: Boolean) {}

    override fun trackDismissViewHelpEvent() {}

    override fun trackLogInOutEvent(isLoggedIn: Boolean, trackUser: TrackUser?) {}

    override fun trackStartView(key: String, name: String) {}

    override fun trackStopView(key: String) {}

    override fun trackViewHelpEvent(isFromToaster: Boolean) {}

    /**
     * Slot 1 is set on every screen view and event, 3 and 4 only for Gomo teams, and 2 only by the
     * two-argument trackScreenView.
     */
    interface DimensionIndex {
        companion object {
            const val SwimOfficeLevel = 1
            const val GomoPos = 2
            const val GomoEnvironment = 3
            const val GomoSportType = 4
        }
    }
}
