/*
 * Runs one transcode as a single blocking call. transcode() first stores the trim and slow-motion
 * bounds in fields through setupTimeline. An extractor then feeds a decoder that renders straight
 * onto the encoder's input surface, and one loop pumps decoder input, decoder output and encoder
 * output until the encoder reports end of stream. The muxer starts when the encoder first reports
 * its output format, and the audio track is added to it at that moment. copyAudio then writes the
 * audio samples after the video loop. mapTime turns source times into output times for both
 * tracks, and every codec, surface, muxer and extractor is released in finally.
 */
package com.elrafen.videotranscoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.view.Surface;

import com.elrafen.videotranscoder.format.MediaFormatStrategy;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Does one transcode: the video track is decoded straight onto the encoder's input surface, each
 * frame stamped with its output time, and the audio track is copied; both go into an MP4 muxer.
 * Frames outside the trim range are dropped; inside the slow-motion section the frames are spread
 * speed times further apart (the audio of that section is left out, the rest is shifted to
 * follow).
 */
public class MediaTranscoderEngine {
    /**
     * How long each dequeue call waits, in microseconds (10 ms). A timed-out dequeue returns a
     * negative code, and the loop just moves on to the next step.
     */
    private static final long TIMEOUT_US = 10000;

    public interface ProgressCallback {
        void onProgress(double progress);
    }

    /**
     * The timeline fields hold source microseconds. setupTimeline overwrites them at the start of
     * every transcode() call, and mapTime and copyAudio read them.
     */
    private long startUs;
    private long endUs;
    private long slomoStartUs;
    private long slomoEndUs;
    /**
     * A speed of 1 means no slow motion. mapTime and copyAudio only treat a section as active when
     * speed is above 1.
     */
    private int speed = 1;

