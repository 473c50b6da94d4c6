/*
 * Edits the metadata of one or more videos in a single form and hands back updated copies through
 * getValue. onCreateEditor builds the video type selector, a horizontal thumbnail strip and the
 * chooser views, and onShown then binds every other widget and fills the form from data. A single
 * video fills the form in full; several videos fill only the values they all share. While the
 * editor is shown it is registered on the event bus, and onEvent merges upload, progress and
 * transcoding updates into data and the thumbnails. validate must pass before doUploadVideos saves
 * the form and uploads the videos still pending, and the editable flag switches each control
 * between editing and read-only display.
 */
package com.elrafen.mainset.ui.views.editor.video;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerGeneralFragment;
import com.elrafen.mainset.ui.fragments.VideoUploadFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.EventChooserListView;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.SwimmeetChooserListView;
import com.elrafen.mainset.ui.views.UploadStatusView;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ODSwimmerChooserListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works on the inherited data list, which holds the videos being edited. Because onShown reads the
 * editable flag for nearly every widget, the flag has to be set before the editor is shown.
 */
public class VideoEditor extends BaseEditor<ArrayList<BaseVideo>> {

    /**
     * Radio selector of the video type. Each change of selection reruns validateVideoTypeSelected,
     * so the swim meet and practice sections follow the chosen type.
     */
    protected VideoTypeSelectionView typeSelectionView;
    /**
     * After onShown this shows the same list object as data. onEvent swaps entries in place and
     * then notifies each position.
     */
    private ModernListView<BaseVideo> thumbnailViews;
    /**
     * Labels each spinner row with its BaseOption name. Null entries, such as the leading "none"
     * row of the stroke spinner, get an empty label here and are relabelled by the stroke
     * spinner's item decoration.
     */
    private BaseOptionSpinnerValueProvider spinnerValueProvider;
    private MsBaseOptionSpinner visibilitySpinner;
    private MsBaseOptionSpinner strokeSpinner;
    private MsTextInputLayout llVideoTitle;

    private SwimmeetChooserListView swimmeetChooserListView;
    private EventChooserListView eventChooserListView;

    private PracticeChooserListView practiceChooserListView;
    private ODSwimmerChooserListView swimmerChooserListView;

    /**
     * The edit texts are used when editable and are parsed in getValue. The matching view texts
     * only display the stored heat and lane in read-only mode.
     */
    private MsNumberEditText heatEditText, laneEditText;
    private TextView heatViewText,laneViewText;

    /**
     * These views are toggled by the selected type and by the chosen swim meet and event.
     */
    private View swimmmerRelatedSeparatorView, swimmetEventInfoView, heatAndLaneInfoView, heatAndLaneModeView;

    private MsEditText videoTitleEditText,videoNoteEditText;
    private TextView videoTitleTextView,videoNoteTextView, editDescriptionTextView;


    /**
     * Section containers. validateVideoTypeSelected hides all three and then shows the swimmer
     * section plus the one that matches the type.
     */
    private View swimmeetViews, swimmerViews, practiceViews ;

    private ViewGroup strokeContainer;

    private int smallGap;
    /**
     * Defaults to editing. onShown and the type selector's render read the flag when they run, so
     * a later change takes effect only at the next onShown or render.
     */
    protected boolean editable =true ;

    public VideoEditor() {

    }

    public VideoEditor(boolean editable) {
        // Builds the editor in read-only mode when passed false. Every bound control is then
        // disabled or replaced by a plain text view.
        this.editable = editable;
    }

    @Override
    public EditText forceFocusOnShown() {
        // Only the title field is offered for focus, and only when editable. A read-only editor
        // returns null.
        return editable ? videoTitleEditText : null;
    }

    /**
     * Runs on the main thread because it touches views. Priority 1 delivers it before
     * lower-priority subscribers of the same message.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Three message names share the merge path. "video_upload_failed" only shows an error
        // dialog, and it does so without checking which video failed.
        if (message.isMe("local_video_changed") || message.isMe("video_uploaded") || message.isMe("video_transcoded")) {
            Object extraData = message.getExtraData();
            List<BaseVideo> videos;
            // The owner id wins over the extra data. A list is accepted only if it is not empty
            // and its first element is a BaseVideo; otherwise videos stays null and relatedWithMe
            // rejects the message.
            if(message.getOwnerId() instanceof  BaseVideo) {
                videos = Arrays.asList((BaseVideo) message.getOwnerId());
            } else if (extraData instanceof BaseVideo) {
                videos = Arrays.asList((BaseVideo) extraData);
            } else if(extraData instanceof List){
                videos  = (List<BaseVideo>) extraData;
                videos = videos.size() > 0 && videos.get(0) instanceof BaseVideo ? videos : null;
            } else {
                videos = null;
            }
            // Messages about videos that are not in data are ignored.
            if (!relatedWithMe(videos)) {
                return;
            }
            // On upload completion, the server-side fields are copied onto the matching entries in
            // data, which are matched by local id. The editor then reloads those entries.
            if(message.isMe("video_uploaded")){
               for(BaseVideo video : videos){
                   for(BaseVideo myVideo : data){
                       if(myVideo.getLocalId() == video.getLocalId()) {
                           myVideo.setId(video.getId());
                           myVideo.setWistiaId(video.getWistiaId());
                           myVideo.setSize(video.getSize());
                           myVideo.setThumbnailUrl(video.getThumbnailUrl());
                       }

                   }
               }
                forceReload();
                // The static pending list acts as a one-shot request to share to the team feed. It
                // receives data with the new ids merged above and is cleared so the share starts
                // only once.
                if(VideoProducerFragment.pendingUploadVideos != null && VideoProducerFragment.pendingUploadVideos.size()>0) {
                    VideoProducerFragment.startSharingTeamFeed(data);
                    VideoProducerFragment.pendingUploadVideos.clear();
                }
                UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.videoeditor_uploaded_message));
            } else {
                // A transcoding message only marks which thumbnail is processing. A progress or
                // local-change message first merges the upload state into data.
                boolean transcoded = message.isMe("video_transcoded");
                // Keyed by local id. It collects the merged objects from data so that the
                // thumbnail list can swap them in at the same positions.
                SimpleArrayMap<Long, BaseVideo> videoMap = new SimpleArrayMap<>();
                if(!transcoded) {
                    for (BaseVideo video : videos) {
                        for (BaseVideo myVideo : data) {
                            if (video.getLocalId() == myVideo.getLocalId()) {
                                myVideo.setBytesSend(video.getBytesSend());
                                myVideo.setUploadStatus(video.getUploadStatus());
                                myVideo.setSize(video.getSize());
                                if (video.getDuration() != null) {
                                    myVideo.setDuration(video.getDuration());
                                }
                                myVideo.setWistiaId(video.getWistiaId());
                                // Null visibility, stroke, owner id and owner type from the
                                // message are stored as 0, so these four fields never turn null on
                                // the edited copy.
                                myVideo.setVisibilityId(video.getVisibilityId() == null ? 0 : video.getVisibilityId());
                                myVideo.setStrokeId(video.getStrokeId() == null ? 0 : video.getStrokeId());
                                myVideo.setOwnerId(video.getOwnerId() == null ? 0 : video.getOwnerId());
                                myVideo.setOwnerType(video.getOwnerType() == null ? 0 : video.getOwnerType());
                                videoMap.put(myVideo.getLocalId(), myVideo);
                            }
                        }
                    }
                }
                // In the transcoding case, the thumbnail whose local id matches the message's
                // owner gets the message as its event, which ThumbnailViewHolder reads as
                // processing progress, and every other thumbnail has its event cleared.
                List<BaseVideo> items = thumbnailViews.getItems();
                for(int i =0; i < items.size(); i++) {
                    BaseVideo item = items.get(i);
                    if(transcoded){
                        if(item.getLocalId() == ((BaseVideo)message.getOwnerId()).getLocalId())
                            item.setEvent(message);
                        else
                        item.setEvent(null);
                    }else{
                        // Clearing the event stops a thumbnail from being drawn as processing. It
                        // is then replaced by the merged object, if one exists for its local id.
                        item.setEvent(null);
                        if(videoMap.containsKey(item.getLocalId())){
                            items.set(i, videoMap.get(item.getLocalId()));
                        }
                    }

                    // Every position is rebound, including thumbnails that did not change.
                    thumbnailViews.notifyDataChanged(i);
                }

                // Recomputes the actions, because the set of videos still needing upload may have
                // changed.
                invalidateActions();
            }

        } else if (message.isMe("video_upload_failed")) {
            GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(context, R.string.videoeditor_upload_failed_message));
        }
    }

    /**
     * Unregisters first because onShown, run again in updateUI, registers this editor once more,
     * and greenrobot EventBus throws when a subscriber that is already registered registers again.
     * The context must resolve to a BaseActivity for the progress watcher.
     */
    public void forceReload() {
        EventBus.getDefault().unregister(this);
        BaseActivity activity = (BaseActivity)UIUtil.scanForActivity(context);
        Invoker.invoke(new Task<Void, Void>(){
            @Override
            public Void operate(Void... voids) throws Exception {
                ArrayList<BaseVideo> videoList = new ArrayList<>();
                // Videos with a server id are fetched from the video service, and videos with only
                // a positive local id are read from local storage. A video with neither is left
                // out of the new list.
                for(BaseVideo video : data) {
                    if(video.getId() != 0) {
                        videoList.add(ServiceFactory.get(IVideoService.class).getVideoById(video.getId()));
                    }else if(video.getLocalId() > 0) {
                        videoList.add(LocalStorageManager.getStorageManager().getVideo(video.getLocalId()));
                    }
                }
                // Replaces data as a whole. The thumbnails pick up the new list when onShown calls
                // setItems.
                data = videoList;
                return null;
            }

            @Override
            public void updateUI(Void result) {
                invalidateActions();
                onShown();
            }
        }, activity.getDefaultProgressWatcher());
    }

