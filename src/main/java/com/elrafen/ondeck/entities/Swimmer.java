/*
 * Holds one swimmer's entry record: names, times, commitment and approval status, event counts and
 * grouping ids, filled from JSON through Gson's SerializedName keys or copied from a Member.
 * Several getters fill themselves in lazily and cache the result: the id falls back to memberId,
 * names fall back to the member's detail info, and the Member and AgeGroup are built or looked up
 * on first use. Status strings are kept as raw text and mapped case-insensitively to enum values,
 * while the setters write fixed spellings back. Per-day/session approved counts are kept as
 * comma-separated text and parsed on each call, and several flags are packed as bits of options.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nullable;

public class Swimmer extends ODObject {
    /**
     * Comma-separated per-day/session counts. It is read only as the fallback source in
     * getApprovedSubEventsByDaySession, when approvedSubEventsByDaySessions is empty.
     */
    private String approvedEntryCountByDaySessions;
    private String daySessions;

    private String firstName;
    private String lastName;
    private String preferredName;
    private String bestTime;
    private String entryTime;
    /**
     * A value below 1 makes getEntryTimeCourse ignore entryTime and use bestTime, and
     * getEntryTimeValue turns a negative value into 0.
     */
    private int entryTimeValue;
    /**
     * Filled from the JSON key "entryTimeCourse". Zero or a negative value skips the id lookup in
     * getEntryTimeCourse.
     */
    @SerializedName("entryTimeCourse")
    private int entryTimeCourseId;
    private String committedStatus;
    private String approvalStatus;
    private String sexCode;
    private String notes;
    private String lastUpdatedTime;
    private String swimmerOrgId;
    private int age;
    private int billingGroupId;
    private int locationId;
    private int memberStatus;
    private int rosterGroupId;
    private int memberId;
    private int genderId;
    /**
     * Filled from the JSON key "isUnattached". It is separate from bit 3 of options, which
     * isUnattached/setUnattached read and write, so the two can disagree.
     */
    @SerializedName("isUnattached")
    private boolean isMeetUnattached;
    private boolean isHandEntered;
    private boolean isOptedIn;
    private boolean isSwimUp;
    private boolean hasRequestedEvents;
    /**
     * Bit field read and written through Utils bit helpers: bit 2 by isBonus/setBonus, bit 3 by
     * isUnattached/setUnattached, bit 4 by isExhibition/setExhibition.
     */
    private int options;
    @SerializedName("meetsQualifyingTimeRestrictions")
    private boolean isMeetsQualifyingTimeRestrictions;
    private boolean hasValidSMS;
    private boolean hasValidEmail;
    private boolean hasValidAccountSMS;
    private boolean hasValidAccountEmail;
    private boolean isAccountOnDeckUser;

    private Member member;
    private AgeGroup ageGroup;
    /**
     * Boxed so a missing JSON value stays null. It is copied as-is into the Member built by
     * createMemberFromSwimmer.
     */
    @SerializedName("competitiveCategory")
    @Nullable
    private Integer competitiveCategory;

    private int eligibleEventsCount;

    private int selectedEventsCount;
    private int approvedEventsCount;
    private int notApprovedEventsCount;
    private int declinedEventsCount;

    private int approvedIndividualSubEvents;
    private int approvedIndividualEventsCount;
    private int approvedRelayEventsCount;

    private String approvedSubEventsByDaySessions;
    private String approvedRelayEntryCountByDaySessions;
    private int qualifiedAge;

    private int totalEnteredSubEevents;
    private int totalApprovedSubEvents;

    private static final long serialVersionUID = -7358709755792823575L;


    public Swimmer() {
    }

    /**
     * Copies id, status and names from the member, which must be non-null because it is
     * dereferenced at once. Counts, times and group ids keep their defaults.
     */
    public Swimmer(Member member) {
        this.member = member;
        this.memberId = member.getId();
        this.memberStatus = member.getStatus();
        this.firstName = member.getFirstName();
        this.lastName = member.getLastName();
        this.preferredName = member.getPreferredName();
    }

    @Override
    public int getId() {
        // An id of 0 means none was set, so the memberId is stored as the id and later calls
        // return it directly. If memberId is also 0, the check repeats on every call.
        if (super.getId() == 0) {
            setId(getMemberId());
        }
        return super.getId();
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    /**
     * The name parts are joined with a CRLF so the name shows on two lines. A null part is printed
     * as the text "null".
     */
    public String getFullName2Lines() {
        return firstName + "\r\n" + lastName;
    }

    public String getFamilyFullName() {
        return lastName + ", " + firstName;
    }

    public String getLastName() {
        // The last name is taken from the member's detail info only when the field is null, and
        // the copy is kept in the field for later calls.
        if (lastName == null && member != null && member.getMemberDetailInfo() != null) {
            lastName = member.getMemberDetailInfo().getLastName();
        }
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        if (firstName == null && member != null && member.getMemberDetailInfo() != null) {
            firstName = member.getMemberDetailInfo().getFirstName();
        }
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCommittedStatus() {
        return committedStatus;
    }

    public Constants.EVENT_SWIMMER_STATUS getCommittedStatusValue() {
        // Unknown or null text, including "declined", maps to DECLINE here. Both "undeclared" and
        // "declared" map to UNDECLARE.
        if ("committed".equalsIgnoreCase(committedStatus)) {
            return Constants.EVENT_SWIMMER_STATUS.COMMITED;
        } else if ("undeclared".equalsIgnoreCase(committedStatus) || "declared".equalsIgnoreCase(committedStatus)) {
            return Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
        } else {
            return Constants.EVENT_SWIMMER_STATUS.DECLINE;
        }
    }

    public void setCommittedStatus(String committedStatus) {
        this.committedStatus = committedStatus;
    }

    /**
     * Writes the lowercase spellings that getCommittedStatusValue and getStatus recognize, so each
     * enum value round-trips.
     */
    public void setCommittedStatus(Constants.EVENT_SWIMMER_STATUS status) {
        switch (status) {
            case COMMITED:
                setCommittedStatus("committed");
                break;
            case UNDECLARE:
                setCommittedStatus("undeclared");
                break;
            case DECLINE:
                setCommittedStatus("declined");
                break;
            default:
                setCommittedStatus("");
                break;
        }
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * getGenderId and getGenderType both return genderId. They differ only in the name and filter
     * annotations.
     */
    @SerializedName("genderId")
    @FilterHelper(filterClass = LegalGenderType.class, type = Constants.CONDITION_TYPE.OR)
    public int getGenderId() {
        return genderId;
    }

    @SerializedName("genderType")
    @FilterHelper(filterClass = LegalGenderType.class, type = Constants.CONDITION_TYPE.OR)
    public int getGenderType() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    @FilterHelper(filterClass = BillingGroup.class)
    public int getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(int billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    @FilterHelper(filterClass = RosterGroup.class)
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    @FilterHelper(filterClass = Location.class)
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getSelectedEventsCount() {
        return selectedEventsCount;
    }

    public void setSelectedEventsCount(int selectedEventsCount) {
        this.selectedEventsCount = selectedEventsCount;
    }

    /**
     * Adds the relay count to the general approved count. For example, 3 approved and 2 approved
     * relays give 5.
     */
    public int getTotalApprovedEventsCount() {
        return approvedEventsCount + approvedRelayEventsCount;
    }

    public int getApprovedIndividualEventsCount() {
        return approvedIndividualEventsCount;
    }

    public void setApprovedIndividualEventsCount(int approvedIndividualEventsCount) {
        this.approvedIndividualEventsCount = approvedIndividualEventsCount;
    }

    public int getApprovedRelayEventsCount() {
        return approvedRelayEventsCount;
    }

    public void setApprovedRelayEventsCount(int approvedRelayEventsCount) {
        this.approvedRelayEventsCount = approvedRelayEventsCount;
    }

    public int getApprovedEventsCount() {
        return approvedEventsCount;
    }

    public void setApprovedEventsCount(int approvedEventsCount) {
        this.approvedEventsCount = approvedEventsCount;
    }

    public int getNotApprovedEventsCount() {
        return notApprovedEventsCount;
    }

    public void setNotApprovedEventsCount(int notApprovedEventsCount) {
        this.notApprovedEventsCount = notApprovedEventsCount;
    }

    @FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.OR)
    public int getQualifiedAge() {
        return qualifiedAge;
    }

    public void setQualifiedAge(int qualifiedAge) {
        this.qualifiedAge = qualifiedAge;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Constants.SWIMMER_IN_EVENT_STATUS getApprovalStatusValue() {
        // Null or empty text counts as PENDING, and so does any text other than the approved and
        // unapproved/rejected spellings.
        if (TextUtils.isEmpty(approvalStatus)) {
            return Constants.SWIMMER_IN_EVENT_STATUS.PENDING;
        }
        if (approvalStatus.equalsIgnoreCase("approved")) {
            return Constants.SWIMMER_IN_EVENT_STATUS.APPROVED;
        } else if (approvalStatus.equalsIgnoreCase("unapproved") || approvalStatus.equalsIgnoreCase("rejected")) {
            return Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED;
        } else {
            return Constants.SWIMMER_IN_EVENT_STATUS.PENDING;
        }
    }

    /**
     * Writes capitalized words. The readers compare ignoring case, so "Approved" still matches
     * "approved". UNAPPROVED is written as "Rejected", which isUnApproved also accepts.
     */
    public void setApprovalStatus(Constants.SWIMMER_IN_EVENT_STATUS status) {
        switch (status) {
            case APPROVED:
                setApprovalStatus("Approved");
                break;
            case UNAPPROVED:
                setApprovalStatus("Rejected"); //Rejected and "Un Approved" is same thing.
                break;
            case PENDING:
                setApprovalStatus("Pending");
                break;
            default:
                setApprovalStatus("");
                break;
        }
    }

    public boolean isApproved() {
        return (!TextUtils.isEmpty(approvalStatus) && approvalStatus.equalsIgnoreCase("approved"));
    }

    public boolean isUnApproved() {
        return (!TextUtils.isEmpty(approvalStatus) &&
                (approvalStatus.equalsIgnoreCase("unapproved") || approvalStatus.equalsIgnoreCase("rejected")));
    }

    public String getApprovedSubEventsByDaySessions() {
        return approvedSubEventsByDaySessions;
    }

    public void setApprovedSubEventsByDaySessions(String approvedSubEventsByDaySessions) {
        this.approvedSubEventsByDaySessions = approvedSubEventsByDaySessions;
    }

    /**
     * Returns the count after the colon of the first item whose text contains "d<day>/s<session>",
     * or 0 when no item matches.
     */
    private int parseApprovedEventCount(String eventCnts, int dayIdx, int sesIdx) {
        /// NOTE: The eventCnts value is like this:
        //  " d1/s1:4,d1/s2:1,d1/s3:0,d2/s1:0,d2/s2:0,d2/s3:1 ".
        int approveCnt = 0;
        // Example: dayIdx 1 and sesIdx 2 give "d1/s2", which matches the item "d1/s2:1", so the
        // result is 1.
        String findedVal = String.format("d%d/s%d", dayIdx, sesIdx);
        String[] items = eventCnts.split(",");
        for (String item : items) {
            if (item.contains(findedVal)) {
                try {
                    // The number is everything after the first colon. If it does not parse, the
                    // exception is swallowed, there is no break, and later items are still
                    // checked.
                    int number = Integer.parseInt(item.substring(item.indexOf(":") + 1));
                    //item is like this - "d2/s1:1" means: day2, session1 has 1 approved count.
                    approveCnt = number;
                    break;
                } catch (Exception ex) {
                }
            }
        }
        return approveCnt;
    }

    /**
     * The sub-event string is preferred. The entry-count string is used only when the first is
     * null or empty, and 0 is returned when both are.
     */
    public int getApprovedSubEventsByDaySession(int dayIdx, int sessionIdx) {
        if (!TextUtils.isEmpty(approvedSubEventsByDaySessions)) {
            return parseApprovedEventCount(approvedSubEventsByDaySessions, dayIdx, sessionIdx);
        } else if (!TextUtils.isEmpty(approvedEntryCountByDaySessions)) {
            return parseApprovedEventCount(approvedEntryCountByDaySessions, dayIdx, sessionIdx);
        }
        return 0;
    }

    public int getApprovedRelayEventsByDaySession(int dayIdx, int sessionIdx) {
        if (!TextUtils.isEmpty(approvedRelayEntryCountByDaySessions)) {
            return parseApprovedEventCount(approvedRelayEntryCountByDaySessions, dayIdx, sessionIdx);
        }
        return 0;
    }

    /**
     * Sums the counts of every item regardless of day or session. For example, "d1/s1:2,d2/s1:1"
     * gives 3.
     */
    public int getTotalApprovedRelayEventsByDaySession() {
        int totalRelayCl = 0;
        if (!TextUtils.isEmpty(approvedRelayEntryCountByDaySessions)) {
            String[] items = approvedRelayEntryCountByDaySessions.split(",");
            for (String item : items) {
                try {
                    // An item with no colon gives indexOf -1, so substring(0) is the whole item.
                    // It fails to parse and adds nothing.
                    int number = Integer.parseInt(item.substring(item.indexOf(":") + 1));
                    totalRelayCl += number;
                } catch (Exception ex) {
                }
            }
        }
        return totalRelayCl;
    }

    @FilterHelper(filterClass = HasBestTime.class)
    public boolean hasBestTime() {
        return !TextUtils.isEmpty(bestTime);
    }

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    public int getEntryTimeValue() {
        // A negative value is stored back as 0, so both this call and later ones return 0.
        if (entryTimeValue < 0)
            entryTimeValue = 0;
        return entryTimeValue;
    }

    public int getEntryTimeCourseId() {
        return entryTimeCourseId;
    }

    public void setEntryTimeCourseId(int entryTimeCourseId) {
        this.entryTimeCourseId = entryTimeCourseId;
    }

    @Nullable
    public Course getEntryTimeCourse() {
        // A known course id is resolved first. If that lookup returns null, the code goes on to
        // the time-string fallback below.
        if (entryTimeCourseId > 0) {
            Course course = MeetUtils.Companion.courseById(entryTimeCourseId);
            if (course != null) {
                return course;
            }
        }
        // Fallback when no course id is known:
        // Find the course from swimmer's time string, it will include course string in the last character
        String swimmerTime = entryTime;
        // entryTime is used only when entryTimeValue is at least 1 and the text is present and not
        // "NT" in any case. Otherwise bestTime is tried, and null is returned if it is null, empty
        // or "NT" too.
        if (entryTimeValue < 1 || swimmerTime == null || "nt".equalsIgnoreCase(swimmerTime)) {
            swimmerTime = bestTime;
            if (TextUtils.isEmpty(swimmerTime) || "nt".equalsIgnoreCase(swimmerTime))
                return null;
        }
        // The course is looked up by the time's last character. For example, a time ending in "Y"
        // passes "Y" to courseByName, which may still return null.
        String lastChar = swimmerTime.substring(swimmerTime.length() - 1);
        return MeetUtils.Companion.courseByName(lastChar);
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }

    /**
     * Outside the UK region, or with no server time, the stored age is returned unchanged.
     */
    public int getAgeUpDate(String serverTime) {
        // mainly handle UK region
        if (!EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() || TextUtils.isEmpty(serverTime))
            return age;
        int actualAge = age;
        Member swimmerMember = getMember();
        if (swimmerMember == null)
            return actualAge;

        // The member's own date of birth is preferred over the detail info's. With neither, the
        // stored age is returned.
        Date memberBirthdayDate = null;
        if (!TextUtils.isEmpty(swimmerMember.getDob())) {
            memberBirthdayDate = Utils.stringBirthdayToDate(swimmerMember.getDob());
        } else if (swimmerMember.getMemberDetailInfo() != null && !TextUtils.isEmpty(swimmerMember.getMemberDetailInfo().getDob())) {
            memberBirthdayDate = Utils.stringBirthdayToDate(swimmerMember.getMemberDetailInfo().getDob());
        }
        if (memberBirthdayDate != null) {
            // The server time is parsed with the same birthday-date parser, so it must be in the
            // format that parser accepts.
            Date serverDate = Utils.stringBirthdayToDate(serverTime);
            Calendar serverDay = Calendar.getInstance();
            serverDay.setTime(serverDate);
            Calendar memberDay = Calendar.getInstance();
            memberDay.setTime(memberBirthdayDate);
            // Whole years between the two dates, minus one below if the birthday has not come yet
            // in the server year. Example: born on 15 June 2010, server date 14 June 2024: 2024 −
            // 2010 = 14, same month and 14 < 15, so the result is 13.
            actualAge = serverDay.get(Calendar.YEAR) - memberDay.get(Calendar.YEAR);

            if (serverDay.get(Calendar.MONTH) < memberDay.get(Calendar.MONTH) ||
                    (serverDay.get(Calendar.MONTH) == memberDay.get(Calendar.MONTH) &&
                            serverDay.get(Calendar.DATE) < memberDay.get(Calendar.DATE))) {
                actualAge = actualAge - 1;
            }
        }
        return actualAge;
    }

    @FilterHelper(filterClass = {AgeGroup.class, IntegerRange.class}, type = Constants.CONDITION_TYPE.OR)
    public int getAge() {
        // An age of 0 is filled from the member. A member built here by createMemberFromSwimmer
        // copies age 0 back, so the lookup may repeat on every call.
        if (age == 0) {
            age = getMember().getAge();
        }
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getApprovedIndividualSubEvents() {
        return approvedIndividualSubEvents;
    }

    public void setApprovedIndividualSubEvents(int approvedIndividualSubEvents) {
        this.approvedIndividualSubEvents = approvedIndividualSubEvents;
    }

    public int getTotalApprovedSubEvents() {
        return totalApprovedSubEvents;
    }

    public void setTotalApprovedSubEvents(int totalApprovedSubEvents) {
        this.totalApprovedSubEvents = totalApprovedSubEvents;
    }

    public int getTotalEnteredSubEevents() {
        return totalEnteredSubEevents;
    }

    public void setTotalEnteredSubEevents(int totalEnteredSubEevents) {
        this.totalEnteredSubEevents = totalEnteredSubEevents;
    }

    public boolean isHandEntered() {
        return isHandEntered;
    }

    public void setIsHandEntered(boolean handEntered) {
        this.isHandEntered = handEntered;
    }

    public boolean isMeetUnattached() {
        return isMeetUnattached;
    }

    // options bit 3: unattached
    public boolean isUnattached() {
        return Utils.getBitAt(3, options) == 1;
    }

    /**
     * A true argument sets bit 3 of options, which makes isUnattached return true. It does not
     * change isMeetUnattached.
     */
    public void setUnattached(boolean attached) {
        if (attached)
            options = Utils.setBitAt(3, options);
        else
            options = Utils.clearBitAt(3, options);
    }

    // options bit 2: bonus
    public boolean isBonus() {
        return Utils.getBitAt(2, options) == 1;
    }

    public void setBonus(boolean bonus) {
        if (bonus)
            options = Utils.setBitAt(2, options);
        else
            options = Utils.clearBitAt(2, options);
    }

    // options bit 4: exhibition
    public boolean isExhibition() {
        return Utils.getBitAt(4, options) == 1;
    }

    public void setExhibition(boolean exhibition) {
        if (exhibition)
            options = Utils.setBitAt(4, options);
        else
            options = Utils.clearBitAt(4, options);
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setAgeGroup(AgeGroup ageGroup) {
        this.ageGroup = ageGroup;
    }

    @FilterHelper(filterClass = {BillingGroup.class, MemberStatus.class, LegalGenderType.class, DateRange.class})
    public Member getMember() {
        // A null member, or one reporting empty info, is replaced by a new one built from this
        // swimmer's fields. The replacement is kept, so this getter never returns null.
        if (member == null || member.isEmptyInfo()) {
            member = createMemberFromSwimmer();

            member.setFirstName(firstName);
            member.setLastName(lastName);
            member.setAge(age);
        }
        return member;
    }

    public AgeGroup getAgeGroup() {
        if (ageGroup == null) {
            // Looked up from the cache by the member's age and kept. A null lookup leaves the
            // field null, so the next call tries again.
            ageGroup = CacheDataManager.getAgeGroupByAge(getMember().getAge());
        }
        return ageGroup;
    }

    private boolean hasNameInfo() {
        return !TextUtils.isEmpty(lastName) || !TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(preferredName);
    }

    /**
     * Any non-empty name part makes these fields the source. The preferred name replaces the first
     * name only when the global setting is on and the preferred name is non-empty. Otherwise the
     * member's name is used.
     */
    public String getFullName() {
        if (hasNameInfo())
            return (ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName) ? preferredName : firstName) + " " + lastName;

        if (getMember() != null)
            return getMember().getFullName();
        return "No Name";
    }

    public String getFullNameInList() {
        if (hasNameInfo()) {
            String fName = ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName) ? preferredName : firstName;
            return lastName + ", " + fName;
        }
        if (getMember() != null)
            return getMember().getFullNameInList();
        return "No Name";
    }

    /**
     * Any status other than DECLINE or UNDECLARE, null included, is stored as "committed".
     */
    public void setStatus(Constants.EVENT_SWIMMER_STATUS status) {
        if (status == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
            committedStatus = "declined";
        } else if (status == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
            committedStatus = "undeclared";
        } else {
            committedStatus = "committed";
        }
    }

    /**
     * Unlike getCommittedStatusValue, unknown text maps to COMMITED here. The two readers can
     * therefore give different answers for the same stored value.
     */
    public Constants.EVENT_SWIMMER_STATUS getStatus() {
        if (committedStatus.equalsIgnoreCase("declined"))
            return Constants.EVENT_SWIMMER_STATUS.DECLINE;
        else if (committedStatus.equalsIgnoreCase("undeclared"))
            return Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
        else
            return Constants.EVENT_SWIMMER_STATUS.COMMITED;
    }

    public String getNotes() {
        // Null or empty notes come back as "", so callers never get null.
        if (TextUtils.isEmpty(notes))
            return "";
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public boolean isSwimUp() {
        return isSwimUp;
    }

    public void setSwimUp(boolean swimUp) {
        isSwimUp = swimUp;
    }

    public boolean isMeetsQualifyingTimeRestrictions() {
        return isMeetsQualifyingTimeRestrictions;
    }

    public void setMeetsQualifyingTimeRestrictions(boolean meetsQualifyingTimeRestrictions) {
        isMeetsQualifyingTimeRestrictions = meetsQualifyingTimeRestrictions;
    }

    public boolean isOptedIn() {
        return isOptedIn;
    }

    public void setOptIn(boolean optIn) {
        this.isOptedIn = optIn;
    }

    public String getSexCode() {
        return sexCode;
    }

    public String getApprovedEntryCountByDaySessions() {
        return approvedEntryCountByDaySessions;
    }

    public void setApprovedEntryCountByDaySessions(String approvedEntryCountByDaySessions) {
        this.approvedEntryCountByDaySessions = approvedEntryCountByDaySessions;
    }

    public int getEligibleEventsCount() {
        return eligibleEventsCount;
    }

    public void setEligibleEventsCount(int eligibleEventsCount) {
        this.eligibleEventsCount = eligibleEventsCount;
    }

    // member status 20 means active
    public boolean isActive() {
        return memberStatus == 20;
    }

    @FilterHelper(filterClass = MemberStatus.class, type = Constants.CONDITION_TYPE.OR)
    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getDaySessions() {
        return daySessions;
    }

    public void setDaySessions(String daySessions) {
        this.daySessions = daySessions;
    }

    public boolean isHasRequestedEvents() {
        return hasRequestedEvents;
    }

    public void setHasRequestedEvents(boolean hasRequestedEvents) {
        this.hasRequestedEvents = hasRequestedEvents;
    }

    public int getDeclinedEventsCount() {
        return declinedEventsCount;
    }

    public void setDeclinedEventsCount(int declinedEventsCount) {
        this.declinedEventsCount = declinedEventsCount;
    }

    /**
     * Builds a new Member from this swimmer's raw fields, not from the lazy getters, so name and
     * age are copied as they currently stand.
     */
    public Member createMemberFromSwimmer() {
        Member member = new Member();
        member.setFirstName(firstName);
        member.setLastName(lastName);
        member.setSexCode(sexCode);
        member.setGender(genderId);
        member.setId(memberId);
        member.setSwimmerOrgId(swimmerOrgId);
        member.setStatus(memberStatus);
        member.setAge(age);
        member.setBillingGroupID(billingGroupId);
        member.setLocationID(locationId);
        member.setRosterGroupID(rosterGroupId);
        member.setCompetitiveCategory(competitiveCategory);
        return member;
    }

    public Date getLastUpdatedTimeValue() {
        // A missing timestamp is treated as the current time. Otherwise the text is parsed as ISO
        // date-time with a numeric zone offset.
        if (TextUtils.isEmpty(lastUpdatedTime)) {
            return Calendar.getInstance().getTime();
        }
        return Utils.stringISOToDate(lastUpdatedTime, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * True whenever events were requested and the status is not APPROVED, and that includes a null
     * or empty status, which reads as PENDING.
     */
    public boolean isHasRequestedEventsAndNotYetApprovedInEvent() {
        // individual requested event haven't approved in event
        if (hasRequestedEvents && getApprovalStatusValue() != Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
            return true;
        }
        return false;
    }

    @Nullable
    @FilterHelper
    public Integer getCompetitiveCategory() {
        return competitiveCategory;
    }

    public void setCompetitiveCategory(Integer competitiveCategory) {
        this.competitiveCategory = competitiveCategory;
    }

    /**
     * getId may store memberId as this swimmer's id as a side effect. The name follows
     * getFullName's preferred-name rules, and only the non-account SMS and email flags are copied.
     */
    public Person getAssociatePerson() {
        Person person = new Person();
        person.setId(getId());
        person.setFullName(getFullName());
        person.setValidSMS(hasValidSMS);
        person.setValidEmail(hasValidEmail);
        person.isAccountOnDeckUser(isAccountOnDeckUser);
        return person;
    }
}
