package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrafen.core.utilities.StopWatchStatus;
import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SwimmerResultTimingDetail;
import com.elrafen.ondeck.entities.SwimmerResultTimingDetail.SwimmerSttInLane;
import com.elrafen.ondeck.entities.SwimmerTimingDetail;
import com.elrafen.ondeck.ui.draglistview.DragItemAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One lane of the test set stopwatch board. The swimmers of the lane are its rows, in the order
 * they are expected to finish; they are sent off one after the other, jumpInterval seconds apart,
 * in their start order (orderSwimmerInLane). The lane header's finish button times the next
 * swimmer to finish, the footer's skip and undo buttons skip that swimmer's lap or take back the
 * last finish or skip of the lane.
 */
public class TestSetTimingSwimmerAdapter extends DragItemAdapter<SwimmerTimingDetail, TestSetTimingSwimmerAdapter.ViewHolder> {

    /** Swim status sent with a result: a timed swim, a swim missed, a swim skipped. */
    private static final int SWIM_STATUS_COMPLETED = 0;
    private static final int SWIM_STATUS_MISSED = 1;
    private static final int SWIM_STATUS_SKIPPED = 2;

    public interface IEventTestSetAdapter {
        void checkShowOrHideBtnUndo(boolean isUndo);

        void completeThisLane(boolean isComplete);
    }

    private final Context context;
    private Constants.TEST_SET_TIMING_PASS_MODE passMode;
    private int jumpInterval;
    private int intervalTimeLap;
    private int laneNum;
    private int totalLaps;
    private boolean laneRemove;
    private int indexSwimmerUpdate = -1;
    private StopWatchStatus stopWatchStatus = StopWatchStatus.IDLE;
    private Handler handlerUI;
    private IEventTestSetAdapter eventTestSetAdapter;
    /** Swimmers whose last finish or skip can be taken back, newest last. */
    private final LinkedList<SwimmerTimingDetail> undoSwimmers = new LinkedList<>();
    private boolean completeThisLane;

    public TestSetTimingSwimmerAdapter(Context context, Constants.TEST_SET_TIMING_PASS_MODE passMode,
                                       int jumpInterval, int intervalTimeLap, int laneNum, int totalLaps) {
        super();
        this.context = context;
        this.passMode = passMode;
        this.jumpInterval = jumpInterval;
        this.intervalTimeLap = intervalTimeLap;
        this.laneNum = laneNum;
        this.totalLaps = totalLaps;
        setItemList(new ArrayList<>());
    }

    //region Settings

    public void setJumpInterval(int jumpInterval) {
        this.jumpInterval = jumpInterval;
    }

