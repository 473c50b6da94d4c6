/*
 * Fetches Remote Config for one FirebaseApp, activates it, and then runs a fixed series of readers
 * that each parse one key into shared application state in OnDeckConfiguration,
 * ApplicationDataManager and CalendarDataManger. fetchConfig is the only entry point that drives
 * these readers, and its optional listener is told the outcome. Most list readers clear their
 * target before parsing, so an empty or malformed value leaves that list empty rather than stale.
 * getHelpUrl and the companion helpers read the affiliation_help key on demand, picking a network
 * entry and a role key from the app type and the user's permissions.
 */
package com.elrafen.core.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
**
**  FirebaseRemoteConfig
**  property name: affiliation_upgrade
**  ------------------------------------------------------------------
**  {"<package name>":{
**  "force":{"minimumAcceptedVersionCode":"<version code>","alertTitle":"<title>","alertMessage":"<message>"},
**  "optional":{"minimumAcceptedVersionCode":"<version code>","alertTitle":"<title>","alertMessage":"<message>"}
**  }}
 */

class FirebaseRemoteConfigService constructor(firebaseApp: FirebaseApp
)
{
    /**
     * Bound to the FirebaseApp passed in rather than the default app, so each service instance
     * reads that project's parameters.
     */
    private val remoteConfig : FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)

    init {
        // A minimum fetch interval of 0 lets fetches go to the server; the returned Task is not
        // awaited, and fetchConfig passes its own interval to fetch() anyway.
        var settings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()
        remoteConfig.setConfigSettingsAsync(settings)
    }

    /**
     * cacheExpiration is the minimum fetch interval in seconds for this call, e.g. 3600 reuses
     * values fetched within the last hour without going to the network. The listener is optional
     * and may be null.
     */
    fun fetchConfig(cacheExpiration : Long, firRemoveCallback: FirRemoteListener?)
    {
        // The outer listener runs on both success and failure, so both branches below must handle
        // the callback.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener{ task -> run {

            if (task.isSuccessful) {
                LogUtils.i("SportsMotion FirebaseRemoteConfig fetch success: ${task.isSuccessful}")
                // The readers below run once the activate() Task has completed.
                remoteConfig.activate().addOnCompleteListener {
                // The readers run in this order, one after another. The JSON readers catch their
                // own JSONException, so a malformed key does not stop the readers after it. This
                // listener runs when activate() completes, whether or not activation succeeded,
                // and the readers then see whatever values are active.
                getFirebaseUpgradeVersion()
                getFirebaseRemoteConfigDeclare()
                getFirebaseRemoteConfigRunmeetV2()
                getFirebaseRemoteTeamFeed()
                getFirebaseRemoteScrapbook()
                getFirebaseRemotePushNotification()
                getFirebaseRemoteConfigCCPAExtended()
                getFirebaseInstanceFiltersExceptions()
                getFirebaseUnsupportedCreditCardBrands()
                getFirebaseRemoteConfigBPIDisabled()
                getFirebaseCalendarRefreshInterval()
                getFirebaseStateCachingConfiguration()
                // On success the listener is told after every reader has applied its key.
                firRemoveCallback?.onConfigLoaded(true)
                }

            } else {
                LogUtils.i("SportsMotion FirebaseRemoteConfig fetch failed - $task")
            }
            // On failure the listener is told here.
            if (!task.isSuccessful && firRemoveCallback != null) {
                firRemoveCallback.onConfigLoaded(task.isSuccessful)
            }
        }
        }

    }

    /**
     * Single callback. It receives true once activation has finished and every reader has run, or
     * false when the fetch itself fails.
     */
    interface FirRemoteListener
    {
        fun onConfigLoaded(success : Boolean)
    }

    private fun getFirebaseUpgradeVersion()
    {
        // An empty value returns at once and keeps any upgrade versions set earlier, because
        // nothing is cleared here.
        val affiliationJson = remoteConfig.getString("affiliation_upgrade")
        if (affiliationJson.length == 0)
            return
        try {
            val affiliation = JSONObject(affiliationJson)
            val packageName = CoreAppService.getInstance().packageName
            // Looks up the entry under this app's own package name; a missing entry throws and is
            // caught below, which leaves both versions unchanged.
            val appJSONObject = affiliation.getJSONObject(packageName)
            val force = appJSONObject.getJSONObject("force")
            // getInt accepts the quoted numbers shown in the format above, e.g.
            // "minimumAcceptedVersionCode":"120" yields 120.
            val forcedVersionCode = force.getInt("minimumAcceptedVersionCode")
            LogUtils.i("OnDeck force upgrade versionCode=$forcedVersionCode")
            // The force version is stored before the optional block is read, so a missing or
            // broken "optional" object still leaves the new force version in place.
            OnDeckConfiguration.setForceUpgradeVersion(OnDeckConfiguration.UpgradeVersion(forcedVersionCode, force.getString("alertTitle"), force.getString("alertMessage")))

            val optional = appJSONObject.getJSONObject("optional")
            val optionalVersionCode = optional.getInt("minimumAcceptedVersionCode")
            LogUtils.i("OnDeck optional upgrade versionCode=$optionalVersionCode")
            OnDeckConfiguration.setOptionalUpgradeVersion(OnDeckConfiguration.UpgradeVersion(optionalVersionCode, optional.getString("alertTitle"), optional.getString("alertMessage")))
        }catch (e : JSONException){e.printStackTrace()}
    }

    /*
    **
    **  FirebaseRemoteConfig
    **  property name: event_declare_feature
    **  ------------------------------------------------------------------
    **  {"declare" : ["<team id>", ...]}
    **
     */
    private fun getFirebaseRemoteConfigDeclare()
    {

        // Cleared first, so a missing, empty or malformed value leaves no team enabled. If parsing
        // fails part-way, the teams appended before the failing element stay in the list.
        OnDeckConfiguration.getDeclareEnabledTeams().clear()
        val eventDeclareFeatureJSON = remoteConfig.getString("event_declare_feature")

        if (!android.text.TextUtils.isEmpty(eventDeclareFeatureJSON)) {
            try {

                val tokens = JSONObject(eventDeclareFeatureJSON)
                // Throws when the "declare" array is absent, and the catch below then leaves the
                // list empty.
                val declareEnabledJsonArray = tokens.getJSONArray("declare")

                if (declareEnabledJsonArray != null) {
                    if (declareEnabledJsonArray.length() > 0) {
                        val lenght = declareEnabledJsonArray.length()

                        for(i in 0 until lenght)
                        {
                            OnDeckConfiguration.appendDeclareEnabledTeam(declareEnabledJsonArray.getString(i))
                            LogUtils.i("OnDeck declare enabled=${declareEnabledJsonArray.getString(i)}")
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /*
    **
    **  FirebaseRemoteConfig
    **  property name: runmeet_v2
    **  ------------------------------------------------------------------
    **  {"enabled" : ["<team id>", ...]}
    **
     */
    private fun getFirebaseRemoteConfigRunmeetV2()
    {

        // Same clear-then-append pattern as the declare reader, reading team ids from the
        // "enabled" array.
        OnDeckConfiguration.getRunmeetV2EnabledTeams().clear()
        val runmeetV2FeatureJSON = remoteConfig.getString("runmeet_v2")

        if (!android.text.TextUtils.isEmpty(runmeetV2FeatureJSON)) {
            try {

                val tokens = JSONObject(runmeetV2FeatureJSON)
                val runmeetJsonArray = tokens.getJSONArray("enabled")

                if (runmeetJsonArray != null) {
                    if (runmeetJsonArray.length() > 0) {
                        val length = runmeetJsonArray.length()

                        for(i in 0 until length)
                        {
                            OnDeckConfiguration.appendRunmeetV2Enabled(runmeetJsonArray.getString(i))
                            LogUtils.i("OnDeck runmeet enabled=${runmeetJsonArray.getString(i)}")
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /*
    **
    **  FirebaseRemoteConfig
    **  property name: team_feed
    **  ------------------------------------------------------------------
    **  a JSON object, optionally wrapped in quotes
    **
     */
    private fun getFirebaseRemoteTeamFeed()
    {

        // The team_feed value may arrive wrapped in quotes, e.g. "{...}" with surrounding quotes,
        // which are stripped before the brace check.
        var teamFeedFeatureJSON = remoteConfig.getString("team_feed")

        if (!android.text.TextUtils.isEmpty(teamFeedFeatureJSON)) {

            // trim the special characters ""
            if(teamFeedFeatureJSON.startsWith("\"")) {
                // Removes only one leading quote. A value that is a single quote character becomes
                // empty, fails the brace check and is only logged.
                teamFeedFeatureJSON = teamFeedFeatureJSON.substring(1, teamFeedFeatureJSON.length)
            }
            if(teamFeedFeatureJSON.endsWith("\"")) {
                teamFeedFeatureJSON = teamFeedFeatureJSON.substring(0, teamFeedFeatureJSON.length-1)
            }

            if(teamFeedFeatureJSON.startsWith("{") && teamFeedFeatureJSON.endsWith("}")){
                // The enabled-teams list is cleared only when the value looks like an object, so a
                // non-object value leaves the earlier list in place.
                OnDeckConfiguration.getTeamFeedEnabledTeams().clear()
                val teamFeedDto = ApplicationDataManager.processTeamFeedSettings(teamFeedFeatureJSON)
                if (teamFeedDto != null) {
                    ApplicationDataManager.persistTeamFeedSettings(teamFeedDto)
                    // Subscribers of the default EventBus receive "team_feed_config" only after
                    // the settings have been persisted, and only when parsing returned a result.
                    EventBus.getDefault().post(MessageEvent("team_feed_config"))
                }
            } else {
                LogUtil.d("team feed config value --> $teamFeedFeatureJSON")
            }
        }
    }

    /*
    **
    **  FirebaseRemoteConfig
    **  property name: scrapbook
    **  ------------------------------------------------------------------
    **  {"enabled" : ["<team id>", ...]}
    **
     */
    private fun getFirebaseRemoteScrapbook()
    {

        // Same clear-then-append pattern as the declare reader, filling the scrapbook team list
        // from "enabled".
        OnDeckConfiguration.getScrapbookEnabledTeams().clear()
        val scrapbookEnabledJSON = remoteConfig.getString("scrapbook")

        if (!android.text.TextUtils.isEmpty(scrapbookEnabledJSON)) {
            try {

                val tokens = JSONObject(scrapbookEnabledJSON)
                val scrapbookJsonArray = tokens.getJSONArray("enabled")

                if (scrapbookJsonArray != null) {
                    if (scrapbookJsonArray.length() > 0) {
                        val lenght = scrapbookJsonArray.length()

                        for(i in 0 until lenght)
                        {
                            OnDeckConfiguration.appendScrapbookEnabled(scrapbookJsonArray.getString(i))
                            LogUtils.i("OnDeck scrapbook enabled=${scrapbookJsonArray.getString(i)}")
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /*
    **
    **  FirebaseRemoteConfig
    **  property name: push_message_types
    **
     */
    private fun getFirebaseRemotePushNotification()
    {
        // There is no empty check here; the raw string, possibly empty, goes straight to
        // processPushNotificationSettings.
        val pushMessageTypes = remoteConfig.getString("push_message_types")
        LogUtils.i("OnDeck FirebaseRemotePushNotification messageTypes=$pushMessageTypes")

        val pushNotificationDto = ApplicationDataManager.processPushNotificationSettings(pushMessageTypes)
        // When parsing returns null, nothing is persisted and the earlier push settings stay.
        if (pushNotificationDto != null) {
            ApplicationDataManager.persistPushNotificationSettings(pushNotificationDto)
        }
    }


    /*
    **
    **  FirebaseRemoteConfig
    **  property name: ccpa_extended
    **
    */
    private fun getFirebaseRemoteConfigCCPAExtended():Boolean
    {
        // getBoolean yields false when the key has no value, so ccpaExtended is reset to false in
        // that case. fetchConfig ignores the return value.
        val ccpaExtended = remoteConfig.getBoolean("ccpa_extended")
        LogUtils.i("OnDeck ccpa_extended=$ccpaExtended")

        ApplicationDataManager.ccpaExtended = ccpaExtended
        return ccpaExtended
    }


    /*
   **
   **  FirebaseRemoteConfig
   **  property name: instant_filters_exceptions
   **  ------------------------------------------------------------------
   **  {"<filter key>" : ["<team id>", ...]}
   **
    */
    private fun getFirebaseInstanceFiltersExceptions()
    {
        // The stored map is replaced with an empty one first, so a missing or malformed value
        // leaves no exceptions.
        OnDeckConfiguration.setInstantFiltersExceptionsMap(HashMap<String, List<String>>())
        val instantFiltersExceptionsJson = remoteConfig.getString("instant_filters_exceptions")
        // Only values that are JSON arrays are kept. For example,
        // {"sport":["t1","t2"],"flag":true} becomes a map with the single entry sport -> [t1, t2].
        val instantFiltersExceptions = HashMap<String, List<String>>()

        if (!android.text.TextUtils.isEmpty(instantFiltersExceptionsJson)) {
            try {
                val tokens = JSONObject(instantFiltersExceptionsJson)
                val keys= tokens.keys()
                while(keys.hasNext()){
                    val _field = keys.next()
                    val _value = tokens.get(_field)
                    if (_value is JSONArray) {
                        val jsonArray : JSONArray = _value
                        val list = ArrayList<String>()
                        val lenght = jsonArray.length()
                        for(i in 0 until lenght)
                        {
                            list.add(jsonArray.getString(i))
                        }
                        instantFiltersExceptions[_field] = list
                    }
                    // The same map instance is stored again after each key, so if a later key
                    // throws, the stored map still holds every key parsed before it.
                    OnDeckConfiguration.setInstantFiltersExceptionsMap(instantFiltersExceptions)
                    LogUtils.i("OnDeck scrapbook enabled=${instantFiltersExceptions.size}")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /*
   **
   **  FirebaseRemoteConfig
   **  property name: unsupported_credit_card_brands
   **  ------------------------------------------------------------------
   **  ["<brand>", ...]
   **
    */
    private fun getFirebaseUnsupportedCreditCardBrands()
    {
        // Unlike the other list keys, this value is a top-level JSON array rather than an object.
        // The list is cleared first with the same effect on empty or bad input.
        OnDeckConfiguration.setUnsupportedCreditCardBrands(ArrayList<String>())
        val unsupportedCreditCardBrandsJson = remoteConfig.getString("unsupported_credit_card_brands")

        if (!android.text.TextUtils.isEmpty(unsupportedCreditCardBrandsJson)) {
            try {

                val jsonArray = JSONArray(unsupportedCreditCardBrandsJson)
                val lenght = jsonArray.length()

                for(i in 0 until lenght)
                {
                    OnDeckConfiguration.appendUnsupportedCreditCardBrands(jsonArray.getString(i))
                    LogUtils.i("appendUnsupportedCreditCardBrands=${jsonArray.getString(i)}")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /*
    **
    **  FirebaseRemoteConfig
    **  property name: bpiDisabled
    **  ------------------------------------------------------------------
    **  {"disabled" : ["<team id>", ...]}
    **
     */
    private fun getFirebaseRemoteConfigBPIDisabled()
    {

        // Reset first; a missing "disabled" array throws, is caught, and leaves no team disabled.
        OnDeckConfiguration.resetTeamBPIDisabledList()
        val config = remoteConfig.getString("bpiDisabled")

        if (!android.text.TextUtils.isEmpty(config)) {
            try {

                val tokens = JSONObject(config)
                val jsonArray = tokens.getJSONArray("disabled")

                if(jsonArray.length() > 0){

                    val jArrLen = jsonArray.length()
                    for (i in 0 until jArrLen) {
                        OnDeckConfiguration.appendBPIDisabledTeam(jsonArray.getString(i))
                        LogUtils.i("OnDeck BPI disabled=${jsonArray.getString(i)}")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns the raw affiliation_help string unparsed, empty when the key has no value.
     */
    fun getHelpVersionConfig() = remoteConfig.getString("affiliation_help")
    /*
   **
   **  FirebaseRemoteConfig
   **  property name: affiliation_help
   **  ------------------------------------------------------------------
   **  {"<affiliation network>" : {"<help array key>" : [{"<have_roles|no_roles>" : {"link" : "<url>"}}]}}
   **
   */
    fun getHelpUrl() : String
    {
        var result : String

        // Path: network object, then help array, then the first element only, then the role
        // object, then "link". For example, a Soccer Shots app whose user has the permission reads
        // affiliation_soccershots.help_urls[0].have_roles.link.
        val extrasStorage = remoteConfig.getString("affiliation_help")
        if (extrasStorage.length > 0) {
            try {
                val affiliation = JSONObject(extrasStorage)

                // The motion network's array key comes from a string resource; the other network
                // uses the literal "help_urls".
                val helpJson = affiliation.getJSONObject(getAffiliationNetwork()).getJSONArray(if (isMotionNetwork()) UIHelper.getResourceString(R.string.remote_help) else "help_urls")

                if (helpJson.length() > 0) {
                    val help: JSONObject = helpJson.getJSONObject(0)
                    // Any missing level along the path throws JSONException, which is caught below
                    // so the method falls through to an empty result.
                    result = help.getJSONObject(getHelpUrlKey()).getString("link")
                } else
                    return ""

                LogUtils.i("OnDeck help=$result")
                return result

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    private fun getFirebaseCalendarRefreshInterval() {
        // getLong yields 0 when the key has no value.
        val calendarRefreshInterval = remoteConfig.getLong("calendar_refresh_interval")
        LogUtils.i("OnDeck getFirebaseCalendarRefreshInterval calendar_refresh_interval=$calendarRefreshInterval")

        // Zero or negative values keep the current interval. Positive values are scaled by 1000,
        // e.g. 300 becomes 300000.
        if (calendarRefreshInterval > 0) {
            CalendarDataManger.autoReloadCalendarInterval = calendarRefreshInterval * 1000
        }
    }


    private fun getFirebaseStateCachingConfiguration() {
        val extrasStorage = remoteConfig.getString("app_state_caching_configuration")
        if (extrasStorage.isEmpty())
            return

        try {
            val jsonObj = JSONObject(extrasStorage)
            val packageName = CoreAppService.getInstance().packageName
            // Keyed by this app's package name; a missing entry or field throws and leaves the
            // caching configuration unchanged.
            val config: JSONObject = jsonObj.getJSONObject(packageName)
            val isSupportAppStateCaching = config.getBoolean("support_app_state_caching")
            val appStateCachingPeriodDuration = config.getInt("app_state_caching_period_duration")
            // The period is read in minutes and converted to milliseconds, e.g. 15 becomes 15 * 60
            // * 1000 = 900000.
            ApplicationDataManager.cachingConfiguration
                .setConfiguration(isSupportAppStateCaching, appStateCachingPeriodDuration * 60 * 1000L)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Returns exactly one of two network keys: the Soccer Shots key for that app type, and the
         * motion key for every other app.
         */
        fun getAffiliationNetwork(): String {
            val ctx = CoreAppService.getInstance().applicationContext
            return if (SportsTypeUtils.isAffiliationSoccerShotApp(ctx)) "affiliation_soccershots" else "affiliation_motion"
        }

        fun isMotionNetwork() = getAffiliationNetwork() == "affiliation_motion"

        /**
         * Selects which link object getHelpUrl reads, depending on whether the logged-in account
         * holds the named permission.
         */
        fun getHelpUrlKey() = if(PermissionHelper.isAllow("ama_Logged_Account_Has_Permissions")) "have_roles" else "no_roles"
    }

}
