/*
 * Shows a dialog where the user picks split settings for eight distance buttons (short and long
 * course at 50, 100, 200 and 400), plus one display setting, with each choice stored as a tag on
 * its button. onCreateView inflates the layout, wires Done and Cancel, and tags each distance
 * button with its course letter and distance. onStart then loads the stored SplitDistanceConfig
 * and writes each button's current value as a third tag. Clicking a button cycles that tag, and
 * Done reads every tag back into a fresh SplitDistanceConfig and persists it before the listener
 * is told.
 */
package com.elrafen.swimcore.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.RunMeetSplitDistanceConfigDlgBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.SplitDistanceConfig
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class RunmeetSplitDistanceConfigDialog : BaseDialog {

    /**
     * Optional callback; both buttons use a null-safe call on it, so the dialog also works without
     * one.
     */
    var listener: RunmeetSplitDistanceConfigDialogListener? = null

    /**
     * Holds the eight distance buttons in the order they are tagged.
     * displaySplitDistanceConfigData and saveSplitDistanceConfig both walk this list, so a button
     * left out of it is neither shown with its stored value nor saved.
     */
    private var buttonList: MutableList<Button> = arrayListOf()
    private var _binding: RunMeetSplitDistanceConfigDlgBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    constructor() {
        dialogName = "RunmeetSplitDistanceConfigDialog"
    }

    constructor(listener: RunmeetSplitDistanceConfigDialogListener?) {
        dialogName = "RunmeetSplitDistanceConfigDialog"
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RunMeetSplitDistanceConfigDlgBinding.inflate(inflater, container, false)

        val dialog = this

        // Done dismisses, then builds and persists the config from the button tags, then notifies
        // the listener, so by the time the listener runs the new values are already stored.
        binding.root.findViewById<View>(R.id.btnDone).setOnClickListener {
            UIHelper.onRippleControlClicked {
                dialog.dismiss()
                dialog.saveSplitDistanceConfig()
                listener?.onOKButtonClicked()
            }
        }

        binding.root.findViewById<View>(R.id.btnCancel).setOnClickListener {
            UIHelper.onRippleControlClicked {
                dialog.dismiss()
                listener?.onCancelButtonClicked()
            }

        }
        // Each button carries two string tags: split_config_type, which is "S" or "L", and
        // split_config_distance. The distance is later parsed with Integer.parseInt, so it must
        // stay a numeric string.
        this@RunmeetSplitDistanceConfigDialog.buttonList= arrayListOf()
        var b = binding.root.findViewById<Button>(R.id.btnShort50)
        b.setTag(R.id.split_config_type,"S")
        b.setTag(R.id.split_config_distance,"50")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnShort100)
        b.setTag(R.id.split_config_type,"S")
        b.setTag(R.id.split_config_distance,"100")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnShort200)
        b.setTag(R.id.split_config_type,"S")
        b.setTag(R.id.split_config_distance,"200")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnShort400)
        b.setTag(R.id.split_config_type,"S")
        b.setTag(R.id.split_config_distance,"400")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnLong50)
        b.setTag(R.id.split_config_type,"L")
        b.setTag(R.id.split_config_distance,"50")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnLong100)
        b.setTag(R.id.split_config_type,"L")
        b.setTag(R.id.split_config_distance,"100")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnLong200)
        b.setTag(R.id.split_config_type,"L")
        b.setTag(R.id.split_config_distance,"200")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)

        b = binding.root.findViewById<Button>(R.id.btnLong400)
        b.setTag(R.id.split_config_type,"L")
        b.setTag(R.id.split_config_distance,"400")
        this@RunmeetSplitDistanceConfigDialog.buttonList.add(b)


        // This button's click handler expects a SPLIT_DISPLAY_CONFIG in its value tag, which
        // displaySplitDistanceConfigData sets during onStart.
        binding.btnRunningDistance.setAllCaps(false)
        binding.btnRunningDistance.setOnClickListener {
            var s = binding.btnRunningDistance.getTag(R.id.split_config_value) as Constants.SPLIT_DISPLAY_CONFIG

            // The advanced value goes back into the tag, and it is the tag, not the button text,
            // that saveSplitDistanceConfig reads.
            s = s.nextValue
            binding.btnRunningDistance.text = UIHelper.getSplitDistanceConfigString(s)
            binding.btnRunningDistance.setTag(R.id.split_config_value, s)

            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "quick_entries")

        }
        wrapContent()
        return binding.root
    }

    /**
     * Loading here rather than in onCreateView means every start of the dialog resets the buttons
     * to the stored config.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsService.trackScreenView("RunMeetSplitConfig")
        val splitDistanceConfig = ApplicationDataManager.restoreSplitDistanceConfig()
        displaySplitDistanceConfigData(splitDistanceConfig)
    }

    private fun displaySplitDistanceConfigData(splitDistanceConfig: SplitDistanceConfig) {
        for (b in this@RunmeetSplitDistanceConfigDialog.buttonList) {
            b.setAllCaps(false)
            // Only the exact tag "L" counts as long course; any other type tag is treated as short
            // course.
            val isLongCouse = "L" == b.getTag(R.id.split_config_type) as String

            val distance = Integer.parseInt(b.getTag(R.id.split_config_distance) as String)
            // Looks up the stored value for this course and distance, keyed by the distance
            // string, for example "200".
            var splitDisplayConfig =
                if (isLongCouse) splitDistanceConfig.getLongSplitConfig((b.getTag(R.id.split_config_distance) as String)) else splitDistanceConfig.getShortSplitConfig(
                    (b.getTag(R.id.split_config_distance) as String)
                )

            b.setTag(R.id.split_config_value, splitDisplayConfig)


            b.text = UIHelper.getSplitDistanceConfigString(splitDisplayConfig)
            b.setOnClickListener {
                var s = b.getTag(R.id.split_config_value) as Constants.SPLIT_DISTANCE_CONFIG
                // Long and short buttons step through their own course's sequence.
                s = if (isLongCouse) s.getNextLongCourseValue() else s.getNextShortCourseValue()
                // skip a split value larger than this button's distance
                if (s.value > distance) {
                    // Example: on the 50 button, if the next value is 100, it is passed over and
                    // the value after it is shown instead.
                    s = if (isLongCouse) s.nextLongCourseValue else s.nextShortCourseValue
                }
                b.text = UIHelper.getSplitDistanceConfigString(s)
                b.setTag(R.id.split_config_value, s)

                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "quick_entries")


            }
        }
        // The display setting is restored after the loop because it belongs to no distance button.
        binding.btnRunningDistance.text = UIHelper.getSplitDistanceConfigString(splitDistanceConfig.getSplitDisplayConfig())
        binding.btnRunningDistance.setTag(R.id.split_config_value, splitDistanceConfig.getSplitDisplayConfig())

    }

    /**
     * Starts from a new SplitDistanceConfig rather than the stored one, so what is persisted is
     * built only from the value tags on the buttons and the running-distance button.
     */
    private fun saveSplitDistanceConfig() {
        val splitDistanceConfig = SplitDistanceConfig()
        for (b in this@RunmeetSplitDistanceConfigDialog.buttonList) {

            if ("L" == b.getTag(R.id.split_config_type) as String) {

                splitDistanceConfig.setLongSplitConfig((b.getTag(R.id.split_config_distance) as String), (b.getTag(R.id.split_config_value) as Constants.SPLIT_DISTANCE_CONFIG))
            } else {

                splitDistanceConfig.setShortSplitConfig((b.getTag(R.id.split_config_distance) as String), (b.getTag(R.id.split_config_value) as Constants.SPLIT_DISTANCE_CONFIG))
            }
        }

        splitDistanceConfig.setSplitDisplayConfig(binding.btnRunningDistance.getTag(R.id.split_config_value) as Constants.SPLIT_DISPLAY_CONFIG)
        ApplicationDataManager.persistSplitDistanceConfigData(splitDistanceConfig)

    }

    /**
     * onOKButtonClicked fires after the config has been persisted; onCancelButtonClicked fires
     * with nothing saved. Both fire after dismiss.
     */
    interface RunmeetSplitDistanceConfigDialogListener {
        fun onOKButtonClicked()
        fun onCancelButtonClicked()
    }
}
