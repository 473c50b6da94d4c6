/*
 * Builds a button from a LinearLayout holding a text view with a left and a right icon, styled
 * from XML attributes that include icon size, margin and tint. Each constructor inflates the
 * binding before initAttrs runs. A selection state reaches updateState from two places,
 * View.setSelected and isValueSelected, and whichever runs last decides the text color. It also
 * decides the icon tint when iconSameTextColor is true. Fill and border colors pass through
 * buttonBgColor and buttonBorderColor into setBackgroundColor, which re-tints the stored
 * buttonDrawable.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialTextButtonWithLeftRightIconBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMLeftRightIconButton : LinearLayout {

    constructor(context: Context) : super(context) {
        binding = PartialTextButtonWithLeftRightIconBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialTextButtonWithLeftRightIconBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
        initAttrs(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = PartialTextButtonWithLeftRightIconBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
        initAttrs(context, attrs)
    }


    /**
     * Set in each constructor before initAttrs, which reads its views.
     */
    protected val binding: PartialTextButtonWithLeftRightIconBinding
    protected var selectedTextColor = 0
    /**
     * Starts at primary_text_color, not 0, so the unselected state and the compTextColor fallback
     * both have a real color. The context is usable here because Kotlin runs property initializers
     * after the super constructor.
     */
    private var currentTextColor = ContextCompat.getColor(context, R.color.primary_text_color)
    /**
     * When true, updateState also tints both icons with the text color it picks.
     */
    var iconSameTextColor = false
    protected open fun initAttrs(context: Context, attrs: AttributeSet?) {
        // With no attributes, the colors and icons keep their initial values.
        attrs ?: return

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.GMLeftRightIconButton
        )
        FontUtils.setFontStyle(
            context,
            typedArray.getString(R.styleable.GMLeftRightIconButton_style),
            binding.tvText
        )
        // Read before the loop, which has no branch for this attribute.
        iconSameTextColor =
            typedArray.getBoolean(R.styleable.GMLeftRightIconButton_iconSameTextColor, false);
        // Only attributes present in the AttributeSet or style are visited, and the rest leave the
        // inflated layout untouched.
        for (i in 0 until typedArray.indexCount) {
            typedArray.getIndex(i).also { index ->
                when (index) {
                    R.styleable.GMLeftRightIconButton_gravity -> {
                        FontUtils.setGravity(typedArray.getString(index) ?: "", binding.tvText)
                    }

                    R.styleable.GMLeftRightIconButton_compTextColor -> {
                        // If the value is undefined, this falls back to the primary text color set
                        // above.
                        currentTextColor = typedArray.getColor(
                            index,
                            currentTextColor
                        )
                        binding.tvText.setTextColor(currentTextColor)
                    }

                    R.styleable.GMLeftRightIconButton_compTextSize -> {
                        binding.tvText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            typedArray.getDimensionPixelSize(index, 0).toFloat()
                        )
                    }

                    R.styleable.GMLeftRightIconButton_text -> {
                        // This sets the view directly, so an override of the open text property is
                        // not called.
                        binding.tvText.text = typedArray.getString(index)
                    }

                    R.styleable.GMLeftRightIconButton_backgroundColor -> {
                        val bgColor = typedArray.getColor(index, Color.WHITE)
                        binding.ctlMain.setBackgroundColor(bgColor)
                    }

                    R.styleable.GMLeftRightIconButton_leftIconResource -> {
                        // A missing id resolves to 0, which makes setLeftIcon hide the icon.
                        setLeftIcon(typedArray.getResourceId(index, 0))
                    }

                    R.styleable.GMLeftRightIconButton_rightIconResource -> {
                        setRightIcon(typedArray.getResourceId(index, 0))
                    }

                    R.styleable.GMLeftRightIconButton_selectedTextColor -> {
                        selectedTextColor = typedArray.getColor(index, Color.BLUE)
                    }

                    R.styleable.GMLeftRightIconButton_backgroundResource -> {
                        binding.ctlMain.background = typedArray.getDrawable(index)
                    }

                    R.styleable.GMLeftRightIconButton_backgroundColor -> {
                        val bgColor = typedArray.getColor(index, Color.BLACK)
                        buttonBgColor = bgColor
                    }

                    R.styleable.GMLeftRightIconButton_textAllCaps -> {
                        binding.tvText.isAllCaps = typedArray.getBoolean(index, false)
                    }

                    // Applies one fixed color filter to both icons. A later updateState replaces
                    // it when iconSameTextColor is true.
                    R.styleable.GMLeftRightIconButton_tint -> {
                        val color = typedArray.getColor(index, Color.BLACK)
                        binding.ivLeftIcon.setColorFilter(color)
                        binding.ivRightIcon.setColorFilter(color)
                    }

                    // Both icons get the same pixel width and height. The WRAP_CONTENT fallback is
                    // used only when the attribute has no value.
                    R.styleable.GMLeftRightIconButton_iconSize -> {
                        val iconSize =
                            typedArray.getDimensionPixelOffset(
                                index,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        setLeftImageSize(iconSize)
                        setRightImageSize(iconSize)
                    }
                    R.styleable.GMLeftRightIconButton_iconMargin -> {
                        // Puts the same pixel margin on all four sides of each icon, with 6 when
                        // the value is undefined. This happens only when the icon's layout params
                        // are LinearLayout params, and the safe cast skips any other type.
                        val margin = typedArray.getDimensionPixelOffset(index, 6)
                        (binding.ivRightIcon.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                            margin,
                            margin,
                            margin,
                            margin
                        )
                        (binding.ivLeftIcon.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                            margin,
                            margin,
                            margin,
                            margin
                        )
                    }
                }
            }
        }
        typedArray.recycle()
    }

    open var text: String
        get() = binding.tvText.text.toString()
        set(text) {
            binding.tvText.text = text
        }

    /**
     * An id of 0 hides the icon with GONE and keeps the old image. Any other id loads the image
     * and shows the icon. setRightIcon follows the same rule.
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

    /**
     * Applies the chosen color to the text and, when iconSameTextColor is set, as a color filter
     * on both icons. Example: if selected while selectedTextColor is 0, text and icons keep
     * currentTextColor.
     */
    private fun updateState(isSelected: Boolean) {
        // Falls back to the normal text color when not selected or no selected color is set
        var selectedTextColor = if (isSelected && selectedTextColor != 0) {
            selectedTextColor
        } else {
            currentTextColor
        }
        binding.tvText.setCompTextColor(selectedTextColor)
        if (iconSameTextColor){
            binding.ivLeftIcon.setColorFilter(selectedTextColor)
            binding.ivRightIcon.setColorFilter(selectedTextColor)
        }
    }

    /**
     * Sets both dimensions to size and assigns layoutParams back, so the icon is laid out again at
     * the new size. setLeftImageSize does the same for the left icon.
     */
    fun setRightImageSize(size: Int) {
        val param = binding.ivRightIcon.layoutParams
        param.height = size
        param.width = size
        binding.ivRightIcon.layoutParams = param
    }

    fun setLeftImageSize(size: Int) {
        val param = binding.ivLeftIcon.layoutParams
        param.height = size
        param.width = size
        binding.ivLeftIcon.layoutParams = param
    }

    /**
     * A selection flag kept apart from the View's selected state. Both end in updateState, so
     * whichever was set last decides the colors.
     */
    var isValueSelected: Boolean = false
        set(newValue) {
            field = newValue
            updateState(newValue)
        }

    /**
     * Stores the fill color and applies it again together with the stored border color on the
     * current drawable.
     */
    var buttonBgColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value, buttonBorderColor)
        }

    /**
     * Stores the border color and applies both tints again.
     */
    var buttonBorderColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(buttonBgColor, value)
        }

    /**
     * This is also what the next setBackgroundColor call tints. The XML background attributes set
     * ctlMain, not the root.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.root.background = value
        }
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Uses the selected argument, not isValueSelected, so this replaces any color chosen
        // through that property.
        updateState(selected)
    }

    /**
     * Tints are applied to the current buttonDrawable, or to button_positive_state when none
     * exists. A colour of 0 skips that tint. Assigning buttonDrawable also updates the
     * root background.
     */
    fun setBackgroundColor(bgColor: Int, borderColor: Int) {
        var bgDrawable =
            buttonDrawable ?: ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        if (bgColor != 0) {
            bgDrawable = ImageUtils.setDrawableSolidTint(bgDrawable!!, bgColor)
        }
        if (borderColor != 0) {
            // Example: buttonBgColor = blue, then buttonBorderColor = black. The drawable that is
            // already blue gets a blue fill again plus a black stroke of width 2f.
            bgDrawable = ImageUtils.setDrawableStrokeTint(bgDrawable!!, borderColor, 2f)
        }
        buttonDrawable = bgDrawable
    }
}
