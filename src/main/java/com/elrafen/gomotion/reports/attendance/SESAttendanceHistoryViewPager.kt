/*
 * Customizes a swimmer's attendance history pager so that it shows class and practice attendance
 * side by side, with a pie chart per attendance state and a daily bar chart of practice attendance
 * percentages. getAttendanceDetailViewHolder creates rows, and initAttendanceDetailViewHolder
 * fills them by forwarding to the nested holder's init. getChartView returns an anonymous chart
 * view whose overrides count tallies and take them out of the lists they are given. Clicks take
 * one of two paths: mainset practice rows build a Practice list for openPracticeDetailDialog, and
 * class rows build a UIObjectList of view models for the attendance detail view. Both paths read
 * practiceTallyDataList from the base pager.
 */
package com.elrafen.gomotion.reports.attendance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.charts.adapters.ChartAdapter
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.entities.AttendanceTally
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.views.AttendanceDetailViewHolder
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.reports.attendance.AttendanceHistoryViewPager
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryChartView
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity

import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date

import org.apache.commons.collections4.CollectionUtils

class SESAttendanceHistoryViewPager : AttendanceHistoryViewPager {

    /**
     * Both constructors pass straight to the base pager; the AttributeSet form is the one Android
     * uses when inflating from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * Row holder that hides the base layout's tagged views and marks each row as class or practice
     * attendance.
     */
    class GMSESAttendanceDetailViewHolder(itemView: View) : AttendanceDetailViewHolder(itemView) {

        init {
            val views = arrayListOf<View>()
            // Collects every view whose content description contains "ondeck_content", ignoring
            // case, and hides it with GONE so it takes no space.
            itemView.findViewsWithText(views, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION )
            views.forEach {  it.visibility = View.GONE }
        }

        // These lookups assign into non-null TextView/View types, so constructing the holder
        // throws if the inflated layout lacks any of these ids.
        private val circleClassOrPractice: TextView = itemView.findViewById<TextView>(R.id.circleClassOrPractice)
        private val circleClassAOrP: TextView = itemView.findViewById<TextView>(R.id.circleClassAOrP)
        private val icnKiosk: TextView = itemView.findViewById<TextView>(R.id.icnKiosk)
        private val llClass: View = itemView.findViewById<View>(R.id.ll_class)
        private val txtRosterGroup: TextView = itemView.findViewById<TextView>(R.id.txtRosterGroup)

        // A scrapbook practice gets " *" appended plus the scrapbook icon; for example "Morning"
        // becomes "Morning *". Otherwise 0 is passed in place of a drawable id.
        override fun bindAppSpecificInfo(data: PracticeTally) {
            // set practice name
            val practiceName =
                String.format("%s%s", data.practiceName, if (data.isHasScrapbook) " *" else "")
            // The qualified this reaches the holder's inherited practiceName view, because the
            // local string val of the same name shadows it.
            this@GMSESAttendanceDetailViewHolder.practiceName.setText(
                CommonUtil.getImageSpannableText(
                    practiceName,
                    *intArrayOf(if (data.isHasScrapbook) R.drawable.ic_practice_scrapbook else 0)))
        }

        // The base binding runs first; a PracticeTally that is not an AttendanceTally keeps only
        // that binding and returns early.
        override fun init(data: PracticeTally) {
            super.init(data)
            val attendanceTally = data as? AttendanceTally ?: return

            val layoutParams: RelativeLayout.LayoutParams?
            if(!attendanceTally.isPracticeAttendance) {

                // bind class attendance
                circleClassOrPractice.setBackgroundResource(R.drawable.circle_fill_red)
                // Class rows get a red "C" badge and show the class panel. practiceViewType is
                // made INVISIBLE, so it keeps its space, while practice rows hide the class panel
                // with GONE.
                circleClassOrPractice.text = "C"
                llClass.visibility = View.VISIBLE
                practiceViewType.visibility = View.INVISIBLE

                // bind reg slot group
                txtRosterGroup.text = "Reg Slot ${attendanceTally.classInfo?.slotOrder}"

                // bind swimmer attendance
                val swimmerAttendance = if (attendanceTally.memberTallyInfo.attendance.isNullOrEmpty())
                    "P"
                else
                    attendanceTally.memberTallyInfo.attendance.substring(0,1)

                // bind a or p circle and set background color
                if(swimmerAttendance.equals("A", true))
                    // The test ignores case, so "a" also gets the red circle, but its text stays
                    // lowercase.
                    circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_red)
                else
                    circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_green)
                // Every other letter, including "P", "E" or anything else, gets the green circle.
                circleClassAOrP.text = swimmerAttendance

                // bind kiosk icon
                icnKiosk.visibility = if(attendanceTally.classInfo?.takenFrom == 1) View.VISIBLE else View.GONE
                // When the kiosk icon is hidden, the A/P circle is centered vertically; otherwise
                // the rule is removed so it sits beside the icon. Assigning the params back makes
                // the change take effect.
                layoutParams = circleClassAOrP.layoutParams as? RelativeLayout.LayoutParams

