/*
 * Maps the event and volunteer-job calls onto REST paths under rest/event, each an @EndPoint uri
 * whose $eventId, $jobId, $periodId and $volunteerId parts are filled from the @Param of the same
 * name. The resources nest as event, job, period and volunteer, so a call on a child needs the ids
 * of all its parents. The argument marked postBody with an empty name is sent as the whole JSON
 * body. Creation posts to a path ending in -1, while edits post to the parent path with no id in
 * the URL. Every call needs the session token.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.ondeck.dataservices.responses.JobResponse;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;

import java.util.List;

/**
 * Events and their volunteer jobs: jobs, their time periods (slots) and sign-ups. Jobs and
 * sign-ups are posted as ready JSON (JSONStringParam), so this interface takes the path form.
 */
@Api(uri = "rest/event")
@AuthenticatedApi
public interface IEventService {
    /**
     * Filters: fromDate / toDate, or none for all events.
     */
    @EndPoint(uri = "list", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> getAllEvents(@Param(name = "", postBody = true) JSONStringParam filter);

    /**
     * Unlike getAllEvents, the body here is a typed FilterParam rather than ready JSON text; it
     * posts to rest/event/past.
     */
    @EndPoint(uri = "past", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> getPastEvents(@Param(name = "", postBody = true) FilterParam filter);

    /**
     * The fixed -1 stands where a job id would go, since the job has none yet; e.g. eventId 12
     * posts to rest/event/12/job/-1 and the created Job comes back.
     */
    @EndPoint(uri = "$eventId/job/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Job createJob(@Param(name = "eventId") int eventId, @Param(name = "", postBody = true) JSONStringParam job);

    /**
     * Posts to the job collection path, so the URL carries no job id; the reply is a JobResponse,
     * not a Job.
     */
    @EndPoint(uri = "$eventId/job", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse editJob(@Param(name = "eventId") int eventId, @Param(name = "", postBody = true) JSONStringParam job);

    /**
     * DELETE with both ids in the path, e.g. (12, 34) gives rest/event/12/job/34.
     */
    @EndPoint(uri = "$eventId/job/$jobId", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse deleteJob(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId);

    /**
     * Takes a typed PostEntities.Period body instead of JSON text; -1 again stands for the id of
     * the period not yet made.
     */
    @EndPoint(uri = "$eventId/job/$jobId/period/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Period createPeriod(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                        @Param(name = "", postBody = true) PostEntities.Period period);

    /**
     * Saves the slots of one period of the job.
     */
    @EndPoint(uri = "$eventId/job/$jobId/period", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse updateSlots(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                            @Param(name = "", postBody = true) PostEntities.Period period);

    /**
     * Needs the event and job ids as well as the period id, since the period path nests under
     * both.
     */
    @EndPoint(uri = "$eventId/job/$jobId/period/$periodId", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse deletePeriod(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                             @Param(name = "periodId") int periodId);

    /**
     * Signs a volunteer up for one period; the volunteer goes as ready JSON and the saved
     * Volunteer is returned.
     */
    @EndPoint(uri = "$eventId/job/$jobId/period/$periodId/volunteer", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Volunteer jobSignUp(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                        @Param(name = "periodId") int periodId,
                        @Param(name = "", postBody = true) JSONStringParam volunteer);

    /**
     * The deepest path here: all four ids fill the URL, e.g. (1, 2, 3, 4) gives
     * rest/event/1/job/2/period/3/volunteer/4, and the reply is read as a plain String.
     */
    @EndPoint(uri = "$eventId/job/$jobId/period/$periodId/volunteer/$volunteerId", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    String deleteVolunteer(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                           @Param(name = "periodId") int periodId, @Param(name = "volunteerId") int volunteerId);
}
