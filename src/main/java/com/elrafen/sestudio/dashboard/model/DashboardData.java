/*
 * Extends the shared dashboard model with tiles for classes, attendance, business publisher, class
 * management and point of sale. Each tile is parsed with Gson from its entry in the inherited
 * dataMap on first access and then cached in a field. isTileVisible combines the user's privacy
 * setting for a tile with a feature check for each type. getTile maps a type to its getter, and
 * types not handled here fall back to the parent. Member lookups turn the member id into a string
 * key into the parsed tile's map.
 */
package com.elrafen.sestudio.dashboard.model;

import com.google.gson.reflect.TypeToken;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.dashboard.business.DashboardManager;
import com.elrafen.core.entities.MemberClasses;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DashboardData extends com.elrafen.dashboard.model.DashboardData {

    private HomeDashboardClasses myNextClass;
    private HomeDashboardAttendance myAttendance;
    private HomeDashboardBusinessPublisher businessPublisher;
    private HomeDashboardClassManagement classManagement;
    private HomeDashboardPOS pos;

    @Override
    public boolean isTileVisible(HomeDashboardType monitorToCheck) {
        boolean tileVisible = ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(monitorToCheck);
        switch (monitorToCheck) {
            case FINANCE:
                return tileVisible && FinanceDataManager.hasFinanceLayerEngine;
            case ORG_FINANCE:
                return tileVisible && FinanceDataManager.isBillingManagerEnabled();
            case CLASSES:
            case ATTENDANCE:
            case FEEDBACK:
            case BUSINESS_PUBLISHER:
                return tileVisible;
            case CLASS_ATTENDANCE_MANAGEMENT:
                return isAdminDashboardEnabled() && tileVisible;
            case POS:
                return tileVisible && (DashboardManager.getInstance().isPOSAvailable() || DashboardManager.getInstance().allowPOSSetupMessageDisplaying());
            default:
                return super.isTileVisible(monitorToCheck);
        }
    }

    @Override
    public HomeDashboardObject getTile(HomeDashboardType type) {
        switch (type) {
            case FINANCE:
                return getMyFinance();
            case ORG_FINANCE:
                return getOrgFinance();
            case CLASSES:
                return getMyNextClass();
            case ATTENDANCE:
                return getMyAttendance();
            case BUSINESS_PUBLISHER:
                return getBusinessPublisher();
            case CLASS_ATTENDANCE_MANAGEMENT:
                return getClassManagement();
            case POS:
                return getPointOfSale();
            default:
                return super.getTile(type);
        }
    }

    public HomeDashboardClasses getMyNextClass() {
        // Parsing is lazy and dataMap must be non-null. A null parse result is not cached, so a
        // missing entry is parsed again on every call.
        if (myNextClass == null) {
            Type type = new TypeToken<HomeDashboardClasses>() {
            }.getType();
            myNextClass = (HomeDashboardClasses) getDashboardData(dataMap.get("myNextClass"), CommonHelper.getGson(), type);
        }
        return myNextClass;
    }

    /**
     * Looks up the member's list in the classes tile using the id as a string, so member 42 uses
     * the key "42". Any missing level gives a new empty list.
     */
    public List<MemberClasses> getMemberNextClass(int memberId) {
        if (dataMap != null && getMyNextClass() != null
                && getMyNextClass().getMemberClassMap() != null
                && getMyNextClass().getMemberClassMap().containsKey(String.valueOf(memberId))) {
            new ArrayList<>().addAll((Collection) getMyNextClass().getMemberClassMap().get(String.valueOf(memberId)));
            // Unlike getMemberAttendance, this returns the map's own list rather than a copy, so
            // changes made by the caller reach the cached tile.
            return (List) getMyNextClass().getMemberClassMap().get(String.valueOf(memberId));
        }
        return new ArrayList<MemberClasses>();
    }

    public HomeDashboardAttendance getMyAttendance() {
        if (myAttendance == null) {
            Type type = new TypeToken<HomeDashboardAttendance>() {
            }.getType();
            myAttendance = (HomeDashboardAttendance) getDashboardData(dataMap.get("myAttendance"), CommonHelper.getGson(), type);
        }
        return myAttendance;
    }

    @Override
    public boolean isAdminDashboardEnabled() {

        return super.isAdminDashboardEnabled();
    }

    public HomeDashboardBusinessPublisher getBusinessPublisher() {
        if (businessPublisher == null) {
            businessPublisher = (HomeDashboardBusinessPublisher) getDashboardData(
                    dataMap.get("businessPublisherIntegration"), CommonHelper.getGson(),
                    new TypeToken<HomeDashboardBusinessPublisher>() {
                    }.getType());
        }
        return businessPublisher;
    }

    public HomeDashboardClassManagement getClassManagement() {
        if (classManagement == null) {
            classManagement = (HomeDashboardClassManagement) getDashboardData(dataMap.get("classManagement"), CommonHelper.getGson(), new TypeToken<HomeDashboardClassManagement>() {
            }.getType());
        }
        return classManagement;
    }

    /**
     * Also read by the manager's POS checks and by the home fragment when it records whether
     * stores are already set up.
     */
    public HomeDashboardPOS getPointOfSale() {
        if (pos == null) {
            pos = (HomeDashboardPOS) getDashboardData(dataMap.get("pointOfSale"), CommonHelper.getGson(), new TypeToken<HomeDashboardPOS>() {
            }.getType());
        }
        return pos;
    }

    /**
     * Copies the member's practice calendar entries into a new list, so the caller can change it
     * without touching the cached tile. An unknown member gives an empty list.
     */
    public List<DashboardMyAttendance> getMemberAttendance(int memberId) {
        List<DashboardMyAttendance> attendance = new ArrayList<>();
        if (dataMap != null && getMyAttendance() != null
                && getMyAttendance().getPracticeCalendarMap() != null
                && getMyAttendance().getPracticeCalendarMap().containsKey(String.valueOf(memberId))) {
            attendance.addAll((Collection) getMyAttendance().getPracticeCalendarMap().get(String.valueOf(memberId)));
        }
        return attendance;
    }

}
