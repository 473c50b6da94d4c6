package com.elrafen.ondeck.iinterface;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.IWorkout;
import com.elrafen.ondeck.entities.PracticeAttendance;

import java.util.Date;

/**
 * A practice as the practice detail providers show it: its repeat rule, its workouts and the
 * attendance record it stands for.
 */
public interface IPracticeModel {
    /** The recurrence rule (RRULE), or null/empty when the practice does not repeat. */
    String getRrule();

    Date getStartDate();

    /** The dates left out of the recurrence, comma-separated. */
    String getExDate();

    Integer[] getWorkoutIds();

    IWorkout[] getWorkouts();

    boolean isPracticeUnderEditing();

    int getTotalAttendances();

    /** Who created the practice; null when the server sent no owner. */
    AccountInfo getOwnerInfo();

    int[] getCoachIds();

    /** Whether the full practice (attendees, workouts) has been fetched. */
    boolean isFullLoad();

    boolean isEditable();

    boolean isAbleToTakeAttendance();

    boolean isPastPractice();

    /** The practice as the attendance record that the attendance screens take. */
    PracticeAttendance convert();
}
