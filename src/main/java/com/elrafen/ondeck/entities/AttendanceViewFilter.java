package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The filter of a member's attendance view: the chosen date range and what it shows (all,
 * practices or classes).
 */
public class AttendanceViewFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private DateRange dateRange;

    private Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY getViewBy() {
        return viewBy;
    }

    public void setViewBy(Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy) {
        this.viewBy = viewBy;
    }
}
