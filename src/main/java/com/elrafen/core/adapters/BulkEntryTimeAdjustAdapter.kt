/*
 * Shows TimeAdjuster rows, each with a title, a signed adjustment and add, subtract and clear
 * buttons that change the item's timeAdjust in place. The source list is copied at construction,
 * so later changes to the caller's list are not seen, but the TimeAdjuster objects themselves are
 * shared and mutated. editingIndex records the last row touched and picks which row gets the
 * active clear icon and border. Every button press updates it and calls notifyDataSetChanged so
 * all rows redraw.
 */
package com.elrafen.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper

import kotlin.math.abs

class BulkEntryTimeAdjustAdapter(context: Context, source: List<TimeAdjuster>?) :
    ArrayAdapter<TimeAdjuster>(context, R.layout.bulk_entry_time_adjust_list_item) {
    interface BulkEntryTimeAdjustAdapterListener

    var listener: BulkEntryTimeAdjustAdapterListener? = null
    val timeAdjusters: MutableList<TimeAdjuster>

    /**
     * -1 means no row has been edited yet, so every row is drawn in the inactive style.
     */
    private var editingIndex = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        var holder: TimeAdjustViewHolder?
        val item = timeAdjusters[position]
        // With no recycled view, the layout is inflated and its child views are cached in a holder
        // stored as the tag. A recycled view reuses that tag, and a tag of another type leaves
        // holder null, so the row is returned unbound.
        if (convertView == null) {
            view = View.inflate(context, R.layout.bulk_entry_time_adjust_list_item, null)
            holder = TimeAdjustViewHolder()
            holder.txtTitle = view.findViewById(R.id.txtTitle)
            holder.txtTime = view.findViewById(R.id.txtTime)
            holder.icnAdd = view.findViewById(R.id.icnAdd)
            holder.icnSubtract = view.findViewById(R.id.icnSubtract)
            holder.icnClear = view.findViewById(R.id.icnClear)
            view.tag = holder
        } else {
            view = convertView
            var temp = view.tag
            if (temp !is TimeAdjustViewHolder) {
                temp = null
            }
            holder = temp
        }
        if (holder != null) {
            holder.txtTitle?.text = item.name
            holder.txtTime?.setText(getTimeAdjustString(item))
            // Listeners are reassigned on every bind so a recycled view acts on the item at its
            // current position. A press writes the new value to the item, shows it immediately,
            // marks this row as editing and redraws the list.
            holder.icnAdd?.setOnClickListener {
                item.timeAdjust = item.timeAdjust + 1
                holder.txtTime?.setText(getTimeAdjustString(item))
                editingIndex = position
                notifyDataSetChanged()
            }
            holder.icnSubtract?.setOnClickListener {
                item.timeAdjust = item.timeAdjust - 1
                holder.txtTime?.setText(getTimeAdjustString(item))
                editingIndex = position
                notifyDataSetChanged()
            }
            holder.icnClear?.setOnClickListener {
                item.timeAdjust = 0
                holder.txtTime?.setText(getTimeAdjustString(item))
                editingIndex = position
                notifyDataSetChanged()
            }
            // Both branches set the styling because recycled views would otherwise keep the
            // previous row's look.
            if (editingIndex == position) {
                holder.icnClear?.apply { setImageResource(R.drawable.icn_clear) }
                holder.txtTime?.apply { background = UIHelper.getDrawable(this@BulkEntryTimeAdjustAdapter.context, R.drawable.rectangle_gray_border) }
            } else {
                holder.icnClear?.apply { setImageResource(R.drawable.icn_clear_gone) }
                holder.txtTime?.apply { background = UIHelper.getDrawable(this@BulkEntryTimeAdjustAdapter.context, R.drawable.rectangle_gray_border_disabled) }
            }
        }
        return view
    }

    override fun getItem(position: Int): TimeAdjuster {
        return timeAdjusters[position]
    }

    override fun getCount(): Int {
        return timeAdjusters.size
    }

    private fun updateTimeAdjuster(position: Int, time: Int) {
        timeAdjusters[position].timeAdjust = time
    }

    /**
     * Zero shows as an empty field. For example, 3 gives "3", and -2 gives "-2", built from the
     * absolute value with a leading minus.
     */
    private fun getTimeAdjustString(item: TimeAdjuster) =
        when {
            item.timeAdjust == 0 ->  ""
            item.timeAdjust > 0 -> item.timeAdjust.toString()
            else -> String.format("-%d", abs(item.timeAdjust))
        }

    class TimeAdjustViewHolder  {
        var txtTitle: TextView? = null
        var txtTime: EditText? = null
        var icnAdd: View? = null
        var icnSubtract: View? = null
        var icnClear: ImageView? = null
    }

    init {
        // A null source yields an empty list, so getCount returns 0.
        timeAdjusters = ArrayList(source?: mutableListOf())
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
