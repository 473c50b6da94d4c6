/*
 * Renders the home dashboard card for upcoming sessions: a list of members' next classes and
 * bookings, plus optional register and book buttons. onCreateContainerView inflates the binding
 * and wires the list adapter, so it must run before setInfoContainer, which reads that binding and
 * adapter. Each bind shows or hides the buttons from the data's links, swaps between a welcome
 * panel and the list by member count, and submits the list items. Clicks in the list open the
 * calendar or a member's profile, and button clicks log an analytics action before opening the
 * shopping cart.
 */
package com.elrafen.sestudio.dashboard.ui.view.upcomingsession

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.utilities.SCType
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardMyUpcomingSessionsItemBinding
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.business.GMDashboardManager
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext
import com.elrafen.sestudio.dashboard.model.DashboardMyNextBooking
import com.elrafen.sestudio.dashboard.model.DashboardMyNextClass
import com.elrafen.sestudio.dashboard.uimodel.DashboardNextUISessions
import com.elrafen.shoppingcart.ShoppingCartActivity

import java.util.Date

class HomeDashboardMyUpcomingSessionsViewHolder(mContext: Context) :
    HomeDashboardViewHolder<DashboardNextUISessions>(mContext) {
    /**
     * Null until onCreateContainerView inflates the layout; the non-null accessor below throws if
     * it is read before then.
     */
    private var _binding: HomeDashboardMyUpcomingSessionsItemBinding? = null
    private val binding: HomeDashboardMyUpcomingSessionsItemBinding
        get() = _binding!!

    /**
     * Created in setupRecyclerview, so binding data before the container view is created would
     * fail with an uninitialized property.
     */
    private lateinit var myUpcomingSessionsAdapter: UpcomingSessionsAdapter

    init {
        binding.btnRegister.useBottomRound = true
    }

    override fun getVisibilityNavigation(): Int = View.GONE

    override fun onCreateContainerView(): View {
        _binding =
            HomeDashboardMyUpcomingSessionsItemBinding.inflate(LayoutInflater.from(context))
        setupRecyclerview()
        return binding.root
    }

    override fun setInfoContainer(
        viewContainer: View?,
        data: DashboardNextUISessions?
    ) {
        // The superclass handles its part first; a null payload then leaves this card's views as
        // they were.
        super.setInfoContainer(viewContainer, data)
        // set data info
        data ?: return
        setData(data)
        bindSessionsList(data)
    }

    private fun setData(data: DashboardNextUISessions) {
        // A null or blank class link hides the register button; the click handler does nothing
        // when the link is null.
        data.registrableClassLink.also {
            UIHelper.setGoneView(binding.btnRegister, it.isNullOrBlank())
            binding.btnRegister.setOnClickListener { _ ->
                it?.let {
                    // The action name picks the member variant when the dashboard has at least one
                    // active member, otherwise the no-member variant.
                    AnalyticsService.trackAction(
                        "home_screen_classes",
                        if (GMDashboardManager.getInstance().dashboardData
                                .getAllActiveMembers().size > 0
                        )
                            "register_class_member"
                        else
                            "register_class_no_member",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount()
                    )
                    // The link value is only used as a guard; the cart opens in class mode without
                    // the URL.
                    context.startActivity(
                        ShoppingCartActivity.createIntent(context, SCType.SC_CLASS)
                    )
                }
            }
        }
        // Same pattern as the class link, but tracks booking actions and opens the cart in booking
        // mode.
        data.registrableBookingLink.also {
            UIHelper.setGoneView(binding.btnBookAppointment, it.isNullOrBlank())
            binding.btnBookAppointment.setOnClickListener { _ ->
                it?.let {
                    AnalyticsService.trackAction(
                        "home_screen_bookings",
                        if (GMDashboardManager.getInstance().dashboardData
                                .getAllActiveMembers().size > 0
                        )
                            "register_booking_member"
                        else
                            "register_booking_no_member",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount()
                    )
                    context.startActivity(
                        ShoppingCartActivity.createIntent(context, SCType.SC_BOOKING)
                    )
                }
            }
        }
        // The booking button gets bottom rounding only when the class link is null or blank, the
        // same condition that hides the register button.
        binding.btnBookAppointment.useBottomRound = data.registrableClassLink.isNullOrBlank()

        // handle empty case
        val isEmpty = data.memberCount == 0
        binding.llClassWelcome.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rcvList.visibility = if (!isEmpty) View.VISIBLE else View.GONE
    }

    private fun bindSessionsList(data: DashboardNextUISessions) {
        // The whole list is resubmitted on every bind, so the adapter always reflects the latest
        // payload.
        myUpcomingSessionsAdapter.submit(data.getListItem())
    }

    private fun setupRecyclerview() {
        _binding?.rcvList?.clipToOutline = true

        myUpcomingSessionsAdapter = UpcomingSessionsAdapter(context).apply {
            // View all ignores which member was tapped and opens the calendar at the current date.
            this.onMemberViewAllClicked = { _ ->
                DashboardNavRouter.openCalendarView(context, Date())
            }
            this.onMemberClicked = { memberId ->
                showMemberDetail(memberId)
            }
            // A null item or a null date falls back to today; analytics is logged after navigation
            // starts.
            this.onItemClicked = { item ->
                DashboardNavRouter.openCalendarView(context, item?.date ?: Date())
                trackAnalytic(item)
            }
        }

        binding.rcvList.apply {
            // Fixed size tells the RecyclerView that content changes don't resize the list view
            // itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = myUpcomingSessionsAdapter
        }
    }

    private fun trackAnalytic(data: DashboardMemberMyNext?) {
        // Only class and booking items are tracked; any other subtype, or null, logs nothing.
        when (data) {
            is DashboardMyNextClass -> {
                AnalyticsService.trackAction(
                    "home_screen_classes",
                    "classes_calendar",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
            }
            is DashboardMyNextBooking -> {
                AnalyticsService.trackAction(
                    "home_screen_bookings",
                    "bookings_calendar",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
            }
            else -> {}
        }
    }


    private fun showMemberDetail(memberId: Long) {
        val members = GMDashboardManager.getInstance().dashboardData
        // The Long id is narrowed to Int for the lookup; the id must match a member in the
        // dashboard data, or the non-null assertion below throws.
        val member = members.getMemberById(memberId.toInt())
        DashboardNavRouter.navigateToMemberDetail(
            context,
            member!!,
            listOf(member),
            Constants.ACCOUNT_TABS.MEMBER_PROFILE
        )
    }

    private fun startRegistrableLink(url: String) {
        // open url browser
        val actCtx = UIHelper.scanForActivity(context)
        // The URL opens only when the view's context resolves to a BaseActivity; otherwise nothing
        // happens.
        if (actCtx is BaseActivity) {
            NavRouter.openUrlByDeviceBrowser(actCtx, url)
        }
    }
}
