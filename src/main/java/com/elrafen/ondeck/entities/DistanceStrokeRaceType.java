/*
 * Filters meet events on one attribute chosen by typeFilter, comparing this option's name with the
 * event's distance, stroke or race type; two options whose names are equal ignoring case are
 * equal.
 */
package com.elrafen.ondeck.entities;

public class DistanceStrokeRaceType extends FilterOption {
	//type: 0: distance, 1: stroke, 2: raceType
	private int typeFilter;
	public DistanceStrokeRaceType(int intType, String strValue, int typeFilter){
		super(intType, strValue);
		this.typeFilter = typeFilter;
	}
	@Override
	public boolean equals(Object o) {
		//compare name
		if (o instanceof DistanceStrokeRaceType){
			if (this.getName().equalsIgnoreCase(((DistanceStrokeRaceType) o).getName()))	return true;
		}
		return super.equals(o);
	}

	@Override
	public boolean isMatched(Object object) {
		if (object instanceof MEMeetEvent){
			MEMeetEvent aEvent = (MEMeetEvent) object;
			if (typeFilter == 0){	//distance
				// The name must parse as an integer, or Integer.valueOf throws.
				if (aEvent.getDistance() == Integer.valueOf(this.getName()).intValue()) return true;
			}else if (typeFilter == 1){	//stroke
				if (aEvent.getStroke().equalsIgnoreCase(this.getName())) return true;
			}else if (typeFilter == 2){	//raceType
				// Only the name's first character is compared, so a name starting with 'F' matches
				// race type "F" or "f".
				if (aEvent.getRaceType().equalsIgnoreCase(this.getName().substring(0, 1))) return true;
			}
		}
		return false;
	}
}
