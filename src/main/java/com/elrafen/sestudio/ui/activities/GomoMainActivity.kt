/*
 * Main activity of this module, which sends each side-menu choice, app shortcut and event to the
 * screen that should show it: POS pages, member fragments, the class calendar, web links, the
 * teacher store or the meet runner. State and loading live in GomoMainActivityViewModel, which is
 * also installed as the base class's authentication view model. POS menu items are not opened
 * directly: gotoScreen passes them to the view model, and the observers set up in observeViewModel
 * are what open the POS fragment, offer the store location dialog or report a location failure.
 * loadApplicationData starts module data loads and ends with an agreement check, whose event
 * refreshes the toolbar and menu.
 */
package com.elrafen.sestudio.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.elrafen.ama.account.edit.EditAccountFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.utilities.SCType
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.OnNegativeDismissActionListener
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment
import com.elrafen.gomotion.classes.myclass.MyClassesFragment
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment
import com.elrafen.kotlinext.common.showFragmentView
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.fragment.HomeFragment
import com.elrafen.pos.fragment.OrdersFragment
import com.elrafen.pos.fragment.SalesFragment
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.managers.TeacherStoreManager
import com.elrafen.sestudio.models.LinkActionMenuItem
import com.elrafen.shoppingcart.ShoppingCartActivity
import com.elrafen.swimcore.meet.runmeet.RunMeetV2Activity
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
open class GomoMainActivity : Hilt_GomoMainActivity(), ISESMainActivity {
    /**
     * Created lazily by the activity-scoped viewModels() delegate, so configuration changes keep
     * the same instance.
     */
    private val mainViewModel: GomoMainActivityViewModel by viewModels()
    /**
     * Points the base class's authenticationViewModel at mainViewModel, so base-class observers
     * and this class share one view model instance.
     */
    override fun initViewModel() {
        authenticationViewModel = mainViewModel
    }


    override fun observeViewModel(viewModel: BaseViewModel) {
        // The base observers are registered first; the four below are bound to this activity's
        // lifecycle.
        super.observeViewModel(viewModel)
        with(mainViewModel) {
            onAccountGotUnsignedAgreement.observe(this@GomoMainActivity) {
                invalidateToolbar()
                updateMenu()
            }
            onCheckLastPosStoreLocationId.observe(this@GomoMainActivity) {
                goToPosScreen(it)
            }
            startPickPosStoreLocation.observe(this@GomoMainActivity) {
                showPickStoreLocations()
            }
            onMissingTeamStoreLocation.observe(this@GomoMainActivity) {
                // A value that is not a BaseException becomes null here; null?.getCode() is then
                // null, and Kotlin's null-safe equals returns false, so it falls to the else
                // branch.
                val error = it as? BaseException
                when {
                     error?.getCode().equals("fail_set_location") -> {
                        UIUtil.toast(this@GomoMainActivity, stringResource(R.string.message_error_unable_set_pos_location))
                    }

                    else -> {
                        onStoreLocationIdMissing()
                    }
                }
            }
        }
    }


    /**
     * Opens the POS fragment that matches the menu type; any other type is ignored silently.
     */
    private fun goToPosScreen(actionMenu: ActionMenuItem) {
        when (actionMenu.type) {
            Constants.MENU_ITEMS.POS_HOME -> {
                // When resetting the breadcrumb to this item returns true, an existing
                // HomeFragment is reset before it is shown again.
                if (resetBreadcrumbToItem(actionMenu)) {
                    (getFragmentByClass(HomeFragment::class.java) as? HomeFragment)?.resetBeforeOpen()
                }
                showFragmentView(actionMenu, HomeFragment::class.java, null, false)
            }
            Constants.MENU_ITEMS.POS_ORDERS -> {
                showFragmentView(actionMenu, OrdersFragment::class.java)
            }
            Constants.MENU_ITEMS.POS_SALES -> {
                showFragmentView(actionMenu, SalesFragment::class.java)
            }
            else -> {}
        }
    }

