/*
 * Adapts the swimmers attendance history list for class members. It binds the view to a
 * ClassMembersAttendanceHistoryListViewModel, adds toggle buttons for class and practice members,
 * and narrows sorting and location lookup. The buttons do not switch anything themselves. Each one
 * posts an ATTENDANCE_MEMBERS_VIEW_BY MessageEvent on the default EventBus carrying its
 * Constants.ATTENDANCE_HISTORY_MEMBERS value, and subscribers to that event act on the choice.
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
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.sestudio.managers.ClassDataManager
import org.greenrobot.eventbus.EventBus

class ClassMembersAttendanceHistoryListView : SwimmersAttendanceHistoryListView {
    private var btnClassMembers: ODCompoundCenterButton? = null
    private var btnCompMembers: ODCompoundCenterButton? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun initializeViewModel() {
        // findViewTreeViewModelStoreOwner returns null when no owner is set on the view tree, and
        // the !! then throws, so the view must already be in a tree that has an owner.
        historyListViewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(
            ClassMembersAttendanceHistoryListViewModel::class.java
        )
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        val filtersLayout = view.findViewById<View>(R.id.ltMembersFilters)
        // The filter row is shown only when both classes and practices are enabled. With just one
        // feature enabled, that feature's button is still set up but stays hidden.
        filtersLayout.visibility =
            if (TeamFeaturesManager.isClassEnabled() && TeamFeaturesManager.isPracticeEnabled()) View.VISIBLE else View.GONE
        if (TeamFeaturesManager.isClassEnabled()) {
            btnClassMembers = filtersLayout.findViewById(R.id.btnClassMembers)
            btnClassMembers?.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_classes))
            btnClassMembers?.setListener {
                val event = MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY")
                event.extraData = Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS
                EventBus.getDefault().post(event)
            }
            // Class members start selected and practice members start unselected.
            btnClassMembers?.setStatus(true)
        }

        if (TeamFeaturesManager.isPracticeEnabled()) {
            btnCompMembers = view.findViewById(R.id.btnCompMembers)
            btnCompMembers?.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_practices))
            btnCompMembers?.setListener {
                val event = MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY")
                event.extraData = Constants.ATTENDANCE_HISTORY_MEMBERS.COMP
                EventBus.getDefault().post(event)
            }
            btnCompMembers?.setStatus(false)
        }
    }

    private fun classViewModel(): ClassMembersAttendanceHistoryListViewModel =
        historyListViewModel as ClassMembersAttendanceHistoryListViewModel

    /**
     * Hides these nine sort options from this view.
     */
    override fun getHiddenSortOptions(): Array<Constants.ATTENDANCE_HISTORY_SORT_BY> =
        arrayOf(
            Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
            Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
            Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
            Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
            Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP,
            Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS,
            Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
            Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM,
            Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION
        )

    override fun getLocationById(id: Int): FilterOption? {
        // Looks first among the class lesson locations, and falls back to the parent lookup only
        // when no id matches.
        ClassDataManager.getAttendanceFilters().lessonLocs.forEach {
            if(it.id == id)
                return FilterOption(it.id, it.name)
        }
        return super.getLocationById(id);
    }
}
