/*
 * Builds a floating popup that lists ways to group swimmers. It fills the item list, the default
 * selection and the title just before the base class inflates its content. Each option is labelled
 * with a string resource looked up from its enum value.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SwimmerSortPopupView extends FloatPopupView<Constants.SWIMMER_GROUP_BY> {

    public SwimmerSortPopupView(Context context) {
        super(context);
    }

    public SwimmerSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // initData must run before the base inflation so that the items, selection and title
        // already exist when the content is built.
        initData();
        return super.inflateContentView(context, attrs);
    }

    protected void initData(){
        // Three choices, with the first one (alphabetical) preselected.
        List<Constants.SWIMMER_GROUP_BY> sortItems = new ArrayList<>(3);
        sortItems.add(Constants.SWIMMER_GROUP_BY.ALPHABETICALLY);
        sortItems.add(Constants.SWIMMER_GROUP_BY.ROSTER_GROUP);
        sortItems.add(Constants.SWIMMER_GROUP_BY.LOCATION);

        setItems(sortItems);
        setSelectedItem(sortItems.get(0));
        this.setTitle(getResources().getString(R.string.label_title_sort_criteria));
    }

    @Override
    protected String getDisplayText(Constants.SWIMMER_GROUP_BY item) {
        // The enum value is mapped to a string resource id, and that id is then resolved against
        // this view's context.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(item));
    }

    /**
     * Variant for relays, built only by overriding initData, because inflateContentView calls
     * initData through virtual dispatch.
     */
    public static class RelaySwimmerSortPopupView extends SwimmerSortPopupView{
        public RelaySwimmerSortPopupView(Context context) {
            super(context);
        }

        public RelaySwimmerSortPopupView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        protected void initData(){
            // Two choices replace the parent's three, and alphabetical is again preselected.
            List<Constants.SWIMMER_GROUP_BY> sortItems = new ArrayList<>(2);
            sortItems.add(Constants.SWIMMER_GROUP_BY.ALPHABETICALLY);
            sortItems.add(Constants.SWIMMER_GROUP_BY.FASTEST_TIME);

            setItems(sortItems);
            setSelectedItem(sortItems.get(0));
            this.setTitle("sort swimmers by");
        }
    }

}
