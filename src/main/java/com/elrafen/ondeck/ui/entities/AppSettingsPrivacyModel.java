/*
 * Holds a user's dashboard tile settings and a few app flags as one Serializable object. The
 * constructor makes one enabled setting per HomeDashboardType, with indexes that have no gaps.
 * Tile order is the index value, and both setDashboardSettingsModelList and putTileOnTop sort the
 * list by it. A lookup by type that finds nothing returns a fresh setting that is never stored.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppSettingsPrivacyModel implements Serializable {
    private List<DashboardSettingModel> dashboardSettingsModelList;
    private boolean isTouchIDEnabled;
    private boolean isMemberPreferredNameDisplayed;
    private boolean hasReordered; // user has already reordered tiles

    private boolean allowRestoreLastState = false;

    public AppSettingsPrivacyModel() {
        dashboardSettingsModelList = new ArrayList<>();
        // Copies into an ArrayList because Arrays.asList is fixed-size, and the remove and add
        // calls below would throw on it.
        ArrayList<HomeDashboardType> clonedList = new ArrayList<>(Arrays.asList(HomeDashboardType.values()));
        // Place WALLET, FINANCE and MY_DRESS_CODE on top if user doesn't have the Permission for Management Dashboard
        if (!PermissionHelper.Companion.isAllow("dashboard_Management_Dashboard_N_Settings")) {
            clonedList.remove(HomeDashboardType.MY_DRESS_CODE);
            clonedList.remove(HomeDashboardType.WALLET);
            clonedList.remove(HomeDashboardType.FINANCE);

            // Each insert at 0 pushes the earlier ones down, so the list starts WALLET, FINANCE,
            // MY_DRESS_CODE.
            clonedList.add(0, HomeDashboardType.MY_DRESS_CODE);
            clonedList.add(0, HomeDashboardType.FINANCE);
            clonedList.add(0, HomeDashboardType.WALLET);
        }

        // i counts only the tiles actually added, so skipping WALLET and ALERT_PROMPT leaves no
        // index gaps; without the permission, FINANCE gets 0 and MY_DRESS_CODE gets 1.
        int i = 0;
        for (HomeDashboardType homeDashboardType : clonedList) {
            if (homeDashboardType == HomeDashboardType.WALLET || homeDashboardType == HomeDashboardType.ALERT_PROMPT) {
                continue;
            }
            dashboardSettingsModelList.add(new DashboardSettingModel(0, homeDashboardType, i, true));
            i++;
        }
    }

    public List<DashboardSettingModel> getDashboardSettingsModelList() {
        return dashboardSettingsModelList;
    }

    /**
     * Keeps the given list itself, not a copy, and sorts it in place, so the caller's list is
     * reordered too.
     */
    public void setDashboardSettingsModelList(List<DashboardSettingModel> settingsModelList) {
        dashboardSettingsModelList = settingsModelList;
        updateTileOrder();
    }

    public boolean isTouchIDEnabled() {
        return isTouchIDEnabled;
    }

    public void setTouchIDEnabled(boolean touchIDEnabled) {
        isTouchIDEnabled = touchIDEnabled;
    }

    /**
     * The first match wins. When none exists, a new enabled setting at index 0 is returned but not
     * added to the list, so setIndex on it has no effect and isTileVisible reports true.
     */
    public DashboardSettingModel getDashboardSettingsByType(HomeDashboardType dashboardType) {
        for (DashboardSettingModel setting : dashboardSettingsModelList) {
            if (setting.getType() == dashboardType) {
                return setting;
            }
        }
        return new DashboardSettingModel(0, dashboardType, 0, true);
    }

    public boolean isTileVisible(HomeDashboardType dashboardType) {
        return getDashboardSettingsByType(dashboardType).isEnabled();
    }

    public boolean isMemberPreferredNameDisplayed() {
        return isMemberPreferredNameDisplayed;
    }

    public void setMemberPreferredNameDisplayed(boolean memberPreferredNameDisplayed) {
        isMemberPreferredNameDisplayed = memberPreferredNameDisplayed;
    }

    public void updateTileOrder() {
        Collections.sort(dashboardSettingsModelList, Comparator.comparingInt(DashboardSettingModel::getIndex));
    }

    /**
     * Negative indexes sort before every existing one: FINANCE gets -3, MY_DRESS_CODE gets -2 for
     * a parent user, and the given type gets -1. If type is FINANCE, its -3 is overwritten with
     * -1.
     */
    public void putTileOnTop(HomeDashboardType type) {
        getDashboardSettingsByType(HomeDashboardType.FINANCE).setIndex(-3);
        if(CacheDataManager.isLoggedUserParent()) {
            getDashboardSettingsByType(HomeDashboardType.MY_DRESS_CODE).setIndex(-2);
        }
        getDashboardSettingsByType(type).setIndex(-1);
        updateTileOrder();

        // Renumbers to 0..n-1 after the sort. For a parent user and type X this gives FINANCE 0,
        // MY_DRESS_CODE 1 and X 2, followed by the rest in the order of their former indexes.
        for (int i = 0; i < dashboardSettingsModelList.size(); i++) {
            dashboardSettingsModelList.get(i).setIndex(i);
        }
    }

    public boolean hasInitialReordered() {
        return hasReordered;
    }

    public void setInitialReordered(boolean hasReordered) {
        this.hasReordered = hasReordered;
    }

    public boolean isAllowRestoreLastState() {
        return allowRestoreLastState;
    }

    public void setAllowRestoreLastState(boolean allowRestoreLastState) {
        this.allowRestoreLastState = allowRestoreLastState;
    }
}
