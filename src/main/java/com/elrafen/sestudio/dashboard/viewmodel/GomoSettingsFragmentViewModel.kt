/*
 * Adds a section of dashboard tile switches to the inherited settings list, but only when the
 * dashboard settings permission is granted. Rows are built from the repository's sorted settings
 * and inserted before the security group row, or at the top if that row is absent. Each row's key
 * is the prefix plus the tile type id, which lets saving and switch handling find the rows again.
 * On save, each tile's position and checked state is copied back into repository.localSettings,
 * which is re-sorted and sent remotely in the background before the base save runs.
 */
package com.elrafen.sestudio.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.ui.settings.SettingsFragmentViewModel
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.NotificationSetting
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingReorderType
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.sestudio.dashboard.repository.DashboardSettingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GomoSettingsFragmentViewModel : SettingsFragmentViewModel() {
    private val dashboardPrefix = "dashboard_"
    private val repository = DashboardSettingRepository()

    override fun buildSettings(notificationSetting: NotificationSetting?): MutableList<SettingItem> {
        val sections = super.buildSettings(notificationSetting)

        // Without the permission, the base list is returned with no tile section.
        if (!isHandleDashboardSettings)
            return sections

        val securityGroupIndex = sections.indexOfFirst { it.fieldKey == "security_group" }
        // If there is no security group row, indexOfFirst gives -1 and the tiles go at position 0.
        // Otherwise they take the security group's position and push that row down after them.
        val index = if (securityGroupIndex < 0) {
            0
        } else {
            securityGroupIndex
        }
        val homeTiles = mutableListOf<SettingItem>()

        // header row of the dashboard tiles section
        homeTiles.add(SettingItem("2", getString(com.elrafen.gomotion.R.string.label_dashboard_settings_tiles_header)))

        repository.sortedSettings.forEach { setting->
            val type = setting.type

            // A tile that fails either visibility check gets the fixed marker title instead of its
            // real title.
            val title = if (isSettingVisible(type) && isDashboardDataVisible(type)) dashboardSettingTitle(type) else "K_HIDE_ENTIRE_SETTING"
            val item = SwitchSettingItem("$dashboardPrefix${type.id}", title, setting.isEnabled)
            item.enable = dashboardSettingEnableSwitch(type)
            item.reorderType = reorderType(type)

            // A switch that cannot be changed is shown unchecked, except FINANCE, which keeps its
            // stored state.
            if (!item.enable) {
                if (type != HomeDashboardType.FINANCE) {
                    item.currentChecked = false
                }
            }

            // The type is stored on the row so that onDidChangedSwitch can map the key back to a
            // tile for tracking.
            item.data = type

            homeTiles.add(item)
        }

        // The header row and the tile rows go in as one block at the chosen index, in that order.
        sections.addAll(index, homeTiles)
        return sections
    }

    private val isHandleDashboardSettings: Boolean
        get() = PermissionHelper.isAllow("dashboard_Update_Widget_Setitng")

    override fun saveSettings() {
        if (isHandleDashboardSettings) {
            // The list keeps its on-screen order, so each row's position here is its position
            // among the prefixed rows after any reordering.
            val homeTiles = settings.filter { it.fieldKey.contains(dashboardPrefix) }

            repository.localSettings.forEach { setting ->
                setting.index = homeTiles.indexOfFirst {
                    it.fieldKey == "$dashboardPrefix${setting.type.id}"
                }

                setting.isEnabled = (homeTiles[setting.index] as SwitchSettingItem).isChecked
            }

            // sorting
            repository.localSettings = repository.localSettings.sortedBy { it.index }

            // The remote save is only launched here, and super.saveSettings runs without waiting
            // for it.
            remoteSaveSetting()
        }

        super.saveSettings()
    }

    private fun remoteSaveSetting() {
        // viewModelScope cancels the upload if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.Default) {
            val accountId = CacheDataManager.getCurrentLoggedInAccountId()
            repository.saveSetting(accountId)
        }
    }

    override fun onDidChangedSwitch(key: String, isChecked: Boolean) {
        // The match ignores case. Dashboard switches are only tracked for analytics and never
        // reach the base handler.
        if (key.contains(dashboardPrefix, true))
        {
            (switchSetting(key)?.data as? HomeDashboardType)?.let {
                // Types missing from getWidgetGAType's table are tracked with an empty string.
                getWidgetGAType(it).let { type ->
                    gaTracking(type, Constants.getValueToggle(isChecked))
                }
            }
        } else
            super.onDidChangedSwitch(key, isChecked)
    }

    private fun reorderType(type: HomeDashboardType): SettingReorderType
    {
        // FINANCE can never be reordered. MY_DRESS_CODE can be reordered only with its own
        // permission, and every other type always can.
        return if (type != HomeDashboardType.FINANCE && (type != HomeDashboardType.MY_DRESS_CODE || PermissionHelper.isAllow("dashboard_allow_Reorder_DressCode"))) {
            SettingReorderType.Visible
        } else {
            SettingReorderType.Hide
        }
    }

    /**
     * This and the next three helpers pass the question straight to the DashboardManager
     * singleton.
     */
    private fun dashboardSettingEnableSwitch(type: HomeDashboardType) : Boolean {
        return DashboardManager.getInstance().dashboardSettingChangeable(type)
    }

    private fun isSettingVisible(type: HomeDashboardType) : Boolean {
        return DashboardManager.getInstance().dashboardSettingVisible(type)
    }

    private fun isDashboardDataVisible(type: HomeDashboardType) : Boolean {
        return DashboardManager.getInstance().isTypeDataVisible(type)
    }

    private fun dashboardSettingTitle(type: HomeDashboardType) : String {
        return DashboardManager.getInstance().getTitleOfTile(type)
    }

    private fun getWidgetGAType(type: HomeDashboardType): String {
        return when (type) {
           HomeDashboardType.POS -> "display_POS_widget"
            HomeDashboardType.FINANCE -> "display_my_finance_widget"
            HomeDashboardType.ORG_FINANCE -> "display_org_finances_widget"
            HomeDashboardType.SOCIAL -> "display_social_feed_widget"
            HomeDashboardType.BUSINESS_PUBLISHER -> "display_business_publisher_widget"
            HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT -> "display_class_management_widget"
            HomeDashboardType.MEMBERSHIP -> "display_membership_widget"
            HomeDashboardType.VIDEOS -> "display_videos_widget"
            HomeDashboardType.CLASSES -> "display_next_sessions_widget"
            HomeDashboardType.ATTENDANCE -> "display_my_attendance_widget"
            HomeDashboardType.EVENT -> "display_events_widget"
            HomeDashboardType.JOBS -> "display_jobs_widget"
            HomeDashboardType.BOOKING_MNG -> "display_booking_management_widget"
            else -> ""
        }
    }
}
