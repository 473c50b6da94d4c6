/*
 * Dialog for moving attendance class instances to another location and zone. It reads the
 * instances from its arguments into the view model, then draws the save button, count message and
 * two dropdowns from the view model's state. Picking a dropdown value reports the clicked view's
 * id and the chosen id back to the view model. Save asks the view model to apply the change, and a
 * true success event closes the dialog.
 */
package com.elrafen.attendance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.attendance.model.uistate.FieldSelectableState
import com.elrafen.attendance.model.uistate.MoveLocationUIState
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.AttendanceMoveLocationDialogBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.setTapEnable
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMDropdownButton
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.kotlinext.stringResource
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel

@AndroidEntryPoint
class MoveLocationAttendanceDialog : Hilt_MoveLocationAttendanceDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so observers and listeners use safe calls
     * and do nothing once the view is gone.
     */
    private var binding: AttendanceMoveLocationDialogBinding? = null
    private val viewModel: MoveLocationAttendanceViewModel by viewModels()

    override fun readArguments() {
        val classInstancesWrapper =
            BundleCompat.getSerializable(
                arguments,
                "key_classes_navigation",
                UIObjectList::class.java,
            )
        // If the argument is missing or its objects are null, the view model gets no instances.
        classInstancesWrapper?.objects?.let { classInstances ->
            @Suppress("UNCHECKED_CAST")
            viewModel.setClassInstances(classInstances as List<IAttendanceUIViewModel>, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle("Move Location & Zone".uppercase())
        binding = AttendanceMoveLocationDialogBinding.inflate(inflater, container, false)
        binding?.apply {
            vCancel.setOnClickListener { dismiss() }
            vSave.setOnClickListener { viewModel.performChangeSlotInstances() }
            sendMessageView.onEditedState = { state ->
                viewModel.onEditedMessageSelectionState(state)
            }
        }
        // The binding was assigned just above, so this non-null assertion holds.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        this.viewModel.apply {
            // The emitted value is ignored. The current sendMessageState is read from the view
            // model instead.
            onUpdateSendMessageState.observe(viewLifecycleOwner) {
                binding?.apply {
                    sendMessageView.setInitialUiState(sendMessageState)
                }
            }
            stateMoveLocationZone.observe(viewLifecycleOwner) {
                onGetUiState(it)
            }
            onSuccessSaveMovingInstances.observe(viewLifecycleOwner) {
                // Only a true event dismisses. False leaves the dialog open.
                if (it) {
                    dismiss()
                }
            }
        }
    }

    private fun onGetUiState(state: MoveLocationUIState) {
         binding?.apply {
            vSave.isEnabled = state.savable
            val occurrenceText = UIHelper.getQuantityResourceString(
                R.plurals.label_plural_occurrence,
                state.instanceCount,
            )
            // For example, with a count of 3 the "@count" token becomes "3" followed by the plural
            // label for 3.
            tvMessageCountInstances.text =
                R.string.message_attendance_move_count_instances.stringResource()
                    .replace("@count", "${state.instanceCount} $occurrenceText")
            setDropdownState(btnLocation, state.fieldLocation)
            setDropdownState(btnZone, state.fieldZone)
        }
    }

    private fun setDropdownState(btnDropdown: GMDropdownButton?, buttonState: FieldSelectableState) {
        btnDropdown?.text = buttonState.selectedName
        // The button shows a selected look only when the value changed and the id is not negative.
        btnDropdown?.isValueSelected = buttonState.isChangedValue && buttonState.selectedId >= 0
        btnDropdown?.items = buttonState.selections
        // Taps are turned off when there is nothing to choose.
        btnDropdown?.setTapEnable(buttonState.selections.isNotEmpty())
        // The listener is replaced on each state update, so it always uses the latest buttonState.
        btnDropdown?.setOnClickListener {
            val newItems = buttonState.selections.map {
                GMSelectionListView.Item(it.id.toString(), it.name, it.value)
            }.toMutableList()

            // The list opens on the item whose key matches selectedId, or else on the first item.
            // The callback passes the clicked view's id so the view model can tell location from
            // zone.
            SelectionHelpers.showSelectionListView(
                requireContext(),
                it,
                buttonState.pickerTitle,
                newItems,
                newItems.firstOrNull { item ->
                    item.key == buttonState.selectedId.toString()
                } ?: newItems.first(),
                0.85f,
                0,
            ) { selectedItem ->
                viewModel.onChangedField(it.id, selectedItem.key.toLong())
            }
        }
    }

    override fun onDestroyView() {
        // The binding is dropped before super so no reference to the destroyed view remains.
        binding = null
        super.onDestroyView()
    }
}
