/*
 * Holds one member's record, mapped to and from JSON by the Gson annotations on its fields, and
 * builds the display values the views need from those raw fields. Most members are plain
 * accessors. The real logic is in a few places. The location id is resolved across two nullable
 * fields. Several int flags are exposed as booleans. Disability and ethnicity are each kept twice,
 * as an integer bit mask and as a list of option objects: updateJoinedIDList rebuilds the lists
 * from the masks using the cached select options, while update() copies the non-null values of a
 * bulk edit onto the masks and other fields without touching the lists. isHiddenField decides per
 * field name whether a view hides a value, using the display-field list and bypassedFields from
 * the parent class.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.models.CustomAnswer;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The suppression only silences the lint hint about the many public accessors and has no runtime
 * effect.
 */
@SuppressWarnings("WeakerAccess")
public class MemberDetail extends DataViewAMAInfo {
    private static final long serialVersionUID = -158417920950845878L;

    /**
     * Both option lists start empty, so the list-building methods below can iterate a freshly
     * created instance without a null check. Gson uses this no-arg constructor, so a payload that
     * omits the list keys leaves them empty.
     */
    public MemberDetail() {
        setDisabilityList(new ArrayList<>());
        setEthnicityList(new ArrayList<>());
    }

    @SerializedName("team_id")
    private String teamId;

    /**
     * Read from the key sex as an integer id rather than as text.
     */
    @SerializedName("sex")
    private int genderId;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("mi")
    private String middleName;
    @SerializedName("prefer")
    private String preferredName;
    @SerializedName("swimmer_identity")
    private String swimmerId;
    @SerializedName("swimmer_identity_was_generated")
    private boolean isSwimmerIdentityWasGenerated;
    @SerializedName("reg_status")
    private int regStatusId;
    /**
     * Unlike the snake_case keys around it, this key is camelCase and must stay spelled exactly as
     * the payload sends it.
     */
    @SerializedName("accountStatus")
    private long accountStatus;
    @SerializedName("bio")
    private String bio;
    @SerializedName("picture_file")
    private String pictureFile;
    @SerializedName("ignorePictureFile")
    private boolean ignorePictureFile;
    /**
     * This field has no annotation, so Gson keys it through its field naming policy from the Java
     * name; renaming the field would change the key it reads and writes.
     */
    private String email;
    @SerializedName("email_del")
    private String emailDel;
    @SerializedName("email_valid")
    private boolean isEmailVaild;
    @SerializedName("hasValidAccountEmail")
    private boolean hasValidAccountEmail;
    @SerializedName("hasValidAccountSMS")
    private boolean hasValidAccountSMS;
    @SerializedName("sms")
    private String sms;
    @SerializedName("sms_valid")
    private boolean smsValid;
    @SerializedName("sms_carrier")
    private int smsCarrierId;

    @SerializedName("asa_level")
    private long asaLevel;
    @SerializedName("asa_amateur")
    private boolean asaAmateur;
    @SerializedName("asa_hide_details")
    private boolean asaHideDetails;

    /**
     * Both bit sets are stored as longs and only passed through their getter and setter; this
     * class never decodes their bits.
     */
    @SerializedName("discipline_bits")
    private long disciplineBits;
    @SerializedName("opportunity_bits")
    private long opportunityBits;
    /**
     * The birth date is kept as the raw string from dt_dob; getDateOfBirth parses it again on each
     * call.
     */
    @SerializedName("dt_dob")
    private String dob;
    @SerializedName("represented_country")
    private long representedCountry;

    @SerializedName("sms_verify_code")
    private int smsVerifyCode;
    @SerializedName("member_status_id")
    private int memberStatusId;
    @SerializedName("roster_group_id")
    private int rosterGroupId;
    /**
     * The four SMS timestamps are Date objects, so how they are parsed depends on the date
     * settings of the Gson instance that reads this class.
     */
    @SerializedName("sms_unverified_at")
    private Date smsUnverifiedAt;
    @SerializedName("sms_verified_at")
    private Date smsVerifiedAt;

    @SerializedName("sms_consent_confirmed_at")
    private Date smsConsentConfirmedAt;

