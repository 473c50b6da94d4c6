/*
 * Feature and setup flags for a team, read from JSON; several of them come from keys that differ
 * from the field names. Four attendance-notification flags are combined by two helpers: one
 * reports whether any flag is set, and the other picks one day label by priority.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

public class TeamOptions extends ODObject {
    private static final long serialVersionUID = -3963855213090008630L;

    private boolean subBillingGroupEnabled;

    /**
     * The JSON keys contain spaces and other characters that a field name cannot hold, so renaming
     * a key here breaks parsing of that flag.
     */
    @SerializedName("Member Reg")
    private boolean isMemberRegistration;

    @SerializedName("TUMoney")
    private boolean isTUMoney;

    @SerializedName("USS Reg")
    private boolean isUSSRegistration;

    @SerializedName("Lessons")
    private boolean isLessons;

    @SerializedName("CCACHSetup")
    private boolean isCCACHSetup;

    @SerializedName("CCSetup")
    private boolean isCCSetup;

    @SerializedName("ACHSetup")
    private boolean isACHSetup;
    /**
     * These flags and isConnectedOMR have no SerializedName, so their JSON keys must match the
     * field names exactly.
     */
    private boolean isAttendanceFinancialNotification30;
    private boolean isAttendanceFinancialNotification60;
    private boolean isAttendanceFinancialNotification90;
    private boolean isAttendanceFinancialNotification91;
    private boolean isConnectedOMR;

    public boolean isMemberRegistration() {
        return isMemberRegistration;
    }

    public void setIsMemberRegistration(boolean isMemberRegistration) {
        this.isMemberRegistration = isMemberRegistration;
    }

    public boolean isTUMoney() {
        return isTUMoney;
    }

    public void setIsTUMoney(boolean isTUMoney) {
        this.isTUMoney = isTUMoney;
    }

    public boolean isLessons() {
        return isLessons;
    }

    public void setIsLessons(boolean isLessons) {
        this.isLessons = isLessons;
    }

    public boolean isUSSRegistration() {
        return isUSSRegistration;
    }

    public void setIsUSSRegistration(boolean isUSSRegistration) {
        this.isUSSRegistration = isUSSRegistration;
    }

    public boolean isCCACHSetup() {
        return isCCACHSetup;
    }

    public void setCCACHSetup(boolean CCACHSetup) {
        isCCACHSetup = CCACHSetup;
    }

    public boolean isSubBillingGroupEnabled() {
        return subBillingGroupEnabled;
    }

    public boolean isCCSetup() {
        return isCCSetup;
    }

    public boolean isACHSetup() {
        return isACHSetup;
    }

    public boolean isAttendanceFinancialNotification30() {
        return isAttendanceFinancialNotification30;
    }

    public boolean isAttendanceFinancialNotification60() {
        return isAttendanceFinancialNotification60;
    }

    public boolean isAttendanceFinancialNotification90() {
        return isAttendanceFinancialNotification90;
    }

    public boolean isAttendanceFinancialNotification91() {
        return isAttendanceFinancialNotification91;
    }

    /**
     * True when at least one of the four notification flags is set.
     */
    public boolean hasAttendanceFinancialNotification() {
        return isAttendanceFinancialNotification30 || isAttendanceFinancialNotification60
                || isAttendanceFinancialNotification90 || isAttendanceFinancialNotification91;
    }

    /**
     * Checks the flags in the order 30, 60, 90, so with 60 and 90 both set it returns "60". It
     * returns "91+" whenever none of the first three is set, even when no flag is set at all, so
     * call hasAttendanceFinancialNotification first.
     */
    public String getAttendanceFinancialNotificationDay() {
        if (isAttendanceFinancialNotification30) {
            return "30";
        } else if (isAttendanceFinancialNotification60) {
            return "60";
        } else if (isAttendanceFinancialNotification90) {
            return "90";
        } else {
            return "91+";
        }
    }

    public boolean isConnectedOMR() {
        return isConnectedOMR;
    }

    public void setConnectedOMR(boolean connectedOMR) {
        isConnectedOMR = connectedOMR;
    }
}