    /**
     * Expects at least one team store location, because the first entry is preselected with
     * first().
     */
    private fun showPickStoreLocations() {
        val items = mainViewModel.getTeamStoreLocations().map {
            return@map Item(it.id, it.name, "")
        }
        SimpleChoiceDialog(stringResource(R.string.title_pos_store_location), items).apply {
            selectedItems = listOf(items.first())
            positiveButton = stringResource(R.string.label_apply)
            negativeButton = stringResource(R.string.label_cancel)
            onPositiveActionListener = object : OnPositiveActionListener<List<Item>> {
                override fun onAct(data: List<Item>) {
                    // An empty selection yields a null id, which is passed through safe() before
                    // reaching the view model.
                    val storeLocationId = data.firstOrNull()?.id.safe()
                    mainViewModel.acceptPosStoreLocation(storeLocationId)
                }
            }
            // Cancelling or dismissing the dialog is handled the same way as a missing store
            // location.
            onNegativeDismissActionListener = object : OnNegativeDismissActionListener{
                override fun onAct() {
                    onStoreLocationIdMissing()
                }
            }
            show(supportFragmentManager, javaClass.name)
        }
    }

    override fun loadApplicationData() {

        // Base loading runs first, then the finance team and module-specific loads, and the
        // agreement check comes last.
        super.loadApplicationData()
        mainViewModel.loadFinanceLayerTeam()


        BusinessReviewDataManager.checkBusinessReviewEnabled(null, null)
        ClassDataManager.getSelectOptions(null, null)
        ClassDataManager.getAttendanceFilters(null, null)
        ClassDataManager.loadCachedClasses(null, null)
        POSDataManager.loadClientModuleData()
        BPIDataManager.loadClientModuleData()
        ClassDataManager.loadClientModuleData(null, null)

        mainViewModel.checkAccountAgreements()
    }


    /**
     * The three POS items share one rule: teams for which isNonTUTeam() is true get a message view
     * instead of POS, and the rest wait for the view model to confirm a store location. Types not
     * matched here go to the base class.
     */
    override fun gotoScreen(menuItem: ActionMenuItem) {
        when (menuItem.type) {
            Constants.MENU_ITEMS.POS_HOME -> {
                if (CacheDataManager.isNonTUTeam()) {
                    showNonTUTeamMessageView(
                            resetBreadcrumbToItem(menuItem),
                            null,
                            getString(R.string.title_header_pos)
                    )
                } else {
                    mainViewModel.checkLastStoreLocationLoaded(menuItem)
                }
            }
            Constants.MENU_ITEMS.POS_ORDERS -> {
                if (CacheDataManager.isNonTUTeam()) {
                    showNonTUTeamMessageView(
                            resetBreadcrumbToItem(menuItem),
                            null,
                            getString(R.string.title_header_pos)
                    )
                } else {
                    mainViewModel.checkLastStoreLocationLoaded(menuItem)
                }
            }
            Constants.MENU_ITEMS.POS_SALES -> {
                if (CacheDataManager.isNonTUTeam()) {
                    showNonTUTeamMessageView(
                            resetBreadcrumbToItem(menuItem),
                            null,
                            getString(R.string.title_header_pos)
                    )
                } else {
                    mainViewModel.checkLastStoreLocationLoaded(menuItem)
                }
            }

            Constants.MENU_ITEMS.COSTUME_MANAGEMENT -> {
                displayFragment(
                    SizingToolFragment::class.java, menuItem,
                    UIHelper.getResourceString(R.string.screen_title_member_sizing_tool)
                )
            }

            Constants.MENU_ITEMS.MY_BOOKINGS -> {
                displayFragment(
                    MemberBookingsFragment::class.java, menuItem,
                    UIHelper.getResourceString(R.string.screen_title_member_bookings)
                )
            }

            Constants.MENU_ITEMS.MY_CLASS -> {
                // The screen view is tracked before the fragment is displayed.
                AnalyticsService.trackScreenView("MY_CLASS")
                displayFragment(
                    MyClassesFragment::class.java, menuItem,
                    UIHelper.getResourceString(R.string.title_menu_my_classes)
                )
            }

            else -> super.gotoScreen(menuItem)
        }
    }

    override fun openClassCalendarView(bundle: Bundle) {
        openClassCalendarView(
                createMenuItem(UIHelper.getResourceString(R.string.title_menu_class_calendar),
                        Constants.MENU_ITEMS.CLASS_CALENDAR), bundle)
    }

    override fun getAccountDetailFragmentName() = "GMAccountDetailFragment"

