/*
 * Shows calendar pages (months, weeks or days) in a pager with an odd number of pages, kept
 * centred on currentDate. After each settled swipe, moveTo takes that page's date as the new
 * currentDate and update rebuilds every page around it, so swiping can go on with only pageSize
 * pages unless a DateRange bounds it. update works out middlePageIndex from the optional range,
 * builds page dates with getParticularDate and re-applies selectedDate, while setupView binds each
 * page's ICalendarRenderer and navigator. CalendarPageChangeListener routes pager callbacks: a
 * page selection either runs onPageSelectedImpl at once or, when not all pages are attached yet,
 * waits in pendingTask for onFinishUpdate. Subclasses supply the page layout and view ids and can
 * hook in through setupCalendarRenderer, setupCalendarNavigator and onViewUpdated.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.uimodels.DateRange
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.ui.dto.CalendarLayoutMode
import com.elrafen.mainset.ui.dto.CalendarMode
import com.elrafen.mainset.ui.dto.ICalendarCellListener
import com.elrafen.mainset.ui.dto.ICalendarListener
import com.elrafen.mainset.ui.dto.ICalendarRenderer
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.widget.ViewPager
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.time.DateUtils

abstract class CalendarViewPager : ViewPager<Date?> {

    companion object {
        /**
         * Created lazily by getDateName and shared by every instance; it takes the default locale
         * at the moment it is first created.
         */
        private var dateFormatSymbols: DateFormatSymbols? = null
        /**
         * Used when the layout sets no pageSize attribute; setPageSize keeps it as is, since 3 is
         * odd and already the minimum.
         */
        private const val DEFAULT_PAGE_SIZE = 3

        /**
         * Wires a navigator's prev and next buttons to pager.back and pager.next. CAPTION_AND_BODY
         * keeps the navigator but hides both buttons, and BODY hides the whole navigator; in both
         * cases the click listeners are cleared at the end. Any other mode, null included, wires
         * the buttons and returns straight after. Nothing happens when the view or either button
         * is missing.
         */
        @JvmStatic
        protected fun setupNavigationView(
            navigatorView: View?,
            mode: CalendarLayoutMode?,
            pager: CalendarViewPager
        ) {
            if (navigatorView == null) return
            val prevButton = navigatorView.findViewById<View>(R.id.prevButton) ?: return
            val nextButton =
                navigatorView.findViewById<View>(R.id.nextButton)
            if (nextButton == null) return
            navigatorView.visibility = View.VISIBLE
            when (mode) {
                CalendarLayoutMode.CAPTION_AND_BODY -> {
                    prevButton.visibility = View.GONE
                    nextButton.visibility = View.GONE
                }

                CalendarLayoutMode.BODY -> {
                    navigatorView.visibility = View.GONE
                }

                else -> {
                    prevButton.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View) {
                        pager.back()
                    }
                })

                    nextButton.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View) {
                        pager.next()
                    }
                })

                    return
                }
            }
            prevButton.setOnClickListener(null)
            nextButton.setOnClickListener(null)
        }

        /**
         * Setup day labels row.
         */
        @JvmStatic
        protected fun setupDayLabels(container: ViewGroup, firstDayOfWeek: Int, lastDayColor: Int) {
            // Returns early when the row is already built, so repeated calls don't stack toolbars;
            // any other children are removed before the toolbar is added.
            if (container.childCount != 0 && container.getChildAt(0) is MsToolBar) return
            val headerToolbar = MsToolBar(container.context)
            container.removeAllViews()
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            container.addView(headerToolbar, params)
            // Day value 1 is Calendar.SUNDAY, which gets lastDayColor; the other six days use the
            // theme's primary text color.
            headerToolbar.setItemDecoration { view, _, item, _ ->
                val labelTv = view?.findViewById<TextView>(R.id.bottomBar_text)
                val day = item?.data as Int
                if (day == 1) {
                    labelTv?.setTextColor(lastDayColor)
                } else {
                    labelTv?.setTextColor(
                        ResourcesCompat.getColor(
                            view!!.resources,
                            R.color.primary_text_color,
                            view.context.theme
                        )
                    )
                }
            }
            val items: MutableList<MsToolBar.ActionItem> = ArrayList()
            // Values are the Calendar day constants SUNDAY (1) to SATURDAY (7), so the row always
            // starts on Sunday.
            val days: List<Int> = listOf(1, 2, 3, 4, 5, 6, 7)
            for (day in days) {
                val item =
                    MsToolBar.ActionItem(getDateName(day))
                item.upperCase(false)
                // The decoration reads this stored day back to choose the label color.
                item.data = day
                items.add(item)
            }
            headerToolbar.setItems(items)
        }

        /**
         * shortWeekdays is indexed by the Calendar day constants, so field must be 1 to 7.
         */
        private fun getDateName(field: Int): String {
            if (dateFormatSymbols == null) {
                dateFormatSymbols = DateFormatSymbols()
            }
            val weekdays: Array<String> = dateFormatSymbols?.shortWeekdays ?: arrayOf()
            return weekdays[field]
        }
    }

    /**
     * Turns on the println and Logger tracing; the LogUtil.d calls run either way.
     */
    var log = false
    /**
     * Anchor date of the pager: update and getParticularDate derive every page date from it. init
     * sets it to the current time.
     */
    var currentDate: Date? = null
    var calendarMode: CalendarMode? = null
    var calendarLayoutMode: CalendarLayoutMode? = null
    /**
     * Handed to each page's renderer in setupView; pages that are already built only get a new
     * value when they are set up again.
     */
    var cellListener: ICalendarCellListener? = null
        set(cellListener) {
            field = cellListener
        }
    var calendarListener: ICalendarListener? = null
    /**
     * Passed to CalendarBodyView.configCalendar and to the week calculations; getParticularDate
     * snaps week pages to this day.
     */
    var firstDayOfWeek = Calendar.SUNDAY

    /**
     * When true, onPageSelectedImpl selects a date on the newly active page and fires the
     * selection.
     */
    var isAutoSelect = true
    /**
     * Date format used by getTitle outside the week modes; a null or blank pattern gives an empty
     * title.
     */
    var titlePattern: String? = null
    var pageChangeListener: CalendarPageChangeListener =
        CalendarPageChangeListener()

    /**
     * Set by update: true when currentDate is in the month of dateRange.from, so the current page
     * comes first and the pages only extend forward.
     */
    protected var isRightToLeft = false
    /**
     * Set by update: true when currentDate is in the month of dateRange.to, so the current page
     * comes last and the pages extend backward.
     */
    protected var isLeftToRight = false
    /**
     * True when neither bound matches, so the current page sits in the centre.
     */
    protected var isMiddle = true
    /**
     * Page index that holds currentDate after each update: 0, pageSize - 1 or pageSize / 2.
     */
    var middlePageIndex = 0

    /**
     * Optional bound read once from getDateRange during init; moveTo refuses pages whose month
     * lies outside it.
     */
    private var dateRange: DateRange? = null
    /**
     * Last date passed to selectImpl; it is re-applied after each rebuild and cleared when no page
     * accepts it.
     */
    protected var selectedDate: Date? = null
    /**
     * The setter pushes the new value to the renderer of every page currently held in mapViews.
     */
    var itemClickable: Boolean = false
        set(value) {
            field = value
            val rendererViews = mapViews
            for (index in 0 until rendererViews.size()) {
                val view = rendererViews.valueAt(index) ?: continue
                val nv = this.from(view) ?: continue
                nv.itemClickable = field
            }
        }
    /**
     * Page the pager is on, updated by CalendarPageChangeListener; next and back step from it.
     */
    private var currentPageIndex = 0
    /**
     * True after reset until the first scroll callback, which then requests one layout of the page
     * under it.
     */
    private var firstLayout = true
    /**
     * Deferred onPageSelectedImpl call that onFinishUpdate runs once all pages are attached; a
     * newer one replaces an older one.
     */
    var pendingTask: Runnable? = null

    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Layout inflated for each page and returned by getItemLayoutId.
     */
    protected abstract val calendarLayoutId: Int
    /**
     * Id of the ICalendarRenderer inside a page; setupView skips the page when the id is not
     * positive or does not resolve to a renderer.
     */
    protected abstract val calendarRendererViewId: Int
    /**
     * True makes the pager and its pages wrap their height, and makes onMeasure size the pager to
     * the current page.
     */
    protected open fun wrapContent(): Boolean {
        return true
    }

    /**
     * Id of the navigator inside a page; a value that is not positive means the page has none.
     */
    protected abstract val calendarNavigatorViewId: Int

    /**
     * Called from setupView only when the navigator is shown, that is, when the layout mode is not
     * BODY.
     */
    protected open fun setupCalendarNavigator(position: Int, view: View?, navigatorView: View?) {

    }

    /**
     * Called from setupView for each page with a renderer, after cellListener and the active flag
     * are set and before show.
     */
    protected open fun setupCalendarRenderer(
        position: Int,
        view: View?,
        rendererView: View?,
        calendarRenderer: ICalendarRenderer?
    ) {

    }

    abstract fun onRefreshDone()

    /**
     * Date of the page at middlePageIndex, which update makes the page of currentDate's period.
     */
    fun getMiddleItem(): Date? {
        return getItemAt(middlePageIndex)
    }

    /**
     * In the week modes the title spans the week around currentDate as "Week N, start - end",
     * leaving out the start's year when both ends share a year; when SportsTypeUtils.isGomoTeam()
     * is true the week number is dropped. Other modes format the date with titlePattern and give
     * an empty string when the pattern is blank or formatting yields null.
     */
    fun getTitle(currentDate: Date?): CharSequence {
        if (currentDate == null) return ""
        return if (calendarMode == CalendarMode.ONE_WEEK || calendarMode == CalendarMode.ONE_WEEK_FULL) {
            val calendar: Calendar = Calendar.getInstance()
            CalendarBodyView.configCalendar(calendar, firstDayOfWeek)
            calendar.time = currentDate
            // Reading timeInMillis makes the Calendar recompute its fields after the time has been
            // set.
            calendar.timeInMillis
            val datesForWeek: List<Date> = MsCalendarBodyView.getDatesForWeek(
                calendar.time, firstDayOfWeek
            )
            val startOfWeek = datesForWeek[0]
            val endOfWeek = datesForWeek[datesForWeek.size - 1]

            val calendarStart = Calendar.getInstance()
            calendarStart.time = startOfWeek
            val calendarEnd = Calendar.getInstance()
            calendarEnd.time = endOfWeek
            val isSameYear = calendarStart[Calendar.YEAR] == calendarEnd[Calendar.YEAR]

            if (SportsTypeUtils.isGomoTeam()) {
                String.format(
                    "%s - %s",
                    if (isSameYear) Utils.dateToShortDateStringWithoutYear(startOfWeek) else Utils.dateToShortDateString(
                        startOfWeek
                    ),
                    Utils.dateToShortDateString(endOfWeek)
                )
            } else String.format(
                "Week %d, %s - %s",
                calendar[Calendar.WEEK_OF_YEAR],
                if (isSameYear) Utils.dateToShortDateStringWithoutYear(startOfWeek) else Utils.dateToShortDateString(
                    startOfWeek
                ),
                Utils.dateToShortDateString(endOfWeek)
            )
        } else {
            if (!titlePattern.isNullOrBlank()) DateFormatUtils.dateToString(
                currentDate,
                titlePattern!!
            ) ?: "" else ""
        }
    }

    override fun getItemLayoutId(): Int {
        return calendarLayoutId
    }

    /**
     * Binds one page. The renderer gets cellListener, its active flag (true only for the pager's
     * current item) and the page date; in NAVIGATOR layout mode it is hidden but still bound. The
     * navigator is hidden in BODY mode and otherwise handed to setupCalendarNavigator. The
     * position becomes the view's tag and onViewUpdated runs last, but a page without a renderer
     * returns before any of these steps.
     */
    override fun setupView(position: Int, data: Date?, view: View) {
        val rendererView =
            if (calendarRendererViewId > 0) view.findViewById<View>(calendarRendererViewId) else null
        if (rendererView !is ICalendarRenderer) return
        val calendarRendererView: ICalendarRenderer = rendererView
        val useRenderer = CalendarLayoutMode.NAVIGATOR != this.calendarLayoutMode
        rendererView.visibility =
            if (useRenderer) View.VISIBLE else View.GONE
        calendarRendererView.cellListener = cellListener
        calendarRendererView.active(position, position == this.currentItemIndex)
        setupCalendarRenderer(position, view, rendererView, calendarRendererView)
        if (useRenderer) {
            // Only a positive minimumHeight of the pager is passed on, so otherwise the renderer
            // keeps its own minimum.
            if (minimumHeight > 0) calendarRendererView.minHeight = minimumHeight
            calendarRendererView.show(view, this.calendarMode, data)
        }
        var navigatorView =
            if (calendarNavigatorViewId > 0) view.findViewById<View>(calendarNavigatorViewId) else null
        if (navigatorView != null) {
            val navigatorHidden = CalendarLayoutMode.BODY == this.calendarLayoutMode
            navigatorView.visibility =
                if (navigatorHidden) View.GONE else View.VISIBLE
            if (!navigatorHidden) setupCalendarNavigator(
                position,
                view,
                navigatorView
            )
        }
        view.tag = position

        onViewUpdated(position, data, view)
    }

    /**
     * Runs the pending selection only once the container holds as many children as there are
     * items, so every page is attached. onReady fires only on this path, so it is not called when
     * no task was waiting.
     */
    override fun onFinishUpdate(container: ViewGroup) {
        super.onFinishUpdate(container)
        val childCount = container.childCount
        if (childCount == itemCount) {
            if (pendingTask != null) {
                if (log) {
                    val message = "Finish update views.. execute pending task $pendingTask"
                    println(message)
                }
                // Cleared after running so the same selection is not replayed on a later update
                // pass.
                pendingTask!!.run()
                pendingTask = null
                if (calendarListener != null) {
                    calendarListener!!.onReady()
                }
            }
        }
    }

    /**
     * Non-null arguments replace calendarMode and currentDate, and nulls keep the current values.
     * With smooth set and a page that already holds currentDate, the pager animates to that page
     * and recentres later, when scrolling settles. Otherwise every page is rebuilt around
     * currentDate at once.
     */
    open fun show(calendarMode: CalendarMode?, currentDate: Date?, smooth: Boolean) {
        if (calendarMode != null) this.calendarMode = calendarMode
        if (currentDate != null) this.currentDate = currentDate
        // True when the range's from and to fall in the same month, in which case swiping is
        // locked.
        val isSameMonth: Boolean =
            dateRange?.let {
                SortUtil.compareDateByMonth(
                    it.from,
                    dateRange!!.to
                ) == 0
            } ?: false
        if (isSameMonth) swipeLock(true)
        if (smooth) {
            val pos = find(this.currentDate)
            if (log) {
                var message = "Found date$currentDate At pager page --> $pos"
                println(message)
            }
            val shouldMove = pos != null
            if (log) {
                var message = "shouldMove = $shouldMove to position --> $pos"
                println(message)
            }
            if (shouldMove) {
                // Removing before adding keeps the listener from being registered twice.
                removeOnPageChangeListener(pageChangeListener)
                addOnPageChangeListener(pageChangeListener)
                setSelection(pos!!, true)
                return
            }
        }
        update(true, true)
    }

    /**
     * Finds the index of the pager page that contains the given date.
     */
    protected fun find(date: Date?): Int? {
        // Returns null for a null date. Matching depends on the mode: the week modes compare the
        // date with each day of the week around each page date, MONTH compares year and month, and
        // DAY compares the day; any other mode, null included, finds nothing. The first matching
        // index wins, and the return inside forEachIndexed leaves find itself.
        if (date == null) return null
        val dateCalendar: Calendar = Calendar.getInstance()
        CalendarBodyView.configCalendar(dateCalendar, firstDayOfWeek)
        dateCalendar.time = date
        dateCalendar.timeInMillis

        val calendar: Calendar = Calendar.getInstance()
        CalendarBodyView.configCalendar(calendar, firstDayOfWeek)
        val isCheckCalendarMode: Boolean =
            this.calendarMode == CalendarMode.ONE_WEEK || this.calendarMode == CalendarMode.ONE_WEEK_FULL || this.calendarMode == CalendarMode.ONE_WEEK_DAY

        items?.forEachIndexed { index, item ->
            calendar.time = item
            calendar.timeInMillis
            if (isCheckCalendarMode) {
                MsCalendarBodyView.getDatesForWeek(calendar.time, firstDayOfWeek)
                    .forEach { resolvedDate ->
                        if (DateUtils.isSameDay(resolvedDate, dateCalendar.time)) {
                            return index
                        }
                    }
            } else if (this.calendarMode == CalendarMode.MONTH) {
                if (dateCalendar[Calendar.YEAR] == calendar[Calendar.YEAR] && dateCalendar[Calendar.MONTH] == calendar[Calendar.MONTH]) {
                    return index
                }
            } else if (this.calendarMode == CalendarMode.DAY) {
                if (DateUtils.isSameDay(dateCalendar.time, calendar.time)) {
                    return index
                }
            }
        }
        return null
    }

    /**
     * Goes to the neighbouring page through moveTo, which rebuilds the pages so the target ends up
     * at middlePageIndex, or does nothing when the target's month is outside dateRange.
     */
    fun next() {
        if (log) Logger.trace("NEXT")
        moveTo(currentPageIndex + 1)
    }

    fun back() {
        moveTo(currentPageIndex - 1)
        if (log) Logger.trace("BACK")
    }

    override fun setPageSize(pageSize: Int) {
        // Values below 3 become 3 and even values are raised by one: 4 gives 5 and 1 gives 3.
        this.pageSize = if (pageSize < 3) 3 else pageSize
        // Keep the page count odd so that there is a middle page.
        if (this.pageSize % 2 == 0) this.pageSize = this.pageSize + 1
    }

    /**
     * Reads pageSize, calendar_mode and calendar_layoutMode from the CalendarViewPager styleable,
     * with the modes stored as enum ordinals; an ordinal with no matching entry leaves that mode
     * null. It then keeps all pages built, sets currentDate to now and builds the first set of
     * pages.
     */
    private fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        dateRange = getDateRange()
        if (context != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.CalendarViewPager, 0, 0
            )
            pageSize = a.getInt(
                R.styleable.CalendarViewPager_pageSize,
                DEFAULT_PAGE_SIZE
            )
            // Passed through setPageSize so the odd minimum is enforced.
            setPageSize(pageSize)
            val intMode = a.getInt(
                R.styleable.CalendarViewPager_calendar_mode,
                CalendarMode.MONTH.ordinal
            )
            for (mode in CalendarMode.entries) {
                if (intMode == mode.ordinal) {
                    calendarMode = mode
                    break
                }
            }
            val intLayoutMode = a.getInt(
                R.styleable.CalendarViewPager_calendar_layoutMode,
                CalendarLayoutMode.CAPTION_AND_BODY.ordinal
            )
            for (mode in CalendarLayoutMode.entries) {
                if (intLayoutMode == mode.ordinal) {
                    calendarLayoutMode = mode
                    break
                }
            }
            a.recycle()
        }

        // A limit of pageSize keeps every page attached, which onFinishUpdate and onPageSelected
        // rely on when they compare the child count with itemCount.
        setOffscreenPageLimit(pageSize)
        currentPageIndex = middlePageIndex
        val calendar = Calendar.getInstance()
        CalendarBodyView.configCalendar(calendar, firstDayOfWeek)

        calendar.time = Date()
        calendar.timeInMillis
        currentDate = calendar.time

        addOnPageChangeListener(pageChangeListener)

        update(false, false)
    }

    /**
     * Rebuilds all pages around currentDate. The page-change listener is detached while pages are
     * reset and replaced, then re-attached just before jumping without animation to
     * middlePageIndex. With pageSize 5, middlePageIndex is 2 normally, 0 when currentDate is in
     * dateRange.from's month and 4 when it is in dateRange.to's month; if both bounds are in that
     * month, the later assignment, 4, wins. Last, selectedDate is selected again without firing
     * and dropped if no page accepts it.
     */
    private fun update(checkIfSelectDateInRange: Boolean, updateHeader: Boolean) {
        removeOnPageChangeListener(pageChangeListener)
        if (itemCount > 0) reset()
        val from = dateRange?.from
        val to = dateRange?.to

        isRightToLeft =
            from != null && SortUtil.compareDateByMonth(
                currentDate,
                from
            ) == 0

        isLeftToRight =
            to != null && SortUtil.compareDateByMonth(
                currentDate,
                to
            ) == 0

        isMiddle = !isRightToLeft && !isLeftToRight

        if (isRightToLeft) middlePageIndex = 0
        if (isLeftToRight) middlePageIndex = pageSize - 1
        if (isMiddle) middlePageIndex = pageSize / 2

        updateItems()
        refreshView()
        addOnPageChangeListener(pageChangeListener)
        setSelection(middlePageIndex, false)
        if (selectedDate != null) {
            if (log) Logger.trace("Update last selected data...$selectedDate")
            if (!select(selectedDate, false)) selectedDate = null
        }
    }

    /**
     * Builds 2 * pos + 1 pages at offsets -pos to pos from currentDate; size only sets the list's
     * starting capacity. For example, pos 1 gives offsets -1, 0 and 1.
     */
    protected fun updateItems(size: Int, pos: Int) {
        val pagerItems: MutableList<Date?> = ArrayList(size)

        for (i in pos * (-1)..pos) {
            val particularDate = getParticularDate(i)
            if (log) {
                var message = "particularDate = at $i -->" + particularDate.time
                println(message)
            }
            pagerItems.add(particularDate)
        }

        setItems(pagerItems)
    }

    /**
     * Offset for page index i: 0 to pageSize - 1 when anchored at dateRange.from, -(pageSize - 1)
     * to 0 when anchored at dateRange.to, and i - middlePageIndex otherwise (with pageSize 5, -2
     * to 2). When both bounds match, the isLeftToRight offset overrides the first one.
     */
    private fun updateItems() {
        val pagerItems: MutableList<Date?> = ArrayList(pageSize)
        currentPageIndex = middlePageIndex
        var currentDate: Date? = null

        for (i in 0 until pageSize) {
            var currTimePos = if (isRightToLeft) i else 0

            if (isLeftToRight) currTimePos = (pageSize - 1 - i) * (-1)
            if (isMiddle) currTimePos =
                middlePageIndex * (-1) + i

            currentDate = getParticularDate(currTimePos)

            LogUtil.d("Item in pager $i --> $currentDate")

            pagerItems.add(currentDate)
        }
        setItems(pagerItems)
    }

    /**
     * Snaps currentDate (or now, when it is null) to the start of its period, then shifts it by
     * delta units of calendarMode.fieldId. MONTH snaps to the first of the month and DAY to the
     * day itself, while any other mode snaps to firstDayOfWeek in the same week, each passed
     * through DateTimeUtil.getStartOfDay. For example, in MONTH mode with currentDate on 17 March,
     * a delta of -1 gives 1 February. With calendarMode null the week snapping still applies but
     * no shift is made.
     */
    private fun getParticularDate(delta: Int): Date {
        val calendar = Calendar.getInstance()
        CalendarBodyView.configCalendar(calendar, firstDayOfWeek)

        if (this@CalendarViewPager.currentDate != null) calendar.time = this@CalendarViewPager.currentDate
        calendar.timeInMillis

        val startValidDate: Calendar = if (calendarMode == CalendarMode.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.timeInMillis
                DateTimeUtil.getStartOfDay(calendar)
        } else if (calendarMode == CalendarMode.DAY)
            DateTimeUtil.getStartOfDay(calendar)
        else {
                // The day this lands on also depends on the week settings that configCalendar put
                // on this calendar.
                calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
                calendar.timeInMillis
                DateTimeUtil.getStartOfDay(calendar)
        }
        if (calendarMode != null)
            startValidDate.add(calendarMode!!.fieldId, delta)

        startValidDate.timeInMillis
        return startValidDate.time
    }

    /**
     * Refuses a target page whose month is before dateRange.from's month or after dateRange.to's
     * month, and leaves the pager unchanged. Otherwise it drops any pending selection, makes the
     * page's date the new currentDate, rebuilds the pages around it and reports selectedDate, or
     * currentDate when nothing is selected, through onShown.
     */
    protected fun moveTo(pageIndex: Int) {
        val nextDate = getItemAt(pageIndex)
        if (dateRange != null && SortUtil.compareDateByMonth(
                nextDate,
                dateRange!!.from
            ) == -1
        ) return

        if (dateRange?.to != null && SortUtil.compareDateByMonth(
                nextDate,
                dateRange!!.to
            ) == 1
        ) return

        // A task queued for the old pages holds a position that the rebuild gives to a different
        // date.
        pendingTask = null
        currentDate = nextDate
        update(true, false)

        this.calendarListener?.onShown(this.selectedDate ?: this.currentDate)
    }

    /**
     * Subclasses return a range to bound navigation; null leaves it unbounded.
     */
    protected open fun getDateRange(): DateRange? {
        return null;
    }

    override fun getPagerLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (wrapContent()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * In wrapContent mode each page fills the width and wraps its height, so onMeasure can read
     * its natural height.
     */
    override fun getItemLayoutParams(): androidx.viewpager.widget.ViewPager.LayoutParams {
        val itemLP: androidx.viewpager.widget.ViewPager.LayoutParams = super.getItemLayoutParams()
        if (!wrapContent()) return itemLP
        itemLP.width = ViewGroup.LayoutParams.MATCH_PARENT
        itemLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return itemLP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wrapContent = wrapContent()
        if (log && wrapContent) {
            val message = "Wrap content = $this"
            println(message)
        }
        var nHeightMeasureSpec = heightMeasureSpec
        if (wrapContent) {
            try {
                val currentView = currentView
                if (currentView != null) {
                    // With an UNSPECIFIED spec the page reports its natural
                    // height. The pager height is then capped at that value. If measuring throws,
                    // the incoming height spec is used unchanged.
                    currentView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val height = currentView.measuredHeight
                    if (log) {
                        val message = "current view height = $height"
                        println(message)
                    }
                    nHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.AT_MOST)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onMeasure(widthMeasureSpec, nHeightMeasureSpec)
    }

    /**
     * Stores sd as selectedDate even when no page holds it, then walks every built page. The page
     * that find returns gets setSelectedDay with fireSelected, and every other page is cleared
     * without firing. Returns only the active renderer's result, so it is false when sd is null,
     * on no page, or rejected by the renderer; update relies on this to drop a stale selectedDate.
     */
    open fun selectImpl(sd: Date?, fireSelected: Boolean): Boolean {
        selectedDate = sd
        // Select the date on the page that contains it and clear the others.
        val selectedPageIndex = find(selectedDate)
        var success = false
        if (log) {
            var message = "Found  $selectedDate At pager pos: $selectedPageIndex"
            println(message)
        }
        val rendererViews = mapViews
        for (index in 0 until rendererViews.size()) {
            var view = rendererViews.valueAt(index) ?: continue
            val position = rendererViews.keyAt(index)
            val calendarRenderer = this.from(view)
            if (log) LogUtil.d("Key $position --> $calendarRenderer")
            if (calendarRenderer == null) continue
            val isActiveRenderer = selectedPageIndex != null && selectedPageIndex == position
            LogUtil.d("is Active renderer $isActiveRenderer position  $position")
            if (isActiveRenderer) {
                success = calendarRenderer.setSelectedDay(selectedDate, fireSelected)
                LogUtil.d("Select on page $index pos $selectedPageIndex --> $selectedDate --> $success")
            } else {
                if (log) {
                    val message = "Deselect on page $position"
                    println(message)
                }
                calendarRenderer.setSelectedDay(null, false)
            }
        }
        return success
    }

    /**
     * Entry point for selection; subclasses change how it behaves by overriding selectImpl.
     */
    fun select(date: Date?, fireSelected: Boolean): Boolean {
        LogUtil.d("XXX Select  --> $date")
        return selectImpl(date, fireSelected)
    }

    /**
     * Finds the renderer inside a page view by calendarRendererViewId; returns null when the view
     * is null or the id does not resolve to an ICalendarRenderer.
     */
    fun from(view: View?): ICalendarRenderer? {
        val rendererView =
            if (view != null) view.findViewById<View>(calendarRendererViewId) else null
        return if (rendererView is ICalendarRenderer) rendererView else null
    }

    /**
     * On the first scroll callback after a reset, requests one layout of the page under it, unless
     * that page is already in a layout pass.
     */
    protected fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        if (firstLayout) {
            val currentView: View? = mapViews[position]
            if (currentView != null && !ViewCompat.isInLayout(currentView)) {
                currentView.requestLayout()
            }
            firstLayout = false
        }
    }

    /**
     * Re-arms the one-time layout request in onPageScrolled.
     */
    override fun reset() {
        super.reset()
        firstLayout = true
    }

    /**
     * The first and last pages are skipped. When every page is attached the selection is handled
     * at once; otherwise it waits in pendingTask, replacing any earlier task, until onFinishUpdate
     * runs it.
     */
    protected fun onPageSelected(position: Int) {
        if (position == 0 || position == pageSize -  1) {
            if (log) {
                var message = "Skip notify fire selected position = $position"
                println(message)
            }
            return
        }
        val particularTime: Date? = getItemAt(position)
        LogUtil.d("onPageSelected: $position time ${particularTime ?: "NULL"}")
        val pager: androidx.viewpager.widget.ViewPager = pager
        val count = pager.childCount
        if (count != 0 && count == itemCount) {
            onPageSelectedImpl(position)
            return
        }
        pendingTask = object : Runnable {
            var pos = position
            override fun run() {
                onPageSelectedImpl(pos)
            }
        }
    }

    /**
     * Posts a requestLayout so that onMeasure sizes the pager again for the new active page; does
     * nothing while this view is in a layout pass.
     */
    private fun layout() {
        if (ViewCompat.isInLayout(this)) return
        post(object : Runnable {
            override fun run() {
                this@CalendarViewPager.requestLayout()
            }
        })
    }

    /**
     * Loops over a copy of mapViews, so changes that the calls inside make to the map don't affect
     * the loop. The page at position has its renderer marked active and refreshed, reports its
     * shown span to onPageChanged (in MONTH mode the first and last day of the page's month
     * instead of the renderer's shown dates) and, with isAutoSelect, selects a date. Every other
     * page is marked inactive. onViewUpdated runs for each page with a renderer, and a layout is
     * requested at the end.
     */
    internal fun onPageSelectedImpl(position: Int) {
        val rendererViews = SimpleArrayMap(mapViews);
        for (index in 0 until rendererViews.size()) {
            val view = rendererViews.valueAt(index) ?: continue
            val findByIndex = rendererViews.keyAt(index)
            val isActive = position == findByIndex
            val calendarRenderer = this.from(view)
            val itemAt = getItemAt(findByIndex)
            if (calendarRenderer == null) continue
            calendarRenderer.active(findByIndex, isActive)
            if (isActive) calendarRenderer.refreshView()

            if (isActive && this.calendarListener != null) {
                var firstDate = calendarRenderer.getFirstShownDate()
                var lastDate = calendarRenderer.getLastShownDate()
                if (calendarMode == CalendarMode.MONTH) {
                    firstDate = DateTimeUtil.getFirstDayOfMonthByDate(itemAt)
                    lastDate = DateTimeUtil.getLastDayOfMonthByDate(firstDate)
                }
                calendarListener!!.onPageChanged(
                    firstDate,
                    lastDate,
                    itemAt
                )
            }
            if (isAutoSelect && isActive) {
                // DAY mode keeps the current selection; the other modes, or DAY with nothing
                // selected, start from the page's date.
                var selectDate = if (this.calendarMode == CalendarMode.DAY) this.selectedDate else null
                if (selectDate == null) selectDate = itemAt
                // MONTH mode keeps selectedDate (or today when none) if it is in the page's month
                // and year, and otherwise selects the page date. For example, with 10 March
                // selected, swiping to the April page selects the April page date; swiping back
                // then selects the March page date, because selectedDate is now in April.
                if (calendarMode == CalendarMode.MONTH) {
                    var baseFirstSelectDate = if (this.selectedDate != null) this.selectedDate else
                        DateTimeUtil.getStartOfDay(Date())

                    val baseFirstSelectDateCal = Calendar.getInstance().apply {
                        this.firstDayOfWeek = Calendar.SUNDAY
                        this.time = baseFirstSelectDate
                    }
                    val currentSelectCal = Calendar.getInstance().apply {
                        this.firstDayOfWeek = Calendar.SUNDAY
                        if (itemAt != null) {
                            this.time = itemAt
                        }
                    }
                    selectDate = if ((baseFirstSelectDateCal[Calendar.MONTH] == currentSelectCal[Calendar.MONTH]
                        && baseFirstSelectDateCal[Calendar.YEAR] == currentSelectCal[Calendar.YEAR]) ) baseFirstSelectDate else
                            itemAt
                }
                select(selectDate, true)
            }

            LogUtil.d("View = $index active $isActive --> $itemAt")
            LogUtil.d("View = $index active $isActive selected date--> ${this.selectedDate}")
            // Runs for every page that has a renderer, not only the active one.
            this.onViewUpdated(findByIndex, itemAt, view)
        }
        layout()
    }

    protected open fun onViewUpdated(position: Int, data: Date?, view: View?) {

    }

    protected fun onPageScrollStateChanged(state: Int) {}
    /**
     * Forwards pager callbacks to the outer view and recentres the pages after a swipe.
     */
    inner class CalendarPageChangeListener :
        androidx.viewpager.widget.ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            this@CalendarViewPager.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            // Recorded before delegating, so next, back and the idle check see the new page.
            currentPageIndex = position
            this@CalendarViewPager.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // When scrolling settles on a page other than middlePageIndex, moveTo makes that
            // page's date the anchor and rebuilds, so the same date is back at the middle. For
            // example, with pageSize 3 in MONTH mode showing Feb, Mar and Apr with the middle at
            // 1, settling on Apr calls moveTo(2), and the pages become Mar, Apr and May with Apr
            // at index 1.
            if (state == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE && currentPageIndex != middlePageIndex) {
                if (log) {
                    val message = "Auto move to $middlePageIndex"
                    println(message)
                }
                LogUtil.d("Page INDEX$currentPageIndex")
                moveTo(currentPageIndex)
            }
            this@CalendarViewPager.onPageScrollStateChanged(state)
        }
    }

}
