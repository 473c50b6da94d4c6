package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.SwimmingUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.MeetSwimmerResultResponse;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.entities.AutoRelayBuilder;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetDataManager {
    /**
     * Keyed by "meetId_eventNumber", for example "42_7". The key format must stay identical in
     * getRelayEventSwimmers and deleteCachedRelayEventSwimmers, or deletes will miss entries.
     */
    private static Map<String, List<RelaySwimmer>> cachedEventRelaySwimmers = new HashMap();

    /**
     * Converts a swim time between courses. A time of 0 or an identical course code (compared
     * case-insensitively) returns the input unchanged. When no conversion data is found the result
     * is 0.
     */
    public static int getConvertedTimeByCourse(int originalTime, String originalCourse, String desiredCourse, int distance, String strokeName) {
        if (originalTime != 0) {
            if (!originalCourse.equalsIgnoreCase(desiredCourse)) {
                Course desiredCourseEntity = MeetUtils.Companion.courseByCode(desiredCourse);
                Course originalCourseEntity = MeetUtils.Companion.courseByCode(originalCourse);
                Stroke stroke = SwimmingUtils.Companion.getStrokeByName(strokeName, false);
                List<ConversionData.Conversion> conversions = ApplicationDataManager
                        .getConversionData()
                        .getConversions(distance, stroke.getName(), originalCourseEntity.getCode());
                // An empty conversion table gives 0, not the original time, and this check runs
                // before the regional branch. So the UK table path is also only reached when
                // conversion data exists for this distance, stroke and original course.
                if (conversions.size() == 0) return 0;
                // The UK region uses the ASA tables instead of the fetched conversions. The
                // conversions only act as a guard on this path.
                if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
                    return com.elrafen.ondeck.utilities.Utils.convertByASATables(originalTime, distance, stroke.getName(), originalCourseEntity.getCode(), desiredCourseEntity.getCode());
                }
                return com.elrafen.ondeck.utilities.Utils.convertTime(new com.elrafen.ondeck.utilities.Utils.ConversionSourceData(originalTime, distance, stroke.getName(), originalCourseEntity.getCode(), desiredCourseEntity.getCode(), conversions));
            }
            return originalTime;
        }
        return originalTime;
    }

    /**
     * Links the given event numbers on the server. On success the cached events for the meet are
     * updated, and the listener receives the cached list.
     */
    public static void linkEvents(final int meetId, final List<String> eventNumbers, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<MEMeetEvent>>() {

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<MEMeetEvent> operate(Void... voids) throws Exception {
                if (eventNumbers != null) {
                    String meetEvents = ServiceFactory.get(IMeetService.class).linkEvents(meetId, eventNumbers.toArray(new String[] {}));
                    if (!TextUtils.isEmpty(meetEvents)) {
                        List<MEMeetEvent> meetEventList = getEventMeetEventsList(meetId);
                        if (meetEventList != null) {
                            for (MEMeetEvent meetEvent : meetEventList) {
                                // Only events named in the request are marked as linked. The
                                // cached list is changed in place on the worker thread before the
                                // listener sees it.
                                if (eventNumbers.contains(meetEvent.getEventNumber())) {
                                    meetEvent.linkEvents(eventNumbers);
                                }
                            }
                        }
                        return meetEventList;
                    }
                }
                // A null eventNumbers and an empty server response both end here. updateUI reports
                // both as "Unable to link events".
                return null;
            }

            @Override
            public void updateUI(List<MEMeetEvent> meetEvents) {
                if (meetEvents != null) {
                    if (listener != null) listener.onResponse(meetEvents);
                } else {
                    handleErrorInUI(new Throwable("Unable to link events"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, watcher);
    }

    public static void unlinkEvents(final int meetId, final List<String> eventNumbers, final BaseDataManager.DataManagerListener<String> listener) {
        unlinkEvents(meetId, eventNumbers, listener, null);
    }

    /**
     * Unlinks the given event numbers on the server. The cached events are updated on the UI
     * thread after a non-empty response.
     */
    public static void unlinkEvents(final int meetId, final List<String> eventNumbers, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_saving_data);
            }

            @Override
            public String operate(Void... voids) throws Exception {
                if (eventNumbers != null) {
                    return ServiceFactory.get(IMeetService.class).unLinkEvents(meetId, eventNumbers.toArray(new String[] {}));
                } else {
                    return "";
                }
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) {
                    // A non-empty response means eventNumbers was non-null, because operate
                    // returns "" otherwise. That is why contains() below needs no null check.
                    if (!TextUtils.isEmpty(response)) {
                        List<MEMeetEvent> meetEventList = getEventMeetEventsList(meetId);
                        if (meetEventList != null) {
                            for (MEMeetEvent meetEvent : meetEventList) {
                                if (eventNumbers.contains(meetEvent.getEventNumber())) {
                                    // Events named in the request lose all of their links, not
                                    // just the links among the given numbers.
                                    meetEvent.getLinkedEvents().clear();
                                }
                                // This runs for every cached event, not only the unlinked ones, so
                                // other events also drop their references to the given event
                                // numbers.
                                meetEvent.unlinkEvents(eventNumbers);
                            }
                        }
                        listener.onResponse("Success");
                    } else {
                        listener.onError("Unable to unlink events.");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getLocalizedMessage());
                return true;
            }
        }, watcher);
    }


    public static void getRequestedEventSwimmers(int meetId, String eventNumber, boolean getCacheIfExisted,
                                                 BaseDataManager.DataManagerListener<List<Swimmer>> listener) {
        getRequestedEventSwimmers(meetId, eventNumber, getCacheIfExisted, listener, null);
    }
    /**
     * Delivers the requested swimmers for one event, from the cached meet events when allowed and
     * available, and otherwise from the server.
     */
    public static void getRequestedEventSwimmers(int meetId, String eventNumber, boolean getCacheIfExisted,
                                                 BaseDataManager.DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher) {
        if (getCacheIfExisted) {
            List<MEMeetEvent> meetEventList = getEventMeetEventsList(meetId);
            if (meetEventList != null) {
                for (MEMeetEvent meetEvent: meetEventList) {
                    // Event numbers are compared case-insensitively, both here and when storing
                    // the fetched list.
                    if (eventNumber.equalsIgnoreCase(meetEvent.getEventNumber()) &&
                            meetEvent.getRequestedSwimmers().size() > 0 && listener != null) {
                        listener.onResponse(meetEvent.getRequestedSwimmers());
                        return;
                    }
                }
            }
        }

        Invoker.invoke(new Task<Void, List<Swimmer>>() {
            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public List<Swimmer> operate(Void... voids) throws Exception {
                List<Swimmer> requestedEventSwimmers = ServiceFactory.get(IMeetService.class).getRequestedEventSwimmers(meetId, eventNumber);
                if (requestedEventSwimmers != null) {
                    List<MEMeetEvent> meetEventList = getEventMeetEventsList(meetId);
                    if (meetEventList != null) {
                        for (MEMeetEvent meetEvent: meetEventList) {
                            if (eventNumber.equalsIgnoreCase(meetEvent.getEventNumber())) {
                                // Only the first matching cached event receives the fetched list.
                                // The list is stored even if it is empty, so an empty result never
                                // satisfies a later cache lookup.
                                meetEvent.setRequestedSwimmers(requestedEventSwimmers);
                                break;
                            }
                        }
                    }
                }
                return requestedEventSwimmers;
            }

            @Override
            public void updateUI(List<Swimmer> swimmers) {
                if (listener != null) {
                    listener.onResponse(swimmers);
                }
            }
        }, watcher);
    }

    public static void deleteCachedRelayEventSwimmers(int meetId, String eventNumber) {
        String eventSwimmersKey = String.format("%d_%s", meetId, eventNumber);
        cachedEventRelaySwimmers.remove(eventSwimmersKey);
    }

    /**
     * Delivers relay swimmers for one event and always refreshes them from the server, updating
     * the cache.
     */
    public static void getRelayEventSwimmers(int meetId, String eventNumber, boolean getCacheIfExisted,
                                             BaseDataManager.DataManagerListener<List<RelaySwimmer>> listener,
                                             IProgressWatcher watcher) {
        String eventSwimmersKey = String.format("%d_%s", meetId, eventNumber);
        List<RelaySwimmer> relaySwimmers = cachedEventRelaySwimmers.get(eventSwimmersKey);

        // Cached swimmers are delivered first; the list is then refreshed from the server either way
        if (getCacheIfExisted) {
            // A null or empty cached list counts as a miss, including a null stored by an earlier
            // refresh. On a hit the listener can get onResponse twice: once here with the cached
            // list and once after the refresh.
            if (relaySwimmers != null && relaySwimmers.size() > 0) {
                if (listener != null) {
                    listener.onResponse(relaySwimmers);
                }
            }
        }

        Invoker.invoke(new Task<Void, List<RelaySwimmer>>() {
            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public List<RelaySwimmer> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).getRelayEventSwimmers(meetId, eventNumber, new MeetParam());
            }

            @Override
            public void updateUI(List<RelaySwimmer> swimmers) {
                // The server result replaces the cache entry even when it is null or empty.
                cachedEventRelaySwimmers.put(eventSwimmersKey, swimmers);
                if (listener != null) {
                    listener.onResponse(swimmers);
                }
            }
        }, watcher);
    }

    /**
     * Sends the builder's settings as request parameters and returns the teams the server
     * proposes.
     */
    public static void autoFindRelayTeams(int meetId, String eventNumber, AutoRelayBuilder builder,
                                          BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>> listener,
                                          IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<RelaySwimmerTeam>>() {
            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public List<RelaySwimmerTeam> operate(Void... voids) throws Exception {
                MeetParam params = new MeetParam();
                params.put("legOrderLogic", builder.getLegOrderLogic());
                params.put("locationId", builder.getLocationId());
                params.put("rosterGroupId", builder.getRosterGroupId());
                params.put("totalTeam", builder.getTotalTeam());
                params.put("ageFrom", builder.getAgeFrom());
                params.put("ageTo", builder.getAgeTo());
                params.put("isSwimUp", builder.isSwimUp());
                params.put("includeNTSwimmers", builder.isIncludeNTSwimmers());

                params.put("isCommited", builder.isCommited());
                params.put("isInSession", builder.isInSession());
                params.put("isTwoMaleTwoFemale", builder.isTwoMaleTwoFemale());

                // Explicit and implicit exclusions are sent as one list. Ids in both lists are not
                // de-duplicated.
                List<Integer> excludedMemberIds = new ArrayList<>();
                excludedMemberIds.addAll(builder.getExcludeMemberIds());
                excludedMemberIds.addAll(builder.getImplicitExcludeMemberIds());
                params.put("excludeMemberIds", excludedMemberIds);
                return ServiceFactory.get(IMeetService.class).autoFindRelayTeams(meetId, eventNumber, params);
            }

            @Override
            public void updateUI(List<RelaySwimmerTeam> relaySwimmerTeams) {
                if (listener != null) {
                    listener.onResponse(relaySwimmerTeams);
                }
            }
        }, watcher);
    }

    public static void deleteRelayTeams(int meetId, String eventNumber, List<RelayTeam.PostRelayTeam> requests,
                                             BaseDataManager.DataManagerListener<List<RelayTeamsResponse>> listener,
                                             IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<RelayTeamsResponse>>() {
            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public List<RelayTeamsResponse> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).deleteRelayTeams(meetId, eventNumber, requests);
            }

            @Override
            public void updateUI(List<RelayTeamsResponse> relaySwimmerTeams) {
                if (listener != null) {
                    listener.onResponse(relaySwimmerTeams);
                }
            }
        }, watcher);
    }

    public static void createUpdateRelayTeam(int meetId, String eventNumber, RelayTeam.PostRelayTeam request,
                                                BaseDataManager.DataManagerListener<RelayTeamsResponse> listener,
                                                IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, RelayTeamsResponse>() {
           @Override
           public boolean handleErrorInUI(Throwable error) {
               if (listener != null) {
                   listener.onError(error.getMessage());
               }
               return true;
           }

           @Override
           public RelayTeamsResponse operate(Void... voids) throws Exception {
               return ServiceFactory.get(IMeetService.class).createUpdateRelayTeam(meetId, eventNumber, request);
           }

           @Override
           public void updateUI(RelayTeamsResponse response) {
               if (listener != null) {
                   listener.onResponse(response);
               }
           }
       }, watcher);
    }

    public static void createUpdateRelayTeamList(int meetId, String eventNumber, List<RelayTeam.PostRelayTeam> requests,
                                             BaseDataManager.DataManagerListener<List<RelayTeamsResponse>> listener,
                                             IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<RelayTeamsResponse>>() {
            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public List<RelayTeamsResponse> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).createUpdateRelayTeamList(meetId, eventNumber, requests);
            }

            @Override
            public void updateUI(List<RelayTeamsResponse> relaySwimmerTeams) {
                if (listener != null) {
                    listener.onResponse(relaySwimmerTeams);
                }
            }
        }, watcher);
    }

    /**
     * Approves the given members' pending event requests for the meet. No progress watcher is
     * shown.
     */
    public static void approveSwimmersInPendingRequestedEvents(int meetId, List<String> swimmerIds,
                                                               final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerAuditInfo>>() {
            @Override
            public BaseArrayResponse<SwimmerAuditInfo> operate(Void... voids) throws Exception {
                // With null swimmerIds no request is made and the listener receives
                // onResponse(null) rather than an error.
                if (swimmerIds != null) {
                    MeetParam params = new MeetParam();
                    params.put("memberIds", swimmerIds.toArray(new String[]{}));
                    return ServiceFactory.get(IMeetService.class).approveSwimmersInPendingRequestedEvents(meetId, params);
                }
                return null;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(BaseArrayResponse<SwimmerAuditInfo> response) {
                if (listener == null) return;
                listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Fetches the previous best time for a meet result. A missing time is reported to the listener
     * as an error.
     */
    public static void getSwimmerMeetResultPreviousBestTime(int meetId, MeetResult result, final BaseDataManager.DataManagerListener<BestTime> listener) {
        // onPrepare runs synchronously on the caller's thread before the task is queued, unlike
        // the other methods here, which call it from the task.
        if (listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, BestTime>() {

            @Override
            public BestTime operate(Void... voids) throws Exception {
                MeetSwimmerResultResponse response = ServiceFactory.get(IMeetService.class).getSwimmerMeetResultPreviousBestTime(meetId, result);
                // A missing response, missing best time or empty time string all count as "not
                // found".
                if (response != null && response.getPreviousBestTime() != null && !TextUtils.isEmpty(response.getPreviousBestTime().getTime())) {
                    // The passed-in result is changed on the worker thread, so the best time is
                    // stored on it even if no listener is set.
                    result.setPreviousBestTime(response.getPreviousBestTime());
                    return response.getPreviousBestTime();
                }
                return null;
            }

            @Override
            public void updateUI(BestTime res) {
                if (res != null && listener != null) {
                    listener.onResponse(res);
                    return;
                }

                if (listener != null) {
                    // Only the wording differs by region. Both regions report a missing best time
                    // through onError.
                    if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
                        listener.onError("No Previous Personal Bests found!");
                    } else {
                        listener.onError("No Previous Best Time found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }


    /**
     * A meet can be run only when it is not a yes/no response meet, sign-up is enabled, it is not
     * an e-registration event, and it has entries. All four conditions must hold.
     */
    public static boolean isAllowingRunmeet(MEMeet meet) {
        return !meet.isYesNoResponse() && !meet.isSignUpDisabled() && !meet.isERegEvent()  && meet.isHasMeetEntries();
    }

    /**
     * Builds "username_alias_meetId", for example "user1_ABC_42". A missing user or team leaves
     * its segment empty, as in "__42", so such keys can collide across users without a login.
     */
    private static String getCachedTimeRaceResultsKey(int meetId) {
        User user = CacheDataManager.getCurrentUser();
        TeamsLoginResult teamLogin = CacheDataManager.getCurrentTeam();
        Team aTeam = null;
        if (teamLogin != null) {
            // Only the first team of the login result is part of the key.
            aTeam = teamLogin.getFirstTeam();
        }

        return String.format(
                "%s_%s_%d",
                user == null ? "" : user.getUsername(),
                aTeam != null ? aTeam.getAlias() : "",
                meetId
        );
    }

    /**
     * Passes false for the second and fourth flags and no listener.
     */
    public static void getRacesHistory(int meetId, boolean isAdminOnly) {
        getRacesHistory(meetId, false, isAdminOnly, false, null);
    }
}
