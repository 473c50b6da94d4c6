/*
 * Contract for a workout set: an id, read-write distance (a long), duration and stress (ints), a
 * test-set flag and a note, plus its exercises as a full list and an active list.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

/**
 * A set of exercises in a workout (e.g. a swim set).
 */
public interface IExerciseSet {
    int getId();

    void setId(int id);

    boolean equalData(Object o);

    long getDistance();

    void setDistance(long distance);

    String getDistanceString();

    int getDuration();

    void setDuration(int duration);

    boolean hasTestSet();

    void setHasTestSet(boolean isTestSet);

    String getNote();

    void setNote(String notes);

    int getStress();

    void setStress(int stress);

    List<? extends IExercise> getExercises();

    List<? extends IExercise> getActiveExercises();
}
