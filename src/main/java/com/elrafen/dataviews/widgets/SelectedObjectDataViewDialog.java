/*
 * A picking dialog that lists ODObjects in a DataViewItemList and returns the chosen items to an
 * IPickingObjectHandler. Single mode finishes on the first tap; multiple mode adds a select-all
 * checkbox and a Done bar. Setup runs in a fixed order: onViewCreated builds the list and then the
 * toolbar, onResume reapplies the selection mode, and loadSpecification chains into loadSavedView.
 * Selection is tracked in two places that are merged on demand: ids passed in from outside
 * (selectedIds) and the list's own selected items. A checked select-all box means every item
 * counts, so getSelectedIds returns null and the count becomes totalCount.
 */
package com.elrafen.dataviews.widgets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.views.DataViewItemList;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for picking objects from a data view list.
 * @param <T>
 */

public abstract class SelectedObjectDataViewDialog<T extends ODObject> extends BaseDialogFragment {

    /**
     * Gets the picked items from a tap in single mode, or from Done in multiple mode.
     */
    public interface IPickingObjectHandler<T> {
        void onDidPickedObjects(List<T> pickedObjects);
    }

    public interface IListObjectLoader<T> {
        List<T> getList();
    }

    /**
     * Returning false keeps the dialog open when dismissIfCan runs; returning true lets it close.
     */
    public interface IPickingObjectListener {
        boolean onDialogWillDismiss(SelectedObjectDataViewDialog dialog);
    }

    /**
     * Any value above PICKING_SINGLE given to setSelectionMode is stored as PICKING_MULTIPLE. For
     * example, 5 becomes 0.
     */
    public static final int PICKING_MULTIPLE = 0;
    public static final int PICKING_SINGLE = 1;

    private RelativeLayout ltDataViewToolbar;
    private ODIconButton btnToggle;
    private Button btnDone;
    private Button btnCancel;
    private LinearLayout ltBottom;
    private RelativeLayout ltListView;
    private TextView tvEmpty;
    protected DataTableViewSpecification thisSpecification;
    protected CheckBox checkBoxAll;
    protected DataViewItemList dataListView;

    private IPickingObjectListener listener;

    private IPickingObjectHandler pickedHandler;
    /**
     * Ids carried in from outside or across reloads. They are merged with the list's own selection
     * in getSelectedIds and getSelectedIdsSize, and pruned in onSelectedItem when the user
     * deselects an item.
     */
    private List<Integer> selectedIds;
    private IListObjectLoader loader;
    private boolean canPullToRefresh = false;
    protected int pageSize = 10;
    /**
     * The server-side total. It caps canLoadMore and is the selected count while the select-all
     * box is checked.
     */
    protected int totalCount;
    private int selectionMode = PICKING_SINGLE;

