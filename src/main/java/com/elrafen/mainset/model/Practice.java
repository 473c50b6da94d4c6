/*
 * Models one practice occurrence as Gson reads it from the server: each snake_case JSON key maps
 * onto a field, and most members are plain accessors. A few methods derive values. The event start
 * and end fall back to the stored start and end. isSingle lets a flag set by the app win over the
 * recurrence rule. Coach names come from the coach list or, failing that, from the
 * LocalDataManager cache by account id. The attendee and visitor lists are created on first read
 * so callers can edit them in place, and convert copies the occurrence into a PracticeAttendance
 * keyed by its schedule id.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.iinterface.IPracticeModel;
import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.Scrapbook;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A practice of the main set module: one instance (scheduleId) of a practice series (id), with
 * its time, roster group, location, coaches, workouts and the attendance taken for it. Durations
 * are in seconds. A practice is its own video model.
 */
public class Practice extends RelatedVideoModel<Practice> implements IPracticeModel, IRequestStatusProvider {
    /**
     * Fixed id for Java serialization; changing it makes practices serialized earlier fail to read
     * back with InvalidClassException.
     */
    private static final long serialVersionUID = 2513790123455806241L;

    /** The format of the excluded dates of a series, as RepeatTime parses them. */
    private static final String EX_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /**
     * convert passes this value as both the attendance id and the attendance's schedule id.
     */
    @SerializedName("schedule_id")
    private int scheduleId;
    private String title;
    @SerializedName("short_title")
    private String shortTitle;
    private String notes;
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("predefined_distance")
    private float predefinedDistance;
    /**
     * Only Gson fills this; unlike totalDistance it has no setter.
     */
    @SerializedName("practice_distance")
    private double practiceDistance;
    /**
     * Changed only through setTotalDistance, together with distanceType, so the number and its
     * unit are always set in the same call.
     */
    @SerializedName("total_distance")
    private double totalDistance;
    @SerializedName("distance_type")
    private String distanceType;

    /**
     * Also the fallback of getEventStart and the time isPastPractice compares with the clock.
     */
    @SerializedName("start_date")
    private Date startDate;
    /**
     * Fallback of getEventEnd when no event_end was sent.
     */
    @SerializedName("end_date")
    private Date endDate;
    private int duration;
    /**
     * Null unless the JSON has event_start; read through getEventStart, which then returns
     * startDate instead.
     */
    @SerializedName("event_start")
    private Date eventStart;
    @SerializedName("event_end")
    private Date eventEnd;

    @SerializedName("series_start_date")
    private Date seriesStartDate;
    @SerializedName("series_end_date")
    private Date seriesEndDate;
    @SerializedName("series_duration")
    private int seriesDuration;
    /**
     * Recurrence rule text. When single is unset, null or empty here makes isSingle true.
     */
    private String rrule;
    @SerializedName("rrule_time_zone")
    private String rruleTimeZone;
    /**
     * The comma-joined form as the server sends it; setExDates fills only exDates, so this class
     * does not keep the two in step.
     */
    @SerializedName("exdate")
    private String exDate;
    /**
     * Holds ISO strings, not Dates; setExDates writes them in the EX_DATE_FORMAT pattern in UTC.
     */
    @SerializedName("exdates")
    private String[] exDates;

    @SerializedName("roster_group_id")
    private int rosterGroupId;
    @SerializedName("roster_group_name")
    private String rosterGroupName;
    @SerializedName("roster_group_color")
    private String rosterGroupColor;
    private Roster roster;
    @SerializedName("location_id")
    private int locationId;
    @SerializedName("location_name")
    private String locationName;
    private Location location;

    /**
     * Account ids of the coaches; getCoachNameList resolves them through LocalDataManager only
     * while coaches is null.
     */
    @SerializedName("coach_ids")
    private int[] coachIds;
    @SerializedName("mainset_coach_ids")
    private int[] mainsetCoachIds;
    /**
     * Filled through setCoaches or by a coaches key in the JSON; otherwise it stays null and the
     * names come from coachIds.
     */
    private List<Coach> coaches;
    @SerializedName("owner_info")
    private AccountInfo ownerInfo;
    @SerializedName("created_by")
    private int createdBy;
    @SerializedName("last_modified_by")
    private String lastModifiedBy;
    @SerializedName("last_modified_by_account_id")
    private int lastModifiedByAccountId;
    @SerializedName("last_modified_on")
    private long lastModifiedOn;

