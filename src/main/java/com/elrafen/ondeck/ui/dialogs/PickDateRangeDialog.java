/*
 * Lets the user pick a start date and an end date, optionally with time, bounded below by minDate
 * and above by maxDate. Each date button opens a picker, and isSettingFromDate records which end
 * is being set. setDate then writes the result into the matching field and label. Without time,
 * the start snaps to the beginning of its day and the end to the end of its day. The clear buttons
 * appear only when nulls are allowed and blank one end each. Done rejects a start later than the
 * end; otherwise it closes the dialog and passes both dates to the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class PickDateRangeDialog extends BaseDialog {
    private Date fromDate;
    private Date toDate;

    /**
     * With this constructor both dates stay null and both flags stay false.
     */
    public PickDateRangeDialog() {}
    private ImageButton fromDateClear, toDateClear;

    public PickDateRangeDialog(Date fromDate, Date toDate, boolean isIncludingTime,
            boolean isAllowNull, Date minDate, Date maxDate) {
        this.isIncludingTime = isIncludingTime;
        this.maxDate = maxDate;
        this.minDate = minDate;
        this.isAllowNull = isAllowNull;

        // When nulls are not allowed, both ends default to the current moment. For example, with
        // isAllowNull false, a null fromDate and a given toDate, the start is now and the end is
        // the given date.
        if (!this.isAllowNull) {
            this.fromDate = Calendar.getInstance().getTime();
            this.toDate = Calendar.getInstance().getTime();
        }

        // A non-null argument always replaces the default. A null argument leaves the default, or
        // leaves null when nulls are allowed.
        if (fromDate != null) {
            this.fromDate = fromDate;
        }
        if (toDate != null) {
            this.toDate = toDate;
        }
    }

    private TextView txtStartDate, txtEndDate;
    private Button btnDone;
    private boolean isIncludingTime;
    private boolean isAllowNull;
    private Date maxDate;
    private Date minDate;

    public interface PickDateRangeDialogListener {
        void onDoneButtonClicked(Date fromDate, Date toDate);
        void onCancelButtonClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pick_date_range_dlg, container, false);

        fromDateClear = view.findViewById(R.id.startDateClear);
        fromDateClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the field and its label are cleared; the listener receives the null on
                // Done.
                fromDate = null;
                txtStartDate.setText("");
            }
        });
        toDateClear = view.findViewById(R.id.endDateClear);
        toDateClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDate = null;
                txtEndDate.setText("");
            }
        });

        // When nulls are not allowed, the clear buttons are removed from the layout entirely.
        toDateClear.setVisibility( isAllowNull ? View.VISIBLE : View.GONE);
        fromDateClear.setVisibility( isAllowNull ? View.VISIBLE : View.GONE);

        txtStartDate = (TextView) view.findViewById(R.id.txtStartDate);
        txtEndDate = (TextView) view.findViewById(R.id.txtEndDate);

        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A positive result means the start falls after the end. In that case the dialog
                // stays open and shows an error.
                if(SortUtil.compareDateWithoutTime(fromDate, toDate) > 0) {
                    DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_invalid_date_range));
                } else {
                    dismiss();

                    if (listener != null) {
                        listener.onDoneButtonClicked(fromDate, toDate);
                    }
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        view.findViewById(R.id.btnStartDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the picker opens, because setDate reads it when the picker
                // returns.
                isSettingFromDate = true;
                displayDatePickerDialog(new DatePickerDialog.DatePickerDialogListener() {
                    @Override
                    public void onSelectButtonClicked(Date date) {
                        // The lower bound is checked only for the start date. A rejected date
                        // leaves the current value in place and shows a message.
                        if(minDate != null) {
                            if(SortUtil.compareDateWithoutTime(date, minDate) < 0) {
                                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                                        "Please select date greater than or equals to " + Utils.dateToShortDateString(minDate), null);
                                return;
                            }
                        }
                        setDate(date);
                    }
                }, fromDate);
            }
        });
        view.findViewById(R.id.btnEndDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSettingFromDate = false;
                displayDatePickerDialog(new DatePickerDialog.DatePickerDialogListener() {
                    @Override
                    public void onSelectButtonClicked(Date date) {
                        // The upper bound is checked only for the end date, in the same way.
                        if(maxDate != null) {
                            if(SortUtil.compareDateWithoutTime(date, maxDate) > 0) {
                                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                                        "Please select date less than or equals to " + Utils.dateToShortDateString(maxDate), null);
                                return;
                            }
                        }

                        setDate(date);
                    }
                }, toDate);
            }
        });

        // Labels are filled from the values set in the constructor; a null end leaves its label
        // empty.
        if(this.fromDate != null) {
            txtStartDate.setText(isIncludingTime ? Utils.dateToDateTimeString(this.fromDate): Utils.dateToShortDateString(this.fromDate));
        }
        if(this.toDate != null) {
            txtEndDate.setText(isIncludingTime ? Utils.dateToDateTimeString(this.toDate): Utils.dateToShortDateString(this.toDate));
        }

        expandViewByWidthForAllDevices(view, 100, 100);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = PickDateRangeDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    private PickDateRangeDialogListener listener;

    public PickDateRangeDialogListener getListener() {
        return listener;
    }
    public void setListener(PickDateRangeDialogListener listener) {
        this.listener = listener;
    }

    private boolean isSettingFromDate;
    /**
     * Holds whichever button last opened the picker; see the start and end button handlers.
     */
    private void setDate(Date date) {
        if(isSettingFromDate) {
            // Without time, the start moves to the beginning of its day and the end (below) to the
            // end of its day. Picking the same day for both therefore covers that whole day.
            this.fromDate = isIncludingTime ? date : Utils.getBeginOfDay(date);
            this.txtStartDate.setText(isIncludingTime? Utils.dateToDateTimeString(date): Utils.dateToShortDateString(date));
        } else {
            if(!isIncludingTime) {
                date = Utils.getEndOfDay(date);
            }
            this.toDate = date;
            this.txtEndDate.setText(isIncludingTime? Utils.dateToDateTimeString(date): Utils.dateToShortDateString(date));
        }
    }

    /**
     * Opens the picker on MainActivity's current instance, seeded with the current value of that
     * end, which may be null.
     */
    private void displayDatePickerDialog(DatePickerDialog.DatePickerDialogListener dialogListener, Date selectedDate) {
        if(isIncludingTime) {
            DialogHelper.displayDatePickerDialog(MainActivity.getInstance(), dialogListener, selectedDate);
        } else {
            DialogHelper.displayDatePickerDialog(MainActivity.getInstance(), dialogListener, selectedDate);
        }
    }
}
