/*
 * Holds one practice's attendance record: its roster group, location, dates, distance, notes and
 * attendee list. It serves this record to the attendance UI through the view-model interface. Data
 * comes in through one of three constructors (blank, from a tally, or copied from another record),
 * or is refreshed from a Practice by updateBasicInfo or from another record by updateFullInfo.
 * Attendee lists pass through setAttendanceList, appendSwimmers or appendVisitors, and
 * bindMoreInfo links attendees to workouts and attendance states. Several getters fall back on the
 * linked Practice, the workouts or derived ids when a local field is unset, and main-set practices
 * take distance and distance type from their workouts.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rits.cloning.Cloner;
import com.elrafen.attendance.model.IAttendanceMentor;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.IWorkout;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class PracticeAttendance extends VoiceNoteObject implements IRequestStatusProvider, IAttendanceUIViewModel {
    /**
     * Fixed serial id, so the serialized form stays compatible across changes to the class.
     */
    private static final long serialVersionUID = 7140220042490616460L;
    private float distance;
    private int groupId;
    private int rosterSize;
    private int locationId;
    private boolean isAttendAsVisitor;

    /**
     * Gson reads this from either the "notes" or the "note" key; getNote and setNote use it.
     */
    @SerializedName(value = "notes", alternate = "note")
    private String notes;

    /**
     * Read from the "full_date_format" key. getDate fills it lazily when it is still null.
     */
    @SerializedName(value = "full_date_format")
    private Date practiceDate;

    private String practiceName;
    private Date startDate;
    private Date endDate;
    private float attendedPercentage;
    private String locationName;

    /**
     * Read from the "workoutType" key. The blank and tally constructors seed it with the cached
     * default practice type when the cache has one.
     */
    @SerializedName(value = "workoutType")
    private int practiceType;
    private String distanceType;
    private String voiceNoteURL;
    private boolean isMainSetPractice;
    private boolean isPracticeAttendance;

    private boolean hasScrapbook;
    /**
     * Attendees marked for removal, kept free of duplicates by removeSwimmer. Marking one does not
     * take it out of attendanceList.
     */
    private List<PracticeAttendee> removedSwimmers;
    //transient part for update out of response
    private transient Practice practice;
    /**
     * Serves as the record id whenever the inherited id is not positive; see getId.
     */
    private int workoutId;
    /**
     * getWorkoutIds prefers the linked Practice's ids. isMultipleMainsetWorkouts, hasWorkouts and
     * resetNotFoundWorkoutForAttendees read this field directly instead.
     */
    private Integer []  workoutIds;

    private String rosterGroupName;
    /**
     * Zero or less means unset. getScheduleId then falls back to getId, while getModelId and
     * getModelScheduleId return the raw value.
     */
    private int scheduleId;

    /**
     * Read from the "members" key. setAttendanceList always replaces it with a fresh ArrayList, so
     * a caller's list object is never held.
     */
    @SerializedName(value = "members")
    private ArrayList<PracticeAttendee> attendanceList;

    /**
     * Changed only through setWorkouts, which rebinds attendee workouts after each assignment.
     */
    @Exclude
    private Workout[] workouts;
    /**
     * Read only by getPracticeAttendanceDistance, as the last fallback for main-set practices.
     */
    private float predefinedDistance;
    /**
     * Zero means unknown; getDuration then copies the linked Practice's duration into it.
     */
    private int duration;
    /**
     * Null until first asked. It caches the select-options lookup so it runs once per instance,
     * and being transient it is recomputed after deserialization.
     */
    private transient Boolean hasValidLocation;
    private transient Boolean hasValidRosterGroup;

    /**
     * Starts an empty record that is not fully loaded, with an empty attendee list and the default
     * practice type when one is cached.
     */
    public PracticeAttendance() {
        super();
        fullLoad = false;
        removedSwimmers = new ArrayList<>();
        // bindMoreInfo runs here too, but on an empty list it has nothing to bind.
        setAttendanceList(new ArrayList<PracticeAttendee>());
        PracticeType defaultPracticeType = CacheDataManager.getDefaultPracticeType();
        if (defaultPracticeType != null) {
            setPracticeType(defaultPracticeType.getId());
        }

        isPracticeAttendance = true;
    }

    /**
     * Takes only the id, workout id, main-set flag and scrapbook flag from the tally; the other
     * fields keep their defaults.
     */
    public PracticeAttendance(PracticeTally tally) {
        super();
        fullLoad = false;
        removedSwimmers = new ArrayList<>();
        setId(tally.getId());
        setWorkoutId(tally.getWorkoutId());
        setMainSetPractice(tally.isMainSetPractice());
        setAttendanceList(new ArrayList<PracticeAttendee>());
        setHasScrapbook(tally.isHasScrapbook());

        PracticeType defaultPracticeType = CacheDataManager.getDefaultPracticeType();
        if (defaultPracticeType != null) {
            setPracticeType(defaultPracticeType.getId());
        }

        isPracticeAttendance = true;
    }

    /**
     * Copies field by field through the getters, so derived values are stored as plain values. For
     * example, getDistance on a main-set copy with one workout stores that workout's distance, and
     * getId may store the copy's workoutId. With a null copy it returns right after clearing
     * fullLoad.
     */
    public PracticeAttendance(PracticeAttendance copy) {
        super();
        fullLoad = false;
        if (copy == null)
            return;
        setPractice(copy.getPractice());
        setId(copy.getId());
        setWorkoutId(copy.getWorkoutId());
        setGroupId(copy.getGroupId());
        setLocationId(copy.getLocationId());
        setAttendedPercentage(copy.getAttendedPercentage());
        setDate(copy.getDate());
        setDistance(copy.getDistance());
        setDistanceType(copy.getDistanceType());
        setNote(copy.getNote());
        setPracticeType(copy.getPracticeType());
        setRosterSize(copy.getRosterSize());
        setVoiceNoteURL(copy.getVoiceNoteURL());
        setVoiceNoteLocalFilePath(copy.getVoiceNoteLocalFilePath());
        setMainSetPractice(copy.isMainSetPractice());
        setHasScrapbook(copy.isHasScrapbook());
        // At this point attendanceList is still null, so bindMoreInfo binds nothing. The binding
        // happens at setAttendanceList below, once the workouts are present.
        setWorkouts(copy.getWorkouts());
        setWorkoutIds(copy.getWorkoutIds());
        setScheduleId(copy.getScheduleId());
        // The list object is new but holds the same attendee objects as the copy. Use dolly for an
        // independent deep copy.
        setAttendanceList(copy.getAttendanceList());
        setPracticeName(copy.getPracticeName());
        setStartDate(copy.getStartDate());
        setEndDate(copy.getEndDate());
        setLocationName(copy.getLocationName());
        setRosterGroupName(copy.getRosterGroupName());

        // The loaded flag is carried over only after every field has been set.
        if (copy.isFullLoad()) {
            fullLoad();
        }
        // Removed swimmers are not carried over; the copy starts with none.
        removedSwimmers = new ArrayList<>();
        isPracticeAttendance = true;
    }

    public Practice getPractice() {
        return practice;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    @Override
    public boolean isAttendAsVisitor() {
        return isAttendAsVisitor;
    }

    public void setAttendAsVisitor(boolean attendAsVisitor) {
        isAttendAsVisitor = attendAsVisitor;
    }

    /**
     * Copies the Practice duration on first use. Once nonzero, the value stays even if the linked
     * Practice changes later.
     */
    public int getDuration() {
        if (duration == 0 && practice != null) {
            duration = practice.getDuration();
        }
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    /**
     * The prefix is the resolved id, which may be the workout id.
     */
    @Override
    public String toString() {
        return getId() + " value: " + super.toString();
    }

    /**
     * Shared deep cloner. dolly returns a copy whose nested objects, attendees included, are
     * cloned rather than shared.
     */
    private static Cloner cloner = Cloner.standard();
    public PracticeAttendance dolly() {
        return cloner.deepClone(this);
    }

    private boolean fullLoad = false;
    /**
     * The flag is cleared by construction and by refresh, and passed on by the copy constructor.
     */
    public void fullLoad() {
        fullLoad = true;
    }
    public boolean isFullLoad() {
        return fullLoad;
    }
    public void refresh() {
        fullLoad = false;
    }

    /**
     * Falls back to workoutId when the inherited id is 0 or negative; for example, id 0 with
     * workoutId 57 gives 57. getScheduleId, equals and the copy constructor build on this.
     */
    @Override
    public int getId() {
        if (super.getId() > 0)
            return super.getId();
        return workoutId;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Resolution order: scheduleId if positive, otherwise the inherited id if positive, otherwise
     * workoutId.
     */
    @Override
    public int getScheduleId() {
        if (scheduleId > 0) {
            return scheduleId;
        }
        return getId();
    }

    public void setWorkoutIds(Integer[] workoutIds) {
        this.workoutIds = workoutIds;
    }

    /**
     * A linked Practice takes precedence even when its ids are null.
     */
    public Integer[] getWorkoutIds() {
        if (this.practice != null) {
            return this.practice.getWorkoutIds();
        }
        return workoutIds;
    }

    public void setWorkouts(Workout[] workouts) {
        this.workouts = workouts;
        bindMoreInfo();
    }

    /**
     * The array is cast to Workout[], so the caller must pass a real Workout array.
     */
    public void setWorkouts(IWorkout[] workouts) {
        this.workouts = (Workout[])workouts;
        bindMoreInfo();
    }

    public Workout[] getWorkouts() {
        return this.workouts;
    }

    /**
     * With no date and no start date, the first call stores the current time permanently, so later
     * calls keep returning that moment.
     */
    @FilterHelper(filterClass = DateRange.class)
    public Date getDate() {
        if (practiceDate == null) {
            if (getStartDate() != null)
                practiceDate = getStartDate();
            else
                practiceDate = new Date();
        }
        return practiceDate;
    }

    /**
     * Refreshes detail fields only; ids, group, location, dates and attendees stay as they are.
     * setWorkouts rebinds the current attendees to the new workouts.
     */
    public void updateFullInfo(PracticeAttendance updated) {
        if (updated == null)
            return;

        setDistanceType(updated.getDistanceType());
        setAttendedPercentage(updated.getAttendedPercentage());
        setDistance(updated.getDistance());
        setNote(updated.getNote());
        setPracticeType(updated.getPracticeType());
        setVoiceNoteURL(updated.getVoiceNoteURL());
        setVoiceNoteLocalFilePath(updated.getVoiceNoteLocalFilePath());
        setMainSetPractice(updated.isMainSetPractice());
        setWorkoutIds(updated.getWorkoutIds());
        setWorkouts(updated.getWorkouts());
        setPracticeName(updated.getPracticeName());
    }
    /**
     * Workouts are set before the attendee list so bindMoreInfo can find them. Visitors are
     * appended after the list is replaced so they land on the new list. setLastModifiedBy runs
     * last so it stamps members and visitors alike.
     */
    public void updateBasicInfo(Practice updated) {
        if (updated == null)
            return;
        setPractice(updated);
        setPracticeName(updated.getTitle());
        setWorkouts(updated.getWorkouts());
        setWorkoutIds(updated.getWorkoutIds());
        setAttendanceList(updated.getAttendanceList());
        appendVisitors(updated.getVisitorList());
        setDistance((float)updated.getPracticeDistance());
        setNote(updated.getNotes());
        Date startDate = updated.getStartDate();
        if (startDate != null) {
            setDate(startDate);
            Calendar endCal = Calendar.getInstance();
            // The duration is multiplied by 1000 to give milliseconds, so it is taken as seconds;
            // start 10:00 with 5400 gives an end of 11:30. The long literal keeps the product from
            // overflowing int.
            endCal.setTimeInMillis(startDate.getTime() + updated.getDuration()*1000L);
            setEndDate(endCal.getTime());
        }
        setLastModifiedBy(updated);
    }

    /**
     * Stamps every attendee with the Practice's last editor name and account id.
     */
    private void setLastModifiedBy(Practice updated) {
        if (updated != null) {
            int id = updated.getLastModifiedByAccountId();
            String name = updated.getLastModifiedBy();
            for(PracticeAttendee attendee : attendanceList) {
                attendee.setLastModifiedBy(name);
                attendee.setLastModifiedByAccountId(id);
            }
        }
    }

    public void setDate(Date date) {
        practiceDate = date;
    }

    @Override
    public String getDistanceType() {
        // Main-set practices with exactly one workout use its course: course id 3 gives "y", any
        // other gives "m". Otherwise the stored type is used, or "y" when it is null or empty.
        if (isMainSetPractice && workouts != null && workouts.length == 1) {
            return workouts[0].getCourseId() == 3 ? "y" : "m";
        }
        return (TextUtils.isEmpty(distanceType)
                ? "y"
                : distanceType);
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public String getNote() {
        return notes;
    }

    public void setNote(String note) {
        this.notes = note;
    }

    public String getVoiceNoteURL() {
        return voiceNoteURL;
    }
    public void setVoiceNoteURL(String voiceNoteURL) {
        this.voiceNoteURL = voiceNoteURL;
    }

    @MethodFieldName(name = "practice_type")
    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    public float getAttendedPercentage() {
        return attendedPercentage;
    }

    public void setAttendedPercentage(float attendedPercentage) {
        this.attendedPercentage = attendedPercentage;
    }

    /**
     * Delegates the calculation and stores the result, so getAttendedPercentage returns it
     * afterwards.
     */
    public float calculateAttendancePercentage() {
        attendedPercentage = AttendanceDataManager.calculateSwimmerAttendancePercentage(attendanceList, isMainSetPractice);
        return attendedPercentage;
    }

    /**
     * Unlike getDistance, a main-set practice uses the first workout even when there are several.
     * With no workouts it uses distance if positive, else predefinedDistance; for example,
     * distance 0 and predefined 3000 give 3000.
     */
    public float getPracticeAttendanceDistance() {
        if (isMainSetPractice) {
            if (this.workouts != null && this.workouts.length != 0) {
                return this.workouts[0].getDistance();
            }
            return distance>0 ? distance : predefinedDistance;
        }
        return distance;
    }

    @Override
    public float getDistance() {
        // Only exactly one workout overrides the stored distance; with two or more workouts the
        // stored distance is returned.
        if (isMainSetPractice && this.workouts != null && this.workouts.length == 1) {
            return this.workouts[0].getDistance();
        }
        return distance;
    }

    @Override
    public double getActualDistance() {
        return getDistance();
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @MethodFieldName(name = "member_group_id")
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @MethodFieldName(name = "location_id")
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getRosterSize() {
        return rosterSize;
    }

    public void setRosterSize(int rosterSize) {
        this.rosterSize = rosterSize;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    @Override
    public ArrayList<PracticeAttendee> getAttendanceList() {
        // Never returns null, but when the field is null the returned empty list is not stored, so
        // items added to it are lost.
        return attendanceList == null ? new ArrayList<PracticeAttendee>() : attendanceList;
    }

    @Override
    public boolean canViewAttendance() {
        return this.isEditable();
    }

    public void setAttendanceList(
            List<PracticeAttendee> attendanceList) {
        // The field and the local both point to the same fresh list. A null argument leaves it
        // empty, and binding follows.
        ArrayList<PracticeAttendee> existing= this.attendanceList = new ArrayList<>();
        if (attendanceList != null)
            existing.addAll(attendanceList);
        bindMoreInfo();
    }

    /**
     * Linear scan by member id.
     */
    public boolean hasMemberAttendance(int memberId) {
        for (PracticeAttendee attendee : attendanceList) {
            if (attendee.getMemberId() == memberId) {
                return true;
            }
        }
        return false;
    }

    private boolean hasValidLocation() {
        if (hasValidLocation == null) {
            hasValidLocation = CacheDataManager.getSelectOptions().getActiveLocationById(locationId, true) != null;
        }
        return hasValidLocation;
    }

    private boolean hasValidRosterGroup() {
        if (hasValidRosterGroup == null) {
            hasValidRosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(groupId) != null;
        }
        return hasValidRosterGroup;
    }

    /**
     * Decides whether an attendee's group and location belong to this record. When both match, it
     * belongs. When only the group matches, the attendee's location must be inactive in the cache
     * and this record's location unset or inactive; the rule for a matching location alone mirrors
     * this. With no match, both sides must be invalid for both group and location. Example: record
     * group 5, location 0; an attendee with group 5 and location 9 is accepted only if location 9
     * is not active.
     */
    private boolean isInOnDeckAttendance(int attendee_group_id, int attendee_location_id) {
        boolean matchGroup = attendee_group_id == this.groupId;
        boolean matchLocation = attendee_location_id == this.locationId;
        if (matchGroup && matchLocation)
            return true;

        RosterGroup group = CacheDataManager.getSelectOptions().getRosterGroupById(attendee_group_id);
        boolean invalidGroup = group == null;
        Location location = CacheDataManager.getSelectOptions().getActiveLocationById(attendee_location_id, true);
        boolean invalidLocation = location == null;
        if (matchGroup) {
            return (invalidLocation && (locationId == 0 || !hasValidLocation()));
        } else if (matchLocation) {
            return (invalidGroup && (groupId == 0 || !hasValidRosterGroup()));
        }
        return (locationId == 0 || !hasValidLocation()) && invalidLocation
                && (groupId == 0 || !hasValidRosterGroup()) && invalidGroup;
    }

    /**
     * Skips visitors, skips inactive attendees while this record has no id yet, and for
     * non-main-set practices applies isInOnDeckAttendance. An attendee already present, by the
     * attendee's equals, is not added twice. Unlike setAttendanceList, this method does not run
     * bindMoreInfo.
     */
    public void appendSwimmers(List<PracticeAttendee> swimmers) {
        if (this.attendanceList == null) {
            this.attendanceList = new ArrayList<PracticeAttendee>();
        }
        for (int idx = 0; idx < swimmers.size(); idx++) {
            PracticeAttendee attendee = swimmers.get(idx);
            if (!attendee.isVisitor() && !(getId() == 0 && attendee.isInActiveAttendee()) && (isMainSetPractice ? true : isInOnDeckAttendance(attendee.getRosterGroupId(), attendee.getLocationId()))) {
                if(!this.attendanceList.contains(attendee))
                    this.attendanceList.add(SerializationUtils.clone(attendee));
            }
        }
    }

    public void appendVisitors(List<PracticeAttendee> swimmers) {
        if (this.attendanceList == null) {
            this.attendanceList = new ArrayList<PracticeAttendee>();
        }
        for (int idx = 0; idx < swimmers.size(); idx++) {
            PracticeAttendee attendee = swimmers.get(idx);
            if(!this.attendanceList.contains(attendee)) {
                // The visitor flag is set on the caller's object before cloning, so the passed-in
                // attendee is changed as well.
                attendee.setVisitor(true);
                this.attendanceList.add(SerializationUtils.clone(attendee));
            }
        }
    }

    /**
     * Main-set practices only. Attendees with no workout id, or with an id but no workout object,
     * get the first workout. In the second case the attendee's existing id is overwritten.
     */
    public void setDefaultWorkoutForSwimmers() {
        if (isMainSetPractice && workouts != null && workouts.length != 0) {
            Workout workout = workouts[0];
            for (PracticeAttendee attendee: this.attendanceList) {
                if (attendee.getWorkoutId() == 0 || attendee.getWorkout() == null) {
                    attendee.setWorkoutId(workout.getId());
                    attendee.setWorkout(workout);
                }
            }
        }
    }

    /**
     * Removes the local recording first. The URL is cleared only when no local file exists, so
     * clearing both takes two calls.
     */
    public void deleteVoiceNote() {
        if (!TextUtils.isEmpty(getVoiceNoteLocalFilePath())) {
            setVoiceNoteLocalFilePath(null);
        } else if (!TextUtils.isEmpty(getVoiceNoteURL())) {
            setVoiceNoteURL(null);
        }
    }

    public boolean hasVoiceNote() {
        if (!TextUtils.isEmpty(getVoiceNoteURL())) {
            return true;
        }
        if (!TextUtils.isEmpty(getVoiceNoteLocalFilePath())) {
            return true;
        }
        return false;
    }

    /**
     * True for a text note or for either form of voice note.
     */
    public boolean hasNotes() {
        if (!TextUtils.isEmpty(getNote())) {
            return true;
        }
        return hasVoiceNote();
    }


    public boolean isMainSetPractice() {
        return isMainSetPractice;
    }

    public void setMainSetPractice(boolean mainSetPractice) {
        this.isMainSetPractice = mainSetPractice;
    }

    /**
     * Reads the field directly, ignoring any linked Practice's ids.
     */
    public boolean isMultipleMainsetWorkouts() {
        return this.workoutIds != null && this.workoutIds.length > 1;
    }

    @MethodFieldName(name = "name")
    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    /**
     * Raw scheduleId, which can be 0, unlike getModelInstanceId, which resolves fallbacks.
     */
    @Override
    public int getModelId() {
        return scheduleId;
    }

    @Override
    public int getModelInstanceId() {
        return getScheduleId();
    }

    @Override
    public int getModelScheduleId() {
        return scheduleId;
    }

    @Override
    public Date getModelStartDate() {
        return getStartDate();
    }

    @Override
    public Date getModelEndDate() {
        return getEndDate();
    }

    @Override
    public String getModelTitle() {
        return getPracticeName();
    }

    /**
     * False whenever no Practice is linked.
     */
    @Override
    public boolean isTakenAttendance() {
        return practice != null && practice.isPracticeUnderEditing();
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
    public int getModelDuration() {
        return getDuration();
    }

    @Override
    public int[] getModelMentorIds() {
        return practice != null ? practice.getCoachIds() : new int[0];
    }

    @Override
    public int getModelAuthorId() {
        return practice != null ? practice.getCreatedBy() : 0;
    }

    @Override
    public String getModelAuthorName() {
        return practice != null && practice.getOwnerInfo() != null ?
                practice.getOwnerInfo().getFullName() : "";
    }

    /**
     * The edit-all permission grants editing even without a linked Practice. canViewAttendance
     * relies on this same check.
     */
    @Override
    public boolean isEditable() {
        return (practice != null && practice.isPracticeUnderEditing())
                || PermissionHelper.Companion.isAllow("practice_Edit_All_Practice");
    }

    @Override
    public boolean isCancellable() {
        return (practice != null && practice.isCancellable())
                || PermissionHelper.Companion.isAllow("practice_Edit_All_Practice");
    }

    /**
     * True if either the id array or the loaded workouts are non-empty.
     */
    @Override
    public boolean hasWorkouts() {
        return (this.workoutIds != null && this.workoutIds.length > 0)
                || (this.workouts != null && this.workouts.length > 0);
    }

    @Override
    public boolean isHasTestSet() {
        return practice != null && practice.isHasTestSet();
    }

    @Override
    public boolean isHasTestSetResult() {
        return practice != null && practice.isHasTestSetResult();
    }

    @Override
    public int getRosterGroupId() {
        return groupId;
    }

    /**
     * Linear search by id. Returns null when nothing matches or the workouts are not loaded.
     */
    public Workout findWorkout(int workoutId) {
        if (workouts != null) {
            for (Workout workout : workouts) {
                if (workout.getId() == workoutId) {
                    return workout;
                }
            }
        }
        return null;
    }

    /**
     * For each attendee, attaches the workout object that matches its workout id when it has none,
     * and derives a missing state from the attendance name through the cache. Both setWorkouts and
     * setAttendanceList call it, so the attendees are bound whichever of the two is set last.
     */
    public void bindMoreInfo() {
        if (attendanceList != null) {
            for (PracticeAttendee attendee: attendanceList) {
                if (attendee.getWorkout() == null && attendee.getWorkoutId() != 0) {
                    Workout workout = findWorkout(attendee.getWorkoutId());
                    if (workout != null) {
                        attendee.setWorkout(workout);
                    }
                }
                if (attendee.state == null) {
                    attendee.setState(CacheDataManager.getAttendanceStateByName(attendee.getAttendance(), this.isMainSetPractice).getId());
                }
            }
        }
    }

    public List<PracticeAttendee> getRemovedSwimmers() {
        return removedSwimmers;
    }

    /**
     * Adds to the existing removals instead of replacing them; duplicates are skipped by
     * removeSwimmer.
     */
    public void setRemovedSwimmers(List<PracticeAttendee> removedSwimmers) {
        for(PracticeAttendee attendee : removedSwimmers) {
            removeSwimmer(attendee);
        }
    }

    /**
     * Recreates the list if it is null, then adds the attendee unless an equal one is already
     * present.
     */
    public void removeSwimmer(PracticeAttendee member) {
        if (removedSwimmers == null) {
            removedSwimmers = new ArrayList<>();
        }
        if (!removedSwimmers.contains(member)) {
            removedSwimmers.add(member);
        }
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String getRosterGroupName() {
        return rosterGroupName;
    }

    @Override
    public List<String> getMentorNames() {
        return this.practice != null ? this.practice.getCoachNameList() : new ArrayList<String>();
    }

    @Override
    public List<com.elrafen.ondeck.entities.Account> getMentors() {
        return new ArrayList<>();
    }

    /**
     * The interface members from here through isEmptyScrapbook, except getColor, return fixed
     * empty, null, zero or false values.
     */
    @Override
    public String getModelSubProgramTitle() {
        return "";
    }

    @Override
    public String getModelProgramTitle() {
        return null;
    }

    @Override
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public boolean isInMyView() {
        return false;
    }

    @Override
    public boolean isMentor() {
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
    public int getTotalSlotRegisters() {
        return 0;
    }

    @Override
    public boolean hasTokenRegistered() {
        return false;
    }

    @Override
    public boolean isHiddenInstructor() {
        return false;
    }

    @Override
    public boolean isUnlimitedCapacity() {
        return false;
    }

    /**
     * Builds a temporary Roster from the group id and name only to look up its color in the cache;
     * returns null when no group is set.
     */
    @Override
    public Integer getColor() {
        if (groupId > 0) {
            Roster roster = new Roster();
            roster.setId(groupId);
            roster.setName(rosterGroupName);
            return CacheDataManager.getColorFromData(roster);
        }
        return null;
    }

    @Override
    public boolean isClassEvent() {
        return false;
    }

    @Override
    public boolean isHiddenInstructorSlot() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public boolean isBookingEvent() {
        return false;
    }

    @Override
    public <T> T cast(Class clazz) {
        return null;
    }

    @Override
    public int getTotalSlotLimit() {
        return 0;
    }

    @Override
    public int getModelSlotScheduleId() {
        return 0;
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public int getCourseId() {
        return 0;
    }

    @Override
    public long getScrapbookId() {
        return 0;
    }

    @Override
    public boolean isEmptyScrapbook() {
        return false;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    /**
     * Clears workout ids that are not in workoutIds. For example, with ids [4, 7], an attendee on
     * 7 is kept, one on 9 is reset to 0, and one on 0 is left alone. Only the id is cleared, not
     * an attached workout object.
     */
    public void resetNotFoundWorkoutForAttendees() {
        if (this.workoutIds != null && this.workoutIds.length != 0) {
            // Wrapping the array as a list makes the contains lookup below possible.
            List<Integer> workoutids = Arrays.asList(workoutIds);
            for (PracticeAttendee attendee : getAttendanceList()) {
                if (attendee.getWorkoutId() <= 0 || workoutids.contains(attendee.getWorkoutId())) {
                    continue;
                }
                attendee.setWorkoutId(0);
            }
        }
    }

    @Override
    public int getTotalAttendances() {
        return getAttendanceList().size();
    }

    /**
     * Queries the offline service on every call; nothing is cached.
     */
    @Override
    public boolean isOfflineAttendance() {
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    /**
     * When both resolved ids are positive, only the ids are compared. Otherwise group and location
     * decide, so two new records with group 5 and location 2 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof PracticeAttendance) {
            PracticeAttendance attendance = ((PracticeAttendance)o);
            if (this.getId() > 0 && attendance.getId() > 0) {
                return attendance.getId() == this.getId();
            }
            return attendance.getGroupId() == this.getGroupId() && attendance.getLocationId() == this.getLocationId();
        }
        return  false;
    }

    public boolean isHasScrapbook() {
        return hasScrapbook;
    }

    public void setHasScrapbook(boolean hasScrapbook) {
        this.hasScrapbook = hasScrapbook;
    }

    public boolean isPracticeAttendance() {
        return isPracticeAttendance;
    }

    public void setPracticeAttendance(boolean practiceAttendance) {
        isPracticeAttendance = practiceAttendance;
    }

    @Override
    public boolean isPracticeType() {
        return true;
    }

    /**
     * Returns the shared immutable empty list, so callers cannot add to it.
     */
    @Override
    public List<IAttendanceMentor> getInstanceMentors() {
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getAssignedMentorIds() {
        return Collections.emptyList();
    }
}
