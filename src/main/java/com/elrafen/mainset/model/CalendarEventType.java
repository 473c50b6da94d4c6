package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A calendar event type of the team as listed in the select options. The app keeps the list but
 * reads no values from its entries.
 */
public class CalendarEventType implements Serializable {
    private static final long serialVersionUID = 1L;
}
