package com.elrafen.mainset.ui.dto;

/**
 * What one page of a calendar shows. The ordinal is the value of the calendar_mode attribute.
 */
public enum CalendarMode {
    /** One day. */
    DAY,
    /** One week in a single row of day cells. */
    ONE_WEEK,
    /** One week, each day with its full content. */
    ONE_WEEK_FULL,
    /** One week shown day by day. */
    ONE_WEEK_DAY,
    /** One month. */
    MONTH
}
