package com.elrafen.mainset.videoupload;

/**
 * A host that videos are uploaded to and played from (WistiaProvider); MediaManager holds the
 * current one.
 */
public interface IMediaProvider {
    String getId();

    /** Whether it has what it needs (keys) to upload. */
    boolean isValid();

    /** The host's description of the video with that id, or null. */
    MediaInfo getVideoInfo(String id);

    boolean isUploading();

    boolean isUploadingFile(String videoLocalPath);

    /** Starts the upload now. */
    void uploadFile(UploadTask uploadTask);

    /** Queues the upload behind the one running. */
    void enqueued(UploadTask uploadTask);

    void cancelUploadFile(String videoLocalPath);
}
