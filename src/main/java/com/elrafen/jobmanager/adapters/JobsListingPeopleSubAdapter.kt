/*
 * Shows a list of Period rows, each with the job name, its time range and two icons that reflect
 * one volunteer: the first in period.volunteers whose accountID equals accountId. Rows reuse
 * inflated views through an AccountPeriodViewHolder kept in the view tag. Tapping either icon
 * looks up the period's Job in CacheDataManager at click time and passes it to listener with the
 * period, the volunteer and the inverse of volunteer.checkedIn. setItems swaps the period list,
 * and setCollapse stores the collapse flags, expands everything, then collapses each period by id
 * when collapsing.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * periods is a var so that setItems can replace the whole list; getItem, getCount and getView
 * always read the current one.
 */
class JobsListingPeopleSubAdapter(context:Context, private val accountId:Int, private var periods: List<Period>) : ExpandableAdapter(context) {
    /**
     * Both callbacks receive !volunteer.checkedIn as the Boolean, meaning the opposite of the
     * state shown when the icon was tapped, even for the user icon.
     */
    interface JobPeopleSubAdapterListener
    {
        fun onCheckedInStatusChanged(job:Job, period: Period, volunteer: Volunteer, isChecked:Boolean)
        fun onOtherUserChanged(job: Job, period: Period, volunteer: Volunteer,isChecked: Boolean)
    }

    /**
     * While this is null, icon taps still look up the job but report nothing.
     */
    var listener : JobPeopleSubAdapterListener? = null
    override fun getItem(position: Int): Period {
        return periods[position]
    }

    override fun getCount(): Int {
        return periods.size
    }

    /**
     * Converted from 55 dp to pixels once, when the adapter is constructed.
     */
    var itemHeight = UIHelper.dpToPixel(55)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val period = periods[position]
        val view: View? = null
        var view2 = view
        // Stays null when a recycled view carries some other tag; that row is then returned
        // without being bound.
        val itemViewHolder: AccountPeriodViewHolder?
        if (convertView == null) {
            view2 = View.inflate(context, R.layout.job_people_sub_item, null)
            itemViewHolder = AccountPeriodViewHolder()
            itemViewHolder.txtJobName = view2.findViewById<View>(R.id.txtJobName) as TextView
            itemViewHolder.txtJobTime = view2.findViewById<View>(R.id.txtJobTime) as TextView
            itemViewHolder.icnStatus = view2.findViewById<View>(R.id.icnStatus) as ImageView
            itemViewHolder.icnUser = view2.findViewById<View>(R.id.icnUser) as ImageView
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            view2.tag = itemViewHolder
        } else {
            view2 = convertView
            val tag = convertView.tag
            if (tag is AccountPeriodViewHolder) {
                itemViewHolder = tag
            } else {
                itemViewHolder = null
            }
        }

        if(itemViewHolder != null)
        {
            itemViewHolder.txtJobName?.text = period.jobName
            itemViewHolder.txtJobTime?.text = UIHelper.getRangeTimeString(" - ", period)

            // Only the first volunteer matching accountId is bound, because of the break below. If
            // none matches, the icons keep the listeners, images and visibility they already had.
            for(volunteer in period.volunteers) {
                if(volunteer.accountID == accountId) {
                    // Listeners are set again on each bind so that a recycled row captures the
                    // current period and volunteer rather than the ones from its earlier position.
                    itemViewHolder.icnStatus?.setOnClickListener {

                        //show check user info in this job
                        val job = CacheDataManager.getJobById(period.jobId)
                        // No callback is made when the cache holds no job with period.jobId.
                        if(job != null) {
                            listener?.onCheckedInStatusChanged(job, period, volunteer, !volunteer.checkedIn)
                        }
                    }
                    itemViewHolder.icnUser?.setOnClickListener {

                        //show check user info in this job
                        val job = CacheDataManager.getJobById(period.jobId)
                        if(job != null) {
                            listener?.onOtherUserChanged(job, period, volunteer, !volunteer.checkedIn)
                        }
                    }

                    if(volunteer.checkedIn)
                    {
                        itemViewHolder.icnStatus?.setImageResource(R.drawable.checked_green)
                    }
                    else{
                        itemViewHolder.icnStatus?.setImageResource(R.drawable.checked_gray)
                    }

                    // The user icon is visible only when extraInfo is non-empty; an empty string
                    // hides it and removes it from layout (GONE).
                    val extraInfo: String = volunteer.extraInfo
                    if (extraInfo.isEmpty()) {
                        itemViewHolder.icnUser?.visibility =  View.GONE
                    }
                    else
                    {
                        itemViewHolder.icnUser?.visibility =  View.VISIBLE
                    }
                    break
                }
            }
        }

        // view2 is assigned in both branches above, so the non-null assertion holds.
        return view2!!
    }

    override fun <T> setItems(items: List<T>, orderDescending: Boolean) {
        // Unchecked cast: callers must pass Period items, or later reads fail with a
        // ClassCastException.
        this.periods = items as List<Period>
        notifyDataSetChanged()
    }

    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        this.isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        // Expanding everything first clears earlier collapse state. With isCollapse false the rows
        // stay expanded; with true each period is collapsed by its id and the list is refreshed.
        expandAll()
        if(isCollapse)
        {
            for(period in periods) {
                super.collapse(period.id)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Holds the four child views of one row; the fields stay null until getView fills them on
     * inflation.
     */
    class AccountPeriodViewHolder {

        var txtJobName: TextView? = null
        var txtJobTime: TextView? = null
        var icnStatus: ImageView? = null
        var icnUser: ImageView? = null
    }
}
