/*
 * Tracks one lap of one swimmer in a lane: its status, the lap time measured from a start
 * timestamp, and the bookkeeping for skip, undo and pauses. A lap starts as PREPARE or BLANK,
 * depending on the status of the previous lap, and turns JUMP when the swimmer starts. It ends as
 * COMPLETE, SKIP or MISS. The two-argument status setter marks the lap for animation, starts the
 * timer on the first JUMP and notifies the owner through the callback. setLapTime must come after
 * that first JUMP, because it subtracts the start timestamp and the total paused time from the
 * current clock.
 */
package com.elrafen.ondeck.entities;

public class SwimmerResultTimingDetail {
    public enum SwimmerSttInLane {
        COMPLETE, MISS, SKIP, BLANK, PREPARE, JUMP
    }
    private long swimId;
    private int laneNum;
    private int lapNum;
    private long lapTime; // In Milliseconds
    private int swimStt;
    private int swimSequence;
    private SwimmerSttInLane status;
    private boolean needAnimation;
    private long startTimeOffSet;
    /**
     * Zero means the lap has not started; it is set once, at the first JUMP, and never reset here.
     */
    private long startTimeMilliseconds;
    /**
     * Completion callback supplied by the owner; it may be null and is then skipped.
     */
    private SwimmerTimingDetail.IEventSwimmerTimingDetail iEventSwimmerTimingDetail;
    /**
     * Clock time of the last doSkip, which undoLap compares against its delay.
     */
    private long skippedTimeMilliseconds;
    private boolean isContinueSwimmingAfterUndo;
    /**
     * Status saved by doSkip so that undoLap can restore it; null means there is nothing to
     * restore.
     */
    private SwimmerSttInLane statusBeforeSkip;
    private boolean isContinueSwimmingAfterFinishingLap;
    private boolean isJumpWhenFinish;
    private long pausedTimeMilliseconds;

    /**
     *
     * @param status  null, Complete or Skip: prepare, otherwise blank
     */
    public SwimmerResultTimingDetail(long swimId, int laneNum, int lapNum, long startTimeOffSet, SwimmerSttInLane status, int swimSequence, SwimmerTimingDetail.IEventSwimmerTimingDetail iEventSwimmerTimingDetail) {
        this.swimId = swimId;
        this.laneNum = laneNum;
        this.lapNum = lapNum;
        this.needAnimation = false;
        // A lap that follows a finished or skipped lap, or that has no previous lap, is ready to
        // be swum (PREPARE); after any other status it waits as BLANK.
        if (status == null || status == SwimmerSttInLane.COMPLETE || status == SwimmerSttInLane.SKIP) { // lap time for lap already complete
            this.status = SwimmerSttInLane.PREPARE;
        } else {
            this.status = SwimmerSttInLane.BLANK;
        }
        this.iEventSwimmerTimingDetail = iEventSwimmerTimingDetail;
        this.startTimeOffSet = startTimeOffSet;
        this.swimSequence = swimSequence;
        this.statusBeforeSkip = null;
        this.isJumpWhenFinish = false;
        this.pausedTimeMilliseconds = 0;
    }

    public long getStartTimeOffSet() {
        return startTimeOffSet;
    }

    public void setStartTimeOffSet(long startTimeOffSet) {
        this.startTimeOffSet = startTimeOffSet;
    }

    public long getSwimId() {
        return swimId;
    }

    public void setSwimId(long swimId) {
        this.swimId = swimId;
    }

    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public long getLapTime() {
        return lapTime;
    }

    public void resetLapTime() {
        this.lapTime = 0;
    }

    public void setLapTime() {
        // Elapsed time minus pauses; for example, a start at 10000, a clock of 42500 and 2000
        // paused give a lap time of 30500 ms.
        this.lapTime = (System.currentTimeMillis() - this.startTimeMilliseconds - this.pausedTimeMilliseconds);
    }
    public int getSwimSequence() {
        return swimSequence;
    }

    public SwimmerSttInLane getSwimmerSttInLane() {
        return status;
    }

    public int getLaneNum() {
        return laneNum;
    }

    public void setLaneNum(int laneNum) {
        this.laneNum = laneNum;
    }

    public int getLapNum() {
        return lapNum;
    }

    public void setLapNum(int lapNum) {
        this.lapNum = lapNum;
    }

    public void setSwimmerSttInLane(SwimmerSttInLane status) {
        this.status = status;
    }

