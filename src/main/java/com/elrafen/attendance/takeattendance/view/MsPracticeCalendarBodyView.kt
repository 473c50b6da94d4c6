/*
 * Renders calendar day cells for week, full-week, single-day and month modes: it styles each date
 * label for today, selection, out-of-month and Sunday, and fills each cell with practices either
 * from tags cached on the cell view or from a background RenderDateTask. While attached to a
 * window it listens on the default EventBus. The "view_practice_by_changed" message reloads the
 * filter config and redraws, and "practice_load_success" redraws and recomputes the summary.
 * getItemHolder picks a holder per mode, and setupItem calls its render, which always runs
 * renderDateView before any subclass styling. The summary collects filtered practices for every
 * in-month shown day on a task and hands them to practiceSummaryProvider, cancelling an unfinished
 * earlier task first.
 */
package com.elrafen.attendance.takeattendance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.business.CalendarGlobalFilter
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.dto.CalendarMode
import com.elrafen.mainset.ui.widget.CalendarBodyView
import com.elrafen.mainset.ui.widget.ColorListView
import com.elrafen.mainset.ui.widget.MsCalendarBodyView
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.ui.widget.PracticeInDayListView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.SectionListView
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Calendar body whose colors come from the MsPracticeCalendarBodyView styleable and whose cells
 * list practices per day.
 */
open class MsPracticeCalendarBodyView : MsCalendarBodyView {
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var toolBar: MsToolBar? = null
    /**
     * Default label color; init takes it from a fresh TextView's current text color unless the
     * textColor attribute overrides it.
     */
    private var textColor: Int = 0
    private var highlightTextColor = 0
    private var outsideTextColor: Int = 0
    override fun getTextColor(): Int = textColor
    override fun getHighlightTextColor(): Int = highlightTextColor
    override fun getOutsideTextColor(): Int = outsideTextColor
    /**
     * Color given to Sunday labels by WeekDayViewHolder.render, unless the label carries a today
     * or selected background.
     */
    var firstDayTextColor = 0
        private set
    /**
     * Label color for today when it is not selected; it stays highlightTextColor without
     * attributes and falls back to textColor when attributes exist but omit todayColor.
     */
    private var todayColor = 0
    /**
     * Drawable resource id for today's label; 0 when the attribute is absent.
     */
    private var todayBackground = 0
    private var highlightBackground = 0
    /**
     * Text color used when today is also the selected day; it stays 0 if no attributes were given.
     */
    protected var todaySelectedColor = 0
        get() = field
        private set
    protected var todaySelectedBackground = 0
        get() = field
        private set
    /**
     * Receives practice clicks from day lists and per-day lists; while it is null those clicks
     * return false.
     */
    var practiceOnItemClicked: ListView.OnItemClicked<ICalendarUIModel>? = null
    /**
     * Gates practice loading in DayViewHolder.render, click wiring and indicator loading in
     * renderDateView, and postSummaryInfo.
     */
    override var isActive: Boolean = false
    var searchView: MsSearchView? = null
    var practiceSummaryProvider: IPracticeSummaryProvider? = null
    /**
     * The running summary task; updateUI and handleErrorInUI reset it to null, so a non-null value
     * may still be in progress.
     */
    var infoTask: ICancelableTask? = null

    /**
     * Each constructor runs init after the superclass constructor, so the colors are zero until
     * then.
     */
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    var onRefreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    /**
     * Setting it redraws so setupItem applies the new minimum height; 0 leaves each holder's own
     * minimum height in place.
     */
    override var minHeight: Int = 0
        set(minHeight) {
            field = minHeight
            refreshView()
        }

