/*
 * Attendance tally for one member: status text, note, an optional voice note URL, visitor flag,
 * attended percent, grouping and classroom. It can be built empty or from a PracticeAttendee,
 * copying that attendee's attendance, note, visitor flag, member id and percent.
 */
package com.elrafen.ondeck.entities;

public class PracticeMemberTally extends ODObject {
	private static final long serialVersionUID = -7299479464322051847L;
	private int memberId;
	
	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int _memberId) {
		this.memberId = _memberId;
	}

	private String attendance;
	private String memberTallyNote;
	private String memberTallyVoiceNoteURL;
	private boolean visitor;
	private float attendedPercentage;
	private String grouping;
	private String classroom;

	public PracticeMemberTally() {}
	
	/**
	 * Values come through PracticeAttendee getters, so a blank attendance becomes "Full In" and a
	 * null note becomes empty. The voice note URL, grouping and classroom stay null.
	 */
	public PracticeMemberTally(PracticeAttendee attendee) {
		setAttendance(attendee.getAttendance());
		setMemberTallyNote(attendee.getNote());
		setVisitor(attendee.getVisitor());
		setMemberId(attendee.getMemberId());
		setAttendedPercentage(attendee.getAttendedPercentage());
	}
	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String _attendance) {
		attendance = _attendance;
	}

	public String getMemberTallyNote() {
		return memberTallyNote;
	}

	public void setMemberTallyNote(String _memberTallyNote) {
		memberTallyNote = _memberTallyNote;
	}

	public String getMemberTallyVoiceNoteURL() {
		return memberTallyVoiceNoteURL;
	}

	public void setMemberTallyVoiceNoteURL(String _memberTallyVoiceNoteURL) {
		memberTallyVoiceNoteURL = _memberTallyVoiceNoteURL;
	}

	public boolean isVisitor() {
		return visitor;
	}

	public void setVisitor(boolean value) {
		visitor = value;
	}

	public float getAttendedPercentage() {
		return attendedPercentage;
	}

	public void setAttendedPercentage(float value) {
		attendedPercentage = value;
	}

	public String getGrouping() {
		return grouping;
	}

	public String getClassroom() {
		return classroom;
	}

}
