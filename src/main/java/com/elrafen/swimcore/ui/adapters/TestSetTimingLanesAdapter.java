/*
 * Splits an ordered list of race lane assignments into pages of at most four lanes and shows them
 * in a ViewPager, two lanes in an upper panel and two in a lower one. bindLaneData builds the
 * LaneQuadrant groups, sorting by team name in relay races. instantiateItem inflates or reuses one
 * layout per group and fills each lane slot through getLaneView. getLaneView binds the assignment,
 * lap and split settings, and a listener that passes lane events on to the adapter's listener.
 * Lane views with assignments are collected in allLanes by tag so getLaneAt can find them later.
 * bindLaneData must run before the pager asks for a count, because laneQuadrants stays null until
 * then.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimingIndividualLaneView;
import com.elrafen.swimcore.ui.views.TestSetTimingLaneView;
import com.elrafen.swimcore.ui.views.TestSetTimingRelayTeamLaneView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSetTimingLanesAdapter extends PagerAdapter {
    private final Context currentContext;
    /**
     * One entry per pager page, in page order; null until bindLaneData runs.
     */
    private List<LaneQuadrant> laneQuadrants;
    /**
     * Caches the inflated page for each quadrant, so showing a page again reuses the same view and
     * its lane children. Keys compare by identity, because LaneQuadrant does not override equals
     * or hashCode.
     */
    private Map<LaneQuadrant, ViewGroup> laneViewMap;
    private int splitDistance;
    /**
     * Lane views that have a non-empty assignment, with at most one view per tag (case ignored).
     */
    private List<TestSetTimingLaneView> allLanes;
    private boolean isRacesStarted;
    private int totalLaps;

    /**
     * Pages survive the refresh only if getItemPosition still finds their cached view among the
     * current quadrants.
     */
    public void clear(){
        notifyDataSetChanged();
    }

    public void restore(){
        notifyDataSetChanged();
    }

    /**
     * Example: 10 assignments give 10/4 = 2 with remainder 2, so 3 quadrants holding 4, 4 and 2
     * lanes. allLanes is reset here and filled again as pages are instantiated.
     */
    public void bindLaneData(List<RMEventAssignment> lanes){
        allLanes = new ArrayList<>();

        totalLanes = lanes.size();
        laneQuadrants = new ArrayList<>();

        int quardrants = totalLanes /4;
        if(totalLanes %4 >0){
            quardrants++;
        }

        if(!isIndividualTimeRace) {
            // Sorts the caller's list in place, so the caller sees the new order too.
            Collections.sort(lanes, new Comparator<RMEventAssignment>() {
                @Override
                public int compare(RMEventAssignment o1, RMEventAssignment o2) {
                    return o1.getTeamName().compareToIgnoreCase(o2.getTeamName());
                }
            });
        }

        for(int qIndex = 0;qIndex<quardrants;qIndex++){
            LaneQuadrant laneQuadrant = new LaneQuadrant();

            for(int laneIndex = 0; laneIndex<4; laneIndex++){
                // Example: quadrant 2, slot 1 reads assignment 2*4+1 = 9; the break stops the last
                // quadrant at the final assignment.
                int fullLaneIndex = qIndex * 4 + laneIndex;
                if(fullLaneIndex >= totalLanes){
                    break;
                }
                RMEventAssignment lane = lanes.get(fullLaneIndex);
                laneQuadrant.appendLane(lane);
            }
            laneQuadrants.add(laneQuadrant);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds up to four assignments for one page, in slot order: slots 0 and 1 go to the upper
     * panel, slots 2 and 3 to the lower one.
     */
    static class LaneQuadrant{
        private List<RMEventAssignment> assignments = new ArrayList<>();
        public void appendLane(RMEventAssignment assignment){
            assignments.add(assignment);
        }

        public RMEventAssignment getLaneAssignment(int index){
            return assignments.get(index);
        }

        public int getTotalLanes(){
            return assignments.size();
        }

        public List<RMEventAssignment> getAssignments(){
            return assignments;
        }
    }

    public List<TestSetTimingLaneView> getAllLanes(){
        return allLanes;
    }

    /**
     * Returns null until at least one page has been instantiated. A lane is matched by its view
     * tag, ignoring case: the member id in an individual race, else the team name.
     */
    public TestSetTimingLaneView getLaneAt(int quadrantIndex, int laneIndexInQuadrant){
        if(allLanes == null || allLanes.size() == 0 || laneQuadrants == null || laneQuadrants.size() == 0){
            return null;
        }
        // Indices are not range-checked; an index past the quadrant list or its lanes throws from
        // List.get.
        LaneQuadrant quadrant =  laneQuadrants.get(quadrantIndex);
        RMEventAssignment laneAssignment = quadrant.getLaneAssignment(laneIndexInQuadrant);
        String assignmentTag = isIndividualTimeRace ? String.valueOf(laneAssignment.getMemberId()) : laneAssignment.getTeamName();
        for (TestSetTimingLaneView assignment : allLanes){
            if(((String)assignment.getTag()).equalsIgnoreCase(assignmentTag)){
                return assignment;
            }
        }
        return null;
    }

    private boolean isIndividualTimeRace;
    public TestSetTimingLanesAdapter(Context context, int totalLaps, boolean isIndividualTimeRace, int splitDistance) {
        this.currentContext = context;
        this.totalLaps = totalLaps;
        this.isIndividualTimeRace = isIndividualTimeRace;
        allLanes = new ArrayList<>();
        this.splitDistance = splitDistance;
        laneViewMap = new HashMap<>();
    }

    private TestSetTimingLaneView getLaneView(ViewGroup parentLanePanel, int laneIndex, int totalLanes, final RMEventAssignment assignment){
        TestSetTimingLaneView laneView;

        // Only a quadrant with a single lane uses the full width; the parameter here is the lane
        // count of this quadrant, not the adapter's field.
        boolean isCenterZone = totalLanes == 1;
        // the second lane of a panel sits after the child at index 1
        int displayChildIndex = laneIndex != 0 ? laneIndex + 1 : laneIndex;
        if(isIndividualTimeRace) {
            laneView = (TestSetTimingIndividualLaneView) parentLanePanel.getChildAt(displayChildIndex);
        }else{
            laneView = (TestSetTimingRelayTeamLaneView) parentLanePanel.getChildAt(displayChildIndex);
        }

        // Filler slots pass a null assignment; they keep whatever tag the reused view already
        // carried.
        laneView.setAssignment(assignment);
        if(assignment!=null) {
            laneView.setTag(isIndividualTimeRace ? String.valueOf(assignment.getMemberId()) : assignment.getTeamName());
        }
        laneView.setTotalLaps(totalLaps);
        laneView.setSplitDistance(splitDistance);

        // A new listener replaces the old one on every bind and captures this assignment, so
        // events report the assignment bound most recently. setListener must have been called
        // before lane events fire, because each callback dereferences getListener().
        laneView.setLaneViewListener(new TestSetTimingLaneView.TestSetTimingLaneViewListener() {
            @Override
            public void onLaneSelectionChanged(boolean isSelectedAll) {

            }

            @Override
            public void onLapsCompleted(int time) {
                getListener().onLapsCompleted(assignment);
            }

            @Override
            public void onLapCompleted(int remainingTime, int lapIndex) {
                getListener().onLapCompleted(assignment, lapIndex);
            }

            @Override
            public void onLapStopped(int remainingTime, int lapIndex) {
                getListener().onLapStopped(assignment, lapIndex);
            }

            @Override
            public void onLapResumed(int remainingTime, int lapIndex) {
                getListener().onLapResumed(assignment, lapIndex);
            }

            @Override
            public void onSplitDisplaySettingsChanged() {
                getListener().onSplitDisplaySettingsChanged();
            }

            @Override
            public void onLapUndone(int lapIndex) {
                getListener().onLapUndone(lapIndex);
            }

            @Override
            public boolean onLayoutInfoClicked(int lane, int lapIndex, UISwimObject swimObject) {
                // The listener's answer is passed straight back to the lane view.
                return getListener().onLayoutInfoClicked(lane,lapIndex, swimObject);
            }

            @Override
            public void onKeyUp(KeyEvent event) {
                getListener().onKeyUp(event);
            }
        });

        // Zero width plus a weight makes lanes share the panel: one lane takes weight 1, two lanes
        // take 0.5 each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = isCenterZone? 1f:0.5f;
        laneView.setLayoutParams(params);

        appendLane(laneView);
        return laneView;
    }

    /**
     * Instantiating a page again binds the same views a second time, so the tag check stops
     * duplicates; the first view stored for a tag is kept.
     */
    private void appendLane(TestSetTimingLaneView laneView){
        if(laneView.isEmptyLane()){
            return;
        }
        for (TestSetTimingLaneView lane : allLanes){
            if(((String)laneView.getTag()).equalsIgnoreCase((String)lane.getTag())){
                return;
            }
        }
        allLanes.add(laneView);
    }

    /**
     * Count of all assignments from the last bindLaneData, across every page.
     */
    private int totalLanes;
    public int getTotalLanes() {
        return totalLanes;
    }

    private TestSetTimingLanesAdapterListener listener;
    public TestSetTimingLanesAdapterListener getListener() {
        return listener;
    }

    public void setListener(TestSetTimingLanesAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Lane events arrive here with the assignment captured when the lane view was bound.
     */
    public interface TestSetTimingLanesAdapterListener{
        void onLapsCompleted(RMEventAssignment assignment);
        void onLapCompleted(RMEventAssignment assignment, int lapIndex);
        void onLapStopped(RMEventAssignment assignment, int lapIndex);
        void onLapResumed(RMEventAssignment assignment, int lapIndex);
        void onSplitDisplaySettingsChanged();
        void onLapUndone(int lapIndex);
        boolean onLayoutInfoClicked(int lane, int lapIndex, UISwimObject swimObject);

        void onKeyUp(KeyEvent event);

        void onLaneSelectionChanged(boolean isSelectedAll, RMEventAssignment selectedAssignment);
    }


    public boolean isRacesStarted() {
        return isRacesStarted;
    }

    /**
     * Read only in instantiateItem, so it affects only pages instantiated after the change.
     */
    public void setRacesStarted(boolean racesStarted) {
        isRacesStarted = racesStarted;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LaneQuadrant laneQuadrant = laneQuadrants.get(position);
        // Reuse keeps timing state held in the lane views when a page is destroyed and shown
        // again.
        ViewGroup view = laneViewMap.get(laneQuadrant);
        if(view == null) {
            int layout = isIndividualTimeRace ? R.layout.race_timing_individual_lane_sub_item : R.layout.race_timing_relay_lane_sub_item;
            LayoutInflater inflater = LayoutInflater.from(currentContext);
            view = (ViewGroup) inflater.inflate(layout, container, false);
            laneViewMap.put(laneQuadrant, view);
        }
        // destroyItem removes the cached view from the container, so it has no parent when it is
        // added back here.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        final ViewGroup upperPanel = view.findViewById(R.id.ltUpperLanes);
        final ViewGroup lowerPanel = view.findViewById(R.id.ltLowerLanes);
        final int totalLanesInQuadrant = laneQuadrant.getTotalLanes();
        // With three or four lanes the lower panel is shown and the upper one takes half the
        // height; otherwise the upper panel fills the page.
        if(totalLanesInQuadrant>2){
            lowerPanel.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)upperPanel.getLayoutParams();
            params.weight = 0.5f;
            upperPanel.setLayoutParams(params);
        }else{
            lowerPanel.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)upperPanel.getLayoutParams();
            params.weight = 1f;
            upperPanel.setLayoutParams(params);
        }

        View lane2 = upperPanel.findViewById(R.id.lane2);
        View sep2 = upperPanel.findViewById(R.id.sep2);
        // A single-lane quadrant hides the second upper lane and its separator, leaving one lane
        // view across the width.
        lane2.setVisibility(totalLanesInQuadrant == 1 ? View.GONE:View.VISIBLE);
        sep2.setVisibility(totalLanesInQuadrant == 1 ? View.GONE:View.VISIBLE);

        // All four slots are visited. Example: with 3 lanes, slots 0 to 2 get assignments and slot
        // 3 is bound with null and put in displaying mode.
        for(int laneIndex = 0;laneIndex<4; laneIndex++){
            ViewGroup panelLayout = laneIndex< 2 ? upperPanel : lowerPanel;
            if(laneIndex < totalLanesInQuadrant) {
                TestSetTimingLaneView laneView = getLaneView(panelLayout, laneIndex%2, totalLanesInQuadrant, laneQuadrant.getLaneAssignment(laneIndex));
                laneView.setLaneIndexInPage(laneIndex);
                laneView.setLaneSize(totalLanesInQuadrant == 1);
                if(totalLanesInQuadrant>2){
                    laneView.setViewInQuadrant();
                }
                // Once races have started, lanes in prepare mode show data and the others show
                // lane info. Before the start, every lane shows data with the first flag false.
                if (isRacesStarted) {
                    if (laneView.isLaneInPrepareMode()) {
                        laneView.showData(true, true);
                    } else {
                        laneView.showLaneInfo();
                    }
                } else {
                    laneView.showData(false, true);
                }
            } else {
                TestSetTimingLaneView lane = getLaneView(panelLayout, laneIndex%2, totalLanesInQuadrant, null);
                lane.setLaneViewDisplayingMode(true);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Compares by identity against the cached views. After a rebind creates new quadrants, old
        // pages match nothing and return POSITION_NONE, so the pager destroys and rebuilds them.
        for (int i = 0; i < laneQuadrants.size(); i++) {
            if (laneViewMap.get(laneQuadrants.get(i)) == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Throws if called before bindLaneData, since laneQuadrants is still null.
        return laneQuadrants.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public int getNumberOfLanes(int viewIndex) {
        // Lane count on one page, from 1 to 4.
        return laneQuadrants.get(viewIndex).getTotalLanes();
    }

    public void setTotalLaps(int totalLaps) {
        // Applied only when a lane view is next bound in getLaneView; views already shown keep
        // their value.
        this.totalLaps = totalLaps;
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the root view and its two lane panels, found by the same ids that instantiateItem
         * uses.
         */
        View rootView;
        LinearLayout ltUpperLanes;
        LinearLayout ltLowerLanes;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.ltUpperLanes = rootView.findViewById(R.id.ltUpperLanes);
            this.ltLowerLanes = rootView.findViewById(R.id.ltLowerLanes);
        }
    }
}
