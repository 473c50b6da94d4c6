/*
 * Models a meet or team event as read from JSON, with titles, address, document and image links,
 * deadlines and start and end times, and wraps an ondeck Event entity through the model accessors
 * of RelatedVideoModel. Identity falls back to the event id when the inherited id is 0, and
 * isPastMeet compares the end time with the start of the current day.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The type argument and the event field use the fully qualified name because this class is also
 * called Event.
 */
public class Event extends RelatedVideoModel<com.elrafen.ondeck.entities.Event> {
    private String courseOrder;
    private String eventAddress;
    private String eventDescription;
    private String eventTitle;
    private String eventTitlePictureURL;
    private String meetName;
    private String[] eventDocumentNames;
    private String[] eventDocumentURLs;
    private String[] eventImageURLs;

    /**
     * Gson maps the JSON keys "eventid" and "isYesNoResponse" onto eventId and isYesNoEvent; the
     * other fields use their Java names.
     */
    @SerializedName("eventid")
    private int eventId;
    private boolean isTouchPadEvent;
    @SerializedName("isYesNoResponse")
    private boolean isYesNoEvent;

    private int numberOfEvents;

    private Date endISODateTime;
    private Date jobSignupDeadline;
    private Date registrationDeadline;
    private Date startISODateTime;

    private Date startDateTime;
    private Date endDateTime;

    com.elrafen.ondeck.entities.Event event;

    @Override
    public String toString() {
        // Renders as "[42]-->" followed by the title, e.g. "[42]-->null" when no title is set.
        return "[" + getEventId() + "]-->" + getEventTitle();
    }

    /**
     * An inherited id of 0 counts as unset, so a non-zero eventId stands in; e.g. id 0 with
     * eventId 15 returns 15, while id 3 wins over any eventId.
     */
    public int getId() {
        if (super.getId() == 0 && eventId != 0) {
            return eventId;
        } else {
            return super.getId();
        }
    }

    public boolean isPastMeet(){
        // getBeginOfDay is applied to the current time, so an event whose end falls before that
        // boundary counts as past; endISODateTime must be non-null.
        Date today = Utils.getBeginOfDay(Calendar.getInstance().getTime());
        return endISODateTime.compareTo(today) < 0;
    }

    public String getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(String courseOrder) {
        this.courseOrder = courseOrder;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventTitlePictureURL() {
        return eventTitlePictureURL;
    }

    public void setEventTitlePictureURL(String eventTitlePictureURL) {
        this.eventTitlePictureURL = eventTitlePictureURL;
    }

    public String getMeetName() {
        return meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String[] getEventDocumentNames() {
        return eventDocumentNames;
    }

    public void setEventDocumentNames(String[] eventDocumentNames) {
        this.eventDocumentNames = eventDocumentNames;
    }

    public String[] getEventDocumentURLs() {
        return eventDocumentURLs;
    }

    public void setEventDocumentURLs(String[] eventDocumentURLs) {
        this.eventDocumentURLs = eventDocumentURLs;
    }

    public String[] getEventImageURLs() {
        return eventImageURLs;
    }

    public void setEventImageURLs(String[] eventImageURLs) {
        this.eventImageURLs = eventImageURLs;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isTouchPadEvent() {
        return isTouchPadEvent;
    }

    public void setTouchPadEvent(boolean touchPadEvent) {
        isTouchPadEvent = touchPadEvent;
    }

    public int getNumberOfEvents() {
        return numberOfEvents;
    }

    public void setNumberOfEvents(int numberOfEvents) {
        this.numberOfEvents = numberOfEvents;
    }

    /**
     * The start and end accessors read and write startISODateTime and endISODateTime.
     */
    public Date getEndDateTime() {
        return endISODateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endISODateTime = endDateTime;
    }

    public Date getJobSignupDeadline() {
        return jobSignupDeadline;
    }

    public void setJobSignupDeadline(Date jobSignupDeadline) {
        this.jobSignupDeadline = jobSignupDeadline;
    }

    public Date getRegistrationDeadline() {
        return registrationDeadline;
    }

    public void setRegistrationDeadline(Date registrationDeadline) {
        this.registrationDeadline = registrationDeadline;
    }

    public Date getStartDateTime() {
        return startISODateTime;
    }

    public boolean isYesNoEvent() {
        return isYesNoEvent;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startISODateTime = startDateTime;
    }

    /**
     * Returns the entity stored by setModel, or null if none was set.
     */
    @Override
    public com.elrafen.ondeck.entities.Event getModel() {
        return event;
    }

    @Override
    public void setModel(com.elrafen.ondeck.entities.Event model) {
        this.event = model;
    }
}
