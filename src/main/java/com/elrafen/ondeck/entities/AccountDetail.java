/*
 * Holds an account's profile, contact channels, admin levels, permission lists, guardians,
 * emergency contacts and attached members, plus a few derived checks. Most members are plain
 * accessors. The logic sits in getFullName, hasValidSms, isCoachSelected, the two POS checks and
 * the member helpers, and the member helpers all go through getMemberList, so a null list reads as
 * empty. Several fields (pin, seUUID, lastSignedOnDate, permissionKeys, the SMS verification
 * dates, hasOndeck and the three class permission flags) have getters but no setters, so only
 * deserialization or reflection can fill them.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.models.QuestionAnswerItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The full detail of an account as the AMA service reads and saves it (getAccountById,
 * saveAccount). AccountDetailTypeAdapter writes every declared, non-transient field under its Java
 * name (the alternate emails under emailOpt1..3), so the field names here are the request keys;
 * the reply uses the same names.
 */
public class AccountDetail extends DataViewAMAInfo {
    /**
     * Fixed so Java-serialized copies stay readable after compatible field changes; changing it
     * makes copies stored earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 3617429541928063512L;

    /** POS admin type id for an account without point of sale access. */
    public static final int POS_ADMIN_NONE = 0;
    /** POS admin type id for full point of sale access (every location). */
    public static final int POS_ADMIN_FULL_ACCESS = 32;

    private int accountId;
    private String firstName;
    private String lastName;
    private String email;
    private boolean emailValid;
    /**
     * With Gson, the value is the name written and both names are accepted on read, so a reply
     * using either emailOpt1 or alternateEmail1 fills this field. The other alternate emails and
     * their valid flags follow the same pattern.
     */
    @SerializedName(value = "emailOpt1", alternate = "alternateEmail1")
    private String alternateEmail1;
    @SerializedName(value = "emailOpt2", alternate = "alternateEmail2")
    private String alternateEmail2;
    @SerializedName(value = "emailOpt3", alternate = "alternateEmail3")
    private String alternateEmail3;
    @SerializedName(value = "emailOpt1Valid", alternate = "alternateEmail1Valid")
    private boolean alternateEmail1Valid;
    @SerializedName(value = "emailOpt2Valid", alternate = "alternateEmail2Valid")
    private boolean alternateEmail2Valid;
    @SerializedName(value = "emailOpt3Valid", alternate = "alternateEmail3Valid")
    private boolean alternateEmail3Valid;

    /**
     * sms1 and sms2 are separate numbers, each with its own carrier code, valid flag and
     * verification dates; hasValidSms checks each number against its own flag only.
     */
    private String sms1;
    private int sms1Carrier;
    private boolean sms1Valid;
    /**
     * The verification dates have only getters, so they hold what the service sent and are null
     * when it sent none.
     */
    private Date sms1VerificationTokenExpiredAt;
    private Date sms1VerifiedAt;
    private Date sms1UnverifiedAt;
    private String sms2;
    private int sms2Carrier;
    private boolean sms2Valid;
    private Date sms2VerificationTokenExpiredAt;
    private Date sms2VerifiedAt;
    private Date sms2UnverifiedAt;
    private boolean skipSmsSelected;

    private String address;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String phoneHome;
    private String phoneWork;
    private String customField;
    private String notes;
    private String pictureFile;
    private String pin;
    /**
     * Gson matches names case-sensitively, so all three spellings are listed; any of them fills
     * this field on read.
     */
    @SerializedName(value = "seUUID", alternate = {"seuuid", "SEUUID"})
    private String seUUID;
    private String lastSignedOnDate;

    private int accountStatusId;
    /**
     * Admin levels are int codes kept as sent. Of them, only coachType (above zero) and posAdmin
     * (exactly 0 or 32) are interpreted in this class.
     */
    private int adminType;
    private int lessonAdmin;
    private int tumAdmin;
    private int touchpadAdmin;
    private int lessonAccountStatus;
    private int financialAdmin;
    private int coachType;
    private int posAdmin;
    private boolean classInstructor;
    private String classInstructorBio;
    private boolean hasOndeck;

