// Stand-in for the Google Cast framework (play-services-cast-framework, RemoteMediaClient): plays media on the receiver. With no receiver,
// each request completes with a failed status.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {

    public interface MediaChannelResult extends Result {
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo) {
        return new FailedResult();
    }

    public PendingResult<MediaChannelResult> play() {
        return new FailedResult();
    }

    public PendingResult<MediaChannelResult> pause() {
        return new FailedResult();
    }

    public PendingResult<MediaChannelResult> stop() {
        return new FailedResult();
    }

    /** A request already finished: no receiver took it. */
    private static final class FailedResult extends PendingResult<MediaChannelResult> {
        private final MediaChannelResult result = new MediaChannelResult() {
            private final Status status = new Status(CommonStatusCodes.NETWORK_ERROR, "No Cast receiver");

            @Override
            public Status getStatus() {
                return status;
            }
        };

        @Override
        public MediaChannelResult await() {
            return result;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            // The callback runs at once on the calling thread, before setResultCallback returns; a
            // completed Play services result posts it to the main thread's handler instead.
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }
}
