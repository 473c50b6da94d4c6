/*
 * Stamps each newly recorded video with heat, lane, event, type, swimmer and class details read
 * from the screen's Bundle, then hands the videos to VideoProducerHelper to be saved. saveVideos
 * does the stamping in a Default-dispatcher coroutine and calls updateVideoData for each video. It
 * reports through the inherited showWaitingMessage and showError and through
 * onCapturedVideosSaved. The waiting message is set before the work starts and is cleared in both
 * the success callback and the error callback.
 */
package com.elrafen.video.record

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.VideoType
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.video.VideoProducerHelper
import com.elrafen.video.edit.VideoEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraViewModel : BaseViewModel() {

    /**
     * Emits one map per successful save, keyed by KEY_VIDEOS (the saved List<BaseVideo>) and
     * KEY_VIDEOS_HAVE_EVENT (the Boolean passed back by the helper).
     */
    val onCapturedVideosSaved: SingleLiveEvent<Map<String, Any>> by lazy {
        SingleLiveEvent<Map<String, Any>>()
    }
    val onSaveClick: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent<Unit>()
    }

    fun saveVideos(data: Bundle, capturedVideos: List<BaseVideo>?) {
        // A null or empty list stops here with an error, so no waiting message is shown and the
        // helper is never called.
        if (capturedVideos.isNullOrEmpty()) {
            showError.value = "There are no videos recorded!"
            return
        }

        showWaitingMessage.value =
            UIHelper.getResourceString(com.elrafen.core.R.string.progress_message_baseSet_save)
        viewModelScope.launch(Dispatchers.Default) {
            val heat = data.getInt("Heat", 0)
            val lane = data.getInt("Lane", 0)
            val eventCount = data.getInt("MeetEventsCount", 0)
            val eventNumber = data.getString("EventNumber", "")
            val swimmerIds = data.getIntegerArrayList("Swimmers")
            // A missing "type" falls back to General, while a string that names no VideoType
            // constant makes valueOf throw IllegalArgumentException.
            val type = VideoType.valueOf(data.getString("type") ?: "General")
            // Save videos just captured to folder
            capturedVideos.forEach { video ->
                if (heat > 0) {
                    video.setHeat(heat)
                }
                if (lane > 0) {
                    video.setLane(lane)
                }
                video.eventNumber = eventNumber
                video.eventTitle = data.getString("EventTitle", "")
                video.numberOfEvents = eventCount
                video.videoType = type
                updateVideoData(video, data)
                if (swimmerIds != null)
                    video.swimmerIds =  swimmerIds.toTypedArray()
            }
            // SWIMMER_IDS is a separate int-array key from "Swimmers" and is passed to the helper
            // as is, possibly null.
            val videoSwimmerIds = data.getIntArray("SWIMMER_IDS")
            VideoProducerHelper.saveVideos(
                capturedVideos,
                type, videoSwimmerIds, object : VideoProducerHelper.OnPreparingVideoCompletion {
                    override fun onVideoPrepared(
                        videos: List<BaseVideo>,
                        hasEventVideo: Boolean
                    ) {
                        showWaitingMessage.value = null
                        onCapturedVideosSaved.value = mapOf(
                            KEY_VIDEOS to videos,
                            KEY_VIDEOS_HAVE_EVENT to hasEventVideo
                        )
                    }

                    override fun onSaveVideosError(errorMsg: String?) {
                        showWaitingMessage.value = null
                        showError.value = errorMsg
                    }
                })
        }
    }

    /**
     * Copies the class id and name from a serialized ClassVideoInfo in the Bundle. A null video or
     * bundle, a missing key, or a value that doesn't deserialize as ClassVideoInfo leaves the
     * video untouched.
     */
    internal fun updateVideoData(video: BaseVideo?, data: Bundle?) {
        if (data != null && data.containsKey(VideoEditor.CLASS_VIDEO_INFO_KEY) && BundleCompat.getSerializable(
                data,
                VideoEditor.CLASS_VIDEO_INFO_KEY, ClassVideoInfo::class.java
            ) != null
        ) {
            val classInfo: ClassVideoInfo? = BundleCompat.getSerializable(
                data,
                VideoEditor.CLASS_VIDEO_INFO_KEY,
                ClassVideoInfo::class.java
            )
            video?.classId = classInfo?.id ?: 0
            video?.className = classInfo?.className
        }
    }

    companion object {
        const val KEY_VIDEOS = "KEY_VIDEOS"
        const val KEY_VIDEOS_HAVE_EVENT = "KEY_VIDEOS_HAVE_EVENT"
    }
}
