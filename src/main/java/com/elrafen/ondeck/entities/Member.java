/*
 * Holds one member's profile, group ids, status, names, birth date, gender and start-certification
 * dates. It is built either by Gson from JSON keys in several spellings or by copying a
 * MemberDetail in create. Most getters fall back lazily to the attached MemberDetail when their
 * own field is zero or empty, and store what they find so later calls skip the lookup.
 * getMemberDetailInfo never returns null here, because it creates an empty MemberDetail on first
 * use. clearCache drops the cached age, birthday and detail so they are rebuilt on the next read.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.collections4.CollectionUtils;

/**
 * All a member's info
 */
public class Member extends Person {
    private static final long serialVersionUID = 3578789820590454056L;
    private int billingGroupID;
    private int subBillingGroupID;
    /**
     * Gson accepts "rosterGroupID", "roster_group_id" or "member_group_id" for this field, so both
     * API spellings fill it.
     */
    @SerializedName(alternate = {"roster_group_id", "member_group_id"}, value = "rosterGroupID")
    private int rosterGroupID;
    @SerializedName(alternate = "member_status_id", value = "status")
    private int status;
    private String name;
    @SerializedName(alternate = {"location_id", "locationId"}, value = "locationID")
    private int locationID;
    @SerializedName("idCard")
    private String swimmerOrgId;

    /**
     * Kept as the raw int from the "lesson_only" key; isLessonOnlyAccountMember treats any nonzero
     * value as true.
     */
    @SerializedName("lesson_only")
    private int isLessonOnlyAccountMember;
    @SerializedName("isUSASAthelete")
    private boolean isUSASAthlete;
    @SerializedName("accountStatus")
    private int accountStatus;
    /**
     * The last class date is held twice: as the raw string from "dt_last_class_date" and as a Date
     * from "last_class_date". create copies both from the detail.
     */
    @SerializedName("dt_last_class_date")
    private String dtLastClassDate;
    @SerializedName("last_class_date")
    private Date lastClassDate;
    /**
     * Boxed so a missing "competitiveCategory" key stays null instead of becoming 0.
     */
    @SerializedName("competitiveCategory")
    private Integer _competitiveCategory;

    /**
     * Empty until getInactiveDate fills it from the detail.
     */
    private String inactiveDate;

    public String getDtLastClassDate() {
        return dtLastClassDate;
    }

    public void setDtLastClassDate(String dtLastClassDate) {
        this.dtLastClassDate = dtLastClassDate;
    }

    public Date getLastClassDate() {
        return lastClassDate;
    }

    public void setLastClassDate(Date lastClassDate) {
        this.lastClassDate = lastClassDate;
    }

    /**
     * With no USAS detail, or one with no registrations, the result is NotRegistered. Otherwise
     * the mapper's status is used, and Current and ExpiringWithin90Days both become Registered.
     * Any other mapper status is returned unchanged.
     */
    public USASRegStatus getUSASRegStatus()
    {
        if (this.getUSASMemberDetail() != null && CollectionUtils.isNotEmpty(this.getUSASMemberDetail().getRegistrations())) {
            USASMemberDetailMapper mapper = new USASMemberDetailMapper().createUSASMemberDetail(this);
            return mapper.getStatus_2() == USASRegStatus.Current || mapper.getStatus_2() == USASRegStatus.ExpiringWithin90Days ? USASRegStatus.Registered : mapper.getStatus_2();
        } else
            return USASRegStatus.NotRegistered;
    }

