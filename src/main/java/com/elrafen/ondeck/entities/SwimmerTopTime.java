/*
 * Holds one swimmer's result for an event: meet, stroke, distance, course, best time in
 * milliseconds and as display text, splits, and swim and start dates. It is built either empty,
 * with the current time as both dates and a zero time, or from a meet event and race result by
 * summing the result's splits. convertBestTimes fills two parallel lists the first time it runs:
 * the source course and time at index 0, then each converted course and time. Every converted-time
 * getter builds these lists first and then reads them by index. Equality and hash use only meet id
 * and best-time value.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SwimmerTopTime extends ODObject implements IRequestStatusProvider {
    private static final long serialVersionUID = 8557590006804559024L;

    private int meetId;
    private String meetName;
    /**
     * Gson fills this from the JSON key "course"; this class has no setter for it.
     */
    @SerializedName("course")
    private int courseId;
    private int stroke;
    private int distance;
    private int finalPlace;
    private int finalPoints;

    private int bestTimeValue;//milliseconds
    /**
     * Display form of bestTimeValue; the constructors set both together.
     */
    private String bestTime;

    private List<SplitTime> splits;

    private boolean isRelay;
    private String full_date_format;
    private String full_start_date_format;
    private boolean isFinal;


    /**
     * Both lists stay null until convertBestTimes runs, and entry i of one matches entry i of the
     * other. Later changes to stroke, course, distance or time do not rebuild them.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;

    public SwimmerTopTime() {
        setSplits(new ArrayList<>());
        // Both dates use the same pattern that getSwimDateValue and getStartDateValue parse back.
        setStartDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setSwimDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setBestTime(UIHelper.getRaceLapTimeString(0));
    }

    /**
     * Assigns a random id on the first read while the id is 0, and keeps it for later reads.
     */
    public int getId() {
        if (super.getId() == 0) {
            setId(Utils.getRandomInt());
        }
        return super.getId();
    }

    /**
     * Each split becomes a SplitTime holding its own value and the running total as its lap time,
     * so splits 30000 and 31000 give lap values 30000 and 61000 and a best time of 61000. Every
     * SplitTime gets the event's full distance. Meet id, stroke, distance and course are left at
     * 0.
     */
    public SwimmerTopTime(MEMeetEvent mmEvent, RaceResult result) {
        splits = new ArrayList<>();
        int swimTimeTotal = 0;
        for (int i = 0; i < result.getSplits().size(); i++) {
            SplitTime splitTime = new SplitTime();
            splitTime.setDistance(mmEvent.getDistance());
            splitTime.setSplitTimeValue(result.getSplits().get(i));
            swimTimeTotal += result.getSplits().get(i);
            splitTime.setLapTimeValue(swimTimeTotal);
            splits.add(splitTime);
        }
        // One Calendar is used, so the start date and swim date are identical.
        Calendar c = Calendar.getInstance();
        setStartDate(DateFormatUtils.Companion.dateToStringWithoutRegion(c.getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setSwimDate(DateFormatUtils.Companion.dateToStringWithoutRegion(c.getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setBestTime(UIHelper.getRaceLapTimeString(swimTimeTotal));
        setBestTimeValue(swimTimeTotal);
        setRelay(mmEvent.isRelayEvent());
    }

    public boolean isRelay() {
        return isRelay;
    }

    public void setRelay(boolean relay) {
        isRelay = relay;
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

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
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
     * Falls back to the current time when no swim date string is stored.
     */
    public Date getSwimDateValue() {
        if (!TextUtils.isEmpty(full_date_format)) {
            return Utils.stringISOToDate(full_date_format, "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        return Calendar.getInstance().getTime();
    }

    public String getSwimDate() {
        return full_date_format;
    }

    public void setSwimDate(String swimDate) {
        this.full_date_format = swimDate;
    }

    /**
     * Same fallback as getSwimDateValue, applied to the start date.
     */
    public Date getStartDateValue() {
        if (!TextUtils.isEmpty(full_start_date_format)) {
            return Utils.stringISOToDate(full_start_date_format, "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        return Calendar.getInstance().getTime();
    }

    public String getStartDate() {
        return full_start_date_format;
    }

    public void setStartDate(String startDate) {
        this.full_start_date_format = startDate;
    }

    public int getFinalPlace() {
        return finalPlace;
    }

    public void setFinalPlace(int finalPlace) {
        this.finalPlace = finalPlace;
    }

    public int getFinalPoints() {
        return finalPoints;
    }

    public void setFinalPoints(int finalPoints) {
        this.finalPoints = finalPoints;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public void setBestTimeValue(int bestTimeValue) {
        this.bestTimeValue = bestTimeValue;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    /**
     * Returns the best time in milliseconds unchanged; convertBestTimes uses it as the source
     * time.
     */
    public int getTimeInPercentages() {
        return getBestTimeValue();
    }

    /**
     * This runs at most once per instance: once both lists exist, it returns. A getter below that
     * runs first runs it.
     */
    public void convertBestTimes() {
        // The lists are created before any early return. A time of 0 or a failed lookup therefore
        // leaves them empty, and no later call retries.
        if (convertCourses == null || convertMilliseconds == null) {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();
        } else {
            return;
        }

        int sourceTimeMilliseconds = getTimeInPercentages();
        if (sourceTimeMilliseconds == 0) {
            return;
        }

        Stroke sourceStroke = CacheDataManager.getStrokeById(getStroke());
        Course sourceCourse = MeetUtils.Companion.courseById(getCourseId(), false);
        // An unknown stroke or course id leaves both lists empty.
        if (sourceStroke == null || sourceCourse == null) return;

        List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData().getConversions(getDistance(), sourceStroke.getName(), sourceCourse.getCode());
        List<String> poolCourses = ApplicationDataManager.getConversionData().getAvailablePools(getDistance(), sourceStroke.getName());
        // From here on, index 0 always holds the source course and time, so converted entries
        // start at index 1.
        convertMilliseconds.add(sourceTimeMilliseconds);
        convertCourses.add(sourceCourse.getCode());
        // Conversions are tried only when the source course is one of the pools listed for this
        // distance and stroke.
        if (poolCourses != null && poolCourses.contains(sourceCourse.getCode())) {
            for (ConversionData.Conversion conversion : conversions) {
                // contains is a substring test on the from-pool text. Entries with an empty target
                // are skipped.
                if (conversion.getFromPoolSize().contains(sourceCourse.getCode())
                        && !TextUtils.isEmpty(conversion.getToPoolSize())) {
                    Utils.ConversionSourceData data = new Utils.ConversionSourceData(sourceTimeMilliseconds, distance, sourceStroke.getName(), sourceCourse.getCode(),
                            conversion.getToPoolSize(), conversions
                    );
                    int convertTimeValue = Utils.convertTime(data);
                    // A course is added only when its time is positive, which keeps the two lists
                    // the same length.
                    if (convertTimeValue > 0) {
                        convertMilliseconds.add(convertTimeValue);
                        // A target with a dash stores only its second part, so "A-B" stores "B"; a
                        // target without a dash is stored whole.
                        String[] targets = conversion.getToPoolSize().split("-");
                        if (targets.length == 1) {
                            convertCourses.add(targets[0]);
                        } else {
                            convertCourses.add(targets[1]);
                        }
                    }

                }
            }
        }
    }


    // this method can be used to get a selected converted time or the first one
    public String getConvertedTime(String selectedCourse) {
        // This runs convertBestTimes first, so with nothing to convert it returns "".
        // An unknown or empty course gives the first time.
        convertBestTimes();
        int index = 0;
        if (convertCourses.size() == 0) return "";
        if (!TextUtils.isEmpty(selectedCourse)) {
            int foundIndex = convertCourses.indexOf(selectedCourse);
            if (foundIndex >= 0) {
                index = foundIndex;
            }
        }
        return UIHelper.getTimeMillisecondsStringValue(convertMilliseconds.get(index));
    }

    /**
     * Returns the time for the course after selectedCourse and wraps to index 0 after the last
     * one. For courses [A,B,C], selecting C gives A's time. An empty selection gives the first
     * time, and an unknown course gives "".
     */
    public String getNextConvertedTime(String selectedCourse) {
        prepareConvertData();
        int index = 0;
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            // With no conversions, this returns the source course code followed by "-0" instead of
            // a time.
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }

        if (TextUtils.isEmpty(selectedCourse)) {
            return UIHelper.getTimeMillisecondsStringValue(convertMilliseconds.get(0));
        }
        //select the next course
        int foundIndex = convertCourses.indexOf(selectedCourse);
        if (foundIndex >= 0) {
            foundIndex++;
            index = foundIndex < convertCourses.size() ? foundIndex : index;
        } else {
            return "";
        }

        return UIHelper.getTimeMillisecondsStringValue(convertMilliseconds.get(index));
    }


    // this method can be used to get a selected converted time or the first one
    public String getConvertedTimeAndCourse(String selectedCourse) {
        // Returns "code-milliseconds", for example "B-61000". An empty or unknown selection falls
        // back to index 0.
        prepareConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }
        if (!TextUtils.isEmpty(selectedCourse)) {
            int foundIndex = convertCourses.indexOf(selectedCourse);
            if (foundIndex >= 0) {
                return String.format("%s-%d", convertCourses.get(foundIndex), convertMilliseconds.get(foundIndex));
            } else {
                return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0));
            }
        } else {
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0));
        }

    }

    /**
     * Skips the build when both lists already exist; convertBestTimes makes the same check itself.
     */
    private void prepareConvertData() {
        if (convertCourses != null && convertMilliseconds != null) {
            return;
        }
        convertBestTimes();
    }


    /**
     * Like getNextConvertedTime, but returns "code-milliseconds". For courses [A,B], selecting B
     * gives A's entry, an unknown course gives "", and an empty selection gives the first entry.
     */
    public String getNextConvertedTimeAndCourse(String selectedCourse) {
        prepareConvertData();
        int index = 0;
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }

        if (!TextUtils.isEmpty(selectedCourse)) {
            int foundIndex = convertCourses.indexOf(selectedCourse);
            if (foundIndex >= 0) {
                foundIndex++;
                index = foundIndex < convertCourses.size() ? foundIndex : 0;
                return String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
            } else {
                return "";
            }
        } else {
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0) : index);
        }
    }

    /**
     * Joins the stored course codes that contain no dash with commas, for example "A,B". With no
     * entries, it returns the source course code alone.
     */
    public String getAvailableCourses() {
        prepareConvertData();
        if (convertCourses == null || convertCourses.size() == 0)
            return MeetUtils.Companion.courseById(getCourseId()).getCode();

        List<String> availableCourses = new ArrayList<>();
        for (String course : convertCourses) {
            if (!course.contains("-")) {
                availableCourses.add(course);
            }
        }

        return StringUtils.join(availableCourses, ",");
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    /**
     * Two top times are equal when their meet id and best-time value match; stroke, distance and
     * course are ignored. Other object types are compared by the parent.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SwimmerTopTime) {
            return getMeetId() == ((SwimmerTopTime) o).getMeetId() && getBestTimeValue() == ((SwimmerTopTime) o).getBestTimeValue();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; meet 2 with time 61000 hashes to 61062.
        return 31 * getMeetId() + getBestTimeValue();
    }
}
