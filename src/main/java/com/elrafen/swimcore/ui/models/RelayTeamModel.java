package com.elrafen.swimcore.ui.models;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for one relay team of an event in the relay builder: its name, entry and best times
 * (hundredths, text and course id) and its swimmers, main legs 1-4 and alternates after them.
 * It travels in bundles ("Team") and is deep-cloned by RelayBuilderUIModel, so it stays Serializable.
 */
public class RelayTeamModel extends ODObject {
	private static final long serialVersionUID = 1L;

	private String teamName;
	private int entryTimeValue;
	private String entryTimeString;
	private int entryTimeCourse;
	private int bestTimeValue;
	private String bestTimeString;
	private int bestTimeCourse;
	private boolean isMarkAsDeleted;
	private List<RelaySwimmerModel> members = new ArrayList<>();

	/**
	 * Builds the model from a team the meet service listed or auto-built; each swimmer goes through
	 * RelaySwimmerModel.fromRelaySwimmer, so its leg order decides main leg or alternate.
	 */
	public static RelayTeamModel fromRelayTeam(RelaySwimmerTeam relayTeam) {
		RelayTeamModel team = new RelayTeamModel();
		team.setId(relayTeam.getId());
		team.setTeamName(relayTeam.getTeamName());
		team.setEntryTimeValue(relayTeam.getEntryTimeValue());
		team.setEntryTimeString(relayTeam.getEntryTime());
		team.setEntryTimeCourse(relayTeam.getEntryTimeCourse());
		team.setBestTimeValue(relayTeam.getBestTimeValue());
		team.setBestTimeString(relayTeam.getBestTime());
		team.setBestTimeCourse(relayTeam.getBestTimeCourse());
		List<RelaySwimmerModel> swimmers = new ArrayList<>();
		if (relayTeam.getMembers() != null) {
			for (RelaySwimmer swimmer : relayTeam.getMembers()) {
				swimmers.add(RelaySwimmerModel.fromRelaySwimmer(swimmer));
			}
		}
		team.setMembers(swimmers);
		return team;
	}

	/**
	 * The team as createUpdateRelayTeamList posts it. A team marked as deleted is still posted,
	 * with isDelete set, so the service removes it.
	 */
	public RelayTeam.PostRelayTeam toPostRelayTeam() {
		RelayTeam.PostRelayTeam postTeam = new RelayTeam.PostRelayTeam();
		postTeam.setId(getId());
		postTeam.setTeamName(teamName);
		postTeam.setEntryTime(entryTimeString);
		postTeam.setEntryTimeValue(entryTimeValue);
		postTeam.setEntryTimeCourse(entryTimeCourse);
		postTeam.setBestTime(bestTimeString);
		postTeam.setBestTimeValue(bestTimeValue);
		postTeam.setBestTimeCourse(bestTimeCourse);
		postTeam.setDelete(isMarkAsDeleted);
		if (members != null) {
			for (RelaySwimmerModel member : members) {
				postTeam.getMembers().add(member.toPostRelaySwimmer());
			}
		}
		return postTeam;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public int getEntryTimeValue() {
		return entryTimeValue;
	}

	public void setEntryTimeValue(int entryTimeValue) {
		this.entryTimeValue = entryTimeValue;
	}

	public String getEntryTimeString() {
		return entryTimeString;
	}

	public void setEntryTimeString(String entryTimeString) {
		this.entryTimeString = entryTimeString;
	}

	public int getEntryTimeCourse() {
		return entryTimeCourse;
	}

	public void setEntryTimeCourse(int entryTimeCourse) {
		this.entryTimeCourse = entryTimeCourse;
	}

	public int getBestTimeValue() {
		return bestTimeValue;
	}

	public void setBestTimeValue(int bestTimeValue) {
		this.bestTimeValue = bestTimeValue;
	}

	public String getBestTimeString() {
		return bestTimeString;
	}

	public void setBestTimeString(String bestTimeString) {
		this.bestTimeString = bestTimeString;
	}

	public int getBestTimeCourse() {
		return bestTimeCourse;
	}

	public void setBestTimeCourse(int bestTimeCourse) {
		this.bestTimeCourse = bestTimeCourse;
	}

	public boolean isMarkAsDeleted() {
		return isMarkAsDeleted;
	}

	public void setMarkAsDeleted(boolean markAsDeleted) {
		isMarkAsDeleted = markAsDeleted;
	}

	public List<RelaySwimmerModel> getMembers() {
		return members;
	}

	public void setMembers(List<RelaySwimmerModel> members) {
		this.members = members;
	}
}