    public void setCurrentPassModeSetting(Constants.TEST_SET_TIMING_PASS_MODE passMode) {
        this.passMode = passMode;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    public void setIntervalTimeLap(int intervalTimeLap) {
        this.intervalTimeLap = intervalTimeLap;
    }

    public int getLaneNum() {
        return laneNum;
    }

    /** A renamed lane moves its swimmers, and every lap they have, to the new lane number. */
    public void setLaneNum(int laneNum) {
        this.laneNum = laneNum;
        for (SwimmerTimingDetail swimmer : mItemList) {
            swimmer.updateLaneForPracticeAttendee(laneNum);
        }
    }

    public boolean isLaneRemove() {
        return laneRemove;
    }

    public void setLaneRemove(boolean laneRemove) {
        this.laneRemove = laneRemove;
        notifyDataSetChanged();
    }

    public int getIndexSwimmerUpdate() {
        return indexSwimmerUpdate;
    }

    public void setIndexSwimmerUpdate(int indexSwimmerUpdate) {
        this.indexSwimmerUpdate = indexSwimmerUpdate;
    }

    public void setStopWatchStatus(StopWatchStatus stopWatchStatus) {
        this.stopWatchStatus = stopWatchStatus;
    }

    public void setHandlerUI(Handler handlerUI) {
        this.handlerUI = handlerUI;
    }

    public void setEventTestSetAdapter(IEventTestSetAdapter eventTestSetAdapter) {
        this.eventTestSetAdapter = eventTestSetAdapter;
    }

    //endregion

    //region Lane content

    /**
     * Writes the row order back to the attendees, 1-based, and the lane number too, since a row
     * dragged here may come from another lane.
     */
    public void updateOrderInLane() {
        for (int i = 0; i < mItemList.size(); i++) {
            SwimmerTimingDetail swimmer = mItemList.get(i);
            swimmer.updateOrderInLaneForPracticeAttendee(i + 1);
            swimmer.updateLaneForPracticeAttendee(laneNum);
        }
        notifyDataSetChanged();
    }

    /**
     * Registers the lap of a new swim for every swimmer of the lane. A swimmer that already holds
     * this lap (added when the lane was built) is left alone. A lap still waiting from before
     * (the swimmer never got to start it) is counted as missed. The send-off index is reset, so the
     * first swimmer leaves at the start of the new lap.
     */
    public void addLapForSwimmer(int lapNum, long swimId, long lapTimeOffSet, int swimSequence) {
        for (SwimmerTimingDetail swimmer : mItemList) {
            addLap(swimmer, lapNum, swimId, lapTimeOffSet, swimSequence);
        }
        indexSwimmerUpdate = -1;
        notifyDataSetChanged();
    }

    private void addLap(SwimmerTimingDetail swimmer, int lapNum, long swimId, long lapTimeOffSet, int swimSequence) {
        SwimmerResultTimingDetail last = swimmer.getLastLapResult();
        if (last != null && last.getLapNum() == lapNum && last.getSwimId() == swimId) {
            return;
        }
        for (SwimmerResultTimingDetail lap : swimmer.getListSwimmerResult()) {
            if (lap.getSwimmerSttInLane() == SwimmerSttInLane.BLANK
                    || lap.getSwimmerSttInLane() == SwimmerSttInLane.PREPARE) {
                lap.setSwimmerSttInLane(SwimmerSttInLane.MISS, totalLaps);
            }
        }
        // The status handed over is the one of the lap the swimmer is on: a swimmer still
        // swimming waits (BLANK) for the new lap, any other is ready (PREPARE).
        swimmer.addResultToListSwimmerResult(swimId, laneNum, lapNum, swimmer.getSwimmingLap(),
                lapTimeOffSet, swimSequence);
    }

    /** A swimmer picked from the unassigned pool joins the end of the lane with the current lap. */
    public void addSwimmerToLane(SwimmerTimingDetail swimmer, int lapNum, long swimId,
                                 long lapTimeOffSet, int swimSequence) {
        addLap(swimmer, lapNum, swimId, lapTimeOffSet, swimSequence);
        addItem(getItemCount(), swimmer);
        updateOrderInLane();
    }

    /** The swimmers in the order they are sent off. */
    private List<SwimmerTimingDetail> getStartOrderList() {
        List<SwimmerTimingDetail> list = new ArrayList<>(mItemList);
        Collections.sort(list, (o1, o2) -> o1.getOrderSwimmerInLane() - o2.getOrderSwimmerInLane());
        return list;
    }

    //endregion

    //region Timing

    /**
     * Sends off the swimmer at index (start order) for the current lap. A swimmer still in the
     * previous lap is marked to go on as soon as it finishes that one.
     */
    public void setCurrResultForSwimmer(int index, int currLapNum, int intervalTimeSwimmer) {
        List<SwimmerTimingDetail> startOrder = getStartOrderList();
        if (index < 0 || index >= startOrder.size() || laneRemove || isPausedOrIdle()) {
            return;
        }
        SwimmerTimingDetail swimmer = startOrder.get(index);
        SwimmerResultTimingDetail lap = findLap(swimmer, currLapNum);
        if (lap == null || swimmer.hasSwimmerComplete()) {
            return;
        }
        if (lap.getSwimmerSttInLane() == SwimmerSttInLane.PREPARE) {
            lap.setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLaps);
        } else if (lap.getSwimmerSttInLane() == SwimmerSttInLane.BLANK) {
            lap.setJumpWhenFinish(true);
        }
        LogUtils.i("OnDeck TestSet lane " + laneNum + " send-off " + index + " lap " + currLapNum
                + " every " + intervalTimeSwimmer + "s");
        refreshRow(swimmer);
    }

    private SwimmerResultTimingDetail findLap(SwimmerTimingDetail swimmer, int lapNum) {
        List<SwimmerResultTimingDetail> laps = swimmer.getListSwimmerResult();
        for (int i = laps.size() - 1; i >= 0; i--) {
            if (laps.get(i).getLapNum() == lapNum) {
                return laps.get(i);
            }
        }
        return null;
    }

    private boolean isPausedOrIdle() {
        return stopWatchStatus == StopWatchStatus.IDLE || stopWatchStatus == StopWatchStatus.PAUSED
                || stopWatchStatus == StopWatchStatus.STOPPED;
    }

