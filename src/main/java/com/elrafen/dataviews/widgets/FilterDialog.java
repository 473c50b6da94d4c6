/*
 * Shows a specification's saved views in a pull-to-refresh list and handles deleting, saving and
 * cloning them, using DataViewManager's per-specId map as a shared cache. SavedViewDataSource
 * builds the list from that cache, fetching and storing it when the entry is missing, and
 * reloadFilters rebuilds the loader so the list is read again. A refresh fetches the views again,
 * writes them into the cache and reloads the list. Saves and deletes go through DataViewManager
 * callbacks, which then update the cache through onSavedViewUploaded or onSavedViewDeleted.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.SpecificationSavedViews;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.filter.BaseFilterView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IPaginatedLoaderFilterSource;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Filter list bound to one specId; savedViewName is used only to build the preference key in
 * onSavedViewUploaded.
 */
public class FilterDialog extends BaseFilterView {

    /**
     * Used as the cache key in DataViewManager's saved-view map and as the fetch argument, so
     * every cache read and write in this class goes through it.
     */
    private String specId = "unknown";
    private String savedViewName;
    private SwipeRefreshLayout swipeRefreshLayout;

    public FilterDialog(Context context) {
        super(context);
        setDataSource();
    }

    public FilterDialog(Context context, String specId, String savedViewName) {
        super(context);
        this.specId = specId;
        this.savedViewName = savedViewName;
        setDataSource();
    }

    /**
     * The list's container is wrapped in a SwipeRefreshLayout here, because the list view and its
     * parent exist only once the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addSwipeToRefreshView();
    }

    /**
     * The anonymous subclass only supplies accept, which admits every item, so filtering never
     * hides a saved view.
     */
    private void setDataSource() {
        setSource(new SavedViewDataSource() {
            @Override
            public boolean accept(Object item, Filter filter) {
                return true;
            }
        });
    }

