/*
 * Shows the user's videos in two tabs: a pending tab built from local videos that are not yet done
 * uploading, grouped by swim meet, and an uploaded tab fetched from the video service. loadData
 * gathers the list on a background task and stores it in dataList; getSections and sort then lay
 * it out, and list and grid rows are bound by initItemView and setupGridItem. Tapping a group row
 * sets selectedParent and reloads to show only that swim meet's videos, and back press clears it
 * again. Event bus messages either force a full reload or patch changed rows in place. Selection
 * actions expand group rows into their member videos before editing, removing or uploading, and an
 * upload first saves video info and then starts MediaManager uploads.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.views.UploadStatusView;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds the pending/uploaded toggle, the swim meet drill-down and upload actions on top of the
 * general video list, and receives a tab visibility handle from the hosting tab fragment.
 */
public class VideoUploadFragment extends VideoProducerGeneralFragment implements BaseTabFragment.TabVisibilityRequestAware {
    /**
     * Bundle key for the index of the selected tab within viewUploadToolBar's items.
     */
    public static final String SELECTED_INDEX = "VideoUploadFragment.selected.index";
    MsToolBar viewUploadToolBar;
    LinearLayout listToolbarContainer;
    /**
     * The active tab, compared with equals against the two action items; null counts as the
     * uploaded tab in loadData and isPenddingMode.
     */
    MsToolBar.ActionItem selectedAction = null;
    MsToolBar.ActionItem pendingVideoAction = new MsToolBar.ActionItem(R.string.pending, 0);
    MsToolBar.ActionItem uploadedAction = new MsToolBar.ActionItem(R.string.uploaded, 0);
    /**
     * Non-null only while a swim meet group is drilled into. loadData clears it and sets it again
     * only if that meet still has a group, so every reload re-checks the drill-down.
     */
    private BaseVideo selectedParent;
    private TextView countTextView;
    /**
     * Set from the "hide.not.yet.uploaded.videos" argument; it removes the pending tab and picks
     * the empty-list message.
     */
    private boolean showUploadedVideoOnly;
    /**
     * Select-all checkbox in the filter bar, shown only in the drill-down search area.
     */
    private CheckBox selectAllAction;
    /**
     * Assigned through setRequest and used by changeModePending, so it must be set before the
     * first loadData finishes.
     */
    protected BaseTabFragment.TabVisibilityRequest tabVisibilityRequest;

    /**
     * All three checks must hold: the video has a local record, its stored status is Uploading or
     * Pending, and MediaManager still reports its file as uploading or pending. A stored Pending
     * status alone is not enough.
     */
    public static boolean isUploading(BaseVideo video){
        return video.getLocalId() > 0
                && (video.getUploadStatus() == BaseVideo.UploadStatus.Uploading ||
                video.getUploadStatus() == BaseVideo.UploadStatus.Pending)
                && MediaManager.getInstance().isUploadingOrPending(video.getLocalVideoFilePath());
    }

