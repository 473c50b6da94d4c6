package com.elrafen.ondeck.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.elrafen.ama.managements.AccountsFragment
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment
import com.elrafen.cooltools.pacecalculator.PaceCalculatorFragment
import com.elrafen.cooltools.stopwatch.StopWatchSelectionFragment
import com.elrafen.cooltools.timeconverter.TimeConverterFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.HamburgerLogoutMenuItemBinding
import com.elrafen.core.databinding.MainScreenBinding
import com.elrafen.core.firebase.FirebaseService
import com.elrafen.core.interfaces.SportsMotionAppListener
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.payment.model.PaymentVerification
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.core.interfaces.PickTeamListener
import com.elrafen.core.ui.settings.views.SettingsFragment
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment
import com.elrafen.finance.fragment.MakePaymentFragment
import com.elrafen.finance.fragment.WalletFragment
import com.elrafen.finance.ui.verification.PaymentVerificationFragment
import com.elrafen.jobmanager.events.JobManagerFragment
import com.elrafen.news.NewsFragment
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.deeplink.DeepLinkManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.fragments.DebugFragment
import com.elrafen.ondeck.ui.fragments.FeedbacksFragment
import com.elrafen.ondeck.ui.fragments.HelpRequestFragment
import com.elrafen.ondeck.ui.fragments.NonTUMessageFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.home.HomeMenuEvent
import com.elrafen.socialfeed.TeamFeedsFragment
import com.elrafen.socialfeed.editor.EditTeamFeedFragment
import com.elrafen.staffs.StaffDetailFragment
import com.elrafen.staffs.StaffsFragment
import com.elrafen.swimcore.besttime.BestTimesFragment
import com.elrafen.swimcore.certifications.USASCertificationFragment
import com.elrafen.swimcore.meet.results.listings.MeetsResultListingFragment
import com.elrafen.swimcore.reports.ReportsFragment
import com.elrafen.timestandards.TimeStandardFragment
import com.elrafen.updates.affnetwork.AffNetworkUpdatesFragment
import com.elrafen.updates.alerts.AlertsUpdateFragment
import com.elrafen.updates.announcement.AnnouncementUpdateFragment
import com.elrafen.video.producer.VideoProducerFragment
import com.elrafen.ymca.YMCADeckPassFragment
import com.elrafen.attendance.home.CompareAttendanceFragment
import com.elrafen.ama.account.edit.EditAccountFragment
import com.elrafen.cooltools.stopwatch.Stop2WatchesFragment
import com.elrafen.cooltools.stopwatch.StopWatchFragment
import com.elrafen.core.practice.addmember.PracticeAddSwimmersFragment
import com.elrafen.jobmanager.editor.EditJobFragment
import com.elrafen.jobmanager.events.jobaccountdetail.JobAccountDetailFragment
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingFragment
import com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment
import com.elrafen.jobmanager.jobdetail.JobDetailFragment
import com.elrafen.meet.MeetRouter
import com.elrafen.meet.detail.MeetEntriesMeetDetailFragment
import com.elrafen.news.detail.NewsDetailFragment
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.VoiceNoteObject
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.JobTime
import com.elrafen.ondeck.ui.entities.UIJobAssignments
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.AddEditNewsFragment
import com.elrafen.ondeck.ui.fragments.JobTimeDetailFragment
import com.elrafen.ondeck.ui.fragments.NotificationSettingFragment
import com.elrafen.ondeck.ui.fragments.PracticeAttendanceEditFragment
import com.elrafen.ondeck.ui.fragments.RecordVoiceNoteFragment
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesFragment
import com.elrafen.ondeck.ui.fragments.USASwimmerMultipleEditFragment
import com.elrafen.swimcore.reports.intensity.SwimmerIntensityReportFragment
import com.elrafen.swimcore.reports.testsetresult.TestSetTimesReportFragment
import com.elrafen.timestandards.detail.TimeStandardSwimmersFragment
import com.elrafen.timestandards.regions.TimeStandardSelectFragment
import com.elrafen.jobmanager.assignjob.AssignJobsFragment as JobAssignJobsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * The main activity of every module: the side menu (drawer) built by the module's menu adapter,
 * the breadcrumb of the screens opened from a menu item, and gotoScreen, which opens the screen of
 * each menu item. Module activities (GomoMainActivity, SwimmingMotionMainActivity) override
 * gotoScreen for their own items and hand the rest back here.
 */
open class MainActivity : BaseActivity(), IMainActivity, BaseActionMenuAdapter.ActionMenuAdapterListener {

    protected lateinit var binding: MainScreenBinding
    protected lateinit var menuAdapter: BaseActionMenuAdapter
    protected lateinit var authenticationViewModel: AuthenticationViewModel

    /**
     * The screens opened since the last menu item: the first entry is the menu item itself, the
     * others were added by the screens that were opened from it.
     */
    @JvmField
    protected val menuBreadcrumb: MutableList<ActionMenuItem> = ArrayList()

    private var currentMenuItem: ActionMenuItem? = null

    /** The status bar color of the theme, kept while a screen shows its own. */
    private var defaultStatusBarColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        observeViewModel(authenticationViewModel)
        observeMainViewModel()
        initUIControls()
        initToolBar()
        initMenu()
        EventBus.getDefault().register(this)
        loadApplicationData()
        handleEntryIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleEntryIntent(intent)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    protected open fun initViewModel() {
        authenticationViewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
    }

