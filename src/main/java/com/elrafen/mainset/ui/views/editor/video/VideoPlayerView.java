/*
 * Shows a video in an editor dialog in one of two ways: it streams the best-fitting asset of a
 * hosted video, or it plays and edits a local file with trim and slow-motion ranges. Playback
 * begins in onShown, which gets media info from a static cache or a background task.
 * initializeSource then picks an asset URL or the local file and hands it to an ExoPlayer held by
 * a PlayerView. Player state callbacks set the shared playbackStatus field, which the toolbar
 * decoration, the range bars and a 50 ms position timer read to redraw controls, change speed
 * inside the slow-motion range and update the elapsed-time subtitle. For local edits, trimVideo
 * passes the ranges to MediaTranscoder and stores the new file path when it succeeds.
 */
package com.elrafen.mainset.ui.views.editor.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.SimpleArrayMap;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CastHelper;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.IOverlayTitleEditor;
import com.elrafen.mainset.ui.widget.MsSeekBar;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.VideoFrameSeekBar;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaInfo;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.videotranscoder.MediaTranscoder;
import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;
import com.elrafen.videotranscoder.format.MediaFormatStrategy;
import com.elrafen.videotranscoder.format.MediaFormatStrategyPresets;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Editor over a BaseVideo whose editable flag, fixed at construction, decides between view mode
 * and local editing; that flag drives the overlay, fullscreen, menu and toolbar choices below.
 */
public class VideoPlayerView extends BaseEditor<BaseVideo> implements IOverlayTitleEditor {
    /**
     * Asset type names compared against asset.getType() when choosing which hosted asset to play.
     */
    private static final String DEFAULT_VIDEO_TYPE = "Mp4VideoFile",
            IPHONE_VIDEO_FILE = "IphoneVideoFile",
            MD_MP_4_VIDEO_FILE = "MdMp4VideoFile",
            HD_MP_4_VIDEO_FILE = "HdMp4VideoFile";
    public static final String ORIGINAL_VIDEO_TYPE = "OriginalFile";

    /**
     * MIME types accepted by canPlayAsset; assets with any other non-empty, non-audio content type
     * are dropped before selection.
     */
    private static final String VIDEO_MP4 = "video/mp4",
            VIDEO_MKV = "video/x-matroska",
            VIDEO_3GPP = "video/3gpp",
            VIDEO_X_MS_VIDEO = "video/x-msvideo",
            VIDEO_X_MS_ASF = "video/x-ms-asf",
            VIDEO_WINDOW_MEDIA = "video/x-ms-wmv",
            VIDEO_QUICK_TIME = "video/quicktime",
            VIDEO_IPHONE_SEGMENT = "video/MP2T",
            VIDEO_IPHONE_INDEX = "application/x-mpegURL",
            VIDEO_FLV = "video/x-flv";

    public static final List<String> SUPPORTED_MIME_TYPES = Arrays.asList(
            VIDEO_MP4,
            VIDEO_MKV,
            VIDEO_3GPP, VIDEO_X_MS_VIDEO,
            VIDEO_X_MS_ASF,
            VIDEO_WINDOW_MEDIA, VIDEO_QUICK_TIME,
            VIDEO_IPHONE_SEGMENT, VIDEO_IPHONE_INDEX,
            VIDEO_FLV
    );

    /**
     * Asset types searched first by findPlayableAsset; the EXTRA types are gathered only when none
     * of these yields an asset.
     */
    public static final List<String> PLAYABLE_VIDEO_TYPES = Arrays.asList(
            IPHONE_VIDEO_FILE,
            HD_MP_4_VIDEO_FILE,
            DEFAULT_VIDEO_TYPE,
            MD_MP_4_VIDEO_FILE
    );
    public static final List<String> EXTRA_PLAYABLE_VIDEO_TYPES = Arrays.asList(
            ORIGINAL_VIDEO_TYPE
    );

    /**
     * The overlay title is shown in view mode and turned off while editing.
     */
    @Override
    public boolean overlayEnabled() {
        return !editable;
    }
    /**
     * Local copy of the player state, set by pause, stop and the ExoPlayer listener; Paused
     * differs from Idle in that start() resumes from the current position instead of seeking to
     * the trim start.
     */
    private enum PlaybackStatus {
        Idle,
        Playing,
        Paused
    }
    /**
     * Progress indicator of the hosting activity, set in onShown; closeProgressIndicator checks it
     * for null, so callbacks that fire before onShown do nothing.
     */
    IProgressWatcher watcher;
    BaseActivity baseActivity;
    WebView webView;
    /**
     * Ticks every 50 ms while a local edit plays; pause, stop and onDestroy cancel it, and
     * startPositionTimer replaces it because a cancelled Timer cannot schedule again.
     */
    private Timer positionTimer;
    /**
     * Asset chosen for the hosted video by initializeSource, or null for local files;
     * isLandscapeVideo and casting read it.
     */
    private WistiaVideoInfo.Asset currentAsset;

    /**
     * Shared by every instance and guarded by synchronizing on the map itself, because it is read
     * and written both inside a Task's operate method and from UI code.
     */
    private static SimpleArrayMap<String, MediaInfo> mediaInfoCached = new SimpleArrayMap<>();

    private UIHelper.CustomWebViewClient client;
    Handler handler;
    PlayerView videoView;
    PlaybackStatusListener playbackStatusListener;
    PlaybackStatus playbackStatus = PlaybackStatus.Idle;
    /**
     * True while the player runs at the slow factor because the position lies inside the
     * slow-motion range; it lets updateCurrentPosition change speed only when entering or leaving
     * the range.
     */
    private boolean isPlayingSlomo;
    /**
     * Playback speed for the slow-motion range, where 1 means none is chosen; the toolbar sets
     * 0.5, 0.25 or 0.1, and the transcoder receives the integer 1/factor.
     */
    float currentSlowMotionFactor = 1;
    private Timer slowMotionTimer;
    LinearLayout timeRangeContainer;
    VideoFrameSeekBar videoFrameSeekBar;
    MsSeekBar slowMotionDurationSeekBar;
    boolean isFullscreen = false;
    boolean editable = false;
    /**
     * Result of the last initializeSource call; the three-argument start refuses to begin playback
     * while it is false.
     */
    private boolean sourceInitialized = false;

    /**
     * Restyles toolbar items on each refresh, following the order getActions builds: position 0 is
     * play/pause, and positions 2 and up are the speed buttons. A speed button turns white when
     * its stored factor equals currentSlowMotionFactor exactly, which works because both come from
     * the same float literals. Speed buttons are disabled during playback so the factor cannot
     * change mid-play.
     */
    private final ItemDecoration itemDecoration = new ItemDecoration<MsToolBar.ActionItem>(){

        @Override
        public void decorate(View itemView, int position, MsToolBar.ActionItem data, boolean hasFocus) {
            ImageView image = itemView.findViewById(com.elrafen.core.R.id.bottomBar_image);
            if(position == 0){
                image.setImageResource(playbackStatus == PlaybackStatus.Playing ?
                        com.elrafen.core.R.drawable.btn_pause :
                        com.elrafen.core.R.drawable.btn_play);
            }else if(position >= 2){
                boolean selected = Float.compare(currentSlowMotionFactor, (Float)data.getData()) == 0;
                DrawableHelper.changeDrawableColor(image,
                        itemView.getResources().getColor(selected ? com.elrafen.core.R.color.primary_white : com.elrafen.core.R.color.gray));
                itemView.setEnabled(playbackStatus != PlaybackStatus.Playing);
            }
        }
    };

    /**
     * Editing mode is fixed here; onCreateEditor and isEditLocalVideo combine it with the data's
     * ids and path.
     */
    public VideoPlayerView(boolean editable) {
        this.editable = editable;
    }

    public void setPlaybackStatusListener(PlaybackStatusListener playbackStatusListener) {
        this.playbackStatusListener = playbackStatusListener;
    }

