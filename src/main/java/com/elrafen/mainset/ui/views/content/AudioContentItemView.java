/*
 * Renders an audio note as a row with a play/pause button, remaining-time text, a progress bar, a
 * close button and, in debug builds, a mute button. prepare stores the model and options and must
 * run before render or any playback, because both read them. Pressing play resolves the note's
 * URL. Remote audio is cached under the app's cache directory and downloaded first if it is
 * missing or empty, while anything else is used as a local path. Playback runs through the nested
 * AudioPlayer, which wraps SoundPool and reports play, pause, progress, completion and errors back
 * to this view through AudioPlaybackListener.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.AudioPlaybackListener;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AudioContentItemView  extends LinearLayout implements IBaseContentItemView, AudioPlaybackListener, IPlaybackContentItemView {

    /**
     * Width passed to prepare and returned as the preferred width. It stays 0 until prepare runs.
     */
    private int preparedWidth = 0;
    private AudioNoteContentItemModel model = null;
    ImageView closeButton;
    private TextView contentAudioDuration;
    ContentViewRenderingOptions renderingOptions;
    private ImageButton playAudioButton;
    private  ImageButton muteButton;
    private ProgressBar audioProgressBar;
    private AudioPlayer audioPlayer;
    private IContentItemEditListener editListener;
    /**
     * Mute state is kept on the view so it outlives each player. play(String) reapplies it to
     * every newly created player.
     */
    private boolean muted;

    public AudioContentItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.content_audio_item, this);
        contentAudioDuration = (TextView) findViewById(R.id.contentAudioDuration);
        playAudioButton = (ImageButton) findViewById(R.id.playAudioButton);
        muteButton = (ImageButton) findViewById(R.id.muteButton);
        // Mute toggling and deletion of the cached file are wired only in debug builds. Otherwise
        // the button has no listeners.
        if (CoreAppService.BuildConfig.DEBUG){
            muteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (muted) {
                        muted = false;
                        if (audioPlayer != null){
                            audioPlayer.unMute();
                        }
                    } else{
                        muted = true;
                        if (audioPlayer != null){
                            audioPlayer.mute();
                        }
                    }
                    invalidateMuteButton();
                }
            });
            muteButton.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press removes the cached download, so the next play fetches the file
                    // again.
                    File fileToDelete = getLocalSoundFile();
                    if (fileToDelete.exists()){
                        LogUtil.d("Deleted file: " + fileToDelete.getAbsolutePath());
                        fileToDelete.delete();
                    }
                    return true;
                }
            });
        }

        audioProgressBar = (ProgressBar) findViewById(R.id.audioProgressBar);
        audioProgressBar.setProgress(0);
        playAudioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing pauses and paused resumes the same stream. In every other case (no
                // player yet, stopped or completed) the file is resolved again and a fresh player
                // is built.
                if (audioPlayer != null && audioPlayer.isPlaying()){
                    audioPlayer.pause();
                }else if (audioPlayer != null && audioPlayer.isPaused()){
                    audioPlayer.play();
                }
                else {
                    play();
                }
            }
        });

        closeButton = (ImageView)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null){
                    editListener.onDeleteRequested(model);
                }
            }
        });

        this.setClickable(true);
    }
    /**
     * Visibility depends on renderingOptions, so the button stays hidden until prepare has
     * supplied options with withIconForNode set.
     */
    private  void invalidateMuteButton(){
        muteButton.setImageResource(muted ? R.drawable.voice_note_icon_muted : R.drawable.voice_note_icon);
        muteButton.setVisibility(renderingOptions != null && renderingOptions.withIconForNode ? VISIBLE : GONE);
    }
    private void play() {
        // Null content becomes an empty URL, which is then handled by the local-path branch.
        String soundUrl = model.getContent() == null ? "" : model.getContent().getUrl();
        LogUtil.d("Play --> " + soundUrl);
        File localSoundFile;
        // Only http and https URLs are cached and downloaded. A cached file that exists but has
        // zero length counts as missing. downloadFile creates such an empty file before each
        // download, so a failed fetch is retried on the next press.
        if (soundUrl.startsWith("http://") || soundUrl.startsWith("https://")) {
            localSoundFile = getLocalSoundFile();
            if (!localSoundFile.exists() || localSoundFile.length() == 0){
                downloadFile(soundUrl, downloadListener);
                // Returns here, and playback continues from downloadListener.onPostExecute once
                // the download finishes.
                return;
            }
        } else {
            localSoundFile = new File(soundUrl);
        }
        play(localSoundFile.getAbsolutePath());
    }

    /**
     * The cache path is cacheDir/audio/<model value>, so notes with the same value share one file.
     * The audio directory is created on demand.
     */
    protected File getLocalSoundFile() {
        File cacheDir = getContext().getCacheDir();
        File audioDir = new File(cacheDir, "audio");
        if (!audioDir.exists()) {
            audioDir.mkdir();
        }
        File localFile = new File(audioDir, model.getValue());
        return localFile;
    }

    /**
     * Creates an empty target file before starting the task. If the file already exists and is
     * non-empty, the task is skipped and onPostExecute is called straight away with its path.
     */
    private void downloadFile(String url, DownloadFileTask.DownloadListener downloadListener) {
        File localFile = getLocalSoundFile();
        if (!localFile.exists()) {
            try {
                localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (localFile.length() > 0) {
            downloadListener.onPostExecute(localFile.getAbsolutePath());
            return;
        }
        DownloadFileTask downloadFileTask = new DownloadFileTask(url, localFile.getAbsolutePath());
        downloadFileTask.setDownloadListener(downloadListener);
        downloadFileTask.execute();
    }

    /**
     * While a download runs, this listener hides the play button and drives the hosting activity's
     * default progress watcher. On success it plays the downloaded path, and on an empty result it
     * shows an error dialog.
     */
    DownloadFileTask.DownloadListener downloadListener = new DownloadFileTask.DownloadListener() {
        IProgressWatcher watcher;
        // The activity's default watcher, wrapped by watcher so that the play button's visibility
        // changes together with it.
        IProgressWatcher downloadingWatcher = null;
        @Override
        public void onCancelled(String error) {
            if (watcher != null){
                watcher.onTaskEnds();
            }
        }

        @Override
        public void onCancelled() {
            if (watcher != null){
                watcher.onTaskEnds();
            }
        }

        @Override
        public void onPreExecute() {
            downloadingWatcher = BaseActivity.scanForActivity(getContext()).getDefaultProgressWatcher("Downloading audio...");
            watcher = new IProgressWatcher() {

                @Override
                public void onTaskBegins() {
                    playAudioButton.setVisibility(INVISIBLE);
                    downloadingWatcher.onTaskBegins();
                }

                @Override
                public void onInfo(float percent, String message) {

                }

                @Override
                public void onTaskEnds() {
                    playAudioButton.setVisibility(VISIBLE);
                    downloadingWatcher.onTaskEnds();
                    // Resets the progress bar and time text to the note's full length once the
                    // download is over.
                    onProgress(0, model.getDuration());
                }
            };
            watcher.onTaskBegins();
        }

        @Override
        public void onPostExecute(String result) {
            if (watcher != null){
                watcher.onTaskEnds();
            }
            if(TextUtils.isEmpty(result)){
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.download_sound_failed_msg), new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }else {
                LogUtil.d("Download ok --> " + result);
                play(result);
            }

        }

        @Override
        public void onProgressUpdate(float percent) {

        }
    };

    /**
     * Any previous player is released before a new one is made, so each view holds at most one
     * live SoundPool. If the path yields no file, nothing plays and no callback fires.
     */
    private void play(String path) {
        LogUtil.d("Play audio file " + path);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        File localSoundFile = Utils.getFileFromPath(path);
        if (localSoundFile != null) {
            audioPlayer = AudioPlayer.create(localSoundFile, (int) model.getDuration());
            if (muted){
                audioPlayer.mute();
            }
            audioPlayer.setPlaybackListener(this);
            audioPlayer.play();
        }
    }

    /**
     * Plays one file through its own SoundPool. SoundPool gives no end-of-playback callback, so
     * completion is timed with a Handler set to the known duration. Progress is computed from
     * wall-clock time since startTime. The Handler is created in playNow on the calling thread's
     * Looper.
     */
    public static class AudioPlayer {
        private SoundPool soundPool;
        private int soundId;
        /**
         * Stays 0 until the first SoundPool.play. pause, stop and setVolume do nothing while it is
         * 0.
         */
        private int streamId;
        private File localFile;
        private boolean isPlaying = false;
        private boolean loaded = false;
        private float percent = 0;
        private AudioPlaybackListener listener;
        private long startTime;
        private long endTime;
        private Handler handler;
        /**
         * Expected playback length in milliseconds, set by create. It drives both the completion
         * timer and the progress percentage.
         */
        private long duration;
        private boolean paused;
        private boolean muted;

        /**
         * Reposts itself while playing. Example: with a duration of 30000 ms and 6000 ms elapsed,
         * percent is 20 and the second argument is 24000/1000 = 24. The delay is min(300, 1000) =
         * 300 ms. A duration under 100 ms gives a delay of 0.
         */
        private Runnable progressReportRunnable = new Runnable() {

            private float lastReport = 0;

            @Override
            public void run() {
                if (isPlaying) {
                    long spentTime = System.currentTimeMillis() - startTime;
                    percent = (float) (100 * spentTime) / duration;
                    if (percent != lastReport){
                        lastReport = percent;
                    }
                    if (listener != null){
                        listener.onProgress(lastReport, (duration-spentTime)/1000);
                    }
                    long delay = Math.min(duration / 100, 1000);
                    handler.postDelayed(this, delay);
                }
            }
        };

        /**
         * Fires once the estimated duration has passed, marks playback finished and notifies
         * completion. It acts only if playback is still marked as running.
         */
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isPlaying){
                    isPlaying = false;
                    paused = false;
                    if (listener != null){
                        listener.onCompletion();
                    }
                }
            }
        };

        /**
         * Milliseconds already played before the last pause. When it is 0, the next playNow starts
         * a new stream; any other value makes it resume the paused stream.
         */
        private long timeSinceStart = 0;

        /**
         * Uses the AudioAttributes builder on Lollipop and later, and the legacy single-stream
         * constructor on older versions.
         */
        public AudioPlayer() {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build()).build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }
        }

        /**
         * Records the time played so far and cancels both the completion timer and the progress
         * updates, so neither fires while paused.
         */
        public void pause(){
            if (streamId > 0){
                endTime = System.currentTimeMillis();
                timeSinceStart =   endTime- startTime;
                soundPool.pause(streamId);
                LogUtil.d("Pause " + streamId);
                if (handler != null){
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacks(progressReportRunnable);
                }
                isPlaying = false;
                paused = true;
                if(listener != null) {
                    listener.onPause();
                }
            }
        }

        /**
         * Resets timeSinceStart so a later play starts from the beginning. It reports completion
         * to the listener just as a natural end does.
         */
        public void stop(){
            if (streamId > 0){
                timeSinceStart =0;
                soundPool.stop(streamId);
                LogUtil.d("Stop " + streamId);
                if (handler != null){
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacks(progressReportRunnable);
                }
                isPlaying = false;
                paused = false;
                if (listener != null){
                    listener.onCompletion();
                }
            }
        }

        /**
         * The first call loads the file asynchronously and starts playback when loading completes.
         * Later calls play or resume directly.
         */
        public void play() {
            if (!loaded) {
                loadAndPlay();
            } else {
                playNow();
            }
        }

        /**
         * duration is given in seconds and stored in milliseconds. Example: 12 becomes 12000.
         */
        public static AudioPlayer create(File file, int duration){
            AudioPlayer audioPlayer = new AudioPlayer();
            audioPlayer.localFile = file;
            audioPlayer.duration = duration * 1000;
            return audioPlayer;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaybackListener(AudioPlaybackListener listener) {
            this.listener = listener;
        }

        /**
         * SoundPool.load returns immediately, and playback starts from the load-complete callback,
         * which also marks the sound as loaded.
         */
        private void loadAndPlay() {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    loaded = true;
                    AudioPlayer.this.onLoadComplete(sampleId, status);
                }
            });
            soundId = soundPool.load(localFile.getAbsolutePath(), 0);
        }

        /**
         * A status of 0 means the load succeeded. Any other status leaves the player stopped and
         * reports onError.
         */
        protected void onLoadComplete(int sampleId, int status) {
            if (status == 0) {
                playNow();
            } else {
                LogUtil.d("Load file failed...." + status);
                isPlaying = false;
                paused = false;
                if (listener != null) {
                    listener.onError();
                }
            }
        }

        /**
         * The guard makes a second call while already playing a no-op. On resume, startTime is
         * shifted back by the time already played. Example: pausing after 4000 ms of a 10000 ms
         * clip sets startTime to now minus 4000, and the completion timer fires after 10000 - 4000
         * = 6000 ms.
         */
        private void playNow() {
            if (loaded && !isPlaying) {
                if (timeSinceStart == 0){
                    LogUtil.d("Play " + soundId);
                    startTime =System.currentTimeMillis();
                    float gain = muted ? 0 : 1;
                    streamId = soundPool.play(soundId, gain, gain, 1, 0, 1.0f);
                }else {
                    // Reapplies the current mute state before resuming the paused stream.
                    setVolume();
                    soundPool.resume(streamId);
                    LogUtil.d("Resume " + streamId);
                    startTime= System.currentTimeMillis() - (endTime - startTime);
                }

                // A new Handler is created on every start. pause has already removed the old one's
                // callbacks.
                handler = new Handler();
                handler.postDelayed(runnable, duration - timeSinceStart);
                handler.post(progressReportRunnable);
                isPlaying = true;
                if (listener != null) {
                    listener.onPlay();
                }
            }
        }

        /**
         * Frees the SoundPool and clears it, so this player cannot play again and a new one must
         * be created. Pending Handler callbacks are not removed, but clearing isPlaying turns both
         * runnables into no-ops.
         */
        public void release() {
            this.paused = false;
            this.isPlaying = false;
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = null;
        }

        public boolean isPaused() {
            return paused;
        }

        public void unMute() {
            this.muted = false;
            setVolume();
        }

        /**
         * Gain is either 0 or 1 on both channels. Before a stream exists only the flag changes,
         * and playNow applies it when the stream starts.
         */
        public void setVolume() {
            if (soundPool != null && streamId > 0){
                float left = muted ? 0 : 1;
                float right = muted ? 0 : 1;
                soundPool.setVolume(streamId, left, right);
            }
        }

        public void mute() {
            this.muted = true;
            setVolume();
        }
    }

    /**
     * Resets the progress display to the start and shows the pause icon. This also runs on each
     * resume.
     */
    @Override
    public void onPlay() {
        onProgress(0, model.getDuration());
        playAudioButton.setImageResource(R.drawable.pause_icon);
    }

    /**
     * The dialog's callback deletes the cached file, so the next press downloads it again instead
     * of reloading the same file.
     */
    @Override
    public void onError() {
        onProgress(0, model.getDuration());
        playAudioButton.setImageResource(R.drawable.play_icon_white_trans);
        GuiUtil.showErrorDialog(getContext(),
                getResources().getString(R.string.load_voice_note_failed),
                new Runnable() {
                    @Override
                    public void run() {
                        boolean deleted = getLocalSoundFile().delete();
                        LogUtil.d("Delete failed file " + deleted);
                    }
                });
    }

    /**
     * Fills the progress bar and restores the full-length time text.
     */
    @Override
    public void onCompletion() {
        LogUtil.d("Play done.");
        onProgress(100, model.getDuration());
        playAudioButton.setImageResource(R.drawable.play_icon_white_trans);
        contentAudioDuration.setText(""+FormatterUtil.formatElapsedTime(model.getDuration(), true));
    }

    @Override
    public void onProgress(float percent, long remainMilis) {
        LogUtil.d("Progress : " + percent);
        audioProgressBar.setProgress((int) percent);
        contentAudioDuration.setText("" +FormatterUtil.formatElapsedTime(remainMilis, true));
    }

    @Override
    public void onPause() {
        playAudioButton.setImageResource(R.drawable.play_icon_white_trans);
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        return Arrays.asList(model);
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int parentWidth, ContentViewRenderingOptions options) {
        this.renderingOptions = options;
        this.model = (AudioNoteContentItemModel) models.get(0);
        this.preparedWidth = parentWidth;
        if (!this.renderingOptions.withPadding) {
            findViewById(R.id.audioRootView).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public void render() {
        if(renderingOptions.editMode) {
            closeButton.setVisibility(VISIBLE);
        }
        else{
            closeButton.setVisibility(View.GONE);
        }
        model.getContent();
        long duration = model.getDuration();
        LogUtil.d("Duration -- > " + duration);
        contentAudioDuration.setText(""+FormatterUtil.formatElapsedTime(duration, true));
        invalidateMuteButton();
    }

    @Override
    public void destroy() {
        if (audioPlayer != null){
            if (audioPlayer.isPlaying()){
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void setEditEventListener(IContentItemEditListener one) {
        this.editListener = one;
    }

    @Override
    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    @Override
    public void stop() {
        try {
            if (audioPlayer != null){
                audioPlayer.stop();
            }
        }catch (Exception e){

        }

    }


    @Override
    public void updateModel() {

    }
}
