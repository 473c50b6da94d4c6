/*
 * Lets the user pick one photo or video from a team feed item and send it to the Instagram app
 * through a share intent. The fragment copies the feed item, builds media rows in loadMedia
 * through getMediaItems, and maps each row back to its model in mediaModels so the exclusive
 * selection can set sharedModel. The share menu action passes sharedModel to saveHandler, which
 * calls the nested InstagramHelper. The helper shares a local file directly, or asks to download
 * one first and then uses the cached copy. Media info lookups are cached statically across
 * pickers, and the helper is a single reused instance whose model and callback are replaced on
 * each share.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.FileProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.MediaInfo;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.socialfeed.TeamFeedListView;
import com.elrafen.socialfeed.editor.EditTeamFeedFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.Filter;
import com.vn.daltenor.widget.MediaView;
import com.vn.daltenor.widget.SectionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Dialog fragment shown as an activity with up navigation and a share menu. The teamFeedItem must
 * be set before onStart, and onCreateView must run before loadMedia because loadMedia uses
 * mediaView.
 */
public class InstagramMediaPicker extends BaseDialogFragment {
    /**
     * Selection grid, set in onCreateView and reset and refilled in loadMedia.
     */
    MediaView mediaView;

    IImageLoader imageLoader;

    private static final String INVALID_DURATION = "INVALID_DURATION";
    private static final String INVALID_RESOLUTION = "INVALID_RESOLUTION";

    /**
     * The model behind the selected row, or null when nothing is selected; loadMedia also clears
     * it. The share action refuses to proceed while it is null.
     */
    private ContentItemBaseModel sharedModel = null;
    /**
     * Row-to-model lookup used by the selection listener. getMediaItems replaces the whole map, so
     * rows from an earlier load no longer resolve.
     */
    private Map<MediaView.MediaItem, ContentItemBaseModel> mediaModels = new HashMap<>();
    /**
     * Static, so it outlives any one picker and is shared by every share in the process. Only
     * entries whose video is ready are stored, see getMediaInfo.
     */
    private static SimpleArrayMap<String, MediaInfo> mediaInfoCached = new SimpleArrayMap<>();

    /**
     * The picker's own item, taken from dolly() in the constructor, or an empty TeamFeedItem after
     * the no-argument constructor.
     */
    private TeamFeedItem teamFeedItem;

    private IContentItemEditListener contentItemEditListener = new IContentItemEditListener() {
        @Override
        public void onDeleteRequested(ContentItemBaseModel data) {
            //NOT support this function
        }

        @Override
        public void onItemUpdated(ContentItemBaseModel data) {
            //NOT support this function
        }
    };


