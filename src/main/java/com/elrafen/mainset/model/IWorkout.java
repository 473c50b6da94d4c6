package com.elrafen.mainset.model;

/**
 * A workout that can be attached to a practice.
 */
public interface IWorkout {
}
