/*
 * Passes a change in the relay builder settings dialog on to the team list view by calling its
 * onDataChanged.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import com.elrafen.swimcore.ui.dialogs.RelayBuilderSettingsDialog

class SettingsChangedListener(private val view: MeetEntriesEventDetailTeamListView) : RelayBuilderSettingsDialog.RelayBuilderSettingsDialogListener {
    override fun onSettingsChanged() {
        view.onDataChanged()
    }
}
