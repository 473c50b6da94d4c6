/*
 * Collects one member's practice tallies and attendance percentage, with identity taken from the
 * member id rather than the inherited id. Attendance records are turned into tallies that are
 * added to, replaced in or removed from the list. Each new tally is stamped with this member's id.
 * updateSwimmerPracticeTally restamps the whole list and makes sure it is not null.
 * getDistanceSumInYard totals the tallies in yards.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SwimmerPractice extends ODObject {

	private static final long serialVersionUID = -8412227765784978200L;
	private float attendancePercentage;
	private int memberId;
	@SerializedName("workoutTallies")
	private List<PracticeTally> practiceTallyList;
	private DateRange practiceDateRange;

	public SwimmerPractice() {
		setPracticeTallyList(new ArrayList<PracticeTally>());
	}

	public float getAttendancePercentage() {
		return attendancePercentage;
	}

	public float getDistanceSumInYard(){
		float result = 0;
		// Tallies typed "y" in any case count as yards as they stand, and every other type is
		// converted from meters. For example, "Y" 500 and "y" 300 sum to 800.
		for (PracticeTally practiceTally : this.practiceTallyList) {
			result += practiceTally.getDistanceType().equalsIgnoreCase("y") ? practiceTally.getActualDistance()
					: Utils.convertMeterToYard(practiceTally.getActualDistance());
		}
		return result;
	}
	public void setAttendancePercentage(float attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}

	public List<PracticeTally> getPracticeTallyList() {
		return practiceTallyList;
	}

	public void setPracticeTallyList(List<PracticeTally> practiceTallyList) {
		this.practiceTallyList = practiceTallyList;
	}

	/**
	 * Overridden so the member id serves as this object's id.
	 */
	@Override
	public int getId() {
		return memberId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * Appends without a duplicate check, so the same practice can appear twice. updatePractice
	 * replaces a matching tally instead.
	 */
	public void appendPractice(PracticeAttendance practiceAttendance) {
		PracticeTally practiceTally = new PracticeTally(practiceAttendance);
		practiceTally.setMemberTallyId(this.memberId);
		this.practiceTallyList.add(practiceTally);
	}

	public void updatePractice(PracticeAttendance practiceAttendance) {
		PracticeTally practiceTally = new PracticeTally(practiceAttendance);
		practiceTally.setMemberTallyId(this.memberId);
		// Finds an existing tally through PracticeTally.equals. When there is no match, the new
		// tally is appended.
		int index = this.practiceTallyList.indexOf(practiceTally);
		if(index >= 0) {
			this.practiceTallyList.set(index, practiceTally);
		} else {
			this.practiceTallyList.add(practiceTally);
		}
	}

	public void deletePractice(PracticeAttendance practiceAttendance) {
		// A tally with only the practice id set serves as the lookup key, so removal depends on
		// how PracticeTally.equals compares. Only the first matching entry is removed.
		PracticeTally practiceTally = new PracticeTally();
		practiceTally.setPracticeId(practiceAttendance.getId());
		this.practiceTallyList.remove(practiceTally);
	}

	/**
	 * Replaces a null list with an empty one, then stamps every tally with this memberId,
	 * including tallies set from outside through setPracticeTallyList.
	 */
	public void updateSwimmerPracticeTally() {
		if(practiceTallyList == null) {
			practiceTallyList = new ArrayList<PracticeTally>();
		}
		for(PracticeTally practiceTally : practiceTallyList) {
			practiceTally.setMemberTallyId(this.memberId);
		}
	}

	public DateRange getPracticeDateRange() {
		return practiceDateRange;
	}

	public void setPracticeDateRange(DateRange practiceDateRange) {
		this.practiceDateRange = practiceDateRange;
	}
}
