/*
 * Shows a simulated billing ledger for the current account as of a chosen date, built on
 * BillingSummaryFragment. onCreate builds the filter set and reads the simulation date,
 * loadAccountLedgerInfo asks FinanceDataManager to run the simulation, and showDataOnUI renders
 * the result. Search, sort and filter changes do not start a new simulation; they re-render
 * through showDataOnUI from the result returned by FinanceDataManager.getBillingSimulationResult.
 * That path runs doFilter, which applies the search text and the savedView filters and then sorts
 * by the selected SortValue, so savedView and selectedSortValue are state that every render reads.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.AppBarLayout
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.SimulatedBillingSummaryFmBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.widgets.TextChangeDelayAdapter
import com.elrafen.dataviews.models.InstantView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.InstantSavedViewDialog
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.SimulateProcessDialog
import com.elrafen.finance.model.BillingSimulationResult
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.SimulatedAccountLedgerItem
import com.elrafen.finance.view.setFinancialBlueValue
import com.elrafen.finance.view.setFinancialRedValue
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.model.FilterDefinition
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.AbstractSelectionView
import java.util.Date

class SimulatedBillingSummaryFragment : BillingSummaryFragment() {
    /**
     * Date the simulation runs for; set in onCreate and replaced when the user picks a new date
     * from the simulate dialog.
     */
    private var simulateDate: Date? = null
    private var _binding: SimulatedBillingSummaryFmBinding? = null
    /**
     * checkNotNull throws IllegalStateException if the binding is read before onCreateView has
     * inflated it, so every viewBinding use must come after view creation.
     */
    private val viewBinding get() = checkNotNull(_binding)
    override fun getTitle(): String {
        return "SIMULATED LEDGER"
    }

    /**
     * Sets base-class fields before any lifecycle callback runs.
     */
    init {
        viewName = "SimulatedBillingSummaryFragment"
        savedViewSpecId = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filters must exist before the first render, because doFilter reads savedView.filters on
        // every pass.
        initFilters()
        // Falls back to the current time when the argument is missing or is not a Date.
        simulateDate = arguments?.getSerializable(SIMULATE_DATE) as? Date ?: Date()
        startGoogleAnalyticsScreenTracking("Billing Simulation")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SimulatedBillingSummaryFmBinding.inflate(inflater, container, false)
        viewBinding.let { initUIControls(it.root) }
        return viewBinding.root
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        AnalyticsService.trackScreenView("Billing Simulation")
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Each list row is a SimulatedAccountLedgerItem; its type decides which simulated detail
        // screen opens, given the simulation date and account.
        viewBinding.financialList.setOnItemClicked { _, item ->
            val obj = item as SimulatedAccountLedgerItem<*>
            obj.type.showSimulatedFinanceDetail(obj.financialItem, simulateDate, currentAccountId)
            return@setOnItemClicked false
        }
        // Picking a new date stores it and runs a fresh simulation through loadAccountLedgerInfo,
        // unlike search, sort and filter, which only re-render.
        viewBinding.simulateFinanceHeader.setBtnChangeSimulateDate {
            SimulateProcessDialog.openSimulateProcess({
                simulateDate = it
                loadAccountLedgerInfo()
            }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
        }

        viewBinding.btnSort.setOnClickListener {
            showLayoutSort()
        }
        viewBinding.btnFilter.setOnClickListener {
            showFilterDialog()
        }
        viewBinding.vSearchField.run {
            // Typing triggers performSearch through the delay adapter rather than on each
            // keystroke.
            inputSearch.addTextChangedListener(
                TextChangeDelayAdapter(inputSearch, onSearchListener = object : TextChangeDelayAdapter.PerformanceSearchListener {
                    override fun onPerformSearch(text: String?) = performSearch()
                }))

            inputSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // The keyboard's search action runs the search at once and hides the keyboard;
                    // returning true consumes the action, while any other action is left to the
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        UIUtil.hideSoftKeyboard(viewBinding.vSearchField.inputSearch)
                        performSearch()
                        return true
                    }
                    return false
                }
            })
            inputSearch.hint = "Filter by transaction title"
        }
        viewBinding.titleProjectedCharges.text = UIHelper.getResourceString(R.string.label_projected_charges)
    }

    private fun enableScroll() {
        // Lets the collapsing toolbar scroll away and stay collapsed until the list is scrolled
        // back up; used only when there are items to scroll.
        val layoutParams = viewBinding.mCollapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
        layoutParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        viewBinding.mCollapsingToolbar.layoutParams = layoutParams
    }

    private fun disableScroll() {
        // Clearing all scroll flags pins the toolbar, so an empty list cannot collapse the header.
        val layoutParams = viewBinding.mCollapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
        layoutParams?.scrollFlags = 0
        viewBinding.mCollapsingToolbar.layoutParams = layoutParams
    }

    /**
     * Starts a new simulation for the current account and date; the response is rendered through
     * showDataOnUI, while errors and the prepare step are ignored.
     */
    override fun loadAccountLedgerInfo() {
        FinanceDataManager.startBillingSimulationForAccount(currentAccountId, simulateDate, object : BaseDataManager.DataManagerListener<BillingSimulationResult>{
            override fun onResponse(response: BillingSimulationResult) {
                showDataOnUI(response)
            }

            override fun onError(errorMessage: String) {
            }

            override fun onPrepare() {

            }

        }, getDefaultProgressWatcher())
    }

    /**
     * Returns the items that pass the search text and every non-empty filter in savedView, sorted
     * by sort. An item must pass each filter in turn: a passing filter moves on via
     * continue@filterLoop, and any filter it fails ends the item via return@forEach.
     */
    private fun doFilter(
        items: List<SimulatedAccountLedgerItem<*>>,
        sort: SortValue?,
    ): List<SimulatedAccountLedgerItem<*>> {
        // Trimmed and lowercased so matching ignores case; for example, the text "rent" keeps an
        // item titled "Monthly Rent".
        val searchKey = viewBinding.vSearchField.inputSearch.text.toString().trim { it <= ' ' }.lowercase()
        val rsItems = mutableListOf<SimulatedAccountLedgerItem<*>>()
        items.forEach { item ->
            if (!TextUtils.isEmpty(searchKey) && !item.title.lowercase().contains(searchKey)) {
                return@forEach
            }

            filterLoop@ for (filter in savedView.filters ?: emptyArray<IFilter>()) {
                // A filter with no selected values places no limit on the items.
                if (filter.values.isNotEmpty()) {
                    if (filter.filterName == "Charge Category") {
                        if (item.type == FinancialItemType.CHARGE) {
                            val chargeIds =
                                filter.values.map { (it as BaseFilterValue).value }.toMutableList()
                            // Choosing "All" passes every charge; otherwise the charge passes if
                            // any of its charge items has a chargeCategoryId whose string form is
                            // selected.
                            var foundChargeCategory = chargeIds.contains("All")
                            for (chargeItem in item.chargeItems) {
                                if (chargeIds.contains(chargeItem.chargeCategoryId.toString())) {
                                    foundChargeCategory = true
                                    break
                                }
                            }
                            if (foundChargeCategory) {
                                continue@filterLoop
                            }
                        }
                    } else if (filter.filterName == "Status") {
                        val statusValues =
                            filter.values.map { (it as BaseFilterValue).value }.toMutableList()
                        // "All" passes everything. Otherwise a zero balance passes only when
                        // Without Balance is selected, and a positive balance passes only when
                        // With Balance is selected.
                        if (statusValues.contains("All") || ((item.balance != 0.0 || statusValues.contains(
                                Constants.BALANCE_TYPE.WITHOUT_BALANCE.toString()
                            )) && (!(item.balance > 0.0) || statusValues.contains(
                                Constants.BALANCE_TYPE.WITH_BALANCE.toString()
                            )))
                        ) {
                            continue@filterLoop
                        }
                    } else {
                        // Any other filter, such as Transaction Type, passes when "All" is
                        // selected or when a selected value equals the item's type string.
                        for (filterValue in filter.values) {
                            if ((filterValue as BaseFilterValue).value == "All") {
                                continue@filterLoop
                            }
                            if (filterValue.value == item.type.toString()) {
                                continue@filterLoop
                            }
                        }
                    }
                    // The item does not match this filter
                    return@forEach
                }
            }
            rsItems.add(item)
        }
        // Zero or one item needs no ordering.
        if (rsItems.size > 1) {
            rsItems.sortWith { o1, o2 ->
                when {
                    // Matches on the titleKey strings used in sortValues; any key other than
                    // DueDate, Date, Balance or Amount falls through to the title ordering.
                    sort?.titleKey == "DueDate" -> {
                        compareDate(sort.isAsc, o1.dueDate, o2.dueDate)
                    }
                    sort?.titleKey == "Date" -> {
                        compareDate(sort.isAsc, o1.createdAt, o2.createdAt)
                    }
                    sort?.titleKey == "Balance" -> {
                        // Items with equal balances keep their incoming order because sortWith is
                        // stable.
                        if (sort.isAsc) {
                            o1.balance.compareTo(o2.balance)
                        } else {
                            o2.balance.compareTo(o1.balance)
                        }
                    }
                    sort?.titleKey == "Amount" -> {
                        if (sort.isAsc) {
                            o1.amount.compareTo(o2.amount)
                        } else {
                            o2.amount.compareTo(o1.amount)
                        }
                    }
                    // A null sort gives a null flag here, and true is passed to safe as its
                    // fallback, so with no sort the items are ordered by title ascending.
                    sort?.isAsc.safe(true) -> o1.title.compareTo(o2.title)
                    else -> o2.title.compareTo(o1.title)
                }
            }
        }
        return rsItems
    }

    /**
     * Orders two nullable dates so that a missing date comes first when ascending and last when
     * descending. For example, ascending (null, d) gives -1, and descending (null, d) takes the
     * date1 == null branch and gives 1; two nulls always compare equal.
     */
    private fun compareDate(isAsc: Boolean, date1: Date?, date2: Date?): Int {
        if (date1 == null && date2 == null) return 0
        return if (isAsc) {
            when {
                date1 == null -> -1
                date2 == null -> 1
                else -> date1.compareTo(date2)
            }
        } else {
            when {
                date2 == null -> -1
                date1 == null -> 1
                else -> date2.compareTo(date1)
            }
        }
    }

    /**
     * Renders the result for the current account only; if the ledger map is missing, has no entry
     * for the account, or maps it to null, the screen is left as it was.
     */
    private fun showDataOnUI(response: BillingSimulationResult) {
        val accountId = currentAccountId
        if (response.accountLedgerMap != null && response.accountLedgerMap.containsKey(accountId)) {
            val accountLedger = response.accountLedgerMap[accountId]
            if (accountLedger != null) {
                var totalCharge = 0.0
                var totalPayment = 0.0
                var totalCredit = 0.0
                // Also sets the default sort on first use, so the sort icon and the list order
                // agree.
                val sort = getSelectedOrDefaultSortValue()
                val items = doFilter(accountLedger.getCombinedSimulatedItems(), sort)
                // Totals cover only the filtered items. For example, charges of 10 and 5 plus a
                // payment of 20 give totalCharge 15, totalPayment 20 and a count of 3.
                items.forEach {
                    if (it.type == FinancialItemType.CHARGE) {
                        totalCharge += it.displayAmount.safe()
                    }
                    if (it.type == FinancialItemType.PAYMENT) {
                        totalPayment += it.displayAmount.safe()
                    }
                    if (it.type == FinancialItemType.CREDIT) {
                        totalCredit += it.displayAmount.safe()
                    }
                }
                val count = items.size
                viewBinding.simulateFinanceHeader.setInfoHeader(simulateDate)
                // The date is converted with absoluteTimeToTeamTime before it is formatted as
                // MM/dd/yyyy.
                if (simulateDate != null) {
                    viewBinding.onSimulatedDate.text = "On ${
                        DateFormatUtils.dateToString(
                            DateTimeUtil.absoluteTimeToTeamTime(simulateDate!!), "MM/dd/yyyy"
                        )
                    }"
                }

                // These header figures come from the response summary and from the whole account
                // ledger, so they do not change with search or filters; a missing summary key is
                // passed through safe.
                viewBinding.projectedCharges.setFinancialRedValue((response.summary["totalGeneratedCharges"] as Double?).safe())
                viewBinding.projectedPayments.setFinancialBlueValue((response.summary["displayTotalGeneratedPayments"] as Double?).safe())
                viewBinding.unappliedPayment.setFinancialBlueValue(accountLedger.unappliedPaymentAmount)
                viewBinding.balanceDue.setFinancialRedValue((response.summary["totalBalance"] as Double?).safe())
                viewBinding.overDue.setFinancialRedValue((response.summary["totalOverdue"] as Double?).safe())

                viewBinding.financeTotalView.showFinanceTotalIno(
                    totalCharge,
                    totalPayment,
                    totalCredit,
                    count
                )
                updateUIBtnSort(sort?.isAsc.safe())
                // With no items, the list is hidden, the empty-state text is shown and the toolbar
                // is pinned.
                if (count > 0) {
                    enableScroll()
                    viewBinding.financialList.setData(liveSavedView, items, count)
                    viewBinding.financialList.visibility = View.VISIBLE
                    viewBinding.txtNoItem.visibility = View.GONE
                } else {
                    disableScroll()
                    viewBinding.financialList.visibility = View.GONE
                    viewBinding.txtNoItem.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    /**
     * Builds the Transaction Type and Status filters, plus a charge category filter when the
     * permission check passes, and stores them all in savedView. The charge category options come
     * from FinanceDataManager's requisite data, read synchronously here, and start with an "All"
     * entry.
     */
    private fun initFilters() {
        val filters: MutableList<BaseFilter> = java.util.ArrayList()
        val typeMultiFilter: BaseFilter = BaseFilter()
        typeMultiFilter.filterName = "Transaction Type"
        val typeDefinition: FilterDefinition =
            object : FilterDefinition() {
                // Allows more than one transaction type to be chosen at once.
                override fun isMultipleValues(): Boolean {
                    return true
                }
            }
        typeDefinition.name = "Transaction Type"
        typeDefinition.fieldName = "transaction_type"
        typeDefinition.type = FilterDefinition.Type.List
        val possibleTypeValues: MutableList<PossibleFilterValue> = java.util.ArrayList()
        // Option values are FinancialItemType strings, which is what the type branch of doFilter
        // compares against item.type.toString().
        possibleTypeValues.add(
            PossibleFilterValue(
                UIHelper.getResourceString(R.string.label_charge),
                FinancialItemType.CHARGE.toString()
            )
        )
        possibleTypeValues.add(
            PossibleFilterValue(
                "Payment",
                FinancialItemType.PAYMENT.toString()
            )
        )
        possibleTypeValues.add(PossibleFilterValue("Credit", FinancialItemType.CREDIT.toString()))
        typeDefinition.setPossibleOptions(possibleTypeValues.toTypedArray())
        typeMultiFilter.setDefinition(typeDefinition)
        filters.add(typeMultiFilter)

        val statusFilter: BaseFilter = BaseFilter()
        statusFilter.filterName = "Status"
        val statusDefinition = FilterDefinition()
        statusDefinition.fieldName = "status"
        statusDefinition.type = FilterDefinition.Type.List
        statusDefinition.name = "Status"

        // Option values are BALANCE_TYPE strings, which the Status branch of doFilter looks for.
        val balanceValues: MutableList<PossibleFilterValue> = ArrayList()
        balanceValues.add(
            PossibleFilterValue(
                "With Balance",
                Constants.BALANCE_TYPE.WITH_BALANCE.toString()
            )
        )
        balanceValues.add(
            PossibleFilterValue(
                "Without Balance",
                Constants.BALANCE_TYPE.WITHOUT_BALANCE.toString()
            )
        )

        statusDefinition.possibleOptions = balanceValues.toTypedArray()
        statusFilter.setDefinition(statusDefinition)
        filters.add(statusFilter)
        if (PermissionHelper.isAllow("finance_View_Billing_Summary_Summary")) {
            val chargeCategoryFilter: BaseFilter = BaseFilter()
            chargeCategoryFilter.filterName = String.format("%s Category", UIHelper.getResourceString(R.string.label_charge))
            val chargeCategory = FilterDefinition()
            chargeCategory.fieldName = "category"
            chargeCategory.name = String.format("%s Category", UIHelper.getResourceString(R.string.label_charge))
            chargeCategory.type = FilterDefinition.Type.List
            val chargeCategoryValues: MutableList<PossibleFilterValue> = ArrayList()
            chargeCategoryValues.add(
                PossibleFilterValue(
                    " All",
                    "All"
                )
            )
            val billingRequisite = FinanceDataManager.getBillingSimulationRequisiteData()
            billingRequisite.chargeCategoryList.result.forEach {
                // Category ids are stored as strings so they match chargeCategoryId.toString() in
                // doFilter.
                chargeCategoryValues.add(PossibleFilterValue(it.name, it.getId().toString()))
            }
            chargeCategory.possibleOptions = chargeCategoryValues.toTypedArray()
            chargeCategoryFilter.setDefinition(chargeCategory)
            filters.add(chargeCategoryFilter)
        }
        savedView.filters = filters.toTypedArray()
    }

    /**
     * Re-renders from the result returned by getBillingSimulationResult, so the current search
     * text is applied without running the simulation again.
     */
    private fun performSearch() {
        val response = FinanceDataManager.getBillingSimulationResult()
        showDataOnUI(response)
    }

    /**
     * Each entry pairs a label with the titleKey that doFilter matches on and a flag that is read
     * as isAsc.
     */
    private val sortValues: List<SortValue> = listOf(
        SortValue("Title (A - Z)", "Title", false),
        SortValue("Title (Z - A)", "Title", true),
        SortValue("Date (Oldest - Newest)", "Date", false),
        SortValue("Date (Newest - Oldest)", "Date", true),
        SortValue("DueDate (Oldest - Newest)", "DueDate", false),
        SortValue("DueDate (Newest - Oldest)", "DueDate", true),
        SortValue("Balance (Low - High)", "Balance", false),
        SortValue("Balance (High - Low)", "Balance", true),
        SortValue("Amount (Low - High)", "Amount", false),
        SortValue("Amount (High - Low)", "Amount", true)
    )

    private fun getSortList(): List<SortValue> = sortValues
    private var selectedSortValue: SortValue? = null
    private fun getSelectedOrDefaultSortValue(): SortValue? {
        // Falls back to the fourth entry, labelled Date (Newest - Oldest), and keeps it as the
        // selection from then on.
        selectedSortValue = selectedSortValue ?: sortValues[3]
        return selectedSortValue
    }

    private var sortDialog: AlertDialog? = null
    private fun showLayoutSort() {
        // Each row shows a green check when its value is the current selection; tapping a row
        // applies that sort and closes the dialog through the stored sortDialog reference.
        sortDialog = GuiUtil.showSelection(
            context, "SORT TRANSACTIONS BY", "", getSortList(),
            listOf(getSelectedOrDefaultSortValue()), null, null,
            { view: View, _: Int, itemData: SortValue, _: Boolean ->
                val tvText: TextView = if (view is TextView) view else view.findViewById(R.id.titleTextView)
                tvText.setPadding(UIHelper.dpToPixel(5).toInt(), 0, UIHelper.dpToPixel(10).toInt(), 0)
                tvText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    UIHelper.getDimensionPixelSize(R.dimen.largeFontSize).toFloat()
                )
                tvText.compoundDrawablePadding = UIHelper.dpToPixel(5).toInt()
                tvText.typeface = UIHelper.defaultAppRegularFont
                tvText.gravity = Gravity.CENTER_VERTICAL
                tvText.text = itemData.name
                tvText.setCompoundDrawablesWithIntrinsicBounds(
                    if (itemData == selectedSortValue) R.drawable.checked_green else R.drawable.checked_white,
                    0,
                    0,
                    0
                )
                tvText.setOnClickListener {
                    setSelectedSortValue(itemData)
                    sortDialog?.dismiss()
                }
            },
            null, AbstractSelectionView.SelectionViewType.NONE
        )
    }

    /**
     * Stores the choice, updates the sort icon, and re-renders from the last simulation result
     * with the new order.
     */
    private fun setSelectedSortValue(value: SortValue) {
        selectedSortValue = value
        updateUIBtnSort(selectedSortValue?.isAsc.safe(false))
        val response = FinanceDataManager.getBillingSimulationResult()
        showDataOnUI(response)
    }

    private fun updateUIBtnSort(isAsc: Boolean) {
        // Shows the ascending icon when isAsc is true and the descending icon otherwise.
        viewBinding.btnSort.setImageDrawable(UIHelper.getDrawable(context, if (isAsc) R.drawable.ic_sort_ascending_24dp else R.drawable.ic_sort_descending_24dp))
    }

    private var filterDialog: AlertDialog? = null
    private var savedView: InstantView = InstantView("")
    private fun showFilterDialog() {
        // Closes any filter dialog that is still open, so only one is shown at a time.
        filterDialog?.dismiss()
        val instantSavedView = InstantSavedViewDialog(context)
        instantSavedView.setNameHidden(true)
        filterDialog = GuiUtil.show(
            context,
            instantSavedView,
            "Ledger Filters",
            "Apply",
            UIHelper.getResourceString(R.string.label_cancel),
            null,
            savedView
        ) { button: Int, data: Any? ->
            if (button == AlertDialog.BUTTON_POSITIVE) {
                // On Apply, a returned InstantView replaces the filter set and any other data
                // keeps the current one; the list is then re-rendered. Cancel leaves the filters
                // unchanged.
                savedView = data as? InstantView ?: savedView
                val response = FinanceDataManager.getBillingSimulationResult()
                showDataOnUI(response)
            }
            false
        }
    }

    companion object {
        /**
         * Argument key under which onCreate reads the simulation date.
         */
        const val SIMULATE_DATE = "SIMULATE_DATE"
        private const val TITLE = "Title"
        private const val DATE = "Date"
        private const val DUE_DATE = "DueDate"
        private const val BALANCE = "Balance"
        private const val AMOUNT = "Amount"
    }
}
