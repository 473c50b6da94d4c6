/*
 * Abstract base for calendar events that Gson fills from JSON and that act as calendar and
 * attendance view models. Most interface methods return neutral defaults such as 0, null, false or
 * an empty list, and subclasses override what they support. The eventType code selects class,
 * practice or booking behaviour, and equality rests on schedule id and model id. The mentors list
 * drives isMentor, hasMyKids, the mentor names and the accounts offered for messaging.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseCalendarAttendance implements Serializable, IAttendanceUIViewModel, IRequestStatusProvider, IClassInfo {

    /**
     * The server id arrives as a string under the key id and is kept only here. getId does not
     * read it.
     */
    @SerializedName("id")
    private String idStr;
    private String eventType;

    protected boolean editable;
    private boolean isInMyView;

    /**
     * May be null after deserialization. Each method that reads it treats null as having no
     * mentors.
     */
    private List<? extends Account> mentors;
    /**
     * May be null. getModelMentorIds substitutes an empty array in that case.
     */
    private int[] mentorIds;
    private int duration;

    /**
     * Accepts either isCancellable or cancellable from the JSON.
     */
    @SerializedName(value = "isCancellable", alternate = "cancellable")
    protected boolean isCancellable;

    @Override
    public boolean isCancellable() {
        return isCancellable;
    }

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

    private String eventStart;
    private String eventEnd;
    /**
     * Accepts either totalAttendances or totalAttendance from the JSON.
     */
    @SerializedName(value = "totalAttendances", alternate = "totalAttendance")
    private int totalAttendances;
    private int attendancePercentage;

    @SerializedName("isOndemand")
    protected boolean isOndemand;


    /**
     * Indicate attendance status of class is taken or not
     */
    private boolean isTakenAttendance;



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

    public void setTotalAttendances(int totalAttendance) {
        this.totalAttendances = totalAttendance;
    }

    public int getAttendancePercentage() {
        return attendancePercentage;
    }

    public void setAttendancePercentage(int attendancePercentage) {
        this.attendancePercentage = attendancePercentage;
    }

    @Override
    public int getId() {
        // Returns the value of Utils.getRandomInt and never idStr. Code that needs the server's id
        // must use getIdStr.
        return Utils.getRandomInt();
    }

    public String getIdStr() {
        return idStr;
    }

    public void setId(String id) {
        this.idStr = id;
    }

    @Override
    public boolean isClassEvent() {
        // Matches the class code cm ignoring case, so CM and Cm also count as class events.
        return "cm".equalsIgnoreCase(getEventType());
    }

    /**
     * Base default. Subclasses that carry a class override this.
     */
    public int getClassId() {
        return 0;
    }

    @Override
    public <T> T cast(java.lang.Class clazz) {
        // Returns null for every class argument in this base.
        return null;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isTakenAttendance() {
        return isTakenAttendance;
    }

    public void setTakenAttendance(boolean takenAttendance) {
        isTakenAttendance = takenAttendance;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isPracticeType() {
        // Practice events use the code ms, compared ignoring case.
        return "ms".equalsIgnoreCase(getEventType());
    }

    @Override public boolean isBookingEvent() {
        return "bk".equalsIgnoreCase(getEventType());
    }

    @Override
    public String getModelTitle() {
        return null;
    }

    @Override
    public int getModelId() {
        return 0;
    }

    @Override
    public Date getModelStartDate() {
        // Converts the ISO event start string on each call. The result changes if setEventStart is
        // called in between.
        return Utils.stringISOToDate(getEventStart(), null);
    }

    @Override
    public Date getModelEndDate() {
        return Utils.stringISOToDate(getEventEnd(), null);
    }

    @Override
    public int getModelDuration() {
        return duration;
    }

    @Override
    public int[] getModelMentorIds() {
        // A null field yields a new empty array. Otherwise the stored array itself is returned, so
        // changes by the caller affect this object.
        if (mentorIds == null) return new int[0];
        return mentorIds;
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
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public String getModelProgramTitle() {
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

    @Override
    public int getTotalSlotRegisters() {
        return 0;
    }

    @Override
    public int getTotalSlotLimit() {
        return 0;
    }

    public boolean isCreator() {
        return false;
    }

    @Override
    public boolean hasTokenRegistered() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models are equal when both are ICalendarUIModel, share the practice-type flag and
        // have the same schedule id; without a positive schedule id they must also share a positive
        // model id, or else be the same instance. Event type codes other than practice do not affect equality.
        return obj instanceof ICalendarUIModel &&
                Boolean.compare(isPracticeType(), ((ICalendarUIModel) obj).isPracticeType()) == 0 &&
                getModelScheduleId() == ((ICalendarUIModel) obj).getModelScheduleId() &&
                (getModelScheduleId() > 0 || (getModelId() > 0
                        ? getModelId() == ((ICalendarUIModel) obj).getModelId()
                        : obj == this));
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the schedule id is used when positive, then the model id, otherwise the
        // identity hash. For example, a schedule id of 42 hashes to Long.valueOf(42).hashCode(),
        // which is 42. In this base getModelId is 0, so events without a schedule id fall to
        // identity.
        if (getModelScheduleId() > 0) return Long.valueOf(getModelScheduleId()).hashCode();
        else if (getModelId() > 0) return Long.valueOf(getModelId()).hashCode();
        else return super.hashCode();
    }

    @Override
    public List<?> getAttendanceList() {
        // A new empty list on every call. The base holds no attendance entries.
        return new ArrayList<>();
    }

    @Override
    public boolean isInMyView() {
        return this.isInMyView;
    }

    public void setInMyView(boolean isInMyView) {
        this.isInMyView = isInMyView;
    }

    @Override
    public boolean isAttendAsVisitor() {
        return false;
    }

    @Override
    public boolean hasWorkouts() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessage() {
        // True when either messaging check allows it. The mentors check is false in this base.
        return isAbleToSendMessageToAttendees() || isAbleToSendMessageToMentors();
    }

    @Override
    public long getScrapbookId() {
        return 0;
    }

    @Override
    public boolean isEmptyScrapbook() {
        return true;
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        return false;
    }

    @Override
    public int getCourseId() {
        return 0;
    }

    @Override
    public boolean isMentor() {
        // Compares each mentor's id with the logged-in account id and returns on the first match.
        // A null or empty list gives false.
        if (mentors != null) {
            for (Account account : mentors) {
                if (account.getId() == CacheDataManager.getCurrentLoggedInAccountId()) return true;
            }
            return false;
        }
        return false;
    }

    protected boolean hasMentor() {
        // CollectionUtils.isNotEmpty is false for both null and empty lists.
        return CollectionUtils.isNotEmpty(mentors);
    }

    @Override
    public int getRosterGroupId() {
        return 0;
    }

    @Override
    public String getRosterGroupName() {
        return null;
    }

    public boolean hasMyKids() {
        // True only when the event is in the user's view and the user is not one of its mentors.
        // For example, isInMyView=true with isMentor=true gives false.
        return isInMyView() && !isMentor();
    }

    @Override
    public boolean isOfflineAttendance() {
        // An event counts as offline when the offline service has a stored attendance for it.
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public List<String> getMentorNames() {
        // Keeps mentor order. A null mentors list gives an empty list.
        List<String> mentorNames = new ArrayList<>();
        if (mentors != null) {
            for (Account mentor : mentors) {
                mentorNames.add(mentor.getFullName());
            }
        }
        return mentorNames;
    }

    @Nonnull
    @Override
    public List<com.elrafen.ondeck.entities.Account> getMentors() {
        List<com.elrafen.ondeck.entities.Account> mentorsForDisplay = new ArrayList<>();
        if (this.mentors != null) {
            for (Account mentor : this.mentors) {

                // Prefers the account AttendanceUtils returns for this mentor id. When there is
                // none, it builds one from the mentor's own fields.
                com.elrafen.ondeck.entities.Account messageAccount = AttendanceUtils.Companion.accountForMessage(mentor.getId());
                if (messageAccount == null) {
                    messageAccount = new com.elrafen.ondeck.entities.Account();
                    messageAccount.setId(mentor.getId());
                    messageAccount.setFullName(mentor.getFullName());
                    messageAccount.setFirstName(mentor.getFirstName());
                    messageAccount.setLastName(mentor.getLastName());
                    // The fallback enables SMS, email and push. Whether SMS and email are valid
                    // still comes from the mentor's flags.
                    messageAccount.setSmsEnabled(true);
                    messageAccount.setEmailEnabled(true);
                    messageAccount.setPushEnabled(true);
                    messageAccount.setValidSMS(mentor.isHasValidSms());
                    messageAccount.setValidEmail(mentor.isHasValidEmail());
                    messageAccount.isAccountOnDeckUser(true);
                }

                mentorsForDisplay.add(messageAccount);
            }
        }
        return mentorsForDisplay;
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
    public Object getExtraData() {
        // Returns this object itself as the extra data.
        return this;
    }

    public void setMentorIds(int[] mentorIds) {
        this.mentorIds = mentorIds;
    }

    public void setMentors(List<? extends Account> mentors) {
        // Stores the given list reference as is. Later changes to that list show through isMentor
        // and getMentors.
        this.mentors = mentors;
    }

}
