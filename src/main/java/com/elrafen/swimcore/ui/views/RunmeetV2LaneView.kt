/*
 * Shows one lane of a running meet: a title button with the lane number, the swimmer's entry time,
 * a delta against that time with a green or red arrow, and an embedded split view that records
 * laps. initUIControls must run first, to bind the child views and wire the split view's
 * callbacks. showData then sets the lane status, hands the assignment to the split view and
 * redraws the lane. After that, split-view events move raceLaneStatus between RUNNING, PAUSE and
 * FINISH, refresh the delta display and are passed on to laneViewListener with this lane's number.
 * raceResult later builds its result from the split view's lap times.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.swimcore.R

/**
 * Run meet viewer
 */
open class RunmeetV2LaneView : BaseView {
	/**
	 * Setting an assignment also copies its lane into laneNumber, so the title and listener
	 * callbacks follow it; assigning null leaves laneNumber unchanged.
	 */
	var assignment: RMEventAssignment? = null
		set(value) {
			field = value
			value?.run {
				laneNumber = lane
			}
		}

	private var ltEntryTimeDelta: View? = null
	private var emptyView: View? = null

	private var sepEntryTime: View? = null
	private var icnDeltaTime: View? = null
	private var txtEntryTime: TextView? = null
	private var btnTitle: ODCompoundCenterButton? = null
	protected var ltLaneInfo: LinearLayout? = null
	private var lblDeltaTime: TextView? = null
	private var lblEntryTime: TextView? = null
	private var txtDeltaTime: TextView? = null
	protected var splitView: RunmeetV2LaneSplitView? = null
	private var disableBg: View? = null

	/**
	 * A negative value is shown as "SCR" in the title instead of a number.
	 */
	protected var laneNumber: Int = 0

	var laneIndexInPage: Int = 0
	/**
	 * Pushed into the split view once it is bound; showData also passes it to prepareStartRace
	 * when the race has started.
	 */
	var totalLaps: Int = 0
		set(value) {
			field = value

			if (splitView != null)
				splitView!!.totalLaps = value
		}

	var splitDistance: Int = 0
		set(value) {
			field = value

			if (splitView != null)
				splitView!!.setSplitDistance(value)
		}

	var laneViewListener: RunmeetV2LaneViewListener? = null

	var isLaneSelected = true
		set(value) {
			field = true
		}

	var isRaceRunning: Boolean = false
		set(value) {
			field = value

			if (splitView != null)
				splitView!!.isRaceRunning = value
		}

	protected var isExtended = false
	/**
	 * Changed only inside this class: showData sets PREPARE or RUNNING, and the split-view
	 * callbacks set RUNNING, PAUSE or FINISH.
	 */
	var raceLaneStatus: Constants.RACE_LANE_STATUS = Constants.RACE_LANE_STATUS.PREPARE
		private set


	interface RunmeetV2LaneViewListener {
		fun onLapUndone(lap: Int)
		fun onSplitDisplaySettingsChanged()
		fun onLapsCompleted(laneNumber: Int)
		fun onKeyUp(event: KeyEvent)
		fun onLapCompleted(laneNumber: Int, lap: Int)
		fun onLaneSelectionChanged(isSelected: Boolean)
		fun onLayoutInfoClicked(laneIndex: Int, floatingPoint: Int, swimObject: UISwimObject): Boolean
		fun onLapResumed(laneNumber: Int, lap: Int)
		fun onLapStopped(laneNumber: Int, lap: Int)
	}

	constructor(context: Context, assignment: RMEventAssignment?) : super(context) {
		this.assignment = assignment
		// The assignment setter has already set laneNumber; this line also covers a null
		// assignment, which gives lane 0.
		laneNumber = this.assignment?.lane ?: 0
	}

	constructor(context: Context) : super(context) {}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

	override fun show() {
		//do nothing
	}

	override fun inflateContentView(context: Context, attrs: AttributeSet?): View? {
		return null
	}

	override fun setTitle(title: String) {}

