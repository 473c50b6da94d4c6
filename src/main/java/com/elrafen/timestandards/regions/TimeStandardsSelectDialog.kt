/*
 * Lets the user choose time standards by region and reports the choice to other screens through
 * the default EventBus. readArguments creates the view model and stores the exclusive flag, which
 * onCreateView then copies into the select view. onViewCreated registers observers and starts the
 * region load, and each change to the region selection reloads the available standards. The Done
 * and back actions go through checkToSaveDataBeforeExitScreen, while Cancel goes through
 * quitWithoutSaving; both paths can post a STANDARD_REGIONS_CHANGED event before dismissing.
 * Selections are also written to preferences every time the dialog stops.
 */
package com.elrafen.timestandards.regions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardSelectDialogBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.TimeStandard
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

class TimeStandardsSelectDialog : BaseDialogFragment() {
    private lateinit var viewModel: TimeStandardSelectViewModel
    private var _binding: TimeStandardSelectDialogBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun readArguments() {
        super.readArguments()
        viewModel =
            ViewModelProviders.of(this).get(TimeStandardSelectViewModel::class.java)
        // If arguments are missing or the key is absent, the result is false.
        viewModel.isExclusiveMode = arguments?.getBoolean("IsExclusive", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the load starts, so loading the regions leads to showData
        // and region changes lead to setAvailableTimeStandards.
        observeViewModel(viewModel)
        viewModel.loadAllLSC()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel?) {
        super.observeViewModel(baseViewModel)
        viewModel.onAllRegionsLoaded.observe(viewLifecycleOwner) {
            binding.timeStandardSelectView.showData()
        }
        viewModel.onAvailableTimeStandardsLoaded.observe(viewLifecycleOwner) { timeStandardList ->
            binding.timeStandardSelectView.setAvailableTimeStandards(timeStandardList ?: listOf())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimeStandardSelectDialogBinding.inflate(inflater, container, false)
        binding.timeStandardSelectView.apply {
            // Depends on readArguments having set viewModel already, because reading an unset
            // lateinit property throws.
            isExclusiveMode = viewModel.isExclusiveMode
            setListener(object : TimeStandardSelectView.TimeStandardSelectViewListener {
                override fun onRegionsSelectionChanged() {
                    viewModel.loadAvailableTimeStandard()
                }

                override fun displayWaitingMessage(message: String) {
                }

                override fun dismissWaitingMessage() {
                }
            })
        }

        binding.ltAction.btnDone.setOnClickListener {
            // Passing true lets a changed, non-empty selection save without a confirmation prompt.
            checkToSaveDataBeforeExitScreen(true)
        }

        binding.ltAction.btnCancel.setOnClickListener {
            quitWithoutSaving()
        }
        setTitle(UIHelper.getResourceString(context, R.string.label_select_standard))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // This runs on every stop, including when the app goes to the background, and does not
        // depend on whether the user saved.
        TimeStandardDataManager.saveTimeStandardSelectionsToPreferences()
    }

    override fun handleBackPressed(): Boolean {
        // Returning true means this dialog handles back itself.
        checkToSaveDataBeforeExitScreen(false)
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.visibility = View.VISIBLE
    }

    /**
     * Commits the view's selection, then posts STANDARD_REGIONS_CHANGED with the standards wrapped
     * in a UIObjectList under SELECTED_STANDARDS, then dismisses. The list can be empty when the
     * user confirms "save anyway".
     */
    private fun saveTimeStandardsSelection(selectedTimeStandards: List<TimeStandard>) {
        binding.timeStandardSelectView.saveTimeStandardsSelection()
        val eventMessage = TimeStandardsEventMessage()
        eventMessage.message = "STANDARD_REGIONS_CHANGED"
        val data: UIObjectList<TimeStandard> =
            UIObjectList<TimeStandard>(TimeStandard(), selectedTimeStandards)
        eventMessage.data.putSerializable(
            "SELECTED_STANDARDS",
            data
        )
        EventBus.getDefault().post(eventMessage)
        dismiss()
    }

    private fun quitWithoutSaving() {
        notifyIfExclusiveMode()
        dismiss()
    }

    /**
     * The event posted here has no SELECTED_STANDARDS entry, unlike the one from
     * saveTimeStandardsSelection. Outside exclusive mode, cancelling posts nothing at all.
     */
    private fun notifyIfExclusiveMode() {
        if (viewModel.isExclusiveMode) {
            val eventMessage = TimeStandardsEventMessage()
            eventMessage.message = "STANDARD_REGIONS_CHANGED"
            EventBus.getDefault().post(eventMessage)
        }
    }

    /**
     * Decision order: if nothing changed, quit. If something changed but the selection is empty,
     * show the "no time standards" prompt. If the selection is non-empty and was accepted, save.
     * Otherwise show Save/Cancel/Discard. Example: pressing back after picking 2 standards shows
     * the three-button prompt, and Discard calls quitWithoutSaving.
     */
    private fun checkToSaveDataBeforeExitScreen(isSelectonAccepted: Boolean) {
        if (binding.timeStandardSelectView.isDataHasChanged()) {
            val confirmTitle: String = UIHelper.getResourceString(context, R.string.label_save_selection)
            var message: String? =
                UIHelper.getResourceString(context, R.string.message_save_selected_time_standards_confirmation)
            val confirmButtonText: String =
                UIHelper.getResourceString(context, R.string.label_save)
            val cancelButtonText: String =
                UIHelper.getResourceString(context, R.string.label_cancel)
            val selectedTimeStandards =
                binding.timeStandardSelectView.getSelectedTimeStandards()
            // This check runs before isSelectonAccepted, so pressing Done with nothing selected
            // still asks for confirmation.
            if (selectedTimeStandards.size == 0) {
                message =
                    UIHelper.getResourceString(context, R.string.message_no_time_standards_selected)
                DialogHelper.displayConfirmDialog(
                    activity,
                    UIHelper.getResourceString(context, R.string.label_no_time_standards),
                    message,
                    UIHelper.getResourceString(context, R.string.label_save_anyway),
                    UIHelper.getResourceString(context, R.string.label_cancel),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            saveTimeStandardsSelection(selectedTimeStandards)
                        }

                        // Cancel only closes the prompt, and this dialog stays open with its
                        // changes.
                        override fun onCancelButtonClicked() {}
                    })
                return
            }
            // Only the Done button reaches here with true, so Done saves without asking.
            if (isSelectonAccepted) {
                saveTimeStandardsSelection(selectedTimeStandards)
                return
            }
            DialogHelper.displayConfirmDialog(
                activity,
                confirmTitle,
                message,
                confirmButtonText,
                cancelButtonText,
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        saveTimeStandardsSelection(selectedTimeStandards)
                    }

                    override fun onCancelButtonClicked() {}
                },
                UIHelper.getResourceString(context, R.string.label_discard),
                Runnable { this.quitWithoutSaving() })
        } else {
            quitWithoutSaving()
        }
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
