/*
 * Shows a point-of-sale card on the home dashboard with gross-sales and recent-sales tabs, a
 * store-location picker and a sale-cart counter. setInfoContainer takes the dashboard model and
 * shows either an uninitialized message or the content. For content, it builds the visible tabs
 * from permissions and calls startLoadData. Loading runs in a GlobalScope coroutine: it resolves
 * the last store location, builds a location filter, fetches the sale cart and the data for the
 * visible tabs, then switches to the main thread to refresh the views. Picking a location or a
 * month reloads through didUpdateLastLocation. The private DashboardPosDataManager wraps
 * POSDataManager callbacks as suspend functions.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.rits.cloning.Cloner
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardPosItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.EntryValue
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODBoundView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.fragment.OrderDetailFragment
import com.elrafen.pos.fragment.OrdersFragment
import com.elrafen.pos.fragment.SalesFragment
import com.elrafen.pos.model.DashboardGrossSale
import com.elrafen.pos.model.DashboardRecentSaleItem
import com.elrafen.pos.model.DashboardSaleBaseItem
import com.elrafen.pos.model.DashboardSaleItem
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.service.IPosService
import com.elrafen.pos.view.PosHomeTabsView
import com.elrafen.pos.view.SimplePickMonthView
import com.elrafen.sestudio.dashboard.model.HomeDashboardPOS
import com.elrafen.sestudio.dashboard.model.KDashboardTeamLocations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps the shown DashboardSaleItem and SaleCart between loads. Each load deep-clones
 * dashboardData first, so background requests write into the copy and the result replaces
 * dashboardData only on the main thread.
 */
class KHomeDashboardPOSViewHolder(context: Context) : HomeDashboardViewHolder<HomeDashboardPOS>(context) {
    private lateinit var homeDashboardPosItemBinding: HomeDashboardPosItemBinding
    /**
     * Set by setInfoContainer before startLoadData runs. startLoadData dereferences it with !!, so
     * loading requires it to be non-null.
     */
    private var dashboardPos: HomeDashboardPOS? = null
    /**
     * Null until startLoadData creates it. didUpdateLastLocation dereferences it with !!, so that
     * path needs a prior startLoadData.
     */
    internal var dashboardData: DashboardSaleItem? = null
    internal var saleCart: SaleCart? = null
    /**
     * -1 means no location is known. Both load paths skip the dashboard request when the id is -1.
     */
    private var lastLocation: Long = -1
    /**
     * Written by the loading coroutine through makeLocationFilter and read on the main thread by
     * reloadLocationButton.
     */
    private var locationFilter: BaseFilter? = null

    override fun onCreateContainerView(): View {
        homeDashboardPosItemBinding =
            HomeDashboardPosItemBinding.inflate(LayoutInflater.from(context), container as ViewGroup?, false)

        return homeDashboardPosItemBinding.root
    }

    /**
     * Hides navigation by default. setInfoContainer then toggles navigationView visibility
     * directly, depending on whether POS is set up.
     */
    override fun getVisibilityNavigation(): Int = View.GONE

    private var cartView: View? = null
    private var txtSaleCartCount: TextView? = null

    /**
     * Wires the tab, cart and location listeners once per holder. The cart counter is appended to
     * navigationView instead of the card content.
     */
    init {
        homeDashboardPosItemBinding.locationContainer.visibility = View.GONE

        homeDashboardPosItemBinding.posView.listener = object : PosHomeTabsView.PosHomeTabsViewListener {
            override fun onHeaderRightButtonClicked(btn: View, tabPosition: Int) {
                // Passes the tab position so the picked month is stored for the tab whose header
                // was clicked.
                openTimeDialog(btn as? GMButton, tabPosition)
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_POS",
                    "gross_sales_month"
                )
            }

            override fun onBottomButtonClicked(btn: View, tabPosition: Int) {
                // Opens the same orders list from either tab. Only the analytics label differs:
                // tab 0 reports gross-sales details and any other tab reports recent sales.
                dashboardNavigateTo(OrdersFragment().apply { title = UIHelper.getResourceString(R.string.title_header_pos_orders) }, null)
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_POS",
                    if (tabPosition == 0) "gross_sales_details" else "view_more_recent_sales"
                )
            }

