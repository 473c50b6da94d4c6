package com.elrafen.attendance.home.provider;

import android.content.Context;

import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;

/**
 * Gives the compare-attendance screen the views of one kind of attendance (practice or class): its
 * header, the title with the side check boxes and the list of rows, and links title and list.
 */
public interface ICompareViewProvider<H extends HeaderView, T extends CompareAttendanceTitleView, L extends CompareAttendanceListView> {
    H getHeaderView(Context context);

    T getTitleView(Context context);

    L getListView(Context context);

    /**
     * Makes the list follow the check boxes of the title and the title follow the rows' checks.
     */
    void setEventNotify(L listView, T titleView);

    /**
     * What is compared, as the notification text names it ("practice", "class" ...).
     */
    String getString();
}
