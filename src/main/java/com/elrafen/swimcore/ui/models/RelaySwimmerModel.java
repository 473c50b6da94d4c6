/*
 * Holds the view model for one swimmer in a relay, built by the two fromRelaySwimmer factories
 * from either a RelaySwimmer or a RelayTeamMember. It keeps the leg order, stroke, committed
 * status and a list of best times. The best-time methods pick a time from that list: the first
 * entry for a non-medley relay, or the entry whose stroke matches the leg for a medley. Equality
 * and hashing use only the member id. toPostRelaySwimmer turns the model into the post object with
 * member id, leg and chosen best time.
 */
package com.elrafen.swimcore.ui.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AthleteBestTime;
import com.elrafen.ondeck.entities.HasBestTime;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.entities.RosterGroup;

import java.util.ArrayList;
import java.util.List;

public class RelaySwimmerModel extends ODObject {
	private int legOrder;
	private int memberId;
	private int stroke;
	private int distance;
	private int age;
	private boolean maxEvents;
	private boolean maxRelays;
	private boolean willOverflow;
	private int locationId;
	private boolean isDeletedRecord;
	private String committedStatus;
	private String ageGroup;
	private String firstName;
	private String lastName;
	private String fullName;
	private String swimmerOrgId;
	/**
	 * Gson reads and writes this field under the JSON key "gender".
	 */
	@SerializedName("gender")
	private String genderCode;
	private Integer competitiveCategory;
	private Member member;
	private int status;
	private int genderId;

	/**
	 * Only the RelayTeamMember factory sets this flag.
	 */
	private boolean isNTSwimmer;
	private boolean isSwimUp;
	private String teamName;
	private int rosterGroupId;
	private AthleteBestTime swimmerBestTime;
	private List<AthleteBestTime> bestTimes;

	private boolean isMarkAsDeleted;
	/**
	 * Holds the result of the last setHasBestTime call and stays false until that method is
	 * called; it is separate from hasBestTime(), which only checks whether the list is non-empty.
	 */
	private boolean hasBestTime;

	/**
	 * Both id and memberId take the source's getId. The deleted flag comes from the source's
	 * member. The best times are copied into a new ArrayList, so adding to or removing from this
	 * model's list leaves the source list unchanged. Stroke and distance are not copied, so
	 * getStroke falls back to 1.
	 */
	public static RelaySwimmerModel fromRelaySwimmer(RelaySwimmer relaySwimmer) {
		RelaySwimmerModel newSwimmer = new RelaySwimmerModel();

		newSwimmer.setId(relaySwimmer.getId());
		newSwimmer.setAge(relaySwimmer.getAge());
		newSwimmer.setCommittedStatus(relaySwimmer.getCommittedStatus());
		newSwimmer.setDeletedRecord(relaySwimmer.getMember().isDeletedRecord());
		newSwimmer.setWillOverflow(relaySwimmer.isWillOverflow());
		newSwimmer.setMaxEvents(relaySwimmer.isMaxEvents());
		newSwimmer.setMaxRelays(relaySwimmer.isMaxRelays());
		newSwimmer.setGenderCode(relaySwimmer.getGender());
		newSwimmer.setCompetitiveCategory(relaySwimmer.getCompetitiveCategory());
		newSwimmer.setGenderId(relaySwimmer.getGenderId());
		newSwimmer.setLegOrder(relaySwimmer.getLeg());
		newSwimmer.setLocationId(relaySwimmer.getLocationId());
		newSwimmer.setRosterGroupId(relaySwimmer.getRosterGroupId());
		newSwimmer.setMemberId(relaySwimmer.getId());
		newSwimmer.setStatus(relaySwimmer.getMemberStatus());
		newSwimmer.setSwimUp(relaySwimmer.isSwimUp());
		newSwimmer.setSwimmerOrgId(relaySwimmer.getSwimmerOrgId());
		newSwimmer.setSwimmerBestTime(relaySwimmer.getSwimmerBestTime());
		newSwimmer.setFirstName(relaySwimmer.getFirstName());
		newSwimmer.setLastName(relaySwimmer.getLastName());
		newSwimmer.setFullName(relaySwimmer.getFullNameInList());
		newSwimmer.setBestTimes(new ArrayList<>(relaySwimmer.getBestTimes()));

		return newSwimmer;
	}

