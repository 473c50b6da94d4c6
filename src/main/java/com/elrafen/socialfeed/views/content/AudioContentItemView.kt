/*
 * Shows one audio note in a feed row and plays it with a play/pause button, a progress bar and a
 * countdown of the remaining seconds. A tap on play resolves the note's URL to a file, either a
 * local path or a copy cached under the app's cache directory that is downloaded first when
 * missing or empty, and hands that file to a fresh nested AudioPlayer. AudioPlayer loads the file
 * into a SoundPool, times playback with wall-clock time and main-thread Handler callbacks, and
 * reports back through the AudioPlaybackListener methods this view implements to update its button
 * and text. prepare must run before render, since render and playback read the model and rendering
 * options it stores.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ContentAudioItemBinding
import com.elrafen.mainset.iiterface.AudioPlaybackListener
import com.elrafen.mainset.model.AudioNoteContentItemModel
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IBaseContentItemView
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IPlaybackContentItemView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.asynctasks.DownloadFileTask
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import java.io.File
import java.io.IOException
import java.util.Arrays

class AudioContentItemView(context: Context) : LinearLayout(context), IBaseContentItemView, AudioPlaybackListener, IPlaybackContentItemView {
    var renderingOptions: ContentViewRenderingOptions? = null
    /**
     * Set from the first element of the list given to prepare; its duration is treated as seconds
     * throughout, being multiplied by 1000 when a player is created.
     */
    internal var model: AudioNoteContentItemModel? = null

    private var preparedWidth: Int = 0
    private var audioPlayer: AudioPlayer? = null
    private var editListener: IContentItemEditListener? = null
    /**
     * Receives the download started by downloadFile: it hides the play button while the download
     * runs and, on success, plays the downloaded path.
     */
    var downloadListener: DownloadFileTask.DownloadListener = object : DownloadFileTask.DownloadListener {
        private var watcher: IProgressWatcher? = null
        private var downloadingWatcher: IProgressWatcher? = null

        override fun onPreExecute() {
            // The activity's default progress watcher is wrapped so the play button's visibility
            // follows the download; the finish and cancel callbacks end it through watcher, which
            // stays null if onPreExecute never ran.
            downloadingWatcher = BaseActivity.scanForActivity(context).getDefaultProgressWatcher("Downloading audio...")
            watcher = object : IProgressWatcher {
                override fun onTaskBegins() {
                    binding?.playAudioButton?.visibility = View.INVISIBLE
                    downloadingWatcher?.onTaskBegins()
                }

                override fun onTaskEnds() {
                    binding?.playAudioButton?.visibility = View.VISIBLE
                    downloadingWatcher?.onTaskEnds()
                    // Resets the bar to zero and the text to the full duration once the download
                    // ends, whatever its result.
                    onProgress(0f, model?.duration?:0)
                }

                override fun onInfo(percent: Float, msg: String) {}
            }
            watcher?.onTaskBegins()
        }

        override fun onProgressUpdate(progress: Float) {}
        override fun onPostExecute(result: String) {
            watcher?.onTaskEnds()
            // An empty result is treated as a failed download.
            if (TextUtils.isEmpty(result)) {
                GuiUtil.showErrorDialog(context, resources.getString(R.string.download_sound_failed_msg)) {}
            } else {
                LogUtil.d("Download ok --> $result")
                play(result)
            }
        }

        override fun onCancelled(result: String) {
            watcher?.onTaskEnds()
        }

        override fun onCancelled() {
            watcher?.onTaskEnds()
        }
    }
    /**
     * Kept on the view as well as on the player, so a player created later by play(String) starts
     * muted too.
     */
    internal var muted = false

    internal var binding: ContentAudioItemBinding? = null


    init {
        binding = ContentAudioItemBinding.inflate(LayoutInflater.from(context), this, true)

        // The mute button gets click handlers only in debug builds; elsewhere invalidateMuteButton
        // may still show it, but tapping does nothing.
        if(CoreAppService.BuildConfig.DEBUG) {
            binding?.muteButton?.setOnClickListener {
                if (muted) {
                    muted = false
                    audioPlayer?.unMute()
                } else {
                    muted = true
                    audioPlayer?.mute()
                }
                invalidateMuteButton()
            }

            // Debug helper: long press removes the cached audio file
            binding?.muteButton?.setOnLongClickListener {
                // Deleting the cached copy makes the next tap on play download it again.
                val localFile = localSoundFile
                if (localFile.exists()) {
                    LogUtil.d("Deleted file: " + localFile.absolutePath)
                    localFile.delete()
                }
                true
            }
        }
        binding?.audioProgressBar?.progress = 0
        // A tap pauses a playing player, resumes a paused one, and otherwise goes through play()
        // to resolve and load the file anew, for example after completion or stop.
        binding?.playAudioButton?.setOnClickListener {
            if (audioPlayer != null && audioPlayer!!.isPlaying){
                audioPlayer!!.pause()
            }else if(audioPlayer != null && audioPlayer!!.isPaused){
                audioPlayer!!.play()
            }else {
                play()
            }
        }
        binding?.closeButton?.setOnClickListener { editListener?.onDeleteRequested(model) }
        isClickable = true
    }

    private fun invalidateMuteButton() {
        binding?.muteButton?.setImageResource(if (muted) R.drawable.voice_note_icon_muted else R.drawable.voice_note_icon)
        val renderingOptions = renderingOptions
        // The button is shown only when rendering options exist and ask for an icon.
        binding?.muteButton?.visibility = if (renderingOptions != null && renderingOptions.withIconForNode) View.VISIBLE else View.GONE
    }

    /**
     * Only http and https URLs go through the cache; any other value is used as a file path as it
     * stands. A cached file that exists with non-zero length is reused without downloading.
     */
    private fun play() {
        val url = model?.content?.url ?: ""
        LogUtil.d("Play --> $url")
        val localFile: File
        if (url.startsWith("http://") || url.startsWith("https://")) {
            localFile = localSoundFile
            if (localFile.exists() && localFile.length() > 0) {
            } else {
                downloadFile(url, downloadListener)
                return
            }
        } else {
            localFile = File(url)
        }
        play(localFile.absolutePath)
    }

    /**
     * Returns the file named by the model's value inside an audio folder of the cache directory,
     * creating that folder on first use; the file itself is not created here.
     */
    protected val localSoundFile: File
        get() {
            val parent = context.cacheDir
            var folder = File(parent, "audio")
            if (!folder.exists()) {
                folder.mkdir()
            }
            val fileName = model?.value ?: ""
            folder = File(folder, fileName)
            return folder
        }

    /**
     * A missing file is created empty first, and play() treats a zero-length file as absent; a
     * non-empty file goes straight to the listener's onPostExecute without starting a task.
     */
    private fun downloadFile(url: String, listener: DownloadFileTask.DownloadListener) {
        val file = localSoundFile
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            if (file.length() > 0) {
                listener.onPostExecute(file.absolutePath)
                return
            }
        }
        val task = DownloadFileTask(url, file.absolutePath)
        task.setDownloadListener(downloadListener)
        task.execute()
    }

    /**
     * Any previous player is released first, so the view holds one SoundPool at a time; nothing
     * plays when Utils.getFileFromPath returns null.
     */
    fun play(localFile: String) {
        LogUtil.d("Play audio file $localFile")
        if (audioPlayer != null) {
            audioPlayer!!.release()
        }
        val file = Utils.getFileFromPath(localFile)
        if (file != null) {
            // create turns the model's seconds into milliseconds; 0 is used when there is no
            // model.
            audioPlayer = AudioPlayer.create(file, model?.duration?.toInt() ?: 0)
            if (muted) {
                audioPlayer!!.mute()
            }
            audioPlayer!!.setPlaybackListener(this)
            audioPlayer!!.play()
        }
    }

    override fun onPlay() {
        onProgress(0f, model?.duration?:0)
        binding?.playAudioButton?.setImageResource(R.drawable.pause_icon)
    }

    /**
     * The dialog's callback deletes the cached file, so the next attempt downloads it again
     * instead of reusing the same copy.
     */
    override fun onError() {
        onProgress(0f, model?.duration?:0)
        binding?.playAudioButton?.setImageResource(R.drawable.play_icon_white_trans)

        GuiUtil.showErrorDialog(context, resources.getString(R.string.load_voice_note_failed)) { LogUtil.d("Delete failed file " + localSoundFile.delete()) }
    }

    override fun onCompletion() {
        LogUtil.d("Play done.")
        // Fills the bar and shows the full duration again rather than zero remaining seconds.
        onProgress(100f, model?.duration?:0)
        binding?.playAudioButton?.setImageResource(R.drawable.play_icon_white_trans)
        binding?.contentAudioDuration?.text = "" + FormatterUtil.formatElapsedTime(model?.duration?:0, true)
    }

    /**
     * remaining is in seconds, since AudioPlayer divides its millisecond remainder by 1000;
     * percent is truncated to an Int for the bar.
     */
    override fun onProgress(percent: Float, remaining: Long) {
        LogUtil.d("Progress : $percent")
        binding?.audioProgressBar?.progress = percent.toInt()
        binding?.contentAudioDuration?.text = "" + FormatterUtil.formatElapsedTime(remaining, true)
    }

    override fun onPause() {
        binding?.playAudioButton?.setImageResource(R.drawable.play_icon_white_trans)
    }

    //------------------------IBaseContentItemView------------------------
    override fun prepare(models: List<ContentItemBaseModel>, width: Int, renderingOptions: ContentViewRenderingOptions) {
        // Only the first model is used and it must be an AudioNoteContentItemModel, otherwise the
        // cast throws; an empty list throws as well.
        this.renderingOptions = renderingOptions
        model = models[0] as AudioNoteContentItemModel
        preparedWidth = width
        if(!renderingOptions.withPadding) {
            val audioContentBTN =  findViewById<View>(R.id.audioRootView)
            audioContentBTN!!.setPadding(0,0,0,0)
        }
    }

    override fun getPreferredWidth(): Int {
        return preparedWidth
    }

    override fun getPreferredHeight(): Int {
        // Height is always reported as 0, while the width is the one passed to prepare.
        return 0
    }

    override fun render() {
        val renderingOptions = renderingOptions

        // The close button, which asks the edit listener to delete the model, is shown only in
        // edit mode.
        if(renderingOptions != null && renderingOptions.editMode){
            binding?.closeButton?.visibility = View.VISIBLE
        }else{
            binding?.closeButton?.visibility = View.GONE
        }
        val duration = model?.duration ?: 0L
        LogUtil.d("Duration -- > $duration")
        binding?.contentAudioDuration?.text = "" + FormatterUtil.formatElapsedTime(duration, true)
        invalidateMuteButton()
    }

    override fun getAssociatedModels(): List<ContentItemBaseModel?>? {
        return Arrays.asList(model)
    }

    override fun updateModel() {

    }

    /**
     * Stopping a playing player calls onCompletion on this view before release; with audioPlayer
     * null afterwards, the next tap builds a new player.
     */
    override fun destroy() {
        val player = audioPlayer
        if (player != null) {
            if (player.isPlaying) {
                player.stop()
            }
            player.release()
            audioPlayer = null
        }
    }

    override fun setEditEventListener(listener: IContentItemEditListener) {
        editListener = listener
    }

    override fun isPlaying(): Boolean {
        return audioPlayer != null && audioPlayer!!.isPlaying
    }

    /**
     * Any exception thrown by the player here is swallowed.
     */
    override fun stop() {
        try {
            if (audioPlayer != null) audioPlayer!!.stop()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Plays one file through a SoundPool. SoundPool has no completion callback, so the end of
     * playback is a Handler callback posted after the remaining duration, and pause and resume
     * keep the elapsed time by shifting startTime.
     */
    class AudioPlayer {
        private var localFile: File? = null
        private var soundPool: SoundPool? = null
        private var soundId = 0
        /**
         * soundId comes from load and streamId from play; streamId stays 0 until the first start,
         * and pause, stop and setVolume do nothing while it is 0.
         */
        private var streamId = 0
        internal var duration: Long = 0
        var isPlaying: Boolean = false
            private set
        var isPaused: Boolean = false
            private set
        private var handler: Handler? = null
        private var startTime: Long = 0
        private var endTime: Long = 0
        /**
         * All three times are wall-clock milliseconds; timeSinceStart is 0 for a fresh start and
         * otherwise holds the time played at the last pause.
         */
        private var timeSinceStart: Long = 0
        private var listener: AudioPlaybackListener? = null
        internal var muted = false
        private var loaded = false

        /**
         * Runs when the expected end time is reached and reports completion only if still playing.
         */
        private val runnable = Runnable {
            if (isPlaying) {
                isPlaying = false
                isPaused = false
                if (listener != null) listener!!.onCompletion()
            }
        }

        private var percent: Float = 0.toFloat()
        /**
         * While playing, reports percent elapsed and whole seconds remaining, then reposts itself.
         * Example: duration 30000 ms and 7500 ms elapsed give 25 percent and 22 seconds.
         */
        private val progressReportRunnable = object : Runnable {
            private var lastReport: Float = 0.toFloat()
            override fun run() {
                if (isPlaying) {
                    val sinceStart = System.currentTimeMillis() - startTime
                    percent = (100 * sinceStart).toFloat() / this@AudioPlayer.duration

                    if (percent != lastReport) {
                        lastReport = percent
                    }
                    if (listener != null) {
                        listener!!.onProgress(lastReport, ((this@AudioPlayer.duration - sinceStart) / 1000))
                    }
                    // The delay is a hundredth of the duration capped at one second: 30000 ms
                    // gives 300 ms, 300000 ms gives 1000 ms.
                    handler?.postDelayed(this, Math.min((this@AudioPlayer.duration / 100).toDouble(), 1000.0).toLong())
                }
            }
        }

        fun pause() {
            if (streamId > 0) {
                endTime = System.currentTimeMillis()
                // startTime was moved back on resume, so this is all the time played; a non-zero
                // value makes the next playNow resume instead of restarting.
                timeSinceStart = endTime - startTime
                soundPool?.pause(streamId)
                LogUtil.d("Pause $streamId")
                // Both callbacks are removed so neither completion nor progress fires while
                // paused.
                if (handler != null) {
                    handler!!.removeCallbacks(runnable)
                    handler!!.removeCallbacks(progressReportRunnable)
                }
                isPlaying = false
                isPaused = true
                if (listener != null) listener!!.onPause()
            }
        }

        fun stop() {
            if (streamId > 0) {
                // Resetting timeSinceStart makes the next playNow start a new stream from the
                // beginning; listeners get onCompletion, not onPause.
                timeSinceStart = 0
                soundPool?.stop(streamId)
                LogUtil.d("Stop $streamId")
                if (handler != null) {
                    handler!!.removeCallbacks(runnable)
                    handler!!.removeCallbacks(progressReportRunnable)
                }
                isPlaying = false
                isPaused = false
                if (listener != null) listener!!.onCompletion()
            }
        }

        /**
         * The first call loads the file and plays once loading finishes; later calls play
         * directly.
         */
        fun play() {
            if (!loaded) {
                loadAndPlay()
            } else {
                playNow()
            }
        }

        fun setPlaybackListener(listener: AudioPlaybackListener?) {
            this.listener = listener
        }

        private fun loadAndPlay() {
            // The listener is registered before load is called; loaded becomes true even on a
            // failed load, so a later play() goes straight to playNow.
            soundPool?.setOnLoadCompleteListener { _, sampleId, status ->
                loaded = true
                onLoadComplete(sampleId, status)
            }

            soundId = (if (soundPool != null) soundPool!!.load(localFile?.absolutePath, 0) else 0)
        }

        protected fun onLoadComplete(sampleId: Int, status: Int) {
            // A non-zero status marks a failed load and is reported through onError.
            if (status != 0) {
                LogUtil.d("Load file failed...."+ status)
                isPlaying = false
                isPaused = false
                if (listener != null) listener!!.onError()
            } else {
                playNow()
            }
        }

        private fun playNow() {
            // Ignored until loading has finished, and while already playing.
            if (loaded && !isPlaying) {
                if (timeSinceStart == 0L) {
                    LogUtil.d("Play $soundId")
                    startTime = System.currentTimeMillis()
                    val vol = if (muted) 0f else 1f
                    streamId = if (soundPool != null) soundPool!!.play(soundId, vol, vol, 1, 0, 1f) else 0
                } else {
                    setVolume()
                    soundPool?.resume(streamId)
                    LogUtil.d("Resume $streamId")
                    // Example: started at 0 and paused at 4000 ms; resuming at 10000 ms sets
                    // startTime to 6000, so elapsed time continues from 4000.
                    startTime = System.currentTimeMillis() - (endTime - startTime)
                }
                // A new main-looper Handler is made on each start or resume; the end callback
                // waits for what is left of the duration, e.g. 30000 - 4000 = 26000 ms.
                handler = Handler(Looper.getMainLooper())
                handler!!.postDelayed(runnable, duration - timeSinceStart)
                handler!!.post(progressReportRunnable)
                isPlaying = true
                if (listener != null) listener!!.onPlay()
            }
        }

        fun release() {
            isPaused = false
            isPlaying = false
            // With soundPool null afterwards, later calls skip the SoundPool work.
            soundPool?.release()
            soundPool = null
        }

        fun unMute() {
            muted = false
            setVolume()
        }

        /**
         * Volume is 0 or 1 on both channels and applies only to a started stream; before that,
         * playNow picks the volume from muted.
         */
        fun setVolume() {
            if (streamId > 0 && soundPool != null) {
                val volume = if (muted) 0f else 1f
                soundPool!!.setVolume(streamId, volume, volume)
            }
        }

        fun mute() {
            muted = true
            setVolume()
        }

        companion object {
            /**
             * duration is taken in seconds and stored in milliseconds, so 30 becomes 30000.
             */
            fun create(file: File, duration: Int): AudioPlayer {
                val player = AudioPlayer()
                player.localFile = file
                player.duration = (duration * 1000).toLong()
                return player
            }
        }

        init {
            // The pool is built for speech played as media, with audibility enforced and the
            // legacy music stream type.
            val builder = SoundPool.Builder()
            val attrBuilder = AudioAttributes.Builder()
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            attrBuilder.setUsage(AudioAttributes.USAGE_MEDIA)
            attrBuilder.setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            builder.setAudioAttributes(attrBuilder.build())
            soundPool = builder.build()
        }
    }
}
