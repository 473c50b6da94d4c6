package com.elrafen.ondeck.entities;

/**
 * Base of the exercises of a set (swims).
 */
public class Exercise extends ODObject implements IExercise {
}