    public void setVisibility(int visibility){
        createdView.setVisibility(visibility);
    }
    /**
     * Ignores the context and opens in view mode.
     */
    public VideoPlayerView(Context context) {
        this(false);
    }

    /**
     * Replaces the remote id on the current data before loading, so data must already be set.
     */
    public void play(String videoId){
        data.setWistiaId(videoId);
        play();
    }

    /**
     * Editing always gets the trim menu. Otherwise landscape videos get a fullscreen item that
     * flips with isFullscreen, and portrait videos get only the cast menu.
     */
    @Override
    public int menuResourceId() {
        if(editable){
            return com.elrafen.core.R.menu.video_trim_menu;
        }
        if(isLandscapeVideo()){
            if(isFullscreen())
                return com.elrafen.core.R.menu.exit_fullscreen_menu;

            return com.elrafen.core.R.menu.fullscreen_menu;
        }

        return com.elrafen.core.R.menu.cast_menu;
    }

    /**
     * Only the two fullscreen items are handled here; other item ids fall through with just the
     * log line.
     */
    @Override
    public void onOptionMenuClick(MenuItem menuItem) {
        LogUtil.d("On click " + menuItem.getItemId());
        if(menuItem.getItemId() == com.elrafen.core.R.id.action_menu_full_screen){
            fullscreen(true);
        }else if(menuItem.getItemId() == com.elrafen.core.R.id.action_menu_quit_full_screen){
            fullscreen(false);
        }
    }

    /**
     * Created in onShown only when casting is enabled and playback is native; it stays null
     * otherwise, so every use checks it.
     */
    private CastHelper castHelper;
    /**
     * Hides the route item when casting is disabled; the route provider is bound only if
     * castHelper already exists, which is not the case before onShown.
     */
    @Override
    protected void onOptionMenuCreated(Menu menu) {
        super.onOptionMenuCreated(menu);
        MenuItem lanscapeMenu = menu.findItem(com.elrafen.core.R.id.media_route_menu_item);
        LogUtil.d("Cast menu " +lanscapeMenu);
        if(lanscapeMenu != null){
            boolean enabled = Constants.castEnabled();
            lanscapeMenu.setVisible(enabled);
            if(enabled && castHelper != null)
                castHelper.initMediaRouteActionProvider(menu, com.elrafen.core.R.id.media_route_menu_item);

        }
    }

    /**
     * Entering fullscreen locks landscape and hides the controller; leaving it locks portrait and
     * shows the controller. The toolbar is then rebuilt so menuResourceId can swap between the
     * enter and exit menus.
     */
    protected void fullscreen(boolean fullscreen) {
        this.isFullscreen = fullscreen;
        if(fullscreen){
            forceToLandscape();
            videoView.hideController();
        }
        else {
            restorePortraitMode();
            videoView.showController();
        }
        invalidateToolbar();
    }

    private void forceToLandscape() {
        if(baseActivity == null) return;


        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    boolean isFullscreen(){
        return isFullscreen;
    }

    /**
     * For a local edit with no remote id, the toolbar is play/pause followed, when slow motion is
     * supported, by a label and three speed buttons. The order matters because itemDecoration
     * styles items by position. All other cases use the base toolbar.
     */
    @Override
    public List<MsToolBar.ActionItem> getActions() {
        if(isEditLocalVideo() && TextUtils.isEmpty(data.getWistiaId())){
            List<MsToolBar.ActionItem> actions = new ArrayList<>();
            MsToolBar.ActionItem playPauseBtn = new MsToolBar.ActionItem(
                    0,
                    playbackStatus == PlaybackStatus.Playing ?
                            com.elrafen.core.R.drawable.btn_pause :
                            com.elrafen.core.R.drawable.btn_play
            );
            // Tapping while Playing pauses; in any other state it calls start(true), which begins
            // playback on the already loaded source without reloading it.
            playPauseBtn.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("Current status --> " + playbackStatus);
                    if(playbackStatus == PlaybackStatus.Playing){
                        LogUtil.d("Pause...");
                        pause();
                    }else {
                        LogUtil.d("Play now ---> ");
                        start(true);
                    }
                }
            });
            actions.add(playPauseBtn);

            MsToolBar.ActionItem slomoLabelBtn = new MsToolBar.ActionItem(com.elrafen.core.R.string.slow_motion_speed, 0);
            slomoLabelBtn.bigger().bigger()
                    .setDisabled(true)
                    .setAlign(Paint.Align.RIGHT);
            // The label and speed buttons are added only when slow motion is supported, which
            // keeps positions 2 to 4 reserved for the speed buttons that itemDecoration expects.
            boolean supportSlowMotion = supportSlowMotion();
            slomoLabelBtn.setVisible(supportSlowMotion);

