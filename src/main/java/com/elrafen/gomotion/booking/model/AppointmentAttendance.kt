/*
 * Adapts a booking slot's attendance data to the BaseCalendarAttendance model, mostly by returning
 * its own fields through the model getters. Identity rests on bookingSlotId, which serves as
 * schedule id, slot schedule id, equality key and hash code. Things bookings lack return fixed
 * values: distance, skills, mentors and class or practice type give zero, empty, null or false.
 * Colour, duration and messaging rights are derived from program data, the base duration and
 * private flags.
 */
package com.elrafen.gomotion.booking.model

import com.google.gson.annotations.SerializedName
import com.elrafen.attendance.model.Attendee
import com.elrafen.attendance.model.IAttendanceMentor
import com.elrafen.core.entities.AttendanceElement
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.Skill
import com.elrafen.gomotion.booking.BookingAccessLevelUtils
import com.elrafen.mainset.remoting.base.FilterHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import java.util.Date

class AppointmentAttendance : BaseCalendarAttendance() {
    var bookingStartDate: Date? = null
    var bookingEndDate: Date? = null
    var attendees: List<Attendee>? = null

    var instructorId: Int = 0

    /**
     * Read from the JSON key locId, and only this class can assign it.
     */
    @SerializedName("locId")
    var locationId: Int = 0
        private set

    /**
     * Read from the JSON key locName, and getModelLocationName turns null into an empty string.
     */
    @SerializedName("locName")
    var locationName: String? = null
        private set
    var bookingId: Int = 0
    var appointmentId: Int = 0
    var subProgramId = 0
    var bookingSlotId: Int = 0
    var programId: Int = 0
    var programTitle: String? = null
    var subProgramTitle: String? = null
    var bookingTitle: String? = null
    var unlimitedCapacity = false
    private var totalSlotRegisters: Int = 0
    private var totalSlotLimit: Int = 0
    private var canMessageToMembers = false
    private var canMessageToInstructors = false

    override fun getModelProgramId(): Int {
        return programId
    }

    /**
     * A null title becomes an empty string here, and the same happens in the location and program
     * title getters.
     */
    override fun getModelTitle(): String {
        return bookingTitle ?: ""
    }

    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    override fun getModelId(): Int {
        return bookingId
    }

    /**
     * Both schedule getters and scheduleId return bookingSlotId, not appointmentId.
     */
    override fun getModelSlotScheduleId(): Int {
        return bookingSlotId
    }

    override fun getModelLocationName(): String {
        return locationName ?: ""
    }

    override fun getModelLocationId(): Int {
        return locationId
    }

    override fun getModelScheduleId(): Int {
        return bookingSlotId
    }

    override fun getModelProgramTitle(): String {
        return programTitle ?: ""
    }

    override fun getModelSubProgramTitle(): String? {
        return subProgramTitle
    }

    /**
     * The instance is the appointment, which is distinct from the slot used as the schedule id.
     */
    override fun getModelInstanceId(): Int {
        return appointmentId
    }

    /**
     * Scales getDuration() by 60, so a duration of 45 gives 2700.
     */
    override fun getModelDuration(): Int {
        return getDuration() * 60
    }

    /**
     * Looks up a colour through a temporary AttendanceElement that carries the program id and
     * title. A programId of 0 or below returns null.
     */
    override fun getColor(): Int? {
        if (programId > 0) {
            val program = AttendanceElement()
            program.id = modelProgramId
            program.title = modelProgramTitle
            return CacheDataManager.getColorFromData(program)
        }
        return null
    }

    /**
     * Two attendances with the same bookingSlotId are equal even if every other field differs.
     */
    override fun equals(obj: Any?): Boolean {
        return obj != null && obj is AppointmentAttendance && obj.bookingSlotId == bookingSlotId
    }


    override val scheduleId: Int get() {
        return bookingSlotId
    }

    override fun isClassEvent(): Boolean {
        return false
    }

    override fun isPracticeType(): Boolean {
        return false
    }

    override fun canViewAttendance(): Boolean {
        return isInMyView()
    }


    override val skills: List<Skill> get() {
        return listOf()
    }

    override val isUnlimitedCapacity: Boolean get() {
        return unlimitedCapacity
    }

    override fun getTotalSlotRegisters(): Int {
        return totalSlotRegisters
    }

    fun setTotalSlotRegisters(totalSlotRegisters: Int) {
        this.totalSlotRegisters = totalSlotRegisters
    }

    override fun getTotalSlotLimit(): Int {
        return totalSlotLimit
    }

    fun setTotalSlotLimit(totalSlotLimit: Int) {
        this.totalSlotLimit = totalSlotLimit
    }

    override fun getActualDistance(): Double {
        return 0.0
    }

    override fun getDistance(): Float {
        return 0F
    }

    override fun getDistanceType(): String {
        return ""
    }

    override val instanceMentors: List<IAttendanceMentor>? get() {
        return null
    }

    /**
     * Whether this can be edited depends on the booking access level, not on the data in this
     * attendance.
     */
    override fun isEditable(): Boolean {
        return BookingAccessLevelUtils.isAbleTakeAttendance()
    }

    /**
     * Requires both hasMentor() and the private instructor flag.
     */
    override fun isAbleToSendMessageToMentors(): Boolean {
        return this.hasMentor() && canMessageToInstructors
    }

    override fun isAbleToSendMessageToAttendees(): Boolean {
        return canMessageToMembers
    }

    /**
     * Returns a new ArrayList on each call, so changes to it leave attendees untouched. Null
     * attendees give an empty list.
     */
    override val attendanceList: MutableList<IAttendeeUIViewModel> get() {
        return ArrayList<IAttendeeUIViewModel>(attendees ?: listOf())
    }

    /**
     * Built from bookingSlotId alone, as equals is, so equal attendances share a hash code.
     */
    override fun hashCode(): Int {
        return bookingSlotId
    }
}
