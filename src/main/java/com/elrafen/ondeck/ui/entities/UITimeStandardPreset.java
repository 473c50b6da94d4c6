package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;

/**
 * The distance, stroke and course last chosen on the time standards screen, stored per team as
 * JSON so the screen reopens with the same selection.
 */
public class UITimeStandardPreset {
    private int distance;
    private Stroke selectedStroke;
    private Course selectedCourse;

    public UITimeStandardPreset(int distance, Stroke selectedStroke, Course selectedCourse) {
        this.distance = distance;
        this.selectedStroke = selectedStroke;
        this.selectedCourse = selectedCourse;
    }

    public int getDistance() {
        return distance;
    }

    public Stroke getSelectedStroke() {
        return selectedStroke;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }
}
