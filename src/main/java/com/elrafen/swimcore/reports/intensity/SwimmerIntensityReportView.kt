/*
 * A RelativeLayout that shows one swimmer's intensity report for a chosen date range. It shows
 * summary counts, a distance/stress column chart, and a pager with a bar chart followed by four
 * pie charts. Week, month, custom, range-arrow and member-arrow controls update member, dateMode,
 * currentDate and selectedDateRange. They then call onDateRangeChanged or
 * loadSwimmerIntensityReport, which requests the report and, on response, fills the charts and
 * counts and refreshes the member header. setData must run before showData, and showData restores
 * whatever saveState last stored in SwimmerIntensityReportFragment.savedState before leaving for
 * the workouts, attendance or videos screens.
 */
package com.elrafen.swimcore.reports.intensity

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.charts.interfaces.IMyPieChartListener
import com.elrafen.core.utilities.ChartMode
import com.elrafen.core.utilities.DATE_MODE
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.IntensityPieChartMode
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.mainset.business.ReportsDataManager
import com.elrafen.mainset.model.IntensityReport
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsCalendarBodyView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryFragment
import com.elrafen.reports.charts.SwimmerIntensityBarChart
import com.elrafen.reports.charts.SwimmerIntensityPieChart
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerIntensityReportViewBinding
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsFragment
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment
import com.vn.daltenor.commons.UIUtil

import java.util.Calendar
import java.util.Date

class SwimmerIntensityReportView : RelativeLayout {
    /**
     * Swimmer whose report is shown. It can be set from outside only through setData, and it is
     * replaced by member navigation and by showData when a saved index exists.
     */
    var member: Member? = null
        private set
    /**
     * Ordered list behind previous/next navigation. Positions are found with indexOf, so a member
     * missing from the list gives -1 and a repeated member resolves to its first position.
     */
    private var members: List<Member?>? = null
    /**
     * Range last passed to onDateRangeChanged. It stays null until the first change, and
     * selectedDateRangeObj substitutes the current week while it is null.
     */
    private var selectedDateRange: DateRange? = null
    /**
     * Anchor for week and month stepping. In weekly and monthly modes it holds the start of the
     * shown range, so the arrows add 7 days or 1 month to that start.
     */
    private var currentDate: Date
    private var viewPager: GMSwimmerIntensityChartPager? = null
    protected var sortBy: Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY? = null
    private var binding: SwimmerIntensityReportViewBinding? = null

    /**
     * Week start used by getWeeklyDateRange, set to Sunday by every constructor.
     */
    private val firstDayOfWeek: Int
    private var intensityReport: IntensityReport? = null
    /**
     * Total distance from the last report with data, rounded to a whole number by
     * showIntensityInfo.
     */
    private var totalDistance = 0f
    /**
     * Chooses how the range is stepped and labelled. WEEKLY and MONTHLY show the range arrows,
     * while CUSTOM hides them.
     */
    private var dateMode = DATE_MODE.WEEKLY

    // Falls back to the week of the current date when no range has been selected yet
    private val selectedDateRangeObj: DateRange
        get() {
            val range = selectedDateRange
            // Reading this getter with no range yet also resets dateMode to WEEKLY, so callers
            // such as saveState, the dialog and the label can change the mode as a side effect.
            if (range == null) {
                dateMode = DATE_MODE.WEEKLY
                return getWeeklyDateRange(currentDate)
            }
            return range
        }

    /**
     * Notified only when the custom-range dialog is confirmed, not on week or month taps or arrow
     * steps.
     */
    var listener: SwimmerIntensityReportViewListener? = null

    /**
     * Only stores the references and starts no load. showData and the navigation methods read
     * these fields, so call this first.
     */
    fun setData(member: Member?, members: List<Member?>?) {
        this.member = member
        this.members = members
    }

    interface SwimmerIntensityReportViewListener {
        fun onDateRangeChanged(dateRange: DateRange)
    }

    /**
     * Each constructor sets the Sunday week start and today's date before inflating, because the
     * handlers wired in inflateContentView read both fields.
     */
    constructor(context: Context) : super(context, null) {
        firstDayOfWeek = Calendar.SUNDAY
        currentDate = Calendar.getInstance().time
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        firstDayOfWeek = Calendar.SUNDAY
        currentDate = Calendar.getInstance().time
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        firstDayOfWeek = Calendar.SUNDAY
        currentDate = Calendar.getInstance().time
        inflateContentView(context)
    }

