/*
 * Backs one account's list of class memberships, shown through the shared data-view framework, and
 * handles edits made from that list. showAccount stores the account id and starts the
 * specification and saved-view load. makeSavedViewToLoadData then adds the owner filter and a
 * default sort. Each returned page passes through parseSuitableData, which posts the summary, and
 * onDidLoadData, which maps rows to UI models carrying permission flags. Class details are fetched
 * on demand and cached in classDetailMap for getCostumes. Slot and payment-plan edits go through
 * executeService, which runs the work off the main thread and reports back on Main.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.core.entities.ClassState
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassMemberDataviewInfo
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassMemberSummary
import com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.sestudio.entities.StartDropDate
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountClassMembershipViewModel : BaseDataViewViewModel<ClassMemberDataviewInfo>() {
    var accountId = 0L
    /**
     * Cache of class details keyed by class id. loadClassDetailByIds and executeSaveRegSlot add or
     * replace entries, and nothing here removes them.
     */
    val classDetailMap = mutableMapOf<Int, ClassDetailInfo>()

    fun classDetailById(classId: Int): ClassDetailInfo? {
        return classDetailMap[classId]
    }

    /**
     * Fetches only ids that are not cached yet, with one concurrent request per id. Failed
     * requests return null and are not cached, so a later call retries them. Duplicate ids are not
     * merged: for ids [1, 2, 2] with 1 cached, two requests for 2 are made.
     */
    fun loadClassDetailByIds(ids: List<Int>) {
        val loadedIds = classDetailMap.keys
        val listIdNeedLoad = ids.filter { it !in loadedIds }

        viewModelScope.launch {
            val callAPIs = arrayListOf<Deferred<ClassDetailInfo?>>()
            listIdNeedLoad.forEach {
                val async = async(Dispatchers.Default) {
                    loadClassDetailById(it)
                }
                callAPIs.add(async)
            }

            // Results are written after awaitAll resumes in viewModelScope, on its main dispatcher
            // rather than the Default workers, so the map is only mutated from one thread here.
            callAPIs.awaitAll().forEach { classDetail ->
                classDetail?.let {
                    classDetailMap[classDetail.id] = classDetail
                }
            }
        }


    }

    val onGotSummary = MutableLiveData<ClassMemberSummary>()
    val onDidUpdateStartDropDates = SingleLiveEvent<ClassInMemberDetaillUIModel>()

    val onSavedPaymentPlanMember = SingleLiveEvent<Int>()

    val onLoadedData = MutableLiveData<DataViewResponse>()

    /**
     * Rows requested per page; each request asks for up to 999 rows.
     */
    override val pageSize: Int
        get() = 999

    /**
     * accountId stays 0 until showAccount or a direct assignment sets it.
     */
    fun isMe(): Boolean {
        return CacheDataManager.getCurrentLoggedInAccountId().toLong() == accountId
    }
    /**
     * Reads only the first element, so params must not be empty. A non-Bundle first element leaves
     * specificationId and savedViewKey unchanged. Missing keys fall back to empty strings.
     */
    override fun setParams(params: List<Any>) {
        if (params[0] is Bundle){
            (params[0] as? Bundle)?.let {
                specificationId = it.getString("KEY_DV_SPECIFICATION_ID", "")
                savedViewKey = it.getString("KEY_DV_SCREEN_KEY", "")
            }
        }
    }

    /**
     * Returns an empty list until the class detail has been cached by loadClassDetailByIds.
     * Otherwise it keeps the class's costume order, filtered to the given ids, and checks the
     * permission once per kept costume.
     */
    fun getCostumes(costumeIds: List<Int>, classId: Int): List<ClassCostumesDialog.ClassCostumesUI> {
        val classDetail = classDetailMap[classId] ?: return emptyList()
        return classDetail.costumeInfos.mapNotNull {
            if (it.id in costumeIds) {
                ClassCostumesDialog.ClassCostumesUI(
                    PermissionHelper.isAllow("class_Costume_Item_Full_Info"),
                    it
                )
            } else {
                null
            }
        }
    }

    /**
     * Turns the callback API into a suspend call. An error resumes with null instead of throwing,
     * so callers only need to handle a null result.
     */
    suspend fun loadClassDetailById(id: Int): ClassDetailInfo? =
        suspendCoroutine { continuation ->
            ClassMembershipDataManager.getClassDetailById(id, object :
                BaseDataManager.DataManagerListener<ClassDetailInfo> {
                override fun onPrepare() {
                }

                override fun onError(message: String) {
                    continuation.resume(null)
                }

                override fun onResponse(obj: ClassDetailInfo?) {
                    continuation.resume(obj)
                }

            }, null)
        }

    /**
     * Extracts the summary first, while the response still carries its extra payload. It then
     * serializes and re-parses the page with a concrete type token so the items become
     * ClassMemberDataviewInfo instances.
     */
    override fun parseSuitableData(returned: PaginatedResponse<ClassMemberDataviewInfo>): PaginatedResponse<ClassMemberDataviewInfo> {
        val gson = ApplicationDataManager.createGson()

        (returned as? PaginatedResponse.PaginatedExtraResponse<*, *>)?.let {
            parseSummary(gson, it)
        }
        // Round-trip through JSON so the items are deserialized as ClassMemberDataviewInfo
        val typeToken = object : TypeToken<PaginatedResponse<ClassMemberDataviewInfo>>() {}.type
        return gson.fromJson(gson.toJson(returned, typeToken), typeToken)
    }

    /**
     * Posts null when the extra is missing or of another type, which clears any earlier summary
     * for observers. When present, totalItems is taken from the response count, or 0 if that is
     * null. postValue is used because this can run off the main thread.
     */
    private fun parseSummary(gson: Gson, returned: PaginatedResponse.PaginatedExtraResponse<*, *>?) {
        var summary: ClassMemberSummary? = null

        val extra = returned?.getExtra(gson, object :
            TypeToken<ExtraResult.BaseSummaryExtra<ClassMemberSummary>>() {}.type)
        (extra as? ExtraResult.BaseSummaryExtra<*>)?.let {
            (it.summary as ClassMemberSummary?)?.let { classMemberSummary ->
                classMemberSummary.totalItems = returned?.count ?: 0
            }
            summary = it.summary as ClassMemberSummary?
        }
        onGotSummary.postValue(summary)
    }

    /**
     * Only the first call loads the specification and saved views. Later calls, such as switching
     * to another account, invoke call() on the existing liveSavedView instead of loading again.
     */
    fun showAccount(accountId: Int) {
        this.accountId = accountId.toLong()
        if (liveSavedView.value == null) {
            loadSpecificationAndSavedViews()
        } else {
            liveSavedView.call()
        }
    }

    /**
     * Backed by DataViewManager's shared map keyed by specificationId, so a value set here is
     * visible to anything reading the same id. When the map has no entry, the base class value is
     * used.
     */
    override var _specification: DataTableViewSpecification?
        get() {
            return DataViewManager.getDataTableViewSpecificationMap()[specificationId]
                ?: super._specification
        }
        set(value) {
            DataViewManager.getDataTableViewSpecificationMap().put(specificationId, value)
        }

    /**
     * Every load is filtered to this account through ownerAccountId, stored as a string. Only the
     * default saved view has its sort replaced, so user-saved views keep their own order.
     */
    override fun makeSavedViewToLoadData(): SavedView {
        return super.makeSavedViewToLoadData().also {
            it.valueMap["ownerAccountId"] = "${this.accountId}"

            if (it.isDefaultSavedView) {
                getDefaultSortOrder()?.let { order -> it.sortedBy = order }
            }
        }
    }

    /**
     * Uses the first entry flagged as default, or the first entry if none is flagged. With the
     * built-in list, that is "Reg/Wait Date (Newest - Oldest)".
     */
    private fun getDefaultSortOrder(): Order? {
        val sortValues = getSortValues()
        return if (sortValues.isNotEmpty()) {
            return sortValues.find { it.isDefaultOrder }?.toOrder() ?: sortValues[0].toOrder()
        } else
            null
    }

    /**
     * Filled by onDataSpecificationLoaded; it is null before any specification has loaded.
     */
    private var specSortValues: List<SortValue>? = null

    // The specification's sort values are used only when they offer an "A - Z" option
    private fun getSortValues(): List<SortValue> {
        // Falls back to a new built-in list of eight options on every call. For example,
        // specification values titled only "Newest" and "Oldest" contain no "A - Z" title, so the
        // built-in list is returned.
        if (specSortValues.isNullOrEmpty() || specSortValues!!.find { it.title.contains("A - Z") } == null) {
            return mutableListOf<SortValue>().apply {
                SortValue("dt_created", true).apply {
                    title = "Reg/Wait Date (Newest - Oldest)"
                    isDefaultOrder = true
                }.run {
                    add(this) }
                SortValue("dt_created", false).apply {
                    title = "Reg/Wait Date (Oldest - Newest)"
                }.run {
                    add(this)
                }
                SortValue("class_title", false).apply {
                    title = "Class Title (A - Z)"
                }.run {
                    add(this)
                }
                SortValue("class_title", true).apply {
                    title = "Class Title (Z - A)"
                }.run {
                    add(this)
                }
                SortValue("name", false).apply {
                    title = "Member (A - Z)"
                }.run {
                    add(this)
                }
                SortValue("name", true).apply {
                    title = "Member (Z - A)"
                }.run {
                    add(this)
                }
                SortValue("slot", false).apply {
                    title = "Reg Slot (Low - High)"
                }.run {
                    add(this)
                }
                SortValue("slot", true).apply {
                    title = "Reg Slot (High - Low)"
                }.run {
                    add(this)
                }
            }
        }

        // Reached only when the specification supplied a non-empty list with an "A - Z" title.
        return specSortValues!!
    }

    /**
     * Sets the progress flag with .value, so it must be called on the main thread. On success it
     * reloads from the first page and posts classDvId. On failure it shows the exception message
     * after a fixed prefix.
     */
    fun executeSavePaymentPlan(
        classDvId: Int,
        paymentPlanId: Int
    ) {
        showWaitingProgress.value = true
        executeService(
            onExecute = {
                SuccessResult(it.savePaymentPlan(
                    classDvId,
                    paymentPlanId
                ))
            },
            onSuccess = {
                loadStartPage()
                onSavedPaymentPlanMember.postValue(classDvId )
            },
            onFailed = { it ->
                showError.postValue("Update failed payment plan\n" + it.error.localizedMessage)
            }
        )
    }

    /**
     * After changing the slot, the class detail is fetched again so the cache reflects the new
     * slot. The map write is moved to Main. The result of updateRegSlot is not checked: only an
     * exception leads to failure, which goes to showError through executeService's default
     * handling. On success this posts the class id on the same event the payment-plan save uses
     * for classDvId.
     */
    fun executeSaveRegSlot(classId: Int, classDvId: Int, memberId: Long, slot: Int) {
        executeService(
            onExecute = {
                it.updateRegSlot(
                    classId,
                    classDvId,
                    memberId.toInt(),
                    slot
                )
                loadClassDetailById(classId)?.let {
                    withContext(Dispatchers.Main) { classDetailMap[classId] = it }
                }
                SuccessResult(true)
            },
            onSuccess = {
                loadStartPage()
                onSavedPaymentPlanMember.postValue(classId)
            }
        )
    }

    /**
     * Must be called on the main thread because it assigns showWaitingProgress with .value. A new
     * repository is created per call. Exceptions thrown by onExecute become FailureResult; any
     * other ServiceResult kind is ignored. Progress is hidden after whichever branch runs.
     */
    private fun executeService(
        onExecute: suspend (repo: AccountClassAdminRepository) -> ServiceResult,
        onFailed: ((FailureResult) -> Unit)? = null,
        onSuccess: ((SuccessResult<*>) -> Unit)? = null
    ) {
        this.showWaitingProgress.value = true
        val repo = AccountClassAdminRepository()
        viewModelScope.launch(Dispatchers.Default) {
            val response: ServiceResult = try {
                onExecute(repo)
            } catch (e: Exception) {
                FailureResult(e)
            }

            withContext(Dispatchers.Main) {
                when (response) {
                    is FailureResult -> {
                        if (onFailed != null) {
                            onFailed(response)
                        } else
                            showError.postValue(response.error.message)
                    }
                    is SuccessResult<*> -> {
                        onSuccess?.invoke(response)
                    }
                    else -> {}
                }
                showWaitingProgress.postValue(false)
            }
        }
    }

    /**
     * The base handling runs first, then the specification's sort values are kept for
     * getSortValues.
     */
    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        specSortValues = specification.sortValues
    }

    /**
     * A failed load or an empty list posts DataViewEmptyResponse. Otherwise every item in
     * listItems is mapped, not only the rows of pageIndex, and posted with totalCount.
     */
    override fun onDidLoadData(pageIndex: Int, success: Boolean) {
        super.onDidLoadData(pageIndex, success)

        if (success && listItems.isNotEmpty()) {
            onLoadedData.value =
                DataViewListResponse(listItems.map { mapUIModel(it) }, totalCount, pageIndex)
        } else {
            onLoadedData.value = DataViewEmptyResponse
        }
    }

    /**
     * Changing the payment plan needs the permission and a state other than INACTIVE. Changing the
     * slot needs only the permission. Editing start and drop dates needs the member's own account
     * or the permission, and also that the row allows it.
     */
    private fun mapUIModel(classMemberDetail: ClassMemberDataviewInfo): ClassInMemberDetaillUIModel {
        return ClassInMemberDetaillUIModel.copy(classMemberDetail).apply {
            canChangePaymentPLan = classMemberDetail.currentClassState != ClassState.INACTIVE
            && getCanUpdateRegSlotOrPaymentPlan()
            canChangeSlot = getCanUpdateRegSlotOrPaymentPlan()
            allowEditStartDrop = getCanUpdateStartDropDate() && classMemberDetail.allowEditStartDropDate()
        }
    }

    private fun getCanUpdateRegSlotOrPaymentPlan() =
        PermissionHelper.isAllow("class_ClassRegistration_ChangeSlotPaymentPlan")

    /**
     * Uses the same permission key as slot and payment-plan changes, but the account owner passes
     * without it.
     */
    private fun getCanUpdateStartDropDate() =
        isMe() || PermissionHelper.isAllow("class_ClassRegistration_ChangeSlotPaymentPlan")

    /**
     * On success, the listener updates this same UI model instance in place and re-emits it
     * through onDidUpdateStartDropDates.
     */
    fun updateClassDatesPolicy(
        datePolicy: StartDropDate,
        classMember: ClassInMemberDetaillUIModel
    ) {
        ClassMembershipDataManager.updateStartDropDatePolicy(
            classMember.id,
            datePolicy.startDate,
            datePolicy.dropDate,
            UpdateClassDatesPolicyListener(
                classMember,
                datePolicy,
                this
            ),
            BaseActivity.getInstance()?.defaultProgressWatcher
        )
    }

    /**
     * Holds a strong reference to the view model until the data manager answers. Both callbacks
     * assign LiveData with .value, which LiveData allows only on the main thread.
     */
    private class UpdateClassDatesPolicyListener(
        private val classMember: ClassInMemberDetaillUIModel,
        private val datePolicy: StartDropDate,
        private val viewModel: AccountClassMembershipViewModel
    ) : BaseDataManager.DataManagerListener<Void> {
        override fun onPrepare() {

        }

        override fun onError(error: String?) {
            viewModel.showError.value = error
        }

        override fun onResponse(obj: Void?) {
            classMember.apply {
                startDropDatePolicyStartDate = datePolicy.startDate
                startDropDatePolicyDropDate = datePolicy.dropDate
            }
            viewModel.onDidUpdateStartDropDates.value = classMember
        }

    }
}
