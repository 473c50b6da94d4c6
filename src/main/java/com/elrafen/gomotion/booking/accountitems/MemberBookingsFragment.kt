/*
 * Shows the logged-in account's bookings as swipeable tabs, one page per bundle in the view
 * model's tab list, with labels supplied through TabLayoutMediator. The binding is inflated in
 * onCreateView and used at once by initUIControls, which builds the tab adapter and wires the
 * calendar and section-toggle buttons. The toggle tells the visible child tab fragments to
 * collapse or expand their sections, and onTabStateChanged writes the tabs' reported state back
 * into the toggle. onDestroyView drops the adapter and binding, so viewBinding may only be used
 * while the view exists.
 */
package com.elrafen.gomotion.booking.accountitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookingstabs.BookingTabState
import com.elrafen.gomotion.booking.bookingstabs.BookingsTabContainerFragment
import com.elrafen.gomotion.booking.bookingstabs.BookingsTabContainerViewModel
import com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabAdapter
import com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabFragment
import com.elrafen.gomotion.databinding.BookingMyMemberFmBinding
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog

class MemberBookingsFragment : BookingsTabContainerFragment() {
    private var binding: BookingMyMemberFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    private val viewBinding get() = binding!!
    private var tabAdapter: MemberBookingTabAdapter? = null

    /**
     * getSharedViewModel returns this same lazily built instance, so the base class and this
     * fragment work on one object.
     */
    val viewModel: MemberBookingsViewModel by lazy { MemberBookingsViewModel() }
    override fun getSharedViewModel(): BookingsTabContainerViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before initUIControls, which reads viewBinding.
        binding = BookingMyMemberFmBinding.inflate(inflater, container, false)
        initUIControls(binding?.root)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        tabAdapter?.notifyDataChanged()
    }


    override fun initUIControls(view: View?) {
        super.initUIControls(view)
        viewBinding.run {
            tabAdapter = initTabAdapter()
            // The adapter gets its own copy of the bundles, but the mediator below reads
            // viewModel.tab by position, so both must keep the same order.
            tabAdapter?.tabBundles?.addAll(viewModel.tab)
            pager.adapter = tabAdapter
            TabLayoutMediator(
                tabs, pager
            ) { tab, position ->
                val tabInfo = viewModel.tab[position]
                tab.text = tabInfo.getString("TAB_NAME")
            }.attach()

            icFullCalendar.setOnClickListener {
                (activity as MainActivity?)?.openClassCalendarView(Bundle())
            }
            vToggleSections.setOnClickListener {
                // Passes the toggle's current selected flag unchanged. Per onTabStateChanged, it
                // is true while at least one section is open.
                collapsedAll(it.isSelected)
            }
        }
    }

    private fun initTabAdapter(): MemberBookingTabAdapter {
        return MemberBookingTabAdapter(this).apply {
            // Only the mail button is handled. Clicks that report any other view id, such as the
            // card's root, do nothing here.
            onBookingItemClicked = { id, booking ->
                when (id) {
                    R.id.btnSendMail -> {
                        ContactInstructorDialog.sendMailInstructor(
                            listOfNotNull(booking.instructorName),
                            listOfNotNull(booking.instructorId?.toInt()),
                            CacheDataManager.getCurrentLoggedInAccountId().toLong(),
                            ContactInstructorDialog.AudienceType.BOOKING
                        )
                    }
                }
            }
            onMemberClicked = { memberId -> showMemberDetailView(memberId) }
        }

    }

    private fun showMemberDetailView(memberId: Long) {
        val member = Member()
        // The Member carries only its id, narrowed from Long to Int, and is also the single entry
        // of the list handed on.
        member.id = memberId.toInt()
        val memberList = arrayListOf(member)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showMemberDetailView(context,
            member,
            memberList,
            Constants.ACCOUNT_TABS.MEMBER_PROFILE)
    }

    private fun collapsedAll(isSelected: Boolean) {
        childFragmentManager.fragments.forEach {
            // Hidden pages and child fragments that are not MemberBookingTabFragment are left
            // alone.
            if (it.isVisible) {
                (it as? MemberBookingTabFragment)?.collapseSections(isSelected)
            }
        }
    }

    override fun onTabStateChanged(state: BookingTabState) {
        viewBinding.vToggleSections.isSelected = !state.isAllSectionCollapsed
    }

    override fun onDestroyView() {
        tabAdapter = null
        // Detaches the adapter from the pager before the binding is released.
        binding?.pager?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
