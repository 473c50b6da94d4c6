/*
 * Abstract base for a calendar entry that is either a class event or a practice, filled by Gson
 * with event type, ISO start and end strings, duration and attendance totals. Many interface
 * methods return fixed defaults (0, null, false or empty) for subclasses to override. Identity
 * rests on the practice-type flag and the slot instance id, which doubles as the schedule id.
 * Messaging permissions combine the user role from CacheDataManager, a ClassDataManager setting
 * and the overridable isMentor, hasMentor and isCreator hooks.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.interfaces.IClassInfo;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseClassAttendance implements Serializable, IAttendanceUIViewModel, IRequestStatusProvider, IClassInfo {

    private String eventType;
    private String eventStart;
    private String eventEnd;
    protected boolean editable;
    /**
     * Gson accepts either "isCancellable" or "cancellable" from the JSON.
     */
    @SerializedName(alternate = "cancellable", value = "isCancellable")
    protected boolean isCancellable;

    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventStart() {
        return eventStart;
    }

    public void setEventStart(String eventStart) {
        this.eventStart = eventStart;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public void setEventEnd(String eventEnd) {
        this.eventEnd = eventEnd;
    }

    @SerializedName("isOndemand")
    protected boolean isOndemand;

    public int getTotalAttendance() {
        return totalAttendance;
    }

    public void setTotalAttendance(int totalAttendance) {
        this.totalAttendance = totalAttendance;
    }

    private int totalAttendance;

    public int getAttendancePercentage() {
        return attendancePercentage;
    }

    public void setAttendancePercentage(int attendancePercentage) {
        this.attendancePercentage = attendancePercentage;
    }

    private int attendancePercentage;

    /**
     * Each call returns a new value from Utils.getRandomInt; equals and hashCode do not use it,
     * and the JSON "id" goes into idStr instead.
     */
    @Override
    public int getId() {
        return Utils.getRandomInt();
    }

    @Override
    public Object getExtraData() {
        return this;
    }

    /**
     * The string id from JSON key "id"; setId(String) writes it, separately from the int getId.
     */
    @SerializedName("id")
    private String idStr;
    public String getIdStr() {
        return idStr;
    }

    public void setId(String id) {
        this.idStr = id;
    }

    /**
     * Only event type "cm" in any letter case counts as a class event. Any other type, including
     * null, makes isPracticeType true.
     */
    public boolean isClassEvent(){
        return "cm".equalsIgnoreCase(getEventType());
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean hasWorkouts() {
        return false;
    }

    @Override
    public boolean hasTokenRegistered() {
        return false;
    }

    public boolean isAttendAsVisitor() {
        return false;
    }

    public boolean isHasTestSet() {
        return false;
    }

    public boolean isHasTestSetResult() {
        return false;
    }

    public boolean isEmptyScrapbook() {
        return true;
    }

    @Override
    public int getRosterGroupId() {
        return 0;
    }

    @Override
    public String getRosterGroupName() {
        return null;
    }

    public List<String> getCalendarCoachNames() {
        return null;
    }

    public List<String> getCalendarInstructorNames() {
        return null;
    }

    @Override
    public int getTotalSlotRegisters() {
        return 0;
    }

    @Override
    public int getTotalSlotLimit() {
        return 0;
    }

    @Override
    public boolean isTakenAttendance() {
        return isTakenAttendance;
    }

    public void setTakenAttendance(boolean takenAttendance) {
        isTakenAttendance = takenAttendance;
    }

    private boolean isTakenAttendance;

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isPracticeType() {
        return !isClassEvent();
    }

    /**
     * Start and end dates are parsed from the ISO strings eventStart and eventEnd on every call
     * rather than stored.
     */
    @Override
    public Date getModelStartDate() {
        return Utils.stringISOToDate(getEventStart(), null);
    }

    @Override
    public Date getModelEndDate() {
        return Utils.stringISOToDate(getEventEnd(), null);
    }

    @Override
    public int getModelId() {
        return 0;
    }

    @Override
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public String getModelTitle() {
        return null;
    }

    @Override
    public int getModelAuthorId() {
        return 0;
    }

    @Override
    public String getModelAuthorName() {
        return null;
    }

    /**
     * The slot instance id serves as the schedule id that equals and hashCode compare.
     */
    @Override
    public int getModelScheduleId() {
        return getSlotInstanceId();
    }

    @Override
    public int getModelDuration() {
        return duration;
    }

    @Override
    public long getScrapbookId() {
        return 0;
    }

    @Override
    public String getModelProgramTitle() {
        return null;
    }

    public int[] getModelCoachIds() {
        return new int[0];
    }

    public int[] getModelInstructorIds() {
        return new int[0];
    }

    @Override
    public int getModelLocationId() {
        return 0;
    }

    @Override
    public String getModelLocationName() {
        return null;
    }

    /**
     * Matches any ICalendarUIModel, not only this type, when both have the same practice-type flag
     * and schedule id. For example, a practice with slot instance 42 equals any other practice
     * model with schedule id 42, but not a class event with 42.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ICalendarUIModel
                && Boolean.compare(isPracticeType(), ((ICalendarUIModel) obj).isPracticeType()) == 0
                && getModelScheduleId() == ((ICalendarUIModel) obj).getModelScheduleId();
    }

    @Override
    public int hashCode() {
        // Hashes by schedule id first, then by model id, which is 0 here unless overridden, and
        // otherwise by the schedule id, as equals matches entries without one by it too.
        if(getModelScheduleId() > 0){
            return Long.valueOf(getModelScheduleId()).hashCode();
        }
        if(getModelId() > 0){
            return Long.valueOf(getModelId()).hashCode();
        }
        return Long.valueOf(getModelScheduleId()).hashCode();
    }

    @Override
    public List<?> getAttendanceList() {
        return new ArrayList<>();
    }

    public int getClassId() {
        return 0;
    }

    @Override
    public int getCourseId() {
        return 0;
    }

    public int getSlotInstanceId() {
        return slotInstanceId;
    }

    public void setSlotInstanceId(int slotInstanceId) {
        this.slotInstanceId = slotInstanceId;
    }

    private int slotInstanceId;
    private boolean isInMyView;

    @Override
    public boolean isInMyView() {
        return isInMyView;
    }

    public void setInMyView(boolean inMyView) {
        isInMyView = inMyView;
    }

    @Override
    public boolean isCancellable() {
        return isCancellable;
    }

    @Override
    public boolean isMentor() {
        return false;
    }

    public boolean isCreator() {
        return false;
    }

    /**
     * Returns the same field as getTotalAttendance.
     */
    @Override
    public int getTotalAttendances() {
        return totalAttendance;
    }

    @Override
    public boolean isAbleToSendMessage() {
        return isAbleToSendMessageToAttendees() || isAbleToSendMessageToMentors();
    }

    /**
     * Needs at least one attendance or slot registration, and a super user or mentor.
     * getTotalSlotRegisters is 0 in this class, so only totalAttendance counts unless a subclass
     * overrides it.
     */
    @Override
    public boolean isAbleToSendMessageToAttendees() {
        return (getTotalAttendances() > 0 || getTotalSlotRegisters() > 0) && (CacheDataManager.isSuperUser() || isMentor());
    }

    /**
     * Checks run in order: the instructor e-mail setting, then whether a mentor exists, then super
     * user, then the NAA role, which depends only on hasMyKids. Any other user must be mentor or
     * creator. hasMentor returns false here, so this returns false unless a subclass overrides it.
     */
    @Override
    public boolean isAbleToSendMessageToMentors() {
        if (!ClassDataManager.getInstance().allowSendingEmailsToInstructors()) {
            return false;
        }
        if (!hasMentor()) {
            return false;
        }
        if (CacheDataManager.isSuperUser()) {
            return true;
        }

        if (CacheDataManager.isNAAUser()) {
            return hasMyKids();
        }

        return isMentor() || isCreator();
    }

    /**
     * True when the entry is in the user's view and the user is not its mentor.
     */
    public boolean hasMyKids() {
        return isInMyView() && !isMentor();
    }

    protected boolean hasMentor() {
        return false;
    }

    /**
     * Counts as offline when the offline service returns any record for this entry.
     */
    @Override
    public boolean isOfflineAttendance() {
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    @Override
    public <T> T cast(java.lang.Class c) {
        return null;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }
}
