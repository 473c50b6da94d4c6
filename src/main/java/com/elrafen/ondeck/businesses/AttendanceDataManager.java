/*
 * Keeps process-wide attendance state in static fields and wraps the attendance, practice, workout
 * and video service calls in Invoker tasks. In each task the operate step makes the request, the
 * updateUI step updates the caches before calling the listener, and handleErrorInUI, where
 * overridden, passes the exception message to onError. Loaded practices are indexed three ways: by
 * roster group id, by location id and by day string. getPracticesByDateRange rebuilds those
 * indexes wholesale, while saves and deletes patch them and the per-member SwimmerPractice list in
 * place. The rest are pure attendance and distance calculators plus Gson persistence of date
 * ranges and percent legends under team-scoped preference keys.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.request.AttendanceParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAttendanceService;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method is static, so all callers share one set of caches; state lasts until
 * clearData or a reload replaces it.
 */
public class AttendanceDataManager {
    /**
     * Only spec id this class requests itself: getSpecification fetches it and files the result
     * under it in DataViewManager's specification map.
     */
    public static final String TAKE_ATTENDANCE_SPECID = "attendance";
    public static final String ATTENDANCE_HISTORY_PRACTICES_SPECID = "attendance-history-practices";
    public static final String ATTENDANCE_HISTORY_CLASSES_SPECID = "attendance-history-classes";
    public static final String ATTENDANCE_HISTORY_CLASS_MEMBERS_SPECID = "attendance-history-member-classes";
    public static final String ATTENDANCE_HISTORY_COMP_MEMBERS_SPECID = "attendance-history-member-comp";
    public static final String NEW_ATTENDANCE_SPECID = "new-attendance";
    /**
     * Suffix ending every preference key written by persistDateRange and read by restoreDateRange.
     */
    private static final String DATE_RANGE_KEY = "dateRange";
    public static final String DATE_RANGE_ATTENDANCE_INSTRUCTOR = "DateRangeAttendanceInstructor";
    public static final String DATE_RANGE_ALL_VIEW_NAME = "ALL";
    /**
     * Starts as a SEVEN_DAYS range set in the static block; the getter hands out this very object,
     * so changes made through it are seen by every caller.
     */
    private static DateRange memberSelectedAttendanceDateRange = new DateRange();
    /**
     * One SwimmerPractice per member, found by linear scan on getMemberId;
     * getMemberAttendanceHistory and clearData replace it with an empty list.
     */
    private static List<SwimmerPractice> swimmerPractices;
    /**
     * Practices grouped under String.valueOf(groupId); practices with group 0 sit under key "0".
     */
    private static Map<String, List<PracticeAttendance>> rosterPractices;
    /**
     * Practices grouped under String.valueOf(locationId), filled in the same pass as
     * rosterPractices.
     */
    private static Map<String, List<PracticeAttendance>> locationPractices;
    /**
     * Practices grouped under Utils.dateToDateString of their day; putPracticesIntoMap pre-creates
     * an empty list for each day of the loaded range, and practices on any other day are left out.
     */
    private static Map<String, List<PracticeAttendance>> mostRecentPractices;

    /**
     * Null until getHistoryPercentLegends restores it lazily or setHistoryPercentLegends assigns
     * it.
     */
    private static HistoryPercentLegend.HistoryPercentLegendCollection historyPercentLegends;
    /**
     * Account balances keyed by String.valueOf(accountId); this class adds or overwrites entries,
     * and clearData leaves this map alone.
     */
    public static Map<String, AccountOutstandingBalance> accountOutstandingBalanceMap = new HashMap<String, AccountOutstandingBalance>();

    static {
        // Default range for member attendance until setMemberSelectedAttendanceDateRange replaces
        // it.
        memberSelectedAttendanceDateRange.setDateRange(Constants.DATE_RANGE.SEVEN_DAYS);

        // Caches start out empty rather than null, so lookups for unknown keys yield null instead
        // of throwing.
        rosterPractices = new HashMap<String, List<PracticeAttendance>>();
        locationPractices = new HashMap<String, List<PracticeAttendance>>();
        mostRecentPractices = new HashMap<String, List<PracticeAttendance>>();
        swimmerPractices = new ArrayList<SwimmerPractice>();
        accountOutstandingBalanceMap = new HashMap<String, AccountOutstandingBalance>();
    }

    /**
     * Returns the live map, not a copy; putPracticesIntoMap and clearData assign a new map, so a
     * reference kept across a reload no longer tracks the cache.
     */
    public static Map<String, List<PracticeAttendance>> getPracticesByMostRecentDate() {
        if(mostRecentPractices == null){
            mostRecentPractices = new HashMap<String, List<PracticeAttendance>>();
        }
        return mostRecentPractices;
    }

    /**
     * Returns null, not an empty list, when no loaded practice belonged to that roster; rosterId 0
     * gives the practices without a roster group.
     */
    public static List<PracticeAttendance> getRosterPracticesByRosterId(int rosterId) {
        if(rosterPractices == null){
            rosterPractices = new HashMap<String, List<PracticeAttendance>>();
        }
        return rosterPractices.get(String.valueOf(rosterId));
    }

    /**
     * Clears only the roster index, which makes isWorkoutHistoryLoaded report false until the next
     * load.
     */
    public static void resetRosterPractices()
    {
        rosterPractices = new HashMap<String, List<PracticeAttendance>>();
    }

    /**
     * True only when all three indexes hold entries. The day map is pre-seeded with empty day
     * lists, but the roster and location maps need at least one practice, so a range that loaded
     * zero practices reads as not loaded.
     */
    public static boolean isWorkoutHistoryLoaded() {
        return rosterPractices != null && rosterPractices.size() > 0 && locationPractices != null && locationPractices.size() > 0 && mostRecentPractices != null && mostRecentPractices.size() > 0;
    }

    /**
     * Same lookup as the roster variant, keyed by location; null when nothing at that location was
     * loaded.
     */
    public static List<PracticeAttendance> getLocationPracticesByLocationId(int locationId) {
        if(locationPractices == null){
            locationPractices = new HashMap<String, List<PracticeAttendance>>();
        }
        return locationPractices.get(String.valueOf(locationId));
    }

    public static void getSwimmerPracticesImmediately(final int memberId, final DateRange dateRange, final BaseDataManager.DataManagerListener<SwimmerPractice> listener) {
        // Runs without a progress watcher.
        getSwimmerPracticesImmediately(memberId, dateRange, listener, null);
    }

