/*
 * Pairs one swimmer's per-test-set data with runtime-only links to a practice attendee and a
 * Swimmer used for display. Gson reads and writes the swimmer id, test set id and start and end
 * heart rates. The attendee constructor looks the Swimmer up in LocalDataManager by id and falls
 * back to converting the attendee. updateSwimmer later swaps in a Swimmer while keeping a
 * preferred name that, once set, wins over the Swimmer's own.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.PracticeAttendee;

public class SwimmerInfo extends BaseModelObject {
    @SerializedName("swimmer_id")
    private long swimmerId;

    @SerializedName("mainset_testset_id")
    private long mainsetTestSetId;

    @SerializedName("heart_rate_start")
    private int heartRateStart;

    @SerializedName("heart_rate_end")
    private int heartRateEnd;
    /**
     * Transient, so Gson neither writes nor fills these; after deserialization both are null until
     * a setter, updateSwimmer or getFullNameInList supplies them.
     */
    private transient PracticeAttendee attendee;
    private transient Swimmer swimmer;
    /**
     * Not transient and not annotated, so Gson uses the field name as its key.
     */
    private String preferredName;

    public SwimmerInfo() {
    }

    /**
     * obj must be non-null, since its member id is read at once.
     */
    public SwimmerInfo(PracticeAttendee obj) {
        attendee = obj;
        swimmerId = attendee.getMemberId();
        swimmer = LocalDataManager.getInstance().getSwimmerById((int) swimmerId);
        if(swimmer == null) {
            swimmer = AttendanceUtils.Companion.convertPracticeAttendeeToSwimmer(attendee);
        }
    }

    /**
     * With no attendee, as after the no-arg constructor or Gson, heart rate is shown by default.
     */
    public boolean isSwimmerShowHeartRate() {
        if (attendee != null) {
            return attendee.isSwimmerShowHeartRate();
        }
        return true;
    }

    public void setAttendee(PracticeAttendee obj) {
        attendee = obj;
    }

    public void setSwimmer(Swimmer pSwimmer) {
        swimmer = pSwimmer;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public int getHeartRateEnd() {
        return heartRateEnd;
    }

    public void setHeartRateEnd(int heartRateEnd) {
        this.heartRateEnd = heartRateEnd;
    }

    public int getHeartRateStart() {
        return heartRateStart;
    }

    public void setHeartRateStart(int heartRateStart) {
        this.heartRateStart = heartRateStart;
    }

    public long getMainsetTestSetId() {
        return mainsetTestSetId;
    }

    public void setMainsetTestSetId(long mainsetTestSetId) {
        this.mainsetTestSetId = mainsetTestSetId;
    }

    public long getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(long swimmerId) {
        this.swimmerId = swimmerId;
    }

    /**
     * A preferred name already held is kept; otherwise the new Swimmer's own is taken, else the
     * local member store is asked by id. For example, after a first call with a Swimmer whose
     * preferred name is X, a later Swimmer carrying Y has Y overwritten with X. A null Swimmer
     * clears the link and leaves the name untouched.
     */
    public void updateSwimmer(Swimmer swimmer) {
        setSwimmer(swimmer);
        if (swimmer != null) {
            // lazy assign preferred name
            if (TextUtils.isEmpty(preferredName) && !TextUtils.isEmpty(swimmer.getPreferredName())) {
                preferredName = swimmer.getPreferredName();
            } else if (TextUtils.isEmpty(preferredName)) {
                preferredName = UserDataManager.getLocalMemberPreferredName((int) swimmerId);
            }
            this.swimmer.setPreferredName(preferredName);
        }
    }

    /**
     * Converts the attendee only when no Swimmer is held, caching it in the field; returns null
     * when neither is available.
     */
    public String getFullNameInList() {
        if(swimmer == null && attendee != null) {
            swimmer = AttendanceUtils.Companion.convertPracticeAttendeeToSwimmer(attendee);
        }
        if (swimmer != null) {
            return swimmer.getFullNameInList();
        }
        return null;
    }
}
