package com.elrafen.mainset.model

/**
 * An attendance state a member can be marked with (present, absent, excused, partial ...): its
 * names, color, how much it counts toward attendance, and which state a tap moves to next.
 */
interface IAttendanceState {
    val id: Int
    val code: String?
    /** The short label shown on an attendee. */
    val shortName: String?
    val title: String?
    /** The label in the state picker. */
    val nameOnPopup: String?
    val color: String?
    /** How much the state counts toward attendance, in percent. */
    val attPercent: Float
    /** How many attendances the state counts for (0 or 1). */
    val attCount: Int
    /** Whether the state counts as attended. */
    val isAttendance: Boolean
    val isExcusedType: Boolean
    val isInType: Boolean
    val isOutType: Boolean

    /** The id of the state a tap moves to. */
    fun nextStateId(): Int
}
