package com.elrafen.attendance.takeattendance.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.widget.ColorListView
import com.elrafen.mainset.ui.widget.PracticeInDayListView
import com.vn.daltenor.invoker.Task
import java.util.Calendar
import java.util.Date

/**
 * Loads one day's practices off the UI thread, filtered by the body view's config and saved
 * filter, and renders them with their colors into the day's holder. The day, practices and colors
 * are kept in the holder's tags, so a rebind of the same day renders without a new task.
 */
class RenderDateTask(
    private val date: Date,
    private val superBodyView: MsPracticeCalendarBodyView,
    private val holder: RecyclerView.ViewHolder,
    private val calendar: Calendar,
    private val pidView: PracticeInDayListView?,
    private val colorView: ColorListView?,
    private val attenInfo: View?
) : Task<Void, List<ICalendarUIModel>>() {
    // Distinct practice colors in the order the practices come.
    private val colors = LinkedHashSet<Int>()

    override fun operate(vararg params: Void?): List<ICalendarUIModel> {
        // A day not loaded yet counts as empty.
        @Suppress("UNCHECKED_CAST")
        val practices = CalendarDataManger.get(date) as List<ICalendarUIModel>? ?: emptyList()
        val filtered = PracticeSectionListView.filterPractices(
            practices,
            superBodyView.config,
            superBodyView.searchView?.savedFilter
        )
        for (practice in filtered) {
            practice.color?.let { colors.add(it) }
        }
        return filtered
    }

    override fun updateUI(result: List<ICalendarUIModel>?) {
        val practices = result ?: emptyList()
        holder.itemView.setTag(R.id.date_attached, calendar.time)
        holder.itemView.setTag(R.id.practices_attached, practices)
        holder.itemView.setTag(R.id.colors_attached, colors)
        superBodyView.renderPracticesAndColors(practices, colors, pidView, colorView, attenInfo)
    }
}
