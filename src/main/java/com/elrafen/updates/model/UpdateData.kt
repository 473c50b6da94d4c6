/*
 * Update record for Gson, where both dates may also arrive under alternate key names.
 */
package com.elrafen.updates.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateData(
        val id: Int,
        val title: String?,
        @field:SerializedName("dtCreated", alternate = ["date_alert"])
        val dtCreated: Date?,
        @field:SerializedName("dtModified", alternate = ["dt_modified"])
        val dtModified: Date?,
        val subsystem: String?,
        val subsystemValue: Int,
        val summary: String?,
        val video: String?)
