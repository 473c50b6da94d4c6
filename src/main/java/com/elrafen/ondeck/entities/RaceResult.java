/*
 * Holds one timed race: per-lap splits, a stored or derived total, lane and heat, status flags and
 * entry-time data. Split-based checks decide whether the race finished, how many laps have times
 * and whether the stored total differs from the split sum. The recorded date string is parsed on
 * first request and cached. Two results are equal when their race numbers match.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RaceResult extends FilterOption {
    private static final long serialVersionUID = -2500558413496200618L;
    private int eventNo;
    private String eventNumber;
    private int swimId;
    private int raceNumber;
    /**
     * Lap times in list order; a 0 marks a lap without a time in the checks below.
     */
    private List<Integer> splits;
    /**
     * 0 means not set; getTotal fills it from the splits.
     */
    private int total;
    private int lane;
    private int heat;
    private boolean isHanded = false;
    private boolean isStopped = false;
    private boolean isCollectedByAdmin;
    private boolean isCollectedByLoggedInAccount;
    private int entryTimeValue;
    private String entryTime;
    private List<Integer> entryTimeSplits;
    private String recordedDate;
    /**
     * Null until getRecordedDateValue or the setter fills it.
     */
    private Date recordedDateValue = null;

    public RaceResult() {
        this.setSplits(new ArrayList<>());
    }

    public List<Integer> getSplits() {
        return splits;
    }

    public void setSplits(List<Integer> splits) {
        this.splits = splits;
    }

    public int getTotal() {
        // Sums the splits into the field on the first call while total is 0, then keeps that sum
        // even if the splits change. Example: 30, 31, 29 give 90. An all-zero list is summed again
        // on every call.
        if (this.total == 0) {
            for (int tmp: this.splits) {
                this.total += tmp;
            }
        }
        return total;
    }

    public void setTotal(int totalTime) {
        this.total = totalTime;
    }

    public int getRaceNumber() {
        return raceNumber;
    }

    public void setRaceNumber(int raceNumber) {
        this.raceNumber = raceNumber;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public void setStopped(boolean stopped) {
        isStopped = stopped;
    }

    public boolean isHanded () {
        return isHanded;
    }

    public void setHanded (boolean handed) {
        isHanded = handed;
    }

    public boolean isDidNotFinishedRace() {
        // Any zero split counts as unfinished, as does the stopped flag; an empty list leaves only
        // the flag.
        for (int tmp: this.splits) {
            if (tmp == 0) {
                return true;
            }
        }
        return isStopped;
    }

    public boolean hasCompletedSplit() {
        for (int tmp: this.splits) {
            if (tmp > 0) {
                return true;
            }
        }
        return false;
    }

    public int getSwimId() {
        return swimId;
    }

    public void setSwimId(int swimId) {
        this.swimId = swimId;
    }

    public boolean isCollectedByAdmin() {
        return isCollectedByAdmin;
    }

    public void setCollectedByAdmin(boolean collectedByAdmin) {
        isCollectedByAdmin = collectedByAdmin;
    }

    public boolean isCollectedByLoggedInAccount() {
        return isCollectedByLoggedInAccount;
    }

    public void setCollectedByLoggedInAccount(boolean collectedByLoggedInAccount) {
        isCollectedByLoggedInAccount = collectedByLoggedInAccount;
    }

    public boolean isResultAudited () {
        // Handed results always count as audited. Otherwise the split sum is compared with the
        // total field directly, not through getTotal, so an unset total of 0 yields true for any
        // positive sum. Example: a sum of 90 with total 92 gives true; with total 90 it gives
        // false.
        if (isHanded)
            return true;

        int sum = 0;
        for (int s: splits) {
            sum += s;
        }

        return sum > 0 && sum != total;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public List<Integer> getEntryTimeSplits() {
        return entryTimeSplits;
    }

    public void setEntryTimeSplits(List<Integer> entryTimeSplits) {
        this.entryTimeSplits = entryTimeSplits;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    public void setRecordedDateValue(Date recordedDate) {
        this.recordedDateValue = recordedDate;
    }

    // Parses recordedDate as yyyy-MM-dd'T'HH:mm:ss.SSSZ; without one, falls back to 100 days ago
    public Date getRecordedDateValue() {
        if (this.recordedDateValue == null) {
            if (!TextUtils.isEmpty(this.recordedDate)) {
                this.recordedDateValue = Utils.stringISOToDate(this.recordedDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -100);
                this.recordedDateValue = calendar.getTime();
            }
        }
        return this.recordedDateValue;
    }

    public boolean hasMoreThanTwoSplitsThatHaveTime () {
        // Two or fewer splits give false before counting. Example: 30, 0, 31, 29 have three timed
        // splits and give true.
        if (splits.size() <= 2) {
            return false;
        }

        int times = 0;
        for (int split: splits) {
            if (split > 0) times++;
        }
        return times > 2;
    }

    public int getNumberOfCompletedLap () {
        int times = 0;
        for (int split: splits) {
            if (split > 0) times++;
        }
        return times;
    }

    @Override
    public boolean equals (Object obj) {
        // Compares race numbers only, so results from different swims with the same number are
        // equal; objects that are not RaceResult go to FilterOption's equals.
        if (obj instanceof  RaceResult) {
            return ((RaceResult)obj).getRaceNumber() == this.raceNumber;
        }
        return super.equals(obj);
    }
}
