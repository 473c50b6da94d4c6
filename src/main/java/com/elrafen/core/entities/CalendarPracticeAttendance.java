/*
 * Represents one practice session in the calendar, built by Gson from JSON with extra practice
 * fields such as schedule id, roster group, distance, workouts, scrapbook and owner. It maps those
 * fields onto the generic model getters of BaseCalendarAttendance, so schedule, instance and
 * schedule id lookups all return the practice schedule id. cast copies the data into a
 * PracticeEvent, or into a reduced PracticeAttendance built by convert2PracticeAttendance. That
 * same reduced object is the key getTotalAttendances uses to ask the offline service for a
 * preserved total. Editing and messaging rights come from PermissionHelper permissions, the
 * logged-in account id compared with createdById, and the mentor list held by the base class.
 */
package com.elrafen.core.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.model.IAttendanceMentor;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.model.Roster;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.PracticeAttendance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.ArrayUtils;

public class CalendarPracticeAttendance extends BaseCalendarAttendance {

    private int practiceId;
    private int practiceScheduleId;
    private boolean isMainset;

    private int practiceAttendanceId;
    private String title;
    // location info
    private int locationId;
    private String locationName;
    /**
     * The JSON roster group keys land in the member group fields, and getRosterGroupId and
     * getRosterGroupName read them back out.
     */
    @SerializedName(value = "rosterGroupId")
    private int memberGroupId;
    @SerializedName(value = "rosterGroupName")
    private String memberGroupName;
    private String distanceType;
    private int predefinedDistance;
    private int distance;
    private int swimmersIn;
    private String practiceStartDate;
    private String practiceEndDate;
    private boolean hasTestsetResult;
    private boolean hasTestset;
    private int courseId;
    private String practiceNote;
    private boolean isSingle;
    private int practiceScheduleStatus;

    private long scrapbookId;
    private boolean isEmptyScrapbook;
    private boolean isSharedToTeamfeed;
    private Integer[] workoutIds;
    private int createdById;
    private boolean lockedWorkout;
    private String rosterGroupColor;
    private boolean isVisitor;
    private String shortTitle;
    private AttendanceElement ownerInfo;

    public int getPracticeScheduleId() {
        return practiceScheduleId;
    }