    /**
     * operate fetches the specification's views and updateUI receives the result; no progress
     * watcher is passed, so only the swipe spinner shows progress.
     */
    private void onRefresh() {
        Invoker.invoke(new Task<Void, SpecificationSavedViews>() {
            @Override
            public SpecificationSavedViews operate(Void... params) throws Exception {
                return DataViewManager.getAllSaveViewsBySpecificationId(specId);
            }

            @Override
            public void updateUI(SpecificationSavedViews specificationSavedViews) {
                // Runs first so the spinner stops and the reload event is scheduled even when the
                // fetch returned null.
                onRefreshDone();
                var isNew = false;
                if (specificationSavedViews != null) {
                    var savedViews = specificationSavedViews.getSavedViews();
                    DataViewManager.getSavedViewMap().put(specId, savedViews);

                    // A selected view that is missing from the fetched list is kept: it is marked
                    // new, added and the list is sorted by lower-cased name. For example, fetched
                    // [b, a] with selection c gives [a, b, c], and c is reselected.
                    if (getSelectedData() != null) {
                        var selectedData = getSelectedData();
                        if (!savedViews.contains(selectedData)) {
                            var savedView = (SavedView) selectedData;
                            savedView.markAsNewCreated();
                            savedViews.add(savedView);
                            Collections.sort(savedViews, (view1, view2) -> {
                                String t1 = view1.getName().toLowerCase();
                                String t2 = view2.getName().toLowerCase();
                                return t1.compareTo(t2);
                            });
                            DataViewManager.getSavedViewMap().put(specId, savedViews);
                            setSelectedData(Arrays.asList(selectedData));
                            selectDefaults(Arrays.asList(selectedData));
                            isNew = true;
                        }
                    }
                }
                // The list is reloaded from the refreshed cache, without clearing it, unless the
                // selected view was added back above; that path reselects instead of reloading.
                if (!isNew) {
                    reloadFilters(false);
                }
            }
        }, (IProgressWatcher) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void editSavedFilter(final ISavedView data) {
        onPrepareEditSavedView();
        openEditSavedViewDialog((SavedView) data);
    }

    protected void onPrepareEditSavedView(){
    }
    protected void openEditSavedViewDialog(SavedView savedView) {

    }
    @Override
    protected void deleteSavedFilter(final ISavedView data) {
        UIUtil.askAndExecute(getContext(), "Confirm",
                String.format("Do you want to remove '%s' filter?", data.getName()),
                "Remove",
                "Cancel",
                new Runnable() {
                    @Override
                    public void run() {
                        if (data.getFilterId() > 0) {
                            DataViewManager.deleteSavedView(data.getFilterId(),
                                    new BaseDataManager.DataManagerListener<Boolean>() {
                                        @Override
                                        public void onPrepare() {

                                        }

                                        @Override
                                        public void onResponse(Boolean response) {
                                            onSavedViewDeleted((SavedView) data);
                                        }

                                        @Override
                                        public void onError(String error) {
                                            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
                                        }
                                    }, BaseActivity.getInstance().getDefaultProgressWatcher("Removing filter"));
                        } else {
                            onSavedViewDeleted((SavedView) data);
                        }
                    }
                }, null);
    }

    @Override
    protected String getSavedViewName() {
        return "This Is SavedView";
    }

    /**
     * Precondition: the map must already hold an entry for specId, or get returns null and remove
     * throws.
     */
    protected void onSavedViewDeleted(SavedView savedView) {
        DataViewManager.getSavedViewMap().get(specId).remove(savedView);
    }

    /**
     * Records the uploaded view's filterId under the key savedViewName + "_saved_filter_id" only
     * when nothing positive is stored there, so the first saved view stays selected. The view is
     * then added to the cache for specId.
     */
    protected void onSavedViewUploaded(SavedView savedView) {
        if (ApplicationDataManager.
                getSelectedSavedViewOnRef(savedViewName + "_saved_filter_id") <= 0) {
            ApplicationDataManager.setSelectedSavedViewOnRef(
                    savedViewName + "_saved_filter_id", savedView.getFilterId());
        }
        DataViewManager.appendSavedView(specId, savedView);
    }

    /**
     * Dropping the loader makes getLoader build a new one on the next render. With clearCache set,
     * removing the map entry also forces loadNext to fetch from DataViewManager instead of copying
     * the cache.
     */
    public void reloadFilters(boolean clearCache) {
        ((SavedViewDataSource) getSource()).reset();
        if (clearCache) {
            DataViewManager.getSavedViewMap().remove(specId);
        }
        render();
    }

    /**
     * Moves the list's container out of its parent, puts it inside a new SwipeRefreshLayout, then
     * adds that layout to the parent.
     */
    private void addSwipeToRefreshView() {
        var listViewContainer = ((ViewGroup) getListView().getParent());
        var parent = (ViewGroup) listViewContainer.getParent();
        var layoutParams = listViewContainer.getLayoutParams();
        parent.removeView(listViewContainer);
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setColorSchemeColors(ResourcesCompat
                .getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.addView(listViewContainer, layoutParams);
        // The same LayoutParams object goes to both addView calls, so the half-screen height set
        // here is the height the swipe layout takes in the parent.
        layoutParams.height = UIHelper.getScreenHeight(getContext()) / 2;
        parent.addView(swipeRefreshLayout, layoutParams);
    }

    private void onRefreshDone() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The event is posted 2000 ms after the refresh ends, through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(
                () -> EventBus.getDefault().post(new MessageEvent("SAVED_FILTER_RELOADED")),
                2000);
    }

    /**
     * The casts hold because getLoader only ever creates FilterPaginatedLoader instances.
     */
    public void resetFilterPageIndex() {
        ((FilterPaginatedLoader)((SavedViewDataSource) getSource()).getLoader()).setCurrentPageIndex(0);
    }

    @Override
    protected MsToolBar.ActionItem getSaveAction(ISavedView selectedData) {
        var saveAction = new MsToolBar.ActionItem(8, R.drawable.word_save)
                .setColorId(R.color.primary_yellow).description(getContext().getString(R.string.label_save));
        // With no selection the click does nothing. A view with filterId <= 0 is created directly.
        // Any other view opens SaveCustomFilterDialog, which chooses between updating it and
        // cloning it.
        saveAction.setClickHandler(() -> {
            var savedView = (SavedView) getSelectedData();
            if (savedView == null) {
                return;
            }
            boolean isNew = savedView.getFilterId() <= 0;
            if (isNew) {
                // The id is reset to 0 so the view is sent as new, whatever id it held before.
                savedView.setId(0l);
                boolean isCreateNew = isNew;
                DataViewManager.appendSavedView(savedView, isNew, new BaseDataManager.DataManagerListener<SavedView>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(SavedView updatedSavedView) {
                        if (isCreateNew) {
                            // The locally cached copy is removed before onSavedViewUploaded adds
                            // the view returned by the server, so the cache does not hold both.
                            DataViewManager.removeSavedView(specId, savedView);
                        }
                        onSavedViewUploaded(updatedSavedView);
                    }

                    @Override
                    public void onError(String error) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(
                        isNew ? "Creating new filter" : "Updating filter"));
            } else {
                final SaveCustomFilterDialog dialog = new SaveCustomFilterDialog();
                Bundle args = new Bundle();
                args.putSerializable("SavedView", savedView);
                dialog.setArguments(args);
                // The dialog hands back the view it edited; a filterId of 0 decides whether it is
                // created or updated.
                dialog.setListener(savedView1 -> {

                    boolean isNew1 = savedView1.getFilterId() == 0L;
                    DataViewManager.appendSavedView(savedView1, isNew1, new BaseDataManager.DataManagerListener<SavedView>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(SavedView updatedSavedView) {
                            // Clearing the cache entry makes the next list load fetch again. The
                            // edited view may have been renamed or cloned, so the cached list may
                            // no longer match.
                            DataViewManager.getSavedViewMap().remove(specId);
                            onSavedViewUploaded(updatedSavedView);
                        }

                        @Override
                        public void onError(String error) {
                            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
                        }
                    }, BaseActivity.getInstance().getDefaultProgressWatcher(
                            isNew1 ? "Creating new filter" : "Updating filter"));
                });
                DialogHelper.displayDialog(BaseActivity.getInstance(), dialog);
            }
        });
        return saveAction;
    }

    @Override
    protected int getVisibilityImgDefault(ISavedView item) {
        if (item != null && item.isFavorite()) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Exposes the inherited currentPageIndex, so resetFilterPageIndex can set it back to 0.
     */
    private class FilterPaginatedLoader extends PaginatedLoader<SavedView> {
        protected void setCurrentPageIndex(int index) {
            this.currentPageIndex = index;
        }
    }

    private abstract class SavedViewDataSource implements IPaginatedLoaderFilterSource<SavedView> {
        private FilterPaginatedLoader paginatedLoader;

        /**
         * Created lazily and kept until reset. The loader serves everything in page 0 and returns
         * null for any later page index.
         */
        @Override
        public PaginatedLoader<SavedView> getLoader() {
            if (paginatedLoader == null) {
                paginatedLoader = new FilterPaginatedLoader() {

                    @Override
                    public List<SavedView> loadNext(int pageIndex, int pageSize) {
                        if (pageIndex > 0) {
                            return null;
                        }
                        List<SavedView> savedViews = null;
                        // The list is copied in both branches, so the sort and the added null
                        // entry never change the cached list.
                        var map = DataViewManager.getSavedViewMap().get(specId);
                        if (map != null) {
                            savedViews = new ArrayList<>(map);
                        } else {
                            savedViews = DataViewManager.getAllSaveViewsBySpecificationId(specId).getSavedViews();
                            DataViewManager.getSavedViewMap().put(specId, savedViews);
                            savedViews = new ArrayList<>(savedViews);
                        }
                        Collections.sort(savedViews, (view1, view2) -> {
                            String t1 = view1.getName().toLowerCase();
                            String t2 = view2.getName().toLowerCase();
                            return t1.compareTo(t2);
                        });

                        // A null entry is put first, so the returned list holds one item more than
                        // there are saved views.
                        savedViews.add(0, null);
                        return savedViews;
                    }
                };
            }
            return paginatedLoader;
        }

        public void reset() {
            paginatedLoader = null;
        }

        @Override
        public List<SavedView> allItems() {
            return new ArrayList<>();
        }

        @Override
        public List filter(Filter filter) {
            return null;
        }
    }
}