    /**
     * Asks for confirmation and, on YES, cancels the upload of the given local video on a
     * background task shown with the activity's progress watcher; NO does nothing. The context
     * must resolve to a BaseActivity, because the cast is made before the dialog opens.
     */
    public static void cancelUpload(final Context context, final int localVideoId){
        final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
        UIUtil.askAndExecute(context,
                "Cancel upload",
                "Do you want to cancel upload this video?",
                "YES",
                "NO",
                new Runnable() {
                    @Override
                    public void run() {
                        // updateUI is left empty, so the list is not refreshed here; any change
                        // has to come back through the event handlers.
                        Invoker.invoke(new Task<Void, Void>() {
                            @Override
                            public Void operate(Void... voids) throws Exception {
                                MediaManager.getInstance().cancelUploadVideo(localVideoId);
                                return null;
                            }

                            @Override
                            public void updateUI(Void aVoid) {

                            }

                        }, activity.getDefaultProgressWatcher(), new Void[0]);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    /**
     * Picks the videos that can be sent: not yet on the server (id <= 0 and no Wistia id), with a
     * local file path, not processing, not already Uploading, with status Pending or Failed, and
     * not being uploaded by the current media provider. For example, a Failed local video with a
     * path and no server id qualifies, but a Done one does not. Null input gives an empty list.
     */
    public static List<BaseVideo> needUploadVideos(List<BaseVideo> videos){
        List<BaseVideo> result = new ArrayList<>();
        if(videos == null)
            return result;

        for(BaseVideo video : videos) {
            if(video.getId() <= 0
                    && TextUtils.isEmpty(video.getWistiaId())
                    && !TextUtils.isEmpty(video.getLocalVideoFilePath())){
                if(!BaseVideo.isProcessingVideo(video)
                        && video.getUploadStatus() != BaseVideo.UploadStatus.Uploading){
                    LogUtil.d("Upload status --> " + video.getLocalVideoFilePath() + " ---> " + video.getUploadStatus());
                    if(video.getUploadStatus() == BaseVideo.UploadStatus.Pending ||
                            video.getUploadStatus() == BaseVideo.UploadStatus.Failed){
                        // This second check is needed because the stored status can still read
                        // Pending or Failed while the provider is already sending that file.
                        if(!MediaManager.getInstance().getCurrentMediaProvider().isUploadingFile(video.getLocalVideoFilePath())) {
                            result.add(video);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Re-reads each video from local storage by its local id, so the upload uses the stored
     * record, including the info saveVideo just wrote, and not the passed object. Null entries are
     * skipped, and ids with no stored record are only logged.
     */
    public static void uploadVideos(final List<BaseVideo> videos){
        if(videos == null) return;

        for(BaseVideo video : videos){
            if(video == null) continue;
            BaseVideo localVideo = LocalStorageManager.getStorageManager().getVideo(video.getLocalId());
            if(localVideo != null){
                System.out.println("current status = " + localVideo.getUploadStatus() + ", " + localVideo.getLocalId());
                MediaManager.getInstance().uploadVideo(localVideo);
            }else {
                LogUtil.d("No video not found to upload -- " + video.getLocalId());
            }
        }
    }

    /**
     * In the background, videos with a local id update their stored record, and videos known only
     * by server id are collected and sent in one updateVideos call; videos with neither id are
     * ignored. On the UI thread it posts "video_changed" with the sent videos, clears the video
     * cache and then runs afterFinish, so a follow-up upload reads the updated records.
     */
    public static void saveVideo(final Context context,
                                 final List<BaseVideo> videos,
                                 final Runnable afterFinish){
        Invoker.invoke(new Task<Void, Void>() {
             // Filled in operate on the worker and read in updateUI, which tells listeners which
             // server videos changed.
             private List<BaseVideo> sends = new ArrayList<>();
            @Override
            public Void operate(Void... voids) throws Exception {
                for(BaseVideo video : videos){
                    if(video.getLocalId() > 0){
                        LocalStorageManager.getStorageManager().updateVideoInfo(video.getLocalId(), video);
                    }else if(video.getId() > 0){
                        sends.add(video);
                    }
                }

                if(sends.size() > 0){
                    ServiceFactory.get(IVideoService.class).updateVideos(sends.toArray(new BaseVideo[]{}));
                }
                return null;
            }

            @Override
            public void updateUI(Void aVoid) {
                if(sends.size() > 0){
                    MessageEvent videosUpdatedEvent = new MessageEvent("video_changed");
                    videosUpdatedEvent.setExtraData(sends);
                    EventBus.getDefault().post(videosUpdatedEvent);
                }
                LocalDataManager.getInstance().clearVideoCache();
                if (afterFinish != null) {
                    afterFinish.run();
                }
            }

        },((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher("Uploading video"),
            new Void[0]);

    }

    /**
     * Also clears the selection and the action toolbar, so the reloaded list does not keep actions
     * for items that may no longer exist.
     */
    @Override
    public void forceReloadData() {
        super.forceReloadData();
        sectionListView.clearSelectedItems();
        toolBar.reset();
    }

    /**
     * Left empty, so a data reset keeps dataList as it is.
     */
    @Override
    protected void resetData() {

    }

    /**
     * Added, created and uploaded videos change which rows exist, so they trigger a full reload.
     * Transcode progress and local edits only replace matching rows in place: the changed videos
     * come from the owner id, a single extra, or a list extra whose first element is a BaseVideo,
     * and they are matched by local id.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEvent(MessageEvent e) {
        super.onEvent(e);
        if(e.isMe("local_video_added")
                || e.isMe("video_created")
                || e.isMe("video_uploaded")){
            forceReloadData();
        }else if(e.isMe("video_transcoded") ||
                e.isMe("local_video_changed")) {
            boolean isTranscode = e.isMe("video_transcoded");
            Object extra = e.getExtraData();
            List<BaseVideo> videos = null;
            if(e.getOwnerId() instanceof BaseVideo) {
                videos = Arrays.asList((BaseVideo) e.getOwnerId());
            }
            else if(extra instanceof BaseVideo){
                videos = Arrays.asList((BaseVideo)extra);
            }
            else if(extra instanceof List && ((List)extra).size() > 0 && ((List)extra).get(0) instanceof BaseVideo){
                videos = (List<BaseVideo>)extra;
            }
            if(videos == null || videos.size() == 0) return;
            // Keyed by local id; if the event carries two videos with the same local id, the later
            // one wins.
            SimpleArrayMap<Integer, BaseVideo> localChangedVideos = new SimpleArrayMap<>();
            for(BaseVideo v : videos){
                localChangedVideos.put(v.getLocalId(), v);
            }

            List<SectionListView.Section<BaseVideo>> sections = sectionListView.getSections();
            int sectionSize = sections.size();
            for(int i = 0; i < sectionSize; i ++){
                SectionListView.Section<BaseVideo> section = sections.get(i);
                int itemSize = section.getItems().size();
                for(int j = 0; j < itemSize; j++){
                    BaseVideo v = section.getItems().get(j);
                    if(v == null) continue;
                    // A row with related models is a swim meet group, so its children are
                    // searched; otherwise the row itself is matched.
                    boolean isRelated = v.getRelatedModels() != null;
                    if(isRelated){
                        BaseVideo parent = null;
                        int idx = 0;
                        // Stops at the first child found among the changed videos, leaving idx at
                        // that child's position for the replacement below.
                        for(idx = 0; idx < v.getRelatedModels().size(); idx++){
                            BaseVideo child = (BaseVideo)v.getRelatedModels().get(idx);
                            parent =  localChangedVideos.get(child.getLocalId());
                            if(parent != null){
                                break;
                            }
                        }
                        if(parent != null) {
                            // The event carries the transcode progress shown by the UI; other changes clear it
                            parent.setEvent(isTranscode ? e : null);
                            List<BaseVideo> childs = v.getRelatedModels();
                            //Update child
                            childs.set(idx, parent);
                            // Rebuilding the group recomputes the summed size, the bytes sent and
                            // the uploading state from the updated children.
                            parent = getGroupVideo(childs);
                            // getGroupVideo gives the new group a random local id, so the old one
                            // is put back; getChildItemId uses it, and without this the row would
                            // count as a new item.
                            parent.setLocalId(v.getLocalId());
                            section.getItems().set(j, parent);
                            sectionListView.notifyChildChange(i, j);
                        }
                    }else {
                        BaseVideo newV = localChangedVideos.get(v.getLocalId());
                        if(newV != null){
                            // The event carries the transcode progress shown by the UI; other changes clear it
                            newV.setEvent(isTranscode ? e : null);
                            section.getItems().set(j, newV);
                            sectionListView.notifyChildChange(i, j);

                            // A change into or out of the Swimmeets type changes how the video is
                            // grouped, so patching one row is not enough. The list is reloaded,
                            // and the return stops the walk over sections that are now stale.
                            if(v.getVideoType() != newV.getVideoType() &&
                                    (v.getVideoType() == VideoType.Swimmeets || newV.getVideoType() == VideoType.Swimmeets)){
                                forceReloadData();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a synthetic group row: the swim meet, event, thumbnail, creation and owner fields
     * come from the first video, and the row starts as Pending. Sizes and bytes sent are summed,
     * and any child that is Uploading with bytes already sent switches the group to Uploading with
     * that child's event, thumbnail and file path; the last such child wins. For example, children
     * of 100 and 300 bytes, where the second has sent 50, give size 400 and bytes sent 50, with
     * Uploading taken from the second. Null input returns null.
     */
    private BaseVideo getGroupVideo(List<BaseVideo> list){
        if(list == null) return null;
        BaseVideo pending = new BaseVideo();
        // A random id keeps group rows from matching a real local video; onEvent restores the old
        // id when it rebuilds a group.
        pending.setLocalId(Utils.getRandomInt());
        pending.setSwimmeetId(list.get(0).getSwimmeetId());
        pending.setSwimmeetTitle(list.get(0).getSwimmeetTitle());
        pending.setEventNumber(list.get(0).getEventNumber());
        pending.setEventTitle(list.get(0).getEventTitle());
        pending.setThumbnail(list.get(0).getThumbnail());
        pending.setUploadStatus(BaseVideo.UploadStatus.Pending);
        pending.setVisibilityId(8);
        pending.setCreatedDate(list.get(0).getCreatedDate());
        pending.setCreatedBy(list.get(0).getCreatedBy());
        pending.setOwnerType(list.get(0).getOwnerType().intValue());

        long size = 0;
        long bytesSend = 0;
        for(BaseVideo v : list){
            size += v.getSize();
            bytesSend += v.getBytesSend();
            if(v.getUploadStatus() == BaseVideo.UploadStatus.Uploading && v.getBytesSend() > 0) {
                pending.setUploadStatus(BaseVideo.UploadStatus.Uploading);
                pending.setEvent(v.getEvent());
                pending.setVisibilityId(0);
                pending.setThumbnail(v.getThumbnail());
                pending.setLocalVideoFilePath(v.getLocalVideoFilePath());
            }
        }
        // Copied into a new ArrayList because loadData later adds children to this list, and the
        // single-element list it passes in is fixed-size.
        pending.setRelateVideoModels(new ArrayList<>(list));
        pending.setSize(size);
        pending.setBytesSend(bytesSend);
        return pending;
    }

    /**
     * A plain row matches the video by local id, and a group row matches when its related models
     * contain the video, using BaseVideo equality.
     */
    private boolean isRelateMatch(SectionListView.Section<BaseVideo> section, BaseVideo video){
        if(video == null || section == null) return false;
        for(BaseVideo v : section.getItems()){
            if(v.getRelatedModels() == null){
                if(v.getLocalId() == video.getLocalId()) {
                    return true;
                }
            }else if(v.getRelatedModels().contains(video)){
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether a change event concerns this list: either an extra video matches a row in
     * any section, or one of the extras' owner types equals the converted related type. Null
     * extras or null sections give false.
     */
    @Override
    protected boolean relatedWithMe(List<BaseVideo> extras) {
        if(extras == null) return false;
        List<SectionListView.Section<BaseVideo>> sections = sectionListView.getSections();
        if(sections != null) {
            // Holds the distinct non-null owner types of the extras, used only for the fallback
            // check after the row search.
            List<Object> typeRelateds = new ArrayList<>();
            for (BaseVideo v : extras) {
                if(v.getOwnerType() != null && !typeRelateds.contains(v.getOwnerType()))
                    typeRelateds.add(v.getOwnerType());
            }
            for (SectionListView.Section<BaseVideo> section : sections) {
                for (BaseVideo v : extras) {
                    if (isRelateMatch(section, v)) {
                        return true;
                    }
                }
            }
            return typeRelateds.contains(from(getRelatedType()));
        }
        return false;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.my_videos);
    }

    /**
     * getArguments() must be non-null. "show.uploading" opens on the pending tab and otherwise the
     * uploaded tab is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedAction = (getArguments().getBoolean("show.uploading", false)) ? pendingVideoAction : uploadedAction;
        showUploadedVideoOnly = getArguments().getBoolean("hide.not.yet.uploaded.videos", false);

    }

    @Override
    public LinearLayout getToolbarContainer() {
        return listToolbarContainer;
    }

    /**
     * Builds the top bar from left to right: the tab toggle, the item counter, a weighted spacer,
     * and a right-aligned container that getToolbarContainer hands out. The filter bar starts
     * hidden and is then set up for drill-down search.
     */
    @Override
    protected void onCreatePager(View view, @Nullable Bundle savedInstanceState){
        super.onCreatePager(view, savedInstanceState);
        int padding = (int) UIHelper.dpToPixel(5);
        filterbar.setVisibility(View.GONE);
        LinearLayout topBarContainer = (LinearLayout) view.findViewById(R.id.topBarContainer);
        topBarContainer.setOrientation(LinearLayout.HORIZONTAL);
        topBarContainer.setGravity(Gravity.CENTER_VERTICAL);

        viewUploadToolBar = new MsToolBar(getContext());
        viewUploadToolBar.setItemClickablePadding(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        topBarContainer.addView(viewUploadToolBar, params);
        // The pending tab exists only when video editing is enabled and this screen is not limited
        // to uploaded videos.
        if(Constants.editVideoEnabled() && !showUploadedVideoOnly) {
            viewUploadToolBar.setItems(Arrays.asList(
                    pendingVideoAction,
                    uploadedAction
            ));
        }else {
            viewUploadToolBar.setItems(Arrays.asList(
                    uploadedAction
            ));
        }
        // Marks the selected tab green with white text and the other tab gray with black text;
        // refreshView after a tab change re-runs this.
        viewUploadToolBar.setItemDecoration((cell, position, actionItem, isNew) -> {
            View ctl = cell.findViewById(R.id.itemWrapperContainer);
            ctl.setBackgroundResource(actionItem.equals(selectedAction) ? R.color.primary_green : R.color.gray_background);
            int itemPadding = (int) UIHelper.dpToPixel(8);
            ctl.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            cell.setPadding(0, 0, 0, 0);
            TextView txt = (TextView) cell.findViewById(R.id.bottomBar_text);
            txt.setTextColor(ResourcesCompat.getColor(getResources(), actionItem.equals(selectedAction) ? R.color.primary_white : R.color.primary_black, getActivity().getTheme()));
        });

        // Switching tabs drops the current selection and its actions before selectedAction
        // changes, so actions from one tab never apply to the other.
        viewUploadToolBar.setOnItemClicked((pos, item) -> {
            sectionListView.clearSelectedItems();
            sectionListView.notifyChanged();
            //Reset all selected items;
            toolBar.reset();
            selectedAction = item;
            viewUploadToolBar.refreshView();
            loadData();
            return true;
        });
        // With a single tab there is nothing to switch, so the toggle is hidden.
        viewUploadToolBar.setVisibility(viewUploadToolBar.getItemCount() >= 2 ? View.VISIBLE : View.GONE);

        topBarContainer.setPadding(padding, padding, padding, padding);
        countTextView = addViewCounter(topBarContainer);
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        spaceParams.weight = 1;
        Space space = new Space(getContext());
        // The weight-1 spacer takes the free width, which pushes the list toolbar container to the
        // right edge.
        topBarContainer.addView(space, spaceParams);
        listToolbarContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams listToolbatContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listToolbatContainerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        listToolbatContainerParams.leftMargin = padding;
        topBarContainer.addView(listToolbarContainer, listToolbatContainerParams);
        // Must run after super.onCreatePager, because it reconfigures the filter bar created
        // there.
        setupSearchPendingGroup();
    }

    @Override
    protected int getChildItemId(BaseVideo item) {
        // Pending items use their local id and server items use the server id. onEvent keeps group
        // ids stable so rows keep their identity.
        return item.getLocalId() != 0 ? item.getLocalId() : item.getId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewUploadToolBar != null) {
            // Only the selected tab's index is saved. On restore that tab is selected again before
            // reloading.
            outState.putInt(SELECTED_INDEX, viewUploadToolBar.getIndexOf(selectedAction));
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // -1 means no index was saved, and the tab chosen in onCreate is kept. The saved index
            // is looked up in the current toolbar items, so it assumes the same tab configuration
            // as when it was saved.
            int selectedIndex = savedInstanceState.getInt(SELECTED_INDEX, -1);
            if (selectedIndex >= 0) {
                selectedAction = viewUploadToolBar.getItems().get(selectedIndex);
                viewUploadToolBar.refreshView();
                loadData();
            }
        }
    }

    /**
     * In pending mode a group row drills into its swim meet, an uploading video offers to cancel
     * its upload, and every other click falls through to the base behaviour.
     */
    @Override
    protected void onItemClicked(int pos, BaseVideo item) {
        if(isPenddingMode() && !CollectionUtils.isEmpty(item.getRelatedModels())){
            selectedParent = item;
            loadData();
        }else if(isUploading(item)){
            cancelUpload(getContext(), item.getLocalId());
        }
        else{
            super.onItemClicked(pos, item);
        }
    }

    private boolean isPenddingMode(){
        return selectedAction != null && selectedAction.equals(pendingVideoAction);
    }

    /**
     * In pending mode, a group with a swim meet id above zero shows the meet title, a count badge
     * and the total size, where a null size counts as zero, and its play button drills in like a
     * row click. Single videos keep their title and duration.
     */
    @Override
    protected void setupGridItem(RecyclerView.ViewHolder vh, int index, BaseVideo data, SectionListView.Section<BaseVideo> adapter) {
        super.setupGridItem(vh, index, data, adapter);
        GridVideoItemViewHolder viewHolder = (GridVideoItemViewHolder) vh;
        viewHolder.durationTextView.setVisibility(View.VISIBLE);
        viewHolder.groupSize.setVisibility(View.GONE);
        // The duration and badge visibility set above are the defaults for the uploaded tab;
        // pending mode overrides them per row.
        if(isPenddingMode()) {
            boolean isRelated = !CollectionUtils.isEmpty(data.getRelatedModels())
                    && data.getSwimmeetId() != null
                    && data.getSwimmeetId() > 0;

            viewHolder.titleTextView.setText(isRelated ? data.getSwimmeetTitle() : data.getTitle());
            viewHolder.durationTextView.setVisibility(isRelated ? View.GONE : View.VISIBLE);
            viewHolder.groupSize.setVisibility(isRelated ? View.VISIBLE: View.GONE);
            Spannable overallSpan = CommonUtil.getImageSpannableText((isRelated ? data.getRelatedModels().size() : 0) + " *", R.drawable.icon_my_videos);
            viewHolder.groupSize.setText(overallSpan);
            if(isRelated) {
                long size = 0;
                for (BaseVideo v : data.getRelatedModels()) {
                    size += v.getSize() == null ? 0 : v.getSize();
                }
                viewHolder.videoSizeTextView.setText(FormatterUtil.countFileSize(size));
                viewHolder.playVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(index, data);
                    }
                });
            }
        }
    }

    /**
     * Binds a list row: the stroke label comes from the video type, group rows hide the duration,
     * pending mode shows group counts, titles and summed sizes, and an overlay shows upload or
     * processing progress.
     */
    @Override
    protected void initItemView(View convertView, SectionListView.Section<BaseVideo> section, int pos, BaseVideo item, int pos1) {
        super.initItemView(convertView, section, pos, item, pos1);
        boolean isRelated = !CollectionUtils.isEmpty(item.getRelatedModels());
        ((TextView)convertView.findViewById(R.id.video_stroke)).setText(VideoEditor.getName(getContext(), item.getVideoType()));
        ((TextView)convertView.findViewById(R.id.video_duration)).setVisibility(isRelated ? View.GONE : View.VISIBLE);
        if(isPenddingMode()) {
            TextView textView = (TextView) convertView.findViewById(R.id.video_group_count);
            if(isRelated){
                textView.setVisibility(isRelated  ? View.VISIBLE : View.GONE);
                // The count reads "1 Video" for a single member and "N Videos" otherwise, for
                // example "3 Videos".
                textView.setText(item.getRelatedModels().size() == 1 ? "1 Video" :
                        String.format("%d Videos", item.getRelatedModels().size()));
            }else{
                textView.setVisibility(View.GONE);
            }

            textView = (TextView)convertView.findViewById(R.id.swimmeet_views);
            // Only written when the view is already visible; its visibility is decided elsewhere
            // in row setup.
            if(textView.getVisibility() == View.VISIBLE)
                textView.setText(isRelated ? "Swim Meet" : item.getSwimmeetTitle());

            ((TextView)convertView.findViewById(R.id.video_title))
                    .setText(isRelated ? item.getSwimmeetTitle() : item.getTitle());

            if(isRelated) {
                textView = (TextView) convertView.findViewById(R.id.video_size);
                long size = 0;
                for (BaseVideo v : item.getRelatedModels()) {
                    size += v.getSize() == null ? 0 : v.getSize();
                }
                textView.setText(FormatterUtil.countFileSize(size));
                // In a group row the play button drills into the meet, as a tap on the row would,
                // instead of playing a video.
                convertView.findViewById(R.id.video_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(pos1, item);
                    }
                });
            }
        }

        UploadStatusView uploadStatusView = convertView.findViewById(R.id.uploadContainer);

        // When the overlay shows, the info container is hidden. An upload that is in progress
        // takes precedence over processing.
        boolean isUploading = isUploading(item);
        boolean isProcessing = BaseVideo.isProcessingVideo(item);
        uploadStatusView.setVisibility((isUploading || isProcessing) ? View.VISIBLE : View.GONE);
        View videoInfo = convertView.findViewById(R.id.video_info_container);
        if(uploadStatusView.getVisibility() == View.VISIBLE){
            if(isUploading) {
                // Multiplies before dividing so integer math keeps whole percents: 25 bytes sent
                // of 100 gives 25.
                int percent = (int) (item.getBytesSend() * 100 / item.getSize());
                uploadStatusView.getCircleProgressView().setPercent(percent);
                uploadStatusView.setMessage("Uploading video...");
            }
            else {
                // Expects the item's event to carry the transcode progress as a Double fraction,
                // so 0.4 gives 40 percent.
                int percent = (int) ((double)item.getEvent().getExtraData() * 100d);
                uploadStatusView.getCircleProgressView().setPercent(percent);
                uploadStatusView.setMessage("Processing video...");
            }
            // Cancel is turned off in the overlay; uploads are cancelled by tapping the row, which
            // goes through onItemClicked.
            uploadStatusView.setEnabledCancel(false);
            videoInfo.setVisibility(View.GONE);
        }
        else{
            videoInfo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getHeaderId(SectionListView.Section<BaseVideo> item) {
        // Sections with equal titles share a header id, and a null section or title gives 0.
        return item != null && item.getTitle() != null ? item.getTitle().hashCode() : 0;
    }

    /**
     * In import mode it returns at once and the toolbar is left unchanged. Otherwise group rows
     * are expanded into their children to find uploadable videos. When at least one exists and the
     * user is a coach, an Upload action is inserted into the toolbar that the base class built: at
     * index 0 if there are fewer than two items, else at index 1. For example, [Edit, Delete]
     * becomes [Edit, Upload, Delete].
     */
    @Override
    protected void onSelectedItemsChanged(List<BaseVideo> selectedItems, MsToolBar toolBar) {
        if(isImportVideo()) return;
        List<BaseVideo> extendItems = new ArrayList<>();
        Iterator<BaseVideo> iterator = selectedItems.iterator();
        while (iterator.hasNext()){
            BaseVideo v = iterator.next();
            if(v.getRelatedModels() == null) {
                extendItems.add(v);
            }else{
                extendItems.addAll(v.getRelatedModels());
            }
        }
        final List<BaseVideo> uploadVideos = needUploadVideos(extendItems);
        int uploadingCount = uploadVideos.size();
        if(uploadingCount >= 1 && !isUploadDisabled()) {
            super.onSelectedItemsChanged(selectedItems, toolBar);
            List<MsToolBar.ActionItem> items = toolBar.getItems();
            if(items == null) items = new ArrayList<>();
            // Copies the list so the insert works whatever list type the toolbar returns.
            items = new ArrayList<>(items);

            MsToolBar.ActionItem actionItem = new MsToolBar.ActionItem(R.string.upload, R.drawable.ic_file_upload_white_48dp);
            actionItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Saves first and uploads in the completion callback, so uploadVideos reads
                    // the records saveVideo has just updated.
                    saveVideo(getContext(), uploadVideos, new Runnable() {
                        @Override
                        public void run() {
                            uploadVideos(uploadVideos);
                        }
                    });
                }
            });
            items.add(items.size() < 2 ? 0 : 1, actionItem);

            LogUtil.d("Actions --> " + items.size());
            toolBar.setItems(items);
            invalidateActions();

        }else{
            super.onSelectedItemsChanged(selectedItems, toolBar);
        }
    }

    /**
     * Only coaches may start uploads.
     */
    private boolean isUploadDisabled(){
        return !CacheDataManager.isCoach();
    }

    /**
     * The tab is read once at the start, so the result is applied to the tab that was active when
     * loading began. The uploaded tab asks the service for the "My Videos" owner type. The pending
     * tab reads every local video that is not Done, marks it editable and groups it by swim meet
     * id, using 0 when there is none.
     */
    @Override
    public void loadData() {
        final boolean pending = selectedAction != null && selectedAction.equals(pendingVideoAction);
        System.out.println("pending = " + pending);
        Invoker.invoke(new Task<Void, Void>() {
            private List<BaseVideo> pendings = new ArrayList<>();
            private List<BaseVideo> uploadeds = new ArrayList<>();
            private int count = 0;
            @Override
            public Void operate(Void... voids) throws Exception {
                if(!pending){
                    VideoBrowseParam param = new VideoBrowseParam();
                    param.setOwnerType(LocalDataManager.getInstance().getSelectOptions().getIdOfVideoOwnerType("My Videos"));
                    uploadeds = ServiceFactory.get(IVideoService.class).browseVideos(param).getItems();
                    count += uploadeds.size();
                }else{
                    pendings = new ArrayList<>();
                    List<BaseVideo> videos = MediaManager.getInstance().getStorageManager().getAllLocalVideos();
                    HashMap<Integer, BaseVideo> groups = new HashMap<>();
                    for(BaseVideo v : videos){
                        if(v.getUploadStatus() == BaseVideo.UploadStatus.Done) continue;
                        v.setEditable(true);
                        count += 1;
                        // Key 0 collects videos without a meet; they are later shown one by one,
                        // not as a group.
                        int key = v.getSwimmeetId() == null ? 0 : v.getSwimmeetId();
                        BaseVideo pendingVideo = groups.get(key);
                        if(pendingVideo == null){
                            // The first video of a swim meet creates the group. Later videos add
                            // their size and bytes sent, join the related models, and an uploading
                            // one updates the group's upload state.
                            pendingVideo = getGroupVideo(Arrays.asList(v));
                            groups.put(key, pendingVideo);
                        }else{
                            pendingVideo.setSize(pendingVideo.getSize() + v.getSize());
                            pendingVideo.getRelatedModels().add(v);
                            pendingVideo.setBytesSend(pendingVideo.getBytesSend() + v.getBytesSend());
                            if(v.getUploadStatus() == BaseVideo.UploadStatus.Uploading && v.getBytesSend() > 0) {
                                pendingVideo.setUploadStatus(BaseVideo.UploadStatus.Uploading);
                                pendingVideo.setEvent(v.getEvent());
                                pendingVideo.setVisibilityId(0);
                                pendingVideo.setThumbnail(v.getThumbnail());
                                pendingVideo.setLocalVideoFilePath(v.getLocalVideoFilePath());
                            }

                            // The latest created date is tracked only for real meets, not for the
                            // ungrouped key 0.
                            if(key != 0) {
                                pendingVideo.setSwimmeetLatestCreatedDate(v);
                            }
                        }
                    }

                    // If the drilled-into meet still has a group, only its children are listed and
                    // counted. Otherwise the top level lists the ungrouped videos first and then
                    // one row per meet. For example, local A and B in meet 5 plus C with no meet
                    // give [C, group of A and B], with count 3.
                    int swimmeetId = selectedParent == null ? 0 : selectedParent.getSwimmeetId();
                    selectedParent = null;
                    if(swimmeetId <= 0 || groups.get(swimmeetId) == null){
                        List<BaseVideo> ungroup = (groups.get(0) == null || groups.get(0).getRelatedModels() == null)
                                ? null
                                : groups.get(0).getRelatedModels();
                        if(ungroup != null){
                            pendings.addAll(ungroup);
                            groups.remove(0);
                        }
                        pendings.addAll(groups.values());
                    }else{
                        selectedParent = groups.get(swimmeetId);
                        pendings = new ArrayList<>(selectedParent.getRelatedModels());
                        // In a drill-down the counter shows the number of the meet's videos and
                        // not the total number of pending videos.
                        count = pendings.size();
                    }
                }

                return null;
            }

            @Override
            public void updateUI(Void aVoid) {
                // Runs before dataList changes, so the tab bar, title and filter bar already match
                // the mode when the list refreshes.
                changeModePending(selectedParent == null);
                dataList = pending ? pendings : uploadeds;
                refreshView();
                showCountComponent(countTextView, count);
                showTabCounter(count);
            }

            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading);
            }

        }, getDefaultProgressWatcher(), new Void[0]);
    }


    /**
     * Keeps videos where any swimmer id resolves to a member whose full name contains the filter,
     * ignoring case. Unknown members count as an empty name, videos without swimmer ids never
     * match, and the filter must be non-null.
     */
    @Override
    protected List<BaseVideo> filterName(List<BaseVideo> items, String filter) {
        List<BaseVideo> result = new ArrayList<>();
        if(items == null) return result;
        for (BaseVideo v : items) {
            if(v.getSwimmerIds() == null) continue;
            boolean match = false;
            for(Integer id : v.getSwimmerIds()) {
                Member m = CacheDataManager.getMemberById(id);
                String fullName = m == null ? "" : m.getFullName();
                if(StringUtils.contains(fullName.toLowerCase(), filter.toLowerCase())){
                    match = true;
                    break;
                }
            }
            if (match) {
                result.add(v);
            }
        }

        return result;
    }

    @Override
    protected void beforeSetSections(List<SectionListView.Section<BaseVideo>> sections) {
        // Rebuilt sections in a drill-down start unselected. The listener is still attached, so
        // unchecking also deselects all sections, if the box was checked.
        if(selectedParent != null && selectAllAction != null){
            selectAllAction.setChecked(false);
        }
    }

    /**
     * In a drill-down, videos are grouped by trimmed event number, with blank numbers sharing a
     * null key. A section is titled by the meet title when the number of events is missing or
     * zero, by the unassigned label when the event title is empty, and otherwise by the display
     * event title. Sections keep the order of first appearance. At the top level one open section
     * holds all items.
     */
    @Override
    protected List<SectionListView.Section<BaseVideo>> getSections(List<BaseVideo> items, SortCriterion sortCriterion) {
        List<SectionListView.Section<BaseVideo>> result = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return result;
        }

        if(selectedParent != null) {
            HashMap<String, SectionListView.Section<BaseVideo>> temp = new HashMap<>();
            for (BaseVideo v : items) {
                String key = StringUtils.trimToNull(v.getEventNumber());
                SectionListView.Section section = temp.get(key);
                if (section == null) {
                    boolean isUnassigned = v.getNumberOfEvents() == null || v.getNumberOfEvents() <= 0;
                    section = new SectionListView.Section();
                    section.setTitle(isUnassigned ? v.getSwimmeetTitle() :
                            StringUtils.isEmpty(v.getEventTitle()) ? UIHelper.getResourceString(R.string.label_unassigned) : v.getDisplayEventTitle());
                    section.setId(Utils.getRandomInt());
                    section.setItems(new ArrayList<>());
                    temp.put(key, section);
                }
                section.getItems().add(v);
                // The contains check adds each section to the result only once, when its first
                // video is seen.
                if(!result.contains(section)) result.add(section);
            }
        }else {
            SectionListView.Section<BaseVideo> section = new SectionListView.Section();
            section.setTitle(getResources().getString(isPenddingMode() ? R.string.pending_uploads : R.string.uploaded));
            section.setOpenned(true);
            section.setItems(items);
            result.add(section);
        }

        return result;
    }

    @Override
    public boolean handleBackPressed() {
        // In a drill-down, back returns to the meet list: it clears the search text, hides the
        // keyboard, reloads and consumes the press.
        if(isPenddingMode() && selectedParent != null){
            selectedParent = null;
            filterbar.getKeywordsEditText().setText(null);
            UIHelper.hideSoftKeyboard(filterbar.getKeywordsEditText());
            loadData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void setRequest(BaseTabFragment.TabVisibilityRequest request) {
        this.tabVisibilityRequest = request;
    }


    /**
     * Group rows stand for several stored videos, so they are replaced by their members before the
     * base class edits them.
     */
    @Override
    protected void editVideosImpl(List<BaseVideo> items) {
        List<BaseVideo> extendItems = new ArrayList<>();
        for(BaseVideo v : items){
            if(!CollectionUtils.isEmpty(v.getRelatedModels())){
                extendItems.addAll(v.getRelatedModels());
            }else{
                extendItems.add(v);
            }
        }

        super.editVideosImpl(extendItems);
    }


    /**
     * As with editing, removing a group removes each of its member videos.
     */
    @Override
    protected void removeVideosImpl(List<BaseVideo> items){
        List<BaseVideo> extendItems = new ArrayList<>();
        for(BaseVideo v : items){
            if(!CollectionUtils.isEmpty(v.getRelatedModels())){
                extendItems.addAll(v.getRelatedModels());
            }else{
                extendItems.add(v);
            }
        }

        super.removeVideosImpl(extendItems);
    }

    /**
     * The top level shows the tabs, enables swiping, clears the title and shows the toggle when
     * both tabs exist. A drill-down hides the tabs and the toggle, stops swiping, shows the meet
     * title and opens the filter bar for swimmer search. The drill-down branch needs
     * selectedParent to be set. Both modes drop the selection and the action toolbar.
     */
    private void changeModePending(boolean isPendingVideos){
        if(isPendingVideos){
            tabVisibilityRequest.setTabVisibility(View.VISIBLE);
            tabVisibilityRequest.swipeTab(true);
            tabVisibilityRequest.requestChangeTitleFragment("");
            filterbar.setVisibility(View.GONE);
            viewUploadToolBar.setVisibility(viewUploadToolBar.getItemCount() >=2 ? View.VISIBLE : View.GONE);
        }else{
            tabVisibilityRequest.setTabVisibility(View.GONE);
            tabVisibilityRequest.swipeTab(false);
            tabVisibilityRequest.requestChangeTitleFragment(selectedParent.getSwimmeetTitle());
            filterbar.setVisibility(View.VISIBLE);
            viewUploadToolBar.setVisibility(View.GONE);
        }

        hideToolbar();
        sectionListView.clearSelectedItems();
        sectionListView.notifyChanged();
    }

    /**
     * Turns the filter bar into a search area for drill-downs: filters are hidden, the input is
     * stacked above an extra row, and that row holds the select-all box, a spacer and a small
     * toolbar for collapse or expand all and for switching the display mode.
     */
    private void setupSearchPendingGroup(){
        filterbar.findViewById(R.id.filterContainer).setVisibility(View.GONE);
        filterbar.setHint(getString(R.string.search_swimmer_video_name));
        filterbar.setPadding(0, 0, 0, 0);
        LinearLayout textInputContainer = (LinearLayout) filterbar.findViewById(R.id.textInputContainer);
        textInputContainer.setOrientation(LinearLayout.VERTICAL);

        MsTextInputLayout inputLayout = (MsTextInputLayout) filterbar.findViewById(R.id.textInputLayout);
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayoutParams.weight = 1;
        inputLayout.setLayoutParams(inputLayoutParams);

        LinearLayout layoutItemContainer = (LinearLayout) filterbar.findViewById(R.id.extraItemsContainer);
        layoutItemContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutItemContainer.setVisibility(View.VISIBLE);
        selectAllAction = new CheckBox(getContext());
        selectAllAction.setText(R.string.select_all);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutItemContainer.addView(selectAllAction, params);
        selectAllAction.setOnCheckedChangeListener(listener);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.weight = 1;
        Space space = new Space(getContext());
        space.setLayoutParams(imageParams);
        layoutItemContainer.addView(space);
        MsToolBar.ActionItem changeDisplayModeAction = new MsToolBar.ActionItem(0, R.drawable.list_icon);
        changeDisplayModeAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                System.out.println("changeDisplayModeAction = " + this);
                changeDisplayMode();
                toolBar.refreshView();
            }
        });
        MsToolBar.ActionItem collapseAction = new MsToolBar.ActionItem(0, R.drawable.collapse);
        collapseAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // One button toggles between collapsing and expanding all sections, depending on
                // the current state.
                if(sectionListView.isExpandedAll())
                    sectionListView.collapseAll();
                else
                    sectionListView.expandAll();
            }
        });
        MsToolBar toolbar = new MsToolBar(getContext());
        toolbar.setDefaultItemWidth((int) UIHelper.dpToPixel(38));
        // Items are told apart by drawable id. The display-mode icon shows the mode a tap switches
        // to, and the collapse icon reflects whether all sections are expanded.
        toolbar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View view, int i, MsToolBar.ActionItem actionItem, boolean b) {
                if(actionItem.getDrawableId() == R.drawable.list_icon) {
                    ImageView icon = (ImageView) view.findViewById(R.id.bottomBar_image);
                    icon.setImageResource(getCurrentDisplayMode() == ListView.DisplayMode.List ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
                    DrawableHelper.changeDrawableColor(icon, getResources().getColor(R.color.blue_ocean));
                }else if(actionItem.getDrawableId() == R.drawable.collapse){
                    ImageView icon = (ImageView) view.findViewById(R.id.bottomBar_image);
                    icon.setImageDrawable(UIHelper.getVectorDrawable(getContext(), sectionListView.isExpandedAll() ? R.drawable.ic_collapse_less_white_24dp : R.drawable.ic_collapse_more_white_24dp));
                    DrawableHelper.changeDrawableColor(icon, ContextCompat.getColor(getContext(), R.color.black));
                }
            }
        });
        toolbar.setItems(Arrays.asList(collapseAction, changeDisplayModeAction));

