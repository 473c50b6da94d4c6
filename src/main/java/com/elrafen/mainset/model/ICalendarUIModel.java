/*
 * Declares the read-only view of a calendar entry that calendar code reads: ids, titles, start and
 * end dates, author, location, program and schedule, mentors, attendance and slot counts, message
 * permissions and distances. Because the interface extends Serializable, every implementation must
 * be serializable too. Four default methods answer for implementations that don't track
 * substitutes or instructor conflicts, and each reports no substitute and no conflict.
 */
package com.elrafen.mainset.model;

import com.elrafen.attendance.model.StateErrorCode;
import com.elrafen.ondeck.entities.Account;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ICalendarUIModel extends Serializable {
    <T> T cast(Class castTo);

    int getModelId();

    int getModelInstanceId();

    String getModelTitle();

    boolean isPracticeType();

    int getModelDuration();

    Date getModelStartDate();

    Date getModelEndDate();

    String getModelAuthorName();

    int getModelAuthorId();

    String getModelLocationName();

    int getModelLocationId();

    int getModelProgramId();

    String getModelProgramTitle();

    int getModelScheduleId();

    int getModelSlotScheduleId();

    int getCourseId();

    boolean isEditable();

    boolean isCancellable();

    Object getExtraData();

    String getDistanceType();

    int getTotalAttendances();

    int getTotalSlotRegisters();

    int getTotalSlotLimit();

    boolean isBookingEvent();

    boolean isHasTestSet();

    boolean isHasTestSetResult();

    long getScrapbookId();

    Integer getColor();

    List<String> getMentorNames();

    List<? extends Account> getMentors();

    boolean isEmptyScrapbook();

    boolean isTakenAttendance();

    boolean isOfflineAttendance();

    boolean isHiddenInstructor();

    int[] getModelMentorIds();

    String getModelSubProgramTitle();

    boolean isHiddenInstructorSlot();

    int getRosterGroupId();

    String getRosterGroupName();

    boolean isInMyView();

    boolean isMentor();

    boolean hasTokenRegistered();

    boolean isAbleToSendMessageToAttendees();

    boolean isAbleToSendMessageToMentors();

    boolean isAbleToSendMessage();

    boolean hasWorkouts();

    float getDistance();

    double getActualDistance();

    /**
     * By default no instructor counts as a substitute.
     */
    default boolean isSubstituteInstructor(int instructorId) {
        return false;
    }

    /**
     * The default returns null rather than an empty map, so callers must handle null.
     */
    default Map<Integer, String> getModelMentorIdsName() {
        return null;
    }

    default String getModelInstructorConflictMessage() {
        return null;
    }

    /**
     * The default reports NO_CONFLICT, which pairs with the null message from
     * getModelInstructorConflictMessage.
     */
    default StateErrorCode getModelInstructorConflictCode() {
        return StateErrorCode.NO_CONFLICT;
    }

    boolean isClassEvent();
}
