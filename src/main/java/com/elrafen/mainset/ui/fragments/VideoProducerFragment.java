/*
 * Builds the video producer screen. It shows a toolbar of top-level actions: record, local videos
 * and library for coaches, and only library for everyone else. Each action opens a popover list of
 * sub-actions, and those launch picker fragments, camera capture or library screens. Static
 * helpers cover capture and editing: startRecordVideoIntent either records with the native camera
 * or starts a camera activity, and recorded results become BaseVideo objects saved through
 * CameraVideoFragment. startEditVideo loads videos in the background, shows the shared static
 * VideoEditor and saves edits, then can hand them to team feed sharing, which opens a post editor
 * or posts directly. The chosen toolbar position survives saved state and configuration changes
 * because it is restored by re-running that item's click handler, which reopens its popover.
 */
package com.elrafen.mainset.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoProducerFragment extends BaseFragment {
    /**
     * Keys for argument bundles and intent extras shared with the picker, library and camera
     * screens; IDS carries the id array sent to the camera activity and TYPE the VideoType name,
     * or an empty string.
     */
    public static final String LIBRARY_MODE = "load.data.library";
    public static final String SHOW_UPLOADING = "show.uploading";
    public static final String IDS = "SWIMMER_IDS";
    public static final String TYPE = "type";
    public static final String LOAD_DATA_HAS_VIDEO = "load.data.has.video";
    public static final String FORCE_VIEW_VIDEO = "force.view.video";
    public static final String HIDE_NOT_UPLOADED_VIDEO = "hide.not.yet.uploaded.videos";

    public static final String SELECT_MODE_ONLY = "select.mode.only";
    public static final String POS = "pos";
    public static final String DATA_ID = "data.id";
    public static final String SHOW_AS_ACTIVITY = "showAsActivity";
    /**
     * Saved-state key under which onSaveInstanceState stores selectingIndex and initSelectedIndex
     * reads it back.
     */
    public static final String SELECTING_INDEX = "selecting_index";
    /**
     * Position used when there is no saved state or the saved value is negative, so the first
     * toolbar item's popover is the one reopened.
     */
    private static final int DEFAULT_INDEX = 0;
    public static final String SWIMMER_SECTION_ENABLE = "swimmer.section.enable";
    public static final String SWIMMER_FILTER_TYPE = "has.swimmer.filter";
    public static final String SELECTION = "enableSelectionMode" ;

    /**
     * Toolbar holding the top-level action items, set in onCreateView and used by initActions,
     * showPopup and the restore logic.
     */
    MsToolBar actionModernListView;
    /**
     * Single popover reused by every toolbar item; showPopup replaces its content each time.
     */
    MsPopoverView msPopoverView;
    /**
     * Position in the toolbar of the item whose popover was last opened, or -1 when showPopup
     * found no item with a matching label; read by decorate, restoreSelectedIndex and
     * onSaveInstanceState.
     */
    int selectingIndex;

    public VideoProducerFragment() {
        // Needed so the framework calls onCreateOptionsMenu and the import item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the onEvent subscriber only
        // receives MessageEvents while the fragment is started.
        EventBus.getDefault().register(this);
        // Redrawing the toolbar runs its decorate callback again, which can reopen the popover of
        // the saved selection.
        actionModernListView.refreshView();
    }

    @Override
    public void onStop() {
        // Unregisters before super so no event is delivered once stopping has begun.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //region lazy load camera activity
    public static void startRecordVideoIntent(VideoType videoType, int[] ids){
        // Shortest overload: no swim meet event and a visibility id of -1, the same default used
        // by the short onGotRecordedVideo overload.
        startRecordVideoIntent(videoType, ids, null, -1);
    }

    public static void startRecordVideoIntent(VideoType videoType, int[] ids, int visibilityId){
        startRecordVideoIntent(videoType, ids, null, visibilityId);
    }


    public static void startRecordVideoIntent(VideoType videoType, int[] ids, Event swimmeetEvent){
        startRecordVideoIntent(videoType, ids, swimmeetEvent, -1);
    }

    /**
     * Central recording entry point; every overload lands here, and the route taken depends on
     * whether the view navigation asks for the native camera.
     */
    public static void startRecordVideoIntent(VideoType videoType, int[] ids, Event swimmeetEvent, int visibilityId){
        LogUtil.d("Video Start record video with "+videoType+", ids: "+ids);
        // Normalises the type: null and Swimmers both become General and any other value passes
        // through, e.g. Practices stays Practices while Swimmers becomes General, so type is never
        // null after this line.
        final VideoType type = videoType != null && VideoType.Swimmers != videoType ? videoType : VideoType.General;
        // The activity comes from the view helper, not from a fragment, so these static helpers
        // work without a fragment instance; the cast requires that activity to be a BaseActivity.
        BaseActivity activity = (BaseActivity) CoreAppService.getInstance().getTUViewHelper().getVideoEditorActivity();
        // Accounts without video editing get an info dialog and nothing is recorded on either
        // path.
        if(!Constants.editVideoEnabled()){
            GuiUtil.showInfoDialog(activity, "Record Video" , "This feature is not available for your account", null);
            return;
        }
        // Native path: once CAMERA permission is granted, capture starts, returnResultFromPath
        // turns the captured file into a VideoContentItemModel, and that model goes to
        // onGotRecordedVideo with the normalised type, the ids and the visibility id;
        // swimmeetEvent is not forwarded on this path.
        if(CoreAppService.getInstance().getTUViewHelper().getViewNavigation().useNativeCameraForVideoProducer()){
            final int[] ids2 = ids;
            activity.runPermissionRequiredAction(Manifest.permission.CAMERA, new Runnable() {
                @Override
                public void run() {
                    VideoContentItemSource.startTakingVideos(activity, new IHandler<VideoContentItemSource.VideoInfo>() {
                        @Override
                        public void handle(VideoContentItemSource.VideoInfo videoInfo) {
                            // A fresh edit context that only carries the Android context, which is
                            // all returnResultFromPath is given here.
                            ContentEditContext editContext = new ContentEditContext();
                            editContext.androidContext = activity;
                            VideoContentItemSource.returnResultFromPath(editContext, videoInfo, new IHandler<VideoContentItemModel>() {
                                @Override
                                public void handle(VideoContentItemModel videoItem) {
                                    VideoProducerFragment.onGotRecordedVideo(type, ids2, videoItem, visibilityId);
                                }
                            });
                        }
                    });
                    return;
                }
            }, activity.getString(R.string.camera_permission_denied_message), null);


        }else {
            // Camera-activity path: the activity class is supplied by the view navigation and all
            // data travels as intent extras instead of callbacks.
            Intent intent = new Intent(activity, CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getCameraActivity());
            intent.putExtra(TYPE, type == null ? "" : type.name());
            // IDS is added only for a non-empty array, so the General action's empty array sends
            // no IDS extra at all.
            if (null != ids && ids.length > 0) {
                intent.putExtra(IDS, ids);
            }
            // The Meet extra is put even when swimmeetEvent is null.
            intent.putExtra("Meet", swimmeetEvent);

            activity.startActivity(intent);
        }
    }

    public static void onGotRecordedVideo(VideoType videoType, int[] ids, VideoContentItemModel videoItem){
        // Short overload that uses a visibility id of -1.
        onGotRecordedVideo(videoType, ids, videoItem, -1);
    }

    /**
     * Converts one captured item into a BaseVideo and saves it as a one-element list through
     * CameraVideoFragment.saveVideos, passing the type and ids on unchanged.
     */
    public static void onGotRecordedVideo(VideoType videoType, int[] ids, VideoContentItemModel videoItem, int visibilityId){
        System.out.println("onGotRecordedVideo videoType = [" + videoType + "], ids = [" + ids + "], video = [" + videoItem + "], visibilityId=" + visibilityId);

        BaseVideo video = new BaseVideo();
        VideoContentItemDetail videoContentItemDetail = videoItem.getContent();
        // A missing content detail leaves both the local path and the thumbnail as empty strings
        // rather than null.
        video.setLocalVideoFilePath(videoContentItemDetail == null ? "" : videoContentItemDetail.getLocalPath());
        // Duration is read from the item's extras under the "duration" key and cast to Long; an
        // absent value becomes 0.
        Long duration = (Long) videoItem.getExtras().get("duration");
        video.setDuration(duration == null ? 0 : duration.intValue());
        video.setThumbnailUrl(videoContentItemDetail != null
                ? videoContentItemDetail.getThumbnailUrl()
                : "");
        video.setVisibilityId(visibilityId);
        CameraVideoFragment.saveVideos(null, Arrays.asList(video), videoType, ids, null);
    }
//endregion

    static VideoEditor videoEditor;
    /**
     * Videos from the last post-to-feed save that have no hosted id yet; rebuilt on each such save
     * and read by the upload confirmation.
     */
    public static List<BaseVideo> pendingUploadVideos;

    /**
     * Loads the given videos off the UI thread, then shows the editor titled for the mode; the
     * progress watcher comes from the activity found from the context, which must be a
     * BaseActivity.
     */
    public static void startEditVideo(Context context,
                                      List<BaseVideo> inputVideos,
                                      boolean allowEdit,
                                      Runnable afterFinish){
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... voids) throws Exception {
                List<BaseVideo> videos = new ArrayList<>();
                // Local videos (non-zero local id) are kept as given, while others are fetched
                // again from the server by id; a video with local id 0 and id 0 or below is
                // dropped, so [local 5, server 12, id 0] yields two entries.
                for(BaseVideo v : inputVideos){
                    if(v.getLocalId() != 0){
                        System.out.println("Local video = "+v.getLocalId()+", skip load from server...");
                        videos.add(v);
                    }else {
                        if (v.getId() > 0) {
                            System.out.println("load video from server.... " + v.getId());
                            videos.add(ServiceFactory.get(IVideoService.class).getVideoById(v.getId()));
                        }
                    }
                }
                return videos;
            }

            @Override
            public String getDescription() {
                return context.getString(R.string.loading_videos);
            }

            @Override
            public void updateUI(List<BaseVideo> videos) {
                // Editing needs both the caller's allowEdit and the account feature; editingSingle
                // adds the one-video condition and decides later whether a save closes the editor.
                final boolean editable = allowEdit && Constants.editVideoEnabled();
                final boolean editingSingle = editable && videos.size() == 1;
                // The editor instance is stored in the static field before it is shown so the
                // listener below and startSharingTeamFeed work on the same editor.
                videoEditor = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoEditor.class);
                videoEditor.setEditable(editable);

                // Editable with one video gives "Edit Video", editable with several gives
                // "Multi-Edit Video", and read-only gives "Video Detail".
                String title = editable ?
                        (videos.size() == 1 ? "Edit Video" : "Multi-Edit Video")
                        : "Video Detail";
                Activity activity = CoreAppService.getInstance().getTUViewHelper().getVideoEditorActivity();
                // The editor receives its own new list holding the loaded videos, while the
                // listener keeps the original list for matching; action -2 handles cancel, -1
                // save, and any other id just runs afterFinish.
                GuiUtil.show(
                        activity, videoEditor, title, null,
                        null, null,
                        new ArrayList<>(videos),
                        (actionId, data) -> {
                            // -2: cancel
                            if(actionId == -2){
                                //simple check for modified...
                                if(allowEdit && videoEditor.hasModified()){
                                    UIUtil.askAndExecute(context, "Cancel Edit", "Do you want to cancel your edit?", "YES", "NO",
                                            //yes
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    videoEditor.dismiss();
                                                    if(afterFinish != null){
                                                        afterFinish.run();
                                                    }
                                                }
                                            },
                                            //no
                                            new Runnable() {
                                                @Override
                                                public void run() {

                                                }
                                            });
                                    return true;
                                }else {
                                    if(afterFinish != null){
                                        afterFinish.run();
                                    }

                                }
                            // -1: save
                            }else if (actionId == -1){
                                System.out.println("Save actionId = "+actionId);
                                // The editor's data for a save is cast to a list of BaseVideo.
                                List<BaseVideo> updatedVideos = (List<BaseVideo>) data;
                                // Each updated video is matched by equals against the loaded
                                // videos; on a match it gets the current time as modified date and
                                // keeps the loaded copy's created and recorded dates, and the
                                // break stops at the first match; unmatched updated videos keep
                                // their own dates.
                                for(BaseVideo v1: updatedVideos){
                                    for(BaseVideo v2: videos){
                                        if(v1.equals(v2)) {
                                            v1.setModifiedDate(Calendar.getInstance().getTime());
                                            v1.setCreatedDate(v2.getCreatedDate());
                                            v1.setRecordedDate(v2.getRecordedDate());
                                            break;
                                        }
                                    }
                                }
                                List<BaseVideo> finalUpdatedVideos = updatedVideos;
                                // The runnable passed here runs the post-save steps below.
                                VideoUploadFragment.saveVideo(context, finalUpdatedVideos, new Runnable() {
                                    @Override
                                    public void run() {
                                        // A single edit keeps the editor open with a toast, while
                                        // a multi-edit closes it.
                                        if(editingSingle) {
                                            Toast.makeText(context, "Video Saved", Toast.LENGTH_LONG).show();
                                        }else {
                                            videoEditor.dismiss();
                                        }

                                        if(afterFinish != null){
                                            afterFinish.run();
                                        }
                                        // Only when the editor asks to post to the team feed:
                                        // videos that toVideoModel turns into null (no hosted id)
                                        // are collected as pending first.
                                        if(videoEditor.postToTeamFeed()) {
                                            pendingUploadVideos = new ArrayList<>();
                                            for (BaseVideo v : finalUpdatedVideos) {
                                                if (toVideoModel(v) == null) {
                                                    pendingUploadVideos.add(v);
                                                }
                                            }

                                            // With 0 pending, all videos go to sharing; with 1,
                                            // the user is offered upload; with more, only an info
                                            // dialog appears, e.g. 3 saved with 2 not uploaded
                                            // shows the dialog and shares nothing.
                                            if (pendingUploadVideos.size() == 0) {
                                                startSharingTeamFeed(finalUpdatedVideos);
                                            } else if (pendingUploadVideos.size() == 1) {
                                                BaseActivity baseActivity = BaseActivity.getInstance();
                                                DialogHelper.displayConfirmDialog(
                                                        baseActivity,
                                                        "Share Video",
                                                        String.format("Unable to share this video to Team Feed since it has not been uploaded yet.\n" +
                                                                "Do you want to upload and share to %s?", UIHelper.getResourceString(R.string.title_menu_team_feeds)),
                                                        "Upload and Share", "No",
                                                        new ConfirmDialog.ConfirmDialogListener() {
                                                            @Override
                                                            public void onOKButtonClicked() {
                                                                // Uploads the pending video; this branch does not
                                                                // start sharing itself.
                                                                VideoUploadFragment.uploadVideos(pendingUploadVideos);
                                                            }

                                                            @Override
                                                            public void onCancelButtonClicked() {

                                                            }
                                                        }
                                                );
                                            } else {
                                                DialogHelper.displayInfoDialog(BaseActivity.getInstance(),
                                                        "Unable to share to Team Feed since there are some videos have not been uploaded yet."
                                                );
                                            }
                                        }
                                    }
                                });
                                // Returned once the save has been handed to VideoUploadFragment;
                                // the follow-up steps run later in its callback.
                                return true;
                            }else {
                                // Any action id other than -1 and -2 runs afterFinish and reaches
                                // the final return false.
                                if(afterFinish != null){
                                    afterFinish.run();
                                }
                            }
                            return false;
                        });
            }
        }, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher(), new Void[]{});
    }

    /**
     * Returns true when any of the given videos is in pendingUploadVideos by contains, and false
     * for a null list or no match.
     */
    private static boolean relatedWithMe(List<BaseVideo> updatedVideos) {
        if(updatedVideos == null){
            return false;
        }
        for (BaseVideo v: updatedVideos){
            if(pendingUploadVideos.contains(v)){
                return true;
            }
        }
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caches the toolbar and popover views here because initActions, showPopup and the restore
        // logic all reach them through these fields.
        View view = inflater.inflate(R.layout.video_producer_fragment, null);
        actionModernListView = (MsToolBar) view.findViewById(R.id.toolBar);
        msPopoverView = (MsPopoverView) view.findViewById(R.id.popoverView);
        TextView infoView = (TextView) view.findViewById(R.id.infoMessage);
        // The info text view is optional in the layout; when present its text depends on the coach
        // role.
        if(infoView != null){
            infoView.setText(!CacheDataManager.isCoach()
                    ? "View your videos here"
                    : "Recording, upload or manage your videos");

        }
        return view;

    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        super.onEvent(messageEvent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.video_producer_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_import);
        // The import item is hidden for non-coaches, the same role check that limits the toolbar
        // to the library.
        menuItem.setVisible(!isUploadDisabled());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Import flow: after storage permission is granted, a picked video is saved as a General
        // video with no ids and visibility -1; a null pick is ignored.
        if(item.getItemId() == R.id.action_import) {
            BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
            activity.runPermissionRequiredAction(Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                @Override
                public void run() {
                    VideoContentItemSource.startPickingVideos(activity, new IHandler<VideoContentItemModel>() {
                        @Override
                        public void handle(VideoContentItemModel video) {
                            if(video == null) return;
                            VideoProducerFragment.onGotRecordedVideo(VideoType.General, null, video);
                        }
                    });
                }
            }, activity.getString(R.string.storage_permission_denied_message), null);
            // Returning true marks the import item as consumed; other items go to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Actions
    private boolean isUploadDisabled() {
        // True for every non-coach; the import menu item uses it.
        return !CacheDataManager.isCoach();
    }

    /**
     * Builds the Classes action only when class video support is upgraded and the navigation
     * supplies a class fragment; otherwise returns null and both action lists leave the entry out.
     */
    private VideoAction getSpecialVideoAction(MainActivity mainActivity, boolean hasVideo) {
        if (ApplicationDataManager.isCVSupportUpgraded()) {
            BaseVideoRelatedFragment videoProducerClassesFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getVideoProducerClassFragment();
            if (videoProducerClassesFragment == null) return null;
            return new VideoAction(UIHelper.getResourceString(R.string.label_classes), R.drawable.icon_video_class,
                    () -> {
                        // Library mode (hasVideo true) sends back action -2 to the fragment's
                        // handleBackPressed; record mode instead makes a class click start a
                        // Classes recording with that class's id.
                        if (hasVideo) {
                            videoProducerClassesFragment.setActionListener((i, o) -> {
                                System.out.println("actionId = [" + i + "], data = [" + o + "]");
                                if (i == -2) {
                                    return videoProducerClassesFragment.handleBackPressed();
                                }
                                return false;
                            });
                        } else {
                            videoProducerClassesFragment.setOnLeftOnItemClicked((ListView.OnItemClicked<ODObject>) (pos, data) -> {
                                startRecordVideoIntent(VideoType.Classes, new int[]{data.getId()});
                                return false;
                            });
                        }
                        // The picker is configured entirely by arguments set before show: whether
                        // to load items with videos, activity-style display and the select-class
                        // title.
                        Bundle args = new Bundle();
                        args.putBoolean(LOAD_DATA_HAS_VIDEO, hasVideo);
                        args.putBoolean(SHOW_AS_ACTIVITY, true);
                        args.putString("title", getResources().getString(R.string.select_class));
                        videoProducerClassesFragment.setArguments(args);
                        videoProducerClassesFragment.show(getFragmentManager(), videoProducerClassesFragment.getClass().getName());
                        // Each picker also pushes a breadcrumb under the video producer menu item.
                        mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_class), Constants.MENU_ITEMS.VIDEO_PRODUCER);
                    });
        }
        return null;
    }

    /**
     * Built fresh on each Record click in the order General, Members, Swim meets (if shown),
     * Classes (if available), Practices; each entry opens a picker whose item click starts
     * recording for that item's id.
     */
    private List<VideoAction> getRecordVideoActions() {
        List<VideoAction> actions = new ArrayList<>();
        MainActivity mainActivity = (MainActivity) UIUtil.scanForActivity(getContext());

        actions.add(new VideoAction("General", R.drawable.ic_play_circle_outline_white_48dp, new Runnable() {
            @Override
            public void run() {
                // General records with an empty id array, which the camera-activity path leaves
                // out as IDS.
                startRecordVideoIntent(VideoType.General, new int[]{});
                mainActivity.addMenuBreadcrum("General", Constants.MENU_ITEMS.VIDEO_PRODUCER);
            }
        }));

        actions.add(new VideoAction(UIHelper.getResourceString(R.string.label_members),
                UIHelper.getDrawableId(R.drawable.icon_video_athlete),
                new Runnable() {
                    @Override
                    public void run() {
                        VideoProducerSwimmersFragment swimmersFragment = new VideoProducerSwimmersFragment();
                        swimmersFragment.setOnLeftOnItemClicked(new ListView.OnItemClicked<Swimmer>() {
                            @Override
                            public boolean clicked(int pos, Swimmer data) {
                                // A member pick records with the General type and that member's
                                // single id.
                                startRecordVideoIntent(VideoType.General, new int[]{data.getId()});
                                return false;
                            }
                        });
                        Bundle args = new Bundle();
                        // Arguments put the member picker in non-library, selection mode, loading
                        // members without regard to videos.
                        args.putBoolean(LOAD_DATA_HAS_VIDEO, false);
                        args.putBoolean(LIBRARY_MODE, false);
                        args.putBoolean(SHOW_AS_ACTIVITY, true);
                        args.putBoolean(SELECTION, true);
                        args.putString("title", UIHelper.getResourceString(getContext(), R.string.label_select_members));
                        swimmersFragment.setArguments(args);

                        // The member list uses the same active filter that SendWorkoutFragment
                        // exposes.
                        swimmersFragment.setSwimmerFilter(SendWorkoutFragment.getActiveSwimmerFilter());
                        swimmersFragment.show(getFragmentManager(), VideoProducerSwimmersFragment.class.getName());
                        mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.label_select_members), Constants.MENU_ITEMS.VIDEO_PRODUCER);
                    }
                }));
        if (isShowedSwimMeet()) {
            actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_swim_meets), R.drawable.icon_video_swimmeet,
                    new Runnable() {
                        @Override
                        public void run() {
                            VideoProducerSwimmeetsFragment swimmeetsFragment = new VideoProducerSwimmeetsFragment();
                            swimmeetsFragment.setOnLeftOnItemClicked(new ListView.OnItemClicked<Event>() {
                                @Override
                                public boolean clicked(int pos, Event data) {
                                    // Remembers the chosen event and passes it on so the camera
                                    // activity receives it as the Meet extra.
                                    swimmeetEventSelected = data;
                                    startRecordVideoIntent(VideoType.Swimmeets, new int[]{data.getId()}, data);
                                    return false;
                                }
                            });
                            Bundle args = new Bundle();
                            args.putBoolean(LOAD_DATA_HAS_VIDEO, false);
                            args.putBoolean(SHOW_AS_ACTIVITY, true);
                            args.putString("title", getResources().getString(R.string.select_swimmeet));
                            swimmeetsFragment.setArguments(args);
                            swimmeetsFragment.show(getFragmentManager(), VideoProducerSwimmeetsFragment.class.getName());
                            mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_swimmeet), Constants.MENU_ITEMS.VIDEO_PRODUCER);
                        }
                    }));
        }

        VideoAction videoClassAction = getSpecialVideoAction(mainActivity, false);
        if (videoClassAction != null) {
            actions.add(videoClassAction);
        }
        actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_practices),
                UIHelper.getDrawableId(R.drawable.icon_video_practice),
                new Runnable() {
                    @Override
                    public void run() {
                        VideoProducerPracticesFragment practicesFragment = new VideoProducerPracticesFragment();
                        practicesFragment.setOnLeftOnItemClicked(new ListView.OnItemClicked<Practice>() {
                            @Override
                            public boolean clicked(int pos, Practice data) {
                                // A practice pick records a Practices video with that practice's
                                // id.
                                startRecordVideoIntent(VideoType.Practices, new int[]{data.getId()});
                                return false;
                            }
                        });
                        //practices fragment use cache to display
                        //setting this to empty will clear cache
                        LocalDataManager.getInstance().setPracticesNoVideo(null);

                        Bundle args = new Bundle();
                        args.putBoolean(LOAD_DATA_HAS_VIDEO, false);
                        args.putBoolean(SHOW_AS_ACTIVITY, true);
                        args.putString("title", getResources().getString(R.string.select_practice));
                        practicesFragment.setArguments(args);
                        practicesFragment.show(getFragmentManager(), VideoProducerPracticesFragment.class.getName());
                        mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_practice), Constants.MENU_ITEMS.VIDEO_PRODUCER);

                    }
                }));

        return actions;
    }

    protected boolean isShowedSwimMeet() {
        // False when Constants.isSeStudioModule() holds and true otherwise; both action lists
        // check it before adding the swim meet entry, and it is protected so subclasses can change
        // it.
        return Constants.isSeStudioModule() ? false : true;
    }

    /**
     * Same entries and order as the record list, but pickers load only items that have videos, and
     * back action -2 is handed to each picker's handleBackPressed instead of starting a recording.
     */
    private List<VideoAction> getLibraryVideoActions() {
        List<VideoAction> actions = new ArrayList<>();
        MainActivity mainActivity = (MainActivity) UIUtil.scanForActivity(getContext());

        actions.add(new VideoAction("General", R.drawable.ic_play_circle_outline_white_48dp, new Runnable() {
            @Override
            public void run() {
                // Coaches open the library with position 2 and others with 1, always with data id
                // 0.
                openLibrary(CacheDataManager.isCoach() ? 2 : 1, 0);
                mainActivity.addMenuBreadcrum("General", Constants.MENU_ITEMS.VIDEO_PRODUCER);
            }
        }));

        actions.add(new VideoAction(UIHelper.getResourceString(R.string.label_members),
                UIHelper.getDrawableId(R.drawable.icon_video_athlete),
                new Runnable() {
                    @Override
                    public void run() {
                        VideoProducerSwimmersFragment swimmersFragment = new VideoProducerSwimmersFragment();
                        swimmersFragment.setActionListener(new IActionListener() {
                            @Override
                            public boolean onAct(int actionId, Object data) {
                                System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
                                if (actionId == -2) {
                                    return swimmersFragment.handleBackPressed();
                                }
                                return false;
                            }
                        });
                        Bundle args = new Bundle();
                        // Library mode for members: load members with videos and show them as a
                        // library instead of a selection list.
                        args.putBoolean(LOAD_DATA_HAS_VIDEO, true);
                        args.putBoolean(LIBRARY_MODE, true);
                        args.putBoolean(SHOW_AS_ACTIVITY, true);
                        args.putString("title", UIHelper.getResourceString(getContext(), R.string.label_select_members));
                        swimmersFragment.setArguments(args);
                        swimmersFragment.show(getFragmentManager(), VideoProducerSwimmersFragment.class.getName());
                        mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.label_select_members), Constants.MENU_ITEMS.VIDEO_PRODUCER);
                    }
                }));


        if (isShowedSwimMeet()) {
            actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_swim_meets), R.drawable.icon_video_swimmeet,
                    new Runnable() {
                        @Override
                        public void run() {
                            VideoProducerSwimmeetsFragment swimmeetsFragment = new VideoProducerSwimmeetsFragment();
                            swimmeetsFragment.setActionListener(new IActionListener() {
                                @Override
                                public boolean onAct(int actionId, Object data) {
                                    System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
                                    if (actionId == -2) {
                                        return swimmeetsFragment.handleBackPressed();
                                    }
                                    return false;
                                }
                            });
                            Bundle args = new Bundle();
                            args.putBoolean(LOAD_DATA_HAS_VIDEO, true);
                            args.putBoolean(SHOW_AS_ACTIVITY, true);
                            args.putString("title", getResources().getString(R.string.select_swimmeet));
                            swimmeetsFragment.setArguments(args);
                            swimmeetsFragment.show(getFragmentManager(), VideoProducerSwimmeetsFragment.class.getName());
                            mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_swimmeet), Constants.MENU_ITEMS.VIDEO_PRODUCER);

                        }
                    }));
        }

        VideoAction videoClassAction = getSpecialVideoAction(mainActivity, true);
        if (videoClassAction != null) {
            actions.add(videoClassAction);
        }

        actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_practices),
                UIHelper.getDrawableId(R.drawable.icon_video_practice),
                new Runnable() {
                    @Override
                    public void run() {
                        VideoProducerPracticesFragment practicesFragment = new VideoProducerPracticesFragment();
                        practicesFragment.setActionListener(new IActionListener() {
                            @Override
                            public boolean onAct(int actionId, Object data) {
                                System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
                                if (actionId == -2) {
                                    return practicesFragment.handleBackPressed();
                                }
                                return false;
                            }
                        });
                        //practices fragment use cache to display
                        //setting this to empty will clear cache
                        LocalDataManager.getInstance().setPracticesNoVideo(null);

                        Bundle args = new Bundle();
                        args.putBoolean(LOAD_DATA_HAS_VIDEO, true);
                        args.putBoolean(SHOW_AS_ACTIVITY, true);
                        args.putString("title", getResources().getString(R.string.select_practice));
                        practicesFragment.setArguments(args);
                        practicesFragment.show(getFragmentManager(), VideoProducerPracticesFragment.class.getName());
                        mainActivity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_practice), Constants.MENU_ITEMS.VIDEO_PRODUCER);
                    }
                }));

        return actions;
    }



    //endregion

    //region UI handling
    private void initActions() {
        if (!MainActivity.LOAD_MAINSET_DATA_FINISH) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    initActions();
                }
            }, 2000);
            return;
        }
        MainActivity mainActivity = (MainActivity) UIUtil.scanForActivity(getContext());
        // Runs each time the toolbar draws an item; record is red_brown, local video blue_ocean
        // and all others primary_green, the same mapping showPopup uses for the popover.
        actionModernListView.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View view, int pos, MsToolBar.ActionItem item, boolean isSelected) {
                view.setVisibility(View.VISIBLE);
                int color =  R.color.primary_green ;
                color = item.getLabel() == R.string.label_record   ? R.color.red_brown : color;
                color = item.getLabel() == R.string.label_local_video ? R.color.blue_ocean : color;
                view.findViewById(R.id.itemWrapperContainer).setBackgroundResource(color);

                TextView textView = (TextView) view.findViewById(R.id.bottomBar_text);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                // When the item being drawn is the selected one and the popover has no anchor yet,
                // restoreSelectedIndex is posted so the popover reopens after layout, when an
                // anchor view can be found.
                boolean update = pos == selectingIndex
                        && msPopoverView != null && msPopoverView.getAnchorView() == null;
                if(update){
                    actionModernListView.post(new Runnable() {
                        @Override
                        public void run() {
                            restoreSelectedIndex();
                        }
                    });
                }
            }
        });

        // Each click handler builds its sub-action list at click time, so role and feature checks
        // are read fresh every time.
        MsToolBar.ActionItem record = new MsToolBar.ActionItem(R.string.label_record, R.drawable.ic_videocam_white_48dp);
        record.setClickHandler(new Runnable() {
            @Override
            public void run() {
                VideoProducerFragment.this.showPopup(record, getRecordVideoActions());
            }
        });
        MsToolBar.ActionItem upload = new MsToolBar.ActionItem(R.string.label_local_video, R.drawable.icon_my_videos);
        upload.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Each upload entry opens the library on the upload view and then closes the
                // popover, since openUpload does not close it.
                VideoAction pending = new VideoAction("Pending uploads", R.drawable.icon_pending_upload, new Runnable() {
                    @Override
                    public void run() {
                        VideoProducerFragment.openUpload(true, getContext());
                        msPopoverView.dismissToolTips();
                    }
                });
                VideoAction uploaded = new VideoAction("Uploaded", R.drawable.icon_uploaded, new Runnable() {
                    @Override
                    public void run() {
                        VideoProducerFragment.openUpload(false, getContext());
                        msPopoverView.dismissToolTips();
                    }
                });
                // Pending uploads are offered only when video editing is enabled; otherwise the
                // list holds only Uploaded.
                List<VideoAction> actions = Constants.editVideoEnabled() ? Arrays.asList(pending, uploaded) : Arrays.asList(uploaded);
                VideoProducerFragment.this.showPopup(upload, actions);
            }
        });
        MsToolBar.ActionItem library = new MsToolBar.ActionItem(R.string.label_library, R.drawable.icon_video_library);
        library.setClickHandler(new Runnable() {
            @Override
            public void run() {
                VideoProducerFragment.this.showPopup(library, getLibraryVideoActions());
            }
        });
        // Coaches get record, upload and library at positions 0 to 2; others get only library at
        // position 0, so a saved selectingIndex refers to this list.
        actionModernListView.setItems(CacheDataManager.isCoach()
                ? Arrays.asList(record, upload, library)
                : Arrays.asList(library));
    }

    /**
     * Opens the video library at the given position and data id, then closes the popover.
     */
    private void openLibrary(int position, int dataId) {
        MainActivity mainActivity = (MainActivity) UIUtil.scanForActivity(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt(POS, position);
        bundle.putInt(DATA_ID, dataId);
        ActionMenuItem actionMenuItem = mainActivity.createMenuItem(
                UIHelper.getResourceString(getContext(), R.string.title_menu_video_producer),
                Constants.MENU_ITEMS.VIDEO_PRODUCER);

        VideoLibraryFragment videoLibraryFragment = new VideoLibraryFragment();
        // openFragment sits inside the runnable given to the snack bar progress watcher, so the
        // library is opened when the watcher runs it, not directly here.
        videoLibraryFragment.setWatcher(mainActivity.getSnackBarProgressWatcher(getResources().getString(R.string.loading), new Runnable() {
            @Override
            public void run() {
                mainActivity.openFragment(bundle, videoLibraryFragment, true, actionMenuItem);
            }
        }));

        msPopoverView.dismissToolTips();
    }

    /**
     * Static so the upload entries can call it with only a context; always uses position 1 and
     * passes whether to show the uploading list.
     */
    public static void openUpload(boolean isShowUploading, Context context) {
        MainActivity mainActivity = (MainActivity) UIUtil.scanForActivity(context);
        Bundle bundle = new Bundle();
        bundle.putInt(POS, 1);
        bundle.putBoolean(SHOW_UPLOADING, isShowUploading);
        ActionMenuItem menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(context, R.string.title_menu_video_producer), Constants.MENU_ITEMS.VIDEO_PRODUCER);
        VideoLibraryFragment fragment = new VideoLibraryFragment();
        fragment.setWatcher(mainActivity.getSnackBarProgressWatcher(mainActivity.getString(R.string.loading),
                new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.openFragment(bundle, fragment, true, menuItem);
                    }
                }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar field is set in onCreateView, which runs before this callback, so
        // initActions can use it here.
        initActions();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The 100 ms delay lets the toolbar lay out after the change before the popover is
        // reopened against its anchor.
        actionModernListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreSelectedIndex();
            }
        }, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the toolbar is still null here, so this only sets the index;
        // onViewStateRestored repeats it once the view exists.
        initSelectedIndex(savedInstanceState);
        // Starts loading all members when the cache is null or empty, so the member picker has
        // data.
        if(CacheDataManager.getMembers() == null || CacheDataManager.getMembers().size() == 0){
            UserDataManager.getAllMembers(null, null);
        }
    }

    /**
     * A saved index is kept unless negative, in which case it becomes 0, and a missing bundle also
     * gives 0; e.g. saved 2 stays 2, saved -1 becomes 0.
     */
    private void initSelectedIndex(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            selectingIndex = savedInstanceState.getInt(SELECTING_INDEX, DEFAULT_INDEX);
            if(selectingIndex < 0){
                selectingIndex = DEFAULT_INDEX;
            }
        }else {
            selectingIndex = DEFAULT_INDEX;
        }
        if(actionModernListView != null) {
            actionModernListView.refreshView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        int index = this.selectingIndex;
        // Every negative index is stored as -1, which initSelectedIndex later turns into 0.
        if(index < 0) {
            index = -1;
        }
        outState.putInt(SELECTING_INDEX, index);
        System.out.println("put value = "+index);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so the toolbar exists and refreshView redraws it, letting
        // decorate reopen the saved popover.
        initSelectedIndex(savedInstanceState);
    }

    /**
     * Reopens the saved popover by running the click handler of the toolbar item at
     * selectingIndex, which calls showPopup and sets selectingIndex again; -1 is skipped, and the
     * method returns early when getItemAt gives null.
     */
    private void restoreSelectedIndex() {
        System.out.println("restoreSelectedIndex = "+ selectingIndex);
        if(selectingIndex != -1 && actionModernListView != null) {
            MsToolBar.ActionItem item = actionModernListView.getItemAt(selectingIndex);
            if (item == null) {
                return;
            }
            System.out.println("Restore selected index = " + selectingIndex);

            Runnable task = item.getClickHandler();
            if (task != null) {
                task.run();
            }
        }else {
            System.out.println("Skip restoreSelectedIndex = "+ selectingIndex);
        }
    }

    /**
     * Builds the list used inside the popover: rows come from video_action_item bound by
     * VideoActionViewHolder, and the grid holder returns null while the view is set to list mode.
     */
    private ModernListView<VideoAction> createListView(@DimenRes int minWidthId){
        ModernListView<VideoAction> listView = new ModernListView<VideoAction>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new VideoActionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_action_item, null));

            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int position, VideoAction item) {
                VideoActionViewHolder viewHolder = (VideoActionViewHolder) holder;
                viewHolder.init(item);
            }

            @Override
            protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
                return null;
            }


        };
        listView.showMode(ListView.DisplayMode.List);

        listView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        return listView;
    }

    /**
     * Binds one VideoAction row; the icon and the title are tinted with the action's color, which
     * showPopup assigns before the items are set.
     */
    private class VideoActionViewHolder extends RecyclerView.ViewHolder{

        TextView titleTextView;
        ImageView iconView;

        public VideoActionViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.video_action_icon);
            titleTextView = (TextView) itemView.findViewById(R.id.video_action_name);
        }

        public void init(VideoAction item) {
            // A zero icon id leaves the icon view unset, while the title is still colored and
            // limited to two lines with an ellipsis.
            if (item.icon > 0) {
                Drawable drawable = AppCompatResources.getDrawable(getContext(), item.icon);
                iconView.setImageDrawable(drawable);
                DrawableHelper.changeDrawableColor(iconView, ResourcesCompat.getColor(getResources() , item.color, getActivity().getTheme()));
            }
            titleTextView.setTextColor(ResourcesCompat.getColor(getResources() , item.color, getActivity().getTheme()));
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setMinLines(1);
            titleTextView.setMaxLines(2);
            titleTextView.setText(item.name);
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Shows the popover for one toolbar item, first closing any popover already open so only one
     * shows at a time.
     */
    private void showPopup(MsToolBar.ActionItem item, @NonNull List<VideoAction> actions) {
        if (msPopoverView.isOpening()) {
            msPopoverView.dismissToolTips();
        }
        ModernListView<VideoAction> videoActionModernListView = createListView(R.dimen.video_sub_action_item_minWidth);
        List<MsToolBar.ActionItem> actionItems = actionModernListView.getItems();
        // The selected position is found by comparing label resource ids; with no match it stays
        // -1, which is saved as -1 and skipped by restoreSelectedIndex.
        selectingIndex = -1;
        for (int pos = 0; pos < actionItems.size(); pos++) {
            if (item.getLabel() == actionItems.get(pos).getLabel()) {
                selectingIndex = pos;
                break;
            }
        }
        msPopoverView.setPositionAnchor(MsPopoverView.PositionAnchor.BottomCenter);
        msPopoverView.setContent(videoActionModernListView, false);

        // The anchor is the item's laid-out view and can be null before layout; a null anchor
        // leaves getAnchorView null, which decorate takes as the cue to restore again on the next
        // redraw.
        View anchorView = actionModernListView.getLayoutManager().findViewByPosition(selectingIndex);
        if(anchorView == null){
            System.out.println("Anchor view is null");
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msPopoverView.getLayoutParams();
        // The popover's own left margin is passed as its extra offset.
        int extra =  params.leftMargin;
        msPopoverView.setExtra(extra);
        msPopoverView.setAnchorView(anchorView);
        // A row click runs the action's task and returns true; tasks that open screens close the
        // popover themselves where they need to.
        videoActionModernListView.setOnItemClicked(new ListView.OnItemClicked<VideoAction>() {
            @Override
            public boolean clicked(int pos, VideoAction data) {
                Runnable task = data.getTask();
                if(task != null){
                    task.run();
                }
                return true;
            }
        });
        int color =  R.color.primary_green ;
        color = item.getLabel() == R.string.label_record   ? R.color.red_brown : color;
        color = item.getLabel() == R.string.label_local_video ? R.color.blue_ocean : color;


        // The color has to be set on every action before setItems so the view holders tint with
        // it.
        for(VideoAction action: actions){
            action.setColor(color);
        }
        videoActionModernListView.setItems(actions);
        videoActionModernListView.refreshView();

        msPopoverView.setArrowTintColor(color);
        msPopoverView.setRotationArrow(180);
        msPopoverView.setContainerWrapperPadding(0);
        msPopoverView.show();
    }

    //endregion Ui hanling


    private class VideoAction{
        /**
         * Row title; a VideoAction pairs it with an icon id, a tint color and the task run on
         * click.
         */
        String name;
        /**
         * Child actions; setActionList copies the parent's color into each child when it is set,
         * so a later setColor on the parent does not reach them.
         */
        List<VideoAction> actionList;
        boolean enable = true;
        Runnable task;
        int icon;
        int color;

        public VideoAction(String name, int drawableId) {
            this.name = name;
            this.icon = drawableId;
        }

        public VideoAction setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public VideoAction(String name, int drawableId,  Runnable task) {
            this(name, drawableId);
            this.task = task;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setTask(Runnable task) {
            this.task = task;
        }

        public Runnable getTask() {
            return task;
        }

        public void setActionList(List<VideoAction> actionList) {
            this.actionList = actionList;
            for(VideoAction action: actionList){
                action.setColor(color);
            }
        }

        public List<VideoAction> getActionList() {
            return this.actionList;
        }
    }


    /**
     * Event last picked in the record flow's swim meet picker.
     */
    private Event swimmeetEventSelected;


    /**
     * Turns an uploaded video into a team feed content item, returning null when the hosted id is
     * empty; that null is what marks a video as not yet uploaded for sharing.
     */
    static VideoContentItemModel toVideoModel(BaseVideo videoModel) {
        if(TextUtils.isEmpty(videoModel.getWistiaId())){
            return null;
        }
        VideoContentItemModel contentItem = new VideoContentItemModel();
        VideoContentItemDetail videoItem = new VideoContentItemDetail();
        HashMap<String, Object> extras = new HashMap<>();
        int width = 0;
        // Width, height and duration are copied only when present; width and height stay 0
        // otherwise, which turns off the thumbnail resize below.
        if (videoModel.getWidth() != null) {
            width = videoModel.getWidth();
            extras.put("width", videoModel.getWidth());
            videoItem.setWidth(videoModel.getWidth());
        }
        int height = 0;
        if (videoModel.getHeight() != null) {
            height = videoModel.getHeight();
            extras.put("height", videoModel.getHeight());
            videoItem.setHeight(videoModel.getHeight());
        }
        if (videoModel.getDuration() != null) {
            extras.put("duration", videoModel.getDuration());
        }
        String thumbnailUrl = videoModel.getThumbnailUrl();
        if (width > 0 && height > 0) {
            // For thumbnails on the host checked here with known size, the image_crop_resized=WxH
            // parameter is rewritten to the real size, e.g. image_crop_resized=200x120 for a
            // 1280x720 video becomes image_crop_resized=1280x720.
            if (thumbnailUrl.contains("wistia.com")) {
                thumbnailUrl = thumbnailUrl.replaceAll("image_crop_resized=[0-9]+x[0-9]+", "image_crop_resized=" + width + "x" + height);
            }
        }
        extras.put("thumbnailUrl", thumbnailUrl);
        videoItem.setThumbnailUrl(thumbnailUrl);
        videoItem.setWistiaId(videoModel.getWistiaId());
        contentItem.setContent(videoItem);
        contentItem.setExtras(extras);
        contentItem.setType(ContentItemType.video);
        contentItem.setLocal(false);
        contentItem.setDescription("");
        // The item is marked non-local with id -1 and uses the hosted id as its value.
        contentItem.setId(-1L);
        contentItem.setValue(videoModel.getWistiaId());
        return contentItem;
    }

    /**
     * Posts one team feed item holding every uploaded video, with empty title and description, no
     * locations or roster groups, and not public; videos without a hosted id are skipped.
     */
    private static void createTeamFeedItem(List<BaseVideo> videos) {
        TeamFeedItem teamFeedItem = new TeamFeedItem();
        teamFeedItem.setDescription("");
        teamFeedItem.setTitle("");

        teamFeedItem.setLocationIds(new Integer[]{});
        teamFeedItem.setRosterGroupIds(new Integer[]{});
        teamFeedItem.setPublic(false);
        for (BaseVideo video : videos) {
            VideoContentItemModel videoItem = toVideoModel(video);
            if (videoItem != null) {
                teamFeedItem.getContentItems().add(videoItem);
            }
        }

        Invoker.invoke(new Task<Void, TeamFeedItem>(){

            @Override
            public TeamFeedItem operate(Void... params) throws Exception {
                return ServiceFactory.get(ITeamFeedService.class).createPost(teamFeedItem);
            }

            @Override
            public void updateUI(TeamFeedItem data) {
                // After a successful post, other subscribers are told through a
                // TEAMFEED_ITEM_CREATED event carrying the returned item.
                MessageEvent event = new MessageEvent("TEAMFEED_ITEM_CREATED");
                event.setExtraData(data);
                EventBus.getDefault().post(event);

                //save current locations & rosters selection & public
                Pref pref = Pref.getInstance();
                pref.set("last.post.is.public",  data.isPublic());
                String rosterIds = data.getRosterGroupIds() == null || data.getRosterGroupIds().length == 0
                        ? ""
                        : StringUtils.join(data.getRosterGroupIds(), ",");
                pref.set("last.rosters.selection." + CacheDataManager.getTeamUserKey(),rosterIds);
                String locationsIds = data.getLocationIds() == null || data.getLocationIds().length == 0
                        ? ""
                        : StringUtils.join(data.getLocationIds(), ",");
                pref.set("last.locations.selection." + CacheDataManager.getTeamUserKey(),locationsIds);

            }

            @Override
            public boolean handleErrorInUI(Throwable exp) {
                // Failures show an info dialog and return true.
                DialogHelper.displayInfoDialog(BaseActivity.getInstance(),
                        String.format("Post %s unsuccessfully", UIHelper.getResourceString(R.string.title_menu_team_feeds)));
                return true;
            }

        }, BaseActivity.getInstance().getDefaultProgressWatcher(String.format("Posting %s", UIHelper.getResourceString(R.string.title_menu_team_feeds))), new Void[]{});
    }


    /**
     * Opens the create-post view on the main activity with the uploaded videos as content items
     * under the "Videos" key; videos without a hosted id are left out and the activity must be a
     * MainActivity.
     */
    private static void showEditTeamFeedDialog(List<BaseVideo> updatedVideos) {
        List<VideoContentItemModel> contentItems = new ArrayList<>();
        for (BaseVideo video : updatedVideos) {
            VideoContentItemModel videoItem = toVideoModel(video);
            if (videoItem != null) {
                contentItems.add(videoItem);
            }
        }
        MainActivity activity = (MainActivity) BaseActivity.getInstance();
        Bundle args = new Bundle();
        args.putSerializable("Videos", new UIObjectList<>(null, contentItems));
        activity.showCreateTeamFeedView(args);
    }

    /**
     * Offers three choices: the edit-post button opens the post editor, cancel only closes, and
     * share now posts at once through createTeamFeedItem; each choice first dismisses the static
     * editor when one exists.
     */
    public static void startSharingTeamFeed(List<BaseVideo> updatedVideos) {
        BaseActivity baseActivity = BaseActivity.getInstance();
        DialogHelper.displayConfirmDialog(
                baseActivity,
                UIHelper.getResourceString(baseActivity, R.string.title_share_video_to_feed),
                UIHelper.getResourceString(baseActivity, R.string.message_share_video_to_feed),
                UIHelper.getResourceString(baseActivity, R.string.edit_post),
                UIHelper.getResourceString(baseActivity, R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The null check is needed because the editor field is only set once
                        // startEditVideo has shown an editor.
                        if(videoEditor != null) {
                            videoEditor.dismiss();
                        }
                        showEditTeamFeedDialog(updatedVideos);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        if(videoEditor != null) {
                            videoEditor.dismiss();
                        }
                    }
                },
                UIHelper.getResourceString(baseActivity, R.string.label_share_now),
                () -> {
                    if(videoEditor != null) {
                        videoEditor.dismiss();
                    }
                    createTeamFeedItem(updatedVideos);
                }
        );
    }
}
