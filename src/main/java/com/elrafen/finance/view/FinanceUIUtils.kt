/*
 * Holds stateless helpers that turn finance amounts, card type codes, fee text and transaction
 * types into text, colors and drawables for TextViews. The amount setters all end in an overload
 * of setTextOnValue, which picks a color from the sign of the value and writes the text through
 * Utils.formatPOSPrice. The public wrappers differ only in which colors they pass. Fee text, card
 * icons and payment notes read client and session data from FinanceDataManager and
 * CacheDataManager at call time.
 */
package com.elrafen.finance.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.CreatePaymentFragment
import com.elrafen.finance.fragment.FinanceBaseDialogFragment
import com.elrafen.finance.fragment.MakePaymentFragment
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

object FinanceUIUtils {
    /**
     * Each color getter resolves its resource on every read instead of caching the value.
     */
    val textYellowColor: Int
        get() = UIHelper.getResourceColor(R.color.financial_amount_text_yellow)
    val textGrayOutColor: Int
        get() = UIHelper.getResourceColor(R.color.financial_amount_text_gray_out)
    val textRedColor: Int
        get() = UIHelper.getResourceColor(R.color.financial_amount_text_red)
    val textBlackColor: Int
        get() = UIHelper.getResourceColor(R.color.financial_amount_text_black)
    val textGreenColor: Int
        get() = UIHelper.getResourceColor(R.color.financial_amount_text_green)
    val textBlueColor: Int
        get() = UIHelper.getResourceColor(R.color.financial_amount_text_blue)

    fun setBlackDueValue(textView: TextView?, value: Double) {
        setTextOnValue(textView, value, textBlackColor)
    }

    fun setRedDueValue(textView: TextView?, value: Double) {
        setTextOnValue(textView, value, textRedColor)
    }

    fun setBlueDueValue(textView: TextView?, value: Double) {
        setTextOnValue(textView, value, textBlueColor)
    }

    fun setTextOnValue(
        textView: TextView?,
        value: Double,
        validColor: Int,
        inValidColor: Int
    ) {
        setTextOnValue(textView, value, validColor, inValidColor, true)
    }

    /**
     * Two-way split: value > 0 takes validColor, and everything else takes inValidColor, including
     * zero, negatives and NaN. A null TextView is skipped without error. hasSign goes to the
     * formatter unchanged, and the four-argument overload always passes true.
     */
    fun setTextOnValue(
        textView: TextView?,
        value: Double,
        validColor: Int,
        inValidColor: Int,
        hasSign: Boolean
    ) {
        if (textView != null) {
            textView.setTextColor(if (value > 0) validColor else inValidColor)
            textView.text = Utils.formatPOSPrice(value, hasSign)
        }
    }

    /**
     * Fixes the invalid color to the gray-out color for the red, black and blue setters above. For
     * example, with black, 12.0 shows black while 0.0 and -3.0 both show gray.
     */
    private fun setTextOnValue(textView: TextView?, value: Double, validColor: Int) {
        setTextOnValue(textView, value, validColor, textGrayOutColor)
    }

    fun setTextNonZeroBlueValue(textView: TextView?, value: Double) {
        // A value of -0.0 compares equal to 0.0, so it is replaced by a plain 0.0 before
        // formatting; any other value passes through as is.
        setTextNonZeroValue(textView, if (value == 0.0) 0.0 else value, textBlueColor)
    }

    /**
     * Unlike the setters above, negatives keep nonZeroColor here; only an exact zero is grayed
     * out.
     */
    private fun setTextNonZeroValue(textView: TextView?, value: Double, nonZeroColor: Int) {
        if (textView != null) {
            var textColor: Int
            if (value == 0.0) {
                textColor = textGrayOutColor
            } else {
                textColor = nonZeroColor
            }
            textView.setTextColor(textColor)
            textView.text = Utils.formatPOSPrice(value, true)
        }
    }

    /**
     * Three-way split: an exact zero, including -0.0, gets zeroColor and values above zero get
     * positiveColor. The starting negativeColor stays for negatives and also for NaN, since NaN
     * fails both comparisons.
     */
    fun setTextOnValue(textView: TextView?, value: Double, negativeColor: Int, zeroColor: Int, positiveColor: Int) {
        if (textView != null) {
            var textColor = negativeColor
            if (value == 0.0) {
                textColor = zeroColor
            } else if (value > 0) {
                textColor = positiveColor
            }
            textView.setTextColor(textColor)
            textView.text = Utils.formatPOSPrice(value, true)
        }
    }

    /**
     * The parameter order is negativeColor then positiveColor. For example, passing (red, blue)
     * shows -4.0 in red, 4.0 in blue and 0.0 in gray.
     */
    fun setTwoColorTextOnValue(
        textView: TextView?,
        value: Double,
        negativeColor: Int,
        positiveColor: Int
    ) {
        setTextOnValue(
            textView, value, negativeColor, textGrayOutColor,
            positiveColor
        )
    }


    fun getCardTypeIconName(type: Int): String? {
        // With no client module data the result is an empty string, not null. Otherwise the card
        // type found for the code supplies the image path, which URLConfiguration turns into a
        // URL.
        val clientModuleData = FinanceDataManager.getClientModuleData()
        if (clientModuleData != null) {
            val cardType = clientModuleData.getCardTypeByCode(type)
            return URLConfiguration.getExecutableUrl(cardType.image)
        }
        return ""
    }

