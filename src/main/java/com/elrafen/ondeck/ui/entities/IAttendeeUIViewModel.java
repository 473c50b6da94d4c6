/*
 * Read view of one attendee: identity and names, state and note, attendance and last-modified
 * audit data, location, roster, account and member ids, and status flags. setState is its only
 * mutator.
 */
package com.elrafen.ondeck.ui.entities;

import java.util.Date;

public interface IAttendeeUIViewModel {
    int getId();

    String getFullName();

    String getFullNameInList();

    String getFirstName();

    String getLastName();

    String getPreferredName();

    int getState();

    String getNote();

    String getLastModifiedBy();

    String getAttendance();

    long getLastModifiedOn();

    int getMemberId();

    void setState(int state);

    Object getObjectForKey(String key);

    boolean isVisitor();

    boolean isTokenRegistered();

    boolean isWorkoutChangeable();

    Date getDob();

    int getSexCode();

    boolean isDeleted();

    int getLocationId();

    int getRosterGroupId();

    int getAccountId();

    int getLastModifiedByAccountId();
    boolean isInActiveAttendee();
    long getLastOfflineModifiedOn();

    Date getTakenAt();
}
