/*
 * Loads a registration link from the USAS service away from the main thread and publishes it in
 * registrationLink. While the request runs, showWaitingMessage carries a loading message.
 */
package com.elrafen.ama.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.RegistrationContextRequest
import com.elrafen.ondeck.services.IUSASOMRService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberUSASORMViewModel : BaseViewModel() {
    val registrationLink: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    companion object {
        const val TAG = "MemberUSASViewModel"
    }

    fun fetchRegistrationLink(params: RegistrationContextRequest) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
        // Clears any previous link before each request, so observers see an empty value until the
        // new one arrives; a failed request leaves it empty.
        registrationLink.value = ""

        viewModelScope.launch {
            try {
                // The service call runs on Dispatchers.Default, and the LiveData assignment
                // happens back in viewModelScope's context.
                registrationLink.value = withContext(Dispatchers.Default) {
                    ServiceFactory.get<IUSASOMRService>(IUSASOMRService::class.java)
                        .getRegistrationLink(params)
                }
            } catch (e: Exception) {
                LogUtils.dLog("$TAG ${e.localizedMessage}")
            } finally {
                // Clearing the message on both success and failure makes the view's observer
                // dismiss the waiting message.
                showWaitingMessage.value = null
            }
        }
    }

    fun onCancel() {
        onCleared()
    }
}
