/*
 * Shows a meet's events in a list view and passes list actions to a view model that loads the
 * events, the requested swimmers and the approvals. The meet and a pull-to-refresh flag travel in
 * the fragment arguments. readArguments builds the view model from the meet, and that has to
 * happen before onViewCreated starts observing it. Results come back as live data tied to the view
 * lifecycle. An event bus subscription, active between onStart and onStop, can swap in a new meet
 * and reload the list. Choosing a non-relay event opens a detail activity with the meet, the
 * chosen event and the whole list.
 */
package com.elrafen.swimcore.meet.entries.events

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesEventMeetListFmBinding
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MeetEntriesEventMeetListFragment : BaseFragment,
    MeetEntriesEventMeetListView.MeetEntriesEventMeetListViewListener {

    companion object {
        private const val MeetKey = "Meet"
        private const val HasPullToRefresh = "HasPullToRefresh"
    }

    private var _binding: MeetEntriesEventMeetListFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because of the !! operator.
     */
    private val binding get() = _binding!!

    private var hasPullToRefresh: Boolean = false
    /**
     * Set by onRefreshStarted and cleared after the next meetEvents emission, so the list's
     * refresh indicator is stopped once per user pull and not on other reloads.
     */
    private var isRefreshing = false

    private lateinit var eventViewModel: MeetEntriesEventViewModel

    constructor() : super() {
        viewName = this.javaClass.simpleName
    }

    /**
     * Puts the meet and the flag in the arguments so they survive re-creation through the
     * no-argument constructor.
     */
    constructor(meet: MEMeet, havePull2Refresh: Boolean) : this() {
        val args = Bundle()
        args.putSerializable(MeetKey, meet)
        args.putBoolean(HasPullToRefresh, havePull2Refresh)
        this.arguments = args
        this.setFragmentCodeRequest(0)
    }

    override fun readArguments() {
        // Without arguments it returns early, and the view model stays uninitialised.
        arguments ?: return
        val meet = BundleCompat.getSerializable(arguments!!, MeetKey, MEMeet::class.java)
        // If no meet was stored, the fragment quits instead of building a view model.
        if (meet == null) {
            this.quitFragment()
            return
        }
        // Defaults to true when the key is absent.
        hasPullToRefresh = requireArguments().getBoolean(HasPullToRefresh, true)
        // The view model comes from a factory that is given the meet.
        eventViewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(meet)).get(
            MeetEntriesEventViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        title = resources.getString(R.string.title_header_manage_meet_entries)
        _binding = MeetEntriesEventMeetListFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(eventViewModel)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.eventListView.setListener(this)
        binding.eventListView.setPullToRefreshEnable(hasPullToRefresh)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)

        // A null list is shown as empty. The refresh indicator is stopped only if a user pull
        // started this load.
        eventViewModel.meetEventsLiveData.observe(viewLifecycleOwner, Observer { meetEvents ->
            binding.eventListView.showData(meetEvents.orEmpty())
            if (isRefreshing) {
                binding.eventListView.onRefreshCompleted()
                isRefreshing = false
            }
        })

        eventViewModel.onSwimmersInMeetLoaded.observe(viewLifecycleOwner, Observer {
            binding.eventListView.showSwimmersInMeet(it)
        })

        // On success it reloads the events without the cache. A null or failed result shows the
        // generic error. The swimmer selection is cleared in both cases.
        eventViewModel.onSwimmersApprovedStatus.observe(viewLifecycleOwner, Observer { rs ->
            if (rs != null && rs.isSuccess) {
                eventViewModel.loadEventMeetEvents(needCached = false, needDisplayWaiting = true)
            } else {
                showError(UIHelper.getResourceString(R.string.error_msg))
            }
            binding.eventListView.clearSwimmersSelected()
        })
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so onEvent receives nothing after onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun viewFirstShown() {
        super.viewFirstShown();
        this.startGoogleAnalyticsScreenTracking("MeetEntriesEvents")
        // The first display may use cached events, while later reloads here pass needCached =
        // false.
        eventViewModel.loadEventMeetEvents(needCached = true, needDisplayWaiting = true)
    }

    override fun handleBackPressed(): Boolean {
        getHostActivity()?.back()
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    @Subscribe
    fun onEvent(event: EBMeetEntry) {
        // Events without a meet are ignored. Otherwise the new meet replaces the view model's meet
        // before a fresh, uncached reload.
        if (event.mEMeet != null) {
            eventViewModel.meet = event.mEMeet!!
            eventViewModel.loadEventMeetEvents(needCached = false, needDisplayWaiting = true)
        }
    }

    override fun onMeetEventSelected(event: MEMeetEvent, events: List<MEMeetEvent>?) {
        // Relay events do not open the detail screen; only an info dialog appears.
        if (event.isRelayEvent) {
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon")
        } else {
            val nextIntent = Intent(getActivity(), MeetEntriesEventDetailSwimmersActivity::class.java)

            val args = Bundle()
            val info = UIRunMeetMeetEventsInfo(eventViewModel.meet, event, events)
            args.putSerializable("UIRunMeetMeetEventsInfo", info)

            // The info object is wrapped in a bundle under the activity-parameters extra, not
            // added as a direct extra.
            nextIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, args)
            requireActivity().startActivity(nextIntent)
        }

    }

    override fun onSwimmersListRequired(meetEvent: MEMeetEvent) {
        eventViewModel.loadEventRequestedSwimmers(meetEvent)
    }

    override fun onSwimmersInPendingRequestedEvent(
        meetEvent: MEMeetEvent,
        selectedSwimmerIds: List<String>
    ) {
        eventViewModel.approveSelectedSwimmers(
            meetEvent,
            selectedSwimmerIds,
            UIHelper.getResourceString(R.string.message_saving_data)
        )
    }

    /**
     * Refreshes the meet's max-entry info and reloads the events without the waiting screen. The
     * meetEvents observer then ends the refresh because isRefreshing is set.
     */
    override fun onRefreshStarted() {
        isRefreshing = true
        MeetDataManager.getMeetMaxEntryInfo(eventViewModel.meet.id, true, null)
        eventViewModel.loadEventMeetEvents(needCached = false, needDisplayWaiting = false)
    }

    override fun onDestroyView() {
        // Dropped here so the fragment holds no view references after its view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