    /**
     * Runs when the share action fires with a selected model. It casts the model to
     * ContentItemWithPreviewModel, so the selection must come from a photo or video row. The
     * dismiss callback passed to share closes the picker once the helper is done.
     */
    private IHandler<ContentItemBaseModel> saveHandler = new IHandler<ContentItemBaseModel>() {
        @Override
        public void handle(final ContentItemBaseModel data) {
            if (InstagramHelper.isInvalidInstagramVideo(data)) {
                // Videos failing the local duration or size check get a warning with the option to
                // share anyway.
                DialogHelper.displayConfirmDialog(getActivity(), "Invalid Video for Instagram"
                        , UIHelper.getResourceString(InstagramMediaPicker.this.getContext(), R.string.message_invalid_video_instagram)
                        , UIHelper.getResourceString(InstagramMediaPicker.this.getContext(), R.string.label_continue)
                        , UIHelper.getResourceString(InstagramMediaPicker.this.getContext(), R.string.label_cancel)
                        , new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                // Continue shares the same model as the valid path.
                                InstagramHelper.share((ContentItemWithPreviewModel) data, new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                });
                            }

                            // Cancel does nothing, so the picker stays open with the same
                            // selection.
                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
                return;
            }
            InstagramHelper.share((ContentItemWithPreviewModel) data, new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the menu from getMenuResourceId is shown and onOptionsItemSelected receives
        // its clicks.
        setHasOptionsMenu(true);
        setTitle(getResources().getString(R.string.label_share_to_instagram));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.instagram_media_picker, null);
        mediaView = root.findViewById(com.vn.daltenor.R.id.mediaView);
        imageLoader = CoreAppService.getInstance().getImageLoader();
        // The cast requires the core image loader to be this ImageLoader class; any other
        // IImageLoader throws ClassCastException here.
        mediaView.setImageLoader((ImageLoader) imageLoader);
        mediaView.setItemChangedListener(new AbstractSelectionView.ISelectionItemChangedListener() {
            @Override
            public void onSelectionItemChange(boolean selectedItem) {
                List<MediaView.MediaItem> selectedMediaItems = mediaView.getSelectedsData();
                // Selection is exclusive, so only the first entry matters. An empty selection
                // clears sharedModel.
                if (selectedMediaItems.size() > 0){
                    sharedModel = mediaModels.get(selectedMediaItems.get(0));
                } else {
                    sharedModel = null;
                }
            }
        });

        // Exclusive mode lets at most one row be selected, which the listener above depends on.
        mediaView.setSelectionMode(SectionListView.SelectionMode.Exclusive);
        return root;
    }

    @Override
    public int getMenuResourceId() {
        // This menu supplies action_menu_share, handled in onOptionsItemSelected.
        return R.menu.instagram_media_picker_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_menu_share) {
            // Without a selection a warning is shown and the event is still consumed.
            if (sharedModel == null){
                DialogHelper.displayWarningDialog(getActivity(),"Please pick one photo/video to share on Instagram");
                return true;
            }
            // The field is read into a local before the null check and the call.
            IHandler<ContentItemBaseModel> saveHandler = this.saveHandler;
            if (saveHandler != null)
                saveHandler.handle(sharedModel);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Media is loaded only when distributeNodes returns a non-empty result for the item's
        // content items. Otherwise the view stays empty. Because this runs in onStart, each return
        // to the started state reloads and clears the selection.
        if (!TeamFeedListView.Companion.distributeNodes(teamFeedItem.getContentItems(), teamFeedItem).isEmpty()) {
            loadMedia(null);
        }
    }

    /**
     * Public no-argument constructor, which Android's fragment recreation uses; a recreated picker
     * starts with an empty TeamFeedItem.
     */
    public InstagramMediaPicker() {
        teamFeedItem = new TeamFeedItem();
    }

    public InstagramMediaPicker(TeamFeedItem data) {
        // Stores the result of dolly() rather than the caller's object.
        teamFeedItem = data.dolly();
    }

