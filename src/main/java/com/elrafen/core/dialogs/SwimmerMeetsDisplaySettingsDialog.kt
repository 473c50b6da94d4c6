/*
 * Lets the user choose which columns appear in a swimmer's meet events list, backed by eight
 * boolean preferences in PersistenceManager. Switches are loaded from storage in onStart and
 * written back only when Done is pressed, so Cancel discards any toggling. The constructor flag
 * decides whether the declared section is shown.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.SwimmerMeetsDisplaySettingsDlgBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class SwimmerMeetsDisplaySettingsDialog(private val isDeclaredUserSettings: Boolean): BaseDialog() {

    private var _binding: SwimmerMeetsDisplaySettingsDlgBinding? = null
    private val binding get() = _binding!!

    var listener: SwimmerMeetsDisplaySettingsDialogListener? = null
    init {
        dialogName = "SwimmerMeetsDisplaySettingsDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwimmerMeetsDisplaySettingsDlgBinding.inflate(inflater, container, false)
        binding.apply {
            // The gender switch caption comes from MeetUtils with a trailing colon, rather than
            // from a fixed string resource.
            switchGender.text = "${MeetUtils.getGenderLabel(false)}:"
            // The declared section is shown only when the dialog was created with
            // isDeclaredUserSettings true; otherwise it takes no space.
            ltDeclared.visibility = if(isDeclaredUserSettings) View.VISIBLE else View.GONE
            bottomActions.btnDone.text = UIHelper.getResourceString(R.string.label_save)
            // Values are saved before onDoneButtonClicked runs, so the listener already sees the
            // new settings.
            bottomActions.btnDone.setOnClickListener {
                dismiss()
                saveSelectOptions()
                listener?.onDoneButtonClicked()
            }
            // Cancel only dismisses; nothing is written and the listener is not called.
            bottomActions.btnCancel.setOnClickListener { dismiss() }
        }
        expandViewByWidth(binding.root)
        return binding.root
    }

    /**
     * Reloading here means that each time the dialog starts, the switches reflect the stored
     * values rather than any unsaved toggles.
     */
    override fun onStart() {
        super.onStart()
        displaySelectOptions()
    }

    private fun displaySelectOptions(){
        binding.apply {
            // Every key defaults to true, so a column with no stored value is displayed.
            switchAgeGroup.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true)
            switchGender.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", true)
            switchEventNumber.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", true)
            switchEntryTime.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", true)
            switchBestTime.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true)
            switchApprovalStatus.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", true)
            switchBonus.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", true)
            switchExhibition.isChecked = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", true)
        }
    }

    /**
     * Writes each switch to the same key that displaySelectOptions reads; the keys must match in
     * both methods for a setting to round-trip.
     */
    private fun saveSelectOptions(){
        binding.apply {
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", switchAgeGroup.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", switchGender.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", switchEventNumber.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", switchEntryTime.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", switchBestTime.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", switchApprovalStatus.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", switchBonus.isChecked)
            PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", switchExhibition.isChecked)
        }
    }

    /**
     * Single-method interface, so callers can pass a lambda.
     */
    fun interface SwimmerMeetsDisplaySettingsDialogListener {
        fun onDoneButtonClicked()
    }
}