	/**
	 * The split view stays hidden while the lane is in PREPARE. The entry time is shown only when
	 * entryTimeValue is positive; otherwise the text is "NT".
	 */
	open fun showLaneInfo() {
		if (btnTitle != null) {
			btnTitle!!.setButtonCaption("LANE " + if (laneNumber >= 0) laneNumber.toString() else "SCR")
		}
		setLaneSelectionControlsStatus()
		if (raceLaneStatus != Constants.RACE_LANE_STATUS.PREPARE) {
			splitView?.visibility = View.VISIBLE
		} else {
			splitView?.visibility = View.GONE
		}
		if (assignment != null && assignment!!.entryTimeValue > 0) {
			if (txtEntryTime != null)
				txtEntryTime!!.text = assignment?.assignment?.entryTime
		} else {
			txtEntryTime?.text = "NT"
		}
		if (splitView != null) {
			splitView!!.invalidateView(raceLaneStatus)
		}
	}

	/**
	 * Status and running flag are set before showLaneInfo so it hides or shows the split view
	 * correctly, and the split view gets the assignment and is prepared before showLaneInfo
	 * invalidates it. The closing call with 0 shows "---" when the lane has an entry time, unless
	 * the status is FINISH.
	 */
	open fun showData(isRaceStarted: Boolean, isLaneSelected: Boolean) {
		raceLaneStatus = if (isRaceStarted) Constants.RACE_LANE_STATUS.RUNNING else Constants.RACE_LANE_STATUS.PREPARE

		isRaceRunning = isRaceStarted
		this.isLaneSelected = isLaneSelected

		splitView?.assignment = assignment
		splitView?.prepareSplitsView()

		showLaneInfo()

		if (isRaceStarted) {
			startTimeRace()
			splitView?.prepareStartRace(totalLaps)
		}

		displaySwimmerDeltaTime(0)
	}

	open fun initUIControls(view: View) {
		ltEntryTimeDelta = view.findViewById(R.id.ltEntryTimeDelta)
		emptyView = view.findViewById(R.id.emptyView)
		txtDeltaTime = view.findViewById(R.id.txtDeltaTime)
		lblEntryTime = view.findViewById(R.id.lblEntryTime)
		txtEntryTime = view.findViewById(R.id.txtEntryTime)
		lblDeltaTime = view.findViewById(R.id.lblDeltaTime)
		sepEntryTime = view.findViewById(R.id.sepEntryTime)
		icnDeltaTime = view.findViewById(R.id.icnDeltaTime)
		btnTitle = view.findViewById(R.id.btnTitle)
		ltLaneInfo = view.findViewById(R.id.ltLaneInfo)
		splitView = view.findViewById(R.id.splitView)
		disableBg = view.findViewById(R.id.disableBg)

		btnTitle?.setListener(ODCompoundButton.CompoundButtonListener {
			// Tapping the title changes selection only before the race runs, while the lane is
			// still in PREPARE.
			if (!isRaceRunning && raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE) {
				onLaneSelectionChanged()
			}
		})

		splitView?.splitViewListener = object : RunmeetV2LaneSplitView.RunmeetV2LaneSplitViewListener {
			override fun onLapCompleted(lap: Int) {
				laneViewListener?.onLapCompleted(laneNumber, lap)
				displaySwimmerDeltaTime(splitView?.latestLapDelta ?: 0)
				// Any recorded lap puts the lane back into RUNNING.
				raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING
			}

			override fun onLapStopped(lap: Int) {
				displaySwimmerDeltaTime(splitView?.latestLapDelta ?: 0)
				// A stop pauses the lane, and isLaneFinishTiming counts PAUSE as finished. The
				// listener gets both the stop and a laps-completed call.
				isRaceRunning = false
				raceLaneStatus = Constants.RACE_LANE_STATUS.PAUSE
				laneViewListener?.onLapStopped(laneNumber, lap)
				laneViewListener?.onLapsCompleted(laneNumber)
			}

			override fun onLapResumed(lap: Int) {
				displaySwimmerDeltaTime(splitView?.latestLapDelta ?: 0)
				isRaceRunning = true
				raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING
				laneViewListener?.onLapResumed(laneNumber, lap)
			}

			override fun onLapsCompleted() {
				raceLaneStatus = Constants.RACE_LANE_STATUS.FINISH
				isRaceRunning = false

				// Falls back to an empty RaceResult when there is no assignment.
				val raceResult = this@RunmeetV2LaneView.raceResult ?: RaceResult()
				// The argument would be entry time minus total, for example 6000 - 5800 = +200,
				// which shows as ahead. Because the status is already FINISH,
				// displaySwimmerDeltaTime replaces it with splitView.delta whenever the split view
				// is bound.
				displaySwimmerDeltaTime((assignment?.entryTimeValue ?: 0) - raceResult.total)
				// A did-not-finish result replaces whatever delta was just drawn with the "---"
				// placeholder.
				if (raceResult.isDidNotFinishedRace) {
					resetSwimmerDeltaTime()
				}
				laneViewListener?.onLapsCompleted(laneNumber)
			}

			override fun onSplitDisplaySettingsChanged() {
				laneViewListener?.onSplitDisplaySettingsChanged()
			}

			override fun onKeyUp(event: KeyEvent) {
				laneViewListener?.onKeyUp(event)
			}

			override fun onLapUndone(lap: Int) {
				raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING
				displaySwimmerDeltaTime(splitView?.latestLapDelta ?: 0)
				laneViewListener?.onLapUndone(lap)
			}
		}

		ltLaneInfo?.visibility = View.VISIBLE
		// The click goes through UIHelper.onRippleControlClicked before it reaches the
		// onLaneInfoClicked hook.
		ltLaneInfo?.setOnClickListener({ UIHelper.onRippleControlClicked { onLaneInfoClicked() } })
	}

