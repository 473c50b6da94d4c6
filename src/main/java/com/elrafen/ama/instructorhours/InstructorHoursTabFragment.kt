/*
 * Shows an instructor's editable hours list in a RecyclerView and forwards every edit to a per-tab
 * view model. onCreate builds that view model from the "TAB_TYPE" and editable arguments, and
 * onCreateView inflates the binding and attaches an adapter whose callbacks send add, clone,
 * time-input and remove actions back to the view model or to a confirmation dialog. onViewCreated
 * subscribes to the view model's LiveData streams for loaded data, failures, list changes, save
 * conflicts and time-input requests. It also subscribes to a view model shared with the parent
 * fragment, which sends account changes and save requests and receives saved and quit events.
 * onResume starts a load from the "k_model_id" argument with a force-load flag that is used once,
 * and back or cancel goes through a save or discard prompt when dates have changed.
 */
package com.elrafen.ama.instructorhours

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.R
import com.elrafen.core.databinding.FragmentInstructorHoursManagementTabBinding
import com.elrafen.core.models.Availability
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.fragments.GMWeekdayDateTimeDialogFragment
import com.elrafen.gomocomponents.utils.GMDateMode
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import java.util.Date
import java.util.TimeZone

class InstructorHoursTabFragment : BaseFragment() {
    /**
     * Set in onCreate, so every callback and observer that runs later finds it non-null.
     */
    var viewModel: InstructorHoursTabViewModel? = null
    /**
     * Scoped to the parent fragment through requireParentFragment, so each tab under the same
     * parent gets the same instance.
     */
    private val parentViewModel by viewModels<InstructorHoursViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Throws outside the span from onCreateView to onDestroyView; the observers below use _binding
     * with safe calls instead.
     */
    private val viewBinding get() = _binding!!
    /**
     * The adapter owns the list, so this stays null until initUIControls has built the adapter.
     */
    private val list: InstructorHourModelList? get() = dataAdapter?.list
    private var _binding: FragmentInstructorHoursManagementTabBinding? = null
    private var dataAdapter: ManagementHourAdapter? = null

