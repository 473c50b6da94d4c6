/*
 * Shows one lane's split times in a RecyclerView, one row per lap, with the lap split, the running
 * total, a distance or lap label, and a delta against the assignment's entry lap times. Callers
 * fill the list with bindSplitTimes (blank rows), setSplitTimes, setSplitTime and undoSplitTime.
 * The private helper setIndicatorIndex keeps indicatorIndex on the first unfilled split.
 * onBindViewHolder uses that index to hide later laps and to highlight the current lap. Apart from
 * bindSplitTimes, clear and restore, the mutators and flag setters do not notify, so the caller
 * must refresh the rows afterwards.
 */
package com.elrafen.swimcore.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class RunmeetV2LaneSplitTimesAdapter : RecyclerView.Adapter<RunmeetV2LaneSplitTimesAdapter.ViewHolder> {

    class ViewHolder(arg: View) : RecyclerView.ViewHolder(arg) {
        var rootView: View
        var txtTime: TextView
        var txtIndex: TextView
        var txtDistance: TextView
        var txtSplit: TextView
        var txtDelta: TextView
        var ltInfo: View
        var icnDelta: View

        init {
            rootView = arg
            txtTime = rootView.findViewById(R.id.txtTime)
            txtIndex = rootView.findViewById(R.id.txtIndex)
            txtDistance = rootView.findViewById(R.id.txtDistance)
            txtSplit = rootView.findViewById(R.id.txtSplit)
            txtDelta = rootView.findViewById(R.id.txtDelta)
            ltInfo = rootView.findViewById(R.id.ltInfo)
            txtDelta = rootView.findViewById(R.id.txtDelta)
            icnDelta = rootView.findViewById(R.id.icnDelta)
        }
    }

    private var splitTimesList: MutableList<SplitTime> = mutableListOf()
    private var currentContext: Context
    private var isExtended = true
    /**
     * Index of the first split whose toPercentages() is zero or below, or the list size when every
     * split is filled.
     */
    private var indicatorIndex = 0
    private var isRaceCompleted = false
    private var isRunningDisplayMode = false
    /**
     * Length of one lap, multiplied by the row number to build the distance label. It stays 0
     * until setSplitDistance is called.
     */
    private var splitDistance = 0

    protected var assignment: RMEventAssignment? = null
    /**
     * Expected number of laps. A value above 0 switches the adapter to fixed-size mode: blank
     * rows, hidden future laps and in-place undo.
     */
    private var totalSplitTimes = 0
    private var eventDistance: Int = 0

    val splitTimes: List<SplitTime>
        get() {
            return splitTimesList
        }

    constructor(context: Context) {
        currentContext = context
        isExtended = true
    }

    /**
     * The !! throws if MeetDataManager finds no event for the assignment's meet and event number.
     * A null assignment leaves eventDistance at 0.
     */
    constructor(context: Context, isExtended: Boolean, assignment: RMEventAssignment?, totalSplitTimes: Int) {
        this.assignment = assignment
        this.totalSplitTimes = totalSplitTimes
        currentContext = context
        this.isExtended = isExtended

        assignment?.let {
            val meetEvent = MeetDataManager.getEventMeetEventByEventNumber(it.meetId, it.eventNumber)
            eventDistance = meetEvent!!.distance
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // isExtended picks between the full row layout and the compact one. The compact branch
        // never changes txtDelta's visibility.
        val view = if (isExtended) {
            inflater.inflate(R.layout.runmeet_v2_lane_split_time_item, parent, false)
        } else {
            inflater.inflate(R.layout.runmeet_v2_lane_split_time_less_item, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val splitTime = if (position < splitTimesList.size) splitTimesList[position] else SplitTime()

        holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))

        val index = position + 1
        // Example: with splitDistance 50 and eventDistance 100, position 2 gives index 3 and
        // distance 150, which is capped to 100. The label shows the plain lap number unless
        // running display mode is on and totalSplitTimes is positive.
        val distance = index * splitDistance
        val finalDistance = if (distance <= eventDistance) distance else eventDistance
        holder.txtDistance.text = if (!isRunningDisplayMode || totalSplitTimes <= 0) index.toString() else finalDistance.toString()

        var totalTime = 0
        //cumulative time
        for (i in 0..position) {
            if (i < splitTimesList.size) {
                totalTime += splitTimesList[i].toPercentages()
            }
        }

        holder.txtSplit.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(splitTime.toPercentages()))
        holder.txtTime.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(totalTime))
        var showDelta = true
        // A delta appears only when the entry lap times count matches totalSplitTimes and
        // entryTimeValue is positive. change is entry lap minus actual split, so with entry 3100
        // and split 3000 change is 100: a faster lap shown in green with a down arrow. A negative
        // change is shown in red with an up arrow. Zero, or any unmet condition, shows "---" and
        // hides the icon.
        if (assignment != null && assignment!!.getAssignment().getEntryLapTimes().size > 0) {
            if (assignment!!.getAssignment().getEntryLapTimes().size == totalSplitTimes) {
                if (assignment!!.entryTimeValue > 0) {
                    val change = assignment!!.getAssignment().getEntryLapTimeAtIndex(position) - splitTime.toPercentages()
                    if (change > 0) {
                        holder.txtDelta.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(change)))
                        holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green_text))
                        UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green))
                    } else if (change < 0) {
                        holder.txtDelta.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(change)))
                        holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red_text))
                        UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(R.drawable.arrow_up_job_red))
                    } else {
                        holder.txtDelta.text = "---"
                        holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                        showDelta = false
                    }
                } else {
                    holder.txtDelta.text = "---"
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                    showDelta = false
                }
            } else {
                holder.txtDelta.text = "---"
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                showDelta = false
            }

        } else {
            holder.txtDelta.text = "---"
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            showDelta = false
        }

        // In fixed-size mode only rows before indicatorIndex reveal their times. isRaceCompleted
        // overrides this, so all recorded splits show once the race ends.
        var isShowInRacing = true
        if (totalSplitTimes > 0) {
            isShowInRacing = position < indicatorIndex
        }

        // Rows with a non-positive split hide their times with INVISIBLE rather than GONE, so the
        // row keeps its layout space.
        holder.txtSplit.visibility = if (splitTime.toPercentages() > 0 && (isShowInRacing || isRaceCompleted)) View.VISIBLE else View.INVISIBLE
        holder.txtTime.visibility = if (splitTime.toPercentages() > 0 && (isShowInRacing || isRaceCompleted)) View.VISIBLE else View.INVISIBLE
        holder.icnDelta.visibility = if (showDelta && splitTime.toPercentages() > 0 && (isShowInRacing || isRaceCompleted)) View.VISIBLE else View.INVISIBLE
        if (isExtended) {
            holder.txtDelta.visibility = if (splitTime.toPercentages() > 0 && (isShowInRacing || isRaceCompleted)) View.VISIBLE else View.INVISIBLE
        }

        // Both branches set the colours because holders are recycled; otherwise a reused row could
        // keep the current-lap highlight.
        if (position == indicatorIndex && !isRaceCompleted) {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(R.color.run_meet_current_lap))
        } else {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        }

    }

    override fun getItemCount(): Int {
        return splitTimesList.size
    }

    /**
     * Only redraws the rows; the split data is left unchanged.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Examples: splits [3000, 0, 0] give 1, [3000, 3100] gives 2, and an empty list gives 0.
     */
    private fun setIndicatorIndex() {
        indicatorIndex = splitTimesList.size

        for (i in 0 until splitTimesList.size) {
            val splitTime = splitTimesList.get(i)
            if (splitTime.toPercentages() <= 0) {
                indicatorIndex = i
                break
            }
        }
    }

    /**
     * Replaces any existing splits with totalSplitTimes blank entries and then redraws. When
     * totalSplitTimes is 0 the list ends up empty.
     */
    fun bindSplitTimes() {
        splitTimesList.clear()
        if (totalSplitTimes > 0) {
            for (i in 0 until totalSplitTimes) {
                splitTimesList.add(SplitTime())
            }
        }

        setIndicatorIndex()
        notifyDataSetChanged()
    }

    /**
     * Adds every entry's toPercentages(), including non-positive ones, without checking the race
     * state.
     */
    fun getFinalTime(): Int {
        var finalTime = 0

        for (i in 0 until splitTimesList.size) {
            val splitTime = splitTimesList.get(i)
            finalTime += splitTime.toPercentages()
        }

        return finalTime
    }

    fun setRaceCompleted(raceCompleted: Boolean) {
        isRaceCompleted = raceCompleted
    }

    fun setRunningDisplayMode(runningDisplayMode: Boolean) {
        isRunningDisplayMode = runningDisplayMode
    }

    fun setSplitDistance(splitDistance: Int) {
        this.splitDistance = splitDistance
    }

    /**
     * An index at or beyond the end appends to the end rather than at lapIndex. For example, with
     * size 2 and lapIndex 5 the split is stored at index 2.
     */
    fun setSplitTime(lapIndex: Int, time: SplitTime) {
        if (lapIndex >= splitTimesList.size) {
            splitTimesList.add(time)
        } else {
            splitTimesList[lapIndex] = time
        }

        setIndicatorIndex()
    }

    /**
     * In fixed-size mode this blanks the last filled split before the first empty one. For
     * example, with totalSplitTimes 4 and [a, b, 0, 0], indicatorIndex is 2, index 1 is reset, and
     * indicatorIndex becomes 1. When indicatorIndex is 0 nothing changes. Otherwise, including
     * when the list has grown past totalSplitTimes, the last entry is removed.
     */
    fun undoSplitTime() {
        setIndicatorIndex()
        if (totalSplitTimes > 0 && indicatorIndex <= totalSplitTimes) {
            if (indicatorIndex > 0) {
                splitTimesList[indicatorIndex - 1] = SplitTime()
            }
        } else if (splitTimesList.size > 0) {
            splitTimesList.removeAt(splitTimesList.size - 1)
        }

        setIndicatorIndex()
    }

    /**
     * The id is simply the row position, so it moves with the row rather than staying with a
     * split.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Copies the given elements into the adapter's own list, and null becomes empty.
     * indicatorIndex is not recomputed here, so it keeps its old value until setSplitTime,
     * undoSplitTime or bindSplitTimes runs.
     */
    fun setSplitTimes(splitTimes: List<SplitTime>?) {
        splitTimesList.clear()
        splitTimesList.addAll(splitTimes ?: listOf())
    }
}
