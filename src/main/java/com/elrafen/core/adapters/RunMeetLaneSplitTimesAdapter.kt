/*
 * Shows one row per lap split for a lane and highlights the first split that has no time yet,
 * unless the race is marked completed. bindSplitTimes stores the list, sets the row count and
 * finds that highlighted row, then redraws the list. onBindViewHolder shows each row's own split
 * time beside the running total up to that row. isRaceCompleted is read only during binding, so a
 * change to it shows up after the next notify.
 */
package com.elrafen.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper

class RunMeetLaneSplitTimesAdapter(private val currentContext: Context) : RecyclerView.Adapter<RunMeetLaneSplitTimesAdapter.ViewHolder>(){
    /**
     * Index of the first split whose toPercentages value is zero or less, or -1 when every split
     * has a time.
     */
    private var indicatorIndex: Int = 0
    /**
     * Set together with splitTimes in bindSplitTimes, so it always matches the list size.
     */
    private var totalSplitTimes: Int = 0
    private var splitTimes: List<SplitTime> = listOf()
    var isRaceCompleted: Boolean = false

    override fun getItemCount(): Int {
        return totalSplitTimes
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.run_meet_lane_split_time_item, parent, false)
        return ViewHolder(view)
    }
    /**
     * Neither clear nor restore changes the data; both only ask the list to redraw.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Guards against a position past the list by falling back to an empty SplitTime.
        val splitTime: SplitTime = if (position < splitTimes.size) splitTimes[position]
                                    else SplitTime()
        holder.txtIndex?.text = (position + 1).toString()

        // Colors are reset first because recycled holders may still carry the highlight from
        // another row.
        holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        holder.txtIndex?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))

        if (position == indicatorIndex && !isRaceCompleted) {
            holder.txtIndex?.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(R.color.run_meet_current_lap))
        }

        // Running total of the values up to and including this row, e.g. values 30 and 32 give 62
        // at position 1.
        var raceTime = 0
        for (i in 0..position){
            if (i < splitTimes.size)
                raceTime += splitTimes[i].toPercentages()
        }
        // Rows with no positive time show blank text instead of a time string.
        if (splitTime.toPercentages() > 0)
            holder.txtTime?.text = UIHelper.getRaceLapTimeString(splitTime.toPercentages(), raceTime)
        else
            holder.txtTime?.text = ""
    }
    private fun setIndicatorIndex(){
        this.indicatorIndex = -1
        for (i in splitTimes.indices){
            val time = splitTimes[i]
            if (time.toPercentages() <= 0){
                indicatorIndex = i
                break
            }
        }
    }

    /**
     * Changes the caller's list when it is empty, so the adapter always has at least one row to
     * show.
     */
    fun bindSplitTimes( splitTimes: MutableList<SplitTime>, currentLap: Int) {
        // add at least one split time in case we don't have any
        if (splitTimes.size == 0) {
            splitTimes.add(SplitTime())
        }
        this.splitTimes = splitTimes
        this.totalSplitTimes = splitTimes.size
        setIndicatorIndex()
        notifyDataSetChanged()
    }

    class ViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var txtTime: TextView? = rootView.findViewById<View>(R.id.txtTime) as? TextView
        var txtIndex: TextView? = rootView.findViewById<View>(R.id.txtIndex) as? TextView
        var ltInfo: View = rootView.findViewById(R.id.ltInfo)
    }
}
