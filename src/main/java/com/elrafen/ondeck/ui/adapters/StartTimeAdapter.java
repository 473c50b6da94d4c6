/*
 * Binds one list row per job time period: a coloured header with the job name and unfilled slot
 * count, and a collapsible list of the period's volunteer signups. Callers supply data through
 * setItems and a PeriodAdapterListener through setListener, and getView finds each period's Job by
 * id in the jobs list before binding. Selection of volunteer ids and per-period collapse state go
 * through the inherited selectItem/deselectItem/isSelected and collapse/expand calls, while
 * setCollapse sets the isCollapsed and needsAnimation flags that getView reads. PermissionHelper
 * checks decide which controls each row shows, and most taps are forwarded to the listener rather
 * than handled here.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.List;

public class StartTimeAdapter extends ExpandableAdapter {
    /**
     * Replaced by setItems and searched by id in getJobByPeriod; periods whose job id matches
     * nothing here get a null job.
     */
    private List<Job> jobs = new ArrayList<Job>();
    /**
     * The rows themselves; getCount and getItem index straight into this list.
     */
    private List<Period> periods = new ArrayList<Period>();
    private PeriodAdapterListener listener;
    /**
     * Taken in setItems from the first period's event only, then applied to every row's
     * deadline-passed label.
     */
    private boolean isPastEvent;
    /**
     * Set to a period when its header box is checked and reset to null when any header box is
     * unchecked, even one of another period; volunteer boxes never change it.
     */
    private Period selectedPeriod;
    private String periodTime;

    public StartTimeAdapter(Context context, String periodTime) {
        super(context);
        this.periodTime = periodTime;
    }

    @Override
    public Period getItem(int i) {
        return periods.get(i);
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Period item = periods.get(i);
        // May be null when no job in the jobs list has this id; the row then turns red, hides its
        // checkbox and keeps whatever name text the view already had.
        final Job job = getJobByPeriod(item.getJobId());

        View view;
        PeriodViewHolder holder = null;
        // A fresh view is inflated once and its subviews are cached in a holder kept as the tag,
        // so a recycled view skips the findViewById lookups.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.start_time_item, null);

            holder = new PeriodViewHolder();

            holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtDeadlinePassed = (TextView) view.findViewById(R.id.txtDeadlinePassed);
            holder.txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);
            holder.txtUnfilledSlotsMore = (TextView) view.findViewById(R.id.txtUnfilledSlotsMore);
            holder.ltVolunteers = (ViewGroup) view.findViewById(R.id.ltVolunteers);
            holder.ltSubItem = (ViewGroup) view.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup) view.findViewById(R.id.ltTitle);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.icnAddRemove = view.findViewById(R.id.icnAddRemove);
            holder.btnFill = (Button) view.findViewById(R.id.btnFill);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PeriodViewHolder) view.getTag();
        }

        // Only a recycled view without a holder tag reaches this, and it is returned unbound.
        if (holder == null) {
            return view;
        }

        final ViewGroup ltSubItem = holder.ltSubItem;
        final View icnArrow = holder.icnArrow;

        final CheckBox chkAll = holder.chkSelect;
        // Recomputed on each bind because a recycled view may still show the previous period's
        // state.
        chkAll.setChecked(isPeriodSelected(item));
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the header selects every volunteer id of the period, and unchecking
                // deselects them all; notifyDataSetChanged then redraws the volunteer boxes, and
                // the listener gets a null volunteer to mean the whole period.
                boolean isSelected = chkAll.isChecked();
                if (isSelected){
                    selectedPeriod = item;
                }else{
                    selectedPeriod = null;
                }
                for(int i = 0; i < item.getVolunteers().size(); i++) {
                    if (isSelected) {
                        selectItem(item.getVolunteers().get(i).getId());
                    } else {
                        deselectItem(item.getVolunteers().get(i).getId());
                    }
                }

                notifyDataSetChanged();

                if (listener != null) {
                    listener.onSelectionChanged(job, item, null, isSelected);
                }
            }
        });

        holder.icnAddRemove.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddRemoveSlotsButtonClicked(job, item);
            }
        });

        holder.btnFill.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFillButtonClicked(job, item);
            }
        });

        // The slot add/remove icon appears only with the slot management permission.
        holder.icnAddRemove.setVisibility(!PermissionHelper.Companion.isAllow("calevent_Edit_Job_Slot_Management") ? View.GONE : View.VISIBLE);
        holder.txtUnfilledSlots.setText(String.valueOf(item.getCalculatedEmptySlots()));
        // For example, 1 gives "1 unfilled slot", while 0 and 3 give "0 unfilled slots" and "3
        // unfilled slots".
        String moreText = String.format("%d unfilled slot", item.getCalculatedEmptySlots());
        moreText = item.getCalculatedEmptySlots() != 1 ? moreText + "s" : moreText;
        holder.txtUnfilledSlotsMore.setText(moreText);

        holder.txtDeadlinePassed.setVisibility(isPastEvent? View.VISIBLE:View.GONE);
        // Hidden on every bind so a recycled row does not keep the fill button of an earlier
        // period; only the enabled, has-empty-slots branch shows it again.
        holder.btnFill.setVisibility(View.GONE);
        // Three header states: an enabled job with empty slots is blue, an enabled job with no
        // empty slots is green, and a disabled or missing job is red.
        if (job != null && job.isEnabled()) {
            holder.chkSelect.setVisibility(canSelectSignup() ? View.VISIBLE : View.GONE);
            if (item.getCalculatedEmptySlots() > 0) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_blue);

                holder.btnFill.setVisibility(View.VISIBLE);
                // Users with the edit-signup permission see FILL; others see SIGNUP, and for them
                // the button is hidden again once the event's signup deadline has passed.
                holder.btnFill.setText(PermissionHelper.Companion.isAllow("calevent_Edit_Signup")? "FILL" : "SIGNUP");
                holder.txtUnfilledSlotsMore.setVisibility(View.VISIBLE);
                if (!PermissionHelper.Companion.isAllow("calevent_Edit_Signup")) {
                    Event event = CacheDataManager.getEventById(job.getEventId());
                    if (event != null && event.isJobSignupDeadlinePassed()){
                        holder.btnFill.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_green);
                holder.txtUnfilledSlotsMore.setVisibility(View.GONE);
            }
        } else {
            holder.chkSelect.setVisibility(View.GONE);
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
            holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_red);
        }

        // The toggle reads this row's current sub-layout visibility and records the new state
        // under the period id, so the next bind keeps it; clearing isCollapsed stops that bind
        // from forcing the row shut again.
        holder.ltTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCollapsed = false;

                if (ltSubItem.getVisibility() == View.VISIBLE) {
                    icnArrow.setVisibility(View.GONE);
                    UIHelper.collapse(ltSubItem);

                    collapse(item.getId());
                } else {
                    icnArrow.setVisibility(View.VISIBLE);
                    UIHelper.expand(ltSubItem);

                    expand(item.getId());
                }
            }
        });

        // Volunteer rows are rebuilt on every bind, so the old children are removed first to avoid
        // duplicates on recycled views.
        holder.ltVolunteers.removeAllViews();
        // Fetched once per row; it is null when the job is missing, which also keeps every remove
        // button hidden.
        Event event = job == null ? null : CacheDataManager.getEventById(job.getEventId());
        for (int j = 0; j < item.getVolunteers().size(); j++) {
            final Volunteer volunteer = item.getVolunteers().get(j);

            View volunteerView = View.inflate(getContext(), R.layout.volunteer_item, null);

            ODTooltipsTextView txtSubName = (ODTooltipsTextView) volunteerView.findViewById(R.id.txtSubName);
            final TextView txtName = (TextView) volunteerView.findViewById(R.id.txtName);
            final View icnUser = volunteerView.findViewById(R.id.icnUser);
            final View icnAction = volunteerView.findViewById(R.id.icnAction);
            final View icnStatus = volunteerView.findViewById(R.id.icnStatus);
            final View btnRemove = volunteerView.findViewById(R.id.jobRemove);

            final int id = volunteer.getId();


            final CheckBox chkSelect = (CheckBox) volunteerView.findViewById(R.id.chkSelect);
            chkSelect.setChecked(isSelected(id));
            chkSelect.setVisibility(canSelectSignup() ? View.VISIBLE : View.GONE);
            // Without the mark-done permission the status icon is disabled and shown at half
            // opacity.
            icnStatus.setEnabled(PermissionHelper.Companion.isAllow("calevent_Mark_Job_Done"));
            icnStatus.setAlpha(PermissionHelper.Companion.isAllow("calevent_Mark_Job_Done")? 1f : 0.5f);

            txtName.setText(volunteer.getAccountFullName());
            if (volunteer.getCheckedIn()) {
                icnStatus.setBackgroundResource(R.drawable.checked_green);
            } else {
                icnStatus.setBackgroundResource(R.drawable.checked_gray);
            }
            // A volunteer with extra info gets a green user icon and that text as a sub-name; an
            // empty one gets a gray icon and a blank sub-name.
            if (volunteer.getExtraInfo().isEmpty()) {
                txtSubName.setText("");
                UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_gray));
            } else {
                txtSubName.setText(volunteer.getExtraInfo());
                UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_green));
            }

            // The user icon is shown for signup editors, for the current account's own signup, or
            // when the volunteer has extra info; showUser is the final copy the click lambda
            // captures.
            boolean canShowUser = PermissionHelper.Companion.isAllow("calevent_Edit_Signup");
            canShowUser = canShowUser || CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == volunteer.getAccountID();
            canShowUser = canShowUser || !volunteer.getExtraInfo().isEmpty();
            final boolean showUser = canShowUser;

            icnUser.setVisibility(canShowUser ? View.VISIBLE : View.GONE);

            // Only users without the edit-signup permission can own a signup here, so editors see
            // every name in dark gray and never get a remove button. Removal needs an own signup,
            // not checked in, a known event and an open deadline; for example, an own checked-in
            // signup stays without a button.
            boolean isOwnSignup = !PermissionHelper.Companion.isAllow("calevent_Edit_Signup") && (volunteer.getAccountID() == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
            boolean canDelete = isOwnSignup && !volunteer.getCheckedIn();
            canDelete = canDelete && event != null && !event.isJobSignupDeadlinePassed();

            btnRemove.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), isOwnSignup ? R.color.primary_black : R.color.secondary_dark_gray));

            // Returning false leaves the long press unconsumed.
            icnAction.setOnLongClickListener(v -> false);

            // Shown only when event is non-null, which needs a non-null job, so job is set here.
            // On confirm the deletion is logged to analytics and sent with the event id, job id
            // and volunteer; a success response only redraws the list and errors are ignored.
            btnRemove.setOnClickListener(v -> {
                BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
                DialogHelper.displayConfirmDialog(activity, "Delete Signup",
                        "By confirming you will immediately delete the selected job signups?",
                        "Confirm", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "deleteSignup");
                                JobDataManager.deleteJobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<String>() {
                                    @Override
                                    public void onPrepare() {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(String e) {
                                    }
                                }, activity.getDefaultProgressWatcher());
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            });

            // The adapter never changes the volunteer itself; it asks the listener to apply the
            // opposite of the current checked-in flag.
            icnStatus.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCheckChanged(job, item, volunteer, !volunteer.getCheckedIn());
                }
            });

            // Forwarded only when the icon is meant to be visible, passing the toggled checked-in
            // flag as well.
            icnUser.setOnClickListener(v -> {
                if (showUser && listener != null) {
                    listener.onOtherUserChanged(job, item, volunteer, !volunteer.getCheckedIn());
                }
            });

            // After updating this id's selection, the header box is refreshed directly from
            // isPeriodSelected instead of redrawing the whole list, so it turns on only when every
            // volunteer of the period is selected.
            chkSelect.setOnClickListener(v -> {
                boolean isSelected = chkSelect.isChecked();
                if (isSelected) {
                    selectItem(id);
                } else {
                    deselectItem(id);
                }
                chkAll.setChecked(isPeriodSelected(item));

                if (listener != null) {
                    listener.onSelectionChanged(job, item, volunteer, isSelected);
                }
            });

            holder.ltVolunteers.addView(volunteerView);
        }

        if(job != null) {
            holder.txtName.setText(job.getName());
        }

        // A row is shut when the global flag is set or its id was collapsed; the id is recorded as
        // collapsed so later binds agree. needsAnimation chooses between an animated change and an
        // immediate one.
        if (isCollapsed || isCollapsed(item.getId())) {
            holder.icnArrow.setVisibility(View.GONE);

            if (!isCollapsed(item.getId())) {
                collapse(item.getId());
            }

            if (needsAnimation) {
                UIHelper.collapse(holder.ltSubItem);
            } else {
                holder.ltSubItem.setVisibility(View.GONE);
            }
        } else {
            holder.icnArrow.setVisibility(View.VISIBLE);

            expand(item.getId());

            if (needsAnimation) {
                UIHelper.expand(holder.ltSubItem);
            } else {
                UIHelper.expandNoAnimation(holder.ltSubItem);
            }
        }

        // Returning false leaves touches on the sub-layout to the views under it.
        holder.ltSubItem.setOnTouchListener((v, event1) -> {
            return false;
        });

        return view;
    }

    private boolean isPeriodSelected(Period period) {
        // The header is checked when every volunteer of the period is selected; an empty period
        // only when it is the selected period.
        boolean allSelected = !period.getVolunteers().isEmpty() || period == selectedPeriod;
        // For example, with volunteers 4 and 7 where only 4 is selected, the loop ends false.
        for (Volunteer periodVolunteer : period.getVolunteers()) {
            allSelected = allSelected && isSelected(periodVolunteer.getId());
        }
        return allSelected;
    }

    /**
     * Selection boxes appear with either the manage-all-jobs or the send-messages permission.
     */
    private boolean canSelectSignup() {
        boolean isAllowFill = PermissionHelper.Companion.isAllow("calevent_Manage_All_Jobs");
        boolean isAllowMessaging = PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES");

        return (isAllowFill || isAllowMessaging);
    }

    /**
     * Linear scan that returns the first job with a matching id, or null when none matches.
     */
    private Job getJobByPeriod(int jobId) {
        for(Job job : jobs) {
            if (job.getId() == jobId) {
                return job;
            }
        }

        return null;
    }

    public void setListener(PeriodAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * isPastEvent is only updated when there is at least one period and its event is cached;
     * otherwise it keeps the value from an earlier call.
     */
    public void setItems(List<Job> jobs, List<Volunteer> selectedVolunteers, List<Period> periods) {
        this.jobs = jobs;
        JobDataManager.sortJobsByName(jobs, false);

        this.periods = periods;

        if (this.periods.size() > 0) {
            Event event = CacheDataManager.getEventById(this.periods.get(0).getEventId());

            if( event != null)
                isPastEvent = event.isJobSignupDeadlinePassed();
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the whole selection and then selects each given id; with no notifyDataSetChanged
     * call, visible boxes change only on the next bind.
     */
    public void setSelectedVolunteers(List<Volunteer> volunteers) {
        deselectAll();

        for (Volunteer item : volunteers) {
            selectItem(item.getId());
        }
    }

    @Override
    public void setCollapse(boolean needsCollapse, boolean animate) {
        this.isCollapsed = needsCollapse;
        this.needsAnimation = animate;
        expandAll();

        if (needsCollapse) {
            // collapse all items
            for(Period period : periods) {
                collapse(period.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Caches a period row's subviews so recycled views can be rebound without repeated lookups.
     */
    static class PeriodViewHolder {
        CheckBox chkSelect;
        TextView txtName;
        TextView txtDeadlinePassed;
        TextView txtUnfilledSlots;
        TextView txtUnfilledSlotsMore;
        ViewGroup ltVolunteers;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow;
        View icnAddRemove;
        Button btnFill;
    }

    /**
     * onSelectionChanged gets a null volunteer when the period header box, not a single
     * volunteer's box, changed.
     */
    public interface PeriodAdapterListener {
        void onCheckChanged(Job job, Period slotItem, Volunteer volunteer, boolean isChecked);

        void onOtherUserChanged(Job job, Period item, Volunteer volunteer, boolean isChecked);

        void onSelectionChanged(Job job, Period slotItem, Volunteer volunteer, boolean isChecked);

        void onAddRemoveSlotsButtonClicked(Job job, Period item);

        void onFillButtonClicked(Job job, Period item);
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    /**
     * Walks the view tree depth first and sets every CheckBox it finds, at any nesting level, to
     * the given state.
     */
    private void onCheckAllChanged(ViewGroup parent, boolean isChecked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(isChecked);
            } else if (child instanceof ViewGroup) {
                onCheckAllChanged((ViewGroup)child, isChecked);
            }
        }
    }

    /**
     * Returns the period whose header box was last checked, or null after any header box was
     * unchecked.
     */
    public Period getSelectedPeriod() {
        return selectedPeriod;
    }
}
