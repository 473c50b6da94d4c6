/*
 * Central entry point for video uploads, kept as one lazily created instance that holds the active
 * upload provider and the local video store. Upload, retry and cancel requests are not run here:
 * each becomes an Intent to MainsetWorkerIntentService carrying the video's local id under
 * LOCAL_VIDEO_ID. invalidateUploader installs or clears the provider from the current select
 * options. isUploadingOrPending delegates to that provider, so a provider must already be
 * registered when it is called.
 */
package com.elrafen.mainset.videoupload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.service.MainsetWorkerIntentService;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaManager {
    private static MediaManager instance;
    public static final String LOCAL_VIDEO_ID = "local.video.id";
    public static final String MAINSET_UPLOAD_VIDEO = "mainset.upload.video";
    public static final String MAINSET_CANCEL_UPLOAD_VIDEO = "mainset.cancel.video";
    /**
     * Set by registerUploader, nulled by clearUploader; invalidateUploader is the caller that
     * keeps it in step with the select options.
     */
    private IMediaProvider currentMediaProvider;

    public void registerUploader(IMediaProvider mediaProvider) {
        this.currentMediaProvider = mediaProvider;
    }

    public void clearUploader() {
        this.currentMediaProvider = null;
    }

    public IMediaProvider getCurrentMediaProvider() {
        return this.currentMediaProvider;
    }

    /**
     * The first call also builds the LocalStorageManager from the application context, so
     * storageManager is set from then on.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
            instance.storageManager = new LocalStorageManager(CoreAppService.getInstance().getApplication().getApplicationContext());
        }
        return instance;
    }

    /**
     * Delegates directly to the provider, so it relies on invalidateUploader having registered
     * one.
     */
    public boolean isUploadingOrPending(String filePath) {
        return getCurrentMediaProvider().isUploadingFile(filePath);
    }

    /**
     * With no select options the provider is dropped; otherwise a still-valid provider is kept and
     * an invalid or absent one is replaced by a new Wistia provider.
     */
    public void invalidateUploader() {
        MainSetSelectOptions options = LocalDataManager.getInstance().getSelectOptions();
        if (options != null) {
            IMediaProvider mediaProvider = instance.getCurrentMediaProvider();
            if (mediaProvider != null && mediaProvider.isValid()) {
                return;
            }
            // The override compares the provider's key and project id with the options object
            // captured here; a null key or id makes the provider invalid and due for replacement.
            WistiaProvider wistiaProvider = new WistiaProvider(options.getWistiaProjectHashedId(),
                    options.getWistiaKey()) {
                @Override
                public boolean isValid() {
                    return key != null && key.equals(options.getWistiaKey())
                            && projectId != null && projectId.equals(options.getWistiaProjectHashedId());
                }
            };
            instance.registerUploader(wistiaProvider);
        } else {
            instance.clearUploader();
        }
    }

    LocalStorageManager storageManager;
    public LocalStorageManager getStorageManager() {
        return storageManager;
    }

    /**
     * Marks the video Pending before handing its local id to the worker service, which performs
     * the upload.
     */
    public void uploadVideo(BaseVideo video) {
        video.setUploadStatus(BaseVideo.UploadStatus.Pending);
        int localId = video.getLocalId();
        Intent uploadIntentService = new Intent(CoreAppService.getInstance().getApplicationContext(), MainsetWorkerIntentService.class);
        uploadIntentService.setAction(MAINSET_UPLOAD_VIDEO);
        uploadIntentService.putExtra(LOCAL_VIDEO_ID, localId);
        System.out.println("uploadIntentService = " + localId);
        CoreAppService.getInstance().startService(uploadIntentService);
    }

    /**
     * Sends the cancel action with the local id; the worker service resolves the video from that
     * id.
     */
    public void cancelUploadVideo(int videoLocalId) {
        Intent cancelUploadIntentService = new Intent(CoreAppService.getInstance().getApplicationContext(), MainsetWorkerIntentService.class);
        cancelUploadIntentService.setAction(MAINSET_CANCEL_UPLOAD_VIDEO);
        cancelUploadIntentService.putExtra(LOCAL_VIDEO_ID, videoLocalId);
        CoreAppService.getInstance().startService(cancelUploadIntentService);
    }

    /**
     * Same intent as uploadVideo, but the video's status is left as it is.
     */
    public void retryUploadVideo(int videoLocalId) {
        Intent uploadIntentService = new Intent(CoreAppService.getInstance().getApplicationContext(), MainsetWorkerIntentService.class);
        uploadIntentService.setAction(MAINSET_UPLOAD_VIDEO);
        uploadIntentService.putExtra(LOCAL_VIDEO_ID, videoLocalId);
        CoreAppService.getInstance().startService(uploadIntentService);
    }

    /**
     * For each video, an in-progress upload is cancelled first, then the file is deleted if
     * present, then the stored record is removed. The record is kept when the path yields no File
     * object.
     */
    public void deleteVideos(List<BaseVideo> deletedVideos) {
        for(BaseVideo video: deletedVideos) {
            if (video.getUploadStatus() == BaseVideo.UploadStatus.Uploading) {
                this.cancelUploadVideo(video.getLocalId());
            }

            File file = Utils.getFileFromPath(video.getLocalVideoFilePath());
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
                System.out.println("Deleting local video = " + video.getLocalId());
                storageManager.deleteVideo(video.getLocalId());
            }
        }
    }

    /**
     * The context is only used in the log message.
     */
    public void retryUploadAllVideosIfBroken(Context context) {
        if (getStorageManager() == null) {
            System.out.println("local storage is null = " + context);
            return;
        }
        List<BaseVideo> allVideos = getStorageManager().getAllLocalVideos();
        ArrayList<BaseVideo> cachedVideos = new ArrayList<>();
        for(BaseVideo video: allVideos) {
            // A video that already has a Wistia id finished uploading, so it is never retried.
            if (!TextUtils.isEmpty(video.getWistiaId())) {
                continue;
            }

            // Uploading also counts as broken here, since an upload still marked as running when
            // this is called is assumed interrupted.
            if (video.getUploadStatus() == BaseVideo.UploadStatus.Failed || video.getUploadStatus() == BaseVideo.UploadStatus.Uploading) {
                cachedVideos.add(video);
            }
        }
        // upload all videos
        if (cachedVideos.size() != 0) {
            for(BaseVideo cachedVideo : cachedVideos) {
                this.retryUploadVideo(cachedVideo.getLocalId());
            }
        }
    }
}
