/*
 * Workout specialises BaseWorkout to swim sets: the generic exercise-set accessors read and write
 * the swimSets list, and the id getter mirrors the base class's ids into swimSetIds.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.IExerciseSet;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.List;

public class Workout extends BaseWorkout {

    @SerializedName("setSwimsIds")
    private long[] swimSetIds;

    @SerializedName("practice_schedule_id")
    private Integer practiceScheduleId;

    @SerializedName("setSwims")
    private List<SwimSet> swimSets;

    public void setSwimSetIds(long[] swimSetIds) {
        this.swimSetIds = swimSetIds;
    }

    public List<SwimSet> getSwimSets(){
        return swimSets;
    }

    @Override
    public List<? extends IExerciseSet> getExerciseSet() {
        return getSwimSets();
    }

    @Override
    public void setExerciseSet(List<? extends IExerciseSet> exerciseSets) {
        // The cast is unchecked, so a list holding other IExerciseSet types is accepted here and
        // fails only when an element is read as SwimSet.
        this.swimSets = (List<SwimSet>) exerciseSets;
    }

    @Override
    public void setExerciseSetIds(long[] exerciseSetIds) {
    }

    public long[] getExerciseSetIds() {
        // Each call first copies the base class's ids into swimSetIds, so the field serialized as
        // setSwimsIds holds them only after this getter has run.
        setSwimSetIds(super.getExerciseSetIds());
        return swimSetIds;
    }

    public Integer getPracticeScheduleId() {
        return practiceScheduleId;
    }
}
