package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A model that videos can be linked to (practice, meet event, swimmer). It carries the video
 * count of the item and the entity it stands for.
 */
public abstract class RelatedVideoModel<T> extends BaseModelObject {
    @SerializedName("video_stats")
    private VideoStats videoStats;
    /**
     * The videos of this item once loaded, kept so the detail pane does not fetch them again;
     * null until loaded (or after a reload clears it). Not part of the reply.
     */
    private transient List<BaseVideo> videoList;

    public VideoStats getVideoStats() {
        return videoStats;
    }

    public void setVideoStats(VideoStats videoStats) {
        this.videoStats = videoStats;
    }

    public List<BaseVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<BaseVideo> videoList) {
        this.videoList = videoList;
    }

    public abstract T getModel();

    public abstract void setModel(T model);
}
