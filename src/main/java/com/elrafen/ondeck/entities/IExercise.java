package com.elrafen.ondeck.entities;

/**
 * One exercise (e.g. a swim) of an exercise set.
 */
public interface IExercise {
    int getId();
}
