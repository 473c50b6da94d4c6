/*
 * Shows a home dashboard card on class management: counts of active enrollments and classes, two
 * tappable enrollment links, and a collapsible two-bar chart comparing enrolled members on this
 * day last month with today. setInfoContainer fills the texts and resets the chart switch to
 * percent mode. onChartStateChanged reconfigures the axis and reloads the bars from chartData for
 * the count or percent state it is given. Analytics events are logged for the chart toggle, the
 * switch state and the take-attendance button.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.mikephil.charting.utils.Utils
import com.elrafen.ama.managements.AMAMembershipViewModel
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.views.show
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.ui.view.KHomeDashboardAbstractChartViewHolder
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartData
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardClassAttendanceMngItemBinding
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.HomeDashboardClassManagement
import java.util.Calendar

class HomeDashboardClassAttendanceViewHolder(context: Context) :
    KHomeDashboardAbstractChartViewHolder<HomeDashboardClassManagement>(context) {
    /**
     * Assigned in onCreateContainerView. The init block reads it, so that method must already have
     * run when init executes, or the lateinit access throws.
     */
    private lateinit var viewBinding: HomeDashboardClassAttendanceMngItemBinding
    /**
     * Today formatted as "MMM d", the label of the current bar. It is set once at construction, so
     * it does not roll over if the holder outlives the day.
     */
    private val thisDay: String
    /**
     * Percent sign drawn at the start of the bar axis in percent mode. It is cleared from the
     * renderer in count mode.
     */
    private val percentStartLabel: KYAxisRendrerHorizontalBarChart.StartLabel
    override fun onCreateContainerView(): View {
        viewBinding =
            HomeDashboardClassAttendanceMngItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    /**
     * Logs the enrolled-details event only for the chart toggle button. The collapse itself is
     * left to the base class.
     */
    override fun toggleView(btnView: View?, contentView: View?, isCollapsed: Boolean) {
        super.toggleView(btnView, contentView, isCollapsed)
        if(btnView === viewBinding.chartToggle) {
            analyticsLogEvent("home_screen_class_management", "enrolled_member_details")
        }
    }

    /**
     * Runs once from init. The right and bottom offsets are given in dp and converted to pixels,
     * and the left and top offsets stay at zero.
     */
    private fun initBarChart() {
        viewBinding.barChart.apply {
            setExtraOffsets(0f, 0f, Utils.convertDpToPixel(25.0f), Utils.convertDpToPixel(5.0f))
            with(dataSet) {
                isValueLabelTopAnchor = false
                dataCofigs.apply {
                    barWidth = 2.0f
                    spacingBar = 0.9f
                }
            }
        }
    }

    /**
     * Builds two bars, previous first: the value on the same day last month, labelled with that
     * date, then today's value, labelled thisDay. A selected switch means count mode and uses the
     * enrolled-member totals. Otherwise the active-enrolled percentages are used.
     */
    override fun chartData(data: HomeDashboardClassManagement): List<IChartData> {
        val thisDayLastMonth = getThisDayLastMonth()
        val p1Value = if (switchState.selected) data.totalEnrolledMemberOnPreMonth.toDouble() else data.percentActiveEnrolledOnPreMonth.toDouble()
        val p2Value = if (switchState.selected) data.totalEnrolledMembers.toDouble() else data.percentActiveEnrolled.toDouble()

        return listOf(
            KChartData(
                p1Value,
                R.color.db_org_finance_previous,
                thisDayLastMonth
            ),
            KChartData(
                p2Value,
                R.color.db_org_finance_current,
                thisDay
            ),
        )
    }


    /**
     * After the base call, a null data leaves every text unchanged. Each call resets the switch to
     * percent mode. The take-attendance row is shown only when the access-level check allows it.
     */
    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardClassManagement?) {
        super.setInfoContainer(viewContainer, data)
        if (data == null) return
        with(viewBinding) {
            tvActiveEnrolls.text = data.totalActiveEnrollments.toString()
            setNewEnrollment(data.activeEnrollmentsOn30Days, data.totalActiveEnrollments)

            tvActiveClass.text = data.totalActiveClasses.toString()
            tvActiveClassToday.text = data.activeClassesOnToday.toString()
            // lastMonth gives the full month name, so viewed in June the text reads, for example,
            // "12 IN May".
            setActiveInMonth(data.activeEnrollmentsOnLastMonth, lastMonth)

            setChartHeaderTitle(data.percentActiveEnrolled, data.totalEnrolledMembers, data.totalActiveMembers)
            switchState.switch(false)
            ltTakeAttendance.show(ClassAccessLevelUtils.canTakeAttendanceAllClassOrLimit())

        }
    }

    /**
     * The template has no spaces around its second and third slots, so the map keys carry them.
     * Percent 42.7, value 15 and total 36 give "42% or 15 out of 36 active members in a class".
     * toInt truncates the percent rather than rounding it.
     */
    private fun setChartHeaderTitle(percent: Float, value: Int, total: Int) {
        val spannable = UIHelper.formatSpannableString(
            "%s or%s out of %sactive members in a class",
            mapOf("${percent.toInt()}%" to LayoutHelper.getSpannableObjects(colorResource(R.color.primary_text_color), 1.125f),
                " $value" to LayoutHelper.getSpannableObjects(colorResource(R.color.primary_text_color), 1.125f),
                "$total " to LayoutHelper.getSpannableObjects(colorResource(R.color.primary_text_color), 1.125f))
        )
        viewBinding.tvChartHeader.text = spannable
    }

    /**
     * The 30-day count is blue and underlined because init makes this text clickable, while the
     * total keeps the primary text color. For example, 4 and 50 give "4 OF 50 LAST 30 DAYS".
     */
    private fun setNewEnrollment(value: Int, total: Int) {
        val spannable = UIHelper.formatSpannableString(
            "%s OF%s LAST 30 DAYS",
            mapOf(
                "$value" to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(R.color.primary_blue), 1.3f, isHasUnderline = true),
                " $total" to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(R.color.primary_text_color), 1.3f)
            )
        )
        viewBinding.tvEnrollInThirty.text = spannable
    }

    /**
     * With the default empty month the text would end in "IN ". The only caller passes lastMonth.
     */
    private fun setActiveInMonth(value: Int, month: String = "") {
        val spannable = UIHelper.formatSpannableString(
            "%s IN $month",
            mapOf(
                "$value" to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(R.color.primary_blue), 1.3f, isHasUnderline = true),
            )
        )
        viewBinding.tvLastMonth.text = spannable
    }

    /**
     * Computed on each read from the current time moved back one month, formatted as the full
     * month name.
     */
    private val lastMonth: String
        private get() {
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, -1)
            return DateFormatUtils.dateToString(cal.time, "MMMM")
        }

    /**
     * Calendar.add clamps to the end of the shorter month, so on March 31 this gives the last day
     * of February, such as "Feb 28".
     */
    private fun getThisDayLastMonth(): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, -1)
        return DateFormatUtils.dateToString(cal.time, "MMM d")
    }

    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    /**
     * Binds the switch and its two labels to state first, then returns early if no data is loaded.
     * Count mode sets the x maximum to totalActiveMembers, so each bar is scaled against all
     * active members. Percent mode passes -1 in place of that value, uses setMaxs(20f), and adds
     * the % suffix and start label.
     */
    override fun onChartStateChanged(state: KHomeDashboardAbstractChartViewHolder.StateUI) {
        with(viewBinding) {
            state.bind(switchCtrl.sw, switchCtrl.percent, switchCtrl.count)
            val data = data ?: return
            val chartData = chartData(data)
            val selected = state.selected

            barChart.apply {
                if (selected) {
                    dataSet.apply {
                        inputMaxXValue = data.totalActiveMembers.toFloat()//override auto maxX
                        setMaxs(KHomeDashboardAbstractChartViewHolder.DEFAULT_AXIS_MAXS)
                        dataCofigs.bottomLabelCount = 5
                        // Two bars give 2 * 2 + 1 = 5 x-axis labels.
                        dataCofigs.xAxisLabelCount = chartData.size * 2 + 1
                        postfixSymbol = ""
                    }
                    horizontalRenderer?.apply {
                        startLabel = null
                    }
                } else {
                    dataSet.apply {
                        inputMaxXValue = -1f
                        dataCofigs.bottomLabelCount = 5
                        dataCofigs.xAxisLabelCount = chartData.size * 2 + 1
                        setMaxs(20f)
                        postfixSymbol = "%"
                    }
                    horizontalRenderer?.apply {
                        startLabel = percentStartLabel
                    }
                }
                setData(chartData)
                invalidateAll()
            }

            // Logged on every call, naming the mode just entered.
            analyticsLogEvent(
                "home_screen_class_management",
                "enrolled_member_details",
                if (selected) "toggle_count" else "toggle_percent"
            )
        }
    }

    init {
        // Calls the base toggleView directly, so the initial collapse is not logged as a user
        // toggle.
        super.toggleView(viewBinding.chartToggle, viewBinding.chartContainer, true)
        // A tap anywhere on the header flips the chart, taking its current state from the toggle
        // button's selection.
        viewBinding.llChartHeader.setOnClickListener { toggleView(viewBinding.chartToggle, viewBinding.chartContainer, !viewBinding.chartToggle.isSelected) }
        viewBinding.ltContent.clipToOutline = true
        initBarChart()
        // The holder starts in count mode, and setInfoContainer later switches it to percent.
        switchState.switch(true)
        viewBinding.switchCtrl.sw.setOnCheckedChangeListener { _, b: Boolean -> switchState.switch(b) }
        // Logs the tap before opening the attendance calendar with a dashboard navigation bundle.
        viewBinding.ltTakeAttendance.setOnClickListener { v: View? ->
            analyticsLogEvent(
                "home_screen_class_management",
                "take_attendance"
            )
            DashboardNavRouter.openAttendanceCalendar(
                context,
                getDashboardNavigateBundle(true),
                2
            )
        }
        // Both enrollment texts open the member list filtered by enrolled date, matching their
        // 30-day and last-month figures.
        viewBinding.tvEnrollInThirty.setOnClickListener { v: View? -> DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.MEMBERS, filterEnrolledDate = Constants.DATE_RANGE.THIRTY_DAYS) }
        viewBinding.tvLastMonth.setOnClickListener { v: View? -> DashboardNavRouter.navigationAccountFm(AMAMembershipViewModel.Companion.DISPLAY_MODE.MEMBERS, filterEnrolledDate = Constants.DATE_RANGE.LAST_MONTH) }

        thisDay = DateFormatUtils.dateToString(Calendar.getInstance().time, "MMM d")
        // The negative 20dp margin shifts the % label left of the axis zero point.
        percentStartLabel = KYAxisRendrerHorizontalBarChart.StartLabel("%", colorResource(R.color.primary_text_color), 14f, zeroLeftMargin = UIHelper.dpToPixel(-20))
    }
}
