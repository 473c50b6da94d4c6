/*
 * Loads one sale order's details and the stored refund reasons for an order-detail screen, and
 * publishes the results through LiveData and one-shot events. loadOrderDetail asks POSDataManager
 * for the order and publishes the matching entry, which currentOrder then reads back. Refund
 * reasons arrive as a JSON string, are parsed with Gson, cached in loadedReasons and emitted
 * together with the caller's callback. uploadReasonRefund saves a new list and, on success,
 * reloads the reasons through that same path. setParams must run before orderIds is read.
 */
package com.elrafen.pos.fragment

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosBaseViewModel
import com.elrafen.pos.model.Commons
import com.elrafen.pos.model.RefundReason
import com.elrafen.pos.model.SaleOrderDetail
import com.elrafen.pos.view.PosOrderDetailView
import kotlin.Pair

class OrderDetailViewModel : PosBaseViewModel() {

    val onListOrderDetailLoaded: MutableLiveData<SaleOrderDetail> by lazy {
        MutableLiveData()
    }

    val onListOrderDetailLoadFailed: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    val onRefundReasonLoaded: SingleLiveEvent<Pair<PosOrderDetailView.CallBackDidLoadRefundReason, List<RefundReason>>> by lazy {
        SingleLiveEvent()
    }

    /**
     * Null until the first successful reason load; both getLoadedReasons and hasRefundReason read
     * this cache.
     */
    private var loadedReasons: List<RefundReason>? = null

    private var currentOrderId = 0

    /**
     * Declared lateinit, so reading it before setParams has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderIds: List<Int>

    fun getLoadedReasons(): List<RefundReason>? = loadedReasons

    fun loadOrderDetail(orderId: Long) {
        showWaitingProgress.value = true
        POSDataManager.getSaleOrder(listOf(orderId), object :
            BaseDataManager.DataManagerListener<List<SaleOrderDetail>> {
            override fun onPrepare() {}

            override fun onResponse(response: List<SaleOrderDetail>) {
                showWaitingProgress.value = false
                // Scans the whole response for the entry whose id equals orderId; if several match
                // the last one wins, and if none match null is published, so observers must handle
                // a null order.
                var onDetail: SaleOrderDetail? = null
                response.forEach {
                    if (it.id == orderId) {
                        onDetail = it
                    }
                }
                onListOrderDetailLoaded.setValue(onDetail)
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                onListOrderDetailLoadFailed.setValue(message)
            }

        }, null)
    }

    fun setCurrentOrderId(currentOrderId: Int) {
        this.currentOrderId = currentOrderId
    }

    fun getCurrentOrderId() = this.currentOrderId

    val currentOrder : SaleOrderDetail?
        get() {
            // Reflects only the last value published by loadOrderDetail, or null before any load.
            return onListOrderDetailLoaded.value
        }

    /**
     * True only after a load has returned a non-null, non-empty list; a JSON null or an empty
     * array both give false.
     */
    val hasRefundReason get() = !getLoadedReasons().isNullOrEmpty()


    fun loadExistedReason(callback: PosOrderDetailView.CallBackDidLoadRefundReason) {
        showWaitingProgress.value = true
        POSDataManager.getProductPropertyValues(Commons.ProductPropertyType.RefundReason,
            object :
                BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {
                }

                override fun onResponse(response: String) {
                    showWaitingProgress.value = false
                    // An anonymous TypeToken subclass keeps the generic List<RefundReason> type,
                    // which Gson cannot get from a plain class literal because of erasure.
                    val type = object :
                        TypeToken<List<RefundReason>>() {}.type
                    val onData = ApplicationDataManager.createGson()
                        .fromJson<List<RefundReason>>(response, type)
                    // Parsing can yield null, for example on a JSON null body, so the cache may be
                    // null while observers still get an empty list through orEmpty.
                    loadedReasons = onData
                    onRefundReasonLoaded.setValue(
                        Pair(
                            callback,
                            onData.orEmpty()
                        )
                    )
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    showError.setValue(message)
                }

            }, null
        )
    }

    fun uploadReasonRefund(
        listReasons: List<RefundReason>,
        loadingMessage: String?,
        callback: PosOrderDetailView.CallBackDidLoadRefundReason
    ) {
        // Uses the message-based indicator rather than the progress flag, and both outcomes clear
        // it by setting null.
        showWaitingMessage.value = loadingMessage
        POSDataManager.updateProductPropertyValues(Commons.ProductPropertyType.RefundReason,
            listReasons,
            object : BaseDataManager.DataManagerListener<Boolean> {
                override fun onPrepare() {

                }

                override fun onResponse(response: Boolean?) {
                    showWaitingMessage.value = null
                    // The response is a nullable Boolean, so null and false both count as failure;
                    // on success the reasons are reloaded, which refreshes the cache and re-emits
                    // with the same callback.
                    if (response == true) {
                        loadExistedReason(callback)
                    } else {
                        showError.setValue("Add new reason failed!")
                    }
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.setValue(message)
                }
            }, null
        )
    }


    override fun setParams(params: List<Any>) {
        // Expects params[0] to be an Int order id and params[1] a List<Int>; other types throw
        // ClassCastException, and the list cast is unchecked.
        this.currentOrderId = params[0] as Int
        this.orderIds = params[1] as List<Int>
    }

    val isAccountCanRefund: Boolean
        get() = PermissionHelper.isAllow("pos_can_Account_Return_Item")
}
