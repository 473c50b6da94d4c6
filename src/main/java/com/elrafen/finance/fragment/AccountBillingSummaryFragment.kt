/*
 * Shows the billing summary for an account on top of MyBillingSummaryFragment, inflating its own
 * layout and exposing the total view and collapsing toolbar from that binding. After the inherited
 * refresh it loads the account detail to set the avatar's token indicator. After the ledger info
 * is shown, it decides which finance action buttons stay visible, based on the account id, a
 * permission and the ledger's billing permission. Payment, charge and credit clicks are logged to
 * analytics and open the matching creation flow, and other clicks go to the parent.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.AccountBillingSummaryFmBinding
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.FinanceTotalView
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.AccountDetail

class AccountBillingSummaryFragment : MyBillingSummaryFragment() {
    init{
        viewName="AccountBillingSummaryFragment"
    }
    /**
     * Non-null only while the view exists; financeTotalView and mCollapsingToolbar read it through
     * _binding, so they return null after onDestroyView instead of throwing.
     */
    private var _binding: AccountBillingSummaryFmBinding? = null
    private val viewBinding: AccountBillingSummaryFmBinding
        get() = _binding!!
    override var financeTotalView: FinanceTotalView? = null
        get() = this._binding?.financeTotalView

    override var mCollapsingToolbar: CollapsingToolbarLayout? = null
        get() = this._binding?.mCollapsingToolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountBillingSummaryFmBinding.inflate(inflater, container, false)
        initUIControls(viewBinding.root)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar title is set again each time the fragment becomes
        // visible.
        hostActivity?.invalidateToolbarSingleFragment(resources.getString(R.string.title_menu_billing_summary))
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun refreshUISpeciality() {
        super.refreshUISpeciality()
        loadAccountInfo()
    }

    override fun showAccountLedgerInfo(response: AccountLedgerInfo?) {
        // Applied before super shows the info, so the rendering already uses this setting.
        financeView.setHideActionOnUnable(true)
        super.showAccountLedgerInfo(response)
        refreshFinanceViewButtons(response)
    }

    private fun refreshFinanceViewButtons(account: AccountLedgerInfo?){
        // Nothing changes when no ledger info arrived.
        account?:return
        // True when the ledger's account is the logged-in account, or otherwise when the
        // billing-summary permission is granted.
        val isCurrentLoggedInAccount = when{
            accountLedgerInfo?.accountId == CacheDataManager.getCurrentLoggedInAccountId() -> true
            PermissionHelper.isAllow("finance_View_Billing_Summary_Summary") -> true
            else -> false
        }
        val gotoDbButtons = FinanceDataManager.checkLedgerInfoContainBillingPermission(accountLedgerInfo)
        // Each argument is -1 when its condition is false.
        financeView.setVisibleButtons(
            if(gotoDbButtons) 6 else -1,
            if(isCurrentLoggedInAccount) 3 else -1
        )
    }

    private fun loadAccountInfo() {
        // A missing account id falls back to 0, and no progress watcher is passed.
        UserDataManager.getDataViewAccountById(
            accountLedgerInfo?.accountId?.toInt() ?: 0,
            object : BaseDataManager.DataManagerListener<AccountDetail> {
                override fun onResponse(data: AccountDetail?) {
                    // A null detail or an error leaves the avatar unchanged.
                    if (data == null) return
                    avatar.setImageResourceTokenView(R.drawable.ic_installed_app)
                    // Whether the token indicator shows follows data.isHasOndeck.
                    avatar.setShowTokenView(data.isHasOndeck)
                    avatar.setVisibilityIndicatorView()
                }

                override fun onError(message: String) {
                }

                override fun onPrepare() {
                }

            }, null
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnPayment -> {
                // The payment flow is set before payment creation opens, so it is already in place
                // when PaymentProcessFragment runs.
                PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.BILLING_SUMMARY)
                // Each button logs the billing_summary category with its own action and the
                // current member count, then opens creation of its item type for currentAccountId.
                sendGoogleAnalyticsActionTracking(
                    "billing_summary",
                    "make_payment",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                FinancialItemType.PAYMENT.showCreateFinance(currentAccountId)
            }
            R.id.btnCharge -> {
                sendGoogleAnalyticsActionTracking(
                    "billing_summary",
                    "create_charge",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                FinancialItemType.CHARGE.showCreateFinance(currentAccountId)
            }
            R.id.btnCredit -> {
                sendGoogleAnalyticsActionTracking(
                    "billing_summary",
                    "create_credit",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                FinancialItemType.CREDIT.showCreateFinance(currentAccountId)
            }
            else->super.onClick(v)
        }
    }
}
