/*
 * Builds a horizontal row with a dot image followed by a text label, configured from XML
 * attributes. Each constructor runs initAttrs, which creates both children, applies the title and
 * font style attributes, then adds the dot and the label in that order. reverseChild can later
 * swap their order.
 */
package com.elrafen.ama.customdata.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.GMTextView

class DotAnswerView : LinearLayout {

    private lateinit var ivDot: ImageView
    private lateinit var label: GMTextView

    constructor(context: Context?) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initAttrs(attrs)
    }

    /**
     * The initializer sets the backing field directly, so the setter runs only on later
     * assignments. An assignment made before initAttrs has created label would fail on the
     * lateinit access.
     */
    var title: CharSequence? = ""
        set(value) {
            field = value
            label.text = value
        }

    fun initAttrs(attrs: AttributeSet?) {
        ivDot = ImageView(context)
        ivDot.setImageResource(R.drawable.ic_dot)

        gravity = Gravity.CENTER_VERTICAL

        // The label is created before the attribute loop because the title setter writes into it.
        // It also receives this view's own attributes.
        label = GMTextView(context, attrs)
        label.background = null
        label.visibility = View.VISIBLE

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.CommonAttrs, 0, 0)
            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)
                when (attr) {
                    R.styleable.CommonAttrs_title -> {
                        title = a.getString(attr)
                    }

                    R.styleable.CommonAttrs_style -> {
                        val style = a.getString(attr)
                        FontUtils.setFontStyle(context, style, label)
                    }
                }
            }
            a.recycle()
        }

        modifyChildren()
    }

    private fun modifyChildren() {
        orientation = HORIZONTAL
        addView(ivDot, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(
            label,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = context.resources.getDimensionPixelSize(R.dimen.gmMediumGap)
            },
        )
    }

    /**
     * Re-adds the current children in reverse order, so dot then label becomes label then dot, and
     * a second call restores the original order. addView without params keeps each child's
     * existing layout params, so the label keeps its start margin.
     */
    fun reverseChild() {
        val subViews: List<View> = children.toList().reversed()
        removeAllViews()
        subViews.forEach {
            addView(it)
        }
    }
}
