/*
 * Drives a camera video-recording screen: it builds a camera object over a texture view, starts
 * recording either at once or after an optional countdown, and lists each captured clip as a
 * thumbnail in a horizontal strip. The camera reports state changes, opening and finished clips
 * through overridden callbacks, and onCameraStateChange turns each state into button icons,
 * control visibility, orientation locking and a running elapsed-time title in the toolbar. A
 * background task builds each clip's thumbnail and duration before the clip is added to the list.
 * The host saves the clips through the shared view model in saveVideos, or deletes their files
 * through discard.
 */
package com.elrafen.video.record

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.VideoRecordViewBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.camera.CameraRecordOptions
import com.elrafen.mainset.camera.CameraState
import com.elrafen.mainset.camera.ICamera
import com.elrafen.mainset.camera.LollipopCamera
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.fragments.MSBaseFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.helpers.EBMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.util.ReflectionUtils
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.Spinner
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Semaphore
import org.greenrobot.eventbus.EventBus

class CameraVideoFragment : MSBaseFragment() {

    companion object {
        private const val TAG = "CameraVideoFragment"
        /**
         * String keys kept on the companion; none of them is read anywhere in this class.
         */
        const val EVENT_TITLE_KEY = "EventTitle"
        const val EVENT_NUMBER_KEY = "EventNumber"
        const val EVENTS_COUNT_KEY = "MeetEventsCount"
        const val HEAT_KEY = "Heat"
        const val LANE_KEY = "Lane"
        const val SWIMMERS_KEY = "Swimmers"

        fun newInstance(): CameraVideoFragment {
            // The helper's result is cast directly, so a ClassCastException is thrown if it
            // returns any other type.
            return CoreAppService.getInstance().tuViewHelper.getClassInstance(CameraVideoFragment::class.java) as CameraVideoFragment
        }
    }

    /**
     * A single-permit lock handed to the camera object at construction; this class never acquires
     * or releases it itself.
     */
    private val mCameraOpenCloseLock = Semaphore(1)
    var camera: ICamera? = null
    var capturedVideosView: ModernListView<BaseVideo>? = null
    private lateinit var shareCameraViewModel: CameraViewModel
    /**
     * Non-null only during the two-second window after an accepted record tap;
     * checkContinuousTappingTimer creates it and its own task clears it.
     */
    private var continuousTimer: Timer? = null

    /**
     * Non-null only while a countdown is pending or its 100 ms start delay has not yet run; a
     * non-null value makes the next record tap cancel the countdown instead of recording.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Mode applied by createOptions each time a preview starts; changed only by recordWithMode.
     */
    private var recordMode: CameraRecordOptions.RecordMode = CameraRecordOptions.RecordMode.Normal

    private var _binding: VideoRecordViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every binding access must fall
     * inside the view's lifetime.
     */
    private val binding: VideoRecordViewBinding
        get() = _binding!!

    override fun onDestroyView() {
        // Runs before _binding is cleared because cancelling the countdown writes to
        // binding.timerValue.
        cancelTimerIfExist()
        super.onDestroyView()
        _binding = null
    }

