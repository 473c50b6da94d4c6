/*
 * Renders a spreadsheet-style table as a vertical stack of two parts: a header strip, which is a
 * RecyclerView of frozen RowViews, and a body, which is a sectioned list of RowViews. Each part
 * sits in its own HorizontalScrollView, and horizontal scrolling in either one is copied to the
 * other. Rows arrive as RowModel objects through showData, showSections or addMoreObject. Every
 * bind rebuilds a row's cells in RowHolder, asking the IGGSpreadSheetDecorate for views, titles,
 * widths and heights, with black TextViews, 80 dp widths and a configured or 50 dp height as
 * fallbacks. Cell widths are collected per column and, when auto width is on, summed into this
 * view's own width once every column has reported. Optional handlers receive cell clicks, body
 * scroll deltas and load-more requests, and load-more requests hand the list's lazy loading the
 * shared Loader.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration such as columns, decoration, header layout and handlers is read at bind time, so
 * values set after data is shown only reach rows bound afterwards.
 */
public class TableSheetView extends LinearLayout {
    /**
     * Title given to the single section that showData and addMoreItems wrap a flat row list in.
     */
    public static final String SINGLE_SECTION_TITLE = "#title";
    /**
     * Tag for the body list; its rows are not frozen because only TAG_TABLE_ROW marks a freeze
     * row.
     */
    public static final String TAG_TABLE_MAIN = "TB_MAIN_TAG";
    /**
     * Tag for the header adapter; RowViews created under it are flagged as freeze rows.
     */
    public static final String TAG_TABLE_ROW = "TB_ROW_TAG";

    private HorizontalScrollView headerContainer;
    /**
     * Layout inflated for section header views; 0 means an empty View is used and
     * decorateSectionView is skipped.
     */
    private int resourceHeaderViewId;
    /**
     * Row height in dp, used only when there is no decoration; 0 or less falls back to 50 dp, and
     * any fraction is truncated.
     */
    private float mCellHeight;
    /**
     * Number of cells built per row, and the number of distinct column widths that must be stored
     * before auto width runs.
     */
    private int mMainColumns;
    private boolean autoAdjustWidth;
    /**
     * Column index to the total width reported by RowView.getTotalWidthOfCell; later binds
     * overwrite earlier values for the same column.
     */
    private Map<Integer, Float> mapCellWidths;
    /**
     * Only consulted by DataSectionListView.clean, where it blocks the reset.
     */
    private boolean freezeColumns;
    private HorizontalScrollView mainContainer;

    private DataSectionListView mainTbView;
    private ListAdapter headerAdapter;
    private ISheetCellOnClickedListener cellOnClickedListener;
    private IGGSpreadSheetDecorate decoration;
    private RecyclerView headerListView;
    /**
     * Header row count; it starts at 1, but header rows are only created when showHeaderRow or
     * showHeader runs.
     */
    private int mHeaders;
    /**
     * Loader handed to the body's lazy loading each time the load-more handler agrees to load.
     */
    private Loader loaderMore;
    private OnContentScrollListener contentScrollListener;

    public void setResourceHeaderViewId(int resourceHeaderViewId) {
        this.resourceHeaderViewId = resourceHeaderViewId;
    }

