package com.elrafen.sestudio.services.models;

import com.elrafen.mainset.service.request.BaseParam;

/**
 * Parameter set for the class attendance requests: the dates (ISO text), class, slot and week
 * day, the member or account, kiosk pin and location, class status, and the attendances or
 * skills sent. Each key is registered with the value types it accepts; arrays of any element
 * type go as Object[].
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
        for (String key : new String[]{"attendances", "memberSkills", "eventTypes"}) {
            appendSupportKey(key, Object[].class);
        }
    }
}
