/*
 * Adds the selected option of the shown product to the most recent sale cart, then signals either
 * a move to charging or a result dialog, or sends failure text. The caller sets data first, then
 * calls performAddToCart with a quantity and a flag that picks which success event fires. All
 * events go out through postValue.
 */
package com.elrafen.pos.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.ProductItem
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.SaleCartItem

class PosProductDetailViewModel : BaseViewModel() {

    /**
     * Must hold a product with a selectedProductOption before performAddToCart; otherwise that
     * call fails at once without any request.
     */
    var data: ProductItem? = null

    val onAddToCartFailWithMessage: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    val onAddToCartAndGotoCharge: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent()
    }

    val onAddToCartAndShowResultDialog: SingleLiveEvent<Bundle> by lazy {
        SingleLiveEvent()
    }

    fun performAddToCart(quantity: Int, gotoChargeNow: Boolean) {
        if (data?.selectedProductOption != null) {
            val item = SaleCartItem()
            item.productOptionId = data?.selectedProductOption?.id.safe()
            item.quantity = quantity.toLong()
            // Progress is raised here before the request and again in onPrepare, and only
            // onResponse or onError lowers it.
            showWaitingProgress.postValue(true)
            POSDataManager.addItemToCart(POSDataManager.getLastSaleCartId(), item,
                POSDataManager.getLastStoreLocationId(),
                object : BaseDataManager.DataManagerListener<SaleCart> {
                override fun onPrepare() {
                    showWaitingProgress.postValue(true)
                }

                override fun onResponse(response: SaleCart) {
                    showWaitingProgress.postValue(false)
                    if (gotoChargeNow) {
                        onAddToCartAndGotoCharge.postValue(Unit)
                    } else {
                        // The receiver must read the keys "ProductItem", "SaleCart" and
                        // "Quantity"; bundleOf throws IllegalArgumentException at runtime for
                        // value types a Bundle cannot hold.
                        onAddToCartAndShowResultDialog.postValue(
                            bundleOf(
                                Pair("ProductItem", data),
                                Pair("SaleCart", response),
                                Pair("Quantity", quantity)
                            )
                        )
                    }
                }

                override fun onError(message: String) {
                    showWaitingProgress.postValue(false)
                    // The comparison ignores case, so "salecartexpired" is replaced too, and the
                    // message uses the cart id read when the error arrives.
                    if (message.equals("SaleCartExpired", true)) {
                        onAddToCartFailWithMessage.postValue("Sale CartId ${POSDataManager.getLastSaleCartId()} not exists.")
                    } else {
                        onAddToCartFailWithMessage.postValue(message)
                    }
                }
            }, null)
        } else {
            onAddToCartFailWithMessage.postValue("Error add item to cart")
        }
    }
}
