package com.elrafen.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tile of the home dashboard as the dashboard service sends it (DashboardData.getTile):
 * its kind, whether the backend failed to build it, and whether it has anything to show.
 */
abstract class HomeDashboardObject : Serializable {

    /** True when the backend could not load this tile; it then shows its error state. */
    @SerializedName(value = "failed", alternate = ["isFailed"])
    var isFailed: Boolean = false

    /** Whether the backend loaded this tile. */
    open val isSuccess: Boolean
        get() = !isFailed

    abstract fun getType(): HomeDashboardType

    /** Whether the tile holds data to show. */
    open fun hasData(): Boolean = true

    /** A tile without data may be hidden when its kind allows it. */
    open fun isEmpty(): Boolean = !hasData()
}
