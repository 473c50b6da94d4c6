/*
 * Shows one swimmer's practice attendance for a chosen date range: a header of totals, a pager
 * with list and chart pages, and a navigation strip that steps between the members passed in
 * through the bundle. SwimmerAttendanceHistoryViewModel holds the state. readArguments fills in
 * the members, the current member, the report flag and any restored range, and onStart hands them
 * to the navigation view. On each navigation, onNavigateTo either fetches member detail, loads
 * practices through the provider, or reuses a cached SwimmerPractice that matches the member and
 * date range. onSwimmerPracticeGot then filters tallies to the range on a background task and
 * builds a PracticeAttendancesInfo, and its updateUI feeds that to the header and the pager.
 */
package com.elrafen.reports.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.utilities.AttendancePagerChartMode
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.entities.SwimmerPractice
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.EAppBarLayout
import com.vn.daltenor.widget.ListView
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment's views are rebuilt on each onCreateView, while the view model keeps the member,
 * date range, loaded practices and saved pager state across that rebuild.
 */
class SwimmerAttendanceHistoryFragment : BaseFragment() {
    /**
     * Set in onCreateView. It supplies the pager, extra UI setup, the toolbar toggle, tally
     * filters and practice loading. Every call uses ?., so a null provider skips those steps, and
     * loadSwimmerPractice returns early.
     */
    private var provider: SwimmerAttendanceHistoryProvider? = null
    /**
     * Set in readArguments and read by every other method, so readArguments must run before the
     * view is created or started.
     */
    internal lateinit var attHistoryViewModel: SwimmerAttendanceHistoryViewModel
    private var navigationPanel: ViewGroup? = null
    private var listModeBtn: ImageButton? = null
    private var chartModeBtn: ImageButton? = null
    /**
     * Created by the provider rather than inflated, then added to bodyContainer. The mode buttons
     * select page 0 for list and page 1 for chart.
     */
    private var viewPager: AttendanceHistoryViewPager? = null
    private var bodyContainer: ViewGroup? = null
    private var attendanceHeaderInfoPanel: AttendanceInfoHeaderView? = null
    private var appBarLayout: EAppBarLayout? = null
    private var navigationView: SimpleNavigationView<Member>? = null
    private var btnDateRange: ODCompoundButton? = null

    init {
        viewName = "SwimmerAttendanceHistoryFragment"
    }

    override fun readArguments() {
        super.readArguments()
        this.attHistoryViewModel = ViewModelProviders.of(this)[SwimmerAttendanceHistoryViewModel::class.java]
        // Arguments come from a shared bundle store keyed by this class's simple name, so the
        // caller must have stored them under that key.
        val arguments = CoreAppService.getInstance().getBundle(this.javaClass.simpleName)
        val listObjects = BundleCompat.getSerializable(arguments, "KEY_OBJECT_LIST", UIObjectList::class.java)
        (listObjects as? UIObjectList<Member>)?.apply {
            this@SwimmerAttendanceHistoryFragment.attHistoryViewModel.let {
                it.member = this.`object` as Member
                it.members = objects
            }
        }
        // A missing bundle or key means this is not a report view.
        attHistoryViewModel.isReportView = arguments?.getBoolean("Report", false) ?: false
        //restore last date range selected
        BundleCompat.getSerializable(arguments, "KEY_DATE_RANGE", DateRange::class.java)?.apply {
            // The date range is only replaced when one was stored; otherwise the view model keeps
            // its current range.
            this@SwimmerAttendanceHistoryFragment.attHistoryViewModel.updateDateRange(this)
        }
    }

    override fun onDestroyView() {
        // onCreateView registers again on each rebuild, and EventBus throws when the same
        // subscriber registers twice, so the subscriber must be removed here.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        // Saves app bar expansion and list scroll state in the view model, which outlives the
        // view, so showSwimmerPracticeDetail can restore them once after the rebuild.
        attHistoryViewModel.stateInfo = BasePagerFragment.PagerStateInfo().apply {
            isAppbarExpand = appBarLayout?.isExpanded ?: false
            listState = viewPager?.layoutManager?.onSaveInstanceState()
        }
    }

