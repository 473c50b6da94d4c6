package com.elrafen.mainset.ui.dto;

import java.util.Date;

/**
 * Events of a calendar pager.
 */
public interface ICalendarListener {
    /** The pager has laid out its pages. */
    void onReady();

    /** The next page change comes from code, not from the user, and is not to be acted on. */
    void skipNotifiedChanged();

    /** The pager shows the page holding date. */
    void onShown(Date date);

    /** The page changed; it covers dateFrom to dateTo and date is the day it landed on. */
    void onPageChanged(Date dateFrom, Date dateTo, Date date);
}
