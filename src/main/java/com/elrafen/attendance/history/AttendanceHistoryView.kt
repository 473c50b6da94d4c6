/*
 * Shows attendance history in two tabs, one grouped by practices and one by swimmers, by pairing a
 * TabLayout with a ViewPager whose pages are lazily built list views. Inflation sets the pager
 * adapter, links the tabs, styles custom tab titles and restores the last grouping from saved sort
 * settings. Selecting a tab updates currentGroupBy, loads that list's data, tracks a screen view
 * and saves the choice. Selections inside either list reach the rest of the app through one shared
 * listener that posts AttendancesMessageEvent objects on the default EventBus.
 */
package com.elrafen.attendance.history

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout
import com.elrafen.attendance.history.members.SwimmersAttendanceHistoryListView
import com.elrafen.attendance.history.practices.RostersAttendanceHistoryListView
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.AttendanceHistoryViewBinding
import com.elrafen.core.databinding.PartialTabTitleBinding
import com.elrafen.core.interfaces.OnAsyncRequestListener
import com.elrafen.mainset.remoting.AttendancesMessageEvent
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the listener of its own tabs, so tab changes come back through onTabSelected
 * and onTabUnselected.
 */
open class AttendanceHistoryView : LinearLayout, TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    var asyncRequestListener: OnAsyncRequestListener? = null
    protected lateinit var binding: AttendanceHistoryViewBinding
    /**
     * Stays null until getHistoryListView(0) first builds it, and is then reused for the life of
     * the view.
     */
    protected var rosterHistoryListView: AttendanceHistoryListView<*>? = null
    var swimmerHistoryListView: AttendanceHistoryListView<*>? = null
    /**
     * Set during inflation by loadTabSelection and on each tab selection; getGroupByValue()
     * dereferences it with !!, so it must be set before showData or saveTabSelection runs.
     */
    protected var currentGroupBy: Constants.ATTENDANCE_HISTORY_GROUP_BY? = null

    /**
     * Every constructor inflates the same content, so the binding and both tabs exist as soon as
     * construction returns.
     */
    constructor(context: Context) : super(context, null) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateContentView(context)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The adapter must be attached before setupWithViewPager, because the tabs are created from
     * the adapter's page count and setupTabIcons then reads tabs 0 and 1. loadTabSelection runs
     * last and uses !! on the stored settings, so it throws if none are stored under the screen
     * name.
     */
    protected fun inflateContentView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AttendanceHistoryViewBinding.inflate(inflater, this, true)
        binding.pager.setAdapter(AttendanceHistoryTabPagerAdapter())
        binding.tabs.setupWithViewPager(binding.pager)
        setupTabIcons()
        loadTabSelection()
    }

    protected open fun setupTabIcons() {
        binding.tabs.setSelectedTabIndicatorColor(
            UIHelper.getResourceColor(
                getContext(),
                R.color.primary_blue
            )
        )
        binding.tabs.setOnTabSelectedListener(this)

        // The first tab starts in the selected colour and the second in the normal text colour.
        // The tab callbacks later recolour child 0 of each custom view, so the title TextView must
        // stay the first child of a ViewGroup root.
        var tabBinding: PartialTabTitleBinding = PartialTabTitleBinding.inflate(LayoutInflater.from(getContext()), null, false)
        tabBinding.txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue))
        tabBinding.txtTitle.setText(UIHelper.getResourceString(R.string.label_practices))
        var currentTab = binding.tabs.getTabAt(0)
        currentTab?.setCustomView(tabBinding.getRoot())

        tabBinding = PartialTabTitleBinding.inflate(LayoutInflater.from(getContext()), null, false)
        tabBinding.txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_text_color))
        tabBinding.txtTitle.setText(UIHelper.getResourceString(R.string.label_members))
        currentTab = binding.tabs.getTabAt(1)
        currentTab?.setCustomView(tabBinding.getRoot())

        // remove the default padding of every tab view
        val tabCount = binding.tabs.getTabCount()
        for (i in 0 until tabCount) {
            // Child 0 of the TabLayout is taken as the strip holding the tab views, and child i of
            // that strip as tab i.
            val ll = binding.tabs.getChildAt(0) as LinearLayout
            val tab = ll.getChildAt(i) as LinearLayout
            tab.setPadding(0, 0, 0, 0)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Throws if the tab is null or has no ViewGroup custom view; setupTabIcons supplies the
        // custom views for tabs 0 and 1.
        val tabTitle = tab!!.customView as ViewGroup
        (tabTitle.getChildAt(0) as TextView).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue))
        val selectedPos = binding.tabs.getSelectedTabPosition()
        binding.pager.setCurrentItem(selectedPos)

        // Position 0 maps to PRACTICES, and any other position maps to SWIMMERS.
        currentGroupBy = getGroupByValue(selectedPos)
        // Builds the list on first use, so a tab's data is loaded only once it is selected or
        // shown.
        getHistoryListView(binding.tabs.getSelectedTabPosition()).showData()
        sendGoogleAnalytics(selectedPos)
        saveTabSelection()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tabTitle = tab!!.customView as ViewGroup
        (tabTitle.getChildAt(0) as TextView).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_text_color))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Used both for tab positions and for the saved sort value. For example, 0 gives PRACTICES,
     * while 1, or any other number, gives SWIMMERS.
     */
    protected open fun getGroupByValue(value: Int): Constants.ATTENDANCE_HISTORY_GROUP_BY? {
        return if (value == 0) Constants.ATTENDANCE_HISTORY_GROUP_BY.PRACTICES else Constants.ATTENDANCE_HISTORY_GROUP_BY.SWIMMERS
    }

    protected open fun getGroupByValue(): Int {
        // Converts the grouping back to a tab index. The saved value and the pager position line
        // up with the other overload only if PRACTICES has value 1 (index 0) and SWIMMERS has
        // value 2 (index 1).
        return currentGroupBy!!.getValue() - 1
    }

    protected open fun sendGoogleAnalytics(selectedTabPos: Int) {
        AnalyticsService.trackScreenView((if (selectedTabPos == 1) "AttendanceHistorySwimmers" else "AttendanceHistoryRosters"))
    }

    /**
     * Stores the tab index, not the enum value, as the sort value under "AttendanceHistory", the
     * same key that loadTabSelection reads.
     */
    protected fun saveTabSelection() {
        val sortSettings = SortSettings()
        sortSettings.setSortValue(getGroupByValue())
        SortSettingsHelper.saveSortSettingsByScreenName("AttendanceHistory", sortSettings)
    }

    protected fun loadTabSelection() {
        val sortSetting: SortSettings? = SortSettingsHelper.getSortSettingsByScreenName("AttendanceHistory")
        currentGroupBy = getGroupByValue(sortSetting!!.getSortValue())
    }

    fun isAllBucketsCollapsed(): Boolean {
        return getHistoryListView(binding.tabs.getSelectedTabPosition()).isAllBucketsCollapsed()
    }

    fun toggleListView(isCollapseAll: Boolean, collapseItems: MutableList<String?>?) {
        // Looks up the list by the pager's current page, while isAllBucketsCollapsed uses the
        // selected tab. The two agree because onTabSelected moves the pager to the selected
        // position.
        getHistoryListView(binding.pager.getCurrentItem()).toggleListView(isCollapseAll, collapseItems)
    }

    /**
     * Moves the pager to the restored grouping, then loads that list's data 300 ms later on the
     * main thread. pos is captured here, so the delayed call loads the list chosen at call time
     * even if the tab changes meanwhile.
     */
    fun showData() {
        val pos = getGroupByValue()
        binding.pager.setCurrentItem(pos)
        val returnedHandler = Handler(Looper.getMainLooper())
        returnedHandler.postDelayed({ (getHistoryListView(pos)).showData() }, 300)
    }

    fun notifyAttendanceSettingsChanged() {
        // Only lists that have already been built are notified; a list built later starts from the
        // current settings when it is created.
        if (swimmerHistoryListView != null) swimmerHistoryListView!!.notifyAttendanceSettingsChanged()
        if (rosterHistoryListView != null) rosterHistoryListView!!.notifyAttendanceSettingsChanged()
    }

    /**
     * Event handle for selected workout from attendance history details
     */
    var historyListViewListener: AttendanceHistoryListView.AttendanceHistoryListViewListener =
        object : AttendanceHistoryListView.AttendanceHistoryListViewListener {
            // Tracks the detail screen view, then posts ON_WORKOUT_SELECTED carrying the chosen
            // workout and its group wrapped in a UIObjectList.
            override fun onWorkoutSelected(
                groupId: Int,
                locationId: Int,
                workout: PracticeAttendance,
                workoutGroup: List<PracticeAttendance>?
            ) {
                AnalyticsService.trackScreenView("AttendanceHistoryDetail")
                val newEvent = AttendancesMessageEvent("ON_WORKOUT_SELECTED")
                val extraData = UIObjectList(workout, workoutGroup)
                newEvent.setExtraData(extraData)
                EventBus.getDefault().post(newEvent)
            }

            override fun onSwimmerSelected(
                member: Member,
                members: List<Member>?,
                currentDateRange: DateRange?
            ) {
                val newEvent = AttendancesMessageEvent("ON_SWIMMER_SELECTED")
                val memberObjectList = UIObjectList(member, members)
                // The date range travels in the list's extra field alongside the chosen member and
                // the full member list.
                memberObjectList.extra = currentDateRange

                newEvent.setExtraData(memberObjectList)
                EventBus.getDefault().post(newEvent)
            }

            override fun onLoadingHistory() {
                // Carries no extra data; subscribers only learn that history loading has started.
                val newEvent = AttendancesMessageEvent("AT_LOADING_HISTORY")
                EventBus.getDefault().post(newEvent)
            }
        }

    /**
     * History pager adapter
     */
    private inner class AttendanceHistoryTabPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            // Follows the overridable tabCount, although setupTabIcons styles only tabs 0 and 1.
            return tabCount
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // Pages are the cached list views. destroyItem only detaches a page from the pager,
            // and the same instance is added back when the page is instantiated again.
            val item = getPagerItemView(position)
            collection.addView(item)
            return item
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Each tab's visible text comes from its custom view, so the page titles given to
            // setupWithViewPager stay empty.
            return ""

        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view === `object`
        }
    }

    /**
     * Index 0 gives the roster list, and any other index gives the swimmer list. The
     * asyncRequestListener value at creation time is passed to the list, so assigning a new
     * listener afterwards does not reach lists that already exist.
     */
    protected open fun getHistoryListView(byIndex: Int): AttendanceHistoryListView<*> {
        if (byIndex == 0) {
            if (rosterHistoryListView == null) {
                rosterHistoryListView = RostersAttendanceHistoryListView(getContext())
                rosterHistoryListView!!.setListener(historyListViewListener, asyncRequestListener)
            }
            return rosterHistoryListView!!
        } else {
            if (swimmerHistoryListView == null) {
                swimmerHistoryListView = SwimmersAttendanceHistoryListView(getContext())
                swimmerHistoryListView!!.setListener(historyListViewListener, asyncRequestListener)
            }
            return swimmerHistoryListView!!
        }
    }

    protected open fun getPagerItemView(position: Int): View {
        return getHistoryListView(position)
    }

    /**
     * total tabs
     * 2 tabs: practices and members
     */
    protected open val tabCount: Int
        get() = 2
}
