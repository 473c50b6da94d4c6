/*
 * Backs the login screen with region discovery and credential sign-in. getLocators publishes the
 * available server regions, and builds a single fixed region for environments without a locator.
 * logIn signs in through UserDataManager and sorts the returned user into one of several
 * single-fire events. The events are god mode, wrong password, invalid user, success or error.
 * onJoinTeamSuccess overrides the base AuthenticationViewModel so that a join matching more than
 * one team is handed back for selection.
 */
package com.elrafen.sportsmotion.authentication.login

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.configs.ServerLocator
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ICommonService
import com.elrafen.ondeck.activities.AuthenticationViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.LocatorResponse
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.entities.User
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class LoginViewModel : AuthenticationViewModel() {

    val onFirebaseConfigLoaded: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val onGodModeUser: SingleLiveEvent<User> by lazy { SingleLiveEvent() }
    val onLoginWrongPassword: SingleLiveEvent<User> by lazy { SingleLiveEvent() }
    val onLoginInvalidUser: SingleLiveEvent<User> by lazy { SingleLiveEvent() }
    val onLoginSuccess: SingleLiveEvent<Map<String, Any>> by lazy { SingleLiveEvent() }
    val onLoginError: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val onGotMultipleTeamByAlias: SingleLiveEvent<List<TeamsLoginResult>> by lazy { SingleLiveEvent() }
    val onLocatorLoaded: SingleLiveEvent<LocatorResponse> by lazy { SingleLiveEvent() }

    var shouldShowBiometricAuthentication = false

    fun getLocators(currentEnv: EnvironmentConfig.Environment) {
        // Environments without a locator get a single fixed region
        if (!currentEnv.hasLocator()) {
            // The fixed region uses the environment's own URL, and the same object serves as both
            // the current region and the only entry in regions.
            val svLoc = ServerLocator().apply {
                id = "NA"
                name = "North America"
                currency = "$"
                url = currentEnv.url
            }
            val svResponse = LocatorResponse()
            svResponse.current = svLoc
            svResponse.regions = arrayOf(svLoc)
            onLocatorLoaded.value = svResponse
            return
        }

        // ServiceFactory is pointed at the environment URL before the locator call. updateUI only
        // publishes the response and does not save or switch to the returned region.
        ServiceFactory.init(currentEnv.url)
        CoreAppService.resetSSLConnection {
            Invoker.invoke(object : Task<Void, LocatorResponse>() {
                override fun operate(vararg voids: Void?): LocatorResponse {
                    return ServiceFactory.get(ICommonService::class.java).getServerInfoByLocator()
                }

                override fun updateUI(locatorResponse: LocatorResponse) {
                    onLocatorLoaded.value = locatorResponse
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    showError.value = error.message
                    return true
                }
            }, null)
        }
    }

    fun logIn(username: String, password: String, teamAlias: String?, progressWatcher: IProgressWatcher) {
        UserDataManager.signIn(username, password, false,
            object : BaseDataManager.DataManagerListener<User> {
                override fun onResponse(user: User?) {
                    // This check runs before the null check, so isGodModUser may receive a null
                    // user. Every other path clears onGodModeUser to null first.
                    if (UserDataManager.isGodModUser(user)) {
                        onGodModeUser.value = user
                    } else {
                        onGodModeUser.value = null
                        when {
                            user == null -> {
                                onLoginError.value = "User object is null"
                            }
                            // The order of the branches decides the outcome. A user that is both
                            // wrong-password and invalid is reported as wrong password.
                            UserDataManager.isIncorrectPasswordInAllTeam(user) -> { //'Invalid email/password' cases
                                onLoginWrongPassword.value = user
                            }
                            UserDataManager.isInvalidUser(user) -> { //can not find any account which relates to this 'email address'
                                onLoginInvalidUser.value = user
                            }
                            else -> {
                                // A successful login publishes a map with the keys "user" and
                                // "teamAlias", and a null or blank alias is stored as "".
                                val result = HashMap<String, Any>()
                                result.put("user", user)
                                result.put("teamAlias", if(teamAlias.isNullOrBlank()) "" else teamAlias)
                                onLoginSuccess.value = result
                            }
                        }

                    }
                }

                override fun onError(message: String) {
                    onLoginError.value = message
                }

                // Left empty, so sign-in runs against whatever URL ServiceFactory currently holds.
                override fun onPrepare() {

                }

            }, progressWatcher)
    }

    /**
     * Clears the cached data and dequeues Firebase in-app messages.
     */
    fun resetDataCached() {
        Utils.resetMainsetCachedData()
        CacheDataManager.clearCacheData(false)
        CoreAppService.getInstance().dequeueFirebaseInAppMessages()
    }

    override fun onJoinTeamSuccess(response: List<TeamsLoginResult>?) {
        // With two or more teams, the progress flag is cleared and the list is published for the
        // user to pick. A null, empty or one-team response goes to the base handler.
        if (response != null && response.size > 1) {
            showWaitingProgress.value = false
            onGotMultipleTeamByAlias.value = response
        }
        else super.onJoinTeamSuccess(response)
    }

}
