/*
 * One athlete's attendance record for a practice, read from JSON by Gson: identity, location and
 * roster group, lane placement, attendance status and percent, audit fields and test-set state.
 * makeDefaultAttendance builds a record from a Member plus the user's default attendance settings
 * held by ApplicationDataManager. Getters supply defaults for missing attendance text, note,
 * state, lane and id. The workout is held as a private transient copy, and athleteHasTestSetResult
 * combines its test-set flag with the server flag. PracticeMemberTally copies several of these
 * values.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Workout;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.util.Date;

import org.apache.commons.lang3.SerializationUtils;

public class PracticeAttendee extends ODObject implements IAttendeeUIViewModel {

    /**
     * This is the only key getObjectForKey recognises, and it returns the held workout copy.
     */
    public static String WORKOUT_KEY = "WORKOUT";
    private static final long serialVersionUID = -7662453169221685513L;

    private String preferredName;
    private String middleName;

    @Override
    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * Marked transient, so the workout is neither Java-serialized nor written by Gson with the
     * attendee. It exists only after setWorkout is called on this instance.
     */
    private transient Workout workout;

    public void setWorkout(Workout workout) {
        // A null argument is ignored and any earlier workout is kept. Otherwise a deep copy is
        // made by serializing and deserializing, so later edits to the caller's Workout do not
        // reach this attendee, and the copy's test-set flag is then cleared.
        if (workout != null) {
            this.workout = SerializationUtils.clone(workout);
            this.workout.setHasTestSetResult(false);
        }
    }

    public Workout getWorkout() {
        return workout;
    }

    private String attendance;
    private String note;
    private boolean visitor;
    private Integer lane;
    @SerializedName(value = "location_id", alternate = "locationId")
    private int locationId;
    @SerializedName(value = "roster_group_id", alternate = "rosterGroupId")
    private int rosterGroupId;
    @SerializedName(value = "account_id")
    private int accountId;
    @SerializedName(value = "account_status_id")
    private int accountStatusId;
    @SerializedName(value = "workout_id", alternate = "workoutId")
    private int workoutId;
    private float attendedPercentage;
    private int lastModifiedByAccountId;
    private String lastModifiedBy;
    private long lastModifiedOn;
    private long lastOfflineModifiedOn;
    @SerializedName(value = "last_name", alternate = "lastName")
    private String lastName;
    @SerializedName(value = "first_name", alternate = "firstName")
    private String firstName;
    /**
     * Read from account_deleted in JSON and combined with isMemberDeleted in isDeleted.
     */
    @SerializedName(value = "account_deleted")
    private boolean isAccountDeleted;
    private transient boolean isMemberDeleted;
    /**
     * Attendance state id. Null is read as 1 by getState.
     */
    Integer state;
    @SerializedName(value = "location_name")
    String locationName;
    @SerializedName(value = "roster_group_name")
    String rosterGroupName;
    private String avatarLink;
    /**
     * Marked transient, so this flag is not serialized and starts false on a fresh or deserialized
     * instance.
     */
    private transient boolean swimmerShowHeartRate = false;
    @SerializedName(value = "team_id")
    Integer teamId;

    public void setLane(Integer lane) {
        this.lane = lane;
    }

    public Integer getLane() {
        return lane;
    }

    public int getLaneValue() {
        // A null lane reads as 0 here, while getLane still returns the null.
        return lane != null ? lane : 0;
    }

    @SerializedName(value = "practice_schedule_id")
    Integer scheduleId;
    @SerializedName(value = "has_testset_result")
    Boolean hasTestSetResult;
    @SerializedName(value = "dt_dob")
    Date dob;

    Integer sex;

    @SerializedName(value = "email_valid")
    Boolean emailValid;

    @SerializedName(value = "sms_valid")
    public Boolean smsValid;

    @SerializedName(value = "account_email_valid")
    Boolean accountEmailValid;

    @SerializedName(value = "account_sms_valid")
    public Boolean accountSmsValid;
    @SerializedName("swimmer_id")
    private int memberId;

    @Override
    public String getAttendance() {
        // Null or empty attendance text reads as "Full In", so copies such as PracticeMemberTally
        // never receive a blank status.
        if (TextUtils.isEmpty(attendance)) {
            return "Full In";
        }
        return attendance;
    }

    public void setAttendance(String _attendance) {
        attendance = _attendance;
    }

    public String getNote() {
        if (android.text.TextUtils.isEmpty(note)) {

            return "";
        }
        return note;
    }

    public void setNote(String _note) {
        note = _note;
    }

    @Override
    public int getId() {
        // A record whose own id is 0 falls back to the swimmer_id value, so memberId serves as its
        // identity.
        int id = super.getId();
        if (id == 0) {
            return getMemberId();
        }
        return id;
    }

    @SerializedName(value = "member_status_id")
    private Integer memberStatusId;

    public int getSwimmerId() {
        return getMemberId();
    }

    public int getMemberId() {
        return memberId;
    }

    public int getSexCode() {
        // This unboxes sex, so it throws NullPointerException when no sex value was read or set.
        return sex;
    }

    public void setSex(int sexCode) {
        sex = sexCode;
    }

    public void setMemberId(int newMemberId) {
        memberId = newMemberId;
    }

    public boolean getVisitor() {
        return visitor;
    }

    public void setVisitor(boolean value) {
        visitor = value;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public float getAttendedPercentage() {
        return attendedPercentage;
    }

    public void setAttendedPercentage(float value) {
        attendedPercentage = value;
    }

    public String getFullName() {
        // No null handling: a missing part becomes the text "null". For example, first name X with
        // no last name gives "X null".
        return firstName + " " + lastName;
    }

    public String getFullNameInList() {
        // The result is the last name, a comma, then whichever of firstName and preferredName
        // AMAUtilities returns.
        return lastName + ", " + AMAUtilities.Companion.preferredNameOrFirstName(firstName, preferredName);
    }

    public static PracticeAttendee makeDefaultAttendance(Member member) {
        // Same as calling the two-argument form with onRef set to true.
        return makeDefaultAttendance(member, true);
    }

    public static PracticeAttendee makeDefaultAttendance(Member member, boolean onRef) {
        PracticeAttendee att = new PracticeAttendee();
        // The user's default attendance status supplies the title, state id and attended
        // percentage, so the new record starts in that status. onRef is passed straight to the
        // settings lookup.
        IAttendanceState settings = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(onRef);
        att.setAttendance(settings.getTitle());
        att.setState(settings.getId());
        att.setAttendedPercentage(settings.getAttPercent());
        att.setMemberId(member.getId());
        att.setAccountId(member.getAccountId());
        att.setFirstName(member.getFirstName());
        att.setLastName(member.getLastName());
        att.setLocationId(member.getLocationID());
        att.setRosterGroupId(member.getRosterGroupID());
        // Note is set to empty and visitor to false explicitly. Lane, workout, order in lane and
        // audit fields stay unset.
        att.setNote("");
        att.setVisitor(false);
        return att;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public boolean isActiveAttendee() {
        return !isInActiveAttendee();
    }

    public boolean isInActiveAttendee() {
        // Activity depends only on memberStatusId, which may be null; AMAUtilities decides how a
        // null status counts.
        return !AMAUtilities.Companion.isPersonActive(memberStatusId);
    }


    public boolean isDeleted() {
        // isMemberDeleted is transient, so it comes only from setMemberDeleted, whereas
        // isAccountDeleted comes from JSON.
        return isMemberDeleted || isAccountDeleted;
    }

    public boolean isWorkoutChangeable() {
        // The workout may change only while no test-set result is recorded.
        return !athleteHasTestSetResult();
    }

    public boolean isVisitor() {
        return visitor;
    }

    public Object getObjectForKey(String key) {
        if (WORKOUT_KEY.equals(key)) {
            return workout;
        }
        return null;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getState() {
        // A missing state is stored as 1 on first read, so getState never returns null, and
        // setState(null) reverts to 1 on the next read.
        if (state == null) state = 1;
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean athleteHasTestSetResult() {
        // An explicit server flag wins. Only when it is null does the workout copy decide, and a
        // copy taken by setWorkout starts with its flag cleared.
        if (hasTestSetResult != null) return hasTestSetResult;
        return workout != null && workout.hasTestSetResult();
    }

    @Override
    public boolean isTokenRegistered() {
        // Attendees always report no registered token.
        return false;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public boolean isSwimmerShowHeartRate() {
        return swimmerShowHeartRate;
    }

    public void setSwimmerShowHeartRate(boolean swimmerShowHeartRate) {
        this.swimmerShowHeartRate = swimmerShowHeartRate;
    }

    public Boolean getHasTestSetResult() {
        return hasTestSetResult;
    }

    public void setHasTestSetResult(Boolean hasTestSetResult) {
        // Setting null hands the test-set decision back to the workout copy in
        // athleteHasTestSetResult.
        this.hasTestSetResult = hasTestSetResult;
    }

    public Integer getOrderInLane() {
        return orderInLane;
    }

    public void setOrderInLane(Integer orderInLane) {
        this.orderInLane = orderInLane;
    }

    /**
     * Position within the lane, read from order_in_lane. It is nullable and no default is applied.
     */
    @SerializedName(value = "order_in_lane")
    Integer orderInLane;

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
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
        return lastModifiedOn;
    }

    public void setLastModifiedOn(long lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    @Override
    public long getLastOfflineModifiedOn() {
        return lastOfflineModifiedOn;
    }

    public void setLastOfflineModifiedOn(long lastOfflineModifiedOn) {
        this.lastOfflineModifiedOn = lastOfflineModifiedOn;
    }

    /**
     * Attendance timestamp from dt_attendance. This class offers no setter for it.
     */
    @SerializedName("dt_attendance")
    Date takenAt;

    @Override
    public Date getTakenAt() {
        return takenAt;
    }

    public void setMemberStatusId(Integer memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    public Integer getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberDeleted(boolean memberDeleted) {
        isMemberDeleted = memberDeleted;
    }
}
