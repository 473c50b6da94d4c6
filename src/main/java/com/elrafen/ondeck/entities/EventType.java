package com.elrafen.ondeck.entities;

/**
 * A distance and stroke swum at a meet (e.g. 50 Free), as listed by the meet service's
 * getAllEventType.
 */
public class EventType extends ODObject {
    private static final long serialVersionUID = 1L;

    private int distance;
    private String stroke;
    private String name;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    /**
     * The name the server gives, or distance and stroke, e.g. "50 Free".
     */
    public String getName() {
        if (name != null && !name.isEmpty()) return name;
        return distance + " " + (stroke == null ? "" : stroke);
    }

    public void setName(String name) {
        this.name = name;
    }
}
