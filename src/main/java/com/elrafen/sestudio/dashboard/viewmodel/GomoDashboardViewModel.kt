/*
 * Builds the home dashboard tile list for the logged-in account and publishes it, with the
 * organisation name, through single-shot events. Tile settings load in a background coroutine at
 * construction and on refresh, and each load ends by rebuilding the dashboard. A rebuild filters
 * and orders tiles by enabled settings and visibility checks, maps them to UI models off the main
 * thread, then publishes on the main thread.
 */
package com.elrafen.sestudio.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.dashboard.ui.fragment.HomeDashboardViewModel
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.entities.DashboardSettingModel
import com.elrafen.pos.business.POSDataManager
import com.elrafen.sestudio.dashboard.model.GMDashboardData
import com.elrafen.sestudio.dashboard.repository.DashboardSettingRepository
import com.elrafen.sestudio.dashboard.uimodel.DashboardUIModelMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GomoDashboardViewModel: HomeDashboardViewModel() {

    val onGetTeamName by lazy { SingleLiveEvent<String>() }
    val onGetDashboard by lazy { SingleLiveEvent<List<HomeDashboardObject>>() }

    private val uiObjectsMapper = DashboardUIModelMapper()
    private val settingRepository by lazy { DashboardSettingRepository() }

    /**
     * Null when the manager holds no data or data of another type, and then the tile list comes
     * out empty.
     */
    private val dashboardData get() = DashboardManager.getInstance().dashboardData as? GMDashboardData

    private val accountId get() = CacheDataManager.getCurrentLoggedInAccountId()

    init {
        fetchAccountSettings()
    }

    fun showDashboard() = run {
        checkPosStoreSetup()
        getOrgName()
        fetchDashboard()
    }

    private fun fetchDashboard() {
        val resultList = arrayListOf<HomeDashboardObject>()
        // The list is built on the Default dispatcher, and only the event assignment switches to
        // Main.
        viewModelScope.launch(Dispatchers.Default) {
            getVerticalList()
                .map { uiObjectsMapper.mapToUIModel(it) }
                .let { resultList.addAll(it) }
            withContext(Dispatchers.Main) { onGetDashboard.value = resultList }
        }
    }

    private fun getOrgName() = run {
        onGetTeamName.value = DashboardManager.getInstance().orgName
    }

    fun refreshSettings() {
        // Clears the repository before fetching again, and that fetch ends by rebuilding the
        // dashboard.
        settingRepository.clear()
        fetchAccountSettings()
    }

    private fun checkPosStoreSetup() {
        val productItemCount = dashboardData?.pointOfSale?.productItemCount
        // A null count leaves the store-setup flag untouched. Otherwise any count above zero marks
        // the stores as set up.
        productItemCount?.run { POSDataManager.setStoresAlreadySetup(this > 0) }
    }

    fun reorderIndexes(orderedSettings: List<DashboardSettingModel>, cache: Boolean = true) {
        // With cache false, the repository's current settings are saved unchanged.
        if (cache) settingRepository.cacheSetting(orderedSettings)
        saveSettings()
    }

    private fun getVerticalList(): List<HomeDashboardObject> {
        val data = dashboardData ?: return emptyList()
        val resultList = arrayListOf<HomeDashboardObject>()

        reorderTileSettingsLocally()

        visibleTileSettings().forEach {
            when(it.type) {
                // Feedback is added whenever its setting is enabled and the data holds it, without
                // the two visibility checks that other tiles pass.
                HomeDashboardType.FEEDBACK -> {
                    DashboardManager.getInstance().checkProvideFeedbackAvailability()
                    data.dashboardFeedback?.run { resultList.add(this) }
                }
                else -> {
                    if (checkVisibleOfTile(it.type, data)) {
                        data.getTile(it.type)?.run { resultList.add(this) }
                    }
                }
            }
        }

        // check alert prompt data, placed right after the last finance tile
        data.getTile(HomeDashboardType.ALERT_PROMPT)
            ?.takeIf { checkVisibleOfTile(HomeDashboardType.ALERT_PROMPT, data) }
            ?.let {
                // With finance tiles at positions 1 and 3, indexOfLast gives 3 and the prompt is
                // inserted at 4.
                val index = resultList.indexOfLast { obj -> obj.getType() == HomeDashboardType.FINANCE }
                resultList.add(index.safe(-1) + 1, it)
            }

        return resultList
    }

    private fun checkVisibleOfTile(type: HomeDashboardType, dashboard: GMDashboardData): Boolean {
        // A tile shows only if both the manager and the data report its type as visible.
        return DashboardManager.getInstance().isDashboardTypeVisible(type) && dashboard.isTileVisible(type)
    }

    private fun fetchAccountSettings() {
        viewModelScope.launch(Dispatchers.Default) {
            settingRepository.fetchSettings(accountId)
            withContext(Dispatchers.Main) {
                fetchDashboard()
            }
        }
    }

    private fun visibleTileSettings(): List<DashboardSettingModel> {
        return settingRepository.sortedSettings.filter { it.isEnabled }
    }

    private fun reorderTileSettingsLocally() {
        // Social moves to the top only while the flag is set and no finance layer engine exists.
        // The flag is then cleared, so this runs once per set flag.
        ApplicationDataManager.AppSettingsPrivacyModel
            .takeIf { it.hasInitialReordered() && !FinanceDataManager.hasFinanceLayerEngine() }
            ?.run {
                putTileOnTop(HomeDashboardType.SOCIAL)
                setInitialReordered(false)
                settingRepository.cacheSetting(dashboardSettingsModelList)
            }

        with(ApplicationDataManager.AppSettingsPrivacyModel.dashboardSettingsModelList) {
            // first() throws on an empty settings list. The alert prompt's index becomes the first
            // setting's index plus one.
            val startIndex = first().index
            find { it.type == HomeDashboardType.ALERT_PROMPT }?.run {
                this.index = startIndex + 1
            }
        }
    }

    private fun saveSettings() {
        viewModelScope.launch(Dispatchers.Default) {
            // Failures are swallowed, so callers get no signal when a save fails.
            try { settingRepository.saveSetting(accountId) } catch (ignored: Exception) {}
        }
    }

    fun reloadCoreData() {
        // Only posts the message on the default EventBus. No data is reloaded here.
        EventBus.getDefault().post(MessageEvent("DASHBOARD_LOADED"))
    }


}
