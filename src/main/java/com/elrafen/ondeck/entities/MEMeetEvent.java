/*
 * Holds one meet event as read from JSON, with Gson names for gender and requested members, and
 * with getters that normalize or derive display values. FilterHelper annotations expose distance,
 * gender, category and the widened age bounds to filtering. The sex code is looked up through
 * CacheDataManager for the gender text and the men check, so those calls depend on that cache
 * holding the code. Qualification checks pick the integer time pair for a course and test a swim
 * time against it. Linked event numbers describe combined events.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MEMeetEvent extends ODObject {

    private static final long serialVersionUID = -5909196778196544192L;
    private int meetId;
    private int day;
    /**
     * The constructor sets this to "prelim".
     */
    private String round;
    /**
     * getDayOfWeek clamps this into 1..7 when it is read.
     */
    private int dayOfWeek;
    private int ageLow;
    private int ageHigh;
    @SerializedName("gender")
    private String sexCode;
    private String eventTitle;
    /**
     * Integer number used by equals and as the fallback id in getId.
     */
    private int eventNo;
    /**
     * String form that linked event entries and isLinkedWith compare against.
     */
    private String eventNumber;
    private int distance;
    private String stroke;
    //session no.
    private int session;
    private String ageGroup;
    private String eventSexCode;

    /**
     * Single-letter code compared ignoring case. "S", "R" and "I" are checked below, and empty or
     * other values display as Individual Medley.
     */
    private String raceType;
    //course (S: short course meter, Y: short course yard , L: long course meter)
    private String course;

    private String teamCharge;

    private String hostCharge;
    private int numberTeams;
    private int numberIndSwimmers;
    private int numberRelaySwimmers;
    private int numberUnasignedHeatLaneSwimmers;
    private int numberUnassignedHeatLaneRelays;
    private int numberRelays;
    private boolean hasMyKids;

    /**
     * Event numbers of other events combined with this one. The constructor creates it empty, and
     * linkEvents adds neither duplicates nor this event's own number.
     */
    private List<String> linkedEvents;
    @SerializedName("requestedMembers")
    private List<Swimmer> requestedSwimmers;
    private boolean isRequestedBySwimmer;
    private List<MeetResult> meetResults;

    /**
     * Starts the lists empty so isCombined, linkEvents and isLinkedWith can use linkedEvents
     * without a null check.
     */
    public MEMeetEvent() {
        setLinkedEvents(new ArrayList<String>());
        setMeetResults(new ArrayList<MeetResult>());
        setRequestedSwimmers(new ArrayList<Swimmer>());
        setRound("prelim");
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    /**
     * Clamps the stored value into 1..7 and writes it back, so 0 reads as 1 and 9 reads as 7.
     */
    public int getDayOfWeek() {
        if (dayOfWeek < 1) {
            dayOfWeek = 1;
        }

        if (dayOfWeek > 7) {
            dayOfWeek = 7;
        }

        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @FilterHelper(filterClass = DistanceStrokeRaceType.class)
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getNumberIndSwimmers() {
        return numberIndSwimmers;
    }

    public int getNumberRelaySwimmers() {
        return numberRelaySwimmers;
    }

    public int getNumberRelays() {
        return numberRelays;
    }

    /**
     * Relay events report the relay swimmer count. Every other race type, including an empty one,
     * reports the individual count.
     */
    public int getNumberSwimmers() {
        if (isRelayEvent()) {
            return numberRelaySwimmers;
        }

        return numberIndSwimmers;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public String getTeamCharge() {
        return teamCharge;
    }

    public void setTeamCharge(String teamCharge) {
        this.teamCharge = teamCharge;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    /**
     * An empty or null course code gives an empty string without a lookup. Otherwise the name
     * comes from MeetUtils' course mapping for the code.
     */
    public String getShortCourse() {
        if (TextUtils.isEmpty(course)) {
            return "";
        }
        return MeetUtils.Companion.courseByCode(course).getName();
    }

    public String getCourseCode() {
        return course;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    /**
     * Maps "S" to Strokes and "R" to Relays in any case. Null, empty, "I" or any other code falls
     * back to Individual Medley.
     */
    public String getEventTypeName() {
        if (TextUtils.isEmpty(raceType)) {
            return "Individual Medley";
        }

        if (raceType.equalsIgnoreCase("S")) {
            return "Strokes";
        }

        if (raceType.equalsIgnoreCase("R")) {
            return "Relays";
        }

        return "Individual Medley";
    }

    public boolean isIndividualEvent(){
        return !TextUtils.isEmpty(raceType) && raceType.equalsIgnoreCase("I");
    }

    public boolean isRelayEvent() {
        return !TextUtils.isEmpty(raceType) && raceType.equalsIgnoreCase("R");
    }

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    /**
     * Replaces null with an empty string and stores it, so equals can call equals on the result
     * without a null check.
     */
    public String getEventNumber() {
        if (TextUtils.isEmpty(eventNumber)) {
            eventNumber = "";
        }
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    /**
     * An unknown sex code gives "n/a".
     */
    public String getGenderString() {
        SexCode sexCodeObj = CacheDataManager.getSexCodeById(sexCode);
        if (sexCodeObj == null)
            return "n/a";
        else
            return sexCodeObj.getGenderType();
    }

    /**
     * Zero for both bounds means no age limit, which matches the widening in the age filter
     * getters.
     */
    public boolean isOpenAgeGroup()
    {
        return this.ageLow == 0 && this.ageHigh == 0;
    }

    /**
     * An unknown sex code counts as not male.
     */
    public boolean isMen() {
        SexCode sexCodeObj = CacheDataManager.getSexCodeById(sexCode);
        if (sexCodeObj == null)
            return false;

        return sexCodeObj.isMale();
    }

    /**
     * This and getCompetitiveCategory read the same sex code. One is matched against SexCode
     * options and the other against SexCodeEvent options, each combined with OR.
     */
    @FilterHelper(filterClass = SexCode.class, type = Constants.CONDITION_TYPE.OR)
    public String getGender() {
        return sexCode;
    }

    @FilterHelper(filterClass = SexCodeEvent.class, type = Constants.CONDITION_TYPE.OR)
    public String getCompetitiveCategory(){
        return sexCode;
    }

    public String getHostCharge() {
        return hostCharge;
    }

    public void setHostCharge(String hostCharge) {
        this.hostCharge = hostCharge;
    }

    public int getNumberTeams() {
        return numberTeams;
    }

    public void setNumberTeams(int numberTeams) {
        this.numberTeams = numberTeams;
    }

    /**
     * Display strings per course (LCM, SCM, SCY). The int fields below hold the comparable values
     * used by meetsQualification, where 0 is treated as missing.
     */
    private String qualTimeLCM;
    private String qualTimeSCM;
    private String qualTimesSCY;
    private String slowerTimeLCM;
    private String slowerTimeSCM;
    private String slowerTimesSCY;

    private int qualTimesValueSCY;
    private int qualTimeValueSCM;
    private int qualTimeValueLCM;
    private int slowerTimesValueSCY;
    private int slowerTimeValueSCM;
    private int slowerTimeValueLCM;

    public String getQualTimeLCM() {
        return qualTimeLCM;
    }

    public void setQualTimeLCM(String qualTimeLCM) {
        this.qualTimeLCM = qualTimeLCM;
    }

    public String getQualTimeSCM() {
        return qualTimeSCM;
    }

    public void setQualTimeSCM(String qualTimeSCM) {
        this.qualTimeSCM = qualTimeSCM;
    }

    public String getQualTimesSCY() {
        return qualTimesSCY;
    }

    public void setQualTimesSCY(String qualTimesSCY) {
        this.qualTimesSCY = qualTimesSCY;
    }

    public int getQualTimesValueSCY() {
        return qualTimesValueSCY;
    }

    public void setQualTimesValueSCY(int qualTimesValueSCY) {
        this.qualTimesValueSCY = qualTimesValueSCY;
    }

    public int getQualTimeValueSCM() {
        return qualTimeValueSCM;
    }

    public void setQualTimeValueSCM(int qualTimeValueSCM) {
        this.qualTimeValueSCM = qualTimeValueSCM;
    }

    public int getQualTimeValueLCM() {
        return qualTimeValueLCM;
    }

    public void setQualTimeValueLCM(int qualTimeValueLCM) {
        this.qualTimeValueLCM = qualTimeValueLCM;
    }

    public int getSlowerTimesValueSCY() {
        return slowerTimesValueSCY;
    }

    public void setSlowerTimesValueSCY(int slowerTimesValueSCY) {
        this.slowerTimesValueSCY = slowerTimesValueSCY;
    }

    public int getSlowerTimeValueLCM() {
        return slowerTimeValueLCM;
    }

    public void setSlowerTimeValueLCM(int slowerTimeValueLCM) {
        this.slowerTimeValueLCM = slowerTimeValueLCM;
    }

    public int getSlowerTimeValueSCM() {
        return slowerTimeValueSCM;
    }

    public void setSlowerTimeValueSCM(int slowerTimeValueSCM) {
        this.slowerTimeValueSCM = slowerTimeValueSCM;
    }

    public String getSlowerTimesSCY() {
        return slowerTimesSCY;
    }

    public void setSlowerTimesSCY(String slowerTimesSCY) {
        this.slowerTimesSCY = slowerTimesSCY;
    }

    public String getSlowerTimeLCM() {
        return slowerTimeLCM;
    }

    public void setSlowerTimeLCM(String slowerTimeLCM) {
        this.slowerTimeLCM = slowerTimeLCM;
    }

    public String getSlowerTimeSCM() {
        return slowerTimeSCM;
    }

    public void setSlowerTimeSCM(String slowerTimeSCM) {
        this.slowerTimeSCM = slowerTimeSCM;
    }

    /**
     * Assigns an id lazily: the event number when the stored id is 0, or a random int from Utils
     * if that is also 0. The chosen id is stored, so later calls return the same value.
     */
    @Override
    public int getId() {
        if (super.getId() == 0) {
            setId(getEventNo());
        }

        if (super.getId() == 0) {
            setId(Utils.getRandomInt());
        }
        return super.getId();
    }

    public List<MeetResult> getMeetResults() {
        return meetResults;
    }

    public void setMeetResults(List<MeetResult> meetResults) {
        this.meetResults = meetResults;
    }

    public String getEventSexCode() {
        return eventSexCode;
    }

    public void setEventSexCode(String eventSexCode) {
        this.eventSexCode = eventSexCode;
    }

    /**
     * A zero lower bound becomes -10000 so the AND age filter sees no lower limit. For example,
     * ageLow 0 returns -10000 and ageLow 11 returns 11.
     */
    @FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.AND)
    public int getAgeLowFilter() {
        return this.ageLow == 0 ? -10000 : this.ageLow;
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    /**
     * A zero upper bound becomes 10000 so the AND age filter sees no upper limit. For example,
     * ageHigh 0 returns 10000 and ageHigh 14 returns 14.
     */
    @FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.AND)
    public int getAgeHighFilter() {
        return this.ageHigh == 0 ? 10000 : this.ageHigh;
    }

    public int getAgeHigh() {
        return ageHigh;
    }

    public void setAgeHigh(int ageHigh) {
        this.ageHigh = ageHigh;
    }

    public int getNumberUnasignedHeatLaneSwimmers() {
        return numberUnasignedHeatLaneSwimmers;
    }

    public int getNumberUnassignedHeatLaneRelays() {
        return numberUnassignedHeatLaneRelays;
    }

    public boolean isHasMyKids() {
        return hasMyKids;
    }

    public void setHasMyKids(boolean hasMyKids) {
        this.hasMyKids = hasMyKids;
    }

    public void setNumberUnasignedHeatLaneSwimmers(int numberUnasignedHeatLaneSwimmers) {
        this.numberUnasignedHeatLaneSwimmers = numberUnasignedHeatLaneSwimmers;
    }

    /**
     * True when at least one linked event number is present.
     */
    public boolean isCombined() {
        return linkedEvents.size() > 0;
    }

    /**
     * Case-sensitive test against the linked list or this event's own number. The raw field is
     * used, so a null own number only checks the list.
     */
    public boolean isLinkedWith(String eventNumber) {
        return linkedEvents.contains(eventNumber) || (this.eventNumber != null && this.eventNumber.equals(eventNumber));
    }

    public List<String> getLinkedEvents() {
        return linkedEvents;
    }

    public void setLinkedEvents(List<String> linkedEvents) {
        this.linkedEvents = linkedEvents;
    }

    /**
     * Appends each given number unless it is this event's own number (compared ignoring case) or
     * is already listed. For example, with own number "5", list ["7"] and input ["5","7","9"], the
     * list becomes ["7","9"].
     */
    public void linkEvents(List<String> events) {
        for (String event : events) {
            if ((this.eventNumber == null || !this.eventNumber.equalsIgnoreCase(event)) && !this.linkedEvents.contains(event)) {
                this.linkedEvents.add(event);
            }
        }
    }

    /**
     * Removes one occurrence of each given number, and numbers not present are ignored.
     */
    public void unlinkEvents(List<String> events) {
        for (String event : events) {
            this.linkedEvents.remove(event);
        }
    }

    public boolean isRequestedBySwimmer() {
        return isRequestedBySwimmer;
    }

    public void setRequestedBySwimmer(boolean requestedBySwimmer) {
        isRequestedBySwimmer = requestedBySwimmer;
    }

    /**
     * Replaces a null list with an empty one, so callers never receive null here.
     */
    public List<Swimmer> getRequestedSwimmers() {
        if (requestedSwimmers == null)
            requestedSwimmers = new ArrayList<>();

        return requestedSwimmers;
    }

    public void setRequestedSwimmers(List<Swimmer> requestedSwimmers) {
        this.requestedSwimmers = requestedSwimmers;
    }

    /**
     * True only when all six integer times are 0, in which case meetsQualification accepts any
     * time.
     */
    public boolean isQualificationTimesNotFound() {
        return this.qualTimesValueSCY == 0 && this.qualTimeValueLCM == 0 && this.qualTimeValueSCM == 0
                && this.slowerTimeValueLCM == 0 && this.slowerTimeValueSCM ==0 && this.slowerTimesValueSCY == 0;
    }

    /**
     * Picks the qualifying and slower values for course L, S or Y in any case. A time passes when
     * it is at or under the qualifying value and strictly over the slower value. For example, with
     * course "S", qualifying 6000 and slower 4500: 5000 passes, 4500 fails and 6001 fails.
     */
    public boolean meetsQualification(int time, String course) {
        if (isQualificationTimesNotFound()) {
            return true;
        }

        // These defaults stay when the course code is none of L, S or Y, so every time except
        // Integer.MIN_VALUE passes.
        int qualTime = Integer.MAX_VALUE;
        int slowerTime = Integer.MIN_VALUE;
        if (course.equalsIgnoreCase("L")) {
            qualTime = this.qualTimeValueLCM;
            slowerTime = this.slowerTimeValueLCM;
        } else if (course.equalsIgnoreCase("S")) {
            qualTime = this.qualTimeValueSCM;
            slowerTime = this.slowerTimeValueSCM;
        } else if (course.equalsIgnoreCase("Y")) {
            qualTime = this.qualTimesValueSCY;
            slowerTime = this.slowerTimesValueSCY;
        }

        // A missing qualifying value removes the upper limit while the slower limit still applies.
        if (qualTime == 0) {
            qualTime = Integer.MAX_VALUE;
        }

        return time <= qualTime && time > slowerTime;
    }

    /**
     * Checks the display strings, not the integer values, so its result can differ from
     * isQualificationTimesNotFound when only one of the two sets is filled.
     */
    public boolean hasQualificationTimes() {
        return !TextUtils.isEmpty(getQualTimeLCM()) || !TextUtils.isEmpty(getQualTimesSCY()) || !TextUtils.isEmpty(getQualTimeSCM())
            || !TextUtils.isEmpty(getSlowerTimeLCM()) || !TextUtils.isEmpty(getSlowerTimeSCM()) || !TextUtils.isEmpty(getSlowerTimesSCY());
    }

    /**
     * Compares race type codes exactly, case included, and two null codes count as the same.
     */
    public boolean isSameSwimType(MEMeetEvent event) {
        return TextUtils.equals(this.raceType, event.getRaceType());
    }

    /**
     * Events with different eventNo values are never equal. With equal eventNo and either event
     * number non-empty, the number strings decide, so "3A" and "3B" differ. Otherwise the check
     * falls through to ODObject's equals.
     */
    @Override
    public boolean equals(Object eventObject) {
        if(eventObject instanceof  MEMeetEvent){
            if(this.eventNo!= ((MEMeetEvent) eventObject).getEventNo()) return false;
            if(!TextUtils.isEmpty(this.getEventNumber())||!TextUtils.isEmpty((((MEMeetEvent) eventObject).getEventNumber()))){
                return this.getEventNumber().equals(((MEMeetEvent) eventObject).getEventNumber());
            }
        }
        return super.equals(eventObject);
    }

    /**
     * Case-insensitive substring test on the stroke name.
     */
    public boolean isMedleyEvent() {
        return !TextUtils.isEmpty(stroke) && stroke.toLowerCase().contains("medley");
    }
}
