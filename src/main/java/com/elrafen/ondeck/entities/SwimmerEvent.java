/*
 * Holds one swimmer's entry into one meet event. Most server values stay as raw strings and ints
 * and are translated when read. Approval status text maps to and from a status enum, entry-time
 * codes become display labels, and gender codes become short or long names. The entry time value
 * falls back to the parsed best time. The qualification check picks per-course limits through the
 * entry time course id. Identity comes from getId, which stores a random id on first read when
 * none is set, and equals relies on that id.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SwimmerEvent extends ODObject {

	private static final long serialVersionUID = 5984046190601750633L;
	private int eventNo;
	private String gender;
	private String eventNumber;
	/**
	 * Raw entry time text. It may hold a result code such as NT or DQ, which getEntryTime turns
	 * into a label.
	 */
	private String entryTime;
	/**
	 * Text form of the best time. getEntryTimeValue parses it when entryTimeValue is not positive.
	 */
	private String bestTime;
	private int entryTimeCourseId;
	private String eventTitle;
	private String daySession;
	/**
	 * Free text compared case-insensitively. Empty means opted in and not committed to a session.
	 */
	private String approvalStatus;

	/**
	 * Qualifying times per course as display text. The int fields further down hold the values
	 * that isEntryTimeQualificationMet compares.
	 */
	private String qualTimeSCM;
	private String qualTimeLCM;
	private String qualTimesSCY;

	private List<SplitTime> entryTimeSplits;
	private boolean isHandEntered;
	private boolean isOptedIn;
	private boolean isRequested;
	private boolean isSwimUp;
	private boolean isRelay;
	private String round;
	private int session; // specify to which session, 1, 2, 3, etc. this event is belongs to.
	private int day;
	private String ageGroup;
	private boolean isIndividual;
	/**
	 * Bit set shared by isBonus at position 2 and isExhibition at position 4, so setOptions
	 * replaces both flags at once.
	 */
	private int options;
	private boolean isMeetEventOut;
	private int distance;
	private String stroke;
	private int dayOfWeek;
	/**
	 * Zero or less counts as unset, and getEntryTimeValue then fills it from bestTime.
	 */
	private int entryTimeValue;
	/**
	 * Upper limits per course. A value of zero removes the upper bound in
	 * isEntryTimeQualificationMet.
	 */
	private int qualTimesValueSCY;
	private int qualTimeValueLCM;
	private int qualTimeValueSCM;
	/**
	 * Lower bounds per course. A time must be strictly greater than these, so the default of zero
	 * rejects a time of zero.
	 */
	private int slowerTimesValueSCY;
	private int slowerTimeValueLCM;
	private int slowerTimeValueSCM;
	private int qualifyingAge;
	private int hostChargeValue;
	private String hostCharge;
	private int teamChargeValue;
	private String teamCharge;
	private String eventSexCode;
	/**
	 * Gson maps the JSON key without the is prefix onto this field.
	 */
	@SerializedName("meetsQualifyingTimeRestrictions")
	private boolean isMeetsQualifyingTimeRestrictions;

	/**
	 * Starts with an empty split list and round "prelim", so getEntryTimeSplits and getRound
	 * return non-null values until a setter replaces them.
	 */
	public SwimmerEvent() {
		setEntryTimeSplits(new ArrayList<>());
		setRound("prelim");
	}

	@Override
	public int getId() {
		// Zero or negative means unassigned. A random id is stored once, so later calls and equals
		// see the same value.
		if(super.getId() <= 0) {
			setId(Utils.getRandomInt());
		}
		return super.getId();
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getQualifyingAge() {
		return qualifyingAge;
	}

	public void setQualifyingAge(int qualifyingAge) {
		this.qualifyingAge = qualifyingAge;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	/**
	 * Matching ignores case: "pending", "approved", and "unapproved" or "rejected" give their
	 * statuses. Null, empty or any other text gives OPTED_IN, so "Withdrawn" becomes OPTED_IN.
	 */
	public static Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue(String _approvalStatus) {
		if(TextUtils.isEmpty(_approvalStatus)) {
			return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
		} else if(_approvalStatus.equalsIgnoreCase("pending")) {
			return Constants.EVENT_OF_SWIMMER_STATUS.PENDING;
		} else if(_approvalStatus.equalsIgnoreCase("approved")) {
			return Constants.EVENT_OF_SWIMMER_STATUS.APPROVED;
		} else if(_approvalStatus.equalsIgnoreCase("unapproved")
			|| _approvalStatus.equalsIgnoreCase("rejected")) {
			return Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED;
		}

		return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
	}

	public Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue() {
		return getApprovalStatusValue(approvalStatus);
	}

	/**
	 * UNAPPROVED is stored as "Rejected". Any other status, OPTED_IN included, is stored as empty
	 * text, which getApprovalStatusValue reads back as OPTED_IN.
	 */
	public void setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS approvalStatus) {
		switch (approvalStatus) {
			case APPROVED:
				setApprovalStatus("Approved");
				break;
			case UNAPPROVED:
				setApprovalStatus("Rejected");
				break;
			case PENDING:
				setApprovalStatus("Pending");
				break;
			default:
				setApprovalStatus("");
				break;
		}
	}

	public String getApprovalStatus() {
		// A null status is stored back as empty text in the field itself, so later reads see empty
		// text rather than null.
		if(TextUtils.isEmpty(approvalStatus)) {
			approvalStatus = "";
		}
		return approvalStatus;
	}

	public boolean isPending() {
		return !TextUtils.isEmpty(approvalStatus) && approvalStatus.equalsIgnoreCase("pending");
	}

	public boolean isApproved() {
		return !TextUtils.isEmpty(approvalStatus) && approvalStatus.equalsIgnoreCase("approved");
	}

	public boolean isUnApproved() {
		return !TextUtils.isEmpty(approvalStatus)
			&& (approvalStatus.equalsIgnoreCase("unapproved") || approvalStatus.equalsIgnoreCase("rejected"));
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getDaySession() {
		if(TextUtils.isEmpty(daySession)) {
			return "";
		}
		return daySession;
	}

	public void setDaySession(String daySession) {
		this.daySession = daySession;
	}

	public String getEntryTime() {
		if(TextUtils.isEmpty(entryTime)) {
			entryTime = "";
		}
		// Codes match case-sensitively, so "nt" is returned unchanged. A null field is first
		// stored as empty text.
		if(entryTime.equals("NT")) {
			return "No Time";
		} else if(entryTime.equals("NS")) {
			return "No Swim";
		}else if(entryTime.equals("DNF")) {
			return "Did Not Finish";
		}else if(entryTime.equals("DQ")) {
			return "Disqualified";
		}else if(entryTime.equals("SCR")) {
			return "Scratch";
		}
		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public int getEventNo() {
		return eventNo;
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	public String getGender() {
		if(TextUtils.isEmpty(gender)) {
			return "UN";
		}
		return gender;
	}

	/**
	 * Folds the five codes into three results: F or G give "F", M or B give "Male", and X gives
	 * "Mx". Empty or any other text gives "UN".
	 */
	public String getGender2() {
		if(TextUtils.isEmpty(gender)) {
			return "UN";
		}

		if(gender.equals("F") || gender.equals("G")) {
			return "F";
		} else if(gender.equals("M") || gender.equals("B")) {
			return "Male";
		}else if(gender.equals("X")) {
			return "Mx";
		}

		return "UN";
	}

	/**
	 * Gives each of the five codes its own word, so B and G stay distinct from M and F. Any other
	 * code gives "UN".
	 */
	public String getGenderName() {
		if(gender.equals("F")) {
			return "Female";
		} else if(gender.equals("M")) {
			return "Male";
		}else if(gender.equals("X")) {
			return "Mixed";
		} else if(gender.equals("B")) {
			return "Boys";
		}else if(gender.equals("G")) {
			return "Girls";
		}

		return "UN";
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getQualTimeLCM() {
		return qualTimeLCM;
	}

	public void setQualTimeLCM(String qualTimeLCM) {
		this.qualTimeLCM = qualTimeLCM;
	}

	public String getQualTimeSCM() {
		return qualTimeSCM;
	}

	public void setQualTimeSCM(String qualTimeSCM) {
		this.qualTimeSCM = qualTimeSCM;
	}

	public String getQualTimesSCY() {
		return qualTimesSCY;
	}

	public void setQualTimesSCY(String qualTimesSCY) {
		this.qualTimesSCY = qualTimesSCY;
	}

	public List<SplitTime> getEntryTimeSplits() {
		return entryTimeSplits;
	}

	public void setEntryTimeSplits(List<SplitTime> entryTimeSplits) {
		this.entryTimeSplits = entryTimeSplits;
	}

	public boolean isHandEntered() {
		return isHandEntered;
	}

	public void setHandEntered(boolean isHandEntered) {
		this.isHandEntered = isHandEntered;
	}

	// for Bonus = 1. Default is Regular, and Bonus = 0
	public boolean isBonus() {
		return Utils.getBitAt(2, options) == 1;
	}

	public void setBonus(boolean flag) {
		if(flag) {
			options = Utils.setBitAt(2, options);
		}
		else {
			options = Utils.clearBitAt(2, options);
		}
	}

	// for exhibition = 1
	public boolean isExhibition() {
		return Utils.getBitAt(4, options) == 1;
	}

	public void setExhibition(boolean flag) {
		if(flag) {
			options = Utils.setBitAt(4, options);
		}
		else {
			options = Utils.clearBitAt(4, options);
		}
	}

	public boolean isOptedIn() {
		return isOptedIn;
	}

	public void setOptedIn(boolean isOptedIn) {
		this.isOptedIn = isOptedIn;
	}

	public boolean isRelay() {
		return isRelay;
	}

	public void setRelay(boolean isRelay) {
		this.isRelay = isRelay;
	}

	public boolean isMeetsQualifyingTimeRestrictions() {
		return isMeetsQualifyingTimeRestrictions;
	}

	public void setMeetsQualifyingTimeRestrictions(boolean meetsQualifyingTimeRestrictions) {
		isMeetsQualifyingTimeRestrictions = meetsQualifyingTimeRestrictions;
	}

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public int getQualTimesValueSCY() {
		return qualTimesValueSCY;
	}

	public void setQualTimesValueSCY(int qualTimesValueSCY) {
		this.qualTimesValueSCY = qualTimesValueSCY;
	}

	public int getQualTimeValueLCM() {
		return qualTimeValueLCM;
	}

	public void setQualTimeValueLCM(int qualTimeValueLCM) {
		this.qualTimeValueLCM = qualTimeValueLCM;
	}

	public int getQualTimeValueSCM() {
		return qualTimeValueSCM;
	}

	public void setQualTimeValueSCM(int qualTimeValueSCM) {
		this.qualTimeValueSCM = qualTimeValueSCM;
	}

	public int getHostChargeValue() {
		return hostChargeValue;
	}

	public void setHostChargeValue(int hostChargeValue) {
		this.hostChargeValue = hostChargeValue;
	}

	public int getTeamChargeValue() {
		return teamChargeValue;
	}

	public void setTeamChargeValue(int teamChargeValue) {
		this.teamChargeValue = teamChargeValue;
	}

	public String getHostCharge() {
		return hostCharge;
	}

	public void setHostCharge(String hostCharge) {
		this.hostCharge = hostCharge;
	}

	public String getTeamCharge() {
		return teamCharge;
	}

	public void setTeamCharge(String teamCharge) {
		this.teamCharge = teamCharge;
	}
	/**
	 * True when any of the three course qualifying texts is non-empty. The int qualifying values
	 * are not consulted.
	 */
	public boolean hasQualificationTimes(){
		return !TextUtils.isEmpty(getQualTimeLCM()) || !TextUtils.isEmpty(getQualTimesSCY())
			|| !TextUtils.isEmpty(getQualTimeSCM());
	}
	public boolean isSwimUp() {
		return isSwimUp;
	}

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

	public void setIndividual(boolean individual) {
		isIndividual = individual;
	}

	public boolean isIndividual() {
		return isIndividual;
	}

	/**
	 * Built from getEntryTimeValue, so an unset entry time value shows the parsed best time.
	 */
	public com.elrafen.ondeck.ui.helpers.SplitTime getEntrySplitTime() {
		return new com.elrafen.ondeck.ui.helpers.SplitTime(getEntryTimeValue());
	}

	/**
	 * Rewrites entryTime as minutes:seconds.hundredths, each part padded to two digits. The
	 * second-to-last character of the previous entryTime is appended at the end. For example, 1
	 * minute, 5 seconds and 7 hundredths over an empty entryTime gives "01:05.07".
	 */
	public void setEntrySplitTime(com.elrafen.ondeck.ui.helpers.SplitTime splitTime) {
		String percentage = "";
		if(!TextUtils.isEmpty(entryTime)) {
			percentage = entryTime.substring(entryTime.length() - 2, entryTime.length() - 1);
		}
		entryTime = String.format("%s:%s.%s%s", new DecimalFormat("00").format(splitTime.getMinutes()),

			new DecimalFormat("00").format(splitTime.getSeconds()),
			new DecimalFormat("00").format(splitTime.getPercentages()),
		percentage);
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	/**
	 * The parsed best time is cached in the field, so it is parsed again only while the result
	 * stays zero or less. getEntryTimeValueUnmodified skips this fallback.
	 */
	public int getEntryTimeValue() {
		if(entryTimeValue <= 0) {
			entryTimeValue = Utils.parseTimeStringToIntegerValue(bestTime);
		}
		return entryTimeValue;
	}

	public int getEntryTimeValueUnmodified() {
		return entryTimeValue;
	}

	public void setEntryTimeValue(int entryTimeValue) {
		this.entryTimeValue = entryTimeValue;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getStroke() {
		return stroke;
	}

	/**
	 * Medley is checked before back, so "Individual Medley" gives "IM" and "Backstroke" gives
	 * "BK". Other strokes use their first two letters upper-cased; for example, "Butterfly" gives
	 * "BU".
	 */
	public String getShortStrokeName() {
		if(TextUtils.isEmpty(stroke)) {
			return "";
		} if(stroke.toLowerCase().contains("medley")) {
			return "IM";
		} else if(stroke.toLowerCase().contains("back")) {
			return "BK";
		} else {
			return stroke.substring(0, 2).toUpperCase();
		}
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public String getEventSexCode() {
		return eventSexCode;
	}

	public void setEventSexCode(String eventSexCode) {
		this.eventSexCode = eventSexCode;
	}

	/**
	 * Any non-empty approval status counts as committed, even one that getApprovalStatusValue does
	 * not recognise.
	 */
	public boolean isCommittedSessionEvent() {
		return !TextUtils.isEmpty(approvalStatus);
	}

	public String getBestTime() {
		return bestTime;
	}

	public int getEntryTimeCourseId() {
		return entryTimeCourseId;
	}

	public void setEntryTimeCourseId(int entryTimeCourseId) {
		this.entryTimeCourseId = entryTimeCourseId;
	}
	public Course getEntryTimeCourse(){
		return MeetUtils.Companion.courseById(entryTimeCourseId);
	}

	/**
	 * Tests the raw entryTimeValue field, without the best-time fallback of getEntryTimeValue.
	 */
	public boolean isEntryTimeQualificationMet(){
		return isEntryTimeQualificationMet(entryTimeValue);
	}
	/**
	 * Example with an LCM course, qualifying value 3000 and slower value 2500: 2800 passes, and
	 * 3100 fails as too slow. 2500 also fails, because the lower bound is exclusive.
	 */
	public boolean isEntryTimeQualificationMet(int time){
		Course course = this.getEntryTimeCourse();
		// Without a course no limits apply, so every time qualifies.
		if(course ==null){
			return true;
		}

		// These defaults stay in place for a course code other than LCM, SCM or SCY, so any time
		// above Integer.MIN_VALUE then passes.
		int qualTimeValue = Integer.MAX_VALUE, slowerTimeValue = Integer.MIN_VALUE;
		if(course.getCode().equalsIgnoreCase("LCM")){
			qualTimeValue = this.qualTimeValueLCM;
			slowerTimeValue = this.slowerTimeValueLCM;
		} else if(course.getCode().equalsIgnoreCase("SCM")){
			qualTimeValue = this.qualTimeValueSCM;
			slowerTimeValue = this.slowerTimeValueSCM;
		} else if(course.getCode().equalsIgnoreCase("SCY")){
			qualTimeValue = this.qualTimesValueSCY;
			slowerTimeValue = this.slowerTimesValueSCY;
		}
		// note: assessing the qualification time: x is valid if "qualTimeValue >= x > slowerTimeValue"
		return time <= (qualTimeValue==0? Integer.MAX_VALUE:qualTimeValue) && time>slowerTimeValue;
	}

	public boolean isMeetEventOut() {
		return isMeetEventOut;
	}

	public void setMeetEventOut(boolean meetEventOut) {
		isMeetEventOut = meetEventOut;
	}

	public boolean isRequested() {
		return isRequested;
	}

	public void setRequested(boolean requested) {
		isRequested = requested;
	}

	@Override
	public boolean equals(Object obj) {
		// A match on getId returns true at once; otherwise the check falls back to
		// ODObject.equals. Calling getId here can store random ids in this object, and in obj when
		// it is a SwimmerEvent.
		if(obj instanceof ODObject) {
			ODObject o = ((ODObject) obj);
			boolean result = getId() == o.getId();
			if(result) {
				return result;
			}
		}
		return super.equals(obj);
	}

	public int getSlowerTimesValueSCY() {
		return slowerTimesValueSCY;
	}

	public void setSlowerTimesValueSCY(int slowerTimesValueSCY) {
		this.slowerTimesValueSCY = slowerTimesValueSCY;
	}

	public int getSlowerTimeValueSCM() {
		return slowerTimeValueSCM;
	}

	public void setSlowerTimeValueSCM(int slowerTimeValueSCM) {
		this.slowerTimeValueSCM = slowerTimeValueSCM;
	}

	public int getSlowerTimeValueLCM() {
		return slowerTimeValueLCM;
	}

	public void setSlowerTimeValueLCM(int slowerTimeValueLCM) {
		this.slowerTimeValueLCM = slowerTimeValueLCM;
	}
}
