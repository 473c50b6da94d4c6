package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class MeetDataManager {

    private static Map<String, List<MEMeetCategory>> meetEntryCategoryList = new HashMap<>();
    // Keyed by meet id and the current session token
    private static Map<String, List<MEMeetEvent>> eventMeetList = new HashMap<>();
    private static Map<String, SwimmerMeetEventsInfo> swimmerEventsInfo = new HashMap<>();
    private static Map<String, SwimmerMeetEventsInfo> cachedDeclaredSwimmerEligibleEvents = new HashMap<>();

    /**
     * Sorts swimmerList in place.
     */
    public static void sortSwimmersByFastestEntry(List<Swimmer> swimmerList, int eventDistance,
                                           String eventStroke, String eventCourse, boolean isDescending) {
            Collections.sort(swimmerList, new Comparator<Swimmer>() {
                @Override
                public int compare(Swimmer swimmer1, Swimmer swimmer2) {
                    int swimmer1CompareCode = swimmer1.getEntryTimeValue();
                    int swimmer2CompareCode = swimmer2.getEntryTimeValue();

                    // A time with a known course is converted into the event's course so that
                    // entries from different courses compare on one scale. Without a course the
                    // raw value is used.
                    if (swimmer1.getEntryTimeCourse() != null) {
                        swimmer1CompareCode = getConvertedTimeByCourse(swimmer1.getEntryTimeValue(),
                                swimmer1.getEntryTimeCourse().getCode(), eventCourse, eventDistance, eventStroke);
                    }

                    if (swimmer2.getEntryTimeCourse() != null) {
                        swimmer2CompareCode = getConvertedTimeByCourse(swimmer2.getEntryTimeValue(),
                                swimmer2.getEntryTimeCourse().getCode(), eventCourse, eventDistance, eventStroke);
                    }

                    // The equality check runs before the missing-time checks, so two swimmers with
                    // the same value, including two with no time, are ordered by name.
                    int dif = swimmer1CompareCode - swimmer2CompareCode;
                    if (dif == 0) {
                        // Descending order also reverses the name tie-break.
                        return swimmer1.getFullNameInList().compareToIgnoreCase(swimmer2.getFullNameInList()) * (isDescending ? -1 : 1);
                    }
                    // Swimmers without an entry time go last
                    if (swimmer1CompareCode <= 0) {
                        // These early returns ignore isDescending, so swimmers with no time stay
                        // last in both directions.
                        return 1;
                    }
                    if (swimmer2CompareCode <= 0) {
                        return -1;
                    }
                    return isDescending ? dif * -1 : dif;
                }
            });
    }

    public static List<MEMeetCategory> getMeetEntryCategoryList() {
        // Lists are kept per team-user key so that switching users does not show another user's
        // categories.
        String key = CacheDataManager.getTeamUserKey();
        List<MEMeetCategory> list = meetEntryCategoryList.get(key);
        if(list == null) {
            // A miss returns a fresh empty list that is not stored in the map.
            list = new ArrayList<>();
        }
        return list;
    }

    public static void setMeetEntryCategoryList(List<MEMeetCategory> meetCategoryList) {
        String key = CacheDataManager.getTeamUserKey();
        meetEntryCategoryList.put(key, meetCategoryList);
    }

    public static void clearMeetEntryCategoryList() {
        // Clears the categories for every team-user key, not just the current one.
        meetEntryCategoryList.clear();
    }

    public static void getMeetsDescription(final List<MEMeet> meetList, final BaseDataManager.DataManagerListener<List<MEMeet>> listener) {
        if(listener != null) listener.onPrepare();
        final List<Integer> list = new ArrayList<>();
        for(MEMeet meet : meetList) {
            if(TextUtils.isEmpty(meet.getEventDescription())) {
                list.add(meet.getId());
            }
        }

        // Descriptions are written into the passed MEMeet objects on the background task, and the
        // same list is handed back.
        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);

                List<Integer> ids = com.elrafen.mainset.util.Collections.transfer(meetList,
                        new com.elrafen.mainset.util.Collections.IObjectTransformer<MEMeet, Integer>() {
                    @Override
                    public Integer transfer(MEMeet meet) {
                        return meet.getId();
                    }
                });

                // With an empty meetList nothing is requested and null is returned, so the
                // listener gets onPrepare but never onResponse.
                if(ids != null && ids.size() > 0) {
                    List<MeetDescriptionResponse.MeetDescription> descriptions = service.getMeetsDescription(
                        ArrayUtils.toPrimitive(ids.toArray(new Integer[0]))
                    );
                    if(descriptions != null) {
                        for (MeetDescriptionResponse.MeetDescription desc : descriptions) {
                            for (MEMeet meet : meetList) {
                                // Ids are matched by value, and each description goes to the first
                                // meet with that id.
                                if (desc.getId() == meet.getId()) {
                                    meet.setEventDescription(desc.getDescription());
                                    break;
                                }
                            }
                        }
                    }
                    return meetList;
                }
                return null;
            }

            @Override
            public void updateUI(List<MEMeet> result) {
                if(result != null && result.size() > 0) {
                    listener.onResponse(meetList);
                }
            }
        }, (IProgressWatcher) null);
    }

    public static void getUpcomingMeetEntryList(final List<MEMeetCategory> meetCategoryList,
                                                final BaseDataManager.DataManagerListener<List<MEMeet>> listener,
                                                final IProgressWatcher progressWatcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                long startTime = System.currentTimeMillis();
                IMeetService service = ServiceFactory.get(IMeetService.class);
                MeetParam meetParam = new MeetParam();
                meetParam.put("includeHiddenEvents", PermissionHelper.Companion.isAllow("calevent_TeamEvent_View_Hidden_Events"));
                List<MEMeet> meetList = service.getMeetsUpcoming(meetParam);
                List<MEMeet> result = new ArrayList<>();

                if (meetList != null) {
                    for (MEMeet meet : meetList) {
                        // Unaccepted TouchPad events are dropped unless the user may view hidden
                        // events. The same permission also sets includeHiddenEvents in the
                        // request.
                        if(!PermissionHelper.Companion.isAllow("calevent_TeamEvent_View_Hidden_Events") && meet.isUnacceptedTouchPadEvent()) {
                            continue;
                        }
                        result.add(meet);
                    }
                }
                if (result.size() > 1) {
                    // Sorts ascending by start date. SortUtil.compareDate receives null for a null
                    // meet.
                    Collections.sort(result, new Comparator<MEMeet>() {
                        @Override
                        public int compare(MEMeet cat1, MEMeet cat2) {
                            return SortUtil.compareDate(cat1 == null ? null : cat1.getStartDateTimeValue(),
                                    cat2 == null ? null : cat2.getStartDateTimeValue());
                        }
                    });
                }

                LogUtil.d("MEET ENTRY Result:" + (System.currentTimeMillis() - startTime));
                return result;
            }

            @Override
            public void updateUI(List<MEMeet> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

        }, progressWatcher);
    }

    public static void getMeetEventSwimmersList(int meetId, List<Integer> teamGroupIds, List<Integer> rosterIds, List<Integer> locationIds, final BaseDataManager.DataManagerListener<List<Swimmer>> listener) {
        // Delegates with an empty string as the event number.
        getMeetEventSwimmersList(meetId, "", teamGroupIds, rosterIds, locationIds, listener);
    }

    public static void getMeetEventSwimmersList(int meetId, List<Integer> teamGroupIds, List<Integer> rosterIds, List<Integer> locationIds,
                                                final BaseDataManager.DataManagerListener<List<Swimmer>> listener, final IProgressWatcher progressWatcher ) {
        getMeetEventSwimmersList(meetId, "", teamGroupIds, rosterIds, locationIds, listener, progressWatcher);
    }

    public static void getMeetEventSwimmersList(int meetId, String eventNo,
                                                List<Integer> teamGroupIds, List<Integer> rosterIds,
                                                List<Integer> locationIds,
                                                final BaseDataManager.DataManagerListener<List<Swimmer>> listener) {
        getMeetEventSwimmersList(meetId, eventNo, teamGroupIds, rosterIds, locationIds, listener, null);
    }

    public static void getMeetEventSwimmersList(int meetId, String eventNo, List<Integer> teamGroupIds, List<Integer> rosterIds, List<Integer> locationIds,
                                                final BaseDataManager.DataManagerListener<List<Swimmer>> listener, final IProgressWatcher progressWatcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        final MeetParam param = new MeetParam();
        // The filter lists are converted on the caller's thread before the task starts, so none of
        // them may be null. Pass empty lists for no filter.
        param.put("teamGroupIds", teamGroupIds.toArray(new Integer[]{}));
        param.put("rosterIds", rosterIds.toArray(new Integer[]{}));
        param.put("locationIds", locationIds.toArray(new Integer[]{}));
        param.put("meetId", meetId);
        param.put("eventNumber", eventNo);

        Invoker.invoke(new Task<Void, List<Swimmer>>() {
            @Override
            public List<Swimmer> operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                List<Swimmer> swimmerList = service.getMeetEventSwimmersList(meetId, param);
                if (swimmerList != null && swimmerList.size() > 1) {
                    // Sorted by display name so the listener always gets a name-ordered list.
                    Collections.sort(swimmerList, (o1, o2) -> {
                        String s1, s2;
                        s1 = o1.getFullNameInList();
                        s2 = o2.getFullNameInList();
                        return SortUtil.compareString(s1, s2);
                    });
                }
                return swimmerList;
            }

            @Override
            public void updateUI(List<Swimmer> result) {
                // A null list from the service is reported as an error, not as an empty response.
                if (result != null && listener != null) {
                    listener.onResponse(result);
                }else{
                    if (listener != null) {
                        listener.onError("Server unreachable!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if(listener != null)
                        listener.onError(ex.getMessage());
                return true;
            }

        }, progressWatcher);
    }

    public static void setSwimmerEventDetail(int meetId, int swimmerId, SwimmerMeetEventsInfo swimmerEventsInfo) {
        // The key is the meet id and swimmer id joined by an underscore, e.g. meet 12 and swimmer
        // 345 give "12_345".
        MeetDataManager.swimmerEventsInfo.put(String.format("%s_%s", meetId, swimmerId), swimmerEventsInfo);
    }

    public static void clearCachedDeclaredSwimmerEligibleEvents() {
        // Drops every cached entry for all meets and swimmers.
        cachedDeclaredSwimmerEligibleEvents = new HashMap<>();
    }

    public static void getDeclaredSwimmerEligibleEvents(final int meetId, final int swimmerId, final boolean useCache, final boolean isOpeningFromTouchPad, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener, final IProgressWatcher progressWatcher) {
        // A cache hit answers synchronously, without onPrepare, and never starts a task.
        if(useCache) {
            SwimmerMeetEventsInfo swimmerEventsInfo = cachedDeclaredSwimmerEligibleEvents.get(String.format("%s_%s", meetId, swimmerId));
            if (swimmerEventsInfo != null) {
                listener.onResponse(swimmerEventsInfo);
                return;
            }
        }

        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, SwimmerMeetEventsInfo>() {
            @Override
            public SwimmerMeetEventsInfo operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                SwimmerMeetEventsInfo swimmerEventsInfo = service.getDeclaredSwimmerEligibleEvents(meetId, swimmerId, isOpeningFromTouchPad ? "allRelay" : "all");
                if (swimmerEventsInfo != null) {
                    // Only non-null results are cached. They are stored even when useCache is
                    // false, so a later cached call sees the latest fetch. The key holds only meet
                    // and swimmer, so it does not tell the "allRelay" and "all" requests apart.
                    MeetDataManager.cachedDeclaredSwimmerEligibleEvents.put(String.format("%s_%s", meetId, swimmerId), swimmerEventsInfo);
                }
                return swimmerEventsInfo;
            }

            @Override
            public void updateUI(SwimmerMeetEventsInfo result) {
                if (result != null && listener != null) {
                    listener.onResponse(result);
                } else {
                    if (listener != null) {
                        listener.onError("No Events found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if(listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

        }, progressWatcher);
    }

    public static void getSwimmerEligibleEvents(int meetId, int swimmerId, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener,
                                           final IProgressWatcher progressWatcher) {
        // Passes true, so this asks for all eligible events rather than the swimmer's event
        // detail.
        getSwimmerEventDetail(meetId, swimmerId, true, listener, progressWatcher);
    }

    public static void getSwimmerEligibleEvents(int meetId, int swimmerId, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener) {
        getSwimmerEventDetail(meetId, swimmerId, true, listener);
    }

    public static void getSwimmerEventDetail(int meetId, int swimmerId, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener) {
        // Passes false, so the result is the event detail and gets cached.
        getSwimmerEventDetail(meetId, swimmerId, false, listener);
    }

    public static void getSwimmerEventDetail(final int meetId, final int swimmerId, final boolean isAllEligibleEvents, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener) {
        getSwimmerEventDetail(meetId, swimmerId, isAllEligibleEvents, listener, null);
    }

    public static void getSwimmerEventDetail(final int meetId, final int swimmerId, final boolean isAllEligibleEvents,
                                             final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener,
                                             final IProgressWatcher progressWatcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, SwimmerMeetEventsInfo>() {
            @Override
            public SwimmerMeetEventsInfo operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                SwimmerMeetEventsInfo swimmerEventsInfo = isAllEligibleEvents ?
                        service.getSwimmerElegibleEventsDetail(meetId, swimmerId) : service.getSwimmerEventDetail(meetId, swimmerId);
                // Only the per-swimmer event detail is kept in swimmerEventsInfo. The all-eligible
                // result is returned without caching.
                if(swimmerEventsInfo != null && !isAllEligibleEvents) {
                    MeetDataManager.setSwimmerEventDetail(meetId, swimmerId, swimmerEventsInfo);
                }
                return swimmerEventsInfo;
            }

            @Override
            public void updateUI(SwimmerMeetEventsInfo result) {
                if (result != null && listener != null) {
                    listener.onResponse(result);
                } else {
                    if (listener != null) {
                        listener.onError("No Events found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if(listener != null)
                listener.onError(ex.getMessage());
                return true;
            }

        }, progressWatcher);

    }

    /**
     * Reads only the events cached for the current token and never calls the service. eventNumber
     * must not be null, matching ignores case, and the first match wins.
     */
    public static MEMeetEvent getEventMeetEventByEventNumber(int meetId, String eventNumber){
        List<MEMeetEvent> eventList = MeetDataManager.getEventMeetEventsList(meetId);
        for(MEMeetEvent event : eventList){
            if(eventNumber.equalsIgnoreCase(event.getEventNumber())){
                return event;
            }
        }

        return null;
    }

    public static List<MEMeetEvent> getEventMeetEventsList(int meetId) {
        // Entries are per session token, so lists stored under an earlier token are no longer
        // found. For example, meet 12 reads the key "12_" followed by the token.
        String key = BaseHttpClientService.provideToken();
        List<MEMeetEvent> list = eventMeetList.get(meetId + "_" + key);
        if(list == null) {
            // The empty list returned on a miss is not stored, so adding to it does not fill the
            // cache.
            list = new ArrayList<>();
        }
        return list;
    }

    public static void setEventMeetEventsList(int eventId, List<MEMeetEvent> events) {
        // Builds the same key as getEventMeetEventsList, so the id passed here must be the meet id
        // used to read the list back.
        eventMeetList.put(String.valueOf(eventId) + "_" + BaseHttpClientService.provideToken(), events);
    }

    /**
     * Returns a new list in input order. Null input gives an empty list.
     */
    public static List<MEMeetEvent> filterIndividualEventList(List<MEMeetEvent> evtList) {
        List<MEMeetEvent> returnList = new ArrayList<>();

        if(evtList != null) {
            for (int i = 0; i < evtList.size(); i++) {
                if(evtList.get(i).isIndividualEvent()) {
                    returnList.add(evtList.get(i));
                }
            }
        }
        
        return returnList;
    }

    public static void sortEventAssignmentsByEventNumber(List<RMEventAssignment> list, final boolean isDesc) {
        Collections.sort(list, new Comparator<RMEventAssignment>() {
            @Override
            public int compare(RMEventAssignment o1, RMEventAssignment o2) {
                // Compares strings, so "10" sorts before "9". A null event number throws.
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    public static void sortEventsByEventNumber(List<MEMeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    public static void sortEventsByEventNumberValue(List<MEMeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                // Compares the numeric getEventNo, so 9 sorts before 10.
                if(isDesc) return o2.getEventNo() - o1.getEventNo();
                return o1.getEventNo() - o2.getEventNo();
            }
        });
    }

    public static void sortEventsByEventNumberAndSuffix(List<MEMeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                // Events with equal getEventNo fall back to comparing their getEventNumber
                // strings, which keeps events that share a number in a fixed order.
                int result = isDesc ? o2.getEventNo() - o1.getEventNo() : o1.getEventNo() - o2.getEventNo();
                if(result != 0) return result;
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    public static void sortMREventsByEventNumberValue(List<MeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MeetEvent>() {
            @Override
            public int compare(MeetEvent o1, MeetEvent o2) {
                // Same ordering as sortEventsByEventNumberAndSuffix, applied to MeetEvent lists.
                int result = isDesc ? o2.getEventNo() - o1.getEventNo() : o1.getEventNo() - o2.getEventNo();
                if(result != 0) return result;
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    public static void getEventMeetEventsList(final int m_id, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> dataManagerListener) {
        getEventMeetEventsList(m_id, true, dataManagerListener, null);
    }

    public static void getEventMeetEventsList(final int m_id, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> dataManagerListener,
                                              final IProgressWatcher progressWatcher) {
        getEventMeetEventsList(m_id, true, dataManagerListener, progressWatcher);
    }

}
