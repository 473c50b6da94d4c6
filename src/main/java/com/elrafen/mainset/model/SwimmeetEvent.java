/*
 * Carries the details of one swim meet event: numbering, race and course, gender and stroke,
 * charges, schedule, qualifying times, age bounds and linked events. Equality and hashing both key
 * on the eventNumber string. getName reports the event title, and eventId is a transient value
 * kept outside the serialized fields.
 */
package com.elrafen.mainset.model;

public class SwimmeetEvent extends BaseModelObject {
	/**
	 * Text event identifier that equals and hashCode rely on; it is separate from the int eventNo
	 * field below.
	 */
	private String eventNumber;
	private String raceType;
	private String course;
	private String gender;
	private String stroke;
	
	/**
	 * Host charge keeps both its text and its value as Strings, while the team charge value is an
	 * int field further down.
	 */
	private String hostCharge;
	private String hostChargeValue;
	private String teamCharge;
	
	private int day;
	private int distance;
	private int session;
	private int eventNo;
	private int numberSwimmers;

	private int dayOfWeek;

	/**
	 * Qualifying times come in three String and int pairs that differ only by suffix, each text
	 * form declared next to its numeric value.
	 */
	private String qualTimesSCY;
	private int qualTimesValueSCY;
	private String qualTimeSCM;
	private int qualTimeValueSCM;
	private String qualTimeLCM;
	private int qualTimeValueLCM;

	private int numberUnasignedHeatLaneSwimmers;
	private int teamChargeValue;

	/**
	 * Upper and lower age bounds of the event, each set and read on its own.
	 */
	private int ageHight; 	
	private int ageLow;
	private String eventTitle;
	
	private boolean hasMyKids;
	private boolean isRequestedBySwimmer;
	private String[] linkedEvents;

	/**
	 * Transient, so Java serialization leaves it out and a rebuilt object reads 0 until setEventId
	 * is called.
	 */
	private transient int eventId = 0;
	
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	
	public int getEventId() {
		return eventId;
	}
	
	public String getEventTitle() {
		return eventTitle;
	}

	/**
	 * Reports the event title as the name, so it is null until setEventTitle is called.
	 */
	@Override
	public String getName() {
		return getEventTitle();
	}

	/**
	 * Returns false whenever this event's number is null, even when compared with itself, and for
	 * any argument that is not a SwimmeetEvent, null included. Two events numbered "12A" are equal
	 * even when their titles and distances differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (getEventNumber() == null || !(o instanceof SwimmeetEvent)) {
			return false;
		}
		return getEventNumber().equals(((SwimmeetEvent) o).getEventNumber());
	}

	/**
	 * Matches equals: events with equal numbers share a hash, and a null number hashes to 0. A
	 * HashSet therefore holds at most one event per non-null number.
	 */
	@Override
	public int hashCode() {
		return getEventNumber() == null ? 0 : getEventNumber().hashCode();
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getRaceType() {
		return raceType;
	}

	public void setRaceType(String raceType) {
		this.raceType = raceType;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getStroke() {
		return stroke;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public String getHostCharge() {
		return hostCharge;
	}

	public void setHostCharge(String hostCharge) {
		this.hostCharge = hostCharge;
	}

	public String getHostChargeValue() {
		return hostChargeValue;
	}

	public void setHostChargeValue(String hostChargeValue) {
		this.hostChargeValue = hostChargeValue;
	}

	public String getTeamCharge() {
		return teamCharge;
	}

	public void setTeamCharge(String teamCharge) {
		this.teamCharge = teamCharge;
	}

	public String getQualTimesSCY() {
		return qualTimesSCY;
	}

	public void setQualTimesSCY(String qualTimesSCY) {
		this.qualTimesSCY = qualTimesSCY;
	}

	public String getQualTimeSCM() {
		return qualTimeSCM;
	}

	public void setQualTimeSCM(String qualTimeSCM) {
		this.qualTimeSCM = qualTimeSCM;
	}

	public String getQualTimeLCM() {
		return qualTimeLCM;
	}

	public void setQualTimeLCM(String qualTimeLCM) {
		this.qualTimeLCM = qualTimeLCM;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getAgeLow() {
		return ageLow;
	}

	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}

	public int getAgeHight() {
		return ageHight;
	}

	public void setAgeHight(int ageHight) {
		this.ageHight = ageHight;
	}

	public int getEventNo() {
		return eventNo;
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	public int getNumberSwimmers() {
		return numberSwimmers;
	}

	public void setNumberSwimmers(int numberSwimmers) {
		this.numberSwimmers = numberSwimmers;
	}

	public int getNumberUnasignedHeatLaneSwimmers() {
		return numberUnasignedHeatLaneSwimmers;
	}

	public void setNumberUnasignedHeatLaneSwimmers(
			int numberUnasignedHeatLaneSwimmers) {
		this.numberUnasignedHeatLaneSwimmers = numberUnasignedHeatLaneSwimmers;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getTeamChargeValue() {
		return teamChargeValue;
	}

	public void setTeamChargeValue(int teamChargeValue) {
		this.teamChargeValue = teamChargeValue;
	}

	public int getQualTimeValueSCM() {
		return qualTimeValueSCM;
	}

	public void setQualTimeValueSCM(int qualTimeValueSCM) {
		this.qualTimeValueSCM = qualTimeValueSCM;
	}

	public int getQualTimesValueSCY() {
		return qualTimesValueSCY;
	}

	public void setQualTimesValueSCY(int qualTimesValueSCY) {
		this.qualTimesValueSCY = qualTimesValueSCY;
	}

	public int getQualTimeValueLCM() {
		return qualTimeValueLCM;
	}

	public void setQualTimeValueLCM(int qualTimeValueLCM) {
		this.qualTimeValueLCM = qualTimeValueLCM;
	}


	public boolean isHasMyKids() {
		return hasMyKids;
	}

	public void setHasMyKids(boolean hasMyKids)
	{
		this.hasMyKids = hasMyKids;
	}

	public boolean isRequestedBySwimmer() {
		return isRequestedBySwimmer;
	}

	/**
	 * The field keeps the is prefix while the setter drops it, so field-based and bean-based tools
	 * see different property names.
	 */
	public void setRequestedBySwimmer(boolean requestedBySwimmer) {
		isRequestedBySwimmer = requestedBySwimmer;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show in this
	 * event.
	 */
	public String[] getLinkedEvents() {
		return linkedEvents;
	}

	public void setLinkedEvents(String[] linkedEvents) {
		this.linkedEvents = linkedEvents;
	}
}
