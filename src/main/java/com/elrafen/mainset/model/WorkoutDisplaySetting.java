package com.elrafen.mainset.model;

/**
 * The parts of a workout or set detail the user can show or hide. isDisplay is the current
 * choice, kept for the process; the ordinal keys the display settings of the detail lists.
 */
public enum WorkoutDisplaySetting {
    ADDITION, DISTANCE, DURATION, ENERGY, PACE, TYPE, STROKE, REST_BETWEEN_SETS, REST_BETWEEN_SWIMS,
    PACE_RACE, REPEAT_TIMES, BRACKET;

    public boolean isDisplay = true;
}
