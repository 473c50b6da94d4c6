/*
 * Narrows a member attendance history list to members who attended classes that match the current
 * saved view and search keyword. A load first fetches class attendances of type "cm" for the
 * selected date range. onClassesLoaded then filters those classes and collects their distinct ids
 * into classIds, and only after that hands off to the superclass load. checkMemberCondition and
 * bindSwimmerAttendancesList both test members against classIds, so classIds must be filled before
 * either runs. Binding also fills memberAttNote, which getAttGrouping and getAttClassroom read.
 */
package com.elrafen.gomotion.attendance.history.members

import android.text.TextUtils
import com.elrafen.attendance.history.members.SwimmerAttendanceHistoryListViewModel
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.utilities.ClassUtils
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.Member
import org.apache.commons.lang.ArrayUtils
import java.util.Locale

class ClassMembersAttendanceHistoryListViewModel : SwimmerAttendanceHistoryListViewModel() {
    companion object {
        /**
         * These keys are compared, ignoring case, with each IFilter's filterKey in
         * filterClassImpl.
         */
        private const val LOCATION_FILTER_NAME = "location_id"
        private const val PROGRAM_FILTER_NAME = "program_id"
        private const val CLASS_FILTER_NAME = "classId"
        private const val INSTRUCTOR_FILTER_NAME = "instructor_id"
        private const val GROUP_FILTER_NAME = "group_id"
    }

    override fun getSavedViewSpecId(): String {
        return "attendance-history-member-classes"
    }

    override var sortBy = ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
    /**
     * Distinct class ids stored as strings, cleared and rebuilt on each onClassesLoaded;
     * membership tests call toString on each member's class ids to match.
     */
    private var classIds = ArrayList<String>()

    /**
     * Keyed by member id as a string; each bind clears it and refills it.
     */
    var memberAttNote = hashMapOf<String, AttNoteHistory>()
    /**
     * A member with no entry passes null to ClassUtils.attNoteValue.
     */
    fun getAttGrouping(memberId: Int): String {
        return ClassUtils.attNoteValue(memberAttNote[memberId.toString()]?.grouping)
    }

    fun getAttClassroom(memberId: Int): String {
        return ClassUtils.attNoteValue(memberAttNote[memberId.toString()]?.classroom)
    }

    override fun getDefaultSortOrder(): Order {
        return Order("classId", true, true)
    }

    /**
     * With no saved view the current sortBy is kept. Only the name "attendance" selects
     * ATTENDANCES; any other name, "classId" included, falls back to ALPHABETICALLY. Direction is
     * the inverse of isAsc.
     */
    override fun updateSortByValue() {
        val sortValue = currentSavedView?.sortedBy ?: return
        sortBy = when (sortValue.name) {
            "attendance" -> ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES
            else -> ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
        }
        sortBy.isDescendingOrder = !sortValue.isAsc
    }

    /**
     * Builds two options per key: the A - Z and Low - High entries pass false, and their reverses
     * pass true.
     */
    override fun getSortValues(): MutableList<SortValue> {
        val sortValues = ArrayList<SortValue>()
        var sortValue = SortValue("classId", false)
        sortValue.title = "Alphabetically (A - Z)"
        sortValue.isNullSide = false
        sortValues.add(sortValue)

        sortValue = SortValue("classId", true)
        sortValue.title = "Alphabetically (Z - A)"
        sortValue.isNullSide = false
        sortValues.add(sortValue)

        sortValue = SortValue("attendance", false)
        sortValue.title = "Attendance (Low - High)"
        sortValue.isNullSide = false
        sortValues.add(sortValue)

        sortValue = SortValue("attendance", true)
        sortValue.title = "Attendance (High - Low)"
        sortValue.isNullSide = false
        sortValues.add(sortValue)

        return sortValues
    }

    override fun getMembersFilterType(): Constants.FILTER_TYPE {
        return Constants.FILTER_TYPE.STUDENTS_FILTER
    }

    /**
     * Uses the first attendance record whose memberId matches and ignores any later ones. Returns
     * false when the list is null or no record matches.
     */
    override fun checkMemberCondition(it: Member): Boolean {
        this.swimmerAttendances?.forEach { swimmerAttendance ->
            if (it != null && swimmerAttendance.memberId == it.getId()) {
                return hasClass(swimmerAttendance)
            }
        }
        return false
    }

