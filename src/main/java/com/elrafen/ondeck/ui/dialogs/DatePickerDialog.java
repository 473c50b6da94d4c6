/*
 * Lets the user pick a date, a time or both, and hands the pick to a DatePickerDialogListener when
 * Select is tapped. The constructors store the listener, the starting value and the time zone,
 * then build the string tables for four NumberPicker wheels: date, hour, minute and AM/PM.
 * onCreateView binds those wheels together with a platform DatePicker and TimePicker, applies the
 * mode's visibility and title, and loads selectedTime through setValue. getSelectedDate returns
 * the DatePicker's date plus, when the time part is shown, the TimePicker's hour and minute. Min
 * and max dates are read only in onCreateView, so they must be set before the view is created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DatePickerDialog extends BaseDialog {
    public static final String NORMAL_MODE = "both.mode";
    public static final String DATE_MODE = "date.mode";
    public static final String TIME_MODE = "time.mode";
    /**
     * Every Calendar this class creates uses this zone. DATES is built in the constructor, so a
     * zone set afterwards does not change those labels.
     */
    protected TimeZone timeZone = TimeZone.getDefault();
    protected DatePickerDialogListener listener;
    protected Date selectedTime;
    /**
     * HOURS holds "01" to "12" and MINUTES holds "00" to "59", so a wheel index maps straight to
     * its value: HOURS index 0 is 1 o'clock and index 11 is 12.
     */
    private String[] HOURS;
    private String[] MINUTES;
    /**
     * Holds 1024 day labels. Index 512 is the day the dialog was constructed, and index 512 + n is
     * n days after it.
     */
    private String[] DATES;
    /**
     * Index 0 is AM and index 1 is PM, which matches the values Calendar.AM_PM uses.
     */
    private String[] APM;
    /**
     * Applied to the DatePicker only in onCreateView; null means no bound.
     */
    private Date minDate;
    private Date maxDate;

    private NumberPicker pckHours;
    private NumberPicker pckMinutes;
    private NumberPicker pckAPM;
    private NumberPicker pckDate;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView titleTextView;
    /**
     * A custom title; when it is null, the invalidate methods choose a title from the mode.
     */
    private String titleTxt;
    private String mode = NORMAL_MODE;

    /**
     * Leaves selectedTime null, so setValue returns at once and the pickers open at their default
     * values.
     */
    public DatePickerDialog() {
        initPickerValues();
    }

    public DatePickerDialog(DatePickerDialogListener listener) {
        this.listener = listener;
        initPickerValues();
    }

    public DatePickerDialog(DatePickerDialogListener listener, Date selectedTime) {
        this.listener = listener;
        if (selectedTime == null) {
            this.selectedTime = createCalendar().getTime();
        } else {
            this.selectedTime = selectedTime;
        }
        initPickerValues();
    }

    public DatePickerDialog(DatePickerDialogListener listener, Date selectedTime, TimeZone tz) {
        this.listener = listener;
        // The zone is set first so that both the fallback current time and the DATES table are
        // computed in it.
        setTimeZone(tz);
        if (selectedTime == null) {
            this.selectedTime = createCalendar().getTime();
        } else {
            this.selectedTime = selectedTime;
        }
        initPickerValues();
    }

    public void setMode(String mode) {
        // A null mode falls back to NORMAL_MODE. Before onCreateView the pickers are null and both
        // invalidate calls do nothing; onCreateView runs them again.
        this.mode = mode == null ? NORMAL_MODE : mode;
        invalidateTimePicker();
        invalidateDatePicker();
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) {
            this.timeZone = timeZone;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dlg, container, false);
        titleTextView = view.findViewById(R.id.lblTitle);

        datePicker = view.findViewById(R.id.datePicker);
        // The bounds apply only to the DatePicker, not to the date wheel.
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        timePicker = view.findViewById(R.id.timePicker);

        pckHours = view.findViewById(R.id.pckHours);
        pckHours.setDisplayedValues(HOURS);
        pckHours.setMinValue(0);
        pckHours.setMaxValue(HOURS.length - 1);
        // Wrapping is off, so each wheel stops at its ends. For example, the date wheel stops at
        // 512 days back or 511 days ahead.
        pckHours.setWrapSelectorWheel(false);
        setPickerTextStyle(pckHours, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckMinutes = view.findViewById(R.id.pckMinutes);
        pckMinutes.setDisplayedValues(MINUTES);
        pckMinutes.setMinValue(0);
        pckMinutes.setMaxValue(MINUTES.length - 1);
        pckMinutes.setWrapSelectorWheel(false);
        setPickerTextStyle(pckMinutes, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckAPM = view.findViewById(R.id.pckAPM);
        pckAPM.setDisplayedValues(APM);
        pckAPM.setMinValue(0);
        pckAPM.setMaxValue(APM.length - 1);
        pckAPM.setWrapSelectorWheel(false);
        setPickerTextStyle(pckAPM, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckDate = view.findViewById(R.id.pckDate);
        pckDate.setDisplayedValues(DATES);
        pckDate.setMinValue(0);
        pckDate.setMaxValue(DATES.length - 1);
        pckDate.setWrapSelectorWheel(false);
        setPickerTextStyle(pckDate, UIHelper.defaultAppRegularFont, R.color.primary_black);

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.this.dismiss();
            }
        });

        view.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; getSelectedDate still reads the picker widgets
                // held in the fields.
                DatePickerDialog.this.dismiss();
                if (listener != null) {
                    listener.onSelectButtonClicked(getSelectedDate());
                }
            }
        });
        // Visibility must be set before setValue runs, because setValue writes the TimePicker only
        // when it is visible.
        invalidateTimePicker();
        invalidateDatePicker();
        setValue(selectedTime);

        expandViewByWidth(view);
        return view;
    }

    private void invalidateTimePicker() {
        if (timePicker != null) {
            // Shown in TIME_MODE and NORMAL_MODE. In TIME_MODE the title becomes the select-time
            // label; in NORMAL_MODE it becomes the date-and-time label.
            boolean show = mode.equals(TIME_MODE) || mode.equals(NORMAL_MODE);
            timePicker.setVisibility(show ? View.VISIBLE : View.GONE);
            if (titleTextView != null) {
                String title = titleTxt;
                if (title == null) {
                    title = !show || !mode.equals(NORMAL_MODE) ? getString(R.string.label_select_time) : getString(R.string.label_select_date_time);
                }
                titleTextView.setText(title);
            }
        }
    }

    /**
     * Both invalidate methods write the title. invalidateDatePicker always runs after
     * invalidateTimePicker, so its choice is the one shown, except in TIME_MODE where it leaves
     * the title alone. A title set through setTitleTextView overrides both.
     */
    private void invalidateDatePicker() {
        if (datePicker != null) {
            boolean show = mode.equals(DATE_MODE) || mode.equals(NORMAL_MODE);
            datePicker.setVisibility(show ? View.VISIBLE : View.GONE);
            if (titleTextView != null && !mode.equals(TIME_MODE)) {
                String title = titleTxt;
                if (title == null) {
                    title = !show || !mode.equals(NORMAL_MODE) ? getString(R.string.label_select_date) : getString(R.string.label_select_date_time);
                }
                titleTextView.setText(title);
            }
        }
    }

    /**
     * Only stores the text. It reaches the screen at the next invalidate, which runs in
     * onCreateView and in setMode.
     */
    public void setTitleTextView(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OnDeckFactory.changeTypeFaceView(view);
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "DatePickerDialog";
        super.onAttach(activity);
    }

    public DatePickerDialogListener getListener() {
        return listener;
    }

    public void setListener(DatePickerDialogListener listener) {
        this.listener = listener;
    }

    public void setMinDate(Date date) {
        this.minDate = date;
    }

    public Date getSelectedTime() {
        return selectedTime;
    }

    /**
     * Before the view exists, only the field changes and onCreateView loads it later. Afterwards,
     * setValue updates the widgets at once, and a null value leaves them unchanged.
     */
    public void setSelectedTime(Date selectedTime) {
        this.selectedTime = selectedTime;
        if (pckDate != null) {
            setValue(selectedTime);
        }
    }

    private void setPickerTextStyle(NumberPicker np, Typeface tf, int color) {
        // Each child is cast to EditText. A child of another type throws; the catch prints the
        // exception and the loop moves on to the next child.
        final int count = np.getChildCount();
        // The color resource is resolved once and used for both the wheel paint and the text.
        int Textcolor = UIHelper.getResourceColor(color);
        final int focusColor = Textcolor;
        for (int i = 0; i < count; i++) {
            final View child = np.getChildAt(i);
            try {
                // the wheel paint is private in NumberPicker, so it is reached by reflection
                Field selectorWheelPaintField = np.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(np)).setColor(focusColor);
                ((EditText) child).setTypeface(tf, Typeface.BOLD);
                ((EditText) child).setTextColor(focusColor);

                ((EditText) child).setFocusable(false);
                ((EditText) child).setFocusableInTouchMode(false);

                np.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initPickerValues() {
        final NumberFormat df = new DecimalFormat("00");
        HOURS = new String[12];
        MINUTES = new String[60];
        // Only values of i below 60 are used. Each i gives a two-digit minute, and i from 1 to 12
        // also fills HOURS[i - 1]; for example, i = 7 fills MINUTES[7] and HOURS[6] with "07".
        for (int i = 0; i < 100; i++) {
            if (i < 60) {
                MINUTES[i] = df.format((long) i);
                if (i > 0 && i <= 12) {
                    HOURS[i - 1] = df.format((long) i);
                }
            }
        }

        APM = new String[]{"AM", "PM"};

        DATES = new String[1024];
        // Labels carry the weekday, month and day but no year. setValue finds a date by formatting
        // it with this same pattern and matching the label.
        final SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd");
        // Offsets -512 to 511 fill indexes 0 to 1023; for example, offset -1 (the day before
        // construction) lands at index 511.
        for (int i = -512; i < 512; i++) {
            Calendar c = createCalendar();
            c.add(Calendar.DATE, i);
            DATES[i + 512] = sdf.format(c.getTime());
        }
    }

    /**
     * Pushes a Date into every picker. It needs the views from onCreateView, because the wheels
     * and platform pickers are used without null checks.
     */
    public void setValue(Date value) {
        if (value == null) {
            return;
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd");
        String dateStr = sdf.format(value);
        // A date whose label is not in DATES, such as one more than about 512 days from
        // construction, leaves the date wheel at index 0.
        int index = 0;
        for (int i = 0; i < DATES.length; i++) {
            if (dateStr.equals(DATES[i])) {
                index = i;
                break;
            }
        }

        pckDate.setValue(index);

        Calendar c = createCalendar();
        c.setTimeInMillis(value.getTime());
        // Calendar.HOUR is 0 for twelve o'clock, which is the last entry ("12") of HOURS
        int hour = c.get(Calendar.HOUR);
        pckHours.setValue(hour == 0 ? 11 : hour - 1);
        pckMinutes.setValue(c.get(Calendar.MINUTE));
        // Example: 3:45 PM gives Calendar.HOUR 3, so the hours index is 2 ("03"), the minutes
        // index is 45 and the AM/PM index is 1.
        pckAPM.setValue(c.get(Calendar.AM_PM));

        // Calendar months are zero-based, like DatePicker's, so they pass straight through. The
        // null listener means date changes raise no callback.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        if (timePicker.getVisibility() == View.VISIBLE) {
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

            // The 12-hour or 24-hour layout follows the device setting.
            timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        }
    }

    /**
     * Must run after the view exists. The returned Date is assembled in the dialog's time zone
     * from the DatePicker and, in TIME_MODE or NORMAL_MODE, from the TimePicker.
     */
    protected Date getSelectedDate() {
        Calendar c = createCalendar();
        // Wheel index 512 is offset 0, so index 515, for example, means three days after today.
        c.add(Calendar.DATE, pckDate.getValue() - 512);
        c.set(Calendar.MINUTE, pckMinutes.getValue());
        // Converts the 12-hour wheels to a 24-hour clock. AM index 11 ("12") is hour 0 and other
        // AM indexes add 1. PM index 11 is hour 12 and other PM indexes add 13; for example, PM
        // index 2 ("03") gives 15.
        if (pckAPM.getValue() == 0) {
            if (pckHours.getValue() == 11) {
                c.set(Calendar.HOUR_OF_DAY, 0);
            } else {
                c.set(Calendar.HOUR_OF_DAY, pckHours.getValue() + 1);
            }
        } else {
            if (pckHours.getValue() == 11) {
                c.set(Calendar.HOUR_OF_DAY, 12);
            } else {
                c.set(Calendar.HOUR_OF_DAY, pckHours.getValue() + 13);
            }
        }
        Date result = c.getTime();

        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();

        // A fresh calendar is reset to midnight, so in DATE_MODE the result is the start of the
        // chosen day with no seconds or milliseconds carried over from the current time.
        c = createCalendar();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // In TIME_MODE the DatePicker is hidden but still holds the date that setValue gave it, so
        // that day is kept.
        if (mode.equals(TIME_MODE) || mode.equals(NORMAL_MODE)) {
            int currentHour = timePicker.getCurrentHour();
            int currentMin = timePicker.getCurrentMinute();
            c.set(Calendar.HOUR_OF_DAY, currentHour);
            c.set(Calendar.MINUTE, currentMin);
        }
        result = c.getTime();
        return result;
    }

    public void setMaxDate(Date date) {
        maxDate = date;
    }

    /**
     * Every calendar in the dialog comes from here, so all reads and writes share timeZone.
     */
    private Calendar createCalendar() {
        return Calendar.getInstance(timeZone);
    }

    /**
     * Called after the dialog is dismissed, with the value from getSelectedDate.
     */
    public interface DatePickerDialogListener {
        void onSelectButtonClicked(Date newDate);
    }

}
