/*
 * Person data shared by roster-style entities: names, contact and notification flags, birth date
 * and last sign-on, mostly read from JSON by Gson. Dates are derived lazily from the string fields
 * dob and dateLastSignedOn through Utils parsers and cached in Date fields. When the string is
 * empty, the current time is used instead. getAge builds on getDateOfBirth, the delivery checks
 * combine Constants switches with the valid-flag accessors, and several name and contact getters
 * return fixed values here.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class Person extends ODObject implements IAMAData {

    private static final long serialVersionUID = -4059766784745064057L;

    protected String fullName;
    protected boolean hasValidEmail;
    /**
     * Gson accepts either hasValidSMS or hasValidSms when reading, and writes hasValidSMS.
     */
    @SerializedName(value = "hasValidSMS", alternate = "hasValidSms")
    protected boolean hasValidSMS;
    protected boolean isAccountOnDeckUser;
    /**
     * Gson fills this field directly from dob or dt_dob without calling setDob. After such a read,
     * birthday stays null until getDateOfBirth parses it.
     */
    @SerializedName(value = "dob", alternate = "dt_dob")
    protected String dob;
    /**
     * Cached parsed birth date. Null means it has not been derived yet, and getDateOfBirth then
     * resolves it from dob on demand.
     */
    protected Date birthday = null;
    private Date lastSignedOn = null;
    private String dateLastSignedOn;
    private String imageUrl;
    private boolean emailEnabled;
    private boolean pushEnabled;
    private boolean smsEnabled;
    /**
     * Marked transient, so this UI flag is left out of Java serialization and, by default, out of
     * Gson output.
     */
    private transient boolean isHighLight;

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullNameLastFirst() {
        return fullName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
        // An empty or null dob stores the current time as birthday, so getAge then yields 0.
        if (!TextUtils.isEmpty(this.dob)) {
            birthday = Utils.stringBirthdayToDate(this.dob);
        } else {
            birthday = Calendar.getInstance().getTime();
        }
    }

    public Date getDateOfBirth() {
        // Only a parsed dob is cached. With an empty dob, the current time is returned on each
        // call without being stored.
        if (birthday == null) {
            if (TextUtils.isEmpty(getDob())) {
                return Calendar.getInstance().getTime();

            } else {
                birthday = Utils.stringBirthdayToDate(getDob());
            }
        }
        return birthday;
    }

    public void setDateOfBirth(Date birthday) {
        this.birthday = birthday;
    }

    public Date getLastSignedOn() {
        // The derived value is cached, including the current-time fallback. Later
        // setDateLastSignedOn calls are therefore not reflected until setLastSignedOn(null) clears
        // the cache.
        if (lastSignedOn == null) {
            if (!TextUtils.isEmpty(dateLastSignedOn)) {
                lastSignedOn = Utils.stringToDate(dateLastSignedOn);
            } else {
                lastSignedOn = Calendar.getInstance().getTime();
            }
        }
        return lastSignedOn;
    }

    public void setLastSignedOn(Date lastSignedOn) {
        this.lastSignedOn = lastSignedOn;
    }

    public String getDateLastSignedOn() {
        return dateLastSignedOn;
    }

    public void setDateLastSignedOn(String dateLastSignedOn) {
        this.dateLastSignedOn = dateLastSignedOn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFullNameReverse() {
        return fullName;
    }

    public String getFullNameInList() {
        return fullName;
    }

    public String getPersonName() {
        return "";
    }

    @FilterHelper(filterClass = IntegerRange.class)
    public int getAge() {
        // Counts whole years: subtract the years, then take one off when the current month and day
        // have not reached the birth month and day. Example: birth month 5 day 20, now month 5 day
        // 10 thirty years later gives 30, then 29.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarDob = Calendar.getInstance();
        calendarDob.setTime(getDateOfBirth());
        int diff =
                calendarNow.get(Calendar.YEAR) - calendarDob.get(Calendar.YEAR);
        if (calendarNow.get(Calendar.MONTH) < calendarDob.get(Calendar.MONTH) || (
                calendarNow.get(Calendar.MONTH) == calendarDob.get(Calendar.MONTH) && calendarNow.get(
                        Calendar.DATE) < calendarDob.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public String getEmailAddress() {
        return "";
    }

    public String getSMSPhoneNumber() {
        return "";
    }

    public void setValidEmail(boolean validEmail) {
        hasValidEmail = validEmail;
    }

    public boolean hasValidEmail() {
        return true;
    }

    public boolean hasValidSMS() {
        return hasValidSMS;
    }

    public void setValidSMS(boolean validSMS) {
        hasValidSMS = validSMS;
    }

    public boolean isAccountOnDeckUser() {
        return isAccountOnDeckUser;
    }

    /**
     * Despite its name, this boolean overload acts as a setter: it writes the flag that the
     * no-argument form reads.
     */
    public void isAccountOnDeckUser(boolean flag) {
        isAccountOnDeckUser = flag;
    }

    public boolean isEmailDeliverable() {
        // When the Constants switch turns checking off, every person counts as reachable by email.
        // Otherwise hasValidEmail decides, and in this class that method returns true.
        if (!Constants.EMAIL_NEEDS_TO_BE_CHECKED) {
            return true;
        } else {
            return hasValidEmail();
        }
    }

    public boolean isSMSDeliverable() {
        // SMS follows the same rule, except that it falls back to the stored hasValidSMS flag, set
        // by setValidSMS or from JSON.
        if (!Constants.SMS_NEEDS_TO_BE_CHECKED) {
            return true;
        } else {
            return hasValidSMS();
        }
    }

    public String getFirstName() {
        return "";
    }

    public String getLastName() {
        return "";
    }

    @Override
    public boolean isHiddenField(String fieldName) {
        // getDataViewAMAInfo returns null in this class, so no field is hidden unless that method
        // is overridden to supply info.
        return getDataViewAMAInfo() != null && getDataViewAMAInfo().isHiddenField(fieldName);
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    public DataViewAMAInfo getDataViewAMAInfo() {
        return null;
    }

    public boolean hasFullDetailInfo() {
        return true;
    }
}
