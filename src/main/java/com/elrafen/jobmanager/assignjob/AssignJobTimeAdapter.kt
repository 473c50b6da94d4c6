/*
 * Groups the periods of a list of jobs into JobTime rows by team start date and sorts them by
 * time. Each row is drawn as an expandable header with one sub-row per period. setJobs or setItems
 * rebuild the rows through initData, then sort, then notifyDataSetChanged. getView and setCollapse
 * share the inherited isCollapsed and needsAnimation flags and the per-id expand and collapse
 * state. A click on a sub-row for an enabled job is passed to the listener.
 */
package com.elrafen.jobmanager.assignjob

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.adapters.JobTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap

class AssignJobTimeAdapter(context: Context) : ExpandableAdapter(context) {
    /**
     * Backing list that adapter positions index into; initData refills it and sort reorders it in
     * place.
     */
    val jobTimes: MutableList<JobTime> = ArrayList()
    var listener: AssignJobTimeAdapterListener? = null

    interface AssignJobTimeAdapterListener {
        fun onItemClicked(period: Period)
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    class JobTimeViewHolder {
        var txtTime: TextView? = null
        var txtUnfilledSlots: TextView? = null
        var ltSubItem: ViewGroup? = null
        var ltTitle: ViewGroup? = null
        var headerSeparateLine: View? = null
        var icnArrow: View? = null
    }

    override fun getCount(): Int {
        return jobTimes.size
    }

