/*
 * Implements a stopwatch view that connects its start/stop, lap, undo-lap and reset buttons to an
 * embedded running-time view. It keeps two parallel lists, the timer reading at each lap and each
 * lap's own value, and only the per-lap list is shown through SplitTimeAdapter. While attached it
 * listens on the default EventBus, so volume-key signals can record laps or stop the clock when
 * that option is on. Stopping records one final lap and reports the total to the listener. Button
 * states switch through enableCommands, posted 10 ms after each timer change.
 */
package com.elrafen.cooltools.stopwatch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.ClockViewBinding
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.SignalEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ClockView : LinearLayout {
    private var binding: ClockViewBinding? = null
    /**
     * Per-lap values shown in the list. Index i matches lapSplitTimes[i], because every add or
     * remove touches both lists together.
     */
    private val durationSplitTimes = arrayListOf<SplitTime>()
    /**
     * Timer reading taken at each lap, used as the baseline for the next lap's value.
     */
    private val lapSplitTimes = arrayListOf<SplitTime>()
    private var adapter: SplitTimeAdapter? = null
    var listener: ClockViewListener? = null

    /**
     * When false, processKeyEvent ignores every key signal, including the forwarding to the
     * listener.
     */
    var isVolumeKeyTappingEnabled = false

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater, attrs)
        adapter = SplitTimeAdapter(context)
        // Binds an empty list and the zero total; enableCommands(true) then shows the idle state
        // with Lap and Undo disabled.
        resetLaps()
        enableCommands(true)
    }

    protected fun inflateContentView(inflater: LayoutInflater, attrs: AttributeSet?) {
        binding = ClockViewBinding.inflate(inflater, this, true)
        binding?.ttvRunningTime?.setDigitsWrapContent()
        binding?.ttvRunningTime?.setPaused(true)
        binding?.ttvRunningTime?.displayTime()

        binding?.btnReset?.setOnClickListener { resetClock() }
        binding?.btnStart?.setOnClickListener { onStartClick() }
        binding?.btnLap?.setOnClickListener { newLap() }
        binding?.btnUndoLap?.setOnClickListener { onUndoLap() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister on detach so the bus does not keep delivering to a detached
        // view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(entity: SignalEntity) {
        // Signals without a keyEvent are ignored.
        entity.keyEvent?.let { processKeyEvent(it) }
    }

    private fun resetLaps() {
        durationSplitTimes.clear()
        lapSplitTimes.clear()
        bindLapList(durationSplitTimes)
        binding?.txtTotalTime?.text = SplitTime().timeString
    }

    private fun bindLapList(laps: List<SplitTime>?) {
        adapter?.setSplitTimes(laps ?: emptyList())
        if (laps != null && !laps.isEmpty()) {
            // The scroll is posted so it runs after the list lays out the new rows; with 3 laps it
            // scrolls to position 2.
            binding?.lstLapsTime?.post {
                binding?.lstLapsTime?.scrollToPosition(laps.size - 1)
            }
        }
    }

    fun start() {
        startTimer()
    }

    fun startTimer() {
        binding?.ttvRunningTime?.startTimer()
        // Handler() uses the calling thread's Looper, while pauseTimer and resetClock post to the
        // main Looper.
        Handler().postDelayed(Runnable { enableCommands(false) }, 10)
    }

    fun pauseTimer() {
        binding?.ttvRunningTime?.setPaused(true)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ enableCommands(true)}, 10)
    }

    private fun resetClock() {
        binding?.ttvRunningTime?.stopTimer()
        resetLaps()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ enableCommands(true) }, 10)
    }

    /**
     * true gives the idle state (Start label, Lap disabled, Reset visible); false gives the
     * running state (Stop label, Lap enabled, Reset hidden).
     */
    private fun enableCommands(isStart: Boolean) {
        if (isStart) {
            binding?.btnStart?.text = "Start"
            binding?.btnStart?.setBackgroundResource(R.drawable.button_positive_state)
            binding?.btnLap?.isEnabled = false
            binding?.btnReset?.visibility = View.VISIBLE
        } else {
            binding?.btnStart?.text = "Stop"
            binding?.btnStart?.setBackgroundResource(R.drawable.button_center_red_gradient_selector)
            binding?.btnLap?.isEnabled = true
            binding?.btnReset?.visibility = View.GONE
        }
        checkUndoLapAvailability()
    }

    private fun checkUndoLapAvailability() {
        // Undo is enabled whenever at least one lap exists, whether or not the timer runs.
        binding?.btnUndoLap?.isEnabled = durationSplitTimes.size > 0
    }

    private fun onStartClick() {
        if (binding?.ttvRunningTime?.isPaused == true) {
            startTimer()
        } else {
            // Pausing before newLap makes the stop moment the last row, and newLap's total is what
            // the listener receives.
            pauseTimer()
            val lastLapTime = newLap()
            listener?.onStopButtonClicked(lastLapTime)
        }
    }

    private fun onUndoLap() {
        val laps = durationSplitTimes.size
        if (laps < 1) {
            checkUndoLapAvailability()
            return
        }
        // Removes the last entry from both lists at the same index to keep them aligned.
        durationSplitTimes.removeAt(laps - 1)
        lapSplitTimes.removeAt(laps - 1)
        bindLapList(durationSplitTimes)
        val laps1 = durationSplitTimes.size
        // Shows the timer's lastSplitTime, which removing entries does not change.
        binding?.txtTotalTime?.text = binding?.ttvRunningTime?.lastSplitTime?.timeString
        // Undoing while stopped resumes the timer.
        if (binding?.ttvRunningTime?.isPaused == true) {
            startTimer()
        }

        listener?.let {
            val currentTime = binding?.ttvRunningTime?.lastSplitTime
            // laps1 is the count left after removal.
            it.onUndoLapButtonClicked(laps1, currentTime)
        }
    }

    private fun newLap(): SplitTime {
        // Reads the current time into lastSplitTime first so the copy below reflects this moment.
        binding?.ttvRunningTime?.updateLastSplitTime()
        val currentTime = binding?.ttvRunningTime?.lastSplitTime
        val lasSplitTime = SplitTime(currentTime)

        var mediumTime: SplitTime = lasSplitTime
        val laps = lapSplitTimes.size
        // The first lap stores the reading itself. For example, readings at 10 s then 25 s store
        // 10 s, then the timeDifferent of 25 s against the 10 s reading.
        if (laps >= 1) {
            mediumTime = lasSplitTime.timeDifferent(lapSplitTimes[laps - 1])
        }

        lapSplitTimes.add(lasSplitTime)
        durationSplitTimes.add(mediumTime)
        bindLapList(durationSplitTimes)
        // The list gets its adapter here on each lap, not in init.
        binding?.lstLapsTime?.adapter = adapter

        checkUndoLapAvailability()

        val totalTime = SplitTime(binding?.ttvRunningTime?.lastSplitTime)
        binding?.txtTotalTime?.text = totalTime.timeString
        // Returns a fresh copy of the timer reading, also shown as the total.
        return totalTime
    }

    fun pause() {
        pauseTimer()
    }

    fun reset() {
        resetClock()
    }

    /**
     * False when paused or when there is no binding.
     */
    val isRunning: Boolean
        get() = binding?.ttvRunningTime?.isPaused == false

    protected fun processKeyEvent(event: KeyEvent) {
        if (!isVolumeKeyTappingEnabled)
            return // do nothing, volume key tapping is disabled.

        // Only key release acts, and it vibrates for any released key, even a non-volume one.
        if (event.action == KeyEvent.ACTION_UP) {
            UIHelper.vibrate(context, 100);
            if (event?.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) { //volume down = new lap
                if (isRunning) {
                    newLap()
                }
            } else if (event?.keyCode == KeyEvent.KEYCODE_VOLUME_UP) { //volume up = stop/resume
                // Volume up while running acts like the Stop button; while stopped it is forwarded
                // to the listener instead.
                if (isRunning) {
                    onStartClick()
                }
                else {
                    listener?.onKeyUp(event)
                }
            }
        }
    }

    interface ClockViewListener {
        fun onStopButtonClicked(time: SplitTime?)
        fun onUndoLapButtonClicked(laps: Int, time: SplitTime?)

        fun onKeyUp(event: KeyEvent?)
    }
}
