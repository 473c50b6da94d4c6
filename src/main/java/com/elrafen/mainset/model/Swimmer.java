/*
 * Represents a swimmer read from JSON by Gson or converted from the Member and MemberDetail
 * entities, optionally wrapping an entity Swimmer as its model. When that wrapped entity is set,
 * createMemberFromSwimmer and getFullNameInList hand off to it; otherwise they build their results
 * from this object's own fields. Name display depends on the global preferred-name flag in
 * ApplicationDataManager. getFullName and getFullNameInDetail fall back through the stored full
 * name, getName() and a last-comma-first form, and getPreferredNameOrFirstName chooses which given
 * name appears.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.integrate.OnDeckManager;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;

import java.util.Date;

/**
 * The type argument is the entity class that shares the simple name Swimmer, which is why it is
 * written fully qualified throughout.
 */
public class Swimmer extends RelatedVideoModel<com.elrafen.ondeck.entities.Swimmer> {
    @SerializedName("account_id")
    private int accountId;

    @SerializedName("dt_dob")
    private Date dob;

    @SerializedName("dt_dropped")
    private Date droppedDate;

    @SerializedName("dt_joined")
    private Date joinedDate;

    @SerializedName("dt_last_reg_gen")
    private Date lastRegGenDate;

    @SerializedName("dt_last_registered")
    private Date lastRegDate;

    /**
     * Four validity flags, two for the account's email and SMS and two for the swimmer's own;
     * their accessors use has and setValid prefixes.
     */
    @SerializedName("account_email_valid")
    private boolean hasValidAccountEmail;

    @SerializedName("account_sms_valid")
    private boolean hasValidAccountSMS;

    @SerializedName("email_valid")
    private boolean hasValidEmail;

    @SerializedName("sms_valid")
    private boolean hasValidSMS;

    /**
     * Gson reads either first_name or firstName into this field and writes first_name; last name
     * below works the same way.
     */
    @SerializedName(value = "first_name", alternate = {"firstName"})
    private String firstName;

    @SerializedName(value = "last_name", alternate = {"lastName"})
    private String lastName;

    @SerializedName("location_id")
    private int locationId;

    @SerializedName("location_name")
    private String locationName;

    @SerializedName("member_status_id")
    private int memberStatusId;

    @SerializedName("picture_file")
    private String pictureFile;

    @SerializedName("roster_group_id")
    private int rosterGroupId;

    @SerializedName("roster_group_name")
    private String rosterGroupName;

    @SerializedName("team_group_id")
    private int teamGroupId;

    @SerializedName("middle_name")
    private String middleName;

    /**
     * Fields without SerializedName, such as this one and fullName, sex, mi, email and phone, are
     * matched by their own names under Gson's default naming.
     */
    private String preferredName;

    @SerializedName("team_id")
    private int teamId;

    private String fullName;

    private int sex;
    private String mi;
    private String email;
    private String phone;
    /**
     * The wrapped entity returned by getModel and set by setModel; the delegating methods test it
     * for null to decide whether to hand off.
     */
    com.elrafen.ondeck.entities.Swimmer swimmer;

    /**
     * Conversion from Member is done in OnDeckManager; this only forwards to it.
     */
    public static Swimmer from(Member member) {
        return OnDeckManager.toSwimmer(member);
    }


    /**
     * Returns null for a null detail. Otherwise it copies names, roster group, location, picture,
     * account, full and preferred names and status onto a new Swimmer. No entity model is
     * attached, so later calls work from these copied fields.
     */
    public static Swimmer from(MemberDetail memberDetail){
        if(memberDetail != null) {
            Swimmer swimmer = new Swimmer();
            swimmer.setFirstName(memberDetail.getFirstName());
            swimmer.setLastName(memberDetail.getLastName());
            swimmer.setMiddleName(memberDetail.getMiddleName());
            swimmer.setRosterGroupId(memberDetail.getRosterGroupId());
            swimmer.setLocationId(memberDetail.getLocationId());
            swimmer.setPictureFile(memberDetail.getPictureFile());
            swimmer.setAccountId(memberDetail.getAccountId());
            swimmer.setFullName(memberDetail.getFullName());
            swimmer.setPreferredName(memberDetail.getPreferredName());
            swimmer.setMemberStatusId(memberDetail.getStatus());
            // The team id arrives as a String, so "42" becomes 42. Null or non-numeric text makes
            // parseInt throw NumberFormatException, which is caught and leaves teamId at 0.
            try {
                swimmer.setTeamId(Integer.parseInt(memberDetail.getTeamId()));
            } catch (NumberFormatException nfe) {
                // skip
            }
            return swimmer;
        }
        return null;
    }

    @Override
    public com.elrafen.ondeck.entities.Swimmer getModel() {
        return this.swimmer;
    }