    /**
     * Loads one member's practice tallies for whole days of the range, sorts them newest first and
     * caches the SwimmerPractice before the listener sees it.
     */
    public static void getSwimmerPracticesImmediately(final int memberId, final DateRange dateRange, final BaseDataManager.DataManagerListener<SwimmerPractice> listener, IProgressWatcher progress) {
        Invoker.invoke(new Task<Void, SwimmerPractice>() {

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public SwimmerPractice operate(Void... params) throws Exception {
                AttendanceParam param = new AttendanceParam();
                // The start is widened to the beginning of its day and the end, below, to the end
                // of its day, so the request covers full calendar days.
                String dateFromText = DateFormatUtils.Companion.dateToStringWithoutRegion(Utils.getBeginOfDay(dateRange.getFrom()), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The Z pattern gives an offset such as -0500; inserting a colon before its last
                // two characters turns it into -05:00.
                dateFromText = dateFromText.substring(0, dateFromText.length() - 2) + ":" + dateFromText.substring(dateFromText.length() - 2);
                param.put("fromDate", dateFromText);
                String dateToText = DateFormatUtils.Companion.dateToStringWithoutRegion(Utils.getEndOfDay(dateRange.getTo()), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                dateToText = dateToText.substring(0, dateToText.length() - 2) + ":" + dateToText.substring(dateToText.length() - 2);
                param.put("toDate", dateToText);
                SwimmerPractice practice = ServiceFactory.get(IAttendanceService.class).getSwimmerPracticesImmediately(memberId, param);
                if (practice != null) {
                    practice.setPracticeDateRange(dateRange);
                    // Sorting is skipped for zero or one tally; the comparator passes rhs first,
                    // giving newest date first.
                    if (practice.getPracticeTallyList() != null && practice.getPracticeTallyList().size() > 1) {
                        Comparator<PracticeTally> compare = new Comparator<PracticeTally>() {
                            @Override
                            public int compare(PracticeTally lhs, PracticeTally rhs) {
                                return SortUtil.compareDate(rhs.getDateValue(), lhs.getDateValue());
                            }
                        };
                        Collections.sort(practice.getPracticeTallyList(), compare);
                        practice.setPracticeDateRange(dateRange);
                    }
                }
                if (practice != null) {
                    // Stored in swimmerPractices, replacing an earlier equal entry, so
                    // getSwimmerPracticesBySwimmerId returns this load.
                    putSwimmerPracticesIntoMap(practice, memberId);
                }
                return practice;
            }

            @Override
            public void updateUI(SwimmerPractice result) {
                // A null practice is reported through onError with "No results" rather than passed
                // to onResponse.
                if (result != null && listener != null) {
                    listener.onResponse(result);
                } else {
                    if (listener != null) {
                        listener.onError("No results");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // throwable.getMessage() can be null for exceptions built without a message; the
                // other handleErrorInUI overrides in this class also notify the listener and
                // return true.
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progress);
    }

    public static void putSwimmerPracticesIntoMap(SwimmerPractice practice, int memberId) {
        // memberId is stamped on the practice because clearSwimmerPracticeFromMap and
        // getSwimmerPracticesBySwimmerId match entries by getMemberId; the tally is recomputed
        // before the entry is stored.
        practice.setMemberId(memberId);
        practice.updateSwimmerPracticeTally();

        if(swimmerPractices == null){
            swimmerPractices = new ArrayList<SwimmerPractice>();
        }

        // indexOf goes by SwimmerPractice equality. On a match the new entry replaces the old one
        // at that position. getSwimmerPracticesBySwimmerId returns the first entry
        // with the member id, so it finds the newer one.
        int index = swimmerPractices.indexOf(practice);
        // Replacing in place keeps the position; a new practice is appended at the end.
        if(index >= 0){ // exists
            swimmerPractices.set(index, practice);
        }else{
            swimmerPractices.add(practice);
        }
    }

    /**
     * Removes the first entry whose member id matches; nothing happens when none does.
     */
    public static void clearSwimmerPracticeFromMap(int memberId){
        if(swimmerPractices == null){
            swimmerPractices = new ArrayList<SwimmerPractice>();
        }

        // -1 marks "not found" so the removal below is skipped.
        int index = -1 ;

        for(int i = 0 ; i < swimmerPractices.size(); i++){
            if(swimmerPractices.get(i).getMemberId() == memberId){
                index = i ;
                break;
            }
        }

        if(index >= 0){ // exists
            swimmerPractices.remove(index);
        }
    }

    /**
     * Linear scan returning the first non-null entry for the member, or null when the member has
     * not been loaded or the list was reset.
     */
    public static SwimmerPractice getSwimmerPracticesBySwimmerId(int memberId) {
        if(swimmerPractices == null){
            swimmerPractices = new ArrayList<SwimmerPractice>();
        }

        for(SwimmerPractice practice : swimmerPractices){
            if(practice != null && practice.getMemberId() == memberId){
                return practice;
            }
        }

        return null;
    }

    /**
     * Builds a new list, in input order, of the practices
     * ApplicationDataManager.isMatchedWithFilter accepts; the input list is not changed and must
     * not be null.
     */
    public static List<PracticeAttendance> filterPractices(CustomizedFilter filter, List<PracticeAttendance> practiceAttendances){
        List<PracticeAttendance> filteredPracticeAttendances = new ArrayList<PracticeAttendance>();

        for(PracticeAttendance practiceAttendance : practiceAttendances){
            if(ApplicationDataManager.isMatchedWithFilter(filter, practiceAttendance))
            {
                filteredPracticeAttendances.add(practiceAttendance);
            }
        }
        return filteredPracticeAttendances;
    }

    /**
     * Picks a workout-service endpoint from which ids are set, keeps only the practices that fit
     * that choice and returns them newest first.
     */
    public static void getGroupPractices(final int groupId, final int locationId, final BaseDataManager.DataManagerListener<List<PracticeAttendance>> listener) {
        Task<Void, List<PracticeAttendance>> task = new Task<Void, List<PracticeAttendance>>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<PracticeAttendance> operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                List<PracticeAttendance> results = null;

                // Both ids positive or both zero use groupPractices; only one positive uses that
                // id's endpoint, so locationId 3 with groupId 0 calls locationPractices(3). Any
                // other mix, such as locationId -1 with groupId 0, falls to the error branch.
                if ((locationId > 0 && groupId > 0) || (locationId == 0 && groupId == 0)) {
                    results = service.groupPractices(groupId, locationId);
                } else if (locationId > 0) {
                    results = service.locationPractices(locationId);
                } else if (groupId > 0) {
                    results = service.rosterPractices(groupId);
                } else {
                    // handleErrorInUI is called directly from operate here, then operate returns
                    // null.
                    handleErrorInUI(new Exception("wrong data"));
                    return null;
                }

                if (results != null) {

                    List<PracticeAttendance> filteredResults = new ArrayList<PracticeAttendance>();

                    // Same branching as the request, so the filter matches the endpoint that was
                    // called.
                    if ((locationId > 0 && groupId > 0) || (locationId == 0 && groupId == 0)) {
                        filteredResults.addAll(results);
                    } else if (locationId > 0) {
                        for(PracticeAttendance practiceAttendance : results)
                        {
                            // A location-only query keeps just the practices without a roster
                            // group: if locationPractices(3) returns one with group 0 and one with
                            // group 7, only the first stays.
                            if(practiceAttendance.getGroupId() == 0)
                            {
                                filteredResults.add(practiceAttendance);
                            }
                        }

                    } else if (groupId > 0) {
                        for(PracticeAttendance practiceAttendance : results)
                        {
                            // A roster-only query likewise keeps just the practices without a
                            // location.
                            if(practiceAttendance.getLocationId() == 0)
                            {
                                filteredResults.add(practiceAttendance);
                            }
                        }
                    }

                    // Newest date first; on equal dates the higher id comes first.
                    if(filteredResults.size() > 1){
                        Collections.sort(filteredResults, new Comparator<PracticeAttendance>() {
                            @Override
                            public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                                int result = rhs.getDate().compareTo(lhs.getDate());
                                if(result != 0){
                                    return result;
                                }
                                return rhs.getId() - lhs.getId();
                            }
                        });
                    }
                    return filteredResults;

                }
                return null;
            }

            @Override
            public void updateUI(List<PracticeAttendance> result) {
                // Unlike the other loaders, the result goes to onResponse with no null check.
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        };

        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static void appendPracticeAttendance(final PracticeAttendance practiceAttendance, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        // Id 0 means the practice has not been saved yet, so it is created; any other id,
        // including a negative one, goes to edit.
        if (practiceAttendance.getId() == 0) {
            createPracticeAttendance(practiceAttendance, listener, progressWatcher);
        } else {
            editPracticeAttendance(practiceAttendance, listener, progressWatcher);
        }
    }

    /**
     * Sends the practice as JSON to the create endpoint and, on success, merges the returned
     * practice into every cache before notifying the listener.
     */
    public static void createPracticeAttendance(final PracticeAttendance practiceAttendance, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PracticeAttendance>() {
            @Override
            public PracticeAttendance operate(Void... params) throws Exception {
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                // The server's response, not the argument, is what gets cached and handed to the
                // listener.
                return practiceService.createPracticeAttendance(new JSONStringParam(createAttendanceJSONObject(practiceAttendance)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(PracticeAttendance result) {
                // Caching comes before onResponse, so a listener that reads the maps already sees
                // the new practice.
                appendPracticeToCache(result);

                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, progressWatcher);
    }

    /**
     * Sends the changed practice as JSON to the edit endpoint and, on success, upserts the
     * returned practice into the caches before notifying the listener.
     */
    public static void editPracticeAttendance(final PracticeAttendance practiceAttendance, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PracticeAttendance>() {
            @Override
            public PracticeAttendance operate(Void... params) throws Exception {
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                return practiceService.editPracticeAttendance(new JSONStringParam(createAttendanceJSONObject(practiceAttendance)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(PracticeAttendance result) {
                // When the practice sent had no local voice-note file, the returned practice has
                // its local path and URL blanked before caching, so the cached copy shows no voice
                // note.
                if(TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())){
                    result.setVoiceNoteLocalFilePath("");
                    result.setVoiceNoteURL("");
                }
                updatePracticeInCache(result);

                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, progressWatcher);
    }

    /**
     * Searches the roster index, then the location index, comparing ids; the day index and
     * swimmerPractices are not searched, and null means the practice is in neither.
     */
    public static PracticeAttendance getPracticeById(int id){
        for (Map.Entry<String, List<PracticeAttendance>> entry : rosterPractices.entrySet()) {
            List<PracticeAttendance> practiceAttendances = entry.getValue();
            for(PracticeAttendance practiceAttendance : practiceAttendances){
                if(practiceAttendance.getId() == id){
                    return practiceAttendance;
                }
            }
        }

        for (Map.Entry<String, List<PracticeAttendance>> entry : locationPractices.entrySet()) {
            List<PracticeAttendance> practiceAttendances = entry.getValue();
            for(PracticeAttendance practiceAttendance : practiceAttendances){
                if(practiceAttendance.getId() == id){
                    return practiceAttendance;
                }
            }
        }

        return null;
    }

    /**
     * Upserts a newly created practice into every cache and returns the roster list it now belongs
     * to, sorted newest first. Percentages are recomputed first so every cached view shows the
     * same figures.
     */
    public static List<PracticeAttendance> appendPracticeToCache(final PracticeAttendance practiceAttendance) {
        practiceAttendance.calculateAttendancePercentage();

        // Replaces any null cache with an empty one so the loops and lookups below cannot hit a
        // null map or list.
        initCachedData();
        String dateKey = Utils.dateToDateString(practiceAttendance.getDate());

        // The day index is touched only for days already present, so a practice dated outside the
        // loaded range stays out of it.
        if (mostRecentPractices.containsKey(dateKey)) {
            int index = mostRecentPractices.get(dateKey).indexOf(practiceAttendance);
            if (index >= 0) {
                mostRecentPractices.get(dateKey).set(index, practiceAttendance);
            } else {
                mostRecentPractices.get(dateKey).add(practiceAttendance);
            }
        }

        // Each member who has an attendance entry on the practice gets it added to their
        // SwimmerPractice; other members are left alone.
        for (SwimmerPractice swimmerPractice : swimmerPractices) {
            if (practiceAttendance.hasMemberAttendance(swimmerPractice.getMemberId())) {
                // add or update practice in map
                swimmerPractice.appendPractice(practiceAttendance);
            }
        }

        // Replaces an equal practice in place or appends it, then resorts the list; a location
        // seen for the first time gets a new one-item list.
        if (locationPractices.containsKey(String.valueOf(practiceAttendance.getLocationId()))) {
            List<PracticeAttendance> practice_list = locationPractices.get(String.valueOf(practiceAttendance.getLocationId()));
            int index = practice_list.indexOf(practiceAttendance);
            if (index >= 0) {
                practice_list.set(index, practiceAttendance);
            }else{
                practice_list.add(practiceAttendance);
            }
            // Sorts by date only, newest first; Collections.sort is stable, so practices on the
            // same date keep their current order.
            Collections.sort(practice_list, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return rhs.getDate().compareTo(lhs.getDate());
                }
            });
        } else {
            List<PracticeAttendance> practice_list = new ArrayList<PracticeAttendance>();
            practice_list.add(practiceAttendance);
            locationPractices.put(String.valueOf(practiceAttendance.getLocationId()), practice_list);
        }

        // Same upsert for the roster index; the returned list is this one, or the new one-item
        // list for a roster not seen before.
        if (rosterPractices.containsKey(String.valueOf(practiceAttendance.getGroupId()))) {
            List<PracticeAttendance> practice_list = rosterPractices.get(String.valueOf(practiceAttendance.getGroupId()));
            int index = practice_list.indexOf(practiceAttendance);
            if (index >= 0) {
                practice_list.set(index, practiceAttendance);
            }else{
                practice_list.add(practiceAttendance);
            }
            Collections.sort(practice_list, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return rhs.getDate().compareTo(lhs.getDate());
                }
            });
            return practice_list;

        } else {
            List<PracticeAttendance> practice_list = new ArrayList<PracticeAttendance>();
            practice_list.add(practiceAttendance);
            rosterPractices.put(String.valueOf(practiceAttendance.getGroupId()), practice_list);
            return practice_list;
        }
    }

    /**
     * Same steps as appendPracticeToCache except that member entries go through
     * SwimmerPractice.updatePractice; a practice missing from a list is still added, so this is an
     * upsert too.
     */
    public static List<PracticeAttendance> updatePracticeInCache(final PracticeAttendance practiceAttendance) {
        practiceAttendance.calculateAttendancePercentage();

        initCachedData();
        String dateKey = Utils.dateToDateString(practiceAttendance.getDate());

        if (mostRecentPractices.containsKey(dateKey)) {
            int index = mostRecentPractices.get(dateKey).indexOf(practiceAttendance);
            if (index >= 0) {
                mostRecentPractices.get(dateKey).set(index, practiceAttendance);
            } else {
                mostRecentPractices.get(dateKey).add(practiceAttendance);
            }
        }

        // Only members with an attendance entry on the practice are updated.
        for (SwimmerPractice swimmerPractice : swimmerPractices) {
            if (practiceAttendance.hasMemberAttendance(swimmerPractice.getMemberId())) {
                // add or update practice in map
                swimmerPractice.updatePractice(practiceAttendance);
            }
        }

        if (locationPractices.containsKey(String.valueOf(practiceAttendance.getLocationId()))) {
            List<PracticeAttendance> practice_list = locationPractices.get(String.valueOf(practiceAttendance.getLocationId()));
            int index = practice_list.indexOf(practiceAttendance);
            if (index >= 0) {
                practice_list.set(index, practiceAttendance);
            }else{
                practice_list.add(practiceAttendance);
            }
            Collections.sort(practice_list, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return rhs.getDate().compareTo(lhs.getDate());
                }
            });
        } else {
            List<PracticeAttendance> practice_list = new ArrayList<PracticeAttendance>();
            practice_list.add(practiceAttendance);
            locationPractices.put(String.valueOf(practiceAttendance.getLocationId()), practice_list);
        }

        if (rosterPractices.containsKey(String.valueOf(practiceAttendance.getGroupId()))) {
            List<PracticeAttendance> practice_list = rosterPractices.get(String.valueOf(practiceAttendance.getGroupId()));
            int index = practice_list.indexOf(practiceAttendance);
            if (index >= 0) {
                practice_list.set(index, practiceAttendance);
            }else{
                practice_list.add(practiceAttendance);
            }
            Collections.sort(practice_list, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return rhs.getDate().compareTo(lhs.getDate());
                }
            });
            return practice_list;

        } else {
            List<PracticeAttendance> practice_list = new ArrayList<PracticeAttendance>();
            practice_list.add(practiceAttendance);
            rosterPractices.put(String.valueOf(practiceAttendance.getGroupId()), practice_list);
            return practice_list;
        }
    }

    /**
     * Deletes the practice on the server and reports true to the listener; the caches are changed
     * in updateUI, after the operate step's server call, not before the request is sent.
     */
    public static void deletePractice(final PracticeAttendance practiceAttendance, final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                ServiceFactory.get(IPracticeService.class).deletePracticeAttendance(practiceAttendance.getId());

                return null;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Void result) {
                // The lists are found by the passed practice's current date, group and location,
                // and the entry by equals(); if those keys changed since it was cached, that list
                // keeps the old entry.
                String dateKey = Utils.dateToDateString(practiceAttendance.getDate());
                if (mostRecentPractices != null && mostRecentPractices.containsKey(dateKey)) {
                    if (mostRecentPractices.get(dateKey).contains(practiceAttendance)) {
                        mostRecentPractices.get(dateKey).remove(practiceAttendance);
                    }
                }
                if (swimmerPractices != null) {
                    // Every member's SwimmerPractice is asked to delete the practice, with no
                    // hasMemberAttendance check as in the add and update paths.
                    for (SwimmerPractice swimmerPractice : swimmerPractices) {
                        swimmerPractice.deletePractice(practiceAttendance);
                    }
                }
                if (rosterPractices != null && rosterPractices.containsKey(String.valueOf(practiceAttendance.getGroupId()))) {
                    rosterPractices.get(String.valueOf(practiceAttendance.getGroupId())).remove(practiceAttendance);
                }
                if (locationPractices != null && locationPractices.containsKey(String.valueOf(practiceAttendance.getLocationId()))) {
                    locationPractices.get(String.valueOf(practiceAttendance.getLocationId())).remove(practiceAttendance);
                }

                if (listener != null) {
                    // Always true here; failures arrive through onError instead.
                    listener.onResponse(true);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, progressWatcher);
    }

    /**
     * A null range returns the same list instance, not a copy; otherwise a new list keeps, in
     * order, the practices DateRange.isMatched accepts.
     */
    public static List<PracticeAttendance> filterPracticeByDateRange(List<PracticeAttendance> practiceAttendances, DateRange dateRange) {
        if (dateRange == null) {
            return practiceAttendances;
        }
        List<PracticeAttendance> results = new ArrayList<PracticeAttendance>();

        for (int i = 0; i < practiceAttendances.size(); i++) {
            if (dateRange.isMatched(practiceAttendances.get(i))) {
                results.add(practiceAttendances.get(i));
            }
        }

        return results;
    }

    /**
     * Drops practices whose positive group id has no RosterGroup in the cached select options, for
     * example group 12 when roster 12 is not listed; a group id of 0 or below is always kept.
     */
    public static List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> practiceAttendances) {
        List<PracticeAttendance> results = new ArrayList<PracticeAttendance>();

        for (int i = 0; i < practiceAttendances.size(); i++) {
            PracticeAttendance practiceAttendance = practiceAttendances.get(i);
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(practiceAttendance.getGroupId());
            // Reads as "keep unless it names a roster that is not known".
            if ((practiceAttendance.getGroupId() > 0 && rosterGroup == null) == false) {
                results.add(practiceAttendance);
            }
        }
        return results;
    }

    /**
     * Applies four checks in order and skips a practice at the first that fails: known roster,
     * date range, all filter options, then the search term. A null range, null filter or empty
     * search term disables that check.
     */
    public static List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> practiceAttendances, CustomizedFilter filter, DateRange dateRange, String searchTerm) {
        List<PracticeAttendance> results = new ArrayList<PracticeAttendance>();

        for (int i = 0; i < practiceAttendances.size(); i++) {
            PracticeAttendance practiceAttendance = practiceAttendances.get(i);

            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(practiceAttendance.getGroupId());
            if (practiceAttendance.getGroupId() > 0 && rosterGroup == null) {
                continue;
            }

            if(dateRange != null){
                if(dateRange.isMatched(practiceAttendance) == false){
                    continue;
                }
            }

            if (filter != null && ApplicationDataManager.isMatchedWithAllFilterOptions(filter, practiceAttendance) == false) {
                continue;
            }

            // Case-insensitive substring match on the practice name: the term "am" matches a name
            // containing "AM".
            if (!TextUtils.isEmpty(searchTerm) && practiceAttendance.getPracticeName().toLowerCase().contains(searchTerm.toLowerCase()) == false) {
                continue;
            }

            results.add(practiceAttendance);
        }
        return results;
    }

    public static void getMemberAttendanceHistory(final DateRange dateRange, BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        // Sends empty roster, location, practice-type and status lists, with every include flag
        // off and no progress watcher.
        getMemberAttendanceHistory(dateRange, new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(), false, false, false, listener, null);
    }

    public static void getMemberAttendanceHistory(final DateRange dateRange, final List<Integer> selectedMemberStatuses,
                                                  final boolean includeDeleted, final boolean includePractice,
                                                  final boolean includeClass, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener,
                                                  IProgressWatcher progressWatcher) {
        // Keeps the statuses and flags but sends empty roster, location and practice-type lists.
        getMemberAttendanceHistory(dateRange, new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(),
                                    selectedMemberStatuses, includeDeleted, includePractice, includeClass, listener, progressWatcher);
    }

    /**
     * Requests member attendance history with the given filters and hands the raw response to the
     * listener; nothing from it is cached, but a successful response discards swimmerPractices.
     */
    public static void getMemberAttendanceHistory(final DateRange dateRange, final List<Integer> selectedRosterIds,
                                                  final List<Integer> selectedLocationIds, final List<Integer> selectedMemberEventIds,
                                                  final List<Integer> selectedMemberStatuses, final boolean includeDeleted,
                                                  final boolean includePractice, final boolean includeClass,
                                                  final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<MemberAttendanceHistory>>() {

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public BaseArrayResponse<MemberAttendanceHistory> operate(Void... params) throws Exception {
                AttendanceParam param = new AttendanceParam();

                // Each bound is sent only when present, and unlike the other loaders it is not
                // widened to the start or end of its day.
                if(dateRange != null && dateRange.getFrom() != null){
                    String dateFromText = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getFrom(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    dateFromText = dateFromText.substring(0, dateFromText.length() - 2) + ":" + dateFromText.substring(dateFromText.length() - 2);
                    System.out.println("from = " + dateFromText);
                    param.put("fromDate", dateFromText);
                }

                if(dateRange != null && dateRange.getTo() != null){
                    String dateToText = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getTo(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    dateToText = dateToText.substring(0, dateToText.length() - 2) + ":" + dateToText.substring(dateToText.length() - 2);
                    System.out.println("to = " + dateToText);
                    param.put("toDate", dateToText);
                }

                // The three id lists are always sent, as empty arrays when nothing is selected, so
                // they must not be null; memberStatus is sent only when non-empty and may be null.
                param.put("locationIds", selectedLocationIds.toArray(new Integer[0]));
                param.put("rosterGroupIds", selectedRosterIds.toArray(new Integer[0]));
                param.put("practiceTypeIds", selectedMemberEventIds.toArray(new Integer[0]));

                if (selectedMemberStatuses != null && selectedMemberStatuses.size() > 0) {
                    param.put("memberStatus", selectedMemberStatuses.toArray(new Integer[0]));
                }

                // Each flag is added only when true; when false the key is left out of the request
                // entirely.
                if (includeDeleted) {
                    param.put("includeDeleted", true);
                }
                if (includePractice) {
                    param.put("practiceOnly", true);
                }
                if (includeClass) {
                    param.put("classOnly", true);
                }

                BaseArrayResponse<MemberAttendanceHistory> historyList = ServiceFactory.get(IAttendanceService.class).getMemberAttendanceHistory(param);

                return historyList;
            }

            @Override
            public void updateUI(BaseArrayResponse<MemberAttendanceHistory> result) {
                if (result != null && listener != null) {
                        // The per-member cache is emptied only when there is both a result and a
                        // listener; with no listener the old entries stay.
                        swimmerPractices = new ArrayList<SwimmerPractice>();
                        listener.onResponse(result);
                } else {
                    if (listener != null) {
                        // A null response is reported with the localized no_results string.
                        listener.onError(UIHelper.getResourceString(R.string.no_results));
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    public static void getPracticesByDateRange(final DateRange dateRange, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        // Loads with no roster, location or practice-type filter.
        getPracticesByDateRange(dateRange, new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(), listener);
    }

    public static void getPracticesByDateRange(final DateRange dateRange, final List<Integer> selectedRosterIds,
                                                     final List<Integer> selectedLocationIds, final List<Integer> selectedPracticeTypeIds,
                                                     final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        // Same request without a progress watcher.
        getPracticesByDateRange(dateRange, selectedRosterIds, selectedLocationIds, selectedPracticeTypeIds, listener, null);
    }

    /**
     * Get practices, sorted by date descending(latest to earliest)
     */
    public static void getPracticesByDateRange(final DateRange dateRange, final List<Integer> selectedRosterIds,
                                               final List<Integer> selectedLocationIds, final List<Integer> selectedPracticeTypeIds,
                                               final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener, IProgressWatcher progressWatcher) {
        // dateRange must be non-null with both bounds set, since operate reads getFrom and getTo
        // without a check.
        Invoker.invoke(new Task<Void, BaseArrayResponse<PracticeAttendance>>() {

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public BaseArrayResponse<PracticeAttendance> operate(Void... params) throws Exception {
                AttendanceParam param = new AttendanceParam();

                // Bounds are widened to the start of the first day and the end of the last day
                // before formatting.
                Date fromDate = Utils.getStartOfDate(dateRange.getFrom());
                Date toDate = Utils.getEndOfDay(dateRange.getTo());

                String dateFromText = DateFormatUtils.Companion.dateToStringWithoutRegion(fromDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                dateFromText = dateFromText.substring(0, dateFromText.length() - 2) + ":" + dateFromText.substring(dateFromText.length() - 2);
                param.put("fromDate", dateFromText);

                Calendar currentCal = Calendar.getInstance();
                // toDate is sent only when the range's unwidened end is not after the current
                // time; a range ending in the future sends no toDate.
                if (dateRange.getTo().compareTo(currentCal.getTime()) <= 0) {
                    String dateToText = DateFormatUtils.Companion.dateToStringWithoutRegion(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    dateToText = dateToText.substring(0, dateToText.length() - 2) + ":" + dateToText.substring(dateToText.length() - 2);
                    param.put("toDate", dateToText);
                }
                // These lists must not be null; an empty one is sent as an empty array.
                param.put("locationIds", selectedLocationIds.toArray(new Integer[0]));
                param.put("rosterGroupIds", selectedRosterIds.toArray(new Integer[0]));
                param.put("practiceTypeIds", selectedPracticeTypeIds.toArray(new Integer[0]));

                BaseArrayResponse<PracticeAttendance> practiceAttendances = ServiceFactory.get(IAttendanceService.class).getPracticesByDateRange(param);
                if(practiceAttendances != null){
                    // Lists of zero or one entry are left as they are.
                    if(practiceAttendances.size() > 1){
                        Collections.sort(practiceAttendances, new Comparator<PracticeAttendance>() {
                            @Override
                            public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                                return rhs.getDate().compareTo(lhs.getDate());
                            }
                        });
                    }
                }

                // Each successful load rebuilds the roster, location and day caches from this
                // range in updateUI. The list is sorted newest first before that.

                return practiceAttendances;
            }

            @Override
            public void updateUI(BaseArrayResponse<PracticeAttendance> result) {
                // The indexes are rebuilt even when there is no listener; a null result leaves the
                // old indexes untouched.
                if (result != null) {
                    putPracticesIntoMap(dateRange, result);
                }
                // Covers both a null result and a missing listener; with a null listener nothing
                // is reported.
                if (result == null || listener == null) {
                    if (listener != null) {
                        listener.onError("no results");
                    }
                } else {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Puts practices into the cache; called after getPracticesByDateRange loads them.
     */
    public static void putPracticesIntoMap(DateRange dateRange, List<PracticeAttendance> practiceAttendances) {
        // All three indexes are replaced, so practices appended since the last load are dropped
        // and references held from before point at the old maps.
        rosterPractices = new HashMap<String, List<PracticeAttendance>>();
        locationPractices = new HashMap<String, List<PracticeAttendance>>();
        mostRecentPractices = new HashMap<String, List<PracticeAttendance>>();

        // Seeds getNumberOfDays()+1 day keys, counting back from today, or from the range's end
        // when the range is CUSTOM: with 2 days and a non-custom range that is today, yesterday
        // and the day before.
        for (int i = 0; i <= dateRange.getNumberOfDays(); i++) {
            Calendar calendarTo = Calendar.getInstance();
            if (dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                calendarTo.setTime(dateRange.getTo());
            }
            calendarTo.add(Calendar.DAY_OF_YEAR, i * (-1));
            // Keys use the same Utils.dateToDateString format as the lookups by practice date
            // below and in the cache updates.
            String key = Utils.dateToDateString(calendarTo.getTime());
            if (!mostRecentPractices.containsKey(key)) {
                mostRecentPractices.put(key, new ArrayList<PracticeAttendance>());
            }
        }

        // Roster and location lists receive practices in input order, so a list sorted newest
        // first stays that way per group and location.
        for (int item = 0; item < practiceAttendances.size(); item++) {
            PracticeAttendance item_practice = practiceAttendances.get(item);
            int locationId = item_practice.getLocationId();
            int groupId = item_practice.getGroupId();

            // Update rosterPractices
            if (!rosterPractices.containsKey(String.valueOf(groupId))) {
                rosterPractices.put(String.valueOf(groupId), new ArrayList<PracticeAttendance>());
            }
            rosterPractices.get(String.valueOf(groupId)).add(item_practice);

            // Update locationPractices
            if (!locationPractices.containsKey(String.valueOf(locationId))) {
                locationPractices.put(String.valueOf(locationId), new ArrayList<PracticeAttendance>());
            }
            locationPractices.get(String.valueOf(locationId)).add(item_practice);

            // Update mostRecentPractices
            String key = Utils.dateToDateString(item_practice.getDate());
            // Practices whose day was not seeded, such as ones after the anchor day, stay out of
            // the day index but remain in the other two.
            if (!mostRecentPractices.containsKey(key)) {
                continue;
            }

            mostRecentPractices.get(key).add(item_practice);
        }
    }

    /**
     * Update on cached Maps
     */
    public static void updatePracticeInMap(final PracticeAttendance practiceAttendance) {
        // Replaces cached copies only. Entries are matched by id rather than equals(), only the
        // first match per list is swapped, nothing is added or resorted, the day index is not
        // touched and percentages are not recomputed.
        initCachedData();
        if(swimmerPractices != null) {
            for (SwimmerPractice swimmerPractice : swimmerPractices) {
                // Members without an attendance entry on the practice are skipped.
                if (practiceAttendance.hasMemberAttendance(swimmerPractice.getMemberId()) == false) {
                    continue;
                }
                swimmerPractice.updatePractice(practiceAttendance);
            }
        }

        int locationId = practiceAttendance.getLocationId();
        int groupId = practiceAttendance.getGroupId();

        if(rosterPractices != null && rosterPractices.containsKey(String.valueOf(groupId)))
        {
            List<PracticeAttendance> practiceAttendances = rosterPractices.get(String.valueOf(groupId));
            for (int i = 0 ; i < practiceAttendances.size(); i++){
                if(practiceAttendances.get(i).getId() == practiceAttendance.getId()){
                    practiceAttendances.set(i, practiceAttendance);
                    break;
                }
            }
        }

        if(locationPractices != null && locationPractices.containsKey(String.valueOf(locationId)))
        {
            List<PracticeAttendance> practiceAttendances = locationPractices.get(String.valueOf(locationId));
            for (int i = 0 ; i < practiceAttendances.size(); i++){
                if(practiceAttendances.get(i).getId() == practiceAttendance.getId()){
                    practiceAttendances.set(i, practiceAttendance);
                    break;
                }
            }
        }
    }

    public static DateRange getMemberSelectedAttendanceDateRange() {
        // Returns the shared object itself, so edits made through it are seen by every caller.
        return memberSelectedAttendanceDateRange;
    }

    public static void setMemberSelectedAttendanceDateRange(DateRange dateRange) {
        // Replaces the shared range; a null passed here is returned as is by the getter.
        memberSelectedAttendanceDateRange = dateRange;
    }

    public static void clearData() {
        // Empties the practice caches only; the selected date range, account balances and percent
        // legends are left as they are.
        swimmerPractices = new ArrayList<SwimmerPractice>();
        rosterPractices = new HashMap<String, List<PracticeAttendance>>();
        locationPractices = new HashMap<String, List<PracticeAttendance>>();
        mostRecentPractices = new HashMap<String, List<PracticeAttendance>>();
    }

    /**
     * Sums getAttCount of the attendance state CacheDataManager maps each attendee's state to, for
     * a main-set or other practice; an empty list gives 0.
     */
    public static int calculatePracticeAttendanceDisplayCount(List<PracticeAttendee> attendees, boolean isMainSetPractice) {
        int displayCount = 0;

        for (PracticeAttendee attendee : attendees) {
            displayCount += CacheDataManager.getAttendanceState(attendee.getState(), isMainSetPractice).getAttCount();
        }

        return displayCount;
    }

    /**
     * total adds getAttPercent for every attendee, visitors included, while count adds getAttCount
     * for non-visitors only. With two non-visitors at percent 1 and 0.5 and count 1 each, total
     * 1.5 over count 2 gives round(75.0) = 75; no cap is applied.
     */
    public static float calculateSwimmerAttendancePercentage(List<PracticeAttendee> attendees, boolean isMainSetPractice) {
        float total = 0;
        int count = 0;
        for (PracticeAttendee attendee : attendees) {
            IAttendanceState attendanceState = CacheDataManager.getAttendanceState(attendee.getState(), isMainSetPractice);
            total += attendanceState.getAttPercent();
            if (!attendee.isVisitor()) {
                count += attendanceState.getAttCount();
            }
        }

        // No counted attendance gives 1, not 100.
        if (count == 0) {
            return 1f;
        }

        return Math.round(total * 100 / count);
    }

    /**
     * Divides by the number of attendees, visitors included: four attendees at percent 1, 1, 0.5
     * and 0 give 2.5 × 100 / 4 = 62.5, which Math.round turns into 63.
     */
    public static float calculatePracticeAttendancePercentage(List<PracticeAttendee> attendees, boolean isMainSetPractice) {
        int count = attendees.size();
        float total = 0;
        for (PracticeAttendee attendee : attendees) {
            total += CacheDataManager.getAttendanceState(attendee.getState(), isMainSetPractice).getAttPercent();
        }

        // An empty list gives 1 rather than dividing by zero.
        if (count == 0) {
            return 1f;
        }

        return Math.round(total * 100 / count);
    }

    /**
     * Counts present tallies, with a fractional attendance weighed by its fraction; visitors are
     * skipped unless the practice is a main-set one.
     */
    public static float calculateAttendanceDisplayCount(List<PracticeTally> practices, boolean isMainSetPractice) {
        float count = 0;

        for (int practiceTallyIndex = 0; practiceTallyIndex < practices.size(); practiceTallyIndex++) {
            PracticeTally practiceTally = practices.get(practiceTallyIndex);
            if(!isMainSetPractice && practiceTally.isVisitor()) continue;
            if(!practiceTally.isPresent()) continue;
            // "3/4", "1/2" and "1/4" add 0.75, 0.5 and 0.25, and any other value adds 1: present
            // tallies "1/2", "1/4" and one other give 1.75.
            if(practiceTally.getMemberTallyInfo().getAttendance().equals("3/4")) {
                count += 0.75;
            }
            else if(practiceTally.getMemberTallyInfo().getAttendance().equals("1/2")) {
                count += 0.5;
            }
            else if(practiceTally.getMemberTallyInfo().getAttendance().equals("1/4")) {
                count += 0.25;
            }
            else {
                ++count;
            }
        }

        return count;
    }

    public static float calculateAttendancePercentage(List<PracticeTally> practices) {
        // Main-set mode, so visitors are included.
        return calculateAttendancePercentage(practices, true);
    }

    /**
     * Averages practice percentages over the counted tallies and caps the result at 100; visitors
     * are dropped entirely when the practice is not main-set.
     */
    public static float calculateAttendancePercentage(List<PracticeTally> practices, boolean isMainSetPractice){
        float total = 0;
        int count = 0;

        for (int practiceTallyIndex = 0; practiceTallyIndex < practices.size(); practiceTallyIndex++) {
            PracticeTally practiceTally = practices.get(practiceTallyIndex);
            if(!isMainSetPractice && practiceTally.isVisitor()) continue;

            // Kept visitors and excused tallies still add their percentage to total but not to
            // count.
            float po = practiceTally.getPracticePercentages();
            total += po;

            if(practiceTally.isVisitor() == false && practiceTally.isAttendanceExcused() == false){
                // Percentages 1.0, 0.5 and an excused 0 give total 1.5 over count 2, so
                // round(75.0) = 75.
                count++;
            }
        }
        if(count == 0){
            // No counted tallies gives 100.
            return 100;
        }
        // Without the cap, percentages added by uncounted tallies could push the result above 100.
        return Math.min(Math.round((total / count ) * 100), 100) ;
    }

    /**
     * Sums distance in yards over tallies whose attendance state counts as attendance; the state
     * is found by the attendance name and the tally's main-set flag.
     */
    public static float calculateAttendanceDistanceWithoutOut(List<PracticeTally> practices) {
        float result = 0;

        for (int practiceTallyIndex = practices.size();practiceTallyIndex > 0; practiceTallyIndex--) {
            PracticeTally practiceTally = practices.get(practiceTallyIndex - 1);
            IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(practiceTally.getSwimmerAttendance().getAttendance(), practiceTally.isMainSetPractice());
            if (attendanceState.isAttendance() == false) {
                continue;
            }
            // distanceType "y" in any case is taken as yards; any other value is converted from
            // meters to yards.
            result += practiceTally.getDistanceType().equalsIgnoreCase("y") ? practiceTally.getPracticeDistance() : Utils.convertMeterToYard(practiceTally.getPracticeDistance());
        }
        return result;
    }

    /**
     * Like the method above but sums every tally, attended or not, in yards.
     */
    public static float calculateAttendanceDistance(List<PracticeTally> practices) {
        float result = 0;

        for (int practiceTallyIndex = practices.size(); practiceTallyIndex > 0; practiceTallyIndex--) {
            PracticeTally practiceTally = practices.get(practiceTallyIndex - 1);
            result += practiceTally.getDistanceType().equalsIgnoreCase("y") ? practiceTally.getPracticeDistance() : Utils.convertMeterToYard(practiceTally.getPracticeDistance());
        }
        return result;
    }

    /**
     * Meter version: "y" distances are converted from yards, others are taken as meters.
     */
    public static float calculateAttendanceDistanceInMeters(List<PracticeTally> practices) {
        float result = 0;

        for (int practiceTallyIndex = practices.size();practiceTallyIndex > 0; practiceTallyIndex--) {
            PracticeTally practiceTally = practices.get(practiceTallyIndex - 1);
            result += practiceTally.getDistanceType().equalsIgnoreCase("y") ? Utils.convertYardToMeter(practiceTally.getPracticeDistance()) : practiceTally.getPracticeDistance();
        }
        return result;
    }

    public static int getAttendancePracticeCount(List<PracticeTally> practices) {
        // Counts every tally, including visitors and absences.
        return practices.size();
    }

    /**
     * Replaces only the null caches with empty ones; existing contents are kept.
     */
    private static void initCachedData() {
        if (rosterPractices == null) {
            rosterPractices = new HashMap<String, List<PracticeAttendance>>();
        }
        if (locationPractices == null) {
            locationPractices = new HashMap<String, List<PracticeAttendance>>();
        }
        if (mostRecentPractices == null) {
            mostRecentPractices = new HashMap<String, List<PracticeAttendance>>();
        }
        if(swimmerPractices == null){
            swimmerPractices = new ArrayList<SwimmerPractice>();
        }
        if(mostRecentPractices == null){
            mostRecentPractices = new HashMap<String, List<PracticeAttendance>>();
        }
    }

    /**
     * Stores the range as Gson JSON under a key built from team name, logged-in account id and
     * screen name, so each team, account and screen keeps its own range: team "TeamA", account 42
     * and screen "History" give "TeamA-42$History@dateRange".
     */
    public static void persistDateRange(String screenName, DateRange dateRange) {
        String KEY = String.format("%s-%d$%s@%s",
                CacheDataManager.getTeamName(),
                CacheDataManager.getCurrentLoggedInAccountId(),
                screenName, DATE_RANGE_KEY);
        PersistenceManager.putString(KEY, CommonHelper.getGson().toJson(dateRange));
    }

    public static DateRange restoreDateRange(String screenName) {
        DateRange dateRange;
        // Must build the same key as persistDateRange or the stored range is not found.
        String KEY = String.format("%s-%d$%s@%s",
                CacheDataManager.getTeamName(),
                CacheDataManager.getCurrentLoggedInAccountId(),
                screenName, DATE_RANGE_KEY);
        String dateRangeJSON = PersistenceManager.getString(KEY);

        // The result may be null, as Gson returns null for null input.
        dateRange = CommonHelper.getGson().fromJson(dateRangeJSON, DateRange.class);

        return dateRange;
    }

    /**
     * Builds the request body for both create and edit; optional fields are added only when set,
     * and a JSONException leaves the fields put so far in the returned object.
     */
    private static JSONObject createAttendanceJSONObject(PracticeAttendance attendance) {
        JSONObject attendanceObj = new JSONObject();
        try {
            // workoutId and id are sent only when positive, so a new practice goes out without an
            // id.
            if (attendance.getWorkoutId() > 0) {
                attendanceObj.put("workoutId", attendance.getWorkoutId());
            }
            if (attendance.getId() > 0) {
                attendanceObj.put("id", attendance.getId());
            }
            String attendanceDateStr = DateFormatUtils.Companion.dateToStringWithoutRegion(attendance.getDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            // Same colon-in-offset rewrite as the loaders, giving an offset such as +01:00.
            attendanceDateStr = attendanceDateStr.substring(0, attendanceDateStr.length() - 2) + ":" + attendanceDateStr.substring(attendanceDateStr.length() - 2);
            attendanceObj.put("attendanceDate", attendanceDateStr);
            // The date is also sent in a second, 12-hour month/day/year text form.
            attendanceObj.put("date", DateFormatUtils.Companion.dateToStringWithoutRegion(attendance.getDate(), "MM/dd/yyyy hh:mm:ss a"));
            attendanceObj.put("distance", (double) attendance.getDistance());
            attendanceObj.put("distanceType", attendance.getDistanceType());
            attendanceObj.put("groupId", attendance.getGroupId());
            attendanceObj.put("locationId", attendance.getLocationId());

            JSONArray memberAttendanceArray = new JSONArray();
            for (PracticeAttendee attendee : attendance.getAttendanceList()) {
                JSONObject memberAttendanceObj = new JSONObject();
                memberAttendanceObj.put("note", attendee.getNote());
                memberAttendanceObj.put("visitor", attendee.getVisitor());
                // The attendance is sent as the id, in text, of the state found by name for this
                // practice kind.
                memberAttendanceObj.put("attendance", String.valueOf(CacheDataManager.getAttendanceStateByName(attendee.getAttendance(), attendance.isMainSetPractice()).getId()));
                memberAttendanceObj.put("memberId", attendee.getMemberId());
                if (attendee.getWorkoutId() > 0) {
                    memberAttendanceObj.put("workoutId", attendee.getWorkoutId());
                }
                // lane is sent only when set and positive; workoutId only when positive.
                if (attendee.getLane() != null && attendee.getLane() > 0) {
                    memberAttendanceObj.put("lane", attendee.getLane());
                }
                memberAttendanceArray.put(memberAttendanceObj);
            }
            attendanceObj.put("members", memberAttendanceArray);

            attendanceObj.put("note", attendance.getNote());

            // voiceNoteURL is sent as an empty string only when the practice has no voice note;
            // otherwise the key is left out.
            if (!attendance.hasVoiceNote()) {
                attendanceObj.put("voiceNoteURL", "");
            }

            attendanceObj.put("workoutType", attendance.getPracticeType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attendanceObj;
    }

    /**
     * Fetches balances for the given account ids, merges them into accountOutstandingBalanceMap
     * and hands the list as received to the listener.
     */
    public static void getAttendanceAccountOutstandingBalances(final List<Integer> accountIds, final BaseDataManager.DataManagerListener<List<AccountOutstandingBalance>> listener, IProgressWatcher progressWatcher){

        Invoker.invoke(new Task<Void, List<AccountOutstandingBalance>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public List<AccountOutstandingBalance> operate(Void... params) throws Exception {
                AttendanceParam param = new AttendanceParam();
                // accountIds must not be null; an empty list is sent as an empty array.
                param.put("ids", accountIds.toArray(new Integer[0]));
                return ServiceFactory.get(IAttendanceService.class).getAttendanceAccountOutstandingBalances(param);
            }

            @Override
            public void updateUI(List<AccountOutstandingBalance> result) {
                if (result != null) {
                    for(AccountOutstandingBalance balance : result){
                        // A later balance for the same account overwrites the earlier one;
                        // accounts absent from the response keep their old entry.
                        accountOutstandingBalanceMap.put(String.valueOf(balance.getAccountId()), balance);
                    }
                    if(listener != null){
                        listener.onResponse(result);
                    }
                } else {
                    if(listener != null){
                        listener.onError(UIHelper.getResourceString(R.string.no_results));
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if(listener != null){
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, progressWatcher);

    }

    public static AccountOutstandingBalance getAccountOutstandingBalance(int accountId){
        // Null when no balance for that account has been loaded or appended.
        return accountOutstandingBalanceMap.get(String.valueOf(accountId));
    }

    /**
     * Merges balances without a request, overwriting by account id; the list must not be null.
     */
    public static void appendAccountOutstandingBalances(List<AccountOutstandingBalance> accountOutstandingBalances){
        for(AccountOutstandingBalance outstandingBalance : accountOutstandingBalances){
            accountOutstandingBalanceMap.put(String.valueOf(outstandingBalance.getAccountId()), outstandingBalance);
        }
    }
    public static void persistHistoryPercentLegends(){
        // The key is scoped by team name and username, not by account id as the date-range keys
        // are.
        String KEY = String.format("%s$%s@%s_HistoryPercentLegends", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        // Writes whatever collection is current, including one just reset.
        PersistenceManager.putString(KEY, CommonHelper.getGson().toJson(historyPercentLegends));
    }
    public static void restoreHistoryPercentLegends(){

            // Without a current user or team the legends are left as they were, possibly null.
            if (CacheDataManager.getCurrentUser() == null || CacheDataManager.getCurrentTeam() == null) {
                return;
            }
        String KEY = String.format("%s$%s@%s_HistoryPercentLegends", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        String historyPercentJSON = PersistenceManager.getString(KEY);
        // When nothing usable was stored, this falls back to resetLegends, which rebuilds defaults
        // and persists them.
        historyPercentLegends = CommonHelper.getGson().fromJson(historyPercentJSON, HistoryPercentLegend.HistoryPercentLegendCollection.class);
        if (historyPercentLegends == null) {
            resetLegends();
        }
    }

    /**
     * Restores on first use; the result can still be null when restore returned early for lack of
     * a user or team.
     */
    public static HistoryPercentLegend.HistoryPercentLegendCollection getHistoryPercentLegends() {
        if (historyPercentLegends == null) {
            restoreHistoryPercentLegends();
        }
        return historyPercentLegends;
    }

    public static void setHistoryPercentLegends(HistoryPercentLegend.HistoryPercentLegendCollection historyPercentLegends) {
        AttendanceDataManager.historyPercentLegends = historyPercentLegends;
    }

    /**
     * Linear search by legend id; a roster with no legend gets one with the same default arguments
     * as resetLegends, which is appended and persisted so later lookups find it.
     */
    public static HistoryPercentLegend getHistoryPercentLegendByRosterId(int rosterGroupId) {
        for (HistoryPercentLegend historyPercentLegend : AttendanceDataManager.getHistoryPercentLegends().getHistoryPercentLegends()) {
            if (historyPercentLegend.getLegendId() == rosterGroupId) {
                return historyPercentLegend;
            }
        }

        HistoryPercentLegend newHistoryPercentLegend = new HistoryPercentLegend(60, 80, rosterGroupId, "Unknown - " + rosterGroupId);
        historyPercentLegends.getHistoryPercentLegends().add(newHistoryPercentLegend);
        AttendanceDataManager.persistHistoryPercentLegends();

        return newHistoryPercentLegend;
    }

    public static void resetLegends() {
        // Discards the current legends and builds one default per roster in the cached select
        // options.
        historyPercentLegends = new HistoryPercentLegend.HistoryPercentLegendCollection();

        for (RosterGroup rosterGroup : CacheDataManager.getSelectOptions().getRosters()) {
            historyPercentLegends.getHistoryPercentLegends().add(new HistoryPercentLegend(60, 80, rosterGroup.getId(), "Unknown - " + rosterGroup.getId()));
        }
        //Add legend for no roster (NONE roster).
        historyPercentLegends.getHistoryPercentLegends().add(new HistoryPercentLegend(60, 80, 0, "Unknown - " + 0));

        // Overwrites whatever was stored for this team and user.
        AttendanceDataManager.persistHistoryPercentLegends();
    }

    /**
     * Lists class members via the video service. This task sets no onPrepare or error handler, so
     * the listener hears of neither the start nor a failure, and a null result reaches onResponse.
     */
    public static void getMembersInClass(final Integer classId, final BaseDataManager.DataManagerListener<List<NameValue>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<NameValue>>() {


            @Override
            public List<NameValue> operate(Void... params) throws Exception {
                return ServiceFactory.get(IVideoService.class).getLessonMembers(classId);
            }

            @Override
            public void updateUI(List<NameValue> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

        }, progressWatcher);
    }

    /**
     * Same pattern as getMembersInClass but for the class's active members.
     */
    public static void getActiveMembersInClass(final Integer classId, final BaseDataManager.DataManagerListener<List<NameValue>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<NameValue>>() {


            @Override
            public List<NameValue> operate(Void... params) throws Exception {
                return ServiceFactory.get(IVideoService.class).getLessonActivedMembers(classId);
            }

            @Override
            public void updateUI(List<NameValue> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

        }, progressWatcher);
    }

    /**
     * Same pattern, listing a practice's members.
     */
    public static void getMembersInPractice(final Integer practiceId, final BaseDataManager.DataManagerListener<List<NameValue>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<NameValue>>() {
            @Override
            public List<NameValue> operate(Void... params) throws Exception {
                return ServiceFactory.get(IVideoService.class).getPracticeMembers(practiceId);
            }

            @Override
            public void updateUI(List<NameValue> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

        }, progressWatcher);
    }

    /**
     * Loads the take-attendance data-view specification, prepares it and registers it in
     * DataViewManager before the listener gets it.
     */
    public static void getSpecification(final BaseDataManager.DataManagerListener<DataTableViewSpecification> listener) {
        Task<Void, DataTableViewSpecification> task = new Task<Void, DataTableViewSpecification>() {
            @Override
            public DataTableViewSpecification operate(Void... params) throws Exception {
                return ServiceFactory.get(IDataViewService.class).getSpecification(TAKE_ATTENDANCE_SPECID);
            }

            @Override
            public void updateUI(DataTableViewSpecification specification) {
                if (specification != null) {
                    LogUtils.i("DataView Specification=" + specification);
                    // The spec id is stamped on the object so it matches the key it is stored
                    // under.
                    specification.setSpecId(TAKE_ATTENDANCE_SPECID);
                    specification.registerRenderers();
                    Filter searchFilter = specification.getSearchFilter();
                    if (searchFilter != null) {
                        // The search box gets this screen's label in place of whatever the
                        // specification supplied.
                        searchFilter.setDescription(UIHelper.getResourceString(R.string.label_search_for_events));
                    }
                    // Replaces any earlier specification held under the same id.
                    DataViewManager.getDataTableViewSpecificationMap().put(TAKE_ATTENDANCE_SPECID, specification);
                    if (listener != null) {
                        listener.onResponse(specification);
                    }
                } else {
                    // A missing specification is reported through this task's own handleErrorInUI,
                    // so the listener's onError gets the message.
                    handleErrorInUI(new Throwable("DataTableViewSpecification not found!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

        };
        // No progress watcher is shown.
        Invoker.invoke(task, (IProgressWatcher) null);
    }

}
