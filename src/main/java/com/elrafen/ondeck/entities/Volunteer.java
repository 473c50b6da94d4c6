/*
 * A volunteer assignment record: account id and names, slot, period, check-in flag and a running
 * count of jobs checked in. When no full name is stored, getAccountFullName derives a "Last,
 * First" form from whichever name fields are present.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

public class Volunteer extends ODObject {
    private static final long serialVersionUID = 8986552526905253826L;

    private int accountID;
    private boolean checkedIn;
    private int slot;
    private String accountName;
    private String extraInfo;
    private int periodId;
    private int jobsCheckedIn;
    private String accountFullName;
    private String accountLastName;
    private String accountFirstName;

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public boolean getCheckedIn() {
        return this.checkedIn;
    }

    public void setCheckedIn(boolean value) {
        this.checkedIn = value;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getJobsCheckedIn() {
        return jobsCheckedIn;
    }

    public void setJobsCheckedIn(int jobsCheckedIn) {
        this.jobsCheckedIn = jobsCheckedIn;
    }

    /**
     * Adds one to the stored count in place.
     */
    public void increaseJobsCheckedIn() {
        this.jobsCheckedIn += 1;
    }

    /**
     * Returns the stored full name when it is non-empty, and otherwise a name derived by
     * getAccountNameInList.
     */
    public String getAccountFullName() {
        if (TextUtils.isEmpty(accountFullName)) {
            return getAccountNameInList();
        }
        return accountFullName;
    }

    /**
     * Builds the name in one of two ways. Without accountName, it joins the trimmed last name and
     * the first name as "Last, First", uses either one alone if the other is null, and returns ""
     * if both are null. With accountName, it splits the trimmed text at its last space, so "Ana
     * Maria Lopez" gives "Lopez, Ana Maria".
     */
    private String getAccountNameInList() {
        if (TextUtils.isEmpty(accountName)) {
            // Only the last name is trimmed. A non-null but empty last name still gets the ", "
            // joint, so "" and "Sam" give ", Sam".
            String lastName = accountLastName == null ? null : accountLastName.trim();
            if (lastName == null) {
                lastName = accountFirstName;
            } else if (accountFirstName != null) {
                lastName = lastName + ", " + accountFirstName;
            }

            return lastName == null ? "" : lastName;
        } else {
            String trimmedName = accountName.trim();
            int blankLocation = trimmedName.lastIndexOf(' ');
            // Without an inner space the name is a single word, and the original untrimmed
            // accountName is returned unchanged.
            if (blankLocation < 1) {
                return accountName;
            }

            return trimmedName.substring(blankLocation + 1) + ", " + trimmedName.substring(0, blankLocation);
        }
    }

    public String getAccountLastName() {
        return accountLastName;
    }

    public String getAccountFirstName() {
        return accountFirstName;
    }
}
