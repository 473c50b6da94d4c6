/*
 * Edits one time period of a job inside a layout that is shown and hidden in place (dismiss only
 * sets GONE) instead of a separate window. Callers must call setJob before setPeriod, because
 * setPeriod runs bindData, which reads the job's name and event. Start and end are kept as
 * absolute instants and are shown either as they are or converted to team time, depending on the
 * tag of the time zone label. Picking a date goes out through the listener and comes back through
 * setDate, with isEditingStartDate recording which field was clicked. Done and Clone both run
 * saveTimePeriod, which validates the form and builds a new Period whose end is start plus the
 * entered duration.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODTwoUnitTimeInputView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class AddEditTimePeriodDialog extends LinearLayout {
    /**
     * Duration values from the input widget are whole minutes and are converted to milliseconds
     * with this.
     */
    private static final int ONE_MINUTE_MS = 60 * 1000;

    private Job job;
    private Period period;
    private AddEditTimePeriodDialogListener listener;

    private TextView txtSubTitle;
    private TextView txtJobName;
    private EditText txtSlots;
    private EditText txtPoints;
    private TextView txtStartDate;
    private TextView txtEndDate;
    private ODTwoUnitTimeInputView txtDuration;
    /**
     * Shared by both touch listeners and reassigned on every touch-down to the touched field's
     * right compound drawable, which may be null.
     */
    private Drawable drawable;
    /**
     * Extra pixels around the clear icon that still count as touching it.
     */
    private int fuzz = 50;

    /**
     * Both start as separate Date objects, because endDate is later changed in place with setTime
     * and must not move startDate.
     */
    private Date startDate = Calendar.getInstance().getTime();
    private Date endDate = Calendar.getInstance().getTime();
    /**
     * Number of clones made so far, shown in the subtitle as the new period's number.
     */
    private int cloneCount;
    private MsTextView timeZoneTextView;

    /**
     * Set by the date field that opened the picker, so setDate knows whether the returned date
     * replaces the start or the end.
     */
    private boolean isEditingStartDate;

    public AddEditTimePeriodDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(li);
    }

    protected void inflateContentView(LayoutInflater li) {

        View currentView = li.inflate(R.layout.add_edit_time_period_dlg,
                this);
        txtSubTitle = currentView.findViewById(R.id.txtSubTitle);
        txtJobName = currentView.findViewById(R.id.txtJobName);
        txtSlots = currentView.findViewById(R.id.txtSlots);
        txtSlots.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch-down on the right-hand icon clears the field. Returning false in every
                // case lets the EditText still handle the touch for focus and cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable[] drawables = ((EditText) v).getCompoundDrawables();
                    if (drawables != null && drawables.length == 4)
                        drawable = drawables[2];
                    if (drawable == null)
                        return false;
                    int x, y;
                    Rect bounds;
                    x = (int) event.getX();
                    y = (int) event.getY();
                    bounds = drawable.getBounds();
                    // fuzz allows one to touch slightly off the drawable and it still works
                    boolean touchDrawable = x >= v.getRight() - v.getLeft() - bounds.width() - fuzz
                            && x <= v.getRight() - v.getLeft()
                            - v.getPaddingRight() + fuzz
                            && y >= v.getPaddingTop() - fuzz
                            && y <= v.getHeight() - v.getPaddingBottom() + fuzz;
                    if (touchDrawable) {
                        txtSlots.setText("");
                    }
                }
                return false;
            }
        });
        txtPoints = currentView.findViewById(R.id.txtPoints);
        txtPoints.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same icon hit test as the slots field, but it clears the points text.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable[] drawables = ((EditText) v).getCompoundDrawables();
                    if (drawables != null && drawables.length == 4)
                        drawable = drawables[2];
                    if (drawable == null)
                        return false;
                    int x, y;
                    Rect bounds;
                    x = (int) event.getX();
                    y = (int) event.getY();
                    bounds = drawable.getBounds();
                    // fuzz allows one to touch slightly off the drawable and it still works
                    boolean touchDrawable = x >= v.getRight() - v.getLeft() - bounds.width() - fuzz
                            && x <= v.getRight() - v.getLeft()
                            - v.getPaddingRight() + fuzz
                            && y >= v.getPaddingTop() - fuzz
                            && y <= v.getHeight() - v.getPaddingBottom() + fuzz;
                    if (touchDrawable) {
                        txtPoints.setText("");
                    }
                }
                return false;
            }
        });
        txtStartDate = currentView.findViewById(R.id.txtStartDate);
        txtStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before asking for the picker, because the chosen date only arrives
                // later through setDate.
                isEditingStartDate = true;
                displayDatePickerDialog(startDate);
            }
        });
        txtEndDate = currentView.findViewById(R.id.txtEndDate);
        txtEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditingStartDate = false;
                displayDatePickerDialog(endDate);
            }
        });
        txtDuration = currentView.findViewById(R.id.txtDuration);
        txtDuration.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txtDuration.setListener(new ODTwoUnitTimeInputView.ODTwoUnitTimeInputViewListener() {
            @Override
            public void onFocusLost() {
                // Leaving the duration field moves the end to start plus the minutes. A 10:00
                // start with 90 minutes gives 11:30.
                endDate.setTime(startDate.getTime() + txtDuration.getValue()
                        * ONE_MINUTE_MS);

                refreshDisplayingDate();
            }
        });

        currentView.findViewById(R.id.viewEscape).setOnClickListener(new OnClickListener() {
            /**
             * Empty action so that clicks on this view are consumed
             */
            @Override
            public void onClick(View v) {

            }
        });
        currentView.findViewById(R.id.btnDone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        currentView.findViewById(R.id.btnClone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cloneItem();
            }
        });
        currentView.findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // The tag set here holds the zone name that every display conversion compares against, so
        // it must be in place before bindData calls refreshDisplayingDate.
        timeZoneTextView = findViewById(R.id.timeZoneTextView);
        resetToTeamTimeZone();
        timeZoneTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag carries the currently selected zone name, which becomes the picker's
                // preselection.
                openTimeZoneSelectDialog((String) v.getTag());
            }
        });
    }

    private void done() {
        // A null result means validation failed and a warning is already showing, so the dialog
        // stays open.
        Period timePeriod = saveTimePeriod(period.getId());
        if (timePeriod == null) {
            return;
        }
        if (listener != null) {
            listener.onDoneButtonClicked(timePeriod);
        }
        dismiss();
    }

    private void cloneItem() {
        // Saves the current form and reports it through onCloneButtonClicked. The form then
        // switches to the period returned by dolly(), with id 0 and a start at the saved end and
        // the same length. For example, 9:00–10:30 is followed by 10:30–12:00. Slots and points
        // are left as they were entered.
        Period timePeriod = saveTimePeriod(period.getId());
        if (timePeriod == null) {
            return;
        }
        period = timePeriod.dolly();
        long duration = timePeriod.getEndDate().getTime()
                - timePeriod.getStartDate().getTime();
        // Integer division drops any sub-minute remainder of the saved duration.
        long minutes = duration / ONE_MINUTE_MS;
        // Id 0 makes the next save a new period, so the filled-slots check in saveTimePeriod no
        // longer applies.
        period.setId(0);
        
        startDate = new Date(timePeriod.getEndDate().getTime());

        period.setStart(new Date(startDate.getTime()));
        long end = startDate.getTime() + minutes * ONE_MINUTE_MS;
        period.setEnd(new Date(end));
        endDate = new Date(end);

        if (listener != null) {
            listener.onCloneButtonClicked(timePeriod);
        }

        cloneCount++;
        refreshDisplayingDate();
        txtSubTitle.setVisibility(View.VISIBLE);
        txtSubTitle.setText("New Time Period #" + cloneCount);
    }

    private void close() {
        // Hidden before the listener is told, so the listener runs with the view already gone.
        dismiss();
        if (listener != null) {
            listener.onCloseButtonClicked();
        }

    }

    /**
     * Fills the form from job and period. A period with id 0 starts and ends at the cached event's
     * start date, or at the current time if the event or its date is missing, and defaults to 1
     * slot and 0 points. An existing period shows its stored dates, slots and points. The duration
     * is always derived from end minus start, so a new period shows 0 minutes, and Done reports a
     * missing duration until one is entered.
     */
    private void bindData() {
        txtJobName.setText(job.getName());
        if (period.getId() == 0) {
            Event event = CacheDataManager.getEventById(job.getEventId());
            final Date eventDate = event == null ? null : event.getStartDate();
            Date initialDate = eventDate != null ? eventDate : Calendar.getInstance().getTime();
            startDate = new Date(initialDate.getTime());
            endDate = new Date(initialDate.getTime());

            txtSubTitle.setVisibility(View.VISIBLE);
            txtSlots.setText("1");
            txtPoints.setText("0");
        } else {
            txtSubTitle.setVisibility(View.GONE);
            startDate = period.getStartDate();
            endDate = period.getEndDate();
            txtSlots.setText(String.valueOf(period.getSlots()));
            txtPoints.setText(String.valueOf(period.getPoints()));
        }
        refreshDisplayingDate();

        long duration = endDate.getTime() - startDate.getTime();
        long minutes = duration / ONE_MINUTE_MS;
        txtDuration.setValue(minutes);
    }

    private void displayDatePickerDialog(final Date dateTime) {
        if (listener != null) {
            // In team mode the date is converted to team time, so the picker starts at the same
            // wall-clock value the field shows. setDate does the reverse conversion.
            listener.onDatePickerButtonClicked(
                    isDisplayingLocalTimeZone() ? dateTime : DateTimeUtil.absoluteTimeToTeamTime(dateTime)
            );
        }
    }

    public AddEditTimePeriodDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditTimePeriodDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A new start keeps the duration and moves the end: with 10:00–11:00, choosing 12:00 gives
     * 12:00–13:00. A new end keeps the start and recomputes the duration: choosing 12:30 after a
     * 10:00 start gives 150 minutes. An end before the start gives a negative duration, which
     * saveTimePeriod rejects because it is under one.
     */
    public void setDate(final Date dateTime) {
        if (isEditingStartDate) {
            long duration = endDate.getTime() - startDate.getTime();
            long minutes = duration / ONE_MINUTE_MS;

            Date absoluteTime = isDisplayingLocalTimeZone() ? dateTime : DateTimeUtil.teamTimeToAbsoluteTime(dateTime);
            startDate = absoluteTime;
            // The end is changed in place instead of being replaced by a new object.
            endDate.setTime(absoluteTime.getTime() + minutes * ONE_MINUTE_MS);
        } else {
            Date absoluteTime = isDisplayingLocalTimeZone() ? dateTime : DateTimeUtil.teamTimeToAbsoluteTime(dateTime);
            endDate = absoluteTime;

            long duration = absoluteTime.getTime() - startDate.getTime();
            long minutes = duration / ONE_MINUTE_MS;

            txtDuration.setValue(minutes);
        }
        refreshDisplayingDate();
    }

    private void refreshDisplayingDate() {
        // Local zone selected shows the instant unchanged; any other tag shows it converted to
        // team time. The date is formatted as MM/dd/yy followed by the time.
        Date teamStartDate =
                DateTimeUtil.getLocalTimeZoneName().equals(timeZoneTextView.getTag()) ?
                        startDate : DateTimeUtil.absoluteTimeToTeamTime(startDate);
        txtStartDate.setText(String.format("%s %s", Utils.dateToString(teamStartDate,
                "MM/dd/yy"),
                Utils.dateToTimeString(teamStartDate)));

        Date teamEndDate =
                DateTimeUtil.getLocalTimeZoneName().equals(timeZoneTextView.getTag()) ?
                        endDate : DateTimeUtil.absoluteTimeToTeamTime(endDate);
        txtEndDate.setText(String.format("%s %s", Utils.dateToString(teamEndDate,
                "MM/dd/yy"),
                Utils.dateToTimeString(teamEndDate)));
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
        // A null period becomes a fresh Period, so bindData and later saves always have an object
        // to read.
        if (period == null) {
            this.period = new Period();
        }
        bindData();
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public int getCloneCount() {
        return cloneCount;
    }

    /**
     * Only toggles subtitle visibility. The subtitle text is set only by cloneItem.
     */
    public void setCloneCount(int cloneCount) {
        this.cloneCount = cloneCount;
        if (cloneCount == 0) {
            txtSubTitle.setVisibility(View.GONE);
        } else {
            txtSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        this.setVisibility(GONE);
    }

    public interface AddEditTimePeriodDialogListener {
        void onDoneButtonClicked(Period period);

        void onCloneButtonClicked(Period period);

        void onCloseButtonClicked();

        void onDatePickerButtonClicked(Date dateTime);
    }

    /**
     * Checks run in order: duration at least one minute, then slots parsed as an int, non-zero, no
     * more than MAX_ADDED_SLOTS and, for an existing period (id above 0), no fewer than its filled
     * slots. After that, points are parsed as a float, with blank meaning 0. Each failure shows a
     * warning, usually focuses the field and returns null. The end is rebuilt from start plus
     * duration, so a 10:00 start with 45 minutes ends at 10:45 whatever endDate holds.
     */
    private Period saveTimePeriod(int existingTimePeriodId) {
        Period timePeriod = new Period();
        timePeriod.setId(existingTimePeriodId);

        try {
            if (txtDuration.getValue() < 1) {
                DialogHelper.displayInfoDialog((Context) getActivity(), "Warning",
                        "Missing duration");
                txtDuration.requestFocus();
                return null;
            }

            int slots = Integer.parseInt(txtSlots.getText().toString().trim());
            if (slots == 0) {
                DialogHelper.displayInfoDialog((Context) getActivity(), "Warning",
                        "Invalid slots");
                txtSlots.requestFocus();
                return null;
            }
            if (slots > Constants.MAX_ADDED_SLOTS) {
                DialogHelper.displayInfoDialog((Context) getActivity(), "Warning",
                        "Invalid slots");
                txtSlots.requestFocus();
                return null;
            }
            if (period.getId() > 0) {
                if (slots < period.getCalculatedFilledSlots()) {
                    DialogHelper.displayInfoDialog((Context) getActivity(), "Warning",
                            "Slots must greater than or equals number of filled slots (" + period.getCalculatedFilledSlots() + ")");
                    txtSlots.requestFocus();
                    return null;
                }
            }

            timePeriod.setSlots(slots);
        } catch (Exception e) {

            DialogHelper.displayInfoDialog(getActivity(),
                    "Invalid Slots");
            return null;
        }

        float points = 0;
        String pointsString = txtPoints.getText().toString().trim();
        if (!pointsString.isEmpty()) {
            try {
                points = Float.parseFloat(pointsString);
            } catch (Exception e) {
                DialogHelper.displayInfoDialog((Context) getActivity(), "Warning",
                        "Invalid points");
                txtPoints.requestFocus();
                return null;
            }
        }
        timePeriod.setPoints(points);

        long duration = txtDuration.getValue() * ONE_MINUTE_MS;
        timePeriod.setStart(startDate);
        long end = startDate.getTime() + duration;
        timePeriod.setEnd(new Date(end));

        return timePeriod;
    }

    public FragmentActivity getActivity() {

        // The activity comes from MainActivity's static instance through IMainActivity.provide,
        // not from this view's context.
        return ((IMainActivity)MainActivity.getInstance()).provide();

    }

    private void openTimeZoneSelectDialog(String timeZoneName) {
        DialogHelper.displayTimeZoneSelectionDialog(getActivity(),
                timeZoneName,
                new TimeZoneSelectionDialog.TimeZoneSelectionDialogListener() {
                    @Override
                    public void onFinishPickingTimeZone(boolean localTimeZone) {
                        // Label and tag are updated together, because the tag alone decides how
                        // refreshDisplayingDate and isDisplayingLocalTimeZone treat the dates.
                        timeZoneTextView.setText(localTimeZone ? "Local - " + DateTimeUtil.getLocalTimeZoneFullName()
                                : "Team - " + DateTimeUtil.getTeamTimeZoneFullName());
                        timeZoneTextView.setTag(localTimeZone ? DateTimeUtil.getLocalTimeZoneName() : CoreAppService.getTeamTimeZoneName());

                        refreshDisplayingDate();
                    }
                });
    }

    /**
     * The dialog opens in team time, with the short team zone name as both label text and tag.
     */
    private void resetToTeamTimeZone() {
        String teamTimeZoneName = CoreAppService.getTeamTimeZoneName();
        timeZoneTextView.setText("Team - " + teamTimeZoneName);
        timeZoneTextView.setTag(teamTimeZoneName);
    }

    private boolean isDisplayingLocalTimeZone() {
        // True only when the tag equals the local zone name. Any other tag, including null, is
        // treated as team time.
        return DateTimeUtil.getLocalTimeZoneName().equals(timeZoneTextView.getTag());
    }
}
