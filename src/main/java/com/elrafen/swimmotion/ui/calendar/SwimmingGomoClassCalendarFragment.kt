/*
 * Hosts the class calendar and ties the shared global calendar filter and this screen's controls
 * to whether practice management was opened from coaching tools. When the global filter is a
 * SwimmingGomoCalendarGlobalFilter, the coaching-tool flag is written into it in onCreateView and
 * again in onStart, and cleared in onStop. The same flag decides which optional filter controls
 * are shown. The filter's class and appointment selections, together with the chooser mode, decide
 * whether the total distance is shown.
 */
package com.elrafen.swimmotion.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimmotion.R
import com.elrafen.swimmotion.managers.SwimmingGomoCalendarGlobalFilter
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandPracticeEditorActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SwimmingGomoClassCalendarFragment : Hilt_SwimmingGomoClassCalendarFragment() {
    /**
     * Runs before super, so the global filter already holds the coaching-tool flag when the base
     * fragment builds its view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (AttendanceUtils.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter)
            ?.setIsInCoachingTool(practiceAttendanceVM.openPracticeMgtFrom.isFromCoachingTools())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val showOnDemandButton = CacheDataManager.getCurrentLoggedTeam().isEnableOnDemandPractice
        // The on-demand button needs both conditions. For example, a team with on-demand practice
        // enabled but canUpdateAttendance false gets GONE.
        binding.btnOnDemand.visibility =
            if (showOnDemandButton && practiceAttendanceVM.canUpdateAttendance) View.VISIBLE else View.GONE
        binding.btnOnDemand.setOnClickListener { openOnDemand() }
        binding.chooserListView.visibility = View.VISIBLE
    }

    private fun openOnDemand() {
        startActivity(Intent(requireActivity(), OnDemandPracticeEditorActivity::class.java))
    }

    /**
     * From coaching tools, the instructor chooser and the class and practice option buttons are
     * hidden. Otherwise the option buttons are shown and the instructor chooser follows
     * canShowInstructorTab. filterOptionBinding and its buttons may be null, so they are touched
     * only when present.
     */
    override fun setupOptionalFilters() {
        super.setupOptionalFilters()
        if (practiceAttendanceVM.openPracticeMgtFrom.isFromCoachingTools()) {
            binding.chooserInstructor.visibility = View.GONE
            filterOptionBinding?.apply {
                btnClassesOption?.visibility = View.GONE
                btnPracticesOption?.visibility = View.GONE
            }
        } else {
            UIHelper.setVisible(
                binding.chooserInstructor,
                practiceAttendanceVM.canShowInstructorTab
            )

            filterOptionBinding?.apply {
                btnClassesOption?.visibility = View.VISIBLE
                btnPracticesOption?.visibility = View.VISIBLE
            }
        }
    }

    override fun setTotal(calendars: List<ICalendarUIModel>?) {
        // A detached fragment returns here and skips super.setTotal as well.
        if (!isAdded) return
        val calendarFilterByClass =
            AttendanceUtils.getGlobalFilterInstance().isFilterByClassSelected
        // The distance amount is shown only when neither the class filter nor the appointment
        // filter is selected and the chooser is not in instructor mode. Any one of these hides it,
        // before the base total runs.
        val needHiddenTotalDistance = calendarFilterByClass ||
                AttendanceUtils.getGlobalFilterInstance()
                    .isFilterByAppointmentSelected
        summaryDistanceFilterOptionView?.findViewById<View>(R.id.distanceAmountContainer)
            ?.run {
                visibility =
                    if (needHiddenTotalDistance || chooserMode().isInstructor()) View.GONE else View.VISIBLE
            }

        super.setTotal(calendars)
    }

    /**
     * The flag is reapplied on every start because onStop clears it, for example after returning
     * from the on-demand editor activity.
     */
    override fun onStart() {
        (AttendanceUtils.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter)
            ?.setIsInCoachingTool(practiceAttendanceVM.openPracticeMgtFrom.isFromCoachingTools())
        super.onStart()
    }


    /**
     * Clears the coaching-tool setup on the shared filter instance, so the instance does not keep
     * it after this fragment stops.
     */
    override fun onStop() {
        (AttendanceUtils.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter)
            ?.clearCoachingToolSetup()
        super.onStop()
    }
}