    /** The swimmer expected at the wall next: the first row, in row order, that is swimming. */
    private SwimmerTimingDetail getNextFinishingSwimmer() {
        for (SwimmerTimingDetail swimmer : mItemList) {
            if (swimmer.isSwimming()) {
                return swimmer;
            }
        }
        return null;
    }

    /** Times the swimmer expected at the wall next; a tap with nobody swimming does nothing. */
    public void finishSwimmerInLane(long currLapTime, long currTotalTime, int intervalTimeSwimmer) {
        SwimmerTimingDetail swimmer = getNextFinishingSwimmer();
        if (swimmer == null || laneRemove || isPausedOrIdle()) {
            return;
        }
        SwimmerResultTimingDetail lap = swimmer.getSwimmingLap();
        lap.setLapTime();
        lap.setSwimmerSttInLane(SwimmerSttInLane.COMPLETE, totalLaps);
        LogUtils.i("OnDeck TestSet lane " + laneNum + " finish " + swimmer.getFullName()
                + " lap " + lap.getLapNum() + " time " + lap.getLapTime() + " at " + currTotalTime);
        endLap(swimmer, lap, currLapTime, intervalTimeSwimmer);
    }

    /** The swimmer expected at the wall next gets no time for this lap. */
    public void skipSwimmerInLane(long currLapTime, int intervalTimeSwimmer) {
        SwimmerTimingDetail swimmer = getNextFinishingSwimmer();
        if (swimmer == null || laneRemove || isPausedOrIdle()) {
            return;
        }
        SwimmerResultTimingDetail lap = swimmer.getSwimmingLap();
        lap.resetLapTime();
        lap.doSkip(totalLaps);
        endLap(swimmer, lap, currLapTime, intervalTimeSwimmer);
    }

    /**
     * After a finish or skip: the swimmer's next lap either starts at once (its send-off has
     * already passed) or waits for its send-off. The action is put on the undo stack, the passes
     * are settled and the lane is checked for completion.
     */
    private void endLap(SwimmerTimingDetail swimmer, SwimmerResultTimingDetail lap, long currLapTime,
                        int intervalTimeSwimmer) {
        lap.setContinueSwimmingAfterFinishingLap(false);
        SwimmerResultTimingDetail nextLap = getNextLap(swimmer, lap);
        if (nextLap != null && nextLap.getSwimmerSttInLane() == SwimmerSttInLane.BLANK) {
            int startIndex = getStartOrderList().indexOf(swimmer);
            boolean sendOffPassed = nextLap.isJumpWhenFinish()
                    || currLapTime >= (long) startIndex * intervalTimeSwimmer * 1000L;
            if (sendOffPassed) {
                nextLap.setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLaps);
                lap.setContinueSwimmingAfterFinishingLap(true);
            } else {
                nextLap.setSwimmerSttInLane(SwimmerSttInLane.PREPARE);
            }
        }

        swimmer.addResultToListSwimmerUndo(lap, isUndo -> { });
        undoSwimmers.addLast(swimmer);
        if (eventTestSetAdapter != null) {
            eventTestSetAdapter.checkShowOrHideBtnUndo(true);
        }

