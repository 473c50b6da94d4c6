/*
 * Holds the sale cart for a cart dialog and sends discount and bulk quantity changes through
 * POSDataManager. Each successful response replaces saleCart and is published on a LiveData, and
 * errors go to showError. setParams has to run before any update, because saleCart is lateinit.
 */
package com.elrafen.pos.dialog

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.SaleCart

class PosSalesCartViewModel : PosBaseViewModel(){
    lateinit var saleCart: SaleCart
        private set

    val onSaleCartUpdated: MutableLiveData<SaleCart> by lazy { MutableLiveData<SaleCart>() }

    val onBulkSaleCartQuantitiesUpdated: SingleLiveEvent<Pair<SaleCart, Runnable?>> by lazy { SingleLiveEvent<Pair<SaleCart, Runnable?>>() }

    /**
     * True from onPrepare until the discount response or error arrives, so it marks a discount
     * request in flight.
     */
    var isUpdateDiscount:Boolean = false
        private set
    var isOrderSummary: Boolean = false
        private set

    /**
     * For 12.5 percent the call sends 0.125, and for 7.456 percent it sends 0.0746.
     */
    fun updateSaleCartDiscount(percentDiscount: Double){
        // percent rounded to two decimals, sent as a fraction
        val discount = Math.round(percentDiscount * 100.0) / 10000.0
        POSDataManager.updateSaleCartDiscount(saleCart.id, discount, object: BaseDataManager.DataManagerListener<SaleCart>{

            override fun onPrepare() {
                isUpdateDiscount = true
            }

            override fun onResponse(response: SaleCart) {
                isUpdateDiscount = false
                saleCart = response
                onSaleCartUpdated.setValue(saleCart)
            }

            override fun onError(message: String) {
                isUpdateDiscount = false
                showError.value = message
            }

        }, null)
    }

    /**
     * The waiting message stays up until the response or error arrives. The runnable travels with
     * the new cart through a single-shot event, so an observer can run it once after the update.
     */
    fun updateSaleCart(quantitiesMap:MutableMap<Long, Long>, runnable: Runnable?, loadingMessage: String?){
        showWaitingMessage.value = loadingMessage
        POSDataManager.bulkUpdateSaleCartItemQuantities(quantitiesMap, object: BaseDataManager.DataManagerListener<SaleCart>{
            override fun onResponse(response: SaleCart) {
                showWaitingMessage.value = null
                saleCart = response
                onBulkSaleCartQuantitiesUpdated.value = Pair(response, runnable)
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

            override fun onPrepare() {}

        }, BaseActivity.getInstance()?.getDefaultProgressWatcher("Updating Sale Cart"))
    }

    /**
     * Expects the cart first and the order-summary flag second. A missing element or a wrong type
     * makes the casts throw.
     */
    override fun setParams(params: List<Any?>) {
        saleCart = params[0] as SaleCart
        isOrderSummary = params[1] as Boolean
    }
}
