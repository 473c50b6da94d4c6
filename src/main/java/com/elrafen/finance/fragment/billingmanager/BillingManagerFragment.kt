/*
 * Runs the billing manager screen: a selectable list of accounts with financial totals,
 * per-account charge, credit and payment actions, and a bottom bar of bulk actions for the
 * selected accounts. Loading starts when the saved views arrive: a favorite or the default saved
 * view gets the current account id and goes to BillingManagerViewModel.loadFinancialData. The view
 * model's LiveData then feeds the summary totals and the list. Selection changes decide which
 * bottom buttons and whether the bar show. Each bottom or bulk action first turns the selected ids
 * into account ids through getAssociatedIds, then sends mail, opens messaging or opens bulk
 * creation.
 */
package com.elrafen.finance.fragment.billingmanager

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.BillingManagerFmBinding
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.core.widgets.ActionsPicker
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.dataviews.configs.LocalConfigs
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseFragment
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.IFinancialItem
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.setFinancialValue
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BillingManagerFragment : FinanceBaseFragment() {
    /**
     * Casts on every read, so it needs initViewModel to have stored a BillingManagerViewModel
     * first; any other type throws ClassCastException.
     */
    private val billingViewModel : BillingManagerViewModel
        get() = financeBaseViewModel as BillingManagerViewModel
    private var listDataView : BillingManagerListView? = null
    /**
     * Starts at seven days, goes back to seven days when the default saved view is selected, and
     * takes whatever range the toolbar reports otherwise.
     */
    protected var dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
    /**
     * Non-null assertion over _binding, which is set in onCreateView and cleared in onDestroy;
     * reading it outside that window throws NullPointerException.
     */
    private val viewBiding get() =  _binding!!
    private var _binding: BillingManagerFmBinding? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onEvent keeps receiving events for the whole
        // fragment lifetime, not only while the view is shown.
        EventBus.getDefault().register(this)

        val screenView = "Billing Manager - Home"
        startGoogleAnalyticsScreenTracking(screenView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        _binding = BillingManagerFmBinding.inflate(inflater)
        initUIControls(viewBiding.root)
        return viewBiding.root
    }

    /**
     * Runs at construction, before onCreate and initViewModel, so savedViewSpecId is already set
     * when the view model factory and DataViewManager.getSpecification read it.
     */
    init {
        this.viewName = this.javaClass.simpleName
        this.savedViewSpecId = "financial-overview"
    }

    override fun initViewModel(context: Context, accountId: Long, publishableKey: String?) {
        // The factory gets the account id and the saved view spec id, and the view model is scoped
        // to this fragment.
        financeBaseViewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(accountId, savedViewSpecId))[BillingManagerViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()
        // Attaching the toolbar waits 100 ms on the main looper; the posted lambda reads
        // viewBiding, so the binding must still exist when it runs.
        Handler(Looper.getMainLooper()).postDelayed({ addDataViewToolbar() }, 100)
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears the select-all box and passes false to the list, so a selection
        // never survives leaving the screen; listDataView is non-null here because initUIControls
        // built it in onCreateView.
        viewBiding.cbSelectAll.isChecked = false
        listDataView!!.selectAll(viewBiding.cbSelectAll.isChecked)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        _binding = null
        super.onDestroy()
    }


    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        // Both info-changed keys reload without a refresh flag, payment success asks for a review
        // under "payments", billing success passes the event's own event string, and any other
        // event goes to the base class.
        when {
            messageEvent.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")  || messageEvent.isMe("FINANCE_BULK_ACTIONS_INFO_CHANGED") -> {
                billingViewModel.loadFinancialData(liveSavedView, false)
            }
            messageEvent.isMe("PAYMENT_TRANSACTION_SUCCESS") -> {
                checkReviewPrompt("payments")
            }
            messageEvent.isMe("BILLING_TRANSACTION_SUCCESS") -> {
                checkReviewPrompt(messageEvent.event)
            }
            else -> {
                super.onEvent(messageEvent)
            }
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // A null summary is skipped, but a summary of a different ExtraResult subtype makes the
        // plain cast throw ClassCastException.
        billingViewModel.onGetFinancialStatitics.observe(viewLifecycleOwner) {
            (it.summary as ExtraResult.FinancialExtra?)?.let { summaryInfo ->
                setSummaryAmountInfo(summaryInfo)
            }
        }

        billingViewModel.onGetFinancialItems.observe(viewLifecycleOwner) {
            // The emitted value is ignored; the list is rebuilt from the view model's listItems,
            // and the loading indicator is ended afterwards.
            this.reloadListBillingView(billingViewModel.listItems)
            listDataView?.doneAllLoadingView()
        }

        billingViewModel.onDoneSendMailToSelection.observe(viewLifecycleOwner) {
            // A null or blank result means the mails went out, and the selection is cleared; any
            // other string is shown as the error text.
            if(it.isNullOrBlank()){
                DialogHelper.displayInfoDialog(
                        requireContext(),
                        "Success",
                        "Emails have been delivered."
                )
                didSelectAll()

            }else {
                DialogHelper.displayInfoDialog(requireContext(), "Error", it)
            }
        }

        billingViewModel.onDoneLoadMoreFinancialItems.observe(viewLifecycleOwner){
            // Only a DataViewListResponse whose list is non-null gets its items appended; any
            // other result appends an empty list, and doneAllLoadingView runs in both cases.
            if(it is DataViewListResponse<*>)
                (it.list as? MutableList<Any>)?.let { list -> listDataView?.appendMoreItems(list) }
            else{
                listDataView?.appendMoreItems(ArrayList())
            }
            listDataView?.doneAllLoadingView()
        }

    }

    override fun onSpecificationLoaded() {
        super.onSpecificationLoaded()
        // The team time zone is written into the spec's localConfig before the view model receives
        // the table specification.
        val dataViewSpec = DataViewManager.getSpecification(this.savedViewSpecId)
        dataViewSpec?.localConfig = LocalConfigs(timeZoneName = CoreAppService.getTeamTimeZoneName())
        billingViewModel.specification = this.getDataTableViewSpecification()
    }
    override fun isUseTeamTimeZone(): Boolean {
        return false
    }
    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        // The first favorite in list order wins; for views [A, B★, C★] the live view becomes B,
        // and with no favorite it falls back to the default view.
        for (item in savedViews){
            if(item.isFavorite){
                updateLiveSavedView(item);
                break;
            }
        }

        if (liveSavedView == null)
            updateLiveSavedView(defaultSavedView)
        // The stored selection for this saved view key is 0 for the default view and the view's
        // filterId otherwise.
        ApplicationDataManager.setSelectedSavedViewOnRef(this.savedViewKey, if(liveSavedView.isDefaultSavedView) 0L else liveSavedView.filterId)

        liveSavedView.optimizeValueMapAndColumns()
        // The account id is stored as a string in the value map before each load, so the request
        // is always scoped to the current account.
        liveSavedView.valueMap.put("accountId", currentAccountId.toString())
        dataViewProvider?.updateToolbar(liveSavedView)
        billingViewModel.loadFinancialData(liveSavedView, false)


    }

    /**
     * Falls back to the default view and loads the same way, but stores no selection and skips
     * optimizeValueMapAndColumns.
     */
    override fun onAllSavedViewsMissing(message : String) {
        super.onAllSavedViewsMissing(message)
        updateLiveSavedView(defaultSavedView)
        liveSavedView.valueMap.put("accountId", currentAccountId.toString())
        dataViewProvider?.updateToolbar(liveSavedView)
        billingViewModel.loadFinancialData(liveSavedView, false)
    }

    override fun onDataViewChanged() {
        // The account id goes back into the value map before every reload, because the live saved
        // view may have just been swapped for one without it.
        liveSavedView.valueMap.put("accountId", currentAccountId.toString())
        billingViewModel.loadFinancialData(liveSavedView, false)
    }
    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_pos_orders
    }


    override fun onDataViewSelected(savedView: SavedView) {
        // Only the default view resets the range; choosing any other view keeps the current
        // dateRange.
        if(savedView.isDefaultSavedView){
            dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
        }
    }

    override fun onDataViewDateRangeChanged(dateRange: DateRange) {
        this.dateRange = dateRange
    }

    override fun getDefaultSavedView(): SavedView {
        val view = super.getDefaultSavedView()
        // The default view sorts by account name, replacing any sort the base class set.
        view.sortedBy = Order("accountName", true, false);
        return view
    }


    override fun getSortValues(): List<SortValue> {
        return billingViewModel.getSorters()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // All four bottom buttons go through handleBottomAction, which tells them apart by view
        // id.
        viewBiding.vStatement.setOnClickListener { handleBottomAction(it.id)}
        viewBiding.vPaymentSetup.setOnClickListener { handleBottomAction(it.id)}
        viewBiding.vMessage.setOnClickListener {
            handleBottomAction(it.id)
        }

        viewBiding.vBulkActions.setOnClickListener {
            handleBottomAction(it.id)
        }

        viewBiding.cbSelectAll.setOnClickListener {
            listDataView?.selectAll((viewBiding.cbSelectAll.isChecked))
        }

        // The select-all box is visible only when the view model allows actions on selected items.
        viewBiding.cbSelectAll.show(billingViewModel.canPerformActionSelecteds)

        // The bottom bar starts hidden; onItemSelected shows it once something is selected.
        viewBiding.ltBottom.visibility =  View.GONE
        viewBiding.btnCollapse.setOnClickListener {
            sendGoogleAnalyticsActionTracking("billing_manager", "collapse_expand", "", CacheDataManager.getCurrentAccountMemberCount())
            // Toggles the state: a selected button leads to setCollapse(false), and any other
            // state leads to setCollapse(true).
            this.setCollapse(it?.isSelected != true)
        }

        // This runs before initDataListView, so listDataView is still null and only the button
        // state changes; createListDataView then reads isSelected = true and calls
        // setCollapseAll(false), which matches what setCollapse(true) would have passed.
        this.setCollapse(true)

        initDataListView()
    }

    private fun  initDataListView(){
        // Clearing the container first keeps repeated calls from stacking several list views.
        viewBiding.vContainListBilling.removeAllViews()
        listDataView = createListDataView()
        viewBiding.vContainListBilling.addView(listDataView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }
    /**
     * Builds the list and wires its callbacks: clicks open the billing summary, selection updates
     * the bottom bar, the per-row picker starts item creation, load-more results come back through
     * onDoneLoadMoreFinancialItems, and pull-to-refresh reloads with the refresh flag set.
     */
    private fun createListDataView() : BillingManagerListView{
        val newListDataView = BillingManagerListView(context)
        newListDataView.setSelectableItem (billingViewModel.canPerformActionSelecteds)
        newListDataView.setCollapseAll (!viewBiding.btnCollapse.isSelected)
        newListDataView.setItemClickedHandler(object : SelectableRecyclerAdapter.ItemClickedListener {
            override fun onClickedItem(id: Int) = this@BillingManagerFragment.handleItemClicked(id)
        })

        newListDataView.setItemSelectedHandler { isAllSelected, count ->
            this.onItemSelected(isAllSelected, count)
        }
        newListDataView.setPickedActionOfItem(object : BillingManagerListView.IBillingListListener{
            override fun onBillingItemAction(action: Any?, accountId: Int, index: Int) {
                // The picker's action value is cast to FinancialItemType?; a value of any other
                // type throws.
                handleBillingAction(action as FinancialItemType?, accountId)
            }

        })

        newListDataView.setLoadMoreHandler {
            // Appending happens in the onDoneLoadMoreFinancialItems observer, not here.
            billingViewModel.getMoreDataItems(liveSavedView);
        }




        newListDataView.setOnRefreshListener {
            billingViewModel.loadFinancialData(liveSavedView, true)
        }
        // Each row's picker offers charge, credit and payment, each shown in the color for its
        // type.
        newListDataView.addPickerActions(
                mutableListOf(
                        ActionsPicker.Action(
                                UIHelper.getResourceString(R.string.label_charge_uppercase),
                                FinancialItemType.CHARGE,
                                FinanceUIUtils.getTypeColor(FinancialItemType.CHARGE)
                        ),
                        ActionsPicker.Action(
                                "CREDIT",
                                FinancialItemType.CREDIT,
                                FinanceUIUtils.getTypeColor(FinancialItemType.CREDIT)
                        ),
                        ActionsPicker.Action(
                                "PAYMENT",
                                FinancialItemType.PAYMENT,
                                FinanceUIUtils.getTypeColor(FinancialItemType.PAYMENT)
                        )
                )
        )

        return newListDataView;
    }

    private fun onItemSelected(isFullSelect: Boolean, countItem:Int){
        // The statement button depends on the selected ids; the other buttons depend only on view
        // model flags.
        val selectedIds = listDataView?.getSelectedIds() ?:  emptyList()
        viewBiding.vBulkActions.show(billingViewModel.canBulkCreateItem)
        viewBiding.vMessage.show(billingViewModel.canSendMessageAccounts)
        viewBiding.vStatement.show(billingViewModel.canSendAccountsStatement(selectedIds))
        viewBiding.vPaymentSetup.show(billingViewModel.canSendPaymentSetup)
        viewBiding.cbSelectAll.isChecked = isFullSelect

        // Checks the buttons in turn and stops at the first visible one; a button counts as hidden
        // whether it is GONE or INVISIBLE.
        var isAllGone = viewBiding.vStatement.visibility != View.VISIBLE
        if (isAllGone){
            isAllGone = viewBiding.vPaymentSetup.visibility != View.VISIBLE
        }
        if(isAllGone){
            isAllGone = viewBiding.vMessage.visibility != View.VISIBLE
        }
        if(isAllGone){
            isAllGone = viewBiding.vBulkActions.visibility != View.VISIBLE
        }
        // Example: 2 items selected and only the message button visible gives VISIBLE; 0 selected
        // without full select gives GONE even when buttons are visible.
        viewBiding.ltBottom.visibility = if(!isAllGone && (isFullSelect || countItem > 0) ) View.VISIBLE else View.GONE
    }

    private fun addDataViewToolbar(){
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // the toolbar's current parent is emptied of all its children first.
        if(dataViewProvider?.dataViewToolbar?.parent != null){
            (dataViewProvider?.dataViewToolbar?.parent as? ViewGroup)?.removeAllViews()
        }

        dataViewProvider?.dataViewToolbar?.setDisplayButtons(listOf(
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SORT,
                DataViewToolbar.ButtonType.DATE_RANGE
        ))
        // Clears the host layout so the toolbar is added only once even when onStart runs again.
        viewBiding.ltDataViewToolbar.removeAllViews()
        if(dataViewProvider?.dataViewToolbar != null){
            viewBiding.ltDataViewToolbar.addView(dataViewProvider?.dataViewToolbar)
        }
    }
    private fun setSummaryAmountInfo(summaryInfo: ExtraResult.FinancialExtra){
        viewBiding.tvAccountCount.text = summaryInfo.totalAccounts.toString()

        // Balance is shown in blue and overdue in red; credits and payments use their display
        // amounts, while charges use the raw total.
        FinanceUIUtils.setBlueDueValue(viewBiding.tvTotalBalance, summaryInfo.totalBalanceAmount)
        FinanceUIUtils.setRedDueValue(viewBiding.tvTotalOverdue, summaryInfo.totalOverdueAmount)

        viewBiding.tvTotalCredits.setFinancialValue(summaryInfo.displayTotalCreditAmount)
        viewBiding.tvTotalPayments.setFinancialValue(summaryInfo.displayTotalPaymentAmount)
        viewBiding.tvTotalCharges.setFinancialValue(summaryInfo.totalChargeAmount)
    }

    private fun reloadListBillingView(items : List<IFinancialItem>?){
        // The selection is cleared before new items arrive, so old selected ids never carry over
        // to a new result set.
        didSelectAll()
        listDataView!!.showFinancialItems(items?.toMutableList()?: ArrayList() , true)
        // CollectionUtils.isEmpty is true for both null and empty lists, and that value is passed
        // to setGoneView for the check-all row.
        UIHelper.setGoneView(viewBiding.ltCheckAll, CollectionUtils.isEmpty(items))
    }

    private fun didSelectAll(){
        viewBiding.cbSelectAll.isChecked = false
        listDataView!!.selectAll(false)
    }

    private fun setCollapse(isCollapse : Boolean){
        viewBiding.btnCollapse.isSelected = isCollapse
        // The two values are inverted: setCollapse(true) calls setCollapseAll(false), and
        // setCollapse(false) calls setCollapseAll(true).
        listDataView?.setCollapseAll(!isCollapse)
    }
    private fun handleBottomAction(vId : Int){
        // Bulk actions open a picker; every other button works on the selected accounts straight
        // away.
        if (vId == R.id.vBulkActions){
            val actions = mutableListOf(
                    ActionsPicker.Action(
                            "BULK POST ${(UIHelper.getResourceString(R.string.label_charges)).uppercase()}",
                            FinancialItemType.CHARGE,
                            FinanceUIUtils.getTypeColor(FinancialItemType.CHARGE),
                            R.drawable.icn_plus_bulk
                    ),
                    ActionsPicker.Action(
                            "BULK POST CREDITS",
                            FinancialItemType.CREDIT,
                            FinanceUIUtils.getTypeColor(FinancialItemType.CREDIT),
                            R.drawable.icn_plus_bulk
                    ),
                    ActionsPicker.Action(
                            "BULK POST PAYMENTS",
                            FinancialItemType.PAYMENT,
                            FinanceUIUtils.getTypeColor(FinancialItemType.PAYMENT),
                            R.drawable.icn_plus_bulk
                    )
            )

            context?.let {
                val picker = ActionsPicker(it)
                picker.setActions(actions)
                picker.setActionItemSelectedListener {action ->
                    handleBulksActions(action as FinancialItemType)
                }
                // Without bulk permission the entries are drawn at half opacity but can still be
                // tapped, and handleBulksActions then returns early.
                picker.setDecorator { actionTextView, action ->
                    actionTextView?.alpha = (if (billingViewModel.canBulkCreateItem) 1f else 0.5f);
                }

                picker.displayPopup(it, viewBiding.vBulkActions, 0.65f)
            }

            // Tracking is sent even when the fragment has no context and no picker opens.
            sendGoogleAnalyticsActionTracking("billing_manager", "bulk_actions", "", CacheDataManager.getCurrentAccountMemberCount())

        }else{
            val selectedIds = listDataView!!.getSelectedIds()
            // selectedIds must be mutable because the all-selected marker is appended to it.
            val selecledAll = listDataView!!.isSelectAll()
            // -1 is added when every item is selected
            if(selecledAll){
                selectedIds.add(-1)
            }

            // distinct drops repeated ids, so [3, 5, 3, -1] becomes [3, 5, -1] before the view
            // model resolves them into account ids.
            billingViewModel.getAssociatedIds(
                selectedIds.distinct(),
                liveSavedView
                ) { listIds ->
                executeEmailPaymentByType(vId, listIds, selecledAll)
            }
        }
    }

    private fun executeEmailPaymentByType(idType: Int, ids: List<Long>?, selecledAll: Boolean) {
        // An empty or null result from getAssociatedIds does nothing and sends no tracking event.
        if(ids.isNullOrEmpty())
            return

        if (idType == R.id.vMessage){
            sendGoogleAnalyticsActionTracking("billing_manager", "create_message", "", CacheDataManager.getCurrentAccountMemberCount())
            // The message picker takes the Long ids directly, while the two email calls below take
            // the ids as strings.
            handleSendCustomMessage(ids,true)
            return;
        }
        if (idType == R.id.vPaymentSetup){
            sendGoogleAnalyticsActionTracking("billing_manager", "email_payment_setup", "", CacheDataManager.getCurrentAccountMemberCount())
            billingViewModel.performSendPaymentSetupGuideLine(ids.map { it.toString() })
            return;
        }
        if (idType == R.id.vStatement){
            sendGoogleAnalyticsActionTracking("billing_manager", "email_statement", "", CacheDataManager.getCurrentAccountMemberCount())
            billingViewModel.performSendAccountStatementsEmail(ids.map { it.toString() })
            return;
        }
    }

    private fun handleSendCustomMessage(accountIds: List<Long>, successLoad: Boolean){
        // Opens only when the fragment is still attached, because requireActivity throws
        // otherwise.
        if(successLoad && activity != null){
            NavMessageRouter.displayMessageTypeSelection (requireActivity(), accountIds, false, MessageSenderSource.BillingManager)
        }
    }

    private fun handleBillingAction(action: FinancialItemType?, accountId: Int){
        // Every type records a screen view; credit and payment also send an action event, and
        // charge does not.
        when(action){
            FinancialItemType.CHARGE -> {
                AnalyticsService.trackScreenView("Billing Manager - Create a Charge")
            }
            FinancialItemType.CREDIT -> {
                AnalyticsService.trackScreenView("Billing Manager - Create a Credit")
                sendGoogleAnalyticsActionTracking("billing_manager", "create_credit", "", CacheDataManager.getCurrentAccountMemberCount())
            }

            FinancialItemType.PAYMENT -> {
                AnalyticsService.trackScreenView("Billing Manger - Make a payment")
                sendGoogleAnalyticsActionTracking("billing_manager", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount())
            }
            else -> {}
        }

        // A null action opens nothing; only a payment also sets the payment flow, after the
        // creation screen has been requested.
        action?.showCreateFinance(accountId)
        if (action == FinancialItemType.PAYMENT) {
            PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.BILLING_MANAGER)
        }
    }

    private fun handleItemClicked(accountId: Int){
        // Access is granted when the user holds the billing-summary permission or clicked their
        // own account; the analytics category is "my_account" without access and "billing_manager"
        // with it.
        val hasPermission = PermissionHelper.isAllow("finance_View_Billing_Summary_Summary") || accountId == CacheDataManager.getCurrentLoggedInAccountId()
        if (!hasPermission)
        {
            sendGoogleAnalyticsActionTracking("my_account", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount())
        }
        else
        {
            sendGoogleAnalyticsActionTracking("billing_manager", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount())
        }

        // Without access nothing opens, and it also does nothing if the host activity is not a
        // MainActivity.
        if(hasPermission){
            val permiss = billingViewModel.checkFinancePermissionItems(accountId)
            (getMainActivity() as? MainActivity)?.showBillingSummaryView(
                false,
                FinanceDataManager.createFinancialAdminBundle(null, permiss).apply {
                    // The clicked account id is added under "Account_Id" to the admin bundle built
                    // from its permission items.
                    this.putInt("Account_Id", accountId);
                })
        }
    }

    private fun handleBulksActions(action : FinancialItemType){
        // This check matches the picker's dimming: without bulk permission the tap has no effect.
        if (!billingViewModel.canBulkCreateItem)
            return
        val selectedIds = listDataView!!.getSelectedIds()
        // Adds the same -1 all-selected marker as handleBottomAction, then opens bulk creation
        // with the account ids the view model resolves.
        if (listDataView?.isSelectAll() == true){
            selectedIds.add(-1)
        }
        billingViewModel.getAssociatedIds(
                selectedIds.distinct(),
                liveSavedView
        ) {
            action.showBulkCreationFinance(it)
        }
    }
    
}