    /**
     * Returns true as soon as any of the record's class ids is in classIds; a null or empty id
     * list gives false.
     */
    private fun hasClass(swimmerAttendance: MemberAttendanceHistory): Boolean {
        swimmerAttendance.classIds?.forEach {
            if (classIds.contains(it.toString()))
                return true
        }
        return false
    }

    override fun bindSwimmerAttendancesList() {
        val percents = HashMap<String, Int>()
        memberAttNote.clear()
        this.swimmerAttendances?.forEach {
            // A member with no matching class gets 0 instead of its percentage; e.g. 87.6 becomes
            // 87 through toInt. Later records for the same member overwrite earlier ones.
            percents[it.memberId.toString()] =
                    if (hasClass(it))
                        it.attendancePercentage.toInt()
                    else 0

            // Notes are worked out once per member id per bind, since this map is cleared at the
            // start of each bind.
            if (memberAttNote[it.memberId.toString()] == null) {
                /*
                Key attendanceNotes { key: classId:[class-id]#slot:[slot-id], value: objects containing information of the attendance of the member in the class
                {
                    classroom: "classroom",
                    grouping: "grouping"

                }
                */

                var noteMap: Map<String, Any>? = null
                // found stops the outer scan. return@forEach only skips the remaining class ids,
                // while break leaves the slot loop.
                var found = false

                it.classIds?.forEach { cId ->
                    if (found) return@forEach
                    (it.classIdAndSlotMap?.get(cId.toString()) as? List<*>)?.let { slots ->
                        for (s in slots) {
                            // e.g. class 12 with slot 3 gives "classId:12#slot:3". Each slot is
                            // cast to Number, so a non-numeric slot throws ClassCastException.
                            val key = "classId:${cId}#slot:${(s as Number).toInt()}"

                            // noteMap keeps the last note looked up. When no slot has a grouping
                            // or classroom, the stored note comes from the final slot tried, or is
                            // null.
                            noteMap = it.attendanceNotes?.get(key) as? Map<String, Any>
                            val grouping = noteMap?.get("grouping") as? String
                            val classroom = noteMap?.get("classroom") as? String
                            // Stop at the first note that has a grouping or a classroom
                            if ((grouping?.isNotEmpty() == true) || (classroom?.length
                                        ?: 0) > 0
                            ) {
                                found = true
                                break
                            }
                        }
                    }
                }


                // classId and slot fall back to 0 when the note lacks them or holds a non-Int
                // value.
                memberAttNote[it.memberId.toString()] =
                    AttNoteHistory(
                        it.memberId,
                        noteMap?.get("classId") as? Int ?: 0,
                        noteMap?.get("slot") as? Int ?: 0,
                        noteMap?.get("grouping") as? String,
                        noteMap?.get("classroom") as? String
                    )
            }
        }
        // Percentages are published before prepareSections runs.
        memberHistoryAttendancePercents = percents
        prepareSections()
    }

    /**
     * The waiting indicator stays on until a response or error arrives. On error, classIds is not
     * rebuilt and the superclass load is not called.
     */
    override fun loadMemberAttendanceHistory(needsReloadData: Boolean) {
        val types = ArrayList<String>()
        types.add("cm")
        showWaitingProgress.value = true
        com.elrafen.sestudio.managers.ClassDataManager.getClassAttendancesHistory(getSelectedDateRange(),
                types, object : BaseDataManager.DataManagerListener<List<BaseCalendarAttendance>> {
            override fun onResponse(data: List<BaseCalendarAttendance>?) {
                showWaitingProgress.value = false
                onClassesLoaded(needsReloadData, data)
            }

            override fun onError(error: String) {
                showWaitingProgress.value = false
            }

            override fun onPrepare() {

            }

        }, null)
    }

    /**
     * classIds is cleared first, so a response with no classes leaves it empty and every member
     * fails hasClass.
     */
    private fun onClassesLoaded(needsReloadData: Boolean, classes: List<BaseCalendarAttendance>?) {
        classIds.clear()
        val filteredClasses = filterClasses(
            classes as MutableList<ClassAttendance>?,
            FilterHelper.createSavedFilter(currentSavedView)
        )
        filteredClasses?.forEach {
            if (!classIds.contains(it.classId.toString())) {
                classIds.add(it.classId.toString())
            }
        }
        // Runs only after classIds is complete.
        super.loadMemberAttendanceHistory(needsReloadData)
    }

