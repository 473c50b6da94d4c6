/*
 * Loads the appointment bookings for a schedule slot on the IO dispatcher and turns each booking
 * into an Attendee. It publishes the loaded info through onAppointAttendanceLoaded, then requests
 * outstanding balances and question checks for those attendees. Within that coroutine,
 * loadBasicInfoMembers is called before getAttendees, which reads memberBasicInfoMap to set the
 * deleted and active flags. The run writes the shared state attendees, selectedAttendees and
 * attendanceTargetId, which the other members read afterwards.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.detail.BaseAttendanceDetailViewModel
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.BookingSlotAppointmentInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppointmentAttendanceDetailViewModel @Inject constructor(
        attendanceRepository: AttendanceRepository,
        memberByIdsUseCase: SearchMemberByIdsUseCase
) :
        BaseAttendanceDetailViewModel(attendanceRepository, memberByIdsUseCase) {
    /**
     * Holds the last loaded slot info. getAttendeeMembers and canSendMessageToAttendee read its
     * current value, so both see nothing until a load has posted.
     */
    val onAppointAttendanceLoaded by lazy {
        MutableLiveData<BookingSlotAppointmentInfo>()
    }
    /**
     * Cleared and refilled on each successful load. getCanViewQuestions depends on it being
     * non-empty.
     */
    val attendees = mutableListOf<Attendee>()
    fun loadAppointmentAttendance(attendance: IAttendanceUIViewModel) {
        ServiceFactory.get(IBookingsService::class.java).let {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val appointAttendanceInfo =
                            it.getBookingSlotAppointmentInfo(attendance.modelSlotScheduleId)
                    loadBasicInfoMembers(appointAttendanceInfo.appointments.map { appointment -> appointment.memberId })

                    // The messaging flag comes from the passed UI model and overwrites the fetched
                    // value before posting.
                    appointAttendanceInfo.canMessageToMembers =
                            attendance.isAbleToSendMessageToAttendees
                    val attendees = getAttendees(appointAttendanceInfo)
                    selectedAttendees.clear()
                    // This must be set before checkQuestionExists below, which uses it as the
                    // target id.
                    attendanceTargetId = appointAttendanceInfo.bookingId
                    // postValue is used because this code runs on the IO dispatcher, not the main
                    // thread.
                    onAppointAttendanceLoaded.postValue(appointAttendanceInfo)
                    // The qualified this is needed because the local val attendees shadows the
                    // property.
                    this@AppointmentAttendanceDetailViewModel.attendees.run {
                        clear()
                        addAll(attendees)
                    }
                    getAttendanceAccountOutstandingBalances(
                            recipientAccountIds = accountIds(attendees).toMutableList(),
                            attendanceUIViewModel = attendance
                    )
                    checkQuestionExists(
                            questionAudience = QUESTION_AUDIENCE.BOOKING,
                            targetId = attendanceTargetId,
                            memberIds = this@AppointmentAttendanceDetailViewModel.attendees.map { attendee -> attendee.memberId.toLong() }
                    )
                } catch (ex: Exception) {
                    // Exception validation is switched to the main thread, while the rest of the
                    // load stays on IO.
                    withContext(Dispatchers.Main) {
                        validateException(ex)
                    }
                    ex.printStackTrace()
                } finally {
                    // The progress indicator is turned off whether the load succeeded or threw.
                    showWaitingProgress.postValue(false)
                }
            }
        }
    }

    /**
     * A null info or null appointments list gives an empty list. A member id missing from
     * memberBasicInfoMap is marked deleted and inactive. One that is present is active only if its
     * entry is a DataViewMemberInfo whose isActive is true.
     */
    private fun getAttendees(appointmentInfo: BookingSlotAppointmentInfo?): List<Attendee> {
        return appointmentInfo?.run {
            appointments?.map { appointment ->
                Attendee().apply {
                    memberId = appointment.memberId.toInt()
                    accountId = appointment.memberAccountId.toInt()
                    firstName = appointment.memberFirstName
                    lastName = appointment.memberLastName
                    preferredName = appointment.memberPreferredName
                    birthDay = appointment.memberBirthDay
                    note = appointment.note
                    setDeletedMember(memberBasicInfoMap[memberId] == null)
                    val member = memberBasicInfoMap[memberId] as DataViewMemberInfo?
                    setActiveMember(member != null && member.isActive)
                }
            }
        }.orEmpty()
    }

    override fun getAttendeeMembers(): List<Member> {
        // Attendees are rebuilt from the LiveData value rather than taken from the attendees list,
        // so this is empty before the first load posts.
        return convertAttendeesToMember(getAttendees(onAppointAttendanceLoaded.value))
    }

    private fun accountIds(attendees: List<Attendee>): List<Int> {
        return attendees.map { it.accountId }
    }

    fun getCanViewQuestions(): Boolean {
        // All three conditions must hold: there are loaded attendees, the permission is granted,
        // and a question check has reported true.
        return attendees.isNotEmpty() && PermissionHelper.isAllow("ama_View_Standard_Info") && onQuestionExist.value == true
    }

    val canSendMessageToAttendee: Boolean
        get() = onAppointAttendanceLoaded.value?.canMessageToMembers.safe()
}
