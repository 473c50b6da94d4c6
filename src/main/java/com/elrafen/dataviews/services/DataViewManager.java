/*
 * Loads data-table view specifications and saved views through a repository chosen per spec id,
 * and keeps both in two static caches keyed by spec id. Each asynchronous method wraps one
 * repository call in an Invoker Task. Its operate step makes the call, updateUI caches or applies
 * the result and then notifies the listener, and handleErrorInUI passes the message to onError.
 * The specification should be loaded first, because getRepository and the normalization of saved
 * views both read the specification cache. The remaining static helpers edit the cached saved-view
 * lists in place to track the default view and views not yet persisted.
 */
package com.elrafen.dataviews.services;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.helpers.DataViewHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.repositories.DataViewRepositoryFactory;
import com.elrafen.dataviews.repositories.IDataviewRepository;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class DataViewManager {
    /**
     * Saved views per spec id, filled by getAllSavedViewsBySpecification and edited in place by
     * the helpers below. For a spec with no entry, those helpers do nothing or return null.
     */
    private static Map<String, List<SavedView>> savedViewMap = new HashMap<>();
    /**
     * Specifications per spec id, filled only after a successful asynchronous getSpecification.
     * clearCachedData empties both maps.
     */
    private static Map<String, DataTableViewSpecification> dataTableViewSpecificationMap = new HashMap<>();
    /**
     * Spec ids for which isSavedViewUsingTeamTZ consults the specification; every other id counts
     * as using the team time zone.
     */
    private static List<String> specIdsCheckTeamTZ = Arrays.asList("attendance",
            "attendance-history-practices",
            "attendance-history-member-comp",
            "attendance-history-member-classes",
            "attendance-history-classes",
            "new-attendance"
    );

    /**
     * Builds a fresh option map on each call from the cached specification. Before the
     * specification is loaded, or after clearCachedData, the repository therefore gets a null spec
     * and false for the time zone flag.
     */
    private static IDataviewRepository getRepository(String specId) {
        DataTableViewSpecification specification = dataTableViewSpecificationMap.get(specId);
        Map<String, Object> options = new HashMap<>();
        options.put("K_OPTION_TEAM_SPEC", specification);
        // check from spec config if team tz is using or not
        options.put("K_OPTION_TEAM_SPEC_ID", checkTeamTimezoneForSpec(specification));
        return DataViewRepositoryFactory.INSTANCE.getRepository(specId, options);
    }
    /**
     * True only when the specification and its local config both exist and the time zone name is
     * not empty; a null specification gives false.
     */
    public static boolean checkTeamTimezoneForSpec(DataTableViewSpecification specification) {
        return (specification != null
                && specification.getLocalConfig() != null
                && !specification.getLocalConfig().getTimeZoneName().equalsIgnoreCase(""));
    }
    /**
     * Synchronous fetch. Unlike the asynchronous overload, it does not set the spec id, register
     * renderers or cache the result.
     */
    public static DataTableViewSpecification getSpecificationById(String specId) {
        return getRepository(specId).getSpecification(specId);
    }
    public static void getSpecification(final String specId, final BaseDataManager.DataManagerListener<DataTableViewSpecification> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, DataTableViewSpecification>() {
            @Override
            public DataTableViewSpecification operate(Void... voids) throws Exception {
                return getRepository(specId).getSpecification(specId);
            }

            @Override
            public void updateUI(DataTableViewSpecification result) {
                // A loaded specification gets its spec id and renderers and is cached before the
                // listener runs, so code reached from onResponse already finds it in the cache.
                if (result != null) {
                    LogUtils.i("DataView Specification=" + result);
                    result.setSpecId(specId);
                    result.registerRenderers();
                    dataTableViewSpecificationMap.put(specId, result);
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    // A null result is sent down the error path, so the listener gets onError with
                    // this message and nothing is cached.
                    handleErrorInUI(new Throwable("DataTableViewSpecification not found!"));
                }
            }

            // Every callback here checks the listener for null, so callers may pass none; on
            // success the caches are still updated.
            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);

    }
    /**
     * Synchronous load of every saved view for a spec. Values are normalized against the
     * specification from the one-argument getSpecification, which only reads the cache. That
     * specification is null unless the asynchronous getSpecification has already succeeded for
     * this spec id.
     */
    public static SpecificationSavedViews getAllSaveViewsBySpecificationId(String specId) {
        IDataviewRepository repository = getRepository(specId);
        SpecificationSavedViews allSavedViews = repository.getAllSavedViews(specId);
        DataViewHelper.Companion.normalizeValueSavedViews(getSpecification(specId), allSavedViews.getSavedViews());
        return allSavedViews;
    }

    /**
     * Loads through getAllSaveViewsBySpecificationId, so the specification should be cached first
     * for normalization. A null result goes to onError and leaves the cache unchanged.
     */
    public static void getAllSavedViewsBySpecification(final String specId, final BaseDataManager.DataManagerListener<List<SavedView>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SpecificationSavedViews>() {
            @Override
            public SpecificationSavedViews operate(Void... voids) throws Exception {
                // The cache is filled in updateUI before the listener is called, so it is updated
                // even when there is no listener or the listener ignores the response.
                return getAllSaveViewsBySpecificationId(specId);
            }

            @Override
            public void updateUI(SpecificationSavedViews result) {
                if (result != null) {
                    // Replaces the whole cached list for the spec, so any view added earlier
                    // through appendSavedView(String, SavedView) is no longer in the cache.
                    savedViewMap.put(specId, result.getSavedViews());
                    LogUtils.i("DataView SpecificationSavedViews=" + result.getCount());
                    if (listener != null) {
                        listener.onResponse(result.getSavedViews());
                    }
                } else {
                    handleErrorInUI(new Throwable("SpecificationSavedViews not found!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Convenience overload that asks for start 0 and count 1000.
     */
    public static  <T, V extends ExtraResult> void getDataList(final String specId, final SavedView savedView, final BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<T, V>> listener, IProgressWatcher progressWatcher) {
        final int start = 0;
        final int count = 1000;
        getDataList(specId, savedView, start, count, listener, progressWatcher);
    }
    /**
     * Synchronous page fetch that passes the saved view's optimized filter map, its sort wrapped
     * by Arrays.asList and its excluded field names. start and count are passed through unchanged.
     * The cast is unchecked, so T and E must match what the repository built.
     */
    public static  <T, E extends ExtraResult> PaginatedResponse.PaginatedExtraResponse<T, E> getDataList(String specId, SavedView savedView ,int start, int count){
        IDataviewRepository repository = getRepository(specId);
        return (PaginatedResponse.PaginatedExtraResponse<T, E>) repository.getDataList(specId, savedView.getOptimizedFilterMap(), start, count, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }
    /**
     * Asynchronous wrapper around the synchronous overload. Nothing is cached; the page goes
     * straight to the listener.
     */
    public static  <T, E extends ExtraResult> void getDataList(final String specId, final SavedView savedView, final int start, final int count, final BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<T, E>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedResponse.PaginatedExtraResponse<T, E>>() {
            @Override
            public PaginatedResponse.PaginatedExtraResponse<T, E> operate(Void... voids) throws Exception {
                return getDataList(specId, savedView, start, count);
            }

            @Override
            public void updateUI(PaginatedResponse.PaginatedExtraResponse<T, E> result) {
                if (result != null) {
                    LogUtils.i("DataView DataListByFilter=" + result.getItems().size() + "--count=" + result.getCount());
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("DataListByFilter not found!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Picks the repository by the saved view's own spec id and passes only the id list to the
     * listener; getItems never returns null.
     */
    public static void listAllIds(final SavedView savedView, final BaseDataManager.DataManagerListener<List<Long>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedResponse<Long>>() {
            @Override
            public PaginatedResponse<Long> operate(Void... voids) throws Exception {
                return getRepository(savedView.getSpecId()).getAllIds(savedView);
            }

            @Override
            public void updateUI(PaginatedResponse<Long> result) {
                if (result != null) {
                    LogUtils.i("DataView AllIdsByFilter=" + result.getItems().size() + "--count=" + result.getCount());
                    if (listener != null) {
                        listener.onResponse(result.getItems());
                    }
                } else {
                    handleErrorInUI(new Throwable("AllIdsByFilter not found!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Only when the given view is default, the flag is cleared on every cached view of the same
     * spec that is not equal to it. Views equal to it keep their flag. A non-default view, or a
     * spec with nothing cached, changes nothing.
     */
    public static void checkAndResetDefaultSavedViews(SavedView savedView){
        if(savedView.isDefault()){
            List<SavedView> savedViews = getSavedViewMap().get(savedView.getSpecId());
            if(savedViews != null){
                for(SavedView sv : savedViews){
                    if(!savedView.equals(sv)){
                        sv.setDefault(false);
                    }
                }
            }
        }
    }

    /**
     * The new view has its value map and columns optimized before it is returned; it is not cached
     * or sent to the repository.
     */
    public static SavedView createDefaultSavedView(String specId){
        SavedView savedView = new SavedView(specId);
        savedView.optimizeValueMapAndColumns();
        return savedView;
    }

    /**
     * False when the spec has no cached list or no view in it is default.
     */
    public static boolean hasDefaultSavedView(String specId){
        List<SavedView> savedViews = getSavedViewMap().get(specId);
        if(savedViews != null){
            for(SavedView sv : savedViews){
                if(sv.isDefault()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On success, the caller's view takes the result's value map, id (from getFilterId) and name,
     * and is marked as having no unsaved changes. Unlike the asynchronous appendSavedView, other
     * cached views keep their default flags.
     */
    public static void updateSavedView(final SavedView savedView, final BaseDataManager.DataManagerListener<SavedView> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SavedView>() {
            @Override
            public SavedView operate(Void... voids) throws Exception {
                return getRepository(savedView.getSpecId()).updateSavedView(savedView);
            }

            @Override
            public void updateUI(SavedView result) {
                if(result != null) {
                    savedView.setValueMap(result.getValueMap());
                    savedView.setHasUnsavedChanges(false);
                    savedView.setId(result.getFilterId());
                    savedView.setName(result.getName());

                    if (listener != null) {
                        listener.onResponse(result);
                    }
                }else {
                    handleErrorInUI(new Throwable("Update saved view failed!"));
                }

            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    public static void appendSavedView(final SavedView savedView, final boolean isCreatingSavedView, final BaseDataManager.DataManagerListener<SavedView> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SavedView>() {
            @Override
            public SavedView operate(Void... voids) throws Exception {
                IDataviewRepository repository = getRepository(savedView.getSpecId());
                SavedView response;
                // Appends when creation is asked for or the view has no positive id. For example,
                // id 0 with isCreatingSavedView false still appends, while a positive id with
                // creation off updates.
                if (isCreatingSavedView || savedView.getId() <= 0) {
                    response = repository.appendSavedView(savedView);
                } else {
                    response = repository.updateSavedView(savedView);
                }
                return response;
            }

            @Override
            public void updateUI(SavedView result) {
                if(result != null) {
                    savedView.setValueMap(result.getValueMap());
                    savedView.setHasUnsavedChanges(false);
                    savedView.setId(result.getFilterId());
                    savedView.setName(result.getName());
                    // Runs after setId and the other setters, so checkAndResetDefaultSavedViews
                    // compares cached views against the view as updated from the result.
                    checkAndResetDefaultSavedViews(savedView);
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                }else {
                    handleErrorInUI(new Throwable("Append saved view failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * Removes through the repository by id only; cached lists are not touched here.
     * removeSavedView(String, SavedView) drops a cached entry.
     */
    public static void deleteSavedView(final long savedViewId, final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                getRepository("").removeSavedView(savedViewId);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                // operate returns true once the repository call returns, so a completed call
                // reaches onResponse with true.
                if(result != null) {
                    if(listener != null){
                        listener.onResponse(result);
                    }
                }else {
                    handleErrorInUI(new Throwable("Delete saved view failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * The cache update runs in updateUI, after the repository call returns. The temporary view
     * carries only the id, so the cached entry to keep is found only through SavedView.equals; all
     * others lose their default flag.
     */
    public static void makeSavedViewAsDefault(final long savedViewId, final String specId, final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                getRepository(specId).markDefaultSavedview(savedViewId, specId);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if(result != null) {
                    SavedView savedView = new SavedView(specId);
                    savedView.setId(savedViewId);
                    savedView.setDefault(true);
                    checkAndResetDefaultSavedViews(savedView);
                    if(listener != null){
                        listener.onResponse(result);
                    }
                }else {
                    handleErrorInUI(new Throwable("Mark saved view as default failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Returns the live cache map rather than a copy, so changes made through it affect every
     * helper here.
     */
    public static Map<String, List<SavedView>> getSavedViewMap() {
        return savedViewMap;
    }

    /**
     * Returns the first default view in cached list order. Gives null when the spec has no cached
     * list or no default view.
     */
    public static SavedView getFirstChosenSavedView(String specId){
        if(savedViewMap != null && savedViewMap.containsKey(specId)) {
            for (SavedView savedView : savedViewMap.get(specId)) {
                if (savedView.isDefault()) {
                    return savedView;
                }
            }
        }
        return null;
    }

    /**
     * Matches the name exactly, case-sensitively, and only among views with a positive id, so an
     * unsaved view with the same name is skipped. Returns null when nothing matches.
     */
    public static SavedView getExistingSavedViewByName(String specId, String name) {
        if(savedViewMap != null && savedViewMap.containsKey(specId)) {
            for (SavedView savedView : savedViewMap.get(specId)) {
                if (savedView.getName().equals(name) && savedView.getId() > 0) {
                    return savedView;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless a list is already cached for the spec. A view with a positive id
     * replaces the cached entry equal to it, or is appended when none is equal. A view without a
     * positive id first causes every cached view with a negative filter id to be removed, and is
     * then appended.
     */
    public static void appendSavedView(String specId, SavedView filter) {
        if (savedViewMap.containsKey(specId)) {
            if (filter.getId() > 0) {
                int pos = savedViewMap.get(specId).indexOf(filter);
                if (pos >= 0) {
                    savedViewMap.get(specId).set(pos, filter);
                } else {
                    savedViewMap.get(specId).add(filter);
                }
            } else {
                // With removeAll true the third argument is ignored, so every cached view with a
                // negative filter id is removed, including one equal to filter.
                removePreviousNewUnsavedFilter(specId, true, filter);
                savedViewMap.get(specId).add(filter);
            }
        }
    }

    /**
     * Returns the cached instance equal to the given view, so callers get the copy the cache
     * holds. The argument itself is returned when nothing equal is cached, and null stays null.
     */
    public static SavedView getLatestSavedView(SavedView savedView) {
        if (savedView != null) {
            String specId = savedView.getSpecId();
            if (savedViewMap.containsKey(specId)) {
                int pos = savedViewMap.get(specId).indexOf(savedView);
                if (pos >= 0) {
                    return savedViewMap.get(specId).get(pos);
                }
            }
        }
        return savedView;
    }

    /**
     * Precondition: a list must be cached for specId, because it is read without a null check.
     * With removeAll true, every cached view with a negative filter id is removed. With removeAll
     * false, only those not equal to fullyLoadedNewFilter are removed, and a null
     * fullyLoadedNewFilter removes none.
     */
    public static void removePreviousNewUnsavedFilter(String specId, boolean removeAll, SavedView fullyLoadedNewFilter) {
        // Matches are collected first and removed in a second loop, because removing from the list
        // inside its for-each loop would throw ConcurrentModificationException.
        List<SavedView> oldUnsavedFilters = new ArrayList<>();
        for(SavedView savedView : savedViewMap.get(specId)){
            if(savedView.getFilterId() < 0){
                oldUnsavedFilters.add(savedView);
            }
        }
        for (SavedView savedView : oldUnsavedFilters) {
            if (removeAll) {
                getSavedViewMap().get(specId).remove(savedView);
            } else if (fullyLoadedNewFilter != null) {
                if (!savedView.equals(fullyLoadedNewFilter)) {
                    getSavedViewMap().get(specId).remove(savedView);
                }
            }
        }
    }

    /**
     * Drops every cached view with a negative filter id and clears the unsaved-changes flag on
     * every view in the list, including the dropped ones. With no cached list, nothing changes.
     */
    public static void removePreviousUnsavedViews(String specId){
        List<SavedView> unsavedViews = new ArrayList<>();
        List<SavedView> savedViews = savedViewMap.get(specId);
        if(savedViews != null) {
            for (SavedView savedView : savedViews) {
                if (savedView.getFilterId() < 0) {
                    unsavedViews.add(savedView);
                }
                savedView.setHasUnsavedChanges(false);
            }
        }

        for (SavedView savedView : unsavedViews) {
            getSavedViewMap().get(specId).remove(savedView);
        }
    }

    /**
     * Removes the first cached entry equal to the given view. Nothing changes when the spec has no
     * list or no entry is equal.
     */
    public static void removeSavedView(String specId, SavedView result) {
        if (savedViewMap.containsKey(specId)) {
            savedViewMap.get(specId).remove(result);
        }
    }
    /**
     * Returns the live cache map rather than a copy.
     */
    public static Map<String, DataTableViewSpecification> getDataTableViewSpecificationMap() {
        return dataTableViewSpecificationMap;
    }

    /**
     * Cache lookup only, never a load: null when the cache is empty or holds nothing for this spec
     * id.
     */
    public static DataTableViewSpecification getSpecification(String specId) {
        if (CollectionUtils.isEmpty(dataTableViewSpecificationMap.entrySet())) {
            return null;
        }
       return dataTableViewSpecificationMap.get(specId);
    }
    /**
     * Sends the saved view to the repository chosen by its spec id and passes the returned filters
     * to the listener without caching them; a null list goes to onError.
     */
    public static void refreshFilters(SavedView savedView, final BaseDataManager.DataManagerListener<List<Filter>> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<Filter>>() {
            @Override
            public List<Filter> operate(Void... voids) throws Exception {
                return getRepository(savedView.getSpecId()).refreshFilter(savedView);
            }

            @Override
            public void updateUI(List<Filter> result) {
                if(result != null) {
                    if(listener != null){
                        listener.onResponse(result);
                    }
                }else {
                    handleErrorInUI(new Throwable("No refresh filters found!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * Afterwards getRepository passes a null specification, and getSpecification(String) returns
     * null, until the specification is loaded again.
     */
    public static void clearCachedData() {
        savedViewMap.clear();
        dataTableViewSpecificationMap.clear();
    }
    /**
     * For the six spec ids in specIdsCheckTeamTZ, the answer comes from the cached specification's
     * isInputTeamTZ, so that specification must already be loaded. Any other spec id returns true
     * without reading it.
     */
    public static boolean isSavedViewUsingTeamTZ(String specId) {
        DataTableViewSpecification dataTableViewSpecification = getSpecification(specId);
        if (specIdsCheckTeamTZ.contains(specId)) {
            return dataTableViewSpecification.isInputTeamTZ();
        }
        return true;
    }
}
