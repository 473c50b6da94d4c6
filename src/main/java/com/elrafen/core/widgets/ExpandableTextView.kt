/*
 * A touchable caption that, when tapped, opens a popup holding a divider and a content view built
 * from items. The caption text, colour and size come from TextMore styled attributes in
 * inflateContentView. Subclasses can change the popup's content, its emptiness test and its width
 * ratio through the three open methods. The popup currently held is dismissed when the view leaves
 * the window.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elrafen.core.R
import com.elrafen.core.databinding.ExpandableTextViewBinding
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.ondeck.ui.widgets.ODTouchableView

open class ExpandableTextView : ODTouchableView {
    var items = arrayListOf<BaseOption>()
    /**
     * Only the most recently opened popup is kept here, and it is the one onDetachedFromWindow
     * dismisses.
     */
    var popup: ODSimplePopup? =null
    lateinit var viewBinding: ExpandableTextViewBinding

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun inflateContentView(context: Context?, attrs: AttributeSet?) {
        viewBinding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true)
        initUIControls(context, attrs)
        val ctx = context
        val that = this
        this.setListener {
            // With nothing to show, a tap opens no popup.
            if (isDataEmpty()) return@setListener
            val pouContainer = LinearLayout(ctx)
            pouContainer.orientation = LinearLayout.VERTICAL

            val divider = View(ctx)
            // The container stacks a 1dp divider above the content view, on a white background.
            pouContainer.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(1).toInt()))
            divider.setBackgroundResource(R.drawable.devider_item)
            pouContainer.addView(that.getCustomizeView())
            pouContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.white))
            // Each tap builds a new container and popup, capped at 300dp high and anchored
            // centrally; show attaches it to this view's root with no offset.
            that.popup = ODSimplePopup.newInstance(that.context).setEmbebedContainer(true)
                .setMaxHeight(UIHelper.dpToPixel(300).toInt()).setAnchorGravity(Gravity.CENTER)
                .setWidthRatioScreen(getWidthRatioScreen())
            that.popup!!.show(pouContainer, viewBinding.root, 0, 0)

        }
    }

    private fun initUIControls(context: Context?, attrs: AttributeSet?) {
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.TextMore)
        // The loop visits only the attributes present in attrs; a null context makes ta null, and
        // the !! then throws.
        for (i in 0 until ta!!.indexCount) {
            when (val attr = ta.getIndex(i)) {
                R.styleable.TextMore_tm_caption -> {
                    viewBinding.tvText.text = ta.getString(attr)
                }
                R.styleable.TextMore_tm_textColor -> {
                    viewBinding.tvText.setTextColor(ta.getInt(attr, R.color.blue_ocean))
                }
                R.styleable.TextMore_tm_textSize -> {
                    viewBinding.tvText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ta.getDimensionPixelSize(attr, 14).toFloat()
                    )
                }
            }
        }
        ta.recycle()
    }

    public fun setCaption(caption: String) {
        viewBinding.tvText.text = caption
    }

    protected open fun getCustomizeView(): LinearLayout{
        // The default content lists items in a PracticeCoachView with its title hidden; a subclass
        // that shows other data should also override isDataEmpty to test that data.
        val customize = PracticeCoachView(context)
        customize.coachListView.setItems(this.items)
        customize.showTitle(false)
        return customize
    }

    protected open fun isDataEmpty() : Boolean {
        return this.items.isEmpty()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this.popup != null) {
            this.popup?.dismiss()
        }
    }

    protected open fun getWidthRatioScreen(): Float {
        // Passed to setWidthRatioScreen for every popup; override it to change the popup's width.
        return  .55f
    }
}