    /**
     * Stops the pull-to-refresh spinner once the base refresh has finished.
     */
    override fun onRefreshDone() {
        super.onRefreshDone()
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Index last passed to active().
     */
    var index = -1
    /**
     * Registering on attach and unregistering on detach keep the EventBus registration paired with
     * window attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Filter passed to filterPractices; null until the first "view_practice_by_changed" message
     * loads it from preferences.
     */
    var config: CalendarGlobalFilter.FilterConfig? = null

    /**
     * Runs on the main thread because both branches redraw views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.isMe("view_practice_by_changed")) {
            config = AttendanceUtils.getGlobalFilterInstance().configFromPref
            refreshView()
            return
        }
        if (event.isMe("practice_load_success")) {
            refreshView()
            postSummaryInfo()
        }
    }

    /**
     * isActive is updated before refreshView so the redraw's render calls see the new state;
     * inactive views post no summary.
     */
    override fun active(yourIndex: Int, active: Boolean) {
        isActive = active
        index = yourIndex
        refreshView()
        if (isActive) {
            postSummaryInfo()
        }
    }

    override val todayDrawableResourceId: Int
        get() = todayBackground

    override val selectedDrawableResourceId: Int
        get() = highlightBackground

    /**
     * Sets code defaults first, then lets styled attributes override them. textColor is read
     * before todaySelectedColor and todayColor so their fallbacks use the styled text color.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        textColor = TextView(context).currentTextColor
        highlightTextColor = UIHelper.getResourceColor(R.color.primary_white_text)
        outsideTextColor = UIHelper.getResourceColor(R.color.gray)
        firstDayTextColor = UIHelper.getResourceColor(R.color.calendar_lastDay_of_week)
        todayColor = highlightTextColor
        // Load attributes
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.MsPracticeCalendarBodyView, 0, 0
            )
            textColor = a.getColor(R.styleable.MsPracticeCalendarBodyView_textColor, textColor)
            todayBackground =
                a.getResourceId(R.styleable.MsPracticeCalendarBodyView_todayBackground, 0)
            highlightBackground =
                a.getResourceId(R.styleable.MsPracticeCalendarBodyView_selectedBackground, 0)
            highlightTextColor = a.getColor(
                R.styleable.MsPracticeCalendarBodyView_highlightTextColor,
                highlightTextColor
            )
            todaySelectedColor =
                a.getColor(R.styleable.MsPracticeCalendarBodyView_todaySelectedColor, textColor)
            todaySelectedBackground =
                a.getResourceId(R.styleable.MsPracticeCalendarBodyView_todaySelectedBackground, 0)
            todayColor = a.getColor(R.styleable.MsPracticeCalendarBodyView_todayColor, textColor)
            // Returns the TypedArray to the framework; no attribute can be read after this.
            a.recycle()
        }
    }

    /**
     * Builds a holder for the current mode; mode!! throws if no mode is set. Both non-full week
     * modes share the events weekday layout, DAY builds a PracticeSectionListView in code, and
     * layouts inflate with no parent.
     */
    override fun getItemHolder(viewType: Int): RecyclerView.ViewHolder {
        // A mode must be set before holders are created.
        return when (mode!!) {
            CalendarMode.ONE_WEEK, CalendarMode.ONE_WEEK_FULL, CalendarMode.ONE_WEEK_DAY -> WeekDayViewHolder(
                LayoutInflater.from(
                    context
                ).inflate(

                    (if (mode === CalendarMode.ONE_WEEK_FULL) R.layout.calendar_practice_full_weekday else R.layout.calendar_events_weekday),
                    null, false
                )
            )
            CalendarMode.DAY -> DayViewHolder(
                PracticeSectionListView(
                    context
                )
            )
            CalendarMode.MONTH -> MonthDayViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.calendar_practice_monthday, null,
                    false
                )
            )
        }
    }

    /**
     * MonthDayViewHolder and WeekDayViewHolder both extend DayViewHolder, so every holder made
     * here gets the minimum height and is rendered.
     */
    override fun setupItem(viewHolder: RecyclerView.ViewHolder, rowIndexId: Int, rowData: Date?) {
        if (viewHolder is WeekDayViewHolder || viewHolder is DayViewHolder) {
            if (minHeight != 0) {
                viewHolder.itemView.minimumHeight = minHeight
            }
        }
        if (viewHolder is ICalendarDateViewHolder) {
            (viewHolder as ICalendarDateViewHolder).render(rowIndexId, rowData)
        }
    }

    interface ICalendarDateViewHolder {
        fun render(position: Int, rowData: Date?)
        val dateTextView: TextView?
    }

    /**
     * Base holder for all three modes; sectionListView is set only when the item view is a
     * PracticeSectionListView, which in getItemHolder is DAY mode, so week and month holders skip
     * list loading.
     */
    open inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ICalendarDateViewHolder {
        var sectionListView: PracticeSectionListView? = null

        init {
            if (itemView is PracticeSectionListView) {
                sectionListView = itemView
                sectionListView!!.id = R.id.practiceSectionListView
                // Uses the outer view's selectionMode, falling back to MultiSelection when none is
                // set; the toolbar is hidden only for Exclusive.
                var selectionMode = selectionMode
                if (selectionMode == null) {
                    selectionMode = SectionListView.SelectionMode.MultiSelection
                }
                LogUtil.d("Selection mode for body --> $selectionMode")
                sectionListView!!.setSelectionMode(selectionMode)
                sectionListView!!.showToolbar = selectionMode != SectionListView.SelectionMode.Exclusive
                sectionListView!!.toolBar = toolBar
                sectionListView!!.mode = ChooserMode.DAY
                sectionListView!!.searchView = searchView
                // Returns false for items that are not ICalendarUIModel or when no outer click
                // listener is set.
                sectionListView!!.setOnItemClicked { viewId, item ->
                    if (item !is ICalendarUIModel || practiceOnItemClicked == null) {
                        return@setOnItemClicked false
                    }
                    val currentSelectionMode = sectionListView?.selectionMode
                    val selectedItems = sectionListView?.allSelectedItems
                    // In Exclusive mode, or in MultiSelection once at least one item is selected,
                    // a click toggles selection instead of opening the practice; with two
                    // selected, a third click adds a third.
                    if (currentSelectionMode == SectionListView.SelectionMode.Exclusive || (currentSelectionMode == SectionListView.SelectionMode.MultiSelection && selectedItems != null && !selectedItems.isEmpty())) {
                        //click on current View
                        sectionListView?.selectOrUnSelect(item, viewId)
                        return@setOnItemClicked true
                    }
                    // Gives a PracticeOnItemClicked a supplier of every practice in the current
                    // sections, so the receiver sees the whole day list.
                    if (practiceOnItemClicked is PracticeListView.PracticeOnItemClicked) {
                        (practiceOnItemClicked as PracticeListView.PracticeOnItemClicked).set { PracticeListView.getAllPractices(sectionListView?.getSections()) }
                    }
                    practiceOnItemClicked?.clicked(viewId, item).safe()
                }
            }
        }

        /**
         * Styles the date first; reset, busy and load run in that order and only while the body is
         * active.
         */
        override fun render(position: Int, rowData: Date?) {
            renderDateView(this, position, rowData)
            if (sectionListView != null && this@MsPracticeCalendarBodyView.isActive) {
                sectionListView!!.reset()
                sectionListView!!.setBusy(true)
                sectionListView!!.loadPracticeListIn(rowData, null, true)
            }
            // Subclasses call this through super, so the last cell in every mode triggers the
            // summary; with 7 cells that is position 6.
            if (position == itemCount - 1) {
                postSummaryInfo()
            }
        }

        override val dateTextView: TextView?
            get() = null
    }

    /**
     * Only the first child is checked, and it is a PracticeSectionListView only in DAY mode;
     * otherwise, or with nothing selected, this returns null. With several selected, the first one
     * is returned.
     */
    fun getSelectedPractice(): ICalendarUIModel? {
        val sectionListView = getViewAt(0)
        if (sectionListView is PracticeSectionListView) {
            val selectedItems = sectionListView.allSelectedItems
            if (selectedItems != null && !selectedItems.isEmpty()) {
                return selectedItems[0]
            }
        }
        return null
    }

    /**
     * Month cell that adds an attendance info panel; renderDateView fills that panel only when
     * isGomoTeam is true.
     */
    inner class MonthDayViewHolder(itemView: View) : WeekDayViewHolder(itemView) {
        var llAttenInfo: View

        init {
            // findViewById here must find the view, since the field is non-null.
            llAttenInfo = itemView.findViewById(R.id.llAttenInfo)
        }

        /**
         * Returns null, but renderDateView looks up the label by id itself, so month labels are
         * still styled there.
         */
        override val dateTextView: TextView?
            get() = null

        override fun render(position: Int, rowData: Date?) {
            super.render(position, rowData)
            val calendar = Calendar.getInstance()
            CalendarBodyView.configCalendar(calendar, firstDayOfWeek)
            if (rowData != null) {
                calendar.time = rowData
            }
            val startOfDay = calendar.timeInMillis
            if (dateTextView != null && calendar[Calendar.DAY_OF_WEEK] == 1) {
                if (this@MsPracticeCalendarBodyView.isDayInMonth(position)) {
                    if (dateTextView != null) {
                        dateTextView!!.setTextColor(firstDayTextColor)
                    }
                }
            }

            // Runs after super.render, so out-of-month cells hide the panel even if it was just
            // shown; INVISIBLE keeps the grid spacing.
            if (!this@MsPracticeCalendarBodyView.isDayInMonth(position)) {
                llAttenInfo.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Week cell whose views may be missing from a given layout, so each lookup may yield null.
     */
    open inner class WeekDayViewHolder(itemView: View) : DayViewHolder(itemView) {
        var topLineView: View? = null
        protected var textView: TextView? = null
        var colorListView: ColorListView? = null
        var pidView: PracticeInDayListView? = null

        init {
            topLineView = itemView.findViewById(R.id.topLineView)
            textView = itemView.findViewById(R.id.text)
            colorListView = itemView.findViewById(R.id.colorListView)
            // The practice list is either the whole item view or a child found by id.
            if (itemView is PracticeInDayListView) {
                pidView = itemView
            } else {
                pidView = itemView.findViewById(R.id.practiceInDayListView)
            }
        }

        override val dateTextView: TextView?
            get() = textView

        override fun render(position: Int, rowData: Date?) {
            super.render(position, rowData)
            val calendar = Calendar.getInstance()
            CalendarBodyView.configCalendar(calendar, firstDayOfWeek)
            if (rowData != null) {
                calendar.time = rowData
            }
            val startOfDay = calendar.timeInMillis
            // Calendar.SUNDAY is 1. This runs after renderDateView; a day drawn on its today or
            // selected highlight keeps that highlight's text color.
            if (calendar[Calendar.DAY_OF_WEEK] == 1 && textView?.background == null) {
                if (textView != null) {
                    textView!!.setTextColor(firstDayTextColor)
                }
            }
        }
    }

    /**
     * @param date Current having is being rendered
     * @param holder Child view holder
     */
    protected fun renderDateView(holder: RecyclerView.ViewHolder, position: Int, date: Date?) {
        // A null date returns before any reset, so the recycled cell keeps its previous content.
        if (date == null) {
            return
        }
        val calendar = Calendar.getInstance()
        CalendarBodyView.configCalendar(calendar, firstDayOfWeek)
        calendar.time = date
        val startOfDay = calendar.timeInMillis
        // Only week and month holders have a per-day practice list.
        val pidView =
            if (holder is WeekDayViewHolder) holder.pidView else null as PracticeInDayListView?
        val colorView: ColorListView? =
            if ((!SportsTypeUtils.isGomoTeam() || holder !is MonthDayViewHolder) && holder is WeekDayViewHolder) {
                holder.colorListView
            } else {
                null
            }
        var attenInfo: View? = null
        if (SportsTypeUtils.isGomoTeam() && holder is MonthDayViewHolder) {
            attenInfo = holder.llAttenInfo
        }
        val practicesView = holder.itemView
        val dateTextView = getDateTextView(practicesView)
        // Holders are recycled, so text, color and background are reset before highlighting;
        // otherwise an old highlight would stay.
        if (dateTextView != null) {
            dateTextView.text = calendar[Calendar.DAY_OF_MONTH].toString()
            dateTextView.setTextColor(textColor)
            dateTextView.background = null
        }
        val isThisDayInMonth = isDayInMonth(position)
        if (dateTextView != null) {
            val startOfDateClick = getItemAt(position) as Date
            val isSelected = selectedDate != null && DateUtils.isSameDay(selectedDate, startOfDateClick)
            // Today wins over selection, and selection wins over out-of-month graying; a selected
            // day from the next month shows the selected highlight.
            if (isToday(date)) {
                highlightToday(dateTextView, isSelected)
            } else if (isSelected) {
                highlightSelectedView(dateTextView)
            } else if (!isThisDayInMonth) {
                dateTextView.setTextColor(outsideTextColor)
            }
        }
        var needCheckPids = true
        run {
            // The top line shows only when more than 7 cells are displayed, for example a 35-cell
            // month, and is invisible for a single week.
            val topLineView =
                if (holder is WeekDayViewHolder) holder.topLineView else null as View?
            if (topLineView != null) topLineView.visibility =
                if (itemCount > 7) View.VISIBLE else View.INVISIBLE
        }
        //setup practice click click
        if (pidView != null && isActive) {
            // The listener is wired only while active; the supplier hands over this cell's current
            // items.
            pidView.setOnItemClicked { viewId, item ->
                if (practiceOnItemClicked == null) {
                    return@setOnItemClicked false
                }
                if (practiceOnItemClicked is PracticeListView.PracticeOnItemClicked) {
                    (practiceOnItemClicked as PracticeListView.PracticeOnItemClicked).set { pidView.items }
                }
                practiceOnItemClicked?.clicked(viewId, item as ICalendarUIModel).safe()
            }
        }

        // Calling on ui
        needCheckPids = needCheckPids && isActive && showPracticeIndicator && (mode !== CalendarMode.MONTH || isThisDayInMonth)
        // The cached branch is used when the cell's date tag is the same day, without checking
        // needCheckPids; missing practices become an empty list, while colors may stay null.
        val cachedTime = holder.itemView.getTag(R.id.date_attached) as Date?
        if (cachedTime != null && DateUtils.isSameDay(calendar.time, cachedTime)) {
            LogUtil.d("Has already load data. Initialize ui...")
            @Suppress("UNCHECKED_CAST") var attached: List<ICalendarUIModel>? =
                holder.itemView.getTag(R.id.practices_attached) as? List<ICalendarUIModel>
            @Suppress("UNCHECKED_CAST") var colors: Set<Int>? =
                holder.itemView.getTag(R.id.colors_attached) as? Set<Int>

            if (attached == null) {
                attached = ArrayList()
            }
            renderPracticesAndColors(attached, colors, pidView, colorView, attenInfo)
        } else if (needCheckPids) {
            // Otherwise the date loads in the background, with the color view passed to the
            // progress watcher.
            val renderTask = RenderDateTask(
                date = date,
                superBodyView = this,
                holder = holder, calendar = calendar, pidView = pidView, colorView = colorView, attenInfo = attenInfo
            )
            Invoker.invoke(
                renderTask,
                RenderDateProgressWatcher(colorView, this)
            )
        } else {
            // Without data to show, both indicator views are cleared.
            colorView?.reset()
            if (pidView != null) pidView.reset()
        }
    }

    /**
     * Besides the lists, fills the attendance panel. Each model adds to every total whose flag it
     * has, so one model can count more than once.
     */
    internal fun renderPracticesAndColors(
        practices: List<ICalendarUIModel>,
        colors: Set<Int>?,
        pidView: PracticeInDayListView?,
        colorView: ColorListView?,
        attenInfo: View?
    ) {
        renderPracticesAndColors(practices, colors, pidView, colorView)
        if (attenInfo != null) {
            attenInfo.visibility = View.VISIBLE
            var totalEvents = 0
            var totalClasses = 0
            var totalAppts = 0
            var hasRegisterToken = false
            for (calendarUIModel in practices) {
                totalEvents += if (calendarUIModel.isPracticeType) 1 else 0
                totalClasses += if (calendarUIModel.isClassEvent) 1 else 0
                totalAppts += if (calendarUIModel.isBookingEvent) 1 else 0
                hasRegisterToken = hasRegisterToken || calendarUIModel.hasTokenRegistered()
            }


            // Counters with zero are GONE when another counter is positive and INVISIBLE when all
            // are zero. For example, 2 practices, 1 class and 0 appointments show "2" and "1", and
            // the appointment counter goes GONE.
            val defaultVisible = if (totalEvents > 0 || totalClasses > 0 || totalAppts > 0) {
                TextView.GONE
            } else {
                TextView.INVISIBLE
            }
            val bookingIndicator =
                attenInfo.findViewById<View>(R.id.tvApptCount) as? TextView
            bookingIndicator?.text = totalAppts.toString()
            // The appointment and practice counters tolerate missing views, but txtClassCount and
            // iconToken must exist in the layout or this throws.
            attenInfo.findViewById<View>(R.id.tvApptCount)
                ?.setVisibility(if (totalAppts > 0) TextView.VISIBLE else defaultVisible)
            (attenInfo.findViewById<View>(R.id.txtClassCount) as TextView).text =
                totalClasses.toString()
            attenInfo.findViewById<View>(R.id.txtClassCount)
                .setVisibility(if (totalClasses > 0) TextView.VISIBLE else defaultVisible)
            (attenInfo.findViewById<View>(R.id.txtPracticeCount) as? TextView)?.text =
                totalEvents.toString()
            attenInfo.findViewById<View>(R.id.txtPracticeCount)
                ?.setVisibility(if (totalEvents > 0) TextView.VISIBLE else defaultVisible)
            // The token icon shows if any practice of the day has a registered token.
            attenInfo.findViewById<View>(R.id.iconToken)
                .setVisibility(if (hasRegisterToken) TextView.VISIBLE else TextView.GONE)
        }
    }

    /**
     * The practice list's parent must be a LinearLayout; its border switches to the empty style
     * when there are no practices.
     */
    private fun renderPracticesAndColors(
        practices: List<ICalendarUIModel>,
        colors: Set<Int>?,
        pidView: PracticeInDayListView?,
        colorView: ColorListView?
    ) {
        if (pidView != null) {
            pidView.setItems(practices)
            pidView.visibility = View.VISIBLE
            val parent = pidView.parent as LinearLayout
            parent.setBackgroundResource(if (practices.isEmpty()) R.drawable.rectangle_gray_border_empty else R.drawable.rectangle_gray_border)
        }
        // Only a color view that is currently VISIBLE is updated. With indicators on and no colors
        // it becomes INVISIBLE, and with indicators off it becomes GONE.
        if (colorView != null && colorView.visibility == View.VISIBLE) {
            colorView.visibility =
                if (showPracticeIndicator && colors != null && !colors.isEmpty())
                    View.VISIBLE
                else
                    if (showPracticeIndicator)
                        View.INVISIBLE
                    else
                        View.GONE
            if (colorView.visibility == View.VISIBLE) {
                // Columns are computed automatically only above 10 colors; 11 colors turn it on,
                // and 10 do not.
                colorView.setAutoCalculateColumns(colors != null && colors.size > 10)
                colorView.setItems(colors ?: emptySet())
            }
        }
    }

    /**
     * A selected today uses the todaySelected color pair; the tag marks the label as today's for
     * MsCalendarBodyView.
     */
    private fun highlightToday(dateTextView: TextView, isSelected: Boolean) {
        dateTextView.setBackgroundResource(if (isSelected) todaySelectedBackground else todayDrawableResourceId)
        dateTextView.setTextColor(if (isSelected) todaySelectedColor else todayColor)
        dateTextView.setTag(MsCalendarBodyView.TODAY_TAG_KEY, true)
    }

    /**
     * Cells without a view with id text, such as DAY cells built in code, get null and skip label
     * styling.
     */
    protected fun getDateTextView(view: View): TextView? {
        return view.findViewById(R.id.text)
    }

    companion object {
        /**
         * Lists the modes that show the color list state; only MONTH is present, so
         * isShowColorListState is true only in month mode.
         */
        private val HAS_COLOR_STATE_MODE: List<CalendarMode> = listOf(
            CalendarMode.MONTH
        )
    }

    protected val isShowColorListState: Boolean
        get() = HAS_COLOR_STATE_MODE.contains(mode)

    /**
     * @param view A view represent TextView
     */
    protected fun highlightSelectedView(view: TextView) {
        view.setBackgroundResource(selectedDrawableResourceId)
        view.setTextColor(highlightTextColor)
    }

    /**
     * In month mode nested scrolling is turned off after the base class applies the display mode.
     */
    override fun showMode(viewMode: ListView.DisplayMode) {
        super.showMode(viewMode)
        if (mode === CalendarMode.MONTH) {
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    /**
     * Mark a day as being selected
     *
     * @param date to mark as selected
     */
    override fun setSelectedDay(date: Date?, fireSelected: Boolean): Boolean {
        // A null date clears the selection and counts as handled.
        if (date == null) {
            deSelect()
            return true
        }
        // Reselecting the same day returns false without firing, so listeners see no repeated
        // selection.
        if (selectedDate != null && DateUtils.isSameDay(selectedDate, date)) {
            LogUtil.d("Already selected date..." + date)
            return false
        }
        return findImpl(date, fireSelected)
    }

    /**
     * Returns false when the date is outside the shown range. Otherwise every shown item on the
     * same day is clicked or only marked, depending on fireSelected, and the result is true if any
     * matched.
     */
    fun findImpl(date: Date, fireSelected: Boolean): Boolean {
        if (!DateTimeUtil.inRange(getFirstShownDate(), getLastShownDate(), date)) {
            return false
        }
        var result: Boolean? = null
        // The loop does not stop at the first match, so a day listed twice is handled twice.
        for (dindex in items.indices) {
            val startOfDateRange: Date = items[dindex]
            if (DateUtils.isSameDay(startOfDateRange, date)) {
                result = true
                if (fireSelected) {
                    LogUtil.d("On click at " + dindex + " --> " + startOfDateRange)
                    onItemClick(dindex, startOfDateRange)
                } else {
                    LogUtil.d("Mark as selected " + startOfDateRange + " at " + dindex)
                    markAsSelected(dindex)
                }
            }
        }
        if (result == null) {
            result = false
        }
        LogUtil.d("Find item result $result -->$date")
        return result
    }

    /**
     * Does nothing while inactive, and cancels an unfinished earlier task so only the latest
     * summary is delivered.
     */
    protected fun postSummaryInfo() {
        if (!isActive) {
            return
        }
        if (infoTask != null && !infoTask!!.finish()) {
            infoTask!!.cancel()
        }
        val task: Task<Void?, Void?> = object : Task<Void?, Void?>() {
            var list: MutableList<ICalendarUIModel>? = null
            override fun handleErrorInUI(t: Throwable?): Boolean {
                infoTask = null
                return super.handleErrorInUI(t)
            }

            // Collects filtered practices for each in-month shown day; out-of-month and null days
            // are skipped, and the search view's saved filter is applied when a search view
            // exists.
            override fun operate(vararg voids: Void?): Void? {
                list = ArrayList()
                for (index in 0 until itemCount) {
                    val date = getItemAt(index)
                    if (date != null && isDayInMonth(index)) {
                        val calDateModels: List<ICalendarUIModel> =
                            CalendarDataManger.get(date) as List<ICalendarUIModel>
                        val practiceList = PracticeSectionListView.filterPractices(
                            calDateModels,
                            config,
                            if (searchView != null) searchView!!.savedFilter else null
                        )
                        if (practiceList != null && list != null) list!!.addAll(practiceList)
                    }
                }
                return null
            }

            // Clears infoTask before handing the list to the provider, so a later postSummaryInfo
            // sees no running task.
            override fun updateUI(aVoid: Void?) {
                infoTask = null
                if (practiceSummaryProvider != null && list != null) {
                    practiceSummaryProvider?.onListingPractices(
                        list ?: emptyList()
                    )
                }
            }
        }
        infoTask = Invoker.invoke(task, null as IProgressWatcher?)
    }

    /**
     * Defaults to true; changing it does not redraw, so it takes effect at the next render.
     */
    private var showPracticeIndicator = true

    fun showPracticeIndicator(showPracticeIndicator: Boolean) {
        this.showPracticeIndicator = showPracticeIndicator
    }
}
