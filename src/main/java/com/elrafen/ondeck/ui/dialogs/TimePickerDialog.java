/*
 * Shows a dialog with four wheel pickers and reports the chosen positions to a
 * TimePickerDialogListener when Select is pressed. The pickers hold hours (00–23), minutes
 * (00–59), seconds (00–59) and a fourth field from 00 to 99. Every constructor builds the label
 * arrays. onCreateView binds the arrays to the pickers, styles each picker, wires Cancel and
 * Select, sets an optional title and then applies the preset time through setValue. The label at
 * index i is i padded to two digits, so a picker's index is also its numeric value and no
 * conversion is needed in either direction.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class TimePickerDialog extends BaseDialog {
    public interface TimePickerDialogListener {
        public void onSelectButtonClicked(int hours, int mins, int secs, int hunValues);
    }

    /**
     * Null if the layout has no view with this id; setValue checks for that before copying hours
     * and minutes into it.
     */
    private TimePicker timePicker;
    /**
     * Preset applied at the end of onCreateView; when null, setValue returns early and the pickers
     * keep their default positions.
     */
    private SplitTime selectedTime;
    private TimePickerDialogListener listener;

    private NumberPicker pckHours;
    private NumberPicker pckMinutes;
    private NumberPicker pckSeconds;
    private NumberPicker pckPercentages;

    /**
     * Filled by initPickerValues. Their lengths (24, 60, 60, 100) fix each picker's highest index
     * through setMaxValue.
     */
    private String[] HOURS;
    private String[] MINUTES;
    private String[] SECONDS;
    private String[] PERCENTAGES;

    private String title;

    /**
     * With no listener, Select only dismisses the dialog.
     */
    public TimePickerDialog() {
        this.initPickerValues();
    }
    public TimePickerDialog(TimePickerDialogListener l, SplitTime timeToSet) {
        this.listener = l;
        this.selectedTime = timeToSet;
        this.initPickerValues();
    }

    public TimePickerDialog(TimePickerDialogListener l, SplitTime timeToSet, String ttl) {
        this.listener = l;
        this.selectedTime = timeToSet;
        this.title = ttl;
        this.initPickerValues();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = TimePickerDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_picker_dlg, container, false);

        this.timePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // All four pickers get the same setup: their labels, a range from 0 to label count minus
        // one, no wrap from last to first, and bold black text.
        this.pckHours = (NumberPicker) view.findViewById(R.id.pckHours);
        this.pckHours.setDisplayedValues(HOURS);
        this.pckHours.setMinValue(0);
        this.pckHours.setMaxValue(HOURS.length - 1);
        this.pckHours.setWrapSelectorWheel(false);
        this.setPickerTextStyle(pckHours, UIHelper.defaultAppRegularFont, R.color.primary_black);

        this.pckMinutes = (NumberPicker) view.findViewById(R.id.pckMinutes);
        this.pckMinutes.setDisplayedValues(MINUTES);
        this.pckMinutes.setMinValue(0);
        this.pckMinutes.setMaxValue(MINUTES.length - 1);
        this.pckMinutes.setWrapSelectorWheel(false);
        this.setPickerTextStyle(this.pckMinutes, UIHelper.defaultAppRegularFont, R.color.primary_black);

        this.pckSeconds = (NumberPicker) view.findViewById(R.id.pckSeconds);
        this.pckSeconds.setDisplayedValues(SECONDS);
        this.pckSeconds.setMinValue(0);
        this.pckSeconds.setMaxValue(SECONDS.length - 1);
        this.pckSeconds.setWrapSelectorWheel(false);
        this.setPickerTextStyle(this.pckSeconds, UIHelper.defaultAppRegularFont, R.color.primary_black);

        this.pckPercentages = (NumberPicker) view.findViewById(R.id.pckPercentages);
        this.pckPercentages.setDisplayedValues(PERCENTAGES);
        this.pckPercentages.setMinValue(0);
        this.pckPercentages.setMaxValue(PERCENTAGES.length - 1);
        this.pckPercentages.setWrapSelectorWheel(false);
        this.setPickerTextStyle(this.pckPercentages, UIHelper.defaultAppRegularFont, R.color.primary_black);

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnSelect = (Button) view.findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. Values are read straight from the
                // pickers: a minutes picker showing "07" sits at index 7 and passes 7.
                dismiss();

                if (listener != null) {
                    listener.onSelectButtonClicked(
                            pckHours.getValue(), pckMinutes.getValue(),
                            pckSeconds.getValue(), pckPercentages.getValue());
                }
            }
        });

        // A null or empty title leaves the layout's title view as it is.
        if (!TextUtils.isEmpty(this.title)) {
            TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            lblTitle.setText(this.title);
        }

        // Runs after all four pickers are assigned and ranged, because setValue reads those fields
        // and would fail if called earlier.
        this.setValue(this.selectedTime);
        this.expandViewByWidth(view);

        return view;
    }

    public TimePickerDialogListener getListener() {
        return listener;
    }

    public void setListener(TimePickerDialogListener listener) {
        this.listener = listener;
    }
    /**
     * Sets the color of the picker's private wheel paint, then makes each child bold, recolored
     * and non-focusable, and invalidates the picker so the wheel redraws. The paint is colored
     * before the child is cast. A failure on one child, including a child that is not an EditText,
     * is printed, and the loop goes on to the next child.
     */
    private void setPickerTextStyle(NumberPicker numberPicker,
                                    Typeface typeface,
                                    int colorRes){
        final int count = numberPicker.getChildCount();
        int colorX = UIHelper.getResourceColor( colorRes);
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            try{
                // The selector wheel paint is private, so it is reached by reflection
                Field selectorWheelPaintField = numberPicker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);

                ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(colorX);
                ((EditText)child).setTypeface(typeface, Typeface.BOLD);
                ((EditText)child).setTextColor(colorX);
                ((EditText) child).setFocusable(false);
                ((EditText) child).setFocusableInTouchMode(false);
                numberPicker.invalidate();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills all four label arrays in one pass over 0..99. Every index gets a percentage label,
     * indices below 60 also get minute and second labels, and indices below 24 also get an hour
     * label. The "00" pattern pads single digits, so 5 becomes "05" while 42 stays "42".
     */
    private void initPickerValues() {
        DecimalFormat decimalFormat = new DecimalFormat("00");

        HOURS = new String[24];
        MINUTES = new String[60];
        SECONDS = new String[60];
        PERCENTAGES = new String[100];

        for (int idx = 0; idx < 100; idx++) {
            PERCENTAGES[idx] = decimalFormat.format(idx);

            if (idx < 60) {
                MINUTES[idx] = decimalFormat.format(idx);
                SECONDS[idx] = decimalFormat.format(idx);

                if (idx < 24) {
                    HOURS[idx] = decimalFormat.format(idx);
                }
            }
        }
    }

    /**
     * Moves each picker to the matching field of selectedTime and mirrors hours and minutes into
     * timePicker when it exists. It must only run after onCreateView has assigned the picker
     * fields; a null time changes nothing.
     */
    public void setValue(SplitTime selectedTime) {
        if (selectedTime == null) return;

        pckHours.setValue(selectedTime.getHours());

        pckMinutes.setValue(selectedTime.getMinutes());

        pckSeconds.setValue(selectedTime.getSeconds());

        pckPercentages.setValue(selectedTime.getPercentages());

        if (timePicker != null) {
            timePicker.setCurrentHour(selectedTime.getHours());
            timePicker.setCurrentMinute(selectedTime.getMinutes());
        }
    }
}
