/*
 * Specialises the shared home dashboard fragment with GomoDashboardViewModel. It wires
 * pull-to-refresh and drag reordering to that view model and shows the team name with a link to
 * the team web page. Dashboard data from the view model goes to setDashboardItems, followed by
 * reloadCoreData. Event-bus messages choose between a full reload of dashboard data and a lighter
 * refresh that only reloads the avatar and asks the view model to show the dashboard.
 * gomoViewModel casts homeViewModel on each access, so the view model set in initViewModel must
 * keep that type.
 */
package com.elrafen.sestudio.dashboard.ui.fragment

import android.os.Bundle
import android.view.View
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.ui.fragment.HomeDashboardViewModel
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.entities.DashboardSettingModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.ui.view.GMVerticalHomeDashboardListView
import com.elrafen.sestudio.dashboard.viewmodel.GomoDashboardViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GomoHomeDashboardFragment : HomeFragmentDashboard() {
    private val gomoViewModel: GomoDashboardViewModel
        get() = homeViewModel as GomoDashboardViewModel

    /**
     * initViewModel runs before super.onCreate, so homeViewModel already holds the Gomo view model
     * when the base class's onCreate executes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initViewModel()
        super.onCreate(savedInstanceState)
    }

    override fun initViewModel() {
        homeViewModel =
            ViewModelProviders.of(this).get(GomoDashboardViewModel::class.java) as HomeDashboardViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.let {
            // Pull-to-refresh first asks the view model to refresh settings, then reloads
            // dashboard data with the loading indicator shown.
            it.ltParentList.setOnRefreshListener {
                gomoViewModel.refreshSettings()
                loadDataHomeDashboard(true)
            }
        }
        observeViewModel(gomoViewModel)
    }

    override fun initUIComponents(view: View?) {
        super.initUIComponents(view)
        viewBinding?.apply {
            (verticalListView as? GMVerticalHomeDashboardListView)?.setReorderListener(object:
                GMVerticalHomeDashboardListView.GMVerticalReorderListener {
                override fun onItemsOrderChanged(
                    fromIndex: Int,
                    toIndex: Int,
                    reorderedItems: MutableList<DashboardSettingModel>?
                ) {
                    // A null list from the list view is ignored; otherwise the new order goes to
                    // the view model.
                    reorderedItems ?: return
                    gomoViewModel.reorderIndexes(reorderedItems)
                }
            })

            lblGrandName.setOnClickListener {
                UIHelper.openWebLink(
                    context,
                    CacheDataManager.getWebPageTeamUrl()
                )
            }
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        gomoViewModel.apply {
            onGetTeamName.observe(
                viewLifecycleOwner
            ) {
                // The team name is cut to 50 characters by limitCharacters before display.
                viewBinding.lblGrandName.text = limitCharacters(it!!, 50)
            }
            onGetDashboard.observe(
                viewLifecycleOwner
            ) { data ->
                setDashboardItems(data!!)
                reloadCoreData()
            }
        }
    }

    /**
     * Team feed changes trigger a reload without the indicator, while POS-enablement and
     * soft-reload events only refresh the avatar and view model. The base handler runs afterwards
     * for every event.
     */
    override fun onEvent(messageEvent: Any) {
        if (messageEvent is MessageEvent) {
            val event = messageEvent as MessageEvent
            if (event.isMe("TEAMFEED_ITEM_CREATED") || event.isMe(
                    "TEAMFEED_ITEM_UPDATED"
                ) || event.isMe("TEAMFEED_DELETED")
            ) {
                loadDataHomeDashboard(false)
            } else if (event.isMe("is_pos_enabled")
                || event.isMe("DB_ONLY_SOFT_RELOAD")
            ) {
                refreshDashboard()
            }
        }
        super.onEvent(messageEvent)
    }

    /**
     * Receives costume events on the main thread; a saved member sizing reloads the dashboard
     * without the indicator.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CostumeEventBus) {
        eventBus.apply {
            if (isMe("COSTUME_MEMBER_SIZING_SAVED")) {
                loadDataHomeDashboard(false)
            }
        }
    }

    override fun loadDataHomeDashboard(needsIndicator: Boolean) {
        // Business-review state is checked before every dashboard load, including loads triggered
        // by refreshes and events.
        BusinessReviewDataManager.checkBusinessReviewEnabled(null, null)
        super.loadDataHomeDashboard(needsIndicator)
    }

    override fun updateAdditionData() {
        // Copies the card count from the loaded dashboard finance data into the account finance
        // info, only when all four values are present. It then announces this on the default event
        // bus.
        if (FinanceDataManager.hasFinanceLayerEngine() && FinanceDataManager.getAccountFinanceInfo() != null
            && DashboardManager.getInstance().getDashboardData() != null &&
            DashboardManager.getInstance().getDashboardData().getMyFinance() != null) {
            FinanceDataManager.getAccountFinanceInfo()
                .setCardCount(DashboardManager.getInstance().getDashboardData().getMyFinance().getCardCount())
            EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        }
    }

    override fun showDashboard() {
        super.showDashboard()
        // After the base shows the dashboard, the avatar and view model content are refreshed as
        // well.
        refreshDashboard()
    }

    private fun refreshDashboard() {
        loadAvatar()
        gomoViewModel.showDashboard()
    }
}