    /**
     * Transcodes inputPath to outputPath; blocks until done. Throws InterruptedException when the
     * thread is interrupted (the transcode is cancelled).
     */
    public void transcode(String inputPath, String outputPath, MediaFormatStrategy strategy, ProgressCallback callback)
            throws IOException, InterruptedException {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        Surface inputSurface = null;
        // Records whether muxer.start() ran. Sample writes in the loop and muxer.stop() in finally
        // both depend on it.
        boolean muxerStarted = false;
        try {
            videoExtractor.setDataSource(inputPath);
            int videoTrack = findTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                throw new IOException("No video track in " + inputPath);
            }
            MediaFormat videoInputFormat = videoExtractor.getTrackFormat(videoTrack);
            // Without a duration key the end is unbounded (Long.MAX_VALUE). So, when there is no
            // trim end, no frame is cut by time.
            long durationUs = videoInputFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? videoInputFormat.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;
            // Must run before the seek and the loop below, because both read startUs and endUs.
            setupTimeline(strategy, durationUs);

            // A separate extractor reads the audio, so copyAudio can seek it after the video loop
            // without touching the video extractor's position.
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(inputPath);
            int audioTrack = findTrack(audioExtractor, "audio/");
            // A null audioFormat means no audio track was found. In that case no audio track is
            // added to the muxer and copyAudio is skipped.
            MediaFormat audioFormat = audioTrack >= 0 ? audioExtractor.getTrackFormat(audioTrack) : null;

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Called before muxer.start(), which the muxer requires. The frames themselves are not
            // rotated here.
            muxer.setOrientationHint(readRotation(inputPath));

            MediaFormat videoOutputFormat = strategy.createVideoOutputFormat(videoInputFormat);
            encoder = MediaCodec.createEncoderByType(videoOutputFormat.getString(MediaFormat.KEY_MIME));
            encoder.configure(videoOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface is created after configure and before start. The decoder renders
            // into it, so no pixel data passes through this code.
            inputSurface = encoder.createInputSurface();
            encoder.start();
            decoder = MediaCodec.createDecoderByType(videoInputFormat.getString(MediaFormat.KEY_MIME));
            // Because the decoder outputs to a surface, its output buffers are not read. Releasing
            // a buffer with a time renders that frame into the encoder.
            decoder.configure(videoInputFormat, inputSurface, null, 0);
            decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            decoder.start();

            videoExtractor.selectTrack(videoTrack);
            // Seeks to the sync frame at or before startUs, since decoding must begin at a key
            // frame. Frames decoded before startUs are dropped on the output side.
            videoExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encoderInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            int videoOutTrack = -1;
            int audioOutTrack = -1;
            // Length of the kept range, used for progress. It is at least 1, so progress never
            // divides by zero. Example: trim 2000 to 7000 ms in a 10 s clip gives span 5,000,000
            // µs.
            long span = Math.max(1, Math.min(endUs, durationUs) - startUs);
            while (!encoderDone) {
                // Thread.interrupted() also clears the flag. A cancel becomes an
                // InterruptedException, and the finally block frees everything.
                if (Thread.interrupted()) {
                    throw new InterruptedException("Transcode cancelled");
                }
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = videoExtractor.readSampleData(decoder.getInputBuffer(index), 0);
                        long time = videoExtractor.getSampleTime();
                        // When the source is exhausted or the sample lies past endUs, an empty
                        // end-of-stream buffer is queued in its place. The decoder then drains,
                        // and the rest of the file is never read.
                        if (size < 0 || time > endUs) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, time, 0);
                            videoExtractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int index = decoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US);
                    if (index >= 0) {
                        long time = decoderInfo.presentationTimeUs;
                        // Only frames that have data and fall within startUs to endUs reach the
                        // encoder. Pre-roll frames from the sync-frame seek are dropped here.
                        boolean keep = decoderInfo.size > 0 && time >= startUs && time <= endUs;
                        if (keep) {
                            // The timestamp given here becomes the encoded frame's time.
                            decoder.releaseOutputBuffer(index, mapTime(time) * 1000);
                            if (callback != null) {
                                // Progress follows source time. With startUs 2,000,000 and span
                                // 5,000,000, a frame at 4,500,000 µs reports 0.5.
                                callback.onProgress(Math.min(1.0, (double) (time - startUs) / span));
                            }
                        } else {
                            decoder.releaseOutputBuffer(index, false);
                        }
                        if ((decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // An encoder fed by a surface cannot receive a flagged buffer, so the
                            // decoder's end of stream is passed on with signalEndOfInputStream.
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                // The encoder is polled on every pass, also after the decoder has finished, until
                // the encoder's own end-of-stream flag arrives.
                int index = encoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Tracks can only be added before start, so the audio track is added here
                    // together with the video track, even though audio samples are written after
                    // the loop.
                    videoOutTrack = muxer.addTrack(encoder.getOutputFormat());
                    if (audioFormat != null) {
                        audioOutTrack = muxer.addTrack(audioFormat);
                    }
                    muxer.start();
                    muxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    if ((encoderInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Sent to the muxer with the track format already.
                        encoderInfo.size = 0;
                    }
                    // Output that arrives before the muxer has started is released without being
                    // written.
                    if (encoderInfo.size > 0 && muxerStarted && data != null) {
                        // Position and limit narrow the shared buffer to exactly this sample for
                        // writeSampleData.
                        data.position(encoderInfo.offset);
                        data.limit(encoderInfo.offset + encoderInfo.size);
                        muxer.writeSampleData(videoOutTrack, data, encoderInfo);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((encoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoderDone = true;
                    }
                }
            }
            // If the encoder never reported a format, the muxer never started and nothing was
            // written.
            if (!muxerStarted) {
                throw new IOException("The encoder produced no video");
            }
            if (audioOutTrack >= 0) {
                // The audio goes into the same started muxer after all the video, with its times
                // mapped by the same mapTime.
                copyAudio(audioExtractor, audioTrack, audioFormat, muxer, audioOutTrack);
            }
            if (callback != null) {
                // A final report, because the last kept frame can report less than 1.
                callback.onProgress(1.0);
            }
        } finally {
            if (decoder != null) {
                try {
                    // A failure in stop() is swallowed so that release() and the cleanup after it
                    // still run.
                    decoder.stop();
                } catch (RuntimeException ignored) {
                }
                decoder.release();
            }
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (RuntimeException ignored) {
                }
                encoder.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        // Only a started muxer is stopped, because stopping one that never started
                        // throws.
                        muxer.stop();
                    }
                } catch (RuntimeException ignored) {
                }
                muxer.release();
            }
            videoExtractor.release();
            if (audioExtractor != null) {
                audioExtractor.release();
            }
        }
    }

