/*
 * Shows the events of one meet in a pull-to-refresh list. readArguments takes a serialized meet
 * wrapper from the app service's bundle store, keyed by this class's simple name. It then creates
 * the view model and hands it the meet, or quits when no meet arrives. On first show the fragment
 * sets the meet title and loads the events behind a waiting screen. A refresh reloads them without
 * that screen, and both loads come back through onAllMeetEventsLoaded. restoreViewState instead
 * reads the list straight from MeetDataManager, bypassing the view model.
 */
package com.elrafen.swimcore.meet.allmeets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.swimcore.databinding.MeetEntriesAllMeetEventsFmBinding

class MeetEntriesAllMeetEventsFragment : BaseFragment(), MeetEntriesAllMeetEventsView.MeetEntriesAllMeetEventsViewListener {
    private var _binding: MeetEntriesAllMeetEventsFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() =_binding!!
    
    /**
     * Stays null when readArguments quits, so every use goes through a safe call.
     */
    private var viewModel: MeetEntriesAllMeetEventsViewModel? = null

    init {
        viewName = "MeetEntriesAllMeetEventsFragment"
    }

    override fun readArguments() {
        val bundle = CoreAppService.getInstance().getBundle(javaClass.simpleName)
        val uiObjList = BundleCompat.getSerializable(bundle, "Meets", UIObjectList::class.java)
        // A missing wrapper and a wrapper with no object both quit the fragment; any other object
        // type would make the cast below throw.
        if(uiObjList?.`object` != null) {
            viewModel = ViewModelProviders.of(this).get(MeetEntriesAllMeetEventsViewModel::class.java)
            viewModel?.meet = uiObjList.`object` as MEMeet
        } else {
            quitFragment()
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true

        _binding = MeetEntriesAllMeetEventsFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }


    override fun initUIControls(view: View) {
        super.initUIControls(view)

        binding.eventListView.setListener(this)
        // The observer is tied to viewLifecycleOwner, so it is registered again with each new view
        // and stops when that view is destroyed.
        observeViewModel(viewModel)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()

        startGoogleAnalyticsScreenTracking("MeetEntriesAllMeetEvents")

        if (viewModel?.meet != null){
            binding.txtMeetName.text = viewModel?.meet?.eventTitle

            // Passing true raises the waiting screen for the first load only.
            viewModel?.loadEventMeetEvents(true)
        }
    }

    override fun restoreViewState() {
        super.restoreViewState()

        // Guards against restoring when no view exists, since the binding accessor would throw.
        if (_binding != null) {
            val events =
                MeetDataManager.getEventMeetEventsList(viewModel?.meet?.getId() ?: 0)
            binding.eventListView.showData(events)
        }

    }

    /**
     * Consumes the press only when hosted by MainActivity, after delegating to its back();
     * otherwise false leaves it to the caller.
     */
    override fun handleBackPressed(): Boolean {
        val activity = activity
        if (activity is MainActivity) {
            activity.back()
            return true
        }

        return false
    }

    override fun displayWaitingMessage(message: String?) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    /**
     * Selecting an event does nothing here.
     */
    override fun onMeetEventSelected(meet: MEMeetEvent?) {
    }

    override fun onRefreshStarted() {
        // Set before loading so the view model passes false as its second argument to the data
        // manager.
        viewModel?.isRefreshing = true
        viewModel?.loadEventMeetEvents(false)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel?) {
        super.observeViewModel(baseViewModel)
        viewModel?.let {
            it.onAllMeetEventsLoaded.observe(viewLifecycleOwner){

                // An error publishes null, which becomes an empty list and clears the rows; the
                // refresh indicator is ended either way.
                binding.eventListView.showData(it ?: listOf())
                binding.eventListView.onRefreshCompleted()
            }
        }
    }
}
