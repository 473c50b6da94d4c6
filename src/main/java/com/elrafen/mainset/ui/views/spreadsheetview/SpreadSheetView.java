/*
 * Shows a list of objects as two side-by-side tables inside a pull-to-refresh container: a
 * frozen-column table on the left and a main table on the right, with an empty-data message that
 * replaces both when there are no rows. Each object becomes a numbered row model, both tables get
 * the same rows, and scrolling either table scrolls the other to the same position. Paging runs
 * through a loader built from a caller-supplied runnable. The table that starts a load is
 * recorded, fetched items are appended to the shared object list, and when that table finishes the
 * same items are passed to the other table so the two stay row-aligned. Pull-to-refresh reruns the
 * runnable from offset zero on a background task and replaces the content, while subclasses supply
 * column counts, the grouping key and the layout and error hooks.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the load-more handler for both child tables and as the refresh listener of its own swipe
 * container.
 */
public class SpreadSheetView<T> extends LinearLayout implements TableSheetView.TableSheetViewLoadmoreHandler, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * loadMoreCaller holds the table that reported didStartLoadMore until didLoadmoreData clears
	 * it, and is null otherwise.
	 */
	protected TableSheetView freezeColumns, mainTable, loadMoreCaller;
	/**
	 * lObjects grows in place as pages load; lMoreObjects holds the last fetched page until it is
	 * handed to the table that did not fetch it.
	 */
	private List<T> lObjects, lMoreObjects;
	private ODTextView tvEmptyData;
	private LinearLayout linearLayoutContainer;
	/**
	 * Last width seen from getContainWidth, kept so that didLayoutMainTable fires only when that
	 * width changes.
	 */
	private int lastMainTbWidth = 0;
	private View.OnLayoutChangeListener mainTableLayoutListener;
	/**
	 * Defaults to 0, so shouldLoadMore refuses every page until setMaxItemCount is called.
	 */
	private int maxItemCount;
	private ISpreadSheetLoadRunnable<List<T>> loadMoreRunable;
	private SwipeRefreshLayout ptrLayout;
	/**
	 * isPullToRefresh defaults to false, which blocks the refresh gesture through the scroll-up
	 * callback; isLoadmoreWorking blocks overlapping page loads.
	 */
	private boolean isPullToRefresh = false, isLoadmoreWorking=false;

	/**
	 * Called with the number of objects already held as offset and getPageSize as amount; a
	 * refresh passes offset 0.
	 */
	public interface ISpreadSheetLoadRunnable<Return> {
		Return run(int offset, int amountPerPage);
	}

	public SpreadSheetView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		initViews();
	}

	public SpreadSheetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initViews();
	}

	public SpreadSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		initViews();
	}

	/**
	 * Builds this view, then the swipe layout, then the horizontal container holding the frozen
	 * table followed by the main table, with the empty-data text added as a sibling after the
	 * swipe layout.
	 */
	protected void initViews() {
		linearLayoutContainer = new LinearLayout(getContext());
		linearLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
		LayoutParams linearLayoutContainerLP = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A weight of 1 lets the swipe layout take the space left over in this vertical layout.
		linearLayoutContainerLP.weight = 1.0f;
		ptrLayout = getSwipeRefreshLayout();
		ptrLayout.addView(linearLayoutContainer, linearLayoutContainerLP);

		addView(ptrLayout, linearLayoutContainerLP);
		ViewCompat.setNestedScrollingEnabled(linearLayoutContainer, true);
		addView(getTvEmptyData());

		freezeColumns = new TableSheetView(getContext());
		freezeColumns.setMainColumns(getFreezeColums());
		freezeColumns.setLoadmoreHandler(this);
		freezeColumns.setFreezeColumns(true);
		freezeColumns.setAutoAdjustWidth(true);
		// The lambda reads mainTable, which is assigned further down in this method; it only runs
		// on scroll, after both fields are set.
		freezeColumns.setScrollingListener((l, t) -> mainTable.scrollTo(l, t));
		freezeColumns.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
		linearLayoutContainer.addView(freezeColumns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mainTable = new TableSheetView(getContext());
		mainTable.setAutoAdjustWidth(false);
		mainTable.setFreezeColumns(false);
		mainTable.setLoadmoreHandler(this);
		mainTable.setScrollingListener((l, t) -> freezeColumns.scrollTo(l, t));
		mainTable.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
		linearLayoutContainer.addView(mainTable, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Created once and reused; setHideContentView reads the field directly, so it depends on
	 * initViews having called this.
	 */
	protected View getTvEmptyData() {
		if (tvEmptyData == null) {
			tvEmptyData = new ODTextView(getContext());
			tvEmptyData.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			tvEmptyData.setBold();
			tvEmptyData.setTextSize(18);
			tvEmptyData.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
			tvEmptyData.setText("Not found matchs orders!");
			tvEmptyData.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
			tvEmptyData.setVisibility(View.GONE);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			tvEmptyData.setLayoutParams(layoutParams);
		}
		return tvEmptyData;
	}

	private SwipeRefreshLayout getSwipeRefreshLayout() {
		SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext());
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeColors(UIHelper.getResourceColor(R.color.colorAccent));
		swipeRefreshLayout.setNestedScrollingEnabled(true);
		// Returning true tells the swipe layout that the child can still scroll up, which blocks
		// the refresh. With pull-to-refresh off it always blocks; with it on, the gesture is
		// allowed only while the frozen table's first row is visible.
		swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
			if (!isPullToRefresh) return true;
			return !freezeColumns.isFirstRowVisible();
		});
		return swipeRefreshLayout;
	}

	public void setCanPullToRefresh(boolean canPullToRefresh) {
		isPullToRefresh = canPullToRefresh;
	}

	/**
	 * Unlike showContentData, this also reapplies column counts and header rows before the data.
	 */
	public void showListObject(List<T> objects) {
		lObjects = objects;
		List<RowModel> rows = getListRowModel(objects);

		//update left freeze table
		showLeftData(rows);

		//update right main table
		showRightData(rows);
		// A null or empty list hides both tables and shows the empty-data message.
		setHideContentView(rows.size() == 0);
	}

	public void showContentData(List<T> objects) {
		lObjects = objects;
		List<RowModel> rows = getListRowModel(objects);

		freezeColumns.showData(rows);

		mainTable.showData(rows);
		setHideContentView(rows.size() == 0);
	}

	/**
	 * A null or empty list yields no rows, and row numbers start at 1, so three objects give rows
	 * 1, 2 and 3.
	 */
	protected List<RowModel> getListRowModel(List objects) {
		List<RowModel> rows = new ArrayList<>();
		int itemCount = CollectionUtils.isNotEmpty(objects) ? objects.size() : 0;
		for (int i = 0; i < itemCount; i++) {
			rows.add(new RowModel(i + 1, objects.get(i)));
		}
		return rows;
	}

	protected List<SectionListView.Section<RowModel>> getSectionRowModel(List<SectionListView.Section<T>> sections) {
		List<SectionListView.Section<RowModel>> models = new ArrayList<>();
		for (SectionListView.Section<T> section : sections) {
			// the section's items are replaced in place by their row models
			section.setItems((List) getListRowModel(section.getItems()));
			models.add((SectionListView.Section) section);
		}

		return models;
	}

	/**
	 * With the default groupKeyItem every item shares one key, so a page of 20 items becomes one
	 * section titled with that key and rows numbered 1 to 20.
	 */
	protected List<SectionListView.Section<RowModel>> getSectionsItems(List<T> ts) {
		Map<String, SectionListView.Section<T>> sectionsMap = new ArrayMap<>();
		for (T item : ts) {
			String groupKeyItem = groupKeyItem(item);

			SectionListView.Section<T> section;
			if (sectionsMap.containsKey(groupKeyItem)) {
				section = sectionsMap.get(groupKeyItem);
				section.getItems().add(item);
			} else {
				section = new SectionListView.Section<>();
				section.setTitle(groupKeyItem);
				sectionsMap.put(groupKeyItem, section);
				section.setItems(new ArrayList<>());
				section.getItems().add(item);
			}
		}

		List<SectionListView.Section<T>> sections = new ArrayList<>(sectionsMap.values());

		return getSectionRowModel(sections);
	}

	protected String groupKeyItem(Object item) {
		return "#title";
	}

	public void setHideContentView(boolean isHideContentView) {
		freezeColumns.setHidenContent(isHideContentView);
		mainTable.setHidenContent(isHideContentView);
		tvEmptyData.setVisibility(isHideContentView ? View.VISIBLE : View.GONE);
		linearLayoutContainer.setVisibility(isHideContentView ? View.GONE : View.VISIBLE);
	}

	public void setDecoration(TableSheetView.IGGSpreadSheetDecorate decoration) {
		freezeColumns.setDecoration(decoration);
		mainTable.setDecoration(decoration);
	}

	public TableSheetView.IGGSpreadSheetDecorate getDecoration() {
		if (mainTable != null) {
			return mainTable.getDecoration();
		}
		return null;
	}

	//region showHeaderData
	public void showLeftData(List<RowModel> rows) {
		// Null rows collapse the frozen table by setting its layout width to 0 instead of loading
		// data.
		if (rows == null) {
			ViewGroup.LayoutParams layoutParams = freezeColumns.getLayoutParams();
			layoutParams.width = 0;
		} else {
			freezeColumns.setMainColumns(getFreezeColums());
			freezeColumns.showHeaderRow(getFreezeRow());
			freezeColumns.showData(rows);
		}
	}

	public void showRightData(List<RowModel> rows) {
		mainTable.setMainColumns(getMainColums());
		// Both tables take their header row count from getFreezeRow, so their headers line up.
		mainTable.showHeaderRow(getFreezeRow());
		mainTable.showData(rows);
	}

	public void setMaxItemCount(int maxItemCount) {
		this.maxItemCount = maxItemCount;
	}

	protected int getMaxItemCount() {
		return maxItemCount;
	}

	//endregion showHeaderData
	public int getCountItem() {
		// Counted by the main table, not taken from lObjects.
		return mainTable.getObjectCount();
	}

	public List<T> getListObjects() {
		return lObjects;
	}

	public void setlObjects(List<T> lObjects) {
		this.lObjects = lObjects;
	}

	public T getObjectAtIndex(int index) {
		// Returns null when the list is missing or empty, or when the index is past its end.
		if (lObjects != null && lObjects.size() > 0 && lObjects.size() > index) {
			return lObjects.get(index);
		}
		return null;
	}

	public T getObjectById(int id) {
		if (lObjects != null) {
			for (T object : lObjects) {
				// Only ODObject items can match, and the first match wins.
				if ((object instanceof ODObject) && ((ODObject) object).getId() == id) {
					return object;
				}
			}
		}
		return null;
	}

	public void setCellClickedListener(TableSheetView.ISheetCellOnClickedListener cellClickedListener) {
		if (freezeColumns != null) {
			freezeColumns.setCellOnClickedListener(cellClickedListener);
		}
		if (mainTable != null) {
			mainTable.setCellOnClickedListener(cellClickedListener);
		}
	}

	public void refreshHeaders() {
		mainTable.setMainColumns(getMainColums());
		mainTable.showHeaderRow(getFreezeRow());
		// Removing the previous listener first keeps repeated calls from stacking listeners.
		mainTable.removeOnLayoutChangeListener(mainTableLayoutListener);
		mainTable.addOnLayoutChangeListener(mainTableLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			int containWidth = this.mainTable.getContainWidth();
			// The hook fires only on a real change: 0 to 800 calls it, while a later 800 to 800
			// layout does not.
			if (this.lastMainTbWidth != containWidth) {
				this.lastMainTbWidth = containWidth;
				didLayoutMainTable(containWidth);
			}
		});
		freezeColumns.setMainColumns(getFreezeColums());
		freezeColumns.showHeaderRow(getFreezeRow());
	}

	public TableSheetView getLeftFreezeColumns() {
		return freezeColumns;
	}

	public TableSheetView getRightMainTable() {
		return mainTable;
	}

	public void setLoadMoreRunable(ISpreadSheetLoadRunnable<List<T>> loadRunable) {
		loadMoreRunable = loadRunable;
		// getLoader is called once for each table, so each table gets its own loader instance.
		freezeColumns.setLoader(getLoader());
		mainTable.setLoader(getLoader());
	}

	protected Loader<SectionListView.Section<RowModel>> getLoader() {
		if (loadMoreRunable == null) {
			return null;
		}
		return new PaginatedLoader<SectionListView.Section<RowModel>>() {
			@Override
			public List<SectionListView.Section<RowModel>> loadNext(int offset, int limit) {
				super.loadNext(offset, limit);
				// The offset comes from the size of lObjects, not from the offset argument, so
				// lObjects must be set before any page loads.
				int size = lObjects.size();
				List<T> items = loadMoreRunable.run(size, SpreadSheetView.this.getPageSize());
				// The page is kept for the other table only if that table can still accept data;
				// otherwise lMoreObjects keeps its earlier value.
				if (loadMoreCaller.isFreezeColumns() && mainTable.isCanAddMoreData()) {
					lMoreObjects = items;
				} else if (!loadMoreCaller.isFreezeColumns() && freezeColumns.isCanAddMoreData()) {
					lMoreObjects = items;
				}
				// Appends to the list given to showListObject or showContentData, changing the
				// caller's list in place.
				lObjects.addAll(items);
				// The calling table receives the page as grouped sections, with row numbers
				// restarting at 1 for the page.
				return getSectionsItems(items);
			}

			@Override
			public void onError(Throwable exception) {
				// Forwards only the message to the overridable hook, which does nothing by
				// default.
				didErrorLoadingMore(exception.getMessage());
			}
		};
	}

	protected Integer getPageSize() {
		return 20;
	}

	@Override
	public boolean shouldLoadMore(int currentItemCount) {
		// Refuses while a load is running or once the cap is reached: with maxItemCount 50, a
		// count of 40 loads and a count of 50 does not.
		if (isLoadmoreWorking) return false;
		return currentItemCount < maxItemCount;
	}

	@Override
	public void didLoadmoreData(TableSheetView caller) {

		// Gives the fetched page to the table that did not fetch it, then resets the shared state
		// so the next load can start.
		if (lMoreObjects != null) {
			if (caller.isFreezeColumns()) {
				mainTable.addMoreObject(lMoreObjects);
			} else {
				freezeColumns.addMoreObject(lMoreObjects);
			}
		}

		lMoreObjects = null;
		loadMoreCaller = null;
		isLoadmoreWorking = false;
	}

	@Override
	public void didStartLoadMore(TableSheetView caller, int amount) {

		// Records the caller so the loader knows which table is fetching; the amount argument is
		// not used.
		isLoadmoreWorking = true;
		loadMoreCaller = caller;
	}

	@Override
	public void onRefresh() {
		// The first page replaces the content through showContentData, which resets lObjects so
		// later pages continue from its size, and the spinner stops on both success and error.
		if (loadMoreRunable != null) {
			Invoker.invoke(new Task<Void, List<T>>() {
				@Override
				public List<T> operate(Void... voids) {
					return loadMoreRunable.run(0, SpreadSheetView.this.getPageSize());
				}

				@Override
				public boolean handleErrorInUI(Throwable exception) {
					stopRefreshing();
					return true;
				}

				@Override
				public void updateUI(List<T> result) {
					showContentData(result);
					stopRefreshing();
				}
			}, (IProgressWatcher) null);
		} else {
			// With no runnable set, the spinner is stopped straight away.
			stopRefreshing();
		}
	}

	public void setRefreshing(boolean refreshing) {
		if (ptrLayout != null) {
			ptrLayout.setRefreshing(refreshing);
		}
	}

	protected void stopRefreshing() {
		setRefreshing(false);
	}

	protected void didErrorLoadingMore(String message) {
	}

	protected void didLayoutMainTable(int containWidth) {

	}

	//columns
	protected int getFreezeColums() {
		return 1;
	}

	protected int getFreezeRow() {
		return 1;
	}

	protected int getMainColums() {
		return 5;
	}
}
