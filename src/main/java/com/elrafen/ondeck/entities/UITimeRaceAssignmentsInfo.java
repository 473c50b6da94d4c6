/*
 * Holds the state for timing an event heat by heat: the meet, the event, the swimmers with their
 * assignments, the total heat count and a zero-based current heat index. Assignments are found by
 * swim lane id and swimmers by member id. isFinishAllHeats reports whether the index has reached
 * the last heat.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.UISwimObject;

import java.util.List;

public class UITimeRaceAssignmentsInfo extends ODObject {
	
	private MEMeetEvent meetEvent;
	private MEMeet meet;
	private List<UISwimObject> swimmers;
	private List<RMEventAssignment> assignments;
	private int totalHeat;
	
	public UITimeRaceAssignmentsInfo(MEMeet meet, MEMeetEvent event,
			List<UISwimObject> swimmers, List<RMEventAssignment> assignments,
			int totalHeat) {
		this.meet = meet;
		this.meetEvent = event;
		this.swimmers = swimmers;
		this.assignments = assignments;
		this.totalHeat = totalHeat;
	}

	public MEMeetEvent getMeetEvent() {
		return meetEvent;
	}

	public void setMeetEvent(MEMeetEvent event) {
		this.meetEvent = event;
	}

	public MEMeet getMeet() {
		return meet;
	}

	public void setMeet(MEMeet meet) {
		this.meet = meet;
	}

	public List<RMEventAssignment> getAssignments() {
		return assignments;
	}

	public void setAssignments(List<RMEventAssignment> assignments) {
		this.assignments = assignments;
	}

	public List<UISwimObject> getSwimmers() {
		return swimmers;
	}

	public void setSwimmers(List<UISwimObject> swimmers) {
		this.swimmers = swimmers;
	}
	
	public int getTotalHeat() {
		return totalHeat;
	}

	public void setTotalHeat(int totalHeat) {
		this.totalHeat = totalHeat;
	}

	/**
	 * An index past the end returns the first swimmer. An empty list throws.
	 */
	public UISwimObject getSwimmerAtIndex(int index) {
		if(index < swimmers.size()) {
			return swimmers.get(index);
		}
		return swimmers.get(0);
	}
	
	/**
	 * Returns the first assignment whose lane id matches, or null.
	 */
	public RMEventAssignment getSwimmerAssignment(int swimLaneId) {
		for(RMEventAssignment as: assignments){
			if(swimLaneId == as.getSwimLaneId()) {
				return as;
			}
		}
		
		return null;		
	}
	
	/**
	 * A zero-based heat position that starts at 0.
	 */
	private int currentHeatIndex;
	
	public int getCurrentHeatIndex() {
		return currentHeatIndex;
	}

	public void setCurrentHeatIndex(int currentHeatIndex) {
		this.currentHeatIndex = currentHeatIndex;
	}

	/**
	 * True only on the last index. For example, totalHeat 4 needs index 3. An index beyond that
	 * also gives false.
	 */
	public boolean isFinishAllHeats() { 
		return  currentHeatIndex == totalHeat -1;
	}
	
	/**
	 * Entries without a swimmer are skipped. Returns null when no member id matches.
	 */
	public UISwimObject getSwimmerById(int memberId) {
		for (UISwimObject uiSwimObject : swimmers) {
			if(uiSwimObject.getSwimmer() != null && uiSwimObject.getSwimmer().getMemberId() == memberId) {
				return uiSwimObject;
			}
		}
		return null;
	}
}
