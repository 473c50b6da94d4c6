/*
 * Holds the list of server environments and the chosen environment and server locator, persisted
 * across launches as Gson JSON in PersistenceManager. The environments come from the
 * url_server_domains string array and are sorted by numeric value. Kotlin runs object initializers
 * in textual order, so `environments` is built before the init block restores the saved choice;
 * that init block depends on the list. Any saved or chosen environment is resolved back to the
 * matching list entry by value, falling back to the first entry. The locator is stored as given,
 * and it is removed from storage when set to null.
 */
package com.elrafen.core.configs

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.utilities.CommonHelper

import edu.emory.mathcs.backport.java.util.Collections

import java.io.Serializable
import java.net.URI

import org.apache.commons.lang.StringUtils

object EnvironmentConfig {
    private const val KEY_CURRENT_ENVIRONMENT = "KEY_CURRENT_ENVIRONMENT"
    private const val KEY_CURRENT_LOCATOR = "KEY_CURRENT_LOCATOR"

    private val availableProdHosts = arrayOf(
        "www.sportsapp.example",
        "uk.sportsapp.example"
    )

    private val availableStagingHosts = arrayOf(
        "www-staging.sportsapp.example"
    )

    /**
     * Assigned in init and by saveEnvironment, and always to an element of `environments`.
     */
    lateinit var currentEnvironment: Environment
        private set
    val environments: List<Environment> = loadEnvironments()
    var serverLocator: ServerLocator? = null
        private set

    fun isProductionServer(serverUrl: String): Boolean {
        // The URL must parse and have a host. Host matching is case-insensitive, because only
        // lowercased names are listed.
        return availableProdHosts.contains(URI(serverUrl).host.lowercase())
    }

    fun isStagingServer(serverUrl: String): Boolean {
        return availableStagingHosts.contains(URI(serverUrl).host.lowercase())
    }

    fun saveEnvironment(environment: Environment) {
        // The JSON of the argument is stored, but only its value is used on restore, so the
        // in-memory choice is always the list's own instance.
        PersistenceManager.putString(KEY_CURRENT_ENVIRONMENT, CommonHelper.getGson().toJson(environment))
        currentEnvironment = getEnvironment(environment.value)
    }

    fun saveServerLocator(locator: ServerLocator?) {
        if(null == locator)
            PersistenceManager.removeKey(KEY_CURRENT_LOCATOR)
        else
            PersistenceManager.putString(KEY_CURRENT_LOCATOR, CommonHelper.getGson().toJson(locator))
        serverLocator = locator
    }

    /**
     * If no entry has value 0, this returns the first entry, which has the lowest value.
     */
    private fun defaultEnvironment(): Environment = getEnvironment(0)

    private fun getEnvironment(id: Int): Environment {
        // Unknown ids fall back to the first entry. first() throws if the array produced no
        // environments.
        return environments.firstOrNull { id == it.value } ?: environments.first()
    }

    private fun loadEnvironments(): List<Environment> {
        val environmentDomains = CoreAppService.getInstance().applicationContext.resources.getStringArray(R.array.url_server_domains)
        // Blank-free entries must have at least six pipe-separated fields and a numeric first
        // field, or parsing throws. For example, "2|Staging|u|i|d|true" gives value 2 with
        // hasLocator true. Only "true", in any case, gives a true hasLocator.
        return environmentDomains.filterNot { StringUtils.isEmpty(it) }
            .map {
                // Format: value|name|url|imgUrl|domainUrl|hasLocator
                val component = it.split(Regex("[|]")).toTypedArray()
                return@map Environment.build(
                    component[0].toInt(), component[1], component[2], component[3], component[4],
                    component[5].toBoolean()
                )
            }
            .apply {
                // Sorts the mapped list in place by value ascending, so index 0 holds the lowest
                // value.
                Collections.sort(this) { environment1, environment2 ->
                    SortUtil.compareNumber(
                        (environment1 as? Environment)?.value ?: 0,
                        (environment2 as? Environment)?.value ?: 0
                    )
                }
            }
    }

    class Environment private constructor(
        var value: Int,
        var name: String,
        var url: String,
        var imgUrl: String,
        var domainUrl: String,
        private var hasLocator: Boolean
    ) : Serializable {

        /**
         * Tests only the numeric value, not the host lists above.
         */
        fun isProductServer() = value == 0
        fun hasLocator() = hasLocator

        companion object {
            fun build(
                bValue: Int,
                bName: String,
                bUrl: String,
                bImageUrl: String,
                bdomainUrl: String,
                hasLocator: Boolean
            ): Environment {
                return Environment(bValue, bName, bUrl, bImageUrl, bdomainUrl, hasLocator)
            }
        }
    }

    init {
        val json = PersistenceManager.getString(KEY_CURRENT_ENVIRONMENT)
        // A blank stored value means nothing was saved, so the default is used. A saved value
        // missing from the current list falls back to the first entry.
        currentEnvironment = if (json.isNotBlank()) {
            val e = CommonHelper.getGson().fromJson(json, Environment::class.java)
            getEnvironment(e.value)
        } else
            defaultEnvironment()

        val locatorJson = PersistenceManager.getString(KEY_CURRENT_LOCATOR)
        serverLocator =
            if (locatorJson.isNotBlank()) CommonHelper.getGson().fromJson(locatorJson, ServerLocator::class.java) else null
    }
}
