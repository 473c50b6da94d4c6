package com.elrafen.pos.fragment

import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosBaseViewModel
import com.elrafen.pos.model.ProductItem

/**
 * Fetches products by id for the sales screen and emits the first one only when it has variants;
 * every other result becomes an error.
 */
class SalesFmViewModel : PosBaseViewModel() {
    val onGetProductDetail: SingleLiveEvent<ProductItem> by lazy {
        SingleLiveEvent()
    }

    val storeLocationId: Long
        get() = POSDataManager.getLastStoreLocationId()

    fun getProductDetail(listId: List<Long>) {
        showWaitingProgress.postValue(true)
        // The request runs inside call, which supplies the listener passed here as it.
        call({
            POSDataManager.getProductItemByIds(listId, storeLocationId, it, null)
        }, onError = {
                showError.postValue(it)
            },
            onResponse = { list: List<ProductItem>? ->
            val item = list?.firstOrNull()
            if (item?.variants?.isNotEmpty().safe()) {
                onGetProductDetail.postValue(item)
            } else {
                showError.postValue("Error Data")
            }
        })
    }

    override fun setParams(params: List<Any>) {
    }
}
