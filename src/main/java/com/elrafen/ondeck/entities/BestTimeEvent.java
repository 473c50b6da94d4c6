/*
 * Describes a best-times event (course, distance, stroke, swimmer count and title) and supplies an
 * integer sort key chosen by a sort option.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.Utils;

public class BestTimeEvent extends ODObject {
	private static final long serialVersionUID = -3963855213090008630L;
	@SerializedName(value = "course")
	private int courseId;
	private int distance;
	private int stroke;
	private int totalSwimmers;
	private String eventTitle;

	public int getCourseId() {
		return courseId;
	}
	public int getDistance() {
		return distance;
	}
	public int getStroke() {
		return stroke;
	}
	public int getTotalSwimmers() {
		return totalSwimmers;
	}

	public String getEventTitle() {
		return eventTitle;
	}
	/**
	 * Returns the field that matches the option. Any other option, including null, falls back to
	 * getId(), which assigns a random id when none is set.
	 */
	public int sortByField(Constants.BEST_TIME_EVENTS_SORT_BY sortMethod){
		if(sortMethod==Constants.BEST_TIME_EVENTS_SORT_BY.STROKE)
			return getStroke();
		if(sortMethod==Constants.BEST_TIME_EVENTS_SORT_BY.COURSE)
			return getCourseId();
		if(sortMethod==Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE)
			return getDistance();
		return getId();
	}
	/**
	 * Uses the same lazy id as BestTime: a 0 id is replaced by a random value once and then kept.
	 */
	@Override
	public int getId() {
		if (super.getId() == 0) {
			super.setId(Utils.getRandomInt());
		}
		return super.getId();
	}
}
