/*
 * Loads a class calendar from the class attendance service, adds mentor, ownership and "my view"
 * data to each event, and stores the result in the shared CalendarDataManger under its date range.
 * loadClassCalendar builds the ISO start and end dates, runs the request through CoroutineInvoker,
 * and processes the calendar before it is handed back. getCalendarInstructorConflict fetches CLASS
 * items for a range and passes them to updateInstructorConflicts. That method writes conflict
 * codes and messages onto the class events already held for that range, so it works on data that
 * an earlier load stored.
 */
package com.elrafen.sestudio.managers

import androidx.collection.SimpleArrayMap
import com.google.gson.reflect.TypeToken
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.CalendarPracticeAttendance
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.ClassCalendar
import com.elrafen.core.services.ICalendarService
import com.elrafen.core.services.IClassAttendanceService
import com.elrafen.core.services.param.AttendanceParam
import com.elrafen.core.services.param.CalendarCriteriaParam
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.booking.model.AppointmentAttendance
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.request.DateRageParam
import com.elrafen.mainset.util.JobRequestUtils
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.utilities.CoroutineInvoker
import com.vn.daltenor.iinterface.IProgressWatcher
import org.apache.commons.lang.ArrayUtils
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
class KClassDataManager {
    companion object {

        /**
         * The last callback calls onTaskBegins and onPrepare, and the success and error callbacks
         * both call onTaskEnds, so a watcher gets one begin and one end for each load.
         */
        fun loadClassCalendar(
            dateRange: DateRageParam?,
            isSilentReload: Boolean,
            listener: BaseDataManager.DataManagerListener<ClassCalendar>?,
            watcher: IProgressWatcher?
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IClassAttendanceService::class.java)
                    .run {
                        // Only bounds that are present are sent: a null dateRange, or a null from
                        // or to, leaves that key out of the param.
                        val param = AttendanceParam().apply {
                            dateRange?.from?.takeIf { it != null }?.let {
                                put("startDate", DateFormatUtils.dateToStringISO(it))
                            }
                            dateRange?.to?.takeIf { it != null }?.let {
                                put("endDate", DateFormatUtils.dateToStringISO(it))
                            }
                        }
                        // apply returns the same calendar after processCalendarData has filled the
                        // shared CalendarDataManger. The response callback therefore gets a
                        // calendar whose items are already stored.
                        getClassAttendancesCalendar(param)?.apply {
                            processCalendarData(this, dateRange, isSilentReload)
                        }
                    }
            }, { calendar ->
                listener?.onResponse(calendar)
                watcher?.onTaskEnds()
            }, { msg ->
                listener?.onError(msg)
                watcher?.onTaskEnds()
            }, { _ ->
                watcher?.onTaskBegins()
                listener?.onPrepare()
            })
        }

        /**
         * onSuccess fires only when updateInstructorConflicts reports a change. The empty onError
         * means failures reach the caller's listener through no callback at all.
         */
        fun getCalendarInstructorConflict(
            dateRange: DateRageParam,
            listener: IServiceListener?
        ) {
            JobRequestUtils.sendJobRequestWaitDataResult({
                ServiceFactory.get(ICalendarService::class.java).getCalendarItemAsync(
                    CalendarCriteriaParam(
                        null,
                        listOf("CLASS"),
                        dateRange.from,
                        dateRange.to
                    )
                )
            }, object : BaseDataManager.DataTypeManagerListener<List<ClassAttendance>> {
                // The full generic list type is supplied through a TypeToken here, while getType
                // returns null.
                override fun getTokenType(): Type {
                    return object : TypeToken<List<ClassAttendance>>() {
                    }.type
                }

                override fun onPrepare() {

                }

                override fun getType(): Class<List<ClassAttendance>>? {
                    return null
                }

                override fun onResponse(response: List<ClassAttendance>?) {
                    if (updateInstructorConflicts(dateRange, response)) {
                        listener?.onSuccess("practice_load_instructor_conflict_success")
                    }
                }

                override fun onError(message: String?) {

                }


            }, null)
        }

        private fun processCalendarData(
            classCalendar: ClassCalendar,
            dateRange: DateRageParam?,
            isSilentReload: Boolean
        ) {
            // A silent reload resets the whole shared calendar before adding, not only the entries
            // for this range.
            if (isSilentReload)
                CalendarDataManger.getInstance().reset()

            var calendarItems = ArrayList<BaseCalendarAttendance>(classCalendar.events?.size ?: 0)
            var events = classCalendar.events
            var practices = classCalendar.practices ?: listOf()
            // Practices are indexed by numeric id so each practice event can find its practice by
            // practiceId. Every idStr must parse as an Int, or toInt throws.
            var mapPractices = SimpleArrayMap<Int, CalendarPracticeAttendance>()
            practices.forEach {
                mapPractices.put(it.idStr.toInt(), it)
            }

            val mapScheduleIdCoaches = classCalendar.coaches ?: emptyMap()
            val myPracticeIds = classCalendar?.myPracticeInstances ?: emptyList()

            events?.forEach {
                var item = it
                item?.let {
                    // The branches are checked in order: practice, class, booking. An event that
                    // matches none of them is not added to calendarItems.
                    if (it.isPracticeType) {
                        item = it as CalendarPracticeAttendance
                        item.apply {
                            val scheduleId = practiceScheduleId
                            val practice = mapPractices.get(practiceId)
                            // The event's own ownerInfo wins, and the practice's is copied only
                            // when the event has none. shortTitle, by contrast, is overwritten
                            // whenever the practice is found.
                            if (ownerInfo == null && practice != null && practice?.ownerInfo != null) {
                                ownerInfo = practice.ownerInfo
                            }
                            if (practice != null) shortTitle = practice.shortTitle
                            // Mentors are set only when the coach map has this schedule id.
                            // Otherwise the event keeps whatever mentor data it already carried.
                            mapScheduleIdCoaches.get(scheduleId)?.let {
                                setMentorIds(ArrayUtils.toPrimitive(it.toTypedArray()))
                                setMentors(classCalendar.getCoachList(scheduleId))
                            }
                            // Membership is checked against the event's scheduleId in the
                            // myPracticeInstances list.
                            isInMyView = myPracticeIds.contains(this.scheduleId)
                            calendarItems.add(it)
                        }
                    } else if (it.isClassEvent) {
                        item = it as ClassAttendance
                        item.apply {
                            val scheduleId = item.modelSlotScheduleId
                            // Assigned mentors come from the schedule-level instructor ids. The
                            // displayed mentors below come from the ids for this specific
                            // instance.
                            setAssignedMentorIds(classCalendar.getInstructorIds(scheduleId))
                            val instructorIds =
                                classCalendar.getInstructorIds(scheduleId, item.modelInstanceId)
                            var isInMyInstructorSet = false
                            if (instructorIds.isNotEmpty()) {
                                setMentorIds(ArrayUtils.toPrimitive(instructorIds.toTypedArray()))
                                setMentors(classCalendar.getAccountList(
                                    instructorIds,
                                    scheduleId,
                                    item.modelInstanceId,
                                    true
                                ))
                                // The user counts as teaching this event only when the current
                                // account is a class instructor and its id is among this
                                // instance's instructors.
                                isInMyInstructorSet = UserDataManager.isCurrentAccountInClassInstructor()
                                        && instructorIds.contains(
                                    CacheDataManager.getCurrentLoggedInAccountId()
                                )
                            }
                            // The event is in the user's view when its instance id is in
                            // mySlotInstanceIds, or when the user instructs it; safe() turns the
                            // nullable contains result into a Boolean.
                            isInMyView = classCalendar.mySlotInstanceIds?.contains(modelInstanceId)
                                .safe() || isInMyInstructorSet
                            // A user with no role does not get cancelled slot instances.
                            // return@let leaves only this event's block, so the loop goes on with
                            // the next event.
                            if (PermissionHelper.isNoRole() && isCanceledSlotInstance)
                                return@let
                            calendarItems.add(it)
                        }
                    } else if (it.isBookingEvent) {
                        item = it as AppointmentAttendance
                        item.apply {
                            var isInMyInstructorSet = false
                            // A booking with an instructorId of zero or less gets no mentors, and
                            // its view state then depends only on myBookingSlotIds.
                            if(instructorId > 0) {
                                val instructors = listOf(instructorId)
                                setMentorIds(ArrayUtils.toPrimitive(instructors.toTypedArray()))
                                setMentors(classCalendar.getAccountList(
                                    instructors,
                                    item.modelSlotScheduleId,
                                    -1,
                                    false
                                ))
                                isInMyInstructorSet = UserDataManager.isCurrentAccountInClassInstructor()
                                        && instructors.contains(
                                    CacheDataManager.getCurrentLoggedInAccountId()
                                )
                            }
                            // The slot schedule id is widened to Long to match myBookingSlotIds,
                            // and a null list counts as not the user's.
                            isInMyView = (classCalendar.myBookingSlotIds?.contains(item.modelSlotScheduleId.toLong()) ?: false) || isInMyInstructorSet
                            calendarItems.add(it)
                        }
                    }
                }
            }
            // My-practice ids are appended only when the calendar supplied the list, so a null
            // list leaves the stored ids untouched.
            CalendarDataManger.getInstance().add(dateRange, calendarItems)
            if (classCalendar.myPracticeInstances != null)
                CalendarDataManger.getInstance().appendMyPractices(myPracticeIds)
        }

        internal fun updateInstructorConflicts(
            dateRange: DateRageParam?,
            instructorConflictClasses: List<ClassAttendance>?
        ): Boolean {
            var hasUpdate = false
            if (instructorConflictClasses != null) {
                // Conflicts are keyed by modelInstanceId, so when two items share an id the later
                // one wins.
                var mapConflicts = mutableMapOf<Int, ClassAttendance>().apply {
                    instructorConflictClasses.forEach {
                        this[it.modelInstanceId] = it
                    }
                }
                // An empty conflict list returns false and changes nothing.
                if (mapConflicts.isEmpty())
                    return false
                CalendarDataManger.list(dateRange)!!.forEach {
                    mutableListOf<ICalendarUIModel>().apply {
                        it!!.forEach {
                            if (it.isClassEvent)
                                add(it)
                        }
                    }.forEach {
                        // Every class event in the range gets its code and message overwritten.
                        // One whose instance is not in the map gets null, which clears any earlier
                        // conflict.
                        if (it is ClassAttendance)
                            it.instructorConflictCode = mapConflicts[it.modelInstanceId]?.instructorConflictCode
                        if (it is ClassAttendance)
                            it.instructorConflictMessage = mapConflicts[it.modelInstanceId]?.instructorConflictMessage
                        // hasUpdate turns true as soon as the range holds any class event, even if
                        // its values did not change.
                        hasUpdate = true
                    }
                }
                // Class events are re-cached only when something was written.
                if (hasUpdate)
                    (ClassDataManager.getInstance() as? ClassDataManager)?.reCacheAttendanceClassEvents()
            }
            return hasUpdate
        }
    }
}
