/*
 * Groups every Period of the given jobs by start minute into JobTime rows and shows each as an
 * expandable card with its date, slot counts, fill percentage and checked-in count. setJobs and
 * setItems both rebuild the rows with initData, order them with sort and then notify the list.
 * getView reuses views through a JobItemViewHolder in the tag and reads the inherited isCollapsed
 * and needsAnimation flags to show or hide the sub-layout and the unfilled-slots header. Tapping a
 * row reports its position and JobTime to listener.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.jobmanager.events.jobslisting.JobItemViewHolder
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.adapters.JobTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang3.StringUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections

class JobsListingTimeAdapter(context: Context) : ExpandableAdapter(context) {
    interface JobsListingTimeAdapterListener{
        fun onItemClicked(position: Int, jobTime: JobTime)
    }

    var listener: JobsListingTimeAdapterListener? = null
    /**
     * Owned by this adapter: initData clears and refills it, and sort sets its order.
     */
    private val jobTimes:MutableList<JobTime> = mutableListOf()

    override fun getItem(position: Int): JobTime {
        return jobTimes[position]
    }

    override fun getCount(): Int {
        return jobTimes.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val jobTime = jobTimes[position]
        var view: View?
        var itemViewHolder:JobItemViewHolder?
        if (convertView == null) {
            view = View.inflate(context, R.layout.job_item, null)
            // Hidden once, at inflation; recycled views keep it hidden because nothing below shows
            // it again.
            view.findViewById<View>(R.id.txtTotalDescription).visibility = View.GONE
            itemViewHolder = JobItemViewHolder()
            itemViewHolder.txtName = view.findViewById<View>(R.id.txtName) as TextView
            itemViewHolder.txtUnfilledSlots = view.findViewById<View>(R.id.txtUnfilledSlots) as TextView
            itemViewHolder.txtUnfilledSlotsHeader = view.findViewById<View>(R.id.txtUnfilledSlotsHeader) as TextView
            itemViewHolder.txtTotalSlots = view.findViewById<View>(R.id.txtTotalSlots) as TextView
            itemViewHolder.txtSlotsFilled = view.findViewById<View>(R.id.txtSlotsFilled) as TextView
            itemViewHolder.txtAccountsSignedUp = view.findViewById<View>(R.id.txtAccountsSignedUp) as TextView
            itemViewHolder.txtSlotFilledPercentage = view.findViewById<View>(R.id.txtSlotFilledPercentage) as TextView
            itemViewHolder.ltSubItem = view.findViewById<View>(R.id.ltSubItem) as ViewGroup
            itemViewHolder.ltTitle = view.findViewById<View>(R.id.ltTitle) as ViewGroup
            itemViewHolder.ltSlots = view.findViewById<View>(R.id.ltSlots) as ViewGroup
            view.tag = itemViewHolder
        } else {
            view = convertView
            val tag = convertView.tag
            itemViewHolder = if (tag is JobItemViewHolder) {
                tag
            } else {
                null
            }
        }

        if (itemViewHolder != null) {
            // capitalize only upper-cases the first character of the formatted text, which is the
            // day name.
            itemViewHolder.txtName?.text = StringUtils.capitalize(
                DateFormatUtils.dateToString(jobTime.time, "EEEE, MM/dd/yyyy hh:mm a")
            )
            val availableSlot = jobTime.calculatedAvailableSlots
            val filledSlot = jobTime.calculatedFilledSlots
            val unfiledSlot = jobTime.calculatedEmptySlots
            var dblSlotFilled = 0
            // Integer division floors the percentage: 2 filled out of 3 available gives 200 / 3 =
            // 66. With no available slots the value stays 0, which avoids dividing by zero.
            if (availableSlot != 0) dblSlotFilled = filledSlot * 100 / availableSlot
            // The unfilled-slots header appears only on collapsed cards, where the sub-layout is
            // hidden.
            itemViewHolder.txtUnfilledSlotsHeader?.visibility = if (isCollapsed) View.VISIBLE else View.GONE
            itemViewHolder.txtTotalSlots?.text = Integer.toString(availableSlot)
            itemViewHolder.txtSlotsFilled?.text = Integer.toString(filledSlot)
            itemViewHolder.txtUnfilledSlots?.text = Integer.toString(unfiledSlot)
            itemViewHolder.txtUnfilledSlotsHeader?.text = "Unfilled Slots: %d".format(unfiledSlot)
            // Gives text such as "Slots Filled: 66%".
            val slotFilledPercentage = "Slots Filled: %d".format(dblSlotFilled) + "%"
            val sBuilderSlotFilled: CharSequence = slotFilledPercentage
            val spannableSlotFilled = SpannableString(sBuilderSlotFilled)
            // The span starts just after the colon and runs to the end. In "Slots Filled: 66%" the
            // colon is at index 12, so " 66%" (from index 13) is colored. The bold span below
            // covers the same range.
            spannableSlotFilled.setSpan(
                ForegroundColorSpan(
                    UIHelper.getResourceColor(
                        R.color.primary_blue
                    )
                ),
                sBuilderSlotFilled.indexOf(":") + 1,
                slotFilledPercentage.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableSlotFilled.setSpan(
                StyleSpan(Typeface.BOLD),
                sBuilderSlotFilled.indexOf(":") + 1,
                slotFilledPercentage.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemViewHolder.txtSlotFilledPercentage?.setText(spannableSlotFilled, TextView.BufferType.SPANNABLE)
            // Although the view is named for accounts signed up, it shows the checked-in volunteer
            // count; the color turns green once that count is above 0.
            itemViewHolder.txtAccountsSignedUp?.text = Integer.toString(jobTime.calculatedCheckedInVolunteers)
            // update color for accounts signed up
            itemViewHolder.txtAccountsSignedUp?.setTextColor(
                UIHelper.getResourceColor(
                    context,
                    if (jobTime.calculatedCheckedInVolunteers == 0) R.color.second_text_color else R.color.primary_green
                )
            )
            // The title is blue while any slot is empty and green when none are.
            itemViewHolder.ltTitle?.setBackgroundColor(
                UIHelper.getResourceColor(
                    if (jobTime.calculatedEmptySlots > 0) R.color.primary_blue_background else R.color.primary_green_background
                )
            )
            // needsAnimation chooses between the animated helpers and an immediate visibility
            // change, for both collapsing and expanding.
            if (isCollapsed) {
                if (needsAnimation) {
                    UIHelper.collapse(itemViewHolder.ltSubItem)
                } else {
                    itemViewHolder.ltSubItem?.visibility = View.GONE
                }
            } else {
                if (needsAnimation) {
                    UIHelper.expand(itemViewHolder.ltSubItem)
                } else {
                    itemViewHolder.ltSubItem?.visibility = View.VISIBLE
                }
            }
            // The listener is replaced on each bind so that a recycled row reports its current
            // position and JobTime.
            view?.setOnClickListener {
                listener?.onItemClicked(position, jobTime)
            }
        }
        return view!!
    }

    /**
     * Does the same work as setItems, but with the job type already known.
     */
    fun setJobs(jobs:List<Job>, isDescendingOrder:Boolean)
    {
        initData(jobs)
        sort(isDescendingOrder)
        notifyDataSetChanged()
    }

    override fun <T> setItems(items: List<T>, orderDescending: Boolean) {
        // Unchecked cast: the items must be Job objects.
        initData(items as List<Job>)
        sort(orderDescending)
        notifyDataSetChanged()
    }

    private fun initData(jobs:List<Job>)
    {
        val mapItems = HashMap<String, MutableList<Period>>()
        for(job in jobs)
        {
            for(period in job.periods)
            {
                // Seconds are dropped, so periods starting within the same minute share one
                // JobTime. The ":00.0" suffix makes the key fit the "yyyy-MM-dd HH:mm:ss.S"
                // pattern used to parse it back below.
                val key = DateFormatUtils.dateToStringWithoutRegion(period.teamStartDate, "yyyy-MM-dd HH:mm") + ":00.0"
                if(mapItems.containsKey(key))
                {
                    mapItems[key]?.add(period)
                }
                else
                {
                    val periods = mutableListOf<Period>()
                    periods.add(period)
                    mapItems[key] = periods
                }
            }
        }

        // Cleared only after grouping. HashMap iteration order is unspecified, so jobTimes is
        // unordered until sort runs.
        jobTimes.clear()
        // SimpleDateFormat built from a pattern alone parses in the device's default time zone and
        // locale.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")
        for ((key, value) in mapItems) {
            try {
                val date = formatter.parse(key)
                val jobTime = JobTime(date, value)
                jobTimes.add(jobTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sorts jobTimes in place but does not notify; a direct caller must call notifyDataSetChanged
     * itself.
     */
    fun sort(isDescendingOrder:Boolean)
    {
        val comparator: Comparator<JobTime> = object : Comparator<JobTime> {
            override fun compare(o1: JobTime, o2: JobTime): Int {
                // Descending order is obtained by swapping the operands. Collections.sort is
                // stable, so rows with equal times keep their relative order.
                return if (isDescendingOrder) {
                    o2.time.compareTo(o1.time)
                } else {
                    o1.time.compareTo(
                        o2.time
                    )
                }
            }
        }
        Collections.sort(jobTimes, comparator)
    }
}
