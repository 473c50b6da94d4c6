package com.elrafen.videotranscoder.engine;

/**
 * The part of the source, in milliseconds, that is kept.
 */
public class VideoTrimRange {
    private final int startMs;
    private final int endMs;

    public VideoTrimRange(int startMs, int endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public int getStartMs() {
        return startMs;
    }

    public int getEndMs() {
        return endMs;
    }
}
