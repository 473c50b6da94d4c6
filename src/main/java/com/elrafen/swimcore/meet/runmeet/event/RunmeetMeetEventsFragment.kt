/*
 * Shows the events of the meet held by the activity-wide RunMeetV2ViewModel, and opens the
 * event-assignment screen when an event is tapped. The meet is copied from the shared model into
 * this fragment's own RunmeetMeetEventsViewModel, which loads the event list. Its LiveData results
 * fill the list view and end pull-to-refresh. A meet chosen later in the shared model replaces the
 * copy and triggers a reload.
 */
package com.elrafen.swimcore.meet.runmeet.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RunMeetMeetEventsFmBinding
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RunmeetMeetEventsFragment : Hilt_RunmeetMeetEventsFragment(), RunmeetMeetEventsListView.RunmeetMeetEventsListViewListener {
    /**
     * The binding exists only between onCreateView and onDestroyView, and the getter throws
     * outside that window.
     */
    private var _binding : RunMeetMeetEventsFmBinding? = null
    private val binding: RunMeetMeetEventsFmBinding get() = _binding!!
    private val viewModel: RunmeetMeetEventsViewModel by viewModels()
    private val shareViewModel : RunMeetV2ViewModel by activityViewModels()


    init {
        viewName = "RunmeetMeetEventsFragment"
    }

    override fun readArguments() {
        // This copy is null when the shared model has no meet detail, which isMissingData then
        // reports.
        viewModel.meet = shareViewModel.uiMeetDetailInfo?.meet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RunMeetMeetEventsFmBinding.inflate(inflater, container, false)
        title = resources.getString(R.string.label_run_meet)
        initUIControls(binding.root)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)
    }

    override fun initUIControls(rootView: View) {
        super.initUIControls(rootView)
        binding.eventListView.setListener(this as BaseView.BaseViewListener)
    }

    override fun isMissingData(): Boolean {
        if(viewModel.meet == null) {
            // With no meet there is nothing to load, so the host is asked to go back and true is
            // returned.
            hostActivity?.backToParent(0, 0, null)
            return true
        }
        return false
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("RunMeetEvents")
        viewModel.loadEventMeetEvents(true)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // Refills the list from the data manager's listener-less lookup for the current meet id (0
        // when there is no meet) instead of starting a load.
        binding.eventListView.showData(MeetDataManager.getEventMeetEventsList(viewModel.getMeetId()))
    }

    override fun handleBackPressed(): Boolean {
        // Back finishes the whole host activity rather than leaving only this fragment.
        activity?.finish()
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        viewModel.apply {
            onEventsLoadFailed.observe(viewLifecycleOwner) {
                // A failed load leaves the shown list unchanged and only stops the refresh
                // indicator.
                binding.eventListView.onRefreshCompleted()
            }
            onEventsLoaded.observe(viewLifecycleOwner) {
                binding.eventListView.showData(it)
                binding.eventListView.onRefreshCompleted()

            }
        }

        shareViewModel.onMeetEntrySelected.observe(viewLifecycleOwner) {
            // The shared model's selection overrides the meet copied in readArguments, and the
            // reload shows the waiting screen.
            viewModel.meet = it
            viewModel.loadEventMeetEvents(true)
        }
    }

    override fun onMeetEventSelected(meetEvent: MEMeetEvent, events: List<MEMeetEvent>) {
        val eventAssignment = Intent(activity, RunmeetEventAssignmentsActivity::class.java)
        val bdl = Bundle()
        // The target activity receives the meet, the tapped event and the full event list in one
        // serializable object.
        bdl.putSerializable(
            "UIRunMeetMeetEventsInfo",
            UIRunMeetMeetEventsInfo(viewModel.meet, meetEvent, events)
        )
        bdl.putBoolean("isRacingAllowed", true)

        // The intent carries no extras, so the bundle is handed over through the app service under
        // the target activity's name.
        CoreAppService.getInstance().putBundle("RunmeetEventAssignmentsActivity", bdl)
        requireActivity().startActivity(eventAssignment)
    }

    override fun onRefreshStarted() {
        // Max entry info is requested with no listener, so its result is not handled here, and the
        // event list reload follows.
        MeetDataManager.getMeetMaxEntryInfo(viewModel.getMeetId(), true, null)
        viewModel.loadEventMeetEvents(true)
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
