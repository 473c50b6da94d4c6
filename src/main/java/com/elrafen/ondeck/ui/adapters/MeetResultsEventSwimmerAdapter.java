/*
 * Shows one swimmer row per result of a single meet event in a RecyclerView, with a collapsible
 * panel holding prelim splits, final splits and the previous best time. groupMeetResults must run
 * before any binding: it stores the event, sorts its results by final place and fixes the item
 * count, and onBindViewHolder reads results by position from that event. Expansion is remembered
 * in entryExpandItems by result id, so a recycled row gets its open or closed state back through
 * setEntryHeaderVisibility. The final and best time cells cycle through converted courses on tap,
 * tracking the shown course per row in two maps.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetResultsEventSwimmerAdapter extends RecyclerView.Adapter<MeetResultsEventSwimmerAdapter.ViewHolder> {
    /**
     * Context used for inflating split and entry views, resolving colors and drawables, and the
     * tablet check.
     */
    private final Context currentContext;
    private LayoutInflater mInflater;
    /**
     * Set only by groupMeetResults; getItemCount returns it, so the list stays empty until an
     * event is grouped.
     */
    private int totalMeetResults;
    private MeetEvent meetEvent;
    private MeetResultEventSwimmerAdapterListener listener;

    /**
     * Result ids, stored as strings, of rows whose entry panel is open; it outlives view
     * recycling, which is what lets a rebound row reopen in the same state.
     */
    protected List<String> entryExpandItems;
    /**
     * Course currently shown in each row's final time cell, keyed by result id; the tap handler
     * passes it in to get the next conversion and stores the course it returns.
     */
    private Map<String, String> displayedFinalTimeCourses;
    /**
     * Same as displayedFinalTimeCourses but for the previous best time cell, keyed by the best
     * time's own id rather than the result id.
     */
    private Map<String, String> displayedBestTimeCourses;

    public MeetResultsEventSwimmerAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(currentContext);
        entryExpandItems = new ArrayList<>();
        displayedFinalTimeCourses = new HashMap<>();
        displayedBestTimeCourses = new HashMap<>();
    }

    /**
     * Inflates a fresh row without attaching it, as RecyclerView requires; the view lookups happen
     * once in the ViewHolder.
     */
    @Override
    public MeetResultsEventSwimmerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meet_results_event_swimmer_sub_item, parent, false);
        return new MeetResultsEventSwimmerAdapter.ViewHolder(itemView);
    }

    /**
     * Rebuilds the whole row on every bind: text cells, click handlers, the entry panel contents
     * and its open or closed state, since a holder may carry views left over from another result.
     */
    @Override
    public void onBindViewHolder(MeetResultsEventSwimmerAdapter.ViewHolder holder, int position) {
        // meetEvent is null until groupMeetResults has run; item count is zero before that, so
        // binding only happens after it.
        final MeetResult meetResult = meetEvent.getMeetResults().get(position);
        CacheDataManager.getMemberBySwimmerOrdId(meetResult.getSwimmerOrgId());
        final View ltEntryList = holder.ltEntryList;
        final View icToggle = holder.icToggle;
        // Initial icon before the state is settled: gray means there is no previous best time to
        // show, blue means one exists; setEntryHeaderVisibility later switches to red if the row
        // is open.
        UIHelper.setImageBackground(icToggle,
                UIHelper.getDrawable(currentContext, meetResult.getPreviousBestTime() == null ? R.drawable.ic_mr_entry_gray : R.drawable.ic_mr_entry_blue));
        holder.rootView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                // Rows without a previous best time do not react to taps, matching
                                // their gray icon.
                                if(meetResult.getPreviousBestTime() == null){
                                    return;
                                }
                                // Toggle: an open row is removed from entryExpandItems and
                                // collapsed back to the blue icon; a closed row is added, expanded
                                // and shown with the red icon.
                                if (entryExpandItems.contains(String.valueOf(meetResult.getId()))) {
                                    entryExpandItems.remove(String.valueOf(meetResult.getId()));
                                    UIHelper.collapse(ltEntryList);
                                    UIHelper.setImageBackground(icToggle,
                                            UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                                } else {
                                    entryExpandItems.add(String.valueOf(meetResult.getId()));
                                    if(meetResult.getPreviousBestTime() != null) {
                                        UIHelper.expand(ltEntryList);
                                        UIHelper.setImageBackground(icToggle,
                                                UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                                    }else{
                                        getListener().onMeetResultClicked(meetResult);
                                    }
                                }
                            }
                        });
                    }
                });

        if (meetResult != null) {
            holder.txtName.setText(meetResult.getSwimmerName());
            holder.txtAge.setText(String.valueOf(meetResult.getSwimmerAge()));
            holder.txtFinalPlace.setText(meetResult.getFinalRank());
            holder.txtPrelimPlace.setText(meetResult.getPrelimRank());
            // Heat and lane joined with a slash, e.g. heat 3 and lane 5 show as "3/5".
            holder.txtHL.setText(String.format("%d/%d", meetResult.getFinalHeat(), meetResult.getFinalLane()));
            holder.txtSeedTime.setText(meetResult.getDisplayedSeedTimeString());
            // Only a positive prelim value counts as a time; zero or less shows "...." in blue.
            // The course suffix falls back to the result's course name when the prelim has none.
            if(meetResult.getPrelimTimeValue() > 0) {
                holder.txtPrelimTime.setText(UIHelper.getRaceLapTimeString(meetResult.getPrelimTimeValue()) +
                        (TextUtils.isEmpty(meetResult.getPrelimTimeCourseName()) ? meetResult.getCourseName() : meetResult.getPrelimTimeCourseName()));
                holder.txtPrelimTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
            }else{
                holder.txtPrelimTime.setText("....");
                holder.txtPrelimTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
            }
            final TextView txtFinalTime = holder.txtFinalTime;
            // Resets the shown course to the result's own final course on each bind, so a rebound
            // row starts its conversion cycle over.
            displayedFinalTimeCourses.put(String.valueOf(meetResult.getId()), meetResult.getFinalTimeCourseName());
            // A positive value is formatted and followed by its course; otherwise the raw final
            // time text is shown as is.
            holder.txtFinalTime.setText(meetResult.getFinalTimeValue() > 0 ? UIHelper.getRaceLapTimeString(meetResult.getFinalTimeValue()) +
                    meetResult.getFinalTimeCourse() :
                    meetResult.getFinalTime());
            holder.txtFinalTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only negative values block conversion; a value of zero still goes on to
                    // request the next course.
                    if(meetResult.getFinalTimeValue() < 0){
                        return;
                    }
                    // Passes the course now on screen and gets back the next converted time; an
                    // empty answer means the distance cannot be converted and a warning dialog
                    // names the course it is limited to.
                    String nextFinalTime = meetResult.getNextConvertedFinalTime(displayedFinalTimeCourses.get(String.valueOf(meetResult.getId())));
                    if(TextUtils.isEmpty(nextFinalTime)){
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s",
                                meetResult.getDistance(), meetResult.getFinalTimeCourse().getName()));
                    }else {
                        // converted value comes as "<course>-<time>"
                        String[] finalTimeInfo = nextFinalTime.split("-");
                        // Both the course and the time part must be present; anything else leaves
                        // the cell and the stored course unchanged. With "A-6543" the cell shows
                        // the formatted 6543 followed by "A", and "A" becomes the stored course
                        // for the next tap.
                        if(finalTimeInfo.length > 1) {
                            if(!TextUtils.isEmpty(finalTimeInfo[0]) && !TextUtils.isEmpty(finalTimeInfo[1])) {
                                int finalTimeValue = Integer.parseInt(finalTimeInfo[1]);
                                displayedFinalTimeCourses.put(String.valueOf(meetResult.getId()), finalTimeInfo[0]);
                                txtFinalTime.setText(finalTimeValue > 0 ? UIHelper.getRaceLapTimeString(finalTimeValue) + finalTimeInfo[0] : meetResult.getFinalTime());
                            }
                        }
                    }
                }
            });
            // Points are blanked when the final time value is exactly zero.
            holder.txtPTS.setText(meetResult.getFinalTimeValue() == 0 ? "" : meetResult.getPoints());
            // Phones get a label in front of each cell's value, e.g. an age of 12 becomes "Age:
            // 12". The text is read back from the cells just set above, so this must stay after
            // them.
            if(!UIHelper.isRunningOnTablet(currentContext)){
                holder.txtAge.setText("Age: " + holder.txtAge.getText().toString());
                holder.txtFinalPlace.setText("F.Place: " + holder.txtFinalPlace.getText().toString());
                holder.txtPrelimPlace.setText("P.Place: " + holder.txtPrelimPlace.getText().toString());
                holder.txtHL.setText("H/L: " + holder.txtHL.getText().toString());
                holder.txtSeedTime.setText("Seed: " + holder.txtSeedTime.getText().toString());
                holder.txtPTS.setText("Points :" +holder.txtPTS.getText().toString());
            }

            // Clears entries added when this holder last bound another result, before adding this
            // one's prelim, final and best time views.
            holder.ltEntryList.removeAllViews();

            View ltPrelimTimeView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
            // Both prelim and final splits are compared against the seed time, not against each
            // other.
            bindSwimmerPrelimTimeEntryView(ltPrelimTimeView, meetResult.getSeedTimeValue(), meetResult);
            holder.ltEntryList.addView(ltPrelimTimeView);

            View ltFinalTimeView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
            bindSwimmerFinalTimeEntryView(ltFinalTimeView, meetResult.getSeedTimeValue(), meetResult);
            holder.ltEntryList.addView(ltFinalTimeView);

            // The best time block is added only when one exists; rows without it keep only the
            // split entries, which stay hidden while the panel is closed.
            if(meetResult.getPreviousBestTime() != null) {
                View ltBestTimeView = mInflater.inflate(R.layout.meet_results_entry_total_item, null, false);
                bindSwimmerBestTimeView(ltBestTimeView,meetResult);
                holder.ltEntryList.addView(ltBestTimeView);
            }
            // Must follow the panel rebuild so the visibility and icon reflect entryExpandItems
            // for this result.
            setEntryHeaderVisibility(meetResult, ltEntryList, icToggle);
            // Other teams' swimmers have their name replaced and get the plain header colors; both
            // branches set every color, so no styling leaks between recycled rows.
            if(meetResult.isMyTeam()){
                holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.meet_results_entry_name));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_results_dark_yellow_header_bg));
            }else{
                holder.txtName.setText("Athlete Hidden");
                holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
            }
        }
    }

    /**
     * Lays out prelim splits two per horizontal row: index 0 starts a row, so ltVerticalSplitTimes
     * is set before its first use, and 5 splits give rows of 2, 2 and 1. The whole entry is hidden
     * when the result has no prelim split list; an empty list leaves it visible with no splits.
     */
    private void bindSwimmerPrelimTimeEntryView(View ltEntryItem, int seedTime, MeetResult meetResult) {
        TextView txtTitle = ltEntryItem.findViewById(R.id.txtName);
        txtTitle.setText("PRELIM:");
        ViewGroup ltSplitTimes = ltEntryItem.findViewById(R.id.ltSplitTimes);
        if(meetResult.getPrelimSplitTimes() != null) {
            LinearLayout ltVerticalSplitTimes = null;
            for (int i = 0; i < meetResult.getPrelimSplitTimes().size(); i++) {
                if (i % 2 == 0) {
                    ltVerticalSplitTimes = new LinearLayout(currentContext);
                    ltVerticalSplitTimes.setOrientation(LinearLayout.HORIZONTAL);
                    ltSplitTimes.addView(ltVerticalSplitTimes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                SplitTime splitTime = meetResult.getPrelimSplitTimes().get(i);
                View ltSplitTime = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
                TextView txtTotal = ltSplitTime.findViewById(R.id.txtTotal);
                // Each split shows its lap time and its split value, both followed by the result's
                // course name, or "..." when the string is empty.
                String timeValue = splitTime.getLapTimeStringValue();
                ((TextView) ltSplitTime.findViewById(R.id.txtTime)).setText(
                        TextUtils.isEmpty(timeValue) ? "..." :
                                timeValue + meetResult.getCourseName()
                );
                timeValue = splitTime.getSplitTimeStringValue();
                txtTotal.setText(
                        TextUtils.isEmpty(timeValue) ? "..." :
                                timeValue + meetResult.getCourseName()
                );

                // Highlights a split in red when it is above a positive seed time, e.g. seed 6000
                // and split 6100; a seed of zero or less never highlights.
                if (seedTime > 0 && splitTime.getSplitTimeValue() > seedTime) {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                } else {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                }
                ltVerticalSplitTimes.addView(ltSplitTime);
            }
            ltEntryItem.setVisibility(View.VISIBLE);
        }else {
            ltEntryItem.setVisibility(View.GONE);
        }
    }

    /**
     * Same two-per-row layout and seed comparison as the prelim entry, applied to the final split
     * list under the "FINAL:" title.
     */
    private void bindSwimmerFinalTimeEntryView(View ltEntryItem, int seedTime, MeetResult meetResult) {
        TextView txtTitle = ltEntryItem.findViewById(R.id.txtName);
        txtTitle.setText("FINAL:");
        ViewGroup ltSplitTimes = ltEntryItem.findViewById(R.id.ltSplitTimes);
        if(meetResult.getFinalSplitTimes() != null) {
            LinearLayout ltVerticalSplitTimes = null;
            for (int i = 0; i < meetResult.getFinalSplitTimes().size(); i++) {
                if (i % 2 == 0) {
                    ltVerticalSplitTimes = new LinearLayout(currentContext);
                    ltVerticalSplitTimes.setOrientation(LinearLayout.HORIZONTAL);
                    ltSplitTimes.addView(ltVerticalSplitTimes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                SplitTime splitTime = meetResult.getFinalSplitTimes().get(i);
                View ltSplitTime = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
                TextView txtTotal = ltSplitTime.findViewById(R.id.txtTotal);
                String timeValue = splitTime.getLapTimeStringValue();
                ((TextView) ltSplitTime.findViewById(R.id.txtTime)).setText(
                        TextUtils.isEmpty(timeValue) ? "..." :
                                timeValue + meetResult.getCourseName()
                );
                timeValue = splitTime.getSplitTimeStringValue();
                txtTotal.setText(
                        TextUtils.isEmpty(timeValue) ? "..." :
                                timeValue + meetResult.getCourseName()
                );

                if (seedTime > 0 && splitTime.getSplitTimeValue() > seedTime) {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                } else {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                }
                ltVerticalSplitTimes.addView(ltSplitTime);
            }
            ltEntryItem.setVisibility(View.VISIBLE);
        }else{
            ltEntryItem.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the best time block with time and course, formatted date and meet name, and makes the
     * time cell cycle through converted courses on tap like the final time cell does.
     */
    private void bindSwimmerBestTimeView(View ltBestTimeView, MeetResult meetResult) {
        final BestTime bestTime = meetResult.getPreviousBestTime();
        final TextView txtPrevBestTime = ltBestTimeView.findViewById(R.id.txtPrevBestTime);
        txtPrevBestTime.setText(bestTime.getTime() + bestTime.getCourse());
        // Resets the shown best time course to its original each bind, so conversions restart
        // after recycling.
        displayedBestTimeCourses.put(String.valueOf(bestTime.getId()), bestTime.getCourseName());
        txtPrevBestTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty conversion means none is available for this distance and brings up the
                // warning dialog instead.
                String nextBestTime = meetResult.getNextConvertedBestTime(displayedBestTimeCourses.get(String.valueOf(bestTime.getId())));
                if(TextUtils.isEmpty(nextBestTime)){
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s",
                            meetResult.getDistance(), meetResult.getPreviousBestTime().getCourse().getName()));
                }else {
                    // converted value comes as "<course>-<time>"
                    String[] bestTimeInfo = nextBestTime.split("-");
                    // Parses the time part after the "-" separator; a value of zero or less blanks
                    // the cell rather than falling back to the original text.
                    int bestTimeValue = Integer.parseInt(bestTimeInfo[1]);
                    displayedBestTimeCourses.put(String.valueOf(bestTime.getId()), bestTimeInfo[0]);
                    txtPrevBestTime.setText(bestTimeValue > 0 ? UIHelper.getRaceLapTimeString(bestTimeValue) + bestTimeInfo[0] : "");
                }
            }
        });
        // Reformats a month/day/year date as short month name, day and year; on any parse or
        // format failure the raw date text is shown instead.
        try{
            Date data = Utils.stringToDate(bestTime.getDate(), new String[] {"MM/dd/yyyy"});
            ((TextView) ltBestTimeView.findViewById(R.id.txtDate)).setText(Utils.dateToString(data, "MMM dd yyyy"));
        }catch (Exception ex){
            ex.printStackTrace();
            ((TextView) ltBestTimeView.findViewById(R.id.txtDate)).setText(bestTime.getDate());
        }

        ((TextView) ltBestTimeView.findViewById(R.id.txtMeetName)).setText(bestTime.getMeetName());
    }

    /**
     * Applies the remembered open or closed state without animation during binding. A result with
     * no best time is forced closed and dropped from entryExpandItems, so it cannot reopen later.
     */
    private void setEntryHeaderVisibility(MeetResult meetResult, View ltEntryList, View icToggle) {
        if(meetResult.getPreviousBestTime() == null){
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
            ltEntryList.setVisibility(View.GONE);
            entryExpandItems.remove(String.valueOf(meetResult.getId()));
            return;
        }
        if(entryExpandItems.contains(String.valueOf(meetResult.getId()))){
            ltEntryList.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
        }else{
            ltEntryList.setVisibility(View.GONE);
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
        }
    }

    /**
     * Count comes from the last grouped event, not from a live read of its result list.
     */
    @Override
    public int getItemCount() {
        return totalMeetResults;
    }

    /**
     * Ids are just positions, so they follow an item's place in the list rather than the result
     * itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown event and sorts its results in place by final place, so positions in
     * onBindViewHolder follow that order; the count is fixed here and redraw is requested.
     */
    public void groupMeetResults(MeetEvent meetEvent) {
        this.meetEvent = meetEvent;
        this.meetEvent.sortMeetResultsByFinalPlace();
        totalMeetResults = meetEvent.getMeetResults().size();
        notifyDataSetChanged();
    }

    public MeetResultEventSwimmerAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetResultEventSwimmerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up every cell once per inflated row so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView txtName;
        TextView txtPTS;
        TextView txtFinalTime;
        TextView txtPrelimTime;
        TextView txtSeedTime;
        TextView txtHL;
        TextView txtAge;
        TextView txtPrelimPlace;
        TextView txtFinalPlace;
        LinearLayout ltEntryList;
        View ltTitle;
        View icToggle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            txtName = (TextView) rootView.findViewById(R.id.txtName);
            txtPTS = (TextView) rootView.findViewById(R.id.txtPTS);
            txtFinalTime = (TextView) rootView.findViewById(R.id.txtFinalTime);
            txtPrelimTime = (TextView) rootView.findViewById(R.id.txtPrelimTime);
            txtSeedTime = (TextView) rootView.findViewById(R.id.txtSeedTime);
            txtHL = (TextView) rootView.findViewById(R.id.txtHL);
            txtAge = (TextView) rootView.findViewById(R.id.txtAge);
            txtPrelimPlace = (TextView) rootView.findViewById(R.id.txtPrelimPlace);
            txtFinalPlace = (TextView) rootView.findViewById(R.id.txtFinalPlace);
            ltEntryList = (LinearLayout) rootView.findViewById(R.id.ltEntryList);
            ltTitle = rootView.findViewById(R.id.ltTitle);
            icToggle = rootView.findViewById(R.id.icToggle);
            ltTitle = rootView.findViewById(R.id.ltTitle);
        }

    }

    /**
     * Callback the owner registers through setListener to receive a tapped meet result.
     */
    public interface MeetResultEventSwimmerAdapterListener {
        void onMeetResultClicked(MeetResult meetResult);
    }
}
