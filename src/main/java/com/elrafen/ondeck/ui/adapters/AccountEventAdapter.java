/*
 * Binds a list of events, where each row has a coloured header, a selection checkbox, a count, and
 * a nested ListView of one account's job signups. For each row it flattens the event's enabled
 * jobs, their periods and those periods' volunteers into AccountJobAssignment items for the
 * volunteers whose account id equals accountId. It hands these to a fresh AccountEventSubAdapter,
 * whose callbacks are relayed to this adapter's listener. When deletion is allowed, that
 * sub-adapter is wrapped in a swipe-to-undo adapter. Expand, collapse and selection state is kept
 * through the inherited expand, collapse, isCollapsed, selectItem and deselectItem calls keyed by
 * event id. The inherited isCollapsed and needsAnimation flags set by setCollapse decide how each
 * row's sub-list is shown on the next bind.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AccountJobAssignment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountEventAdapter extends ExpandableAdapter {

    /**
     * onCheckChanged comes from a row checkbox. onDeleteJobSignUp fires after the confirm dialog's
     * OK or after a swipe deletion. The other callbacks are passed through from the sub-adapter
     * unchanged.
     */
    public interface AccountEventAdapterListener {
        void onOtherUserChanged(Job job, Period period, Volunteer v, boolean isChecked);

        void onCheckedInStatusChanged(Job job, Period period, Volunteer v, boolean isChecked);

        void onCheckChanged(int position, Event event, boolean checkStatus);

        void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer volunteer);

        void onDeleteJobSignUp(Period period, Volunteer volunteer);
    }

    /**
     * Cached in the row view's tag so recycled rows skip findViewById. isChecked mirrors the
     * checkbox so single-choice mode can clear the previously checked row.
     */
    static class AccountEventViewHolder {
        TextView txtName;
        TextView txtFilledSlots;
        ListView lstSubItem;
        View icnArrow;
        ViewGroup ltTitle;
        CheckBox chkSelect;
        boolean isChecked;
    }

    private float itemHeight;
    private List<Event> events;
    private AccountEventAdapterListener listener;
    /**
     * Volunteers are matched against this id. The one-argument constructor leaves it at 0 until
     * setAccountId is called.
     */
    private int accountId;
    private boolean isSingleChoice;
    /**
     * Holder of the row last checked while in single-choice mode, or null when none is checked.
     */
    private AccountEventViewHolder selectedViewHolder;

    public AccountEventAdapter(Context context) {
        super(context);
        this.events = new ArrayList<>();
        // Starting with the global collapsed flag set makes every row bind with its sub-list
        // hidden.
        this.isCollapsed = true;
        itemHeight = (int) context.getResources().getDimension(R.dimen.list_item_2_lines_height);
    }

    public AccountEventAdapter(Context context, int accountId) {
        super(context);
        this.accountId = accountId;
        this.events = new ArrayList<>();
        this.isCollapsed = true;
        itemHeight = (int) context.getResources().getDimension(R.dimen.list_item_2_lines_height);
    }

    @Override
    public Event getItem(int position) {
        return events.get(position);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Event item = events.get(position);

        AccountEventViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.account_detail_event_item, null);
            viewHolder = new AccountEventViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtFilledSlots = (TextView) convertView.findViewById(R.id.txtFilledSlots);
            viewHolder.lstSubItem = (ListView) convertView.findViewById(R.id.lstSubItem);
            viewHolder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
            viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
            viewHolder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AccountEventViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            // Rows whose signup deadline has passed get a red header and arrow; all others get
            // blue.
            if (item.isJobSignupDeadlinePassed()) {
                viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
                viewHolder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_red);
            } else {
                viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                viewHolder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_blue);
            }
            // A resource id of 0 tells setCompoundDrawablesWithIntrinsicBounds to draw nothing,
            // which removes the check mark on recycled rows.
            int drawableID = item.isSelfAssigned() ? R.drawable.check_mark_in_circle : 0;
            viewHolder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID, 0);
            viewHolder.txtName.setText(item.getName());
            final ViewGroup lstSubItem = viewHolder.lstSubItem;
            final View icnArrow = viewHolder.icnArrow;
            viewHolder.ltTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the global flag stops getView from forcing every row closed; the
                    // per-event collapse or expand call then records this row's state so later
                    // binds restore it.
                    isCollapsed = false;
                    if (lstSubItem.getVisibility() == View.VISIBLE) {
                        icnArrow.setVisibility(View.GONE);
                        UIHelper.collapse(lstSubItem);
                        collapse(item.getId());
                    } else {
                        icnArrow.setVisibility(View.VISIBLE);
                        UIHelper.expand(lstSubItem);
                        expand(item.getId());
                    }
                }
            });

            final List<AccountJobAssignment> accountJobAssignments = new ArrayList<>();
            List<Job> innerJobs = item.getInnerJobs();
            // Sorts the list returned by getInnerJobs in place by job name, so the flattened
            // assignments come out grouped in name order.
            Collections.sort(innerJobs, new Comparator<Job>() {
                @Override
                public int compare(Job lhs, Job rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
            for (Job job : innerJobs) {
                if (!job.isEnabled()) {
                    continue;
                }
                for (Period period : job.getPeriods()) {
                    // Stamps the job name onto the period because the sub-adapter reads the name
                    // from the period, not the job.
                    period.setJobName(job.getName());
                    for (Volunteer volunteer : period.getVolunteers()) {
                        if (volunteer.getAccountID() == accountId) {
                            AccountJobAssignment accountJobAssignment = new AccountJobAssignment(period, volunteer);
                            accountJobAssignment.setJobSignupDeadlinePassed(item.isJobSignupDeadlinePassed());
                            // Duplicates, as judged by AccountJobAssignment.equals, are added only
                            // once.
                            if (!accountJobAssignments.contains(accountJobAssignment)) accountJobAssignments.add(accountJobAssignment);
                        }
                    }
                }
            }

            // A new sub-adapter is built on every bind, so it always reflects the event's current
            // jobs.
            AccountEventSubAdapter accountEventSubAdapter = new AccountEventSubAdapter(getContext(), accountJobAssignments);
            accountEventSubAdapter.setListener(new AccountEventSubAdapter.AccountEventSubAdapterListener() {
                @Override
                public void onOtherUserChanged(Job job, Period period, Volunteer v, boolean isChecked) {
                    if (listener != null) {
                        listener.onOtherUserChanged(job, period, v, isChecked);
                    }
                }

                @Override
                public void onRemoveJobClick(Job job, final Period period, final Volunteer volunteer) {
                    // Only the dialog's OK button forwards the deletion; Cancel does nothing.
                    DialogHelper.displayConfirmDialog((BaseActivity) UIHelper.scanForActivity(getContext()), "Delete Signup", "By confirming you will immediately delete the selected job signups?", "Confirm", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            if (listener != null) {
                                listener.onDeleteJobSignUp(period, volunteer);
                            }
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
                }

                @Override
                public void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer v) {
                    if (listener != null)
                        listener.onVolunteerSubContactInfoCliked(sender, period, v);
                }

                @Override
                public void onCheckedInStatusChanged(Job job, Period period, Volunteer v, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedInStatusChanged(job, period, v, isChecked);
                    }
                }
            });
            // A super user may always delete. Anyone else may delete only before the deadline and
            // only on their own account's rows. For example, with the deadline open, logged-in id
            // 7 and accountId 7 the swipe adapter is used, while accountId 8 gets the plain
            // sub-adapter.
            boolean canRemoveJoBSignup = CacheDataManager.isSuperUser() || (!item.isJobSignupDeadlinePassed() && CacheDataManager.getCurrentLoggedInAccountId() == accountId);
            if (canRemoveJoBSignup) {
                // The swipe position indexes accountJobAssignments. This is the same list the
                // sub-adapter holds, so positions line up with the rows shown.
                ODSwipeUndoAdapter swipeUndoAdapter = new ODSwipeUndoAdapter(accountEventSubAdapter, R.layout.swipe_to_remove_signup, R.id.buttonUndo, new ContextualUndoAdapter.DeleteItemCallback() {
                    @Override
                    public void deleteItem(int position) {
                        if (listener != null) {
                            AccountJobAssignment jobAssignment = accountJobAssignments.get(position);
                            listener.onDeleteJobSignUp(jobAssignment.getPeriod(), jobAssignment.getVolunteer());
                        }
                    }
                });
                // The swipe adapter is given the list view it works on before it becomes that
                // view's adapter.
                swipeUndoAdapter.setAbsListView(viewHolder.lstSubItem);
                viewHolder.lstSubItem.setAdapter(swipeUndoAdapter);
            } else {
                viewHolder.lstSubItem.setAdapter(accountEventSubAdapter);
            }
            // Shows how many assignments this account has in the event.
            viewHolder.txtFilledSlots.setText(String.valueOf(accountJobAssignments.size()));
            // A row is closed when the global flag is set or its own id is recorded as collapsed.
            // Recording the collapse here keeps the row closed after a header click clears the
            // global flag.
            if (isCollapsed || isCollapsed(item.getId())) {
                viewHolder.icnArrow.setVisibility(View.GONE);
                if (!isCollapsed(item.getId())) {
                    collapse(item.getId());
                }
                // needsAnimation comes from the last setCollapse call; without it the sub-list is
                // hidden or shown at once.
                if (needsAnimation) {
                    UIHelper.collapse(viewHolder.lstSubItem);
                } else {
                    viewHolder.lstSubItem.setVisibility(View.GONE);
                }
            } else {
                viewHolder.icnArrow.setVisibility(View.VISIBLE);
                expand(item.getId());
                if (needsAnimation) {
                    UIHelper.expand(viewHolder.lstSubItem);
                } else {
                    UIHelper.expandNoAnimation(viewHolder.lstSubItem);
                }
            }

            // Checkbox state is read from the adapter's selection for this event.
            viewHolder.isChecked = isSelected(item.getId());
            viewHolder.chkSelect.setChecked(viewHolder.isChecked);
            final AccountEventViewHolder finalViewHolder2 = viewHolder;
            // A click listener is used rather than a checked-change listener, so the setChecked
            // call during binding does not report a user change.
            viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    onCheckedChanged(position, finalViewHolder2, isChecked);
                }
            });
            // Hidden whenever CacheDataManager.isNAAUser() is true.
            viewHolder.chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }

    /**
     * In single-choice mode it unchecks the previously remembered row, remembers this row only if
     * it is being checked, and clears the whole selection before the event is selected again
     * below. For example, checking row 2 while row 0 is checked unchecks row 0, leaves only row
     * 2's event selected, and reports (2, event, true).
     */
    private void onCheckedChanged(int position, final AccountEventViewHolder viewHolder, final boolean isChecked){
        if (isSingleChoice()){
            if (selectedViewHolder != null) {
                selectedViewHolder.isChecked = false;
                selectedViewHolder.chkSelect.setChecked(false);
            }
            selectedViewHolder = isChecked ? viewHolder : null;
            deselectAll();
        }
        if (viewHolder != null) {
            viewHolder.isChecked = isChecked;
        }
        Event event = getItem(position);
        if (isChecked) {
            // The isSelected test keeps an already selected id from being added twice.
            if (!isSelected(event.getId()))
                selectItem(event.getId());
        } else {
            deselectItem(event.getId());
        }
        if (listener != null) {
            listener.onCheckChanged(position, getItem(position), isChecked);
        }
    }

    public void setListener(AccountEventAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public <Event> void setItems(List<Event> items, boolean isAsc) {
        events = (List<com.elrafen.ondeck.entities.Event>) items;
        notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean isCollapsed, boolean needsAnimation) {
        this.isCollapsed = isCollapsed;
        this.needsAnimation = needsAnimation;
        expandAll();
        if (isCollapsed) {
            for (Event item : events) {
                collapse(item.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public boolean isSingleChoice() {
        return isSingleChoice;
    }

    /**
     * Setter paired with the getter above under the same name.
     */
    public void isSingleChoice(boolean singleChoice) {
        isSingleChoice = singleChoice;
    }
}