    @Subscribe
    fun onEvent(message: EBMessage) {
        // A filter change only re-applies filters to the tallies already loaded; nothing is
        // fetched again.
        if (message.isMe("MESSAGE_DATA_FILTER_CHANGED")) {
            showSwimmerPracticeDetail()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.getDefault().register(this)
        provider = CoreAppService.getInstance().tuViewHelper.getClassInstance(SwimmerAttendanceHistoryProvider::class.java)
        displayHomeAsUpEnabled = true
        val mergedResourceId = CoreAppService.getMergedResourceId(R.layout.swimmer_attendance_history_fm)
        val view = inflater.inflate(mergedResourceId, container, false)
        navigationPanel = view.findViewById<View>(R.id.navigationPanel) as? ViewGroup
        listModeBtn = view.findViewById<View>(R.id.viewListMode) as? ImageButton
        chartModeBtn = view.findViewById<View>(R.id.viewChartMode) as? ImageButton
        btnDateRange = view.findViewById<View>(R.id.btnDateRange) as? ODCompoundButton
        bodyContainer = view.findViewById<View>(R.id.bodyContainer) as? ViewGroup
        viewPager = provider?.getAttendanceHistoryPager(requireContext())

        attendanceHeaderInfoPanel = view.findViewById<View>(R.id.attendance_header_info_panel) as? AttendanceInfoHeaderView
        (view.findViewById<View>(R.id.tvHeaderMemberAttendance) as? TextView)
            ?.text = UIHelper.getResourceString(context, R.string.title_header_member_attendances)
        provider?.initUIControls(view)
        appBarLayout = view.findViewById<View>(R.id.appBarLayout) as? EAppBarLayout
        btnDateRange?.setListener(ODCompoundCenterButton.CompoundCenterButtonListener { displayDateRangeDialog() })
        // When the swimmer chart is disabled, both buttons stay INVISIBLE (keeping their space),
        // and no click or page listeners are attached.
        listModeBtn?.visibility = if (Constants.isSwimmerChartEnabled()) View.VISIBLE  else View.INVISIBLE
        chartModeBtn?.visibility = if (Constants.isSwimmerChartEnabled()) View.VISIBLE  else View.INVISIBLE
        if (Constants.isSwimmerChartEnabled()) {
            listModeBtn?.setOnClickListener {
                // Moves to the list page only when the pager has content and is not already on the
                // list page.
                viewPager?.let {itemAdapter ->
                    val selectedTabMode = itemAdapter.getItemAt(itemAdapter.currentItemIndex)
                    if (selectedTabMode != AttendancePagerChartMode.EMPTY && selectedTabMode != AttendancePagerChartMode.LIST)
                        viewPager?.setSelection(0, true)
                }
            }
            chartModeBtn?.setOnClickListener {
                viewPager?.let {itemAdapter ->
                    val selectedTabMode = itemAdapter.getItemAt(itemAdapter.currentItemIndex)
                    if (selectedTabMode != AttendancePagerChartMode.EMPTY && selectedTabMode != AttendancePagerChartMode.CHART)
                        viewPager?.setSelection(1, true)
                }
            }
            viewPager?.pageListener = object : AttendanceHistoryViewPager.IPageUpdateListener {
                // On each page update, both buttons are shown first and the toolbar is hidden on
                // every page except the list page. An empty pager then hides the buttons again;
                // otherwise the active mode's button is tinted blue and the other gray.
                override fun onPageUpdate(mode: AttendancePagerChartMode) {
                    listModeBtn?.visibility = View.VISIBLE
                    chartModeBtn?.visibility = View.VISIBLE
                    provider?.hideToolBar(mode != AttendancePagerChartMode.LIST)
                    if (mode == AttendancePagerChartMode.EMPTY) {
                        listModeBtn?.visibility = View.INVISIBLE
                        chartModeBtn?.visibility = View.INVISIBLE
                    } else {
                        listModeBtn?.setColorFilter(UIHelper.getResourceColor(if (mode == AttendancePagerChartMode.LIST) R.color.parent_results_blue_bg else R.color.gray_disable))
                        chartModeBtn?.setColorFilter(UIHelper.getResourceColor(if (mode == AttendancePagerChartMode.CHART) R.color.parent_results_blue_bg else R.color.gray_disable))
                    }
                }
            }
        }
        navigationView = object : SimpleNavigationView<Member>(context) {
            // True while the shown member has no usable detail; onNavigateTo then fetches the
            // detail instead of practices.
            private var isMemberDetailLoading = false
            private var memberDetailInfoView: MemberDetailInfoView? = null
            override fun showHeaderContentView(data: Member, container: LinearLayout) {
                val middleContentContainer = container.findViewById<View>(R.id.middleContentView) as? ViewGroup
                if (memberDetailInfoView == null && middleContentContainer != null) {
                    middleContentContainer.removeAllViews()
                    memberDetailInfoView = MemberDetailInfoView(context)
                    middleContentContainer.addView(memberDetailInfoView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                // Detail counts as loaded only when accountId is above zero. Otherwise the detail
                // view is cleared and the loading flag is set.
                if (data.memberDetailInfo != null && data.memberDetailInfo.accountId > 0) {
                    memberDetailInfoView?.displayMember(data)
                    isMemberDetailLoading = false
                    return
                }
                isMemberDetailLoading = true
                memberDetailInfoView?.displayMember(null)
            }

            override fun onNavigateTo(index: Int, data: Member) {
                this@SwimmerAttendanceHistoryFragment.attHistoryViewModel.apply {
                    member = data
                    // The previous member's header and pager data is not carried over to this
                    // member.
                    practiceAttendancesInfo = null//clear last practice loaded
                }
                if (isMemberDetailLoading) {
                    loadMemberDetailInfo(data)
                    return
                }
                // Cached practices are reused only for this member. A stored range that differs
                // from the current one forces a reload: cached for January with the range now
                // February leads to loadSwimmerPractice. An equal or null stored range reuses the
                // cache.
                if (attHistoryViewModel.swimmerPractice != null && attHistoryViewModel.swimmerPractice?.memberId == data.id) {
                    //check if same date range or not
                    if (attHistoryViewModel.swimmerPractice?.practiceDateRange != null
                            && attHistoryViewModel.swimmerPractice?.practiceDateRange != attHistoryViewModel.dateRange) {
                        loadSwimmerPractice()
                        return
                    }
                    onSwimmerPracticeGot(attHistoryViewModel.swimmerPractice)
                    return
                }
                loadSwimmerPractice()
            }
        }
        // The provider-built pager and the anonymous navigation view exist only in code and are
        // attached to their inflated containers here.
        bodyContainer?.addView(viewPager, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        navigationPanel?.addView(navigationView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // In report view the pager is told to avoid viewing on-deck practices.
        viewPager?.avoidViewingOnDeckPractice = attHistoryViewModel.isReportView
        initUIControls(view)
        return view
    }

    private fun onSwimmerPracticeGot(swimmerPractice: SwimmerPractice?) {
        // A null result leaves the header and pager as they were.
        if (swimmerPractice == null) return
        Invoker.invoke(object : Task<Void, SwimmerAttendanceHistoryViewModel.PracticeAttendancesInfo>() {
            override fun getDescription(): String {
                return UIHelper.getResourceString(R.string.loading)
            }

            override fun operate(vararg voids: Void?): SwimmerAttendanceHistoryViewModel.PracticeAttendancesInfo {
                // The counts below use only tallies inside the date range, and setPracticeTallies
                // receives those same in-range tallies, so the pager and header match the counts.
                val swimmerPractices = ArrayList(swimmerPractice.practiceTallyList)
                val swimmers: MutableList<PracticeTally> = ArrayList()
                var countYards = 0
                // Only tallies whose date falls in the view model's range are kept and counted.
                // For example, with 4 in-range tallies of which 3 have distanceType "y" or "Y",
                // 3/4 = 0.75 gives YARDS. One of 4 (0.25) gives METERS, and a 2-of-4 tie goes to
                // YARDS.
                for (pt in swimmerPractices) {
                    if (attHistoryViewModel.dateRange.isMatched(pt.dateValue)) {
                        swimmers.add(pt)
                        if ("y".equals(pt.distanceType, ignoreCase = true)) {
                            countYards++
                        }
                    }
                }
                // With no in-range tallies, 0f/0 is NaN, the comparison is false, and the unit
                // falls back to METERS.
                val currentUnit = if (countYards.toFloat() / swimmers.size >= 0.5f) "YARDS" else "METERS"
                // The summed distance is rounded, treated as yards, and converted only when the
                // unit is meters.
                var totalDistance = Math.round(AttendanceDataManager.calculateAttendanceDistance(swimmers)).toFloat()
                if (currentUnit == "METERS") totalDistance = Utils.convertYardToMeter(totalDistance)
                // The percentage comes from the loaded SwimmerPractice as is and is not recomputed
                // from the in-range tallies.
                val attendancePercent = swimmerPractice.attendancePercentage.toInt()
                val attendanceCount = AttendanceDataManager.calculateAttendanceDisplayCount(swimmers, true)
                // When there is no current member, the id falls back to 0.
                return SwimmerAttendanceHistoryViewModel.PracticeAttendancesInfo.Builder(attHistoryViewModel.member?.id ?: 0)
                        .setCurrentUnit(currentUnit)
                        .setAttendanceCount(attendanceCount)
                        .setAttendancePercent(attendancePercent)
                        .setTotalDistance(totalDistance)
                        .setPracticeTallies(swimmers)
                        .build()
            }

            override fun updateUI(practiceAttendancesInfo: SwimmerAttendanceHistoryViewModel.PracticeAttendancesInfo) {
                // The view model is stored first because both display methods read only from it.
                attHistoryViewModel.practiceAttendancesInfo = practiceAttendancesInfo
                displayPracticeAttendancesInfo()
                showSwimmerPracticeDetail()
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)), *arrayOf())
    }

    internal fun showSwimmerPracticeDetail() {
        // Before anything has loaded, this uses an empty list, so the pager is still given data
        // and a date range.
        val practices = attHistoryViewModel.practiceAttendancesInfo?.practiceTallies
                ?: emptyList()
        // Restored once and then cleared, so later refreshes such as filter changes don't jump
        // back to the saved scroll position.
        if (attHistoryViewModel.stateInfo != null) {//restore saved pager state
            appBarLayout?.isExpanded = attHistoryViewModel.stateInfo?.isAppbarExpand ?: false
            viewPager?.setStateInfo(attHistoryViewModel.stateInfo)
            attHistoryViewModel.stateInfo = null
        }
        viewPager?.apply {
            // The provider computes filters from the same tallies the pager shows.
            val filters = provider?.filterAttendanceHistory(practices)
            setData(practices, filters, attHistoryViewModel.dateRange)
        }
    }

    internal fun displayPracticeAttendancesInfo() {
        val attendanceHeaderData = AttendanceInfoHeaderView.AttendanceHeaderData()
        // A null info or one with no tallies shows only a zero practice count, and the header
        // keeps its other defaults.
        if (attHistoryViewModel.practiceAttendancesInfo != null
                && !CollectionUtils.isEmpty(attHistoryViewModel.practiceAttendancesInfo?.practiceTallies)
        ) {
            // Any unit string other than YARDS, in any case, is shown as meters.
            val currentUnit = if (attHistoryViewModel.practiceAttendancesInfo?.currentUnit.equals("YARDS", ignoreCase = true))
                Constants.DISTANCE_DISPLAY_UNIT.YARDS else Constants.DISTANCE_DISPLAY_UNIT.METERS
            // In the studio module, tallies are split into workouts (practice attendances) and
            // classes (everything else). Otherwise every tally counts as a practice.
            if (Constants.isSeStudioModule()) {
                var numWorkouts = 0
                var numClasses = 0
                attHistoryViewModel.practiceAttendancesInfo?.practiceTallies?.forEach {
                    if (it.isPracticeAttendance) {
                        numWorkouts++
                    } else {
                        numClasses++
                    }
                }
                attendanceHeaderData.practiceCounts = numWorkouts
                attendanceHeaderData.classCounts = numClasses
            } else {
                attendanceHeaderData.practiceCounts = attHistoryViewModel.practiceAttendancesInfo?.practiceTallies?.size
                        ?: 0
            }
            // These ?.apply blocks leave the header field at its default when the value is null.
            attHistoryViewModel.practiceAttendancesInfo?.attendancePercent?.apply {
                attendanceHeaderData.attendancePercent = this.toFloat()
            }
            attHistoryViewModel.practiceAttendancesInfo?.attendanceCount?.apply {
                attendanceHeaderData.attendanceCount = this
            }
            attHistoryViewModel.practiceAttendancesInfo?.totalDistance?.apply {
                attendanceHeaderData.distance = this
            }
            attendanceHeaderData.distanceUnit = currentUnit
        } else {
            attendanceHeaderData.practiceCounts = 0
        }
        this.attendanceHeaderInfoPanel?.showData(attendanceHeaderData)
    }

    override fun onStart() {
        super.onStart()
        // The caption, member list and current member are pushed on every start, so a range
        // changed through setDateRange appears here.
        btnDateRange?.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), attHistoryViewModel.dateRange.dateRange))
        navigationView?.setItems(attHistoryViewModel.members)
        navigationView?.navigateTo(attHistoryViewModel.member)
    }

    private fun loadMemberDetailInfo(member: Member) {
        UserDataManager.getMemberDetail(member, object : BaseDataManager.DataManagerListener<MemberDetail> {
            override fun onPrepare() {}
            override fun onResponse(memberDetail: MemberDetail?) {
                // A missing detail, or one without a positive accountId, goes to onError. The
                // message argument is ignored there: the waiting screen closes, a generic error
                // dialog shows, and the member stays without detail.
                if (memberDetail == null || memberDetail.accountId <= 0) {
                    onError("")
                    return
                }
                // Detail is stored on the Member object itself, so showHeaderContentView takes its
                // loaded branch on the next navigation.
                member.memberDetailInfo = memberDetail
                navigationView?.navigateTo(member)
            }

            override fun onError(errorMessage: String) {
                dismissWaitingScreen()
                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.label_info),
                        UIHelper.getResourceString(R.string.error_msg), null)
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)))
    }

