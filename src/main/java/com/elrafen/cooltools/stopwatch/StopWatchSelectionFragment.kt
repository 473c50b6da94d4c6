/*
 * Lets the user pick one or two clocks and open the stopwatch screen in unified or staggered form.
 * The clock buttons swap their active and inactive backgrounds and set clocks, and the stagger
 * button appears only when two clocks are chosen. onStart restores the one-clock choice each time
 * the fragment starts. Each launch button logs an analytics event and passes the clock count and a
 * unified flag to the main activity.
 */
package com.elrafen.cooltools.stopwatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.StopWatchSelectionFmBinding
import com.elrafen.core.interfaces.LoginViewListener
import com.elrafen.ondeck.ui.fragments.BaseFragment

class StopWatchSelectionFragment : BaseFragment() {
    private var _binding: StopWatchSelectionFmBinding? = null

    private val binding get() = _binding!!

    /**
     * The selected clock count, which the buttons set only to 1 or 2; it is read when a launch
     * button is clicked.
     */
    private var clocks: Int = 1

    init {
        viewName = "StopWatchSelectionFragment"
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = StopWatchSelectionFmBinding.inflate(inflater, container, false)
        val root: RelativeLayout = binding.root

        initUIControls(root)
        return binding.root
    }

    override fun getListener(): LoginViewListener? {
        return super.getListener() as? LoginViewListener
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        val binding = this.binding

        binding.btnClock1.setOnClickListener {
            binding.btnClock1.setBackgroundResource(R.drawable.clock1_active)
            binding.btnClock2.setBackgroundResource(R.drawable.clock2_inactive)
            binding.btnStagger.visibility = View.GONE
            clocks = 1
        }

        binding.btnClock2.setOnClickListener {
            binding.btnClock1.setBackgroundResource(R.drawable.clock1_inactive)
            binding.btnClock2.setBackgroundResource(R.drawable.clock2_active)
            binding.btnStagger.visibility = View.VISIBLE
            clocks = 2
        }

        binding.btnUnify.setOnClickListener {
            // The analytics label is "single" for one clock and "unified" for two.
            sendGoogleAnalyticsActionTracking(
                "CoolTools", "stopwatchStart",
                when (clocks) {
                    1 -> "single"
                    else -> "unified"
                }
            )
            val bundle = Bundle()
            bundle.putInt("clocks", clocks)
            bundle.putBoolean("isUnified", true)
            // With no main activity, the click does nothing beyond sending the analytics event.
            mainActivity?.showStopWatchView(bundle, true)
        }

        // This button is visible only after two clocks are picked, so a staggered launch carries
        // clocks = 2.
        binding.btnStagger.setOnClickListener {
            sendGoogleAnalyticsActionTracking("CoolTools", "stopwatchStart",
                "staggered")
            val bundle = Bundle()
            bundle.putInt("clocks", clocks)
            bundle.putBoolean("isUnified", false)

            mainActivity?.showStopWatchView(bundle, false)
        }
    }

    /**
     * Runs on every start, including a return from the stopwatch screen, so a two-clock choice is
     * not kept.
     */
    override fun onStart() {
        super.onStart()
        binding.btnClock1.setBackgroundResource(R.drawable.clock1_active)
        binding.btnClock2.setBackgroundResource(R.drawable.clock2_inactive)
        binding.btnStagger.visibility = View.GONE
        clocks = 1
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        AnalyticsService.trackScreenView("StopWatch");
    }

    override fun showHeader(): Boolean = false
}
