/*
 * A sort popup over the SWIMMER_ATTENDANCE_HISTORY_SORT_BY values, built on BaseSortPopupView,
 * which it supplies with the option count, each option's value and label by index, and the current
 * and default choice. When an option is picked, onOptionSelected hands it to the listener
 * registered through setSortListener, after casting the shared sortListener field to this view's
 * own interface. Once attached to a window, the studio module passes DISTANCE and PRACTICE_TYPE to
 * invalidateOptions.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SwimmerAttendancesSortPopupView extends BaseSortPopupView<Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY>{


    public SwimmerAttendancesSortPopupView(Context context) {
        super(context);
    }

    public SwimmerAttendancesSortPopupView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public SwimmerAttendancesSortPopupViewListener getSortListener() {
        // The cast holds only when the listener came through setSortListener below; any other type
        // stored in sortListener throws ClassCastException here.
        return (SwimmerAttendancesSortPopupViewListener)sortListener;
    }

    public interface SwimmerAttendancesSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy);
    }

    public void setSortListener(SwimmerAttendancesSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Because sortListener is cast and called directly, a listener must be set before any option
     * is picked, or this call throws NullPointerException.
     */
    @Override
    public void onOptionSelected(SWIMMER_ATTENDANCE_HISTORY_SORT_BY option) {
        ((SwimmerAttendancesSortPopupViewListener) sortListener).onSortSelected(option);
    }

    @Override
    public SWIMMER_ATTENDANCE_HISTORY_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public SWIMMER_ATTENDANCE_HISTORY_SORT_BY getSortByValueAtIndex(int index) {
        // Indexes at or beyond the enum length fall back to ALPHABETICALLY, the same value used as
        // the default below.
        if (index < SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values().length)
            return SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[index];
        else
            return SWIMMER_ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label is the string resource UIHelper maps to the value at this index, so an
        // out-of-range index shows the ALPHABETICALLY label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Seeds the initial selection and the popup title; the title is a fixed literal rather
        // than a string resource.
        sortBy = SWIMMER_ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        title = "Sort Practices By";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs after the base class has finished its own attach work, and only in the studio
        // module are DISTANCE and PRACTICE_TYPE passed to invalidateOptions.
        if (Constants.isSeStudioModule())
            invalidateOptions(new Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY[]{SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DISTANCE, SWIMMER_ATTENDANCE_HISTORY_SORT_BY.PRACTICE_TYPE});
    }
}
