package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

/**
 * A model that videos can be linked to (practice, meet event, swimmer). It carries the video
 * count of the item and the entity it stands for.
 */
public abstract class RelatedVideoModel<T> extends BaseModelObject {
    @SerializedName("video_stats")
    private VideoStats videoStats;

    public VideoStats getVideoStats() {
        return videoStats;
    }

    public void setVideoStats(VideoStats videoStats) {
        this.videoStats = videoStats;
    }

    public abstract T getModel();

    public abstract void setModel(T model);
}
