package com.elrafen.mainset.ui.dto;

/**
 * Which parts a calendar pager shows. The ordinal is the value of the calendar_layoutMode
 * attribute.
 */
public enum CalendarLayoutMode {
    /** The day cells only. */
    BODY,
    /** The caption (week day names) above the day cells. */
    CAPTION_AND_BODY,
    /** The navigator (previous/next and the title) only. */
    NAVIGATOR,
    /** The navigator above the day cells. */
    NAVIGATOR_AND_BODY
}
