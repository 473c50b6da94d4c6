/*
 * Keeps each account's list of home dashboard sections in step between the remote
 * mobile-app-setting service and the locally stored privacy settings model. Each section has a
 * type, a position and an enabled flag. fetchSettings pulls remote entries and turns their string
 * keys into HomeDashboardType through the fixed table at the bottom. It then merges them over
 * local and default values and caches the result. saveSetting uses the same table in reverse to
 * push a list back. Local state lives in ApplicationDataManager.AppSettingsPrivacyModel, so
 * localSettings and sortedSettings read whatever was last cached there. Errors from the remote
 * calls themselves are logged rather than thrown.
 */
package com.elrafen.sestudio.dashboard.repository

import android.util.Log
import com.elrafen.core.entities.AccountMobileAppSetting
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.services.IAMAService
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel
import com.elrafen.ondeck.ui.entities.DashboardSettingModel

class DashboardSettingRepository {
    /**
     * Holds the last non-empty list received from the server; only fetchSettings writes it and
     * clear resets it.
     */
    private var loadedSettings: List<DashboardSettingModel> = emptyList()

    /**
     * Reads and writes go straight to the shared model, and the setter does not persist;
     * cacheSetting also writes the model to preferences.
     */
    var localSettings: List<DashboardSettingModel>
        get() = ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsModelList()
        set(value) {
            ApplicationDataManager.AppSettingsPrivacyModel.setDashboardSettingsModelList(value)
        }

    val sortedSettings get() = localSettings.sortedBy { it.index }

    /**
     * Returns localSettings even when the fetch yields nothing, so on a failure or an empty server
     * response the caller gets the previous cache.
     */
    fun fetchSettings(accountId: Int): List<DashboardSettingModel> {
        val settings = executeFetchSettings(accountId)
        settings?.also {
            loadedSettings = it
            // Example: if the server returns only CLASSES at index 2 and disabled, the default
            // list's CLASSES entry takes index 2 and disabled. Every other type keeps its local
            // value or, lacking one, its default.
            val mappedSettings = initSettingsValues(it)
            cacheSetting(mappedSettings.sortedBy { it.index })
        }
        return localSettings
    }

    fun clear() {
        loadedSettings = emptyList()
    }

    fun cacheSetting(settings: List<DashboardSettingModel>) {
        ApplicationDataManager.AppSettingsPrivacyModel.setDashboardSettingsModelList(settings.sortedBy { it.index })
        // Persists the whole shared model under the AppSettingsPrivacy preference key, not just
        // the dashboard list.
        ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", ApplicationDataManager.AppSettingsPrivacyModel)
    }

    // ======= call Remote ========
    fun saveSetting(accountId: Int, settings: List<DashboardSettingModel>? = null) {
        // A null or empty argument falls back to the cached list, so saveSetting(accountId)
        // re-uploads the local state.
        val updatingSettings: List<DashboardSettingModel> =
            if(settings.isNullOrEmpty()) localSettings else settings
        executeSaveSetting(accountId, updatingSettings)
    }

    private fun executeSaveSetting(accountId: Int, settings: List<DashboardSettingModel>): Boolean {
        // Types with no remote key, or a blank one, are dropped here and never reach the server.
        val accountMobileAppSettings = settings.mapNotNull { model ->
            getRemoteKey(model.type)?.takeIf { it.isNotBlank() }?.let { key ->
                AccountMobileAppSetting(key, model.index.toLong(), model.isEnabled)
            }
        }
        return try {
            val serviceClient: IAMAService = ServiceFactory.get(IAMAService::class.java)
            serviceClient.saveMobileAppSetting(accountId.toLong(), accountMobileAppSettings)
            true
        } catch (ex: Exception) {
            if (ex.localizedMessage != null) {
                Log.e("DASHBOARD", "DashboardSettingRepository.executeFetchSettings", ex)
            }
            false
        }
    }

