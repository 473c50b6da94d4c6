/*
 * Shows the swimmers for one best-time event, with a header navigator that moves between the
 * events passed in the fragment arguments. onCreate reads the event list and current event from
 * the arguments and hands them to the view model. If any of them is missing, it finishes the host
 * activity instead. The view model pushes swimmer lists through LiveData, which this fragment
 * renders into the list view. Choosing an event in the navigator or pulling to refresh asks the
 * view model to reload. The list's scroll state is captured in onDestroyView and reapplied once,
 * after the next swimmer data arrives.
 */
package com.elrafen.swimcore.besttime.event.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.BestTimeEventMessage
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.BestTimeEventSwimmersFmBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class BestTimeEventSwimmersFragment : Hilt_BestTimeEventSwimmersFragment(),
    BestTimeEventSwimmerListView.BestTimeEventSwimmerListViewListener {

    private var _binding: BestTimeEventSwimmersFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: BestTimeEventSwimmersViewModel by viewModels()
    private var eventNavigator: SimpleNavigationView<BestTimeEvent>? = null
    /**
     * Filled from the list view in onDestroyView and consumed once after the next swimmer data is
     * shown, then cleared.
     */
    var stateInfo: PracticeListView.StateInfo? = null
    /**
     * Set true when a pull-to-refresh starts and reset when the view model signals
     * onStopRefreshing.
     */
    var isRefreshing = false
    var persistSavedView: SavedView? = null

    init {
        viewName = "BestTimeEventSwimmersFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so the subscription lasts for
        // the whole fragment lifetime rather than the view lifetime.
        EventBus.getDefault().register(this)
        initViewModel()
    }

    private fun initViewModel() {
        val uiObjectListWithEvent: UIObjectList<BestTimeEvent>? =
            BundleCompat.getSerializable(
                arguments, "Events",
                UIObjectList::class.java
            ) as? UIObjectList<BestTimeEvent>
        // A null wrapper, a null or empty event list, or a null current event each end the screen,
        // and the return keeps the view model fields unassigned.
        if (uiObjectListWithEvent == null ||
            uiObjectListWithEvent.objects == null ||
            uiObjectListWithEvent.objects.isEmpty() ||
            uiObjectListWithEvent.`object` == null
        ) {
            requireActivity().finish()
            return
        }
        viewModel.currentEvent = uiObjectListWithEvent.`object`
        viewModel.bestTimeEvents = uiObjectListWithEvent.objects
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BestTimeEventSwimmersFmBinding.inflate(inflater, container, false)
        title = resources.getString(R.string.title_event_best_time)
        val view = binding.root
        initUIControls(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(this.viewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // registered again on each onViewCreated.
        viewModel.onStopRefreshing.observe(viewLifecycleOwner) {
            isRefreshing = false
        }
        viewModel.onGetSwimmers.observe(viewLifecycleOwner) {
            // The current event's distance goes through safe() because currentEvent is nullable.
            binding.swimmersListView.showData(
                it,
                viewModel.currentEvent?.distance.safe()
            )
            stateInfo?.let {
                // Restoration runs 300 ms after showData. Inside the callback _binding is checked
                // again because the view may have been destroyed during the delay. Clearing
                // stateInfo means later data updates do not reapply old state.
                binding.swimmersListView.postDelayed({
                    _binding?.let { b ->
                        b.swimmersListView.restoreFromState(stateInfo)
                        stateInfo = null
                    }
                }, 300)
            }
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.swimmersListView.setListener(this)
        // Sort options come from the view model before any data is shown.
        binding.swimmersListView.sorters = viewModel.getViewSorter()
        eventNavigator = object : SimpleNavigationView<BestTimeEvent>(context) {
            private var eventInfoHolder: ViewGroup? = null
            private var navTitle: TextView? = null
            override fun showHeaderContentView(data: BestTimeEvent?, container: LinearLayout?) {
                val middleViewContainer = container?.findViewById<View>(R.id.middleContentView)
                val middleContentView = middleViewContainer as? ViewGroup
                // The header layout is inflated and attached only on the first call for this
                // navigator instance. Later calls only update the title text. The navigator's own
                // previous and next buttons are hidden in that layout.
                if (eventInfoHolder == null) {
                    middleContentView?.removeAllViews()
                    eventInfoHolder = LayoutInflater.from(context)
                        .inflate(R.layout.simple_navigation_view, null) as ViewGroup
                    eventInfoHolder?.let {
                        navTitle = it.findViewById<View>(R.id.navTitle) as? TextView
                        navTitle?.isAllCaps = true
                        val btnPrev = it.findViewById<View>(R.id.prevButton) as? ImageButton
                        btnPrev?.visibility = View.GONE
                        val btnNext = it.findViewById<View>(R.id.nextButton) as? ImageButton
                        btnNext?.visibility = View.GONE
                        middleContentView?.addView(
                            it,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
                // A null event leaves whatever title was shown before.
                if (data != null) {
                    displayEventMeetInfo(data)
                }
            }

            private fun displayEventMeetInfo(data: BestTimeEvent) {
                navTitle?.text = data.eventTitle
            }

            override fun onNavigateTo(index: Int, data: BestTimeEvent) {
                // Navigation reloads with the flag true, while pull-to-refresh reloads the same
                // way with false.
                viewModel.loadEventSwimmer(data, true)
            }
        }
        val navigation: View = view.findViewById(R.id.ltNavigation)
        (navigation as ViewGroup).addView(
            eventNavigator,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the navigator is re-fed the view model's events and repositioned
        // on the current event after returning to the screen.
        eventNavigator?.setItems(viewModel.bestTimeEvents)
        eventNavigator?.navigateTo(viewModel.currentEvent)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        persistSavedView = SavedView()
    }

    override fun displayWaitingMessage(message: String?) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onSwimmerSelected(
        swimmer: BestTimeSwimmer,
        swimmers: List<BestTimeSwimmer>
    ) {
        // Selection does nothing when there is no current event or the host is not a
        // BestTimeEventSwimmersActivity.
        viewModel.currentEvent?.let { evt ->
            val activity = activity as? BestTimeEventSwimmersActivity
            activity?.showSwimmerBestTimeEventDetailView(
                swimmer,
                swimmers,
                evt
            )
        }
    }

    override fun onRefreshStarted() {
        isRefreshing = true
        viewModel.loadEventSwimmer(viewModel.currentEvent, false)
    }

    @Subscribe
    fun onEvent(event: BestTimeEventMessage) {
    }

    override fun onDestroyView() {
        // The list state must be read before _binding is cleared, because binding throws
        // afterwards.
        stateInfo = binding.swimmersListView.stateInfo
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
