/*
 * Calendar attendance model for one class slot instance, filled largely from JSON, with several
 * fields read from renamed keys such as locId, zoneId and lessonClassShedId. It adapts class data
 * to the generic model getters of its calendar base: titles, ids and location come from its own
 * fields, every schedule id getter returns the lesson class schedule id, and the instance id is
 * the slot instance id. Class-specific answers are fixed: it is always a class event, never
 * practice type, with zero distance and an empty skill list. Messaging and cancel checks combine
 * counts from the base with permission and state flags held here.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.model.StateErrorCode;
import com.elrafen.core.utilities.ClassUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MethodFieldName;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

public class ClassAttendance extends BaseCalendarAttendance {

    public ClassAttendance() {
        super();
        setEventType("cm"); // class event type
    }

    private boolean isAttendAsVisitor;

    @Override
    public boolean isAttendAsVisitor() {
        return isAttendAsVisitor;
    }

    @Override
    public boolean canViewAttendance() {
        // Viewing attendance depends only on the inherited isInMyView result.
        return isInMyView();
    }

    public void setAttendAsVisitor(boolean attendAsVisitor) {
        isAttendAsVisitor = attendAsVisitor;
    }

    private int classId;

    private String classTitle;

    private int slot;

    /**
     * Returned as the model instance id and the sole basis of equals, unlike slot, which is the
     * slot number within the class.
     */
    private int slotInstanceId;

    private int weekDay;

    private int programId;

    private String programTitle;

    private int subProgramId;

    private String subProgramTitle;

    @SerializedName("locId")
    private int locationId;

    @SerializedName("locName")
    private String locationName;

    @SerializedName("zoneId")
    private int _zoneId;

    @SerializedName("zoneName")
    private String _zoneName;

    private String timezoneId;

    private long startMin;

    /**
     * Gson reads this from the key lessonClassShedId; getLessonClassScheduleId, getScheduleId,
     * getModelScheduleId and getModelSlotScheduleId all return it.
     */
    @SerializedName("lessonClassShedId")
    private int lessonClassScheduleId;

    private Date classStartDate;

    private Date classEndDate;

    /**
     * State flags read through isCanceledSlotInstance, isRescheduledEvent and
     * isMovedLocationEvent; only the canceled flag changes behavior here, through isCancellable.
     */
    private boolean isCanceledEvent;

    private boolean isRescheduledEvent;

    private boolean isMovedLocationEvent;

    private int totalSlotRegisters;

    /**
     * isUnlimitedCapacity decides from this value alone through ClassUtils, so read
     * getTotalSlotLimit together with that check.
     */
    private int totalSlotLimit;

    @SerializedName("instructorConflictCode")
    private StateErrorCode instructorConflictCode;

    private String instructorConflictMessage;

    private ClassInstanceBasicInfo originalClassInfo;

    /**
     * Returned by hasTokenRegistered; no setter for it exists here.
     */
    protected boolean hasTokenRegistered;

    protected boolean canMessageToMembers;

    protected boolean canMessageToInstructors;

    @Override
    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    @MethodFieldName(name = "program_id")
    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    public int getSubProgramId() {
        return subProgramId;
    }

    public void setSubProgramId(int subProgramId) {
        this.subProgramId = subProgramId;
    }


    @Override
    public String getModelSubProgramTitle() {
        return subProgramTitle;
    }

    @MethodFieldName(name = "location_id")
    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    public int getLessonClassScheduleId() {
        return lessonClassScheduleId;
    }

    public Date getClassStartDate() {
        return classStartDate;
    }

    public void setClassStartDate(Date classStartDate) {
        this.classStartDate = classStartDate;
    }

    public Date getClassEndDate() {
        return classEndDate;
    }

    public void setClassEndDate(Date classEndDate) {
        this.classEndDate = classEndDate;
    }

    @MethodFieldName(name = "instructor_id")
    public int[] getInstructorIds() {
        // Instructor ids are the inherited mentor ids; no separate field holds them here.
        return this.getModelMentorIds();
    }

    @Override
    public String getModelTitle() {
        return classTitle;
    }

    @Override
    public int getModelId() {
        return getClassId();
    }

    @Override
    public int getModelSlotScheduleId() {
        return lessonClassScheduleId;
    }

    @Override
    public String getModelLocationName() {
        return getLocationName();
    }

    @Override
    public int getModelLocationId() {
        return getLocationId();
    }

    @Override
    public int getModelScheduleId() {
        return getLessonClassScheduleId();
    }

    @Override
    public String getModelProgramTitle() {
        return programTitle;
    }

    @Override
    public boolean isClassEvent() {
        return true;
    }

    @Override
    public int getModelInstanceId() {
        return slotInstanceId;
    }

    @Override
    public float getDistance() {
        return 0f;
    }

    @Override
    public int getModelProgramId() {
        return programId;
    }

    @Override
    public int getModelDuration() {
        // Multiplies the inherited duration by 60, so a duration of 45 yields 2700.
        return getDuration() * 60;
    }

    @Override
    public Integer getColor() {
        // Only positive program ids get a color: a throwaway AttendanceElement carrying the
        // program id and title is handed to the cache lookup, while 0 or a negative id returns
        // null.
        if (getProgramId() > 0) {
            AttendanceElement attendanceElement = new AttendanceElement();
            attendanceElement.setId(this.getModelProgramId());
            attendanceElement.setTitle(this.getModelProgramTitle());
            return CacheDataManager.getColorFromData(attendanceElement);
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the slot instance id alone, so two objects that differ in class or
        // dates but share an instance id, including both left at 0, are equal.
        return obj instanceof ClassAttendance && this.getModelInstanceId() == ((ClassAttendance)obj).getModelInstanceId();
    }

    @Override
    public int getScheduleId() {
        return lessonClassScheduleId;
    }

    @Nonnull
    @Override
    public List<Skill> getSkills() {
        // Returns a fresh empty list on every call; adding to it changes nothing stored here.
        return new ArrayList<>();
    }

    @Override
    public int getTotalSlotRegisters() {
        return totalSlotRegisters;
    }

    @Override
    public int getTotalSlotLimit() {
        return totalSlotLimit;
    }

    public void setTotalSlotRegisters(int totalSlotRegisters) {
        this.totalSlotRegisters = totalSlotRegisters;
    }

    public void setTotalSlotLimit(int totalSlotLimit) {
        this.totalSlotLimit = totalSlotLimit;
    }

    @Override
    public double getActualDistance() {
        return getDistance();
    }

    @Override
    public String getDistanceType() {
        // Fixed distance type code reported alongside the zero distance.
        return "y";
    }

    @Override
    public boolean isUnlimitedCapacity() {
        return ClassUtils.Companion.isUnlimitedSlot(totalSlotLimit);
    }

    @Override
    public boolean isPracticeType() {
        return false;
    }

    @Override
    public boolean hasTokenRegistered() {
        return hasTokenRegistered;
    }

    public void setSlotInstanceId(int slotInstanceId) {
        this.slotInstanceId = slotInstanceId;
    }

    @Override
    public boolean isEditable() {
        Utils.intArray2List(this.getModelMentorIds());
        return super.isEditable();
    }

    @Override
    public boolean isAbleToSendMessageToAttendees() {
        // Needs at least one attendance or one slot registration plus the canMessageToMembers
        // flag; with both counts at 0 the result is false whatever the flag.
        return (getTotalAttendances() > 0 || getTotalSlotRegisters() > 0) && canMessageToMembers;
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        // All three must hold: a mentor exists, instructors may be messaged, and the instructor is
        // not hidden.
        return hasMentor() && canMessageToInstructors && !isHiddenInstructor();
    }

    public StateErrorCode getInstructorConflictCode() {
        return instructorConflictCode;
    }

    public void setInstructorConflictCode(StateErrorCode instructorConflictCode) {
        this.instructorConflictCode = instructorConflictCode;
    }

    public String getInstructorConflictMessage() {
        return instructorConflictMessage;
    }

    public void setInstructorConflictMessage(String instructorConflictMessage) {
        this.instructorConflictMessage = instructorConflictMessage;
    }

    @Override
    public String getModelInstructorConflictMessage() {
        return instructorConflictMessage;
    }

    @Override
    public StateErrorCode getModelInstructorConflictCode() {
        return instructorConflictCode;
    }

    public ClassInstanceBasicInfo getOriginalClassInfo() {
        return originalClassInfo;
    }

    public void setOriginalClassInfo(ClassInstanceBasicInfo originalClassInfo) {
        this.originalClassInfo = originalClassInfo;
    }

    public boolean isCanceledSlotInstance() {
        return isCanceledEvent;
    }

    @Override
    public boolean isCancellable() {
        // A canceled instance cannot be canceled again; every other instance reports cancellable.
        return !isCanceledEvent;
    }

    public boolean isRescheduledEvent() {
        return isRescheduledEvent;
    }

    public boolean isMovedLocationEvent() {
        return isMovedLocationEvent;
    }

    public int getZoneId() {
        return _zoneId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getZoneName() {
        return _zoneName;
    }

    public boolean isCanMessageToMembers() {
        return canMessageToMembers;
    }
}
