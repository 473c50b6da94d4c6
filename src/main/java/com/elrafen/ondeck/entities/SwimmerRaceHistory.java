/*
 * Holds one member's race results for a team as a FilterOption, and finds the last result recorded
 * for a given event number.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public class SwimmerRaceHistory extends FilterOption {

	private static final long serialVersionUID = -214605943920350004L;
	
	private int memberId;
	private String teamName;
	private List<RaceResult> races;

	public SwimmerRaceHistory() {
		races = new ArrayList<RaceResult>();
	}

	public SwimmerRaceHistory(int memberId, String teamName) {
		this.memberId = memberId;
		this.teamName = teamName;
		this.races = new ArrayList<RaceResult>();
	}

	public List<RaceResult> getRaces() {
		return races;
	}

	public void setRaces(List<RaceResult> races) {
		this.races = races;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	/**
	 * Scans from the end, so the match nearest the end of races wins. For example, event numbers
	 * "5", "12", "5" return the third entry when asked for "5". Matching ignores case. With no
	 * match or an empty list, a new empty RaceResult is returned instead of null.
	 */
	public RaceResult getLatestRaceResult(String eventNumber){
		if(races!=null && races.size()>0) {
			for (int i=races.size()-1;i>=0;i--) {
				if (races.get(i).getEventNumber().equalsIgnoreCase(eventNumber)) {
					return races.get(i);
				}
			}
		}
		return new RaceResult();
	}
}
