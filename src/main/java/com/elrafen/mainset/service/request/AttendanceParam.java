package com.elrafen.mainset.service.request;

/**
 * Parameter set for attendance requests: the dates (ISO text), the class, slot and week day, the
 * member or account, the location / roster group / practice type / member status filters and
 * the lists sent with them. Each key is registered with the value types it accepts; arrays of
 * any element type go as Object[].
 */
public final class AttendanceParam extends BaseParam {
    static {
        for (String key : new String[]{"takenDate", "startDate", "endDate", "fromDate", "toDate", "pin"}) {
            appendSupportKey(key, String.class);
        }
        for (String key : new String[]{"classId", "slot", "weekDay", "memberId", "accountId", "lessonLocId",
                "recentMonths", "classStatus"}) {
            appendSupportKey(key, Integer.class);
        }
        for (String key : new String[]{"classOnly", "practiceOnly", "includeDeleted"}) {
            appendSupportKey(key, Boolean.class);
        }
        for (String key : new String[]{"ids", "locationIds", "rosterGroupIds", "practiceTypeIds", "memberStatus",
                "eventTypes", "attendances", "memberSkills"}) {
            appendSupportKey(key, Object[].class);
        }
    }
}
