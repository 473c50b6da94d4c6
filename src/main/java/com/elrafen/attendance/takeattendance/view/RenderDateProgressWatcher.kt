package com.elrafen.attendance.takeattendance.view

import com.elrafen.mainset.ui.widget.ColorListView
import com.vn.daltenor.iinterface.IProgressWatcher

/**
 * Watches a RenderDateTask: the day's stale colors are cleared when it begins, and its progress
 * is passed on to the body view's own progress indicator, if it has one.
 */
class RenderDateProgressWatcher(
    private val colorView: ColorListView?,
    private val bodyView: MsPracticeCalendarBodyView
) : IProgressWatcher {
    override fun onTaskBegins() {
        colorView?.reset()
        bodyView.progressIndicator?.onTaskBegins()
    }

    override fun onInfo(percent: Float, message: String?) {
        bodyView.progressIndicator?.onInfo(percent, message)
    }

    override fun onTaskEnds() {
        bodyView.progressIndicator?.onTaskEnds()
    }
}