                // center a or p when kiosk is hidden
                if (icnKiosk.visibility != View.VISIBLE)
                    layoutParams?.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                else
                    layoutParams?.removeRule(RelativeLayout.CENTER_VERTICAL)
                circleClassAOrP.layoutParams = layoutParams
            } else {

                // bind practice attendance
                txtRosterGroup.text = CacheDataManager.getRosterName(attendanceTally.groupId)
                circleClassOrPractice.setBackgroundResource(R.drawable.circle_fill_blue)
                circleClassOrPractice.text = "P"
                llClass.visibility = View.GONE

                practiceViewType.visibility = View.VISIBLE
            }

            // Uses two-digit month/day/year and a 12-hour clock with an AM/PM marker. This and the
            // next line apply to both row kinds.
            practiceDate.text = DateFormatUtils.dateToString(attendanceTally.dateValue, "MM/dd/yy hh:mm a")
            practiceName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        }
    }

    /**
     * Inflating with a null parent means the root's layout_* attributes are not resolved against
     * any container.
     */
    override fun getAttendanceDetailViewHolder(): GMSESAttendanceDetailViewHolder {
        val theView = LayoutInflater.from(context).inflate(R.layout.gm_swimmer_attendance_history_detail_item, null, false)
        return GMSESAttendanceDetailViewHolder(theView)
    }

    override fun initAttendanceDetailViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        index: Int,
        data: PracticeTally?
    ) {
        // A null tally, or a holder of another type, leaves the row exactly as it was last bound.
        if(data == null)
            return
        (viewHolder as? GMSESAttendanceDetailViewHolder)?.init(data)
    }

    override fun getChartView() : SwimmerAttendanceHistoryChartView {
        return object : SwimmerAttendanceHistoryChartView(context) {

            /**
             * Only AttendanceTally rows with practice attendance are counted; class tallies and
             * other PracticeTally types stay in the list. Matches are removed from the caller's
             * mutable list. For example, with state ids 1, 1 and 2 and attendanceState id 1, the
             * slice gets 2f, only the id-2 tally remains, and the method returns true. A null
             * title becomes "".
             */
            override fun pieChartBuilderRender(
                attendanceState: IAttendanceState,
                practiceTallies: MutableList<PracticeTally>,
                builder: ChartAdapter.Builder<String>
            ): Boolean {
                // count and remove the practice attendances matching the given state
                val removingTallyList = ArrayList<PracticeTally>()
                var matchItemNumber = 0
                for (practiceTally in practiceTallies) {
                    val tally = practiceTally as? AttendanceTally
                    // If the safe cast fails, tally is null, so the comparison with true also
                    // skips tallies that are not AttendanceTally.
                    if((tally?.isPracticeAttendance != true)) { continue }
                    val tallyState = CacheDataManager.getAttendanceStateByName(practiceTally.getSwimmerAttendance().attendance, practiceTally.isMainSetPractice)
                    if (attendanceState.id == tallyState.id) {
                        removingTallyList.add(practiceTally)
                        matchItemNumber++
                    }
                }
                practiceTallies.removeAll(removingTallyList)
                builder.setData(attendanceState.title ?: "", matchItemNumber.toFloat())
                return matchItemNumber > 0
            }

            /**
             * Sums getPracticePercentages over the included tallies, then divides by the number of
             * non-visitor, non-excused tallies. Excused rows, and visitors when included, add to
             * the sum but not to the divisor. For example, 1.0, 0.5 and an excused 0.0 give 1.5 /
             * 2 * 100 = 75. A divisor of zero is replaced by 1, so an empty day yields 0.
             */
            private fun calculateAttendancePercentage( tallies: List<PracticeTally>, includeVisitor: Boolean ) : Float {
                var sum = 0f
                var itemCount = 0
                tallies.forEach {
                    if(!includeVisitor){
                        if(it.isVisitor())
                            return@forEach
                    }
                    sum += it.getPracticePercentages()
                    if(!it.isVisitor() && !it.isAttendanceExcused)
                        itemCount += 1
                }
                return Math.round(sum / (if(itemCount == 0 ) 1 else itemCount) * 100).toFloat()
            }

            /**
             * A null range yields no adapters. Otherwise there is one bar per day, starting at
             * dateRange.from, and each bar holds that day's percentage with visitors included.
             */
            override fun getBarChartAdapter(practiceSourceList: List<PracticeTally>?, dateRange: DateRange?): List<IChartAdapter<Any>> {
                if(dateRange == null)
                    return emptyList()
                val barChartAdapterBuilder = ChartAdapter.Builder<Date>()
                    .setLabel(attendanceLabel)
                    .setForceShowDataPercent(true)
                val tallies =  arrayListOf<PracticeTally>().apply { practiceSourceList?.let { addAll(it) } }
                // A CUSTOM range gets one extra day; for example, numberOfDays 7 gives 8 bars for
                // CUSTOM and 7 for any other range.
                val numberDay = dateRange.numberOfDays + (if (dateRange.dateRange == Constants.DATE_RANGE.CUSTOM) 1 else 0)
                val calendar = Calendar.getInstance()
                calendar.firstDayOfWeek = Calendar.SUNDAY
                calendar.time = dateRange.from
                for (i in 0 until numberDay) {
                    val date = calendar.time
                    val filterTallies = arrayListOf<PracticeTally>().apply {
                        tallies.forEach {
                            // Class-attendance AttendanceTally rows are skipped; every other tally
                            // is matched by calendar day, ignoring time of day.
                            if((it is AttendanceTally) && !it.isPracticeAttendance) {
                                return@forEach
                            }
                            if (SortUtil.compareDateWithoutTime(it.dateValue, date)==0) {
                                add(it)
                            }
                        }
                    }
                    // Tallies are removed once used, so later days scan a shrinking list and no
                    // tally is counted twice.
                    tallies.removeAll(filterTallies)
                    val percentValue = calculateAttendancePercentage(filterTallies, true)
                    barChartAdapterBuilder.setData(date, percentValue)
                    calendar.add(Calendar.DATE, 1)
                }

                // Orders the bars by calendar day, ignoring time.
                val comparator = object : Comparator<Date> {
                    override fun compare(o1: Date, o2: Date): Int {
                        return SortUtil.compareDateWithoutTime(o1, o2)
                    }
                }
                barChartAdapterBuilder.build().let {
                    it.setSortComparator(comparator)
                    // The built adapter is also registered as the left Y-axis adapter before it is
                    // returned.
                    setLeftYAsisAdapter(it)
                    @Suppress("UNCHECKED_CAST")
                    return listOf(it) as List<IChartAdapter<Any>>
                }
            }
        }
    }

    /**
     * A click on a practice row opens details only for a mainset practice; other practice rows do
     * nothing. The list holds every mainset practice tally, and the position comes from indexOf on
     * a probe Practice with the clicked ids, so it depends on Practice's equality and is -1 when
     * nothing matches.
     */
    override fun onAttendanceHistoryClicked(index: Int, practiceTally: PracticeTally) {
        if(practiceTally.isPracticeAttendance) {
            if (practiceTally.isMainSetPractice) {
                val practiceList = mutableListOf<Practice>()
                practiceTallyDataList?.forEach {
                    if (it.isPracticeAttendance && it.isMainSetPractice) {
                        val practice = Practice().apply {
                            this.scheduleId = it.practiceId
                            this.id = it.practiceId
                            this.isMainset = true
                        }
                        practiceList.add(practice)
                    }
                }
                openPracticeDetailDialog(practiceList.indexOf(Practice().apply {
                    this.scheduleId =  practiceTally.practiceId
                    this.id = practiceTally.practiceId
                }), practiceList)
            }
            return
        }
        // A class row needs the "class_Can_View_Attendance" permission and does nothing while
        // AttendanceDetailActivity.onShown is set.
        if (!PermissionHelper.isAllow("class_Can_View_Attendance") || AttendanceDetailActivity.onShown)
            return
        val detailAttendance = practiceTally as? AttendanceTally ?: return

        val uiAttendanceViewModel = detailAttendance.toClassAttendance()
        val uiViewModeList = arrayListOf<IAttendanceUIViewModel?>()

        // The list mixes practice and class view models in the same order as practiceTallyDataList
        // and drops nulls.
        practiceTallyDataList?.forEach {
            val viewModel = if(it.isPracticeAttendance)
                it.createPractice() as IAttendanceUIViewModel?
            else
                (it as? AttendanceTally)?.toClassAttendance()
            viewModel?.let { model ->
                uiViewModeList.add(model)
            }
        }
        // The clicked tally's view model is the current item; when it is null, the first list
        // entry is used instead.
        val uiAttendanceObjectList = UIObjectList<IAttendanceUIViewModel>(uiAttendanceViewModel ?: uiViewModeList[0], uiViewModeList)
        val args = Bundle()
        args.putSerializable("Attendances", uiAttendanceObjectList)
        CoreAppService.getInstance().getTUViewHelper().viewNavigation.showAttendanceDetailView(context, args)
    }

    /**
     * Does nothing for an empty list. The bundle is stored in CoreAppService under
     * "PracticeDetailActivity" rather than on the intent, and is stored before the launch. No
     * activity starts when there is no current activity.
     */
    private fun openPracticeDetailDialog(position: Int, practiceList: List<Practice>) {
        if (CollectionUtils.isEmpty(practiceList))
            return
        val args = Bundle()
        args.putInt("position", position)
        val uiPracticeObjectList = UIObjectList<Practice>(null, practiceList)
        args.putSerializable("Practices", uiPracticeObjectList)
        val i = Intent(context, PracticeDetailActivity::class.java)
        CoreAppService.getInstance().putBundle("PracticeDetailActivity", args)
        CoreAppService.getInstance().getCurrentActivity()?.startActivity(i)
    }
}
