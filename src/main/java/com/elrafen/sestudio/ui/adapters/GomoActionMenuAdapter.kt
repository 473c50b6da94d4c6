/*
 * Builds the app's navigation menu. reloadAllItems runs a fixed sequence of section loaders. Each
 * loader creates an ActionMenuItem or reuses an existing parent found by getActionMenuParent,
 * admits it through addConditionMenu with an optional permission or configuration check, and fills
 * in its children. Top-level order comes from the numeric ids in getMenuId: after every load, and
 * after any swap, the dashboard is forced back to id 0 and the list is sorted by id. Several
 * loaders also add or remove app shortcuts through CoreAppService so that each shortcut follows
 * the visibility of its menu item, and getView and createSubMenu show an agreement badge on the
 * membership rows.
 */
package com.elrafen.sestudio.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.firebase.FirebaseService
import com.elrafen.core.managers.AffFeaturesManager
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.dashboard.business.GMDashboardManager
import com.elrafen.sestudio.managers.AgreementDataManager
import com.elrafen.sestudio.managers.TeacherStoreManager
import com.elrafen.sestudio.models.LinkActionMenuItem
import com.elrafen.sestudio.ui.views.ActionMenuAdapter

/**
 * The class is open so that subclasses can override reloadAllItems and reloadVideos and change
 * which sections appear.
 */
open class GomoActionMenuAdapter(context: Context) : ActionMenuAdapter(context) {
    override fun createMenuItems() {
        // A full build starts from an empty list. reloadSpecificMenus keeps the current list, so
        // parents that already exist are found again by getActionMenuParent instead of being
        // created twice.
        menuItems = ArrayList()
        reloadFundamentalItems()
    }

    override fun reloadSpecificMenus() {
        reloadFundamentalItems()
    }

    /**
     * Sorting has to come after all the adds, because the displayed order is set by each item's id
     * and not by where it was inserted.
     */
    private fun reloadFundamentalItems() {
        reloadAllItems()
        onDidAddItems()
    }

    open fun reloadAllItems() {
        reloadDashboard()
        reloadUpdates()
        // This index is read after reloadUpdates has run, so the UPDATES entry already exists when
        // it is looked up.
        reloadTeamFeed(getMenuIndex(Constants.MENU_ITEMS.UPDATES))
        reloadAccountMemberShip()
        reloadMyFinances()
        reloadAttendances()
        reloadEventsAndJob()
        reloadNews()
        reloadSettingPrivacy()
        reloadPointOfSales()
        reloadNAAClassAndCalendars()
        reloadNAABooking()
        reloadSwimCoachingTool(0)
        reloadVideos()
        reloadLastItems()
        reloadTeacherStore()
        reloadDebugging()
    }

