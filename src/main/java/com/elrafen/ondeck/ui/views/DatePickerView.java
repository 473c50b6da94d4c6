/*
 * Lets the user pick a date, and a time if enabled, inside an inline panel that hides itself on
 * cancel, on select, or on a tap on the escape area. The constructor builds the label arrays for
 * four wheel pickers before inflating, because inflation sizes each wheel from its array: hours
 * 01–12, minutes 00–59, AM/PM, and a window of days around today. setValue pushes a Date into
 * every picker. The Date passed to the listener on select is read from the DatePicker and, when
 * time is on, from the TimePicker. selectedTime holds only what callers set and is not updated
 * from the user's choice.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerView extends LinearLayout {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private NumberPicker pckHours;
    private NumberPicker pckMinutes;
    private NumberPicker pckAPM;
    private NumberPicker pckDate;

    /**
     * Defaults to true, so the TimePicker shows unless setWithTime(false) is called.
     */
    private boolean withTime = true;
    private Date selectedTime;

    private String[] HOURS;
    private String[] MINUTES;
    private String[] APM;
    private String[] DATES;

    private DatePickerViewListener listener;

    public void setWithTime(boolean time) {
        this.withTime = time;
        invalidateTimePicker();
        // Re-applied after the visibility change because setValue fills the TimePicker only while
        // it is visible; a null selectedTime is ignored.
        setValue(selectedTime);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before inflation, because inflateContentView uses the arrays' lengths for each
        // picker's range.
        initPickerValues();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater);
    }

    protected void inflateContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.date_picker_view, this);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);

        pckHours = (NumberPicker) view.findViewById(R.id.pckHours);
        pckHours.setDisplayedValues(HOURS);
        pckHours.setMinValue(0);
        // The wheel value is an index 0–11 into HOURS, not the hour itself.
        pckHours.setMaxValue(HOURS.length - 1);
        pckHours.setWrapSelectorWheel(false);
        setPickerTextStyle(pckHours, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckMinutes = (NumberPicker) view.findViewById(R.id.pckMinutes);
        pckMinutes.setDisplayedValues(MINUTES);
        pckMinutes.setMinValue(0);
        pckMinutes.setMaxValue(MINUTES.length - 1);
        pckMinutes.setWrapSelectorWheel(false);
        setPickerTextStyle(pckMinutes, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckAPM = (NumberPicker) view.findViewById(R.id.pckAPM);
        pckAPM.setDisplayedValues(APM);
        pckAPM.setMinValue(0);
        pckAPM.setMaxValue(APM.length - 1);
        pckAPM.setWrapSelectorWheel(false);
        setPickerTextStyle(pckAPM, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckDate = (NumberPicker) view.findViewById(R.id.pckDate);
        pckDate.setDisplayedValues(DATES);
        pckDate.setMinValue(0);
        // DATES has 1024 entries, so the date wheel spans 0–1023 with today at 512.
        pckDate.setMaxValue(DATES.length - 1);
        pckDate.setWrapSelectorWheel(false);
        setPickerTextStyle(pckDate, UIHelper.defaultAppRegularFont, R.color.primary_black);

        View viewEscape = view.findViewById(R.id.viewEscape);
        // The escape area is optional in the layout and is wired only when present.
        if (viewEscape != null){
            viewEscape.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnSelect = (Button) view.findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first does not change the result, because getSelectedDate reads the
                // pickers' values.
                dismiss();
                if (listener != null){
                    listener.onSelectButtonClicked(getSelectedDate());
                }
            }
        });
        invalidateTimePicker();
        // During construction selectedTime is still null, so setValue returns without touching the
        // pickers.
        setValue(selectedTime);
    }

    public interface DatePickerViewListener{
        void onSelectButtonClicked(Date date);
    }

    public DatePickerViewListener getListener() {
        return listener;
    }

    public void setListener(DatePickerViewListener listener) {
        this.listener = listener;
    }

    public Date getSelectedTime() {
        // Returns the last value given to setSelectedTime, not the date the user picked; the
        // picked date goes only to the listener.
        return selectedTime;
    }

    public void setSelectedTime(Date selectedTime) {
        this.selectedTime = selectedTime;
        setValue(this.selectedTime);
    }

    private void setPickerTextStyle(NumberPicker numberPicker, Typeface typeface, int colorRes){
        int count = numberPicker.getChildCount();
        int color = UIHelper.getResourceColor(colorRes);
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            try{
                // Colours the wheel through NumberPicker's private mSelectorWheelPaint field by
                // reflection. If the field cannot be read, or a child is not an EditText, the
                // exception is printed and the rest of that child's styling is skipped.
                Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                ((EditText)child).setTypeface(typeface, Typeface.BOLD);
                ((EditText)child).setTextColor(color);
                ((EditText)child).setFocusable(false);
                ((EditText)child).setFocusableInTouchMode(false);
                numberPicker.invalidate();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initPickerValues(){
        final NumberFormat NUMBER_FORMAT = new DecimalFormat("00");

        HOURS = new String[12];
        MINUTES = new String[60];

        // Only i below 60 is used: MINUTES gets "00" to "59" and HOURS gets "01" to "12", so HOURS
        // index 0 is "01" and index 11 is "12".
        for (int i = 0; i < 100; i++)
        {
            if (i < 60) {
                MINUTES[i] = NUMBER_FORMAT.format(i);
                if (i > 0 && i <= 12)
                    HOURS[i-1] = NUMBER_FORMAT.format(i);
            }
        }

        APM = new String[]{"AM","PM"};

        DATES = new String[1024];
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd");
        // Index i + 512 holds today plus i days, so index 0 is 512 days ago, 512 is today and 1023
        // is 511 days ahead; labels use the default locale and carry no year.
        for (int i = -512; i < 512; i++)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            DATES[i + 512] = sdf.format(calendar.getTime());
        }
    }

    public void setValue(Date date){
        if(date == null) return;
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd");
        String selectedDate = sdf.format(date);
        int index = 0;
        // Matches by label text, so a date outside the window finds no entry and leaves the wheel
        // at index 0, the oldest day.
        for(int i = 0; i < DATES.length; i++){
            if(selectedDate.equals(DATES[i])){
                index = i;
                break;
            }
        }
        pckDate.setValue(index);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        // Calendar.HOUR is 0 for 12 o'clock, which is the last entry of the hour picker
        pckHours.setValue((calendar.get(Calendar.HOUR) + 11) % 12);
        pckMinutes.setValue(calendar.get(Calendar.MINUTE));
        // AM_PM is 0 for AM and 1 for PM, which matches the order of APM.
        pckAPM.setValue(calendar.get(Calendar.AM_PM));

        // With a null listener, later changes on the DatePicker are not reported back.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        if (timePicker.getVisibility() == VISIBLE)
        {
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            // Follows the device's 12/24-hour setting each time a value is applied.
            timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        }
    }
    private void invalidateTimePicker(){
        if(timePicker == null) return;
        // GONE, unlike INVISIBLE, also frees the picker's space in the layout.
        timePicker.setVisibility(withTime ? VISIBLE : GONE);
    }

    private void dismiss(){
        // Only hides the view; it stays attached and keeps its picker values.
        setVisibility(View.GONE);
    }

    private Date getSelectedDate(){
        Calendar calendar = Calendar.getInstance();
        int offsetDays = pckDate.getValue() - 512;
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays); // pick date
        calendar.set(Calendar.MINUTE, pckMinutes.getValue()); // pick min
        // pick hour
        if (pckAPM.getValue() == 0) //AM
        {
            if (pckHours.getValue() == 11) //12:xx AM
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            else
                calendar.set(Calendar.HOUR_OF_DAY, 1 + pckHours.getValue());
        }
        else //PM
        {
            if (pckHours.getValue() == 11) //12:xx PM
                calendar.set(Calendar.HOUR_OF_DAY, 12);
            else
                calendar.set(Calendar.HOUR_OF_DAY, 13 + pckHours.getValue());
        }

        Date selectedDateTime = calendar.getTime();

        int year  = datePicker.getYear();
        int month = datePicker.getMonth();
        int day   = datePicker.getDayOfMonth();
        
        // The returned date comes from a fresh calendar set to the DatePicker's day at
        // 00:00:00.000, with the TimePicker's hour and minute applied only when withTime is set;
        // with time off the result is midnight of the picked day. DatePicker months are 0-based,
        // as Calendar.MONTH expects.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (withTime)
        {
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        }

        return calendar.getTime();
    }
}
