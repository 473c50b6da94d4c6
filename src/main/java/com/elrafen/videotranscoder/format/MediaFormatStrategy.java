package com.elrafen.videotranscoder.format;

import android.media.MediaFormat;

import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;

/**
 * Decides the output of a transcode: the video format to encode to, the part of the source kept
 * and the part played slower.
 */
public interface MediaFormatStrategy {
    /**
     * The format the video is encoded to, from the source's video format.
     */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /**
     * The section played in slow motion, or null.
     */
    SlomoSection getSlomoSection();

    /**
     * The part of the source kept, or null for all of it.
     */
    VideoTrimRange getTrimRange();
}