	/**
	 * A team member starts as "undeclared" and not deleted, and its stroke and distance are
	 * copied. Its best-time list starts empty, so the best-time value is 0, the displayed time is
	 * "NT" and hasBestTime() is false.
	 */
	public static RelaySwimmerModel fromRelaySwimmer(RelayTeamMember relayTeamSwimmer) {
		RelaySwimmerModel newSwimmer = new RelaySwimmerModel();

		// update the view model with data from the service object
		newSwimmer.setId(relayTeamSwimmer.getId());
		newSwimmer.setAge(relayTeamSwimmer.getAge());
		newSwimmer.setCommittedStatus("undeclared");
		newSwimmer.setDeletedRecord(false);
		newSwimmer.setDistance(relayTeamSwimmer.getDistance());
		newSwimmer.setFirstName(relayTeamSwimmer.getFirstName());
		newSwimmer.setFullName(relayTeamSwimmer.getName());
		newSwimmer.setGenderId(relayTeamSwimmer.getGender());
		newSwimmer.setLastName(relayTeamSwimmer.getLastName());
		newSwimmer.setLegOrder(relayTeamSwimmer.getLegOrder());
		newSwimmer.setMemberId(relayTeamSwimmer.getMemberId());
		newSwimmer.setNTSwimmer(relayTeamSwimmer.isNTSwimmer());
		newSwimmer.setStroke(relayTeamSwimmer.getStroke());
		newSwimmer.setSwimUp(relayTeamSwimmer.isSwimUp());
		newSwimmer.setSwimmerOrgId(relayTeamSwimmer.getSwimmerOrgId());
		newSwimmer.setBestTimes(new ArrayList<>());

		return newSwimmer;
	}

	/**
	 * An empty or null status is replaced with "undeclared" and stored, so later reads and
	 * isCommittedSwimmer see that value.
	 */
	public String getCommittedStatus() {
		if (TextUtils.isEmpty(committedStatus)) {
			committedStatus = "undeclared";
		}
		return committedStatus;
	}

	public void setCommittedStatus(String committedStatus) {
		this.committedStatus = committedStatus;
	}

	public boolean isMarkAsDeleted() {
		return isMarkAsDeleted;
	}

	public void setMarkAsDeleted(boolean markAsDeleted) {
		isMarkAsDeleted = markAsDeleted;
	}

	@FilterHelper(filterClass = IntegerRange.class)
	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGenderId() {
		return genderId;
	}

	public void setGenderId(int genderId) {
		this.genderId = genderId;
	}

	public int getLegOrder() {
		return legOrder;
	}

	public void setLegOrder(int legOrder) {
		this.legOrder = legOrder;
	}

	/**
	 * Shifts the leg by one with no bounds check; for example, leg 4 increased becomes 5, which
	 * isAlternatedMember treats as an alternate.
	 */
	public void increaseLegOrder() {
		legOrder++;
	}

	public void decreaseLegOrder() {
		legOrder--;
	}

