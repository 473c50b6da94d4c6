/*
 * Loads the videos for the shared video editor, then opens it and handles its cancel and save
 * actions. operate keeps local videos as given and refetches server videos by id, setting their
 * video type from the owner type. updateUI stores a new editor in the companion's videoEditor
 * field, sets its editable flag and shows it with an action listener. On save, the edited videos
 * get their dates merged from the loaded ones and are saved. They may then be shared to the team
 * feed, with videos that cannot be converted collected in the companion's pendingUploadVideos.
 */
package com.elrafen.video.producer

import android.content.Context
import android.widget.Toast

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.MainSetSelectOptions
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.video.edit.VideoEditor
import com.elrafen.video.library.upload.VideoUploadFragment
import com.elrafen.video.producer.VideoProducerFragment.Companion.pendingUploadVideos
import com.elrafen.video.producer.VideoProducerFragment.Companion.startSharingTeamFeed
import com.elrafen.video.producer.VideoProducerFragment.Companion.toVideoModel
import com.elrafen.video.producer.VideoProducerFragment.Companion.videoEditor
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.invoker.Task

import java.util.ArrayList
import java.util.Calendar

class StartEditVideoTask(
    private val inputVideos: List<BaseVideo>,
    private val edit: Boolean,
    private val context: Context?,
    private val afterFinish: Runnable?
) : Task<Void, List<BaseVideo>>() {

    override fun operate(vararg voids: Void?): List<BaseVideo>? {
        val resultVideos = ArrayList<BaseVideo>()

        var selectOpts: MainSetSelectOptions?
        for (oldVideo in inputVideos) {
            // A nonzero local id marks a device-side video, which is kept as given with no server
            // call.
            if (oldVideo.getLocalId() != 0) {
                println("Local video = " + oldVideo.getLocalId() + ", skip load from server...")
                resultVideos.add(oldVideo)
            } else if (oldVideo.id > 0) {
                println("load video from server.... " + oldVideo.id)
                val newVideo = ServiceFactory.get(IVideoService::class.java).getVideoById(oldVideo.id)
                // The type comes from the fetched video's owner type. It falls
                // back to General when there are no select options or no mapping.
                if (newVideo.ownerType != null) {
                    selectOpts = LocalDataManager.getInstance().getSelectOptions()
                    var t: VideoType? = VideoType.General
                    if (selectOpts != null) {
                        val nType = newVideo.getOwnerType()
                        t = selectOpts.fromOwnerTypeId(nType)
                        if(t == null) t = VideoType.General
                    }
                    // A fetched video with a null owner type keeps whatever type the fetched
                    // object already had.
                    newVideo.setVideoType(t)
                }
                resultVideos.add(newVideo)
            }
        }
        return resultVideos
    }

    override fun getDescription(): String {
        return UIHelper.getResourceString(R.string.loading_videos)
    }

    override fun updateUI(resultVideos: List<BaseVideo>?) {
        // An empty load, such as every input being dropped in operate, opens no editor.
        if (resultVideos == null || resultVideos.isEmpty()) {
            return
        }

        // The editor is kept in the companion field so the share confirmation listener can dismiss
        // it later.
        videoEditor = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoEditor::class.java)
        videoEditor?.editable = edit

        // Only a single video in edit mode stays open after saving and shows a toast instead. With
        // two or more edited videos, the editor is dismissed after the save.
        val dynamicTitle = edit && resultVideos.size == 1
        val editorParentListener = IActionListener<ArrayList<BaseVideo>?> { actionId, videoModels ->
            // -2: the editor is being cancelled
            if(actionId == -2) {
                if(edit) {
                    // A read-only or unmodified editor skips the prompt and finishes at once.
                    if(videoEditor?.hasModified() == true) {
                        UIUtil.askAndExecute(context,
                            "Cancel Edit", "Do you want to cancel your edit?", "YES", "NO",
                            Runnable {
                                videoEditor?.dismiss()
                                afterFinish?.run()
                            },
                            Runnable { })
                        // On YES the editor is dismissed and afterFinish runs. NO does nothing, so
                        // the edit stays open.
                        return@IActionListener true
                    }
                }
                afterFinish?.run()
                // On this path afterFinish runs without dismissing the editor here.
                return@IActionListener false
            }
            // -1: the edited videos are being saved
            if (actionId == -1) {
                // Saving with no models simply runs afterFinish.
                if (videoModels
                    == null || videoModels.isEmpty()
                ) {
                    afterFinish?.run()
                    return@IActionListener false
                }
                println("Save actionId = $actionId")
                for (newVideo in videoModels!!) {
                    for (oldVideo in resultVideos) {
                        // Each edited video matched by equals takes its created and recorded dates
                        // from the loaded video and gets the current time as its modified date.
                        // Unmatched videos keep their own dates.
                        if (newVideo == oldVideo) {
                            newVideo.setModifiedDate(Calendar.getInstance().time)
                            newVideo.setCreatedDate(oldVideo.getCreatedDate())
                            newVideo.setRecordedDate(oldVideo.getRecordedDate())
                            break
                        }
                    }
                }

                // The rest of the save flow, including closing and sharing, lives in the Runnable
                // handed to saveVideo.
                VideoUploadFragment.saveVideo(context, videoModels, Runnable {
                    if (dynamicTitle) {
                        Toast.makeText(context, "Video Saved", Toast.LENGTH_LONG).show()
                    } else {
                        videoEditor?.dismiss()
                    }

                    afterFinish?.run()

                    // Sharing goes ahead only when the editor reports the post-to-team-feed
                    // option. The field still holds the editor even after dismiss was called
                    // above.
                    if (videoEditor != null && videoEditor?.postToTeamFeed() == true) {
                        pendingUploadVideos = ArrayList()
                        for (video in videoModels!!) {
                            // Videos that toVideoModel cannot convert count as not yet uploaded.
                            if (toVideoModel(video) == null) {
                                pendingUploadVideos?.add(video)
                            }
                        }
                        // With zero pending videos all are shared at once. With exactly one, e.g.
                        // 1 of 3, the user is offered an upload. With two or more, only a notice
                        // is shown.
                        if (pendingUploadVideos != null && pendingUploadVideos!!.size == 0) {
                            startSharingTeamFeed(videoModels)
                        } else if (pendingUploadVideos != null && pendingUploadVideos!!.size == 1) {
                            DialogHelper.displayConfirmDialog(BaseActivity.getInstance() as Context,
                                "Share Video", String.format("Unable to share this video to Team Feed since it has not been uploaded yet.\nDo you want to upload and share to %s?",
                                UIHelper.getResourceString(R.string.title_menu_team_feeds)), "Upload and Share", "No",
                                object : ConfirmDialog.ConfirmDialogListener{
                                    override fun onOKButtonClicked() {
                                        // Only the pending videos are passed on for upload.
                                        val videos = pendingUploadVideos
                                        videos?.let {
                                            VideoUploadFragment.uploadVideos(it)
                                        }
                                    }
                                    override fun onCancelButtonClicked() {
                                    }
                                })
                        } else {
                            DialogHelper.displayInfoDialog(BaseActivity.getInstance() as Context, "Unable to share to Team Feed since there are some videos have not been uploaded yet.")
                        }
                    }
                })

                return@IActionListener true
            }
            // Any other action id just runs afterFinish.
            afterFinish?.run()
            return@IActionListener false
        }

        // The title is Edit Video for one editable video, Multi-Edit Video for several, and Video
        // Detail when read-only. The editor receives a new list holding the loaded videos.
        GuiUtil.show(context, videoEditor, if (edit) { if (resultVideos.size == 1) "Edit Video" else "Multi-Edit Video" } else "Video Detail",
            null, null, null, ArrayList(resultVideos), editorParentListener)
    }
}
