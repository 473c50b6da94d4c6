package com.elrafen.ondeck.entities;

/**
 * Common base of the calendar event entities (events, jobs, job periods, job people): an id object.
 */
public class EventBaseObject extends ODObject {
    private static final long serialVersionUID = 1L;
}
