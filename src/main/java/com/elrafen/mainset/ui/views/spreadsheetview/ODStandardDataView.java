/*
 * Shows a list of objects as a spreadsheet with frozen columns on the left, a scrollable main
 * table and frozen header rows. The view swaps between a grid decoration and a sectioned list
 * decoration that share the same column spec and settings. Most sizing and rendering questions go
 * to whichever decoration is current. Clicks are routed three ways: checkbox cells go to id-based
 * selection, header cells go to sorting (internal or through a registered handler), and content
 * cells go to registered action handlers. A load-more strip slides in and out while more data
 * loads, and data changes are reported through IStandardDataViewChangedHandler.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.DataViewDecoration;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.SectionDataViewDecoration;
import com.elrafen.ondeck.utilities.SimpleValueFieldRender;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public final class ODStandardDataView extends SpreadSheetView implements
        TableSheetView.ISheetCellOnClickedListener{

	public ODStandardDataView(Context context){
		super(context);
	}

	public ODStandardDataView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public ODStandardDataView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Returns null when the superclass holds a decoration of another type, so callers that do not
	 * guard against null expect a DataViewDecoration to be set.
	 */
	public DataViewDecoration getDecoration() {
		if (super.getDecoration() instanceof DataViewDecoration) {
			return (DataViewDecoration) super.getDecoration();
		}
		return null;
	}

	@Override
	protected int getMainColums() {
		// Reports zero columns until both a decoration and its table spec exist, so layout can run
		// before setDataSpecification.
		if (getDecoration() == null || getDecoration().getTableViewSpecification() == null) {
			return 0;
		} else {
			return getDecoration().getNumberOfMainColumns();
		}
	}

	@Override
	protected int getFreezeColums() {
		if (getDecoration() == null || getDecoration().getTableViewSpecification() == null) {
			return 0;
		} else {
			return getDecoration().getTotalFreezeColumns();
		}
	}
	@Override
	protected int getFreezeRow() {
		if (getDecoration() == null) {
			return 0;
		} else {
			// The decoration's header count is used as the number of frozen rows.
			return getDecoration().getHeaderCount();
		}
	}

	@Override
	public void refreshHeaders() {
		super.refreshHeaders();
		// Hides the left pane entirely when there are no freeze columns, so it takes no width.
		getLeftFreezeColumns().setVisibility(getFreezeColums() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Creates both decorations and selects grid mode, so getDecoration is non-null for the
		// rest of initialisation and for later setters.
		initDefaultDecoration();
		setCellClickedListener(this);
		// Keeps the decoration's maxWidth equal to the view's measured width; didLayoutMainTable
		// uses it as the target width when stretching columns.
		addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (getDecoration()!=null && getDecoration().maxWidth != getMeasuredWidth()) {
				getDecoration().maxWidth = getMeasuredWidth();
			}
		});
		RelativeLayout loadingIndicator = new RelativeLayout(getContext());
		ODTextView loadingTextView = new ODTextView(getContext());
		// The id lets setLoadingIndicatorContent find this text view later.
		loadingTextView.setId(R.id.loadingTextView);
		loadingTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text));
		loadingIndicator.setBackgroundColor(UIHelper.getResourceColor(R.color.black_translucent));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = 10;
		loadingIndicator.addView(loadingTextView, layoutParams);
		loadingIndicator.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_text_color));
		loadingIndicator.setAlpha(0.8f);
		// The load-more strip is 80 px tall and starts hidden; animatedLoadIndicator shows and
		// hides it.
		this.addView(loadingIndicator, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 80));
		loadingIndicator.setVisibility(View.GONE);
		loadmoreIndicator = loadingIndicator;
		freezeColumns.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
		mainTable.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
	}

	private void initDefaultDecoration() {
		listDecoration = new SectionDataViewDecoration(getContext());
		gridDecoration = new DataViewDecoration(getContext());
		setGridMode(true);
	}

	/**
	 * Both decorations get the same spec, so switching modes keeps the columns. The first call
	 * creates the sorter; later calls rebind it, which resets every column's stored direction to
	 * the sorter's default. The current decoration must already exist.
	 */
	public void setDataSpecification(DataTableViewSpecification tableViewSpecification) {
		if (listDecoration != null) {
			listDecoration.setTableViewSpecification(tableViewSpecification);
		}
		if (gridDecoration != null) {
			gridDecoration.setTableViewSpecification(tableViewSpecification);
		}
		if (sorter == null) {
			sorter = new ODStandardDataViewSorter(getDecoration().getTableViewSpecification().getColumns());
		} else {
			sorter.rebindSortMap(getDecoration().getTableViewSpecification().getColumns());
		}
	}

	public void setSettingBuilder(ODStandardViewAttributes settingBuilder) {
		// Stored so setDecoration can reapply the settings to any decoration swapped in later.
		this.settingBuilder = settingBuilder;
		gridDecoration.rebuildSettingBy(settingBuilder);
		listDecoration.rebuildSettingBy(settingBuilder);
	}

	public void setGridMode(boolean isGridMode) {
		this.isGridMode = isGridMode;
		setDecoration(isGridMode ? gridDecoration : listDecoration);
	}

	/**
	 * Replaces only the slot for the current mode, so the other mode keeps its own decoration.
	 */
	public void setCurrentDecoration(DataViewDecoration decoration) {
		if (isGridMode) {
			gridDecoration = decoration;
		} else {
			listDecoration = decoration;
		}
		setDecoration(decoration);
	}

	public void setCurrentSortOrder(Order sortOder) {

		// refreshSort later changes this same object in place, so it must be set before the first
		// header click. Only the grid decoration is told about the order.
		this.currentSortObject = sortOder;
		gridDecoration.setCurrentSorted(sortOder);
	}

	public void setDataChangedHandler(IStandardDataViewChangedHandler dataChangedHandler) {

		this.dataChangedHandler = dataChangedHandler;
	}

	public void setOnRefreshListener(Runnable listener) {
		this.onRefreshListener = listener;
		// Pull-to-refresh is enabled only while a listener is set; onRefresh runs that listener
		// instead of the superclass refresh.
		setCanPullToRefresh(this.onRefreshListener != null);
	}

	@Override
	public void setDecoration(TableSheetView.IGGSpreadSheetDecorate decoration) {
		super.setDecoration(decoration);
		if(settingBuilder != null) {
			getDecoration().rebuildSettingBy(settingBuilder);
		}
		// Before the first measure this is 0; the layout listener corrects it once the view is
		// measured.
		getDecoration().maxWidth = getMeasuredWidth();
	}

	public void setSupperCheckbox(boolean isSupported) {

		listDecoration.setSupportCheckbox(isSupported);
		gridDecoration.setSupportCheckbox(isSupported);
	}

	public void showContentData(List listObjects) {
		// Both panes are given the same section list so their rows stay aligned, and the content
		// view is hidden when the list is empty.
		setlObjects(listObjects);
		List items = getSectionsItems(listObjects);
		getRightMainTable().showSections(items);
		getLeftFreezeColumns().showSections(items);
		setHideContentView(getListObjects().size() == 0);
	}

	public void reloadContentData() {

		// The left pane is always refreshed, but the main table is refreshed only in grid mode.
		getLeftFreezeColumns().refreshContent();
		if (isGridMode) {
			getRightMainTable().refreshContent();
		}
	}

	@Override
	protected String groupKeyItem(Object object) {
		// Objects that are not ODObject, or any object while no decoration is set, all fall under
		// the empty group key.
		if (!(object instanceof ODObject)) {
			return "";
		}
		if (getDecoration() != null) {
			return getDecoration().getTitleGroupItem((ODObject) object);
		}
		return "";
	}

	public void setHeaderViewResouceId(int headerViewResouceId) {
		this.headerViewResouceId = headerViewResouceId;
		getLeftFreezeColumns().setResourceHeaderViewId(headerViewResouceId);
	}

	@Override
	public void didLoadmoreData(TableSheetView tableSheetView) {
		super.didLoadmoreData(tableSheetView);
		// The indicator is hidden before listeners are told about the change, so they see the view
		// after loading has finished.
		animatedLoadIndicator(loadmoreIndicator, false,
				loadMoreAnimationDuration);
		if(dataChangedHandler != null) {
			dataChangedHandler.onDataChanged(this, SheetViewActionType.DATA_CHANGE);
		}
	}
	@Override
	public void didStartLoadMore(TableSheetView tableSheetView, int loadEmpty) {

		super.didStartLoadMore(tableSheetView, loadEmpty);
		animatedLoadIndicator(loadmoreIndicator, true,
				loadMoreAnimationDuration);
	}

	@Override
	protected void didErrorLoadingMore(String msg) {
		// On error the text changes and the strip is hidden without animation after 1000 ms.
		setLoadingIndicatorContent("Loading error");
		loadmoreIndicator.postDelayed(
				() -> loadmoreIndicator.setVisibility(View.GONE),
				1000);
	}

	@Override
	protected void stopRefreshing() {
		super.stopRefreshing();
		if (dataChangedHandler != null) {
			dataChangedHandler.onDataChanged(this, SheetViewActionType.DATA_CHANGE);
		}
	}
	/**
	 * Only the column visibility from the saved view is applied, and a null saved view is ignored.
	 */
	public void bindAndReloadSavedView(SavedView savedView) {
		if (savedView == null) return;
		getDecoration().setEnableColumns(savedView.getColumns());
	}

	@Override
	protected void didLayoutMainTable(int mainTableWidth) {
		// Stretches columns only when the frozen width plus the main width falls short of maxWidth
		// and at least one of them is non-zero. Example: with maxWidth 1080, frozen width 200 and
		// main width 600, the total is 800, which is under 1080. The freeze columns are then
		// recalculated to 1080 − 600 = 480, so the left pane fills the gap.
		int tableWidth = getDecoration().maxWidth;
		int freezeTableWidth = getLeftFreezeColumns().getContainWidth();
		if (freezeTableWidth + mainTableWidth >= tableWidth
				|| (freezeTableWidth == 0 && mainTableWidth == 0)) {
		} else {
			if (getDecoration().getTotalFreezeColumns() > 0) {
				getDecoration().recanculateFreezeWidths(tableWidth - mainTableWidth);
				getLeftFreezeColumns().showHeaderRow(getFreezeRow());
				getLeftFreezeColumns().refreshContent();
			}
			// The main table is spread over the full width only when it has width and has no
			// freeze columns, or when its one freeze column is the checkbox column.
			if (mainTableWidth > 0 &&
					((getDecoration().isSupportCheckbox()
							&& getDecoration().getTotalFreezeColumns() == 1)
							|| getDecoration().getTotalFreezeColumns() == 0)) {
				getDecoration().recanculateMainWidths(tableWidth);
			}
		}
	}

	private void handleHeaderClick(View clickedView, int colIndex, boolean isFreeze) {
		TableColumn col = getDecoration().getColumnAt(isFreeze, colIndex);
		String fieldName = col.getFieldName();
		View toggleBtn = clickedView.findViewById(R.id.toggleBtn);
		// The toggle button's tag holds the sort direction currently shown in the header.
		PosBaseSheetViewDecorator.SortState curState = (PosBaseSheetViewDecorator.SortState) toggleBtn.getTag();
		boolean isAsc = curState == PosBaseSheetViewDecorator.SortState.ASC;
		// A registered HEADER_CHANGED handler receives an Order with the direction currently shown
		// and does its own sorting. Without a handler, the list is sorted in the opposite
		// direction here. Either way the header flips. Example: a column showing ASC sorts
		// descending and then shows descending.
		if (actionHanlders != null && actionHanlders.containsKey(SheetViewActionType.HEADER_CHANGED)) {
			Order orderModel = new Order(fieldName, isAsc);
			actionHanlders.get(SheetViewActionType.HEADER_CHANGED).onAction(orderModel, clickedView, colIndex);
		} else {
			doInternalSort(fieldName, !isAsc);
		}
		refreshSort(fieldName, !isAsc);
	}

	private void refreshSort(String fieldName, boolean isAsc) {
		currentSortObject.setName(fieldName);
		currentSortObject.setAsc(isAsc);
		refreshHeaders();
	}

	private boolean doInternalSort(String fieldName, boolean isAsc) {

		// Sorts the stored list in place, then flips the stored flag for this field.
		// showContentData then rebuilds the sections from the reordered list.
		sorter.sorts(getListObjects(), fieldName, isAsc, false);
		sorter.updateAcs(fieldName, !sorter.isAcsKey(fieldName));
		showContentData(getListObjects());
		return true;
	}

	public void selectAll(boolean checked) {
		// Id -1 stands for the header checkbox, which means selecting all rows.
		doSelectedItem(-1, checked);
		getLeftFreezeColumns().refreshContent();
	}

	public void silentSelectItem(int id, boolean checked) {

		if (getDecoration() != null) {
			// Unchecking any row also removes -1, so the header checkbox clears. The second
			// argument passed to removeId is true only when the id is -1.
			if (!checked) {
				getDecoration().removeId(id, id == -1);
				getDecoration().removeId(-1, false);
				return;
			}
			getDecoration().addSelectedId(id);
			// When the selection count reaches a positive maximum item count, -1 is added so the
			// header checkbox shows as checked.
			if(getMaxItemCount() > 0 && getSelectedIds().size() == getMaxItemCount()){
				getDecoration().addSelectedId(-1);//checked this item as header.
			}
			// Selecting -1 adds the "id" field of every listed object. Ids that are not numbers
			// are skipped. Long ids go through Math.toIntExact, which throws ArithmeticException
			// when the value is outside the int range.
			if(id == -1 && CollectionUtils.isNotEmpty(getListObjects())) {
				for(Object obj : getListObjects()){
					Object curId = SimpleValueFieldRender.getDataOfField("id", obj);
					if(curId instanceof Number) {
						int curIntId = (curId instanceof Integer)? (Integer) curId : Math.toIntExact(((Number) curId).longValue());
						getDecoration().addSelectedId(curIntId);
					}
				}
			}
		}
	}

	public void doSelectedItem(int id, boolean checked) {
		// Differs from silentSelectItem only in that it notifies the handler with DATA_SELECTED.
		silentSelectItem(id, checked);
		if(dataChangedHandler != null) {
			dataChangedHandler.onDataChanged(this, SheetViewActionType.DATA_SELECTED);
		}
	}

	protected String getLoadingMoreText() {
		return "Load more item...";
	}

	private void setLoadingIndicatorContent(String msgCont) {
		TextView textView = loadmoreIndicator
				.findViewById(R.id.loadingTextView);
		if (textView != null) {
			textView.setText(msgCont);
		}
	}

	public List<Integer> getSelectedIds() {
		return getDecoration().getSelectedIds();
	}

	private void animatedLoadIndicator(final View indicatorView,
			final boolean isShow, long duration) {
		if (indicatorView == null) {
			return;
		}
		setLoadingIndicatorContent(getLoadingMoreText());
		// Durations under 50 ms switch visibility straight away with no animation.
		if (duration < 50) {
			UIHelper.setGoneView(indicatorView, !isShow);
			return;
		}
		int height = indicatorView.getHeight();
		// Showing slides the strip from one height down to its resting place, and hiding slides it
		// back down by its height. It becomes visible when a show starts and gone when a hide
		// ends.
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				isShow ? height : 0.0f, isShow ? 0.0f
						: height);
		animation.setDuration(duration);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (isShow) {
					UIHelper.setGoneView(indicatorView, false);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				UIHelper.setGoneView(indicatorView, !isShow);
			}
		});
		indicatorView.startAnimation(animation);
	}

	private void handleContentCellClick(int columnPos, boolean isFreezeClick,
			int objectId, Object clickedObject) {
	}

	@Override
	public void onCellClicked(TableSheetView tableSheetView, RowView rowView, int colIndex) {
		View clickedView = rowView.getRowItemViewAt(colIndex);
		// Checkbox cells are checked first, so a checkbox in the header row selects or clears all
		// rows instead of sorting.
		if (getDecoration().isCheckBoxCell(clickedView)) {
			handleCheckboxClick((ViewGroup) clickedView, rowView.isFreezeRow(), rowView.getData());
			return;
		}
		if (rowView.isFreezeRow()) {
			handleHeaderClick(clickedView, colIndex, tableSheetView.isFreezeColumns());
			return;
		}
		Object data = rowView.getData();
		// The object id always comes from the grid decoration, even in list mode.
		handleContentCellClick(colIndex, tableSheetView.isFreezeColumns(), gridDecoration.getObjectId(data), data);
		if(actionHanlders != null
				&& actionHanlders.containsKey(SheetViewActionType.CONTENT_CLICKED)){
			actionHanlders.get(SheetViewActionType.CONTENT_CLICKED).onAction(data, clickedView, colIndex);
		}
	}

	@Override
	public void onClicked(TableSheetView tableSheetView, RowView rowView) {

	}

	private void handleCheckboxClick(ViewGroup group, boolean isTitleCheckbox, Object data) {
		// The checkbox must be the cell's first child. The header checkbox maps to id -1, which
		// means all rows.
		CheckBox ckb = (CheckBox) group.getChildAt(0);
		boolean checked = ckb.isChecked();
		doSelectedItem(isTitleCheckbox ? -1 : getDecoration().getObjectId(data), checked);
	}

  @Override
  public void onRefresh() {
    if(onRefreshListener != null) {
      onRefreshListener.run();
    } else {
      super.onRefresh();
    }
  }

  /**
   * Keeps one handler per action type, so a later call for the same type replaces the earlier one.
   * The map is created on first use.
   */
  public void addAction(OnActionHandler actionHandler, SheetViewActionType actionType) {
		if(actionHanlders == null) {
			actionHanlders = new ArrayMap<>();
		}
		actionHanlders.put(actionType, actionHandler);
	}
	/**
	 * Null until addAction is first called, so every reader checks for null first.
	 */
	private Map<SheetViewActionType, OnActionHandler> actionHanlders;
	private View loadmoreIndicator;
	private DataViewDecoration listDecoration;
	private DataViewDecoration gridDecoration;
	private boolean isGridMode = false;
	private ODStandardDataViewSorter sorter;
	private Order currentSortObject;
	/**
	 * Duration in ms for the load-more slide; values under 50 skip the animation.
	 */
	private long loadMoreAnimationDuration = 300;
	private IStandardDataViewChangedHandler dataChangedHandler;
  private Runnable onRefreshListener;
	/**
	 * Kept here and also passed on to the left pane, which uses it for its header view.
	 */
	private int headerViewResouceId;
	private ODStandardViewAttributes settingBuilder;
	public interface IStandardDataViewChangedHandler {
		void onDataChanged(ODStandardDataView dataView, SheetViewActionType actionType);
	}

	/**
	 * DATA_CHANGE is sent after load-more and after a refresh stops, and DATA_SELECTED after
	 * selection changes. CONTENT_CLICKED and HEADER_CHANGED are keys used with addAction.
	 */
	public enum SheetViewActionType {
		DATA_CHANGE,
		DATA_SELECTED,
    CONTENT_CLICKED,
    HEADER_CHANGED
	}

	public interface OnActionHandler {
		void onAction(Object data, View actionView, int position);
	}

}
