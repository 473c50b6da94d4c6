/*
 * Keeps the local cache of events, jobs, periods and volunteers in step with the event service,
 * and answers read-only questions from that cache. Each write operation wraps one IEventService
 * call in an Invoker Task. In each Task, operate makes the call, onPrepare and handleErrorInUI
 * forward to the optional listener, and updateUI receives operate's result. updateUI then patches
 * CacheDataManager and recomputes event totals and self-assignment flags before notifying the
 * listener. The two load methods normalise every job of every event the same way (event id,
 * volunteer clean-up and sort, self-assignment) before caching, while a static lock guards the
 * cache edits in createPeriod and jobSignUp and a static map accumulates per-account participation
 * across calls.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IEventService;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.dataservices.responses.JobResponse;
import com.elrafen.ondeck.entities.AccountParticipation;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JobDataManager {
    /**
     * Shared by all callers of this class; createPeriod and jobSignUp enter it with synchronized
     * while editing cached jobs and then call unlock and notifyAll on it, and notifyAll is only
     * legal because it runs inside that synchronized block.
     */
    private static BaseDataManager.LockObject locker = new BaseDataManager.LockObject();
    /**
     * Keyed by String.valueOf(accountId); entries persist across loads and are reused and appended
     * to by parseAccountParticipation rather than replaced, and nothing in this class removes
     * them.
     */
    private static Map<String, AccountParticipation> accountParticipations = new ConcurrentHashMap<>();

    /**
     * Deletes a job on the server; only on success does updateUI drop it from the cache and then
     * refresh the event's totals and sign-up count, in that order, so the recomputed figures no
     * longer include the removed job. The listener always receives null rather than the response.
     */
    public static void deleteJob(final int eventId, int jobId, BaseDataManager.DataManagerListener<Job> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, JobResponse>invoke(new Task<Void, JobResponse>() {
            @Override
            public JobResponse operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).deleteJob(eventId, jobId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse data) {
                CacheDataManager.deleteJob(jobId, eventId);
                CacheDataManager.calculateEventData(eventId);
                CacheDataManager.countSignUpJobs(eventId);
                if (listener != null) {
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sorts the list in place, ignoring case by lower-casing both names, so "apple" comes before
     * "Banana" when ascending. Descending swaps the operands instead of negating the result. Every
     * job must have a non-null name.
     */
    public static void sortJobsByName(List<Job> jobs, final boolean descending) {
        Collections.sort(jobs, new Comparator<Job>() {
            @Override
            public int compare(Job j1, Job j2) {
                if (descending) {
                    return j2.getName()
                            .toLowerCase().compareTo(j1.getName().toLowerCase());
                }
                return j1.getName().toLowerCase().compareTo(j2.getName().toLowerCase());
            }
        });
    }

    /**
     * Sorts the list in place by start instant in milliseconds; Long.compare is used instead of
     * subtracting the two long values, which could overflow for far-apart dates.
     */
    public static void sortJobsByStartTime(List<Job> jobs, final boolean descending) {
        Collections.sort(jobs, new Comparator<Job>() {
            @Override
            public int compare(Job j1, Job j2) {
                if (descending) {
                    return Long.compare(j2.getStartDateMilliseconds(), j1.getStartDateMilliseconds());
                }
                return Long.compare(j1.getStartDateMilliseconds(), j2.getStartDateMilliseconds());
            }
        });
    }

    /**
     * Sends the edited period to the server and, on success, applies the caller's own period
     * object to the cached job, so nothing from the response is used. The job must already be in
     * the cache when the response arrives.
     */
    public static void updateSlots(final int eventId, final int jobId, final Period period, final BaseDataManager.DataManagerListener<Job> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, JobResponse>invoke(new Task<Void, JobResponse>() {
            @Override
            public JobResponse operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).updateSlots(eventId, jobId, (new PostEntities.Period(period)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse data) {
                Job job = CacheDataManager.getJobById(jobId);
                job.updatePeriod(period);
                CacheDataManager.updateJob(job);
                CacheDataManager.calculateEventData(eventId);
                if (listener != null) {
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a period on the server, then inserts the caller's period object into the cached job,
     * carrying over only the server-assigned id; if the service returns null the period keeps
     * whatever id it already had. The listener receives the server's Period, not the cached
     * object, and the job must already be cached.
     */
    public static void createPeriod(final int eventId, final int jobId, final Period period, final BaseDataManager.DataManagerListener<Period> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, Period>invoke(new Task<Void, Period>() {
            @Override
            public Period operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).createPeriod(eventId, jobId, (new PostEntities.Period(period)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Period data) {
                synchronized (locker) {
                    Job job = CacheDataManager.getJobById(jobId);
                    if (data != null) {
                        period.setId(data.getId());
                    }
                    // Index 0 is the same position onPeriodCreated and appendPeriods pass, so all
                    // three place new periods alike.
                    job.appendPeriod(0, period);
                    CacheDataManager.updateJob(job);
                    // The event is recalculated from the job's own event id, not from the eventId
                    // argument.
                    CacheDataManager.calculateEventData(job.getEventId());
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                    // release waiters blocked on the cache update
                    locker.unlock();
                    locker.notifyAll();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Applies the same cache update as createPeriod's success path for a period created elsewhere,
     * with no service call and no lock. The id is copied onto the period even when the job is not
     * cached; only the cache update is skipped in that case.
     */
    public static void onPeriodCreated(int eventId, int jobId, Period period, Period createdPeriod) {
        Job job = CacheDataManager.getJobById(jobId);
        if (createdPeriod != null) {
            period.setId(createdPeriod.getId());
        }
        if (job != null) {
            job.appendPeriod(0, period);
            CacheDataManager.updateJob(job);
            CacheDataManager.calculateEventData(job.getEventId());
        }
    }

    /**
     * Convenience overload that passes no progress watcher.
     */
    public static void jobSignUp(final int eventId, final int jobId, final Volunteer volunteer, final BaseDataManager.DataManagerListener<Volunteer> listener) {
        jobSignUp(eventId, jobId, volunteer, listener, null);
    }

    /**
     * Signs the volunteer up for the slot named by volunteer.getPeriodId(). The volunteer returned
     * by the server, not the argument, is what gets cached and reported to the listener.
     */
    public static void jobSignUp(final int eventId, final int jobId, final Volunteer volunteer, final BaseDataManager.DataManagerListener<Volunteer> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, Volunteer>invoke(new Task<Void, Volunteer>() {
            @Override
            public Volunteer operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).jobSignUp(eventId, jobId, volunteer.getPeriodId(), new JSONStringParam((new PostEntities.Volunteer(volunteer))));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Volunteer data) {
                synchronized (locker) {
                    Job job = CacheDataManager.getJobById(jobId);
                    Period period = job.getPeriod(volunteer.getPeriodId());
                    // The returned volunteer is stamped with the requested period id before being
                    // appended, so the cached copy is tied to the slot the sign-up targeted.
                    data.setPeriodId(volunteer.getPeriodId());
                    period.appendVolunteer(data);
                    // Flags are recomputed before updateJob so the job stored in the cache already
                    // carries the new self-assignment state.
                    checkJobSelfAssigned(job);
                    CacheDataManager.updateJob(job);
                    CacheDataManager.calculateEventData(eventId);
                    CacheDataManager.countSignUpJobs(eventId);
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                    locker.unlock();
                    locker.notifyAll();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The cache is updated with the caller's job object, while the listener receives the job
     * carried in the server's response; the two are not merged here.
     */
    public static void editJob(final Job job, final BaseDataManager.DataManagerListener<Job> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, JobResponse>invoke(new Task<Void, JobResponse>() {
            @Override
            public JobResponse operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).editJob(job.getEventId(), new JSONStringParam((new PostEntities.Job(job))));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse data) {
                CacheDataManager.updateJob(job);
                if (listener != null) {
                    listener.onResponse(data.getJob());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    public static void createJob(final Job job, final BaseDataManager.DataManagerListener<Job> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, Job>invoke(new Task<Void, Job>() {
            @Override
            public Job operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).createJob(job.getEventId(), new JSONStringParam((new PostEntities.Job(job))));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Job data) {
                // The job returned by the server is given the request's event id before caching,
                // because setJobIntoEventJobCache files it under data.getEventId().
                data.setEventId(job.getEventId());
                CacheDataManager.setJobIntoEventJobCache(data.getEventId(), data);
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Recomputes self-assignment for the logged-in account by scanning every volunteer of every
     * period. A period's flag is true if any of its volunteers has the current account id, and the
     * job's flag is true if any period matched. The count is the total number of matching
     * volunteers across all periods. Example: period A holding the account twice and period B
     * without it gives A true, B false, job true, count 2. A job with no periods or volunteers
     * ends with all flags false and a count of 0.
     */
    public static void checkJobSelfAssigned(Job job) {
        int currentAccountId = CacheDataManager.getCurrentLoggedInAccountId();
        List<Period> periods = job.getPeriods();
        Period mutualSlot = null;
        int selfSignUpTimes = 0;
        for (Period p : periods) {
            boolean hasAccountId = false;
            List<Volunteer> volunteers = p.getVolunteers();
            for (Volunteer v : volunteers) {
                if (v.getAccountID() == currentAccountId) {
                    hasAccountId = true;
                    selfSignUpTimes++;
                    // Only whether some period matched is used afterwards; the last matching
                    // period is what ends up stored.
                    mutualSlot = p;
                }
            }
            p.setSelfAssigned(hasAccountId);
        }
        job.setSelfAssigned(mutualSlot != null);
        job.setSelfSignUpTimes(selfSignUpTimes);
    }

    /**
     * Deletes one volunteer from a slot on the server, identified by the volunteer's period id and
     * its own id.
     */
    public static void deleteJobSignUp(final int eventId, final int jobId, final Volunteer volunteer, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.<Void, String>invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).deleteVolunteer(eventId, jobId, volunteer.getPeriodId(), volunteer.getId());
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String s) {
                Job job = CacheDataManager.getJobById(jobId);
                Period period = job.getPeriod(volunteer.getPeriodId());
                // List.remove matches by equals, so the argument must compare equal to an entry in
                // the cached list; otherwise nothing is removed from the cache.
                period.getVolunteers().remove(volunteer);

                // Self-assignment is recomputed only when the removed volunteer is the logged-in
                // account. The period flag is cleared first and checkJobSelfAssigned then rebuilds
                // it from the remaining volunteers, so a second sign-up by the same account in
                // that period sets it back to true.
                if (volunteer.getAccountID() == CacheDataManager.getCurrentLoggedInAccountId()) {
                    period.setSelfAssigned(false);
                    checkJobSelfAssigned(job);
                    // The cached event recounts here directly, and
                    // CacheDataManager.countSignUpJobs still runs below for every removal, whoever
                    // the volunteer was.
                    Event event = CacheDataManager.getEventById(eventId);
                    if (event != null) {
                        event.countSignUpJobs();
                    }
                }
                CacheDataManager.updateJob(job);
                CacheDataManager.calculateEventData(eventId);
                CacheDataManager.countSignUpJobs(eventId);
                if (listener != null) {
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);

    }

    public static void deletePeriod(final int eventId, final Period period, final BaseDataManager.DataManagerListener<Job> listener, IProgressWatcher progressWatcher) {
        // The job id is read from the period up front because both the service call and the cache
        // cleanup need it.
        final int jobId = period.getJobId();
        Invoker.<Void, JobResponse>invoke(new Task<Void, JobResponse>() {
            @Override
            public JobResponse operate(Void... params) throws Exception {
                return ServiceFactory.get(IEventService.class).deletePeriod(eventId, jobId, period.getId());
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse s) {
                // The period is removed from the cache first so the recalculation below sees the
                // job without it, and uncheckSelfAssignedEvents runs between the two steps. The
                // listener gets the job as cached after removal, which is null when the job is not
                // cached.
                CacheDataManager.deleteJobTimePeriod(jobId, period.getId());
                CacheDataManager.uncheckSelfAssignedEvents();
                Job job = CacheDataManager.getJobById(jobId);
                if (job != null) {
                    checkJobSelfAssigned(job);
                }
                if (listener != null) {
                    listener.onResponse(job);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Performs the same cache steps as deletePeriod's success path, for a period deleted without a
     * request from here.
     */
    public static void onPeriodDeleted(Period period) {
        int jobId = period.getJobId();
        CacheDataManager.deleteJobTimePeriod(jobId, period.getId());
        CacheDataManager.uncheckSelfAssignedEvents();

        Job job = CacheDataManager.getJobById(jobId);
        if (job != null) {
            checkJobSelfAssigned(job);
        }
    }

    /**
     * Returns true when the name is free among the cached event's jobs, and also when the event is
     * not cached at all. The comparison is exact and case-sensitive, so "Setup" is accepted next
     * to "setup", unlike the case-insensitive name sort.
     */
    public static boolean checkJobName(int eventId, String jobName) {
        Event e = CacheDataManager.getEventById(eventId);
        if (e == null) {
            return true;
        }
        List<Job> jobs = e.getJobs();
        for (Job j : jobs) {
            if (j.getName().equals(jobName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds several periods to a job, each passed index 0 as in createPeriod. The job is then
     * stored and the totals recalculated once for the whole batch rather than per period. The job
     * must already be cached.
     */
    public static void appendPeriods(final int jobId, final List<Period> periods) {
        Job job = CacheDataManager.getJobById(jobId);
        for (Period p : periods) {
            job.appendPeriod(0, p);
        }
        CacheDataManager.updateJob(job);
        CacheDataManager.calculateEventData(job.getEventId());
    }

    /**
     * Builds copies of an event's cached jobs without the excluded periods, matched through
     * List.contains and so by equals. A null exclusion list keeps every period, and a job left
     * with no periods is omitted. Example: a job with P1 and P2 and excluded [P2] yields a
     * recalculated clone holding only P1, while excluded [P1, P2] drops the job. setPeriods and
     * calculate are called on the clone, not on the cached job.
     */
    public static List<Job> filterJobs(int eventId, List<Period> excludedPeriods) {
        List<Job> filteredJobs = new ArrayList<>();
        List<Job> jobs = CacheDataManager.getJobsByEventId(eventId);
        for (Job job : jobs) {
            List<Period> newPeriods = new ArrayList<>();
            List<Period> periods = job.getPeriods();
            for (Period period : periods) {
                if (excludedPeriods == null || !excludedPeriods.contains(period)) {
                    newPeriods.add(period);
                }
            }

            if (newPeriods.size() > 0) {
                Job newJob = job.clone();
                newJob.setPeriods(newPeriods);
                newJob.calculate();
                filteredJobs.add(newJob);
            }
        }

        return filteredJobs;
    }


    /**
     * Loads past events, always sending totalMonths as 12. ISO-formatted fromDate and toDate are
     * added only when a date range is given, and the normalised result replaces the cached past
     * events.
     */
    public static void loadPastEventJobData(final BaseDataManager.DataManagerListener<List<Event>> listener, IProgressWatcher progressWatcher, final DateRange filterDate) {
        Invoker.<Void, List<Event>>invoke(new Task<Void, List<Event>>() {
            @Override
            public List<Event> operate(Void... params) throws Exception {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("totalMonths", 12);
                    if (filterDate != null) {
                        jsonObject.put("fromDate", DateFormatUtils.Companion.dateToStringISO(filterDate.getFrom(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                        jsonObject.put("toDate", DateFormatUtils.Companion.dateToStringISO(filterDate.getTo(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                    }
                } catch (JSONException e) {
                    // A JSONException while building the filter is only printed, and the request
                    // still goes out with whatever keys were already set.
                    e.printStackTrace();
                }
                return ServiceFactory.get(IEventService.class).getPastEvents(new FilterParam(jsonObject));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(List<Event> data) {
                // A null or empty response still replaces the cached past events with an empty
                // list and reaches the listener as an empty list.
                List<Event> result = new ArrayList<>();
                if (!CollectionUtils.isEmpty(data)) {
                    result.addAll(data);
                    // Each job gets its parent event id, its periods drop redundant volunteers and
                    // sort the rest, and its self-assignment flags are set, all before the event's
                    // sign-up count and totals are computed from those jobs.
                    for (Event e : result) {
                        List<Job> jobs = e.getJobs();
                        for (Job j : jobs) {
                            List<Period> periods = j.getPeriods();
                            j.setEventId(e.getId());
                            for (Period period : periods) {
                                period.removeRedundantVolunteer();
                                period.sortVolunteers(false);
                            }
                            j.setPeriods(periods);
                            checkJobSelfAssigned(j);
                        }
                        e.countSignUpJobs();
                        e.calculate();
                    }

                    // newest events first
                    Collections.sort(result, (arg0, arg1) -> {
                        // Null events and null start dates are passed to SortUtil.compareDate as
                        // null instead of being dereferenced, and the operands are given in
                        // reverse order to put later start dates first.
                        Date startDate0 = (arg0 == null ? null : arg0.getStartDate());
                        Date startDate1 = (arg1 == null ? null : arg1.getStartDate());
                        return SortUtil.compareDate(startDate1, startDate0);
                    });
                }

                CacheDataManager.setPastEvents(result);
                if (listener != null) {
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
        }, progressWatcher);
    }

    public static void loadJobManagerData(final BaseDataManager.DataManagerListener<List<Event>> listener) {
        // Loads without a progress watcher or date filter.
        loadJobManagerData(listener, null, null);
    }

    /**
     * Loads current events, drops expired ones and sorts the rest by start date ascending. Unlike
     * the past-event load, the normalising and caching (setEvents, initPeopleData) happen inside
     * operate, so the cache is already filled before updateUI, which only forwards the list.
     */
    public static void loadJobManagerData(final BaseDataManager.DataManagerListener<List<Event>> listener, IProgressWatcher progressWatcher, final DateRange filterDate) {
        Invoker.<Void, List<Event>>invoke(new Task<Void, List<Event>>() {
            @Override
            public List<Event> operate(Void... params) throws Exception {
                IEventService service = ServiceFactory.get(IEventService.class);
                List<Event> res;
                if (filterDate != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A missing bound is sent as an empty string rather than left out of the
                        // filter.
                        jsonObject.put("fromDate", filterDate.getFrom() == null ? "" : DateFormatUtils.Companion.dateToStringISO(filterDate.getFrom(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                        jsonObject.put("toDate", filterDate.getTo() == null ? "" : DateFormatUtils.Companion.dateToStringISO(filterDate.getTo(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                    } catch (Exception e) {}
                    res = service.getAllEvents(new JSONStringParam(jsonObject));
                } else {
                    // Without a date range the request carries an empty parameter.
                    res = service.getAllEvents(new JSONStringParam());
                }
                // Comparator.comparing does not accept null keys, so every event that survives the
                // expiry filter must have a start date; only the surviving events are sorted.
                Comparator<Event> eventComparator = Comparator.comparing(Event::getStartDate);
                List<Event> eventList = filterEventsByEndDate(res);
                Collections.sort(eventList, eventComparator);
                for (Event event : eventList) {
                    List<Job> jobs = event.getJobs();
                    for (Job j : jobs) {
                        List<Period> periods = j.getPeriods();
                        j.setEventId(event.getId());
                        for (Period period : periods) {
                            period.removeRedundantVolunteer();
                            period.sortVolunteers(false);
                        }
                        j.setPeriods(periods);
                        checkJobSelfAssigned(j);
                    }
                    event.countSignUpJobs();
                    event.calculate();
                }

                CacheDataManager.setEvents(eventList);
                CacheDataManager.initPeopleData();
                return eventList;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(List<Event> data) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Returns a new list of the events whose isExpired is false, in their original order, leaving
     * the input list unchanged; an empty input gives an empty list.
     */
    public static List<Event> filterEventsByEndDate(List<Event> events) {
        List<Event> res = new ArrayList<>();

        for (int i = 0; i < events.size(); i++) {
            if (!events.get(i).isExpired()) {
                res.add((events.get(i)));
            }
        }

        return res;
    }

    /**
     * Builds the filter JSON from the given filter, or from the cached default account filter when
     * none is given, and adds totalMonths 12 before delegating.
     */
    public static void getAccountsParticipation(boolean refresh, CustomizedFilter filter, BaseDataManager.DataManagerListener<List<AccountParticipation>> listener, IProgressWatcher progressWatcher) {
        JSONObject filterValue = null;
        if (filter != null) {
            filterValue = UserDataManager.buildFilterJSONValue(filter);
        } else {
            filterValue = UserDataManager.buildFilterJSONValue(CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER));
        }

        try {
            filterValue.put("totalMonths", 12);
        } catch (JSONException e) {
            // A failure to add totalMonths is only printed, and the request proceeds with the
            // filter as built.
            e.printStackTrace();
        }

        getAccountsParticipation(refresh, filterValue, listener, progressWatcher);
    }

    /**
     * When the cache is used, the listener's onResponse is called before this method returns, with
     * no onPrepare call and the progress watcher unused. The filters argument plays no part in
     * that branch.
     */
    private static void getAccountsParticipation(boolean refresh, JSONObject filters, BaseDataManager.DataManagerListener<List<AccountParticipation>> listener, IProgressWatcher progressWatcher) {

        // use the cached participations unless a refresh is requested or nothing is cached yet
        if (refresh || accountParticipations.size() <= 0) {
            Invoker.<Void, List<AccountParticipation>>invoke(new Task<Void, List<AccountParticipation>>() {
                @Override
                public List<AccountParticipation> operate(Void... voids) throws Exception {
                    List<Event> events = ServiceFactory.get(IEventService.class).getPastEvents(new FilterParam(filters));
                    parseAccountParticipation(events);
                    // The whole map is returned, including accounts added by earlier loads, not
                    // just those found in this response.
                    return getAllCachedAccountsParticipation();
                }

                @Override
                public void onPrepare() {
                    super.onPrepare();
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }

                @Override
                public void updateUI(List<AccountParticipation> accountParticipations) {
                    if (listener != null) {
                        listener.onResponse(accountParticipations);
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable e) {
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                    return true;
                }
            }, progressWatcher);
        } else {
            if (listener != null) {
                List<AccountParticipation> participations = new ArrayList<>();
                for (Map.Entry<String, AccountParticipation> accountParticipationEntry : accountParticipations.entrySet()) {
                    participations.add(accountParticipationEntry.getValue());
                }
                listener.onResponse(participations);
            }
        }
    }

    /**
     * Walks every volunteer of every enabled job and appends the event to that volunteer's account
     * entry, creating and storing the entry the first time the account appears. An event is
     * appended once per volunteer record, so an account in two periods of one event has
     * appendEvent called twice with that event. Afterwards calculate runs on every entry in the
     * map, including entries this call did not touch.
     */
    private static void parseAccountParticipation(List<Event> events) {
        for (Event event : events) {
            List<Job> jobs = event.getJobs();
            for (Job job : jobs) {
                if (!job.isEnabled()) {
                    continue;
                }
                List<Period> periods = job.getPeriods();
                for (Period period : periods) {
                    List<Volunteer> volunteers = period.getVolunteers();
                    for (Volunteer volunteer : volunteers) {
                        AccountParticipation accountParticipation = accountParticipations.get(String.valueOf(volunteer.getAccountID()));
                        if (accountParticipation == null) {
                            accountParticipation = new AccountParticipation();
                            accountParticipation.setAccountId(volunteer.getAccountID());
                            accountParticipations.put(String.valueOf(volunteer.getAccountID()), accountParticipation);
                        }
                        accountParticipation.appendEvent(event);
                    }
                }
            }

        }

        for (Map.Entry<String, AccountParticipation> accountParticipationEntry : accountParticipations.entrySet()) {
            accountParticipationEntry.getValue().calculate();
        }
    }

    /**
     * Returns a new list of the map's current values; ConcurrentHashMap gives no defined iteration
     * order, so callers should not rely on the order.
     */
    private static List<AccountParticipation> getAllCachedAccountsParticipation() {
        List<AccountParticipation> participations = new ArrayList<>();
        for (Map.Entry<String, AccountParticipation> accountParticipationEntry : accountParticipations.entrySet()) {
            participations.add(accountParticipationEntry.getValue());
        }

        return participations;
    }

    /** True once some account participation is cached, the same test the loader uses to skip a request. */
    public static boolean isAccountParticipationsLoaded() {
        return accountParticipations.size() > 0;
    }

    /**
     * Returns the cached entry for the account, or a new empty AccountParticipation that is not
     * stored, so callers never receive null.
     */
    public static AccountParticipation getAccountParticipation(int accountId) {
        if (accountParticipations.containsKey(String.valueOf(accountId))) {
            return accountParticipations.get(String.valueOf(accountId));
        }
        return new AccountParticipation();
    }
}