    @SerializedName("workout_id")
    private int workoutId;
    /**
     * Boxed Integer, so an entry is null where the JSON array holds null.
     */
    @SerializedName("workout_ids")
    private Integer[] workoutIds;
    /**
     * hasWorkouts looks only at this array, not at workoutId or workoutIds.
     */
    private Workout[] workouts;
    @SerializedName("has_test_set")
    private boolean hasTestSet;
    @SerializedName("has_test_set_result")
    private boolean hasTestSetResult;
    @SerializedName("hide_workout")
    private boolean hideWorkout;
    @SerializedName("roster_hide_workout")
    private boolean rosterHideWorkout;

    /**
     * JSON key members; null until Gson fills it or getAttendanceList creates an empty list.
     */
    @SerializedName("members")
    private List<PracticeAttendee> attendanceList;
    /**
     * JSON key visitors; getVisitorList creates it on first read in the same way as the attendance
     * list.
     */
    @SerializedName("visitors")
    private List<PracticeAttendee> visitorList;
    @SerializedName("total_attendances")
    private int totalAttendances;
    @SerializedName("attendances_percent")
    private int attendancesPercent;
    @SerializedName("is_taken_attendance")
    private boolean takenAttendance;
    @SerializedName("able_to_take_attendance")
    private boolean ableToTakeAttendance;
    @SerializedName("is_under_editing")
    private boolean practiceUnderEditing;

    @SerializedName("scrapbook_id")
    private long scrapbookId;
    @SerializedName("scrapbook_preview_url")
    private String scrapbookPreviewUrl;
    @SerializedName("scrapbook_extras")
    private ScrapbookExtras scrapbookExtras;
    @SerializedName("scrapbook")
    private Scrapbook scrapbook;

    private boolean editable;
    private boolean cancellable;
    /** Client side only: a calendar entry says whether it repeats (see isSingle). */
    private transient Boolean single;
    @SerializedName("locked_workout")
    private boolean lockedWorkout;
    @SerializedName("is_on_demand")
    private boolean onDemand;

    /** Set by the app: whether the practice came from the main set module. */
    private boolean mainset;
    /** Set by the app once the full practice (attendees, workouts) has been fetched. */
    private transient boolean fullLoad;

    /**
     * Returning this lets code written against RelatedVideoModel reach the practice's own fields
     * without a separate model object.
     */
    @Override
    public Practice getModel() {
        return this;
    }

