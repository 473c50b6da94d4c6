/*
 * Shows an admin organisation finance card with current balance, overdue, 30-day charges and
 * payments, and simulated next-30-day figures. It also draws a horizontal bar chart comparing
 * payments so far this month against the same span of last month. A link to the billing manager is
 * included. initView runs from the init block and needs binding already inflated by
 * onCreateContainerView. setInfoContainer fills the text values and time labels, and chartData
 * supplies the two bars. The collapsible chart and simulation sections are driven by toggleView,
 * which pairs each header's toggle with the view it shows or hides.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.HomeDashboardAdminOrgFinanceItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.dashboard.model.HomeDashboardOrgFinance
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartData
import com.elrafen.dashboard.ui.widgets.charts.KCurrencyValueFormatter
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarChart
import com.elrafen.dashboard.ui.widgets.charts.KIChart
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODBoundView
import java.util.Calendar
import java.util.TimeZone

class HomeDashboardOrgFinanceViewHolder(context: Context) : KHomeDashboardAbstractChartViewHolder<HomeDashboardOrgFinance>(context) {
    private lateinit var binding: HomeDashboardAdminOrgFinanceItemBinding

    private fun initView() {
        val boundPath = ODBoundView.RoundedRectanglePath(
            UIHelper.dpToPixel(8),
            UIHelper.dpToPixel(8),
            UIHelper.dpToPixel(8),
            UIHelper.dpToPixel(8)
        )
        binding.vBoundedView.setPath(boundPath)
        // This cast throws if the layout's chart view does not implement KIChart.
        chart = binding.chart as KIChart

        chart?.dataSet?.setMaxs(20f, 400f, 10000f, 20000f, 40000f)
        // The label, spacing and formatter setup below only applies when the chart is a
        // KHorizontalBarChart; other chart types skip it.
        val barChart = chart as? KHorizontalBarChart
        barChart?.let {
            it.dataSet.isValueLabelTopAnchor = true
            val startLabel: KYAxisRendrerHorizontalBarChart.StartLabel = KYAxisRendrerHorizontalBarChart.StartLabel()
            val currencySign = ApplicationDataManager.getCurrencySign()
            startLabel.text = currencySign
            startLabel.color = UIHelper.getResourceColor(R.color.primary_text_color)
            startLabel.zeroLeftMargin = -30f
            startLabel.textSize = 15f
            it.horizontalRenderer?.startLabel = startLabel
            // Truncation is turned off so bar value labels show the full currency amount.
            val valueFormatter = KCurrencyValueFormatter(ApplicationDataManager.getCurrencySign())
            valueFormatter.shouldTruncated = false
            it.dataSet.setBarSpace(1.1f)
            it.dataSet.valueFormatter = valueFormatter
        }

        // Clicking a header passes the inverse of its toggle's current selected state. Both
        // sections are first set by calling toggleView with true.
        binding.ltChartHeader.setOnClickListener { toggleView(binding.chartToggle, !binding.chartToggle.isSelected) }
        toggleView(binding.chartToggle, true)
        binding.ltSimulationHeader.setOnClickListener { toggleView(binding.toggleSimulation, !binding.toggleSimulation.isSelected) }
        toggleView(binding.toggleSimulation, true)
        // The billing row is visible only when the user holds the billing-overview permission.
        binding.ltViewBilling.show(PermissionHelper.isAllow("finance_View_Billing_Overview_All_Accounts"))
        binding.ltViewBilling.setOnClickListener { view -> navigateBillingManager(view) }
        binding.imgIcon.setImageDrawable(UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_billing_manager)))
        binding.tvSimulatedChargeLabel.setText(UIHelper.getResourceString(R.string.label_simulated_charges).uppercase())
    }

    /**
     * Only inflates here; all view setup happens in initView.
     */
    override fun onCreateContainerView(): View {
        binding = HomeDashboardAdminOrgFinanceItemBinding.inflate(
            LayoutInflater.from(context)
        )
        return binding.getRoot()
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardOrgFinance?) {
        super.setInfoContainer(viewContainer, data)
        data ?: return

        FinanceUIUtils.setBlackDueValue(binding.tvBalance, data.totalBalanceDue)
        FinanceUIUtils.setRedDueValue(binding.tvOverdue, data.totalOverDue)
        FinanceUIUtils.setBlackDueValue(binding.tvTotalCharges, data.totalChargeLast30Days)
        FinanceUIUtils.setBlackDueValue(binding.tvTotalPayments, data.displayedTotalPaymentLast30Day)
        // The simulated balance and overdue reuse the current totals. Only the simulated charges
        // and payments use next-30-day figures.
        FinanceUIUtils.setRedDueValue(binding.tvSimulatedBalance, data.totalBalanceDue)
        FinanceUIUtils.setRedDueValue(binding.tvSimulatedOverdue, data.totalOverDue)

        FinanceUIUtils.setBlackDueValue(binding.tvSimulatedCharges, data.totalChargeNext30Days)
        FinanceUIUtils.setBlackDueValue(binding.tvSimulatedPayments, data.totalPaymentNext30Days)

        setPaymentTime()
        setSimulationTime()
    }

    /**
     * Produces exactly two bars in order: previous month first, then current month, each with its
     * own colour and a date-range title.
     */
    override fun chartData(data: HomeDashboardOrgFinance): List<IChartData> {
        val chartValues: MutableList<IChartData> = ArrayList()
        data.apply {
            chartValues.add(
                KChartData(
                    totalPaymentPreviousMonthToDate,
                    R.color.db_org_finance_previous,
                    getLastMonthTitle(isHorizonBar)
                )
            )

            chartValues.add(
                KChartData(
                    totalPaymentCurrentMonthToDate,
                    R.color.db_org_finance_current,
                    getThisMonthTitle(isHorizonBar)
                )
            )
        }

        return chartValues;
    }

    /**
     * This initializer is declared before the init block, so it is set before initView runs.
     * Because it is always true, the bar titles are always date ranges.
     */
    private val isHorizonBar = true

    /**
     * Starts from the 1st of the current month and ends today; only the end date is converted to
     * team time. For example, on March 15 the result is "03/01 - 03/15".
     */
    private fun getThisMonthTitle(absoluteTime: Boolean): String {
        if (absoluteTime) {
            val calendar = Calendar.getInstance()
            val currentDate = DateTimeUtil.absoluteTimeToTeamTime(calendar.time)
            calendar[Calendar.DATE] = 1
            return String.format(
                "%s - %s", DateFormatUtils.dateToString(
                    calendar.time,
                    "MM/dd"
                ),
                DateFormatUtils.dateToString(currentDate, "MM/dd")
            )
        }
        return "Current Month"
    }

    private fun getLastMonthTitle(absoluteTime: Boolean): String {
        if (absoluteTime) {
            val calendar = Calendar.getInstance()
            val currentDay: Int = calendar[Calendar.DATE]
            // The day is moved to the 1st before stepping back a month, so the start date is
            // always the first day of the previous month.
            calendar[Calendar.DATE] = 1
            calendar.add(Calendar.MONTH, -1)
            val startDate = DateFormatUtils.dateToString(
                calendar.time,
                "MM/dd"
            )
            // Same day of last month, kept inside that month when it is shorter
            calendar[Calendar.DATE] = minOf(currentDay, calendar.getActualMaximum(Calendar.DATE))
            return String.format(
                "%s - %s", startDate
                , DateFormatUtils.dateToString(
                    DateTimeUtil.absoluteTimeToTeamTime(
                        calendar.time
                    ), "MM/dd"
                )
            )
        } else {
            return UIHelper.getResourceString(R.string.label_date_range_last_month)
        }
    }

    override fun getVisibilityNavigation(): Int = View.INVISIBLE

    private fun setSimulationTime() {
        // The short zone name follows daylight time for the current moment, e.g. EST versus EDT.
        // An unrecognised zone name falls back to GMT.
        val timeZone = TimeZone.getTimeZone(CoreAppService.getServerTimeZoneName())
        binding.txtTimeSimulation.setText(
            String.format(
                "As of 12:00 AM %s TODAY",
                timeZone.getDisplayName(
                    timeZone.inDaylightTime(Calendar.getInstance().time),
                    TimeZone.SHORT
                )
            )
        )
    }

    /**
     * This passes true directly, so the header always shows absolute date ranges, current month
     * first.
     */
    private fun setPaymentTime() {
        binding.tvPaymentTime.setText(
            String.format(
                "Payments made %s vs. %s ",
                getThisMonthTitle(true),
                getLastMonthTitle(true)
            )
        )
    }

    private fun toggleView(btnView: View, isCollapse: Boolean) {
        // The chart toggle pairs with the chart view; any other button pairs with the simulation
        // values container.
        val wrapView: View? = if (btnView == binding.chartToggle) chart as View? else binding.ltSimulationValue
        toggleView(btnView, wrapView, isCollapse)
    }

    private fun navigateBillingManager(v: View) {
        // The billing manager receives the logged-in account id under "Account_Id".
        val data = Bundle()
        data.putInt("Account_Id", CacheDataManager.getCurrentLoggedInAccountId())
        val billingManagerFragment = BillingManagerFragment()
        billingManagerFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_su_billing_manager))
        dashboardNavigateTo(billingManagerFragment, data)
    }

    /**
     * Runs after the property initializers declared above it, including isHorizonBar.
     */
    init {
        initView()
    }
}
