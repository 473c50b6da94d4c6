/*
 * Shows one lane of a running meet: the lane number, the entry time, a split view of lap times
 * and, once the race finishes, the gap between the entry time and the finishing total. A subclass
 * must inflate a layout and call initUIControls first, because every view field starts null and
 * each call on a null view does nothing. After that, showData sets the lane up for a race, and the
 * split view's callbacks move the private lane status from PREPARE to RUNNING, PAUSE or FINISH.
 * Each of these events is passed on to laneViewListener together with this lane's number.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.swimcore.R

open class RunMeetLaneView : BaseView {
    /**
     * The setter copies the flag into splitView so both stay in step; before initUIControls there
     * is no splitView, so the value is only stored.
     */
    var isRaceRunning: Boolean = false
        set(value) {
            field = value
            splitView?.isRaceRunning = value
        }

    var laneViewListener: RunMeetLaneViewListener? = null
    var isLaneSelected: Boolean = false
    /**
     * Stored here as well as in splitView because showData passes it again to prepareStartRace, so
     * setTotalLaps should be called before showData.
     */
    private var totalLaps: Int = 0

    protected var assignment: RMEventAssignment? = null

    private var txtDeltaTime: TextView? = null
    private var txtEntryTime: TextView? = null
    private var icnDeltaTime: View? = null
    private var btnTitle: ODCompoundCenterButton? = null
    private var splitView: RunMeetLaneSplitView? = null
    private var disableBg: View? = null
    private var laneNumber: Int = 0
    /**
     * Stays null until showData runs, so title clicks do nothing before then.
     */
    private var raceLaneStatus: RACE_LANE_STATUS? = null

    protected var ltLaneInfo: LinearLayout? = null

    private enum class RACE_LANE_STATUS {
        PREPARE, RUNNING, PAUSE, FINISH
    }

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor( context: Context, assignment: RMEventAssignment?) : super(context) {
        this.assignment = assignment
        // Lane 0 is used when no assignment is given.
        laneNumber = if (assignment != null)assignment.lane else 0
    }

    /**
     * Returns no layout here, so this class on its own never binds any views.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View? = null

    override fun setTitle(title: String) {

    }

    override fun show() {

    }

    /**
     * The running flag is assigned before setLaneSelectionControlsStatus and before the status,
     * and the setter also passes it to splitView. A started race makes the split view visible and
     * prepares it with totalLaps, while a race that has not started hides it with INVISIBLE, which
     * keeps its layout space.
     */
    open fun showData(isRaceStarted: Boolean, isLaneSelected: Boolean) {
        btnTitle?.setButtonCaption("LANE " + laneNumber)
        splitView?.displaySplitTimes()
        this.isRaceRunning = isRaceStarted
        this.isLaneSelected = isLaneSelected
        setLaneSelectionControlsStatus()
        if (isRaceStarted) {
            splitView?.setVisibility(View.VISIBLE)
            startTimeRace()
            splitView?.prepareStartRace(totalLaps)
            raceLaneStatus = RACE_LANE_STATUS.RUNNING
        } else {
            raceLaneStatus = RACE_LANE_STATUS.PREPARE
            splitView?.setVisibility(View.INVISIBLE)
        }

        // Zero or a negative entry time shows as "NT".
        if (assignment != null && assignment!!.getEntryTimeValue() > 0) {
            txtEntryTime?.setText(UIHelper.getRaceLapTimeString(assignment?.getEntryTimeValue() ?: 0))
        } else {
            txtEntryTime?.setText("NT")
        }
    }

    open fun startTimeRace() {}

    open fun initUIControls(view: View) {
        txtDeltaTime = view.findViewById(R.id.txtDeltaTime)
        txtEntryTime = view.findViewById(R.id.txtEntryTime)
        icnDeltaTime = view.findViewById(R.id.icnDeltaTime)
        btnTitle = view.findViewById(R.id.btnTitle)
        ltLaneInfo = view.findViewById(R.id.ltLaneInfo)
        splitView = view.findViewById(R.id.splitView)
        disableBg = view.findViewById<View>(R.id.disableBg)
        // Selection toggles only in PREPARE. Once the lane has run, paused or finished, clicks are
        // ignored, even after onLapStopped sets isRaceRunning to false.
        btnTitle?.setListener(object : ODCompoundButton.CompoundButtonListener {
            override fun onButtonClicked() {
                if (!isRaceRunning && raceLaneStatus == RACE_LANE_STATUS.PREPARE) {
                    onLaneSelectionChanged()
                }
            }
        })
        // Converts split view events into lane listener calls tagged with laneNumber, updating the
        // lane status as they pass.
        splitView?.splitViewListener = object : RunMeetLaneSplitView.RunMeetLaneSplitViewListener {
            override fun onLapCompleted(lap: Int) {
                laneViewListener?.onLapCompleted(laneNumber, lap)
                raceLaneStatus = RACE_LANE_STATUS.RUNNING
            }

            // The listener gets onLapsCompleted before onLapStopped, so a stopped lane is reported
            // as done first and then with the lap it stopped on.
            override fun onLapStopped(lap: Int) {
                resetSwimmerDeltaTime()
                isRaceRunning = false
                raceLaneStatus = RACE_LANE_STATUS.PAUSE
                laneViewListener?.onLapsCompleted(laneNumber)
                laneViewListener?.onLapStopped(laneNumber, lap)
            }

            override fun onLapResumed(lap: Int) {
                resetSwimmerDeltaTime()
                isRaceRunning = true
                raceLaneStatus = RACE_LANE_STATUS.RUNNING
                laneViewListener?.onLapResumed(laneNumber, lap)
            }

            // The delta time is only filled in here; stop and resume reset it to the placeholder.
            override fun onLapsCompleted() {
                raceLaneStatus = RACE_LANE_STATUS.FINISH
                displaySwimmerDeltaTime()
                laneViewListener?.onLapsCompleted(laneNumber)
            }
        }

        ltLaneInfo?.setVisibility(View.VISIBLE)

        // The click goes through UIHelper.onRippleControlClicked before reaching the
        // onLaneInfoClicked hook.
        ltLaneInfo?.setOnClickListener {
            UIHelper.onRippleControlClicked {
                onLaneInfoClicked()
            }
        }


    }

    open fun onLaneInfoClicked() {}

    private fun resetSwimmerDeltaTime() {
        txtDeltaTime?.setText("---")
        txtDeltaTime?.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        icnDeltaTime?.setVisibility(View.GONE)
    }

    private fun displaySwimmerDeltaTime() {
        val raceResult = getRaceResult()
        // The delta is entry minus total. For example, entry 6000 and total 5850 give 150, shown
        // green with a "-" prefix as faster; total 6100 gives -100, shown red with "+" as slower.
        var deltaTime = (assignment?.getEntryTimeValue() ?: 0) - raceResult.getTotal()
        // Without a positive entry time there is nothing to compare against, so the placeholder is
        // shown.
        if ((assignment?.getEntryTimeValue() ?: 0) > 0) {
            if (deltaTime > 0) {
                txtDeltaTime?.setText(
                    String.format(
                        "-%s",
                        UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime)))
                    )
                )
                txtDeltaTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                UIHelper.setImageBackground(
                    icnDeltaTime,
                    UIHelper.getDrawable(R.drawable.icn_delta_down_green)
                )
            } else if (deltaTime < 0) {
                txtDeltaTime?.setText(
                    String.format(
                        "+%s",
                        UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime)))
                    )
                )
                txtDeltaTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                UIHelper.setImageBackground(
                    icnDeltaTime,
                    UIHelper.getDrawable(R.drawable.icn_delta_up_red)
                )
            } else {
                txtDeltaTime?.setText("0.00")
                txtDeltaTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                UIHelper.setImageBackground(
                    icnDeltaTime,
                    UIHelper.getDrawable(context, R.drawable.icn_delta_down_green)
                )
            }
            icnDeltaTime?.setVisibility(View.VISIBLE)
        } else {
            resetSwimmerDeltaTime()
        }
        // A did-not-finish result overrides whatever delta was just drawn.
        if (raceResult.isDidNotFinishedRace()) {
            resetSwimmerDeltaTime()
        }
    }

    open fun onLaneSelectionChanged() {
        // Flips the flag, refreshes the controls, then notifies the listener with the new state.
        isLaneSelected = !isLaneSelected
        setLaneSelectionControlsStatus()
        laneViewListener?.onLaneSelectionChanged(isLaneSelected)
    }

    protected open fun setLaneSelectionControlsStatus() {
        btnTitle?.setStatus(isLaneSelected)
        splitView?.setStatus(isLaneSelected)
        // The disabling overlay covers the lane while it is unselected.
        disableBg?.setVisibility(if (isLaneSelected) View.GONE else View.VISIBLE)
    }

    fun updateSplitTime(time: SplitTime) {
        splitView?.updateSplitTime(time)
    }

    fun getLapSplitTimes(): List<SplitTime>? {
        // Null when the split view is not bound.
        return splitView?.lapSplitTimes
    }

    fun setTotalLaps(totalLaps: Int) {
        this.totalLaps = totalLaps
        splitView?.totalLaps = totalLaps
    }

    /**
     * Builds a new RaceResult on each call from the split view's current state, using stopped
     * false and swim id 0 when values are missing. Each split is stored in its toPercentages form.
     */
    fun getRaceResult(): RaceResult {
        var result = RaceResult()
        result.setStopped(splitView?.isStopped ?: false)
        result.setSwimId(assignment?.getSwimLaneId() ?: 0)
        result.setLane(laneNumber)
        splitView?.lapSplitTimes
            ?.forEach { result.getSplits().add(it.toPercentages()) }
        return result
    }

    fun renderCompletedRace() {
        splitView?.renderCompletedRace()
    }


    /**
     * Every event except a selection change carries the lane number.
     */
    interface RunMeetLaneViewListener {
        fun onLapCompleted(laneNumber: Int, lap: Int)
        fun onLapStopped(laneNumber: Int, lap: Int)
        fun onLapsCompleted(laneNumber: Int)
        fun onLapResumed(laneNumber: Int, lap: Int)
        fun onLaneSelectionChanged(isSelected: Boolean)
    }
}