        settlePasses(swimmer);
        notifyDataSetChanged();
        checkCompleteLane();
    }

    private SwimmerResultTimingDetail getNextLap(SwimmerTimingDetail swimmer, SwimmerResultTimingDetail lap) {
        List<SwimmerResultTimingDetail> laps = swimmer.getListSwimmerResult();
        int index = laps.indexOf(lap);
        if (index >= 0 && index + 1 < laps.size()) {
            return laps.get(index + 1);
        }
        return null;
    }

    /**
     * A pass is settled once none of the swimmers in it is still swimming. In start order mode
     * the rows go back to the start order; in finish order mode the order they finished in
     * becomes the start order of the next laps.
     */
    private void settlePasses(SwimmerTimingDetail finished) {
        if (!finished.isOnSwap()) {
            return;
        }
        finished.setOnSwap(false);
        for (SwimmerTimingDetail swimmer : mItemList) {
            if (swimmer.isOnSwap() && swimmer.isSwimming()) {
                return;
            }
        }
        for (SwimmerTimingDetail swimmer : mItemList) {
            swimmer.setOnSwap(false);
        }
        if (passMode == Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER) {
            updateOrderInLane();
        } else {
            List<SwimmerTimingDetail> startOrder = getStartOrderList();
            mItemList.clear();
            mItemList.addAll(startOrder);
        }
    }

    /**
     * The swimmer at position passes the one ahead of it: the two rows swap, so the next finish
     * goes to the passing swimmer.
     */
    private void passSwimmer(int position) {
        if (position <= 0 || position >= mItemList.size() || isPausedOrIdle()) {
            return;
        }
        SwimmerTimingDetail passing = mItemList.get(position);
        SwimmerTimingDetail passed = mItemList.get(position - 1);
        if (!passing.isSwimming() || !passed.isSwimming()) {
            return;
        }
        passing.setOnSwap(true);
        passed.setOnSwap(true);
        Collections.swap(mItemList, position, position - 1);
        notifyItemMoved(position, position - 1);
        notifyItemRangeChanged(position - 1, 2);
    }

    /**
     * Takes back the last finish or skip of the lane: that lap is swimming again (a skip older
     * than one send-off interval resumes, a newer one goes back to what it was), and a next lap
     * started by it waits again.
     */
    public void undoSwimmerResultInLane() {
        SwimmerTimingDetail swimmer = undoSwimmers.pollLast();
        if (swimmer == null) {
            if (eventTestSetAdapter != null) {
                eventTestSetAdapter.checkShowOrHideBtnUndo(false);
            }
            return;
        }
        SwimmerResultTimingDetail lap = swimmer.getResultToListSwimmerUndo(isUndo -> { });
        if (lap != null) {
            SwimmerResultTimingDetail nextLap = getNextLap(swimmer, lap);
            if (nextLap != null && nextLap.getSwimmerSttInLane() != SwimmerSttInLane.MISS) {
                if (lap.isContinueSwimmingAfterFinishingLap()) {
                    nextLap.setJumpWhenFinish(true);
                }
                nextLap.setSwimmerSttInLane(SwimmerSttInLane.BLANK);
            }
            lap.setContinueSwimmingAfterFinishingLap(false);
            lap.resetLapTime();
            lap.undoLap(totalLaps, jumpInterval * 1000L);
            lap.setContinueSwimmingAfterUndo(lap.getSwimmerSttInLane() == SwimmerSttInLane.JUMP);
            swimmer.setSwimmerComplete(false);
        }
        if (eventTestSetAdapter != null) {
            eventTestSetAdapter.checkShowOrHideBtnUndo(isUndoLane());
        }
        notifyDataSetChanged();
        checkCompleteLane();
    }

    public boolean isUndoLane() {
        return !undoSwimmers.isEmpty();
    }

    /** The lane is complete once every swimmer in it has finished (or skipped) its last lap. */
    public boolean isCompleteThisLane() {
        for (SwimmerTimingDetail swimmer : mItemList) {
            if (!swimmer.hasSwimmerComplete()) {
                return false;
            }
        }
        return true;
    }

    private void checkCompleteLane() {
        boolean complete = isCompleteThisLane();
        if (complete != completeThisLane) {
            completeThisLane = complete;
            if (eventTestSetAdapter != null) {
                eventTestSetAdapter.completeThisLane(complete);
            }
        }
    }

    public void pauseStopWatch() {
        stopWatchStatus = StopWatchStatus.PAUSED;
        notifyDataSetChanged();
    }

    /** Laps already started leave the paused span out of their time. */
    public void resumeStopWatch(long pausedTime) {
        for (SwimmerTimingDetail swimmer : mItemList) {
            swimmer.applyPausedTime(pausedTime);
        }
        stopWatchStatus = StopWatchStatus.RESUMED;
        notifyDataSetChanged();
    }

    private void refreshRow(SwimmerTimingDetail swimmer) {
        final int position = mItemList.indexOf(swimmer);
        if (position < 0) {
            return;
        }
        if (handlerUI != null) {
            handlerUI.post(() -> notifyItemChanged(position));
        } else {
            notifyItemChanged(position);
        }
    }

    //endregion

    //region Results

    /**
     * One result per swim of the lane, in the order the swims came, each with one entry per lap
     * of every swimmer: a finished lap with its time, a skipped lap as skipped, any other as
     * missed.
     */
    public List<SwimResult> getListSwimResult() {
        Map<Long, List<SwimmerResult>> resultsBySwim = new LinkedHashMap<>();
        for (SwimmerTimingDetail swimmer : mItemList) {
            SwimmerInfo info = new SwimmerInfo(swimmer.getAttendee());
            for (SwimmerResultTimingDetail lap : swimmer.getListSwimmerResult()) {
                SwimmerResult result = new SwimmerResult();
                result.setSwimId(lap.getSwimId());
                result.setSwimmerId(swimmer.getSwimmerId());
                result.setSwimmer(info.getSwimmer());
                result.setLane(laneNum);
                result.setSwimSequence(lap.getSwimSequence());
                if (lap.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                    int percentages = Math.round(lap.getLapTime() / 10f);
                    result.setDurationInPercentages(percentages);
                    result.setDuration(percentages / 100f);
                    result.setSwimStatus(SWIM_STATUS_COMPLETED);
                } else if (lap.getSwimmerSttInLane() == SwimmerSttInLane.SKIP) {
                    result.setSwimStatus(SWIM_STATUS_SKIPPED);
                } else {
                    result.setSwimStatus(SWIM_STATUS_MISSED);
                }
                List<SwimmerResult> results = resultsBySwim.get(lap.getSwimId());
                if (results == null) {
                    results = new ArrayList<>();
                    resultsBySwim.put(lap.getSwimId(), results);
                }
                results.add(result);
            }
        }

        List<SwimResult> swimResults = new ArrayList<>();
        for (Map.Entry<Long, List<SwimmerResult>> entry : resultsBySwim.entrySet()) {
            SwimResult swimResult = new SwimResult();
            swimResult.setSwimId(entry.getKey().intValue());
            swimResult.setSwimmerResults(entry.getValue().toArray(new SwimmerResult[0]));
            swimResults.add(swimResult);
        }
        return swimResults;
    }

    public List<SwimmerInfo> getListSwimmerInfo() {
        List<SwimmerInfo> list = new ArrayList<>();
        for (SwimmerTimingDetail swimmer : mItemList) {
            list.add(new SwimmerInfo(swimmer.getAttendee()));
        }
        return list;
    }

    //endregion

    //region Adapter

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).getSwimmerId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_set_timing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SwimmerTimingDetail swimmer = mItemList.get(position);

        // TestSetTimingView's drag item reads these two tags back.
        holder.itemView.setTag(R.id.position_id, position);
        holder.itemView.setTag(R.id.valueSet, laneRemove);

        holder.txtName.setText(swimmer.getDisplayNameInList());
        holder.txtNumber.setText(String.valueOf(position + 1));

        if (laneRemove) {
            holder.imgSwimmer.setVisibility(View.GONE);
            holder.txtNumber.setBackgroundResource(R.drawable.shape_oval_light_gray);
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.second_text_color));
        } else {
            holder.txtNumber.setBackgroundResource(R.drawable.shape_oval_gray);
            if (stopWatchStatus == StopWatchStatus.IDLE) {
                holder.imgSwimmer.setVisibility(View.VISIBLE);
                holder.txtName.setTextColor(UIHelper.getResourceColor(
                        position == 0 ? R.color.primary_blue_text : R.color.primary_text_color));
            } else {
                // While timing, the swimmer icon marks who is in the water; finished swimmers are
                // greyed.
                holder.imgSwimmer.setVisibility(swimmer.isSwimming() ? View.VISIBLE : View.INVISIBLE);
                holder.txtName.setTextColor(UIHelper.getResourceColor(swimmer.hasSwimmerComplete()
                        ? R.color.second_text_color
                        : (swimmer == getNextFinishingSwimmer() ? R.color.primary_blue_text : R.color.primary_text_color)));
            }
        }

        boolean canPass = !laneRemove && !isPausedOrIdle() && position > 0
                && swimmer.isSwimming() && mItemList.get(position - 1).isSwimming();
        holder.btnPass.setVisibility(canPass ? View.VISIBLE : View.GONE);
        holder.btnPass.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                passSwimmer(pos);
            }
        });
    }

    public static class ViewHolder extends DragItemAdapter.ViewHolder {
        final TextView txtName;
        final TextView txtNumber;
        final View imgSwimmer;
        final View btnPass;

        ViewHolder(View itemView) {
            // The whole row is the grab view; a long press starts the drag.
            super(itemView, View.NO_ID, true);
            txtName = itemView.findViewById(R.id.txt_name);
            txtNumber = itemView.findViewById(R.id.txt_number);
            imgSwimmer = itemView.findViewById(R.id.img_swimmer);
            btnPass = itemView.findViewById(R.id.btnPass);
        }
    }

    //endregion
}