    /**
     * Supplies the row view for each item when the list builds its rows.
     */
    protected abstract View getListItemView(ViewGroup parentView, int viewType);

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picking_item_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is created and given the live saved view before addDataViewToolbar runs. The
        // toolbar's select-all checkbox only exists after that call, so list callbacks that read
        // checkBoxAll depend on this order.
        super.onViewCreated(view, savedInstanceState);
        setTitle("SELECT CLASS");
        tvEmpty = view.findViewById(R.id.tvEmpty);
        tvEmpty.setVisibility(View.GONE);
        ltListView = view.findViewById(R.id.ltListView);
        ltBottom = view.findViewById(R.id.ltBottom);

        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this::onViewClicked);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this::onViewClicked);
        ltDataViewToolbar = view.findViewById(R.id.ltDataViewToolbar);
        dataListView = initListDataView();
        dataListView.setSavedView(getLiveSavedView());
        ltListView.addView(dataListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addDataViewToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the dialog gets bus events for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onDidStartView();
    }

    protected void onDidStartView() {
        // Runs on every resume. It copies the carried ids again and pushes the selection mode to
        // the list, the checkbox and the Done bar.
        setSelectedIds(selectedIds);
        onDidSetSelectionMode();
    }

    @Override
    protected void loadSpecificationAndSavedViews() {
        loadSpecification();
    }

    protected void onAllSavedViewLoaded(List<SavedView> savedViews) {
        //Override this if needed
    }

    protected void onAllSavedViewMissed(String errorMsg) {
        //Override this if needed
    }

    protected void onBindViewItem(View convertView, int groupPosition, int childPosition, ODObject object) {

    }

    /**
     * Uses the cached saved views for the spec id when there is a non-empty list. An empty or
     * missing entry triggers a fetch. A null response or an error goes to onAllSavedViewMissed.
     */
    protected void loadSavedView() {
        List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
        if (savedViews == null || savedViews.size() <= 0) {
            DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<SavedView> response) {
                    if (response == null) {
                        onAllSavedViewMissed("Saved view not found!");
                        return;
                    }
                    onAllSavedViewLoaded(response);
                }

                @Override
                public void onError(String errorMsg) {
                    onAllSavedViewMissed(errorMsg);
                }
            }, getDefaultProgressWatcher("Loading view"));
        } else {
            onAllSavedViewLoaded(savedViews);
        }
    }

    protected void loadSpecification() {
        // Without a spec id nothing loads and thisSpecification stays null, so rows are bound
        // through onBindViewItem instead of the specification.
        if (TextUtils.isEmpty(savedViewSpecId)) {
            return;
        }

        DataTableViewSpecification dataCachedSpec = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        if (dataCachedSpec == null) {
            // Saved views are requested only after a specification arrives. On error a warning is
            // shown and loadSavedView is not called.
            DataViewManager.getSpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(DataTableViewSpecification specification) {
                    onDidLoadSpecification(specification);
                    loadSavedView();
                }

                @Override
                public void onError(String errorMsg) {
                    DialogHelper.displayWarningDialog(getActivity(), errorMsg);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        } else {
            onDidLoadSpecification(dataCachedSpec);
            loadSavedView();
        }
    }

    /**
     * The field is assigned before the hook runs, so an override sees the new specification.
     */
    protected void onDidLoadSpecification(DataTableViewSpecification specification) {
        this.thisSpecification = specification;
        onSpecificationLoaded();
    }

    public DataTableViewSpecification getThisSpecification() {
        return thisSpecification;
    }

    public void setEmptyText(String message) {
        if (tvEmpty != null) {
            tvEmpty.setText(message);
        }
    }

    protected String getLoadMoreText() {
        return "Loading more item";
    }

    public void setPickedHandler(IPickingObjectHandler pickedHandler) {
        this.pickedHandler = pickedHandler;
    }

    public void setListener(IPickingObjectListener listener) {
        this.listener = listener;
    }

    public void setLoader(IListObjectLoader loader) {
        this.loader = loader;
    }

    public void setSpecId(String specId) {
        this.savedViewSpecId = specId;
    }

    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        super.updateLiveSavedView(savedView);
        if (dataListView != null) dataListView.setSavedView(getLiveSavedView());

    }

    public void setCanPullToRefresh(boolean canPullToRefresh) {
        this.canPullToRefresh = canPullToRefresh;
    }

    protected void setRealTotalItem(int totalItem) {
        // Also passed to the list, which uses it in isSelectedAll and canLoadMore. dataListView
        // must already exist, so call this only after onViewCreated.
        this.totalCount = totalItem;
        dataListView.setTotalItems(totalItem);
    }

    public void setLazyLoader(Loader loader) {
        dataListView.setObjectLoader(loader);
    }

    public void setSelectionMode(int selectionMode) {
        // Negative values are kept as given. The list is updated right away only if the view
        // exists; otherwise onResume applies the mode later.
        this.selectionMode = selectionMode > PICKING_SINGLE ? PICKING_MULTIPLE : selectionMode;
        if (dataListView != null) {
            onDidSetSelectionMode();
        }
    }

    public List<Integer> getSelectedIds() {
        // A null result means select-all is checked, so the caller should treat every item as
        // selected.
        if (isSelectedAll()) {
            return null;
        }
        // Converts a null or non-ArrayList list (setSelectedIds keeps empty inputs as given) into
        // a new ArrayList, so the add below always works on this dialog's own list.
        if (!(this.selectedIds instanceof ArrayList)) {
            selectedIds = selectedIds == null ? new ArrayList<>() :
                    new ArrayList<Integer>(selectedIds);
        }
        // Adds the list's current selection without duplicates. For example, carried ids {2,5}
        // plus list selection {1,2} gives {2,5,1}.
        List<Integer> idList = dataListView.getSelectedIds();
        for (Integer id : idList) {
            if (!selectedIds.contains(id)) {
                this.selectedIds.add(id);
            }
        }
        return selectedIds;
    }

    public int getSelectedIdsSize() {
        // Counts the union of the list's selection and the carried ids. For example, list {1,2}
        // and carried {2,5} gives 2 + 1 = 3. With select-all checked it is totalCount.
        int size = totalCount;
        if (!isSelectedAll()) {
            List<Integer> currentIds = dataListView.getSelectedIds();
            size = currentIds.size();
            if (CollectionUtils.isNotEmpty(selectedIds)) {
                for (Integer id : selectedIds) {
                    if (!currentIds.contains(id)) {
                        size++;
                    }
                }
            }
        }
        return size;
    }

    public List<T> getSelectedObjects() {
        // Taken from the list's selected items, not from the carried id list.
        List items = dataListView.getAllSelectedItems();
        return items;
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        // A null or empty input is stored as is; a non-empty one is copied so later edits by the
        // caller do not reach this dialog.
        this.selectedIds = CollectionUtils.isEmpty(selectedIds) ? selectedIds : new ArrayList<>(selectedIds);
    }

    public boolean isSelectedAll() {
        // Depends on checkBoxAll, which is assigned only in addDataViewToolbar.
        return checkBoxAll.isChecked();
    }


    private void reloadView(List<T> items) {
        // A null item list becomes an empty list for the view, and the empty-state text is shown.
        List itemList = CollectionUtils.isNotEmpty(items) ? items : new ArrayList<>();
        if (dataListView != null) {
            dataListView.setAllItems(itemList);
            reloadSelectedIds();
        }
        tvEmpty.setVisibility(CollectionUtils.isEmpty(items) ? View.VISIBLE : View.GONE);
    }

    public void reloadView(List<T> items, boolean reloadSelection) {
        // Takes the merged ids before the items are replaced, so selections on the old items carry
        // over by id. This is null while select-all is checked.
        if (reloadSelection)
            selectedIds = getSelectedIds();
        reloadView(items);
        refreshDoneBtn();
    }

    public void reloadSelectedIds() {
        // Marks as selected each loaded item whose id is in selectedIds. With no carried ids, the
        // list's selection is left unchanged.
        if (CollectionUtils.isNotEmpty(selectedIds)) {
            List<ODObject> preSelectedItems = new ArrayList<>();
            for (ODObject item : dataListView.getAllItems()) {
                if (selectedIds.contains(item.getId())) {
                    preSelectedItems.add(item);
                }
            }
            dataListView.setSelectedItems(preSelectedItems);
        }
    }

    protected void onDidSelectItem(T item) {
        // Multiple mode does nothing here; the picks are handed over when Done is pressed.
        if (selectionMode == PICKING_SINGLE) {
            if (pickedHandler != null) {
                pickedHandler.onDidPickedObjects(Arrays.asList(item));
            }
            this.dismiss();
        }
    }

    public void dismissIfCan() {
        // Closes when there is no listener, or when the listener returns true.
        if (listener != null && listener.onDialogWillDismiss(this)) {
            super.dismiss();
        } else if (listener == null) {
            super.dismiss();
        }
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_billings;
    }

    /**
     * init data View still use data view toolbar, just change some style and view responsible
     * turn off those view which don't make sense in picking mode such as addable view etc
     */
    protected void addDataViewToolbar() {
        if (dataViewProvider != null) {
            // Detaches the toolbar from any earlier parent first, because Android rejects adding a
            // view that still has a parent.
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            // Limits the toolbar to filter, search and sort in picking mode.
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.SORT}));

            ltDataViewToolbar.removeAllViews();
            ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());

            btnToggle = dataViewProvider.getDataViewToolbar().findViewById(R.id.btnToggle);
            btnToggle.setOnClickListener(this::onViewClicked);
            checkBoxAll = dataViewProvider.getDataViewToolbar().findViewById(R.id.chkAll);
            // Starts checked when no ids were passed in (see isInitSelectedAll), so an empty
            // preselection means select all.
            checkBoxAll.setChecked(isInitSelectedAll());
            checkBoxAll.setOnClickListener(this::onViewClicked);
            checkBoxAll.setVisibility(selectionMode == PICKING_SINGLE ? View.GONE : View.VISIBLE);
        }
    }

    private void onDidSetSelectionMode() {
        // Applied to the list, the checkbox and the Done bar together, so all three match the
        // current mode.
        boolean isMultipleSelection = selectionMode == SelectedObjectDataViewDialog.PICKING_MULTIPLE;
        if (dataListView != null) {
            dataListView.setSelectionMode(isMultipleSelection ? SectionListView.SelectionMode.MultiSelection : SectionListView.SelectionMode.Exclusive);
        }
        if (checkBoxAll != null) {
            checkBoxAll.setVisibility(isMultipleSelection ? View.VISIBLE : View.GONE);
        }
        refreshDoneBtn();
    }

    private void refreshCollapeBtn(boolean expanded) {
        // The icon shows the state: expanded gets the collapse-more icon, collapsed gets
        // collapse-less.
        btnToggle.setButtonBackgroundResource((expanded ? R.drawable.ic_collapse_more_white_24dp : R.drawable.ic_collapse_less_white_24dp));
    }

    private void refreshDoneBtn() {
        if (selectionMode == PICKING_MULTIPLE) {
            int actuallySize = getSelectedIdsSize();
            // Done is enabled when select-all is checked or at least one id is selected, counting
            // carried ids. Single mode hides the bar because a tap finishes the pick.
            boolean isEnableDoneBtn = isSelectedAll() || actuallySize > 0;
            ltBottom.setVisibility(View.VISIBLE);
            UIHelper.setClickableViewStatusNotAlpha(btnDone, isEnableDoneBtn);
            String positiveTitle = getPositiveButtonTitle();
            btnDone.setText(positiveTitle);
        } else {
            ltBottom.setVisibility(View.GONE);
        }
    }

    private void onViewClicked(View view) {
        if (view == this.btnCancel) {
            // Cancel closes without calling the handler or asking the listener.
            dismiss();
        } else if (view == this.btnDone) {
            if (this.pickedHandler != null) {
                // The handler runs before the dismiss check, even if the listener then keeps the
                // dialog open.
                pickedHandler.onDidPickedObjects(getSelectedObjects());
            }
            dismissIfCan();
        } else if (view.getId() == R.id.chkAll) {
            onDoSelectAll(((CheckBox) view).isChecked());
        } else if (view.getId() == R.id.btnToggle) {
            // True when every group is already expanded, so the button collapses them. The icon is
            // chosen from this value as it was before the toggle.
            boolean canExpand = dataListView.isExpandedAll();
            if (!canExpand) {
                dataListView.expandAll();
            } else {
                dataListView.collapseAll();
            }
            refreshCollapeBtn(canExpand);
        }
    }

    private void onDoSelectAll(boolean willSelectAll) {
        dataListView.selectAllSection(willSelectAll);
        // Unchecking also drops the carried ids and clears the list's selection, so nothing
        // selected earlier is left.
        if (!willSelectAll) {
            selectedIds = new ArrayList<>();
            dataListView.setSelectedItems(null);
        }
        refreshDoneBtn();
    }

    protected String getPositiveButtonTitle() {
        return "Select";
    }

    protected DataViewItemList initListDataView() {
        // The anonymous subclass routes row creation and binding to this dialog and keeps the
        // select-all checkbox in step with the list's selection.
        DataViewItemList tempDataView = new DataViewItemList(getContext()) {
            // True only while selectAllSection runs. The selection callbacks then skip their work,
            // so a bulk select or deselect does not prune ids or change the checkbox.
            private boolean isSetAllFromOutside = false;

            @Override
            protected View getItemView(ViewGroup parentView, int viewType) {
                return SelectedObjectDataViewDialog.this.getListItemView(parentView, viewType);
            }

            @Override
            protected void onSelectedItem(List<ODObject> selectedIds, boolean isSelected) {
                // Only a manual deselect, with select-all unchecked, removes ids from the carried
                // list. This keeps a deselected item from being counted or returned later.
                if (!checkBoxAll.isChecked() && !isSelected && !isSetAllFromOutside) {
                    for (ODObject dto : selectedIds) {
                        // Boxing the id makes the call resolve to List.remove(Object) instead of
                        // remove(int index).
                        Integer rosterId = new Integer(dto.getId());
                        if (SelectedObjectDataViewDialog.this.selectedIds != null && SelectedObjectDataViewDialog.this.selectedIds.contains(rosterId)) {
                            SelectedObjectDataViewDialog.this.selectedIds.remove(rosterId);
                        }
                    }
                }
            }

            @Override
            protected void onSelectionChanged() {
                // True when the selected-item map of the underlying list has as many keys as there
                // are sections.
                boolean isUnSelectedAll = ((ExpandableRecyclerListView) this.getListView()).getAllselectedItemMap().keySet().size() == this.getSections().size();
                if (isSetAllFromOutside)
                    return;

                if (isUnSelectedAll) {
                    // The checkbox is set to checked only when every item is loaded and this
                    // list's own isSelectedAll holds, that is, the selected count equals the
                    // total. Any unselected item unchecks it.
                    if (this.hasAnyUnselected()) {
                        if (checkBoxAll.isChecked()) {
                            checkBoxAll.setChecked(false);
                        }
                    } else {
                        if (this.getAllItemSize() == this.getTotalItems()) {
                            boolean isSelectAll = isSelectedAll();
                            if (checkBoxAll.isChecked() != isSelectAll) {
                                checkBoxAll.setChecked(isSelectAll);
                            }
                        }
                    }
                } else {
                    checkBoxAll.setChecked(false);
                }

                refreshDoneBtn();
            }

            @Override
            public boolean isSelectedAll() {
                // Inside this subclass, calls to isSelectedAll resolve here and not to the
                // dialog's checkbox-based method. For example, 25 selected of 25 total returns
                // true.
                return this.getSelectedCount() == this.getTotalItems();
            }

            @Override
            protected boolean supportPullToRefresh() {
                return canPullToRefresh;
            }

            @Override
            public void notifyExpandCollapseParent(int groupPosition) {
                super.notifyExpandCollapseParent(groupPosition);
                refreshCollapeBtn(!dataListView.isExpandedAll());
            }

            @Override
            protected boolean canLoadMore() {
                // Loads more only while fewer items are loaded than totalCount. For example, 10 of
                // 25 allows loading; 25 of 25 stops it.
                boolean hasMoreRealData = this.getAllItems().size() < totalCount;
                return super.canLoadMore() && hasMoreRealData;
            }

            @Override
            protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, ODObject odObject) {
                // With a specification, the inherited column binding is used; without one, the
                // subclass hook binds the row.
                if (thisSpecification != null) {
                    super.onBindChildViewHolder(view, groupPosition, childPosition, odObject);
                } else {
                    onBindViewItem(view, groupPosition, childPosition, odObject);
                }
            }

            @Override
            protected void notifyItems() {
                // Reapplies the carried ids to the changed items. If select-all is checked, newly
                // loaded items are then selected too.
                reloadSelectedIds();
                super.notifyItems();
                if (checkBoxAll.isChecked()) {
                    this.selectAllSection(true);
                }
            }

            @Override
            public void setAllItems(List<ODObject> itemsToSet) {
                super.setAllItems(itemsToSet);
                // New items take on the current select-all state.
                this.selectAllSection(checkBoxAll.isChecked());
            }

            @Override
            protected View getLoadingView() {
                RelativeLayout loadingLayout = (RelativeLayout) super.getLoadingView();
                // Assumes the inherited loading view is a RelativeLayout whose first child is a
                // TextView.
                TextView progressMessage = (TextView) loadingLayout.getChildAt(0);
                progressMessage.setText(getLoadMoreText());
                return loadingLayout;
            }

            @Override
            public void selectAllSection(boolean isSelected) {
                // The flag is cleared again after the call so later user actions are handled
                // normally.
                isSetAllFromOutside = true;
                super.selectAllSection(isSelected);
                isSetAllFromOutside = false;
            }
        };
        // Toggles the tapped item. In single mode this ends the pick at once; the listener can
        // still keep the dialog open.
        tempDataView.setOnItemClicked((position, item) -> {
            if (item instanceof ODObject) {
                tempDataView.selectOrUnSelect((ODObject) item, position);
                if (selectionMode == PICKING_SINGLE) {
                    if (pickedHandler != null) {
                        pickedHandler.onDidPickedObjects(dataListView.getAllSelectedItems());
                    }
                    dismissIfCan();
                }
            }
            // Always returns false.
            return false;
        });
        return tempDataView;
    }

    protected boolean isInitSelectedAll() {
        // A null or empty carried list means everything is selected at the start.
        return selectedIds == null || selectedIds.size() == 0;
    }
}
