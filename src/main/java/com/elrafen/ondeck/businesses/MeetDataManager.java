package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DistanceStrokeRaceType;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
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

public class MeetDataManager {

	private static List<AgeGroup> currentRunmeetAgeGroups;
	private static List<Swimmer> currentMeetSwimmers, approvedEventSwimmers, displayingSwimmerList;
	private static final boolean isAlwaysEnableRunmeet = true;
	private static Map<String, List<Meet>> meetList = new HashMap<String, List<Meet>>();
	private static Map<String, List<MeetEvent>> meetEventList = new HashMap<String, List<MeetEvent>>();
	private static Map<String, List<MEMeetCategory>> meetEntryCategoryList = new HashMap<String, List<MEMeetCategory>>();
	private static List<MEMeetEvent> displayingMeetEventList;
	private static Map<String, MEMeet> entryMeetList = new HashMap<String, MEMeet>();
	private static Map<String, List<MeetEvent>> meetResultsSwimmerEventsList = new HashMap<String, List<MeetEvent>>();
	private static Map<String, List<MEMeetEvent>> eventMeetList = new HashMap<String, List<MEMeetEvent>>();
	private static Map<String, List<RelayTeam>> relayTeamList = new HashMap<String, List<RelayTeam>>();
	private static Map<String, SwimmerMeetEventsInfo> swimmerEventsInfo = new HashMap<String, SwimmerMeetEventsInfo>();
	private static Map<String, List<EventType>> eventTypes = new HashMap<String, List<EventType>>();
	private static Map<String, List<AgeGroup>> runmeetAgeGroups = new HashMap<String, List<AgeGroup>>();

	private static Map<String, MeetMaxEntry> meetMaxEntryMap = new HashMap<String, MeetMaxEntry>();
	private static Map<String, SwimmerMeetEventsInfo> cachedDeclaredSwimmerEligibleEvents = new HashMap<String, SwimmerMeetEventsInfo>();
	private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<TimeRaceResultInfo>();
	private static Map<String, List<RaceResultHistory>> cachedTimeRaceResults = new HashMap<String, List<RaceResultHistory>>();

	private static List<DistanceStrokeRaceType> currentRunmeetDistance =  new ArrayList<DistanceStrokeRaceType>();
	private static List<DistanceStrokeRaceType> currentRunmeetStroke =  new ArrayList<DistanceStrokeRaceType>();
	private static List<DistanceStrokeRaceType> currentRunmeetRaceType =  new ArrayList<DistanceStrokeRaceType>();

	private static Map<String, List<RelaySwimmer>> cachedEventRelaySwimmers = new HashMap<>();
	/**
	 * Returns null both when no meet list is cached and when no meet has this id.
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

	public static List<Meet> getMeetList() {
		if(CacheDataManager.getCurrentUser() == null) {
			return new ArrayList< Meet>();
		}

		// Meet lists are cached per current user, keyed by the user id as a string. With no user
		// this returns a new empty list, but with a user and nothing cached it returns null.
		String org = String.valueOf(CacheDataManager.getCurrentUser().getId());
		return meetList.get(org);
	}

	public static void setMeetList(List<Meet> meetList) {
		if(CacheDataManager.getCurrentUser() == null) return;

		String org = String.valueOf(CacheDataManager.getCurrentUser().getId());
		MeetDataManager.meetList.put(org, meetList);
	}

	/**
	 * Clears the cached meet lists of every user, not only the current one.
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
	 * Returns a new list holding only individual events, or an empty list when no event list is
	 * shown.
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

	public static List<Swimmer> getCurrentMeetSwimmers() {
		return currentMeetSwimmers;
	}

	public static void setCurrentMeetSwimmers(List<Swimmer> currentMeetSwimmers) {
		MeetDataManager.currentMeetSwimmers = currentMeetSwimmers;
	}

	/**
	 * Matches on member id, and returns null when no current meet swimmers are set.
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
	 * Creates an empty list on first use, so callers never get null here.
	 */
	public static List<Swimmer> getApprovedEventSwimmers() {
		if(approvedEventSwimmers == null) approvedEventSwimmers = new ArrayList<Swimmer>();
		return approvedEventSwimmers;
	}

