/*
 * Drives a shopping-cart page: getToken fetches a token off the main thread and publishes it or
 * its failure as one-shot events, registerUrl builds the transfer address from that published
 * token and shoppingCartType, and processMessage parses a JSON reply into a registration-result
 * event.
 */
package com.elrafen.shoppingcart

import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elrafen.core.services.IAuthSupport
import com.elrafen.core.utilities.SCType
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShoppingCartViewModel : BaseViewModel() {
    val onTokenGenerated: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }
    val onTokenGetFailed: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    val onRegistrationResultResponse: SingleLiveEvent<SCRegistrationResult> by lazy {
        SingleLiveEvent()
    }

    var shoppingCartType = SCType.SC_CLASS
    fun getToken() {
        // Set directly rather than posted, so getToken must run on the main thread; the finally
        // block below clears it on both success and failure.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val token = ServiceFactory.get(IAuthSupport::class.java).prepare()
                onTokenGenerated.postValue(token)
            } catch (e: Exception) {
                onTokenGetFailed.postValue(e.localizedMessage)
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }

    fun registerUrl(): String {
        // Reads the token back from the event, which postValue fills only after a main-thread
        // dispatch, so call this only after onTokenGenerated has fired.
        val url = ServiceFactory.URL + "/controller/authsupport/transfer?token=" +
            onTokenGenerated.value + "&targetPage=" + shoppingCartType.value
        return  url
    }
    fun processMessage(message:String){
        try {
            val result = RemoteInvocationHandler.createDeserializeGson().fromJson<SCRegistrationResult>(
                message,
                object : TypeToken<SCRegistrationResult>() {}.type
            )
            onRegistrationResultResponse.postValue(result)
        } catch ( e: Exception) {
            showError.postValue(e.localizedMessage)
        }
    }
    fun isNavigatingHomePage(url:String?) : Boolean{
        // matches needs the whole string to fit, hence the surrounding .*; for example a url
        // ending in /page/home?tab=1 fits the first pattern.
        return (url?.matches(".*/page/home.*".toRegex()).safe()
                || url?.matches(".*/team/[^/?]+/page/home.*".toRegex()).safe())
    }
}
