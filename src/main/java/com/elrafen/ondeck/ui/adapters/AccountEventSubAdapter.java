/*
 * Binds one account's job signups inside an event row, showing the job name, the period's time
 * range, a check-in icon, a user icon with extra volunteer info, and a remove icon. Each click
 * looks up the period's Job in CacheDataManager at click time and reports the requested change to
 * the listener, which AccountEventAdapter relays outward. The adapter changes no data itself. Role
 * checks in CacheDataManager decide which controls are enabled or visible on each bind.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.entities.AccountJobAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.List;

public class AccountEventSubAdapter extends ExpandableAdapter {
    static class AccountAccountJobAssignmentViewHolder {
        TextView txtJobName;
        TextView txtJobTime;
        View icnStatus;
        View icnUser;
        ODTooltipsTextView txtSubName;
        View icnJobRemove;
    }

    /**
     * Implemented by AccountEventAdapter, which forwards these calls to its own listener or, for
     * removal, to a confirm dialog first.
     */
    public interface AccountEventSubAdapterListener {
        void onOtherUserChanged(Job job, Period period, Volunteer v, boolean isChecked);
        void onRemoveJobClick(Job job, Period period, Volunteer volunteer);
        void onCheckedInStatusChanged(Job job, Period period, Volunteer v, boolean isChecked);
        void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer volunteer);
    }

    /**
     * Holds the caller's list reference directly, so the parent's swipe-delete positions match
     * these rows.
     */
    private List<AccountJobAssignment> accountJobAssignments;
    private AccountEventSubAdapterListener listener;
    private float itemHeight;

    public AccountEventSubAdapter(Context context, List<AccountJobAssignment> accountJobAssignments) {
        super(context);
        this.accountJobAssignments = accountJobAssignments;
        setItemHeight((int) context.getResources().getDimension(R.dimen.list_item_2_lines_height));
    }

    @Override
    public AccountJobAssignment getItem(int position) {
        return accountJobAssignments.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return accountJobAssignments == null ? 0 : accountJobAssignments.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccountJobAssignment item = accountJobAssignments.get(position);

        AccountAccountJobAssignmentViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.account_detail_event_sub_item, null);
            viewHolder = new AccountAccountJobAssignmentViewHolder();
            viewHolder.txtJobName = (TextView) convertView.findViewById(R.id.txtJobName);
            viewHolder.txtJobTime = (TextView) convertView.findViewById(R.id.txtJobTime);
            viewHolder.icnStatus = convertView.findViewById(R.id.icnStatus);
            viewHolder.icnUser = convertView.findViewById(R.id.icnUser);
            viewHolder.txtSubName = (ODTooltipsTextView) convertView.findViewById(R.id.txtSubName);
            viewHolder.icnJobRemove = convertView.findViewById(R.id.jobRemove);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccountAccountJobAssignmentViewHolder) convertView.getTag();
        }


        if (viewHolder != null) {
            viewHolder.txtJobName.setText(item.getPeriod().getJobName());
            // Joins the period's start and end with " - ".
            viewHolder.txtJobTime.setText(UIHelper.getRangeTimeString(" - ", item.getPeriod()));
            final Volunteer volunteer = item.getVolunteer();
            final Period period = item.getPeriod();

            //volunteerCheckedIn
            viewHolder.icnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Job j = CacheDataManager.getJobById(period.getJobId());
                        // Sends the opposite of the current check-in flag as the requested state;
                        // a volunteer who is checked in produces false.
                        listener.onCheckedInStatusChanged(j, period, volunteer, !volunteer.getCheckedIn());
                    }
                }
            });

            //other add/remove volunteer
            viewHolder.icnUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Job j = CacheDataManager.getJobById(period.getJobId());
                        // Sends true when the extra info is empty, meaning a request to add the
                        // other person, and false when it is set, meaning a request to remove it.
                        listener.onOtherUserChanged(j, period, volunteer, volunteer.getExtraInfo().isEmpty());
                    }
                }
            });

            if (volunteer.getCheckedIn()) {
                viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_green);
            } else {
                viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_gray);
            }

            // An empty extra-info string shows a gray user icon and blanks the text, clearing any
            // value left on a recycled row; otherwise the icon is green and the info is shown.
            if (volunteer.getExtraInfo().isEmpty()) {
                viewHolder.txtSubName.setText("");
                UIHelper.setImageBackground(viewHolder.icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_gray));
            } else {
                UIHelper.setImageBackground(viewHolder.icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_green));
                viewHolder.txtSubName.setText(volunteer.getExtraInfo());
            }
            final ODTooltipsTextView txtSubName = viewHolder.txtSubName;
            viewHolder.txtSubName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onVolunteerSubContactInfoCliked(txtSubName, period, volunteer);
                }
            });
            viewHolder.icnJobRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (v) {
                        if (listener != null){
                            Job j = CacheDataManager.getJobById(period.getJobId());
                            listener.onRemoveJobClick(j, period, volunteer);
                        }
                    }
                }
            });

            // Only super users and webmaster users may change check-in or the other person. For
            // everyone else the status icon is disabled and drawn at half opacity, and the user
            // icon is hidden.
            boolean enable = CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser();
            viewHolder.icnStatus.setEnabled(enable);
            viewHolder.icnStatus.setAlpha(enable ? 1.0f : 0.5f);
            viewHolder.icnUser.setVisibility(enable ? View.VISIBLE : View.GONE);
            // Uses the same rule as the parent adapter but compares with the volunteer's own
            // account id. For a user who is not a super user, the remove icon shows only before
            // the deadline and only on their own signups.
            boolean canRemoveJoBSignup = CacheDataManager.isSuperUser() || (!item.isJobSignupDeadlinePassed() && CacheDataManager.getCurrentLoggedInAccountId() == item.getVolunteer().getAccountID());
            viewHolder.icnJobRemove.setVisibility(canRemoveJoBSignup ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    public void setListener(AccountEventSubAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public <AccountJobAssignment> void setItems(List<AccountJobAssignment> items, boolean isAsc) {
        accountJobAssignments = (List<com.elrafen.ondeck.ui.entities.AccountJobAssignment>) items;
        notifyDataSetChanged();
    }

    public float getItemHeight() {
        return itemHeight;
    }
    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void setCollapse(boolean isCollapsed, boolean needsAnimation) {
        this.isCollapsed = isCollapsed;
        this.needsAnimation = needsAnimation;
        expandAll();
        if (isCollapsed) {
            for (AccountJobAssignment item : accountJobAssignments) {
                collapse(item.getId());
            }
        }
        notifyDataSetChanged();
    }

}
