/*
 * Extends the shared account detail view model with this screen's tab list, ledger, saved-view and
 * agreement data. loadAccountTabs builds the tabs from permissions, account flags and team
 * features, stores them in visibleTabs, adjusts currentTab and then fires onDidLoadVisibleTabs.
 * The three load methods pass results to observers through LiveData fields. The ledger info is
 * stored before the payment state is worked out, because makeAccountLedgerPaymentState,
 * isAbleMakePayment and isEnableAdminFinance all read the stored value instead of taking it as an
 * argument.
 */
package com.elrafen.gomotion.ama.accountdetail

import androidx.lifecycle.MutableLiveData
import com.elrafen.ama.account.detail.AccountDetailViewModel
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.finance.view.FinanceAccountLedgerView
import com.elrafen.gomotion.booking.BookingAccessLevelUtils
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.sestudio.managers.AgreementDataManager
import com.vn.daltenor.iinterface.IProgressWatcher
import javax.inject.Inject

class GMAccountDetailViewModel @Inject constructor(
    repository: AMARepository
) : AccountDetailViewModel(repository) {
    val onAccountLedgerInfoLoaded by lazy { MutableLiveData<AccountLedgerInfo>() }
    val onSavedViewLoaded by lazy { MutableLiveData<Any>() }
    val onCountRequiredUnsignedAgreements by lazy { MutableLiveData<Int>() }
    val onDidLoadVisibleTabs by lazy { SingleLiveEvent<Unit>() }
    val onSetLedgerPaymentState by lazy { SingleLiveEvent<FinanceAccountLedgerView.MakePaymentState>() }
    /**
     * Starts empty and is replaced on each loadAccountTabs call, keeping the order in which that
     * method builds the tabs.
     */
    var visibleTabs = listOf<Constants.ACCOUNT_TABS>()

    private val isAbleMakePayment: Boolean
        get() {
            // False while no ledger info has loaded and after a failed load, because onError
            // stores null.
            return onAccountLedgerInfoLoaded.value?.enableMakePayment() == true
        }

    override fun loadAccountTabs() {
        val ableViewGroups = PermissionHelper.isAllow("ama_CAN_VIEW_ALL_ACCOUNT_INFO")
        val ableViewAgreements = isMe || PermissionHelper.isAllow("ama_Can_View_Account_Agreement")
        val supervisorGroups =
            if (ableViewGroups) listOf(Constants.ACCOUNT_TABS.ACCOUNT_NOTES) else emptyList()
        val classMembers =
            if (isAccountClassAdminPrivilege()) listOf(Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES) else emptyList()

        // A null entry marks a tab that does not apply; the filterNotNull below removes these
        // entries while keeping the order of the rest.
        val tabs = mutableListOf(
            Constants.ACCOUNT_TABS.ACCOUNT_INFO,
            if (currentAccount?.detailInfo?.isClassInstructor.safe() && (isMe || PermissionHelper.isAllow(
                    "ama_Availabilities_View_Export"
                ))
            )
                Constants.ACCOUNT_TABS.ACCOUNT_AVAILABILITY_HOUR
            else null,
            if (canShowBookings()) Constants.ACCOUNT_TABS.ACCOUNT_BOOKING else null,
            if (ableViewAgreements) Constants.ACCOUNT_TABS.AGREEMENTS else null,
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS,
            if (loadedAccountDetail?.customFields?.isNotEmpty().safe())
                Constants.ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS else null,
            if (!PermissionHelper.isAllow(
                    listOf(
                        "ama_View_Standard_Info",
                        "ama_CAN_VIEW_ALL_ACCOUNT_INFO",
                        "ama_LOGGED_EDIT_ACCOUNT"
                    )
                )
            )
                null else Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS
        ).apply {
            // The notes and class member tabs are appended, so they always come after the tabs
            // listed above.
            addAll(supervisorGroups)
            addAll(classMembers)
        }

        // ACCOUNT_INFO is always added and has no menu mapping, so it passes this filter and the
        // list is never empty when first() runs below.
        visibleTabs = tabs.filterNotNull().filter { checkTabFeatureVisible(it) }
        // If the previously selected tab is no longer visible, selection falls back to the first
        // tab, which is ACCOUNT_INFO.
        if (visibleTabs.firstOrNull { it.value == currentTab.value } == null)
            currentTab = visibleTabs.first()
        // Fired only after visibleTabs and currentTab are both updated, so observers read the
        // final state.
        onDidLoadVisibleTabs.call()
    }

    // Tabs bound to a menu feature are shown only when the team has that menu
    private fun checkTabFeatureVisible(tab: Constants.ACCOUNT_TABS): Boolean {
        val menuItem = when (tab) {
            Constants.ACCOUNT_TABS.ACCOUNT_BOOKING -> Constants.MENU_ITEMS.BOOKINGS
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES -> Constants.MENU_ITEMS.CLASS_MNG
            else -> null
        }
        // Tabs with no menu mapping always pass this check.
        return menuItem == null || TeamFeaturesManager.shouldHaveMenu(menuItem)
    }

    fun loadAccountLedgerInfo(watcher: IProgressWatcher) {
        FinanceDataManager.getAccountLedgerInfo(
            accountId,
            object : BaseDataManager.DataManagerListener<AccountLedgerInfo> {
                override fun onResponse(response: AccountLedgerInfo) {
                    // Stored before the state is computed, because makeAccountLedgerPaymentState
                    // reads this field.
                    onAccountLedgerInfoLoaded.value = response
                    onSetLedgerPaymentState.value = makeAccountLedgerPaymentState()
                }

                override fun onPrepare() {
                }

                override fun onError(message: String) {
                    // No payment state is emitted on error; clearing the info makes
                    // isAbleMakePayment and isEnableAdminFinance return false.
                    onAccountLedgerInfoLoaded.value = null
                }

            },
            watcher
        )
    }

    fun reloadSavedViewData(savedViewSpecId: String, saveView: SavedView, watcher: IProgressWatcher?) {
        DataViewManager.getDataList(savedViewSpecId, saveView,
            0, 100,
            object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>> {
                override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?) {

                    // onSavedViewLoaded carries either this response, which may be null, or an
                    // error string, so observers have to check the type.
                    onSavedViewLoaded.value = response
                }

                override fun onPrepare() {
                }

                override fun onError(message: String?) {
                    // A null error message is sent as an empty string, so observers still receive
                    // a String on failure.
                    onSavedViewLoaded.value = message ?: ""
                }
            },
            watcher
        )
    }

    fun loadAgreementData() {
        AgreementDataManager.countRequiredUnsignedAgreements(
            accountId,
            object : BaseDataManager.DataManagerListener<Int> {
                override fun onResponse(response: Int) {
                    onCountRequiredUnsignedAgreements.value = response
                }

                override fun onPrepare() {
                }

                // Failures are ignored, and the previous count stays in place.
                override fun onError(message: String) {
                }

            },
            null
        )
    }

    // auto: -1 = payment not possible, 0 = no card on file, otherwise card count check passed
    private fun makeAccountLedgerPaymentState(): FinanceAccountLedgerView.MakePaymentState {
        // Example: the user views their own account with 0 cards and auto-payment setup is
        // required, so auto is 0 and the state is ADD_CARD. For another account cardCount is 1, so
        // the result is MAKE_PAYMENT_YES or MAKE_PAYMENT_NO, depending on enableMakePayment.
        var auto = 1
        val cardCount =
            if (onAccountLedgerInfoLoaded.value?.accountId?.toInt() == CacheDataManager.getCurrentLoggedInAccountId())
                FinanceDataManager.getAccountCardCount()
            else
                1

        if (FinanceDataManager.isAutoPaymentSetupRequired()) {
            auto = cardCount
        } else {
            // When no setup is required the card count is not used; auto stays 1 unless payment is
            // disabled.
            if (!isAbleMakePayment)
                auto = -1
        }

        return if (auto != -1) when (auto) {
            0 -> FinanceAccountLedgerView.MakePaymentState.ADD_CARD
            else -> if (isAbleMakePayment) FinanceAccountLedgerView.MakePaymentState.MAKE_PAYMENT_YES
            else FinanceAccountLedgerView.MakePaymentState.MAKE_PAYMENT_NO
        }
        else
            FinanceAccountLedgerView.MakePaymentState.MAKE_PAYMENT_NO
    }

    /**
     * Requires the class feature for the team, and also either the user's own account or the class
     * account view permission.
     */
    private fun isAccountClassAdminPrivilege() =
        TeamFeaturesManager.isClassEnabled() &&
                (isMe || PermissionHelper.isAllow("class_ClassAccount_View"))

    /**
     * Returns false when no ledger info is stored.
     */
    fun isEnableAdminFinance(): Boolean {
        return onAccountLedgerInfoLoaded.value?.let { info ->
            return@let FinanceDataManager.checkLedgerInfoContainBillingPermission(info)
        } ?: false
    }

    /**
     * Requires the booking module to be enabled and booking access for this particular account.
     */
    private fun canShowBookings() =
        BookingManager.isEnable && BookingAccessLevelUtils.canShowAccountBooking(accountId)
}
