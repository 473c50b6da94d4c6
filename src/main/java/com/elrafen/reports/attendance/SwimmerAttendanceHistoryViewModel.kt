/*
 * Holds the state of the swimmer attendance history screen: the member and member list, the loaded
 * SwimmerPractice, a computed attendance summary, pager state, a report-view flag and the selected
 * date range. The date range starts as the one AttendanceDataManager restores under the companion
 * key, or a thirty-day range when nothing is restored. It can only be changed through
 * updateDateRange. PracticeAttendancesInfo is a summary whose fields are fixed when its Builder
 * builds it.
 */
package com.elrafen.reports.attendance

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.entities.SwimmerPractice

class SwimmerAttendanceHistoryViewModel : BaseViewModel() {
    var practiceAttendancesInfo: PracticeAttendancesInfo? = null
    var swimmerPractice: SwimmerPractice? = null
    var member: Member? = null
    var members: List<Member>? = null
    var dateRange: DateRange =
        AttendanceDataManager.restoreDateRange(DATE_RANGE_RESTORE_VIEW_NAME) ?: DateRange(
            Constants.DATE_RANGE.THIRTY_DAYS
        )
        private set
    var stateInfo: BasePagerFragment.PagerStateInfo? = null
    var isReportView : Boolean = false

    fun updateDateRange(dateRange: DateRange?) {
        // A null argument resets the range to thirty days, so dateRange is never null.
        this.dateRange = dateRange ?: DateRange(Constants.DATE_RANGE.THIRTY_DAYS)
    }

    /**
     * The constructor is private, so instances can only be made through Builder.build().
     */
    class PracticeAttendancesInfo private constructor(builder: Builder) {
        val totalDistance: Float
        val currentUnit: String
        val attendanceCount: Float
        val attendancePercent: Int
        val practiceTallies: MutableList<PracticeTally>
        private val memberId: Int

        init {
            memberId = builder.memberId
            totalDistance = builder.totalDistance
            currentUnit = builder.currentUnit
            attendanceCount = builder.attendanceCount
            attendancePercent = builder.attendancePercent
            // Copies the builder's list into a new ArrayList, so later changes to the builder's
            // list don't reach this instance. A null list becomes an empty one.
            practiceTallies = ArrayList(builder.practiceTallies ?: mutableListOf())
        }

        /**
         * memberId is the only required value. The other values default to zero distance, unit
         * "Y", zero count, zero percent and no tallies. Each setter returns the builder, so calls
         * can be chained before build().
         */
        class Builder(val memberId: Int) {

            var totalDistance = 0f
            var currentUnit = "Y"
            var attendanceCount = 0f
            var attendancePercent = 0
            var practiceTallies: List<PracticeTally>? = null

            fun setTotalDistance(totalDistance: Float): Builder {
                this.totalDistance = totalDistance
                return this
            }

            fun setCurrentUnit(currentUnit: String): Builder {
                this.currentUnit = currentUnit
                return this
            }

            fun setAttendanceCount(attendanceCount: Float): Builder {
                this.attendanceCount = attendanceCount
                return this
            }

            fun setAttendancePercent(attendancePercent: Int): Builder {
                this.attendancePercent = attendancePercent
                return this
            }

            fun setPracticeTallies(practiceTallies: List<PracticeTally>?): Builder {
                this.practiceTallies = practiceTallies
                return this
            }

            fun build(): PracticeAttendancesInfo {
                return PracticeAttendancesInfo(this)
            }
        }
    }

    companion object{
        /**
         * This key is read once, when a view model is created, to restore the saved date range.
         */
        const val DATE_RANGE_RESTORE_VIEW_NAME = "practice_swimmer_history_date_range_key_value"
    }
}
