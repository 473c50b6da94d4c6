/*
 * Resolves attendance states and computes attendance figures for classes. States come from the
 * client module data given to setClassClientModuleData, or from ClassAttendanceType.Type.allCase()
 * when that data is absent or has no states. Every lookup by id or code searches that list. The
 * default state is stored through PersistenceManager under a key built from the remembered email.
 * getNextAttendance steps from one state to the next, and the two calculate methods total attCount
 * and average attPercent over attendees.
 */
package com.elrafen.core.managers

import com.elrafen.attendance.model.Attendee
import com.elrafen.core.entities.ClassAttendanceType
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.managers.PersistenceManager

import org.apache.commons.collections4.CollectionUtils

import kotlin.math.max
import kotlin.math.min

class CoreClassDataManager {

    companion object {
        /**
         * Combined with the remembered email, so each remembered login keeps its own default
         * state.
         */
        const val DEFAULT_CLASS_ATTENDANCE_STATE = "DEFAULT_CLASS_ATTENDANCE_STATE"
        /**
         * Shared by all callers through the companion; it stays null until
         * setClassClientModuleData is called, and the fallback state list is used until then.
         */
        private var clientModuleData: ClientModuleData? = null
        fun setClassClientModuleData(clientModuleData: ClientModuleData) {
            this.clientModuleData = clientModuleData
        }
        fun getDefaultClassAttendanceStateOnRef(): IAttendanceState {
            // When nothing has been stored under the key, the stored int falls back to this type's
            // id.
            val defaultState = ClassAttendanceType.attendanceSettingDefaultType()
            return ClassAttendanceType.getAttendanceStateById(
                PersistenceManager.getInt(
                    "${DEFAULT_CLASS_ATTENDANCE_STATE}_${ApplicationDataManager.getRememberEmailFromReference()}",
                    defaultState.id
                )
            )
        }

        fun setDefaultClassAttendanceStateOnRef(attendanceState: IAttendanceState) {
            PersistenceManager.putInt(
                "${DEFAULT_CLASS_ATTENDANCE_STATE}_${ApplicationDataManager.getRememberEmailFromReference()}",
                attendanceState.id
            )
        }

        /**
         * Copies into a new ArrayList, so a caller that modifies the result does not change the
         * module data's list.
         */
        fun getAllAttendancesState(): List<IAttendanceState> = if (CollectionUtils.isNotEmpty(clientModuleData?.attendanceStates)) ArrayList(clientModuleData?.attendanceStates!!) else ArrayList(
            ClassAttendanceType.Type.allCase()
        )

        /**
         * Matches codes ignoring case; a null or empty code gives null, and a null or empty
         * inStates searches all states.
         */
        fun getClassAttendanceState(inStates: List<IAttendanceState>?, stateCode: String?): IAttendanceState? {
            if(stateCode.isNullOrEmpty()) return null
            val states = if(inStates.isNullOrEmpty()) getAllAttendancesState() else inStates
            return states.firstOrNull { it.code.equals(stateCode, true) }
        }
        /**
         * An id that matches no state returns defaultAtt; the public overloads pass PRESENT as
         * that default.
         */
        private fun getClassAttendanceState(inStates: List<IAttendanceState>?, stateId: Int, defaultAtt: IAttendanceState): IAttendanceState {
            val states = if(inStates.isNullOrEmpty()) getAllAttendancesState() else inStates
            return states.find { it.id == stateId } ?: defaultAtt
        }
        fun getClassAttendanceState(inStates: List<IAttendanceState>?, stateId: Int) = getClassAttendanceState(inStates, stateId, ClassAttendanceType.Type.PRESENT)
        fun getClassAttendanceState(stateId: Int, defaultAtt: IAttendanceState) = getClassAttendanceState(getAllAttendancesState(), stateId, defaultAtt)
        fun getClassAttendanceState(stateId: Int) = getClassAttendanceState(stateId, ClassAttendanceType.Type.PRESENT)
        fun getAttendState(states: List<IAttendanceState>) : List<IAttendanceState> {
            val output = arrayListOf<IAttendanceState>()
            if(CollectionUtils.isNotEmpty(states)) {
                states.forEach { if(it.isAttendance) output.add(it) }
            }
            return output
        }

        /**
         * When the stored default is PRESENT and ABSENT is not filtered out, the states cycle
         * PRESENT to ABSENT to TARDY, and the state with the lowest id returns to the default. In
         * every other case the id is increased and wraps from maxId back to minId, skipping the
         * current id and any filtered ids. For example, with ids 0 to 3 and a current id of 3, the
         * id becomes 4, which is above maxId, so it wraps to 0 and state 0 is returned.
         */
        fun getNextAttendance(type: IAttendanceState, filterAtts: List<IAttendanceState>?): IAttendanceState? {
            var stateId = type.id
            val filterIds = ArrayList<Int?>()
            filterAtts?.forEach { filterIds.add(it.id) }

            val attStates = getAllAttendancesState()
            // Both start at 0, so the wrap range always includes 0 even when every state id is
            // above or below it.
            var minId = 0
            var maxId = 0
            attStates.forEach {
                minId = min(minId, it.id)
                maxId = max(maxId, it.id)
            }

            // Here an unknown current id resolves to REMOVED rather than PRESENT.
            var next: IAttendanceState? = getClassAttendanceState(attStates, type.id, ClassAttendanceType.Type.REMOVED)
            val defaultAttendance = getDefaultClassAttendanceStateOnRef()
            if(defaultAttendance.id == ClassAttendanceType.Type.PRESENT.id && !filterIds.contains(ClassAttendanceType.Type.ABSENT.id) ) {
                if(next != null && next.id == defaultAttendance.id)
                    return ClassAttendanceType.Type.ABSENT
                else if(next != null && next.id == ClassAttendanceType.Type.ABSENT.id)
                    return ClassAttendanceType.Type.TARDY
                else if(next != null && next.id == minId)
                    return defaultAttendance
            }

            while (next != null && (next.id == type.id || (CollectionUtils.isNotEmpty(filterIds) && filterIds.contains(next.id)))) {
                stateId++
                if (stateId > maxId)
                    stateId = minId

                // This overload maps an id with no state to PRESENT, so a gap in the ids yields
                // PRESENT unless PRESENT is the current state or is filtered out.
                next = getClassAttendanceState(attStates, stateId)
            }

            return next
        }

        /**
         * Sums attCount over attendees whose state is not REMOVED; an unknown state id counts as
         * PRESENT. If each state's attCount is 1, two present attendees and one removed attendee
         * give 2.
         */
        fun calculateAttendanceDisplayCount(attendanceList: List<Attendee>?): Int {
            var count = 0
            attendanceList?.forEach {
                val attendanceState = getClassAttendanceState(it.state)
                if (attendanceState.id != ClassAttendanceType.Type.REMOVED.id)
                    count += attendanceState.attCount
            }
            return count
        }

        fun calculateAttendancePercentage(attendanceList: List<Attendee>?): Float {
            var numberAthletesNotRemoved = 0
            var percentCount = 0f
            attendanceList?.forEach {
                // Visitors are left out of both the divisor and the total.
                if(it.isVisitor)return@forEach
                val attendance = getClassAttendanceState(it.state)
                if (attendance.id != ClassAttendanceType.Type.REMOVED.id) {
                    numberAthletesNotRemoved++
                    percentCount += attendance.attPercent
                }
            }
            // Returns 0 when no attendee is counted, which avoids dividing by zero.
            if (numberAthletesNotRemoved == 0) return 0f
            // Averages attPercent as a rounded percentage; attPercent values of 1, 0.5 and 0 give
            // 150 / 3 = 50.
            return Math.round((percentCount * 100) / numberAthletesNotRemoved).toFloat()
        }
    }

}
