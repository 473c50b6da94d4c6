/*
 * Sends a help request built from the cached user's name, login username and the typed message,
 * and turns the submit listener's callbacks into LiveData events. While sending, a waiting message
 * is shown. A response clears it and posts true on onSendRequest. An error posts false, clears the
 * waiting message and publishes the error text.
 */
package com.elrafen.ondeck.ui.fragments

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.ContactUs
import com.elrafen.ondeck.entities.ResponseContactUs

class HelpRequestViewModel : BaseViewModel() {
    val onSendRequest by lazy { SingleLiveEvent<Boolean>() }

    /**
     * Read from the cache on every access, so it follows the current login.
     */
    val isLoggedParentAccount: Boolean
        get() = CacheDataManager.isLoggedUserParent()

    fun performSendMail(message: String) {
        val info = ContactUs()
        // With no cached account detail the name is left null.
        info.name = CacheDataManager.getCurrentUserAccountDetail()?.fullName
        info.email = CacheDataManager.getCurrentLoggedInUsername()
        info.message = message
        UserDataManager.submitContactUs(info, object : BaseDataManager.DataManagerListener<ResponseContactUs> {
            override fun onPrepare() {
                // postValue lets these callbacks run on any thread.
                showWaitingMessage.postValue("Sending Request")
            }

            override fun onResponse(response: ResponseContactUs) {
                showWaitingMessage.postValue(null)
                onSendRequest.postValue(true)
            }

            override fun onError(err: String) {
                onSendRequest.postValue(false)
                showWaitingMessage.postValue(null)
                showError.postValue(err)
            }
        }, null)
    }
}
