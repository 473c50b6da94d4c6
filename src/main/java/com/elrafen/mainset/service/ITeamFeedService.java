package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.TeamFeedParam;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.TeamFeedItem;

/**
 * The team feed: its posts, pinning, and sharing a post to a social network. Paths sit under
 * "rest/teamfeed" (the notification settings of IOptionService live there too).
 */
@Api(uri = "rest/teamfeed")
@AuthenticatedApi
public interface ITeamFeedService {
    /**
     * One page of posts older than newestDate (and from latestDate on), filtered by the param.
     */
    @EndPoint(uri = "browse", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TeamFeedItem> browseTeamFeed(@Param(name = "", postBody = true) TeamFeedParam param);

    @EndPoint(uri = "post/$postId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    TeamFeedItem getPost(@Param(name = "postId") int postId);

    @EndPoint(uri = "post/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    TeamFeedItem createPost(@Param(name = "", postBody = true) TeamFeedItem item);

    @EndPoint(uri = "post/$postId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    TeamFeedItem updatePost(@Param(name = "postId") int postId, @Param(name = "", postBody = true) TeamFeedItem item);

    @EndPoint(uri = "post/$postId/pin", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    void pinPost(@Param(name = "postId") int postId);

    @EndPoint(uri = "post/$postId/unpin", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    void unpinPost(@Param(name = "postId") int postId);

    @EndPoint(uri = "post/$postId", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void deletePost(@Param(name = "postId") int postId);

    /**
     * The search configuration (filters) of the team feed.
     */
    @EndPoint(uri = "configuration", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Configuration getConfigurationForTeamFeed(@Param(name = "", postBody = true) TeamFeedParam param);

    /**
     * Shares a post to the named social network (e.g. "facebook"); the body holds the post and
     * the sharing options.
     */
    @EndPoint(uri = "share/$social", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SocialResponse sharePostToSocial(@Param(name = "social") String social, @Param(name = "", postBody = true) JSONStringParam post);
}
