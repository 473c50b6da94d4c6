/*
 * A dialog, shown as an activity, that lets the user move a class occurrence to a new date, revert
 * an earlier move, or step between several occurrences passed in the arguments. The fragment only
 * forwards clicks, edits and picker results to RescheduleAttendanceViewModel, and redraws itself
 * from the view model's observed events. Reading the arguments seeds the instance list,
 * onCompleteReadArguments fills the navigation strip, and each navigation step selects an instance
 * and loads its detail. That detail refreshes the time button, the save and revert controls and
 * the timezone label. Picked dates are validated, and any conflicts are listed in an adapter whose
 * resolve toggles go back to the view model.
 */
package com.elrafen.attendance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.elrafen.attendance.views.AttendanceHeaderView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.AttendanceRescheduleFragmentBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.setEnableAlpha
import com.elrafen.core.views.show
import com.elrafen.core.views.dialogs.LocationMapDialogFragment
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.util.TimeZone

@AndroidEntryPoint
class RescheduleAttendanceDialog : Hilt_RescheduleAttendanceDialog() {
    override fun getTitle(): String =
        UIHelper.getResourceString(R.string.title_attendance_reschedule)
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: AttendanceRescheduleFragmentBinding
            get() = _binding!!
    private var _binding: AttendanceRescheduleFragmentBinding? = null
    private val viewModel by viewModels<RescheduleAttendanceViewModel>()

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun handleBackPressed(): Boolean {
        return true
    }

