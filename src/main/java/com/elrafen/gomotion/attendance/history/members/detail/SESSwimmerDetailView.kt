/*
 * Shows one member's attendance history as a list, with two toggle buttons that filter it to
 * practices only, classes only, or everything. The `viewBy` mode is set by the buttons (or forced
 * by team features in `initUIControls`), mirrored into the header and button states, and then read
 * by `showPracticeList` to filter the tallies. The header statistics are always computed from
 * every tally, while the adapter receives only the filtered ones. Tapping a row opens either the
 * class attendance detail screen or the practice detail activity, each given the whole list so it
 * can page through it.
 */
package com.elrafen.gomotion.attendance.history.members.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.history.members.detail.SwimmerDetailView
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.AttendanceTally
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity
import com.elrafen.sestudio.ui.adapters.GomoMemberDetailAttendancesAdapter
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter
import com.elrafen.sestudio.ui.views.StudentAttendanceInfoHeaderViewV2
import java.util.Date

class SESSwimmerDetailView : SwimmerDetailView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var btnViewClasses: ODCompoundCenterTextIconButton? = null
    private var btnViewPractices: ODCompoundCenterTextIconButton? = null
    /**
     * Current filter mode, one of ALL, PRACTICE or CLASS; `showPracticeList`, `setBtnStatus` and
     * the header all read it, so every change must be followed by `onViewFilterChanged` to stay
     * consistent.
     */
    private var viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        val bgDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.rectangle_light_gray_border_gray_bg)
        btnViewPractices = view.findViewById<ODCompoundCenterTextIconButton>(R.id.btnViewPractices)
        btnViewPractices?.setBgDrawable(bgDrawable)
        // Pressing the already active filter returns to ALL; pressing the other one switches to
        // it, e.g. CLASS then Practices gives PRACTICE, and Practices again gives ALL.
        btnViewPractices?.setListener {
            viewBy = if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE) {
                Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
            } else {
                Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
            }
            onViewFilterChanged()
        }
        btnViewClasses = view.findViewById<ODCompoundCenterTextIconButton>(R.id.btnViewClasses)
        btnViewClasses?.setBgDrawable(bgDrawable)
        btnViewClasses?.setListener {
            viewBy = if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS) {
                Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
            } else {
                Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
            }
            onViewFilterChanged()
        }
        val llFilterButtons = view.findViewById<View>(R.id.llFilterButtons)
        val hasPractice = TeamFeaturesManager.isPracticeEnabled()
        // filter buttons are only shown when both practices and classes are enabled
        val hasClass = hasPractice && TeamFeaturesManager.isClassEnabled()
        // With only one feature usable the mode is pinned to it; when practices are disabled the
        // mode becomes CLASS even if classes are disabled too.
        if (!hasClass) {
            viewBy = if (hasPractice) {
                Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
            } else {
                Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
            }
        }
        // The buttons are hidden whenever `viewBy` was pinned above, so the user cannot leave the
        // forced mode.
        UIHelper.setGoneView(llFilterButtons, !hasClass)
        // Only syncs the header and button visuals with the starting mode; the list itself is
        // filled later by `showPracticeList`.
        setBtnStatus()
    }

    /**
     * Same visual sync as the first half of `onViewFilterChanged`, but without reloading the list.
     */
    protected fun setBtnStatus() {
        if (attendanceInfoHeaderView is StudentAttendanceInfoHeaderViewV2) {
            val studentAttendanceInfoHeaderView =
                attendanceInfoHeaderView as StudentAttendanceInfoHeaderViewV2
            studentAttendanceInfoHeaderView.setViewBy(viewBy)
        }

        btnViewClasses?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS)
        btnViewPractices?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE)
    }


    override fun initParticularUI(parentView: View) {
        //do nothing
    }

    override fun initAdapter() {
        // Created once; `showPracticeList` calls this on every refresh and the null check keeps
        // the existing adapter and its listener.
        if (adapter == null) {
            adapter = GomoMemberDetailAttendancesAdapter(context)
            adapter?.setListener(object : MemberAttendancesAdapter.MemberAttendancesAdapterListener {
                override fun onPracticeClicked(
                    clickedPractice: PracticeTally,
                    practices: MutableList<out PracticeTally>
                ) {
                    // A tally that is not a practice attendance is handled as a class attendance;
                    // the click is dropped without permission, or while the attendance detail
                    // screen is already showing, so a second copy is not opened.
                    if (!clickedPractice.isPracticeAttendance) {
                        if (!PermissionHelper.isAllow("class_Can_View_Attendance") || AttendanceDetailActivity.onShown) {
                            return
                        }
                        val clickedClassAttendance = (clickedPractice as AttendanceTally).toClassAttendance()
                        val selectedClassAttendances = mutableListOf<IAttendanceUIViewModel>()
                        // Every tally in the list is converted, practices included, so the detail
                        // screen can page across both kinds in list order.
                        for (practiceTally in practices) {
                            var classAttendanceItem: IAttendanceUIViewModel
                            if (practiceTally.isPracticeAttendance) {
                                classAttendanceItem = practiceTally.createPractice() as IAttendanceUIViewModel
                            } else {
                                classAttendanceItem = (practiceTally as AttendanceTally).toClassAttendance()
                            }
                            selectedClassAttendances.add(classAttendanceItem)
                        }
                        // If the clicked tally yields no class attendance, the first converted
                        // item is used as the starting page instead.
                        val currentClickedItem: IAttendanceUIViewModel =
                            clickedClassAttendance ?: selectedClassAttendances[0];
                        val cmItems = UIObjectList<IAttendanceUIViewModel>(
                            currentClickedItem,
                            selectedClassAttendances
                        )
                        val bundle = Bundle()
                        bundle.putSerializable("Attendances", cmItems)
                        CoreAppService.getInstance()
                            .getTUViewHelper().getViewNavigation()
                            .showAttendanceDetailView(context, bundle)
                        return
                    }
                    // Only main-set practices open a detail screen; clicks on other practices do
                    // nothing.
                    if (clickedPractice.isMainSetPractice) {
                        val tmpPractices = mutableListOf<Practice>()
                        for (practiceTally in practices) {
                            // The pager list keeps only main-set practice attendances, so its
                            // positions can differ from the adapter's positions.
                            if (!practiceTally.isPracticeAttendance || !practiceTally.isMainSetPractice) {
                                continue
                            }
                            val tmp = Practice()
                            tmp.scheduleId = practiceTally.practiceId
                            tmp.id = practiceTally.practiceId
                            tmp.setMainset(true)
                            tmpPractices.add(tmp)
                        }

                        // The index is looked up with a fresh `Practice` carrying the clicked ids,
                        // so it depends on `Practice.equals` matching on those fields; no match
                        // gives -1.
                        val tmp = Practice()
                        tmp.scheduleId = clickedPractice.practiceId
                        tmp.id = clickedPractice.practiceId
                        this@SESSwimmerDetailView.openPracticeDetailDialog(
                            tmpPractices.indexOf(tmp),
                            tmpPractices
                        )
                    }
                }

                // Skill clicks and render completion need no handling here.
                override fun onMemberSkillClicked(
                    classId: Int,
                    slot: Int,
                    weekDay: Int,
                    takenDate: Date
                ) {

                }

                override fun onListFinishRendering() {
                }
            })
            lstPractices?.adapter = adapter
        }
    }

    /**
     * A null or empty list opens nothing, whatever the index.
     */
    override fun openPracticeDetailDialog(index: Int, practices: MutableList<out Practice>?) {
        if (practices.isNullOrEmpty()) {
            return
        }
        val extras = Bundle()
        extras.putInt("position", index)
        extras.putSerializable(
            "Practices",
            UIObjectList<Practice>(null, practices)
        )
        val intent = Intent(
            CoreAppService.getInstance()
                .getCurrentActivity(), PracticeDetailActivity::class.java
        )
        // The position and list reach the activity through `CoreAppService` under this key rather
        // than as intent extras, so the bundle must be stored before the activity starts.
        CoreAppService.getInstance().putBundle(
            "PracticeDetailActivity",
            extras
        )
        val currentActivity =
            CoreAppService.getInstance().getCurrentActivity()
        // Without a current activity the stored bundle is left in place and no screen opens.
        if (currentActivity != null) {
            currentActivity.startActivity(intent)
        }
    }

    /**
     * Rebuilds the header and the list from `swimmerPractice`; for example, 3 practices and 2
     * classes with `viewBy` CLASS give `practiceCount` 3, `classCount` 2, and 2 rows in the list,
     * while the header is still computed from all 5 tallies.
     */
    override fun showPracticeList() {
        initAdapter()

        // The unit is fixed to yards because the distance read below is the yard sum.
        val tallyDisplayUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS
        val allPracticeList = arrayListOf<PracticeTally>()
        val filteredList = arrayListOf<PracticeTally>()

        var practiceCount = 0
        var classCount = 0
        // With no `swimmerPractice` the distance is 0, the loop below does not run, and both lists
        // stay empty.
        val distance = swimmerPractice?.distanceSumInYard ?:0.0f
        //count num of practice by type
        swimmerPractice?.practiceTallyList?.forEach { tally->
            if (tally.isPracticeAttendance) {
                practiceCount++
            } else {
                classCount++
            }
            //add tallies into list depending on filter mode
            if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                || (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !tally.isPracticeAttendance)
                || (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && tally.isPracticeAttendance)) {
                filteredList.add(tally)
            }
            // Every tally goes into the full list regardless of the filter, so the header figures
            // do not change when the filter changes.
            allPracticeList.add(tally)
        }

        // The percentage and the count below both use the unfiltered list.
        val percent = AttendanceUtils.getPracticeAttendancePercentage(swimmerPractice, allPracticeList)
        val leftAtPractice = AttendanceDataManager
            .calculateAttendanceDisplayCount(allPracticeList, true).toInt()
        attendanceInfoHeaderView?.showData(
            AttendanceInfoHeaderView.AttendanceHeaderData(
                distance,
                tallyDisplayUnit,
                percent.toFloat(),
                leftAtPractice.toFloat(),
                practiceCount
            ).apply {
                classCounts = classCount
            }
        )

        // `sortBy` is the value fixed by `loadSortSettings`.
        adapter?.setPractices(filteredList, sortBy)
        showOrHideTxtNoAttendance()
    }

    /**
     * `screenName` is ignored: sorting is always by date and time, newest first, and the sort
     * button's direction indicator is set to match.
     */
    override fun loadSortSettings(screenName: String) {
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME
        sortBy.isDescendingOrder = true
        btnSort?.isDescendingOrder = sortBy.isDescendingOrder
    }

    /**
     * The buttons and header are updated first, then the list is rebuilt with the new `viewBy`.
     */
    private fun onViewFilterChanged() {
        //update buttons status
        btnViewClasses?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS)
        btnViewPractices?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE)

        //update InfoHeaderView
        if (attendanceInfoHeaderView is StudentAttendanceInfoHeaderViewV2) {
            val headerView = attendanceInfoHeaderView as StudentAttendanceInfoHeaderViewV2
            headerView.setViewBy(viewBy)
        }

        showPracticeList()
    }
}
