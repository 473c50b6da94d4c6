package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A swimmer's best time in one stroke and course: the time as text and in hundredths of a second,
 * and the meet it was swum at.
 */
public class AthleteBestTime implements Serializable {
    private static final long serialVersionUID = 1L;

    private int stroke;
    private int courseId;
    private String bestTime;
    private int bestTimeValue;
    private int bestTimeMeetId;

    public int getStroke() {
        return stroke;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getBestTime() {
        return bestTime;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public int getBestTimeMeetId() {
        return bestTimeMeetId;
    }
}
