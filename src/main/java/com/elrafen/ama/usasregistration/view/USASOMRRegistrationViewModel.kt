/*
 * Loads a paged list of member registration rows for one fixed data-table spec, maps them to UI
 * rows and publishes them through LiveData. loadData clears the cache, fetches enum values for the
 * mapper, then fetches the first page of 20 on the IO dispatcher. It then posts either the mapped
 * page with its total count or an error message on the main thread. getListLoadMore returns a
 * loader for further pages while fewer rows are cached than that total, and both paths append raw
 * rows to loadedItems under a lock, which getMemberByIds reads.
 */
package com.elrafen.ama.usasregistration.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.elrafen.ama.usasregistration.model.USASMemberRegistrationMapper
import com.elrafen.ama.usasregistration.model.USASRegistrationUIData
import com.elrafen.ama.usasregistration.model.USASRegistrationUIDataMapper
import com.elrafen.core.utilities.datetime.SimpleDateFormater
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewMemberOMRRegistration
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.service.ICoreService
import com.vn.daltenor.iinterface.Loader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class USASOMRRegistrationViewModel: BaseViewModel() {
    /**
     * Set only by loadData and may stay null; the first page then uses defaultSavedView, while
     * load-more pages pass this value unchanged.
     */
    var savedView: SavedView? = null
        private set
    var specification: DataTableViewSpecification? = null
    /**
     * Total row count reported with the first page, assigned on the main thread; getListLoadMore
     * compares the cache size against it.
     */
    var totalSize: Int = 0

    var onGetDatas : MutableLiveData<ResponseUIResultList> = MutableLiveData()

    /**
     * Dates in UI rows are formatted as MM/dd/yyyy; enumMap is filled in loadData before any
     * mapping, and only if the mapper really is a USASMemberRegistrationMapper.
     */
    private val mapper: USASRegistrationUIDataMapper<DataViewMemberOMRRegistration> = USASMemberRegistrationMapper().apply {
        dateFormater = SimpleDateFormater("MM/dd/yyyy")
    } as USASRegistrationUIDataMapper<DataViewMemberOMRRegistration>
    /**
     * Raw rows from every loaded page, written from background coroutines and loader calls, so
     * every access synchronizes on the list itself.
     */
    private val loadedItems: MutableList<DataViewMemberOMRRegistration> = mutableListOf()

    fun loadData(savedView: SavedView?) {
        // Clearing first keeps rows from an earlier view out of the new cache and out of
        // getMemberByIds.
        resetAll()
        this.savedView = savedView
        this.showWaitingMessage.postValue("Loading...")
        viewModelScope.launch(Dispatchers.IO) {

            // The try yields a ResponseUIResultList or a LoadError; a LoadError raised through
            // resumeWithException reaches the catch as is and is not wrapped again.
            val loaded = try {
                val enumValues = getClientModuleData("usasomr")

                (mapper as? USASMemberRegistrationMapper)?.enumMap = enumValues?.usasEnumValues

                val view = savedView ?: defaultSavedView
                val list = getListData(view)
                val uiDatas: List<USASRegistrationUIData> = mapper.toUIRegistrionData(list.list)
                // Rows are cached only after mapping succeeds, so a mapping failure leaves the
                // cache empty.
                synchronized(loadedItems) { loadedItems.addAll(list.list) }

                ResponseUIResultList(uiDatas, list.count)

            } catch (ex: Throwable) {
                if (ex is LoadError) ex else LoadError(ex.localizedMessage)
            }

            // LiveData.value needs the main thread; the waiting message is cleared whichever
            // result arrived.
            withContext(Dispatchers.Main) {
                if (loaded is ResponseUIResultList) {
                    this@USASOMRRegistrationViewModel.totalSize = loaded.count
                    onGetDatas.value = loaded
                } else if (loaded is LoadError) {
                    showError.value = loaded.errorMess.safe()
                }
                showWaitingMessage.value = ""
            }
        }
    }

    /**
     * Builds a fresh SavedView for the spec on every access.
     */
    protected val defaultSavedView: SavedView
        get() {
            val savedView = SavedView(specid)
            savedView.optimizeValueMapAndColumns()
            return savedView
        }

    fun getListLoadMore(): Loader<USASRegistrationUIData>? {
        // The offset is the cache size when this method runs and is captured by the lambda;
        // itemCount and page are not used. For example, with 20 cached of 45, the loader requests
        // 20 rows from offset 20.
        val count = loadedItems.size
        if (count < totalSize) {
            return Loader<USASRegistrationUIData> { itemCount, page ->
                val list = DataViewManager.getDataList<DataViewMemberOMRRegistration, ExtraResult>(
                    specid,
                    savedView,
                    count,
                    page_size
                )
                val item = getListItems(list!!)
                synchronized(loadedItems) { loadedItems.addAll(item) }

                // An empty page maps to null, which the loader returns instead of a list.
                if (item.isNotEmpty())
                    mapper.toUIRegistrionData(item)
                else null
            }
        }
        return null
    }

    protected fun finalize() {
        LogUtils.dLog("Killed me " + javaClass.simpleName)
    }

    /**
     * completion runs only on success; on error the message is shown and completion is never
     * called.
     */
    fun loadAllMemberIds(
        savedView: SavedView,
        showProgress: Boolean = true,
        completion: (List<Long>)-> Unit
    ) {

        // With showProgress false the spinner is not turned on, yet both callbacks still set it to
        // false.
        if (showProgress) showWaitingProgress.value = true
        UserDataManager.listAllIds(savedView, object : BaseDataManager.DataManagerListener<List<Long>> {
            override fun onPrepare() {

            }

            override fun onResponse(response: List<Long>) {
                showWaitingProgress.value = false
                completion(response)
            }

            override fun onError(message: String?) {
                showWaitingProgress.value = false
                showError.value = message.safe()
            }
        }, null)
    }

    fun getMemberByIds(ids: List<Int>) : List<Member> {
        synchronized(loadedItems) {
            // The All_Member sentinel (-10) returns a copy of the whole cache; otherwise rows are
            // kept whose id appears in ids.
            if (ids.contains(All_Member)){
                return loadedItems.toList()
            }
            return loadedItems.filter {
                ids.contains(it.id)
            }
        }
    }

    private suspend fun getListData(savedView: SavedView): ResponseResultList {
        // Wraps the callback API in a suspension for the first page, offset 0 and page_size rows;
        // each callback resumes the continuation once.
        return suspendCoroutine { cont ->
            DataViewManager.getDataList(
                specid,
                savedView,
                0,
                page_size,
                object :
                    BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberOMRRegistration, ExtraResult>> {
                    override fun onPrepare() {

                    }

                    override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<DataViewMemberOMRRegistration, ExtraResult>) {
                        val items: MutableList<DataViewMemberOMRRegistration> = getListItems(response)

                        cont.resume(ResponseResultList(items, response.count))
                    }

                    override fun onError(message: String?) {
                        // A null message becomes "Unknown" so the error shown is never blank.
                        cont.resumeWithException(LoadError(message ?: "Unknown"))
                    }
                },
                null
            )
        }
    }

    private suspend fun getClientModuleData(specName: String): ClientModuleData? {
        return ServiceFactory.get(ICoreService::class.java)
            .loadClientModuleData(specName)
    }

    private fun getListItems(response: PaginatedResponse.PaginatedExtraResponse<DataViewMemberOMRRegistration, ExtraResult>): MutableList<DataViewMemberOMRRegistration> {
        // Drop the raw "status" entry before the items are deserialized into typed objects
        (response.items as? List<LinkedTreeMap<String, Any>>)?.map {
            it.remove("status")
        }
        val items: MutableList<DataViewMemberOMRRegistration> =
            response.getItems(
                ApplicationDataManager.createGson(),
                object : TypeToken<List<DataViewMemberOMRRegistration>>() {}.type
            )
        return items
    }

    /**
     * Calls onCleared directly, so clearing runs here as well as when the view model is destroyed.
     */
    fun cancel() {
        onCleared()
    }

    private fun resetAll() {
        totalSize = 0
        synchronized(loadedItems) { loadedItems.clear() }
    }

    class ResponseResultList(val list: List<DataViewMemberOMRRegistration>, val count: Int): ResultLoaded()
    class ResponseUIResultList(val list: List<USASRegistrationUIData>, val count: Int): ResultLoaded()
    /**
     * Extending Throwable lets LoadError go through resumeWithException while sharing one type
     * with the success results.
     */
    sealed class ResultLoaded: Throwable()
    class LoadError(val errorMess: String? = null): ResultLoaded()

    companion object {
        private const val specid = "usas-omr-registration"
        private const val page_size = 20
        /**
         * Sentinel id for getMemberByIds meaning every cached member.
         */
        const val All_Member = -10
    }
}
