/*
 * Looks up the order id linked to a financial source and publishes it once through onGetOrderId.
 * The waiting-progress flag is shown around the lookup. loadOrderIdBySource turns the
 * callback-based data manager call into a suspend function run on the IO dispatcher, and the
 * result is handled back on Main.
 */
package com.elrafen.finance.fragment

import androidx.lifecycle.viewModelScope

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PaymentDetailViewModel: BaseViewModel() {
    val onGetOrderId  by lazy { SingleLiveEvent<Long>() }

    fun getOrderIdBySource(sourceId: Long, sourceType: String) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // A thrown exception is turned into 0, the same value used for a failed lookup.
            val resultId = try {
                loadOrderIdBySource(sourceId, sourceType)
            } catch (e: Exception) {
                0L
            }

            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
                // Only positive ids are published, so errors and zero results just clear the
                // progress flag without emitting an event.
                if(resultId.safe() > 0) {
                    onGetOrderId.value = resultId
                }
            }
        }
    }

    /**
     * Each callback resumes the continuation once; onError resumes with 0, so failures reach the
     * caller as 0 instead of as an exception.
     */
    private suspend fun loadOrderIdBySource(sourceId: Long, sourceType: String): Long = suspendCoroutine {
        FinanceDataManager.getOrderIdByFinancialSourceId(sourceId, sourceType, object : BaseDataManager.DataManagerListener<Long> {
            override fun onPrepare() {

            }

            override fun onError(errorMessage: String?) {
                it.resume(0)
            }

            override fun onResponse(response: Long?) {
                it.resume(response.safe())
            }

        }, null)
    }
}
