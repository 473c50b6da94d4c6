/*
 * Holds one member's attendance in a class slot and exposes it to the attendee screens through
 * IAttendeeUIViewModel. Gson fills it from JSON using the @SerializedName key mappings, or the
 * Member constructor copies a member's details into it. Identity is shared between the inherited
 * id and memberId, so getId, getMemberId and equals agree when only one of them is set. The
 * visitor, make-up and registration flags together decide, in the is...Disabled methods and
 * getDisplayPassedSkillCount, which actions and skill counts a screen offers.
 */
package com.elrafen.attendance.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Attendee extends ODObject implements IAttendeeUIViewModel {
    protected int accountId;

    @SerializedName("attndId")
    protected int attendanceId;
    private int slotInstanceId;

    @SerializedName("lessonClassSchedId")
    protected int lessonClassScheduleId;
    protected int state;
    @SerializedName("currId")
    private int curriculumId;

    protected int memberId;
    protected int classId;
    protected String classTitle;
    protected String classTitleColor;
    protected String classTitleBgColor;
    protected int slot;
    protected int classWeekday;
    @SerializedName("weekday")
    protected int weekDay;
    protected int startMin;
    protected String startTime;
    protected int takenFrom;
    protected Date takenAt;
    protected Date takenDate;
    protected int duration;
    protected int totalPassedSkills;
    protected int totalSkills;
    protected String firstName;
    protected String lastName;
    @SerializedName("prefer")
    private String preferredName;
    protected int rosterGroupId;
    protected String rosterGroupName;
    private int lastModifiedByAccountId;
    private String lastModifiedBy;
    private long lastModifiedOn;
    private long latestModifiedOnOfSkill;
    private long lastOfflineModifiedOn;
    /**
     * These two flags are transient, so Gson neither writes nor reads them. After deserialization
     * both are false until setActiveMember and setDeletedMember are called, which makes a freshly
     * parsed attendee report itself as inactive and not deleted.
     */
    private transient boolean isActiveMember;
    private transient boolean isDeletedMember;

    protected boolean isVisitor;

    /**
     * Stored and returned as a plain int; no code here reads or interprets its value.
     */
    private int sizingState;

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    protected Date birthDay;
    protected List<Integer> passedSkills; // member passed skill ids
    protected String note;
    @SerializedName("classInIdx")
    protected int classInIndex;
    @SerializedName("regIdx")
    protected int regIndex;

    private boolean isRegisteredInOtherClasses;
    private String classroom;

    private String grouping;

    /**
     * Copies the member's id into both the inherited id and memberId, so getId and getMemberId
     * agree from the start. Class, slot, visitor and sex fields keep their defaults, so getSexCode
     * returns 0 here unless setSex is called later.
     */
    public Attendee(Member member) {
        setId(member.getId());
        setMemberId(member.getId());
        setFirstName(member.getFirstName());
        setLastName(member.getLastName());
        setRosterGroupId(member.getRosterGroupID());
        setPreferredName(member.getPreferredName());
        setAccountId(member.getAccountId());
        setGender(member.getGender());
        setBirthDay(member.getBirthday());
    }

    @Override
    public boolean isInActiveAttendee() {
        // Inverts the transient isActiveMember flag, so any attendee on which
        // setActiveMember(true) was never called counts as inactive.
        return !isActiveMember;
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

    @Override
    public int getId() {
        // Prefers the inherited id when it is positive and otherwise falls back to memberId. For
        // example, an inherited id of 0 with memberId 42 gives 42.
        return super.getId() > 0 ? super.getId() : memberId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public int getAccountId() {
        return accountId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on getId. Two Attendee objects for the same member in different
        // classes or slots are therefore equal.
        if (!(obj instanceof Attendee)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        Attendee object = (Attendee) obj;
        if (getId() == object.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public int getMemberId() {
        // A lazy back-fill: when memberId is still 0 and getId is positive, the getter stores that
        // id into memberId. A read can therefore change state. With an inherited id of 15 and
        // memberId 0, the first call sets memberId to 15.
        if (memberId == 0 && getId() > 0) {
            memberId = getId();
        }
        return memberId;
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

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getAttendance() {
        // Always returns an empty string, whatever the state field holds.
        return "";
    }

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

    public void setClassWeekday(int weekday) {
        this.classWeekday = weekday;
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

    /**
     * The constructor fills gender from the Member; makeups is only set through its setter.
     */
    protected int makeups;
    protected int gender;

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

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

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

    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date takenDate) {
        this.takenDate = takenDate;
    }

    @Override
    public Date getDob() {
        return getBirthDay();
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public List<Integer> getPassedSkills() {
        // Never returns null. A missing list is replaced by a new empty list that is stored, so
        // items a caller adds to the returned list stay on the attendee. After
        // setPassedSkills(null), the next get creates a fresh list.
        return passedSkills != null ? passedSkills : (passedSkills = new ArrayList<>());
    }

    public void setPassedSkills(List<Integer> passedSkills) {
        this.passedSkills = passedSkills;
    }

    public Date getTakenAt() {
        return takenAt;
    }

    public void setTakenAt(Date takenAt) {
        this.takenAt = takenAt;
    }

    public Attendee() {
    }

    @Override
    public String getFullName() {
        // Joins the raw fields with a space. Under Java string concatenation a null part appears
        // as the text "null", and the preferred name is not used here.
        return firstName + " " + lastName;
    }

    @Override
    public String getFullNameInList() {
        // Formats as "Last, Name". The first-name part comes from AMAUtilities, which chooses
        // between firstName and preferredName.
        return lastName + ", " + AMAUtilities.Companion.preferredNameOrFirstName(firstName, preferredName);
    }

    protected String getPreferredNameOrFirstName() {
        // Uses the preferred name only when the global preferred-name setting is on and the name
        // is non-empty. For example, with the setting on and preferredName "" it falls back to
        // getFirstName().
        return ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName) ? preferredName : getFirstName();
    }

    @Override
    public Object getObjectForKey(String key) {
        // Returns null for every key.
        return null;
    }

    @Override
    public int getLocationId() {
        // Returns 0 for every attendee.
        return 0;
    }

    @Override
    public int getSexCode() {
        // Reads the separate sex field rather than gender, which the Member constructor copies.
        return sex;
    }

    protected int sex;

    public boolean isRegisteredForClass(int classId) {
        // Compares only against visitorClassId. That field defaults to 0, so until
        // setVisitorClassId is called this is true only for classId 0.
        return this.visitorClassId == classId;
    }

    private boolean isUnderMakeUp;

    public boolean isUnderMakeUp() {
        return this.isUnderMakeUp;
    }

    public void setUnderMakeUp(boolean isUnderMakeUp) {
        this.isUnderMakeUp = isUnderMakeUp;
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

    public void setTotalSkills(int totalSkills) {
        this.totalSkills = totalSkills;
    }

    protected int visitorClassId, visitorSlot;

    public int getVisitorClassId() {
        return this.visitorClassId;
    }

    public void setVisitorClassId(int classId) {
        this.visitorClassId = classId;
    }

    public int getVisitorSlot() {
        return this.visitorSlot;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isAssigningSkillDisabled(int classId) {
        // Checks in a fixed order: make-up disables first, and then every non-visitor is allowed.
        // A visitor is blocked when registered elsewhere or not registered for this class.
        // Example: a visitor with visitorClassId 7 who is not registered elsewhere gets false for
        // class 7 and true for class 8.
        if (isUnderMakeUp) {
            return true;
        }
        if (!isVisitor) {
            return false;
        }
        return isRegisteredInOtherClasses() || !isRegisteredForClass(classId);
    }

    /**
     * The classId argument is ignored, and only the make-up flag decides the result.
     */
    public boolean isTakeNotesDisabled(int classId) {
        if (isUnderMakeUp) {
            return true;
        }
        return false;
    }

    public boolean isRemoveDisabled() {
        // Removal is allowed only for a visitor who is not under make-up.
        return isUnderMakeUp || !isVisitor;
    }

    /**
     * Status change is never disabled.
     */
    public boolean isChangeStatusDisabled() { return false; }

    /**
     * Always false.
     */
    public boolean isWorkoutChangeable() {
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
        this.isRegisteredInOtherClasses = registeredInOtherClasses;
    }

    public int getDisplayPassedSkillCount(int classId) {
        // Returns -1 for a visitor who is not under make-up and who is either registered elsewhere
        // or not registered for classId, the same case that isAssigningSkillDisabled blocks.
        // Otherwise it returns the list size, created empty if needed. Example: a visitor with
        // visitorClassId 3 asked about class 5 gets -1. An attendee under make-up always gets the
        // real count.
        return
                !isUnderMakeUp && isVisitor && (isRegisteredInOtherClasses || !isRegisteredForClass(classId)) ?
                        -1 : getPassedSkills().size();
    }

    @Override
    public boolean isTokenRegistered() {
        return this.isTokenRegistered;
    }

    @Override
    public int getLastModifiedByAccountId() {
        return lastModifiedByAccountId;
    }

    public void setLastModifiedByAccountId(int lastModifiedByAccountId) {
        this.lastModifiedByAccountId = lastModifiedByAccountId;
    }

    @Override
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    @Override
    public long getLastModifiedOn() {
        // Reports the later of the record's own timestamp and its skills' timestamp. For example,
        // 1000 and 2500 give 2500, so the value can be larger than the one passed to
        // setLastModifiedOn.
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

    @Override
    public long getLastOfflineModifiedOn() {
        return lastOfflineModifiedOn;
    }

    public void setLastOfflineModifiedOn(long lastOfflineModifiedOn) {
        this.lastOfflineModifiedOn = lastOfflineModifiedOn;
    }

    private boolean isTokenRegistered;

    @Override
    public boolean isDeleted() {
        // Reads the transient flag, which is false after deserialization until setDeletedMember
        // sets it.
        return isDeletedMember;
    }

    public int getSizingState() {
        return sizingState;
    }

    public void setSizingState(int sizingState) {
        this.sizingState = sizingState;
    }

    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    /**
     * Needed after any Gson load because the field is transient. It feeds isInActiveAttendee.
     */
    public void setActiveMember(boolean activeMember) {
        isActiveMember = activeMember;
    }

    public void setDeletedMember(boolean deletedMember) {
        isDeletedMember = deletedMember;
    }
}