    @Override
    public void setModel(com.elrafen.ondeck.entities.Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMiddleName() {
        return middleName;
    }

    /**
     * With a wrapped entity, the Member comes entirely from it and this object's fields are
     * ignored. Otherwise sex becomes the gender and teamGroupId the billing group; middle name,
     * email, phone, account id and team id are not carried over.
     */
    public Member createMemberFromSwimmer() {
        if (swimmer != null) {
            return swimmer.createMemberFromSwimmer();
        } else {
            Member member = new Member();
            member.setFirstName(firstName);
            member.setLastName(lastName);
            member.setGender(sex);
            member.setPreferredName(preferredName);
            member.setId(getId());
            member.setStatus(memberStatusId);
            member.setBirthday(dob);
            member.setBillingGroupID(teamGroupId);
            member.setLocationID(locationId);
            member.setRosterGroupID(rosterGroupId);
            return member;
        }
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(Date joinedDate) {
        this.joinedDate = joinedDate;
    }

    public Date getLastRegGenDate() {
        return lastRegGenDate;
    }

    public void setLastRegGenDate(Date lastRegGenDate) {
        this.lastRegGenDate = lastRegGenDate;
    }

    public Date getLastRegDate() {
        return lastRegDate;
    }

    public void setLastRegDate(Date lastRegDate) {
        this.lastRegDate = lastRegDate;
    }

    public Date getDroppedDate() {
        return droppedDate;
    }

    public void setDroppedDate(Date droppedDate) {
        this.droppedDate = droppedDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFullName() {
        // With the preferred-name flag on, the detailed given-name-first form wins over any stored
        // full name.
        if (ApplicationDataManager.isUsePreferredNameGlobal()) {
            return getFullNameInDetail();
        }
        // With the flag off, the order is: stored full name, then getName(), then "last, first".
        // If both are empty, last name "B" and first name "A" give "B, A"; unset names print as
        // the word null through %s.
        if (fullName == null || TextUtils.isEmpty(fullName)) {
            if (getName() != null && !TextUtils.isEmpty(getName())) {
                return getName();
            }
            return String.format("%s, %s", lastName, firstName);
        } else {
            return fullName;
        }
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Builds "given last" from the preferred or first name: with the flag on, preferred name "Al"
     * and last name "B" give "Al B". The local fullName shadows the field, hence this.fullName in
     * the fallback.
     */
    public String getFullNameInDetail() {

        String fullName = "";
        // The pair is used unless both parts are empty, so a single missing part still gives text
        // such as "A null".
        if (!(TextUtils.isEmpty(getPreferredNameOrFirstName()) && TextUtils.isEmpty(getLastName()))) {
            fullName = getPreferredNameOrFirstName() + " " + getLastName();
        }
        // Only when both parts are empty does it fall back, in the same order as getFullName:
        // stored full name, getName(), then "last, first".
        if (TextUtils.isEmpty(fullName)) {
            if (this.fullName == null || TextUtils.isEmpty(this.fullName)) {
                if (getName() != null && !TextUtils.isEmpty(getName())) {
                    return getName();
                }
                return String.format("%s, %s", lastName, firstName);
            } else {
                return this.fullName;
            }
        }
        return fullName;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberStatusId(int memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
        // Every assignment is logged with the current id, which from(MemberDetail) never sets
        // before calling this.
        LogUtil.d("Set picture file: " + getId() + ", " + this.pictureFile);
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getTeamGroupId() {
        return teamGroupId;
    }

    public void setTeamGroupId(int teamGroupId) {
        this.teamGroupId = teamGroupId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public boolean hasValidAccountEmail() {
        return hasValidAccountEmail;
    }

    public void setValidAccountEmail(boolean validAccountEmail) {
        hasValidAccountEmail = validAccountEmail;
    }

    public boolean hasValidAccountSMS() {
        return hasValidAccountSMS;
    }

    public void setValidAccountSMS(boolean validAccountSMS) {
        hasValidAccountSMS = validAccountSMS;
    }

    public boolean hasValidEmail() {
        return hasValidEmail;
    }

    public void setValidEmail(boolean validEmail) {
        hasValidEmail = validEmail;
    }

    public boolean hasValidSMS() {
        return hasValidSMS;
    }

    public void setValidSMS(boolean validSMS) {
        hasValidSMS = validSMS;
    }

    /**
     * The list form is "last, given", for example "B, Al"; a wrapped entity's own list name takes
     * precedence.
     */
    public String getFullNameInList() {
        String fullName = this.lastName + ", " + getPreferredNameOrFirstName();
        if (swimmer != null) {
            return swimmer.getFullNameInList();
        }
        return fullName;
    }

    /**
     * The preferred name is used only when the global flag is on and the name is non-empty;
     * otherwise the first name is returned, which may be null.
     */
    private String getPreferredNameOrFirstName() {
        if (ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(getPreferredName())) {
            return getPreferredName();
        }
        return getFirstName();
    }
}
