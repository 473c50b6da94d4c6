package com.elrafen.mainset.util;

/**
 * Progress of a long step (upload, processing) run off the UI thread.
 */
public interface IProgressListener {
    void onProgress(float percentCompleted, String message);

    void onDone();
}