	// legs beyond the fourth belong to alternates
	public boolean isAlternatedMember() {
		return legOrder > 4;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * An unset stroke of 0 is stored and returned as 1.
	 */
	public int getStroke() {
		if (stroke == 0) {
			stroke = 1;
		}
		return stroke;
	}

	public void setStroke(int stroke) {
		this.stroke = stroke;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	/**
	 * Prefers the stored full name. Otherwise it joins the last and first names with a comma, so
	 * last "B" and first "A" give "B, A". Java string concatenation prints a null part as "null".
	 */
	public String getFullNameInList() {
		if (!TextUtils.isEmpty(fullName)) {
			return fullName;
		}
		return lastName + ", " + firstName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getSwimmerOrgId() {
		return swimmerOrgId;
	}

	public void setSwimmerOrgId(String swimmerOrgId) {
		this.swimmerOrgId = swimmerOrgId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public boolean isNTSwimmer() {
		return isNTSwimmer;
	}

	public void setNTSwimmer(boolean NTSwimmer) {
		isNTSwimmer = NTSwimmer;
	}

	public boolean isSwimUp() {
		return isSwimUp;
	}

	public void setSwimUp(boolean swimUp) {
		isSwimUp = swimUp;
	}

	public AthleteBestTime getSwimmerBestTime() {
		return swimmerBestTime;
	}

	public void setSwimmerBestTime(AthleteBestTime swimmerBestTime) {
		this.swimmerBestTime = swimmerBestTime;
	}

	public List<AthleteBestTime> getBestTimes() {
		return bestTimes;
	}

	public void setBestTimes(List<AthleteBestTime> bestTimes) {
		this.bestTimes = bestTimes;
	}

	public boolean isMaxEvents() {
		return maxEvents;
	}

	public void setMaxEvents(boolean maxEvents) {
		this.maxEvents = maxEvents;
	}

	public boolean isMaxRelays() {
		return maxRelays;
	}

	public void setMaxRelays(boolean maxRelays) {
		this.maxRelays = maxRelays;
	}

	public boolean isWillOverflow() {
		return willOverflow;
	}

	public void setWillOverflow(boolean willOverflow) {
		this.willOverflow = willOverflow;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@FilterHelper(filterClass = Location.class)
	public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	@FilterHelper(filterClass = RosterGroup.class)
	public int getRosterGroupId() {
		return rosterGroupId;
	}

	public void setRosterGroupId(int rosterGroupId) {
		this.rosterGroupId = rosterGroupId;
	}

	public boolean isDeletedRecord() {
		return isDeletedRecord;
	}

	public void setDeletedRecord(boolean deletedRecord) {
		isDeletedRecord = deletedRecord;
	}

	/**
	 * True whenever the list has any entry, whatever the stroke or leg.
	 */
	public boolean hasBestTime() {

		return bestTimes != null && bestTimes.size() > 0;
	}

	/**
	 * Returns 0 when there are no times. For a non-medley relay it takes the first entry. For a
	 * medley it maps the leg to a stroke through MeetDataManager and returns the first entry with
	 * that stroke, or 0 if none matches.
	 */
	public int getBestTimeValue(boolean isMedley, int currentLeg) {
		if (bestTimes == null || bestTimes.size() <= 0) {
			return 0;
		}

		if (!isMedley) {
			return bestTimes.get(0).getBestTimeValue();
		}

		int stroke = MeetDataManager.getMedleyStrokeByLeg(currentLeg);
		for (AthleteBestTime bestTime : bestTimes) {
			if (bestTime.getStroke() == stroke) {
				return bestTime.getBestTimeValue();
			}
		}

		return 0;
	}
	/**
	 * Chooses the entry the same way as getBestTimeValue but returns its text, falling back to
	 * "NT" wherever that method returns 0.
	 */
	public String getDisplayedBestTimeString(boolean isMedley, int currentLeg) {
		if (bestTimes == null || bestTimes.size() <= 0) {
			return "NT";
		}

		if (!isMedley) {
			return bestTimes.get(0).getBestTime();
		}

		int stroke = MeetDataManager.getMedleyStrokeByLeg(currentLeg);
		for (AthleteBestTime bestTime : bestTimes) {
			if (bestTime.getStroke() == stroke) {
				return bestTime.getBestTime();
			}
		}

		return "NT";
	}

	/**
	 * Resets the flag and then sets it by the same rule as the getters: any entry counts for a
	 * non-medley relay, while a medley needs an entry whose stroke matches the leg.
	 */
	public void setHasBestTime(boolean isMedley, int currentLeg) {
		hasBestTime = false;
		if (bestTimes == null || bestTimes.size() <= 0) {
			return;
		}

		if (!isMedley) {
			hasBestTime = true;
			return;
		}

		int stroke = MeetDataManager.getMedleyStrokeByLeg(currentLeg);
		for (AthleteBestTime bestTime : bestTimes) {
			if (bestTime.getStroke() == stroke) {
				hasBestTime = true;
				return;
			}
		}
	}

	@FilterHelper(filterClass = HasBestTime.class)
	public boolean isHasBestTime() {
		return hasBestTime;
	}

	/**
	 * Uses this swimmer's own leg order as the leg.
	 */
	public int getBestTimeValue(boolean isMedley) {
		return getBestTimeValue(isMedley, legOrder);
	}

	public String getDisplayedBestTimeString(boolean isMedley) {
		return getDisplayedBestTimeString(isMedley, legOrder);
	}

	/**
	 * Goes through getCommittedStatus, so an unset status reads as "undeclared" and counts as not
	 * committed.
	 */
	public boolean isCommittedSwimmer() {
		return "committed".equals(getCommittedStatus());
	}

	/**
	 * Two models are equal when their member ids match, even if they are on different legs;
	 * hashCode returns memberId to stay consistent with this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RelaySwimmerModel) {
			if (obj == null) {
				return false;
			}
			RelaySwimmerModel model = (RelaySwimmerModel) obj;
			return this.getMemberId() == model.getMemberId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return memberId;
	}

	public Integer getCompetitiveCategory() {
		return competitiveCategory;
	}

	public void setCompetitiveCategory(Integer competitiveCategory) {
		this.competitiveCategory = competitiveCategory;
	}

	/**
	 * Starts with swimmerBestTime, then replaces it with the first bestTimes entry whose stroke
	 * equals the stroke field. The field is read directly, so an unset stroke is compared as 0,
	 * not as the 1 that getStroke returns.
	 */
	public RelaySwimmer.PostRelaySwimmer toPostRelaySwimmer() {
		RelaySwimmer.PostRelaySwimmer newSwimmer = new RelaySwimmer.PostRelaySwimmer();
		newSwimmer.setBestTime(swimmerBestTime);
		newSwimmer.setMemberId(memberId);
		newSwimmer.setLeg(legOrder);
		for (AthleteBestTime bestTime : bestTimes) {
			if (bestTime.getStroke() == stroke) {
				newSwimmer.setBestTime(bestTime);
				break;
			}
		}
		return newSwimmer;
	}



	// not implemented; always returns null
	public RelaySwimmer toRelaySwimmer() {
		return null;
	}

	// not implemented; always returns null
	public RelayTeamMember toRelayTeamMember() {
		return null;
	}
}