    private fun executeFetchSettings(accountId: Int): List<DashboardSettingModel>? {
        val serviceClient: IAMAService = ServiceFactory.get(IAMAService::class.java)
        val accountMobileAppSettings = try {
            // A failed call is treated as an empty list, which the takeIf at the end turns into
            // null.
            serviceClient.getMobileAppSetting(accountId.toLong())?.result as List<AccountMobileAppSetting>
        } catch (ex: Exception) {
            if (ex.localizedMessage != null) {
                Log.e("DASHBOARD", "DashboardSettingRepository.executeFetchSettings", ex)
            }
            listOf()
        }
        // Entries whose key is not in the table are discarded.
        val result: List<DashboardSettingModel> = accountMobileAppSettings.mapNotNull { dashboard ->
            getTypeByKey(dashboard.key).let { type ->
                type?.let { DashboardSettingModel(it.id, it, dashboard.orderIndex.toInt(), dashboard.value)}
            }
        }
        return result.takeIf { it.isNotEmpty() }
    }

    /**
     * Starts from a fresh AppSettingsPrivacyModel's dashboard list, so the result holds exactly
     * that model's types. For each type it takes enabled and index from the given list first, then
     * from the current local cache, then from the default.
     */
    private fun initSettingsValues(referredSettings: List<DashboardSettingModel>?): List<DashboardSettingModel> {
        val newSetting = AppSettingsPrivacyModel().getDashboardSettingsModelList()
        newSetting.forEach {
            val type = it.type
            it.isEnabled = (
                referredSettings?.first(type)?.isEnabled
                    ?: localSettings.first(type)?.isEnabled ?: it.isEnabled
            )
            it.index = (
                referredSettings?.first(type)?.index
                    ?: localSettings.first(type)?.index ?: it.index
            )
        }
        return newSetting
    }

    private fun getRemoteKey(type: HomeDashboardType): String? = mapDashboardType().entries.firstOrNull { it.value == type }?.key
    private fun getTypeByKey(key: String): HomeDashboardType? = mapDashboardType().entries.firstOrNull {
        it.key == key
    }?.value

    /**
     * Rebuilt on every lookup; types that map to null or an empty key are left out of the map.
     */
    private fun mapDashboardType(): Map<String, HomeDashboardType> {
        return HomeDashboardType.values().mapNotNull { type ->
            val keyValue: String? = mapDashboardType(type)
            keyValue?.takeIf { it.isNotEmpty() }?.let { it to type }
        }.toMap()
    }

    /**
     * Types not listed here have no remote key, so they are neither saved nor recognised on fetch.
     */
    private fun mapDashboardType(type: HomeDashboardType): String? = when (type) {
        HomeDashboardType.CLASSES -> "next-sessions"
        HomeDashboardType.EVENT -> "upcoming-events"
        HomeDashboardType.ATTENDANCE -> "attendances"
        HomeDashboardType.FINANCE -> "account-finances"
        HomeDashboardType.POS -> "pos"
        HomeDashboardType.MY_DRESS_CODE -> "dress-code"
        HomeDashboardType.USASWIMMING -> "usa-swimming"
        HomeDashboardType.MY_MEMBER_SIZES -> "costumes"
        HomeDashboardType.JOBS -> "jobs"
        HomeDashboardType.VIDEOS -> "videos"
        HomeDashboardType.SOCIAL -> "social-feed"
        HomeDashboardType.ORG_FINANCE -> "org-finances"
        HomeDashboardType.FEEDBACK -> "provide-feedback"
        HomeDashboardType.MEMBERSHIP -> "membership"
        HomeDashboardType.BUSINESS_PUBLISHER -> "business-publisher"
        HomeDashboardType.COOL_TOOLS -> "cool-tools"
        HomeDashboardType.BOOKING_MNG -> "booking-managements"
        HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT -> "class-management-attendance"
        else -> null
    }
}
