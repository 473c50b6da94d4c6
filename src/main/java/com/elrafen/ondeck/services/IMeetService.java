/*
 * Maps meet operations onto REST endpoints of the authenticated ondeck API, one method per call,
 * each annotated with its path, HTTP verb and JSON content type. A path segment written as $name
 * matches the parameter whose @Param has that name, and the one parameter with postBody = true
 * supplies the request body. Several paths are shared by a GET that reads and a POST that writes,
 * and two methods named getSwimmerAssignments are told apart only by the type of their second
 * argument. Many writes take MeetParam arrays as the body.
 */
package com.elrafen.ondeck.services;

import com.elrafen.core.services.dto.MemberWithBestTimeDto;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.service.response.SwimmeetResponse;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse;
import com.elrafen.ondeck.dataservices.responses.EventsAuditResponse;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import com.elrafen.ondeck.dataservices.responses.MeetSwimmerResultResponse;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.dataservices.responses.RemoveMeetsResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerStatusResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MRMeetStatistic;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.EventDetailInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.List;

/**
 * Meets: lists and descriptions, events and their linking, swimmers' entries and approval, heat
 * and lane assignments, relay teams, race results, meet results and best times. Paths sit under
 * "rest/ondeck" like the other ondeck services; MeetParam lists travel as the JSON body.
 */
@Api(uri = "rest/ondeck")
@AuthenticatedApi
public interface IMeetService {