    /**
     * POS location ids are Integer while lesson location ids and role ids are Long, so comparing
     * across these lists needs a conversion: a Long 5 is not equal to an Integer 5, and contains
     * fails.
     */
    private List<Integer> posAccountLocationIds;
    private List<Long> lessonAccountLocationIds;
    private List<Long> roleIds;
    private List<String> permissionKeys;

    private Guardian guardian1;
    private Guardian guardian2;

    private String medicalCarrier;
    private String medicalPhone;
    private String emergencyContact;
    private String emergencyPhone;
    private String emergencyContact2;
    private String emergencyPhone2;
    /**
     * annualFeeDateExpired below is a separate stored flag; nothing here derives it from this
     * date.
     */
    private Date latestRegistrationFeeDate;
    private boolean annualFeeDateExpired;
    @SerializedName(value = "isAbleTakeAttendanceOnClass", alternate = "ableTakeAttendanceOnClass")
    private boolean isAbleTakeAttendanceOnClass;
    @SerializedName(value = "isAbleMessagingOnClass", alternate = "ableMessagingOnClass")
    private boolean isAbleMessagingOnClass;
    /**
     * Here the prefix-less key is the primary name and the is-prefixed one the alternate, the
     * reverse of the two flags above; on read, either spelling fills the field.
     */
    @SerializedName(value = "ableTakeAttendanceOnMyInstructorClass", alternate = "isAbleTakeAttendanceOnMyInstructorClass")
    private boolean isAbleTakeAttendanceOnMyInstructorClass;

    /**
     * Null until set or first read. getMemberList then stores an empty list in its place, and
     * setMemberList(null) brings null back until the next read replaces it again.
     */
    private List<Member> memberList;
    /**
     * Unlike memberList, never replaced when null; getAccountAnswers returns it as is.
     */
    private List<QuestionAnswerItem> accountAnswers;

    /** Set once the detail, members and answers have all been loaded; never sent. */
    private transient boolean fullLoad;

    /**
     * There is no way to clear the flag on the same object. Being transient, it is skipped by Gson
     * and reads false again on a copy restored through Java serialization, so it must be set again
     * after such a reload.
     */
    public void fullLoaded() {
        this.fullLoad = true;
    }