    @DrawableRes
    fun getResourceWithCCType(type: Int): Int {
        // A code with no case leaves the id at 0, which is not a valid drawable, so callers must
        // check for 0 before using the result.
        var resourceId = 0
        when (type) {
            10 -> resourceId = R.drawable.icn_visa
            20 -> resourceId = R.drawable.icn_mastercard
            30 -> resourceId = R.drawable.icn_discover
            40 -> resourceId = R.drawable.icn_amex
            50 -> resourceId = R.drawable.icn_dinnerclub
            60 -> resourceId = R.drawable.icn_jcb
        }
        return resourceId
    }

    fun formatProcessingFeeText(context: Context?, fee: Double, showZeroValue: Boolean): SpannableString {
        val strFee = Utils.formatPOSPrice(fee)
        val text: String
        // A zero fee becomes the fixed phrase only when showZeroValue is false. Otherwise the
        // label comes from client module data, which must be non-null here or the !! throws a
        // NullPointerException.
        text = if (fee == 0.0 && !showZeroValue) {
            "No extra fees."
        } else {
            String.format(
                "Processing %s: %s", FinanceDataManager.getClientModuleData()!!.electronicProcessingFeeLabel, strFee
            )
        }
        val stringText = SpannableString(text)
        // startPos is the first occurrence of the formatted fee, or -1 when the fee text is empty
        // or absent, as in the fixed phrase. It makes the whole string red when the fee was found
        // and the primary text color otherwise.
        val startPos = if (TextUtils.isEmpty(strFee)) -1 else text.indexOf(strFee!!)
        stringText.setSpan(
            ForegroundColorSpan(
                if (startPos > -1) UIHelper.getResourceColor(
                    context,
                    R.color.primary_red_text
                ) else UIHelper.getResourceColor(context, R.color.primary_text_color)
            ),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Only the fee itself, from startPos for strFee.length characters, is enlarged by 10% and
        // bolded.
        if (startPos >= 0) {
            stringText.setSpan(RelativeSizeSpan(1.1f), startPos, startPos + strFee.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringText.setSpan(StyleSpan(Typeface.BOLD), startPos, startPos + strFee.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return stringText
    }


    @Throws(IllegalArgumentException::class)
    fun setType(
        textView: TextView,
        type: FinancialItemType?,
        isFullStrType: Boolean
    ) {
        // A null type is rejected up front, and any type without a case below also throws, so
        // callers must pass one of the five handled values.
        if (type == null) throw IllegalArgumentException("Not a valid Financial Type")
        var text: String? = null
        var nameColorId: Int
        var bgColorId: Int
        when (type) {
            FinancialItemType.CHARGE -> {
                text = type.title
                nameColorId = R.color.financial_charge_txn_text_color
                bgColorId = R.color.financial_charge_bg_color
                // The short form keeps the first letter of the title (two letters for CREDIT), so
                // substring throws if the title is shorter than that.
                if (!isFullStrType) text = text.substring(0, 1)
            }

            FinancialItemType.PAYMENT -> {
                text = type.title
                nameColorId = R.color.financial_payment_txn_text_color
                bgColorId = R.color.financial_payment_bg_color
                if (!isFullStrType) text = text.substring(0, 1)
            }

            FinancialItemType.REFUND -> {
                text = type.title
                nameColorId = R.color.financial_refund_txn_text_color
                bgColorId = R.color.financial_refund_bg_color
                if (!isFullStrType) text = text.substring(0, 1)
            }

            FinancialItemType.CREDIT -> {
                text = type.title
                nameColorId = R.color.financial_credit_txn_text_color
                bgColorId = R.color.financial_credit_bg_color
                if (!isFullStrType) text = text.substring(0, 2)
            }

            FinancialItemType.PAYMENT_REVERSAL -> {
                // The reversal does not cut its title; in short form it uses the fixed code PR.
                text = if (isFullStrType) type.title else "PR"
                nameColorId = R.color.financial_reversal_txn_text_color
                bgColorId = R.color.financial_reversal_bg_color
            }

            else -> {
                throw IllegalArgumentException("Not a valid Financial Type")
            }
        }
        textView.text = text
        textView.setTextColor(nameColorId.colorResource())
        textView.setBackgroundColor(bgColorId.colorResource())
    }

    @ColorRes
    fun getTypeColor(type: FinancialItemType?): Int {
        // Null and any unlisted type fall back to the primary text color. The reversal reuses the
        // same resource that setType gives reversal text.
        return when (type) {
            FinancialItemType.CHARGE -> R.color.financial_charge_text_color
            FinancialItemType.PAYMENT -> R.color.financial_payment_text_color
            FinancialItemType.REFUND -> R.color.financial_refund_text_color
            FinancialItemType.CREDIT -> R.color.financial_credit_text_color
            FinancialItemType.PAYMENT_REVERSAL -> R.color.financial_reversal_txn_text_color
            else -> R.color.primary_text_color
        }
    }

    fun paymentNoteDescription(fragment: FinanceBaseDialogFragment?): String {
        // Only the two payment-entry fragments get a note naming the logged-in user; null or any
        // other fragment yields an empty string.
        return if (fragment is MakePaymentFragment || fragment is CreatePaymentFragment) {
            String.format("Payment posted by: %s", CacheDataManager.getCurrentLoggedInFullName())
        } else {
            ""
        }
    }
}
