/*
 * Describes one best swim result: its date, meet, time text, course and numeric time. Helpers
 * resolve the course, tag the time with a course letter, and turn the date into a Date.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class BestTime extends ODObject {
	private static final long serialVersionUID = -5265514230469273694L;
	private String date;
    private String meetName;
	private String time;
    private Date isoDate;
    private String course;
	private int timeValue;
	@Override
	public int getId() {
		if (super.getId() == 0) {
			super.setId(Utils.getRandomInt());
		}
		return super.getId();
	}

	/**
	 * Looks up the course by its stored name through MeetUtils.
	 */
	public Course getCourse() {
        return MeetUtils.Companion.courseByName(getCourseName());
	}

	public String getCourseName() {
		return course;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}

    public String getMeetName() { return meetName; }
    public void setMeetName(String value) { this.meetName = value; }
	
	public String getTime() {
		return time;
	}

	public String getTimeWithCourse() {
	    // A time that already contains y, l or s (in any case) is returned as is; otherwise the
	    // course is appended. For example, "58.10" with course "L" gives "58.10L".
	    if (time.toLowerCase().contains("y") || time.toLowerCase().contains("l") || time.toLowerCase().contains("s")) {
	        return time;
        } else {
            return time+course;
        }
    }
	
	public void setTime(String time) {
		this.time = time;
	}

    /**
     * isoDate wins when it is set. Otherwise the date text is parsed as MM/dd/yyyy, and if that
     * throws, the current time is returned.
     */
    public Date getDateValue() {
        if (isoDate != null) {
            return isoDate;
        }
        try {
            return Utils.stringToDate(date, new String[]{"MM/dd/yyyy"});
        } catch (Exception e) {
            return Calendar.getInstance().getTime();
        }
    }

	public int getTimeValue() {
		return timeValue;
	}
	
	public void setTimeValue(int timeValue) {
		this.timeValue = timeValue;
	}
}
