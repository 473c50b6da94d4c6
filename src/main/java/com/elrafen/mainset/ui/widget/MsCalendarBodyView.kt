/*
 * Shows a calendar as a recycler list of Date cells: a single day, one week, or a padded month
 * grid built around showingDate according to mode and firstDayOfWeek. Calling show, with or
 * without a parent, mode and date, rebuilds the items in updateCalendar and then picks a list
 * layout for DAY or a seven-column grid for every other mode. Taps reach onItemClick through a
 * forwarder installed in init. That handler posts a date_picked_up event on the default EventBus,
 * moves the selectedDate highlight and then asks cellListener. Subclasses supply the cell view
 * holders, binding, colours and drawables, and both list and grid callbacks route to them.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.dto.CalendarMode
import com.elrafen.mainset.ui.dto.ICalendarCellListener
import com.elrafen.mainset.ui.dto.ICalendarRenderer
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

abstract class MsCalendarBodyView : ModernListView<Date>, ICalendarRenderer {
    private var parent: View? = null

    /**
     * Anchor date: the day shown in DAY mode, the week holding it, or its month. init sets it to
     * the current moment including time of day, while show(parent, mode, date) sets it to a start
     * of day.
     */
    override var showingDate: Date? = null
    /**
     * The highlighted day, matched to cells by calendar day rather than exact time; null means
     * nothing is selected.
     */
    override var selectedDate: Date? = null
    override var firstDayOfWeek: Int = Calendar.SUNDAY
    override var cellListener: ICalendarCellListener? = null
    /**
     * Gates both selection and click handling through markableAsSelected; while false, taps do
     * nothing and onItemClick returns true.
     */
    override var itemClickable: Boolean = false
    override var mode: CalendarMode? = null

    // if false, have to call deselect clear current selected item
    var singleSelection : Boolean = true

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    /**
     * Existing items are reset and redrawn before the new dates are loaded. showMode runs after
     * any mode change because displayModeImpl reads mode, and the final refresh draws the rebuilt
     * list.
     */
    fun show() {
        if (itemCount > 0) {
            reset()
            refreshView()
        }
        updateCalendar()
        showMode(displayModeImpl)
        refreshView()
    }

    /**
     * Only DAY uses the list layout; every other mode, including a null mode, uses the grid.
     */
    protected val displayModeImpl: ListView.DisplayMode
        get() = if (mode == CalendarMode.DAY) {
            ListView.DisplayMode.List
        } else{
            ListView.DisplayMode.Grid
        }

    /**
     * List and grid callbacks both funnel into the abstract getItemHolder and setupItem, so a
     * subclass writes one cell binding for either layout.
     */
    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        return getGridItemHolder(type)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: Date?) {
        setupGridItem(viewHolder, index, data)
    }

    override fun getGridItemHolder(type: Int): RecyclerView.ViewHolder {
        return getItemHolder(type)
    }

    override fun setupGridItem(viewHolder: RecyclerView.ViewHolder, position: Int, data: Date?) {
        setupItem(viewHolder, position, data)
    }

    override fun getListItemLayoutParams(): RecyclerView.LayoutParams? {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun getGridItemLayoutParams(): RecyclerView.LayoutParams? {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Starts in MONTH mode on today with nothing selected, and singleSelection comes from the XML
     * attribute with a default of true. The click forwarder is registered through super because
     * this class's own setOnItemClicked ignores its argument.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        mode = CalendarMode.MONTH
        val cal = Calendar.getInstance()
        CalendarBodyView.configCalendar(cal, firstDayOfWeek)
        cal.time = Date()
        showingDate = cal.time
        selectedDate = null
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.MsCalendarBodyView, 0, 0)
            singleSelection = styledAttributes.getBoolean(R.styleable.MsCalendarBodyView_singleSelection, true)
            styledAttributes.recycle()
        }
        showMode(ListView.DisplayMode.Grid)
        super.setOnItemClicked(object : ListView.OnItemClicked<Date>{
            override fun clicked(index: Int, data: Date): Boolean {
                return onItemClick(index, data)
            }
        })
    }

    /**
     * The grid never shows over-scroll effects, and the list shows them only when its content
     * scrolls. Nested scrolling is switched off here but never switched back on.
     */
    override fun showMode(viewMode: ListView.DisplayMode) {
        super.showMode(viewMode)

        overScrollMode = if (viewMode == ListView.DisplayMode.Grid) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_IF_CONTENT_SCROLLS

        // the full week view does not take part in nested scrolling
        if(mode == CalendarMode.ONE_WEEK_FULL) {
            ViewCompat.setNestedScrollingEnabled(this, false)
        }

        // Fixed size is on for DAY and the three week modes, which always produce one or seven
        // cells. It is off for a month grid, which can have four to six rows.
        setHasFixedSize(mode == CalendarMode.ONE_WEEK_FULL || mode == CalendarMode.DAY || mode == CalendarMode.ONE_WEEK || mode == CalendarMode.ONE_WEEK_DAY)
    }

    /**
     * Seven columns match the whole-week rows built by getDatesForWeek and getDatesForMonthView.
     */
    override fun preferredColumns(): Int {
        return if (mode == CalendarMode.DAY) {
            1
        }else {
            NUMBER_DAYS_OF_WEEK
        }
    }

    /**
     * A null mode or date keeps the current value, and a given date is truncated to the start of
     * its day before the rebuild.
     */
    override fun show(parent: View?, mode: CalendarMode?, particularDate: Date?) {
        this.parent = parent
        if (mode != null) {
            this.mode = mode
        }
        if(particularDate != null){
            this.showingDate = DateTimeUtil.getStartOfDay(particularDate)
        }
        show()
    }

    /**
     * selectedDate is cleared before the old cell is refreshed, so a rebind that reads it finds no
     * selection. If the old date is not among the current items, only the field is cleared.
     */
    fun deSelect() {
        if (markableAsSelected() && selectedDate != null) {
            val cachedSelectedPosition = findPosition(selectedDate)
            selectedDate = null
            if (cachedSelectedPosition >= 0) {
                LogUtil.d("Deselect $cachedSelectedPosition | ${getItemAt(cachedSelectedPosition)}")
                notifyDataChanged(cachedSelectedPosition)
            }
        }
    }

    /**
     * Linear scan that compares calendar days, so time of day is ignored. It returns the first
     * match, or -1 for a null date, an empty list or no match.
     */
    protected fun findPosition(calendar: Date?): Int{
        if(calendar == null || itemCount == 0)
            return -1

        val cal = Calendar.getInstance()
        CalendarBodyView.configCalendar(cal, firstDayOfWeek)
        cal.time = calendar
        cal.timeInMillis


        val itemCal = Calendar.getInstance()
        CalendarBodyView.configCalendar(itemCal, firstDayOfWeek)

        for(i in 0 until itemCount){
            itemCal.time = getItemAt(i)
            itemCal.timeInMillis
            if(DateUtils.isSameDay(itemCal, cal)) {
                return i
            }
        }

        return -1
    }

    protected fun markableAsSelected(): Boolean {
        return itemClickable
    }

    /**
     * Returns true when taps are disabled and false for padding days outside the shown month,
     * which get no event and no selection. Otherwise it returns the cellListener result, or false
     * if there is none. The event carries this view as owner and the tapped date, and it is posted
     * before the selection changes.
     */
    protected fun onItemClick(position: Int, data: Date?): Boolean {
        if (!markableAsSelected()) {
            return true
        } else if (mode == CalendarMode.MONTH && !isDayInMonth(position)) {
            return false
        }
        val event = MessageEvent("date_picked_up")
        event.setOwnerId(this)
        event.setExtraData(data)
        EventBus.getDefault().post(event)
        markAsSelected(position)
        if (cellListener != null) {
            return cellListener!!.clicked(position, data)
        }
        return false
    }

    /**
     * Tapping the cell that is already selected returns early, without a refresh. In
     * single-selection mode, a previous selection still on screen on another day is deselected
     * first; otherwise only the new cell is refreshed.
     */
    protected fun markAsSelected(pos: Int) {
        if (markableAsSelected()) {
            var cachedSelectedPosition = -1

            if(selectedDate != null) {
                cachedSelectedPosition = findPosition(selectedDate)
                if (cachedSelectedPosition >= 0 && cachedSelectedPosition == pos) {
                    LogUtil.d("current selected date is same pos --> $selectedDate | $pos")
                    return
                }
            }

            if(cachedSelectedPosition >= 0 && singleSelection && selectedDate != null && !DateTimeUtil.isSameDay(selectedDate, getItemAt(pos)))
                deSelect()

            selectedDate = getItemAt(pos)
            notifyDataChanged(pos)
        }
    }

    override fun getFirstShownDate(): Date? {
        return getItemAt(0)
    }

    /**
     * Null on an empty list.
     */
    override fun getLastShownDate(): Date? {
        if(itemCount > 0)
            return getItemAt(itemCount-1)
        return null
    }

    fun isToday(d: Date?): Boolean {
        if(d == null) return false
        return DateUtils.isSameDay(d, Date())
    }

    /**
     * Compares the cell's month and year with those of showingDate, or with the current date when
     * showingDate is null. For example, with 10 March showing, a cell for 28 February is outside
     * the month.
     */
    protected fun isDayInMonth(position: Int): Boolean {
        if (mode == CalendarMode.MONTH) {
            val date = getItemAt(position)
            val dataCalendar = Calendar.getInstance()
            CalendarBodyView.configCalendar(dataCalendar, firstDayOfWeek)
            dataCalendar.time = date

            val showingCalendar = Calendar.getInstance()
            CalendarBodyView.configCalendar(showingCalendar, firstDayOfWeek)
            showingDate?.let{
                showingCalendar.time = it
            }
            return showingCalendar[Calendar.MONTH ] == dataCalendar[Calendar.MONTH] && showingCalendar[Calendar.YEAR] == dataCalendar[Calendar.YEAR]
        }
        return true
    }

    /**
     * In DAY mode a null showingDate yields an empty list. The week modes need a non-null
     * showingDate, because the !! throws otherwise, and month mode falls back to the current
     * month.
     */
    protected fun updateCalendar() {
        val items : List<Date>
        if (mode == CalendarMode.DAY) {
            val dayItems = ArrayList<Date>(1)
            showingDate?.let{
                dayItems.add(DateTimeUtil.getStartOfDay(it))
            }
            items = dayItems
        } else if (mode == CalendarMode.ONE_WEEK || mode == CalendarMode.ONE_WEEK_FULL || mode == CalendarMode.ONE_WEEK_DAY) {
            items = getDatesForWeek(showingDate!!, firstDayOfWeek)
        } else {
            val cal = Calendar.getInstance()
            CalendarBodyView.configCalendar(cal, firstDayOfWeek)
            showingDate?.let {
                cal.time = it
            }
            cal.timeInMillis
            items = getDatesForMonthView(cal.get(Calendar.MONTH), cal[Calendar.YEAR], firstDayOfWeek)
        }
        setItems(items)
    }

    /**
     * Subclasses create and bind the cells for both layouts, and the colour and drawable members
     * serve that binding.
     */
    protected abstract fun getItemHolder(type: Int) : RecyclerView.ViewHolder
    protected abstract fun setupItem(viewHolder : RecyclerView.ViewHolder, position: Int, data: Date?)
    protected abstract fun getHighlightTextColor(): Int
    protected abstract fun getOutsideTextColor(): Int
    protected abstract fun getTextColor(): Int
    protected abstract val todayDrawableResourceId: Int
    protected abstract val selectedDrawableResourceId: Int

    /**
     * Ignoring the argument keeps the forwarder installed in init in place; callers use
     * cellListener instead.
     */
    @Deprecated("use {@link #setCellListener(ICalendarCellListener)} instead")
    override fun setOnItemClicked(onItemClicked: ListView.OnItemClicked<*>?) {
        //do nothing
    }

    override fun onRefreshDone() {
        // do nothing
    }

    companion object {
        const val NUMBER_DAYS_OF_WEEK = 7

        val TODAY_TAG_KEY = R.id.relatedTag

        /**
         * Returns the seven start-of-day dates of the week that holds date, from its
         * firstDayOfWeek on (Wednesday the 16th with Sunday weeks gives the 13th to the 19th).
         */
        fun getDatesForWeek(date: Date, firstDayOfWeek : Int): List<Date> {
            val cal = Calendar.getInstance()
            CalendarBodyView.configCalendar(cal, firstDayOfWeek)
            cal.time = date
            cal.timeInMillis
            // Steps back by the number of days since the week began: a Sunday (1) with Monday (2)
            // weeks gives (1 - 2 + 7) % 7 = 6, back to Monday.
            cal.add(Calendar.DATE, -((cal[Calendar.DAY_OF_WEEK] - firstDayOfWeek + 7) % 7))
            LogUtil.d("Getting dates of week " + cal.get(Calendar.WEEK_OF_YEAR) + ", " + (cal[Calendar.MONTH] + 1) + "/" + cal[Calendar.YEAR] + " of " + date)

            val dates = mutableListOf<Date>()

            for(i in 0 until NUMBER_DAYS_OF_WEEK) {
                val d = DateTimeUtil.getStartOfDay(cal.time)
                dates.add(d)
                cal.add(Calendar.DATE, 1)
                cal.timeInMillis
            }
            return dates
        }

        /**
         * Builds whole weeks of start-of-day dates covering the 0-based Calendar month, padded
         * with the end of the previous month and the start of the next, for 28 to 42 cells.
         */
        fun getDatesForMonthView(month: Int, year: Int, firstDayOfWeek: Int): List<Date> {
            val cal = Calendar.getInstance()
            CalendarBodyView.configCalendar(cal, firstDayOfWeek)
            cal.time = Date()

            cal.timeInMillis

            cal[Calendar.DAY_OF_MONTH] = 1
            cal[Calendar.MONTH] = month
            cal[Calendar.YEAR] = year
            val maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            // calendarDay is the 1-based column of the 1st: a 1st on a Wednesday (4) with Sunday
            // weeks gives (4 - 1 + 7) % 7 + 1 = 4, so there are three leading days.
            val calendarDay = (cal[Calendar.DAY_OF_WEEK] - firstDayOfWeek + NUMBER_DAYS_OF_WEEK) % NUMBER_DAYS_OF_WEEK + 1
            var firstDay = calendarDay

            val dates = mutableListOf<Date>()

            // days of the previous month that fill the first row
            var j = 0
            val c = Calendar.getInstance()
            while (j < firstDay -1) {
                c.time = cal.time
                // Offsets count back from the 1st: with firstDay 4, j = 0, 1 and 2 give -3, -2 and
                // -1, so the oldest day comes first.
                c.add(Calendar.DAY_OF_MONTH, -(firstDay - j - 1))

                val d = DateTimeUtil.getStartOfDay(c.time)
                dates.add(d)
                j++
            }

            if(firstDayOfWeek == Calendar.SUNDAY)
                firstDay -= 2
            // firstDay is reset to 0 on each day that ends a row, and the first reset comes within
            // the first seven days. After the loop, firstDay therefore holds the number of days in
            // the last row. For a 31-day month with calendarDay 4, rows end on the 4th, 11th, 18th
            // and 25th, leaving six days.
            for (i in 1..maxDay) {
                cal[Calendar.DAY_OF_MONTH] = i
                val d = DateTimeUtil.getStartOfDay(cal.time)
                dates.add(d)
                firstDay++
                if ((i + calendarDay - 1) % 7 == 0)
                    firstDay = 0
            }

            // days of the next month that fill the last row
            while (firstDay > 0 && firstDay < NUMBER_DAYS_OF_WEEK ) {
                cal.add(Calendar.DAY_OF_MONTH, 1)
                val d = DateTimeUtil.getStartOfDay(cal.time)
                dates.add(d)
                firstDay++
            }
            return dates
        }
    }
}
