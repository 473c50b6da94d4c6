/*
 * Builds the settings screen as a flat list of headers, switches, navigation links and one state
 * row, and publishes it through a LiveData flag. The list is built once at once without
 * notification settings, then rebuilt when the notification settings arrive from UserDataManager
 * on an IO coroutine. Which privacy links appear depends on the region of the logged team's
 * country, fixed once at construction. Switch changes update linked notification switches in
 * place, and saveSettings writes the switch values back to ApplicationDataManager and to the
 * notification settings request.
 */
package com.elrafen.core.ui.settings

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.managers.TeamFeatureModuleManager
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.addNotNull
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.NotificationSetting
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingNavigateItem
import com.elrafen.ondeck.entities.SettingReorderType
import com.elrafen.ondeck.entities.SettingStateItem
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class SettingsFragmentViewModel: BaseViewModel() {

    /**
     * Holds the country code and region. At most one of isEU, isUS and isGlobal is true, and all
     * three are false for any other region.
     */
    private class SettingRegionConfig(val countryCode: String, val countryRegion: CountryRegionUtils.Companion.CountryRegion) {
        val isEU: Boolean
            get() = this.countryRegion == CountryRegionUtils.Companion.CountryRegion.EU
        val isUS: Boolean
            get() = this.countryRegion == CountryRegionUtils.Companion.CountryRegion.US
        val isGlobal: Boolean
            get() = this.countryRegion == CountryRegionUtils.Companion.CountryRegion.Global

        fun logCountryConfig() {
            LogUtils.d("OneTrust | countryOfTeam ==> countryCode: $countryCode | region $countryRegion")
            LogUtils.d(this.toString())
        }

        override fun toString(): String {
            return "OneTrust | setting config ==> isGlobal $isGlobal | isEu $isEU | isUS $isUS"
        }
    }

    /**
     * The last loaded notification settings, or null when they are not loaded, could not be
     * fetched or the team is not enabled. saveSettings writes switch values into this same object.
     */
    private var notificationSetting: NotificationSetting? = null
    /**
     * Runs the notification fetch and save on IO threads; SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    val modelScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Replaced as a whole on each load; switchSetting, swValue and the toggle logic read and
     * change the items of this list.
     */
    var settings: List<SettingItem> = mutableListOf()

    /**
     * Set to true whenever the list has items, so observers redraw after each load, reload or
     * switch change.
     */
    var onSettingChanged = MutableLiveData<Boolean>()

    /**
     * Assigned in init before any method can build the list, so the privacy branches always see a
     * region.
     */
    private val regionConfig: SettingRegionConfig

    companion object {
        private const val KEY_TOGGLE_PREFERED_NAME = "isUsingPreferredName"
        private const val KEY_RECEIVE_NOTIFICATION = "isReceiveNotifications"
        private const val KEY_NOTIF_PARENT_SG = "isSFParent"
        private const val KEY_NOTIF_ENITIRE_TEAM = "isEntireTeam"
        private const val KEY_NOTIF_LOCATIONS_ROSTERS = "isMyRosterGroupsAndLocations"

        /**
         * Each link is read from resources once, when the companion is first used.
         */
        val LINK_PRIVACY_POLICY = UIHelper.getResourceString(R.string.url_privacy_policy_in_team)
        val LINK_AD_CHOICES = UIHelper.getResourceString(R.string.url_ad_choices)
        val LINK_CA_CHOICES = UIHelper.getResourceString(R.string.url_ca_choices)
        val LINK_DO_NOT_SELL = UIHelper.getResourceString(R.string.url_account_deletion)
        val LINK_COOKIES = UIHelper.getResourceString(R.string.url_cookies)
        val LINK_TERMS_OF_SERVICE = UIHelper.getResourceString(R.string.url_term_of_use)
        val LINK_ACCOUNT_DELETION = UIHelper.getResourceString(R.string.url_account_deletion)

        /**
         * Turns a blank link into null, so the let blocks in buildSettings drop an item whose link
         * is empty.
         */
        fun getResUrlNotBlank(key: String): String? {
            return key.ifBlank {null}
        }
    }

    init {
        val countryOfTeam = CacheDataManager.getCurrentLoggedTeam().iOS3166Alpha2CountryCode.orEmpty()
        // A logged team with no country code gets the Global region, as any unknown code does.
        val countryRegion = CountryRegionUtils.getCountryByAlpha2Code(countryOfTeam).regionCode
        regionConfig = SettingRegionConfig(countryOfTeam, countryRegion)
        regionConfig.logCountryConfig()
    }

    override fun onCleared() {
        modelScope.cancel()
        super.onCleared()
    }

    /**
     * Order is account header, preferred-name switch, security header, terms, privacy, OneTrust
     * links, biometric switch and account deletion. A non-null notificationSetting adds its block
     * after the preferred-name switch. Initial switch states come from appSetting and
     * ApplicationDataManager.
     */
    open fun buildSettings(notificationSetting: NotificationSetting?): MutableList<SettingItem> {
        val settings = mutableListOf<SettingItem>()

        settings.add(SettingItem(fieldKey = "account_group", getString(R.string.title_setting_accounts_members)))
        settings.add(
            SwitchSettingItem(
                KEY_TOGGLE_PREFERED_NAME,
                getString(R.string.show_member_preferred_name),
                appSetting.isMemberPreferredNameDisplayed
            )
        )

        settings.add(SettingItem(fieldKey = "security_group", getString(R.string.title_setting_security_term_privacy)))
        getResUrlNotBlank(LINK_TERMS_OF_SERVICE)?.let {url ->
            val text = getString(R.string.terms_of_service)
            settings.add(SettingNavigateItem("term", text).apply{
                data = SettingAdditionData(fieldKey, url, text, "terms_use")
            })
        }

        // The label depends on whether the CCPA period has expired.
        getResUrlNotBlank(LINK_PRIVACY_POLICY)?.let {url ->
            val text = getString(if (ApplicationDataManager.isCCPAExpired()) R.string.label_setting_privacy else R.string.label_setting_privacy_new)
            settings.add(SettingNavigateItem("privacyPolicy", text).apply{
                data = SettingAdditionData(fieldKey, url, text, "privacy_policy")
            })
        }

        // All OneTrust items are added only when OneTrust is enabled.
        if(OneTrustService.onetrustEnable){
            val doNotSell = doNotSellTitle()

            // US, EU and Global regions get a single item with a region title and no link data;
            // any other region gets the cookie notice link instead, if that link is not blank.
            if(doNotSell.isNotEmpty()) settings.add(SettingNavigateItem("doNotSell", doNotSell, doNotSellIconRes()))
            else getResUrlNotBlank(LINK_COOKIES)?.let {url ->
                val text = getString(R.string.cookie_notice)
                settings.add(SettingNavigateItem("cookieNotice", text).apply {
                    // Inside apply, title is the item's own title, so the screen title equals the
                    // text; gaAction stays empty.
                    data = SettingAdditionData(fieldKey, url, title)
                })
            }

            getResUrlNotBlank(LINK_AD_CHOICES)?.let {url ->
                val text = getString(R.string.ad_choices)
                settings.add(SettingNavigateItem("adChoice", text).apply {
                    data = SettingAdditionData(fieldKey, url, title)
                })
            }

            // Shown outside the EU when the CA link is not blank.
            if (!regionConfig.isEU) getResUrlNotBlank(LINK_CA_CHOICES)?.let {_ ->
                val text = getString(R.string.ca_notice)
                settings.add(SettingNavigateItem("caNotice", text).apply {
                    data = SettingAdditionData(fieldKey, LINK_CA_CHOICES, title)
                })
            }
        }

        settings.add(
            SwitchSettingItem(
                "isEnableBio",
                getString(R.string.title_setting_biometric),
                ApplicationDataManager.isBiometricEnabled()
            )
        )

        // Added without a blank check and flagged to open in an external browser.
        settings.add(SettingNavigateItem("accDeletion", getString(R.string.title_setting_deletion)).apply {
            data = SettingAdditionData(fieldKey, LINK_ACCOUNT_DELETION, title, externalBrowser = true)
        })

        // The notification block is a header, the receive switch, the SMS state row when the
        // postal SMS service is on, the social feeds parent switch and its two child switches.
        notificationSetting?.let {notification ->
            val notifSettings = mutableListOf<SettingItem>()
            notifSettings.add(SettingItem(fieldKey = "", title =  getString(R.string.title_setting_notifications)))
            notifSettings.add(
                SwitchSettingItem(
                    KEY_RECEIVE_NOTIFICATION,
                    getString(R.string.receive_notification),
                    notification.isReceiveNotifications
                )
            )

            notifSettings.addNotNull(getAccountSmsState())

            // The parent switch is derived: checked when either child is checked.
            notifSettings.add(
                SwitchSettingItem(
                    KEY_NOTIF_PARENT_SG,
                    getString(R.string.title_menu_social_feeds),
                    notification.isEntireTeam || notification.isMyRosterGroupsAndLocations
                )
            )

            notifSettings.add(
                SwitchSettingItem(
                    KEY_NOTIF_ENITIRE_TEAM,
                    getString(R.string.entire_team),
                    notification.isEntireTeam,
                    SettingReorderType.Hide
                )
            )
            notifSettings.add(
                SwitchSettingItem(
                    KEY_NOTIF_LOCATIONS_ROSTERS,
                    getString(R.string.my_roster_groups_and_locations),
                    notification.isMyRosterGroupsAndLocations,
                    SettingReorderType.Hide
                ).apply {
                    // Roster groups are locked while entire team is on.
                    enable = !notification.isEntireTeam
                }
            )

            // append notification settings right after the last item with KEY_TOGGLE_PREFERED_NAME
            val lastItemWithPrefFieldKeyIndex = settings.indexOfLast {
                it.fieldKey == KEY_TOGGLE_PREFERED_NAME
            }.safe()
            // With the default list the preferred-name switch is at index 1, so the block goes in
            // at index 2, ahead of the security header.
            val insertPosition = if (lastItemWithPrefFieldKeyIndex >= 0) {
                lastItemWithPrefFieldKeyIndex + 1
            } else lastItemWithPrefFieldKeyIndex
            settings.addAll(insertPosition, notifSettings)
        }
        return settings
    }

    fun getString(resourceId: Int): String {
        return UIHelper.getResourceString(resourceId)
    }
    /**
     * Open hook; the default reloads the list through getMySettings.
     */
    open fun getMobileAppSetting(){
        getMySettings()
    }

    fun getLoggedAccountDetail() = CacheDataManager.getCurrentUserAccountDetail()

    /**
     * Publishes the list without notifications first so the screen has content before the request
     * ends. Teams without the main set stop there. Otherwise a response rebuilds the list with the
     * data, and an error rebuilds it again without it.
     */
    private fun getMySettings() {
        onDidLoadSettings(null)
        if (!CacheDataManager.isMainSetEnabledTeam()) return

        modelScope.launch {
            UserDataManager.getNotificationSettings(object : BaseDataManager.DataManagerListener<NotificationSetting> {
                override fun onPrepare() { }
                override fun onResponse(data: NotificationSetting?) {
                    onDidLoadSettings(data)
                }

                override fun onError(message: String?) {
                    onDidLoadSettings(null)
                }
            }, null)
        }
    }

    /**
     * US gets the do-not-sell title, EU the privacy settings title, Global the cookie notice
     * title; an empty string tells buildSettings to fall back to the cookie link.
     */
    private fun doNotSellTitle(): String {
        return when{
            regionConfig.isUS -> getString(R.string.do_not_sell_my_personal_information)
            regionConfig.isEU -> getString(R.string.privacy_settings)
            regionConfig.isGlobal -> getString(R.string.cookie_notice)
            else -> ""
        }
    }

    /**
     * 0 means no icon for any region but the US.
     */
    private fun doNotSellIconRes(): Int {
        return when{
            regionConfig.isUS -> R.drawable.ic_us_ccp_privacy
            else -> 0
        }
    }

    /**
     * Stores the settings first, then rebuilds from them, so later saves use the same object the
     * switches were built from.
     */
    private fun onDidLoadSettings(setting: NotificationSetting?) {
        notificationSetting = setting
        settings = buildSettings(setting)
        onSettingChanged.value = settings.isNotEmpty()
    }

    /**
     * Refreshes the SMS row only when exactly one exists; if getAccountSmsState returns null the
     * old row is kept. The flag is set again in every case.
     */
    fun onAccountDetailReloaded() {
        if (settings.count { it.fieldKey == "accountSmsState" } == 1) {
            settings = settings.mapTo(mutableListOf()) {
                if (it.fieldKey == "accountSmsState")  getAccountSmsState() ?: it else it
            }
        }
        onSettingChanged.value = settings.isNotEmpty()
    }

    /**
     * first throws when no item has the key, so callers need keys the current list holds; a
     * non-switch item gives null.
     */
    fun switchSetting(key: String) = settings.first {it.fieldKey == key} as? SwitchSettingItem
    fun swValue(key: String, defaultV: Boolean = false) = switchSetting(key)?.isChecked ?: defaultV

    /**
     * The notification keys are only in the list when notification settings loaded, which is when
     * these switches can change. Other keys go to toggleSocialFeeds, which has no branch for them,
     * so only the flag is set again.
     */
    open fun onDidChangedSwitch(key: String, isChecked: Boolean) {
        if (key == KEY_RECEIVE_NOTIFICATION) {
            listOf(KEY_NOTIF_PARENT_SG, KEY_NOTIF_ENITIRE_TEAM, KEY_NOTIF_LOCATIONS_ROSTERS).forEach {
                switchSetting(it)?.run {
                    this.enable = isChecked
                    // current check should be false if switch to false
                    this.currentChecked = when(it) {
                        // Turning receive on checks the parent and roster switches and leaves
                        // entire team off; turning it off unchecks and disables all three.
                        KEY_NOTIF_PARENT_SG, KEY_NOTIF_LOCATIONS_ROSTERS -> isChecked
                        else -> false
                    }
                }
            }
        } else toggleSocialFeeds(key, isChecked)
        onSettingChanged.value = settings.isNotEmpty()
    }

    /**
     * Keeps the parent switch consistent with its two children after one of the three changes.
     */
    private fun toggleSocialFeeds(switchKey: String, isChecked: Boolean) {
        when(switchKey) {

            // Parent on: entire team on, roster groups on and locked. Parent off: both off, roster
            // groups unlocked.
            KEY_NOTIF_PARENT_SG -> {
                switchSetting(KEY_NOTIF_ENITIRE_TEAM)?.currentChecked = isChecked
                switchSetting(KEY_NOTIF_LOCATIONS_ROSTERS)?.run {
                    this.enable = !isChecked
                    this.currentChecked = isChecked
                }
            }
            KEY_NOTIF_ENITIRE_TEAM -> {
                switchSetting(KEY_NOTIF_LOCATIONS_ROSTERS)?.run {
                    this.enable = !isChecked
                    // Entire team on forces roster groups on; turning it off keeps the roster
                    // value and unlocks the switch.
                    this.currentChecked = true.takeIf { isChecked } ?: this.currentChecked
                }
                switchSetting(KEY_NOTIF_PARENT_SG)?.apply{
                    // The parent switch is then checked if either child is checked, e.g. entire
                    // team off with roster groups still on leaves the parent on.
                    val nRostersAndLocationChecked = switchSetting(KEY_NOTIF_LOCATIONS_ROSTERS)?.isChecked.safe()
                    val lastOneDisabled = isChecked || nRostersAndLocationChecked
                    // currentChecked should be true if either of the switches is checked
                    currentChecked = lastOneDisabled
                }
            }
            // Roster groups on turns the parent on; roster groups off leaves the parent equal to
            // entire team.
            KEY_NOTIF_LOCATIONS_ROSTERS -> {
                switchSetting(KEY_NOTIF_PARENT_SG)?.apply {
                    if (!isChecked) {
                        val entireTeamChecked = switchSetting(KEY_NOTIF_ENITIRE_TEAM)?.isChecked.safe()
                        currentChecked = entireTeamChecked
                    } else currentChecked = true
                }
            }
        }
    }

    /**
     * Every event uses the settings_privacy category; an empty label sends the event without one.
     */
    fun gaTracking(action: String, label: String = "") {
        if (label.isNotEmpty())
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", action, label )
        else CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", action )
    }

    // region notification settings
    private fun saveNotificationSetting(
        settings: NotificationSetting,
        function: ((NotificationSetting?) -> Unit)? = null
    ) {
        modelScope.launch {
            // suspendCoroutine turns the listener into one result: the response data, or null on
            // error. The optional callback then runs on the IO coroutine with that result.
            val result = suspendCoroutine<NotificationSetting?> { continuation ->
                UserDataManager.setNotificationSettings(
                    notificationSetting,
                    object : BaseDataManager.DataManagerListener<NotificationSetting> {
                        override fun onPrepare() {
                        }

                        override fun onResponse(data: NotificationSetting?) {
                            continuation.resume(data)
                        }

                        override fun onError(message: String?) {
                            continuation.resume(null)
                        }

                    },
                    null
                )
            }
            function?.invoke(result)
        }
    }

    open fun saveMobileAppSetting(){
        saveSettings()
    }

    /**
     * The biometric value is stored both through setBiometricEnabled and in appSetting. The parent
     * social feeds switch is not saved, since it is derived from the two children.
     */
    open fun saveSettings() {
        ApplicationDataManager.setBiometricEnabled(swValue("isEnableBio"))
        // Changes the loaded object in place, then sends it in the save request.
        notificationSetting?.run {
            isReceiveNotifications = swValue(KEY_RECEIVE_NOTIFICATION)
            isEntireTeam = swValue(KEY_NOTIF_ENITIRE_TEAM)
            isMyRosterGroupsAndLocations = swValue(KEY_NOTIF_LOCATIONS_ROSTERS)
        }
        notificationSetting?.let {
            saveNotificationSetting(it) { data ->
                if (data != null) LogUtils.i("Cached Notification Settings")
            }
        }
        // General setting
        val appSetting = this.appSetting
        // appSetting returns the model held by ApplicationDataManager; it is changed and then
        // persisted under the AppSettingsPrivacy key.
        appSetting.isMemberPreferredNameDisplayed = swValue(KEY_TOGGLE_PREFERED_NAME)
        appSetting.isTouchIDEnabled = swValue("isEnableBio")
        ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", appSetting)
    }

    val appSetting: AppSettingsPrivacyModel
        get() = ApplicationDataManager.AppSettingsPrivacyModel

    /**
     * ### This model is used to store additional setting data into [SettingItem.data] Field
     * */
    class SettingAdditionData(
        val key: String,
        val url: String = "",
        val screenTitle: String = "",
        val gaAction: String = "",
        val externalBrowser: Boolean = false
    )

    /**
     * Null when the postal SMS service is off. Otherwise a green Verified row when the logged user
     * has a valid postal SMS, and a red Unverified row in all other cases.
     */
    private fun getAccountSmsState(): SettingItem? = if (!TeamFeatureModuleManager.isPostalSMSServiceEnabled) null else
        SettingStateItem(
            "accountSmsState",
            UIHelper.getResourceString(R.string.title_account_sms),
            R.drawable.ic_check_mark,
            R.color.primary_green_text,
            "Verified"
        ).takeIf {
            UserDataManager.isLoggedHasSms1PostalValid()
        } ?: SettingStateItem(
            "accountSmsState",
            UIHelper.getResourceString(R.string.title_account_sms),
            R.drawable.ic_unverified,
            R.color.primary_red_text,
            "Unverified"
        )
    // endregion
}