    override fun getItem(position: Int): JobTime {
        return jobTimes[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: JobTimeViewHolder?
        val jobTime = jobTimes[position]

        val view: View
        if (null == convertView) {
            view = View.inflate(context, R.layout.assign_job_time_item, null)
            holder = JobTimeViewHolder()
            holder.txtTime = view.findViewById(R.id.txtTime)
            holder.txtUnfilledSlots = view.findViewById(R.id.txtUnfilledSlots)
            holder.ltSubItem = view.findViewById(R.id.ltSubItem)
            holder.ltTitle = view.findViewById(R.id.ltTitle)
            holder.icnArrow = view.findViewById(R.id.icnArrow)
            holder.headerSeparateLine = view.findViewById(R.id.headerSeparateLine)
            view.tag = holder
        } else {
            view = convertView
            // The safe cast yields null if the tag holds something else; the view is then returned
            // without being bound.
            holder = view.tag as? JobTimeViewHolder
        }
        val time = jobTime.time
        val count = jobTime.periods.size
        LogUtils.d("JOB ASSIGN: $time|$count")
        if (holder != null) {
            // Weekday abbreviation, short date and time, separated by four spaces.
            holder.txtTime?.text = String.format(
                "%s    %s    %s",
                DateFormatUtils.dateToString(jobTime.time, "EEE"),
                Utils.dateToShortDateString(jobTime.time),
                Utils.dateToTimeString(jobTime.time)
            )
            // Shows the number of periods in the group, not a sum of slots.
            holder.txtUnfilledSlots?.text = "" + jobTime.periods.size
            val ltSubItem = holder.ltSubItem
            val icnArrow = holder.icnArrow
            // The toggle follows the sub-item container's current visibility. Clearing isCollapsed
            // stops the global collapse flag from overriding this row, and expand or collapse
            // records the choice by id so a rebind keeps it.
            holder.ltTitle?.setOnClickListener {
                isCollapsed = false
                if (ltSubItem != null && ltSubItem.visibility == View.VISIBLE) {
                    icnArrow?.visibility = View.GONE
                    holder.headerSeparateLine?.visibility = View.VISIBLE
                    UIHelper.collapse(ltSubItem)
                    collapse(jobTime.id)
                } else {
                    icnArrow?.visibility = View.VISIBLE
                    holder.headerSeparateLine?.visibility = View.GONE
                    UIHelper.expand(ltSubItem)
                    expand(jobTime.id)
                }
            }
            // Recycled views still hold the previous row's sub-rows, so they are cleared before
            // rebuilding.
            holder.ltSubItem?.removeAllViews()
            for (i in jobTime.periods.indices) {
                val period = jobTime.periods[i]
                val subItem = View.inflate(context, R.layout.assign_job_time_sub_item, null)

                val icnFill = subItem.findViewById<View>(R.id.icnFill)
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                icnFill.visibility =
                    if (jobTime.isJobEnabled(period.jobId)) View.VISIBLE else View.INVISIBLE

                val txtSlots = subItem.findViewById<View>(R.id.txtSlots) as? TextView
                val txtName = subItem.findViewById<View>(R.id.txtName) as? TextView
                // For example, 3 empty of 5 available slots shows "3 / 5".
                txtSlots?.text = String.format(
                    "%d / %d",
                    period.calculatedEmptySlots,
                    period.calculatedAvailableSlots
                )
                txtName?.text = jobTime.getJobName(period.jobId)

                // Clicks do nothing for a disabled job or while no listener is set.
                subItem.setOnClickListener {
                    if (jobTime.isJobEnabled(period.jobId) && listener != null) {
                        listener!!.onItemClicked(period)
                    }
                }
                // Only the last sub-row hides its separator.
                if (i == jobTime.periods.size - 1) {
                    subItem.findViewById<View>(R.id.seperator).visibility = View.GONE
                }
                holder.ltSubItem?.addView(subItem)
            }

            // The row opens only when the global flag is clear and this id is not collapsed;
            // otherwise it closes. needsAnimation chooses between the animated and instant forms.
            if (!isCollapsed && !isCollapsed(jobTime.id)) {
                holder.icnArrow?.visibility = View.VISIBLE
                holder.headerSeparateLine?.visibility = View.GONE
                expand(jobTime.id)
                if (needsAnimation) UIHelper.expand(holder.ltSubItem) else UIHelper.expandNoAnimation(
                    holder.ltSubItem
                )
            } else {
                holder.icnArrow?.visibility = View.GONE
                holder.headerSeparateLine?.visibility = View.VISIBLE
                if (!isCollapsed(jobTime.id)) collapse(jobTime.id)
                if (needsAnimation) UIHelper.collapse(holder.ltSubItem) else holder.ltSubItem?.visibility =
                    View.GONE
            }
        }
        return view
    }

    /**
     * sort must follow initData because the groups come out of a HashMap in no defined order.
     */
    fun setJobs(jobs: List<Job>, isDescendingOrder: Boolean) {
        initData(jobs)
        sort(isDescendingOrder)
        notifyDataSetChanged()
    }

    /**
     * The type parameter Job shadows the entity class, so items are cast to the entity Job list
     * before grouping.
     */
    override fun <Job> setItems(items: List<Job>, orderDescending: Boolean) {
        initData(items as List<com.elrafen.ondeck.entities.Job>)
        sort(orderDescending)
        notifyDataSetChanged()
    }

    // Groups all periods of the given jobs by their team start date
    private fun initData(jobs: List<Job>) {
        // Keys use Date equality, so only periods with exactly the same start instant share a
        // group.
        val map = HashMap<Date, MutableList<Period>>()
        jobs.forEach {
            it.periods.forEach { p ->
                if (map.containsKey(p.teamStartDate)) {
                    val periods = map[p.teamStartDate]
                    periods?.add(p)
                } else {
                    val periods = ArrayList<Period>()
                    periods.add(p)
                    map[p.teamStartDate] = periods
                }
            }
        }
        jobTimes.clear()
        // Ids start at 1 and follow the map's iteration order, not time order. For example, three
        // distinct dates get ids 1, 2 and 3 in whatever order the HashMap yields them.
        var i = 1
        map.forEach {
            val jobTime = JobTime(it.key, it.value)
            jobTime.id = i
            jobTimes.add(jobTime)
            i++
        }
    }

    fun sort(isDescendingOrder: Boolean) {
        Collections.sort(
            jobTimes,
            object : Comparator<JobTime> {
                // Ascending puts earlier times first; descending swaps the operands. For example,
                // 9:00 sorts before 10:00 when ascending.
                override fun compare(c1: JobTime, c2: JobTime): Int {
                    if (isDescendingOrder) {
                        return c2.time.compareTo(c1.time)
                    }
                    return c1.time.compareTo(c2.time)
                }
            })
    }

    /**
     * expandAll first resets every row to expanded, then each id is collapsed when isCollapse is
     * true. notifyDataSetChanged makes getView apply the new state and animation choice.
     */
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        super.expandAll()
        if (isCollapse) {
            jobTimes.forEach {
                super.collapse(it.id)
            }
        }
        notifyDataSetChanged()
    }
}
