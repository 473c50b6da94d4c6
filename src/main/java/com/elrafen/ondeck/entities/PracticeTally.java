/*
 * Holds one practice's tally, either read from JSON through the Gson field names or built from a
 * PracticeAttendance, and answers attendance questions for one chosen member. setMemberTallyId
 * picks the member. updateSwimmerAttendance then finds that member's PracticeMemberTally in the
 * list and caches it in practiceMemberTally, and getSwimmerAttendance falls back to a placeholder
 * when nothing is cached. The attendance text of that tally is resolved through CacheDataManager,
 * together with the main-set flag, into a state that drives the attended, excused, out, percentage
 * and distance results. createPractice turns the tally back into a PracticeAttendance.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PracticeTally extends ODObject {
    private static final long serialVersionUID = -4822293980624781878L;

    /**
     * Filled from the JSON key full_date_format; the PracticeAttendance constructor copies the
     * attendance's date here.
     */
    @SerializedName("full_date_format")
    private Date practiceDate;
    private String distanceType;
    private String note;
    private String voiceNoteURL;
    private float distance;
    /**
     * getActualDistance uses this only when distance is not above zero; this class has no setter
     * for it.
     */
    private float predefinedDistance;
    /**
     * Per-member tallies; getPracticeMemberTally seeds this list with the single members tally
     * when the list is empty.
     */
    private List<PracticeMemberTally> practiceMemberTallyList;

    /**
     * Read from the JSON key members, and also reused by updateSwimmerAttendance as the cache of
     * the selected member's tally.
     */
    @SerializedName("members")
    private PracticeMemberTally practiceMemberTally;
    private int groupId;
    private int locationId;
    private int practiceId;
    private int workoutId;

    @SerializedName("workoutType")
    private int practiceType;

    @SerializedName("workoutName")
    private String workoutName;

    private int videoCount;
    /**
     * Member whose attendance the swimmer methods report; it stays 0 until setMemberTallyId is
     * called.
     */
    private int memberTallyId;
    /**
     * Passed into every attendance state lookup, and decides whether getPracticeName may use
     * practiceName.
     */
    private boolean isMainSetPractice;
    private String practiceName;
    private int practiceAttendanceId;
    private boolean hasScrapbook;
    protected boolean isTokenRegistered;

    @SerializedName("hasTestSet")
    private boolean hasTestSet;

    /**
     * Starts with an empty list so that getPracticeMemberTally can call size() on it.
     */
    public PracticeTally () {
        this.practiceMemberTallyList = new ArrayList<>();
    }

    public int getVideoCount() {
        return videoCount;
    }

    /**
     * Copies the practice-level fields and wraps each attendee in its own PracticeMemberTally.
     * workoutId stays 0 and practiceMemberTally stays null, so the swimmer methods depend on
     * updateSwimmerAttendance finding a match in the list. The attendee loop needs a non-null
     * list.
     */
    public PracticeTally (PracticeAttendance practiceAttendance) {
        this.practiceDate = practiceAttendance.getDate();
        this.setDistanceType(practiceAttendance.getDistanceType());
        this.setNote(practiceAttendance.getNote());
        this.setVoiceNoteURL(practiceAttendance.getVoiceNoteURL());
        this.setDistance(practiceAttendance.getDistance());
        this.setGroupId(practiceAttendance.getGroupId());
        this.setLocationId(practiceAttendance.getLocationId());
        this.setPracticeId(practiceAttendance.getId());
        this.setPracticeType(practiceAttendance.getPracticeType());
        this.practiceMemberTallyList = new ArrayList<>();

        List<PracticeAttendee> attendanceList = practiceAttendance.getAttendanceList();
        for(PracticeAttendee pa : attendanceList) {
            this.practiceMemberTallyList.add(new PracticeMemberTally(pa));
        }
    }

    public Date getDateValue() {
        return practiceDate;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getVoiceNoteURL() {
        return this.voiceNoteURL;
    }

    public void setVoiceNoteURL(String voiceURL) {
        this.voiceNoteURL = voiceURL;
    }

    /**
     * Example: distance 0 and predefinedDistance 3000 give 3000; a negative distance also falls
     * back.
     */
    public float getActualDistance () {
        return distance > 0 ? distance : predefinedDistance;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @Override
    public int getId() {
        // Example: practiceId 0 and workoutId 57 give 57. createPractice uses this value for both
        // the id and the workout id.
        return (practiceId > 0) ? practiceId : workoutId;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    /**
     * Reads only the cached tally and does not refresh it first, so the answer depends on whether
     * a member lookup has already run.
     */
    public boolean isVisitor() {
        if (practiceMemberTally == null)
            return false;
        return practiceMemberTally.isVisitor();
    }

    /**
     * Returns the field itself, not a copy, so callers' changes show up here.
     */
    public List<PracticeMemberTally> getPracticeMemberTally() {
        if (practiceMemberTallyList.size() == 0 && practiceMemberTally != null) {
            practiceMemberTallyList.add(practiceMemberTally);
        }
        return practiceMemberTallyList;
    }

    public PracticeMemberTally getMemberTallyInfo() {
        return practiceMemberTally;
    }

    /**
     * Replaces the list by reference but keeps the cached tally. The new list is searched only
     * when the cached member id differs from memberTallyId.
     */
    public void setPracticeMemberTally(List<PracticeMemberTally> practiceMemberTally) {
        this.practiceMemberTallyList = practiceMemberTally;
    }

    /**
     * Starts from the default attendance for groupId and locationId and overlays the ids, notes
     * and flags. The visitor flag comes from the cached tally, so it is false if no member lookup
     * has run.
     */
    public PracticeAttendance createPractice() {
        PracticeAttendance pa
                = AttendanceUtils.Companion.createDefaultOldPracticeAttendance(groupId, locationId);
        pa.setId(getId());
        pa.setWorkoutId(getId());
        pa.setVoiceNoteURL(this.voiceNoteURL);
        pa.setNote(this.note);
        pa.setPracticeAttendance(isPracticeAttendance());
        pa.setAttendAsVisitor(isVisitor());
        return pa;
    }

    /**
     * Never returns null. If the cache still holds another member and the list has no match, that
     * cached tally is returned. The placeholder is built fresh on each call and is not stored.
     */
    public PracticeMemberTally getSwimmerAttendance() {
        updateSwimmerAttendance();
        if (this.practiceMemberTally != null)
            return practiceMemberTally;
        return createNotFoundMemberTally();
    }

    // Placeholder tally for a member with no attendance record: marked out and as a visitor
    private PracticeMemberTally createNotFoundMemberTally () {
        PracticeMemberTally notfoundInstance = new PracticeMemberTally();
        notfoundInstance.setAttendance("Out");
        notfoundInstance.setAttendedPercentage(0);
        notfoundInstance.setMemberId(memberTallyId);
        notfoundInstance.setMemberTallyNote("");
        notfoundInstance.setMemberTallyVoiceNoteURL("");
        notfoundInstance.setVisitor(true);
        return notfoundInstance;
    }

    public void updateSwimmerAttendance() {
        // Searches only when nothing is cached or the cached member differs. The first entry with
        // a matching id wins, so later duplicates are ignored. With no match the field is left as
        // it was.
        if(this.practiceMemberTally == null || this.practiceMemberTally.getMemberId() != memberTallyId) {
            if(this.practiceMemberTallyList != null) {
                for (PracticeMemberTally pt : this.practiceMemberTallyList) {
                    if(pt.getMemberId() == memberTallyId) {
                        this.practiceMemberTally = pt;
                        break;
                    }
                }
            }
        }
    }

    public boolean isCountedAsAttended(){
        String attendance = getSwimmerAttendance().getAttendance();
        // Empty attendance text counts as not attended, before any state lookup.
        if (TextUtils.isEmpty(attendance)) return false;

        return CacheDataManager.getAttendanceStateByName(attendance, isMainSetPractice).isAttendance();
    }

    public boolean isAttendanceExcused(){
        // Unlike isCountedAsAttended, this hands the attendance text to the lookup without
        // checking it for emptiness; isAttendanceOut does the same.
        return CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice).isExcusedType();
    }

    public  boolean isAttendanceOut() {
        return CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice).isOutType();
    }

    /**
     * Each getSwimmerAttendance call repeats the member refresh; the state's percent is returned
     * unscaled.
     */
    public float getPracticePercentages() {
        if (TextUtils.isEmpty(getSwimmerAttendance().getAttendance()))
            return 0;
        IAttendanceState attendanceState
                = CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice);
        return attendanceState.getAttPercent();
    }

    /**
     * Uses getActualDistance() times the state's percent with no further
     * scaling. For example, 4000 with a percent of 0.5 gives 2000.
     */
    public float getPracticeDistance(){
        if(TextUtils.isEmpty(getSwimmerAttendance().getAttendance())){
            return 0;
        }
        IAttendanceState attendanceState
                = CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice);

        return getActualDistance()*attendanceState.getAttPercent();
    }

    public boolean isMainSetPractice() {
        return this.isMainSetPractice;
    }

    public void setMainSetPractice(boolean mainSetPractice) {
        isMainSetPractice = mainSetPractice;
    }

    /**
     * Uses the first entry in the list, which is not necessarily the member chosen by
     * memberTallyId; returns an empty string when the list is empty.
     */
    public String getMemberNote() {
        String memberNote = "";
        if (getPracticeMemberTally().size() > 0) {
            memberNote = getPracticeMemberTally().get(0).getMemberTallyNote();
        }
        return  memberNote;
    }

    public boolean hasVoiceNote() {
        return !TextUtils.isEmpty(getVoiceNoteURL());
    }

    /**
     * Checks the practice note, then the voice note URL, then the first member note, and stops at
     * the first non-empty one.
     */
    public boolean hasNotes() {
        String practiceNote = getNote();
        if (!TextUtils.isEmpty(practiceNote)) return true;

        practiceNote = getVoiceNoteURL();
        if (!TextUtils.isEmpty(practiceNote)) return true;

        practiceNote = getMemberNote();
        return !TextUtils.isEmpty(practiceNote);
    }

    public void setMemberTallyId(int memberId) {
        this.memberTallyId = memberId;
    }

    /**
     * Returns true in this class; createPractice copies this value into the attendance.
     */
    public boolean isPracticeAttendance() {
        return true;
    }

    public String getPracticeName() {
        // A custom name is used only for main-set practices with a non-empty name; otherwise the
        // localized default string resource is returned.
        return isMainSetPractice && !TextUtils.isEmpty(practiceName)
                ? practiceName
                : UIHelper.getResourceString(R.string.ondeck_practice_name);
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public int getPracticeAttendanceId() {
        return practiceAttendanceId;
    }

    public void setPracticeAttendanceId(int practiceAttendanceId) {
        this.practiceAttendanceId = practiceAttendanceId;
    }

    public boolean isHasScrapbook() {
        return hasScrapbook;
    }

    public void setHasScrapbook(boolean hasScrapbook) {
        this.hasScrapbook = hasScrapbook;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public boolean isHasTestSet() {
        return hasTestSet;
    }

    public void setHasTestSet(boolean hasTestSet) {
        this.hasTestSet = hasTestSet;
    }

    /**
     * Present means neither out nor excused, so a state of any other kind counts as present even
     * when it is not counted as attended.
     */
    public boolean isPresent() {
        return !this.isAttendanceOut()&&!this.isAttendanceExcused();
    }

    public boolean hasTokenRegistered() {
        return this.isTokenRegistered;
    }

}
