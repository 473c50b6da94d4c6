/*
 * Keeps a whole-number quantity between 1 and a maximum using a text field flanked by minus and
 * add buttons, and reports each user change to an optional listener. Button taps and typed text
 * both end in setTxtCountQuantity, which stores the value, rewrites the field, restyles it and the
 * buttons for valid or invalid values, and notifies the listener. reset sets the maximum and value
 * without notifying. Typed text that is invalid shows a red tooltip naming the maximum, and a
 * valid value or a button tap dismisses it. checkValidQuantity lets callers test the current value
 * and show the same tooltip.
 */
package com.elrafen.pos.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.elrafen.core.R
import com.elrafen.core.databinding.PosChangeQuantityBinding
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper

class PosChangeQuantityView : LinearLayout, View.OnClickListener, TextWatcher {
    /**
     * Receives the new quantity and whether it lies within 1 to the current maximum.
     */
    fun interface ChangeQuantityListener {
        fun changeQuantity(quantity: Int, validQuantity: Boolean)
    }

    /**
     * Last value applied through setTxtCountQuantity; it can lie outside the valid range when the
     * user typed such a value.
     */
    var currQuantity = 0
        private set
    /**
     * Upper bound of the valid range; with 0 or less no value is valid.
     */
    private var maxQuantity = 0
    var listener: ChangeQuantityListener? = null
    private var binding: PosChangeQuantityBinding? = null
    private var toolTipPopUp: MsPopoverView? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * Applies a new maximum and value without calling the listener, so code that sets up the view
     * does not receive its own change.
     */
    fun reset(maxQuantity: Int, currQuantity: Int) {
        this.maxQuantity = maxQuantity
        setTxtCountQuantity(currQuantity, false)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        binding = PosChangeQuantityBinding.inflate(LayoutInflater.from(getContext()), this, true)
        // Width of the text field and size of the square buttons come from the ChangeQuantity
        // attributes, defaulting to 70dp and the controls_height dimension.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChangeQuantity, 0, 0)
        val res = context.resources
        val widthSpec = typedArray.getDimensionPixelSize(
            R.styleable.ChangeQuantity_widthSize,
            UIHelper.dpToPixel(70).toInt()
        )
        val heightSpec =
            typedArray.getDimensionPixelSize(R.styleable.ChangeQuantity_heightSize, res.getDimensionPixelSize(R.dimen.controls_height))
        typedArray.recycle()
        var layoutParam = LayoutParams(widthSpec, heightSpec)
        layoutParam.leftMargin = UIHelper.getDimensionPixelSize(R.dimen.margin_xxsmall)
        layoutParam.rightMargin = UIHelper.getDimensionPixelSize(R.dimen.margin_xxsmall)
        binding!!.txtCountQuantity.layoutParams = layoutParam
        binding!!.txtCountQuantity.setPadding(UIHelper.getDimensionPixelSize(R.dimen.margin), 0, UIHelper.getDimensionPixelSize(R.dimen.margin), 0)
        // Each button gets a fresh square of the height on both sides, so the buttons match the
        // field's height.
        layoutParam = LayoutParams(heightSpec, heightSpec)
        binding!!.btnAddQuantily.layoutParams = layoutParam
        layoutParam = LayoutParams(heightSpec, heightSpec)
        binding!!.btnMinusQuantily.layoutParams = layoutParam
        binding!!.btnAddQuantily.setOnClickListener(this)
        binding!!.btnMinusQuantily.setOnClickListener(this)
    }

