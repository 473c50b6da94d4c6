/*
 * Plays audio through one shared MediaPlayer and records audio with either MediaRecorder (M4A) or
 * ExtAudioRecorder (WAV). Remote audio can be streamed directly, or downloaded to a local path
 * first and then played from that file. Playback tracks a PLAY_STATE and the last paused position,
 * so pausePlaying must come before resumePlaying, and each record call must come before its
 * matching stop call. Progress and failures go to two optional listener interfaces, and every
 * callback is null-checked.
 */
package com.elrafen.ondeck.utilities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioHelper {
    /**
     * Starts as null, so isPaused, isStopped and isPlaying all return false until a play, pause or
     * stop call sets it.
     */
    private PLAY_STATE playState;

    /**
     * Shared by both play paths and by pause, resume and stop; each new playback releases the
     * previous player before replacing it.
     */
    private MediaPlayer mMediaPlayer;
    private AudioRecorderListener recorderListener;

    private AudioPlayerListener playerListener;

    private MediaRecorder myAudioRecorder;
    private ExtAudioRecorder extAudioRecorder;

    /**
     * Milliseconds, captured in pausePlaying and used by resumePlaying to seek back;
     * getPausedPositionInSeconds rounds it up to whole seconds.
     */
    private int pausedPosition;

    /**
     * Both listeners are optional, because every callback site checks for null, so a helper built
     * with no listener plays or records without reporting anything.
     */
    public AudioHelper() {

    }
    public AudioHelper(AudioPlayerListener listener) {
        this.playerListener = listener;
    }

    public AudioHelper(AudioRecorderListener listener) { this.recorderListener = listener; }

    public AudioHelper(AudioPlayerListener playerListener, AudioRecorderListener recorderListener) {
        this.recorderListener = recorderListener;
        this.playerListener = playerListener;
    }

    //region PLAY AUDIO =======================================================
    public void downloadAudioFile(String audioUrl, final String audioFilePath){
        // The URL is resolved through URLConfiguration, then fetched asynchronously; onPreExecute
        // reports onPreparePlaying, and progress and cancellation are ignored.
        String execUrl = URLConfiguration.Companion.getExecutableUrl(audioUrl);
        DownloadFileTask downloadFileTask = new DownloadFileTask(execUrl, audioFilePath);
        downloadFileTask.setDownloadListener(new DownloadFileTask.DownloadListener() {
            @Override
            public void onPreExecute() {
                if(playerListener != null)
                    playerListener.onPreparePlaying();
            }

            @Override
            public void onProgressUpdate(float progress) {
            }

            @Override
            public void onPostExecute(String savedPath) {
                // A null or empty saved path is treated as a failed download and reported as
                // onPlayError instead of attempting playback.
                if(TextUtils.isEmpty(savedPath)){
                    if(playerListener != null)
                        playerListener.onPlayError();
                }else{
                    //after the file is downloaded, playback the file here
                    play(savedPath);
                }
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onCancelled(String savedPath) {
            }
        });
        // Returns at once; playback starts later from onPostExecute with the path the task
        // reports.
        downloadFileTask.execute();
    }

    /**
     * An existing file at audioFilePath acts as a cache and is played with no network access;
     * otherwise it is downloaded to that path first.
     */
    public void downloadAndPlayAudio(String audioUrl, String audioFilePath) {
        File audioFile = new File(audioFilePath);
        if (audioFile.exists()) {
            play(audioFilePath);
            return ;
        }
        downloadAudioFile(audioUrl, audioFilePath);
    }

    public void playAudioUrl(String audioUrl) {
        if (playerListener != null) playerListener.onPreparePlaying();
        // Releasing the old player before creating a new one frees its native resources and stops
        // any earlier stream.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Natural completion marks the state STOPPED here, so isStopped becomes true when
                // the stream ends on its own.
                playState = PLAY_STATE.STOPPED;
                if (playerListener != null) playerListener.onStopPlaying();
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Here onStreamReady receives the duration in milliseconds, unlike play, which
                // passes whole seconds.
                if (playerListener != null) playerListener.onStreamReady(mMediaPlayer.getDuration());
                mp.start();
                playState = PLAY_STATE.PLAYING;
            }
        });

        try {
            LogUtils.i("OnDeck-playing Audio URL=" + audioUrl);
            mMediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns immediately and onPrepared starts playback later; only failures
            // thrown by setDataSource or prepareAsync reach the catch below.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (playerListener != null) playerListener.onPlayError();
        }

    }



    /**
     * This method plays the audio file from the file path parameter
     * @param mp3FilePath : the audio file path
     * @return : the audio duration in milliseconds
     */
    public int play(String mp3FilePath){
        LogUtils.i("OnDeck-playing Audio File=" + mp3FilePath);
        // Unlike playAudioUrl, this path prepares synchronously, so the caller blocks until the
        // file is ready and then gets the duration back.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = new MediaPlayer();
        // This completion listener only notifies the listener and leaves playState as PLAYING;
        // isPlaying still turns false because it also checks the player itself.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(playerListener != null)
                    playerListener.onStopPlaying();
            }
        });
        // When the path yields no file, nothing is reported to the listener and the method returns
        // 0.
        File file = Utils.getFileFromPath(mp3FilePath);
        if(file != null){
            FileInputStream inputStream = null;
            try {
                inputStream = Utils.getFileInputStreamFromPath(mp3FilePath);
                // MediaPlayer lets the caller close the descriptor once setDataSource returns,
                // which is why the stream can be closed in the finally block while playback
                // continues.
                mMediaPlayer.setDataSource(inputStream.getFD());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                playState = PLAY_STATE.PLAYING;
                // Duration is reported in seconds rounded up, for example 61500 ms becomes 62.
                if(playerListener != null)
                    playerListener.onStreamReady(getTimeDurationInSeconds(mMediaPlayer.getDuration()));

                // The return value is the duration in milliseconds, and 0 means the file was
                // missing or playback failed.
                return mMediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                if(playerListener != null)
                    playerListener.onPlayError();
            }finally {
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {}
                }
            }
        }
        return 0;
    }

    /**
     * This method pause the audio
     */
    public void pausePlaying(){
        // Pausing happens only while audio is actually playing, but onPausePlaying is reported
        // either way.
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
            playState = PLAY_STATE.PAUSED;
            // The position is read after pausing so it matches where playback halted.
            pausedPosition = mMediaPlayer.getCurrentPosition();
        }
        if(playerListener != null)
            playerListener.onPausePlaying();
    }

    /**
     * This method resumes the audio<br/><br/>
     * <b>NOTE:</b> This method only works if the {@code pausePlaying()} method was called before
     */
    public void resumePlaying(){
        // This requires a player that was paused and not stopped since, because stopPlaying
        // releases the player and sets it to null.
        playState = PLAY_STATE.PLAYING;
        mMediaPlayer.seekTo(pausedPosition);
        mMediaPlayer.start();
    }

    /**
     * This method stop the audio
     */
    public void stopPlaying(){
        // The player is stopped, released and set to null, so later isPlaying calls return false;
        // onStopPlaying fires even when there was no player.
        playState = PLAY_STATE.STOPPED;
        if(mMediaPlayer != null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(playerListener != null)
            playerListener.onStopPlaying();
    }

    /**
     * This method converts time duration in milliseconds to seconds<br/><br/>
     * <b>NOTE:</b> This method is used by the {@code play} method to convert the time duration for the {@code onStreamReady} callback method
     */
    private int getTimeDurationInSeconds(int duration){
        // Ceiling division by 1000: 1000 gives 1, 1001 gives 1 + 1 = 2, and 0 gives 0.
        int result = duration/1000;
        if(duration%1000 > 0) ++result;
        return result;
    }
    //endregion

    //region RECORDING AUDIO =================================================================
    /**
     * This method starts recording audio into a WAV file
     * @param mp3FilePath : the output file path
     */
    public void recordToWavs(String mp3FilePath){
        // Replaces any earlier recorder reference; no listener callback fires here, and nothing
        // thrown by prepare or start is caught.
        extAudioRecorder = ExtAudioRecorder.getInstanse(false);
        extAudioRecorder.setOutputFile(mp3FilePath);
        extAudioRecorder.prepare();
        extAudioRecorder.start();
    }

    public void recordM4a(String rawFilePath) {
        // MediaRecorder needs this order of source, then output format, then encoder, then output
        // file; the result is an MPEG-4 container holding AMR narrowband audio.
        myAudioRecorder = new MediaRecorder();
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        myAudioRecorder.setOutputFile(rawFilePath);

        // The listener is notified before prepare. Failures below are logged and reported through
        // onRecordError.
        if(recorderListener != null) recorderListener.onPrepareRecording();

        try {
            myAudioRecorder.prepare();
            myAudioRecorder.start();
        } catch (IllegalStateException e) {
            // start:it is called before prepare()
            // prepare: it is called after start() or before setOutputFormat()
            e.printStackTrace();
            // Releasing the recorder and setting it to null on failure makes a later
            // stopRecordingM4a report onRecordError instead of stopping a dead recorder.
            myAudioRecorder.release();
            myAudioRecorder = null;
            if(recorderListener != null) recorderListener.onRecordError();
        } catch (IOException e) {
            // prepare() fails
            e.printStackTrace();
            myAudioRecorder.release();
            myAudioRecorder = null;
            if(recorderListener != null) recorderListener.onRecordError();
        }
    }

    /**
     * This method stops recording the WAV audio<br/><br/>
     * <b>NOTE:</b> This method only works if the {@code recordToWavs()} method was called before
     */
    public void stopRecordingWav(){
        // A recorder left by recordToWavs leads to onFinishRecording; with none, onRecordError is
        // reported instead.
        if(extAudioRecorder != null){
            extAudioRecorder.stop();
            extAudioRecorder.release();

            if(recorderListener != null)
                recorderListener.onFinishRecording();
        }else{
            if(recorderListener != null)
                recorderListener.onRecordError();
        }
    }

    /**
     * This method stops recording the M4A audio<br/><br/>
     * <b>NOTE:</b> This method only works if the {@code recordM4a()} method was called before
     */
    public void stopRecordingM4a(){
        if(myAudioRecorder != null){
            try{
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when it is called right after start; the exception is swallowed, so
                // the recorder is still released and onFinishRecording still fires.
                myAudioRecorder.stop();
            }catch (Exception e){
                e.printStackTrace();
            }
            myAudioRecorder.release();
            myAudioRecorder = null;

            if(recorderListener != null)
                recorderListener.onFinishRecording();
        }else{
            if(recorderListener != null)
                recorderListener.onRecordError();
        }
    }

    //endregion

    public boolean isPaused(){
        return playState == PLAY_STATE.PAUSED;
    }
    public boolean isStopped(){
        return playState == PLAY_STATE.STOPPED;
    }
    /**
     * True only when the tracked state and the underlying player both agree that audio is playing.
     */
    public boolean isPlaying() {
        if (playState == PLAY_STATE.PLAYING && mMediaPlayer != null && mMediaPlayer.isPlaying())
            return true;
        return false;
    }
    public int getPausedPositionInSeconds(){
        return getTimeDurationInSeconds(pausedPosition);
    }

    public enum PLAY_STATE{
        PLAYING, PAUSED, STOPPED;
    }

    /**
     * onPrepareRecording comes only from recordM4a; onFinishRecording and onRecordError come from
     * the stop methods and from recordM4a failures.
     */
    public interface AudioRecorderListener{
        public void onPrepareRecording();
        public void onFinishRecording();
        public void onRecordError();
    }
    /**
     * The units of onStreamReady depend on the caller: milliseconds from playAudioUrl, and seconds
     * rounded up from play.
     */
    public interface AudioPlayerListener{
        public void onPreparePlaying();
        public void onStreamReady(int duration);
        public void onPausePlaying();
        public void onStopPlaying();
        public void onPlayError();
    }
}
