/*
 * Tab button that inflates a caption, a top icon and a badge from TabButtonViewBinding, sets them
 * up from GMTabBarButton XML attributes, and copies its selected state onto those child views. The
 * icon drawables, the optional tint list and the badge flag are kept in fields so that setStatus
 * can redraw the icon whenever selection changes. GMTabContainer drives selection through the
 * GMTabItem interface, and setSelectedItem forwards that call to setStatus.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.TabButtonViewBinding
import com.elrafen.gomocomponents.utils.DrawableHelper

open class GMTabBarButton : LinearLayout, View.OnTouchListener, GMTabContainer.GMTabItem {

    /**
     * Stays null until inflateContentView runs in the constructor; every method reaches it through
     * safe calls, so a method does nothing when binding is absent.
     */
    private var binding: TabButtonViewBinding? = null
    /**
     * Icon shown while selected. It falls back to topIconDrawable when unset, and after inflation
     * it is the same instance, which setTopIconDrawable checks by identity.
     */
    private var selectedTopIconDrawable: Drawable? = null

    private var hasRedDot = false
    /**
     * Tint list read from the iconTint attribute; when it and a top icon are both present,
     * setStatus recolors the icon instead of showing the drawable as is.
     */
    private var colorStateList: ColorStateList? = null
    private var topIconDrawable: Drawable? = null
    constructor(context: Context) : super(context) {
        inflateContentView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        inflateContentView(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflateContentView(context, attributeSet)
    }

    /**
     * Walks the attributes in the array's index order. Caption settings are applied at once, while
     * icon, tint and badge values are stored for the steps after the loop.
     */
    protected fun inflateContentView(context: Context, attrs: AttributeSet?) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = TabButtonViewBinding.inflate(inflater, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.GMTabBarButton)
        // Default style is set before the loop so that a style attribute read later replaces it.
        binding?.txtCaption?.setStyle("mediumSemi")
        var selected = false
        for (i in 0 until array.indexCount) {
            val attr = array.getIndex(i)
            if (attr == R.styleable.GMTabBarButton_selected) {
                selected = array.getBoolean(attr, false)
                // Applied here and again after the loop, because icon or tint attributes may come
                // later in the index order.
                setStatus(selected)
            }else if(attr == R.styleable.GMTabBarButton_textAllCaps) {
                binding?.txtCaption?.isAllCaps = array.getBoolean(attr, false)
            }else if(attr == R.styleable.GMTabBarButton_iconOnly) {
                // The caption is hidden whenever this attribute is present; its boolean value is
                // not read.
                binding?.txtCaption?.visibility = View.GONE
            } else if (attr == R.styleable.GMTabBarButton_compTextRes) {
                setButtonCaption(array.getString(attr))
            } else if (attr == R.styleable.GMTabBarButton_compTextColor) {
                // Falls back to a single color, black by default, when getColorStateList returns
                // null.
                val colorList = array.getColorStateList(attr)
                if (colorList != null) {
                    binding?.txtCaption?.setTextColor(colorList)
                } else {
                    val textColor = array.getColor(attr, Color.BLACK)
                    binding?.txtCaption?.setTextColor(textColor)
                }
            } else if (attr == R.styleable.GMTabBarButton_caption_gravity) {
                // Case-insensitive: "center" or "right" picks that alignment, and any other value
                // or a missing string aligns left, always vertically centered.
                if (array.getString(attr).equals("center", ignoreCase = true)) {
                    binding?.txtCaption?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                } else if (array.getString(attr).equals("right", ignoreCase = true)) {
                    binding?.txtCaption?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                } else {
                    binding?.txtCaption?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                }
            } else if (attr == R.styleable.GMTabBarButton_compTextSize) {
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from
                // scaling it a second time.
                val textSize = array.getDimensionPixelSize(attr, 0)
                binding?.txtCaption?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            } else if (attr == R.styleable.GMTabBarButton_style) {
                binding?.txtCaption?.setStyle(array.getString(attr))
            }else if(attr == R.styleable.GMTabBarButton_drawableRes){
                topIconDrawable = array.getDrawable(attr)
                binding?.imgTop?.setImageDrawable(topIconDrawable)
            }else if (attr ==  R.styleable.GMTabBarButton_hasRedNotify){
                hasRedDot = array.getBoolean(attr, false)
            }else if (attr == R.styleable.GMTabBarButton_backgroundResource){
                binding?.container?.background = array.getDrawable(attr)
            }else if (attr == R.styleable.GMTabBarButton_iconTint){
               colorStateList = array.getColorStateList(attr)
            }else if (attr == R.styleable.GMTabBarButton_badgeBgRes){
                val bg = array.getDrawable(attr)
                binding?.llBadge?.background = bg
            }
        }
        array.recycle()
        // selectedTopIconDrawable is still null at this point, so the selected icon becomes the
        // same instance as the top icon.
        if(selectedTopIconDrawable == null){
            selectedTopIconDrawable = topIconDrawable
        }
        // This final call applies the selection using the icon and tint read above.
        setStatus(selected)
        binding?.llBadge?.visibility = if(hasRedDot) View.VISIBLE else View.GONE
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    fun setButtonCaption(caption: String?) {
        binding?.txtCaption?.text = caption
    }

    fun setButtonCaptionColor(colorId: Int) {
        binding?.txtCaption?.setTextColor(context.getColor(colorId))
    }

    /**
     * Sets the selected flag on this view, the caption, the container and the icon, then picks the
     * image. With both a top icon and a tint list, a selected button tints selectedIcon with the
     * list's selected-state color and an unselected one tints topIconDrawable with its
     * default-state color, black when the list has none. Otherwise the untinted drawables are
     * shown.
     */
    fun setStatus(isSelected: Boolean) {
        binding?.let {
            this@GMTabBarButton.isSelected = isSelected
            it.txtCaption.isSelected = isSelected
            it.container.isSelected = isSelected
            it.imgTop.isSelected = isSelected
            // Uses topIconDrawable when no separate selected icon exists.
            val selectedIcon = selectedTopIconDrawable ?: topIconDrawable
            if(topIconDrawable != null && colorStateList != null){
                binding?.imgTop?.setImageDrawable(if(it.imgTop.isSelected) DrawableHelper.changeDrawableColor(context, selectedIcon!!, colorStateList?.getColorForState(
                    SELECTED_STATE_SET, Color.BLACK) ?: colorStateList?.getColorForState(EMPTY_STATE_SET, Color.BLACK) ?: Color.BLACK)
                else DrawableHelper.changeDrawableColor(context, topIconDrawable!!, colorStateList?.getColorForState(
                    EMPTY_STATE_SET, Color.BLACK) ?: Color.BLACK))
            }else {
                binding?.imgTop?.setImageDrawable(if(it.imgTop.isSelected) selectedIcon else topIconDrawable)
            }
        }
    }

    fun disableTexCapitalization(){
        binding?.txtCaption?.isAllCaps = false
    }

    override fun setSelectedItem(isSelected: Boolean) {
        setStatus(isSelected)
    }

    fun setHorizontalContainer(gravity: Int) {
        binding?.container?.orientation = HORIZONTAL
        binding?.container?.gravity = gravity

        val lp = binding?.txtCaption?.layoutParams
        lp?.width = LayoutParams.WRAP_CONTENT
        binding?.txtCaption?.layoutParams = lp
        // getDimension returns pixels, which matches COMPLEX_UNIT_PX.
        binding?.txtCaption?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.comp_mediumFontSize))
    }

    fun setTopIconDrawable(drawable: Drawable?)
    {
        // The identity check keeps a default selected icon in step with the top icon but leaves
        // one set through setSelectedTopIconDrawable. Neither setter redraws; the new image
        // appears on the next setStatus call.
        if (this.selectedTopIconDrawable === this.topIconDrawable) this.selectedTopIconDrawable = drawable
        this.topIconDrawable = drawable
    }

    fun setSelectedTopIconDrawable(drawable: Drawable?)
    {
        this.selectedTopIconDrawable = drawable
    }

    fun getTagString(): String? = this.tag as? String

    /**
     * When binding is null the text is null, and toString() then yields the string "null".
     */
    fun getCaption(): String = binding?.txtCaption?.text.toString()

    fun setHasRedDot(hasRedDot: Boolean) {
            this.hasRedDot = hasRedDot
            // Updates the flag and the badge visibility together so isHasRedDot matches what is
            // shown.
            binding?.llBadge?.visibility = if(hasRedDot) View.VISIBLE else View.GONE
        }
    fun isHasRedDot(): Boolean = hasRedDot

    /**
     * Consumes every touch event it receives by returning true.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = true

    interface TabBarButtonListener {
        fun onButtonClicked(sender: GMTabBarButton)
    }

}
