package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.io.Serializable;

/**
 * One split of a swum result as the meet results and best times report it: the distance, the lap
 * time and the cumulative split time, each as display text and as a value in hundredths of a
 * second, and the 020 (timing validity) code.
 * Not the same class as com.elrafen.ondeck.ui.helpers.SplitTime, which is a stopwatch value split
 * into hours, minutes, seconds and hundredths.
 */
public class SplitTime implements Serializable {
    private static final long serialVersionUID = 1L;

    private int distance;
    private String lapTime;
    private String splitTime;
    private int lapTimeValue;
    private int splitTimeValue;
    private String time020Code;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLapTime() {
        return lapTime;
    }

    public void setLapTime(String lapTime) {
        this.lapTime = lapTime;
    }

    public String getSplitTime() {
        return splitTime;
    }

    public void setSplitTime(String splitTime) {
        this.splitTime = splitTime;
    }

    public int getLapTimeValue() {
        return lapTimeValue;
    }

    public void setLapTimeValue(int lapTimeValue) {
        this.lapTimeValue = lapTimeValue;
    }

    public int getSplitTimeValue() {
        return splitTimeValue;
    }

    public void setSplitTimeValue(int splitTimeValue) {
        this.splitTimeValue = splitTimeValue;
    }

    public String getTime020Code() {
        return time020Code;
    }

    /**
     * The lap time text, or the lap value formatted as a race time; empty when neither is set.
     */
    public String getLapTimeStringValue() {
        if (!TextUtils.isEmpty(lapTime)) return lapTime;
        return lapTimeValue > 0 ? UIHelper.getRaceLapTimeString(lapTimeValue) : "";
    }

    /**
     * The split time text, or the split value formatted as a race time; empty when neither is set.
     */
    public String getSplitTimeStringValue() {
        if (!TextUtils.isEmpty(splitTime)) return splitTime;
        return splitTimeValue > 0 ? UIHelper.getRaceLapTimeString(splitTimeValue) : "";
    }
}
