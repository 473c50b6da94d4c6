/*
 * Holds one swimmer's outcome within one swim as Gson maps it: swim and swimmer ids, the nested
 * Swimmer under the key swimmerInfo, lane, state, sequence, raw duration and status. It adds a
 * percentage value derived lazily from the duration.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;

public class SwimmerResult implements Serializable {
    @SerializedName("swim_id")
    private long swimId;
    @SerializedName("swimmer_id")
    private long swimmerId;
    @SerializedName("swimmerInfo")
    private Swimmer swimmer;
    @SerializedName("lane")
    private int lane;
    @SerializedName("state")
    private int state;
    @SerializedName("swim_sequence")
    private int swimSequence;
    @SerializedName("duration")
    private float duration;
    @SerializedName("swim_status")
    private int swimStatus;
    /**
     * These two carry no annotation, so Gson keys them by field name; preferredName has a getter
     * only.
     */
    private int durationInPercentages;
    private String preferredName;

    public SwimmerResult() {

    }

    public int getSwimSequence() {
        return swimSequence;
    }

    public void setSwimSequence(int swimSequence) {
        this.swimSequence = swimSequence;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Computed on first call from duration times 100 via Utils.raceTimeToPercentages, then cached.
     * Zero means not yet computed, so a true result of 0 is recomputed on every call, and
     * setDurationInPercentages(0) forces a recompute. For example, a duration of 61.25 is passed
     * as 6125.
     */
    public int getDurationInPercentages() {
        if(durationInPercentages == 0) {
            durationInPercentages = Utils.raceTimeToPercentages(duration * 100);
        }
        return durationInPercentages;
    }

    public void setDurationInPercentages(int durationInPercentages) {
        this.durationInPercentages = durationInPercentages;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getSwimId() {
        return swimId;
    }

    public void setSwimId(long swimId) {
        this.swimId = swimId;
    }

    public long getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(long swimmerId) {
        this.swimmerId = swimmerId;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public int getSwimStatus() {
        return swimStatus;
    }

    public void setSwimStatus(int swimStatus) {
        this.swimStatus = swimStatus;
    }

    public String getPreferredName() {
        return preferredName;
    }
}