    public void setSwimmerSttInLane(SwimmerSttInLane status, int currLap) {
        this.status = status;
        this.needAnimation = true;
        // The owner is told only when this lap is the current one and has reached an end state,
        // that is COMPLETE, SKIP or MISS.
        if(this.lapNum == currLap && (status == SwimmerSttInLane.COMPLETE || status == SwimmerSttInLane.SKIP || status == SwimmerSttInLane.MISS)) {
            if(iEventSwimmerTimingDetail != null) {
                iEventSwimmerTimingDetail.isSwimmerComplete();
            }
        }
        if(status == SwimmerSttInLane.JUMP){
            // Only the first JUMP sets the start time, so a lap that jumps again after an undo
            // keeps timing from its original start.
            if(this.startTimeMilliseconds == 0)
                this.startTimeMilliseconds = System.currentTimeMillis(); // Timer of Swimmer Started
        }
    }

    /**
     *
     * @return true: lap have inactive(Miss, Blank, Skip), false:mean lap is active.
     */
    public boolean isInactiveLap()
    {
        // SKIP counts both as inactive here and as finished in isFinishedLap.
        return (status == SwimmerSttInLane.MISS
                || status == SwimmerSttInLane.BLANK
                || status == SwimmerSttInLane.SKIP);
    }

    /**
     *
     * @return true: lap has finished, false, the lap has not finished.
     */
    public boolean isFinishedLap()
    {
        return (status == SwimmerSttInLane.COMPLETE || status == SwimmerSttInLane.SKIP);
    }

    public boolean isContinueSwimmingAfterUndo()
    {
        return isContinueSwimmingAfterUndo;
    }

    public void setContinueSwimmingAfterUndo(boolean continueSwimmingAfterUndo) {
        isContinueSwimmingAfterUndo = continueSwimmingAfterUndo;
    }

    public boolean isContinueSwimmingAfterFinishingLap() {
        return isContinueSwimmingAfterFinishingLap;
    }

    public void setContinueSwimmingAfterFinishingLap(boolean continueSwimmingAfterFinishingLap) {
        isContinueSwimmingAfterFinishingLap = continueSwimmingAfterFinishingLap;
    }

    public void doSkip(int currLap)
    {
        // The previous status and the skip time must be saved before the status changes, because
        // undoLap depends on both.
        this.statusBeforeSkip = this.status;
        this.skippedTimeMilliseconds = System.currentTimeMillis();
        setSwimmerSttInLane(SwimmerSttInLane.SKIP, currLap);
    }

    public void undoLap(int currLap, long delayMsTime) {
        if(this.status == SwimmerSttInLane.SKIP && statusBeforeSkip != null)
        {
            // If the delay has passed since the skip, the swimmer is treated as swimming;
            // otherwise the old status returns. For example, with a delay of 3000, a skip made
            // 1200 ms ago restores the old status, and one made 3500 ms ago gives JUMP.
            if(delayMsTime <= (System.currentTimeMillis() - skippedTimeMilliseconds))
                setSwimmerSttInLane(SwimmerSttInLane.JUMP, currLap);
            else
                setSwimmerSttInLane(statusBeforeSkip, currLap);
        }
        else
            setSwimmerSttInLane(SwimmerSttInLane.JUMP, currLap);

        // Cleared so that a second undo without a new skip takes the JUMP branch.
        statusBeforeSkip = null;
    }

    public boolean isJumpWhenFinish() {
        return isJumpWhenFinish;
    }

    public void setJumpWhenFinish(boolean jumpWhenFinish) {
        isJumpWhenFinish = jumpWhenFinish;
    }

    /**
     * Adds to the running total rather than replacing it; for example, pauses of 1500 and 500 ms
     * give 2000.
     */
    public void setPausedTimeMilliseconds(long pausedTimeMilliseconds) {
        //No Jump swimmer shouldn't update paused time
        if(startTimeMilliseconds>0)
            this.pausedTimeMilliseconds += pausedTimeMilliseconds;
    }

    @Override
    public String toString() {
        return "SwimmerResultTimingDetail{" +
                "lane=" + laneNum +
                ", lap=" + lapNum +
                ", lapTime=" + lapTime +
                ", swimStt=" + swimStt +
                ", swimSequence=" + swimSequence +
                ", status=" + status +
                ", needAnimation=" + needAnimation +
                '}';
    }

}
