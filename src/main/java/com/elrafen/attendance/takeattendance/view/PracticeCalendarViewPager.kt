/*
 * Extends the calendar pager to show practices, reading first day of week, title pattern and
 * last-day colour from XML attributes. The public settings (click handler, summary provider,
 * search view, toolbar, selection mode, indicator flag, refresh listener) are copied into a page's
 * body view only when the base pager sets up that page's renderer. Changes made later therefore
 * reach a page only when it is set up again. show decides from the mode whether day labels appear,
 * and the current page's body supplies the selected practice and its section list.
 */
package com.elrafen.attendance.takeattendance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.dto.CalendarMode
import com.elrafen.mainset.ui.dto.ICalendarRenderer
import com.elrafen.mainset.ui.widget.CalendarViewPager
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.SectionListView

import java.util.Date

open class PracticeCalendarViewPager : CalendarViewPager {

    /**
     * When left null, pages get SelectionMode.None.
     */
    var selectionMode:SectionListView.SelectionMode? = null
    var practiceOnItemClicked: ListView.OnItemClicked<ICalendarUIModel>? = null
    var practiceSummaryProvider: IPracticeSummaryProvider? = null
    /**
     * Read each time the layout id is asked for, so it must be set before pages are inflated.
     */
    var hasPullToRefreshView = false
    var searchView: MsSearchView? = null

    /**
     * Stays 0 when the XML attribute is absent.
     */
    var lastDayColor = 0
    /**
     * show overwrites this whenever it is given a non-null mode.
     */
    var showDayLabels = true
    var showPracticeIndicator = true

    /**
     * The pull-to-refresh layout id is used as is, while the plain layout goes through the merged
     * resource lookup.
     */
    override val calendarLayoutId: Int get() {
        return if (hasPullToRefreshView) R.layout.calendar_practice_has_pull_to_refresh else CoreAppService.getMergedResourceId(
            R.layout.calendar_practice
        )
    }

    override val calendarRendererViewId: Int get() {
        return R.id.calendar_bodyView
    }

    override val calendarNavigatorViewId: Int get() {
        return R.id.calendar_navigator
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    var toolBar: MsToolBar? = null

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // No default style is applied. A missing first day of week becomes 1, a missing title
        // pattern null and a missing last-day colour 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PracticeCalendarViewPager, 0, 0)
        firstDayOfWeek = 
            typedArray.getInt(
                R.styleable.PracticeCalendarViewPager_calendar_firstDayOfWeek,
                1)
        
        titlePattern = 
            typedArray.getString(
                R.styleable.PracticeCalendarViewPager_calendar_navigator_titlePattern
            )
        
        lastDayColor = typedArray.getColor(
            R.styleable.PracticeCalendarViewPager_calendar_lastDayColor,
            0
        )
        typedArray.recycle()
    }

    var onRefreshListener:SwipeRefreshLayout.OnRefreshListener? = null

    override fun setupCalendarRenderer(position: Int, context: View?, calendarRenderer: View?, renderer: ICalendarRenderer?) {
        super.setupCalendarRenderer(position, context, calendarRenderer, renderer)

        // A missing renderer counts as GONE, which hides the labels and skips all further setup.
        val rendererVisibility = if (calendarRenderer != null) calendarRenderer.visibility else View.GONE
        val dayLabelContainer =
            context?.findViewById<ViewGroup>(R.id.calendar_dayLabelContainer)
        // Labels copy the renderer's visibility only while showDayLabels is true, so a visible
        // renderer gives visible labels and a hidden one hides them.
        dayLabelContainer?.visibility = if (showDayLabels) rendererVisibility else View.GONE
        if (rendererVisibility == View.VISIBLE) {
            dayLabelContainer?.let {
                setupDayLabels(
                    it,
                    firstDayOfWeek,
                    lastDayColor
                )
            }

            val swipeRefreshLayout = context?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            // Refresh is wired only when the page's layout has the swipe layout and a listener is
            // set, so the plain layout skips this step.
            if (swipeRefreshLayout != null && onRefreshListener != null) {
                swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorAccent, this.context.theme))
                swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
            }

            // Only practice body views receive these settings, and a null selection mode is
            // replaced with None.
            if (renderer is MsPracticeCalendarBodyView) {
                (renderer as MsPracticeCalendarBodyView).toolBar = toolBar
                (renderer as MsPracticeCalendarBodyView).practiceOnItemClicked = practiceOnItemClicked
                (renderer as MsPracticeCalendarBodyView).practiceSummaryProvider = practiceSummaryProvider
                (renderer as MsPracticeCalendarBodyView).searchView = searchView
                (renderer as MsPracticeCalendarBodyView).selectionMode = selectionMode
                        ?: SectionListView.SelectionMode.None

                (renderer as MsPracticeCalendarBodyView).showPracticeIndicator(showPracticeIndicator)
            }

            // The first day and clickability are set before show so the renderer draws with them.
            if (renderer != null) {
                renderer.firstDayOfWeek = firstDayOfWeek
            }
            renderer?.itemClickable = itemClickable
            renderer?.show(context, calendarMode, getItemAt(position))
        }
    }

    override fun setupCalendarNavigator(position: Int, context: View?, navigatorView: View?) {
        // Position and page view are ignored; the navigator is set up from the layout mode alone.
        setupNavigationView(navigatorView, calendarLayoutMode, this)
    }

    override fun show(st: CalendarMode?, date: Date?, isRedraw: Boolean) {
        // Day labels are hidden in the full-week and day modes
        if (st != null) {
            // A null mode keeps the previous setting, and the flag is updated before the base show
            // runs so that call already sees it.
            showDayLabels = st != CalendarMode.ONE_WEEK_FULL && st != CalendarMode.DAY
        }
        super.show(st, date, isRedraw)

        select(date, true)
    }

    override fun onViewUpdated(position: Int, date: Date?, context: View?) {
        super.onViewUpdated(position, date, context)
        // Unless wrapping content, the page is stretched to its parent's height, but only if it
        // already has layout params.
        if (!wrapContent()) {
            if (context?.layoutParams != null) {
                context.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // The navigator title is refreshed from the date on every page update.
        val navTile = context?.findViewById<TextView>(R.id.navTitle)
        navTile?.text = getTitle(date)
    }

    fun getSelectedPractice(): ICalendarUIModel? {
        return getBody()?.getSelectedPractice()
    }

    /**
     * Returns null when there is no current page or its renderer view is not a practice body view.
     */
    fun getBody(): MsPracticeCalendarBodyView? {
        val current = currentView ?: return null
        val bodyView = current.findViewById<View>(calendarRendererViewId)
        if (bodyView is ICalendarRenderer) {
            val renderer = bodyView as ICalendarRenderer
            if (renderer is MsPracticeCalendarBodyView) {
                return renderer
            }
        }
        return null
    }

    val sectionListView: SectionListView<*>?
        get() {
            // Only the body's first child is checked; any other layout gives null.
            val body = getBody() ?: return null
            val child = body.getChildAt(0)
            if (child is SectionListView<*>) {
                return child
            }
            return null
        }

    /**
     * Stops the refresh spinner on the current page only; pages without the swipe layout are left
     * alone.
     */
    override fun onRefreshDone() {
        currentView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.apply {
                isRefreshing = false
            }
    }
}