            override fun onItemContentClicked(contentItem: DashboardSaleBaseItem?, tabPosition: Int) {
                // Order detail opens only with the orders-access permission. Without it, the click
                // does nothing.
                if (PermissionHelper.isAllow("pos_Allow_Access_Orders")) {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "home_screen_POS",
                        "line_item_detail"
                    )
                    val defaultOrderId: Long = 0L

                    // A missing item or orderId falls back to 0, so nothing opens. The Long id is
                    // narrowed with toInt, which keeps only the low 32 bits.
                    val orderId: Int = ((contentItem?.orderId) ?: defaultOrderId).toInt()
                    if (orderId > 0) {
                        val bundle = Bundle()
                        bundle.putInt("orderKey", orderId)
                        // The order id travels to OrderDetailFragment under the "orderKey" bundle
                        // key.
                        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                            itemView.context,
                            bundle,
                            "SALE ORDER DETAIL",
                            OrderDetailFragment::class.java
                        )
                    }
                }
            }

            override fun onTabSelected(index: Int) {
            }
        }

        // Uses the same 8 dp radius for all four corners of the bounded view.
        val radius = UIHelper.dpToPixel(8)
        homeDashboardPosItemBinding.vBoundedView.setPath(ODBoundView.RoundedRectanglePath(
            radius,
            radius,
            radius,
            radius,
        ))

        // Inflated with itemView as the layout parent but not attached. It is attached to
        // navigationView a few lines below.
        cartView = LayoutInflater.from(context).inflate(R.layout.pos_product_view_cart_counter, (itemView as? ViewGroup), false)
        cartView?.setOnClickListener {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_POS", "POS_cart")
            // A null cart or a cart without an id maps to -1 and opens the sales screen with
            // getDashboardNavigateBundle(true). Any other id opens the cart dialog.
            if ((saleCart?.id ?: -1.toLong()).toInt() == -1) {
                dashboardNavigateTo(SalesFragment().apply { title = UIHelper.getResourceString(R.string.title_header_pos_sales) }, getDashboardNavigateBundle(true))
            } else {
                DialogHelper.displayPosSaleCartDlg(
                    BaseActivity.getInstance() as FragmentActivity?,
                    BaseActivity.getInstance()?.defaultProgressWatcher,
                    false
                )
            }
        }
        // cartView was assigned just above, so the !! always finds a view here.
        txtSaleCartCount = cartView!!.findViewById<TextView>(R.id.txtCounter)
        navigationView.addView(cartView)

        homeDashboardPosItemBinding.btnLocation.setOnApplyListener {
            // Reloads only when the chosen id differs from the stored last location, so reapplying
            // the same store does nothing.
            val newLocationId = it.firstOrNull()?.value.safe().toLong()
            if (POSDataManager.getLastStoreLocationId() != newLocationId) {
                didUpdateLastLocation(newLocationId)
            }
        }
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardPOS?) {
        super.setInfoContainer(viewContainer, data)

        dashboardPos = data
        // A null model or one not fully set up shows the uninitialized message and returns before
        // any data is loaded.
        if (data?.isPOSFullySetup != true) {
            homeDashboardPosItemBinding.run {
                tvNotInitilized.text = UIHelper.getResourceString(R.string.message_pos_uninitialized)
                ltEmpty.visibility = View.VISIBLE
                ltContent.visibility = View.GONE
                navigationView.visibility = View.GONE
            }
            return
        } else {
            navigationView.visibility = View.VISIBLE
            homeDashboardPosItemBinding.run {
                ltEmpty.visibility = View.GONE
                ltContent.visibility = View.VISIBLE
            }
        }

        // Without gross-sales permission, the view selects tab index 1, locks scrolling and hides
        // the bottom button.
        if (!DashboardPosDataManager.canViewGrossSales()) {
            homeDashboardPosItemBinding.posView.selectTabIndex(1)
            homeDashboardPosItemBinding.posView.setScrollable(false)
            homeDashboardPosItemBinding.posView.setBottomInvisibility(View.GONE)
        }
        // Must run before startLoadData, because loadDashboardData decides which requests to send
        // from visibleTabs.
        refreshArrayTabs()
        homeDashboardPosItemBinding.posView.tabs = visibleTabs.toTypedArray()
        homeDashboardPosItemBinding.posView.run {
            tabs = visibleTabs.toTypedArray()
            // Both flags come from the same orders-access permission.
            canGrossSaleViewDetail = DashboardPosDataManager.canViewMoreDetailTab()
            canRecentSaleViewMore = DashboardPosDataManager.canViewMoreDetailTab()
        }

        startLoadData()
    }

    /**
     * Holds gross sales first when permitted and recent items always. Example: without dashboard
     * permission it holds only [RECENT_ITEMS].
     */
    internal var visibleTabs: MutableList<PosHomeTabsView.DASHBOARD> = mutableListOf()
    private fun refreshArrayTabs() {
        visibleTabs.clear()
        if (DashboardPosDataManager.canViewGrossSales()) {
            visibleTabs.add(PosHomeTabsView.DASHBOARD.GROSS_SALES)
        }
        visibleTabs.add(PosHomeTabsView.DASHBOARD.RECENT_ITEMS)
    }

    /**
     * Refreshes the badge and shows the cart only with the sale-products permission. It pushes
     * dashboard data into the tabs only when some has been loaded.
     */
    internal fun reloadData() {
        setBadgeValue()
        cartView?.show(PermissionHelper.isAllow("pos_Allow_Account_Sale_Products"))
        dashboardData?.let {
            homeDashboardPosItemBinding.posView.setDashboardData(it)
            homeDashboardPosItemBinding.posView.refreshCurrentView()
        }
    }

    internal fun reloadLocationButton() {
        // Shows the location picker only when the team has more than one store location. Zero or a
        // null list counts as 0.
        homeDashboardPosItemBinding.locationContainer.show((dashboardPos?.teamStoreLocations?.count ?: 0) > 1)
        // Casts the stored BaseFilter to Filter and deep-clones it before reading. A filter
        // without raw values leaves the button's items unchanged.
        val filter = Cloner.standard().deepClone(locationFilter as Filter)
        if (!filter.hasRawValues()) {
            return
        }

        // Builds one item per possible location, indexed in map order, with the location id as a
        // string value. Example: a selected filter value 12 selects the item whose value is "12".
        val items = filter.definition.toPossibleFilterValueMap().entries.mapIndexed { i, it ->
            Item(i, it.value.displayName, it.value.value.value.toString())
        }
        val selectedItem = items.find { it.value == filter.values[0].value.toString() }

        homeDashboardPosItemBinding.btnLocation.let {
            it.items = items
            it.selectedItem = selectedItem
        }
    }

    private fun openTimeDialog(btn: GMButton?, tabPosition: Int = 0) {
        btn ?: return
        // Declared lateinit so the dismiss lambda below can reach the view, which is only
        // constructed after the callback.
        lateinit var simplePickMonthView: SimplePickMonthView
        // After a month pick, tab 1 stores the recent-sales month and any other tab stores the
        // gross-sales month. It then reloads through didUpdateLastLocation with the current
        // location.
        val callback = SimplePickMonthView.SimplePickMonthViewListener {
            // Shows the picked month on the header button, for example "Mar 2024".
            btn.text = DateFormatUtils.dateToString(it, "MMM yyyy")
            if (tabPosition == 1) {
                dashboardData?.dashboardRecentSalesDate = it
            } else {
                dashboardData?.dashboardGrossSaleDate = it
            }
            didUpdateLastLocation(POSDataManager.getLastStoreLocationId())
        }
        // The picker starts at the current date, not at the month already stored for the tab.
        simplePickMonthView = SimplePickMonthView(context, Date(), callback)
        // Dismissing the popover calls resetChange on the picker.
        simplePickMonthView.setParentPopoverView(GMSimplePopup.showContent(
            context,
            simplePickMonthView,
            btn,
            0.65f,
            0,
            0
        ) { simplePickMonthView.resetChange() })
    }

    private fun setBadgeValue() {
        // The flag is true when the cart holds at least one item. Example: quantity 3 shows "3" on
        // red; a null cart or 0 shows "+" with a green border.
        val noCourses = (saleCart?.totalItemQuantity ?: 0) > 0
        val badgeValue = if (noCourses) "${saleCart?.totalItemQuantity}" else "+"
        val badgeBgDrawable = if (noCourses) R.drawable.circle_counter_fill_red
        else R.drawable.circle_counter_fill_green_border

        txtSaleCartCount?.visibility = View.VISIBLE
        txtSaleCartCount?.background = context.getDrawable(badgeBgDrawable)
        txtSaleCartCount?.text = badgeValue
    }

    private fun startLoadData() {
        // On the first load, both tabs default to the first moment of the current month.
        if (dashboardData == null) {
            dashboardData = DashboardSaleItem().apply {
                val defaultTimeMillis = DateTimeUtil.getFirstTimeOfMonth(Calendar.getInstance().time)
                dashboardRecentSalesDate = defaultTimeMillis
                dashboardGrossSaleDate = defaultTimeMillis
            }
        }
        // Cloned so loadDashboardData can fill the copy off the main thread.
        val requestData = Cloner.standard().deepClone(dashboardData!!)
        GlobalScope.launch {

            // Falls back to the model's defaultLocationId, or 0 without one, when no location is
            // stored.
            lastLocation =
                DashboardPosDataManager.checkToGetLastLocation(dashboardPos?.defaultLocationId ?: 0L)
            LogUtils.v("DEBUG_MODE last location $lastLocation")

            locationFilter = DashboardPosDataManager.makeLocationFilter(
                dashboardPos!!.teamStoreLocations,
                lastLocation.toInt()
            )

            // An exception from the cart or dashboard request yields null, which keeps the
            // previous dashboardData. A cart fetched before the failure is still kept.
            val updatedItemDash = try {
                saleCart = DashboardPosDataManager.getSaleCart()
                // A location of -1 skips the dashboard request, but the cart is still fetched.
                if (lastLocation.toInt() != -1)
                    DashboardPosDataManager.loadDashboardData(
                        requestData,
                        lastLocation.toInt(),
                        visibleTabs.toTypedArray()
                    ) else null
            } catch (e: Exception) {
                null
            }

            // Views are touched only here on the main thread. The location button is refreshed
            // even when loading failed.
            withContext(Dispatchers.Main) {
                if (updatedItemDash != null) {
                    dashboardData = updatedItemDash
                }
                reloadLocationButton()
                reloadData()
            }
        }
    }

    /**
     * Reloads for a new location or month. Unlike startLoadData, it neither rebuilds
     * locationFilter nor refreshes the location button.
     */
    private fun didUpdateLastLocation(newLocationId: Long) {
        val requestData = Cloner.standard().deepClone(dashboardData!!)
        GlobalScope.launch {
            // The stored location is already set locally before the server call, and the
            // dashboard reloads whatever the server result.
            DashboardPosDataManager.updateLastLocation(newLocationId)
            
            // Same fetch-and-fallback sequence as startLoadData: any exception keeps the current
            // dashboardData.
            val updatedItemDash = try {
                saleCart = DashboardPosDataManager.getSaleCart()
                if (newLocationId.toInt() != -1)
                    DashboardPosDataManager.loadDashboardData(
                        requestData,
                        newLocationId.toInt(),
                        visibleTabs.toTypedArray()
                    ) else null
            } catch (e: Exception) {
                null
            }

            withContext(Dispatchers.Main) {
                if (updatedItemDash != null) {
                    dashboardData = updatedItemDash
                }
                reloadData()
            }
        }
    }

    /**
     * Groups the permission checks and the callback-to-suspend adapters used by the loading
     * coroutines.
     */
    private object DashboardPosDataManager : CoroutineScope by MainScope() {
        fun canViewMoreDetailTab() = PermissionHelper.isAllow("pos_Allow_Access_Orders")


        fun canViewGrossSales() = PermissionHelper.isAllow("pos_Allow_Access_Dashboard")

        /**
         * Builds a "pos-sale-items" filter with one selected value and one option per team
         * location. Example: location {id 5, name "Main"} with selectedValue 5 gives option
         * "Main"→"5" and selected value 5.
         */
        fun makeLocationFilter(posLocations: KDashboardTeamLocations, selectedValue: Int = 0): BaseFilter {

            val locationFilter = Filter("pos-sale-items")

            // The selected value carries an empty label. Only its value is compared by
            // reloadLocationButton.
            val defaultLocationValue = FilterValue("", selectedValue)
            locationFilter.setValues(arrayOf(defaultLocationValue))

            val def = com.elrafen.dataviews.configs.Filter()
            val possibleValues: MutableList<PossibleFilterValue> = mutableListOf<PossibleFilterValue>()
            posLocations.result.forEach {
                possibleValues += PossibleFilterValue().apply {
                    displayName = it.name
                    isEnabled = true
                    isRequired = false
                    value = EntryValue(it.id.toString())
                }
            }

            def.possibleOptions = possibleValues.toTypedArray()
            locationFilter.definition = def

            return locationFilter
        }

        /**
         * Suspends until POSDataManager answers. A stored cart id of 0 returns null without a
         * request, and an error also resumes with null.
         */
        suspend fun getSaleCart(): SaleCart? {
            val cardId = POSDataManager.getLastSaleCartId()
            return suspendCoroutine {
                if (cardId.toInt() != 0)
                    POSDataManager.getSaleCart(
                        cardId,
                        object : BaseDataManager.DataManagerListener<SaleCart?> {
                            override fun onPrepare() {

                            }

                            override fun onResponse(data: SaleCart?) {
                                it.resume(data)
                            }

                            override fun onError(errorMessage: String?) {
                                it.resume(null)
                            }
                        }, null
                    )
                else it.resume(null)
            }
        }


        /**
         * Fills and returns the same data object. It sends only the requests for the given tabs,
         * one after another in the calling coroutine.
         */
        fun loadDashboardData(
            data: DashboardSaleItem,
            location: Int,
            tabs: Array<PosHomeTabsView.DASHBOARD> = emptyArray()
        ): DashboardSaleItem {
            val posService = ServiceFactory.get(IPosService::class.java)
            val params = hashMapOf<String, Any?>()
            val gson = ApplicationDataManager.createGson()
            params["storeLocationId"] = location

            // The params map is shared between both requests. inMonth is overwritten before each
            // one, so each request carries its own tab's month.
            if (tabs.contains(PosHomeTabsView.DASHBOARD.RECENT_ITEMS)) {
                params["inMonth"] = data.dashboardRecentSalesDate
                // Only the first two recent sales are kept, through getListRecentSales' default
                // count.
                data.dashboardRecentSaleItems = getListRecentSales(
                    posService.getDashboardRecentSales<DashboardRecentSaleItem>(params)
                        .getItems(gson, object : TypeToken<List<DashboardRecentSaleItem>>() {}.type)
                )
            }

            if (tabs.contains(PosHomeTabsView.DASHBOARD.GROSS_SALES)) {
                params["inMonth"] = data.dashboardGrossSaleDate
                data.dashboardGrossSaleItems = posService.getDashboardGrossSales<DashboardGrossSale>(params)
                    .getItems(gson, object : TypeToken<List<DashboardGrossSale>>() {}.type)
            }

            return data
        }

        // Keeps at most the first `count` recent sales.
        private fun getListRecentSales(
            items: List<DashboardRecentSaleItem>?,
            count: Int = 2
        ): MutableList<DashboardRecentSaleItem> {
            // Example: count 2 with five items keeps items 0 and 1. One item keeps just that item.
            // A null or empty input gives an empty list.
            val list: MutableList<DashboardRecentSaleItem> = mutableListOf()
            items?.run {
                if (this.isNotEmpty()) {
                    // The range is 1-based, hence the index i - 1 below.
                    with(1..kotlin.math.min(count, this.size)) {
                        for (i in this) {
                            list.add(items[i - 1])
                        }
                    }
                }
            }
            return list
        }

        // Without a cached session status, asks the server and falls back to defaultValue.
        suspend fun checkToGetLastLocation(defaultValue: Long = -1): Long {
            // A cached session status returns the stored last location without a request. From the
            // server, a missing or non-positive id, or an error, yields defaultValue.
            if (POSDataManager.getPosSessionStatus() == null) {
                val location = suspendCoroutine<Long> {
                    POSDataManager.getPosSessionStatus(object :
                        BaseDataManager.DataManagerListener<PosSessionStatus?> {
                        override fun onPrepare() {

                        }

                        override fun onResponse(data: PosSessionStatus?) {
                            val lastLocationId: Long = data?.lastStoreLocationId ?: 0L

                            it.resume(if (lastLocationId <= 0L) defaultValue else lastLocationId)
                        }

                        override fun onError(errorMessage: String?) {
                            it.resume(defaultValue)
                        }
                    }, null)
                }
                return location
            }
            return POSDataManager.getLastStoreLocationId()
        }

        /**
         * Stores the location locally before calling the server. It resolves with the server's
         * answer, and a null answer or an error gives false.
         */
        suspend fun updateLastLocation(newLocationId: Long): Boolean {
            return suspendCoroutine<Boolean> { coroutine ->
                POSDataManager.setLastStoreLocationId(newLocationId)
                POSDataManager.updateLastStoreLocation(newLocationId,
                    object : BaseDataManager.DataManagerListener<Boolean> {
                        override fun onPrepare() {

                        }

                        override fun onResponse(data: Boolean?) {
                            coroutine.resume(data ?: false)
                        }

                        override fun onError(errorMessage: String?) {
                            coroutine.resume(false)
                        }
                    }, null)
            }
        }
    }
}