    public TableSheetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initMainRecyclerView();
    }

    public TableSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initMainRecyclerView();
    }

    public TableSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initMainRecyclerView();
    }

    private void initMainRecyclerView() {
        mHeaders = 1;
        // initHeader must run first: it adds the header container as the first child so it sits
        // above the body, and the body's scroll listener below reads headerContainer.
        initHeader();
        mainTbView = getMainListView(TAG_TABLE_MAIN);
        mainContainer = new HorizontalScrollView(getContext());
        mainContainer.addView(mainTbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainContainer.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mainContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Mirrors horizontal offsets into the header; scrolling a view to the offset it already
        // has fires no change, so the two listeners do not loop.
        mainContainer.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            headerContainer.scrollTo(scrollX, scrollY);
        });
        mainContainer.setVerticalScrollBarEnabled(false);
        mainContainer.setHorizontalScrollBarEnabled(false);
    }

    private void initHeader() {
        setBackgroundColor(getResources().getColor(R.color.transparent));
        headerListView = new RecyclerView(getContext());
        headerAdapter = new ListAdapter();
        headerAdapter.setAdapterTag(TAG_TABLE_ROW);
        headerListView.setAdapter(headerAdapter);
        // The header rows stack vertically; horizontal movement comes only from the surrounding
        // HorizontalScrollView.
        headerListView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerContainer = new HorizontalScrollView(getContext());
        // MATCH_PARENT is provisional; ListAdapter.onBindViewHolder later replaces the height with
        // the sum of the header row heights.
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerContainer.addView(headerListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerContainer.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mainContainer.scrollTo(scrollX, scrollY);
        });
        headerContainer.setVerticalScrollBarEnabled(false);
        headerContainer.setOverScrollMode(OVER_SCROLL_NEVER);
        headerContainer.setHorizontalScrollBarEnabled(false);

    }

    public void setMainColumns(int columns) {
        mMainColumns = columns;
    }


    public void setAutoAdjustWidth(boolean auto) {
        autoAdjustWidth = auto;
    }


    public void setLoadmoreHandler(TableSheetViewLoadmoreHandler loadmoreHandler) {
        this.loadmoreHandler = loadmoreHandler;
    }

    private TableSheetViewLoadmoreHandler loadmoreHandler;

    public void setCellOnClickedListener(ISheetCellOnClickedListener cellOnClickedListener) {
        this.cellOnClickedListener = cellOnClickedListener;
    }

    public void setDecoration(IGGSpreadSheetDecorate decoration) {
        this.decoration = decoration;
    }

    public IGGSpreadSheetDecorate getDecoration() {
        return decoration;
    }

    /**
     * The list is wrapped into one section titled SINGLE_SECTION_TITLE, then refreshView pushes it
     * into the base list. A null or empty list hides the body container.
     */
    public void showData(List<RowModel> dataSource) {
        mainTbView.setItems(dataSource);
        mainTbView.refreshView();
        mainContainer.setVisibility(dataSource == null || dataSource.size() == 0 ? GONE : VISIBLE);

    }


    /**
     * Visibility is judged on the flattened rows, so sections that hold only empty item lists also
     * hide the body.
     */
    public void showSections(List<SectionListView.Section<RowModel>> sections) {
        mainTbView.setSections(sections);
        mainTbView.refreshView();
        mainContainer.setVisibility(mainTbView.getItems() == null || mainTbView.getItems().size() == 0 ? GONE : VISIBLE);
    }


    public List<SectionListView.Section<RowModel>> getSections() {
        return mainTbView.getSections();
    }


    /**
     * Rebuilds the header: it creates a fresh width map so column widths are collected again from
     * new binds, and builds N placeholder RowModels indexed 0 to N-1, marked as freeze rows. With
     * headers 0 or less the container is hidden and nothing is rebuilt.
     */
    public void showHeaderRow(int headers) {
        mHeaders = headers;
        mapCellWidths = new ArrayMap<>();
        headerContainer.setVisibility(headers > 0 ? VISIBLE : GONE);
        if (mHeaders > 0) {
            List<RowModel> models = new ArrayList<>();
            for (int i = 0; i < mHeaders; i++) {
                RowModel rowModel = new RowModel(i);
                rowModel.isFreezeRow = true;
                models.add(rowModel);
            }
            // Reset before setItems so the summed height in onBindViewHolder starts from zero for
            // this header set.
            headerAdapter.headerHeight = 0;
            headerAdapter.setItems(models);
        } else {
            LogUtils.dLog("REFRESH ME " + toString());
        }

    }

    /**
     * Rebuilds the header with the current count, which is 1 unless showHeaderRow set another.
     */
    public void showHeader() {
        showHeaderRow(mHeaders);
    }

    public void setScrollingListener(OnContentScrollListener listener) {
        this.contentScrollListener = listener;
    }


    /**
     * Despite the name this is relative: the list calls scrollBy. The resulting onScrolled event
     * is not forwarded to contentScrollListener.
     */
    public void scrollTo(int deltaX, int deltaY) {
        mainTbView.scrollTo(deltaX, deltaY);
    }

    /**
     * Builds the body list, sets its tag and adds a divider decoration between rows.
     */
    private DataSectionListView getMainListView(String tag) {
        DataSectionListView mainTbView = new DataSectionListView(getContext());
        mainTbView.adapterTag = tag;
        RecyclerView recyclerView = mainTbView.getListView();
        recyclerView
                .addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        return mainTbView;
    }

    /**
     * Counts rows across all sections the base list currently holds, not the pending dvSections.
     */
    public int getObjectCount() {
        return mainTbView.getItems() != null ? mainTbView.getItems().size() : 0;
    }

    public boolean isFirstRowVisible() {
        return mainTbView.isFirstRowVisible();
    }

    /**
     * A store only triggers a resize once the number of distinct columns equals mMainColumns. For
     * example, with 3 columns, storing columns 0 and 1 does nothing and column 2 triggers it;
     * after that, every further store triggers it again.
     */
    private void storeCellWidthValue(float wValue, int position) {
        if (mapCellWidths == null) {
            mapCellWidths = new HashMap<>();
        }
        mapCellWidths.put(position, wValue);
        if (mapCellWidths.values().size() == mMainColumns) {
            autoAdjustWidth();
        }
    }


    /**
     * Summing into an int truncates at each step, because the compound assignment casts each
     * partial sum. For example, 100.5 + 80.7 gives 100 and then 180, and that total becomes this
     * view's layout width.
     */
    private void autoAdjustWidth() {
        //Adjust if auto width is set for TableSheetView.
        if (!autoAdjustWidth) {
            return;
        }

        int widthTotal = 0;
        for (float width : mapCellWidths.values()) {
            widthTotal += width;
        }

        getLayoutParams().width = widthTotal;
    }

    /**
     * A decoration's height wins even when it returns 0. Without a decoration, mCellHeight 40.7
     * gives 40 dp, and 0 gives 50 dp.
     */
    private int getCellHeight(RowView rowView) {
        if (decoration != null) {
            return decoration.getHeightForRow(this, rowView);
        }
        return (int) UIHelper.dpToPixel(mCellHeight > 0 ? (int) mCellHeight : 50);
    }

    /**
     * A decoration width of 0, or no decoration at all, falls back to 80 dp.
     */
    private int getWidthCell(RowView rowView, int position) {
        int width = 0;
        if (decoration != null) {
            width = decoration.getWidthForItem(this, rowView, position);
        }
        if (width != 0) {
            return width;
        }
        return (int) UIHelper.dpToPixel(80);
    }

    public boolean isFreezeColumns() {
        return freezeColumns;
    }

    public void setFreezeColumns(boolean freezeColumns) {
        this.freezeColumns = freezeColumns;
    }

    /**
     * Measured width of the header list; it is 0 until a measure pass has run.
     */
    public int getContainWidth() {
        return headerListView.getMeasuredWidth();
    }

    /**
     * Stores the height and applies it only to children already attached to both lists. Rows bound
     * later get their height from getCellHeight, which prefers the decoration.
     */
    public void setCellHeight(float cellHeight) {
        this.mCellHeight = cellHeight;
        if (mainTbView.getChildCount() > 0) {
            for (int i = 0; i < mainTbView.getChildCount(); i++) {
                View currentView = mainTbView.getChildAt(i);
                currentView.getLayoutParams().height = (int) UIHelper
                        .dpToPixel((int) cellHeight);
            }
        }

        if (headerListView.getChildCount() > 0) {
            for (int i = 0; i < headerListView.getChildCount(); i++) {
                View currentView = headerListView.getChildAt(i);
                currentView.getLayoutParams().height = (int) UIHelper
                        .dpToPixel((int) cellHeight);
            }
        }
    }

    /**
     * i indexes the currently attached child views, not data positions. The result is null when
     * there are no children, and i itself is not range-checked.
     */
    public RowView getRowAtIndex(int i, boolean isHeader) {
        if (isHeader) {
            return (headerListView != null && headerListView.getChildCount() > 0) ? (RowView) headerListView.getChildAt(i) : null;
        } else {
            return (mainTbView != null && mainTbView.getChildCount() > 0) ? (RowView) mainTbView.getChildAt(i) : null;
        }
    }

    public void setHidenContent(boolean hide) {
        mainContainer.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setLoader(Loader loaderMore) {
        this.loaderMore = loaderMore;
    }

    public void refreshContent() {
        mainTbView.refreshView();
    }

    /**
     * True once showData or showSections has stored sections, even an empty list.
     */
    public boolean isCanAddMoreData() {
        return mainTbView.getDvSection() != null;
    }

    /**
     * New RowModels continue the index after the current rows. For example, with 10 rows and 3
     * objects they get 10, 11 and 12, and addMoreItems ignores them unless exactly one section
     * exists.
     */
    public void addMoreObject(List objects) {
        List<RowModel> rows = new ArrayList<>();
        int moreCount = objects.size();
        int lastIndex = mainTbView.getItems().size() - 1;
        for (int i = 0; i < moreCount; i++) {
            rows.add(new RowModel(++lastIndex, objects.get(i)));
        }
        mainTbView.addMoreItems(rows);
    }

    /**
     * Body list. dvSections holds pending sections, which reach the base class only through
     * refreshView, while getSections returns what the base class last received.
     */
    private class DataSectionListView extends SectionRecyclerListView<RowModel> {
        private String adapterTag;
        private List<SectionListView.Section<RowModel>> dvSections;
        /**
         * Set false by scrollTo so the next onScrolled event is swallowed instead of reported.
         */
        boolean isPassivedScroll = true;

        public DataSectionListView(Context context) {
            super(context);
            initSelf();
        }

        protected boolean isFirstRowVisible() {
            LinearLayoutManager layout = (LinearLayoutManager) getListView().getLayoutManager();
            int position = layout.findFirstCompletelyVisibleItemPosition();
            return position == 0;
        }

        private void initSelf() {
            setDisplayMode(ListView.DisplayMode.List);
            getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Consumes one event after a programmatic scrollTo, so a scroll driven by an
                    // outside listener is not echoed back to contentScrollListener.
                    if (!isPassivedScroll) {
                        isPassivedScroll = true;
                        return;
                    }
                    if (contentScrollListener != null) {
                        contentScrollListener.onScrollTo(dx, dy);
                    }
                }
            });
        }

        @Override
        public ListView.DisplayMode getDisplayMode() {
            return ListView.DisplayMode.List;
        }

        @Override
        protected boolean supportPullToRefresh() {
            return false;
        }

        @Override
        protected android.view.View onCreateGroupViewHolder(android.view.ViewGroup parent, int viewType) {
            // Section headers use the configured layout, or an empty View when no layout is set.
            if (resourceHeaderViewId != 0) {
                return LayoutInflater.from(getContext()).inflate(resourceHeaderViewId, parent, false);
            }
            return new View(getContext());

        }

        @Override
        protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
            // The holder is stored as the view's tag because onBindChildViewHolder only receives
            // the view.
            RowHolder rowHd = createItemHolder();
            View rdView = rowHd.getView();
            rdView.setTag(rowHd);
            return rdView;

        }

        @Override
        protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex, RowModel item) {

        }

        @Override
        protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindGroupViewHolder(View ui, int groupIndex, SectionListView.Section group) {
            // Section views are decorated only when a custom header layout and a decoration are
            // both present.
            if (resourceHeaderViewId != 0 && decoration != null) {
                decoration.decorateSectionView(ui, groupIndex, group);
            }
        }

        @Override
        protected void onBindChildViewHolder(View ui, int groupIndex, int childIndex, RowModel item) {
            // Views without a RowHolder tag, such as ones not built by onCreateChildViewHolder,
            // are left unbound.
            if (ui.getTag() == null || !(ui.getTag() instanceof RowHolder)) {
                return;
            }
            RowHolder vh = (RowHolder) ui.getTag();
            setupListItem(vh, childIndex, item);
        }


        /**
         * Cells are rebuilt on every bind because generateItems replaces them. resultIndex is the
         * child index within its section, so row numbers restart in each section.
         */
        protected void setupListItem(RecyclerView.ViewHolder holder, int resultIndex, RowModel item) {

            RowHolder rowHolder = (RowHolder) holder;
            rowHolder.generateItems(mMainColumns);
            rowHolder.bindData(item, resultIndex);
            rowHolder.renderRow();
        }


        private RowHolder createItemHolder() {
            RowView rowView = new RowView(getContext());
            rowView.setFreezeRow(adapterTag.equals(TAG_TABLE_ROW));
            RowHolder rowHolder = new RowHolder(rowView);
            return rowHolder;
        }

        /**
         * Only prepares the pending sections; refreshView must follow for the list to show them.
         */
        public void setItems(List items) {
            List<SectionListView.Section<RowModel>> sections = new ArrayList<>();
            SectionListView.Section<RowModel> section = new SectionListView.Section<>();
            section.setTitle(TableSheetView.SINGLE_SECTION_TITLE);
            section.setItems(items);
            sections.add(section);
            dvSections = sections;
        }

        @Override
        public void setSections(List<SectionListView.Section<RowModel>> objects) {
            this.dvSections = objects;
        }

        /**
         * Copies the displayed rows of the single section, appends the new ones, re-wraps and
         * refreshes, then reports the inserted range. For example, with 10 existing rows and 3 new
         * ones it calls notifyItemRangeInserted(10, 3).
         */
        public void addMoreItems(List<RowModel> rowModels) {
            if (rowModels == null || getSections().size() != 1) return;
            int moreCount = rowModels.size();
            List<RowModel> newData = new ArrayList<>();
            newData.addAll(getSections().get(0).getItems());
            int lastIndex = newData.size();
            newData.addAll(rowModels);
            setItems(newData);
            refreshView();
            ((ModernListView) getListView()).notifyItemRangeInserted(lastIndex, moreCount);
        }

        @Override
        public List<SectionListView.Section<RowModel>> getSections() {
            return super.getSections();
        }

        public List<SectionListView.Section<RowModel>> getDvSection() {
            return this.dvSections;
        }

        @Override
        public void refreshView() {
            super.setSections(dvSections);
            notifyChanged();
        }

        @Override
        public void scrollTo(int deltaX, int deltaY) {
            isPassivedScroll = false;
            getListView().scrollBy(deltaX, deltaY);
        }

        /**
         * Flattens all sections currently held by the base list into one new list; the result is
         * empty when there are none.
         */
        public List getItems() {
            List result = new ArrayList();
            if (getSections() != null) {
                for (SectionListView.Section<RowModel> section : getSections()) {
                    result.addAll(section.getItems());
                }
            }
            return result;
        }

        @Override
        protected boolean supportLazyLoad() {
            return loadmoreHandler != null;
        }

        /**
         * Frozen columns keep the current content; otherwise the base list is reset.
         */
        public void clean() {
            if (isFreezeColumns()) {
                return;
            }
            this.reset();
        }

        @Override
        protected void onLoadDone(int currentCount) {
            if (loadmoreHandler != null) {
                loadmoreHandler.didLoadmoreData(TableSheetView.this);
            }
        }

        @Override
        protected Loader<SectionListView.Section<RowModel>> getLoader() {
            int currentCount = getItems().size();
            boolean shouldLoadMore = loadmoreHandler.shouldLoadMore(currentCount);
            if (shouldLoadMore) {
                loadmoreHandler.didStartLoadMore(TableSheetView.this, currentCount);
                return loaderMore;
            }
            return null;
        }
    }

    /**
     * Call order is shouldLoadMore, then didStartLoadMore when it returns true, then
     * didLoadmoreData after the list reports the load done.
     */
    public interface TableSheetViewLoadmoreHandler {
        void didStartLoadMore(TableSheetView tableSheetView, int currentLoadedRowCount);
        void didLoadmoreData(TableSheetView tableSheetView);
        boolean shouldLoadMore(int currentLoadedRowCount);
    }

    /**
     * Plain adapter for the header rows; each bind also feeds the running header height.
     */
    private class ListAdapter extends RecyclerView.Adapter {
        private List<RowModel> displayedModels;
        private String adapterTag;
        /**
         * Running sum of bound header row heights; showHeaderRow resets it to zero.
         */
        private int headerHeight = 0;

        public void setAdapterTag(String adapterTag) {
            this.adapterTag = adapterTag;
        }

        /**
         * Replaces the content with a single model.
         */
        public void setItem(RowModel model) {
            displayedModels = new ArrayList<>();
            displayedModels.add(model);
            notifyDataSetChanged();
        }

        public void setItems(List<RowModel> objects) {
            displayedModels = objects;
            notifyDataSetChanged();
        }

        /**
         * Returns null when empty; otherwise the index is not checked.
         */
        public RowModel getItemAt(int index) {
            if (this.getItemCount() > 0) {
                return displayedModels.get(index);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RowView rowView = new RowView(getContext());
            // Header rows are created under TAG_TABLE_ROW and so are flagged as freeze rows.
            rowView.setFreezeRow(adapterTag.equals(TAG_TABLE_ROW));
            RowHolder rowHolder = new RowHolder(rowView);
            return rowHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RowModel rd = displayedModels.get(position);
            RowHolder rowHolder = (RowHolder) holder;
            rowHolder.generateItems(mMainColumns);
            rowHolder.bindData(rd, position);
            rowHolder.renderRow();
            // Header container grows to the summed height of all header rows.
            if (this == headerAdapter) {
                ViewGroup.LayoutParams rowView = rowHolder.getView().getLayoutParams();
                headerHeight += rowView.height;
                // On the last row, the accumulated sum becomes the container height. For example,
                // two 40 px rows give 80 px.
                if (position + 1 == getItemCount()) {
                    ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
                    layoutParams.height = headerHeight;
                    headerContainer.setLayoutParams(layoutParams);
                }

            }

        }

        @Override
        public int getItemCount() {
            return displayedModels != null ? displayedModels.size() : 0;
        }


    }


    /**
     * Wraps a RowView; the item view passed in is cast, so it has to be a RowView.
     */
    private final class RowHolder extends RecyclerView.ViewHolder

    {

        private RowView view;

        protected RowHolder(final View itemView)

        {
            super(itemView);

            view = (RowView) itemView;
        }

        /**
         * Sets the row index and model on the view before bindDataCells, so decoration callbacks
         * made there see this row's data.
         */
        protected void bindData(RowModel presentation, final int resultIndex)

        {
            view.setRow(resultIndex);


            view.setRowModel(presentation);

            bindDataCells();
        }

        /**
         * The height is applied only when the view already has layout params.
         */
        protected void renderRow()

        {
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().height = getCellHeight(view);
            }
        }

        protected RowView getView()

        {
            return view;
        }

        /**
         * Builds one cell per column, where the parameter is the column count. Each cell comes
         * from the decoration or is a black TextView, fills its slot, and is handed to the RowView
         * in column order.
         */
        protected void generateItems(int moreObjectCount)

        {
            List<View> viewItems = new ArrayList<View>();
            for (int i = 0; i < moreObjectCount; i++) {
                View cell = null;
                if (decoration != null) {
                    cell = decoration.getViewForItem(TableSheetView.this, view, i);
                }
                if (cell == null) {
                    cell = new TextView(getContext());
                    ((TextView) cell).setTextColor(getResources().getColor(R.color.black));
                }
                cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // A cell that already has a click listener keeps it and is not reported to
                // cellOnClickedListener; cellPos captures the column for the others.
                if (!cell.hasOnClickListeners()) {
                    final int cellPos = i;
                    cell.setOnClickListener((View v) -> {
                        if (cellOnClickedListener != null) {
                            cellOnClickedListener.onCellClicked(TableSheetView.this, view, cellPos);
                        }
                    });
                }
                viewItems.add(i, cell);
            }
            view.renderCells(viewItems);
        }

        /**
         * Without a decoration, TextView cells show "Null" and no widths are set or stored, so
         * auto width never runs.
         */
        private void bindDataCells()

        {

            for (int index = 0; index < view.getCellCount(); index++) {
                View cell = view.getRowItemViewAt(index);
                if (cell != null) {
                    if (cell instanceof TextView) {
                        // getTitleRow is asked only for TextView cells; other cell views get no
                        // text.
                        String title = "Null";
                        if (decoration != null) {
                            title = decoration.getTitleRow(TableSheetView.this, view, index);
                        }
                        ((TextView) cell).setText(title);
                    }

                    if (decoration != null) {
                        int widthCell = getWidthCell(view, index);
                        ViewGroup.LayoutParams params = cell.getLayoutParams();
                        params.width = widthCell;
                        cell.setLayoutParams(params);
                        decoration.decorateCellView(TableSheetView.this, view, index);
                        // Stored after the width and decoration have been applied, so the measured
                        // total reflects them.
                        storeCellWidthValue(view.getTotalWidthOfCell(index), index);
                    }
                }
            }

        }
    }

    /**
     * onCellClicked receives the column index from generateItems.
     */
    public interface ISheetCellOnClickedListener {
        void onCellClicked(TableSheetView tableSheetView, RowView rowView, int colIndex);

        void onClicked(TableSheetView tableSheetView, RowView rowView);
    }

    /**
     * Height, width, view and title hooks override the defaults. A zero width means 80 dp and a
     * null view means a TextView, while a height is used exactly as returned.
     */
    public interface IGGSpreadSheetDecorate {
        void decorateCellView(TableSheetView tableSheetView, @NonNull RowView itemParentView, int colIndex);

        String getTitleRow(TableSheetView simpleSpreadSheetModel, @NonNull RowView itemParentView, final int resultIndex);

        int getWidthForItem(TableSheetView tableSheetView, @NonNull RowView itemParentView, int colIndex);

        int getHeightForRow(TableSheetView tableSheetView, @NonNull RowView itemParentView);

        View getViewForItem(TableSheetView tableSheetView, @NonNull RowView itemParentView, int colIndex);

        /**
         * Called only when a section header layout resource is set.
         */
        void decorateSectionView(View currentView, int sectionIndex, SectionListView.Section section);
    }

    /**
     * Receives the per-event dx and dy from the body list's onScrolled, not absolute offsets.
     */
    public interface OnContentScrollListener {
        void onScrollTo(int scrollX, int scrollY);
    }

}
