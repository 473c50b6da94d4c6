/*
 * Deletes a refund by id off the main thread and reports the outcome to observers. deleteRefund
 * turns on the waiting indicator, then calls executeRemoveRefund, which wraps FinanceDataManager's
 * callback listener in a suspend call. A non-null response posts true to onDeleteRefundResult. An
 * invalid id, a null response or a listener error all end as a message in showError. The indicator
 * is turned off in every case.
 */
package com.elrafen.finance.fragment

import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.RefundInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountRefundDetailViewModel: BaseViewModel() {
    /**
     * One-shot event that only ever receives true, and only once a deletion has succeeded;
     * failures go to showError instead.
     */
    val onDeleteRefundResult  by lazy {SingleLiveEvent<Boolean>()}

    fun deleteRefund(itemId: Int?) {
        showWaitingProgress.postValue(true)
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val refundId = itemId.safe()
                // Only a positive id reaches the data manager; zero or a negative value goes
                // straight to the error path without any request.
                if (refundId > 0) {
                    val isSuccess = executeRemoveRefund(refundId)
                    if (isSuccess) {
                        onDeleteRefundResult.postValue(true)
                    }else{
                        throw BaseException("Delete refund not success.")
                    }
                } else {
                    throw BaseException("Item is Not valid for removing")
                }
            }catch (ex: Exception){
                // Unlike the posted values, showError is assigned directly, so the assignment is
                // switched onto the main dispatcher first.
                withContext(Dispatchers.Main) {
                    showError.value = ex.localizedMessage
                }
            }finally {
                // Runs after both success and any caught exception, so the indicator set before
                // launch is always cleared.
                showWaitingProgress.postValue(false)
            }
        }

    }

    private suspend fun executeRemoveRefund(refundId: Int): Boolean {
        // Suspends until the listener calls back once. onResponse resumes with whether a body
        // arrived, and onError resumes by throwing BaseException.
        return suspendCoroutine{
            FinanceDataManager.deleteRefund(refundId, object :
                    BaseDataManager.DataManagerListener<RefundInfo>{
                override fun onResponse(response: RefundInfo?) {
                    it.resume(response!=null)
                }

                override fun onError(message: String) {
                    it.resumeWithException(BaseException(message))
                }

                override fun onPrepare() {
                }
            }, null)
        }
    }

}
