/*
 * Shows a member's best times for one event at a time, with a navigator that steps between events
 * and a list of top times for the selected event. readArguments fills a view model with the
 * member, the event list and the current event. isMissingData makes sure a current event exists.
 * The three view-state hooks hand the list to the navigator and move it to that event. Navigating
 * stores the new event and reloads top times, which arrive through onTopTimesLoaded into the list
 * view. Tapping a top time opens a dialog for that time.
 */
package com.elrafen.swimcore.besttime.member.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.swimcore.R
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutFragment
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailFmBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SwimmerBestTimeEventDetailFragment : Hilt_SwimmerBestTimeEventDetailFragment(),
    SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener {
    init {
        viewName = "SwimmerBestTimeEventDetailFragment"
    }

    private var _binding: SwimmerBestTimeEventDetailFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException from checkNotNull.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var btEventsViewModel: SwimmerBestTimeEventsViewModel
    private var bestTimeNavigator: SimpleNavigationView<SwimmerBestTime>? = null

    override fun readArguments() {
        super.readArguments()
        btEventsViewModel = ViewModelProviders.of(this).get(
            SwimmerBestTimeEventsViewModel::class.java
        )
        // The single event and the full list are read from the same argument key: the event comes
        // from getObject() and the list from objects. The list falls back to empty when the
        // argument is missing or of another type.
        btEventsViewModel.bestTimeEvent =
            (BundleCompat.getSerializable(
                arguments,
                SWIMMER_BEST_TIME_EVENT_KEY,
                UIObjectList::class.java
            ) as? UIObjectList<SwimmerBestTime>)?.getObject()
        btEventsViewModel.bestTimeEvents =
            (BundleCompat.getSerializable(
                arguments,
                SWIMMER_BEST_TIME_EVENT_KEY,
                UIObjectList::class.java
            ) as? UIObjectList<SwimmerBestTime>)?.objects
                ?: listOf()
        btEventsViewModel.member =
            (BundleCompat.getSerializable(
                arguments,
                SWIMMER_BEST_TIME_MEMBER_KEY,
                UIObjectList::class.java
            ) as? UIObjectList<Member>)?.getObject()
        // Without a member the fragment quits here; later code reads member only through safe
        // calls for the title and the dialog arguments.
        if (btEventsViewModel.member == null) {
            quitFragment()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no view references after the view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwimmerBestTimeEventDetailFmBinding.inflate(
            inflater,
            container,
            false
        )
        val rootView = binding.root
        initUIControls(rootView)

        // Relies on readArguments having set btEventsViewModel first; the title is null when no
        // member was passed.
        setTitle(btEventsViewModel.member?.fullName)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        binding.bestTimeListView.setListener(this)

        val navigationTitleViewForItem =
            view.findViewById<View>(R.id.ltEventInfo)

        bestTimeNavigator =
            object : SimpleNavigationView<SwimmerBestTime>(context) {
                override fun showHeaderContentView(
                    bestTime: SwimmerBestTime?,
                    navView: LinearLayout
                ) {
                    val tvTitle = navView.findViewById<TextView>(R.id.navTitle)
                    // The takeIf guard is what makes bestTime!! below non-null. When neither
                    // stroke nor course is in the cache, a 100 event reads "100 N/A (N/A)".
                    tvTitle?.takeIf { bestTime != null }?.run {
                        val stroke = CacheDataManager.getStrokeById(bestTime!!.stroke)
                        val course = CacheDataManager.getLegacyCourseById(bestTime.courseId)
                        val title = String.format(
                            "%d %s (%s)", bestTime.distance,
                            stroke?.name ?: "N/A", course?.name ?: "N/A"
                        )
                        tvTitle.text = title
                    }
                }

                override fun onNavigateTo(
                    currentIndex: Int,
                    bestTime: SwimmerBestTime?
                ) {
                    // Null items are ignored; the event is stored in the view model before the
                    // reload starts.
                    bestTime?.let {
                        btEventsViewModel.bestTimeEvent = bestTime
                        loadSwimmerTopTimes()
                    }
                }
            }

        (navigationTitleViewForItem as? ViewGroup)?.addView(
            bestTimeNavigator,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(btEventsViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Tied to viewLifecycleOwner so results are only pushed while binding exists.
        btEventsViewModel.onTopTimesLoaded.observe(viewLifecycleOwner) { swimmerTopTimes ->
            binding.bestTimeListView.showData(swimmerTopTimes)
        }
    }

    override fun isMissingData(): Boolean {
        // With no current event, an empty list backs out to the parent and reports missing data.
        // Otherwise the first item becomes current. For example, with three events the first is
        // chosen and false is returned.
        if (btEventsViewModel.bestTimeEvent == null) {
            if (btEventsViewModel.bestTimeEvents.isEmpty()) {
                hostActivity?.backToParent(0, 0, null)
                return true
            } else {
                btEventsViewModel.bestTimeEvent = btEventsViewModel.bestTimeEvents[0]
            }
        }
        return false
    }

    override fun viewFirstShown() {
        super.viewFirstShown()

        // Items are set first, then the navigator moves to the current event; the same pair
        // repeats in viewWithSuccessResult and restoreViewState.
        bestTimeNavigator?.setItems(btEventsViewModel.bestTimeEvents)
        bestTimeNavigator?.navigateTo(btEventsViewModel.bestTimeEvent)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()

        bestTimeNavigator?.setItems(btEventsViewModel.bestTimeEvents)
        bestTimeNavigator?.navigateTo(btEventsViewModel.bestTimeEvent)
    }

    override fun restoreViewState() {
        super.restoreViewState()

        bestTimeNavigator?.setItems(btEventsViewModel.bestTimeEvents)
        bestTimeNavigator?.navigateTo(btEventsViewModel.bestTimeEvent)
    }

    override fun handleBackPressed(): Boolean {
        // Returning true marks the back press as handled after delegating to the main activity.
        mainActivity?.back()
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    private fun loadSwimmerTopTimes() {
        // SelectedTopTimeID is a static on the adapter, so it is reset to 0 before each load; this
        // keeps no selection from the previous event.
        SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID = 0
        btEventsViewModel.loadSwimmerTopTimes()
    }

    override fun onSwimmerTopTimeSelected(swimmerTopTime: SwimmerTopTime) {
        val timeCutFragment = SwimmerBestTimeEventMadeCutFragment::class.java
        val args = Bundle()
        // These plain-string keys must match the names the made-cut fragment reads. The member,
        // the tapped time and the current event are all passed.
        args.putSerializable("Member", btEventsViewModel.member)
        args.putSerializable("SwimmerTopTime", swimmerTopTime)
        args.putSerializable("Event", btEventsViewModel.bestTimeEvent)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context, args, "Time Standards", timeCutFragment
        )
    }

    override fun onRefresh() {
        // Refresh reloads top times for whichever event is current in the view model.
        loadSwimmerTopTimes()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    companion object {
        /**
         * Both keys carry UIObjectList wrappers: the event key holds the list of best times, and
         * the member key holds the member.
         */
        const val SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey"
        const val SWIMMER_BEST_TIME_MEMBER_KEY = "SwimmerBestTimeMemberKey"
    }
}
