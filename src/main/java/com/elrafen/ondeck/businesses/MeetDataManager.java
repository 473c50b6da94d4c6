/*
 * Caches meet data in static maps that last as long as the process, and wraps each meet-service
 * request in an Invoker Task that reports to a DataManagerListener. A typical request calls
 * onPrepare and answers from a cache map when it can. Otherwise it builds MeetParam values, calls
 * IMeetService in operate, often caches a non-null reply, and lets updateUI pick onResponse or
 * onError. Cache keys differ by map: the current user id, the team-user key, the session token, or
 * the meet id alone or joined with a swimmer or event. Fetching a meet's event list also rebuilds
 * the shared age-group, distance, stroke and race-type filter lists. Time race results of the
 * current session live in one list, which the add, update, remove and delete methods persist
 * through ApplicationDataManager after each change and which getRacesHistory merges with server
 * history.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import androidx.collection.ArrayMap;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.SwimmingUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.service.response.SwimmeetResponse;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.EventsAuditResponse;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import com.elrafen.ondeck.dataservices.responses.MeetSwimmerResultResponse;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.dataservices.responses.RemoveMeetsResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerStatusResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.AutoRelayBuilder;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DistanceStrokeRaceType;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.SwimmerStatusInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.google.gson.Gson;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds run-meet filter options and max-entry data in static fields shared by all callers.
 * Per-meet caches are keyed by String.valueOf(meetId), so the same meet always maps to the same
 * entry.
 *
 * Static caches and the current-session list are shared by every caller for the life of the
 * process.
 */
public class MeetDataManager {

	/**
	 * Replaced by a new list on every getRunMeetEventAgeGroups call. The same list object is also
	 * stored in runmeetAgeGroups under that call's meet id, so changing one changes the other
	 * until the next rebuild.
	 */
	private static List<AgeGroup> currentRunmeetAgeGroups;
	/**
	 * Set by screens through the setters. currentMeetSwimmers is the lookup source for
	 * getCurrentMeetSwimmerById and for the approved list built in getSwimmerAssignments(int,
	 * String, ...). That method replaces approvedEventSwimmers with a fresh list on every
	 * successful fetch.
	 */
	private static List<Swimmer> currentMeetSwimmers, approvedEventSwimmers, displayingSwimmerList;
	private static final boolean isAlwaysEnableRunmeet = true;
	/**
	 * Although it holds meets, this map is keyed by the current user's id as a string, not by meet
	 * id, so each signed-in user keeps a separate meet list; see getMeetList and setMeetList.
	 */
	private static Map<String, List<Meet>> meetList = new HashMap<String, List<Meet>>();
	/**
	 * Keyed by meet id. Only the asynchronous getMeetEventsByMeetId fills it, and only when the
	 * service returns a non-null list; no method here removes entries.
	 */
	private static Map<String, List<MeetEvent>> meetEventList = new HashMap<String, List<MeetEvent>>();
	/**
	 * Keyed by CacheDataManager.getTeamUserKey(), so a change of team or user reads a different
	 * slot. loadAllMeetCategories treats an empty or missing slot as a cache miss.
	 */
	private static Map<String, List<MEMeetCategory>> meetEntryCategoryList = new HashMap<String, List<MEMeetCategory>>();
	/**
	 * The event list currently shown on screen; getDisplayingMeetIndividualEventList derives a
	 * filtered copy from it on each call.
	 */
	private static List<MEMeetEvent> displayingMeetEventList;
	// EntryMeet Cache
	private static Map<String, MEMeet> entryMeetList = new HashMap<String, MEMeet>();
	/**
	 * Keyed "meetId_swimmerOrgId". getSwimmerMeetResultOfficialResults clears and refills each
	 * cached MeetEvent's result list in place, so readers see updated results without a new put.
	 */
	private static Map<String, List<MeetEvent>> meetResultsSwimmerEventsList = new HashMap<String, List<MeetEvent>>();
	// Keyed by meet id and the current session token
	private static Map<String, List<MEMeetEvent>> eventMeetList = new HashMap<String, List<MEMeetEvent>>();
	/**
	 * Keyed by meet id and holds every relay team of the meet across all events. Teams get
	 * generateTeamId before they are stored, and getRelayTeamAssignments resolves assignment team
	 * names through these cached teams.
	 */
	private static Map<String, List<RelayTeam>> relayTeamList = new HashMap<String, List<RelayTeam>>();
	/**
	 * Keyed "meetId_swimmerId" and written by setSwimmerEventDetail. getSwimmerEventDetail calls
	 * that only for the single-swimmer detail request, not for the all-eligible-events request.
	 */
	private static Map<String, SwimmerMeetEventsInfo> swimmerEventsInfo = new HashMap<String, SwimmerMeetEventsInfo>();
	/**
	 * Keyed by meet id. Any non-null entry, even an empty list, makes getAllEventType report
	 * success without sending a request.
	 */
	private static Map<String, List<EventType>> eventTypes = new HashMap<String, List<EventType>>();
	/**
	 * Keyed by meet id; filled by getRunMeetEventAgeGroups and read by
	 * getRunMeetEventAgeGroupsByMeetId.
	 */
	private static Map<String, List<AgeGroup>> runmeetAgeGroups = new HashMap<String, List<AgeGroup>>();

	/**
	 * Keyed by meet id. getTotalCombinedEventCountForSession and the
	 * getMaxAllottedValuesForSwimmer overloads read it synchronously, so they return defaults
	 * until getMeetMaxEntryInfo has stored an entry.
	 */
	private static Map<String, MeetMaxEntry> meetMaxEntryMap = new HashMap<String, MeetMaxEntry>();
	/**
	 * Keyed "meetId_swimmerId". Filled by getDeclaredSwimmerEligibleEvents and emptied by
	 * clearCachedDeclaredSwimmerEligibleEvents, which swaps in a new map.
	 */
	private static Map<String, SwimmerMeetEventsInfo> cachedDeclaredSwimmerEligibleEvents = new HashMap<String, SwimmerMeetEventsInfo>();
	/**
	 * Results recorded in the current session. The methods here that add, merge or remove entries
	 * then wrap this list in a TimeRaceResultCollection and persist it through
	 * ApplicationDataManager, so the stored copy follows those changes.
	 */
	private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<TimeRaceResultInfo>();
	/**
	 * Server race history per user, team and meet, keyed by getCachedTimeRaceResultsKey.
	 * getRacesHistory fills it, and removeTimeRaceResultInfoList deletes single races from it.
	 */
	private static Map<String, List<RaceResultHistory>> cachedTimeRaceResults = new HashMap<String, List<RaceResultHistory>>();

	/**
	 * getRunMeetEventDistanceStrokeRaceType clears and refills these three lists in place rather
	 * than replacing them. A list a caller got from a getter earlier therefore shows the new
	 * contents after the next event fetch.
	 */
	private static List<DistanceStrokeRaceType> currentRunmeetDistance =  new ArrayList<DistanceStrokeRaceType>();
	private static List<DistanceStrokeRaceType> currentRunmeetStroke =  new ArrayList<DistanceStrokeRaceType>();
	private static List<DistanceStrokeRaceType> currentRunmeetRaceType =  new ArrayList<DistanceStrokeRaceType>();

	/**
	 * Keyed "meetId_eventNumber". getRelayEventSwimmers and deleteCachedRelayEventSwimmers build
	 * the key with the same format string; they must stay in step or deletes would miss the entry.
	 */
	private static Map<String, List<RelaySwimmer>> cachedEventRelaySwimmers = new HashMap<>();
	/**
	 * Searches the current user's meet list linearly by id. Returns null when no list is stored
	 * for the user or no meet matches. Without a signed-in user getMeetList returns an empty list,
	 * so the result is null then too.
	 */
	public static Meet getMeetById(int meetId) {
		List<Meet> meets = getMeetList();
		if(meets == null) return null;

		for(Meet meet : meets) {
			if(meet.getId() == meetId) {
				return meet;
			}
		}

		return null;
	}

	/**
	 * Returns a new empty list, which is not stored, when no user is signed in. Returns null when
	 * a user is signed in but no list has been set for them, so callers must handle both cases.
	 */
	public static List<Meet> getMeetList() {
		if(CacheDataManager.getCurrentUser() == null) {
			return new ArrayList< Meet>();
		}

		String org = String.valueOf(CacheDataManager.getCurrentUser().getId());
		return meetList.get(org);
	}

	/**
	 * Ignored when no user is signed in, so a list set before sign-in is not kept.
	 */
	public static void setMeetList(List<Meet> meetList) {
		if(CacheDataManager.getCurrentUser() == null) return;

		String org = String.valueOf(CacheDataManager.getCurrentUser().getId());
		MeetDataManager.meetList.put(org, meetList);
	}

	/**
	 * Clears the meet lists of every user, not just the current one.
	 */
	public static void clearMeetList() {
		meetList.clear();
	}

	public static List<Swimmer> getDisplayingSwimmerList() {
		return displayingSwimmerList;
	}

	public static void setDisplayingSwimmerList(
			List<Swimmer> displayingSwimmerList) {
		MeetDataManager.displayingSwimmerList = displayingSwimmerList;
	}

	/**
	 * Builds a new list of the individual events in the displayed list on each call, keeping their
	 * order. The result is empty, never null, when nothing is displayed.
	 */
	public static List<MEMeetEvent> getDisplayingMeetIndividualEventList() {
		List<MEMeetEvent> eventList = new ArrayList<MEMeetEvent>();
		if(displayingMeetEventList == null) return eventList;

		for(int i=0; i<displayingMeetEventList.size(); i++) {
			if(displayingMeetEventList.get(i).isIndividualEvent()) {
				eventList.add(displayingMeetEventList.get(i));
			}
		}

		return eventList;
	}

	public static List<MEMeetEvent> getDisplayingMeetEventList() {
		return displayingMeetEventList;
	}

	public static void setDisplayingMeetEventList(
			List<MEMeetEvent> displayingMeetEventList) {
		MeetDataManager.displayingMeetEventList = displayingMeetEventList;
	}

	private static UIMeetDetailInfo meetDetailInfo;

	public static void setMeetDetailInfo(UIMeetDetailInfo meetDetailInfo) {
		MeetDataManager.meetDetailInfo = meetDetailInfo;
	}

	public static List<Swimmer> getCurrentMeetSwimmers() {
		return currentMeetSwimmers;
	}

	public static void setCurrentMeetSwimmers(List<Swimmer> currentMeetSwimmers) {
		MeetDataManager.currentMeetSwimmers = currentMeetSwimmers;
	}

	/**
	 * Matches on member id. Returns null when the current swimmer list has not been set or holds
	 * no such member.
	 */
	public static Swimmer getCurrentMeetSwimmerById(int swimmerId) {
		if(currentMeetSwimmers == null) return null;

		for(Swimmer swimmer : currentMeetSwimmers) {
			if(swimmer.getMemberId() == swimmerId) {
				return swimmer;
			}
		}

		return null;
	}
	/**
	 * Creates and keeps an empty list on first use, so this getter never returns null. The setter
	 * can still store null, and the next get replaces it.
	 */
	public static List<Swimmer> getApprovedEventSwimmers() {
		if(approvedEventSwimmers == null) approvedEventSwimmers = new ArrayList<Swimmer>();
		return approvedEventSwimmers;
	}

	public static void setApprovedEventSwimmers(List<Swimmer> approvedEventSwimmers) {
		MeetDataManager.approvedEventSwimmers = approvedEventSwimmers;
	}

	/**
	 * Returns a new list of the given meets that pass every active filter, in their original
	 * order. A null filter or empty search text turns that check off. Course code and LSC name are
	 * compared ignoring case. Example: with lscFilter named "NC" and searchText "ral", a meet in
	 * LSC "nc" located in the city "Raleigh" is kept.
	 */
	public  static  List<Meet> doFilter(List<Meet> meets, Course courseFilter,MeetType meetTypeFilter, LSC lscFilter, String sortBy, String searchText){
		List<Meet> result = new ArrayList<>();
		if(meets == null) return result;

		for(int i=0; i<meets.size(); i++) {
			Meet meet = meets.get(i);
			if(courseFilter != null && !courseFilter.getCode().equalsIgnoreCase(meet.getCourseCode())) {
				continue;
			}

			if(lscFilter != null && !lscFilter.getName().equalsIgnoreCase(meet.getLsc())) {
				continue;
			}

			// Any non-null meet type filter drops meets that are not touchpad events, whatever the
			// filter's name.
			if(meetTypeFilter != null && !meet.isTouchPadEvent()) {
				continue;
			}

			if(meetTypeFilter !=null){
				if(meetTypeFilter.getName().equalsIgnoreCase("touchpad") && !meet.isTouchPadEvent()){
					continue;
				}

			}

			//search
			if(!TextUtils.isEmpty(searchText)) {
				// Search is a case-insensitive substring match on name, state or city, and a meet
				// is dropped only when none of the three contains the text. All three fields are
				// lowercased, so each must be non-null when a search is active.
				if(meet.getMeetName().toLowerCase().indexOf(searchText.toLowerCase())<0 &&
						meet.getState().toLowerCase().indexOf(searchText.toLowerCase())<0 &&
						meet.getCity().toLowerCase().indexOf(searchText.toLowerCase())<0) {
					continue;
				}
			}

			result.add(meet);
		}

		return result;
	}

	/**
	 * Filters the current user's cached meets the same way as the public doFilter, but adds year
	 * and month checks on the end date. Here the meet type filter takes effect only when its name
	 * is "touchpad".
	 */
	private static List<Meet> doFilter(Course courseFilter, int yearFilter, int monthFilter, MeetType touchMeetTypeFilter,
									   LSC lscFilter, String sortBy, String searchText) {
		List<Meet> result = new ArrayList<Meet>();
		List<Meet> meets = getMeetList();
		// Callers pass a 1-based month, and decrementing gives the 0-based value Calendar.MONTH
		// uses. Example: 3 (March) becomes 2, which equals Calendar.MARCH; passing 0 becomes -1
		// and turns the month check off.
		monthFilter--;
		if(meets == null) return result;

		for(int i=0; i<meets.size(); i++) {
			Meet meet = meets.get(i);
			if(courseFilter != null && !courseFilter.getCode().equalsIgnoreCase(meet.getCourseCode())) {
				continue;
			}

			if(lscFilter != null && !lscFilter.getName().equalsIgnoreCase(meet.getLsc())) {
				continue;
			}

			if(touchMeetTypeFilter != null && touchMeetTypeFilter.getName().equalsIgnoreCase("touchpad") &&
					!meet.isTouchPadEvent()) {
				continue;
			}

			// filter by year & month
			if(yearFilter > 0 || monthFilter >= 0) {
				Date endDate = meet.getEndDateValue();
				// not display this item if the endDate is null.
				if(endDate == null) {
					continue;
				} else {
					// Calendar.getInstance uses the device's default time zone, so year and month
					// are read in local time.
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(endDate);
					if ((yearFilter > 0 && calendar.get(Calendar.YEAR) != yearFilter) ||
							(monthFilter >= 0 && calendar.get(Calendar.MONTH) != monthFilter)) {
						continue;
					}
				}
			}

			//search
			if(!TextUtils.isEmpty(searchText)) {
				if(meet.getMeetName().toLowerCase().indexOf(searchText.toLowerCase())<0 &&
						meet.getState().toLowerCase().indexOf(searchText.toLowerCase())<0 &&
						meet.getCity().toLowerCase().indexOf(searchText.toLowerCase())<0) {
					continue;
				}
			}

			result.add(meet);
		}

		return result;
	}



