/*
 * Describes a coach account with practice and schedule ids plus a mainset coach id that takes over
 * identity: setting it also sets the inherited id, getId prefers it when non-zero, and equals
 * accepts two coaches sharing the same non-zero mainset coach id even when the inherited
 * comparison fails.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

public class Coach extends AccountInfo {
    @SerializedName("account_id")
    private int accountId;
    private String fullName;
    @SerializedName("mainset_coach_id")
    private int mainsetCoachId;
    @SerializedName("practice_coach_id")
    private int practiceCoachId;
    @SerializedName("practice_id")
    private int practiceId;
    @SerializedName("practice_schedule_id")
    private int practiceScheduleId;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getMainsetCoachId() {
        return mainsetCoachId;
    }

    public void setMainsetCoachId(int mainsetCoachId) {
        this.mainsetCoachId = mainsetCoachId;
        this.setId(mainsetCoachId);
    }

    public int getPracticeCoachId() {
        return practiceCoachId;
    }

    public void setPracticeCoachId(int practiceCoachId) {
        this.practiceCoachId = practiceCoachId;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeScheduleId() {
        return practiceScheduleId;
    }

    public void setPracticeScheduleId(int practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    @Override
    public int getId() {
        // Zero means unset, so the AccountInfo id is used instead; e.g. mainsetCoachId 0 with a
        // stored id 7 returns 7.
        return mainsetCoachId != 0 ? mainsetCoachId : super.getId();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = super.equals(object);
        if (result) return result;

        // The inherited result is tried first; otherwise both must be Coach instances with
        // matching non-zero mainset coach ids.
        return mainsetCoachId != 0
                && object instanceof Coach
                && mainsetCoachId == ((Coach)object).getMainsetCoachId();
    }
}
