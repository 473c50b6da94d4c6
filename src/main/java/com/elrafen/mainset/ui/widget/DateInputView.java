/*
 * Combines a text field and a calendar icon into a date picker: tapping the icon, or calling
 * performClick on the view, opens a ShortDatePickerDialog seeded with the current date or with
 * now. A picked date goes through setCurrentDate, which formats it into the field according to
 * mode, and then onDateChange notifies the listener. currentDate changes only through
 * setCurrentDate and typed text is not parsed, so getText and getCurrentDate can disagree. Mode
 * and minDate are read when the dialog opens, so setting them affects the next opening.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.dialogs.ShortDatePickerDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class DateInputView extends RelativeLayout {

    private EditText dateEditText;
    private ImageView calendarView;
    private DateChangeListener dateChangeListener;
    private Date currentDate;
    private Date minDate;
    /**
     * Stays false when the view is built without attributes; when built from XML, the attribute
     * defaults to true.
     */
    boolean inputDateDirect = false;

    /**
     * One of "date.mode", "time.mode" or "both.mode"; it picks the text format and is passed on to
     * the dialog.
     */
    private String mode = "date.mode";

    public interface DateChangeListener {
        void onDateChanged(final DateInputView view, final Date newDate);
    }

    public DateInputView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DateInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DateInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.date_input_view, this, true);
        dateEditText = findViewById(R.id.dateEditText);

        if(attrs != null){
            TypedArray inputResourceAttr = context.obtainStyledAttributes(attrs, R.styleable.MsDateInput);
            if(inputResourceAttr != null){
                inputDateDirect = inputResourceAttr.getBoolean(R.styleable.MsDateInput_input_date_direct, true);
                inputResourceAttr.recycle();
            }
        }

        calendarView = findViewById(R.id.calendarIcon);
        // Typing is allowed only when direct input is on, but a later setEnabled call sets the
        // field to its own argument and replaces this value.
        dateEditText.setEnabled(inputDateDirect);
        changeStyle();

        calendarView.setOnClickListener(selectDateListener);
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public void setMode(String mode) {
        // A null mode falls back to date-and-time display.
        this.mode = mode == null ? "both.mode" : mode;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    @Override
    public void setTextAlignment(int textAlignment){
        dateEditText.setTextAlignment(textAlignment);
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        dateEditText.setEnabled(enabled);
        changeStyle();
    }

    private void changeStyle(){
        // The icon tint follows the enabled state: the second text color when enabled, gray when
        // disabled.
        DrawableHelper.changeDrawableColor(calendarView, ResourcesCompat.getColor(getResources(), isEnabled() ? R.color.second_text_color : R.color.gray_disable, getContext().getTheme()));
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
        if(dateEditText != null && currentDate != null) {
            // Any mode string other than the three cases leaves the text empty.
            String dateStr = "";
            switch (this.mode) {
                case "date.mode":
                    dateStr = Utils.dateToShortDateString(currentDate);
                    break;
                case "time.mode":
                    dateStr = Utils.dateToTimeString(currentDate);
                    break;
                case "both.mode":
                    dateStr = Utils.dateToDateTimeString(currentDate);
                    break;
            }
            dateEditText.setText(dateStr);
        }
        else if (currentDate == null){
            // A null date clears the field; setCurrentDate never notifies the listener, and only a
            // pick in the dialog does.
            dateEditText.setText("");
        }
    }

    public Date getCurrentDate(){
        return this.currentDate;
    }

    public String getText() {
        return dateEditText.getText().toString();
    }

    private View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The keyboard is hidden before the enabled check, so a tap on a disabled view still
            // dismisses it.
            UIHelper.hideSoftKeyboard(DateInputView.this);
            if(!isEnabled()){
                return;
            }

            // Clears any error shown on the field before a new pick.
            DateInputView.this.setError(null);
            ShortDatePickerDialog dialog = new ShortDatePickerDialog(date -> {
                DateInputView.this.setCurrentDate(date);
                onDateChange();
            }, currentDate == null ? new Date() : currentDate);
            dialog.setMode(mode);
            dialog.setMinDate(minDate);
            DialogHelper.displayDialog(BaseActivity.scanForActivity(view.getContext()), dialog);
        }
    };

    @Override
    public boolean performClick() {
        // Delegates to the icon so that a click on the whole view opens the same dialog, then runs
        // the normal click handling.
        calendarView.performClick();
        return super.performClick();
    }

    protected void onDateChange() {
        if(dateChangeListener != null) {
            dateChangeListener.onDateChanged(DateInputView.this, currentDate);
        }
    }

    public void setError(String error) {
        dateEditText.setError(error);
    }
}