    @SerializedName("sms_verification_token_expired_at")
    private Date smsVerificationTokenExpiredAt;
    @SerializedName("shirt_size")
    private String shirtSizeId;
    @SerializedName("warmup_jacket_size")
    private String jacketSize;
    @SerializedName("warmup_pant_size")
    private String pantSize;
    @SerializedName("swimsuit_size")
    private String swimsuitSizeId;
    @SerializedName("modifiedTimestamp")
    private long modifiedTimestamp;
    private String medication;

    @SerializedName("cust_fld")
    private String customFieldValue;

    /**
     * Keyed by field name because it has no annotation, and written only through
     * setQuestionAnswers in this class.
     */
    private List<CustomAnswer> questionAnswers;

    @SerializedName("account_firstname")
    private String accountFirstName;
    @SerializedName("account_lastname")
    private String accountLastName;
    @SerializedName("account_id")
    private int accountId;
    @SerializedName("by_account_id")
    private int byAccountId;
    /**
     * Gson reads this value from either note or notes, and always writes it back under note.
     */
    @SerializedName(value = "note", alternate = {"notes"})
    private String note;
    @SerializedName("dt_dbs_check")
    private String dtDbsCheck;
    @SerializedName("dt_back_start_cert")
    private String dtBackStartCert;
    @SerializedName("dt_back_start_no_ledge_cert")
    private String dtBackStartNoLedgeCert;
    @SerializedName("rank_dual")
    private boolean rankDual;

    @SerializedName("dual_club_code")
    private String dualClubCode;
    @SerializedName("dual_rec")
    private boolean dualRec;
    @SerializedName("season")
    private int season;
    @SerializedName("dt_last_registered")
    private String lastRegisteredDate;

    /**
     * The two latest dates arrive as Date objects. The expired flags that follow them have no
     * annotation and no logic here; they change only through their setters or a key equal to their
     * field names.
     */
    @SerializedName("latest_annual_kit_date")
    private Date latestKitFeeDate;
    @SerializedName("lregfee_date")
    private Date latestRegFeeDate;
    private boolean annualKitDateExpired;
    private boolean annualFeeDateExpired;

    @SerializedName("obsolete_usms_no")
    private String obsoleteUSMSNumber;
    @SerializedName("citizen")
    private String citizen;
    @SerializedName("dt_joined")
    private String joinedDate;
    @SerializedName("dt_dual_joined")
    private String dtDualJoined;
    /**
     * These three flags arrive as ints. isDeleted, isCertified and isLessonOnly treat any nonzero
     * value as true, and the boolean setters store 1 or 0.
     */
    @SerializedName("deleted")
    private int isDeleted;
    @SerializedName("is_certified")
    private int isCertified;
    @SerializedName("lesson_only")
    private int isLessonOnly;
    @SerializedName("is_volunteer")
    private long isVolunteer;

    /**
     * This flag is a long, unlike the int flags above, and is exposed only as the raw number
     * through getIsCoach.
     */
    @SerializedName("is_coach")
    private long isCoach;
    @SerializedName("options")
    private long options;



    @SerializedName("dt_attach")
    private String attachDate;
    @SerializedName("dt_diving_cert")
    private String rscDate;
    @SerializedName("dt_inactive")
    private String inactiveDate;

    /**
     * A string date from dt_lregfee, separate from the Date latestRegFeeDate read from
     * lregfee_date. update() writes only this string field.
     */
    @SerializedName("dt_lregfee")
    private String regFeeDate;


    @SerializedName("dt_modified")
    private String modifiedDate;

    @SerializedName("med_dr_name")
    private String medicalDoctorName;

    @SerializedName("med_dr_phone")
    private String medicalDoctorPhone;

    @SerializedName("med_notes")
    private String medicalNotes;

    /**
     * The last class date arrives twice, as a string and as a Date under two different keys. Each
     * has its own read-only getter, and neither is derived from the other.
     */
    @SerializedName("dt_last_class_date")
    private String dtLastClassDate;
    @SerializedName("last_class_date")
    private Date lastClassDate;

    @SerializedName("dt_last_reg_gen")
    private String lastRegGeneratedDate;

    @SerializedName("forward_start_completed_step")
    private long forwardStartCompletedStep;
    private String phone;

    @SerializedName("display_ncsa_banner")
    private boolean displayNcsaBanner;

