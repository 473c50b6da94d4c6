/*
 * Shows a refreshable list of best-time events backed by a fragment-scoped view model. The first
 * time the view is shown it loads with true, and a pull-to-refresh loads with false. Each result
 * from onEventsLoaded is pushed into the list view and ends its refresh indicator. If the view is
 * recreated, restoreViewState redraws the list from the view model's current events. Picking an
 * event starts the detail activity with that event and the whole list.
 */
package com.elrafen.swimcore.besttime.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersActivity
import com.elrafen.swimcore.databinding.BestTimeEventsFmBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BestTimeEventsFragment : Hilt_BestTimeEventsFragment(), BestTimeEventsListView.BestTimeEventsListViewListener {

    private var _binding: BestTimeEventsFmBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the loaded events outlive view recreation and restoreViewState
     * can reuse them.
     */
    private val eventsViewModel: BestTimeEventsViewModel by viewModels()

    init {
        viewName = "BestTimeEventsFragment"
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BestTimeEventsFmBinding.inflate(inflater, container, false)
        val rootView = binding.root

        initUIControls(rootView)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes only after the view exists so viewLifecycleOwner is valid; observation stops
        // when the view is destroyed.
        observeViewModel(eventsViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Every emission replaces the shown data and ends the refresh indicator, covering both the
        // initial load and pull-to-refresh.
        eventsViewModel.onEventsLoaded.observe(viewLifecycleOwner) {
            binding.eventListView.showData(it)
            binding.eventListView.onRefreshCompleted()
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Registers this fragment for the list view's selection, refresh and waiting-message
        // callbacks.
        binding.eventListView.setListener(this)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("BestTimes Event")
        eventsViewModel.loadBestTimeEvents(true)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        binding.eventListView.showData(eventsViewModel.getEvents())
    }

    override fun handleBackPressed(): Boolean {
        // Back finishes the host activity instead of returning to an earlier fragment.
        activity?.finish()
        return true
    }

    //#region view helpers

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }
    //#endregion
    //#region Event list view listener

    override fun onEventSelected(event: BestTimeEvent?, events: List<BestTimeEvent>?) {
        val intent =
            Intent(BaseActivity.getInstance(), BestTimeEventSwimmersActivity::class.java)
        val eventList = UIObjectList(event, events)
        // The chosen event and the full list travel together as one UIObjectList under "Events",
        // nested inside the ACTIVITY_BUNDLE_PARAMETERS extra.
        val bundle = bundleOf("Events" to eventList)
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
        // If getInstance returns null, no activity is started.
        BaseActivity.getInstance()?.startActivity(intent)
    }

    override fun onRefreshStarted() {
        eventsViewModel.loadBestTimeEvents(false)
    }

    //#endregion
}
