/*
 * Maps practice calls onto REST paths, each an @EndPoint uri appended to rest/mainset/practice
 * unless the endpoint sets its own prefix. Path parts such as $id and $scheduleId come from the
 * @Param of that name, and the one postBody argument becomes the JSON body. Saving comes in three
 * forms, instance, series and on-demand, each posting the whole Practice to its own path and
 * returning the saved one. Every call needs the session token.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeCalendar;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.SharingParam;
import com.elrafen.mainset.service.request.TestSetResultParam;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;

import java.util.List;

/**
 * Practices: the calendar, a practice by id or schedule id, saving an instance, a series or an
 * on-demand practice, sharing, test set results, and the OnDeck practice attendances (posted as
 * ready JSON). Paths sit under "rest/mainset/practice" beside IWorkoutService's; the OnDeck ones
 * set the prefix "rest/ondeck".
 */
@Api(uri = "rest/mainset/practice")
@AuthenticatedApi
public interface IPracticeService {
    /**
     * The events, practices and coaches between startDate and endDate.
     */
    @EndPoint(uri = "calendar", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    PracticeCalendar listPracticeCalendar(@Param(name = "", postBody = true) DateRageParam param);

    /**
     * Reads by the practice's own id, not a schedule id; e.g. id 5 gives GET
     * rest/mainset/practice/5.
     */
    @EndPoint(uri = "$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Practice getPracticeById(@Param(name = "id") int id);

    /**
     * The practice of a schedule with its workout, attendance and coaches.
     */
    @EndPoint(uri = "full/$scheduleId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Practice getFullPracticeById(@Param(name = "scheduleId") int scheduleId);

    /**
     * The prefix replaces the interface path, so id 5 gives rest/ondeck/practice/full/5.
     */
    @EndPoint(prefix = "rest/ondeck", uri = "practice/full/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Practice getFullPracticeOnDeckById(@Param(name = "id") int id);

    /**
     * Saves one scheduled occurrence: scheduleId in the path picks it and the Practice body
     * carries the changes.
     */
    @EndPoint(uri = "instance/$scheduleId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Practice saveInstancePractice(@Param(name = "scheduleId") int scheduleId, @Param(name = "", postBody = true) Practice practice);

    /**
     * Keyed by practice id rather than schedule id, posting to rest/mainset/practice/series/{id}.
     */
    @EndPoint(uri = "series/$id", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Practice saveSeriesPractice(@Param(name = "id") int id, @Param(name = "", postBody = true) Practice practice);

    /**
     * Keyed by schedule id like the instance save, posting to
     * rest/mainset/practice/ondemand/{scheduleId}.
     */
    @EndPoint(uri = "ondemand/$scheduleId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Practice saveOnDemandPractice(@Param(name = "scheduleId") int scheduleId, @Param(name = "", postBody = true) Practice practice);

    /**
     * Shares the occurrence named by scheduleId, with the SharingParam sent as the body; nothing
     * is returned.
     */
    @EndPoint(uri = "instance/$scheduleId/share", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    void sharePracticeInstance(@Param(name = "scheduleId") int scheduleId, @Param(name = "", postBody = true) SharingParam param);

    /**
     * A read done by POST, the TestSetResultParam criteria going as the JSON body.
     */
    @EndPoint(uri = "testset/result", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    TestSetResult getTestSetResult(@Param(name = "", postBody = true) TestSetResultParam param);

    /**
     * Both ids sit in the path under rest/ondeck, e.g. (3, 8) gives
     * rest/ondeck/practice/members/location/3/roster/8.
     */
    @EndPoint(prefix = "rest/ondeck", uri = "practice/members/location/$locationId/roster/$rosterId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<Member> getMembersByRosterLocation(@Param(name = "locationId") int locationId, @Param(name = "rosterId") int rosterId);

    /**
     * -1 stands where the id of the attendance not yet made would go; the attendance is posted as
     * ready JSON.
     */
    @EndPoint(prefix = "rest/ondeck", uri = "practice/attendance/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    PracticeAttendance createPracticeAttendance(@Param(name = "", postBody = true) JSONStringParam attendance);

    /**
     * Edits post with no id in the path, unlike the delete below.
     */
    @EndPoint(prefix = "rest/ondeck", uri = "practice/attendance", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    PracticeAttendance editPracticeAttendance(@Param(name = "", postBody = true) JSONStringParam attendance);

    /**
     * Removes by attendance id alone, e.g. 9 gives DELETE rest/ondeck/practice/attendance/9.
     */
    @EndPoint(prefix = "rest/ondeck", uri = "practice/attendance/$id", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void deletePracticeAttendance(@Param(name = "id") int id);
}
