/*
 * Loads payment verifications page by page into one shared PagingResult. The first page goes out
 * through a LiveData and each later page through a one-shot event. loadPaymentVerification clears
 * the paging state and fetches from index 0. loadMorePaymentVerification appends the next page
 * only when no load-more is in flight and canLoadMore holds. A successful reject reloads the first
 * page, and errors go to showError or, for load-more, to a toast.
 */
package com.elrafen.finance.ui.verification

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.model.PaymentVerification

class PaymentVerificationViewModel : FinanceBaseViewModel() {
    /**
     * Set before a load-more request and cleared in both callbacks, so repeated scroll triggers
     * start at most one page request at a time.
     */
    private var isLoadingMore = false
    val pagingResult = PagingResult<PaymentVerification>()
    val onPaymentVerificationListLoaded by lazy { MutableLiveData<List<PaymentVerification>>() }
    val onPaymentVerificationLoadMoreLoaded by lazy { SingleLiveEvent<List<PaymentVerification>>() }
    val onLoadingMore by lazy { SingleLiveEvent<Boolean>() }
    fun loadPaymentVerification() {
        showWaitingProgress.value = true
        FinanceDataManager.getPaymentVerificationList(0,
            pagingResult.pageSize,
            object : BaseDataManager.DataManagerListener<PagingResult<PaymentVerification>> {
                override fun onResponse(result: PagingResult<PaymentVerification>?) {
                    showWaitingProgress.value = false
                    // Clearing before appending makes a fresh load replace the list instead of
                    // adding the first page to stale rows.
                    pagingResult.clear()
                    pagingResult.appendResult(result!!)
                    onPaymentVerificationListLoaded.value = pagingResult.result
                }

                override fun onPrepare() {

                }

                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

            }, null)
    }

    fun loadMorePaymentVerification() {
        if (!isLoadingMore && canLoadMore) {
            isLoadingMore = true
            onLoadingMore.value = true
            // The next page starts one page after the current start, for example startIndex 20 and
            // pageSize 20 give 40.
            val newStartIndex = pagingResult.startIndex + pagingResult.pageSize
            FinanceDataManager.getPaymentVerificationList(newStartIndex, pagingResult.pageSize,
                object : BaseDataManager.DataManagerListener<PagingResult<PaymentVerification>> {
                    override fun onResponse(result: PagingResult<PaymentVerification>?) {
                        onLoadingMore.value = false
                        isLoadingMore = false
                        // startIndex advances only on success, so after an error the next call
                        // asks for the same page again.
                        pagingResult.startIndex = newStartIndex
                        pagingResult.appendResult(result!!)
                        // Only the newly fetched page is emitted here, while pagingResult keeps
                        // the full accumulated list.
                        onPaymentVerificationLoadMoreLoaded.value = result.result
                    }

                    override fun onPrepare() {

                    }

                    override fun onError(message: String?) {
                        onLoadingMore.value = false
                        isLoadingMore = false
                        showToastMessage.value = message
                    }

                }, null)
        }
    }

    /**
     * True while the server's total count exceeds the rows held, for example count 45 with 40
     * loaded; a null result counts as 0 rows.
     */
    val canLoadMore
        get() = (pagingResult.count > (pagingResult.result?.size ?: 0))

    override fun onNewCardAdded(cardInfo: CardInfo) {
    }

    override fun onCardRemoved() {
    }

    override fun onCardEdited(cardInfo: CardInfo) {
    }

    fun rejectPaymentVerification(transactionId: String, messageProcessing: String?) {
        // The waiting message is cleared on both the response and error paths.
        showWaitingMessage.value = messageProcessing
        FinanceDataManager.rejectPaymentVerification(transactionId,
            object : BaseDataManager.DataManagerListener<Boolean> {
                override fun onResponse(result: Boolean) {
                    showWaitingMessage.value = null
                    if (result) {
                        // Reloading restarts from index 0, which drops any pages loaded by
                        // load-more.
                        loadPaymentVerification()
                    }
                }

                override fun onPrepare() {

                }

                override fun onError(message: String?) {
                    showWaitingMessage.value = null
                    showError.value = message
                }

            }, null)
    }
}
