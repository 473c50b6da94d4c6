/*
 * Supplies the popup's sort options for practice attendance history, mapping list indexes to
 * ATTENDANCE_HISTORY_SORT_BY values and their resource strings. The base popup asks for the total
 * count, the value and name at each index, and the current value. A chosen option is forwarded to
 * the typed listener. Defaults are alphabetical order and a fixed title.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceHistorySortPopupView extends BaseSortPopupView<Constants.ATTENDANCE_HISTORY_SORT_BY> {

    public AttendanceHistorySortPopupView(Context context) {
        super(context);
    }

    public AttendanceHistorySortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AttendanceHistorySortPopupViewListener getSortListener() {
        // The cast throws if the stored listener is of another type.
        return (AttendanceHistorySortPopupViewListener) sortListener;
    }

    public void setSortListener(AttendanceHistorySortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(Constants.ATTENDANCE_HISTORY_SORT_BY sortByOption) {
        // With no listener set, getSortListener returns null and this call throws.
        getSortListener().onSortSelected(sortByOption);
    }

    @Override
    public Constants.ATTENDANCE_HISTORY_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.ATTENDANCE_HISTORY_SORT_BY getSortByValueAtIndex(int index) {
        // An index at or past the enum length falls back to ALPHABETICALLY. For example, with
        // three values, index 3 returns it. A negative index throws.
        if (index < Constants.ATTENDANCE_HISTORY_SORT_BY.values().length)
            return Constants.ATTENDANCE_HISTORY_SORT_BY.values()[index];
        return Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        Constants.ATTENDANCE_HISTORY_SORT_BY sortBy = getSortByValueAtIndex(index);
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(sortBy));
    }

    @Override
    public int getTotalValues() {
        return Constants.ATTENDANCE_HISTORY_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        this.sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        this.title = "Sort Practice Attendance By";
    }

    public interface AttendanceHistorySortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.ATTENDANCE_HISTORY_SORT_BY sortByNewValue);
    }
}
