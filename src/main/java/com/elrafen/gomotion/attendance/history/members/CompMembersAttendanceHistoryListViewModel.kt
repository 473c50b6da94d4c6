/*
 * Backs the practice members' attendance history list. It names the list's saved view, defaults to
 * sorting by name and offers eight sort choices: name, location, member group and attendance, each
 * in both directions. When a saved view is loaded, its order's field name is mapped back to a sort
 * enum and direction. Members are kept only if they have at least one loaded attendance record,
 * and only practice history members are requested.
 */
package com.elrafen.gomotion.attendance.history.members

import com.elrafen.attendance.history.members.SwimmerAttendanceHistoryListViewModel
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE
import com.elrafen.ondeck.entities.Member

class CompMembersAttendanceHistoryListViewModel : SwimmerAttendanceHistoryListViewModel() {
    /**
     * Stays ALPHABETICALLY until updateSortByValue finds a saved view with an order.
     */
    final override var sortBy: ATTENDANCE_HISTORY_SORT_BY = ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY

    override fun getSavedViewSpecId(): String {
        // This id ties the saved view to this list, separate from other attendance history lists.
        return "attendance-history-member-comp"
    }

    override fun getDefaultSortOrder(): Order {
        return Order("name", true, true)
    }

    override fun updateSortByValue() {
        val savedView = currentSavedView
        // If there is no saved view, or it has no order, sortBy keeps its current value.
        if (savedView != null) {
            val order: Order? = savedView.sortedBy
            if (order != null) {
                // Any unrecognised field name, including "name", falls back to ALPHABETICALLY.
                val sortBy = when (order.name) {
                    "attendance" -> ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES
                    "member_group_id" -> ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP
                    "location_id" -> ATTENDANCE_HISTORY_SORT_BY.LOCATION
                    else -> ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
                }

                // The direction is the inverse of isAsc. For example, a saved order on
                // "location_id" with isAsc false gives LOCATION with isDescendingOrder true.
                sortBy.isDescendingOrder = !order.isAsc
                this.sortBy = sortBy
            }
        }
    }

    override fun getSortValues(): MutableList<SortValue> {
        val options = mutableListOf<SortValue>()
        // Each field appears twice, with false paired with the ascending title and true with the
        // descending one. The field names are the same ones updateSortByValue recognises.
        options.add(SortValue("name", false).apply {
            this.title = "Alphabetically (A - Z)"
            this.isNullSide = false
        })
        options.add(SortValue("name", true).apply {
            this.title = "Alphabetically (Z - A)"
            this.isNullSide = false
        })

        options.add(SortValue("location_id", false).apply {
            this.title = "Locations (A - Z)"
            this.isNullSide = false
        })
        options.add(SortValue("location_id", true).apply {
            this.title = "Locations (Z - A)"
            this.isNullSide = false
        })

        options.add(SortValue("member_group_id", false).apply {
            this.title = "Member Groups (A - Z)"
            this.isNullSide = false
        })
        options.add(SortValue("member_group_id", true).apply {
            this.title = "Member Groups (Z - A)"
            this.isNullSide = false
        })

        options.add(SortValue("attendance", false).apply {
            this.title = "Attendance (Low - High)"
            this.isNullSide = false
        })
        options.add(SortValue("attendance", true).apply {
            this.title = "Attendance (High - Low)"
            this.isNullSide = false
        })

        return options
    }

    override fun getMembersFilterType(): FILTER_TYPE {
        return FILTER_TYPE.STUDENTS_FILTER
    }

    /**
     * The result is true only if some loaded attendance has this member's id, and false when the
     * attendance list is null or empty. Each member is checked against the whole list.
     */
    override fun checkMemberCondition(entity: Member): Boolean {
        val list = swimmerAttendances
        if (list != null) {
            for (swimmerAtd in list) {
                if (entity != null && swimmerAtd.memberId == entity.id) {
                    return true
                }
            }
        }
        return false
    }

    override fun loadPracticeHistoryMembersOnly(): Boolean {
        // Returning true limits loading to practice history members.
        return true
    }
}