    public void setPracticeScheduleId(int practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    public boolean isMainset() {
        return isMainset;
    }

    public void setMainset(boolean mainset) {
        isMainset = mainset;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeAttendanceId() {
        return practiceAttendanceId;
    }

    public void setPracticeAttendanceId(int practiceAttendanceId) {
        this.practiceAttendanceId = practiceAttendanceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getMemberGroupId() {
        return memberGroupId;
    }

    public void setMemberGroupId(int memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public String getMemberGroupName() {
        return memberGroupName;
    }

    public void setMemberGroupName(String memberGroupName) {
        this.memberGroupName = memberGroupName;
    }

    @Override
    public String getDistanceType() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing distance type falls
        // back to "y".
        return TextUtils.isEmpty(this.distanceType) ? "y" : this.distanceType;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public int getPredefinedDistance() {
        return predefinedDistance;
    }

    @Override
    public float getDistance() {
        // The stored int distance is widened to float.
        return distance;
    }

    @Override
    public double getActualDistance(){
        // A positive recorded distance wins; otherwise the predefined distance is used. For
        // example, distance 0 with predefinedDistance 2000 gives 2000, while distance 1500 gives
        // 1500. A negative distance also falls back to the predefined value.
        return getDistance() > 0 ? getDistance() : predefinedDistance;
    }

    @Override
    public String getModelSubProgramTitle() {
        // Returns an empty string rather than null, so callers can show it without a null check.
        return "";
    }

    public String getPracticeStartDate() {
        return practiceStartDate;
    }

    public void setPracticeStartDate(String practiceStartDate) {
        this.practiceStartDate = practiceStartDate;
    }

    public String getPracticeEndDate() {
        return practiceEndDate;
    }

    public void setPracticeEndDate(String practiceEndDate) {
        this.practiceEndDate = practiceEndDate;
    }

    public boolean isHasTestsetResult() {
        return hasTestsetResult;
    }

    public void setHasTestsetResult(boolean hasTestsetResult) {
        this.hasTestsetResult = hasTestsetResult;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getPracticeNote() {
        return practiceNote;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public int getPracticeScheduleStatus() {
        return practiceScheduleStatus;
    }

    public void setPracticeScheduleStatus(int practiceScheduleStatus) {
        this.practiceScheduleStatus = practiceScheduleStatus;
    }

    @Override
    public long getScrapbookId() {
        return scrapbookId;
    }

    public void setScrapbookId(long scrapbookId) {
        this.scrapbookId = scrapbookId;
    }

    public boolean isSharedToTeamfeed() {
        return isSharedToTeamfeed;
    }

    public void setSharedToTeamfeed(boolean sharedToTeamfeed) {
        isSharedToTeamfeed = sharedToTeamfeed;
    }

    public Integer[] getWorkoutIds() {
        return workoutIds;
    }

    public void setWorkoutIds(Integer[] workoutIds) {
        this.workoutIds = workoutIds;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public boolean getLockedWorkout() {
        return lockedWorkout;
    }

    public void setLockedWorkout(boolean lockedWorkout) {
        this.lockedWorkout = lockedWorkout;
    }

    @Override
    public <T> T cast(java.lang.Class targetClass) {
        // The target is compared by exact class identity, so a subclass of PracticeEvent, or any
        // other class not matched below, gets null.
        if (targetClass == PracticeEvent.class) {
            PracticeEvent event = new PracticeEvent();
            event.setId(this.getPracticeId());
            event.setScheduleId(this.getPracticeScheduleId());
            event.setRosterGroupId(this.getMemberGroupId());
            event.setRosterGroupName(this.getMemberGroupName());
            event.setTotalAttendances(this.getTotalAttendances());
            // The start and end are passed as Date objects parsed from the base class's ISO
            // strings, not as the practiceStartDate and practiceEndDate fields.
            event.setEventStart(this.getModelStartDate());
            event.setEventEnd(this.getModelEndDate());
            event.setDuration(this.getDuration());
            event.setLocationId(this.getLocationId());
            event.setLocationName(this.getLocationName());
            event.setMainsetCoachIds(this.getModelMentorIds());
            event.setPracticeId(this.getPracticeId());
            event.setEmptyScrapbook(this.isEmptyScrapbook());
            event.setCancellable(this.isCancellable());
            event.setMainset(this.isMainset());
            event.setHasTestSet(this.isHasTestSet());
            event.setHasTestSetResult(this.isHasTestsetResult());
            event.setWorkoutIds(this.getWorkoutIds());
            event.setLockedWorkout(this.getLockedWorkout());
            event.setNotes(this.getPracticeNote());
            event.setPredefinedDistance(this.getPredefinedDistance());
            // The distance goes with getDistanceType, so an event with no distance type set is
            // given "y".
            event.setTotalDistance(this.getDistance(), this.getDistanceType());
            event.setTitle(this.getTitle());
            event.setShortTitle(this.getShortTitle());
            // The new event is set as its own model.
            event.setModel(event);
            event.setScrapbookId(this.getScrapbookId());
            event.setTakenAttendance(this.isTakenAttendance());
            event.setSingle(this.isSingle());
            event.setEditable(this.isEditable());
            // Owner details are copied into a new AccountInfo only when owner info is present;
            // otherwise the event gets no owner.
            if (this.getOwnerInfo() != null) {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setId(this.getOwnerInfo().getId());
                accountInfo.setLastName(this.getOwnerInfo().getLastName());
                accountInfo.setFirstName(this.getOwnerInfo().getFirstName());
                accountInfo.setAdminType(this.getOwnerInfo().getAdminType());
                event.setOwnerInfo(accountInfo);
            }
            return (T) event;
        }
        if (targetClass == PracticeAttendance.class) {
            // This result carries only the fields that convert2PracticeAttendance copies.
            return (T) convert2PracticeAttendance();
        }
        return null;
    }

    @Override
    public Integer getColor() {
        // A color is looked up only for a positive roster group id. A temporary Roster holding the
        // id and name serves as the lookup key for CacheDataManager. Entries without a group get
        // null.
        if (this.getRosterGroupId() > 0) {
            Roster roster = new Roster();
            roster.setId(this.getRosterGroupId());
            roster.setName(this.getRosterGroupName());
            return CacheDataManager.getColorFromData(roster);
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CalendarPracticeAttendance) {
            // Equality here rests only on the string id, replacing the base rule of practice type
            // plus schedule id, and it matches only other CalendarPracticeAttendance objects.
            return this.getIdStr().equals(((CalendarPracticeAttendance) obj).getIdStr());
        }
        return false;
    }

    public String getRosterGroupColor() {
        return this.rosterGroupColor;
    }

    public void setRosterGroupColor(String rosterGroupColor) {
        this.rosterGroupColor = rosterGroupColor;
    }

    public int getSwimmersIn() {
        return swimmersIn;
    }

    public void setSwimmersIn(int swimmersIn) {
        this.swimmersIn = swimmersIn;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public AttendanceElement getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AttendanceElement ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    @Override
    public boolean isEmptyScrapbook() {
        return isEmptyScrapbook;
    }

    @Override
    public int getModelScheduleId() {
        // getModelScheduleId, getModelInstanceId and getScheduleId all return the practice
        // schedule id.
        return this.getPracticeScheduleId();
    }

    @Override
    public int getModelInstanceId() {
        return this.practiceScheduleId;
    }

    @Override
    public int getModelId() {
        return this.getPracticeId();
    }

    @Override
    public String getModelTitle() {
        return this.title;
    }

    @Override
    public int getRosterGroupId() {
        return this.getMemberGroupId();
    }

    @Override
    public String getRosterGroupName() {
        return this.getMemberGroupName();
    }

    @Override
    public int getModelLocationId() {
        return this.getLocationId();
    }

    @Override
    public String getModelLocationName() {
        return this.getLocationName();
    }

    @Override
    public String getModelAuthorName() {
        // With no owner info, it returns an empty string instead of null.
        if (this.getOwnerInfo() == null) {
            return "";
        }
        return this.getOwnerInfo().getFullName();
    }

    @Override
    public int getModelAuthorId() {
        // With no owner info, the author id is 0.
        if (this.getOwnerInfo() == null) {
            return 0;
        }
        return this.getOwnerInfo().getId();
    }

    @Override
    public boolean hasWorkouts() {
        // ArrayUtils.isEmpty is true for both a null array and a zero-length array, so either
        // means no workouts.
        return !ArrayUtils.isEmpty(this.workoutIds);
    }

    @Override
    public boolean isHasTestSet() {
        return hasTestset;
    }

    @Override
    public boolean isHasTestSetResult() {
        return this.isHasTestsetResult();
    }

    /**
     * Builds a reduced PracticeAttendance holding only ids, main-set flag, title, start date,
     * distance type and note. cast returns it, and getTotalAttendances uses it as the lookup key
     * for the offline service.
     */
    private PracticeAttendance convert2PracticeAttendance(){
        PracticeAttendance practiceAttendance = new PracticeAttendance();
        practiceAttendance.setId(this.getModelId());
        practiceAttendance.setScheduleId(this.getModelScheduleId());
        practiceAttendance.setMainSetPractice(this.isMainset());
        practiceAttendance.setPracticeName(this.getModelTitle());
        practiceAttendance.setStartDate(this.getModelStartDate());
        practiceAttendance.setDistanceType(getDistanceType());
        practiceAttendance.setNote(getPracticeNote());
        return practiceAttendance;
    }

    @Override
    public List<IAttendanceMentor> getInstanceMentors() {
        // Practices report no instance mentors or assigned mentor ids, replacing the base list
        // logic. Collections.emptyList returns an immutable list.
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getAssignedMentorIds() {
        return Collections.emptyList();
    }

    @Override
    public int getTotalSlotRegisters() {
        return 0;
    }

    @Override
    public int getModelSlotScheduleId() {
        return 0;
    }

    @Override
    public boolean isPracticeType() {
        // Always true, whatever the event type string says. isClassEvent below is likewise always
        // false.
        return true;
    }

    @Override
    public boolean isClassEvent() {
        return false;
    }

    @Override
    public boolean isCreator() {
        // The user is the creator when the logged-in account id equals createdById, which Gson
        // fills from JSON and which defaults to 0.
        return CacheDataManager.getCurrentLoggedInAccountId() == this.createdById;
    }

    @Override
    public int getScheduleId() {
        return practiceScheduleId;
    }

    @Override
    @Nonnull
    public List<Skill> getSkills() {
        return new ArrayList<>();
    }

    // Prefers the attendance total preserved by the offline service, if any
    @Override
    public int getTotalAttendances() {
        // A new lookup object is built on every call. When the offline service returns nothing,
        // the count comes from the JSON field through the base class.
        PracticeAttendance practiceAttendance = convert2PracticeAttendance();
        PracticeAttendance preservedAttendance = DataManagerFactory.getOfflineService()
                .restorePreservedAttendanceInfo(practiceAttendance);
        if (preservedAttendance == null) {
            return super.getTotalAttendances();
        }
        return preservedAttendance.getTotalAttendances();
    }

    @Override
    public boolean canViewAttendance(){
        // Viewing attendance follows exactly the same rules as editing.
        return isEditable();
    }

    @Override
    public boolean isCancellable() {
        // An on-demand practice is cancellable whatever its stored cancellable flag says.
        return isOndemand || super.isCancellable();
    }

    @Override
    public boolean isAbleToSendMessageToAttendees(){
        // All three conditions must hold. There must be at least one attendee, using the
        // offline-aware total. The user needs the attendee-messaging permission. The user also
        // needs either the edit-all permission or to be the creator. For example, with 5 attendees
        // and the messaging permission but neither of the others, the result is false.
        return (getTotalAttendances() > 0)
                && PermissionHelper.Companion.isAllow("ama_Can_Send_Message_To_Attendees")
                && (PermissionHelper.Companion.isAllow("practice_Edit_All_Practice") ||
                isCreator());
    }

    @Override
    public boolean isAbleToSendMessageToMentors(){
        // Requires the coaches feature to be enabled, at least one mentor in the base list, and
        // the coach-messaging permission. On top of that, the user needs either the edit-all
        // permission or to be the creator.
        return TeamFeaturesManager.isCoachesEnabled() && hasMentor()
                && PermissionHelper.Companion.isAllow("practice_Send_Message_To_Coach")
                && (PermissionHelper.Companion.isAllow("practice_Edit_All_Practice") ||
                isCreator());
    }

    @Override
    public boolean isEditable() {
        // The stored editable flag or the edit-all permission grants editing at once. Without
        // either, the edit-my permission is needed, together with being the creator or being a
        // listed mentor once attendance is taken. For example, editable false, no edit-all,
        // edit-my granted, not the creator, attendance taken and the user among the mentors gives
        // true.
        if (this.editable || PermissionHelper.Companion.isAllow("practice_Edit_All_Practice")) {
            return true;
        }
        if (PermissionHelper.Companion.isAllow("practice_Edit_My_Practice")) {
            if (this.isCreator()) {
                return true;
            }
            if (this.isTakenAttendance() && this.isMentor()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isOfflineAttendance() {
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    @Override
    public boolean isUnlimitedCapacity() {
        // A practice never reports unlimited capacity.
        return false;
    }
}
