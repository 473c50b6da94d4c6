/*
 * Supports the video producer flow with three helpers: a filter for active swimmers, a dialog for
 * picking swimmers, and a step that adds metadata to captured videos and stores them locally.
 * saveVideos first fills in each video on the calling path from the video type and the extraId
 * array. It then hands the list to a Task run by Invoker. The Task's operate step sets pending
 * status, a numbered title and a local id through the storage manager. Its updateUI step posts a
 * video_created event on the EventBus and reports to the completion callback, or reports an error
 * when nothing was stored.
 */
package com.elrafen.video

import android.content.Context
import android.os.Bundle
import com.elrafen.core.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.videoupload.LocalStorageManager
import com.elrafen.mainset.videoupload.MediaManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment
import com.vn.daltenor.iinterface.IFilter
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.apache.commons.lang.ArrayUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Date

class VideoProducerHelper {
    /**
     * Callback for saveVideos. On success it receives the stored videos and whether the first one
     * belongs to a swim meet. On failure it receives a message.
     */
    interface OnPreparingVideoCompletion {
        fun onVideoPrepared(videos: List<BaseVideo>, hasEventVideo: Boolean);

        fun onSaveVideosError(errorMsg: String?)
    }

    companion object {
        /**
         * Builds a filter that rejects null swimmers. It keeps a swimmer whose member status,
         * looked up by id in the cached select options, is named "active" in any letter case.
         */
        fun getActiveSwimmerFilter() : IFilter<Swimmer>{
            return IFilter<Swimmer> {
                if (it == null)
                    return@IFilter false
                "active".equals(CacheDataManager.getSelectOptions().getMemberStatusById(it.memberStatusId).name, ignoreCase = true)
            }
        }

        /**
         * Opens a swimmer-picking fragment in a dialog. The given swimmers' ids are either
         * preselected or hidden, depending on isHiddenSelectedSwimmer. The listener gets code -1
         * with the selection for add, or -2 with an empty list for cancel.
         */
        fun showSwimmersSelection(
            context: Context,
            swimmers: List<Swimmer>?,
            isHiddenSelectedSwimmer: Boolean,
            swimmerFilter: IFilter<Swimmer>?,
            swimmerFilterType: Constants.FILTER_TYPE?,
            actionListener: IActionListener<List<Swimmer>>?
        ) {
            val swimmerFragment =
                VideoProducerSwimmersFragment()
            // A null swimmers list gives an empty id array, so no ids are preselected or hidden.
            val ids = IntArray(swimmers?.size ?: 0)
            if (swimmers != null) {
                for (i in swimmers.indices) {
                    ids[i] = swimmers[i].id
                }
            }
            val args = Bundle()
            args.putBoolean(
                "enableSelectionMode",
                true
            )
            args.putBoolean("showAsActivity", true)
            args.putInt("menuId", 0)
            args.putBoolean("hasActions", true)
            args.putBoolean("show_video_info", false)
            args.putBoolean(
                "load.data.has.video",
                false
            )

            // The filter type is stored even when null. A non-null type also switches the add
            // button to its with-count label below.
            args.putSerializable(
                "has.swimmer.filter",
                swimmerFilterType
            )
            // Exactly one of the two id keys is set, chosen by isHiddenSelectedSwimmer.
            if (!isHiddenSelectedSwimmer) {
                args.putIntArray(
                    "selected_ids",
                    ids
                )
            } else {
                args.putIntArray(
                    "hiddent_ids",
                    ids
                )
            }
            swimmerFragment.setArguments(args)
            if (swimmerFilter != null) {
                swimmerFragment.setSwimmerFilter(
                    swimmerFilter
                )
            }
            // The swimmers list is also passed in as the dialog's current value. The handler
            // returns the listener's result for add, the result of handleBackPressed for cancel,
            // and false for any other button.
            GuiUtil.show(
                context,
                swimmerFragment as IEditor<List<Swimmer>?>?,
                UIHelper.getResourceString(
                    context,
                    R.string.label_select_members
                ),
                context.getString(
                    if (swimmerFilterType == null) R.string.label_button_add else R.string.label_button_add_with_count
                ),
                context.getString(R.string.label_cancel), null, swimmers
            ) { i: Int, list: List<Swimmer>? ->
                // -1: add button, -2: cancel button
                if (i == -1) {
                    if (actionListener != null) {
                        // The selection is read from the fragment's current value at the moment
                        // add is pressed, and it is cast to a non-null list.
                        val selectedSwimmers: List<Swimmer> =
                            swimmerFragment.value as List<Swimmer>
                        actionListener.onAct(i, selectedSwimmers)
                    } else false
                } else if (i == -2) {
                    if (actionListener != null) {
                        // Cancel reports an empty list, then closes the fragment through its back
                        // handling.
                        val result = ArrayList<Swimmer>()
                        actionListener.onAct(i, result)
                    }
                    swimmerFragment.handleBackPressed()
                } else false
            }
        }

        /**
         * Fails at once through the callback when the list is null or empty. Otherwise
         * videoCompletion is called later from updateUI, either with the stored list or with an
         * error.
         */
        fun saveVideos(
            capturedVideos: List<BaseVideo>?,
            videoType: VideoType,
            extraId: IntArray?,
            videoCompletion: OnPreparingVideoCompletion?
        ) {
            if (capturedVideos === null || capturedVideos.isEmpty()) {
                //handle error
                LogUtil.d("Video captured size is null")

                videoCompletion?.onSaveVideosError("There are no video recorded!")

                return
            }

            //update more data for the captured videos
            for (baseVideo in capturedVideos) {
                // A video whose path does not resolve to a file gets no metadata here, but it
                // still goes to storage in the background step.
                val videoFile: File = Utils.getFileFromPath(baseVideo.localVideoFilePath) ?: continue

                baseVideo.videoType = videoType
                baseVideo.setOwnerType(videoType)
                baseVideo.size = videoFile.length()
                // An existing creation date is kept; only a missing one gets the current time.
                if (baseVideo.createdDate == null) {
                    baseVideo.createdDate = Date()
                }

                val emptyExtraId = extraId == null || extraId.isEmpty()

                LogUtil.d("Video Extra id : $extraId  empty ids: $emptyExtraId")

                // With no extra ids, the video keeps only its type, size and date.
                if (!emptyExtraId) {
                    when (videoType) {
                        // For these types, every id in extraId is a swimmer id, boxed into an
                        // Integer array.
                        VideoType.General, VideoType.Swimmers, VideoType.Members -> {
                            val swimmerIds: Array<Int> = ArrayUtils.toObject(extraId)
                            LogUtil.d("Video swimmer ids: $swimmerIds")
                            baseVideo.setSwimmerIds(swimmerIds)
                        }
                        // Only the first id is used, as the practice id. The title is copied only
                        // if the practice exists in local data.
                        VideoType.Practices -> {
                            val practiceId = extraId!![0]
                            val practice = LocalDataManager.getInstance()
                                .getPracticeById(practiceId)
                            LogUtil.d("Video practice id: $practice")
                            baseVideo.practiceId = practiceId
                            if (practice != null) {
                                val practiceTitle = practice.title
                                LogUtil.d("Practice title: $practiceTitle")
                                baseVideo.practiceName = practiceTitle
                            }
                        }
                        // extraId[0] is the swim meet id, and an optional extraId[1] is a class
                        // event id. For example, [12, 40] sets swimmeetId 12 and classId 40, while
                        // [12] leaves the class fields untouched.
                        VideoType.Swimmeets -> {
                            val swimmeetId = extraId!![0]
                            LogUtil.d("Video Swimmeets event: $swimmeetId")
                            baseVideo.swimmeetId = swimmeetId
                            val event =
                                LocalDataManager.getInstance()
                                    .getEventById(swimmeetId)
                            if (event != null) {
                                baseVideo.swimmeetTitle = event.eventTitle
                            }
                            if (extraId!!.size > 1) {
                            val classEventId = extraId!![1]
                            LogUtil.d("Video ClassId: $classEventId")
                            baseVideo.classId = classEventId
                            val classVideoInfo: ClassVideoInfo? =
                                LocalDataManager.getInstance()
                                    .getClassVideoInfoById(classEventId)
                            // A missing class or class name gives an empty className rather than
                            // null.
                            baseVideo.className = if (classVideoInfo?.className != null) classVideoInfo.className else ""
                            }
                        }
                        // The class lookup uses the id just stored on the video, so it matches
                        // extraId[0].
                        VideoType.Classes -> {
                            val classId = extraId!![0]
                            LogUtil.d("Video ClassId: $classId")
                            baseVideo.classId = classId
                            val classVideoInfo =
                                LocalDataManager.getInstance().getClassVideoInfoById(baseVideo.classId)
                            baseVideo.className = if (classVideoInfo?.className != null) classVideoInfo.className else ""

                        }
                        else -> {}
                    }
                }
                LogUtil.d("Video type: $videoType")
            }

            Invoker.invoke(object : Task<Void?, List<BaseVideo>?>() {
                override fun operate(vararg voids: Void?): List<BaseVideo>? {
                    // With no storage manager the task returns null, and updateUI turns that into
                    // the storage error.
                    val storageManager: LocalStorageManager? = MediaManager.getInstance().storageManager
                    if (storageManager == null) {
                        return null
                    }

                    //nextId used to generate the video title
                    var nextId: Int = storageManager.nextVideoId() + 1
                    // Numbering starts one past the storage manager's next id and rises by one per
                    // video. With a next id of 7, three videos get the numbers 0008, 0009 and
                    // 0010.
                    for (baseVideo in capturedVideos) {
                        baseVideo.uploadStatus = BaseVideo.UploadStatus.Pending
                        var title = String.format("%04d", nextId)
                        // A meet video with a positive event count and a heat gets a descriptive
                        // title. Every other video becomes "Video " plus the padded number.
                        if (videoType == VideoType.Swimmeets && baseVideo.numberOfEvents != null && baseVideo.numberOfEvents!! > 0
                            && baseVideo.heat != null){
                            val event = baseVideo.eventNumber
                            // A blank event number drops the "Event #" prefix. For example, event
                            // "5", heat 2, lane 4 and number 12 give "Event #5 | Heat 2 | Lane 4
                            // 0012".
                            val eventNumberStr =
                                if (event == null || event.isEmpty()) "" else String.format(
                                    "Event #%s | ",
                                    event
                                )
                            // Without a positive lane the lane part is left out, as in "Heat 2
                            // 0012".
                            if (baseVideo.lane != null && baseVideo.lane!! > 0)
                                title = String.format(
                                    "%sHeat %d | Lane %d %04d",
                                    eventNumberStr,
                                    baseVideo.heat,
                                    baseVideo.lane,
                                    nextId
                                )
                            else title = String.format("%sHeat %d %04d",
                                eventNumberStr, baseVideo.heat, nextId)
                            baseVideo.title = title
                        } else {
                            baseVideo.title = "Video $title"
                        }
                        // The value returned by addVideo becomes the video's localId. The same
                        // list objects, now updated, are what the task returns.
                        val videoId = storageManager.addVideo(baseVideo)
                        LogUtil.d("Add video to local with id $videoId,  " + baseVideo.title)
                        baseVideo.localId = videoId
                        nextId++
                    }
                    return capturedVideos
                }

                override fun updateUI(captureVideos: List<BaseVideo>?) {
                    // A null result and an empty list both report the same storage error.
                    if (captureVideos === null || captureVideos.isEmpty()) {
                        LogUtil.d("Can not add videos to local storage...")
                        videoCompletion?.onSaveVideosError("Can not add videos to local storage...")
                    } else {
                        // The stored list is posted as the event's extra data, and then the
                        // callback is invoked.
                        val messageEvent = MessageEvent("video_created")
                        messageEvent.setExtraData(captureVideos)

                        EventBus.getDefault()?.post(messageEvent)
                        // Only the first video decides the flag: it is true when that video has a
                        // positive swim meet id.
                        val isEventVideo =
                            !captureVideos.isEmpty() && captureVideos[0].swimmeetId != null && captureVideos[0].swimmeetId!! > 0
                        videoCompletion?.onVideoPrepared(captureVideos, isEventVideo)
                    }
                }
            }, null as IProgressWatcher?)
        }
    }
}
