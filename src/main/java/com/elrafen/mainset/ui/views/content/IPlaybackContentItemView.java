package com.elrafen.mainset.ui.views.content;

/**
 * A content item view that plays media (a voice note) and can be stopped from outside.
 */
public interface IPlaybackContentItemView {
    boolean isPlaying();

    void stop();
}
