/*
 * Holds one account's profile as read from JSON with Gson: names, contact and emergency details,
 * SMS numbers with carriers and verification codes, team and admin ids, raw date strings and
 * per-layout access levels. Most members are plain getters and setters over fields whose JSON key
 * comes from @SerializedName or, without it, from the field name. Two methods compute results.
 * getAccessLevel turns the deserialized key/value list into a map on its first call and resolves
 * the stored ids through LocalDataManager's select options. getFullName joins the trimmed name
 * parts.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.LocalDataManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import android.text.TextUtils;

public class AccountInfo implements Serializable {
    /**
     * Fixed at 1L; Java serialization rejects a stream whose serialVersionUID differs, so keeping
     * it unchanged lets earlier serialized instances still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String address;
    private String city;
    private int deleted;
    private String email;
    private int id;
    private String state;
    private String title;
    private String zip;

    /**
     * Returns the access level for one layout code, or AccessLevel.NONE when the code has no
     * entry, the list is empty or the select options resolve nothing. Example: a list holding {key
     * "A", value 3} makes getAccessLevel("A") ask the select options for id 3, while
     * getAccessLevel("B") finds no entry and returns NONE.
     */
    public AccessLevel getAccessLevel(String layoutCode) {
        AccessLevel result = AccessLevel.NONE;
        // Build the lookup map lazily from the deserialized list, then drop the list
        if (accessLevelsByRoleTypeMap == null) {
            // With no map yet and a null or empty list, it returns NONE without building a map, so
            // this check runs again on every call.
            if (CollectionUtils.isEmpty(accessLevelsByRoleType)) {
                return result;
            }

            // The map is sized to the list; when two entries share a key, HashMap.put lets the
            // later entry overwrite the earlier one.
            accessLevelsByRoleTypeMap = new HashMap<String, Integer>(accessLevelsByRoleType.size());
            for (PairKeyValue item : accessLevelsByRoleType) {
                accessLevelsByRoleTypeMap.put(item.key, item.value)  ;
            }
            // Once built, the map is never rebuilt; the list is dropped so only the map remains,
            // and because the map is not transient it is what Java serialization writes from then
            // on.
            accessLevelsByRoleType = null;
        }

        // Lookup is by exact layout code; a null code simply finds nothing in the HashMap and ends
        // as NONE.
        Integer accessLevelSelId = accessLevelsByRoleTypeMap.get(layoutCode);
        AccessLevel accessLevel = null;

        if (accessLevelSelId != null) {
            // The stored int is an id into the shared select options, and the conversion to an
            // AccessLevel happens there, not in this class.
            accessLevel = LocalDataManager.getInstance().getSelectOptions().getAccessLevel(accessLevelSelId);
        }

        // Covers both a code with no map entry and an id that the select options did not turn into
        // a level.
        if (accessLevel == null) {
            accessLevel = AccessLevel.NONE;
        }

        return accessLevel;
    }
    /**
     * Filled by JSON deserialization as key/value pairs; getAccessLevel reads it once and then
     * sets it to null.
     */
    private List<PairKeyValue> accessLevelsByRoleType;
    /**
     * Null until the first getAccessLevel call builds it from accessLevelsByRoleType.
     */
    private Map<String, Integer> accessLevelsByRoleTypeMap;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private boolean isTUEmployee;

    public boolean isTUEmployee() {
        return isTUEmployee;
    }

    public void setIsTUEmployee(boolean isTUEmployee) {
        this.isTUEmployee = isTUEmployee;
    }
    private int lessonAccountStatus;

    public int getLessonAccountStatus() {
        return lessonAccountStatus;
    }
    public void setLessonAccountStatus(int lessonAccountStatus) {
        this.lessonAccountStatus = lessonAccountStatus;
    }

    /**
     * Joins the trimmed first, middle and last names with single spaces and skips empty parts: "
     * Ann ", null, "Lee" gives "Ann Lee", while "Ann", "  ", "" gives "Ann " with the trailing
     * space kept. Only middleName is checked for null before trim, so firstName and lastName must
     * be set before this is called.
     */
    public String getFullName() {
        String firstName = TextUtils.isEmpty(this.firstName.trim()) ? "" : this.firstName.trim() + " ";
        String midName = TextUtils.isEmpty(this.middleName) || TextUtils.isEmpty(this.middleName.trim()) ? "" : this.middleName.trim() + " ";
        String lastName = TextUtils.isEmpty(this.lastName.trim()) ? "" : this.lastName.trim();
        return String.format("%s%s%s", firstName, midName, lastName);
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Gson reads either first_name or firstName from JSON and writes first_name; the other
     * value/alternate annotations below follow the same rule.
     */
    @SerializedName(value = "first_name", alternate = "firstName")
    private String firstName;

    @SerializedName(value = "last_name", alternate = "lastName")
    private String lastName;

    @SerializedName("by_account_id")
    private int byAccountId;

    public int getCoachType() {
        return coachType;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    @SerializedName("coach_type")
    private int coachType;
    @SerializedName("admin_type")
    private int adminType;
    /**
     * Here the primary JSON name keeps the "is" prefix and the bare form is the alternate, the
     * opposite order from the instructor-class flag further down.
     */
    @SerializedName(value = "isAbleTakeAttendanceOnClass", alternate = "ableTakeAttendanceOnClass")
    private boolean isAbleTakeAttendanceOnClass;
    @SerializedName(value = "isAbleMessagingOnClass", alternate = "ableMessagingOnClass")
    private boolean isAbleMessagingOnClass;
    /**
     * The JSON key drops the "is" prefix that the field name carries; the field name is accepted
     * too.
     */
    @SerializedName(value = "ableTakeAttendanceOnMyInstructorClass", alternate = "isAbleTakeAttendanceOnMyInstructorClass")
    private boolean isAbleTakeAttendanceOnMyInstructorClass;
    /**
     * Each of the two SMS slots has three parts, a number, a carrier id and a verification code,
     * each under its own JSON key.
     */
    @SerializedName("sms1_carrier")
    private int sms1Carrier;
    @SerializedName("sms1_verify_code")
    private String sms1VerifyCode;
    @SerializedName("sms2")
    private String sms2;
    @SerializedName("sms2_carrier")
    private int sms2Carrier;
    @SerializedName("sms2_verify_code")
    private String sms2VerifyCode;

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getBouncedId() {
        return bouncedId;
    }

    public void setBouncedId(int bouncedId) {
        this.bouncedId = bouncedId;
    }

    @SerializedName("bounced_id")
    private int bouncedId;

    public int getAccountStatusId() {
        return accountStatusId;
    }

    public void setAccountStatusId(int accountStatusId) {
        this.accountStatusId = accountStatusId;
    }

    @SerializedName("account_status_id")
    private int accountStatusId;

    public int getByAccountId() {
        return byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    /**
     * Dates stay as the raw strings from JSON; this class neither parses nor checks their format.
     */
    @SerializedName("dt_joined")
    private String joinedDate;
    @SerializedName("dt_lastsignedon")
    private String lastSignedOnDate;

    public String getLastSignedOnDate() {
        return lastSignedOnDate;
    }

    public void setLastSignedOnDate(String lastSignedOnDate) {
        this.lastSignedOnDate = lastSignedOnDate;
    }

    public String getRegFeeDate() {
        return regFeeDate;
    }

    public void setRegFeeDate(String regFeeDate) {
        this.regFeeDate = regFeeDate;
    }

    @SerializedName("dt_lregfee")
    private String regFeeDate;

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @SerializedName("dt_modified")
    private String modifiedDate;
    @SerializedName("dt_pswd_sent")
    private String passwordSentDate;

    public String getPasswordSentDate() {
        return passwordSentDate;
    }

    public void setPasswordSentDate(String passwordSentDate) {
        this.passwordSentDate = passwordSentDate;
    }

    @SerializedName("email_opt1")
    private String alternateEmail1;

    @SerializedName("email_opt2")
    private String alternateEmail2;

    @SerializedName("email_opt3")
    private String alternateEmail3;

    public String getAlternateEmail1() {
        return alternateEmail1;
    }

    public void setAlternateEmail1(String alternateEmail1) {
        this.alternateEmail1 = alternateEmail1;
    }

    public String getAlternateEmail2() {
        return alternateEmail2;
    }

    public void setAlternateEmail2(String alternateEmail2) {
        this.alternateEmail2 = alternateEmail2;
    }

    public String getAlternateEmail3() {
        return alternateEmail3;
    }

    public void setAlternateEmail3(String alternateEmail3) {
        this.alternateEmail3 = alternateEmail3;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    @SerializedName("emergency_contact")
    private String emergencyContact;
    @SerializedName("emergency_phone")
    private String emergencyPhone;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLessonAdminId() {
        return lessonAdminId;
    }

    public void setLessonAdminId(int lessonAdminId) {
        this.lessonAdminId = lessonAdminId;
    }

    /**
     * The JSON key lesson_admin carries an id that is stored as an int.
     */
    @SerializedName("lesson_admin")
    private int lessonAdminId;

    public String getMedicalCarrier() {
        return medicalCarrier;
    }

    public void setMedicalCarrier(String medicalCarrier) {
        this.medicalCarrier = medicalCarrier;
    }

    public String getMedicalPhone() {
        return medicalPhone;
    }

    public void setMedicalPhone(String medicalPhone) {
        this.medicalPhone = medicalPhone;
    }

    @SerializedName("med_carrier")
    private String medicalCarrier;
    @SerializedName("med_carrier_phone")
    private String medicalPhone;

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @SerializedName("mi")
    private String middleName;
    @SerializedName("notes")
    private String notes;
    @SerializedName("pay_method")
    private String payMethod;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    @SerializedName("phone_h")
    private String phoneHome;
    @SerializedName("phone_w")
    private String phoneWork;
    /**
     * Unlike phoneHome and phoneWork, phoneMobile has no annotation, so its JSON key is
     * phoneMobile.
     */
    private String phoneMobile;

    public String getSms1() {
        return sms1;
    }

    public void setSms1(String sms1) {
        this.sms1 = sms1;
    }

    public int getSms1Carrier() {
        return sms1Carrier;
    }

    public void setSms1Carrier(int sms1Carrier) {
        this.sms1Carrier = sms1Carrier;
    }

    public String getSms1VerifyCode() {
        return sms1VerifyCode;
    }

    public void setSms1VerifyCode(String sms1VerifyCode) {
        this.sms1VerifyCode = sms1VerifyCode;
    }

    @SerializedName("sms1")
    private String sms1;

    public String getSms2() {
        return sms2;
    }

    public void setSms2(String sms2) {
        this.sms2 = sms2;
    }

    public int getSms2Carrier() {
        return sms2Carrier;
    }

    public void setSms2Carrier(int sms2Carrier) {
        this.sms2Carrier = sms2Carrier;
    }

    public String getSms2VerifyCode() {
        return sms2VerifyCode;
    }

    public void setSms2VerifyCode(String sms2VerifyCode) {
        this.sms2VerifyCode = sms2VerifyCode;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTouchpadAdminId() {
        return touchpadAdminId;
    }

    public void setTouchpadAdminId(int touchpadAdminId) {
        this.touchpadAdminId = touchpadAdminId;
    }

    public int getTumAdminId() {
        return tumAdminId;
    }

    public void setTumAdminId(int tumAdminId) {
        this.tumAdminId = tumAdminId;
    }

    @SerializedName("team_id")
    private int teamId;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("touchpad_admin")
    private int touchpadAdminId;
    @SerializedName("tum_admin")
    private int tumAdminId;

    public boolean isAbleTakeAttendanceOnClass() {
        return isAbleTakeAttendanceOnClass;
    }

    public boolean isAbleMessagingOnClass() {
        return isAbleMessagingOnClass;
    }


    /**
     * Entry type of the access-level list, pairing a layout code with an access-level id;
     * getAccessLevel reads its package-private fields directly, and it is Serializable like the
     * outer class.
     */
    public static class PairKeyValue implements Serializable {
        String key;
        int value;
    }

    /**
     * An id paired with a name; unlike PairKeyValue it does not implement Serializable.
     */
    public static class PairIdName {
        String name;
        int id;
    }
}