    /**
     * Returns true as soon as one message video is contained in data, which relies on BaseVideo
     * equality. A null or empty list gives false.
     */
    protected boolean relatedWithMe(List<BaseVideo> videos){
        if(videos == null) return false;
        for(BaseVideo video : videos) {
            if(data.contains(video)) {
                return true;
            }
        }
        return false;
    }

    private View bottomActionView;
    private Button btnUpload, btnDelete;
    @Override
    public List<MsToolBar.ActionItem> getActions() {
        if(!editable ) return  new ArrayList<>();
        List<MsToolBar.ActionItem> actions = new ArrayList<>();
        List<BaseVideo> pendingVideos = data != null ? VideoUploadFragment.needUploadVideos(data) : null;
        if(pendingVideos != null && pendingVideos.size()>0 && !isUploadDisabled()) {
            MsToolBar.ActionItem uploadAction = new MsToolBar.ActionItem(R.string.upload, R.drawable.ic_file_upload_white_48dp);
            uploadAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    doUploadVideos();
                }
            });
            actions.add(uploadAction);
        }
        MsToolBar.ActionItem deleteAction = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_white);
        deleteAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                doDeleteVideos();
            }
        });
        actions.add(deleteAction);
        return new ArrayList<>();
    }

    /**
     * Upload is allowed only when CacheDataManager reports a coach account.
     */
    private boolean isUploadDisabled(){
        if (!CacheDataManager.isCoach()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a video type to its display label. A null type, or a type with no case here, yields an
     * empty string. The Swimmers label id comes from CoreResourceUtils.getStringId, and if that
     * returns 0 the result is also empty.
     */
    public static String getName(Context context, VideoType videoType) {
        if (videoType == null) {
            return "";
        }
        int resId = 0;
        switch (videoType) {
            case General:
                resId = R.string.type_general;
                break;
            case Swimmers:
                resId = CoreResourceUtils.getInstance().getStringId(R.string.type_member);
                break;
            case Swimmeets:
                resId = R.string.type_swimmeet;
                break;
            case Practices:
                resId = R.string.type_practice;
                break;
            case Classes:
                resId = R.string.label_class;
                break;
        }
        if (resId == 0) {
            return "";
        }
        return context.getResources().getString(resId);
    }

    @Override
    protected View onCreateEditor(Context context, ArrayList<BaseVideo> data) {
        // Builds the parts that do not depend on the data. onShown binds the remaining widgets
        // each time the editor is shown.
        View view = LayoutInflater.from(context).inflate(CoreAppService.getMergedResourceId(R.layout.video_editor), null);
        llVideoTitle = view.findViewById(R.id.llVideoTitle);
        LinearLayout thumbnailContainer = view.findViewById(R.id.video_thumbnail_container);
        LinearLayout videoTypeContainer = view.findViewById(R.id.videoTypeContainer);
        smallGap = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
        // One column here overrides the inner class's two. Calling the super method first keeps
        // the base selection handling before the sections are updated.
        typeSelectionView = new VideoTypeSelectionView(context) {
            @Override
            protected void onSelectionItemChanged(boolean necessaryInvoking) {
                super.onSelectionItemChanged(necessaryInvoking);
                validateVideoTypeSelected(necessaryInvoking);
            }

            @Override
            protected int preferredColumns() {
                return 1;
            }
        };
        // Only General, Swimmeets and Practices are offered for editing. Read-only single-video
        // mode in onShown narrows the source to the single type of that video.
        setVideoTypeSelectionSource(new FilterSourceAdapter<VideoType>() {
            @Override
            public List<VideoType> allItems() {
                return Arrays.asList(VideoType.General, VideoType.Swimmeets, VideoType.Practices);
            }
        });

        videoTypeContainer.addView(typeSelectionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A horizontal strip that uses the same holder and binding for both list and grid mode.
        thumbnailViews = new ModernListView<BaseVideo>(context) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {

                return new ThumbnailViewHolder(LayoutInflater.from(context).inflate(R.layout.video_playback_item, null));
            }

            @Override
            protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
                return getListItemHolder(viewType);
            }

            @Override
            protected LinearLayoutManager getLinearLayoutManager() {
                LinearLayoutManager linearLayoutManager = super.getLinearLayoutManager();
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                return linearLayoutManager;
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int position, BaseVideo item) {
                ((ThumbnailViewHolder) holder).initWith(item);
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder holder, int position, BaseVideo item) {
                setupListItem(holder, position, item);
            }

            @Override
            protected boolean isVerticalList() {
                return false;
            }

            @Override
            protected boolean supportGridMode() {
                return true;
            }
        };
        thumbnailViews.setOnItemClicked(new ListView.OnItemClicked<BaseVideo>() {
            @Override
            public boolean clicked(int itemPosition, BaseVideo item) {
                // Taps are ignored while a video is processing and cancel an upload that is in
                // progress. Otherwise they play a video that has a local id; a server-only video
                // is not handled here, although its play button in the holder still opens the
                // player.
                if(BaseVideo.isProcessingVideo(item)) return false;
                if (VideoUploadFragment.isUploading(item)) {
                    VideoUploadFragment.cancelUpload(getContext(), item.getLocalId());
                    return true;
                }
                if (item.getLocalId() > 0) {
                    VideoPlayerView.showVideoView(getContext(), item);
                    return true;
                }
                return false;
            }


        });
        thumbnailContainer.addView(thumbnailViews, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spinnerValueProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int position, Object item) {
                if (item != null && item instanceof BaseOption) {
                    return ((BaseOption) item).getName();
                }
                return "";
            }
        };

        // The chooser views are looked up here once. Most other widgets are looked up again in
        // each onShown.
        practiceChooserListView = view.findViewById(R.id.practice_container);
        swimmeetChooserListView = view.findViewById(R.id.swimmeet_container);
        swimmerChooserListView = view.findViewById(R.id.membersTagView);
        TextView tvMemberTitle = view.findViewById(R.id.tvMemberTitle);
        tvMemberTitle.setText(UIHelper.getResourceString(context,R.string.label_members_semicolon));
        // Enables nested scrolling so the swimmer list can scroll inside the editor's scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(swimmerChooserListView.getScrollableListView(), true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Balances the registration done in onShown so the bus no longer holds this editor.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Copies the visibility options, so a null source gives an empty list. onShown passes false,
     * so position 0 of the visibility spinner is the first real option, and the post-to-feed check
     * tests exactly that position.
     */
    private List<BaseOption> getVisibilityOptions(boolean withNoneItem) {
        List<BaseOption> datas = new ArrayList<>();
        List<BaseOption> visibilities = LocalDataManager.getInstance().getSelectOptions().getVisibility();
        if (visibilities != null) {
            datas.addAll(visibilities);
        }
        if(withNoneItem){
            datas.add(0, null);
        }
        return datas;
    }

    /**
     * Always puts a null entry first. The stroke spinner's decoration labels it as none, and
     * getValue maps a null selection to stroke id 0.
     */
    private List<BaseOption> getStrokeOptions(boolean withNoneItem) {
        List<BaseOption> datas = new ArrayList<>();
        List<BaseOption> strokes = LocalDataManager.getInstance().getSelectOptions().getStrokes();
        if (strokes != null) {
            datas.addAll(strokes);
        }
        datas.add(0, null);
        return datas;
    }

    private Button btnSave;
    private TextView visibilityText;
    private View btnVisibility;
    protected CheckBox chkPostToFeeds;
    private View btnPostToFeed;
    private Toolbar menuToolbar;
    private AlertDialog alertDialog;
    @Override
    public void onShown() {
        super.onShown();
        EventBus.getDefault().register(this);
        videoTitleTextView = findViewById(R.id.videoTitleTextView);
        videoNoteTextView = findViewById(R.id.videoNoteTextView);
        editDescriptionTextView = findViewById(R.id.editDescriptionTextView);
        // In read-only mode the edit texts are hidden and plain text views show the title, shown
        // in upper case, and the note.
        editDescriptionTextView.setVisibility(editable ? View.VISIBLE : View.GONE);
        videoTitleEditText = findViewById(R.id.video_title);
        videoTitleEditText.setEnabled(editable);
        videoTitleEditText.setTag(R.id.ignored_show_keyboard,true);
        videoTitleEditText.setVisibility(editable ? View.VISIBLE : View.GONE);
        videoTitleTextView.setVisibility(editable ? View.GONE : View.VISIBLE);

        videoNoteEditText = findViewById(R.id.videoNoteEditText);
        videoNoteEditText.setEnabled(editable);
        videoNoteEditText.setVisibility(editable ? View.VISIBLE : View.GONE);
        videoNoteTextView.setVisibility(editable ? View.GONE : View.VISIBLE);
        swimmeetViews = findViewById(R.id.swimmeet_views);

        heatAndLaneInfoView = findViewById(R.id.heatAndLaneInfoView);
        heatAndLaneModeView = findViewById(R.id.heatAndLaneModeView);
        swimmetEventInfoView = findViewById(R.id.swimmeetEventInfoView);
        eventChooserListView = findViewById(R.id.eventChooserListView);
        heatViewText = findViewById(R.id.heatViewText);
        laneViewText= findViewById(R.id.laneViewText);
        heatEditText = findViewById(R.id.heatEditText);
        laneEditText = findViewById(R.id.laneEditText);
        swimmerViews = findViewById(R.id.swimmers_views);
        practiceViews = findViewById(R.id.practice_views);
        swimmmerRelatedSeparatorView = findViewById(R.id.swimmerRelatedSeparatorView);
        strokeContainer = findViewById(R.id.stroke_container);
        chkPostToFeeds = findViewById(R.id.chkPostToFeeds);

        btnPostToFeed = findViewById(R.id.btnPostToFeed);
        //Visibility
        btnVisibility =  findViewById(R.id.btnVisibility);
        // The visibility button stands in for the spinner. Tapping it swaps the two views and
        // opens the dropdown, and onItemSelected swaps them back after a choice.
        btnVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnVisibility.setVisibility(View.GONE);
                visibilitySpinner.setVisibility(View.VISIBLE);
                visibilitySpinner.performClick();
            }
        });
        visibilityText = findViewById(R.id.visibilityText);
        visibilitySpinner = findViewById(R.id.visibilitySpinner);
        visibilitySpinner.setEnabled(editable);
        visibilitySpinner.setSupportExtraItem(false);
        visibilitySpinner.setValueProvider(spinnerValueProvider);
        visibilitySpinner.setItems(getVisibilityOptions(false).toArray(new Object[0]));
        visibilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The post-to-feed option is shown only when sharing is enabled, the first
                // visibility option is chosen, the user is not an isNAAUser account and the form
                // is editable. postToTeamFeed depends on this visibility.
                btnPostToFeed.setVisibility(isEnableShareToFeed() && position == 0 && !CacheDataManager.isNAAUser() && editable ? View.VISIBLE: View.GONE);
                visibilityText.setText(visibilitySpinner.getItemAtPosition(position).toString());
                btnVisibility.setVisibility(View.VISIBLE);
                visibilitySpinner.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                btnPostToFeed.setVisibility(View.GONE);
            }
        });
        // Assumes the visibility option list is not empty, because it reads position 0 to set the
        // initial label.
        visibilityText.setText(visibilitySpinner.getItemAtPosition(0).toString());

        btnVisibility.setEnabled(editable);
        View visibilityArrow = findViewById(R.id.visibilityArrow);
        visibilityArrow.setVisibility(editable ? View.VISIBLE : View.GONE);
        llVideoTitle.setEditable(editable);
        //Stroke
        strokeSpinner = findViewById(R.id.strokeSpinner);
        strokeSpinner.setEnabled(editable);
        strokeSpinner.setSupportExtraItem(false);
        strokeSpinner.setValueProvider(spinnerValueProvider);
        strokeSpinner.setItems(getStrokeOptions(!editable).toArray(new Object[0]));
        // Only the leading null row gets the none label, drawn in light gray. Every other row
        // keeps the provider's option name.
        strokeSpinner.setItemDecoration((itemView, position, item, identify) -> {
            if(item == null && position == 0){
                TextView tv = itemView.findViewById(android.R.id.text1);
                tv.setText(UIHelper.getResourceString(R.string.label_none));
                tv.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        });
        // The form is filled in full only when data holds exactly one video.
        BaseVideo video = null;
        if(data.size() == 1){
            video = data.get(0);
        }

        // The thumbnails get the data list itself, not a copy.
        thumbnailViews.setItems(data);
        typeSelectionView.render();
        typeSelectionView.setEnabled(editable);
        swimmerChooserListView.setEditable(editable);
        // Once an event is chosen, the heat and lane inputs appear when editable and their
        // read-only display appears otherwise. With no event chosen, both stay hidden.
        eventChooserListView.setSelectionChanged(swimmeetEvents -> {
            SwimmeetEvent event = swimmeetEvents.size() > 0 ? swimmeetEvents.get(0) : null;
            System.out.println("Select swimmeet event = ["+event+"]");
            heatAndLaneInfoView.setVisibility(event != null && editable ? View.VISIBLE : View.GONE);
            heatAndLaneModeView.setVisibility(event == null || editable ? View.GONE : View.VISIBLE);
        });

        // The title field is shown only for a single video. Several videos still get a shared
        // title written into the hidden field, and getValue applies it to all of them.
        llVideoTitle.setVisibility(video != null ? View.VISIBLE : View.GONE);
        if (video != null) {
            System.out.println("Edit singleVideo = "+video);
            String title = video.getTitle();
            videoTitleEditText.setText(title);
            String videoNote = video.getNote();
            videoNoteEditText.setText(videoNote);
            videoTitleTextView.setText(StringUtils.upperCase(title));
            videoNoteTextView.setText(videoNote);
            BaseOption strokeOption = null;
            // A positive stroke id becomes an option carrying that id. Any other case ends with
            // null or with the first item, and the first item is always the null none row. For
            // example, stroke 4 selects the option with id 4, while 0, a negative id or null
            // selects none.
            if(video.getStrokeId() != null && video.getStrokeId() > 0){
                strokeOption = new BaseOption();
                strokeOption.setId(video.getStrokeId());
            }else if(video.getStrokeId() != null && (editable == false || video.getStrokeId() >= 0) || CollectionUtils.isEmpty(strokeSpinner.getItems())){
                strokeOption = null;
            }else{
                strokeOption = (BaseOption)strokeSpinner.getItems().get(0);
            }
            strokeSpinner.setSelectedItem(strokeOption);

            BaseOption visibilityOption = null;
            // Any visibility id of 0 or more is used as given. A null id, or a negative id while
            // editable, falls back to the first option; a negative id in read-only mode leaves
            // nothing selected.
            if(video.getVisibilityId() != null && video.getVisibilityId() >= 0){
                visibilityOption = new BaseOption();
                visibilityOption.setId(video.getVisibilityId());
            }else if((video.getVisibilityId() == null || editable && video.getVisibilityId() < 0) && !CollectionUtils.isEmpty(visibilitySpinner.getItems())){
                visibilityOption = (BaseOption)visibilitySpinner.getItems().get(0);
            }
            visibilitySpinner.setSelectedItem(visibilityOption);
            VideoType videoType = getVideoTypeFrom(video);
            // Swimmers is shown as General because the selector does not offer Swimmers.
            // setSelectedDataForSingleVideo still receives the type before this mapping.
            VideoType singleVideoType = videoType == VideoType.Swimmeets || videoType == VideoType.Practices || videoType == VideoType.Classes ? videoType : VideoType.General;

            List<VideoType> items = Arrays.asList(singleVideoType);
            // In read-only mode the source is cut down to the one type, so render shows only that
            // label.
            if(!editable) {
                typeSelectionView.setSource(new FilterSourceAdapter<VideoType>() {
                    @Override
                    public List<VideoType> allItems() {
                        return items;
                    }
                });
                typeSelectionView.render();
            }
                typeSelectionView.selectDefaults(items);
            // For isNAAUser accounts, full swimmer objects are preferred when the video carries
            // them. All other cases load the swimmers by id.
            if(video.getSwimmerIds() != null){
                if (CacheDataManager.isNAAUser()) {
                    if (video.getSwimmers() != null) {
                        swimmerChooserListView.setItems(Arrays.asList(video.getSwimmers()));
                    } else {
                        swimmerChooserListView.setItemIds(Arrays.asList(video.getSwimmerIds()));
                    }
                } else {
                    swimmerChooserListView.setItemIds(Arrays.asList(video.getSwimmerIds()));
                }
            }
            setSelectedDataForSingleVideo(video, videoType);
        }
        else {
            // For several videos, each set collects the distinct values, and a field is prefilled
            // only when its set holds exactly one value. For stroke ids 2, 2 and null the set is
            // {2}, because nulls are skipped, so stroke 2 is selected. Titles and notes keep
            // nulls, so one null note and one "A" leave the note blank.
            Set<Integer> strokes = new HashSet<>();
            Set<Integer> visibilities = new HashSet<>();
            Set<String> descriptions = new HashSet<>();
            Set<Integer> videoOwnerTypes = new HashSet<>();
            Set<SwimmeetEvent> swimmeetEvents = new HashSet<>() ;
            Set<Practice> practices = new HashSet<>();
            Set<String> titles = new HashSet<>();
            Set<Integer> swimmers = new HashSet<>();
            for (BaseVideo v : data) {
                if(v.getStrokeId() != null) {
                    strokes.add(v.getStrokeId());
                }
                if(v.getVisibilityId() != null){
                    visibilities.add(v.getVisibilityId());
                }
                descriptions.add(v.getNote());
                int ownerType = v.getOwnerType() == null ? 0 : v.getOwnerType();
                videoOwnerTypes.add(ownerType);
                titles.add(v.getTitle());
                // owner type 2 is a swim meet, 1 is a practice
                if (ownerType == 2 && v.getSwimmeetId() > 0) {
                    SwimmeetEvent event = new SwimmeetEvent();
                    event.setEventNumber(v.getEventNumber());
                    event.setEventTitle(v.getEventTitle());
                    event.setEventId(v.getSwimmeetId());
                    swimmeetEvents.add(event);
                } else if (ownerType == 1 && v.getPracticeId() > 0) {
                    Practice practice = new Practice();
                    practice.setId(v.getPracticeId());
                    practice.setTitle(v.getPracticeName());
                    practices.add(practice);
                }
                if(v.getSwimmerIds() !=  null){
                    swimmers.addAll(Arrays.asList(v.getSwimmerIds()));
                }
            }
            int tmp;
            if (strokes.size() == 1) {
                // The array has one slot, so index 0 is the set's only element.
                tmp = strokes.toArray(new Integer[1])[0];
                strokeSpinner.setSelectedItem(new BaseOption(tmp));
            }

            if (visibilities.size() == 1) {
                tmp  = visibilities.toArray(new Integer[1])[0];
                visibilitySpinner.setSelectedItem(new BaseOption(tmp));
            }

            if (descriptions.size() == 1) {
                String description = descriptions.toArray(new String[1])[0];
                videoNoteEditText.setText(description);
                videoNoteTextView.setText(description);
            }

            if(titles.size() == 1) {
                String title = titles.toArray(new String[1])[0];
                videoTitleEditText.setText(title);
                videoTitleTextView.setText(title);
            }

            // With a shared owner type, the meet or practice chooser is filled only when exactly
            // one distinct entry was collected. Owner type 2 selects Swimmeets, 1 selects
            // Practices and anything else selects General; mixed owner types leave the type
            // unselected, and getValue then returns null.
            if (videoOwnerTypes.size() == 1) {
                int ownerTypeId = videoOwnerTypes.toArray(new Integer[1])[0];
                if (ownerTypeId == 2 && swimmeetEvents.size() == 1) {
                    SwimmeetEvent swimmeet = swimmeetEvents.toArray(new SwimmeetEvent[1])[0];
                    eventChooserListView.setItems(Arrays.asList(swimmeet));
                } else if (ownerTypeId == 1 && practices.size() == 1) {
                    Practice practice = practices.toArray(new Practice[1])[0];
                    practiceChooserListView.setItems(Arrays.asList(practice));
                }

                VideoType selectedVideoType = ownerTypeId == 2 ?  VideoType.Swimmeets :
                        (ownerTypeId == 1 ? VideoType.Practices : VideoType.General);
                typeSelectionView.selectDefaults(Arrays.asList(selectedVideoType));
            }
            // Every swimmer tagged on any of the videos is selected, as the union of their ids.
            swimmerChooserListView.setItemIds(new ArrayList<>(swimmers));
        }
        swimmerChooserListView.setEnabled(editable);
        swimmeetChooserListView.setEnabled(editable);
        practiceChooserListView.setEnabled(editable);
        eventChooserListView.setEnabled(editable);

        // Passes false so the sections are set up without opening any chooser on their own.
        validateVideoTypeSelected(false);

        swimmeetChooserListView.setSelectionChanged(eventSelectionChangeListener);
        eventChooserListView.setSelectionChanged(new RemovableListView.IItemsSelectionChanged<SwimmeetEvent>() {
            @Override
            public void onItemsSelection(List<SwimmeetEvent> items) {

            }
        });

    }
    /**
     * Clearing the meet hides the event and heat views and empties the event chooser. Choosing a
     * meet shows the event section only when the meet has events, and drops an event that belongs
     * to another meet. For example, switching from meet 7 to meet 9 while an event of meet 7 is
     * chosen clears that event and opens the event chooser.
     */
    RemovableListView.IItemsSelectionChanged<Event> eventSelectionChangeListener = new RemovableListView.IItemsSelectionChanged<Event>() {
        @Override
        public void onItemsSelection(List<Event> items) {
            Event selectedSwimmeet = items.size() > 0 ? items.get(0) : null;
            if (selectedSwimmeet == null) {
                swimmetEventInfoView.setVisibility(View.GONE);
                heatAndLaneInfoView.setVisibility(View.GONE);
                eventChooserListView.setSwimmeetId(0);
                eventChooserListView.setItems(new ArrayList<>());
                return;
            }

            System.out.println("Swimmeet = " + selectedSwimmeet);
            System.out.println("Swimmet Select  = ["+selectedSwimmeet.getEventTitle()+"]"+selectedSwimmeet.getNumberOfEvents());
            boolean show = selectedSwimmeet != null && selectedSwimmeet.getNumberOfEvents() > 0;
            swimmetEventInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
            heatAndLaneInfoView.setVisibility(swimmetEventInfoView.getVisibility());
            // The meet id is set before the current events are read, so the chooser offers events
            // of the new meet.
            eventChooserListView.setSwimmeetId(selectedSwimmeet == null ? 0 : selectedSwimmeet.getId());
            List<SwimmeetEvent> eles = eventChooserListView.getRealItems();
            SwimmeetEvent firstE = eles.size() > 0 ? eles.get(0) : null;
            if(firstE != null && firstE.getEventId() != selectedSwimmeet.getEventId()) {
                eventChooserListView.setItems(new ArrayList<>());
                System.out.println("reset events list view...");
                firstE = null;
            }
            // The event chooser opens by itself only when the meet has events and none is chosen.
            boolean chooseEvents = firstE == null && show;
            System.out.println("chooseEvents = "+chooseEvents);
            if(chooseEvents){
                eventChooserListView.performSelection();
            }
        }
    };
    /**
     * For a swim meet, this prefers the cached Event for the video's meet id. Otherwise it uses a
     * blank Event, which is filled from the video's own meet fields only when its event id is 0 or
     * less. For a practice, it builds the Practice from the stored id and name. Every other type
     * fills nothing here.
     */
    protected void setSelectedDataForSingleVideo(BaseVideo singleVideo, VideoType videoType) {
        if (videoType == VideoType.Swimmeets) {
            if(singleVideo.getSwimmeetId() != null){
                eventChooserListView.setSwimmeetId(singleVideo.getSwimmeetId());
                System.out.println("Event number "+singleVideo.getEventNumber()+", "+singleVideo.getEventTitle());
                Event existing = null;
                if (LocalDataManager.getInstance().getEventById(singleVideo.getSwimmeetId()) == null) {
                    Event event = new Event();
                    existing = event;
                } else {
                    existing = LocalDataManager.getInstance().getEventById(singleVideo.getSwimmeetId());
                }
                // An event is preselected only when the video has a non-empty event number.
                if(!StringUtils.isEmpty(singleVideo.getEventNumber())) {
                    SwimmeetEvent swimmeetEvent = new SwimmeetEvent();
                    swimmeetEvent.setEventNumber(singleVideo.getEventNumber());
                    swimmeetEvent.setEventTitle(singleVideo.getEventTitle());
                    swimmeetEvent.setEventId(singleVideo.getSwimmeetId());
                    eventChooserListView.setItems(Arrays.asList(swimmeetEvent));
                }
                // A cached event with a positive event id is left as it is. The video's own fields
                // fill only a blank event.
                if (existing.getEventId() <= 0) {
                    existing.setEventId(singleVideo.getSwimmeetId());
                    existing.setEventTitle(singleVideo.getSwimmeetTitle());
                    if (singleVideo.getNumberOfEvents() != null) {
                        existing.setNumberOfEvents(singleVideo.getNumberOfEvents());
                    }
                }
                swimmeetChooserListView.setItems(Arrays.asList(existing));
                swimmetEventInfoView.setVisibility( existing.getNumberOfEvents() > 0 ? View.VISIBLE : View.GONE);
                // Heat and lane are written only when above 0. A read-only video with no lane
                // shows the all-lanes text instead.
                if (singleVideo.getHeat() != null && singleVideo.getHeat() > 0) {
                    if (editable) {
                        heatEditText.setText(String.valueOf(singleVideo.getHeat()));
                    } else {
                        heatViewText.setText(String.valueOf(singleVideo.getHeat()));
                    }

                }
                if (singleVideo.getLane() != null && singleVideo.getLane() > 0) {
                    if (editable) {
                        laneEditText.setText(String.valueOf(singleVideo.getLane()));
                    } else {
                        laneViewText.setText(String.valueOf(singleVideo.getLane()));
                    }
                }else if(!editable){
                    laneViewText.setText(context.getString(R.string.all_lanes));
                }
            }
        } else if (videoType == VideoType.Practices) {
            if(singleVideo.getPracticeId() != null){
                Practice selected = new Practice();
                selected.setId(singleVideo.getPracticeId());
                selected.setTitle(singleVideo.getPracticeName());
                practiceChooserListView.setItems(Arrays.asList(selected));
            }

        }
    }

    /**
     * Shows the event section only when Swimmeets is selected and the chosen meet has events. The
     * heat and lane inputs follow that section, but only when editable.
     */
    private void validateSwimMeetUI() {
        List<Event> items = swimmeetChooserListView.getRealItems();
        Event selectedSwimmeet = items == null || items.size() == 0 ? null : items.get(0);
        boolean show =  typeSelectionView.getSelectedData() == VideoType.Swimmeets && selectedSwimmeet != null && selectedSwimmeet.getNumberOfEvents() > 0;

        swimmetEventInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
        heatAndLaneInfoView.setVisibility(editable ? swimmetEventInfoView.getVisibility() : View.GONE);
    }

    /**
     * Caps the list width at the parent width minus 30 dp, and otherwise lets it wrap. For
     * example, a 400 px parent at a density of 3 allows 310 px, so a 320 px list is set to 310.
     */
    private void validateSelectedUI(RemovableListView listView) {
        if (listView == null || listView.getParent() == null) {
            return;
        }
        int maxWidth = ((ViewGroup)listView.getParent()).getWidth() - (int)UIHelper.dpToPixel(30);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
        if (listView.getWidth() >= maxWidth) {
            params.width = maxWidth;
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

    }
    /**
     * Starts from the owner-type mapping. It falls back to the video's own type when that mapping
     * is null, or when the owner type is 0 and the video type has a different key; since && binds
     * tighter than ||, the key comparison runs only when the mapping is not null. A null result
     * becomes General, and General is then refined by ids in this order: swim meet, practice, then
     * swimmers.
     */
    private VideoType getVideoTypeFrom(BaseVideo video) {
        VideoType videoType = null;
        if (video.getOwnerType() != null) {
            videoType = LocalDataManager.getInstance().getSelectOptions().fromOwnerTypeId(video.getOwnerType());
        }
        if(videoType == null || (video.getOwnerType() != null && video.getOwnerType() == 0)
                && video.getVideoType() != null && !video.getVideoType().getKey().equals(videoType.getKey())) {
            videoType = video.getVideoType();
        }
        if (videoType == null) {
            videoType = VideoType.General;
        }

        if (videoType == VideoType.General) {
            if (video.getSwimmeetId() != null && video.getSwimmeetId() > 0) {
                videoType = VideoType.Swimmeets;
            } else if (video.getPracticeId() != null && video.getPracticeId() > 0) {
                videoType = VideoType.Practices;
            } else if(video.getSwimmerIds() != null && video.getSwimmerIds().length > 0){
                videoType = VideoType.Swimmers;
            }
        }
        System.out.println("--->videoType = "+videoType);
        System.out.println("type = ["+video.getVideoType()+"]");
        System.out.println("Owner = ["+video.getOwnerType()+"]");
        System.out.println("SwimmerIds = ["+video.getSwimmerIds()+"]");
        if(video.getSwimmerIds() != null) {
            for(int id : video.getSwimmerIds()){
                System.out.println("--> swimmer id = "+id);
            }
        }
        System.out.println("Swim meet ID = ["+video.getSwimmeetId()+"]");
        System.out.println("Practice ID = ["+video.getPracticeId()+"]");
        return videoType;
    }

    /**
     * Hides all three sections first. The separator and swimmer section are then shown for every
     * type, and the type-specific section is added after them.
     */
    protected void validateVideoTypeSelected(boolean necessaryInvoking) {
        VideoType type = getSelectedVideoType();
        swimmeetViews.setVisibility(View.GONE);
        swimmerViews.setVisibility( View.GONE);
        practiceViews.setVisibility(View.GONE);
        swimmmerRelatedSeparatorView.setVisibility(View.VISIBLE);
        swimmerViews.setVisibility(View.VISIBLE);

        validateUIFromVideoType(type, necessaryInvoking);

    }

    protected void validateUIFromVideoType(VideoType type, boolean necessaryInvoking){
        // The selected type is never null here, because getSelectedVideoType falls back to
        // General. General and Swimmers show only the swimmer section.
        switch (type) {
            case Swimmeets:
                swimmeetViews.setVisibility(View.VISIBLE);

                // validate UI
                validateSwimMeetUI();

                // The chooser opens on its own only for a real selection change while nothing has
                // been chosen yet.
                if(necessaryInvoking && (swimmeetChooserListView.getRealItems() == null || swimmeetChooserListView.getRealItems().size() == 0)){
                    swimmeetChooserListView.performSelection();
                }

                break;
            case Practices:
                practiceViews.setVisibility(View.VISIBLE);
                if(necessaryInvoking && (practiceChooserListView.getRealItems() == null || practiceChooserListView.getRealItems().size() == 0) ){
                    practiceChooserListView.performSelection();
                }
                break;
        }
    }

    @Override
    public void validate() {
        super.validate(videoTitleEditText);
        VideoType selectedVideoType = typeSelectionView != null && !CollectionUtils.isEmpty(typeSelectionView.getSelectedsData()) ? typeSelectionView
                .getSelectedData() : null;
        if(selectedVideoType!=null){
            String message = getValidateMessage(selectedVideoType);
                if(message != null){
                    GuiUtil.showWarningDialog(getContext(), message, null, null);
                    throw new EditorException(message);
                }

        }
    }

    /**
     * Returns null when the form is complete, and otherwise the message for the first missing
     * item. A meet is always required, an event only when that meet has events, and a practice
     * whenever Practices is selected.
     */
    protected String getValidateMessage(VideoType selectedVideoType){
        switch (selectedVideoType) {
            case Swimmeets:
                Event real = CollectionUtils.isEmpty(swimmeetChooserListView.getRealItems()) ? null : (Event)swimmeetChooserListView.getRealItems().get(0);
                if(real == null) {
                    return UIHelper.getResourceString(R.string.meet_could_not_be_empty);
                }
                if(real.getNumberOfEvents() > 0) {
                    if(CollectionUtils.isEmpty(eventChooserListView.getRealItems())){
                        return UIHelper.getResourceString(R.string.event_could_not_be_empty);
                    }
                }
                break;
            case Practices:
                if(practiceChooserListView == null || CollectionUtils.isEmpty(practiceChooserListView.getRealItems())){
                    return UIHelper.getResourceString(R.string.practice_could_not_be_empty);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public ArrayList<BaseVideo> getValue() {
        ArrayList<BaseVideo> updatedVideos = new ArrayList<>();

        String title = videoTitleEditText.getText().toString().trim();
        String note = videoNoteEditText.getText().toString().trim();

        VideoType selectedVideoType = typeSelectionView.getSelectedData();
        if(selectedVideoType == null){
            return null;
        }
        // The owner type id is looked up by the type key in the select options.
        int ownerType = selectedVideoType == null ? 0 : LocalDataManager.getInstance().getSelectOptions().getIdOfVideoOwnerType(selectedVideoType.getKey());
        int strokeId = strokeSpinner.getSelectedItem() == null ? 0 : ((BaseOption) strokeSpinner.getSelectedItem()).getId();
        int visibilityId = visibilitySpinner.getSelectedItem() == null ? 0 : ((BaseOption) visibilitySpinner.getSelectedItem()).getId();

        // Only the first chosen meet, practice and event is used. The chooser lists must not be
        // null here, because size is called on them directly.
        Event selectedEvent = swimmeetChooserListView.getRealItems().size() > 0 ? (Event) swimmeetChooserListView.getRealItems().get(0) : null;
        Practice selectedPractice = practiceChooserListView.getRealItems().size() > 0 ? (Practice) practiceChooserListView.getRealItems().get(0) : null;
        Integer[] swimmerIds = Collections.transfer(swimmerChooserListView.getListItems(), (ODObject x) -> x.getId()).toArray(new Integer[0]);

        for(BaseVideo video : data) {
            BaseVideo updatedVideo = new BaseVideo();
            updatedVideo.setId(video.getId());
            // Upload state, the local file path and the local dates are carried over only for
            // videos with a local id.
            if(video.getLocalId() != 0) {
                updatedVideo.setLocalId(video.getLocalId());
                updatedVideo.setCreatedDate(video.getCreatedDate());
                updatedVideo.setRecordedDate(video.getRecordedDate());
                updatedVideo.setUploadStatus(video.getUploadStatus());
                updatedVideo.setLocalVideoFilePath(video.getLocalVideoFilePath());
                updatedVideo.setBytesSend(video.getBytesSend());
            }

            updatedVideo.setWistiaId(video.getWistiaId());
            updatedVideo.setCreatedBy(video.getCreatedBy());

            updatedVideo.setTitle(title);
            updatedVideo.setNote(note);
            updatedVideo.setSize(video.getSize() != null ? video.getSize() : 0);

            updatedVideo.setStrokeId(strokeId);
            updatedVideo.setVisibilityId(visibilityId);
            updatedVideo.setOwnerType(ownerType);
            updatedVideo.setVideoType(selectedVideoType);
            updatedVideo.setSwimmerIds(swimmerIds);
            updatedVideo.setCreatedDate(video.getCreatedDate());
            updatedVideo.setRecordedDate(video.getRecordedDate());
            if(video.getWidth() != null){
                updatedVideo.setWidth(video.getWidth());
            }
            if(video.getHeight() != null){
                updatedVideo.setHeight(video.getHeight());
            }
            updatedVideo.setThumbnailUrl(video.getThumbnailUrl());
            if(video.getDuration() != null){
                updatedVideo.setDuration(video.getDuration());
            }
            // Switching type clears the other owner's fields on the copy, and General clears both.
            // Swimmers and Classes have no case, so these fields keep the new object's defaults.
            switch (selectedVideoType) {
                case General:
                    updatedVideo.setSwimmeetId(0);
                    updatedVideo.setSwimmeetTitle("");
                    updatedVideo.setPracticeId(0);
                    updatedVideo.setPracticeName("");
                    break;
                case Swimmeets:
                    if (selectedEvent != null) {
                        updatedVideo.setOwnerId(selectedEvent.getId());
                        updatedVideo.setSwimmeetId(selectedEvent.getId());
                        updatedVideo.setSwimmeetTitle(selectedEvent.getEventTitle());
                        updatedVideo.setNumberOfEvents(selectedEvent.getNumberOfEvents());
                        List<SwimmeetEvent> eventSelectedList = eventChooserListView.getRealItems();
                        SwimmeetEvent selectedSwimmeetEvent = eventSelectedList.size() > 0 ? eventSelectedList.get(0) : null;
                        if(selectedSwimmeetEvent != null ) {

                            // A blank or non-numeric heat or lane is stored as 0. For example, ""
                            // gives 0 and "3" gives 3. Heat, lane and event fields are set only
                            // when an event is chosen.
                            int h = 0;
                            try {
                                h = Integer.parseInt(heatEditText.getText().toString());
                            } catch (NumberFormatException e) {
                            }
                            int l = 0;
                            try {
                                l = Integer.parseInt(laneEditText.getText().toString());
                            } catch (NumberFormatException e) {
                            }
                            updatedVideo.setHeat(h);
                            updatedVideo.setLane(l);
                            updatedVideo.setEventNumber(selectedSwimmeetEvent.getEventNumber());
                            updatedVideo.setEventTitle(selectedSwimmeetEvent.getEventTitle());
                        }
                    }
                    updatedVideo.setPracticeId(0);
                    updatedVideo.setPracticeName("");
                    break;
                case Practices:
                    if (selectedPractice != null) {
                        updatedVideo.setPracticeId(selectedPractice.getId());
                        updatedVideo.setPracticeId(selectedPractice.getId());
                        updatedVideo.setPracticeName(selectedPractice.getTitle());
                    }
                    updatedVideo.setSwimmeetId(0);
                    updatedVideo.setSwimmeetTitle("");
                    break;
            }


            // A hook for subclasses to add type-specific fields to each copy. It does nothing
            // here.
            appendVideoData(updatedVideo, selectedVideoType);
            updatedVideos.add(updatedVideo);
        }
        return updatedVideos;
    }

    protected void appendVideoData(BaseVideo video, VideoType videoType) {

    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard on resume so the title field does not open it.
        UIUtil.hideSoftKeyboard(videoTitleEditText);
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    public boolean postToTeamFeed(){
        // True only when the post-to-feed row is visible, as set by the visibility spinner
        // listener, and its box is checked.
        return btnPostToFeed.getVisibility() == View.VISIBLE && chkPostToFeeds.isChecked();
    }

    /**
     * Subclasses can override this to hide the post-to-feed option.
     */
    protected boolean isEnableShareToFeed() {
        return true;
    }


    /**
     * Requires typeSelectionView to exist already, which is why onCreateEditor calls it only after
     * creating the selector.
     */
    protected void setVideoTypeSelectionSource(FilterSourceAdapter<VideoType> filterSourceAdapter) {
        typeSelectionView.setSource(filterSourceAdapter);
    }

    protected VideoType getSelectedVideoType(){
        // With nothing selected this falls back to General, so the section logic never sees null.
        VideoType selectedData = typeSelectionView.getSelectedData();
        return selectedData == null ? VideoType.General : selectedData;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * A non-static inner class, so render and postSetup read the editor's current editable flag.
     * It allows a single selection and compares items by ordinal.
     */
    private class VideoTypeSelectionView extends BaseSelectionView<VideoType> {

        public VideoTypeSelectionView(Context context) {
            super(context);
        }

        @Override
        protected int preferredColumns() {
            return 2;
        }

        @Override
        protected boolean equals(int index, VideoType item, VideoType selectedItem) {
            // Compares enum positions. Both items must be non-null.
            return item.ordinal() == selectedItem.ordinal();
        }

        @Override
        public AbstractSelectionView.SelectionViewType getSelectionViewType() {
            return AbstractSelectionView.SelectionViewType.RADIO;
        }

        @Override
        protected boolean showDivider() {
            return false;
        }

        /**
         * Reuses the label already in the container when there is one, so repeated renders do not
         * stack views. In read-only mode, unselected types are hidden and padding and margins are
         * stripped, so the chosen type reads as a plain label.
         */
        @Override
        protected void render(ViewGroup itemViewContainer, int index, VideoType item) {
            TextView labelTv;
            if (itemViewContainer.getChildCount() == 0) {
                labelTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                itemViewContainer.addView(labelTv);
            } else {
                labelTv = (TextView) itemViewContainer.getChildAt(0);
            }
            labelTv.setAllCaps(true);
            labelTv.setText(VideoEditor.getName(getContext(), item).toUpperCase());
            if(editable){
                return;
            }
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            labelTv.setPadding(padding, 0, padding, 0);
            itemViewContainer.setVisibility(isSelected(item) ? View.VISIBLE : View.GONE);
            itemViewContainer.setPadding(0,0,0,0);
            ViewGroup.LayoutParams params = itemViewContainer.getLayoutParams();
            if(params instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)params).setMargins(0,0,0,0);
            }
        }

        @Override
        protected void setTextStyle(TextView textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
            OnDeckFactory.changeTextViewTypeFace(textView);
        }

        @Override
        protected void postSetup(View itemView, VideoType videoType) {
            super.postSetup(itemView, videoType);
            if(editable){
                return;
            }
            itemView.findViewById(com.vn.daltenor.R.id.radio).setVisibility(View.GONE);
        }
    }

    /**
     * A static holder that keeps the bound video so its play button opens that video.
     */
    private static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ImageView videoThumbnailView;
        ImageView playVideoView;
        TextView videoSizeTextView;
        TextView durationTextView;

        View videoSizeContainer;
        UploadStatusView uploadStatusView;
        BaseVideo baseVideo;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            videoThumbnailView = itemView.findViewById(R.id.video_thumbnail);
            playVideoView = itemView.findViewById(R.id.video_play);
            videoSizeTextView = itemView.findViewById(R.id.video_size);
            durationTextView = itemView.findViewById(R.id.video_duration);
            playVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerView.showVideoView(v.getContext(), baseVideo);
                }
            });
            videoSizeContainer = itemView.findViewById(R.id.video_size_container);
            uploadStatusView = itemView.findViewById(R.id.uploadContainer);
        }

        public void initWith(BaseVideo video) {
            baseVideo = video;
            ImageLoader imageLoader = (ImageLoader)UIHelper.getODImageLoader(itemView.getContext());
            // The thumbnail URL takes precedence over a bitmap held on the video.
            if (!TextUtils.isEmpty(video.getThumbnailUrl())) {
                imageLoader.load(videoThumbnailView, video.getThumbnailUrl(), 0, null);
            } else if (video.getThumbnail() != null) {
                videoThumbnailView.setImageBitmap(video.getThumbnail());
            }
            // formatElapsedTime treats the value as seconds, so 125 shows as 02:05. A null
            // duration shows as 00:00.
            durationTextView.setText(DateUtils.formatElapsedTime(video.getDuration() == null ? 0L : video.getDuration().intValue()));
            videoSizeTextView.setText(FormatterUtil.countFileSize(video.getSize() != null ? video.getSize() : 0));

            boolean processingVideo = BaseVideo.isProcessingVideo(baseVideo);
            if (VideoUploadFragment.isUploading(video) || processingVideo) {
                uploadStatusView.setVisibility(View.VISIBLE);
                // Processing progress is the event's extra data times 100, so 0.42 gives 42.
                // Upload progress is bytes sent times 100 divided by size, so 512 of 2048 gives
                // 25.
                int percent = processingVideo ? (int)(100*(Double)baseVideo.getEvent().getExtraData()) : (int)(video.getBytesSend() * 100 / video.getSize());
                uploadStatusView.getCircleProgressView().setPercent(percent);
                uploadStatusView.setMessage(processingVideo ? "Processing video..." : "Uploading video...");
                // Only an upload can be cancelled from the thumbnail, not processing.
                uploadStatusView.setEnabledCancel(!processingVideo);
                playVideoView.setVisibility(View.GONE);
                videoSizeContainer.setVisibility(View.GONE);
                videoThumbnailView.setVisibility(View.INVISIBLE);
            } else {
                videoThumbnailView.setVisibility(View.VISIBLE);
                playVideoView.setVisibility(View.VISIBLE);
                videoSizeContainer.setVisibility(View.VISIBLE);
                uploadStatusView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Saves the form values first and starts uploading only in the save callback. Only videos
     * still needing upload are sent. A failed validation ends the attempt after its warning; any
     * other exception ends it with an error message.
     */
    private void doUploadVideos() {
        try {
            validate();
            // Copies the filtered list so the save callback uploads exactly the videos chosen at
            // this point.
            final List<BaseVideo> finalUploadVideos = new ArrayList<BaseVideo>(VideoUploadFragment.needUploadVideos(getValue()));
            VideoUploadFragment.saveVideo(getContext(), finalUploadVideos, new Runnable() {
                @Override
                public void run() {
                    VideoUploadFragment.uploadVideos(finalUploadVideos);
                }
            });
            // Refreshes the actions right after the save is started, without waiting for the
            // upload callback.
            invalidateActions();
        }catch (Exception e){
            if (!(e instanceof EditorException)) {
                GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(context, R.string.videoeditor_upload_failed_message));
            }
        }
    }

    private void doDeleteVideos() {
        // Dismisses an open confirmation first so that only one delete dialog shows at a time. The
        // editor closes itself once removal completes.
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        alertDialog = VideoProducerGeneralFragment.removeVideos(VideoEditor.this.getContext(), data, new Runnable() {
            @Override
            public void run() {
                VideoEditor.this.dismiss();
            }
        }, true);
    }

    @Override
    public View getBottomActionsView() {
        if(!editable) return null;
        bottomActionView = View.inflate(getContext(), R.layout.video_editor_bottom_actions_view, null);
        btnDelete = bottomActionView.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(v -> doDeleteVideos());
        btnUpload = bottomActionView.findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(v -> doUploadVideos());
        List<BaseVideo> pendingVideos = data != null ? VideoUploadFragment.needUploadVideos(data) : null;
        btnUpload.setVisibility(pendingVideos != null && pendingVideos.size() > 0 && !isUploadDisabled() ? View.VISIBLE : View.GONE);
        return bottomActionView;
    }

    @Override
    public void setBottomActionListener(int index, Runnable onAction) {
        View v = null;
        if(bottomActionView != null) {
            if(index == DialogInterface.BUTTON_POSITIVE){
                v = bottomActionView.findViewById(R.id.btnSave);
            }
            if(v != null) {
                v.setOnClickListener( (view) -> onAction.run());
            }
        }
    }
}
