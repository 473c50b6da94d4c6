/*
 * A single timing lane for a test set: it records lap splits into a list backed by a split-times
 * adapter, shows the running elapsed time, and reports lap, stop, undo, resume and display changes
 * to a listener. Most controls come in pairs (two lap buttons, two distance labels, two
 * elapsed-time texts, two status icons) that are updated together, so both layout variants stay in
 * step. The caller sets the assignment, total laps, split distance and lane size, then calls
 * prepareSplitsView to build the adapter, ready to seed the elapsed time, and invalidateView with
 * a lane status to pick the prepare, running, pause or finish rendering. While running,
 * updateSplitTime pushes the elapsed time, and each lap split is that elapsed value minus the sum
 * of the splits already recorded. The isRaceRunning and isStopped flags gate the lap and stop
 * buttons and the volume keys.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.SplitDistanceConfig;
import com.elrafen.ondeck.ui.adapters.TestSetTimingLaneSplitTimesAdapter;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

import java.util.List;

/**
 * Keeps no timer of its own: elapsed time arrives only through updateSplitTime, and lap state
 * lives in currentLap plus the adapter's split list.
 */
public class TestSetTimingLaneSplitView extends BaseView {
    private TextView lblDistance2;
    private TextView txtTimeElapsed2;
    private TextView lblDistance;
    private TextView txtTimeElapsed;
    private ODCompoundCenterButton btnLap2;
    private ODCompoundCenterButton btnLap;
    private RecyclerView lstSplitTimes;
    private TestSetTimingLaneSplitTimesAdapter adapter;
    /**
     * Zero means no lap limit: every check treats totalLaps == 0 as "keep offering another lap"
     * and never ends the race on a lap count.
     */
    private int totalLaps;
    /**
     * Cleared when the last lap is taken or the race is finished, and set again by resumeRacing;
     * while false, lap, stop and volume-key input is ignored.
     */
    private boolean isRaceRunning;
    /**
     * True only after a stop in split-distance mode; undo then resumes the race instead of
     * removing a lap.
     */
    private boolean isStopped;
    /**
     * Chooses the header variant in setLaneSize, is passed to the adapter when it is created, and
     * enables volume-key timing in processKeyEvent.
     */
    private boolean isExtended;
    /**
     * Latest elapsed time; it must be set by ready or updateSplitTime before a lap is taken,
     * because getLapSplitTime reads it.
     */
    private SplitTime currentSplitTime;
    private View borderResults2;
    private View borderResults;
    private LinearLayout ltComplete;
    private LinearLayout ltHeader;
    private LinearLayout ltHeaderLess;
    private View ltLaneTime;
    private View ltLaneTimeQuadrant;
    private LinearLayout ltStop;
    private TextView txtRaceStatus;
    private View icnRaceStatus;
    private View icnRaceStatus2;
    private View icnStopLap;
    private View btnStop;
    private View btnUndoLap;
    /**
     * Zero and non-zero take different paths: with zero, stop records a final split and finishes,
     * and undo removes the last row; with a positive value, stop pauses, and undo zeroes the row
     * in place.
     */
    private int splitDistance;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Number of laps recorded so far, which is also the adapter index that the next split is
     * written to.
     */
    private int currentLap;
    /**
     * Set by setViewInQuadrant and never cleared here; it swaps the lane-time block and the
     * completion layout for their compact quadrant forms.
     */
    private boolean isInQuadrantMode;
    private TestSetTimingLaneSplitViewListener splitViewListener;


    public TestSetTimingLaneSplitView(Context context) {
        super(context);
    }

    public TestSetTimingLaneSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initVariables() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // The layout is inflated with this view as its parent, so the returned view is this view
        // itself, and every lookup below searches its children.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.test_set_timing_lane_split_view, this);

