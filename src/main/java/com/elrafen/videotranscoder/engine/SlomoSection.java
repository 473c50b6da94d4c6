package com.elrafen.videotranscoder.engine;

/**
 * A part of the video, in milliseconds of the source, played speed times slower.
 */
public class SlomoSection {
    private final int startMs;
    private final int endMs;
    private final int speed;

    public SlomoSection(int startMs, int endMs, int speed) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.speed = Math.max(1, speed);
    }

    public int getStartMs() {
        return startMs;
    }

    public int getEndMs() {
        return endMs;
    }

    /**
     * How many times slower the section plays (2 = half speed).
     */
    public int getSpeed() {
        return speed;
    }
}
