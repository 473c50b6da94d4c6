/*
 * Holds the Datadog client token, application id and variant name read from string resources, plus
 * an environment that starts empty and is overwritten by DatadogTracker each time the server
 * changes.
 */
package com.elrafen.core.analytics.datadog

import android.content.Context
import com.elrafen.core.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

data class DatadogConfig @Inject constructor(@ApplicationContext private val context: Context) {
    val clientToken = context.resources.getString(R.string.datadog_client_token)
    val applicationId = context.resources.getString(R.string.datadog_application_id)
    var environment = ""
    val variantName = context.resources.getString(R.string.datadog_variant_name)

    override fun toString(): String {
        return "clientToken: $clientToken, applicationId: $applicationId, environment: $environment, variantName: $variantName"
    }
}