        ltComplete = (LinearLayout)view.findViewById(R.id.ltComplete);
        btnLap = (ODCompoundCenterButton) view.findViewById(R.id.btnLap);
        btnLap.setButtonCaptionBold();
        btnLap2 = (ODCompoundCenterButton) view.findViewById(R.id.btnLap2);
        btnLap2.setButtonCaptionBold();
        lstSplitTimes = (RecyclerView) view.findViewById(R.id.lstSplitTimes);
        ltHeader = (LinearLayout)view.findViewById(R.id.ltHeader);
        ltHeaderLess = (LinearLayout)view.findViewById(R.id.ltHeaderLess);
        ltStop = (LinearLayout)view.findViewById(R.id.ltStop);
        lblDistance = (TextView)view.findViewById(R.id.lblDistance);
        lblDistance2 = (TextView)view.findViewById(R.id.lblDistance2);
        txtTimeElapsed = (TextView)view.findViewById(R.id.txtTimeElapsed);
        txtTimeElapsed2 = (TextView)view.findViewById(R.id.txtTimeElapsed2);
        txtRaceStatus = (TextView)view.findViewById(R.id.txtRaceStatus);
        borderResults2 = view.findViewById(R.id.borderResults2);
        borderResults = view.findViewById(R.id.borderResults);
        icnRaceStatus = view.findViewById(R.id.icnRaceStatus);
        icnRaceStatus2 = view.findViewById(R.id.icnRaceStatus2);
        ltLaneTime = view.findViewById(R.id.ltLaneTime);
        ltLaneTimeQuadrant = view.findViewById(R.id.ltLaneTimeQuadrant);

