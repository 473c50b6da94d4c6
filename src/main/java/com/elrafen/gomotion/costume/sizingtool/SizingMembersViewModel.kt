/*
 * Backs a list of member sizing records with its sort options, a data specification kept in a
 * shared map under specificationId, and edit or delete actions on the selected members. Edit
 * actions carry the selected items converted by SelectedSizingInfo.makeFrom, and delete actions
 * carry ids. A delete whose selection contains -1 first loads all ids for the current saved view
 * on the IO dispatcher, then posts its event on the main thread. The view receives results through
 * onGotDataList and the onPerformAction event.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.NotFoundMatchData
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeMemberDataSpecification
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SizingMembersViewModel @Inject constructor(): BaseDataViewViewModel<MemberSizingInfo>() {
    override fun getSorters(): MutableList<SortValue> {
        return mutableListOf(
            SortValue("Name (A - Z)", "memberFullName", false),
            SortValue("Name (Z - A)", "memberFullName", true),
            SortValue("Sizing Date (Newest - Oldest)", "updatedAt", true),
            SortValue("Sizing Date (Oldest - Newest)", "updatedAt", false)
        ).apply {
            // Each sorter gets isNullSide set to false before the list is returned.
            forEach{ it.isNullSide = false }
        }
    }
    var selectionListState: Bundle? = null

    override var _specification: DataTableViewSpecification?
        get() {
        // The getter prefers the entry stored under specificationId and falls back to the base
        // value. The setter writes into the same map, so any instance using the same id reads that
        // value back.
        val savedSpecification = DataViewManager.getDataTableViewSpecificationMap()[specificationId]
        return savedSpecification ?: super._specification
    }
        set(value) {
        DataViewManager.getDataTableViewSpecificationMap()[specificationId] = value
    }

    override fun onViewStarted() {
        // Re-posts the items already held, giving their count as the second argument.
        onGotDataList.setValue(DataViewListResponse(listItems, listItems.size, 0))
    }

    override fun parseSuitableData(returned: PaginatedResponse<MemberSizingInfo>): PaginatedResponse<MemberSizingInfo> {
        val type = object : TypeToken<PaginatedResponse<MemberSizingInfo>>() {}.type
        val gson = ApplicationDataManager.createGson()
        // Serializes and then re-parses the response with the full generic type, so the items are
        // rebuilt as MemberSizingInfo by the application's Gson.
        return gson.fromJson(gson.toJson(returned, type), type)
    }

    fun loadAllIds(completion: (List<Int>) -> Unit) {
        showWaitingProgress.setValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception becomes a FailureResult. On failure the progress indicator is still
            // hidden, but completion is never called.
            val dataResult = try {
                SuccessResult(executeGetAllIdsBySavedView(makeSavedViewToLoadData()))
            }catch (ex: Exception){
                FailureResult(ex)
            }
            withContext(Dispatchers.Main){
                showWaitingProgress.setValue(false)
                if (dataResult is SuccessResult<*>) {
                    // The Long ids are narrowed to Int, so [5L, 9L] becomes [5, 9].
                    completion((dataResult.data as List<Long>).map { it.toInt() })
                }
            }
        }
    }

    val onPerformAction: SingleLiveEvent<SizingEditAction<*>> by lazy { SingleLiveEvent() }

    private suspend fun executeGetAllIdsBySavedView(savedView: SavedView): List<Long> = suspendCoroutine { continuation ->
        DataViewManager.listAllIds(savedView, object : BaseDataManager.DataManagerListener<List<Long>> {
            override fun onPrepare() {}

            override fun onResponse(response: List<Long>?) {
                // A null or empty list resumes with NotFoundMatchData, so an empty result follows
                // the failure path in loadAllIds.
                if (!response.isNullOrEmpty()) continuation.resume(response) else continuation.resumeWithException(NotFoundMatchData())
            }

            override fun onError(message: String?) {
                continuation.resumeWithException(BaseException(message))
            }
        }, null)
    }

    // An id of -1 stands for every item in the list
    private fun <OUT> getItemsByIds(ids: List<Int>, mapTo: (MemberSizingInfo) -> OUT): List<OUT>{
        // Ids [3, 7] keep only the items with id 3 or 7. Any list that contains -1 returns all
        // listItems, whatever other ids it holds.
        val items = when (ids.contains(-1)){
            true -> listItems
            else -> listItems.filter { ids.contains(it.id) }
        }
        return items.map(mapTo)
    }

    fun performAction(actionId: Int, selectedIds: List<Int>) {
        when(actionId){
            R.id.btnEdit -> {
                onPerformAction.value =
                    SizingEditAction(actionId, getItemsByIds(selectedIds, SelectedSizingInfo::makeFrom))
            }
            R.id.btnDelete -> {
                // The loaded ids are sent with -1 appended, so [4, 8] becomes [4, 8, -1]. Action
                // ids other than edit and delete post nothing.
                if (selectedIds.contains(-1)) loadAllIds {
                    onPerformAction.value = SizingEditAction(actionId, it.plus(-1))
                } else onPerformAction.value = SizingEditAction(actionId, selectedIds)
            }
        }
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        // The base class handles the specification first. The wrapped
        // CostumeMemberDataSpecification is then assigned through the setter, so it is stored in
        // the shared map.
        _specification = CostumeMemberDataSpecification(specification)
    }
}
