package com.elrafen.mainset.iiterface;

import android.view.View;

import com.elrafen.mainset.model.ContentItemBaseModel;

/**
 * A tap on a media item (photo, video, grid cell, text) of a team feed post: the view tapped and
 * the content item it shows.
 */
public interface MediaItemClickListener {
    void onItemClicked(View sender, ContentItemBaseModel model);
}