    /**
     * Only delegates to RelativeLayout and adds no layout logic.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    protected fun inflateContentView(context: Context) {
        // Inflates with attachToRoot true, so the layout's views become children of this view.
        // Every later binding!! access relies on this having run.
        binding = SwimmerIntensityReportViewBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
        )
        binding!!.tvMemberIntensityNoData.text =
            UIHelper.getResourceString(context, R.string.label_member_intensity_no_data)
        // The handlers pass the member current at click time, and navigation looks up its index
        // from that.
        binding!!.btnPreviousMember.setOnClickListener { v -> navigateToPreviousMember(member) }
        binding!!.btnNextMember.setOnClickListener { v -> navigateToNextMember(member) }
        // Distance and workouts both open the same workouts screen. saveState runs first so that
        // showData can restore member, mode and range on return.
        binding!!.btnDistance.setOnClickListener {
            saveState()
            gotoSwimmerWorkoutsView()
        }
        binding!!.btnWorkouts.setOnClickListener {
            saveState()
            gotoSwimmerWorkoutsView()
        }
        binding!!.btnAttendances.setOnClickListener {
            saveState()
            gotoSwimmerAttendancesView()
        }
        binding!!.btnVideos.setOnClickListener {
            // Takes the "videos" entry of the overall map. With no report or no entry the count is
            // 0 and the tap does nothing.
            val videoCount: Int = intensityReport?.overall?.get("videos") ?: 0
            if (videoCount > 0) {
                saveState()
                gotoSwimmerVideosView()
            }
        }
        binding!!.btnNextRange.setOnClickListener { v -> navigateToNextDateRange() }
        binding!!.btnPreviousRange.setOnClickListener { v -> navigateToPreviousDateRange() }
        // Week resets currentDate to today rather than to the week on screen, then loads the week
        // containing today.
        binding!!.btnWeek.setListener {
            showWeeklyMode()
            currentDate = Calendar.getInstance().time
            dateMode = DATE_MODE.WEEKLY
            onDateRangeChanged(getWeeklyDateRange(currentDate))
        }
        // Month likewise resets to today and loads the whole current month.
        binding!!.btnMonth.setListener {
            showMonthlyMode()
            currentDate = Calendar.getInstance().time
            dateMode = DATE_MODE.MONTHLY
            onDateRangeChanged(getMonthlyDateRange(currentDate))
        }
        // Only opens the dialog. Mode and range change only when Done is pressed; until then
        // dateMode keeps its old value for the cancel path.
        binding!!.btnCustom.setListener {
            showCustomDateRangeMode()
            displayDateRangeDialog()
        }
        binding!!.ltViewOptions.setOnClickListener { v -> openViewOptionsPopup() }
        viewPager = GMSwimmerIntensityChartPager(this.context)
        // The leading null item becomes the bar chart page in getItemView, and the four modes
        // become pie chart pages, giving five pages.
        viewPager!!.setItems(
            listOf(
                null,
                IntensityPieChartMode.STROKE_MIX,
                IntensityPieChartMode.ENERGY,
                IntensityPieChartMode.SET_TYPE,
                IntensityPieChartMode.RACE_PACE
            )
        )
        // The indicator is bound through a callback that receives the inner pager.
        viewPager!!.setPageIndicator { pager -> binding!!.pageIndicator.setViewPager(pager) }
        binding!!.pagerContainer.addView(
            viewPager, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        binding!!.pageIndicator.setFillColor(UIHelper.getResourceColor(R.color.primary_blue_background))
        binding!!.pageIndicator.setPageColor(UIHelper.getResourceColor(R.color.secondary_gray))
    }

    private fun displayMemberDetailInfo() {
        if (member == null || binding == null) return
        // Age is written only when a non-empty dob exists, parsed with the yyyy-MM-dd pattern;
        // otherwise the age text is left untouched.
        if (member!!.memberDetailInfo != null && member!!.memberDetailInfo.dob != null && member!!.memberDetailInfo.dob.length != 0) {
            binding!!.txtYearsOld.text = Utils.getYearsOldCountToDay(
                Utils.stringToDate(
                    if (member == null) null else if (member!!.memberDetailInfo == null) null else member!!.memberDetailInfo.dob,
                    "yyyy-MM-dd"
                )
            )
                .toString()
        }
        binding!!.txtGender.text = PersonDisplayUtils.getGenderName(member!!, true)
        binding!!.rosterNameTextView.setRoster(member!!.rosterGroupID)
        // Location comes from cached select options by id. An unknown or unset id shows the
        // unassigned label.
        val locationObj =
            CacheDataManager.getSelectOptions().getLocationById(member!!.locationID, true)
        binding!!.txtLocation.text =
            if (locationObj == null) UIHelper.getResourceString(R.string.label_unassigned) else locationObj.name
    }

    private fun setNavigationButtonsState(selectedIndex: Int) {
        if (members == null || binding == null) return
        // Next stays enabled while the index is below the last position; with 3 members, index 2
        // dims it to 0.5 and disables it. An index of -1 disables previous but leaves next
        // enabled.
        binding!!.btnNextMember.alpha = if (selectedIndex < members!!.size - 1) 1f else 0.5f
        binding!!.btnNextMember.isEnabled = selectedIndex < members!!.size - 1
        binding!!.btnPreviousMember.alpha = if (selectedIndex <= 0) 0.5f else 1f
        binding!!.btnPreviousMember.isEnabled = selectedIndex > 0
    }

    /**
     * Marks only the week button active and shows the range arrows. The two mode methods that
     * follow differ only in the active button and arrow visibility.
     */
    private fun showWeeklyMode() {
        if (binding == null) return
        binding!!.btnWeek.setStatus(true)
        binding!!.btnMonth.setStatus(false)
        binding!!.btnCustom.setStatus(false)
        binding!!.btnNextRange.visibility = View.VISIBLE
        binding!!.btnPreviousRange.visibility = View.VISIBLE
    }