	public static void setApprovedEventSwimmers(List<Swimmer> approvedEventSwimmers) {
		MeetDataManager.approvedEventSwimmers = approvedEventSwimmers;
	}

	/**
	 * Filters the given list rather than the cache, and returns an empty list for null input.
	 */
	public  static  List<Meet> doFilter(List<Meet> meets, Course courseFilter,MeetType meetTypeFilter, LSC lscFilter, String sortBy, String searchText){
		List<Meet> result = new ArrayList<>();
		if(meets == null) return result;

		for(int i=0; i<meets.size(); i++) {
			Meet meet = meets.get(i);
			// Course codes and LSC names are compared ignoring case.
			if(courseFilter != null && !courseFilter.getCode().equalsIgnoreCase(meet.getCourseCode())) {
				continue;
			}

			if(lscFilter != null && !lscFilter.getName().equalsIgnoreCase(meet.getLsc())) {
				continue;
			}

			// Any non-null meetTypeFilter, whatever its name, keeps only touchpad meets.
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
	 * Works on the current user's cached meets and returns an empty list when there are none.
	 */
	private static List<Meet> doFilter(Course courseFilter, int yearFilter, int monthFilter, MeetType touchMeetTypeFilter,
									   LSC lscFilter, String sortBy, String searchText) {
		List<Meet> result = new ArrayList<Meet>();
		List<Meet> meets = getMeetList();
		// Calendar.MONTH counts from 0, so a 1-based month is shifted down here, e.g. March passed
		// as 3 becomes 2. A monthFilter of 0 becomes -1, which turns the month check off.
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
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(endDate);
					// When both filters are set, the end date must match both. A yearFilter of 0
					// or less matches any year.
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



	/**
	 * Returns null when the events of this meet have not been fetched yet.
	 */
	public static List<MeetEvent> getMeetEventsByMeetId(int meetId) {
		return meetEventList.get(String.valueOf(meetId));
	}

	public static List<MeetEvent> getSwimmerMeetResultEventsList(int meetId, String memberId){
		// The key joins meet and member ids with an underscore, e.g. meet 12 and member "34" give
		// "12_34".
		String key = String.format("%s_%s", meetId, memberId);
		List<MeetEvent> eventList = meetResultsSwimmerEventsList.get(key);
		return eventList;
	}

	public static List<MeetResult> getMeetResultsForSwimmerInEvent(MeetEvent meetEvent, String swimmerId) {
		List<MeetResult>meetResultList_Return = new ArrayList<MeetResult>();
		// Results with id 0 get sequential ids starting at a random int, e.g. a start of 500 gives
		// 500, 501. The MeetResult objects in the event are changed in place, so later calls keep
		// these ids.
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
	 * onPrepare is always called first. A cached list is delivered at once, with no task and no
	 * progress watcher.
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
					// A null response is not cached, so the next call fetches again; updateUI then
					// skips onResponse.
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
	 * Sort keys are stroke code, then distance, then date, all in the same direction.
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

	public static void sortBestTimeByTime(List<SwimmerTopTime> data, final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerTopTime>() {

			@Override
			public int compare(SwimmerTopTime data1, SwimmerTopTime data2) {
				// Percent times are ints compared by subtraction; lower values come first when
				// ascending.
				int result = sortDesc ? (data2.getTimeInPercentages() - data1.getTimeInPercentages()) : (data1.getTimeInPercentages() - data2.getTimeInPercentages());
				return result;
			}
		});
	}

	public static void sortBestTimeByName(List<SwimmerTopTime> data,
			final boolean sortDesc) {
		Collections.sort(data, new Comparator<SwimmerTopTime>() {
			@Override
			public int compare(SwimmerTopTime data1, SwimmerTopTime data2) {
				// Meet names are compared with case taken into account.
				return sortDesc ? data2.getMeetName().compareTo(data1.getMeetName()) : data1.getMeetName().compareTo(data2.getMeetName());
			}
		});
	}

	/**
	 * Team names are compared with case taken into account, unlike swimmer names.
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
	 * Lanes are found by exact team-name match, scanning the assignments on every comparison. A
	 * team with no assignment compares equal to any other.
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
	 * Names are lowered before comparing so that case does not affect the order.
	 */
	public static void sortSwimmersByName(List<? extends Swimmer> data, final boolean useListDisplayName, final boolean sortDesc) {
		Collections.sort(data, (s1, s2) -> {
			String name1 = useListDisplayName ? s1.getFullNameInList().toLowerCase() : s1.getFullName().toLowerCase();
			String name2 = useListDisplayName ? s2.getFullNameInList().toLowerCase() : s2.getFullName().toLowerCase();
			return sortDesc ? name2.compareTo(name1) : name1.compareTo(name2);
		});
	}

	/**
	 * Assignments are matched on the swimmer's getId(), not its member id. If either swimmer has
	 * no assignment, the pair compares as equal and keeps its relative order.
	 */
	public static void sortSwimmersByLane(List<Swimmer> data, final List<RMEventAssignment> rmEventAssignments, final boolean sort_desc) {
		Collections.sort(data, new Comparator<Swimmer>() {
			@Override
			public int compare(Swimmer s1, Swimmer s2) {
				RMEventAssignment laneSwimmer1 = null, laneSwimmer2 = null;
				for (RMEventAssignment rmEventAssignment : rmEventAssignments) {
					if(rmEventAssignment.getMemberId() == s1.getId()) laneSwimmer1 = rmEventAssignment;
					if(rmEventAssignment.getMemberId() == s2.getId()) laneSwimmer2 = rmEventAssignment;
					if(laneSwimmer1 != null && laneSwimmer2 != null) break;
				}
				if(laneSwimmer1 == null || laneSwimmer2 == null) return 0;
				int result = sort_desc ? laneSwimmer2.getLane() - laneSwimmer1.getLane() : laneSwimmer1.getLane() - laneSwimmer2.getLane();
				return result;
			}
		});
	}

	/**
	 * Mixed pairs are ordered by swim-up flag: ascending puts non-swim-up swimmers first, and
	 * sortDesc reverses only that group order. Inside each group, names are always compared
	 * ascending and ignoring case.
	 */
	public  static void sortSwimmersBySwimUp(List<Swimmer> data, final boolean useListDisplayName, final boolean sortDesc) {
		Collections.sort(data, new Comparator<Swimmer>() {
			@Override
			public int compare(Swimmer s1, Swimmer s2) {
				if((s1.isSwimUp() && !s2.isSwimUp()) ||
						(!s1.isSwimUp() && s2.isSwimUp())){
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
	 * Ascending puts swimmers without pending requests first (tied at 0), then pending ones by
	 * count from low to high. Descending puts pending swimmers first by count from high to low,
	 * then the rest.
	 */
	public static void sortSwimmersByNotApprovedEventsCount(List<Swimmer> data, final boolean sortDesc) {
		Collections.sort(data, new Comparator<Swimmer>() {
			@Override
			public int compare(Swimmer s1, Swimmer s2) {
				int result = sortDesc ? 1 : -1;

				if (s2.isHasRequestedEventsAndNotYetApprovedInEvent()) {
					if (s1.isHasRequestedEventsAndNotYetApprovedInEvent()) {
						result = result * (s2.getNotApprovedEventsCount() - s1.getNotApprovedEventsCount());
					}
				} else {
					if (s1.isHasRequestedEventsAndNotYetApprovedInEvent()) result = -1 * result;
					else result = 0;
				}

				return result;
			}
		});
	}

}
