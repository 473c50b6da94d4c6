/*
 * Shows a ticking clock on the UI thread. A java.util.Timer fires on its own thread, and each tick
 * is posted to a main-looper Handler, which changes runningSplitTime, copies it into
 * lastSplitTime, calls the listener and redraws. There are three start modes: count down one
 * second per second, count up one second per second, or read a wall-clock StopWatch every 10 ms
 * and show its hundredths. A start method creates a timer only when none exists. Pause and resume
 * only flip isPaused, which each posted tick checks. stopTimer cancels the timer and zeroes the
 * values, while stopTimerNoReset cancels it but keeps them. The setTime, appendTime and reset
 * overrides also write into runningSplitTime, so the next tick continues from the value set.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.utilities.Utils
import java.util.Timer
import java.util.TimerTask

class TimeTickerView : TimeView {

    /**
     * timerTask and timer are created together by a start method and cleared together by either
     * stop method. Their nullness is how the start methods tell that ticking is already running.
     */
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * The value each tick changes; the inherited lastSplitTime receives a copy of it on every
     * tick.
     */
    private var runningSplitTime: SplitTime? = null
    var timeTickerViewListener: TimeTickerViewListener? = null

    /**
     * Checked inside every posted tick. While it is true the Timer keeps firing but nothing
     * advances or redraws.
     */
    @Volatile
    var isPaused = false
    /**
     * Incremented only by startTimer ticks; stopTimer sets it back to zero.
     */
    private var counter: Int = 0
    /**
     * Bound to the main looper so TimerTask bodies, which run on the Timer thread, touch the views
     * only on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Gives startTimer a wall-clock elapsed time, so a late or skipped 10 ms tick delays only the
     * redraw, not the shown value.
     */
    private var stopWatch: StopWatch? = null

    constructor (context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        lastSplitTime = SplitTime()
        runningSplitTime = SplitTime()
        stopWatch = StopWatch()
    }

    override fun inflateContentView(inflater: LayoutInflater, context: Context, attrs: AttributeSet?) {
        val view = inflater.inflate(R.layout.time_ticker_view, this)
        txtSeconds = view.findViewById<TextView>(R.id.txtSeconds)
        txtHours = view.findViewById<TextView>(R.id.txtHours)
        txtMinutes = view.findViewById<TextView>(R.id.txtMinutes)
        txtPercentages = view.findViewById<TextView>(R.id.txtPercentages)
        txtHSeparator = view.findViewById<TextView>(R.id.txtHSeparator)
        txtMSeparator = view.findViewById<TextView>(R.id.txtMSeparator)
        txtSSeparator = view.findViewById<TextView>(R.id.txtSSeparator)
        container = view.findViewById<LinearLayout>(R.id.container)
        setStyle(context, attrs, view)
        setViewAttributes(context, attrs, view)
    }

    /**
     * Hands the running value to the inherited overload that takes a SplitTime.
     */
    fun updateLastSplitTime() {
        super.updateLastSplitTime(runningSplitTime)
    }

    /**
     * isPaused is cleared before the guard, so calling this after pauseTimer resumes the existing
     * timer instead of creating a second one.
     */
    fun startReverseTimer() {
        isPaused = false
        if (timer == null || timerTask == null) {

            timerTask = object : TimerTask() {
                override fun run() {
                    handler.post {
                        if (timer != null && !isPaused) {
                            // Subtracts one second per tick; starting from 10 s, ten ticks later
                            // the display shows 0 s.
                            runningSplitTime?.subtractSecondsBy(1)
                            lastSplitTime?.setTime(runningSplitTime)
                            if (timeTickerViewListener != null) {
                                timeTickerViewListener?.onTick(lastSplitTime)
                            }
                            displayTime()
                        }
                    }
                }
            }
            timer = Timer("StopWatch")
            // The first tick comes one second after the call, then one per second.
            timer?.schedule(timerTask, 1000, 1000)
        }
    }

    fun startTimerInSecond() {
        isPaused = false
        if (timer == null || timerTask == null) {

            timerTask = object : TimerTask() {
                override fun run() {
                    handler.post {
                        if (timer != null && !isPaused) {
                            // Same flow as startReverseTimer, but each tick adds one second.
                            runningSplitTime?.addSecondsBy(1)
                            lastSplitTime?.setTime(runningSplitTime)
                            if (timeTickerViewListener != null) {
                                timeTickerViewListener?.onTick(lastSplitTime)
                            }
                            displayTime()
                        }
                    }
                }
            }
            timer = Timer("StopWatch")
            timer?.schedule(timerTask, 1000, 1000)
        }
    }

    /**
     * The running time, the listener call and the redraw are all posted to the UI thread.
     */
    fun startTimer() {
        isPaused = false
        // StopWatch.start keeps an earlier startTime, so elapsed time is measured from the first
        // start since the last resetStopWatch.
        stopWatch?.start()
        if (timer == null || timerTask == null) {

            timerTask = object : TimerTask() {
                override fun run() {
                    handler.post {
                        if (timer != null && !isPaused) {
                            counter++
                            // update running state
                            runningSplitTime?.apply {
                                // Milliseconds are divided by 10 to get hundredths: 12345 ms
                                // elapsed gives 1234, shown as 12.34 s.
                                setTotalPercentages(((stopWatch?.getElapsedTime() ?: 0L) / 10).toInt())
                            }
                            lastSplitTime?.setTime(runningSplitTime)

                            // display
                            timeTickerViewListener?.onTick(lastSplitTime)
                            displayTime()
                        }
                    }
                }
            }
            timer = Timer("StopWatch_" + Utils.getRandomInt())
            // Ticks every 10 ms, with the first one after 10 ms.
            timer?.schedule(timerTask, 10, 10)
        }
    }

    /**
     * A fresh StopWatch has startTime 0, so the next start records a new start moment.
     */
    private fun resetStopWatch() {
        stopWatch = StopWatch()
    }

    /**
     * Order matters: the watch is stopped and isPaused set before cancelling, so an already-posted
     * tick does nothing. The values are then zeroed and the zero redrawn before the watch is
     * replaced.
     */
    fun stopTimer() {
        stopWatch?.stop()
        isPaused = true
        timerTask?.let {
            timerTask!!.cancel()
            timerTask = null
        }
        timer?.let {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        runningSplitTime?.reset()
        lastSplitTime?.reset()
        counter = 0
        displayTime()
        resetStopWatch()
    }

    /**
     * Cancels ticking but keeps both split times, isPaused and the StopWatch, so a later start
     * method continues from the kept value.
     */
    fun stopTimerNoReset() {
        timer?.let {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        timerTask?.let {
            timerTask!!.cancel()
            timerTask = null
        }
        displayTime()
    }

    /**
     * Only clears the flag; the still-running timer's next tick advances the time again.
     */
    fun resumeTimer() {
        isPaused = false
        displayTime()
    }

    fun pauseTimer() {
        isPaused = true
        displayTime()
    }

    override fun setTime(seconds: Int) {
        super.setTime(seconds)
        // Seconds become hundredths: setTime(90) builds SplitTime(9000).
        val time = SplitTime(seconds * 100)
        runningSplitTime?.setTime(time)

    }

    override fun setTime(time: SplitTime?) {
        super.setTime(time)
        // Keeps the running copy equal to what was set, so the next tick builds on it.
        runningSplitTime?.setTime(time)
    }

    override fun appendTime(time: SplitTime?) {
        super.appendTime(time)
        // Appends to the running copy too, so ticking continues from the sum.
        runningSplitTime?.appendTime(time)
    }

    override fun reset() {
        super.reset()
        // Also zeroes the running copy, so the next tick does not bring back the old value.
        runningSplitTime?.reset()
    }

    fun interface TimeTickerViewListener {
        fun onTick(currentTime: SplitTime?)
    }

    /**
     * Measures wall-clock milliseconds with System.currentTimeMillis. Before any start, every
     * value is 0, so the elapsed time is 0.
     */
    class StopWatch() {
        private var stopTime: Long = 0L
        private var running = false
        private var startTime: Long = 0L
        fun start() {
            // Only the first start sets startTime, so a start after stop counts from the original
            // moment, including the stopped span.
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            running = true
        }

        fun stop() {
            // Freezes the elapsed time at stopTime minus startTime until start is called again.
            stopTime = System.currentTimeMillis()
            running = false
        }

        //elapsed time in milliseconds
        fun getElapsedTime(): Long =
            (if (running) {
                System.currentTimeMillis() - startTime
            } else {
                stopTime - startTime
            })


        //elapsed time in seconds
        fun getElapsedTimeSecs(): Long {
            // Integer division truncates: 1999 ms gives 1.
            return if (running) {
                ((System.currentTimeMillis() - startTime) / 1000)
            } else {
                ((stopTime - startTime) / 1000)
            }
        }
    }

}
