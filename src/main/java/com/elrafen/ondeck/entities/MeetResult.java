/*
 * Holds one swimmer's entry in an event: seed, trial, prelim and final times as text with integer
 * values, plus heats, lanes, ranks, points, split lists and a copy of event details. Several
 * getters fill in or derive values. Seed and trial times are taken from previousBestTime when
 * their value is 0. Course names fall back from prelim to final to the event course. Points are
 * parsed from text. The convert methods pass a time, its course code, the distance and the numeric
 * stroke to MeetDataManager, then adjust the text it returns.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MeetResult extends ODObject {
	private static final long serialVersionUID = 5676118774217213963L;
	private boolean isMyTeam;
	private String eventTitle;
	private String eventStartDate;
	private String seedTime;
	private String seedTimeCourse;
	private int finalHeat;
	private int finalLane;
	private String finalRank;
	private int teamId;
	private String finalTime;
	private String finalTimeCourse;
	private String points;
	private int prelimHeat;
	private int prelimLane;
	private String prelimRank;
	private String prelimTime;
	private String prelimTimeCourse;
	private List<SplitTime> finalSplitTimes;
	private List<SplitTime> prelimSplitTimes;
	private List<SplitTime> trialSplitTimes;
	private List<Integer> raceTotalTimes;
	private List<SplitTime> raceSplits;
	private List<com.elrafen.ondeck.ui.helpers.SplitTime> timeRaceSplitTimes;
	private int trialHeat;
	private int trialLane;
	private String trialTime;
	private String trialTimeCourse;
	private BestTime previousBestTime;
	private String swimmerOrgId;
	private String swimmerName;
	private String teamName;
	private String stroke;
	private int ageLow;
	private int ageHigh;
	private String course;
	private String eventSexCode;
	private String eventNumber;
	private boolean finished;
	/**
	 * A seed or trial value of 0 means not set, and their getters use it as the signal to copy
	 * from previousBestTime.
	 */
	private int seedTimeValue;
	private int trialTimeValue;
	private int finalTimeValue;
	private int prelimTimeValue;

	private int distance;
	private int gender;
	private int swimmerAge;

	/**
	 * Creates empty lists for final, prelim and trial splits, race splits and race totals;
	 * timeRaceSplitTimes stays null until it is set.
	 */
	public MeetResult() {
		setFinalSplitTimes(new ArrayList<>());
		setPrelimSplitTimes(new ArrayList<>());
		this.setTrialSplitTimes(new ArrayList<>());
		setRaceSplits(new ArrayList<>());
		setRaceTotalTimes(new ArrayList<>());
	}
	
	@Override
	public int getId() {
		// Only an id of exactly 0 is replaced with a random one and stored; negative ids are kept
		// as they are.
		if (super.getId() == 0) setId(Utils.getRandomInt());
		return super.getId();
	}

	public int getFinalHeat() {
		return finalHeat;
	}

	public void setFinalHeat(int finalHeat) {
		this.finalHeat = finalHeat;
	}

	public int getFinalLane() {
		return finalLane;
	}

	public void setFinalLane(int finalLane) {
		this.finalLane = finalLane;
	}

	public int getPrelimHeat() {
		return prelimHeat;
	}

	public void setPrelimHeat(int prelimHeat) {
		this.prelimHeat = prelimHeat;
	}

	public int getPrelimLane() {
		return prelimLane;
	}

	public void setPrelimLane(int prelimLane) {
		this.prelimLane = prelimLane;
	}

	public int getTeamId() {
		return teamId;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public int getTrialHeat() {
		return trialHeat;
	}

	public void setTrialHeat(int trialHeat) {
		this.trialHeat = trialHeat;
	}

	public int getTrialLane() {
		return trialLane;
	}

	public void setTrialLane(int trialLane) {
		this.trialLane = trialLane;
	}

	public String getFinalRank() {
		return finalRank;
	}
	public void setFinalRank(String finalRank) {
		this.finalRank = finalRank;
	}
	public List<SplitTime> getFinalSplitTimes() {
		return finalSplitTimes;
	}
	public void setFinalSplitTimes(List<SplitTime> finalSplitTimes) {
		this.finalSplitTimes = finalSplitTimes;
	}
	public String getFinalTime() {
		return finalTime;
	}
	public void setFinalTime(String finalTime) {
		this.finalTime = finalTime;
	}
	/**
	 * Resolves the course object through MeetUtils from the name, so the event-course fallback
	 * below applies here too.
	 */
	public Course getFinalTimeCourse(){
		return MeetUtils.Companion.courseByName(getFinalTimeCourseName());
	}
	public String getFinalTimeCourseName() {
		// An empty final course is overwritten with the event course and kept, so this getter
		// changes state, and later reads return the copied value even if course changes.
		if(TextUtils.isEmpty(finalTimeCourse)) finalTimeCourse = course;
		return finalTimeCourse;
	}
	/**
	 * Null or empty points give 0 without trying to parse.
	 */
	public float getPointValue(){
		if(TextUtils.isEmpty(points)) return 0;
		try {
			// Points are returned with any fraction kept: "12.75" gives 12.75. Text that cannot be
			// parsed gives 0.
			return Float.parseFloat(points);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}
	public String getPoints(){
		// Empty points display as "0.00", while getPointValue returns 0 for the same case.
		return TextUtils.isEmpty(points) ? "0.00" : points;
	}
	public void setPoints(String points){
		this.points = points;
	}
	public String getPrelimRank() {
		return prelimRank;
	}
	public void setPrelimRank(String prelimRank) {
		this.prelimRank = prelimRank;
	}
	public List<SplitTime> getPrelimSplitTimes() {
		return prelimSplitTimes;
	}
	public void setPrelimSplitTimes(List<SplitTime> prelimSplitTimes) {
		this.prelimSplitTimes = prelimSplitTimes;
	}
	public String getPrelimTime() {
		return prelimTime;
	}
	public void setPrelimTime(String prelimTime) {
		this.prelimTime = prelimTime;
	}
	
	public Course getPrelimTimeCourse(){
		return MeetUtils.Companion.courseByName(getPrelimTimeCourseName());
	}

	public String getPrelimTimeCourseName() {
		// Falls back to the final course name, and through it to the event course, without storing
		// the result in prelimTimeCourse.
		if(TextUtils.isEmpty(prelimTimeCourse)) return getFinalTimeCourseName();
		return prelimTimeCourse;
	}
	public void setPrelimTimeCourse(String prelimTimeCourse) {
		this.prelimTimeCourse = prelimTimeCourse;
	}
	public BestTime getPreviousBestTime() {
		return previousBestTime;

	}
	public void setPreviousBestTime(BestTime previousBestTime) {
		this.previousBestTime = previousBestTime;
	}
	public String getSwimmerOrgId() {
		return swimmerOrgId;
	}
	public void setSwimmerOrgId(String swimmerOrgId) {
		this.swimmerOrgId = swimmerOrgId;
	}
	public List<SplitTime> getTrialSplitTimes() {
		return trialSplitTimes;
	}
	public void setTrialSplitTimes(List<SplitTime> trialSplitTimes) {
		this.trialSplitTimes = trialSplitTimes;
	}
	public List<com.elrafen.ondeck.ui.helpers.SplitTime> getTimeRaceSplitTimes() {
		return timeRaceSplitTimes;
	}
	public void setTimeRaceSplitTimes(
			List<com.elrafen.ondeck.ui.helpers.SplitTime> timeRaceSplitTimes) {
		this.timeRaceSplitTimes = timeRaceSplitTimes;
	}
	public String getTrialTime() {
		return trialTime;
	}
	public void setTrialTime(String trialTime) {
		this.trialTime = trialTime;
	}
	public String getTrialTimeCourse() {
		return trialTimeCourse;
	}
	public void setTrialTimeCourse(String trialTimeCourse) {
		this.trialTimeCourse = trialTimeCourse;
	}
	public boolean isMyTeam() {
		return isMyTeam;
	}
	public void setMyTeam(boolean isMyTeam) {
		this.isMyTeam = isMyTeam;
	}
	public String getEventTitle() {
		return eventTitle;
	}
	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}
	public String getSeedTime() {
		return seedTime;
	}
	public void setSeedTime(String seedTime) {
		this.seedTime = seedTime;
	}
	public String getSeedTimeCourse() {
		return seedTimeCourse;
	}
	public void setSeedTimeCourse(String seedTimeCourse) {
		this.seedTimeCourse = seedTimeCourse;
	}
	public int getSeedTimeValue() {
		// A zero value pulls the time and value from previousBestTime. With no best time the value
		// stays 0, and the lookup repeats on every call.
		if(seedTimeValue == 0)
			updateSeedTimeValueWithBestTime();
		return seedTimeValue;
	}
	public void setSeedTimeValue(int seedTimeValue) {
		this.seedTimeValue = seedTimeValue;
	}
	public int getTrialTimeValue() {
		// Uses the same fill as the seed getter, so a zero trial value also overwrites the seed
		// time and value with the best time, even when a seed was already set.
		if(trialTimeValue == 0)
			updateSeedTimeValueWithBestTime();
		return trialTimeValue;
	}
	public void setTrialTimeValue(int trialTimeValue) {
		this.trialTimeValue = trialTimeValue;
	}
	public int getFinalTimeValue() {
		return finalTimeValue;
	}
	public void setFinalTimeValue(int finalTimeValue) {
		this.finalTimeValue = finalTimeValue;
	}
	public int getPrelimTimeValue() {
		return prelimTimeValue;
	}
	public void setPrelimTimeValue(int prelimTimeValue) {
		this.prelimTimeValue = prelimTimeValue;
	}
	public List<SplitTime> getRaceSplits() {
		return raceSplits;
	}
	public void setRaceSplits(List<SplitTime> raceSplits) {
		this.raceSplits = raceSplits;
	}
	public List<Integer> getRaceTotalTimes() {
		return raceTotalTimes;
	}
	public void setRaceTotalTimes(List<Integer> raceTotalTimes) {
		this.raceTotalTimes = raceTotalTimes;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getSwimmerName() {
		return swimmerName;
	}
	public void setSwimmerName(String swimmerName) {
		this.swimmerName = swimmerName;
	}
	public boolean isFinished() {
		return finished;
	}
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	public String getStroke() {
		return stroke;
	}
	public void setStroke(String stroke) {
		this.stroke = stroke;
	}
	public String getEventStartDate() {
		return eventStartDate;
	}
	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}
	public String getEventSexCode() {
		return eventSexCode;
	}

	public void setEventSexCode(String eventSexCode) {
		this.eventSexCode = eventSexCode;
	}

	public String getEventNumber() {
		return eventNumber;
	}
	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}
	public String getCourseName() {
		return course;
	}
	public int getAgeLow() {
		return ageLow;
	}
	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}
	public int getAgeHigh() {
		return ageHigh;
	}
	public void setAgeHigh(int ageHigh) {
		this.ageHigh = ageHigh;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getSwimmerAge() {
		return swimmerAge;
	}

	public void setSwimmerAge(int swimmerAge) {
		this.swimmerAge = swimmerAge;
	}
	
	/**
	 * Copies the best time's text and value into both the trial and seed fields; does nothing when
	 * there is no best time.
	 */
	public void updateSeedTimeValueWithBestTime(){
		if(previousBestTime == null) return;

		trialTime = previousBestTime.getTime();
		trialTimeValue = previousBestTime.getTimeValue();
		
		seedTime = previousBestTime.getTime();
		seedTimeValue = previousBestTime.getTimeValue();
	}

	public String getDisplayedSeedTimeCourse(){
		// Prefers the event course, then the stored final course field (read directly, not through
		// its getter), and falls back to "DQ" when both are empty.
		if(!TextUtils.isEmpty(course))
			return course;
		if(!TextUtils.isEmpty(finalTimeCourse))
			return finalTimeCourse;

		return "DQ";
	}

	public String getDisplayedSeedTimeString(){
		// Fills the seed from the best time if its value is 0. "NT" in any letter case is returned
		// as it is; any other seed text gets the course appended with no separator, so "31.20"
		// with course "X" gives "31.20X".
		if(seedTimeValue == 0) updateSeedTimeValueWithBestTime();
		if("NT".equalsIgnoreCase(seedTime)) return seedTime;
		return seedTime + getDisplayedSeedTimeCourse();
	}

	public String getNextConvertedFinalTime(String genderCode){
		// The stroke text must be a whole number, or Integer.parseInt throws NumberFormatException
		// before any conversion happens.
		String result = MeetDataManager.getNextMeetResultConvertedTime(getDistance(),
				getFinalTimeCourse().getCode(), getFinalTimeValue(),
				genderCode, Integer.parseInt(getStroke()));
		// A null or empty conversion result is returned unchanged.
		if(!TextUtils.isEmpty(result)){
			// The text before the first "-" is compared with the final course code. On a match the
			// result is rebuilt as that code, a dash and the unconverted final value, so "X-6123"
			// with course "X" and value 6120 becomes "X-6120".
			String[] parts = result.split("-");
			if(getFinalTimeCourse().getCode().equals(parts[0])){
				result = String.format("%s-%d", getFinalTimeCourse().getCode(), finalTimeValue);
			}
		}
		return result;
	}

	public String getNextConvertedBestTime(String genderCode){
		// Returns empty text when there is no best time. Unlike the final and prelim versions, the
		// result is not rewritten when the course matches.
		if(previousBestTime == null)
			return "";
		String result = MeetDataManager.getNextMeetResultConvertedTime(getDistance(),
				previousBestTime.getCourse().getCode(), previousBestTime.getTimeValue(),
				genderCode, Integer.parseInt(getStroke()));
		return result;
	}

	public String getNextConvertedPrelimTime(String genderCode){
		// Works like the final version but uses the prelim time value and the prelim course, which
		// falls back to the final and then the event course.
		String result = MeetDataManager.getNextMeetResultConvertedTime(getDistance(),
				getPrelimTimeCourse().getCode(), getPrelimTimeValue(),
				genderCode, Integer.parseInt(getStroke()));
		if(!TextUtils.isEmpty(result)){
			String[] parts = result.split("-");
			if(getPrelimTimeCourse().getCode().equals(parts[0])){
				result = String.format("%s-%d", getPrelimTimeCourse().getCode(), prelimTimeValue);
			}
		}
		return result;
	}

	public boolean hasValidFinalTime(){
		// Returns true as soon as one final split carries the code "valid" in any letter case; a
		// null or empty list, or splits whose codes are empty or different, give false.
		if(finalSplitTimes != null && finalSplitTimes.size() > 0){
			for(SplitTime item : finalSplitTimes){
				if(!TextUtils.isEmpty(item.getTime020Code())){
					if("valid".equalsIgnoreCase(item.getTime020Code())){
						return true;
					}
				}
			}
		}
		return false;
	}

}