    /**
     * A null filter matches every class. The keyword is applied only when non-empty; e.g. a blank
     * keyword keeps all filter matches.
     */
    private fun filterClasses(
            classes: MutableList<ClassAttendance>?,
            savedFilter: CustomizedFilter?
    ): List<ClassAttendance> {
        val matchedClasses = ArrayList<ClassAttendance>()
        matchedClasses.addAll(classes ?: mutableListOf())

        val filteredClasses = java.util.ArrayList<ClassAttendance>()
        matchedClasses.forEach {
            val matchedFilter =
                    savedFilter == null || ApplicationDataManager.isMatchedWithFilter(savedFilter, it)
            var isMatched = matchedFilter
            if (!TextUtils.isEmpty(currentKeyword)) {
                isMatched = isMatched && !isKeywordNotMatched(it)
            }
            if (isMatched) {
                filteredClasses.add(it)
            }
        }
        return filteredClasses
    }

    /**
     * Each filter narrows the output of the previous one, so filters combine as AND. A null filter
     * or filter list returns an unfiltered copy.
     */
    private fun filterClasses(
            classes: MutableList<ClassAttendance>?,
            savedFilter: SavedFilter?
    ): List<ClassAttendance> {
        var matchedClasses = ArrayList<ClassAttendance>()
        matchedClasses.addAll(classes ?: mutableListOf())
        savedFilter?.let {
            it.filters?.forEach { filter ->
                matchedClasses = filterClassImpl(matchedClasses, filter)
            }
        }
        return matchedClasses
    }

    /**
     * A filter with no values passes every class, and an unrecognised key leaves isMatched true.
     * So both keep the class.
     */
    private fun filterClassImpl(classes: List<ClassAttendance>, baseFilter: IFilter): ArrayList<ClassAttendance> {
        val matchedClasses = ArrayList<ClassAttendance>()
        val filterKey = baseFilter.filterKey
        val filterValues = com.elrafen.dataviews.helpers.FilterHelper.getSortedIntValues(baseFilter)
        if (filterValues == null || filterValues.isEmpty()) {
            matchedClasses.addAll(classes)
            return matchedClasses
        }
        return classes.filter {
            var isMatched = true
            when {
                LOCATION_FILTER_NAME.equals(filterKey, true) ->
                    isMatched = ArrayUtils.contains(filterValues, it.locationId)
                PROGRAM_FILTER_NAME.equals(filterKey, true) ->
                    isMatched = ArrayUtils.contains(filterValues, it.programId)
                CLASS_FILTER_NAME.equals(filterKey, true) ->
                    isMatched = ArrayUtils.contains(filterValues, it.classId)
                // A class matches when any mentor id is among the values. A null mentor list makes
                // find yield null, so the class is rejected.
                INSTRUCTOR_FILTER_NAME.equals(filterKey, true) -> {
                    isMatched = if (it.modelMentorIds?.isEmpty() == true) {
                        filterValues.isEmpty()
                    } else {
                        it.modelMentorIds?.find { id ->
                            ArrayUtils.contains(filterValues, id)
                        } != null
                    }
                }
            }
            isMatched
        }.toCollection(matchedClasses)
    }

    /**
     * True means the class is excluded. The program title is always searched, trimmed and
     * lowercased. The class title is searched only under PROGRAM or CLASS sort, and the location
     * name only under CLASS_LOCATION. e.g. keyword " Swim " matches program "Lap Swimming".
     */
    private fun isKeywordNotMatched(classAttendance: ClassAttendance): Boolean {
        return if (classAttendance.modelProgramTitle?.lowercase(Locale.getDefault())
                        ?.contains(currentKeyword.orEmpty().trim { it <= ' ' }.lowercase(Locale.getDefault())) == true) {
            false
        } else if (sortBy == ATTENDANCE_HISTORY_SORT_BY.PROGRAM
                && classAttendance.modelTitle?.lowercase(Locale.getDefault())
                        ?.contains(currentKeyword.orEmpty().trim { it <= ' ' }.lowercase(Locale.getDefault())) == true) {
            false
        } else if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION &&
                classAttendance.locationName?.lowercase(Locale.getDefault())?.contains(
                        currentKeyword.orEmpty().trim().lowercase(Locale.getDefault())) == true) {
            false
        } else if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS &&
                classAttendance.modelTitle?.lowercase(Locale.getDefault())?.contains(
                        currentKeyword.orEmpty().trim().lowercase(Locale.getDefault())) == true) {
            false
        } else {
            true
        }
    }

    override fun loadClassHistoryMembersOnly(): Boolean {
        return true
    }

}