    private fun loadSwimmerPractice() {
        val selectedMember = attHistoryViewModel.member
        // Nothing loads without a current member and a provider.
        if (selectedMember == null || provider == null) return
        provider?.loadSwimmerPractice(selectedMember, attHistoryViewModel.dateRange, Runnable {
            // The provider keeps the loaded result. It is copied into the view model before
            // navigating again, so a following onNavigateTo for this member finds it cached.
            attHistoryViewModel.swimmerPractice = provider?.swimmerPractice
            navigationView?.navigateTo(attHistoryViewModel.member)
        }, Runnable {
            //in case failed load -> return empty data
            val swimmerPractice = SwimmerPractice()
            // On failure, an otherwise default SwimmerPractice tagged with the current range and
            // member still goes through onSwimmerPracticeGot, so the header and pager are
            // refreshed.
            swimmerPractice.practiceDateRange = attHistoryViewModel.dateRange
            swimmerPractice.memberId = attHistoryViewModel.member?.id ?: 0
            onSwimmerPracticeGot(swimmerPractice)
        }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_loading_data)))
    }

    private fun displayDateRangeDialog() {
        val activity = BaseActivity.getInstance() as FragmentActivity
        DialogHelper.displayCustomDateRangeDialog(activity, attHistoryViewModel.dateRange, object : CustomDateRangeDialog.CustomDateRangeDialogListener {
            override fun onDoneButtonClicked(newDateRange: DateRange) {
                LogUtils.d("PICK DATE RANGE:" + Gson().toJson(newDateRange))
                (this@SwimmerAttendanceHistoryFragment).attHistoryViewModel.updateDateRange(newDateRange)
                btnDateRange?.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), newDateRange.getDateRange()))
                navigationView?.navigateTo((this@SwimmerAttendanceHistoryFragment).attHistoryViewModel.member)
                //save selected date range
                AttendanceDataManager.persistDateRange("practice_swimmer_history_date_range_key_value", newDateRange)
                AttendanceDataManager.setMemberSelectedAttendanceDateRange(newDateRange)
            }

            override fun onCancelButtonClicked() {}
        }, null, 366)
    }

    /**
     * Opens the detail for a clicked tally and returns false in every path. It reads the full
     * practiceTallyList of the loaded SwimmerPractice, not only the in-range tallies.
     */
    private val onPracticeClickListener = ListView.OnItemClicked<PracticeTally?> { _, data ->
        if (data == null) return@OnItemClicked false
        val practices = attHistoryViewModel.swimmerPractice?.practiceTallyList
                ?: emptyList()
        var selectedMainset: PracticeAttendance? = null
        if (data.isMainSetPractice) {
            // Builds one mainset Practice for each mainset tally with a positive practiceId and
            // passes the clicked tally's position. For example, mainset ids 0, 7, 9 with 9 clicked
            // give [7, 9] and position 1. If the click isn't found, position stays 0, and with
            // duplicate ids the last match wins.
            val practiceIds = java.util.ArrayList<Practice>()
            var idx = 0
            for (attendance in practices) {
                if (attendance.isMainSetPractice && attendance.practiceId > 0) {
                    val practice = Practice()
                    practice.scheduleId = attendance.practiceId
                    practice.isMainset = true
                    practiceIds.add(practice)
                    if (attendance.practiceId == data.practiceId) {
                        idx = practiceIds.size - 1
                    }
                }
            }
            val args = Bundle()
            args.putInt("position", idx)
            args.putBoolean("forceAssigned", true)
            CoreAppService.getInstance().tuViewHelper
                    .viewNavigation.showPracticeDetailFragment(this@SwimmerAttendanceHistoryFragment.context,
                            practiceIds, args, null)
        } else {
            // Each non-mainset tally becomes a PracticeAttendance whose id is set to the tally's
            // workoutId. The one whose tally id equals the clicked tally's id is passed as the
            // selection, or null if none matches.
            val practiceAttendances = java.util.ArrayList<PracticeAttendance>()
            for (attendance in practices) {
                if (!attendance.isMainSetPractice) {
                    val practiceAttendance = PracticeAttendance(attendance)
                    practiceAttendance.setId(attendance.workoutId)
                    practiceAttendances.add(practiceAttendance)
                    if (attendance.getId() == data.id) selectedMainset = practiceAttendance
                }
            }
            CoreAppService.getInstance().tuViewHelper
                    .viewNavigation.showMainSetPracticeAttendanceView(requireContext(), selectedMainset, practiceAttendances, true)
        }
        false
    }

    /**
     * Only updates the view model. The caption is refreshed on the next onStart, and data on the
     * next navigation.
     */
    fun setDateRange(dateRange: DateRange) {
        attHistoryViewModel.updateDateRange(dateRange)
    }
}
