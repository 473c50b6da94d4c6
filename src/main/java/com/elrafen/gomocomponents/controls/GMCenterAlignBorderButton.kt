/*
 * Builds a clickable bordered button from an inflated layout that holds an icon and a text view,
 * with properties and XML attributes that restyle them. Every constructor runs initAttrs, which
 * applies the defaults in setupCommonAttr and then overrides them from GMButton attributes.
 * Background and border colors share one path: either setter calls setBackgroundColor, which tints
 * the current buttonDrawable (or a fresh button_positive_state drawable) and stores it back, and
 * the buttonDrawable setter puts it on the layout root. Enabled and selected state are copied down
 * to the inflated views.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialCenterAlignBorderButtonBinding
import com.elrafen.gomocomponents.utils.ButtonTypeHelper
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMCenterAlignBorderButton : FrameLayout {
    /**
     * Inflated into this view as a property initializer, so it already exists when a constructor
     * body calls initAttrs.
     */
    private val binding = PartialCenterAlignBorderButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigning here replaces the root background at once; setBackgroundColor reads this value as
     * its starting drawable and falls back to button_positive_state while it is null.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            this.binding.root.background = field
        }

    var text: CharSequence? = null
        set(value) {
            field = value
            this.binding.textView.text = value
        }

    // The setter only applies the color; the stored value is not updated.
    var textColor: Int = 0
        set(value) {
            this.binding.textView.setTextColor(value)
        }

    // The setter only applies the icon; the stored value is not updated.
    var iconRes: Int = 0
        set(value) {
            this.binding.ivIcon.setImageResource(value)
        }

    /**
     * A value of 0 is treated as unset by setBackgroundColor and leaves the fill untouched.
     */
    var buttonBgColor: Int = 0
        set(value) {
            field = value
            this.setBackgroundColor(field, buttonBorderColor)
        }

    /**
     * Applied together with the current buttonBgColor; 0 leaves the stroke untouched.
     */
    var buttonBorderColor: Int = 0
        set(value) {
            field = value
            this.setBackgroundColor(buttonBgColor, buttonBorderColor)
        }
    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initAttrs(attrs)
    }

    fun setIconTint(colorRes: Int) =
            ImageUtils.setImageViewTint(binding.ivIcon, colorRes)
    /**
     * Sets the gap between icon and text as the text view's start margin in pixels; the cast
     * requires the text view to sit in a LinearLayout, otherwise it throws ClassCastException.
     */
    fun setSpace(spacePx: Int) {
        val params = binding.textView.layoutParams as LinearLayout.LayoutParams
        params.marginStart = spacePx
        binding.textView.layoutParams = params
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.isEnabled = enabled
    }

    /**
     * Selection is pushed to the root, text and icon so each can switch its selected-state
     * resources, while setEnabled forwards only to the root.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.root.isSelected = selected
        binding.textView.isSelected = selected
        binding.ivIcon.isSelected = selected
    }

    /**
     * Each call starts from whatever buttonDrawable holds now, so colors are layered onto the
     * previously tinted drawable rather than a fresh one. Example: with a non-zero background and
     * a border color of 0, only the solid tint runs and the stroke keeps its earlier color. The
     * result is stored through the property setter, which also puts it on the root.
     */
    private fun setBackgroundColor(backgroundColor: Int, borderColor: Int) {
        var buttonDrawable = this.buttonDrawable
                ?: ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        if (backgroundColor != 0) {
            buttonDrawable = ImageUtils.setDrawableSolidTint(buttonDrawable!!, backgroundColor)
        }
        if (borderColor != 0) {
            buttonDrawable = ImageUtils.setDrawableStrokeTint(buttonDrawable!!, borderColor, 2f)
        }
        this.buttonDrawable = buttonDrawable
    }

    /**
     * Defaults from setupCommonAttr run first so XML attributes can override them; attributes are
     * then handled in the order the TypedArray reports them, so backgroundResource replaces any
     * drawable tinted earlier, while a color attribute handled later tints the new drawable.
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        setupCommonAttr()
        attrs?.let {
            val typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.GMButton)
            // Read outside the loop so the font style is set before the per-attribute handlers
            // run; when the attribute is absent, a null style is passed.
            val style = typedArray.getString(R.styleable.GMButton_style)
            FontUtils.setFontStyle(context, style, binding.textView)
            for (i in 0 until typedArray.indexCount) {
                when (val attr = typedArray.getIndex(i)) {
                    R.styleable.GMButton_text -> {
                        // Written straight to the text view, so the text property keeps its null
                        // value.
                        binding.textView.text = typedArray.getString(attr)
                    }
                    R.styleable.GMButton_buttonType -> {
                        val buttonType = typedArray.getString(attr)
                        buttonBgColor = ButtonTypeHelper.colorForBgButtonType(context, buttonType)
                    }
                    R.styleable.GMButton_gravity -> {
                        val gravity = typedArray.getString(attr) ?: ""
                        FontUtils.setGravity(gravity, binding.textView)
                    }
                    R.styleable.GMButton_compTextColor -> {
                        val color = typedArray.getColor(attr, Color.BLACK)
                        binding.textView.setTextColor(color)
                    }
                    R.styleable.GMButton_iconResource -> {
                        val iconRes = typedArray.getResourceId(attr, 0)
                        binding.ivIcon.setImageResource(iconRes)
                    }
                    R.styleable.GMButton_tint -> {
                        val tintColor = typedArray.getColor(attr, Color.BLACK)
                        setIconTint(tintColor)
                    }
                    R.styleable.GMButton_backgroundColor -> {
                        buttonBgColor = typedArray.getColor(attr, Color.BLACK)
                    }
                    R.styleable.GMButton_borderColor -> {
                        buttonBorderColor = typedArray.getColor(attr, Color.BLACK)
                    }
                    R.styleable.GMButton_textAllCaps -> {
                        binding.textView.isAllCaps = typedArray.getBoolean(attr, false)
                    }
                    R.styleable.GMButton_spacing -> {
                        val space = typedArray.getDimensionPixelOffset(attr, 0)
                        this.setSpace(space)
                    }
                    R.styleable.GMButton_backgroundResource -> {
                        buttonDrawable = typedArray.getDrawable(attr)
                    }
                }
            }
            typedArray.recycle()
        }
    }


    /**
     * The default tinted drawable goes straight onto the root and is not stored in buttonDrawable,
     * so a later color setter starts from an untinted button_positive_state drawable instead of
     * this one.
     */
    private fun setupCommonAttr() {
        val backgroundDrawable = ImageUtils.setDrawableStrokeTint(
                ImageUtils.setDrawableSolidTint(
                        ContextCompat.getDrawable(context, R.drawable.button_positive_state)!!,
                        ContextCompat.getColor(
                                context,
                                R.color.viewBackgroundColor
                        )
                )!!,
                ContextCompat.getColor(context, R.color.borderColor), 2f
        )
        binding.root.background = backgroundDrawable
        // Puts the selectable feedback on the frame's foreground so it shows over the custom
        // background, and isClickable lets the frame take taps.
        foreground = ImageUtils.selectableItemBackground(context)
        isClickable = true
        FontUtils.setFontStyle(context, "largeMedium", binding.textView)
    }
}
