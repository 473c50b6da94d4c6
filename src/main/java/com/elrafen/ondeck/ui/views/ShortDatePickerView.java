/*
 * Lets the user pick a date with three NumberPickers (day, month, year) and reports it when Select
 * is pressed. The month picker's values are 0-based indexes into the months array, the year
 * picker's values are real years, and the day picker's value is the day of the month minus one.
 * Changing the month or year rebuilds the day list so that it matches that month's length. The
 * constructor builds the month and year labels, inflates the layout and selects the current date.
 * Select and Cancel both hide the view, and only Select passes the chosen date to the listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class ShortDatePickerView extends LinearLayout{

    private NumberPicker pckDay;
    private NumberPicker pckMonth;
    private NumberPicker pckYear;

    private String[] DAYS;
    private String[] MONTHS;
    private String[] YEARS;
    /**
     * Years run from the current year minus 200 to the current year plus 199, which makes 400
     * entries.
     */
    private final int YEAR_DISTANCE = 200;

    public interface ShortDatePickerViewListener {
        public void onSelectButtonClicked(Date selectedTime);
    }

    private ShortDatePickerViewListener listener;
    public ShortDatePickerViewListener getListener() {
        return listener;
    }

    public void setListener(ShortDatePickerViewListener listener) {
        this.listener = listener;
    }

    private Date selectedTime = Calendar.getInstance().getTime();
    public Date getSelectedTime() {
        return selectedTime;
    }
    /**
     * Null means the current time. The value is also pushed into the pickers, which therefore must
     * already be inflated.
     */
    public void setSelectedTime(Date selectedTime) {
        if(selectedTime != null)
            this.selectedTime = selectedTime;
        else
            this.selectedTime = Calendar.getInstance().getTime();
        setValue(this.selectedTime);
    }
    /**
     * Uses reflection to colour NumberPicker's private selector wheel paint, and treats each child
     * as an EditText whose font and colour it sets and whose focus it turns off so the text can't
     * be typed into. Any failure, such as a missing field or a child that isn't an EditText, is
     * printed and that child is skipped.
     */
    private void setPickerTextStyle(NumberPicker pickerView, Typeface typeface, int idColor){
        int childCount = pickerView.getChildCount();
        int color = UIHelper.getResourceColor(idColor);
        for (int i = 0; i < childCount; i++) {
            View child = pickerView.getChildAt(i);
            try {
                Field selectorWheelPaintField = pickerView.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(pickerView)).setColor(color);
                ((EditText) child).setTypeface(typeface, Typeface.BOLD);
                ((EditText) child).setTextColor(color);
                ((EditText) child).setFocusable(false);
                ((EditText) child).setFocusableInTouchMode(false);
                pickerView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before inflateContentView, because the month and year pickers take their labels
     * from MONTHS and YEARS.
     */
    private void initPickerValues(){
        //MONTHS
        MONTHS = getContext().getResources().getStringArray(R.array.months);

        //YEARS
        YEARS = new String[YEAR_DISTANCE*2];
        int startYear = Calendar.getInstance().get(Calendar.YEAR) - YEAR_DISTANCE;
        for (int i = 0; i < YEARS.length; i ++){
            YEARS[i] = String.valueOf(i + startYear);
        }
    }
    public ShortDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickerValues();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater);
    }
    protected void inflateContentView(LayoutInflater inflater){
        View view = inflater.inflate(R.layout.short_date_picker_view, this);
        pckMonth = (NumberPicker) view.findViewById(R.id.pckMonth);
        pckMonth.setDisplayedValues(MONTHS);
        pckMonth.setMinValue(0);
        pckMonth.setMaxValue(MONTHS.length - 1);
        pckMonth.setWrapSelectorWheel(true);
        pckMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //update day
                bindDaysList(newVal, pckYear.getValue());
            }
        });
        setPickerTextStyle(pckMonth, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckYear = (NumberPicker) view.findViewById(R.id.pckYear);
        pckYear.setDisplayedValues(YEARS);
        // Minimum and maximum are real years, so value v shows YEARS[v - minimum]; this range
        // covers exactly the 400 labels.
        pckYear.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - YEAR_DISTANCE);
        pckYear.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + YEAR_DISTANCE - 1);
        pckYear.setWrapSelectorWheel(false);
        pckYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //update day
                bindDaysList(pckMonth.getValue(), newVal);
            }
        });
        setPickerTextStyle(pckYear, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckDay = (NumberPicker) view.findViewById(R.id.pckDay);
        // Date.getYear counts years from 1900, hence the +1900 here and in setValue.
        bindDaysList(selectedTime.getMonth(), selectedTime.getYear()+1900);

        // Has to come after pckDay is looked up, since setValue sets all three pickers.
        setSelectedTime(Calendar.getInstance().getTime());
        //bind events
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
                dismiss();
                if(listener != null)
                    listener.onSelectButtonClicked(getSelectedDate());
            }
        });
    }

    /**
     * The days are rebound for the new month before the day is set, so a day such as 31 always
     * fits the list. The day picker's value is the day of the month minus one.
     */
    public void setValue(Date date){
        if(date == null)
            return;
        pckYear.setValue(date.getYear()+1900);
        pckMonth.setValue(date.getMonth());
        bindDaysList(date.getMonth(), date.getYear()+1900);
        pckDay.setValue(date.getDate() - 1);
    }

    private void dismiss(){
        this.setVisibility(View.GONE);
    }

    /**
     * Starts from the current moment, so the returned Date keeps the current time of day and takes
     * only the day, month and year from the pickers.
     */
    private Date getSelectedDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, pckDay.getValue() + 1);
        calendar.set(Calendar.YEAR, pckYear.getValue());
        calendar.set(Calendar.MONTH, pckMonth.getValue());
        return calendar.getTime();
    }

    /**
     * bind list days of month
     * @param month
     * @param year
     */
    private void bindDaysList(int month, int year){
        Calendar c = Calendar.getInstance();
        // start from the first day so a later current day does not roll into the next month
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        // For example, February in a leap year gives 29 labels, "1" to "29".
        int numDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        DAYS = new String[numDays];
        for(int i = 0; i < DAYS.length; i ++){
            DAYS[i] = String.valueOf(i+1);
        }
        // Setting the maximum to 0 first means the picker never keeps a range wider than the new
        // label array, which could index past its end when, for example, 31 days shrink to 28.
        pckDay.setMaxValue(0);
        pckDay.setDisplayedValues(DAYS);
        pckDay.setMinValue(0);
        pckDay.setMaxValue(DAYS.length - 1);
        pckDay.setWrapSelectorWheel(true);
        setPickerTextStyle(pckDay, UIHelper.defaultAppRegularFont, R.color.primary_black);
    }
}