    override fun readArguments() {
        super.readArguments()
        // Taken from the provider of the host activity rather than the fragment.
        shareCameraViewModel = ViewModelProviders.of(requireActivity()).get(CameraViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = VideoRecordViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun hasCapturedVideos(): Boolean {
        // True only when the list view exists and holds at least one clip; a missing list view
        // gives false.
        return capturedVideosView?.run {
            if (this.items.size > 0){
                return true
            }
            return false
        }?: false
    }

    val isRecording: Boolean
        get() {
            return camera?.state == CameraState.Recording
        }

    val capturedVideos: List<BaseVideo>
        get() = capturedVideosView?.run {
            this.items
        }?: emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recordButton.setOnClickListener {
            // Short-circuit order matters: a tap within two seconds of the last accepted one is
            // dropped before the countdown check runs, so cancelling a countdown needs a tap at
            // least two seconds after the tap that started it.
            if (checkContinuousTappingTimer() || cancelTimerIfExist()) return@setOnClickListener
            if (camera?.state == CameraState.Recording) {
                camera?.stopRecord()
                val message = EBMessage()
                message.setMessage("StopVideoRecording")
                EventBus.getDefault().post(message)
                return@setOnClickListener
            }

            // Any selection that is not an Int, such as the OFF entry, skips the countdown and
            // records at once.
            val secondSelected = binding.timerSpinner.selectedItem as? Int
            if (secondSelected != null) {
                onCameraStateChange(CameraState.CountDown)
                binding.timerValue.visibility = View.VISIBLE
                // One extra second is added to the chosen delay; for example, 3 gives 4000 ms in
                // total, with a tick every 1000 ms.
                countDownTimer = object : CountDownTimer(((secondSelected + 1) * 1000).toLong(), 1000) {

                    override fun onTick(millisUntilFinished: Long) {
                        // Remaining milliseconds are rounded to the nearest second, so 2980 shows
                        // as 3; a rounded zero hides the label instead of showing it.
                        val timeRemaining = Math.round(millisUntilFinished/1000.toFloat())
                        if(timeRemaining == 0) {
                            binding.timerValue.visibility = View.GONE
                        } else {
                            binding.timerValue.text = timeRemaining.toString()
                        }
                    }

                    override fun onFinish() {
                        // Recording starts 100 ms after the countdown ends, and countDownTimer is
                        // cleared only then, so a tap in that gap still goes through
                        // cancelTimerIfExist.
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.timerValue.visibility = View.GONE
                            camera?.startRecord()
                            val message = EBMessage()
                            message.setMessage("StartVideoRecording")
                            EventBus.getDefault().post(message)
                            countDownTimer = null
                        }, 100)
                    }
                }.start()
            } else {
                camera?.startRecord()
                val message = EBMessage()
                message.setMessage("StartVideoRecording")
                EventBus.getDefault().post(message)
            }

        }

        binding.normalModeTextView.setOnClickListener {
            // The Normal label only acts when slow motion is supported, since otherwise no other
            // mode can be selected.
            if (camera?.supportSlowMotion() == true) {
                recordWithMode(CameraRecordOptions.RecordMode.Normal)
            }
        }

        binding.slowMotionMode.setOnClickListener {
            recordWithMode(CameraRecordOptions.RecordMode.SlowMotion)
        }

        val textureView = binding.textureView

        // The camera forwards its three callbacks to this fragment, so every state change, camera
        // opening and finished clip passes through onCameraStateChange, onCameraOpened and
        // onVideoCaptured.
        camera = object: LollipopCamera(this@CameraVideoFragment, textureView, mCameraOpenCloseLock) {

            override fun onStateChanged(cameraState: CameraState) {
                onCameraStateChange(cameraState)
            }

            override fun onCameraOpened() {
                this@CameraVideoFragment.onCameraOpened()
            }

            override fun onVideoCaptured(path: String) {
                this@CameraVideoFragment.onVideoCaptured(path)
            }
        }

        binding.timerSpinner.setValueProvider(object: Spinner.IValueProvider {
            // A null item is listed as OFF and any other item as its bare number; the selected
            // value gets an s suffix, so 5 shows as "5s".
            override fun provide(index: Int, item: Any?): String {
                return if (item == null) "OFF" else "${item as Int}"
            }

            override fun provideSelected(index: Int, value: Any?): String {
                return if(value == null) "OFF" else "${value}s"
            }
        })

        binding.timerSpinner.setItemDecoration{ view, index, selectedValue, isSelected ->
            val textView = view.findViewById(android.R.id.text1) as? TextView
            // The highlight colour is used only for the selected row when that row holds a real
            // value, so a selected OFF row stays white.
            textView?.setTextColor(ResourcesCompat.getColor(resources, if (isSelected && selectedValue != null) R.color.colorCameraSelection else R.color.primary_white_text, activity?.theme))
                textView?.setBackgroundColor(Color.BLACK)
            }


