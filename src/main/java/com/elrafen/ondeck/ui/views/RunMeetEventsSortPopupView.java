/*
 * Fills the hooks of BaseSortPopupView for the RUN_MEET_MEET_EVENTS_SORT_BY enum: the row count,
 * the value and label at each index, and the starting choice and title set in
 * setDefaultSortViewValues. A chosen value comes back through onOptionSelected, which passes it on
 * only to a listener of the nested typed interface.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.dialogs.BaseSortPopupView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Sort popup of a meet's event list: one row per RUN_MEET_MEET_EVENTS_SORT_BY value, event
 * number first. Picking a row tells a RunMeetEventsSortPopupViewListener.
 */
public class RunMeetEventsSortPopupView extends BaseSortPopupView<Constants.RUN_MEET_MEET_EVENTS_SORT_BY> {

    public RunMeetEventsSortPopupView(Context context) {
        super(context);
    }

    public RunMeetEventsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Constants.RUN_MEET_MEET_EVENTS_SORT_BY getCurrentSortByValue() {
        return getSortBy();
    }

    @Override
    public int getTotalValues() {
        return Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values().length;
    }

    @Override
    public Constants.RUN_MEET_MEET_EVENTS_SORT_BY getSortByValueAtIndex(int index) {
        Constants.RUN_MEET_MEET_EVENTS_SORT_BY[] values = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values();
        // An index at or past the end gives EVENT_NUMBER rather than throwing; with three values,
        // index 3 returns EVENT_NUMBER.
        return index < values.length ? values[index] : Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label comes from the value's string resource, so an index past the end shows the
        // EVENT_NUMBER label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public void setDefaultSortViewValues() {
        // EVENT_NUMBER is both the starting choice and the fallback value of
        // getSortByValueAtIndex.
        setSortBy(Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER);
        setViewTitle("Sort Events By");
    }

    @Override
    public void onOptionSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy) {
        // A listener that isn't a RunMeetEventsSortPopupViewListener gets no sort callbacks.
        if (getSortListener() instanceof RunMeetEventsSortPopupViewListener) {
            ((RunMeetEventsSortPopupViewListener) getSortListener()).onSortSelected(sortBy);
        }
    }

    public interface RunMeetEventsSortPopupViewListener extends BaseSortPopupView.BaseSortPopupViewListener {
        void onSortSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy);
    }
}
