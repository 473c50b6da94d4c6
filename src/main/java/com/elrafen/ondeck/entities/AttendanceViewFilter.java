package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The filter of a member's attendance view: the chosen date range.
 */
public class AttendanceViewFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private DateRange dateRange;

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
