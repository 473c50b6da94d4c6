package com.elrafen.mainset.service.request;

import java.util.Date;
import java.util.List;

/**
 * Parameter set for meet requests: filters of meet and swimmer lists, entries of a swimmer in an
 * event (entry time, course, approval, options), heat / lane assignments, race results with
 * their splits, relay team building and entry limits. Each key is registered with the value
 * types it accepts: numbers of any boxed type, arrays of any element type.
 */
public final class MeetParam extends BaseParam {
    static {
        for (String key : new String[]{"approvalStatus", "eventNumber", "fromDate", "toDate", "notes", "teamName", "swimmerOrgId", "stroke"}) {
            appendSupportKey(key, String.class);
        }
        for (String key : new String[]{"ageFrom", "ageTo", "dayNo", "entryTimeCourseId", "entryTimeValue", "heat",
                "lane", "legOrderLogic", "locationId", "maxCombo", "maxInd", "maxRelay", "meetId", "memberId",
                "options", "raceNumber", "rosterGroupId", "sessionNo", "total", "totalTeam", "distance", "strokeId", "adjustedTime"}) {
            appendSupportKey(key, Number.class);
        }
        for (String key : new String[]{"forced", "hidden", "includeHiddenEvents", "includeNTSwimmers", "isCommited",
                "isCreatedByAdminOnly", "isHandEntered", "isInSession", "isSwimUp", "isTwoMaleTwoFemale",
                "meetEventOut"}) {
            appendSupportKey(key, Boolean.class);
        }
        for (String key : new String[]{"categoryIds", "daySessions", "eventNumbers", "ids", "locationIds", "meetIds",
                "memberIds", "raceNumbers", "races", "rosterIds", "splits", "teamGroupIds"}) {
            appendSupportKey(key, Object[].class);
        }
        // The meet results list passes the dates themselves.
        appendSupportKey("fromDate", Date.class);
        appendSupportKey("toDate", Date.class);
        appendSupportKey("excludeMemberIds", List.class);
        // The status type differs between the screens that send it (text or code).
        appendSupportKey("signupStatus", String.class);
        appendSupportKey("signupStatus", Number.class);
    }
}
