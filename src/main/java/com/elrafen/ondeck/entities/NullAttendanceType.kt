/*
 * Empty attendance state with id 0, blank strings, zero counts and false flags.
 */
package com.elrafen.ondeck.entities

import com.elrafen.mainset.model.IAttendanceState

class NullAttendanceType : IAttendanceState {
    override val id: Int
        get() = 0
    override val shortName: String?
        get() = ""
    override val title: String?
        get() = ""
    override val nameOnPopup: String?
        get() = ""
    override val attCount: Int
        get() = 0
    override val attPercent: Float
        get() = 0f
    override val isAttendance: Boolean
        get() = false
    override val isExcusedType: Boolean
        get() = false
    override val isInType: Boolean
        get() = false
    override val isOutType: Boolean
        get() = false

    override val code: String
        get() = ""

    /**
     * Returns 0, its own id, so cycling from this state stays on it.
     */
    override fun nextStateId(): Int {
        return 0
    }

    override val color: String?
        get() = ""
}