    private fun showMonthlyMode() {
        if (binding == null) return
        binding!!.btnMonth.setStatus(true)
        binding!!.btnWeek.setStatus(false)
        binding!!.btnCustom.setStatus(false)
        binding!!.btnNextRange.visibility = View.VISIBLE
        binding!!.btnPreviousRange.visibility = View.VISIBLE
    }

    /**
     * A custom range has no fixed length to step by, so the arrows are hidden.
     */
    private fun showCustomDateRangeMode() {
        if (binding == null) return
        binding!!.btnCustom.setStatus(true)
        binding!!.btnWeek.setStatus(false)
        binding!!.btnMonth.setStatus(false)
        binding!!.btnNextRange.visibility = View.GONE
        binding!!.btnPreviousRange.visibility = View.GONE
    }

    /**
     * Restores or initialises the member index, mode and range, then loads through
     * onDateRangeChanged. A saved memberIndex of -1 falls back to indexOf(member); a non-negative
     * one replaces the member given to setData.
     */
    fun showData() {
        var selectedIndex = 0
        val savedBundle = SwimmerIntensityReportFragment.savedState
        val currentDateRange: DateRange?
        if (savedBundle != null) {
            selectedIndex = savedBundle.getInt("memberIndex", -1)
            if (selectedIndex < 0) {
                selectedIndex = if (members == null) 0 else members!!.indexOf(member)
            } else member = members?.get(selectedIndex)
            // The mode is stored as an ordinal, so save and restore depend on the DATE_MODE
            // declaration order; WEEKLY is the default when the key is missing.
            dateMode = DATE_MODE.values()[savedBundle.getInt(
                "dateMode",
                DATE_MODE.WEEKLY.ordinal
            )]
            // The saved range is reapplied unchanged. For weekly and monthly modes its start
            // becomes currentDate, so the arrows step from the restored period.
            currentDateRange = BundleCompat.getSerializable(savedBundle,
                "dateRangeMap", DateRange::class.java
            )
            when (dateMode) {
                DATE_MODE.WEEKLY -> {
                    showWeeklyMode()
                    currentDate = currentDateRange?.from ?: Calendar.getInstance().time
                }
                DATE_MODE.MONTHLY -> {
                    showMonthlyMode()
                    currentDate = currentDateRange?.from ?: Calendar.getInstance().time
                }
                else -> showCustomDateRangeMode()
            }
        } else {
            // With nothing saved, the view opens on the week containing currentDate, which is
            // today from construction.
            selectedIndex = if (members == null) 0 else members!!.indexOf(member)
            dateMode = DATE_MODE.WEEKLY
            currentDateRange = getWeeklyDateRange(currentDate)
            currentDate = currentDateRange.from
            showWeeklyMode()
        }
        setNavigationButtonsState(selectedIndex)
        // Triggers the report load. A null saved range stores null, and later reads fall back to
        // the current week and reset dateMode to WEEKLY.
        onDateRangeChanged(currentDateRange)
    }

    /**
     * Fills name and avatar, then the detail fields. It runs from the member-detail callbacks
     * after each report response or error.
     */
    fun displayMemberInfo() {
        if (binding == null) return
        if (binding!!.txtMemberName != null) binding!!.txtMemberName.text = member?.fullName
        if (binding!!.swimmerAvatar != null) binding!!.swimmerAvatar.setUrl(
            if (member == null) null else if (member!!.imageUrl == null) null else member!!.imageUrl,
            R.color.secondary_gray
        )
        displayMemberDetailInfo()
    }

