/*
 * Shows a chosen set of dates as a comma-separated line in a text field, with a calendar icon
 * beside it. Tapping the icon or the field opens a MultipleDateSelectionEditor dialog, bounded by
 * the optional DateRange and seeded with the current dates. Confirming with the positive button
 * stores the returned list, rewrites the text and notifies the DateChangeListener. The selection
 * is kept in excludeDates; setSelectedDate also sets it and updates the text, but it does not
 * notify.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.elrafen.core.R;
import com.elrafen.core.uimodels.DateRange;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.practice.MultipleDateSelectionEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MultipleDateInputView extends RelativeLayout {
    private EditText dateEditText;
    private ImageView calendarView;
    /**
     * The current selection, null until one is set. The list passed to setSelectedDate is stored
     * as that same object, not a copy.
     */
    private ArrayList<Date> excludeDates;
    private DateRange dateRange;
    /**
     * Whether the text field starts enabled. It stays false for the code-only constructor; from
     * XML it is true unless input_date_direct says otherwise.
     */
    boolean inputDateDirect = false;
    
    public MultipleDateInputView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MultipleDateInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MultipleDateInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public interface DateChangeListener {
        void onDateChanged(MultipleDateInputView dateInputView, ArrayList<Date> dates);
    }

    private DateChangeListener dateChangeListener;
    public void setDateChangeListener(DateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /**
     * Does not call the listener; only a confirmed dialog does.
     */
    public void setSelectedDate(ArrayList<Date> selectedDate) {
        this.excludeDates = selectedDate;
        dateEditText.setText(getSelectedString());
    }
    
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The text field follows this flag directly, replacing the state set from inputDateDirect,
        // and the icon tint is redone to match.
        dateEditText.setEnabled(enabled);
        changeStyle();
    }

    private void changeStyle() {
        // The icon uses the secondary text colour when enabled and the disabled grey otherwise.
        int color = ResourcesCompat.getColor(getResources(), isEnabled() ? R.color.second_text_color : R.color.gray_disable, getContext().getTheme());
        DrawableHelper.changeDrawableColor(calendarView, color);
    }

    public ArrayList<Date> getSelectedDates() {
        return excludeDates;
    }
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.date_input_view, this, true);
        dateEditText = findViewById(R.id.dateEditText);

        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MsDateInput);
            if (attr != null) {
                inputDateDirect = attr.getBoolean(R.styleable.MsDateInput_input_date_direct, true);
                attr.recycle();
            }
        }

        calendarView = findViewById(R.id.calendarIcon);

        // A disabled text field takes neither typing nor clicks, so the icon is then the only way
        // to open the dialog.
        dateEditText.setEnabled(inputDateDirect);
        changeStyle();
        
        calendarView.setOnClickListener(selectDateListener);
        dateEditText.setOnClickListener(selectDateListener);
    }

    private View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon and the field share this listener, so taps are ignored while the whole view
            // is disabled.
            if (!isEnabled()) {
                return;
            }

            // Without a DateRange both bounds are null.
            Date minDate = dateRange != null ? dateRange.getFrom() : null;
            Date maxDate = dateRange != null ? dateRange.getTo() : null;

            ArrayList<Date> preSelectedDates = excludeDates;
            MultipleDateSelectionEditor excludeDateEditor =new MultipleDateSelectionEditor(minDate, maxDate);
            
            String title =  UIHelper.getResourceString(R.string.label_exclude_date);
            GuiUtil.show(getContext(), excludeDateEditor, title , "Done", "Cancel", null, preSelectedDates, new IActionListener<ArrayList<Date>>() {
                @Override
                public boolean onAct(int type, ArrayList<Date> dates) {
                    // Only the positive button changes the selection; cancelling leaves it as it
                    // was.
                    if (type == DialogInterface.BUTTON_POSITIVE) {
                        setSelectedDate(dates);
                        onDateChange();
                    }
                    return false;
                }
            });
        }
    };

    protected void onDateChange() {
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(this, excludeDates);
        }
    }

    /**
     * Dates in the current year are written without the year, others with it, joined by ", ". For
     * example, one date this year and one next year give the yearless short form, a comma, then
     * the full short form. Returns null with no selection and an empty string for an empty list.
     */
    public String getSelectedString() {
        if (excludeDates != null) {
            StringBuilder selectedDateBuilder = new StringBuilder();
            for (Date date : excludeDates) {
                Calendar selectedDateCalendar = Calendar.getInstance();
                selectedDateCalendar.setTime(date);
                if (selectedDateBuilder.length() > 0) {
                    selectedDateBuilder.append(", ");
                }
                if (selectedDateCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    selectedDateBuilder.append(Utils.dateToShortDateStringWithoutYear(date));
                } else {
                    selectedDateBuilder.append(Utils.dateToShortDateString(date));
                }
            }
            return selectedDateBuilder.toString();
        }
        return null;
    }
    
    public void setError(String message) {
        dateEditText.setError(message);
    }
}