    private fun observeMainViewModel() {
        // The team picked in SWITCH_TEAM is checked by checkTeamInfo; the app then switches to it
        // as after a login.
        authenticationViewModel.onTeamLoggedIn.observe(this) { result ->
            CacheDataManager.clearCacheData(false)
            UserDataManager.pickupTeam(result)
            FirebaseService.setup(result.firstTeam.serverUrl, result, null)
            (application as SportsMotionAppListener).onSwitchToTeam(result, result.firstTeam)
        }
        (authenticationViewModel as? MainActivityViewModel)?.let { model ->
            model.onLoadMenuConfigSuccess.observe(this) { updateMenu() }
            model.loadFeaturesList()
            model.loadClassLocations()
        }
    }

    override fun getFragmentContainerResourceId(): Int = R.id.fragment_container

    override fun isShowMenu(): Boolean = true

    //region Menu
    private fun initMenu() {
        menuAdapter = CoreAppService.getInstance().getTUViewHelper().getMenuActions(this)
        menuAdapter.setListener(this)
        binding.menu.adapter = menuAdapter
        binding.menu.setOnItemClickListener { _, row, position, _ -> menuAdapter.click(position, row, -1) }
        // The drawer's last item: log out, with the app's version.
        HamburgerLogoutMenuItemBinding.inflate(layoutInflater, binding.leftDrawer, true).apply {
            textVersion.text = CoreAppService.getBuildVersion()
            val onLogout = View.OnClickListener { closeDrawer { logout() } }
            container.setOnClickListener(onLogout)
            icon.setOnClickListener(onLogout)
        }
        // The pending payments decide whether My Finances offers the payment verification.
        FinanceDataManager.getPaymentVerificationList(0, PagingResult<PaymentVerification>().pageSize, null, null)
    }

