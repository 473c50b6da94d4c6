/*
 * Shows a horizontal row of removable tags with a "loading" text placeholder and a round plus
 * button that asks the listener to add more. The view acts as its own tag renderer: it inflates
 * each tag cell and hands it to onEventListener to fill in. Setting isLoading swaps the tag list
 * for the loading text. setEnabled decides whether the plus button appears. items reach the tag
 * view only when a reload runs, through setItemsAndReload or a change to isLoading or isEditable.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.view.removablelist.FlowLayoutView
import com.elrafen.pos.view.removablelist.RemovableTagView

class GMChooserListView<T : ODObject> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), RemovableTagView.RemoveTagViewItemRender<T> {
    private var tvLoader: GMTextView? = null
    private var ivPlus: ImageView? = null
    private var tagsView: RemovableTagView<T>? = null
    /**
     * Tag-area height cap in dp, defaulting to 80. It is overridden by the max_height attribute
     * when one is given.
     */
    private var maxHeight: Int = MAX_HEIGHT
    /**
     * Mirrors the enabled state and is the sole input to the plus button's visibility.
     */
    private var isAddMore = false
    var isEditable = false
        set(value) {
            field = value
            reloadAllView()
        }

    var isLoading = false
        set(value) {
            field = value
            reloadAllView()
        }
    /**
     * Assigning this alone does not refresh the tags. A reload is needed.
     */
    var items: List<T> = ArrayList()

    var onEventListener: OnEventListener<T>? = null

    interface OnEventListener<T> {
        fun onAddMore()
        fun onRenderItemView(itemView: View, index: Int, item: T)
    }

    init {
        initViews(context, attrs)
    }

    /**
     * Children are added loader, tags, plus, giving that left-to-right order. maxHeight must be
     * read before addTagsView, which applies it.
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        this.orientation = HORIZONTAL
        addLoader()

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModernListView)
            maxHeight = typedArray.getInteger(R.styleable.ModernListView_max_height, MAX_HEIGHT)
            typedArray.recycle()
        }

        addTagsView()
        addPlusButton()

        // isAddMore starts false, so the plus button is hidden until setEnabled(true).
        didChangeEditTool()
    }

    private fun didChangeEditTool() {
        ivPlus!!.visibility = if (isAddMore) VISIBLE else GONE
    }

    private fun addPlusButton() {
        ivPlus = ImageView(context)
        ivPlus?.setBackground(UIHelper.getDrawable(R.drawable.circle_fill_green))
        ivPlus?.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_fab_plus))
        ivPlus?.contentDescription = context.getString(R.string.title_header_add_members)
        var params = LayoutParams(
            UIHelper.dpToPixel(24).toInt(),
            UIHelper.dpToPixel(24).toInt()
        )
        params.rightMargin = UIHelper.dpToPixel(4).toInt()
        params.leftMargin = UIHelper.dpToPixel(4).toInt()

        this.addView(ivPlus, params)

        ivPlus?.setOnClickListener { onEventListener?.onAddMore() }
    }

    private fun addTagsView() {
        tagsView = RemovableTagView<T>(context)
        tagsView?.setRender(this)
        // maxHeight is stored in dp and converted to pixels only here.
        tagsView?.setMaxHeight(UIHelper.dpToPixel(maxHeight).toInt())
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
            1.0f
        )
        this.addView(tagsView, params)
    }

    private fun addLoader() {
        tvLoader = GMTextView(context).apply {
            setCompTextColor(UIHelper.getResourceColor(R.color.gray_disable))
            text = UIHelper.getResourceString(R.string.loading)
            visibility = GONE
            FontUtils.setFontStyle(context, "large", this)
        }
        this.addView(tvLoader, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Besides the normal enabled state, this shows or hides the plus button.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.isAddMore = enabled
        didChangeEditTool()
    }

    fun makeScrollDown() {
        // Posted so the scroll happens after pending layout, when the tag content height is known.
        this.post { tagsView!!.fullScroll(View.FOCUS_DOWN) }
    }

    override fun setNestedScrollingEnabled(isEnable: Boolean) {
        // Forwards to the tag view rather than this layout, since the tag view is what scrolls.
        ViewCompat.setNestedScrollingEnabled(tagsView!!, isEnable)
    }

    fun removeTagItemIndex(index: Int) {
        tagsView!!.removeItemIndex(index)
    }

    /**
     * While loading, only the loader is visible and items are not pushed. Otherwise the plus
     * button is first made visible, then didChangeEditTool hides it again unless enabled.
     */
    private fun reloadAllView() {
        tvLoader!!.visibility = if (isLoading) VISIBLE else GONE
        tagsView!!.visibility = if (isLoading) GONE else VISIBLE
        ivPlus!!.visibility = if (isLoading) GONE else VISIBLE
        if (isLoading) {
            return
        }
        didChangeEditTool()
        tagsView?.setItems(items)
        tagsView?.reloadView()
    }

    /**
     * Each tag is 28dp tall with 3dp spacing on both axes. It is inflated without attaching, and
     * the tag view adds it.
     */
    override fun getViewAt(index: Int, parent: ViewGroup): View {
        val layoutParam = FlowLayoutView.ItemLayoutParam(UIHelper.dpToPixel(ITEM_SPACING).toInt(), UIHelper.dpToPixel(ITEM_SPACING).toInt())
        layoutParam.height = UIHelper.dpToPixel(28).toInt()

        val inflater = LayoutInflater.from(this.context)
        val tagItemView = inflater.inflate(R.layout.simple_tag_item, parent, false)
        tagItemView.layoutParams = layoutParam

        return tagItemView
    }

    override fun renderItemView(itemView: View, index: Int, item: T) {
        // With no listener set, the tag keeps its inflated default content.
        onEventListener?.onRenderItemView(itemView, index, item);
    }

    fun setItemsAndReload(items: List<T>) {
        this.items = items
        reloadAllView()
    }

    companion object {
        const val MAX_HEIGHT: Int = 80
        const val ITEM_SPACING: Int = 3
    }
}
