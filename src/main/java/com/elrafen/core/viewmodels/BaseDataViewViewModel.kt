package com.elrafen.core.viewmodels

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.NotFoundSpecification
import com.elrafen.dataviews.supports.NotSavedView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseDataViewViewModel<T>: BaseParameterViewModel() {
    /**
     * Get current total count
     */
    var totalCount: Int = 0
        private set
    /**
     * Specification ID we are working with
     */
    var specificationId: String = ""

    /**
     * Preference key for the selected saved view
     */
    var savedViewKey: String = ""

    /**
     * The page size used between each loading
     */
    open val pageSize = 20

    /**
     * Get data specification
     */
    open var _specification: DataTableViewSpecification? = null

    /**
     * Whether the specification was loaded
     */
    val onLoadSpecificationSuccess: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent()
    }

    /**
     * The saved view that we are using in current session.
     */
    val liveSavedView: SingleLiveEvent<SavedView> by lazy {
        SingleLiveEvent()
    }
    /**
     * On loaded data
     */
    val onGotDataList: SingleLiveEvent<DataViewResponse> by lazy {
        SingleLiveEvent<DataViewResponse>()
    }
    /**
     * Whether more data is being loaded
     */
    val onGettingMoreData: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent()
    }

    /**
     * Read the specification id and screen key from the incoming bundle
     */
    override fun setParams(params: List<Any>) {
        (params[0] as? Bundle)?.getString(KEY_DV_SPECIFICATION_ID, "")?.let {
            specificationId = it
        }
        (params[0] as? Bundle)?.getString(KEY_DV_SCREEN_KEY, "")?.let {
            savedViewKey = it
        }
        loadSpecificationAndSavedViews()
    }

    /**
     * Saved views of the current specification
     */
    internal var _savedViews: MutableList<SavedView> = ArrayList()

    /**
     * Load the specification and its saved views
     */
    protected open fun loadSpecificationAndSavedViews() {
        // With no specification id nothing is loaded, and no saved view is ever posted.
        if (TextUtils.isEmpty(specificationId)) return
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO){
            var gotSavedViews = false
            try {
                // The specification is fetched before the saved views. If it throws, the saved
                // views are not requested and onSavedViewsMissing runs instead.
                _specification = executeGetSpecification()
                _specification?.let {
                    onDataSpecificationLoaded(it)
                }
                onLoadSpecificationSuccess.postValue(_specification != null)
                _savedViews = executeGetSavedViews().toMutableList()
                _savedViews.forEach {
                    it.normalizeValueRangeInMap()
                }
                gotSavedViews = true
            } catch (e: BaseException){
                withContext(Dispatchers.Main) {
                    validateException(e){
                        showError.value = localizedError(e)
                    }
                    showWaitingProgress.value = false
                }
            }
            // This runs after success and after a caught failure. gotSavedViews decides between
            // the loaded and missing callbacks.
            withContext(Dispatchers.Main){
                showWaitingProgress.value = false
                if(gotSavedViews){
                    onSavedViewsLoaded(_savedViews)
                } else
                    onSavedViewsMissing()
            }
        }
    }

    /**
     * In debug builds the message also includes this view model's string form.
     */
    internal fun localizedError(e: Exception): String = if (CoreAppService.BuildConfig.DEBUG) {
        "Error: $this ${e.localizedMessage}"
    } else {
        // The non-null assertion throws if the resource lookup returns null.
        UIHelper.getResourceString(R.string.message_error_unknown)!!
    }

    private fun initLiveSavedData(){
        // If there's no favorite saved view, we will use default
        val firstFavoriteSavedView = _savedViews.firstOrNull {
            it.isFavorite()
        } ?: makeDefaultSavedView()

        // The chosen view is optimized before it is published and before its id is stored.
        firstFavoriteSavedView.optimizeValueMapAndColumns()
        liveSavedView.value = firstFavoriteSavedView
        cacheSavedViewIdOnPref(firstFavoriteSavedView)
    }

    /**
     * If Spec does not contains any SavedView
     */
    open fun makeDefaultSavedView(): SavedView {
        return SavedView(specificationId).apply {
            optimizeValueMapAndColumns()
        }
    }

    /**
     * Load Entries of Data List
     */
    open fun loadStartPage() {
        loadJob?.cancel()
        resetLoadedItems()
        loadDataPage(0)
    }

    /**
     * load next page if available
     */
    open fun loadNextPage(){
        // The next request starts at the number of items already held, capped at totalCount, so it
        // is an item offset rather than a page number. For example, with 40 items loaded and
        // totalCount 45, the next load starts at 40. With 45 loaded it starts at 45 and nothing is
        // requested.
        val pageIndex = min(listSize, totalCount)
        val gettingMoreActive = onGettingMoreData.value.safe()
        // We should check all loadings are stopped here
        if(!gettingMoreActive && pageIndex < totalCount){
            log("loadNextPage true")
            onGettingMoreData.value = true
            loadDataPage(pageIndex)
        } else {
            log("loadStartPage false (MAX) getting ($gettingMoreActive)")
        }
    }

    val listItems: MutableList<T> = ArrayList()

    private var loadJob: Job? = null

    /**
     * Load Data List in Background
     */
    private fun loadDataPage(start: Int) {
        log("loadDataPage $start")
        // Thrown on the calling thread before any coroutine starts, so the caller sees it directly
        // when the specification has not been loaded.
        if(_specification == null) throw NotFoundSpecification()
        onWillStartLoadData(start)
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // Load Data List
                val returnedData = executeLoadData(makeSavedViewToLoadData(), start)
                val parsedData = returnedData?.let { parseSuitableData(it) }
                val listSize = parsedData?.items?.size ?: 0
                val count = returnedData?.count
                log("LoadedListData listSize($listSize) | count $count | pageIndex($start)")
                // After Loaded List Data | update to main-thread UI
                withContext(Dispatchers.Main) {
                    // totalCount is replaced by each response's count. A null response sets it to 0,
                    // which stops further loadNextPage calls until the start page is reloaded.
                    totalCount = returnedData?.count ?: 0
                    // Items are appended, never replaced, so loadStartPage must clear the list before
                    // requesting offset 0.
                    listItems.addAll(parsedData?.items ?: emptyList())
                    // The empty response is sent only when the first page returns zero items. An
                    // empty later page, or a null response, still produces a list response.
                    onGotDataList.value = if(start == 0 &&
                        parsedData?.items?.size == 0){
                        DataViewEmptyResponse
                    } else {
                        DataViewListResponse(listData = parsedData?.items, totalRows = totalCount, pageIndex = start)
                    }
                    // Update after loaded data
                    onDidLoadData(start,true)
                }
            }catch (bs: Exception){
                log("LoadedListData Exception: " + localizedError(bs))
                withContext(Dispatchers.Main) {
                    // Both the failure callback and the error message run only if
                    // validateException invokes this block.
                    validateException(bs){
                        onDidLoadData(start, false)
                        showError.value = localizedError(bs)
                    }
                }
            }
        }
    }

    /**
     * Current saved view or the default one, used to load data
     */
    open fun makeSavedViewToLoadData(): SavedView {
        return liveSavedView.value ?: makeDefaultSavedView()
    }

    /**
     * On changed on Sort|Search|Filter|DateRange
     */
    fun onSavedViewChanged(messageEvent: MessageEvent){
        if(messageEvent.isMe("DATA_VIEW_CHANGED")){
            // Update after edit sort value or filter value / date-range
            val savedView: SavedView = when {
                messageEvent.hasEvent("DATA_VIEW_SORT_BY_CHANGED") -> {
                    // apply sort changed
                    makeUpdateSavedView(thisSavedView).apply {
                        setSortedBy((messageEvent.extraData as SortValue).toOrder())
                        cacheSavedView(this)
                        onDataViewSortByChanged()
                    }
                }
                // Apply search filter changed
                messageEvent.hasEvent("DATA_VIEW_SEARCH_CHANGED") -> {
                    makeUpdateSavedView(thisSavedView).apply {
                        updateFilter((messageEvent.extraData as Filter))
                        cacheSavedView(this)
                        onDataViewSearchChanged()
                    }
                }
                // Apply Date Range Selected
                messageEvent.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED") -> {
                    val updatedSavedView = makeUpdateSavedView(thisSavedView)
                    val dateRange = (messageEvent.extraData as DateRange)
                    val dateRangeFilter = FilterHelper.createDateFilter(specificationId).apply {
                        updateRangeValue(dateRange)
                    }
                    updatedSavedView.apply {
                        updateFilter(dateRangeFilter)
                        cacheSavedView(this)
                        onDataViewDateRangeChanged(dateRange)
                    }
                }
                else -> {
                    val savedView: SavedView =
                        if (messageEvent.extraData is SavedView) (messageEvent.extraData as SavedView) else (liveSavedView.value.takeIf {
                            it?.isDefaultSavedView() == true
                        })
                            ?: makeDefaultSavedView()
                    when {
                        // Apply Saved View Filter/Preset|-filter
                        messageEvent.hasEvent("DATA_VIEW_FILTER_CHANGED") -> {
                            makeUpdateSavedView(savedView).apply {
                                cacheSavedView(this)
                                onDataViewFilterValuesChanged()
                            }
                        }
                        messageEvent.hasEvent("DATA_VIEW_COLUMNS_CHANGED") -> {
                            makeUpdateSavedView(savedView).apply {
                                // Apply columns changed
                                cacheSavedView(this)
                                onDataViewColumnsChanged()
                            }
                        }
                        // A bare DATA_VIEW_CHANGED event selects the saved view as is, without
                        // cloning it or caching it.
                        messageEvent.hasEvent("DATA_VIEW_CHANGED") -> {
                            onDataViewSelected(savedView)
                            savedView
                        }
                        else -> savedView
                    }
                }
            }

            // The spec id comparison ignores case. A view for another specification does not
            // become live and is not stored in preferences, although the branches above have
            // already cached it.
            if (savedView.specId.equals(specificationId, true)) {
                // Update new state saved-view
                liveSavedView.value = savedView
                cacheSavedViewIdOnPref(savedView)
            }
        }
    }

    open fun onSavedViewsLoaded(savedViews: List<SavedView>) {
        log("onSavedViewsLoaded")
        initLiveSavedData()
    }

    open fun onSavedViewsMissing() {
        log("onSavedViewsMissing")
        liveSavedView.value = makeDefaultSavedView()
    }

    /**
     * Parse the returned page into the data to show
     */
    abstract fun parseSuitableData(returned: PaginatedResponse<T>): PaginatedResponse<T>

    /**
     * Get total items of list Items
     */
    val listSize: Int get() = listItems.size

    val isEmpty: Boolean get() = listItems.isEmpty()

    /**
     * Callback
     */
    /**
     * On Loaded Data specification
     */
    open fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        log("loadedSpecification")
    }

    /**
     * On Filter Value Changed
     */
    open fun onDataViewFilterValuesChanged() {}

    /**
     * On Saved View Sort Changed
     */
    open fun onDataViewSortByChanged() {}

    /**
     * On Searching
     */
    open fun onDataViewSearchChanged() {}

    /**
     * Another Saved-View was selected
     */
    open fun onDataViewSelected(savedView: SavedView) {}

    /**
     * On Date-Range changed by value
     */
    open fun onDataViewDateRangeChanged(dateRange: DateRange) {}

    /**
     * On Saved View Columns changed
     */
    open fun onDataViewColumnsChanged() {}

    /**
     * On Data View Started to load data
     */
    open fun onWillStartLoadData(pageIndex: Int){
        // Only the first page shows the loading message. Later pages signal progress through
        // onGettingMoreData instead.
        val message = if(pageIndex == 0){
            UIHelper.getResourceString(R.string.message_loading_data)
        } else {
            null
        }
        // Setting value directly requires the main thread, so loadStartPage and loadNextPage must
        // be called from it.
        showWaitingMessage.value = message
        onGettingMoreData.postValue(pageIndex > 0)
    }

    /**
     * On Data View Loaded data
     */
    open fun onDidLoadData(pageIndex: Int, success: Boolean){
        // This runs on the main thread after success, or on failure only when validateException
        // allows it.
        showWaitingMessage.value = null
        onGettingMoreData.value = false
    }

    /**
     * Cache Saved View
     */
    private fun cacheSavedView(savedView: SavedView){
        DataViewManager.appendSavedView(specificationId, savedView)
    }

    /**
     * Cache saved Id Value
     */
    private fun cacheSavedViewIdOnPref(savedView: SavedView) {
        // Nothing is stored when no screen key was supplied. The default saved view is stored as
        // 0L instead of its filterId.
        if(this.savedViewKey.isNotBlank()){
            ApplicationDataManager.setSelectedSavedViewOnRef(
                this.savedViewKey, if (savedView.isDefaultSavedView()) {
                    0L
                } else savedView.filterId)
        }
    }

    /**
     * Getting sort values on current spec,
     * it's an empty SortValue list if there is nothing to sort
     */
    open fun getSorters(): List<SortValue> {
        // Returns an empty list until a specification has been loaded.
        return _specification?.sortValues ?: mutableListOf()
    }

    /**
     * Make a [SavedView] clone based on [specificationId]
     * to update the Data-list in Data-view,
     * after removing the previous unsaved views
     */
    fun makeUpdateSavedView(savedView: SavedView): SavedView {
        // Earlier unsaved views are removed before the clone is made, so only the newest clone
        // stays as the unsaved view for this specification.
        DataViewManager.removePreviousUnsavedViews(specificationId)
        return SavedView.clone(savedView, specificationId, true)
    }

    /**
     * Reset Page items for beginning position
     */
    private fun resetLoadedItems(){
        listItems.clear()
        // totalCount is zeroed together with the list, so loadNextPage will not request anything
        // until a new response arrives.
        totalCount = 0
    }

    /**
     * Selected Saved view
     * or default saved view
     */
    val thisSavedView: SavedView get() {
        return liveSavedView.value ?: makeDefaultSavedView()
    }

    /**
     * Load the specification, cached or by request
     */
    private suspend fun executeGetSpecification(): DataTableViewSpecification = run {
        // Check the local map first
        val noSavedSpecification = DataViewManager.getDataTableViewSpecificationMap()[specificationId]
        // A specification already in the local map is returned without a request.
        if (noSavedSpecification != null) return@run noSavedSpecification

        suspendCoroutine { continuation ->
            // Request specification from DataViewManager
            DataViewManager.getSpecification(specificationId, object: BaseDataManager.DataManagerListener<DataTableViewSpecification>{

                override fun onPrepare() {
                }

                override fun onResponse(response: DataTableViewSpecification?) {
                    // A null response is turned into NotFoundSpecification, so this function never
                    // returns null.
                    if (response == null) {
                        continuation.resumeWithException(NotFoundSpecification())
                    } else {
                        continuation.resume(response)
                    }
                }

                override fun onError(message: String?) {
                    continuation.resumeWithException(NotFoundSpecification(message))
                }

            }, null)
        }
    }

    /**
     * Load saved-view list from specId
     * Cached or Async-Request
     */
    private suspend fun executeGetSavedViews(): List<SavedView> = run {
        val noSavedSpecification = DataViewManager.getSavedViewMap()[specificationId]
        // We only request if the save-view array is empty
        if (!noSavedSpecification.isNullOrEmpty()) return@run noSavedSpecification
        // Request save-views from DataViewManager
        suspendCoroutine { continuation ->

            DataViewManager.getAllSavedViewsBySpecification(specificationId, object: BaseDataManager.DataManagerListener<List<SavedView>>{

                override fun onPrepare() {

                }

                override fun onResponse(response: List<SavedView>?) {
                    continuation.resume(response ?: listOf())
                }

                override fun onError(message: String?) {
                    continuation.resumeWithException(NotSavedView(message))
                }

            }, null)
        }
    }

    /**
     * Load a page of data for the saved view
     */
    protected fun executeLoadData(savedView: SavedView,pageIndex: Int): PaginatedResponse.PaginatedExtraResponse<T, ExtraResult>? {
        // pageIndex is passed through as an item offset. For example, with pageSize 20 the second
        // call sends 20, not 1.
        return DataViewManager.getDataList<T, ExtraResult>(specificationId, savedView, pageIndex, pageSize)
    }

    protected fun log(message: String){
        LogUtils.dLog("DataViewModel ($specificationId) ==> ${javaClass.simpleName} : $message")
    }
    /**
     * View Started by Frag Or Activity
     */
    open fun onViewStarted(){

    }

    companion object {
        const val KEY_DV_SPECIFICATION_ID = "KEY_DV_SPECIFICATION_ID"
        const val KEY_DV_SCREEN_KEY = "KEY_DV_SCREEN_KEY"
    }
}
