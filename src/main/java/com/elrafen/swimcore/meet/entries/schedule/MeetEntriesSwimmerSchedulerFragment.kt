/*
 * Shows one swimmer's scheduled meet events and lets the user move between swimmers, save entry
 * changes, commit the swimmer and bulk-adjust entry times. The fragment sends each action to a
 * view model it requests against the activity, then reacts to that view model's observable events
 * by refreshing the scheduler view. Most save paths end by reloading the current swimmer's events,
 * which redraws the list and the navigation buttons. Time adjustment takes two steps: event types
 * are loaded first, and the dialog opens only once that load reports completion.
 */
package com.elrafen.swimcore.meet.entries.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.dialogs.BulkEntryTimeAdjustDialog
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesSwimmerSchedulerFmBinding

class MeetEntriesSwimmerSchedulerFragment : BaseFragment(), MeetEntriesSwimmerSchedulerView.MeetEntriesSwimmerSchedulerViewListener {
    private lateinit var viewModel : MeetEntriesSwimmerSchedulerViewModel
    /**
     * Set by the scheduler view through validateStateChange; while true, back navigation is held
     * on this screen.
     */
    private var infoChanged = false
    private var isNeedsLoadingData = false

    init {
        viewName = javaClass.simpleName
    }
    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun readArguments() {
        super.readArguments()
        // The view model comes from the activity rather than this fragment, so its meet, swimmer
        // list and indexes are not tied to this fragment's lifetime.
        viewModel = ViewModelProviders.of(requireActivity()).get(MeetEntriesSwimmerSchedulerViewModel::class.java)
    }

    private var _binding: MeetEntriesSwimmerSchedulerFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = MeetEntriesSwimmerSchedulerFmBinding.inflate(inflater, container, false)
        title = UIHelper.getResourceString(requireContext(), R.string.title_header_member_entry)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // Observers are bound to the view's lifecycle, so they stop before onDestroyView clears
        // the binding they use.
        viewModel.onScheduledEventsLoaded.observe(viewLifecycleOwner) { swimmerEvents->
            binding.swimmerSchedulerView.showData(viewModel.meet, viewModel.swimmer, swimmerEvents)
            // Next is enabled only when nextIndex falls inside the swimmer list: with 3 swimmers,
            // nextIndex 3 disables it, and -1 also disables it.
            binding.swimmerSchedulerView.updateNavigationControls(viewModel.previousIndex >= 0, viewModel.nextIndex > -1 && viewModel.nextIndex < viewModel.swimmers.size)
        }

        viewModel.onScheduledEventsSaved.observe(viewLifecycleOwner) {
            // Reloads after a save so the view shows the stored entries rather than the edited
            // copy.
            viewModel.loadAllScheduledEventsForSwimmer(viewModel.swimmer)
        }

        viewModel.onEventTypeLoaded.observe(viewLifecycleOwner) {
            displayTimeAdjustDialog()
        }

        viewModel.onBulkTimeAdjustersSaved.observe(viewLifecycleOwner) {
            DialogHelper.displayInfoDialog(context, "Bulk Adjust Entry Time successfully!")
            viewModel.loadAllScheduledEventsForSwimmer(viewModel.swimmer)
        }

        viewModel.onSwimmerCommitted.observe(viewLifecycleOwner){
            binding.swimmerSchedulerView.didCommitSwimmer()
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.swimmerSchedulerView.setListener(this)
    }

    fun isNeedsLoadingData() : Boolean {
        return isNeedsLoadingData
    }

    override fun handleBackPressed(): Boolean {
        // Returning true consumes the back press, so the user stays until the view reports that
        // changes were saved or cancelled.
        if (infoChanged) {
            GuiUtil.showInfoDialog(context,
                UIHelper.getResourceString(R.string.dialog_title_warning),
                UIHelper.getResourceString(R.string.message_save_or_cancel_change_first),
                null)
            return true
        }
        return false
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    fun showData(needsDisplayingWaiting: Boolean) {
        // Does nothing when no swimmer is set; the argument is not used in this method.
        viewModel.swimmer?.let {
            viewModel.loadAllScheduledEventsForSwimmer(it)
        }
    }

    override fun onBulkEntryTimeAdjustersFinished() {
        viewModel.loadAllScheduledEventsForSwimmer(viewModel.swimmer)
    }

    override fun validateStateChange(state: Boolean) {
        infoChanged = state
    }

    override fun onClickPreviousButton() {
        if(viewModel.previousIndex >= 0) {
            // Loading another swimmer's events also redraws the view and navigation buttons
            // through onScheduledEventsLoaded.
            viewModel.loadAllScheduledEventsForSwimmer(viewModel.swimmers[viewModel.previousIndex])
        }
    }

    override fun onClickNextButton() {
        if(viewModel.nextIndex >= 0) {
            viewModel.loadAllScheduledEventsForSwimmer(viewModel.swimmers[viewModel.nextIndex])
        }
    }

    override fun onSaveSwimmerEntriesChanges(swimmerList: List<SwimmerEvent>) {
        viewModel.saveSwimmerEntriesChanges(swimmerList, UIHelper.getResourceString(R.string.message_updating_data))
    }

    override fun onClickTimeAdjust(swimmer: Swimmer) {
        // Loads the event types; the dialog opens once onEventTypeLoaded fires
        viewModel.getAllEventType()
    }

    override fun onCommitSwimmer(swimmer: Swimmer) {
        viewModel.commitSwimmer()
    }

    override fun onDestroyView() {
        // Cleared here so the fragment does not hold the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    private fun displayTimeAdjustDialog(){
        // The dialog accepts a list of swimmers, but this screen passes only the current one.
        val swimmers = ArrayList<Swimmer>(1)
        swimmers.add(viewModel.swimmer)

        DialogHelper.displayBulkEntryTimeAdjustDialog(activity
            , viewModel.meet.id, swimmers, binding.swimmerSchedulerView.selectedSwimmerEvents, object : BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener {
            override fun onDoneButtonClicked(adjusters: List<TimeAdjuster>) {
                val ids = arrayListOf<String>()
                // Swimmers are identified to the save call by member id as a string, together with
                // the meet id.
                ids.add(viewModel.swimmer.memberId.toString())
                viewModel.saveBulkTimeAdjusters(viewModel.meet.id, ids, adjusters)
            }

            // Cancelling saves nothing and triggers no reload.
            override fun onCancelButtonClicked() {

            }
        })
    }
}
