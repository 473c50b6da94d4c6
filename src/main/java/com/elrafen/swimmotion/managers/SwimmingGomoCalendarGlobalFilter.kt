/*
 * Adjusts the shared calendar global filter for the swimming app, deciding which toolbar actions
 * appear and which filter type reads as selected. Toolbar actions come only from
 * createSwimmingActionItems, which takes the base list and drops two items unless Practice Pro is
 * on. A coaching-tool flag overrides the selection answers: while it is set, practice reads as
 * selected and class and appointment read as not selected, whatever the base class holds. The flag
 * stays on this instance until setIsInCoachingTool(false) or clearCoachingToolSetup is called.
 */
package com.elrafen.swimmotion.managers

import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter

class SwimmingGomoCalendarGlobalFilter : GomoCalendarGlobalFilter() {
    /**
     * When true, the three isFilterBy overrides ignore the base selection.
     */
    private var isInCoachingTool = false
    override fun getToolbarActions(toolBar: MsToolBar?, chooserMode: ChooserMode?): List<MsToolBar.ActionItem> {
        val attendanceFilter = AttendanceUtils.getGlobalFilterInstance()
        // The practice check is made on the instance from
        // AttendanceUtils.getGlobalFilterInstance(), which may differ from this object, so the
        // coaching-tool override here only applies if that instance is this one.
        if (chooserMode != ChooserMode.INSTRUCTOR && attendanceFilter.isFilterByPracticeSelected()) {
            return createSwimmingActionItems(toolBar, chooserMode)
        }
        // Instructor mode, or no practice filter, yields an empty list that still goes through
        // validateItems.
        return validateItems(emptyList())
    }

    override fun createSwimmingActionItems(toolBar: MsToolBar?, chooserMode: ChooserMode?): List<MsToolBar.ActionItem> {
        val items = super.createSwimmingActionItems(toolBar, chooserMode)
        val validItems = ArrayList<MsToolBar.ActionItem>()
        for (i in items.indices) {
            val item = items[i]
            // Items 75 and 76 are only shown when Practice Pro is enabled
            if ((item.data == 75 ||
                item.data == 76) &&
                !TeamFeaturesManager.isPracticeProEnabled()) {
                continue
            }
            validItems.add(item)
        }
        return validItems
    }

    override fun isHasSwimAvailable(): Boolean {
        // True for any team that is not a Gomo team, and for Gomo teams only when the sport is
        // swimming.
        return !SportsTypeUtils.isGomoTeam() || SportsTypeUtils.isSportSwimming()
    }

    override fun isFilterByPracticeSelected(): Boolean {
        if (isInCoachingTool)
            return true
        return super.isFilterByPracticeSelected()
    }

    override fun isFilterByClassSelected(): Boolean {
        if (isInCoachingTool)
            return false
        return super.isFilterByClassSelected()
    }

    override fun isFilterByAppointmentSelected(): Boolean {
        if (isInCoachingTool)
            return false
        return super.isFilterByAppointmentSelected()
    }

    fun setIsInCoachingTool(isInCoachingTool: Boolean) {
        this.isInCoachingTool = isInCoachingTool
    }

    fun clearCoachingToolSetup() {
        isInCoachingTool = false
    }
}
