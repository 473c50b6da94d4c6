package com.elrafen.mainset.model;

import java.util.List;

/**
 * The workouts assigned to one swimmer through attendance, as the workout list reply groups them:
 * the swimmer (id and names), the workout ids, and why the swimmer may see none (no workout
 * assigned, or hidden by the practice or by the roster group).
 */
public class AttendanceWorkout extends BaseModelObject {
    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String fullName;
    private List<Long> workoutIds;
    private boolean noAssignedWorkout;
    private boolean practicesHideWorkout;
    private boolean rosterHideWorkout;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public List<Long> getWorkoutIds() {
        return workoutIds;
    }

    public boolean getNoAssignedWorkout() {
        return noAssignedWorkout;
    }

    public boolean getPracticesHideWorkout() {
        return practicesHideWorkout;
    }

    public boolean getRosterHideWorkout() {
        return rosterHideWorkout;
    }
}