            // Each speed button stores its factor as data; the click hands that value to
            // selectSlowMotionSpeed, and itemDecoration compares the same value to highlight the
            // active button.
            MsToolBar.ActionItem half = new MsToolBar.ActionItem(0, com.elrafen.core.R.drawable.speed_1_2)
                    .setData(0.5f);
            half.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    selectSlowMotionSpeed((Float)half.getData());
                }
            });
            half.setVisible(supportSlowMotion);

            MsToolBar.ActionItem quartet = new MsToolBar.ActionItem(0, com.elrafen.core.R.drawable.speed_1_4)
                    .setData(0.25f);
            quartet.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    selectSlowMotionSpeed((Float)quartet.getData());
                }
            });
            quartet.setVisible(supportSlowMotion);

            MsToolBar.ActionItem ten = new MsToolBar.ActionItem(0, com.elrafen.core.R.drawable.speed_1_10)
                    .setData(0.1f);
            ten.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    selectSlowMotionSpeed((Float)ten.getData());
                }
            });
            ten.setVisible(supportSlowMotion);

            if(supportSlowMotion) {
                actions.add(slomoLabelBtn);
                actions.add(half);
                actions.add(quartet);
                actions.add(ten);
            }
            return actions;
        }
        return super.getActions();
    }

    /**
     * Passes its argument as the start flag with preloading off, so the current source is kept and
     * playback begins only if an earlier initializeSource succeeded.
     */
    private void start(boolean reinitializeSource) {
        start(false, reinitializeSource, null);
    }

    /**
     * Resolves a URI from the best matching asset of hosted media info, or from data's local file
     * path when the info is not hosted. It then sets that URI on the player and prepares it. If no
     * URI is found and there are no other playable assets, it shows a warning that dismisses the
     * editor: "processing" when the info exists but is not ready, "not found" otherwise. Returns
     * true when a URI was resolved and a media source built.
     */
    private boolean initializeSource(MediaInfo mediaInfo){
        ProgressiveMediaSource source = null;

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), getContext().getString(com.elrafen.core.R.string.app_name)), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = null;
        AssetMatchedResult matchedResult = null;

        if(mediaInfo instanceof WistiaVideoInfo){
            // The root view's width feeds asset selection, so the smallest asset at least as wide
            // as the view is preferred.
            matchedResult = findPlayableAsset(mediaInfo, createdView);
            if(matchedResult != null && matchedResult.matched != null){
                // A malformed asset URL leaves uri null, which routes to the no-URI branch below
                // instead of throwing.
                try {
                    uri = Uri.parse(matchedResult.matched.getUrl());
                }catch (Exception e){}
                currentAsset = matchedResult.matched;
            }

        }else if(data != null){
            // Local playback has no asset, so isLandscapeVideo falls back to data's width and
            // height.
            currentAsset = null;
            File localFile = Utils.getFileFromPath(data.getLocalVideoFilePath());
            if(localFile != null && localFile.exists()){
                uri = Uri.fromFile(localFile);
            }

        }

        LogUtil.d("Final uri " + uri);
        if(uri == null){
            if(matchedResult != null && matchedResult.playableItems != null && matchedResult.playableItems.size() > 0){
                checkingAnotherAsset(matchedResult.playableItems);

            }else {
                GuiUtil.showInfoDialog(getContext(), getContext().getString(com.elrafen.core.R.string.dialog_title_warning),
                        getContext().getString(mediaInfo != null && !mediaInfo.isVideoReady() ? com.elrafen.core.R.string.video_is_processing : com.elrafen.core.R.string.video_not_found),
                        new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
            }
            return false;
        }
        // Rebuilds the menu now that currentAsset, and with it the detected orientation, may have
        // changed.
        invalidateToolbar();
        if(uri != null) {
            source = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
            // Load errors are only logged here; playback failures also reach
            // eventListener.onPlayerError.
            source.addEventListener(
                    handler,
                    new MediaSourceEventListener() {
                        @Override
                        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                                                MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                            LogUtil.d("Load error --> ");
                            error.printStackTrace();
                        }
                    });
        }
        // The progress indicator started here is closed by eventListener when loading stops, the
        // player becomes ready or an error occurs.
        MediaItem mediaItem = MediaItem.fromUri(uri);
        if(mediaItem != null && videoView.getPlayer() != null){
            watcher.onTaskBegins();
            videoView.getPlayer().setMediaItem(mediaItem);
            videoView.getPlayer().prepare();
        }else if(matchedResult != null && matchedResult.playableItems != null && matchedResult.playableItems.size() > 0){
            checkingAnotherAsset(matchedResult.playableItems);
        }
        // Resetting to Idle makes the next start() on a local edit seek to the trim start first.
        playbackStatus = PlaybackStatus.Idle;

        return source != null;
    }

    /**
     * With forcePreloadSource the source is reloaded and its success recorded; playback begins
     * only when start is true and a source is loaded. In view mode the controller visibility
     * listener is attached 100 ms later, and skipped if the dialog is already gone, so the
     * controller showing or hiding toggles the toolbar.
     */
    private void start(boolean forcePreloadSource, boolean start, MediaInfo mediaInfo){
        if(forcePreloadSource) {
            sourceInitialized = initializeSource(mediaInfo);
        }
        if(start && sourceInitialized) {
            start();
            if(!isEditLocalVideo()) {
                baseActivity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null) return;

                        videoView.setControllerVisibilityListener(controllerVisibilityListener);
                    }
                }, 100);
            }
        }
        invalidateUI();
    }


    /**
     * Starting a local edit from Idle first seeks to the trim start, so a replay after completion
     * or stop begins inside the selected range; resuming from Paused keeps the current position.
     */
    private void start() {
        if(isEditLocalVideo() && playbackStatus != PlaybackStatus.Paused) {
            int startValue = videoFrameSeekBar.getSelectedMinValue().intValue();
            LogUtil.d("Sync start time  to " + startValue);
            seekTo(startValue);
        }

        playerControl.start();
    }

    /**
     * Prefers cached info and fetches only on a miss. No view is passed, so the width limit is 0
     * and the first sorted asset, the smallest, is chosen. Returns null when the info yields no
     * result and an empty string when no asset matched.
     */
    public static String videoUrlFrom(String videoId){
        MediaInfo mediaInfo = getMediaInfo(videoId, true);
        AssetMatchedResult matchedResult = findPlayableAsset(mediaInfo, null);
        if(matchedResult == null) return null;

        return matchedResult.url();
    }

    /**
     * An empty or null content type counts as playable, as does any listed MIME type or any type
     * starting with audio; the empty check comes first, so a null type never reaches toLowerCase.
     */
    public static boolean canPlayAsset(WistiaVideoInfo.Asset asset){
        return TextUtils.isEmpty(asset.getContentType()) ||
                SUPPORTED_MIME_TYPES.contains(asset.getContentType()) ||
                asset.getContentType().toLowerCase().startsWith("audio");
    }

    /**
     * matched is the chosen asset or null; playableItems lists every candidate in sorted order,
     * preferred types first, then extra types when those were needed.
     */
    private static class AssetMatchedResult {
        WistiaVideoInfo.Asset matched;
        List<WistiaVideoInfo.Asset> playableItems;
        public String url() {
            if(matched == null) return "";
            return matched.getUrl();
        }
    }
    /**
     * Splits assets with a playable content type into preferred types and the rest grouped by
     * type, sorts the preferred ones and takes the best fit for the view width. Only when that
     * yields nothing are the extra types gathered, sorted and searched. Returns null for info that
     * is not hosted or that has no assets.
     */
    private static AssetMatchedResult findPlayableAsset(MediaInfo mediaInfo, View parent){
        int viewWidth = parent == null ? 0 : GuiUtil.tryGetWidth(parent);
        LogUtil.d("View size --> " +  viewWidth);
        if(!(mediaInfo instanceof WistiaVideoInfo)) {
            LogUtil.d("Media info not accepted ---> " + mediaInfo);
            return null;
        }

        WistiaVideoInfo.Asset[] assets = ((WistiaVideoInfo)mediaInfo).getAssets();
        if(assets == null || assets.length == 0) {
            LogUtil.d("Asset for playback was empty ---> " + mediaInfo);
            return null;
        }

        List<WistiaVideoInfo.Asset> playableAssets = new ArrayList<>();
        SimpleArrayMap<String, List<WistiaVideoInfo.Asset>> others = new SimpleArrayMap<>();
        for(WistiaVideoInfo.Asset asset : assets){
            LogUtil.d("Checking asset ---> " + asset.toString());
            if(!canPlayAsset(asset)){
                LogUtil.d("Does not support " + asset.getContentType());
                continue;
            }
            if(PLAYABLE_VIDEO_TYPES.contains(asset.getType())){
                LogUtil.d("Playable asset:  " + asset);
                playableAssets.add(asset);
            }else {
                List<WistiaVideoInfo.Asset> list = others.get(asset.getType());
                if(list == null) {
                    list = new ArrayList<>();
                    others.put(asset.getType(), list);
                }

                list.add(asset);
            }
        }

        // Sorts by width plus height, ascending, and places an original-type asset after a
        // same-sized one of another type. Example: 640x360 against 1280x720 gives
        // (640-1280)+(360-720)+0 = -1000, so the smaller asset comes first.
        Comparator<WistiaVideoInfo.Asset> comparator = new Comparator<WistiaVideoInfo.Asset>() {
            @Override
            public int compare(WistiaVideoInfo.Asset left, WistiaVideoInfo.Asset right) {
                String leftType = left.getType();
                String rightType = right.getType();
                int originalTypeLeftPoint = ORIGINAL_VIDEO_TYPE.equals(leftType) ? 1 : 0;
                int originalTypeRightPoint = ORIGINAL_VIDEO_TYPE.equals(rightType) ? 1 : 0;
                return (left.getWidth() - right.getWidth()) + (left.getHeight() - right.getHeight()) +
                        (originalTypeLeftPoint - originalTypeRightPoint);
            }
        };
        Collections.sort(
                playableAssets,
                comparator);


        WistiaVideoInfo.Asset asset;
        for(WistiaVideoInfo.Asset item : playableAssets){
            LogUtil.d("Asset -- > " + item);
        }
        asset = getBestResolution(playableAssets, viewWidth);

        List<WistiaVideoInfo.Asset> allPlayableAssets = new ArrayList<>(playableAssets);
        if(asset == null){
            List<WistiaVideoInfo.Asset> extraItems = new ArrayList<>();
            for(String type : EXTRA_PLAYABLE_VIDEO_TYPES){
                List<WistiaVideoInfo.Asset> items = others.get(type);
                if(items != null && items.size() > 0){
                    LogUtil.d("Extra playable items: " + items.size());
                    extraItems.addAll(items);
                    for(WistiaVideoInfo.Asset s : items){
                        LogUtil.d("Extra : " + s);
                    }
                }
            }
            Collections.sort(extraItems, comparator);
            asset = getBestResolution(extraItems, viewWidth);
            LogUtil.d("Using extra play: " + asset);
            allPlayableAssets.addAll(extraItems);
        }


        LogUtil.d("Matched asset " + asset);

        AssetMatchedResult result = new AssetMatchedResult();
        result.matched = asset;
        result.playableItems = allPlayableAssets;
        return result;
    }

    /**
     * Expects ascending order and returns the first asset at least as wide as the view, or the
     * last and largest if none is. Example: widths 640, 960 and 1280 with a 1080 view give 1280; a
     * 1440 view matches no width, so 1280 is returned as the largest. Null or empty lists give
     * null.
     */
    private static WistiaVideoInfo.Asset getBestResolution(List<WistiaVideoInfo.Asset> assets, int viewWidth){
        if(assets == null || assets.size() == 0) return null;

        for(WistiaVideoInfo.Asset asset : assets){
            if(asset.getWidth() >= viewWidth){
                LogUtil.d("Use best resolution --> " + asset);
                return asset;
            }
        }

        WistiaVideoInfo.Asset asset = assets.get(assets.size() -1);
        LogUtil.d("Using largest " + asset);
        return asset;
    }

    /**
     * cancel stops future runs and purge drops cancelled tasks from the queue; a cancelled Timer
     * cannot schedule again, so callers that restart must create a new one.
     */
    private void destroyTimer(Timer timer){
        if(timer != null) {
            System.out.println("Destroy positionTimer = " + timer);
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Tears down playback, the frame bar, the player, both timers and the cast helper before the
     * base cleanup. Portrait is restored only in view mode, since the fullscreen menu that forces
     * landscape is offered only there.
     */
    @Override
    public void onDestroy() {
        stop();
        if(videoFrameSeekBar != null) {
            videoFrameSeekBar.onDestroy();
        }
        releasePlayer();

        destroyTimer(positionTimer);
        destroyTimer(slowMotionTimer);
        if(!isEditLocalVideo()){
            restorePortraitMode();
        }

        if(castHelper != null){
            castHelper.destroy();
        }
        castHelper = null;
        super.onDestroy();

    }

    /**
     * Forwards resume to the cast helper when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(castHelper != null)
            castHelper.onResume();
    }

    /**
     * Forwards pause to the cast helper when one exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(castHelper != null)
            castHelper.onPause();
    }

    private void restorePortraitMode() {
        if(baseActivity == null) return;

        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



    /**
     * Marks Paused before pausing so that a later start() resumes instead of seeking to the trim
     * start; the timers stop, so invalidateUI leaves the subtitle at the paused position.
     */
    private void pause() {
        this.playbackStatus = PlaybackStatus.Paused;
        playerControl.pause();
        destroyTimer(positionTimer);
        destroyTimer(slowMotionTimer);
        invalidateUI();
    }

    /**
     * True only when the slow bar is shown, a factor other than 1 is chosen, the slow range
     * clamped into the trim range has distinct ends, and the slow range overlaps the trim range.
     * Example: right after createSeekBar both slow thumbs sit at 0; with the trim starting at 0
     * the clamped start and end are both 0, so the result stays false until the user drags.
     */
    private boolean hasSlowMotion(){
        boolean mayHasSlowMotion = slowMotionDurationSeekBar != null && slowMotionDurationSeekBar.getVisibility() == View.VISIBLE;
        if(mayHasSlowMotion){
            int videoTrimStartValue = videoFrameSeekBar.getSelectedMinValue().intValue();
            int videoTrimEndValue = videoFrameSeekBar.getSelectedMaxValue().intValue();
            int slowMotionStartValue = (int)Math.max(slowMotionDurationSeekBar.getSelectedMinValue(), videoTrimStartValue);
            int slowMotionEndValue = (int)Math.min(slowMotionDurationSeekBar.getSelectedMaxValue(), videoTrimEndValue);
            boolean slomoSpeedIsValid = currentSlowMotionFactor != 1 && slowMotionDurationSeekBar != null && slowMotionStartValue != slowMotionEndValue;
            boolean hasSlowMotion = slomoSpeedIsValid &&
                    ((slowMotionDurationSeekBar.getSelectedMinValue() >= videoFrameSeekBar.getSelectedMinValue() ||
                            slowMotionDurationSeekBar.getSelectedMaxValue() >= videoFrameSeekBar.getSelectedMinValue())
                            && (slowMotionDurationSeekBar.getSelectedMinValue() <= videoFrameSeekBar.getSelectedMaxValue() ||
                            slowMotionDurationSeekBar.getSelectedMaxValue() <= videoFrameSeekBar.getSelectedMaxValue()));
            if(hasSlowMotion) {
                return true;
            }
        }
        return false;
    }
    /**
     * Counts as modified when the trim differs from the full length or an effective slow-motion
     * range exists; showVideoView uses this to decide whether an action does anything.
     */
    @Override
    public boolean hasModified() {
        boolean changeVideoDuration = hasTrim();
        System.out.println("changeVideoDuration = " + changeVideoDuration);

        return  hasSlowMotion() || changeVideoDuration;
    }

    /**
     * Trimmed when the start thumb is past 0 or the end thumb sits before the absolute end; false
     * before the range bars exist.
     */
    protected boolean hasTrim() {
        return videoFrameSeekBar != null &&
        (
            videoFrameSeekBar.getSelectedMinValue() > 0 || videoFrameSeekBar.getSelectedMaxValue() < videoFrameSeekBar.getAbsoluteMaxValue()

        );
    }

    /**
     * Builds the frame trim bar and, below it, a slow-motion range bar over the same 0-to-length
     * span, starting collapsed at 0. It must run before anything reads videoFrameSeekBar, which is
     * why startWith calls it before loading the source.
     */
    private void createSeekBar() {
        videoFrameSeekBar = new VideoFrameSeekBar(
                getContext(),
                data.getLocalVideoFilePath()
        );
        // Moving the trim range seeks to its new start and, when slow motion is active, pulls the
        // slow range back inside the trim range.
        videoFrameSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long minValue, Long maxValue) {
                calculateVideoDuration();
                if(currentSlowMotionFactor != 1){
                    if(slowMotionDurationSeekBar.getSelectedMinValue() < minValue){
                        slowMotionDurationSeekBar.setSelectedMinValue(minValue);
                    }
                    if(slowMotionDurationSeekBar.getSelectedMaxValue() > maxValue){
                        slowMotionDurationSeekBar.setSelectedMaxValue(maxValue);
                    }
                }
            }
        });
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = (int)UIHelper.dpToPixel(5);
        timeRangeContainer.addView(videoFrameSeekBar, llp);

        slowMotionDurationSeekBar= new MsSeekBar(
                0L,
                videoFrameSeekBar.getAbsoluteMaxValue(),
                getContext()
        );
        slowMotionDurationSeekBar.setNormalizedMaxValue(0);
        slowMotionDurationSeekBar.setNormalizedMinValue(0);
        // Dragging the slow range with no speed chosen selects 0.5, so a range does not stay
        // without a speed. The range is then clamped into the trim range and the player seeks to
        // the trim start.
        slowMotionDurationSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long minValue, Long maxValue) {
                if(currentSlowMotionFactor == 1) {
                    selectSlowMotionSpeed(0.5f);
                }
                if(currentSlowMotionFactor != 1) {
                    if(videoFrameSeekBar.getSelectedMinValue() > minValue){
                        slowMotionDurationSeekBar.setSelectedMinValue(videoFrameSeekBar.getSelectedMinValue());
                    }
                    if(videoFrameSeekBar.getSelectedMaxValue() < maxValue){
                        slowMotionDurationSeekBar.setSelectedMaxValue(videoFrameSeekBar.getSelectedMaxValue());
                    }

                }
                calculateVideoDuration();
                Logger.getAnonymousLogger().info(String.format("onRangeSeekBarValuesChanged %d-%d-%d-%d&&&&%d-%d-%d-%d",
                        videoFrameSeekBar.getAbsoluteMinValue(),
                        videoFrameSeekBar.getAbsoluteMaxValue(),
                        videoFrameSeekBar.getSelectedMinValue(),
                        videoFrameSeekBar.getSelectedMaxValue(),
                        slowMotionDurationSeekBar.getAbsoluteMinValue(),
                        slowMotionDurationSeekBar.getAbsoluteMaxValue(),
                        slowMotionDurationSeekBar.getSelectedMinValue(),
                        slowMotionDurationSeekBar.getSelectedMaxValue()
        ));
            }
        });
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeContainer.addView(slowMotionDurationSeekBar, llp);
        // When slow motion is unsupported the bar stays in the layout but hidden, and
        // hasSlowMotion reads that visibility.
        if(!supportSlowMotion()){
            slowMotionDurationSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Seeks to the trim start; seekTo then refreshes the subtitle with the edited length.
     */
    private void calculateVideoDuration() {
        if(!isEditLocalVideo()) return;

        seekTo(videoFrameSeekBar.getSelectedMinValue().intValue());
    }

    /**
     * Only records the factor and redraws; the speed reaches the player in updateCurrentPosition
     * once the position enters the slow range.
     */
    private void selectSlowMotionSpeed(float speed) {
        currentSlowMotionFactor = speed;
        invalidateUI();
    }

    /**
     * The null check covers web playback, where no player view is created.
     */
    private void stop() {
        if(videoView != null) {
            videoView.getPlayer().stop();
        }
        playbackStatus = PlaybackStatus.Idle;
        destroyTimer(positionTimer);
        destroyTimer(slowMotionTimer);
        invalidateUI();
    }

    /**
     * Attaches the decoration on first use and redraws the toolbar. For local edits it disables
     * both range bars while playing, so the ranges cannot shift under the running position logic,
     * and then refreshes the position subtitle.
     */
    private void invalidateUI() {
        MsToolBar toolBar = (MsToolBar) findViewById(com.elrafen.core.R.id.toolBar);
        if(toolBar != null) {
            if(toolBar.getItemDecoration() == null)
                toolBar.setItemDecoration(itemDecoration);

            toolBar.refreshView();
        }
        if(isEditLocalVideo()){
            if(slowMotionDurationSeekBar != null) {
                slowMotionDurationSeekBar.setEnabled(playbackStatus != PlaybackStatus.Playing);
            }
            if(videoFrameSeekBar != null) {
                videoFrameSeekBar.setEnabled(playbackStatus != PlaybackStatus.Playing);
            }
            updateCurrentPosition();
        }
    }

    /**
     * Drops playerControl first, then detaches eventListener before releasing, so no state
     * callback reaches this view after release.
     */
    private void releasePlayer() {
        playerControl = null;
        if (videoView == null) {
            return;
        }

        videoView.getPlayer().removeListener(eventListener);
        videoView.getPlayer().release();

    }

    /**
     * Editing requires edit mode, no remote id and a local path; most branches in this class read
     * this, and because it reads data it is meaningful only once data is set.
     */
    boolean isEditLocalVideo(){
        return editable && TextUtils.isEmpty(data.getWistiaId()) && !TextUtils.isEmpty(data.getLocalVideoFilePath());
    }

    /**
     * Returns true here, so the WebView branches run only in a subclass that overrides it.
     */
    protected boolean isNativePlayback() {
        return true;
    }

    /**
     * Maps ExoPlayer state onto playbackStatus and the external listener; the timeline, track and
     * parameter callbacks only log.
     */
    Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            System.out.println("timeline = [" + timeline + "], reason = [" + reason + "]");
            for(int i = 0; i < timeline.getWindowCount(); i++) {
                Timeline.Window window = timeline.getWindow(i, new Timeline.Window());
                System.out.println("timeline = window = [" + window.getDurationMs() + "], first position = [" + window.getPositionInFirstPeriodMs() + "]");
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            System.out.println("trackGroups = [" + trackGroups + "], trackSelections = [" + trackSelections + "]");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Loading finishing closes the progress shown by initializeSource.
            if(!isLoading) {
                closeProgressIndicator();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            System.out.println("playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");
            if(playbackState == Player.STATE_IDLE){
                playbackStatus = PlaybackStatus.Idle;
                if(playbackStatusListener != null){
                    playbackStatusListener.onIdle();
                }
            }
            // Ready with play-when-ready marks Playing and restarts the position timer, which also
            // resets the speed to normal.
            if(playbackState == Player.STATE_READY){
                closeProgressIndicator();
                if(playWhenReady) {
                    playbackStatus = PlaybackStatus.Playing;
                    startPositionTimer();
                }
                if(playWhenReady && playbackStatusListener != null){
                    playbackStatusListener.onPlay();
                }

            }
            // The end state resets to Idle and then runs the shared completion handler, which
            // rewinds and pauses.
            if(playbackState == Player.STATE_ENDED){
                playbackStatus = PlaybackStatus.Idle;
                if(playbackStatusListener != null){
                    playbackStatusListener.onPlaybackCompleted();
                }
                onCompletionListener.onCompletion(null);
            }


        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        // Errors close the progress indicator and fall back to Idle without any retry.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            closeProgressIndicator();
            playbackStatus = PlaybackStatus.Idle;
            if(playbackStatusListener != null){
                playbackStatusListener.onError();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            System.out.println("onPlaybackParametersChanged = [" + playbackParameters.speed + "]");
        }
    };

    private PlayerControl playerControl;
    /**
     * Shows the toolbar together with the player controller and hides it when the controller
     * hides.
     */
    PlayerControlView.VisibilityListener controllerVisibilityListener = new PlayerControlView.VisibilityListener() {
        @Override
        public void onVisibilityChange(int visibility) {
            LogUtil.d("Controller visibility change --> " + visibility);
            boolean show = visibility == View.VISIBLE;
            requestToolbar(show);
        }
    };

    /**
     * Local edits use the short layout; viewing uses the long one.
     */
    @Override
    public boolean longView() {
        return !isEditLocalVideo();
    }

    /**
     * Prefers the selected asset's size and otherwise uses data, treating missing dimensions as
     * portrait; a square video also counts as portrait because width must exceed height.
     */
    boolean isLandscapeVideo(){
        boolean isLandScape;
        if(currentAsset != null){

            isLandScape = currentAsset.getWidth() > currentAsset.getHeight();
            LogUtil.d("Current asset  w: " + currentAsset.getWidth() + ", h: " + currentAsset.getHeight());
        }else{
            isLandScape = data != null && data.getWidth() != null && data.getHeight() != null && data.getWidth() > data.getHeight();
            LogUtil.d("Current basevideo  w: " + data.getWidth() + ", h: " + data.getHeight());
        }

        LogUtil.d("Is landscape video " + isLandScape);

        return isLandScape;
    }

    /**
     * For native playback it builds a SimpleExoPlayer with adaptive track selection and lays the
     * PlayerView above a bottom container for the range bars, which is hidden outside local edits;
     * otherwise it adds a full-size WebView. currentAsset is cleared so orientation is detected
     * afresh.
     */
    @Override
    protected View onCreateEditor(Context context, BaseVideo inputData) {
        currentAsset = null;
        RelativeLayout rootView = new RelativeLayout(context);
        if(isEditLocalVideo() || isNativePlayback()) {
            videoView = new PlayerView(context);
            videoView.setBackgroundResource(com.elrafen.core.R.color.black);
            videoView.setKeepScreenOn(true);

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                    .setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

            RelativeLayout.LayoutParams videoViewlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoViewlp.alignWithParent = true;
            videoViewlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);


            videoViewlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            videoViewlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);




            timeRangeContainer = new LinearLayout(context);
            timeRangeContainer.setId(com.elrafen.core.R.id.timeRangeContainer);
            timeRangeContainer.setOrientation(LinearLayout.VERTICAL);
            timeRangeContainer.setBackgroundResource(com.elrafen.core.R.color.primary_white);
            int timeRangeContainerPadding = (int)UIHelper.dpToPixel(10);
            timeRangeContainer.setPadding(0, timeRangeContainerPadding, 0, timeRangeContainerPadding);

            // The video sits above the range container, which needs an id for the ABOVE rule to
            // resolve.
            videoViewlp.addRule(RelativeLayout.ABOVE, timeRangeContainer.getId());

            RelativeLayout.LayoutParams rangeBarCtsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rangeBarCtsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rangeBarCtsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            rangeBarCtsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            rootView.addView(timeRangeContainer, rangeBarCtsParams);

            rootView.addView(videoView, videoViewlp);

            handler = new Handler();
            videoView.setPlayer(player);
            // Local edits hide ExoPlayer's controller and rely on the toolbar buttons; in view
            // mode the controller hides after 2000 ms.
            videoView.setUseController(!isEditLocalVideo() && showVideoController());
            videoView.setControllerShowTimeoutMs(2000);

            playerControl = new PlayerControl(player);

            if(!isEditLocalVideo()){
                timeRangeContainer.setVisibility(View.GONE);
            }
        }else {
            RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView = new WebView(context);
            rootView.addView(webView, webViewParam);
        }
        return rootView;
    }

    protected boolean supportSlowMotion() {
        return true;
    }
    protected boolean showVideoController(){return true;}
    /**
     * On the native path it creates the range bars for local edits, registers eventListener and
     * loads the source. Playback begins automatically only for non-null info, so onShown's
     * local-edit path loads the file but waits for the play button. On the web path it shows
     * progress and loads the hosted iframe player with the remote id and the accent color.
     */
    private void startWith(MediaInfo mediaInfo){
        LogUtil.d("Media info  " + mediaInfo);
        if(isEditLocalVideo() || isNativePlayback()) {

            if((isEditLocalVideo() && editable) && !TextUtils.isEmpty(data.getLocalVideoFilePath())) {
                createSeekBar();
            }
            videoView.getPlayer().addListener(eventListener);

            start(true, mediaInfo != null, mediaInfo);
        }else {
            watcher.onTaskBegins();
            // Progress closes when the iframe reports ready, on a load error, or 2500 ms after the
            // page finishes, whichever comes first.
            client = new UIHelper.CustomWebViewClient(webView, false) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (watcher == null) return;

                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressIndicator();
                        }
                    }, 2500);
                }

                @Override
                public void onReadyIframe(String url) {
                    super.onReadyIframe(url);
                    closeProgressIndicator();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    closeProgressIndicator();
                }
            };

            String colorText = ColorUtils.hexColorFromColorId(getContext(), com.elrafen.core.R.color.colorAccent);
            String url = String.format("http://fast.wistia.net/embed/iframe/%s?videoFoam=true&autoPlay=true&playerColor=%s", data.getWistiaId(), colorText);
            LogUtil.d("Load url " + url);
            webView.loadUrl(url);
        }
    }

    private void closeProgressIndicator(){
        if(watcher == null) return;

        watcher.onTaskEnds();
    }
    /**
     * Resolves the activity and its progress watcher here, so no playback code may run before
     * onShown, and removes the dialog's background dim. Local edits start straight from the file;
     * otherwise a cast helper is set up when casting is enabled, and the video loads through
     * play().
     */
    @Override
    public void onShown() {
        super.onShown();
        baseActivity = (BaseActivity) UIUtil.scanForActivity(getContext());
        watcher = baseActivity.getDefaultProgressWatcher();
        AlertDialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0;
                window.setAttributes(attributes);
            }
        }

        if(isEditLocalVideo()){
            startWith(null);
            return;
        }

        if(Constants.castEnabled() && isNativePlayback()) {
            castHelper = new CastHelper(getContext()) {
                @Override
                protected void castIfNeeded() {
                    // Casting needs a selected asset; local playback stops before the asset URL is
                    // handed to the helper.
                    if (!canPlay() || currentAsset == null) return;

                    LogUtil.d("Casting to external device...");
                    VideoPlayerView.this.stop();
                    play(currentAsset.getUrl(), true);
                }

                @Override
                protected void invalidateOptionsMenu() {
                    VideoPlayerView.this.invalidateToolbar();
                }
            };
        }

        play();
    }

    /**
     * A local path wins: startWith gets an empty MediaInfo, which is non-null so playback begins,
     * and initializeSource uses the file path because the info is not hosted. Otherwise a cached
     * entry whose hashed id matches the remote id, ignoring case, is used directly; failing that,
     * the info is fetched in an Invoker task and startWith runs in updateUI.
     */
    public void play(){
        if(!TextUtils.isEmpty(data.getLocalVideoFilePath())){
            startWith(new MediaInfo());
            return;
        }

        MediaInfo cachedInfo = null;
        if (!TextUtils.isEmpty(data.getWistiaId())) {
            synchronized (mediaInfoCached) {
                cachedInfo = mediaInfoCached.get(data.getWistiaId());
            }
        }
        if (!isEditLocalVideo() && cachedInfo != null && cachedInfo.getHashedId() != null && cachedInfo.getHashedId().equalsIgnoreCase(data.getWistiaId())) {
            startWith(cachedInfo);
            return;
        }

        Invoker.invoke(new Task<Void, MediaInfo>(){

            @Override
            public MediaInfo operate(Void... voids) throws Exception {
                // Returns null when there is no remote id, which makes startWith find no URI and
                // show the not-found warning.
                String wistiaId = data.getWistiaId();
                if(!TextUtils.isEmpty(wistiaId) && isNativePlayback()) {
                    MediaInfo mediaInfo = getMediaInfo(wistiaId, false);
                    return mediaInfo;
                }
                return null;
            }

            @Override
            public void updateUI(MediaInfo mediaInfo) {
                startWith(mediaInfo);
            }

            @Override
            public boolean supportCancel() {
                return false;
            }
        }, watcher);
    }

    /**
     * With cacheOnly, a cached entry is returned without a fetch; otherwise, or on a cache miss,
     * the current media provider is queried. A video that is not ready is therefore fetched again
     * on the next request.
     */
    private static MediaInfo getMediaInfo(String wistiaId, boolean cacheOnly){
        if(cacheOnly){
            MediaInfo mediaInfo;
            synchronized (mediaInfoCached) {
                mediaInfo = mediaInfoCached.get(wistiaId);
            }
            if(mediaInfo != null){
                return mediaInfo;
            }
        }

        MediaInfo mediaInfo = MediaManager.getInstance().getCurrentMediaProvider().getVideoInfo(wistiaId);

        if(mediaInfo != null && mediaInfo.isVideoReady()) {
            synchronized (mediaInfoCached) {
                mediaInfoCached.put(wistiaId, mediaInfo); // only cache if the video is ready
            }
        }

        return mediaInfo;
    }

    /**
     * PlayerControl clamps the target into 0 to duration, and updateVideoLength then recomputes
     * the edited length shown as the subtitle.
     */
    private void seekTo(int time){
        playerControl.seekTo(time);
        updateVideoLength();
    }

    /**
     * Wraps a bare remote id in a new BaseVideo, so this opens in view mode.
     */
    public static void showVideoView(Context context, final String videoId, PlaybackStatusListener playbackStatusListener){
        BaseVideo video = new BaseVideo();
        video.setWistiaId(videoId);
        showVideoView(context, video, playbackStatusListener);
    }

    public static void showVideoView(Context context, BaseVideo video){
        showVideoView(context, video, null);
    }

    /**
     * Editing mode is chosen when the video has a positive local id and no remote id. The action
     * listener returns false when nothing changed. With changes, action id -2 asks before
     * dismissing and -1 runs trimVideo; both return true.
     */
    public static void showVideoView(Context context, final BaseVideo video, PlaybackStatusListener playbackStatusListener){
        System.out.println("video local file path = " + video.getLocalVideoFilePath());
        boolean isEditLocalVideo = (video.getLocalId() > 0) && TextUtils.isEmpty(video.getWistiaId());
        VideoPlayerView editor = new VideoPlayerView(isEditLocalVideo);
        if(playbackStatusListener != null){
            editor.setPlaybackStatusListener(playbackStatusListener);
        }

        GuiUtil.show(context, editor, video.getTitle(), null, null, null, video, new IActionListener<BaseVideo>() {
            @Override
            public boolean onAct(int actionId, BaseVideo data) {
                System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
                boolean hasModified = editor.hasModified();
                System.out.println("hasModified = " + hasModified);
                boolean canProcess = hasModified;
                if(!canProcess){
                    return false;
                }

                Runnable action = new Runnable() {
                    @Override
                    public void run() {
                        editor.trimVideo();
                    }
                };

                if(actionId == -2){
                    UIUtil.askAndExecute(context, "CANCEL EDIT", "Do you want to cancel your edit?",
                            "YES", "NO", new Runnable() {
                                @Override
                                public void run() {
                                    editor.dismiss();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                }else if(actionId == -1){
                    action.run();
                }


                return true;
            }
        });
    }

    /**
     * Runs when playback becomes ready. It resets the speed to 1 and clears isPlayingSlomo, so the
     * next tick re-applies the slow factor only if the position is in range. For local edits it
     * replaces any old timer with one ticking every 50 ms on the Timer thread. Each tick posts
     * updateCurrentPosition to the UI thread because that method touches views and the player.
     */
    private void startPositionTimer() {
        if(this.isPlayingSlomo && videoView != null && videoView.getPlayer() != null) {
            videoView.getPlayer().setPlaybackParameters(new PlaybackParameters(1, 1));
        }
        this.isPlayingSlomo = false;

        if(!isEditLocalVideo()) return;

        if(positionTimer != null){
            destroyTimer(positionTimer);
            positionTimer = null;
        }
        positionTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if(baseActivity == null) return;
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCurrentPosition();
                    }
                });
            }
        };

        positionTimer.schedule(timerTask, 0,  50);
    }

    /**
     * Computes the output length from the trim range, stretching the slow part by 1/factor.
     * Example: a trim of 2000 to 12000 is 10000 ms; a slow range of 4000 to 6000 at 0.5 gives
     * 10000 - 2000 + 4000 = 12000 ms, shown as 12 seconds. When the slow range covers the whole
     * trim, the full span is divided, e.g. 10000 / 0.25 = 40000.
     */
    private void updateVideoLength() {
        if(!isEditLocalVideo()) return;

        int videoStartValue = videoFrameSeekBar.getSelectedMinValue().intValue();
        int videoEndValue = videoFrameSeekBar.getSelectedMaxValue().intValue();
        int videoDurationInMilis = videoEndValue - videoStartValue;
        if(hasSlowMotion()){
            int slowMotionStartValue = (int)Math.max(slowMotionDurationSeekBar.getSelectedMinValue(), videoStartValue);
            int slowMotionEndValue = (int)Math.min(slowMotionDurationSeekBar.getSelectedMaxValue(), videoEndValue);
            if(slowMotionStartValue == videoStartValue && slowMotionEndValue == videoEndValue){
                videoDurationInMilis = (int)(videoDurationInMilis/currentSlowMotionFactor);
            }else {
                int slowMotionDuration = slowMotionEndValue - slowMotionStartValue;
                videoDurationInMilis = videoDurationInMilis - slowMotionDuration + (int) (slowMotionDuration / currentSlowMotionFactor);
            }
        }
        setSubtitle(FormatterUtil.formatElapsedTime(videoDurationInMilis/1000));
    }

    /**
     * Moves the position indicator, ends playback once past the trim end, switches player speed
     * when crossing the slow range and shows elapsed output time. Outside Playing and Paused, or
     * exactly at the trim start, it shows the total edited length instead.
     */
    private void updateCurrentPosition() {
        if(!isEditLocalVideo()) return;

        int current = (int) videoView.getPlayer().getCurrentPosition();

        int videoStartValue = videoFrameSeekBar != null ? videoFrameSeekBar.getSelectedMinValue().intValue() : 0;
        boolean isPlaying = this.playbackStatus == PlaybackStatus.Playing;
        if(videoFrameSeekBar != null) {
            videoFrameSeekBar.setCurrentPositionIndicator(isPlaying, (long) current);
            // Completion is triggered here rather than by the player because the trim end can lie
            // before the end of the media.
            if(current > videoFrameSeekBar.getSelectedMaxValue().intValue() && isPlaying){
                System.out.println("Finish play back " + current);
                onCompletionListener.onCompletion(null);
                return;
            }
        }
        int videoEndValue = videoFrameSeekBar.getSelectedMaxValue().intValue();
        int seconds;
        if(!(isPlaying || playbackStatus == PlaybackStatus.Paused) || (current == videoFrameSeekBar.getSelectedMinValue().intValue())){
            updateVideoLength();
            return;
        }
        seconds = Math.max(0, current - videoStartValue) / 1000;

        if(hasSlowMotion()){
            int slowMotionStartValue = (int)Math.max(slowMotionDurationSeekBar.getSelectedMinValue(), videoStartValue);
            int slowMotionEndValue = (int)Math.min(slowMotionDurationSeekBar.getSelectedMaxValue(), videoEndValue);
            System.out.println("onPlaybackParametersChanged Has slowmotion current=" + current);
            // Speed changes only on entering or leaving the range, tracked by isPlayingSlomo, so
            // the 50 ms tick does not reset the parameters each time.
            if(current >= slowMotionStartValue && current <= slowMotionEndValue){
                if(!isPlayingSlomo) {
                    isPlayingSlomo = true;
                    System.out.println("onPlaybackParametersChanged = " + currentSlowMotionFactor);
                    videoView.getPlayer().setPlaybackParameters(new PlaybackParameters(currentSlowMotionFactor, currentSlowMotionFactor));
                }
            }else {
                if(isPlayingSlomo){
                    isPlayingSlomo = false;
                    System.out.println("onPlaybackParametersChanged = 1.0");
                    videoView.getPlayer().setPlaybackParameters(new PlaybackParameters(1, 1));

                }

            }
            // Converts the source position into output time. Example with a slow range of 4000 to
            // 6000 at 0.5 (slowdown 2): position 5000 maps to (5000-4000)*2+4000 = 6000, and
            // position 7000 maps to 2000*2 + 1000 + 4000 = 9000, which with a trim start of 2000
            // shows 7 seconds.
            if(current >= slowMotionStartValue){
                // whole-number slowdown ratio
                long slowdown = (long)(1f / currentSlowMotionFactor);
                if(current <= slowMotionEndValue){
                    long timeAfterEndSlowMotion = (current - slowMotionStartValue) * slowdown;
                    current = (int)(timeAfterEndSlowMotion + slowMotionStartValue);

                }else {
                    long slowMotionDuration = (slowMotionEndValue - slowMotionStartValue) * slowdown;

                    long timeAfterEndSlowMotion = slowMotionDuration + (long)(current - slowMotionEndValue);

                    current = (int)(timeAfterEndSlowMotion + slowMotionStartValue);
                }
            }
            seconds = Math.max(0, current - videoStartValue)/1000;
        }


        setSubtitle(FormatterUtil.formatElapsedTime(seconds));
    }

    /**
     * Needs a trim or a slow range, and writes the transcoded output next to the source under a
     * name from MediaTranscoder. On completion it updates data and the stored record with the new
     * path and size, posts a local_video_changed event and dismisses. If the stored record is
     * missing, it ends progress without updating. Failures end progress and show a toast; codec
     * exceptions are reported as unsupported on this device.
     */
    private void trimVideo() {
        if(!hasSlowMotion() && !hasTrim()) return;

        int trimEnd = videoFrameSeekBar.getSelectedMaxValue().intValue();
        int trimStart = videoFrameSeekBar.getSelectedMinValue().intValue();
        // The slow range sent to the transcoder is clamped into the trim range, the same way
        // hasSlowMotion and updateVideoLength compute it.
        int slowMotionStart = hasSlowMotion() ? (int)Math.max(slowMotionDurationSeekBar.getSelectedMinValue(), trimStart) : 0;
        int slowMotionEnd = hasSlowMotion() ? (int)Math.min(slowMotionDurationSeekBar.getSelectedMaxValue(), trimEnd) : 0;
        File file = Utils.getFileFromPath(data.getLocalVideoFilePath());
        if (file != null && Utils.validateFilePath(file.getParent())) {
            BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(context);
            final IProgressWatcher watcher = baseActivity.getDefaultProgressWatcher(context.getResources().getString(com.elrafen.core.R.string.trimming_video));
            watcher.onTaskBegins();

            String fileName = MediaTranscoder.getTranscodeFileName(file.getName());
            String writeToPath = String.format("%s/%s", file.getParent(), fileName);
            final File outputFile = Utils.getFileFromPath(writeToPath);
            // A non-empty leftover output is replaced by an empty file before transcoding writes
            // to the same path.
            if(outputFile != null && outputFile.exists() && outputFile.length() > 0 ){
                outputFile.delete();
                try {
                    outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final long startTime = SystemClock.uptimeMillis();
            MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
                @Override
                public void onTranscodeProgress(double progress) {
                    Logger.getAnonymousLogger().info("Video Editor progress=" + progress);
                }

                @Override
                public void onTranscodeCompleted() {
                    LogUtil.d("Video Editor transcoding took " + (SystemClock.uptimeMillis() - startTime) + "ms");
                    Toast toast = Toast.makeText(getContext(), "Transcoded file placed on file", Toast.LENGTH_LONG);
                    toast.show();

                    LocalStorageManager localStorageManager = LocalStorageManager.getStorageManager();
                    BaseVideo localResult = localStorageManager.getVideo(data.getLocalId());
                    if(localResult == null){
                        LogUtil.d("Not found video " + data.getLocalId());
                        watcher.onTaskEnds();
                        return;
                    }
                    data.setLocalVideoFilePath(outputFile.getAbsolutePath());
                    localResult.setLocalVideoFilePath(outputFile.getAbsolutePath());
                    try {
                        File file = Utils.getFileFromPath(outputFile.getAbsolutePath());
                        if(file != null){
                            long fileSize = file.length();
                            data.setSize(fileSize);
                            localResult.setSize(fileSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    localStorageManager.updateVideoInfo(localResult.getLocalId(), localResult);
                    MessageEvent messageEvent = new MessageEvent("local_video_changed");
                    messageEvent.setExtraData(data);
                    EventBus.getDefault().post(messageEvent);
                    dismiss();
                    watcher.onTaskEnds();
                }

                @Override
                public void onTranscodeCanceled() {
                    watcher.onTaskEnds();
                }

                @Override
                public void onTranscodeFailed(Exception exception) {
                    watcher.onTaskEnds();
                    Toast toast = Toast.makeText(getContext(),
                            exception instanceof MediaCodec.CodecException ? "Video Edit is not supported on this device" :
                                    "Transcoder error occurred.", Toast.LENGTH_LONG);
                    toast.show();
                }
            };
            try {
                Logger.getAnonymousLogger().info(String.format("Video Editor transcoding took %d-%d&&&&%d-%d-%d", trimStart, trimEnd, slowMotionStart, slowMotionEnd, (int)(1/currentSlowMotionFactor)));
                if(hasSlowMotion()) {
                    LogUtil.d("Video Editor transcoding took " +
                            "slowMotionStartPos=" + slowMotionStart + "&&& " +
                            "slowMotionEndPos=" + slowMotionEnd + "&&& " +
                            "speed=" + (int)(1f/currentSlowMotionFactor)
                            );
                }
                int videoBitrate = Integer.MIN_VALUE;
                int audioChannels = 1;
                // The slow section gets the integer speed 1/factor (0.5 gives 2) and is passed
                // only when slow motion applies; the trim range is passed only when the video is
                // trimmed.
                MediaFormatStrategy strategy  = MediaFormatStrategyPresets.createSlomoAndroid720pStrategy(
                        videoBitrate,
                        128000,
                        audioChannels,
                        hasSlowMotion() ? new SlomoSection(slowMotionStart, slowMotionEnd, (int)(1f/currentSlowMotionFactor)) : null,
                        hasTrim() ? new VideoTrimRange(trimStart, trimEnd) : null

                        );
                LogUtil.d("Trancode video with format strategy: " + strategy.getClass().getName());
                // The result arrives through the listener; an IOException raised while starting is
                // handled below with the same error toast.
                MediaTranscoder.getInstance().transcodeVideo(file.getAbsolutePath(), outputFile.getAbsolutePath(), strategy, listener);
            } catch (IOException e) {
                e.printStackTrace();
                watcher.onTaskEnds();
                Toast.makeText(getContext(), "Transcoder error occurred.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public BaseVideo getValue() {
        return data;
    }

    /**
     * The dialog goes fullscreen only in view mode.
     */
    @Override
    public boolean useFullscreen() {
        return !editable;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    @Override
    public void validate() {

    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    /**
     * Falls back to the activity singleton's watcher when the base editor provides none.
     */
    @Override
    protected IProgressWatcher getDefaultProgressWatcher() {
        IProgressWatcher watcher = super.getDefaultProgressWatcher();
        if(watcher != null) return watcher;
        watcher = BaseActivity.getInstance().getDefaultProgressWatcher();
        return watcher;
    }

    private void checkingAnotherAsset(List<WistiaVideoInfo.Asset> playableItems) {
    }

    /**
     * Adapts the ExoPlayer to MediaPlayerControl; start and pause only flip play-when-ready, so
     * the actual state change arrives later through eventListener.
     */
    private class PlayerControl implements MediaController.MediaPlayerControl {

        private final ExoPlayer exoPlayer;

        public PlayerControl(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
        }

        @Override
        public void start() {
            exoPlayer.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            exoPlayer.setPlayWhenReady(false);
        }

        /**
         * An unknown duration reads as 0, which also caps seekTo at 0 until the duration is known:
         * seekTo(5000) then goes to min(5000, 0) = 0.
         */
        @Override
        public int getDuration() {
            long duration = exoPlayer.getDuration();
            if (duration == C.TIME_UNSET) {
                return 0;
            }
            return (int) duration;
        }

        @Override
        public int getCurrentPosition() {
            return (int) exoPlayer.getCurrentPosition();
        }

        @Override
        public void seekTo(int timeMs) {
            long seekPosition = Math.min(Math.max(0, timeMs), getDuration());
            exoPlayer.seekTo(seekPosition);
        }

        /**
         * Reports the request to play rather than actual playback, so it stays true while
         * buffering.
         */
        @Override
        public boolean isPlaying() {
            return exoPlayer.getPlayWhenReady();
        }

        @Override
        public int getBufferPercentage() {
            return exoPlayer.getBufferedPercentage();
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        /**
         * Reads the session from the view's current player and returns 0 when that player is not a
         * SimpleExoPlayer.
         */
        @Override
        public int getAudioSessionId() {
            if (!(videoView.getPlayer() instanceof SimpleExoPlayer))  return 0;
            return ((SimpleExoPlayer) videoView.getPlayer()).getAudioSessionId();
        }
    }

    /**
     * Receives state changes from eventListener: onPlay when ready with play requested, onIdle in
     * the idle state, onPlaybackCompleted at the end and onError on player errors.
     */
    public interface PlaybackStatusListener{
        void onPlay();
        void onPause();
        void onError();
        void onPlaybackCompleted();
        void onIdle();
    }
    /**
     * Shared end-of-play handler for the player's end state and the trim-end check. It rewinds to
     * the trim start for local edits, or to 0 otherwise, and pauses, leaving the status Paused so
     * the next start continues from the rewound point.
     */
    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtil.d("Play completed");
            if(isEditLocalVideo()){
                seekTo(videoFrameSeekBar.getSelectedMinValue().intValue());
            }else {
                seekTo(0);
            }

            pause();

        }
    };
}
