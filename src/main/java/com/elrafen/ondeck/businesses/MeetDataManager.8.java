package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static caches and the current-session list are shared by every caller for the life of the
 * process.
 */
public class MeetDataManager {
    private static Map<String, List<MEMeetCategory>> meetEntryCategoryList = new HashMap<>();
    private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<>();
    private static Map<String, List<RaceResultHistory>> cachedTimeRaceResults = new HashMap<>();

    public static void getRacesHistory(int memberId, boolean isCurrentSession, boolean isAdminOnly, boolean isUseCache, int teamId, final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> dataManagerListener) {
        // teamId is not passed on; the result depends only on the remaining arguments.
        getRacesHistory(memberId, isCurrentSession, isAdminOnly, isUseCache, dataManagerListener);
    }

    private static void getRacesHistory(int memberId, boolean isCurrentSession, boolean isAdminOnly, boolean isUseCache, final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> dataManagerListener) {
        final RaceResultHistoryCollection sessionTimeCollections = new RaceResultHistoryCollection(sessionTimeRaceResultInfoList, memberId);
        // The current-session request answers at once with session results only, with no network
        // call and no onPrepare.
        if (isCurrentSession) {
            if (dataManagerListener != null) {
                dataManagerListener.onResponse(sessionTimeCollections);
            }
            return;
        }
        final String cachedTimeResultsKey = getCachedTimeRaceResultsKey(memberId);
        // A cached hit still puts the current session results in front of the cached history, so
        // unsaved session times always appear.
        if (isUseCache && cachedTimeRaceResults.containsKey(cachedTimeResultsKey)) {
            RaceResultHistoryCollection combinedTimesByEventsCollection = new RaceResultHistoryCollection();
            if(sessionTimeCollections.getSwimmerRaceResults().size() > 0) {
                combinedTimesByEventsCollection.appendCurrentSessionRaceResults(sessionTimeCollections.getSwimmerRaceResults());
            }
            combinedTimesByEventsCollection.appendRaceResults(cachedTimeRaceResults.get(cachedTimeResultsKey));
            if(dataManagerListener != null)
                dataManagerListener.onResponse(combinedTimesByEventsCollection);
            return;
        }
        Invoker.invoke(new Task<Void, RaceResultHistoryCollection>() {

            @Override
            public void onPrepare() {
                if(dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public RaceResultHistoryCollection operate(Void... voids) throws Exception {
                MeetParam param = new MeetParam();
                param.put("isCreatedByAdminOnly", isAdminOnly);
                RaceResultHistoryCollection racesHistory = ServiceFactory.get(IMeetService.class).getRacesHistory(memberId, param);
                RaceResultHistoryCollection combinedTimesByEventsCollection = new RaceResultHistoryCollection();
                if(sessionTimeCollections.getSwimmerRaceResults().size() > 0) {
                    combinedTimesByEventsCollection.appendCurrentSessionRaceResults(sessionTimeCollections.getSwimmerRaceResults());
                }
                if(racesHistory != null) {
                    final String cachedTimeResultsKey = getCachedTimeRaceResultsKey(memberId);
                    // History is cached under the member key before merging, so a later call with
                    // isUseCache skips the network.
                    cachedTimeRaceResults.put(cachedTimeResultsKey, racesHistory.getSwimmerRaceResults());
                    combinedTimesByEventsCollection.appendRaceResults(racesHistory.getSwimmerRaceResults());
                }

                return combinedTimesByEventsCollection;
            }

            @Override
            public void updateUI(RaceResultHistoryCollection raceResultHistoryCollection) {
                // A null result is dropped without calling the listener.
                if (raceResultHistoryCollection != null && dataManagerListener != null) {
                    dataManagerListener.onResponse(raceResultHistoryCollection);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (dataManagerListener != null) {
                    dataManagerListener.onError(e.getMessage());
                }

                return true;
            }
        }, (IProgressWatcher) null);
    }



    public static void appendTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResults) {
        // No duplicate check: appending the same results twice stores them twice. The full list is
        // persisted each time, not just the new items.
        sessionTimeRaceResultInfoList.addAll(sessionTimeRaceResults);
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    public static void removeTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResults) {
        for (TimeRaceResultInfo timeRaceResultInfo : sessionTimeRaceResults) {
            int foundIdx = -1;
            for (int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                TimeRaceResultInfo sessionTimeRaceResultInfo = sessionTimeRaceResultInfoList.get(i);
                // Entries match on same member or same relay team name, same meet, event number
                // ignoring case, exactly one race on both sides and equal race numbers.
                // getRelayTeamName() of stored entries must not be null because equals is called
                // on it.
                if ((sessionTimeRaceResultInfo.getMemberId() == timeRaceResultInfo.getMemberId() || sessionTimeRaceResultInfo.getRelayTeamName().equals(timeRaceResultInfo.getRelayTeamName()))
                        && sessionTimeRaceResultInfo.getMeetId() == timeRaceResultInfo.getMeetId()
                        && sessionTimeRaceResultInfo.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())
                        && sessionTimeRaceResultInfo.getRaces().size() == 1 && timeRaceResultInfo.getRaces().size() == 1
                        && ((RaceResult) sessionTimeRaceResultInfo.getRaces().get(0)).getRaceNumber() == ((RaceResult) timeRaceResultInfo.getRaces().get(0)).getRaceNumber())
                {
                    foundIdx = i;
                    break;
                }
            }
            // Only the first match is removed per input item, so duplicates need one input item
            // each.
            if (foundIdx >= 0) {
                sessionTimeRaceResultInfoList.remove(foundIdx);
            }
            // The whole remaining session list is persisted after every input item, not once at
            // the end.
            TimeRaceResultCollection collection = new TimeRaceResultCollection();
            collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
            ApplicationDataManager.persistTimeRaceResultCollection(collection);
            final String cachedTimeResultsKey = getCachedTimeRaceResultsKey(timeRaceResultInfo.getMeetId());
            if (cachedTimeRaceResults.containsKey(cachedTimeResultsKey)) {
                foundIdx = -1;
                // The cached history match does not check the race count and reads race 0 of the
                // input directly, so every input item needs at least one race.
                for (int idx = 0; idx < cachedTimeRaceResults.get(cachedTimeResultsKey).size(); idx++) {
                    RaceResultHistory raceResultHistory = cachedTimeRaceResults.get(cachedTimeResultsKey).get(idx);
                    if ((raceResultHistory.getMemberId() == timeRaceResultInfo.getMemberId() || raceResultHistory.getTeamName().equals(timeRaceResultInfo.getRelayTeamName()))
                            && raceResultHistory.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())
                            && raceResultHistory.getRaceNumber() == ((RaceResult) timeRaceResultInfo.getRaces().get(0)).getRaceNumber()) {

                        foundIdx = idx;
                        break;
                    }
                }
                if (foundIdx >= 0) {
                    cachedTimeRaceResults.get(cachedTimeResultsKey).remove(foundIdx);
                }
            }
        }
    }

