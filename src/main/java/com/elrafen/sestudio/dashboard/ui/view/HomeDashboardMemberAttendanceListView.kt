/*
 * Shows one row per member on the home dashboard, each with the member's name and avatar, a nested
 * list of recent attendance items and a summary header. The outer list asks getListItemHolder for
 * a holder and then calls setupListItem, which hands non-null data to the holder's bindData.
 * bindData fills the nested list and counts its non-empty items. Only when at least one such item
 * exists does it reveal the header section and compute the header's figures and view mode. Tapping
 * the avatar or name opens the member's profile. Tapping the view-all control opens the member's
 * attendance history for the last thirty days, filtered by class or practice.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.SportsTypeUtils
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomedashboardMemberAttendanceItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.dashboard.model.DashboardClassAttendance
import com.elrafen.sestudio.dashboard.model.DashboardMemberAttendance
import com.elrafen.sestudio.dashboard.model.DashboardPracticeAttendance
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyAttendance
import com.vn.daltenor.widget.ModernListView

class HomeDashboardMemberAttendanceListView : ModernListView<HomeDashboardMyAttendance> {
    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isNestedScrollingEnabled = false
    }
    override fun getListItemHolder(position: Int): RecyclerView.ViewHolder {
        // Each call inflates a fresh item binding without a parent, whatever the position, so
        // every row uses the same layout.
        val itemBinding = HomedashboardMemberAttendanceItemBinding.inflate(LayoutInflater.from(context))
        return HomeDashboardMemberAttendanceHolder(itemBinding)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, position: Int, data: HomeDashboardMyAttendance?) {
        // If the holder is of another type or the data is null, the row is left untouched and
        // keeps whatever an earlier bind showed.
        val holder = viewHolder as? HomeDashboardMemberAttendanceHolder
        data?.also { holder?.bindData(it) }
    }

    private inner class HomeDashboardMemberAttendanceHolder(private val itemBinding: HomedashboardMemberAttendanceItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener{
        private var member: Member? = null
        private var data: HomeDashboardMyAttendance? = null
        /**
         * This mode starts as ALL and is kept across binds of this recycled holder. When neither
         * class nor practice can be shown, setupAttendanceHeaderData leaves the value from the
         * previous bind.
         */
        private var viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY =
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL

        init {
            // The decoration and the click listeners are attached once per holder, not on each
            // bind, so rebinding does not stack extra dividers.
            itemBinding.listAttendance.addItemDecoration(SimpleDividerItemDecoration(context))
            itemBinding.ivAvatar.setOnClickListener(this)
            itemBinding.memberDetailName.setOnClickListener(this)
            itemBinding.llViewAll.setOnClickListener(this)
        }

        fun bindData(data: HomeDashboardMyAttendance) {
            this.data = data
            this.member = data.member
            val listAttendance = data.list

            AmaUICompat.displayMemberUI(listOf(itemBinding.memberDetailName, itemBinding.ivAvatar), member)
            itemBinding.listAttendance.setCurrMember(member)
            itemBinding.listAttendance.setItems(listAttendance)
            // Only items whose isEmpty is false are counted. A list holding nothing but empty
            // items therefore hides the header, the most-recent label and the view-all control,
            // just as an empty list does.
            val isHide = getSizeOfListWithoutEmpty(listAttendance) == 0
            itemBinding.llViewAll.visibility = if (isHide) View.GONE else View.VISIBLE
            itemBinding.tvMostRecent.visibility = if (isHide) View.GONE else View.VISIBLE
            itemBinding.vInfoHeader.visibility = if (isHide) View.GONE else View.VISIBLE
            if (itemBinding.vInfoHeader.visibility == View.VISIBLE) {
                setupAttendanceHeaderData(data)
            }
        }

        fun getSizeOfListWithoutEmpty(attendanceList: List<DashboardMemberAttendance>): Int {
            return attendanceList.count { item ->  !item.isEmpty }
        }

        fun setupAttendanceHeaderData(data: HomeDashboardMyAttendance) {
            // The assignments below replace the values passed to this constructor.
            val headerData = AttendanceInfoHeaderView.AttendanceHeaderData(
                0f, Constants.DISTANCE_DISPLAY_UNIT.YARDS, 0f, 0f, 0
            )
            val statistic = data.statistic
            val isClassEnable = data.classEnable
            val isPracticeEnable = data.practiceEnable
            val isClassData = haveData(data.list, true) // just used for listAttendance
            val isPracticeData = haveData(data.list, false) // just used for listAttendance
            // A type is shown only when it is enabled for this row and haveData finds no empty
            // item of that type. For example, classEnable true with one empty class item in the
            // list gives showClass false.
            val showClass = isClassEnable && isClassData
            val showPractice = isPracticeEnable && isPracticeData

            headerData.classCounts = statistic.classCount.toInt()
            headerData.practiceCounts = statistic.practiceCount.toInt()
            headerData.attendancePercent = statistic.attendancePercentage
            headerData.attendanceCount = statistic.attendanceCount.toFloat()
            headerData.distanceUnit = data.defaultDistanceType
            headerData.distance = getDistanceWithRegion(statistic.distance, statistic.isYard, headerData.distanceUnit)

            // For example, showClass true and showPractice false gives CLASS, while both false
            // keeps the field's value from an earlier bind.
            viewBy = when {
                showClass && showPractice -> Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                showClass -> Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
                showPractice -> Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
                else -> viewBy
            }
            itemBinding.vInfoHeader.setViewBy(viewBy)
            itemBinding.vInfoHeader.showData(headerData)
            itemBinding.vInfoHeader.setDistanceBtnText(UIHelper.getResourceString(R.string.label_total_distance))
            // The distance button appears only for swimming when practice is shown, while the
            // attendance figures appear when either type is shown.
            itemBinding.vInfoHeader.showDistance(SportsTypeUtils.isSportSwimming() && showPractice)
            itemBinding.vInfoHeader.showAttendance(showClass || showPractice)
        }

        /**
         * Returns false as soon as one item of the requested type is empty and true otherwise. An
         * empty list, or a list holding only the other type, also returns true.
         */
        fun haveData(list: List<DashboardMemberAttendance>, isClass: Boolean): Boolean {
            return list.none { item -> item.isEmpty && (isClass && item is DashboardClassAttendance ||
                    !isClass && item is DashboardPracticeAttendance)
            }
        }

        /**
         * Converts only when the stored unit differs from the display unit. With YARDS and a metre
         * value, the distance goes through convertMeterToYard. With any other unit, null included,
         * a yard value goes through convertYardToMeter. When the units match, the distance is
         * returned unchanged.
         */
        fun getDistanceWithRegion(distance: Float, isYard: Boolean, currentUnit: Constants.DISTANCE_DISPLAY_UNIT?): Float {
            var newDistance = distance
            if (currentUnit == Constants.DISTANCE_DISPLAY_UNIT.YARDS) {
                if (isYard != true) {
                    newDistance = Utils.convertMeterToYard(distance)
                }
            } else {
                if (isYard == true) {
                    newDistance = Utils.convertYardToMeter(distance)
                }
            }
            return newDistance
        }

        override fun onClick(v: View) {
            when (v.id) {
                // The avatar is matched by its resource id and the name by the bound view's id;
                // both open the profile tab.
                R.id.ivAvatar, itemBinding.memberDetailName.id -> {
                    showMemberDetail()
                }
                R.id.llViewAll -> {
                    showMemberAttendanceClass()
                }

            }
        }

        fun showMemberDetail() {
            // The navigation takes a list of members. Here the list holds only this one, which is
            // null if bindData has not run yet.
            val selectedList = arrayListOf<Member?>()
            selectedList.add(member)
            CoreAppService.getInstance()
                .tuViewHelper
                .viewNavigation.showMemberDetailView(context, member, selectedList, Constants.ACCOUNT_TABS.MEMBER_PROFILE)
        }

        fun showMemberAttendanceClass() {
            // Clicks that come before the first bind do nothing.
            if (data == null) {
                return
            }
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_attendance", "view_attendance", "", CacheDataManager.getCurrentAccountMemberCount())
            val selectedList = arrayListOf<Member?>()
            selectedList.add(member)
            val statistic = data?.statistic
            // This local mode comes from the statistic counts, not from the header's viewBy field.
            // CLASS wins when classCount is above zero, PRACTICE comes next when practiceCount is
            // above zero, and ALL is used otherwise.
            val viewBy = when {
                statistic?.classCount.safe() > 0 -> Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
                statistic?.practiceCount.safe() > 0 -> Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
                else -> Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
            }
            val isClassEnable = data?.classEnable.safe()
            val isPracticeEnable = data?.practiceEnable.safe()
            // ALL is passed on only when both types are enabled. Otherwise the mode falls back to
            // CLASS if classes are enabled, else PRACTICE. For example, both counts zero with
            // classEnable false and practiceEnable true opens PRACTICE.
            if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL && !(isClassEnable && isPracticeEnable)) {
                CoreAppService.getInstance()
                    .tuViewHelper
                    .viewNavigation.showMemberDetailView(
                        context,
                        member,
                        selectedList,
                        Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE,
                        bundleOf(
                            "ViewByKey" to if (isClassEnable) Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS else Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE,
                            "DateRangeKey" to DateRange(Constants.DATE_RANGE.THIRTY_DAYS)
                        )
                    )
            } else {
                // Both branches open the attendance tab with a thirty-day DateRange and differ
                // only in the mode they pass.
                CoreAppService.getInstance()
                    .tuViewHelper
                    .viewNavigation.showMemberDetailView(
                        context,
                        member,
                        selectedList,
                        Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE,
                        bundleOf(
                            "ViewByKey" to viewBy,
                            "DateRangeKey" to DateRange(Constants.DATE_RANGE.THIRTY_DAYS)
                        )
                    )
            }
        }
    }
}
