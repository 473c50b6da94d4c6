/*
 * Builds a menu row with a caption, optional left and right images, extra-info text and top and
 * bottom divider lines. It switches between a normal look and a selected look, each made of a
 * background colour, caption colour and image pair. inflateContentView binds the layout and reads
 * the ODMenuButton attributes into the fields that store both looks. setStatus, onTouchEvent and
 * the selected attribute then swap between those looks. Touch handling shows the selected look
 * while the finger is down, restores the normal look when it lifts or the gesture is cancelled,
 * and calls the listener only on lift.
 */
package com.elrafen.ondeck.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.MenuButtonBinding
import com.elrafen.core.views.show
import com.elrafen.ondeck.ui.helpers.UIHelper

open class MenuButton : LinearLayout, View.OnTouchListener {
    private var binding: MenuButtonBinding? = null
    private var listener: MenuButtonListener? = null
    /**
     * The four drawable fields hold the normal and selected images for each side and stay null
     * until an attribute supplies them.
     */
    private var imgLeftDrawable: Drawable? = null
    private var imgLeftSelectedDrawable: Drawable? = null
    private var imgRightDrawable: Drawable? = null
    private var imgRightSelectedDrawable: Drawable? = null
    /**
     * The four colour fields hold the values read with getInt and are passed straight to
     * setBackgroundColor and setTextColor as colour ints.
     */
    private var backgroundColorId: Int = 0
    private var backgroundColorSelectedId: Int = 0
    private var captionColorId: Int = 0
    private var captionColorSelectedId: Int = 0
    protected fun inflateContentView(context: Context, attrs: AttributeSet?) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: return
        this.binding = MenuButtonBinding.inflate(inflater, this, true)
        this.binding?.txtCaption?.typeface = UIHelper.defaultAppRegularFont
        // The drawables are still null on a fresh instance, so both images start hidden until an
        // attribute provides one.
        this.binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftDrawable) }
        this.binding?.imgRight?.let { setDrawableOrHide(imageView = it, drawable = imgRightDrawable) }

        // This flag is only recorded inside the loop. The selected look is applied after the loop,
        // once every normal and selected value has been read, whatever order the attributes arrive
        // in.
        var setSelected = false
        //Parsing the attr
        val a = context.obtainStyledAttributes(attrs, R.styleable.ODMenuButton)
        val indexCount = a.indexCount
        // The loop walks only the attributes actually present, so each default passed to getInt or
        // getBoolean is reached only when the stored value can't be read as that type.
        for (i in 0 until indexCount) {
            val attr = a.getIndex(i)
            if (attr == R.styleable.ODMenuButton_selected) {
                setSelected = a.getBoolean(attr, false)

            } else if (attr == R.styleable.ODMenuButton_btnBackgroundColor) {
                backgroundColorId = a.getInt(attr, R.color.primary_white)
                setBackgroundColor(backgroundColorId)

            } else if (attr == R.styleable.ODMenuButton_backgroundColorSelected) {
                backgroundColorSelectedId = a.getInt(attr, R.color.orange)

            } else if (attr == R.styleable.ODMenuButton_caption) {
                binding?.txtCaption?.text = a.getString(attr)

            } else if (attr == R.styleable.ODMenuButton_captionColor) {
                captionColorId = a.getInt(attr, R.color.orange)
                binding?.txtCaption?.setTextColor(captionColorId)
            } else if (attr == R.styleable.ODMenuButton_captionColorSelected) {
                captionColorSelectedId = a.getInt(attr, R.color.primary_white)

            } else if (attr == R.styleable.ODMenuButton_leftDrawable) {
                imgLeftDrawable = a.getDrawable(attr)
                // The selected image is seeded with the same drawable, so without
                // leftDrawableSelected the left image stays the same when selected. A
                // leftDrawableSelected handled later overwrites it.
                imgLeftSelectedDrawable = a.getDrawable(attr)
                binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftDrawable) }
            } else if (attr == R.styleable.ODMenuButton_leftDrawableSelected) {
                imgLeftSelectedDrawable = a.getDrawable(attr)
            } else if (attr == R.styleable.ODMenuButton_rightDrawable) {
                imgRightDrawable = a.getDrawable(attr)
                // The same seeding as on the left gives the right image a selected fallback.
                imgRightSelectedDrawable = a.getDrawable(attr)
                binding?.imgRight?.let { setDrawableOrHide(imageView = it, drawable = imgRightDrawable) }
            } else if (attr == R.styleable.ODMenuButton_rightDrawableSelected) {
                imgRightSelectedDrawable = a.getDrawable(attr)
            } else if (attr == R.styleable.ODMenuButton_bottomLine) {
                val isShow = a.getBoolean(
                    attr, true
                )
                binding?.bottomLine?.show(isShow)
            } else if (attr == R.styleable.ODMenuButton_topLine) {
                val isShow = a.getBoolean(
                    attr, true
                )
                binding?.topLine?.show(isShow)
            }
        }
        a.recycle()
        if (setSelected) {
            setBackgroundColor(backgroundColorSelectedId)
            binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftSelectedDrawable) }
            binding?.imgRight?.let { setDrawableOrHide(imageView = it, drawable = imgRightSelectedDrawable) }
            binding?.txtCaption?.setTextColor(captionColorSelectedId)
        }

        // customize font
        ODTextView.changeText(attrs, binding?.txtCaption)
    }

    /**
     * This constructor never inflates, so binding stays null and every binding?. call on the
     * instance does nothing.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateContentView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateContentView(context, attrs)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    fun setMenuButtonListener(listener: MenuButtonListener?) {
        this.listener = listener
    }

    fun setButtonCaption(caption: String?) {
        binding?.txtCaption?.text = caption
    }

    /**
     * Swaps both images, the background and the caption colour to the requested look.
     */
    fun setStatus(isSelected: Boolean) {
        if (isSelected) {
            setBackgroundColor(backgroundColorSelectedId)
            binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftSelectedDrawable) }
            binding?.imgRight?.let { setDrawableOrHide(imageView = it, drawable = imgRightSelectedDrawable) }
            binding?.txtCaption?.setTextColor(captionColorSelectedId)
        } else {
            setBackgroundColor(backgroundColorId)
            binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftDrawable) }
            binding?.imgRight?.let { setDrawableOrHide(imageView = it, drawable = imgRightDrawable) }
            binding?.txtCaption?.setTextColor(captionColorId)
        }
    }

    /**
     * Shows the extra-info view on every call, even when text is null.
     */
    fun setExtraInfoText(text: String?) {
        binding?.txtExtraInfo?.visibility = VISIBLE
        binding?.txtExtraInfo?.text = text
    }

    /**
     * DOWN applies the selected background, left image and caption colour. The right image is left
     * unchanged. UP and CANCEL restore the normal look, which replaces any selected look set by
     * setStatus. Only UP notifies the listener.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(backgroundColorSelectedId)
            binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftSelectedDrawable) }
            binding?.txtCaption?.setTextColor(captionColorSelectedId)
        } else if (event.action == MotionEvent.ACTION_UP) {
            // back to normal state
            setBackgroundColor(backgroundColorId)
            binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftDrawable) }
            binding?.txtCaption?.setTextColor(captionColorId)
            listener?.onButtonClicked()
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // back to normal state without a click
            setBackgroundColor(backgroundColorId)
            binding?.imgLeft?.let { setDrawableOrHide(imageView = it, drawable = imgLeftDrawable) }
            binding?.txtCaption?.setTextColor(captionColorId)
        }
        // Returning true consumes every event, including DOWN, so the view keeps receiving the UP
        // or CANCEL that ends the gesture.
        return true
    }

    interface MenuButtonListener {
        fun onButtonClicked()
    }

    /**
     * Visibility follows the drawable, so a null drawable hides the image view through the show
     * extension.
     */
    private fun setDrawableOrHide(imageView: ImageView, drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
        imageView.show(isShow = drawable != null)
    }

    /**
     * As an OnTouchListener it consumes any event passed to it without acting on it. The button's
     * own press handling lives in onTouchEvent.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