    private fun showIntensityInfo() {
        if (binding == null) return
        // Rounds the distance to the nearest whole unit, for example 1234.6 becomes 1235.0, before
        // formatting.
        totalDistance = if (intensityReport == null) 0f else intensityReport!!.totalDistance.toFloat()
        totalDistance = Math.round(totalDistance).toFloat()
        // loadSwimmerIntensityReport calls this only for a non-null report with data, so the null
        // branches here are not reached from that path.
        binding!!.txtWorkouts.text = (intensityReport?.totalWorkouts).toString()
        binding!!.txtDistance.text = UIHelper.getTotalDistanceString(totalDistance)
        // totalAttendances is printed with a percent sign appended, so 85 shows as "85%".
        binding!!.txtAttendancePercentage.text = String.format(
            "%d%%",
            if (intensityReport == null) 0 else intensityReport!!.totalAttendances
        )
        binding!!.txtVideos.text = (intensityReport?.totalVideos).toString()
    }

    /**
     * Opens the dialog preset to the current range, or the current week through the fallback, and
     * offers six preset lengths.
     */
    private fun displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(
            BaseActivity.getInstance() as FragmentActivity?,
            null,
            selectedDateRangeObj,
            object : CustomDateRangeDialog.CustomDateRangeDialogListener {
                override fun onDoneButtonClicked(dateRange: DateRange) {
                    // Moves the end to the end of its day so the last chosen date is covered by
                    // the report.
                    dateRange.to = DateTimeUtil.getEndOfDay(dateRange.to)

                    // Remember the selected date range for the attendance screens
                    AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange)
                    // The mode is set before onDateRangeChanged so the label uses the plain "from
                    // - to" custom format.
                    dateMode = DATE_MODE.CUSTOM
                    onDateRangeChanged(dateRange)
                    listener?.onDateRangeChanged(dateRange)
                }

                // Cancel re-clicks the previous mode's button to restore its active state, which
                // also jumps back to today's week or month. If the mode was already CUSTOM,
                // nothing is clicked.
                override fun onCancelButtonClicked() {
                    if (dateMode == DATE_MODE.WEEKLY) {
                        if (binding == null) return
                        binding!!.btnWeek?.performClick()
                    } else if (dateMode == DATE_MODE.MONTHLY) {
                        if (binding == null) return
                        binding!!.btnMonth?.performClick()
                    }
                }
            },
            arrayOf(Constants.DATE_RANGE.SEVEN_DAYS, Constants.DATE_RANGE.FOURTEEN_DAYS,
            Constants.DATE_RANGE.ONE_MONTH, Constants.DATE_RANGE.THREE_MONTH,
            Constants.DATE_RANGE.SIX_MONTH, Constants.DATE_RANGE.YEAR)
        )
    }

    /**
     * Single entry for range changes: it stores the range, refreshes the label, then reloads the
     * report for the current member.
     */
    private fun onDateRangeChanged(dateRange: DateRange?) {
        selectedDateRange = dateRange
        if (binding != null && binding!!.txtDateRange != null) binding!!.txtDateRange.text =
            dateRangeDisplayedString
        loadSwimmerIntensityReport()
    }

    private fun loadMemberDetailInfo(member: Member?) {
        // Member detail is fetched when it is missing or its accountId is not positive; otherwise
        // the stored detail is shown directly.
        if (member == null || member.memberDetailInfo == null || member.memberDetailInfo.accountId <= 0) {
            UserDataManager.getMemberDetail(
                member,
                object :
                    BaseDataManager.DataManagerListener<MemberDetail?> {
                    override fun onPrepare() {}
                    override fun onResponse(result: MemberDetail?) {
                        // Attaches the fetched detail to the member object, so a later reload
                        // skips the fetch when its accountId is positive. An error still refreshes
                        // the display with the detail already held.
                        member?.memberDetailInfo = result
                        displayMemberInfo()
                    }

                    override fun onError(error: String?) {
                        displayMemberInfo()
                    }
                },
                BaseActivity.getInstance()?.getDefaultProgressWatcher(
                    UIHelper.getResourceString(context, R.string.message_loading_data)
                )
            )
        } else displayMemberInfo()
    }

    /**
     * Nothing is requested without a member.
     */
    private fun loadSwimmerIntensityReport() {
        if (member == null) return
        val cal = Calendar.getInstance()
        // The query end is one second after the range end, so a range ending on a day's last
        // second queries up to the next day's start. A null end uses now plus one second.
        cal.time = selectedDateRangeObj.to ?: cal.time
        cal.add(Calendar.SECOND, 1)
        // A null range start makes the start equal to the computed end.
        val startDate = selectedDateRangeObj.from ?: cal.time
        val endDate = cal.time
        val progressWatcher = BaseActivity.getInstance()?.getDefaultProgressWatcher(
            UIHelper.getResourceString(context, R.string.message_loading_data)
        )
        ReportsDataManager.getIntensityReport(
            startDate, endDate, true, member!!.id,
            object : BaseDataManager.DataManagerListener<IntensityReport> {
                override fun onPrepare() {}
                override fun onResponse(result: IntensityReport?) {
                    // The member header refreshes only after the report answers, on success or
                    // error, so after navigation it changes once the response arrives.
                    loadMemberDetailInfo(member)
                    intensityReport = result
                    // Checks whether the chart was empty before this report. The stored view
                    // option is applied only on that first fill; later fills are left to
                    // openViewOptionsPopup.
                    var isReloadChart = binding?.distanceStressChart?.data == null
                    binding?.distanceStressChart?.setReport(intensityReport)
                    if (isReloadChart) {
                        onIntensityViewOptionGot()
                    }
                    // Setting the pager report marks every page as needing the new data.
                    viewPager?.report = intensityReport
                    // Null or empty reports show the no-record overlay and skip showIntensityInfo,
                    // so the counts keep their previous text.
                    if (result == null || !result.hasData()) {
                        binding?.ltNoRecordFound?.setVisibility(View.VISIBLE)
                    } else {
                        binding?.ltNoRecordFound?.setVisibility(View.GONE)
                        showIntensityInfo()
                    }
                }

                override fun onError(error: String?) {
                    loadMemberDetailInfo(member)
                }
            },
            progressWatcher
        )
    }

    /**
     * The range stays the same and only the member changes, so the label is not refreshed. A
     * member missing from the list gives index -1, and next then moves to index 0.
     */
    private fun navigateToNextMember(member: Member?) {
        if (members == null) return
        val index = members!!.indexOf(member)
        if (index < members!!.size - 1) {
            this.member = members!![index + 1]
            setNavigationButtonsState(index + 1)
            loadSwimmerIntensityReport()
        }
    }

    private fun navigateToPreviousMember(member: Member?) {
        if (members == null) return
        val index = members!!.indexOf(member)
        // Previous requires an index above 0, so both the first member and a missing member do
        // nothing.
        if (index > 0) {
            this.member = members!![index - 1]
            setNavigationButtonsState(index - 1)
            loadSwimmerIntensityReport()
        }
    }

    private fun getWeeklyDateRange(date: Date?): DateRange {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Only this calendar gets these week settings; the label's week number later uses a fresh
        // calendar with default rules.
        calendar.minimalDaysInFirstWeek = 2
        // The week start must be set before DAY_OF_WEEK so the jump lands in the week starting
        // Sunday; a Wednesday moves back to the preceding Sunday.
        calendar.firstDayOfWeek = firstDayOfWeek
        calendar[Calendar.DAY_OF_WEEK] = firstDayOfWeek
        var minDate = calendar.time
        // The dates shown for that week come from the calendar widget. The first and last become
        // the range, with the end extended to the end of its day.
        val displayedDates = MsCalendarBodyView.getDatesForWeek(minDate, firstDayOfWeek)
        minDate = displayedDates[0]
        val maxDate = displayedDates[displayedDates.size - 1]
        return DateRange(minDate, DateTimeUtil.getEndOfDay(maxDate))
    }

    /**
     * Builds a range from the month's 1st at 00:00 to the end of its last day; a date on the 15th
     * of a 30-day month gives the 1st to the end of the 30th.
     */
    private fun getMonthlyDateRange(date: Date): DateRange {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val startDate = cal.time
        // Adding one month and then subtracting one day reaches the last day for any month length.
        cal.add(Calendar.MONTH, 1)
        cal.add(Calendar.DATE, -1)
        val endDate = cal.time
        return DateRange(startDate, DateTimeUtil.getEndOfDay(endDate))
    }

    /**
     * Weekly mode gives "Week N, from - to", custom gives "from - to", and monthly gives the month
     * name and year of currentDate.
     */
    private val dateRangeDisplayedString: CharSequence
        get() {
            val selectedDateRange = selectedDateRangeObj ?: return ""
            if (dateMode == DATE_MODE.WEEKLY || dateMode == DATE_MODE.CUSTOM) {
                val fromCal = Calendar.getInstance()
                fromCal.time = selectedDateRange!!.from
                val toCal = Calendar.getInstance()
                toCal.time = selectedDateRange!!.to
                val isSameYear = fromCal[Calendar.YEAR] == toCal[Calendar.YEAR]
                var fromString: String =
                    DateFormatUtils.dateToString(fromCal.time, "MM/dd/yyyy")
                // When both ends share a year, the year digits are stripped from the start text,
                // leaving "MM/dd/" while the end keeps its full date.
                fromString = if (isSameYear) {
                    fromString.replace(
                        String.format("%s", fromCal[Calendar.YEAR]),
                        ""
                    )
                } else {
                    fromString
                }
                val toString: String =
                    DateFormatUtils.dateToString(toCal.time, "MM/dd/yyyy")
                return if (dateMode == DATE_MODE.WEEKLY) {
                    String.format(
                        "Week %d, %s - %s",
                        fromCal[Calendar.WEEK_OF_YEAR],
                        fromString,
                        toString
                    )
                } else {
                    String.format("%s - %s", fromString, toString)
                }
            }
            return DateFormatUtils.dateToString(currentDate, "MMMM yyyy")
        }

    /**
     * Offers one choice among all, distance and stress, preselecting the stored option. The choice
     * is stored through ApplicationDataManager and then applied to the chart.
     */
    private fun openViewOptionsPopup() {
        val viewOption = ApplicationDataManager.getIntensityViewOptionsOnRef()
        val menuTitle = UIHelper.getResourceString(R.string.label_select_item)
        GuiUtil.showExclusiveSelection(context, menuTitle,
            listOf(
                Constants.INTENSITY_VIEW_OPTION.ALL,
                Constants.INTENSITY_VIEW_OPTION.DISTANCE,
                Constants.INTENSITY_VIEW_OPTION.STRESS
            ),
            viewOption,
            UIHelper.getResourceString(R.string.label_done),
            UIHelper.getResourceString(R.string.label_cancel),
            null
        ) { index, selected ->
            if (selected != null && !selected.isEmpty()) {
                val selectedItem = selected[0]
                ApplicationDataManager.setIntensityViewOptionsOnRef(selectedItem)
                onIntensityViewOptionGot()
            }
            false
        }
    }

    /**
     * Does nothing until the chart holds data. Column 0 is distance and column 1 is stress; ALL
     * shows both, and each column's axis label follows its column.
     */
    private fun onIntensityViewOptionGot() {
        if (binding?.distanceStressChart == null) return
        val data = binding?.distanceStressChart?.data
        if (data != null) {
            val viewOption = ApplicationDataManager.getIntensityViewOptionsOnRef()
            // Options are compared by identity, which works because they are constants.
            val isDistanceVisible =
                viewOption === Constants.INTENSITY_VIEW_OPTION.ALL || viewOption === Constants.INTENSITY_VIEW_OPTION.DISTANCE
            val isStressVisible =
                viewOption === Constants.INTENSITY_VIEW_OPTION.ALL || viewOption === Constants.INTENSITY_VIEW_OPTION.STRESS
            binding?.distanceStressChart?.setColumnVisible(0, isDistanceVisible)
            binding?.distanceStressChart?.setColumnVisible(1, isStressVisible)
            binding?.distanceStressChart?.isLeftLableEnable = isDistanceVisible
            binding?.distanceStressChart?.isRightLabelEnable = isStressVisible
            binding?.distanceStressChart?.invalidate()
        }
    }

    /**
     * The arrows are hidden in CUSTOM mode, so only WEEKLY and MONTHLY reach here. Every
     * non-weekly mode steps by one month.
     */
    private fun navigateToNextDateRange() {
        val cal = Calendar.getInstance()
        cal.time = currentDate
        val newDateRange: DateRange?
        if (dateMode == DATE_MODE.WEEKLY) {
            cal.add(Calendar.DATE, 7)
            newDateRange = getWeeklyDateRange(cal.time)
        } else {
            // currentDate is the 1st in monthly mode, so adding a month lands on the next month's
            // 1st without day clamping.
            cal.add(Calendar.MONTH, 1)
            newDateRange = getMonthlyDateRange(cal.time)
        }
        // The new start becomes the anchor, so repeated taps keep stepping from the period on
        // screen.
        currentDate = newDateRange.from
        onDateRangeChanged(newDateRange)
    }

    private fun navigateToPreviousDateRange() {
        val cal = Calendar.getInstance()
        cal.time = currentDate
        val newDateRange: DateRange?
        if (dateMode == DATE_MODE.WEEKLY) {
            cal.add(Calendar.DATE, -7)
            newDateRange = getWeeklyDateRange(cal.time)
        } else {
            cal.add(Calendar.MONTH, -1)
            newDateRange = getMonthlyDateRange(cal.time)
        }
        currentDate = newDateRange.from
        onDateRangeChanged(newDateRange)
    }

    /**
     * Key names must match those read in showData. A member absent from the list stores -1, which
     * showData resolves with indexOf. The range is read after the mode is stored, so a fallback
     * reset does not reach the stored mode.
     */
    fun saveState() {
        val bundle = Bundle()
        bundle.putInt("dateMode", dateMode.ordinal)
        bundle.putInt("memberIndex", if (members == null) 0 else members!!.indexOf(member))
        bundle.putSerializable("dateRangeMap", selectedDateRangeObj)
        SwimmerIntensityReportFragment.savedState = bundle
    }

    /**
     * Copies the range, tags it as CUSTOM, and passes member, range and report. The DATE_MODE key
     * carries true only in monthly mode. Nothing opens unless the context's activity implements
     * IMainActivity.
     */
    private fun gotoSwimmerWorkoutsView() {
        val activity = UIHelper.scanForActivity(context)
        val mainActivity = if (activity is IMainActivity) activity else null
        val dateRange = selectedDateRangeObj ?: return
        val dateRangeFragment: SwimmerWorkoutsFragment = SwimmerWorkoutsFragment()
        val intensityDateRange = DateRange(dateRange!!.from, dateRange.to)
        intensityDateRange.dateRange = Constants.DATE_RANGE.CUSTOM
        val bundle = Bundle()
        bundle.putSerializable(SwimmerWorkoutsFragment.MEMBER_KEY, member)
        bundle.putSerializable(SwimmerWorkoutsFragment.DATE_RANGE_KEY, intensityDateRange)
        bundle.putSerializable(SwimmerWorkoutsFragment.INTENSITY_REPORT, intensityReport)
        bundle.putSerializable(SwimmerWorkoutsFragment.DATE_MODE, java.lang.Boolean.valueOf(dateMode == DATE_MODE.MONTHLY))
        // The title is the member's full name followed by "' Workouts".
        val title = member?.fullName + "' Workouts"
        dateRangeFragment.setTitle(title)
        val menu: ActionMenuItem? = mainActivity?.createMenuItem(
            UIHelper.getResourceString(context, R.string.title_menu_workouts),
            Constants.MENU_ITEMS.WORKOUTS
        )
        mainActivity?.openFragment(bundle, dateRangeFragment, true, menu)
    }

    /**
     * The member list and range go to the attendance screen through CoreAppService, keyed by the
     * fragment's simple class name, and openFragment receives a null bundle.
     */
    private fun gotoSwimmerAttendancesView() {
        val activity = UIHelper.scanForActivity(context)
        val mainActivity = if (activity is IMainActivity) activity else null
        val dateRange = selectedDateRangeObj ?: return
        val dateRangeFragment = SwimmerAttendanceHistoryFragment()
        val intensityDateRange = DateRange(dateRange!!.from, dateRange.to)
        dateRangeFragment.setTitle(UIHelper.getResourceString(R.string.title_member_of_attendances))
        val menu = if (mainActivity != null) mainActivity.createMenuItem(
                UIHelper.getResourceString(context, R.string.title_menu_attendance),
                Constants.MENU_ITEMS.WORKOUTS
            ) else null

        // Hand the member list and date range over to the fragment
        val memberList: UIObjectList<Member?> = UIObjectList(member, members)
        val bundle = Bundle()
        bundle.putBoolean("Report", true)
        bundle.putSerializable("KEY_OBJECT_LIST", memberList)
        bundle.putSerializable("KEY_DATE_RANGE", intensityDateRange)
        CoreAppService.getInstance().putBundle(dateRangeFragment.javaClass.simpleName, bundle)
        mainActivity?.openFragment(null, dateRangeFragment, true, menu)
    }

    /**
     * Opens the video screen only when the activity is a MainActivity and a member is set.
     * saveState has already run by then.
     */
    private fun gotoSwimmerVideosView() {
        val activity = UIUtil.scanForActivity(context)
        val mainActivity = if (activity is MainActivity) activity else null
        val dateRange = selectedDateRangeObj ?: return
        if (member == null) return
        val videosFragment = VideoProducerSwimmersFragment()
        // Shows only videos whose creation date matches the current range.
        videosFragment.setVideoFitler { v -> dateRange.isMatched(v?.createdDate) }
        videosFragment.setActionListener { actionId: Int, data: Any? ->
            println("actionId = [$actionId], data = [$data]")
            var handled = false
            // Action id -2 is treated as back and delegated to the fragment's own back handling;
            // other ids are reported as unhandled.
            val backActionId = -2
            if (actionId == backActionId) {
                handled = videosFragment.handleBackPressed()
            }
            handled
        }
        val dataBundle = Bundle()
        // These flags configure the video screen, and data.id identifies the member whose videos
        // are listed.
        dataBundle.putBoolean("load.data.has.video", true)
        dataBundle.putBoolean("swimmer.section.enable", false)
        dataBundle.putBoolean("showAsActivity", true)
        dataBundle.putBoolean("force.view.video", true)
        dataBundle.putBoolean("import.video", true)
        val title = UIHelper.getResourceString(context, R.string.member_videos)
        dataBundle.putString("title", title)
        dataBundle.putInt("data.id", member!!.id)

        val menu: ActionMenuItem? = mainActivity?.createMenuItem(
            UIHelper.getResourceString(R.string.title_menu_video_producer),
            Constants.MENU_ITEMS.VIDEO_PRODUCER
        )
        mainActivity?.openFragment(dataBundle, videosFragment, true, menu)
    }

    /**
     * A pager of the five chart pages sharing one report. Each page has a stale flag, and only the
     * visible page is refreshed, so pages receive the report as they become current.
     */
    private inner class GMSwimmerIntensityChartPager : com.vn.daltenor.widget.ViewPager<IntensityPieChartMode?> {
        /**
         * Percent toggle shared by all pie pages; the last toggle from any pie chart applies to
         * each pie page as it is updated.
         */
        var isShowPieChartAsPercent = false
        /**
         * One flag per page; true means the page has not yet received the current report.
         */
        var pageRequestUpdate: BooleanArray? = null
        var report: IntensityReport? = null
            get() = field
            set(intensityReport) {
                field = intensityReport
                // A fresh array with every entry true marks all five pages stale before the
                // visible one is refreshed.
                pageRequestUpdate = BooleanArray(getItems().size)
                for (i in getItems().indices) {
                    if (pageRequestUpdate != null) pageRequestUpdate!![i] = true
                }
                notifyDataHasChange()
            }

        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context) : super(context)

        override fun getLayoutParams(): ViewGroup.LayoutParams {
            return LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        override fun getItemLayoutId(): Int {
            return 0
        }

        public override fun setItems(items: List<IntensityPieChartMode?>?) {
            super.setItems(items)
            if (items == null || items.isEmpty()) return
            // A limit of items.size - 1, which is 4 for 5 pages, keeps every page alive so views
            // keep their loaded report.
            getPager().offscreenPageLimit = items.size - 1
        }

        override fun getItemView(index: Int, item: IntensityPieChartMode?): View {
            if (item == null) {
                // The bar chart page has tooltips turned off and uses the day/week distance mode.
                val view: SwimmerIntensityBarChart = object : SwimmerIntensityBarChart(context) {
                    override fun getTooltipSupport(): Boolean = false
                }
                view.mode = ChartMode.DAY_WEEK_DISTANCE
                return view
            } else {
                val view = SwimmerIntensityPieChart(context)
                view.mode = item
                view.listener = object : IMyPieChartListener<String> {
                    override fun onValidateLegendLabel(
                        adapter: IChartAdapter<String>,
                        key: String,
                        isSecondLegend: Boolean
                    ): String? {
                        // Returning null from both legend hooks leaves the default legend text.
                        return null
                    }

                    override fun onValidateLegendValue(
                        adapter: IChartAdapter<String>,
                        key: String,
                        isPercentType: Boolean,
                        isSecondLegend: Boolean
                    ): String? {
                        return null
                    }

                    override fun onPercentCheckChange(isPercent: Boolean) {
                        isShowPieChartAsPercent = isPercent
                    }
                }
                return view
            }
        }

        /**
         * On each finish-update callback, the page now current receives the report if it is
         * flagged.
         */
        override fun onFinishUpdate(container: ViewGroup) {
            updateUI()
        }

        /**
         * Reselects the current page without animation, updates it, then refreshes the view.
         */
        private fun notifyDataHasChange() {
            setSelection(currentItemIndex, false)
            updateUI()
            refreshView()
        }

        private fun updateUI() {
            // Does nothing until the first report has allocated the flags.
            if (pageRequestUpdate == null || pageRequestUpdate!!.size < 1) return
            val currentView = currentView
            val needUpdate = pageRequestUpdate != null && pageRequestUpdate!![currentItemIndex]
            // The bar chart is touched only when stale, while the pie charts take the percent
            // setting on every call.
            if (currentView is SwimmerIntensityBarChart && needUpdate) {
                currentView.setReport(report)
            } else if (currentView is SwimmerIntensityPieChart) {
                if (needUpdate) currentView.report = report
                currentView.isShowAsPercent = isShowPieChartAsPercent
            }
            // Clears the flag so revisiting the page does not reload the same report.
            if (pageRequestUpdate != null) pageRequestUpdate!![currentItemIndex] = false
        }
    }
}
