package com.elrafen.mainset.ui.dto;

import java.util.Calendar;

/**
 * What one page of a calendar shows. The ordinal is the value of the calendar_mode attribute.
 */
public enum CalendarMode {
    /** One day. */
    DAY(Calendar.DAY_OF_MONTH),
    /** One week in a single row of day cells. */
    ONE_WEEK(Calendar.WEEK_OF_YEAR),
    /** One week, each day with its full content. */
    ONE_WEEK_FULL(Calendar.WEEK_OF_YEAR),
    /** One week shown day by day. */
    ONE_WEEK_DAY(Calendar.WEEK_OF_YEAR),
    /** One month. */
    MONTH(Calendar.MONTH);

    private final int fieldId;

    CalendarMode(int fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * The Calendar field one page steps by: a day, a week or a month.
     */
    public int getFieldId() {
        return fieldId;
    }
}
