/*
 * Row layout that pairs a SwitchCompat with a label TextView, both picked up as they are added as
 * children. Tapping the label clicks the switch if the row is enabled. Clicks on the switch go to
 * the listener set on the row, with the row as the source. Checked and enabled state are passed on
 * to the switch. With no switch, isChecked returns false and setChecked does nothing.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class MsOrientedSwitchCompat extends LinearLayout {
    private SwitchCompat switchCompat;
    private View.OnClickListener clickListener;

    public MsOrientedSwitchCompat(Context context)
            throws ClassNotFoundException {
        this(context, null);
    }

    public MsOrientedSwitchCompat(Context context, AttributeSet attrs)
            throws ClassNotFoundException {
        this(context, attrs, 0);
    }

    public MsOrientedSwitchCompat(Context context, AttributeSet attrs,
                                  int defStyle) throws ClassNotFoundException {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
    }

    /**
     * The other ViewGroup addView overloads, which layout inflation uses, end in this one, so
     * children from XML are caught here. SwitchCompat is tested first because it is itself a
     * TextView. A later switch or label replaces the one stored before it.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof SwitchCompat) {
            setSwitch((SwitchCompat) child);
        }
        else if (child instanceof TextView){
            setTextView((TextView) child);
        }
    }

    private void setTextView(TextView label){
        this.textView = label;
        if(label == null)return;
        this.textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLabelClick();
            }
        });
    }

    /**
     * Checks the row's enabled state rather than the switch's. setEnabled keeps the two in step.
     */
    public void onLabelClick() {
        if(switchCompat == null || !this.isEnabled())
            return;
        this.switchCompat.performClick();
    }

    /**
     * Replaces any click listener already on the switch. The switch toggles before it calls click
     * listeners, so the row's listener sees the new checked state.
     */
    public void setSwitch(SwitchCompat chkBox) {
        switchCompat = chkBox;
        if (this.switchCompat == null)
            return;
        switchCompat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MsOrientedSwitchCompat.this.onClick();
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // super also makes the row itself clickable. The stored copy is what switch clicks are
        // forwarded to.
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    protected void onClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public boolean isChecked() {
        if (this.switchCompat == null) return false;
        return switchCompat.isChecked();
    }

    public void setChecked(boolean checked) {
        if(this.switchCompat == null) return;
        this.switchCompat.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.switchCompat == null) return;
        this.switchCompat.setEnabled(enabled);
    }

    private TextView textView;

    /**
     * Calls the switch directly, so a switch child must already have been added.
     */
    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener){
        switchCompat.setOnCheckedChangeListener(listener);
    }
}
