/*
 * Shows a confirmation dialog for cancelling or reinstating a list of class occurrences, which
 * arrive in the fragment arguments along with a mode flag. readArguments passes the flag and the
 * instance list to the view model. The view then builds a mode-specific title and wires the
 * cancel, save and recipient-selection controls. Observers fill in the confirmation text and
 * buttons when the view model posts its mode state, and saving is left to the view model, with the
 * dialog dismissing itself only when the success event carries true.
 */
package com.elrafen.attendance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.attendance.model.uistate.CancelInstanceUIState
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.AttendanceCancelingDialogBinding
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.SelectMessageRecipientState
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.utils.GMButtonType
import com.elrafen.kotlinext.stringResource
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CancelingAttendanceDialog : Hilt_CancelingAttendanceDialog() {
    /**
     * Scoped to this fragment by viewModels(), so the flag and instances set in readArguments live
     * in the view model rather than in the dialog.
     */
    private val viewModel: CancelingAttendanceViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use below goes
     * through a null check or an early return.
     */
    private var binding: AttendanceCancelingDialogBinding? = null

    override fun readArguments() {
        // Set before the instances, whose selection starts the fetch that reads the flag
        viewModel.setIsOnlyCanceling(arguments?.getBoolean("key_nav_cancelling_only", true))
        // When no serializable list comes back, the call yields null and no instances are set.
        BundleCompat.getSerializable(
            arguments, "key_classes_navigation",
            UIObjectList::class.java
        )?.let {
            @Suppress("UNCHECKED_CAST")
            val objects = it.objects as? List<ClassAttendance> ?: return
            viewModel.setClassInstances(objects, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing arguments bundle makes this comparison false, so the title falls back to the
        // reinstate wording, while readArguments passes null to the view model in that case.
        val canceling = arguments?.getBoolean("key_nav_cancelling_only", true) == true
        // The quantity string is picked from the view model's current instance count, so the
        // title's occurrence label matches the number of selected instances.
        val pluralOccurrence = UIHelper.getQuantityResourceString(
            R.plurals.label_plural_occurrence,
            viewModel.classInstances.size
        )
        (this as BaseDialog).setTitle(
            "${if (canceling) stringResource(R.string.title_attendance_cancel) else stringResource(R.string.title_attendance_reinstate)} " +
                    pluralOccurrence
        )

        binding = AttendanceCancelingDialogBinding.inflate(inflater, container, false)
        binding?.run {
            vCancel.setOnClickListener {
                dismiss()
            }
            // Save does not dismiss the dialog here; it closes only when
            // onSuccessSaveMovingInstances later reports true.
            vSave.setOnClickListener {
                viewModel.performChangeSlotInstances()
            }
            // Each change to the recipient selection is forwarded to the view model, which holds
            // the selection state.
            sendMessageView.onEditedState = {
                viewModel.onEditedMessageSelectionState(it)
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        this.viewModel.run {
            // The event's value is ignored; the state is read from the view model's
            // sendMessageState property at the moment the event fires.
            onUpdateSendMessageState.observe(viewLifecycleOwner) {
                setSendMessageState(sendMessageState)
            }
            onSetCancelingModeUIState.observe(viewLifecycleOwner, ::onGetCancelUiState)
            // A false value leaves the dialog open.
            onSuccessSaveMovingInstances.observe(viewLifecycleOwner) {
                if (it) {
                    dismiss()
                }
            }
        }
    }

    private fun setSendMessageState(state: SelectMessageRecipientState.SelectRecipientUIState?) {
        binding?.sendMessageView?.setInitialUiState(state)
    }

    private fun onGetCancelUiState(state: CancelInstanceUIState) {
        // Mode states that arrive once the view is gone are dropped.
        val binding = binding ?: return
        val canceling = state.isCancelingInstances
        // With 3 instances, "@count" in the template becomes "3" followed by the plural label
        // chosen for 3.
        val pluralOccurrence = UIHelper.getQuantityResourceString(
            R.plurals.label_plural_occurrence,
            viewModel.classInstances.size
        )
        // Reinstating relabels both buttons and makes save a positive button; the cancelling
        // branch keeps the layout's button setup and only picks the message based on whether a
        // message can be sent.
        if (!canceling) {
            binding.tvMessageCountInstances.text =
                stringResource(R.string.message_attendance_reinstating_count_instances_confirmation)
                    .replace("@count", "${state.instanceCount} $pluralOccurrence")
            binding.vCancel.text = stringResource(R.string.label_cancel)
            binding.vSave.setButtonType(GMButtonType.POSITIVE)
            binding.vSave.text = stringResource(R.string.label_button_reinstate)
        } else {
            binding.tvMessageCountInstances.text =
                stringResource(
                    if (!state.canSendMessage)
                        R.string.message_attendance_cancel_count_instances_confirmation
                    else
                        R.string.message_attendance_cancel_count_instances
                ).replace("@count", "${state.instanceCount} $pluralOccurrence")
        }
        // Runs in both branches, so the bottom controls are shown only after a mode state has been
        // received.
        binding.ltBottom.show(true)
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view hierarchy is kept past this
        // point.
        binding = null
        super.onDestroyView()
    }
}
