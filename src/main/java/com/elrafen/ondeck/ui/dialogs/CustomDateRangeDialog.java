/*
 * Lets the user pick a date range, either from predefined options shown as radio buttons or as
 * custom start and end dates chosen in date pickers, and returns it through a
 * CustomDateRangeDialogListener. The range field holds the current choice. A radio tap replaces it
 * with that option's DateRange, while an accepted picker date replaces it with the CUSTOM range
 * and stores the day in fromDate or toDate. setDateRange must be called before the view is
 * created, because rendering reads range. The nested subclasses change which options appear and
 * how they are labelled.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants.DATE_RANGE;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.ALL;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.CUSTOM;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.FOURTEEN_DAYS;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.LAST_MONTH;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.NINETY_DAYS;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.ONE_DAY;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.SEVEN_DAYS;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.THIRTY_DAYS;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.THIS_MONTH;
import static com.elrafen.ondeck.entities.Constants.DATE_RANGE.THREE_MONTH;

public class CustomDateRangeDialog extends BaseDialog {
    private TextView txtStartDate;
    private TextView txtEndDate;

    private CustomDateRangeDialogListener listener;

    private DateRange range;
    private List<RadioButton> radioButtonList;
    /**
     * Set by the start or end button before a picker opens; tells setDate and validateDateValue
     * which end the picked date belongs to.
     */
    private boolean isSettingFromDate;
    private Date fromDate = null;
    private Date toDate = null;
    private LinearLayout ltOptions;
    private TextView lblPredefined;
    private String titleString = null;
    private String timeZoneString = null;
    private Button btnDoneCustom;
    private TextView lblTimeZone;
    /**
     * Options shown as radio buttons, in this order; subclasses replace the array in their
     * constructors.
     */
    protected DATE_RANGE[] displayingDateRanges = new DATE_RANGE[]{ALL, ONE_DAY, SEVEN_DAYS, FOURTEEN_DAYS, THIRTY_DAYS, NINETY_DAYS};
    /**
     * Upper bound on the range length in days used by validateDateValue; 0 turns the length check
     * off.
     */
    private int maxCountOfDays = 0;

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setDateRange(DateRange range) {
        this.range = range;
        // Only a CUSTOM range brings its own dates, and a null end keeps whatever fromDate or
        // toDate already held.
        if (range.getDateRange() == DATE_RANGE.CUSTOM) {
            if (range.getFrom() != null)
                fromDate = range.getFrom();
            if (range.getTo() != null)
                toDate = range.getTo();
        }
    }

    public interface CustomDateRangeDialogListener {
        public void onDoneButtonClicked(DateRange selectedRange);

        public void onCancelButtonClicked();
    }

    /**
     * Adapter for callers that need only the chosen range: Done is forwarded to onDidUpdate and
     * Cancel is ignored.
     */
    public static abstract class SimpleOnSelectedDateRangeListener implements CustomDateRangeDialogListener {
        @Override
        public void onDoneButtonClicked(DateRange selectedRange) {
            onDidUpdate(selectedRange);
        }

        @Override
        public void onCancelButtonClicked() {
        }

        public abstract void onDidUpdate(DateRange selectedRange);
    }

    public static class SimpleDateRangeDialog extends CustomDateRangeDialog {
        public SimpleDateRangeDialog() {
            // With no predefined options, only the custom date pickers are offered and the
            // predefined label is hidden.
            this.displayingDateRanges = new DATE_RANGE[]{};
        }

        @Override
        protected String getOptionText(DateRange range, DATE_RANGE dateRange) {
            // Uses the second element of the map's Pair as the label when the type is mapped;
            // otherwise falls back to the base label.
            if (DateRange.getRangeStringMap().containsKey(dateRange)) {
                return (String) ((Pair) DateRange.getRangeStringMap().get(dateRange)).second;
            }
            return super.getOptionText(range, dateRange);
        }

        @Override
        protected DateRange getPracticeDateRangeByType(DATE_RANGE dateRange) {
            return CacheDataManager.getPracticeDateRangeByType(dateRange);
        }
    }

    public static class FriendlyDateRangeDialog extends CustomDateRangeDialog {
        public FriendlyDateRangeDialog() {
            this.displayingDateRanges = new DATE_RANGE[]{ALL, ONE_DAY, SEVEN_DAYS, THIS_MONTH, LAST_MONTH, THIRTY_DAYS, THREE_MONTH};
        }

        @Override
        protected String getOptionText(DateRange range, DATE_RANGE dateRange) {
            if (DateRange.getRangeStringMap().containsKey(dateRange)) {
                return (String) ((Pair) DateRange.getRangeStringMap().get(dateRange)).second;
            }
            return super.getOptionText(range, dateRange);
        }

        @Override
        protected DateRange getPracticeDateRangeByType(DATE_RANGE dateRange) {
            return CacheDataManager.getPracticeDateRangeByType(dateRange);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dlg = inflater.inflate(R.layout.custom_date_range_dlg, container, false);
        TextView titleView = (TextView) dlg.findViewById(R.id.titleTextView);
        titleView.setText(titleString == null ? UIHelper.getResourceString(R.string.label_select_date_range) : titleString);
        lblTimeZone = (TextView) dlg.findViewById(R.id.lblTimeZone);
        lblPredefined = (TextView) dlg.findViewById(R.id.lblPredefined);
        txtStartDate = dlg.findViewById(R.id.txtStartDate);
        txtEndDate = dlg.findViewById(R.id.txtEndDate);
        ltOptions = dlg.findViewById(R.id.ltOptions);

        btnDoneCustom = dlg.findViewById(R.id.btnDoneCustom);
        Button btnDone = btnDoneCustom;
        btnDone.setOnClickListener(v -> {
            // For CUSTOM both ends are required; a missing end shows a toast and keeps the dialog
            // open. The picked dates are copied into range only here, on Done.
            if (this.range.getDateRange() == CUSTOM) {
                if (fromDate == null || toDate == null) {
                    Toast.makeText(getContext(), "Invalid Date Range!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.range.setFrom(fromDate);
                this.range.setTo(toDate);
            }
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked(this.range);
            }
        });
        // Done starts disabled and is enabled by a radio tap or after any picker result.
        enableApplyButton(false);

        Button cancelButton = (Button) dlg.findViewById(R.id.btnCancelCustom);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelButtonClicked();
            }
        });

        dlg.findViewById(R.id.btnStartDate).setOnClickListener(v -> {
            // The flag is set before the picker opens so its callback knows which end to update;
            // the current value of that end becomes the picker's initial date.
            isSettingFromDate = true;
            displayDatePickerDialog(fromDate);
        });

        dlg.findViewById(R.id.btnEndDate).setOnClickListener(v -> {
            isSettingFromDate = false;
            displayDatePickerDialog(toDate);
        });

        // Both calls read fields set through setters, so setTimeZoneString and
        // setDisplayingDateRanges must be called before the view is created.
        showWarningTimeZoneInfo();
        renderDateRangesOptions();
        expandViewByWidth(dlg);
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "CustomDateRangeDialog";
        super.onAttach(activity);
    }

    public CustomDateRangeDialogListener getListener() {
        return listener;
    }

    public void setListener(CustomDateRangeDialogListener listener) {
        this.listener = listener;
    }

    public void setTimeZoneString(String timeZoneString) {
        this.timeZoneString = timeZoneString;
    }

    private void setDate(Date date) {
        if (isSettingFromDate) {
            // Start dates move to the beginning of their day and end dates to the end, so a range
            // from and to the same day covers that whole day.
            fromDate = Utils.getBeginOfDay(date);
            txtStartDate.setText(Utils.dateToShortDateSlashString(fromDate, true));
        } else {
            toDate = Utils.getEndOfDay(date);
            txtEndDate.setText(Utils.dateToShortDateSlashString(toDate, true));
        }
    }

    // 0 = valid, 1 = start after end, 2 = range longer than maxCountOfDays
    protected int validateDateValue(Date newDate) {
        // Compares the picked date, normalised the same way setDate will normalise it, against the
        // other end; when there is no other end yet, any date is accepted.
        Date secondDate = isSettingFromDate ? toDate : fromDate;
        newDate = isSettingFromDate ? Utils.getBeginOfDay(newDate) : Utils.getEndOfDay(newDate);
        if (secondDate == null) {
            return 0;
        }

        // Example: with fromDate at the start of the 10th, picking the 9th as the end gives the
        // end of the 9th, which is before fromDate, so the result is code 1. Picking the 10th
        // gives the end of the 10th, which is valid.
        boolean valid = isSettingFromDate ? secondDate.compareTo(newDate) >= 0 : newDate.compareTo(secondDate) >= 0;
        if (valid && maxCountOfDays > 0) {
            // The length is checked only for an ordered range and only when maxCountOfDays is
            // positive; a longer span returns 2.
            int daysDifference = Utils.getDayDifferent(secondDate, newDate);
            return daysDifference <= maxCountOfDays ? 0 : 2;
        }
        return valid ? 0 : 1;
    }

    /**
     * The parameter shadows the field of the same name and is only the initial date shown in the
     * picker.
     */
    private void displayDatePickerDialog(Date fromDate) {
        DialogHelper.displayShortDatePickerDialog(getActivity(), date -> {
            int errorCode = validateDateValue(date);
            if (errorCode == 0) {
                setDate(date);
                // An accepted date switches the selection to the CUSTOM range, so
                // setRadionButtonsStatus unchecks every predefined option unless CUSTOM is among
                // them.
                range = CacheDataManager.getPracticeDateRangeByType(CUSTOM);
                setRadionButtonsStatus();
            } else {
                String errorMessage = "Invalid Date Range!";
                if (errorCode == 2) {
                    // Splits the limit into 366-day years: a limit of 400 reads as 1 years 34
                    // days.
                    errorMessage = String.format("Date range should be in %d years %d days", maxCountOfDays / 366, maxCountOfDays % 366);
                }
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
            // Runs after both accepted and rejected dates; Done checks again that both ends exist
            // before closing.
            enableApplyButton(true);
        }, fromDate);
    }

    public void setMaxCountOfDays(int maxCountOfDays) {
    }

    public void setDisplayingDateRanges(DATE_RANGE[] dateRanges) {
        this.displayingDateRanges = dateRanges;
    }

    protected void renderDateRangesOptions() {
        ltOptions.removeAllViews();
        radioButtonList = new ArrayList<>();
        // The Predefined heading is hidden when there are no options.
        lblPredefined.setVisibility(displayingDateRanges.length > 0 ? View.VISIBLE : View.GONE);

        int index = 0;
        LinearLayout layout = null;
        int count = displayingDateRanges.length;
        int margin = (int) (getResources().getDimension(R.dimen.select_team_side_margin));
        // Each option gets its own row, with a 1 dp divider between rows but none after the last;
        // each button takes a 0.5 weight of its row.
        while (index < count) {
            layout = new LinearLayout(getContext());
            layout.setPadding(margin, 0, margin, 0);
            ltOptions.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            renderButton(layout, displayingDateRanges[index]);
            if (index < count - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.secondary_light_gray));
                ltOptions.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
            }
            index++;
        }
        // With an odd count, a blank half-weight view is added to the last row. With no options
        // the count is even, so the still-null layout is never touched.
        if (displayingDateRanges.length % 2 == 1) {
            View blankView = new View(getContext());
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.controls_height);
            LayoutParams params = new LayoutParams(0, height);
            params.weight = 0.5f;
            layout.addView(blankView, params);
        }


        setRadionButtonsStatus();
        // For a CUSTOM range the stored dates are shown; otherwise the date labels keep the
        // layout's text.
        if (range.getDateRange() == CUSTOM) {
            txtStartDate.setText(Utils.dateToShortDateSlashString(fromDate, true));
            txtEndDate.setText(Utils.dateToShortDateSlashString(toDate, true));
        }
    }

    private void showWarningTimeZoneInfo() {
        if (!TextUtils.isEmpty(timeZoneString)) {
            lblTimeZone.setText(String.format("Org timezone: %s", timeZoneString));
            lblTimeZone.setVisibility(View.VISIBLE);
        } else {
            lblTimeZone.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses to supply the DateRange behind each option type.
     */
    protected DateRange getPracticeDateRangeByType(DATE_RANGE dateRange) {
        return CacheDataManager.getPracticeDateRangeByType(dateRange);
    }

    private RadioButton renderButton(LinearLayout layout, DATE_RANGE dateRangeType) {
        DateRange dateRange = getPracticeDateRangeByType(dateRangeType);

        int height;
        int padding = UIHelper.getDimensionPixelSize(R.dimen.gmSmallGap);
        GMRadioButton btn = new GMRadioButton(getContext());
        btn.setPadding(padding, padding, padding, padding);
        // The tag keeps the option's DateRange so setRadionButtonsStatus can compare its type with
        // the current range.
        btn.setTag(dateRange);
        btn.setText(getOptionText(dateRange, dateRangeType));
        height = getContext().getResources().getDimensionPixelSize(R.dimen.controls_height);
        LayoutParams params = new LayoutParams(0, height);
        params.weight = 0.5f;
        layout.addView(btn, params);
        radioButtonList.add(btn);

        btn.setOnClickListener(v -> {
            // Picking a predefined option resets both date labels to the tap-to-select text, but
            // fromDate and toDate keep their values.
            txtStartDate.setText(UIHelper.getResourceString(getContext(), R.string.label_tap_to_select));
            txtEndDate.setText(UIHelper.getResourceString(getContext(), R.string.label_tap_to_select));
            this.range = dateRange;
            setRadionButtonsStatus();
            enableApplyButton(true);
        });

        return btn;
    }

    protected void setRadionButtonsStatus() {
        // Matching is by DATE_RANGE type, not object identity, so a range built elsewhere still
        // checks the right option and colours it green.
        for (RadioButton button : radioButtonList) {
            DateRange dateRange = (DateRange) button.getTag();
            button.setTextColor(
                    UIHelper.getResourceColor(getContext(), (dateRange.getDateRange() == this.range.getDateRange()) ? R.color.primary_green : R.color.primary_text_color));
            button.setChecked(dateRange.getDateRange() == this.range.getDateRange());
        }
    }

    protected String getOptionText(DateRange dateRange, DATE_RANGE dateRangeType) {
        // Prefers the enum's display string and falls back to the DateRange name when that string
        // is empty.
        String label = TextUtils.isEmpty(dateRangeType.getStrShow()) ? dateRange.getName() : dateRangeType.getStrShow();
        return label;
    }

    private void enableApplyButton(boolean enabled) {
        btnDoneCustom.setEnabled(enabled);
    }
}
