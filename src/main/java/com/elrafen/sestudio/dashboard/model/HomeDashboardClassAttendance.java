/*
 * Holds each member's class attendance records keyed by member id, together with whether class
 * registration is open and its link, as parsed from the dashboard data. The tile counts as empty
 * only when registration is closed and no active member, taken from the dashboard manager's
 * current data, has a non-empty record list.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDashboardClassAttendance extends HomeDashboardObject {

    private Map<Long, List<DashboardClassAttendance>> practiceCalendarMap;
    private String registrationUrl;
    private boolean isRegistrable;

    /**
     * Created on demand so callers never receive null.
     */
    public Map<Long, List<DashboardClassAttendance>> getPracticeCalendarMap() {
        if (practiceCalendarMap == null) {
            practiceCalendarMap = new HashMap<>();
        }
        return practiceCalendarMap;
    }

    @Override
    public boolean hasData() {
        return getPracticeCalendarMap().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.ATTENDANCE;
    }

    @Override
    public boolean isEmpty() {
        List<Member> accounts = GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers();
        return !isRegistrable && !accountHaveAttendance(accounts);
    }

    private boolean accountHaveAttendance(List<Member> accounts) {
        Map<Long, List<DashboardClassAttendance>> calendarMap = getPracticeCalendarMap();
        for(Member account : accounts) {
            // The id is cast to long so it boxes to Long and matches the map's keys; an Integer
            // key would never match.
            if (!calendarMap.containsKey((long) account.getId())) continue;
            List<DashboardClassAttendance> checkAttendance = calendarMap.get((long) account.getId());
            if (checkAttendance == null) continue;
            if (!checkAttendance.isEmpty()) return true;
        }
        return false;
    }

    public boolean isRegistrable() {
        return isRegistrable;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }
}
