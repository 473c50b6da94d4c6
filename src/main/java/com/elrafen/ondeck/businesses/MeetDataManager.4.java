package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetDataManager {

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
				// Slots line up with the list. A null assignment still gets an empty MeetParam, so
				// the array never holds nulls.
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
							// When no relay team matches the assignment's name, "N/A" is sent as
							// the team name.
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
				// A missing result, an unsuccessful result, or both are reported as one generic
				// failure.
				if(result != null && result.isSuccess() && listener != null)
					listener.onResponse(result);
				else if(listener != null)
					listener.onError("Assign Heat/Lane to swimmers failed!");
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				String message = "Can not assign heat/lane!";
				if (!TextUtils.isEmpty(error.getMessage())) {
					try {
						// The error message is read as JSON with a "reason" field. A non-JSON
						// message or a missing field throws JSONException, which leaves the
						// default message.
						JSONObject errJson = new JSONObject(error.getMessage());
						String reason = errJson.getString("reason");
						// Only the text from "Touchpad" onward is appended. For example, a reason
						// "locked: Touchpad meet" gives "This meet is a Touchpad meet".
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
	 * Static state shared by all callers. getSwimmerAssignments(meetId, eventNumber, ...) rebuilds
	 * approvedEventSwimmers and reads currentMeetSwimmers.
	 */
	private static List<Swimmer> approvedEventSwimmers;
	private static List<Swimmer> currentMeetSwimmers;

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
				// Null assignments make the result null, and updateUI then reports the failure.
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
						String message = "Assign Heat/Lane to swimmer failed!";
						List<String> errorEvents = new ArrayList<>();
						// Event numbers of the failed audit rows are listed, so failures in events
						// 3 and 7 add "#3, #7".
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

	public static void getEventAssignments(final int meetId,
			final String eventNumber,
			final boolean isRelay,
			final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener,
			IProgressWatcher progressWatcher){

		// Relay events load team assignments, and individual events load swimmer assignments.
		if(isRelay){
			getRelayTeamAssignments(meetId, eventNumber, listener, progressWatcher);
		}
		else {
			getSwimmerAssignments(meetId, eventNumber, listener, progressWatcher);
		}
	}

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
						// Assignments whose team name does not resolve to a relay team are dropped
						// from the result.
						RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meetId, eventNumber, assignment.getTeamName());
						if(relayTeam == null)
							continue;
						// The resolved team is filled in with member info taken from this
						// assignment before its id and name are copied.
						relayTeam.updateMissingMemberInfo(assignment);
						rmEventAssignment.setRelayTeamId(relayTeam.getId());
						rmEventAssignment.setTeamName(relayTeam.getTeamName());
						rmEventAssignment.setListMember(assignment.getMembers());
						rmAssignments.add(rmEventAssignment);
					}

					if(rmAssignments.size() > 1){
						// Teams are ordered by name, ignoring case. The names come from the
						// resolved relay teams.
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
				// A null result means the service returned no list and is reported as "Not
				// assigned yet". An empty list still goes to onResponse.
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
					// The shared list is replaced on every call, so it holds the swimmers of the
					// most recent event loaded.
					approvedEventSwimmers = new ArrayList<>();
					for (SwimmerAssignment assignment : assignments) {
						if(assignment == null) continue;
						RMEventAssignment rmEventAssignment = new RMEventAssignment(assignment);
						rmEventAssignment.setEventNumber(eventNumber);
						rmEventAssignment.setMemberId(assignment.getMemberId());
						rmAssignments.add(rmEventAssignment);
						// The probe swimmer carries only a member id, so indexOf finds a match
						// only if Swimmer equality compares member ids.
						if (currentMeetSwimmers != null) {
							Swimmer swimmer = new Swimmer();
							swimmer.setMemberId(assignment.getMemberId());
							int matchIndex = currentMeetSwimmers.indexOf(swimmer);
							if (matchIndex >= 0) {
								Swimmer matchedSwimmer = currentMeetSwimmers.get(matchIndex);
								// An age of 0 is replaced by the qualified age. This changes the
								// shared swimmer in currentMeetSwimmers, not a copy.
								if (matchedSwimmer.getAge() == 0) {
									matchedSwimmer.setAge(matchedSwimmer.getQualifiedAge());
								}

								approvedEventSwimmers.add(matchedSwimmer);
							}
						} else {
							// With no meet swimmer list to reuse, a swimmer is built from the
							// assignment's own member, age and qualified age.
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
		// A positive member id selects that swimmer's assignments. Zero or a negative id falls
		// back to the relay team name.
		if(memberId > 0){
			getSwimmerAssignments(meetId, memberId, listener, progressWatcher);
		}
		else {
			getRelayAssignments(meetId, teamName, listener, progressWatcher);
		}
	}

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
						// Relay events (title containing "relay" in any case) with no team name
						// are skipped.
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
								// Ascending by event number, so event 3 comes before event 12.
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
						// Every row takes the requested team name, whatever the assignment held.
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

	private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<TimeRaceResultInfo>();
	public static void deleteHistoricalTimeRaceResults(List<TimeRaceResultInfo> timeRaceResultInfoList){
		for(TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList){
			for(TimeRaceResultInfo sessionTimeRaceResult : sessionTimeRaceResultInfoList){
				// A session entry matches when either the member id or the relay team name is
				// equal, and both the meet id and the event number (ignoring case) are equal. Each
				// race is removed by equals, and only its first occurrence goes.
				if((sessionTimeRaceResult.getMemberId() == timeRaceResultInfo.getMemberId() ||
						sessionTimeRaceResult.getRelayTeamName().equals(timeRaceResultInfo.getRelayTeamName())) &&
						sessionTimeRaceResult.getMeetId() == timeRaceResultInfo.getMeetId() &&
					sessionTimeRaceResult.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())){
					for(RaceResult raceResult : timeRaceResultInfo.getRaces()){
						sessionTimeRaceResult.getRaces().remove(raceResult);
					}
				}
			}
		}
		// The whole session list is persisted, including entries left with no races.
		TimeRaceResultCollection col = new TimeRaceResultCollection();
		col.setCurrentSessionItems(sessionTimeRaceResultInfoList);

		ApplicationDataManager.persistTimeRaceResultCollection(col);
	}
}