        // Both lap buttons get the same setup and the same guarded listener, so either layout
        // variant can record a lap.
        btnLap.stretchCaptionWrapContent();
        btnLap.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Taps before the race starts, after it ends or while paused are dropped here, so
                // onLapButtonClicked only runs during a live race.
                if(isStopped || isRaceRunning == false) return;
                onLapButtonClicked();
            }
        });
        btnLap2.stretchCaptionWrapContent();
        btnLap2.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if(isStopped || isRaceRunning == false) return;
                onLapButtonClicked();
            }
        });

        icnStopLap = view.findViewById(R.id.icnStopLap);
        btnStop = view.findViewById(R.id.btnStop);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isStopped || isRaceRunning == false) return;
                onStopButtonClicked();
            }
        });
        btnUndoLap = view.findViewById(R.id.btnUndoLap);
        // Undo has no running guard because onUndoLapButtonClicked itself handles the stopped and
        // finished cases by resuming.
        btnUndoLap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUndoLapButtonClicked();
            }
        });

        // One listener shared by both change buttons, so either one advances the display setting
        // by a single step.
        View.OnClickListener changeSplitDisplayListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSplitDisplaySettings();
            }
        };

        view.findViewById(R.id.btnChangeSplitDisplay).setOnClickListener(changeSplitDisplayListener);
        view.findViewById(R.id.btnChangeSplitDisplay2).setOnClickListener(changeSplitDisplayListener);

        return view;
    }

    @Override
    public void show() {
        // Only the stop flag is cleared; isRaceRunning is left as it was, so the lap buttons
        // become visible but still ignore taps until the race is marked running.
        isStopped = false;
        ltComplete.setVisibility(View.GONE);
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);
    }
    /**
     * While null, lap taps, completed rendering and resuming all return early.
     */
    protected RMEventAssignment assignment;
    public void setAssignment(RMEventAssignment assignment){
        this.assignment = assignment;

    }

    public void prepareSplitsView(){
        // The adapter is built only on the first call, so isExtended, assignment, totalLaps and
        // splitDistance must be set before it; later changes to them do not reach the adapter
        // through this method.
        if(adapter == null){
            SplitDistanceConfig splitDistanceConfig = ApplicationDataManager.restoreSplitDistanceConfig();
            adapter = new TestSetTimingLaneSplitTimesAdapter(getActivity(), isExtended, assignment, totalLaps);
            adapter.setRunningDisplayMode(splitDistanceConfig.getSplitDisplayConfig() == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY);
            // The column label reads "DIST." in running display mode and "#" otherwise; the same
            // rule is repeated in both display-change methods.
            lblDistance.setText(splitDistanceConfig.getSplitDisplayConfig() == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
            lblDistance2.setText(splitDistanceConfig.getSplitDisplayConfig() == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");

            lstSplitTimes.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getContext());
            lstSplitTimes.setLayoutManager(layoutManager);

            lstSplitTimes.setAdapter(adapter);

            adapter.setSplitDistance(splitDistance);
            adapter.bindSplitTimes();
        }
    }


    /**
     * Colors the headers and lap buttons green for an assigned lane and in the unselected colors
     * otherwise; it changes no timing state.
     */
    public void setStatus(boolean isAssigned){
        if(isAssigned){
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.runmeet_race_timing_splits_header));
            ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.runmeet_race_timing_splits_header));
            btnLap.setBackgroundColorResourceId(R.color.primary_green);
            btnLap2.setBackgroundColorResourceId(R.color.primary_green);
        } else {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            btnLap.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);
            btnLap2.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);
        }

    }


    public boolean isRaceRunning() {
        return isRaceRunning;
    }

    public void setIsRaceRunning(boolean isRaceRunning) {
        this.isRaceRunning = isRaceRunning;
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    public TestSetTimingLaneSplitViewListener getSplitViewListener() {
        return splitViewListener;
    }

    public void setSplitViewListener(TestSetTimingLaneSplitViewListener splitViewListener) {
        this.splitViewListener = splitViewListener;
    }

    public void ready() {
        // Starts the elapsed time at a fresh SplitTime so that a first lap taken before any update
        // still has a value to subtract from.
        currentSplitTime = new SplitTime();
    }

    /**
     * Any status other than these four leaves the view unchanged.
     */
    public void invalidateView(Constants.RACE_LANE_STATUS currentStatus) {
        if(currentStatus == Constants.RACE_LANE_STATUS.PREPARE) {
            setPrepareView();
        }else if(currentStatus == Constants.RACE_LANE_STATUS.FINISH) {
            renderCompletedRace();
        }else if(currentStatus == Constants.RACE_LANE_STATUS.RUNNING) {
            setRunningView();
        }else if(currentStatus == Constants.RACE_LANE_STATUS.PAUSE) {
            setStopView();
        }
    }

    private void setPrepareView() {
        txtTimeElapsed.setText("00:00.00");
        txtTimeElapsed2.setText("00:00.00");
        btnLap.setButtonCaption("LAP 1");
        btnLap2.setButtonCaption("LAP 1");
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);
        ltComplete.setVisibility(View.GONE);
        btnLap.setStatus(true);
        btnLap.hideLeftIcon();
        ltStop.setVisibility(View.VISIBLE);
        btnLap.setBackgroundColorResourceId(R.color.primary_green);
        btnLap2.setBackgroundColorResourceId(R.color.primary_green);
        UIHelper.setImageBackground(icnStopLap,UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_red));
        setButtonUndoLapStatus(false);
    }


    /**
     * Resets only the lap counter and the controls; splits already held by the adapter are not
     * cleared here.
     */
    public void prepareStartRace(int totalLaps) {
        setTotalLaps(totalLaps);
        currentLap = 0;
        setPrepareView();
    }

    private void setRunningView() {
        setButtonUndoLapStatus(true);
        // Called before the lap-limit check so the result border reflects isRaceRunning as it was
        // on entry; the second call below repeats it after the flag is cleared.
        setBorderResults();
        adapter.notifyDataSetChanged();
        // For example, with totalLaps 4 and currentLap 2 the caption reads "LAP 3"; at currentLap
        // 4 the buttons hide and the lane shows as completed.
        if(totalLaps == 0 || currentLap < totalLaps){
            btnLap.setVisibility(View.VISIBLE);
            btnLap2.setVisibility(View.VISIBLE);
            btnLap.setButtonCaption(String.format("LAP %d", currentLap + 1));
            btnLap2.setButtonCaption(String.format("LAP %d", currentLap + 1));
        } else {
            btnLap.setVisibility(View.GONE);
            btnLap2.setVisibility(View.GONE);
            displayLayoutComplete();
            // Clearing the flag here stops further lap input and makes the later setBorderResults
            // show the result border.
            isRaceRunning = false;
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
            UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            setBorderResults();
        }

    }

    public void onLapButtonClicked() {
        // A null assignment or an already reached lap limit makes this do nothing, which also
        // covers volume-key laps.
        if(assignment == null
                || (totalLaps > 0 && currentLap >= totalLaps)) return;

        // The split is written at the current index before the counter moves on, so after the
        // third lap splits sit at indexes 0, 1 and 2 and currentLap is 3.
        SplitTime lapSplit = getLapSplitTime();
        adapter.setSplitTime(currentLap, lapSplit);
        currentLap++;
        setRunningView();
        if(getSplitViewListener() != null) {
            getSplitViewListener().onLapCompleted(currentLap);
        }
        // The per-lap callback always comes first, and the all-laps callback follows only when a
        // lap limit exists and has just been reached.
        if(totalLaps != 0 && currentLap >= totalLaps) {
            if (getSplitViewListener() != null) {
                getSplitViewListener().onLapsCompleted();
            }
            renderCompletedRace();
            setBorderResults();
        }
        // Keeps the newest split row in sight after each lap.
        lstSplitTimes.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Sums every split held by the adapter and subtracts it from the current elapsed time. For
     * example, elapsed 9000 with splits 3000 and 2900 gives a new split of 3100. Rows zeroed by
     * undo add nothing to the sum.
     */
    private SplitTime getLapSplitTime() {
        int totalSplitTime = 0;
        for (SplitTime splitTime: adapter.getSplitTimes()) {
            totalSplitTime += splitTime.toPercentages();
        }
        return new SplitTime(currentSplitTime.toPercentages() - totalSplitTime);
    }

    public void updateSplitTime(SplitTime splitTime) {
        // Updates that arrive while not running are dropped, so the elapsed display freezes at the
        // moment of a stop or finish.
        if (isRaceRunning){
            currentSplitTime = splitTime;
            txtTimeElapsed.setText(UIHelper.getRaceLapTimeString(splitTime));
            txtTimeElapsed2.setText(UIHelper.getRaceLapTimeString(splitTime));

        }
    }

    public int getFinalSplitTime(){
        // Before a completed race this is the latest pushed elapsed time; after
        // renderCompletedRace it is the adapter's final time.
        return currentSplitTime.toPercentages();
    }

    public List<SplitTime> getLapSplitTimes() {
        return adapter.getSplitTimes();
    }

    /**
     * Pause rendering: the lap buttons hide, undo stays enabled so the stop can be reverted, and
     * the status shows as stopped.
     */
    private void setStopView() {
        setButtonUndoLapStatus(true);
        UIHelper.setImageBackground(icnStopLap, UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_gray));
        txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
        txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        displayLayoutComplete();
        btnLap.setVisibility(View.GONE);
        btnLap.setBackgroundColorResourceId(R.color.run_meet_stopped_state);
        btnLap2.setVisibility(View.GONE);
        btnLap2.setBackgroundColorResourceId(R.color.run_meet_stopped_state);
        setBorderResults();
    }

    private void onStopButtonClicked() {
        // With a split distance the stop only pauses and keeps currentLap as it is; without one
        // the elapsed time since the last split becomes the final lap, and the race is finished
        // through both completion callbacks.
        if(splitDistance > 0){
            isStopped = true;
            setStopView();
            getSplitViewListener().onLapStopped(currentLap);
        }else{
            SplitTime lapSplit = getLapSplitTime();
            adapter.setSplitTime(currentLap, lapSplit);
            currentLap++;
            setRunningView();
            if(getSplitViewListener() != null) {
                getSplitViewListener().onLapCompleted(currentLap);
            }
            if (getSplitViewListener() != null) {
                getSplitViewListener().onLapsCompleted();
            }
            // Cleared after setRunningView, so with no lap limit setRunningView still shows the
            // next lap caption before renderCompletedRace hides the buttons.
            isRaceRunning = false;
            renderCompletedRace();
            setBorderResults();
        }
        lstSplitTimes.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void onUndoLapButtonClicked() {
        // Undo after a stop reverts the stop itself and leaves the recorded laps untouched.
        if(isStopped){//player wants to undo stop then resume racing
            resumeRacing();
        }else {
            // Nothing to undo with no laps recorded.
            if(currentLap == 0){
                return;
            }
            currentLap--;
            // Without a split distance the last row is removed; with one, the row stays and its
            // time is set to zero, so the row count stays fixed.
            if(splitDistance == 0){
                adapter.undoSplitTime();
            }else{
                adapter.setSplitTime(currentLap, new SplitTime(0));
            }
            adapter.notifyDataSetChanged();

            // The caption names the lap that will be taken next; undoing from 3 laps to 2, for
            // example, shows "LAP 3".
            if(currentLap > 0) {
                btnLap.setButtonCaption(String.format("LAP %d", currentLap + 1));
                btnLap2.setButtonCaption(String.format("LAP %d", currentLap + 1));
            }else {
                btnLap.setButtonCaption("LAP 1");
                btnLap2.setButtonCaption("LAP 1");
            }

            // If the race had already ended, for example after the last lap, the undo also brings
            // the race back to running.
            if(isRaceRunning){//already running then unlap
                getSplitViewListener().onLapUndone(currentLap);
            } else {//player wants to undo stop, just resume racing again
                resumeRacing();
            }
        }
        lstSplitTimes.scrollToPosition(adapter.getItemCount() - 1);
    }

    public boolean isStopped() {
        return isStopped;
    }

    /**
     * Hides the lap buttons, shows the completion layout and marks the adapter completed. The
     * status reads "stopped" when the lane was paused and "completed" otherwise.
     */
    public void renderCompletedRace() {
        if(assignment == null) return;

        btnLap.setVisibility(View.GONE);
        btnLap2.setVisibility(View.GONE);
        displayLayoutComplete();
        if(isStopped) {
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
            UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        }else{
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
            UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
        }

        UIHelper.setImageBackground(icnStopLap,UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_gray));
        adapter.setRaceCompleted(true);
        adapter.notifyDataSetChanged();
        // The elapsed value is replaced by the adapter's final time, so the display and
        // getFinalSplitTime agree with the recorded splits.
        currentSplitTime = new SplitTime(adapter.getFinalTime());
        txtTimeElapsed.setText(UIHelper.getRaceLapTimeString(currentSplitTime));
        txtTimeElapsed2.setText(UIHelper.getRaceLapTimeString(currentSplitTime));

    }

    private void setButtonUndoLapStatus(boolean isEnable) {
        btnUndoLap.setEnabled(isEnable);
        // A disabled undo button is dimmed rather than hidden, so the layout does not shift.
        btnUndoLap.setAlpha(isEnable ? 1f : 0.65f);
    }

    /**
     * Sets both flags back to a live race, restores the lap buttons and the red stop icon,
     * notifies the listener with the unchanged lap count, and lets the adapter leave its completed
     * state.
     */
    private void resumeRacing() {
        if(assignment == null ) return;
        isStopped = false;
        isRaceRunning = true;
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);
        ltComplete.setVisibility(View.GONE);
        btnLap.setStatus(true);
        btnLap.setBackgroundColorResourceId(R.color.primary_green);
        btnLap2.setStatus(true);
        btnLap2.setBackgroundColorResourceId(R.color.primary_green);
        UIHelper.setImageBackground(icnStopLap,UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_red));
        getSplitViewListener().onLapResumed(currentLap);
        setBorderResults();
        adapter.setRaceCompleted(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The result border is hidden during a live race and shown otherwise; callers invoke this
     * after changing isRaceRunning.
     */
    public void setBorderResults(){
        borderResults.setVisibility(isRaceRunning ? View.INVISIBLE : View.VISIBLE);
        borderResults2.setVisibility(isRaceRunning ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * The extended lane indents the result border 30dp on each side and shows the full header; the
     * compact lane shows the smaller header and, unless in quadrant mode, the lane-time block.
     */
    public void setLaneSize(boolean isExtended){
        this.isExtended = isExtended;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) borderResults.getLayoutParams();
        if(isExtended){
            params.setMargins((int) UIHelper.dpToPixel(30), 0, (int) UIHelper.dpToPixel(30), 0);
        }else{
            params.setMargins(0, 0, 0, 0);
        }
        borderResults.setLayoutParams(params);

        ltHeader.setVisibility(isExtended ? View.VISIBLE : View.GONE);
        ltHeaderLess.setVisibility(isExtended ? View.GONE : View.VISIBLE);
        ltLaneTime.setVisibility(isExtended || isInQuadrantMode ? View.GONE : View.VISIBLE);
    }

    public boolean isInQuadrantMode() {
        return isInQuadrantMode;
    }

    /**
     * Switches to the quadrant lane-time block for good and shrinks the compact header to 26dp and
     * the stop row to 36dp.
     */
    public void setViewInQuadrant() {
        isInQuadrantMode = true;
        ltLaneTimeQuadrant.setVisibility(View.VISIBLE);
        ltLaneTime.setVisibility(View.GONE);
        LinearLayout.LayoutParams headerLp = (LinearLayout.LayoutParams) ltHeaderLess.getLayoutParams();
        headerLp.height = (int) UIHelper.dpToPixel(26);
        ltHeaderLess.setLayoutParams(headerLp);

        LinearLayout.LayoutParams stopLp = (LinearLayout.LayoutParams) ltStop.getLayoutParams();
        stopLp.height = (int) UIHelper.dpToPixel(36);
        ltStop.setLayoutParams(stopLp);
    }


    /**
     * In quadrant mode the full completion layout stays hidden and only the second status icon
     * marks the result.
     */
    private void displayLayoutComplete() {
        ltComplete.setVisibility(isInQuadrantMode ? View.GONE : View.VISIBLE);
        icnRaceStatus2.setVisibility(isInQuadrantMode ? View.VISIBLE : View.GONE);
    }

    private void changeSplitDisplaySettings(){
        // Advances the stored display setting by one step, relabels the column, saves the setting,
        // and then tells the listener; the adapter's display mode is not changed here, that
        // happens in updateSplitDisplaySettings.
        SplitDistanceConfig splitDistanceConfig = ApplicationDataManager.restoreSplitDistanceConfig();
        Constants.SPLIT_DISPLAY_CONFIG splitDisplayConfig = splitDistanceConfig.getSplitDisplayConfig().getNextValue();
        lblDistance.setText(splitDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
        lblDistance2.setText(splitDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
        splitDistanceConfig.setSplitDisplayConfig(splitDisplayConfig);
        ApplicationDataManager.persistSplitDistanceConfigData(splitDistanceConfig);
        getSplitViewListener().onSplitDisplaySettingsChanged();
    }

    /**
     * Unlike prepareSplitsView, this applies the given mode to an adapter that already exists, and
     * only relabels when none has been built yet.
     */
    public void updateSplitDisplaySettings(Constants.SPLIT_DISPLAY_CONFIG splitDisplayConfig){
        lblDistance.setText(splitDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
        lblDistance2.setText(splitDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");

        if(adapter != null) {
            adapter.setRunningDisplayMode(splitDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the entry's lap time with the recorded split at the index chosen by
     * getLastDeltaIndex. For example, an entry lap time of 3200 against a recorded 3100 gives 100;
     * with no usable index the result is 0.
     */
    public int getLatestLapDelta(){
        int lapDelta = 0;
        int lastDeltaIndex = getLastDeltaIndex();

        if(lastDeltaIndex >= 0) {
            lapDelta = assignment.getAssignment().getEntryLapTimeAtIndex(lastDeltaIndex) - adapter.getSplitTimes().get(lastDeltaIndex).toPercentages();
        }

        return lapDelta;
    }

    /**
     * Entry time minus the sum of every recorded split; for example, an entry time of 12000 with
     * splits totalling 9000 gives 3000. Rows zeroed by undo add nothing.
     */
    public int getDelta() {
        int totalInputs = 0;
        for (int y = 0; y < adapter.getSplitTimes().size(); y++) {
            totalInputs += adapter.getSplitTimes().get(y).toPercentages();
        }

        return assignment.getAssignment().getEntryTimeValue() - totalInputs;
    }

    public int getLastDelta(){
        int lastDelta = 0;
        int totalInputs = 0;
        // Computed only when the entry has exactly as many lap times as the adapter has rows;
        // otherwise the result is 0.
        if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() == adapter.getSplitTimes().size()) {
            int lastSplitIndex = -1;
            // Scans backward for the last row with a non-zero time, skipping rows that undo
            // zeroed.
            for (int x = adapter.getSplitTimes().size() - 1; x >= 0; x--) {
                if (adapter.getSplitTimes().get(x).toPercentages() > 0) {
                    lastSplitIndex = x;
                    break;
                }
            }

            if (lastSplitIndex >= 0) {
                for (int y = 0; y <= lastSplitIndex; y++) {
                    totalInputs += adapter.getSplitTimes().get(y).toPercentages();
                }
                // Compares the entry's split value at that index with the running total up to it.
                // For example, splits 3000 and 3100 against an entry split of 6200 at index 1 give
                // 100.
                lastDelta = (assignment.getAssignment().getEntrySplitTimeAtIndex(lastSplitIndex) - totalInputs);
            }
        }
        return lastDelta;
    }

    public int getLastDeltaIndex(){
        int lastSplitIndex = -1;
        // Same row-count condition and backward scan as getLastDelta. With four rows filled
        // through index 1 the result is 1; once the final row is filled the result is -1, so
        // getLatestLapDelta then returns 0.
        if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() == adapter.getSplitTimes().size()) {
            for (int x = adapter.getSplitTimes().size() - 1; x >= 0; x--) {
                if (adapter.getSplitTimes().get(x).toPercentages() > 0) {
                    lastSplitIndex = x;
                    if(lastSplitIndex < adapter.getSplitTimes().size() - 1)
                        return lastSplitIndex;
                    else
                        return -1;
                }
            }
        }
        return -1;
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }


    /**
     * Lap counts passed to these callbacks are the value after the change: after the first lap
     * onLapCompleted gets 1, and after undoing it onLapUndone gets 0.
     */
    public interface TestSetTimingLaneSplitViewListener{
        void onLapCompleted(int currentLap);
        void onLapStopped(int currentLap);
        void onLapUndone(int currentLap);
        void onLapResumed(int currentLap);
        void onLapsCompleted();
        void onSplitDisplaySettingsChanged();
        void onKeyUp(KeyEvent event);
    }

    public int getCurrentLap(){
        return currentLap;
    }

    @Override
    protected void processKeyEvent(KeyEvent event) {
        // Only an extended lane reacts to keys, and any key release vibrates once before the key
        // is checked.
        if(isExtended && event.getAction() == KeyEvent.ACTION_UP){
            UIHelper.vibrate(getContext(), 100);
            // Volume down takes a lap with the same guard as the lap buttons.
            if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN){
                if(isStopped || isRaceRunning == false) return;
                onLapButtonClicked();
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                // When no live race is in progress, volume up is handed to the listener instead of
                // stopping.
                if (isStopped || isRaceRunning == false) {
                    getSplitViewListener().onKeyUp(event);
                    return;
                }
                onStopButtonClicked();
            }
        }
    }


}
