/*
 * Loads calendar data for the list view's from/to range in the background, then groups it into
 * sections in one of two ways. In list mode there is one section per date, ordered by date. In
 * instructor mode there is one section per mentor name, plus a final section for practices with no
 * mentor. Both modes drop dates outside the filter's from/to range and apply the same practice
 * filter. updateUI hands the sections to the list view and then runs onDone.
 */
package com.elrafen.attendance.takeattendance.view

import android.util.Pair

import com.elrafen.attendance.ChooserMode
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.business.CalendarGlobalFilter
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.service.request.DateRageParam
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.SectionListView

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap

class LoadListTask(val filterConfig: CalendarGlobalFilter.FilterConfig, val listView: PracticeSectionListView, val onDone: Runnable?)
    : Task<Void, List<SectionListView.Section<ICalendarUIModel>>>() {
    /**
     * This is both the title of the catch-all section and the marker the final sort uses to push
     * that section to the end.
     */
    fun getNoInstructor(): String =
            "No Instructor Assigned"

    /**
     * Builds one section per date, titled with its short slash date; dates whose practices are all
     * filtered out produce no section.
     */
    fun getListWithListMode(dataSrc: MutableList<CalendarDataManger.CalendarModelOnDate<ICalendarUIModel>>): MutableList<SectionListView.Section<ICalendarUIModel>> {
        val sections = mutableListOf<SectionListView.Section<ICalendarUIModel>>()
        dataSrc.let {
            for (i in 0 until it.size) {
                val practiceOnDate = it[i]
                val date = Date(practiceOnDate.dateMs)
                // The range check applies only when both bounds are set; with either bound null,
                // every date is kept.
                if (filterConfig.from != null && filterConfig.to != null && !DateTimeUtil.inRange(filterConfig.from, filterConfig.to, date)) {
                    LogUtil.d("Removed " + date)
                    continue
                }
                val section: SectionListView.Section<ICalendarUIModel> = SectionListView.Section()
                // Each date model is used as the list of its practices and filtered by the global
                // config and the search view's saved filter; a null result counts as empty.
                val filtered = PracticeSectionListView.filterPractices(practiceOnDate as MutableList<ICalendarUIModel>, filterConfig, this.listView.searchView?.savedFilter) ?: emptyList()
                if (filtered.isEmpty()) {
                    continue
                }
                section.setItems(filtered)
                section.setTitle(Utils.dateToShortDateSlashString(date))
                // The date model is kept as the extra because ListModeComparator reads dateMs from
                // it to sort.
                section.setExtra(practiceOnDate)
                sections.add(section)
            }
        }
        LogUtil.d("Sections " + sections.size)
        Collections.sort(sections, ListModeComparator())
        return sections
    }

    /**
     * Inverts the data from date to mentor, so a practice with several mentors appears once in
     * each of their sections.
     */
    fun getListWithInstructorMode(dataSrc: MutableList<CalendarDataManger.CalendarModelOnDate<ICalendarUIModel>>): MutableList<SectionListView.Section<ICalendarUIModel>> {
        val sections = mutableListOf<SectionListView.Section<ICalendarUIModel>>()
        // Maps each mentor name to the (dateMs, practice) pairs it runs.
        val dic: HashMap<String, ArrayList<Pair<Long, ICalendarUIModel>>> = hashMapOf()
        dataSrc.let {
            it.forEach { cDate ->
                val date = Date(cDate.dateMs)
                if (filterConfig.from != null && filterConfig.to != null && !DateTimeUtil.inRange(filterConfig.from, filterConfig.to, date)) {
                    LogUtil.d("Removed " + date)
                    return@forEach
                }
                val practices = PracticeSectionListView.filterPractices(cDate as MutableList<ICalendarUIModel>, filterConfig, this.listView.searchView?.savedFilter) ?: emptyList()
                practices.forEach { practice ->
                    if (practice.isPracticeType) return@forEach
                    val mentorNames = practice.getMentorNames()
                    if (mentorNames != null) {
                        for (name in mentorNames) {
                            if (!dic.containsKey(name)) {
                                dic[name!!] = arrayListOf()
                            }
                            dic[name]?.let { items ->
                                items.add(Pair(cDate.dateMs, practice))
                            }
                        }
                    }
                    // practices without mentors are grouped under the "no instructor" section
                    if (mentorNames.isNullOrEmpty()) {
                        val key = getNoInstructor()
                        if (!dic.containsKey(key)) {
                            dic[key] = arrayListOf()
                        }
                        dic[key]?.let { items ->
                            items.add(Pair(cDate.dateMs, practice))
                        }
                    }
                }
            }
            for (instructorName in dic.entries) {
                // Each list holds at least one pair by construction, so this skip guards only
                // against an empty list.
                if (instructorName.value.isEmpty()) continue
                val section: SectionListView.Section<ICalendarUIModel> = SectionListView.Section()
                // Sorting pairs by date first makes each section's items chronological, so each
                // date label lands at its first occurrence.
                Collections.sort(instructorName.value, InstructorModeComparator())
                val sourceInstructor = mutableListOf<ICalendarUIModel>()
                for (i in 0 until instructorName.value.size) {
                    val pPracticeOnDate = instructorName.value[i]
                    val dateString = DateFormatUtils.dateToString(Date(pPracticeOnDate.first), "EEE, MM/dd")
                    // Each distinct day label is stored once, keyed by the index of its first
                    // item: for dates A, A, B this gives "0" for A and "2" for B.
                    if (!section.containsValue(dateString)) {
                        section.putExtra(i.toString(), dateString) //date format -> EEE, MM/dd
                    }
                    sourceInstructor.add(pPracticeOnDate.second)
                }
                section.setItems(sourceInstructor)
                section.setTitle(instructorName.key)
                sections.add(section)
            }
        }
        // The no-instructor section sorts last; all other sections sort by mentor name, ignoring
        // case.
        Collections.sort(sections, object : Comparator<SectionListView.Section<ICalendarUIModel>> {
            override fun compare(s1: SectionListView.Section<ICalendarUIModel>, s2: SectionListView.Section<ICalendarUIModel>): Int {
                if (s1.getTitle().equals(getNoInstructor(), ignoreCase = true)) return 1
                if (s2.getTitle().equals(getNoInstructor(), ignoreCase = true)) return -1
                return s1.getTitle().compareTo(s2.getTitle(), ignoreCase = true)
            }
        })
        return sections
    }

    /**
     * Runs in the background. The range comes from the list view's from/to, and the list view's
     * mode picks the grouping; any mode other than INSTRUCTOR uses list mode.
     */
    override fun operate(vararg voids: Void?): MutableList<SectionListView.Section<ICalendarUIModel>> {
        val param = DateRageParam()
        param.setFrom(listView.from)
        param.setTo(listView.to)
        var dataSrc = CalendarDataManger.list(param)

        if (listView.mode == ChooserMode.INSTRUCTOR) {
            return getListWithInstructorMode(dataSrc!!)
        }

        return getListWithListMode(dataSrc!!)
    }

    override fun onTaskCanceled() {
        super.onTaskCanceled()
    }

    override fun updateUI(result: List<SectionListView.Section<ICalendarUIModel>>?) {
        // The list view receives a mutable copy, or null when there is no result.
        listView.setSections(result?.toMutableList())
        onDone?.run()
    }


}
