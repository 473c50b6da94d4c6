/*
 * Presents a Practice as an ICalendarUIModel so it can be shown as a calendar event. Most members
 * pass through to Practice data: start and end dates, title, location, duration, schedule id and
 * coaches. Program, slot and messaging members return fixed values (0, null, "" or false), and the
 * event reports itself as a practice rather than a booking or class. Its colour comes from the
 * cache for its roster group, and offline attendance is checked through the offline service.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class PracticeEvent extends Practice implements ICalendarUIModel {
    /**
     * Read from "practice_id". getModelId returns this id, while getModelInstanceId returns the
     * schedule id instead.
     */
    @SerializedName("practice_id")
    int practiceId;

    @SerializedName("isEmptyScrapbook")
    boolean isEmptyScrapbook;

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    @Override
    public boolean isEmptyScrapbook() {
        return isEmptyScrapbook;
    }

    public void setEmptyScrapbook(boolean emptyScrapbook) {
        isEmptyScrapbook = emptyScrapbook ;
    }

    @Override
    public int getModelId() {
        return getPracticeId();
    }

    @Override
    public int getRosterGroupId() {
        return super.getRosterGroupId();
    }

    @Override
    public String getRosterGroupName() {
        return super.getRosterGroupName();
    }

    @Override
    public String getModelSubProgramTitle() {
        return "";
    }

    @Override
    public Object getExtraData() {
        return getModel();
    }

    @Override
    public int getModelLocationId() {
        return getLocationId();
    }

    @Override
    public int getModelDuration() {
        return getDuration();
    }

    @Override
    public String getModelLocationName() {
        return getLocationName();
    }

    /**
     * Empty string when there is no owner info.
     */
    @Override
    public String getModelAuthorName() {
        if(getOwnerInfo() == null) {
            return "";
        } else {
            return getOwnerInfo().getFullName();
        }
    }

    @Override
    public int getModelAuthorId() {
        if(getOwnerInfo() == null) {
            return 0;
        } else {
            return getOwnerInfo().getId();
        }
    }

    @Override
    public boolean isEditable() {
        return super.isEditable();
    }

    @Override
    public boolean hasWorkouts() {
        return super.hasWorkouts();
    }

    @Override
    public boolean isHasTestSet() {
        return super.isHasTestSet();
    }

    @Override
    public boolean isHasTestSetResult() {
        return super.isHasTestSetResult();
    }

    /**
     * Returns the coach ids, whereas getMentors builds its accounts from each coach's
     * getAccountId().
     */
    @Override
    public int[] getModelMentorIds() {
        return getCoachIds();
    }

    @Override
    public int getModelScheduleId() {
        return getScheduleId();
    }

    @Override
    public Date getModelStartDate() {
        return getEventStart();
    }

    @Override
    public Date getModelEndDate() {
        return getEventEnd();
    }

    @Override
    public String getModelTitle() {
        return getTitle();
    }

    @Override
    public String getShortTitle() {
        return super.getShortTitle();
    }

    /**
     * One name per coach, in coach order; a null coach list gives an empty list.
     */
    @Override
    public List<String> getMentorNames() {
        List<String> mentorNamesArray = new ArrayList<>();
        if(getCoaches() != null) {
            for (Coach coach: getCoaches()) {
                mentorNamesArray.add(coach.getFullName());
            }
        }
        return mentorNamesArray;
    }

    @Override
    public Map<Integer, String> getModelMentorIdsName() {
        return ICalendarUIModel.super.getModelMentorIdsName();
    }

    @Override
    public boolean isSubstituteInstructor(int instructorId) {
        return ICalendarUIModel.super.isSubstituteInstructor(instructorId);
    }

    /**
     * Builds a new Account for each coach that holds only its account id and full name. The result
     * is never null and is empty when there are no coaches.
     */
    @Nonnull
    @Override
    public List<Account> getMentors() {
        List<Account> mentorsArray = new ArrayList<>();
        if(getCoaches() != null) {
            for (Coach coach: getCoaches()) {
                Account mentor = new Account();
                mentor.setId(coach.getAccountId());
                mentor.setFullName(coach.getFullName());
                mentorsArray.add(mentor);
            }
        }
        return mentorsArray;
    }

    @Override
    public boolean isBookingEvent() {
        return false;
    }

    @Override
    public boolean isClassEvent() {
        return false;
    }

    @Override
    public boolean isPracticeType() {
        return true;
    }

    @Override
    public boolean isMentor() {
        return false;
    }

    @Override
    public boolean isHiddenInstructor() {
        return false;
    }

    @Override
    public boolean isHiddenInstructorSlot() {
        return false;
    }

    /**
     * Returns this only when exactly PracticeEvent.class is passed; any other class, a supertype
     * included, gives null. The cast to T is unchecked, so the caller's target type must match.
     */
    @Override
    public <T> T cast(Class clazz) {
        if (clazz == PracticeEvent.class) {
            return (T) this;
        }
        return null;
    }

    @Override
    public int getModelInstanceId() {
        return this.getScheduleId();
    }

    /**
     * Only a positive roster group id gives a colour: a throwaway Roster holding that id and name
     * is the lookup key for CacheDataManager.getColorFromData. A group id of 0 or below gives
     * null.
     */
    @Override
    public Integer getColor() {
        if (this.getRosterGroupId() > 0) {
            Roster group = new Roster();
            group.setId(this.getRosterGroupId());
            group.setName(this.getRosterGroupName());
            return CacheDataManager.getColorFromData(group);
        }
        return null;
    }

    /**
     * True when the offline service holds an attendance record for this event.
     */
    @Override
    public boolean isOfflineAttendance() {
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    /**
     * Narrows the double total distance to float, which can lose precision; getActualDistance
     * keeps the double.
     */
    @Override
    public float getDistance() {
        double distance = this.getTotalDistance();
        return (float) distance;
    }

    @Override
    public double getActualDistance() {
        return this.getTotalDistance();
    }

    /**
     * Program and slot members return 0 or null here, and the message and token members that
     * follow return false.
     */
    @Override
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public String getModelProgramTitle() {
        return null;
    }

    @Override
    public int getModelSlotScheduleId() {
        return 0;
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
    public boolean isAbleToSendMessage() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessageToAttendees() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        return false;
    }

    @Override
    public boolean isInMyView() {
        return false;
    }
}
