/*
 * A sort popup over the SWIMMER_WORKOUTS_SORT_BY values on top of BaseSortPopupView: it reports
 * the option count, the value and resource label for each index, and the current choice, and
 * starts at RECENT_ADDED with a fixed title. A picked option is forwarded to the listener given to
 * setSortListener, after casting the shared sortListener field to this view's interface.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.SWIMMER_WORKOUTS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SwimmerWorkoutsSortPopupView extends BaseSortPopupView<Constants.SWIMMER_WORKOUTS_SORT_BY>{


    public SwimmerWorkoutsSortPopupView(Context context) {
        super(context);
    }

    public SwimmerWorkoutsSortPopupView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public SwimmerWorkoutsSortPopupViewListener getSortListener() {
        // Only a listener set through setSortListener below survives this cast; another type
        // stored in sortListener throws ClassCastException.
        return (SwimmerWorkoutsSortPopupViewListener)sortListener;
    }

    public interface SwimmerWorkoutsSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(SWIMMER_WORKOUTS_SORT_BY sortBy);
    }

    public void setSortListener(SwimmerWorkoutsSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * The cast relies on setSortListener having been called; with no listener set, picking an
     * option throws NullPointerException.
     */
    @Override
    public void onOptionSelected(SWIMMER_WORKOUTS_SORT_BY option) {
        ((SwimmerWorkoutsSortPopupViewListener) sortListener).onSortSelected(option);
    }

    @Override
    public SWIMMER_WORKOUTS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public SWIMMER_WORKOUTS_SORT_BY getSortByValueAtIndex(int index) {
        // Indexes at or beyond the enum length fall back to RECENT_ADDED, which is also the
        // default value.
        if (index < SWIMMER_WORKOUTS_SORT_BY.values().length)
            return SWIMMER_WORKOUTS_SORT_BY.values()[index];
        else
            return SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // An out-of-range index therefore shows the RECENT_ADDED label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return SWIMMER_WORKOUTS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        sortBy = SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED;
        title = "Sort Workouts By";
    }
}
