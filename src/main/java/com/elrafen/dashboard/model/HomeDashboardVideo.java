package com.elrafen.dashboard.model;

import com.elrafen.mainset.model.BaseVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Videos tile: the team's latest videos (the first is shown), and whether the backend could
 * load them.
 */
public class HomeDashboardVideo extends HomeDashboardObject {
    private boolean success = true;
    private List<BaseVideo> videos;

    public boolean isSuccess() {
        return success;
    }

    /** Never null. */
    public List<BaseVideo> getVideos() {
        if (videos == null) videos = new ArrayList<>();
        return videos;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.VIDEOS;
    }

    @Override
    public boolean hasData() {
        return success && !getVideos().isEmpty();
    }
}
