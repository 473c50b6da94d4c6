/*
 * Shows one account's detail screen: a finance ledger panel above a row of tabs, with each tab's
 * content built once and cached. The fragment hands its list argument to GMAccountDetailViewModel
 * and then reacts to that view model's LiveData. Those updates build the tab buttons, fill the
 * ledger panel, pass saved-view results to the data-view tab on screen and set the agreements red
 * dot. showData starts the loads, and EventBus messages trigger later reloads. When a tab that
 * implements IDataViewPersonInfoView is shown, it becomes currentDataView and runs a chain:
 * provider set-up, then specification and saved views, then a choice of favorite or default view,
 * then reloadData to fetch rows.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.ArrayMap
import android.view.View
import android.widget.HorizontalScrollView
import androidx.fragment.app.viewModels
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.ama.NavAMARoute
import com.elrafen.ama.account.detail.AccountDetailViewModel
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.business.SimulateProcess
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.FinanceAccountLedgerView
import com.elrafen.gomocomponents.widgets.GMTabBarButton
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.widgets.ODActionButtonView
import com.elrafen.ondeck.utilities.Utils
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class GMAccountDetailFragment : Hilt_GMAccountDetailFragment(),
    FinanceAccountLedgerView.IFinanceAccountLegerViewHandler, IPersonTabViewListener {
    /**
     * The data-view tab that saved-view results, toolbar, sort values and specification are routed
     * to. It is only assigned in reloadAsDataView.
     */
    private var currentDataView: IDataViewPersonInfoView? = null
    private var financeView: FinanceAccountLedgerView? = null
    private var scrollView: HorizontalScrollView? = null
    /**
     * The %d and %p markers are swapped by plain text replacement in setBalanceSummaryInfo, not by
     * String.format. The \n breaks the sentence over two lines.
     */
    private val financeAnnounceFormat =
        "Your next currently scheduled payment \n will be on %d for %p"

    private var tabAgreements: GMTabBarButton? = null
    /**
     * Tab content views built by getPersonContentByTab, one per tab. The map is emptied in
     * onDestroyView so views from a destroyed hierarchy are not handed out again.
     */
    private val tabs = ArrayMap<Constants.ACCOUNT_TABS, PersonInfoView?>()

    /**
     * The same instance is exposed to the base class through detailViewModel below, so base and
     * subclass share one view model.
     */
    val gmViewModel: GMAccountDetailViewModel by viewModels()

    override val detailViewModel: AccountDetailViewModel
        get() = gmViewModel

    /**
     * These base-class flags are set at construction, before any lifecycle callback reads them.
     */
    init {
        displayHomeAsUpEnabled = true
        viewName = "GMAccountDetailFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is what lets the @Subscribe onEvent below receive bus messages.
        EventBus.getDefault().register(this)
        startGoogleAnalyticsScreenTracking("My Account - Home")
        startGoogleAnalyticsScreenTracking("Account Detail")
    }

    /**
     * A null list returns early and leaves the view model without params. Otherwise setParams gets
     * a two-element list: the selected account first, then the whole account list.
     */
    override fun initViewModel(dataList: UIObjectList<Account>?) {
        if (dataList == null) return
        gmViewModel.setParams(listOf(dataList.`object`, dataList.objects))
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        gmViewModel.let {
            // Tab buttons can only be built once the visible tabs are known. setCurrentTab then
            // switches to the view model's currentTab.
            it.onDidLoadVisibleTabs.observe(viewLifecycleOwner) {
                initTabButtons()
                setCurrentTab()
            }
            it.onAccountLedgerInfoLoaded.observe(viewLifecycleOwner) { info ->
                setAccountLedgerInfo(info)
            }
            // A result is either a paginated response, which is passed as data, or a String, which
            // is passed in the second slot. Any other type is ignored.
            it.onSavedViewLoaded.observe(viewLifecycleOwner) { data ->
                when (data) {
                    is PaginatedResponse.PaginatedExtraResponse<*, *> -> {
                        currentDataView?.didLoadData(data, null)
                    }

                    is String -> {
                        currentDataView?.didLoadData(null, data)
                    }
                }
            }
            // A count of 1 or more shows the red dot on the agreements tab, and 0 hides it.
            it.onCountRequiredUnsignedAgreements.observe(viewLifecycleOwner) {
                tabAgreements?.setHasRedDot(it > 0)
            }
            // The pair's two values are forwarded only if the tab content on screen implements
            // IPersonTabView.
            it.onDidGetTabData.observe(viewLifecycleOwner) { pair ->
                (contentTabView() as? IPersonTabView)?.onDidLoadData(pair.first, pair.second)
            }
            // The !! makes a null payment state throw instead of being skipped.
            it.onSetLedgerPaymentState.observe(viewLifecycleOwner) { paymentState ->
                financeView?.setPaymentStateButton(paymentState!!)
            }
        }
    }

    @Subscribe
    override fun onEvent(msg: MessageEvent) {
        // This check does not return, so a payment message still passes through the later checks
        // and super.onEvent.
        if (msg.isMe("PAYMENT_TRANSACTION_SUCCESS")) {
            checkReviewPrompt("payments")
        }
        // Only this message returns early, so super.onEvent never sees a ledger-change message.
        if (msg.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")) {
            loadAccountLedgerInfo()
            return
        }
        if (msg.isMe("AGREEMENT_RELOADED")) {
            (detailViewModel as GMAccountDetailViewModel).loadAgreementData()
        }
        // Visibility is checked again because the finance-engine answer from isShowFLView can
        // differ after this message.
        if (msg.isMe("TEAM_HAS_FINANCE")) {
            financeView?.show(isShowFLView())
        }
        super.onEvent(msg)
    }

    /**
     * Visibility is set up here, before any ledger info arrives. setVisibleButtons is called with
     * no list until setAccountLedgerInfo supplies one.
     */
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        view.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
        scrollView = view.findViewById(R.id.vScrollContent)
        tabAgreements = view.findViewById(R.id.tabAgreements)
        financeView = view.findViewById(R.id.financeView)
        financeView?.setHandler(this)
        financeView?.setVisibleButtons()
        financeView?.show(isShowFLView())
        view.findViewById<ODActionButtonView>(R.id.btnEditAvailability).apply {
            setImgIconSize(this@GMAccountDetailFragment.resources.getDimensionPixelSize(com.elrafen.core.R.dimen.button_icon_size))
            setOnClickListener {
                // The !! and toLong() require the view model to be present and its accountId to
                // convert to a long.
                NavAMARoute.editAvailability(requireContext(), detailViewModel!!.accountId.toLong())
            }
        }
        // This first build uses whatever tabs are known now. The onDidLoadVisibleTabs observer
        // rebuilds them once the real set has loaded.
        initTabButtons()
    }

    override fun getFmResourceId(): Int {
        return R.layout.gm_account_detail_fm
    }

    override fun onDestroyView() {
        // The cache is cleared before super tears the views down, so no cached tab view outlives
        // its hierarchy.
        tabs.clear()
        super.onDestroyView()
    }

    /**
     * Loads tabs first, then lets the base class show its data, then loads the ledger behind a
     * progress watcher, then agreements.
     */
    override fun showData() {
        gmViewModel.loadAccountTabs()
        super.showData()
        loadAccountLedgerInfo()
        gmViewModel.loadAgreementData()
    }

    private fun loadAccountLedgerInfo() {
        gmViewModel.loadAccountLedgerInfo(getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
    }

    /**
     * With the finance engine off, the panel is hidden and the ledger is ignored. A null ledger is
     * still passed to the view but skips the summary and buttons. The button list always holds 4,
     * adds 6 for an admin or 5 otherwise, and adds 3 for the logged-in member's own account or
     * with the simulate permission. For example, an admin viewing another account without that
     * permission gets [4, 6].
     */
    private fun setAccountLedgerInfo(ledgerInfo: AccountLedgerInfo?) {
        if (!isShowFLView()) {
            financeView?.show(false)
            return
        }
        val isAdminOnMember = gmViewModel.isEnableAdminFinance()
        val isCurrentLoggedInMemberAccount =
            ledgerInfo != null && ledgerInfo.accountId == CacheDataManager.getCurrentLoggedInAccountId()

        financeView?.setHideActionOnUnable(isAdminOnMember)
        financeView?.setAccountLedgerInfo(ledgerInfo)
        ledgerInfo?.let {
            setBalanceSummaryInfo(
                financeAnnounceFormat,
                DateFormatUtils.dateToString(it.nextPaymentDate, "MM/dd/yyyy"),
                it.nextPaymentAmount.safe()
            )
            setAddCCButtonState(it.accountId.toInt())
            val buttons = arrayListOf<Int>(
                4,
                if (isAdminOnMember) 6 else 5
            )
            if (isCurrentLoggedInMemberAccount || PermissionHelper.isAllow("finance_View_Billing_Summary_Simulate")) {
                buttons.add(3)
            }
            financeView?.setVisibleButtons(buttons)
        }
        // Scrolls back to the start so the panel is in view after new data arrives.
        scrollView?.scrollTo(0, 0)
        financeView?.show(true)
    }

    /**
     * Replaces %d with the date and %p with the formatted price. Each value is then found at its
     * first occurrence and styled 1.1× size and bold, the date in opaque black (-0x1000000 is ARGB
     * 0xFF000000) and the amount in primary red. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a
     * range's edges from taking the style.
     */
    private fun setBalanceSummaryInfo(format: String, payDate: String, amount: Double) {
        val formatPrice = Utils.formatPOSPrice(amount)
        val content = format
            .replace("%d", payDate)
            .replace("%p", formatPrice)
        val str: Spannable = SpannableString(content)

        //draw payDate
        var indexOf = content.indexOf(payDate)
        str.setSpan(RelativeSizeSpan(1.1f), indexOf, indexOf + payDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(StyleSpan(Typeface.BOLD), indexOf, indexOf + payDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(ForegroundColorSpan(-0x1000000), indexOf, indexOf + payDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //draw amount
        indexOf = content.indexOf(formatPrice)
        str.setSpan(RelativeSizeSpan(1.1f), indexOf, indexOf + formatPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(StyleSpan(Typeface.BOLD), indexOf, indexOf + formatPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)), indexOf, indexOf + formatPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The button is only ever enabled here. When the account is not allowed a card, its state is
     * left as it was.
     */
    private fun setAddCCButtonState(accountId: Int) {
        if (FinanceDataManager.isEnableAddCreditCard(accountId)) {
            financeView?.setEnableAddCCButton()
        }
    }

    /**
     * The bundle carries the view model's admin flag plus Account_Id. Nothing happens if
     * hostActivity is null.
     */
    private fun handViewBillingSummary(v: View?) {
        sendGoogleAnalyticsActionTracking(
            "my_account",
            "view_billing_summary", "",
            CacheDataManager.getCurrentAccountMemberCount().toLong()
        )
        val b = FinanceDataManager.createFinancialAdminBundle(null, gmViewModel.isEnableAdminFinance())
        b.putInt("Account_Id", detailViewModel?.accountId.safe())
        hostActivity?.run {
            showBillingSummaryView(false, b)
        }
    }

    /**
     * Every state except ADD_CARD goes to the payment flow. ADD_CARD opens the wallet and
     * refreshes the menu with a wallet item under MY_FINANCES.
     */
    private fun handMakePaymentOrAddCreditCard(paymentState: FinanceAccountLedgerView.MakePaymentState) {
        if (paymentState != FinanceAccountLedgerView.MakePaymentState.ADD_CARD) {
            sendGoogleAnalyticsActionTracking(
                "my_account",
                "make_payment", "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
            makePayment()
            return
        }
        sendGoogleAnalyticsActionTracking(
            "my_account",
            "add_cc", "",
            CacheDataManager.getCurrentAccountMemberCount().toLong()
        )
        (mainActivity as? MainActivity)?.showWalletFragmentView(false, null)
        // The item's id comes from Utils.getRandomInt rather than a fixed value.
        val menuItem = ActionMenuItem(
            Utils.getRandomInt(),
            UIHelper.getResourceString(R.string.title_menu_wallet),
            Constants.MENU_ITEMS.WALLET
        )
        menuItem.parentType = Constants.MENU_ITEMS.MY_FINANCES
        (BaseActivity.getInstance() as MainActivity).refreshMenu(menuItem)
    }

    /**
     * The payment flow is set before the view opens, so the payment screen knows it came from
     * account info. The hard cast again requires a MainActivity.
     */
    private fun makePayment() {
        PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.ACCOUNT_INFO)
        val bundle = Bundle()
        bundle.putInt("Account_Id", detailViewModel?.accountId.safe())
        (mainActivity as MainActivity).showMakePaymentView(bundle)
    }

    private fun isShowFLView(): Boolean {
        return FinanceDataManager.hasFinanceLayerEngine()
    }

    /**
     * Each branch yields either null, for an action already handled, or a FinancialItemType. Only
     * the charge, credit and payment buttons yield a type. showCreateFinance runs only when
     * accountId is above 0, so btnCredit with accountId 0 logs analytics but opens nothing.
     */
    override fun onViewDidClicked(v: View) {
        val financeItem = when (v.id) {
            R.id.ltBillingSimulate -> {
                //view billing simulation
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "billing_summary",
                    "view_billing_simulation"
                )
                SimulateProcess.startSimulateProcess(
                    detailViewModel?.accountId.safe(),
                    getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
                )
                null
            }

            // Before any payment state has been observed, the fallback ADD_CARD opens the wallet.
            R.id.ltEditPayment -> {
                //payment | add credit card
                handMakePaymentOrAddCreditCard(
                    gmViewModel.onSetLedgerPaymentState.value
                        ?: FinanceAccountLedgerView.MakePaymentState.ADD_CARD
                )
                null
            }

            R.id.ltViewBilling -> {
                sendGoogleAnalyticsActionTracking(
                    "account_detail",
                    "view_billing_summary", "",
                    CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
                handViewBillingSummary(v)
                null
            }

            R.id.btnCharge -> {
                sendGoogleAnalyticsActionTracking(
                    "account_detail",
                    "create_charge", "",
                    CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
                FinancialItemType.CHARGE
            }

            R.id.btnCredit -> {
                sendGoogleAnalyticsActionTracking(
                    "account_detail",
                    "create_credit", "",
                    CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
                FinancialItemType.CREDIT
            }

            // The flow is set here as well, ahead of the create-payment screen opened below.
            R.id.btnPayment -> {
                PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.ACCOUNT_INFO)
                sendGoogleAnalyticsActionTracking(
                    "account_detail",
                    "make_payment", "",
                    CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
                FinancialItemType.PAYMENT
            }

            else -> null
        }
        val accountId = detailViewModel?.accountId.safe()
        financeItem?.run {
            if (accountId > 0) {
                showCreateFinance(accountId)
            }
        }
    }

    /**
     * The tab's tag must be a numeric String; a null or non-numeric tag makes Integer.valueOf
     * throw. Only the member-classes tab gets its caption replaced.
     */
    override fun additionalSetupTabView(tabButton: GMTabBarButton) {
        super.additionalSetupTabView(tabButton)
        val tabValue = Integer.valueOf(tabButton?.tag as? String)
        val ACCOUNT_TABS = Constants.ACCOUNT_TABS.getCaseByValue(tabValue)
        if (ACCOUNT_TABS == Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES) {
            tabButton.setButtonCaption("Classes")
        }
    }

    /**
     * A cached view is returned at once. Otherwise AccountViewFactory builds one. If context is
     * null, null is stored, and since a stored null fails the cache check, the next call tries
     * again.
     */
    override fun getPersonContentByTab(tab: Constants.ACCOUNT_TABS): PersonInfoView? {
        tabs[tab]?.run {
            return this
        }
        val tabView = context?.let { AccountViewFactory().getTabView(it, tab) }
        tabs[tab] = tabView
        return tabView
    }

    override fun setupTabView(tabView: PersonInfoView?, tab: Constants.ACCOUNT_TABS) {
        super.setupTabView(tabView, tab)
        // The loaded account detail is cast to Person? before being handed to the tab.
        tabView?.setFullDetail(gmViewModel.loadedAccountDetail as Person?)
    }

    override fun visibleTabs(): Array<Constants.ACCOUNT_TABS> {
        return gmViewModel.visibleTabs.toTypedArray()
    }

    // *** Dataview implementation
    override fun didShowTabContentView(showedContentView: PersonInfoView) {
        super.didShowTabContentView(showedContentView)
        if (showedContentView is IDataViewPersonInfoView) {
            reloadAsDataView(showedContentView)
        } else {
            savedViewSpecId = ""
        }
    }

    /**
     * If the tab's specification matches the previous one, data reloads right away. The spec id is
     * then stored, and the provider and specification chain runs again, with its callbacks
     * reloading once more.
     */
    private fun reloadAsDataView(dataView: IDataViewPersonInfoView) {
        currentDataView = dataView
        dataView.run {
            val previousSpecId = savedViewSpecId
            val currentSpecId = specificationId
            if (previousSpecId != null && previousSpecId == currentSpecId) {
                reloadData(true)
            }
            savedViewSpecId = currentSpecId
        }
        initDataViewProvider()
        loadSpecificationAndSavedViews()
    }

    override fun initDataViewProvider() {
        super.initDataViewProvider()
        currentDataView?.didInitDataViewProvider(dataViewProvider)
    }

    override fun getToolbarResourceId(): Int {
        // Without a data view, or when it gives 0, the default toolbar is used
        return (if (currentDataView != null) currentDataView?.toolbarResourceId else 0).run {
            if (this == 0) super.getToolbarResourceId()
            else this
        }.safe()
    }

    /**
     * The base class has loaded the table specification, and it is passed on to the data-view tab.
     */
    override fun onSpecificationLoaded() {
        super.onSpecificationLoaded()
        currentDataView?.setSpecificationData(getDataTableViewSpecification())
    }

    /**
     * The first favorite view wins and its filterId is remembered under the saved-view key. If
     * there is no favorite, or its specId differs from the current one, the default view is used
     * and the selection is stored as 0. From there on, liveSavedView is used as non-null.
     */
    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        for (savedView in savedViews) {
            if (savedView.isFavorite) {
                updateLiveSavedView(savedView)
                ApplicationDataManager.setSelectedSavedViewOnRef(
                    getSavedViewKey(),
                    savedView.filterId
                )
                break
            }
        }
        if (liveSavedView == null
            || (liveSavedView as SavedView).specId != savedViewSpecId
        ) {
            updateLiveSavedView(getDefaultSavedView())
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0)
        }
        liveSavedView.optimizeValueMapAndColumns()
        dataViewProvider?.updateToolbar(liveSavedView)
        reloadData(true)
    }

    /**
     * Without saved views, falls back to the default view and reloads, like the no-favorite case
     * above.
     */
    override fun onAllSavedViewsMissing(message: String) {
        super.onAllSavedViewsMissing(message)
        updateLiveSavedView(getDefaultSavedView())
        liveSavedView.optimizeValueMapAndColumns()
        dataViewProvider?.updateToolbar(liveSavedView)
        reloadData(true)
    }

    /**
     * The data-view tab's sort values win, and a null from it falls back to the base class list.
     */
    override fun getSortValues(): MutableList<SortValue> {
        return currentDataView?.sortValues?.run {
            this
        } ?: return super.getSortValues()
    }

    override fun onDataViewChanged() {
        super.onDataViewChanged()
        reloadData(true)
    }

    override fun onDataViewSelected(savedView: SavedView) {
        super.onDataViewSelected(savedView)
        currentDataView?.optimizeSavedView(savedView)
    }

    override fun updateLiveSavedView(defaultSavedView: SavedView) {
        super.updateLiveSavedView(defaultSavedView)
        currentDataView?.optimizeSavedView(defaultSavedView)
    }

    /**
     * isWatching only decides whether a "Loading" progress watcher is passed. Every caller in this
     * class passes true.
     */
    private fun reloadData(isWatching: Boolean) {
        gmViewModel.reloadSavedViewData(
            savedViewSpecId,
            liveSavedView,
            if (isWatching) getDefaultProgressWatcher("Loading") else null
        )
    }

    /**
     * Lets the current data-view tab adjust the default view.
     * updateLiveSavedView(getDefaultSavedView()) therefore passes it through optimizeSavedView
     * twice.
     */
    override fun getDefaultSavedView(): SavedView {
        return super.getDefaultSavedView().apply {
            currentDataView?.optimizeSavedView(this)
        }
    }

    override fun setCurrentTab() {
        onTabChanged(gmViewModel.currentTab)
    }

    /**
     * Expects a map. Only a non-blank String under tab_param loads tab content, and any other init
     * data is ignored.
     */
    override fun onLoadInitData(initData: Any?) {
        (initData as? Map<String, Any>)?.let {
            (it["tab_param"] as? String).orEmpty().let { param ->
                if (param.isNotBlank()) {
                    gmViewModel.loadTabContentData(param)
                }
            }
        }
    }
}
