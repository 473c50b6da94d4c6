/*
 * Groups attendance rows under one titled header for the attendance history list. Rows are
 * appended either as attendance entries or as sub-header rows. calculatePercentage then averages
 * their attendance, and normalizeRosterList gives an empty group one placeholder row. hasItem
 * stays false until normalizeRosterList has run, so call that first.
 */
package com.elrafen.gomotion.attendance.history.classes.model

import com.elrafen.core.entities.ClassAttendance
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.utilities.Utils

class ClassHeaderInfo(var title:String?) {
    var headerId:Int = Utils.getRandomInt()
     var items: MutableList<ClassItemInfo>? = null
     @get:JvmName("isHasItem")
     var hasItem: Boolean = false
         private set
     private var percentage: Float = 0f

    init {
        items = mutableListOf()
    }

    fun getIndexOf(item: ClassItemInfo):Int{
        if(items== null)
            return -1
        return items!!.indexOf(item)
    }

    fun appendClassAttendanceToGroup(
        classAttendance: ClassAttendance?,
        sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY): ClassItemInfo {
        val item = ClassItemInfo(classAttendance)
        // When sorted by program, each row's sub-header is its sub-program title; any other sort
        // uses the program title.
        item.subHeader = if(sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM) item.classAttendance?.modelSubProgramTitle
        else item.classAttendance?.modelProgramTitle
        items!!.add(item)
        return item
    }

    fun appendSubHeader(header: String?): ClassItemInfo? {
        val item = ClassItemInfo(header)
        items!!.add(item)
        return item
    }
    fun getPercentage(): String {
        return String.format("%d", percentage.toInt()) + "%"

    }

    fun calculatePercentage() {
        var count = 0
        var total = 0f
        items?.forEach {
            if (!it.isItemHeader)
                count++
            total += it.classAttendance?.attendancePercentage?.toFloat()?:0f
        }
        // The average is taken over non-header rows only, and header rows add 0 because they carry
        // no attendance. For example, rows at 80 and 90 plus one sub-header give 170 / 2 = 85; a
        // group with no entry rows gets 0.
        percentage = if (count != 0) Utils.round(total / count, 0) else 0f

    }

    fun getClassAttendanceGroup(): MutableList<ClassAttendance> {
        val result = mutableListOf<ClassAttendance>()
        items?.forEach {
            it.classAttendance?.let { atten->
                result.add(atten)
            }
        }
        return result
    }
    fun normalizeRosterList(): Int {
        if(items.isNullOrEmpty()){
            // An empty group still shows one placeholder row
            items?.add(ClassItemInfo(""))
            hasItem = false
            return 1
        }
        hasItem = true
        return items!!.size
    }
}
