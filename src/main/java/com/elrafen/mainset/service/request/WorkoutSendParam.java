package com.elrafen.mainset.service.request;

/**
 * Workouts to e-mail to swimmers, with a message.
 */
public class WorkoutSendParam {
    private long[] workoutIds;
    private long[] memberIds;
    private String message;

    public WorkoutSendParam(long[] workoutIds, long[] memberIds, String message) {
        this.workoutIds = workoutIds;
        this.memberIds = memberIds;
        this.message = message;
    }

    public long[] getWorkoutIds() {
        return workoutIds;
    }

    public long[] getMemberIds() {
        return memberIds;
    }

    public String getMessage() {
        return message;
    }
}
