/*
 * Filters the practices of one date in the background and shows them in the list view as a single
 * hidden section, without a title. When showProgress is true, onTaskBegins and onTaskEnds frame
 * the load. onDone runs after the sections are replaced.
 */
package com.elrafen.attendance.takeattendance.view

import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.business.CalendarGlobalFilter
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.asynctasks.RenderUITask
import com.vn.daltenor.widget.SectionListView

import java.util.Arrays
import java.util.Date

class LoadPracticeListInTask(private val showProgress: Boolean, private val listView: PracticeSectionListView, private val calendar: Date?,
                             private val config: CalendarGlobalFilter.FilterConfig?, private val savedFilter: SavedFilter?, private val onDone: Runnable?
                             , activity: BaseActivity) : RenderUITask<Void, SectionListView.Section<ICalendarUIModel>>(activity) {
    override fun onPreExecute() {
        if(showProgress)
            listView.onTaskBegins()
    }
    override fun doInBackground(vararg params: Void?): SectionListView.Section<ICalendarUIModel> {
        val section = SectionListView.Section<ICalendarUIModel>()
        // The section is hidden, so its items show without a section header.
        section.isHidden = true
        // A null result from CalendarDataManger.get is treated as an empty list before the config
        // and saved filter are applied.
        section.items = PracticeSectionListView.filterPractices(CalendarDataManger.get(calendar) as MutableList<ICalendarUIModel>? ?: emptyList(), config, savedFilter)
        return section
    }

    override fun updateUI(result: SectionListView.Section<ICalendarUIModel>?) {
        if(showProgress)
            listView.onTaskEnds()
        // This replaces every section the list view held with this one.
        listView.setSections(Arrays.asList(result))
        onDone?.run()
    }
}
