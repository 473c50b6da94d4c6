/*
 * Builds a vertical layout with a ViewPager that takes the remaining height and, below it, a row
 * of small indicator views, one per tab. The pager's adapter asks subclasses for each page through
 * initView and setDataViewContent, and records which position each attached view holds. When a
 * page is destroyed, its TabHolder is kept so that a later page whose class name matches can reuse
 * that holder's view. Selecting a page updates selectedPosition, and the highlighted indicator is
 * redrawn when scrolling settles or when selectTabIndex runs. The constructors set everything up
 * with five tabs; setCountTabs rebuilds the indicators and refreshes the adapter.
 */
package com.elrafen.pos.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elrafen.core.R
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

abstract class PosTabPagerView : LinearLayout, ViewPager.OnPageChangeListener, View.OnClickListener {

    constructor(context: Context) : super(context) {
        initContentUI()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initContentUI()
    }

    private var defaultIndicatorColorId = R.color.primary_yellow
    protected var pager: ViewPager? = null
    private var indicatorView: View? = null
    protected var indicatorParent: LinearLayout? = null
    var selectedPosition = 0
        private set
    protected var tabAdapter: TabViewAdapter? = null
    private var removedHolderObjects: ArrayList<TabHolder>? = null
    protected open var numberTab = 0
    protected var _visibleViews: MutableList<View> = ArrayList()
    private val pagePositions = HashMap<View, Int>()

    private var scrollable = true

    protected open fun getSelectedIndicatorBackgroundColor(): Int = R.color.light_gray

    protected open fun initContentUI() {
        setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        orientation = VERTICAL
        pager = object : ViewPager(context) {
            // When scrollable is false both touch hooks return false, so swipes are neither
            // intercepted nor handled, while selectTabIndex can still change pages in code.
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onInterceptTouchEvent(ev)
            override fun onTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onTouchEvent(ev)
        }
        addView(pager, LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { weight = 1f })
        tabAdapter = TabViewAdapter()
        pager?.adapter = tabAdapter
        pager?.addOnPageChangeListener(this)
        // Five is only the starting count; setCountTabs builds the indicator row and makes the
        // adapter report that many pages.
        setCountTabs(5)
    }

    protected open fun addIndicatorView() {
        // The indicator parent is created once and added after the pager, so it sits below it;
        // later calls only rebuild its children.
        if (indicatorParent == null) {
            val ip = LinearLayout(context)
            ip.gravity = Gravity.CENTER
            indicatorParent = ip
            this.addView(indicatorParent, LayoutParams(MATCH_PARENT, indicatorBarHeight))
        }
        indicatorParent?.removeAllViews()
        for (index in 0 until numberTab) {
            val view = View(context)
            val lp = LayoutParams(indicatorSize, indicatorSize).apply {
                rightMargin = resources.getDimension(R.dimen.mediumGap).toInt()
            }
            indicatorParent?.addView(view, lp)
            renderIndicatorView(view, false)
            // onClick reads this Int tag as the tab index, and any view whose tag is not an Int
            // selects tab 0.
            view.tag = index
        }
        // Rebuilding always resets the selection to the first tab, and renderIndicator then
        // highlights child 0.
        setSelectPosition(0)
        renderIndicator()
    }

