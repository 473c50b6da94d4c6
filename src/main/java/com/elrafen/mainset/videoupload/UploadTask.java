package com.elrafen.mainset.videoupload;

import com.elrafen.mainset.model.BaseVideo;

/**
 * One queued upload: the local file, who hears its progress, and the video it belongs to.
 */
public class UploadTask {
    public final String file;
    public final IUploadStatusListener listener;
    public BaseVideo refVideo;

    public UploadTask(String file, IUploadStatusListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public void setRefVideo(BaseVideo refVideo) {
        this.refVideo = refVideo;
    }
}
