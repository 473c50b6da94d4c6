package com.elrafen.mainset.videoupload;

/**
 * A video as the media host (Wistia) describes it, read with Gson from its upload and media
 * replies: the hashed id, the status, the duration in seconds, the thumbnail, and the error of a
 * failed request.
 */
public class MediaInfo {
    /** The status the host gives a video once it has been processed and can be played. */
    public static final String STATUS_READY = "ready";

    String hashed_id;
    String name;
    String status;
    Float duration;
    Thumbnail thumbnail;
    String error;

    public String getHashedId() {
        return hashed_id;
    }

    /** Length in seconds; null until the host has processed the video. */
    public Float getDuration() {
        return duration;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public String getError() {
        return error;
    }

    public boolean isVideoReady() {
        return STATUS_READY.equalsIgnoreCase(status);
    }

    public static class Thumbnail {
        String url;
        int width;
        int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
