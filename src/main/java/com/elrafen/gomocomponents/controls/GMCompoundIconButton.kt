/*
 * Builds a button from a LinearLayout holding a text view, a main container and four optional
 * icons (left, right, top and bottom), styled from XML attributes. Every constructor inflates the
 * binding before calling initAttrs, so the attribute code always finds its views. The text color
 * switches between a normal and a selected color through setStatus, which setSelected and changes
 * to text both trigger. Fill and border colors are kept in properties whose setters feed
 * setBackgroundColor; it re-tints the stored buttonDrawable and stores it back, so later tints
 * build on earlier ones.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialCompoundTextButtonBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMCompoundIconButton : LinearLayout {

    constructor(context: Context) : super(context) {
        // With attachToRoot set to true, the layout's views become children of this button before
        // initAttrs styles them.
        binding = PartialCompoundTextButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialCompoundTextButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = PartialCompoundTextButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs)
    }


    /**
     * Assigned in every constructor ahead of initAttrs, which reads it, and overrides of initAttrs
     * read it too, so it has to be set first.
     */
    protected val binding: PartialCompoundTextButtonBinding
    protected var selectedTextColor = 0
    /**
     * The normal color that setStatus(false) restores; it stays 0 unless the compTextColor
     * attribute is present.
     */
    private var currentTextColor = 0
    /**
     * Counts runs of the text setter, so that the first assignment never counts as a change.
     */
    private var count = 0
    protected open fun initAttrs(context: Context, attrs: AttributeSet?) {
        // A view built in code with no attributes skips all styling, and every color field keeps
        // its 0 default.
        attrs ?: return

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.GMCompoundIconButton
        )
        FontUtils.setFontStyle(
            context,
            typedArray.getString(R.styleable.GMCompoundIconButton_style),
            binding.tvText
        )
        // Only attributes present in the AttributeSet or style are visited, and any that are
        // absent leave the inflated layout's own look in place.
        for (i in 0 until typedArray.indexCount) {
            typedArray.getIndex(i).also { index ->
                when (index) {
                    R.styleable.GMCompoundIconButton_gravity -> {
                        FontUtils.setGravity(typedArray.getString(index) ?: "", binding.tvText)
                    }

                    R.styleable.GMCompoundIconButton_compTextColor -> {
                        currentTextColor = typedArray.getColor(index, Color.BLACK)
                        binding.tvText.setTextColor(currentTextColor)
                    }

                    R.styleable.GMCompoundIconButton_compTextSize -> {
                        // getDimensionPixelSize already returns pixels, so the size is set in
                        // COMPLEX_UNIT_PX to keep it from being scaled a second time.
                        binding.tvText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            typedArray.getDimensionPixelSize(index, 0).toFloat()
                        )
                    }

                    R.styleable.GMCompoundIconButton_text -> {
                        // This sets the view directly and bypasses the text property, so XML text
                        // leaves count at 0.
                        binding.tvText.text = typedArray.getString(index)
                    }

                    R.styleable.GMCompoundIconButton_backgroundColor -> {
                        val bgColor = typedArray.getColor(index, Color.WHITE)
                        binding.ctlMain.setBackgroundColor(bgColor)
                    }

                    R.styleable.GMCompoundIconButton_leftIconResource -> {
                        // A missing resource id resolves to 0, which makes setLeftIcon hide the
                        // icon.
                        setLeftIcon(typedArray.getResourceId(index, 0))
                    }

                    R.styleable.GMCompoundIconButton_rightIconResource -> {
                        setRightIcon(typedArray.getResourceId(index, 0))
                    }

                    R.styleable.GMCompoundIconButton_topIconResource -> {
                        setTopIcon(typedArray.getResourceId(index, 0))
                    }

                    R.styleable.GMCompoundIconButton_bottomIconResource -> {
                        setBottomIcon(typedArray.getResourceId(index, 0))
                    }

                    R.styleable.GMCompoundIconButton_selectedTextColor -> {
                        selectedTextColor = typedArray.getColor(index, Color.BLUE)
                    }

                    R.styleable.GMCompoundIconButton_backgroundResource -> {
                        binding.ctlMain.background = typedArray.getDrawable(index)
                    }

                    R.styleable.GMCompoundIconButton_backgroundColor -> {
                        val bgColor = typedArray.getColor(index, Color.BLACK)
                        buttonBgColor = bgColor
                    }

                    R.styleable.GMCompoundIconButton_textAllCaps -> {
                        binding.tvText.isAllCaps = typedArray.getBoolean(index, false)
                    }
                }
            }
        }
        typedArray.recycle()
    }

    var text: String
        get() = binding.tvText.text.toString()
        set(text) {
            // Any change after the first assignment highlights the text
            if (count > 0 && text != binding.tvText.text.toString()) {
                // Example: text = "A" at count 0 only stores the text. A later text = "B" calls
                // setStatus(true). Assigning "B" again makes no further call.
                setStatus(true)
            }
            binding.tvText.text = text
            count++
        }

    /**
     * A nonzero id loads the image and shows the icon. An id of 0 hides the icon with GONE and
     * keeps the previous image. The right, top and bottom setters follow the same rule.
     */
    fun setLeftIcon(@DrawableRes iconRes: Int) {
        if (iconRes != 0) {
            binding.ivLeftIcon.setImageResource(iconRes)
        }
        binding.ivLeftIcon.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        if (iconRes != 0) {
            binding.ivRightIcon.setImageResource(iconRes)
        }
        binding.ivRightIcon.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
    }

    fun setTopIcon(@DrawableRes iconRes: Int) {
        if (iconRes != 0) {
            binding.ivTopIcon.setImageResource(iconRes)
        }
        binding.ivTopIcon.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
    }

    fun setBottomIcon(@DrawableRes iconRes: Int) {
        if (iconRes != 0) {
            binding.ivBottomIcon.setImageResource(iconRes)
        }
        binding.ivBottomIcon.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
    }

    fun setStatus(isSelected: Boolean) {
        // When selected it passes selectedTextColor, otherwise currentTextColor, so both values
        // must be set for the two states to differ.
        binding.tvText.setCompTextColor(if (isSelected) selectedTextColor else currentTextColor)
    }

    /**
     * Stores the fill color and applies it again together with the stored border color.
     */
    var buttonBgColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value, buttonBorderColor)
        }

    var buttonBorderColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(buttonBgColor, value)
        }

    /**
     * This is also the drawable that the next setBackgroundColor call tints. The XML background
     * attributes target ctlMain, not the root.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.root.background = value
        }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setStatus(isSelected)
    }

    /**
     * Starts from the current buttonDrawable and falls back to button_positive_state only when
     * none is set. A value of 0 leaves that tint unchanged. The result goes through
     * buttonDrawable, which also sets the root background.
     */
    fun setBackgroundColor(bgColor: Int, borderColor: Int) {
        var bgDrawable =
            buttonDrawable ?: ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        if (bgColor != 0) {
            bgDrawable = ImageUtils.setDrawableSolidTint(bgDrawable!!, bgColor)
        }
        if (borderColor != 0) {
            // Example: buttonBgColor = red, then buttonBorderColor = grey. The second call takes
            // the drawable that is already red and applies a red fill plus a grey stroke of width
            // 2f.
            bgDrawable = ImageUtils.setDrawableStrokeTint(bgDrawable!!, borderColor, 2f)
        }
        buttonDrawable = bgDrawable
    }
}
