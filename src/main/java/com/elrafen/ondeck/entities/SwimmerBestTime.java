/*
 * Holds one swimmer's best time for a single event and converts it into equivalent times for other
 * pool courses. Instances come from Gson data (course and full_date_format map onto fields), from
 * a BestTimeEvent or from a MEMeetEvent. convertBestTimes fills two parallel lists, one of course
 * codes and one of millisecond times, with the swum course first. The readers
 * getConvertedTimeAndCourse, getNextConvertedTimeAndCourse and getAvailableCourses format those
 * lists as "course-ms" strings or a comma-joined list of courses. convertBestTimes must run before
 * any reader: a reader called first creates empty lists, and convertBestTimes then returns without
 * filling them.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.SwimmingUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SwimmerBestTime extends ODObject {
    private static final long serialVersionUID = -4628980490101465989L;
    /**
     * Set to true only by the BestTimeEvent constructor.
     */
    private boolean isConvertBestTimeEvent = false;
    private int meetId;
    private String meetName;
    private String eventTitle;
    private int distance;
    private int stroke;
    private String bestTime;
    @SerializedName("course")
    private int courseId;
    private String date;
    @SerializedName("full_date_format")
    private Date swimDate;
    /**
     * Left null by the BestTimeEvent constructor, which is why hasSplits checks for null.
     */
    private List<SplitTime> splits;
    /**
     * Cached parsed time in milliseconds; 0 means it has not been parsed yet, or parsing gave 0.
     */
    private int bestTimeValue;
    /**
     * Parallel to convertMilliseconds: the course at index i belongs to the time at index i. Null
     * until convertBestTimes or prepateConvertData runs.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;
    private BestTimeCut madeCut;
    private BestTimeCut nextCut;

    public SwimmerBestTime() {
        setSplits(new ArrayList<SplitTime>());
    }

    /**
     * Copies only the event identity fields; splits stay null, and bestTime stays null until set.
     */
    public SwimmerBestTime(BestTimeEvent bestTimeEvent) {
        setStroke(bestTimeEvent.getStroke());
        setCourseId(bestTimeEvent.getCourseId());
        setDistance(bestTimeEvent.getDistance());
        setEventTitle(bestTimeEvent.getEventTitle());
        this.isConvertBestTimeEvent = true;
    }

    /**
     * meetName and eventTitle both take the event title, and bestTime and date start empty, so
     * getTimeInMilliseconds parses "" until a real time is set.
     */
    public SwimmerBestTime(MEMeetEvent event){
        setSplits(new ArrayList<SplitTime>());
        this.meetId=event.getMeetId();
        this.distance=event.getDistance();
        Course c= MeetUtils.Companion.courseByCode(event.getCourseCode());
        this.stroke= SwimmingUtils.Companion.getStrokeByName( event.getStroke(),false).getId();
        this.courseId=c.getId();
        this.meetName=event.getEventTitle();
        this.eventTitle=event.getEventTitle();
        this.bestTime="";
        this.date="";

    }

    public boolean isConvertBestTimeEvent() {
        return isConvertBestTimeEvent;
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public String getMeetName() {
        return meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Picks the date in order of precedence: the deserialized swimDate, then the date string
     * parsed as MM/dd/yyyy, otherwise the current time, so the result is never null from the last
     * branch.
     */
    public Date getDateValue() {
        if (this.swimDate != null) {
            return swimDate;
        } else if (!TextUtils.isEmpty(this.date)) {
            return Utils.stringToDate(this.date, new String[]{"MM/dd/yyyy"});
        }
        return Calendar.getInstance().getTime();
    }

    public boolean hasSplits() {
        return this.splits != null && this.splits.size() > 0;
    }

    public List<SplitTime> getSplits() {
        return splits;
    }

    public void setSplits(List<SplitTime> splits) {
        this.splits = splits;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public void setBestTimeValue(int bestTimeValue) {
        this.bestTimeValue = bestTimeValue;
    }

    /**
     * Parses bestTime lazily and caches it; a parse result of 0 is not cached in effect, so the
     * string is parsed again on each call.
     */
    public int getTimeInMilliseconds() {
        if (this.bestTimeValue > 0) return this.bestTimeValue;

        this.bestTimeValue = Utils.parseTimeStringToIntegerValue(this.bestTime);
        return this.bestTimeValue;
    }

    /**
     * Runs once per instance: if both lists already exist, even empty ones, it returns without
     * recomputing.
     */
    public void convertBestTimes() {
        if (convertCourses != null && convertMilliseconds != null) {
            return;
        }
        convertCourses = new ArrayList<>();
        convertMilliseconds = new ArrayList<>();

        int time = getTimeInMilliseconds();
        // A zero time leaves both lists empty, so the readers fall back to the base course with 0.
        if (time == 0) return;

        Stroke stroke = CacheDataManager.getStrokeById(getStroke());
        Course course = MeetUtils.Companion.courseById(getCourseId(), false);

        // An unknown stroke or course also leaves both lists empty.
        if (stroke == null || course == null) return;

        List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData().getConversions(getDistance(), stroke.getName(), course.getCode());
        List<String> availablePools = ApplicationDataManager.getConversionData().getAvailablePools(getDistance(), stroke.getName());

        //add current time and course
        convertMilliseconds.add(time);
        addCourseToConvertedCourses(course.getCode());

        // If the conversion data has no pools listed for this course, only the original entry is
        // kept.
        if (availablePools == null || !availablePools.contains(course.getCode())) {
            return;
        }

        // Each conversion whose source pools include this course and that names a target adds one
        // entry. Only positive results are added, so both lists grow together and stay aligned.
        for (ConversionData.Conversion conversion : conversions) {
            if (conversion.getFromPoolSize().contains(course.getCode()) && !TextUtils.isEmpty(conversion.getToPoolSize())) {
                int convertedTime = Utils.convertTime(new Utils.ConversionSourceData(time, this.distance, stroke.getName(), course.getCode(), conversion.getToPoolSize(), conversions));
                if (convertedTime > 0) {
                    convertMilliseconds.add(convertedTime);
                    addCourseToConvertedCourses(conversion.getToPoolSize());
                }
            }
        }
    }

    /**
     * Keeps the part after the last hyphen. For example "A-B" is stored as "B", while a code with
     * no hyphen is stored as it is.
     */
    private void addCourseToConvertedCourses(String courseCode) {
        String[] courseSegments = courseCode.split("-");
        if (courseSegments.length == 1) {
            convertCourses.add(courseCode);
        } else {
            convertCourses.add(courseSegments[courseSegments.length - 1]);
        }
    }

    /**
     * Returns the entry for the requested course, or the first entry, which is the swum course,
     * when the request is empty or unknown. For example, with courses [A, B] and times [60000,
     * 58000], a request for "B" gives "B-58000".
     */
    public String getConvertedTimeAndCourse(String currentBestConvertCourse) {
        prepateConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            // With no conversion data, falls back to the record's own course code with a time of
            // 0.
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }
        if (!TextUtils.isEmpty(currentBestConvertCourse) && convertCourses.indexOf(currentBestConvertCourse) >= 0) {
            return String.format("%s-%d", convertCourses.get(convertCourses.indexOf(currentBestConvertCourse)), convertMilliseconds.get(convertCourses.indexOf(currentBestConvertCourse)));
        }

        return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0));
    }

    /**
     * Creates empty lists so the readers can index them safely. Because it leaves them non-null, a
     * later convertBestTimes call returns early.
     */
    private void prepateConvertData() {
        if (this.convertCourses == null || this.convertMilliseconds == null) {
            this.convertCourses = new ArrayList<>();
            this.convertMilliseconds = new ArrayList<>();
        }
    }

    /**
     * Cycles to the entry after the current course and wraps around at the end. With courses [A,
     * B], "A" gives "B-…" and "B" gives "A-…". An unknown course returns an empty string.
     */
    public String getNextConvertedTimeAndCourse(String currentBestConvertCourse) {
        prepateConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }

        if (TextUtils.isEmpty(currentBestConvertCourse)) {
            // With no current course, returns the first entry, with a negative time shown as 0.
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0) : 0);
        }

        int index = convertCourses.indexOf(currentBestConvertCourse);
        if (index >= 0) {
            index = (index + 1) < this.convertCourses.size() ? (index + 1) : 0;
            return String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
        }

        return "";
    }

    /**
     * With no converted data, returns the record's own course code. Otherwise it comma-joins the
     * stored codes, for example "A,B".
     */
    public String getAvailableCourses() {
        prepateConvertData();
        if (this.convertCourses == null || this.convertCourses.size() == 0) {
            return MeetUtils.Companion.courseById(this.getCourseId()).getCode();
        }

        List<String> availableCourses = new ArrayList<>();
        for(String course: this.convertCourses) {
            // Entries that still contain a hyphen are left out of the joined list.
            if (!course.contains("-")){
                availableCourses.add(course);
            }
        }
        return StringUtils.join(availableCourses, ",");
    }

    public BestTimeCut getMadeCut() {
        return madeCut;
    }

    /**
     * A cut counts only when its hundredths delta is nonzero and it has a designator; hasNextCut
     * applies the same test.
     */
    public boolean hasMadeCut() {
        return this.madeCut != null && this.madeCut.getDeltaHSeconds() != 0 && !TextUtils.isEmpty(this.madeCut.getDesignator());
    }

    public BestTimeCut getNextCut() {
        return nextCut;
    }

    public boolean hasNextCut() {
        return this.nextCut != null && this.nextCut.getDeltaHSeconds() != 0 && !TextUtils.isEmpty(this.nextCut.getDesignator());
    }

    /**
     * Has only getters and no constructor arguments, so its values arrive through field-level
     * deserialization. deltaHsec is the delta in hundredths that the has-cut checks read.
     */
    public static class BestTimeCut implements Serializable {
        private String desig;
        private int deltaHsec;
        private String delta;

        public String getDelta() {
            return delta;
        }

        public String getDesignator() {
            return desig;
        }

        public int getDeltaHSeconds() {
            return this.deltaHsec;
        }
    }
}
