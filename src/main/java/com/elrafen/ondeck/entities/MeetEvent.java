/*
 * Holds one meet event's descriptive fields and its list of swimmer results, and derives some
 * values only when they are read. The id and the numeric event number treat zero as unset and are
 * filled in on the next read, and the start date is parsed from its stored text each time. Results
 * live in one list that the constructor creates empty. Callers update an entry in place by
 * matching an existing result, and sortMeetResultsByFinalPlace reorders the list by final rank.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.utilities.NumberUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MeetEvent extends ODObject {

	private static final long serialVersionUID = 3605050059271604777L;
	private String title;
	private String stroke;
	private int distance;
	private int gender;
	private String ageGroup;
	@SerializedName("finished")
	private boolean isFinished;
	@SerializedName("swimmersJointed")
	private List<MeetResult> swimmerMeetResults;
	private String eventNumber;
	private int eventNo;
	private int ageLow;
	private int ageHigh;
	private String course;
	private String eventStartDate;
	private String eventSexCode;
	private List<Member> members;
	
	/**
	 * Starts with an empty results list, so the update and sort methods can work on a new event
	 * without a null list.
	 */
	public MeetEvent(){
		setMeetResults(new ArrayList<MeetResult>());
	}
	
	@Override
	public int getId() {
		// An id of zero or below is replaced by a random one and stored, so later reads return the
		// same value.
		if (super.getId() <= 0) setId(Utils.getRandomInt());
		return super.getId();
	}
	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public List<MeetResult> getMeetResults() {
		return swimmerMeetResults;
	}

	public void setMeetResults(List<MeetResult> meetResults) {
		this.swimmerMeetResults = meetResults;
	}

	public void updateMeetResultPreviousBestTime(MeetResult meetResult, BestTime bestTime) {
		// Finds the entry with indexOf, which relies on MeetResult equality; if nothing matches,
		// the best time is silently dropped.
		int index = swimmerMeetResults.indexOf(meetResult);
		if (index >= 0) {
			swimmerMeetResults.get(index).setPreviousBestTime(bestTime);
		}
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
	
	public Date getEventStartDateValue(){
		// Null or empty date text yields the current moment instead of null; otherwise the text is
		// parsed with the yyyy-MM-dd pattern.
		if (TextUtils.isEmpty(eventStartDate)) return Calendar.getInstance().getTime();
		return Utils.stringToDate(eventStartDate, new String[]{"yyyy-MM-dd"});
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	@FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.AND)
	public int getAgeHigh() {
		return ageHigh;
	}

	public void setAgeHigh(int ageHigh) {
		this.ageHigh = ageHigh;
	}

	@FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.AND)
	public int getAgeLow() {
		return ageLow;
	}

	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}

	public String getEventSexCode() {
		return eventSexCode;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}
	
	public int getEventNo(){
		// Zero means not derived yet, so an event number that works out to 0 is derived again on
		// every call, and setting 0 forces the next read to derive it afresh.
		if(eventNo == 0){
			updateEventNo();
		}
		return eventNo;
	}
	
	private void updateEventNo(){
		// Empty text gives 0, and all-digit text such as "105" is parsed whole.
		if (TextUtils.isEmpty(eventNumber)) {
			eventNo = 0;
			return;
		}
		if (TextUtils.isDigitsOnly(eventNumber)) {
			eventNo = Integer.parseInt(eventNumber);
			return;
		}
		// position of the last non-digit character
		int indexOfNonDigit = -1;
		for (int i = eventNumber.length() - 1; i >= 0; i--) {
			String charStr = String.valueOf(eventNumber.charAt(i));
			if(!TextUtils.isDigitsOnly(charStr)) {
				indexOfNonDigit = i;
				break;
			}
		}
		if(indexOfNonDigit < 0){
			eventNo = 0;
			return;
		}
		// Keeps only the text before the last non-digit, with 0 as the fallback when that text
		// does not parse: "12A" gives "12" and so 12, and "12A3" also gives 12.
		String eventNumberPart = eventNumber.substring(0, indexOfNonDigit);
		eventNo = NumberUtils.Companion.parseInt(eventNumberPart, 0);
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	public void sortMeetResultsByFinalPlace(){
		// The first pass orders results by final time value, largest first.
		Comparator<MeetResult> comparator = (m1, m2) -> {
			return m2.getFinalTimeValue() - m1.getFinalTimeValue();
		};
		Collections.sort(swimmerMeetResults, comparator);

		// The second pass orders results by numeric final rank. Collections.sort is stable, so
		// equal ranks keep the time order from the first pass. A missing or non-numeric rank
		// counts as Integer.MAX_VALUE and sorts last: ranks "2", "DQ", "1" end up as 1, 2, DQ.
		Comparator<MeetResult> rankComparator = new Comparator<MeetResult>() {
			@Override
			public int compare(MeetResult m1, MeetResult m2) {
				int r1 = Integer.MAX_VALUE, r2 = Integer.MAX_VALUE;
				try {
					r1 = Integer.parseInt(m1.getFinalRank());
				}catch (Exception e){}
				try {
					r2 = Integer.parseInt(m2.getFinalRank());
				}catch (Exception e){}
				return r1 - r2;
			}
		};
		Collections.sort(swimmerMeetResults, rankComparator);
	}
}
