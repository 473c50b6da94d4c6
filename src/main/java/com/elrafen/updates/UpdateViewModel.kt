/*
 * Base view model for a paged list of updates: it loads requisite data and then a specification on
 * the IO dispatcher, delivers one default saved view, and then fetches pages of ten through the
 * subclass's fetchUpdates. Subclasses supply the three suspend loaders. loadStartPage clears the
 * state and starts again, while loadNextPage continues from currentIndex. Page loads share
 * currentIndex, lastLoad and listItems, and onGettingMoreData keeps next-page requests from
 * overlapping.
 */
package com.elrafen.updates

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewErrorResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.supports.NotFoundSpecification
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.kotlinext.safe
import com.elrafen.updates.model.UpdateData
import com.elrafen.updates.model.UpdateRequisiteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UpdateViewModel<T> : BaseDataViewViewModel<T>() {

    /**
     * Posted as soon as requisite data arrives, before the specification is loaded.
     */
    val onRequisiteDataLoaded: MutableLiveData<UpdateRequisiteData> by lazy {
        MutableLiveData<UpdateRequisiteData>()
    }

    /**
     * Set to true after any page loads without an exception, including an empty first page;
     * nothing here resets it.
     */
    val listStateData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * Start offset of the last page that loaded; it changes only after a fetch returns a list.
     */
    var currentIndex = 0
        private set

    /**
     * Item count of the last page; a count below pageSize stops further next-page loads.
     */
    protected var lastLoad = 0

    override val pageSize = 10

    abstract suspend fun loadRequisiteData(): UpdateRequisiteData?
    abstract suspend fun loadSpecification(requisiteData: UpdateRequisiteData): DataTableViewSpecification?
    abstract suspend fun fetchUpdates(start: Int, filterMaps: Map<String, Any?>): PaginatedList<UpdateData>?

    open fun initSpecificationAndSavedViews() {
        loadSpecificationAndSavedViews()
    }

    override fun loadSpecificationAndSavedViews() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null result becomes NotFoundSpecification, so it takes the catch path and its
                // message goes to showError.
                val requisiteData = loadRequisiteData() ?: throw NotFoundSpecification()
                onRequisiteDataLoaded.postValue(requisiteData)
                val specification = loadSpecification(requisiteData)
                _specification = specification
                val savedView = makeDefaultSavedView()
                // onSavedViewsLoaded is called on the main thread.
                withContext(Dispatchers.Main) {
                    onSavedViewsLoaded(mutableListOf(savedView))
                }
            } catch (e: Exception) {
                showError.postValue(e.message)
            } finally {
                // Progress is cleared whether loading succeeded or failed.
                showWaitingProgress.postValue(false)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadPage(start: Int, savedView: SavedView, showProgress: Boolean = true) {
        showWaitingProgress.postValue(showProgress)
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                val filterMaps = savedView.optimizedFilterMap
                val paginatedList = fetchUpdates(start, filterMaps!!)
                if (paginatedList == null) {
                    throw NullPointerException()
                }
                lastLoad = paginatedList.result.size.safe()
                currentIndex = start
                val listResponse =
                        if (start == 0 && paginatedList.result.isNullOrEmpty()) {
                            DataViewEmptyResponse
                        } else {
                            // Items that do not cast to T are left out of listItems, but the
                            // response still carries the whole result.
                            paginatedList.result.forEach {
                                (it as? T)?.let { listItems.add(it) }
                            }
                            DataViewListResponse(paginatedList.result, paginatedList.count, start)
                        }
                listStateData.postValue(true)
                listResponse
            } catch (e: NullPointerException) {
                // A missing filter map or page is reported as an empty result
                DataViewEmptyResponse
            } catch (e: Exception) {
                DataViewErrorResponse(e)
            }
            withContext(Dispatchers.Main) {
                // Posting false to onGettingMoreData lets loadNextPage run again.
                showWaitingProgress.value = false
                onGettingMoreData.postValue(false)
                (onGotDataList as SingleLiveEvent<Any?>).value = response
            }
        }
    }

    override fun loadNextPage() {
        // For example, a page of 10 items leaves lastLoad at 10, so the next page loads, but a
        // page of 7 gives 7 < 10 and stops paging.
        if (onGettingMoreData.value.safe() || lastLoad < pageSize) return
        onGettingMoreData.value = true
        // Advanced once the page arrives: with pageSize 10, the pages start at 0, 10, 20 and so on.
        loadPage(currentIndex + pageSize, thisSavedView, false)
    }

    override fun loadStartPage() {
        // Reset before clearing items so the first page loads from offset 0.
        currentIndex = 0
        listItems.clear()
        loadPage(0, thisSavedView)
    }
}
