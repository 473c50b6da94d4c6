/*
 * Binds a HomeDashboardMembership model into the home dashboard's membership tile. It shows
 * account and member totals, new-in-30-days and last-month counts, and a collapsible panel of
 * upcoming birthdays. onCreateContainerView inflates the binding. setInfoContainer fills the text,
 * builds the capped birthday list and the accounts that may be messaged, then calls
 * toggleListView, which flips the birthday panel and the View More button together. Taps on
 * birthday rows come back through the MembershipTileListener methods, which gate messaging and
 * member detail on permissions or on the row belonging to the logged-in account.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.elrafen.ama.managements.AMAMembershipViewModel
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.HomeDashboardMembershipItemBinding
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.model.HomeDashboardMembership
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import java.util.Calendar
import java.util.Date
import kotlin.math.min

class HomeDashboardMemberShipViewHolder(context: Context): HomeDashboardViewHolder<HomeDashboardMembership>(context), HomeDashboardMemberShipListView.MembershipTileListener  {
    /**
     * Assigned only in onCreateContainerView; the init block below reads it, so that inflation
     * must already have happened, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: HomeDashboardMembershipItemBinding
    init {
        viewBinding.tvTotalAccounts.paintFlags = viewBinding.tvTotalAccounts.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewBinding.tvTotalMembers.paintFlags = viewBinding.tvTotalMembers.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewBinding.listMember.addItemDecoration(SimpleDividerItemDecoration(context, R.drawable.horizontal_divider))
        viewBinding.listMember.setListener(this)

        // Without this permission the buttons, counts and View More get no click listeners and
        // stay inert; the underline styling above is applied either way.
        if (PermissionHelper.isAllow("ama_CAN_Can_View_Navigate_Lists")) {
            viewBinding.btnViewMore.setOnClickListener{ navigationToBirthdayTracker() }
            viewBinding.btnAccount.setOnClickListener { DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.ACCOUNTS) }
            viewBinding.btnMember.setOnClickListener { DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.MEMBERS) }
            viewBinding.tvTotalNewAccounts.setOnClickListener { DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.ACCOUNTS, Constants.DATE_RANGE.THIRTY_DAYS) }
            viewBinding.lastMonthAccount.setOnClickListener { DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.ACCOUNTS, Constants.DATE_RANGE.LAST_MONTH) }
            viewBinding.tvTotalNewMembers.setOnClickListener { DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.MEMBERS, Constants.DATE_RANGE.THIRTY_DAYS) }
            viewBinding.lastMonthMember.setOnClickListener { DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.MEMBERS, Constants.DATE_RANGE.LAST_MONTH) }
        }
    }

    /**
     * Paired with collapse so the View More button and the arrow icon always match the birthday
     * panel's state.
     */
    fun expand() {
        viewBinding.btnViewMore.visibility = View.VISIBLE
        viewBinding.toggle.setImageResource(R.drawable.arrow_up_button_blue)
    }

    fun collapse() {
        viewBinding.btnViewMore.visibility = View.GONE
        viewBinding.toggle.setImageResource(R.drawable.arrow_down_button_blue)
    }

    /**
     * Each call inverts whichever panel applies: the animated birthday list when there are
     * upcoming birthdays, otherwise the plain "no coming birthday" block. The analytics event and
     * tooltip fire only on the opening path.
     */
    fun toggleListView(haveBirthdayUpcoming: Boolean, isShowTooltips: Boolean) {
        if (haveBirthdayUpcoming) {
            if (viewBinding.llListBirthday.visibility == View.VISIBLE) {
                UIHelper.collapse(viewBinding.llListBirthday)
                collapse()
            } else {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "view_birthdays");
                UIHelper.expandNoAnimation(viewBinding.llListBirthday)

                expand()

                if (isShowTooltips) {
                    VerticalHomeDashboardListView.isTouchOnChild = true
                    MsPopoverView.showInfoMessage(
                        "Tap on the member list to scroll",
                        viewBinding.toggle,
                        1.0f,
                        R.color.primary_white_text,
                        R.color.black_transparent_balloon,
                        1)
                }
            }
        } else {
            // This branch toggles visibility directly, with no expand or collapse animation.
            if (viewBinding.llNoComingBirthday.visibility == View.VISIBLE) {
                viewBinding.llNoComingBirthday.visibility = View.GONE

                collapse()
            } else {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "view_birthdays");
                viewBinding.llNoComingBirthday.visibility = View.VISIBLE

                expand()
            }
        }
    }

    /**
     * The analytics event is sent before the activity check, so it is recorded even when the
     * current activity is not MainActivity and no navigation happens.
     */
    private fun navigationToBirthdayTracker() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "view_more_birthdays");
        val currentActivity = BaseActivity.getInstance()
        if (currentActivity is MainActivity) {
            val fragment = BirthdayTrackerFragment()
            fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_birthday_tracker))
            dashboardNavigateTo(fragment, null)
        }
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardMembership?) {
        super.setInfoContainer(viewContainer, data)
        // A null model returns after the superclass call and leaves the previous bind's text and
        // list in place.
        data?: return
        viewBinding.tvTotalAccounts.text = data.totalAccounts.toString()
        viewBinding.tvTotalMembers.text = data.totalMembers.toString()
        // Example: 0 new accounts picks second_text_color, and 3 picks primary_blue_text. colorId
        // is reused for the members line below.
        var colorId = if (data.newAccountsOnLast30Days > 0) R.color.primary_blue_text else R.color.second_text_color
        // The total's key carries a leading space to supply the gap after "OF", giving for example
        // "3 OF 40 LAST 30 DAYS" with the first number in colorId and the total in the primary
        // text colour.
        viewBinding.tvTotalNewAccounts.text = UIHelper.formatSpannableString("%s OF%s LAST 30 DAYS",
            mapOf(data.newAccountsOnLast30Days.toString() to LayoutHelper.getSpannableObjects(UIHelper.getResourceColor(colorId), 1.35f, false, true),
                " " + data.totalAccounts to LayoutHelper.getSpannableObjects(UIHelper.getResourceColor(R.color.primary_text_color), 1.35f, false, false)
            )
        )

        colorId = if (data.newMembersOnLast30Days > 0) R.color.primary_blue_text else R.color.second_text_color
        viewBinding.tvTotalNewMembers.text = UIHelper.formatSpannableString("%s OF%s LAST 30 DAYS",
            mapOf(data.newMembersOnLast30Days.toString() to LayoutHelper.getSpannableObjects(UIHelper.getResourceColor(colorId), 1.35f, false, true),
                " " + data.totalMembers to LayoutHelper.getSpannableObjects(UIHelper.getResourceColor(R.color.primary_text_color), 1.35f, false, false)
            )
        )

        // Computed once and shared by both last-month lines, so they always name the same month.
        val lastMonth = getLastMonth()
        viewBinding.lastMonthAccount.text = UIHelper.formatSpannableString("%s IN $lastMonth",
            mapOf(data.newAccountsOnLastMonth.toString() to LayoutHelper.getSpannableObjects(UIHelper.getResourceColor(R.color.primary_blue_text), 1.35f, false, true)
            )
        )
        viewBinding.lastMonthMember.text = UIHelper.formatSpannableString("%s IN $lastMonth",
            mapOf(data.newMembersOnLastMonth.toString() to LayoutHelper.getSpannableObjects(UIHelper.getResourceColor(R.color.primary_blue_text), 1.35f, false, true)
            )
        )
        // Capped at MAX_VISIBLE_UPCOMING_BIRTHDAY entries; an empty result selects the "no coming
        // birthday" layout through showDefaultMessage.
        val upcomingBirthdays = getVisibleUpcomingBirthdays(data)
        val showDefaultMessage = upcomingBirthdays.isEmpty()
        UIHelper.setGoneView(viewBinding.txtCount, showDefaultMessage)
        UIHelper.setGoneView(viewBinding.llListBirthday, showDefaultMessage)
        UIHelper.setGoneView(viewBinding.llNoComingBirthday, !showDefaultMessage)
        if (!showDefaultMessage) {
            // Shows the uncapped total, not the visible count. With 8 upcoming birthdays the badge
            // reads 8 while the list holds 5.
            viewBinding.txtCount.text = data.totalUpcomingBirthdays.toString()
            // Width MATCH_PARENT and height WRAP_CONTENT, so the list sizes to its visible rows
            // inside the FrameLayout.
            val param: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            viewBinding.listMember.layoutParams = param
            val havePermissionSend: Boolean = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
            // The logged-in account can always be messaged; other accounts need the send permission
            val sendMessageAccounts = upcomingBirthdays.mapNotNull {
                val accountId = if (it?.accountId == CacheDataManager.getCurrentLoggedInAccountId()) it.accountId
                else if (havePermissionSend) it?.accountId
                else null
                accountId
            }.toList()
            // The messageable accounts are handed over before setItems, so they are already known
            // when the list receives its rows.
            viewBinding.listMember.addSendMessageAccounts(sendMessageAccounts)
            viewBinding.listMember.setItems(upcomingBirthdays)
        }
        // Runs right after the visibility was set above. Because toggleListView inverts the
        // current state, the tile ends each bind in the opposite of what setGoneView just left.
        toggleListView(upcomingBirthdays.isNotEmpty(), false)

        // Replaced on every bind; the lambda captures this bind's list, so a tap always reflects
        // the latest data.
        viewBinding.llBirthdays.setOnClickListener {
            toggleListView(upcomingBirthdays.isNotEmpty(), false)
        }
    }

    override fun onCreateContainerView(): View? {
        viewBinding = HomeDashboardMembershipItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    /**
     * Example: on 31 March, Calendar.add clamps to the last day of February, so the "MMMM" pattern
     * yields the full name of February in the default locale.
     */
    fun getLastMonth(): String? {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, -1)
        return DateFormatUtils.dateToString(calendar.time, "MMMM")
    }
    private  fun getVisibleUpcomingBirthdays(model: HomeDashboardMembership): List<DataViewMemberInfo> {
        // Returns an empty list when the model reports no upcoming birthdays, even if
        // upcomingBirthdays is non-empty.
        if (!model.getHaveUpcomingBirthdays()) return listOf()
        // Example: a total of 8 gives count 5 and a total of 3 gives 3. take throws on a negative
        // count, so totalUpcomingBirthdays must be non-negative.
        val count = min(model.totalUpcomingBirthdays, MAX_VISIBLE_UPCOMING_BIRTHDAY)
        // A null list yields an empty list, and take returns fewer items when the list is shorter
        // than count.
        return model.upcomingBirthdays?.take(count) ?: listOf()
    }
    //region Membership Tile Listener
    override fun openDialogSendMsg(member: DataViewMemberInfo) {
        // Returns silently when the context does not resolve to a FragmentActivity, so no dialog
        // opens.
        val currentActivity = UIHelper.scanForActivity(context) as? FragmentActivity ?: return
        // The one member's id is passed both as the single-element recipient list and as the final
        // argument.
        NavMessageRouter.displayMessageTypeSelectionWithMemberDOB(
            currentActivity,
            listOf(member.id.toLong()),
            MessageSenderSource.Home,
            member.id.toLong()
        )
    }

    override fun openMemberDetail(memberInfo: DataViewMemberInfo, memberInfos: List<DataViewMemberInfo>) {
        // Details open for users with the standard-info permission, or for a member of the
        // logged-in account; otherwise the tap does nothing, analytics included.
        if (PermissionHelper.isAllow("ama_View_Standard_Info") || memberInfo.accountId == CacheDataManager.getCurrentLoggedInAccountId()) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "member_detail");
            // Copies the rows into a List<Member>, which compiles because each DataViewMemberInfo
            // is added as a Member.
            val members = mutableListOf<Member>().apply { memberInfos?.forEach { add(it) } }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.showMemberDetailView(context, memberInfo, members, Constants.ACCOUNT_TABS.MEMBER_PROFILE)
        }
    }
    //endregion

    companion object {
        /**
         * Upper bound on birthday rows rendered in the tile, applied in
         * getVisibleUpcomingBirthdays.
         */
        private const val MAX_VISIBLE_UPCOMING_BIRTHDAY = 5
        /**
         * Analytics category shared by every tracking call in this tile.
         */
        const val K_GA_MEMBERSHIP = "home_screen_membership"
    }

    /**
     * This tile always reports its navigation control as GONE.
     */
    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }
}
