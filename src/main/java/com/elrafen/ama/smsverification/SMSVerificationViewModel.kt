/*
 * Sends SMS verification requests through SMSRepository on the IO dispatcher and reports back
 * through live data. Each call sets showWaitingProgress on the calling thread, then posts either
 * the sent number or an error message, and always posts the end of progress.
 */
package com.elrafen.ama.smsverification

import androidx.lifecycle.viewModelScope
import com.elrafen.ama.service.ISMSService
import com.elrafen.ama.service.SMSRepository
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SMSVerificationViewModel : BaseViewModel() {

    /**
     * SingleLiveEvent, created on first access.
     */
    val onSMSVerificationSent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    private val repository: SMSRepository

    init {
        repository = SMSRepository(ServiceFactory.get(ISMSService::class.java))
    }

    fun verifySMSForAccount(id: Long, mobileNumber: String, smsFieldType: String) {
        // Uses setValue, so the caller must be on the main thread; the coroutine below can only
        // use postValue.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.verifySMSMobileToAccount(id, smsFieldType, mobileNumber)
                // Posted only when the repository call returns without throwing.
                onSMSVerificationSent.postValue(mobileNumber)
            } catch (ex: Exception) {
                // Every exception becomes this fixed message, and its own details are dropped.
                showError.postValue("SMS verification failed")
            } finally {
                // In finally, so progress clears after both success and failure.
                showWaitingProgress.postValue(false)
            }
        }
    }

    fun verifySMSForMember(id: Long, mobileNumber: String) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.verifySMSMobileToMember(id, mobileNumber)
                onSMSVerificationSent.postValue(mobileNumber)
            } catch (ex: Exception) {
                showError.postValue("Send text message to verify mobile SMS failed!")
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }
}