    /**
     * Both buttons start gray and unclickable, and each branch below re-enables only the
     * directions that move toward or stay inside the range; for example, with max 5, value 5
     * enables only minus and value 1 only add.
     */
    private fun setTxtCountQuantity(quantity: Int, isChangeUI: Boolean) {
        currQuantity = quantity
        // The watcher is removed before setText so this rewrite does not re-enter
        // afterTextChanged; it is added back at the end.
        binding!!.txtCountQuantity.removeTextChangedListener(this)
        val countText = currQuantity.toString()
        binding!!.txtCountQuantity.setText(countText)
        // Puts the cursor at the end, since the rewritten text can differ from what was typed (for
        // example "05" becomes "5").
        binding!!.txtCountQuantity.setSelection(countText.length)
        ImageViewCompat.setImageTintList(binding!!.btnAddQuantily, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.light_gray)))
        ImageViewCompat.setImageTintList(binding!!.btnMinusQuantily, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.light_gray)))
        binding!!.btnAddQuantily.isClickable = false
        binding!!.btnMinusQuantily.isClickable = false
        val success = quantity in 1..maxQuantity
        if (success) {
            binding!!.txtCountQuantity.background = UIHelper.getDrawable(R.drawable.rectangle_gray_border)
            binding!!.txtCountQuantity.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            if (quantity > 1) {
                ImageViewCompat.setImageTintList(
                    binding!!.btnMinusQuantily,
                    ColorStateList.valueOf(UIHelper.getResourceColor(R.color.primary_text_color))
                )
                binding!!.btnMinusQuantily.isClickable = true
            }
            if (quantity < maxQuantity) {
                ImageViewCompat.setImageTintList(binding!!.btnAddQuantily, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.primary_text_color)))
                binding!!.btnAddQuantily.isClickable = true
            }
        } else {
            binding!!.txtCountQuantity.background = UIHelper.getDrawable(R.drawable.rectangle_red_border_pink_bg)
            binding!!.txtCountQuantity.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
            // Below the range only add is enabled (if max is above 0), and above it only minus. For
            // example, with max 5, 0 can step to 1 and 9 can step to 8.
            if (quantity <= 0 && maxQuantity > 0) {
                ImageViewCompat.setImageTintList(
                    binding!!.btnAddQuantily,
                    ColorStateList.valueOf(UIHelper.getResourceColor(R.color.primary_text_color))
                )
                binding!!.btnAddQuantily.isClickable = true
            }
            if (quantity > maxQuantity) {
                ImageViewCompat.setImageTintList(
                    binding!!.btnMinusQuantily,
                    ColorStateList.valueOf(UIHelper.getResourceColor(R.color.primary_text_color))
                )
                binding!!.btnMinusQuantily.isClickable = true
            }
        }
        // Only user-driven changes (button taps and typing) reach the listener; reset passes
        // false.
        if (isChangeUI && listener != null) listener!!.changeQuantity(quantity, success)
        binding!!.txtCountQuantity.addTextChangedListener(this)
    }

    /**
     * A step is taken only when the result stays in range, so a tap never moves a valid value out
     * of it; from an invalid 9 with max 5, minus still steps to 8.
     */
    private fun changeQuantityProduct(isAdd: Boolean, v: View) {
        UIHelper.hideSoftKeyboard(v)
        binding?.txtCountQuantity?.isCursorVisible = false
        if (isAdd) {
            if (currQuantity + 1 <= maxQuantity) setTxtCountQuantity(currQuantity + 1, true)
        } else {
            if (currQuantity - 1 >= 1) setTxtCountQuantity(currQuantity - 1, true)
        }
        if (toolTipPopUp != null) toolTipPopUp!!.dismissToolTips()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnAddQuantily -> changeQuantityProduct(true, v)
            R.id.btnMinusQuantily -> changeQuantityProduct(false, v)
        }
    }

    fun showPopupToolTip() {
        // Skips building a second popup while one is already showing.
        if (toolTipPopUp != null && toolTipPopUp!!.isShown) return
        val paddingSpec = context.resources.getDimensionPixelOffset(R.dimen.margin_xsmall)
        val layout = FrameLayout(context)
        layout.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_background))
        layout.setPadding(paddingSpec, paddingSpec, paddingSpec, paddingSpec)
        val tv = TextView(context)
        tv.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text))
        val original = UIHelper.getResourceString(R.string.pos_warning_enter_valid_quantity)
        // The warning text is formatted with the current maximum.
        val content = String.format(original, maxQuantity)
        tv.text = content
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIHelper.getDimensionPixelSize(R.dimen.smallFontSize).toFloat())
        layout.addView(tv)
        toolTipPopUp = MsPopoverView.showPopup(
            binding?.txtCountQuantity,
            layout,
            null,
            R.color.primary_red_text,
            1,
            1.0f,
            true
        )
    }

    /**
     * Typing shows the cursor again after a button tap hid it.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        binding?.txtCountQuantity?.isCursorVisible = true
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Empty text, non-numeric text and numbers too large for Int all become 0, so the field is
     * rewritten as "0" and marked invalid.
     */
    override fun afterTextChanged(s: Editable) {
        var trueQuantity = 0
        try {
            trueQuantity = if (TextUtils.isEmpty(s)) 0 else s.toString().toInt()
        } catch (ex: NumberFormatException) {
            // Non-numeric input is treated as zero
        }
        // The tooltip is shown or dismissed before the value is applied, based on the same 1 to
        // maximum range used by setTxtCountQuantity.
        if (trueQuantity in 1..maxQuantity) {
            if (toolTipPopUp != null) toolTipPopUp!!.dismissToolTips()
        } else {
            showPopupToolTip()
        }
        setTxtCountQuantity(trueQuantity, true)
    }

    /**
     * Uses the stored value, not the text, so it agrees with what the listener last received.
     */
    fun checkValidQuantity(): Boolean {
        return if (currQuantity in 1..maxQuantity) true else {
            showPopupToolTip()
            false
        }
    }
}
