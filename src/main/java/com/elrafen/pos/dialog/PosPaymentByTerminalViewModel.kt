/*
 * View model that looks up the Stripe location id for a store location through the payment use
 * case. It shows progress during the call and emits the id once through a single-use event.
 */
package com.elrafen.pos.dialog

import androidx.lifecycle.viewModelScope

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.usecase.PosPaymentUseCase
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.launch

class PosPaymentByTerminalViewModel @Inject constructor(
    private val posPaymentUseCase: PosPaymentUseCase
) :
    BaseViewModel() {

    val onStripeLocationIdLoaded: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }

    fun findStripeLocationId(storeLocationId: Long) {
        showWaitingProgress.value = true
        viewModelScope.launch {
            when (val result =
                posPaymentUseCase.findStripeLocationId(storeLocationId)) {
                is DataResult.Success -> {
                    onStripeLocationIdLoaded.value = result.successData()
                }

                is DataResult.Error -> {
                    // Errors go to showError through postValue, while success sets the event
                    // directly.
                    showError.postValue(result.throwable.localizedMessage)
                }
            }

            // Progress is turned off after either branch.
            showWaitingProgress.value = false
        }
    }
}
