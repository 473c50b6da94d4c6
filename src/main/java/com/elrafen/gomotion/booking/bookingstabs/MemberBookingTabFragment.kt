/*
 * Shows one tab of a member's bookings: a sectioned list with a count header, a recent-months
 * filter and pull-to-refresh. onCreate picks the tab's view model from the arguments and gives it
 * a parameter built from them. onCreateView builds the adapter, and onViewCreated wires the views
 * and observers. Booking data, section state and fetch requests arrive through the view model's
 * observables. Each tab state change is posted to the parent container's shared view model when
 * the parent is a BookingsTabContainerFragment.
 */
package com.elrafen.gomotion.booking.bookingstabs

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookinglists.MemberBookingsAdapter
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.databinding.MemberBookingFragmentBinding
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberBookingTabFragment : BaseFragment() {
    companion object {
        const val BOOKED = "BOOKED"
        const val COMPLETED = "COMPLETED"

        const val SELECTED_ID = "Member id"

        const val CONFIG_HEADER_VISIBLE = "CONFIG_HEADER_VISIBLE"
        const val CONFIG_REFRESHING = "CONFIG_REFRESING"


        const val IS_ACCOUNT = "IS_ACCOUNT"
        const val TAB_TYPE = "TAB_TYPE"
        const val TAB_NAME = "TAB_NAME"
    }

    private var _binding: MemberBookingFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: MemberBookingTabViewModel
    /**
     * Null when the parent is not a BookingsTabContainerFragment; every post through it is then
     * skipped.
     */
    private val masterVM: BookingsTabContainerViewModel? get() = (parentFragment as? BookingsTabContainerFragment)?.getSharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // A missing argument or a null bundle both fall back to BOOKED.
        val tabType = arguments?.getString(TAB_TYPE, BOOKED) ?: BOOKED
        val factory = ParameterViewModelProviderFactory(getViewModelArgument())

        with(ViewModelProviders.of(this, factory)) {
            // BOOKED selects the MemberBookingTabPastViewModel class, and every other value
            // selects MemberBookingTabActiveViewModel; both are kept by the same provider and
            // factory.
            viewModel = when (tabType) {
                BOOKED -> get(MemberBookingTabPastViewModel::class.java)
                else -> get(MemberBookingTabActiveViewModel::class.java)
            }
        }

        // Runs once the view model exists, so the parameters are set before any fetch.
        onBundleUpdated()
    }

    /**
     * With a bundle that lacks the keys, getBoolean gives false and getInt gives 0; -1 is used
     * only when there are no arguments at all.
     */
    private fun getViewModelArgument(): MemberBookTabParam {
        return MemberBookTabParam(
            arguments?.getBoolean(IS_ACCOUNT) ?: false,
            arguments?.getInt(SELECTED_ID) ?: -1
        )
    }

    /**
     * Rebuilds the parameter from the current arguments and replaces the view model's parameter
     * list with it.
     */
    override fun onBundleUpdated() {
        viewModel.setParams(listOf(getViewModelArgument()))
    }

    var memberBookingItemAdapter: MemberBookingsAdapter? = null
    var onBookingViewClicked: ((index: Int, booking: Booking) -> Unit)? = null
    var onMemberClicked: ((memberID: Long) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MemberBookingFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        // The click callbacks are copied into the adapter here, so they must be assigned before
        // the view is created; later assignments do not reach this adapter.
        memberBookingItemAdapter = context?.let { context ->
            MemberBookingsAdapter(context).also {
                it.onSectionCollapsed = { sectionId, state -> viewModel.toggleSection(sectionId) }
                it.onBookingViewClicked = onBookingViewClicked
                it.onMemberClicked = onMemberClicked
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reports this tab's state to the container each time the tab comes back on screen, then
        // fetches only if the view model decides it needs to.
        masterVM?.onCurrentTabChanged?.postValue(viewModel.state)
        viewModel.fetchDataIfNeed()
    }

    /**
     * Hides both the list and the empty label, so only the base waiting screen shows while
     * loading.
     */
    override fun displayWaitingScreen(loadingString: String) {
        binding.rcvList.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        super.displayWaitingScreen(loadingString)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter button is hidden when there are no time filters, so its click handler below
        // only runs with at least one filter.
        binding.btnRecentMonths.visibility = if (viewModel.timeFilters.isEmpty()) View.GONE else View.VISIBLE

        // Any nonzero value shows the header; a missing key reads as 0 and hides it.
        binding.llHeader.visibility =
            if ((arguments?.getInt(CONFIG_HEADER_VISIBLE) ?: 0) != 0) View.VISIBLE else View.GONE

        setupRecyclerView()
        setupRecentBtn()

        binding.swipeRefresh.isEnabled = arguments?.getBoolean(CONFIG_REFRESHING) ?: false
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchBooking() }


        observeViewModel(viewModel)
    }

    private fun setupRecentBtn() {
        binding.btnRecentMonths.text = viewModel.selectedRecentMonth?.name ?: ""
        binding.btnRecentMonths.setOnClickListener {
            // Falls back to the first filter when none is chosen yet.
            val selectedState = viewModel.selectedRecentMonth ?: viewModel.timeFilters.first()

            SelectionHelpers.showSelectionListView(requireContext(),
                binding.btnRecentMonths,
                data = viewModel.timeFilters.toMutableList(),
                selected = selectedState,
                widthRatioScreen = 0.5f,
                onItemSelected = object : GMSelectionListView.OnItemSelected {
                    override fun onSelect(selected: GMSelectionListView.Item) {
                        binding.btnRecentMonths.text = selected.name
                        // The choice is stored before fetchBooking, so the new fetch can use the
                        // new month.
                        viewModel.selectedRecentMonth = selected

                        viewModel.fetchBooking()
                    }
                }
            )
        }
    }

    private fun setupRecyclerView() {
        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.adapter = memberBookingItemAdapter
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        binding.rcvList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        with(this.viewModel) {

            // Null data hides both the list and the empty label, while an empty list shows the
            // label; the adapter then gets an empty list.
            onGotBookingData.observe(viewLifecycleOwner) { bookings ->
                binding.swipeRefresh.isRefreshing = false

                binding.rcvList.visibility = if (bookings?.isNotEmpty() == true) View.VISIBLE else View.GONE
                binding.tvEmpty.visibility = if (bookings?.isEmpty() == true) View.VISIBLE else View.GONE

                memberBookingItemAdapter?.submit(bookings ?: emptyList())

                // The count comes from the view model's totalSize, not from the size of the list
                // received here.
                val totalBooking = totalSize
                val countMsg =
                    UIHelper.getQuantityResourceString(R.plurals.label_plural_books, totalBooking)
                // The %s is filled with the total and styled, so with a total of 3 the digit 3 is
                // drawn in the primary blue colour at 1.3 times size before the plural label.
                binding.tvBookingCount.text = UIHelper.formatSpannableString("%s $countMsg",
                    totalBooking.toString(),
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue_text)),
                    RelativeSizeSpan(1.3f)
                )
            }

            onStateChanged.observe(viewLifecycleOwner) {
                memberBookingItemAdapter?.notifySectionChanged()
                masterVM?.onCurrentTabChanged?.postValue(this@with.state)
            }

            // A fetch runs at once only when the delay is positive and the fragment is visible; a
            // zero delay, or a hidden fragment, hands the delay to saveLazyFetch.
            onShouldFetchData.observe(viewLifecycleOwner) { delayInSec ->
                if (delayInSec > 0 && this@MemberBookingTabFragment.isVisible) {
                    fetchBooking()
                } else {
                    saveLazyFetch(delayInSec)
                }
            }
        }
    }

    fun collapseSections(isCollapsed: Boolean) {
        viewModel.toggleSections(isCollapsed)
    }

    override fun onDestroyView() {
        // Drops the binding before the base teardown so no view references outlive the view.
        _binding = null
        super.onDestroyView()
    }
}
