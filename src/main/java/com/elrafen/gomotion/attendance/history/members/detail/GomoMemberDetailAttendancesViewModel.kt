/*
 * Loads one member's attendances for the current date range through ClassDataManager and publishes
 * the result as a SwimmerPractice. A progress flag is raised before the request and cleared in
 * both callbacks. A failure is passed to showError instead.
 */
package com.elrafen.gomotion.attendance.history.members.detail

import com.elrafen.attendance.history.members.detail.MemberDetailAttendancesViewModel
import com.elrafen.core.entities.MemberAttendance
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.SwimmerPractice
import com.elrafen.sestudio.managers.ClassDataManager

class GomoMemberDetailAttendancesViewModel : MemberDetailAttendancesViewModel() {
    override fun loadSwimmerPractice() {
        showWaitingProgress.value = true
        ClassDataManager.loadMemberAttendances(member.id, dateRange, object : BaseDataManager.DataManagerListener<MemberAttendance> {
            override fun onPrepare() {}
            override fun onResponse(response: MemberAttendance) {
                showWaitingProgress.value = false
                // The converted practice gets the requested member id and date range before it is
                // published, so observers receive them together.
                val swimmerPractice: SwimmerPractice = response.toSwimmerPractice(false)
                swimmerPractice.memberId = member.id
                swimmerPractice.setPracticeDateRange(dateRange)
                onMemberPracticeLoaded.value = swimmerPractice
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                // On error, onMemberPracticeLoaded is left unchanged and only the message is
                // published.
                showError.value = message
            }
        }, null)
    }
}
