/*
 * Carries one scheduled slot of a class as an immutable data class, holding the text, instructor
 * and weekday-slot data used for display. As an IRequestStatusProvider it always reports success.
 */
package com.elrafen.gomotion.classes.myclass.model

import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

data class ScheduledSlotOfClass(
        val classId: Int,
        val slotID: Int,
        val title: String = "",
        val programName: String? = "",
        val subProgramName: String? = "",
        val programNameColor: String? = "",
        val durationString: String? = "",
        val startDate: Date? = null,
        val instructorNames: List<String>?,
        val instructorIds: List<Int>?,
        val weekNames: List<ParentLessonSlotItemListView.SlotViewModel>? = null,
        val memberId: Int,
        val isHiddenInstructor: Boolean
) : IRequestStatusProvider {
        /**
         * Returns true no matter which fields are set.
         */
        override fun isSuccess(): Boolean {
                return true
        }

        /**
         * Counts instructorIds, not instructorNames. A null list counts as 0.
         */
        fun instructorCount(): Int {
                return this.instructorIds?.size ?: 0
        }
}
