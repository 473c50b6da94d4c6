/*
 * Holds one time-standard header: its lsc code, name, year, visibility flags and an optional
 * description. When no description is stored, one is built from the year, lsc and name. An lsc of
 * exactly "record" marks it as a team-records standard.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

public class TimeStandard extends ODObject {
	private static final long serialVersionUID = -2026205462025339447L;
	private String lsc;
	private String name;
	private int year;
	private boolean isHidden;
	private boolean isLscOnly;
	private int lscId;
	private String description;

	public String getLsc() {
		return lsc;
	}
	public void setLsc(String lsc) {
		this.lsc = lsc;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public boolean isHidden() {
		return isHidden;
	}
	public void setHidden(boolean hidden) {
		isHidden = hidden;
	}
	public boolean isLscOnly() {
		return isLscOnly;
	}
	public void setLscOnly(boolean lscOnly) {
		isLscOnly = lscOnly;
	}
	public int getLscId() {
		return lscId;
	}
	public void setLscId(int lscId) {
		this.lscId = lscId;
	}

	/**
	 * A null or empty description falls back to generated text. For example, year y, lsc "X" and
	 * name "Y" give "Updated: y X - Y". A null lsc or name is printed as "null".
	 */
	public String getDescription() {
		if(TextUtils.isEmpty(description)) {
			return String.format("Updated: %d %s - %s", year, lsc, name);
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Case-sensitive comparison on the constant, so a null lsc simply yields false.
	 */
	public boolean isTeamRecordsStandard(){
		return "record".equals(this.lsc);
	}
}
