package com.elrafen.mainset.service.request;

/**
 * Which test set result to load: the set's swims in a workout, and the practice schedule when
 * the workout was swum in one.
 */
public class TestSetResultParam {
    private Integer workoutId;
    private Integer practiceScheduleId;
    private Integer setSwimsId;

    public Integer getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(Integer workoutId) {
        this.workoutId = workoutId;
    }

    public Integer getPracticeScheduleId() {
        return practiceScheduleId;
    }

    public void setPracticeScheduleId(Integer practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    public Integer getSetSwimsId() {
        return setSwimsId;
    }

    public void setSetSwimsId(Integer setSwimsId) {
        this.setSwimsId = setSwimsId;
    }
}
