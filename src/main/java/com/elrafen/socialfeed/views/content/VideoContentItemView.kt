/*
 * Plays video items in the social feed by reusing the photo item view and adding a play button
 * that starts playback. The caption text view is hidden and the caption is read from and written
 * to the video model's content. A tap plays the Wistia video when the content has a Wistia id, and
 * otherwise plays the local file if there is one. The sizing, cropping and thumbnail hooks change
 * the photo behaviour for portrait videos and for Wistia thumbnails.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.elrafen.core.R
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.videoupload.WistiaProvider
import org.greenrobot.eventbus.EventBus
import kotlin.math.min

class VideoContentItemView(context: Context) : PhotoContentItemView(context) {

    init {
        // The inherited caption text view is found by id and hidden, and the play button is shown
        // in its place.
        val contentPhotoCaptionTextView = findViewById<View>(R.id.contentPhotoCaptionTextView)
        contentPhotoCaptionTextView.visibility = GONE
        binding?.playButton?.visibility = VISIBLE
        binding?.playButton?.setOnClickListener(View.OnClickListener {
            val model = model
            if (model is VideoContentItemModel) {
                val content = model.content
                content?.apply {
                    var videoId = content.wistiaId
                    LogUtil.d("wistia id $videoId")
                    // A Wistia id takes priority over a local path. When neither is set, the tap
                    // does nothing.
                    if (!TextUtils.isEmpty(videoId)) {
                        // The PLAY_FEED_VIDEO event is posted before the player opens, and only
                        // for the Wistia case.
                        EventBus.getDefault().post(MessageEvent("PLAY_FEED_VIDEO"))
                        VideoPlayerView.showVideoView(context, videoId, null)
                    } else {
                        LogUtil.d("Local path ${content.localPath}")
                        if (!TextUtils.isEmpty(content.localPath)) {
                            // A local file has no Wistia id, so the model's width and height go
                            // into a new BaseVideo for the player.
                            val video = BaseVideo()
                            video.width = model.width
                            video.height = model.height
                            video.localVideoFilePath = content.localPath
                            VideoPlayerView.showVideoView(context, video)
                        }
                    }
                }
            }
        })
    }

    override fun render() {
        super.render()
        // The play button is a square one third of the smaller preferred side. For example, 900 by
        // 600 gives 200.
        val minSizeViaRatio= (min(getPreferredWidth().toDouble(), getPreferredHeight().toDouble()) / 3).toInt()
        binding?.apply {
            playButton.apply {
                minimumHeight = minSizeViaRatio
                minimumWidth = minSizeViaRatio
                maxWidth = minSizeViaRatio
                maxHeight = minSizeViaRatio
            }
        }
    }

    override fun getCaption(): String {
        val videoModel = model as? VideoContentItemModel
        videoModel?.content?.apply {
            if (caption != null) {
                return caption
            }
        }
        return ""
    }

    override fun updateModelCaption(caption: String?) {
        // A model that is not a VideoContentItemModel leaves everything unchanged. Otherwise the
        // caption goes into both the content and the description.
        val videoModel = model as? VideoContentItemModel ?: return
        videoModel.content.caption = caption
        videoModel.description = caption
    }

    override fun supportPinchToZoom(): Boolean {
        return false;
    }

    override fun calculateHeight(r: Float): Int {
        // The item is drawn square only when portrait videos are set to be square, theater mode is
        // off, and the model is taller than wide. For example, width 1000 with r 2.5 returns 400.
        if (renderingOptions?.let { it.makePortraitVideSquare && !it.inTheaterMode } == true && (model?.height
                ?: 0) > (model?.width ?: 0)
        ) {
            //use width as height.
            return Math.round((model?.width?.toFloat() ?: 0F) / r)
        }
        return super.calculateHeight(r)
    }

    override fun useCenterCrop(): Boolean {
        // Center crop is off only for a portrait model outside theater mode, and on for every
        // other case.
        return !(renderingOptions?.inTheaterMode != true && (model?.width ?: 0) < (model?.height
            ?: 0))
    }

    override fun getBitmapURL(): String {
            // The inherited thumbnail URL is passed with the model's dimensions, or 0 when there
            // is no model.
            val url = WistiaProvider.fixWistiaThumbnailURL(
                model?.width ?: 0,
                model?.height ?: 0,
                super.getBitmapURL()
            )
            LogUtil.d("Fixed URL: $url")
            return url
    }

}
