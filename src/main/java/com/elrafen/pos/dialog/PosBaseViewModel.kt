/*
 * Shared POS view model that fetches the POS session status and the current sale cart through
 * POSDataManager. Each result is published in its own LiveData, with null on error.
 * PosBaseDialogFragment observes both.
 */
package com.elrafen.pos.dialog

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart

abstract class PosBaseViewModel : BaseParameterViewModel() {
    val onPosSessionLoaded: MutableLiveData<PosSessionStatus> by lazy {
        MutableLiveData<PosSessionStatus>()
    }
    val onSaleCartLoaded: MutableLiveData<SaleCart> by lazy {
        MutableLiveData<SaleCart>()
    }

    fun loadPosSession() {

        POSDataManager.getPosSessionStatus(object : BaseDataManager.DataManagerListener<PosSessionStatus> {
            override fun onPrepare() {}

            override fun onResponse(response: PosSessionStatus?) {
                // When a cart id is already stored, the cached session cart is cleared before the
                // new status is published.
                if (POSDataManager.getLastSaleCartId() > 0L) {
                    POSDataManager.clearSessionSaleCart()
                }
                onPosSessionLoaded.value = response
            }

            override fun onError(message: String) {
                onPosSessionLoaded.value = null
            }

        }, null)
    }

    fun loadSalesCart() {
        // Requests the cart with the last stored id; the dialog calls this only after checking
        // that id is non-zero.
        POSDataManager.getSimpleSaleCart(POSDataManager.getLastSaleCartId(), object : BaseDataManager.DataManagerListener<SaleCart> {
            override fun onPrepare() {}

            override fun onResponse(response: SaleCart?) {
                onSaleCartLoaded.value = response
            }

            override fun onError(message: String) {
                onSaleCartLoaded.value = null
            }

        }, null)
    }
}