    companion object {
        const val TIME_LINE_CURRENT = "current"
        const val TIME_LINE_PAST = "past"
        /**
         * Argument keys; KEY_BUNDLE_FORCE_LOAD is read and then cleared in onResume.
         */
        const val KEY_BUNDLE_EDITABLE = "k_editable"
        const val KEY_BUNDLE_FORCE_LOAD = "k_force_load"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing tab type falls back to the current timeline.
        val tabType = arguments?.getString("TAB_TYPE") ?: TIME_LINE_CURRENT
        // The factory gets the tab type and the editable flag; safe() is applied because the flag
        // is nullable when there are no arguments.
        viewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(tabType, arguments?.getBoolean(KEY_BUNDLE_EDITABLE).safe())
        )[InstructorHoursTabViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInstructorHoursManagementTabBinding.inflate(inflater, container, false)
        // Must run after _binding is assigned, because initUIControls reads viewBinding.
        initUIControls(viewBinding.root)
        return viewBinding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // With no context the adapter stays null and the recycler gets no adapter.
        dataAdapter = context?.let { initAdapter(it) }
        viewBinding.rcView.adapter = dataAdapter
        viewBinding.rcView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The eight callbacks map row events in order: add item, input time, clone schedule, clone
     * item, then two removal events that both go through the delete confirmation.
     */
    private fun initAdapter(context: Context) = ManagementHourAdapter(
        context,
        InstructorHourModelList(),
        { state, field -> viewModel?.addItem(state, field) },
        { field -> viewModel?.onInputTime(field) },
        { field -> viewModel?.cloneSchedule(field) },
        { field -> viewModel?.cloneItem(field) },
        { showRemoveItemConfirmation(it as? ManagementHourUIModel) },
        { field -> showRemoveItemConfirmation(field as? ManagementHourUIModel) }
    )

    private fun showRemoveItemConfirmation(uiModel: ManagementHourUIModel?) {
        // Payloads that are not ManagementHourUIModel are dropped without a dialog.
        uiModel ?: return
        DialogHelper.displayConfirmDialog(context,
            UIHelper.getResourceString(context, R.string.label_confirm),
            UIHelper.getResourceString(R.string.message_delete_item_confirmation),
            UIHelper.getResourceString(context, R.string.label_delete),
            UIHelper.getResourceString(context, R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // An input-time row removes one schedule time, an action-button row removes a
                    // whole duration, and any other row type does nothing.
                    when (uiModel) {
                        is ManagementHourUIModel.InputTimeField -> viewModel?.removeScheduleTime(uiModel)
                        is ManagementHourUIModel.ActionButtons -> viewModel?.removeDuration(uiModel)
                        else -> {}
                    }
                }

                override fun onCancelButtonClicked() {
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, which exists only once the view is created.
        observeViewModel(viewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel?) {
        super.observeViewModel(baseViewModel)
        viewModel?.apply {
            // Fresh data replaces the list content, then refreshTimeUi hides the empty text and
            // redraws every row.
            onGetAvailabilitiesAndTime.observe(viewLifecycleOwner) {
                list?.addFresh(it)
                refreshTimeUi()
            }

            // On a load failure the list is hidden and the error message is shown in the empty
            // view instead.
            onFailedLoadAvailability.observe(viewLifecycleOwner) {
                _binding?.rcView?.show(false)
                _binding?.tvEmpty?.show(true)
                _binding?.tvEmpty?.text = it.localizedMessage
            }

            onChangedModel.observe(viewLifecycleOwner) {
                // The !! makes a null emission crash.
                dataAdapter?.changed(it!!)
            }

            onUpdatedUIModules.observe(viewLifecycleOwner) {
                onNotifyDataChanged(it!!)
            }

            onAvailabilitySaved.observe(viewLifecycleOwner) {
                // Only a true value tells the parent that saving finished.
                if (it == true) {
                    parentViewModel.onSavedAvailability.call()
                }
            }

            // The conflict payload is an untyped map, so missing or wrongly typed keys become
            // null. Confirming retries the save with the conflicting availability and quitEditing
            // defaulting to false, and cancelling does nothing.
            onConflictAvailability.observe(viewLifecycleOwner) {
                val quitEditing = it?.get("quitEditing") as? Boolean
                val errorMessage = it?.get("errorMessage") as? String
                val instructorAvailability = it?.get("instructorAvailability") as? Availability.InstAvailability
                UIUtil.askAndExecute(
                    context,
                    UIHelper.getResourceString(R.string.label_confirm),
                    errorMessage,
                    UIHelper.getResourceString(R.string.label_continue_saving),
                    UIHelper.getResourceString(R.string.label_cancel),
                    {
                        this@InstructorHoursTabFragment.viewModel?.saveAvailabilities(
                            quitEditing ?: false,
                            instructorAvailability
                        )
                    },
                    null
                )
            }

            // Only input-time rows are handled, and the dialog type is chosen by the row's state.
            onRequestInputTime.observe(viewLifecycleOwner) { inputTime ->
                val timeModel = inputTime as? ManagementHourUIModel.InputTimeField ?: return@observe
                when (val state = timeModel.state) {
                    is ManagementHourUIModel.TimeDateState -> {
                        // Here this is the view model from apply, so its time zone is used; the
                        // picked date may be null and goes through onUpdatedDateModel.
                        DialogHelper.displayShortDatePickerDialog(activity, {
                            onUpdatedDateModel(it, inputTime)
                        }, state.date, this.timeZone)
                    }

                    is ManagementHourUIModel.TimeWeekDayState -> {
                        // The first two entries of times are the start and end; a missing entry
                        // passes null to the dialog.
                        val date = state.times.getOrNull(0)
                        val endDate = state.times.getOrNull(1)
                        val timeDialog = GMWeekdayDateTimeDialogFragment(date, endDate, state.weekDay.safe().toLong())
                        timeDialog.dateMode = GMDateMode.TIME_MODE
                        timeDialog.timeZone =
                            this@InstructorHoursTabFragment.viewModel?.timeZone ?: TimeZone.getDefault()
                        timeDialog.onPositiveActionListener = (object : OnPositiveActionListener<Map<String, Any>> {
                            override fun onAct(data: Map<String, Any>) {
                                // If any of the three result values is missing or has the wrong
                                // type, the selection is dropped without updating the row.
                                val startDate = data["start_date"] as? Date ?: return
                                val endTime = data["end_date"] as? Date ?: return
                                val weekday = data["date_of_week"] as? Long ?: return
                                this@apply.onChangedWeekDayTimes(startDate, endTime, weekday, timeModel)
                            }
                        })
                        DialogHelper.displayDialog(activity, timeDialog)
                    }

                    is ManagementHourUIModel.TimeRangeStage -> {
                        val startDate = state.startDate
                        val endDate = state.endDate
                        // A weekday of -1 is passed for time-off ranges, and only the start and
                        // end are read back.
                        val timeDialog = GMWeekdayDateTimeDialogFragment(startDate, endDate, -1)
                        timeDialog.dateMode = GMDateMode.TIME_MODE
                        timeDialog.timeZone =
                            this@InstructorHoursTabFragment.viewModel?.timeZone ?: TimeZone.getDefault()
                        timeDialog.onPositiveActionListener = (object : OnPositiveActionListener<Map<String, Any>> {
                            override fun onAct(data: Map<String, Any>) {
                                val from = data["start_date"] as? Date ?: return
                                val to = data["end_date"] as? Date ?: return
                                this@apply.onChangedTimeOffTimes(from, to, timeModel)
                            }
                        })
                        DialogHelper.displayDialog(activity, timeDialog)
                    }
                }
            }
        }
        parentViewModel.apply {
            onSetAccountId.observe(viewLifecycleOwner) {
                // A hidden tab ignores account changes, and visible tabs reload without forcing;
                // the !! crashes on a null id.
                refreshAccountIdIfVisible(it!!, false)
            }
            onSaveCurrentTimeLine.observe(viewLifecycleOwner) {
                // A parent save request saves this tab with quitEditing set to true.
                checkSaving()
            }
        }
    }

    private fun onUpdatedDateModel(date: Date?, model: ManagementHourUIModel) {
        // Other model types are ignored; a null date is passed through unchanged.
        if(model is ManagementHourUIModel.InputTimeField) viewModel?.onChangedTime(date, model)
    }

    private fun onNotifyDataChanged(state: InstructorHoursTabViewModel.ListUpdateState<ManagementHourUIModel>) {
        // Removed redraws everything because the removed positions are not known. Added notifies
        // count rows starting at position, so position 3 with count 2 inserts rows 3 and 4. Edited
        // refreshes one row, and other states are ignored.
        when (state.state) {
            InstructorHoursTabViewModel.StateUpdate.Removed -> dataAdapter?.notifyDataSetChanged()
            InstructorHoursTabViewModel.StateUpdate.Added -> dataAdapter?.notifyItemRangeInserted(
                state.position,
                state.count
            )

            InstructorHoursTabViewModel.StateUpdate.Edited -> dataAdapter?.notifyItemChanged(state.position)
            else -> {}
        }
    }

    private fun checkSaving() {
        viewModel?.saveAvailabilities(true)
    }

    override fun onResume() {
        super.onResume()
        // The flag is read and then cleared, so a forced load happens only on the first resume
        // after it was set, and later resumes load normally. A missing "k_model_id" reads as 0 by
        // Bundle's default.
        val forceLoad = arguments?.getBoolean(KEY_BUNDLE_FORCE_LOAD) ?: false
        arguments?.putBoolean(KEY_BUNDLE_FORCE_LOAD, false)
        arguments?.apply {
            refreshByAccountId(getLong("k_model_id"), forceLoad)
        }
    }

    private fun refreshByAccountId(id: Long, forceLoad: Boolean) {
        viewModel?.loadTime(id, forceLoad)
    }

    private fun refreshAccountIdIfVisible(id: Long, forceLoad: Boolean) {
        // Tabs that are not visible skip the reload.
        if (isVisible) refreshByAccountId(id, forceLoad) else return
    }

    private fun refreshTimeUi() {
        _binding?.tvEmpty?.show(false)
        _binding?.rcView?.show(true)
        dataAdapter?.notifyDataSetChanged()
    }

    override fun onBundleUpdated() {
        // New arguments always reach the view model, but the UI is rebuilt only when the tab is
        // visible.
        viewModel?.readArguments(arguments)
        if (isVisible) {
            viewModel?.reloadUIs()
        }
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view; observers that use _binding then do
        // nothing until a new view exists.
        _binding = null
        super.onDestroyView()
    }

    override fun handleBackPressed(): Boolean {
        // The back press is consumed only when there are unsaved date changes; returning false
        // leaves it to default handling.
        if (viewModel?.dateChanged == true) {
            handleCancelEvent()
            return true
        }
        return false
    }

    fun isDataChanged() = viewModel?.dateChanged == true

    fun handleCancelEvent() {
        // Discarding tells the parent to quit without saving.
        showQuitEditingConfirmationDialog(true) {
            // Quit without saving
            parentViewModel.onQuitWithoutSaving.call()
        }
    }

    fun showQuitEditingConfirmationDialog(
        quitEditing: Boolean,
        discardCallback: (() -> Unit)?
    ) {
        // The three choices are save (passing quitEditing through), cancel, which does nothing,
        // and discard. Discard clears dateChanged before the callback, so the next back press is
        // no longer intercepted.
        UIUtil.askAndExecute(
            context,
            UIHelper.getResourceString(R.string.label_confirm),
            UIHelper.getResourceString(R.string.message_edit_availability_without_saving_confirmation),
            UIHelper.getResourceString(R.string.label_save),
            UIHelper.getResourceString(R.string.label_cancel),
            UIHelper.getResourceString(R.string.label_discard),
            {
                viewModel?.saveAvailabilities(quitEditing)
            }, {

            }, {
                // Reset flag for dates changed
                viewModel?.dateChanged = false
                discardCallback?.invoke()
            })
    }
}
