/*
 * Hosts a TimeStandardSelectView where the user picks regions and time standards, then hands the
 * chosen standard ids and year back to the parent screen. On first show it asks the view model for
 * all regions, and each region change in the view triggers a load of available standards. Both
 * results come back through LiveData and are pushed into the view. Done, Cancel and back (outside
 * exclusive mode) all go through checkToSaveDataBeforeExitScreen, which leaves with result 200 and
 * a bundle, asks for confirmation, or leaves with result 0.
 */
package com.elrafen.timestandards.regions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardSelectFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.TimeStandard
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class TimeStandardSelectFragment : BaseFragment() {
    private var _binding: TimeStandardSelectFmBinding? = null
    /**
     * Non-null accessor for the binding; it throws if used before onCreateView assigns _binding or
     * after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: TimeStandardSelectViewModel
    init {
        viewName = "TimeStandardSelectFragment"
    }
    override fun readArguments() {
        // viewModel is lateinit, so any method that reads it before this runs throws.
        viewModel = ViewModelProviders.of(this).get(TimeStandardSelectViewModel::class.java)
        // Comparing with true turns a missing arguments bundle (null) into false, as does a
        // missing "IsExclusive" key.
        viewModel.isExclusiveMode = (arguments?.getBoolean("IsExclusive", false) == true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimeStandardSelectFmBinding.inflate(inflater, container, false)
        this.setTitle(UIHelper.getResourceString(R.string.label_select_time_standard))
        this.initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // The view gets the exclusive flag before its listener is attached.
        binding.timeStandardSelectView.isExclusiveMode = viewModel.isExclusiveMode
        binding.timeStandardSelectView.setListener(object: TimeStandardSelectView.TimeStandardSelectViewListener {
            override fun displayWaitingMessage(message: String) {
                this@TimeStandardSelectFragment.displayWaitingScreen(message)
            }

            override fun dismissWaitingMessage() {
                this@TimeStandardSelectFragment.dismissWaitingScreen()
            }

            override fun onRegionsSelectionChanged() {
                // Each region selection change reloads the available standards; the list reaches
                // the view through the onAvailableTimeStandardsLoaded observer.
                viewModel.loadAvailableTimeStandard()
            }
        })
        // Done passes true so a changed, non-empty selection is saved without a dialog; Cancel
        // passes false so the user is asked first.
        binding.btnDone.setOnClickListener { checkToSaveDataBeforeExitScreen(true) }
        binding.btnCancel.setOnClickListener { checkToSaveDataBeforeExitScreen(false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }
    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // Observers are tied to viewLifecycleOwner, so they stop together with the view whose
        // binding they use.
        viewModel.onAllRegionsLoaded.observe(viewLifecycleOwner) {
            binding.timeStandardSelectView.showData()
        }
        viewModel.onAvailableTimeStandardsLoaded.observe(viewLifecycleOwner) {
            // A null value is shown as an empty list.
            binding.timeStandardSelectView.setAvailableTimeStandards(it ?: listOf())
        }
    }
    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("SelectTimeStandards")
        // Regions are requested only on first show; restoreViewState reuses the selection kept in
        // the view model.
        viewModel.loadAllLSC()
    }
    override fun restoreViewState() {
        super.restoreViewState()
        // Reapplies the list captured in onStop, which stays null in exclusive mode.
        binding.timeStandardSelectView.setSelectedTimeStandardList(viewModel.preselectedTimeStandardList)
        binding.timeStandardSelectView.showData()

    }
    override fun onStop() {
        super.onStop()
        // In exclusive mode nothing is written to preferences and no selection is captured for
        // restoring.
        if (viewModel.isExclusiveMode) return
        TimeStandardDataManager.saveTimeStandardSelectionsToPreferences()
        // Kept in the view model so restoreViewState can put the same selection back after the
        // view is rebuilt.
        viewModel.preselectedTimeStandardList = binding.timeStandardSelectView.preselectedTimeStandardList
    }
    override fun handleBackPressed(): Boolean {
        // Returning false leaves back handling to the caller; otherwise the press is consumed and
        // routed through the exit check.
        if (viewModel.isExclusiveMode) {
            return false
        }
        checkToSaveDataBeforeExitScreen(false)
        return true
    }
    private fun saveTimeStandardsSelection(selectedTimeStandards: List<TimeStandard>) {
        // Builds a comma-separated id string: ids 3, 7 and 9 give "3,7,9,", and the trailing comma
        // is then cut to "3,7,9"; an empty list leaves "".
        var standardIds = ""
        for(timeStandard in selectedTimeStandards) {
            standardIds += "${timeStandard.id},"
        }
        if (standardIds.length > 0) {
            standardIds = standardIds.substring(0, standardIds.length - 1)
        }

        // The view stores its own selection before the result bundle is built.
        binding.timeStandardSelectView.saveTimeStandardsSelection()
        val bundle = Bundle()
        bundle.putString("standards", standardIds)
        bundle.putInt("year", binding.timeStandardSelectView.selectedYear)
        // Returns to the parent with code 112, result 200 and the "standards" and "year" extras.
        getHostActivity()?.backToParent(
            112,
            200,
            bundle
        )
    }
    private fun quitWithoutSaving() {
        // Same code 112 but result 0 and no bundle, so the parent gets no selection.
        getHostActivity()?.backToParent(
            112,
            0,
            null
        )
    }
    /**
     * If nothing changed, every button leaves without saving. If the selection changed but is
     * empty, a "save anyway" dialog is shown even for Done. A changed, non-empty selection is
     * saved at once on Done; otherwise a dialog offers save, cancel or discard.
     */
    private fun checkToSaveDataBeforeExitScreen(isSelectonAccepted: Boolean) {
        if (binding.timeStandardSelectView.isDataHasChanged()) {
            val selectedTimeStandards = binding.timeStandardSelectView.getSelectedTimeStandards()

            if (selectedTimeStandards.size == 0) {
                //no selectedStandardIds, do you want to save them anyway?
                DialogHelper.displayConfirmDialog(
                    activity,
                    UIHelper.getResourceString(context, R.string.label_no_time_standards),
                    UIHelper.getResourceString(context, R.string.message_no_time_standards_selected),
                    UIHelper.getResourceString(context, R.string.label_save_anyway),
                    UIHelper.getResourceString(context, R.string.label_cancel),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            // Saving an empty selection sends "standards" as "".
                            saveTimeStandardsSelection(selectedTimeStandards)
                        }
                        // Cancel keeps the user on this screen with the selection unchanged.
                        override fun onCancelButtonClicked() {

                        }
                    })
            } else {
                if (isSelectonAccepted) {
                    saveTimeStandardsSelection(selectedTimeStandards)
                } else {
                    // Save or close without saving
                    DialogHelper.displayConfirmDialog(
                        activity,
                        UIHelper.getResourceString(context, R.string.label_save_selection),
                        UIHelper.getResourceString(context, R.string.message_save_selected_time_standards_confirmation),
                        UIHelper.getResourceString(context, R.string.label_save),
                        UIHelper.getResourceString(context, R.string.label_cancel),
                            object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                // The third button of this dialog, discard, leaves through
                                // quitWithoutSaving.
                                saveTimeStandardsSelection(selectedTimeStandards)
                            }
                            override fun onCancelButtonClicked() {
                            }
                        },
                        UIHelper.getResourceString(context, R.string.label_discard),
                        { quitWithoutSaving() }
                    )
                }
            }
        } else {
            quitWithoutSaving()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view's binding.
        _binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
