/*
 * Lets the user turn five event-detail display switches on or off, each backed by a boolean
 * preference. Every time the dialog starts, `displaySelectOptions` loads the switches from
 * `PersistenceManager`, with true as the default, so toggles that were never saved are reset. Done
 * writes every switch back under the same keys and then calls `listener`; Cancel closes without
 * saving.
 */
package com.elrafen.core.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.databinding.EventDetailDisplaySettingsDlgBinding
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.dialogs.BaseDialog

class EventDetailDisplaySettingsDialog : BaseDialog() {
    private var _binding: EventDetailDisplaySettingsDlgBinding? = null
    /**
     * This getter throws outside the window from `onCreateView` to `onDestroyView`, because
     * `_binding` is null then.
     */
    private val binding: EventDetailDisplaySettingsDlgBinding
        get() = _binding!!
    var listener: EventDetailDisplaySettingsDialogListener? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed drops the references to the old views.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EventDetailDisplaySettingsDlgBinding.inflate(inflater, container, false)
        binding.run {
            bottomButtons.btnDone.setOnClickListener {
                dismiss()
                // Options are saved before the listener is called, so the listener can read the
                // new preference values.
                saveSelectOptions()
                listener?.onDoneButtonClicked()
            }
            bottomButtons.btnCancel.setOnClickListener {
                dismiss()
            }
        }

        expandViewByWidth(binding.root)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The switches are loaded here, after `onCreateView` has set the binding, and again on
        // every restart.
        displaySelectOptions()
    }

    override fun onAttach(activity: Activity) {
        // The name is set before `super.onAttach` runs.
        dialogName = "EventDetailDisplaySettingsDialog"
        super.onAttach(activity)
    }

    private fun displaySelectOptions() {
        binding.run {
            // `switchNotes` reads and writes the SPLITS key, not a notes key; `saveSelectOptions`
            // uses the same pairing.
            switchNotes.isChecked =
                PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true)
            switchAge.isChecked =
                PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true)
            switchGender.isChecked =
                PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true)
            switchTime.isChecked =
                PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true)
            switchAssignedEvent.isChecked = PersistenceManager.getBoolean(
                "KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN",
                true
            )
        }
    }

    private fun saveSelectOptions() {
        binding.run {
            // The keys must match the ones in `displaySelectOptions` exactly, or a saved value
            // would never be read back.
            PersistenceManager.putBoolean(
                "KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", switchNotes.isChecked
            )
            PersistenceManager.putBoolean(
                "KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", switchAge.isChecked
            )
            PersistenceManager.putBoolean(
                "KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", switchGender.isChecked
            )
            PersistenceManager.putBoolean(
                "KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", switchTime.isChecked
            )
            PersistenceManager.putBoolean(
                "KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN",
                switchAssignedEvent.isChecked
            )
        }
    }

    /**
     * As a fun interface, this listener can be given as a lambda.
     */
    fun interface EventDetailDisplaySettingsDialogListener {
        fun onDoneButtonClicked()
    }
}
