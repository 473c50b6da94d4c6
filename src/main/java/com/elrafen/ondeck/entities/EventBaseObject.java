package com.elrafen.ondeck.entities;

/**
 * Common base of the calendar event entities (events, jobs, job periods, job people): an id object.
 */
public class EventBaseObject extends ODObject {
    private static final long serialVersionUID = 1L;

    // Totals the subclasses' calculate() fill in: a period from its slots and volunteers, a job
    // from its periods, an event from its jobs.
    protected int calculatedAvailableSlots;
    protected int calculatedFilledSlots;
    protected int calculatedCheckedInVolunteers;
    protected int calculatedEmptySlots;
    protected double calculatedFilledPercentages;

    public int getCalculatedAvailableSlots() {
        return calculatedAvailableSlots;
    }

    public int getCalculatedFilledSlots() {
        return calculatedFilledSlots;
    }

    public int getCalculatedCheckedInVolunteers() {
        return calculatedCheckedInVolunteers;
    }

    public int getCalculatedEmptySlots() {
        return calculatedEmptySlots;
    }

    /**
     * Filled slots as a percentage of available slots, 0 when there are no slots.
     */
    public double getCalculatedFilledPercentages() {
        return calculatedFilledPercentages;
    }

    /**
     * Run at the end of calculate(), once the slot totals are set.
     */
    protected void calculatePercentages() {
        calculatedFilledPercentages = calculatedAvailableSlots > 0
                ? calculatedFilledSlots * 100.0 / calculatedAvailableSlots
                : 0;
    }
}
