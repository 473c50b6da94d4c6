/*
 * Shows the booking-management card on the home dashboard: header counts, two summary lines and a
 * horizontal bar chart that compares booked appointments and booked members per date. The view
 * binding is created by onCreateContainerView, and the init block then wires the collapse toggle,
 * the count/percent switch, the calendar link and the chart settings. When the switch state
 * changes, onChartStateChanged calls switchChartToCount, which rebuilds the entries through
 * chartData and sets the axis, value formatter and start label for the chosen mode. chartData also
 * refreshes the summary headers and maxActiveMembers from the first statistic.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.utils.Utils
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.ui.view.KHomeDashboardAbstractChartViewHolder
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartData
import com.elrafen.dashboard.ui.widgets.charts.KSymbolValueFormatter
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.FormatTextUtils
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardBookingMngItemBinding
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.formatString
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.CalculatedBookingStatistic
import com.elrafen.sestudio.dashboard.model.HomeDashboardBookingManagement
import java.util.Date

class HomeDashboardBookingManagementViewHolder(context: Context) : KHomeDashboardAbstractChartViewHolder<HomeDashboardBookingManagement>(context)  {
    /**
     * Assigned in onCreateContainerView; the init block reads it, so that method must already have
     * run, because reading an unassigned lateinit property throws.
     */
    private lateinit var viewBinding: HomeDashboardBookingMngItemBinding
    /**
     * Set from the first statistic's totalActivedMembers in chartData and used as the x-axis
     * maximum in count mode; it stays 0 until data arrives.
     */
    private var maxActiveMembers = 0f
    /**
     * "%" label drawn at the start of the axis in percent mode only; its left margin is -20dp
     * converted to pixels.
     */
    private val percentStartLabel: KYAxisRendrerHorizontalBarChart.StartLabel


    init {
        viewBinding.ltContent.apply {
            clipToOutline = true
        }
        // Starts with the chart collapsed; toggleView logs analytics only on expand, so this call
        // logs nothing.
        this.toggleView(viewBinding.chartToggle, viewBinding.chartContainer, true)
        viewBinding.switchCtrl.sw.setOnCheckedChangeListener {
            _, b -> switchState.switch(b)
        }
        // Passes the negation of the toggle's current selection, so each header click flips the
        // chart from its present state.
        viewBinding.llChartHeader.setOnClickListener {
            this.toggleView(
                viewBinding.chartToggle,
                viewBinding.chartContainer, !viewBinding.chartToggle.isSelected)
        }
        viewBinding.ltNavigateCalendar.setOnClickListener {
            val dashboardNavigateBundle = getDashboardNavigateBundle(true)
            DashboardNavRouter.openAttendanceCalendar(context, dashboardNavigateBundle, 4)
        }
        initBarChart()
        // Assigned after initBarChart, so nothing that initBarChart runs may read it.
        percentStartLabel = KYAxisRendrerHorizontalBarChart.StartLabel("%", colorResource(R.color.primary_text_color), 14f, zeroLeftMargin = UIHelper.dpToPixel(-20))
    }

    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardBookingMngItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardBookingManagement?) {
        super.setInfoContainer(viewContainer, data)
        data?.apply {
            setHeaderValues(this)
        }

        // False is the percent view, since onChartStateChanged passes state.selected to
        // switchChartToCount as isCount.
        switchState.switch(false)
    }

    private fun setHeaderValues(data: HomeDashboardBookingManagement) {
        viewBinding.tvActiveBooking.text = data.activedBookings.toString()
        viewBinding.tvAppointmentsToday.text = data.appointmentsToday.toString()
    }

    override fun onChartStateChanged(state: KHomeDashboardAbstractChartViewHolder.StateUI) {
        state.bind(viewBinding.switchCtrl.sw, viewBinding.switchCtrl.percent, viewBinding.switchCtrl.count)
        switchChartToCount(state.selected)
    }

    /**
     * Side effects: stores maxActiveMembers and rewrites both summary headers from the first
     * statistic. Each statistic yields up to two entries, appointments then members, and the
     * flattened list is reversed: for statistics A and B the result is B-members, B-appointments,
     * A-members, A-appointments.
     */
    override fun chartData(data: HomeDashboardBookingManagement): List<IChartData> {
        val mappedData = data.convertedStatisticByDates
        val fistDataOnChart = mappedData.firstOrNull()
        fistDataOnChart?.let {
            maxActiveMembers = it.totalActivedMembers .toFloat()
            setTodayChartStatistic(it)
        }
        return mappedData.map {
            createChartData(switchState.selected, it.date, it)
        }.flatMap {
            it
        }.reversed()
    }

    /**
     * Fills the two summary lines from the first statistic; a null percentage is shown as 0.0
     * before the "%" is appended.
     */
    private fun setTodayChartStatistic(data: CalculatedBookingStatistic) {
        var headerMsgAppointment = UIHelper.getResourceString(R.string.dashboard_booking_mng_header_msg_apointments)
        viewBinding.tvAppointmentHeader.text = formatHeaderText(
            headerMsgAppointment,
            "${(data.percBookedAppointments ?: 0.0).formatString(1)}%",
            data.countBookedAppointments.toString(),
            data.totalBookingSlots.toString()
        )

        var headerMsgBookings = UIHelper.getResourceString(R.string.dashboard_booking_mng_header_msg_members)
        viewBinding.tvBookingHeader.text = formatHeaderText(
            headerMsgBookings,
            "${(data.percBookedMembers ?: 0.0).formatString(1)}%",
            data.countBookedMembers.toString(),
            data.totalActivedMembers.toString()
        )

    }

    /**
     * Each argument gets its own span built from the primary text color and a 1.125 factor before
     * it is substituted into the format string.
     */
    private fun formatHeaderText(format: String, vararg objects: String): CharSequence {
        val secondColor = colorResource(R.color.primary_text_color)
        val formattedObjects = objects.map {
            it to LayoutHelper.getSpannableObjects(secondColor, 1.125f)
        }.toList()
        return FormatTextUtils.formatSpannableString(format, formattedObjects)
    }


    /**
     * In count mode the count is used; in percent mode the nullable percentage is used, and a null
     * value drops that bar through mapNotNull, so one date can produce only one entry. Colors
     * follow the legend's order: current for appointments, previous for members.
     */
    private fun createChartData(
        isCount: Boolean,
        date: Date,
        entry: CalculatedBookingStatistic
    ): List<KChartData> {
        val data1 =
            (if (isCount) entry.countBookedAppointments.toDouble()
            else entry.percBookedAppointments)?.let {
                KChartData(
                    it,
                    R.color.db_org_finance_current,
                    DateFormatUtils.dateToString(date, "MMM d")
                )
            }

        val data2 = (if (isCount) entry.countBookedMembers.toDouble()
        else entry.percBookedMembers)?.let {
            KChartData(
                it,
                R.color.db_org_finance_previous,
                DateFormatUtils.dateToString(date, "MMM d")
            )
        }

        return listOf(data1, data2).mapNotNull { it }
    }

    private fun initBarChart() {
        viewBinding.barChart.apply {
            // setExtraOffsets takes left, top, right, bottom, so this adds 20dp on the right and
            // 5dp at the bottom.
            setExtraOffsets(0f, 0f, Utils.convertDpToPixel(20f), Utils.convertDpToPixel(5f))
            dataMapper = DashboardBookingMngDataMapper()

            dataSet.run {
                dataCofigs.barWidth = 1.3f
                dataCofigs.barXOffset = 2f
                dataCofigs.bottomLabelCount = 5
                dataCofigs.xAxisLabelMax = 8f
                // Starts in percent formatting to match the default percent state;
                // switchChartToCount changes this in place.
                valueFormatter = KBookingValueFormatter(true)
                setMaxs(20f)
                isValueLabelTopAnchor = false
            }

            legend.apply {
                isEnabled = true
                form = Legend.LegendForm.SQUARE
                direction = Legend.LegendDirection.LEFT_TO_RIGHT
                position = Legend.LegendPosition.ABOVE_CHART_LEFT
                formSize = 13f
                textSize = 15f
                textColor = colorResource(R.color.primary_text_color)
                typeface = FontUtils.createFont(context, "medium")

                // Colors and labels must stay in the same order as the two entries built in
                // createChartData.
                setCustom(
                    listOf(
                        colorResource(R.color.db_org_finance_current),
                        colorResource(R.color.db_org_finance_previous)
                    ),
                    listOf(
                        "Appointments",
                        "Members"
                    )
                )
            }
        }
    }


    override fun getVisibilityNavigation(): Int = View.GONE

    private fun switchChartToCount(isCount: Boolean) {
        // Does nothing until data has been bound.
        val data = data ?: return
        val listChartData = chartData(data)

        val chart = viewBinding.barChart
        chart.dataSet.run {
            // Two entries per date plus one: 3 dates give 6 entries and 13 labels.
            dataCofigs.xAxisLabelCount = listChartData.size * 2 + 1
        }
        chart.horizontalRenderer?.run {
            this.startLabel = if (isCount) null else percentStartLabel
        }

        ((viewBinding.barChart.dataSet.valueFormatter as? KBookingValueFormatter)?.apply {
            this.isPercent = !isCount
            this.postfix = if (!isCount) "%" else ""
        })

        if(isCount){
            chart.dataSet.run {
                // Count mode caps the axis at the member total; percent mode uses -1 and a maximum
                // of 20 instead.
                inputMaxXValue = maxActiveMembers
                setMaxs(KHomeDashboardAbstractChartViewHolder.DEFAULT_AXIS_MAXS)
            }
        }else{
            chart.dataSet.run {
                inputMaxXValue = -1f
                setMaxs(20f)
            }
        }

        chart.setData(listChartData)
        chart.invalidateAll()

        if (isCount) {
            analyticsLogEvent("home_screen_booking_management", "enrolled_member_details", "toggle_count")
        } else {
            analyticsLogEvent("home_screen_booking_management", "enrolled_member_details", "toggle_percent")
        }
    }

    /**
     * Percent values print with one decimal through String.format, which uses the default locale;
     * other values use the base formatter.
     */
    private class KBookingValueFormatter(var isPercent: Boolean) : KSymbolValueFormatter() {
        override fun formatValue(value: Float): String {
            return if(isPercent)
                String.format("%.1f", value)
            else
                super.formatValue(value)
        }
    }

    override fun toggleView(btnView: View?, contentView: View?, isCollapsed: Boolean) {
        super.toggleView(btnView, contentView, isCollapsed)
        // Logs only when the chart toggle is being expanded, not when it collapses or when another
        // view is toggled.
        if(btnView == viewBinding.chartToggle && !isCollapsed) {
            analyticsLogEvent("home_screen_booking_management", "enrolled_member_details")
        }
    }
}