    /**
     * The dashboard wins if present; otherwise a first item of type MY_ACCOUNT is kept. Failing
     * both, the adapter's own list is sorted in place by menu type ordinal. For example, types
     * with ordinals 5, null and 2 become null, 2, 5, so the null-typed item is returned.
     */
    override fun getStartUpMenuItem(): ActionMenuItem {
        menuAdapter.getActionMenuParent(Constants.MENU_ITEMS.DASHBOARD)?.let { dashboard ->
            return dashboard
        }

        val firstItem = menuAdapter.menuItems.get(0) as ActionMenuItem
        if (firstItem.type == Constants.MENU_ITEMS.MY_ACCOUNT) return firstItem

        val menuItems = menuAdapter.menuItems
        if (menuItems.size > 1) {
            menuItems.sortBy { (it as ActionMenuItem).type?.ordinal }
        }

        return menuAdapter.menuItems.get(0) as ActionMenuItem
    }


    override fun getMenuItemWithShortCut(intent: Intent): ActionMenuItem? {
        // Stores the shortcut intent so later getIntent() calls see it.
        setIntent(intent)
        when (intent.action) {
            "SHORTCUT BILLING SUMMARY" -> {
                // Each shortcut builds a menu item with a random id and the parent it belongs
                // under. The item is returned only when the menu actually has that sub-item;
                // otherwise the result is null.
                return ActionMenuItem(Utils.getRandomInt(),
                        resources.getString(R.string.title_menu_billing_summary),
                        Constants.MENU_ITEMS.BILLING_SUMMARY).apply {
                    parentType = Constants.MENU_ITEMS.MY_FINANCES
                }.takeIf {
                    menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.BILLING_SUMMARY)
                }
            }

            "SHORTCUT MY CLASSES" -> {
                return ActionMenuItem(Utils.getRandomInt(),
                        resources.getString(R.string.title_menu_class_calendar),
                        Constants.MENU_ITEMS.CLASS_CALENDAR).apply {
                    parentType = Constants.MENU_ITEMS.CLASS_AND_CALENDAR
                }.takeIf {
                    menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.CLASS_CALENDAR)
                }
            }

