/*
 * Sends view, click and user events to a Datadog RUM monitor whose SDK instance is named after the
 * current environment. onEnvironmentChange stops the instance under the old name, picks
 * production, staging or dev from the server URL, initializes a new instance under that name with
 * consent granted, enables RUM and sets environment and server attributes. Every other call looks
 * up the instance and monitor by config.environment at call time, so before the first switch they
 * use the empty name. Calls with no Datadog counterpart are left empty.
 */
package com.elrafen.core.analytics.datadog

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.elrafen.core.analytics.ITracker
import com.elrafen.core.analytics.TrackUser
import com.elrafen.core.configs.EnvironmentConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DatadogTracker @Inject constructor(
    @ApplicationContext private val context: Context,
    private val config: DatadogConfig
) : ITracker {
    companion object {
        private const val PRODUCTION = "production"
        private const val STAGING = "staging"
        private const val DEV = "dev"
        private const val SERVER_URL_LABEL = "server_url"
        private const val ENV_LABEL = "environment"
        private const val TEAM_ALIAS_LABEL = "team_alias"
    }

    /**
     * Resolved on each access rather than cached, so after an environment switch it reaches the
     * monitor of the newly initialized instance.
     */
    private val rumMonitor: RumMonitor
        get() = GlobalRumMonitor.get(datadogInstance)

    private val datadogInstance: SdkCore
        get() = Datadog.getInstance(config.environment)

    /**
     * Built once at construction and reused every time RUM is enabled on a new instance.
     */
    val rumConfig: RumConfiguration = RumConfiguration.Builder(config.applicationId)
        .trackUserInteractions()
        .trackNonFatalAnrs(true)
        .trackBackgroundEvents(true)
        .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
        .build()

    override fun onEnvironmentChange(serverUrl: String) {
        // Must run before config.environment is overwritten, since the old name is the only handle
        // to the running instance.
        Datadog.stopInstance(config.environment)
        // The chosen label is also the instance name; a URL matching neither check ends up as
        // "dev".
        config.environment = when {
            EnvironmentConfig.isProductionServer(serverUrl) -> PRODUCTION
            EnvironmentConfig.isStagingServer(serverUrl) -> STAGING
            else -> DEV
        }
        // createConfiguration reads config.environment, so the assignment above has to come first.
        Datadog.initialize(
            config.environment,
            context,
            createConfiguration(serverUrl),
            TrackingConsent.GRANTED
        )
        Rum.enable(rumConfig, datadogInstance)

        // Removing before adding leaves only the latest environment and server URL on the monitor.
        rumMonitor.run {
            removeAttribute(ENV_LABEL)
            removeAttribute(SERVER_URL_LABEL)
            addAttribute(ENV_LABEL, config.environment)
            addAttribute(SERVER_URL_LABEL, serverUrl)
        }
    }

    override fun trackStartView(key: String, name: String) {
        rumMonitor.startView(key, name, mapOf("source" to "android"))
    }

    override fun trackStopView(key: String) {
        rumMonitor.stopView(key)
    }

    override fun trackAction(category: String, action: String) {
        // Every action is reported as a click, with action used both as the name and as an
        // attribute.
        rumMonitor.addAction(RumActionType.CLICK, action, mapOf("category" to category, "action" to action))
    }

    override fun trackLogInOutEvent(isLoggedIn: Boolean, trackUser: TrackUser?) {
        // A null user sets nothing, and isLoggedIn is never read, so a logout call changes nothing
        // here.
        trackUser?.run {
            datadogInstance.setUserInfo(id, name, null, mapOf(TEAM_ALIAS_LABEL to teamAlias))
        }
    }

    private fun createConfiguration(serverUrl: String): Configuration {
        return Configuration.Builder(
            config.clientToken,
            config.environment,
            config.variantName,
            serverUrl
        ).build()
    }

    /**
     * No Datadog equivalent; these do nothing.
     */
    override fun trackScreenView(name: String) {}
    override fun trackScreenView(name: String, dimensionValue: String) {}
    override fun trackAction(category: String, action: String, label: String?) {}
    override fun trackAction(category: String, action: String, label: String?, value: Long) {}
    override fun trackTiming(category: String, name: String, label: String?, valueInMilli: Long) {}
    override fun trackAdminLevelProperty(serverUrl: String, isParent: Boolean) {}
    override fun trackViewHelpEvent(isFromToaster: Boolean) {}
    override fun trackDismissViewHelpEvent() {}
}