    /**
     * A list query sent as POST so the MeetParam filter can go in the JSON body; the empty name
     * with postBody = true marks the object as the body itself rather than a named field.
     */
    @EndPoint(uri = "meet/upcoming", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<MEMeet> getMeetsUpcoming(@Param(name = "", postBody = true) MeetParam param);

    /**
     * Same MeetParam body and MEMeet list result as getMeetsUpcoming, differing only in the
     * meet/past path.
     */
    @EndPoint(uri = "meet/past", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<MEMeet> getPastMeetEntryList(@Param(name = "", postBody = true) MeetParam param);

    /**
     * Returns Meet items rather than MEMeet, so its results are a different entity from the two
     * lists above even though the request shape matches.
     */
    @EndPoint(uri = "meet/summary", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Meet> getMeetsSummary(@Param(name = "", postBody = true) MeetParam param);

    /**
     * The body is a bare int array of meet ids, not a MeetParam, and each result item is the
     * nested MeetDescription type of MeetDescriptionResponse.
     */
    @EndPoint(uri = "meet/description", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<MeetDescriptionResponse.MeetDescription> getMeetsDescription(@Param(name = "", postBody = true) int[] meetIds);

    /**
     * A GET with the member id in the path instead of a body, under the future segment.
     */
    @EndPoint(uri = "meet/member/$memberId/future", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MEMeet> getMemberFutureMeetList(@Param(name = "memberId") int memberId);

    /**
     * Returns the reply as a raw String rather than a typed object, so any status in it must be
     * read by the caller.
     */
    @EndPoint(uri = "meet/visible", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String setMeetVisibleStatus(@Param(name = "", postBody = true) MeetParam param);

    /**
     * Unlike setMeetVisibleStatus, this call decodes the reply into RemoveMeetsResponse; the meets
     * to remove go in the MeetParam body.
     */
    @EndPoint(uri = "meet/remove", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    RemoveMeetsResponse removeMeets(@Param(name = "", postBody = true) MeetParam param);

    /**
     * Keyed by team id rather than meet id, so it is the one call under meet/ here that needs the
     * team; no body is sent.
     */
    @EndPoint(uri = "meet/categories/$teamId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MEMeetCategory> getAllMeetEntryCategoriesImmediately(@Param(name = "teamId") int teamId);

    /**
     * A meet has two event lists: this one at events returns MeetEvent, while
     * getEventMeetEventsList at meetevents returns MEMeetEvent.
     */
    @EndPoint(uri = "meet/$meetId/events", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MeetEvent> getMeetEventsByMeetId(@Param(name = "meetId") int meetId);

    @EndPoint(uri = "meet/$meetId/meetevents", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MEMeetEvent> getEventMeetEventsList(@Param(name = "meetId") int meetId);

    /**
     * Event types are fetched per meet through the meetId path segment.
     */
    @EndPoint(uri = "meet/$meetId/eventtypes", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<EventType> getAllEventType(@Param(name = "meetId") int meetId);

    /**
     * Links the events so they are swum together; returns the linked events as text, empty when nothing was linked.
     */
    @EndPoint(uri = "meet/$meetId/events/link", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String linkEvents(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) String[] eventNumbers);

    /**
     * Mirror of linkEvents at the unlink path, taking the same String array of event numbers as
     * the body; event numbers are text throughout this interface, not ints.
     */
    @EndPoint(uri = "meet/$meetId/events/unlink", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String unLinkEvents(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) String[] eventNumbers);

    /**
     * Reads the meet's max-entry data; overrideAllottedMaxEntriesForAthlete posts to the
     * maxentry/override path beneath this one.
     */
    @EndPoint(uri = "meet/$meetId/maxentry", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    MeetMaxEntry getMeetMaxEntryInfo(@Param(name = "meetId") int meetId);

    /**
     * Takes a MeetParam array body, so several entries go in one call, and the reply is an
     * EventsAuditResponse rather than a plain status.
     */
    @EndPoint(uri = "meet/$meetId/maxentry/override", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    EventsAuditResponse overrideAllottedMaxEntriesForAthlete(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * A read sent as POST: the meet id goes in the path and the MeetParam filter in the body.
     */
    @EndPoint(uri = "meet/$meetId/swimmers", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Swimmer> getMeetEventSwimmersList(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam param);

    /**
     * eventNumber is a String, so the path segment carries the event number text as given.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/requested", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<Swimmer> getRequestedEventSwimmers(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * The eligible events of a swimmer; type is "all" or "allRelay".
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$swimmerId/declared/$type", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmerMeetEventsInfo getDeclaredSwimmerEligibleEvents(@Param(name = "meetId") int meetId, @Param(name = "swimmerId") int swimmerId, @Param(name = "type") String type);

    /**
     * Sits beside getDeclaredSwimmerEligibleEvents and getSwimmerEventDetail; all three return
     * SwimmerMeetEventsInfo for one swimmer in one meet and differ only by the last path segment
     * (declared/$type, eligible, events).
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$swimmerId/eligible", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmerMeetEventsInfo getSwimmerElegibleEventsDetail(@Param(name = "meetId") int meetId, @Param(name = "swimmerId") int swimmerId);

    /**
     * Reads the same path shape that applyAllEventsOfSwimmerChanges posts to, minus its query
     * string.
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$swimmerId/events", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmerMeetEventsInfo getSwimmerEventDetail(@Param(name = "meetId") int meetId, @Param(name = "swimmerId") int swimmerId);

    /**
     * This and the WithoutNotes variant post to the same events path; this one adds notes to the
     * query string, so the notes text becomes part of the URL, and the second id is named
     * $memberId where the GET above uses $swimmerId.
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$memberId/events?sendDeclareEmail=$sendDeclareEmail&notes=$notes", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmersAuditResponse applyAllEventsOfSwimmerChanges(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId, @Param(name = "sendDeclareEmail") boolean sendDeclareEmail, @Param(name = "notes") String notes, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Used when there are no notes: the notes query parameter is left out of the URL entirely
     * instead of being sent empty.
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$memberId/events?sendDeclareEmail=$sendDeclareEmail", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmersAuditResponse applyAllEventsOfSwimmerChangesWithoutNotes(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId, @Param(name = "sendDeclareEmail") boolean sendDeclareEmail, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Posts changes grouped by session for one member; unlike the events variants it has no
     * sendDeclareEmail flag.
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$memberId/sessions", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmersAuditResponse applyEventsBySessionsOfSwimmer(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Event-centred counterpart of applyAllEventsOfSwimmerChanges: the event number is fixed in
     * the path and the MeetParam array is the body.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/swimmers", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmersAuditResponse applyAllSwimmersInEventChanges(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(uri = "meet/$meetId/swimmers/status?sendDeclarationEmail=$sendDeclarationEmail", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmerStatusResponse changeSwimmersStatuses(@Param(name = "meetId") int meetId, @Param(name = "sendDeclarationEmail") boolean sendDeclarationEmail, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Approve and unapprove take the same body shape and both return raw String replies; they
     * differ only in the path's last segment.
     */
    @EndPoint(uri = "meet/$meetId/swimmers/approve", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String approveSwimmersInEvent(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(uri = "meet/$meetId/swimmers/unapprove", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String unApproveSwimmersInEvent(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Takes a single MeetParam rather than an array, and its result is a typed array of
     * SwimmerAuditInfo instead of the raw String of the two calls above.
     */
    @EndPoint(uri = "meet/$meetId/swimmers/approve/pending", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<SwimmerAuditInfo> approveSwimmersInPendingRequestedEvents(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam param);

    /**
     * Meet-wide adjustment with a MeetParam array body; the reply is decoded as
     * BulkAdjustTimeResponse.
     */
    @EndPoint(uri = "meet/$meetId/entrytime/adjust", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BulkAdjustTimeResponse saveBulkEntryTimeAdjust(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Same path as the GET getSwimmerAssignments(meetId, eventNumber); only the POST verb makes
     * this a save.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/assignments", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<EventAuditInfo> saveEventAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Relay counterpart of saveEventAssignments at relays/assignments; getRelayTeamAssignments
     * reads the same path by GET.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relays/assignments", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<EventAuditInfo> saveEventRelaysAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Member-centred save; getSwimmerAssignments(meetId, memberId) reads the same path with GET.
     */
    @EndPoint(uri = "meet/$meetId/member/$memberId/assignments", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<EventAuditInfo> saveMemberEventAssignments(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Overloaded with the next method: a String second argument binds here and builds an event
     * path, while an int binds to the member path, so passing an event number as an int would ask
     * for a member's assignments instead.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/assignments", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<SwimmerAssignment> getSwimmerAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * The int memberId overload; Java picks it over the String overload above by the type of the
     * second argument.
     */
    @EndPoint(uri = "meet/$meetId/member/$memberId/assignments", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<SwimmerAssignment> getSwimmerAssignments(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId);

    /**
     * Returns RelayTeamAssignment items for an event, whereas getRelayAssignments below returns
     * SwimmerAssignment items for one named relay team.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relays/assignments", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelayTeamAssignment> getRelayTeamAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * The relay team is addressed by its name text in the path, not by a numeric id.
     */
    @EndPoint(uri = "meet/$meetId/relay/$teamName/assignments", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<SwimmerAssignment> getRelayAssignments(@Param(name = "meetId") int meetId, @Param(name = "teamName") String teamName);

    /**
     * One call returning the meet's assignments wrapped in SwimmeetResponse from the mainset
     * response package.
     */
    @EndPoint(uri = "meet/$meetId/swimmeet/assignments", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmeetResponse getSwimmeetSwimmerAssignments(@Param(name = "meetId") int meetId);

    /**
     * No event in the path, unlike getRelayTeamsByEvent, which narrows the request to one event.
     */
    @EndPoint(uri = "meet/$meetId/relayteams", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelayTeam> getAllRelayTeams(@Param(name = "meetId") int meetId);

    /**
     * GET on the same relayteams path that createUpdateRelayTeamList posts to.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relayteams", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelaySwimmerTeam> getRelayTeamsByEvent(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * Reads RelaySwimmer items for one event through POST so the MeetParam body can carry the
     * filter.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relayswimmers", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelaySwimmer> getRelayEventSwimmers(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam param);

    /**
     * Posts the MeetParam body to relayteams/auto and gets back RelaySwimmerTeam items, the same
     * type getRelayTeamsByEvent reads.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relayteams/auto", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelaySwimmerTeam> autoFindRelayTeams(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam param);

    /**
     * Single-team save at the singular relayteam path with a RelayTeam.PostRelayTeam body;
     * createUpdateRelayTeamList uses the plural path, sends a list and gets a list of
     * RelayTeamsResponse back.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relayteam", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    RelayTeamsResponse createUpdateRelayTeam(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) RelayTeam.PostRelayTeam relayTeam);

    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relayteams", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelayTeamsResponse> createUpdateRelayTeamList(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) List<RelayTeam.PostRelayTeam> relayTeams);

    /**
     * Deletion also uses POST with PostRelayTeam bodies, under relayteams/delete, rather than an
     * HTTP DELETE.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relayteams/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<RelayTeamsResponse> deleteRelayTeams(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) List<RelayTeam.PostRelayTeam> relayTeams);

    /**
     * Individual results for an event; relay results use the relay/results path below, and both
     * take MeetParam arrays and return TimeRaceResultInfo arrays.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/results", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TimeRaceResultInfo> saveTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] raceResults);

    /**
     * Same body and reply types as saveTimeRaceResults, with relay inserted before results in the
     * path.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relay/results", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TimeRaceResultInfo> saveRelayTeamTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] raceResults);

    /**
     * Results are deleted by POST to paths ending in delete: per event here and in the relay
     * variant, per meet in the two methods after.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/results/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TimeRaceResultInfo> deleteSwimmerTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] raceResults);

    @EndPoint(uri = "meet/$meetId/event/$eventNumber/relay/results/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TimeRaceResultInfo> deleteRelayTeamTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] raceResults);

    /**
     * The event number is not in the path, so which results are meant comes only from the
     * MeetParam body.
     */
    @EndPoint(uri = "meet/$meetId/results/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TimeRaceResultInfo> deleteTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] raceResults);

    @EndPoint(uri = "meet/$meetId/relay/results/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TimeRaceResultInfo> deleteRelayTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] raceResults);

    /**
     * History is keyed by member id under meet/races/history rather than under a meet; the
     * MeetParam body carries the other criteria.
     */
    @EndPoint(uri = "meet/races/history/$memberId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    RaceResultHistoryCollection getRacesHistory(@Param(name = "memberId") int memberId, @Param(name = "", postBody = true) MeetParam param);

    /**
     * Sends a MeetResult entity itself as the body, not a MeetParam.
     */
    @EndPoint(uri = "meet/$meetId/result/previousbesttime", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    MeetSwimmerResultResponse getSwimmerMeetResultPreviousBestTime(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetResult result);

    /**
     * From here on swimmers are addressed by swimmerOrgId, a String, rather than the int swimmer
     * or member ids used above.
     */
    @EndPoint(uri = "meet/$meetId/results/swimmer/$swimmerOrgId/events", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MeetEvent> getSwimmerMeetResultEventsList(@Param(name = "meetId") int meetId, @Param(name = "swimmerOrgId") String swimmerOrgId);

    /**
     * Same path as the previous call without the events suffix, returning MeetResult items instead
     * of MeetEvent.
     */
    @EndPoint(uri = "meet/$meetId/results/swimmer/$swimmerOrgId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MeetResult> getSwimmerMeetResultOfficialResults(@Param(name = "meetId") int meetId, @Param(name = "swimmerOrgId") String swimmerOrgId);

    /**
     * The event whose results are wanted is sent as an EventDetailInfo UI entity in the body.
     */
    @EndPoint(uri = "meet/$meetId/results/event", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<MeetResult> getMeetEventSwimmerResults(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) EventDetailInfo event);

    /**
     * meetId is a long here and in getMeetResultsMeetStatistics, while the earlier calls use int
     * for the same placeholder.
     */
    @EndPoint(uri = "meet/$meetId/results/swimmers/count", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MeetSwimmerCount> getMeetSwimmersCount(@Param(name = "meetId") long meetId);

    @EndPoint(uri = "meet/$meetId/results/statistics", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    MRMeetStatistic getMeetResultsMeetStatistics(@Param(name = "meetId") long meetId);

    /**
     * Spans meets: there is no meet id, only the swimmer's org id.
     */
    @EndPoint(uri = "meet/results/swimmer/$swimmerOrgId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MemberMeetResult> getMemberOfficialMeetResults(@Param(name = "swimmerOrgId") String swimmerOrgId);

    /**
     * standardId goes in the query string written into the template, unlike the filters of
     * getMeetSwimmerTopTimes, which have no placeholder in its path.
     */
    @EndPoint(uri = "besttime/swimmer/$swimmerOrgId?standardId=$standardId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<SwimmerBestTime> getSwimmerBestTimes(@Param(name = "swimmerOrgId") String swimmerOrgId, @Param(name = "standardId") int standardId);

    /**
     * The swimmer's top times, filtered by distance, stroke and course (empty text for any).
     */
    @EndPoint(uri = "besttime/swimmer/$swimmerOrgId/toptimes", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<SwimmerTopTime> getMeetSwimmerTopTimes(@Param(name = "swimmerOrgId") String swimmerOrgId, @Param(name = "distance") String distance, @Param(name = "stroke") String stroke, @Param(name = "course") String course);

    /**
     * Takes no parameters and returns MemberWithBestTimeDto items from besttime/swimmers; the DTO
     * comes from the core services package rather than the ondeck entities.
     */
    @EndPoint(uri = "besttime/swimmers", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<MemberWithBestTimeDto> getAllMeetSwimmersCount();
}