    /**
     * The ethnicity bit mask is read from the key ethnic. The key ethnicity belongs to
     * ethnicityList below, so these two annotations are easy to swap by mistake.
     */
    @SerializedName("ethnic")
    private int ethnicity;

    /**
     * The disability bit mask; updateJoinedIDList turns each set bit from 1 to 1024 into one
     * Disability entry.
     */
    @SerializedName("disability")
    private int disability;

    /**
     * These option lists either come straight from the payload or are rebuilt from the masks by
     * updateJoinedIDList. The check flag on each entry decides what the InList and Selected
     * methods return.
     */
    @SerializedName("disabilities")
    private List<Disability> disabilityList;
    @SerializedName("ethnicity")
    private List<Ethnicity> ethnicityList;
    @SerializedName("bdonation")
    private boolean isDonation;
    @SerializedName("bnewsletter")
    private boolean isNewsletter;
    @SerializedName("hide_from_search")
    private boolean isHideFromSearch;

    @SerializedName("is_unsanctioned_athlete")
    private boolean isUnsanctionedAthlete;

    /**
     * The billing group id is read from team_group_id, and its sub group from team_sub_group_id,
     * which is declared further down.
     */
    @SerializedName("team_group_id")
    private int billingGroupId;

    @SerializedName("isWorkforceMember")
    private boolean isWorkforceMember;

    /**
     * No annotation, so Gson keys it by field name; it has only a getter.
     */
    private USASMemberDetail usasMemberDetail;

    public int getIsDeleted() {
        return isDeleted;
    }

    /**
     * The raw int form of the flag; isCertified gives the boolean view of the same field.
     */
    public int getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(int isCertified) {
        this.isCertified = isCertified;
    }

    /**
     * This setter stores any int as given, while setLessonOnly stores only 1 or 0 in the same
     * field.
     */
    public void setIsLessonOnly(int isLessonOnly) {
        this.isLessonOnly = isLessonOnly;
    }

    public String getAccountFirstName() {
        return accountFirstName;
    }

    public void setAccountFirstName(String accountFirstName) {
        this.accountFirstName = accountFirstName;
    }

    public String getAccountLastName() {
        return accountLastName;
    }

    public void setAccountLastName(String accountLastName) {
        this.accountLastName = accountLastName;
    }

    public String getEmailDel() {
        return emailDel;
    }

    public void setEmailDel(String emailDel) {
        this.emailDel = emailDel;
    }

    public long getIsCoach() {
        return isCoach;
    }

    public void setIsCoach(long isCoach) {
        this.isCoach = isCoach;
    }

    public long getOptions() {
        return options;
    }

    public void setOptions(long options) {
        this.options = options;
    }

    public boolean isSmsValid() {
        return smsValid;
    }

    public long getAsaLevel() {
        return asaLevel;
    }

    public void setAsaLevel(long asaLevel) {
        this.asaLevel = asaLevel;
    }

    public long getRepresentedCountry() {
        return representedCountry;
    }

    public void setRepresentedCountry(long representedCountry) {
        this.representedCountry = representedCountry;
    }

    public long getDisciplineBits() {
        return disciplineBits;
    }

    public void setDisciplineBits(long disciplineBits) {
        this.disciplineBits = disciplineBits;
    }

    public long getOpportunityBits() {
        return opportunityBits;
    }

    public void setOpportunityBits(long opportunityBits) {
        this.opportunityBits = opportunityBits;
    }

    public boolean isAsaHideDetails() {
        return asaHideDetails;
    }

    public void setAsaHideDetails(boolean asaHideDetails) {
        this.asaHideDetails = asaHideDetails;
    }

    public String getDualClubCode() {
        return dualClubCode;
    }

    public void setDualClubCode(String dualClubCode) {
        this.dualClubCode = dualClubCode;
    }

    public boolean isDualRec() {
        return dualRec;
    }

    public void setDualRec(boolean dualRec) {
        this.dualRec = dualRec;
    }

    public boolean isIgnorePictureFile() {
        return ignorePictureFile;
    }

    public void setIgnorePictureFile(boolean ignorePictureFile) {
        this.ignorePictureFile = ignorePictureFile;
    }

    public boolean isHasValidAccountEmail() {
        return hasValidAccountEmail;
    }

    public void setHasValidAccountEmail(boolean hasValidAccountEmail) {
        this.hasValidAccountEmail = hasValidAccountEmail;
    }