    /**
     * Ignores its argument, so getModel keeps returning this instance whatever is passed.
     */
    @Override
    public void setModel(Practice model) {
        // A practice is its own model.
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public float getPredefinedDistance() {
        return predefinedDistance;
    }

    public void setPredefinedDistance(float predefinedDistance) {
        this.predefinedDistance = predefinedDistance;
    }

    public double getPracticeDistance() {
        return practiceDistance;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    /**
     * The distance swum in total and the unit it is counted in.
     */
    public void setTotalDistance(double totalDistance, String distanceType) {
        // The unit is replaced too, even by null, so a caller that changes only the number must
        // pass the current value of getDistanceType.
        this.totalDistance = totalDistance;
        this.distanceType = distanceType;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Sets the start as given (already in absolute time), as the editor does after converting it.
     */
    public void setStartDateValue(Date startDate) {
        // Same effect as setStartDate; the date is stored as given, with no conversion here.
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * The only setter for endDate; getEventEnd falls back to it while eventEnd is null.
     */
    public void setEndDateValue(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The start of the event; the start date when the server sent none.
     */
    public Date getEventStart() {
        // Example: with eventStart null and startDate at 9:00, this returns that same startDate
        // object, not a copy, so changing it changes the practice.
        return eventStart != null ? eventStart : startDate;
    }

    public Date getEventEnd() {
        // Same fallback for the end; the result is null when neither eventEnd nor endDate is set.
        return eventEnd != null ? eventEnd : endDate;
    }

    public void setEventStart(Date eventStart) {
        this.eventStart = eventStart;
    }

    public void setEventEnd(Date eventEnd) {
        this.eventEnd = eventEnd;
    }

    public Date getSeriesStartDate() {
        return seriesStartDate;
    }

    public void setSeriesStartDate(Date seriesStartDate) {
        this.seriesStartDate = seriesStartDate;
    }

    /**
     * Same effect as setSeriesStartDate.
     */
    public void setSeriesStartDateValue(Date seriesStartDate) {
        this.seriesStartDate = seriesStartDate;
    }

    public Date getSeriesEndDate() {
        return seriesEndDate;
    }

    public void setSeriesEndDate(Date seriesEndDate) {
        this.seriesEndDate = seriesEndDate;
    }

    /**
     * Same effect as setSeriesEndDate.
     */
    public void setSeriesEndDateValue(Date seriesEndDate) {
        this.seriesEndDate = seriesEndDate;
    }

    public int getSeriesDuration() {
        return seriesDuration;
    }

    public void setSeriesDuration(int seriesDuration) {
        this.seriesDuration = seriesDuration;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getRruleTimeZone() {
        return rruleTimeZone;
    }

    public void setRruleTimeZone(String rruleTimeZone) {
        this.rruleTimeZone = rruleTimeZone;
    }

    /**
     * The excluded dates of the series joined by commas.
     */
    public String getExDate() {
        return exDate;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }

    public String[] getExDates() {
        return exDates;
    }

    /**
     * Keeps the dates in the ISO form RepeatTime reads back; null entries are skipped.
     */
    public void setExDates(List<Date> dates) {
        // A null list clears exDates to null, whereas an empty list gives an empty array.
        if (dates == null) {
            this.exDates = null;
            return;
        }
        // A new formatter on each call, since SimpleDateFormat is not thread safe; Locale.US keeps
        // the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(EX_DATE_FORMAT, Locale.US);
        // Formatting in UTC makes the XXX offset print as Z; e.g. a moment of 14:30 in UTC+2 is
        // written with time 12:30:00.000 and offset Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String> values = new ArrayList<>();
        for (Date date : dates) {
            if (date != null) {
                values.add(format.format(date));
            }
        }
        this.exDates = values.toArray(new String[0]);
    }

    /**
     * A single practice does not repeat (it has no recurrence rule).
     */
    public boolean isSingle() {
        // A value given to setSingle, true or false, wins over whatever rrule holds.
        if (single != null) {
            return single;
        }
        // Example: an rrule of null or "" gives true, and any non-empty rule gives false.
        return rrule == null || rrule.isEmpty();
    }

    /**
     * Set when the practice comes from a calendar entry, which knows whether it repeats without
     * carrying the rule.
     */
    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setLockedWorkout(boolean lockedWorkout) {
        this.lockedWorkout = lockedWorkout;
    }

    /**
     * Whether the practice has started already.
     */
    public boolean isPastPractice() {
        // Compares with the device clock at the time of the call; a null start counts as not past,
        // and a practice already under way counts as past.
        return startDate != null && startDate.before(new Date());
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getRosterGroupColor() {
        return rosterGroupColor;
    }

    public Roster getRoster() {
        return roster;
    }

    public void setRoster(Roster roster) {
        this.roster = roster;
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

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int[] getCoachIds() {
        return coachIds;
    }

    public int[] getMainsetCoachIds() {
        return mainsetCoachIds;
    }

    public void setMainsetCoachIds(int[] mainsetCoachIds) {
        this.mainsetCoachIds = mainsetCoachIds;
    }

    public List<Coach> getCoaches() {
        return coaches;
    }

    public void setCoaches(List<Coach> coaches) {
        this.coaches = coaches;
    }

    /** A practice the server has stored, i.e. one with an id. */
    @Override
    public boolean isSuccess() {
        // An id of 0 or below, including the int default left when Gson read no id, counts as not
        // stored.
        return getId() > 0;
    }

    /**
     * The coaches' full names joined by ", ", e.g. "Ann Lee, Bo Park". Without the coach list the
     * coach ids are looked up among the team's cached coaches; names not found are left out.
     */
    public String getCoachNames() {
        // TextUtils.join gives "" when no name is found.
        return TextUtils.join(", ", getCoachNameList());
    }

    /** The coaches' full names, found as for getCoachNames. */
    public List<String> getCoachNameList() {
        List<String> names = new ArrayList<>();
        // The test is coaches != null, not emptiness: an empty coach list gives no names and stops
        // the fallback to coachIds.
        if (coaches != null) {
            for (Coach coach : coaches) {
                // Null coaches and coaches without a full name are skipped, so no "null" text
                // reaches the joined names.
                if (coach != null && coach.getFullName() != null) names.add(coach.getFullName());
            }
        } else if (coachIds != null) {
            for (int coachId : coachIds) {
                // OnDeckManager clears this cache when the current team changes, so after a switch
                // an id can fail to resolve and its name is then dropped.
                Coach coach = LocalDataManager.getInstance().findCoachByAccountId(coachId);
                if (coach != null && coach.getFullName() != null) names.add(coach.getFullName());
            }
        }
        return names;
    }

    public AccountInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AccountInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public int getLastModifiedByAccountId() {
        return lastModifiedByAccountId;
    }

    public long getLastModifiedOn() {
        return lastModifiedOn;
    }

    public void setLastModifiedOn(long lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public Integer[] getWorkoutIds() {
        return workoutIds;
    }

    public void setWorkoutIds(Integer[] workoutIds) {
        this.workoutIds = workoutIds;
    }

    public Workout[] getWorkouts() {
        return workouts;
    }

    public void setWorkouts(Workout[] workouts) {
        this.workouts = workouts;
    }

    public boolean hasWorkouts() {
        return workouts != null && workouts.length > 0;
    }

    public boolean isHasTestSet() {
        return hasTestSet;
    }

    public boolean isHasTestSetResult() {
        return hasTestSetResult;
    }

    public void setHasTestSet(boolean hasTestSet) {
        this.hasTestSet = hasTestSet;
    }

    public void setHasTestSetResult(boolean hasTestSetResult) {
        this.hasTestSetResult = hasTestSetResult;
    }

    public boolean isHideWorkout() {
        return hideWorkout;
    }

    public void setHideWorkout(boolean hideWorkout) {
        this.hideWorkout = hideWorkout;
    }

    public boolean isRosterHideWorkout() {
        return rosterHideWorkout;
    }

    public List<PracticeAttendee> getAttendanceList() {
        // Created on first read and stored in the field, so items a caller adds to the returned
        // list stay in the practice.
        if (attendanceList == null) {
            attendanceList = new ArrayList<>();
        }
        return attendanceList;
    }

    public void setAttendanceList(List<PracticeAttendee> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public List<PracticeAttendee> getVisitorList() {
        // Created and stored on first read, as for the attendance list.
        if (visitorList == null) {
            visitorList = new ArrayList<>();
        }
        return visitorList;
    }

    public void setVisitorList(List<PracticeAttendee> visitorList) {
        this.visitorList = visitorList;
    }

    /**
     * Attendees first, then visitors, in one new list.
     */
    public List<PracticeAttendee> getAttendanceAndVisitorList() {
        // A new list, so adding or removing here leaves the practice's own lists unchanged; the
        // attendee objects themselves are shared.
        List<PracticeAttendee> result = new ArrayList<>(getAttendanceList());
        result.addAll(getVisitorList());
        return result;
    }

    /**
     * Puts the given swimmers in the attendance: each takes the place of the swimmer equal to it
     * (by id), the others are added; visitors go to the visitor list.
     */
    public void appendSwimmers(List<PracticeAttendee> swimmers) {
        if (swimmers == null) {
            return;
        }
        for (PracticeAttendee swimmer : swimmers) {
            // The incoming swimmer's visitor flag picks the list; a matching swimmer already in
            // the other list stays there.
            List<PracticeAttendee> target = swimmer.isVisitor() ? getVisitorList() : getAttendanceList();
            // Matching goes through PracticeAttendee.equals.
            int index = target.indexOf(swimmer);
            if (index >= 0) {
                // Replacing in place keeps the order; e.g. with [A, B], a new B gives [A, B'] and
                // a new C then gives [A, B', C].
                target.set(index, swimmer);
            } else {
                target.add(swimmer);
            }
        }
    }

    /**
     * Takes the given swimmers out of the attendance and visitor lists.
     */
    public void removedSwimmers(List<PracticeAttendee> swimmers) {
        if (swimmers == null) {
            return;
        }
        // Removes from both lists every entry equal to any given swimmer, whichever list it was
        // in.
        getAttendanceList().removeAll(swimmers);
        getVisitorList().removeAll(swimmers);
    }

    public int getTotalAttendances() {
        return totalAttendances;
    }

    public void setTotalAttendances(int totalAttendances) {
        this.totalAttendances = totalAttendances;
    }

    public int getAttendancesPercent() {
        return attendancesPercent;
    }

    public boolean isTakenAttendance() {
        return takenAttendance;
    }

    public void setTakenAttendance(boolean takenAttendance) {
        this.takenAttendance = takenAttendance;
    }

    public boolean isAbleToTakeAttendance() {
        return ableToTakeAttendance;
    }

    public boolean isPracticeUnderEditing() {
        return practiceUnderEditing;
    }

    public long getScrapbookId() {
        return scrapbookId;
    }

    public void setScrapbookId(long scrapbookId) {
        this.scrapbookId = scrapbookId;
    }

    public String getScrapbookPreviewUrl() {
        return scrapbookPreviewUrl;
    }

    public void setScrapbookPreviewUrl(String scrapbookPreviewUrl) {
        this.scrapbookPreviewUrl = scrapbookPreviewUrl;
    }

    public Scrapbook getScrapbook() {
        return scrapbook;
    }

    public void setScrapbook(Scrapbook scrapbook) {
        this.scrapbook = scrapbook;
    }

    public ScrapbookExtras getScrapbookExtras() {
        return scrapbookExtras;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public boolean isOnDemand() {
        return onDemand;
    }

    public void setOnDemand(boolean onDemand) {
        this.onDemand = onDemand;
    }

    public boolean isMainset() {
        return mainset;
    }

    public void setMainset(boolean mainset) {
        this.mainset = mainset;
    }

    public boolean isFullLoad() {
        return fullLoad;
    }

    public void fullLoaded() {
        // Nothing here resets fullLoad; since the field is transient, a deserialized practice
        // starts with it false again.
        fullLoad = true;
    }

    /**
     * The attendance of this practice instance: the attendance id is the schedule id, and the
     * attendees, workouts, time, roster group and location are copied over.
     */
    public PracticeAttendance convert() {
        PracticeAttendance attendance = new PracticeAttendance();
        // The schedule id, not the series id, becomes the attendance id, so each occurrence of one
        // series gets its own attendance.
        attendance.setId(getScheduleId());
        attendance.setScheduleId(getScheduleId());
        attendance.setMainSetPractice(isMainset());
        attendance.setWorkoutId(getWorkoutId());
        attendance.setPracticeType(getTypeId());
        attendance.setDistanceType(getDistanceType());
        attendance.setStartDate(getStartDate());
        attendance.setEndDate(getEndDate());
        attendance.setDuration(getDuration());
        attendance.setGroupId(getRosterGroupId());
        attendance.setRosterGroupName(getRosterGroupName());
        attendance.setLocationId(getLocationId());
        attendance.setLocationName(getLocationName());
        // Runs after the explicit setters above, so any of the same fields it sets end with its
        // values.
        attendance.updateBasicInfo(this);
        // Carries the full-load mark across; without it the attendance keeps its own default.
        if (isFullLoad()) {
            attendance.fullLoad();
        }
        return attendance;
    }
}
