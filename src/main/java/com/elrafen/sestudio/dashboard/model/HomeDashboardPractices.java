/*
 * Maps member ids to their next practices and serves them through NextEventCollection. hasData is
 * true whenever the map has any key. isEmpty is true unless a member that GMDashboardManager lists
 * as active has a non-empty list. getSessionById reads the same map directly, without filtering by
 * member.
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

/**
 * Next practices of the account's members ("myNextPractice"), keyed by member id.
 */
public class HomeDashboardPractices extends HomeDashboardObject implements NextEventCollection<DashboardMyNextPractice> {

    /**
     * Created up front, but the field is not final, so the getter still re-creates the map if it
     * was set to null.
     */
    private Map<Long, List<DashboardMyNextPractice>> memberPracticeMap = new HashMap<>();

    public Map<Long, List<DashboardMyNextPractice>> getMemberPracticeMap() {
        if (memberPracticeMap == null) {
            memberPracticeMap = new HashMap<>();
        }
        return memberPracticeMap;
    }

    @Override
    public boolean hasData() {
        return getMemberPracticeMap().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.CLASSES;
    }

    @Override
    public boolean isEmpty() {
        return !accountHasUpcomingPractice();
    }

    private boolean accountHasUpcomingPractice() {
        for (Member account : GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers()) {
            // Cast to long so the lookup boxes to Long like the keys; CollectionUtils.isNotEmpty
            // treats a missing entry (null) as empty.
            if (CollectionUtils.isNotEmpty(getMemberPracticeMap().get((long) account.getId()))) return true;
        }
        return false;
    }

    @Override
    public boolean getHasData() {
        // NextEventCollection's Kotlin property hasData is implemented by this Java getter name,
        // and it only delegates to hasData().
        return hasData();
    }

    @Override
    public List<DashboardMyNextPractice> getSessionById(long memberId) {
        // Returns the list held in the map itself, or null for a member with no key.
        return getMemberPracticeMap().get(memberId);
    }

    @Override
    public String registrableLink() {
        // Practices have no registration link.
        return null;
    }
}
