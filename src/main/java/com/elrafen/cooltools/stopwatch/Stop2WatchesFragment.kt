/*
 * Extends the single stopwatch screen with a second clock and keeps the shared unified running
 * time in step with both clocks. swInitControls shows the second clock and the separator, then
 * installs a listener on each clock. The base class calls it after setting its own clock-one
 * listener, so these listeners replace that one. A stop on either clock pauses the unified time
 * and offers reset and start only when the other clock is not running. An undone lap resumes the
 * unified time and hides both buttons.
 */
package com.elrafen.cooltools.stopwatch

import android.view.KeyEvent
import android.view.View

import com.elrafen.ondeck.ui.helpers.SplitTime

class Stop2WatchesFragment : StopWatchFragment() {
    init {
        viewName = "Stop2WatchesFragment"
    }

    override fun swInitControls(view: View) {
        binding.clockView2.visibility = View.VISIBLE
        binding.separator.visibility = View.VISIBLE

        // Stopping clock one freezes the unified time at clock one's split only if clock two is
        // already stopped; otherwise the unified time keeps running.
        binding.clockView1.listener = object : ClockView.ClockViewListener {
            override fun onStopButtonClicked(time: SplitTime?) {
                if (!binding.clockView2.isRunning && time != null) {
                    binding.ttvUnifiedRunningTime.isPaused = true
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time)
                    binding.btnUnifiedReset.visibility = View.VISIBLE
                    binding.btnUnifiedStart.visibility = View.VISIBLE
                }
            }

            override fun onUndoLapButtonClicked(laps: Int, time: SplitTime?) {
                if (time != null) {
                    binding.ttvUnifiedRunningTime.isPaused = false
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time)
                    binding.btnUnifiedReset.visibility = View.GONE
                    binding.btnUnifiedStart.visibility = View.GONE
                }
            }

            // The key-up callback does nothing here, unlike the base listener it replaces, which
            // taps the unified start button.
            override fun onKeyUp(event: KeyEvent?) {

            }
        }

        // Mirrors clock one's listener, but checks clock one's running state instead.
        binding.clockView2.listener = object : ClockView.ClockViewListener {
            override fun onStopButtonClicked(time: SplitTime?) {
                if (!binding.clockView1.isRunning && time != null) {
                    binding.ttvUnifiedRunningTime.isPaused = true
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time)
                    binding.btnUnifiedReset.visibility = View.VISIBLE
                    binding.btnUnifiedStart.visibility = View.VISIBLE
                }
            }

            override fun onUndoLapButtonClicked(laps: Int, time: SplitTime?) {
                if (time != null) {
                    binding.ttvUnifiedRunningTime.isPaused = false
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time)
                    binding.btnUnifiedReset.visibility = View.GONE
                    binding.btnUnifiedStart.visibility = View.GONE
                }
            }

            override fun onKeyUp(event: KeyEvent?) {

            }
        }
    }

    override fun swOnClocksReset() {
        binding.clockView2.reset()
    }

    override fun swOnViewDestroyed() {
        binding.clockView2.reset()
    }

    /**
     * The base click handler starts clock one and the unified timer before this hook runs, so only
     * clock two needs starting here. Both buttons stay hidden until the clocks stop.
     */
    override fun swOnUnifiedStartClicked() {
        binding.clockView2.start()
        binding.btnUnifiedReset.visibility = View.GONE
        binding.btnUnifiedStart.visibility = View.GONE
    }

    override fun swOnClock1StopButtonClicked(time: SplitTime) {
        if (!binding.clockView2.isRunning) {
            binding.ttvUnifiedRunningTime.isPaused = true
            binding.ttvUnifiedRunningTime.setLastSplitTime(time)
            binding.btnUnifiedReset.visibility = View.VISIBLE
            binding.btnUnifiedStart.visibility = View.VISIBLE
        }
    }

    override fun swOnClock1UnlapButtonClicked(laps: Int, time: SplitTime) {
        binding.ttvUnifiedRunningTime.isPaused = false
        binding.ttvUnifiedRunningTime.setLastSplitTime(time)
        binding.btnUnifiedReset.visibility = View.GONE
        binding.btnUnifiedStart.visibility = View.GONE
    }
}
