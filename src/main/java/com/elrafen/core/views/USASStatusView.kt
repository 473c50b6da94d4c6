/*
 * Builds a small row with an icon and text for a registration status. Setup sizes the icon as a
 * vertically centred square, styles the text, and spaces it from the icon. setUSASStatus then
 * fills in the icon, text color and text from the status's resource ids.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.ItemIconTextBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.ondeck.entities.USASRegStatus
import com.elrafen.ondeck.ui.helpers.UIHelper

class USASStatusView: LinearLayout {
    private lateinit var binding: ItemIconTextBinding
    constructor(context: Context): super(context, null) {
        initLayout()
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initLayout()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initLayout()
    }
    private fun initLayout() {
        binding = ItemIconTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Clears whatever padding the inflated item's root carries.
        binding.root.setPadding(0, 0, 0, 0)

        val iconSize = context.resources.getDimensionPixelOffset(R.dimen.member_detail_header_icon_size)
        // LayoutParams here means LinearLayout.LayoutParams, because this class extends
        // LinearLayout. Width and height are both iconSize.
        val ivIconParams = LayoutParams(iconSize, iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        binding.ivIcon.layoutParams = ivIconParams
        FontUtils.setFontStyle(context, "small", binding.tvText)
        // second_text_color is only the starting color; setUSASStatus replaces it through
        // setCompTextColor.
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.second_text_color))

        val tvTextParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = context.resources.getDimensionPixelOffset(R.dimen.gmIconTextSpace)
            gravity = Gravity.CENTER_VERTICAL
        }
        binding.tvText.layoutParams = tvTextParams
    }

    /**
     * Each call overwrites the icon, the color and the text, so the view can be reused for another
     * status.
     */
    fun setUSASStatus(regStatus: USASRegStatus) {
        UIHelper.setImageBackground(binding.ivIcon, UIHelper.getDrawable(context, regStatus.drawableId))
        binding.tvText.setCompTextColor(UIHelper.getResourceColor(regStatus.colorId))
        binding.tvText.text = UIHelper.getResourceString(regStatus.resourceId)
    }
}
