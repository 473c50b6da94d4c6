/*
 * Loads a practice calendar for a date range from IPracticeService and links its parts before
 * handing it to the listener. In operate, practices are indexed by id, then each event with a
 * non-zero schedule id gets its practice, a fallback owner and its coaches. updateUI passes a
 * non-null calendar to onSuccess; a null calendar, a timeout or an error become onError calls with
 * SERVICE_ERROR or TIME_OUT.
 */
package com.elrafen.mainset.service.impl;

import androidx.collection.SimpleArrayMap;

import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeCalendar;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.util.Collections;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class PracticeService {

	public static void listPracticeCalendar(DateRageParam param, IServiceListener listener) {
		// Changes the caller's param in place, replacing the default serialize names "from" and
		// "to" with "startDate" and "endDate".
		param.setFromSerializeName("startDate");
		param.setToSerializeName("endDate");
		Invoker.invoke(new Task<Void, PracticeCalendar>() {

			@Override
			public String getDescription() {
				return "";
			}

			@Override
			public PracticeCalendar operate(Void... params) throws Exception {
				IPracticeService service = ServiceFactory.get(IPracticeService.class);
				PracticeCalendar calendar = service.listPracticeCalendar(param);
				List<PracticeEvent> events = calendar.getEvents();
				final List<Practice> practices = calendar.getPractices();
				// Indexing by practice id lets each event find its practice with one lookup; a
				// repeated id keeps the later practice.
				SimpleArrayMap<Integer, Practice> tmpPracticeMap = new SimpleArrayMap<>();
				if (practices != null) {
					for (Practice practice : practices) {
						tmpPracticeMap.put(practice.getId(), practice);
					}
				}
				Map<String, List<Coach>> tmpCoaches = calendar.getCoaches();

				if (events != null) {
					for (PracticeEvent event : events) {
						int scheduleId = event.getScheduleId();
						// Events with schedule id 0 are left unlinked: no model, owner info or
						// coaches are set on them.
						if (scheduleId == 0) {
							continue;
						}
						Practice practice = tmpPracticeMap.get(event.getPracticeId());
						event.setModel(practice);

						// The event's own owner info wins; the practice's owner info is copied
						// only when the event has none.
						if (practice != null && event.getOwnerInfo() == null) {
							event.setOwnerInfo(practice.getOwnerInfo());
						}

						// Coaches are keyed by the schedule id as text, so schedule 42 reads the
						// entry under "42".
						List<Coach> coaches = tmpCoaches == null ? null : tmpCoaches.get(String.valueOf(scheduleId));
						if (coaches != null) {
							// prepare mainset coach ids
							event.setMainsetCoachIds(ArrayUtils.toPrimitive(Collections.transfer(coaches, new Collections.IObjectTransformer<Coach, Integer>() {
								@Override
								public Integer transfer(Coach coach) {
									return coach.getMainsetCoachId();
								}
							}).toArray(new Integer[0])));
							event.setCoaches(coaches);
						}
					}
				}
				return calendar;
			}

			@Override
			public void updateUI(PracticeCalendar practiceCalendar) {
				if (practiceCalendar != null) {
					listener.onSuccess(practiceCalendar);
				} else {
					listener.onError(ServiceError.SERVICE_ERROR, null);
				}
			}

			@Override
			public void handleTimeout() {
				listener.onError(ServiceError.TIME_OUT, null);
			}

			@Override
			public boolean handleErrorInUI(Throwable exception) {
				listener.onError(ServiceError.SERVICE_ERROR, exception);
				return false;
			}
		}, (IProgressWatcher) null);
	}
}
