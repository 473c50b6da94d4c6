/*
 * Renders one cell of the booking payment plan table as a LinearLayout that inflates its own
 * layout in init. The highlight flag picks a green-filled or plain bordered background. The left
 * flag picks medium, start-aligned text, or bold, end-aligned text. An optional subtext line is
 * shown only when it has content.
 */
package com.elrafen.gomotion.ama.paymentplan.booking

import android.content.Context
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GravityContent
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.GmBookingPaymentPlanCellBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class GMBookingPaymentPlanCellView(
    val mContext: Context,
    val mText: SpannableString,
    val isHighlight: Boolean,
    val isLeft: Boolean,
    val mSubText: SpannableString? = null
) : LinearLayout(
    mContext,
) {

    init {
        val binding = GmBookingPaymentPlanCellBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // Highlighted cells get the green fill. Every other cell gets only the plain border.
            root.background = UIHelper.getDrawable(
            if (isHighlight) R.drawable.rectangle_green_border_green_fill
            else R.drawable.rectangle_border)
            tvText.text = mText
            FontUtils.setFontStyle(context, if (isLeft) "smallMedium" else "smallBold", tvText)

            FontUtils.setGravity(if (isLeft) GravityContent.START else GravityContent.END, tvText)
            // The content is centred vertically, while the horizontal side follows the same isLeft
            // choice as the text alignment.
            root.apply {
                setVerticalGravity(Gravity.CENTER)
            }.setHorizontalGravity(if (isLeft) Gravity.START else Gravity.END)

            // isNullOrBlank treats null, empty and whitespace-only subtext alike, so all three
            // collapse the row with GONE and free its space.
            tvSubText.visibility = if (mSubText.isNullOrBlank()) View.GONE else View.VISIBLE
            tvSubText.text = mSubText
        }
    }

}