        binding.timerSpinner.setSupportExtraItem(true)
        // Countdown choices in seconds; the record button reads the selected one as an Int.
        binding.timerSpinner.setItemList(mutableListOf<Any>(3,5,10,15))
        binding.timerSpinner.setOnItemSelectedListener(object:
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Re-tints the timer icon on every selection so that it shows whether a countdown
                // is armed.
                validateTimerIconColor()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

        val containerView = view.findViewById<View>(R.id.captureVideoContainer) as LinearLayout
        capturedVideosView = object: ModernListView<BaseVideo>(context) {
            override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
                // Inflated without a parent, so each row's size comes from
                // getListItemLayoutParams: wrap width and match height.
                val itemView = LayoutInflater.from(activity).inflate(R.layout.simple_grid_video_item, null)
                return VideoThumbnailViewHolder(itemView)
            }

            override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: BaseVideo) {
                (viewHolder as VideoThumbnailViewHolder).init(data)
            }

            override fun getListItemLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
            }

            override fun getLinearLayoutManager(): LinearLayoutManager {
                return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }

            // Vertical scrolling is turned off, so the strip scrolls only horizontally.
            override fun canScrollVertically(direction: Int): Boolean {
                return false
            }

            override fun isVerticalList(): Boolean {
                return false
            }
        }

        var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        containerView.addView(capturedVideosView, layoutParams)

        capturedVideosView?.showMode(ListView.DisplayMode.List)
        // Starts with an empty list, so hasCapturedVideos is false until the first clip finishes
        // processing.
        capturedVideosView?.setItems(ArrayList())
        capturedVideosView?.refreshView()
        capturedVideosView?.setOnItemClicked(object: ListView.OnItemClicked<BaseVideo> {
            // A tap on any thumbnail triggers the same save action; the index and clip are
            // ignored, and the tap is reported as handled.
            override fun clicked(index: Int, clickedData: BaseVideo): Boolean {
                // Just call Save Click here
                shareCameraViewModel.onSaveClick.call()
                return true
            }
        })
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Configuration changes are not passed on while recording. Otherwise camera must already
        // exist, because it is dereferenced with !!.
        if (isRecording) return
        camera!!.onConfigurationChanged(config)
    }

    protected fun onCameraOpened() {
        // Preview starts with the current recordMode, and the record controls are shown only once
        // the camera has opened.
        camera?.startPreview(createOptions())
        binding.slowMotionMode.visibility = if (camera?.supportSlowMotion() == true) View.VISIBLE else View.GONE
        binding.recordActionsWrapper.visibility = View.VISIBLE
        binding.recordActionsContainer.visibility = View.VISIBLE
    }

    private fun validateTimerIconColor() {
        val secondSelected = binding.timerSpinner.selectedItem as? Int
        // The white icon is reset first so that an earlier tint does not remain when OFF is
        // chosen.
        binding.timerIconImageView.setImageResource(R.drawable.icon_timer_white)
        if (secondSelected != null)  {
            DrawableHelper.changeDrawableColor(binding.timerIconImageView, ResourcesCompat.getColor(resources, R.color.colorCameraSelection, activity?.theme))
        }
    }

    fun openCamera() {
        // Goes through the same camera entry point as onResume.
        camera?.onResume()
    }

    protected fun onVideoCaptured(filePath: String?) {
        val capturedVideo = BaseVideo()
        capturedVideo.localVideoFilePath = filePath
        Invoker.invoke(object: Task<Void, Void>() {
            override fun operate(vararg arg0: Void?): Void? {
                // Runs on the Invoker task, off the UI update step. filePath is force-unwrapped
                // here, so a null path throws before any metadata is read.
                val thumb = ThumbnailUtils.createVideoThumbnail(filePath!!, MediaStore.Video.Thumbnails.MINI_KIND)

                val retriever = MediaMetadataRetriever()
                // If setDataSource or the metadata read throws, the thumbnail assignment below is
                // skipped, but the retriever is still released in finally.
                try {
                    retriever.setDataSource(filePath)
                    val durationInString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

                    try {
                        if (durationInString != null) {
                            val durationLong = durationInString.toInt()
                            // Duration metadata is in milliseconds, and integer division
                            // truncates; for example, "12345" becomes 12 seconds. A non-numeric
                            // value is logged and leaves the duration unset.
                            capturedVideo.duration = durationLong / 1000 //convert to seconds
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }

                    capturedVideo.thumbnail = thumb
                } finally {
                    retriever.release()
                }
                return null
            }

            override fun handleErrorInUI(t: Throwable?): Boolean {
                t?.printStackTrace()
                return true
            }

            override fun updateUI(result: Void?) {
                // The clip joins the list only after its thumbnail and duration are ready. The
                // options menu is then invalidated so that it can reflect the new clip count, and
                // the list scrolls toward the newest entry.
                capturedVideosView?.addItem(capturedVideo)
                activity?.invalidateOptionsMenu()
                capturedVideosView?.smoothScrollToPosition(capturedVideosView?.itemCount ?: 0)
            }
        }, null)

    }

    private inner class VideoThumbnailViewHolder(itemView: View):
        RecyclerView.ViewHolder(itemView) {
        var videoThumbnailView: ImageView? = itemView.findViewById<View>(R.id.video_thumbnail) as? ImageView

        fun init(video: BaseVideo) {
            // Every bind sets an image, using either the clip's bitmap or a fallback icon, so a
            // reused holder never keeps a previous clip's thumbnail.
            video.thumbnail?.run {
                videoThumbnailView?.setImageBitmap(video.thumbnail)
            }?: videoThumbnailView?.setImageResource(R.drawable.icon_my_videos)
        }
    }

    fun createOptions(): CameraRecordOptions {
        // The options carry only the current record mode besides the constructor argument.
        val options = CameraRecordOptions("")
        options.recordMode = recordMode
        return options
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView normally clears countDownTimer first, so this call then returns false
        // without touching the released binding.
        cancelTimerIfExist()
    }

    // Returns true while a tap happened within the last two seconds, to ignore repeated taps
    private fun checkContinuousTappingTimer(): Boolean {
        // Any existing timer means the previous accepted tap is still inside its window.
        if (continuousTimer != null) {
            return true
        }
        val task = object : TimerTask() {
            override fun run() {
                // The task runs on the timer's own thread and cancels its timer, so it fires only
                // once even though a 2000 ms period is scheduled.
                continuousTimer?.cancel()
                continuousTimer?.purge()
                continuousTimer = null
            }
        }
        continuousTimer = Timer("ContinuousCheck")
        continuousTimer?.schedule(task, 2000, 2000)
        return false
    }

    private fun cancelTimerIfExist(): Boolean {
        // Returns true only when a countdown was pending. It clears and hides the countdown label,
        // stops the timer and puts the screen back into its previewing layout.
        return countDownTimer?.run {
            binding.timerValue.setText("")
            binding.timerValue.visibility = View.GONE
            cancel()
            countDownTimer = null
            onCameraStateChange(CameraState.Previewing)
            return true
        }?: false
    }

    private fun recordWithMode(mode: CameraRecordOptions.RecordMode) {
        this.recordMode = mode

        val colorSelected = ResourcesCompat.getColor(resources, R.color.colorCameraSelection, activity?.theme)
        val colorNotSelected = ResourcesCompat.getColor(resources, R.color.primary_white, activity?.theme)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.shape_circle_camera_option, activity?.theme)
        // The selected mode gets the highlight colour and the circle drawable above its text. The
        // other label loses its drawable and turns white.
        if(recordMode == CameraRecordOptions.RecordMode.Normal) {
            //Change Text Normal
            binding.normalModeTextView.setTextColor(colorSelected)
            binding.normalModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            //Change Text Slo-Mo
            binding.slowMotionMode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.slowMotionMode.setTextColor(colorNotSelected)

            //Change alignment
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            binding.normalModeTextView.layoutParams = params

            val params2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.normalModeTextView)
            params2.addRule(RelativeLayout.RIGHT_OF, R.id.normalModeTextView)
            params2.leftMargin = UIHelper.dpToPixel(5).toInt()
            binding.slowMotionMode.layoutParams = params2


        } else {
            //Change Text Slo-Mo
            binding.slowMotionMode.setTextColor(colorSelected)
            binding.slowMotionMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            //Change Text Normal
            binding.normalModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.normalModeTextView.setTextColor(colorNotSelected)

            //Change alignment
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            binding.slowMotionMode.layoutParams = params

            val params2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.slowMotionMode)
            // In slow motion, Normal moves to the left of the centred slow-motion label, mirroring
            // the Normal layout above.
            params2.addRule(RelativeLayout.LEFT_OF, R.id.slowMotionMode)
            params2.rightMargin = UIHelper.dpToPixel(5).toInt()
            binding.normalModeTextView.layoutParams = params2
        }
        // The preview is restarted so that the camera picks up the new record mode.
        camera?.startPreview(createOptions())
    }

    //region - duration
    var startTime: Long = 0
    /**
     * Bound to the main looper, so updateDuration always runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    private fun updateDuration() {
        // Returning here also stops the loop, because the next tick is posted only at the end of
        // this method.
        if (isDetached) return
        // Elapsed seconds are truncated; for example, 65,400 ms since startTime gives 65.
        val elapsed = ((System.currentTimeMillis() - startTime) / 1000).toInt().toLong()
        // If the host is not a BaseActivity, the method returns before reposting itself, so the
        // ticking stops.
        val baseAcivity = activity as? BaseActivity ?:  return
        baseAcivity.toolbar?.title =  FormatterUtil.formatElapsedTime(elapsed)

        // Reposts itself every 1000 ms until resetDuration removes the pending callback.
        handler.postDelayed(updateDurationTask, 1000)
    }
    var updateDurationTask = object : Runnable {
        override fun run() {
            updateDuration()
        }
    }

    private fun updateRecordIndicator() {
        hostActivity?.run {
            toolbar?.run {
                try {
                    // Reads the Toolbar's private title view by reflection. Any failure is
                    // swallowed, which leaves the title without an indicator.
                    val title = ReflectionUtils.getFieldValue(Toolbar::class.java, "mTitleTextView", toolbar) as? TextView
                    title?.apply {
                        val indicator = UIHelper.getDrawable(this@run.context, R.drawable.shape_circle_red)
                        compoundDrawablePadding = this@run.resources.getDimensionPixelSize(R.dimen.smallGap)
                        // A red dot appears left of the title only while the camera state is
                        // Recording; in any other state it is cleared.
                        setCompoundDrawablesWithIntrinsicBounds(if (camera?.state == CameraState.Recording) indicator else null, null, null, null);
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    protected fun resetDuration() {
        // updateDuration runs once with startTime set to now, so the title shows zero elapsed
        // time, and then removeCallbacks cancels the tick it just posted. The order matters:
        // reversing it would leave the loop running.
        startTime = System.currentTimeMillis()
        updateDuration()
        handler.removeCallbacks(updateDurationTask)
    }
    //endregion -- duration

    protected fun onCameraStateChange(cameraState: CameraState?) {
        // A null state is ignored. Everything else is run on the UI thread so that camera
        // callbacks from any thread can safely change views.
        if (cameraState == null) return
        activity?.runOnUiThread {
            activity?.invalidateOptionsMenu()
            val cameraInfo = camera?.getCameraInfo()
            // Shows the resolution and rate, such as "1920x1080\n@30fps"; missing camera info
            // prints as null.
            binding.frameTextView.setText(String.format("%sx%s\n@%s", cameraInfo?.videoSize?.width, cameraInfo?.videoSize?.height, "${cameraInfo?.frameSize}fps"))
            when (cameraState) {
                // Idle-like states unlock the orientation, stop and zero the timer, and show the
                // record icon and the setup controls. recordModeContainer is hidden in every
                // branch.
                CameraState.Previewing, CameraState.Stop, CameraState.Idle -> {
                    activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    resetDuration()
                    binding.recordButton.setImageResource(R.drawable.btn_record)
                    binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.black_transparent, activity?.theme))
                    binding.recordModeContainer.visibility = View.GONE
                    binding.frameContainer.visibility = View.VISIBLE
                    binding.timerSpinnerContainer.visibility = View.VISIBLE
                    updateRecordIndicator()
                }
                CameraState.Recording -> {
                    // Orientation is locked while recording. A fresh startTime then starts the
                    // once-per-second title loop.
                    activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    startTime = System.currentTimeMillis()
                    updateDuration()
                    binding.recordButton.setImageResource(R.drawable.stop_recording)
                    binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, activity?.theme))
                    binding.recordModeContainer.visibility = View.GONE
                    binding.frameContainer.visibility = View.INVISIBLE
                    binding.timerSpinnerContainer.visibility = View.INVISIBLE
                    updateRecordIndicator()
                }
                // Pause only locks the orientation; it leaves the timer, icons and controls as
                // they were.
                CameraState.Pause -> activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                CameraState.CountDown -> {
                    resetDuration()
                    // The stop icon is shown during a countdown, matching the fact that the next
                    // tap cancels the countdown rather than recording.
                    binding.recordButton.setImageResource(R.drawable.stop_recording)
                    binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, activity?.theme))
                    binding.recordModeContainer.visibility = View.GONE
                    binding.frameContainer.visibility = View.INVISIBLE
                    binding.timerSpinnerContainer.visibility = View.INVISIBLE
                    activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
                }
                CameraState.Error -> {
                    resetDuration()
                    activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    binding.recordButton.setImageResource(R.drawable.btn_record)
                    binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.black_transparent, activity?.theme))
                    binding.recordModeContainer.visibility = View.GONE
                    binding.frameContainer.visibility = View.VISIBLE
                    binding.timerSpinnerContainer.visibility = View.VISIBLE
                    updateRecordIndicator()
                    // After the failure dialog, its callback restarts the preview with the current
                    // options.
                    GuiUtil.showErrorDialog(activity, "Record video failed") {
                        camera?.startPreview(createOptions())
                    }
                }
            }
        }
    }

    fun discard() {
        // Returns without doing anything when the list view does not exist or is empty.
        val listVideos = capturedVideosView?.items ?: return
        if (listVideos.size == 0) {
            return
        }
        for (video in listVideos) {
            // Deletes each clip's file from disk but leaves the entries in the list.
            val videoFile = Utils.getFileFromPath(video.localVideoFilePath)
            videoFile?.delete()
        }
    }

    fun saveVideos(data: Bundle) {
        // The preview is stopped only when the camera is previewing. Then the bundle and the
        // current clip list are handed to the shared view model.
        if (camera?.state == CameraState.Previewing) {
            camera?.stopPreview()
        }
        shareCameraViewModel.saveVideos(data, capturedVideos)
    }

    override fun onResume() {
        super.onResume()
        camera?.onResume()
    }

    override fun onPause() {
        // The camera is paused before the fragment's own pause handling runs, the reverse of the
        // order used in onResume.
        camera?.onPause()
        super.onPause()
    }
}
