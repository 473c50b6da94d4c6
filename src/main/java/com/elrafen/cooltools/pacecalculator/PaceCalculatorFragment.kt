/*
 * Converts one entered split time into average times for other distances. Input from the number
 * pad reaches the source time view, and the pad listener passes that view's SplitTime to
 * onSourceTimeChanged. There, toPercentages() is divided by the selected distance into
 * averagePercentages, and convert multiplies it back by the selected distance and by 25, 50 and
 * 100. Each distance button stores a new destination, shows only the average views shorter than
 * it, and reconverts. binding is valid only between onCreateView and onDestroyView.
 */
package com.elrafen.cooltools.pacecalculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.elrafen.core.R
import com.elrafen.core.databinding.PaceCalculatorFmBinding
import com.elrafen.core.utilities.DISTANCE_UNIT
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.SplitTime
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PaceCalculatorFragment : BaseFragment() {
    private var _binding: PaceCalculatorFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding
        get() = _binding!!

    private var sourceDistance = 0
    private var destinationDistance = 25
    private var sourceUnit = DISTANCE_UNIT.METER
    private var destinationUnit = DISTANCE_UNIT.METER
    /**
     * Last time taken from the source view; setDistanceValues checks it to decide whether the
     * source distance still follows the selected button.
     */
    private var selectedSplitTime = SplitTime()
    /**
     * Time per distance unit, found by dividing toPercentages() of the source time by
     * destinationDistance; it stays 0 until a time is entered, so convert then builds SplitTime(0)
     * everywhere.
     */
    private var averagePercentages = 0f

    init {
        this.viewName = "PaceCalculatorFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PaceCalculatorFmBinding.inflate(inflater, container, false)
        // initUIControls reads binding, so it must run after the inflate.
        initUIControls(binding.root)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createOptionsMenu()
    }

    private fun createOptionsMenu() {
        val menuHost = requireActivity()

        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so the
        // reset item cannot act on a cleared binding.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.face_calculator, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_reset -> {
                        reset()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    override fun showHeader(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen clears the entered time and selects 25 m
        // again.
        reset()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Links the pad and the source time view in both directions; the listener below reads
        // lastSplitTime from that view after pad input.
        binding.numPadView.addObserver(binding.ttvSourceTime)
        binding.ttvSourceTime.setObservrable(binding.numPadView)
        binding.numPadView.setNumPadViewListener {
            val sourceTime = binding.ttvSourceTime.lastSplitTime
            onSourceTimeChanged(sourceTime)
        }
        binding.ttvSourceTime.setDigitsWrapContent()
        binding.ttvAvg25.setDigitsWrapContent()
        binding.ttvAvg50.setDigitsWrapContent()
        binding.ttvAvg100.setDigitsWrapContent()
        // Every distance button follows the same order: clear all toggles, check itself, store
        // distance and unit, update which averages show, then reconvert; 500, 1000 and 1650 pass
        // yards, the rest pass meters.
        binding.btn25.setOnClickListener {
            resetToggleButtons()
            binding.btn25.setChecked(true)
            setDistanceValues(25, DISTANCE_UNIT.METER)
            displayAverageControls()
            convert()
        }
        binding.btn50.setOnClickListener {
            resetToggleButtons()
            binding.btn50.setChecked(true)
            setDistanceValues(50, DISTANCE_UNIT.METER)
            displayAverageControls()

            convert()
        }
        binding.btn100.setOnClickListener {
            resetToggleButtons()
            binding.btn100.setChecked(true)
            setDistanceValues(100, DISTANCE_UNIT.METER)
            displayAverageControls()

            convert()
        }
        binding.btn200.setOnClickListener {
            resetToggleButtons()
            binding.btn200.setChecked(true)
            setDistanceValues(200, DISTANCE_UNIT.METER)
            displayAverageControls()

            convert()
        }
        binding.btn500.setOnClickListener {
            resetToggleButtons()
            binding.btn500.setChecked(true)
            setDistanceValues(500, DISTANCE_UNIT.YARD)
            displayAverageControls()

            convert()
        }
        binding.btn800.setOnClickListener {
            resetToggleButtons()
            binding.btn800.setChecked(true)
            setDistanceValues(800, DISTANCE_UNIT.METER)
            displayAverageControls()

            convert()
        }
        binding.btn1000.setOnClickListener {
            resetToggleButtons()
            binding.btn1000.setChecked(true)
            setDistanceValues(1000, DISTANCE_UNIT.YARD)
            displayAverageControls()

            convert()
        }
        binding.btn1650.setOnClickListener {
            resetToggleButtons()
            binding.btn1650.setChecked(true)
            setDistanceValues(1650, DISTANCE_UNIT.YARD)
            displayAverageControls()

            convert()
        }
        binding.btn400.setOnClickListener {
            resetToggleButtons()
            binding.btn400.setChecked(true)
            setDistanceValues(400, DISTANCE_UNIT.METER)
            displayAverageControls()

            convert()
        }
        binding.btn1500.setOnClickListener {
            resetToggleButtons()
            binding.btn1500.setChecked(true)
            setDistanceValues(1500, DISTANCE_UNIT.METER)
            displayAverageControls()

            convert()
        }
    }

    /**
     * Clears all three average views and leaves only the 25 one visible, the same layout that
     * displayAverageControls gives for 25.
     */
    protected fun reset() {
        sourceDistance = 25
        sourceUnit = DISTANCE_UNIT.METER
        destinationDistance = 25
        destinationUnit = DISTANCE_UNIT.METER
        selectedSplitTime = SplitTime()
        averagePercentages = 0f

        resetToggleButtons()
        binding.btn25.setChecked(true)
        binding.ttvSourceTime.reset()
        binding.ttvAvg25.reset()
        binding.ttvAvg25.visibility = View.VISIBLE
        binding.ttvAvg50.reset()
        binding.ttvAvg50.visibility = View.GONE
        binding.ttvAvg100.reset()
        binding.ttvAvg100.visibility = View.GONE
    }

    private fun resetToggleButtons() {
        binding.btn100.setChecked(false)
        binding.btn1000.setChecked(false)
        binding.btn1500.setChecked(false)
        binding.btn1650.setChecked(false)
        binding.btn200.setChecked(false)
        binding.btn25.setChecked(false)
        binding.btn400.setChecked(false)
        binding.btn50.setChecked(false)
        binding.btn500.setChecked(false)
        binding.btn800.setChecked(false)
    }

    /**
     * Example: with averagePercentages 30.0 and destinationDistance 100, the source view gets 3000
     * and the 25, 50 and 100 views get 750, 1500 and 3000; the 50 and 100 views are written only
     * when displayAverageControls shows them.
     */
    private fun convert() {
        sendGoogleAnalyticsActionTracking("CoolTools", "paceCalc")
        // Rescales the source view to the current destination, so switching from 100 to 200
        // doubles the value it shows.
        binding.ttvSourceTime.setTime(SplitTime(roundTime(averagePercentages * destinationDistance)))
        binding.ttvAvg25.setTime(SplitTime(roundTime(averagePercentages * 25)))
        if (destinationDistance > 25) {
            binding.ttvAvg50.setTime(SplitTime(roundTime(averagePercentages * 50)))
            if (destinationDistance > 50) {
                binding.ttvAvg100.setTime(SplitTime(roundTime(averagePercentages * 100)))
            }
        }
    }

    private fun displayAverageControls() {
        binding.ttvAvg25.visibility = View.VISIBLE
        binding.ttvAvg50.visibility = View.GONE
        binding.ttvAvg100.visibility = View.GONE

        if (destinationDistance > 25) {
            binding.ttvAvg50.visibility = View.VISIBLE
        }
        if (destinationDistance > 50) {
            binding.ttvAvg100.visibility = View.VISIBLE
        }
    }

    /**
     * The destination is always updated; the early return keeps the source distance and unit once
     * both sourceDistance and the stored time are nonzero.
     */
    private fun setDistanceValues(distance: Int, unit: DISTANCE_UNIT) {
        destinationDistance = distance
        destinationUnit = unit

        if (sourceDistance != 0 && selectedSplitTime.toPercentages() != 0) {
            return
        }
        // no source time entered yet: the source follows the selected distance
        sourceDistance = distance
        sourceUnit = unit
    }

    /**
     * DecimalFormat "##" keeps no fraction digits and rounds half-even, which would turn 12.5 into
     * 12; the ".5" suffix test sends exact halves up (12.5 -> 13), while 12.7 formats to "13" and
     * 12.4 to "12".
     */
    private fun roundTime(source: Float): Int {
        return with(DecimalFormat("##", DecimalFormatSymbols.getInstance(Locale.US))) {
            if (source.toString().endsWith(".5"))
                source.toInt() + 1
            else
            format(source).toFloat().toInt()
        }
    }

    private fun onSourceTimeChanged(sourceTime: SplitTime) {
        selectedSplitTime = sourceTime
        // 1.0f forces float division, so a time whose toPercentages() is 3000, entered while 100
        // is selected, gives 30.0; the entered time counts as the time for destinationDistance.
        averagePercentages = 1.0f * sourceTime.toPercentages() / destinationDistance
        convert()
    }

    /**
     * Back closes an open number pad and reports the press as handled; otherwise false leaves it
     * unhandled.
     */
    override fun handleBackPressed(): Boolean {
        if (binding.numPadView.isOpening) {
            binding.numPadView.dismissPad()
            return true
        }
        return false
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("PaceCalculator")
    }

}
