package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.model.Workout;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.SwimSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The test set being timed: its practice, workout and swim set, the attendees placed in lanes,
 * and the result that the timing screens fill in and upload.
 */
public class UITestSetTimingData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Practice currentTimingPractice;
    private Workout currentTimingWorkout;
    private SwimSet currentTimingSwimSet;
    private List<PracticeAttendee> attendeeList = new ArrayList<>();
    private TestSetResult currentTestSetResult;

    /**
     * Drops everything kept for the test set timed before.
     */
    public void resetTestSetTimingData() {
        currentTimingPractice = null;
        currentTimingWorkout = null;
        currentTimingSwimSet = null;
        attendeeList = new ArrayList<>();
        currentTestSetResult = null;
    }

    public void setTestSetTimingData(Practice practice, Workout workout, SwimSet swimSet,
                                     List<PracticeAttendee> attendees) {
        currentTimingPractice = practice;
        currentTimingWorkout = workout;
        currentTimingSwimSet = swimSet;
        attendeeList = attendees == null ? new ArrayList<>() : new ArrayList<>(attendees);
    }

    public Practice getCurrentTimingPractice() {
        return currentTimingPractice;
    }

    public void setCurrentTimingPractice(Practice currentTimingPractice) {
        this.currentTimingPractice = currentTimingPractice;
    }

    public Workout getCurrentTimingWorkout() {
        return currentTimingWorkout;
    }

    public SwimSet getCurrentTimingSwimSet() {
        return currentTimingSwimSet;
    }

    public List<PracticeAttendee> getAttendeeList() {
        return attendeeList;
    }

    public TestSetResult getCurrentTestSetResult() {
        return currentTestSetResult;
    }

    public void setCurrentTestSetResult(TestSetResult currentTestSetResult) {
        this.currentTestSetResult = currentTestSetResult;
    }

    /**
     * Starts a new result for the practice schedule, workout and swim set being timed.
     */
    public TestSetResult createTestSetResult() {
        long practiceScheduleId = currentTimingPractice != null ? currentTimingPractice.getScheduleId() : 0;
        long workoutId = currentTimingWorkout != null ? currentTimingWorkout.getId() : 0;
        long setSwimId = currentTimingSwimSet != null ? currentTimingSwimSet.getId() : 0;
        currentTestSetResult = TestSetResult.createTestSetResult(practiceScheduleId, workoutId, setSwimId);
        currentTestSetResult.setSwimSet(currentTimingSwimSet);
        currentTestSetResult.setTakenDate(new Date());
        if (currentTimingPractice != null) {
            currentTestSetResult.setPracticeTitle(currentTimingPractice.getTitle());
            currentTestSetResult.setLocationName(currentTimingPractice.getLocationName());
        }
        return currentTestSetResult;
    }

    /**
     * The key under which the timing screens keep local values (heart rates, interval, removed
     * lanes) for this practice schedule, workout and swim set.
     */
    public String getKeyTestSet() {
        return (currentTimingPractice != null ? currentTimingPractice.getScheduleId() : 0) + "_"
                + (currentTimingWorkout != null ? currentTimingWorkout.getId() : 0) + "_"
                + (currentTimingSwimSet != null ? currentTimingSwimSet.getId() : 0);
    }

    public boolean hasPractice(long practiceScheduleId) {
        return currentTimingPractice != null && currentTimingPractice.getScheduleId() == practiceScheduleId;
    }

    private PracticeAttendee findAttendee(long swimmerId) {
        for (PracticeAttendee attendee : attendeeList) {
            if (attendee.getSwimmerId() == swimmerId) {
                return attendee;
            }
        }
        return null;
    }

    public boolean isVisitor(long swimmerId) {
        PracticeAttendee attendee = findAttendee(swimmerId);
        return attendee != null && attendee.isVisitor();
    }

    /**
     * The lane of the attendee, or 0 when the swimmer is not in the list or has no lane.
     */
    public int getSwimmerLane(long swimmerId) {
        PracticeAttendee attendee = findAttendee(swimmerId);
        return attendee != null ? attendee.getLaneValue() : 0;
    }

    /**
     * The position (from 0) of the swimmer among the attendees of the same lane, in list order;
     * -1 when the swimmer is not in the list.
     */
    public int getOrderOfSwimmerInLane(long swimmerId) {
        int lane = getSwimmerLane(swimmerId);
        int order = 0;
        for (PracticeAttendee attendee : attendeeList) {
            if (attendee.getSwimmerId() == swimmerId) {
                return order;
            }
            if (attendee.getLaneValue() == lane) {
                order++;
            }
        }
        return -1;
    }
}
