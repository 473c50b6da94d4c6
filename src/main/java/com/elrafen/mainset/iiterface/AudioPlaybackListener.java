package com.elrafen.mainset.iiterface;

/**
 * Events of an audio player (voice notes): started, paused, finished, failed, and progress with
 * the time left.
 */
public interface AudioPlaybackListener {
    void onPlay();

    void onPause();

    void onCompletion();

    void onError();

    /** percent played (0-100) and the time remaining, in the unit the player reports. */
    void onProgress(float percent, long remaining);
}
