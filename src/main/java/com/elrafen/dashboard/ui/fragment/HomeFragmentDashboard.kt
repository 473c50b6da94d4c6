/*
 * Shows the home dashboard as a reorderable vertical list inside a pull-to-refresh layout, with an
 * account avatar, a logo and a retry path for failed loads. Loads go through
 * loadDataHomeDashboard, which asks the DashboardManager singleton for data: the listener's
 * onPrepare switches the screen to its loading state, onResponse shows the dashboard, copies
 * finance data and rebuilds the menu, and onError shows a failure state. The view binding only
 * exists between onCreateView and onDestroyView, while EventBus registration lasts from onCreate
 * to onDestroy. The list's state is saved in onPause and handed back in onResume.
 */
package com.elrafen.dashboard.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet
import com.elrafen.core.CoreAppService
import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.busevents.DashboardBusEvent
import com.elrafen.core.databinding.FragmentDashboardHomeBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.DashboardData
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

open class HomeFragmentDashboard : DashboardBaseFragment(),
    VerticalHomeDashboardListView.OnDashboardListReoderListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; viewBinding throws IllegalStateException
     * through checkNotNull if it is read outside that window.
     */
    protected var _viewBinding: FragmentDashboardHomeBinding? = null
    protected val viewBinding: FragmentDashboardHomeBinding
        get() = checkNotNull(_viewBinding)
    /**
     * Assigned by initViewModel during onCreate and read by handleVerifyAccountNumber; an override
     * of initViewModel must still assign it.
     */
    protected lateinit var homeViewModel: HomeDashboardViewModel
    /**
     * Counts retry taps and is never reset here. It decides allowRetry as count < 2: failures at
     * counts 0 and 1 offer the retry button, and from count 2 on they show only the plain
     * unavailable message.
     */
    @JvmField
    internal var instanceRetryCount = 0

    companion object {

        const val VIEW_NAME: String = "DashboardHomeFragment"
    }

    init {
        viewName = VIEW_NAME
    }

    /**
     * Null until the first onPause, and passed as is to reloadListState on each resume.
     */
    private var state: VerticalHomeDashboardListView.ListState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentDashboardHomeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        _viewBinding = null
        super.onDestroyView()
    }

    protected open fun initViewModel() {
        homeViewModel =
            ViewModelProviders.of(this).get(HomeDashboardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists;
        // onPrepare checks _viewBinding for that case.
        EventBus.getDefault().register(this)
        // With this false, the fragment adds no items to the activity's options menu.
        setHasOptionsMenu(false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Takes Any, so every event posted to the default bus reaches this method and is filtered by
     * type. A DashboardBusEvent whose data is not a String passes null to openWebLink.
     */
    @Subscribe
    open fun onEvent(messageEvent: Any) {
        // The USA Swimming tile's register button and SafeSport rows post the address to open.
        if (messageEvent is DashboardBusEvent) UIHelper.openWebLink(context, messageEvent.data as? String)
        if (messageEvent !is MessageEvent) return
        // PLAY_FEED_VIDEO only sends an analytics action, HOME_DASHBOARD_RELOAD reloads without
        // the full-screen indicator, and other keys are ignored.
        if (messageEvent.isMe("PLAY_FEED_VIDEO")) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_social_feed",
                "play_social_feed_video",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
        } else if (messageEvent.isMe("HOME_DASHBOARD_RELOAD")) {
            loadDataHomeDashboard(false)
        }
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      val listView = viewBinding
      view.background =
          UIHelper.getDrawable(
              CoreResourceUtils.getInstance()
                  .getMergedResourceId(R.drawable.home_dashboard_gm_background)
          )
      listView.avatar.setOnClickListener { v: View -> onAvatarClicked(v) }
      // An 18 dp value converted to pixels is used for both the token's width and its height.
      val avatarTokenSize = UIHelper.dpToPixel(18).toInt()
      listView.avatar.setTokenSize(avatarTokenSize, avatarTokenSize)
      listView.avatar.setTokenView(R.drawable.ic_installed_app, 0)
      listView.ltParentList.setColorSchemeColors(
          UIHelper.getResourceColor(R.color.primary_green)
      )
      // A pull-to-refresh reloads with the indicator, the same as the first load.
      listView.ltParentList.setOnRefreshListener { loadDataHomeDashboard(true) }

      listView.btnRetry.setOnClickListener { view1: View ->
          handleRetry(
              view1
          )
      }
      listView.verticalListView.setSupportReOrderItems(true)
      listView.verticalListView.setHasFixedSize(true)
      // The cache holds one view per HomeDashboardType entry, so off-screen tiles can come back
      // without rebinding.
      listView.verticalListView.setItemViewCacheSize(
          HomeDashboardType.entries.size
      )
      // Reorder start and stop turn the pull-to-refresh gesture off and on (see
      // onListStartReorder).
      listView.verticalListView.setReoderListener(this)
      listView.verticalListView.setActionWidgetListener { itemType: HomeDashboardType, actionId: Int ->
          this.handleActionWidget(
              itemType,
              actionId
          )
      }
      listView.logo.setImageDrawable(
          UIHelper.getDrawable(
              CoreResourceUtils.getInstance()
                  .getMergedResourceId(R.drawable.icn_home_dashboard_logo)
          )
      )
  }

    /**
     * Only the verify button on the ALERT_PROMPT tile is handled. Any other tile type, or any
     * other action id on that tile, is ignored.
     */
    protected fun handleActionWidget(itemType: HomeDashboardType, actionId: Int) {
        when (itemType) {
            HomeDashboardType.ALERT_PROMPT -> when (actionId) {
                R.id.btnVerify -> handleVerifyAccountNumber()
            }

            else -> Unit
        }
    }

    /**
     * Cached DashboardData is shown at once without a request, and a full load runs only when none
     * is cached.
     */
    override fun restoreViewState() {
        super.restoreViewState()
        if (DashboardManager.getInstance().dashboardData != null) {
            showDashboard()
        } else {
            loadDataHomeDashboard(true)
        }
        checkReviewPrompt("home_page")
    }

    override fun viewWithSuccessResult() {
        loadDataHomeDashboard(true)
    }

    override fun onResume() {
        super.onResume()
        restoreScrollViewIfNeed()
        loadAvatar()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // Handler() binds to the calling thread's looper, so upcoming events are requested 1000 ms
        // later on that thread, while the dashboard load below starts at once.
        Handler().postDelayed({
            DashboardManager.getInstance().getUpcomingEvents(null, null)
        }, 1000L)
        loadDataHomeDashboard(true)

        AnalyticsService.trackScreenView("Dashboard-Home")
    }

    override fun onPause() {
        super.onPause()
        // Uses viewBinding, so it relies on the view still existing at pause.
        state = viewBinding.verticalListView.currentState
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens notification settings only when mainActivity is present. The return value always
        // comes from super.
        if (item.itemId == R.id.action_menu_settings_notification) {
            val activity = mainActivity
            activity?.showNotificationSettingsView(null)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
        menuInflater.inflate(R.menu.home_menu, menu)
    }

    /**
     * Here it only switches the views to the loaded state. It runs both when restoring cached data
     * and after each successful response.
     */
    protected open fun showDashboard() {
        onSuccessLoadData()
    }

    protected fun setDashboardItems(items: List<HomeDashboardObject?>){
        // Null tiles are dropped before the list gets a mutable copy.
        val listToShow = items.filterNotNull().toMutableList()
        viewBinding.verticalListView.setItems(listToShow)
    }

    /**
     * Cuts the string and appends three dots only when it is longer than maxLength. For example,
     * "Dashboard" with 4 gives "Dash...", and a string exactly maxLength long is returned
     * unchanged.
     */
    protected fun limitCharacters(inputString: String, maxLength: Int): String {
        return if (inputString.length > maxLength) {
            String.format("%s...", inputString.substring(0, maxLength))
        } else {
            inputString
        }
    }

    protected open fun loadDataHomeDashboard(needsIndicator: Boolean) {
        DashboardManager.getInstance()
            .loadAllDashboardData(object : BaseDataManager.DataManagerListener<DashboardData> {
                override fun onPrepare() {
                    // A load started by a bus event after the view is gone skips the UI changes.
                    if (_viewBinding == null) return
                    if (needsIndicator) viewBinding.ltProcessData.visibility = View.VISIBLE
                    onStartLoadingDb()
                }

                override fun onResponse(response: DashboardData) {
                    // Results are dropped unless this dashboard is the activity's current
                    // fragment, so a load that finishes after the user has moved elsewhere (or
                    // another dashboard is shown) does not touch this view.
                    if (BaseActivity.getInstance()?.currentFragment !== this@HomeFragmentDashboard) return

                    showDashboard()
                    updateAdditionData()
                    // The menu reads what the dashboard's answer brings (the class and booking
                    // sign-up links), so it is built again now.
                    (activity as? MainActivity)?.updateMenu()
                }

                override fun onError(message: String) {
                    if (BaseActivity.getInstance()?.currentFragment !== this@HomeFragmentDashboard) return

                    // The current retry count decides whether the failure state offers retry.
                    onLoadDataFailed(instanceRetryCount < 2)
                }
            }, null)
    }

    /**
     * Hides the list and the retry button and shows the loading text and progress bar. It also
     * clears the swipe spinner so only processingBar shows progress.
     */
    internal fun onStartLoadingDb() {
        viewBinding.btnRetry.visibility = View.GONE
        UIHelper.setGoneView(viewBinding.lblLoadState, false)
        viewBinding.lblLoadState.text = UIHelper.getResourceString(R.string.message_loading)
        viewBinding.ltParentList.isRefreshing = false
        viewBinding.verticalListView.visibility = View.GONE
        viewBinding.processingBar.visibility = View.VISIBLE
    }


    private fun onStopLoadingDb() {
        viewBinding.processingBar.visibility = View.GONE
        viewBinding.ltParentList.isRefreshing = false
    }

    internal fun onLoadDataFailed(allowRetry: Boolean) {
        onStopLoadingDb()
        viewBinding.ltProcessData.visibility = View.VISIBLE
        viewBinding.btnRetry.show(allowRetry)
        // Pull-to-refresh is off while the retry button is offered and comes back on once retries
        // run out, so it is then the only way to reload.
        viewBinding.ltParentList.isEnabled = !allowRetry
        viewBinding.lblLoadState.show(true)
        viewBinding.lblLoadState.text = UIHelper.getResourceString(
            if (allowRetry) R.string.massage_data_unavailable_retry else R.string.massage_data_unavailable)
    }

    /**
     * Besides showing the list, this posts the avatar update event on every successful show.
     */
    protected fun onSuccessLoadData() {
        // stop show loading view and indicator, then show main view
        onStopLoadingDb()
        viewBinding.ltParentList.isEnabled = true
        viewBinding.verticalListView.visibility = View.VISIBLE
        viewBinding.ltProcessData.visibility = View.GONE
        viewBinding.lblLoadState.show(false)
        UIHelper.setGoneView(viewBinding.lblLoadState, true)
        /// reloading avatar if need
        makeAvatarChangeIfNeed()
    }

    /**
     * The card count is copied only when the finance layer exists and account finance info,
     * dashboard data and its myFinance part are all present. Only then is
     * FINANCE_MY_FINANCE_INFO_LOADED posted.
     */
    protected open fun updateAdditionData() {
        // update card count value for finance from dashboard
        if (FinanceDataManager.hasFinanceLayerEngine()
            && FinanceDataManager.getAccountFinanceInfo() != null
            && DashboardManager.getInstance().getDashboardData() != null
            && DashboardManager.getInstance().getDashboardData().myFinance != null) {
            FinanceDataManager.getAccountFinanceInfo()
                .setCardCount(
                    DashboardManager.getInstance()
                        .getDashboardData().myFinance.cardCount
                )
            EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        }
    }

    protected fun loadAvatar() {
        val showToken = CacheDataManager.isCurrentLoggedOndeckAccount()
        viewBinding.avatar.setShowTokenView(showToken)
        val id = CacheDataManager.getCurrentLoggedInAccountId().safe()
        // An id of 0 stops here, before relatedId and the image are set, so the avatar keeps
        // whatever it showed before.
        if (id == 0) return
        viewBinding.avatar.setRelatedId(id)
        val valueSizeInPx =
            UIHelper.getValueInPixel(R.dimen.home_dashboard_avatar_size)
        // The same pixel size is used for width and height when the URL is built.
        val url = AvatarImageGroupView.getAvatarUrlById(valueSizeInPx, valueSizeInPx, id)
        viewBinding.avatar.setData(url, R.color.gray)
        viewBinding.avatar.setVisibilityIndicatorView()
    }

    private fun makeAvatarChangeIfNeed() {
        val event = MessageEvent("IMAGE_PROFILE_UPDATED")
        // Carries the relatedId that loadAvatar last set on the avatar.
        event.ownerId = viewBinding.avatar.relatedId
        EventBus.getDefault().post(event)
    }

    private fun onAvatarClicked(v: View) {
        val currentActivity = BaseActivity.getInstance()
        // The item gets a random id, and its menu key selects the My Account screen.
        val item = ActionMenuItem(
            Utils.getRandomInt(),
            UIHelper.getResourceString(R.string.title_menu_my_account),
            Constants.MENU_ITEMS.MY_ACCOUNT
        )
        // Inside MainActivity the screen and menu selection change in place. From any other
        // activity, MainActivity is started with the item under "MenuKey".
        if (currentActivity is MainActivity) {
            currentActivity.gotoScreen(item)
            currentActivity.refreshMenu(item)
        } else {
            val intent = Intent(
                BaseActivity.getInstance(),
                CoreAppService.getInstance().getMainActivityClass()
            )
            intent.putExtras(bundleOf("MenuKey" to item))
            currentActivity?.startActivity(intent)
        }
    }

    private fun restoreScrollViewIfNeed() {
        /// restore scroll state if need
        viewBinding.verticalListView.reloadListState(state)
    }

    private fun handleRetry(view: View) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "home_screen_data_load",
            "try_again_data_load",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        // The count goes up before the load, so the failure that follows is judged against the new
        // value.
        instanceRetryCount++
        loadDataHomeDashboard(true)
    }

    fun refreshDashboardFeedbackTiles() {
        val list = viewBinding.verticalListView
        if (!BusinessReviewDataManager.hasSocialNetworkConnection) {
            val socialFeedItemListPosition =
                list.getPositionFromHomeDashboardTypeId(10)
            // Removal happens only for a position above 0, so a tile whose type id is 10 stays if
            // it sits first, or if it is missing and the position is not positive.
            if (socialFeedItemListPosition > 0) {
                list.removePositionHomeDashboard(socialFeedItemListPosition)
            }
        }
    }

    /**
     * Pull-to-refresh stays off while the user drags tiles.
     */
    override fun onListStartReorder() {
        viewBinding.ltParentList.isEnabled = false
    }

    override fun onListStopReorder() {
        val allowRetry = instanceRetryCount < 2
        // The gesture comes back if the list has items or retry is still allowed. For example, an
        // empty list with a count of 2 leaves it disabled.
        val shouldEnable: Boolean = viewBinding.verticalListView.itemCount.safe() > 0 || allowRetry
        viewBinding.ltParentList.isEnabled = shouldEnable
    }

     private fun handleVerifyAccountNumber() {
         // Takes the account id and sms1 from the logged account detail on the view model.
         val accountId = homeViewModel.loggedAccountDetail?.accountId.safe().toLong()
         SMSVerificationDialogBottomSheet.showVerifyAccountSms(
             childFragmentManager,
             accountId,
             homeViewModel.loggedAccountDetail?.sms1.safe()) {
             val cal = Calendar.getInstance()
             cal.add(Calendar.MINUTE, 24 * 60) // add 24 hours

             // Stores the epoch milliseconds of a moment 1440 minutes from now. The two posted
             // events follow this step inside the callback.
             UserDataManager.putAccountVerifySmsState(cal.time.time)
             EventBus.getDefault().post(MessageEvent("DB_ONLY_SOFT_RELOAD"))
             EventBus.getDefault().post(MessageEvent("LOGGED_ACCOUNT_UPDATED"))
         }
     }
}
