/*
 * Shows an edit form for one practice attendance record and writes each control's input straight
 * into the attached PracticeAttendance: notes, distance, distance unit, practice type and date.
 * setPracticeAttendance must run before showData and before the user taps the type, meter, yard or
 * date controls, because those handlers use the record without a null check. The date is kept in
 * absolute time in practiceDate and in the record. The label and the date picker convert it to
 * team time unless the local zone is chosen, and the time zone label's tag records which zone is
 * chosen. The static isSelectingLocalTimeZone carries the last zone choice into views built later.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.PracticeEditViewBinding;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.dialogs.PickPracticeTypeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PracticeAttendanceEditView extends RelativeLayout {
    private PracticeAttendance practiceAttendance;
    /**
     * Defaults to the moment of construction, so the date picker has a starting value even before
     * any record is attached.
     */
    private Date practiceDate = Calendar.getInstance().getTime();

    /**
     * Static, so it is shared by every instance. It is read once during inflation to pick the
     * initial zone label, and the time zone dialog callback writes it.
     */
    public static boolean isSelectingLocalTimeZone = false;

    private PracticeEditViewBinding viewBinding;

    public PracticeAttendanceEditView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public PracticeAttendanceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public PracticeAttendanceEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Called from every constructor: inflates the binding into this layout, wires every listener
     * and picks the initial time zone label.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewBinding = PracticeEditViewBinding.inflate(inflater, this, true);
        View view = viewBinding.getRoot();

        viewBinding.lbRosterGroup.setText(UIHelper.getResourceString(R.string.roster_semicolon));

        Drawable downDrawable = UIHelper.getDrawable(R.drawable.arrow_down_job_black, 0.3f);
        viewBinding.btnPracticeType.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);

        viewBinding.btnDateTime.setOnClickListener(v -> displayDatePickerDialog(practiceDate));

        viewBinding.btnPracticeType.setText(this.getResources().getString(R.string.label_tap_to_select));
        // Looks up the record's current type so the dialog opens with it preselected. Done writes
        // the chosen id into the record and shows its name; cancel leaves both unchanged.
        viewBinding.btnPracticeType.setOnClickListener(v -> {
            PracticeType practiceType = CacheDataManager.getPracticeTypeById(
                    practiceAttendance.getPracticeType());
            DialogHelper.displayPickPracticeTypeDialog(MainActivity.getInstance(), practiceType,
                    new PickPracticeTypeDialog.PickPracticeTypeDialogListener() {
                        @Override
                        public void onCancelButtonClicked() {
                        }

                        @Override
                        public void onDoneButtonClicked(PracticeType choosingPracticeType) {
                            viewBinding.btnPracticeType.setText(choosingPracticeType.getName());
                            practiceAttendance.setPracticeType(choosingPracticeType.getId());
                        }
                    });
        });

        viewBinding.txtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can fire before a record is attached; in that case the typed text is
                // not stored anywhere.
                if (practiceAttendance != null) {
                    practiceAttendance.setNote(viewBinding.txtNotes.getText().toString().trim());
                }
            }
        });

        viewBinding.txtDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (practiceAttendance == null) {
                    return;
                }

                String value = viewBinding.txtDistance.getText().toString().trim();
                // Empty input returns without touching the stored distance, so clearing the field
                // keeps the previous value in the record.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                try {
                    float distance = Float.parseFloat(value);
                    // The float is compared against Integer.MAX_VALUE; larger input shows a toast
                    // and restores the stored distance with one decimal (for example "12.0"). That
                    // setText fires this watcher again, but with a value that passes.
                    if (distance > Integer.MAX_VALUE) {
                        UIUtil.toast(getContext(), "Practice Distance must be less than or equal to 2147483646");
                        viewBinding.txtDistance.setText(String.format(Locale.US, "%.1f", practiceAttendance.getDistance()));
                        return;
                    }
                    practiceAttendance.setDistance(distance);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        // The selected unit button turns green and the other gray, and the record stores "m" or
        // "y". showData treats any value other than "y" as meters.
        viewBinding.btnMeter.setOnClickListener(view1 -> {

            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));

            practiceAttendance.setDistanceType("m");
        });

        viewBinding.btnYard.setOnClickListener(view1 -> {
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            practiceAttendance.setDistanceType("y");
        });

        // The tag holds the zone name that isDisplayingInLocalTimeZone compares against, so the
        // text and the tag must always be set together.
        if (isSelectingLocalTimeZone) {
            viewBinding.timeZoneTextView.setText("Local - " + DateTimeUtil.getLocalTimeZoneFullName());
            viewBinding.timeZoneTextView.setTag(DateTimeUtil.getLocalTimeZoneName());
        } else {
            resetToTeamTimeZone();
        }
        viewBinding.timeZoneTextView.setOnClickListener((v) -> {
            openTimeZoneSelectDialog((String) v.getTag());
        });

        // In the SeStudio module, hides every view whose content description matches
        // "ondeck_content". In that module isDisplayingInLocalTimeZone also always returns true,
        // so times are shown without team-time conversion.
        if (Constants.isSeStudioModule()) {
            ArrayList<View> views = new ArrayList<>();
            view.findViewsWithText(views, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

            for (View v : views) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the absolute date in both the field and the record, so a record must be attached
     * first. It then renders a date line and a time line in the displayed zone.
     */
    private void setDate(Date date) {
        this.practiceDate = date;
        this.practiceAttendance.setDate(date);
        Date dateInDisplayedTimeZone = isDisplayingInLocalTimeZone()? this.practiceDate : DateTimeUtil.absoluteTimeToTeamTime(this.practiceDate);
        this.viewBinding.txtDateTime.setText(String.format("%s\r\n%s", Utils.dateToShortDateString(dateInDisplayedTimeZone),
                Utils.dateToTimeString(dateInDisplayedTimeZone)));
    }

    /**
     * The picker opens on the date as it appears in the displayed zone. The picked value is read
     * in that same zone and converted back to absolute time before it is stored.
     */
    private void displayDatePickerDialog(Date date) {
        Date dateInDisplayedTimeZone = isDisplayingInLocalTimeZone()? date : DateTimeUtil.absoluteTimeToTeamTime(date);
        DialogHelper.displayDatePickerDialog(MainActivity.getInstance(), (selectedDate) -> {
            setDate(isDisplayingInLocalTimeZone()? selectedDate : DateTimeUtil.teamTimeToAbsoluteTime(selectedDate));
            // Rewrites the label from the picked value as entered, which matches what setDate has
            // just rendered for the same zone.
            viewBinding.txtDateTime.setText(String.format("%s\r\n%s", Utils.dateToShortDateString(selectedDate),
                    Utils.dateToTimeString(selectedDate)));
        }, dateInDisplayedTimeZone);
    }

    /**
     * Fills every control from the record and does nothing when none is attached. A missing roster
     * group falls back to an unspecified group, a missing location keeps the label's previous
     * text, and a missing practice type shows "Not Specified".
     */
    public void showData() {
        if (practiceAttendance == null) {
            return;
        }
        FilterOption group = CacheDataManager.getSelectOptions().
                getRosterGroupById(practiceAttendance.getGroupId());
        group = (group == null) ? ApplicationDataManager.createUnSpecifiedRosterGroup() : group;
        viewBinding.txtGroup.setText(group.getName());

        FilterOption location = CacheDataManager.getSelectOptions().
                getLocationById(practiceAttendance.getLocationId());
        if (location != null) {
            viewBinding.txtLocation.setText(location.getName());
        }

        FilterOption practiceType = CacheDataManager.getPracticeTypeById(
                practiceAttendance.getPracticeType(), false);
        String practiceTypeString = (practiceType == null) ? "Not Specified" : practiceType.getName();
        viewBinding.btnPracticeType.setText(practiceTypeString);

        viewBinding.txtNotes.setText(practiceAttendance.getNote());

        // This setText fires the distance watcher, which parses the text and stores it back. A
        // stored 12.34 is therefore shown as "12.3" and saved as 12.3.
        viewBinding.txtDistance.setText(String.format(Locale.US, "%.1f", practiceAttendance.getDistance()));
        setDate(practiceAttendance.getDate());

        if ("y".equalsIgnoreCase(practiceAttendance.getDistanceType())) {
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        } else {
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        }
    }

    public PracticeAttendance getPracticeAttendance() {
        return practiceAttendance;
    }

    /**
     * Only stores the record and takes practiceDate from its start date; the controls update only
     * when showData is called. A null argument throws here.
     */
    public void setPracticeAttendance(PracticeAttendance practiceAttendance) {
        this.practiceAttendance = practiceAttendance;
        this.practiceDate = practiceAttendance.getStartDate();
    }

    public Date getPracticeDate() {
        return practiceDate;
    }

    /**
     * Goes through setDate, so the record and the label are updated as well.
     */
    public void setPracticeDate(Date practiceDate) {
        setDate(practiceDate);
    }

    /**
     * Local mode is true only when the label's tag equals the device's local zone name; the
     * SeStudio module forces it to true.
     */
    private boolean isDisplayingInLocalTimeZone() {
        if (Constants.isSeStudioModule()) {
            return true;
        }
        return DateTimeUtil.getLocalTimeZoneName().equals(viewBinding.timeZoneTextView.getTag());
    }

    /**
     * The callback updates the shared flag, the label and the tag, then re-renders practiceDate in
     * the newly chosen zone. The stored absolute date does not change.
     */
    private void openTimeZoneSelectDialog(String currentTimeZoneName) {
        DialogHelper.displayTimeZoneSelectionDialog(CoreAppService.getInstance().getCurrentActivity(), currentTimeZoneName, isSelectLocal -> {
            isSelectingLocalTimeZone = isSelectLocal;
            GMTextView timeZoneTextView = viewBinding.timeZoneTextView;
            timeZoneTextView.setText((isSelectLocal ? "Local - " : "Team - ") + (isSelectLocal ? DateTimeUtil.getLocalTimeZoneFullName() : DateTimeUtil.getTeamTimeZoneFullName()));
            viewBinding.timeZoneTextView.setTag(isSelectLocal ? DateTimeUtil.getLocalTimeZoneName() : CoreAppService.getTeamTimeZoneName());

            Date dateInDisplayedTimeZone = isDisplayingInLocalTimeZone() ? practiceDate : DateTimeUtil.absoluteTimeToTeamTime(practiceDate);
            viewBinding.txtDateTime.setText(String.format("%s\r\n%s", Utils.dateToShortDateString(dateInDisplayedTimeZone),
                    Utils.dateToTimeString(dateInDisplayedTimeZone)));
        });
    }

    /**
     * Sets the label text and the tag to the team zone, so isDisplayingInLocalTimeZone returns
     * false afterwards outside the SeStudio module.
     */
    private void resetToTeamTimeZone() {
        viewBinding.timeZoneTextView.setText("Team - " + DateTimeUtil.getTeamTimeZoneFullName());
        viewBinding.timeZoneTextView.setTag(CoreAppService.getTeamTimeZoneName());
    }
}
