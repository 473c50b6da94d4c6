/*
 * Shows a list of slot labels as a three-column grid that can size its own height to fit its rows.
 * String or SlotViewModel lists go through the view's setters into the inner adapter, which wraps
 * strings as models, can insert a hidden placeholder so a lone last item sits in the middle
 * column, and marks the item whose title starts with today's short weekday name. The center-align
 * and highlight-today flags are read only when items are set, so set them before calling setItems
 * or setModelItems. getTimeSlot and getHighLishtSlotInfo then report the highlighted slot.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Date
import java.util.Locale

open class ParentLessonSlotItemListView : GridView {

    companion object {
        protected const val EMPTY_ITEM_ID = "#EMPTY_ITEM"
    }

    private var adapter: ParentLessonSlotItemListViewAdapter? = null

    /**
     * Row count is the item count divided by the column count, rounded up: 7 items in 3 columns
     * give 2 rows with 1 left over, so 3 rows. A maxRow of 0 means no cap and adds 5 px. An empty
     * adapter gives height 0. Layout params must already exist, since their height is written
     * directly.
     */
    open fun adjustFixHeight(maxRow: Int) {
        val count = this.adapter?.count.safe()

        var rowCount = 0
        var paddingMargin = 0

        val numberColumn = this.numColumns
        if (count != 0) {
            if (numberColumn > 1) {
                rowCount = count / numberColumn
                if (count % numberColumn > 0) {
                    rowCount++
                }
            } else {
                rowCount = count
            }

            if (maxRow != 0) {
                rowCount = Math.min(rowCount, maxRow)
            } else {
                paddingMargin = 5
            }
        }

        val l = this.layoutParams

        l.height = paddingMargin + getHeightItem() * rowCount

        this.layoutParams = l
    }

    constructor(context: Context):super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int):super(context, attrs, defStyle) {
        init()
    }

    protected open fun init() {
        // Called from every constructor, after the resource-backed fields below are read, so every
        // instance starts with an empty adapter of its own.
        adapter = ParentLessonSlotItemListViewAdapter(emptyList<String>())
        this.setAdapter(adapter)
        ViewCompat.setNestedScrollingEnabled(this, true)
        // alignCenterItems assumes exactly three columns.
        this.columnWidth = 80
        this.numColumns = 3
        this.isHorizontalScrollBarEnabled = false
    }


    private var startDateClass: String = ""

    /**
     * Only the flag is stored and a redraw is requested; the placeholder is added or left out the
     * next time items are set.
     */
    fun setCenterAlign(isAlignCenter: Boolean) {
        this.adapter?.isAlignCenter = isAlignCenter
        this.adapter?.notifyDataSetChanged()
    }

    fun setItems(items : List<String>?) {
        // cleanup empties the adapter first, so passing null ends with an empty grid rather than
        // the old items.
        if (this.getAdapter() is ParentLessonSlotItemListViewAdapter) {
            val adapter = this.getAdapter() as? ParentLessonSlotItemListViewAdapter
            adapter?.cleanup()
            adapter?.setItems(items)
            adapter?.notifyDataSetChanged()
        }
    }

    fun setModelItems(items : List<SlotViewModel>?) {
        if (this.getAdapter() is ParentLessonSlotItemListViewAdapter) {
            val adapter = this.getAdapter() as? ParentLessonSlotItemListViewAdapter
            adapter?.cleanup()
            adapter?.setModelItems(items)
            adapter?.notifyDataSetChanged()
        }
    }
    private val itemViewId = R.layout.parentlesson_slot_item
    /**
     * Read once. It is both each cell's layout height and the row height used by adjustFixHeight.
     */
    private val heightItem = resources.getDimensionPixelSize(R.dimen.naa_pl_slot_grid_item_height)

    protected open fun getItemViewId(): Int {
        return itemViewId
    }

    private val isScrollable: Boolean = true

    protected open fun getHeightItem(): Int {
        return heightItem
    }

    /**
     * Subclasses can return false so onTouchEvent stops keeping the parent from intercepting
     * touches.
     */
    protected open fun isScrollable(): Boolean {
        return isScrollable
    }

    /**
     * Kept in the inflated view's tag by getViewHolderForView so getView can reuse it on recycled
     * cells.
     */
    open inner class ViewHolder(val view: View) {
        private var tvTitle: TextView? = null
        var itemData: SlotViewModel? = null

        init {
           findComponents()
        }

        protected open fun findComponents() {
            tvTitle = view.findViewById<View>(R.id.tvWeekName) as? TextView
        }
        /**
         * Strings are bound as they are. A model is stored in itemData and its title is bound
         * after passing through safe().
         */
        open  fun bindSlotItem(item: Any?) {
            if (item is SlotViewModel) {
                itemData = item
            }
            if (item is String) {
                bindData(item)
                return
            }
            bindData((item as? SlotViewModel)?.title.safe())
        }

        protected fun bindData(item: String) {
            // The placeholder is matched ignoring case and its cell is hidden instead of drawing
            // the marker text.
            if (item.equals(ParentLessonSlotItemListView.EMPTY_ITEM_ID, true)) {
                view.visibility = View.GONE
                return
            }
            view.visibility = View.VISIBLE
            tvTitle?.text = item.uppercase(Locale.getDefault())
        }

        open fun setHighLightItem(isHighLight: Boolean) {
            var iRes = if (isHighLight) R.color.red_brown else R.color.secondary_gray
            tvTitle?.setBackgroundColor(UIHelper.getResourceColor(iRes))
        }
    }

    protected open fun getViewHolderForView(): ViewHolder {
        // Inflated with no parent, so the cell's width and its height from getHeightItem are set
        // explicitly below.
        val v: View = LayoutInflater.from(context).inflate(this.getItemViewId(), null)
        val holder = ViewHolder(v)
        v.tag = holder
        v.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getHeightItem()))
        return holder
    }

    open class SlotViewModel {
        open var title: String? = null

        var id : Int = 0

        constructor(title : String?) {
            this.title = title
        }

        constructor (title: String?, id : Int) {
            this.title = title
            this.id = id
        }
    }
    protected open inner class ParentLessonSlotItemListViewAdapter(items : List<String>?) : BaseAdapter() {
        private var items: MutableList<SlotViewModel>? = null
        /**
         * -1 means no item matched today. Otherwise it is the list position, placeholder included.
         */
        private var highLightIndex: Int = -1
        var highLightSlotInfo: Array<String>? = null
            private set

        var isAlignCenter: Boolean = false

        var isHighLightToday: Boolean = true

        init {
            // Runs after the flag properties are set, so highlight-today is already true for the
            // first list.
            setStringItems(items)
        }

        /**
         * setStringItems already aligns and searches for the highlight through setModelItems, and
         * the second alignment adds nothing: 4 items become 5 and 5 % 3 is 2. A null list returns
         * early and leaves the current items in place.
         */
        fun setItems(items : List<String>?) {
             setStringItems(items)
            alignCenterItems()
            findHighLightItemIfNeeded()
            this.notifyDataSetChanged()
        }

        fun getHighLightIndex(): Int {
            return this.highLightIndex
        }

        /**
         * A null list becomes an empty one. Alignment runs before the highlight search so the
         * found index counts the placeholder.
         */
        fun setModelItems(items : List<SlotViewModel>?){
            this.items = arrayListOf()
            items?.let {
                this.items = it.toMutableList()
            }
            alignCenterItems()
            findHighLightItemIfNeeded()
            this.notifyDataSetChanged()
        }

        private fun setStringItems(items: List<String>?) {
            if (items == null) {
                return
            }
            val itemsCollection = ArrayList<SlotViewModel>(items.size)
            for (text in items)
            {
                itemsCollection.add(SlotViewModel(text))
            }
            setModelItems(itemsCollection)
        }
        override fun getCount(): Int {
            return this.items?.size.safe()
        }

        override fun getItem(position: Int): Any? {
            return this.items?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder?
            if (view == null) {
                // No recycled cell, so a new one is inflated with its holder attached.
                view = getViewHolderForView().view
            }

            holder = view!!.getTag() as? ViewHolder

            if (holder != null){
                holder.bindSlotItem(this.items?.get(position))
            }

            // Highlight colours are only set once some item matched today's weekday; otherwise a
            // recycled cell's old colour is cleared.
            if (highLightIndex != -1) {
                holder?.setHighLightItem(position == highLightIndex)
            } else {
                // A recycled cell may still carry a highlight colour from an earlier list.
                view!!.findViewById<View>(R.id.tvWeekName)?.background = null
            }
            return view!!
        }

        /**
         * With 7 items, 7 % 3 is 1, so the placeholder goes in at index 6 and the last item moves
         * to index 7, the middle column of the third row.
         */
        private fun alignCenterItems() {
            if (!isAlignCenter) {
                return
            }
            val count = this.items?.size.safe()
            if (count % 3 == 1) {
                this.items?.add(count - 1, SlotViewModel(EMPTY_ITEM_ID))
            }
        }

        private fun compareDateName(dateName: String): Boolean {
            if (dateName.length == 0) {
                return false
            }
            // Today's date is formatted with the "EEE" pattern and compared ignoring case.
            return DateFormatUtils.dateToStringWithoutRegion(Date(), "EEE").equals(dateName, true)
        }

        /**
         * Each title is split on single spaces, and trailing empty tokens are dropped. Exactly
         * three tokens are needed, e.g. "Sun 8:45 AM" gives highLightSlotInfo ["Sun", "8:45 AM"].
         * A later match overwrites an earlier one, so the last match wins.
         */
        private fun findHighLightItemIfNeeded() {
            highLightIndex = -1
            highLightSlotInfo = null
            if (!isHighLightToday) {
                return
            }
            val list = this.items ?: emptyList<SlotViewModel>()

            list.forEach {
                //if title structure like Sun 8:45 AM
                val texts = it.title.safe().split(" ")
                var lines = if (texts.isNotEmpty()) {
                    // If every token is empty this is -1, and subList(0, 0) yields no tokens.
                    val index = texts.indexOfLast { text ->
                        text.isNotEmpty()
                    }
                    texts.subList(0, index + 1)
                } else {
                    emptyList()
                }.toTypedArray()

                if (lines.size == 3 && compareDateName(lines[0])) {
                    // SlotViewModel does not override equals, so this finds this very instance's
                    // position.
                    highLightIndex = list.indexOf(it)
                    highLightSlotInfo = arrayOf(lines[0], "${lines[1]} ${lines[2]}")//dateString and time
                }
            }
        }

        fun cleanup(){
            // Also resets the highlight index and slot info, since setModelItems searches again
            // over the empty list.
            setModelItems(ArrayList<SlotViewModel>())
            notifyDataSetChanged()
        }
    }

    fun getTimeSlot(): String {
        // Returns the time part of the highlighted slot, such as "8:45 AM", or startDateClass when
        // nothing is highlighted.
        return if (this.adapter?.getHighLightIndex() != -1 && this.adapter?.highLightSlotInfo != null) this.adapter?.highLightSlotInfo?.get(1).safe() else startDateClass
    }

    fun getHighLishtSlotInfo(): Array<String>? {
        return this.adapter?.highLightSlotInfo
    }

    fun setIsHighLightTodayItem(isHighLightToday: Boolean) {
        // Nothing is redrawn or searched again here; the flag applies when items are next set.
        this.adapter?.isHighLightToday = isHighLightToday
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isScrollable()) {
            // Disallow the touch request for parent scroll on touch of child view
            requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
