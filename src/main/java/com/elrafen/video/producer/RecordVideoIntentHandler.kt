/*
 * Turns recorded video info into a content item model. It then passes that model, with the video
 * type, ids, visibility id and bundle given at construction, to
 * VideoProducerFragment.onGotRecordedVideo. A fresh edit context carries the activity as its
 * Android context.
 */
package com.elrafen.video.producer

import android.content.Context
import android.os.Bundle

import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource
import com.elrafen.mainset.util.IHandler
import com.elrafen.ondeck.activities.BaseActivity

class RecordVideoIntentHandler(private val activity: BaseActivity, private val context: Context?, private val withNew: VideoType, private val ids: IntArray?, private val visibilityId: Int, private val bundle: Bundle?) : IHandler<VideoContentItemSource.VideoInfo>{
    override fun handle(data: VideoContentItemSource.VideoInfo) {
        val cCtx = ContentEditContext()
        cCtx.androidContext = activity
        VideoContentItemSource.returnResultFromPath(cCtx, data,
            object : IHandler<VideoContentItemModel>{
                override fun handle(data: VideoContentItemModel) {
                    // The separately given context, which may be null, is forwarded here, not the
                    // activity.
                    VideoProducerFragment.onGotRecordedVideo(context, withNew, ids, data, visibilityId, bundle)
                }
            }
        )
    }
}
