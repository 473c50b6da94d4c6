/*
 * Models one member's place in a class roster: registration, attendance state, schedule, visitor
 * and make-up flags, skill counts and audit data. Gson fills the fields from JSON, with several
 * keys renamed by annotations. Name, birthday and last-modified-by answers prefer data looked up
 * through CacheDataManager and fall back to the values stored here. getMember lazily resolves the
 * linked Member, or builds one from these fields. The permission checks combine the visitor and
 * make-up flags with the class being viewed.
 */
package com.elrafen.sestudio.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Attendee  extends ODObject implements IAttendeeUIViewModel {

    /**
     * Member id from the payload; getId falls back to it when the inherited id is not positive,
     * and getMemberId back-fills it from the inherited id.
     */
    protected int memberId;

    /**
     * Gson reads this field from the JSON key "attndId" rather than the field name; the other
     * annotated fields work the same way.
     */
    @SerializedName("attndId")
    protected int attendanceId;

    protected int state;
    protected int classId;

    /**
     * classInIndex and regIndex have getters but no setters in this class, so they get values only
     * through deserialization or subclasses.
     */
    @SerializedName("classInIdx")
    protected int classInIndex;

    @SerializedName("regIdx")
    protected int regIndex;

    protected int slot;
    protected int gender;
    protected int accountId;
    protected int classWeekday;
    protected int startMin;
    protected int takenFrom;
    protected int duration;
    protected int makeups;
    @SerializedName("lessonClassSchedId")
    protected int lessonClassScheduleId;
    protected int rosterGroupId;
    protected int visitorSlot;
    @SerializedName("weekday")
    protected int weekDay;
    /**
     * sex is separate from gender: getSex and getSexCode return sex, while the fallback Member
     * built in getMember copies gender.
     */
    protected int sex;
    private int slotInstanceId;
    /**
     * The one class a visitor is registered for; isRegisteredForClass compares against it alone.
     */
    protected int visitorClassId;
    private boolean isTokenRegistered;
    private boolean isRegisteredInOtherClasses;
    private String preferredName;

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    /**
     * Uses the inherited id when positive, otherwise memberId; for example inherited id 0 and
     * memberId 12 gives 12.
     */
    @Override
    public int getId() {
        return super.getId() > 0 ? super.getId() : memberId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Back-fills memberId on first call when it is 0. Since getId then falls back to memberId,
     * this only fires when the inherited id is positive: inherited id 15 and memberId 0 stores and
     * returns 15.
     */
    @Override
    public int getMemberId() {
        if (memberId == 0 && getId() > 0) {
            memberId = getId();
        }
        return memberId;
    }

    /**
     * Formats "Last, First" from this object's own names, using the preferred name where enabled;
     * for example "Lee" and preferred "Sam" gives "Lee, Sam". Only when both parts are empty does
     * it delegate to the resolved Member's own formatting.
     */
    public String getFullNameInList() {
        if(TextUtils.isEmpty(lastName) && TextUtils.isEmpty(getPreferredNameOrFirstName())){
            return getMember().getFullNameInList();
        }
        return lastName + ", " + getPreferredNameOrFirstName();
    }
    /**
     * The preferred name is used only when the global ApplicationDataManager flag is on and a
     * preferred name is set; otherwise the first name.
     */
    protected String getPreferredNameOrFirstName() {
        return ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName) ? preferredName : getFirstName();
    }

    @Override
    public Date getDob() {
        return getBirthDay();
    }

    /**
     * Resolves once: the cache is queried only while member is null. If the cache has no entry, it
     * builds a Member from this object's id, names, birthday, gender and preferred name and stores
     * it. Later calls return that built Member even if the cache fills in later. The result is
     * never null.
     */
    public Member getMember() {
        if (member == null) {
            member = CacheDataManager.getMemberById(memberId, true);
        }
        if (member == null) {
            member = new Member();
            member.setId(memberId);
            member.setFirstName(firstName);
            member.setLastName(lastName);
            member.setBirthday(birthDay);
            member.setGender(gender);
            member.setPreferredName(preferredName);
        }
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Filled by setMember, the Member constructor, or lazily by getMember.
     */
    private Member member;

    /**
     * Unlike getFullNameInList, this uses only the stored first and last names and never falls
     * back to the Member.
     */
    public String getFullName(){
        return firstName + " " + lastName;
    }
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(int attendanceId) {
        this.attendanceId = attendanceId;
    }

    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getClassWeekday() {
        return classWeekday;
    }

    public void setClassWeekday(int classWeekday) {
        this.classWeekday = classWeekday;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getTakenFrom() {
        return takenFrom;
    }

    public void setTakenFrom(int takenFrom) {
        this.takenFrom = takenFrom;
    }


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMakeups() {
        return makeups;
    }

    public void setMakeups(int makeups) {
        this.makeups = makeups;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String lastModifiedBy;
    private int lastModifiedByAccountId;
    /**
     * lastModifiedOn and latestModifiedOnOfSkill are kept apart but read together through
     * getLastModifiedOn.
     */
    private long lastModifiedOn;
    private long latestModifiedOnOfSkill;
    private long lastOfflineModifiedOn;
    protected String note;
    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getClassTitleColor() {
        return classTitleColor;
    }

    public void setClassTitleColor(String classTitleColor) {
        this.classTitleColor = classTitleColor;
    }

    public String getClassTitleBgColor() {
        return classTitleBgColor;
    }

    public void setClassTitleBgColor(String classTitleBgColor) {
        this.classTitleBgColor = classTitleBgColor;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    protected String classTitle;
    protected String classTitleColor;
    protected String classTitleBgColor;
    protected String startTime;
    protected String firstName;
    protected String lastName;
    protected String rosterGroupName;

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    protected boolean isVisitor;

    public int getLessonClassScheduleId() {
        return lessonClassScheduleId;
    }

    public void setLessonClassScheduleId(int lessonClassScheduleId) {
        this.lessonClassScheduleId = lessonClassScheduleId;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
    protected Date takenDate;
    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date takenDate) {
        this.takenDate = takenDate;
    }

    /**
     * Takes the birthday in this order: the cached member's date, then the stored birthDay if the
     * cached date is null. Without a cache entry it tries getMember, which may be a Member set
     * earlier or one built from this object's fields. If that has no date, it returns the stored
     * birthDay. Calling getMember here can also fill the member field.
     */
    public Date getBirthDay() {
        Member member = CacheDataManager.getMemberById(memberId, true);
        if (member != null) {
            Date dob = member.getDateOfBirth(true);
            return dob != null ? dob : birthDay;
        } else if (getMember() != null && getMember().getDateOfBirth(true) != null) {
            return getMember().getDateOfBirth(true);
        }
        return this.birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    protected Date birthDay;

    /**
     * Creates and keeps an empty list on first access, so callers may add to the returned list and
     * getDisplaySkillCount shows "0" rather than failing.
     */
    public List<Integer> getPassedSkills() {
        if (passedSkills == null) {
            passedSkills = new ArrayList<>();
        }
        return passedSkills;
    }

    public void setPassedSkills(List<Integer> passedSkills) {
        this.passedSkills = passedSkills;
    }

    protected List<Integer> passedSkills;

    @Override
    public Date getTakenAt() {
        return takenAt;
    }

    public void setTakenAt(Date takenAt) {
        this.takenAt = takenAt;
    }

    protected Date takenAt;

    public Attendee() {

    }

    /**
     * Copies the member's id into both the inherited id and memberId, plus the names, and keeps
     * the Member itself. Gender, birthday and preferred name are not copied; getBirthDay reaches
     * the member's date through getMember.
     */
    public Attendee(Member member) {
        setId(member.getId());
        setMemberId(member.getId());
        setFirstName(member.getFirstName());
        setLastName(member.getLastName());
        setMember(member);
    }

    public int getClassInIndex() {
        return classInIndex;
    }

    public int getRegIndex() {
        return regIndex;
    }

    public int getCurriculumId() {
        return curriculumId;
    }

    /**
     * Read from JSON key "currId"; there is no setter here.
     */
    @SerializedName("currId")
    private int curriculumId;

    /**
     * Two attendees are equal when getId matches, so an attendee with no inherited id is compared
     * by memberId.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Attendee)){
            return false;
        }
        if(obj == null){
            return false;
        }
        return getId() == ((Attendee)obj).getId();
    }

    /**
     * Only the visitor class id is compared; regular registration fields such as classId are not
     * consulted.
     */
    public boolean isRegisteredForClass(int myClassId){
        return visitorClassId == myClassId;
    }

    public boolean isUnderMakeUp() {
        return isUnderMakeUp;
    }

    public void setUnderMakeUp(boolean underMakeUp) {
        isUnderMakeUp = underMakeUp;
    }

    private boolean isUnderMakeUp;

    public boolean isWorkoutChangeable() {
        return false;
    }

    public int getTotalPassedSkills() {
        return totalPassedSkills;
    }

    public void setTotalPassedSkills(int totalPassedSkills) {
        this.totalPassedSkills = totalPassedSkills;
    }

    public int getTotalSkills() {
        return totalSkills;
    }

    protected int totalSkills;
    protected int totalPassedSkills;

    public int getVisitorClassId() {
        return visitorClassId;
    }

    public void setVisitorClassId(int visitorClassId) {
        this.visitorClassId = visitorClassId;
    }

    public int getVisitorSlot() {
        return visitorSlot;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public int getSexCode() {
        return sex;
    }

    /**
     * Disabled while in make-up. A visitor is also blocked when registered in other classes or
     * visiting a different class. For example, a visitor with visitorClassId 7 viewed in class 9
     * is disabled.
     */
    public boolean isAssigningSkillDisabled(int currentClassId) {
        return isUnderMakeUp || (isVisitor && (isRegisteredInOtherClasses() || !isRegisteredForClass(currentClassId)));
    }

    /**
     * Depends only on the make-up flag; currentClassId is not used.
     */
    public boolean isTakeNotesDisabled(int currentClassId){
        return isUnderMakeUp;
    }
    /**
     * Removal is allowed only for visitors who are not in make-up; regular attendees can never be
     * removed here.
     */
    public boolean isRemoveDisabled(){
        return isUnderMakeUp || !isVisitor;
    }

    public boolean isChangeStatusDisabled() {
        return false;
    }

    public int getSlotInstanceId() {
        return slotInstanceId;
    }

    public void setSlotInstanceId(int slotInstanceId) {
        this.slotInstanceId = slotInstanceId;
    }

    public boolean isRegisteredInOtherClasses() {
        return isRegisteredInOtherClasses;
    }

    public void setRegisteredInOtherClasses(boolean registeredInOtherClasses) {
        isRegisteredInOtherClasses = registeredInOtherClasses;
    }

    /**
     * Shows "N/A" for a visitor who is not in make-up and is either registered elsewhere or
     * visiting another class. Otherwise shows the passed-skill count, for example "3" for three
     * passed skills.
     */
    public String getDisplaySkillCount(int currentClassId) {
        if(!isUnderMakeUp && isVisitor && (isRegisteredInOtherClasses || !isRegisteredForClass(currentClassId))){
            return "N/A";
        }
        return String.valueOf(getPassedSkills().size());
    }

    public boolean isTokenRegistered() {
        return isTokenRegistered;
    }

    public int getLastModifiedByAccountId() {
        return lastModifiedByAccountId;
    }

    public void setLastModifiedByAccountId(int lastModifiedByAccountId) {
        this.lastModifiedByAccountId = lastModifiedByAccountId;
    }

    /**
     * Prefers the full name of the cached account for lastModifiedByAccountId, and falls back to
     * the stored lastModifiedBy string when the cache has no such account.
     */
    @Override
    public String getLastModifiedBy() {
        Account lastModifiedByAccount = CacheDataManager.getAccountById(getLastModifiedByAccountId());
        if(lastModifiedByAccount != null){
            return lastModifiedByAccount.getFullName();
        }
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Reports the later of the record and skill modification times; for example 1000 and 2500
     * gives 2500.
     */
    public long getLastModifiedOn() {
        return Math.max(lastModifiedOn, latestModifiedOnOfSkill);
    }

    public void setLastModifiedOn(long lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public long getLatestModifiedOnOfSkill() {
        return latestModifiedOnOfSkill;
    }

    public void setLatestModifiedOnOfSkill(long latestModifiedOnOfSkill) {
        this.latestModifiedOnOfSkill = latestModifiedOnOfSkill;
    }

    public long getLastOfflineModifiedOn() {
        return lastOfflineModifiedOn;
    }

    public void setLastOfflineModifiedOn(long lastOfflineModifiedOn) {
        this.lastOfflineModifiedOn = lastOfflineModifiedOn;
    }

    /**
     * These interface methods return fixed defaults in this class: not inactive, not deleted, no
     * keyed object, empty attendance text and location 0.
     */
    @Override
    public boolean isInActiveAttendee() {
        return false;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public Object getObjectForKey(String key) {
        return null;
    }

    @Override
    public String getAttendance() {
        return "";
    }

    @Override
    public int getLocationId() {
        return 0;
    }
}