    /**
     * The detail is kept as detailInfo, so the lazy getters can still fall back to it. The account
     * SMS flag is true if either the member's SMS or the account's SMS is valid. Gender and sex
     * both take the detail's gender id. The account status is narrowed to int.
     */
    public static Member create(MemberDetail memberDetail)
    {
        Member member = new Member();
        member.setMemberDetailInfo(memberDetail);
        member.setId(memberDetail.getId());
        member.setFirstName(memberDetail.getFirstName());
        member.setLastName(memberDetail.getLastName());
        member.setPreferredName(memberDetail.getPreferredName());
        member.setGender(memberDetail.getGenderId());
        member.setBillingGroupID(memberDetail.getBillingGroupId());
        member.setSubBillingGroupID(memberDetail.getSubBillingGroupId());
        member.setRosterGroupID(memberDetail.getRosterGroupId());
        member.setLocationID(memberDetail.getLocationId());
        member.setStatus(memberDetail.getMemberStatusId());
        member.setAccountStatus((int) memberDetail.getAccountStatus());
        member.setSwimmerOrgId(memberDetail.getSwimmerId());
        member.setDob(memberDetail.getDob());
        member.setImageUrl(memberDetail.getPictureFile());
        member.setLastRegGenDate(memberDetail.getLastRegGeneratedDate());
        member.setValidAccountSMS(memberDetail.isSmsValid() || memberDetail.isHasValidAccountSMS());
        member.setValidSMS(memberDetail.isSmsValid());
        member.setSex(memberDetail.getGenderId());
        member.setUSASMemberDetail(memberDetail.getUSASMemberDetail());
        member.setDtLastClassDate(memberDetail.getDtLastClassDate());
        member.setLastClassDate(memberDetail.getLastClassDate());
        return member;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    @MethodFieldName(name = "list_name")
    public String getFullNameInList() {
        return getFullPreferedNameIfNeed();
    }

    @Override
    @MethodFieldName(name = "full_name")
    public String getFullName() {
        return getFullNameInDetail();
    }


    /**
     * Names are tried in order: this member's preferred-or-first name and last name, then the
     * detail's, then the raw name field. A comma in name means "Last, First" is swapped, so
     * "Smith, Anna" (comma at 5) gives "Anna Smith". The name field is used only when fullName is
     * empty; otherwise fullName is kept, and "No Name" is the last resort. The result is stored
     * with setFullName, so a later call can fall back to it.
     */
    public String getFullNameInDetail() {
        String tmp = "";
        if (TextUtils.isEmpty(getPreferredNameOrFirstName()) && TextUtils.isEmpty(getLastName())) {
            if (this.getMemberDetailInfo() != null && (!TextUtils.isEmpty(this.getMemberDetailInfo().getPreferredNameOrFirstName()) || !TextUtils.isEmpty(this.getMemberDetailInfo().getLastName())))
                tmp = this.getMemberDetailInfo().getPreferredNameOrFirstName() + " " + this.getMemberDetailInfo().getLastName();
            else
                tmp = "";

        } else
            tmp = getPreferredNameOrFirstName() + " " + getLastName();

        if (TextUtils.isEmpty(tmp)) {
            if (TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(this.name)) {
                int index = name.indexOf(",");
                if (index < 0) {
                    tmp = name;
                } else
                    tmp = name.substring(((index + 1))).trim() + " " + name.substring(0, index).trim();
            } else
                tmp = TextUtils.isEmpty(fullName) ? "No Name" : fullName;
        }
        setFullName(tmp);
        return tmp;
    }

    /**
     * Abbreviates the last word to its initial: "Anna Marie Smith" has its last space at 10 and
     * gives "Anna Marie S.". A single word is returned trimmed but otherwise unchanged.
     */
    public String getFullNameInShort() {
        String tmp = getFullName().trim();
        int indexOfSpace = tmp.lastIndexOf(" ");
        if (indexOfSpace >= 0)
            tmp = tmp.substring(0, indexOfSpace) + " " + tmp.substring(indexOfSpace + 1).substring(0, 1) + ".";
        return tmp;
    }

    /**
     * Splits at the first space with a CRLF, so "Anna Marie Smith" gives "Anna" on one line and
     * "Marie Smith" on the next.
     */
    public String getFullName2Lines() {
        String tmp = getFullName();
        int indexOfSpace = tmp.indexOf(" ");
        if (indexOfSpace >= 0)
            tmp = tmp.substring(0, indexOfSpace) + "\r\n" + tmp.substring(indexOfSpace + 1);
        return tmp;
    }

    /**
     * Zero counts as unset. The first read then copies the detail's billing group id into the
     * field, and later reads return it directly. The location, roster group, status and sub
     * billing group getters below follow the same rule.
     */
    @FilterHelper(filterClass = BillingGroup.class)
    @MethodFieldName(name = "team_group_id", alternate = "billing_group_id")
    public int getBillingGroupID() {
        if (billingGroupID == 0 && this.getMemberDetailInfo() != null)
            billingGroupID = this.getMemberDetailInfo().getBillingGroupId();
        return billingGroupID;
    }

    public void setBillingGroupID(int billingGroupID) {
        this.billingGroupID = billingGroupID;
    }

    @FilterHelper(filterClass = Location.class)
    @MethodFieldName(name = "location_id")
    public int getLocationID() {
        if (locationID == 0 && this.getMemberDetailInfo() != null)
            locationID = this.getMemberDetailInfo().getLocationId();
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    @FilterHelper(filterClass = RosterGroup.class)
    @MethodFieldName(name = "roster_group_id", alternate = "member_group_id")
    public int getRosterGroupID() {
        if (rosterGroupID == 0 && this.getMemberDetailInfo() != null)
            rosterGroupID = this.getMemberDetailInfo().getRosterGroupId();
        return rosterGroupID;
    }

    public void setRosterGroupID(final int rosterGroupID) {
        this.rosterGroupID = rosterGroupID;
    }

    @FilterHelper(filterClass = MemberStatus.class,type = Constants.CONDITION_TYPE.OR)
    @MethodFieldName(name = "member_status_id")
    public int getStatus() {
        if (status == 0 && this.getMemberDetailInfo() != null)
            status = this.getMemberDetailInfo().getMemberStatusId();
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    @MethodFieldName(name = "team_sub_group_id")
    public int getSubBillingGroupID() {
        if (subBillingGroupID == 0 && this.getMemberDetailInfo() != null)
            subBillingGroupID = this.getMemberDetailInfo().getSubBillingGroupId();
        return subBillingGroupID;
    }

    public void setSubBillingGroupID(final int subBillingGroupID) {
        this.subBillingGroupID = subBillingGroupID;
    }

    // status 20 = active
    public boolean isActiveWithBirthday() {
        return getStatus() == 20 && !TextUtils.isEmpty(this.getDob());
    }

    public boolean isActive() {
        return getStatus() == 20;
    }

    /**
     * Any status but 20, including suspended and 0, blocks taking attendance.
     */
    public boolean isDisableForTakingAttendance()
    {
        return getStatus() != 20;
    }

    // status 30 = suspended
    public boolean isSuspended() {
        return getStatus() == 30;
    }



    /**
     * Uses the real first name, not the preferred one. A comma-free name such as "Anna Smith"
     * (space at 4) becomes "Smith, Anna". A name that already has a comma is returned as is, and a
     * single word is returned unchanged. With no names at all, the literal "No name" is returned.
     */
    @Override
    public String getFullNameReverse() {
        if (TextUtils.isEmpty(getFirstName()) && TextUtils.isEmpty(getLastName())) {
            if (this.getMemberDetailInfo() != null && (!TextUtils.isEmpty(this.getMemberDetailInfo().getFirstName()) || !TextUtils.isEmpty(this.getMemberDetailInfo().getLastName())))
                return this.getMemberDetailInfo().getLastName() + ", " + this.getMemberDetailInfo().getFirstName();
            if (!TextUtils.isEmpty(this.name)) {

                if (name.indexOf(",") < 0) {
                    int index = name.indexOf(" ");
                    if (index < 0) return name;
                    return name.substring(((index + 1))).trim() + ", " + name.substring(0, index).trim();
                }
                return name;
            } else
                return "No name";
        } else return getLastName() + ", " + getFirstName();
    }

    /**
     * Same order as getFullNameReverse, but it puts the preferred name after the comma when
     * getPreferredNameOrFirstName picks it. The last-resort text is "No Name".
     */
    public String getFullPreferedNameIfNeed() {
        if (TextUtils.isEmpty(getPreferredNameOrFirstName()) && TextUtils.isEmpty(getLastName())) {
            if (this.getMemberDetailInfo() != null && (!TextUtils.isEmpty(this.getMemberDetailInfo().getPreferredNameOrFirstName()) || !TextUtils.isEmpty(this.getMemberDetailInfo().getLastName())))
                return this.getMemberDetailInfo().getLastName() + ", " + this.getMemberDetailInfo().getPreferredNameOrFirstName();
            if (!TextUtils.isEmpty(this.name)) {

                if (name.indexOf(",") < 0) {
                    int index = name.indexOf(" ");
                    if (index < 0) return name;
                    return name.substring(((index + 1))).trim() + ", " + name.substring(0, index).trim();
                }
                return name;
            } else
                return "No Name";
        } else return getLastName() + ", " + getPreferredNameOrFirstName();
    }

    /**
     * Unlike the other last-first forms, this one never looks at the raw name field.
     */
    @Override
    public String getFullNameLastFirst(){
        if (TextUtils.isEmpty(getFirstName()) && TextUtils.isEmpty(getLastName())){
            if (this.getMemberDetailInfo()!=null) return this.getMemberDetailInfo().getLastName() + ", " + this.getMemberDetailInfo().getFirstName();
            else return "No name";
        }
        else return getLastName() + ", " + getFirstName();
    }

    @Override
    public String getPersonName() {
        return this.name;
    }

    /**
     * The URL is built from the member id with 0 as the second argument. A picture file stored by
     * create through setImageUrl is not consulted here.
     */
    @Override
    public String getImageUrl() {

        return AMAUtilities.Companion.getMemberAvatarUrl(this.getId(), 0);
    }

    /**
     * Both the account id and the member id must be positive. A placeholder detail created by
     * getMemberDetailInfo has neither, so it does not count.
     */
    public boolean hasMemberDetailInfo() {
        return getMemberDetailInfo() != null && getMemberDetailInfo().getAccountId() > 0 && getMemberDetailInfo().getId() > 0;
    }

    /**
     * The id read from the member's own JSON ("accountId" or "account_id") wins when positive.
     * Otherwise the detail's account id is used, and 0 means none is known.
     */
    public int getAccountId() {
        if (accountIdByMember > 0)
            return accountIdByMember;
        return getMemberDetailInfo() != null ? getMemberDetailInfo().getAccountId() : 0;
    }

    /**
     * Shared by getMemberDetailInfo and getDataViewAMAInfo, which both create it lazily. It is set
     * to null by clearCache.
     */
    protected MemberDetail detailInfo;

    @SerializedName( value = "accountId", alternate = "account_id")
    protected int accountIdByMember;


    /**
     * Creating the empty detail here means callers may chain getters on it without a null check.
     */
    public MemberDetail getMemberDetailInfo() {
        if (detailInfo == null)
            detailInfo = new MemberDetail();
        return detailInfo;
    }

    public void setMemberDetailInfo(MemberDetail detailInfo) {
        this.detailInfo = detailInfo;
    }

    @SerializedName(value = "firstName", alternate = {"first_name"})
    private String firstName;

    @Override
    public String getFirstName() {
        // An empty value or the Constants.MISSING_FIELD sentinel is replaced by the detail's first
        // name and stored, so later reads skip the detail.
        if (TextUtils.isEmpty(firstName) || Constants.MISSING_FIELD.equals(firstName)) {
            firstName = getMemberDetailInfo() == null ? "" : getMemberDetailInfo().getFirstName();
        }
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @SerializedName(value = "lastName", alternate = {"last_name"})
    private String lastName;

    @Override
    public String getLastName() {
        // Same replacement rule as getFirstName, applied to the last name.
        if (TextUtils.isEmpty(lastName) || Constants.MISSING_FIELD.equals(lastName)) {
            lastName = getMemberDetailInfo() == null ? "" : getMemberDetailInfo().getLastName();
        }
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @SerializedName(value = "preferredName", alternate = {"prefer", "member_prefer"})
    private String preferredName;

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    /**
     * The preferred name is used only when the global preferred-name setting is on and a preferred
     * name exists; otherwise the first name is returned.
     */
    protected String getPreferredNameOrFirstName() {
        if (ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(getPreferredName()))
            return getPreferredName();
        return getFirstName();
    }

    private String sexCode;

    @FilterHelper(filterClass = LegalGenderType.class)
    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

   public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }

    /**
     * Declared as Object, so a deserialized value may be a number or text. setGender stores an
     * int, and getGenderText returns non-numeric values as they are.
     */
    protected Object gender;

    @FilterHelper(filterClass = LegalGenderType.class,type = Constants.CONDITION_TYPE.OR)
    public int getGender() {
        // Parsing through String.valueOf accepts a boxed Integer, and also a Double like 2.0,
        // which is how Gson stores JSON numbers in an Object field. Both give 2. A null gender
        // becomes "null", fails to parse and yields 0, as does any text.
        try {
            double f = Double.parseDouble(String.valueOf(gender));
            return (int) f;
        }catch (Exception e)
        {
            // not a number: no gender id
        }
        return 0;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private String lastRegGenDate;

    public String getLastRegGenDate() {

        return lastRegGenDate;
    }

    public void setLastRegGenDate(String lastRegGenDate) {

        this.lastRegGenDate = lastRegGenDate;
    }

    /**
     * These read straight from the detail; on a placeholder detail they return whatever an empty
     * MemberDetail holds.
     */
    @Override
    public String getEmailAddress() {
        return getMemberDetailInfo().getEmail();
    }

    @Override
    public String getSMSPhoneNumber() {
        return getMemberDetailInfo().getSms();
    }

    /**
     * Weaker than hasMemberDetailInfo: only a positive account id is required.
     */
    @Override
    public boolean hasFullDetailInfo() {
        return getMemberDetailInfo() != null && getMemberDetailInfo().getAccountId() > 0;
    }

    public boolean isLessonOnlyAccountMember() {
        return isLessonOnlyAccountMember != 0;
    }

    public void setLessonOnlyAccountMember(boolean lessonOnlyAccountMember) {
        isLessonOnlyAccountMember = lessonOnlyAccountMember ? 1:0;
    }

    /**
     * Age -1 forces getAge to recompute, and a null birthday forces getDateOfBirth to parse again.
     * The next detail access creates a fresh empty MemberDetail instead of the old one.
     */
    public void clearCache(){
        age = -1;
        birthday = null;
        detailInfo = null;
    }


    /**
     * Only on the UK server region with a season end date given, the age is taken on that end date
     * instead of today. For a dob of 15 June 2010 and an end date of 14 June 2024, the year
     * difference is 14. The months are equal and 14 < 15, so the result is 13. With no dob from
     * the member or the detail, the normal cached age is returned.
     */
    public int getAgeUpDate(String endSeasonActivePeriod) {
        boolean isRunOnUK = EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion();
        if (isRunOnUK && !TextUtils.isEmpty(endSeasonActivePeriod)) {
            int age = this.getAge();
            Date dob = null;
            if (!TextUtils.isEmpty(this.getDob()))
                dob = Utils.stringBirthdayToDate(this.getDob());
            else if (this.getMemberDetailInfo() != null && !TextUtils.isEmpty(this.getMemberDetailInfo().getDob()))
                dob = Utils.stringBirthdayToDate(this.getMemberDetailInfo().getDob());
            if (dob == null)
                return age;
            Date endDate = Utils.stringBirthdayToDate(endSeasonActivePeriod);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            int endDateYear = calendar.get(Calendar.YEAR);
            int endDateMonth = calendar.get(Calendar.MONTH);
            int enddateDay = calendar.get(Calendar.DAY_OF_MONTH);


            calendar.setTime(dob);
            int dobYear = calendar.get(Calendar.YEAR);
            int dobMonth = calendar.get(Calendar.MONTH);
            int dobdDay = calendar.get(Calendar.DAY_OF_MONTH);

            int age30 = endDateYear - dobYear;

            if (endDateMonth < dobMonth)
                return age30 - 1;
            if (endDateMonth == dobMonth && enddateDay < dobdDay)
                return age30 - 1;
            return age30;

        }
        return this.getAge();
    }

    private int age;

    @Override
    @MethodFieldName(name = "age")
    @FilterHelper(filterClass = {AgeGroup.class, IntegerRange.class}, type = Constants.CONDITION_TYPE.OR)
    public int getAge() {
        // A cached age of 0 or less is recomputed on every call, so a member whose age is truly 0
        // is never served from the cache. A negative result is clamped to 0.
        if (age <= 0)
            age = super.getAge();
        if (age < 0) age = 0;
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Reads the raw fields, so it ignores names that only the detail holds.
     */
    public boolean isEmptyInfo() {
        return TextUtils.isEmpty(firstName) && TextUtils.isEmpty(name);
    }

    @Override
    public Date getDateOfBirth() {

        return getDateOfBirth(false);
    }

    /**
     * The parsed birthday is cached. With no dob anywhere, isNull chooses between returning null
     * and returning the current time, and neither result is cached. The member's own dob is parsed
     * with the extra true flag; the detail's dob is parsed without it.
     */
    public Date getDateOfBirth(boolean isNull) {
        if (birthday == null)
            if (!TextUtils.isEmpty(getDob()))
                birthday = Utils.stringBirthdayToDate(getDob(), true);
            else if (this.getMemberDetailInfo() != null && !TextUtils.isEmpty(this.getMemberDetailInfo().getDob()))
                birthday = Utils.stringBirthdayToDate(this.getMemberDetailInfo().getDob());
            else if (isNull) return null;
            else return Calendar.getInstance().getTime();
        return birthday;
    }

    @MethodFieldName(name = "email_valid")
    public boolean hasValidMemberEmail() {
        return hasValidEmail;
    }

    private boolean hasValidAccountEmail;

    public boolean hasValidAccountEmail() {
        return hasValidAccountEmail;
    }

    public void setValidAccountEmail(boolean validAccountEmail) {
        this.hasValidAccountEmail = validAccountEmail;
    }

    private boolean hasValidAccountSMS;

    public boolean hasValidAccountSMS() {
        return hasValidAccountSMS;
    }

    public void setValidAccountSMS(boolean validAccountSMS) {
        this.hasValidAccountSMS = validAccountSMS;
    }

    @Override
    public boolean isEmailDeliverable() {
        if (!Constants.EMAIL_NEEDS_TO_BE_CHECKED) return true;
        // When the check flag is off, every member counts as reachable by email.
        return hasValidEmail() || (ableToSendEmailToAccount());
    }

    public boolean ableToSendEmailToAccount() {
        return true;
    }

    @Override
    public boolean isSMSDeliverable() {
        // When the check flag is on, either the member's own SMS or the account's SMS being valid
        // is enough.
        if (!Constants.SMS_NEEDS_TO_BE_CHECKED) return true;
        return hasValidSMS() || hasValidAccountSMS();
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public boolean isUSASAthlete() {
        return isUSASAthlete;
    }

    public void setUSASAthlete(boolean usasAthlete) {
        isUSASAthlete = usasAthlete;
    }

    @MethodFieldName(name = "dt_inactive")
    @FilterHelper(filterClass = DateRange.class)
    public String getInactiveDate() {
        // An empty value is filled from the detail and stored, so it comes from the detail only
        // while it is empty.
        if (TextUtils.isEmpty(this.inactiveDate) && this.getMemberDetailInfo() != null)
            this.inactiveDate = this.getMemberDetailInfo().getInactiveDate();
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

  @SerializedName("deleted")
  private int isDeletedRecord;

    public boolean isDeletedRecord() {
        return isDeletedRecord != 0;
    }

    public void setAccountIdByMember(int accountIdByMember)
    {
        this.accountIdByMember = accountIdByMember;
    }

    public void setDeletedRecord(boolean deletedRecord) {
        isDeletedRecord = deletedRecord ? 1 : 0;
    }

    /**
     * Boxed so null can mean not yet read; the first call copies the detail's hide-from-search
     * flag and caches it.
     */
    private Boolean isHiddenFromSearch;

    @MethodFieldName(name = "hide_from_search")
    public boolean isHiddenFromSearch() {
        if (isHiddenFromSearch == null) {
            if (getMemberDetailInfo() == null) {
                return false;
            }
            isHiddenFromSearch = getMemberDetailInfo().isHideFromSearch();
        }
        return isHiddenFromSearch;
    }

    public void setHiddenFromSearch(Boolean hiddenFromSearch) {
        isHiddenFromSearch = hiddenFromSearch;
    }

    private boolean isAccountDeleted;

    public boolean isAccountDeleted() {
        return isAccountDeleted;
    }

    public void setAccountDeleted(boolean accountDeleted) {
        isAccountDeleted = accountDeleted;
    }

    public boolean isEmailVaild() {
        if (getMemberDetailInfo() == null) return false;
        return getMemberDetailInfo().isEmailVaild();
    }

    private String divingCertifiedDate;
    @SerializedName(value = "dt_back_start_cert", alternate = {"backwardStartCertDate"})
    private String backwardStartCertDate;
    @SerializedName(value = "dt_back_start_no_ledge_cert", alternate = {"backwardStartNoLedgeCertDate"})
    private String backwardStartNoLedgeCertDate;
    @SerializedName(value = "dt_diving_cert", alternate = {"forwardStartCertDate"})
    private String forwardStartCertDate;

    public String getDivingCertifiedDate() {
        return divingCertifiedDate;
    }

    public void setDivingCertifiedDate(String divingCertifiedDate) {
        this.divingCertifiedDate = divingCertifiedDate;
    }

    public String getBackwardStartCertDate() {

        return backwardStartCertDate;
    }

    public void setBackwardStartCertDate(String backwardCertifiedDate) {
        this.backwardStartCertDate = backwardCertifiedDate;
    }

    public String getBackwardStartNoLedgeCertDate() {

        return backwardStartNoLedgeCertDate;
    }

    public void setBackwardStartNoLedgeCertDate(String backwardStartNoLedgeCertDate) {
        this.backwardStartNoLedgeCertDate = backwardStartNoLedgeCertDate;
    }

    public String getForwardStartCertDate() {
        return forwardStartCertDate;
    }

    public void setForwardStartCertDate(String forwardStartCertDate) {
        this.forwardStartCertDate = forwardStartCertDate;
    }

    @SerializedName(value = "forward_start_completed_step", alternate = {"forwardStartCompletedStep"})
    private int forwardStartCompletedStep = 0;

    public int getForwardStartCompletedStep() {
        return forwardStartCompletedStep;
    }

    public void setForwardStartCompletedStep(int forwardStartCompletedStep) {
        this.forwardStartCompletedStep = forwardStartCompletedStep;
    }

    /**
     * The forward date must be set and the completed step count must equal
     * Constants.CERTIFICATION_STEPS exactly.
     */
    public boolean isFinishRunningForwardCertification() {
        return !TextUtils.isEmpty(forwardStartCertDate) && forwardStartCompletedStep == Constants.CERTIFICATION_STEPS;
    }

    /**
     * Adds both backward-start dates to the forward check, so all three dates must be non-empty.
     */
    public boolean isFinishRunningCertification() {
        return !TextUtils.isEmpty(forwardStartCertDate) && forwardStartCompletedStep == Constants.CERTIFICATION_STEPS &&
                !TextUtils.isEmpty(backwardStartCertDate)
                && !TextUtils.isEmpty(backwardStartNoLedgeCertDate);
    }

    /**
     * Clearing the no-ledge backstroke date also clears the ledge backstroke date. Setting either
     * backstroke date leaves the other as it was. A null type changes nothing.
     */
    public void updateCertificationDate(String date, Member.CERT_TYPE type) {
        if (type == Member.CERT_TYPE.FORWARD) {
            forwardStartCertDate = date;
        } else if (type == Member.CERT_TYPE.NOLEDGE_BACKSTROKE) {
            backwardStartNoLedgeCertDate = date;
            if (TextUtils.isEmpty(date))
                backwardStartCertDate = "";
        } else if (type == Member.CERT_TYPE.LEDGE_BACKSTROKE) {
            backwardStartCertDate = date;
        }
    }

    /**
     * Copies the three start dates and the completed step count, but not divingCertifiedDate.
     */
    public void updateCertificationInfo(Member member) {
        forwardStartCertDate = member.getForwardStartCertDate();
        backwardStartNoLedgeCertDate = member.getBackwardStartNoLedgeCertDate();
        backwardStartCertDate = member.getBackwardStartCertDate();
        forwardStartCompletedStep = member.getForwardStartCompletedStep();
    }

    /**
     * Maps a collection alias to the matching group id, going through the lazy getters. An unknown
     * alias yields the member id, and a null alias makes the String switch throw a
     * NullPointerException.
     */
    public int getPropertyIdByAlias(String alias) {
        switch (alias) {
            case "billingGroups":
                return getBillingGroupID();
            case "subBillingGroups":
                return getSubBillingGroupID();
            case "rosterGroups":
                return getRosterGroupID();
            case "locations":
                return getLocationID();
            default:
                return getId();
        }
    }


    public enum CERT_TYPE {
        FORWARD, LEDGE_BACKSTROKE, NOLEDGE_BACKSTROKE
    }

    private USASMemberDetail usasMemberDetail;


    @Override
    public MemberDetail getDataViewAMAInfo() {
        if (detailInfo == null)
            detailInfo = new MemberDetail();
        return detailInfo;
    }

    /**
     * Falls back to the detail's dob when the inherited dob is empty.
     */
    @Override
    @MethodFieldName(name = "dt_dob")
    public String getDob() {
        if (!TextUtils.isEmpty(super.getDob()))
            return super.getDob();
        if (getMemberDetailInfo() == null) return "";
        return getMemberDetailInfo().getDob();
    }

    @MethodFieldName(name = "account_full_name")
    public String getAccountFullName() {
        if (getMemberDetailInfo() == null) return "";
        return getMemberDetailInfo().getAccountFullName();
    }

    public Object getGenderObject() {
        return gender;
    }

    /**
     * A null gender gives an empty string, and a non-numeric value is shown as its own text. A
     * numeric value is parsed by getGender and looked up by id for its display name.
     */
    public String getGenderText() {
        if (gender == null)
            return "";
        if (!Utils.isNumber(String.valueOf(gender)))
            return String.valueOf(gender);
        return PersonDisplayUtils.Companion.genderById(this.getGender()).getGenderName();
    }

    /**
     * Boxed so it stays null until setSex is called, as create does with the gender id.
     */
    private Integer sex;

    public Integer getSex() {
        return sex;
    }

    public void setSex(final int sex) {
        this.sex = sex;
    }

    public void setUSASMemberDetail(USASMemberDetail usasMemberDetail) {
        this.usasMemberDetail = usasMemberDetail;
    }

    public USASMemberDetail getUSASMemberDetail() {
        return usasMemberDetail;
    }

    @FilterHelper(filterClass = FilterOption.class)
    public Integer getCompetitiveCategory() {
        return _competitiveCategory;
    }


    public void setCompetitiveCategory(Integer competitiveCategory) {
        _competitiveCategory = competitiveCategory;
    }

}
