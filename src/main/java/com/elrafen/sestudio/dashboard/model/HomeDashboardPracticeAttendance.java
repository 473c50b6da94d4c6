/*
 * Keeps practice attendance lists per member id in a map that is created on first access, so
 * callers never see null. hasData counts any key at all. isEmpty looks only at the members
 * GMDashboardManager lists as active. So entries held only for other ids make hasData true while
 * isEmpty stays true.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Practice attendance tile data ("myPracticeAttendance"), keyed by member id.
 */
public class HomeDashboardPracticeAttendance extends HomeDashboardObject {

    private Map<Long, List<DashboardPracticeAttendance>> practiceCalendarMap;

    public Map<Long, List<DashboardPracticeAttendance>> getPracticeCalendarMap() {
        if (practiceCalendarMap == null) {
            practiceCalendarMap = new HashMap<>();
        }
        return practiceCalendarMap;
    }

    @Override
    public boolean hasData() {
        // A single key with an empty list is still enough to return true.
        return getPracticeCalendarMap().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.ATTENDANCE;
    }

    @Override
    public boolean isEmpty() {
        // The result depends on the manager's current member list, so the same object can answer
        // differently once that list changes.
        List<Member> accounts = GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers();
        Map<Long, List<DashboardPracticeAttendance>> calendarMap = getPracticeCalendarMap();
        for (Member account : accounts) {
            // The cast matches the Long keys. An int argument would box to Integer, which never
            // equals a Long key, and every lookup would miss.
            List<DashboardPracticeAttendance> attendances = calendarMap.get((long) account.getId());
            if (attendances != null && !attendances.isEmpty()) return false;
        }
        return true;
    }
}
