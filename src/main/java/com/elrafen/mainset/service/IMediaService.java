/*
 * Maps media calls onto paths under rest/media. A File argument is sent as the multipart part
 * named by its @Param, ids fill $accountId or $memberId in the path, and other named arguments go
 * as form fields. Photo and audio uploads reply with a MediaUploadResult; the avatar calls return
 * nothing.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.ondeck.entities.MediaUploadResult;

import java.io.File;

/**
 * Uploads of avatars, photos and voice notes as multipart forms. A parameter named "@watcher"
 * receives the upload progress and is not sent.
 */
@Api(uri = "rest/media")
@AuthenticatedApi
public interface IMediaService {
    /**
     * Sends the image as the part named file; e.g. accountId 7 posts to
     * rest/media/account/7/avatar.
     */
    @EndPoint(uri = "account/$accountId/avatar", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    void uploadAccountAvatar(@Param(name = "accountId") int accountId, @Param(name = "file") File file);

    /**
     * Same path as the upload, told apart only by the DELETE method; no file is passed.
     */
    @EndPoint(uri = "account/$accountId/avatar", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void deleteAccountAvatar(@Param(name = "accountId") int accountId);

    /**
     * width and height go along as form fields beside the file part.
     */
    @EndPoint(uri = "member/$memberId/avatar", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    void uploadMemberAvatar(@Param(name = "memberId") int memberId, @Param(name = "width") int width,
                            @Param(name = "height") int height, @Param(name = "file") File file);

    /**
     * No owner id is in the path; the upload's outcome comes back as a MediaUploadResult.
     */
    @EndPoint(uri = "photo", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    MediaUploadResult uploadPhoto(@Param(name = "file") File file,
                                  @Param(name = "@watcher") RemoteInvocationHandler.IProgressWatcher watcher);

    /**
     * Same shape as uploadPhoto, posted to rest/media/audio for voice notes.
     */
    @EndPoint(uri = "audio", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    MediaUploadResult uploadAudio(@Param(name = "file") File file,
                                  @Param(name = "@watcher") RemoteInvocationHandler.IProgressWatcher watcher);
}
