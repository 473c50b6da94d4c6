package com.elrafen.ondeck.utilities;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a file. Uncompressed recording reads 16-bit PCM from an AudioRecord
 * and writes a WAV file (RIFF header, then the samples; the sizes in the header are filled in at
 * stop). Compressed recording hands the work to a MediaRecorder (AMR in a 3GP container).
 * Use: getInstanse, setOutputFile, prepare, start, stop, release. Needs the RECORD_AUDIO
 * permission.
 */
public class ExtAudioRecorder {
    private static final String TAG = "ExtAudioRecorder";
    private static final int[] SAMPLE_RATES = {44100, 22050, 11025, 8000};
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final short CHANNELS = 1;
    private static final short BITS_PER_SAMPLE = 16;
    private static final int WAV_HEADER_SIZE = 44;

    public enum State {
        /** Created and ready for setOutputFile/prepare. */
        INITIALIZING,
        /** Prepared; start may be called. */
        READY,
        RECORDING,
        /** Something failed; only release is useful. */
        ERROR,
        STOPPED
    }

    private final boolean uncompressed;
    private State state;

    private AudioRecord audioRecord;
    private int sampleRate;
    private int bufferSize;
    private Thread recordingThread;
    private volatile boolean recording;
    private RandomAccessFile randomAccessWriter;
    private long payloadSize;

    private MediaRecorder mediaRecorder;
    private String filePath;

    /**
     * A recorder for WAV (recordingCompressed false), trying the sample rates from the highest
     * down until the device takes one, or for compressed audio through MediaRecorder.
     */
    public static ExtAudioRecorder getInstanse(boolean recordingCompressed) {
        if (recordingCompressed) {
            return new ExtAudioRecorder(false, SAMPLE_RATES[3]);
        }
        ExtAudioRecorder result = null;
        for (int rate : SAMPLE_RATES) {
            result = new ExtAudioRecorder(true, rate);
            if (result.getState() == State.INITIALIZING) {
                return result;
            }
            result.release();
        }
        return result;
    }

    public ExtAudioRecorder(boolean uncompressed, int sampleRate) {
        this.uncompressed = uncompressed;
        this.sampleRate = sampleRate;
        try {
            if (uncompressed) {
                int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL_CONFIG, AUDIO_FORMAT);
                if (minBufferSize <= 0) {
                    throw new IllegalStateException("Sample rate " + sampleRate + " not supported");
                }
                // Room for about 120 ms of samples per read, and never less than the minimum.
                bufferSize = Math.max(minBufferSize, sampleRate * CHANNELS * BITS_PER_SAMPLE / 8 / 8);
                audioRecord = new AudioRecord(AUDIO_SOURCE, sampleRate, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IllegalStateException("AudioRecord initialization failed");
                }
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(AUDIO_SOURCE);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            state = State.INITIALIZING;
        } catch (Exception e) {
            Log.e(TAG, "Unable to create the recorder: " + e.getMessage());
            state = State.ERROR;
        }
    }

    public State getState() {
        return state;
    }

    public void setOutputFile(String path) {
        if (state != State.INITIALIZING) {
            Log.e(TAG, "setOutputFile called in state " + state);
            return;
        }
        filePath = path;
        if (!uncompressed) {
            mediaRecorder.setOutputFile(path);
        }
    }

    /**
     * Opens the output: for WAV the file is emptied and a header with zero sizes is written.
     */
    public void prepare() {
        if (state != State.INITIALIZING || filePath == null) {
            Log.e(TAG, "prepare called in state " + state + " with file " + filePath);
            state = State.ERROR;
            return;
        }
        try {
            if (uncompressed) {
                randomAccessWriter = new RandomAccessFile(filePath, "rw");
                randomAccessWriter.setLength(0);
                writeWavHeader(randomAccessWriter, 0);
                payloadSize = 0;
            } else {
                mediaRecorder.prepare();
            }
            state = State.READY;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepare failed: " + e.getMessage());
            closeWriter();
            state = State.ERROR;
        }
    }

    public void start() {
        if (state != State.READY) {
            Log.e(TAG, "start called in state " + state);
            state = State.ERROR;
            return;
        }
        try {
            if (uncompressed) {
                audioRecord.startRecording();
                recording = true;
                recordingThread = new Thread(this::readAudio, TAG);
                recordingThread.start();
            } else {
                mediaRecorder.start();
            }
            state = State.RECORDING;
        } catch (RuntimeException e) {
            Log.e(TAG, "start failed: " + e.getMessage());
            recording = false;
            state = State.ERROR;
        }
    }

    /**
     * Copies samples from the microphone to the file until stop.
     */
    private void readAudio() {
        byte[] buffer = new byte[bufferSize];
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read > 0) {
                try {
                    randomAccessWriter.write(buffer, 0, read);
                    payloadSize += read;
                } catch (IOException e) {
                    Log.e(TAG, "Writing audio failed: " + e.getMessage());
                    recording = false;
                }
            } else if (read < 0) {
                Log.e(TAG, "AudioRecord read error " + read);
                recording = false;
            }
        }
    }

    /**
     * Ends the recording; for WAV the header is completed with the sizes of the recorded data.
     */
    public void stop() {
        if (state != State.RECORDING) {
            Log.e(TAG, "stop called in state " + state);
            state = State.ERROR;
            return;
        }
        try {
            if (uncompressed) {
                recording = false;
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "AudioRecord stop failed: " + e.getMessage());
                }
                if (recordingThread != null) {
                    recordingThread.join();
                    recordingThread = null;
                }
                randomAccessWriter.seek(0);
                writeWavHeader(randomAccessWriter, payloadSize);
                closeWriter();
            } else {
                mediaRecorder.stop();
            }
            state = State.STOPPED;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "stop failed: " + e.getMessage());
            closeWriter();
            state = State.ERROR;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            closeWriter();
            state = State.ERROR;
        }
    }

    /**
     * Frees the microphone; a recording still running is stopped first.
     */
    public void release() {
        if (state == State.RECORDING) {
            stop();
        }
        closeWriter();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void closeWriter() {
        if (randomAccessWriter != null) {
            try {
                randomAccessWriter.close();
            } catch (IOException e) {
                Log.e(TAG, "Closing the file failed: " + e.getMessage());
            }
            randomAccessWriter = null;
        }
    }

    /**
     * The 44-byte RIFF/WAVE header for 16-bit mono PCM with dataSize bytes of samples.
     */
    private void writeWavHeader(RandomAccessFile out, long dataSize) throws IOException {
        int byteRate = sampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (WAV_HEADER_SIZE - 8 + dataSize)));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes(CHANNELS));
        out.writeInt(Integer.reverseBytes(sampleRate));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
        out.writeShort(Short.reverseBytes(BITS_PER_SAMPLE));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
