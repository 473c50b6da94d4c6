/*
 * Attendance state built on a BaseOption, mapping its id, name and value onto IAttendanceState. Id
 * 1 is in, 2 is out, 3 is excused, and 4 to 6 carry partial-attendance popup labels. value gives
 * the attendance fraction. nextStateId picks one of two cycles, depending on whether the user's
 * attendance status setting is the out type.
 */
package com.elrafen.ondeck.entities

import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.businesses.ApplicationDataManager

// The vals below implement IAttendanceState with BaseOption's own getters (same JVM signatures).
@Suppress("ACCIDENTAL_OVERRIDE")
class MSAttendanceType : BaseOption(), IAttendanceState {
    override val id: Int get() = super.getId()
    override val code: String? get() = super.getCode()
    override val color: String? get() = super.getColor()
    /**
     * Ids of 3 or less show only the first character of the name; higher ids show the full name.
     */
    override val shortName: String
        get() = if (this.id > 3) this.name else this.name.substring(0,1)
    override val title: String
        get() = this.name
    override val nameOnPopup: String?
        get() = when(this.id) {
            3 -> "Excused Absence"
            4 -> "One Quarter"
            5 -> "One Half"
            6 -> "Three Quarter"
            else -> this.title
        }
    override val attPercent: Float
        get() = this.value.toFloat()
    /**
     * Any positive value counts as one attendance, so partial values still count 1.
     */
    override val attCount: Int
        get() = if (this.attPercent > 0f) 1 else 0
    override val isAttendance: Boolean
        get() = this.attPercent > 0f

    override fun nextStateId(): Int {
        return if (ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(true).isOutType) {
            this.nextOutSettingsValue()
        }
        else {
            nextInSettingsValue()
        }
    }

    /**
     * Out cycle runs 2 → 1 → 3 → 4 → 5 → 6 → 2, so excused follows in.
     */
    private fun nextOutSettingsValue(): Int {
        return when (this.id){
            1 -> 3
            2 -> 1
            6 -> 2
            else -> this.id + 1
        }
    }

    // Cycles through the states and wraps from the last one back to the first
    private fun nextInSettingsValue(): Int = if (this.id == 6) 1 else this.id+1

    override val isExcusedType: Boolean
        get() = this.id == 3
    override val isInType: Boolean
        get() = this.id == 1
    override val isOutType: Boolean
        get() = this.id == 2
}
