/*
 * Implements ITracker on Google Analytics, choosing one of three property IDs at construction and
 * sending screen views, events and timings through that single Tracker. Gomo teams, as
 * SportsTypeUtils reports them, always get the Gomo property. Other teams get the prod or stage
 * property by the host of serverUrl. Screen views and events carry custom dimensions keyed by
 * DimensionIndex: the current team's role and, for Gomo teams, environment and sport type.
 */
package com.elrafen.core.analytics

import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder
import com.google.android.gms.analytics.HitBuilders.TimingBuilder
import com.google.android.gms.analytics.Tracker
import com.elrafen.core.SportsTypeUtils
import com.elrafen.ondeck.businesses.CacheDataManager

import java.net.URI

class GATrackerImpl(private val context: Context,
                    private val serverUrl: String):
    ITracker{
    private val gomoGAPropertyId = "GOMO_GA_PROPERTY_ID"
    private val ondeckGAProdPropertyId = "ONDECK_GA_PROD_PROPERTY_ID"
    private val ondeckGAStagePropertyId = "ONDECK_GA_STAGE_PROPERTY_ID"
    private val gomoProductUrl = "www.coachapp.example"
    /**
     * Compared exactly against the lowercased host, so any unlisted host, including other
     * subdomains, falls to the stage property.
     */
    private val availableProdHosts = arrayOf("www.clubsite.example",
        "au.clubsite.example",
        "uk.clubsite.example")

    private val tracker: Tracker
    /**
     * Built once in init and reused by the one-argument trackScreenView, so its dimension values
     * reflect the team and role at construction time.
     */
    private val screenViewBuilder: ScreenViewBuilder

    init {
        tracker = if(SportsTypeUtils.isGomoTeam()){
            GoogleAnalytics.getInstance(context).newTracker(gomoGAPropertyId)
        }else{
            val host = URI(serverUrl).host.lowercase()
            if(host in availableProdHosts){
                GoogleAnalytics.getInstance(context).newTracker(ondeckGAProdPropertyId)
            }else{
                GoogleAnalytics.getInstance(context).newTracker(ondeckGAStagePropertyId)
            }
        }

        screenViewBuilder = createScreenViewBuilder()
    }

    override fun trackScreenView(name: String) {
        tracker.setScreenName(name)
        tracker.send(screenViewBuilder.build())
    }

    override fun trackScreenView(name: String, dimensionValue: String) {
        tracker.setScreenName(name)
        // A fresh builder is made here so the GomoPos dimension is not left on the shared
        // screenViewBuilder for later screen views.
        tracker.send(createScreenViewBuilder()
            .setCustomDimension(DimensionIndex.GomoPos, dimensionValue).build())
    }

    override fun trackAction(category: String, action: String) {
        tracker.send(createEventBuilder()
            .setCategory(category)
            .setAction(action).build())
    }

    /**
     * A null label is sent as an empty string rather than left unset.
     */
    override fun trackAction(category: String, action: String, label: String?) {
        tracker.send(createEventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label?:"").build())
    }

    override fun trackAction(category: String, action: String, label: String?, value: Long) {
        tracker.send(createEventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label?:"")
            .setValue(value).build())
    }

    override fun trackTiming(category: String,
                             name: String,
                             label: String?,
                             valueInMilli: Long) {
        // Timings are built without the custom dimensions that screen views and events carry, and
        // name becomes the timing variable.
        tracker.send(TimingBuilder()
            .setCategory(category)
            .setValue(valueInMilli)
            .setVariable(name)
            .setLabel(label?:"").build())
    }

    private fun createScreenViewBuilder(): ScreenViewBuilder {
        val currentTeam = CacheDataManager.getCurrentTeam()
        // Role falls back to an empty string when there is no current team, authorization or role,
        // so dimension 1 is always set.
        val role = currentTeam?.authorization?.role?:""
        if(SportsTypeUtils.isGomoTeam()){
            val isProductGomo = serverUrl.contains(gomoProductUrl, ignoreCase = true)
            return ScreenViewBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
                .setCustomDimension(DimensionIndex.GomoEnvironment,
                    if(isProductGomo) "Production" else "Staging" )
                .setCustomDimension(DimensionIndex.GomoSportType,
                    if(SportsTypeUtils.isSportSwimming()) "Swim" else "Other" )
        }else{
            return ScreenViewBuilder().setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
        }
    }

    private fun createEventBuilder(): EventBuilder {
        val currentTeam = CacheDataManager.getCurrentTeam()
        val role = currentTeam?.authorization?.role?:""
        if(SportsTypeUtils.isGomoTeam()){
            val isProductGomo = serverUrl.contains(gomoProductUrl, ignoreCase = true)
            return EventBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
                .setCustomDimension(DimensionIndex.GomoEnvironment,
                    if(isProductGomo) "Production" else "Staging" )
                .setCustomDimension(DimensionIndex.GomoSportType,
                    if(SportsTypeUtils.isSportSwimming()) "Swim" else "Other" )
        }else{
            return EventBuilder().setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
        }
    }

    /**
     * Custom dimension slots 1, 3 and 4 are set by the builders above, and slot 2 only by the
     * two-argument trackScreenView.
     */
    interface DimensionIndex{
        companion object{
            const val SwimOfficeLevel = 1
            const val GomoPos = 2
            const val GomoEnvironment = 3
            const val GomoSportType = 4
        }
    }
}
