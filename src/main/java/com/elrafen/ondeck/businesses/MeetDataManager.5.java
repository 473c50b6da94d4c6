package com.elrafen.ondeck.businesses;

import androidx.collection.ArrayMap;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.RemoveMeetsResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerStatusResponse;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerStatusInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetDataManager {

    private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<>();

    // Keeps only the latest audited race of each item and merges it into the session list.
    public static void updateHistoricalTimeRaceResults(List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for(TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
            RaceResult raceResult = null;
            List<RaceResult> newRaceResults = new ArrayList<>();
            int maxRaceNumber = -1;
            for(RaceResult result : timeRaceResultInfo.getRaces()) {
                // The strict comparison means a later race with an equal number does not replace
                // the one already chosen.
                if(result.isResultAudited() && result.getRaceNumber() > maxRaceNumber) {
                    maxRaceNumber = result.getRaceNumber();
                    raceResult = result;
                }
            }

            if(raceResult != null) {
                newRaceResults.add(raceResult);
                timeRaceResultInfo.setRaces(newRaceResults);

                int pos = -1;
                for(int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                    TimeRaceResultInfo info = sessionTimeRaceResultInfoList.get(i);
                    // An entry counts as the same item when the meet matches, the event number
                    // matches ignoring case, and either the member id or the relay team name
                    // matches.
                    if((info.getMemberId() == timeRaceResultInfo.getMemberId() || info.getRelayTeamName().equals(timeRaceResultInfo.getRelayTeamName())) && info.getMeetId() == timeRaceResultInfo.getMeetId() && info.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())) {
                        // The incoming item always holds exactly one race at this point. So this
                        // only replaces a session entry that also holds one race with the same
                        // race number. A different race number for the same swimmer and event is
                        // appended alongside it, not merged.
                        if(info.getRaces().size() == 1 && timeRaceResultInfo.getRaces().size() == 1
                           && info.getRaces().get(0).getRaceNumber() == timeRaceResultInfo.getRaces().get(0).getRaceNumber()) {
                            pos = i;
                            break;
                        }
                    }
                }

                if(pos >= 0) {
                    sessionTimeRaceResultInfoList.set(pos, timeRaceResultInfo);
                } else {
                    sessionTimeRaceResultInfoList.add(timeRaceResultInfo);
                }
            }
        }

        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);

        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    public static void saveTimeRaceResults(int meetId, String eventNumber, boolean isRelayEvent, List<TimeRaceResultInfo> timeRaceResultInfoList, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public BaseArrayResponse<TimeRaceResultInfo> operate(Void... voids) throws Exception {
                BaseArrayResponse<TimeRaceResultInfo> rs = null;
                if(timeRaceResultInfoList != null) {
                    MeetParam[] raceResults = new MeetParam[timeRaceResultInfoList.size()];
                    int j = 0;
                    for(TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
                        raceResults[j] = new MeetParam();
                        // A null entry still gets an empty MeetParam, so the array stays
                        // index-aligned with the input list.
                        if(timeRaceResultInfo != null) {
                            // Swimmer entries are keyed by member id, and relay entries by team
                            // name.
                            if(timeRaceResultInfo.isSwimmerTimeRace()) {
                                raceResults[j].put("memberId", timeRaceResultInfo.getMemberId());
                            } else {
                                raceResults[j].put("teamName", timeRaceResultInfo.getRelayTeamName());
                            }
                            if(timeRaceResultInfo.getRaces() != null) {
                                MeetParam[] details = new MeetParam[timeRaceResultInfo.getRaces().size()];
                                int i = 0;
                                for(RaceResult raceResult : timeRaceResultInfo.getRaces()) {
                                    details[i] = new MeetParam();
                                    details[i].put("raceNumber", raceResult.getRaceNumber());
                                    details[i].put("heat", raceResult.getHeat());
                                    details[i].put("lane", raceResult.getLane());
                                    details[i].put("total", raceResult.getTotal());
                                    // Splits are sent as an array, in the same order as getSplits
                                    // returns them.
                                    details[i].put("splits", raceResult.getSplits().toArray(new Integer[0]));
                                    i++;
                                }
                                raceResults[j].put("races", details);
                            }
                        }
                        j++;
                    }

                    IMeetService service = ServiceFactory.get(IMeetService.class);
                    if (isRelayEvent) {
                        rs = service.saveRelayTeamTimeRaceResults(meetId, eventNumber, raceResults);
                    } else {
                        rs = service.saveTimeRaceResults(meetId, eventNumber, raceResults);
                    }

                    // An unsuccessful response is collapsed to null, so updateUI reports the
                    // generic failure message instead of passing it on. A null input list takes
                    // the same path.
                    if (rs == null || !rs.isSuccess()) {
                        rs = null;
                    }
                }
                return rs;
            }

            @Override
            public void updateUI(BaseArrayResponse<TimeRaceResultInfo> timeRaceResultInfoBaseArrayResponse) {
                if(timeRaceResultInfoBaseArrayResponse != null) {
                    if (listener != null) {
                        listener.onResponse(timeRaceResultInfoBaseArrayResponse);
                    }
                } else {
                    if(listener != null) {
                        listener.onError("Can not save results");
                    }
                }
            }

            @Override
            public void onPrepare() {
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null, new Void[0]);
    }

    /**
     * This cache is keyed by the meet id as a string. Entries are never removed, so once loaded, a
     * meet's event types are not fetched again for the life of the process.
     */
    private static Map<String, List<EventType>> eventTypes = new HashMap<>();
    public static List<EventType> getEventTypes(int meetId) {
        return eventTypes.get(String.valueOf(meetId));
    }

    public static void setEventTypes(int meetId, List<EventType> eventTypeList) {
        eventTypes.put(String.valueOf(meetId), eventTypeList);
    }
    /**
     * The listener only receives "success" and never the list itself. Callers read the list
     * afterwards through getEventTypes. onPrepare fires before the cache check, so a cache hit
     * still sees onPrepare followed by onResponse.
     */
    public static void getAllEventType(final int meetId, final BaseDataManager.DataManagerListener<String> listener) {
        if(listener != null) {
            listener.onPrepare();
        }
        if(getEventTypes(meetId) != null) {
            if(listener != null) {
                listener.onResponse("success");
            }
            return;
        }
        Invoker.invoke(new Task<Void, List<EventType>>() {
            @Override
            public List<EventType> operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                List<EventType> rs = service.getAllEventType(meetId);
                // A null result is not cached, so a later call tries the service again.
                if(rs != null) {
                    setEventTypes(meetId, rs);
                }
                return rs;
            }

            @Override
            public void updateUI(List<EventType> eventTypeList) {
                if(eventTypeList != null) {
                    if(listener != null) {
                        listener.onResponse("success");
                    }
                } else {
                    if(listener != null) {
                        listener.onError("no response");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null, new Void[0]);
    }

    /**
     * meetIds must be non-null. It is converted to an array on the background thread, and any
     * exception there is reported with the same fixed message as a failed response.
     */
    public static void removeMeets(final List<Integer> meetIds, final BaseDataManager.DataManagerListener<String> listener) {
        if(listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, RemoveMeetsResponse>() {
            @Override
            public RemoveMeetsResponse operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                MeetParam param = new MeetParam();
                param.put("meetIds", meetIds.toArray(new Integer[0]));
                RemoveMeetsResponse rs = service.removeMeets(param);
                if(rs == null || !rs.isSuccess()) {
                    rs = null;
                }
                return rs;
            }

            @Override
            public void updateUI(RemoveMeetsResponse removeMeetsResponse) {
                if(removeMeetsResponse != null) {
                    if(listener != null) {
                        listener.onResponse("Success");
                    }
                } else {
                    if(listener != null) {
                        listener.onError("Can not remove meets");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError("Can not remove meets");
                }
                return true;
            }
        }, (IProgressWatcher) null, new Void[0]);
    }

    /**
     * The single-swimmer decline sends the declaration email, while the multi-swimmer
     * declineSwimmers does not.
     */
    public static void declineSwimmer(int meetId, int memberId, String note, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        SwimmerStatusInfo swimmerStatusInfo = new SwimmerStatusInfo();
        swimmerStatusInfo.setMemberId(memberId);
        swimmerStatusInfo.setSignupStatus("declined");
        swimmerStatusInfo.setSignupNotes(note);
        swimmerStatusInfoList.add(swimmerStatusInfo);

        changeSwimmersStatuses(meetId, swimmerStatusInfoList, true, listener);
    }

    public static void declineSwimmers(int meetId, List<String> memberIds, String note, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for(String memberId : memberIds) {
            SwimmerStatusInfo swimmerStatusInfo = new SwimmerStatusInfo();
            // The ids are parsed on the caller's thread before anything is sent. A non-numeric id
            // throws NumberFormatException before the listener sees onPrepare.
            swimmerStatusInfo.setMemberId(Integer.parseInt(memberId));
            swimmerStatusInfo.setSignupStatus("declined");
            swimmerStatusInfo.setSignupNotes(note);
            swimmerStatusInfoList.add(swimmerStatusInfo);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Always builds a "committed" status. A null days or sessions list leaves that field as
     * SwimmerStatusInfo initialises it.
     */
    private static SwimmerStatusInfo createDaySessionsSwimmerStatusInfo(int memberId, List<Integer> days, List<Integer> sessions, String note) {
        SwimmerStatusInfo swimmerStatusInfo = new SwimmerStatusInfo();
        swimmerStatusInfo.setMemberId(memberId);
        swimmerStatusInfo.setSignupStatus("committed");
        swimmerStatusInfo.setSignupNotes(note);
        if(days != null) {
            swimmerStatusInfo.setDays(days);
        }
        if(sessions != null) {
            swimmerStatusInfo.setSessions(sessions);
        }

        return swimmerStatusInfo;
    }

    public static void commitSwimmerIntoMeetWithDaySessions(int meetId, int memberId, List<Integer> selectedDays, List<Integer> selectedSessions, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        swimmerStatusInfoList.add(createDaySessionsSwimmerStatusInfo(memberId, selectedDays, selectedSessions, notes));

        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    public static void commitSwimmerIntoMeetWithDaySessions(int meetId, List<String> memberIds, List<Integer> selectedDays, List<Integer> selectedSessions, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for(String memberId : memberIds) {
            SwimmerStatusInfo swimmerStatusInfo = createDaySessionsSwimmerStatusInfo(Integer.parseInt(memberId), selectedDays, selectedSessions, notes);
            swimmerStatusInfoList.add(swimmerStatusInfo);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    public static void commitSwimmers(int meetId, List<String> memberIds, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for(String memberId : memberIds) {
            SwimmerStatusInfo swimmerStatusInfo = createDaySessionsSwimmerStatusInfo(Integer.parseInt(memberId), null, null, notes);
            swimmerStatusInfoList.add(swimmerStatusInfo);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Unlike the other commit variants, this one attaches event numbers and asks for the
     * declaration email.
     */
    public static void commitSwimmer(int meetId, int memberId, List<String> eventNumbers, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();

        SwimmerStatusInfo swimmerStatusInfo = createDaySessionsSwimmerStatusInfo(memberId, null, null, notes);
        swimmerStatusInfo.setEventNumbers(eventNumbers);
        swimmerStatusInfoList.add(swimmerStatusInfo);

        changeSwimmersStatuses(meetId, swimmerStatusInfoList, true, listener);
    }

    public static void changeSwimmersStatuses(int meetId, List<SwimmerStatusInfo> swimmerStatusInfoList, final BaseDataManager.DataManagerListener<String> listener) {
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, false, listener);
    }

    public static void changeSwimmersStatuses(int meetId, List<SwimmerStatusInfo> swimmerStatusInfoList, boolean sendDeclarationEmail, final BaseDataManager.DataManagerListener<String> listener) {
        if(listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, SwimmerStatusResponse>() {
            @Override
            public SwimmerStatusResponse operate(Void... voids) throws Exception {
                SwimmerStatusResponse rs = null;
                if(swimmerStatusInfoList != null) {
                    IMeetService service = ServiceFactory.get(IMeetService.class);
                    MeetParam[] params = new MeetParam[swimmerStatusInfoList.size()];
                    int j = 0;
                    for(SwimmerStatusInfo item : swimmerStatusInfoList) {
                        params[j] = new MeetParam();
                        if(item != null) {
                            //signupStatusParams
                            params[j].put("memberId", item.getMemberId());
                            params[j].put("signupStatus", item.getSignupStatus());
                            params[j].put("notes", item.getSignupNotes());
                            // The array is sized by the session count, but filled by walking the
                            // days list. Days and sessions are paired by index, so both lists are
                            // expected to have the same length. For example, days [1, 1, 2] with
                            // sessions [1, 2, 1] produce {day 1, session 1}, {day 1, session 2},
                            // {day 2, session 1}.
                            int daySessionSize = item.getSessions() != null ? item.getSessions().size() : 0;
                            ArrayMap<String, Integer> daySessionParams[] = new ArrayMap[daySessionSize];
                            if (item.getDays() != null && item.getSessions() != null && item.getDays().size() > 0 && item.getSessions().size() > 0) {
                                int count = 0;
                                for(int i = 0; i < item.getDays().size(); i++) {
                                    daySessionParams[count] = new ArrayMap<>();
                                    daySessionParams[count].put("day", item.getDays().get(i));
                                    daySessionParams[count].put("session", item.getSessions().get(i));
                                    count++;
                                }
                            }
                            // The daySessions key is always sent. It is an empty array when either
                            // list is missing or empty.
                            params[j].put("daySessions", daySessionParams);

                            // The eventNumbers key is left out when the list is empty.
                            if(item.getEventNumbers().size() > 0) {
                                params[j].put("eventNumbers", item.getEventNumbers().toArray(new String[0]));
                            }
                        }
                        j++;
                    }
                    rs = service.changeSwimmersStatuses(meetId, sendDeclarationEmail, params);
                    if(rs == null || !rs.isSuccess()) {
                        rs = null;
                    }
                }
                return rs;
            }

            @Override
            public void updateUI(SwimmerStatusResponse swimmerStatusResponse) {
                if(swimmerStatusResponse != null) {
                    if(listener != null) {
                        listener.onResponse("Success");
                    }
                } else {
                    if(listener != null) {
                        listener.onError("Can not update swimmer status");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError("Can not update swimmer status");
                }
                return true;
            }
        }, (IProgressWatcher) null, new Void[0]);
    }

    /**
     * Keyed as "meetId_swimmerOrgId"; for example, meet 42 and org id "A7" give "42_A7". Entries
     * are never removed.
     */
    private static Map<String, List<MeetEvent>> meetResultsSwimmerEventsList = new HashMap<>();
    /**
     * On a cache hit the events come from memory, but official results are still re-fetched so
     * each cached event's result list is rebuilt. The listener receives the events whether that
     * refresh succeeds or fails, so an official-results failure never turns into an error here.
     */
    public static void getSwimmerMeetResultEventsList(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetEvent>> listener) {
        if(listener != null) {
            listener.onPrepare();
        }

        List<MeetEvent> cache = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
        if(cache != null && cache.size() > 0) {
            // The nested listener's onPrepare is empty, so the caller's onPrepare is not fired a
            // second time by the results task.
            getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId, new BaseDataManager.DataManagerListener<List<MeetResult>>() {
                @Override
                public void onResponse(List<MeetResult> data) {
                    if (listener != null) {
                        listener.onResponse(cache);
                    }
                }

                @Override
                public void onError(String message) {
                    if (listener != null) {
                        listener.onResponse(cache);
                    }
                }

                @Override
                public void onPrepare() {
                }
            });
            return;
        }

        Invoker.invoke(new Task<Void, List<MeetEvent>>() {
            @Override
            public List<MeetEvent> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<MeetEvent> rs = meetService.getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
                if(rs != null) {
                    // The events are stored before official results are requested. The results
                    // task can then find these same objects through the lookup and fill in their
                    // results.
                    meetResultsSwimmerEventsList.put(String.format("%s_%s", meetId, swimmerOrgId), rs);
                }

                return rs;
            }

            @Override
            public void updateUI(List<MeetEvent> meetEvents) {
                if(meetEvents != null) {
                    // The listener receives the event list, not the official results. Those
                    // results reach the caller only through each event's getMeetResults.
                    getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId, new BaseDataManager.DataManagerListener<List<MeetResult>>() {
                        @Override
                        public void onResponse(List<MeetResult> data) {
                            if (listener != null) {
                                listener.onResponse(meetEvents);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (listener != null) {
                                listener.onResponse(meetEvents);
                            }
                        }

                        @Override
                        public void onPrepare() {
                        }
                    });
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null, new Void[0]);
    }

    /**
     * When this succeeds and events for the same meet and swimmer are cached, it also rebuilds
     * their result lists in place on the background thread.
     */
    public static void getSwimmerMeetResultOfficialResults(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetResult>> listener) {
        Invoker.invoke(new Task<Void, List<MeetResult>>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<MeetResult> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<MeetResult> rs = meetService.getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId);
                if(rs != null) {
                    List<MeetEvent> meetEventList = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
                    if(meetEventList != null && meetEventList.size() > 0) {
                        for(MeetEvent meetEvent : meetEventList) {
                            // Existing results are cleared first, so repeated calls do not pile up
                            // duplicates.
                            meetEvent.getMeetResults().clear();
                        }
                        for(MeetResult item : rs) {
                            for(int i = 0; i < meetEventList.size(); i++) {
                                // Each result goes to the first event whose title matches its
                                // event title, ignoring case. A result with no matching event is
                                // left out of every event, but it still appears in the returned
                                // list.
                                if(item.getEventTitle().equalsIgnoreCase(meetEventList.get(i).getTitle())) {
                                    meetEventList.get(i).getMeetResults().add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
                return rs;
            }

            @Override
            public void onPrepare() {
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(List<MeetResult> resultList) {
                if(resultList != null) {
                    if(listener != null) {
                        listener.onResponse(resultList);
                    }
                } else {
                    if(listener != null) {
                        listener.onError("No result found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null, new Void[0]);
    }
}
