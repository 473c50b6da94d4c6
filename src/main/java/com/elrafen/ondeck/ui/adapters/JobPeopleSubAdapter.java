/*
 * Lists the periods of a job as rows and marks, in each row, the status of the volunteer whose
 * account ID equals the one given to the constructor. getView finds that volunteer in the period,
 * paints a green or gray check icon from its checked-in flag and shows the user icon only when it
 * has extra info. It also wires both icons to the listener, which gets the job fetched from
 * CacheDataManager at click time. setItems swaps the period list, and setCollapse expands all rows
 * and then collapses them by period ID.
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
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class JobPeopleSubAdapter extends ExpandableAdapter {
    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class AccountPeriodViewHolder {
        TextView txtJobName;
        TextView txtJobTime;
        View icnStatus;
        View icnUser;
    }

    /**
     * Both callbacks receive the job, the period, the matched volunteer and the negation of that
     * volunteer's checked-in flag at click time; the first is fired by the status icon, the second
     * by the user icon.
     */
    public interface JobPeopleSubAdapterListener {
        void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteer, boolean checkedIn);
        void onOtherUserChanged(Job job, Period period, Volunteer volunteer, boolean checkedIn);
    }
    private List<Period> periods;
    private JobPeopleSubAdapterListener listener;
    private float itemHeight;
    /**
     * Account whose volunteer entry drives each row's icons, compared with Volunteer.getAccountID.
     */
    private int accountId;
    public JobPeopleSubAdapter(Context context, int accountID, List<Period> periods) {
        super(context);
        this.accountId = accountID;
        this.periods = periods;
        // Default row height is 55 dp, converted to pixels.
        setItemHeight(UIHelper.dpToPixel(55));
    }
    @Override
    public Period getItem(int i) {
        return periods.get(i);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return periods == null? 0: periods.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Period period = periods.get(i);
        AccountPeriodViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(getContext(), R.layout.job_people_sub_item, null);

            viewHolder = new AccountPeriodViewHolder();
            viewHolder.txtJobName = (TextView)view.findViewById(R.id.txtJobName);
            viewHolder.txtJobTime = (TextView)view.findViewById(R.id.txtJobTime);
            viewHolder.icnStatus = view.findViewById(R.id.icnStatus);
            viewHolder.icnUser = view.findViewById(R.id.icnUser);
            view.setTag(viewHolder);

        } else {
            viewHolder = (AccountPeriodViewHolder) view.getTag();
        }

        if (viewHolder != null) {
            viewHolder.txtJobName.setText(period.getJobName());
            viewHolder.txtJobTime.setText(UIHelper.getRangeTimeString(" - ", period));
            // update status
            for (Volunteer volunteer: period.getVolunteers()) {
                if (volunteer.getAccountID() != accountId) {
                    continue;
                }

                viewHolder.icnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The job is looked up when the icon is clicked, not when the row is
                            // bound, so the listener gets whatever the cache holds at that moment.
                            Job job = CacheDataManager.getJobById(period.getJobId());
                            // Sends the opposite of the current flag: a checked-in volunteer
                            // yields false, the state being asked for.
                            listener.onCheckedInStatusChanged(job, period, volunteer, !volunteer.getCheckedIn());
                        }
                    }
                });
                viewHolder.icnUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            Job job = CacheDataManager.getJobById(period.getJobId());
                            listener.onOtherUserChanged(job, period, volunteer, !volunteer.getCheckedIn());
                        }
                    }
                });
                if (volunteer.getCheckedIn()){
                    viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_green);
                } else {
                    viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_gray);
                }

                if(volunteer.getExtraInfo().isEmpty()) {
                    viewHolder.icnUser.setVisibility(View.GONE);
                } else {
                    viewHolder.icnUser.setVisibility(View.VISIBLE);
                }

                // Returns at the first match, so any later volunteer in the same period with the
                // same account ID is never bound.
                return view;
            }
        }

        return view;
    }


    public void setListener(JobPeopleSubAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public <T> void setItems(List<T> items, boolean isDescendingOrder) {
        // Unchecked cast: items must hold Period objects, or a ClassCastException surfaces later,
        // when a row reads its period.
        periods = (List<Period>)items;
        notifyDataSetChanged();
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }


    @Override
    public void setCollapse(boolean bool, boolean animated) {
        isCollapsed = bool;
        needsAnimation = animated;
        // Expanding every row first, then collapsing each period by ID when the flag is set, makes
        // the end state follow the flag whatever state the rows were in before.
        expandAll();
        if (isCollapsed) {
            for (Period _permission : periods) {
                collapse(_permission.getId());
            }
        }

        notifyDataSetChanged();
    }

}
