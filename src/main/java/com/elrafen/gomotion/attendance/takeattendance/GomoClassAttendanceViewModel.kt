/*
 * Loads the attendance details for one calendar event and picks the path by event kind. Class
 * events go through the calendar data manager's callback, booking events go through a coroutine
 * call to the bookings service, and any other event goes to the parent implementation. Both custom
 * paths show showWaitingProgress while loading, then clear it. On success they publish a
 * one-element list to onSlotInstanceAttendanceLoaded. Failures go to showError on the class path
 * and to validateException on the booking path.
 */
package com.elrafen.gomotion.attendance.takeattendance

import androidx.lifecycle.viewModelScope

import com.elrafen.attendance.model.Attendee
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.AppointmentAttendance
import com.elrafen.gomotion.booking.model.BookingSlotAppointmentInfo
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GomoClassAttendanceViewModel @Inject constructor() : PracticeAttendanceViewModel() {
    override fun loadInstanceDetail(uiModel: ICalendarUIModel) {
        // Branches are tested in order, so a model flagged as both a class and a booking event
        // takes the class path.
        when {
            uiModel.isClassEvent -> {
                loadClassSlotInstanceAttendance(uiModel)
            }
            uiModel.isBookingEvent -> {
                loadAppointmentSlotAttendance(uiModel)
            }
            else -> {
                super.loadInstanceDetail(uiModel)
            }
        }
    }

    private fun loadClassSlotInstanceAttendance(uiModel: ICalendarUIModel) {
        // This sets value directly, so the call must run on the main thread, unlike the postValue
        // calls on the booking path.
        this.showWaitingProgress.value = true
        CoreAppService.getInstance().tuViewHelper.getClassInstance(CalendarDataManger::class.java)
            .loadAttendanceDetailData(uiModel,
                object : BaseDataManager.DataManagerListener<IAttendanceUIViewModel> {
                    override fun onResponse(response: IAttendanceUIViewModel) {
                        this@GomoClassAttendanceViewModel.showWaitingProgress.value = false
                        // The single response is wrapped in a list because observers of
                        // onSlotInstanceAttendanceLoaded expect a list.
                        this@GomoClassAttendanceViewModel.onSlotInstanceAttendanceLoaded.value = listOf(response)
                    }

                    override fun onError(message: String?) {
                        this@GomoClassAttendanceViewModel.showWaitingProgress.value = false
                        this@GomoClassAttendanceViewModel.showError.value = message
                    }

                    // Left empty because the progress indicator is already shown before the
                    // request starts.
                    override fun onPrepare() {

                    }
                })
    }

    private fun loadAppointmentSlotAttendance(attendance: ICalendarUIModel) {
        showWaitingProgress.postValue(true)
        val service = ServiceFactory.get(IBookingsService::class.java)
        // The network call runs on the IO dispatcher, so results and progress go out through
        // postValue.
        viewModelScope.launch(Dispatchers.IO)
        {
            try {
                // Attendees are written onto the same model only if it is an
                // AppointmentAttendance. The model is published only if it is an
                // IAttendanceUIViewModel; otherwise nothing is published, but progress is still
                // cleared.
                val result =
                    service.getBookingSlotAppointmentInfo(attendance.modelSlotScheduleId)
                (attendance as?AppointmentAttendance)?.attendees = getAttendees(result)
                (attendance as? IAttendanceUIViewModel)?.let { onSlotInstanceAttendanceLoaded.postValue(
                    listOf(
                        it
                    )
                ) }
            } catch (e: Exception) {
                // validateException is switched to the main thread because this catch block runs
                // on the IO dispatcher.
                withContext(Dispatchers.Main) {
                    validateException(e)
                }
                e.printStackTrace()
            } finally {
                // Runs after both success and failure, so the waiting indicator never stays on.
                showWaitingProgress.postValue(false)
            }

        }
    }

    /**
     * Builds one Attendee per appointment, in the same order, copying the ids and names. For
     * example, two appointments give a two-item list, and no appointments give an empty list.
     */
    internal fun getAttendees(appointmentInfo: BookingSlotAppointmentInfo): MutableList<Attendee> {
        val appointments = appointmentInfo.appointments
        val list = appointments.map {
            run {
                Attendee().apply {
                    this.memberId = it.memberId.toInt()
                    this.accountId = it.memberAccountId.toInt()
                    this.firstName = it.memberFirstName
                    this.lastName = it.memberLastName
                }
            }
        }.toMutableList()
        return list
    }
}
