/*
 * Lets the user pick one of two relay-builder drag modes, swap or push, with a pair of radio
 * buttons, and stores the choice when Done is pressed. onCreateView inflates the binding and calls
 * bindControlEvents, which wires the handlers and presets the radios from ApplicationDataManager's
 * current mode. Done writes the swap radio's state back, notifies the listener and dismisses the
 * dialog, while Cancel only dismisses it. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.elrafen.swimcore.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RelayBuilderOptionDialogBinding

class RelayBuilderOptionDialog: BaseDialog() {
    private var _binding: RelayBuilderOptionDialogBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    var listener: RelayBuilderOptionDialogListener? = null

    init {
        dialogName = "RelayBuilderOptionDialog"
    }

    override fun onDestroyView() {
        // Clears the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RelayBuilderOptionDialogBinding.inflate(inflater, container, false)
        bindControlEvents(binding.root)
        expandViewByWidth(binding.root)
        return binding.root
    }

    fun bindControlEvents(view: View) {
        // Each radio's click handler unchecks the other one, and this is what keeps the two
        // choices exclusive.
        binding.radioSwap.setOnClickListener {
            binding.radioPush.isChecked = false
        }
        (binding.radioSwap.parent as? ViewGroup)?.setOnClickListener {
            binding.radioSwap.performClick()
        }
        binding.tvRelayOptionHeader.text = UIHelper.getResourceString(R.string.label_relay_builder_options_header)
        binding.tvSwapDescription.text = UIHelper.getResourceString(R.string.label_relay_builder_options_item_description_swap)
        binding.tvPushDescription.text = UIHelper.getResourceString(R.string.label_relay_builder_options_item_description_push)
        binding.radioPush.setOnClickListener {
            binding.radioSwap.isChecked = false
        }
        (binding.radioPush.parent as? ViewGroup)?.setOnClickListener {
            binding.radioPush.performClick()
        }

        // True checks swap and false checks push, so exactly one radio is selected when the dialog
        // opens.
        val isSwapMode = ApplicationDataManager.isDraggingSwimmerInSwapMode()
        binding.radioSwap.isChecked = isSwapMode
        binding.radioPush.isChecked = !isSwapMode

        view.findViewById<View>(R.id.btnDone).setOnClickListener {
            saveRelayBuilderSettings()
            // The mode is saved before the listener fires, so onSettingsChanged already sees the
            // new value.
            listener?.onSettingsChanged()
            dismiss()
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    private fun saveRelayBuilderSettings() {
        // Only the swap state is stored, and false stands for push.
        val isSwap = binding.radioSwap.isChecked
        ApplicationDataManager.setDraggingSwimmerMode(isSwap)
    }

    interface RelayBuilderOptionDialogListener {
        fun onSettingsChanged()
    }
}
