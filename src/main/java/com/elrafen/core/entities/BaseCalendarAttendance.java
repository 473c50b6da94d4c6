/*
 * Holds one calendar attendance entry as Gson reads it from JSON, and exposes it through the
 * calendar, attendance and class-info interfaces it implements. The id, event type, start and end
 * strings, duration, attendance totals and mentor accounts are stored fields, and the interface
 * getters derive their answers from them. Checks tied to the current user, such as isMentor,
 * compare mentor ids with the logged-in account id from CacheDataManager. Most other interface
 * methods return neutral defaults (0, null, false, an empty list), which subclasses override with
 * real data.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.model.IAttendanceMentor;
import com.elrafen.core.interfaces.IClassInfo;
import com.elrafen.core.utilities.CollectionUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public abstract class BaseCalendarAttendance implements Serializable, IAttendanceUIViewModel, IRequestStatusProvider, IClassInfo {

    private int duration;
    private String eventType;
    private String eventStart;
    private String eventEnd;
    /**
     * Gson fills this from either the "totalAttendances" or the "totalAttendance" JSON key.
     */
    @SerializedName(value = "totalAttendances", alternate = {"totalAttendance"})
    private int totalAttendances;
    private int attendancePercentage;
    /**
     * The JSON "id" arrives as text and is kept as a string; getId converts it to a number when
     * asked.
     */
    @SerializedName(value = "id")
    private String idStr;
    private boolean isTakenAttendance;
    protected boolean editable;
    private boolean isInMyView;
    /**
     * Gson accepts either the "isCancellable" or the "cancellable" key for this flag.
     */
    @SerializedName(value = "isCancellable", alternate = {"cancellable"})
    protected boolean isCancellable;
    @SerializedName(value = "isOndemand")
    protected boolean isOndemand;
    private int[] mentorIds;
    private boolean isHiddenInstructor;
    /**
     * Each element is an attendance account for one mentor. Every mentor-related getter below
     * derives its result from this list, and a null list is treated as having no mentors.
     */
    private List<? extends AttendanceAccount> mentors;

    private boolean isHiddenInstructorSlot;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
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

    @Override
    public int getTotalAttendances() {
        return totalAttendances;
    }

    public void setTotalAttendances(int totalAttendances) {
        this.totalAttendances = totalAttendances;
    }

    public int getAttendancePercentage() {
        return attendancePercentage;
    }

    public void setAttendancePercentage(int attendancePercentage) {
        this.attendancePercentage = attendancePercentage;
    }

    @Override
    public int getId() {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // any of those gives 0. For example, "42" gives 42 and "abc" gives 0.
        try {
            return Integer.parseInt(idStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getIdStr() {
        return idStr;
    }

    public void setId(String idStr) {
        this.idStr = idStr;
    }

    @Override
    public boolean isClassEvent() {
        // The comparison ignores case, so "CM" also matches. A null event type gives false instead
        // of throwing.
        return "cm".equalsIgnoreCase(getEventType());
    }

    @Override
    public boolean isBookingEvent() {
        return "bk".equalsIgnoreCase(getEventType());
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isTakenAttendance() {
        return this.isTakenAttendance;
    }

    public void setTakenAttendance(boolean takenAttendance) {
        this.isTakenAttendance = takenAttendance;
    }

    @Override
    public boolean isEditable() {
        return this.editable;
    }

    @Override
    public boolean isPracticeType() {
        return "ms".equalsIgnoreCase(getEventType());
    }

    @Override
    public boolean hasWorkouts() {
        return false;
    }

    @Override
    public Date getModelStartDate() {
        // The start string is parsed again on every call, and no parsed date is cached, so a later
        // setEventStart takes effect straight away.
        return Utils.stringISOToDate(getEventStart(), null);
    }

    @Override
    public Date getModelEndDate() {
        return Utils.stringISOToDate(getEventEnd(), null);
    }

    @Override
    public int getModelDuration() {
        return this.duration;
    }

    @Override
    public int[] getModelMentorIds() {
        // When no ids are set, it returns a new empty array rather than null. Otherwise it hands
        // out the stored array itself, so changes made by a caller reach this object.
        return mentorIds == null ? new int[0] : mentorIds;
    }

    @Override
    public Object getExtraData() {
        // The entry itself is the extra data, so callers that receive it can get back to this
        // object.
        return this;
    }

    @Override
    public int getRosterGroupId() {
        return 0;
    }

    @Override
    public String getRosterGroupName() {
        return null;
    }

    @Override
    public boolean isHiddenInstructorSlot() {
        return isHiddenInstructorSlot;
    }

    @Override
    public boolean equals(Object obj) {
        // Any ICalendarUIModel counts as equal when its practice-type flag and schedule id both
        // match. The other object does not have to be of this class.
        if (obj instanceof ICalendarUIModel) {
            ICalendarUIModel model = (ICalendarUIModel)obj;
            if (Boolean.compare(this.isPracticeType(), model.isPracticeType()) == 0
                    && this.getModelScheduleId() == model.getModelScheduleId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses the schedule id when it is positive, and otherwise the model id when that
        // is positive. If neither is positive, it falls back to the schedule id. Because
        // getModelId here returns 0, only a subclass override can reach the second branch.
        if (this.getModelScheduleId() > 0)
            return Long.valueOf(this.getModelScheduleId()).hashCode();
        if (this.getModelId() > 0)
            return Long.valueOf(this.getModelId()).hashCode();
        return Long.valueOf(this.getModelScheduleId()).hashCode();
    }

    @Override
    public List<?> getAttendanceList() {
        // A new empty list is built on every call, so callers may add to it without touching this
        // object.
        return new ArrayList<>();
    }

    @Override
    public boolean isInMyView() {
        return this.isInMyView;
    }

    public void setInMyView(boolean inMyView) {
        this.isInMyView = inMyView;
    }

    @Override
    public <T> T cast(java.lang.Class targetClass) {
        return null;
    }

    @Override
    public boolean isCancellable() {
        return this.isCancellable;
    }

    @Override
    public boolean isAbleToSendMessage() {
        // In this class the mentor half always gives false, so the result depends on the attendee
        // check that subclasses supply.
        return isAbleToSendMessageToAttendees() || isAbleToSendMessageToMentors();
    }

    @Override
    public boolean isMentor() {
        if (mentors == null) {
            return false;
        }
        for (AttendanceAccount attendanceAccount : this.mentors) {
            // The current user counts as a mentor when any mentor's account id equals the
            // logged-in account id. A null or empty mentor list gives false.
            if (attendanceAccount.getId() == CacheDataManager.getCurrentLoggedInAccountId()) {
                return true;
            }

        }
        return false;
    }

    protected boolean hasMentor() {
        return CollectionUtils.Companion.isNotEmpty(this.mentors);
    }

    public boolean hasMyKids() {
        // True only for entries that are in the user's view but where the user is not a mentor.
        return isInMyView() && !isMentor();
    }

    @Override
    public boolean isOfflineAttendance() {
        // Counts as offline when the offline service holds a stored attendance record for this
        // entry.
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    @Override
    public List<String> getMentorNames() {
        // Returns one full name per mentor in list order and keeps duplicates. The list is empty,
        // not null, when there are no mentors.
        List<String> mentorNames = new ArrayList<>();
        if (mentors == null) {
            return mentorNames;
        }
        for (AttendanceAccount coach : mentors) {
            mentorNames.add(coach.getFullName());
        }
        return mentorNames;
    }

    public List<AttendanceAccount> getAttendanceMentors() {
        return (List<AttendanceAccount>)mentors;
    }

    @Override
    public List<IAttendanceMentor> getInstanceMentors() {
        List<IAttendanceMentor> instanceMentors = new ArrayList<>();
        List<AttendanceAccount> coaches = getAttendanceMentors();
        if (CollectionUtils.Companion.isNotEmpty(coaches)) {
            for (AttendanceAccount ma : coaches) {
                // Null entries in the mentor list are skipped here.
                if (ma != null) {
                    instanceMentors.add(ma);
                }
            }
        }
        return instanceMentors;
    }

    @Override
    public Map<Integer, String> getModelMentorIdsName() {
        Map<Integer, String> instructors = new HashMap<>();
        if (this.mentors != null) {
            for (AttendanceAccount instructor : mentors) {
                // The map is keyed by instructor id, so if two mentors share an id, only the name
                // of the one later in the list is kept.
                instructors.put(instructor.getInstructorId(), instructor.getFullName());
            }
        }
        return instructors;
    }

    @Override
    public boolean isSubstituteInstructor(int mentorId) {
        if(CollectionUtils.Companion.isNotEmpty(mentors)){
            for(AttendanceAccount instructor : mentors){
                // The first mentor whose instructor id matches decides the answer. If no mentor
                // matches, the result is false.
                if(instructor.getInstructorId() == mentorId){
                    return instructor.isSubstitute();
                }
            }
        }
        return false;
    }

    @Override
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public String getModelProgramTitle() {
        return null;
    }

    @Override
    @Nonnull
    public List<Account> getMentors() {
        List<Account> instructors = new ArrayList<>();
        if (this.mentors != null) {
            for (AttendanceAccount ins : mentors) {
                // Each attendance account is turned into a new Account. The result is never null,
                // as its @Nonnull annotation promises.
                instructors.add(AttendanceUtils.Companion.createAMAAccountFromAttendanceAccount(ins));
            }
        }
        return instructors;
    }

    public void setMentorIds(int[] mentorIds) {
        this.mentorIds = mentorIds;
    }

    public void setMentors(List<? extends AttendanceAccount> mentors) {
        this.mentors = mentors;
    }

    private List<Integer> assignedMentorIds;

    @Override
    public List<Integer> getAssignedMentorIds() {
        return this.assignedMentorIds;
    }

    public void setAssignedMentorIds(List<Integer> assignedMentorIds) {
        this.assignedMentorIds = assignedMentorIds;
    }

    @Override
    public boolean isHiddenInstructor() {
        return this.isHiddenInstructor;
    }

    public int getClassId() {
        return 0;
    }

    @Override
    public int getCourseId() {
        return 0;
    }

    @Override
    public int getModelAuthorId() {
        return 0;
    }

    @Override
    public String getModelAuthorName() {
        return null;
    }

    @Override
    public int getModelId() {
        return 0;
    }

    @Override
    public int getModelLocationId() {
        return 0;
    }

    @Override
    public String getModelLocationName() {
        return null;
    }

    @Override
    public String getModelTitle() {
        return null;
    }

    @Override
    public long getScrapbookId() {
        return 0L;
    }

    @Override
    public int getTotalSlotLimit() {
        return 0;
    }

    @Override
    public int getTotalSlotRegisters() {
        return 0;
    }

    @Override
    public boolean hasTokenRegistered() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        return false;
    }

    @Override
    public boolean isAttendAsVisitor() {
        return false;
    }

    public boolean isCreator() {
        return false;
    }

    @Override
    public boolean isEmptyScrapbook() {
        // With no scrapbook data in this class, an entry is reported as having an empty scrapbook.
        return true;
    }

    @Override
    public boolean isHasTestSet() {
        return false;
    }

    @Override
    public boolean isHasTestSetResult() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }
}
