/*
 * A sort popup for a meet's event list, keyed on the MEET_ENTRY_EVENT_MEETS_SORT_BY enum. Its
 * overridden hooks give the option count, each option's value and label by index, and the current
 * value. A picked option is forwarded to the listener set through setSortListener.
 * setDefaultSortViewValues seeds the starting value and title, and the two public layout methods
 * let a caller restyle the popup from outside.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EventMeetsSortPopupView extends BaseSortPopupView<Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY> {
    public EventMeetsSortPopupView(Context context) {
        super(context);
    }

    public EventMeetsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EventMeetsSortPopupViewListener getSortListener() {
        // The base field holds a general listener, so this cast only holds when the listener came
        // from setSortListener below; any other listener type throws ClassCastException here.
        return (EventMeetsSortPopupViewListener) sortListener;
    }

    public void setSortListener(EventMeetsSortPopupViewListener sortListener){
        this.sortListener= sortListener;
    }
    public interface EventMeetsSortPopupViewListener extends BaseSortPopupViewListener{
        void onSortSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY selected);
    }
    public void makeDismissBackgroundTransparent(){
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }
    public void setContentWidth(int width){
        // The cast requires container's parent to be a RelativeLayout, and setting the params
        // again is what makes the new width apply.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width  = width;
        container.setLayoutParams(layoutParams);
        container.invalidate();
    }


    @Override
    public void onOptionSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY selected) {
        // A listener must be set first, because getSortListener is dereferenced with no null
        // check.
        getSortListener().onSortSelected(selected);
    }
    @Override
    public Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }
    @Override
    public Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY getSortByValueAtIndex(int index) {
        // Indexes at or past the enum length fall back to EVENT_NUMBER. With five constants, index
        // 5 returns EVENT_NUMBER, the same as the default.
        if(index<Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values().length){
            return Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[index];
        }
        return Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
    }
    @Override
    public String getSortByNameAtIndex(int index) {
        // The label comes from the value at the index, so an out-of-range index shows
        // EVENT_NUMBER's label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }
    @Override
    public int getTotalValues() {
        return Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // These defaults are the starting selection and the popup heading.
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
        title = "Sort Events By";
    }
}
