/*
 * Draws a vertical bar whose fill (entryView) grows inside a track (entryBar) in proportion to
 * value over maxValue, with a label and a text showing the allowed amount. Colours and label come
 * from the EntryBar styleable attributes when the view is inflated with attributes. setEntryValue
 * stores the numbers and picks the fill colour. invalidateBar recomputes the fill height each time
 * the track's view tree finishes a layout pass.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EntryVerticalBar extends LinearLayout {
    private View marginRight;
    private View entryView;
    private View entryBar;
    private TextView label;
    private TextView entryValue;

    private int value;
    private int maxValue;

    private int entryColor;
    private int exceededColor;

    public EntryVerticalBar(Context context) {
        super(context);
    }

    public EntryVerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater, context, attrs);
    }

    private void setViewAttributes(Context context, AttributeSet attrs, View view){
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.EntryBar);
        int len = arr.getIndexCount();
        for (int i = 0; i < len; i++) {
            // Only attributes actually set in XML appear in this loop, so an unset colour keeps
            // the field's default of 0.
            int attr = arr.getIndex(i);
            if (attr == R.styleable.EntryBar_entryColor) {
                entryColor = arr.getInt(attr, R.color.primary_green);
                entryView.setBackgroundColor(entryColor);
            } else if (attr == R.styleable.EntryBar_exceededColor) {
                exceededColor = arr.getInt(attr, R.color.primary_red);
            } else if (attr == R.styleable.EntryBar_label) {
                label.setText(arr.getString(attr));
            }
        }
        arr.recycle();
    }
    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        View view = inflater.inflate(R.layout.entry_vertical_bar, this);
        entryView = view.findViewById(R.id.entryView);
        entryValue = (TextView) view.findViewById(R.id.entryValue);
        entryBar = view.findViewById(R.id.entryBar);
        label = (TextView) view.findViewById(R.id.label);
        marginRight = view.findViewById(R.id.marginRight);

        setViewAttributes(context, attrs, view);

        // Resizes the fill after every global layout, since the track's measured height is known
        // only once layout has run.
        entryBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                invalidateBar();
            }

        });

    }

    public void setEntryValue(int entryValue, int allowableValue) {
        this.value = entryValue;
        this.maxValue = allowableValue;

        int appliedColor = entryColor;
        // A zero allowance gives a white fill, a value above the allowance uses exceededColor, and
        // anything else uses entryColor. The text always uses entryColor and shows only the
        // allowance, for example "4" for 3 of 4, until displayEntryValueWithMaxAllotted switches
        // it to "3/4".
        if (allowableValue == 0) {
            appliedColor = UIHelper.getResourceColor(getContext(), R.color.primary_white);
        } else if (entryValue > allowableValue) {
            appliedColor = exceededColor;
        }
        entryView.setBackgroundColor(appliedColor);
        this.entryValue.setTextColor(entryColor);

        this.entryValue.setText(String.valueOf(allowableValue));
    }

    private void invalidateBar() {
        int barHeight = entryBar.getMeasuredHeight();
        int measuredHeight = barHeight;
        LayoutParams params = (LayoutParams) entryView.getLayoutParams();
        // For example, a 200 px track with value 3 of 4 gives 150 px, truncated by integer
        // division; a zero max or a value over the max fills the whole track.
        if (maxValue != 0 && value <= maxValue) {
            measuredHeight = barHeight * value / maxValue;
        }
        params.height = measuredHeight;
        entryView.setLayoutParams(params);
    }

    public void setBarsSize(int size){
        LayoutParams paramsMargin = (LayoutParams)entryBar.getLayoutParams();
        paramsMargin.width = size;
        entryBar.setLayoutParams(paramsMargin);
    }

    public void displayEntryValueWithMaxAllotted() {
        this.entryValue.setText(String.format("%d/%d", value, maxValue));
    }

    public void setBarTitleVisibility(boolean withShowTitle) {
        // Passing true hides the label and shows the right-hand spacer, and false does the
        // opposite.
        label.setVisibility(withShowTitle ? GONE : VISIBLE);
        marginRight.setVisibility(withShowTitle ? VISIBLE : GONE);
    }
}
