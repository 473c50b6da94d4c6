/*
 * Shows a video as a photo card: it reuses the PhotoContentItemView rendering, hides the caption
 * text and shows a play button. On a tap, a Wistia id posts a PLAY_FEED_VIDEO MessageEvent and
 * opens the player for that id; with no id, a local file path plays the local file instead. The
 * overrides make portrait videos square outside theater mode, choose when to center-crop, adjust
 * the thumbnail URL and turn off pinch-to-zoom.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.WistiaProvider;

import org.greenrobot.eventbus.EventBus;

public class VideoContentItemView extends PhotoContentItemView {
    ImageButton playButton;

    public VideoContentItemView(Context context) {
        super(context);
        findViewById(R.id.contentPhotoCaptionTextView).setVisibility(GONE);
        playButton = findViewById(R.id.playButton);
        playButton.setVisibility(VISIBLE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model field comes from the superclass; taps on a model of another type are
                // ignored.
                if (!(model instanceof VideoContentItemModel)) return;
                VideoContentItemModel videoContentItemModel = (VideoContentItemModel)model;
                VideoContentItemDetail videoContentItemDetail = videoContentItemModel.getContent();
                if (videoContentItemDetail == null) return;
                String wistiaId = videoContentItemDetail.getWistiaId();
                LogUtil.d("wistia id " + wistiaId);
                // Without a Wistia id, the local file is played; with neither an id nor a path,
                // the tap does nothing.
                if (TextUtils.isEmpty(wistiaId)) {
                    LogUtil.d("Local path " + videoContentItemDetail.getLocalPath());
                    if (!TextUtils.isEmpty(videoContentItemDetail.getLocalPath())) {
                        BaseVideo video = new BaseVideo();
                        // The player gets its size from the model, not from the video detail.
                        video.setWidth(videoContentItemModel.getWidth());
                        video.setHeight(videoContentItemModel.getHeight());
                        video.setLocalVideoFilePath(videoContentItemDetail.getLocalPath());
                        VideoPlayerView.showVideoView(
                                getContext(),
                                video);
                    }
                } else {
                    // The event is posted before the player opens.
                    EventBus.getDefault().post(
                        new MessageEvent(
                            "PLAY_FEED_VIDEO"
                        )
                    );
                    VideoPlayerView.showVideoView(
                            getContext(),
                            wistiaId,
                            null);
                }
            }
        });
    }

    @Override
    public void render() {
        super.render();
        // The button size is one third of the smaller preferred side; for example, 900x600 gives
        // 200.
        int svgSize = Math.min(getPreferredWidth(), getPreferredHeight()) / 3;
        playButton.setMinimumHeight(svgSize);
        playButton.setMinimumWidth(svgSize);
        playButton.setMaxWidth(svgSize);
        playButton.setMaxHeight(svgSize);
    }

    @Override
    protected String getCaption() {
        // Unlike updateModelCaption, this casts without checking the model type.
        return ((VideoContentItemModel)model).getContent().getCaption();
    }

    @Override
    protected void updateModelCaption(String caption) {
        if (model instanceof VideoContentItemModel) {
            VideoContentItemModel videoContentItemModel = (VideoContentItemModel) model;
            // Writes the caption to both the video detail and the model description.
            videoContentItemModel.getContent().setCaption(caption);
            videoContentItemModel.setDescription(caption);
        }
    }

    @Override
    protected int calculateHeight(float scaleWidthRatio) {
        // Makes a portrait video square by deriving its height from its width. Example: a
        // 1080x1920 video with ratio 2 gets height 540.
        if (renderingOptions.makePortraitVideSquare &&
            !renderingOptions.inTheaterMode &&
            model.getHeight() > model.getWidth()) {
            return Math.round(model.getWidth() / scaleWidthRatio);
        }

        return super.calculateHeight(scaleWidthRatio);
    }

    @Override
    protected boolean useCenterCrop() {
        // Crops in theater mode and for landscape or square videos; portrait videos outside
        // theater mode are not cropped.
        return renderingOptions.inTheaterMode || model.getWidth() >= model.getHeight();
    }

    @Override
    protected String getBitmapURL() {
        String url = super.getBitmapURL();
        // WistiaProvider rewrites the superclass thumbnail URL using the model's width and height.
        String newURL = WistiaProvider.fixWistiaThumbnailURL(model.getWidth(), model.getHeight(), url);
        LogUtil.d("Fixed URL: " + newURL);
        return newURL;
    }

    @Override
    protected boolean supportPinchToZoom() {
        return false;
    }
}
