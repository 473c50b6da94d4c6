/*
 * Forwards the two action clicks of a practice item view to the owning list view, which builds
 * each popup.
 */
package com.elrafen.attendance.takeattendance.view

import android.view.View

import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView
import com.elrafen.mainset.ui.widget.MsPopoverView

class ActionClickListener(private val listView: PracticeSectionListView) : CommonPracticeSectionItemView.OnItemViewActionClickListener {
    override fun onMoreMentorsClick(view: View) {
        listView.displayMentorsSubstitutePopup(view)
    }

    override fun onInstructorConflictClick(view: View, errorMessage: String?) {
        // The error message, possibly null, becomes the popover content built by the list view.
        MsPopoverView.showPopup(view, listView.initMessagePopupView(errorMessage), null, 0)
    }
}
