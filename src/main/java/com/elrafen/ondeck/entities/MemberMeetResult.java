/*
 * Holds one member's meet result, parsed from JSON, and converts its time to other pool courses on
 * demand. convertBestTimes() fills two parallel lists, course codes and milliseconds, once per
 * object: the result's own course comes first, then one entry for each usable conversion.
 * getConvertedTimeAndCourse(), getNextConvertedTimeAndCourse() and getAvailableCourses() call
 * prepareConvertData() first, so the lists exist before they are read, and they format entries as
 * "CODE-milliseconds". Stroke ids, courses and conversion tables come from CacheDataManager,
 * MeetUtils and ApplicationDataManager. Equality compares meet id, event number, course, stroke,
 * distance and time.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MemberMeetResult extends ODObject {
    private static final long serialVersionUID = -4628980490101465989L;

    /**
     * Starts as a random int from the constructor until a real meet id is set or parsed.
     */
    private int meetId;
    private String meetName;
    private String meetStartDate;
    private String meetEndDate;
    private String eventTitle;
    private String eventNumber;
    private String eventStartDate;
    /**
     * Course name as read from the JSON key "course"; resolved to a Course through
     * MeetUtils.courseByName().
     */
    @SerializedName("course")
    private String courseName;
    private int bestTime;
    private int distance;
    private String stroke;
    private String finalTime;
    /**
     * Result time in milliseconds; it is the source of every converted time and takes part in
     * equals() and hashCode().
     */
    private int finalTimeValue;
    private int finalRank;
    private int prelimRank;
    private double points;
    private int finalPoints;
    private List<SplitTime> splits;
    private String strokeName;
    /**
     * Together with convertMilliseconds, a pair of parallel lists with entry i of one matching
     * entry i of the other; both stay null until convertBestTimes() runs and are never rebuilt
     * after that.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;

    /**
     * Gives a fresh result a random meet id, an empty split list and the current moment as its
     * start date.
     */
    public MemberMeetResult() {
        setMeetId(Utils.getRandomInt());
        setSplits(new ArrayList<>());
        setStartDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public String getMeetName() {
        return meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public int getBestTime() {
        return bestTime;
    }

    public void setBestTime(int bestTime) {
        this.bestTime = bestTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<SplitTime> getSplits() {
        return splits;
    }

    public void setSplits(List<SplitTime> splits) {
        this.splits = splits;
    }

    /**
     * Parses the meet start date with the "yyyy-MM-dd" pattern; an empty or null value gives the
     * current time instead.
     */
    public Date getStartDateValue() {
        if(!TextUtils.isEmpty(meetStartDate))
            return Utils.stringToDate(meetStartDate,
                    new String[] {"yyyy-MM-dd"});
        return Calendar.getInstance().getTime();
    }

    public String getStartDate() { return meetStartDate; }
    public void setStartDate(String startDate) {
        this.meetStartDate = startDate;
    }

    public int getFinalRank() {
        // Values above 1000 are integer-divided by 1000, so a stored 3005 reads as 3.
        return finalRank > 1000 ? finalRank / 1000 : finalRank;
    }

    public void setFinalRank(int finalRank) {
        this.finalRank = finalRank;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public int getPrelimRank() {
        return prelimRank;
    }

    public void setPrelimRank(int prelimRank) {
        this.prelimRank = prelimRank;
    }

    public int getRank() {
        // Reads the raw finalRank field, not getFinalRank(), and falls back to prelimRank when
        // finalRank is zero or negative.
        return finalRank > 0 ? finalRank : prelimRank;
    }

    public int getTimeInMilliseconds() {
        return finalTimeValue;
    }

    /**
     * Runs only while either list is null; both are created before any early return, so a result
     * that cannot be converted keeps empty or partly filled lists and is never tried again.
     */
    public void convertBestTimes() {
        if (convertCourses == null || convertMilliseconds == null) {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();

            int resultMilliseconds = getTimeInMilliseconds();
            // A zero time leaves both lists empty.
            if (resultMilliseconds == 0) return;

            // The stroke string is parsed as an integer id, so a non-numeric value throws
            // NumberFormatException.
            Stroke stroke = CacheDataManager.getMeetResultsStrokeById(Integer.parseInt(this.stroke));
            Course course = MeetUtils.Companion.courseByName(courseName);

            // An unknown stroke or course also leaves both lists empty.
            if (stroke == null || course == null) return;
            List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData().getConversions(getDistance(), stroke.getName(), course.getCode());
            List<String> availablePools = ApplicationDataManager.getConversionData().getAvailablePools(getDistance(), stroke.getName());

            // The own course and time go in first, so index 0 holds the unconverted result
            // whenever the lists are non-empty.
            convertMilliseconds.add(resultMilliseconds);
            convertCourses.add(course.getCode());

            // When the own course is not among the available pools for this distance and stroke,
            // only the own entry is kept.
            if (availablePools == null || !availablePools.contains(course.getCode())) return;

            // Only conversions from this course with a non-empty target are used, and only
            // positive converted times are added.
            for (ConversionData.Conversion conversion : conversions)
                if (conversion.getFromPoolSize().contains(course.getCode()) && !TextUtils.isEmpty(conversion.getToPoolSize())) {
                    int time = Utils.convertTime(new Utils.ConversionSourceData(resultMilliseconds, distance, stroke.getName(), course.getCode(), conversion.getToPoolSize(), conversions));
                    if (time > 0) {
                        convertMilliseconds.add(time);
                        // Keeps the part after the first dash, so a target of "A-B" adds "B",
                        // while a target without a dash is added whole.
                        String[] toCodes = conversion.getToPoolSize().split("-");
                        if (toCodes.length == 1)
                            convertCourses.add(toCodes[0]);
                        else
                            convertCourses.add(toCodes[1]);
                    }
                }
        }
    }

    /**
     * Runs convertBestTimes() when it has not run yet, so the lists are non-null.
     */
    private void prepareConvertData() {
        if (convertCourses == null || convertMilliseconds == null) {
            convertBestTimes();
        }
    }

    /** "CODE-0" for this result's own course, or "-0" when its course name is unknown. */
    private String ownCourseWithNoTime() {
        Course course = MeetUtils.Companion.courseByName(courseName);
        return String.format("%s-%d", course != null ? course.getCode() : "", 0);
    }

    /**
     * Returns the entry for courseCode when the lists contain it, otherwise the entry for the
     * result's own course; times not above zero print as 0.
     */
    public String getConvertedTimeAndCourse(String courseCode) {
        prepareConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0)
            return ownCourseWithNoTime();
        int i;
        if (!TextUtils.isEmpty(courseCode) && convertCourses.indexOf(courseCode) >= 0) {
            i = convertCourses.indexOf(courseCode);
            return String.format("%s-%d", convertCourses.get(i), convertMilliseconds.get(i) > 0 ? convertMilliseconds.get(i) : 0);
        } else {
            int defaultTimeIndex = getDefaultConvertedTimeIndex();
            return String.format("%s-%d", convertCourses.get(defaultTimeIndex), convertMilliseconds.get(defaultTimeIndex) > 0 ? convertMilliseconds.get(defaultTimeIndex) : 0);
        }
    }

    /**
     * Finds the entry whose code matches the own course ignoring case, and falls back to index 0
     * when courseName is empty or no entry matches.
     */
    private int getDefaultConvertedTimeIndex() {
        if (!TextUtils.isEmpty(courseName)) {
            String defaultCourseCode = MeetUtils.Companion.courseByName(courseName).getCode();
            for (int i = 0; i < convertCourses.size(); i++) {
                if (convertCourses.get(i).equalsIgnoreCase(defaultCourseCode))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Steps to the entry after courseCode and wraps at the end: with courses A, B, C, passing "C"
     * moves the index from 2 to 3, which wraps to 0 and gives A's entry.
     */
    public String getNextConvertedTimeAndCourse(String courseCode) {
        prepareConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0)
            return ownCourseWithNoTime();
        int i;
        // An empty code starts the cycle at the first entry, which is the own course.
        if (TextUtils.isEmpty(courseCode)) {
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0) : 0);
        } else {
            i = convertCourses.indexOf(courseCode);
            if (i >= 0) {
                i++;
                if (i >= convertCourses.size())
                    i = 0;
                return String.format("%s-%d", convertCourses.get(i), convertMilliseconds.get(i) > 0 ? convertMilliseconds.get(i) : 0);
            }
        }
        // A code that is not in the lists gives an empty string.
        return "";
    }

    /**
     * String fields are compared ignoring case, with nulls handled by StringUtils; objects of
     * other types are passed to the superclass.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MemberMeetResult) {
            return meetId == ((MemberMeetResult) obj).getMeetId()
                    && StringUtils.equalsIgnoreCase(eventNumber, ((MemberMeetResult) obj).getEventNumber())
                    && StringUtils.equalsIgnoreCase(courseName, ((MemberMeetResult) obj).getCourseName())
                    && StringUtils.equalsIgnoreCase(stroke, ((MemberMeetResult) obj).getStroke())
                    && distance == ((MemberMeetResult) obj).getDistance()
                    && finalTimeValue == ((MemberMeetResult) obj).getFinalTimeValue();
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals(), with case-folded hashes for the strings, so
        // results that are equal also hash the same.
        int hash = meetId;
        hash = 31 * hash + caseInsensitiveHash(eventNumber);
        hash = 31 * hash + caseInsensitiveHash(courseName);
        hash = 31 * hash + caseInsensitiveHash(stroke);
        hash = 31 * hash + distance;
        hash = 31 * hash + finalTimeValue;
        return hash;
    }

    /**
     * A null string hashes to 0; each character is folded through upper then lower case to agree
     * with equalsIgnoreCase.
     */
    private static int caseInsensitiveHash(String value) {
        if (value == null) return 0;
        int hash = 0;
        for (int i = 0; i < value.length(); i++)
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        return hash;
    }

    public int getFinalPoints() {
        return finalPoints;
    }

    public void setFinalPoints(int finalPoints) {
        this.finalPoints = finalPoints;
    }

    public int getFinalTimeValue() {
        return finalTimeValue;
    }

    public void setFinalTimeValue(int finalTimeValue) {
        this.finalTimeValue = finalTimeValue;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public Date getEventStartDateValue() {
        if(!TextUtils.isEmpty(eventStartDate))
            return Utils.stringToDate(eventStartDate,
                    new String[]{"yyyy-MM-dd"});
        return Calendar.getInstance().getTime();
    }

    public String getEventStartDate() {return eventStartDate;}
    public void setEventStartDate(String startDate) {
        this.eventStartDate = startDate;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getFinalTime() {
        return finalTime;
    }

    public void setFinalTime(String finalTime) {
        this.finalTime = finalTime;
    }

    public String getMeetEndDate() {
        return meetEndDate;
    }

    public void setMeetEndDate(String meetEndDate) {
        this.meetEndDate = meetEndDate;
    }

    public String getMeetStartDate() {
        return meetStartDate;
    }

    public void setMeetStartDate(String meetStartDate) {
        this.meetStartDate = meetStartDate;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    /**
     * Replaces a null or empty name with "" and stores it, so callers always get a non-null
     * string.
     */
    public String getStrokeName() {
        if(TextUtils.isEmpty(this.strokeName))
            this.strokeName = "";
        return strokeName;
    }

    public void setStrokeName(String strokeName) {
        this.strokeName = strokeName;
    }

    /**
     * With no converted entries, returns the course's full name, or "" when the course is unknown;
     * otherwise joins the codes without a dash using commas.
     */
    public String getAvailableCourses() {
        prepareConvertData();
        if (convertCourses.size() == 0) {
            Course course = MeetUtils.Companion.courseByName(courseName);
            return course != null ? course.getName() : "";
        }
        List<String> availablePoolCodes = new ArrayList<>();
        for (String convertCode : convertCourses) {
            if (!convertCode.contains("-"))
                availablePoolCodes.add(convertCode);
        }
        return StringUtils.join(availablePoolCodes, ",");
    }
}
