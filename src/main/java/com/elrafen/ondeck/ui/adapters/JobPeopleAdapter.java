/*
 * Regroups the volunteer sign-ups of a set of jobs by account and shows one expandable row per
 * person, each with a nested list of that person's periods. initData builds the full person list
 * from the jobs; the filtered copy that the ListView reads is then narrowed by filter and ordered
 * by sort, and getCount, getItem and getView all read that filtered copy. Per-account expand and
 * selection state lives in the ExpandableAdapter base and is keyed by account id, so it survives
 * filtering and row recycling. Edits in the nested list, swipe deletes, checkbox changes and row
 * taps are all reported through the optional JobPeopleAdapterListener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.EventBaseObject;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobPeopleAdapter extends ExpandableAdapter{
    private float itemHeight;
    private List<JobPeople> jobPeoples = new ArrayList<JobPeople>();
    private JobPeopleAdapterListener listener;
    /**
     * It is null until setJobs or setItems runs initData, so getCount must not be called before
     * then.
     */
    private List<JobPeople> filteredJobPeoples;

    public JobPeopleAdapter(Context context){
        super(context);
        // Rows start collapsed until setCollapse or a tap on a title changes the state.
        isCollapsed = true;
        itemHeight = (int) context.getResources().getDimension(R.dimen.list_item_2_lines_height);
    }

    @Override
    public JobPeople getItem(int i) {
        return filteredJobPeoples.get(i);
    }

    @Override
    public int getCount() {
        return filteredJobPeoples.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final JobPeople item = filteredJobPeoples.get(i);
        JobPeopleViewHolder holder = null;

        if (view == null){
            view = View.inflate(getContext(), R.layout.job_people_item, null);
            holder = new JobPeopleViewHolder();

            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtFilledSlots = (TextView) view.findViewById(R.id.txtFilledSlots);
            holder.lstSubItem = (ListView) view.findViewById(R.id.lstSubItem);
            holder.ltSubItem = (ViewGroup) view.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup) view.findViewById(R.id.ltTitle);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);

            view.setTag(holder);
        }
        else
            holder = (JobPeopleViewHolder) view.getTag();

        if (holder == null) return view;

        // Copied into final locals so the click handler below works on this row's views.
        final ViewGroup ltSubItem = holder.ltSubItem;
        final View icnArrow = holder.icnArrow;

        holder.txtName.setText(item.getAccountName());
        holder.txtFilledSlots.setText(String.valueOf(item.getJosbCheckedIn()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClicked(item.getAccountId());
            }
        });

        holder.ltTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the adapter-wide collapsed flag makes later rebinds use each account's
                // own state, so this toggle is not undone by the next refresh.
                isCollapsed = false;
                if (ltSubItem.getVisibility() == View.VISIBLE) {
                    icnArrow.setVisibility(View.GONE);
                    UIHelper.collapse(ltSubItem);
                    collapse(item.getAccountId());
                }
                else {
                    icnArrow.setVisibility(View.VISIBLE);
                    UIHelper.expand(ltSubItem);
                    expand(item.getAccountId());
                }
            }
        });

        // A new nested adapter is built on every bind because the row may now show another
        // person's periods.
        JobPeopleSubAdapter subAdapter = new JobPeopleSubAdapter(getContext(), item.getAccountId(), item.getPeriods());
        subAdapter.setListener(new JobPeopleSubAdapter.JobPeopleSubAdapterListener() {
            @Override
            public void onOtherUserChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
                // Changes made in the nested list are dropped without notifying the listener when
                // CacheDataManager.isNAAUser() is true.
                if(CacheDataManager.isNAAUser()) return;
                if (listener != null){
                    listener.onOtherUserChanged(period, volunteer, isChecked);
                }
            }

            @Override
            public void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
                if(CacheDataManager.isNAAUser()) return;

                if (listener != null){
                    listener.onCheckedInStatusChanged(period, volunteer, isChecked);
                }
            }
        });
        ODSwipeUndoAdapter odSwipeUndoAdapter = new ODSwipeUndoAdapter(subAdapter, R.layout.undo_row, R.id.buttonUndo, new ContextualUndoAdapter.DeleteItemCallback() {
            @Override
            public void deleteItem(int pos) {
                if(listener != null){
                    // pos indexes the same period list that was given to the nested adapter, and
                    // only the first volunteer entry matching this account is reported.
                    final Period p = item.getPeriods().get(pos);
                    for (Volunteer volunteer : p.getVolunteers()) {
                        if(volunteer.getAccountID() == item.getAccountId()){
                            listener.onDeleteJobSignUp(p, volunteer);
                            break;
                        }
                    }
                }
            }
        });
        odSwipeUndoAdapter.setAbsListView(holder.lstSubItem);

        holder.lstSubItem.setAdapter(odSwipeUndoAdapter);
        // Called after setAdapter, because the helper measures the rows of the adapter already
        // attached.
        setListViewHeightBasedOnItems(holder.lstSubItem);

        // An account is hidden when everything is collapsed or when it alone was collapsed, and
        // the state is recorded so a later rebind keeps it.
        if (isCollapsed || isCollapsed(item.getAccountId())) {
            holder.icnArrow.setVisibility(View.GONE);
            if (!isCollapsed(item.getAccountId())){
                collapse(item.getAccountId());
            }
            if (needsAnimation) {
                UIHelper.collapse(holder.ltSubItem);
            }
            else {
                holder.ltSubItem.setVisibility(View.GONE);
            }
        }
        else {
            holder.icnArrow.setVisibility(View.VISIBLE);
            expand(item.getAccountId());
            if (needsAnimation) {
                UIHelper.expand(holder.ltSubItem);
            }
            else {
                UIHelper.expandNoAnimation(holder.ltSubItem);
            }
        }


        holder.ltSubItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so it still reaches the nested list
                // and the row.
                return false;
            }
        });

        // deal with checkbox
        final int accountId = item.getAccountId();
        // The new listener is attached before setChecked, so restoring the state below calls this
        // row's listener with this account's id rather than one left from a recycled row; a state
        // change there still calls onCheckChanged.
        holder.chkSelect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    selectItem(accountId);
                }
                else {
                    deselectItem(accountId);
                }

                if (listener != null)
                    listener.onCheckChanged(item.getAccountId(), item.getPeriods(), b);
            }
        });
        holder.chkSelect.setChecked(isSelected(accountId));
        holder.chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);

        return view;
    }

    static class JobPeopleViewHolder{
        TextView txtName;
        TextView txtFilledSlots;
        ListView lstSubItem;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow;
        CheckBox chkSelect;
    }

    /**
     * Fixes the list's height to the sum of all rows plus the dividers between them, so the nested
     * list shows every row at full height; for 3 rows of 120 px with 2 px dividers the height is
     * 360 + 4 = 364. Each row is built with a fresh view and measured unconstrained. Returns
     * false, leaving the list unchanged, when it has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            System.out.println("params.height = " + params.height);
            listView.setLayoutParams(params);

            return true;

        } else {
            return false;
        }

    }

    public void setListener(JobPeopleAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilding the data resets the filtered list to everyone, so any earlier filter term is
     * dropped.
     */
    public void setJobs(List<Job> jobs, boolean isSortDesc) {
        initData(jobs);
        sort(isSortDesc);
        notifyDataSetChanged();
    }

    @Override
    public <T> void setItems(List<T> list, boolean isSortDesc) {
        initData((List<Job>) list);
        sort(isSortDesc);
        notifyDataSetChanged();
    }

    /**
     * Each period is appended to the list of every account that has a volunteer entry in it, so
     * one period can belong to several people, and two entries for the same account in one period
     * add it twice. The name is taken from the first volunteer entry seen for each account.
     */
    private void initData(List<Job> jobs){
        // build data
        Map<Integer, List<Period>> accountPeriods = new HashMap<Integer, List<Period>>();
        Map<Integer, String> accountNameIdMap = new HashMap<Integer, String>();
        for (Job j : jobs) {
            for (Period p : j.getPeriods()) {
                // Stores the job name on the shared Period object itself, so it is visible
                // wherever that period is used.
                p.setJobName(j.getName());
                for (Volunteer v: p.getVolunteers()) {
                    if (accountPeriods.containsKey(v.getAccountID())){
                        // already exist
                        accountPeriods.get(v.getAccountID()).add(p);
                    }
                    else {
                        List<Period> currentPeriods = new ArrayList<Period>();
                        currentPeriods.add(p);
                        accountPeriods.put(v.getAccountID(), currentPeriods);
                        accountNameIdMap.put(v.getAccountID(), v.getAccountFullName());
                    }
                }
            }
        }

        jobPeoples.clear();
        for (Map.Entry<Integer, List<Period>> entry: accountPeriods.entrySet()) {
            JobPeople jobPeople = new JobPeople(entry.getKey(), accountNameIdMap.get(entry.getKey()), entry.getValue());
            jobPeoples.add(jobPeople);
        }
        // HashMap gives no defined order, so callers sort the filtered copy right after this.
        filteredJobPeoples = new ArrayList<JobPeople>(jobPeoples);
    }

    /**
     * Compares lower-cased names, so "anna" and "Anna" compare equal; descending order just swaps
     * the operands. Only the filtered list is reordered.
     */
    public void sort(final boolean isDescendingOrder) {
        Comparator comp = new Comparator<JobPeople>() {
            public int compare(final JobPeople o1, final JobPeople o2) {
                if (isDescendingOrder)
                    return o2.getAccountName().toLowerCase().compareTo(o1.getAccountName().toLowerCase());
                return o1.getAccountName().toLowerCase().compareTo(o2.getAccountName().toLowerCase());
            }
        };
        Collections.sort(filteredJobPeoples, comp);
    }

    /**
     * A blank or whitespace-only term restores everyone; otherwise matching is a case-insensitive
     * substring test on the trimmed term, so "  ann " keeps "Joanne".
     */
    public void filter(String term, boolean isSortDesc){
        if(TextUtils.isEmpty(term.trim())){
            filteredJobPeoples = new ArrayList<JobPeople>(jobPeoples);
        }
        else{
            filteredJobPeoples = new ArrayList<JobPeople>();
            String lowerTerm = term.trim().toLowerCase();
            for (JobPeople p : jobPeoples) {
                if(p.getAccountName().toLowerCase().contains(lowerTerm)){
                    filteredJobPeoples.add(p);
                }
            }
        }
        sort(isSortDesc);
        notifyDataSetChanged();
    }

    /**
     * Adds the ids to the existing selection without clearing it first; call clearSelection
     * beforehand to replace it.
     */
    public void setSelection(List<Integer> selectedIds){
        for (Integer id : selectedIds) {
            selectItem(id);
        }
        notifyDataSetChanged();
    }

    public void clearSelection(){
        deselectAll();
        notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        this.isCollapsed = isCollapse;
        this.needsAnimation = needsAnimation;

        // Per-account state is first reset to expanded, then every account, including those
        // filtered out, is marked collapsed when collapsing.
        expandAll();
        if (isCollapse) {
            for (JobPeople item : jobPeoples) {
                collapse(item.getAccountId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * One person's view of the data: their account id and name, the periods they have entries in,
     * and a count computed once when the object is built.
     */
    public static class JobPeople extends EventBaseObject {
        private int accountId;
        private String accountName;

        private int josbCheckedIn;
        private List<Period> periods;

        public JobPeople(){
            setPeriods(new ArrayList<Period>());
        }

        public JobPeople(int accountId, String name, List<Period> list){
            this.accountId = accountId;
            this.accountName = name;
            setPeriods(list);

            calculate();
        }

        public List<Period> getPeriods() {
            return periods;
        }

        public void setPeriods(List<Period> periods) {
            this.periods = periods;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getJosbCheckedIn() {
            return josbCheckedIn;
        }

        public void setJosbCheckedIn(int josbCheckedIn) {
            this.josbCheckedIn = josbCheckedIn;
        }

        /**
         * Counts the periods for which hasVolunteerSignedUp returns true for this account; a later
         * setPeriods does not recount.
         */
        private void calculate(){
            for (Period p : periods) {
                boolean isCheckedIn = p.hasVolunteerSignedUp(accountId);
                if (isCheckedIn) josbCheckedIn ++;
            }
        }
    }

    public interface JobPeopleAdapterListener{
        void onItemClicked(int accountId);
        void onCheckedInStatusChanged(Period period, Volunteer volunteer, boolean isChecked);
        void onOtherUserChanged(Period period, Volunteer volunteer, boolean isChecked);
        void onDeleteJobSignUp(Period period, Volunteer volunteer);
        void onCheckChanged(int accountId, List<Period> periods, boolean isChecked);
    }
}
