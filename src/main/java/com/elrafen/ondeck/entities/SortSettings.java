/*
 * Stores a screen's chosen sort value and direction, and packs the two into one string key.
 */
package com.elrafen.ondeck.entities;

public class SortSettings extends ODObject{
	private int sortValue = 0;
	private boolean isDescending = false;
	private String screenName;

	public boolean isDescending() {
		return isDescending;
	}

	public void setDescending(boolean descending) {
		isDescending = descending;
	}

	public int getSortValue() {
		return sortValue;
	}

	public void setSortValue(int sortValue) {
		this.sortValue = sortValue;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * The screen name is left out; for example sortValue 3 with descending true yields "3_true".
	 */
	public String getSettingsStringValue(){
		return String.format("%d_%s",sortValue, isDescending);
	}
}