    override fun initMenuItems() {
        menuAdapter.reloadMenuItems()
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the menu (after features, agreements or permissions changed) and keeps the current
     * selection.
     */
    open fun updateMenu() {
        menuAdapter.reloadMenuItems()
        currentMenuItem?.let { menuAdapter.setItemSelected(it) }
        menuAdapter.notifyDataSetChanged()
        invalidateToolbar()
    }

    /**
     * Marks the item as the selected one in the menu, for screens opened from elsewhere (dashboard
     * tiles, shortcuts) than the menu.
     */
    open fun refreshMenu(item: ActionMenuItem?) {
        if (item == null) return
        currentMenuItem = item
        (authenticationViewModel as? MainActivityViewModel)?.currentMenuItem = item
        menuAdapter.setItemSelected(item)
        menuAdapter.notifyDataSetChanged()
    }

    override fun onItemClicked(key: ActionMenuItem) {
        closeDrawer {
            when (key.type) {
                Constants.MENU_ITEMS.SWITCH_TEAM -> displaySwitchTeam()
                Constants.MENU_ITEMS.USAS_SAFE_SPORT -> displaySafeSport()
                else -> {
                    gotoScreen(key)
                    refreshMenu(key)
                }
            }
        }
    }

    /**
     * The user moved a menu item (dragging it in the drawer): the new order is kept for the next
     * start.
     */
    override fun onItemsSwapped() {
        ApplicationDataManager.saveMenuOrder(ArrayList(menuAdapter.menuItems))
    }

    override fun getCurrentMenuItem(): ActionMenuItem? = currentMenuItem

    override fun getExistMenuParent(item: Constants.MENU_ITEMS?): ActionMenuItem? {
        if (item == null || !::menuAdapter.isInitialized) return null
        return menuAdapter.getActionMenuParent(item)
    }

    /**
     * The first screen after login: the module's start item, or the first menu item.
     */
    protected open fun getStartUpMenuItem(): ActionMenuItem {
        return menuAdapter.menuItems[0] as ActionMenuItem
    }

    /**
     * The menu item a launcher shortcut (intent action) stands for, or null when the action is no
     * shortcut or the menu does not offer the item.
     */
    protected open fun getMenuItemWithShortCut(intent: Intent): ActionMenuItem? {
        val type = when (intent.action) {
            "SHORTCUT TAKE ATTENDANCE" -> Constants.MENU_ITEMS.ATTENDANCE
            "SHORTCUT FEED POST", "SHORTCUT TAKE PHOTO" -> Constants.MENU_ITEMS.TEAM_FEEDS
            else -> return null
        }
        if (!menuAdapter.hasMenuItem(type) && !menuAdapter.hasSubMenuItem(type)) return null
        return menuAdapter.getActionMenuParent(type) ?: createMenuItem(type.name, type)
    }

    public override fun gotoTopView(): ActionMenuItem? {
        val item = getMenuItemFromIntent(intent) ?: getStartUpMenuItem()
        gotoScreen(item)
        refreshMenu(item)
        loadApplicationDataWatcher?.onTaskEnds()
        loadApplicationDataWatcher = null
        return item
    }

    private fun getMenuItemFromIntent(intent: Intent?): ActionMenuItem? {
        if (intent == null) return null
        (intent.getSerializableExtra("MenuKey") as? ActionMenuItem)?.let { return it }
        return getMenuItemWithShortCut(intent)
    }

    /**
     * A screen asked for by the intent that started (or came back to) the activity: a menu item
     * under "MenuKey", a shortcut action or a deep link.
     */
    private fun handleEntryIntent(intent: Intent?) {
        if (intent == null) return
        intent.data?.let { uri ->
            DeepLinkManager.handle(this, uri)
            return
        }
        if (!::menuAdapter.isInitialized || currentMenuItem == null) return
        val item = intent.getSerializableExtra("MenuKey") as? ActionMenuItem ?: return
        intent.removeExtra("MenuKey")
        gotoScreen(item)
        refreshMenu(item)
    }

    /**
     * The team's SafeSport page (loaded by validateSafeSportEnabled) opens in the browser once
     * leaving the app is confirmed; the screen shown stays.
     */
    private fun displaySafeSport() {
        com.elrafen.ondeck.ui.helpers.NavRouter.askGDPRConfirmation(this, getString(R.string.usas_navigating_confirmation_message),
            com.elrafen.ondeck.managers.PersistenceManager.KEY_ONE_TRUST_NAVIGATING_SAFE_SPORT_CONFIRMATION,
            { com.elrafen.ondeck.ui.helpers.NavRouter.openUrlByDeviceBrowser(this, ApplicationDataManager.safeSportUrl) })
    }

    private fun displaySwitchTeam() {
        CoreAppService.getInstance().getSportsMotionListener().displaySwitchTeam(true, null, object : PickTeamListener {
            override fun joinTeam(data: TeamsLoginResult, password: String) {
                authenticationViewModel.joinTeam(data, password, UIHelper.getResourceString(R.string.message_loading))
            }

            override fun onNewTeamSelected(newSelectedItem: TeamsLoginResult) {
                authenticationViewModel.checkTeamInfo(newSelectedItem)
            }
        })
    }
    //endregion

    //region Drawer
    override fun closeDrawer(callback: Runnable?) {
        val drawer = binding.drawerLayout
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            callback?.run()
            return
        }
        // The screen changes once the drawer is closed, so the animation is not cut short.
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                drawer.removeDrawerListener(this)
                callback?.run()
            }
        })
        drawer.closeDrawer(GravityCompat.START)
    }

    override fun isDrawerOpening(): Boolean = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun enableLeftMenu() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun disableLeftMenu() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * A screen opened from the menu is the first entry of the stack, with nothing to go back to:
     * its home button is the hamburger, whatever up arrow the screen asks for when opened over another.
     */
    override fun activityDisplayingHomeAsUp(fragment: Fragment?): Boolean =
        supportFragmentManager.backStackEntryCount > 1 && super.activityDisplayingHomeAsUp(fragment)

    override fun onHomeAsUpClicked() {
        // With the hamburger shown the drawer toggles; with the back arrow it goes back.
        if (toolbar?.getTag(R.id.relatedTag) == true) {
            super.onHomeAsUpClicked()
        } else if (isDrawerOpening) {
            closeDrawer(null)
        } else {
            openDrawer()
        }
    }
    //endregion

    //region Breadcrumb
    /**
     * Starts the breadcrumb again from a menu item. True when the item's screen is already the
     * root of the stack, so callers pop back to it instead of opening a new one.
     */
    open fun resetBreadcrumbToItem(menuItem: ActionMenuItem): Boolean {
        val root = menuBreadcrumb.firstOrNull()
        val existing = root != null && root.type == menuItem.type && supportFragmentManager.backStackEntryCount > 0
        if (existing) {
            while (menuBreadcrumb.size > 1) menuBreadcrumb.removeAt(menuBreadcrumb.size - 1)
            return true
        }
        clearAllFragments()
        menuBreadcrumb.clear()
        menuBreadcrumb.add(menuItem)
        return false
    }

    /**
     * Cuts the breadcrumb back to the entry with the same title as menu. True when such an entry
     * was there.
     */
    open fun resetBreadcrumbToItemWithName(menu: ActionMenuItem): Boolean {
        val index = menuBreadcrumb.indexOfFirst { it.title == menu.title }
        if (index < 0) return false
        while (menuBreadcrumb.size > index + 1) menuBreadcrumb.removeAt(menuBreadcrumb.size - 1)
        return true
    }

    open fun addMenuBreadcrum(title: String?, type: Constants.MENU_ITEMS) {
        menuBreadcrumb.add(createMenuItem(title, type))
    }

    override fun removeBreadcrumb(fragmentTag: String?) {
        val index = menuBreadcrumb.indexOfLast { it.title == fragmentTag }
        if (index > 0) menuBreadcrumb.removeAt(index)
    }

    /**
     * True when a fragment of the class is in the back stack; the breadcrumb is then cut back to
     * menuItem.
     */
    open fun isFragmentExistingInStackWithName(clazz: Class<*>, menuItem: ActionMenuItem): Boolean {
        val name = clazz.simpleName
        val fm = supportFragmentManager
        for (i in 0 until fm.backStackEntryCount) {
            if (fm.getBackStackEntryAt(i).name == name) {
                resetBreadcrumbToItemWithName(menuItem)
                return true
            }
        }
        return false
    }

    override fun onFragmentTransitionCompleted(bundle: Bundle?, fragment: Fragment?, isBackStack: Boolean, item: ActionMenuItem?) {
        super.onFragmentTransitionCompleted(bundle, fragment, isBackStack, item)
        if (item != null && menuBreadcrumb.lastOrNull()?.title != item.title) menuBreadcrumb.add(item)
    }
    //endregion

    //region Fragments
    /**
     * Pops the screen shown; a menu screen is the first entry of the stack, so back from it opens
     * the start screen, and back from the start screen closes the activity.
     */
    override fun back() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            return
        }
        val start = if (currentMenuItem != null) getStartUpMenuItem() else null
        if (start != null && currentMenuItem?.type != start.type) {
            gotoScreen(start)
            refreshMenu(start)
        } else {
            finish()
        }
    }

    /**
     * Back with a result: the screen below reads the codes and bundle in its onStart
     * (viewWithSuccessResult on 200).
     */
    override fun backToParent(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        setRequestCode(requestCode)
        setResultCode(resultCode)
        setResultBundle(bundle)
        back()
    }

    override fun clearAllFragments() {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun getContext(): Context = this

    override fun provide(): FragmentActivity = this

    open fun getFragmentByClass(clazz: Class<*>): Fragment? =
        supportFragmentManager.findFragmentByTag(makeKey(clazz))

    /**
     * Opens viewClass; with resetCurrentInstance the one already in the stack is shown again.
     * Named apart on the JVM from BaseActivity.showView(boolean, Class, Bundle), which pops back instead.
     */
    @JvmName("showMenuView")
    fun <T : BaseFragment> showView(resetCurrentInstance: Boolean, viewClass: Class<T>, itemBundle: Bundle) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
            this, resetCurrentInstance, itemBundle, menuBreadcrumb.lastOrNull()?.title, viewClass
        )
    }

    protected fun <T : BaseFragment> displayMenuFragment(menuItem: ActionMenuItem, clazz: Class<T>, title: String? = menuItem.title, bundle: Bundle = Bundle()) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
            this, resetBreadcrumbToItem(menuItem), bundle, title, clazz
        )
    }

    /**
     * The screen used for the item when the module maps a class to its own variant
     * (getClassInstance), otherwise the class itself.
     */
    protected fun showMappedFragment(menuItem: ActionMenuItem, clazz: Class<out BaseFragment>, title: String? = menuItem.title, bundle: Bundle = Bundle()) {
        val fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(clazz) ?: clazz.newInstance()
        if (resetBreadcrumbToItem(menuItem)) {
            // The back stack names the screen by its key: its view name when it has one.
            popBackStackToFragment(makeKey(fragment))
            return
        }
        fragment.title = title
        showView(bundle, fragment)
    }
    //endregion

    //region Screens
    override fun gotoScreen(item: ActionMenuItem) {
        if (item.type == null) return
        when (item.type) {
            Constants.MENU_ITEMS.DASHBOARD -> showMappedFragment(item, HomeFragmentDashboard::class.java)
            Constants.MENU_ITEMS.UPDATES_AFFILIATE -> displayMenuFragment(item, AffNetworkUpdatesFragment::class.java)
            Constants.MENU_ITEMS.UPDATES_ANNOUNCEMENT -> displayMenuFragment(item, AnnouncementUpdateFragment::class.java)
            Constants.MENU_ITEMS.UPDATES_ALERTS -> displayMenuFragment(item, AlertsUpdateFragment::class.java)
            Constants.MENU_ITEMS.TEAM_FEEDS -> displayMenuFragment(item, TeamFeedsFragment::class.java)
            Constants.MENU_ITEMS.ATTENDANCE -> {
                resetBreadcrumbToItem(item)
                showAttendancesView(null)
            }
            Constants.MENU_ITEMS.CLASS_CALENDAR -> {
                openClassCalendarView(resetBreadcrumbToItem(item), null)
            }
            Constants.MENU_ITEMS.NEWS -> displayMenuFragment(item, NewsFragment::class.java)
            Constants.MENU_ITEMS.SETTINGS_PRIVACY -> displayMenuFragment(item, SettingsFragment::class.java)
            Constants.MENU_ITEMS.VIDEO_PRODUCER -> displayMenuFragment(item, VideoProducerFragment::class.java)
            Constants.MENU_ITEMS.HELP -> UIHelper.openWebLink(this, FirebaseService.remoteConfigService?.getHelpUrl(), getString(R.string.help), null, null)
            Constants.MENU_ITEMS.CONTACT -> displayMenuFragment(item, HelpRequestFragment::class.java)
            Constants.MENU_ITEMS.FEEDBACK -> displayMenuFragment(item, FeedbacksFragment::class.java)
            Constants.MENU_ITEMS.DEBUG -> displayMenuFragment(item, DebugFragment::class.java)
            Constants.MENU_ITEMS.MY_ACCOUNT -> showMyAccountView(item)
            Constants.MENU_ITEMS.ACCOUNT -> displayMenuFragment(item, AccountsFragment::class.java)
            Constants.MENU_ITEMS.BIRTHDAY_TRACKER -> displayMenuFragment(item, BirthdayTrackerFragment::class.java)
            Constants.MENU_ITEMS.BILLING_MANAGER -> displayMenuFragment(item, BillingManagerFragment::class.java)
            Constants.MENU_ITEMS.BILLING_SUMMARY -> {
                resetBreadcrumbToItem(item)
                showBillingSummaryView(false, Bundle().apply {
                    putInt("Account_Id", com.elrafen.ondeck.businesses.CacheDataManager.getCurrentLoggedInAccountId())
                })
            }
            Constants.MENU_ITEMS.WALLET -> showWalletFragmentView(resetBreadcrumbToItem(item), null)
            Constants.MENU_ITEMS.PAYMENT_VERIFICATION -> displayMenuFragment(item, PaymentVerificationFragment::class.java)
            Constants.MENU_ITEMS.JOB_MANAGER -> displayMenuFragment(item, JobManagerFragment::class.java)
            Constants.MENU_ITEMS.MEETS_ENTRIES -> {
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .showMeetEntriesView(this, resetBreadcrumbToItem(item), Bundle())
            }
            Constants.MENU_ITEMS.MEETS_RESULTS -> displayMenuFragment(item, MeetsResultListingFragment::class.java)
            Constants.MENU_ITEMS.BEST_TIMES -> displayMenuFragment(item, BestTimesFragment::class.java)
            Constants.MENU_ITEMS.TIME_STANDARD -> displayMenuFragment(item, TimeStandardFragment::class.java)
            Constants.MENU_ITEMS.USAS_CERTIFICATION -> displayMenuFragment(item, USASCertificationFragment::class.java)
            Constants.MENU_ITEMS.STOPWATCH -> showStopWatchSelectionView(resetBreadcrumbToItem(item), null)
            Constants.MENU_ITEMS.TIME_CONVERTER -> showTimeConverterView(resetBreadcrumbToItem(item), null)
            Constants.MENU_ITEMS.LAPTIME_CALCULATOR -> showPaceCalculatorView(resetBreadcrumbToItem(item), null)
            Constants.MENU_ITEMS.WORKOUTS -> CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showWorkoutView(resetBreadcrumbToItem(item), Bundle())
            Constants.MENU_ITEMS.REPORTS -> displayMenuFragment(item, ReportsFragment::class.java)
            Constants.MENU_ITEMS.STAFFS -> displayMenuFragment(item, StaffsFragment::class.java)
            Constants.MENU_ITEMS.YMCA -> displayMenuFragment(item, YMCADeckPassFragment::class.java)
            else -> {
                // Items that are only a group in the menu open their first child.
                item.children.firstOrNull()?.let { gotoScreen(it) }
            }
        }
        currentMenuItem = item
    }

    protected open fun getAccountDetailFragmentName(): String = "AccountDetailFragment"

    /**
     * The account detail of the module (getClassInstance) for the logged-in account; the detail
     * reads its accounts from the bundle stored under its own class name.
     */
    private fun showMyAccountView(item: ActionMenuItem) {
        if (resetBreadcrumbToItem(item)) {
            popBackStackToFragment(getAccountDetailFragmentName())
            return
        }
        val fragment = CoreAppService.getInstance().getTUViewHelper()
            .getClassInstance(com.elrafen.ama.account.detail.AccountDetailFragment::class.java)
        val account = com.elrafen.ondeck.businesses.CacheDataManager.getCurrentLoggedInAccount()
        val bundle = Bundle()
        bundle.putSerializable("KEY_ACCOUNTS", UIObjectList<Account>(account, if (account != null) arrayListOf(account) else ArrayList()))
        CoreAppService.getInstance().putBundle(fragment.javaClass.simpleName, bundle)
        fragment.title = item.title
        showView(bundle, fragment)
    }

    /**
     * Teams that do not use the billing layer see a message screen instead of the item's screen.
     */
    open fun showNonTUTeamMessageView(isBack: Boolean, bundle: Bundle?, title: String?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayFragment(this, isBack, bundle ?: Bundle(), title, NonTUMessageFragment::class.java)
    }

    override fun openClassCalendarView(extras: Bundle) {
        openClassCalendarView(false, extras)
    }

    /**
     * The class calendar as the screen of menuItem (the breadcrumb starts again from it).
     */
    open fun openClassCalendarView(menuItem: ActionMenuItem, bundle: Bundle?) {
        openClassCalendarView(resetBreadcrumbToItem(menuItem), bundle)
    }

    open fun openClassCalendarView(isFragmentExisting: Boolean, bundle: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .showClassCalendarView(this, isFragmentExisting, bundle)
    }

    override fun showAttendancesView(extras: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
            this, false, extras ?: Bundle(), UIHelper.getResourceString(R.string.title_menu_attendance),
            com.elrafen.attendance.home.AttendancesFragment::class.java
        )
    }

    override fun showMeetEntriesView(extras: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .showMeetEntriesView(this, false, extras ?: Bundle())
    }

    open fun showWalletFragmentView(isBack: Boolean, bundle: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
            this, isBack, (bundle ?: Bundle()).apply {
                if (!containsKey("Account_Id")) putInt("Account_Id", com.elrafen.ondeck.businesses.CacheDataManager.getCurrentLoggedInAccountId())
            }, getString(R.string.title_menu_wallet), WalletFragment::class.java
        )
    }

    open fun showMakePaymentView(bundle: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
            this, bundle ?: Bundle(), getString(R.string.title_menu_billing_summary), MakePaymentFragment::class.java
        )
    }

    open fun showCreateTeamFeedView(bundle: Bundle?) {
        val fragment = EditTeamFeedFragment()
        openFragment(bundle ?: Bundle(), fragment, true,
            createMenuItem(getString(R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS))
    }

    open fun showStaffDetailView(staff: Serializable?, staffs: List<*>?) {
        val bundle = Bundle()
        bundle.putSerializable("Staffs", UIObjectList<Int>((staff as? com.elrafen.ondeck.entities.ODObject)?.id,
            ArrayList(staffs.orEmpty().mapNotNull { (it as? com.elrafen.ondeck.entities.ODObject)?.id })))
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayFragment(this, false, bundle, getString(R.string.title_menu_staffs), StaffDetailFragment::class.java)
    }

    open fun showStopWatchSelectionView(isBack: Boolean, bundle: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayFragment(this, isBack, bundle ?: Bundle(), getString(R.string.title_menu_stop_watch), StopWatchSelectionFragment::class.java)
    }

    open fun showTimeConverterView(isBack: Boolean, bundle: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayFragment(this, isBack, bundle ?: Bundle(), getString(R.string.title_menu_time_converter), TimeConverterFragment::class.java)
    }

    open fun showPaceCalculatorView(isBack: Boolean, bundle: Bundle?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayFragment(this, isBack, bundle ?: Bundle(), getString(R.string.title_menu_pace_calculator), PaceCalculatorFragment::class.java)
    }

    open fun gotoJobManagerScreen(eventId: Int) {
        val bundle = Bundle().apply { putInt("eventId", eventId) }
        showEventDetailView(bundle)
    }

    open fun reloadAllEvents(eventId: Int) {
        com.elrafen.ondeck.businesses.MeetDataManager.getAllEventType(eventId, null)
        gotoJobManagerScreen(eventId)
    }

    override fun showRecordVoiceNoteView(extras: Bundle?, voiceNoteObj: VoiceNoteObject?) {
        val fragment = RecordVoiceNoteFragment(voiceNoteObj)
        fragment.fragmentCodeRequest = extras?.getInt("RequestCode", 0) ?: 0
        showView(extras, fragment)
    }

    /**
     * The rich text editor is an activity; the edited HTML goes back to the screen that asked for
     * it through updateRTEContent.
     */
    override fun showRichEditorView(htmlContent: String?) {
        val intent = Intent(this, RichTextEditor::class.java)
        intent.putExtra("message", htmlContent ?: "")
        startDynamicIntentForResult(intent, { data ->
            currentView?.updateRTEContent(data?.getStringExtra("message") ?: "")
        }, null)
    }

    override fun showTimeStandardSelectView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), TimeStandardSelectFragment(), true,
            createMenuItem(getString(R.string.title_menu_time_standard), Constants.MENU_ITEMS.TIME_STANDARD))
    }

    override fun showTimeStandardSwimmersView(extras: Bundle?) {
        val bundle = extras ?: Bundle()
        openFragment(bundle, TimeStandardSwimmersFragment(bundle).apply { title = UIHelper.getResourceString(R.string.title_menu_time_standard) }, true,
            createMenuItem(getString(R.string.title_menu_time_standard), Constants.MENU_ITEMS.TIME_STANDARD))
    }

    override fun showUSASwimmerMultipleEditView(requestCode: Int, swimmerIds: List<String>?) {
        val bundle = Bundle()
        bundle.putInt("RequestCode", requestCode)
        bundle.putSerializable(USASwimmerMultipleEditFragment.MembersKey, UIObjectList<String>(null, ArrayList(swimmerIds ?: emptyList())))
        val fragment = USASwimmerMultipleEditFragment()
        fragment.fragmentCodeRequest = requestCode
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT))
    }

    override fun showMeetEntriesEntryLimitsView(currentMeet: MEMeet) {
        MeetRouter.showMeetEntriesEntryLimitsView(this, currentMeet)
    }

    override fun showMeetEntriesDeclareMeetEventsView(currentMeet: MEMeet?, allowMeets: List<MEMeet>?) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .showMeetEntriesDeclareMeetEventsView(this, false, currentMeet, allowMeets ?: emptyList())
    }

    /**
     * The detail reads the meets from the bundle stored under its class name (openFragment stores
     * it there).
     */
    override fun showMeetEntriesMeetDetailView(currentMeet: MEMeet?, meets: List<MEMeet>?, multiplePageEnabled: Boolean) {
        val bundle = Bundle()
        bundle.putSerializable("Meets", UIObjectList(currentMeet, ArrayList(meets ?: emptyList())))
        bundle.putBoolean("IsUpComingKey", multiplePageEnabled)
        openFragment(bundle, MeetEntriesMeetDetailFragment(), true,
            createMenuItem(getString(R.string.title_menu_swim_meets_entries), Constants.MENU_ITEMS.MEETS_ENTRIES))
    }

    /**
     * The account detail of the module (getClassInstance) paging over the given accounts; it reads
     * them from the bundle stored under its own class name.
     */
    override fun showASAccountDetailView(account: Account?, membersToLink: List<Person>?) {
        val fragment = CoreAppService.getInstance().getTUViewHelper()
            .getClassInstance(com.elrafen.ama.account.detail.AccountDetailFragment::class.java)
        val accounts = ArrayList<Account>()
        membersToLink?.forEach { if (it is Account) accounts.add(it) }
        if (account != null && accounts.none { it.id == account.id }) accounts.add(0, account)
        val bundle = Bundle()
        bundle.putSerializable("KEY_ACCOUNTS", UIObjectList<Account>(account, accounts))
        CoreAppService.getInstance().putBundle(fragment.javaClass.simpleName, bundle)
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT))
    }

    /**
     * Back to the accounts list of the menu (after an account or member was saved or removed).
     */
    override fun showAccountView(extras: Bundle?) {
        val item = getExistMenuParent(Constants.MENU_ITEMS.ACCOUNT)
            ?: createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT)
        displayMenuFragment(item, AccountsFragment::class.java, item.title, extras ?: Bundle())
        refreshMenu(item)
    }

    /**
     * The account's billing in the finance billing summary (the live billing detail; the ondeck
     * AccountBillingDetailFragment is kept out of the build). It shows one account, so the list is
     * not paged through. Without the billing-summary permission it opens the user's own summary.
     */
    override fun showAccountBillingDetailView(account: Account?, accounts: List<Account>?) {
        account ?: return
        val bundle = com.elrafen.finance.business.FinanceDataManager.createFinancialAdminBundle(null,
            com.elrafen.core.accesspermissions.PermissionHelper.isAllow("finance_View_Billing_Summary_Summary"))
        bundle.putInt("Account_Id", account.id)
        showBillingSummaryView(false, bundle)
    }

    override fun showNotificationSettingsView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), NotificationSettingFragment(), true,
            createMenuItem(getString(R.string.title_menu_settings_privacy), Constants.MENU_ITEMS.SETTINGS_PRIVACY))
    }

    override fun showFillSlotsView(extras: Bundle?, jobVolunteers: List<Volunteer>?) {
        val bundle = extras ?: Bundle()
        bundle.putSerializable("KEY_JOB_FILL_REPLACEMENT", ArrayList(jobVolunteers ?: emptyList()))
        openFragment(bundle, FillJobSlotsFragment(), true,
            createMenuItem(getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showAssignJobView(requestCode: Int, selectedQuickAssignJobs: Map<Int, List<Period>>?) {
        // The caller hands the event id as the request code.
        val bundle = Bundle()
        bundle.putSerializable(JobAssignJobsFragment.AssignmentsKey, UIJobAssignments(requestCode, HashMap(selectedQuickAssignJobs ?: emptyMap())))
        openFragment(bundle, JobAssignJobsFragment(), true,
            createMenuItem(getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showSwimmerIntensityReportView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), SwimmerIntensityReportFragment().apply { title = UIHelper.getResourceString(R.string.title_header_member_intensity) }, true,
            createMenuItem(getString(R.string.title_header_member_intensity), Constants.MENU_ITEMS.REPORTS))
    }

    override fun showTestSetTimesReportView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), TestSetTimesReportFragment(), true,
            createMenuItem(getString(R.string.title_header_test_set_times_report), Constants.MENU_ITEMS.REPORTS))
    }

    override fun showNewsDetailView(extras: Bundle?, updatingNews: News?) {
        val bundle = extras ?: Bundle()
        bundle.putSerializable("KEY_NEWS_ITEM", updatingNews)
        val fragment = NewsDetailFragment()
        fragment.fragmentCodeRequest = bundle.getInt("RequestCode", 0)
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS))
    }

    override fun showAddEditNewsView(extras: Bundle?, updatingNews: News?) {
        val fragment = AddEditNewsFragment(updatingNews)
        fragment.fragmentCodeRequest = extras?.getInt("RequestCode", 0) ?: 0
        openFragment(extras ?: Bundle(), fragment, true,
            createMenuItem(getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS))
    }

    override fun showEditAccountView(requestCode: Int, acc: Account?, startingTabType: Constants.ACCOUNT_TABS?) {
        val bundle = Bundle()
        bundle.putInt("RequestCode", requestCode)
        bundle.putSerializable("Account", acc)
        startingTabType?.let { bundle.putInt("Tab", it.value) }
        val fragment = EditAccountFragment()
        fragment.fragmentCodeRequest = requestCode
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT))
    }

    /**
     * A new account is made in the account editor with no account ("NewAccount" -1).
     */
    override fun showAddAccountView(extras: Bundle?) {
        val fragment = EditAccountFragment()
        fragment.fragmentCodeRequest = extras?.getInt("RequestCode", 0) ?: 0
        val bundle = extras ?: Bundle()
        bundle.putInt("NewAccount", -1)
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT))
    }

    override fun showCompareAttendanceView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), CompareAttendanceFragment(), true,
            createMenuItem(getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE))
    }

    override fun showEditMemberView(requestCode: Int, swimmer: Member?, starting: Constants.ACCOUNT_TABS?) {
        val bundle = Bundle()
        bundle.putInt("RequestCode", requestCode)
        bundle.putSerializable("Member", swimmer)
        starting?.let { bundle.putInt("Tab", it.value) }
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditMemberView(this, bundle, swimmer)
    }

    /**
     * One clock or two; the flag tells whether the clocks start together (unified) or staggered.
     * The screen takes the Stopwatch title (the bar hides for an untitled screen) and, over the
     * selection, the up arrow.
     */
    override fun showStopWatchView(extras: Bundle?, showRegisteredSwimmers: Boolean) {
        val bundle = extras ?: Bundle()
        bundle.putBoolean(StopWatchFragment.UnifiedKey, showRegisteredSwimmers)
        val fragment = if (bundle.getInt("clocks", 1) > 1) Stop2WatchesFragment() else StopWatchFragment()
        fragment.title = getString(R.string.title_menu_stop_watch)
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_stop_watch), Constants.MENU_ITEMS.STOPWATCH))
    }

    override fun showJobManagerView(extras: Bundle?) {
        val item = getExistMenuParent(Constants.MENU_ITEMS.JOB_MANAGER)
            ?: createMenuItem(getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER)
        displayMenuFragment(item, JobManagerFragment::class.java, item.title, extras ?: Bundle())
        refreshMenu(item)
    }

    override fun showAddEditJobView(extras: Bundle?) {
        val bundle = extras ?: Bundle()
        val title = if (bundle.getInt("jobId", 0) != 0) R.string.title_header_edit_job else R.string.title_header_add_job
        openFragment(bundle, EditJobFragment(), true,
            createMenuItem(getString(title), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showEventDetailView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), EventJobsListingFragment(), true,
            createMenuItem(getString(R.string.title_header_jobs_listing), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showJobDetailView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), JobDetailFragment(), true,
            createMenuItem(getString(R.string.title_header_job_detail), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showJobTimeDetailView(jobTime: JobTime?) {
        val bundle = Bundle()
        bundle.putSerializable(JobTimeDetailFragment.JobTimeKey, jobTime)
        openFragment(bundle, JobTimeDetailFragment(), true,
            createMenuItem(getString(R.string.title_header_job_detail), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showPeopleDetailView(acc: Account?) {
        val bundle = Bundle()
        bundle.putSerializable(JobAccountDetailFragment.AccountKey, acc)
        openFragment(bundle, JobAccountDetailFragment(), true,
            createMenuItem(getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER))
    }

    override fun showRegistrationPackagesView(extras: Bundle?) {
        openFragment(extras ?: Bundle(), RegistrationPackagesFragment(), true,
            createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT))
    }

    override fun resetStatusBarColor() {
        defaultStatusBarColor?.let { window.statusBarColor = it }
    }

    override fun setStatusBarColor(color: Int) {
        if (defaultStatusBarColor == null) defaultStatusBarColor = window.statusBarColor
        window.statusBarColor = color
    }

    /**
     * A new member of the account: the member editor of the module with the account and no
     * member makes one (id -1) and adds it on save.
     */
    override fun showAddMemberView(requestCode: Int, account: Account?) {
        val bundle = Bundle()
        bundle.putInt("RequestCode", requestCode)
        bundle.putSerializable("Account", account)
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditMemberView(this, bundle, null)
    }

    override fun showPracticeAddSwimmersView(requestCode: Int, pa: PracticeAttendance?) {
        val bundle = Bundle()
        bundle.putInt("RequestCode", requestCode)
        bundle.putSerializable(PracticeAddSwimmersFragment.PracticeAttendanceKey, pa)
        val fragment = PracticeAddSwimmersFragment()
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE))
    }

    override fun showPracticeEditView(requestCode: Int, pa: PracticeAttendance?) {
        val bundle = Bundle()
        bundle.putInt("RequestCode", requestCode)
        bundle.putSerializable(PracticeAttendanceEditFragment.PracticeAttendanceKey, pa)
        val fragment = PracticeAttendanceEditFragment()
        fragment.fragmentCodeRequest = requestCode
        openFragment(bundle, fragment, true,
            createMenuItem(getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE))
    }

    /**
     * The POS screens could not open (no store location was set or chosen): the menu shows again
     * the item of the screen that stays on.
     */
    protected open fun onStoreLocationIdMissing() {
        val shown = menuBreadcrumb.firstOrNull() ?: return
        currentMenuItem = shown
        refreshMenu(shown)
    }

    /**
     * Back to the screen of a menu item (the POS dialogs go back to sales after a sale).
     */
    open fun backToScreen(type: Constants.MENU_ITEMS) {
        val item = getExistMenuParent(type) ?: createMenuItem(type.name, type)
        gotoScreen(item)
        refreshMenu(item)
    }

    /**
     * Closes the dialogs shown over the screens.
     */
    open fun dismissShownDialogs() {
        supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
            .forEach { it.dismissAllowingStateLoss() }
    }

    /**
     * Shows again the screen of the menu item opened last.
     */
    open fun gotoLatestView() {
        val item = currentMenuItem
        if (item == null) {
            gotoTopView()
            return
        }
        gotoScreen(item)
        refreshMenu(item)
    }

    /**
     * The activity that runs a meet; the module main activities give their own.
     */
    open fun getRunmeetIntent(meet: MEMeet, meets: List<MEMeet>, isFutureMeet: Boolean): Intent? = null
    //endregion

    //region Events
    @Subscribe
    open fun onEvent(event: HomeMenuEvent) {
        if (event.eventType == HomeMenuEvent.HomeMenuType.UpdateMenuBreadcrumb) {
            menuAdapter.getActionMenuParent(event.menuItemType)?.let { refreshMenu(it) }
        }
    }

    @Subscribe
    open fun onEvent(messageEvent: Any) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    open fun onStickyEvent(event: Any) {
        // The running main activity offers the payment verification in My Finances while
        // payments wait.
        if (event is MessageEvent && event.isMe("PAYMENT_VERIFICATION_LOADED") && getInstance() === this) {
            menuAdapter.setHasPendingPayment((event.extraData as? Int ?: 0) > 0)
            updateMenu()
        }
    }
    //endregion

    companion object {
        /** False while the main set data of the team (coaches, rosters, locations) loads. */
        @JvmField
        var LOAD_MAINSET_DATA_FINISH = false

        fun getInstance(): BaseActivity? = BaseActivity.getInstance()
    }
}
