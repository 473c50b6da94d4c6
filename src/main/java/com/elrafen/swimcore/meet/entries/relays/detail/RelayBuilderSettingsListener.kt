package com.elrafen.swimcore.meet.entries.relays.detail

/**
 * The relay builder settings dialog's listener, as MeetEntriesEventDetailTeamListView names it:
 * SettingsChangedListener reloads the view after any settings change.
 */
typealias RelayBuilderSettingsListener = SettingsChangedListener
