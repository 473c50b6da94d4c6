/*
 * Holds a list of event assignments and converts a whole set to and from a string through Utils,
 * falling back to an empty string or an empty instance whenever conversion fails.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class RunMeetAssignments extends ODObject {
	List<RMEventAssignment> assignmentList;

	public List<RMEventAssignment> getAssignmentList() {
		return assignmentList;
	}

	public void setAssignmentList(List<RMEventAssignment> assignmentList) {
		this.assignmentList = assignmentList;
	}

	public RunMeetAssignments(){
		setAssignmentList(new ArrayList<RMEventAssignment>());
	}

	/**
	 * Copies the given list, so later changes to the caller's list are not seen here; a null list
	 * throws.
	 */
	public RunMeetAssignments(List<RMEventAssignment> list){
		setAssignmentList(new ArrayList<RMEventAssignment>(list));
	}

	public static String serializeAssignments(RunMeetAssignments assignments){
		try {
			return Utils.serializeObject(assignments);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static RunMeetAssignments deserializeAssignments(String serializeString){

		// Null or empty input skips parsing, and a failed parse or a result of the wrong type also
		// ends in a fresh empty instance.
		if (!TextUtils.isEmpty(serializeString)) {
			try {
				return (RunMeetAssignments)Utils.deserializeObject(serializeString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new RunMeetAssignments();
	}
}
