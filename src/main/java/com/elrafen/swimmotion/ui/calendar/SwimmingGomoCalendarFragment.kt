/*
 * Adapts the shared calendar fragment for swimming. It sets the coaching-tool flag on the global
 * filter from PracticeFragment.getGlobalFilterInstance() when the view is created and on each
 * start, and clears that setup on each stop. It shows an on-demand button that opens the practice
 * editor, and it picks the title by user type. It hides or shows the instructor chooser, the class
 * and practice options, and the distance total depending on where practice management was opened
 * from and on the current filter.
 */
package com.elrafen.swimmotion.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.fragments.PracticeFragment
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.fragments.GomoCalendarFragment
import com.elrafen.swimmotion.R
import com.elrafen.swimmotion.managers.SwimmingGomoCalendarGlobalFilter
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandPracticeEditorActivity

class SwimmingGomoCalendarFragment : GomoCalendarFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (PracticeFragment.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter)?.apply {
            this.setIsInCoachingTool(openPracticeMgtFrom == PracticeFragment.PracticeMgtFrom.CoachingTools)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun openOnDemand() {
        startActivity(Intent(requireActivity(), OnDemandPracticeEditorActivity::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setGoneView(binding.btnOnDemand, false)
        // Each tap starts a new OnDemandPracticeEditorActivity from the host activity.
        binding.btnOnDemand.setOnClickListener { openOnDemand() }
    }

    override fun initDataOnStart() {
        super.initDataOnStart()
        binding.chooserListView.visibility = View.VISIBLE

        // NAA users get coaching_tool_calendar_title and all other users get
        // coaching_tool_practice_calendar_title; the when over a Boolean covers both cases.
        setTitle(
            com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString(
                requireContext(), when (CacheDataManager.isNAAUser()) {
                    true -> {
                        R.string.coaching_tool_calendar_title
                    }
                    false -> {
                        R.string.coaching_tool_practice_calendar_title
                    }
                }
            )
        )
    }
    override fun setupOptionalFilters() {
        super.setupOptionalFilters()
        // When opened from coaching tools, the instructor chooser and both class and practice
        // options are hidden; otherwise both options are shown, and the instructor chooser is
        // hidden only for NAA users.
        if (openPracticeMgtFrom == PracticeFragment.PracticeMgtFrom.CoachingTools) {
            binding.chooserInstructor.visibility = View.GONE
            filterOptionBinding.btnClassesOption.visibility = View.GONE
            filterOptionBinding.btnPracticesOption.visibility = View.GONE
        } else {
            binding.chooserInstructor.visibility = if (CacheDataManager.isNAAUser()) View.GONE else View.VISIBLE
            filterOptionBinding.btnClassesOption.visibility = View.VISIBLE
            filterOptionBinding.btnPracticesOption.visibility = View.VISIBLE
        }
    }
    override fun setTotal(list: List<ICalendarUIModel>?) {
        // A detached fragment returns here, so neither the visibility change nor super.setTotal
        // runs.
        if (!isAdded) {
            return
        }
        val globalFilter = PracticeFragment.getGlobalFilterInstance()
        val isFilterByClass = globalFilter.isFilterByClassSelected

        // The distance amount is hidden when the filter is by class or the chooser is in
        // INSTRUCTOR mode; for example, a practice filter in any other chooser mode shows it.
        summaryDistanceFilterOptionView.findViewById<View>(R.id.distanceAmountContainer).visibility = when {
            isFilterByClass || chooserMode == PracticeFragment.CHOOSER_MODE.INSTRUCTOR -> View.GONE
            else -> View.VISIBLE
        }

        super.setTotal(list)
    }

    override fun onStart() {
        (PracticeFragment.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter)?.apply {
            // This is reapplied on every start because onStop clears it, so the flag is back after
            // returning from the on-demand editor.
            this.setIsInCoachingTool(openPracticeMgtFrom == PracticeFragment.PracticeMgtFrom.CoachingTools)
        }
        super.onStart()
    }
    override fun onStop() {
        (PracticeFragment.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter)?.apply {
            // The coaching-tool setup is cleared before super.onStop runs.
            this.clearCoachingToolSetup()
        }
        super.onStop()
    }
}
