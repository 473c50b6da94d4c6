/*
 * Lets the user pick a distance and stroke, a source pool and a destination pool, enter a time on
 * a number pad, and see that time converted between pool types. A dialog pick loads the source
 * pools that have data and enables their buttons; a source pool click loads the matching
 * conversions and enables the destination buttons they reach. A destination click or any number
 * pad entry runs convert(), which uses the ASA tables in the UK region and the conversion factors
 * elsewhere. All steps share the selected fields, and reset() returns them and every button to the
 * starting state.
 */
package com.elrafen.cooltools.timeconverter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.elrafen.core.R
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.databinding.TimeConverterFmBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.ConversionData
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil

class TimeConverterFragment : BaseFragment() {
    /**
     * Zero means no distance is picked; the conversion paths treat it as an incomplete selection.
     */
    private var selectedDistance = 0
    private var selectedStroke: String = ""
    private var selectedSourcePool: String = ""
    private var selectedDestinationPool: String = ""
    private var selectedSplitTime: SplitTime? = null
    private var _binding: TimeConverterFmBinding? = null
    /**
     * Conversions for the current distance, stroke and source pool; they decide which destination
     * buttons are enabled and are handed to Utils.convertByFactors.
     */
    private val selectedConversions: MutableList<ConversionData.Conversion> = mutableListOf()
    private var availablePools: List<String> = mutableListOf()
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, when _binding is null.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimeConverterFmBinding.inflate(inflater, container, false)
        // Runs before the root is returned, so every listener is wired by the time the view
        // appears.
        initUIControls(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    init {
        viewName = "TimeConverterFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and does not pile up on each recreation.
        createOptionsMenu()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        // The number pad is the observable and the source time view observes it, so digits typed
        // on the pad appear in the source time.
        val iObservrable = binding.numPadView
        iObservrable.addObserver(binding.ttvSourceTime)
        binding.ttvSourceTime.setObservrable(iObservrable)
        binding.ttvSourceTime.setDigitsWrapContent()
        binding.ttvConvertedTime.setDigitsWrapContent()

        binding.btnReload.setOnClickListener { reset() }
        // After each pad input the latest split time is read back and the conversion rerun at
        // once.
        binding.numPadView.setNumPadViewListener {
            val time = binding.ttvSourceTime.getLastSplitTime()
            onSourceTimeChanged(time)
        }
        binding.ttvSourceTime.setShortDisplay(false)
        binding.ttvConvertedTime.setShortDisplay(false)

        binding.btnSelect.setOnClickListener {
            // The dialog opens with the current stroke and distance, the distance passed as a
            // string.
            DialogHelper.displayStrokeDistanceDialog(
                activity, { stroke, distance ->
                    selectedDistance = distance
                    // Throws a NullPointerException if the dialog hands back a null stroke.
                    selectedStroke = stroke!!
                    // A new distance or stroke voids the earlier pool picks and conversions, so
                    // both pool rows are disabled here and only the source pools with data are
                    // re-enabled by getAvailablePools.
                    selectedSourcePool = ""
                    selectedDestinationPool = ""
                    selectedConversions.clear()
                    binding.btnSelect.text =
                        String.format("%1\$d/%2\$s", selectedDistance, selectedStroke)
                    resetSourcePoolsButton(R.color.secondary_light_gray)
                    resetDestinationPoolsButton(R.color.secondary_light_gray)
                    binding.ttvConvertedTime.reset()
                    getAvailablePools(distance, stroke)

                    binding.txtComment.text = ""
                }, selectedStroke, selectedDistance.toString()
            )
        }
        binding.btnSCMFr.setOnClickListener {
            // Restores the normal colour on every available source button first, so only the
            // clicked one stays highlighted.
            setFromPoolButtons()
            binding.btnSCMFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg)
            selectedSourcePool = "SCM"
            conversionFactorsChanged()
        }
        binding.btnSCYFr.setOnClickListener {
            setFromPoolButtons()
            binding.btnSCYFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg)
            selectedSourcePool = "SCY"
            conversionFactorsChanged()
        }
        binding.btnLCMFr.setOnClickListener {
            setFromPoolButtons()
            binding.btnLCMFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg)
            selectedSourcePool = "LCM"
            conversionFactorsChanged()
        }
        binding.btnSCMTo.setOnClickListener {
            // Restores the normal colour on the destination buttons the conversions reach before
            // highlighting the clicked one.
            setToPoolButtons()
            binding.btnSCMTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg)
            selectedDestinationPool = "SCM"
            convert()
        }
        binding.btnSCYTo.setOnClickListener {
            setToPoolButtons()
            binding.btnSCYTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg)
            selectedDestinationPool = "SCY"
            convert()
        }
        binding.btnLCMTo.setOnClickListener {
            setToPoolButtons()
            binding.btnLCMTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg)
            selectedDestinationPool = "LCM"
            convert()
        }

        // No SCY buttons in the UK region; the !! throws here if serverLocator is null, while
        // convert() checks it for null.
        binding.btnSCYFr.visibility =
            if (EnvironmentConfig.serverLocator!!.isUKRegion) View.GONE else View.VISIBLE
        binding.btnSCYTo.visibility =
            if (EnvironmentConfig.serverLocator!!.isUKRegion) View.GONE else View.VISIBLE
        // Starts with no selection, both pool rows disabled and both times cleared.
        reset()
    }

    private fun getAvailablePools(distance: Int, stroke: String) {
        val conversionData: ConversionData = ApplicationDataManager.getConversionData()
        availablePools = conversionData.getAvailablePools(distance, stroke)

        setFromPoolButtons()
    }

    private fun setFromPoolButtons() {
        // With no pools the source buttons stay as they are; they were disabled just before this
        // call, so nothing can be picked.
        if (availablePools.isEmpty()) return
        if (availablePools.contains("SCM")) {
            binding.btnSCMFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg))
            binding.btnSCMFr.isEnabled = true
        }
        if (availablePools.contains("SCY")) {
            binding.btnSCYFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg))
            binding.btnSCYFr.isEnabled = true
        }
        if (availablePools.contains("LCM")) {
            binding.btnLCMFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg))
            binding.btnLCMFr.isEnabled = true
        }
    }

    private fun createOptionsMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.time_converter, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Returns true to mark the reset item as handled; false lets other menu
                    // providers handle their own items.
                    R.id.action_reset -> {
                        reset()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * Clears every selection and both time displays and disables all six pool buttons, so the user
     * has to start again from the distance/stroke dialog.
     */
    protected fun reset() {
        selectedDistance = 0
        selectedStroke = ""
        selectedSourcePool = ""
        selectedDestinationPool = ""

        selectedSplitTime = null

        binding.ttvConvertedTime.reset()
        binding.ttvSourceTime.reset()

        binding.txtComment.text = ""
        binding.btnSelect.text = "DISTANCE/STROKE"

        // Clearing this keeps setToPoolButtons from enabling any destination until a source pool
        // is picked again.
        selectedConversions.clear()

        resetSourcePoolsButton(R.color.secondary_light_gray)
        resetDestinationPoolsButton(R.color.secondary_light_gray)
    }

    /**
     * Paints the three source buttons with the given colour and disables them.
     */
    private fun resetSourcePoolsButton(resourceColorId: Int) {
        binding.apply {
            btnSCMFr.setBackgroundColor(UIHelper.getResourceColor(resourceColorId))
            btnSCMFr.isEnabled = false

            btnSCYFr.setBackgroundColor(UIHelper.getResourceColor(resourceColorId))
            btnSCYFr.isEnabled = false

            btnLCMFr.setBackgroundColor(UIHelper.getResourceColor(resourceColorId))
            btnLCMFr.isEnabled = false
        }
    }

    /**
     * Paints the three destination buttons with the given colour and disables them.
     */
    private fun resetDestinationPoolsButton(resourceColorId: Int) {
        binding.apply {
            btnSCMTo.setBackgroundColor(UIHelper.getResourceColor(resourceColorId))
            btnSCMTo.isEnabled = false
            btnSCYTo.setBackgroundColor(UIHelper.getResourceColor(resourceColorId))
            btnSCYTo.isEnabled = false
            btnLCMTo.setBackgroundColor(UIHelper.getResourceColor(resourceColorId))
            btnLCMTo.isEnabled = false
        }
    }

    /**
     * Runs when the source pool changes: the destination pick is dropped, the conversions are
     * reloaded for the current distance, stroke and source, and the converted time shows zero
     * until a destination is chosen.
     */
    private fun conversionFactorsChanged() {
        resetDestinationPoolsButton(R.color.secondary_light_gray)
        selectedDestinationPool = ""
        selectedConversions.clear()

        selectedConversions.addAll(
            ApplicationDataManager.getConversionData()
                .getConversions(selectedDistance, selectedStroke, selectedSourcePool)
        )

        setToPoolButtons()

        binding.ttvConvertedTime.setTime(SplitTime(0))
        binding.txtComment.text = ""
    }

    /**
     * Only enables buttons and never disables them. Matching is by substring, checked as SCY, then
     * SCM, then LCM, so a toPoolSize that holds both "SCY" and "SCM" enables only the SCY button.
     */
    private fun setToPoolButtons() {
        for (c in selectedConversions) {
            if (c.toPoolSize.indexOf("SCY") >= 0) {
                binding.btnSCYTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg))
                binding.btnSCYTo.isEnabled = true
            } else if (c.toPoolSize.indexOf("SCM") >= 0) {
                binding.btnSCMTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg))
                binding.btnSCMTo.isEnabled = true
            } else if (c.toPoolSize.indexOf("LCM") >= 0) {
                binding.btnLCMTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg))
                binding.btnLCMTo.isEnabled = true
            }
        }
    }

    /**
     * The int returned by convertByFactors is discarded; the result is shown only through the
     * views.
     */
    private fun convert() {
        sendGoogleAnalyticsActionTracking("CoolTools", "timeConvert")
        val serverLocator = EnvironmentConfig.serverLocator
        if (serverLocator != null && serverLocator.isUKRegion) {
            convertByASATables()
            return
        }

        convertByFactors(selectedSourcePool, selectedDestinationPool)
    }

    /**
     * Returns the converted time, 0 when the selection is incomplete or the source time is zero,
     * or the failing value from Utils.
     */
    private fun convertByFactors(
        selectedSourcePool: String,
        selectedDestinationPool: String
    ): Int {
        binding.ttvConvertedTime.setTime(SplitTime(0))
        binding.txtComment.text = ""

        // Any missing piece makes the method return quietly with the display already cleared, with
        // no error message.
        if (selectedDestinationPool.isEmpty() || selectedDistance == 0 || selectedSourcePool.isEmpty() || selectedStroke.isEmpty() || selectedSplitTime == null) {
            return 0
        }

        val conversionTime = selectedSplitTime!!.toPercentages()

        if (conversionTime == 0) return 0

        // Only SCY counts as yards; SCM and LCM both read as meters.
        val pool =
            if (selectedDestinationPool.equals("SCY", ignoreCase = true)) "Yards" else "Meters"
        binding.txtComment.text =
            ("(" + "Distance converted to " + selectedDistance + " " + pool).toString() + ")"

        // The result holds the matching conversion first and the converted time second
        val result = Utils.convertByFactors(
            conversionTime,
            selectedSourcePool,
            selectedDestinationPool,
            selectedConversions
        )
        // The casts throw a ClassCastException if Utils returns anything other than a conversion
        // followed by an Int.
        val conversion = result[0] as ConversionData.Conversion
        val time = result[1] as Int
        // The source time is non-zero past the earlier check, so this reduces to time <= 0. A
        // result of 0 or -1 for a source of 5000 both take the error path and show zero.
        if (time <= 0 && (time != 0 || (selectedSplitTime?.toPercentages() ?: 0) != 0)) {
            if (selectedDistance > 0
                && !TextUtils.isEmpty(this.selectedSourcePool)
                && !TextUtils.isEmpty(this.selectedDestinationPool)
                && !TextUtils.isEmpty(this.selectedStroke)
                && (selectedSplitTime?.toPercentages() ?: 0) > 0
            ) {
                UIUtil.toast(
                    context,
                    "There was an error - please check your input and try again"
                )
            }
            binding.ttvConvertedTime.setTime(SplitTime(0))
            return time
        }

        binding.ttvConvertedTime.setTime(SplitTime(time))

        // A toPoolSize such as "25-SCY" with SCY as destination replaces the comment with
        // "(Distance converted to 25 Yards)", taking the part before the first hyphen.
        if (conversion.toPoolSize.contains("-")) {
            binding.txtComment.text = ("(" + "Distance converted to " + conversion.toPoolSize
                .split("-".toRegex())
                .dropLastWhile({ it.isEmpty() })
                .toTypedArray().get(0) + " " + pool).toString() + ")"
        }

        return time
    }

    /**
     * Unlike the factor path, this does not check the selection first. The comment is set and a
     * null split time is passed as 0, leaving the incomplete input to Utils.
     */
    private fun convertByASATables() {
        val conversionPool =
            if (selectedDestinationPool.equals("SCY", ignoreCase = true)) "Yards" else "Meters"
        binding.txtComment.text =
            ("(" + "Distance converted to " + selectedDistance + " " + conversionPool).toString() + ")"

        val conversionTime = selectedSplitTime?.toPercentages() ?: 0
        val time = Utils.convertByASATables(
            conversionTime, selectedDistance, selectedStroke,
            selectedSourcePool, selectedDestinationPool
        )

        // A zero result for a zero input just shows zero. A negative result, or zero from a
        // non-zero input, is a failure, and the toast shows only when every selection is complete
        // and the input is positive.
        if (time <= 0 && (time != 0 || conversionTime != 0)) {
            if (selectedDistance > 0
                && !TextUtils.isEmpty(this.selectedSourcePool)
                && !TextUtils.isEmpty(this.selectedDestinationPool)
                && !TextUtils.isEmpty(this.selectedStroke)
                && (selectedSplitTime?.toPercentages() ?: 0) > 0
            ) {
                UIUtil.toast(
                    context,
                    "There was an error - please check your input and try again"
                )
            }
            binding.ttvConvertedTime.setTime(SplitTime(0))
            return
        }

        binding.ttvConvertedTime.setTime(SplitTime(time))
    }

    /**
     * Back first closes an open number pad and consumes the press; otherwise false lets the normal
     * back handling run.
     */
    override fun handleBackPressed(): Boolean {
        return if (binding.numPadView.isOpening) {
            binding.numPadView.dismissPad()
            true
        } else false
    }

    override fun showHeader(): Boolean {
        return false
    }

    /**
     * Each new source time clears the old result before convert() recomputes it with the current
     * pools.
     */
    private fun onSourceTimeChanged(sourceTime: SplitTime) {
        selectedSplitTime = sourceTime
        binding.ttvConvertedTime.reset()
        convert()
    }

    /**
     * Screen tracking starts when the view is first shown, not on each onViewCreated.
     */
    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("TimeConverter")
    }
}
