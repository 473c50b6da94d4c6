/*
 * Adds booking admin types, class taken places, attendance states and calendar event types to the
 * inherited select options, with Gson names mapping the JSON keys. It also looks up an attendance
 * state option by its id.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.CalendarEventType;
import com.elrafen.ondeck.entities.FilterOption;

import java.util.List;

public class SelectOptions extends com.elrafen.ondeck.entities.SelectOptions {

    /**
     * Gson fills this from either bookingAdminTypes or booking_admin, whichever key the JSON
     * carries.
     */
    @SerializedName(value = "bookingAdminTypes", alternate = {"booking_admin"})
    private List<FilterOption> bookingAdminTypes;
    private List<BaseOption> classTakenPlaces;
    @SerializedName("classAttendanceState")
    private List<BaseOption> classAttendanceStates;

    public List<BaseOption> getClassTakenPlaces() {
        return classTakenPlaces;
    }

    public List<BaseOption> getClassAttendanceStates() {
        return classAttendanceStates;
    }

    @SerializedName("calendarEventType")
    private List<CalendarEventType> calendarEventTypes;

    public List<CalendarEventType> getCalendarEventTypes() {
        return calendarEventTypes;
    }

    /**
     * Returns the first option whose id equals attendState, or null when the list is absent or
     * nothing matches.
     */
    public BaseOption getClassAttendanceStatus(int attendState) {
        if (classAttendanceStates == null) return null;
        for (BaseOption item : classAttendanceStates) {
            if (item.getId() == attendState) {
                return item;
            }
        }
        return null;
    }

    public List<FilterOption> getBookingAdminTypes() {
        return bookingAdminTypes;
    }
}
