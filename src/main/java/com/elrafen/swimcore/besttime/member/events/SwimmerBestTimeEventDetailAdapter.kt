/*
 * A RecyclerView adapter that shows one row per SwimmerTopTime, handed in through groupTopTimes.
 * Each row shows the date, the meet, the time in a chosen course and an optional split list. The
 * convert button cycles the displayed course, and the entry button expands or collapses the
 * splits. The chosen course and the expanded state are kept in maps keyed by the meetId string, so
 * they survive view recycling. The highlighted row is tracked by a companion field and reported
 * through the listener.
 */
package com.elrafen.swimcore.besttime.member.events

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.SwimmerBestTimeEventDetailMeetSubItemBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.swimcore.R

class SwimmerBestTimeEventDetailAdapter(private val currentContext: Context) :
    RecyclerView.Adapter<SwimmerBestTimeEventDetailAdapter.ViewHolder>() {

    /**
     * Drives getItemCount; it stays 0 until groupTopTimes is called, so nothing is shown before
     * then.
     */
    private var totalMeetResults: Int = 0
    private val mInflater: LayoutInflater
    /**
     * Holds the meetId strings of rows whose split list is expanded; rows from the same meet share
     * one entry.
     */
    private val entryExpandItems: MutableList<String>
    private var topTimes: List<SwimmerTopTime> = ArrayList()
    /**
     * Maps a meetId string to the course code now shown, which is passed back into the conversion
     * calls so the shown course persists across rebinds and the next course can be chosen from it.
     */
    private val displayedBestTimeCourses: MutableMap<String, String>
    var listener: SwimmerBestTimeEventDetailAdapterListener? = null

    // stores and recycles views as they are scrolled off screen
    class ViewHolder : RecyclerView.ViewHolder {

        /**
         * Created once per holder and added to ltSplitTimes in the constructor; later binds only
         * swap its items through setItems.
         */
        var splitTimeListView: MeetSwimmerBestTimesAdapter.SplitTimeListView
        val itemBinding: SwimmerBestTimeEventDetailMeetSubItemBinding

        constructor(itemBinding: SwimmerBestTimeEventDetailMeetSubItemBinding) :
                super(itemBinding.root) {
            this.itemBinding = itemBinding
            splitTimeListView = MeetSwimmerBestTimesAdapter.SplitTimeListView(itemBinding.root.context)
            itemBinding.ltSplitTimes.addView(
                splitTimeListView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    init {
        mInflater = LayoutInflater.from(currentContext)
        entryExpandItems = ArrayList()
        displayedBestTimeCourses = HashMap()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = SwimmerBestTimeEventDetailMeetSubItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        LogUtils.d(" on bind view")
        val time = topTimes[position]
        // Called on every bind, before any conversion lookup below.
        time.convertBestTimes()
        val ltEntryList = holder.itemBinding.ltEntryList
        val icEntry = holder.itemBinding.icEntry
        val txtTime = holder.itemBinding.txtTime
        val txtType = holder.itemBinding.txtType
        // Stores the id in the shared companion field, tells the listener, and redraws every row
        // so the previously highlighted row loses its gray background.
        holder.itemBinding.root.setOnClickListener {
            SelectedTopTimeID = time.id
            listener?.onSwimmerTopTimeSelected(time)
            notifyDataSetChanged()
        }
        holder.itemBinding.btnConvert.setOnClickListener {
            // The non-null assertion throws if no next conversion is returned for the stored
            // course.
            val nextConvertedTimeAndCourse = time.getNextConvertedTimeAndCourse(
                displayedBestTimeCourses[time.meetId.toString()]
            )!!
            displayBestTime(time, nextConvertedTimeAndCourse, txtTime, txtType)
        }
        // Null splits count as none.
        val hasSplits = time.splits?.size.safe() > 0
        holder.itemBinding.btnEntry.setOnClickListener {
            // Toggles only when the row has splits, and changes the views directly instead of
            // rebinding; the colors and icons match the expanded and collapsed cases in
            // setEntryHeaderVisibility.
            UIHelper.onRippleControlClicked {
                if (hasSplits) {
                    if (entryExpandItems.contains(time.meetId.toString())) {
                        entryExpandItems.remove(time.meetId.toString())
                        UIHelper.makeViewInvisible(ltEntryList, View.GONE)
                        UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                        UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(com.elrafen.core.R.color.icon_mono_blue))
                    } else {
                        entryExpandItems.add(time.meetId.toString())
                        UIHelper.makeViewVisible(ltEntryList)
                        UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                        UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(com.elrafen.core.R.color.icon_mono_red))
                    }
                }
            }
        }
        if (time != null) {
            holder.itemBinding.txtDate.text = DateFormatUtils.dateToStringShortYear(
                time.swimDateValue
            )
            holder.itemBinding.txtMeet.text = time.meetName
            holder.itemBinding.txtPrelim.visibility = if (time.isFinal) View.GONE else View.VISIBLE
            // On a first bind the stored course is null, so the conversion call gets no course.
            val convertedTimeAndCourse = time.getConvertedTimeAndCourse(
                displayedBestTimeCourses[time.meetId.toString()]
            )!!
            displayBestTime(time, convertedTimeAndCourse, txtTime, txtType)
            holder.itemBinding.ltTitle.setBackgroundColor(
                UIHelper.getResourceColor(
                    currentContext,
                    if (SelectedTopTimeID == time.id) R.color.ultra_gray else R.color.primary_white
                )
            )
            if (!hasSplits) {
                holder.itemBinding.ltSplitTimes.visibility = View.GONE
                holder.itemBinding.txtNoSplit.visibility = View.VISIBLE
            } else {
                holder.itemBinding.ltSplitTimes.visibility = View.VISIBLE
                holder.itemBinding.txtNoSplit.visibility = View.GONE
                holder.splitTimeListView.setItems(time.splits)
            }
            // Restores the expanded state from the set on every bind, because recycled holders
            // keep whatever a previous row left.
            val isExpanded = entryExpandItems.contains(time.meetId.toString())
            setEntryHeaderVisibility(hasSplits, isExpanded, ltEntryList, icEntry)
        }
    }

    /**
     * Covers three states: without splits, collapsed with a gray icon; with splits and expanded,
     * red; with splits and collapsed, blue.
     */
    private fun setEntryHeaderVisibility(
        hasSplitsTime: Boolean, isExpanded: Boolean, ltEntryList: View,
        icEntry: View
    ) {
        if (hasSplitsTime) {
            if (isExpanded) {
                ltEntryList.visibility = View.VISIBLE
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(com.elrafen.core.R.color.icon_mono_red))
            } else {
                ltEntryList.visibility = View.GONE
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(com.elrafen.core.R.color.icon_mono_blue))
            }
        } else {
            ltEntryList.visibility = View.GONE
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_gray))
            UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(com.elrafen.core.R.color.second_text_color))
        }
    }

    private fun displayBestTime(
        topTime: SwimmerTopTime,
        convertTime: String,
        txtTime: TextView,
        txtType: TextView
    ) {
        // Splits on "-" and drops only trailing empty parts, so "b-12345-" becomes ["b", "12345"]
        // and takes the two-part branch with course code "b" and time 12345.
        if (!TextUtils.isEmpty(convertTime)) {
            // trailing empty parts are dropped, inner empty parts are kept
            val values =
                convertTime.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            // In the three-part form, the course code is the middle part and the time is the last
            // part, parsed with toInt, so a non-numeric time throws NumberFormatException.
            if (values.size == 3) {
                val course = MeetUtils.courseByCode(values[1])
                txtType.text = course.name
                txtType.setTextColor(
                    UIHelper.getResourceColor(
                        if (course.id == topTime.courseId) R.color.primary_text_color else R.color.primary_red_text
                    )
                )
                txtTime.text =
                    UIHelper.getTimeMillisecondsStringValue(values[2].toInt())
                // Records the shown course so the next bind and the next convert click start from
                // it.
                displayedBestTimeCourses[topTime.meetId.toString()] = course.code
            } else if (values.size == 2) {
                val course = MeetUtils.courseByCode(values[0])
                txtType.text = course.name
                txtType.setTextColor(
                    UIHelper.getResourceColor(
                        if (course.id == topTime.courseId) R.color.primary_text_color else R.color.primary_red_text
                    )
                )
                txtTime.text =
                    UIHelper.getTimeMillisecondsStringValue(values[1].toInt())
                displayedBestTimeCourses[topTime.meetId.toString()] = course.code
            } else {
                // Any other part count shows a warning with the distance and availableCourses, and
                // leaves the time and course text as they were.
                DialogHelper.displayWarningDialog(
                    BaseActivity.getInstance(),
                    String.format(
                        "%d is only suitable for %s",
                        topTime.distance, topTime.availableCourses
                    )
                )
            }
        } else {
            // An empty conversion result gives the same warning.
            DialogHelper.displayWarningDialog(
                BaseActivity.getInstance(),
                String.format(
                    "%d is only suitable for %s",
                    topTime.distance, topTime.availableCourses
                )
            )
        }
    }

    // total number of cells
    override fun getItemCount(): Int {
        // Equals topTimes.size only because groupTopTimes sets both together.
        return totalMeetResults
    }

    // allows clicks events to be caught
    fun interface SwimmerBestTimeEventDetailAdapterListener {
        fun onSwimmerTopTimeSelected(topTime: SwimmerTopTime)
    }

    /**
     * Only redraws; neither the list nor the stored states change.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    fun groupTopTimes(topTimes: List<SwimmerTopTime>) {
        // The expansion and course maps are not reset, so a new list containing a meetId seen
        // before inherits that meet's state.
        this.topTimes = topTimes
        totalMeetResults = topTimes.size
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        /**
         * Shared by all instances of this adapter and compared with time.id during bind; at its
         * initial value 0, only a row whose id is 0 is highlighted.
         */
        var SelectedTopTimeID = 0
    }
}
