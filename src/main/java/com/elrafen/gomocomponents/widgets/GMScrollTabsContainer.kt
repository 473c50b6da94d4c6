/*
 * Hosts a HorizontalScrollView of tabs between optional forward and back buttons, sizing the tabs
 * and showing each button only while a shown tab on its side is not fully in view. After inflation
 * it finds the buttons and scroll view by id and records each tab's declared width. Every layout
 * pass then resizes the tabs and recomputes button visibility. Scroll events are debounced through
 * a main-looper Handler, so visibility is refreshed again once scrolling settles. The button ids
 * found decide whether a click steps one tab or jumps to an end.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import androidx.core.view.children
import com.elrafen.gomocomponents.R

class GMScrollTabsContainer : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * Found in onFinishInflate, preferring btnNext over btnEnd; whichever id is found selects the
     * branch taken in scrollToNext.
     */
    private var btnNextTabs: View? = null
    private var btnPreviousTabs: View? = null
    /**
     * Offset from the latest scroll event, which the stop runnable compares with the current
     * offset.
     */
    private var lastScrollX: Int = 0
    private var scrollingView: HorizontalScrollView? = null
    /**
     * Used only for the scroll-stop debounce; postDelayScrollToView posts through a handler of its
     * own, so removeCallbacks here does not cancel those posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val SCROLL_STOP_DELAY = 50

    /**
     * Number of tabs to fit across the viewport when the content overflows; zero or below,
     * including the default -1, leaves that mode off. Setting it requests a layout, so onLayout
     * reapplies the widths.
     */
    var fitCountTab: Int = -1
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Layout width per tab id, captured in onFinishInflate; tabs sharing an id share one entry,
     * the last one written, and values may be the MATCH_PARENT or WRAP_CONTENT constants.
     */
    private val tabWidthMap = hashMapOf<Int, Int>()
    /**
     * Runs at most once per burst of scroll events, SCROLL_STOP_DELAY ms after the last one,
     * because each event cancels and reposts it; it acts only if the offset still equals the last
     * reported one.
     */
    private val scrollStopRunnable = object : Runnable {
        override fun run() {
            if (scrollingView?.scrollX == lastScrollX) {
                log("\uD83D\uDD1E 000 STOPPED")
                // View has stopped scrolling
                // Check scrolling position
                checkScrollingComponents(scrollingView?.scrollX ?: 0)
            }
        }
    }

    /**
     * The scroll view's first child is taken as the tab row; first() throws when the scroll view
     * has no child, so it must hold its content group by the time this is called.
     */
    private fun getScrollViewContainer() =
        scrollingView?.children?.first() as? ViewGroup

    /**
     * Tabs that are INVISIBLE or GONE are skipped, so button visibility follows the outermost
     * shown tabs.
     */
    private fun getFirstTabView() = getScrollViewContainer()?.children?.firstOrNull { it.visibility == View.VISIBLE }

    private fun getLastTabView() = getScrollViewContainer()?.children?.lastOrNull { it.visibility == View.VISIBLE }

    /**
     * Resizing can change tab layout params, which requests another layout; setTabWidth writes
     * only when a width differs, so the passes settle once widths stop changing.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        log("\uD83D\uDD1E \uD83D\uDE4F onLayout")
        checkInboundScrollContent()
        checkScrollingComponents(scrollingView?.scrollX ?: 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        btnNextTabs = findViewById(R.id.btnNext) ?: findViewById(R.id.btnEnd)
        btnNextTabs?.setOnClickListener {
            scrollToNext()
        }

        btnPreviousTabs = findViewById(R.id.btnPrevious) ?: findViewById(R.id.btnStart)
        btnPreviousTabs?.setOnClickListener {
            scrollToPrevious()
        }

        scrollingView = findViewById(R.id.vScrollContent)
        // Runs before any layout rewrites widths, so the map keeps the widths from the inflated
        // layout for the restore branch of checkInboundScrollContent.
        storeTabsWidth()
        scrollingView?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            checkStopScrolling(scrollX)
        }
    }

    private fun storeTabsWidth() {
        getScrollViewContainer()?.let {
            tabWidthMap.clear()
            it.children.toList().forEach { child ->
                tabWidthMap[child.id] = child.layoutParams.width
            }
        }
    }

    private fun checkStopScrolling(scrollX: Int) {
        lastScrollX = scrollX

        // Removes all Runnable's from the message queue
        // So that when this view has stopped scrolling, the latest Runnable posted
        // is the one executed
        handler.removeCallbacks(scrollStopRunnable)

        // Queues the Runnable in the message queue to be executed after SCROLL_STOP_DELAY milliseconds
        // If we call this, it is because this view recently scrolled, so we assume it may have stopped
        handler.postDelayed(scrollStopRunnable, SCROLL_STOP_DELAY.toLong())
    }

    private fun checkScrollingComponents(scrollX: Int) {
        // check last child position vs Scrollview visible bound
        btnNextTabs?.visibility = if (checkIntersectTabView(getLastTabView(), scrollingView)) GONE else VISIBLE
        btnPreviousTabs?.visibility = if (checkIntersectTabView(getFirstTabView(), scrollingView)) GONE else VISIBLE
    }

    /**
     * Returns true for a missing or zero-width tab, so a row with no measured tab hides both
     * buttons. The scroll view's local visible rect and the tab's hit rect are compared directly,
     * as one coordinate space.
     */
    private fun checkIntersectTabView(tabView: View?, group: ViewGroup?) : Boolean {
        val scrollViewBounds = Rect()
        group?.getLocalVisibleRect(scrollViewBounds)
        log("\u23ED\uFE0F \uD83D\uDD1E ScrollView bound (checkIntersectTabView) - " + scrollViewBounds + " checking Scroll")

        val hitRect = Rect()
        tabView?.getHitRect(hitRect)
        val hasIntersect = checkIntersectTwoRect(scrollViewBounds, hitRect)
        return tabView?.measuredWidth ?: 0 == 0 || hasIntersect
    }

    /**
     * Horizontally the inner rect must lie inside the outer one, while vertically the outer must
     * lie inside the inner. For example, outer (100,0,600,48) with inner (400,0,600,48) gives
     * true, but an inner right of 620 gives false.
     */
    private fun checkIntersectTwoRect(outer: Rect, inner: Rect): Boolean {
        // true when the edges of outer lie within those of inner
        return (outer.bottom <= inner.bottom
                && outer.top >= inner.top
                && outer.left <= inner.left
                && outer.right >= inner.right)
    }

    private fun scrollToNext() {
        when (btnNextTabs?.id) {
            R.id.btnNext -> {
                var lastTabRight = 0
                val scrollViewBounds = Rect().also { scrollingView?.getLocalVisibleRect(it) }
                val unvisibleTabs = getScrollViewContainer()?.children?.toList()
                // Walks tabs from last to first, hidden ones included, remembering the right edge
                // of the tab after the current one. The first tab ending at or before the
                // viewport's right edge makes the remembered tab the target, aligned to the
                // viewport's right edge. E.g. viewport 100..600 with tab rights
                // 200,400,600,800,1000: 1000 and 800 pass, 600 stops, and the scroll is 100 + (800
                // - 600) = 300.
                unvisibleTabs?.reversed()?.forEach { tabView ->
                    val tabViewBounds = Rect()
                    tabView.getHitRect(tabViewBounds)

                    if (tabView.right <= scrollViewBounds.right) {
                        // stop now visible
                        val scrollValue = (scrollingView?.scrollX ?: 0) + (lastTabRight - scrollViewBounds.right)
                        scrollingView?.smoothScrollTo(scrollValue, 0)

                        return
                    }

                    lastTabRight = tabView.right
                }
            }
            R.id.btnEnd -> {
                if (scrollingView != null) {
                    // Targets the largest offset, content width minus viewport width, e.g. 1000 -
                    // 500 = 500.
                    val scrollX = (getScrollViewContainer()?.measuredWidth ?: 0) -
                            (scrollingView?.measuredWidth ?: return)
                    scrollingView?.smoothScrollTo(scrollX, 0)
                }
            }
        }
    }

    /**
     * The lookup runs after delay ms, against the tabs present then; matching is by id, so the
     * first tab sharing view's id is used.
     */
    fun postDelayScrollToView(view: View, delay: Long = 50) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            scrollToFirstView {
                it.id == view.id
            }
        }, delay)
    }

    /**
     * Takes the first matching child, shown or not, and scrolls toward its left edge; nothing
     * happens when none matches.
     */
    fun scrollToFirstView(viewMatch: (View) -> Boolean) {
        val scrollViewContainer = getScrollViewContainer()

        val tabViews = scrollViewContainer?.children?.toList()
        log("\u23ED\uFE0F \uD83D\uDE4F start ScrollToView")
        tabViews?.let {
            it.firstOrNull(viewMatch)?.let { view ->
                log("\u23ED\uFE0F \uD83D\uDE4F ==> ScrollToView $view")
                val scrollX = view.left
                smoothScrollToX(scrollX)
            }
        }
    }

    private fun smoothScrollToX(x: Int) {
        // check btnNextTabs
        val scrollX = if (btnNextTabs?.visibility == VISIBLE) {
            val diff = x - (btnNextTabs?.measuredWidth ?: 0)
            if (diff < 0) 0 else diff
        } else x
        scrollingView?.smoothScrollTo(scrollX, 0)
    }

    private fun scrollToPrevious() {
        when (btnPreviousTabs?.id) {
            R.id.btnPrevious -> {
                val scrollViewBounds = Rect().also { scrollingView?.getLocalVisibleRect(it) }
                val unvisibleTabs = getScrollViewContainer()?.children?.toList()
                var lastTabLeft = 0

                // Walks tabs first to last, remembering the previous tab's left edge; the first
                // tab starting at or after the viewport's left edge makes the previous tab the
                // target. Tab lefts 0,200,400 with viewport left 300 give 200; if the first tab
                // already qualifies, the target is 0.
                unvisibleTabs?.forEach { tabView ->
                    val tabViewBounds = Rect()
                    tabView.getHitRect(tabViewBounds)
                    if (tabView.left >= scrollViewBounds.left) {
                        // stop now visible
                        val scrollValue = lastTabLeft
                        smoothScrollToX(scrollValue)
                        return
                    }

                    lastTabLeft = tabView.left
                }
            }
            R.id.btnStart -> {
                if (scrollingView != null) {
                    smoothScrollToX(0)
                }
            }
        }
    }

    /**
     * Both widths come from the last measure pass; widths set below take effect on the layout that
     * setTabWidth requests.
     */
    private fun checkInboundScrollContent() {
        val containerWidth = getScrollViewContainer()?.measuredWidth ?: 0
        val scrollViewWidth = scrollingView?.measuredWidth ?: 0

        getScrollViewContainer()?.let {
            val tabViews = it.children?.toList()

            // Fit mode splits the viewport among fitCountTab shown tabs with integer division,
            // e.g. 720 / 3 = 240 each; hidden tabs keep their width.
            if (fitCountTab > 0 && containerWidth > scrollViewWidth) {
                val widthFit = scrollViewWidth / fitCountTab
                tabViews?.forEach {
                    logTabPosition(it)

                    if (it.visibility == View.VISIBLE) {
                        setTabWidth(it, widthFit)
                    }
                }
                if ((getScrollViewContainer()?.measuredWidth ?: 0) >= (scrollingView?.measuredWidth ?: 0)) {
                    return
                }
            }
            // When the row fits, shown tabs share the viewport equally, e.g. 720 px over 4 tabs
            // gives 180 each; with no shown tab nothing changes, which avoids division by zero.
            if (containerWidth <= scrollViewWidth) {
                val visibleTabsCount = tabViews?.count { it.visibility == View.VISIBLE } ?: 0
                if (visibleTabsCount > 0) {
                    val widthFit = scrollViewWidth / visibleTabsCount
                    tabViews?.forEach {
                        logTabPosition(it)
                        if (it.visibility == View.VISIBLE) {
                            setTabWidth(it, widthFit)
                        }
                    }
                }
            } else  {
                // An overflowing row outside fit mode gets back the stored widths, hidden tabs
                // included; a tab whose id has no entry keeps its current width.
                tabViews?.forEach {
                    logTabPosition(it)
                    val tabParams = it.layoutParams
                    val width = tabWidthMap[it.id] ?: tabParams.width
                    setTabWidth(it, width)
                }
            }
        }
    }

    /**
     * Assigning layoutParams requests a layout, so the write is skipped when the width already
     * matches, which keeps onLayout from triggering itself again.
     */
    private fun setTabWidth(tabView: View, width: Int) {
        val tabParams = tabView.layoutParams

        if (tabParams.width != width) {
            tabParams.width = width

            tabView.layoutParams = tabParams

            log("\u23ED\uFE0F \uD83D\uDE4F checkInboundScrollContent changed$tabView")
        }
    }

    /**
     * The body is empty, so every message passed here is discarded.
     */
    private fun log(message: String, isDebugLog: Boolean = false) {
    }

    private fun logTabPosition(tab: View?) {
        val tabViewBounds = Rect()
        tab?.getHitRect(tabViewBounds)
        val scrollViewBounds = Rect().also { scrollingView?.getLocalVisibleRect(it) }
        log("\u23ED\uFE0F TabView ${tab?.javaClass?.simpleName}-${tab?.tag} - " + tabViewBounds + " / " + scrollViewBounds)
    }
}
