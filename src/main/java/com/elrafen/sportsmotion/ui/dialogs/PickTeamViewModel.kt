/*
 * Backs the pick-team dialog's forgot-password request and its god-mode check.
 * proceedSendingRequest posts a waiting message, then calls UserDataManager.forgotPassword. The
 * callback turns the outcome into exactly one of two events, either a success flag or an error
 * string, and then clears the progress state.
 */
package com.elrafen.sportsmotion.ui.dialogs

import com.elrafen.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse
import com.elrafen.ondeck.ui.helpers.UIHelper

class PickTeamViewModel : BaseViewModel() {
    companion object {
        const val RESET_PASS_FAILED = "reset_pass_failed"
    }

    /**
     * Created lazily on first access; observers read the error as either the RESET_PASS_FAILED
     * code or a full message text.
     */
    val onRequestForgetPwdError by lazy { SingleLiveEvent<String>() }
    val onRequestForgetPwdSuccess by lazy { SingleLiveEvent<Boolean>() }

    fun isGodmode() = UserDataManager.isGodModUser(CacheDataManager.getCurrentUser())

    fun proceedSendingRequest(email: String, teamAlias: String) {

        // postValue lets this run from any thread.
        showWaitingMessage.postValue("Sending request")
        UserDataManager.forgotPassword(
            email,
            teamAlias,
            object : BaseDataManager.DataManagerListener<ForgotPasswordResponse> {
                override fun onResponse(param: ForgotPasswordResponse) {
                    // An unsuccessful response posts the constant code, not text, so observers
                    // must tell it apart from the message posted by onError.
                    if (!param.isSuccess) {
                        onRequestForgetPwdError.postValue(RESET_PASS_FAILED)
                    } else {
                        onRequestForgetPwdSuccess.postValue(true)
                    }
                    showWaitingProgress.postValue(false)
                }

                override fun onPrepare() {
                }

                override fun onError(message: String) {
                    showWaitingProgress.postValue(false)
                    // trimIndent removes the shared indentation, leaving the localized error text
                    // on one line and the server message on the next.
                    val error = """
                        ${UIHelper.getResourceString(R.string.reset_password_message_error)}
                        $message
                        """.trimIndent()
                    onRequestForgetPwdError.postValue(error)
                }
            }, null)
    }
}
