/*
 * Gson-mapped MEMeet subtype whose id, title and location getters return its own fields. The id is
 * read from the JSON key event_id, and the other fields are matched by name.
 */
package com.elrafen.dashboard.model

import com.google.gson.annotations.SerializedName
import com.elrafen.ondeck.entities.MEMeet

class EventData: MEMeet() {
    @SerializedName("event_id")
    private var eventId: Int = 0

    private var locationName: String? = null
    private var title: String? = null

    override fun getId(): Int {
        return eventId
    }

    override fun getEventTitle(): String? {
        return title
    }

    override fun getLocation(): String? {
        return locationName
    }

}
