/*
 * Holds one cut time of a time standard for an age band, course, distance, gender and stroke, plus
 * the designator and standard name it belongs to. Age-range text and time text are produced by
 * UIHelper from the stored ints. For record rows the designator is reordered for display. Equality
 * is based on id, time, standard name and that displayed designator.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeStandardDetail extends ODObject {
	private static final long serialVersionUID = 4914051543614347358L;
	private int ageHigh;
	private int ageLow;
	private int course;
	private int distance;
	private int gender;
	private int stroke;
	private int time;
	private String designator;
	private String standardName;
	private String ageUpDate;
	private boolean isRelayEvent;
	private boolean isRecord;
	private int swimmerCount;
	public int getAgeHigh() {
		return ageHigh;
	}
	public void setAgeHigh(int ageHigh) {
		this.ageHigh = ageHigh;
	}
	public int getAgeLow() {
		return ageLow;
	}
	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}
	public int getCourse() {
		return course;
	}
	public void setCourse(int course) {
		this.course = course;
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
	public int getStroke() {
		return stroke;
	}
	public void setStroke(int stroke) {
		this.stroke = stroke;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	/**
	 * Returns "" for null or empty, so callers such as equals can call equalsIgnoreCase on the
	 * result without a null check. For records, the text after the first comma (trimmed) is moved
	 * in front, so "B, A" becomes "A B". Without a comma, or for non-records, the stored text is
	 * returned unchanged.
	 */
	public String getDesignator() {
		if(TextUtils.isEmpty(designator)) return "";
		if(isRecord){
			int commaIdx = designator.indexOf(",");
			if(commaIdx >=0){
				return designator.substring(commaIdx + 1).trim() + " " +
						designator.substring(0, commaIdx);
			}
		}
		return designator;
	}
	public void setDesignator(String designator) {
		this.designator = designator;
	}
	
	public String getStandardName() {
		return standardName;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}
	
	public String getAgeRangeName(){
		return UIHelper.getAgeRangeName(ageLow, ageHigh);
	}
	
	/**
	 * Builds a key that prefixes the age-range name with ageHigh. For example, ageHigh 12 gives
	 * "12_" plus the name. An open upper bound (ageHigh 0) uses the fixed prefix "1000_" instead
	 * of "0_".
	 */
	public String getAgeRangeNameWithAgeHigh(){
		String ageRangeName = UIHelper.getAgeRangeName(ageLow, ageHigh);
		if(ageHigh == 0)
			return "1000_" + ageRangeName;
		return String.format("%d_%s", ageHigh,ageRangeName);
	}
	
	public String getTimeStringValue(){
		return UIHelper.getTimeMillisecondsStringValue(time);
	}
	
	public String getTimeSecondsStringValue(){
		return UIHelper.getTimeSecondsStringValue(time);
	}
	
	/**
	 * Compares id and time exactly and the standard name case-insensitively, where two nulls count
	 * as equal. The designator is compared through getDesignator, so null and empty values match,
	 * and record designators are compared in their reordered form.
	 */
	@Override
    public boolean equals(Object obj) {
        if(obj instanceof TimeStandardDetail){
        	if (getId() == ((TimeStandardDetail)obj).getId() &&
        			getTime() == ((TimeStandardDetail)obj).getTime() &&
        					(getStandardName() == null ? ((TimeStandardDetail)obj).getStandardName() == null
        							: getStandardName().equalsIgnoreCase(((TimeStandardDetail)obj).getStandardName())) &&
        						getDesignator().equalsIgnoreCase(((TimeStandardDetail)obj).getDesignator())) {
				return true;
			}
        }        
        return false;
    }

	/**
	 * Both bounds must be zero. A band with only ageHigh 0, such as 13 and over, is not treated as
	 * open.
	 */
	public boolean isOpenStandard() {
		return (ageHigh == 0 && ageLow ==0);
	}

	public String getAgeUpDate() {
		return ageUpDate;
	}

	public void setAgeUpDate(String ageUpDate) {
		this.ageUpDate = ageUpDate;
	}

	public boolean isRelayEvent() {
		return isRelayEvent;
	}

	public void setRelayEvent(boolean relayEvent) {
		isRelayEvent = relayEvent;
	}

	public boolean isRecord() {
		return isRecord;
	}

	public void setRecord(boolean record) {
		isRecord = record;
	}

	public int getSwimmerCount() {
		return swimmerCount;
	}
}
