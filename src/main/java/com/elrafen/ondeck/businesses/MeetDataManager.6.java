package com.elrafen.ondeck.businesses;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.EventsAuditResponse;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DistanceStrokeRaceType;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds run-meet filter options and max-entry data in static fields shared by all callers.
 * Per-meet caches are keyed by String.valueOf(meetId), so the same meet always maps to the same
 * entry.
 */
public class MeetDataManager {

	private static Map<String, List<AgeGroup>> runmeetAgeGroups = new HashMap<>();
	private static Map<String, MeetMaxEntry> meetMaxEntryMap = new HashMap<>();

	private static List<AgeGroup> currentRunmeetAgeGroups;

	private static List<DistanceStrokeRaceType> currentRunmeetDistance = new ArrayList<>();
	private static List<DistanceStrokeRaceType> currentRunmeetStroke = new ArrayList<>();
    private static List<DistanceStrokeRaceType> currentRunmeetRaceType = new ArrayList<>();

	/**
	 * The MeetParam array is filled in the same order as timeRaceResultInfoList, one entry per
	 * result. Swimmer results are identified by memberId and relay results by teamName. A null
	 * list leads to a null result, which updateUI reports through onError.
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
					// The analytics action is sent before the delete request, so it is recorded
					// even when the request fails.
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

					// Local historical results are removed only after the server reports success.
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
	 * Unlike the per-event variant, each entry carries its own eventNumber, so one request can
	 * span several events.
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
						// A null entry still takes its slot as an empty MeetParam, so the array
						// length always equals the list size.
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
     * Builds one AgeGroup per distinct ageLow/ageHigh pair, for example "9_10" and "11_12". Groups
     * are sorted by ageLow, and groups with equal ageLow keep their input order.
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
	 * Replaces currentRunmeetAgeGroups and stores the same list under this meet. Each distinct
	 * ageLow/ageHigh pair becomes one AgeGroup with a random id, so ids differ between calls. The
	 * returned names follow the ageLow order.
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
	 * Clears and refills the shared lists in place, so lists already obtained through the getters
	 * see the new contents. Distances, strokes and race types are each deduplicated independently.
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
				// Only race types "I" and "R" produce an option. Any other code is still marked as
				// seen but adds nothing.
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

		// Distance names come from String.valueOf(getDistance()), so they parse back as integers.
		// This gives numeric order, for example 50 before 100, where a string sort would put "100"
		// first.
		Comparator<FilterOption> compareDistanceNames = new Comparator<FilterOption>() {
			public int compare(FilterOption s1, FilterOption s2) {
				return Integer.valueOf(s1.getName()) - Integer.valueOf(s2.getName());
			}
		};

		Collections.sort(currentRunmeetDistance, compareDistanceNames);
		Collections.sort(currentRunmeetStroke, compareStringNames);
		Collections.sort(currentRunmeetRaceType, compareStringNames);
	}

	/**
	 * Returns an empty list when no age groups were stored for this meet.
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
	 * Null until getRunMeetEventAgeGroups has run at least once.
	 */
	public static List<AgeGroup> getCurrentRunmeetAgeGroups() {
		return currentRunmeetAgeGroups;
	}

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
	 * onPrepare fires before the cache check. On a cache hit, onPrepare and onResponse are
	 * therefore both called synchronously on the calling thread.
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
				// Null responses are not cached, so the next call goes back to the service.
				if(response != null) {
					meetMaxEntryMap.put(String.valueOf(meetId), response);
				}
				return response;
			}

			@Override
			public void updateUI(MeetMaxEntry response) {
				// A null response reaches neither onResponse nor onError.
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
	 * Reads only the cached MeetMaxEntry, so it returns 0 until getMeetMaxEntryInfo has stored one
	 * for this meet. The first session matching both dayNo and sessionNo wins. If no session
	 * matches, the meet-wide maxCombo is used.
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
	 * Sends one MeetParam per audit row with dayNo, sessionNo and the three max values. A null row
	 * is sent as an empty MeetParam in its position.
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

					// A non-success response is turned into null, which updateUI reports as the
					// fixed override error.
					if (response != null && response.isSuccess()) {
						return response;
					}
				}

				return null;
			}

			@Override
			public void updateUI(EventsAuditResponse eventsAuditResponse) {
				if (eventsAuditResponse != null) {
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
	 * Gives the other two courses in a fixed order for each base. LCM and SCY are matched by name.
	 * Any other code, including SCM or null, falls through to SCY then LCM.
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
	 * Returns "<course>-<time>" using the first next course whose converted time is positive. If
	 * there are no conversions, it returns an empty string. Otherwise it falls back to the given
	 * courseType and swimTimeInCenti. For example, with base LCM the order tried is SCM then SCY.
	 */
	public static String getNextMeetResultConvertedTime(int age, final String courseType, int swimTimeInCenti, final String myCurrentCourseType, final int strokeId) {
		// Get the sequence of the next course based on the user's pool
		Course baseCourse = MeetUtils.Companion.courseByCode(myCurrentCourseType);
		Course currentCourse = MeetUtils.Companion.courseByCode(courseType);
		List<String> nextCourses = getNextPools(baseCourse.getCode());
		// No conversion is attempted when the time is 0 or the current course is already the first
		// next course of the base. In those cases the input course and time are returned as they
		// are.
		if (!nextCourses.get(0).equalsIgnoreCase(currentCourse.getCode()) && swimTimeInCenti != 0) {
			Stroke stroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeById(strokeId);
			List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData().getConversions(age, stroke.getName(), currentCourse.getCode());
			if(conversions.size() == 0) {
				return String.format("");
			}
			for (int i = 0; i < nextCourses.size(); i++) {
				// UK region converts by ASA tables
                int nextCourseSeconds;
				// UK-region servers convert with Utils.convertByASATables. Other servers use the
				// conversion rows loaded for this age, stroke and course.
				if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
                    nextCourseSeconds = Utils.convertByASATables(swimTimeInCenti, age, stroke.getName(), currentCourse.getCode(), nextCourses.get(i));
                } else {
                    nextCourseSeconds =
                            Utils.convertTime(new Utils.ConversionSourceData(swimTimeInCenti, age, stroke.getName(), currentCourse.getCode(), nextCourses.get(i), conversions));
                }
				// A non-positive result means this target course could not be converted, so the
				// loop tries the next one.
				if (nextCourseSeconds > 0) {
					return String.format("%s-%d", nextCourses.get(i), nextCourseSeconds);
				}
			}
			return String.format("%s-%d", courseType, swimTimeInCenti);
		}
		return String.format("%s-%d", courseType, swimTimeInCenti);
	}

}
