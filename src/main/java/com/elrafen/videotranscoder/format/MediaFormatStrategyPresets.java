package com.elrafen.videotranscoder.format;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;

/**
 * Ready-made output strategies.
 */
public class MediaFormatStrategyPresets {
    /**
     * Video bitrate used when the caller passes Integer.MIN_VALUE.
     */
    public static final int DEFAULT_720P_VIDEO_BITRATE = 5000 * 1000;
    private static final int SHORT_SIDE_720P = 720;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;

    private MediaFormatStrategyPresets() {
    }

    /**
     * H.264 video no larger than 720p (the shorter side at most 720, the aspect kept), with the
     * given slow-motion section and trim range (either may be null). The audio track is copied
     * as recorded; audioBitrate and audioChannels describe the audio wanted should the audio be
     * re-encoded and are kept on the strategy.
     */
    public static MediaFormatStrategy createSlomoAndroid720pStrategy(int videoBitrate, int audioBitrate, int audioChannels,
                                                                     SlomoSection slomoSection, VideoTrimRange trimRange) {
        return new Android720pStrategy(videoBitrate == Integer.MIN_VALUE ? DEFAULT_720P_VIDEO_BITRATE : videoBitrate,
                audioBitrate, audioChannels, slomoSection, trimRange);
    }

    static class Android720pStrategy implements MediaFormatStrategy {
        private final int videoBitrate;
        final int audioBitrate;
        final int audioChannels;
        private final SlomoSection slomoSection;
        private final VideoTrimRange trimRange;

        Android720pStrategy(int videoBitrate, int audioBitrate, int audioChannels, SlomoSection slomoSection, VideoTrimRange trimRange) {
            this.videoBitrate = videoBitrate;
            this.audioBitrate = audioBitrate;
            this.audioChannels = audioChannels;
            this.slomoSection = slomoSection;
            this.trimRange = trimRange;
        }

        @Override
        public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
            int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            int shorter = Math.min(width, height);
            if (shorter > SHORT_SIDE_720P) {
                double scale = (double) SHORT_SIDE_720P / shorter;
                width = (int) Math.round(width * scale);
                height = (int) Math.round(height * scale);
            }
            // Encoders want even sizes, most want multiples of 16.
            width = Math.max(16, width / 16 * 16);
            height = Math.max(16, height / 16 * 16);
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            return format;
        }

        @Override
        public SlomoSection getSlomoSection() {
            return slomoSection;
        }

        @Override
        public VideoTrimRange getTrimRange() {
            return trimRange;
        }
    }
}
