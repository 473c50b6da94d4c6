/*
 * Supplies the header, title and list views for the skill-and-attendance compare screen and links
 * the title view to the list view. setEventNotify registers one ICompareClassTitle listener on
 * both views. Checkbox choices made in the title are pushed into the list, which then refreshes.
 * All-checked and hide signals raised by the list are forwarded to the title. Each get method
 * builds a new view for the given context on every call.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.content.Context;
import android.util.Pair;

import com.elrafen.attendance.home.provider.ICompareViewProvider;
import com.elrafen.gomotion.attendance.home.view.CompareClassListView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.sestudio.ui.views.ClassAttendanceHeaderView;
import com.elrafen.sestudio.ui.views.CompareClassTitleView;
import com.elrafen.sestudio.ui.views.ICompareClassTitle;

public class SECompareViewProvider implements ICompareViewProvider<ClassAttendanceHeaderView, CompareClassTitleView, CompareClassListView> {
    @Override
    public ClassAttendanceHeaderView getHeaderView(Context context) {
        return new ClassAttendanceHeaderView(context);
    }

    @Override
    public CompareClassTitleView getTitleView(Context context) {
        return new CompareClassTitleView(context);
    }

    @Override
    public CompareClassListView getListView(Context context) {
        return new CompareClassListView(context);
    }

    @Override
    public void setEventNotify(CompareClassListView listView, CompareClassTitleView titleView) {
        // This one object serves both directions, so each view only needs to call the listener and
        // never holds a reference to the other view.
        ICompareClassTitle listener = new ICompareClassTitle() {
            @Override
            public void skillTickCheckbox(Constants.SELECT_COM_ATTENDANCE skillCheckbox) {
                listView.setSttCheckSkill(skillCheckbox);
                // Needed after each setter so the list redraws with the new checkbox selection.
                listView.refreshView();
            }

            @Override
            public void attendanceTickCheckbox(Constants.SELECT_COM_ATTENDANCE attendanceCheckbox) {
                listView.setSttCheckAttendance(attendanceCheckbox);
                listView.refreshView();
            }

            @Override
            public void skillItemAllCheck(Pair<Boolean, Boolean> isSkillItemAllCheck) {
                titleView.skillItemAllCheck(isSkillItemAllCheck);
            }

            @Override
            public void attendanceItemAllCheck(Pair<Boolean, Boolean> isAttendanceItemAllCheck) {
                titleView.attendanceItemAllCheck(isAttendanceItemAllCheck);
            }

            @Override
            public void hideSkillCheckBox() {
                titleView.hideSkillCheckBox();
            }

            @Override
            public void hideAttendanceCheckBox() {
                titleView.hideAttendanceCheckBox();
            }
        };
        titleView.setComAttenTitleEvent(listener);
        listView.setLister(listener);
    }

    @Override
    public String getString() {
        // A fixed English literal rather than a string resource.
        return "Skill and Attendance";
    }
}
