/*
 * A compound view that inflates a fixed layout and shows parallel slots of title, value and
 * separator. When inflated, it sorts the children of the layout's container by type and tag: text
 * views whose tag starts with "1" become values, those starting with "2" become titles, and every
 * non-text child becomes a separator, each list kept in layout order. setValues then fills slot i
 * of each list from index i of four parallel arrays.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SwimmerShortInfoItem extends LinearLayout {

    private List<TextView> txtValues;
    private List<TextView> txtTitles;
    private List<View> separators;

    /**
     * Unlike the attribute constructor, this one inflates nothing, so the three lists stay null
     * until inflateContentView is called.
     */
    public SwimmerShortInfoItem(Context context) {
        super(context);
    }

    public SwimmerShortInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater, context, attrs);
    }

    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs){
        View contentView = inflater.inflate(R.layout.swimmer_short_info_item, this);
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.container);
        txtTitles = new ArrayList<>();
        txtValues = new ArrayList<>();
        separators = new ArrayList<>();

        for (int i = 0; i < container.getChildCount(); i++){
            View view = container.getChildAt(i);
            if (view instanceof TextView){
                // Every text child must carry a tag, since getTag().toString() is called on it; a
                // tag starting with neither "1" nor "2" leaves that view untracked.
                if (view.getTag().toString().startsWith("1"))
                    txtValues.add((TextView) view);
                if (view.getTag().toString().startsWith("2"))
                    txtTitles.add((TextView) view);
            }
            else{
                // Separators are matched to slots by position alone, so the layout needs at least
                // as many non-text children as titles for setValues to index them.
                separators.add(view);
            }
        }
    }

    public void setValues(String[] titles, String[] values, int[] colors, boolean[] isSeperatorVisisble){
        // The title count sets the slot count, and if any array length differs the method returns
        // without touching any view; for example, three titles in the layout with two values
        // supplied leaves the display unchanged.
        int totalElements = txtTitles.size();
        if (titles.length != totalElements
                || values.length != totalElements
                || colors.length != totalElements
                || isSeperatorVisisble.length != totalElements){
            return;
        }

        for (int i = 0; i < totalElements; i++){
            txtValues.get(i).setText(values[i]);
            // colors[i] goes through UIHelper.getResourceColor instead of being applied directly
            // as a color.
            txtValues.get(i).setTextColor(UIHelper.getResourceColor(getContext(), colors[i]));
            // An empty or null title hides its label with GONE so it takes no space; its text is
            // still set on the next line.
            txtTitles.get(i).setVisibility(TextUtils.isEmpty(titles[i]) ? GONE : VISIBLE);
            txtTitles.get(i).setText(titles[i]);
            separators.get(i).setVisibility(isSeperatorVisisble[i] ? VISIBLE : GONE);
        }
    }
}
