/*
 * Shows a member's attendance history with the Gomo adapter. It rewires the practice and class
 * buttons as toggles that flip between their own filter and ALL, and then refreshes through
 * onViewFilterChanged. When attendance is disabled, loading is skipped and the empty state is
 * shown. The empty state also toggles a no-data message, and the view-all button is always hidden.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.IButtonListener
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.sestudio.ui.adapters.GomoMemberDetailAttendancesAdapter
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter

class GomoMemberAttendanceView : SESMemberAttendanceView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun initUIControls(view: View?) {
        super.initUIControls(view)
        // The no-data view is bound after the base setup, and setEmptyDataView depends on this
        // lateinit field already being assigned.
        noData = view!!.findViewById<ODTextView>(R.id.noData)
        noData.text = UIHelper.getResourceString(R.string.empty_data_message)
        // Each filter button toggles between its own filter and showing all
        btnViewPractices.setListener(object : IButtonListener {
            override fun onButtonClicked() {
                // Starting from PRACTICE, a click gives ALL; starting from ALL or CLASS, it gives
                // PRACTICE.
                viewBy = if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE)
                    Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL else Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
                onViewFilterChanged()
            }
        })

        btnViewClasses.setListener(object : IButtonListener {
            override fun onButtonClicked() {
                // Starting from CLASS, a click gives ALL; starting from ALL or PRACTICE, it gives
                // CLASS.
                viewBy = if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS)
                    Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL else Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
                onViewFilterChanged()
            }
        })
    }

    override fun getMemberAttendacesAdapter(context: Context?): MemberAttendancesAdapter {
        return GomoMemberDetailAttendancesAdapter(context!!)
    }

    override fun loadMemberAttendances() {
        // With attendance disabled, the base load never runs and the list goes straight to its
        // empty state.
        if (isAttendanceEnable) {
            super.loadMemberAttendances()
        } else {
            setEmptyDataView(true)
        }
    }

    private lateinit var noData: ODTextView

    override fun setEmptyDataView(isEmpty: Boolean) {
        super.setEmptyDataView(isEmpty)
        // The no-data message is shown only when the list is empty.
        UIHelper.setGoneView(noData, !isEmpty)
    }

    override fun isHideViewAllBtn(): Boolean {
        return true
    }
}
