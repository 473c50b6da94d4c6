/*
 * Shows a paged table of sales orders with summary totals (order count, sales, profits, returns,
 * sales tax), filtered and sorted by a saved data view. When saved views arrive,
 * onAllSavedViewsLoaded or onAllSavedViewsMissing picks the live view, limits its store locations
 * to permitted ones and takes its date range. showData then builds the purchased-date filter and
 * table specification, and loadListItem fetches the first 20 rows with totals. Later pages come
 * through loadmoreRunnable. EventBus events reload the list, tapping a row opens the order detail,
 * and the Email button mails the selected orders.
 */
package com.elrafen.pos.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.gson.reflect.TypeToken
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.PosOrdersFmBinding
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.views.spreadsheetview.SpreadSheetView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.widgets.ODActionButtonView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.business.POSManagerUtils
import com.elrafen.pos.dialog.PosSendMailOrderDialog
import com.elrafen.pos.model.dataview.SalesOrderDataView
import com.elrafen.pos.view.PosSheetInteractiveItemsView
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.ArrayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class OrdersFragment : Hilt_OrdersFragment() {
    private var _binding: PosOrdersFmBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so every view access must run while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Holds only the first page returned by loadListItem; rows fetched later by loadmoreRunnable
     * are not added here, so row taps pass only these ids as the order list.
     */
    private var lItems: List<SalesOrderDataView>? = null
    /**
     * Starts at seven days and is replaced by the saved view's range, a toolbar range change, or a
     * reset when the default view is selected; showData copies it into the purchased-date filter.
     */
    private var dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)

    init {
        viewName = "OrdersFragment"
        // savedViewSpecId keys the saved-view cache cleared in onEvent and every data request made
        // by this fragment.
        savedViewSpecId = "pos-sale-orders"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PosOrdersFmBinding.inflate(inflater, container, false)
        val view = binding.root
        // Listeners, bottom buttons and the page loader are attached before the view is returned,
        // so the sheet can page and react from its first display.
        initUIControls(view)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.listProductSales.setListener(getSheetListener())
        binding.listProductSales.setBottomActionViews(bottomViews)
        binding.listProductSales.setLoaderRunnable(loadmoreRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(basePosViewModel)
    }

    override fun onStart() {
        super.onStart()
        // Posted 100 ms later on the current thread's looper; addDataViewToolbar uses binding, so
        // the view must still exist when it runs.
        Handler().postDelayed({
            addDataViewToolbar()
        }, 100)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate lets onEvent receive refund and location events for as long as
        // the fragment stays registered.
        EventBus.getDefault().register(this)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("POS - Order History")
    }

    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        return true
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        super.onEvent(messageEvent)
        // A refund only reloads rows with the current view. A location change drops this spec's
        // cached saved views and reloads them, which ends in onAllSavedViewsLoaded or
        // onAllSavedViewsMissing and so re-applies location limits and the date range.
        if (messageEvent.isMe("POS_REFUND_ORDER")) {
            loadListItem()
        } else if (messageEvent.isMe("CURRENT_LOCATION_CHANGED")) {
            DataViewManager.getSavedViewMap()[savedViewSpecId]?.clear()
            loadSavedView()
        }
    }

    override fun onDataViewChanged() {
        optimizeSavedViewByLocationPermissions()
        loadListItem()
    }
    override fun onDataViewSelected(savedView: SavedView) {
        // Only the default view resets the range to seven days; other views keep the current
        // range.
        if (savedView.isDefaultSavedView) this@OrdersFragment.dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
        binding.listProductSales.refreshColumnBySort(savedView.sortedBy)
    }

    override fun onDataViewDateRangeChanged(dateRange: DateRange) {
        // Only stored here; it reaches the purchased-date filter the next time showData runs.
        this.dateRange = dateRange
    }

    override fun getDefaultSavedView(): SavedView {
        // Starts from the base default view and sorts it by purchased date.
        return super.getDefaultSavedView().apply {
            sortedBy = Order(
                Constants.FILTER_KEYS.PURCHASED_DATE.serializedName
                , false
                , false
            )
        }
    }

    /**
     * The first favorite wins because of the break, and its filterId is stored as the selection.
     * For views [A, B favorite, C favorite], B is used. After that the order is fixed: columns,
     * sort, location limits, toolbar, then the view's date range before showData.
     */
    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        for (savedView in savedViews) {
            if (savedView.isFavorite) {
                updateLiveSavedView(savedView)
                ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, savedView.filterId)
                break
            }
        }
        // The default view, with selection id 0, is applied only while liveSavedView is still
        // null.
        if (liveSavedView == null) {
            updateLiveSavedView(getDefaultSavedView())
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, 0)
        } else {
            binding.listProductSales.showColumns(liveSavedView.columns)
        }
        binding.listProductSales.refreshColumnBySort(liveSavedView.sortedBy)
        liveSavedView.optimizeValueMapAndColumns()
        optimizeSavedViewByLocationPermissions()
        dataViewProvider?.updateToolbar(liveSavedView)
        dateRange = liveSavedView.dateRangeFilterValue
        showData()
    }

    override fun onAllSavedViewsMissing(message: String) {
        // With no saved views at all, the default view goes through the same steps as in
        // onAllSavedViewsLoaded before showData.
        super.onAllSavedViewsMissing(message)
        updateLiveSavedView(getDefaultSavedView())
        liveSavedView.optimizeValueMapAndColumns()
        optimizeSavedViewByLocationPermissions()
        dataViewProvider?.updateToolbar(liveSavedView)
        dateRange = liveSavedView.dateRangeFilterValue
        binding.listProductSales.refreshColumnBySort(liveSavedView.sortedBy)
        showData()
    }

    // Keeps only the store locations the user may access, falling back to the last used one.
    private fun optimizeSavedViewByLocationPermissions() {
        // Default views keep their location filter untouched.
        if (liveSavedView.isDefaultSavedView) return
        val old = liveSavedView.valueMap.get(Constants.FILTER_KEYS.STORE_LOCATION.serializedName)
        // A missing or non-list value counts as no locations, which leads to the fallback below.
        var values = (old as? List<String>) ?: listOf()
        val finalLocations = ArrayList<String>()
        for (value in values) {
            // Each id must parse as a Long, and a non-numeric entry throws here. For ["3","7"]
            // with access only to 7, the filter becomes ["7"].
            if (POSManagerUtils.hasAccessToStoreLocation(value.toLong()))
                finalLocations.add(value)
        }
        if (finalLocations.isEmpty()) {
            // If no listed location is permitted, the filter falls back to the last used store
            // location, so it is never empty.
            finalLocations.add(POSDataManager.getLastStoreLocationId().toString())
        }
        liveSavedView.valueMap.put(Constants.FILTER_KEYS.STORE_LOCATION.serializedName, finalLocations)
        // The trimmed view is persisted only when it has no pending user edits, so unsaved changes
        // are not written along with it.
        if (!liveSavedView.hasUnsavedChanges()) {
            DataViewManager.updateSavedView(liveSavedView, null, null)
        }
        // Re-applying the view refreshes the visible columns through the override below.
        updateLiveSavedView(liveSavedView)
    }

    override fun updateLiveSavedView(savedView: SavedView) {
        super.updateLiveSavedView(savedView)
        // Every live-view update also re-shows its columns in the sheet.
        binding.listProductSales.showColumns(liveSavedView.columns)
    }

    override fun onFilterReloaded() {
        loadListItem()
    }

    private fun showData() {
        // A fresh purchased-date filter with the current dateRange replaces the old one on the
        // live view before the specification and columns are refreshed, so the first load already
        // uses the new range.
        val purchasedDateFilter = dataTableViewSpecification
            .createFilterByKey(Constants.FILTER_KEYS.PURCHASED_DATE.serializedName)
        purchasedDateFilter.updateRangeValue(dateRange)
        liveSavedView.updateFilter(purchasedDateFilter)
        setLocationText()
        binding.listProductSales.setTableViewSpecification(dataTableViewSpecification)
        binding.listProductSales.refreshColumns()
        loadListItem()
    }


    /**
     * The getter builds a new loader on each access. The sheet calls it with a start offset and a
     * limit for later pages, and it parses the items as SalesOrderDataView with a fresh Gson.
     */
    private val loadmoreRunnable: SpreadSheetView.ISpreadSheetLoadRunnable<List<SalesOrderDataView>>
        get() = SpreadSheetView.ISpreadSheetLoadRunnable { start, limit ->
            val dtListView = DataViewManager.getDataList<SalesOrderDataView, ExtraResult>(savedViewSpecId
                , liveSavedView , start, limit)
            val gson = ApplicationDataManager.createGson()
            dtListView.getItems(gson, object : TypeToken<List<SalesOrderDataView>>() {}.type)
        }

    private fun loadListItem() {
        // The provider gets the live view before the request, so the toolbar matches the filter
        // being queried.
        dataViewProvider?.setSavedView(liveSavedView)
        // The first page always starts at 0 with 20 rows. The response carries the rows, the
        // server's total count and a summary extra.
        POSDataManager.getSaleOrderList(liveSavedView,0, 20, object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>> {
            override fun onPrepare() {}
            override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>?) {
                val gson = ApplicationDataManager.createGson()
                // A null response leaves lItems null, which showListItemsView turns into an empty
                // list.
                lItems = response?.getItems(gson
                    , object : TypeToken<List<SalesOrderDataView?>?>() {}.type)
                val summaryExtra : ExtraResult.SummaryExtra? = response?.getExtra(gson
                    , object : TypeToken<ExtraResult.SummaryExtra>() {}.type)

                setSummaryAmountInfo(summaryExtra?.summary)
                refreshAllView(response?.count.safe())
            }
            override fun onError(errorMessage: String) {
                showErrorDialog(errorMessage)
            }
        }, hostActivity?.getDefaultProgressWatcher("Loading data"))
    }

    private fun showErrorDialog(errorMessage: String) {
        // A bare status 400 or 403 as the message (the server gave no reason) is treated as denied
        // POS access. Both dialog buttons clear all data and log out.
        if (!TextUtils.isEmpty(errorMessage) && (errorMessage == "403"
                    || errorMessage == "400")
        ) {
            val account = CacheDataManager.getCurrentUserAccountDetail()
            DialogHelper.displayWarningDialog(activity,
                "POS access denied for account " + account?.fullName,
                object : InfoDialog.NewInfoDialogListener {
                    override fun onDiscard() {
                        CoreAppService.getInstance().clearAllDataThenLogout()
                    }
                    override fun onOKButtonClicked() {
                        CoreAppService.getInstance().clearAllDataThenLogout()
                    }
                })
        } else {
            // Any other message, including an empty one, is shown as-is in a plain warning dialog.
            DialogHelper.displayWarningDialog(activity, errorMessage)
        }
    }

    private fun refreshAllView(countItems: Int) {
        // The sheet gets the server's total count, not the loaded row count. For 57 orders it
        // shows "57" while holding 20 rows, and loadmoreRunnable fetches the rest.
        binding.listProductSales.setMaxCountItem(countItems)
        binding.tvOrders.text = String.format("%d", countItems)
        showListItemsView()
    }

    private fun setSummaryAmountInfo(totalExtra: ExtraResult.TotalExtra?) {
        // Each total goes through safe() on a possibly null summary before formatting as a POS
        // price.
        binding.tvSales.text = Utils.formatPOSPrice(totalExtra?.totalSales.safe())
        binding.tvProfits.text = Utils.formatPOSPrice(totalExtra?.totalProfit.safe())
        binding.tvReturns.text = Utils.formatPOSPrice(totalExtra?.totalReturned.safe())
        binding.tvSaleTax.text = Utils.formatPOSPrice(totalExtra?.salesTaxTotal.safe())
    }

    private fun showListItemsView() {
        // The sheet receives its own ArrayList copy of lItems; null or empty gives an empty list.
        binding.listProductSales.showViewContentList(
            if (CollectionUtils.isNotEmpty(lItems)) ArrayList(
                lItems
            ) else ArrayList()
        )
    }

    /**
     * A new Email button list is built on each access; initUIControls hands it to the sheet once.
     */
    private val bottomViews: MutableList<ODActionButtonView>
        get() {
            val bottomList: MutableList<ODActionButtonView> = arrayListOf()
            val mailBtn = ODActionButtonView(context)
            bottomList.add(mailBtn)
            mailBtn.setCaption("Email")
            mailBtn.setImgDrawable(R.drawable.mail_white2)
            mailBtn.setOnClickListener(View.OnClickListener { v: View ->
                handleSendMailSelectedOrder(v)
            })
            return bottomList
        }

    private fun handleSendMailSelectedOrder(v: View) {
        val ls =
            binding.listProductSales.selectdIds.toMutableList()
        // The -1 entries are dropped before sending. Selected [-1, 12, 15] becomes [12, 15],
        // passed as a primitive long array.
        ls.removeIf { id -> id == -1L }
        CoreAppService.getInstance().tuViewHelper.viewNavigation
            .displayDialogFragment(context
                , bundleOf("kOrderSendmailIds" to ArrayUtils.toPrimitive(ls.toTypedArray())
                , "K_INCLUDE_ATTACHMENTS" to true),
                "SEND MAIL",
                PosSendMailOrderDialog::class.java)
    }

    private fun getSheetListener(): PosSheetInteractiveItemsView.ISheetInteractiveItemsViewListener {
        return PosSheetInteractiveItemsView.ISheetInteractiveItemsViewListener { element, rowItem ->
            val orderListIds: List<Int> = lItems?.map { it.id.toInt() } ?: listOf()
            // Taps on elements that are not SalesOrderDataView do nothing.
            if (element is SalesOrderDataView)
                CoreAppService.getInstance().tuViewHelper.viewNavigation
                    .displayDialogFragment(context
                        , bundleOf(
                            "orderKey" to element.id.toInt(),
                            "orderListKey" to ArrayList(orderListIds)),
                        "SALE ORDER DETAIL",
                        OrderDetailFragment::class.java)
        }
    }

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_pos_orders
    }

    private fun addDataViewToolbar() {
        // Switches the provider to the new filter type before the toolbar is shown here.
        dataViewProvider?.setFilterNewType(true)
        // Detach the toolbar from any previous parent before adding it here.
        if (dataViewProvider?.dataViewToolbar?.parent != null) {
            (dataViewProvider?.dataViewToolbar
                ?.parent as? ViewGroup)?.removeAllViews()
        }
        // The toolbar shows exactly four buttons: filter, search, sort and date range.
        dataViewProvider?.dataViewToolbar?.setDisplayButtons(
            java.util.Arrays.asList(
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.SORT,
                DataViewToolbar.ButtonType.DATE_RANGE
            )
        )
        // Emptying the container first means the toolbar is never added twice when onStart runs
        // again.
        binding.ltDataViewToolbar.removeAllViews()
        binding.ltDataViewToolbar.addView(dataViewProvider?.dataViewToolbar)
    }

    override fun onDataViewProviderInitialized() {
        // Both the filter and sort views use the new type as soon as the provider exists.
        dataViewProvider?.setFilterNewType(true)
        dataViewProvider?.setSortViewNewType(true)
    }

    override fun getSortValues(): MutableList<SortValue>? {
        return mutableListOf<SortValue>().apply {
            // Yields eight entries in pairs: date newest then oldest, account A-Z then Z-A, total
            // high then low, user A-Z then Z-A.
            addAll(createSorters("purchasedDate", "Date Created (Newest - Oldest)","Date Created (Oldest - Newest)"))
            // Because reverseOrder is set, each "A-Z" entry (flag false) is listed before its "Z-A"
            // (flag true).
            addAll(createSorters("accountName", "Account Name (Z-A)", "Account Name (A-Z)", true))
            addAll(createSorters("totalOrder", "Order Total (High - Low)", "Order Total (Low - High)"))
            addAll(createSorters("createdByAccountName", "User Name (Z-A)", "User Name (A-Z)", true))
        }
    }

    /**
     * Each non-empty title yields one SortValue. ascTitle gets the flag true and descTitle gets
     * false; SortValue reads the flag as desc, so ascTitle's entry sorts descending. An empty
     * title adds nothing.
     */
    private fun createSorters(fieldName: String, ascTitle: String, descTitle: String,reverseOrder : Boolean = false): List<SortValue> {
        // For ("totalOrder", "High - Low", "Low - High") this gives [High - Low (true), Low - High
        // (false)]; with reverseOrder the two swap places.
        val sorts = listOf(
            if (ascTitle.isEmpty()) null
            else SortValue (ascTitle, fieldName, true),
            if (descTitle.isEmpty()) null
            else SortValue (descTitle, fieldName, false)
        ).filterNotNull()
        return if (reverseOrder) sorts.reversed() else sorts
    }

    override fun createSale() {
        // The sales screen gets this fragment's own arguments, or an empty bundle. A random id
        // keys the new menu item, and the menu is refreshed only when the current activity is a
        // MainActivity.
        val bundle = arguments ?: Bundle()
        val menuItem = ActionMenuItem(Utils.getRandomInt(), "SalesFragment", Constants.MENU_ITEMS.POS_SALES)
        mainActivity?.openFragment(bundle, SalesFragment(), true, menuItem)
        (BaseActivity.getInstance() as? MainActivity)?.refreshMenu(menuItem)
    }
}
