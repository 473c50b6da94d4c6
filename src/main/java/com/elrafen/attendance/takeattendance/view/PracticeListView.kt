/*
 * Shows a list of practices and classes, with or without a calendar pager, in the chooser mode
 * given to showMode, and turns item taps into attendance-detail or practice-detail navigation.
 * showMode(..., init = true) must run first: it stores the mode, inflates the layout, builds a
 * PracticeCalendarViewPager for WEEK, MONTH and DAY, and builds the section list, which
 * PracticeListViewHolder publishes as sectionListView. The later calls (load, show, filter,
 * showPractices, selection queries) act on those two views and do nothing while they are null. A
 * pending stateInfo is a saved scroll or list position; moveToImpl restores it once a load, filter
 * or week page finishes. The view listens on the default EventBus while attached, and a swipe
 * refresh resets calendar data and posts refresh events.
 */
package com.elrafen.attendance.takeattendance.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.ChooserMode
import com.elrafen.attendance.eventbus.AttndCalendarEB
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.iiterface.IListProvider
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.PracticeEvent
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.remoting.AttendancesMessageEvent
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.dto.CalendarLayoutMode
import com.elrafen.mainset.ui.dto.CalendarMode
import com.elrafen.mainset.ui.dto.ICalendarCellListener
import com.elrafen.mainset.ui.dto.ICalendarListener
import com.elrafen.mainset.ui.dto.ICalendarRenderer
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.CalendarViewPager
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.ItemDecoration
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashMap

/**
 * A vertical LinearLayout whose children are rebuilt from scratch each time showMode runs with
 * init = true; the constructors add no children.
 */
class PracticeListView : LinearLayout {

    /**
     * Assigned only inside PracticeListViewHolder's init block, so it stays null until
     * showMode(init = true) has run; callers can also replace it through the public setter.
     */
    var sectionListView: PracticeSectionListView? = null

    private var toolBar: MsToolBar? = null
    private var toolbarContainer: LinearLayout? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * True only for LIST and INSTRUCTOR; handed to the section list when its holder is built.
     */
    private var showSection: Boolean = false
    /**
     * Built only for WEEK, MONTH and DAY, so it is null in LIST and INSTRUCTOR; callers can read
     * it but only showMode replaces it.
     */
    var calendarViewPager: PracticeCalendarViewPager? = null
        private set
    /**
     * Set only by showMode when init is true; every mode branch in this class reads this field,
     * not the argument that was passed.
     */
    var mode: ChooserMode? = null
    private var appBar: AppBarLayout? = null
    private var listViewContainer: ViewGroup? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Date chosen by the last showMode call, run through modifiedDate, which returns it unchanged.
     * HeaderViewHolder.init and the non-init path of showMode move the pager to this date.
     */
    private var calendar: Date? = null
    /**
     * Picks which branch of practiceOnItemClicked runs: the attendance-list path when true, the
     * practice-detail / attendance path otherwise.
     */
    private var isFromOnDeckAttendance: Boolean = false

    /**
     * Copied onto the section list only when showMode builds it, so it must be set before
     * showMode(init = true) to take effect.
     */
    private var isAddPractice: Boolean = false

    /**
     * Non-null means a saved position is waiting to be restored. load in MONTH, filter,
     * showPractices and the week pager's onFinishUpdate all check it, and moveToImpl(true) clears
     * it after restoring.
     */
    var stateInfo: StateInfo? = null
    /**
     * The setter mirrors every value into the swipe layout's spinner, so assigning it shows or
     * hides the refresh indicator.
     */
    var isRefreshing: Boolean = false
        set(value) {
            field = value
            swipeRefreshLayout?.isRefreshing = value
        }
    /**
     * Given to the header pager when HeaderViewHolder is built, and called from the section list's
     * validateUI in LIST and INSTRUCTOR modes with the de-duplicated items.
     */
    var practiceSummaryProvider: IPracticeSummaryProvider? = null

    /**
     * Like calendarListener below, this is copied into the pager only when HeaderViewHolder is
     * constructed, so it must be set before showMode(init = true).
     */
    private var cellListener: ICalendarCellListener? = null
    private var calendarListener: ICalendarListener? = null
    /**
     * Holds the offline-sync dialog so that a second tap does not open another one while it is
     * still showing.
     */
    private var dialog: AlertDialog? = null

    fun setAddPractice(addPractice: Boolean) {
        isAddPractice = addPractice
    }

    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Null until the section list exists.
     */
    fun getCurrentDateOfList(): Date? {
        return sectionListView?.currentDate
    }

    fun setSearchActive(active: Boolean) {
        sectionListView?.setInSearchView(active)
    }

    /**
     * Remembered here so that views built later by showMode receive it; defaults to
     * MultiSelection.
     */
    private var selectionMode: SectionListView.SelectionMode? =
        SectionListView.SelectionMode.MultiSelection

    /**
     * Pushes the mode into whichever views already exist and stores it for views created later.
     */
    fun setSelectionMode(selectionMode: SectionListView.SelectionMode?) {
        this.selectionMode = selectionMode
        sectionListView?.setSelectionMode(selectionMode)
        calendarViewPager?.selectionMode = selectionMode
    }

    private var searchView: MsSearchView? = null
    fun setSearchView(searchView: MsSearchView?) {
        this.searchView = searchView
    }

