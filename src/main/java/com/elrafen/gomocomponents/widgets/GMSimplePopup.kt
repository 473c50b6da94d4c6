/*
 * Shows a transparent, focusable popup anchored to a view, with an arrow meant to point at the
 * anchor's horizontal center. Callers either use showContent or chain the setters and then call
 * show, which measures the content, picks a side of the anchor and places the window with
 * showAsDropDown. When embeddedContainer is set, the content goes inside the inflated frame that
 * also holds the top and bottom arrows; otherwise the content view is used on its own. The arrow's
 * margin is set in a post delayed by 10 ms, once the window's final screen position can be read.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.elrafen.gomocomponents.R

class GMSimplePopup(private val context: Context) : PopupWindow() {
    companion object {
        const val VERTICAL_ALIGNMENT_AUTO = 0
        const val VERTICAL_ALIGNMENT_TOP = 1
        const val VERTICAL_ALIGNMENT_BOTTOM = -1

        /**
         * Applies every attribute before calling show, because show reads the width ratio,
         * alignment and gravity. Embedded mode is left off, so the content is shown without the
         * arrow frame.
         */
        fun showContent(
            context: Context, contentView: View?, anchorView: View,
            popupAttributes: GMSimplePopupAttributes,
            dismissListener: OnDismissListener?
        ): GMSimplePopup {
            val wnd = GMSimplePopup(context)
            wnd.setLayoutContentParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            wnd.setOnDismissListener(dismissListener)
            wnd.setAnchorGravity(popupAttributes.gravity)
            wnd.setWidthRatioScreen(popupAttributes.widthRatioScreen)
            wnd.verticalAlignment = popupAttributes.verticalAlignment
            wnd.show(contentView, anchorView, popupAttributes.xPadding, popupAttributes.yPadding)
            return wnd
        }

        /**
         * Gravity and vertical alignment fall back to the attribute defaults, CENTER and AUTO.
         */
        fun showContent(
            context: Context, contentView: View?, anchorView: View,
            widthRatioScreen: Float,
            xPadding: Int,
            yPadding: Int,
            dismissListener: OnDismissListener?
        ): GMSimplePopup {

            return showContent(context, contentView, anchorView, GMSimplePopupAttributes(widthRatioScreen = widthRatioScreen, xPadding = xPadding, yPadding = yPadding), dismissListener)
        }

    }

    private var container: ViewGroup? = null
    private var widthRatioScreen = 0f
    private var containerWrapper: ViewGroup? = null
    private var topArrow: View? = null
    private var botArrow: View? = null
    private var anchorGravity = Gravity.CENTER
    var verticalAlignment = VERTICAL_ALIGNMENT_AUTO
    private var embeddedContainer = false
    private var popupFrame: ViewGroup? = null
    private var maxHeight = 0
    /**
     * This runs from init, so popupFrame, the container and both arrows exist before any
     * setContentView or show call.
     */
    private fun inflateContainer() {
        popupFrame = LayoutInflater.from(context).inflate(R.layout.popover_view, null, true) as ViewGroup
        container = popupFrame!!.findViewById<View>(R.id.popover_container) as ViewGroup
        containerWrapper = popupFrame!!.findViewById<View>(R.id.popover_container_wrapper) as LinearLayout
        topArrow = popupFrame!!.findViewById(R.id.topArrow)
        botArrow = popupFrame!!.findViewById(R.id.bottomArrow)
    }

    fun setLayoutContentParam(width: Int, height: Int): GMSimplePopup {
        setWidth(width)
        setHeight(height)
        return this
    }

    fun setWidthRatioScreen(widthRatioScreen: Float): GMSimplePopup {
        this.widthRatioScreen = widthRatioScreen
        return this
    }

    fun setAnchorGravity(gravity: Int): GMSimplePopup {
        anchorGravity = gravity
        return this
    }

    fun setEmbeddedContainer(embeddedContainer: Boolean): GMSimplePopup {
        this.embeddedContainer = embeddedContainer
        return this
    }

    fun setMaxHeight(maxHeight: Int): GMSimplePopup {
        this.maxHeight = maxHeight
        return this
    }

    /**
     * In embedded mode, new content replaces whatever the container held, and the whole frame
     * becomes the window content. A null view clears the window content instead.
     */
    override fun setContentView(contentView: View?) {
        if (!embeddedContainer) {
            super.setContentView(contentView)
            return
        }
        if (contentView == null) {
            super.setContentView(null)
            return
        }
        container!!.removeAllViews()
        container!!.addView(contentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        super.setContentView(popupFrame)
    }

    init {
        inflateContainer()
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private val screenSize: Point
        get() {
            val size = Point()
            val metrics = context.resources.displayMetrics
            size[metrics.widthPixels] = metrics.heightPixels
            return size
        }

    fun show(
        contentView: View?, anchorView: View, leftPadding: Int,
        yPadding: Int
    ) {
        dismiss()
        setContentView(contentView)
        val anchorHeight = anchorView.measuredHeight
        val anchorWidth = anchorView.measuredWidth
        val anchorLocation = IntArray(2)
        anchorView.getLocationInWindow(anchorLocation)
        val anchorCenterX = anchorWidth / 2
        val anchorY = anchorLocation[1]
        val screenSize = screenSize
        // In embedded mode the wrapper is measured, so the measured size covers the frame around
        // the content.
        val measureView: View? = if (embeddedContainer) containerWrapper else contentView!!
        //measure
        measureView?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Measuring with UNSPECIFIED specs gives the natural size. A null measure view gives a
        // height of 0.
        var viewHeight = measureView?.measuredHeight ?: 0
        val viewWidth = measureView?.measuredWidth
        // For example, a 1080 px wide screen with a ratio of 0.8 gives an 864 px wide window. A
        // ratio of 0 or less keeps the width set earlier.
        if (widthRatioScreen > 0) width = (screenSize.x * widthRatioScreen).toInt()
        // The cap applies only when maxHeight is positive. For example, 600 px of content with a
        // maximum of 400 gives a 400 px tall window.
        if (maxHeight > 0) {
            viewHeight = Math.min(maxHeight, viewHeight)
            height = viewHeight
        }
        var verticalAlignment = verticalAlignment
        // In AUTO mode the popup goes above when it would pass the screen bottom. For example, an
        // anchor at y 1500 that is 100 px tall, with a 400 px popup, 20 px padding and a 1920 px
        // screen, gives 2020 > 1920, so TOP is chosen.
        if (verticalAlignment == VERTICAL_ALIGNMENT_AUTO) verticalAlignment = when {
            anchorY + viewHeight + anchorHeight + yPadding > screenSize.y -> VERTICAL_ALIGNMENT_TOP
            else -> VERTICAL_ALIGNMENT_BOTTOM
        }
        // showAsDropDown places the popup below the anchor, so moving it up by the popup height
        // plus the anchor height brings its bottom edge to the anchor's top.
        val displayBottomDelta = if (verticalAlignment == VERTICAL_ALIGNMENT_TOP) -(viewHeight + anchorHeight) else 0
        if (popupFrame != null) {
            // The delay lets the window be placed first, so isAboveAnchor and the frame's screen
            // position reflect where it actually landed.
            popupFrame!!.postDelayed({
                val anchorScreenLocation = IntArray(2)
                anchorView.getLocationOnScreen(anchorScreenLocation)
                val leftArrowOffset = anchorScreenLocation[0]
                val isShowTop = isAboveAnchor
                topArrow?.visibility = if (isShowTop) View.GONE else View.VISIBLE
                botArrow?.visibility = if (isShowTop) View.VISIBLE else View.GONE
                val arrow: View? = if (isShowTop) botArrow else topArrow!!
                val arrowLayoutParams = arrow?.layoutParams
                val params = arrowLayoutParams as FrameLayout.LayoutParams
                val location = IntArray(2)
                popupFrame?.getLocationOnScreen(location)
                // The arrow's center is aligned with the anchor's center. For example, an anchor
                // at x 300 that is 100 px wide, a frame at x 50 and a 20 px arrow give 300 + 50 -
                // 50 - 10 = 290.
                params.leftMargin = leftArrowOffset + anchorCenterX - location[0] - arrow!!.measuredWidth / 2
                arrow!!.layoutParams = params
            }, 10)
        }
        // Because TOP is 1 and BOTTOM is -1, the y offset is -(popup height + anchor height) +
        // yPadding for TOP and -yPadding for BOTTOM.
        showAsDropDown(anchorView, leftPadding, displayBottomDelta + yPadding * verticalAlignment, anchorGravity)
    }
}