    public boolean isHasValidAccountSMS() {
        return hasValidAccountSMS;
    }

    public void setHasValidAccountSMS(boolean hasValidAccountSMS) {
        this.hasValidAccountSMS = hasValidAccountSMS;
    }

    public String getDtDbsCheck() {
        return dtDbsCheck;
    }

    public void setDtDbsCheck(String dtDbsCheck) {
        this.dtDbsCheck = dtDbsCheck;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(long accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getDtBackStartCert() {
        return dtBackStartCert;
    }

    public void setDtBackStartCert(String dtBackStartCert) {
        this.dtBackStartCert = dtBackStartCert;
    }

    public String getDtBackStartNoLedgeCert() {
        return dtBackStartNoLedgeCert;
    }

    public void setDtBackStartNoLedgeCert(String dtBackStartNoLedgeCert) {
        this.dtBackStartNoLedgeCert = dtBackStartNoLedgeCert;
    }

    public long getForwardStartCompletedStep() {
        return forwardStartCompletedStep;
    }

    public void setForwardStartCompletedStep(long forwardStartCompletedStep) {
        this.forwardStartCompletedStep = forwardStartCompletedStep;
    }

    public boolean isDisplayNcsaBanner() {
        return displayNcsaBanner;
    }

    public void setDisplayNcsaBanner(boolean displayNcsaBanner) {
        this.displayNcsaBanner = displayNcsaBanner;
    }

    public boolean isWorkforceMember() {
        return isWorkforceMember;
    }

    public void setWorkforceMember(boolean workforceMember) {
        isWorkforceMember = workforceMember;
    }

    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public int getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    /**
     * Read before locationId when resolving the location. Both fields are boxed, so a key missing
     * from the payload stays null and the lookup can fall through to the next source.
     */
    @SerializedName("associate_location_id")
    private Integer associateLocationId;

    /**
     * Resolves in the order associateLocationId, then locationId, then 0, so it never returns
     * null. For example, associate null and location 7 gives 7, and both null gives 0. It is
     * tagged location_id, the same key the locationId field is read from.
     */
    @MethodFieldName(name = "location_id")
    public Integer getObjLocationId() {
        return associateLocationId == null ? (locationId == null ? 0 : locationId) : associateLocationId;
    }

    @SerializedName("location_id")
    private Integer locationId;

    /**
     * Unboxes the resolved value, which cannot be null because getObjLocationId falls back to 0.
     */
    public int getLocationId() {
        return getObjLocationId();
    }

    /**
     * Writes both fields, so a later read returns this value. Setting only locationId would stay
     * hidden behind any non-null associateLocationId loaded earlier.
     */
    public void setLocationId(int locationId) {
        this.locationId = locationId;
        this.associateLocationId = locationId;
    }

    public int getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberStatusId(int memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    public int getRegStatusId() {
        return regStatusId;
    }

    public void setRegStatusId(int regStatusId) {
        this.regStatusId = regStatusId;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public String getShirtSizeId() {
        return shirtSizeId;
    }

    public void setShirtSizeId(String shirtSizeId) {
        this.shirtSizeId = shirtSizeId;
    }

    public int getSmsCarrierId() {
        return smsCarrierId;
    }

    public void setSmsCarrierId(int smsCarrierId) {
        this.smsCarrierId = smsCarrierId;
    }

    public int getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(int smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getSwimsuitSizeId() {
        return swimsuitSizeId;
    }

    public void setSwimsuitSizeId(String swimsuitSizeId) {
        this.swimsuitSizeId = swimsuitSizeId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getAttachDate() {
        return attachDate;
    }

    public void setAttachDate(String attachDate) {
        this.attachDate = attachDate;
    }

    public String getRscDate() {
        return rscDate;
    }

    public void setRscDate(String rscDate) {
        this.rscDate = rscDate;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getRegFeeDate() {
        return regFeeDate;
    }

    public void setRegFeeDate(String regFeeDate) {
        this.regFeeDate = regFeeDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getMedicalDoctorName() {
        return medicalDoctorName;
    }

    public void setMedicalDoctorName(String medicalDoctorName) {
        this.medicalDoctorName = medicalDoctorName;
    }

    public String getMedicalDoctorPhone() {
        return medicalDoctorPhone;
    }

    public void setMedicalDoctorPhone(String medicalDoctorPhone) {
        this.medicalDoctorPhone = medicalDoctorPhone;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public String getLastRegGeneratedDate() {
        return lastRegGeneratedDate;
    }

    public void setLastRegGeneratedDate(String lastRegGeneratedDate) {
        this.lastRegGeneratedDate = lastRegGeneratedDate;
    }

    public String getLastRegisteredDate() {
        return lastRegisteredDate;
    }

    public void setLastRegisteredDate(String lastRegisteredDate) {
        this.lastRegisteredDate = lastRegisteredDate;
    }

    public String getMedicalNotes() {
        return medicalNotes;
    }

    public void setMedicalNotes(String medicalNotes) {
        this.medicalNotes = medicalNotes;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getByAccountId() {
        return byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    /**
     * An exact, case-sensitive match on USA; a null or empty citizen gives false.
     */
    public boolean isUSACitizen(){
        return !TextUtils.isEmpty(this.citizen) && this.citizen.equals("USA");
    }

    public String getCitizen() {
        return citizen;
    }

    public void setCitizen(String citizen) {
        this.citizen = citizen;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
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

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(String swimmerId) {
        this.swimmerId = swimmerId;
    }

    public String getJacketSize() {
        return jacketSize;
    }

    public void setJacketSize(String jacketSize) {
        this.jacketSize = jacketSize;
    }

    public String getPantSize() {
        return pantSize;
    }

    public void setPantSize(String pantSize) {
        this.pantSize = pantSize;
    }

    public List<Disability> getDisabilityList() {
        return disabilityList;
    }

    public void setDisabilityList(List<Disability> disabilityList) {
        this.disabilityList = disabilityList;
    }

    public List<Ethnicity> getEthnicityList() {
        return ethnicityList;
    }

    public void setEthnicityList(List<Ethnicity> ethnicityList) {
        this.ethnicityList = ethnicityList;
    }

    public boolean isDonation() {
        return isDonation;
    }

    public void setDonation(boolean donation) {
        isDonation = donation;
    }

    public boolean isNewsletter() {
        return isNewsletter;
    }

    public void setNewsletter(boolean newsletter) {
        isNewsletter = newsletter;
    }

    public int getDisability() {
        return disability;
    }

    public void setDisability(int disability) {
        this.disability = disability;
    }

    /**
     * Any nonzero stored value counts as deleted; for example, 2 returns true.
     */
    public boolean isDeleted(){
        return !(isDeleted == 0);
    }

    public boolean isHideFromSearch() {
        return isHideFromSearch;
    }

    public void setHideFromSearch(boolean hideFromSearch) {
        isHideFromSearch = hideFromSearch;
    }

    public boolean isCertified() {
        return !(isCertified == 0);
    }

    /**
     * Keeps the int form at exactly 1 or 0, so getIsCertified afterwards returns one of those two
     * values.
     */
    public void setCertified(boolean certified) {
        isCertified = certified ? 1 : 0;
    }

    public boolean isLessonOnly() {
        return !(isLessonOnly == 0);
    }

    /**
     * Stores 1 or 0 in the int field, the same field setIsLessonOnly writes raw.
     */
    public void setLessonOnly(boolean lessonOnly) {
        isLessonOnly = lessonOnly ? 1 : 0;
    }

    public boolean isUnsanctionedAthlete() {
        return isUnsanctionedAthlete;
    }


    public String getCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(String customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public int getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(int billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    public int getSubBillingGroupId() {
        return subBillingGroupId;
    }

    public void setSubBillingGroupId(int subBillingGroupId) {
        this.subBillingGroupId = subBillingGroupId;
    }

    public String getDroppedDate() {
        return droppedDate;
    }

    public void setDroppedDate(String droppedDate) {
        this.droppedDate = droppedDate;
    }

    public String getObsoleteUSMSNumber() {
        return obsoleteUSMSNumber;
    }

    @SerializedName("dt_dropped")
    private String droppedDate;

    @SerializedName("team_sub_group_id")
    private int subBillingGroupId;



    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @SerializedName("bfina_other")
    private boolean isFinaOther;

    @SerializedName("bfina_represented")
    private boolean isFinaRepresented;

    @SerializedName("hs_graduation")
    private int yearOfGraduation;

    /**
     * Starts at 0. Because Gson calls the no-arg constructor, this initializer runs, and a payload
     * without billing_group_status leaves the value at 0.
     */
    @SerializedName("billing_group_status")
    private int billingGroupStatus = 0;


    public boolean isFinaOther() {
        return isFinaOther;
    }

    public void setFinaOther(boolean finaOther) {
        isFinaOther = finaOther;
    }

    public boolean isFinaRepresented() {
        return isFinaRepresented;
    }

    public void setFinaRepresented(boolean finaRepresented) {
        isFinaRepresented = finaRepresented;
    }

    public int getYearOfGraduation() {
        return yearOfGraduation;
    }

    public void setYearOfGraduation(int yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }

    /**
     * Joins the names of the checked disabilities with CRLF between them. For example, checked A,
     * unchecked B and checked C give A, CRLF, C. If none are checked, the result is an empty
     * string.
     */
    public String getDisabilityInList(){
        StringBuilder disability = new StringBuilder();

        int counter = 0;
        for (int index = 0; index < this.disabilityList.size(); index++){
            if (this.disabilityList.get(index).isChecked()){
                // The separator depends on counter, not on index, so unchecked entries at the
                // start never produce a leading line break.
                if (counter > 0){
                    disability.append("\r\n");
                }
                disability.append(this.disabilityList.get(index).getName());
                counter++;
            }
        }

        return disability.toString();
    }

    /**
     * Same joining rule as getDisabilityInList, applied to ethnicityList.
     */
    public String getEthnicityInList(){
        StringBuilder ethnicity = new StringBuilder();
        int counter = 0;
        for (int index = 0; index < this.ethnicityList.size(); index++){
            if (this.ethnicityList.get(index).isChecked()){
                if (counter > 0){
                    ethnicity.append("\r\n");
                }

                ethnicity.append(this.ethnicityList.get(index).getName());
                counter++;
            }
        }
        return ethnicity.toString();
    }

    /**
     * Returns a new list that holds the same Disability objects. Removing items from the result
     * leaves disabilityList unchanged, but changing an entry changes the one in disabilityList
     * too.
     */
    public List<Disability> getSelectedDisabilities(){
        List<Disability> checkedDisabilities = new ArrayList<>();

        for (int index = 0; index < this.disabilityList.size(); index++){
            if (this.disabilityList.get(index).isChecked()){
                checkedDisabilities.add(this.disabilityList.get(index));
            }
        }

        return checkedDisabilities;
    }

    /**
     * A new list of the checked Ethnicity objects, in the same order they have in ethnicityList.
     */
    public List<Ethnicity> getSelectedEthnicities(){
        List<Ethnicity> checkedEthnicities = new ArrayList<>();

        for (int index = 0; index < this.ethnicityList.size(); index++){
            if (this.ethnicityList.get(index).isChecked()){
                checkedEthnicities.add(this.ethnicityList.get(index));
            }
        }

        return checkedEthnicities;
    }

    /**
     * Rebuilds both option lists from the disability and ethnicity masks, taking each option
     * object from the cached select options.
     */
    public void updateJoinedIDList() {
        // Clearing comes before the cache check, so when no select options are cached, both lists
        // end up empty rather than keeping stale entries.
        disabilityList.clear();
        ethnicityList.clear();

        // The loop works on copies of the masks, so the stored disability and ethnicity values
        // stay unchanged.
        int remain = this.disability;
        int remainEthnic = this.ethnicity;

        if (CacheDataManager.getSelectOptions() == null) {
            return;
        }

        // decompose the bit masks into their single-bit option ids
        for (int bit = 1024; bit > 0; bit = bit / 2) {
            // Dividing by the current power of two tests the highest remaining bit, and the modulo
            // then removes it. For a disability of 13, the bits 1024 down to 16 give 0. Bit 8 adds
            // id 8 and leaves 5, bit 4 adds id 4 and leaves 1, bit 2 is skipped, and bit 1 adds id
            // 1. The loop stops when halving 1 gives 0.
            if (remain / bit > 0) {
                // Looks up the option whose id equals this bit value and appends the lookup result
                // to the list.
                Disability disability = CacheDataManager.getSelectOptions().getDisabilityById(bit);
                disabilityList.add(disability);

                remain = remain % bit;
            }

            // The ethnicity mask is decoded in the same pass with its own remainder, so the two
            // masks never affect each other's result.
            if (remainEthnic / bit > 0) {
                if (CacheDataManager.getSelectOptions() == null) {
                    break;
                }

                Ethnicity ethnicity = CacheDataManager.getSelectOptions().getEthnicityById(bit);
                ethnicityList.add(ethnicity);

                remainEthnic = remainEthnic % bit;
            }
        }
    }

    /**
     * Applies a bulk edit. Each getter on the edit object that returns null means the field is
     * left unchanged, so only the values supplied overwrite this member.
     */
    public void update(MemberMultiEditInfo memberMultiEditInfo) {
        if (memberMultiEditInfo.getDonation() != null) {
            setDonation(memberMultiEditInfo.getDonation());
        }

        if (memberMultiEditInfo.getNewsletter() != null) {
            setNewsletter(memberMultiEditInfo.getNewsletter());
        }

        if (memberMultiEditInfo.getFinaOther() != null) {
            setFinaOther(memberMultiEditInfo.getFinaOther());
        }

        if (memberMultiEditInfo.getFinaRepresented() != null) {
            setFinaRepresented(memberMultiEditInfo.getFinaRepresented());
        }

        if (memberMultiEditInfo.getCitizen() != null) {
            // True stores USA and false stores an empty string, so isUSACitizen afterwards returns
            // the same value as the flag given.
            setCitizen(memberMultiEditInfo.getCitizen() ? "USA" : "");
        }

        if (memberMultiEditInfo.getYearOfGraduation() != null) {
            setYearOfGraduation(memberMultiEditInfo.getYearOfGraduation());
        }

        if (memberMultiEditInfo.getRegStatusId() != null){
            setRegStatusId(memberMultiEditInfo.getRegStatusId());
        }

        if (memberMultiEditInfo.getSeason() != null){
            setSeason(memberMultiEditInfo.getSeason());
        }

        if (memberMultiEditInfo.getRegFeeDate() != null){
            // This writes the string regFeeDate; the Date-typed latestRegFeeDate is left as it
            // was.
            setRegFeeDate(memberMultiEditInfo.getRegFeeDate());
        }

        //disability
        if (memberMultiEditInfo.getDisability() != null){
            // Only the masks change here. disabilityList and ethnicityList keep their old entries
            // until updateJoinedIDList runs again.
            setDisability(memberMultiEditInfo.getDisability());
        }

        //ethnicity
        if (memberMultiEditInfo.getEthnicity() != null){
            setEthnicity(memberMultiEditInfo.getEthnicity());
        }
    }

    public boolean isEmailVaild() {
        return isEmailVaild;
    }

    /**
     * True only when memberStatusId is exactly 20; any other value, including 0 for an unset
     * field, gives false.
     */
    public boolean isActive() {
        return this.getMemberStatusId() == 20;
    }

    /**
     * Passes the raw dob string and the time zone flag unchanged to Utils.stringBirthdayToDate on
     * every call.
     */
    public Date getDateOfBirth(boolean ignoreTimeZone) {
        return Utils.stringBirthdayToDate(getDob(), ignoreTimeZone);
    }

    /**
     * Uses the preferred name only when the global setting is on and the preferred name is
     * non-empty. Otherwise, including when it is an empty string, the first name is returned.
     */
    public String getPreferredNameOrFirstName() {
        if (ApplicationDataManager.isUsePreferredNameGlobal()) {
            String preferredName = this.getPreferredName();
            if (!TextUtils.isEmpty(preferredName)) {
                return preferredName;
            }
        }
        return this.getFirstName();
    }

    @MethodFieldName(name = "list_name")
    public String getFullNameInList() {
        // Puts the last name first, so Smith and Ann give Smith, Ann.
        return this.getLastName() + ", " + this.getFirstName();
    }

    @MethodFieldName(name = "full_name")
    public String getFullName() {
        // First name, one space, then last name; for example, Ann Smith.
        return this.getFirstName() + " " + this.getLastName();
    }

    @MethodFieldName(name = "member_status_id")
    public int getStatus() {
        // Returns the same value as getMemberStatusId, through a separate method that carries the
        // member_status_id tag.
        return this.getMemberStatusId();
    }

    @Override
    public boolean isHiddenField(String fieldName) {
        // Fields named in bypassedFields are controlled by two group entries. When the display
        // list is non-empty, they are hidden unless us_swimmer_info or uk_swimmer_info appears in
        // it, so a list holding only uk_swimmer_info shows every bypassed field.
        if (DataViewAMAInfo.bypassedFields.contains(fieldName)) {
            return getDisplayFields() != null &&
                getDisplayFields().size() > 0 &&
                !getDisplayFields().contains("us_swimmer_info") &&
                !getDisplayFields().contains("uk_swimmer_info");
        }
        // Any other field is hidden only when a non-empty display list leaves it out, so a null or
        // empty list hides nothing.
        return getDisplayFields() != null && getDisplayFields().size() > 0 && !getDisplayFields().contains(fieldName);
    }

    @MethodFieldName(name = "account_full_name")
    public String getAccountFullName() {
        // Returns an empty string when both parts are null or empty. Otherwise each null part
        // becomes empty, so first name Ann with no last name gives Ann followed by a trailing
        // space.
        if (TextUtils.isEmpty(this.accountFirstName) && TextUtils.isEmpty(this.accountLastName)) {
            return "";
        }

        return String.format("%s %s", this.accountFirstName == null ? "" : this.accountFirstName,
                this.accountLastName == null ? "" : this.accountLastName);
    }

    public int getBillingGroupStatus() {
        return this.billingGroupStatus;
    }

    public void setBillingGroupStatus(int billingGroupStatus) {
        this.billingGroupStatus = billingGroupStatus;
    }

    public USASMemberDetail getUSASMemberDetail() {
        return usasMemberDetail;
    }

    public String getDtLastClassDate() {
        return dtLastClassDate;
    }

    public Date getLastClassDate() {
        return lastClassDate;
    }

    /**
     * Boxed, so a missing competitiveCategory key stays null instead of becoming 0.
     */
    @SerializedName("competitiveCategory")
    private Integer competitiveCategory;

    public Integer getCompetitiveCategory() {
        return competitiveCategory;
    }

    public void setCompetitiveCategory(Integer competitiveCategory) {
        this.competitiveCategory = competitiveCategory;
    }

    public void setQuestionAnswers(List<CustomAnswer> answerList) {
        // Keeps the reference that was passed in, so later changes to that list show up in this
        // member.
        questionAnswers = answerList;
    }

    public Date getSmsVerificationTokenExpiredAt() {
        return smsVerificationTokenExpiredAt;
    }

    public Date getSmsConsentConfirmedAt() {
        return smsConsentConfirmedAt;
    }

    public Date getSmsVerifiedAt() {
        return smsVerifiedAt;
    }

    public Date getSmsUnverifiedAt() {
        return smsUnverifiedAt;
    }

    public Date getLatestRegFeeDate() {
        return latestRegFeeDate;
    }

    public void setLatestRegFeeDate(Date latestRegFeeDate) {
        this.latestRegFeeDate = latestRegFeeDate;
    }

    /**
     * Both expired flags are only stored and returned here; nothing in this class compares the
     * latest fee or kit date with the current date to set them.
     */
    public boolean isAnnualFeeDateExpired() {
        return annualFeeDateExpired;
    }

    public void setAnnualFeeDateExpired(boolean annualFeeDateExpired) {
        this.annualFeeDateExpired = annualFeeDateExpired;
    }

    public boolean isAnnualKitDateExpired() {
        return annualKitDateExpired;
    }

    public void setAnnualKitDateExpired(boolean annualKitDateExpired) {
        this.annualKitDateExpired = annualKitDateExpired;
    }

    public Date getLatestKitFeeDate() {
        return latestKitFeeDate;
    }

    public void setLatestKitFeeDate(Date latestKitFeeDate) {
        this.latestKitFeeDate = latestKitFeeDate;
    }

    /**
     * The raw associate id, which may be null; getObjLocationId gives the resolved form.
     */
    public Integer getAssociateLocationId() {
        return associateLocationId;
    }

    public void setAssociateLocationId(Integer associateLocationId) {
        // Setting this to null lets getObjLocationId fall back to locationId, or to 0 when that is
        // null too.
        this.associateLocationId = associateLocationId;
    }
}
