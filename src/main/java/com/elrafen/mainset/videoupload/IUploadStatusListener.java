package com.elrafen.mainset.videoupload;

import java.io.File;

/**
 * Progress of one video upload; context is the local path of the file being uploaded.
 */
public interface IUploadStatusListener {
    /** The file is being reduced before upload; progress goes from 0 to 1. */
    void onTranscoded(double transcodeProgress);

    void onBeginUpload(String filePath);

    /** Bytes of the request body written so far. */
    void transferred(long transferred, long total);

    void onProgress(long bytesSent, long total);

    /** The host accepted the file; originFile is the file that was sent. */
    void onFinish(MediaInfo uploadItem, File originFile);

    void onError(String context, int code, String errorMessage);

    void onCancelled(String context);
}
