/*
 * Read-only record of one lap in a swim: its ids and order, start time, distance, interval and a
 * description.
 */
package com.elrafen.ondeck.entities;

public class SwimLapDetail {
	private long swimId;
	private int lapNumber;
	private long startTime;
	private long distance;
	private int intervalTime;
	private String description;
	private int swimSequence;
	
	/**
	 * Arguments are stored exactly as given, with no checks.
	 */
	public SwimLapDetail(long swimId, int lapNumber, 
			long startTime, long distance, int intervalTime, 
			String description, int swimSequence){
		this.lapNumber = lapNumber;
		this.startTime = startTime;
		this.distance = distance;
		this.intervalTime = intervalTime;
		this.description = description;
		this.swimId = swimId;
		this.swimSequence = swimSequence;
	}

	public long getSwimId(){
		return swimId;
	}

	public int getLapNumber() {
		return lapNumber;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * End time is start plus intervalTime scaled by 1000; for example start 5000 and interval 90
	 * give 95000.
	 */
	public long getEndTime() {
		return startTime + (intervalTime * 1000);
	}

	public long getDistance() {
		return distance;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public String getDescription() {
		return description;
	}

	public int getSwimSequence() {
		return swimSequence;
	}
}
