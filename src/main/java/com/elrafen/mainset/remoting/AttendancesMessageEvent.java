/*
 * Adds attendance event names and an attendance-history flag to MessageEvent; the flag starts
 * false and is set separately after construction.
 */
package com.elrafen.mainset.remoting;

public class AttendancesMessageEvent extends MessageEvent {
    public static final String ON_SWIMMER_SELECTED = "ON_SWIMMER_SELECTED";
    public static final String ON_WORKOUT_SELECTED = "ON_WORKOUT_SELECTED";
    public static final String ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD = "ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD";
    public static final String ON_CLASS_ATTENDANCE_HISTORY_SELECTED = "ON_CLASS_ATTENDANCE_HISTORY_SELECTED";
    public static final String AT_LOADING_HISTORY = "AT_LOADING_HISTORY";
    private boolean isAttendanceHistory;

    public AttendancesMessageEvent(Object data) {
        // The parent's one-argument constructor sets event to "", so these events are recognised
        // through isMe on the data rather than through hasEvent.
        super(data);
    }

    public boolean isAttendanceHistory() {
        return isAttendanceHistory;
    }

    public void setAttendanceHistory(boolean attendanceHistory) {
        isAttendanceHistory = attendanceHistory;
    }
}