        layoutItemContainer.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean hasSearchAction() {
        return false;
    }

    @Override
    protected boolean hasSortAction() {
        return false;
    }

    /**
     * In a swim meet drill-down, videos are ordered by numeric event number. When the numbers and
     * their text are equal, newer videos come first. Missing event numbers count as equal text.
     */
    @Override
    protected void sort(List<BaseVideo> items, SortCriterion sortCriterion, boolean isAscending){
        // The custom order applies only in a pending drill-down of a real meet; everywhere else
        // the base sort is used.
        if(selectedParent != null && isPenddingMode() && selectedParent.getSwimmeetId() > 0) {
            Collections.sort(items, new Comparator<BaseVideo>() {
                @Override
                public int compare(BaseVideo b1, BaseVideo b2) {
                    String ev1 = b1.getEventNumber();
                    String ev2 = b2.getEventNumber();
                    float v1, v2;
                    v1 = Utils.parseFloat(ev1);
                    v2 = Utils.parseFloat(ev2);
                    // The tie needs both the equal parsed value and the same text, ignoring case;
                    // ties are ordered by created date, newest first.
                    if(v1 == v2 && StringUtils.equalsIgnoreCase(ev1, ev2)){
                        return b2.getCreatedDate().compareTo(b1.getCreatedDate());
                    }
                    // Otherwise the parsed numbers decide: event 2 against event 10 gives -8, so
                    // event 2 comes first.
                    return (int) (v1 - v2);
                }
            });
        }
        else {
            super.sort(items, sortCriterion, isAscending);
        }
    }

    /**
     * The listener is detached while the box is set, so syncing the checkbox does not call
     * selectAllSection again and loop back into selection changes.
     */
    @Override
    protected void selectOrUnSelectAll(boolean isSelect){
        if(selectedParent != null && selectAllAction != null) {
            selectAllAction.setOnCheckedChangeListener(null);
            selectAllAction.setChecked(isSelect);
            selectAllAction.setOnCheckedChangeListener(listener);
        }
    }

    @Override
    protected boolean hasLeftToolbar(){
        return false;
    }

    /**
     * Checking or unchecking the box selects or deselects every section in the list.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            sectionListView.selectAllSection(b);
        }
    };

    /**
     * The empty message depends on whether only uploaded videos are shown, and the app typeface is
     * applied to it.
     */
    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        if(emptyView instanceof TextView) {
            TextView tv = ((TextView)emptyView);
            tv.setText(UIHelper.getResourceString(showUploadedVideoOnly ? R.string.no_uploaded_video_msg : R.string.no_video_msg));
            OnDeckFactory.changeTextViewTypeFace(emptyView);
        }
    }
}
