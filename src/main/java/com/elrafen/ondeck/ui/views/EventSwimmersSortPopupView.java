/*
 * A sort popup for an event's swimmer list, keyed on the EVENT_DETAIL_SWIMMER_SORT_BY enum. The
 * overridden hooks give the option count, each value and label by index, and the current value. A
 * chosen option goes to the listener set through setSortListener. setDefaultSortViewValues seeds
 * ALPHABETICALLY and the title, and the width and right-margin setters adjust the popup
 * container's layout params from outside.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EventSwimmersSortPopupView extends BaseSortPopupView<Constants.EVENT_DETAIL_SWIMMER_SORT_BY> {
    public EventSwimmersSortPopupView(Context context) {
        super(context);
    }

    public EventSwimmersSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EventSwimmersSortPopupViewListener getSortListener() {
        // The cast only succeeds for a listener stored through setSortListener below; a base
        // listener of another type would throw ClassCastException.
        return (EventSwimmersSortPopupViewListener) sortListener;
    }

    private Constants.EVENT_DETAIL_SWIMMER_SORT_BY[] availableOptions = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values();

    public void setSortListener(EventSwimmersSortPopupViewListener sortListener){
        this.sortListener= sortListener;
    }
    public interface EventSwimmersSortPopupViewListener extends BaseSortPopupViewListener{
        void onSortSelected(Constants.EVENT_DETAIL_SWIMMER_SORT_BY selected);
    }
    public void setContentWidth(int width){
        // Assumes container sits in a RelativeLayout; assigning the params back triggers the new
        // layout.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width  = width;
        container.setLayoutParams(layoutParams);
        container.invalidate();
    }
    public void setContentRightMargin(int margin){
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Only the right margin changes, and any width set earlier through setContentWidth is kept
        // because the same params object is edited.
        layoutParams.rightMargin = margin;
        container.setLayoutParams(layoutParams);
        container.invalidate();
    }

    @Override
    public void onOptionSelected(Constants.EVENT_DETAIL_SWIMMER_SORT_BY selected) {
        // Requires a listener set beforehand, since the result of getSortListener is used
        // directly.
        getSortListener().onSortSelected(selected);
    }
    @Override
    public Constants.EVENT_DETAIL_SWIMMER_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }
    @Override
    public Constants.EVENT_DETAIL_SWIMMER_SORT_BY getSortByValueAtIndex(int index) {
        // An index at or beyond the enum length returns ALPHABETICALLY. For example, with four
        // constants, index 4 gives ALPHABETICALLY.
        if(index<Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values().length){
            return Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[index];
        }
        return Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY;
    }
    @Override
    public String getSortByNameAtIndex(int index) {
        // The label follows getSortByValueAtIndex, so an out-of-range index yields
        // ALPHABETICALLY's text.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }
    @Override
    public int getTotalValues() {
        return Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // The starting sort and heading are applied before the user picks anything.
        sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY;
        title = "Sort Attendances By";
    }
}
