/*
 * Lets the user choose a From year and a To year, where 0 means no limit and shows as the "all"
 * label, and reports the result as a DateRange. Each year button opens a number picker whose
 * bounds come from the other year. isSettingFromYear records which button opened the picker, so
 * setYear stores the pick in the right field. Done checks the order of the years, then dismisses
 * and notifies the listener. Cancel dismisses and notifies without a range.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.core.R;
import com.elrafen.core.dialogs.PickNumbersDialog;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

import java.util.Calendar;

public class TimeStandardsDateRangeDialog extends BaseDialog {
    public interface TimeStandardsDateRangeDialogListener {
        void onCancelButtonClicked();
        void onDoneButtonClicked(DateRange newDateRange);
    }

    private TimeStandardsDateRangeDialogListener listener;
    private ODCompoundButton btnFromYear;
    private ODCompoundButton btnToYear;
    private Button btnDone;
    /**
     * Both years default to the current year when no DateRange is passed.
     */
    private int fromYear = Calendar.getInstance().get(Calendar.YEAR);
    private int toYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Set just before a picker opens and read by setYear when that picker returns a value.
     */
    private boolean isSettingFromYear;

    public TimeStandardsDateRangeDialog() {
    }

    public TimeStandardsDateRangeDialog(DateRange currentDateRange) {
        // An ignored bound is stored as 0, the value the captions and the Done check treat as
        // unlimited.
        fromYear = currentDateRange.isFromYearIgnored() ? 0 : currentDateRange.getFromYear();
        toYear = currentDateRange.isToYearIgnored() ? 0 : currentDateRange.getToYear();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = TimeStandardsDateRangeDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_standards_date_range_dlg, container, false);

        btnFromYear = (ODCompoundButton) view.findViewById(R.id.btnFromYear);
        btnFromYear.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                isSettingFromYear = true;
                // For From, the lower bound is open and the upper bound is the current To, so From
                // cannot pass To unless To is 0.
                displayYearPickerDialog(0, toYear, fromYear);
            }
        });

        btnToYear = (ODCompoundButton) view.findViewById(R.id.btnToYear);
        btnToYear.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                isSettingFromYear = false;
                // For To, the lower bound is the current From and the upper bound is open.
                displayYearPickerDialog(fromYear, 0, toYear);
            }
        });

        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects only when both years are set and From is after To. For example, 2020 to
                // 2018 warns, while 0 to 2018 or 2018 to 2018 both pass.
                if (fromYear > 0 && toYear > 0 && fromYear > toYear) {
                    DialogHelper.displayWarningDialog(getActivity(), "To must be larger than From");
                } else {
                    dismiss();
                    DateRange newDateRange = new DateRange(fromYear, toYear);

                    if (listener != null) {
                        listener.onDoneButtonClicked(newDateRange);
                    }
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Captions are rebuilt from the fields every time the dialog starts.
        btnFromYear.setButtonCaption(fromYear == 0
                ? UIHelper.getResourceString(getContext(), R.string.label_all)
                : String.valueOf(fromYear));

        btnToYear.setButtonCaption(toYear == 0
                ? UIHelper.getResourceString(getContext(), R.string.label_all)
                : String.valueOf(toYear));
    }

    public TimeStandardsDateRangeDialogListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardsDateRangeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Stores a picked year into From or To according to isSettingFromYear and updates that
     * button's caption, showing the "all" label for 0.
     */
    private void setYear(int year) {
        if (isSettingFromYear) {
            fromYear = year;
            btnFromYear.setButtonCaption(year == 0
                    ? UIHelper.getResourceString(getContext(), R.string.label_all)
                    : String.valueOf(year));
        } else {
            toYear = year;
            btnToYear.setButtonCaption(year == 0
                    ? UIHelper.getResourceString(getContext(), R.string.label_all)
                    : String.valueOf(year));
        }
    }

    /**
     * These parameters shadow the year fields: they are the picker's lower and upper bounds, and
     * selected is its starting value. For example, with From 2010 and To 0, opening To gives a
     * range from 2010 to the current year plus 14. Cancelling the picker leaves both years
     * unchanged.
     */
    private void displayYearPickerDialog(int fromYear, int toYear, int selected) {
        // A bound of 0 or less means open: use 14 years around the current year instead
        DialogHelper.displayPickNumbersDialog(getActivity(), true, selected,
                fromYear <= 0 ? (Calendar.getInstance().get(Calendar.YEAR) - 14) : fromYear,
                toYear <= 0 ? (Calendar.getInstance().get(Calendar.YEAR) + 14) : toYear,
                new PickNumbersDialog.PickNumbersListener() {
            @Override
            public void onDoneButtonClicked(int pickNumber) {
                setYear(pickNumber);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }
}
