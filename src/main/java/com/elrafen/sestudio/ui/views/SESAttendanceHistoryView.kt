/*
 * Builds a tabbed attendance-history screen whose Classes, Practices and Members tabs are chosen
 * from team feature flags and permission checks. The tab list is built lazily on the first read of
 * tabCount and stores localized label strings, so pager pages and list views are found by
 * comparing a tab's label, not its position. The Members tab is a RelativeLayout that stacks a
 * class-member list and a comp-member list, and keeps one of them in front according to
 * membersViewBy. An event-bus message, received only while the view is attached, switches which
 * member list is in front and loads its data on first display. Most list views are created on
 * first request and then cached in fields, some of them inherited.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrafen.attendance.history.AttendanceHistoryListView
import com.elrafen.attendance.history.AttendanceHistoryView
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.history.classes.ClassesAttendanceHistoryListView
import com.elrafen.gomotion.attendance.history.members.ClassMembersAttendanceHistoryListView
import com.elrafen.gomotion.attendance.history.members.CompMembersAttendanceHistoryListView
import com.elrafen.gomotion.attendance.history.practices.GomoPracticeAttendanceHistoryListView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SESAttendanceHistoryView : AttendanceHistoryView {
    /**
     * Cached Classes tab list; created on the first getHistoryListView call for the Classes label
     * and reused after that.
     */
    private var classesAttendanceHistoryListView: ClassesAttendanceHistoryListView? = null
    /**
     * Container for the Members tab, holding whichever member lists are enabled stacked on top of
     * each other; stays null until initMembersView runs.
     */
    private var membersParentView: RelativeLayout? = null
    /**
     * Visible tab labels in display order; null until createTabList runs through tabCount, and its
     * indices line up with pager positions.
     */
    private var tabList: MutableList<String>? = null
    /**
     * Chooses which member list is in front; starts as CLASS and changes only through onEvent.
     */
    private var membersViewBy = Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS

    constructor(context: Context) : super(context) {}
    constructor(context: Context, att: AttributeSet?, defStyle: Int) : super(context, att, defStyle) {}
    constructor(context: Context, att: AttributeSet?) : super(context, att) {}

    /**
     * Registers on attach, and onDetachedFromWindow unregisters before calling super, so events
     * reach this view only while it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Handles only "ATTENDANCE_MEMBERS_VIEW_BY" events whose owner id is null, empty, or equal to
     * this class's simple name ignoring case; the extra data must be an ATTENDANCE_HISTORY_MEMBERS
     * value for the cast to succeed.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        if ((event.getOwnerId() == null || TextUtils.isEmpty(event.getOwnerId().toString())
                        || this.javaClass.simpleName.equals(event.getOwnerId().toString(), ignoreCase = true))
            && event.isMe("ATTENDANCE_MEMBERS_VIEW_BY")) {
            val viewBy = event.getExtraData() as Constants.ATTENDANCE_HISTORY_MEMBERS
            // A repeated value does nothing, so the list already in front is not reloaded.
            if (viewBy != membersViewBy) {
                membersViewBy = viewBy
                // If the Members container has not been built yet, the child count is 0 and only
                // membersViewBy changes; initMembersView reads it later to pick the front list.
                val totalChild = membersParentView?.childCount?:0
                for (i in 0 until totalChild) {
                    val view = membersParentView?.getChildAt(i)
                    // The first matching child is brought to front and becomes
                    // swimmerHistoryListView. If no child matches (for example COMP while
                    // practices are disabled), the old list stays in front even though
                    // membersViewBy has changed.
                    if (membersViewBy == Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS && view is ClassMembersAttendanceHistoryListView
                        || membersViewBy == Constants.ATTENDANCE_HISTORY_MEMBERS.COMP && view is CompMembersAttendanceHistoryListView) {
                        membersParentView?.bringChildToFront(view)
                        swimmerHistoryListView = view as AttendanceHistoryListView<*>?
                        if (swimmerHistoryListView != null && swimmerHistoryListView!!.hasDataLoaded()) {
                            return
                        }
                        if (swimmerHistoryListView != null) {
                            swimmerHistoryListView!!.showData()
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Inflates one custom title per visible tab, checking the same have*Tab predicates in the same
     * order as createTabList so each title matches its tab. The Classes title uses the blue color
     * and the others use the primary text color.
     */
    override fun setupTabIcons() {
        binding.tabs.setSelectedTabIndicatorColor(UIHelper.getResourceColor(context, R.color.primary_blue_background))
        binding.tabs.setOnTabSelectedListener(this)
        val tabButtons = mutableListOf<View>()

        //Classes
        if (haveClassesTab()) {
            val tabTitleClasses = LayoutInflater.from(context).inflate(R.layout.partial_tab_title, null)
            val txtTabTitleClasses = tabTitleClasses.findViewById<TextView>(R.id.txtTitle)
            txtTabTitleClasses.text = UIHelper.getResourceString(R.string.label_classes)
            txtTabTitleClasses.setTextColor(UIHelper.getResourceColor(context, R.color.primary_blue))
            tabButtons.add(tabTitleClasses)
        }

        //Practices
        if (havePracticeTab()) {
            val tabTitleSwimmers = LayoutInflater.from(context).inflate(R.layout.partial_tab_title, null)
            val txtTabTitleSwimmers = tabTitleSwimmers.findViewById<TextView>(R.id.txtTitle)
            txtTabTitleSwimmers.text = UIHelper.getResourceString(R.string.label_practices)
            txtTabTitleSwimmers.setTextColor(UIHelper.getResourceColor(context, com.elrafen.core.R.color.primary_text_color))
            tabButtons.add(tabTitleSwimmers)
        }

        //Members History
        if (haveMembersTab()) {
            val tabTitleRecord = LayoutInflater.from(context).inflate(R.layout.partial_tab_title, null)
            val txtTabTitleRecord = tabTitleRecord.findViewById<TextView>(R.id.txtTitle)
            txtTabTitleRecord.text = UIHelper.getResourceString(R.string.label_members)
            txtTabTitleRecord.setTextColor(UIHelper.getResourceColor(context, com.elrafen.core.R.color.primary_text_color))
            tabButtons.add(tabTitleRecord)
        }

        // getTabAt returns null for indices with no tab, so extra titles are skipped.
        for(i in tabButtons.indices){
            binding.tabs.getTabAt(i)?.customView = tabButtons[i]
        }

        // Treats the tabs' first child as the LinearLayout strip that holds each tab, and clears
        // every tab's padding.
        for (i in 0 until binding.tabs.tabCount) {
            val tab = (binding.tabs.getChildAt(0) as LinearLayout).getChildAt(i) as LinearLayout
            tab.setPadding(0, 0, 0, 0)
        }

        //hide the tabs if there is just 1 tab
        UIHelper.setGoneView(binding.tabs, tabCount == 1)
    }

    /**
     * The Members label gets the shared container, built on first use; every other label gets its
     * own list view.
     */
    override fun getPagerItemView(index: Int): View {
        if(tabList?.get(index) == UIHelper.getResourceString(R.string.label_members)){
            if(membersParentView == null){
                initMembersView()
            }
            return membersParentView!!
        }
        else{
            return getHistoryListView(index) as View
        }
    }

    /**
     * Matches the tab's label. Any label other than Classes or Practices, and a null tab list,
     * falls through to the Members branch, which returns whichever member list is currently in
     * front.
     */
    override fun getHistoryListView(byIndex: Int): AttendanceHistoryListView<*> {
        if (tabList?.get(byIndex) == UIHelper.getResourceString(R.string.label_classes)) {
            if (classesAttendanceHistoryListView == null) {
                classesAttendanceHistoryListView = ClassesAttendanceHistoryListView(context)
                classesAttendanceHistoryListView!!.setListener(historyListViewListener, asyncRequestListener)
            }
            return classesAttendanceHistoryListView!!
        } else if (tabList?.get(byIndex) == UIHelper.getResourceString(R.string.label_practices)) {
            if (rosterHistoryListView == null) {
                rosterHistoryListView = GomoPracticeAttendanceHistoryListView(context)
                rosterHistoryListView!!.setListener(historyListViewListener, asyncRequestListener)
            }
            return rosterHistoryListView!!
        } else {
            if (membersParentView == null) {
                initMembersView()
            }
            return swimmerHistoryListView!!
        }
    }

    /**
     * Adds a class-member list when classes are enabled and a comp-member list when practices are
     * enabled; the practice permission is not checked here. For example, with membersViewBy CLASS
     * and classes disabled, the comp list goes in front.
     */
    private fun initMembersView() {
        membersParentView = RelativeLayout(context)
        // This local variable shadows the field of the same name, so the field that caches the
        // Classes tab list is left unchanged.
        var classesAttendanceHistoryListView: AttendanceHistoryListView<Member>? = null
        if (TeamFeaturesManager.isClassEnabled()) {
            classesAttendanceHistoryListView = ClassMembersAttendanceHistoryListView(context)
            classesAttendanceHistoryListView.setListener(historyListViewListener, asyncRequestListener)
            membersParentView!!.addView(classesAttendanceHistoryListView as View)
        }
        var practicesAttendanceHistoryListView: AttendanceHistoryListView<Member>? = null
        if (TeamFeaturesManager.isPracticeEnabled()) {
            practicesAttendanceHistoryListView = CompMembersAttendanceHistoryListView(context)
            practicesAttendanceHistoryListView.setListener(historyListViewListener, asyncRequestListener)
            membersParentView!!.addView(practicesAttendanceHistoryListView as View)
        }
        val swimmerHistoryListView =
            if (membersViewBy != Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS || !TeamFeaturesManager.isClassEnabled()) practicesAttendanceHistoryListView else classesAttendanceHistoryListView
        this.swimmerHistoryListView = swimmerHistoryListView
        membersParentView!!.bringChildToFront(swimmerHistoryListView as View?)
    }

    /**
     * Builds the tab list on first read. For example, classes enabled, practice permission denied
     * and member permission granted gives ["Classes", "Members"] and a count of 2.
     */
    override val tabCount: Int get() {
        if(tabList == null){
            createTabList()
        }
        return if(tabList != null) tabList!!.size else 0
    }

    /**
     * A tab index outside the list makes getOrNull return null, which selects the swimmers screen
     * name.
     */
    override fun sendGoogleAnalytics(tabIndex: Int) {
        // Screen names follow the tab label, not the tab position.
        val screenName = when (tabList?.getOrNull(tabIndex)) {
            UIHelper.getResourceString(R.string.label_classes) -> "ClassAttendanceHistory"
            UIHelper.getResourceString(R.string.label_practices) -> "AttendanceHistoryRosters"
            else -> "AttendanceHistorySwimmers"
        }
        AnalyticsService.trackScreenView(screenName)
    }

    /**
     * Maps a tab position to the group-by constant with the same ordinal; any value at or above
     * tabCount falls back to the first constant, for example value 2 with 2 tabs gives
     * values()[0].
     */
    override fun getGroupByValue(value: Int): Constants.ATTENDANCE_HISTORY_GROUP_BY {
        return if (value >= tabCount) {
            Constants.ATTENDANCE_HISTORY_GROUP_BY.values()[0]
        } else Constants.ATTENDANCE_HISTORY_GROUP_BY.values()[value]
    }

    /**
     * Falls back to the CLASSES value while no group-by has been set.
     */
    override fun getGroupByValue(): Int {
        return if (currentGroupBy != null) {
            currentGroupBy!!.value
        } else Constants.ATTENDANCE_HISTORY_GROUP_BY.CLASSES.value
    }

    /**
     * The three have*Tab predicates decide both the tab labels and the tab titles, so changing one
     * affects both lists together.
     */
    protected fun haveClassesTab(): Boolean {
        return TeamFeaturesManager.isClassEnabled()
    }

    /**
     * Practices needs both the feature flag and the all-practice-reports permission.
     */
    protected fun havePracticeTab(): Boolean {
        return TeamFeaturesManager.isPracticeEnabled()
                && PermissionHelper.isAllow("practice_Can_All_Practice_Reports")
    }

    protected fun haveMembersTab(): Boolean{
        return PermissionHelper.isAllow("ama_Can_View_Member_Attendance_History")
    }

    /**
     * The order Classes, Practices, Members fixes tab positions and must stay the same as the
     * order in setupTabIcons.
     */
    private fun createTabList() {
        tabList = mutableListOf()
        if (haveClassesTab()) {
            tabList!!.add(UIHelper.getResourceString(R.string.label_classes))
        }

        if (havePracticeTab()) {
            tabList!!.add(UIHelper.getResourceString(R.string.label_practices))
        }

        if(haveMembersTab()){
            tabList!!.add(UIHelper.getResourceString(R.string.label_members))
        }
    }
}
