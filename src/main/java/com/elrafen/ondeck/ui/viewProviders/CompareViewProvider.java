/*
 * Supplies the comparison screen's header, title and list views, each created new on every call.
 * setEventNotify links the title and the list through one ICompareAttendanceTitle listener
 * registered with both. Checkbox selections from the title set the list's check state and refresh
 * it. All-checked state and hide requests go to the title view, so the two views stay in step
 * without referring to each other.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.util.Pair;

import com.elrafen.attendance.home.provider.ICompareViewProvider;
import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.core.practice.detail.PracticeDetailHeaderView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;
import com.elrafen.ondeck.ui.views.ICompareAttendanceTitle;

public class CompareViewProvider implements ICompareViewProvider<PracticeDetailHeaderView, CompareAttendanceTitleView, CompareAttendanceListView> {

    @Override
    public PracticeDetailHeaderView getHeaderView(Context context) {
        return new PracticeDetailHeaderView(context);
    }

    @Override
    public CompareAttendanceTitleView getTitleView(Context context) {
        return new CompareAttendanceTitleView(context);
    }

    @Override
    public CompareAttendanceListView getListView(Context context) {
        return new CompareAttendanceListView(context);
    }

    @Override
    public void setEventNotify(CompareAttendanceListView listview, CompareAttendanceTitleView titleView) {
        // The same listener is given to both views below, so either one can reach the other
        // through it.
        ICompareAttendanceTitle titleListener = new ICompareAttendanceTitle() {
            @Override
            public void attendanceTickCheckbox(Constants.SELECT_COM_ATTENDANCE selectComAttendance) {
                //notify list view here to update its check status
                listview.setSttCheckAttendance(selectComAttendance);
                // Refresh runs after the state is set so the list redraws with the new selection.
                listview.refreshView();
            }

            @Override
            public void attendanceItemAllCheck(Pair<Boolean, Boolean> isCheckAll) {
                //forward the all-items check state to the title view
                titleView.attendanceItemAllCheck(isCheckAll);
            }

            @Override
            public void hideAttendanceCheckBox() {
                //Hide checkbox in the title view
                titleView.hideAttendanceCheckBox();
            }
        };

        // Set the event notify
        titleView.setComAttenTitleEvent(titleListener);
        // Registers the listener the list view uses to report back to the title.
        listview.setLister(titleListener);
    }

    @Override
    public String getString() {
        // Fixed label for this provider.
        return "Attendance";
    }
}
