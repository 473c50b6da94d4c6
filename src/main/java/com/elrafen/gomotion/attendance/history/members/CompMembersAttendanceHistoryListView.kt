/*
 * Shows the members' attendance history list for practice members, reusing the swimmer attendance
 * history list and swapping in its own view model. When both the class and practice features are
 * on, it shows a two-button switch. Tapping either button posts an EventBus message, so
 * subscribers decide which member list to show. A fixed set of sort options is also hidden from
 * this list.
 */
package com.elrafen.gomotion.attendance.history.members

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.elrafen.attendance.history.members.SwimmersAttendanceHistoryListView
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.R
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton

import org.greenrobot.eventbus.EventBus

class CompMembersAttendanceHistoryListView : SwimmersAttendanceHistoryListView {
    private var btnClassMembers: ODCompoundCenterButton? = null
    private var btnCompMembers: ODCompoundCenterButton? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initializeViewModel() {
        // The view model is scoped to the view tree's ViewModelStoreOwner, and the `!!` throws if
        // this view has no such owner when this is called.
        historyListViewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[CompMembersAttendanceHistoryListViewModel::class.java]
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        val ltSwitch = view.findViewById<View>(R.id.ltMembersFilters)
        // The switch appears only when both features are enabled. Each button below is still set
        // up whenever its own feature is on, even while the switch is GONE.
        ltSwitch.visibility = if (TeamFeaturesManager.isClassEnabled() && TeamFeaturesManager.isPracticeEnabled())
            View.VISIBLE
        else
            View.GONE

        if (TeamFeaturesManager.isClassEnabled()) {
            // This button is looked up inside ltSwitch, while btnCompMembers is looked up from the
            // whole view.
            btnClassMembers = ltSwitch.findViewById<ODCompoundCenterButton>(R.id.btnClassMembers)
            btnClassMembers?.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_classes))
            btnClassMembers?.setListener {
                // The button does not change the list itself. It posts the event, with extraData
                // naming which member list (CLASS here, COMP below) was chosen.
                val event = MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY")
                event.extraData = Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS
                EventBus.getDefault().post(event)
            }
            // The class button starts deselected and the practice button starts selected, which
            // matches this view listing practice members.
            btnClassMembers?.setStatus(false)
        }
        if (TeamFeaturesManager.isPracticeEnabled()) {
            btnCompMembers = view.findViewById<ODCompoundCenterButton>(R.id.btnCompMembers)
            btnCompMembers?.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_practices))
            btnCompMembers?.setListener {
                val event = MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY")
                event.extraData = Constants.ATTENDANCE_HISTORY_MEMBERS.COMP
                EventBus.getDefault().post(event)
            }
            btnCompMembers?.setStatus(true)
        }
    }

    /**
     * Every option in this array is hidden. The values the view model maps saved orders to
     * (ALPHABETICALLY, ATTENDANCES, ROSTER_GROUP, LOCATION) are not in it.
     */
    override fun getHiddenSortOptions(): Array<ATTENDANCE_HISTORY_SORT_BY> {
        return arrayOf(
            ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
            ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
            ATTENDANCE_HISTORY_SORT_BY.CLASS,
            ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
            ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
            ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
            ATTENDANCE_HISTORY_SORT_BY.PROGRAM)
    }
}
