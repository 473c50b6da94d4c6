package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The team's main set (workouts) coach seats: how many coaches are assigned and the most allowed
 * (-1 for unlimited).
 */
public class OnboardMainset implements Serializable {
    private static final long serialVersionUID = 1L;

    private int currentCoaches;
    private int maxCoaches;

    public int getCurrentCoaches() {
        return currentCoaches;
    }

    public int getMaxCoaches() {
        return maxCoaches;
    }
}
