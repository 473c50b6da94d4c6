/*
 * A custom lane view that times one swimmer's laps. It shows a running clock, records a split each
 * time a lap button or the volume-down key is pressed, and offers stop, undo and resume. Outside
 * code sets assignment, totalLaps and the split distance, calls prepareSplitsView to build the
 * split list once, and then drives the lane with prepareStartRace, invalidateView and
 * updateSplitTime. Splits are kept per lap in the adapter, in the unit SplitTime.toPercentages
 * returns, and each new split is the current clock minus the sum of earlier splits. The view
 * reports lap events through RunmeetV2LaneSplitViewListener, and the delta getters compare the
 * stored splits with the assignment's entry times.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RunmeetV2LaneSplitViewBinding
import com.elrafen.swimcore.ui.adapters.RunmeetV2LaneSplitTimesAdapter

class RunmeetV2LaneSplitView : BaseView {
    /**
     * Number of laps recorded so far. It is also the adapter index where the next split is
     * written, and the lap button shows currentLap + 1.
     */
    var currentLap = 0
        private set
    /**
     * Set by setLaneSize. It reaches the adapter only when the adapter is created, and it is the
     * gate for hardware key handling.
     */
    private var isExtended = false
    var assignment : RMEventAssignment? = null
    /**
     * Zero means the race has no fixed lap count, so every end-of-race check first requires a
     * non-zero value.
     */
    var totalLaps = 0
    /**
     * The latest clock value pushed by updateSplitTime. getLapSplitTime subtracts earlier splits
     * from it, and renderCompletedRace replaces it with the adapter's final time.
     */
    private var currentSplitTime : SplitTime? = null
    private var adapter : RunmeetV2LaneSplitTimesAdapter? = null
    private var layoutManager : RecyclerView.LayoutManager? = null
    var splitViewListener : RunmeetV2LaneSplitViewListener? = null
    /**
     * Set only by the stop path when splitDistance > 0, and cleared by show and resumeRacing.
     * While it is set, the undo button resumes the race instead of removing a lap.
     */
    var isStopped = false
        private set
    /**
     * Wall-clock time in milliseconds of the last immediate scroll. Taps that come within 5000 ms
     * of it delay their scroll.
     */
    private var lastLapTimePushed = 0L
    /**
     * Zero and non-zero choose different stop and undo behaviour: with zero, stop records a final
     * split and undo uses the adapter's undoSplitTime; otherwise stop pauses and undo writes a
     * zero split.
     */
    private var splitDistance = 0
    /**
     * The lap and stop buttons ignore taps unless this is true and isStopped is false.
     */
    var isRaceRunning = false
    var isInQuadrantMode = false
        private set
    var currentDisplayConfig : Constants.SPLIT_DISPLAY_CONFIG? = null

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the delayed
     * scrolls posted in onLapButtonClicked run on that thread.
     */
    private val lapTimePushedHandler = Handler()

    private var binding : RunmeetV2LaneSplitViewBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Inflates the layout attached to this view and wires both copies of each control. Every "2"
     * widget mirrors its partner, so later updates write to both. Undo and display-change taps are
     * not gated by race state.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RunmeetV2LaneSplitViewBinding.inflate(inflater, this, true)
        binding?.let {
            it.btnLap.setButtonCaptionBold()
            it.btnLap2.setButtonCaptionBold()

            it.btnLap.stretchCaptionWrapContent()
            it.btnLap.setListener(ODCompoundButton.CompoundButtonListener {
                if (!isStopped && isRaceRunning) {
                    onLapButtonClicked()
                }
            })
            it.btnLap2.stretchCaptionWrapContent()
            it.btnLap2.setListener(ODCompoundButton.CompoundButtonListener {
                if (!isStopped && isRaceRunning) {
                    onLapButtonClicked()
                }
            })

            it.btnStop.setOnClickListener(View.OnClickListener {
                if (!isStopped && isRaceRunning) {
                    onStopButtonClicked()
                }
            })
            it.btnUndoLap.setOnClickListener(View.OnClickListener { onUndoLapButtonClicked() })
            it.btnChangeSplitDisplay.setOnClickListener(View.OnClickListener { changeSplitDisplaySettings() })
            it.btnChangeSplitDisplay2.setOnClickListener(View.OnClickListener { changeSplitDisplaySettings() })
        }
        return binding!!.root
    }

    /**
     * Clears the stopped flag and hides the completion panel so the lap buttons are usable again.
     */
    override fun show() {
        isStopped = false
        binding?.let {
            it.ltComplete?.visibility = View.GONE
            it.btnLap?.visibility = View.VISIBLE
            it.btnLap2?.visibility = View.VISIBLE
        }
    }

    /**
     * Starts from the split display mode saved through ApplicationDataManager.
     */
    override fun initVariables() {
        currentDisplayConfig = ApplicationDataManager.restoreSplitDistanceConfig().splitDisplayConfig
    }

    /**
     * Builds the adapter only on the first call; later calls do nothing. Set assignment,
     * totalLaps, the lane size and setSplitDistance first, because they are copied into the
     * adapter only here.
     */
    public fun prepareSplitsView() {
        if (null == adapter) {
            adapter = RunmeetV2LaneSplitTimesAdapter(context, isExtended, assignment, totalLaps)
            adapter?.setRunningDisplayMode(currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY)
            binding?.lblDistance?.setText(if (currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY) "DIST." else "#")
            binding?.lblDistance2?.setText(if (currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY) "DIST." else "#")

            binding?.lstSplitTimes?.setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            binding?.lstSplitTimes?.layoutManager = layoutManager
            binding?.lstSplitTimes?.adapter = adapter
            adapter?.setSplitDistance(splitDistance)

            adapter?.bindSplitTimes()
        }
    }

    /**
     * Switches the header and lap button colours between the selected and unselected lane look.
     */
    public fun setStatus(isSelected : Boolean) {
        binding?.let {
            if (isSelected) {
                it.ltHeader.setBackgroundColor(UIHelper.getResourceColor(context, R.color.runmeet_race_timing_splits_header))
                it.ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(context, R.color.runmeet_race_timing_splits_header))
                it.btnLap.setBackgroundColorResourceId(R.color.primary_green_background)
                it.btnLap2.setBackgroundColorResourceId(R.color.primary_green_background)
            } else {
                it.ltHeader.setBackgroundColor(UIHelper.getResourceColor(R.color.run_meet_time_race_split_header_unselected))
                it.ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(R.color.run_meet_time_race_split_header_unselected))
                it.btnLap.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected)
                it.btnLap2.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected)
            }
        }
    }

    /**
     * Starts a fresh SplitTime as the base that getLapSplitTime subtracts from.
     */
    public fun ready() {
        currentSplitTime = SplitTime()
    }

    /**
     * Maps the lane status onto the matching view state. Statuses not listed leave the view
     * unchanged, and RUNNING also redraws every split row.
     */
    public fun invalidateView(raceLaneStatus : Constants.RACE_LANE_STATUS) {
        if (raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE) {
            setPrepareView()
        } else if (raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH) {
            renderCompletedRace()
        } else if (raceLaneStatus == Constants.RACE_LANE_STATUS.RUNNING) {
            setRunningView()

            if (null != adapter) {
                adapter?.notifyDataSetChanged()
            }
        } else if (raceLaneStatus == Constants.RACE_LANE_STATUS.PAUSE) {
            setStopView()
        }
    }

    /**
     * Resets the clock and captions for a race that has not started. Undo is disabled because no
     * lap exists yet.
     */
    private fun setPrepareView() {
        binding?.let {
            it.txtTimeElapsed.text = "00:00.00"
            it.txtTimeElapsed2.text = "00:00.00"

            it.btnLap.setButtonCaption("LAP 1")
            it.btnLap2.setButtonCaption("LAP 1")

            it.btnLap.visibility = View.VISIBLE
            it.btnLap2.visibility = View.VISIBLE
            it.ltComplete.visibility = View.GONE
            it.btnLap.setStatus(true)
            it.btnLap.hideLeftIcon()
            it.ltStop.visibility = View.VISIBLE
            it.btnLap.setBackgroundColorResourceId(R.color.primary_green_background)
            it.btnLap2.setBackgroundColorResourceId(R.color.primary_green_background)
            UIHelper.setImageBackground(it.icnStopLap, UIHelper.getDrawable(context, R.drawable.icn_stop_lap_dark_red))
            setButtonUndoLapStatus(false)
        }
    }

    /**
     * Resets the lap counter for a new race. The splits already held by the adapter are not
     * cleared here. The header reads "DIST." only in running display mode with a known lap count.
     */
    public fun prepareStartRace(totalLaps : Int) {
        binding?.lblDistance?.setText(if (currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY &&  totalLaps > 0) "DIST." else "#")
        binding?.lblDistance2?.setText(if (currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY &&  totalLaps > 0) "DIST." else "#")

        this.totalLaps = totalLaps
        currentLap = 0

        setPrepareView()
    }

    /**
     * Shows the next lap caption or, once the lap count is reached, switches to the completed
     * state. With totalLaps 4, currentLap 2 gives "LAP 3", while currentLap 4 hides the lap
     * buttons and clears isRaceRunning.
     */
    private fun setRunningView() {
        setButtonUndoLapStatus(true)
        setBorderResults()
        //case in the last lap
        if (totalLaps != 0 && currentLap >= totalLaps) {
            binding?.btnLap?.visibility = View.GONE
            binding?.btnLap2?.visibility = View.GONE
            displayLayoutComplete()

            isRaceRunning = false
            renderRaceStatus(UIHelper.getResourceString(R.string.label_completed), R.color.primary_green_text, UIHelper.getDrawable(R.drawable.checked_green))
            // The border is set again because isRaceRunning changed after the first
            // setBorderResults call.
            setBorderResults()
            return
        }

        binding?.btnLap?.visibility = View.VISIBLE
        binding?.btnLap2?.visibility = View.VISIBLE
        binding?.btnLap?.setButtonCaption(String.format("LAP %d", currentLap + 1))
        binding?.btnLap2?.setButtonCaption(String.format("LAP %d", currentLap + 1))
    }

    /**
     * Records one lap, but only when an assignment is present. The split is written at index
     * currentLap before the counter advances, so the first tap fills row 0.
     */
    public fun onLapButtonClicked() {
        assignment?.let { it ->
            if (1 <= totalLaps && totalLaps <= currentLap) {
                return
            }
            adapter?.setSplitTime(currentLap, getLapSplitTime())

            currentLap++
            setRunningView()

            // Rows next to the changed one are refreshed too, presumably because their look
            // depends on which lap is current; the bounds checks keep the indexes inside the list.
            adapter?.notifyItemChanged(currentLap)

            if (currentLap - 1 >= 0) {
                adapter?.notifyItemChanged(currentLap - 1)
            }
            val splitTimesCount = adapter?.itemCount ?: 0
            if (currentLap + 1 < splitTimesCount) {
                adapter?.notifyItemChanged(currentLap + 1)
            }

            splitViewListener?.onLapCompleted(currentLap)

            // The last lap ends the race here, so the listener gets onLapCompleted and then
            // onLapsCompleted.
            if (totalLaps != 0 && currentLap >= totalLaps) {
                splitViewListener?.onLapsCompleted()
                renderCompletedRace()
                setBorderResults()
            }

            //scroll to show the new lap
            val pushTime = System.currentTimeMillis()
            // Taps within 5000 ms of the last immediate scroll post a scroll delayed by the
            // elapsed gap and leave lastLapTimePushed unchanged. With a scroll at 10000 and a tap
            // at 12000, the scroll runs 2000 ms later. A tap at 16000 (gap 6000) scrolls at once
            // and records 16000.
            if (pushTime - lastLapTimePushed <= 5000) {
                lapTimePushedHandler.postDelayed( {
                    // The posted block reads currentLap when it runs, so it scrolls to the newest
                    // row at that moment.
                    binding?.lstSplitTimes?.scrollToPosition(currentLap - 1) },
                        pushTime - lastLapTimePushed
                )
            } else {
                lastLapTimePushed = pushTime
                binding?.lstSplitTimes?.scrollToPosition(currentLap - 1)
            }
        }
    }

    /**
     * The lap's own time is the running clock minus all splits already stored. For example, a
     * clock of 9500 with stored splits 3000 and 3200 gives 3300. With no clock value the base is
     * 0.
     */
    private fun getLapSplitTime() : SplitTime {
        var percentageSum = 0
        adapter?.splitTimes?.forEach {
            percentageSum += it.toPercentages()
        }

        return SplitTime((currentSplitTime?.toPercentages() ?: 0) - percentageSum)
    }

    /**
     * Per-lap splits as held by the adapter, or an empty list before prepareSplitsView has run.
     */
    val lapSplitTimes : List<SplitTime>
        get() {
            return adapter?.splitTimes ?: emptyList()
        }

    /**
     * Clock updates are ignored unless isRaceRunning is true, so the display freezes once the race
     * is marked finished.
     */
    public fun updateSplitTime(time : SplitTime?) {
        if (isRaceRunning) {
            currentSplitTime = time
            binding?.txtTimeElapsed?.text = UIHelper.getRaceLapTimeString(time)
            binding?.txtTimeElapsed2?.text = UIHelper.getRaceLapTimeString(time)
        }
    }

    /**
     * The raw latest clock value in toPercentages units, or 0 if none has been received.
     */
    val finalSplitTime : Int
        get() {
            if (null != currentSplitTime)
                return currentSplitTime!!.toPercentages()

            return 0
        }

    /**
     * Paused look: the lap buttons are hidden and the undo button stays enabled, because in this
     * state it resumes the race.
     */
    private fun setStopView() {
        setButtonUndoLapStatus(true)
        UIHelper.setImageBackground(binding?.icnStopLap, UIHelper.getDrawable(context, R.drawable.icn_stop_lap_dark_gray))
        renderRaceStatus(UIHelper.getResourceString(context, R.string.label_stopped), R.color.second_text_color, UIHelper.getDrawable(R.drawable.icn_laps_stopped))
        displayLayoutComplete()

        binding?.btnLap?.visibility = View.GONE
        binding?.btnLap?.setBackgroundColorResourceId(R.color.run_meet_stopped_state)
        binding?.btnLap2?.visibility = View.GONE
        binding?.btnLap2?.setBackgroundColorResourceId(R.color.run_meet_stopped_state)
        setBorderResults()
    }

    /**
     * With a positive split distance, stop only pauses the lane and records nothing. Otherwise the
     * current clock becomes the final split and the race ends, with onLapCompleted then
     * onLapsCompleted sent to the listener.
     */
    private fun onStopButtonClicked() {
        if (splitDistance > 0) {
            isStopped = true
            setStopView()
            splitViewListener?.onLapStopped(currentLap)
        } else {
            adapter?.setSplitTime(currentLap, getLapSplitTime())

            currentLap++
            setRunningView()

            adapter?.notifyDataSetChanged()

            isRaceRunning = false
            splitViewListener?.onLapCompleted(currentLap)
            splitViewListener?.onLapsCompleted()

            renderCompletedRace()
            setBorderResults()
        }

        // Scrolls to the last recorded row, or to row 0 when no lap exists.
        val scrollPos = if (currentLap > 0) currentLap - 1 else 0
        binding?.lstSplitTimes?.scrollToPosition(scrollPos)
    }

    /**
     * While stopped, undo only resumes and no split is removed. Otherwise it steps back one lap;
     * with no lap recorded it does nothing.
     */
    private fun onUndoLapButtonClicked() {
        if (isStopped) {
            resumeRacing()
            splitViewListener?.onLapUndone(currentLap)
        } else {
            if (currentLap == 0) {
                return
            }
            --currentLap

            // With no split distance, the adapter's undoSplitTime removes the split. Otherwise the
            // slot is overwritten with SplitTime(0), which the delta getters treat as empty.
            if (splitDistance == 0) {
                adapter?.undoSplitTime()
            } else {
                adapter?.setSplitTime(currentLap, SplitTime(0))
            }

            adapter?.notifyItemChanged(currentLap)

            if (currentLap - 1 >= 0) {
                adapter?.notifyItemChanged(currentLap - 1)
            }
            val splitTimesCount = adapter?.itemCount ?: 0
            if (currentLap + 1 < splitTimesCount) {
                adapter?.notifyItemChanged(currentLap + 1)
            }

            if (currentLap > 0) {
                binding?.btnLap?.setButtonCaption(String.format("LAP %d", currentLap + 1))
                binding?.btnLap2?.setButtonCaption(String.format("LAP %d", currentLap + 1))
            } else {
                binding?.btnLap?.setButtonCaption("LAP 1")
                binding?.btnLap2?.setButtonCaption("LAP 1")
            }

            // Undo after the race has finished reopens it. With totalLaps 4 and currentLap 4, undo
            // leaves currentLap at 3, restores the lap buttons and shows "LAP 4".
            if (!isRaceRunning) {
                resumeRacing()
            }

            splitViewListener?.onLapUndone(currentLap)
        }

        val scrollPos = if (currentLap > 0) currentLap - 1 else 0
        binding?.lstSplitTimes?.scrollToPosition(scrollPos)
    }

    /**
     * Shows the final state only when an assignment is present, labelled as stopped or completed
     * according to isStopped. The clock is replaced with the adapter's final time, so the display
     * shows the result from the stored splits rather than the last clock value.
     */
    public fun renderCompletedRace() {
        assignment?.let{ it ->
            binding?.btnLap?.visibility = View.GONE
            binding?.btnLap2?.visibility = View.GONE
            displayLayoutComplete()

            if (isStopped) {
                renderRaceStatus(UIHelper.getResourceString(R.string.label_stopped), R.color.second_text_color, UIHelper.getDrawable(R.drawable.icn_laps_stopped))
            } else {
                renderRaceStatus(UIHelper.getResourceString(R.string.label_completed), R.color.primary_green_text, UIHelper.getDrawable(R.drawable.checked_green))
            }
            UIHelper.setImageBackground(binding?.icnStopLap, UIHelper.getDrawable(R.drawable.icn_stop_lap_dark_gray))

            adapter?.setRaceCompleted(true)
            adapter?.notifyDataSetChanged()
            currentSplitTime = SplitTime(adapter?.getFinalTime() ?: 0)
            binding?.txtTimeElapsed?.text = UIHelper.getRaceLapTimeString(currentSplitTime)
            binding?.txtTimeElapsed2?.text = UIHelper.getRaceLapTimeString(currentSplitTime)
        }
    }

    /**
     * Applies one colour to the status text and both status icons, so the compact and full layouts
     * match.
     */
    private fun renderRaceStatus(status: String, colorResourceId: Int, drawable: Drawable?) {
        binding?.txtRaceStatus?.text = status
        binding?.txtRaceStatus?.setTextColor(UIHelper.getResourceColor(colorResourceId))
        binding?.icnRaceStatus?.backgroundTintList = UIHelper.getResourceColorStateList(colorResourceId)
        binding?.icnRaceStatus2?.backgroundTintList = UIHelper.getResourceColorStateList(colorResourceId)

        UIHelper.setImageBackground(binding?.icnRaceStatus, drawable)
        UIHelper.setImageBackground(binding?.icnRaceStatus2, drawable)
    }

    /**
     * A disabled undo button is also dimmed to 0.65 alpha.
     */
    private fun setButtonUndoLapStatus(status: Boolean) {
        binding?.btnUndoLap?.isEnabled = status
        binding?.btnUndoLap?.alpha = if (status) 1.0f else 0.65f
    }

    /**
     * Does nothing without an assignment. Otherwise it re-enables lap entry, tells the listener
     * which lap resumes, and takes the adapter out of completed mode.
     */
    private fun resumeRacing() {
        assignment?.let { _ ->
            isStopped = false
            isRaceRunning = true

            binding?.btnLap?.visibility = View.VISIBLE
            binding?.btnLap2?.visibility = View.VISIBLE
            binding?.ltComplete?.visibility = View.GONE
            binding?.btnLap?.setStatus(true)
            binding?.btnLap?.setBackgroundColorResourceId(R.color.primary_green_background)
            binding?.btnLap2?.setStatus(true)
            binding?.btnLap2?.setBackgroundColorResourceId(R.color.primary_green_background)
            UIHelper.setImageBackground(binding?.icnStopLap, UIHelper.getDrawable(context, R.drawable.icn_stop_lap_dark_red))
            splitViewListener?.onLapResumed(currentLap)
            setBorderResults()

            adapter?.setRaceCompleted(false)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The results border shows whenever the race is not running.
     */
    public fun setBorderResults() {
        binding?.borderResults?.visibility = if (isRaceRunning) View.INVISIBLE else View.VISIBLE
        binding?.borderResults2?.visibility = if (isRaceRunning) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The extended lane gets 30 dp side margins on the results border and the full header; the
     * compact lane uses the smaller header. The lane time block stays hidden in quadrant mode.
     */
    public fun setLaneSize(isExtended : Boolean) {
        this.isExtended = isExtended
        val params = binding?.borderResults?.layoutParams as RelativeLayout.LayoutParams

        if (isExtended) {
            params.setMargins(UIHelper.dpToPixel(30).toInt(), 0, UIHelper.dpToPixel(30).toInt(), 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }

        binding?.borderResults?.layoutParams = params

        binding?.ltHeader?.visibility = if (isExtended) View.VISIBLE else View.GONE
        binding?.ltHeaderLess?.visibility = if (isExtended) View.GONE else View.VISIBLE

        binding?.ltLaneTime?.visibility = if (isInQuadrantMode) View.GONE else View.VISIBLE
    }

    /**
     * Switches the lane to the compact quadrant layout with fixed header (26 dp) and stop bar (36
     * dp) heights. No method here turns quadrant mode off.
     */
    public fun setViewInQuadrant() {
        isInQuadrantMode = true
        binding?.ltLaneTimeQuadrant?.visibility = View.VISIBLE
        binding?.ltLaneTime?.visibility = View.GONE

        val paramsHeaderLess = binding?.ltHeaderLess?.layoutParams as LinearLayout.LayoutParams
        paramsHeaderLess.height = UIHelper.dpToPixel(26).toInt()
        binding?.ltHeaderLess?.layoutParams = paramsHeaderLess

        val paramsStop = binding?.ltStop?.layoutParams as LinearLayout.LayoutParams
        paramsStop.height = UIHelper.dpToPixel(36).toInt()
        binding?.ltStop?.layoutParams = paramsStop
    }

    /**
     * Quadrant mode has no room for the completion panel, so the small status icon is shown
     * instead.
     */
    private fun displayLayoutComplete() {
        binding?.ltComplete?.visibility = if (isInQuadrantMode) View.GONE else View.VISIBLE
        binding?.icnRaceStatus2?.visibility = if (isInQuadrantMode) View.VISIBLE else View.GONE
    }

    /**
     * Callbacks for lap, stop, undo and resume events. Lap numbers are the value of currentLap
     * after the change.
     */
    interface RunmeetV2LaneSplitViewListener {
        fun onLapCompleted(lap : Int)
        fun onLapsCompleted()
        fun onLapUndone(lap : Int)
        fun onLapResumed(lap : Int)
        fun onLapStopped(lap : Int)
        fun onSplitDisplaySettingsChanged()
        fun onKeyUp(event: KeyEvent)
    }

    /**
     * Moves to the next display mode through nextValue and redraws the rows. The mode is not saved
     * here.
     */
    private fun changeSplitDisplaySettings() {
        currentDisplayConfig = currentDisplayConfig?.nextValue
        binding?.lblDistance?.setText(if (currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY && totalLaps > 0) "DIST." else "#")
        binding?.lblDistance2?.setText(if (currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY && totalLaps > 0) "DIST." else "#")

        adapter?.let {
            it.setRunningDisplayMode(currentDisplayConfig == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Applies a mode chosen elsewhere to the labels and adapter without storing it in
     * currentDisplayConfig, so the next tap on the change button cycles from the stored value.
     */
    public fun updateSplitDisplaySettings(config: Constants.SPLIT_DISPLAY_CONFIG) {
        binding?.lblDistance?.setText(if (config == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY && totalLaps > 0) "DIST." else "#")
        binding?.lblDistance2?.setText(if (config == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY && totalLaps > 0) "DIST." else "#")

        adapter?.let {
            it.setRunningDisplayMode(config == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Entry lap time minus the recorded split at lastDeltaIndex; a positive result means the lap
     * was faster than its entry time. Entry 3100 and split 3000 give 100. Returns 0 when there is
     * no such index.
     */
    val latestLapDelta : Int get() {
        val lastDeltaIndex = lastDeltaIndex
        var entryTime = 0
        var splitTime = 0
        if (lastDeltaIndex >= 0) {
            //entry lap time
            entryTime =
                assignment?.assignment?.getEntryLapTimeAtIndex(lastDeltaIndex) ?: 0
            //lap split time
            val splitTimes = adapter?.splitTimes
            splitTimes?.get(lastDeltaIndex)?.let {
                splitTime = it.toPercentages()
            }
            return entryTime - splitTime
        }
        return 0
    }

    /**
     * Total entry time minus the sum of all stored splits. For example, entry 12000 and splits
     * summing 11800 give 200.
     */
    val delta : Int get() {
        var actualTime = 0
        adapter?.splitTimes?.forEach {
            actualTime += it.toPercentages()
        }

        val entryTime = assignment?.assignment?.entryTimeValue ?: 0
        val deltaTime = entryTime - actualTime

        return deltaTime
    }

    /**
     * Computed only when the entry lap list and the split list have the same size. The loop stops
     * before the last slot and at the first zero split. Entries [3000, 3100, 3100, 3000] and
     * splits [2900, 3000, 0, 0] give 6100 - 5900 = 200.
     */
    val currentRaceDeltaTime : Int get() {
        if (assignment != null && assignment?.assignment?.entryLapTimes?.size == adapter?.splitTimes?.size) {
            var entryTime = 0
            var actualTime = 0
            for (i in 0 until (adapter?.splitTimes?.size ?: 0) - 1) {
                if (adapter?.splitTimes?.get(i)?.toPercentages() == 0) {
                    //break when the first continuous split time is empty
                    break;
                }
                actualTime += adapter?.splitTimes?.get(i)?.toPercentages() ?: 0
                entryTime += assignment?.assignment?.entryLapTimes?.get(i) ?: 0
            }

            return entryTime - actualTime
        }

        return 0
    }

    /**
     * Index of the last non-zero split, but only if it is not the final slot; otherwise -1. It
     * also returns -1 when the sizes differ or all splits are zero. Splits [2900, 3000, 0, 0] give
     * 1.
     */
    val lastDeltaIndex : Int get() {
        if (assignment != null && assignment?.assignment?.entryLapTimes?.size == adapter?.splitTimes?.size) {
            val splitTimes = adapter?.splitTimes ?: emptyList()
            for (i in splitTimes.indices.reversed()) {
                if ((adapter?.splitTimes?.get(i)?.toPercentages() ?: 0) > 0) {
                    if (i < (adapter?.splitTimes?.size ?: 0) - 1) {
                        return i
                    }

                    return -1
                }
            }
        }
        return -1
    }

    /**
     * Only stores the value. It reaches the adapter when prepareSplitsView creates it.
     */
    public fun setSplitDistance(splitDistance: Int) {
        this.splitDistance = splitDistance
    }

    override fun processKeyEvent(event: KeyEvent) {
        // Hardware keys act only on the extended lane and only on key release. Volume down records
        // a lap. Volume up stops the lane, or is passed to the listener when the lane is not running.
        if (isExtended && event.action == KeyEvent.ACTION_UP) {
            // Every released key on the extended lane vibrates, including keys that trigger no
            // action.
            UIHelper.vibrate(context, 100)
            if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (!isStopped && isRaceRunning) {
                    onLapButtonClicked()
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (!isStopped && isRaceRunning) {
                    onStopButtonClicked()
                } else {
                    splitViewListener?.onKeyUp(event)
                }
            }
        }
    }

    override fun setTitle(title: String) {
    }
}
