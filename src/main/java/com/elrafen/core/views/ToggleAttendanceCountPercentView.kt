/*
 * Shows an attendance figure as either a count or a percentage, picking which one from a display
 * setting read from ApplicationDataManager. Construction inflates the layout, applies any text
 * sizes and colors given in XML, then syncs container visibility with the setting. A click toggles
 * the setting and syncs again. Callers supply both numbers through setInfo, and visibility alone
 * decides which one is seen.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceInPercentToggleBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants

class ToggleAttendanceCountPercentView : LinearLayout {
    /**
     * Assigned in initLayout, which every constructor calls, so the setters and properties below
     * can use it.
     */
    private lateinit var binding: PartialAttendanceInPercentToggleBinding
    constructor(context: Context): super(context, null) {
        initLayout(null)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initLayout(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initLayout(attrs)
    }
    private fun initLayout(attributeSet: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Inflation must come before the attribute handling, because the size and color setters
        // write straight into these views. With attachToRoot set to true, the layout is added
        // inside this LinearLayout.
        binding =  PartialAttendanceInPercentToggleBinding.inflate(inflater, this,true)
        if(attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AttdInPercentStyleable)
            val primaryTextSize = typedArray.getDimensionPixelSize(R.styleable.AttdInPercentStyleable_primaryTextSize, 0)
            // 0 is the fallback, so a missing attribute (or an explicit 0) keeps the size from the
            // layout. getDimensionPixelSize returns pixels, which matches the COMPLEX_UNIT_PX unit
            // the setter uses.
            if(primaryTextSize != 0) {
                this.primaryTextSize = primaryTextSize.toFloat()
            }
            val subTextSize = typedArray.getDimensionPixelSize(R.styleable.AttdInPercentStyleable_subTextSize, 0)
            if(subTextSize != 0) {
                this.subTextSize = subTextSize.toFloat()
            }
            val inTextColor = typedArray.getColor(R.styleable.AttdInPercentStyleable_inTextColor, 0)
            // A color of 0 counts as "not set", so a fully transparent color cannot be applied
            // from XML.
            if(inTextColor != 0)
                this.setInTextColor(inTextColor)

            val percentTextColor = typedArray.getColor(R.styleable.AttdInPercentStyleable_percentTextColor, 0)
            if(percentTextColor != 0) {
                this.setPercentTextColor(percentTextColor)
            }
            // Recycling has to come after the last read from typedArray.
            typedArray.recycle()
        }
        // Each instance reads the setting only here and after its own click.
        updateAttendanceSetting()
        setOnClickListener {
            // Toggle first, then read the setting back, so the view shows the new state.
            ApplicationDataManager.toggleMemberAttendanceDisplaySettingsOnRef()
            updateAttendanceSetting()
        }
    }

    private fun updateAttendanceSetting() {
        val setting = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef()
        // Any value other than COUNT shows the percentage.
        if(setting == Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT) {
            binding.llPercentContainer.visibility = GONE
            binding.llCountContainer.visibility = VISIBLE
        } else {
            binding.llPercentContainer.visibility = VISIBLE
            binding.llCountContainer.visibility = GONE
        }
    }

    /**
     * Both texts are written whatever the current mode, so a later toggle shows an up-to-date
     * value without another call.
     */
    fun setInfo(count: Int, percent: Int) {
        binding.tvCount.text = count.toString()
        binding.tvPercent.text = percent.toString()
    }

    fun setInTextColor(color: Int) {
        binding.tvCount.setTextColor(color)
    }

    fun setPercentTextColor(color: Int) {
        binding.tvPercentSign.setTextColor(color)
        binding.tvPercent.setTextColor(color)
    }

    /**
     * The getter reads tvCount in pixels; the setter applies the same pixel size to both the count
     * and the percent.
     */
    var primaryTextSize: Float
        get() {
            return binding.tvCount.textSize
        }
        set(value) {
            binding.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            binding.tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }
    /**
     * Only the percent sign uses this size.
     */
    var subTextSize: Float
        get() {
            return binding.tvPercentSign.textSize
        }
        set(value) {
            binding.tvPercentSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }
}
