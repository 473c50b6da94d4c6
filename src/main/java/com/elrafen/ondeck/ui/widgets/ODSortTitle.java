/*
 * A title row with a text label and a sort arrow, inflated from sort_title into this LinearLayout.
 * setSort shows the arrow, picks the up or down drawable and colours the title blue. removeSort
 * hides the arrow and restores the normal text colour, and setText can also set the arrow
 * direction in the same call.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortTitle extends LinearLayout {

    private TextView txtTitle;
    private View icnSort;

    /**
     * This is the only constructor, so the view is created with attributes, as from a layout file.
     */
    public ODSortTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater);
    }

    protected void inflateContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.sort_title, this);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(UIHelper.defaultAppRegularFont);

        icnSort = view.findViewById(R.id.icnSort);
    }

    public void setText(String text) {
        txtTitle.setText(text);
    }

    public void setOrder(boolean isDescending) {
        // Descending shows the down arrow and ascending the up arrow, whether or not the arrow is
        // currently visible.
        if(isDescending) {
            icnSort.setBackgroundResource(R.drawable.arrow_down_job_blue);
        } else {
            icnSort.setBackgroundResource(R.drawable.arrow_up_job_blue);
        }
    }

    public void setText(String text, boolean isDescending) {
        setText(text);
        setOrder(isDescending);
    }

    public void setSort(boolean isDescending) {
        icnSort.setVisibility(VISIBLE);
        setOrder(isDescending);
        txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text));
    }

    public void removeSort() {
        // INVISIBLE keeps the arrow's space, so the title does not shift when sorting is removed.
        icnSort.setVisibility(INVISIBLE);
        txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
    }
}