    public static void showInstagramMediaPicker(TeamFeedItem data) {
        // Shown on the current activity's support fragment manager, tagged with the
        // EditTeamFeedFragment class name.
        new InstagramMediaPicker(data).show(CoreAppService.getInstance().getCurrentActivity().getSupportFragmentManager(), EditTeamFeedFragment.class.getName());
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    /**
     * Together with the two methods above, makes the dialog behave as a full screen with an up
     * button.
     */
    @Override
    public boolean showAsActivity() {
        return true;
    }

    /**
     * Builds one row per usable content item and fills mediaModels to match. Videos rejected by
     * isInvalidInstagramVideo and models that are neither video nor photo are left out, so the row
     * count can be below the content item count.
     */
    private List<MediaView.MediaItem> getMediaItems() {

        // A new map on every call, so a reload cannot leave stale row-to-model entries.
        mediaModels = new HashMap<>();
        List<MediaView.MediaItem> allItems = new ArrayList<>();
        for (ContentItemBaseModel model : teamFeedItem.getContentItems()) {
            MediaView.MediaItem item = new MediaView.MediaItem();
            if (model instanceof VideoContentItemModel) {
                // Example: a video with no wistia id and width 480 fails the 640 check and gets no
                // row.
                if (InstagramHelper.isInvalidInstagramVideo(model)) {
                    continue;
                }
                VideoContentItemModel videoContentItemModel = (VideoContentItemModel) model;
                item.setPath(videoContentItemModel.getContent().getLocalPath());
                item.setThumbnailUrl(videoContentItemModel.getContent().getThumbnailUrl());
                item.setMediaType(MediaBrowseFragment.MediaType.Video);
                allItems.add(item);
                mediaModels.put(item, model);
            } else if (model instanceof PhotoContentItemModel) {
                PhotoContentItemModel photoContentItemModel = (PhotoContentItemModel) model;
                // A photo with no local path falls back to its remote URL, used for both the path
                // and the thumbnail.
                String path = TextUtils.isEmpty(photoContentItemModel.getContent().getLocalPath())
                        ? photoContentItemModel.getContent().getUrl() : photoContentItemModel.getContent().getLocalPath();
                item.setPath(path);
                item.setThumbnailUrl(path);
                item.setMediaType(MediaBrowseFragment.MediaType.Photo);
                allItems.add(item);
                mediaModels.put(item, model);
            }
        }
        return allItems;
    }

    /**
     * Clears the view and the selection, then builds rows with getMediaItems in the task's operate
     * step and gives them to mediaView in updateUI. The mediaProvider argument is not read.
     */
    private void loadMedia(final MediaBrowseFragment.MediaProvider mediaProvider) {

        // Selection is cleared here because the old rows are gone after reset.
        mediaView.reset();
        sharedModel = null;

        Invoker.invoke(new Task<Void, List<MediaView.MediaItem>>() {
            @Override
            public List<MediaView.MediaItem> operate(Void... params) throws Exception {
                List<MediaView.MediaItem> allVideos = new ArrayList<>();

                allVideos.addAll(getMediaItems());
                Log.d("MEDIA", "Media size " + allVideos.size());
                return allVideos;
            }

            @Override
            public void updateUI(final List<MediaView.MediaItem> mediaItems) {
                // With no rows, nothing is rendered and the view stays in its reset state.
                if (mediaItems == null || mediaItems.size() <= 0) return;
                // A fixed source: every row is accepted and filter returns null, so no filtering
                // is done.
                mediaView.setSource(new IFilterSource<MediaView.MediaItem>() {
                    @Override
                    public List<MediaView.MediaItem> allItems() {
                        return mediaItems;
                    }

                    @Override
                    public boolean accept(MediaView.MediaItem item, Filter filter) {
                        return true;
                    }

                    @Override
                    public List<MediaView.MediaItem> filter(Filter filter) {
                        return null;
                    }
                });
                mediaView.render();
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Single reused helper that carries out one share: it picks a local or cached file, or
     * downloads the media first, then starts the share intent. runAfterGetFile runs after the
     * intent is started, after a rejected or failed download, and when the user declines the
     * download.
     */
    public static final class InstagramHelper {
        private static InstagramHelper _instance = null;
        private ContentItemWithPreviewModel model;
        private Runnable runAfterGetFile;

        private InstagramHelper(){}

        /**
         * Reuses the one instance and clears the fields left by the last share.
         */
        private static InstagramHelper getInstance(){
            if (_instance == null){
                _instance = new InstagramHelper();
            } else {
                _instance.clearData();
            }
            return _instance;
        }

        /**
         * The model and callback are set before shareImpl, which reads both.
         */
        public static void share(ContentItemWithPreviewModel data, Runnable runAfterGetFile){
            InstagramHelper helper = InstagramHelper.getInstance();
            helper.model = data;
            helper.runAfterGetFile = runAfterGetFile;
            helper.shareImpl();
        }

        private void clearData(){
            this.model = null;
            this.runAfterGetFile = null;
        }

        /**
         * The main activity is cast to BaseActivity, and several callers cast it again for dialogs
         * and progress watchers.
         */
        private Context getContext(){
            return (BaseActivity) CoreAppService.getInstance().getMainActivity();
        }

        /**
         * Any model that is not a photo is cast to VideoContentItemModel, so only photo or video
         * models may be passed in.
         */
        private void shareImpl(){
            String filePath = model instanceof PhotoContentItemModel
                    ? ((PhotoContentItemModel) model).getContent().getLocalPath()
                    : ((VideoContentItemModel) model).getContent().getLocalPath();
            File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
            // When a local path is set but the file is missing, the download is offered instead.
            if (file != null && file.exists()) {
                startInstagramIntent(model instanceof PhotoContentItemModel ? "image/*" : "video/*", file.getAbsolutePath());

                if (runAfterGetFile != null){
                    runAfterGetFile.run();
                }
            } else {
                DialogHelper.displayConfirmDialog((BaseActivity) getContext()
                        , "Download Media File"
                        , UIHelper.getResourceString(getContext(), R.string.message_download_media_file_before_share)
                        , UIHelper.getResourceString(getContext(), R.string.label_proceed)
                        , UIHelper.getResourceString(getContext(), R.string.label_no)
                        , new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                downloadFileToInstagram(InstagramHelper.this.model);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                if (runAfterGetFile != null){
                                    runAfterGetFile.run();
                                }
                            }
                        });
            }
        }

        /**
         * Sends the file with ACTION_SEND limited to one package, using a content URI instead of a
         * file path.
         */
        private void startInstagramIntent(String type, String filePath){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(type);
            File mediaFile = new File(filePath);
            // The authority is the application id plus ".provider", so a FileProvider with that
            // authority has to be declared and must cover the cache directory used by
            // getFileFromModel.
            Uri uri = FileProvider.getUriForFile(getContext(), CoreAppService.BuildConfig.APPLICATION_ID + ".provider", mediaFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read access to the content URI; setFlags replaces any flags
            // set before.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.instagram.android");
            getContext().startActivity(shareIntent);
        }

        /**
         * Uses the cache file from getFileFromModel when it exists. Otherwise it resolves a
         * download URL in a task and passes it to downloadFileImple, where the sentinel strings
         * INVALID_DURATION and INVALID_RESOLUTION stand for a rejected video instead of a URL.
         */
        private void downloadFileToInstagram(ContentItemWithPreviewModel model) {
            if (model == null) {
                return;
            }

            // The cache path depends only on the model's value, so a second share of the same item
            // reuses the earlier download.
            final File cachedFilePath = getFileFromModel(model);
            final boolean isVideoModel = model instanceof VideoContentItemModel;
            if (!cachedFilePath.exists()) {
                Invoker.invoke(new Task<Void, String>() {
                    @Override
                    public String operate(Void... params) throws Exception {
                        if (!isVideoModel) {
                            // Photos download from their content URL with no further checks.
                            return ((PhotoContentItemModel) model).getContent().getUrl();
                        } else {
                            // The video model's value is used as the id for the media info lookup.
                            String wistiaId = ((VideoContentItemModel) model).getValue();
                            MediaInfo mediaInfo = getMediaInfo(wistiaId);
                            if (mediaInfo == null) {
                                // A null id lookup returns null, which updateUI shows as "Video
                                // not found!".
                                return null;
                            } else if (mediaInfo.getDuration() == null || mediaInfo.getDuration() < 3) {
                                //check duration
                                return INVALID_DURATION;
                            }
                            WistiaVideoInfo.Asset asset = findPlayableAsset(mediaInfo, null);
                            // findPlayableAsset can fall back to the largest asset even when it is
                            // under 640, so this check is what rejects small videos. Example: a
                            // largest asset of 1280x360 passes the width test but fails the height
                            // test, giving INVALID_RESOLUTION.
                            if (asset == null || asset.getWidth() < 640 || asset.getHeight() < 640) {
                                return INVALID_RESOLUTION;
                            }
                            return asset.getUrl();
                        }
                    }

                    @Override
                    public void updateUI(String url) {
                        // An empty or null URL only toasts and does not run runAfterGetFile, so
                        // the picker stays open in that case.
                        if (StringUtils.isEmpty(url)){
                            UIUtil.toast(getContext(), isVideoModel ? "Video not found!" : "Image not found!");
                        } else {
                            downloadFileImple(url, cachedFilePath.getAbsolutePath(), isVideoModel);
                        }
                    }
                }, ((BaseActivity) getContext()).getDefaultProgressWatcher(), new Void[0]);



            } else {
                // A cached file is shared at once, with no duration or size checks.
                if (isVideoModel) {
                    startInstagramIntent("video/*", cachedFilePath.getAbsolutePath());
                } else {
                    startInstagramIntent("image/*", cachedFilePath.getAbsolutePath());
                }

                if (runAfterGetFile != null){
                    runAfterGetFile.run();
                }
            }
        }

        /**
         * Both kinds go into the external photo cache directory. Example: a photo with value "abc"
         * maps to "abc", and a video with value "abc" maps to "abc_video.mp4".
         */
        private File getFileFromModel(ContentItemWithPreviewModel model) {
            if (model instanceof PhotoContentItemModel) {
                return new File(Utils.getExternalCachePhotoFileDir(getContext()).getAbsolutePath(), model.getValue());
            } else {
                String key = ((VideoContentItemModel)model).getValue();
                return new File(Utils.getExternalCachePhotoFileDir(getContext()).getAbsolutePath(), key + "_video" + ".mp4");
            }
        }

        /**
         * Checks for the two sentinels first, then downloads url to cachedFilePath and shares the
         * file when the download finishes.
         */
        private void downloadFileImple(String url, final String cachedFilePath, final boolean isVideoModel) {
            // INVALID_DURATION only counts for videos, while INVALID_RESOLUTION is checked for any
            // model.
            if ((isVideoModel && INVALID_DURATION.equals(url))
                    || INVALID_RESOLUTION.equals(url)) {
                UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.message_invalid_video_instagram_short));
                if (runAfterGetFile != null){
                    runAfterGetFile.run();
                }
                return;
            }


            final DownloadFileTask downloadFileTask = new DownloadFileTask(url, cachedFilePath);
            final Context context = getContext();
            // scanForActivity looks for the BaseActivity behind the helper's context so its
            // progress watcher can be used.
            BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
            // The progress label reads downloading photo or downloading video depending on the
            // model type.
            final IProgressWatcher progressWatcher = activity.getDefaultProgressWatcher(UIHelper.getResourceString(!isVideoModel ? R.string.downloading_photo : R.string.downloading_video));
            downloadFileTask.setDownloadListener(new DownloadFileTask.DownloadListener() {
                @Override
                public void onCancelled() {
                    progressWatcher.onTaskEnds();
                    UIUtil.toast(context, isVideoModel ? "Video not found!" : "Image not found!");
                    if (runAfterGetFile != null){
                        runAfterGetFile.run();
                    }
                }

                @Override
                public void onCancelled(String message) {
                    progressWatcher.onTaskEnds();
                    UIUtil.toast(context, isVideoModel ? "Video not found!" : "Image not found!");
                    if (runAfterGetFile != null){
                        runAfterGetFile.run();
                    }
                }

                public void onPreExecute(){
                    progressWatcher.onTaskBegins();
                }

                @Override
                public void onProgressUpdate(float progress) {
                }

                @Override
                public void onPostExecute(String url) {
                    progressWatcher.onTaskEnds();
                    if (TextUtils.isEmpty(url)) {
                        UIUtil.toast(context, isVideoModel ? "Video not found!" : "Image not found!");
                        return;
                    }

                    if (isVideoModel) {
                        startInstagramIntent("video/*", cachedFilePath);
                    } else {
                        startInstagramIntent("image/*", cachedFilePath);
                    }

                    if (runAfterGetFile != null){
                        runAfterGetFile.run();
                    }
                }

            });
            // The listener must be attached before execute so onPreExecute can start the progress
            // watcher.
            downloadFileTask.execute();
        }

        /**
         * Checks the static cache first. A fetched result is cached only when the video reports
         * ready, so not-ready or null results are fetched again on the next call.
         */
        private MediaInfo getMediaInfo(String wistiaId) {
            MediaInfo mediaInfo = mediaInfoCached.get(wistiaId);
            if (mediaInfo != null){
                return mediaInfo;
            }

            mediaInfo = MediaManager.getInstance().getCurrentMediaProvider().getVideoInfo(wistiaId);

            if (mediaInfo != null && mediaInfo.isVideoReady()) {
                mediaInfoCached.put(wistiaId, mediaInfo);
            }
            return mediaInfo;
        }

        /**
         * Chooses the smallest playable asset that is at least 640 on both sides. If none
         * qualifies it tries the extra types, and if that also fails it returns the largest
         * playable asset. It returns null when the info is not WistiaVideoInfo, has no assets, or
         * nothing matches. actualRenderedView is not read.
         */
        private WistiaVideoInfo.Asset findPlayableAsset(MediaInfo mediaInfo
                , View actualRenderedView) {
            // The threshold is fixed at 640 and applied to width and height alike.
            int bestWidth = 640;
            LogUtil.d("View size --> " + bestWidth);
            if (!(mediaInfo instanceof WistiaVideoInfo)) {
                LogUtil.d("Media info not accepted ---> " + mediaInfo);
                return null;
            }
            WistiaVideoInfo info = (WistiaVideoInfo) mediaInfo;
            WistiaVideoInfo.Asset[] allAssets = info.getAssets();
            if ((allAssets == null) || (allAssets.length == 0)) {
                LogUtil.d("Asset for playback was empty ---> " + mediaInfo);
                return null;
            }
            List<WistiaVideoInfo.Asset> playableAssets = new ArrayList<>();
            SimpleArrayMap<String, List<WistiaVideoInfo.Asset>> otherAssets = new SimpleArrayMap<>();

            // Assets the player cannot play are dropped. The rest are split into the main playable
            // types and the other types, grouped by type for the fallback step.
            for (WistiaVideoInfo.Asset asset: allAssets) {
                LogUtil.d("Checking asset ---> " + asset.toString());
                if (!VideoPlayerView.canPlayAsset(asset)) {
                    LogUtil.d("Does not support " + asset.getContentType());
                    continue;
                }

                if (VideoPlayerView.PLAYABLE_VIDEO_TYPES.contains(asset.getType())) {
                    LogUtil.d("Playable asset:  " + asset);
                    playableAssets.add(asset);
                } else {
                    List<WistiaVideoInfo.Asset> items = otherAssets.get(asset.getType());
                    if (items == null) {
                        items = new ArrayList<>();
                        otherAssets.put(asset.getType(), items);
                    }
                    items.add(asset);
                }
            }
            // Sorting ascending by area means getBestResolution returns the smallest asset that
            // meets the threshold.
            Comparator<WistiaVideoInfo.Asset> sizeComparator = new Comparator<WistiaVideoInfo.Asset>() {
                @Override
                public int compare(WistiaVideoInfo.Asset o1, WistiaVideoInfo.Asset o2) {
                    String type1 = o1.getType();
                    String type2 = o2.getType();
                    int orw1 = 0;
                    if ("OriginalFile".equals(type1)) {
                        orw1 = 1;
                    }
                    int orw2 = 0;
                    if ("OriginalFile".equals(type2)) {
                        orw2 = 1;
                    }
                    // Assets are ordered by pixel area, smallest first. An OriginalFile asset
                    // sorts after an equal-sized asset of another type.
                    int area1 = o1.getWidth() * o1.getHeight();
                    int area2 = o2.getWidth() * o2.getHeight();
                    if (area1 != area2) {
                        return area1 < area2 ? -1 : 1;
                    }
                    // With equal areas, orw1 - orw2 puts a non-original asset first. Example: two
                    // 1280x720 assets, one OriginalFile, give 0 - 1 = -1.
                    return orw1 - orw2;
                }
            };
            Collections.sort(playableAssets, sizeComparator);

            for (WistiaVideoInfo.Asset ast: playableAssets) {
                LogUtil.d("Asset -- > " + ast + " duration=====" + mediaInfo.getDuration());
            }
            // Example: sorted 640x360, 960x540 and 1280x720 give 1280x720, the first with both
            // sides at least 640, since 960x540 fails on height.
            WistiaVideoInfo.Asset matchedAsset = getBestResolution(playableAssets, bestWidth);
            if (matchedAsset == null) { //not found, use some extra assets
                List<WistiaVideoInfo.Asset> matchedAssets = new ArrayList<>();
                // Extra types are collected in EXTRA_PLAYABLE_VIDEO_TYPES order and then sorted by
                // size together, so the order of the types does not affect the choice.
                for (String type: VideoPlayerView.EXTRA_PLAYABLE_VIDEO_TYPES) {
                    List<WistiaVideoInfo.Asset> items = otherAssets.get(type);
                    if (items != null && items.size() > 0) {
                        LogUtil.d("Extra playable items: " + items.size());
                        matchedAssets.addAll(items);
                        for (WistiaVideoInfo.Asset ast: items) {
                            LogUtil.d("Extra : " + ast);
                        }
                    }
                }
                Collections.sort(matchedAssets, sizeComparator);
                matchedAsset = getBestResolution(matchedAssets, bestWidth);
                LogUtil.d("Using extra play: " + matchedAsset);
            }
            LogUtil.d("Matched asset " + matchedAsset);
            // The last playable asset is the largest after sorting. This fallback uses only the
            // main playable types, so if only extra-type assets exist and none meets 640, the
            // result is null.
            if (matchedAsset == null && !playableAssets.isEmpty()) { //not found, use the best resolution asset
                matchedAsset = playableAssets.get(playableAssets.size() - 1);
                LogUtil.d("Using largest " + matchedAsset);
            }
            return matchedAsset;
        }

        /**
         * Returns the first asset in list order whose width and height are both at least
         * bestWidth. Callers sort by area first, so this is the smallest such asset; an empty or
         * null list gives null.
         */
        private WistiaVideoInfo.Asset getBestResolution(List<WistiaVideoInfo.Asset> assets, int bestWidth) {
            if ((assets == null) || (assets.size() == 0)) {
                return null;
            }
            for (WistiaVideoInfo.Asset asset: assets) {
                if (asset.getWidth() >= bestWidth && asset.getHeight() >= bestWidth) {
                    LogUtil.d("Use best resolution --> " + asset);
                    return asset;
                }
            }
            return null;
        }

        /**
         * Used both to hide videos from the picker and to warn before sharing. Non-video models
         * always pass.
         */
        public static boolean isInvalidInstagramVideo(ContentItemBaseModel data){
            if (!(data instanceof VideoContentItemModel)){
                return false;
            }

            VideoContentItemDetail content = ((VideoContentItemModel)data).getContent();
            // A video with a wistia id is not judged here; its duration and resolution are checked
            // on the fetched media info during download.
            if (!TextUtils.isEmpty(content.getWistiaId())){
                return false;
            }

            // A video without a wistia id fails if its stored duration is below 3 or either side
            // is below 640. Example: 720x1280 with duration 10 passes, while 1080x600 fails on
            // height.
            return (content.getDuration() < 3)
                    || (content.getWidth() < 640)
                    || (content.getHeight() < 640);
        }

    }

}
