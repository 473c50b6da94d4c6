/*
 * Shows one row per result of a single MeetEvent. groupMeetResults stores the event, sorts its
 * results by final place and caches their count, so it must run before any row can bind.
 * onBindViewHolder fills the header texts, rebuilds the collapsible entry list (prelim splits,
 * final splits and an optional previous best time), then restores the expand state from
 * entryExpandItems, which the row click handler also edits. Tapping the final time or the best
 * time steps through converted courses, and the maps displayedFinalTimeCourses and
 * displayedBestTimeCourses remember which course code each row currently shows.
 */
package com.elrafen.swimcore.meet.results.events

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetResult
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.HashMap

class MeetResultsEventSwimmerAdapter(private val currentContext: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<MeetResultsEventSwimmerAdapter.ViewHolder>() {

    /**
     * Source of all rows; while null, onBindViewHolder binds nothing and the count stays 0.
     */
    private var meetEvent: MeetEvent? = null
    /**
     * getItemCount returns this cached size rather than reading the list, so changes to the
     * event's results appear only after groupMeetResults runs again.
     */
    private var totalMeetResults: Int = 0
    var listener: MeetResultEventSwimmerAdapterListener? = null

    interface MeetResultEventSwimmerAdapterListener {
        fun onMeetResultClicked(meetResult: MeetResult)
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    class ViewHolder(var rootView: View) :
            RecyclerView.ViewHolder(rootView) {
        var txtName: TextView = rootView.findViewById(R.id.txtName)
        var txtPTS: TextView = rootView.findViewById(R.id.txtPTS)
        var txtFinalTime: TextView = rootView.findViewById(R.id.txtFinalTime)
        var txtPrelimTime: TextView = rootView.findViewById(R.id.txtPrelimTime)
        var txtSeedTime: TextView = rootView.findViewById(R.id.txtSeedTime)
        var txtHL: TextView = rootView.findViewById(R.id.txtHL)
        var txtAge: TextView = rootView.findViewById(R.id.txtAge)
        var txtPrelimPlace: TextView = rootView.findViewById(R.id.txtPrelimPlace)
        var txtFinalPlace: TextView = rootView.findViewById(R.id.txtFinalPlace)
        var ltEntryList: LinearLayout = rootView.findViewById(R.id.ltEntryList)
        var icToggle: View = rootView.findViewById(R.id.icToggle)
        var ltTitle: View = rootView.findViewById(R.id.ltTitle)

        init {
            ltTitle = rootView.findViewById(R.id.ltTitle)
        }

        /**
         * Appends prelimTimeCourseName to the time, falling back to the result's courseName when
         * that is empty; a time of zero or less shows the placeholder in the secondary color
         * instead.
         */
        internal fun setPrelimTime(currentContext: Context, result: MeetResult) {
            if (result.prelimTimeValue > 0) {
                txtPrelimTime.text = UIHelper.getRaceLapTimeString(result.prelimTimeValue) + (if (TextUtils.isEmpty(result.prelimTimeCourseName)) result.courseName else result.prelimTimeCourseName)
                txtPrelimTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue_text))
            } else {
                txtPrelimTime.text = "...."
                txtPrelimTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.second_text_color))
            }
        }

        /**
         * Used both for the first bind and after each course conversion click; a value of zero or
         * less shows emptyValue, which callers pass as the result's raw finalTime string.
         */
        fun setFinalTimeValue(value: Int, courseName: String, emptyValue: String) {
            val isTimeAvailable = value > 0
            txtFinalTime.setTextColor(UIHelper.getResourceColor(if (isTimeAvailable) R.color.primary_green_text else R.color.second_text_color))
            txtFinalTime.text = if (isTimeAvailable) UIHelper.getRaceLapTimeString(value) + courseName else emptyValue
        }
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    /**
     * Ids, as strings, of results whose entry list is open; the list outlives any one holder, so a
     * recycled row reopens in the same state when setEntryHeaderVisibility reads it.
     */
    protected var entryExpandItems: MutableList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the root's layout params are built.
        view = inflater.inflate(R.layout.meet_results_event_swimmer_sub_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Keyed by result id; each bind resets the entry to the result's own course code, so a rebound
     * row goes back to the original final time.
     */
    private val displayedFinalTimeCourses: MutableMap<String, String> = HashMap()
    /**
     * Keyed by the best time's id, not the result's id.
     */
    private val displayedBestTimeCourses: MutableMap<String, String> = HashMap()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With no event or no results list, the holder keeps whatever it showed before.
        val meetResult = meetEvent?.meetResults?.get(position) ?: return

        val ltEntryList = holder.ltEntryList
        val icToggle = holder.icToggle

        // Provisional icon state; setEntryHeaderVisibility sets the final one at the end of the
        // bind.
        UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(if (meetResult.previousBestTime == null) R.drawable.ic_mr_entry_gray else R.drawable.ic_mr_entry_blue))
        UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(if (meetResult.previousBestTime == null) R.color.second_text_color else R.color.icon_mono_blue))

        holder.rootView.setOnClickListener {
            UIHelper.onRippleControlClicked(object : Runnable {
                override fun run() {
                    // Rows without a previous best time ignore clicks entirely, so only they stay
                    // gray and closed.
                    if (meetResult.previousBestTime != null) {
                        if (entryExpandItems.contains(meetResult.id.toString())) {
                            entryExpandItems.remove(meetResult.id.toString())

                            // Collapse and expand act on the views captured at bind time instead
                            // of triggering a rebind; the id list is updated first so a later
                            // rebind agrees.
                            UIHelper.collapse(ltEntryList)
                            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_blue))
                        } else {
                            entryExpandItems.add(meetResult.id.toString())
                            if (meetResult.previousBestTime != null) {

                                UIHelper.expand(ltEntryList)
                                UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                                UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_red))

                            } else {
                                listener?.onMeetResultClicked(meetResult)
                            }
                        }
                    }
                }
            })
        }

        holder.txtName.text = meetResult.swimmerName
        holder.txtAge.text = meetResult.getSwimmerAge().toString()
        holder.txtFinalPlace.text = meetResult.finalRank
        holder.txtPrelimPlace.text = meetResult.prelimRank
        // For example finalHeat 3 and finalLane 5 give "3/5", later prefixed to "H/L: 3/5".
        holder.txtHL.text = String.format("%d/%d", meetResult.finalHeat, meetResult.finalLane)
        holder.txtSeedTime.text = meetResult.displayedSeedTimeString

        holder.setPrelimTime(currentContext, meetResult)
        displayedFinalTimeCourses[meetResult.id.toString()] = meetResult.finalTimeCourse.code
        holder.setFinalTimeValue(meetResult.finalTimeValue, meetResult.finalTimeCourse.name, meetResult.finalTime)
        // Each click shows the final time converted to the next course ("CODE-time")
        holder.txtFinalTime.setOnClickListener {
            // A final time of 0 still allows cycling; only negative values disable it.
            if (meetResult.finalTimeValue >= 0) {
                // The shown course code is passed in so the result can return the next course as
                // "CODE-time"; null or empty means no other course applies and a warning names the
                // distance and the result's course code.
                val convertedTime = meetResult.getNextConvertedFinalTime(displayedFinalTimeCourses[meetResult.id.toString()]) ?: ""
                if (TextUtils.isEmpty(convertedTime)) {
                    val message = String.format("%d is only suitable for %s", meetResult.distance, meetResult.finalTimeCourse.code)
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance() as Context, message)
                } else {
                    // Splits on "-" and drops trailing empty parts; for example "X-6512" gives
                    // ["X", "6512"], and 6512 is then formatted by getRaceLapTimeString.
                    val timeParts = convertedTime
                            .split("-".toRegex(), 0)
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // Strings without both parts are ignored, leaving the shown course unchanged;
                    // a non-numeric second part makes parseInt throw.
                    if (timeParts.size > 1 && !TextUtils.isEmpty(timeParts[0]) && !TextUtils.isEmpty(timeParts[1])) {
                        val time = Integer.parseInt(timeParts[1])
                        val course = MeetUtils.courseByCode(timeParts[0])
                        displayedFinalTimeCourses[meetResult.id.toString()] = course.code
                        holder.setFinalTimeValue(time, course.name, meetResult.finalTime)
                    }
                }
            }
        }

        // Points are blank only when finalTimeValue is exactly 0.
        holder.txtPTS.text = if (meetResult.finalTimeValue != 0) meetResult.points else ""

        // These prefixes read back the text set above, so they must run after those assignments or
        // the labels would lose their values.
        holder.txtAge.text = "Age: " + holder.txtAge.text
        holder.txtFinalPlace.text = "F.Place: " + holder.txtFinalPlace.text
        holder.txtPrelimPlace.text = "P.Place: " + holder.txtPrelimPlace.text
        holder.txtHL.text = "H/L: " + holder.txtHL.text
        holder.txtSeedTime.text = "Seed: " + holder.txtSeedTime.text
        holder.txtPTS.text = "Points :" + holder.txtPTS.text

        // A recycled holder still carries the previous result's entries; without this they would
        // pile up on every bind.
        holder.ltEntryList.removeAllViews()
        // Inflated without a parent, so addView supplies the layout params.
        var entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false)
        // Both entry views get the seed time as entryTime, which marks splits slower than the seed
        // in red.
        bindSwimmerPrelimTimeEntryView(entryView, meetResult.seedTimeValue, meetResult)
        holder.ltEntryList.addView(entryView)

        entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false)
        bindSwimmerFinalTimeEntryView(entryView, meetResult.seedTimeValue, meetResult)
        holder.ltEntryList.addView(entryView)

        if (meetResult.previousBestTime != null) {
            // Show the swimmer's previous best time
            val totalView = mInflater.inflate(R.layout.meet_results_entry_total_item, null, false)
            bindSwimmerBestTimeView(totalView, meetResult)
            holder.ltEntryList.addView(totalView)
        }

        // Runs last so its icon and visibility choice overrides the provisional state set earlier
        // in the bind.
        setEntryHeaderVisibility(meetResult, ltEntryList, icToggle)

        // Both branches set colors and background because recycled holders keep the previous row's
        // styling; other teams' names are replaced, overriding the name set above.
        if (meetResult.isMyTeam) {
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.meet_results_entry_name))
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.meet_results_dark_yellow_header_bg))
        } else {
            holder.txtName.setText("Athlete Hidden")
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        }
    }

    /**
     * A null split list hides the whole entry view; an empty list shows the label with no split
     * rows.
     */
    private fun bindSwimmerPrelimTimeEntryView(entryView: View, entryTime: Int, meetResult: MeetResult) {

        val nameView = entryView.findViewById<TextView>(R.id.txtName)
        nameView.text = "PRELIM:"

        val ltSplitTimes = entryView.findViewById<ViewGroup>(R.id.ltSplitTimes)
        if (meetResult.prelimSplitTimes != null) {

            // Split times are laid out two per row
            var colRow: LinearLayout? = null
            for (i in 0 until meetResult.prelimSplitTimes.size) {
                // Starts a new horizontal row at each even index, so five splits give rows of 2, 2
                // and 1.
                if (i % 2 == 0) {
                    colRow = LinearLayout(currentContext)
                    colRow!!.orientation = LinearLayout.HORIZONTAL
                    ltSplitTimes.addView(colRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                val splitTime = meetResult.prelimSplitTimes[i]

                val splitTimeItemView = mInflater.inflate(R.layout.meet_results_split_time_item, null, false)

                val totalView = splitTimeItemView.findViewById<TextView>(R.id.txtTotal)
                val lapString = splitTime.lapTimeStringValue
                val lapTimeView = splitTimeItemView.findViewById<TextView>(R.id.txtTime)
                lapTimeView.text = if (TextUtils.isEmpty(lapString)) "..." else lapString + meetResult.courseName

                val splitString = splitTime.splitTimeStringValue
                totalView.text = if (TextUtils.isEmpty(splitString)) "..." else splitString + meetResult.courseName
                // Red when the cumulative split exceeds entryTime; for example entryTime 3000 and
                // splitTimeValue 3105 turn red, while an entryTime of zero or less never colors.
                if (entryTime > 0 && splitTime.splitTimeValue > entryTime)
                    totalView.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red_text))
                else
                    totalView.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))

                // colRow is set on index 0 before any add, so each item lands in the current row.
                colRow?.addView(splitTimeItemView)
            }
            entryView.visibility = View.VISIBLE
        } else {
            entryView.visibility = View.GONE
        }
    }

    /**
     * Same grid layout as the prelim entry, built from finalSplitTimes.
     */
    private fun bindSwimmerFinalTimeEntryView(entryView: View, entryTime: Int, meetResult: MeetResult) {
        val nameView = entryView.findViewById<TextView>(R.id.txtName)
        nameView.text = "FINAL:"

        val ltSplitTimes = entryView.findViewById<ViewGroup>(R.id.ltSplitTimes)
        if (meetResult.finalSplitTimes != null) {

            var colRow: LinearLayout? = null
            for (i in 0 until meetResult.finalSplitTimes.size) {
                if (i % 2 == 0) {
                    colRow = LinearLayout(currentContext)
                    colRow!!.orientation = LinearLayout.HORIZONTAL
                    ltSplitTimes.addView(colRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }

                val splitTime = meetResult.finalSplitTimes[i]

                val splitTimeItemView = mInflater.inflate(R.layout.meet_results_split_time_item, null, false)

                val totalView = splitTimeItemView.findViewById<TextView>(R.id.txtTotal)
                val lapString = splitTime.lapTimeStringValue
                val lapTimeView = splitTimeItemView.findViewById<TextView>(R.id.txtTime)
                lapTimeView.text = if (TextUtils.isEmpty(lapString)) "..." else lapString + meetResult.courseName

                val splitString = splitTime.splitTimeStringValue
                totalView.text = if (TextUtils.isEmpty(splitString)) "..." else splitString + meetResult.courseName
                if (entryTime > 0 && splitTime.splitTimeValue > entryTime)
                    totalView.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                else
                    totalView.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))

                colRow?.addView(splitTimeItemView)
            }
            entryView.visibility = View.VISIBLE
        } else {
            entryView.visibility = View.GONE
        }
    }

    /**
     * Called only when previousBestTime is non-null; fills the best time, date and meet name and
     * wires course cycling on the time.
     */
    private fun bindSwimmerBestTimeView(totalView: View, meetResult: MeetResult) {
        val bestTime = meetResult.previousBestTime
        val txtPrevBestTime = totalView.findViewById<TextView>(R.id.txtPrevBestTime)

        // An unknown course name leaves the suffix empty and stores an empty code, from which the
        // first click starts cycling.
        val course = MeetUtils.courseByName(bestTime.courseName)
        txtPrevBestTime.text = bestTime.time + (course?.name ?: "")
        displayedBestTimeCourses[bestTime.id.toString()] = course?.code ?: ""
        // Each click shows the best time converted to the next course ("CODE-time")
        txtPrevBestTime.setOnClickListener {
            // Same "CODE-time" cycling as the final time, keyed by the best time's id.
            val convertedTime = meetResult.getNextConvertedBestTime(displayedBestTimeCourses[bestTime.id.toString()]) ?: ""
            if (TextUtils.isEmpty(convertedTime)) {
                // The warning names the course of the stored best time rather than the result's
                // course.
                val suitableCourse = MeetUtils.courseByName(meetResult.getPreviousBestTime().getCourseName())
                val message = String.format("%d is only suitable for %s", meetResult.getDistance(), suitableCourse?.code)
                DialogHelper.displayWarningDialog(BaseActivity.getInstance() as Context, message)
            } else {
                // Unlike the final-time handler, the parts are used without checking their count.
                val timeParts =
                        convertedTime.split("-".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                val time = Integer.parseInt(timeParts[1])
                val clickedCourse = MeetUtils.courseByCode(timeParts[0])

                displayedBestTimeCourses[bestTime.id.toString()] = clickedCourse.code
                // A converted time of zero or less clears the text.
                txtPrevBestTime.text = if (time > 0) UIHelper.getRaceLapTimeString(time) + clickedCourse.name else ""
            }
        }

        try {
            // Reformats "MM/dd/yyyy" into "MMM dd yyyy"; on any exception the raw date string is
            // shown unchanged.
            val date = Utils.stringToDate(bestTime.date, "MM/dd/yyyy")
            val txtDate = totalView.findViewById<TextView>(R.id.txtDate)
            txtDate.text = DateFormatUtils.dateToString(date, "MMM dd yyyy")
        } catch (ex: Exception) {
            ex.printStackTrace()

            val txtDate = totalView.findViewById<TextView>(R.id.txtDate)
            txtDate.text = bestTime.date
        }


        val txtMeetName = totalView.findViewById<TextView>(R.id.txtMeetName)
        txtMeetName.text = bestTime.meetName
    }

    /**
     * Three states: no previous best time gives a gray icon, a hidden list and removal of the id;
     * an id in entryExpandItems gives an open list with a red icon; otherwise the list is closed
     * with a blue icon.
     */
    private fun setEntryHeaderVisibility(meetResult: MeetResult, ltEntryList: View, icToggle: View) {
        if (meetResult.previousBestTime == null) {
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_gray))
            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.second_text_color))
            ltEntryList.visibility = View.GONE
            entryExpandItems.remove(meetResult.id.toString())
        } else if (entryExpandItems.contains(meetResult.id.toString())) {
            ltEntryList.visibility = View.VISIBLE
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_red))
        } else {
            ltEntryList.visibility = View.GONE
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_blue))
        }
    }

    /**
     * Cached by groupMeetResults.
     */
    override fun getItemCount(): Int {
        return totalMeetResults
    }

    /**
     * Neither this nor restore changes data; both only redraw the same rows.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Passing null empties the list; otherwise the event's sortMeetResultsByFinalPlace runs before
     * the count is taken, so positions follow final place.
     */
    fun groupMeetResults(event: MeetEvent?) {
        this.meetEvent = event
        if (this.meetEvent != null) {
            this.meetEvent!!.sortMeetResultsByFinalPlace()
        }
        this.totalMeetResults = if (this.meetEvent != null && this.meetEvent!!.meetResults != null)
            this.meetEvent!!.meetResults.size
        else
            0
        this.notifyDataSetChanged()
    }

    /**
     * The id is the position, so it names a slot in the list rather than a particular result.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
