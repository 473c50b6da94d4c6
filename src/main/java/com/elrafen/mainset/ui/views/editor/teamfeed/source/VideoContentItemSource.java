/*
 * Lets a user add video items to edited content and uploads local videos before the content is
 * saved. The picker bottom sheet, the media browser and the camera intent each produce a VideoInfo
 * (a Uri or file path); returnResultFromPath reads the file's metadata and turns it into a local
 * VideoContentItemModel. The video-producer route builds remote items directly and skips that
 * step. Before saving, prepareForSaving stores a BaseVideo locally, starts its upload through
 * MediaManager, subscribes to EventBus and polls uploadDone until onMessageEvent sees the upload
 * finish, get cancelled or fail. The upload fields track a single upload per instance, and
 * finishUpload releases the waiting thread. Nested helpers hold the pick result and a bottom sheet
 * that lists pick sources.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.utilities.FileCoreUtils;
import com.elrafen.core.utilities.FileMediaUtils;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.video.library.VideoLibraryFragment;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.MediaView;
import com.vn.daltenor.widget.ModernListView;

import java.io.File;
import java.io.FileDescriptor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoContentItemSource implements IContentItemSource<VideoContentItemModel> {
    /**
     * Keys of the item extras map. The producer import and returnResultFromPath both write them,
     * and a finished upload replaces THUMBNAIL_URL with the remote thumbnail.
     */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String THUMBNAIL_URL = "thumbnailUrl";
    public static final String DURATION = "duration";

    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.video;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.video;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.ic_videocam_white_48dp;
    }

    @Override
    public boolean isMediaSource() {
        return true;
    }

    private ContentEditContext newContentContext;
    @Override
    public void newContent(ContentEditContext context, IHandler<VideoContentItemModel> handler) {
        this.newContentContext = context;
        BaseActivity activity = (BaseActivity) context.androidContext;
        if (activity == null) return;
        // Asks the user which route to pick from; the handler is called later from that route's
        // callbacks, not from this method.
        VideoPickerOptionsBottomSheet bottomSheet = new VideoPickerOptionsBottomSheet(
                UIHelper.getResourceString(R.string.label_select),
                null,
                new VideoPickerOptionsBottomSheet.Companion.OnVideoPickerOptionListener() {
                    @Override
                    public void onVideoPickerTypeSelected(VideoPickerOptionsBottomSheet.Companion.PickVideoType type) {
                        // A dismissal with no choice arrives as null and ends the flow with no
                        // result.
                        if (type == null) return;
                        // Camera and gallery results go through returnResultFromPath, which reads
                        // the file and builds the item. The producer route makes finished models
                        // itself and does not use this wrapper.
                        IHandler<VideoInfo> videoInfoIHandler = new IHandler<VideoInfo>() {
                            @Override
                            public void handle(VideoInfo o) {
                                returnResultFromPath(context, o, handler);
                            }
                        };
                        switch (type) {
                            case VIDEO_PRODUCER:
                                startPickingVideosFromVideoProducer(
                                        context, new IHandler<VideoContentItemModel>() {
                                            @Override
                                            public void handle(VideoContentItemModel o) {
                                                // Tags the source before forwarding, so the caller
                                                // can tell producer imports from camera and gallery
                                                // items.
                                                o.setSource("video_producer");
                                                handler.handle(o);
                                            }
                                        });
                                break;
                            case CAMERA:
                                // startTakingVideos runs only after CAMERA permission is granted;
                                // on denial the given message is shown instead.
                                activity.runPermissionRequiredAction(
                                        new String[] {Manifest.permission.CAMERA},
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                startTakingVideos(activity, new IHandler<VideoInfo>() {
                                                    @Override
                                                    public void handle(VideoInfo videoInfo) {
                                                        videoInfo.setSource("camera");
                                                        videoInfoIHandler.handle(videoInfo);
                                                    }
                                                });
                                            }
                                        },
                                        activity.getString(R.string.camera_permission_denied_message),
                                        null
                                );

                                break;

                            case GALLERY://allow select from gallery;
                                // Each chosen Uri is copied to a temporary file by
                                // parseVideoFromUri, and each success calls the handler
                                // separately. Up to 5 videos can be picked; a Uri that fails to
                                // copy yields null and is skipped without notice, and an empty or
                                // null list does nothing.
                                BaseActivity baseActivity  = (BaseActivity) GuiUtil.scanForActivity(context.androidContext);
                                baseActivity.pickMultipleMedia(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE, 5, uris -> {
                                    if (!CollectionUtils.isEmpty(uris)) {
                                        for (Uri uri : uris) {
                                            VideoInfo info = VideoInfo.parseVideoFromUri(context.androidContext, uri);
                                            if (info != null)
                                                videoInfoIHandler.handle(info);
                                        }
                                    }
                                });
                                break;

                        }
                    }
                }
        );
        bottomSheet.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Opens the video library in select-only mode and turns each picked BaseVideo into a remote
     * (non-local) item. The fragment is shown from the watcher's show callback; this method never
     * calls show itself, so a watcher that is not a RunProgressWatcher gets no show hook.
     */
    private static void startPickingVideosFromVideoProducer(ContentEditContext context, IHandler<VideoContentItemModel> handler) {
        BaseActivity activity = BaseActivity.getInstance();
        VideoLibraryFragment videoLibraryFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);

        // prepare arguments for fragment
        Bundle bundle = new Bundle();
        // The library fragment reads these argument keys; together they set it to import and
        // select mode with non-exclusive selection and pos 1.
        bundle.putBoolean("remove.home", true);
        bundle.putBoolean("import.video", true);
        bundle.putBoolean("hide.not.yet.uploaded.videos", true);
        bundle.putBoolean("select.mode.only", true);
        bundle.putBoolean("exclusiveSelection", false);
        bundle.putInt("pos", 1);
        videoLibraryFragment.setArguments(bundle);
        videoLibraryFragment.setActionListener(new IActionListener<List<BaseVideo>>() {
            @Override
            public boolean onAct(int actionId, List<BaseVideo> videos) {
                // Only action -1 is handled. An empty or null selection shows an info dialog and
                // returns true; every other path returns false.
                if (actionId == -1) {
                    if (videos == null || videos.size() == 0) {
                        GuiUtil.showInfoDialog(activity, "Info", "Please select a video to import to post", null);
                        return true;
                    }

                    for (BaseVideo video : videos) {
                        // A video with an empty getWistiaId is skipped, because that id becomes
                        // both the item value and the detail id.
                        if (TextUtils.isEmpty(video.getWistiaId())) {
                            continue;
                        }
                        VideoContentItemModel itemModel = new VideoContentItemModel();
                        VideoContentItemDetail videoContentDetail = new VideoContentItemDetail();
                        HashMap<String, Object> extras = new HashMap<>();

                        // w and h stay 0 when a dimension is missing, and a 0 turns off the
                        // thumbnail rewrite below.
                        int w = 0, h = 0;
                        if (video.getWidth() != null) {
                            extras.put(WIDTH, video.getWidth());
                            videoContentDetail.setWidth(video.getWidth());
                            w = video.getWidth();
                        }
                        if (video.getHeight() != null) {
                            extras.put(HEIGHT, video.getHeight());
                            videoContentDetail.setHeight(video.getHeight());
                            h = video.getHeight();
                        }
                        if (video.getDuration() != null) {
                            extras.put(DURATION, video.getDuration());
                        }

                        String thumbnail = video.getThumbnailUrl();
                        // Changes the crop size in the thumbnail URL to the video's own size. For
                        // example, "...image_crop_resized=640x360" for a 1920x1080 video becomes
                        // "...image_crop_resized=1920x1080". replaceAll changes every match, and
                        // URLs from other hosts are left as they are.
                        if (w > 0 && h > 0 && thumbnail.contains("wistia.com")) {
                            thumbnail = thumbnail.replaceAll("image_crop_resized=[0-9]+x[0-9]+", "image_crop_resized=" + w + "x" + h);
                        }
                        extras.put(THUMBNAIL_URL, thumbnail);

                        videoContentDetail.setThumbnailUrl(thumbnail);
                        videoContentDetail.setWistiaId(video.getWistiaId());

                        itemModel.setContent(videoContentDetail);
                        itemModel.setExtras(extras);

                        // local=false makes prepareForSaving return at once for this item, so
                        // nothing is uploaded. id -1 and value = remote id mark it as a new item
                        // that points to an existing remote video.
                        itemModel.setType(ContentItemType.video);
                        itemModel.setLocal(false);
                        itemModel.setDescription("");
                        itemModel.setId(-1L);
                        itemModel.setValue(video.getWistiaId());

                        handler.handle(itemModel);
                    }
                }
                return false;
            }
        });

        // Showing is tied to the watcher so the library appears when the progress watcher shows.
        if (context.watcher instanceof BaseActivity.RunProgressWatcher){
            ((BaseActivity.RunProgressWatcher) context.watcher).setDoWhenShow(new Runnable() {
                @Override
                public void run() {
                    videoLibraryFragment.show(activity.getSupportFragmentManager(), videoLibraryFragment.getClass().getName());
                }
            });
        }

        videoLibraryFragment.setWatcher(context.watcher);
    }

    /**
     * Public entry for the media browser. It builds a context with the activity's default watcher,
     * then opens the browser with capture off, multiple selection disabled and producer import
     * off.
     */
    public static void startPickingVideos(BaseActivity androidContext, IHandler<VideoContentItemModel> handler) {
        ContentEditContext contentEditContext = new ContentEditContext();
        contentEditContext.androidContext = androidContext;
        contentEditContext.watcher = androidContext.getDefaultProgressWatcher();
        startPickingVideos(androidContext, contentEditContext, handler, false, true, false);
    }
    /**
     * Configures and shows a MediaBrowseFragment. Each picked MediaItem becomes a VideoInfo tagged
     * "library" and goes through returnResultFromPath. The capture and producer tasks deliver
     * their results to the same handler.
     */
    private static void startPickingVideos(BaseActivity activity,
                                           ContentEditContext contentEditContext,
                                           IHandler<VideoContentItemModel> handler,
                                           boolean allowCapture,
                                           boolean disableMultipleSelection,
                                           boolean allowImportFromVideoProducer) {
        MediaBrowseFragment.MediaBrowseBuilder builder = new MediaBrowseFragment.MediaBrowseBuilder();
        builder.setImageLoader(CoreAppService.getInstance().getImageLoader());
        builder.allowCapture(allowCapture);
        IHandler<VideoInfo> videoInfoIHandler = new IHandler<VideoInfo>() {
            @Override
            public void handle(VideoInfo o) {
                returnResultFromPath(contentEditContext, o, handler);
            }
        };

        // Same permission-gated camera flow as in newContent; the browser runs it when capture is
        // requested.
        Runnable captureVideoTask = new Runnable() {
            @Override
            public void run() {
                activity.runPermissionRequiredAction(
                        new String[] {Manifest.permission.CAMERA},
                        new Runnable() {
                            @Override
                            public void run() {
                                startTakingVideos(activity, new IHandler<VideoInfo>() {
                                    @Override
                                    public void handle(VideoInfo videoInfo) {
                                        videoInfo.setSource("camera");
                                        videoInfoIHandler.handle(videoInfo);
                                    }
                                });
                            }
                        },
                        activity.getString(R.string.camera_permission_denied_message),
                        null
                );

            }
        };
        builder.setCaptureRequestTask(captureVideoTask);

        // The flag is inverted: disableMultipleSelection=true gives a single-choice browser.
        builder.setMultipleSelection(!disableMultipleSelection);
        // The producer import button is added only when all three hold: the caller allows it, the
        // team has it enabled, and the "Video_Video_Upload" permission is granted.
        if (allowImportFromVideoProducer
                && CacheDataManager.isMainSetEnabledTeam()
                && PermissionHelper.Companion.isAllow("Video_Video_Upload")) {
            Runnable importVideoFromVideoProducer = () -> {
                startPickingVideosFromVideoProducer(
                        contentEditContext,
                        new IHandler<VideoContentItemModel>() {
                            @Override
                            public void handle(VideoContentItemModel videoContentItemModel) {
                                videoContentItemModel.setSource("video_producer");
                                handler.handle(videoContentItemModel);
                            }
                        }
                );
            };
            builder.setExtraTask(importVideoFromVideoProducer);
            builder.extraTaskResId(R.drawable.app_icon_media_browser);
        }

        builder.errorResId(R.drawable.ic_broken_image_black_48dp);
        builder.setMediaType(MediaBrowseFragment.MediaType.Video);
        // Uses the activity's default watcher, not contentEditContext.watcher.
        builder.setWatcher(activity.getDefaultProgressWatcher());
        builder.setMediaSelectionListener((IActionListener<Object>) (b, result) -> {
            // Returns true only for action -1 with a non-empty list, even if no entry was a
            // MediaItem; all other results return false and send nothing.
            if (b == -1 && result instanceof List) {
                if (((List<?>) result).size() > 0) {
                    for (Object item : (List<?>)result) {
                        if (item instanceof MediaView.MediaItem) {
                            VideoInfo info = new VideoInfo();
                            // The path is passed on unchanged; returnResultFromPath parses it as a
                            // Uri and resolves it to a file path.
                            info.path = ((MediaView.MediaItem)item).getPath();
                            LogUtil.d("Video path: " + info.path);
                            info.setSource("library");
                            videoInfoIHandler.handle(info);
                        }
                    }
                    return true;
                }
            }
            return false;
        });

        MediaBrowseFragment mediaBrowseFragment = builder.build();
        mediaBrowseFragment.show(activity.getSupportFragmentManager(), mediaBrowseFragment.getClass().getName());
    }



    /**
     * Builds a local item from a picked video and calls the handler at most once. Nothing happens
     * if the path is empty, if it cannot be resolved to a file path, or if any Throwable is raised
     * while the metadata is read. Width, height and duration that fail to parse keep the detail's
     * defaults instead of ending the call.
     */
    public static void returnResultFromPath(ContentEditContext contentEditContext, VideoInfo videoInfo, IHandler<VideoContentItemModel> handler) {
        if (!TextUtils.isEmpty(videoInfo.path)) {
            VideoContentItemModel itemModel = new VideoContentItemModel();
            VideoContentItemDetail videoContentDetail = new VideoContentItemDetail();
            videoContentDetail.setCaption("");
            Map<String, Object> extras = new HashMap<>();
            MediaMetadataRetriever retriever = null;
            try {
                // The path may be a content Uri, a file Uri or an absolute path; Uri.parse plus
                // getFilePath turns each into a path that MediaMetadataRetriever can open.
                String filePath = FileCoreUtils.Companion.getFilePath(contentEditContext.androidContext, Uri.parse(videoInfo.path));
                LogUtil.d("File path: " + filePath);
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                videoContentDetail.setLocalPath(filePath);
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(filePath);
                // A thumbnail already known for the pick is kept. Otherwise a representative frame
                // is saved to a cache photo file, and if no frame can be decoded the thumbnail is
                // left unset.
                if (!TextUtils.isEmpty(videoInfo.thumbnailUrl)) {
                    videoContentDetail.setThumbnailUrl(videoInfo.thumbnailUrl);
                }
                else {
                    String thumbnailPath = Utils.getExternalCachePhotoFilePath(contentEditContext.androidContext).getAbsolutePath();
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        Utils.saveBitmapToFile(bitmap, thumbnailPath);
                        videoContentDetail.setThumbnailUrl(thumbnailPath);
                    }
                }

                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // extractMetadata can return null; Long.parseLong then throws, and the catch
                // leaves the width at its default.
                try {
                    videoContentDetail.setWidth((int) Long.parseLong(widthStr));
                    LogUtil.d("Video width: " + videoContentDetail.getWidth());
                }
                catch (Exception e) {

                }
                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                try {
                    int hh = (int) Long.parseLong(heightStr);
                    LogUtil.d("Video height: " + hh);
                    videoContentDetail.setHeight(hh);
                }
                catch (Exception e) {

                }
                String durationMsStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                LogUtil.d("Rotation: " + rotationStr);
                // Stored width and height are swapped for rotated recordings so they describe the
                // picture as shown. For example, a 1920x1080 phone clip with rotation "90" is
                // stored as width 1080 and height 1920.
                if ("90".equals(rotationStr) || "270".equals(rotationStr)) {
                    int w = videoContentDetail.getWidth();
                    int h = videoContentDetail.getHeight();
                    videoContentDetail.setWidth(h);
                    videoContentDetail.setHeight(w);
                }
                extras.put(HEIGHT, videoContentDetail.getHeight());
                extras.put(WIDTH, videoContentDetail.getWidth());
                // DURATION first gets the detail's current duration and is overwritten below if
                // parsing works. The extras map is attached to the item only inside that try, so
                // it is set only when the duration parses.
                extras.put(DURATION, videoContentDetail.getDuration());
                try {
                    // Metadata gives milliseconds; integer division cuts to whole seconds. For
                    // example, "125400" becomes 125.
                    long durationSeconds = Long.parseLong(durationMsStr) / 1000;
                    LogUtil.d("Video duration " + durationSeconds);
                    extras.put(DURATION, durationSeconds);
                    itemModel.setExtras(extras);
                    videoContentDetail.setDuration((int)durationSeconds);
                }catch (Exception e) {

                }

                // Released here on success; on failure the catch releases it quietly so that a
                // second error cannot hide the first.
                retriever.release();
            }
            catch (Throwable e) {
                e.printStackTrace();
                if (retriever != null)
                    releaseQuietly(retriever);
                return;
            }

            itemModel.setContent(videoContentDetail);
            itemModel.setType(ContentItemType.video);
            // local=true marks the item for upload in prepareForSaving; id -1 marks it as new.
            itemModel.setLocal(true);
            itemModel.setId(-1L);
            itemModel.setSource(videoInfo.source);

            handler.handle(itemModel);
        }

    }

    /**
     * Swallows errors from release so the failure path can still return normally.
     */
    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
        }
    }

    /**
     * Starts the system camera to record a video into a temporary file shared through
     * FileProvider. The authority must match the app's declared provider, APPLICATION_ID +
     * ".provider". If no camera app resolves or no temporary file can be made, the method returns
     * and the handler is never called.
     */
    public static void startTakingVideos(BaseActivity activity, IHandler<VideoInfo> handler) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File videoFile = FileMediaUtils.Companion.getExternalTemporaryVideoFilePath(activity);
            if (videoFile != null) {
                Uri videoUri = FileProvider.getUriForFile(activity,
                        CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
                        videoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                // The intent is started through BaseActivity.getInstance, not through the activity
                // argument.
                BaseActivity activityInstance = BaseActivity.getInstance();
                activityInstance.startDynamicIntentForResult(
                        intent,
                        new IHandler<Intent>() {
                            @Override
                            public void handle(Intent data) {
                                VideoInfo result = new VideoInfo();
                                // Prefers the Uri the camera app returns; otherwise falls back to
                                // the EXTRA_OUTPUT Uri the recording was asked to write to.
                                Uri uri = (data != null && data.getData() != null) ? data.getData() : videoUri;
                                result.path = uri == null? "" : uri.toString();
                                LogUtil.d("Video saved at " + uri);
                                handler.handle(result);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                // This second callback deletes the temporary file so no empty or
                                // partial recording is left behind.
                                if (videoFile != null)
                                    videoFile.delete();
                            }
                        }
                );

            }
        }
    }

    /**
     * Receives progress and completion for the upload in progress; set on each prepareForSaving
     * call.
     */
    IProgressListener listener;
    /**
     * Local storage id of the tracked upload. 0 means none is running, and onMessageEvent ignores
     * all events while it is 0.
     */
    int uploadingLocalVideoId;
    /**
     * volatile because finishUpload sets it on the main thread while prepareForSaving polls it on
     * the saving thread.
     */
    volatile Boolean uploadDone = false;

    /**
     * The item being uploaded; on success it is updated in place with the remote id and thumbnail.
     */
    VideoContentItemModel model;

    /**
     * Uploads one local video item and blocks until the upload ends. Non-local items, items that
     * are not video, and items with no local path return at once. The call must run off the main
     * thread, because completion only arrives through a subscriber that EventBus calls on the main
     * thread.
     */
    @Override
    public void prepareForSaving(ContentItemBaseModel itemModel, IProgressListener listener) {
        if (!itemModel.isLocal()) return;

        if (!(itemModel instanceof VideoContentItemModel)) return;

        VideoContentItemModel contentItemModel = (VideoContentItemModel)itemModel;

        VideoContentItemDetail content = contentItemModel.getContent();
        if (content == null || TextUtils.isEmpty(content.getLocalPath()))
            return;
        this.listener = listener;

        uploadDone = false;
        model = contentItemModel;
        String filePath = content.getLocalPath();
        LogUtil.d("Video file path " + filePath);
        BaseVideo baseVideo = new BaseVideo();
        File videoFile = new File(filePath);
        // The size is the divisor for upload progress in onMessageEvent; if the file is missing it
        // stays at BaseVideo's default.
        if (videoFile.exists()) {
            baseVideo.setSize(videoFile.length());
        }
        baseVideo.setVideoType(VideoType.TempVideo);
        baseVideo.setLocalVideoFilePath(filePath);
        baseVideo.setWidth(content.getWidth());
        baseVideo.setHeight(content.getHeight());
        baseVideo.setDuration(content.getDuration());
        baseVideo.setUploadStatus(BaseVideo.UploadStatus.Pending);
        baseVideo.setBytesSend(0L);

        listener.onProgress(0f, "Uploading video...");

        // The id from local storage is what MediaManager's events carry back, and it links each
        // event to this upload.
        int localVideoId = LocalStorageManager.getStorageManager().addVideo(baseVideo);
        baseVideo.setLocalId(localVideoId);
        //store the local video id here, later we will use this id to communicate with media manager to update upload progress
        uploadingLocalVideoId = localVideoId;

        MediaManager.getInstance().uploadVideo(baseVideo);
        EventBus.getDefault().register(this);

        //block here to wait for upload completed
        while (!uploadDone) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels only when the given item is the same instance being uploaded and an upload is
     * running. The "video_upload_cancelled" event then calls finishUpload, which frees the blocked
     * prepareForSaving.
     */
    @Override
    public void cancelPrepareSaving(ContentItemBaseModel itemModel) {
        if (!itemModel.isLocal()) return;
        if (!(itemModel instanceof VideoContentItemModel)) return;

        if (model == itemModel && uploadingLocalVideoId != 0) {
            LogUtil.d("Cancel uploading video " + itemModel + " local video id " + uploadingLocalVideoId);
            MediaManager.getInstance().cancelUploadVideo(uploadingLocalVideoId);
        }
    }

    /**
     * uploadDone is set last so the waiting thread resumes only after the listener has been told
     * the upload is done.
     */
    private void finishUpload() {
        uploadingLocalVideoId = 0;
        if (listener != null)
            listener.onDone();
        uploadDone = true;
    }

    @Override
    public void editContent(VideoContentItemModel videoContentItemModel,
                     ContentEditContext contentEditContext,
                     IContentItemEditListener listener) {
    }

    /**
     * Runs on the main thread. It finds the BaseVideos in the event (owner id first, then a single
     * extra, then a list whose first element is a BaseVideo), picks the one whose local id matches
     * the tracked upload, and acts on the event name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Object extraData = event.getExtraData();
        Object ownerId = event.getOwnerId();
        List<BaseVideo> baseVideos = null;

        if (ownerId instanceof BaseVideo) {
            baseVideos = Arrays.asList((BaseVideo)ownerId);
        }
        else if (extraData instanceof BaseVideo) {
            baseVideos = Arrays.asList((BaseVideo) extraData);
        }
        else if (extraData instanceof List) {
            List<?> lst = ((List<?>) extraData);
            if (lst.size() > 0) {
                Object firstItem = lst.get(0);
                if (firstItem instanceof BaseVideo) {
                    // Only the first element is type-checked; the rest of the list is assumed to
                    // hold BaseVideos too.
                    baseVideos = (List<BaseVideo>)lst;
                }
            }
        }

        if (uploadingLocalVideoId == 0 || baseVideos == null || baseVideos.size() == 0) return;

        BaseVideo currentVideo = null;
        for (BaseVideo v : baseVideos) {
            if (v.getLocalId() == uploadingLocalVideoId) {
                currentVideo = v;
                break;
            }
        }
        if (currentVideo == null) return;

        // On cancel the local record is removed and the model stays local, so a later save would
        // upload it again.
        if (event.isMe("video_upload_cancelled")){
            EventBus.getDefault().unregister(this);
            LocalStorageManager.getStorageManager().deleteVideo(uploadingLocalVideoId);
            finishUpload();
        }
        else if (event.isMe("video_uploaded")){
            LogUtil.d("Video uploaded...");
            if (model != null) {
                model.setValue(currentVideo.getWistiaId());
                VideoContentItemDetail itemDetail = model.getContent();
                if (itemDetail != null) {
                    itemDetail.setThumbnailUrl(currentVideo.getThumbnailUrl());
                    itemDetail.setWistiaId(currentVideo.getWistiaId());
                }
                Map<String, Object> extras = model.getExtras();
                if (extras == null) {
                    extras = new HashMap<>();
                    model.setExtras(extras);
                }
                extras.put(THUMBNAIL_URL, currentVideo.getThumbnailUrl());
                model.setId(-1L);
                model.setLocal(false);
            }
            LocalStorageManager.getStorageManager().deleteVideo(uploadingLocalVideoId);
            uploadingLocalVideoId = 0;

            EventBus.getDefault().unregister(this);
            finishUpload();
        }
        else if (event.isMe("local_video_changed")){
            // A failed upload is cleaned up like a cancel. Any other local change is treated as
            // progress, for example 5,242,880 bytes sent of 20,971,520 gives 0.25.
            if (currentVideo.getUploadStatus() == BaseVideo.UploadStatus.Failed && currentVideo.getLocalId() == uploadingLocalVideoId) {
                LogUtil.d("Upload failed");
                EventBus.getDefault().unregister(this);
                LocalStorageManager.getStorageManager().deleteVideo(uploadingLocalVideoId);
                finishUpload();
            }
            else {
                float percentBytesSend = ((float)currentVideo.getBytesSend()/(float)currentVideo.getSize());
                LogUtil.d("On upload progress  " + percentBytesSend);
                if (listener != null)
                    listener.onProgress(percentBytesSend, "Uploading video...");
            }
        }
        else if (event.isMe("video_transcoded")){
            // The extra data here is a Double, so currentVideo above can only have come from the
            // owner id; the progress value is forwarded as it is.
            if (event.getExtraData() instanceof Double) {
                double num = (Double) event.getExtraData();
                LogUtil.d("On transcode progress  " + num);
                BaseVideo video = (event.getOwnerId() instanceof BaseVideo) ? (BaseVideo) event.getOwnerId() : null;
                if (video != null && video.getLocalId() == uploadingLocalVideoId) {
                    if (listener != null) {
                        listener.onProgress((float) num, "Processing video...");
                    }
                }
            }
        }
    }


    /**
     * Carries a pick result to returnResultFromPath. path holds either a Uri string or an absolute
     * file path, and source is copied onto the built item.
     */
    public static class VideoInfo {
        String path; // Uri or file path
        String source;// where the video was picked from
        public String thumbnailUrl;

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Copies the picked content into a new temporary file so its metadata can later be read
         * from a plain path. Returns null if the descriptor or temporary file is null, or if any
         * exception is raised while copying.
         */
        public static VideoInfo parseVideoFromUri(Context context, Uri srcUri) {
            try {
                File videoFile = FileMediaUtils.Companion.getExternalTemporaryVideoFilePath(context);

                FileDescriptor fd = FileCoreUtils.Companion.getFileDescriptor(context, srcUri);
                if (fd != null && videoFile != null) {
                    FileCoreUtils.Companion.copyToFile(fd, videoFile);
                    VideoInfo result = new VideoInfo();
                    result.setSource("library");
                    result.path = videoFile.getAbsolutePath();
                    LogUtil.d("Video path: " + result.path +"   from Uri: " + srcUri);
                    return result;
                }
            }
            catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * Options rendered by MediaSourceSelectionFragment; a null entry in its list is shown as a
     * remove option.
     */
    public enum MediaPickupSource {
        VideoLibrary,
        PhotoLibrary,
        TakeVideo,
        VideoProducer,
        TakePhoto,
        ViewDetail;
    }

    /**
     * Bottom sheet that lists pick sources. A click is forwarded to onItemClicked and the sheet
     * then closes. The list must be set before the view is created; a null list shows no rows.
     */
    public static class MediaSourceSelectionFragment extends BottomSheetDialogFragment {
        List<MediaPickupSource> mediaPickupSourceList = null;
        ListView.OnItemClicked<MediaPickupSource> onItemClicked;

        public void setMediaPickupSourceList(List<MediaPickupSource> items) {
            this.mediaPickupSourceList = items;
        }

        public void setOnItemClicked(ListView.OnItemClicked<MediaPickupSource> onItemClicked) {
            this.onItemClicked = onItemClicked;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ModernListView<MediaPickupSource> mediaPickupSourceListView = createMediaPickupView(getContext());
            mediaPickupSourceListView.setOnItemClicked(new ListView.OnItemClicked<MediaPickupSource>() {
                @Override
                public boolean clicked(int position, MediaPickupSource item) {
                    if (onItemClicked != null)
                        onItemClicked.clicked(position, item);
                    dismiss();
                    return true;
                }
            });
            if (this.mediaPickupSourceList != null)
                mediaPickupSourceListView.setItems(this.mediaPickupSourceList);
            return mediaPickupSourceListView;
        }

        /**
         * Builds the list view. Each row gets its label from getString and an icon by group.
         * ViewDetail matches no group, so its icon stays as the layout sets it.
         */
        public static ModernListView<MediaPickupSource> createMediaPickupView(Context context) {
            ModernListView<MediaPickupSource> result = new ModernListView<MediaPickupSource>(context){
                @Override
                protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                    return new SimpleViewHolder<MediaPickupSource> (getContext(), R.layout.media_pickup_source) {
                        @Override
                        public void init(MediaPickupSource data) {
                            TextView text = itemView.findViewById(R.id.text);
                            text.setText(getString(data));

                            ImageView iconImageView = (ImageView) itemView.findViewById(R.id.imageView);
                            View dividerView = itemView.findViewById(R.id.dividerView);
                            // Hides the divider on the last row only. With 3 rows, positions 0 and
                            // 1 show it and position 2 does not.
                            dividerView.setVisibility(getItemCount() - 1 == getAdapterPosition() ? View.GONE : View.VISIBLE);
                            int drawable = 0;
                            if(data == MediaPickupSource.PhotoLibrary || data == MediaPickupSource.VideoLibrary) {
                                drawable = R.drawable.gallery_icon;
                            }
                            else if(data == MediaPickupSource.TakePhoto || data == MediaPickupSource.TakeVideo) {
                                drawable = R.drawable.camera_icon;
                            }
                            else if(data == MediaPickupSource.VideoProducer) {
                                drawable = R.drawable.mainset_app_icon;
                            }
                            else if(data == null) {
                                drawable = R.drawable.trash_red;
                            }

                            if(drawable != 0) {
                                iconImageView.setImageResource(drawable);
                                // Every icon gets the same tint, icon_mono_black, whatever the
                                // option is.
                                iconImageView.setImageTintList(ColorStateList.valueOf(getDrawableTintColor(data)));
                            }

                        }

                        private String getString(MediaPickupSource data) {
                            if (data == null) return  getResources().getString(R.string.label_remove);
                            switch (data){
                                case PhotoLibrary:
                                    return getResources().getString(R.string.label_choose_from_gallery);
                                case VideoLibrary:
                                    return getResources().getString(R.string.label_choose_from_library);
                                case VideoProducer:
                                    return getResources().getString(R.string.label_import_from_video_producer);
                                case TakePhoto:
                                    return getResources().getString(R.string.label_take_a_new_picture);
                                case ViewDetail:
                                    return getResources().getString(R.string.label_view);
                                case TakeVideo:
                                    return getResources().getString(R.string.label_take_video);
                            }
                            // Every current constant has its own case, so none of them reaches
                            // this return.
                            return "";
                        }

                        private int getDrawableTintColor(MediaPickupSource data){
                            int colorId = R.color.icon_mono_black;
                            return UIHelper.getResourceColor(colorId);
                        }
                    };
                }
            };
            return result;
        }
    }
}
