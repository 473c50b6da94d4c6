/*
 * Shows a model object as a horizontally scrollable table: an optional header row of column titles
 * above a vertical body list of DetailItem rows, plus an optional navigation tab strip placed in
 * an ancestor's sub-tab container. Subclasses supply rows through getItemLoader, and show() stores
 * the item and display mode before showInner() rebuilds the body list with that loader. Header
 * column widths come from each header item's weight times this view's width and are cached per
 * position in HeaderListView. Row view holders copy those widths so body cells line up under the
 * header. Display settings, a SparseArray keyed by WorkoutDisplaySetting ordinals, hide header
 * columns and row fields, and preview mode switches to preview layouts and skips most column work.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.listener.OnMoveListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.DraggableViewHolder;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * T is the model being shown. Subclasses must implement getItemLoader and may override the
 * protected hooks that init and show consult. withHeader and hasNavigationView are called from the
 * constructor, so their overrides run before subclass fields are initialised and should return
 * constant values.
 */
abstract public class MsBaseModelDetailListView<T extends BaseModelObject> extends HorizontalScrollView {

    /**
     * View-type codes stored in DetailItem.itemType and returned by BodyListView.getItemViewType.
     * getItemHolder and setupItemView handle TYPE_NOTE, TYPE_SWIM_ITEM, TYPE_SWIM_REST, TYPE_BREAK
     * and TYPE_SWIM_LINE_NOTE; any other code must be handled by a subclass.
     */
    public static final int TYPE_NOTE = 11;
    public static final int TYPE_WO_REST = 21;
    public static final int TYPE_SET = 31;
    public static final int TYPE_SET_NAME = 32;
    public static final int TYPE_SET_NOTE = 33;
    public static final int TYPE_SET_LINE_NOTE = 34;
    public static final int TYPE_SWIM_ITEM = 41;
    public static final int TYPE_SWIM_REST = 42;
    public static final int TYPE_SWIM_LINE_NOTE = 43;
    public static final int TYPE_SET_NAME_V2 = 44;
    public static final int TYPE_TEST_SET = 45;
    public static final int TYPE_BREAK = 46;
    /**
     * String resource ids rather than view types: they are passed to showNoItemList as the text of
     * the hidden-content message, and the one-argument overload uses HIDDEN_ROSTER_GROUP_TYPE.
     */
    public static final int HIDDEN_PERMISSION_TYPE = R.string.workoutDetail_swimSets_swims_account_hidden_workout ;
    public static final int HIDDEN_ROSTER_GROUP_TYPE = R.string.workoutDetail_swimSets_swims_hidden_workout;
    public static final int HIDDEN_COACH_TYPE = R.string.workoutDetail_swimSets_swims_account_hidden_workout_by_coach;

