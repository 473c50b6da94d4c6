/*
 * Shows jobs as expandable rows: each header has the job name and its number of periods, and each
 * period gets a sub-row with its empty and available slot counts and its time range. Expansion
 * state is kept in the ExpandableAdapter base as a global isCollapsed flag plus per-job
 * collapse/expand records keyed by job id. getView reads that state to show or hide each sub-list,
 * and header taps flip it. Tapping a period row reports the job and period to the listener only
 * when the job is enabled.
 */
package com.elrafen.jobmanager.assignjob

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper

class AssignJobNameAdapter(context: Context) : ExpandableAdapter(context) {
    class JobViewHolder {
        var txtName: TextView? = null
        var txtUnfilledSlots : TextView? = null
        var ltSubItem : ViewGroup? = null
        var ltTitle : ViewGroup? = null
        var icnArrow : View? = null
        var headerSeparateLine : View? = null
    }

    interface AssignJobNameAdapterListener {
        fun onItemClicked(job: Job, period: Period)
    }

    var listener: AssignJobNameAdapterListener? = null;
    /**
     * The setter calls notifyDataSetChanged on every assignment, including the one in init.
     */
    var jobs: List<Job> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        this.jobs = mutableListOf<Job>()
        isCollapsed = true
    }

    override fun getItem(position: Int): Job {
        return this.jobs.get(position)
    }

    override fun getCount(): Int {
        return this.jobs.size
    }

    /**
     * The type parameter named Job hides the entity class, so the cast below must name the entity
     * by its full package.
     */
    override fun <Job> setItems(items: List<Job>, descendingOrder: Boolean) {
        this.jobs = items as List<com.elrafen.ondeck.entities.Job>
        // The list is passed to JobDataManager.sortJobsByName with the order flag before the view
        // refresh.
        JobDataManager.sortJobsByName(this.jobs, descendingOrder)
        notifyDataSetChanged()
    }

    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        // expandAll runs first, and the loop then collapses each job id when collapsing, so the
        // per-job records follow the new global flag.
        expandAll()
        if(isCollapse) {
            this.jobs.forEach {
                this.collapse(it.id)
            }
        }
        notifyDataSetChanged()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val job = getItem(position)
        var view = convertView
        var vh: JobViewHolder?
        if (view == null) {
            view = View.inflate(context, R.layout.assign_job_name_item, null)
            vh = JobViewHolder()

            vh.txtName = view.findViewById<View>(R.id.txtName) as TextView?
            vh.txtUnfilledSlots = view.findViewById<View>(R.id.txtUnfilledSlots) as TextView?
            vh.ltSubItem = view.findViewById(R.id.ltSubItem)
            vh.ltTitle = view.findViewById<View>(R.id.ltTitle) as ViewGroup?
            vh.icnArrow = view.findViewById<View>(R.id.icnArrow)
            vh.headerSeparateLine = view.findViewById<View>(R.id.headerSeparateLine)

            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            view.tag = vh
        } else {
            // If the tag is not a JobViewHolder, vh is null and the recycled view is returned
            // without new data.
            vh = view.tag as? JobViewHolder
        }
        vh?.let { jvh ->
            jvh.txtName?.text = job.name
            // This is the count of periods, not a sum of their slots.
            jvh.txtUnfilledSlots?.text = job.periods.size.toString()
            jvh.ltTitle?.setOnClickListener {
                // Clearing the global flag lets later getView calls follow this job's own record
                // instead of forcing every row closed.
                this.isCollapsed = false
                if (jvh.ltSubItem?.visibility == View.VISIBLE) {
                    jvh.icnArrow?.visibility = View.GONE
                    UIHelper.collapse(jvh.ltSubItem)
                    this.collapse(job.id)
                    jvh.headerSeparateLine?.visibility = View.VISIBLE
                } else {
                    jvh.icnArrow?.visibility = View.VISIBLE
                    UIHelper.expand(jvh.ltSubItem)
                    this.expand(job.id)

                    jvh.headerSeparateLine?.visibility = View.GONE
                }
            }

            // A recycled view still holds the sub-rows of the job it showed before, so they are
            // removed before rebuilding.
            jvh.ltSubItem?.removeAllViews()

            val periodsCount = job.periods.size
            for(i: Int in 0 until periodsCount) {
                val period: Period = job.periods[i]
                val subView = View.inflate(this.context, R.layout.assign_job_name_sub_item, null)
                // INVISIBLE rather than GONE keeps the icon's space, so disabled rows stay
                // aligned.
                subView.findViewById<View>(R.id.icnFill).visibility = if(job.isEnabled) View.VISIBLE else View.INVISIBLE
                val slotView = subView.findViewById<View>(R.id.txtSlots) as TextView
                val periodView = subView.findViewById<View>(R.id.txtPeriod) as TextView
                // For example, 2 empty and 5 available slots show as "2 / 5".
                slotView.text = String.format("%d / %d", period.calculatedEmptySlots, period.calculatedAvailableSlots)
                periodView.text = UIHelper.getRangeTimeString("\r\n", period)
                subView.setOnClickListener {
                    if(job.isEnabled) {
                        listener?.onItemClicked(job, period)
                    }
                }
                // With 3 periods only index 2 hides its separator, so no line is drawn below the
                // last row.
                if(i == job.periods.size - 1) {
                    subView.findViewById<View>(R.id.seperator).visibility = View.GONE
                }
                jvh.ltSubItem?.addView(subView)
            }
            // A row opens only when the global flag is off and its job is not recorded as
            // collapsed; after setCollapse(true) every row stays closed until a header tap.
            if (!this.isCollapsed && !this.isCollapsed(job.id)) {

                jvh.icnArrow?.visibility = View.VISIBLE
                jvh.headerSeparateLine?.visibility = View.GONE
                this.expand(job.id)
                if(needsAnimation)
                    UIHelper.expand(jvh.ltSubItem)
                else
                    UIHelper.expandNoAnimation(jvh.ltSubItem)
            } else {

                jvh.icnArrow?.visibility = View.GONE
                jvh.headerSeparateLine?.visibility = View.VISIBLE
                // This makes sure the job is recorded as collapsed so the next bind keeps it
                // closed.
                if(!this.isCollapsed(job.id))
                    this.collapse(job.id);
                if(needsAnimation)
                    UIHelper.collapse(jvh.ltSubItem)
                else
                    jvh.ltSubItem?.visibility = View.GONE
            }
        }
        // view is non-null here, since it is either convertView or was just inflated.
        return view!!
    }
}
