/*
 * Holds the video of a video item as a plain Serializable bean: Gson reads and writes the
 * snake_case JSON keys through the SerializedName fields, and the getters and setters pass values
 * through unchanged, with no checks.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The video of a video item: its hosted video id and thumbnail, or before upload the local file,
 * its size, its duration in seconds and its caption.
 */
public class VideoContentItemDetail implements Serializable {
    @SerializedName("wistia_id")
    private String wistiaId;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    /**
     * Not transient, so Gson writes the local path whenever this object is serialized, not just
     * before upload.
     */
    @SerializedName("local_path")
    private String localPath;
    /**
     * Width and height are ints, so a missing value reads as 0 and an aspect ratio computed from
     * them needs a zero check.
     */
    private int width;
    private int height;
    private int duration;
    private String caption;

    public String getWistiaId() {
        return wistiaId;
    }

    public void setWistiaId(String wistiaId) {
        this.wistiaId = wistiaId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
