/*
 * Runs a team login for a screen. joinTeam authenticates with the cached username,
 * onJoinTeamSuccess screens the first result, and checkTeamInfo then runs an invoice-overdue
 * check, a sport-type lookup and a full account load in order on a background coroutine. Results
 * reach observers through the lazily created events and the base model's waiting and error values,
 * and background code posts values or switches to Main before setting them. The two reload methods
 * reuse the account load on its own.
 */
package com.elrafen.ondeck.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.accesspermissions.PermissionManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.service.ITeamService
import com.elrafen.offline.CacheDataStorage
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.InvoiceStatusInfo
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.services.IMyTuInvoiceService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class AuthenticationViewModel : BaseViewModel() {

    val onTeamLoggedIn by lazy { SingleLiveEvent<TeamsLoginResult>() }
    val onTeamReachedInvoiceDueDate by lazy { SingleLiveEvent<String>() }
    val onLoadLoggedInAccountInfo by lazy { MutableLiveData<Account>() }

    /**
     * With no force-upgrade config the minimum is 0, so only a build number below 0 forces an
     * upgrade; for example, build 120 against minimum 125 gives true.
     */
    val isForcingUpgrade: Boolean
        get() = CoreAppService.getBuildNumber() < (OnDeckConfiguration.getForceUpgradeVersion()?.minimumAcceptedVersionCode ?: 0)

    /**
     * Serves as a signal: checkTeamInfo catches it ahead of the generic Exception handler, so an
     * overdue invoice raises its own event with the formatted message instead of an error report.
     */
    private class TeamPastInvoiceDueDate(message: String) : BaseException(message)

    fun joinTeam(loginResult: TeamsLoginResult, password: String, progressMessage: String?) {

        showWaitingMessage.value = progressMessage

        UserDataManager.authentication(CacheDataManager.getCurrentLoggedInUsername(), password, loginResult,
                object : BaseDataManager.DataManagerListener<List<TeamsLoginResult>> {

                    override fun onPrepare() {

                    }

                    override fun onResponse(response: List<TeamsLoginResult>?) {
                        onJoinTeamSuccess(response)
                    }

                    // Any failure shows the invalid login/password text; the received message is
                    // ignored.
                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = UIHelper.getResourceString(R.string.message_invalid_login_password)
                    }
                }, null)

    }

    /**
     * Steps run in order and the first exception skips the rest. teamResult is set only after the
     * invoice check and the sport-type fetch succeed, so the finally block stores the login time
     * and emits onTeamLoggedIn only on that path. loadFullAccountDetail catches its own
     * exceptions, so a failed account load does not stop the login event.
     */
    open fun checkTeamInfo(auth: TeamsLoginResult) {

        showWaitingProgress.value = true

        var teamResult: TeamsLoginResult? = null

        viewModelScope.launch(Dispatchers.Default) {
            UserDataManager.prepareDataForGettingSportType(auth)
            try {
                // check for invoice due
                checkTeamInvoiceDue(auth)

                // Extension config is only needed for Gomo team.
                val extensionConfig = fetchTeamSportType(auth)
                // Non-Gomo teams get an empty string; when firstTeam is null the assignment is
                // skipped.
                auth.firstTeam?.sportType = extensionConfig

                // pass all tests if there is no errors
                teamResult = auth

                loadFullAccountDetail(auth.authorization.accountID)
            } catch (e: TeamPastInvoiceDueDate) {
                // postValue is used because this still runs on the Default dispatcher.
                onTeamReachedInvoiceDueDate.postValue(e.message)
            } catch (e: Exception) {

                withContext(Dispatchers.Main) {
                    reportCheckTeamError(this@AuthenticationViewModel, e)
                }

            } finally {
                // The finally block runs for every outcome, including cancellation, so the
                // progress indicator is always cleared; setting .value needs the main thread,
                // hence the context switch.
                withContext(Dispatchers.Main) {

                    showWaitingProgress.value = false

                    teamResult?.let {
                        PersistenceManager.putLong("KEY_USER_LOGGED_IN_LAST_TIME", Date().time)
                        onTeamLoggedIn.value = it
                    }

                }
            }
        }

    }

    /**
     * Only the first result is examined. A null or empty list ends here with the waiting message
     * cleared. A status code of "-5", compared case-insensitively, means the team alias was not
     * found, and an empty token is treated as bad credentials.
     */
    open fun onJoinTeamSuccess(response: List<TeamsLoginResult>?) {
        showWaitingMessage.value = null

        response?.let {

            if (it.isNotEmpty()) {

                val loginResult = it.first()

                if ("-5".equals(loginResult.statusCode, true)) {
                    showError.value = UIHelper.getResourceString(R.string.message_team_alias_not_found)
                    return
                }

                val loginToken = loginResult.token

                if (loginToken.isEmpty()) {
                    showError.value = UIHelper.getResourceString(R.string.message_invalid_login_password)
                    return
                }

                checkTeamInfo(loginResult)

            }

        }
    }

    /**
     * Observers always get a value: the loaded account on success, or null when the fetch throws.
     * On success the account is written to the current user, the account detail cache and
     * membership storage, and then the permission handlers are initialised. When the fetch fails
     * they are not.
     */
    private suspend fun loadFullAccountDetail(accountId: Int) {
        var currentAccount: Account? = null

        try {
            getFullAccountDetail(accountId)?.let {
                CacheDataManager.getCurrentUser()?.account = it
                CacheDataManager.setCurrentUserAccountDetail(it.detailInfo)

                CacheDataStorage.MembershipDataStorage.cacheData(CacheDataStorage.MembershipDataStorage.CURRENT_ACCOUNT_KEY, it)
                currentAccount = it
            }

            PermissionManager.initPermissionHandlers()
        } catch (e: Exception) {
            e.printStackTrace()
            currentAccount = null
        }
        onLoadLoggedInAccountInfo.postValue(currentAccount)
    }

    fun reloadFullAccountDetail(accountId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            loadFullAccountDetail(accountId)
        }
    }

    fun reloadFullLoggedAccountDetail() {
        viewModelScope.launch(Dispatchers.Default) {
            loadFullAccountDetail(CacheDataManager.getCurrentLoggedInAccountId())
        }
    }

    /**
     * Bridges the callback API to a suspend call. A null response resumes with an exception, so
     * this returns a non-null Account or throws. Each callback path resumes exactly once, as
     * suspendCoroutine requires.
     */
    private suspend fun getFullAccountDetail(accountId: Int): Account? {
        return suspendCoroutine { continuation ->
            UserDataManager.loadFullAccountDetail(accountId, object : BaseDataManager.DataManagerListener<Account> {
                override fun onPrepare() {

                }

                override fun onResponse(response: Account?) {
                    response?.let {
                        continuation.resume(it)
                    } ?: continuation.resumeWithException(BaseException("Account Not Found"))
                }

                override fun onError(message: String?) {
                    LogUtils.e("ERROR => $message")
                    continuation.resumeWithException(BaseException(message))
                }
            }, null)
        }
    }

    /**
     * Returns without throwing when auth is null, when the lockout flag is not set, or when any
     * one of the three permissions is missing. Otherwise the invoice service is called on the
     * caller's thread. A null status means nothing is overdue, and a non-null status throws with
     * pastDue formatted into the template.
     */
    @Throws(TeamPastInvoiceDueDate::class)
    private fun checkTeamInvoiceDue(auth: TeamsLoginResult?) {

        auth?.let {

            if (!it.isLockoutOnInvoiceOverdue.safe() || !getCanCheckInvoiceDue()) {
                return@let
            }

            val billingService = ServiceFactory.get(IMyTuInvoiceService::class.java)

            val invoiceStatusInfoPastDue: InvoiceStatusInfo? = billingService.currentInvoiceStatusInfo
            invoiceStatusInfoPastDue?.run {
                val template = UIHelper.getResourceString(CoreAppService.getMergedResourceId(R.string.past_due_content))

                val message = String.format(template, pastDue)

                throw TeamPastInvoiceDueDate(message)
            }


        }

    }

    /**
     * All three permissions are required; any single denial disables the check.
     */
    private fun getCanCheckInvoiceDue() = PermissionHelper.isAllow("finance_can_manage_all_se_invoice")
            && PermissionHelper.isAllow("finance_Finance_BillingItem_CreateEditDelete")
            && PermissionHelper.isAllow("finance_View_Billing_Overview_All_Accounts")

    /**
     * A Gomo team whose service returns null throws NullPointerException here, and checkTeamInfo
     * reports it through its generic error handler.
     */
    @Throws(Exception::class)
    private fun fetchTeamSportType(auth: TeamsLoginResult): String {

        return if (SportsTypeUtils.isGomoTeam(auth.firstTeam?.teamType)) {
            ServiceFactory.get(ITeamService::class.java).getSportType()!!
        } else ""
    }
}
