/*
 * Loads and holds the saved view that drives an attendance history list. loadSpecification fetches
 * the data-table specification when asked to or when none is cached, then loadSavedView fetches
 * saved views when none are cached. Both paths end in validateSavedViews, which picks a view,
 * stores its filter id, fills in a missing date filter and sort order, then publishes the view
 * through onSavedViewLoaded and onSavedViewSetup. Subclasses can change the spec id, the default
 * sort and the sort-by handling.
 */
package com.elrafen.attendance.history

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange

open class AttendanceHistoryListViewModel : BaseViewModel() {
    protected var dataViewProvider: DataViewProvider? = null
    protected var viewStateInfo: com.elrafen.ondeck.ui.entities.SavedView? = null
    var currentKeyword: String? = ""
    open var sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
    var savedViewName: String = ""
    /**
     * Preference key for the selected saved view. For example, savedViewName "classes" gives
     * "classes_saved_filter_id".
     */
    open fun getSavedViewFilterKey(): String {
        return "${savedViewName}_saved_filter_id"
    }

    /**
     * Key for every DataViewManager lookup in this class, so overriding it points the whole load
     * chain at another specification.
     */
    protected open fun getSavedViewSpecId(): String {
        return "attendance-history-classes"
    }

    protected val onCollapsedSectionsToggleChanged by lazy {
        MutableLiveData(false)
    }

    /**
     * Backed by LiveData so observers see each toggle. An unset value reads as false.
     */
    var isAllSectionsCollapsed: Boolean
        get() = onCollapsedSectionsToggleChanged.value ?: false
        set(value) {
            onCollapsedSectionsToggleChanged.value = value
        }

    open fun defaultSavedView(): SavedView {
        val defaultSavedView = SavedView(getSavedViewSpecId())
        defaultSavedView.optimizeValueMapAndColumns()

        return defaultSavedView
    }

    /**
     * Reads and writes onSavedViewLoaded. Setting it also copies the view's search keyword, so a
     * null view clears currentKeyword.
     */
    var currentSavedView: SavedView?
        get() {
            return onSavedViewLoaded.value
        }
        set(value) {
            onSavedViewLoaded.value = value
            currentKeyword = value?.searchKeyword
        }

    /**
     * Falls back to a fresh default view, which is not stored, when no view is loaded.
     */
    fun getSelectedDateRange(): DateRange {
        return (currentSavedView ?: defaultSavedView()).getDateRangeFilterValue(DateRange.defaultDateRange())
    }

    /**
     * Registers the view with DataViewManager under this spec id, then makes it current, which
     * notifies onSavedViewLoaded observers.
     */
    open fun saveSavedView(savedView: SavedView) {
        DataViewManager.appendSavedView(getSavedViewSpecId(), savedView)
        currentSavedView = savedView
    }

    /**
     * Drops earlier unsaved views for this spec first, then returns a clone bound to the spec id.
     */
    open fun getUpdatedSavedView(savedView: SavedView?): SavedView {
        DataViewManager.removePreviousUnsavedViews(getSavedViewSpecId())

        return SavedView.clone(
            savedView,
            getSavedViewSpecId(), true,
        )
    }

    /**
     * Ends every load path, including a failed fetch, which passes null. Starts from the current
     * or default view, and each favorite found replaces it, so with two favorites the later one in
     * the list wins.
     */
    open fun validateSavedViews(savedViews: List<SavedView>?) {
        var currentSavedView =
            this.currentSavedView ?: defaultSavedView()
        savedViews?.forEach {
            it.normalizeValueRangeInMap()
            if (it.isFavorite) {
                currentSavedView = it
            }
        }

        // This stores the view picked above. A default view is stored as 0.
        ApplicationDataManager.setSelectedSavedViewOnRef(
            getSavedViewFilterKey(),
            currentSavedView.let { savedView ->
                if (savedView.isDefaultSavedView()) null else savedView.filterId
            } ?: 0L
        )

        // A view without a date range gets a new date filter from the spec. The filter is filled
        // with the range getDateRangeFilterValue returns when given the default range as fallback.
        if (!currentSavedView.hasDateRangeFilterValue()) {
            val dateFilter = FilterHelper.createDateFilter(getSavedViewSpecId())
            dateFilter.updateRangeValue(
                currentSavedView.getDateRangeFilterValue(DateRange.defaultDateRange())
            )
            currentSavedView.updateFilter(dateFilter)
        }

        // The sort is set only when absent. With the base getDefaultSortOrder, it is set to null.
        if (!currentSavedView.hasSortedBy()) {
            currentSavedView.setSortedBy(getDefaultSortOrder())
        }

        // The toolbar rebinds only when a provider has been attached.
        dataViewProvider?.dataViewToolbar?.bindSpecificationInfo()

        // Runs before the new view is assigned below, so an override that reads currentSavedView
        // still sees the previous view.
        this@AttendanceHistoryListViewModel.updateSortByValue()

        // Publishes to onSavedViewLoaded through the setter first, then to onSavedViewSetup, both
        // with the same view.
        this@AttendanceHistoryListViewModel.currentSavedView = currentSavedView
        onSavedViewSetup.value = currentSavedView
    }

    /**
     * The base returns no order; subclasses supply one.
     */
    protected open fun getDefaultSortOrder(): Order? {
        return null
    }

    protected open fun updateSortByValue() {}

    /**
     * Sort options come from the cached specification and are empty when it has not been loaded.
     */
    protected open fun getSortValues(): List<SortValue> {

        val specification =
            DataViewManager.getDataTableViewSpecificationMap()[getSavedViewSpecId()]

        return specification?.sortValues ?: listOf()
    }

    /**
     * reloadSpec forces a fetch even when a spec is cached. The response is not read here: success
     * continues to loadSavedView, while an error sets showError and stops the chain.
     */
    open fun loadSpecification(reloadSpec: Boolean) {
        val specification =
            DataViewManager.getDataTableViewSpecificationMap()[getSavedViewSpecId()]
        if (reloadSpec || specification == null) {
            showWaitingProgress.value = true
            DataViewManager.getSpecification(
                getSavedViewSpecId(),
                object :
                    BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                    override fun onResponse(response: DataTableViewSpecification) {
                        showWaitingProgress.value = false
                        loadSavedView()
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        showError.value = message
                    }

                    override fun onPrepare() {}
                }, null)
        } else {
            loadSavedView()
        }
    }

    open fun loadSavedView() {
        val savedViews =
            DataViewManager.getSavedViewMap()[getSavedViewSpecId()]

        // Fetches when nothing is cached for this spec, and also when the cached list is empty.
        if (savedViews.isNullOrEmpty()) {
            showWaitingProgress.value = true
            DataViewManager.getAllSavedViewsBySpecification(
                getSavedViewSpecId(),
                object :
                    BaseDataManager.DataManagerListener<List<SavedView>> {
                    override fun onResponse(response: List<SavedView>?) {
                        showWaitingProgress.value = false
                        validateSavedViews(response)
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        // A failed fetch shows no error and continues with no views, which keeps
                        // the current or default view.
                        validateSavedViews(null)
                    }

                    override fun onPrepare() {}
                }, null)
        } else {
            validateSavedViews(savedViews)
        }
    }

    /**
     * Fires once per validateSavedViews run, after setup is complete. onSavedViewLoaded, by
     * contrast, also fires on every currentSavedView assignment.
     */
    val onSavedViewSetup by lazy {
        MutableLiveData<SavedView>()
    }

    val onSavedViewLoaded by lazy {
        MutableLiveData<SavedView>()
    }
}
