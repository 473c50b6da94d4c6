/*
 * Holds the state for timing one swimmer's races in a meet event: the meet, the event, a swimmer
 * list with a current swimmer, and the assignments with a current assignment. The index getters
 * both return and move the current swimmer or assignment. The lookup methods match assignments
 * against the current swimmer by member id, lane id or relay team name. filterAssignments narrows
 * the list to the meet's individual events, or for a relay event to the one assignment matching
 * the current assignment's event number, so for relays the assignment must be set first.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.ui.entities.UISwimObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UISwimmerTimeRacesInfo extends ODObject {
	
	private MEMeetEvent meetEvent;
	private MEMeet meet;
	private UISwimObject swimmer;
	private List<UISwimObject> swimmers;
	private RMEventAssignment assignment;
	private List<RMEventAssignment> assignments;
	
	/**
	 * The current assignment starts as null. It is set later through setAssignment,
	 * getAssignmentAt or the assignment-list setters.
	 */
	public UISwimmerTimeRacesInfo(MEMeet meet, MEMeetEvent event,  UISwimObject swimmer, 
			List<UISwimObject> swimmers, List<RMEventAssignment> assignments) {
		this.meet = meet;
		this.meetEvent = event;
		this.swimmer = swimmer;
		this.swimmers = swimmers;
		this.assignments = assignments;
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
	
	/**
	 * In the non-relay branch, each assignment's event number is resolved through MeetDataManager
	 * for this meet, and only assignments whose event exists and is individual are kept. In the
	 * relay branch, the first case-insensitive event-number match replaces the current assignment
	 * with the list's own instance and becomes the sole entry; no match leaves an empty list. The
	 * result is a new ArrayList.
	 */
	public void filterAssignments() {
		
		List<RMEventAssignment> list = new ArrayList();
		
		if( !meetEvent.isRelayEvent()){
			for(int i = 0; i < assignments.size(); i++){
				RMEventAssignment ass = assignments.get(i);
				// This local variable shadows the field; the relay check above has already read
				// the field.
				MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(),
						ass.getEventNumber());
				if(meetEvent != null && meetEvent.isIndividualEvent()){
					list.add(ass);
				}
			}
		} else {
			for(RMEventAssignment as: assignments){
				if(assignment.getEventNumber().equalsIgnoreCase(as.getEventNumber())){
					assignment = as;
					list.add(as);
					break;
				}
			}			
		}
		

		assignments = new ArrayList<RMEventAssignment>(list);
	}

	/**
	 * Re-points the current assignment to the object in the new list that has the same event
	 * number. If none matches, the old object is kept.
	 */
	public void setAssignments(List<RMEventAssignment> assignments) {
		this.assignments = assignments;
		if(assignment != null){
			for(RMEventAssignment as: assignments){
				if(assignment.getEventNumber().equalsIgnoreCase(as.getEventNumber())){
					assignment = as;
					break;
				}
			}
		}
	}
	
	/**
	 * Unlike setAssignments, this re-resolves the current assignment by the current swimmer's
	 * member id, and leaves it null when no assignment matches. The swimmer must be set whenever
	 * an assignment is.
	 */
	public void setEventAssignments(List<RMEventAssignment> assignments) {
		this.assignments = assignments;
		if(assignment != null){
			assignment = getSwimmerAssignment();
		}
	}

	public List<UISwimObject> getSwimmers() {
		return swimmers;
	}
	
	/**
	 * Keeps the swimmers whose heat result has an assignment with at least one race. The list is
	 * rebuilt on every call, so each index method below rescans.
	 */
	public List<UISwimObject> getTimedSwimmers() {
		List<UISwimObject> timedSwimmers = new ArrayList<>();
		for (int idx = 0; idx < swimmers.size(); idx++) {
			if(swimmers.get(idx).getHeatResult() != null
					&& swimmers.get(idx).getHeatResult().getAssignment() != null
					&& swimmers.get(idx).getHeatResult().getAssignment().getRaces().size() > 0)
				timedSwimmers.add(swimmers.get(idx));
		}
		return timedSwimmers;
	}

	public void setSwimmers(List<UISwimObject> swimmers) {
		this.swimmers = swimmers;
	}

	public UISwimObject getSwimmer() {
		return swimmer;
	}

	public void setSwimmer(UISwimObject swimmer) {
		this.swimmer = swimmer;
	}
	
	public int getSwimmerIndex(){
		return swimmers.indexOf(swimmer);
	}
	
	/**
	 * A swimmer who is not timed yields 0 here. getSwimmerIndex instead returns -1 from indexOf.
	 */
	public int getTimedSwimmerIndex(){
		List<UISwimObject> timedSwimmers = getTimedSwimmers();
		if(timedSwimmers.contains(swimmer))
			return timedSwimmers.indexOf(swimmer);
		return 0;
	}
	
	/**
	 * An index past the end falls back to the first swimmer, and either result becomes the current
	 * swimmer. An empty list or a negative index throws.
	 */
	public UISwimObject getSwimmerAtIndex(int index){
		if(index < swimmers.size()){
			swimmer = swimmers.get(index);
		}else{
			swimmer = swimmers.get(0);
		}
		return swimmer;
	}
	
	/**
	 * Same fallback as getSwimmerAtIndex, applied to the freshly filtered timed list. That list
	 * throws when empty.
	 */
	public UISwimObject getTimedSwimmerAtIndex(int index){
		List<UISwimObject> timedSwimmers = getTimedSwimmers();
		if(index < timedSwimmers.size()){
			swimmer = timedSwimmers.get(index);
		}else{
			swimmer = timedSwimmers.get(0);
		}
		return swimmer;
	}

	public RMEventAssignment getSwimmerAssignment(String eventNumber){		
		return getSwimmerAssignment(swimmer.getId(), eventNumber);
	}
	
	public RMEventAssignment getSwimmerAssignment(){
		for(RMEventAssignment as: assignments){
			if(swimmer.getId() == as.getMemberId()){
				return as;
			}
		}
		return null;
	}
	
	/**
	 * Matches by the current swimmer's relay team name and the event number, both
	 * case-insensitively. The swimmer must have a relay team.
	 */
	public RMEventAssignment getRelayAssignment(String eventNumber){
		for(RMEventAssignment as: assignments){
			if(swimmer.getRelayTeam().getTeamName().equalsIgnoreCase(as.getTeamName()) &&
					eventNumber.equalsIgnoreCase(as.getEventNumber())){
				return as;
			}
		}
		return null;
	}
	
	public RMEventAssignment getRelayAssignment(){
		for(RMEventAssignment as: assignments){
			if(swimmer.getRelayTeam().getTeamName().equalsIgnoreCase(as.getTeamName())){
				return as;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first assignment in list order with this member id whose event number equals the
	 * given one or appears in the current event's linked events.
	 */
	public RMEventAssignment getSwimmerAssignment(int memberId, String eventNumber){			
		for(RMEventAssignment as: assignments){
			if(memberId == as.getMemberId()){	
				if(eventNumber.equalsIgnoreCase(as.getEventNumber()) || 
						(meetEvent != null 
								&& meetEvent.getLinkedEvents().contains(as.getEventNumber()))){
					return as;
				}
			}
		}
		return null;
	}
	
	public RMEventAssignment getSwimmerAssignment(int memberId){	
		for(RMEventAssignment as: assignments){
			if(memberId == as.getMemberId()){
				return as;
			}
		}
		return null;
	}

	public RMEventAssignment getAssignment() {
		return assignment;
	}

	public void setAssignment(RMEventAssignment assignment) {
		this.assignment = assignment;
	}
	
	/**
	 * A null or empty list clears the current assignment and returns null. An index past the end
	 * selects index 0.
	 */
	public RMEventAssignment getAssignmentAt(int index){
		if(assignments == null || assignments.size() == 0){
			assignment = null;
			return assignment;
		}
		if(index < assignments.size()){
			assignment = assignments.get(index);
		}else{
			assignment = assignments.get(0);
		}
		return assignment;
	}
	
	/**
	 * Locates the current assignment by event number rather than identity, returning -1 when it is
	 * absent. The assignment must be non-null.
	 */
	public int getAssignmentIndex(){
		for(int i = 0; i < assignments.size(); i++){
			if(assignment.getEventNumber().equalsIgnoreCase(assignments.get(i).getEventNumber())){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Compares the swimmer id with each assignment's swim lane id, not its member id.
	 */
	public int getSwimmerAssignmentIndex(){
		for(int i = 0; i < assignments.size(); i++){
			if(swimmer.getId() == assignments.get(i).getSwimLaneId()){
				return i;
			}
		}
		return -1;
	}
}
