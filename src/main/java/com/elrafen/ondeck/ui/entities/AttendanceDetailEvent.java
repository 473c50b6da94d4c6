/*
 * An EBMessage whose message string names one of the constants below. It can also carry an
 * attendee of any type T, a list of attendees, an untyped extra value and a skills flag. A
 * receiver reads the message to learn which of these payload fields the sender filled.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.ui.helpers.EBMessage;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailEvent<T> extends EBMessage {

    /**
     * Message keys. Each value equals its constant's name, and the constructors pass the chosen
     * key to setMessage.
     */
    public static final String ON_SAVE_ATTENDANCE = "ON_SAVE_ATTENDANCE";
    public static final String ON_ATTENDEE_LANE_CHANGED = "ON_ATTENDEE_LANE_CHANGED";
    public static final String ON_ATTENDEE_STATUS_CHANGED = "ON_ATTENDEE_STATUS_CHANGED";
    public static final String ON_MULTIPLE_ATTENDEE_STATUS_CHANGED = "ON_MULTIPLE_ATTENDEE_STATUS_CHANGED";

    public static final String ON_START_SORT = "ON_START_SORT";
    public static final String ON_MESSAGE_TO_ATTENDEES = "ON_MESSAGE_TO_ATTENDEES";
    public static final String ON_NOTE_TO_ATTENDEES = "ON_NOTE_TO_ATTENDEES";
    public static final String PRACTICE_CHANGED = "PRACTICE_CHANGED";
    public static final String ON_ATTENDEE_CAMERA = "ON_ATTENDEE_CAMERA";
    public static final String ON_VIEW_QUESTION = "ON_VIEW_QUESTION";
    public static final String ON_ADD_SWIMMER = "ON_ADD_SWIMMER";
    public static final String ON_ADD_ATTENDEE = "ON_ADD_ATTENDEE";
    public static final String ON_REMOVE_VISITOR = "ON_REMOVE_VISITOR";
    public static final String ON_ATTENDEE_ID_SELECTED = "ON_ATTENDEE_ID_SELECTED";
    public static final String ON_ATTENDEES_PICKED_UP = "ON_ATTENDEES_PICKED_UP";
    public static final String ON_ATTENDEE_WORKOUT_CHANGED = "ON_ATTENDEE_WORKOUT_CHANGED";
    public static final String ON_INVALIDATE_SCREEN = "ON_INVALIDATE_SCREEN";
    public static final String ON_ATTENDANCE_LOST = "ON_ATTENDANCE_LOST";
    public static final String ON_ATTENDANCE_DISPLAYED = "ON_ATTENDANCE_DISPLAYED";
    public static final String ON_UPDATE_SKILLS = "ON_UPDATE_SKILLS";
    public static final String ON_SKILLS_ASSIGNED = "ON_SKILLS_ASSIGNED";
    public static final String ON_RELOAD_STUDENTS = "ON_RELOAD_STUDENTS";
    public static final String ON_SWIMMERS_PICKED_UP = "ON_SWIMMERS_PICKED_UP";
    public static final String ON_MAKEUPS_STUDENT_ADDED = "ON_MAKEUPS_STUDENT_ADDED";
    public static final String DISMISS = "DISMISS";
    /**
     * These are package-private, so code in this package or a subclass can fill them without
     * setters.
     */
    T attendee;
    List<T> attendees;
    Object extraData;
    /**
     * Stays true unless a sender turns it off.
     */
    private boolean canAssignSkills = true;

    /**
     * Leaves attendee and attendees null, so a receiver of a message-only event must not iterate
     * getAttendees.
     */
    public AttendanceDetailEvent(String message) {
        super.setMessage(message);
    }

    /**
     * Wraps the single attendee in a new one-item list, so getAttendees is non-null and holds the
     * same object that getAttendee returns.
     */
    public AttendanceDetailEvent(String message, T attendee) {
        super.setMessage(message);
        this.attendee = attendee;
        this.attendees = new ArrayList<>();
        this.attendees.add(attendee);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this event;
     * passing a null list throws NullPointerException.
     */
    public AttendanceDetailEvent(String message, T attendee, List<T> attendees) {
        super.setMessage(message);
        this.attendee = attendee;
        this.attendees = new ArrayList<>(attendees);
    }

    public T getAttendee() {
        return this.attendee;
    }

    public List<T> getAttendees() {
        return this.attendees;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public boolean isCanAssignSkills() {
        return canAssignSkills;
    }

    public void setCanAssignSkills(boolean canAssignSkills) {
        this.canAssignSkills = canAssignSkills;
    }
}