    /**
     * Copies compressed audio samples unchanged, with no decoding. It keeps samples from startUs
     * up to endUs that lie outside the slow-motion section and retimes them with mapTime.
     */
    private void copyAudio(MediaExtractor extractor, int track, MediaFormat format, MediaMuxer muxer, int outTrack)
            throws InterruptedException {
        extractor.selectTrack(track);
        // Seeks to the sync sample closest to startUs. Any samples before startUs are then skipped
        // by the time check below.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // The buffer size comes from the track's max input size when the format has one, and is
        // 256 KiB otherwise.
        int capacity = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            if (Thread.interrupted()) {
                throw new InterruptedException("Transcode cancelled");
            }
            int size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            // Stops at the end of the track or at the first sample past endUs, the same as the
            // video input.
            if (size < 0 || time > endUs) {
                break;
            }
            // Samples strictly inside the section are left out. With a 3 to 5 s section at speed
            // 2, audio at 4 s is dropped, and audio at 6 s is written at 6 + 2 × 1 = 8 s.
            boolean inSlomo = speed > 1 && time > slomoStartUs && time < slomoEndUs;
            if (time >= startUs && !inSlomo) {
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // Offset 0, because readSampleData fills the buffer from position 0. The
                // extractor's sync flag becomes the muxer's key-frame flag.
                info.set(0, size, mapTime(time), flags);
                muxer.writeSampleData(outTrack, buffer, info);
            }
            extractor.advance();
        }
    }

    /**
     * Converts the strategy's millisecond ranges into microsecond fields. No trim, or a trim end
     * at or before its start, keeps the source up to its duration. The slow-motion section is used
     * only when speed is above 1 and its length is positive, and it is clipped to the trim range.
     * Example: trim 1000 to 6000 ms with a section 0 to 3000 ms at speed 2 gives startUs
     * 1,000,000, endUs 6,000,000, slomoStartUs 1,000,000 and slomoEndUs 3,000,000.
     */
    private void setupTimeline(MediaFormatStrategy strategy, long durationUs) {
        VideoTrimRange trim = strategy.getTrimRange();
        startUs = trim == null ? 0 : Math.max(0, trim.getStartMs() * 1000L);
        endUs = trim == null || trim.getEndMs() <= trim.getStartMs() ? durationUs : trim.getEndMs() * 1000L;
        SlomoSection slomo = strategy.getSlomoSection();
        if (slomo != null && slomo.getSpeed() > 1 && slomo.getEndMs() > slomo.getStartMs()) {
            speed = slomo.getSpeed();
            slomoStartUs = Math.max(startUs, slomo.getStartMs() * 1000L);
            slomoEndUs = Math.min(endUs, slomo.getEndMs() * 1000L);
        } else {
            speed = 1;
            slomoStartUs = slomoEndUs = 0;
        }
    }

    /**
     * Output time of a source time: measured from the trim start, stretched inside the slow-motion
     * section and shifted after it.
     */
    long mapTime(long sourceUs) {
        long time = sourceUs - startUs;
        // With no active section the time is only shifted by startUs, and times before startUs
        // clamp to 0.
        if (speed <= 1 || slomoEndUs <= slomoStartUs) {
            return Math.max(0, time);
        }
        // The section bounds, measured from the trim start. In the setupTimeline example they are
        // 0 and 2,000,000.
        long sectionStart = slomoStartUs - startUs;
        long sectionEnd = slomoEndUs - startUs;
        // Times up to and including the section start are not stretched.
        if (time <= sectionStart) {
            return Math.max(0, time);
        }
        if (time < sectionEnd) {
            // Inside the section, distances from the section start are multiplied by speed. In the
            // example, source 2,000,000 gives time 1,000,000, which maps to 2,000,000.
            return sectionStart + (time - sectionStart) * speed;
        }
        // After the section, times are shifted by the extra length the section gained. In the
        // example, source 4,000,000 gives 3,000,000 + 2,000,000 = 5,000,000, and the section end
        // maps to 4,000,000 from both sides.
        return time + (sectionEnd - sectionStart) * (speed - 1);
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 when none
     * does. Later matching tracks are not used.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static int readRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotation in degrees from the file's metadata. It is 0 when the value is absent, and
            // a non-numeric value throws NumberFormatException, which the catch also turns into 0.
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release failures are ignored so they cannot replace the value already being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
