/*
 * Shows the swimmers entered in one meet event, filtered by entry status, and keeps them in sync
 * with a view model built from the fragment arguments. eventDetailViewModel is only set in
 * readArguments, so that must run before onViewCreated observes it. Each finished load redraws the
 * list with the current filter. Three toggle buttons switch the filter, list callbacks trigger
 * reloads or local status edits, and a posted meet event replaces the view model's event and
 * reloads. The list state is saved into the view model when a swimmer is selected and restored on
 * return.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesEventDetailSwimmersFmBinding
import com.elrafen.swimcore.ui.helpers.EBMeetEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MeetEntriesEventDetailSwimmersFragment :
    BaseFragment(),
    MeetEntriesEventDetailSwimmerListView.MeetEntriesEventDetailSwimmerListViewListener {
    /**
     * Set in onCreateView; reading binding while this is null throws.
     */
    private var _binding: MeetEntriesEventDetailSwimmersFmBinding? = null
    private val binding: MeetEntriesEventDetailSwimmersFmBinding
        get() = _binding!!
    private lateinit var eventDetailViewModel: MeetEntriesEventDetailSwimmersViewModel
    /**
     * Reapplied on every redraw; it starts as committed, which is the filter the declare button
     * selects.
     */
    private var filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED

	override fun displayHomeAsUpEnabled(): Boolean {
		return true
	}

    init {
        viewName = "MeetEntriesEventDetailSwimmersFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MeetEntriesEventDetailSwimmersFmBinding.inflate(inflater, container, false)
        title = resources.getString(R.string.title_header_manage_meet_entries_event_detail)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice. The view can be recreated while
        // this fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        observeViewModel(eventDetailViewModel)
    }

    override fun readArguments() {
        val data =
            BundleCompat.getSerializable(
                arguments,
                "UIRunMeetMeetEventsInfo",
                UIRunMeetMeetEventsInfo::class.java
            )
        // Without the serialized event info there is nothing to show, so the fragment quits and
        // the view model is never set.
        if (null == data) quitFragment()
        else {
            // The factory hands the meet and the meet event to the view model.
            eventDetailViewModel = ViewModelProviders.of(
                this,
                ParameterViewModelProviderFactory(data.meet, data.meetEvent)
            )[MeetEntriesEventDetailSwimmersViewModel::class.java]
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Runs for every load, whether it came from a pull-to-refresh or a reload, so it both
        // redraws and ends the refresh indicator.
        eventDetailViewModel.onSwimmersLoaded.observe(viewLifecycleOwner) {
            binding.swimmersListView.showData(filterBy)
            binding.swimmersListView.onRefreshCompleted()
        }
    }

    override fun initUIControls(rootView: View) {
        super.initUIControls(rootView)
        binding.swimmersListView.setListener(this)
        // The three buttons act as a single-choice group: each marks itself active, clears the
        // other two and redraws the list with its own filter.
        binding.btnDeclare.setListener {
            binding.btnDeclare.setStatus(true)
            binding.btnUndeclare.setStatus(false)
            binding.btnDecline.setStatus(false)
            filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED
            binding.swimmersListView.showData(filterBy)
        }

        binding.btnUndeclare.setListener {
            binding.btnUndeclare.setStatus(true)
            binding.btnDeclare.setStatus(false)
            binding.btnDecline.setStatus(false)
            filterBy = Constants.EVENT_SWIMMER_STATUS.UNDECLARE
            binding.swimmersListView.showData(filterBy)
        }

        binding.btnDecline.setListener {
            binding.btnDecline.setStatus(true)
            binding.btnDeclare.setStatus(false)
            binding.btnUndeclare.setStatus(false)

            filterBy = Constants.EVENT_SWIMMER_STATUS.DECLINE
            binding.swimmersListView.showData(filterBy)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        // Restores the list state saved in onSwimmerSelected before redrawing, so the list returns
        // to where the swimmer was tapped.
        binding.swimmersListView.restoreViewState(eventDetailViewModel.swimmerBundle)
        binding.swimmersListView.showData(filterBy)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        binding.swimmersListView.restoreViewState(eventDetailViewModel.swimmerBundle)
        binding.swimmersListView.showData(filterBy)
    }

    @Subscribe
    fun onEvent(ev: EBMeetEvent) {
        // The posted event replaces the view model's event before the reload, so the reload works
        // on the new event.
        eventDetailViewModel.meetEvent = ev.meetEvent
        eventDetailViewModel.loadEventSwimmers(true)
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onSwimmerSelected(swimmer: Swimmer) {
        // Saved so that restoreViewState and viewWithSuccessResult can bring the list back to this
        // position.
        eventDetailViewModel.swimmerBundle = binding.swimmersListView.saveInstanceState()
    }

    override fun onSwimmerEventsChanged() {
        eventDetailViewModel.loadEventSwimmers(true)
    }

    override fun onBulkEntryTimeAdjustersFinished() {
        eventDetailViewModel.loadEventSwimmers(true)
    }

    override fun onRefreshStarted() {
        // A pull-to-refresh passes false, while every other reload path in this fragment passes
        // true.
        eventDetailViewModel.loadEventSwimmers(false)
    }

    override fun onSwimmersEventInfoChanged() {
        eventDetailViewModel.loadEventSwimmers(true)
        // Marks a change so that isSwimmerStatusChanged reports it.
        eventDetailViewModel.isSwimmerStatusChanged = true
    }

	/**
	 * Updates statuses in place without a reload. A null list does nothing, and swimmers that
	 * indexOf cannot find in the view model's list are skipped.
	 */
	override fun onSwimmersStatusChanged(swimmers: List<Swimmer>?, status: Constants.EVENT_SWIMMER_STATUS?) {
		for (swimmer in swimmers.orEmpty()) {
			val index = eventDetailViewModel.swimmers.indexOf(swimmer)
			if (index >= 0) {
				eventDetailViewModel.swimmers[index].status = status
			}
		}

		binding.swimmersListView.showData(filterBy)
		eventDetailViewModel.isSwimmerStatusChanged = true
	}

    /**
     * True once onSwimmersEventInfoChanged or onSwimmersStatusChanged has run against this view
     * model.
     */
    fun isSwimmerStatusChanged() = eventDetailViewModel.isSwimmerStatusChanged
}