    fun setCountTabs(countTabs: Int) {
        numberTab = countTabs
        addIndicatorView()
        tabAdapter?.notifyDataSetChanged()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        setSelectPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // The highlight waits until the pager is idle, so during a swipe only selectedPosition
        // changes through onPageSelected.
        if (state == ViewPager.SCROLL_STATE_IDLE) renderIndicator()
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    /**
     * Changes the highlight at once instead of waiting for the idle callback; the animated page
     * change then also triggers onPageSelected with the same index.
     */
    fun selectTabIndex(index: Int) {
        setSelectPosition(index)
        pager?.setCurrentItem(index, true)
        renderIndicatorView(indicatorView, false)
        indicatorView = indicatorParent?.getChildAt(index)
        renderIndicatorView(indicatorView, true)
    }

    protected open fun setSelectPosition(position: Int) {
        selectedPosition = position
    }

    private fun renderIndicator() {
        renderIndicatorView(indicatorView, false)
        indicatorView = indicatorParent?.getChildAt(selectedPosition)
        renderIndicatorView(indicatorView, true)
    }

    /**
     * Selected views get the selected drawable and selectedIndicatorSize, and other views get the
     * normal drawable and indicatorSize; both sizes default to 25, so by default only the
     * background differs.
     */
    private fun renderIndicatorView(view: View?, isSelected: Boolean) {
        if (view == null) return
        val lp = view.layoutParams as? LayoutParams
        var bg: Drawable?
        if (isSelected) {
            bg = UIHelper.getDrawable(selectedStateBackgroundId)
            lp?.height = selectedIndicatorSize
            lp?.width = selectedIndicatorSize
        } else {
            bg = UIHelper.getDrawable(normalStateBackgroundId)
            lp?.height = indicatorSize
            lp?.width = indicatorSize
        }
        view.layoutParams = lp

        if (bg == null) {
            // Fall back to a colored rectangle when no state drawable is provided
            bg = UIHelper.getDrawable(R.drawable.rectangle_border)
            (bg as? GradientDrawable)?.setColor(
                UIHelper.getResourceColor(
                    if (isSelected) getSelectedIndicatorBackgroundColor() else defaultIndicatorColorId
                )
            )
        }
        view.background = bg
        view.isSelected = isSelected
    }

    /**
     * Scans every tracked view and returns the first one mapped to the position, or null if no
     * attached page holds it.
     */
    private fun getObjectViewAt(position: Int): View? =
        pagePositions.entries.firstOrNull { it.value == position }?.key

    override fun onClick(v: View) {
        selectTabIndex(v.tag as? Int ?: 0)
    }

    fun notifyDataChanged() {
        tabAdapter?.notifyDataSetChanged()
    }

    private fun addRemovedHolder(holder: TabHolder) {
        if (removedHolderObjects == null) {
            removedHolderObjects = ArrayList()
        }
        // Only the first destroyed holder of each class name is kept, so later holders of the same
        // class are dropped.
        if (!isSavedClass(holder)) {
            removedHolderObjects?.add(holder)
        }
    }

    /**
     * Compares obj's runtime class name with each stored holder's class name, ignoring case; it
     * returns false when nothing has been stored.
     */
    private fun isSavedClass(obj: Any?): Boolean {
        if (removedHolderObjects == null || removedHolderObjects?.size == 0) {
            return false
        }
        for (item in removedHolderObjects.orEmpty()) {
            if (item::class.java.name.equals(obj?.javaClass?.name, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun getHolderByName(className: String) = removedHolderObjects?.firstOrNull {
        it::class.java.name.equals(className, ignoreCase = true)
    }

    inner class TabViewAdapter : PagerAdapter() {

        override fun getCount(): Int = numberTab

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        /**
         * Inflates a fresh view each time; if a stored holder's class name matches that view's
         * class name, the holder's view is used instead.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            var v = initView(container, position)
            // Initialize view adapting
            if (isSavedClass(v)) {
                // find the current view
                val holder = getHolderByName(v.javaClass.name)
                holder?.view?.let { v = it }
            }
            // Stick this view to the container
            container.addView(v)
            // The view is tracked before setDataViewContent runs, so a subclass filling the
            // content can already find it through visibleItem.
            _visibleViews.add(v)
            pagePositions[v] = position
            setDataViewContent(v, position)
            return v
        }

        /**
         * Only views that carry a tag are dropped from _visibleViews, and only a TabHolder tag is
         * kept for reuse; the position entry and the container child are always removed.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as? View ?: return
            if (view.tag != null) {
                // recycle this object
                _visibleViews.remove(view)
                (view.tag as? TabHolder)?.let { addRemovedHolder(it) }
            }
            // Remove view out of this container
            pagePositions.remove(view)
            container.removeView(view)
        }
    }

    /**
     * Links itself to its view through the view's tag, which is how destroyItem finds the holder
     * to keep.
     */
    open class TabHolder constructor() {

        var view: View? = null
        var currentPosition = 0

        constructor(view: View) : this() {
            this.view = view
            view.tag = this
        }

        open fun bindData(data: Any?) {

        }

        open fun setItemView(view: View) {
            this.view = view
            view.tag = this
        }
    }

    protected open fun initView(container: ViewGroup, position: Int): View {
        // attachToRoot is false because instantiateItem adds the view to the container itself.
        return LayoutInflater.from(context).inflate(R.layout.pos_home_container_tab_view, container, false)
    }

    protected open fun setDataViewContent(content: View, position: Int) {

    }

    /**
     * Returns the view mapped to the pager's current item, or null if that page is not attached.
     */
    val visibleItem get() = getObjectViewAt(visiblePosition)
    val visibleViews
        get() = (0 until (pager?.childCount.safe())).mapNotNull {
            pager?.getChildAt(it)
        }

    private val visiblePosition
        get() = pager?.currentItem.safe()

    /**
     * These values go straight into LayoutParams, so they are raw pixels and not density-scaled.
     */
    protected open val indicatorBarHeight: Int get() = 40

    protected open val indicatorSize: Int
        get() = 25

    protected open val selectedIndicatorSize: Int
        get() = 25

    protected open val normalStateBackgroundId: Int
        get() = 0

    protected open val selectedStateBackgroundId: Int
        get() = 0

}
