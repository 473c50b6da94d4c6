/*
 * Lists Period rows showing a time range, points and slots, and reports a tap on a row's edit icon
 * to listener with the row's position and period. getItem, getCount and getItemId read the
 * adapter's own periods property rather than ArrayAdapter's internal list, so ArrayAdapter's add
 * and clear methods do not change what is shown. Rows reuse inflated views through a
 * PeriodViewHolder stored in the view tag.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.helpers.UIHelper

class TimePeriodAdapter(context:Context) : ArrayAdapter<Period>(context, R.layout.time_period_item) {
    interface TimePeriodAdapterListener{
        fun onItemClicked(position:Int, period: Period?)
    }
    var listener:TimePeriodAdapterListener? = null
    /**
     * Assigning a new list does not refresh the view; the caller must call notifyDataSetChanged
     * afterwards.
     */
    var periods: List<Period> = mutableListOf<Period>()
    override fun getItem(position: Int): Period {
        return periods[position]
    }

    /**
     * Row ids come from Period.id, so each id follows its period rather than its position.
     */
    override fun getItemId(position: Int): Long {
        return periods[position].id.toLong()
    }

    override fun getCount(): Int {
        return periods.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val period = periods[position]
        var view: View? = null
        // Stays null when a recycled view carries some other tag, and that row is returned
        // unbound.
        var periodViewHolder:PeriodViewHolder? = null
        if (convertView == null) {
            view = View.inflate(context, R.layout.time_period_item, null)
            periodViewHolder = PeriodViewHolder()
            periodViewHolder.txtPeriod = view.findViewById<View>(R.id.txtPeriod) as TextView
            periodViewHolder.txtPoints = view.findViewById<View>(R.id.txtPoints) as TextView
            periodViewHolder.txtSlots = view.findViewById<View>(R.id.txtSlots) as TextView
            periodViewHolder.icnEdit = view.findViewById(R.id.icnEdit)
            view.tag = periodViewHolder
        } else {
            view = convertView
            val tag = convertView.tag
            periodViewHolder = if (tag is PeriodViewHolder) {
                tag
            } else {
                null
            }
        }

        if(periodViewHolder != null)
        {
            // Passes a line break as the separator, where JobsListingPeopleSubAdapter passes " -
            // ".
            periodViewHolder.txtPeriod?.text = UIHelper.getRangeTimeString("\r\n", period)
            periodViewHolder.txtPoints?.text = period.points.toString()
            periodViewHolder.txtSlots?.text = period.slots.toString()
            // Only the edit icon is clickable, and each bind replaces its listener with one for
            // the current position and period.
            periodViewHolder.icnEdit?.setOnClickListener {
                listener?.onItemClicked(position, period)
            }
        }

        return view!!
    }

    class PeriodViewHolder {
        var txtPeriod:TextView? = null
        var txtPoints:TextView? = null
        var txtSlots:TextView? = null

        /**
         * Typed as a plain View because the code only sets a click listener on it.
         */
        var icnEdit:View? = null
    }
}