    /**
     * Text for the body list's empty view; when null or empty, setupEmptyView falls back to the
     * no_workouts_found string.
     */
    private String emptyMessage;
    /**
     * When true, onInterceptTouchEvent lets mostly vertical moves pass to the children instead of
     * this horizontal scroller.
     */
    private boolean disableVerticalScroll;
    /**
     * Container from the inflated layout that holds the tables; showNoItemList hides it while the
     * hidden-content message is shown.
     */
    private ViewGroup setDetailSpace;
    public void showNoItemList(boolean isShow) {
        showNoItemList(isShow, HIDDEN_ROSTER_GROUP_TYPE);
    }
    /**
     * Shows or hides the hidden-content message by toggling setDetailSpace; the message text view
     * is updated only when showing. Its width is set to the parent's current width so the text
     * spans the visible area rather than the scrollable content, and without a parent it keeps its
     * laid-out width. show() calls this with false every time, so a shown message is cleared by
     * the next show.
     */
    public void showNoItemList(boolean isShow, @StringRes int idText) {
        TextView textView = findViewById(R.id.workoutDetail_hidden_textView);
        if (isShow) {
            textView.setText(getResources().getString(idText));
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                textView.getLayoutParams().width = viewGroup.getWidth();
            }

        }
        setDetailSpace.setVisibility(!isShow ? VISIBLE : GONE);
    }
    /**
     * Created in init only when hasNavigationView() returns true. It is added to and removed from
     * an ancestor's sub-tab container in onAttachedToWindow and onDetachedFromWindow.
     */
    private SimpleNavigationView<T> simpleNavigationView;


    /**
     * The one- and two-argument constructors chain to this one with a null AttributeSet and zero
     * style, so init runs once whichever constructor is used.
     */
    public MsBaseModelDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The index counts the layout manager's currently attached child views, not adapter positions,
     * so after scrolling, index 0 is the first row on screen. Returns null when no layout manager
     * is set.
     */
    public View getChildOfBodyListView(int index) {
        if (bodyListView.getLayoutManager() == null)
            return null;

        return bodyListView.getLayoutManager().getChildAt(index);
    }

    /**
     * Resolves the holder of that attached child through the RecyclerView.
     */
    public RecyclerView.ViewHolder getChildViewHolderOfBodyListView(int index) {
        return bodyListView.getChildViewHolder(getChildOfBodyListView(index));
    }

    public MsBaseModelDetailListView(Context context) {
        this(context, null);
    }

    public MsBaseModelDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns a colour resource id, not a resolved colour; subclasses override it to change the
     * colour.
     */
    public int getSwimTeamSetColor() {
        return R.color.primary_text_color;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Nested scrolling is turned off here and on both lists, so neither the vertical body list
        // nor this horizontal scroller passes scroll deltas up to enclosing scrolling parents.
        ViewCompat.setNestedScrollingEnabled(this, false);

        // Format patterns are loaded once. swimRestPattern takes a formatted interval and
        // setRepeatTimesPattern takes a formatted count; the rest and repeat-times cells use them.
        swimRestPattern = context.getResources().getString(R.string.workoutDetail_swimsets_swimRest_pattern);
        setRepeatTimesPattern = context.getResources().getString(R.string.workoutDetail_swimsets_repeatTimes_pattern);
        mediumGapPixel = getContext().getResources().getDimensionPixelSize(R.dimen.gmMediumGap);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set, inflate returns the root, so mainContainer is this view itself,
        // and the LinearLayout params below are set on it.
        View mainContainer = inflater.inflate(R.layout.workout_detail_swimsets, this, true);
        mainContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setDetailSpace = mainContainer.findViewById(R.id.workoutDetail_swimSets_space);
        // The header map must exist before the header list is filled later. The header list is
        // added to the header slot with full width and wrapped height.
        if(withHeader() ) {
            fullHeaderItems = createFullHeaderItems();

            initHeader();
            headerContainer = mainContainer.findViewById(R.id.workoutDetail_swimSets_header);
            headerContainer.addView(headerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewCompat.setNestedScrollingEnabled(headerListView, false);
        }
        // The body list is built in every case and placed in the list container below the header.
        initBody();
        ViewCompat.setNestedScrollingEnabled(bodyListView,false);
        bodyContainer = mainContainer.findViewById(R.id.workoutDetail_swimSets_listContainer);
        bodyContainer.addView(bodyListView);

        // Header items reach the header list only after the first global layout, when getWidth()
        // is known, because column widths are derived from it. The listener removes itself so this
        // runs once, applies any display settings that arrived earlier, and marks the header as
        // filled for show().
        if (withHeader()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    headerListView.setItems(fullHeaderItems.values());
                    if (displaySettings != null) updateHeader(displaySettings);
                    headerListView.refreshView();
                    headerInited = true;
                }
            });
        }

        // The anonymous navigation view forwards its callbacks to this view's overridable hooks.
        // Display text is computed from the item's index in the navigation view's own item list,
        // and a null navigationMode() falls back to the navigation view's default mode.
        if(hasNavigationView()){
            simpleNavigationView = new SimpleNavigationView<T>(context) {
                @Override
                protected void showHeaderContentView(T item, LinearLayout headerView) {
                    MsBaseModelDetailListView.this.showHeaderContentView(item, headerView);
                }

                @Override
                protected String getDisplayText(T baseModelObject) {
                    return MsBaseModelDetailListView.this.getDisplayText(baseModelObject, getItems().indexOf(baseModelObject));
                }

                @Override
                protected int getTabCustomViewLayoutId() {
                    return R.layout.simple_tab_custom_view;
                }

                @Override
                protected int getTabBackgroundResId() {
                    return R.drawable.tab_background;
                }

                @Override
                protected SimpleNavigationView.NavigationMode getNavigationMode() {
                    SimpleNavigationView.NavigationMode navigationMode = MsBaseModelDetailListView.this.navigationMode();
                    return navigationMode != null ? navigationMode : super.getNavigationMode();
                }

                @Override
                protected void onNavigateTo(int position, T item) {
                    MsBaseModelDetailListView.this.onNavigateTo(position, item);
                }

                @Override
                protected boolean hasTabIndicator() {
                    return false;
                }
            };
        }
    }

    /**
     * Also applies the visibility to the inner lists. headerListView is null when withHeader() is
     * false, and the null checks also cover calls made before init creates the lists.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(bodyListView != null)
            bodyListView.setVisibility(visibility);
        if(headerListView != null)
            headerListView.setVisibility(visibility);
    }

    /**
     * Hook for the navigation tab label of the item at pos; the base returns an empty string.
     */
    protected String getDisplayText(T baseModelObject, int pos){
        return "";
    }

    public SimpleNavigationView<T> getSimpleNavigationView() {
        return simpleNavigationView;
    }

    /**
     * Read once in init; returning true makes init build simpleNavigationView.
     */
    protected boolean hasNavigationView(){
        return false;
    }

    /**
     * Called by the navigation view when the user moves to another item; the base does nothing.
     */
    protected void onNavigateTo(int pos, T item){

    }

    /**
     * Hook that fills the navigation view's header area for an item; the base leaves it empty.
     */
    protected void showHeaderContentView(T item, LinearLayout headerView){

    }

    /**
     * Null means SimpleNavigationView's own default mode is used.
     */
    protected SimpleNavigationView.NavigationMode navigationMode(){
        return null;
    }

    /**
     * Caches the race-pace flag, treating a missing entry as false, then stores the settings and
     * redraws the current data.
     */
    public void onDisplaySettingChanged(SparseArray<Boolean> displaySetting){
        isRacePaceShow = displaySetting.get(WorkoutDisplaySetting.PACE_RACE.ordinal()) == null ? false : displaySetting.get(WorkoutDisplaySetting.PACE_RACE.ordinal()) ;
        onDisplaySettingChanged(displaySetting, true);
    }

    /**
     * When true, BodyListView measures at exactly this view's width and rows match that width, as
     * in preview mode. Otherwise the rows wrap their content, and wider content scrolls
     * horizontally.
     */
    protected boolean isBodyContentMatchParent(){
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(headerListView != null){
            post(new Runnable() {
                @Override
                public void run() {
                    headerListView.refreshView();
                    headerListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    requestLayout();
                }
            });
        }
    }

    /**
     * Stores the settings for later rows and for the deferred header setup in init. The header is
     * updated now only if it has been filled; otherwise init's layout listener applies
     * displaySettings. With isInterested false only the header changes, and the body is not
     * rebuilt while no data has been shown.
     */
    public void onDisplaySettingChanged(SparseArray<Boolean> displaySetting, boolean isInterested) {
        this.displaySettings = displaySetting;
        if (headerInited && withHeader())
            updateHeader(displaySetting);
        if (data != null && isInterested)
            show(data, displayMode);
    }

    /**
     * Called at the end of show() when the display mode differs from the previous one.
     */
    protected void onDisplayModeChanged(){

    }

    /**
     * isPreviewMode() reads the stored mode, so the mode must be stored before the layout choices
     * below. Preview mode hides the header and builds rows at once. Otherwise, with a filled
     * header, rows are rebuilt directly. With a header not yet filled, the header list is reset
     * and filled, and rows are built on its next global layout so column widths exist when rows
     * bind. A null item hides the header list.
     */
    public void show(T item, BaseModelDetailFragment.DisplayMode displayMode) {
        data = item;

        // True when the new mode differs from the stored one, which includes the first call with a
        // non-null mode.
        boolean isDisplayModeChanged = false;
        if (this.displayMode != displayMode
                || (this.displayMode == null && displayMode != null)) {
            isDisplayModeChanged = true;
        }
        this.displayMode = displayMode;
        // Subclass hook that runs before any view changes; the base does nothing.
        validateDataHeader(item);
        showNoItemList(false);
        if (isPreviewMode()) {
            if(headerContainer != null)
                headerContainer.setVisibility(GONE);
            showInner(data);
        } else {
            if(headerContainer != null) {
                headerContainer.setVisibility(data != null && withHeader() ? VISIBLE : GONE);
                headerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            if (headerInited && withHeader()) {
                headerListView.setVisibility(data == null ? GONE : VISIBLE);
                showInner(data);
            } else {
                if (withHeader()) {
                    LogUtil.d("Init header...");
                    headerListView.reset();
                    // Row holders read header column widths, so the body waits until the header's
                    // layout has finished; the listener removes itself after one call.
                    headerListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showInner(data);
                        }
                    });
                    // This branch also hands the items to the header list, which is why both it
                    // and init's listener set headerInited.
                    headerListView.setItems(fullHeaderItems.values());
                    headerListView.showMode(ListView.DisplayMode.List);
                    headerInited = true;
                    headerListView.setVisibility(data == null ? GONE : VISIBLE);
                } else {
                    showInner(data);
                }
            }
        }
        if(isDisplayModeChanged){
            onDisplayModeChanged();
        }
    }

    /**
     * The navigation view lives outside this view. It is inserted at index 0 of the
     * subTabContainer under the nearest floatActionCoordinatorLayout ancestor, with full width and
     * wrapped height. Without that ancestor it is not shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(simpleNavigationView != null) {
            ViewGroup viewGroup = GuiUtil.lookupParent(this, R.id.floatActionCoordinatorLayout);
            LogUtil.d("Subtab : " + viewGroup);
            if (viewGroup != null) {
                LinearLayout subTabContainer = viewGroup.findViewById(R.id.subTabContainer);
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                subTabContainer.addView(simpleNavigationView, 0, layoutParams);
            }
        }
    }

    /**
     * Removes the navigation view from the same container, so a later attach does not add it a
     * second time.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(simpleNavigationView != null) {
            ViewGroup viewGroup = GuiUtil.lookupParent(this, R.id.floatActionCoordinatorLayout);
            if (viewGroup != null) {
                LinearLayout subTabContainer = viewGroup.findViewById(R.id.subTabContainer);
                subTabContainer.removeView(simpleNavigationView);
            }
        }
    }

    /**
     * Rebuilds the body from scratch: it resets the list, installs the loader for data over an
     * empty SimpleLinkList, and refreshes. The cast below expects the LinearLayout params that
     * bodyContainer gives its children.
     */
    protected void showInner(T data) {
            bodyListView.reset();
            bodyListView.setLoader(getItemLoader(data));
            bodyListView.setItems(new SimpleLinkList<>());
            bodyListView.refreshView();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bodyListView.getLayoutParams();
            // Height MATCH_PARENT with weight 1 makes the body take the space left under the
            // header, which keeps its wrapped height.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1;
            bodyListView.setLayoutParams(layoutParams);

            if(withHeader()) {
                ViewGroup.LayoutParams headerLayoutParams = headerListView.getLayoutParams();
                headerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                headerListView.setLayoutParams(headerLayoutParams);
            }

            // The scroll back to the top and left edges is posted, so it runs after the new rows
            // are laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    bodyListView.smoothScrollToPosition(0);
                    if(headerListView != null)
                        headerListView.smoothScrollToPosition(0);
                    smoothScrollTo(0, 0);
                }
            });
    }

    /**
     * Consulted by BodyListView.showEmptyView; returning false suppresses the empty view.
     */
    protected boolean showEmptyMessage(){ return true; }

    /**
     * Read in init at constructor time and on many later calls. It must return the same value
     * throughout, because headerListView and fullHeaderItems exist only if it was true in init.
     */
    protected boolean withHeader() {
        return true;
    }

    /**
     * Maps a setting to a string resource whose text is the content description of the row views
     * that setting controls; SwimItemViewHolderV2 uses it to hide those views. The default null
     * skips that step.
     */
    protected SimpleArrayMap<WorkoutDisplaySetting, Integer> getDisplaySettingMap(){
        return null;
    }
    /**
     * One header column: its label, its share of the view width, its text gravity and whether
     * updateHeader has hidden it. weight and alignText return this so the calls can be chained.
     */
    public class WorkoutSwimSetHeaderItem {
        boolean isHidden;
        float weight;
        int textAlign = Gravity.START;
        public String label;

        public WorkoutSwimSetHeaderItem(String label) {
            this.label = label;
        }

        public WorkoutSwimSetHeaderItem weight(float weight) {
            this.weight = weight;
            return this;
        }

        public WorkoutSwimSetHeaderItem alignText(int align) {
            this.textAlign = align;
            return this;
        }

        public boolean isHidden() {
            return isHidden;
        }
    }

    /**
     * Column definitions keyed by WorkoutDisplaySetting ordinal or by one fixed key. Insertion
     * order is the column order in the header list, and row holders follow the same order by child
     * index.
     */
    protected LinkedHashMap<Integer, WorkoutSwimSetHeaderItem> fullHeaderItems;
    protected HeaderListView headerListView;

    protected ViewGroup headerContainer;
    protected BodyListView bodyListView;
    protected ViewGroup bodyContainer;


    protected String swimRestPattern;

    /**
     * The last item given to show(); display-setting changes redraw it.
     */
    public T data;
    protected String setRepeatTimesPattern;

    /**
     * Null until the first show(); isPreviewMode() compares against it.
     */
    protected BaseModelDetailFragment.DisplayMode displayMode;

    /**
     * Set once header items have been handed to headerListView, either by init's layout listener
     * or by show().
     */
    protected boolean headerInited;

    /**
     * Pixel size of gmMediumGap; NoteViewHolder adds it on both sides of the note width.
     */
    protected int mediumGapPixel;
    protected boolean isRacePaceShow  = false;
    /**
     * The latest settings, keyed by WorkoutDisplaySetting ordinal. It is null until the first
     * onDisplaySettingChanged, and the loader and holders that check for null treat that as all
     * settings enabled.
     */
    public SparseArray<Boolean> displaySettings;

    /**
     * Builds seven columns in display order: repeat times, description, energy, type, stroke, race
     * pace and pace. The weights add up to 1.46, so with every column visible the header is wider
     * than this view and scrolls horizontally. On a 1000 px view, the description column is 600
     * px. The initial capacity of 7 matches the seven entries.
     */
    private LinkedHashMap<Integer, WorkoutSwimSetHeaderItem> createFullHeaderItems() {
        Resources resources = getContext().getResources();
        LinkedHashMap<Integer, WorkoutSwimSetHeaderItem> items = new LinkedHashMap<>(
            7
        );

        // The description column's key, values().length * 2 + 2, is larger than any ordinal. No
        // setting maps to it, so updateHeader finds no entry for it and treats it as enabled,
        // unless a caller stores that exact key.
        int settingSize = WorkoutDisplaySetting.values().length * 2;

        items.put(WorkoutDisplaySetting.REPEAT_TIMES.ordinal(), new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_repeatTimes))
            .weight(0.09f)
            .alignText(Gravity.START));

        items.put(settingSize + 2, new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_set_description))
            .weight(0.6f)
            .alignText(Gravity.START));
        items.put(WorkoutDisplaySetting.ENERGY.ordinal(), new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_energy))
            .weight(0.15f)
            .alignText(Gravity.CENTER));
        items.put(WorkoutDisplaySetting.TYPE.ordinal(), new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_type))
        .weight(0.12f)
            .alignText(Gravity.CENTER));
        items.put(WorkoutDisplaySetting.STROKE.ordinal(), new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_stroke))
                .weight(0.1f)
                .alignText(Gravity.CENTER));
        items.put(WorkoutDisplaySetting.PACE_RACE.ordinal(), new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_pace_race))
                .weight(0.2f)
                .alignText(Gravity.CENTER));

        items.put(WorkoutDisplaySetting.PACE.ordinal(), new WorkoutSwimSetHeaderItem(resources.getString(R.string.workoutDetail_swimsets_header_pace))
            .weight(0.2f)
            .alignText(Gravity.CENTER));

        return items;
    }

    /**
     * Marks a column hidden only when its setting is explicitly false; a missing key counts as
     * enabled. refreshView then clears the width cache and rebinds, so hidden columns collapse to
     * zero and the shown ones get weight-based widths again.
     */
    protected void updateHeader(SparseArray<Boolean> displaySetting) {
        for (Map.Entry<Integer, WorkoutSwimSetHeaderItem> entry : fullHeaderItems.entrySet()) {
            Boolean isEnabled = displaySetting.get(entry.getKey());
            if (isEnabled == null) isEnabled = true;

            entry.getValue().isHidden = !isEnabled;
        }
        headerListView.refreshView();
    }

    /**
     * Hook run by show() with the new item before the views change; the base does nothing.
     */
    protected void validateDataHeader(T data) {
    }

    private void initHeader() {
        headerListView = new HeaderListView(getContext());
    }

    private void initBody() {
        bodyListView = new BodyListView(getContext());
    }

    /**
     * Prefers the width HeaderListView cached when it bound that column. A missing entry (-1), or
     * the zero cached for a hidden column, falls back to weight times this view's width, e.g. 0.15
     * x 1000 px = 150.
     */
    protected int getHeaderColumnWidth(int index) {
        int width = headerListView.getColumnWidth(index);
        if (width < 1) {
            WorkoutSwimSetHeaderItem item = headerListView.getItemAt(index);
            width = getWidth(item.weight);
        }
        LogUtil.d("Col " + index + " width: " + width);
        return width;
    }

    /**
     * Uses the laid-out width, or the measured width before the first layout. The product is
     * truncated toward zero, so 0.09 x 355 = 31.95 becomes 31.
     */
    private int getWidth(float weight) {
        int w = getWidth();
        if (w <= 0) w = getMeasuredWidth();
        return (int) (weight * w);
    }

    /**
     * Read when the body list sets up its empty view; a null or empty value falls back to the
     * default string.
     */
    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * Returns a colour resource id, not a resolved colour.
     */
    public int getBracketTestSetColor() {
        return R.color.primary_black;
    }

    /**
     * Background colour resource for row holders; 0, the default, selects
     * primary_white_background.
     */
    protected int getSwimHolderBackgroundColor() {
        return 0;
    }

    /**
     * Builds a single-page loader that turns a swim set into rows: page 0 returns all rows and any
     * later page returns null. Each swim becomes one row typed by getDetailTypeFromSwim. Only the
     * first row carries the set and its circuit repeat count; later rows get -1, which the holders
     * render as a blank repeat cell.
     */
    protected PaginatedLoader<DetailItem> getSwimItemLoader(SwimSet swimSet) {
        return new PaginatedLoader<DetailItem>() {
            @Override
            public List<DetailItem> loadNext(int page, int pageSize) {
                if (page > 0) return null;
                SimpleLinkList<DetailItem> items = new SimpleLinkList<>();

                List<Swim> swims = swimSet.getSwims();
                boolean hasSwims = swims != null && !swims.isEmpty();

                // Brackets need more than one swim. They are drawn when the settings are still
                // null or BRACKET is explicitly true, and a missing BRACKET entry in non-null
                // settings turns them off.
                boolean showBracket = swims != null && swims.size() > 1 && (displaySettings == null ||  Boolean.TRUE.equals(displaySettings.get(WorkoutDisplaySetting.BRACKET.ordinal())));
                Boolean showRestInterval = false;

                if (hasSwims) {

                    boolean isTestSet = swimSet.hasTestSet();

                    showRestInterval = displaySettings == null ? true : displaySettings.get(WorkoutDisplaySetting.REST_BETWEEN_SWIMS.ordinal());
                    showRestInterval = showRestInterval != null && showRestInterval;

                    int bracketColorId = R.color.primary_text_color;
                    int textColorId = R.color.primary_text_color;

                    // Test sets in preview draw both text and bracket in red; otherwise both use
                    // the primary text colour.
                    if (isPreviewMode() && isTestSet) {
                        bracketColorId = R.color.primary_red;
                        textColorId = R.color.primary_red;
                    }

                    for (int swimIndex = 0, count = swims.size(); swimIndex < count; swimIndex++) {
                        Swim swim = swims.get(swimIndex);

                        DetailItem.Builder builder = new DetailItem.Builder(swim);
                        builder.setBracketDrawableId(showBracket ? R.drawable.bracket_square_body : 0)
                                .setBracketColorId(bracketColorId)
                                .setSet(swimIndex == 0 ? swimSet : null)
                                .setRepeatTimes(swimIndex == 0 ? swimSet.getCircuitsRepeatTimes() : -1)
                                .setItemType(getDetailTypeFromSwim(swim))
                                .setTextColorId(textColorId);
                        DetailItem item = builder.build();

                        // Outside preview mode, when brackets show, swim rows are separated by
                        // break rows, and a break is added before a swim only if the previous row
                        // is not already a break. Swim, rest, swim gives break, swim, break, rest,
                        // break, swim, break. Rest and line-note rows, and every row in preview
                        // mode, are added without breaks.
                        if (!isPreviewMode() && item.getItemType() == TYPE_SWIM_ITEM) {

                            //check if add first break item
                            if (showBracket &&
                                    (items.getLastItem() == null || (items.getLastItem() != null && items.getLastItem().getItemType() != TYPE_BREAK))) {
                                items.add(getBreakLineItem(bracketColorId, R.drawable.bracket_square_body));
                            }

                            items.add(item);

                            if (showBracket) {
                                //add last break item
                                items.add(getBreakLineItem(bracketColorId, R.drawable.bracket_square_body));
                            }
                        } else {
                            items.add(item);
                        }
                    }

                    // The first and last rows, whatever their type, get the top and bottom bracket
                    // ends. This changes items that are already built, which is why
                    // bracketDrawableId is not final.
                    if (showBracket) {
                        items.getRootItem().setBracketDrawableId(R.drawable.bracket_square_top);
                        items.getLastItem().setBracketDrawableId(R.drawable.bracket_square_bottom);
                    }
                }

                return items;
            }

            // Break rows carry no swim, set or text colour, only the bracket drawable and bracket
            // colour.
            private DetailItem getBreakLineItem(int bracketColorId, int bracketDrawableId) {
                return new DetailItem.Builder(null)
                        .setItemType(TYPE_BREAK)
                        .setBracketDrawableId(bracketDrawableId)
                        .setBracketColorId(bracketColorId)
                        .build();
            }

            // A distance of at least 1 makes a swim row. Below that, a positive interval makes a
            // rest row, otherwise a non-empty description makes a line note, and otherwise the
            // type is 0, a code none of this class's holders handle. Example: distance 0 with
            // interval 30 gives TYPE_SWIM_REST.
            private int getDetailTypeFromSwim(Swim swim) {
                if (swim == null) return 0;
                if (swim.getDistance() < 1) {
                    return swim.getInterval() > 0 ?
                            TYPE_SWIM_REST //swim rest
                            : (!TextUtils.isEmpty(swim.getDescription()) ? TYPE_SWIM_LINE_NOTE //swim line note
                            : 0);
                }
                return TYPE_SWIM_ITEM;
            }
        };
    }

    /**
     * Vertical list of DetailItem rows. View types come from each item's itemType, holders from
     * getItemHolder, and binding goes through setupItemView, so subclasses change rows by
     * overriding those outer methods.
     */
    protected class BodyListView extends ModernListView<DetailItem> {
        public BodyListView(Context context) {
            super(context);
            initImpl();
        }

        @Override
        protected void setupEmptyView(View emptyView) {
            if (emptyView instanceof TextView) {
                String text = MsBaseModelDetailListView.this.emptyMessage;
                if (TextUtils.isEmpty(text)) {
                    text = UIHelper.getResourceString(R.string.no_workouts_found);
                }
                TextView textView = (TextView) emptyView;

                TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                textView.setTypeface(UIHelper.defaultAppRegularFont);
                textView.setGravity(Gravity.CENTER);

                int width = 0;
                ViewGroup parent = GuiUtil.lookupParent(MsBaseModelDetailListView.this, R.id.main_model_container);
                if (parent != null) {
                    width = parent.getWidth();
                } else {
                    width = UIHelper.getScreenWidth(getContext());
                }

                textView.setWidth(width);

                int padding = (int) UIHelper.dpToPixel(10);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(text);
            }
        }

        @Override
        protected boolean showEmptyView() {
            return showEmptyMessage();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            LogUtil.d("body list view change ? --> " + (visibility == VISIBLE ? "VISIBLE" : visibility == GONE ? " GONE " : "INVISIBLE"));
        }

        @Override
        protected boolean acceptResult(DetailItem result) {
            return getItems() == null || !getItems().contains(result);
        }

        private void initImpl() {
            // Puts the list in List mode.
            showMode(ListView.DisplayMode.List);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if(isPreviewMode() || isBodyContentMatchParent()) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(MsBaseModelDetailListView.this.getWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
            }else{
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        protected RecyclerView.LayoutParams getListItemLayoutParams() {
            if(isPreviewMode() || isBodyContentMatchParent()) {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }else {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        protected int getItemViewType(int position) {
            DetailItem item = getItemAt(position);
            return item == null ? -1 : item.getItemType();
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return MsBaseModelDetailListView.this.getItemHolder(viewType);
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, DetailItem item) {
            View view = holder.itemView;
            if (item == null) {
                view.setVisibility(GONE);
                return;
            } else {
                view.setVisibility(VISIBLE);
            }

            int smallGapPx = getResources().getDimensionPixelOffset(R.dimen.smallGap);

            if(position == 0 && (item.getItemType() == TYPE_SWIM_ITEM || item.getItemType() == TYPE_BREAK)){
                view.setPadding(view.getPaddingLeft(), smallGapPx, view.getPaddingRight(), view.getPaddingBottom());
            }
            if(position == getItemCount() - 1){
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), smallGapPx);
            }

            // The touch listener is reapplied on every bind, so recycled holders pick up the one
            // set by setOnItemTouch.
            bindEventOnViewHolder(holder);
            setupItemView(holder, position, item);
        }

        @Override
        protected void onItemsOrderChanged(View itemView, int fromPosition, int toPostion) {
            super.onItemsOrderChanged(itemView, fromPosition, toPostion);
            MsBaseModelDetailListView.this.onItemOrderChanged(itemView, fromPosition, toPostion);
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return null;
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, DetailItem item) {

        }
    }

    /**
     * Does nothing until setOnItemMove has set a listener.
     */
    protected void onItemOrderChanged(View itemView, int fromPosition, int toPostion) {
        if (onMoveListener != null) {
            onMoveListener.move(itemView, fromPosition, toPostion);
        }
    }

    /**
     * Horizontal row of column titles. widthCache maps each adapter position to the width assigned
     * at bind time, and getHeaderColumnWidth and the row holders read it. It is cleared whenever
     * widths may change (refresh, size change) and per position when a holder detaches.
     */
    public class HeaderListView extends ModernListView<WorkoutSwimSetHeaderItem> {
        private Map<Integer, Integer> widthCache = new HashMap<Integer, Integer>();
        /**
         * Weight carried from an unlabeled column to the next bound column; 0 means nothing is
         * carried.
         */
        private float weightCache = 0f;
        public HeaderListView(Context context) {
            super(context);
        }

        /**
         * Returns -1 when no width is cached for that column.
         */
        public int getColumnWidth(int column) {
            if (widthCache.containsKey(column)) {
                return widthCache.get(column);
            }
            return -1;
        }

        public void clearCache() {
            if (widthCache != null) {
                widthCache.clear();
            }
        }

        @Override
        public void refreshView() {
            clearCache();
            super.refreshView();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            clearCache();
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            int position = holder.getAdapterPosition();
            widthCache.remove(position);
        }

        @Override
        protected RecyclerView.LayoutParams getListItemLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected boolean isVerticalList() {
            return false;
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new HeaderItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.workout_detail_swimsets_item_header, null, false));
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, WorkoutSwimSetHeaderItem item) {
            if (item == null) {
                holder.itemView.setVisibility(GONE);
                return;
            }

            holder.itemView.setVisibility(VISIBLE);
            HeaderItemViewHolder itemHolder = (HeaderItemViewHolder) holder;
            itemHolder.textView.setText(item.label);
            itemHolder.textView.setGravity(item.textAlign);
            WorkoutSwimSetHeaderItem headerItem = this.getItemAt(position);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemHolder.textView.getLayoutParams();
            if (headerItem.isHidden) {
                layoutParams.width = 0;
                layoutParams.height = 0;

                widthCache.put(position, layoutParams.width);
                return;
            }

            int width = 0;
            if (headerItem.weight > 0 && (layoutParams.width != getColumnWidth(position))) {
                width = MsBaseModelDetailListView.this.getWidth(headerItem.weight);

                widthCache.put(position, width);
                if (weightCache > 0) {
                    width = MsBaseModelDetailListView.this.getWidth(headerItem.weight + weightCache);
                    weightCache = 0;
                }

                // an unlabeled column passes its weight on to the next one
                if (item.label == null || TextUtils.isEmpty(item.label)) {
                    weightCache = item.weight;
                    width = 0;
                }
                layoutParams.width = width;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                itemHolder.itemView.setLayoutParams(layoutParams);
            }
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return null;
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, WorkoutSwimSetHeaderItem item) {

        }
    }

    /**
     * Holds the title text view of one header column.
     */
    private static class HeaderItemViewHolder extends DraggableViewHolder {
        private TextView textView;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.item_text);
        }
    }

    /**
     * Row for TYPE_NOTE that shows the set's note. Outside preview and with a header, its width is
     * the sum of the visible header column widths plus mediumGapPixel on each side, e.g. columns
     * of 90, 600 and 150 px with a 16 px gap give 872.
     */
    class NoteViewHolder extends DraggableViewHolder {
        private final TextView noteTextView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            noteTextView = itemView.findViewById(R.id.item_text);
        }

        public void render(DetailItem item) {
            String text = item.getSet().getNote();

            noteTextView.setText(text);
            updateLayout();
        }

        private void updateLayout() {
            if (!withHeader() || isPreviewMode()) {
                return;
            }

            int width = 0;
            // Stops at the first null header item; hidden columns add nothing.
            for (int i = 0; i < headerListView.getItemCount(); i++) {
                WorkoutSwimSetHeaderItem item = headerListView.getItemAt(i);
                if (item == null) {
                    break;
                }
                if (!item.isHidden) width += getHeaderColumnWidth(i);
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width + mediumGapPixel * 2;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Break row for the V2 layouts. It tints the bracket with the item's colour when a bracket
     * drawable is set, or black at half alpha without one, then positions the line the same way
     * SwimBreakViewHolder does.
     */
    public class SwimBreakViewHolderV2 extends SwimTailViewHolderV2 {

        private final LinearLayout line_break_container;
        /**
         * Height from the inflated layout, kept so a row shrunk to 1 px can get it back when
         * reused for an end bracket.
         */
        private final int bracketHeight;

        public SwimBreakViewHolderV2(View itemView) {
            super(itemView);
            line_break_container = itemView.findViewById(R.id.swimSetList_item_swims_description);
            bracketHeight = bracketView.getLayoutParams().height;
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            UIHelper.setBackgroundTintList(
                    bracketView,
                    UIHelper.getResourceColorStateList(item.getBracketDrawableId() != 0
                            ? item.getBracketColorId()
                            : R.color.primary_black
                    )
            );
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            // Both alignment rules are removed first, because a recycled holder keeps the rules of
            // its last item. A top bracket aligns the line container to the row's bottom and a
            // bottom bracket to its top, each keeping the captured bracket height; any other break
            // shrinks the bracket view to 1 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) line_break_container.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            bracketView.getLayoutParams().height = bracketHeight;
            if (item.getBracketDrawableId() == R.drawable.bracket_square_top) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (item.getBracketDrawableId() == R.drawable.bracket_square_bottom) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                bracketView.getLayoutParams().height = 1;
            }
        }
    }

    class SwimBreakViewHolder extends SwimTailViewHolder {

        private final LinearLayout line_break_container;
        private final int bracketHeight;

        public SwimBreakViewHolder(View itemView) {
            super(itemView);
            line_break_container = itemView.findViewById(R.id.swimSetList_item_swims_description);
            bracketHeight = bracketView.getLayoutParams().height;
        }

        /**
         * Same positioning as the V2 break: clear both rules, restore the captured bracket height,
         * align to the bottom for a top bracket and to the top for a bottom bracket, and otherwise
         * shrink the bracket to 1 px.
         */
        @Override
        protected void onRender(DetailItem item, int textColor) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) line_break_container.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            bracketView.getLayoutParams().height = bracketHeight;
            if (item.getBracketDrawableId() == R.drawable.bracket_square_top) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (item.getBracketDrawableId() == R.drawable.bracket_square_bottom) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                bracketView.getLayoutParams().height = 1;
            }
        }
    }

    /**
     * Swim row for the V2 layouts. Its text matches SwimItemViewHolder, but column visibility
     * comes from getDisplaySettingMap content descriptions instead of header widths, and the item
     * colour is read through Resources.getColor.
     */
    public class SwimItemViewHolderV2 extends DraggableViewHolder {
        protected TextView repeatTimesTextView;
        protected View bracketView;
        protected TextView descriptionTextView;
        protected TextView energyTextView;
        protected TextView paceTextView;
        protected TextView typeTextView;
        protected TextView strokeTextView;
        protected TextView paceRaceTextView;
        protected ViewGroup infoSwim;
        protected boolean islessPadding = false;
        public SwimItemViewHolderV2(View itemView) {
            super(itemView);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
            descriptionTextView = itemView.findViewById(R.id.swimSetList_item_description);
            energyTextView = itemView.findViewById(R.id.swimList_item_energy);
            paceTextView = itemView.findViewById(R.id.swimList_item_pace);
            typeTextView = itemView.findViewById(R.id.swimList_item_type);
            strokeTextView = itemView.findViewById(R.id.swimList_item_stroke);
            paceRaceTextView = itemView.findViewById(R.id.swimList_item_pace_race);
            infoSwim = itemView.findViewById(R.id.swim_info);
        }

        public void render(DetailItem item) {
            // islessPadding records whether a bracket is shown; the bracket drawable, visibility,
            // tint and alpha all follow the same non-zero drawable test.
            islessPadding = item.getBracketDrawableId() != 0;
            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() != 0 ? VISIBLE : GONE);

            UIHelper.setBackgroundTintList(
                    bracketView,
                    UIHelper.getResourceColorStateList(item.getBracketDrawableId() != 0
                            ? item.getBracketColorId()
                            : R.color.primary_black
                    )
            );
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            int textColor;
            // A text colour id of 0 keeps the description view's current colour, and that colour
            // is reused for every cell in the row.
            if (item.getTextColorId() == 0) {
                textColor = descriptionTextView.getCurrentTextColor();
            } else {
                textColor = getContext().getResources().getColor(item.getTextColorId());
            }

            boolean isSwim = item.getSwim() != null;
            if (isSwim) {
                // Reads as repeats x distance @ interval followed by the description, e.g. 4 x 100
                // @ and then the formatted interval and the description.
                descriptionTextView.setText(
                        String.format(
                                "%s x %s @ %s %s"
                                ,
                                FormatterUtil.formatNumber(item.getSwim().getRepeatTimes()),
                                FormatterUtil.formatNumber(item.getSwim().getDistance()),
                                FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true),
                                item.getSwim().getDescription()
                        )
                );
            } else {
                descriptionTextView.setText("");
            }

            descriptionTextView.setTextColor(textColor);

            BaseSet set = item.getSet();
            int repeatTimes = item.getRepeatTimes();
            String repeatTimesText;
            // Counts below 1, such as the -1 given to every swim after the first, leave the repeat
            // cell empty.
            if (repeatTimes < 1) {
                repeatTimesText = "";
            } else {
                repeatTimesText = String.format(setRepeatTimesPattern, FormatterUtil.formatNumber(repeatTimes));
            }
            repeatTimesTextView.setText(repeatTimesText);
            repeatTimesTextView.setTextColor(textColor);

            // Preview rows show only the description and repeats; the column cells and the padding
            // are set only outside preview.
            if (!isPreviewMode()) {

                // energy
                String energyKey = "";
                if (isSwim) {
                    energyKey = item.getSwim().getEnergyKey();
                }
                energyTextView.setText(energyKey);
                energyTextView.setTextColor(textColor);

                // pace race
                String paceRaceKey = "";
                // The race-pace text is the pace key, a plus sign for a non-negative tolerance,
                // the tolerance and a double-quote mark. A tolerance of 2 gives key + 2 followed
                // by the quote; for -1, the minus sign comes from the number itself.
                if(isSwim && StringUtils.isNotBlank(item.getSwim().getPaceKey())) {
                    paceRaceKey = String.format("%s %s %s\"",
                            item.getSwim().getPaceKey(),
                            item.getSwim().getPaceTolerance() >= 0 ? "+" : "",
                            item.getSwim().getPaceTolerance());
                }
                paceRaceTextView.setText(paceRaceKey);
                paceRaceTextView.setTextColor(textColor);

                // type
                String typeKey = "";
                if (isSwim) {
                    typeKey = item.getSwim().getTypeKey();
                }
                typeTextView.setText(typeKey);
                typeTextView.setTextColor(textColor);

                // stroke
                String strokeKey = "";
                if (isSwim) {
                    strokeKey = item.getSwim().getStrokeKey();
                }
                strokeTextView.setText(strokeKey);
                strokeTextView.setTextColor(textColor);


                // pace
                long pace;
                // Pace is the interval scaled to 50 distance units with integer division: an
                // interval of 100 over a distance of 150 gives 5000 / 150 = 33. For swim rows, a
                // pace of 0 or less is raised to 1 before formatting.
                if (item.getSwim().getDistance() > 0L) {
                    pace = item.getSwim().getInterval() * 50 / item.getSwim().getDistance();
                } else {
                    pace = 0l;
                }
                String paceKey;
                if (isSwim) {
                    if (pace <= 0L) {
                        pace = 1l;
                    }
                    paceKey = FormatterUtil.formatElapsedTime(pace, true);
                } else {
                    paceKey = "";
                }

                paceTextView.setText(paceKey);
                paceTextView.setTextColor(textColor);

                int padding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                // Only the first row of the linked chain gets top padding and only the last gets
                // bottom padding, so consecutive rows touch.
                itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? padding : 0, itemView.getPaddingRight(), item.getNextItem() == null ? padding : 0);
            }

            // In preview, the row that ends a bracket gets a 4 dp bottom margin; this holder
            // expects LinearLayout params here.
            if (item.getBracketDrawableId() == R.drawable.bracket_square_bottom && isPreviewMode()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.bottomMargin = (int) UIHelper.dpToPixel(4);
            }

            // Unlike SwimItemViewHolder, this holder adjusts its column visibility in both modes.
            updateLayout();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        /**
         * For each mapped setting, finds the views under infoSwim whose content description equals
         * the resource text, and shows them only when that setting is true in displaySettings.
         */
        private void updateLayout() {
            SimpleArrayMap<WorkoutDisplaySetting,Integer> displaySettingMap = getDisplaySettingMap();
            if(displaySettingMap != null){
                for(int index = 0; index < displaySettingMap.size(); index++){
                    WorkoutDisplaySetting setting = displaySettingMap.keyAt(index);
                    String value = UIHelper.getResourceString(displaySettingMap.valueAt(index));
                    Boolean validateRequiredSettings = displaySettings.get(setting.ordinal());
                    ArrayList<View> outViews = new ArrayList<>();
                    infoSwim.findViewsWithText(outViews, value, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    for (View view : outViews) {
                        view.setVisibility(!validateRequiredSettings ? GONE : VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Holder that getItemHolder creates for TYPE_SWIM_ITEM. The row's direct children line up
     * one-to-one with the header columns.
     */
    public class SwimItemViewHolder extends DraggableViewHolder {
        protected TextView distanceTextView;
        protected TextView durationTextView;
        protected TextView repeatTimesTextView;
        protected View bracketView;
        protected TextView descriptionTextView;
        protected TextView energyTextView;
        protected TextView paceTextView;
        protected TextView typeTextView;
        protected TextView strokeTextView;
        protected TextView paceRaceTextView;
        protected boolean islessPadding = false;
        public SwimItemViewHolder(View itemView) {
            super(itemView);
            distanceTextView = itemView.findViewById(R.id.swimSetList_item_distance);
            durationTextView = itemView.findViewById(R.id.swimSetList_item_duration);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
            descriptionTextView = itemView.findViewById(R.id.swimSetList_item_description);
            energyTextView = itemView.findViewById(R.id.swimList_item_energy);
            paceTextView = itemView.findViewById(R.id.swimList_item_pace);
            typeTextView = itemView.findViewById(R.id.swimList_item_type);
            strokeTextView = itemView.findViewById(R.id.swimList_item_stroke);
            paceRaceTextView = itemView.findViewById(R.id.swimList_item_pace_race);
        }

        public void render(DetailItem item) {
            islessPadding = item.getBracketDrawableId() != 0;
            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() != 0 ? VISIBLE : GONE);

            UIHelper.setBackgroundTintList(
                    bracketView,
                    UIHelper.getResourceColorStateList(item.getBracketDrawableId() != 0
                            ? item.getBracketColorId()
                            : R.color.primary_black
                    )
            );
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            int textColor;
            if (item.getTextColorId() == 0) {
                textColor = descriptionTextView.getCurrentTextColor();
            } else {
                textColor = UIHelper.getResourceColor(item.getTextColorId());
            }

            boolean isSwim = item.getSwim() != null;
            if (isSwim) {
                descriptionTextView.setText(
                        String.format(
                                "%s x %s @ %s %s"
                                ,
                                FormatterUtil.formatNumber(item.getSwim().getRepeatTimes()),
                                FormatterUtil.formatNumber(item.getSwim().getDistance()),
                                FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true),
                                item.getSwim().getDescription()
                        )
                );
            } else {
                descriptionTextView.setText("");
            }

            descriptionTextView.setTextColor(textColor);

            BaseSet set = item.getSet();
            int repeatTimes = item.getRepeatTimes();
            String repeatTimesText;
            if (repeatTimes < 1) {
                repeatTimesText = "";
            } else {
                repeatTimesText = String.format(setRepeatTimesPattern, FormatterUtil.formatNumber(repeatTimes));
            }
            repeatTimesTextView.setText(repeatTimesText);
            repeatTimesTextView.setTextColor(textColor);

            if (!isPreviewMode()) {

                // energy
                String energyKey = "";
                if (isSwim) {
                    energyKey = item.getSwim().getEnergyKey();
                }
                energyTextView.setText(energyKey);
                energyTextView.setTextColor(textColor);

                // pace race
                String paceRaceKey = "";
                if(isSwim && StringUtils.isNotBlank(item.getSwim().getPaceKey())) {
                    paceRaceKey = String.format("%s %s %s\"",
                            item.getSwim().getPaceKey(),
                            item.getSwim().getPaceTolerance() >= 0 ? "+" : "",
                            item.getSwim().getPaceTolerance());
                }
                paceRaceTextView.setText(paceRaceKey);
                paceRaceTextView.setTextColor(textColor);

                // type
                String typeKey = "";
                if (isSwim) {
                    typeKey = item.getSwim().getTypeKey();
                }
                typeTextView.setText(typeKey);
                typeTextView.setTextColor(textColor);

                // stroke
                String strokeKey = "";
                if (isSwim) {
                    strokeKey = item.getSwim().getStrokeKey();
                }
                strokeTextView.setText(strokeKey);
                strokeTextView.setTextColor(textColor);


                // pace
                long pace;
                if (item.getSwim().getDistance() > 0L) {
                    pace = item.getSwim().getInterval() * 50 / item.getSwim().getDistance();
                } else {
                    pace = 0l;
                }
                String paceKey;
                if (isSwim) {
                    if (pace <= 0L) {
                        pace = 1l;
                    }
                    paceKey = FormatterUtil.formatElapsedTime(pace, true);
                } else {
                    paceKey = "";
                }

                paceTextView.setText(paceKey);
                paceTextView.setTextColor(textColor);

                int padding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? padding : 0, itemView.getPaddingRight(), item.getNextItem() == null ? padding : 0);
                // Column widths follow the header only outside preview, where the header is shown.
                updateLayout();
            }

            if (item.getBracketDrawableId() == R.drawable.bracket_square_bottom && isPreviewMode()) {
                // This holder accepts any MarginLayoutParams for the preview bottom margin.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.bottomMargin = (int) UIHelper.dpToPixel(4);
            }

            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        /**
         * Child i of the row takes the width of header column i, or is gone when that column is
         * hidden. It stops at the first position with no header item or no child, so any extra
         * children keep their layout widths.
         */
        private void updateLayout() {
            if (!withHeader()) return;
            ViewGroup mainHolder = (ViewGroup) itemView;

            int itemCount = headerListView.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(i);
                View colView = mainHolder.getChildAt(i);
                if (headerItem == null || colView == null) {
                    return;
                }
                if (headerItem.isHidden) {
                    colView.setVisibility(GONE);
                } else {
                    colView.setVisibility(VISIBLE);
                    colView.getLayoutParams().width = getHeaderColumnWidth(i);
                }
            }
        }
    }


    /**
     * Shows the set's trimmed note after a NOTES: label; a missing set gives just the label.
     */
    public class SetNoteViewHolderV2 extends DraggableViewHolder {

        private TextView noteTextView;

        public SetNoteViewHolderV2(View itemView) {
            super(itemView);
            noteTextView = itemView.findViewById(R.id.swimSetList_item_swims_description);
        }

        public void render(DetailItem item) {

            int textColor = item.getTextColorId() == 0 ? noteTextView.getCurrentTextColor() : getContext().getResources().getColor(item.getTextColorId());

            BaseSet set = item.getSet();
            String text = set == null ? "" : set.getNote().trim();
            noteTextView.setText("NOTES: " + text);
            noteTextView.setTextColor(textColor);
        }
    }

    /**
     * Line notes show the swim's description in the primary text colour, ignoring the item colour.
     */
    public class SwimLineNoteViewHolderV2 extends SwimTailViewHolderV2 {
        private TextView lineNoteView;

        public SwimLineNoteViewHolderV2(View view) {
            super(view);
            lineNoteView = view.findViewById(R.id.swimSetList_item_lineNote);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            lineNoteView.setText(item.getSwim().getDescription());
            lineNoteView.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
        }
    }

    /**
     * Uses the colour resolved by SwimTailViewHolder.render, falling back to the primary text
     * colour when that value is 0.
     */
    public class SwimLineNoteViewHolder extends SwimTailViewHolder {
        private final TextView lineNoteView;

        public SwimLineNoteViewHolder(View view) {
            super(view);
            lineNoteView = view.findViewById(R.id.swimSetList_item_lineNote);
        }
        @Override
        protected void onRender(DetailItem item, int textColor) {
            lineNoteView.setText(item.getSwim().getDescription());
            lineNoteView.setTextColor(textColor == 0 ? UIHelper.getResourceColor(R.color.primary_text_color) : textColor);
        }
    }
    /**
     * Formats the swim's interval into swimRestPattern and keeps the text view's colour.
     */
    public class SwimRestViewHolderV2 extends SwimTailViewHolderV2 {
        private TextView intervalTextView;

        public SwimRestViewHolderV2(View itemView) {
            super(itemView);
            intervalTextView = itemView.findViewById(R.id.swimSetList_item_interval);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            String intervalText = String.format(swimRestPattern, FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true));
            intervalTextView.setText(intervalText);
        }
    }
    /**
     * Formats the swim's interval into swimRestPattern and colours it blue outside preview.
     */
    class SwimRestViewHolder extends SwimTailViewHolder {
        private final TextView intervalTextView;

        public SwimRestViewHolder(View itemView) {
            super(itemView);
            intervalTextView = itemView.findViewById(R.id.swimSetList_item_interval);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            String intervalText = String.format(swimRestPattern, FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true));
            intervalTextView.setText(intervalText);
            if (!isPreviewMode()) {
                intervalTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            }
        }
    }

    /**
     * Shared render for the V2 rest, line-note and break rows: repeat cell, bracket, then onRender
     * for the row's own content, then full width, background and padding. Outside preview the
     * repeat cell takes the item colour; in preview it keeps its current colour.
     */
    abstract class SwimTailViewHolderV2 extends DraggableViewHolder {
        protected TextView repeatTimesTextView;
        protected View bracketView;

        public SwimTailViewHolderV2(View itemView) {
            super(itemView);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
        }

        public void render(DetailItem item) {
            int textColor;
            if (item.getTextColorId() == 0) {
                textColor = repeatTimesTextView.getCurrentTextColor();
            } else {
                textColor = getContext().getResources().getColor(item.getTextColorId());
            }

            BaseSet set = item.getSet();
            int repeatTimes = item.getRepeatTimes();
            String repeatTimesText;
            if (repeatTimes < 1) {
                repeatTimesText = "";
            } else {
                repeatTimesText = String.format(setRepeatTimesPattern, FormatterUtil.formatNumber(repeatTimes));
            }
            repeatTimesTextView.setText(repeatTimesText);
            repeatTimesTextView.setTextColor(isPreviewMode() ? repeatTimesTextView.getCurrentTextColor() : textColor);
            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() != 0 ? VISIBLE : GONE);

            UIHelper.setBackgroundTintList(
                    bracketView,
                    UIHelper.getResourceColorStateList(item.getBracketDrawableId() != 0
                            ? item.getBracketColorId()
                            : R.color.primary_black
                    )
            );
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            onRender(item, textColor);

            updateLayout();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
            // These rows set padding from their neighbours in both modes, while the non-V2 holders
            // do so only outside preview.
            int padding = getResources().getDimensionPixelSize(R.dimen.smallGap);
            itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? padding : 0, itemView.getPaddingRight(), item.getNextItem() == null ? padding : 0);
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        /**
         * Tail rows span the full width of the list instead of following the header columns.
         */
        private void updateLayout() {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        protected abstract void onRender(DetailItem item, int textColor);
    }
    /**
     * Shared render for rest, line-note and break rows. The leading cells line up with the first
     * header columns, and the pivot child spans all remaining visible columns so the row's own
     * content stretches across them.
     */
    abstract class SwimTailViewHolder extends DraggableViewHolder {
        protected TextView distanceTextView;
        protected TextView durationTextView;
        protected TextView repeatTimesTextView;
        protected View bracketView;
        /**
         * With a value of 1, child 0 (repeat times) keeps its column width and child 1 spans
         * description through pace.
         */
        protected int pivotColIndex = 1;

        public SwimTailViewHolder(View itemView) {
            super(itemView);

            distanceTextView = itemView.findViewById(R.id.swimSetList_item_distance);
            durationTextView = itemView.findViewById(R.id.swimSetList_item_duration);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
        }

        public void render(DetailItem item) {
            int textColor;
            if (item.getTextColorId() == 0) {
                textColor = repeatTimesTextView.getCurrentTextColor();
            } else {
                textColor = UIHelper.getResourceColor(item.getTextColorId());
            }

            int repeatTimes = item.getRepeatTimes();
            String repeatTimesText;
            if (repeatTimes < 1) {
                repeatTimesText = "";
            } else {
                repeatTimesText = String.format(setRepeatTimesPattern, FormatterUtil.formatNumber(repeatTimes));
            }
            repeatTimesTextView.setText(repeatTimesText);
            // Outside preview the repeat cell keeps its current colour and in preview it takes the
            // item colour, the reverse of the V2 holder.
            repeatTimesTextView.setTextColor(!isPreviewMode() ? repeatTimesTextView.getCurrentTextColor() : textColor);
            if(!isPreviewMode()) {
                int padding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? padding : 0, itemView.getPaddingRight(), item.getNextItem() == null ? padding : 0);
            }
            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() != 0 ? VISIBLE : GONE);

            UIHelper.setBackgroundTintList(
                    bracketView,
                    UIHelper.getResourceColorStateList(item.getBracketDrawableId() != 0
                            ? item.getBracketColorId()
                            : R.color.primary_black
                    )
            );
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            onRender(item, textColor);

            // Header-aligned widths are skipped in preview, where the header is hidden.
            if (!isPreviewMode()) {
                updateLayout();
            }
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white_background));
        }

        /**
         * Example with columns of 90, 600, 150, 120, 100, 200 and 200 px and race pace hidden:
         * child 0 is 90 px and child 1 is 600 + 150 + 120 + 100 + 200 = 1170 px. The pivot child
         * is made visible whatever the header says.
         */
        public void updateLayout() {
            if (!withHeader()) return;
            ViewGroup mainHolder = (ViewGroup) itemView;

            int itemCount = headerListView.getItemCount();
            int terminal = Math.min(pivotColIndex, itemCount);

            // columns before the pivot follow the header widths one by one
            for (int i = 0; i < terminal; i++) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(i);
                View colView = mainHolder.getChildAt(i);
                if (headerItem == null || colView == null) {
                    break;
                }
                if (headerItem.isHidden) {
                    colView.setVisibility(GONE);
                } else {
                    colView.setVisibility(VISIBLE);
                    colView.getLayoutParams().width = getHeaderColumnWidth(i);
                }
            }

            // the pivot column spans all remaining visible header columns
            int width = 0;
            for (int i = pivotColIndex; i < itemCount; i++) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(i);
                if (headerItem == null) {
                    break;
                }
                if (!headerItem.isHidden) {
                    width += getHeaderColumnWidth(i);
                }
            }


            View colView = mainHolder.getChildAt(pivotColIndex);
            if (colView != null) {
                colView.setVisibility(VISIBLE);
                colView.getLayoutParams().width = width;
            }
        }

        protected abstract void onRender(DetailItem item, int textColor);
    }

    /**
     * Creates a holder for a view type, using the preview layout when isPreviewMode() is true;
     * notes use the same layout in both modes. Break rows have no preview holder, and the loader
     * in this class adds them only outside preview. Other types return null, so subclasses that
     * add types override this together with setupItemView.
     */
    protected RecyclerView.ViewHolder getItemHolder(int viewType) {
        RecyclerView.ViewHolder retVal = null;
        switch (viewType) {

            case TYPE_NOTE:
                retVal = isPreviewMode() ? new NoteViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_detail_listitem_note,
                                null, false))
                        :
                        new NoteViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_detail_listitem_note,
                                null, false));
                break;
            case TYPE_SWIM_ITEM:
                retVal = isPreviewMode() ? new SwimItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_preview_listitem_swim,
                                null, false)) :
                        new SwimItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_detail_listitem_swim,
                                null, false));
                break;
            case TYPE_SWIM_REST:
                retVal = isPreviewMode() ? new SwimRestViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.baseset_preview_listitem_swim_rest,
                        null, false)) :new SwimRestViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_rest,
                        null, false));
                break;
            case TYPE_BREAK:
                retVal = isPreviewMode() ? null : new SwimBreakViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_break_line, null, false));
                break;
            case TYPE_SWIM_LINE_NOTE:
                if(isPreviewMode()){
                    retVal = new SwimLineNoteViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.baseset_preview_listitem_swim_line_note,
                                    null, false));
                }else{
                    retVal = new SwimLineNoteViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.baseset_detail_listitem_swim_line_note,
                                    null, false));
                }
                break;
        }
        return retVal;
    }

    /**
     * Does nothing until setOnItemTouch has set a listener.
     */
    protected void bindEventOnViewHolder(RecyclerView.ViewHolder holder) {
        if (onItemTouchListener != null) {
            holder.itemView.setOnTouchListener(onItemTouchListener);
        }
    }

    /**
     * Each cast must match the holder that getItemHolder made for that type. For types this method
     * does not handle, the holder's layout params are set to 0 x 0, so a subclass override should
     * handle its own types before calling this.
     */
    protected void setupItemView(RecyclerView.ViewHolder holder, int position, DetailItem item) {
        boolean handled = true;
        switch (item.getItemType()) {
            case TYPE_NOTE:
                ((NoteViewHolder) holder).render(item);
                break;
            case TYPE_SWIM_ITEM:
                ((SwimItemViewHolder) holder).render(item);
                break;
            case TYPE_SWIM_REST:
                ((SwimRestViewHolder) holder).render(item);
                break;
            case TYPE_BREAK:
                ((SwimBreakViewHolder) holder).render(item);
                break;
            case TYPE_SWIM_LINE_NOTE:
                ((SwimLineNoteViewHolder) holder).render(item);
                break;
            default:
                handled = false;
                break;
        }

        if (!handled) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
    }

    /**
     * A copy of the click handler that setOnItemClick also gives to bodyListView.
     */
    ListView.OnItemClicked<DetailItem> onItemClicked = null;

    /**
     * Returns the body list's current rows.
     */
    public List<DetailItem> getItems() {
        return bodyListView.getItems();
    }

    /**
     * Turns item reordering in the body list on or off; moves are reported through the listener
     * from setOnItemMove.
     */
    public void setDragSupported(boolean isDragable) {
        bodyListView.setSupportReOrderItems(isDragable);
    }

    public void setOnItemClick(ListView.OnItemClicked<DetailItem> event) {
        bodyListView.setOnItemClicked(event);
        this.onItemClicked = event;
    }

    private View.OnTouchListener onItemTouchListener;

    /**
     * Applied to each row as it is bound, so rows already on screen keep their previous listener
     * until they are rebound.
     */
    public void setOnItemTouch(View.OnTouchListener event) {
        this.onItemTouchListener = event;
    }

    private OnMoveListener onMoveListener;

    public void setOnItemMove(OnMoveListener event) {
        this.onMoveListener = event;
    }

    /**
     * Adds a view below the body list in the same container.
     */
    public void addViewToBodyContainer(View view, ViewGroup.LayoutParams layoutParams){
        bodyContainer.addView(view, layoutParams);
    }
    public void disableVerticalScroll(boolean isDisable){
        this.disableVerticalScroll = isDisable;
    }
    private float lastX;
    private float lastY;
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent e) {
        if(disableVerticalScroll){
            float currentX = e.getX();
            float currentY = e.getY();

            float deltaX = lastX - currentX;
            float deltaY = lastY - currentY;

            lastX = currentX;
            lastY = currentY;
            if (Math.abs(deltaY) > Math.abs(deltaX)) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(e);
    }
    /**
     * Supplies the rows for data when showInner rebuilds the body; getSwimItemLoader is a
     * ready-made loader for a swim set.
     */
    protected abstract PaginatedLoader<DetailItem> getItemLoader(T data);

    /**
     * False until show() has set a mode.
     */
    public boolean isPreviewMode() {
        return this.displayMode == BaseModelDetailFragment.DisplayMode.Preview;
    }

    /**
     * One body row, linked to its neighbours through SimpleLinkList so holders can test getPreItem
     * and getNextItem for the first and last rows. Type, swim, bracket colour, text colour and
     * repeat count are fixed at build time; set, date, workout and bracket drawable can still be
     * changed.
     */
    public static class DetailItem extends SimpleLinkList.SimpleLinkItem<DetailItem> {

        private final int itemType;
        private final Swim swim;
        private BaseSet set;
        private Date date;
        private int bracketDrawableId;
        private final int bracketColorId;
        private final int textColorId;
        private final int repeatTimes;
        private Workout workout;

        private DetailItem(Builder builder) {
            itemType = builder.itemType;
            swim = builder.swim;
            set = builder.set;
            date = builder.date;
            bracketDrawableId = builder.bracketDrawableId;
            bracketColorId = builder.bracketColorId;
            textColorId = builder.textColorId;
            repeatTimes = builder.repeatTimes;
        }

        public Workout getWorkout() {
            return workout;
        }

        public void setWorkout(Workout workout) {
            this.workout = workout;
        }

        public int getItemType() {
            return itemType;
        }

        public Swim getSwim() {
            return swim;
        }

        public BaseSet getSet() {
            return set;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setSet(BaseSet set) {
            this.set = set;
        }

        public void setBracketDrawableId(int drawableId) {
            this.bracketDrawableId = drawableId;
        }

        public int getBracketDrawableId() {
            return bracketDrawableId;
        }

        public int getBracketColorId() {
            return bracketColorId;
        }

        public int getTextColorId() {
            return textColorId;
        }

        public int getRepeatTimes() {
            return repeatTimes;
        }

        /**
         * Every field starts at 0 or null. A zero drawable means no bracket, a zero text colour
         * means the view's own colour is kept, and a repeat count of 0 leaves the repeat cell
         * empty.
         */
        public static class Builder {
            private int itemType;
            private BaseSet set;
            private Date date;
            private int bracketDrawableId;
            private int bracketColorId;
            private int textColorId;
            private final Swim swim;
            private int repeatTimes;

            public Builder(Swim swim) {
                this.swim = swim;
                itemType = 0;
                set = null;
                date = null;
                bracketDrawableId = 0;
                bracketColorId = 0;
                textColorId = 0;
                repeatTimes = 0;
            }

            public Builder setItemType(int itemType) {
                this.itemType = itemType;
                return this;
            }

            public Builder setSet(BaseSet set) {
                this.set = set;
                return this;
            }

            public Builder setDate(Date date) {
                this.date = date;
                return this;
            }

            public Builder setBracketDrawableId(int drawableId) {
                this.bracketDrawableId = drawableId;
                return this;
            }

            public Builder setBracketColorId(int colorId) {
                this.bracketColorId = colorId;
                return this;
            }

            public Builder setTextColorId(int textColorId) {
                this.textColorId = textColorId;
                return this;
            }

            public Builder setRepeatTimes(int repeatTimes) {
                this.repeatTimes = repeatTimes;
                return this;
            }

            /**
             * Copies the builder's values into a new item; the builder can be reused afterwards.
             */
            public DetailItem build() {
                return new DetailItem(this);
            }
        }
    }

}