    override fun onDialogBackPressed() {
        dismiss()
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    /**
     * The parent dismiss handling runs first, then the view model decides whether the calendar
     * needs a refresh.
     */
    override fun onDismiss() {
        super.onDismiss()
        viewModel.checkToRefreshCalendar()
    }

    override fun readArguments() {
        // Nothing is set if the serialized list is absent; when it is present, its first element
        // becomes the selection, so first() throws if the list is empty.
        BundleCompat.getSerializable(arguments, "key_classes_navigation", UIObjectList::class.java)?.objects?.let {
            @Suppress("UNCHECKED_CAST")
            viewModel.setClassInstances(it as List<IAttendanceUIViewModel>, it.first() as IAttendanceUIViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached here because viewLifecycleOwner exists only once the view has
        // been created.
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // The parameter goes only to super; the observers below read the fragment's own viewModel.
        with(this.viewModel){
            onSelectClassUpdate.observe(viewLifecycleOwner) {
                navigationView?.showHeaderContentView(selectedClassInstance)
            }
            onCompleteReadArguments.observe(viewLifecycleOwner){
                // Items are set before navigating, so the selected instance is among the
                // navigation entries.
                navigationView?.setItems(classInstances as List<IAttendanceUIViewModel>)
                navigationView?.navigateTo(selectedClassInstance)
            }
            onSelectClassInstance.observe(viewLifecycleOwner){it?.let {
                navigationView?.showHeaderContentView(it)
            } }
            onUpdateSendMessageState.observe(viewLifecycleOwner) {
                binding.sendMessageView.setInitialUiState(sendMessageState)
            }
            onGetInstanceDetailState.observe(viewLifecycleOwner){
                // The date is formatted in the instance's timezone, falling back to the device
                // default when there is none, as month/day/year with 24-hour time.
                val dateString = DateFormatUtils.dateToString(it.startTimeDate, it.timeZoneId ?: TimeZone.getDefault(), "MM/dd/yyyy HH:mm")
                binding.btnScheduleTime.text = dateString
                // The revert control is visible only for an already rescheduled occurrence; the
                // save control's enabled look follows isSavable.
                binding.vNeutral.show(it.isRescheduled)
                binding.vSave.setEnableAlpha(it.isSavable)
                binding.tvTimeZone.text = "Class timezone: ${it.timeZoneId?.toZoneId()?.id} (${it.timeZoneId?.getDisplayName(true, TimeZone.SHORT)})"
            }
            onStartSelectEventDate.observe(viewLifecycleOwner) {
                DialogHelper.displayShortDatePickerDialog(
                    activity,
                    {
                        // The state is updated before validation runs; a null date from the picker
                        // makes the !! throw.
                        this.updateEventDateState(it)
                        this.validateRescheduleDate(it!!)
                    },
                    it.selectedDate,
                    "both.mode",
                    it.min,
                    it.max,
                    it.timeZone
                )
            }
            onValidateDateRescheduleResultState.observe(viewLifecycleOwner) {
                // Non-conflict states clear the listed errors
                (binding.lstErrorState.adapter as? RescheduleErrorStateAdapter)
                    ?.bindErrorStates((it as? ValidateRescheduledDateState.ConflictValidateRescheduledDate)?.conflicts)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AttendanceRescheduleFragmentBinding.inflate(inflater, container, false)
        binding.vCancel.setOnClickListener {
            dismiss()
        }
        binding.vSave.setOnClickListener {
            // The current contents of the message view are sent along with the reschedule request.
            viewModel.performRescheduleEvent(binding.sendMessageView.getData())
        }
        binding.vNeutral.setOnClickListener {
            onRevertScheduleClicked()
        }
        binding.btnScheduleTime.setOnClickListener {
            viewModel.onClickChangeDateDate()
        }

        // Every edit is forwarded so the view model can track the message state it later pushes
        // back through onUpdateSendMessageState.
        binding.sendMessageView.onEditedState = {
            viewModel.onUpdateMessageViewState(it)
        }

        binding.lstErrorState.run{
            addItemDecoration(SimpleDividerItemDecoration(this@RescheduleAttendanceDialog.context))
            // Only the row index and resolved flag are passed on; the error object itself is not
            // used.
            adapter = RescheduleErrorStateAdapter(requireContext()) { error, index, isResolved ->
                viewModel.onCheckChangedResolvedConflict(index, isResolved)
            }
        }

        // Must run after _binding is set, because the navigation view is added to
        // binding.ltHeader.
        initNavigationView()
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding keeps it from outliving the view; any later access through binding
        // throws.
        _binding = null
        super.onDestroyView()
    }

    private var navigationView: SimpleNavigationView<IAttendanceUIViewModel>? = null
    private fun initNavigationView() {
        navigationView = object : SimpleNavigationView<IAttendanceUIViewModel>(requireContext()) {
            // Built on the first header request and reused for every later instance.
            var headerView: AttendanceHeaderView? = null
            override fun getVisibilityDisabled(): Int =
                View.VISIBLE

            // loadRescheduledDataDetail takes no argument, so the instance must be selected before
            // the detail is loaded.
            override fun onNavigateTo(index: Int, data: IAttendanceUIViewModel) {
                viewModel.selectInstance(data)
                viewModel.loadRescheduledDataDetail()
            }

            override fun onAbleNavigate(index: Int, data: IAttendanceUIViewModel): Boolean {
                return super.onAbleNavigate(index, data)
            }

            override fun showHeaderContentView(data: IAttendanceUIViewModel, container: LinearLayout?) {
                // Only the first call clears the container and inflates the header; later calls
                // just rebind the existing view.
                if (headerView == null) {
                    container?.removeAllViews()
                    val view = AttendanceHeaderView(context).apply {
                        showInstructors = false
                        showSubProgram = false
                        listener = AttendanceHeaderView.AttendanceHeaderViewListener {
                            // Tapping the location opens a map dialog, which is given the view
                            // model's canTakeAttendance flag.
                            val frg = LocationMapDialogFragment(it, viewModel.canTakeAttendance)
                            frg.show(requireActivity().supportFragmentManager, null)
                        }
                    }
                    headerView = view
                    container?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }

                // The timezone is set before onShow so the header renders times in the instance's
                // zone.
                headerView?.displayedTimezone = viewModel.instanceTimeZone
                headerView?.onShow(data)
            }
        }
        binding.ltHeader.addView(navigationView)
    }

    private fun onRevertScheduleClicked() {
        // The revert runs only when the user confirms; cancelling leaves everything unchanged.
        DialogHelper.displayConfirmDialog(
            activity,
            "The occurrence will revert to its original date, and any instructors previously unassigned will be reassigned",
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    viewModel.performRevertRescheduleSlotInstance()
                }
                override fun onCancelButtonClicked() {
                }
            })
    }
}
