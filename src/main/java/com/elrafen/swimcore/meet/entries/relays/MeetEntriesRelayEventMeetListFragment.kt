/*
 * Shows a meet's events so the user can pick one for relay entries. The meet and a pull-to-refresh
 * flag arrive in the arguments and are passed to the view model, which loads the events and pushes
 * them to the list view through LiveData. Picking a relay event opens the relay builder with the
 * meet, that event and the whole list. The fragment also listens on the default EventBus for
 * EBMeetEntry, which swaps in a new meet and reloads quietly.
 */
package com.elrafen.swimcore.meet.entries.relays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventMeetListFmBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MeetEntriesRelayEventMeetListFragment : BaseFragment(),
    MeetEntriesRelayEventMeetListView.MeetEntriesRelayEventMeetListViewListener {
    private var _binding: MeetEntriesRelayEventMeetListFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MeetEntriesRelayEventMeetViewModel

    init {
        viewName = javaClass.simpleName
        // Registered when the fragment is constructed and unregistered in onDestroy, so events
        // still arrive while the view is torn down and rebuilt.
        EventBus.getDefault().register(this)
    }

    override fun readArguments() {
        if (arguments == null)
            return

        // Without a serialized meet the fragment quits and returns before any view model is
        // created.
        val meet = BundleCompat.getSerializable(arguments, MeetKey, MEMeet::class.java)
            ?: run { quitFragment(); return }
        // Pull-to-refresh is on unless the caller passes false.
        val hasPullToRefresh = requireArguments().getBoolean(HasPullToRefresh, true)
        // The factory hands [meet, hasPullToRefresh] to the view model's setParams, which reads
        // them by position, so this order matters.
        viewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(meet, hasPullToRefresh)
        ).get(MeetEntriesRelayEventMeetViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MeetEntriesRelayEventMeetListFmBinding.inflate(inflater, container, false)
        title = resources.getString(R.string.title_header_manage_meet_entries)

        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so the observer is dropped with the view and never
        // touches a null binding.
        observeViewModel(viewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        viewModel.onEventsLoaded.observe(viewLifecycleOwner) { events ->
            binding.eventListView.showData(events)
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.eventListView.setListener(this)
        // Reads the view model, so readArguments must already have built it.
        binding.eventListView.setPullToRefreshEnable(viewModel.hasPullToRefresh)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // Only the first load shows the waiting screen; reloads from EventBus pass false.
        viewModel.loadRelayTeams(true)
    }

    override fun handleBackPressed(): Boolean {
        hostActivity?.back()
        // Always consumes the back press after asking the host activity to go back.
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onMeetEventSelected(event: MEMeetEvent, events: List<MEMeetEvent>) {
        // Non-relay events only show an info dialog and navigate nowhere.
        if (!event.isRelayEvent) {
            DialogHelper.displayInfoDialog(activity, "Coming soon")
        } else {
            // Also carries the full event list, not just the chosen event.
            val uiRunMeetMeetEventsInfo = UIRunMeetMeetEventsInfo(viewModel.meet, event, events)
            val bundle = Bundle().apply {
                putSerializable("UIRunMeetMeetEventsInfo", uiRunMeetMeetEventsInfo)
            }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.openRelayBuilder(
                context,
                bundle
            )
        }
    }

    @Subscribe
    fun onEvent(event: EBMeetEntry) {
        // Events without a meet are ignored; otherwise the new meet replaces the old one before
        // the reload.
        event.meMeet?.let {
            viewModel.meet = it
            viewModel.loadRelayTeams(false)
        }
    }

    companion object {
        const val MeetKey = "Meet"
        const val HasPullToRefresh = "HasPullToRefresh"
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed.
        _binding = null
        super.onDestroyView()
    }
}
