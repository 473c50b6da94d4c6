/*
 * Loads the students who can still be added to one class slot instance and publishes them through
 * LiveData. setParams must run first, since it fills the lateinit currentAttendance that
 * loadAvailableStudents reads. The request goes through ClassDataManager with a listener that
 * raises the shared progress flag before the call and clears it on both error and response.
 */
package com.elrafen.sestudio.takeattendance.addstudent

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.sestudio.managers.ClassDataManager

class ClassAttendanceAddStudentViewModel : BaseParameterViewModel() {
    lateinit var currentAttendance: SlotInstanceAttendance
        private set

    val onStudentsLoaded: MutableLiveData<SlotInstanceAvailableStudents> by lazy { MutableLiveData<SlotInstanceAvailableStudents>() }

    override fun setParams(params: List<Any>) {
        // Only the first parameter is read; an empty list or a first element of another type
        // throws here.
        currentAttendance = params[0] as SlotInstanceAttendance
    }

    fun loadAvailableStudents() {
        showWaitingProgress.value = true;
        // The lookup is keyed by the attendance's class id, slot, week day and taken date.
        ClassDataManager.getSlotInstanceAvailableStudents(currentAttendance.classId, currentAttendance.slot, currentAttendance.weekDay,
                currentAttendance.takenDate, object : BaseDataManager.DataManagerListener<SlotInstanceAvailableStudents> {
            override fun onPrepare() {

            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }

            override fun onResponse(response: SlotInstanceAvailableStudents?) {
                // A null response is posted unchanged, so observers must handle null.
                onStudentsLoaded.value = response
                showWaitingProgress.value = false
            }

        }, null)

    }
}
