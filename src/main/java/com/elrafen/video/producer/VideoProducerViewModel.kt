/*
 * Stamps freshly captured videos with their type, file size, creation date and the practice, meet,
 * class or member they belong to, then saves them to local storage. saveVideos first changes each
 * BaseVideo in place on the calling thread. An Invoker task then numbers, titles and stores every
 * video in operate, and updateUI reports the outcome. On success the list is posted on EventBus as
 * a "video_created" message and handed to onVideosUploaded; otherwise showError is set.
 */
package com.elrafen.video.producer

import android.text.TextUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.Event
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.videoupload.MediaManager
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import java.io.File
import java.util.Date
import org.apache.commons.lang.ArrayUtils
import org.greenrobot.eventbus.EventBus

class VideoProducerViewModel : BaseViewModel() {
    /**
     * Receives the stored list from updateUI, and only when the storage task returned a non-null
     * list.
     */
    val onVideosUploaded: SingleLiveEvent<List<BaseVideo>> by lazy { SingleLiveEvent<List<BaseVideo>>() }

    /**
     * Reads the same permission key as allowUploadVideo and negates it, so the two always
     * disagree.
     */
    fun isUploadDisabled(): Boolean = !PermissionHelper.isAllow("Video_Video_Upload")

    val allowUploadVideo: Boolean
        get() = PermissionHelper.isAllow("Video_Video_Upload")

    /**
     * A null or empty list only sets showError and starts no storage task. Practices, Swimmeets
     * and Classes use ids[0] (Swimmeets take a class from ids[1] when given); the member types
     * take the whole array.
     */
    fun saveVideos(capturedVideos: List<BaseVideo>?, videoType: VideoType, ids: IntArray?) {
        if (capturedVideos == null || capturedVideos.isEmpty()) {
            showError.setValue("Video captured size is null")
            return
        }
        capturedVideos.forEach {
            // A path that yields no file skips only this stamping step; the video keeps its
            // earlier fields and is still numbered and stored by the task below.
            val file: File = Utils.getFileFromPath(it.localVideoFilePath) ?: return@forEach
            it.videoType = videoType
            it.setOwnerType(videoType)
            it.size = file.length()
            if (it.createdDate == null) {
                it.createdDate = Date()
            }
            // Null or empty ids leave every owner field untouched, whatever the video type.
            val isEmptyIds = ids == null || ids.isEmpty()
            LogUtil.d("Video Extra id : $ids  empty ids: $isEmptyIds")
            if (!isEmptyIds) {
                when (videoType) {
                    VideoType.Practices -> {
                        // The practice id is stored even when no local practice matches it, and
                        // the name then falls back to an empty string.
                        val practiceId = ids!![0]
                        // Video for practice
                        val practiceItem: Practice? = LocalDataManager.getInstance().getPracticeById(practiceId)
                        LogUtil.d("Video practice id: $practiceItem")
                        it.practiceId = practiceId
                        it.practiceName = practiceItem?.title ?: ""
                    }
                    VideoType.Members, VideoType.Swimmers, VideoType.General -> {
                        // Video for swimmers
                        val swimmerIds: Array<Int> = ids!!.toTypedArray()
                        LogUtil.d("Video swimmer ids: $swimmerIds")
                        if (ArrayUtils.isNotEmpty(swimmerIds)) {
                            swimmerIds.forEach { i -> LogUtil.d("Video swimmer id: $i") }
                            it.swimmerIds = swimmerIds
                        }
                    }
                    VideoType.Swimmeets -> {
                        LogUtil.d("Video Swimmeets event: " + ids!![0])
                        val eventId = ids[0]
                        val eventItem: Event? = LocalDataManager.getInstance().getEventById(eventId)
                        it.swimmeetId = eventId
                        it.swimmeetTitle = (eventItem?.eventTitle ?: "")

                        // The second id is optional and attaches a class to the meet video; any
                        // ids beyond the second are ignored.
                        if (ids.size > 1) {
                            LogUtil.d("Video ClassId: " + ids[1])
                            val classId = ids[1]
                            val classItem: ClassVideoInfo? =
                                LocalDataManager.getInstance().getClassVideoInfoById(classId)
                            it.classId = classId
                            it.className = classItem?.className ?: ""
                        }
                    }
                    VideoType.Classes -> {
                        LogUtil.d("Video ClassId: " + ids!![0])
                        val classId = ids[0]
                        val classItem: ClassVideoInfo? =
                            LocalDataManager.getInstance().getClassVideoInfoById(classId)
                        it.classId = classId
                        it.className = classItem?.className ?: ""
                    }
                    else -> {}
                }
            }
            LogUtil.d("Video type: $videoType")
        }

        // Receives the same list object that was stamped above, so operate keeps building on those
        // changes.
        Invoker.invoke(object : Task<Void, List<BaseVideo>>() {
            override fun operate(vararg voids: Void): List<BaseVideo>? {
                // Without a storage manager the task returns null, no video is marked Pending, and
                // updateUI shows the storage error.
                val storageManager = MediaManager.getInstance().storageManager
                        ?: return null
                // Titles are numbered from one past nextVideoId(); if it returns 41, the first
                // video is 42 and the second is 43.
                val baseId = storageManager.nextVideoId() + 1
                var id = baseId
                capturedVideos.forEach {
                    it.uploadStatus = BaseVideo.UploadStatus.Pending
                    // A meet video with a heat and at least one event gets a heat-based title.
                    // With event number "3", heat 2, lane 5 and id 42 the title is "Event #3 |
                    // Heat 2 | Lane 5 0042". A null or zero lane gives "Event #3 | Heat 2 0042".
                    if (videoType == VideoType.Swimmeets
                            && it.numberOfEvents != null && it.numberOfEvents.toInt() > 0 && it.heat != null) {
                        val eventText = if (TextUtils.isEmpty(it.eventNumber)) "" else String.format("Event #%s | ", it.eventNumber)
                        it.title = if (it.lane != null && it.lane.toInt() > 0) String.format("%sHeat %d | Lane %d %04d", eventText, it.heat, it.lane, id) else String.format("%sHeat %d %04d", eventText, it.heat, id)
                    } else it.title = String.format("Video %04d", id)
                    val localVideoId = storageManager.addVideo(it)
                    LogUtil.d("Add video to local with id $localVideoId,  " + it.title)
                    // localId is the id returned by addVideo, which need not match the number in
                    // the title.
                    it.localId = localVideoId
                    id++
                }
                return capturedVideos
            }

            // videoList is operate's return value, and it is null only when the storage manager
            // was missing.
            override fun updateUI(videoList: List<BaseVideo>?) {
                if (videoList == null) {
                    showError.setValue("Can not add videos to local storage...")
                } else {
                    val videoEvent = MessageEvent("video_created")
                    videoEvent.setExtraData(videoList)
                    EventBus.getDefault().post(videoEvent)
                    onVideosUploaded.value = videoList
                }
            }
        }, null as IProgressWatcher?)
    }
}
