/*
 * Holds one member row of a data view on top of the inherited member data, adding account,
 * emergency contact, grouping, vetting-date and attendance values, each reached through plain
 * getters and setters. The name and account-name methods build display strings from the inherited
 * name getters and the account fields. Two checks decide whether a column is hidden for this row.
 * isHiddenField matches field names against visibleFields. isHiddenField2 looks the field up in
 * the client module data held by UserDataManager and matches its code against visibleGroupFields.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;
import java.util.List;

public class DataViewMemberInfo extends Member {
    public List<String> visibleFields;//field name, not display name
    /**
     * Codes compared with GroupFieldVisibility.getCode() in isHiddenField2; null here means no
     * field is hidden by that check.
     */
    public List<Integer> visibleGroupFields;
    private String account_first_name;
    private String account_last_name;
    private String accountEmergencyContact;
    private String accountEmergencyPhone;
    private String orgSwimmerId;
    private Date dbsCheckExpiryDate;
    private Date safeguardingExpiryDate;
    private String workforceRoleNames;
    private String workforceCourseNames;

    private String rosterGroupName;
    private String locationName;
    private String billingGroupName;
    private String subBillingGroupName;

    private Date dt_dbsStatus;
    private Date dt_safeguardingStatus;

    private boolean attended_workout;
    private int age_up_age;

    /**
     * Kept apart from the parent's SMS state; hasValidSMS reads only this copy.
     */
    private boolean sms_valid;

    public String getAccountFirstName() {
        return account_first_name;
    }

    public void setAccountFirstName(String account_first_name) {
        this.account_first_name = account_first_name;
    }

    public String getAccountLastName() {
        return account_last_name;
    }

    public void setAccountLastName(String account_last_name) {
        this.account_last_name = account_last_name;
    }

    public String getAccountEmergencyContact() {
        return accountEmergencyContact;
    }

    public void setAccountEmergencyContact(String accountEmergencyContact) {
        this.accountEmergencyContact = accountEmergencyContact;
    }

    public String getAccountEmergencyPhone() {
        return accountEmergencyPhone;
    }

    public void setAccountEmergencyPhone(String accountEmergencyPhone) {
        this.accountEmergencyPhone = accountEmergencyPhone;
    }

    public String getOrgSwimmerId() {
        return orgSwimmerId;
    }

    public void setOrgSwimmerId(String orgSwimmerId) {
        this.orgSwimmerId = orgSwimmerId;
    }

    public Date getDbsCheckExpiryDate() {
        return dbsCheckExpiryDate;
    }

    public void setDbsCheckExpiryDate(Date dbsCheckExpiryDate) {
        this.dbsCheckExpiryDate = dbsCheckExpiryDate;
    }

    public Date getSafeguardingExpiryDate() {
        return safeguardingExpiryDate;
    }

    public void setSafeguardingExpiryDate(Date safeguardingExpiryDate) {
        this.safeguardingExpiryDate = safeguardingExpiryDate;
    }

    public String getWorkforceRoleNames() {
        return workforceRoleNames;
    }

    public void setWorkforceRoleNames(String workforceRoleNames) {
        this.workforceRoleNames = workforceRoleNames;
    }

    public String getWorkforceCourseNames() {
        return workforceCourseNames;
    }

    public void setWorkforceCourseNames(String workforceCourseNames) {
        this.workforceCourseNames = workforceCourseNames;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getBillingGroupName() {
        return billingGroupName;
    }

    public void setBillingGroupName(String billingGroupName) {
        this.billingGroupName = billingGroupName;
    }

    public String getSubBillingGroupName() {
        return subBillingGroupName;
    }

    public void setSubBillingGroupName(String subBillingGroupName) {
        this.subBillingGroupName = subBillingGroupName;
    }

    public Date getDt_dbsStatus() {
        return dt_dbsStatus;
    }

    public void setDt_dbsStatus(Date dt_dbsStatus) {
        this.dt_dbsStatus = dt_dbsStatus;
    }

    public Date getDt_safeguardingStatus() {
        return dt_safeguardingStatus;
    }

    public void setDt_safeguardingStatus(Date dt_safeguardingStatus) {
        this.dt_safeguardingStatus = dt_safeguardingStatus;
    }

    public boolean isAttended_workout() {
        return attended_workout;
    }

    public void setAttended_workout(boolean attended_workout) {
        this.attended_workout = attended_workout;
    }

    public int getAge_up_age() {
        return age_up_age;
    }

    public void setAge_up_age(int age_up_age) {
        this.age_up_age = age_up_age;
    }

    public List<String> getVisibleFields() {
        return visibleFields;
    }

    public void setVisibleFields(List<String> visibleFields) {
        this.visibleFields = visibleFields;
    }

    public List<Integer> getVisibleGroupFields() {
        return visibleGroupFields;
    }

    public void setVisibleGroupFields(List<Integer> visibleGroupFields) {
        this.visibleGroupFields = visibleGroupFields;
    }

    @Override
    public int getGender() {
        // When gender prints as a number, the parent's numeric reading is used.
        if(Utils.isNumber(String.valueOf(gender)))
            return super.getGender();
        // Otherwise gender is treated as text: exactly "Female" gives 0, and any other value gives
        // 1, including "female" or "Male".
        return "Female".equals(gender) ? 0 : 1;
    }

    @MethodFieldName(name = "list_name")
    @Override
    public String getFullNameInList() {
        // Puts the last name first and prefers the preferred name, so "Smith" with preferred name
        // "Jo" gives "Smith, Jo".
        return getLastName() + ", " + getPreferredNameOrFirstName();
    }

    @MethodFieldName(name = "full_name")
    @Override
    public String getFullName(){
        return getPreferredNameOrFirstName()+" " +getLastName();
    }

    @Override
    public boolean isHiddenField(String fieldName) {
        if (DataViewAMAInfo.bypassedFields.contains(fieldName)) {
            // Fields in the shared bypass set are hidden only when the list is non-empty and
            // grants neither "us_swimmer_info" nor "uk_swimmer_info"; either entry shows them all.
            return visibleFields != null && visibleFields.size() > 0
                    && !visibleFields.contains("us_swimmer_info")
                    && !visibleFields.contains("uk_swimmer_info");
        }
        // For any other field, a non-empty list hides what it leaves out, so with ["email"] the
        // field "phone" is hidden and "email" is shown.
        return visibleFields != null && visibleFields.size() > 0 && !visibleFields.contains(fieldName);
    }

    @Override
    @MethodFieldName(name = "account_full_name")
    public String getAccountFullName(){
        // Falls back to the parent's account name only when both account name parts are null or
        // empty.
        if (TextUtils.isEmpty(account_first_name) && TextUtils.isEmpty(account_last_name)) {
            return super.getAccountFullName();
        }
        // A null part becomes "", so first "Ann" with a null last name gives "Ann " with a
        // trailing space.
        return String.format("%s %s", account_first_name == null ? "" : account_first_name,
                account_last_name == null ? "" : account_last_name);
    }

    @Override
    public boolean hasValidSMS() {
        return sms_valid;
    }

    @Override
    public void setValidSMS(boolean sms_valid) {
        // Writes to both the parent and this field, so the parent's state and hasValidSMS agree
        // after a call.
        super.setValidSMS(sms_valid);
        this.sms_valid = sms_valid;
    }

    public boolean isHiddenField2(String fieldName) {
        // Without client module data there is no visibility entry, and the field counts as shown.
        ClientModuleData.GroupFieldVisibility memberGroupFieldVisibility = UserDataManager.getClientModuleData() != null
                ? UserDataManager.getClientModuleData().getMemberGroupFieldVisibilityByFieldName(fieldName)
                : null;
        // The field is hidden only when it has a visibility entry, visibleGroupFields is set, and
        // the entry's code is not in it. Unlike isHiddenField, an empty list therefore hides every
        // field that has an entry.
        if (memberGroupFieldVisibility != null && visibleGroupFields != null && !visibleGroupFields.contains(memberGroupFieldVisibility.getCode())) {
            return true;
        }
        return false;
    }
}