    public static void saveRelayEventAssignment(int meetId, String suffixEventNumber, String teamName, final int startHeat, final int startLane, final BaseDataManager.DataManagerListener<List<EventAuditInfo>> dataManagerListener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {
            @Override
            public BaseArrayResponse<EventAuditInfo> operate(Void... voids) throws Exception {

                // Exactly one assignment is sent, and "forced" is always true.
                MeetParam []updateRelayAssignmentsMeetParam = new MeetParam[1];
                updateRelayAssignmentsMeetParam[0] = new MeetParam();
                updateRelayAssignmentsMeetParam[0].put("lane", startLane);
                updateRelayAssignmentsMeetParam[0].put("heat", startHeat);
                updateRelayAssignmentsMeetParam[0].put("teamName", teamName);
                updateRelayAssignmentsMeetParam[0].put("forced", true);
                return ServiceFactory.get(IMeetService.class).saveEventRelaysAssignments(meetId, suffixEventNumber, updateRelayAssignmentsMeetParam);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }

            @Override
            public void updateUI(BaseArrayResponse<EventAuditInfo> eventAuditInfoBaseArrayResponse) {
                // A null response or one that is not successful is reported as an error; with no
                // listener nothing is reported.
                boolean error = false;
                if(eventAuditInfoBaseArrayResponse != null) {
                    if(eventAuditInfoBaseArrayResponse.isSuccess() && dataManagerListener != null)
                        dataManagerListener.onResponse(eventAuditInfoBaseArrayResponse);
                    else
                        error = true;
                }
                else
                    error = true;
                if(error && dataManagerListener != null)
                    dataManagerListener.onError("Assign Heat/Lane to swimmers failed!");
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                String error = "Can not assign heat/lane!";
                if(!TextUtils.isEmpty(e.getMessage())) {
                    try {
                        // The error message is read as JSON with a "reason" key. If reason
                        // contains "Touchpad", the text from that word on is appended. Non-JSON
                        // text or a missing key throws JSONException and leaves the default
                        // message.
                        JSONObject jsonObject = new JSONObject(e.getMessage());
                        String reason = jsonObject.getString("reason");
                        int foundIdx = reason.indexOf("Touchpad");
                        if (foundIdx >= 0) {
                            error = "Can not assign heat/lane! This meet is a " + reason.substring(foundIdx);
                        } else {
                            error = "Can not assign heat/lane! This meet does not allow to assign swimmers.";
                        }
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                if(dataManagerListener != null)
                    dataManagerListener.onError(error);
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * The given list object itself is kept; later append and remove calls modify it, so it must be
     * mutable.
     */
    public static void setSessionTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResultInfoList) {
        MeetDataManager.sessionTimeRaceResultInfoList = sessionTimeRaceResultInfoList;
    }

    // EntryMeet Cache
    private static Map<String, MEMeet> entryMeetList = new HashMap<>();
    private static String getEntryMeetKey(final int meetId) {
        // Keys join the current token and meet id, for example "<token>_42", so meets cached under
        // one token are not found after the token changes.
        return CacheDataManager.getToken() + "_" + String.valueOf(meetId);
    }
    public static MEMeet getEntryMeetById(final int meetId) {
        return entryMeetList.get(getEntryMeetKey(meetId));
    }
    public static void appendEntryMeet(MEMeet meet) {
        entryMeetList.put(getEntryMeetKey(meet.getId()), meet);
    }
    public static void appendEntryMeet(List<MEMeet> meets) {
        for(MEMeet meet : meets) {
            entryMeetList.put(getEntryMeetKey(meet.getId()), meet);
        }
    }
    public static int[] getMaxAllottedValuesForSwimmer(MEMeetEvent meetEvent) {
        return getMaxAllottedValuesForSwimmer(meetEvent.getMeetId(), meetEvent.getDay(), meetEvent.getSession());
    }
    public static int[] getMaxAllottedValuesForSwimmer(int meetId, int day, int session) {
        // Callers must check the length: no max entry gives an empty array; otherwise the order is
        // max individual, relay and combo.
        int [] maxAllotted = new int[0];
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
        if(meetMaxEntry != null) {
            maxAllotted = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
            for (MeetMaxDaySession item : meetMaxEntry.getItems()) {
                // The first item matching both day and session overrides the meet-wide limits;
                // with no match the meet-wide values stay.
                if (item.getSessionNo() == session && item.getDayNo() == day) {
                    maxAllotted = new int[]{item.getMaxInd(), item.getMaxRelay(), item.getMaxCombo()};
                    break;
                }
            }
        }

        return maxAllotted;
    }

    /**
     * This overload ignores day and session and returns only the meet-wide limits.
     */
    public static int[] getMaxAllottedValuesForSwimmer(MEMeet meet) {
        int [] maxAllotted = new int[0];
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meet.getId());
        if(meetMaxEntry != null) {
            maxAllotted = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
        }

        return maxAllotted;
    }

    public static void loadAllMeetCategories(final int teamId, final BaseDataManager.DataManagerListener<List<MEMeetCategory>> dataManagerListener, final IProgressWatcher progressWatcher) {
        List<MEMeetCategory> meetCategories = getMeetEntryCategoryList();
        // Any non-empty cached list is returned as is, so new categories are not fetched until
        // that list is cleared.
        if(meetCategories.size() > 0) {
            if(dataManagerListener != null) dataManagerListener.onResponse(meetCategories);
            return;
        }
        Invoker.invoke(new Task<Void, List<MEMeetCategory>>() {
            @Override
            public List<MEMeetCategory> operate(Void... voids) throws Exception {
                List<MEMeetCategory> meetEntryCategories = ServiceFactory.get(IMeetService.class).getAllMeetEntryCategoriesImmediately(teamId);
                if(meetEntryCategories != null) {
                    for(int i = 0; i < meetEntryCategories.size(); i++) {
                        // An id of 0 is replaced by position plus one, for example the third
                        // category becomes 3.
                        if(meetEntryCategories.get(i).getId() == 0)
                            meetEntryCategories.get(i).setId(i + 1);
                    }
                    setMeetEntryCategoryList(meetEntryCategories);
                    String filterCategories = ApplicationDataManager.getMeetsCategoryFiltersOnRef();
                    // Only when no filter is stored yet: the default selects "0" plus every
                    // category id, for example "0,1,2,3". It is saved before the user selection is
                    // reloaded.
                    if(TextUtils.isEmpty(filterCategories)) {
                        List<String> categoryIds = new ArrayList<>();
                        categoryIds.add("0");
                        for(MEMeetCategory item : meetEntryCategories) {
                            categoryIds.add(String.valueOf(item.getId()));
                        }
                        ApplicationDataManager.setMeetsCategoryFiltersOnRef(StringUtils.join(categoryIds, ","));
                        CacheDataManager.loadUserSelectedMeetCategory();
                    }
                }

                // A null service result reaches the listener as null.
                return meetEntryCategories;
            }

            @Override
            public void updateUI(List<MEMeetCategory> meetEntryCategories) {
                if(dataManagerListener != null) dataManagerListener.onResponse(meetEntryCategories);
            }
        }, progressWatcher);
    }

    public static void setMeetVisibleStatus(final List<Integer> meetIds, final boolean isHidden, final BaseDataManager.DataManagerListener<String> dataManagerListener, final IProgressWatcher progressWatcher) {
        // onPrepare runs on the calling thread before the task is queued.
        if(dataManagerListener != null) dataManagerListener.onPrepare();
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                long s = System.currentTimeMillis();
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                MeetParam req = new MeetParam();
                // The ids go to the service as an Integer array, not a list.
                req.put("ids", meetIds.toArray(new Integer[0]));
                req.put("hidden", isHidden);
                return meetService.setMeetVisibleStatus(req);
            }

            @Override
            public void updateUI(String res) {
                if(dataManagerListener != null) dataManagerListener.onResponse(res);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(dataManagerListener != null) dataManagerListener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    public static void applyEventsBySessionsOfSwimmer(final int meetId, final int memberId, final List<SwimmerAuditInfo> sessions, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> dataManagerListener) {
        if(dataManagerListener != null) dataManagerListener.onPrepare();
        MeetParam []params;
        if(sessions != null) {
            params = new MeetParam[sessions.size()];
            int i = 0;
            // The index advances even when a session has no event, so params keeps one slot per
            // session in the same order and that slot stays null.
            for (SwimmerAuditInfo sess : sessions) {
                SwimmerEvent mainEvent = sess.getEvent();
                if (mainEvent != null) {
                    params[i] = new MeetParam();
                    params[i].put("eventNumber", mainEvent.getEventNumber());
                    params[i].put("entryTimeValue", mainEvent.getEntryTimeValue());
                    params[i].put("entryTimeCourseId", mainEvent.getEntryTimeCourse().getId());
                    // Each entry is sent with fixed flags: not hand-entered, meetEventOut true and
                    // an empty approval status.
                    params[i].put("isHandEntered", false);
                    params[i].put("meetEventOut", true);
                    params[i].put("approvalStatus", "");
                    params[i].put("options", mainEvent.getOptions());
                }
                i++;
            }
        }
        else
            params = new MeetParam[0];

        Invoker.invoke(new Task<Void, SwimmersAuditResponse>() {
            @Override
            public SwimmersAuditResponse operate(Void... voids) throws Exception {
                SwimmersAuditResponse swimmersAuditResponse = ServiceFactory.get(IMeetService.class).applyEventsBySessionsOfSwimmer(meetId, memberId, params);
                // A response counts as success when isSuccess() is true, or when no sessions were
                // sent and the response is empty; anything else becomes null and is reported
                // through onError with an empty message.
                if(swimmersAuditResponse != null && ((sessions == null || sessions.size() == 0) && swimmersAuditResponse.size() == 0 || swimmersAuditResponse.isSuccess()))
                    return swimmersAuditResponse;
                return null;
            }

            @Override
            public void updateUI(SwimmersAuditResponse swimmersAuditResponse) {
                boolean error = false;
                if(swimmersAuditResponse != null)
                {
                    if(dataManagerListener != null)
                        dataManagerListener.onResponse(swimmersAuditResponse);
                    else
                        error = true;
                }
                else
                    error = true;
                if(error && dataManagerListener != null)
                    dataManagerListener.onError("");
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(dataManagerListener != null)
                    dataManagerListener.onError(e.getMessage());

                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Enabled only when sign-up is allowed, the meet is not an eReg event and it has entries.
     */
    public static boolean isRunmeetEnabled(final MEMeet meet){
        if(meet.isSignUpDisabled() || meet.isERegEvent() || !meet.isHasMeetEntries()){
            return false;
        }

        return true;
    }

    public static boolean isRunmeetEnabledWithEntries(final MEMeet meet){
        if(meet.isSignUpDisabled() || meet.isERegEvent() || !meet.isHasMeetEntries()){
            return false;
        }

        return true;
    }

    /**
     * Unlike the two checks above, entries are not required here.
     */
    public static boolean isMemberRunmeetEnabled(final MEMeet meet){
        if(meet.isSignUpDisabled() || meet.isERegEvent()){
            return false;
        }

        return true;
    }

    public static String getNextRelayTeamName(List<RelayTeam> relayTeams) {
        String nextRelayTeamName = "A";
        if(relayTeams.size() > 0) {
            // This sorts the caller's list in place, so the caller sees the new order afterwards.
            Collections.sort(relayTeams, new Comparator<RelayTeam>() {
                @Override
                public int compare(RelayTeam relayTeam, RelayTeam relayTeam2) {
                    return relayTeam.getTeamName().compareToIgnoreCase(relayTeam2.getTeamName());
                }
            });
            // Sorting ignores case and the last name is upper-cased, so only its first character
            // decides the next letter. Examples: empty list gives "A"; "A","b" gives "C".
            String lastTeamName = relayTeams.get(relayTeams.size() - 1).getTeamName().toUpperCase();
            if("Z".equals(lastTeamName))
            {
                // "Z" is taken: walk back through the sorted names to the first free letter below it
                nextRelayTeamName = String.valueOf((char)(lastTeamName.charAt(0) - 1));
                // Example: "X","Y","Z" steps down from "Y" while names match and returns "W";
                // "A","Z" stops at once and returns "Y". The comparison here is case-sensitive,
                // unlike the sort.
                for(int i = relayTeams.size() - 2; i >= 0; i--)
                {
                    if(!nextRelayTeamName.equals(relayTeams.get(i).getTeamName()))
                        break;
                    lastTeamName = relayTeams.get(i).getTeamName();
                    nextRelayTeamName = String.valueOf((char)(lastTeamName.charAt(0) - 1));
                }
            }
            else
                nextRelayTeamName = String.valueOf((char)(lastTeamName.charAt(0) + 1));
        }

        return nextRelayTeamName;
    }

    public static void clearAllCachedRaces() {
    }

    public static int getMedleyStrokeByLeg(int leg) {
        // Legs 1, 2 and 3 map to 2, 4 and 8; any other leg, including 0 and 4, falls through to 1.
        switch (leg) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
        }

        return 1;
    }
}
