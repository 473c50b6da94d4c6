/*
 * Shows one member's videos in a grouped, selectable list that can switch between list and grid
 * layouts, with sorting, expand/collapse, and a bottom action toolbar for editing or removing the
 * selected videos. The flow is: show() or a "video_removed" event calls loadData, which fetches
 * the videos on a background task. Its result goes to showVideos, which stores the list, groups it
 * into sections in the background and hands them to setSections. Picking a sort option rebuilds
 * the sections from the stored list without fetching again. Selection changes rebuild the toolbar
 * actions, and the display mode is kept in preferences under a key built from the class name.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerGeneralFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberVideosView extends PersonInfoView {
    /**
     * Each label is used both as the visible option name and as the sort key. Grouping and
     * ordering test it with substring checks for "Video Type" and "Recorded Date", so renaming a
     * label changes how it sorts.
     */
    private static final String RECORDEDNO = "Recorded Date(Newest - Oldest)";
    private static final String RECORDEDON = "Recorded Date(Oldest - Newest)";
    private static final String VIDEOTYPEAZ = "Video Type(A - Z)";
    private static final String VIDEOTYPEZA = "Video Type(Z - A)";
    private static final String VIDEOTITLEAZ = "Video Title(A - Z)";
    private static final String VIDEOTITLEZA = "Video Title(Z - A)";

    private SectionRecyclerListView<BaseVideo> sectionListView;
    private ImageView btnSort;
    private ImageView btnToggle;
    private ImageView btnGrid;
    private ImageView btnList;
    /**
     * The last list passed to showVideos. A new sort choice regroups this list, so it must be set
     * before the sort dialog can be used.
     */
    private List<BaseVideo> baseVideoList;
    private MsToolBar toolBar;
    private View ltViewMode;
    private TextView txtCountVideo;
    /**
     * Kept in a field so the row click listener built inside showSortView can dismiss the dialog
     * that showSelection returns only after the binder has been created.
     */
    private AlertDialog sortDialog;
    /**
     * Null until getSections or a sort choice sets it. getSections replaces null with the default
     * "Video Type(A - Z)" value.
     */
    private SortValue selectedSortValue;

    public MemberVideosView(Context context) {
        super(context);
    }

    public MemberVideosView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        loadData();
    }

    /**
     * Runs on the main thread when registered on the event bus. Because it is sticky, the last
     * posted event is also delivered on registration, so a pending "video_removed" triggers a
     * reload.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvent me) {
        if (me.isMe("video_removed")) {
            this.loadData();
        }
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout directly, so later lookups on view
        // find children of this view.
        final View view = LayoutInflater.from(context).inflate(R.layout.member_videos_view, this);
        ltViewMode = view.findViewById(R.id.ltViewMode);
        txtCountVideo = view.findViewById(R.id.txtCountVideo);
        // The anonymous list subclass forwards nearly every hook to a private method of the outer
        // view. The list widget owns adapters and view recycling, and this class supplies the
        // content and rules.
        sectionListView = new SectionRecyclerListView<BaseVideo>(getContext()) {
            @Override
            protected void onBindStickyHeader(View view, int sectionIndex) {
                // The sticky header repeats what initHeaderView does for group headers: the
                // section title and the count of its items.
                SectionListView.Section<BaseVideo> section = (SectionListView.Section<BaseVideo>) getSections().get(sectionIndex);
                final TextView headerText = (TextView) view.findViewById(R.id.workoutList_header_title);
                headerText.setText(section.getTitle());

                final TextView countText = (TextView) view.findViewById(R.id.workoutList_header_total);
                countText.setText(String.valueOf(section.getItems().size()));

                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            @Override
            protected boolean showNoResultView() {
                return MemberVideosView.this.showNoResultView();
            }

            @Override
            protected void initEmptyView(View emptyView, SectionListView.Section section) {
                super.initEmptyView(emptyView, section);
                MemberVideosView.this.initEmptyView(emptyView, section);
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                MemberVideosView.this.onSelectionChanged();
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }

            // Pull-to-refresh first ends the refresh spinner. It then clears the cached videos for
            // this owner type and fetches again, so the list is rebuilt from the service and not
            // from the cache.
            @Override
            protected void onRefresh() {
                doneRefresh();
                resetData();
                loadData();
            }

            @Override
            protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, BaseVideo row) {
                SectionListView.Section<BaseVideo> section = (SectionListView.Section<BaseVideo>) getSections().get(groupPosition);
                MemberVideosView.this.initItemView(view, section, groupPosition, row, childPosition);

                View vDivider = view.findViewById(R.id.menu_divider);
                if (vDivider != null) {
                    // Hides the divider under the last child of a section, so a section never ends
                    // with a dangling line. For a section of three items, only the divider of
                    // child 2 is gone.
                    vDivider.setVisibility(childPosition == section.getItems().size() - 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected boolean equals(BaseVideo model1, BaseVideo model2) {
                // Two rows count as the same item when their ids match, whatever their other
                // fields hold.
                return model1.getId() == model2.getId();
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return inflateItemView();
            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return (ChildViewHolder) MemberVideosView.this.getGridItemHolder(viewType);
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder childHolder, int gridPosition, int childPostion, BaseVideo row) {
                final SectionListView.Section<BaseVideo> section = (SectionListView.Section<BaseVideo>) getSections().get(gridPosition);
                MemberVideosView.this.setupGridItem(childHolder, childPostion, row, section);
            }

            @Override
            protected void onBindGroupViewHolder(View view, int groupPosition, SectionListView.Section section) {
                MemberVideosView.this.initHeaderView(view, section, groupPosition);
                ImageView arrow = view.findViewById(R.id.menu_item_header_arrow);
                if (arrow != null) {
                    arrow.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
                }
                View vDivider = view.findViewById(R.id.headerDividerView);
                if (vDivider != null) {
                    // The header divider shows only between closed, visible groups. It is hidden
                    // for the last group, and for an opened group, whose children follow directly
                    // below it.
                    vDivider.setVisibility(groupPosition == getGroupCount() - 1 || section.isOpenned() || section.isHidden() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                return inflateHeaderView();
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return MemberVideosView.this.getHeaderCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return MemberVideosView.this.getItemCheckableViewId();
            }

            @Override
            protected int createHeaderItemId(SectionListView.Section<BaseVideo> header) {
                return MemberVideosView.this.getHeaderId(header);
            }

            @Override
            protected int createChildItemId(BaseVideo item) {
                return MemberVideosView.this.getChildItemId(item);
            }

            @Override
            protected int getCheckboxVisibility(SectionListView.Section<BaseVideo> header, int groupPosition) {
                return MemberVideosView.this.getCheckboxVisibility(header, groupPosition);
            }

            @Override
            protected int getCheckboxVisibility(BaseVideo child, int childPosition, int groupPosition) {
                return MemberVideosView.this.getCheckboxVisibility(child, childPosition, groupPosition);
            }
        };
        // Multi-selection lets several videos be checked at once. onSelectionChanged gathers them
        // across all sections to drive the toolbar.
        sectionListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        sectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int positon, Object item) {
                // Clicks reach one callback for both headers and items. A header's return value
                // comes from onHeaderClicked, which returns false here. Item clicks always report
                // true.
                if (item instanceof SectionListView.Section) {
                    SectionListView.Section<BaseVideo> section = (SectionListView.Section<BaseVideo>) item;
                    return onHeaderClicked(positon, section);
                } else {
                    BaseVideo baseVideo = (BaseVideo) item;
                    onItemClicked(positon, baseVideo);
                }
                return true;
            }
        });

        ViewGroup videosContent = (ViewGroup) view.findViewById(R.id.videos_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inserting at index 0 puts the list beneath any other children already in the
        // videos_content container.
        videosContent.addView(sectionListView, 0, layoutParams);
        btnSort = (ImageView) view.findViewById(R.id.btnSort);
        btnToggle = (ImageView) view.findViewById(R.id.btnToggle);
        btnGrid = (ImageView) view.findViewById(R.id.btnGrid);
        btnList = (ImageView) view.findViewById(R.id.btnList);
        // The list and grid buttons both toggle the mode instead of setting one mode, so tapping
        // the button of the mode already active switches away from it.
        btnList.setOnClickListener(v -> {
            changeDisplayMode();
            setDisplayModeButtons();
        });
        btnGrid.setOnClickListener(v -> {
            changeDisplayMode();
            setDisplayModeButtons();
        });
        btnToggle.setOnClickListener(v -> controlBtnToggle(v));
        btnSort.setOnClickListener(v -> showSortView());
        // Run once at inflate so the button tints match the mode saved in preferences before any
        // user action.
        setDisplayModeButtons();
        toolBar = (MsToolBar) view.findViewById(R.id.toolBar);
        toolBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the toolbar is set to its
                // starting state only once, after the first layout pass.
                toolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final BottomSheetBehavior toolbarBehavior = getBottomBehavior();
                if (toolbarBehavior != null) {
                    // start with the actions toolbar hidden
                    toolbarBehavior.setState(5);
                }
            }
        });
        return view;
    }

    private void controlBtnToggle(View view) {
        // The tag holds the state to apply on the next tap. A missing tag counts as false, so the
        // first tap collapses every section, stores true, and the following tap expands them
        // again.
        boolean expandAll = view.getTag() == null ? false : (boolean) view.getTag();
        if(expandAll){
            this.sectionListView.expandAll();
            btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_less_white_24dp));
        } else {
            this.sectionListView.collapseAll();
            btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_more_white_24dp));
        }
        view.setTag(!expandAll);
    }

    private void showSortView() {
        // The current choice is passed as the preselected item, falling back to the default. The
        // binder restyles each row and marks the row whose value equals selectedSortValue with the
        // green check.
        sortDialog = GuiUtil.showSelection(getContext(), "SORT VIDEO BY", "", getSortList(), Arrays.asList(selectedSortValue == null ? getDefaultSortValue() : selectedSortValue), null, null, (view, position, sortValue, checked) -> {
            TextView txtSortTotle = view instanceof TextView ? (TextView) view : view.findViewById(R.id.titleTextView);
            if (txtSortTotle != null) {
                txtSortTotle.setPadding((int) UIHelper.dpToPixel(5), 0, (int) UIHelper.dpToPixel(10), 0);
                txtSortTotle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getContext().getResources().getDimensionPixelSize(R.dimen.largeFontSize)));
                txtSortTotle.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));
                txtSortTotle.setTypeface(UIHelper.defaultAppRegularFont);
                txtSortTotle.setGravity(Gravity.CENTER_VERTICAL);
                txtSortTotle.setText(sortValue.getName());
                txtSortTotle.setCompoundDrawablesWithIntrinsicBounds(sortValue.equals(selectedSortValue) ? R.drawable.checked_green : R.drawable.checked_white, 0, 0, 0);
                // Choosing a row applies the sort at once and closes the dialog, with no separate
                // confirm step.
                txtSortTotle.setOnClickListener(v -> {
                    setSelectedSortValue(sortValue);
                    sortDialog.dismiss();
                });
            }
        }, null, AbstractSelectionView.SelectionViewType.NONE);
    }

    private void setSelectedSortValue(SortValue sortValue) {
        this.selectedSortValue = sortValue;
        // The sort icon shows the direction of the chosen value. The toggle is reset to its
        // "collapse" icon with a false tag, because the rebuilt sections all start opened.
        btnSort.setImageDrawable(UIHelper.getDrawable(getContext(), sortValue.isAsc() ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp));
        btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_less_white_24dp));
        btnToggle.setTag(false);
        // Regroups the stored list with the new sort value. No data is fetched again.
        showVideos(baseVideoList);
    }

    private void setDisplayModeButtons() {
        ListView.DisplayMode currentDisplayMode = getCurrentDisplayMode();
        // The active mode's button is tinted primary blue and the other one secondary dark gray.
        UIHelper.setImageTintList(btnList, UIHelper.getResourceColorStateList(currentDisplayMode == ListView.DisplayMode.List ? R.color.primary_blue : R.color.secondary_dark_gray));
        UIHelper.setImageTintList(btnGrid, UIHelper.getResourceColorStateList(currentDisplayMode == ListView.DisplayMode.Grid ? R.color.primary_blue : R.color.secondary_dark_gray));
        // Switching modes resets the expand/collapse toggle to its collapse state, matching
        // sections that are shown opened.
        btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_less_white_24dp));
        btnToggle.setTag(false);
    }

    private void onItemClicked(int position, BaseVideo baseVideo) {
        ArrayList<BaseVideo> baseVideoList = new ArrayList<>();
        baseVideoList.add(baseVideo);
        // A null editable flag counts as editable. Only an explicit false opens the video
        // read-only.
        boolean editable = baseVideo.isEditable() == null || baseVideo.isEditable();
        VideoProducerFragment.startEditVideo(getContext(), baseVideoList, editable, null);
    }

    private void onSelectionChanged() {
        List<BaseVideo> selectedVideoes = new ArrayList<>();
        // The selected-item map holds one list per section. Flattening it gives every checked
        // video regardless of group.
        Set<Map.Entry<Integer, List<BaseVideo>>> entries = sectionListView.getAllselectedItemMap().entrySet();
        for (Map.Entry<Integer, List<BaseVideo>> entry : entries) {
            selectedVideoes.addAll(entry.getValue());
        }
        // The toolbar appears as soon as one video is checked and hides again when the last one is
        // cleared.
        if (selectedVideoes.size() > 0) {
            showToolbar(selectedVideoes);
        } else {
            hideToolbar();
        }
    }

    private View inflateHeaderView() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);
        return header;
    }

    private void initEmptyView(View emptyView, SectionListView.Section section) {
        if (!(emptyView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) emptyView;
        // Only a TextView empty view receives the message and styling. Any other view type is left
        // as the list widget built it.
        String message = "No Video data for current Member.";
        textView.setText(message);
        UIHelper.formatAMAEmptyDataView(textView);
        OnDeckFactory.changeTextViewTypeFace(emptyView);
    }

    private int getHeaderId(SectionListView.Section<BaseVideo> section) {
        // A titled section is identified by its title's hash, so the id stays the same when the
        // section moves during re-sorting. An untitled section falls back to its current index.
        return section.getTitle() == null ? sectionListView.getSections().indexOf(section) : section.getTitle().hashCode();
    }

    private int getChildItemId(BaseVideo child) {
        // The video id is used as the stable row id, the same value the equals override compares.
        return child.getId();
    }

    public void initHeaderView(View headerView, SectionListView.Section section, int groupPosition) {
        final TextView headerText = (TextView) headerView.findViewById(R.id.workoutList_header_title);
        headerText.setText(section.getTitle());

        final TextView countText = (TextView) headerView.findViewById(R.id.workoutList_header_total);
        countText.setText(String.valueOf(section.getItems().size()));

        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    private RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        // Each grid cell gets its own newly inflated layout with no parent. The viewType argument
        // does not change the layout.
        return new VideoProducerGeneralFragment.GridVideoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_gridview_item_general, null));
    }

    private int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    private void setupGridItem(RecyclerView.ViewHolder childHolder, int childPosition, BaseVideo child, SectionListView.Section<BaseVideo> section) {
        // Only grid holders of the expected type are bound. Any other holder is left as is.
        if (childHolder instanceof VideoProducerGeneralFragment.GridVideoItemViewHolder)
            ((VideoProducerGeneralFragment.GridVideoItemViewHolder) childHolder).initWith(child);
    }

    private View inflateItemView() {
        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.video_listview_item_general, null, false);
        return menuItemView;
    }

    private int getItemCheckableViewId() {
        return R.id.video_checkbox;
    }

    /**
     * Checks run in a fixed order: a forced view-only mode hides the box, import mode shows it,
     * and the global edit switch hides it. Otherwise the header box shows when at least one video
     * in the section is editable, with a null flag counting as editable.
     */
    private int getCheckboxVisibility(SectionListView.Section<BaseVideo> header, int groupPosition) {
        if (isForceViewVideo())
            return View.GONE;

        if (isImportVideo())
            return View.VISIBLE;

        if (!Constants.editVideoEnabled())
            return View.GONE;

        boolean editable = false;
        List<BaseVideo> videos = header.getItems();
        for (BaseVideo video : videos) {
            if (video.isEditable() == null || video.isEditable()) {
                editable = true;
                break;
            }
        }
        return editable ? View.VISIBLE : View.GONE;
    }

    private int getCheckboxVisibility(BaseVideo child, int childPosition, int groupPosition) {
        if (isForceViewVideo())
            return View.GONE;

        if (isImportVideo())
            return View.VISIBLE;

        if (!Constants.editVideoEnabled())
            return View.GONE;

        // Same precedence as the header check, applied to a single video. For example, a video
        // whose editable flag is false gets no checkbox while editing is enabled.
        return child.isEditable() == null || child.isEditable() ? View.VISIBLE : View.GONE;
    }

    /**
     * Collects into ownerTypes the owner type of every editable video. The caller uses the set to
     * tell whether the selection mixes owner types. It returns false without touching the set when
     * editing is globally off.
     */
    private boolean checkEditableVideos(List<BaseVideo> videos, Set<Integer> ownerTypes) {
        if (!Constants.editVideoEnabled()) {
            return false;
        }

        boolean hasEditableVideos = false;

        for (BaseVideo video : videos) {
            if (video.isEditable() == null || video.isEditable()) {
                hasEditableVideos = true;
                ownerTypes.add(video.getOwnerType());
            }
        }

        return hasEditableVideos;
    }

    private void onSelectedItemsChanged(List<BaseVideo> baseVideos, MsToolBar toolBar) {
        if (!Constants.editVideoEnabled()) {
            return;
        }

        List<MsToolBar.ActionItem> actions = new ArrayList<>();
        Set<Integer> distOwnerTypes = new HashSet<>();
        boolean hasEditableVideos = checkEditableVideos(baseVideos, distOwnerTypes);
        if (hasEditableVideos) {
            // Edit is offered only for exactly one selected video, whose owner type is not 2. Two
            // selected videos of owner type 1 get only Remove, because the size test fails.
            boolean showEdit = baseVideos.size() == 1 && distOwnerTypes.size() == 1 && !distOwnerTypes.contains(2);
            if(showEdit) {
                MsToolBar.ActionItem edit = new MsToolBar.ActionItem(R.string.label_edit, R.drawable.ic_edit_video);
                edit.setClickHandler(new Runnable() {
                    @Override
                    public void run() {
                        // The handler reads the selection again when tapped instead of using the
                        // list captured at build time. It then walks the sections so the videos
                        // are passed in their displayed order.
                        List<BaseVideo> selectedVideos = sectionListView.getAllSelectedItems();
                        if (selectedVideos == null)
                            return;

                        List<BaseVideo> videosToEdit = new ArrayList<>();
                        Iterator itSections = sectionListView.getSections().iterator();
                        while (itSections.hasNext()) {
                            SectionListView.Section<BaseVideo> section = (SectionListView.Section<BaseVideo>) itSections.next();
                            List<BaseVideo> videos = section.getItems();
                            for (BaseVideo video: videos) {
                                if (selectedVideos.contains(video)) {
                                    videosToEdit.add(video);
                                }
                            }
                        }

                        if(videosToEdit.size() == 0) return;
                        editVideosImpl(videosToEdit);
                    }
                });
                actions.add(edit);
            }

            // Remove is added whenever the selection contains at least one editable video. It acts
            // on every selected video, including any non-editable ones.
            MsToolBar.ActionItem remove = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
            remove.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    List<BaseVideo> selectedVideos = sectionListView.getAllSelectedItems();
                    if (selectedVideos == null || selectedVideos.size() == 0)
                        return;

                    removeVideosImpl(selectedVideos);
                }
            });
            actions.add(remove);
        }
        LogUtil.d("Actions --> " + actions.size());
        // With editing off this line is never reached, so the toolbar keeps whatever items it had
        // after reset.
        toolBar.setItems(actions);
    }

    private void editVideosImpl(List<BaseVideo> videos) {
        ArrayList<BaseVideo> editableVideos = new ArrayList<BaseVideo>();
        for (BaseVideo video : videos) {
            // Only an explicit false skips a video. Null counts as editable here, as in the other
            // checks.
            if (video.isEditable() != null && !video.isEditable()) {
                continue;
            }
            editableVideos.add(video);
        }
        if (editableVideos.size() == 0)
            return;
        VideoProducerFragment.startEditVideo(getContext(), editableVideos, true, null);
    }

    private void removeVideosImpl(List<BaseVideo> videos) {
        // After the removal task finishes, the list is fetched again so removed videos disappear.
        removeVideos(getContext(), videos, new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * Asks for confirmation with the video count filled into the message. Only on confirm are the
     * videos split and deleted on a background task. The callback runs in that task's updateUI,
     * and cancel does nothing.
     */
    public static AlertDialog removeVideos(Context context, List<BaseVideo> videos, Runnable callback) {
        return UIUtil.askAndExecute(context,
                String.format(context.getResources().getString(R.string.remove_videos_confirm), videos.size()),
                context.getResources().getString(R.string.label_remove),
                context.getResources().getString(R.string.label_cancel),
                new Runnable() {
                    @Override
                    public void run() {
                        if (videos == null || videos.size() == 0)
                            return;

                        List<BaseVideo> localVideos = new ArrayList<BaseVideo>();
                        List<Integer> serverVideoIds = new ArrayList<Integer>();
                        for (BaseVideo baseVideo : videos) {
                            // A positive local id sends the video to local media deletion, even if
                            // it also has a server id. Otherwise a positive server id sends it to
                            // the service. Videos with neither are skipped.
                            if (baseVideo.getLocalId() > 0) {
                                localVideos.add(baseVideo);
                            } else if (baseVideo.getId() > 0) {
                                serverVideoIds.add(baseVideo.getId());
                            }
                        }

                        Invoker.invoke(new Task<Void, Void>() {
                            @Override
                            public Void operate(Void... params) throws Exception {
                                if (serverVideoIds.size() > 0) {
                                    // All server ids go in one call as a comma-joined string. For
                                    // example, ids 12 and 40 become "12,40".
                                    ServiceFactory.get(IVideoService.class).deleteVideos(StringUtils.join(serverVideoIds, ","));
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

                            @Override
                            public void updateUI(Void param) {
                                if (callback != null)
                                    callback.run();
                            }
                        }, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher());
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    private void initItemView(View itemView, SectionListView.Section<BaseVideo> section, int groupPositon, BaseVideo baseVideo, int childPosition) {
        TextView title = (TextView) itemView.findViewById(R.id.video_title);
        title.setText(baseVideo.getTitle());

        TextView duration = (TextView) itemView.findViewById(R.id.video_duration);
        // A null duration shows as zero. formatElapsedTime treats the value as seconds, so 0 shows
        // "00:00" and 75 shows "01:15".
        duration.setText(DateUtils.formatElapsedTime(baseVideo.getDuration() == null ? 0 : baseVideo.getDuration()));

        TextView size = (TextView) itemView.findViewById(R.id.video_size);
        // A null size is formatted as 0 and not left blank.
        size.setText(FormatterUtil.countFileSize(baseVideo.getSize() != null ? baseVideo.getSize() : 0));

        TextView created = (TextView) itemView.findViewById(R.id.video_created_time);
        created.setText(Utils.dateToString(baseVideo.getCreatedDate(), "MM/dd/yyyy"));

        TextView playCount = (TextView) itemView.findViewById(R.id.video_play_count);
        // The plural resource is chosen from the play count, and the same count fills its format
        // argument.
        String playCountStr = String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.label_video_play_count, baseVideo.getPlays()), baseVideo.getPlays());
        playCount.setText(playCountStr);

        TextView views = (TextView) itemView.findViewById(R.id.video_views);
        views.setVisibility(View.GONE);
        TextView swimmeetType = (TextView) itemView.findViewById(R.id.swimmeet_views);
        String videoSwimmeetTitle = baseVideo.getSwimmeetTitle();
        // The swimmeet, practice and class labels each prefix the play count. Each appears only
        // when its own name is non-empty, so a video may show several of them.
        String swimmeetPlayCount = playCountStr + " | " + videoSwimmeetTitle;
        swimmeetType.setVisibility(StringUtils.isEmpty(videoSwimmeetTitle) ? View.GONE : View.VISIBLE);
        swimmeetType.setText(swimmeetPlayCount);

        TextView practiceType = (TextView) itemView.findViewById(R.id.practice_type);
        String videoPracticeName = baseVideo.getPracticeName();
        String practicePlayCount = playCountStr + " | " + videoPracticeName;
        practiceType.setVisibility(StringUtils.isEmpty(videoPracticeName) ? View.GONE : View.VISIBLE);
        practiceType.setText(practicePlayCount);

        TextView classType = (TextView) itemView.findViewById(R.id.class_type);
        String videoClassName = baseVideo.getClassName();
        String classPlayCount = playCountStr + " | " + videoClassName;
        classType.setVisibility(StringUtils.isEmpty(videoClassName) ? View.GONE : View.VISIBLE);
        classType.setText(classPlayCount);

        // The general label shows only when the owner type compares equal to 0 and there is
        // neither a swimmeet title nor a practice name. The class name is not part of this check.
        boolean isGeneralType = SortUtil.compareNumber(baseVideo.getOwnerType(), 0) == 0 && StringUtils.isEmpty(videoSwimmeetTitle) && StringUtils.isEmpty(videoPracticeName);
        TextView generalType = (TextView) itemView.findViewById(R.id.general_type);
        String generalPlayCount = playCountStr + " | " + UIHelper.getResourceString(R.string.label_general);
        generalType.setText(generalPlayCount);
        generalType.setVisibility(isGeneralType ? View.VISIBLE : View.GONE);

        TextView stroke = (TextView) itemView.findViewById(R.id.video_stroke);
        stroke.setVisibility(View.GONE);

        TextView unit = (TextView) itemView.findViewById(R.id.video_group_count);
        unit.setVisibility(View.GONE);

        ImageView videoThumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
        // An in-memory thumbnail bitmap takes priority. Otherwise the image is loaded from the
        // thumbnail URL.
        if (baseVideo.getThumbnail() != null) {
            videoThumbnail.setImageBitmap(baseVideo.getThumbnail());
        } else {
            ImageLoader loader = (ImageLoader) UIHelper.getODImageLoader(itemView.getContext());
            loader.load(videoThumbnail, baseVideo.getThumbnailUrl(), 0, null);
        }

        final ImageView videoPlay = (ImageView) itemView.findViewById(R.id.video_play);
        // The video is stored on the button so the click handler plays the video bound most
        // recently, even after the row view has been recycled for another item.
        videoPlay.setTag(R.id.relatedTag, baseVideo);
        videoPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseVideo video = (BaseVideo) v.getTag(R.id.relatedTag);
                VideoPlayerView.showVideoView(getActivity(), video);
            }
        });
    }

    private void loadData() {
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... params) throws Exception {
                // The browse is limited to this member. Owner type 3 comes from getOwnerType and
                // the owner id from the shown person.
                VideoBrowseParam videoBrowseParam = new VideoBrowseParam(0, -1);
                videoBrowseParam.setOwnerType(getOwnerType());
                videoBrowseParam.setOwnerId(getPerson().getId());
                Response<BaseVideo> response = ServiceFactory.get(IVideoService.class).browseVideos(videoBrowseParam);
                // A null response becomes an empty list and not an error. A response whose items
                // are null reaches updateUI as null and is handled as an error.
                return response == null ? new ArrayList<BaseVideo>() : response.getItems();
            }

            @Override
            public void updateUI(List<BaseVideo> baseVideos) {
                System.out.println("baseVideos = " + (baseVideos == null ? "NULL" : ("" + baseVideos.size())));
                if (baseVideos != null) {
                    showVideos(baseVideos);
                } else {
                    // Routes a null result to the error handler, which clears the list and shows
                    // the processing-error dialog.
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // On failure the list is emptied first, so stale videos are not left on screen
                // behind the error dialog.
                showVideos(new ArrayList<BaseVideo>());
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                return true;
            }

            @Override
            public void handleTimeout() {
            }

            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    private void showVideos(List<BaseVideo> baseVideos) {
        // Stored before grouping starts, so a sort choice made later regroups this same list.
        this.baseVideoList = baseVideos;
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            List<SectionListView.Section<BaseVideo>> sections = null;

            @Override
            public List<BaseVideo> operate(Void... params) throws Exception {
                // Grouping runs in the background task. Its sections are held in the task field
                // and applied only in updateUI, on the UI side.
                sections = getSections(baseVideos);
                return baseVideos;
            }

            @Override
            public void updateUI(List<BaseVideo> baseVideos) {
                // The view-mode controls are hidden when there are no videos at all.
                ltViewMode.setVisibility(baseVideos.size() == 0 ? View.GONE : View.VISIBLE);
                showBaseComponent(baseVideos.size());
                setSections(sections);
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void showBaseComponent(int total) {
        btnSort.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        btnToggle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        // The singular form is used for 0 and 1, giving "0 VIDEO" and "1 VIDEO" but "2 VIDEOS".
        String sVideo = total + (total > 1 ? " VIDEOS" : " VIDEO");
        SpannableString sVideoType = new SpannableString(sVideo);
        RelativeSizeSpan relativeSizeTitle = new RelativeSizeSpan(1.2f);
        // The size, color and bold spans all cover only the digits of the count. For 12 they span
        // characters 0 to 2, leaving " VIDEOS" plain.
        sVideoType.setSpan(relativeSizeTitle, 0, String.valueOf(total).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue));
        sVideoType.setSpan(foregroundColorSpan, 0, String.valueOf(total).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        BoldSpan bold = new BoldSpan();
        sVideoType.setSpan(bold, 0, String.valueOf(total).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtCountVideo.setText(sVideoType);
    }

    private SortValue getDefaultSortValue() {
        // The default groups by video type, and its direction flag is false, so sections are
        // ordered by descending title comparison.
        return new SortValue(VIDEOTYPEAZ, VIDEOTYPEAZ, false);
    }

    private List<SortValue> getSortList() {
        List<SortValue> sortValues = new ArrayList<>();
        sortValues.add(getDefaultSortValue());
        sortValues.add(new SortValue(VIDEOTYPEZA, VIDEOTYPEZA, true));
        sortValues.add(new SortValue(RECORDEDNO, RECORDEDNO, true));
        sortValues.add(new SortValue(RECORDEDON, RECORDEDON, false));
        sortValues.add(new SortValue(VIDEOTITLEAZ, VIDEOTITLEAZ, false));
        sortValues.add(new SortValue(VIDEOTITLEZA, VIDEOTITLEZA, true));
        return sortValues;
    }

    private String getKeyMapFromSortValue(SortValue sortValue, BaseVideo baseVideo) {
        // The group key follows the sort kind. Video type sorts group by owner type name,
        // recorded-date sorts by the formatted date, and title sorts by the first character of the
        // title, or "" for an empty title.
        if (sortValue.getName().contains("Video Type")) {
            return getVideoTypeFromOwnerType(baseVideo.getOwnerType());
        } else if (sortValue.getName().contains("Recorded Date")) {
            // The date is formatted with the default locale's date style, so videos recorded on
            // the same day share one section whatever their time.
            return DateFormat.getDateInstance().format(baseVideo.getRecordedDate());
        } else {
            return TextUtils.isEmpty(baseVideo.getTitle()) ? "" : baseVideo.getTitle().substring(0, 1);
        }
    }

    private List<SectionListView.Section<BaseVideo>> getSections(List<BaseVideo> baseVideos) {
        List<SectionListView.Section<BaseVideo>> sections = new ArrayList<>();
        if (baseVideos == null || baseVideos.size() == 0) {
            return sections;
        }

        Map<String, List<BaseVideo>> sectionsMap = new HashMap<>();
        // Fills in the default sort value as a side effect, so later sort dialogs see a concrete
        // choice.
        selectedSortValue = selectedSortValue == null ? getDefaultSortValue() : selectedSortValue;
        for (BaseVideo baseVideo : baseVideos) {
            final String videoType = getKeyMapFromSortValue(selectedSortValue, baseVideo);
            // A HashMap collects the groups, so they come out in no set order. The ordering step
            // below fixes the order.
            if (!sectionsMap.containsKey(videoType)) {
                sectionsMap.put(videoType, new ArrayList<>());
            }

            sectionsMap.get(videoType).add(baseVideo);
        }

        for (Map.Entry<String, List<BaseVideo>> entry : sectionsMap.entrySet()) {
            SectionListView.Section<BaseVideo> section = new SectionListView.Section<>();
            // Outside recorded-date sorting, videos within a section are ordered by recorded date,
            // ascending or descending by the sort flag. In recorded-date mode the items keep their
            // input order.
            if(!selectedSortValue.getName().contains("Recorded Date") && entry.getValue().size() > 1) {
                Collections.sort(entry.getValue(), (item1, item2) -> selectedSortValue.isAsc() ? item1.getRecordedDate().compareTo(item2.getRecordedDate()) : item2.getRecordedDate().compareTo(item1.getRecordedDate()));
            }
            // Every section starts opened. This is why the expand/collapse toggle is reset to its
            // collapse state whenever sections are rebuilt.
            section.setOpenned(true);
            section.setTitle(entry.getKey());
            section.setItems(entry.getValue());
            // The first item's recorded date is stored on the section, and the recorded-date
            // section sort compares these values.
            section.setExtra(entry.getValue().get(0).getRecordedDate());
            sections.add(section);
        }

        if (sections.size() > 1) {
            Collections.sort(sections, (section1, section2) -> {
                // Recorded-date sorting orders sections by their stored date. Every other kind
                // orders them by title string, ascending only when the flag is true.
                if (selectedSortValue.getName().contains("Recorded Date")) {
                    final Date date1 = (Date) section1.getExtra();
                    final Date date2 = (Date) section2.getExtra();
                    return (selectedSortValue.isAsc() ? date1.compareTo(date2) : date2.compareTo(date1));
                } else {
                    return selectedSortValue.isAsc() ? section1.getTitle().compareTo(section2.getTitle()) : section2.getTitle().compareTo(section1.getTitle());
                }
            });
        }
        return sections;
    }

    public void setSections(List<SectionListView.Section<BaseVideo>> sections) {
        beforeSetSections(sections);
        // A null list becomes an empty one, so the list widget always receives a non-null list and
        // can show its empty view.
        if (sections == null)
            sections = new ArrayList<>(0);
        this.sectionListView.setSections(sections);
        LogUtil.d("sections.size() = " + sections.size());
        onSetSections(sections);
    }

    private void changeDisplayMode() {
        // Flips between the two modes. Any mode other than List switches to List.
        this.showDisplayMode(getCurrentDisplayMode() == ListView.DisplayMode.List ? ListView.DisplayMode.Grid : ListView.DisplayMode.List);
    }

    private ListView.DisplayMode getCurrentDisplayMode() {
        // An empty stored value means nothing was saved yet, and List is used. A saved value must
        // be a DisplayMode constant name, as showDisplayMode writes it.
        String savedValue = Pref.getInstance().get(getDisplayModeKey(), "");
        if (TextUtils.isEmpty(savedValue))
            return ListView.DisplayMode.List;
        return ListView.DisplayMode.valueOf(savedValue);
    }

    private void showDisplayMode(ListView.DisplayMode mode) {
        this.sectionListView.setDisplayMode(mode);
        // The chosen mode is saved so the next load of this view class starts in it.
        Pref.getInstance().set(getDisplayModeKey(), mode.name());
    }

    private String getDisplayModeKey() {
        // The key includes the runtime class name, so subclasses keep separate saved modes.
        return "display_mode_of " + this.getClass().getName();
    }

    private void showToolbar(List<BaseVideo> baseVideos) {
        // Clears the previous actions before building new ones for the current selection.
        toolBar.reset();
        onSelectedItemsChanged(baseVideos, toolBar);
        invalidateActions();
    }

    private void invalidateActions() {
        final BottomSheetBehavior toolbarBehavior = getBottomBehavior();
        // A toolbar with no items is treated as empty and hidden. This happens when editing is off
        // or nothing selected is editable.
        final int itemCount = toolBar.getItems() != null ? toolBar.getItems().size() : 0;
        if (itemCount > 0) {
            if (toolbarBehavior != null) {
                toolbarBehavior.show();
            }

            toolBar.setVisibility(View.VISIBLE);
            toolBar.requestLayout();
            LogUtil.d("Show actions toolbar --> " + toolbarBehavior + " item count " + itemCount);
        } else {
            LogUtil.d("Hide actions");
            hideToolbar();
        }
    }

    private void hideToolbar() {
        final BottomSheetBehavior toolbarBehavior = getBottomBehavior();
        // With a bottom sheet behavior the toolbar is hidden by sliding it away. Without one it is
        // simply removed from layout.
        if (toolbarBehavior != null) {
            toolbarBehavior.hide();
            toolBar.requestLayout();
        } else {
            toolBar.setVisibility(View.GONE);
        }
    }

    private BottomSheetBehavior getBottomBehavior() {
        BottomSheetBehavior toolbarBehavior = null;
        try {
            // The Material from() call throws when the toolbar's layout params carry no bottom
            // sheet behavior. A behavior of another class fails the cast, and both cases yield
            // null.
            toolbarBehavior = (BottomSheetBehavior) com.google.android.material.bottomsheet.BottomSheetBehavior.from(toolBar);
        } catch (Exception ignored) {
            // the toolbar has no bottom sheet behavior
        }
        return toolbarBehavior;
    }

    private void resetData() {
        // Clears the cached video list for this owner type, so the next load cannot reuse stale
        // data.
        LocalDataManager.getInstance().setAllVideos(getOwnerType(), null);
    }

    private void beforeSetSections(List<SectionListView.Section<BaseVideo>> sections) {
    }

    private int getOwnerType() {
        // The owner type used for browsing and cache reset, which getVideoTypeFromOwnerType names
        // "Member".
        return 3;
    }

    private String getVideoTypeFromOwnerType(int ownerType) {
        // Maps owner type codes to the section titles used by video-type grouping. Any code not
        // listed here falls into "Other Videos".
        switch (ownerType) {
            case 1:
                return "Practice";
            case 2:
                return "Swimmeet";
            case 0:
                return "General";
            case 3:
                return "Member";
            case 4:
                return "Workout";
            case 5:
                return "Class";
            case -1:
                return "My Videos";
            case -2:
                return "Recent Videos";
            default:
                return "Other Videos";
        }
    }

    @Override
    public void setTitle(String title) {
    }

    private boolean isImportVideo() {
        return false;
    }

    private boolean isForceViewVideo() {
        return false;
    }

    private boolean showNoResultView() {
        return true;
    }

    private boolean onHeaderClicked(int positon, SectionListView.Section item) {
        // Returning false leaves the header click to the list widget's own handling.
        return false;
    }

    private void onSetSections(List<SectionListView.Section<BaseVideo>> sections) {
    }
}
