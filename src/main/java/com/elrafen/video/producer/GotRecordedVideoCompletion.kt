/*
 * Completion callback for preparing videos. When an event video is present it opens the upload
 * screen, otherwise it starts editing the prepared videos. Save errors appear as an error dialog.
 */
package com.elrafen.video.producer

import android.content.Context

import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.video.VideoProducerHelper

class GotRecordedVideoCompletion internal constructor(private val context: Context?) :
    VideoProducerHelper.OnPreparingVideoCompletion {
    override fun onVideoPrepared(videos: List<BaseVideo>, hasEventVideo: Boolean) {
        if (hasEventVideo) {
            VideoProducerFragment.openUpload(true, context)
        } else {
            VideoProducerFragment.startEditVideo(context, videos, true, null)
        }
    }

    override fun onSaveVideosError(errorMsg: String?) {
        GuiUtil.showErrorDialog(context, errorMsg)
    }
}
