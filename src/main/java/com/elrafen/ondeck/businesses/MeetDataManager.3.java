package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.service.response.SwimmeetResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MeetDataManager {
	/**
	 * Cache of relay teams per meet, keyed by the meet id as a string, for example meet 42 under
	 * "42". It is filled only by getAllRelayTeams.
	 */
	private static Map<String, List<RelayTeam>> relayTeamList = new HashMap<>();

	public static void getEventMeetEventsList(int meetId, boolean useCache, BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener) {
		getEventMeetEventsList(meetId, useCache, listener, null);
	}
	
	public static void getEventMeetEventsList(int meetId, boolean useCache,
											  BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher progressWatcher) {
		// The cache answers only when it is non-empty and a listener exists; otherwise the server
		// is asked even with useCache set.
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
				// Every event is stamped with the meet id and sorted before it is cached, so later
				// cache reads see the sorted list.
				if(result != null) {
					for(MEMeetEvent item: result)
						item.setMeetId(meetId);
					sortEventsByEventNumberAndSuffix(result, false);
					setEventMeetEventsList(meetId, result);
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
	 * Reports false when the service returns no response.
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
	 * Keeps the input order and returns a new list, which is empty for a null input.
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
	 * A non-empty cache answers straight away, with only its relay events.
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
				
				if (result != null && result.size() > 1) {
					result = filterRelayEventList(result);
				}
				return result;
			}

			@Override
			public void updateUI(List<MEMeetEvent> result) {
				if(result != null) {
					setEventMeetEventsList(meetId, result);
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
	 * Never returns null: a meet with no cached teams gets a new empty list that is not stored in
	 * the cache.
	 */
	public static List<RelayTeam> getRelayTeamList(int meetId) {
		if (relayTeamList.get(String.valueOf(meetId)) == null) {
			return new ArrayList<RelayTeam>();
		}
		return relayTeamList.get(String.valueOf(meetId));
	}

	/**
	 * Matches event numbers exactly, including case, and returns a new list. A cached team whose
	 * event number is null makes this throw.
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
	 * Returns the first team that matches both event number and team name exactly, or null when
	 * none does.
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
	 * Unlike the lookup above, this matches event numbers ignoring case. eventNumber must not be
	 * null.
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
	 * Ignores the list handed to onResponse and filters the shared cache instead, which
	 * getAllRelayTeams has just filled on a successful fetch.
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
	 * onPrepare fires before the cache check, so a cache hit still delivers onPrepare and then
	 * onResponse straight away in this call. The cache is used only when a listener is given and
	 * the meet has an entry, even an empty one.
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
				// Team ids are generated before the list is cached, so cached teams carry them. A
				// null server result is returned as an empty list and not cached, so the next
				// cached call asks the server again.
				if (result != null) {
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
	 * Always asks the server and never caches. The listener receives whatever the service returns,
	 * including null.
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

	public static void approveSwimmersInEvent(int meetId, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		setSwimmersStatusInEvent(meetId, list, true, listener);
	}

	public static void unApproveSwimmersInEvent(int meetId, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		setSwimmersStatusInEvent(meetId, list, false, listener);
	}

	public static void applyAllEventsOfSwimmerChanges(int meetId, int memberId, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		applyAllEventsOfSwimmerChanges(meetId, memberId, list, false, null, listener);
	}

	public static void applyAllEventsOfSwimmerChanges(int meetId, int memberId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
													  final boolean sendDeclareEmail, final String signupNotes, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		if(listener != null)
			listener.onPrepare();

		// The array always has one slot per input entry. An entry with no event leaves its slot
		// null, but the index still moves on, so slot i always matches entry i. For example, three
		// entries where the second has no event give a length of 3 with params[1] null.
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
				// A non-null note, even an empty one, selects the call that carries notes; only
				// null uses the call without notes.
				if (signupNotes != null) {
					result = meetService.applyAllEventsOfSwimmerChanges(meetId, memberId, sendDeclareEmail, signupNotes, params);
				} else {
					result = meetService.applyAllEventsOfSwimmerChangesWithoutNotes(meetId, memberId, sendDeclareEmail, params);
				}

				// An empty request is also accepted when the server answers with an empty result
				// that is not flagged as success.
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
		// No progress watcher is passed for this save.
		Invoker.invoke(task, (IProgressWatcher)null);
	}

	public static void applyAllSwimmersInEventChanges(int meetId, String eventNumber, List<SwimmerAuditInfo> list, final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
		if(listener != null)
			listener.onPrepare();

		// As in the per-swimmer variant, there is one slot per entry, and an entry with no swimmer
		// leaves its slot null without shifting later ones.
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
					// The course id comes from the course object when there is one, otherwise from
					// the swimmer's own course id field.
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
	 * Sends only each entry's event number and member id, and parses the reply on the UI side.
	 * With a null list the result stays empty, so the listener gets onPrepare but neither
	 * onResponse nor onError.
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
					SwimmersAuditResponse responses = new Gson().fromJson(result, SwimmersAuditResponse.class);
					// The reply counts only when it parses and reports success; anything else is
					// passed on as an error with an empty message.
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
}