    public boolean isFullLoad() {
        return fullLoad;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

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

    /**
     * "First Last", skipping a missing part.
     */
    public String getFullName() {
        // TextUtils.isEmpty treats null and "" alike. So "Sam" and null give "Sam", null and
        // "Park" give "Park", and both missing give "". A blank " " counts as present and is kept:
        // " " and "Park" give "  Park".
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) name.append(firstName);
        if (!TextUtils.isEmpty(lastName)) {
            // The space goes in only when text already precedes it, so a missing first name leaves
            // no leading space.
            if (name.length() > 0) name.append(' ');
            name.append(lastName);
        }
        return name.toString();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public void setEmailValid(boolean emailValid) {
        this.emailValid = emailValid;
    }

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

    public boolean isAlternateEmail1Valid() {
        return alternateEmail1Valid;
    }

    public void setAlternateEmail1Valid(boolean alternateEmail1Valid) {
        this.alternateEmail1Valid = alternateEmail1Valid;
    }

    public boolean isAlternateEmail2Valid() {
        return alternateEmail2Valid;
    }

    public void setAlternateEmail2Valid(boolean alternateEmail2Valid) {
        this.alternateEmail2Valid = alternateEmail2Valid;
    }

    public boolean isAlternateEmail3Valid() {
        return alternateEmail3Valid;
    }

    public void setAlternateEmail3Valid(boolean alternateEmail3Valid) {
        this.alternateEmail3Valid = alternateEmail3Valid;
    }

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

    public boolean isSms1Valid() {
        return sms1Valid;
    }

    public void setSms1Valid(boolean sms1Valid) {
        this.sms1Valid = sms1Valid;
    }

    public Date getSms1VerificationTokenExpiredAt() {
        return sms1VerificationTokenExpiredAt;
    }

    public Date getSms1VerifiedAt() {
        return sms1VerifiedAt;
    }

    public Date getSms1UnverifiedAt() {
        return sms1UnverifiedAt;
    }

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

    public boolean isSms2Valid() {
        return sms2Valid;
    }

    public void setSms2Valid(boolean sms2Valid) {
        this.sms2Valid = sms2Valid;
    }

    public Date getSms2VerificationTokenExpiredAt() {
        return sms2VerificationTokenExpiredAt;
    }

    public Date getSms2VerifiedAt() {
        return sms2VerifiedAt;
    }

    public Date getSms2UnverifiedAt() {
        return sms2UnverifiedAt;
    }

    /**
     * True when either SMS number is filled in and verified.
     */
    public boolean hasValidSms() {
        // Each number needs both text and its own flag. An empty sms1 marked valid does not count,
        // but sms2 can still satisfy the check: empty sms1 (valid) with filled sms2 (valid) gives
        // true, filled sms1 (not valid) with empty sms2 gives false.
        return (!TextUtils.isEmpty(sms1) && sms1Valid) || (!TextUtils.isEmpty(sms2) && sms2Valid);
    }

    public boolean isSkipSmsSelected() {
        return skipSmsSelected;
    }

    public void setSkipSmsSelected(boolean skipSmsSelected) {
        this.skipSmsSelected = skipSmsSelected;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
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

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
    }

    public String getPin() {
        return pin;
    }

    /**
     * The all-caps getter name means JavaBeans introspection sees the property as SEUUID, since a
     * name whose first two letters are capitals is not decapitalized.
     */
    public String getSEUUID() {
        return seUUID;
    }

    public String getLastSignedOnDate() {
        return lastSignedOnDate;
    }

    public int getAccountStatusId() {
        return accountStatusId;
    }

    public void setAccountStatusId(int accountStatusId) {
        this.accountStatusId = accountStatusId;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getLessonAdmin() {
        return lessonAdmin;
    }

    public void setLessonAdmin(int lessonAdmin) {
        this.lessonAdmin = lessonAdmin;
    }

    public int getTumAdmin() {
        return tumAdmin;
    }

    public void setTumAdmin(int tumAdmin) {
        this.tumAdmin = tumAdmin;
    }

    public int getTouchpadAdmin() {
        return touchpadAdmin;
    }

    public void setTouchpadAdmin(int touchpadAdmin) {
        this.touchpadAdmin = touchpadAdmin;
    }

    public int getLessonAccountStatus() {
        return lessonAccountStatus;
    }

    public void setLessonAccountStatus(int lessonAccountStatus) {
        this.lessonAccountStatus = lessonAccountStatus;
    }

    public int getFinancialAdmin() {
        return financialAdmin;
    }

    public void setFinancialAdmin(int financialAdmin) {
        this.financialAdmin = financialAdmin;
    }

    public int getCoachType() {
        return coachType;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    /**
     * A coach type other than none (0) is chosen.
     */
    public boolean isCoachSelected() {
        // Only values above zero pass, so negative codes also read as not chosen.
        return coachType > 0;
    }

    public int getPosAdmin() {
        return posAdmin;
    }

    public void setPosAdmin(int posAdmin) {
        this.posAdmin = posAdmin;
    }

    /**
     * Both POS checks are exact comparisons: a posAdmin of, say, 5 makes hasPOSNone and
     * hasPOSFullAccess both false.
     */
    public boolean hasPOSNone() {
        return posAdmin == POS_ADMIN_NONE;
    }

    public boolean hasPOSFullAccess() {
        return posAdmin == POS_ADMIN_FULL_ACCESS;
    }

    public boolean isClassInstructor() {
        return classInstructor;
    }

    public void setClassInstructor(boolean classInstructor) {
        this.classInstructor = classInstructor;
    }

    public String getClassInstructorBio() {
        return classInstructorBio;
    }

    public void setClassInstructorBio(String classInstructorBio) {
        this.classInstructorBio = classInstructorBio;
    }

    public boolean isHasOndeck() {
        return hasOndeck;
    }

    public List<Integer> getPosAccountLocationIds() {
        return posAccountLocationIds;
    }

    public void setPosAccountLocationIds(List<Integer> posAccountLocationIds) {
        this.posAccountLocationIds = posAccountLocationIds;
    }

    public List<Long> getLessonAccountLocationIds() {
        return lessonAccountLocationIds;
    }

    public void setLessonAccountLocationIds(List<Long> lessonAccountLocationIds) {
        this.lessonAccountLocationIds = lessonAccountLocationIds;
    }

    public List<Long> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<Long> roleIds) {
        this.roleIds = roleIds;
    }

    public List<String> getPermissionKeys() {
        return permissionKeys;
    }

    public Guardian getGuardian1() {
        return guardian1;
    }

    public void setGuardian1(Guardian guardian1) {
        this.guardian1 = guardian1;
    }

    public Guardian getGuardian2() {
        return guardian2;
    }

    public void setGuardian2(Guardian guardian2) {
        this.guardian2 = guardian2;
    }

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

    public String getEmergencyContact2() {
        return emergencyContact2;
    }

    public void setEmergencyContact2(String emergencyContact2) {
        this.emergencyContact2 = emergencyContact2;
    }

    public String getEmergencyPhone2() {
        return emergencyPhone2;
    }

    public void setEmergencyPhone2(String emergencyPhone2) {
        this.emergencyPhone2 = emergencyPhone2;
    }

    public Date getLatestRegistrationFeeDate() {
        return latestRegistrationFeeDate;
    }

    public void setLatestRegistrationFeeDate(Date latestRegistrationFeeDate) {
        this.latestRegistrationFeeDate = latestRegistrationFeeDate;
    }

    public boolean isAnnualFeeDateExpired() {
        return annualFeeDateExpired;
    }

    public void setAnnualFeeDateExpired(boolean annualFeeDateExpired) {
        this.annualFeeDateExpired = annualFeeDateExpired;
    }

    public boolean isAbleTakeAttendanceOnClass() {
        return isAbleTakeAttendanceOnClass;
    }

    public boolean isAbleMessagingOnClass() {
        return isAbleMessagingOnClass;
    }

    public boolean isAbleTakeAttendanceOnMyInstructorClass() {
        return isAbleTakeAttendanceOnMyInstructorClass;
    }

    /**
     * Never null: an empty list until members are loaded.
     */
    public List<Member> getMemberList() {
        // The new list is stored, not just returned, so members a caller adds to the returned list
        // stay in this account.
        if (memberList == null) memberList = new ArrayList<>();
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * The members whose status is active, in list order.
     */
    public List<Member> getActiveMemberList() {
        // Builds a fresh list on each call: adding to or removing from it leaves memberList alone,
        // though the Member objects are shared. Null entries are skipped rather than failing.
        List<Member> active = new ArrayList<>();
        for (Member member : getMemberList()) {
            if (member != null && member.isActive()) active.add(member);
        }
        return active;
    }

    public boolean hasActiveMember() {
        // False when the list is empty or holds only null or inactive members.
        return !getActiveMemberList().isEmpty();
    }

    public boolean isAttachedMember(int memberId) {
        // Delegates to getAttachedMember, so a match on member id alone is enough.
        return getAttachedMember(memberId) != null;
    }

    /**
     * The member of this account with the given id, or null.
     */
    public Member getAttachedMember(int memberId) {
        // Returns the first match in list order, so with duplicate ids the later entries are never
        // reached. Null entries are skipped, and an empty or never-set list gives null.
        for (Member member : getMemberList()) {
            if (member != null && member.getId() == memberId) return member;
        }
        return null;
    }

    public List<QuestionAnswerItem> getAccountAnswers() {
        // Unlike getMemberList, returns null when no answers were set or sent.
        return accountAnswers;
    }

    public void setAccountAnswers(List<QuestionAnswerItem> accountAnswers) {
        this.accountAnswers = accountAnswers;
    }
}
