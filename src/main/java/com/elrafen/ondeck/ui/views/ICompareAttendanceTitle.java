package com.elrafen.ondeck.ui.views;

import android.util.Pair;

import com.elrafen.ondeck.entities.Constants;

/**
 * Links the title of the attendance compare screen with its list: the check boxes of the title
 * pick a side for all rows, and the list tells the title when every row is checked on a side.
 */
public interface ICompareAttendanceTitle {
    /** A side (local or server attendance) was ticked in the title. */
    void attendanceTickCheckbox(Constants.SELECT_COM_ATTENDANCE selectComAttendance);

    /** Whether all rows are checked on the first and on the second side. */
    void attendanceItemAllCheck(Pair<Boolean, Boolean> isCheckAll);

    void hideAttendanceCheckBox();
}
