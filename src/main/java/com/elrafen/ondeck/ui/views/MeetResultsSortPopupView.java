/*
 * Sort popup for meet-results swimmers that maps list positions to MEET_RESULTS_SWIMMERS_SORT_BY
 * constants in declaration order, names each one through a string resource, and reports the picked
 * constant to its listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants.MEET_RESULTS_SWIMMERS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetResultsSortPopupView extends BaseSortPopupView<MEET_RESULTS_SWIMMERS_SORT_BY> {

    public MeetResultsSortPopupView(Context context) {
        super(context);
    }

    public MeetResultsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MeetResultsSortPopupViewListener getSortListener() {
        // Returns null if no listener was set; the cast throws if the listener is of another type.
        return (MeetResultsSortPopupViewListener) sortListener;
    }

    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    public void setSortListener(MeetResultsSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(MEET_RESULTS_SWIMMERS_SORT_BY option) {
        // Needs a listener set through setSortListener; with none, this call throws
        // NullPointerException.
        getSortListener().onSortSelected(option);
    }

    @Override
    public MEET_RESULTS_SWIMMERS_SORT_BY getCurrentSortByValue() {
        return this.sortBy;
    }

    @Override
    public MEET_RESULTS_SWIMMERS_SORT_BY getSortByValueAtIndex(int valueIndex) {
        // An index past the last constant falls back to ALPHABETICALLY; a negative index would
        // throw ArrayIndexOutOfBoundsException.
        if (valueIndex < MEET_RESULTS_SWIMMERS_SORT_BY.values().length) {
            return MEET_RESULTS_SWIMMERS_SORT_BY.values()[valueIndex];
        }
        return MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int valueIndex) {
        // The label follows getSortByValueAtIndex, so an out-of-range index shows the
        // ALPHABETICALLY label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(valueIndex)));
    }

    @Override
    public int getTotalValues() {
        return MEET_RESULTS_SWIMMERS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Starts on ALPHABETICALLY.
        sortBy = MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY;
        title = "Sort Attendances By";
    }

    public interface MeetResultsSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(MEET_RESULTS_SWIMMERS_SORT_BY sortBy);
    }
}
