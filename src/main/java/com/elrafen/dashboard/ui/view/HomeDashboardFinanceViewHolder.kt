/*
 * Shows the account's finance summary on a home dashboard card and routes the card's buttons to
 * payment, wallet, billing summary or billing simulation screens. The binding is created in
 * onCreateContainerView, and financeView reads it on every access, so that binding must be
 * assigned before the init block runs initView. setInfoContainer fills the balance and overdue
 * values and picks the payment button mode. handleViewClicked later reads that mode back from the
 * ledger view to choose between making a payment and opening the wallet. onFailUI resets the card
 * to zero values with payment disabled.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardFinanceItemBinding
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.dashboard.model.HomeDashboardFinance
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.business.SimulateProcess
import com.elrafen.finance.view.FinanceAccountLedgerView
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

class HomeDashboardFinanceViewHolder constructor(context: Context)
    : HomeDashboardViewHolder<HomeDashboardFinance>(context)
{
    /**
     * Returned unchanged by getVisibilityNavigation; INVISIBLE hides the navigation view but keeps
     * its layout space.
     */
    private val visibilityNavigation = View.INVISIBLE
    /**
     * A getter rather than a stored value, so any access before binding is assigned throws
     * UninitializedPropertyAccessException.
     */
    private val financeView: FinanceAccountLedgerView get() = binding.vLedgerInfo
    private lateinit var binding: HomeDashboardFinanceItemBinding

    init {
        initView(context)
    }

    override fun onCreateContainerView(): View {
        binding = HomeDashboardFinanceItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    private fun initView(context: Context) {
        with(financeView) {
            asAdminMode(false)
            setVisibleValues(1, 2)
            // Every click reported by the ledger view goes to handleViewClicked, which dispatches
            // on the clicked view's id.
            setHandler(object : FinanceAccountLedgerView.IFinanceAccountLegerViewHandler {
                override fun onViewDidClicked(view: View) = handleViewClicked(view)
            })
        }
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardFinance?) {
        super.setInfoContainer(viewContainer, data)
        // With null data, only the base class's handling applies and the finance values stay as
        // they were.
        data ?: return
        with(financeView) {
            setBalanceValue(data.balanceDue.safe())
            setOverDueValue(data.overDue.safe())
            // The first matching branch wins. With auto setup required and no billing-item rights,
            // the card count is used, so a count of 2 opens the wallet on click. Otherwise payable
            // data gives 1, meaning make a payment, and anything else gives -1.
            val editPaymentMethod = when {
                data.isAutoSetupPaymentRequired &&
                        !FinanceDataManager.isLoggedAccountCanCreateBillingItem() -> data.cardCount
                data.canMakePayment() -> 1
                else -> -1
            }
            setCTAActionState(editPaymentMethod, data.canMakePayment().safe())
        }
    }

    private fun handleViewClicked(view : View) {
        when (view.id) {
            // Whether this makes a payment or adds a card depends on the mode stored by
            // setInfoContainer.
            R.id.ltEditPayment -> handMakePaymentOrAddCreditCard(view)
            R.id.ltViewBilling -> {
                CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("home_screen_my_finances", "view_billing_summary","",
                                CacheDataManager.getCurrentAccountMemberCount())
                val activity = BaseActivity.getInstance() as? MainActivity
                // Starts from the dashboard navigation bundle, then adds the logged-in account id
                // and marks the screen as not opened from the billing manager.
                val bundle = FinanceDataManager.createFinancialAdminBundle(getDashboardNavigateBundle(true), FinanceDataManager.isLoggedAccountCanCreateBillingItem()).also { bundle ->
                    bundle.putInt("Account_Id", CacheDataManager.getCurrentLoggedInAccountId())
                    bundle.putBoolean("FROMBILLINGMANAGER", false)
                }
                // Nothing opens when the current activity is not a MainActivity.
                activity?.showBillingSummaryView(false, bundle)
            }
            R.id.ltBillingSimulate -> {
                CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("home_screen_my_finances", "view_billing_simulation")

                // The progress watcher is null when BaseActivity has no current instance.
                SimulateProcess.startSimulateProcess(getAccountId(), getDashboardNavigateBundle(true), (BaseActivity.getInstance())?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
            }
        }
    }

    private fun getAccountId(): Int {
        return CacheDataManager.getCurrentLoggedInAccountId()
    }

    private fun handMakePaymentOrAddCreditCard(view : View) {
        // Only mode 1 makes a payment; -1, 0 or a card count other than 1 falls through to the
        // wallet.
        if(financeView.getEditPaymentMethod() == 1) {
            CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking("home_screen_my_finances", "make_a_payment", "",
                            CacheDataManager.getCurrentAccountMemberCount())
            makePayment()
        } else {
            CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking("home_screen_my_finances", "add_cc", "",
                            CacheDataManager.getCurrentAccountMemberCount())
            (BaseActivity.getInstance() as? MainActivity)?.let {
                it.showWalletFragmentView(false, null)
            }
            // The menu item gets a random id and is parented under My Finances, so the menu
            // highlights Wallet in that section.
            val menuItem = ActionMenuItem(Utils.getRandomInt(),
                    context.resources.getString(R.string.title_menu_wallet), Constants.MENU_ITEMS.WALLET)
            menuItem.parentType = Constants.MENU_ITEMS.MY_FINANCES
            (BaseActivity.getInstance() as MainActivity).refreshMenu(menuItem)
        }
    }

    private fun makePayment() {
        // The shared payment flow is set before the payment view is shown, so it is already in
        // place when that view opens.
        PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.ACCOUNT_INFO)
        Bundle().also {
            it.putInt("Account_Id", CacheDataManager.getCurrentLoggedInAccountId())
            (BaseActivity.getInstance() as? MainActivity)?.let { mainActivity ->
                mainActivity.showMakePaymentView(it)
            }
        }
    }

    override fun navigationDestinationFragment()
    {
        // The billing summary menu item is passed as a serializable "MenuKey" extra, so the
        // started main activity can open that section.
        val menuItem = ActionMenuItem(Utils.getRandomInt(),
                UIHelper.getResourceString(R.string.title_menu_billing_summary), Constants.MENU_ITEMS.BILLING_SUMMARY)
        menuItem.parentType = Constants.MENU_ITEMS.MY_FINANCES

        // Does nothing when there is no current activity to start from.
        BaseActivity.getInstance()?.let {
            val intent = Intent(it, CoreAppService.getInstance().mainActivityClass)
            val bundle = Bundle()
            bundle.putSerializable("MenuKey", menuItem)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    override fun onFailUI() {
        onFinanceInfoFailed()
    }

    private fun onFinanceInfoFailed() {
        // The values shown on failure are zero balances, the payment button state set to true, and
        // the payment button disabled.
        with(financeView) {
            setBalanceValue(0.0)
            setOverDueValue(0.0)
            setPaymentButtonState(true)
            setEnablePaymentButton(false)
        }
    }

    override fun isSupportHideEmpty(data: HomeDashboardFinance?): Boolean {
        // The data argument is ignored; empty cards can be hidden only when no finance layer
        // engine is present.
        return !FinanceDataManager.hasFinanceLayerEngine()
    }

    override fun getVisibilityNavigation(): Int {
        return visibilityNavigation
    }
}
