/*
 * Declares the request parameter keys for attendance calls and, when the class is loaded, passes
 * each key to appendSupportKey from BaseParam together with the class its value should have. Each
 * constant holds the literal key string, so code that fills or reads a parameter map can use the
 * constant instead of repeating the text.
 */
package com.elrafen.core.services.param;

import com.elrafen.core.entities.KioskAttendee;
import com.elrafen.core.entities.PostAttendanceEntity;
import com.elrafen.mainset.service.request.BaseParam;

public class AttendanceParam extends BaseParam {
    public static final transient String PIN = "pin";
    public static final transient String FROM_DATE = "fromDate";
    public static final transient String TO_DATE = "toDate";
    public static final transient String START_DATE = "startDate";
    public static final transient String END_DATE = "endDate";
    public static final transient String EVENT_TYPES = "eventTypes";
    public static final transient String LESSION_LOCATION_ID = "lessonLocId";
    public static final transient String TAKEN_DATE = "takenDate";
    public static final transient String SLOT = "slot";
    public static final transient String WEEK_DAY = "weekDay";
    public static final transient String CLASS_ID = "classId";
    public static final transient String ATTENDANCES = "attendances";
    public static final transient String MEMBER_SKILLS = "memberSkills";

    static {
        // Each key is paired with one class: dates and the pin are String, ids, slot and week day
        // are Integer, and event types are a String array.
        appendSupportKey(PIN, String.class);
        appendSupportKey(FROM_DATE, String.class);
        appendSupportKey(TO_DATE, String.class);
        appendSupportKey(START_DATE, String.class);
        appendSupportKey(END_DATE, String.class);
        appendSupportKey(EVENT_TYPES, String[].class);
        appendSupportKey(LESSION_LOCATION_ID, Integer.class);

        appendSupportKey(TAKEN_DATE, String.class);
        appendSupportKey(SLOT, Integer.class);
        appendSupportKey(WEEK_DAY, Integer.class);
        appendSupportKey(CLASS_ID, Integer.class);
        // Entity arrays carry the bulk payload of a submission: KioskAttendee entries for
        // attendances and PostAttendanceEntity.AttendeeSkill entries for member skills.
        appendSupportKey(ATTENDANCES, KioskAttendee[].class);
        appendSupportKey(MEMBER_SKILLS, PostAttendanceEntity.AttendeeSkill[].class);
    }
}
