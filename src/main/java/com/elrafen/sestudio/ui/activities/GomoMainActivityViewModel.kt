/*
 * Manages the main screen's menu, dashboard, finance loading, agreement badge and point-of-sale
 * entry for the team. After team features load, it starts the costume, booking and teacher-store
 * managers and refreshes the menu and dashboard, whose other listeners it reaches through EventBus
 * messages. Entry to the point of sale goes through checkLastStoreLocationLoaded: if the user can
 * reach the last store location, the menu item is posted back. If not,
 * handleMissingStoreLocationId fetches the account's locations and asks the UI to pick one, and
 * acceptPosStoreLocation then saves the choice. The pick flow depends on changingStorePosMenu,
 * which handleMissingStoreLocationId sets, to know which menu item to post once a location is
 * accepted.
 */
package com.elrafen.sestudio.ui.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.activities.MainActivityViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.business.POSManagerUtils
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.TeamStoreLocation
import com.elrafen.sestudio.managers.AgreementDataManager
import com.elrafen.sestudio.managers.TeacherStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * pointOfSaleRepository is used only to fetch the account's store locations when the last one is
 * not accessible.
 */
class GomoMainActivityViewModel @Inject constructor(val pointOfSaleRepository: PointOfSaleRepository) :
    MainActivityViewModel() {

    override fun loadFeaturesList() {
        validateAffUpdateMenuItem()
        TeamFeaturesManager.loadAllTeamEnabledFeatures(DataSuccessFullListener {
            // The menu is refreshed as soon as features load and again when costumes and the
            // teacher store report back, since their items may change it; the dashboard reloads
            // the tiles that the features decide.
            onLoadMenuConfigSuccess.call()
            EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
            // Safe-sport validation runs only for teams with that feature enabled.
            if (TeamFeaturesManager.isSafeSportEnabled()) {
                validateSafeSportEnabled()
            }
            startCostumes()
            startBooking()
            TeacherStoreManager.restart(TeamFeaturesManager.isTeacherStoreEnabled()) { onLoadMenuConfigSuccess.postValue(null) }
        })
    }

    /**
     * The base loading runs first, and then the team is asked whether it supports the finance
     * layer.
     */
    override fun loadFinanceLayerTeam() {
        super.loadFinanceLayerTeam()
        FinanceDataManager.getFinanceLayerSupport(DataSuccessFullListener {
            // Posted whether or not finance is supported. The menu is reloaded only when it is,
            // and so is the dashboard, whose finance tile needs the answer.
            EventBus.getDefault().post(MessageEvent("TEAM_HAS_FINANCE"))
            if (it) {
                loadFinanceComponents()
                onLoadMenuConfigSuccess.call()
                EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
            }
        })
    }

    /**
     * The loaded-info event is posted only from the success listener, so no message goes out when
     * loading my finance info fails.
     */
    private fun loadFinanceComponents() {
        FinanceDataManager.restoreAccountWallet()
        FinanceDataManager.loadClientModuleData()
        FinanceDataManager.getMyFinanceInfo(DataSuccessFullListener {
            EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        }, null)
    }

    private fun startCostumes() {
        // The enabled flag decides whether costumes run. Coroutines launched in viewModelScope are
        // cancelled when this view model is cleared.
        CostumeManager.start(TeamFeaturesManager.isCostumeManagementEnabled(), viewModelScope) {
            onLoadMenuConfigSuccess.call()
        }
    }

    private fun startBooking() {
        BookingManager.start(TeamFeaturesManager.isBookingsEnabled(), viewModelScope, null)
    }

    /**
     * Only onResponse posts a value, so no event reaches observers when counting fails. A null
     * count is treated as 0, so false is posted; a count of 2 posts true.
     */
    fun checkAccountAgreements() {
        AgreementDataManager.countRequiredUnsignedAgreementsByCurrentUser(object :
            BaseDataManager.DataManagerListener<Int> {
            override fun onPrepare() {

            }

            override fun onError(message: String) {

            }

            override fun onResponse(response: Int?) {
                onAccountGotUnsignedAgreement.postValue((response ?: 0) > 0)
            }
        }, null)
    }

    fun getShouldHamburgerHasBadge() = AgreementDataManager.hasRequiredAgreement()

    val onAccountGotUnsignedAgreement by lazy { SingleLiveEvent<Boolean>() }

    /**
     * This is a plain MutableLiveData rather than a single event, so the last posted menu item is
     * kept and delivered again to any new observer.
     */
    val onCheckLastPosStoreLocationId by lazy { MutableLiveData<ActionMenuItem>() }

    val onMissingTeamStoreLocation by lazy { SingleLiveEvent<Throwable>() }

    val startPickPosStoreLocation by lazy { SingleLiveEvent<Unit>() }

    /**
     * Holds the menu item that is waiting for the user to pick a store location. It is cleared at
     * the start of each missing-location check and read by acceptPosStoreLocation.
     */
    private var changingStorePosMenu: ActionMenuItem? = null

    /**
     * Returns the cached store locations, or an empty list when none have been stored.
     */
    fun getTeamStoreLocations(): List<TeamStoreLocation> {
        return POSDataManager.getStoreLocations() ?: emptyList()
    }

    /**
     * With no cached session status, the status is loaded on the IO dispatcher behind a waiting
     * message, and the sale card is deleted if loading fails. With a cached status, the same
     * access check runs right away. Results go out through postValue, so both paths may publish
     * from a background thread.
     */
    fun checkLastStoreLocationLoaded(posMenu: ActionMenuItem) {
        if (POSDataManager.getPosSessionStatus() == null) {
            showWaitingMessage.postValue(R.string.message_loading_data.stringResource())
            viewModelScope.launch(Dispatchers.IO) {
                val failToLoadPosSessionStatus = loadPosSessionStatus()
                if (failToLoadPosSessionStatus) {
                    POSDataManager.deleteSaleCard(null, null)
                }
                if (!POSManagerUtils.hasAccessToStoreLocation(POSDataManager.getLastStoreLocationId())) {
                    handleMissingStoreLocationId(posMenu)
                } else {
                    onCheckLastPosStoreLocationId.postValue(posMenu)
                }
                showWaitingMessage.postValue(null)
            }
            return
        }
        if (!POSManagerUtils.hasAccessToStoreLocation(POSDataManager.getLastStoreLocationId())) {
            handleMissingStoreLocationId(posMenu)
        } else {
            onCheckLastPosStoreLocationId.postValue(posMenu)
        }
    }

    // Resumes with true when no POS session status could be loaded.
    private suspend fun loadPosSessionStatus() = suspendCoroutine<Boolean> { continuation ->
        POSDataManager.getPosSessionStatus(object : BaseDataManager.DataManagerListener<PosSessionStatus> {
            override fun onResponse(response: PosSessionStatus?) {
                continuation.resume(response == null)
            }

            override fun onError(message: String) {
                continuation.resume(true)
            }

            override fun onPrepare() {
            }
        }, null)
    }

    /**
     * The pending item is cleared first, so a failed or empty fetch leaves no stale item for
     * acceptPosStoreLocation to post.
     */
    private fun handleMissingStoreLocationId(posMenu: ActionMenuItem?) {
        changingStorePosMenu = null
        viewModelScope.launch {
            showWaitingMessage.postValue(R.string.message_loading_data.stringResource())
            val storeLocations = pointOfSaleRepository.getAccountStoreLocation().successData()
            showWaitingMessage.postValue(null)
            // A null or empty result reports a missing location with an empty-message
            // BaseException. Otherwise the list is cached for getTeamStoreLocations before the UI
            // is asked to pick.
            if (storeLocations.isNullOrEmpty()) {
                onMissingTeamStoreLocation.postValue(BaseException(""))
            } else {
                run {
                    POSDataManager.setStoreLocations(storeLocations)
                    changingStorePosMenu = posMenu
                    startPickPosStoreLocation.call()
                }
            }
        }
    }

    /**
     * The sale card is deleted before the location changes, whatever the outcome.
     */
    fun acceptPosStoreLocation(locationId: Long) {
        POSDataManager.deleteSaleCard(null, null)
        viewModelScope.launch(Dispatchers.IO) {
            showWaitingMessage.postValue(R.string.message_loading_data.stringResource())
            val isSuccess = suspendCoroutine<Boolean> { continuation ->
                POSDataManager.updateLastStoreLocation(locationId, object : BaseDataManager.DataManagerListener<Boolean> {
                    override fun onPrepare() {

                    }

                    override fun onError(message: String) {
                        continuation.resume(false)
                    }

                    // Any response counts as success, even null or false. For example,
                    // onResponse(false) still makes isSuccess true.
                    override fun onResponse(response: Boolean?) {
                        continuation.resume(true)
                    }
                }, null)
            }
            showWaitingMessage.postValue(null)
            // A successful save with no pending item still takes the failure branch.
            if (isSuccess && changingStorePosMenu != null) {
                onCheckLastPosStoreLocationId.postValue(changingStorePosMenu)
            } else {
                onMissingTeamStoreLocation.postValue(BaseException().apply { code = "fail_set_location" })
                // The fetch-and-pick flow runs again with the same item, so the user is asked for
                // a location once more after the failure is reported.
                handleMissingStoreLocationId(changingStorePosMenu)
            }
        }
    }
}