    override fun reloadAccountMemberShip() {
        // The membership parent is reused when it is present; otherwise it is created with its
        // fixed id of 3 and added without any condition.
        val parentMenuItem = getActionMenuParent(Constants.MENU_ITEMS.MEMBERSHIP) ?: ActionMenuItem(
            getMenuId(Constants.MENU_ITEMS.MEMBERSHIP),
            context.getString(R.string.title_menu_membership),
            Constants.MENU_ITEMS.MEMBERSHIP
        ).also { addConditionMenu(it) }

        val subItems: MutableList<ActionMenuItem> = mutableListOf()
        // This is where Billing Manager is inserted. With the list permission the children are [My
        // Account, Accounts, Birthday] and billing goes in at 2, giving [My Account, Accounts,
        // Billing, Birthday]. Without it only My Account is present, so the index drops to 1 and
        // billing comes last.
        var indexForBillingMenu = 2
        childMenuItem(
            Constants.MENU_ITEMS.MY_ACCOUNT,
            UIHelper.getResourceString(R.string.title_menu_my_account)
        )?.run(subItems::add)

        if (PermissionHelper.isAllow("ama_CAN_Can_View_Navigate_Lists")) {
            childMenuItem(
                Constants.MENU_ITEMS.ACCOUNT,
                UIHelper.getResourceString(R.string.title_menu_accounts_members)
            )?.run(subItems::add)
            childMenuItem(
                Constants.MENU_ITEMS.BIRTHDAY_TRACKER,
                UIHelper.getResourceString(R.string.title_menu_birthday_tracker)
            )?.run(subItems::add)
        } else {
            indexForBillingMenu = 1
        }

        // The billing shortcut is added or removed in the same step as the menu entry, so the two
        // always agree.
        if (isBillingManagerEnabled) {
            subItems.add(
                indexForBillingMenu,
                ActionMenuItem(
                    Utils.getRandomInt() * 10,
                    context.getString(R.string.title_menu_su_billing_manager),
                    Constants.MENU_ITEMS.BILLING_MANAGER
                )
            )
            CoreAppService.getInstance().addShortCut(
                "SHORTCUT BILLING MANAGER",
                R.drawable.billing_summary_shortcut,
                R.string.shortcut_label_billing_manager
            )
        } else {
            CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER")
        }

        // The condition receives the item type, here COSTUME_MANAGEMENT. When it returns false,
        // childMenuItem returns null and nothing is added.
        childMenuItem(Constants.MENU_ITEMS.COSTUME_MANAGEMENT,
            UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_member_sizing),
            condition = {
                isEnabledItem(it) && PermissionHelper.isAllow("costumes_Member_Sizing_Tool")
            }
        )?.run(subItems::add)
        parentMenuItem.appendChilds(subItems, true)
    }

    override fun reloadAttendances() {
        val item = Constants.MENU_ITEMS.ATTENDANCE
        // Both feature flags are read before the item is added. The item needs the calendar
        // attendance permission and at least one of class management or practice management.
        val hasClassesMenu = isEnabledItem(Constants.MENU_ITEMS.CLASS_MNG)
        val hasPracticeMenu = isEnabledItem(Constants.MENU_ITEMS.PRACTICE_MNG)
        addConditionMenu(
            ActionMenuItem(getMenuId(item),
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_attendance), item)
        ) {
            PermissionHelper.isAllow("attendance_Take_Calendar_attn")
                    && (hasClassesMenu || hasPracticeMenu)
        }
        // The shortcut is reconciled after the add attempt, so it exists only when ATTENDANCE
        // actually made it into the menu.
        reloadFeatureShortCut(
            item,
            "SHORTCUT TAKE ATTENDANCE",
            com.elrafen.gomotion.R.drawable.attendance_shortcut,
            com.elrafen.gomotion.R.string.shortcut_label_take_attendance
        )
    }

    override fun reloadEventsAndJob() {
        // Without a current team this section is skipped entirely. It is also skipped when
        // addConditionMenu reports that the parent was not added.
        if (CacheDataManager.getCurrentTeam() == null) return
        val menuItem = Constants.MENU_ITEMS.EVENTS_JOBS
        val parentMenuItem = getActionMenuParent(menuItem) ?: ActionMenuItem(
            getMenuId(menuItem),
            context.getString(com.elrafen.gomotion.R.string.title_menu_events_jobs),
            menuItem
        )
        if (!addConditionMenu(parentMenuItem)) return
        // If the parent has no children yet, the default Job Sign-up and Events entries are built
        // and attached. Otherwise the existing children are edited in place.
        val subItems = parentMenuItem.children.ifEmpty {
            mutableListOf<ActionMenuItem>().apply {
                add(
                    ActionMenuItem(
                        Utils.getRandomInt(),
                        context.getString(com.elrafen.gomotion.R.string.label_job_signup),
                        Constants.MENU_ITEMS.JOB_MANAGER
                    )
                )

                add(
                    ActionMenuItem(
                        Utils.getRandomInt(),
                        context.getString(com.elrafen.gomotion.R.string.title_menu_events),
                        Constants.MENU_ITEMS.MEETS_ENTRIES
                    )
                )
                parentMenuItem.appendChilds(this, true)
            }
        }
        // MEETS_RESULTS is always taken out of this group. Then Job Sign-up at position 0 and
        // Events at position 1 are restored whenever hasSubMenuItem reports them missing.
        removeItem(parentMenuItem, Constants.MENU_ITEMS.MEETS_RESULTS)
        if (!hasSubMenuItem(Constants.MENU_ITEMS.JOB_MANAGER)) {
            subItems.add(
                0, ActionMenuItem(
                    Utils.getRandomInt(),
                    context.getString(com.elrafen.gomotion.R.string.label_job_signup),
                    Constants.MENU_ITEMS.JOB_MANAGER
                )
            )
        }
        if (!hasSubMenuItem(Constants.MENU_ITEMS.MEETS_ENTRIES))
            subItems.add(
                1, ActionMenuItem(
                    Utils.getRandomInt(),
                    context.getString(com.elrafen.gomotion.R.string.title_menu_events),
                    Constants.MENU_ITEMS.MEETS_ENTRIES
                )
            )
    }

    open fun reloadVideos() {
        val menuItem = Constants.MENU_ITEMS.VIDEO_PRODUCER
        // The parent is created with an empty title. It receives a real title only when
        // hasMenuItem confirms the item was admitted, and the title is Video Producer for users
        // with upload permission and Videos for everyone else.
        val parentMenuItem = getActionMenuParent(menuItem) ?: ActionMenuItem(
            getMenuId(menuItem),
            "",
            menuItem
        )
        addConditionMenu(parentMenuItem)
        if (hasMenuItem(menuItem)) {
            parentMenuItem.title = if (PermissionHelper.isAllow("Video_Video_Upload")) {
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_video_producer)
            } else {
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_videos)
            }
        }
    }

    override fun reloadTeamFeed(index: Int) {
        val menuItem = Constants.MENU_ITEMS.TEAM_FEEDS
        // A fresh item is built on every reload instead of reusing an existing parent. The team
        // feed configuration decides whether it is admitted.
        val parentMenuItem = ActionMenuItem(
            getMenuId(menuItem),
            UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_social_feeds),
            menuItem
        )
        addConditionMenu(parentMenuItem) {
            OnDeckConfiguration.teamHasTeamFeedEnabled()
        }
        // When the feed is shown, the post and photo shortcuts both follow the post permission.
        // When it is not shown, the item and both shortcuts are removed.
        if (hasMenuItem(menuItem)) {
            if (PermissionHelper.isAllow("socialfeed_Feed_Post")){
                CoreAppService.getInstance().addShortCut(
                    "SHORTCUT FEED POST",
                    com.elrafen.gomotion.R.drawable.feed_post_shortcut,
                    com.elrafen.gomotion.R.string.shortcut_label_feed_post
                )
                CoreAppService.getInstance().addShortCut(
                    "SHORTCUT TAKE PHOTO",
                    com.elrafen.gomotion.R.drawable.take_photo_shortcut,
                    com.elrafen.gomotion.R.string.shortcut_label_take_photo
                )
            } else {
                CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST")
                CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO")
            }
        } else {
            removeItem(Constants.MENU_ITEMS.TEAM_FEEDS)
            CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST")
            CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO")
        }
    }

    private fun reloadLastItems() {
        var menuItem = Constants.MENU_ITEMS.HELP
        // Help appears only when the remote config supplies a non-empty help URL. A null
        // remoteConfigService gives null, which TextUtils.isEmpty treats as empty, so Help stays
        // hidden.
        addConditionMenu(
            ActionMenuItem(
                getMenuId(menuItem),
                context.getString(R.string.help),
                menuItem
            )
        ){
            !TextUtils.isEmpty(FirebaseService.remoteConfigService?.getHelpUrl())
        }

        menuItem = Constants.MENU_ITEMS.CONTACT
        addConditionMenu(ActionMenuItem(
            getMenuId(menuItem),
            UIHelper.getResourceString(context, if (!PermissionHelper.isAllow("ama_Allow_contact_org_support")) {
                R.string.title_menu_contact_us
            } else {
                getContactTeamLabelId()
            }),
            menuItem
        ))


        // Help, Contact and Feedback use ids 101 to 103, so after sorting they stay below every
        // numbered section from 0 to 18.
        menuItem = Constants.MENU_ITEMS.FEEDBACK
        addConditionMenu(ActionMenuItem(
            getMenuId(menuItem),
            UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_provide_feedback),
            menuItem
        ))
    }

    private fun reloadSettingPrivacy() {
        // Settings and privacy is added with no condition.
        val item = Constants.MENU_ITEMS.SETTINGS_PRIVACY
        addConditionMenu(
            ActionMenuItem(
                getMenuId(item),
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_settings_privacy), item
            )
        )
    }

    override fun reloadNews() {
        val item = Constants.MENU_ITEMS.NEWS
        addConditionMenu(
            ActionMenuItem(
                getMenuId(item),
                context.getString(R.string.title_menu_news),
                item
            )
        )
    }

    override fun reloadNAAClassAndCalendars() {
        var menuType = Constants.MENU_ITEMS.CLASS_CALENDAR
        // The Class Calendar entry appears only for users without the calendar attendance
        // permission, the opposite of ATTENDANCE's permission check. Its title becomes Attendance
        // when the user can take attendance for all classes or a limited set of them.
        addConditionMenu(
            ActionMenuItem(
                getMenuId(menuType),
                if (ClassAccessLevelUtils.canTakeAttendanceAllClassOrLimit())
                    UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_attendance)
                else
                    UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_class_calendar),
                menuType
            )
        ) { !PermissionHelper.isAllow("attendance_Take_Calendar_attn") }

        reloadFeatureShortCut(
            menuType,
            "SHORTCUT MY CLASSES",
            com.elrafen.gomotion.R.drawable.my_class_shortcut,
            com.elrafen.gomotion.R.string.shortcut_label_my_classes
        )
        // The combined class and calendar parent has its title reset on every reload, even when it
        // was reused.
        menuType = Constants.MENU_ITEMS.CLASS_AND_CALENDAR
        val parentMenuItem = getActionMenuParent(menuType) ?: ActionMenuItem(
            getMenuId(menuType),
            UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_class_and_calendar),
            menuType
        )
        parentMenuItem.title =
            UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_class_and_calendar)
        // My Classes is always included. Class Sign-up appears only when a registration link
        // exists, and listOfNotNull drops the missing entry.
        val subItems =
            listOfNotNull(
                childMenuItem(
                    Constants.MENU_ITEMS.MY_CLASS,
                    UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_my_classes)
                ),
                GMDashboardManager.classRegistrationLink?.let { link ->
                    childMenuItem(
                        Constants.MENU_ITEMS.CLASS_SIGN_UP,
                        UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_class_sign_up),
                        link
                    )
                })
        parentMenuItem.appendChilds(subItems, true)
        // The menuType captured here is CLASS_AND_CALENDAR, since it is not reassigned after this
        // point.
        addConditionMenu(parentMenuItem) { isEnabledItem(menuType) }
    }

    private fun reloadNAABooking() {
        val menuItem = Constants.MENU_ITEMS.BOOKINGS
        val parentMenuItem = getActionMenuParent(menuItem) ?: ActionMenuItem(
            getMenuId(menuItem),
            UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_parent_bookings),
            menuItem
        )
        // Bookings follows the same pattern: My Bookings is always present, and the registration
        // child exists only when GMDashboardManager has a booking link.
        val subItems =
            listOfNotNull(
                childMenuItem(
                    Constants.MENU_ITEMS.MY_BOOKINGS,
                    UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_parent_my_bookings)
                ),
                GMDashboardManager.bookingRegistrationLink?.let { link ->
                    childMenuItem(
                        Constants.MENU_ITEMS.REGISTRATION_BOOKINGS,
                        UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_parent_bookings_registration),
                        link
                    )
                })
        parentMenuItem.appendChilds(subItems, true)
        addConditionMenu(parentMenuItem) { isEnabledItem(menuItem) }
    }

    override fun reloadMyFinances() {
        // After the base version runs, extra children are attached only when the team has the
        // finance layer engine and the MY_FINANCES parent exists.
        super.reloadMyFinances()
        val parentItem = getActionMenuParent(Constants.MENU_ITEMS.MY_FINANCES)
        if(teamHasFinanceLayerEngine() && parentItem != null){
            // Payment Verification is appended at the end while hasPendingPayment is true. Wallet
            // is inserted at position 0 while auto-payment setup is required. Otherwise
            // addChildMenuItem removes each of them.
            addChildMenuItem(parentItem, Constants.MENU_ITEMS.PAYMENT_VERIFICATION, UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_payment_verification),
                condition = { hasPendingPayment })
            addChildMenuItem(parentItem, Constants.MENU_ITEMS.WALLET, UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_wallet), 0,
                condition = { FinanceDataManager.isAutoPaymentSetupRequired() })

        }
    }

    private fun reloadDebugging() {
        addConditionMenu(
            ActionMenuItem(
                Utils.getRandomInt(),
                "Debug",
                Constants.MENU_ITEMS.DEBUG
            )
        ) {
            ApplicationDataManager.isAppAllowingDebugOnRef()
        }
    }

    protected fun reloadTeacherStore() {
        val menuItem = Constants.MENU_ITEMS.TEACHER_STORE
        addConditionMenu(
            ActionMenuItem(
                getMenuId(menuItem),
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_teacher_store),
                menuItem
            )
        ) {
            // The teacher store entry is shown only while TeacherStoreManager reports the store as
            // active.
            TeacherStoreManager.isActiveTeacherStore()
        }
    }

    protected fun onDidAddItems() {
        // The dashboard must reclaim id 0 before sorting; otherwise it would not end up first.
        moveHomeOnTop()
        menuItems.sortBy { it.id }
    }

    /**
     * If the item holding id 0 is already the dashboard, nothing changes. Otherwise the two trade
     * ids: with News at 0 and the dashboard at 15, News becomes 15 and the dashboard becomes 0.
     * With no item at 0, the dashboard simply takes 0. With no dashboard, the method does nothing.
     */
    private fun moveHomeOnTop() {
        val homeMenu = menuItems.firstOrNull { it.id == 0 }
        if (homeMenu?.type == Constants.MENU_ITEMS.DASHBOARD) return

        val dashboardItem = menuItems.firstOrNull {
            it.type == Constants.MENU_ITEMS.DASHBOARD
        } ?: return
        homeMenu?.id = dashboardItem.id
        dashboardItem.id = 0
    }

    /**
     * These ids set the top-level order once menuItems is sorted. Any type not listed here gets
     * 1000 and sorts after everything else.
     */
    override fun getMenuId(item: Constants.MENU_ITEMS): Int {
        return when (item) {
            Constants.MENU_ITEMS.DASHBOARD -> 0
            Constants.MENU_ITEMS.UPDATES -> 1
            Constants.MENU_ITEMS.TEAM_FEEDS -> 2
            Constants.MENU_ITEMS.MEMBERSHIP -> 3
            Constants.MENU_ITEMS.MY_FINANCES -> 4
            Constants.MENU_ITEMS.ATTENDANCE -> 5
            Constants.MENU_ITEMS.EVENTS_JOBS -> 6
            Constants.MENU_ITEMS.STAFFS -> 7
            Constants.MENU_ITEMS.TOOLS -> 8
            Constants.MENU_ITEMS.CLASS_CALENDAR -> 9
            Constants.MENU_ITEMS.CLASS_AND_CALENDAR -> 10
            Constants.MENU_ITEMS.BOOKINGS -> 11
            Constants.MENU_ITEMS.WORKOUTS_PRACTICES -> 12
            Constants.MENU_ITEMS.POS -> 13
            Constants.MENU_ITEMS.USAS_SAFE_SPORT -> 14
            Constants.MENU_ITEMS.NEWS -> 15
            Constants.MENU_ITEMS.TEACHER_STORE -> 16
            Constants.MENU_ITEMS.VIDEO_PRODUCER -> 17
            Constants.MENU_ITEMS.SETTINGS_PRIVACY -> 18
            Constants.MENU_ITEMS.HELP -> 101
            Constants.MENU_ITEMS.FEEDBACK -> 102
            Constants.MENU_ITEMS.CONTACT -> 103
            else -> 1000
        }
    }

    protected fun addConditionMenu(
        item: ActionMenuItem,
        condition: IPostconditionEnabledMenu? = null
    ): Boolean {
        // The Boolean result reports whether the item was added. reloadEventsAndJob relies on it
        // to stop early.
        return addConditionMenu(item, -1, condition)
    }

    /**
     * Returns false when the parent section is absent. Otherwise the sub menu must be enabled and
     * not already present.
     */
    protected fun canAddSubMenu(parentMenu: Constants.MENU_ITEMS, subMenu: ActionMenuItem): Boolean {
        if (getActionMenuParent(parentMenu) == null) return false
        return isEnabledItem(subMenu.type) && !hasSubMenuItem(subMenu.type)
    }

    /**
     * itemA and itemB are list positions. The method swaps their ids, not their places, and the
     * sort then moves them.
     */
    override fun swapItems(itemA: Int, itemB: Int) {
        val first: ActionMenuItem = menuItems[itemA]
        val second: ActionMenuItem = menuItems[itemB]
        //swap item
        val tmp = first.id
        first.id = second.id
        second.id = tmp

        // Running moveHomeOnTop before the sort keeps the dashboard pinned. Swapping the dashboard
        // at id 0 with an item at id 5 is immediately reversed, so a swap cannot move the
        // dashboard off the top.
        moveHomeOnTop()
        menuItems.sortBy { it.id }
    }

    private fun reloadFeatureShortCut(
        menuItem: Constants.MENU_ITEMS,
        shortCutKeyId: String,
        iconShortCut: Int,
        titleShortCut: Int
    ) {
        // Call this only after the matching item has been added, because hasMenuItem must reflect
        // the current menu state.
        if (!hasMenuItem(menuItem)) CoreAppService.getInstance().removeShortCut(shortCutKeyId)
        else CoreAppService.getInstance()
            .addShortCut(shortCutKeyId, iconShortCut, titleShortCut)
    }

    override fun reloadUpdates() {
        val type = Constants.MENU_ITEMS.UPDATES
        // run here only limits the scope of parentItem.
        run {
            var parentItem = getActionMenuParent(type)
            if (parentItem == null) {
                // A missing Updates parent is inserted directly after the dashboard's position and
                // bypasses addConditionMenu, so it is always present.
                val index = getMenuIndex(Constants.MENU_ITEMS.DASHBOARD)
                parentItem = ActionMenuItem(getMenuId(type), UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_updates) ,type).also {
                    menuItems.add(index + 1, it)
                }
            }
            // The children are cleared and rebuilt on each reload. The affiliate child is titled
            // with the team's affiliate name, or an empty string when that name is null.
            parentItem.resetChildren()

            addChildMenuItem(
                parentItem,
                Constants.MENU_ITEMS.UPDATES_AFFILIATE,
                CacheDataManager.getCurrentLoggedTeam().affiliateName.orEmpty(),
                condition = {
                    AffFeaturesManager.isAffiliateNetwork() && AffFeaturesManager.isAffNetworkUpdateEnabled
                            && PermissionHelper.isAllow("affiliation_Can_View_Curriculum_Update")
                })

            addChildMenuItem(
                parentItem,
                Constants.MENU_ITEMS.UPDATES_ANNOUNCEMENT,
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_announcement),
                condition = {
                    PermissionHelper.isAllow("affiliation_Can_View_SE_Update")
                })
            // Alerts has no condition and is always appended.
            addChildMenuItem(
                parentItem,
                Constants.MENU_ITEMS.UPDATES_ALERTS,
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_alerts))
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent)
        val item = menuItems[position]
        // The cast requires every row layout to contain badgeView as a LinearLayout. Visibility is
        // changed only for membership rows when the badge permission is granted, and the badge
        // shows while a required agreement is pending.
        val badgeView = row.findViewById<View>(com.elrafen.gomotion.R.id.badgeView) as LinearLayout
        if (PermissionHelper.isAllow("ama_Allow_Badge_Info_Navigation") && item.type == Constants.MENU_ITEMS.MEMBERSHIP) {
            badgeView.visibility =
                if (AgreementDataManager.hasRequiredAgreement()) View.VISIBLE else View.GONE
        }
        return row
    }

    override fun createSubMenu(item: ActionMenuItem?, isDivider: Boolean): View? {
        val view =  super.createSubMenu(item, isDivider)
        // The same badge rule applies to sub-menu rows, but only to the My Account child.
        val badgeView = view.findViewById<View>(com.elrafen.gomotion.R.id.badgeView) as LinearLayout
        if (PermissionHelper.isAllow("ama_Allow_Badge_Info_Navigation") && item?.type == Constants.MENU_ITEMS.MY_ACCOUNT) {
            badgeView.visibility =
                if (AgreementDataManager.hasRequiredAgreement()) View.VISIBLE else View.GONE
        }
        return view
    }

    private fun childMenuItem(
        menuItems: Constants.MENU_ITEMS,
        title: String,
        link: String? = null,
        condition: ((Constants.MENU_ITEMS) -> Boolean)? = null
    ):ActionMenuItem? {
        // The condition is checked first, and null means the child is left out. A non-blank link
        // produces a LinkActionMenuItem. A null or blank link such as "  " produces a plain
        // ActionMenuItem.
        if (condition != null && !condition(menuItems)) return null
        if (!link.isNullOrBlank()) return LinkActionMenuItem(
            link,
            Utils.getRandomInt() * 10,
            title,
            menuItems
        )
        return ActionMenuItem(
            Utils.getRandomInt() * 10,
            title,
            menuItems
        )
    }

    /**
     * With the default position of -1, the child is appended at children.size. When the condition
     * fails, any existing child of that type is removed, so repeated reloads keep the children in
     * line with the current conditions.
     */
    private fun addChildMenuItem(parentItem: ActionMenuItem, childMenuItem: Constants.MENU_ITEMS, title: String, position: Int = -1, condition: ((Constants.MENU_ITEMS) -> Boolean)? = null){
        val childItem : ActionMenuItem? = childMenuItem(childMenuItem, title, condition = condition)
        if (childItem != null) {
            parentItem.appendChildMenu(
               childItem, if (position < 0) parentItem.children.size else position
            )
        } else {
            parentItem.removeChildMenu(childMenuItem)
        }
    }
}
