/*
 * Loads all swimmers of a meet through MeetDataManager, records them there as the current meet's
 * swimmers, and passes them with the chosen status to the list view. The list view filters them
 * through the view model this fragment creates. The meet comes from the arguments and can be
 * replaced by an EBMeetEntry event while the fragment is started. Swimmers are reloaded from the
 * server after a pull to refresh or any status change the list reports, while the status buttons
 * only filter the stored list again.
 */
package com.elrafen.meet.entries.swimmers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesSwimmersFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The members tab of the meet entry management screen: the meet's swimmers split by their
 * commitment status (declared, undeclared, declined), with sort, filter, search and the bulk
 * actions of MeetEntriesEventSwimmerListView. A chosen swimmer is handed to the host through
 * MeetEntriesSwimmerListListener; without a host listener the edit commitment view opens.
 */
class MeetEntriesSwimmersFragment : BaseFragment(),
    MeetEntriesEventSwimmerListView.MeetEntriesEventSwimmerListViewListener {

    /**
     * onAllSwimmersLoaded runs after every successful load, including refreshes and the reloads
     * that follow status changes.
     */
    interface MeetEntriesSwimmerListListener {
        fun onSwimmerSelected(swimmer: Swimmer, swimmers: List<Swimmer>)
        fun onAllSwimmersLoaded(swimmers: List<Swimmer>)
    }

    companion object {
        private const val MeetKey = "Meet"
        private const val HasPullToRefresh = "HasPullToRefresh"

        /**
         * Builds the arguments that readArguments reads back.
         */
        @JvmStatic
        fun createFragment(meet: MEMeet, havePull2Refresh: Boolean): MeetEntriesSwimmersFragment {
            val fragment = MeetEntriesSwimmersFragment()
            val args = Bundle()
            args.putSerializable(MeetKey, meet)
            args.putBoolean(HasPullToRefresh, havePull2Refresh)
            fragment.arguments = args
            fragment.setFragmentCodeRequest(0)
            return fragment
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; the load callbacks check _binding first
     * because a response can arrive after the view is gone.
     */
    private var _binding: MeetEntriesSwimmersFmBinding? = null
    private val binding get() = _binding!!

    private var meet: MEMeet? = null
    /**
     * The last loaded list; changing the status filters it again instead of reloading it.
     */
    private var swimmers: List<Swimmer> = emptyList()
    private var hasPullToRefresh = false
    /**
     * The declared (COMMITED) tab is selected first.
     */
    private var filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED
    private var swimmerListListener: MeetEntriesSwimmerListListener? = null
    private lateinit var sortFilterViewModel: MeetEntriesSwimmersSortFilterViewModel

    init {
        viewName = "MeetEntriesSwimmersFragment"
    }

    fun setSwimmerListListener(listener: MeetEntriesSwimmerListListener?) {
        swimmerListListener = listener
    }

    /**
     * Without a meet the fragment quits. The pull flag defaults to true when it is missing from
     * the arguments, although the field itself starts as false.
     */
    override fun readArguments() {
        arguments ?: return
        meet = BundleCompat.getSerializable(arguments, MeetKey, MEMeet::class.java)
        if (meet == null) {
            quitFragment()
            return
        }
        hasPullToRefresh = requireArguments().getBoolean(HasPullToRefresh, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list view reads the same model through the view tree's store owner, which is this
        // fragment.
        sortFilterViewModel = ViewModelProvider(this)[MeetEntriesSwimmersSortFilterViewModel::class.java]
        _binding = MeetEntriesSwimmersFmBinding.inflate(inflater, container, false)
        title = resources.getString(R.string.title_header_manage_meet_entries)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(sortFilterViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // When the model reports a selected header id, the list marks that header as selected; a
        // null id is ignored.
        sortFilterViewModel.onSectionHeaderSelected.observe(viewLifecycleOwner) { headerId ->
            if (headerId != null) binding.swimmersListView.selectHeader(headerId)
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.swimmersListView.setListener(this)
        binding.swimmersListView.setPullToRefreshEnabled(hasPullToRefresh)
        // The three status buttons form one exclusive filter, as on the event detail screen.
        binding.btnDeclare.setListener { onFilterStatusChanged(Constants.EVENT_SWIMMER_STATUS.COMMITED) }
        binding.btnUndeclare.setListener { onFilterStatusChanged(Constants.EVENT_SWIMMER_STATUS.UNDECLARE) }
        binding.btnDecline.setListener { onFilterStatusChanged(Constants.EVENT_SWIMMER_STATUS.DECLINE) }
        updateStatusButtons()
    }

    /**
     * Switching status redraws from the stored swimmers without a server call.
     */
    private fun onFilterStatusChanged(status: Constants.EVENT_SWIMMER_STATUS) {
        filterBy = status
        updateStatusButtons()
        showSwimmers()
    }

    private fun updateStatusButtons() {
        binding.btnDeclare.setStatus(filterBy == Constants.EVENT_SWIMMER_STATUS.COMMITED)
        binding.btnUndeclare.setStatus(filterBy == Constants.EVENT_SWIMMER_STATUS.UNDECLARE)
        binding.btnDecline.setStatus(filterBy == Constants.EVENT_SWIMMER_STATUS.DECLINE)
    }

    /**
     * Skipped until a meet is known.
     */
    private fun showSwimmers() {
        val currentMeet = meet ?: return
        binding.swimmersListView.showData(currentMeet, swimmers, filterBy)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, like the events tab beside it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The first load runs when the view is first shown, with a waiting screen.
     */
    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("MeetEntriesSwimmers")
        loadEventSwimmers(meet, true)
    }

    /**
     * A restored view is redrawn from the stored list; it is not reloaded.
     */
    override fun restoreViewState() {
        super.restoreViewState()
        showSwimmers()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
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

    /**
     * Loads every swimmer of the meet (no team group, roster or location restriction), keeps them
     * as the meet's current swimmers and shows those of the selected status.
     */
    fun loadEventSwimmers(meet: MEMeet?, needsDisplayWaiting: Boolean) {
        // Also makes the given meet the current one, so later refreshes and status reloads use it.
        if (meet == null) return
        this.meet = meet
        MeetDataManager.getMeetEventSwimmersList(meet.id, arrayListOf(), arrayListOf(), arrayListOf(),
            object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                override fun onPrepare() {
                    if (needsDisplayWaiting) {
                        displayWaitingScreen(resources.getString(R.string.message_waiting))
                    }
                }

                // A null response is stored as empty. The list view is touched only while the
                // binding exists, but the host listener is told in every case.
                override fun onResponse(response: List<Swimmer>?) {
                    dismissWaitingScreen()
                    swimmers = response ?: emptyList()
                    MeetDataManager.setCurrentMeetSwimmers(swimmers)
                    if (_binding != null) {
                        binding.swimmersListView.onRefreshFinished()
                        showSwimmers()
                    }
                    swimmerListListener?.onAllSwimmersLoaded(swimmers)
                }

                // Errors still stop the refresh indicator before the message is shown.
                override fun onError(message: String) {
                    dismissWaitingScreen()
                    if (_binding != null) binding.swimmersListView.onRefreshFinished()
                    showError(message)
                }
            })
    }

    @Subscribe
    fun onEvent(event: EBMeetEntry) {
        // Another meet chosen in the navigator: its swimmers replace the shown ones.
        if (event.mEMeet != null) {
            loadEventSwimmers(event.mEMeet, true)
        }
    }

    /**
     * A refresh also asks the manager for the meet's max entry info with no callback, then reloads
     * without a waiting screen.
     */
    override fun onRefreshStarted() {
        meet?.let {
            MeetDataManager.getMeetMaxEntryInfo(it.id, true, null)
            loadEventSwimmers(it, false)
        }
    }

    override fun onSwimmerSelected(swimmer: Swimmer, swimmers: List<Swimmer>) {
        val listener = swimmerListListener
        if (listener != null) {
            listener.onSwimmerSelected(swimmer, swimmers)
        } else {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showMeetEntriesEditCommitmentView(requireContext(), meet, swimmer, swimmers)
        }
    }

    /**
     * Any successful commit, decline or approve reloads every swimmer from the server.
     */
    override fun onSwimmersStatusChanged() {
        loadEventSwimmers(meet, true)
    }
}
