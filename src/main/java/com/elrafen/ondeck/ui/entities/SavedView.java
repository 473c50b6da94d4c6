/*
 * A SavedFilter extended with the selected list item, stored both by key and by position, and a
 * view state object.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.mainset.model.SavedFilter;

public class SavedView extends SavedFilter {
    private int selectedListItemKey;
    private int selectedListItemPosition;

    /**
     * Null until setStateInfo is called.
     */
    private StateInfo stateInfo;

    public int getSelectedListItemPosition() {
        return selectedListItemPosition;
    }

    public void setSelectedListItemPosition(int selectedListItemPosition) {
        this.selectedListItemPosition = selectedListItemPosition;
    }

    public int getSelectedListItemKey() {
        return selectedListItemKey;
    }

    public void setSelectedListItemKey(int selectedListItemKey) {
        this.selectedListItemKey = selectedListItemKey;
    }

    public StateInfo getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(StateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Adds an all-buckets-collapsed flag to the PracticeListView state it extends.
     */
    public static class StateInfo extends PracticeListView.StateInfo {
        private boolean isAllBucketCollapsed;

        public boolean isAllBucketCollapsed() {
            return isAllBucketCollapsed;
        }

        public void setAllBucketCollapsed(boolean allBucketCollapsed) {
            isAllBucketCollapsed = allBucketCollapsed;
        }
    }
}
