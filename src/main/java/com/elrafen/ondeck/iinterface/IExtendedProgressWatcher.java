package com.elrafen.ondeck.iinterface;

import com.vn.daltenor.iinterface.IProgressWatcher;

/**
 * A progress watcher that is also told how the task ended: ImageLoader passes true when the image
 * was loaded and false when it failed.
 */
public interface IExtendedProgressWatcher extends IProgressWatcher {
    void onResult(Object data);
}