	public static List<MeetEvent> getMeetEventsByMeetId(int meetId) {
		return meetEventList.get(String.valueOf(meetId));
	}

	/**
	 * Synchronous cache read keyed "meetId_memberId". Returns null until the asynchronous overload
	 * has stored the list.
	 */
	public static List<MeetEvent> getSwimmerMeetResultEventsList(int meetId, String memberId){
		String key = String.format("%s_%s", meetId, memberId);
		List<MeetEvent> eventList = meetResultsSwimmerEventsList.get(key);
		return eventList;
	}

	/**
	 * Returns, in order, the event's results whose swimmer org id equals swimmerId ignoring case.
	 * Results still carrying id 0 get ids in place, starting from one random number and counting
	 * up. Example: with random 500, two unnumbered matches get ids 500 and 501, and a match that
	 * already has an id keeps it.
	 */
	public static List<MeetResult> getMeetResultsForSwimmerInEvent(MeetEvent meetEvent, String swimmerId) {
		List<MeetResult>meetResultList_Return = new ArrayList<MeetResult>();
		int id= Utils.getRandomInt();
		List<MeetResult>meetResultList = meetEvent.getMeetResults();
		for(MeetResult result : meetResultList){
			if(result.getSwimmerOrgId().equalsIgnoreCase(swimmerId)){
				if(result.getId() == 0){
					result.setId(id);
					id++;
				}

				meetResultList_Return.add(result);
			}
		}

		return meetResultList_Return;
	}

	/**
	 * Calls onPrepare, then answers from meetEventList when the meet is cached. Otherwise it
	 * fetches, caches a non-null list under the meet id and reports it. A null list from the
	 * service is neither cached nor passed to onResponse.
	 */
	public static void getMeetEventsByMeetId(final int meetId, final
	BaseDataManager.DataManagerListener<List<MeetEvent>> listener ,IProgressWatcher progressWatcher) {
		if(listener != null) listener.onPrepare();
		List<MeetEvent> listCached = getMeetEventsByMeetId(meetId);
		if(listCached != null) {
			if(listener != null) {
				listener.onResponse(listCached);
			}
		} else {
			Task<Void, List<MeetEvent>> task = new Task<Void, List<MeetEvent>>() {
				@Override
				public List<MeetEvent> operate(Void... params) throws Exception {
					IMeetService meetService = ServiceFactory.get(IMeetService.class);
					List<MeetEvent> data = meetService.getMeetEventsByMeetId(meetId);
					if(data != null) {
						meetEventList.put(String.valueOf(meetId), data);
					}
					return data;
				}

				@Override
				public void updateUI(List<MeetEvent> result) {
					if(result != null && listener != null) {
						listener.onResponse(result);
					}
				}

				@Override
				public boolean handleErrorInUI(Throwable ex) {
					if(listener != null) {
						listener.onError(ex.getMessage());
					}
					return true;
				}
			};
			Invoker.invoke(task, progressWatcher);
		}
	}

