/*
 * Shows a feed item's content groups as a one-column grid in which each row holds a content view
 * from ContentItemViewFactory, wrapped in a LinearLayout. Binding goes from setupGridItem to
 * MediaItemViewHolder.init, which builds rendering options from useBriefMode and allowCaptionEdit
 * and then calls prepare and render on the content view. When a row detaches, its content view is
 * destroyed and the holder is marked destroyed. Reattaching runs init again with the group it last
 * bound. A click on a row whose content view is a PhotoContentItemView goes to
 * mediaItemClickListener with the group's first item. Click-aware views get the listener only when
 * they are created, and editListener, allowCaptionEdit and viewportMaxHeight are read only at bind
 * time, so later changes reach a row only when it binds again.
 */
package com.elrafen.socialfeed.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.mainset.iiterface.MediaItemClickListener
import com.elrafen.mainset.model.ContentItemGroup
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IBaseContentItemView
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.socialfeed.views.content.PhotoContentItemView
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView

class FeedItemMediaListView : ModernListView<ContentItemGroup> {

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initSelf()
    }


    fun setEditEventListener(listener: IContentItemEditListener?) {
        editListener = listener
    }

    /**
     * Every constructor calls this, so each instance is in grid mode, prefetches items and has the
     * click handler installed.
     */
    private fun initSelf() {
        showMode(ListView.DisplayMode.Grid)

        layoutManager?.isItemPrefetchEnabled = true

        setOnItemClicked(object : ListView.OnItemClicked<ContentItemGroup> {
            override fun clicked(index: Int, data: ContentItemGroup?): Boolean {
                LogUtil.d("Feed Item click on ---> $index | $data")
                mediaItemClickListener?.let {
                    // The row is looked up by adapter index through the layout manager, so a row
                    // that is off screen gives null and the click is not consumed.
                    val itemView = layoutManager?.findViewByPosition(index)
                    var mediaView: View? = itemView
                    // Item views are wrapped in a LinearLayout holding the actual content view
                    if (itemView is LinearLayout) {
                        if (itemView.childCount == 1) {
                            mediaView = itemView.getChildAt(0)
                        }
                    }
                    // Only photo views consume the click. Any other row, or a missing listener,
                    // returns false.
                    if (mediaView is PhotoContentItemView) {
                        mediaItemClickListener?.onItemClicked(mediaView, data?.first())
                        return true
                    }
                }
                return false
            }

        })
    }

    override fun onSetItems() {
        super.onSetItems()
        layoutManager?.let { lm ->
            if (lm is GridLayoutManager) {
                // RecyclerView uses this count when the list is nested inside another
                // RecyclerView. With 5 groups, it asks for all 5 rows to be prefetched.
                lm.initialPrefetchItemCount = itemCount
            }
        }
    }

    override fun getGridItemHolder(type: Int): RecyclerView.ViewHolder {
        return MediaItemViewHolder(context, type)
    }

    override fun getItemViewTypeByDataType(data: ContentItemGroup?): Int {
        // The type depends on the group's first item and on brief mode, so changing useBriefMode
        // can change which view a row gets.
        return ContentItemViewFactory.getItemViewTypeByDataType(data?.first(), useBriefMode)
    }

    override fun setupGridItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: ContentItemGroup?) {
        super.setupGridItem(viewHolder, index, data)
        (viewHolder as? MediaItemViewHolder)?.init(data)
    }

    /**
     * This returns either a LinearLayout wrapping exactly one content view, or a bare View when
     * the factory result is not a View. In the second case the holder's contentItemView is null
     * and init renders nothing.
     */
    private fun createItemViewByType(context: Context, type: Int): View {
        val itemView = ContentItemViewFactory.createItemViewByType(context, type) as? View
        itemView?.let {
            if(it is IMediaItemClickAware) {
                val aware = it
                mediaItemClickListener?.run {
                    aware.setMediaItemClickListener(this)
                }
            }
            val wrapper = LinearLayout(context)
            val preferredMinHeight = (it as? IBaseContentItemView)?.getPreferredHeight() ?: 0
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The preferred height becomes a minimum only when it is positive. A value of 0 leaves
            // plain wrap_content sizing.
            if(preferredMinHeight > 0) {
                it.minimumHeight = preferredMinHeight
            }
            wrapper.addView(it)
            return wrapper
        }
        return View(context)
    }

    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder? {
        return null
    }

    override fun getGridItemLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: ContentItemGroup?) {

    }

    override fun maxExpectedColumns(): Int {
        // Both column counts are 1, so the grid lays rows out like a vertical list.
        return 1
    }

    override fun preferredColumns(): Int {
        return 1
    }

    var useBriefMode: Boolean = true
        set(value) {
            // The views are cleared before the refresh so that every row is recreated with the
            // view type and caption mode for the new value.
            field = value
            clearViews()
            refreshView()
        }

    var mediaItemClickListener: MediaItemClickListener? = null
    private var editListener: IContentItemEditListener? = null
    var allowCaptionEdit = false

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // The content view is destroyed on detach; init prepares and renders it again on the next
        // bind or reattach.
        if (holder is MediaItemViewHolder) {
            holder.contentItemView?.destroy()
            holder.destroyed = true
        }
    }

    private inner class MediaItemViewHolder(context: Context, type: Int) : RecyclerView.ViewHolder(createItemViewByType(context, type)) {
        /**
         * The wrapper's first child must implement IBaseContentItemView, because this cast is
         * unchecked.
         */
        var contentItemView: IBaseContentItemView? = if(itemView is LinearLayout)(itemView as LinearLayout).getChildAt(0) as IBaseContentItemView else null
        var boundGroup: ContentItemGroup? = null
        var destroyed = false

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Only a holder that was destroyed on detach and has a bound group is rebuilt,
                    // so a holder that was never bound stays untouched.
                    if (destroyed && boundGroup != null) init(boundGroup)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }

        /**
         * init stores the group and clears destroyed before rendering, so the next detach and
         * reattach rebuilds the view again. measuredWidth is the outer list's width because this
         * is an inner class, and it is 0 before the first measure.
         */
        fun init(data: ContentItemGroup?) {
            boundGroup = data
            destroyed = false
            if (contentItemView is IViewportHeightAwareView && viewportMaxHeight > 0) {
                (contentItemView as IViewportHeightAwareView).setViewportMaxHeight(viewportMaxHeight)
            }
            (contentItemView as? View)?.setTag(R.id.attached_object, data)
            val options = ContentViewRenderingOptions()
            options.withPadding = true
            options.withSeparator = true
            options.withCaption = true
            options.useBriefCaption = useBriefMode
            options.allowCaptionEdit = allowCaptionEdit
            // The listener is only set, never cleared here, so a view that was already bound keeps
            // its earlier listener.
            if (editListener != null)
                contentItemView?.setEditEventListener(editListener)
            contentItemView?.prepare(data?.items, measuredWidth, options)
            contentItemView?.render()
        }
    }

    /**
     * Only values above 0 are passed to viewport-aware views, so 0 means no height limit is set.
     */
    var viewportMaxHeight = 0
}
