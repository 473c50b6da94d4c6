/*
 * Shows the video library for one video type as a sectioned list that can switch between list and
 * grid mode, with a filter bar, a video counter and a toolbar. loadData reads the videos for this
 * page's owner id from LocalDataManager. For the General type it fetches from IVideoService when
 * the cache is empty, and for other types it drops videos of another owner type. getSections then
 * groups the loaded videos by the chosen SortValue. Selecting videos swaps in edit and remove
 * actions. Removal runs on the Invoker and posts a "video_removed" event, and onEvent on every
 * page uses relatedWithMe to decide whether to reload. Subclasses change the page through
 * getRelatedType and the has*Action hooks.
 */
package com.elrafen.video.library.general;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.databinding.VideoGridviewItemGeneralBinding;
import com.elrafen.core.databinding.VideoListviewItemGeneralBinding;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.BaseCamera;
import com.elrafen.mainset.iiterface.IListProvider;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.MsToolBar.ActionItem;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.video.producer.VideoProducerFragment;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.EAppBarLayout;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoProducerGeneralFragment extends BasePagerFragment<BaseVideo> implements IListProvider<BaseVideo> {
    /**
     * These labels are also the names that getSections and getKeyMapFromSortValue match by
     * substring ("Recorded Date", "Visibility"), so rewording them changes how videos are grouped
     * and ordered.
     */
    protected static final String RECORDEDON = "Recorded Date (Oldest - Newest)";
    protected static final String RECORDEDNO = "Recorded Date (Newest - Oldest)";
    protected static final String VIDEOTITLEAZ = "Video Title (A - Z)";
    protected static final String VIDEOTITLEZA = "Video Title (Z - A)";
    protected static final String VISIBILITYAZ = "Visibility (A - Z)";
    protected static final String VISIBILITYZA = "Visibility (Z - A)";
    /**
     * Kept as a field because each row's click handler dismisses the dialog after showSelection
     * has returned it.
     */
    protected AlertDialog sortDialog;
    protected TextView countTextView;
    protected LinearLayout layoutLeftToolbar;
    /**
     * Null until a sort row is picked or until getSections first runs and fills in
     * getDefaultSortValue().
     */
    protected SortValue selectedSortValue;
    /**
     * Keys of the SortCriterion list built in onCreate; section grouping itself is driven by
     * selectedSortValue instead.
     */
    public static final String RECORDED_DATE = "recorded_date";
    public static final String STROKE = "stroke";
    public static final String VISIBILITY = "visibility";

    /**
     * Grid cell of video_gridview_item_general. The views are public because the upload list
     * regroups them for pending meet uploads.
     */
    public static class GridVideoItemViewHolder extends ChildViewHolder {
        public ImageView imageView;
        public TextView titleTextView;
        public TextView groupSize;
        public TextView videoSizeTextView;
        public TextView recordedDateTextView;
        public TextView playCountView;
        public TextView durationTextView;
        /**
         * Set by initWith and read by the play listener only at click time, so a recycled cell
         * plays the video it currently shows.
         */
        public BaseVideo baseVideo;
        public ImageView playVideoView;

        public GridVideoItemViewHolder(View view) {
            super(view);
            VideoGridviewItemGeneralBinding binding = VideoGridviewItemGeneralBinding.bind(view);
            imageView = binding.videoThumbnail;
            playVideoView = binding.videoPlay;
            groupSize = binding.videoGroupCount;
            titleTextView = binding.videoTitle;
            videoSizeTextView = binding.videoSize;
            recordedDateTextView = binding.videoCreatedTime;
            playCountView = binding.videoPlayCount;
            durationTextView = binding.videoDuration;
            // Made once per holder; it plays whatever video the holder is bound to when tapped.
            playVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerView.showVideoView(BaseActivity.getInstance(), baseVideo);
                }
            });
            // The grid cell never shows a group count.
            groupSize.setVisibility(View.GONE);
        }

        /**
         * A bitmap already on the video wins; the thumbnail URL is loaded only when there is no
         * bitmap and the URL is non-empty.
         */
        public void initWith(BaseVideo baseVideo) {
            this.baseVideo = baseVideo;
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(itemView.getContext());
            if (this.baseVideo.getThumbnail() != null) {
                imageView.setImageBitmap(this.baseVideo.getThumbnail());
            } else if (!StringUtils.isEmpty(baseVideo.getThumbnailUrl())) {
                imageLoader.load(imageView, baseVideo.getThumbnailUrl(), 0, null);
            }
            titleTextView.setText(baseVideo.getTitle());
            // A null duration shows as zero seconds; for example, 75 seconds formats as "01:15".
            durationTextView.setText(DateUtils.formatElapsedTime(baseVideo.getDuration() == null ? 0 : baseVideo.getDuration()));
            // A null size is passed as 0 bytes.
            videoSizeTextView.setText(FormatterUtil.countFileSize(baseVideo.getSize() != null ? baseVideo.getSize() : 0));
            recordedDateTextView.setText(Utils.dateToString(baseVideo.getCreatedDate(), "MM/dd/yyyy"));
            // The plural form is picked by the play count and then filled with that same count.
            String plays = UIHelper.getQuantityResourceString(R.plurals.label_video_play_count, baseVideo.getPlays());
            playCountView.setText(String.format(plays, baseVideo.getPlays()));
        }
    }

    public VideoProducerGeneralFragment() {
        super();
        // Tells the host that this fragment adds options menu items.
        this.setHasOptionsMenu(true);
    }

    @Override
    public String getTitle() {
        // Falls back to the general_videos string when the base class gives no title.
        String title = super.getTitle();
        if (TextUtils.isEmpty(title)) return getString(R.string.general_videos);
        return title;
    }

    /**
     * The collapsing bar above the list. Pages that build their own left view keep their own bar.
     */
    public EAppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void setAppBarLayout(EAppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public MsSearchView getFilterBar() {
        return filterbar;
    }

    /**
     * Replaces the loaded list that refreshView and the filter read.
     */
    public void setDataList(ArrayList<BaseVideo> dataList) {
        // loadData replaces this field with a fresh copy after each successful load, so a list set
        // here lasts only until the next load.
        this.dataList = dataList;
    }

    /**
     * Keeps the list that the sort choice re-shows, for pages that fill the list themselves.
     */
    public void setFilteredDataList(List<BaseVideo> filteredDataList) {
        // setSelectedSortValue re-shows this list through showList whenever it is non-null.
        this.filteredDataList = filteredDataList;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    public void onEvent(MessageEvent messageEvent) {
        // The base handler runs first. This override only decides whether to reload.
        super.onEvent(messageEvent);
        // Only the four video event names below can set this. Any other event, or an extra that
        // holds no BaseVideo, leaves it false.
        boolean needRefresh = false;
        if (messageEvent.isMe("video_changed") ||
                messageEvent.isMe("video_removed") ||
                messageEvent.isMe("video_created") ||
                messageEvent.isMe("video_uploaded")) {
            LogUtil.d("messageEvent = " + messageEvent + " on class: " + this.getClass().getSimpleName());
            LogUtil.d("messageEvent = " + messageEvent + " force reload views...");
            Object extra = messageEvent.getExtraData();
            List<BaseVideo> list = null;
            // A single video is wrapped in a one-item list so that relatedWithMe always receives a
            // list.
            if (extra instanceof BaseVideo) {
                list = Arrays.asList(((BaseVideo) extra));
            } else if (extra instanceof List && ((List) extra).size() > 0 && ((List) extra).get(0) instanceof BaseVideo) {
                list = (List<BaseVideo>) extra;
            }
            needRefresh = relatedWithMe(list);
        }

        if (needRefresh) {
            LogUtil.d("Related with me " + getClass().getName());
            LogUtil.d("Force reload " + getClass().getName());
            // Reloads only pages that show one of the changed videos or that own one of their
            // owner types.
            forceReloadData();
        } else {
            LogUtil.d("Event not related with me " + getClass().getName());
        }
    }

    /**
     * Returns true when any event video equals an item in a shown section, or, when there are no
     * sections, one of the selected items. Otherwise it gathers the distinct non-null owner types
     * of the event videos and checks whether this page's owner id is among them. Example: on a
     * General page whose id resolves to 0, removing a hidden video with owner type 1 gives false,
     * while owner type 0 gives true.
     */
    protected boolean relatedWithMe(List<BaseVideo> videos) {
        // Reached when the event extra was not a video or a list of videos.
        if (videos == null) return false;
        List<Section<BaseVideo>> sections = sectionListView.getSections();
        List<Integer> videoOwnerTypes = new ArrayList<>();
        if (sections.size() > 0) {
            for (Section<BaseVideo> section : sections) {
                for (BaseVideo video : videos) {
                    // Uses List.contains, so the match depends on BaseVideo equality and not on
                    // object identity.
                    if (section.getItems().contains(video)) return true;
                    // The contains check keeps each owner type once, even though this runs again
                    // for every section.
                    if (video.getOwnerType() != null && !videoOwnerTypes.contains(video.getOwnerType())) {
                        videoOwnerTypes.add(video.getOwnerType());
                    }
                }
            }
        } else {
            // With no sections, the selection list is the only list to match against.
            for (BaseVideo video : videos) {
                if (sectionListView.getAllSelectedItems().contains(video)) return true;
                if (video.getOwnerType() != null && !videoOwnerTypes.contains(video.getOwnerType())) {
                    videoOwnerTypes.add(video.getOwnerType());
                }
            }
        }
        // from() maps the page type to the same owner id that loadData and resetData use.
        return videoOwnerTypes.contains(VideoProducerGeneralFragment.this.from(getRelatedType()));
    }

    @Override
    protected int getChildItemId(BaseVideo baseVideo) {
        // The server id is used as the stable item id of each child row.
        return baseVideo.getId();
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        // Inflated without a parent, so the holder's layout params come from the list and not from
        // the layout root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_gridview_item_general, null);
        return new GridVideoItemViewHolder(view);
    }

    @Override
    protected void resetData() {
        // Also drops the cached videos for this owner id. The next loadData then fetches again for
        // General pages, while other types load an empty list until something refills the cache.
        super.resetData();
        LocalDataManager.getInstance().setAllVideos(from(getRelatedType()), null);
    }

    @Override
    public LinearLayout getToolbarContainer() {
        // Shows the filter bar's extra items container and hands it back as the toolbar's parent;
        // the cast requires it to be a LinearLayout.
        View additionView = filterbar.findViewById(R.id.extraItemsContainer);
        additionView.setVisibility(View.VISIBLE);
        return (LinearLayout) additionView;
    }

    /**
     * Builds the main toolbar and a left bar that holds the Record action (when it is placed
     * there) and the video counter. The main toolbar collects sort, search, display mode and
     * expand actions in that order, led by Record when there is no left bar. The decoration lambda
     * runs on each refreshView, so icons and labels follow the current state.
     */
    @Override
    protected ModernListView setupListToolbar(LinearLayout container) {
        // One small gap in pixels is used as the clickable padding of both bars.
        int padding = (int) getContext().getResources().getDimension(R.dimen.tinyGap);
        final MsToolBar toolBar = new MsToolBar(getContext());
        toolBar.setItemDecoration((view, position, item, selected) -> {
            // Each action is a cell a finger can hit, wide enough for its word under the icon.
            view.setMinimumWidth((int) UIHelper.dpToPixel(56));
            view.setMinimumHeight((int) UIHelper.dpToPixel(48));
            ImageView imageView = (ImageView) view.findViewById(R.id.bottomBar_image);
            // Shows the mode the tap will switch to: in list mode the icon and label offer the
            // grid, and in grid mode they offer the list.
            if (item.getDrawableId() == R.drawable.list_icon) {
                boolean listMode = getCurrentDisplayMode() == ListView.DisplayMode.List;
                imageView.setImageResource(listMode ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
                ((TextView) view.findViewById(R.id.bottomBar_text)).setText(listMode ? R.string.label_grid : R.string.label_list);
                DrawableHelper.changeDrawableColor(imageView, getResources().getColor(R.color.blue_ocean));
            } else if (item.getDrawableId() == R.drawable.ic_videocam_white_48dp) {
                DrawableHelper.changeDrawableColor(imageView, getResources().getColor(R.color.bottom_bar_bg));
            } else if (item.getDrawableId() == R.drawable.ic_collapse_less_white_24dp || item.getDrawableId() == R.drawable.ic_collapse_more_white_24dp) {
                // The icon and label are read from the live expand state, so they flip after the
                // toggle action calls refreshView.
                boolean expandedAll = sectionListView.isExpandedAll();
                imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), expandedAll ? R.drawable.ic_collapse_less_white_24dp : R.drawable.ic_collapse_more_white_24dp));
                ((TextView) view.findViewById(R.id.bottomBar_text)).setText(expandedAll ? R.string.menu_title_collapse : R.string.menu_title_expand);
                DrawableHelper.changeDrawableColor(imageView, ContextCompat.getColor(getContext(), R.color.black));
            } else if (item.getDrawableId() == R.drawable.ic_sort_ascending_24dp || item.getDrawableId() == R.drawable.ic_sort_descending_24dp) {
                // Null data means ascending. The sort action starts with false and later holds the
                // isAsc flag of the row picked in the sort dialog.
                boolean asc = item.getData() == null ? true : (Boolean) item.getData();
                imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), asc ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp));
            }
        });
        toolBar.setStretchColumnWidth(false);
        toolBar.setAutoCalculateColumnWidth(false);
        // The display mode action is always added, whatever the hooks return.
        ActionItem changeDisplayModeAction = new ActionItem(R.string.label_list, R.drawable.list_icon);
        changeDisplayModeAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                System.out.println("changeDisplayModeAction = " + this);
                changeDisplayMode();
                // Refreshing re-runs the decoration so the icon and label match the new mode.
                toolBar.refreshView();
            }
        });
        List<ActionItem> actionItemList = new ArrayList<>();
        // Always created, because the counter is added to it even when there is no Record action.
        layoutLeftToolbar = new LinearLayout(getContext());
        if (hasRecordVideoAction()) {
            ActionItem recordAction = new ActionItem(R.string.label_record, R.drawable.ic_videocam_white_48dp);
            recordAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    System.out.println("changeDisplayModeAction = " + this);
                    onRequestRecordVideo();
                }
            });
            // With a left bar, Record sits apart before the counter; without one it joins the main
            // toolbar's actions.
            if (hasLeftToolbar()) {
                layoutLeftToolbar.setGravity(Gravity.CENTER_VERTICAL);
                MsToolBar leftActionBar = new MsToolBar(getContext());
                leftActionBar.setItemClickablePadding(padding);
                leftActionBar.setItems(Arrays.asList(recordAction));
                leftActionBar.setDefaultItemWidth((int) UIHelper.dpToPixel(38));
                leftActionBar.setItemDecoration((view, position, item, selected) -> {
                    // A cell a finger can hit, so Record reads on one line; 48dp wide leaves the
                    // count its room beside it on a 360dp phone.
                    view.setMinimumWidth((int) UIHelper.dpToPixel(48));
                    view.setMinimumHeight((int) UIHelper.dpToPixel(48));
                    DrawableHelper.changeDrawableColor((ImageView) view.findViewById(R.id.bottomBar_image), getResources()
                        .getColor(R.color.primary_green));
                });
                layoutLeftToolbar.addView(leftActionBar);
            } else {
                actionItemList.add(recordAction);
            }
        }
        // Kept in a field so that loadData can update the count after each load.
        countTextView = addViewCounter(layoutLeftToolbar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the left bar take the width left over by the filter bar's other children.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        addLayoutLeftToolbarToContainer(container, layoutLeftToolbar, lp);
        if (hasSortAction()) {
            ActionItem sortAction = new ActionItem(R.string.label_sort_word, R.drawable.ic_sort_ascending_24dp);
            sortAction.setClickHandler(() -> {
                showSortView(sortAction, toolBar);
            });
            // Starts as false, so the descending icon shows until a sort row is picked.
            sortAction.setData(false);
            actionItemList.add(sortAction);
        }

        if (hasSearchAction()) {
            ActionItem searchAction = new ActionItem(R.string.label_button_search, R.drawable.search_icon_bold);
            searchAction.setClickHandler(() -> {
                showSearchView();
            });
            actionItemList.add(searchAction);
            // The cancel button is wired only when the search action exists.
            filterbar.findViewById(R.id.cancel_button).setOnClickListener((v) -> {
                hideSearchView();
            });
        }
        actionItemList.add(changeDisplayModeAction);
        if (hasToggleAction()) {
            ActionItem toggleExpandAction = new ActionItem(R.string.menu_title_collapse, R.drawable.ic_collapse_less_white_24dp);
            toggleExpandAction.setClickHandler(() -> {
                // Each tap flips between all expanded and all collapsed, judged by the current
                // state.
                if (sectionListView.isExpandedAll()) {
                    sectionListView.collapseAll();
                } else {
                    sectionListView.expandAll();
                }
                toolBar.refreshView();
            });
            actionItemList.add(toggleExpandAction);
        }
        toolBar.setItemClickablePadding(padding);
        toolBar.setItems(actionItemList);
        return toolBar;
    }

    /**
     * Hides the left bar and the extra actions so the search input can take the row.
     */
    private void showSearchView() {
        if (layoutLeftToolbar != null) {
            layoutLeftToolbar.setVisibility(View.GONE);
        }
        filterbar.findViewById(R.id.extraItemsContainer).setVisibility(View.GONE);
        filterbar.switchSearchModeImpl(true);
    }

    /**
     * Reverses showSearchView and also hides the filter container that search mode may have shown.
     */
    private void hideSearchView() {
        if (layoutLeftToolbar != null) {
            layoutLeftToolbar.setVisibility(View.VISIBLE);
        }
        filterbar.findViewById(R.id.extraItemsContainer).setVisibility(View.VISIBLE);
        filterbar.switchSearchModeImpl(false);
        filterbar.findViewById(R.id.filterContainer).setVisibility(View.GONE);
    }

    /**
     * The default inserts the bar at index 0 of the filter bar's text input container, ahead of
     * the input, and does not use containerLayout.
     */
    protected void addLayoutLeftToolbarToContainer(LinearLayout containerLayout, LinearLayout layoutLeftToolbar, LinearLayout.LayoutParams lp) {
        LinearLayout layoutHint = (LinearLayout) filterbar.findViewById(R.id.textInputContainer);
        layoutHint.addView(layoutLeftToolbar, 0, lp);
    }

    /**
     * Makes a one-line, upper-case, end-ellipsized gray label, adds it to the container with a
     * small left margin, and returns it.
     */
    protected TextView addViewCounter(LinearLayout container) {
        TextView countItem = new TextView(getContext());
        countItem.setTextColor(getContext().getResources().getColor(R.color.gray));
        // The font size comes from a dimension that is already in pixels, so it is set with the
        // pixel unit.
        countItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        countItem.setEllipsize(TextUtils.TruncateAt.END);
        countItem.setAllCaps(true);
        countItem.setMaxLines(1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (getContext().getResources().getDimension(R.dimen.smallGap));
        container.addView(countItem, lp);
        return countItem;
    }

    /**
     * Example: count 12 gives "12 VIDEOS" and count 1 gives "1 VIDEO"; the "S" is added only when
     * the count is above 1, so 0 reads "0 VIDEO".
     */
    protected void showCountComponent(TextView counter, int count) {
        if (counter == null) {
            return;
        }
        String countName = (" VIDEO");
        countName = count > 1 ? countName + 'S' : countName;
        countName = count + countName;
        SpannableString spannableText = new SpannableString(countName);
        // All three spans cover just the digits, so in "12 VIDEOS" only characters 0 to 2 are
        // larger, blue and bold.
        spannableText.setSpan(new RelativeSizeSpan(1.2f), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new BoldSpan(), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        counter.setText(spannableText);
    }

    /**
     * Opens a selection dialog listing getSortList(), with the current or default value
     * preselected, and styles every row in the row callback. Tapping a row stores its direction on
     * the toolbar action, refreshes the icon, applies the sort and closes the dialog.
     */
    protected void showSortView(final ActionItem action, final MsToolBar msToolBar) {
        List<SortValue> sortList = getSortList();
        sortDialog = GuiUtil.showSelection(getContext(), "SORT VIDEOS BY", "", sortList, Arrays.asList(selectedSortValue == null ? getDefaultSortValue() : selectedSortValue), null, null, (view, position, sortValue, selected) -> {
            TextView tv;
            if (view instanceof TextView) {
                tv = (TextView) view;
            } else {
                tv = (TextView) view.findViewById(R.id.titleTextView);
            }
            if (tv != null) {
                tv.setPadding((int) UIHelper.dpToPixel(5), 0, (int) UIHelper.dpToPixel(10), 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                tv.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));
                tv.setTypeface(UIHelper.defaultAppRegularFont);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(sortValue.getName());
                // The green check marks the row equal to selectedSortValue, which rests on
                // SortValue equality.
                tv.setCompoundDrawablesWithIntrinsicBounds(sortValue.equals(selectedSortValue) ? R.drawable.checked_green : R.drawable.checked_white, 0, 0, 0);
                tv.setOnClickListener(view1 -> {
                    // The direction is stored before refreshView so the redrawn icon already shows
                    // it.
                    action.setData(sortValue.isAsc());
                    msToolBar.refreshView();
                    setSortValue(sortValue);
                    sortDialog.dismiss();
                });
            }
        }, null, AbstractSelectionView.SelectionViewType.NONE);
    }

    /**
     * Called when a row of the sort dialog is picked.
     */
    protected void setSortValue(SortValue value) {
        // A hook for subclasses that need more than storing the value.
        setSelectedSortValue(value);
    }

    protected void setSelectedSortValue(SortValue selectedSortValue) {
        this.selectedSortValue = selectedSortValue;
        // With no filtered list the value is only stored, and it applies the next time getSections
        // runs.
        if (filteredDataList != null) {
            showList(filteredDataList, null, true);
        }
    }

    protected SortValue getDefaultSortValue() {
        // Also the first entry of getSortList. Its isAsc flag is true, and getSections reads that
        // flag to order sections.
        return new SortValue(RECORDEDNO, RECORDEDNO, true);
    }

    /**
     * Six fixed options, with the default first; each option uses its label as both name and
     * value.
     */
    private List<SortValue> getSortList() {
        List<SortValue> sorts = new ArrayList<>();
        sorts.add(getDefaultSortValue());
        sorts.add(new SortValue(RECORDEDON, RECORDEDON, false));
        sorts.add(new SortValue(VIDEOTITLEAZ, VIDEOTITLEAZ, false));
        sorts.add(new SortValue(VIDEOTITLEZA, VIDEOTITLEZA, true));
        sorts.add(new SortValue(VISIBILITYAZ, VISIBILITYAZ, false));
        sorts.add(new SortValue(VISIBILITYZA, VISIBILITYZA, true));
        return sorts;
    }

    protected void onRequestRecordVideo() {
        // Starts recording tagged with this page's video type.
        VideoProducerFragment.Companion.startRecordVideoIntent(getContext(), getRelatedType(), null);
    }


    /**
     * Recording needs all three: not in import mode, a camera on the device, and the video upload
     * permission.
     */
    protected boolean hasRecordVideoAction() {
        return !isImportVideo() && BaseCamera.hasCamera(getContext())
                && canEditVideos();
    }

    /**
     * Editing, removing and recording videos follow the team's video upload permission.
     */
    protected boolean canEditVideos() {
        // Checked on every call, so a permission change shows up in checkboxes and actions the
        // next time they are built.
        return PermissionHelper.Companion.isAllow("Video_Video_Upload");
    }

    protected boolean isImportVideo() {
        // Missing arguments count as not importing.
        return getArguments() != null && getArguments().getBoolean("import.video", false);
    }

    @Override
    public List<BaseVideo> getList() {
        // Provides the selected videos, not every loaded video.
        return sectionListView.getAllSelectedItems();
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, BaseVideo baseVideo, Section<BaseVideo> section) {
        // Other holder types are left as they are.
        if (holder instanceof GridVideoItemViewHolder) {
            ((GridVideoItemViewHolder) holder).initWith(baseVideo);
        }
    }

    protected void changeDisplayMode() {
        // Flips between List and Grid and saves the result.
        showDisplayMode(getCurrentDisplayMode() == ListView.DisplayMode.List ? ListView.DisplayMode.Grid : ListView.DisplayMode.List);
    }

    protected ListView.DisplayMode getCurrentDisplayMode() {
        // Saved per class through getDisplayModeKey, so each subclass page remembers its own mode.
        String displayModeStr = Pref.getInstance().get(getDisplayModeKey(), "");
        if (TextUtils.isEmpty(displayModeStr)) {
            // With nothing saved yet, the list mode is used.
            return ListView.DisplayMode.List;
        }
        // The saved text must be an enum constant name, which is what showDisplayMode writes.
        return ListView.DisplayMode.valueOf(displayModeStr);
    }

    protected void showDisplayMode(ListView.DisplayMode displayMode) {
        // Applies the mode to the list before saving it, so the screen and the preference agree.
        sectionListView.setDisplayMode(displayMode);
        Pref.getInstance().set(getDisplayModeKey(), displayMode.name());
    }

    protected String getDisplayModeKey() {
        // The class name is part of the key, so each subclass keeps a separate saved mode.
        return "display_mode_of " + getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Grouping on screen follows selectedSortValue in getSections; these criteria are kept for
        // the base class.
        this.defaultCriterion = SortCriterion.ALPHABETICALLY;
        // In the SE studio module the list leaves out the stroke criterion.
        if (Constants.isSeStudioModule())
            this.sortCriteria = Arrays.asList(SortCriterion.ALPHABETICALLY,
                    new SortCriterion(RECORDED_DATE, true),
                    new SortCriterion(VISIBILITY));

        else
            this.sortCriteria = Arrays.asList(SortCriterion.ALPHABETICALLY,
                    new SortCriterion(RECORDED_DATE, true),
                    new SortCriterion(STROKE),
                    new SortCriterion(VISIBILITY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, when the list view exists.
        toolBar.setStretchColumnWidth(true);
        // Restores the saved display mode, or the list mode when none is saved.
        sectionListView.setDisplayMode(getCurrentDisplayMode());
        sectionListView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
    }

    @Override
    protected View inflateHeaderView() {
        // Reuses the workout list header layout for video sections.
        return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);
    }

    @Override
    public void initHeaderView(View header, Section<BaseVideo> section, int position) {
        TextView headerTextView = (TextView) header.findViewById(R.id.workoutList_header_title);
        // The header shows the section title and the number of videos in it.
        headerTextView.setText(section.getTitle());
        ((TextView) header.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(section.getItems().size()));
        // The header needs AbsListView layout params to sit in the list.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.video_listview_item_general, null, false);
    }

    @Override
    protected int getItemCheckableViewId() {
        // Checkbox id the base class uses to select a row.
        return R.id.video_checkbox;
    }

    protected boolean isForceViewVideo() {
        // Read from the "force.view.video" argument, with false as the default.
        return getArguments().getBoolean("force.view.video", false);
    }

    @Override
    protected int getCheckboxVisibility(final Section<BaseVideo> section, int childPosition) {
        // The checks run in a fixed order: view-only mode hides the box, import mode shows it, and
        // a missing permission hides it; only then is editability checked.
        if (isForceViewVideo()) {
            return View.GONE;
        }

        if (isImportVideo()) return View.VISIBLE;
        if (!canEditVideos()) return View.GONE;

        boolean hasEditableVideos = false;
        // Shows the section checkbox when at least one video is editable, with null counting as
        // editable. Example: flags false and false give GONE, false and null give VISIBLE, and an
        // empty section gives GONE.
        for (BaseVideo baseVideo : section.getItems()) {
            if (baseVideo.isEditable() != null && !baseVideo.isEditable())
                continue;
            hasEditableVideos = true;
            break;
        }
        return hasEditableVideos ? View.VISIBLE : View.GONE;
    }

    @Override
    protected int getCheckboxVisibility(BaseVideo baseVideo, int childPosition, int groupPosition) {
        // Same check order as the section version, applied to one video.
        if (isForceViewVideo()) {
            return View.GONE;
        }
        if (isImportVideo()) return View.VISIBLE;
        if (!canEditVideos()) return View.GONE;
        // Only an explicit false hides the box; a null flag counts as editable.
        return baseVideo.isEditable() != null && !baseVideo.isEditable() ? View.GONE : View.VISIBLE;
    }

    /**
     * Returns true when any video is editable, with null counting as editable. As a side effect it
     * adds the owner type of each editable video to editOwnerTypes.
     */
    private boolean checkEditableVideos(List<BaseVideo> videos, Set<Integer> editOwnerTypes) {
        if (!canEditVideos()) return false;
        boolean isEditable = false;
        for (BaseVideo video : videos) {
            if (video.isEditable() != null && !video.isEditable()) continue;
            isEditable = true;
            editOwnerTypes.add(video.getOwnerType());
        }
        return isEditable;
    }

    @Override
    protected void onSelectedItemsChanged(List<BaseVideo> selectedItems, MsToolBar msToolBar) {
        // Import mode and a missing permission return before setItems, so the selection toolbar is
        // left as it was.
        if (isImportVideo()) return;
        if (!canEditVideos()) {
            return;
        }
        // The action list is rebuilt on every selection change. If nothing is editable, an empty
        // list is set and the toolbar is cleared.
        List<ActionItem> actionItems = new ArrayList<>();
        Set<Integer> editOwnerTypes = new HashSet<>();
        if (checkEditableVideos(selectedItems, editOwnerTypes)) {
            // Editing is offered only for a single owner type other than 2
            if (editOwnerTypes.size() == 1 && !editOwnerTypes.contains(2)) {
                ActionItem editAction = new ActionItem(R.string.label_edit, R.drawable.ic_edit);
                editAction.setClickHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the selection again at click time instead of keeping the list from
                        // when this action was built.
                        List<BaseVideo> selectedItems = sectionListView.getAllSelectedItems();
                        if (selectedItems == null) return;
                        List<BaseVideo> editableVideoList = new ArrayList<>();
                        // Walks the sections so that the videos reach the editor in section order.
                        for (Section<BaseVideo> groupVideos : sectionListView.getSections()) {
                            for (BaseVideo video : groupVideos.getItems()) {
                                if (selectedItems.contains(video)) {
                                    editableVideoList.add(video);
                                }
                            }
                        }
                        if (editableVideoList.size() == 0) return;
                        editVideosImpl(editableVideoList);
                    }
                });
                actionItems.add(editAction);
            }

            ActionItem removeAction = new ActionItem(R.string.label_remove, R.drawable.ic_trash);
            removeAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Reads the selection at click time; every selected video is passed, editable
                    // or not.
                    List<BaseVideo> selectedItems = sectionListView.getAllSelectedItems();
                    if (selectedItems == null || selectedItems.size() == 0) return;
                    removeVideosImpl(selectedItems);
                }
            });
            actionItems.add(removeAction);
        }
        // Logs how many actions the selection toolbar will get.
        LogUtil.d("Actions --> " + actionItems.size());
        msToolBar.setItems(actionItems);
    }

    /**
     * Drops videos that are explicitly not editable and opens the editor in editable mode only
     * when at least one video remains.
     */
    protected void editVideosImpl(List<BaseVideo> videos) {
        ArrayList<BaseVideo> videoEdits = new ArrayList<>();
        for (BaseVideo video : videos) {
            if (video.isEditable() != null && !video.isEditable()) continue;
            videoEdits.add(video);
        }
        if (videoEdits.size() == 0) return;
        VideoProducerFragment.Companion.startEditVideo(getContext(), videoEdits, true, null);
    }


    protected void removeVideosImpl(final List<BaseVideo> videos) {
        // The empty callback is fine here because the "video_removed" event posted after deletion
        // triggers the reload.
        removeVideos(getContext(), videos, new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    public static AlertDialog removeVideos(Context context, List<BaseVideo> videos, final Runnable whenDone) {
        // Uses the "remove" wording and strings, since delete is false.
        return removeVideos(context, videos, whenDone, false);
    }

    /**
     * Asks for confirmation using the video count in the message, then deletes in the background.
     * Videos with a local id go to MediaManager, and the rest go to the server by id. When the
     * task finishes it runs whenDone and posts "video_removed" with the full original list. Cancel
     * does nothing.
     */
    public static AlertDialog removeVideos(Context context, final List<BaseVideo> videos, final Runnable whenDone, final boolean delete) {
        return UIUtil.askAndExecute(context, delete ? "Delete Video" : "Remove Video", String.format(context.getResources().getString(delete ? R.string.delete_videos_confirm : R.string.remove_videos_confirm), videos
                .size()), context.getResources().getString(delete ? R.string.label_delete : R.string.label_remove), context.getResources().getString(R.string.label_cancel), new Runnable() {
            @Override
            public void run() {
                if (videos == null || videos.size() == 0) return;
                List<BaseVideo> localVideos = new ArrayList<>();

                final List<Integer> videoIds = new ArrayList<>();

                for (BaseVideo video : videos) {
                    // A positive local id sends the video to local media deletion even if it also
                    // has a server id. Videos with neither id are skipped but still listed in the
                    // event.
                    if (video.getLocalId() > 0) {
                        localVideos.add(video);
                    } else {
                        if (video.getId() > 0)
                            videoIds.add(video.getId());
                    }
                }


                // The context must lead to a BaseActivity, whose progress watcher shows the
                // loading text while the task runs.
                Invoker.invoke(
                        new Task<Void, Void>() {
                            @Override
                            public Void operate(Void... input) throws Exception {


                                if (videoIds.size() > 0) {
                                    IVideoService videoService = ServiceFactory.get(IVideoService.class);
                                    // Sends all server ids in one call as a comma-joined string;
                                    // for example, ids 12 and 34 become "12,34".
                                    videoService.deleteVideos(org.apache.commons.lang.StringUtils.join(videoIds, ","));
                                }

                                if (localVideos.size() > 0) {
                                    MediaManager.getInstance().deleteVideos(localVideos);
                                }


                                return null;
                            }

                            @Override
                            public String getDescription() {
                                return context.getResources().getString(R.string.loading);
                            }

                            // whenDone runs before the event is posted, so the caller's own step
                            // comes before the other pages reload.
                            @Override
                            public void updateUI(Void result) {
                                if (whenDone != null)
                                    whenDone.run();
                                MessageEvent messageEvent = new MessageEvent("video_removed");
                                messageEvent.setExtraData(videos);
                                // Every subscribed page gets this event and reloads only if
                                // relatedWithMe matches.
                                EventBus.getDefault().post(messageEvent);
                            }
                        }, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher());
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        // Hides the model summary pane and filter button and puts the filter bar straight into
        // search mode with a video-name hint.
        view.findViewById(R.id.model_summary_pane).setVisibility(View.GONE);
        view.findViewById(R.id.model_button_filter).setVisibility(View.GONE);
        filterbar.findViewById(R.id.filterContainer).setVisibility(View.GONE);
        filterbar.setHint(getString(R.string.search_video_name));
        filterbar.switchToSearchMode();
    }

    /**
     * Binds one list row. The play count text becomes the prefix of the meet, practice, class and
     * general labels, each joined with " | ". A label shows only when its name is present, except
     * the general label, which follows the rule below.
     */
    @Override
    protected void initItemView(View view, Section<BaseVideo> section, int position, BaseVideo baseVideo, int groupPosition) {
        VideoListviewItemGeneralBinding binding = VideoListviewItemGeneralBinding.bind(view);
        binding.videoTitle.setText(baseVideo.getTitle());
        binding.videoDuration.setText(DateUtils.formatElapsedTime(baseVideo.getDuration() == null ? 0 : baseVideo.getDuration()));
        binding.videoSize.setText(FormatterUtil.countFileSize(baseVideo.getSize() != null ? baseVideo.getSize() : 0));
        binding.videoCreatedTime.setText(Utils.dateToString(baseVideo.getCreatedDate(), "MM/dd/yyyy"));
        String viewPlays = UIHelper.getQuantityResourceString(getContext(), R.plurals.label_video_play_count, baseVideo.getPlays());
        viewPlays = String.format(viewPlays, baseVideo.getPlays());
        binding.videoPlayCount.setText(viewPlays);

        binding.videoViews.setVisibility(View.GONE);

        TextView generalType;
        boolean showGeneralVideoType = false;
        TextView swimmeetViews = binding.swimmeetViews;
        String swimmeetName = baseVideo.getSwimmeetTitle();
        // The text is set even when the label is hidden, so a later bind only has to change the
        // visibility.
        swimmeetViews.setVisibility(StringUtils.isEmpty(swimmeetName) ? View.GONE : View.VISIBLE);
        swimmeetViews.setText(viewPlays + " | " + swimmeetName);

        TextView practices = binding.practiceType;
        String practiceName = baseVideo.getPracticeName();
        practices.setVisibility(StringUtils.isEmpty(practiceName) ? View.GONE : View.VISIBLE);
        practices.setText(viewPlays + " | " + practiceName);


        TextView classTypes = binding.classType;
        String className = baseVideo.getClassName();
        classTypes.setVisibility(StringUtils.isEmpty(className) ? View.GONE : View.VISIBLE);
        // The class label shows only when the class name is non-empty; the general type check
        // below does not look at it.
        className = viewPlays + " | " + className;
        classTypes.setText(className);

        // The general type label is shown only for general videos without meet or practice info
        if (SortUtil.compareNumber(baseVideo.getOwnerType(), 0) != 0
                || !StringUtils.isEmpty(swimmeetName)
                || !StringUtils.isEmpty(practiceName)) {
            showGeneralVideoType = false;
        } else {
            showGeneralVideoType = true;
        }
        generalType = binding.generalType;
        // The label's first text is saved in a tag on the first bind. Rebinding a recycled row
        // then builds from that text and does not stack the play count again. For example, a label
        // "General" turns into "<plays> | General" each time, never "<plays> | <plays> | General".
        Object labelTag = generalType.getTag(R.id.relatedTag);
        String videoTitle = labelTag instanceof String ? (String) labelTag : generalType.getText().toString();
        generalType.setTag(R.id.relatedTag, videoTitle);
        videoTitle = viewPlays + " | " + videoTitle;
        generalType.setText(videoTitle);
        generalType.setVisibility(showGeneralVideoType ? View.VISIBLE : View.GONE);

        binding.videoStroke.setVisibility(View.GONE);
        binding.videoGroupCount.setVisibility(View.GONE);

        ImageView videoThumbnail = binding.videoThumbnail;
        if (baseVideo.getThumbnail() != null) {
            videoThumbnail.setImageBitmap(baseVideo.getThumbnail());
        } else {
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(view.getContext());
            imageLoader.load(videoThumbnail, baseVideo.getThumbnailUrl(), 0, null);
        }
        ImageView playView = binding.videoPlay;
        // The video is stored on the view's tag and read when tapped, so a recycled row plays its
        // current video.
        playView.setTag(R.id.relatedTag, baseVideo);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseVideo video = (BaseVideo) v.getTag(R.id.relatedTag);
                VideoPlayerView.showVideoView(getActivity(), video);
            }
        });
    }

    @Override
    protected boolean onHeaderClicked(int groupPosition, Section section) {
        // Returns false for every header.
        return false;
    }

    @Override
    protected void onItemClicked(int position, BaseVideo baseVideo) {
        // In select-only mode a tap toggles the row's selection. Otherwise it opens the editor for
        // that single video, editable unless view-only mode is on or the video is explicitly not
        // editable.
        if (getArguments().getBoolean("select.mode.only", false)) {
            ExpandableRecyclerListView expandableRecyclerListView = (ExpandableRecyclerListView) getListView().getListView();
            expandableRecyclerListView.selectOrUnSelect(baseVideo, position);
        } else {
            ArrayList<BaseVideo> videos = new ArrayList<>();
            videos.add(baseVideo);
            boolean editable = !getArguments().getBoolean("force.view.video", false) && (baseVideo.isEditable() == null || baseVideo.isEditable());
            VideoProducerFragment.Companion.startEditVideo(getContext(), videos, editable, null);
        }
    }

    protected void showTabCounter(int counter) {
        // Does nothing when there is no tab layout, for example when the page is not hosted in
        // tabs.
        MsTabLayout mainPageTabLayout = getTabLayout();
        if (mainPageTabLayout == null) return;
        mainPageTabLayout.setTabItemCount(getMyIndex(), counter);
    }

    /**
     * Removes, in place, each video whose owner type (null counts as 0) differs from this page's
     * owner id. Rejected videos are gathered first and removed after the loop, so the list is not
     * changed while it is iterated; the list must be modifiable.
     */
    protected void filterResults(List<BaseVideo> baseVideos) {
        List<BaseVideo> filter = new ArrayList<>();
        int myOwnerId = from(getRelatedType());
        for (BaseVideo baseVideo : baseVideos) {
            int videoOwnerType = baseVideo.getOwnerType() == null ? 0 : baseVideo.getOwnerType();
            System.out.println("myOwnerId = " + myOwnerId + " vs " + videoOwnerType);
            if (myOwnerId != videoOwnerType) {
                System.out.println("reject videos = " + baseVideo);
                filter.add(baseVideo);
            }
        }
        baseVideos.removeAll(filter);
    }

    /**
     * operate reads the cache for this page's owner id. For the General type only, an empty or
     * missing cache triggers a fetch, and the result is written back even when it is empty. A null
     * list becomes empty, other types are filtered by owner, and beforeLoadData may then change
     * the list. updateUI stamps each video with the page type, copies it into dataList, refreshes,
     * and updates both counters.
     */
    @Override
    public void loadData() {
        Task<Void, List<BaseVideo>> task = new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... params) throws Exception {
                int ownerId = from(getRelatedType());
                List<BaseVideo> baseVideos = LocalDataManager.getInstance().getAllVideos(ownerId);
                if ((baseVideos == null || baseVideos.size() == 0) && getRelatedType() == VideoType.General) {
                    // A browse request built with 0, -1 and this page's owner type.
                    VideoBrowseParam request = new VideoBrowseParam(0, -1);
                    request.setOwnerType(ownerId);
                    IVideoService service = ServiceFactory.get(IVideoService.class);
                    Response<BaseVideo> response = service.browseVideos(request);
                    // A null response becomes an empty list. A non-null response with null items
                    // is handled by the null check below.
                    baseVideos = response == null ? new ArrayList<BaseVideo>() : response.getItems();
                    LocalDataManager.getInstance().setAllVideos(ownerId, baseVideos);
                }
                if (baseVideos == null) {
                    baseVideos = new ArrayList<>();
                }
                // General pages keep every video that comes back.
                if (getRelatedType() != VideoType.General)
                    filterResults(baseVideos);
                beforeLoadData(baseVideos);
                return baseVideos;
            }

            @Override
            public void updateUI(List<BaseVideo> baseVideos) {
                System.out.println("baseVideos = " + (baseVideos == null ? "NULL" : "" + baseVideos.size()));
                if (baseVideos != null) {
                    for (BaseVideo video : baseVideos) {
                        // Each video is tagged with this page's type before it is shown.
                        video.setVideoType(getRelatedType());
                    }
                    // A copy, so later changes to dataList do not touch the list the task
                    // returned.
                    dataList = new ArrayList<>(baseVideos);
                    refreshView();
                    // Both counters show the number of loaded videos, not the number left after
                    // the search filter.
                    showCountComponent(countTextView, baseVideos.size());
                    showTabCounter(baseVideos.size());
                    onGotData();
                } else {
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                // Flags mustLoadData so the base class knows this page still needs a load.
                mustLoadData = true;
                return true;
            }

            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading);
            }

            @Override
            public void handleTimeout() {
                mustLoadData = true;
                // Also flags mustLoadData and offers a reload.
                showReloadOnTimeout();
            }
        };
        Invoker.invoke(task, getDefaultProgressWatcher());
    }

    /**
     * Looks up the owner type id for the type's key. When the lookup returns Integer.MIN_VALUE,
     * fixed ids are used instead: Swimmeets gives 2, Practices gives 1, and any other type gives
     * 0.
     */
    protected int from(VideoType videoType) {
        int typeValue = LocalDataManager.getInstance().getSelectOptions().getIdOfVideoOwnerType(videoType.getKey());
        System.out.println("Return id = " + typeValue + " of " + videoType);
        if (typeValue == Integer.MIN_VALUE) {
            if (videoType == VideoType.Swimmeets) return 2;
            if (videoType == VideoType.Practices) return 1;
            return 0;
        }
        return typeValue;
    }

    protected void onGotData() {
        // Posted after every successful load.
        EventBus.getDefault().post(new MessageEvent("VIDEO_LIBRARY_ON_GOT_DATA"));
    }

    /**
     * Case-insensitive substring match on the title. An empty filter keeps every video, because
     * any string contains "".
     */
    @Override
    protected List<BaseVideo> filterName(List<BaseVideo> list, String filterString) {
        List<BaseVideo> filtered = new ArrayList<>();
        for (BaseVideo item : list) {
            if (item.getTitle().toLowerCase().contains(filterString.toLowerCase())) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Ordering is done inside getSections, so this hook leaves the list as it is.
     */
    @Override
    protected void sort(List<BaseVideo> list, SortCriterion sortValue, boolean asc) {

    }

    /**
     * Groups videos by the key for selectedSortValue; the sortValue argument is not read here. For
     * sorts other than by date, videos inside a group are ordered by recorded date using isAsc.
     * Sections are then ordered by their first video's recorded date in date mode, or by title
     * otherwise. Example: under a visibility sort, videos with visibility 0, 1 and 0 form "Team"
     * with two videos and "Coaches" with one.
     */
    @Override
    protected List<Section<BaseVideo>> getSections(List<BaseVideo> list, SortCriterion sortValue) {
        List<Section<BaseVideo>> sections = new ArrayList<>();
        // A null or empty list gives no sections and leaves selectedSortValue unchanged.
        if (list == null || list.size() == 0) return sections;
        Map<String, List<BaseVideo>> mapSections = new HashMap<>();

        // Fills in the default the first time, so the sort dialog then marks it as selected.
        selectedSortValue = selectedSortValue == null ? getDefaultSortValue() : selectedSortValue;
        for (BaseVideo baseVideo : list) {
            String key = getKeyMapFromSortValue(selectedSortValue, baseVideo);
            if (!mapSections.containsKey(key)) {
                mapSections.put(key, new ArrayList<>());
            }
            mapSections.get(key).add(baseVideo);
        }

        for (Map.Entry<String, List<BaseVideo>> entry : mapSections.entrySet()) {
            Section<BaseVideo> section = new Section<>();

            if (!selectedSortValue.getName().contains("Recorded Date")
                    && entry.getValue().size() > 1) {
                // The comparator reads isAsc when it runs; groups of a date sort keep their list
                // order.
                Collections.sort(entry.getValue(), (item1, item2) -> {
                    if (selectedSortValue.isAsc()) {
                        return item1.getRecordedDate().compareTo(item2.getRecordedDate());
                    } else {
                        return item2.getRecordedDate().compareTo(item1.getRecordedDate());
                    }
                });
            }
            // Every section starts expanded.
            section.setOpenned(true);
            section.setTitle(entry.getKey());
            section.setItems(entry.getValue());
            // The first video's recorded date is kept on the section, and it is the key the date
            // mode orders sections by.
            section.setExtra(entry.getValue().get(0).getRecordedDate());

            sections.add(section);
        }

        if (sections.size() > 1) {
            Collections.sort(sections, (item1, item2) -> {
                if (selectedSortValue.getName().contains("Recorded Date")) {
                    Date date1 = (Date) item1.getExtra();
                    Date date2 = (Date) item2.getExtra();
                    if (selectedSortValue.isAsc()) {
                        return date1.compareTo(date2);
                    } else
                        return date2.compareTo(date1);
                } else {
                    if (selectedSortValue.isAsc()) {
                        // Section titles are compared as plain strings, so upper-case letters come
                        // before lower-case ones.
                        return item1.getTitle().compareTo(item2.getTitle());
                    } else
                        return item2.getTitle().compareTo(item1.getTitle());
                }
            });
        }

        return sections;
    }

    protected String getKeyMapFromSortValue(SortValue sortValue, BaseVideo baseVideo) {
        // The key is chosen by substring of the label, checking visibility first, then recorded
        // date, then falling back to the title.
        if (sortValue.getName().contains("Visibility")) {
            return getVisibilityName(baseVideo.getVisibilityId());
        }
        if (sortValue.getName().contains("Recorded Date")) {
            // Formats only the date in the default locale, so videos from the same day share a
            // section whatever their time.
            return DateFormat.getDateInstance().format(baseVideo.getRecordedDate());
        }
        // The first character of the title, case-sensitive, so "apple" and "Apple" land in
        // different sections.
        return baseVideo.getTitle().substring(0, 1);
    }

    protected VideoType getRelatedType() {
        // Subclasses override this to change the owner id used for caching, filtering, event
        // matching and recording.
        return VideoType.General;
    }

    @Override
    protected void initEmptyView(View view, Section section) {
        if (view instanceof TextView) {
            ((TextView) view).setText(UIHelper.getResourceString(R.string.no_video_msg));
            OnDeckFactory.changeTextViewTypeFace(view);
        }
    }

    @Override
    protected boolean showNoResultView() {
        // The base class shows a no-result view when there is nothing to list.
        return true;
    }

    /**
     * Called from loadData's operate after filtering and before the result is returned, so changes
     * to the list are shown.
     */
    protected void beforeLoadData(List<BaseVideo> baseVideoList) {
        // need override
    }

    @Override
    protected boolean enableToolBar() {
        // The base class builds the list toolbar for this page.
        return true;
    }

    @Override
    protected int getHeaderResourceId() {
        // Zero means no header resource for this page.
        return 0;
    }

    protected String getVisibilityName(int visibilityId) {
        // Ids 0, 1 and 2 have names; any other id goes into "Other Videos".
        switch (visibilityId) {
            case 0:
                return "Team";
            case 1:
                return "Coaches";
            case 2:
                return "Members";
            default:
                return "Other Videos";
        }
    }

    protected boolean hasLeftToolbar() {
        // When false, Record joins the main toolbar instead of the left bar.
        return true;
    }

    protected boolean hasSortAction() {
        // When false, the sort action and its dialog are left out.
        return true;
    }

    protected boolean hasSearchAction() {
        // When false, there is no search action and the cancel button is not wired.
        return true;
    }

    protected boolean hasToggleAction() {
        // When false, the expand and collapse toggle is left out.
        return true;
    }
}
