/*
 * Shows a titled, single-column list of classes inside the inflated roster layout, and hides that
 * layout's location and divider parts. Items arrive in one of two ways. setItems takes Class
 * objects directly. setItemIds looks each id up in the cached class data and falls back to a
 * placeholder when it finds nothing. Each refill of the inner ModernListView runs invalidateViews,
 * which rewrites the title through OnDeckResources.changeImpl and shows the title and list only
 * while there is at least one item.
 */
package com.elrafen.gomotion.socialfeed.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.RosterLocationViewBinding
import com.elrafen.core.entities.Class
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.ondeck.managers.OnDeckResources
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.widget.ItemOffsetDecoration
import com.vn.daltenor.widget.ModernListView

class SimpleClassList : LinearLayout {
    private var binding: RosterLocationViewBinding? = null
    private var leftModernListView: ModernListView<Class>? = null
    /**
     * Default heading. setViewTitle replaces it, but the text on screen only changes on the next
     * invalidateViews.
     */
    private var viewTitle: String = "Class"

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    private fun initSelf() {
        // Inflates with attachToParent true, so the roster layout becomes this view's child and
        // binding is non-null from here on.
        binding = RosterLocationViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.let {
            it.locationTextView.visibility = View.GONE
            it.locationContainer.visibility = View.GONE
            it.leftTextView.text = viewTitle

            leftModernListView = object : ModernListView<Class>(context) {
                override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
                    return object : SimpleViewHolder<Class>(getItemView(context)) {

                        override fun init(data: Class?) {
                            (itemView as? TextView)?.text = data?.title
                        }
                    }
                }

                // Runs after the list receives new items, so the title and visibility follow the
                // current item count.
                override fun onSetItems() {
                    super.onSetItems()
                    invalidateViews()
                }
            }.apply {
                addItemDecoration(ItemOffsetDecoration(UIHelper.dpToPixel(3).toInt()))
                // Nested scrolling is turned off so the wrap_content list does not act as a
                // nested-scrolling child of a scrolling parent.
                ViewCompat.setNestedScrollingEnabled(this, false)
            }

            it.rosterContainer.addView(leftModernListView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ))

            // The title set at construction passes through changeImpl, as do titles written later
            // by invalidateViews.
            it.leftTextView.text =
                OnDeckResources.changeImpl(it.leftTextView.text.toString())
        }
    }

    private fun invalidateViews() {
        binding?.run {
            leftTextView.text = OnDeckResources.changeImpl(viewTitle)

            // A missing list counts as zero items. With zero items, the title and the container
            // are both GONE.
            val leftItemCount = leftModernListView?.itemCount ?: 0
            val hasLeftList = leftItemCount > 0
            leftTextView.visibility = if (hasLeftList) View.VISIBLE else View.GONE
            rosterContainer.visibility = if (hasLeftList) View.VISIBLE else View.GONE
            // Both dividers are hidden whatever the count.
            devider.visibility = View.GONE
            topDividerView.visibility = View.GONE
        }
    }

    fun setViewTitle(viewTitle: String) {
        this.viewTitle = viewTitle
    }

    protected fun getItemView(context: Context): View {
        return GMTextView(context).apply {
            setStyle("medium")
            setCompTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            maxLines = 1
            val drawable: Drawable =
                UIHelper.changeDrawableColor(
                    UIHelper.getDrawable(R.drawable.ic_tf_class),
                    UIHelper.getResourceColor(R.color.second_text_color)
                )
            val wh = UIHelper.dpToPixel(15).toInt()
            // setCompoundDrawables draws with the drawable's own bounds, so the 15 dp square must
            // be set first or the icon would not appear at that size.
            drawable.setBounds(0, 0, wh, wh)
            setCompoundDrawables(drawable, null, null, null)
            compoundDrawablePadding = UIHelper.dpToPixel(5).toInt()
        }
    }

    fun setItems(items: List<Class>?) {
        leftModernListView?.setItems(items)
    }

    fun setItemIds(itemIds: Array<Int>) {
        val items = ArrayList<Class>()
        for (classId in itemIds) {
            // The manager is fetched on each pass. If it is not a ClassDataManager, the cast
            // yields null and every id gets a placeholder.
            val dataManager = CoreAppService.getInstance().calendarDataManger() as? ClassDataManager
            var classItem = dataManager?.getCachedClass(classId) as Class?
            if (classItem == null) {
                // Uncached ids still produce a row; for example, id 42 shows as Item 42. The order
                // of itemIds and any duplicates are kept.
                classItem = Class(classId)
                classItem.title = "Item $classId"
            }
            items.add(classItem)
        }
        setItems(items)
    }
}