            "SHORTCUT BILLING MANAGER" -> {
                return ActionMenuItem(Utils.getRandomInt(),
                        resources.getString(R.string.title_menu_su_billing_manager),
                        Constants.MENU_ITEMS.BILLING_MANAGER).apply {
                    parentType = Constants.MENU_ITEMS.MEMBERSHIP
                }.takeIf {
                    menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.BILLING_MANAGER)
                }
            }

            else -> return super.getMenuItemWithShortCut(intent)
        }
    }

    override fun showAddAccountView(bundle: Bundle?) {

        // The request code comes from the bundle's "RequestCode" entry, and both a missing bundle
        // and a missing key give 0.
        val fragment = EditAccountFragment().apply {
            fragmentCodeRequest = bundle?.getInt("RequestCode", 0) ?: 0
        }


        // An Accounts item is pushed onto the breadcrumb before the edit view is shown, so the new
        // screen sits under Accounts.
        menuBreadcrumb.add(
                createMenuItem(
                        getString(com.elrafen.core.R.string.title_menu_accounts),
                        Constants.MENU_ITEMS.ACCOUNT
                )
        )
        // Passes -1 under "NewAccount" alongside the fragment.
        showView(bundleOf("NewAccount" to -1),fragment)
    }


    override fun onEvent(messageEvent: Any) {

        // A reloaded agreement triggers a fresh agreement check, and every event is still passed
        // on to the base class afterwards.
        if (messageEvent is MessageEvent && messageEvent.isMe("AGREEMENT_RELOADED")) {
            mainViewModel.checkAccountAgreements()
        }
        super.onEvent(messageEvent)
    }

    override fun getModuleName() = "GOMO"


    override fun getRunmeetIntent(meet: MEMeet, meets: List<MEMeet>, isFutureMeet: Boolean): Intent {
        val meetDetailInfo = UIMeetDetailInfo(meet, meets)
        return Intent(this@GomoMainActivity, RunMeetV2Activity::class.java).apply {
            putExtra("KEY_MEET_FUTURE", isFutureMeet)
            // The cast requires UIMeetDetailInfo to implement Serializable; otherwise it throws
            // ClassCastException when the intent is built.
            putExtra("KEY_MEMEET_UI_DETAIL_INFO", meetDetailInfo as Serializable)
        }
    }

    override fun isMenuBadge(): Boolean {
        return mainViewModel.getShouldHamburgerHasBadge()
    }

    override fun onItemClicked(key: ActionMenuItem) {
        // Link items and the teacher store are consumed here; all other items fall through to the
        // base click handling.
        if (handleWebView(key)) return
        super.onItemClicked(key)
    }

    private fun handleWebView(key: ActionMenuItem): Boolean {
        // Analytics run for every clicked item, including those not handled by this method.
        tracking(key)
        when {
            key is LinkActionMenuItem -> {
                displayWebView(key.type, key.url)
            }
            key.type == Constants.MENU_ITEMS.TEACHER_STORE -> {
                navigateToGDPRBrowser(TeacherStoreManager.storeUrl, "TEACHER_STORE_POPUP",
                        R.string.message_navigate_to_teacher_store,
                        {
                            TeacherStoreManager.trackGANavigation(); TeacherStoreManager.trackGAScreen()
                        }, null)
            }

            else -> return false
        }

        return true
    }

    private fun displayWebView(menuType: Constants.MENU_ITEMS, url: String?) {
        // A null or empty url ends the call before the drawer closes, even for the two
        // shopping-cart types, which do not use the url.
        if (TextUtils.isEmpty(url)) return
        // Navigation runs inside the closeDrawer callback. Class sign-up and booking registration
        // open the shopping cart with the matching SCType, and any other type opens the url in the
        // device browser.
        closeDrawer {
            url?.let {
                when (menuType) {
                    Constants.MENU_ITEMS.CLASS_SIGN_UP -> startActivity(
                        ShoppingCartActivity.createIntent(
                            this,
                            SCType.SC_CLASS
                        )
                    )

                    Constants.MENU_ITEMS.REGISTRATION_BOOKINGS -> startActivity(
                        ShoppingCartActivity.createIntent(this, SCType.SC_BOOKING)
                    )

                    else -> NavRouter.openUrlByDeviceBrowser(this, it)
                }
            }
        }
    }

    override fun openClassCalendarView(isFragmentExisting: Boolean, bundle: Bundle?) {
        // Tracks the screen and clears the calendar_practice_mode preference before delegating to
        // the shared navigation helper.
        AnalyticsService.trackScreenView("CLASS_CALENDAR")
        Pref.getInstance().set("calendar_practice_mode", false)
        (CoreAppService.getInstance() as CoreAppService).tuViewHelper.viewNavigation
            .showClassCalendarView(this, isFragmentExisting, bundle)
    }


    /**
     * Resets the breadcrumb to the menu item and hands the result, the bundle, the title and the
     * fragment class to the shared navigation helper. The bundle defaults to an empty Bundle.
     */
    private fun <T : BaseFragment> displayFragment(
        clazz: Class<T>,
        menuItem: ActionMenuItem,
        title: String? = null,
        bundle: Bundle = Bundle()
    ) {

        (CoreAppService.getInstance() as CoreAppService).tuViewHelper.viewNavigation.displayFragment(
            context, resetBreadcrumbToItem(menuItem), bundle, title, clazz
        )
    }

    private fun navigateToGDPRBrowser(url: String, confirmationKey: String, messageId: Int, processRunnable: Runnable?, cancelRunnable: Runnable?) {
        // The message resource is rendered as HTML for the confirmation prompt, and the key names
        // this confirmation. On confirm, the url opens in the device browser and then
        // processRunnable runs, if given; cancelRunnable is passed through unchanged.
        NavRouter.askGDPRConfirmation(this,
                Html.fromHtml(
                        UIHelper.getResourceString(messageId)
                ),
                confirmationKey, {
            NavRouter.openUrlByDeviceBrowser(this, url)
            processRunnable?.run()
        }, cancelRunnable
        )
    }

    private fun tracking(key: ActionMenuItem) {
        // For class and booking sign-up, a screen view and a navigation action are recorded. The
        // action carries the current account's member count when there are active members, and 0
        // when there are none.
        when (key.type) {
            Constants.MENU_ITEMS.CLASS_SIGN_UP -> {
                AnalyticsService.trackScreenView("CLASS_SIGN_UP")
                if (CacheDataManager.hasActiveMembers()) {
                    AnalyticsService.trackAction("navigation",
                            "register_class_member", "", CacheDataManager.getCurrentAccountMemberCount())
                } else {
                    AnalyticsService.trackAction("navigation",
                            "register_class_no_member", "", 0L)
                }
            }

            Constants.MENU_ITEMS.REGISTRATION_BOOKINGS -> {
                AnalyticsService.trackScreenView("BOOKING_SIGN_UP")
                if (CacheDataManager.hasActiveMembers()) {
                    AnalyticsService.trackAction("navigation",
                            "register_booking_member", "", CacheDataManager.getCurrentAccountMemberCount())
                } else {
                    AnalyticsService.trackAction("navigation",
                            "register_booking_no_member", "", 0L)
                }
            }

            else -> {}
        }
    }



}
