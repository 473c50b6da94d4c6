/*
 * Holds a swimmer's identity and one best time read from JSON, and converts that time into other
 * pool courses. convertBestTimes fills two parallel lists, courses and milliseconds, whose first
 * entry (when present) is the original result. The getters then format entries as
 * "course-milliseconds", pick one by course, step to the next one, or list the courses. Both lists
 * are built at most once, so convertBestTimes must run before any getter; otherwise the getters
 * install empty lists that are never filled. The class also copies its identity fields into a
 * MeetSwimmerCount.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BestTimeSwimmer extends ODObject {
	private static final long serialVersionUID = -7358709755792823575L;
	private String firstName;
	private String lastName;
	private String dob;
	private int genderId;
	private String sexCode;
	private String swimmerOrgId;
	private int memberId;
	private int status;
	private boolean isUSAReg;

	@SerializedName(value = "competitiveCategory")
	private Integer competitiveCategory;

    public boolean isUSAReg() {
        return isUSAReg;
    }

    private int locationId;

	private Member member;

	private String midName;
	private String preferredName;
	private int rosterGroupId;
	/**
	 * The best time is read from the JSON key "bestTime".
	 */
	@SerializedName(value = "bestTime")
	private AthleteBestTime swimmerBestTime;
    /**
     * Starts empty; hasSplits also accepts null, because deserialization can replace this field.
     */
    private List<SplitTime> splits = new ArrayList<>();

    /**
     * These are parallel lists: position i of convertCourses names the course for the time at
     * position i of convertMilliseconds. Both stay null until convertBestTimes or
     * prepareConvertData creates them.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;

    public String getPreferredName() {
        return preferredName;
    }

    public String getMidName() {
        return midName;
    }

    public String getDob() {
        return dob;
    }
    public int getStatus() {
        return status;
    }
    public AthleteBestTime getSwimmerBestTime() {
        return swimmerBestTime;
    }

    public List<SplitTime> getSplits() {
        return splits;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSexCode() {
        return sexCode;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public int getGenderId() {
        return genderId;
    }

	public int getLocationId() { return locationId; }
	/**
	 * The swimmer's id is its member id.
	 */
	@Override public int getId() {
		return memberId;
	}
	public int getMemberId() {
		return memberId;
	}
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    private Member getMember() {
        if(member == null || member.isEmptyInfo()) {
            member = createMemberFromSwimmer();
            member.setFirstName(firstName);
            member.setLastName(lastName);
        }
        return member;
    }
    private Member createMemberFromSwimmer(){
        Member member = new Member();
        member.setFirstName(firstName);
        member.setLastName(lastName);
        member.setPreferredName(preferredName);
        member.setSexCode(sexCode);
        member.setId(memberId);
        member.setSwimmerOrgId(swimmerOrgId);
        member.setStatus(status);
        member.setLocationID(locationId);
        member.setRosterGroupID(rosterGroupId);
		member.setCompetitiveCategory(competitiveCategory);

        UserDataManager.getMemberDetail(member,null,null);
        return member;
    }

	public MeetSwimmerCount toBestTimeSwimmerCount(){
		MeetSwimmerCount swimmerCount = new MeetSwimmerCount();
		// The date of birth is set only when dob is non-empty. It is parsed either as a full
		// timestamp with milliseconds and zone or as a plain yyyy-MM-dd date.
		if (!TextUtils.isEmpty(dob))
			swimmerCount.setDateOfBirth(Utils.stringToDate(dob, new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"}));
		swimmerCount.setFirstName(firstName);
		swimmerCount.setGenderId(genderId);
		swimmerCount.setLastName(lastName);
		swimmerCount.setLocationId(locationId);
		swimmerCount.setMemberStatus(status);
		swimmerCount.setRosterGroupId(rosterGroupId);
		swimmerCount.setSexCode(sexCode);
		swimmerCount.setSwimmerOrgId(swimmerOrgId);
        swimmerCount.setUSAReg(isUSAReg);
		return swimmerCount;
	}

	/**
	 * Uses the same two patterns as toBestTimeSwimmerCount, but without the empty check.
	 */
	public Date getBirthday() {
		return Utils.stringToDate(dob,new String[]{ "yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd"});
    }

    public boolean hasSplits() {
        return splits != null && splits.size() > 0;
    }

    public void convertBestTimes(int convertVersion) {
        // Once both lists exist, nothing is recomputed, even if an earlier early return left them
        // empty.
        if (this.convertCourses != null && this.convertMilliseconds != null) {
            return;
        }

        // The lists are created before the checks below, so every early return leaves them empty
        // but non-null.
        convertCourses = new ArrayList<>();
        convertMilliseconds = new ArrayList<>();
        int refTime = swimmerBestTime.getBestTimeValue();
        // A best time of 0 yields no entries at all.
        if (refTime == 0) {
            return;
        }
        Stroke stroke = CacheDataManager.getStrokeById(swimmerBestTime.getStroke());
        Course course = MeetUtils.Companion.courseById(swimmerBestTime.getCourseId());
        if (stroke == null || course == null) {
            return;
        }
        List<ConversionData.Conversion> convertRanges = ApplicationDataManager.getConversionData().getConversions(convertVersion, stroke.getName(), course.getCode());
        List<String> availablePools = ApplicationDataManager.getConversionData().getAvailablePools(convertVersion, stroke.getName());

        // add the init time to convert times
        this.convertMilliseconds.add(refTime);
        // The reference time and its course are added together, so index 0 holds the original
        // result and the two lists stay the same length.
        this.addCourseToConvertedCourses(course.getCode());
        // When the source course is not among the pools listed for this stroke, only the original
        // entry remains.
        if (availablePools == null || !availablePools.contains(course.getCode())) {
            return;
        }

        // check and apply all possible conversions
        for (ConversionData.Conversion fRange: convertRanges) {
            // Skips ranges that do not start from this course or that have no target course.
            if (!fRange.getFromPoolSize().contains(course.getCode()) || TextUtils.isEmpty(fRange.getToPoolSize())) {
                continue;
            }
            int outputTime = Utils.convertTime(new Utils.ConversionSourceData(refTime, convertVersion, stroke.getName(), course.getCode(), fRange.getToPoolSize(), convertRanges));

            // Only positive results are kept, and each one is added together with its target
            // course so the two lists stay in step.
            if (outputTime > 0) {
                this.convertMilliseconds.add(outputTime);
                this.addCourseToConvertedCourses(fRange.getToPoolSize());
            }
        }
    }

    private void addCourseToConvertedCourses(String courseCode) {
        // Keeps the last hyphen-separated part of a code, so "A-B" becomes "B"; a code without a
        // hyphen is stored whole.
        String[] courses = courseCode.split("-");
        if (courses.length == 1) {
            this.convertCourses.add(courseCode);
        } else {
            this.convertCourses.add(courses[courses.length-1]);

        }
    }

    /**
     * Returns "course-milliseconds". With courses [Y, L] and times [60000, 66000], passing "L"
     * gives "L-66000", while an empty or unknown course gives the first entry, "Y-60000". With no
     * entries, it returns the best time's own course code with 0.
     */
    public String getConvertedTimeAndCourse(String selectedCourse) {
        this.prepareConvertData();

        if (this.convertCourses.size() == 0 || this.convertMilliseconds.size() == 0) {
            Course refCourse = MeetUtils.Companion.courseById(swimmerBestTime.getCourseId());
            return String.format("%s-%d", refCourse.getCode(), 0);
        }

        if (TextUtils.isEmpty(selectedCourse) || this.convertCourses.indexOf(selectedCourse) < 0) {
            return String.format("%s-%d", this.convertCourses.get(0), this.convertMilliseconds.get(0));
        } else {
            int index = this.convertCourses.indexOf(selectedCourse);
            return String.format("%s-%d", this.convertCourses.get(index), this.convertMilliseconds.get(index));
        }

    }

    /**
     * Creates empty lists only when they are missing, so the getters never read a null list.
     */
    private void prepareConvertData() {
        if (this.convertCourses != null && this.convertMilliseconds != null) {
            return;
        }

        this.convertCourses = new ArrayList<>();
        this.convertMilliseconds = new ArrayList<>();
    }

    /**
     * Steps to the entry after currentCourse and wraps around: with [Y, L, S], "L" gives S and "S"
     * gives Y again. An empty course returns the first entry, with a negative time shown as 0. A
     * course not in the list returns "".
     */
    public String getNextConvertedTimeAndCourse(String currentCourse) {
        this.prepareConvertData();

        if (this.convertCourses.size() == 0 || this.convertMilliseconds.size() == 0) {
            Course refCourse = MeetUtils.Companion.courseById(swimmerBestTime.getCourseId());
            return String.format("%s-%d", refCourse.getCode(), 0);
        }

        if (TextUtils.isEmpty(currentCourse)) {
            String course = this.convertCourses.get(0);
            int time = this.convertMilliseconds.get(0) > 0 ? this.convertMilliseconds.get(0) : 0;
            return String.format("%s-%d", course, time);
        } else {
            int index = this.convertCourses.indexOf(currentCourse);
            if (index < 0) {
                return "";
            }

            index = index + 1 < this.convertCourses.size() ? index + 1 : 0;
            return String.format("%s-%d", this.convertCourses.get(index), this.convertMilliseconds.get(index));
        }
    }

	/**
	 * Joins the course codes that contain no hyphen with commas, so [Y, L] gives "Y,L". With no
	 * entries, it returns the best time's own course code.
	 */
	public String getAvailableCourses() {
        this.prepareConvertData();

	    if (this.convertCourses == null || this.convertCourses.size() == 0) {
	        Course refCourse = MeetUtils.Companion.courseById(swimmerBestTime.getCourseId());
	        return refCourse.getCode();
        }

        List<String> availableCourses = new ArrayList<>();
	    for (String course: this.convertCourses) {
	        if (!course.contains("-")) {
	            availableCourses.add(course);
            }
        }

        return StringUtils.join(availableCourses, ",");
    }

	@FilterHelper(filterClass = FilterOption.class)
	public Integer getCompetitiveCategory() { return competitiveCategory; }
}
