/*
 * Runs the forgot-password flow in two stages. getTeams stores the email and signs in with an
 * empty password to list the teams tied to that address. If no server URL is set yet, it first
 * resolves the region through the locator. proceedSendingRequest and resetPassword then point the
 * shared ServiceFactory at the chosen team's server and restore the previous URL in both
 * callbacks. getTeams must run first, because both later requests send the email it stores.
 * Results go out through single-fire events and the base showWaitingProgress and showError values.
 */
package com.elrafen.sportsmotion.authentication.forgotpass

import android.text.TextUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ICommonService
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse
import com.elrafen.ondeck.dataservices.responses.LocatorResponse
import com.elrafen.ondeck.dataservices.responses.SignInResponse
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.services.ICredentialsService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class ForgotPasswordViewModel : BaseViewModel(){

    /**
     * Holds the last team list loaded, and teamsLoginResultList reads from it.
     */
    val onTeamsLoginResultLoaded: SingleLiveEvent<List<TeamsLoginResult>> by lazy { SingleLiveEvent() }
    val onPasswordResetSucceed: SingleLiveEvent<TeamsLoginResult> by lazy { SingleLiveEvent() }
    val onPasswordResetFailed: SingleLiveEvent<TeamsLoginResult> by lazy { SingleLiveEvent() }

    /**
     * Set only by getTeams, so it stays null until getTeams has been called, and the later
     * requests send null in that case.
     */
    var email: String? = null
        private set

    /**
     * Comes from the event's current value: an empty list before any load and the latest list
     * after one.
     */
    val teamsLoginResultList: List<TeamsLoginResult>
        get() {
            val lstTeams = onTeamsLoginResultLoaded.value
            return lstTeams ?: emptyList()
        }

    fun getTeams(email: String) {
        // Stored before the URL check so that getLocators can call getTeams again with the same
        // email once the region is resolved.
        this.email = email
        // Without a server URL, resolve the region through the locator first
        if (TextUtils.isEmpty(ServiceFactory.URL))
        {
            // getLocators calls getTeams again when it finishes, so this call returns here instead
            // of continuing without a server.
            getLocators(EnvironmentConfig.currentEnvironment);
            return;
        }

        showWaitingProgress.value = true
        // operate makes the sign-in call, and updateUI or handleErrorInUI gets its outcome and
        // clears the progress flag.
        Invoker.invoke(object : Task<Void, SignInResponse>() {
            override fun operate(vararg voids: Void?): SignInResponse? {
                return ServiceFactory.get(ICredentialsService::class.java)
                    .signIn(email, "")
            }

            override fun handleErrorInUI(returnedError: Throwable?): Boolean {
                showWaitingProgress.value = false
                showError.value = UIHelper.getResourceString(R.string.message_cannot_found_email_address)
                return false
            }

            override fun updateUI(response: SignInResponse?) {
                showWaitingProgress.value = false
                if (response == null) {
                    showError.value = UIHelper.getResourceString(R.string.message_cannot_found_email_address)
                    return
                }

                val lstTeam = response.teamsLoginResult
                // An empty team list is treated like a null response and shows the same not-found
                // message.
                if (lstTeam.size < 1) {
                    showError.value = UIHelper.getResourceString(R.string.message_cannot_found_email_address)
                    return
                }

                onTeamsLoginResultLoaded.value = lstTeam
            }
        }, null)
    }

    fun proceedSendingRequest(teamsLoginResult: TeamsLoginResult) {
        // Captured before onPrepare repoints the shared ServiceFactory, so that both onResponse
        // and onError can switch it back.
        val currentRootUrl = ServiceFactory.URL
        showWaitingProgress.value = true
        UserDataManager.forgotPassword(this.email,
            teamsLoginResult.firstTeam!!.alias, object : BaseDataManager.DataManagerListener<ForgotPasswordResponse> {
                override fun onPrepare() {
                    // Switches the shared ServiceFactory to the selected team's server for this
                    // request.
                    ServiceFactory.init(teamsLoginResult.firstTeam!!.serverUrl)
                }
                override fun onResponse(response: ForgotPasswordResponse?) {
                    showWaitingProgress.value = false
                    // The previous root URL is restored before the response is checked, so later
                    // calls use it whatever the outcome.
                    ServiceFactory.init(currentRootUrl)
                    if (response == null) {
                        showError.value = "Send forgot password request failed!"
                        return
                    }
                    // A response that is not successful gets the same generic message as a null
                    // one.
                    if (response.isSuccess) {
                        onPasswordResetSucceed.value = teamsLoginResult
                        return
                    }
                    showError.value = "Send forgot password request failed!"
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    ServiceFactory.init(currentRootUrl)
                    // The listener's message is appended on a second line after the generic
                    // failure text.
                    showError.value = "Send forgot password request failed!\n$message";
                }
            }, null)
    }

    /**
     * Without a locator there is no way to find the region, so the user is asked to pick one and
     * no request is made.
     */
    private fun getLocators(env : EnvironmentConfig.Environment) {
        if (!env.hasLocator()) {
            showError.value = UIHelper.getResourceString(R.string.message_wait_select_team_region)
            return
        }

        showWaitingProgress.value = true;
        // The locator is queried at the environment's base URL. updateUI then saves the returned
        // current region, points ServiceFactory at its URL and calls getTeams again. Now that the
        // URL is set, that call goes straight to sign-in.
        ServiceFactory.init(env.url);

        CoreAppService.resetSSLConnection { response ->

            Invoker.invoke(object : Task<Void, LocatorResponse>() {
                override fun operate(vararg voids: Void?): LocatorResponse {
                    return ServiceFactory.get(ICommonService::class.java).getServerInfoByLocator();
                }

                override fun updateUI(locatorResponse: LocatorResponse) {
                    showWaitingProgress.value = false;
                    EnvironmentConfig.saveServerLocator(locatorResponse.current);
                    ServiceFactory.init(locatorResponse.current.url);
                    getTeams(email.orEmpty());
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    showWaitingProgress.value = false;
                    showError.value = error.message
                    return true;
                }

            }, null);
        }
    }

    /**
     * Follows the same URL switch-and-restore pattern as proceedSendingRequest. A null or
     * unsuccessful response fires onPasswordResetFailed instead of showing an error, and only
     * onError shows the message.
     */
    fun resetPassword(teamsLoginResult: TeamsLoginResult) {
        val currentRootUrl = ServiceFactory.URL;
        showWaitingProgress.value = true;
        UserDataManager.resetTeamPassword(teamsLoginResult.firstTeam!!.alias, email,
            object : BaseDataManager.DataManagerListener<ForgotPasswordResponse> {
                override fun onPrepare() {
                    ServiceFactory.init(teamsLoginResult.firstTeam!!.serverUrl)
                }

                override fun onResponse(response: ForgotPasswordResponse?) {
                    showWaitingProgress.value = false
                    ServiceFactory.init(currentRootUrl)
                    if (response != null && response.isSuccess) {
                        onPasswordResetSucceed.value = teamsLoginResult
                        return
                    }
                    onPasswordResetFailed.value = teamsLoginResult
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    ServiceFactory.init(currentRootUrl)
                    showError.value = message
                }
            }, null)
    }
}