	open fun startTimeRace() {
		splitView?.ready()
	}

	private fun resetSwimmerDeltaTime() {
		txtDeltaTime?.text = "---"
		txtDeltaTime?.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
		icnDeltaTime?.visibility = View.GONE
		lblDeltaTime?.visibility = View.GONE
	}

	/**
	 * A positive delta means ahead and shows in green with the down arrow; a negative delta means
	 * behind, with the red up arrow; zero resets to "---". Without a positive entry time, every
	 * delta control is hidden.
	 */
	private fun displaySwimmerDeltaTime(initialDelta: Int) {
		var diffTime = initialDelta
		lblEntryTime?.text = if (isExtended) "ENTRY TIME:" else "ET:"
		// The ahead and behind branches below overwrite this label with the split name.
		lblDeltaTime?.text = if (isExtended) "DELTA:" else ""
		if (assignment != null && assignment!!.entryTimeValue > 0) {
			lblDeltaTime?.visibility = View.VISIBLE
			txtDeltaTime?.visibility = View.VISIBLE
			icnDeltaTime?.visibility = View.VISIBLE
			sepEntryTime?.visibility = View.VISIBLE

			// Zero-based and shown plus one: index 2 gives "S3", or "SPLIT 3" when extended. A
			// negative index leaves the label empty.
			val lastSplitIdx = if (splitView != null) splitView!!.lastDeltaIndex else 0
			// Once the lane has finished, the split view's overall delta replaces the value that
			// was passed in.
			if (isLaneRacesFinished) {
				diffTime = if (splitView != null) splitView!!.delta else 0
			}
			if (diffTime > 0) {
				//ahead - green
				txtDeltaTime?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(diffTime.toDouble()).toInt()))
				txtDeltaTime?.setTextColor(UIHelper.getResourceColor(context, R.color.primary_green_text))
				UIHelper.setImageBackground(icnDeltaTime,
						UIHelper.getDrawable(context, R.drawable.arrow_down_job_green))

				lblDeltaTime?.text = if (lastSplitIdx >= 0)
					String.format(if (isExtended) "SPLIT %d" else "S%d", lastSplitIdx + 1)
				else ""
			} else if (diffTime < 0) {
				//behind - red
				txtDeltaTime?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(diffTime.toDouble()).toInt()))
				txtDeltaTime?.setTextColor(UIHelper.getResourceColor(context, R.color.primary_text_color))
				UIHelper.setImageBackground(icnDeltaTime,
						UIHelper.getDrawable(context, R.drawable.arrow_up_job_red))

				lblDeltaTime?.text = if (lastSplitIdx >= 0)
					String.format(if (isExtended) "SPLIT %d" else "S%d", lastSplitIdx + 1)
				else ""
			} else {
				resetSwimmerDeltaTime()
			}
		} else {
			lblDeltaTime?.visibility = View.GONE
			txtDeltaTime?.visibility = View.GONE
			icnDeltaTime?.visibility = View.GONE
			sepEntryTime?.visibility = View.GONE
		}
	}

	protected open fun setLaneSelectionControlsStatus() {
		btnTitle?.setStatus(isLaneSelected)
		splitView?.setStatus(isLaneSelected)
		// The disableBg overlay covers unselected lanes.
		disableBg?.visibility = if (isLaneSelected) View.GONE else View.VISIBLE
	}

	/**
	 * Hooks for subclasses; by default they do nothing and the floating points are 0.
	 */
	open fun onLaneSelectionChanged() {}
	open fun getLaneInfoTopFloatingPoint(): Int = 0
	open fun getLaneInfoBottomFloatingPoint(): Int = 0
	open fun onLaneInfoClicked() {}

	fun updateSplitTime(split: SplitTime) {
		splitView?.updateSplitTime(split)
	}

	val lapSplitTimes: List<SplitTime>
		get() = splitView?.lapSplitTimes ?: listOf()

	/**
	 * Null for an empty lane. isStopped is read from the split view only when totalLaps is
	 * positive; otherwise RaceResult's default is kept. Each lap split is added in its
	 * toPercentages form.
	 */
	val raceResult: RaceResult?
		get() {
			if (assignment == null)
				return null

			val raceResult = RaceResult()
			if (totalLaps > 0) {
				raceResult.isStopped = splitView?.isStopped ?: false
			}
			raceResult.swimId = assignment?.swimLaneId ?: 0
			raceResult.lane = laneNumber

			splitView?.lapSplitTimes?.forEach { raceResult.splits.add(it.toPercentages()) }
			return raceResult
		}

	fun renderCompletedRace() {
		splitView?.renderCompletedRace()
	}

	fun setLaneSize(isExtended: Boolean) {
		this.isExtended = isExtended
		splitView?.setLaneSize(isExtended)
	}

	// true shows the empty placeholder over the lane
	fun setLaneViewDisplayingMode(isHidden: Boolean) {
		emptyView?.visibility = if (isHidden) View.VISIBLE else View.GONE
	}

	fun setViewInQuadrant() {
		ltEntryTimeDelta?.visibility = View.GONE
		splitView?.setViewInQuadrant()
	}

	val isLaneInPrepareMode: Boolean
		get() = raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE

	/**
	 * PAUSE counts here as well as FINISH, so a stopped lane reports its timing as finished.
	 */
	val isLaneFinishTiming: Boolean
		get() = raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH || raceLaneStatus == Constants.RACE_LANE_STATUS.PAUSE

	val isLaneRacesFinished: Boolean
		get() = raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH

	fun updateSplitDisplaySettings(config: Constants.SPLIT_DISPLAY_CONFIG) {
		splitView?.updateSplitDisplaySettings(config)
	}

	val isEmptyLane: Boolean
		get() = assignment == null

	fun getFinalSplitTime(): Int = splitView?.finalSplitTime ?: 0

	val swimLaneId: Int
		get() = assignment?.swimLaneId ?: 0

	/**
	 * Lap presses are ignored once the split view reports that it has stopped.
	 */
	fun onLapButtonClicked() {
		if (splitView != null && splitView!!.isStopped) {
			return
		}

		splitView?.onLapButtonClicked()
	}

	/**
	 * Only a relay assignment (relayTeamId > 0) gives a swim object, looked up by meet, event and
	 * team name. Individual or empty lanes give null.
	 */
	val swimObject: UISwimObject?
		get() {
			assignment?.run {
				if (relayTeamId > 0) {
					return UISwimObject(MeetDataManager.getRelayTeamByName(meetId, eventNumber, teamName), this@RunmeetV2LaneView.assignment)
				}
			}
			return null
		}

	val currentLap: Int
		get() = splitView?.currentLap ?: 0
}
