/*
 * Shows the POS home dashboard as a tabbed sales view driven by HomePosViewModel. Loads start in
 * onStart and again on each CURRENT_LOCATION_CHANGED event; when the view model's
 * onGetDashboardItem fires, its dashboardItem is pushed into the tab view, which is then redrawn.
 * The chosen tab is kept in the view model's selectedIndex and reselected on resume. A header
 * button opens a month picker whose choice reloads only that tab's data, while a bottom button
 * opens OrdersFragment.
 */
package com.elrafen.pos.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.PosHomeFmBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.DashboardSaleBaseItem
import com.elrafen.pos.view.PosHomeTabsView.DASHBOARD
import com.elrafen.pos.view.PosHomeTabsView.PosHomeTabsViewListener
import com.elrafen.pos.view.SimplePickMonthView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    init {
        viewName = "HomeFragment"
    }

    /**
     * Scoped to the fragment rather than its view, so selectedIndex and dashboardItem survive
     * onDestroyView and a later onCreateView.
     */
    private val viewModel: HomePosViewModel by viewModels()
    private var _binding: PosHomeFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe onEvent below receive bus messages such as
        // CURRENT_LOCATION_CHANGED.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PosHomeFmBinding.inflate(inflater)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        val homeTabView = binding.homeTabView
        homeTabView.listener = homeTabsListener
        // Both the more tab and the detail tab are gated by the same permission key.
        homeTabView.canViewMoreTab = PermissionHelper.isAllow("pos_Allow_Access_Orders")
        homeTabView.canViewDetailTab = PermissionHelper.isAllow("pos_Allow_Access_Orders")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Tying the observer to viewLifecycleOwner stops callbacks once the view is destroyed, so
        // showDashboardItem is not reached through this path while _binding is null.
        this.viewModel.onGetDashboardItem.observe(this.viewLifecycleOwner) {
            showDashboardItem()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this fragment, for example back from
        // OrdersFragment, reloads the dashboard.
        viewModel.loadHomeInitialInfo()
    }

    override fun onResume() {
        super.onResume()
        // Negative means no tab has been recorded yet; after resetBeforeOpen sets 0, the next
        // resume selects the first tab.
        if(viewModel.selectedIndex > -1) {
            binding.homeTabView.selectTabIndex(viewModel.selectedIndex)
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("POS - Home - Gross Sales")
    }

    override fun handleBackPressed(): Boolean {
        getMainActivity()?.back()
        // Reports back as handled even when getMainActivity() returns null and nothing navigates.
        return true ;
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        super.onEvent(messageEvent)
        if (messageEvent.isMe("CURRENT_LOCATION_CHANGED")) {
            viewModel.loadHomeInitialInfo()
        }
    }

    private fun showDashboardItem() {
        binding.homeTabView.setDashboardData(viewModel.dashboardItem)
        binding.homeTabView.refreshCurrentView()
    }

    /**
     * The getter builds a new listener each time it is read; initUIControls reads it once per view
     * creation.
     */
    private val homeTabsListener: PosHomeTabsViewListener get() = object : PosHomeTabsViewListener {
        override fun onTabSelected(index: Int) {
            viewModel.selectedIndex = index
            // Maps tab index to an analytics screen name; for example index 3 gives Top Items by
            // Sales, while 0 and any unlisted index give Gross Sales.
            val screenName = when(index) {
                1 -> "POS - Home - Payment Methods"
                2 -> "POS - Home - Sales By Location"
                3 -> "POS - Home - Top Items by Sales"
                4 -> "POS - Home -  Recent Sales"
                else -> "POS - Home - Gross Sales"
            }
            AnalyticsService.trackScreenView(screenName)
        }

        override fun onItemContentClicked(contentItem: DashboardSaleBaseItem?, tabPosition: Int) {
        }

        override fun onBottomButtonClicked(btn: View, tabPosition: Int) {
            val screenName = when(tabPosition) {
                1 -> "POS - Home - Payment Methods - Detail"
                2 -> "POS - Home - Sales By Location - View More"
                3 -> "POS - Home - Top Items by Sales - View More"
                4 -> "POS - Home -  Recent Sales - View More"
                else -> "POS - Home - Gross Sales - Detail"
            }
            AnalyticsService.trackScreenView(screenName)
            // The random id is passed to openFragment and refreshMenu along with the orders menu
            // constant.
            val actionItem = ActionMenuItem(
                Utils.getRandomInt(),
                "OrdersFragment",
                Constants.MENU_ITEMS.POS_ORDERS
            )
            // Every tab's bottom button leads to the same OrdersFragment; only the tracked screen
            // name differs.
            getMainActivity()?.openFragment(
                Bundle(),
                OrdersFragment(),
                true,
                actionItem
            )
            (BaseActivity.getInstance() as MainActivity).refreshMenu(actionItem)
        }

        override fun onHeaderRightButtonClicked(btn: View, tabPosition: Int) {
            // A safe cast, so a view that is not a GMButton still opens the picker, but its label
            // is never updated.
            val button = btn as? GMButton
            // The picker opens at the date stored for this tab, which can be null before any
            // dashboard item has loaded.
            val pickMonthView = SimplePickMonthView(
                this@HomeFragment.context,
                getTimeInTab(tabPosition),
                callBack = { selectedDate ->
                    button?.text = DateFormatUtils.dateToString(selectedDate,"MMM yyyy")
                    if (tabPosition == DASHBOARD.GROSS_SALES.ordinal) {
                        // Tab positions are compared with DASHBOARD ordinals, so the tab order
                        // must match the enum order; a position that matches none of these four,
                        // such as RECENT_ITEMS, only relabels the button.
                        viewModel.loadGrossSalesDateChanged(selectedDate)
                    } else if (tabPosition == DASHBOARD.PAYMENT_METHOD.ordinal) {
                        viewModel.loadPaymentMethodsDateChanged(selectedDate)
                    } else if (tabPosition == DASHBOARD.SALES_BY_LOCATION.ordinal) {
                        viewModel.loadSaleByLocationDateChanged(selectedDate)
                    } else if (tabPosition == DASHBOARD.TOP_ITEMS.ordinal) {
                        viewModel.loadTopItemsDateChanged(selectedDate)
                    }
                }
            )
            pickMonthView.apply {
                setParentPopoverView(this@HomeFragment.context?.let {
                    // The 0.65f, 0, 0 arguments size and place the popover relative to btn;
                    // without a context, null is passed as the parent popover.
                    GMSimplePopup.showContent(it,this, btn, 0.65f, 0, 0) {
                       // Runs when the popup is dismissed, resetting any pending picker change.
                       pickMonthView.resetChange()
                    }
                })
            }
        }
    }

    private fun getTimeInTab(tabPosition: Int): Date? {
        // Throws ArrayIndexOutOfBoundsException if tabPosition is not a valid DASHBOARD ordinal.
        val dashboard = DASHBOARD.values()[tabPosition]
        val dashboardItem = viewModel.dashboardItem
        // Enum constants not named here use dashboardDefaultDate, and every branch yields null
        // while dashboardItem is null.
        return when(dashboard) {
            DASHBOARD.TOP_ITEMS -> dashboardItem?.dashboardTopSalesDate
            DASHBOARD.RECENT_ITEMS -> dashboardItem?.dashboardRecentSalesDate
            DASHBOARD.SALES_BY_LOCATION -> dashboardItem?.dashboardLocationDate
            DASHBOARD.GROSS_SALES -> dashboardItem?.dashboardGrossSaleDate
            DASHBOARD.PAYMENT_METHOD -> dashboardItem?.dashboardPaymentMethodDate
            else -> dashboardItem?.dashboardDefaultDate
        }
    }

    /**
     * Sets 0 rather than -1, so onResume always reselects the first tab after this call.
     */
    fun resetBeforeOpen() {
        viewModel.selectedIndex = 0
    }

}
