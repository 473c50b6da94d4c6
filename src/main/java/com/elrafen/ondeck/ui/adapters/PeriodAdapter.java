/*
 * Draws a list of work periods, one row per period. Each row has a colored header, unfilled-slot
 * counts, action buttons and an inner list of volunteer rows that is rebuilt on every bind.
 * getView reads the period, role checks from CacheDataManager, and the selection and collapse
 * state kept by ExpandableAdapter, then sets visibility, colors and click handlers. Clicks are
 * forwarded to the PeriodAdapterListener given to setListener, and nothing is forwarded while it
 * is null. Volunteer selection is keyed by volunteer id. setPeriods, setCollapse and the
 * select-all checkbox redraw the list, while setChangeable and setSelectedVolunteerss only take
 * effect on the next bind.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeriodAdapter extends ExpandableAdapter {
    /**
     * Every callback receives the bound Period. onSelectionChanged gets a null volunteer when it
     * comes from a period's select-all checkbox, and a real volunteer when it comes from a single
     * row.
     */
    public interface PeriodAdapterListener {
        void onItemClicked(int positionId, Period period);
        void onCheckChanged(Period period, Volunteer volunteer, boolean isChecked);
        void onSelectionChanged(Period period, Volunteer volunteer, boolean isChecked);

        void onFillButtonClicked(Period period);

        void onRemoveSelectedVolunteer(Period period, Volunteer volunteer);

        void onSignUpButtonClicked(Period period);

        void onOtherUserChanged(Period period, Volunteer volunteer, boolean isChecked);

        void onVolunteerSubContactInfoCliked(ODTooltipsTextView txtSubName, Period period, Volunteer volunteer);

        void onAddRemoveSlotsButtonClicked(Period item);
    }

    public PeriodAdapter(Context context) {
        super(context);
    }

    /**
     * Formats the period start as the abbreviated weekday, then month/day/year, then 12-hour time
     * with an AM/PM marker.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, MM/dd/yyyy hh:mm a");


    private PeriodAdapterListener listener;
    /**
     * Starts empty, so getCount is 0 until setPeriods replaces this reference with the caller's
     * list.
     */
    private List<Period> periods = new ArrayList<>();

    @Override
    public Period getItem(int position) {
        return periods.get(position);
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    /**
     * Only the select-all checkbox writes this field. Checking it stores that period, and
     * unchecking it sets null, whichever period was stored.
     */
    private Period selectedPeriod;
    /**
     * When false, the selection checkboxes and the Fill and Sign Up buttons are hidden and the
     * header turns red, whatever the slot count.
     */
    private boolean isChangeable = true;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Period period = periods.get(position);

        PeriodViewHolder holder;
        View view;
        // A fresh row looks up its child views once and keeps them in a holder tag. A recycled row
        // reuses that holder.
        if (convertView == null) {
            view = View.inflate(this.getContext(), R.layout.period_item, null);
            holder = new PeriodViewHolder();
            holder.chkSelect = (CheckBox)view.findViewById(R.id.chkSelect);
            holder.txtTime = (TextView)view.findViewById(R.id.txtTime);
            holder.txtDate = (TextView)view.findViewById(R.id.txtDate);
            holder.txtUnfilledSlots = (TextView)view.findViewById(R.id.txtUnfilledSlots);
            holder.txtUnfilledSlotsMore = (TextView)view.findViewById(R.id.txtUnfilledSlotsMore);
            holder.lbSignupDeadlinePassed = view.findViewById(R.id.lbSignupDeadlinePassed);
            holder.ltVolunteers = (ViewGroup) view.findViewById(R.id.ltVolunteers);
            holder.ltSubItem = (ViewGroup)view.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup)view.findViewById(R.id.ltTitle);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.icnAddRemove = view.findViewById(R.id.icnAddRemove);
            holder.btnFill = (Button)view.findViewById(R.id.btnFill);
            holder.btnSignUp = (Button)view.findViewById(R.id.btnSignUp);
            view.setTag(holder);
        }else{
            holder = (PeriodViewHolder)convertView.getTag();
            view = convertView;
        }
        // A recycled view without a PeriodViewHolder tag is returned as it is, unbound.
        if(holder == null) return view;

        ViewGroup ltSubItem = holder.ltSubItem;
        View icnArrow = holder.icnArrow;
        final CheckBox chkAll = holder.chkSelect;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClicked(position, period);
                }
            }
        });
        // An empty volunteer list leaves the box unchecked. With three volunteers of which two are
        // selected, the &= turns false on the unselected one and the box is unchecked.
        boolean allSelected = !period.getVolunteers().isEmpty();
        for (Volunteer v : period.getVolunteers()) allSelected &= isSelected(v.getId());
        chkAll.setChecked(allSelected);
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = chkAll.isChecked();
                if (checked) {
                    selectedPeriod = period;
                } else {
                    selectedPeriod = null;
                }
                // Applies the new checkbox state to every volunteer id of this period only.
                // Selections in other periods are left as they are.
                for (int k = 0; k < period.getVolunteers().size(); k++) {
                    if (checked) {
                        selectItem(period.getVolunteers().get(k).getId());
                    } else {
                        deselectItem(period.getVolunteers().get(k).getId());
                    }
                }

                // Redraws the list so each volunteer row's checkbox reads the updated selection.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onSelectionChanged(period, null, checked);
                }
            }
        });

        holder.icnAddRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAddRemoveSlotsButtonClicked(period);
                }
            }
        });

        holder.btnFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onFillButtonClicked(period);
                }
            }
        });

        holder.btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSignUpButtonClicked(period);
                }
            }
        });

        // True for NAA or email-print users. In that mode the add/remove icon and the select-all
        // box are hidden, and Sign Up is offered instead of Fill.
        boolean additionalControlsVisible = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
        holder.icnAddRemove.setVisibility(additionalControlsVisible ? View.GONE : View.VISIBLE);

        int unfilledSlotCount = period.getCalculatedEmptySlots();
        // Picks singular or plural text: 1 gives "1 unfilled slot" and 3 gives "3 unfilled slots".
        // At 0 the text is hidden below.
        if(unfilledSlotCount == 1) {
            holder.txtUnfilledSlotsMore.setText(String.format("%d unfilled slot", unfilledSlotCount));
        }else {
            holder.txtUnfilledSlotsMore.setText(String.format("%d unfilled slots", unfilledSlotCount));
        }
        // With no unfilled slots, both buttons and the count text are hidden in every mode.
        if (unfilledSlotCount > 0) {
            holder.btnSignUp.setVisibility(additionalControlsVisible ? View.VISIBLE : View.GONE);
            holder.txtUnfilledSlotsMore.setVisibility(View.VISIBLE);
            holder.btnFill.setVisibility(additionalControlsVisible ? View.GONE : View.VISIBLE);
        }
        else {
            holder.btnSignUp.setVisibility(View.GONE);
            holder.txtUnfilledSlotsMore.setVisibility(View.GONE);
            holder.btnFill.setVisibility(View.GONE);
        }

        if (!isChangeable) {
            holder.chkSelect.setVisibility(View.GONE);
            holder.btnFill.setVisibility(View.GONE);
            holder.btnSignUp.setVisibility(View.GONE);
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
            holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_red);
        }
        else {
            holder.chkSelect.setVisibility(additionalControlsVisible ? View.GONE : View.VISIBLE);

            // Header color: red if not changeable, blue while slots remain unfilled, green once
            // every slot is filled.
            if (unfilledSlotCount > 0) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_blue);
            }
            else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_green);
            }
        }

        if(additionalControlsVisible) {
            holder.btnFill.setVisibility(View.GONE);
        }

        // A job or event missing from the cache leaves the deadline counted as not passed.
        Job jobItem = CacheDataManager.getJobById(period.getJobId());
        Event event = jobItem == null ? null : CacheDataManager.getEventById(jobItem.getEventId());
        boolean isSignupDeadlinePassed = event != null && event.isJobSignupDeadlinePassed();

        if(isSignupDeadlinePassed && additionalControlsVisible)
            holder.btnSignUp.setVisibility(View.GONE);

        // Volunteer rows are discarded and inflated again on each bind, so a recycled period row
        // never shows another period's volunteers.
        holder.ltVolunteers.removeAllViews();
        for (int k = 0; k < period.getVolunteers().size(); k++) {
            final Volunteer volunteer = period.getVolunteers().get(k);


            // The user icon is shown for super users, webmasters, the current account's own
            // sign-up, or any volunteer with extra info. The same flag guards the icon's click.
            final boolean isAllowedToAuditSignUpName = CacheDataManager.isSuperUser()
                    || CacheDataManager.isWebMasterUser()
                    || CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == volunteer.getAccountID()
                    || ! volunteer.getExtraInfo().isEmpty();

            View row = View.inflate(this.getContext(), R.layout.volunteer_item, null);

            TextView txtName = (TextView)row.findViewById(R.id.txtName);
            ODTooltipsTextView txtSubName = (ODTooltipsTextView)row.findViewById(R.id.txtSubName);
            View icnUser = row.findViewById(R.id.icnUser);
            View icnAction = row.findViewById(R.id.icnAction);
            View icnStatus = row.findViewById(R.id.icnStatus);
            View icnRemove = row.findViewById(R.id.jobRemove);

            final int selectionKey = volunteer.getId();
            final CheckBox chkSelect = (CheckBox)row.findViewById(R.id.chkSelect);
            // The row checkbox reflects the selection stored for this volunteer id, so it survives
            // redraws.
            chkSelect.setChecked(isSelected(volunteer.getId()));

            String fullName = volunteer.getAccountFullName();
            txtName.setText(fullName);

            if(volunteer.getCheckedIn()){
                icnStatus.setBackgroundResource(R.drawable.checked_green);
            }else{
                icnStatus.setBackgroundResource(R.drawable.checked_gray);
            }

            // Empty extra info gives a gray user icon and blank sub-text. Otherwise the icon is
            // green and the extra info is shown.
            if(volunteer.getExtraInfo().isEmpty()){
                txtSubName.setText("");
                UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_gray));
            }else{
                UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_green));
                txtSubName.setText(volunteer.getExtraInfo());
            }

            txtSubName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onVolunteerSubContactInfoCliked(txtSubName, period, volunteer);
                    }
                }
            });

            // Only super users and webmasters can press the check-in icon. For everyone else it is
            // disabled and drawn at half opacity.
            icnStatus.setEnabled(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser());
            float alpha = CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser() ? 1 : 0.5f;
            icnStatus.setAlpha(alpha);
            icnUser.setVisibility((isAllowedToAuditSignUpName) ? View.VISIBLE : View.GONE);

            // True only when an NAA user is looking at their own sign-up. It drives the remove
            // icon and the darker name color.
            boolean isOtherVolunteerAllowedToChange = CacheDataManager.isNAAUser()
                    && volunteer.getAccountID() == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID();

            // Removal is offered only on the user's own NAA sign-up, before check-in and before
            // the signup deadline.
            icnRemove.setVisibility(isOtherVolunteerAllowedToChange && !volunteer.getCheckedIn() && !isSignupDeadlinePassed ? View.VISIBLE : View.GONE);

            txtName.setTextColor(UIHelper.getResourceColor(getContext(),
                    isOtherVolunteerAllowedToChange ? R.color.primary_black : R.color.secondary_dark_gray));

            // Row click handlers are attached only while changeable. Otherwise the row keeps no
            // handlers of its own from this bind.
            if (!isChangeable) {
                chkSelect.setVisibility(View.GONE);
            }
            else {
                chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);

                icnAction.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });

                icnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onRemoveSelectedVolunteer(period, volunteer);
                        }
                    }
                });

                // NAA users' taps are ignored. The listener receives the opposite of the current
                // check-in state, and the volunteer itself is not changed here.
                icnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CacheDataManager.isNAAUser())
                            return;

                        if(listener != null){
                            listener.onCheckChanged(period, volunteer, !volunteer.getCheckedIn());
                        }
                    }
                });

                icnUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isAllowedToAuditSignUpName) return;

                        if(listener != null){
                            listener.onOtherUserChanged(period, volunteer, !volunteer.getCheckedIn());
                        }
                    }
                });

                // Updates the selection without notifyDataSetChanged, so the period's select-all
                // box is recomputed only on the next bind.
                chkSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = chkSelect.isChecked();
                        if(checked){
                            selectItem(selectionKey);
                        }else{
                            deselectItem(selectionKey);
                        }
                        if(listener != null){
                            listener.onSelectionChanged(period, volunteer, checked);
                        }
                    }
                });
            }

            // The row is freshly inflated, so doubling applies once to the layout's own margin (8
            // becomes 16) and fills the space of the hidden checkbox.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)txtName.getLayoutParams();
            if (chkSelect.getVisibility() == View.GONE) {
                params.leftMargin = params.leftMargin * 2;
            }
            else {
                params.leftMargin = 0;
            }
            txtName.setLayoutParams(params);

            holder.ltVolunteers.addView(row);
        }



        holder.txtUnfilledSlots.setText(String.valueOf(unfilledSlotCount));
        // A resource id of 0 clears the end drawable, so the check mark shows only on
        // self-assigned periods.
        int drawableId = period.isSelfAssigned() ? R.drawable.check_mark_in_circle : 0;
        holder.txtDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        Date date = period.getTeamStartDate();
        holder.txtDate.setText(dateFormatter.format(date));
        holder.txtTime.setText(String.format("Unfilled Slots: %d", unfilledSlotCount));

        // The adapter-wide collapsed flag overrides the per-period state and records each period
        // as collapsed. Otherwise the period is recorded as expanded. needsAnimation chooses
        // animated or instant show/hide.
        if (isCollapsed || isCollapsed(period.getId())) {
            if (!isCollapsed(period.getId())) {
                collapse(period.getId());
            }
            if (needsAnimation) {
                UIHelper.collapse(holder.ltSubItem);
            }
            else {
                holder.ltSubItem.setVisibility(View.GONE);
            }
        }
        else {
            expand(period.getId());
            if (needsAnimation) {
                UIHelper.expand(holder.ltSubItem);
            }
            else {
                UIHelper.expandNoAnimation(holder.ltSubItem);
            }
        }

        // Returning false leaves touches on the expanded area unconsumed, so they reach the normal
        // click handling.
        holder.ltSubItem.setOnTouchListener((view1, event1) -> false);

        return view;
    }

    public void setListener(PeriodAdapterListener listener) {
        this.listener = listener;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setPeriods(List<Period> periods) {
        this.periods = periods;

        notifyDataSetChanged();
    }

    /**
     * Clears every selection and then selects each given volunteer id. It does not redraw.
     */
    public void setSelectedVolunteerss(List<Volunteer> volunteers){
        deselectAll();
        for(Volunteer volunteer : volunteers){
            selectItem(volunteer.getId());
        }
    }

    /**
     * Does not redraw. The new mode applies when rows are next bound.
     */
    public void setChangeable(boolean isChangeable) {
        this.isChangeable = isChangeable;
    }

    @Override
    public boolean isCollapse() {
        return this.isCollapsed;
    }

    @Override
    public void setCollapse(boolean isCollapse, boolean isShowAnimation) {
        this.isCollapsed = isCollapse;
        this.needsAnimation = isShowAnimation;
        expandAll();
        if (isCollapsed) {
            for (Period period : periods) {
                collapse(period.getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isNeedsAnimation() {
        return needsAnimation;
    }

    @Override
    public void setNeedsAnimation(boolean needsAnimation) {
        this.needsAnimation = needsAnimation;
    }

    static class PeriodViewHolder {
        TextView txtUnfilledSlots;
        TextView txtUnfilledSlotsMore;
        Button btnFill;
        View lbSignupDeadlinePassed;
        TextView txtDate;
        TextView txtTime;
        CheckBox chkSelect;
        ViewGroup ltVolunteers;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow;
        View icnAddRemove;
        Button btnSignUp;
    }


    /**
     * Walks the view tree depth-first and sets every CheckBox found, including ones nested in
     * inner groups.
     */
    private void onCheckAllChanged(ViewGroup root, boolean isChecked) {
        for(int x = 0; x < root.getChildCount(); x ++) {
            View view = root.getChildAt(x);
            if(view instanceof CheckBox) {
                ((CheckBox)view).setChecked(isChecked);
            }else if(view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;
                onCheckAllChanged(group, isChecked);
            }
        }
    }

    /**
     * Returns the period last checked through a select-all box, or null if none is checked or the
     * last such box was unchecked.
     */
    public Period getSelectedPeriod() {
        return selectedPeriod;
    }
}
