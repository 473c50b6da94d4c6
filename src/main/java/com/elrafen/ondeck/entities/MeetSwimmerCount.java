/*
 * Holds one swimmer's data for a meet: flat member fields, an event total, a best-time count and
 * an optional nested Member. When no Member is attached, getMember() builds one from the flat
 * fields and caches it, and getAgeGroup() and getFullNameInList() both go through getMember().
 * Display names are tried in order: the stored swimmerName, then the Member's own name, then one
 * composed from the last, first and preferred names. Equality and hashing rest only on
 * swimmerOrgId, compared without regard to case.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.Date;

public class MeetSwimmerCount extends ODObject {
    /**
     * Stays -1 until set, and getId() returns this value, so an entry with no member id reports
     * -1.
     */
    private int memberId = -1;
    private String lastName;
    private String firstName;
    /**
     * Read from the JSON key "dob"; copied into the Member that createDefaultMember() builds.
     */
    @SerializedName("dob")
    private Date dateOfBirth;
    private String sexCode;
    private int genderId;
    private boolean isUSAReg;
    private String swimmerOrgId;
    private int totalEvent;
    /**
     * Nested member; while null, getMember() replaces it with one built from the fields of this
     * entry.
     */
    private Member member;
    private int bestTimeNumber;
    private String swimmerName;
    private AgeGroup ageGroup;
    /**
     * Read from the JSON key "status"; copied into the default Member as its status.
     */
    @SerializedName("status")
    private int memberStatus;
    private int locationId;
    private int rosterGroupId;
    private String preferredName;
    /**
     * Boxed, so it stays null when the JSON key is absent.
     */
    @SerializedName("competitiveCategory")
    private Integer competitiveCategory;

    @Override
    public int getId() {
        return getMemberId();
    }

    private String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public String getObSwimmerOrgId() {
        return swimmerOrgId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) { this.memberId = memberId; }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }

    public void setTotalEvent(int totalEvent) {
        this.totalEvent = totalEvent;
    }

    public int getTotalEvent() {
        // Falls back to the best-time count when no positive total is set: totalEvent 0 and
        // bestTimeNumber 4 give 4.
        return totalEvent > 0 ? totalEvent : bestTimeNumber;
    }

    public int getBestTimeNumber() {
        return bestTimeNumber;
    }

    public void setBestTimeNumber(int bestTimeNumber) {
        this.bestTimeNumber = bestTimeNumber;
    }

    /**
     * Copies the flat fields into a new Member and caches it in the member field, so later calls
     * reuse it and later changes to those fields are not seen by it.
     */
    private Member createDefaultMember() {
        Member mb = new Member();
        mb.setId(memberId);
        mb.setSwimmerOrgId(swimmerOrgId);
        mb.setDateOfBirth(dateOfBirth);
        mb.setFirstName(firstName);
        mb.setLastName(lastName);
        mb.setPreferredName(preferredName);
        mb.setSexCode(sexCode);
        mb.setGender(genderId);
        mb.setStatus(memberStatus);
        mb.setLocationID(locationId);
        mb.setRosterGroupID(rosterGroupId);
        mb.setFullName(swimmerName);
        member = mb;

        return mb;
    }

    /**
     * Never returns null; re-applies preferredName on each call, so that name stays current on a
     * cached or attached Member.
     */
    public Member getMember() {
        if (this.member != null) {
            this.member.setPreferredName(preferredName);
            return this.member;
        } else {
            return createDefaultMember();
        }
    }

    /**
     * With false, returns the field as is, possibly null, without building a default Member.
     */
    private Member getMember(boolean swimmerMemberInfo) {
        if (swimmerMemberInfo) {
            return getMember();
        } else {
            return member;
        }
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Calls getMember(), which builds and caches a default Member if none is set; a lookup result
     * is cached, but a null result is looked up again on the next call.
     */
    private AgeGroup getAgeGroup() {
        if (ageGroup == null)
            ageGroup = CacheDataManager.getAgeGroupByAge(getMember().getAge());
        return ageGroup;
    }

    @FilterHelper(filterClass = SexCode.class)
    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public boolean isUSAReg() {
        return isUSAReg;
    }

    public void setUSAReg(boolean USAReg) {
        isUSAReg = USAReg;
    }

    @FilterHelper(filterClass = MemberStatus.class, type = Constants.CONDITION_TYPE.OR)
    @MethodFieldName(name = "member_status_id")
    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    @FilterHelper(filterClass = Location.class)
    @MethodFieldName(name = "location_id")
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @FilterHelper(filterClass = RosterGroup.class)
    @MethodFieldName(name = "roster_group_id")
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Returns swimmerName if set; otherwise the list name of the Member from getMember() unless
     * that is "No name"; otherwise "No name" when both first and last names are empty; otherwise a
     * name composed from the fields.
     */
    public String getFullNameInList() {
        if (!TextUtils.isEmpty(swimmerName))
            return swimmerName;
        if (getMember() != null) {
            String fullName = member.getFullNameInList();
            if (!"No name".equalsIgnoreCase(fullName)) {
                return fullName;
            }
        }
        if (!TextUtils.isEmpty(swimmerName))
            return swimmerName;
        if (TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName)) {
            return "No name";
        }
        String preferredNamePart = getPreferredNameOrFirstName();
        // Last name "Doe" with first name "Ann" gives "Doe, Ann"; with no last name the result is
        // just the first or preferred name.
        String swimmerName = String.format(
                "%s%s",
                !TextUtils.isEmpty(lastName) ? lastName + ", " : "",
                preferredNamePart
        );

        return swimmerName;
    }

    /**
     * Uses preferredName only when the global preferred-name setting is on and the name is
     * non-empty; otherwise falls back to firstName.
     */
    private String getPreferredNameOrFirstName() {
        if (ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName))
            return preferredName;
        return getFirstName();
    }

    /**
     * Unlike getFullNameInList(), reads the member field directly, so it never builds a default
     * Member; the composed form is "First Last", or the last name alone when firstName is empty.
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(swimmerName))
            return swimmerName;
        if(member != null) {
            String fullName = member.getFullName();
            if (!"No name".equalsIgnoreCase(fullName)) {
                return fullName;
            }
        }
        if (TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName)) {
            return "No name";
        }
        String swimmerName = TextUtils.isEmpty(firstName) ? lastName : String.format(
                "%s %s",
                firstName,
                !TextUtils.isEmpty(lastName) ? lastName : "");

        return swimmerName;
    }

    @Override
    public boolean equals(Object obj) {
        // True only when this swimmerOrgId is non-null and equals the other's ignoring case, so
        // two entries without an org id are never equal.
        if (obj instanceof MeetSwimmerCount) {
            if (swimmerOrgId != null) {
                return swimmerOrgId.equalsIgnoreCase(((MeetSwimmerCount) obj).swimmerOrgId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (swimmerOrgId == null) {
            return super.hashCode();
        }
        // Folds each character through upper then lower case, so ids that differ only in case hash
        // the same and stay consistent with equalsIgnoreCase in equals().
        int hash = 0;
        for (int i = 0; i < swimmerOrgId.length(); i++) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(swimmerOrgId.charAt(i)));
        }
        return hash;
    }

    public String getSwimmerName() {
        return swimmerName;
    }

    @FilterHelper(filterClass = FilterOption.class)
    public Integer getCompetitiveCategory() {
        return competitiveCategory;
    }

    public int getGenderId() {
        return genderId;
    }
}
