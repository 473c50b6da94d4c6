/*
 * Wraps a LinearLayout around a GMTextView title label that shares the container's XML attributes.
 * Every constructor calls initAttrs, which builds the label and applies the CommonAttrs title and
 * style to it. The label joins the children at index 0 only after inflation finishes.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

class GMLinearContainer: LinearLayout {

    constructor(context: Context): super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    var title: CharSequence? = ""
        set(value) {
            field = value
            // The label must be assigned first, which initAttrs does before reading attributes;
            // the "" initializer writes the backing field without calling this setter.
            label.text = value
        }

    private lateinit var label: GMTextView

    fun initAttrs(attrs: AttributeSet?) {
        label = GMTextView(context, attrs)
            .apply {
                background = null
                visibility = View.VISIBLE
            }

        // Without attrs, the title stays empty and no font style is applied.
        attrs?.let { attrs ->
            context.obtainStyledAttributes(attrs, R.styleable.CommonAttrs, 0,0).apply {

                val n = this.indexCount
                for (i in 0 until n) {
                    val attr = this.getIndex(i)

                    when(attr) {
                        R.styleable.CommonAttrs_title -> {
                            title = getString(attr)
                        }
                        R.styleable.CommonAttrs_style -> {
                            val styleName = getString(attr)
                            FontUtils.setFontStyle(context, styleName, label)
                        }
                    }
                }

                recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Only inflation calls this, so a container built in code never gets the label added.
        modifyChildren()
    }

    // The title label always goes first, ahead of the inflated children.
    private fun modifyChildren() {
        addView(label, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun reverseChild() {
        // Every child is reversed, the label too, which then ends up last; each view is re-added
        // with its existing layout params.
        children.toList().reversed().let { reverseItems ->
            removeAllViews()

            reverseItems.forEach { addView(it) }
        }
    }
}
