/*
 * Declares the workout REST calls as annotated interface methods for the remoting layer to turn
 * into HTTP requests. Each $name placeholder in an EndPoint uri lines up with the Param name of an
 * argument. An argument marked postBody with an empty name stands for the whole request body.
 * Calls share the base path rest/mainset/workout unless an EndPoint prefix replaces it, and the
 * interface-level AuthenticatedApi covers all of them.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.request.WorkoutParam;
import com.elrafen.mainset.service.request.WorkoutSendParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;

import java.net.HttpURLConnection;
import java.util.List;

@Api(uri = "rest/mainset/workout")
@AuthenticatedApi
public interface IWorkoutService {
  @EndPoint(uri = "hide/$id", method = ApiMethod.DELETE)
  @RequestContentType(contentType = ContentType.JSON)
  void hide(@Param(name = "id") long id);

  /**
   * ids is a single String, so several ids travel in one path segment; the caller chooses their
   * format.
   */
  @EndPoint(uri = "$ids", method = ApiMethod.DELETE)
  @RequestContentType(contentType = ContentType.JSON)
  void delete(@Param(name = "ids") String ids);

  /**
   * The filter object is sent as the JSON body, and the uri has no placeholders to fill.
   */
  @EndPoint(uri = "browse", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  WorkoutResponse<Workout> browseWorkouts(@Param(name = "", postBody = true) WorkoutParam filter);

  @EndPoint(uri = "browse/shared", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  WorkoutResponse<Workout> browseSharedWorkouts(@Param(name = "", postBody = true) PagingParam pagingParam);

  /**
   * Mixes a path value and a body: id fills $id, while workout is sent as the body.
   */
  @EndPoint(uri = "multiply/$id", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  Workout multiply(@Param(name = "id") long id, @Param(name = "", postBody = true) Workout workout);

  @EndPoint(uri = "sendEmail", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  void send(@Param(name = "", postBody = true) WorkoutSendParam sendParam);

  @EndPoint(uri = "clone/$id", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  Workout addToMyWorkout(@Param(name = "id") long id);

  /**
   * An HTTP 409 Conflict reply is declared to map to SharingQuotaExceededException.
   */
  @EndPoint(uri = "share/$ids", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  @com.elrafen.mainset.remoting.base.Error(code = HttpURLConnection.HTTP_CONFLICT, clazz = SharingQuotaExceededException.class)
  List<Workout> share(@Param(name = "ids") String ids);

  @EndPoint(uri = "unshare/$id", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  void unshare(@Param(name = "id") String id);

  /**
   * Shares the uri $id with update below; only the HTTP method, GET here and POST there, tells
   * them apart.
   */
  @EndPoint(uri = "$id", method = ApiMethod.GET)
  @RequestContentType(contentType = ContentType.JSON)
  Workout getDetail(@Param(name = "id") long id);

  @EndPoint(uri = "$id", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  Workout update(@Param(name = "id") long id, @Param(name = "", postBody = true) Workout workout);

  @EndPoint(uri = "$workoutId/practice/$practiceId", method = ApiMethod.GET)
  @RequestContentType(contentType = ContentType.JSON)
  Workout getEditWorkout(@Param(name = "workoutId") int workoutId, @Param(name = "practiceId") int practiceId);

  /**
   * The prefix replaces rest/mainset/workout for this call. The placeholder follows the Param name
   * id, not the Java parameter name teamId.
   */
  @EndPoint(prefix = "rest/ondeck", uri = "workout/roster/$id", method = ApiMethod.GET)
  @RequestContentType(contentType = ContentType.JSON)
  List<PracticeAttendance> rosterPractices(@Param(name = "id") int teamId);

  @EndPoint(prefix = "rest/ondeck", uri = "workout/location/$id", method = ApiMethod.GET)
  @RequestContentType(contentType = ContentType.JSON)
  List<PracticeAttendance> locationPractices(@Param(name = "id") int locationId);

  @EndPoint(prefix = "rest/ondeck", uri = "workout/info/group/$groupId/location/$locationId", method = ApiMethod.GET)
  @RequestContentType(contentType = ContentType.JSON)
  List<PracticeAttendance> groupPractices(@Param(name = "groupId") int groupId, @Param(name = "locationId") int locationId);

  /**
   * The uri carries a query string whose value also comes from a placeholder, so isMainsetPractice
   * is filled in as the text true or false, even though the call is a POST.
   */
  @EndPoint(prefix = "rest/ondeck", uri = "workout/v2/member/list/$id?isMainsetPractice=$isMainsetPractice", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  List<PracticeAttendee> getWorkoutAttendances(@Param(name = "id") String id,
                                               @Param(name = "isMainsetPractice") boolean isMainsetPractice);
}
