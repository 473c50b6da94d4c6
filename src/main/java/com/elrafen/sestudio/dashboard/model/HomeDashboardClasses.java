/*
 * Holds each member's upcoming classes keyed by member id, with the class registration flag and
 * link, and exposes them through NextEventCollection for combined upcoming-session views. The tile
 * counts as empty only when registration is closed and no active member from the dashboard
 * manager's current data has an upcoming class.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class HomeDashboardClasses extends HomeDashboardObject implements NextEventCollection {

    private Map<Long, List<DashboardMyNextClass>> memberClassMap = new HashMap<>();
    private String registrationUrl;
    private boolean isRegistrable;

    /**
     * Replaces a null map, so callers always get one even if the field was set to null.
     */
    public Map<Long, List<DashboardMyNextClass>> getMemberClassMap() {
        if (memberClassMap == null) {
            memberClassMap = new HashMap<>();
        }
        return memberClassMap;
    }

    @Override
    public boolean hasData() {
        return getMemberClassMap().size() > 0;
    }


    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.CLASSES;
    }

    @Override
    public boolean isEmpty() {
        return !isRegistrable && !accountHasUpcomingClass();
    }

    private boolean accountHasUpcomingClass(List<Member> accounts) {
        for(Member account : accounts) {
            // Cast to long so the key boxes to Long and matches the map's keys.
            if (!getMemberClassMap().containsKey((long) account.getId())) continue;
            List<DashboardMyNextClass> checkEvent = getMemberClassMap().get((long) account.getId());
            if (CollectionUtils.isNotEmpty(checkEvent)) return true;
        }
        return false;
    }

    private boolean accountHasUpcomingClass() {
        return accountHasUpcomingClass(GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers());
    }

    public boolean isRegistrable() {
        return isRegistrable;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    @Override
    public boolean getHasData() {
        return hasData();
    }

    @Override
    public List<DashboardMyNextClass> getSessionById(long memberId) {
        // Returns null for a member without an entry, as HashMap does.
        return getMemberClassMap().get(memberId);
    }

    @Override
    public String registrableLink() {
        // The link is offered only while registration is open.
        return isRegistrable ? registrationUrl : null;
    }
}
