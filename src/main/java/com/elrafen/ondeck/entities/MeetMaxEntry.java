/*
 * Holds a meet's entry limits for individual, relay and combined events, plus a list of per day
 * and session limit items. It can look up one of those items either by day and session number or
 * by a text key.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MeetMaxEntry extends ODObject {

	private static final long serialVersionUID = -3963855213090008630L;
	private int maxInd;
	private int maxRelay; 
	private int maxCombo;
	private List<MeetMaxDaySession> items;

	public int getMaxInd() {
		return maxInd;
	}
	public void setMaxInd(int maxInd) {
		this.maxInd = maxInd;
	}
	public int getMaxRelay() {
		return maxRelay;
	}
	public void setMaxRelay(int maxRelay) {
		this.maxRelay = maxRelay;
	}
	public int getMaxCombo() {
		return maxCombo;
	}
	public void setMaxCombo(int maxCombo) {
		this.maxCombo = maxCombo;
	}
	public List<MeetMaxDaySession> getItems() {
		return items;
	}
	public void setItems(List<MeetMaxDaySession> items) {
		this.items = items;
	}
	
	/**
	 * Returns the first item matching both numbers, or null when none matches or the list is null
	 * or empty.
	 */
	public MeetMaxDaySession getMaxDaySession(int dayNo, int sessionNo){
		if(CollectionUtils.isEmpty(items)) return null;
		for(MeetMaxDaySession maxDaySession : items){
			if(maxDaySession.getDayNo() == dayNo && maxDaySession.getSessionNo() == sessionNo)
				return maxDaySession;
		}
		return null;
	}

	public MeetMaxDaySession getMaxDaySession(String dayNameSessionName){
		if(CollectionUtils.isEmpty(items)) return null;
		for(MeetMaxDaySession maxDaySession : items){
			// Builds the key from the item's numbers: day 2, session 1 gives "d2/s1", which also
			// matches "D2/S1" because case is ignored.
			String mappingName = String.format("d%d/s%d", maxDaySession.getDayNo(), maxDaySession.getSessionNo());
			if(mappingName.equalsIgnoreCase(dayNameSessionName))
				return maxDaySession;
		}
		return null;
	}
	
	/**
	 * A limit applies only when it is positive and below Integer.MAX_VALUE, so 0, negatives and
	 * MAX_VALUE all count as unlimited; the other two checks use the same rule.
	 */
	public boolean isMaxIndLimited(){
		return maxInd > 0 && maxInd < Integer.MAX_VALUE;
	}
	
	public boolean isMaxComboLimited(){
		return maxCombo > 0 && maxCombo < Integer.MAX_VALUE;
	}
	
	public boolean isMaxRelayLimited(){
		return maxRelay > 0 && maxRelay < Integer.MAX_VALUE;
	}
}
