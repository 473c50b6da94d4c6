/*
 * Loads a paginated financial overview for a billing screen, keeps the loaded rows in listItems
 * and reports results through SingleLiveEvent fields. loadFinancialData rebuilds the list from
 * index 0 and records the total account count from the summary extra. getMoreDataItems then
 * appends pages on a background coroutine until the list reaches that total, with onLoadMoreData
 * blocking overlapping requests. Permission flags read at construction gate the bulk actions, the
 * send and id-lookup methods report through the waiting message, error and completion callbacks,
 * and getSorters derives sort options from the table specification.
 */
package com.elrafen.finance.fragment.billingmanager

import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.TableColumn
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult.BaseSummaryExtra
import com.elrafen.dataviews.services.ExtraResult.FinancialExtra
import com.elrafen.dataviews.services.PaginatedResponse.PaginatedExtraResponse
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseViewModel
import com.elrafen.finance.model.FinancialAccountBillingItem
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.model.CardInfo
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingManagerViewModel : FinanceBaseViewModel() {
    val onDoneLoadMoreFinancialItems: SingleLiveEvent<DataViewResponse> by lazy { SingleLiveEvent() }
    val onDoneSendMailToSelection: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val onGetFinancialItems: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    val onGetFinancialStatitics: SingleLiveEvent<BaseSummaryExtra<FinancialExtra>> by lazy { SingleLiveEvent() }
    /**
     * Default spec id; setParams replaces it only when more than two params are passed.
     */
    var specId: String = "financial-overview"
    /**
     * Record count from the last full load that carried summary extra data; getMoreDataItems stops
     * paging once listItems reaches it.
     */
    private var total: Int = 0
    /**
     * Looked up by the fixed key, not by specId, so a specId changed through setParams does not
     * change this specification.
     */
    var specification: DataTableViewSpecification? =
        DataViewManager.getDataTableViewSpecificationMap()["financial-overview"] as DataTableViewSpecification?

    val canBulkCreateItem = PermissionHelper.isAllow("finance_ChargePaymentCredit_BulkCreate");
    val canSendPaymentSetup= PermissionHelper.isAllow("ama_Send_Email_Payment_Setup")
    val canSendAccountsStatement = PermissionHelper.isAllow("finance_View_Billing_Summary_Summary")
    val canSendMessageAccounts = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    /**
     * True when at least one of the four bulk-action permissions is granted.
     */
    val canPerformActionSelecteds = canBulkCreateItem || canSendMessageAccounts || canSendAccountsStatement || canSendPaymentSetup

    override fun setParams(params: List<Any?>) {
        super.setParams(params)
        // For example, three params set specId to params[1].toString(), while two params keep the
        // current value.
        this.specId = if(params.size > 2) params[1].toString() else this.specId
    }

    /**
     * A single id equal to the logged-in account returns true without the permission; any other
     * list, such as that id plus one more, follows canSendAccountsStatement.
     */
    fun canSendAccountsStatement(accountIds: List<Int>): Boolean {
        //allow the account holders send their own account statement
        if(accountIds.size == 1 && accountIds.firstOrNull() == CacheDataManager.getCurrentLoggedInAccountId()) return true;
        if(!canSendAccountsStatement) return false;
        return true
    }

    /**
     * Card callbacks from the base class do nothing on this screen.
     */
    override fun onCardRemoved() {

    }

    override fun onNewCardAdded(cardInfo: CardInfo) {

    }

    override fun onCardEdited(cardInfo: CardInfo) {

    }

    /**
     * Shared by the first-page load and every load-more page, so it holds all rows fetched since
     * the last clear.
     */
    val listItems: MutableList<FinancialAccountBillingItem> = mutableListOf()
    /**
     * True while a load-more request runs; it is reset on the main thread when the page finishes.
     */
    internal var onLoadMoreData: Boolean = false
    /**
     * Requests the first page (index 0) with the page size for specId; isSilent suppresses only
     * the loading message, not errors.
     */
    fun loadFinancialData(savedView: SavedView, isSilent: Boolean = false) {
        FinanceDataManager.getFinancialOverViewData(savedView, 0, FinanceDataManager.getPageSize(specId),
            object : DataManagerListener<PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>?>> {

                override fun onPrepare() {
                    // Clearing in onPrepare makes this call replace the list instead of appending
                    // to it.
                    this@BillingManagerViewModel.listItems.clear()
                    if (!isSilent) this@BillingManagerViewModel.showWaitingMessage.value =
                        UIHelper.getResourceString(R.string.message_loading_data)
                }

                override fun onError(message: String) {
                    this@BillingManagerViewModel.showError.value = message
                    this@BillingManagerViewModel.showWaitingMessage.value = null
                }

                override fun onResponse(response: PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>?>?) {
                    val gson = ApplicationDataManager.createGson()
                    if (response != null) {
                        // Decodes the raw extra with Gson into the typed financial summary.
                        val extraData = response.getExtra(
                            gson,
                            object : TypeToken<BaseSummaryExtra<FinancialExtra>?>() {}.type
                        )
                        if (extraData != null) {
                            (extraData.summary as FinancialExtra?)?.setTotalAccounts(response.count)
                            // Only updated when extra data is present, so a response without it
                            // leaves the previous total in place.
                            total = response.count
                            this@BillingManagerViewModel.onGetFinancialStatitics.value =
                                (extraData as BaseSummaryExtra<FinancialExtra>)
                        }

                        response.items?.let { items ->
                            val listItems =
                                parsingData<FinancialAccountBillingItem>(items, object : TypeToken<List<FinancialAccountBillingItem?>?>() {}.type)
                            this@BillingManagerViewModel.listItems.addAll(listItems)
                            this@BillingManagerViewModel.onGetFinancialItems.call()
                        }
                    }
                    // Cleared whether or not a response arrived.
                    this@BillingManagerViewModel.showWaitingMessage.value = null
                }

            }, null)
    }

    /**
     * False when no loaded row has this id; otherwise the ledger billing-permission check decides.
     */
    fun checkFinancePermissionItems(id: Int): Boolean {
        return this@BillingManagerViewModel.listItems.firstOrNull { it.id == id }?.let {
            FinanceDataManager.checkLedgerInfoContainBillingPermission(it)
        } ?: false
    }

    fun getMoreDataItems(liveSavedView: SavedView) {
        // With 20 rows loaded and a total of 50, fromIndex is 19; with 20 of 20, or a request
        // already running, it is -1. An empty list also yields lastIndex -1 and ends paging.
        val fromIndex = if(!onLoadMoreData && this.listItems.size < total)
            this.listItems.lastIndex else -1
        if(fromIndex == -1) {
            // Observers get an empty response so they can stop their load-more state.
            this.onDoneLoadMoreFinancialItems.value = DataViewEmptyResponse
            return;
        }
        this.onLoadMoreData = true;
        // The fetch runs on the IO dispatcher, so errors use postValue rather than setting value
        // directly.
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                val items = fetchBillingItems(liveSavedView, fromIndex, FinanceDataManager.getPageSize(specId))
                DataViewListResponse(items, total, fromIndex)
            } catch (e: Exception) {
                this@BillingManagerViewModel.showError.postValue(e.message)
                DataViewEmptyResponse
            }
            // The flag and event are changed back on the main thread, where the other methods read
            // them.
            withContext(Dispatchers.Main) {
                this@BillingManagerViewModel.onLoadMoreData = false
                this@BillingManagerViewModel.onDoneLoadMoreFinancialItems.value = response
            }
        }
    }

    /**
     * Turns the callback request into a suspend call: onError resumes with a BaseException, and
     * the parsed items are appended to listItems and also returned.
     */
    private suspend fun fetchBillingItems(savedView: SavedView, fromIndex: Int, pageSize: Int): List<FinancialAccountBillingItem> =
        suspendCoroutine { cont ->
            FinanceDataManager.getFinancialOverViewData(savedView, fromIndex, pageSize,
                object : DataManagerListener<PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>?>> {

                    override fun onPrepare() {
                    }

                    override fun onError(message: String) {
                        cont.resumeWithException(BaseException(message))
                    }

                    override fun onResponse(response: PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>?>?) {
                        response?.items?.let { items ->
                            val listItems =
                                parsingData<FinancialAccountBillingItem>(items, object : TypeToken<List<FinancialAccountBillingItem?>?>() {}.type)
                            this@BillingManagerViewModel.listItems.addAll(listItems)
                            cont.resume(listItems)
                        }
                    }

                }, null)
        }

    /**
     * The done event carries null on success and the failure message otherwise; the waiting
     * message is cleared in both cases.
     */
    fun performSendPaymentSetupGuideLine(ids: List<String>) {
        this@BillingManagerViewModel.showWaitingMessage.value =
            UIHelper.getResourceString(R.string.message_loading_data)
        FinanceDataManager.sendPaymentSetupGuidelineViaEmail(ids, { isSuccess, failedMsg ->
            this@BillingManagerViewModel.showWaitingMessage.value = null
            this@BillingManagerViewModel.onDoneSendMailToSelection.value =
                if (isSuccess == true) null else failedMsg
        }, null)
    }

    /**
     * Same reporting as the payment setup send: null on success, the failure message otherwise.
     */
    fun performSendAccountStatementsEmail(ids:List<String>) {
        this@BillingManagerViewModel.showWaitingMessage.value =
            UIHelper.getResourceString(R.string.message_loading_data)
        FinanceDataManager.sendAccountStatementsViaEmail(ids, { isSuccess, failedMsg ->
            this@BillingManagerViewModel.showWaitingMessage.value = null
            this@BillingManagerViewModel.onDoneSendMailToSelection.value = if(isSuccess == true) null else failedMsg
        }, null)
    }

    /**
     * A selection containing -1 asks the server for every id matching the saved view; otherwise
     * the given ids are converted to Long locally.
     */
    fun getAssociatedIds(selectedIds: List<Int>, saveView: SavedView, completion: (List<Long>) -> Unit) {
        this@BillingManagerViewModel.showWaitingMessage.value =
            UIHelper.getResourceString(R.string.message_loading_data)
        // -1 stands for "all items selected"
        if (selectedIds.contains(-1)) {
            FinanceDataManager.listAllIds(saveView, { ids, message ->
                if (message == null)
                    completion(ids)
                else this@BillingManagerViewModel.showError.value = message
                this@BillingManagerViewModel.showWaitingMessage.value = null
            }, null)
        } else {
            completion(selectedIds.map {
                it.toLong()
            })
            this@BillingManagerViewModel.showWaitingMessage.value = null

        }

    }
    /**
     * Prefers the sort values already selected in the specification and builds the default options
     * only when none are selected or the list comes back empty.
     */
    fun getSorters() : List<SortValue>  {
        var sorter: List<SortValue> = emptyList();
        val liveColumnSpec = this.specification
        if (liveColumnSpec?.hasSortOptionsSelection() == true) {
            sorter = liveColumnSpec.getSortValues()
        }

        if (sorter.isEmpty()) {
            liveColumnSpec?.let { spec ->
                val columns: List<TableColumn> = spec.columns
                sorter =
                    columns.asSequence().filter { item -> item.isSortable }.flatMap {
                        val sortAsc = SortValue(it.fieldName, false)
                        sortAsc.title = "${it.title}${if (it.isNumberColumn) " (Low - High)" else " (A - Z)"}"
                        val sortDesc = SortValue(it.fieldName, true)
                        sortDesc.title = "${it.title}${if (it.isNumberColumn) " (High - Low)" else " (Z - A)"}"
                        sequenceOf(
                            sortAsc,
                            sortDesc
                        )
                    }.toMutableList()
            }
        }
        return sorter;
    }
    /**
     * Converts loosely typed response data by serializing it to JSON and parsing it back with the
     * given type, so the fields must match that type's Gson mapping.
     */
    private inline fun <reified T> parsingData(source: Any, type: Type?): List<T> {
        val gson = ApplicationDataManager.createGson()
        val json = gson.toJson(source, object : TypeToken<Any>() {}.type)
        return gson.fromJson(json, type)
    }
}
