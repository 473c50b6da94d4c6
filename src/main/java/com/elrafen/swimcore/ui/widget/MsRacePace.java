/*
 * A horizontal widget that pairs a pace spinner with a signed tolerance, made of a tappable sign
 * label and a numeric field that holds the magnitude. init inflates the race_pace layout into this
 * LinearLayout and wires the spinner so that choosing a pace sets whether the sign and tolerance
 * can be edited. It also moves the keyboard to the tolerance field, then starts the tolerance at
 * +0. The sign is kept in signFlag as an index into signTexts. setTolerance splits a signed int
 * into that index and an absolute value, and getTolerance puts the two back together.
 */
package com.elrafen.swimcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.swimcore.R;

public class MsRacePace extends LinearLayout {
    private MsBaseOptionSpinner paceView;
    public MsBaseOptionSpinner getPaceView() {
        return paceView;
    }
    private TextView signView;
    private MsNumberEditText toleranceView;
    /**
     * Sign labels indexed by signFlag: index 0 is "+" and index 1 is "-".
     */
    private String[] signTexts;
    /**
     * Stays 0 or 1 so it can index signTexts; 0 means positive and 1 means negative.
     */
    private char signFlag;
    public MsRacePace(Context context) {
        super(context);
        init(context, null);
    }

    public MsRacePace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsRacePace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        signTexts = new String[]{"+", "-"};
        signFlag = 0;
        // Attaching to this means the layout's children become children of the widget, so the
        // lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.race_pace, this, true);
        paceView = (MsBaseOptionSpinner) view.findViewById(R.id.pace);
        paceView.setHasColorOption(true);
        signView = (TextView) view.findViewById(R.id.paceSign);
        toleranceView = (MsNumberEditText) view.findViewById(R.id.paceTolerance);
        paceView.setSupportExtraItem(true);
        paceView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read from the spinner rather than from position i; a null item
                // counts as no pace and disables the tolerance inputs.
                BaseOption baseOption = (BaseOption) paceView.getSelectedItem();
                onPaceSelected(baseOption);
                // Focus moves to the tolerance only when a real option was picked, so a null
                // selection does not open the keyboard.
                if(baseOption != null){
                    requestFocusOnTolerance();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                LogUtil.d("MsRacePace, paceView, onNothingSelected");
            }
        });
        signView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // XOR with 1 flips 0 to 1 and 1 to 0, so each tap alternates between "+" and "-".
                signFlag ^= 1;
                signView.setText(signTexts[signFlag]);
            }
        });

        // Resets the sign to "+" and the field to "0" so getTolerance returns 0 before any edit.
        setTolerance(0);
    }

    /**
     * Uses the same spinner setter that init used for its own listener; callers should check that
     * the enabling and focus behaviour set up in init still applies afterwards.
     */
    public void setOnPaceSelectedListener(AdapterView.OnItemSelectedListener listener){
        paceView.setOnItemSelectedListener(listener);
    }
    public void setToleranceViewEditorActionListener(TextView.OnEditorActionListener listener) {
        toleranceView.setOnEditorActionListener(listener);
    }

    @Override
    public boolean performClick() {
        // While enabled, a click on the whole widget opens the pace spinner instead of being
        // handled by the layout.
        if (isEnabled() && paceView != null) {
            return paceView.performClick();
        }
        return super.performClick();
    }

    public BaseOption getSelectedPace() {
        return (BaseOption) paceView.getSelectedItem();
    }

    public int getTolerance() {
        // For example, flag 1 with a field value of 5 gives -1 * 5 = -5.
        int sign = signFlag == 0 ? 1 : -1;
        return (int) (sign * toleranceView.getValue());
    }

    private void onPaceSelected(BaseOption pace) {
        // sign & tolerance are only editable while a pace is selected
        boolean enabled = pace != null;
        signView.setEnabled(enabled);
        toleranceView.setEnabled(enabled);
        // Focusability is cleared as well as enabled state, so neither keyboard navigation nor
        // touch can put focus on a disabled field.
        toleranceView.setFocusable(enabled);
        toleranceView.setFocusableInTouchMode(enabled);
    }

    // 0: +, 1: -
    public void setTolerance(int tolerance) {
        // Zero and positive values map to index 0 ("+"); for example, -5 gives index 1, so the
        // label shows "-" and the field shows "5".
        int sign = tolerance < 0 ? 1 : 0;
        signFlag = (char) sign;
        signView.setText(signTexts[sign]);
        toleranceView.setText(String.valueOf(Math.abs(tolerance)));
    }

    public void requestFocusOnTolerance() {
        GuiUtil.showKeyboard(this.toleranceView);
    }
}
