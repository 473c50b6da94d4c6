/*
 * Runs a numeric keypad for entering a heat and a lane of up to two digits each, shown as
 * "heat/lane" with the field being edited highlighted (index 0 for heat, 1 for lane). show(heat,
 * lane) stores the starting values and resets editing to the heat field in insert mode. Digit
 * keys, Delete and Next then change the shared heat, lane and mode fields, and each change redraws
 * the label. Done and Scratch report the result through HeatLaneNumPadViewListener.
 * enableScratchButton has to be called before show, because show reads the scratch flag once to
 * set the Scratch button's visibility.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.HeatLaneNumPadPopupViewBinding
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView

class HeatLaneNumPadView : BaseView {

    /**
     * Null until inflateContentView runs, which is why later accesses use safe calls.
     */
    private var binding: HeatLaneNumPadPopupViewBinding? = null

    /**
     * Values being edited; 0 is shown as "__".
     */
    private var heat: Int = 0
    private var lane: Int = 0

    /**
     * Starting values from show, with negatives raised to 0; Done compares against them to detect
     * an unchanged entry.
     */
    private var presetHeat: Int = 0
    private var presetLane: Int = 0

    /**
     * True only when scratch is enabled and show got the scratch value for both heat and lane; it
     * makes Done report a result even when nothing was changed.
     */
    private var isSCROriginally = false
    /**
     * Chooses which field receives digits and Delete, and which half of the label is highlighted.
     */
    private var isEditingHeat = true
    /**
     * When set, the next digit replaces the field instead of being appended.
     */
    private var isInInsertMode = false

    /**
     * Set only by enableScratchButton; read by show.
     */
    private var isEnableScratch = false

    var numPadViewListener: HeatLaneNumPadViewListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = HeatLaneNumPadPopupViewBinding.inflate(inflater, this, true)
        binding?.let { binding ->
            // In insert mode the first digit replaces the value; afterwards digits are appended
            fun onNumberClicked(sender: View) {
                val text: String = sender.tag.toString()
                val number: Int = text.toInt()

                // Insert mode is switched back on only by show and by Next returning to heat, so
                // the first digit typed in the lane field is appended to the existing lane.
                if (this.isInInsertMode) {
                    if (this.isEditingHeat) {
                        this.heat = number
                    } else {
                        this.lane = number
                    }
                    displayHeatLane()
                    this.isInInsertMode = false
                } else {
                    // Appending keeps at most two digits: heat 7 then 3 gives 73, but heat 73 then
                    // 5 starts over at 5, so values stay within 0..99.
                    if (this.isEditingHeat) {
                        val heat = this.heat
                        this.heat =
                                if (heat < 10) heat * 10 + number else number
                    } else {
                        val lane = this.lane
                        this.lane =
                                if (lane < 10) lane * 10 + number else number
                    }
                    displayHeatLane()
                }
            }

            val onNumberClickedListener = View.OnClickListener { sender: View ->
                onNumberClicked(sender)
            }

            // Only direct TextView children of the container whose tag is all digits become digit
            // keys, and onNumberClicked parses that tag as the digit.
            for (i in 0 until binding.container.childCount) {
                val view: View = binding.container.getChildAt(i)
                if (view is TextView) {
                    if (view.getTag() != null && TextUtils.isDigitsOnly(view.getTag().toString())) {
                        view.setOnClickListener(onNumberClickedListener)
                    }
                }
            }

            // Scratch reports the scratch value for both fields immediately, without the unchanged
            // check or the analytics event that Done uses.
            binding.lblScratch.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    val listener = this.numPadViewListener
                    listener?.onHeatLaneChanged(
                        Constants.SCRATCH_HEAT_LANE,
                        Constants.SCRATCH_HEAT_LANE
                    )
                }
            }

            binding.lblDone.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    // Example: show(3, 5) followed by Done with no edits calls onDismiss instead
                    // of onHeatLaneChanged.
                    if (!this.isSCROriginally && this.presetHeat == this.heat && this.presetLane == this.lane) {
                        val listener = this.numPadViewListener
                        listener?.onDismiss()
                        return@onRippleControlClicked
                    }


                    if (this.heat == Constants.SCRATCH_HEAT_LANE && this.lane == Constants.SCRATCH_HEAT_LANE) {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                            "RunMeet",
                            "scratch_swimmer",
                            ""
                        )
                    }

                    val listener = this.numPadViewListener
                    listener?.onHeatLaneChanged(this.heat, this.lane)
                }
            }


            binding.btnDelete.setOnClickListener { sender ->
                UIHelper.onRippleControlClicked {
                    onDeleteClicked(sender)
                }
            }

            binding.lblNext.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    // Next switches between the two fields; only returning to the heat field turns
                    // insert mode back on.
                    this.isEditingHeat = !this.isEditingHeat
                    if (this.isEditingHeat) {
                        this.isInInsertMode = true
                    }
                    this.displayHeatLane()
                }
            }

            // Tapping the dismiss area closes the pad without reporting a value.
            binding.ltDismiss.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val listener = this@HeatLaneNumPadView.numPadViewListener
                    listener?.onDismiss()
                }
            })

            // Placeholder label shown before the first show call.
            binding.lblHeatLane.setText(
                UIHelper.getHeatLaneText("__/__", if (this.isEditingHeat) 0 else 1),
                TextView.BufferType.SPANNABLE
            )
        }
        return binding!!.root
    }

    /**
     * Empty override; the pad is filled in through show(heat, lane).
     */
    override fun show() {

    }

    fun makeDismissBackgroundTransparent() {
        binding?.ltDismiss?.setBackgroundColor(
            UIHelper.getResourceColor(
                android.R.color.transparent
            )
        )
    }

    override fun setTitle(title: String) {

    }

    /**
     * Loads a heat/lane pair for editing. The Scratch button is hidden when scratch is not enabled
     * or when either value passed in is already the scratch value.
     */
    fun show(heat: Int, lane: Int) {
        this.presetHeat = if (heat < 0) 0 else heat
        this.presetLane = if (lane < 0) 0 else lane
        this.isSCROriginally =
            this.isEnableScratch && heat == Constants.SCRATCH_HEAT_LANE && lane == Constants.SCRATCH_HEAT_LANE

        this.isEditingHeat = true
        this.isInInsertMode = true

        this.heat = this.presetHeat
        this.lane = this.presetLane

        binding?.lblScratch?.visibility =
            if (!this.isEnableScratch || heat == Constants.SCRATCH_HEAT_LANE || lane == Constants.SCRATCH_HEAT_LANE) View.GONE
            else View.VISIBLE

        displayHeatLane()
    }

    private fun displayHeatLane() {
        // Example: heat 12 and lane 0 produce "12/__".
        val heatText = if (this.heat > 0) "${this.heat}" else "__"
        val laneText = if (this.lane > 0) "${this.lane}" else "__"
        val s = String.format("%s/%s", heatText, laneText)

        binding?.lblHeatLane?.setText(
            UIHelper.getHeatLaneText(s, if (this.isEditingHeat) 0 else 1),
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * Removes the last digit of the active field, for example 73 becomes 7 and 7 becomes 0; insert
     * mode is not changed.
     */
    private fun onDeleteClicked(sender: View?) {
        if (this.isEditingHeat) {
            val heat = this.heat
            this.heat = if (heat < 10) 0 else heat / 10
        } else {
            val lane = this.lane
            this.lane = if (lane < 10) 0 else lane / 10
        }

        this.displayHeatLane()
    }

    /**
     * Only takes effect on the next show call.
     */
    fun enableScratchButton() {
        this.isEnableScratch = true
    }

    interface HeatLaneNumPadViewListener {
        fun onHeatLaneChanged(heat: Int, lane: Int)
        fun onDismiss()
    }
}
