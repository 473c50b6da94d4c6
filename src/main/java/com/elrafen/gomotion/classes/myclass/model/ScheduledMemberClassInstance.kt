/*
 * Holds one member's scheduled class with default empty values that subclasses override, and turns
 * its weekday schedule into display slots. The chain runs from getSlotItems to
 * getSortedSlotWeekObjs, then to getSortedSlotWeekDayNames, then to getSlotWeekDayNames. Each
 * entry is sorted by the weekday number that getNumberOfDayName reads from the text before the
 * first space.
 */
package com.elrafen.gomotion.classes.myclass.model

import com.elrafen.core.entities.ScheduledClass
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.io.Serializable
import java.util.Date
import java.util.Locale

open class ScheduledMemberClassInstance : Serializable{
    open val accountId : Int = 0
    open val attendee : Int = 0
    open val currentMakeups : Int = 0
    open val endDate : Date? = null
    open val isHiddenInstructor : Boolean = false
    open val memberId : Int = 0
    open val numberInstructors : Int = 0
    open val passedSkill : Int = 0
    open val startDate : Date? = null
    open val totalAttendances : Int = 0
    open val totalSkill : Int = 0

    open var isEmptyEvent : Boolean = true

    open val title: String = ""

    open val instructorNames: List<String>? = emptyList()

    /**
     * Set once when the object is built, from whatever instructorNames returns at that moment; it
     * is not recomputed later.
     */
    open val firstInstructorName: String? = instructorNames?.firstOrNull()

    open val instructorIds: List<Int> = emptyList()

    open val scheduledByWeekDayNames: List<ScheduledClass.SchedByWeekdayName>? = emptyList()

    open val memberIds: List<Int> = emptyList()

    open val programName: String = ""

    open val subProgramName: String = ""

    open val programColorName: String = ""

    open val durationString: String = ""

    open val location: String = ""

    open val memberNameInDetail: String = ""

    open fun getSlotWeekDayNames(): List<String>{
        val res = arrayListOf<String>()
        // A null schedule gives an empty list. Each entry is the weekday name, a space, then the
        // start time.
        scheduledByWeekDayNames?.forEach {
            res.add(it.weekdayName + " " + it.startTime)
        }
        return res
    }

    fun getSortedSlotWeekDayNames(): List<String>{
        val res = getSlotWeekDayNames()
        // sortedBy is stable and orders by weekday only, so entries on the same day keep their
        // original order. Unknown names get -1 and come first: "Wed 10:00", "Mon 09:00", "Xyz"
        // sorts to "Xyz", "Mon 09:00", "Wed 10:00".
        return res.sortedBy { getNumberOfDayName(it) }
    }

    fun getSortedSlotWeekObjs(): List<ParentLessonSlotItemListView.SlotViewModel>{
        val res = getSortedSlotWeekDayNames()
        val out = arrayListOf<ParentLessonSlotItemListView.SlotViewModel>()
        // The index is the entry's position in the sorted list, not in the original schedule.
        res.forEachIndexed { index, it ->
            out.add(ParentLessonSlotItemListView.SlotViewModel(it, index))
        }
        return out
    }

    open fun getSlotItems() : List<ParentLessonSlotItemListView.SlotViewModel>{
        return getSortedSlotWeekObjs()
    }

    // Maps the leading weekday abbreviation to 1 (Monday) .. 7 (Sunday), or -1 if unknown
    protected fun getNumberOfDayName(name : String) : Int{
        // Splits on a single space, so parts[0] is the text before the first space. An empty name
        // yields one empty part and returns -1.
        val parts = name.split(" ".toRegex()).toTypedArray()
        with(parts[0]){
            if (this.isEmpty())
                return -1
            // Uppercasing with Locale.ROOT matches "mon" or "Mon", but a full name such as
            // "Monday" falls to -1.
            return when(parts[0].uppercase(Locale.ROOT)){
                "SUN" -> 7
                "MON" -> 1
                "TUE" -> 2
                "WED" -> 3
                "THU" -> 4
                "FRI" -> 5
                "SAT" -> 6
                else -> -1
            }
        }
    }

}
