/*
 * Runnable that, when run, forwards its captured swimmer to the adapter's listener as an
 * assigned-event click, doing nothing without a listener.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import com.elrafen.ondeck.entities.Swimmer

class MeetEntriesEventDetailSwimmersAdapterAssignedEventRunnable internal constructor(
    private val adapter: MeetEntriesEventDetailSwimmersAdapter,
    private val swimmer: Swimmer
) : Runnable {
    override fun run() {
        adapter.listener?.onSwimmerAssignedEventClicked(swimmer)
    }
}
