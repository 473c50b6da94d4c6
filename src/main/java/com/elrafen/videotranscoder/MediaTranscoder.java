package com.elrafen.videotranscoder;

import android.os.Handler;
import android.os.Looper;

import com.elrafen.videotranscoder.engine.MediaTranscoderEngine;
import com.elrafen.videotranscoder.format.MediaFormatStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Transcodes videos one at a time on a background thread (MediaCodec, MediaExtractor,
 * MediaMuxer; see MediaTranscoderEngine). The listener is called on the main thread.
 */
public class MediaTranscoder {
    private static final String TRANSCODED_SUFFIX = "_transcoded.mp4";
    private static volatile MediaTranscoder instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MediaTranscoder");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Listener {
        /**
         * From 0 to 1.
         */
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private MediaTranscoder() {
    }

    public static MediaTranscoder getInstance() {
        if (instance == null) {
            synchronized (MediaTranscoder.class) {
                if (instance == null) {
                    instance = new MediaTranscoder();
                }
            }
        }
        return instance;
    }

    /**
     * Name of the transcoded copy of a file: "clip.mov" gives "clip_transcoded.mp4".
     */
    public static String getTranscodeFileName(String fileName) {
        if (fileName == null) {
            return TRANSCODED_SUFFIX;
        }
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        return base + TRANSCODED_SUFFIX;
    }

    /**
     * Starts transcoding inPath into outPath as the strategy says. Cancelling the returned future
     * (with interruption) stops it and reports onTranscodeCanceled; a half-written output is
     * deleted on cancel or failure.
     *
     * @throws IOException when the input cannot be read
     */
    public Future<?> transcodeVideo(final String inPath, final String outPath, final MediaFormatStrategy strategy,
                                    final Listener listener) throws IOException {
        File input = new File(inPath);
        if (!input.isFile() || !input.canRead()) {
            throw new FileNotFoundException("Cannot read " + inPath);
        }
        return executor.submit(() -> {
            try {
                new MediaTranscoderEngine().transcode(inPath, outPath, strategy,
                        progress -> mainHandler.post(() -> listener.onTranscodeProgress(progress)));
                mainHandler.post(listener::onTranscodeCompleted);
            } catch (InterruptedException e) {
                new File(outPath).delete();
                mainHandler.post(listener::onTranscodeCanceled);
            } catch (Exception e) {
                new File(outPath).delete();
                mainHandler.post(() -> listener.onTranscodeFailed(e));
            }
        });
    }
}