    /**
     * Runs only while the view is attached and registered. Only the "view_practice_by_changed"
     * message reacts: the list reapplies the search view's saved filter with no search text and no
     * completion callback.
     */
    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("view_practice_by_changed")) {
            sectionListView?.viewPracticeByChanged(null, searchView?.savedFilter, null)
        }
    }

    /**
     * Clears every previous child and inflates the month layout for MONTH, or the default layout
     * otherwise. If the inflated root is not a CoordinatorLayout, the safe cast gives null and
     * every lookup below finds nothing.
     */
    private fun initSelf() {
        removeAllViews()

        val inflater = LayoutInflater.from(context)
        val layout =
            if (mode == ChooserMode.MONTH) R.layout.practice_listview_month else R.layout.practice_listview
        coordinatorLayout = inflater.inflate(layout, null) as? CoordinatorLayout
        swipeRefreshLayout = coordinatorLayout
            ?.findViewById(R.id.swipeRefreshLayout)
        // Both -1 values are MATCH_PARENT. The findViewById calls that follow search this view's
        // own tree, so they only succeed after this addView.
        addView(coordinatorLayout, ViewGroup.LayoutParams(-1, -1))
        appBar = findViewById(R.id.listViewHeader)
        listViewContainer = findViewById(R.id.listViewContentPanel)
        toolBar = findViewById<View>(R.id.toolBar) as? MsToolBar
        toolBar?.setShowEmpty(true)
        initSwipeRefreshLayout()
    }

    /**
     * Tints the spinner with the accent colour and attaches the shared refresh listener.
     */
    private fun initSwipeRefreshLayout() {
        swipeRefreshLayout?.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources, R.color.colorAccent, context.theme
            )
        )
        swipeRefreshLayout?.setOnRefreshListener(onRefreshListener)
    }


    /**
     * Registering here and unregistering on detach ties onEvent delivery to the window lifecycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * One listener is shared by the swipe layout, the pager (in its modes) and the section list
     * (in LIST, INSTRUCTOR and MONTH). The operate step resets the CalendarDataManger singleton
     * and posts an attendance-refresh AttndCalendarEB. The updateUI step asks for a practice-list
     * reload, tells the pager and the list that refreshing is done, and stops the spinner.
     */
    var onRefreshListener: SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            Invoker.invoke(object : Task<Void?, Void?>() {
                override fun operate(vararg values: Void?): Void? {
                    CalendarDataManger.getInstance().reset()
                    EventBus.getDefault().post(
                        AttndCalendarEB(
                            "TYPE_MESSAGE_ATTENDANCE_REFRESH",
                            null
                        )
                    )
                    return null
                }

                override fun updateUI(result: Void?) {
                    isRefreshing = true
                    EventBus.getDefault().post(MessageEvent("load_practice_list"))
                    calendarViewPager?.onRefreshDone()
                    sectionListView?.doneRefresh()
                    swipeRefreshLayout?.isRefreshing = false
                }
            }, null as IProgressWatcher?)
        }

    /**
     * Always expands the app bar first. In DAY it only moves the pager to the date. In MONTH it
     * marks the list busy and loads that date's practices. In WEEK, LIST and INSTRUCTOR nothing
     * else happens.
     */
    fun load(date: Date?, focusToList: Boolean) {
        LogUtil.d("Load practice of date --> $date")
        appBar?.setExpanded(true, true)
        if (mode == ChooserMode.DAY && this.calendarViewPager != null) {
            this.calendarViewPager!!.show(CalendarMode.DAY, date, false)
            return
        }

        if (mode == ChooserMode.MONTH && this.sectionListView != null) {
            sectionListView?.setBusy(true)
            // This callback runs after the month list has loaded. A pending stateInfo wins and is
            // restored after a delay. Otherwise, if focusToList is set, the enclosing scroll view
            // is scrolled down by the current pager page's height, which brings the list to the
            // top.
            sectionListView?.loadPracticeListIn(date, null, true, Runnable {
                if (stateInfo != null) {
                    moveToIfNeeded(true)
                    return@Runnable
                }

                if (!focusToList) return@Runnable

                // Null when the list is not inside a NestedScrollView, and then no scroll happens.
                val containerV = GuiUtil.findParentViewByClass(sectionListView, NestedScrollView::class.java)
                if (containerV != null) {
                    // Falls back to 0, a scroll to the very top, when the pager or its current
                    // page is missing. For example, a 640 px page scrolls to y = 640.
                    val weekHeight = calendarViewPager?.currentView?.height ?: 0

                    LogUtil.d("Move to $weekHeight")
                    containerV.smoothScrollTo(0, weekHeight)
                }
            })
        }
    }

    @JvmOverloads
    fun show(date: Date?, forceMove: Boolean = false) {
        if (this.calendarViewPager != null) {
            val modifiedDate =
                modifiedDate(mode, date)
            this.calendarViewPager!!.show(null, modifiedDate, true)
            if (forceMove) {
                this.calendarViewPager!!.selectImpl(modifiedDate, true)
            }
        }
    }

    fun setToolbarContainer(toolbarContainer: LinearLayout?) {
        this.toolbarContainer = toolbarContainer
    }

    fun reset() {
        sectionListView?.reset()
    }

    /**
     * Reapplies the search text and saved filter. Once the list has finished, any pending state is
     * restored after the delayed path.
     */
    fun filter(string: String?, savedFilter: SavedFilter?) {
        if (sectionListView != null) {
            sectionListView!!.viewPracticeByChanged(
                string,
                savedFilter
            ) { moveToIfNeeded(true) }
        }
    }

    /**
     * The completion callback is supplied only when a state is pending. It restores right away
     * through moveToIfNeeded(false), with no delay.
     */
    fun showPractices(from: Date?, to: Date?) {
        if (sectionListView == null) {
            println("sectionListView is null")
            return
        }
        sectionListView?.forceShows(
            from,
            to,
            if (stateInfo == null) null else Runnable { moveToIfNeeded(false) })

    }

    fun removeRange() {
        sectionListView?.removeRange()
    }

    /**
     * Maps the pager's current page view to its renderer; null when there is no pager.
     */
    fun getCurrentCalendarRendererView(): ICalendarRenderer? {
        return if (calendarViewPager == null) {
            null
        } else calendarViewPager!!.from(calendarViewPager!!.currentView)
    }

    /**
     * DAY mode asks the pager for its selection. Otherwise the first selected list item is
     * returned, or null when nothing is selected or the list does not exist.
     */
    fun getSelectedPractice(): ICalendarUIModel? {
        if (mode == ChooserMode.DAY && this.calendarViewPager != null) {
            return calendarViewPager?.getSelectedPractice()
        }
        val selectedItems: List<ICalendarUIModel>? = sectionListView?.getAllSelectedItems()
        return if (selectedItems.isNullOrEmpty()) null else selectedItems[0]

    }

    private var actionsContainer: LinearLayout? = null
    fun getActionsContainer(): LinearLayout? {
        return actionsContainer
    }

    fun setActionsContainer(actionsContainer: LinearLayout?) {
        this.actionsContainer = actionsContainer
    }

    /**
     * Passes init = false, so this only stores the container and builds no action bar.
     */
    fun setListActionsContainerView(actionsContainer: LinearLayout?, shouldHaveCollapseAction: Boolean) {
        setListActionsContainerView(actionsContainer, false, shouldHaveCollapseAction)
    }

    /**
     * A null container clears the children of the old container before it is forgotten. With init
     * set, the action bar is built, and this requires sectionListView to be a
     * SectionRecyclerListView because the cast throws otherwise.
     */
    fun setListActionsContainerView(
        actionsContainer: LinearLayout?,
        init: Boolean,
        shouldHaveCollapseAction: Boolean
    ) {
        if (actionsContainer == null) {
            this.actionsContainer?.removeAllViews()
        }
        this.actionsContainer = actionsContainer
        if (init && sectionListView != null) {
            initListActions(actionsContainer, sectionListView!! as SectionRecyclerListView<*>, shouldHaveCollapseAction)
        }
    }

    /**
     * Rebuilds the container with a single MsToolBar. It holds one expand/collapse toggle when
     * shouldHaveCollapseAction is set, and no items otherwise. Does nothing for a null container.
     */
    private fun initListActions(
        actionsContainer: LinearLayout?,
        sectionListView: SectionRecyclerListView<*>,
        shouldHaveCollapseAction: Boolean
    ) {
        if (actionsContainer == null) {
            return
        }
        actionsContainer.removeAllViews()
        val actionToolBar = MsToolBar(context)
        actionToolBar.setDefaultItemWidth(resources.getDimensionPixelSize(R.dimen.smallGap))
        actionToolBar.setItemDecoration(object : ItemDecoration<MsToolBar.ActionItem> {

            // Runs on every toolbar refresh, so the icon always reflects the current state: the
            // "less" icon when every group is expanded, the "more" icon otherwise, tinted mono
            // black.
            override fun decorate(view: View, index: Int, data: MsToolBar.ActionItem?, selected: Boolean) {
                val imgV = view.findViewById<View>(R.id.bottomBar_image) as ImageView
                imgV.setImageDrawable(
                    UIHelper.getVectorDrawable(
                        context,
                        if (sectionListView.isExpandedAll) R.drawable.ic_collapse_less_white_24dp else R.drawable.ic_collapse_more_white_24dp
                    )
                )
                DrawableHelper.changeDrawableColor(
                    imgV,
                    ContextCompat.getColor(context, R.color.icon_mono_black)
                )
            }
        })
        if (shouldHaveCollapseAction) {
            val collapseAction = MsToolBar.ActionItem(0, R.drawable.collapse)
            // Toggles all groups, then redraws the toolbar so the decoration picks the matching
            // icon.
            collapseAction.setClickHandler(Runnable {
                if (sectionListView.isExpandedAll) {
                    sectionListView.collapseAll()
                } else {
                    sectionListView.expandAll()
                }
                actionToolBar.refreshView()
            })
            actionToolBar.setItems(Arrays.asList(collapseAction))
        } else {
            // The toolbar is still added, just with no items.
            actionToolBar.setItems(ArrayList(0))
        }
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Pins the toolbar to the container's end, vertically centred.
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        actionsContainer.addView(actionToolBar, layoutParams)
        // Any group expanded or collapsed by hand also refreshes the toolbar, keeping the icon in
        // step with isExpandedAll.
        val currentChange =
            SectionListView.OnGroupVisibilityChange { group, visible -> actionToolBar.refreshView() }
        // Clearing first and then setting means only this toolbar's listener stays attached after
        // a rebuild.
        sectionListView.setOnGroupVisibilityChange(null)
        sectionListView.setOnGroupVisibilityChange(currentChange)
    }

    /**
     * validateUI changes the actions container's visibility only while this view exists and is
     * VISIBLE.
     */
    private var infoContainer: View? = null

    fun setInfoContainer(infoContainer: View?) {
        this.infoContainer = infoContainer
    }

    /**
     * The tap handler for calendar items. It is given to the header pager and called by the
     * section list's click listener, which installs a fresh list provider before each call. Every
     * path returns true. It returns early for null data, for Exclusive selection, or when the
     * hosting activity is not an IMainActivity.
     */
    var practiceOnItemClicked: ListView.OnItemClicked<ICalendarUIModel> =
        object : PracticeOnItemClicked() {
            override fun clicked(index: Int, data: ICalendarUIModel?): Boolean {
                if (data == null || selectionMode == SectionListView.SelectionMode.Exclusive) return true
                val activity = UIHelper.scanForActivity(context) as BaseActivity?
                if (activity !is IMainActivity) {
                    return true
                }

                // Converts every provided item into an attendance view model. Practice items that
                // are PracticeEvent use convert(), other practice items are cast to
                // PracticeAttendance, and all other items are cast directly. The item whose
                // practice type and instance id match the tap becomes currentItem, with the last
                // match winning. Only non-null conversions that pass validateAttendanceDetail go
                // into list, so currentItem can be an item that is absent from list.
                if (isFromOnDeckAttendance) {
                    val list: MutableList<IAttendanceUIViewModel> = ArrayList()
                    var currentItem: IAttendanceUIViewModel?
                    val listProvider = getListProvider()
                    val all = listProvider?.list ?: listOf()
                    currentItem = null
                    for (m in all) {
                        val convert: IAttendanceUIViewModel? = if (m.isPracticeType) {
                            (if ((m is PracticeEvent)) m.convert() else m.cast(
                                PracticeAttendance::class.java
                            )) as IAttendanceUIViewModel?
                        } else m as IAttendanceUIViewModel
                        if (m.isPracticeType == data.isPracticeType && m.modelInstanceId == data.modelInstanceId
                        ) {
                            currentItem = convert
                        }
                        if (convert != null &&
                            AttendanceUtils.validateAttendanceDetail(m)
                        ) {
                            list.add(convert)
                        }
                    }
                    // Falls back to the first listed item when no item matched the tap.
                    if (currentItem == null && list.isNotEmpty()) {
                        currentItem = list[0]
                    }
                    // A tap on a cancelled class slot instance is ignored without any dialog.
                    val isCanceled = data is ClassAttendance
                            && data.isCanceledSlotInstance
                    if (isCanceled) {
                        return true
                    }

                    // Reads as: list is empty, OR (the item is not editable AND cannot be viewed).
                    // Either case shows the permission message instead of opening anything.
                    if (list.isEmpty() || !data.isEditable
                        && (data as? IAttendanceUIViewModel)?.canViewAttendance() != true) {
                        DialogHelper.displayInfoDialog(
                            context,
                            "Take Attendance",
                            AttendanceUtils.getAttendancePermissionMessage(
                                data,
                                isCanceled
                            )
                        )
                        return true
                    }
                    // Online: an offline-saved item, when the offline feature is on, offers upload
                    // or delete; any other item opens the detail view. Offline with the feature
                    // on: an offline item opens directly, and any other item opens only if
                    // preserved data is found. Offline with the feature off: a warning is shown.
                    if (ConnectionManager.hasUsableNetworkConnection(context)) {
                        if (CoreAppService.getInstance().isEnableOfflineAttendance && data.isOfflineAttendance) {
                            // currentItem is non-null here because list passed the emptiness check
                            // and the fallback above took its first element. The text reads like
                            // "practice 'Title (time)'" or "class 'Title (time)'".
                            val details =
                                (if (currentItem!!.isPracticeType.safe()) "practice '" else "class '") +
                                        currentItem.modelTitle + " (" + Utils.dateToTimeString(
                                    currentItem.modelStartDate
                                ) + ")'"
                            // Returns without stacking a second sync dialog over one that is still
                            // showing.
                            if (dialog != null && dialog?.isShowing.safe()) {
                                return true
                            }
                            // The first action posts an upload event carrying currentItem. The
                            // second opens a delete confirmation, whose action removes the offline
                            // record and posts a practice-list reload.
                            dialog = GuiUtil.showInfoDialog(
                                context,
                                UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                                String.format(
                                    UIHelper.getResourceString(R.string.offline_attendance_message_dlg_sync),
                                    details
                                ),
                                UIHelper.getResourceString(R.string.upload),
                                Runnable {
                                    val event =
                                        AttendancesMessageEvent("ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD")
                                    event.setExtraData(currentItem)
                                    EventBus.getDefault().post(event)
                                },
                                Runnable {
                                    GuiUtil.showInfoDialog(
                                        context,
                                        UIHelper.getResourceString(R.string.offline_attendance_title_dlg_delete),
                                        UIHelper.getResourceString(R.string.offline_attendance_message_dlg_delete),
                                        UIHelper.getResourceString(R.string.delete),
                                        Runnable {
                                            DataManagerFactory.getOfflineService()
                                                .deleteOfflineAttendance(currentItem as ICalendarUIModel)
                                            EventBus.getDefault()
                                                .post(MessageEvent("load_practice_list"))
                                        }, null
                                    )
                                })
                        } else {
                            gotoAttendanceDetail(currentItem, list)
                        }
                    } else {
                        if (CoreAppService.getInstance().isEnableOfflineAttendance) {
                            if (data.isOfflineAttendance) {
                                gotoAttendanceDetail(currentItem, list)
                            } else {
                                // Captured as a val so that the task's closures see a fixed
                                // reference.
                                val finalCurrentItem: IAttendanceUIViewModel? = currentItem
                                val task: Task<Void?, Boolean?> =
                                    object : Task<Void?, Boolean?>() {
                                        // The operate step asks the offline service whether
                                        // preserved attendance info exists for the item. updateUI
                                        // opens the detail view only on true and otherwise shows a
                                        // warning.
                                        override fun operate(vararg values: Void?): Boolean? {
                                            return DataManagerFactory.getOfflineService()
                                                .hasPreserveAttendanceInfo(finalCurrentItem as ICalendarUIModel)
                                        }

                                        override fun updateUI(result: Boolean?) {
                                            if (result == true) {
                                                gotoAttendanceDetail(
                                                    finalCurrentItem,
                                                    list
                                                )
                                            } else {
                                                DialogHelper.displayWarningDialog(
                                                    BaseActivity.getInstance(),
                                                    "No offline data available for this attendance!"
                                                )
                                            }
                                        }

                                        override fun getDescription(): String {
                                            return UIHelper.getResourceString(R.string.loading)
                                        }
                                    }
                                // The host activity's default progress watcher is used, and the
                                // task's description supplies the loading text it displays.
                                val scannedActivity =
                                    (GuiUtil.scanForActivity(context) as BaseActivity)
                                Invoker.invoke(
                                    task,
                                    scannedActivity.defaultProgressWatcher
                                )
                            }
                        } else {
                            DialogHelper.displayWarningDialog(
                                BaseActivity.getInstance(),
                                "No internet available!"
                            )
                        }
                    }
                } else {
                    // Uses every item from the list provider when one exists, or just the tapped
                    // item otherwise.
                    val allList: MutableList<ICalendarUIModel> = ArrayList()
                    if (getListProvider() != null && getListProvider()?.list != null) {
                        val list = getListProvider()?.list ?: listOf()
                        allList.addAll(list)
                    } else {
                        allList.add(data)
                    }

                    // With this permission, a practice-detail screen opens instead. Items that
                    // cast to PracticeEvent are collected, and position is the last one whose
                    // scheduleId equals the tapped item's. For example, for schedules [s1, s2, s2]
                    // and a tap on s2, position is 2; with no match it is 0. Nothing opens when no
                    // item casts.
                    if (PermissionHelper.isAllow("attendance_Take_Calendar_attn")) {
                        val list: MutableList<Practice> = ArrayList()
                        var selectedIndex = -1
                        for (m in allList) {
                            val e = m.cast(PracticeEvent::class.java) as Practice?
                            if (e != null) {
                                list.add(e)
                                if (e.scheduleId == data.getModelScheduleId()) {
                                    selectedIndex = list.size - 1
                                }
                            }
                        }

                        val args = Bundle()
                        args.putInt("position", if (selectedIndex >= 0) selectedIndex else 0)
                        if (CollectionUtils.isEmpty(list)) {
                            return true
                        }

                        // The created menu item is passed to the navigation call along with the
                        // practices and the position bundle.
                        activity.createMenuItem(
                            UIHelper.getResourceString(context, R.string.practice_detail),
                            Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
                        ).let {
                            CoreAppService.getInstance().tuViewHelper.viewNavigation.showPracticeDetailFragment(
                                context, list, args, it
                            )
                        }
                    } else {
                        // Otherwise attendance detail opens when the item is editable and list is
                        // not known to be empty (a null list also passes), or when it is a class
                        // in the user's view; && binds tighter than ||. All other cases show a
                        // practice- or class-specific no-permission message.
                        val createAttendanceListResult = createAttendanceList(data, allList)
                        val list =
                            createAttendanceListResult["list"] as? MutableList<IAttendanceUIViewModel>?
                        if (data.isEditable && list?.isEmpty() != true || !data.isPracticeType && data.isInMyView) {
                            val currentItem: IAttendanceUIViewModel =
                                createAttendanceListResult["currentItem"] as IAttendanceUIViewModel
                            gotoAttendanceDetail(currentItem, list)
                        } else {
                            val empty =
                                if (data.isPracticeType) R.string.message_you_dont_have_permission_to_view_attendance_practice else R.string.message_you_dont_have_permission_to_view_attendance_class
                            DialogHelper.displayInfoDialog(
                                context,
                                UIHelper.getResourceString(context, R.string.dialog_title_info),
                                UIHelper.getResourceString(context, empty)
                            )
                        }
                    }
                }
                return true
            }
        }

    /**
     * Uses the same conversion and matching as the OnDeck branch, but keeps only items that are
     * editable or allow viewing attendance. The map always holds "list" and holds "currentItem"
     * only when a match or a first-element fallback exists. For example, if the tapped item is the
     * second of three and is not viewable, currentItem is its conversion while list omits it.
     */
    private fun createAttendanceList(
        selectedItem: ICalendarUIModel,
        allList: List<ICalendarUIModel>
    ): Map<String, Any> {
        val list: MutableList<IAttendanceUIViewModel> = ArrayList()
        var currentItem: IAttendanceUIViewModel?
        currentItem = null
        for (m in allList) {
            val convert: IAttendanceUIViewModel? = if (m.isPracticeType) {
                (if (m is PracticeEvent) m.convert() else m.cast(
                    PracticeAttendance::class.java
                )) as IAttendanceUIViewModel?
            } else m as IAttendanceUIViewModel
            if (m.isPracticeType == selectedItem.isPracticeType
                && m.modelInstanceId == selectedItem.modelInstanceId
            ) {
                currentItem = convert
            }
            if (convert != null && (m.isEditable || (m as? IAttendanceUIViewModel)?.canViewAttendance() == true)) {
                list.add(convert)
            }
        }
        if (currentItem == null && list.size > 0) {
            currentItem = list[0]
        }
        val result: MutableMap<String, Any> =
            HashMap()
        result["list"] = list
        if (currentItem != null) {
            result["currentItem"] = currentItem
        }
        return result
    }

    /**
     * Returns the first index whose modelId equals the item's, skipping null entries, or -1 when
     * nothing matches.
     */
    private fun findIndex(
        item: ICalendarUIModel,
        allPractices: List<ICalendarUIModel?>
    ): Int {
        for (i in allPractices.indices) {
            val p = allPractices[i] ?: continue
            if (item.modelId == p.modelId) {
                return i
            }
        }
        return -1
    }

    /**
     * Both paths restore and then clear stateInfo. The fromOnShown path waits 800 ms on the main
     * activity's handler first, and requires MainActivity.getInstance() to be non-null because of
     * !!.
     */
    private fun moveToIfNeeded(fromOnShown: Boolean) {
        if (fromOnShown) {
            MainActivity.getInstance()!!.handler.postDelayed(
                { moveToImpl(true) }, 800
            )
            return
        }
        moveToImpl(true)
    }

    /**
     * LIST, INSTRUCTOR or a saved search mode restore the list's layout-manager state, re-collapse
     * the saved group indices, and rebuild the action bar so its toggle icon matches. DAY and WEEK
     * restore the pager body's layout manager. MONTH scrolls the enclosing scroll view to
     * lastScrollY, or 0. Passing removeState = false keeps the state for another restore.
     */
    internal fun moveToImpl(removeState: Boolean) {
        LogUtils.d("On restore list state")

        if (stateInfo == null) {
            LogUtil.d("State info is null")
            return
        }
        val pListView = sectionListView
        if (mode == ChooserMode.LIST
            || mode == ChooserMode.INSTRUCTOR
            || stateInfo?.searchMode.safe()
        ) {
            val listState = stateInfo?.listState
            val listView = pListView?.listView
            if (listState != null && listView != null) {
                listView.layoutManager?.onRestoreInstanceState(listState)
                // The !! holds because listView was read from pListView just above.
                if (stateInfo?.collapseSections != null && pListView!!.sections.isNotEmpty()) {
                    val collapseSections = stateInfo?.collapseSections ?: listOf()
                    for (i in collapseSections) {
                        pListView.collapseGroup(i)
                    }
                }
                if (sectionListView != null) {
                    initListActions(actionsContainer, sectionListView!! as SectionRecyclerListView<*>, true)
                }
            }
        } else if (mode == ChooserMode.DAY || mode == ChooserMode.WEEK) {
            val body = calendarViewPager?.getBody()
            body?.layoutManager?.onRestoreInstanceState(stateInfo?.listState)
        } else if (mode == ChooserMode.MONTH) {
            // The cast is not nullable, so MONTH requires the list to sit inside a
            // NestedScrollView.
            val nestedScrollView = GuiUtil.lookupParent(
                pListView as ViewGroup?,
                NestedScrollView::class.java.name
            ) as NestedScrollView
            nestedScrollView.scrollTo(0, stateInfo?.lastScrollY ?: 0)
        }
        if (removeState) {
            stateInfo = null
        }
    }

    /**
     * Builds the section list as an anonymous subclass that reads this view's current mode on
     * every call. Pull to refresh is offered only in LIST and INSTRUCTOR.
     */
    protected fun createPracticeSectionListView(): PracticeSectionListView = object : PracticeSectionListView(context) {
        override fun supportPullToRefresh(): Boolean {
            return mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // In month mode the list takes the full height of its content
            super.onMeasure(
                widthMeasureSpec,
                if (mode == ChooserMode.MONTH) View.MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE shr 2,
                    View.MeasureSpec.AT_MOST
                ) else heightMeasureSpec
            )
        }

        override fun onSelectionChanged() {
            super.onSelectionChanged()
        }

        // Lets the outer view adjust the actions container first. Then, in LIST and INSTRUCTOR
        // with a summary provider, it collects the items of every section without duplicates
        // (contains compares with equals) and hands them to the provider in updateUI.
        override fun validateUI() {
            super.validateUI()
            this@PracticeListView.validateUI(this)
            if (this@PracticeListView.practiceSummaryProvider != null
                && (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR)
            ) {
                Invoker.invoke(object : Task<Void?, Void?>() {
                    // Carries the collected items from operate to updateUI; an empty list is
                    // passed if it is still null.
                    var list: MutableList<ICalendarUIModel>? = null
                    override fun operate(vararg v: Void?): Void? {
                        val sections = sections
                        list = ArrayList()
                        if (sections != null && !sections.isEmpty()) {
                            for (section in sections) {
                                val items: List<ICalendarUIModel> =
                                    section.items as MutableList<ICalendarUIModel>
                                for (p in items) {
                                    if (!list!!.contains(p)) {
                                        list!!.add(p)
                                    }
                                }
                            }
                        }
                        return null
                    }

                    override fun updateUI(result: Void?) {
                        this@PracticeListView.practiceSummaryProvider?.onListingPractices(list ?: emptyList())
                    }
                }, null as IProgressWatcher?)
            }
        }
    }

    /**
     * A null date becomes the current time. When init is false, the only effects are re-applying
     * the page size and moving the existing pager to the date. When init is true, every view is
     * rebuilt. LIST and INSTRUCTOR get only a visible list. MONTH gets the pager as a header above
     * a visible list. WEEK and DAY get a full-height pager, a hidden app bar and a hidden list.
     */
    fun showMode(chooserMode: ChooserMode?, selectDate: Date?, init: Boolean) {
        var selectDate = selectDate
        if (selectDate == null) selectDate = Date()
        calendar = modifiedDate(
            chooserMode,
            selectDate
        )
        var headerViewHolder: HeaderViewHolder? = null
        if (init) {
            mode = chooserMode
            // mode was just set to chooserMode, so both halves of this check read the same value.
            showSection =
                chooserMode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR
            val isWeek = mode == ChooserMode.WEEK
            val needCow = isWeek || mode == ChooserMode.MONTH || mode == ChooserMode.DAY
            // Drops the references from the previous build; initSelf finds the new appBar and
            // container.
            sectionListView = null
            calendarViewPager = null
            appBar = null
            listViewContainer = null
            initSelf()
            val buildContainer =
                (mode == ChooserMode.MONTH || mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR)
            var parentViewGroup: ViewGroup? = null

            if (needCow) {
                // The pager wraps its content only in MONTH, since it exists only in WEEK, MONTH
                // and DAY. In WEEK with a pending state, every finished page update restores the
                // saved position, without clearing it, once the current page is in the same week
                // as pickDate.
                calendarViewPager = object : PracticeCalendarViewPager(
                    context
                ) {
                    override fun wrapContent(): Boolean {
                        return this@PracticeListView.mode != ChooserMode.WEEK && this@PracticeListView.mode != ChooserMode.DAY
                    }

                    override fun onFinishUpdate(container: ViewGroup) {
                        super.onFinishUpdate(container)
                        if (this@PracticeListView.mode == ChooserMode.WEEK && this@PracticeListView.stateInfo != null) {
                            val current = getItemAt(currentItemIndex)
                            if (this@PracticeListView.stateInfo?.pickDate != null && DateTimeUtil.isSameWeek(
                                    current, this@PracticeListView.stateInfo!!.pickDate
                                )
                            ) {
                                moveToImpl(false)
                            }
                        }
                    }

                    override fun selectImpl(date: Date?, must: Boolean): Boolean {
                        return super.selectImpl(
                            date,
                            must
                        )
                    }
                }
                calendarViewPager!!.selectionMode = selectionMode
                // Pull to refresh on the pager is enabled only in DAY and WEEK. The pager exists
                // only in WEEK, MONTH and DAY, so the refresh listener below is attached whenever
                // this block runs.
                calendarViewPager!!.hasPullToRefreshView = mode == ChooserMode.DAY || mode == ChooserMode.WEEK
                calendarViewPager!!.id = R.id.relatedTag
                initPageSize(calendarViewPager)
                if (!(mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR)
                ) {
                    calendarViewPager!!.onRefreshListener = onRefreshListener
                }
                // Construction copies the toolbar, providers, listeners and click handler from
                // this view as they are at this moment.
                val newHeaderViewHolder = HeaderViewHolder(calendarViewPager as View)
                // MONTH keeps the holder so that it is inserted into calendarViewContainer further
                // down, and the list goes into listViewContainer.
                if (!(mode == ChooserMode.DAY || isWeek)) {
                    parentViewGroup = listViewContainer
                    headerViewHolder = newHeaderViewHolder
                } else {
                    // The pager starts on months; it is shown in its week or day at once, so the
                    // page change it reports before its first layout is that week's or day's, not
                    // the 1st of the month (which moved the calendar to another week).
                    newHeaderViewHolder.calendarViewPager.show(
                        if (isWeek) CalendarMode.ONE_WEEK_FULL else CalendarMode.DAY, calendar, false
                    )
                    listViewContainer?.addView(
                        newHeaderViewHolder.itemView,
                        ViewGroup.LayoutParams(-1, -2)
                    )
                    // Waits for the first layout that gives the container a non-zero height, and
                    // removes itself so it runs only once. It then sets the pager's minimum height
                    // to that height so the week or day fills the space. For example, a 1200 px
                    // container gives the header a 1200 px minimum.
                    listViewContainer?.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            val h = bottom - top
                            if (h == 0) return
                            listViewContainer?.removeOnLayoutChangeListener(
                                this
                            )
                            newHeaderViewHolder.itemView
                                .minimumHeight =
                                h
                            // Posted: pages the pager adds within this layout pass would not be
                            // laid out when no later layout comes (after Month and back).
                            v.post { newHeaderViewHolder.init() }
                        }
                    })
                    appBar?.visibility = GONE
                    parentViewGroup = listViewContainer
                }
            }
            // The section list is created in every mode, even where it is later hidden.
            val practiceSectionListView = createPracticeSectionListView()
            practiceSectionListView.setAddPractice(isAddPractice)

            // Only MONTH reaches this. The header goes at index 0 of calendarViewContainer when
            // the layout has one, is initialised straight away, and a posted requestLayout
            // re-measures the container after the pager shows its month.
            if (headerViewHolder != null) {
                val calendarViewContainer =
                    this.findViewById<LinearLayout?>(R.id.calendarViewContainer)
                if (calendarViewContainer != null) {
                    calendarViewContainer.addView(
                        headerViewHolder.itemView, 0,
                        ViewGroup.LayoutParams(-1, -2)
                    )
                    headerViewHolder.init()
                    val activity = GuiUtil.scanForActivity(context) as BaseActivity
                    activity.handler.post(Runnable {
                        calendarViewContainer.requestLayout()
                    })
                }
            }
            practiceSectionListView.id = R.id.scrollAbleView2
            // Non-model data returns false. In Exclusive mode, or in MultiSelection once anything
            // is already selected, a tap toggles selection instead of opening. For example, with
            // one item selected, tapping another selects it too. Any other tap goes to
            // practiceOnItemClicked.
            practiceSectionListView.setOnItemClicked(object : ListView.OnItemClicked<Any?> {
                override fun clicked(index: Int, data: Any?): Boolean {
                    if (data is ICalendarUIModel) {
                        val selectionMode = practiceSectionListView.selectionMode
                        val allSelectedItems: List<ICalendarUIModel>? = practiceSectionListView.getAllSelectedItems()
                        if (selectionMode == SectionListView.SelectionMode.Exclusive
                            || selectionMode == SectionListView.SelectionMode.MultiSelection
                            && null != allSelectedItems
                            && allSelectedItems.size > 0
                        ) {
                            practiceSectionListView.selectOrUnSelect(data, index)
                            return true
                        }
                        // A new provider is installed on each tap, so getList reads the sections
                        // as they are at click time.
                        if (practiceOnItemClicked is PracticeOnItemClicked) {
                            (practiceOnItemClicked as PracticeOnItemClicked).set(object :
                                IListProvider<ICalendarUIModel> {
                                override fun getList(): List<ICalendarUIModel> {
                                    return getAllPractices(
                                        practiceSectionListView.sections
                                    )
                                }
                            })
                        }
                        return practiceOnItemClicked.clicked(
                            index,
                            data
                        )
                    }
                    return false
                }
            })
            practiceSectionListView.toolBar = toolBar
            practiceSectionListView.searchView = searchView

            // Swipe refresh on the list is wired in LIST, INSTRUCTOR and MONTH; in DAY and WEEK
            // refresh goes through the pager.
            if (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR || mode == ChooserMode.MONTH) {
                practiceSectionListView.setOnRefreshListener(onRefreshListener)
            }

            val holder = PracticeListViewHolder(
                practiceSectionListView as View
            )
            // parentViewGroup is listViewContainer whenever a pager was built, so in every mode
            // the list ends up in listViewContainer.
            if (parentViewGroup != null) {
                parentViewGroup.addView(holder.itemView)
            } else {
                listViewContainer?.addView(holder.itemView)
            }
            // WEEK and DAY hide the list; their items are shown by the pager body.
            holder.itemView.visibility = if (buildContainer) VISIBLE else GONE
            holder.init()
        } else {
            // Re-applies the page size before moving the existing pager to the stored date.
            initPageSize(calendarViewPager)
            if (calendarViewPager != null) {
                LogUtil.d("Moving to $calendar")
                calendarViewPager!!.show(null, calendar, true)
            }
        }
    }

    /**
     * Only acts while the info container is visible and an actions container exists. It counts
     * items across sections, treating null item lists as 0. Actions are shown when the search view
     * is visible and has text with results, or in LIST or INSTRUCTOR with results and no visible
     * search view, and hidden otherwise. For example, in LIST with 5 items and a visible search
     * view with empty text, neither case holds and the actions are hidden.
     */
    protected fun validateUI(listView: PracticeSectionListView) {
        val infoContainer = infoContainer
        if (infoContainer != null && infoContainer.visibility == View.VISIBLE) {
            var count = 0
            for (section in listView.sections) {
                count += if (section.items == null) 0 else section.items.size
            }
            val haveData = count > 0
            val empty = TextUtils.isEmpty(
                searchView?.text
            )
            if (this.actionsContainer != null) {
                if (searchView != null && searchView!!.visibility == View.VISIBLE && haveData && !empty) {
                    actionsContainer?.visibility = VISIBLE
                    return
                }
                if ((mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR)
                    && haveData && (searchView == null || searchView!!.visibility != View.VISIBLE)) {
                    actionsContainer?.visibility = VISIBLE
                    return
                }
                actionsContainer?.visibility = GONE
            }
        }
    }

    /**
     * Sets a page size of 3 on the pager; a null pager is skipped.
     */
    private fun initPageSize(calendarViewPager: CalendarViewPager?) {
        if (calendarViewPager == null) {
            return
        }
        calendarViewPager.setPageSize(3)
    }

    /**
     * Wraps the pager so it can be placed like a list item. The init block copies the outer view's
     * settings, and item clicks are enabled only in MONTH.
     */
    private inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var calendarViewPager: PracticeCalendarViewPager = itemView as PracticeCalendarViewPager

        init {
            calendarViewPager.toolBar = this@PracticeListView.toolBar
            calendarViewPager
                .practiceSummaryProvider = this@PracticeListView.practiceSummaryProvider
            calendarViewPager.searchView = this@PracticeListView.searchView
            calendarViewPager.cellListener = this@PracticeListView.cellListener
            calendarViewPager.log = false
            calendarViewPager.calendarLayoutMode = CalendarLayoutMode.BODY
            calendarViewPager.practiceOnItemClicked = this@PracticeListView.practiceOnItemClicked
            calendarViewPager.itemClickable = this@PracticeListView.mode == ChooserMode.MONTH
            calendarViewPager.lastDayColor = 
                ResourcesCompat.getColor(
                    this@PracticeListView.resources, R.color.calendar_lastDay_of_week,
                    this@PracticeListView.context.theme
                )
            
            calendarViewPager.calendarListener = this@PracticeListView.calendarListener
        }

        /**
         * Maps WEEK to ONE_WEEK_FULL, DAY to DAY and everything else to MONTH. Auto-select is
         * enabled only for MONTH, and the pager is then shown at the stored date.
         */
        fun init() {
            LogUtil.d(
                "Init header view..."
                        + this@PracticeListView.calendar
            )
            val mode: CalendarMode = if (this@PracticeListView.mode == ChooserMode.WEEK) {
                CalendarMode.ONE_WEEK_FULL
            } else if (this@PracticeListView.mode == ChooserMode.DAY) {
                CalendarMode.DAY
            } else {
                CalendarMode.MONTH
            }
            this.calendarViewPager.isAutoSelect = this@PracticeListView.mode == ChooserMode.MONTH
            this.calendarViewPager.show(mode, this@PracticeListView.calendar, false)
        }
    }

    private inner class PracticeListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the wrapped view to be a PracticeSectionListView.
         */
        var practiceSectionListView: PracticeSectionListView = itemView as PracticeSectionListView

        /**
         * A null selection mode falls back to MultiSelection, and Exclusive hides the list's
         * toolbar. The last line is the only place that assigns sectionListView.
         */
        init {
            val selectionMode: SectionListView.SelectionMode =
                (if (this@PracticeListView.selectionMode == null) SectionListView.SelectionMode.MultiSelection else this@PracticeListView.selectionMode!!)
            LogUtil.d("Practice list view selection mode $selectionMode")
            this.practiceSectionListView.setSelectionMode(selectionMode)
            this.practiceSectionListView.showToolbar = selectionMode != SectionListView.SelectionMode.Exclusive
            this.practiceSectionListView.mode = this@PracticeListView.mode
            this.practiceSectionListView.toolBarLayout = this@PracticeListView.toolbarContainer
            this.practiceSectionListView.showSection(this@PracticeListView.showSection)
            sectionListView = this.practiceSectionListView
        }

        /**
         * LIST and INSTRUCTOR build the action bar with the collapse toggle. WEEK and DAY clear
         * the sections. MONTH keeps whatever the list already has.
         */
        fun init() {
            println("Init practice section views...")
            if (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR) {
                initListActions(
                    actionsContainer,
                    practiceSectionListView as SectionRecyclerListView<*>,
                    true
                )
            } else if (mode != ChooserMode.MONTH) {
                practiceSectionListView.setSections(null)
            }
        }
    }

    /**
     * Base tap handler that holds the list provider the subclass reads. set and setListProvider
     * both assign it, and the default clicked handles nothing and returns false.
     */
    open inner class PracticeOnItemClicked : ListView.OnItemClicked<ICalendarUIModel> {
        private var listProvider: IListProvider<ICalendarUIModel>? = null
        protected fun getListProvider(): IListProvider<ICalendarUIModel>? {
            return listProvider
        }

        protected fun setListProvider(listProvider: IListProvider<ICalendarUIModel>?) {
            this.listProvider = listProvider
        }

        fun set(practiceListProvider: IListProvider<ICalendarUIModel>?) {
            listProvider = practiceListProvider
            println("Setting list provide $practiceListProvider")
        }

        override fun clicked(index: Int, data: ICalendarUIModel?): Boolean {
            return false
        }
    }

    fun setCalendarListener(calendarListener: ICalendarListener?) {
        this.calendarListener = calendarListener
    }

    fun setCellListener(cellListener: ICalendarCellListener?) {
        this.cellListener = cellListener
    }

    fun setFromOnDeckAttendance(fromOnDeckAttendance: Boolean) {
        this.isFromOnDeckAttendance = fromOnDeckAttendance
    }

    /**
     * Does nothing when the list is null or empty. Otherwise it sends an analytics action that
     * depends on whether the current item is a practice, wraps the current item (or the first one)
     * together with the list in a UIObjectList, and passes it under "Attendances" in the bundle to
     * the attendance detail view. The Serializable cast throws if UIObjectList does not implement
     * it.
     */
    internal fun gotoAttendanceDetail(
        pCurrentModel: IAttendanceUIViewModel?,
        pAttendanceUIViewModels: List<IAttendanceUIViewModel>?
    ) {
        if (pAttendanceUIViewModels == null || pAttendanceUIViewModels.isEmpty()) {
            return
        }
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "attendance",
            if (pCurrentModel?.isPracticeType.safe()) "view_practice_attendance" else "view_class_attendance",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        val listIVAttendanceUIViewModel =
            UIObjectList<IAttendanceUIViewModel>(
                pCurrentModel ?: (pAttendanceUIViewModels[0]), pAttendanceUIViewModels
            )
        val bundle = Bundle()
        bundle.putSerializable(
            "Attendances",
            listIVAttendanceUIViewModel as Serializable
        )
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showAttendanceDetailView(
            context,
            bundle
        )
    }

    /**
     * A saved position snapshot. The code shown reads listState, collapseSections, searchMode,
     * lastScrollY and pickDate from it.
     */
    open class StateInfo : Serializable {
        var lastScrollY: Int? = null
        var firstVisibleItemPosition: Int? = null
        var topY: Int? = null
        var listState: Parcelable? = null
        var invokeCount: Int = 0
        var stateInfos: MutableList<StateInfo>? = null
        var searchMode: Boolean = false
        var searchKeyword: String? = null
        var pickDate: Date? = null
        var firstDateOfShow: Date? = null
        var lastDateOfShow: Date? = null
        var chooser_mode: ChooserMode? = null
        var collapseSections: MutableList<Int>? = null

        /**
         * Describes the first set field in this order: first visible position, last scroll Y,
         * nested states, list state, falling back to "N/A" plus the default string.
         */
        override fun toString(): String {
            return if (firstVisibleItemPosition != null) {
                ("Fisrt visible item: " + firstVisibleItemPosition + " top: " + topY
                        + " list state " + listState)
            } else {
                if (lastScrollY != null) {
                    ("Last scroll y: $lastScrollY")
                } else {
                    if (stateInfos != null) {
                        ("Multiple states : $stateInfos")
                    } else {
                        if (listState != null) {
                            ("List state $listState")
                        } else "N/A" + super.toString()
                    }
                }
            }
        }
    }

    companion object {
        fun getAllPractices(pSectionListView: SectionListView<ICalendarUIModel>): List<ICalendarUIModel> {
            return getAllPractices(pSectionListView.sections)
        }

        /**
         * Flattens the items of all sections in order, keeping duplicates and skipping sections
         * whose item list is null; null sections give an empty list.
         */
        fun getAllPractices(sections: List<SectionListView.Section<ICalendarUIModel>>?): List<ICalendarUIModel> {
            var sections = sections
            if (sections == null) {
                sections = ArrayList()
            }
            val practiceLs: MutableList<ICalendarUIModel> =
                ArrayList()
            for (s in sections) {
                if (s.items == null) continue
                for (p in s.items) {
                    practiceLs.add(p)
                }
            }
            return practiceLs
        }

        /**
         * Returns selectDate unchanged for every mode, so every date that passes through it is
         * used exactly as given.
         */
        fun modifiedDate(chooserMode: ChooserMode?, selectDate: Date?): Date? {
            return selectDate
        }
    }
}
