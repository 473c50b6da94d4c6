/*
 * Represents an account holder by combining top-level payload fields with an AccountDetail, which
 * supplies names, contacts, status and members when those fields are blank. getDetailInfo never
 * returns null, so the readers below can chain on it. When no detail is set, each call builds a
 * new empty AccountDetail and nothing is kept between calls. Several name getters write back into
 * firstName and lastName, so reading a name can change what later reads return. Member lookups
 * prefer the account's own memberList and fall back to the detail's list when that one is null or
 * empty.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.configs.URLConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Account extends Person {
    private static final long serialVersionUID = 6884736427645044668L;
    private int memberCount;
    private int jobAssigned;
    @SerializedName("isAccountDeleted")
    private boolean isDeleted;
    private String sexCode;
    private List<Member> memberList;
    private String status;
    private boolean usesOndeck;
    /**
     * Being transient, this field is left out of Java serialization and, under Gson's defaults,
     * out of JSON as well.
     */
    private transient String localAvatarFile;
    @SerializedName("admin_type")
    private int adminType;
    private int coachType;
    private String firstName;
    private String lastName;
    private int classAdminId;
    @SerializedName("class_instructor")
    private boolean classInstructor;
    private List<ClassMemberShip> classes;

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing Account. Its
     * public fields are read and written directly.
     */
    public class ClassMemberShip implements Serializable {
        public int programId;
        public String programName;
        public int subProgramId;
        public String subProgramName;
        public int sessionId;
        public String sessionName;
        public int slotId;
        public String slotName;
        public int classLocationId;
        public String classLocationName;
        public double classFee;
        public String className;
        public boolean isChargeMonthly;
        public double outstandingBalance;
    }

    public Account() {

    }

    protected AccountDetail detailInfo;

    public AccountDetail getDetailInfo() {
        // Falls back to a fresh empty AccountDetail instead of null. The fallback is not stored,
        // so anything set on it is lost.
        return detailInfo == null ? new AccountDetail() : detailInfo;
    }


    /**
     * Has the same effect as setDetailInfo.
     */
    @Deprecated
    public void setAccountDetailInfo(AccountDetail detailInfo) {
        this.detailInfo = detailInfo;
    }
    public void setDetailInfo(AccountDetail detailInfo) {
        this.detailInfo = detailInfo;
    }


    public void setLocalAvatarFile(String localAvatarFile){
        this.localAvatarFile = localAvatarFile;
    }
    public String getLocalAvatarFile(){
        return this.localAvatarFile;
    }


    @Override
    public String getFirstName() {
        // A blank or MISSING_FIELD placeholder name is replaced by the detail's first name, or by
        // "" when that is blank too. The result is stored in the field, and an empty result is
        // checked again on the next call.
        if (TextUtils.isEmpty(firstName) || Constants.MISSING_FIELD.equals(firstName)) {
            if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getFirstName())) {
                firstName = getDetailInfo().getFirstName();
            } else {
                firstName = "";
            }
        }
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        // Applies the same fallback as getFirstName to the last name.
        if (TextUtils.isEmpty(lastName) || Constants.MISSING_FIELD.equals(lastName)) {
            if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getLastName())) {
                lastName = getDetailInfo().getLastName();
            } else {
                lastName = "";
            }
        }
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isUsesOndeck() { return usesOndeck; }

    public void setUsesOndeck(boolean usesOndeck) { this.usesOndeck = usesOndeck; }

    @Override
    public String getFullName() {
        // When the detail has an id or account id above zero, its non-blank names overwrite the
        // fields before joining. The result always contains the separating space, so two blank
        // names give " ".
        if (getDetailInfo().getId() > 0) {
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName())) setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName())) setLastName(getDetailInfo().getLastName());
        } else if (getDetailInfo().getAccountId() > 0 || getDetailInfo().getId() > 0) {
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName())) setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName())) setLastName(getDetailInfo().getLastName());
        }
        return (TextUtils.isEmpty(getFirstName()) ? "" : getFirstName()) + " "
                + (TextUtils.isEmpty(getLastName()) ? "" : getLastName());
    }

    @Override
    public String getFullNameReverse() {
        if (getDetailInfo() != null && getDetailInfo().getId() > 0) {
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName())) setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName())) setLastName(getDetailInfo().getLastName());

        } else if (getDetailInfo() != null && (getDetailInfo().getAccountId() > 0 || getDetailInfo().getId() > 0)) {
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName())) setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName())) setLastName(getDetailInfo().getLastName());
        }
        // Reads the fields directly, so unlike getFirstName it applies no MISSING_FIELD fallback.
        // A first name A and last name B give "B, A", and a null part becomes "".
        return ((lastName == null ? "" : lastName) + ", "
                + (firstName == null ? "" : firstName));
    }

    public int getJobAssigned() {
        return jobAssigned;
    }

    public void setJobAssigned(int jobAssigned) {
        this.jobAssigned = jobAssigned;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public String getPersonName() {
        return getFullName();
    }

    @Override
    @MethodFieldName(name = "list_name")
    public String getFullNameInList() {
        return getFullNameReverse();
    }

    @Override
    public String getImageUrl() {
        // The avatar URL is built from the account id alone; localAvatarFile plays no part in it.
        return URLConfiguration.Companion.getAvatarAccount(getId());
    }

    @Override
    public boolean hasFullDetailInfo() {
        return (getDetailInfo() != null && getDetailInfo().isFullLoad());
    }



    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Despite its name, this overload is the setter for isDeleted.
     */
    public void isDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getAddress2() {
        // Yields the detail's second address line, or "" when that line is blank.
        String address = "";
        if (!TextUtils.isEmpty(getDetailInfo().getAddress2())) {
            address = getDetailInfo().getAddress2();
        } else if (!TextUtils.isEmpty(getDetailInfo().getAddress2())) {
            address = getDetailInfo().getAddress2();
        }

        return address;
    }

    public boolean isActiveStatus() {
        // A deleted account is never active. Otherwise a status of "active" in any letter case
        // wins, and only then is the detail's status id compared with 20.
        if (isDeleted) return false;
        if (!TextUtils.isEmpty(this.status) && "active".equalsIgnoreCase(this.status)) {
            return true;
        }

        return (getDetailInfo() != null && getDetailInfo().getAccountStatusId() == 20);
    }

    @Override
    public String getEmailAddress() {
        return getDetailInfo().getEmail();
    }

    @Override
    public String getSMSPhoneNumber() {
        // Trims the first SMS number, with null becoming "", and appends the second after "; ".
        // For example, " 123 " and "456" give "123; 456". The second number is not trimmed.
        String smsNumber = getDetailInfo().getSms1();
        if(smsNumber == null)
            smsNumber = "";
        else
            smsNumber = smsNumber.trim();
        String phone2 = getDetailInfo().getSms2();
        if (!TextUtils.isEmpty(phone2)) {
            smsNumber = TextUtils.isEmpty(smsNumber) ? phone2 : smsNumber + "; " + phone2;
        }

        return smsNumber;
    }

    @Override
    public boolean isAccountOnDeckUser() {
        return getDetailInfo().isHasOndeck();
    }

    /**
     * Filters the detail's member list only and ignores the account's own memberList.
     */
    public List<Member> getActiveMembers() {
        List<Member> activeMembers = new ArrayList<>();
        for (int i = 0; i < getDetailInfo().getMemberList().size(); i++) {
            if (getDetailInfo().getMemberList().get(i).isActive()) {
                activeMembers.add(getDetailInfo().getMemberList().get(i));
            }
        }

        return activeMembers;
    }

    @Override
    public DataViewAMAInfo getDataViewAMAInfo() {
        return getDetailInfo();
    }

    @MethodFieldName(name = "lastin")
    public String getMBLastSignedOn(){
        if(getDetailInfo() != null) return getDetailInfo().getLastSignedOnDate();
        return "";
    }

    public boolean isAttachedMember(int memberId) {
        // An empty own list defers to the detail's lookup. Otherwise only the own list is searched
        // by member id, with no fallback to the detail.
        if (memberList == null || memberList.size() == 0) {
            return getDetailInfo() != null && getDetailInfo().isAttachedMember(memberId);
        }
        for (Member item : memberList) {
            if (memberId == item.getId()) return true;
        }
        return false;
    }
    public Member getAttachedMember(int memberId) {
        // Chooses its source the same way as isAttachedMember and returns the matching Member, or
        // null.
        if (memberList == null || memberList.size() == 0) {
            return getDetailInfo() == null ? null : getDetailInfo().getAttachedMember(memberId);
        }
        for (Member item : memberList) {
            if (memberId == item.getId()) return item;
        }
        return null;
    }
    public List<Member> getMemberList() {
        // The account's own list is returned as it is, not copied, so changes through it reach
        // this account.
        if(memberList!=null && memberList.size()>0)
            return memberList;
        else if(getDetailInfo() != null)
            return getDetailInfo().getMemberList();
        else
            return new ArrayList<>();
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    @MethodFieldName(name = "account_status_id")
    public String getMethodNameById() {
        // Resolves the detail's status id to a name through AMAUtilities. Returns
        // Constants.NULLABLE_VALUE when no status matches.
        AccountStatus mStatus = AMAUtilities.Companion.getAccountStatusById(getDetailInfo().getAccountStatusId());
        if(mStatus != null){
            return mStatus.getName();
        }
        return Constants.NULLABLE_VALUE;
    }

    public List<ClassMemberShip> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassMemberShip> classes) {
        this.classes = classes;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getCoachType() {
        return coachType;
    }

    public int getClassAdminId() {
        return classAdminId;
    }

    public boolean isClassInstructor() {
        return classInstructor;
    }
}
