/*
 * Binds class-management data into a collapsible card with a two-bar chart, plus enrollment and
 * class counts. The chart compares the same day last month with today. setInfoContainer stores the
 * data, resets the mode switch to percent, fills the text views and rebuilds the chart through
 * chartData. The swMode switch chooses between enrolled-member counts and active-enrolled
 * percentages. Changing it restyles the labels and axis limits and redraws from the stored data.
 * Analytics events are sent on chart toggles, on mode changes made while loaded is true, and on
 * the take-attendance tap.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.github.mikephil.charting.utils.Utils
import com.elrafen.core.CoreAppService
import com.elrafen.dashboard.ui.view.KHomeDashboardAbstractChartViewHolder
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartData
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart
import com.elrafen.gomotion.R
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.HomeDashboardClassManagement

import java.util.Calendar

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.home_dashboard_class_attendance_mng_item.*

class KHomeDashboardClassAttendanceViewHolder(context: Context) : KHomeDashboardAbstractChartViewHolder<HomeDashboardClassManagement>(context), LayoutContainer {

    // Last bound data, which the switch listener redraws from; it stays null until the first
    // setInfoContainer.
    private var classManagementData: HomeDashboardClassManagement? = null
    // False while setInfoContainer flips the switch itself, so only mode changes made outside a
    // bind are tracked.
    private var loaded = false

    // Kotlin runs initializers in declaration order, so this block runs before percentStartLabel
    // below is set. The listener reads that label only when unchecked, and this block only checks
    // the switch on.
    init {
        // Starts the chart section collapsed; the call goes through the override, so it also sends
        // the toggle event.
        toggleView(
            chartToggle, chartContainer, true
        )
        llChartHeader?.setOnClickListener {
            toggleView(
                chartToggle, chartContainer, !chartToggle.isSelected
            )
        }

        ltContent?.setClipToOutline(true)
        initBarChart()

        // Checked means count mode: the count label is emphasized, there is no "%" start label,
        // and the value postfix is empty.
        swMode?.setOnCheckedChangeListener { buttonView, isChecked ->
            barChart?.let { chartView ->
                val primaryBlack = UIHelper.getResourceColor(R.color.primary_black)
                val grayText = UIHelper.getResourceColor(R.color.text_gray_78)
                lbPercent.setTextColor(if (isChecked) grayText else primaryBlack )
                lbCount.setTextColor(if (isChecked) primaryBlack else  grayText )
                chartView.horizontalRenderer?.setStartLabel(if(isChecked) null else percentStartLabel)
                chartView.dataSet.setValueLabelTopAnchor(false)
                chartView.dataSet.setPostfixSymbol(if(isChecked) "" else  " %")
                if(isChecked){
                    // A missing total falls back to -1f, the same value percent mode passes.
                    val totalActives= classManagementData?.totalActiveMembers?.toFloat()?: -1f
                    chartView.setMaxs(20f, 60f, 100f, 200f, 400f, 800f, 1000f, 2500f)
                    chartView.dataSet.setInputMaxXValue(totalActives)
                }else{
                    chartView.setMaxs(20f)
                    chartView.dataSet.setInputMaxXValue(-1f)
                }
                // With no bound data yet, only the styling changes; the chart gets its data on the
                // next bind.
                classManagementData?.let { dt ->
                    chartView.data = chartData(dt)
                    chartView.invalidateAll()
                }
                if(loaded){
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "home_screen_class_management",
                        "enrolled _member_details",
                        if(isChecked) "toggle_count" else "toggle_percent"
                    )
                }
            }
        }
        // Leaves the card in count mode until the first bind resets it to percent.
        swMode?.isChecked = true

        // Because of the safe cast, the tap only logs the event when the singleton is not a
        // MainActivity.
        containerView.findViewById<LinearLayout>(R.id.ltTakeAttendance).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_class_management",
                    "take_attendance")
                (MainActivity.getInstance() as? MainActivity
                        )?.showAttendancesView(getDashboardNavigateBundle(true))
            }
        })
    }
    // Built after the init block, so it exists only once init returns; each later uncheck of
    // swMode shows this black "%" label.
    private val percentStartLabel = KYAxisRendrerHorizontalBarChart.StartLabel(
        "%", UIHelper.getResourceColor(R.color.primary_black), 14f, null, UIHelper.dpToPixel(-20))

    override fun toggleView(btnView: View, contentView: View, isCollapsed: Boolean) {
        // Compares against the toggle view found by id, so only toggles of the chart section are
        // tracked.
        if(btnView == containerView.findViewById<ImageView>(R.id.chartToggle)) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_class_management",
                "enrolled _member_details"
            )
        }
        super.toggleView(btnView, contentView, isCollapsed)
    }

    private fun initBarChart() {
        // MPAndroidChart takes left, top, right, bottom offsets; this reserves 25 dp on the right
        // and 5 dp at the bottom, converted to pixels.
        barChart?.setExtraOffsets(
            0f,
            0f,
            Utils.convertDpToPixel(25f),
            Utils.convertDpToPixel(5f)
        )
    }

    // LayoutContainer uses this for synthetic view lookups, so the view accessors resolve inside
    // this item view.
    override val containerView: View
        get() = this.itemView

    override fun getContainerLayoutResId() = R.layout.home_dashboard_class_attendance_mng_item

    override val visibilityNavigation: Int
        get() = View.GONE

    // Builds the previous-month bar first, then today's bar. swMode picks counts or percentages,
    // so the switch must already be set when this runs. The labels come from the date helpers, for
    // example "Mar 15" and "Apr 15".
    override fun chartData(data: HomeDashboardClassManagement): List<IChartData> {
        val chartList = arrayOf(
            KChartData(
                if(swMode.isChecked) data.totalEnrolledMemberOnPreMonth.toDouble() else data.percentActiveEnrolledOnPreMonth.toDouble(),
                R.color.db_org_finance_previous, getThisDayLastMonth()
            ),
            KChartData(
                if(swMode.isChecked) data.totalEnrolledMembers.toDouble() else data.percentActiveEnrolled.toDouble(),
                R.color.db_org_finance_current, getThisDay()
            )
        )
        return chartList.asList()
    }

    override fun setInfoContainer(viewContainer: View, data: HomeDashboardClassManagement) {
        // Flips swMode to percent mode without tracking. If the state changes, the listener
        // redraws with the previous classManagementData, since the new data is assigned only
        // afterwards. The chart data set at the end of this method then replaces that redraw.
        loaded = false
        swMode?.isChecked = false
        loaded = true
        classManagementData = data
        super.setInfoContainer(viewContainer, data)
        with(tvActiveEnrolls) {
            text = data.totalActiveEnrollments.toString()
        }
        with(tvEnrollLastMonth) {
            text = data.activeEnrollmentsOnLastMonth.toString()
        }
        setNewEnrollment(data.activeEnrollmentsOn30Days, data.totalActiveEnrollments)

        with(tvActiveClass){
            text = data.totalActiveClasses.toString()
        }
        with(tvActiveClassToday){
            text = data.activeClassesOnToday.toString()
        }
        with(tvLastMonth){
            text = getLastMonth()
        }

        setChartHeaderTitle(data.percentActiveEnrolled, data.totalEnrolledMembers, data.totalActiveMembers)
        barChart?.data = chartData(data)
        // Take attendance is offered only to super users or instructors of the current class; the
        // permission is passed negated as the gone flag.
        val hasAttendancePermission = CacheDataManager.isSuperUser() || CacheDataManager.isCurrentAccountInClassInstructor()
        UIHelper.setGoneView(containerView.findViewById<LinearLayout>(R.id.ltTakeAttendance),!hasAttendancePermission)
    }

    private fun setChartHeaderTitle(percentActiveEnrolled: Float, totalEnrolledMembers: Int, totalActiveMembers: Int) {
        // The keys carry the spaces the template lacks, and the percent is truncated. For example,
        // 45.7f, 12 and 30 give "45% or 12 out of 30 active members in a class". Each value is
        // bold at 1.125x size, blue except the black total.
        val title = UIHelper.formatSpannableString(
            "%s or%s out of %sactive members in a class",
            mapOf(
                "${percentActiveEnrolled.toInt()}%" to getSpannableObjects(colorId = UIHelper.getResourceColor(R.color.primary_blue), textProportion = 1.125F),
                " ${totalEnrolledMembers}" to getSpannableObjects(colorId = UIHelper.getResourceColor(R.color.primary_blue), textProportion = 1.125F),
                "${totalActiveMembers} " to getSpannableObjects(colorId = UIHelper.getResourceColor(R.color.primary_black), textProportion = 1.125F)
            )
        )
        with(tvChartHeader){
            text = title
        }
    }

    private fun setNewEnrollment(activeEnrollmentsOn30Days: Int, totalActiveEnrollments: Int) {
        // Renders, for example, 5 and 40 as "5 OF 40", with the 30-day count in blue and the total
        // in green, both bold at 1.4x size.
        val title = UIHelper.formatSpannableString(
            "%sOF%s",
            mapOf(
                "${activeEnrollmentsOn30Days} " to getSpannableObjects(colorId = UIHelper.getResourceColor(R.color.primary_blue), textProportion = 1.4F),
                " $totalActiveEnrollments" to getSpannableObjects(colorId = UIHelper.getResourceColor(R.color.primary_green), textProportion = 1.4F)
            )
        )
        with(tvEnrollInThirty){
            text = title
        }
    }

    // colorId receives an already resolved color value, not a resource id; each call builds a new
    // set of color, size and style spans.
    private fun getSpannableObjects(colorId: Int, textProportion: Float, typeFace: Int = Typeface.BOLD) = arrayOf<Any>(
        ForegroundColorSpan(colorId), RelativeSizeSpan(textProportion), StyleSpan(typeFace)
    )

    private fun getLastMonth(): String {
        val c = Calendar.getInstance() // current date
        // Returns the full name of the previous month; in January this rolls back to December of
        // the prior year.
        c.add(Calendar.MONTH, -1)
        return com.elrafen.ondeck.utilities.Utils.dateToString(c.time, "MMMM")
    }

    private fun getThisDay(): String {
        val c = Calendar.getInstance()
        return com.elrafen.ondeck.utilities.Utils.dateToString(c.time, "MMM d")
    }

    // Calendar.add clamps the day to the target month's length, so on March 31 this returns
    // February 28 or 29.
    private fun getThisDayLastMonth(): String {
        val c = Calendar.getInstance() // current date
        c.add(Calendar.MONTH, -1) // <-- previous month
        return com.elrafen.ondeck.utilities.Utils.dateToString(c.time, "MMM d")
    }
}
