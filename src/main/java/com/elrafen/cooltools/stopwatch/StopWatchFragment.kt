/*
 * Hosts a stopwatch screen with one clock and an optional unified running-time display, and offers
 * open sw* hooks that subclasses override to add clocks. readArguments creates the view model and
 * records unified mode from the arguments. onCreateView inflates the binding and runs
 * initUIControls, which wires clock one, calls swInitControls, then wires the unified start and
 * reset buttons. On teardown, reset and swOnViewDestroyed run before the binding is released.
 */
package com.elrafen.cooltools.stopwatch

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.elrafen.core.databinding.StopWatchFmBinding
import com.elrafen.core.interfaces.LoginViewListener
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.SplitTime

open class StopWatchFragment : BaseFragment() {
    companion object {
        /**
         * Argument key read as a Boolean; when it or the arguments are absent, unified mode stays
         * off.
         */
        const val UnifiedKey = "Unified"
    }

    protected var _binding: StopWatchFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws a
     * NullPointerException.
     */
    protected val binding get() = _binding!!
    protected lateinit var viewModel: StopWatchViewModel

    init {
        viewName = "StopWatchFragment"
    }

    override fun readArguments() {
        super.readArguments()
        viewModel = ViewModelProviders.of(this)[StopWatchViewModel::class.java]
        viewModel.isUnifiedMode = arguments?.getBoolean(UnifiedKey, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        displayHomeAsUpEnabled = true
        _binding = StopWatchFmBinding.inflate(inflater, container, false)
        val root: RelativeLayout = binding.root

        initUIControls(root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // reset and the destroy hook both use binding, so they must run before it is set to null.
        reset()
        swOnViewDestroyed()
        _binding = null
    }

    override fun getListener(): LoginViewListener? {
        return super.getListener() as? LoginViewListener
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        val binding = this.binding

        binding.btnUnifiedStart.isAllCaps = true

        binding.clockView1.isVolumeKeyTappingEnabled = true
        binding.clockView1.listener = object : ClockView.ClockViewListener {
            override fun onStopButtonClicked(time: SplitTime?) {
                if (time != null) {
                    binding.ttvUnifiedRunningTime.isPaused = true
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time)
                    swOnClock1StopButtonClicked(time)
                }
            }

            override fun onUndoLapButtonClicked(laps: Int, time: SplitTime?) {
                if (time != null) {
                    swOnClock1UnlapButtonClicked(laps, time)
                }
            }

            // A key-up reported by clock one acts as a tap on the unified start button.
            override fun onKeyUp(event: KeyEvent?) {
                binding.btnUnifiedStart.performClick()
            }
        }

        // The unified area is shown while controls are set up and hidden at the end if unified
        // mode is off, so subclass setup runs with it visible.
        binding.ltUnifiedMode.visibility = View.VISIBLE
        binding.ttvUnifiedRunningTime.setDigitsWrapContent()
        binding.ttvUnifiedRunningTime.displayTime()

        // Runs after clock one's listener is set and before the button handlers, so a clock-one
        // listener installed here replaces the one above, while click listeners set here on the
        // unified buttons would be overwritten below.
        swInitControls(view)

        binding.btnUnifiedStart.setOnClickListener {
            binding.ttvUnifiedRunningTime.startTimer()
            binding.clockView1.start()
            swOnUnifiedStartClicked()
        }

        binding.btnUnifiedReset.setOnClickListener {
            reset()
        }

        if (!viewModel.isUnifiedMode) binding.ltUnifiedMode.visibility = View.GONE
    }

    /**
     * Stops the unified timer, resets clock one and any extra clocks through swOnClocksReset, and
     * shows both buttons again.
     */
    private fun reset() {
        binding.ttvUnifiedRunningTime.stopTimer()
        binding.clockView1.reset()
        swOnClocksReset()
        binding.btnUnifiedReset.visibility = View.VISIBLE
        binding.btnUnifiedStart.visibility = View.VISIBLE
    }

    open fun swOnUnifiedStartClicked() {
        binding.btnUnifiedReset.visibility = View.VISIBLE
        binding.btnUnifiedStart.visibility = View.GONE
    }

    open fun swInitControls(view: View) {}

    open fun swOnClock1StopButtonClicked(time: SplitTime) {
        binding.btnUnifiedStart.visibility = View.VISIBLE
    }

    open fun swOnClock1UnlapButtonClicked(laps: Int, time: SplitTime) {
        binding.ttvUnifiedRunningTime.isPaused = false
        binding.ttvUnifiedRunningTime.setLastSplitTime(time)
        binding.btnUnifiedReset.visibility = View.VISIBLE
        binding.btnUnifiedStart.visibility = View.GONE
    }

    open fun swOnClocksReset() {}

    open fun swOnViewDestroyed() {}
}
