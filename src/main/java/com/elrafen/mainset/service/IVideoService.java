package com.elrafen.mainset.service;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.model.VideoStatsQuery;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.entities.NameValue;

import java.util.List;

/**
 * The video library: videos by owner (general, swimmer, practice, meet, class), their stats and
 * details, saving and deleting. Paths sit under "rest/mainset/video" beside the workout service;
 * the member lists for tagging set the prefix "rest/ondeck".
 */
@Api(uri = "rest/mainset/video")
@AuthenticatedApi
public interface IVideoService {
    /**
     * The videos of an owner type and owner id.
     */
    @EndPoint(uri = "browse", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<BaseVideo> browseVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/swimmer", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<Swimmer> browseSwimmerHasVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/practice", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<Practice> browsePracticeHasVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/event", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> browseEventHasVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/class", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<ClassVideoInfo> browseClassVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    BaseVideo getVideoById(@Param(name = "id") int id);

    /**
     * Saves the videos (id -1 creates) and returns them as saved, in the same order.
     */
    @EndPoint(uri = "update", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseVideo[] updateVideos(@Param(name = "", postBody = true) BaseVideo[] videos);

    @EndPoint(uri = "$ids", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void deleteVideos(@Param(name = "ids") String ids);

    /**
     * Video counts of the owners listed in the query.
     */
    @EndPoint(uri = "stats", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<VideoStats> getVideoStats(@Param(name = "", postBody = true) VideoStatsQuery query);

    @EndPoint(uri = "wistia/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    WistiaVideoInfo getWistiaVideoInfoById(@Param(name = "id") String id);

    @EndPoint(prefix = "rest/ondeck", uri = "lesson/$classId/members", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<NameValue> getLessonMembers(@Param(name = "classId") Integer classId);

    @EndPoint(prefix = "rest/ondeck", uri = "lesson/$classId/members/active", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<NameValue> getLessonActivedMembers(@Param(name = "classId") Integer classId);

    @EndPoint(prefix = "rest/ondeck", uri = "practice/$practiceId/members", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<NameValue> getPracticeMembers(@Param(name = "practiceId") Integer practiceId);
}
