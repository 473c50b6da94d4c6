/*
 * Styles an AppCompatButton from a GMButtonType: the type picks the background drawable and the
 * text colour, and the two positive types have a bottom-rounded variant. Construction runs
 * initAttrs, which first applies common defaults, then resets the rounding flag, then walks the
 * XML attributes in index order. Changing the type, the rounding flag or the enabled state re-runs
 * setupBackground or updateColorState, so the look follows the current state. Text changes adjust
 * the icon gap, and setIcon scales every icon to one size.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.DrawableHelper
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GMButtonType
import com.elrafen.gomocomponents.utils.IconPosition
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMButton : AppCompatButton {
    constructor(context: Context) : this(context, null) {
        initAttrs(null)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    /**
     * Only POSITIVE and POSITIVE_SECONDARY have bottom-rounded drawables, so for other types the
     * flag has no visible effect, though the setter still rebuilds the background.
     */
    open var useBottomRound: Boolean = false
        set(value) {
            field = value
            setupBackground()
        }
    /**
     * Starts as UNKNOWN, for which setupBackground leaves the current background in place. Assign
     * the type through setButtonType to refresh the look; writing this property directly changes
     * nothing until the next refresh.
     */
    var gmButtonType = GMButtonType.UNKNOWN
    open fun setButtonType(buttonType: GMButtonType) {
        gmButtonType = buttonType
        setupBackground()
        updateColorState()
    }
    /**
     * 0 means no custom colour. A non-zero value overrides the type's enabled text colour but not
     * the disabled one. Because 0 is the marker, Color.TRANSPARENT, which is also 0, cannot serve
     * as a custom colour.
     */
    var customTextColor = 0

    /**
     * IMPORTANT and LINK show as text only, on a transparent background. Other types get a
     * drawable from createBackground, and a type it does not map gives null, which removes the
     * background.
     */
    open fun setupBackground() {
        when (gmButtonType) {
            GMButtonType.IMPORTANT -> {
                setBackgroundColor(Color.TRANSPARENT)
            }
            GMButtonType.LINK -> {
                setBackgroundColor(Color.TRANSPARENT)
            }
            else -> {
                if (gmButtonType != GMButtonType.UNKNOWN) {
                    background = createBackground(gmButtonType)
                }
            }
        }
    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (gmButtonType != null) updateColorState()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Blank or null text sets the gap between the icon and the text to 0, so an icon-only
        // button has no stray gap.
        compoundDrawablePadding = if (text.isNullOrBlank()) 0 else resources.getDimensionPixelOffset(R.dimen.gmSmallGap)
    }

    /**
     * The resource is scaled to gm_button_icon_size first. Setting one side clears the other
     * three, so this method leaves at most one icon on the button.
     */
    fun setIcon(drawableRes: Int, iconPosition: IconPosition = IconPosition.LEFT) {
        val iconSize = resources.getDimensionPixelSize(R.dimen.gm_button_icon_size)
        val drawable = DrawableHelper.resizeDrawableRes(context, drawableRes, iconSize)

        when (iconPosition) {
            IconPosition.LEFT -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            IconPosition.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            IconPosition.TOP -> setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            IconPosition.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }
    }

    /**
     * Works like the resource overload but takes a drawable, which may be null, as initAttrs reads
     * one from XML. The local name shadows the parameter with the resized result.
     */
    fun setIcon(drawable: Drawable?, iconPosition: IconPosition = IconPosition.LEFT) {
        val iconSize = resources.getDimensionPixelSize(R.dimen.gm_button_icon_size)
        val drawable = DrawableHelper.resizeDrawable(context, drawable, iconSize)

        when (iconPosition) {
            IconPosition.LEFT -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            IconPosition.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            IconPosition.TOP -> setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            IconPosition.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }

    }

    /**
     * Maps a type to its state drawable and picks the bottom-rounded one for the positive types
     * when useBottomRound is set. Any type it does not map returns null.
     */
    protected open fun createBackground(buttonType: GMButtonType): Drawable? {
        return when (buttonType) {
            GMButtonType.POSITIVE -> {
                if (useBottomRound) ContextCompat.getDrawable(context, R.drawable.button_positive_state_bottom_round)
                else ContextCompat.getDrawable(context, R.drawable.button_positive_state)
            }
            GMButtonType.POSITIVE_SECONDARY -> {
                if (useBottomRound) ContextCompat.getDrawable(context, R.drawable.button_sec_positive_state_bottom_round)
                else ContextCompat.getDrawable(context, R.drawable.button_sec_positive_state)
            }
            GMButtonType.NEGATIVE -> {
                ContextCompat.getDrawable(context, R.drawable.button_negative_state)
            }
            GMButtonType.NEUTRAL -> {
                ContextCompat.getDrawable(context, R.drawable.button_neutral_state)
            }
            GMButtonType.BORDER_WHITE_BG -> {
                ContextCompat.getDrawable(context, R.drawable.rectangle_light_gray_border_white_bg)
            }
            else -> null
        }
    }
    
    /**
     * While enabled, a non-zero customTextColor returns early and beats the type colour. Otherwise
     * each type has its own colour, and UNKNOWN or any unlisted type falls back to white. While
     * disabled, the custom colour is ignored: POSITIVE, POSITIVE_SECONDARY, NEGATIVE and NEUTRAL
     * share positiveDisableTextColor, and the rest use disabledTextColor.
     */
    protected open fun updateColorState() {
        if (isEnabled) {
            if (customTextColor != 0) {
                this.setTextColor(customTextColor)
                return
            }
            when(gmButtonType) {
                GMButtonType.IMPORTANT -> setTextColor(ContextCompat.getColor(context, R.color.primary_red))
                GMButtonType.LINK -> setTextColor(ContextCompat.getColor(context, R.color.primary_blue))
                GMButtonType.POSITIVE -> setTextColor(ContextCompat.getColor(context, R.color.positiveTextColor))
                GMButtonType.POSITIVE_SECONDARY -> setTextColor(ContextCompat.getColor(context, R.color.positiveTextColor))
                GMButtonType.NEGATIVE -> setTextColor(ContextCompat.getColor(context, R.color.negativeTextColor))
                GMButtonType.NEUTRAL -> setTextColor(ContextCompat.getColor(context, R.color.neutralTextColor))
                else -> {
                    setTextColor(ContextCompat.getColor(context, R.color.primary_white_text))
                }
            }
        } else {
            when(gmButtonType) {
                GMButtonType.POSITIVE -> {setTextColor(ContextCompat.getColor(context, R.color.positiveDisableTextColor))}
                GMButtonType.POSITIVE_SECONDARY -> setTextColor(ContextCompat.getColor(context, R.color.positiveDisableTextColor))
                GMButtonType.NEGATIVE -> setTextColor(ContextCompat.getColor(context, R.color.positiveDisableTextColor))
                GMButtonType.NEUTRAL -> setTextColor(ContextCompat.getColor(context, R.color.positiveDisableTextColor))
                else -> {setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))}
            }
        }
    }

    /**
     * setCommonAttrs runs before the loop so that XML can override its defaults. The loop visits
     * set attributes in index order, so a later entry can undo an earlier one. For example,
     * defaultSidePadding=false zeroes all padding, and a paddingHorizontal handled after it
     * restores the sides but keeps top and bottom at 0.
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        useBottomRound = false
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GMButton)

            // The style attribute is read outside the loop, so it is applied before any typeface
            // or colour entries in the loop.
            FontUtils.setFontStyle(context, typedArray.getString(R.styleable.GMButton_style), this)
            (0 until typedArray.indexCount).forEach {
                val attr = typedArray.getIndex(it)
                when (attr) {
                    R.styleable.GMButton_buttonType ->
                        setButtonType(GMButtonType.buttonType(typedArray.getString(attr)))
                    R.styleable.GMButton_gravity ->
                        FontUtils.setGravity(typedArray.getString(attr) ?: "", this)
                    R.styleable.GMButton_compTextColor -> {
                        // When a colour state list is set, customTextColor stays 0. A buttonType
                        // handled later in the loop then calls updateColorState, which replaces
                        // that list with the type's colour.
                        val colorStateList = typedArray.getColorStateList(attr)
                        if (colorStateList != null) {
                            this.setTextColor(colorStateList)
                        } else {
                            customTextColor = typedArray.getColor(attr, Color.BLACK)
                            this.setTextColor(customTextColor)
                        }
                    }
                    R.styleable.GMButton_typeface -> {
                        val fontFolder = typedArray.getString(attr)
                        this.typeface = FontUtils.createFont(context, fontFolder)
                    }
                    R.styleable.GMButton_textAllCaps -> {
                        this.isAllCaps = typedArray.getBoolean(attr, false)
                    }
                    R.styleable.GMButton_defaultSidePadding -> {
                        val isDefaultSidePadding = typedArray.getBoolean(attr, true)
                        if (!isDefaultSidePadding) {
                            this.setPadding(0, 0, 0, 0)
                        }
                    }
                    R.styleable.GMButton_iconResource -> {
                        val iconDrawable = typedArray.getDrawable(attr)
                        // iconPosition is read directly instead of in the loop, so it takes effect
                        // in whichever order the two attributes come.
                        val iconPosition = typedArray.getString(R.styleable.GMButton_iconPosition)

                        setIcon(iconDrawable, IconPosition.iconPosition(iconPosition))
                    }
                    R.styleable.GMButton_paddingHorizontal -> {
                        val paddingHorizontal = typedArray.getDimensionPixelSize(attr, 0)
                        this.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
                    }
                    R.styleable.GMButton_compTextRes -> {
                        setCompTextRes(typedArray.getResourceId(attr, 0))
                    }
                }
            }
            typedArray.recycle()
        }
    }

    /**
     * Runs while gmButtonType is still UNKNOWN, so the colour update here gives white, or the
     * disabled colour, until a type is set. minHeight and minimumHeight both get buttonMinHeight.
     * The side padding is gmMediumGap, with none above or below.
     */
    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "largeMedium", this)
        gravity = Gravity.CENTER
        this.minHeight = resources.getDimensionPixelOffset(R.dimen.buttonMinHeight)
        this.minimumHeight = resources.getDimensionPixelOffset(R.dimen.buttonMinHeight)
        this.isAllCaps = false
        foreground = ImageUtils.selectableItemBackground(context)
        updateColorState()
        this.setPadding(resources.getDimensionPixelOffset(R.dimen.gmMediumGap), 0,
                            resources.getDimensionPixelOffset(R.dimen.gmMediumGap), 0)
    }

    /**
     * A resource id of 0, the default that getResourceId returns when no resource is given, is
     * skipped and leaves the text unchanged.
     */
    protected open fun setCompTextRes(resId: Int) {
        if (resId != 0) {
            setText(resId)
        }
    }

}
