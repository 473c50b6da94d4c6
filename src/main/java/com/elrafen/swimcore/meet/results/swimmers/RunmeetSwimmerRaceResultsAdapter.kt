/*
 * Lists a swimmer's recorded races for one meet event, one row per race, and draws each race's lap
 * splits two to a row. groupRaceResults stores the assignment and calls filterData. filterData
 * chooses which races to show from a permission and the parent-only flag, sets totalRaces and
 * fills each section's HeaderInfo. getView then binds those sections. A tap on a row records
 * selectedRaceNumber and notifies a RunmeetSwimmerRaceResultsAdapterListener when the listener is
 * one; the highlight is recomputed on every bind so recycled rows take the current selection.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.meet.swimmers.timerace.RunMeetSwimmerTimeRacesAdapter
import com.elrafen.swimcore.meet.swimmers.timerace.viewholder.TimeRaceViewHolder
import kotlin.math.abs

class RunmeetSwimmerRaceResultsAdapter(context: Context, meetEvent: MEMeetEvent) : RunMeetSwimmerTimeRacesAdapter(context, meetEvent) {
    /**
     * Controls whether the row checkboxes are shown; only filterData sets it.
     */
    private var isAllowAction = false
    /**
     * Race number of the tapped row, which getView compares to choose the highlight colour;
     * resetData sets it to -1.
     */
    var selectedRaceNumber = 0

    override val headerViewResourceId: Int get() {
        return R.layout.runmeet_swimmer_race_results_group_item
    }

    override val greenArrowResourceId: Int get() {
        return R.drawable.arrow_down_job_green
    }

    override val redArrowResourceId: Int get() {
        return R.drawable.arrow_up_job_red
    }

    override fun setCheckboxVisibility(chkSelect: CheckBox?) {
        // GONE rather than INVISIBLE, so a hidden checkbox takes no space in the row.
        chkSelect?.visibility = if (isAllowAction) View.VISIBLE else View.GONE
    }

    @SuppressLint("InflateParams")
    override fun  addSplitsView(headerInfo: HeaderInfo?, result: RaceResult?, parentView: ViewGroup) {
        // Deltas are shown only when there is one entry lap time per split; if both counts are
        // null the comparison is also true.
        val isSplitsHasDelta = assignment?.assignment?.entryLapTimes?.size == result?.splits?.size
        val splits = result?.splits ?: listOf()
        var layoutSplits = LinearLayout(currentContext)
        layoutSplits.gravity = Gravity.CENTER
        // Running sum of the splits so far, shown as the cumulative time beside each lap time.
        var totalTime: Int = 0

        for (i in splits.indices) {
            // A zero split ends the loop, so later splits are neither drawn nor added to the
            // total.
            if (splits[i] != null && splits[i] == 0) {
                break
            }
            totalTime += splits[i]
            // Two splits per row
            if (i % 2 == 0) {
                // Even indices open a new row, which is 50dp tall when there are at most two
                // splits and otherwise wraps its content.
                layoutSplits = LinearLayout(currentContext)
                layoutSplits.gravity = Gravity.CENTER
                parentView.addView(layoutSplits, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, if (splits.size > 2) LinearLayout.LayoutParams.WRAP_CONTENT else  UIHelper.dpToPixel(50).toInt()))
            }

            val lapSplitView = View.inflate(currentContext, R.layout.race_split_item, null)
            val llSplitItemDelta = lapSplitView.findViewById<View>(R.id.ltSplitsDelta)
            val llSplitItemNoDelta = lapSplitView.findViewById<View>(R.id.ltSplitsNoDelta)
            // Both layouts receive the same texts below, and only this visibility decides which
            // one is seen.
            llSplitItemDelta.visibility = if (isSplitsHasDelta) View.VISIBLE else View.GONE
            llSplitItemNoDelta.visibility = if (isSplitsHasDelta) View.GONE else View.VISIBLE

            lapSplitView.findViewById<TextView>(R.id.txtRunTime).text = UIHelper.getRaceLapTimeString(totalTime)
            lapSplitView.findViewById<TextView>(R.id.txtLapTime).text = UIHelper.getRaceLapTimeString(splits[i])

            lapSplitView.findViewById<TextView>(R.id.txtRunTime2).text = UIHelper.getRaceLapTimeString(totalTime)
            lapSplitView.findViewById<TextView>(R.id.txtLapTime2).text = UIHelper.getRaceLapTimeString(splits[i])

            // Zero width with weight 0.5 gives each split half the row.
            val layoutParams = LinearLayout.LayoutParams(0, UIHelper.dpToPixel(24).toInt())
            layoutParams.weight = 0.5f
            layoutSplits.addView(lapSplitView, layoutParams)

            val vSplitDelta = lapSplitView.findViewById<View>(R.id.sepDelta)
            val imgDelta: View = lapSplitView.findViewById(R.id.icnDelta)
            val txtDeltaText: TextView? = lapSplitView.findViewById<View>(R.id.txtDelta) as? TextView


            if (isSplitsHasDelta) {
                var hasDelta = false

                // Without a positive entry time there is nothing to compare against, so the delta
                // shows "---".
                if ((assignment?.entryTimeValue ?: 0) > 0) {
                    // Entry lap time minus actual split. For example, entry 3200 and split 3100
                    // give 100, shown green with a down arrow. A negative result shows red with an
                    // up arrow, and zero shows "---".
                    val entryTime = (assignment?.assignment?.getEntryLapTimeAtIndex(i) ?: 0) - splits[i]
                    if (entryTime > 0) {
                        txtDeltaText?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(entryTime)))
                        txtDeltaText?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                        UIHelper.setImageBackground(imgDelta, UIHelper.getDrawable(R.drawable.arrow_down_job_green))
                        hasDelta = true
                    } else if (entryTime < 0) {
                        txtDeltaText?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(entryTime)))
                        txtDeltaText?.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                        UIHelper.setImageBackground(imgDelta, UIHelper.getDrawable(R.drawable.arrow_up_job_red))
                        hasDelta = true
                    } else {
                        txtDeltaText?.text = "---"
                        txtDeltaText?.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                    }
                } else {
                    txtDeltaText?.text = "---"
                    txtDeltaText?.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                }

                txtDeltaText?.visibility = View.VISIBLE
                vSplitDelta.visibility = View.VISIBLE
                // The arrow is only ever made visible here and never hidden, so when there is no
                // delta its visibility comes from the inflated layout.
                if (hasDelta) {
                    imgDelta.visibility = View.VISIBLE
                }
            }

            if (i % 2 == 0) {
                // When the last completed lap lands in the left column, a half-width filler in the
                // background colour keeps it from stretching across the row. For example, with 3
                // completed laps, index 2 gets the filler.
                if (i == (result?.numberOfCompletedLap ?: 0) - 1) {
                    val viewRight = View(currentContext)
                    val layoutRightParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    layoutRightParams.weight = 0.5f
                    viewRight.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
                    layoutSplits.addView(viewRight, layoutRightParams)
                }
            }
        }
    }

    override fun auditDeltaSigns(txtTime: TextView?) {
        // Strips every plus and minus sign, leaving only the magnitude.
        txtTime?.text = txtTime?.text.toString().replace("+", "").replace("-", "")
    }

    /**
     * Extends the base listener so getView can report taps; a listener that does not implement it
     * gets no selection callback.
     */
    interface RunmeetSwimmerRaceResultsAdapterListener : RunMeetSwimmerTimeRacesAdapterListener {
        fun onRaceResultSelected(result: RaceResult?)
    }

    override fun getView(position: Int, convertview: View?, parent: ViewGroup): View {
        var convertView = convertview
        var holder: TimeRaceViewHolder? = null
        val aHeaderInfo = getHeaderInfo(position)
        val result = aHeaderInfo.raceResult

        // New rows inflate the sub-item layout and cache its views in a holder stored in the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            holder = TimeRaceViewHolder()
            convertView = mInflater.inflate(R.layout.runmeet_swimmer_race_results_sub_item, parent, false)
            holder.txtDelta = convertView.findViewById(R.id.txtDelta)
            holder.txtHeatLane = convertView.findViewById(R.id.txtHeatLane)
            holder.txtRecordedTime = convertView.findViewById(R.id.txtRecordedTime)
            holder.txtRecordedTimeHanded = convertView.findViewById(R.id.txtRecordedTimeHanded)
            holder.btnSplit = convertView.findViewById(R.id.btnSplit)
            holder.icnDelta = convertView.findViewById(R.id.icnDelta)
            holder.icnSplit = convertView.findViewById(R.id.icnSplit)
            holder.icnTopArrow = convertView.findViewById(R.id.icnTopArrow)
            holder.ltContent = convertView.findViewById(R.id.ltContent)
            holder.ltRaceSplits = convertView.findViewById(R.id.ltRaceSplits)
            convertView.tag = holder
        } else {
            holder = convertView.tag as? TimeRaceViewHolder
        }

        // Binding is skipped when the section has no race result.
        if (holder != null && result != null) {
            bindData(aHeaderInfo, result, holder)
        }

        val contentView = holder?.ltContent
        // The click listener is replaced on every bind, so it captures this position's header
        // info.
        convertView?.setOnClickListener {
            selectedRaceNumber = aHeaderInfo.raceResult?.raceNumber ?: 0
            (listener as? RunmeetSwimmerRaceResultsAdapterListener)?.onRaceResultSelected(aHeaderInfo.raceResult)
            // Only this row is recoloured on tap; a previously highlighted row keeps its colour
            // until it is bound again.
            contentView?.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
        }
        contentView?.setBackgroundColor(
            if (result != null
                && selectedRaceNumber == result.raceNumber) {
                UIHelper.getResourceColor(R.color.viewBackgroundColor)
            } else {
                UIHelper.getResourceColor(R.color.primary_white_background)
            }
        )
        return convertView as View
    }

    /**
     * Rows are built from section header info, so no item object is returned.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Comes from totalRaces, which filterData sets and groupRaceResults clears.
     */
    override fun getCount(): Int = totalRaces

    fun filterData(isCollectedByParentOnly: Boolean) {
        // True exactly when the permission and the parent-only flag differ: a user with the
        // permission in the normal view, or one without it in the parent-only view.
        isAllowAction = PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult") && !isCollectedByParentOnly
                || !PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult") && isCollectedByParentOnly
        val listResult = mutableListOf<RaceResult>()
        // In parent-only view, a user without the permission sees races their account collected,
        // and a user with it sees every race not collected by an admin. The normal view keeps only
        // admin-collected races.
        assignment?.assignment?.races?.forEach { result ->
            if (isCollectedByParentOnly) {
                if (!PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult")) {
                    if (result.isCollectedByLoggedInAccount) listResult.add(result)
                } else {
                    if (!result.isCollectedByAdmin) listResult.add(result)
                }
            } else {
                if (result.isCollectedByAdmin) listResult.add(result)
            }
        }

        // Sections are created for the filtered list before each HeaderInfo gets its race, heat
        // and lane; a missing heat or lane becomes 0.
        totalRaces = listResult.size
        initSections(listResult)
        for (i in listResult.indices) {
            (mSections[i] as HeaderInfo).setRaceResult(listResult[i], assignment?.heat ?: 0, assignment?.lane ?: 0)
        }
    }

    override fun resetData() {
        super.resetData()
        // Set after the base reset, so no row matches unless a race is numbered -1.
        selectedRaceNumber = -1
    }

    fun groupRaceResults(assignment: RMEventAssignment?, isCollectedByParentOnly: Boolean) {
        // Cleared first so that a null assignment shows an empty list; the previously stored
        // assignment stays but is not filtered again.
        totalRaces = 0

        if (assignment != null) {
            this.assignment = assignment
            filterData(isCollectedByParentOnly)
        }
        notifyDataSetChanged()
    }

    override fun getSplitTextSize(): Int {
        return 15
    }
}
