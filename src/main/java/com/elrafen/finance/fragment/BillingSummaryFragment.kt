/*
 * Shows an account's financial ledger in a data view and keeps it in sync with saved views and
 * EventBus messages. onCreate registers for events and onDestroy unregisters. onStart loads the
 * ledger header info and, shortly afterwards, configures the toolbar. The saved-view callbacks
 * pick the view to use and stamp the current accountId into its value map before each ledger
 * request. Results pass to showAccountLedgerInfo and showAccountFinancialLedger, which are empty
 * hooks that subclasses fill in.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.elrafen.core.R
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.dataviews.widgets.DataViewToolbarCompact
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.finance.model.AccountLedgerItem
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BillingSummaryFragment : FinanceBaseFragment() {

    companion object {
        /**
         * Argument key read in onCreate to set displayHomeAsUpEnabled; when the key is missing,
         * getBoolean falls back to true.
         */
        const val FROM_BILLING_MANAGER = "FROMBILLINGMANAGER"
    }

    init {
        this.viewName = "BillingSummaryFragment"
        // savedViewSpecId also decides the page size passed to every ledger request.
        this.savedViewSpecId = "financial-account-ledger"
    }

    protected var accountLedgerInfo: AccountLedgerInfo? = null
    /**
     * Starts at seven days. onDataViewSelected resets it when the default view is chosen, and
     * onDataViewDateRangeChanged replaces it.
     */
    protected var dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)

    protected var ltDataViewToolbar: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        displayHomeAsUpEnabled =
                arguments?.getBoolean(FROM_BILLING_MANAGER, true).safe()

        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // fragment is stopped.
        EventBus.getDefault().register(this)

        startGoogleAnalyticsScreenTracking("Billing Summary - Home")
    }

    override fun initViewModel(context: Context, accountId: Long, publishableKey: String?) {
        // The factory receives the account id; initStripe must follow because it is called on the
        // view model just obtained.
        financeBaseViewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(accountId))
                .get(BillingSummaryViewModel::class.java)
        financeBaseViewModel.initStripe(context, publishableKey)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        ltDataViewToolbar = view.findViewById(R.id.ltDataViewToolbar)
    }

    override fun onStart() {
        super.onStart()

        loadAccountLedgerInfo()

        // Toolbar setup is posted with a 100 ms delay on the current thread's looper, so it runs
        // after onStart has returned.
        Handler().postDelayed({
            addDataViewToolbar()
        }, 100)
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        // A finance-info change reloads both the header and the ledger and returns early, so
        // super.onEvent never sees it; the other two events fall through to super.
        if (messageEvent.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")) {
            loadAccountLedgerInfo()
            loadAccountFinancialLedger()
            return
        }else if(messageEvent.isMe("PAYMENT_TRANSACTION_SUCCESS")){
            checkReviewPrompt("payments")
        }else if(messageEvent.isMe("BILLING_TRANSACTION_SUCCESS")){
            // Payments use a fixed "payments" key, while billing passes the event's own name.
            checkReviewPrompt(messageEvent.event)
        }
        super.onEvent(messageEvent)
    }

    private fun addDataViewToolbar() {
        // Shows filter, search, sort and date-range buttons, then binds the compact toolbar layout
        // to the provider.
        dataViewProvider?.dataViewToolbar?.setDisplayButtons(
                listOf<DataViewToolbar.ButtonType>(
                        DataViewToolbar.ButtonType.FILTER,
                        DataViewToolbar.ButtonType.SEARCH,
                        DataViewToolbar.ButtonType.SORT,
                        DataViewToolbar.ButtonType.DATE_RANGE
                )
        )
        DataViewToolbarCompact.setupDataViewToolbar(ltDataViewToolbar, dataViewProvider)
    }

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_pos_orders
    }

    override fun getDefaultSavedView(): SavedView {
        val baseSavedView = super.getDefaultSavedView()
        // Sorts descending when there is no specification or its default direction is null.
        baseSavedView.sortedBy.isAsc = dataTableViewSpecification?.isDefaultSortDirection ?: false
        return baseSavedView
    }

    override fun onDataViewChanged() {
        // The accountId is re-stamped before every reload, so a changed view still queries the
        // current account.
        liveSavedView.valueMap["accountId"] = currentAccountId.toString()
        loadAccountFinancialLedger()
    }

    override fun onDataViewSelected(savedView: SavedView) {
        if (savedView.isDefaultSavedView) {
            dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
        }
    }

    override fun onDataViewDateRangeChanged(dateRange: DateRange) {
        this.dateRange = dateRange
    }

    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        // The first favorite wins; later favorites are ignored.
        for (sv in savedViews) {
            if (sv.isFavorite) {
                updateLiveSavedView(sv)
                break
            }
        }

        // When no favorite was found and nothing was set earlier, the default view is used.
        if (null == liveSavedView) {
            updateLiveSavedView(getDefaultSavedView())
        }

        // Remembers the chosen view under savedViewKey: 0 for the default view, otherwise its
        // filterId.
        ApplicationDataManager.setSelectedSavedViewOnRef(
                savedViewKey,
                if (liveSavedView.isDefaultSavedView) 0 else liveSavedView.filterId
        )
        liveSavedView.optimizeValueMapAndColumns()
        liveSavedView.valueMap["accountId"] = currentAccountId.toString()
        dataViewProvider?.updateToolbar(liveSavedView)
        loadAccountFinancialLedger()
    }

    override fun onAllSavedViewsMissing(message: String) {
        super.onAllSavedViewsMissing(message)

        // If the saved views can't be loaded, the flow falls back to the default view and still
        // loads the ledger.
        updateLiveSavedView(getDefaultSavedView())
        liveSavedView.valueMap["accountId"] = currentAccountId.toString()
        dataViewProvider?.updateToolbar(liveSavedView)
        loadAccountFinancialLedger()
    }

    protected open fun loadAccountFinancialLedger() {
        // Always requests the first page (offset 0), so each reload replaces rather than appends.
        FinanceDataManager.getAccountFinancialLedger(
                liveSavedView,
                0, FinanceDataManager.getPageSize(savedViewSpecId),
                object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>> {
                    override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>?) {
                        // Counts only the items in this page; it is null when the response or its
                        // items are null.
                        val total = response?.items?.size
                        LogUtils.i("Account Ledger total=$total")
                        showAccountFinancialLedger(response)
                    }

                    override fun onPrepare() {
                    }

                    override fun onError(message: String) {
                        // The toast appears only while the fragment still has a context; otherwise
                        // the error is dropped.
                        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
                    }
                },
                getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
        )
    }

    protected open fun loadAccountLedgerInfo() {
        FinanceDataManager.getAccountLedgerInfo(
                currentAccountId,
                object : BaseDataManager.DataManagerListener<AccountLedgerInfo> {
                    override fun onPrepare() {
                    }

                    override fun onResponse(response: AccountLedgerInfo) {
                        LogUtils.i("Account Ledger Info:${response.accountName}")
                        showAccountLedgerInfo(response)
                    }

                    override fun onError(message: String) {
                        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
                    }
                },
                getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
        )
    }

    /**
     * Empty hooks that receive the loaded data; subclasses override them to render it.
     */
    protected open fun showAccountLedgerInfo(response: AccountLedgerInfo?) {

    }

    protected open fun showAccountFinancialLedger(response: PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>?) {

    }
}