	/**Sort methods*/
	public static void sortSwimmerBestTimesByDate(List<SwimmerBestTime> data,
			final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerBestTime>() {
			@Override
			public int compare(SwimmerBestTime data1, SwimmerBestTime data2) {
				int result = sortDesc ? data2.getDateValue().compareTo(data1.getDateValue()) : data1.getDateValue().compareTo(data2.getDateValue());
				return result;
			}
		});
	}

	/**
	 * Sorts in place by stroke, then distance, then date, and sortDesc reverses all three keys.
	 * Example ascending: stroke 1 entries come before stroke 2; within stroke 1, 50 comes before
	 * 100; two 100s are ordered with the earlier date first.
	 */
	public static void sortSwimmerBestTimesByStrokeAndDistance(List<SwimmerBestTime> data, final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerBestTime>() {
			@Override
			public int compare(SwimmerBestTime data1, SwimmerBestTime data2) {
				int result = 1;
				if (data1.getStroke()!=data2.getStroke())
					result = sortDesc ?
							(data2.getStroke() - data1.getStroke())
							: (data1.getStroke() - data2.getStroke());
				else{
					 result = data1.getDistance() == data2.getDistance() ? (sortDesc ? data2.getDateValue().compareTo(data1.getDateValue()) : data1.getDateValue().compareTo(data2.getDateValue()))
							: (sortDesc ? (data2.getDistance() - data1.getDistance()) : (data1.getDistance() - data2.getDistance()));
				}

				return result;
			}
		});
	}

	public static void sortBestTimeByDate(List<SwimmerTopTime> data, final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerTopTime>() {
			@Override
			public int compare(SwimmerTopTime data1, SwimmerTopTime data2) {
				int result = sortDesc ? data2.getSwimDateValue().compareTo(data1.getSwimDateValue()) : data1.getSwimDateValue().compareTo(data2.getSwimDateValue());
				return result;
			}
		});
	}

	/**
	 * Orders by the integer time-in-percentages value, smallest first unless sortDesc is set. The
	 * comparator returns the difference of the two values.
	 */
	public static void sortBestTimeByTime(List<SwimmerTopTime> data, final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerTopTime>() {

			@Override
			public int compare(SwimmerTopTime data1, SwimmerTopTime data2) {
				int result = sortDesc ? (data2.getTimeInPercentages() - data1.getTimeInPercentages()) : (data1.getTimeInPercentages() - data2.getTimeInPercentages());
				return result;
			}
		});
	}

	/**
	 * Uses a case-sensitive comparison, so names starting with an uppercase letter sort before
	 * lowercase ones. Meet names must be non-null.
	 */
	public static void sortBestTimeByName(List<SwimmerTopTime> data,
			final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerTopTime>() {
			@Override
			public int compare(SwimmerTopTime data1, SwimmerTopTime data2) {
				return sortDesc ? data2.getMeetName().compareTo(data1.getMeetName()) : data1.getMeetName().compareTo(data2.getMeetName());
			}
		});
	}

	/**
	 * Uses a case-sensitive team-name order, so "B" sorts before "a". Team names must be non-null.
	 */
	public static void sortRelayTeamsByName(List<RelayTeam> listRelate,final boolean sort_desc){
		 Collections.sort(listRelate, new Comparator<RelayTeam>() {
		        @Override
		        public int compare(RelayTeam r1, RelayTeam r2) {
		        	String name1 = r1.getTeamName();
		        	String name2 = r2.getTeamName();
		        	return sort_desc ? name2.compareTo(name1) : name1.compareTo(name2);
		        }
		    });
	}

	/**
	 * Sorts relay teams in place by the lane of the assignment whose team name equals theirs
	 * exactly. Each comparison scans the assignment list and stops once both teams are found. A
	 * team with no assignment compares equal to its partner, and the stable Collections.sort
	 * leaves such pairs in their current order.
	 */
	public static void sortRelaysByLane(List<RelayTeam> listRelate, final List<RMEventAssignment> rmEventAssignments, final boolean sort_desc) {
		Collections.sort(listRelate, new Comparator<RelayTeam>() {
			@Override
			public int compare(RelayTeam r1, RelayTeam r2) {
				RMEventAssignment laneSwimmer1 = null, laneSwimmer2 = null;
				for (RMEventAssignment rmEventAssignment : rmEventAssignments) {
					if (rmEventAssignment.getTeamName().compareTo(r1.getTeamName()) == 0)
						laneSwimmer1 = rmEventAssignment;
					if (rmEventAssignment.getTeamName().compareTo(r2.getTeamName()) == 0)
						laneSwimmer2 = rmEventAssignment;
					if (laneSwimmer1 != null && laneSwimmer2 != null)
						break;
				}
				if (laneSwimmer1 == null || laneSwimmer2 == null)
					return 0;
				int result = sort_desc ? laneSwimmer2.getLane() - laneSwimmer1.getLane() : laneSwimmer1.getLane() - laneSwimmer2.getLane();
				return result;
			}
		});
	}


	/**
	 * Sorts meet swimmer counts by their list name ("Last, First"), ignoring case.
	 */
	public static void sortSwimmersByName(List<MeetSwimmerCount> data, final boolean sortDesc) {
		// Names are lowercased before compareTo, so case does not affect the order. List names
		// must be non-null.
		Collections.sort(data, (s1, s2) -> {
			String name1 = s1.getFullNameInList().toLowerCase();
			String name2 = s2.getFullNameInList().toLowerCase();
			return sortDesc ? name2.compareTo(name1) : name1.compareTo(name2);
		});
	}

	/**
	 * Sorts in place by either the list display name or the plain full name, lowercased so case
	 * does not decide the order. Equal names keep their input order because the sort is stable.
	 */
	public static void sortSwimmersByName(List<? extends Swimmer> data, final boolean useListDisplayName, final boolean sortDesc) {
		Collections.sort(data, (s1, s2) -> {
			String name1 = useListDisplayName ? s1.getFullNameInList().toLowerCase() : s1.getFullName().toLowerCase();
			String name2 = useListDisplayName ? s2.getFullNameInList().toLowerCase() : s2.getFullName().toLowerCase();
			return sortDesc ? name2.compareTo(name1) : name1.compareTo(name2);
		});
	}

	/**
	 * Assignments are matched on the swimmer's member id. If either swimmer has no assignment, the
	 * pair compares as equal and keeps its relative order.
	 */
	public static void sortSwimmersByLane(List<Swimmer> data, final List<RMEventAssignment> rmEventAssignments, final boolean sort_desc) {
		// Example ascending: swimmers in lanes 3 and 5 give 3 - 5 = -2, so the lane-3 swimmer
		// comes first; sort_desc swaps the operands.
		Collections.sort(data, new Comparator<Swimmer>() {
			@Override
			public int compare(Swimmer s1, Swimmer s2) {
				RMEventAssignment laneSwimmer1 = null, laneSwimmer2 = null;
				for (RMEventAssignment rmEventAssignment : rmEventAssignments) {
					if(rmEventAssignment.getMemberId() == s1.getMemberId()) laneSwimmer1 = rmEventAssignment;
					if(rmEventAssignment.getMemberId() == s2.getMemberId()) laneSwimmer2 = rmEventAssignment;
					if(laneSwimmer1 != null && laneSwimmer2 != null) break;
				}
				if(laneSwimmer1 == null || laneSwimmer2 == null) return 0;
				int result = sort_desc ? laneSwimmer2.getLane() - laneSwimmer1.getLane() : laneSwimmer1.getLane() - laneSwimmer2.getLane();
				return result;
			}
		});
	}

	/**
	 * Splits swim-up swimmers from the rest and orders each group by name. Ascending puts swim-up
	 * swimmers after the others and descending puts them first. Within a group, names always sort
	 * ascending, lowercased.
	 */
	public  static void sortSwimmersBySwimUp(List<Swimmer> data, final boolean useListDisplayName, final boolean sortDesc) {
		Collections.sort(data, new Comparator<Swimmer>() {
			@Override
			public int compare(Swimmer s1, Swimmer s2) {
				if((s1.isSwimUp() && !s2.isSwimUp()) ||
						(!s1.isSwimUp() && s2.isSwimUp())){
					// Example: ascending with s1 swim-up and s2 not gives 1 * 1 = 1, so s1 moves
					// after s2; descending gives 1 * -1 = -1, so s1 moves ahead.
					int swimUpCompareResult = (!s1.isSwimUp() ? -1 : 1) * (!sortDesc ? 1 : -1);
					return swimUpCompareResult;
				} else{
					String name1 = useListDisplayName ? s1.getFullNameInList().toLowerCase() : s1.getFullName().toLowerCase();
					String name2 = useListDisplayName ? s2.getFullNameInList().toLowerCase() : s2.getFullName().toLowerCase();
					return name1.compareTo(name2);
				}
			}
		});
	}

	/**
	 * Ascending puts swimmers with no pending requested events first, keeping their order, then
	 * pending swimmers by rising not-approved count; descending reverses both. The base value is 1
	 * for descending and -1 for ascending.
	 */
	public static void sortSwimmersByNotApprovedEventsCount(List<Swimmer> data, final boolean sortDesc) {
		Collections.sort(data, new Comparator<Swimmer>() {
			@Override
			public int compare(Swimmer s1, Swimmer s2) {
				int result = sortDesc ? 1 : -1;

				if (s2.isHasRequestedEventsAndNotYetApprovedInEvent()) {
					if (s1.isHasRequestedEventsAndNotYetApprovedInEvent()) {
						// When both are pending, ascending gives -1 * (c2 - c1) = c1 - c2.
						// Example: counts 3 and 1 give 2, so the swimmer with 3 goes after the one
						// with 1.
						result = result * (s2.getNotApprovedEventsCount() - s1.getNotApprovedEventsCount());
					}
				} else {
					// When only s1 is pending, ascending returns 1 and s1 goes after s2. When
					// neither is pending, the pair compares equal and keeps its input order.
					if (s1.isHasRequestedEventsAndNotYetApprovedInEvent()) result = -1 * result;
					else result = 0;
				}

				return result;
			}
		});
	}

    /**
     * Sorts in place by entry time converted to the event's course, so times from different pools
     * are compared on one scale. A swimmer whose entry time has no course keeps the raw value.
     * Equal converted times fall back to list name ignoring case, reversed when descending.
     */
    public static void sortSwimmersByFastestEntry(List<Swimmer> swimmerList, int eventDistance,
                                           String eventStroke, String eventCourse, boolean isDescending) {
            Collections.sort(swimmerList, new Comparator<Swimmer>() {
                @Override
                public int compare(Swimmer swimmer1, Swimmer swimmer2) {
                    int swimmer1CompareCode = swimmer1.getEntryTimeValue();
                    int swimmer2CompareCode = swimmer2.getEntryTimeValue();

                    if (swimmer1.getEntryTimeCourse() != null) {
                        swimmer1CompareCode = getConvertedTimeByCourse(swimmer1.getEntryTimeValue(),
                                swimmer1.getEntryTimeCourse().getCode(), eventCourse, eventDistance, eventStroke);
                    }

                    if (swimmer2.getEntryTimeCourse() != null) {
                        swimmer2CompareCode = getConvertedTimeByCourse(swimmer2.getEntryTimeValue(),
                                swimmer2.getEntryTimeCourse().getCode(), eventCourse, eventDistance, eventStroke);
                    }

                    // A difference of zero also covers two swimmers with no time, so they are
                    // ordered by name before the no-time checks below are reached.
                    int dif = swimmer1CompareCode - swimmer2CompareCode;
                    if (dif == 0) {
                        return swimmer1.getFullNameInList().compareToIgnoreCase(swimmer2.getFullNameInList()) * (isDescending ? -1 : 1);
                    }
                    // Swimmers without an entry time go last
                    if (swimmer1CompareCode <= 0) {
                        return 1;
                    }
                    // The no-time checks run before the direction is applied, so times of zero or
                    // less stay last in both directions. getConvertedTimeByCourse returns 0 when
                    // no conversion data exists, which also sends such swimmers last.
                    if (swimmer2CompareCode <= 0) {
                        return -1;
                    }
                    return isDescending ? dif * -1 : dif;
                }
            });
    }

    /**
     * Returns a new empty list, which is not stored, when the current team-user key has no entry.
     * Adding to that list caches nothing; setMeetEntryCategoryList stores a list.
     */
    public static List<MEMeetCategory> getMeetEntryCategoryList() {
        String key = CacheDataManager.getTeamUserKey();
        List<MEMeetCategory> list = meetEntryCategoryList.get(key);
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void setMeetEntryCategoryList(List<MEMeetCategory> meetCategoryList) {
        String key = CacheDataManager.getTeamUserKey();
        meetEntryCategoryList.put(key, meetCategoryList);
    }

    /**
     * Clears the categories of every team-user key.
     */
    public static void clearMeetEntryCategoryList() {
        meetEntryCategoryList.clear();
    }

    /**
     * Requests descriptions for the ids of every meet in meetList and writes each returned
     * description into the matching MEMeet in place; meets missing from the reply keep theirs. The
     * listener then gets the same list object. An empty meetList sends no request and gets no
     * response. updateUI calls the listener without a null check, so a listener is needed whenever
     * meetList has meets.
     */
    public static void getMeetsDescription(final List<MEMeet> meetList, final BaseDataManager.DataManagerListener<List<MEMeet>> listener) {
        if(listener != null) listener.onPrepare();
        final List<Integer> list = new ArrayList<>();
        for(MEMeet meet : meetList) {
            if(TextUtils.isEmpty(meet.getEventDescription())) {
                list.add(meet.getId());
            }
        }

        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);

                // Maps each meet to its id, keeping meetList's order.
                List<Integer> ids = com.elrafen.mainset.util.Collections.transfer(meetList,
                        new com.elrafen.mainset.util.Collections.IObjectTransformer<MEMeet, Integer>() {
                    @Override
                    public Integer transfer(MEMeet meet) {
                        return meet.getId();
                    }
                });

                if(ids != null && ids.size() > 0) {
                    List<MeetDescriptionResponse.MeetDescription> descriptions = service.getMeetsDescription(
                        ArrayUtils.toPrimitive(ids.toArray(new Integer[0]))
                    );
                    if(descriptions != null) {
                        for (MeetDescriptionResponse.MeetDescription desc : descriptions) {
                            // Matches each description linearly; the break stops at the first meet
                            // with that id.
                            for (MEMeet meet : meetList) {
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

    /**
     * Fetches upcoming meets, drops unaccepted touchpad meets unless the user may view hidden
     * events, and sorts the rest by start date through SortUtil.compareDate. The same permission
     * key also decides whether the request asks for hidden events. The list handed on is never
     * null and is empty when the service returns null.
     */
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
                        if(!PermissionHelper.Companion.isAllow("calevent_TeamEvent_View_Hidden_Events") && meet.isUnacceptedTouchPadEvent()) {
                            continue;
                        }
                        result.add(meet);
                    }
                }
                // Sorting is skipped for zero or one meet; a null meet would reach compareDate as
                // a null date.
                if (result.size() > 1) {
                    Collections.sort(result, new Comparator<MEMeet>() {
                        @Override
                        public int compare(MEMeet cat1, MEMeet cat2) {
                            return SortUtil.compareDate(cat1 == null ? null : cat1.getStartDateTimeValue(),
                                    cat2 == null ? null : cat2.getStartDateTimeValue());
                        }
                    });
                }

                // Logs the elapsed milliseconds of the fetch, filter and sort.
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

    /**
     * Convenience overload that sends an empty event number and no progress watcher.
     */
    public static void getMeetEventSwimmersList(int meetId, List<Integer> teamGroupIds, List<Integer> rosterIds, List<Integer> locationIds, final BaseDataManager.DataManagerListener<List<Swimmer>> listener) {
        getMeetEventSwimmersList(meetId, "", teamGroupIds, rosterIds, locationIds, listener);
    }

    /**
     * Same as above, with a progress watcher.
     */
    public static void getMeetEventSwimmersList(int meetId, List<Integer> teamGroupIds, List<Integer> rosterIds, List<Integer> locationIds,
                                                final BaseDataManager.DataManagerListener<List<Swimmer>> listener, final IProgressWatcher progressWatcher ) {
        getMeetEventSwimmersList(meetId, "", teamGroupIds, rosterIds, locationIds, listener, progressWatcher);
    }

    /**
     * Event-specific overload without a progress watcher.
     */
    public static void getMeetEventSwimmersList(int meetId, String eventNo,
                                                List<Integer> teamGroupIds, List<Integer> rosterIds,
                                                List<Integer> locationIds,
                                                final BaseDataManager.DataManagerListener<List<Swimmer>> listener) {
        getMeetEventSwimmersList(meetId, eventNo, teamGroupIds, rosterIds, locationIds, listener, null);
    }

    /**
     * Sends the team group, roster and location ids with the meet id and event number in one
     * MeetParam, then sorts the returned swimmers by list name through SortUtil.compareString. All
     * three id lists must be non-null because toArray is called on each before the task starts. A
     * null list from the service is reported as "Server unreachable!".
     */
    public static void getMeetEventSwimmersList(int meetId, String eventNo, List<Integer> teamGroupIds, List<Integer> rosterIds, List<Integer> locationIds,
                                                final BaseDataManager.DataManagerListener<List<Swimmer>> listener, final IProgressWatcher progressWatcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        final MeetParam param = new MeetParam();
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
                // Sorting is skipped for lists of zero or one swimmer.
                if (swimmerList != null && swimmerList.size() > 1) {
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

    /**
     * The key has the form "meetId_swimmerId"; for example, meet 12 and swimmer 340 give "12_340".
     */
    public static void setSwimmerEventDetail(int meetId, int swimmerId, SwimmerMeetEventsInfo swimmerEventsInfo) {
        MeetDataManager.swimmerEventsInfo.put(String.format("%s_%s", meetId, swimmerId), swimmerEventsInfo);
    }

    /**
     * Swaps in a new map, so every declared-events entry is dropped at once.
     */
    public static void clearCachedDeclaredSwimmerEligibleEvents() {
        cachedDeclaredSwimmerEligibleEvents = new HashMap<>();
    }

    /**
     * With useCache and a cached "meetId_swimmerId" entry, the listener gets that entry directly,
     * without onPrepare and without a null check, so a listener is needed on that path. Otherwise
     * the service is asked for the "allRelay" set when the screen was opened from the touchpad and
     * for "all" otherwise. A non-null answer is cached under the same key whichever set was
     * requested.
     */
    public static void getDeclaredSwimmerEligibleEvents(final int meetId, final int swimmerId, final boolean useCache, final boolean isOpeningFromTouchPad, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener, final IProgressWatcher progressWatcher) {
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

    /**
     * Asks for all eligible events; the result is not cached.
     */
    public static void getSwimmerEligibleEvents(int meetId, int swimmerId, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener,
                                           final IProgressWatcher progressWatcher) {
        getSwimmerEventDetail(meetId, swimmerId, true, listener, progressWatcher);
    }

    public static void getSwimmerEligibleEvents(int meetId, int swimmerId, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener) {
        getSwimmerEventDetail(meetId, swimmerId, true, listener);
    }

    /**
     * Asks for the swimmer's event detail, which getSwimmerEventDetail caches.
     */
    public static void getSwimmerEventDetail(int meetId, int swimmerId, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener) {
        getSwimmerEventDetail(meetId, swimmerId, false, listener);
    }

    public static void getSwimmerEventDetail(final int meetId, final int swimmerId, final boolean isAllEligibleEvents, final BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> listener) {
        getSwimmerEventDetail(meetId, swimmerId, isAllEligibleEvents, listener, null);
    }

    /**
     * isAllEligibleEvents chooses between the eligible-events request and the event-detail
     * request, and only the detail result is stored through setSwimmerEventDetail. A null result
     * is reported as "No Events found!".
     */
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
     * Looks the event up in the cached list for the current session token, comparing event numbers
     * ignoring case. Returns null when the meet's events are not cached or none matches.
     * eventNumber must be non-null.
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

    /**
     * The key joins the meet id with the current token from BaseHttpClientService.provideToken(),
     * so a new token gives a cache miss. Returns a new empty list, never null, when nothing is
     * stored.
     */
    public static List<MEMeetEvent> getEventMeetEventsList(int meetId) {
        String key = BaseHttpClientService.provideToken();
        List<MEMeetEvent> list = eventMeetList.get(meetId + "_" + key);
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Builds the key exactly as getEventMeetEventsList(int) does, so the value passed here must be
     * the meet id for lookups to find it; every caller in this class passes a meet id.
     */
    public static void setEventMeetEventsList(int eventId, List<MEMeetEvent> events) {
        eventMeetList.put(String.valueOf(eventId) + "_" + BaseHttpClientService.provideToken(), events);
    }

    /**
     * Returns a new list with only the individual events, in input order; empty for null input.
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

    /**
     * Compares event numbers as strings, so "10" sorts before "2"; sortEventsByEventNumberValue
     * compares the numeric value instead.
     */
    public static void sortEventAssignmentsByEventNumber(List<RMEventAssignment> list, final boolean isDesc) {
        Collections.sort(list, new Comparator<RMEventAssignment>() {
            @Override
            public int compare(RMEventAssignment o1, RMEventAssignment o2) {
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    /**
     * Uses the same string order as above; event numbers must be non-null.
     */
    public static void sortEventsByEventNumber(List<MEMeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    /**
     * Orders numerically by getEventNo, so 2 comes before 10. Suffixes are not considered, and
     * equal numbers keep their input order.
     */
    public static void sortEventsByEventNumberValue(List<MEMeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                if(isDesc) return o2.getEventNo() - o1.getEventNo();
                return o1.getEventNo() - o2.getEventNo();
            }
        });
    }

    /**
     * Orders by numeric event number, then by the full event-number string to separate suffixes.
     * Events with equal getEventNo values are ordered by their strings, so "5A" comes before "5B".
     */
    public static void sortEventsByEventNumberAndSuffix(List<MEMeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                int result = isDesc ? o2.getEventNo() - o1.getEventNo() : o1.getEventNo() - o2.getEventNo();
                if(result != 0) return result;
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    /**
     * Applies the same two-key order to meet-result events.
     */
    public static void sortMREventsByEventNumberValue(List<MeetEvent> eventList, final boolean isDesc) {
        Collections.sort(eventList, new Comparator<MeetEvent>() {
            @Override
            public int compare(MeetEvent o1, MeetEvent o2) {
                int result = isDesc ? o2.getEventNo() - o1.getEventNo() : o1.getEventNo() - o2.getEventNo();
                if(result != 0) return result;
                if(isDesc) return o2.getEventNumber().compareTo(o1.getEventNumber());
                return o1.getEventNumber().compareTo(o2.getEventNumber());
            }
        });
    }

    /**
     * Uses the cache and no progress watcher.
     */
    public static void getEventMeetEventsList(final int m_id, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> dataManagerListener) {
        getEventMeetEventsList(m_id, true, dataManagerListener, null);
    }

    public static void getEventMeetEventsList(final int m_id, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> dataManagerListener,
                                              final IProgressWatcher progressWatcher) {
        getEventMeetEventsList(m_id, true, dataManagerListener, progressWatcher);
    }

	public static void getEventMeetEventsList(int meetId, boolean useCache, BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener) {
		getEventMeetEventsList(meetId, useCache, listener, null);
	}
	
	/**
	 * Returns the cached event list when useCache is set, the cache holds at least one event and a
	 * listener is given; onPrepare is skipped then because only the task runs it. Otherwise it
	 * fetches, and a null list is neither cached nor reported.
	 */
	public static void getEventMeetEventsList(int meetId, boolean useCache,
											  BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher progressWatcher) {
		if(useCache) {
			List<MEMeetEvent> result = getEventMeetEventsList(meetId);
			if (result != null && result.size() > 0 && listener != null) {
				listener.onResponse(result);
				return;
			}
		}
		
		Task<Void, List<MEMeetEvent>> task = new Task<Void, List<MEMeetEvent>>() {
			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.loading);
			}

			@Override
			public List<MEMeetEvent> operate(Void... params)
					throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);	
				List<MEMeetEvent> result = meetService.getEventMeetEventsList(meetId);
				if(result != null) {
					// Each event records its meet id; getMaxAllottedValuesForSwimmer(MEMeetEvent)
					// reads it to find the meet's max-entry data.
					for(MEMeetEvent item: result)
						item.setMeetId(meetId);
					// The list is sorted before caching, so every later cache read sees ascending
					// number-and-suffix order.
					sortEventsByEventNumberAndSuffix(result, false);
					setEventMeetEventsList(meetId, result);
					// Side effects: rebuilds this meet's age-group list and the shared distance,
					// stroke and race-type filter lists from the fresh events.
					getRunMeetEventAgeGroups(meetId, result);
					getRunMeetEventDistanceStrokeRaceType(result);
				}
				return result;
			}

			@Override
			public void updateUI(List<MEMeetEvent> result) {
				if(result != null && listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable e) {
				if (listener != null) {
					listener.onError(e.getMessage());
				}
				return true;
			}
			
		};
		
		Invoker.invoke(task, progressWatcher);
	}
	
	/**
	 * Reports whether the meet has swimmers according to the service reply; a null reply reports
	 * false. Nothing is cached.
	 */
	public static void getSwimmeetSwimmerAssignments(int meetId, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
		Task<Void, Boolean> task = new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public Boolean operate(Void... paramsVoids)
					throws Exception {
				boolean bHasSwimmers = false;
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				SwimmeetResponse response = meetService.getSwimmeetSwimmerAssignments(meetId);
				if(response != null)
					return response.isHasSwimmers();
				return bHasSwimmers;
			}

			@Override
			public void updateUI(Boolean result) {
				if(listener != null)
					listener.onResponse(result);
			}

			@Override
			public boolean handleErrorInUI(Throwable e) {
				if (listener != null) {
					listener.onError(e.getMessage());
				}
				return true;
			}
		};
		Invoker.invoke(task, progressWatcher);
	}

	/**
	 * Returns a new list with only the relay events, in input order; empty for null input.
	 */
	public static List<MEMeetEvent> filterRelayEventList(List<MEMeetEvent> list) {
		List<MEMeetEvent> relayList = new ArrayList<MEMeetEvent>();
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				if (list.get(index).isRelayEvent()) {
					relayList.add(list.get(index));
				}
			}
		}
		return relayList;
	}	
	
	
	/**
	 * Answers from the cached event list, filtered to relays, when that list is non-empty and a
	 * listener is given. A fetch caches the full sorted list but hands only the relays to the
	 * listener. Unlike getEventMeetEventsList, it does not rebuild the age-group or filter lists.
	 */
	public static void getRelayEventsList(final int meetId, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher progressWatcher) {
		if (getEventMeetEventsList(meetId).size() > 0 && listener != null) {
			listener.onResponse(filterRelayEventList(getEventMeetEventsList(meetId)));
			return;
		}
		
		Task<Void, List<MEMeetEvent>> task = new Task<Void, List<MEMeetEvent>>() {
			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public List<MEMeetEvent> operate(Void... params)
					throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);	
				List<MEMeetEvent> result = meetService.getEventMeetEventsList(meetId);
				
				if (result != null) {
					for(MEMeetEvent item: result)
						item.setMeetId(meetId);
					sortEventsByEventNumberAndSuffix(result, false);
					setEventMeetEventsList(meetId, result);
					result = filterRelayEventList(result);
				}
				return result;
			}

			@Override
			public void updateUI(List<MEMeetEvent> result) {
				if(result != null) {
					if (listener != null) {
						listener.onResponse(result);
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable e) {
				if (listener != null) {
					listener.onError(e.getMessage());
				}
				return true;
			}
			
		};
		Invoker.invoke(task, progressWatcher);
	}
	
	/**
	 * Returns a new empty list, which is not stored, when the meet's teams are not cached.
	 */
	public static List<RelayTeam> getRelayTeamList(int meetId) {
		if (relayTeamList.get(String.valueOf(meetId)) == null) {
			return new ArrayList<RelayTeam>();
		}
		return relayTeamList.get(String.valueOf(meetId));
	}

	/**
	 * Matches event numbers exactly and case-sensitively over the cached teams; every cached team
	 * needs a non-null event number.
	 */
	public static List<RelayTeam> getRelayTeamList(int meetId, String eventNumber) {
		List<RelayTeam> result = new ArrayList<RelayTeam>();
		List<RelayTeam> list = getRelayTeamList(meetId);
		Iterator<RelayTeam> iterator = list.iterator();
		while (iterator.hasNext()) {
			RelayTeam item = iterator.next();
			if (item.getEventNumber().equals(eventNumber))
				result.add(item);
		}
		return result;
	}
	
	/**
	 * Returns the first cached team whose event number and team name both match exactly. Returns
	 * null when the teams are not cached or none matches.
	 */
	public static RelayTeam getRelayTeamByName(int meetId, String eventNumber, String teamName) {
		List<RelayTeam> list = getRelayTeamList(meetId);
		Iterator<RelayTeam> iterator = list.iterator();
		while (iterator.hasNext()) {
			RelayTeam item = iterator.next();
			if (item.getEventNumber().equals(eventNumber) && item.getTeamName().equals(teamName))
				return item;
		}
		return null;
	}

	/**
	 * Works like getRelayTeamList(int, String) but matches event numbers ignoring case;
	 * eventNumber itself must be non-null.
	 */
	public static List<RelayTeam> getEventRelayTeamList(int meetId, String eventNumber) {
		List<RelayTeam> result = new ArrayList<RelayTeam>();

		List<RelayTeam> list = relayTeamList == null ? null : relayTeamList.get(String.valueOf(meetId));
		if (list == null) {
			return result;
		}
		for (int i = 0; i < list.size(); i++) {
			if (eventNumber.equalsIgnoreCase(list.get(i).getEventNumber())) {
				result.add(list.get(i));
			}
		}
		return result;
	}

	/**
	 * Loads all relay teams through getAllRelayTeams, then ignores the list it receives and
	 * answers with this event's cached teams, matched ignoring case. onPrepare and onError forward
	 * without a null check, so a listener is needed. When the service returned null nothing was
	 * cached, and the answer is an empty list.
	 */
	public static void getEventRelayTeamList(final int meetId, final String eventNumber,
											 final boolean useCache, final BaseDataManager.DataManagerListener<List<RelayTeam>> listener, final IProgressWatcher progressWatcher) {
		getAllRelayTeams(meetId, useCache, new BaseDataManager.DataManagerListener<List<RelayTeam>>() {
			@Override
			public void onPrepare() {
				listener.onPrepare();
			}

			@Override
			public void onResponse(List<RelayTeam> result) {
				if (listener != null) {
					listener.onResponse(getEventRelayTeamList(meetId, eventNumber));
				}
			}

			@Override
			public void onError(String message) {
				listener.onError(message);
			}
		}, progressWatcher);
	}

	/**
	 * Calls onPrepare before the cache check, so cache hits get it too. A null service reply
	 * becomes an empty list that is reported but not cached, so the next cached call fetches
	 * again.
	 */
	public static void getAllRelayTeams(int meetId, boolean useCache, BaseDataManager.DataManagerListener<List<RelayTeam>> listener, IProgressWatcher progressWatcher) {
		if(listener != null)
			listener.onPrepare();
		
		if (useCache) {
			List<RelayTeam> result = relayTeamList == null ? null : relayTeamList.get(String.valueOf(meetId));
			if (listener != null && result != null) {
				listener.onResponse(result);
				return;
			}
		}
		
		Task<Void, List<RelayTeam>> task = new Task<Void, List<RelayTeam>>() {
			
			@Override
			public List<RelayTeam> operate(Void... params)
					throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				List<RelayTeam> result = meetService.getAllRelayTeams(meetId);
				if (result != null) {
					// Ids are generated before caching so later lookups, such as
					// getRelayTeamAssignments, can read team ids from the cached objects.
					for(RelayTeam team : result)
						team.generateTeamId();
					relayTeamList.put(String.valueOf(meetId), result);
					return result;
				}
				return new ArrayList<RelayTeam>();
			}
			
			@Override
			public void updateUI(List<RelayTeam> result) {
				if(listener != null)
					listener.onResponse(result);
			}
			
			@Override
			public boolean handleErrorInUI(Throwable e) {
				if (listener != null) {
					listener.onError(e.getMessage());
				}	
				return true;
			}
		};
		Invoker.invoke(task, progressWatcher);
	}
	
	/**
	 * Fetches one event's teams with their swimmers. Nothing is cached, and a null reply reaches
	 * onResponse as null.
	 */
	public static void getRelayTeamsByEvent(int meetId, String eventNumber, BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>> listener, IProgressWatcher progressWatcher) {
		if(listener != null)
			listener.onPrepare();
		
		Task<Void, List<RelaySwimmerTeam>> task = new Task<Void, List<RelaySwimmerTeam>>() {
			
			@Override
			public List<RelaySwimmerTeam> operate(Void... params)
					throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				List<RelaySwimmerTeam> result = meetService.getRelayTeamsByEvent(meetId, eventNumber);
				return result;
			}
			
			@Override
			public void updateUI(List<RelaySwimmerTeam> result) {
				if(listener != null)
					listener.onResponse(result);
			}
			
			@Override
			public boolean handleErrorInUI(Throwable e) {
				if (listener != null) {
					listener.onError(e.getMessage());
				}	
				return true;
			}
		};
		Invoker.invoke(task, progressWatcher);
	}

	/**
	 * Approve and unapprove both go through setSwimmersStatusInEvent, which sends one event-number
	 * and member-id pair per audit item.
	 */
	public static void approveSwimmersInEvent(int meetId, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		setSwimmersStatusInEvent(meetId, list, true, listener);
	}

	public static void unApproveSwimmersInEvent(int meetId, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		setSwimmersStatusInEvent(meetId, list, false, listener);
	}

	/**
	 * Sends no declaration email and no notes, so the request without notes is used.
	 */
	public static void applyAllEventsOfSwimmerChanges(int meetId, int memberId, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		applyAllEventsOfSwimmerChanges(meetId, memberId, list, false, null, listener);
	}

	/**
	 * Builds one MeetParam per audit item from its SwimmerEvent. An item with no event leaves a
	 * null slot because the index still advances, so array positions match the input order. Each
	 * event needs an entry time course. Non-null notes select the request with notes; null selects
	 * the one without.
	 */
	public static void applyAllEventsOfSwimmerChanges(int meetId, int memberId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
													  final boolean sendDeclareEmail, final String signupNotes, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		if(listener != null)
			listener.onPrepare();

		final MeetParam[] params = swimmerAuditInfoList == null ? new MeetParam[]{} : new MeetParam[swimmerAuditInfoList.size()];

		if (swimmerAuditInfoList != null) {
			int index = 0;
			for (SwimmerAuditInfo item : swimmerAuditInfoList) {
				SwimmerEvent event = item.getEvent();

				if (event != null) {
					params[index] = new MeetParam();
					params[index].put("eventNumber", event.getEventNumber());
					params[index].put("entryTimeValue", event.getEntryTimeValue());
					params[index].put("entryTimeCourseId", event.getEntryTimeCourse().getId());
					params[index].put("isHandEntered", event.isHandEntered());
					params[index].put("meetEventOut", event.isMeetEventOut());
					params[index].put("approvalStatus", event.getApprovalStatus());
					params[index].put("options", event.getOptions());
				}
				index ++;
			}
		}

		Task<Void, SwimmersAuditResponse> task =  new Task<Void, SwimmersAuditResponse>() {

			@Override
			public SwimmersAuditResponse operate(Void... paramsVoids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				SwimmersAuditResponse result;
				if (signupNotes != null) {
					result = meetService.applyAllEventsOfSwimmerChanges(meetId, memberId, sendDeclareEmail, signupNotes, params);
				} else {
					result = meetService.applyAllEventsOfSwimmerChangesWithoutNotes(meetId, memberId, sendDeclareEmail, params);
				}

				// The reply is accepted when it exists and either nothing was sent and nothing
				// came back, or it reports success. Example: an empty list with an empty reply
				// succeeds even if isSuccess is false. Any other reply becomes null and is
				// reported as onError("").
				if (result != null && ((swimmerAuditInfoList.size() == 0 && result.size() == 0) || result.isSuccess())) {
					return result;
				}
				return null;
			}

			@Override
			public void updateUI(SwimmersAuditResponse result) {
				if (result != null && listener != null) {
					listener.onResponse(result);
				} else {
					if (listener != null) {
						listener.onError("");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable ex) {
				if (listener != null) {
					listener.onError(ex.getMessage());
				}
				return true;
			}
		};
		Invoker.invoke(task, (IProgressWatcher)null);
	}

	/**
	 * Builds the same shape of entry per swimmer: member id, entry time, hand-entered flag, course
	 * id, approval status and options. The course id comes from the course object when present,
	 * else from the stored id. A null swimmer leaves a null slot.
	 */
	public static void applyAllSwimmersInEventChanges(int meetId, String eventNumber, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		if(listener != null)
			listener.onPrepare();

		final MeetParam[] params = list == null ? new MeetParam[] {} : new MeetParam[list.size()];

		if (list != null) {
			int index = 0;
			for (SwimmerAuditInfo item : list) {
				Swimmer swimmer = item.getSwimmer();

				if (swimmer != null) {
					params[index] = new MeetParam();
					params[index].put("memberId", swimmer.getMemberId());
					params[index].put("entryTimeValue", swimmer.getEntryTimeValue());
					params[index].put("isHandEntered", swimmer.isHandEntered());
					if (swimmer.getEntryTimeCourse() != null) {
						params[index].put("entryTimeCourseId", swimmer.getEntryTimeCourse().getId());
					} else {
						params[index].put("entryTimeCourseId", swimmer.getEntryTimeCourseId());
					}

					params[index].put("approvalStatus", swimmer.getApprovalStatus());
					params[index].put("options", swimmer.getOptions());
				}
				index ++;
			}
		}

		Task<Void, SwimmersAuditResponse> task =  new Task<Void, SwimmersAuditResponse>() {

			@Override
			public SwimmersAuditResponse operate(Void... paramsVoids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				SwimmersAuditResponse result = meetService.applyAllSwimmersInEventChanges(meetId, eventNumber, params);

				// Any reply without success becomes null and is reported as onError with an empty
				// message.
				if (result != null && result.isSuccess()) {
					return result;
				}
				return null;
			}

			@Override
			public void updateUI(SwimmersAuditResponse result) {
				if (result != null && listener != null) {
					listener.onResponse(result);
				} else {
					if (listener != null) {
						listener.onError("");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable ex) {
				if (listener != null) {
					listener.onError(ex.getMessage());
				}
				return true;
			}
		};
		Invoker.invoke(task, (IProgressWatcher)null);
	}

	/**
	 * Builds the event-number and member-id pairs inside the task and sends them to the approve or
	 * unapprove request. With a null list no request is made, and the empty result makes updateUI
	 * send nothing.
	 */
	public static void setSwimmersStatusInEvent(int meetId, final List<SwimmerAuditInfo> swimmerAuditInfoList, final boolean isApproved, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		Task<Void, String> task = new Task<Void, String>() {
			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.saving);
			}

			@Override
			public String operate(Void... paramsVoids)
					throws Exception {
				String result = "";
				if (swimmerAuditInfoList != null) {
					MeetParam[] params = new MeetParam[swimmerAuditInfoList.size()];
					int index = 0;
					for (SwimmerAuditInfo item : swimmerAuditInfoList) {
						params[index] = new MeetParam();
						params[index].put("eventNumber", item.getEventNumber());
						params[index].put("memberId", item.getMemberId());
						index ++;
					}

					IMeetService service = ServiceFactory.get(IMeetService.class);
					if (isApproved) {
						result = service.approveSwimmersInEvent(meetId, params);
					} else {
						result = service.unApproveSwimmersInEvent(meetId, params);
					}
				}
				return result;
			}

			@Override
			public void updateUI(String result) {
				if (listener != null && !TextUtils.isEmpty(result)) {
					// A bare JSON array is wrapped so it parses into the response's item list
					if(result.startsWith("[")) {
						result = "{\"items\":" + result + "}";
					}
					// The text is parsed with Gson, and a reply without success goes to onError
					// with an empty message.
					SwimmersAuditResponse responses = new Gson().fromJson(result, SwimmersAuditResponse.class);
					if (responses.isSuccess()) {
						listener.onResponse(responses);
					} else {
						listener.onError("");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable e) {
				if(listener != null)
					listener.onError(e.getLocalizedMessage());
				return true;
			}
		};
		Invoker.invoke(task, (IProgressWatcher)null);
	}

	/**
	 * Sends heat and lane for each assignment, with forced set to true. Swimmer assignments are
	 * identified by member id. Relay assignments use the team name of the cached team found by
	 * event number and assignment name, or "N/A" when that team is not cached. A null assignment
	 * still gets an empty MeetParam so the indexes stay aligned.
	 */
	public static void saveEventAssignments(
			final int meetId,
			final String eventNumber,
			final List<RMEventAssignment> assignments,
			final boolean isSwimmerAssignment,
			final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener
			){
		Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {

			@Override
			public BaseArrayResponse<EventAuditInfo> operate(Void ... params)
					throws Exception {
				MeetParam[] evenAssignmentParams = new MeetParam[assignments
						.size()];
				int index = 0;
				for (RMEventAssignment assignment : assignments) {
					evenAssignmentParams[index] = new MeetParam();
					if(assignment != null){
						if(isSwimmerAssignment)
							evenAssignmentParams[index].put("memberId", assignment.getMemberId());
						else
						{
							RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meetId, eventNumber, assignment.getName());
							if(relayTeam != null)
								evenAssignmentParams[index].put("teamName", relayTeam.getTeamName());
							else evenAssignmentParams[index].put("teamName", "N/A");
						}
						evenAssignmentParams[index].put("lane", assignment.getLane());
						evenAssignmentParams[index].put("heat", assignment.getHeat());
						evenAssignmentParams[index].put("forced", true);
					}
					++index;
				}
				if(isSwimmerAssignment)
					return ServiceFactory.get(IMeetService.class).saveEventAssignments(meetId, eventNumber, evenAssignmentParams);
				else {
					return ServiceFactory.get(IMeetService.class).saveEventRelaysAssignments(meetId, eventNumber, evenAssignmentParams);
				}
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public void updateUI(BaseArrayResponse<EventAuditInfo> result) {
				if(result != null && result.isSuccess() && listener != null)
					listener.onResponse(result);
				else if(listener != null)
					listener.onError("Assign Heat/Lane to swimmers failed!");
			}

			// Turns a JSON error with a "reason" field into a user message. Example: the reason
			// "Meet is Touchpad only" gives "Can not assign heat/lane! This meet is a Touchpad
			// only". A reason without "Touchpad" gives the not-allowed message. A non-JSON
			// message, or one without "reason", throws JSONException, which is caught and leaves
			// the generic text.
			@Override
			public boolean handleErrorInUI(Throwable error) {
				String message = "Can not assign heat/lane!";
				if (!TextUtils.isEmpty(error.getMessage())) {
					try {
						JSONObject errJson = new JSONObject(error.getMessage());
						String reason = errJson.getString("reason");
						int pos = reason.indexOf("Touchpad");
						if (pos >= 0) {
							message = "Can not assign heat/lane! This meet is a " + reason.substring(pos);
						} else {
							message = "Can not assign heat/lane! This meet does not allow to assign swimmers.";
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if(listener != null)
					listener.onError(message);
				return true;
			}


		}, (IProgressWatcher) null);
	}


	/**
	 * Saves heat and lane for one member across several events, forced. A null assignment list
	 * sends no request and reports the generic failure.
	 */
	public static void saveMemberEventAssignments(
			final int meetId,
			final int memberId,
			final List<EventAssignment> assignments,
			final BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener
	){
		Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {

			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.saving);
			}

			@Override
			public BaseArrayResponse<EventAuditInfo> operate(Void ... params)
					throws Exception {
				if (assignments != null) {
					MeetParam[] evenAssignmentParams = new MeetParam[assignments
							.size()];
					int index = 0;
					for (EventAssignment assignment : assignments) {
						evenAssignmentParams[index] = new MeetParam();
						evenAssignmentParams[index].put("eventNumber", assignment.getEventNumber());
						evenAssignmentParams[index].put("heat", assignment.getHeat());
						evenAssignmentParams[index].put("lane", assignment.getLane());
						evenAssignmentParams[index].put("forced", true);
						++index;
					}
					return ServiceFactory.get(IMeetService.class).saveMemberEventAssignments(meetId, memberId,
							evenAssignmentParams);
				}
				return null;
			}

			@Override
			public void updateUI(BaseArrayResponse<EventAuditInfo> result) {
				if(result != null && listener != null){
					if (result.isSuccess()) {
						listener.onResponse(result);
					}
					else {
						// On a failed reply, each failed item's event number is listed with a "#"
						// prefix; for example, failures in events 3 and 7 add "#3, #7" after the
						// approval hint.
						String message = "Assign Heat/Lane to swimmer failed!";
						List<String> errorEvents = new ArrayList<>();
						for (EventAuditInfo auditInfo : result) {
							if (!auditInfo.isSuccess()) {
								errorEvents.add("#" + auditInfo.getEventNumber());
							}
						}
						if (errorEvents.size() > 0) {
							message = message + "Make sure this swimmer is approved in the following event(s): " + StringUtils.join(errorEvents, ", ");
						}
						listener.onError(message);
					}
				}
				else if(listener != null)
					listener.onError("Assign Heat/Lane to swimmer failed!");
			}

			// Parses the reason the same way as saveEventAssignments, with singular wording in the
			// not-allowed message.
			@Override
			public boolean handleErrorInUI(Throwable error) {
				String message = "Can not assign heat/lane!";
				if (!TextUtils.isEmpty(error.getMessage())) {
					try {
						JSONObject errJson = new JSONObject(error.getMessage());
						String reason = errJson.getString("reason");
						int pos = reason.indexOf("Touchpad");
						if (pos >= 0) {
							message = "Can not assign heat/lane! This meet is a " + reason.substring(pos);
						} else {
							message = "Can not assign heat/lane! This meet does not allow to assign swimmer.";
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}


				if(listener != null)
					listener.onError(message);
				return true;
			}


		}, (IProgressWatcher) null);
	}

	/**
	 * Relay events go to getRelayTeamAssignments and others to getSwimmerAssignments; both use the
	 * same listener type.
	 */
	public static void getEventAssignments(final int meetId,
			final String eventNumber,
			final boolean isRelay,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher){

		if(isRelay){
			getRelayTeamAssignments(meetId, eventNumber, listener, progressWatcher);
		}
		else {
			getSwimmerAssignments(meetId, eventNumber, listener, progressWatcher);
		}
	}

	/**
	 * Converts one event's relay team assignments, resolving each through the cached relay teams
	 * by event number and team name. Assignments whose team is not cached are dropped, so
	 * getAllRelayTeams must have run first. Matched cached teams are updated in place with member
	 * info from the assignment, and the result is sorted by team name ignoring case.
	 */
	public static void getRelayTeamAssignments(final int meetId,
			final String eventNumber,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher){

		Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {

			@Override
			public void onPrepare() {
				if(listener != null){
					listener.onPrepare();
				}
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.loading);
			}

			@Override
			public List<RMEventAssignment> operate(Void... params)
					throws Exception {
				List<RelayTeamAssignment> assignments = ServiceFactory.get(IMeetService.class).getRelayTeamAssignments(meetId, eventNumber);
				if(assignments != null){
					List<RMEventAssignment> rmAssignments = new ArrayList<RMEventAssignment>();
					for (RelayTeamAssignment assignment : assignments) {
						RMEventAssignment rmEventAssignment = new RMEventAssignment(assignment);
						rmEventAssignment.setEventNumber(eventNumber);
						RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meetId, eventNumber, assignment.getTeamName());
						if(relayTeam == null)
							continue;
						relayTeam.updateMissingMemberInfo(assignment);
						rmEventAssignment.setRelayTeamId(relayTeam.getId());
						rmEventAssignment.setTeamName(relayTeam.getTeamName());
						rmEventAssignment.setListMember(assignment.getMembers());
						rmAssignments.add(rmEventAssignment);
					}

					if(rmAssignments.size() > 1){
						Collections.sort(rmAssignments, new Comparator<RMEventAssignment>() {

							@Override
							public int compare(RMEventAssignment lhs,
									RMEventAssignment rhs) {
								return lhs.getTeamName().compareToIgnoreCase(rhs.getTeamName());
							}
						});
					}
					return rmAssignments;
				}
				return null;
			}

			@Override
			public void updateUI(List<RMEventAssignment> result) {
				if(result != null && listener != null)
					listener.onResponse(result);
				else if(listener != null)
					listener.onError("Not assigned yet");
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if(listener != null)
					listener.onError(error.getMessage());
				return true;
			}


		}, progressWatcher);
	}

	/**
	 * Converts the event's swimmer assignments and, as a side effect, replaces
	 * approvedEventSwimmers with the assigned swimmers. When currentMeetSwimmers is set, those
	 * objects are reused, an age of 0 is overwritten with the qualified age, and members missing
	 * from that list are left out. Without that list, new Swimmer objects are built from the
	 * assignments.
	 */
	public static void getSwimmerAssignments(final int meetId,
			final String eventNumber,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher){

		Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {

			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public List<RMEventAssignment> operate(Void... params)
					throws Exception {
				List<SwimmerAssignment> assignments = ServiceFactory.get(IMeetService.class).getSwimmerAssignments(meetId, eventNumber);
				if(assignments != null){
					List<RMEventAssignment> rmAssignments = new ArrayList<RMEventAssignment>();
					approvedEventSwimmers = new ArrayList<>();
					for (SwimmerAssignment assignment : assignments) {
						if(assignment == null) continue;
						RMEventAssignment rmEventAssignment = new RMEventAssignment(assignment);
						rmEventAssignment.setEventNumber(eventNumber);
						rmEventAssignment.setMemberId(assignment.getMemberId());
						rmAssignments.add(rmEventAssignment);
						if (currentMeetSwimmers != null) {
							Swimmer matchedSwimmer = getCurrentMeetSwimmerById(assignment.getMemberId());
							if (matchedSwimmer != null) {
								if (matchedSwimmer.getAge() == 0) {
									matchedSwimmer.setAge(matchedSwimmer.getQualifiedAge());
								}

								approvedEventSwimmers.add(matchedSwimmer);
							}
						} else {
							Member member = assignment.toMember();
							Swimmer swimmer = new Swimmer(member);
							swimmer.setQualifiedAge(assignment.getQualifiedAge());
							swimmer.setAge(assignment.getAge());
							approvedEventSwimmers.add(swimmer);
						}
					}
					return rmAssignments;
				}
				return null;
			}

			@Override
			public void updateUI(List<RMEventAssignment> result) {
				if(result != null && listener != null)
					listener.onResponse(result);
				else if(listener != null)
					listener.onError("Not assigned yet");
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if(listener != null)
					listener.onError(error.getMessage());
				return true;
			}


		}, progressWatcher);
	}

	public static void getRunmeetAssignments(final int meetId,
			final int memberId,
			final String teamName,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher) {
		if(memberId > 0){
			getSwimmerAssignments(meetId, memberId, listener, progressWatcher);
		}
		else {
			getRelayAssignments(meetId, teamName, listener, progressWatcher);
		}
	}

	/**
	 * Loads one member's assignments across events and skips relay events that have no team name.
	 * An event counts as a relay when its title contains "relay" in any case, so titles must be
	 * non-null. The result is sorted by numeric event number.
	 */
	public static void getSwimmerAssignments(final int meetId,
			final int memberId,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher){

		Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {

			@Override
			public List<RMEventAssignment> operate(Void... params)
					throws Exception {
				List<SwimmerAssignment> assignments = ServiceFactory.get(IMeetService.class).getSwimmerAssignments(meetId, memberId);
				if(assignments != null){
					List<RMEventAssignment> rmAssignments = new ArrayList<RMEventAssignment>();
					for (SwimmerAssignment assignment : assignments) {
						if(assignment.getEventTitle().toLowerCase().contains("relay") && TextUtils.isEmpty(assignment.getTeamName()))
							continue;
						RMEventAssignment rmEventAssignment = new RMEventAssignment(assignment);
						rmEventAssignment.setMemberId(assignment.getMemberId());
						rmAssignments.add(rmEventAssignment);
					}
					if(rmAssignments.size() > 1){
						Collections.sort(rmAssignments, new Comparator<RMEventAssignment>() {

							@Override
							public int compare(RMEventAssignment lhs,
									RMEventAssignment rhs) {
								return lhs.getEventNo() - rhs.getEventNo();
							}
						});
					}
					return rmAssignments;
				}
				return null;
			}

			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public void updateUI(List<RMEventAssignment> result) {
				if(result != null && listener != null)
					listener.onResponse(result);
				else if(listener != null)
					listener.onError("Not assigned yet");
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if(listener != null)
					listener.onError(error.getMessage());
				return true;
			}


		}, progressWatcher);
	}

	/**
	 * Loads one relay team's assignments across events, stamps the team name on each and sorts
	 * them by numeric event number.
	 */
	public static void getRelayAssignments(final int meetId,
			final String teamName,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher){

		Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {

			@Override
			public List<RMEventAssignment> operate(Void... params)
					throws Exception {
				List<SwimmerAssignment> assignments = ServiceFactory.get(IMeetService.class).getRelayAssignments(meetId, teamName);
				if(assignments != null){
					List<RMEventAssignment> rmAssignments = new ArrayList<RMEventAssignment>();
					for (EventAssignment assignment : assignments) {
						RMEventAssignment rmEventAssignment = new RMEventAssignment(assignment);
						rmEventAssignment.setTeamName(teamName);
						rmAssignments.add(rmEventAssignment);
					}
					if(rmAssignments.size() > 1){
						Collections.sort(rmAssignments, new Comparator<RMEventAssignment>() {

							@Override
							public int compare(RMEventAssignment lhs,
									RMEventAssignment rhs) {
								return lhs.getEventNo() - rhs.getEventNo();
							}
						});
					}
					return rmAssignments;
				}
				return null;
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.loading);
			}

			@Override
			public void onPrepare() {
				if(listener != null)
					listener.onPrepare();
			}

			@Override
			public void updateUI(List<RMEventAssignment> result) {
				if(result != null && listener != null)
					listener.onResponse(result);
				else if(listener != null)
					listener.onError("Not assigned yet");
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if(listener != null)
					listener.onError(error.getMessage());
				return true;
			}


		}, progressWatcher);
	}

	/**
	 * Runs after a successful server delete. Every session entry that matches a deleted item loses
	 * those races, even if that leaves it with none, and then the whole session list is persisted.
	 */
	public static void deleteHistoricalTimeRaceResults(List<TimeRaceResultInfo> timeRaceResultInfoList){
		for(TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList){
			for(TimeRaceResultInfo sessionTimeRaceResult : sessionTimeRaceResultInfoList){
				// A session entry matches when either the member id or the relay team name is
				// equal, and both the meet id and the event number (ignoring case) are equal. Each
				// race is removed by equals, and only its first occurrence goes. Individual results
				// carry no team name, so the names are compared from the deleted result's side.
				if((sessionTimeRaceResult.getMemberId() == timeRaceResultInfo.getMemberId() ||
						(timeRaceResultInfo.getRelayTeamName() != null && timeRaceResultInfo.getRelayTeamName().equals(sessionTimeRaceResult.getRelayTeamName()))) &&
						sessionTimeRaceResult.getMeetId() == timeRaceResultInfo.getMeetId() &&
					sessionTimeRaceResult.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())){
					for(RaceResult raceResult : timeRaceResultInfo.getRaces()){
						sessionTimeRaceResult.getRaces().remove(raceResult);
					}
				}
			}
		}
		TimeRaceResultCollection col = new TimeRaceResultCollection();
		col.setCurrentSessionItems(sessionTimeRaceResultInfoList);

		ApplicationDataManager.persistTimeRaceResultCollection(col);
	}

    // Keeps only the latest audited race of each item and merges it into the session list.
    public static void updateHistoricalTimeRaceResults(List<TimeRaceResultInfo> timeRaceResultInfoList) {
        // Example: if races 1 and 2 are audited and race 3 is not, race 2 is kept. An item with no
        // audited race stays out of the session list, though the list is still persisted. The
        // chosen item's race list is replaced, which changes the caller's object.
        for(TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
            RaceResult raceResult = null;
            List<RaceResult> newRaceResults = new ArrayList<>();
            // Starting at -1 lets an audited race numbered 0 be chosen.
            int maxRaceNumber = -1;
            for(RaceResult result : timeRaceResultInfo.getRaces()) {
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
                    // Replaces an entry for the same member or team, meet and event (ignoring
                    // case) only when both hold exactly one race with the same number; otherwise
                    // the item is appended. Example: a session entry with race 2 is replaced by an
                    // audited race 2, but an audited race 3 is added beside it.
                    if((info.getMemberId() == timeRaceResultInfo.getMemberId() || (timeRaceResultInfo.getRelayTeamName() != null && timeRaceResultInfo.getRelayTeamName().equals(info.getRelayTeamName()))) && info.getMeetId() == timeRaceResultInfo.getMeetId() && info.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())) {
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

    /**
     * Sends each item as a member id or relay team name with its races: race number, heat, lane,
     * total and splits, and splits must be non-null. Relay events use the relay endpoint. A null
     * list, a null reply and a failed reply all end as "Can not save results". The session list is
     * not changed here.
     */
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
                        // A null item still gets an empty MeetParam, which keeps positions
                        // aligned.
                        if(timeRaceResultInfo != null) {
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
     * Returns null until getAllEventType has stored the meet's types.
     */
    public static List<EventType> getEventTypes(int meetId) {
        return eventTypes.get(String.valueOf(meetId));
    }

    public static void setEventTypes(int meetId, List<EventType> eventTypeList) {
        eventTypes.put(String.valueOf(meetId), eventTypeList);
    }
    /**
     * The listener only receives "success"; getEventTypes reads the types themselves.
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
     * Sends the ids in one request, and meetIds must be non-null. Local meet caches are not
     * changed. A failed reply and a thrown error both report the same fixed message.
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
     * Declines one swimmer with a note and asks for the declaration email.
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

    /**
     * Declines several swimmers without the email. Each id is parsed with Integer.parseInt before
     * anything is sent, so a non-numeric id throws NumberFormatException to the caller.
     */
    public static void declineSwimmers(int meetId, List<String> memberIds, String note, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for(String memberId : memberIds) {
            SwimmerStatusInfo swimmerStatusInfo = new SwimmerStatusInfo();
            swimmerStatusInfo.setMemberId(Integer.parseInt(memberId));
            swimmerStatusInfo.setSignupStatus("declined");
            swimmerStatusInfo.setSignupNotes(note);
            swimmerStatusInfoList.add(swimmerStatusInfo);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Builds a "committed" status; days and sessions are set only when given.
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

    /**
     * Commits one swimmer for the chosen days and sessions, without the email.
     */
    public static void commitSwimmerIntoMeetWithDaySessions(int meetId, int memberId, List<Integer> selectedDays, List<Integer> selectedSessions, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        swimmerStatusInfoList.add(createDaySessionsSwimmerStatusInfo(memberId, selectedDays, selectedSessions, notes));

        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Commits several swimmers for the chosen days and sessions; the ids must parse as integers.
     */
    public static void commitSwimmerIntoMeetWithDaySessions(int meetId, List<String> memberIds, List<Integer> selectedDays, List<Integer> selectedSessions, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for(String memberId : memberIds) {
            SwimmerStatusInfo swimmerStatusInfo = createDaySessionsSwimmerStatusInfo(Integer.parseInt(memberId), selectedDays, selectedSessions, notes);
            swimmerStatusInfoList.add(swimmerStatusInfo);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Commits swimmers without day or session choices.
     */
    public static void commitSwimmers(int meetId, List<String> memberIds, String notes, final BaseDataManager.DataManagerListener<String> listener) {
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for(String memberId : memberIds) {
            SwimmerStatusInfo swimmerStatusInfo = createDaySessionsSwimmerStatusInfo(Integer.parseInt(memberId), null, null, notes);
            swimmerStatusInfoList.add(swimmerStatusInfo);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Commits one swimmer into the listed events and asks for the declaration email.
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

    /**
     * Sends one entry per status item with member id, status, notes, day-session pairs and event
     * numbers; a null item still gets an empty MeetParam. A null list sends no request and reports
     * failure, as does a failed reply. Errors always use the fixed message.
     */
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
                            int daySessionSize = item.getSessions() != null ? item.getSessions().size() : 0;
                            // The array is sized by the session count, and days are paired with
                            // sessions by index. Example: days [1, 1] and sessions [1, 2] give
                            // {day 1, session 1} and {day 1, session 2}. There must be no more
                            // days than sessions.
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
                            params[j].put("daySessions", daySessionParams);

                            // Event numbers are sent only when there are some; the list must be
                            // non-null.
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
     * When events are cached, the official results are fetched again to refresh each event's
     * results in place, and the cached list is reported whether or not that fetch works. Otherwise
     * the events are fetched and cached first, and the results fetch then fills them. onPrepare is
     * not forwarded from the results step.
     */
    public static void getSwimmerMeetResultEventsList(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetEvent>> listener) {
        if(listener != null) {
            listener.onPrepare();
        }

        List<MeetEvent> cache = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
        if(cache != null && cache.size() > 0) {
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
                    // The events are cached here, before updateUI starts the results fetch,
                    // because that fetch finds the events through this cache.
                    meetResultsSwimmerEventsList.put(String.format("%s_%s", meetId, swimmerOrgId), rs);
                }

                return rs;
            }

            @Override
            public void updateUI(List<MeetEvent> meetEvents) {
                if(meetEvents != null) {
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
     * Clears each cached event's results, then adds each result to the first event whose title
     * matches its event title ignoring case. Results with no matching event are still returned but
     * are attached to no event. A null reply is reported as "No result found!".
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
                            meetEvent.getMeetResults().clear();
                        }
                        for(MeetResult item : rs) {
                            for(int i = 0; i < meetEventList.size(); i++) {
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

	/**
	 * Deletes the listed races of one event on the server, using the relay or individual endpoint,
	 * then removes the same races from the session list. Every item's race numbers are sent, and
	 * items must be non-null. An analytics action is sent before the request.
	 */
	public static void deleteSwimmerTimeRaceResults(final int meetId, final String eventNumber, final boolean isRelayEvent, final List<TimeRaceResultInfo> timeRaceResultInfoList,
													final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
		Invoker.invoke(new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.loading);
			}

			@Override
			public BaseArrayResponse<TimeRaceResultInfo> operate(Void... voids) throws Exception {
				if (timeRaceResultInfoList != null) {
					CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "delete_results");
					MeetParam[] meetParams = new MeetParam[timeRaceResultInfoList.size()];
					int index = 0;
					for (TimeRaceResultInfo aRaceResult : timeRaceResultInfoList) {
						meetParams[index] = new MeetParam();
						if (aRaceResult.isSwimmerTimeRace())
							meetParams[index].put("memberId", aRaceResult.getMemberId());
						else
							meetParams[index].put("teamName", aRaceResult.getRelayTeamName());
						List<Integer> raceNumbers = new ArrayList<Integer>();
						for (RaceResult aRace : aRaceResult.getRaces()) {
							raceNumbers.add(aRace.getRaceNumber());
						}
						meetParams[index].put("raceNumbers", raceNumbers.toArray(new Integer[0]));
						index++;
					}
					IMeetService meetService = ServiceFactory.get(IMeetService.class);
					BaseArrayResponse<TimeRaceResultInfo> response = null;
					if (isRelayEvent)
						response = meetService.deleteRelayTeamTimeRaceResults(meetId, eventNumber,
								meetParams);
					else
						response = meetService.deleteSwimmerTimeRaceResults(meetId, eventNumber,
								meetParams);

					if (response != null && response.isSuccess()) {
						deleteHistoricalTimeRaceResults(timeRaceResultInfoList);
						return response;
					}
				}

				return null;
			}

			@Override
			public void updateUI(BaseArrayResponse<TimeRaceResultInfo> timeRaceResultInfoBaseArrayResponse) {
				if (timeRaceResultInfoBaseArrayResponse != null) {
					if (listener != null) {
						listener.onResponse(timeRaceResultInfoBaseArrayResponse);
					}
				} else if (listener != null) {
					listener.onError("Can not delete results");
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError("Can not delete results");
				}
				return true;
			}
		}, (IProgressWatcher) null);
	}

	/**
	 * Works like deleteSwimmerTimeRaceResults but across events, with each item carrying its own
	 * event number; null items leave an empty MeetParam.
	 */
	public static void deleteTimeRaceResults(final int meetId, final boolean isRelayEvent, final List<TimeRaceResultInfo> timeRaceResultInfoList,
											 final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
		Invoker.invoke(new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public String getDescription() {
				return UIHelper.getResourceString(R.string.loading);
			}

			@Override
			public BaseArrayResponse<TimeRaceResultInfo> operate(Void... voids) throws Exception {
				if (timeRaceResultInfoList != null) {
					MeetParam[] meetParams = new MeetParam[timeRaceResultInfoList.size()];
					int index = 0;
					for (TimeRaceResultInfo aRaceResult : timeRaceResultInfoList) {
						meetParams[index] = new MeetParam();
						if (aRaceResult != null) {
							if (aRaceResult.isSwimmerTimeRace())
								meetParams[index].put("memberId", aRaceResult.getMemberId());
							else
								meetParams[index].put("teamName", aRaceResult.getRelayTeamName());

							List<Integer> raceNumbers = new ArrayList<Integer>();
							for (RaceResult aRace : aRaceResult.getRaces()) {
								raceNumbers.add(aRace.getRaceNumber());
							}
							meetParams[index].put("raceNumbers", raceNumbers.toArray(new Integer[0]));
							meetParams[index].put("eventNumber", aRaceResult.getEventNumber());
						}
						index++;
					}

					IMeetService meetService = ServiceFactory.get(IMeetService.class);
					BaseArrayResponse<TimeRaceResultInfo> response = null;
					if (isRelayEvent)
						response = meetService.deleteRelayTimeRaceResults(meetId, meetParams);
					else
						response = meetService.deleteTimeRaceResults(meetId, meetParams);

					if (response != null && response.isSuccess()) {
						deleteHistoricalTimeRaceResults(timeRaceResultInfoList);
						return response;
					}
				}

				return null;
			}

			@Override
			public void updateUI(BaseArrayResponse<TimeRaceResultInfo> timeRaceResultInfoBaseArrayResponse) {
				if (timeRaceResultInfoBaseArrayResponse != null) {
					if (listener != null) {
						listener.onResponse(timeRaceResultInfoBaseArrayResponse);
					}
				} else if (listener != null) {
					listener.onError("Can not delete results");
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError("Can not delete results");
				}
				return true;
			}
		}, (IProgressWatcher) null);
	}

    /**
     * Collects one AgeGroup per distinct pair of low and high age, using "low_high" strings for
     * the uniqueness check, and sorts by low age. Example: events 9-10, 11-12 and 9-10 give two
     * groups. Pairs with the same low age keep first-seen order because the sort is stable. Ids
     * are random.
     */
    public static List<AgeGroup> getMeetResultsEventAgeGroups(List<MeetEvent> events) {
        List<String> uniqueList = new ArrayList<>();
        List<AgeGroup> ageGroups = new ArrayList<>();
        for(MeetEvent event: events) {
            String name = String.format("%d_%d", event.getAgeLow(), event.getAgeHigh());
            if (!uniqueList.contains(name)) {
                uniqueList.add(name);
                AgeGroup ageGroup = new AgeGroup(Utils.getRandomInt(), event.getAgeLow(), event.getAgeHigh());
                ageGroups.add(ageGroup);
            }
        }

        Comparator<AgeGroup> compareStringNames = new Comparator<AgeGroup>() {
            public int compare(AgeGroup s1, AgeGroup s2) {
                return s1.getAgeLow() - s2.getAgeLow();

            }
        };

        Collections.sort(ageGroups, compareStringNames);

        return ageGroups;
    }

	/**
	 * Builds the same groups for run-meet events, stores them as the current groups and under the
	 * meet id, and returns their names in the same order. uniqueList is cleared and reused for the
	 * names.
	 */
	public static List<String> getRunMeetEventAgeGroups(int meetId, List<MEMeetEvent> events) {
		List<String> uniqueList = new ArrayList<>();
		currentRunmeetAgeGroups = new ArrayList<>();
		for(MEMeetEvent event: events) {
			String name = String.format("%d_%d", event.getAgeLow(), event.getAgeHigh());
			if(!uniqueList.contains(name)) {
				uniqueList.add(name);
				AgeGroup ageGroup = new AgeGroup(Utils.getRandomInt(), event.getAgeLow(), event.getAgeHigh());
				currentRunmeetAgeGroups.add(ageGroup);
			}
		}

		Comparator<AgeGroup> compareStringNames = new Comparator<AgeGroup>() {
			public int compare(AgeGroup s1, AgeGroup s2) {
				return s1.getAgeLow()-s2.getAgeLow();

			}
		};

		Collections.sort(currentRunmeetAgeGroups, compareStringNames);
		runmeetAgeGroups.put(String.valueOf(meetId), currentRunmeetAgeGroups);
		uniqueList.clear();
		for(int i = 0; i < currentRunmeetAgeGroups.size(); i++) {
			uniqueList.add(currentRunmeetAgeGroups.get(i).getName());
		}
		return uniqueList;
	}

	/**
	 * Fills the shared distance, stroke and race-type lists with one entry per distinct value
	 * among the events. Race type "I" becomes "Individual" and "R" becomes "Relays", ignoring
	 * case; other codes add nothing. Distances sort by numeric value, and strokes and race types
	 * by name.
	 */
	public static void getRunMeetEventDistanceStrokeRaceType(List<MEMeetEvent> events) {
		currentRunmeetDistance.clear();
		currentRunmeetStroke.clear();
		currentRunmeetRaceType.clear();
		List<String> uniqueListStroke = new ArrayList<>();
        List<String> uniqueListRaceType = new ArrayList<>();
		List<Integer> uniqueListDistance = new ArrayList<>();
		for(MEMeetEvent event: events) {
			if(!uniqueListDistance.contains(event.getDistance())) {
				uniqueListDistance.add(event.getDistance());
				currentRunmeetDistance.add(new DistanceStrokeRaceType(Utils.getRandomInt(), String.valueOf(event.getDistance()), 0)); // 0 - distance, 1 - stroke, 2 - race type
			}
			if(!uniqueListStroke.contains(event.getStroke())) {
				uniqueListStroke.add(event.getStroke());
				currentRunmeetStroke.add(new DistanceStrokeRaceType(Utils.getRandomInt(), event.getStroke(), 1)); // 0 - distance, 1 - stroke, 2 - race type
			}
			if(!uniqueListRaceType.contains(event.getRaceType())) {
				uniqueListRaceType.add(event.getRaceType());
				if (event.getRaceType().equalsIgnoreCase("I"))
                    currentRunmeetRaceType.add(new DistanceStrokeRaceType(Utils.getRandomInt(), "Individual", 2));
                if (event.getRaceType().equalsIgnoreCase("R"))
                    currentRunmeetRaceType.add(new DistanceStrokeRaceType(Utils.getRandomInt(), "Relays", 2));
			}
		}

		Comparator<FilterOption> compareStringNames = new Comparator<FilterOption>() {
			public int compare(FilterOption s1, FilterOption s2) {
				return s1.getName().compareTo(s2.getName());
			}
		};

		Comparator<FilterOption> compareDistanceNames = new Comparator<FilterOption>() {
			public int compare(FilterOption s1, FilterOption s2) {
				// Distance names are parsed back to integers so "50" comes before "100"; a string
				// comparison would put "100" first.
				return Integer.valueOf(s1.getName()) - Integer.valueOf(s2.getName());
			}
		};

		Collections.sort(currentRunmeetDistance, compareDistanceNames);
		Collections.sort(currentRunmeetStroke, compareStringNames);
		Collections.sort(currentRunmeetRaceType, compareStringNames);
	}

	/**
	 * Returns the names of the meet's cached age groups in their sorted order; empty when none are
	 * cached.
	 */
	public static List<String> getRunMeetEventAgeGroupsByMeetId(int meetId) {
		List<String> eventGroups = new ArrayList<>();
		List<AgeGroup> runmeetAgeGroups = MeetDataManager.runmeetAgeGroups.get(String.valueOf(meetId));
		if(runmeetAgeGroups != null) {
			for (int i = 0; i < runmeetAgeGroups.size(); i++) {
				eventGroups.add(runmeetAgeGroups.get(i).getName());
			}
		}
		return eventGroups;
	}

	/**
	 * Returns the list from the last getRunMeetEventAgeGroups call. That method assigns a new
	 * list, so a reference kept from an earlier call is not updated.
	 */
	public static List<AgeGroup> getCurrentRunmeetAgeGroups() {
		return currentRunmeetAgeGroups;
	}

	/**
	 * Returns the shared list itself. It is refilled in place, so references kept by callers see
	 * the next rebuild.
	 */
	public static List<DistanceStrokeRaceType> getCurrentRunmeetRaceType() {
        return currentRunmeetRaceType;
    }

	public static List<DistanceStrokeRaceType> getCurrentRunmeetStroke() {
		return currentRunmeetStroke;
	}

	public static  List<DistanceStrokeRaceType> getCurrentRunmeetDistance() {
		return currentRunmeetDistance;
	}

	public static MeetMaxEntry getMeetMaxEntryByMeetId(int meetId) {
		return meetMaxEntryMap.get(String.valueOf(meetId));
	}

	public static void getMeetMaxEntryInfo(final int meetId, BaseDataManager.DataManagerListener<MeetMaxEntry> listener) {
		getMeetMaxEntryInfo(meetId, false, listener);
	}

	/**
	 * forceGetAfresh skips the cache. A null reply is neither cached nor reported.
	 */
	public static void getMeetMaxEntryInfo(final int meetId, final boolean forceGetAfresh, final BaseDataManager.DataManagerListener<MeetMaxEntry> listener) {
		if(listener != null) listener.onPrepare();
		if(!forceGetAfresh) {
			MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
			if (meetMaxEntry != null) {
				if (listener != null) listener.onResponse(meetMaxEntry);
				return;
			}
		}
		Invoker.invoke(new Task<Void, MeetMaxEntry>() {
			@Override
			public MeetMaxEntry operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				MeetMaxEntry response = meetService.getMeetMaxEntryInfo(meetId);
				if(response != null) {
					meetMaxEntryMap.put(String.valueOf(meetId), response);
				}
				return response;
			}

			@Override
			public void updateUI(MeetMaxEntry response) {
				if (response != null) {
					if (listener != null) listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) listener.onError(error.getMessage());
				return true;
			}
		}, (IProgressWatcher) null);
	}

	/**
	 * Example: with day 1 session 2 at maxCombo 3 and a meet maxCombo of 5, day 1 session 2 gives
	 * 3 and day 2 session 1 gives 5. The result is 0 when the meet's max-entry data is not loaded.
	 */
	public static int getTotalCombinedEventCountForSession(int meetId, int dayNo, int sessionNo) {
		int maxCount = 0;
		MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
		if(meetMaxEntry != null) {
			for(MeetMaxDaySession session : meetMaxEntry.getItems()) {
				if(session.getDayNo() == dayNo && session.getSessionNo() == sessionNo) {
					return session.getMaxCombo();
				}
			}

			// no matching day and session, return max combo for meet
			maxCount = meetMaxEntry.getMaxCombo();
		}

		return maxCount;
	}

	/**
	 * Sends each item's day, session and maximum individual, relay and combined counts; null items
	 * leave an empty MeetParam. Only successful replies are reported.
	 */
	public static void overrideAllottedMaxEntriesForAthlete(final int meetId, final List<EventAuditInfo> eventAuditInfoList,
			final BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener) {
		Invoker.invoke(new Task<Void, EventsAuditResponse>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public EventsAuditResponse operate(Void... voids) throws Exception {
				if (eventAuditInfoList != null) {
					MeetParam[] meetParams = new MeetParam[eventAuditInfoList.size()];
					int index = 0;
					for (EventAuditInfo anAuditInfo : eventAuditInfoList) {
						meetParams[index] = new MeetParam();
						if (anAuditInfo != null) {
							meetParams[index].put("dayNo", anAuditInfo.getDayNo());
							meetParams[index].put("maxInd", anAuditInfo.getMaxInd());
							meetParams[index].put("maxRelay", anAuditInfo.getMaxRelay());
							meetParams[index].put("sessionNo", anAuditInfo.getSessionNo());
							meetParams[index].put("maxCombo", anAuditInfo.getMaxCombo());
						}
						index++;
					}

					IMeetService meetService = ServiceFactory.get(IMeetService.class);
					EventsAuditResponse response = meetService.overrideAllottedMaxEntriesForAthlete(meetId,
							meetParams);

					if (response != null && response.isSuccess()) {
						return response;
					}
				}

				return null;
			}

			@Override
			public void updateUI(EventsAuditResponse eventsAuditResponse) {
				if (eventsAuditResponse != null) {
					// The raw cast lets this reply be passed to the listener's onResponse.
					if (listener != null) {
						((BaseDataManager.DataManagerListener) listener).onResponse(eventsAuditResponse);
					}
				} else if (listener != null) {
					listener.onError("Can not override allotted entries!");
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
	 * Returns the other two course codes, in a fixed order, for the base code matched ignoring
	 * case. SCM and any unknown code take the last branch. Example: LCM gives SCM, then SCY.
	 */
	private static List<String> getNextPools(String basePool) {

		if ("LCM".equalsIgnoreCase(basePool)) {
			return Arrays.asList("SCM", "SCY");
		} else if ("SCY".equalsIgnoreCase(basePool)) {
			return Arrays.asList("LCM", "SCM");
		} else {
			return Arrays.asList("SCY", "LCM");
		}
	}

	/**
	 * Returns "COURSE-time". When the time is non-zero and the result's course is not the first of
	 * the base course's next pools, the time is converted to each next pool in turn, and the first
	 * positive value is returned with that pool. Example: base LCM gives SCM, SCY, so an SCM
	 * result returns unchanged while an LCM result tries SCM, then SCY. With no conversion data
	 * the result is an empty string.
	 */
	public static String getNextMeetResultConvertedTime(int age, final String courseType, int swimTimeInCenti, final String myCurrentCourseType, final int strokeId) {
		// Get the sequence of the next course based on the user's pool
		Course baseCourse = MeetUtils.Companion.courseByCode(myCurrentCourseType);
		Course currentCourse = MeetUtils.Companion.courseByCode(courseType);
		List<String> nextCourses = getNextPools(baseCourse.getCode());
		if (!nextCourses.get(0).equalsIgnoreCase(currentCourse.getCode()) && swimTimeInCenti != 0) {
			Stroke stroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeById(strokeId);
			List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData().getConversions(age, stroke.getName(), currentCourse.getCode());
			if(conversions.size() == 0) {
				return String.format("");
			}
			for (int i = 0; i < nextCourses.size(); i++) {
				// UK region converts by ASA tables
                int nextCourseSeconds;
				// UK-region servers convert with the ASA tables; other regions use the loaded
				// conversion data.
				if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
                    nextCourseSeconds = Utils.convertByASATables(swimTimeInCenti, age, stroke.getName(), currentCourse.getCode(), nextCourses.get(i));
                } else {
                    nextCourseSeconds =
                            Utils.convertTime(new Utils.ConversionSourceData(swimTimeInCenti, age, stroke.getName(), currentCourse.getCode(), nextCourses.get(i), conversions));
                }
				if (nextCourseSeconds > 0) {
					return String.format("%s-%d", nextCourses.get(i), nextCourseSeconds);
				}
			}
			// Reached when no next pool gives a positive time, so the original course and time are
			// returned.
			return String.format("%s-%d", courseType, swimTimeInCenti);
		}
		return String.format("%s-%d", courseType, swimTimeInCenti);
	}

    /**
     * Returns the time unchanged when it is 0 or the courses match ignoring case. Otherwise it
     * converts through the ASA tables on UK-region servers and through the loaded conversion data
     * elsewhere. Example: 6000 in SCY asked for SCY stays 6000.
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
                // Returns 0 when there is no conversion data for the distance, stroke and original
                // course; sortSwimmersByFastestEntry then treats the swimmer as having no time.
                if (conversions.size() == 0) return 0;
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
     * Sends the event numbers to link, and a non-empty reply counts as success. Each cached event
     * in the list is then linked to all of the numbers in place. A null list or an empty reply
     * reports "Unable to link events".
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
                                if (eventNumbers.contains(meetEvent.getEventNumber())) {
                                    meetEvent.linkEvents(eventNumbers);
                                }
                            }
                        }
                        return meetEventList;
                    }
                }
                return null;
            }

            @Override
            public void updateUI(List<MEMeetEvent> meetEvents) {
                if (meetEvents != null) {
                    if (listener != null) listener.onResponse(meetEvents);
                } else {
                    // Routes the failure through this task's own handler, so the listener gets a
                    // single error path.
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
     * A non-empty reply counts as success. The cache is updated in updateUI, and only when a
     * listener is given: listed events lose all their links, and every cached event drops links to
     * the listed numbers. A null list sends nothing and reports failure.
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
                    if (!TextUtils.isEmpty(response)) {
                        List<MEMeetEvent> meetEventList = getEventMeetEventsList(meetId);
                        if (meetEventList != null) {
                            for (MEMeetEvent meetEvent : meetEventList) {
                                if (eventNumbers.contains(meetEvent.getEventNumber())) {
                                    meetEvent.getLinkedEvents().clear();
                                }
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
     * Answers from the requested swimmers stored on the cached event when there are some and a
     * listener is given. A fetch stores the list on the first cached event with that number,
     * ignoring case, and eventNumber must be non-null. A null reply reaches onResponse as null.
     */
    public static void getRequestedEventSwimmers(int meetId, String eventNumber, boolean getCacheIfExisted,
                                                 BaseDataManager.DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher) {
        if (getCacheIfExisted) {
            List<MEMeetEvent> meetEventList = getEventMeetEventsList(meetId);
            if (meetEventList != null) {
                for (MEMeetEvent meetEvent: meetEventList) {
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

    /**
     * Builds the key with the same format as getRelayEventSwimmers, so the entry is found.
     */
    public static void deleteCachedRelayEventSwimmers(int meetId, String eventNumber) {
        String eventSwimmersKey = String.format("%d_%s", meetId, eventNumber);
        cachedEventRelaySwimmers.remove(eventSwimmersKey);
    }

    /**
     * The listener can be answered twice: once from the cache and once with the fresh list. The
     * fresh list is cached in updateUI even when it is null.
     */
    public static void getRelayEventSwimmers(int meetId, String eventNumber, boolean getCacheIfExisted,
                                             BaseDataManager.DataManagerListener<List<RelaySwimmer>> listener,
                                             IProgressWatcher watcher) {
        String eventSwimmersKey = String.format("%d_%s", meetId, eventNumber);
        List<RelaySwimmer> relaySwimmers = cachedEventRelaySwimmers.get(eventSwimmersKey);

        // Cached swimmers are delivered first; the list is then refreshed from the server either way
        if (getCacheIfExisted) {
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
                cachedEventRelaySwimmers.put(eventSwimmersKey, swimmers);
                if (listener != null) {
                    listener.onResponse(swimmers);
                }
            }
        }, watcher);
    }

    /**
     * Sends the builder's settings, with explicit and implicit excluded member ids merged into one
     * list; duplicates are kept.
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

                List<String> excludedMemberIds = new ArrayList<>();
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

    /**
     * Passes the delete requests through without updating relayTeamList, so getAllRelayTeams with
     * the cache still returns the old teams until it is called with useCache false.
     */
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

    /**
     * Sends one create-or-update request. The reply is not checked for success and relayTeamList
     * is not updated.
     */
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

    /**
     * Sends several create-or-update requests at once. As with the single request, relayTeamList
     * is not updated.
     */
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
     * Approves the listed swimmers in their pending requested events. A null id list sends nothing
     * and passes null to onResponse.
     */
    public static void approveSwimmersInPendingRequestedEvents(int meetId, List<String> swimmerIds,
                                                               final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerAuditInfo>>() {
            @Override
            public BaseArrayResponse<SwimmerAuditInfo> operate(Void... voids) throws Exception {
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
     * A reply counts as found only when it carries a non-empty time, which is then stored on the
     * passed result. Otherwise the error text depends on the server region.
     */
    public static void getSwimmerMeetResultPreviousBestTime(int meetId, MeetResult result, final BaseDataManager.DataManagerListener<BestTime> listener) {
        if (listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, BestTime>() {

            @Override
            public BestTime operate(Void... voids) throws Exception {
                MeetSwimmerResultResponse response = ServiceFactory.get(IMeetService.class).getSwimmerMeetResultPreviousBestTime(meetId, result);
                if (response != null && response.getPreviousBestTime() != null && !TextUtils.isEmpty(response.getPreviousBestTime().getTime())) {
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
     * True only for meets that are not yes/no responses, have sign-up enabled, are not
     * e-registration events and have meet entries.
     */
    public static boolean isAllowingRunmeet(MEMeet meet) {
        return !meet.isYesNoResponse() && !meet.isSignUpDisabled() && !meet.isERegEvent()  && meet.isHasMeetEntries();
    }

    /**
     * Joins the username, the first team's alias and the meet id; a missing user or team gives an
     * empty part. Example: user "user1", alias "ABC" and meet 42 give "user1_ABC_42".
     */
    private static String getCachedTimeRaceResultsKey(int meetId) {
        User user = CacheDataManager.getCurrentUser();
        TeamsLoginResult teamLogin = CacheDataManager.getCurrentTeam();
        Team aTeam = null;
        if (teamLogin != null) {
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
     * Fetches history without session data, cache or listener, so the only effect is refreshing
     * cachedTimeRaceResults.
     */
    public static void getRacesHistory(int meetId, boolean isAdminOnly) {
        getRacesHistory(meetId, false, isAdminOnly, false, null);
    }

    public static void getRacesHistory(int meetId, boolean isCurrentSession, boolean isAdminOnly, boolean isUseCache, int teamId, final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> dataManagerListener) {
        getRacesHistory(meetId, isCurrentSession, isAdminOnly, isUseCache, dataManagerListener);
    }

    /**
     * Takes one of three paths. The session-only path returns session results at once, without
     * onPrepare. The cache path returns cached server history with session results placed first.
     * Otherwise it fetches, caches the history under the user, team and meet key, and combines it
     * the same way.
     */
    private static void getRacesHistory(int meetId, boolean isCurrentSession, boolean isAdminOnly, boolean isUseCache, final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> dataManagerListener) {
        final RaceResultHistoryCollection sessionTimeCollections = new RaceResultHistoryCollection(sessionTimeRaceResultInfoList, meetId);
        if (isCurrentSession) {
            if (dataManagerListener != null) {
                dataManagerListener.onResponse(sessionTimeCollections);
            }
            return;
        }
        final String cachedTimeResultsKey = getCachedTimeRaceResultsKey(meetId);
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
                RaceResultHistoryCollection racesHistory = ServiceFactory.get(IMeetService.class).getRacesHistory(meetId, param);
                RaceResultHistoryCollection combinedTimesByEventsCollection = new RaceResultHistoryCollection();
                if(sessionTimeCollections.getSwimmerRaceResults().size() > 0) {
                    combinedTimesByEventsCollection.appendCurrentSessionRaceResults(sessionTimeCollections.getSwimmerRaceResults());
                }
                if(racesHistory != null) {
                    final String cachedTimeResultsKey = getCachedTimeRaceResultsKey(meetId);
                    cachedTimeRaceResults.put(cachedTimeResultsKey, racesHistory.getSwimmerRaceResults());
                    combinedTimesByEventsCollection.appendRaceResults(racesHistory.getSwimmerRaceResults());
                }

                return combinedTimesByEventsCollection;
            }

            @Override
            public void updateUI(RaceResultHistoryCollection raceResultHistoryCollection) {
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



    /**
     * Appends without checking for duplicates, then persists the whole list.
     */
    public static void appendTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResults) {
        sessionTimeRaceResultInfoList.addAll(sessionTimeRaceResults);
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    public static void removeTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResults) {
        // For each item, removes the first matching session entry and persists the list. It then
        // removes the first cached history race with the same member or team, event number and
        // race number. Each item must hold at least one race.
        for (TimeRaceResultInfo timeRaceResultInfo : sessionTimeRaceResults) {
            int foundIdx = -1;
            for (int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                TimeRaceResultInfo sessionTimeRaceResultInfo = sessionTimeRaceResultInfoList.get(i);
                // Entries match on same member or same relay team name, same meet, event number
                // ignoring case, exactly one race on both sides and equal race numbers. Individual
                // results carry no team name, so the names are compared from the removed side.
                if ((sessionTimeRaceResultInfo.getMemberId() == timeRaceResultInfo.getMemberId() || (timeRaceResultInfo.getRelayTeamName() != null && timeRaceResultInfo.getRelayTeamName().equals(sessionTimeRaceResultInfo.getRelayTeamName())))
                        && sessionTimeRaceResultInfo.getMeetId() == timeRaceResultInfo.getMeetId()
                        && sessionTimeRaceResultInfo.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())
                        && sessionTimeRaceResultInfo.getRaces().size() == 1 && timeRaceResultInfo.getRaces().size() == 1
                        && sessionTimeRaceResultInfo.getRaces().get(0).getRaceNumber() == timeRaceResultInfo.getRaces().get(0).getRaceNumber())
                {
                    foundIdx = i;
                    break;
                }
            }
            if (foundIdx >= 0) {
                sessionTimeRaceResultInfoList.remove(foundIdx);
            }
            // The list is persisted after every item, even when nothing matched.
            TimeRaceResultCollection collection = new TimeRaceResultCollection();
            collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
            ApplicationDataManager.persistTimeRaceResultCollection(collection);
            final String cachedTimeResultsKey = getCachedTimeRaceResultsKey(timeRaceResultInfo.getMeetId());
            if (cachedTimeRaceResults.containsKey(cachedTimeResultsKey)) {
                foundIdx = -1;
                for (int idx = 0; idx < cachedTimeRaceResults.get(cachedTimeResultsKey).size(); idx++) {
                    RaceResultHistory raceResultHistory = cachedTimeRaceResults.get(cachedTimeResultsKey).get(idx);
                    if ((raceResultHistory.getMemberId() == timeRaceResultInfo.getMemberId() || (timeRaceResultInfo.getRelayTeamName() != null && timeRaceResultInfo.getRelayTeamName().equals(raceResultHistory.getTeamName())))
                            && raceResultHistory.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())
                            && raceResultHistory.getRaceNumber() == timeRaceResultInfo.getRaces().get(0).getRaceNumber()) {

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

    /**
     * Saves one relay team's heat and lane, forced. Failures and errors use the same messages and
     * reason parsing as saveEventAssignments.
     */
    public static void saveRelayEventAssignment(int meetId, String suffixEventNumber, String teamName, final int startHeat, final int startLane, final BaseDataManager.DataManagerListener<List<EventAuditInfo>> dataManagerListener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {
            @Override
            public BaseArrayResponse<EventAuditInfo> operate(Void... voids) throws Exception {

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
     * Stores the given list itself, so later appends and removals change the caller's list.
     */
    public static void setSessionTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResultInfoList) {
        MeetDataManager.sessionTimeRaceResultInfoList = sessionTimeRaceResultInfoList;
    }

    /**
     * The key is the login token, an underscore and the meet id.
     */
    private static String getEntryMeetKey(final int meetId) {
        return CacheDataManager.getToken() + "_" + String.valueOf(meetId);
    }
    public static MEMeet getEntryMeetById(final int meetId) {
        return entryMeetList.get(getEntryMeetKey(meetId));
    }
    /**
     * Overwrites any entry with the same id under the current token.
     */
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
    /**
     * Returns {maxInd, maxRelay, maxCombo}: the meet's values, replaced by those of the first
     * day-session entry that matches both numbers. An empty array means the data is not loaded, so
     * callers must check the length. Example: meet values 2, 1, 3 and day 1 session 2 at 1, 1, 2
     * give [1, 1, 2] for that session and [2, 1, 3] elsewhere.
     */
    public static int[] getMaxAllottedValuesForSwimmer(int meetId, int day, int session) {
        int [] maxAllotted = new int[0];
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
        if(meetMaxEntry != null) {
            maxAllotted = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
            for (MeetMaxDaySession item : meetMaxEntry.getItems()) {
                if (item.getSessionNo() == session && item.getDayNo() == day) {
                    maxAllotted = new int[]{item.getMaxInd(), item.getMaxRelay(), item.getMaxCombo()};
                    break;
                }
            }
        }

        return maxAllotted;
    }

    /**
     * Returns only the meet-level limits, in the same order; empty when not loaded.
     */
    public static int[] getMaxAllottedValuesForSwimmer(MEMeet meet) {
        int [] maxAllotted = new int[0];
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meet.getId());
        if(meetMaxEntry != null) {
            maxAllotted = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
        }

        return maxAllotted;
    }

    /**
     * Answers from the category cache when it has entries. Otherwise it fetches, gives categories
     * with id 0 their position plus one, and caches them. If no category filter is stored yet, it
     * saves one that selects "0" and every id, then reloads the user's selected categories. No
     * onPrepare or error handler is provided.
     */
    public static void loadAllMeetCategories(final int teamId, final BaseDataManager.DataManagerListener<List<MEMeetCategory>> dataManagerListener, final IProgressWatcher progressWatcher) {
        List<MEMeetCategory> meetCategories = getMeetEntryCategoryList();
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
                        // Example: the third category, if its id is 0, gets id 3.
                        if(meetEntryCategories.get(i).getId() == 0)
                            meetEntryCategories.get(i).setId(i + 1);
                    }
                    setMeetEntryCategoryList(meetEntryCategories);
                    String filterCategories = ApplicationDataManager.getMeetsCategoryFiltersOnRef();
                    if(TextUtils.isEmpty(filterCategories)) {
                        List<String> categoryIds = new ArrayList<>();
                        categoryIds.add("0");
                        // Example: categories with ids 1, 2 and 3 store "0,1,2,3".
                        for(MEMeetCategory item : meetEntryCategories) {
                            categoryIds.add(String.valueOf(item.getId()));
                        }
                        ApplicationDataManager.setMeetsCategoryFiltersOnRef(StringUtils.join(categoryIds, ","));
                        CacheDataManager.loadUserSelectedMeetCategory();
                    }
                }

                return meetEntryCategories;
            }

            @Override
            public void updateUI(List<MEMeetCategory> meetEntryCategories) {
                if(dataManagerListener != null) dataManagerListener.onResponse(meetEntryCategories);
            }
        }, progressWatcher);
    }

    /**
     * Sends the meet ids with the hidden flag and hands the raw reply string to the listener.
     */
    public static void setMeetVisibleStatus(final List<Integer> meetIds, final boolean isHidden, final BaseDataManager.DataManagerListener<String> dataManagerListener, final IProgressWatcher progressWatcher) {
        if(dataManagerListener != null) dataManagerListener.onPrepare();
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                long s = System.currentTimeMillis();
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                MeetParam req = new MeetParam();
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

    /**
     * Builds the session events like applyAllEventsOfSwimmerChanges, but forces hand-entered to
     * false, meet-event-out to true and the approval status to empty. The params are built before
     * the task starts, and a null list sends an empty array.
     */
    public static void applyEventsBySessionsOfSwimmer(final int meetId, final int memberId, final List<SwimmerAuditInfo> sessions, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> dataManagerListener) {
        if(dataManagerListener != null) dataManagerListener.onPrepare();
        MeetParam []params;
        if(sessions != null) {
            params = new MeetParam[sessions.size()];
            int i = 0;
            for (SwimmerAuditInfo sess : sessions) {
                SwimmerEvent mainEvent = sess.getEvent();
                if (mainEvent != null) {
                    params[i] = new MeetParam();
                    params[i].put("eventNumber", mainEvent.getEventNumber());
                    params[i].put("entryTimeValue", mainEvent.getEntryTimeValue());
                    params[i].put("entryTimeCourseId", mainEvent.getEntryTimeCourse().getId());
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
                // && binds tighter than ||, so a reply is accepted when nothing was sent and
                // nothing came back, or when it reports success.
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
     * Unlike isAllowingRunmeet, this does not reject yes/no response meets.
     */
    public static boolean isRunmeetEnabled(final MEMeet meet){
        if(meet.isSignUpDisabled() || meet.isERegEvent() || !meet.isHasMeetEntries()){
            return false;
        }

        return true;
    }

    /**
     * Applies the same three checks as isRunmeetEnabled.
     */
    public static boolean isRunmeetEnabledWithEntries(final MEMeet meet){
        if(meet.isSignUpDisabled() || meet.isERegEvent() || !meet.isHasMeetEntries()){
            return false;
        }

        return true;
    }

    /**
     * Unlike the two methods above, this does not require meet entries.
     */
    public static boolean isMemberRunmeetEnabled(final MEMeet meet){
        if(meet.isSignUpDisabled() || meet.isERegEvent()){
            return false;
        }

        return true;
    }

    /**
     * Sorts the caller's list in place by name ignoring case and returns the letter after the
     * first letter of the last name, or "A" for an empty list. Example: A, B gives C.
     */
    public static String getNextRelayTeamName(List<RelayTeam> relayTeams) {
        String nextRelayTeamName = "A";
        if(relayTeams.size() > 0) {
            Collections.sort(relayTeams, new Comparator<RelayTeam>() {
                @Override
                public int compare(RelayTeam relayTeam, RelayTeam relayTeam2) {
                    return relayTeam.getTeamName().compareToIgnoreCase(relayTeam2.getTeamName());
                }
            });
            String lastTeamName = relayTeams.get(relayTeams.size() - 1).getTeamName().toUpperCase();
            if("Z".equals(lastTeamName))
            {
                // "Z" is taken: walk back through the sorted names to the first free letter below it
                nextRelayTeamName = String.valueOf((char)(lastTeamName.charAt(0) - 1));
                // Example: X, Y, Z steps through Y and X and returns W; A, Z returns Y because A
                // ends the walk.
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

    /**
     * Maps legs 1, 2 and 3 to 2, 4 and 8; any other leg, including 4, gives 1.
     */
    public static int getMedleyStrokeByLeg(int leg) {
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

    /**
     * Sends every swimmer's entry time adjustment of the meet in one request and waits for the
     * reply, so it must run off the main thread.
     */
    public static BulkAdjustTimeResponse saveBulkTimeAdjusters(int meetId, MeetParam[] params) {
        return ServiceFactory.get(IMeetService.class).saveBulkEntryTimeAdjust(meetId, params);
    }
}
