package com.elrafen.mainset.ui.dto;

import java.util.Date;

/**
 * A tap on a day cell of a calendar: the cell's position and its date. Returns true when the tap
 * was handled.
 */
public interface ICalendarCellListener {
    boolean clicked(int position, Date date);
}
