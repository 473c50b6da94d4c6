/*
 * Shows practices in day, week, month, list and instructor views, with a row of mode choosers, a
 * calendar pager (calendarViewPager), a practice list (practiceListView) and a summary bar with
 * the practice count and swim distance. Every mode switch goes through onViewModeChooserClicked.
 * It stores the date of the mode being left in the shared selectedDateMap, picks the date for the
 * new mode, configures the pager and then the list. Page changes from the pager header and the
 * list body both end in onPageChanged, which asks PracticeAttendanceViewModel to load a range; the
 * view model's LiveData results come back through observeViewModel. EventBus messages arrive only
 * between onStart and onStop, and they drop cached CalendarDataManger data and force reloads.
 * onPause saves date and scroll state into stateInfo and restoreTask, which onViewCreated replays
 * once after its first mode setup.
 */
package com.elrafen.attendance.takeattendance

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.ChooserMode
import com.elrafen.attendance.PracticeMgtFrom
import com.elrafen.attendance.eventbus.AttndCalendarEB
import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.databinding.PracticeFmBinding
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.messaging.RecipientDataType
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.RequestUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.service.request.DateRageParam
import com.elrafen.mainset.ui.dto.CalendarLayoutMode
import com.elrafen.mainset.ui.dto.CalendarMode
import com.elrafen.mainset.ui.dto.ICalendarCellListener
import com.elrafen.mainset.ui.dto.ICalendarListener
import com.elrafen.mainset.ui.dto.ICalendarRenderer
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.ui.widget.CalendarBodyView
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsTextView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.widget.ExpandableRecyclerListView
import com.vn.daltenor.widget.SectionListView.SelectionMode
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so that subclasses can supply the summary view through createSummaryFilterView and override
 * setTotal, displayTotalForEachType and the four-argument onViewModeChooserClicked.
 */
@AndroidEntryPoint
open class PracticeFragment : Hilt_PracticeFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Delayed runnables therefore check this
     * field before touching any view, instead of using binding, which would throw.
     */
    protected var _binding: PracticeFmBinding? = null
    /**
     * The view model is built by createProviderFactory on first access, so the opening source,
     * chooser mode and selection mode come from the arguments once. Its chooserMode is the single
     * record of the current mode that every chooserMode() call reads.
     */
    protected open val practiceAttendanceVM: PracticeAttendanceViewModel by viewModels {
        createProviderFactory()
    }
    /**
     * Turns the arguments into factory parameters. With no arguments the result is
     * PracticeMgtFrom.None, SelectionMode.None and ChooserMode.DAY. A SELECTION_MODE string that
     * parses gives that mode and DAY. A non-empty string that fails to parse leaves selectionMode
     * null, so the chooser mode comes from loadFromPref and SelectionMode.None is passed.
     */
    fun createProviderFactory(): ParameterViewModelProviderFactory {
        // A missing key falls back to None. A stored name that is not a PracticeMgtFrom constant
        // makes valueOf throw.
        val openPracticeMgtFrom = if (arguments != null) PracticeMgtFrom.valueOf(
            requireArguments().getString(PRACTICE_MGT_FROM_KEY, PracticeMgtFrom.None.name)) else PracticeMgtFrom.None

        var selectionMode: SelectionMode? = SelectionMode.None
        if(arguments!= null && !requireArguments().getString(SELECTION_MODE).isNullOrEmpty()){
            LogUtil.d("Selection mode " + requireArguments().getString(SELECTION_MODE))
            // Null marks a value that is present but not yet parsed, which lets the factory call
            // tell it apart from the default None.
            selectionMode = null
            // A failed parse is caught here and leaves selectionMode null.
            try {
                selectionMode = SelectionMode.valueOf(requireArguments().getString(SELECTION_MODE)!!)
            } catch (ex: Exception) {
            }
        }

        return ParameterViewModelProviderFactory(
            openPracticeMgtFrom,
            if (selectionMode == null) loadFromPref() else ChooserMode.DAY,
            selectionMode ?: SelectionMode.None
        )
    }
    /**
     * An empty or missing preference gives DAY. A stored name that matches no ChooserMode makes
     * valueOf throw.
     */
    protected fun loadFromPref(): ChooserMode {
        val modeValue: String = Pref.getInstance(context).get(CHOOSER_MODE_KEY, "")
        return if (!TextUtils.isEmpty(modeValue)) {
            ChooserMode.valueOf(modeValue)
        } else ChooserMode.DAY
    }

    /**
     * The mode lives in the view model rather than in the fragment. Every read goes through this
     * accessor, so a switch made in onViewModeChooserClicked is seen at once everywhere.
     */
    protected fun chooserMode() = practiceAttendanceVM.chooserMode
    /**
     * The roll animation running on the summary's reload image. It is kept so that
     * stopAnimatingReloadIndicator can cancel it.
     */
    private var reloadIndicatorAnimation: Animation? = null
    /**
     * Set by setWatcher, which starts its task at once. onStart ends the task and drops the
     * watcher, so it covers only the time until the fragment is next started.
     */
    private var watcher: IProgressWatcher? = null
    /**
     * Summary bar holding the count text, the distance switch, the list action container and the
     * swim filter actions. It is set by an override of createSummaryFilterView, and every lookup
     * on it is null-safe because the base hook creates nothing.
     */
    protected var summaryDistanceFilterOptionView: View? = null
    /**
     * One listener is shared by the pager and the list. Taps are forwarded to
     * onCalendarCellClicked with focusToList false.
     */
    var cellListener: ICalendarCellListener = ICalendarCellListener { index, data ->
        onCalendarCellClicked(index, data, false)
    }
    /**
     * Attached to calendarViewPager. It and the body listener each tell the other to skip one
     * notification, so a single page change does not load twice.
     */
    private var headerCalendarListener: ICalendarListener? = null
    /**
     * Attached to practiceListView. It is also told to skip its first notification when the view
     * is created.
     */
    private var bodyCalendarListener: ICalendarListener? = null
    private var msSearchView: MsSearchView? = null
    /**
     * Snapshot made in onPause. It is replayed once by onViewCreated or RestoreTask, and then
     * cleared. In list mode, when it is present, its saved date bounds also replace the computed
     * range.
     */
    var stateInfo: PracticeListView.StateInfo? = null
    /**
     * Date the week view last paged to. onPageChanged sets it in week mode while clearing
     * selectedDate, and mode switches and dates() fall back to it when selectedDate is null.
     */
    private var movingAtDate: Date? = null

    /**
     * First mode setup is posted to the main looper, 500 ms later in month mode and at once
     * otherwise. The runnable re-checks the fragment because by then the view may already be gone.
     */
    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addDataViewToolbar()
        observeViewModel(practiceAttendanceVM)
        val isMonth = chooserMode().isMonth()
        val timeDelay: Long = if (isMonth) 500 else 0
        Handler(Looper.getMainLooper()).postDelayed({

            if (isDetached || isRemoving || _binding == null) {
                return@postDelayed
            }
            // Without permission to view all class events, the shared CalendarDataManger cache is
            // reset before the first load.
            if (!practiceAttendanceVM.canViewAllClassEvents) {
                CalendarDataManger.getInstance().reset()
            }

            // The when covers every ChooserMode, so triggerView is always assigned and matches the
            // mode held by the view model.
            val triggerView: MsTextView
            when (chooserMode()) {
                ChooserMode.DAY -> triggerView = binding.chooserDayView
                ChooserMode.WEEK -> triggerView = binding.chooserWeekView
                ChooserMode.MONTH -> triggerView = binding.chooserMonthView
                ChooserMode.LIST -> triggerView = binding.chooserListView
                ChooserMode.INSTRUCTOR -> triggerView = binding.chooserInstructor
            }

            // Forced switch: checkCurrentMode is false, so it runs even though the mode is
            // unchanged. isForceMoveTo is true, so selectedDateMap is neither written nor read.
            onViewModeChooserClicked(triggerView, null, false, true)
            // A month-mode restoreTask waits another 500 ms after this setup. Otherwise a
            // stateInfo taken in the same mode is handed to the list, a saved search reruns over
            // its saved bounds, and a non-search state clears the keywords.
            if (restoreTask != null) {
                Handler(Looper.getMainLooper()).postDelayed(restoreTask!!, 500)
            } else if (stateInfo != null && stateInfo!!.chooser_mode == chooserMode()) {
                binding.practiceListView.stateInfo = stateInfo
                if (stateInfo?.searchMode.safe()) {
                    onSearchClicked(msSearchView, arrayOf(stateInfo?.firstDateOfShow, stateInfo?.lastDateOfShow))
                } else {
                    msSearchView?.keywordsEditText?.setText("")
                }
                stateInfo = null
            }
        }, timeDelay)
    }

    /**
     * Runs at construction, before any lifecycle callback. It fixes the specification id that
     * loadSpecification sends and resets the filter held globally by AttendanceUtils, which every
     * instance shares.
     */
    init {
        savedViewSpecId = "attendance"
        AttendanceUtils.resetFilter()
    }

    /**
     * Binds the view model's LiveData to viewLifecycleOwner, so callbacks stop at onDestroyView.
     * onViewCreated calls it once per view.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // Even when loading the saved views fails, the toolbar is still attached and the search
        // filter is rebuilt from the current live saved view.
        practiceAttendanceVM.onAllSavedViewsLoadFailed.observe(viewLifecycleOwner, { message: String? ->
            LogUtils.i("DataView: missing save views:$message")
            addDataViewToolbar()
            updateSavedFilter()
        })
        practiceAttendanceVM.onAllSavedViewsLoaded.observe(viewLifecycleOwner, { list: List<SavedView> ->
            LogUtils.i("DataView: save views loaded:" + list.size)
            // Each saved view is normalized, and every favorite is passed to updateLiveSavedView
            // in list order.
            for (savedView in list) {
                savedView.normalizeValueRangeInMap()
                if (savedView.isFavorite) {
                    updateLiveSavedView(savedView)
                }
            }
            val dataViewToolbar = dataViewProvider.dataViewToolbar
            if (dataViewToolbar != null) {
                dataViewToolbar.bindSpecificationInfo()
            }
            // The toolbar is rebound and given the live saved view before it is re-attached, and
            // then the search filter is rebuilt from that view.
            dataViewProvider.setSavedView(getLiveSavedView())
            addDataViewToolbar()
            updateSavedFilter()
        })

        // A finished range load is reported through onReadyRange as a practice_load_success
        // message.
        practiceAttendanceVM.onEventsInRangeLoaded.observe(viewLifecycleOwner, this::onReadyRange)
        // Attendee data requested through an AttndCalendarEB message arrives here and opens
        // message type selection for those attendees. It is dropped when the fragment has no
        // activity.
        practiceAttendanceVM.onSlotInstanceAttendanceLoaded.observe(viewLifecycleOwner, { practices ->
            if (activity == null) return@observe
            NavMessageRouter.displayMessageTypeSelectionFromAttendance(
                requireActivity(),
                practices, RecipientMessageType.ATTENDANCES, RecipientDataType.MEMBER,
                AttendanceUtils.getAttendeeIds(practices), MessageSenderSource.Attendance_Attendee
            )
        })

        // Instructor conflict results are only broadcast as an EventBus message; their value is
        // not used here.
        practiceAttendanceVM.onEventsInstructorConflictLoaded.observe(viewLifecycleOwner, {
            val practiceLoadSuccessEvent = MessageEvent("practice_load_instructor_conflict_success")
            EventBus.getDefault().post(practiceLoadSuccessEvent)
        })

        // A finished day load fills the list through onReadyCell.
        practiceAttendanceVM.onEventsInDayLoaded.observe(viewLifecycleOwner, this::onReadyCell)
    }

    /**
     * restoreTask is kept only in month mode, carrying selectedDate. stateInfo is rebuilt on every
     * pause, and what it holds depends on the mode, as the branches below show.
     */
    override fun onPause() {
        super.onPause()
        restoreTask = if (chooserMode().isMonth()) RestoreTask(selectedDate) else null
        // Instructor mode is handled like list mode, because both show the section list with a
        // from/to range.
        val listMode = chooserMode().isList() || chooserMode().isInstructor()
        val vg = binding.practiceListView.calendarViewPager
        val sectionList = binding.practiceListView.sectionListView
        stateInfo = PracticeListView.StateInfo()
        stateInfo!!.chooser_mode = chooserMode()
        stateInfo!!.searchMode = false
        stateInfo?.searchKeyword = if (stateInfo!!.searchMode.safe()) (msSearchView?.text ?: "") else null
        // The list's shown range is saved only in list modes. In other modes it stays null, so a
        // later list switch computes its range instead.
        stateInfo!!.firstDateOfShow = if (listMode && sectionList != null) sectionList.from else null
        stateInfo!!.lastDateOfShow = if (listMode && sectionList != null) sectionList.to else null
        if (listMode && sectionList != null) {
            // In list modes the section list holds an ExpandableRecyclerListView, whose scroll
            // state and collapsed groups are saved.
            val erlv = sectionList.listView as ExpandableRecyclerListView<*, *, *>
            stateInfo!!.listState = erlv.layoutManager?.onSaveInstanceState()
            stateInfo!!.collapseSections = sectionList.collapseGroupPosition
        } else if (chooserMode().isWeek() || chooserMode().isDay()) {
            // In week and day modes the body's scroll state is saved. pickDate is selectedDate in
            // day mode, the pager's current page in week mode, or selectedDate when there is no
            // pager.
            if (vg != null && vg.getBody() != null) stateInfo!!.listState = vg.getBody()?.getLayoutManager()?.onSaveInstanceState()
            stateInfo!!.pickDate = if (chooserMode().isDay()) selectedDate else if (vg != null) vg.getItemAt(vg.getCurrentItemIndex()) else selectedDate
        } else if (sectionList != null && chooserMode().isMonth()) {
            // In month mode the scroll offset of the enclosing NestedScrollView is saved, or null
            // when there is none, together with the pager's current page date.
            val nestedScrollView = GuiUtil.findParentViewByClass(sectionList, NestedScrollView::class.java)
            stateInfo!!.lastScrollY = if (nestedScrollView != null) nestedScrollView.getScrollY() else null
            if (vg != null) stateInfo!!.pickDate = vg.getItemAt(vg.getCurrentItemIndex())
        }
        LogUtils.d("PRACTICE FRAGMENT ON PAUSE: " + stateInfo + " | choose mode: " + chooserMode())
    }

    /**
     * Only DAY, WEEK and MONTH have keys in selectedDateMap, so list and instructor dates are
     * never stored. A put replaces the earlier date for that mode.
     */
    private fun saveCurrentModeInfo(mode: ChooserMode?, selectedDate: Date?) {
        if (!selectedDateMap.containsKey(mode)) {
            return
        }
        selectedDateMap.put(mode, selectedDate)
    }

    /**
     * The watcher's task begins immediately; onStart ends it.
     */
    fun setWatcher(watcher: IProgressWatcher?) {
        this.watcher = watcher
        this.watcher?.onTaskBegins()
    }

    /**
     * Throws between onDestroyView and the next onCreateView. Code that can run after the view is
     * gone checks _binding instead.
     */
    protected val binding: PracticeFmBinding
        protected get() = _binding!!

    /**
     * The menu is enabled only if hasSettingsMenu is already set or force selection applies.
     * setHasSettingsMenu therefore has to be called before onCreate for the settings menu to
     * appear.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hasMenu = hasSettingsMenu || isForceSelection()
        LogUtil.d("Has menu--> $hasMenu")
        setHasOptionsMenu(hasMenu)
    }

    override fun hasUpNav(): Boolean {
        return isForceSelection()
    }

    /**
     * Any SELECTION_MODE key counts, even one whose value fails to parse. This flag drives up
     * navigation, showing as an activity, the done menu, and skipping chooser highlighting.
     */
    private fun isForceSelection(): Boolean {
        return arguments != null && requireArguments().containsKey(SELECTION_MODE)
    }

    /**
     * Read both by the list view and by the global filter instance when the view is created.
     */
    protected fun isAddPractice(): Boolean {
        return arguments != null && requireArguments().getBoolean(ADD_PRACTICE_MODE)
    }

    override fun showAsActivity(): Boolean {
        return isForceSelection()
    }

    private var hasSettingsMenu = false
    protected var selectedDate: Date? = null
    private var selectedDateRange: DateRange? = null
    private var defaultIconColor = 0
    private var highlightIconColor = 0

    /**
     * In the settings menu, action_new is hidden; btnAdd opens the same editor.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (hasSettingsMenu) {
            inflater.inflate(R.menu.practice_calendar_menu, menu)
            menu.findItem(R.id.action_new).isVisible = false
        }
    }

    /**
     * Force-selection screens get the done menu; 0 stands for no menu resource here.
     */
    override fun getMenuResourceId(): Int {
        return if (isForceSelection()) {
            R.menu.done_menu
        } else 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_new -> {
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .showEditPracticeDialog(requireContext(), null)
                return true
            }
            R.id.action_menu_settings -> {
                openSettings()
                return true
            }
            R.id.action_menu_go_to_date -> {
                openDateSelection()
                return true
            }
            // Done passes the selected practice to actionListener with index -1. The screen is
            // dismissed only when a listener exists and returns false, so with no listener nothing
            // closes.
            R.id.action_menu_done -> {
                val selectedSlot: ICalendarUIModel? = binding.practiceListView.getSelectedPractice()
                if ((actionListener != null && !actionListener!!.onAct(-1, selectedSlot))) {
                    dismiss()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Expects the date typed as dd-MM-yyyy. A parse failure is printed and nothing moves.
     */
    private fun openDateSelection() {
        GuiUtil.prompt(context, "Go to date", "Go") { dateStr: String? ->
            try {
                val date = Utils.stringToDate(dateStr, arrayOf("dd-MM-yyyy"))
                moveToDate(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Re-applies the current mode's chooser with checkCurrentMode false, so the switch runs even
     * though the mode is unchanged. It saves and restores dates through selectedDateMap.
     */
    private fun moveToDate(date: Date?) {
        onViewModeChooserClicked(getModeTextViewFromCurrentMode(), date, false)
    }

    /**
     * Never returns null. The order is selectedDate, then the pager's current date, then the
     * current time from a calendar set to Sunday as the first day. onLiveSavedViewChanged relies
     * on the non-null result.
     */
    private fun getCurrentCalendarDate(): Date? {
        var currentDate = selectedDate
        if (currentDate == null) {
            currentDate = binding.calendarViewPager.currentDate
        }
        if (currentDate == null) {
            val c = Calendar.getInstance()
            CalendarBodyView.configCalendar(c, Calendar.SUNDAY)
            c.time = Date()
            c.timeInMillis
            currentDate = c.time
        }
        return currentDate
    }

    /**
     * Both indicator methods post to the UI thread and do nothing once the fragment has no
     * activity. The indicator is only animated while the fragment is visible.
     */
    private fun startAnimatingReloadIndicator() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            activity.runOnUiThread(Runnable {
                summaryDistanceFilterOptionView
                    ?.findViewById<View?>(R.id.imageReload)?.setVisibility(View.VISIBLE)
                reloadIndicatorAnimation = AnimationUtils.loadAnimation(activity, R.anim.roll_around)
                summaryDistanceFilterOptionView?.findViewById<View>(R.id.imageReload)
                    ?.startAnimation(reloadIndicatorAnimation)
            })
        }
    }

    private fun stopAnimatingReloadIndicator() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            activity.runOnUiThread(Runnable {
                if (reloadIndicatorAnimation != null) {
                    reloadIndicatorAnimation?.cancel()
                    reloadIndicatorAnimation = null
                }
                summaryDistanceFilterOptionView?.findViewById<View?>(R.id.imageReload)
                    ?.setVisibility(View.GONE)
            })
        }
    }

    /**
     * Sticky, so a message posted before onStart registers the fragment is still delivered on
     * registration. The reload messages are removed from the sticky store after handling, so they
     * do not fire again on the next start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onEvent(event: MessageEvent) {
        // These six messages all reload around the current calendar date with forceReload true.
        if (event.isMe("load_practice_list") || event.isMe("practice_changed")
            || event.isMe("practice_added") || event.isMe("practice_deleted") ||
            event.isMe("class_attendance_changed") || event.isMe("RELOAD_OFFLINE_ATTENDANCE")) {
            val curDate = getCurrentCalendarDate()
            // Edits, additions and attendance changes drop only the cached data for the current
            // date. A deletion clears the whole cache. load_practice_list and offline reload keep
            // the cache as it is.
            if (event.isMe("practice_changed") || event.isMe("practice_added") ||
                event.isMe("class_attendance_changed")) {
                CalendarDataManger.remove(curDate)
            } else if (event.isMe("practice_deleted")) {
                CalendarDataManger.getInstance().reset()
            }
            EventBus.getDefault().removeStickyEvent(event)
            onPageChanged(null, null, curDate, true)
        } else if (event.isMe("date_picked_up") && event.ownerId is MsPracticeCalendarBodyView &&
            event.extraData is Date ) {
            selectedDate = event.extraData as Date
        } else if (event.isMe("RELOAD_CALENDAR_START")) {
            if (isVisible) {
                startAnimatingReloadIndicator()
            }
        } else if (event.isMe("RELOAD_CALENDAR_SUCCESS")) {
            // A finished calendar reload shows the current date again without forcing, which lets
            // onPageChanged start attendance syncing if the range is cached.
            onPageChanged(null, null, getCurrentCalendarDate(), false)
            if (isVisible) {
                stopAnimatingReloadIndicator()
            }
        } else if (event.isMe("RELOAD_CALENDAR_FAILED")) {
            if (isVisible) {
                stopAnimatingReloadIndicator()
            }
        } else if (event.isMe("INTERNET_DISCONNECTED")) {
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            AutoSyncOfflineAttendance.startAutoSync(null)
        } else if (event.isMe("APPLICATION_DATA_LOADED_MAINSET_OPTIONS")) {
            reloadUIAccessLevel()
        }
        // Every message, handled here or not, is passed on to super.
        super.onEvent(event)
    }

    /**
     * Not sticky, so only messages posted while the fragment is started arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AttndCalendarEB) {
        if(event.isMessageAttendee()){
            if(event.data is ICalendarUIModel){
                val data = event.data as ICalendarUIModel
                practiceAttendanceVM.loadAttendeeForMessage(data)
            }
        }
        else if(event.isMessageAttendanceRefresh()) {
            practiceAttendanceVM.reloadSpecification()
        }
    }

    override fun onStop() {
        // Unregistered in onStop to match registration in onStart, so EventBus messages arrive
        // only while the fragment is started.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Registered before the load_practice_list post below, so the fragment receives its own
        // message.
        EventBus.getDefault().register(this)
        watcher?.onTaskEnds()
        watcher = null
        LogUtils.d("PRACTICE FRAGMENT CHOOSER MODE: " + chooserMode())
        // In list or instructor mode with an empty cache, load_practice_list is posted. This
        // fragment handles it as a forced reload of the current date.
        if (CalendarDataManger.isEmpty() && (chooserMode().isList() || chooserMode().isInstructor())) {
            EventBus.getDefault().post(MessageEvent("load_practice_list"))
        }
        addDataViewToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The summary view is created before inflation because it is added to
        // flSummaryFilterContainer right after the binding exists.
        createSummaryFilterView()
        _binding = PracticeFmBinding.inflate(
            inflater,
            container, false
        )
        val view: View = binding.getRoot()
        binding.flSummaryFilterContainer.addView(summaryDistanceFilterOptionView)
        // btnAdd follows only the view model's add permission. reloadUIAccessLevel also requires
        // the practice feature for llAddContainer.
        binding.btnAdd.visibility =
            if (practiceAttendanceVM.canAddPractice) View.VISIBLE else View.GONE
        binding.btnAdd.setOnClickListener(View.OnClickListener { openPracticeEditor() })
        reloadUIAccessLevel()
        summaryDistanceFilterOptionView?.findViewById<View?>(R.id.distanceAmountContainer)?.visibility =
            if (SportsTypeUtils.isSportSwimming()) View.VISIBLE else View.GONE
        binding.practiceListView.setFromOnDeckAttendance(practiceAttendanceVM.openPracticeMgtFrom.isFromAttendance())
        binding.practiceListView.setToolbarContainer(
            summaryDistanceFilterOptionView?.findViewById<LinearLayout>(
                R.id.listSwimFilterActionContainer
            )
        )
        binding.practiceListView.setAddPractice(isAddPractice())
        AttendanceUtils.getGlobalFilterInstance().setAddPractice(isAddPractice())
        // The search view is built in code with a random id, and its input and filter container
        // are hidden. It filters the list and is shared with the pager.
        msSearchView = object : MsSearchView(context) {}
        msSearchView?.setId(Utils.getRandomInt())
        msSearchView?.setHint(UIHelper.getResourceString(R.string.label_search_for_events))
        msSearchView?.setDefaultFilterHidden(!Constants.isTeamHasSwimming())
        val savedViewName = AttendanceUtils.getGlobalFilterInstance().calendarSaveViewName
        msSearchView?.setSavedViewName(savedViewName)
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW SAVE VIEW NAME: $savedViewName")
        val filterConfigName = AttendanceUtils.getGlobalFilterInstance().getCalendarFilterConfigName()
        msSearchView?.setConfigName(filterConfigName)
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW CONFIG NAME: $filterConfigName")
        binding.practiceListView.setSearchView(msSearchView)
        msSearchView?.findViewById<View?>(R.id.model_input_search)
            ?.setVisibility(View.GONE)
        msSearchView?.findViewById<View?>(R.id.filterContainer)
            ?.setVisibility(View.GONE)
        // A text change trims the text before filtering. A filter change filters untrimmed, posts
        // view_practice_by_changed and returns the filter icon to the default color when no saved
        // filter is left.
        msSearchView?.setFilterChangeListener(object : MsSearchView.FilterAdapter(){
            override fun onTextChange(
                text: String?,
                savedFilter: SavedFilter?,
                sortCriterion: SortCriterion?,
                isAsc: Boolean,
                dateRange: DateRangeFilterEditor.DateRange?
            ) {
                Logger.trace("Filter -->${if (savedFilter == null) "NULL" else savedFilter.getName()}")
                binding.practiceListView.filter(text?.trim(), savedFilter)
            }

            override fun onFilterChanged(
                text: String?,
                savedFilter: SavedFilter?,
                sortCriterion: SortCriterion?,
                isAsc: Boolean,
                dateRange: DateRangeFilterEditor.DateRange?
            ) {
                binding.practiceListView.filter(text, savedFilter)
                EventBus.getDefault().post(MessageEvent("view_practice_by_changed"))
                if (msSearchView?.savedFilter == null) {
                    DrawableHelper.changeDrawableColor(binding.navCmdFilter as ImageView, defaultIconColor)
                }
            }

            override fun onFilterDateRangeChanged(dateRange: DateRangeFilterEditor.DateRange?) {}
        })

        UIHelper.setVisible(binding.chooserInstructor, practiceAttendanceVM.canShowInstructorTab)
        binding.btnDateRange.setOnClickListener(View.OnClickListener { displayDateRangeDialog() })
        // Each chooser switches with checkCurrentMode true, so tapping the mode already shown does
        // nothing.
        val chooserList = arrayOf<MsTextView>(
            binding.chooserDayView,
            binding.chooserWeekView,
            binding.chooserMonthView,
            binding.chooserListView,
            binding.chooserInstructor
        )
        for (chooser in chooserList) {
            chooser.setOnClickListener(View.OnClickListener({ v: View ->
                onViewModeChooserClicked(
                    v as MsTextView,
                    null, true
                )
            }))
        }
        // sameDay is true only in day mode while today is shown; the switch then returns early,
        // leaving the screen unchanged. Otherwise selectedDate becomes the start of today and day
        // mode is forced, so from week mode a tap opens today's day view.
        binding.chooserToday.setOnClickListener(View.OnClickListener { v: View? ->
            val today = Date()
            val currentDate = if (chooserMode()
                    .isDay()
            ) selectedDate else binding.calendarViewPager.currentDate
            val sameDay = (chooserMode().isDay()
                    && 0 == SortUtil.compareDateWithoutTime(today, currentDate))
            if (!sameDay) {
                selectedDate = DateTimeUtil.getStartOfDay(today)
            }
            onViewModeChooserClicked(binding.chooserDayView, today, sameDay, true)
        })
        defaultIconColor = UIHelper.getResourceColor(R.color.dark_gray)
        highlightIconColor = UIHelper.getResourceColor(R.color.blue_ocean)
        // When opened from another screen (openPracticeMgtFrom is not None), all mode choosers are
        // hidden and Today takes the row. Distance is also hidden. Unless
        // SportsTypeUtils.isGomoTeam(), the swim filter actions move to the left and the totals to
        // the right. The view model's selection mode is then applied to the list.
        if (practiceAttendanceVM.isNotNone()) {
            binding.chooserMonthView.visibility = View.GONE
            binding.chooserListView.visibility = View.GONE
            binding.chooserDayView.visibility = View.GONE
            binding.chooserWeekView.visibility = View.GONE
            binding.chooserInstructor.visibility = View.GONE

            val param = binding.chooserToday.layoutParams as LinearLayout.LayoutParams
            param.weight = 1f
            binding.chooserToday.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            summaryDistanceFilterOptionView?.findViewById<View?>(R.id.distanceAmountContainer)?.visibility =
                View.GONE
            if (!SportsTypeUtils.isGomoTeam()) {
                val swimFilterActionContainerParam =
                    summaryDistanceFilterOptionView!!.findViewById<View>(R.id.listSwimFilterActionContainer).layoutParams as RelativeLayout.LayoutParams
                val totalContainerParam =
                    summaryDistanceFilterOptionView!!.findViewById<View>(R.id.summaryPracticeAndDistanceView).layoutParams as RelativeLayout.LayoutParams
                swimFilterActionContainerParam.addRule(
                    RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.TRUE
                )
                swimFilterActionContainerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                totalContainerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                totalContainerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                totalContainerParam.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE)
            }
            val selectionMode = practiceAttendanceVM.selectionMode
            binding.practiceListView.setSelectionMode(selectionMode)
        }
        msSearchView?.setFilterButton(binding.navCmdFilter)
        DrawableHelper.changeDrawableColor(binding.navCmdFilter as ImageView, defaultIconColor)
        // Three pages are kept in the pager. The practice indicator starts off; each mode switch
        // turns it on for day and week.
        binding.calendarViewPager.setPageSize(3)
        binding.calendarViewPager.showPracticeIndicator = false
        binding.calendarViewPager.cellListener = cellListener
        binding.calendarViewPager.log = false
        binding.calendarViewPager.searchView = msSearchView
        // Week totals come from the pager and all other totals from the list, so in any mode
        // exactly one of the two providers updates the summary.
        binding.calendarViewPager.practiceSummaryProvider = object : IPracticeSummaryProvider {
            override fun onListingPractices(practices: List<ICalendarUIModel>) {
                // only count total for week
                if (!chooserMode().isWeek()) return
                setTotal(practices)
            }
        }


        binding.practiceListView.practiceSummaryProvider = object : IPracticeSummaryProvider {
            override fun onListingPractices(practices: List<ICalendarUIModel>) {
                // count total for every mode except week
                if (chooserMode().isWeek()) return
                setTotal(practices)
            }
        }
        // A single queued skip swallows the next notification, which the body listener queues
        // before reacting to its own change.
        headerCalendarListener = object : BaseCalendarListener() {
            override fun onPageChanged(from: Date, to: Date, particular: Date?) {
                if (skip) {
                    skip = false
                    return
                }
                // In day mode a header page change does not reload. It reselects selectedDate in
                // the pager instead, and leaves the body's change (the day shown) to load.
                if (!chooserMode().isDay()) {
                    if (bodyCalendarListener != null) {
                        bodyCalendarListener!!.skipNotifiedChanged()
                    }
                    onPageChanged(from, to, particular, false)
                    LogUtil.d("Page change ---> $particular")
                } else {
                    if (selectedDate != null) {
                        binding.calendarViewPager.selectImpl(selectedDate, false)
                    }
                }
            }

            // The shown date is forwarded to the list in every mode except day.
            override fun onShown(date: Date) {
                if (!chooserMode().isDay()) {
                    binding.practiceListView.show(date)
                }
            }
        }
        // The body listener tells the header to skip its echo, shows the pager in the mode that
        // matches the chooser, loads the range and retitles. The date used is today when Today is
        // highlighted, else the page's date.
        bodyCalendarListener = object : BaseCalendarListener() {
            override fun onReady() {}
            override fun onPageChanged(from: Date, to: Date, particular: Date?) {
                // ignore body change in the first time when restoring.
                if (skip) {
                    skip = false
                    return
                }
                if (headerCalendarListener != null) {
                    headerCalendarListener!!.skipNotifiedChanged()
                }
                LogUtils.d("ON BODY CHANGE:" + selectedDate + "---particular=" + particular)
                val isHighlight = binding.chooserToday.isHighlight()
                val showingDate = if (isHighlight) Calendar.getInstance().time else particular
                binding.calendarViewPager.show(
                    if (chooserMode()
                            .isMonth()
                    ) CalendarMode.MONTH else if (chooserMode().isDay()) CalendarMode.ONE_WEEK_DAY else CalendarMode.ONE_WEEK,
                    showingDate, true
                )
                onPageChanged(from, to, showingDate, false)

                if (particular != null) {
                    val pattern =
                        binding.calendarViewPager.getTitle(showingDate).toString()
                    updateSelectedCalendarTitle(pattern)
                }
            }
        }
        // The body listener ignores its first notification, which is the page change fired while
        // the initial state is restored; in day mode it is only ignored when a state is restored, as
        // on opening that change is the day's only load (the header does not load in day mode).
        if (stateInfo != null || restoreTask != null || !chooserMode().isDay()) bodyCalendarListener!!.skipNotifiedChanged()
        // The header listener goes on the pager and the body listener on the list; the cell
        // listener is set on both.
        binding.calendarViewPager.calendarListener = headerCalendarListener
        binding.practiceListView.setCalendarListener(bodyCalendarListener)
        binding.practiceListView.setCellListener(cellListener)
        // The summary padding comes from the global filter instance and is applied again on every
        // mode switch.
        val totalTextViewPadding =
            AttendanceUtils.getGlobalFilterInstance().totalTextViewPadding
        summaryDistanceFilterOptionView?.findViewById<View?>(R.id.tvSummaryInfo)?.setPadding(
            totalTextViewPadding.left,
            totalTextViewPadding.top,
            totalTextViewPadding.right,
            totalTextViewPadding.bottom
        )

        // Without add permission, Today is left-aligned and every chooser gets equal weight and
        // the medium font size.
        if (!practiceAttendanceVM.canAddPractice) {
            binding.chooserToday.gravity = Gravity.START or Gravity.CENTER_VERTICAL

            val chooserCount = binding.chooserContainer.childCount
            for (i in 0 until chooserCount) {
                val chooser = binding.chooserContainer.getChildAt(i)
                if (chooser is MsTextView) {
                    val param = chooser.layoutParams as LinearLayout.LayoutParams
                    param.weight = 1f
                    chooser.layoutParams = param
                    chooser.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.mediumFontSize).toFloat()
                    )
                }
            }
            // When the instructor tab is also hidden, the four remaining labels are shown in
            // uppercase.
            if (!practiceAttendanceVM.canShowInstructorTab) {
                binding.chooserDayView.text =
                    UIHelper.getResourceString(requireContext(), R.string.label_day)
                        .uppercase(Locale.getDefault())
                binding.chooserWeekView.text =
                    UIHelper.getResourceString(requireContext(), R.string.label_week)
                        .uppercase(Locale.getDefault())
                binding.chooserMonthView.text =
                    UIHelper.getResourceString(requireContext(), R.string.label_month)
                        .uppercase(Locale.getDefault())
                binding.chooserListView.text =
                    UIHelper.getResourceString(requireContext(), R.string.label_list)
                        .uppercase(Locale.getDefault())
            }
        }

        // The instructor chooser's visibility is set once more after the layout changes above.
        UIHelper.setVisible(binding.chooserInstructor, practiceAttendanceVM.canShowInstructorTab)

        return view
    }

    protected fun openPracticeEditor() {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .showEditPracticeDialog(requireContext(), null)
    }

    /**
     * Returns early when not added, because requireContext is used later. Distance is summed only
     * while distanceAmountContainer is visible. The count is shown in every case through
     * displayTotalForEachType.
     */
    protected open fun setTotal(practices: List<ICalendarUIModel>?) {
        if (!isAdded) {
            return
        }
        if (summaryDistanceFilterOptionView != null) {
            val distanceAmountContainer: View? =
                summaryDistanceFilterOptionView!!.findViewById(R.id.distanceAmountContainer)
            val isDistanceInfoVisible =
                distanceAmountContainer != null && distanceAmountContainer.visibility == View.VISIBLE
            if (isDistanceInfoVisible) {
                val swimmingUnits: MutableList<DistanceSwitchTextView.Distance?> =
                    ArrayList<DistanceSwitchTextView.Distance?>()
                if (practices != null) {
                    // Each practice uses totalDistance and distanceType from a Practice in
                    // extraData, or actualDistance and the model's own distanceType when that
                    // total is 0. Only positive distances are listed. For example, a total of 0
                    // with actualDistance 1500 adds 1500; if both are 0, the practice is left out.
                    for (practice in practices) {
                        var distance = 0.0
                        var type = "y"
                        if (practice.extraData != null && practice.extraData is Practice) {
                            distance = (practice.extraData as Practice).totalDistance
                            type = (practice.extraData as Practice).distanceType
                        }
                        if (distance == 0.0) {
                            distance = practice.actualDistance
                            type = practice.distanceType
                        }
                        if (distance > 0.0) {
                            swimmingUnits.add(DistanceSwitchTextView.Distance(type, distance))
                        }
                    }
                }

                (summaryDistanceFilterOptionView!!.findViewById<View?>(R.id.switchDistanceAmount) as? DistanceSwitchTextView)?.setFullUnitShow(
                    true
                )
                (summaryDistanceFilterOptionView!!.findViewById<View?>(R.id.switchDistanceAmount) as? DistanceSwitchTextView)?.setUppercase(
                    true
                )
                (summaryDistanceFilterOptionView!!.findViewById<View?>(R.id.switchDistanceAmount) as? DistanceSwitchTextView)?.setDistances(
                    swimmingUnits
                )
            }
        }
        displayTotalForEachType(practices)
    }

    /**
     * A null list counts as 0, and the plural label is chosen by the count and uppercased.
     * tvSummaryInfo is made visible again after hideTotalViews made it invisible.
     */
    protected open fun displayTotalForEachType(practices: List<ICalendarUIModel>?) {
        val count = if (practices != null) practices.size else 0
        val countString = requireContext().getResources().getQuantityString(
            R.plurals.label_practice_fragment_practice_count, count
        ).uppercase(Locale.getDefault())
        val tvSummaryInfo = summaryDistanceFilterOptionView?.findViewById<TextView?>(R.id.tvSummaryInfo)
        tvSummaryInfo?.text = LayoutHelper.createStatisticNumberTextInListHeader(
            requireContext(),
            count.toString(),
            R.color.primary_blue_text,
            countString, R.color.second_text_color
        )
        UIHelper.setGoneView(
            summaryDistanceFilterOptionView?.findViewById<View?>(R.id.tvSummaryInfo),
            false
        )
    }

    protected fun divider(): CharSequence {
        return LayoutHelper.createSpannableStringByStyle(
            requireContext(), "  |  ", R.color.divider, R.style.TextDivider
        )
    }

    /**
     * Same visibility test as in setTotal.
     */
    protected val isDistanceInfoVisible: Boolean
        protected get() {
            val container: View? =
                summaryDistanceFilterOptionView?.findViewById(R.id.distanceAmountContainer)
            return container != null && View.VISIBLE == container.visibility
        }

    /**
     * In force selection the choosers keep their state. Otherwise all are turned off, and the
     * target is turned on unless it is already highlighted.
     */
    private fun highlightModeChooser(highLightView: MsTextView?) {
        if (!isForceSelection()) {
            val chooserList = arrayOf<MsTextView>(
                binding.chooserDayView,
                binding.chooserWeekView,
                binding.chooserMonthView,
                binding.chooserListView,
                binding.chooserInstructor
            )
            for (chooser in chooserList) {
                chooser.changeState(false)
            }
            if (highLightView != null && !highLightView.isHighlight()) {
                highLightView.changeState(true)
            }
        }
    }

    /**
     * Picks the date for the target mode from the dates saved for both modes, comparing
     * ChooserMode.value as a scope order. It returns null, so the caller falls back to
     * selectedDate, when the target has no key, either mode is null, either saved date is null, or
     * the pair is not handled below.
     */
    private fun restoreDateFromPreviousView(beforeMode: ChooserMode?, moveToMode: ChooserMode?): Date? {
        if (!selectedDateMap.containsKey(moveToMode) || beforeMode == null || moveToMode == null) {
            return null
        }
        var result: Date? = null
        val toSelectedDate = selectedDateMap[moveToMode]
        val preSelectedDate = selectedDateMap[beforeMode]
        if (toSelectedDate == null || preSelectedDate == null) {
        } else if (beforeMode == moveToMode) {
            // remain previous
            result = toSelectedDate
        } else if (beforeMode.value < moveToMode.value) {
            // previous selected date has selected in a larger scope
            result = preSelectedDate
        } else {
            // Week to day: if the day's saved date falls in the same Sunday-first week number as
            // the week's date, the day keeps its date; otherwise it opens on the week's date.
            // Month to day: the same month keeps the day's date; otherwise the first of the month
            // shown, so a day saved on 10 March after paging the month to 20 May opens on 1 May.
            if (moveToMode.isDay()) {
                if (beforeMode.isWeek()) {
                    val calendar = Calendar.getInstance()
                    calendar.firstDayOfWeek = Calendar.SUNDAY
                    calendar.setTime(toSelectedDate)
                    val preWeek = calendar[Calendar.WEEK_OF_YEAR]
                    calendar.setTime(preSelectedDate)
                    val currentWeek = calendar[Calendar.WEEK_OF_YEAR]
                    if (preWeek == currentWeek) {
                        result = toSelectedDate
                    } else {
                        result = preSelectedDate
                    }
                } else if (beforeMode.isMonth()) {
                    val match = 0 == SortUtil.compareDateByMonth(toSelectedDate, preSelectedDate)
                    if (match) {
                        result = toSelectedDate
                    } else {
                        // keep new moved date
                        val calendar = Calendar.getInstance()
                        calendar.firstDayOfWeek = Calendar.SUNDAY
                        calendar.setTime(preSelectedDate)
                        calendar[Calendar.DAY_OF_MONTH] = 1
                        result = calendar.time
                    }
                }
            } else if (moveToMode.isWeek() && beforeMode.isMonth()) {
                val match = 0 == SortUtil.compareDateByMonth(toSelectedDate, preSelectedDate)
                if (match) {
                    result = toSelectedDate
                } else {
                    result = preSelectedDate
                }
            }
        }
        return result
    }

    /**
     * Preset ranges are prefixed with "Next " before their label; custom ranges show the label
     * alone.
     */
    private fun getTextShowDateRange(dateRange: DateRange?): String {
        var modifyDateRange = ""
        if (dateRange?.getDateRange() !== Constants.DATE_RANGE.CUSTOM) {
            modifyDateRange += "Next "
        }
        modifyDateRange += UIHelper.getPracticeDateRangeString(activity, dateRange?.getDateRange())
        return modifyDateRange
    }

    /**
     * Returns without reloading when from and to equal the current range. Otherwise the range is
     * kept, persisted under DateRangeAttendanceInstructor, and the list reloads.
     */
    private fun onDateRangeChanged(dateRange: DateRange) {
        val currentDateRange = getSelectedDateRange()
        if (currentDateRange?.getFrom() == dateRange.getFrom()
            && currentDateRange?.getTo() == dateRange.getTo()
        ) return
        selectedDateRange = dateRange
        val from = dateRange.getFrom()
        val to = dateRange.getTo()
        LogUtil.d("Show mode instructor in date -->[$from, $to]")
        AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", selectedDateRange)
        forceShowPractices(dateRange.getFrom(), dateRange.getTo(), false)
    }

    /**
     * Lazy lookup in three steps: the field, then the persisted range, then a new seven-day range
     * that is also persisted. After the first call it never returns null.
     */
    fun getSelectedDateRange(): DateRange? {
        if (selectedDateRange != null) return selectedDateRange
        selectedDateRange = AttendanceDataManager.restoreDateRange(
            "DateRangeAttendanceInstructor"
        )
        if (selectedDateRange == null) {
            selectedDateRange = DateRange.getNextDateRange(Constants.DATE_RANGE.SEVEN_DAYS)
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", selectedDateRange)
        }
        return selectedDateRange
    }

    /**
     * Offers the seven- and fourteen-day presets and sets their labels on the shared enum
     * constants, which every user of them sees.
     */
    private fun displayDateRangeDialog() {
        val dateRangeArray = arrayOf(Constants.DATE_RANGE.SEVEN_DAYS, Constants.DATE_RANGE.FOURTEEN_DAYS)
        Constants.DATE_RANGE.SEVEN_DAYS.strShow = "Next 7 Days"
        Constants.DATE_RANGE.FOURTEEN_DAYS.strShow = "Next 14 Days"
        DialogHelper.displayCustomDateRangeDialog(activity,
            getSelectedDateRange(),
            object : CustomDateRangeDialog.CustomDateRangeDialogListener {
                // The button shows the chosen label. Preset ranges are recomputed through
                // DateRange.getNextDateRange, not taken from the dialog's dates; custom ranges are
                // used as picked.
                override fun onDoneButtonClicked(dateRange: DateRange) {
                    binding.btnDateRange.text = getTextShowDateRange(dateRange)
                    var modifiedDateRange = dateRange
                    if (dateRange.getDateRange() !== Constants.DATE_RANGE.CUSTOM) {
                        modifiedDateRange = DateRange.getNextDateRange(dateRange.getDateRange())
                    }
                    onDateRangeChanged(modifiedDateRange)
                }

                override fun onCancelButtonClicked() {}
            }, dateRangeArray
        )
    }

    /**
     * @param chooserTextView chooser mode selected
     * @param checkCurrentMode need to check if current chooser view is selected or not
     */
    private fun onViewModeChooserClicked(
        chooserTextView: MsTextView, calendar: Date?,
        checkCurrentMode: Boolean
    ) {
        // Unforced switch: the current mode's date is saved to selectedDateMap and the target's
        // saved date is looked up.
        onViewModeChooserClicked(chooserTextView, calendar, checkCurrentMode, false)
    }

    /**
     * @param chooserTextView chooser mode selected
     * @param checkCurrentMode need to check if current chooser view is selected or not
     * @param isForceMoveTo don't use @{@link #selectedDateMap} in force mode
     */
    protected open fun onViewModeChooserClicked(
        chooserTextView: MsTextView, calendar: Date?, checkCurrentMode: Boolean,
        isForceMoveTo: Boolean
    ) {
        // Unless forced, the date of the mode being left is saved: selectedDate in day mode, the
        // pager's current date otherwise. The rest runs in order: set the new mode, return if it
        // is unchanged, choose the date, set up the pager and headers, show the list, then load
        // list or instructor ranges.
        if (!isForceMoveTo) {
            val currentDate =
                if (chooserMode().isDay()) selectedDate else binding.calendarViewPager.currentDate
            saveCurrentModeInfo(chooserMode(), currentDate)
        }
        // In list and instructor modes, calendarMode and layoutMode stay null. The pager is hidden
        // in those modes, so the non-null assertions on calendarMode are reached only in day, week
        // and month.
        var viewText = R.string.calendar_pattern_title_monthYear
        val modeBefore = chooserMode()
        var calendarMode: CalendarMode? = null
        var layoutMode: CalendarLayoutMode? = null
        var showTitle = false
        var disableClickOnCell = false
        when (chooserTextView.getId()) {
            R.id.chooser_monthView -> {
                calendarMode = CalendarMode.MONTH
                layoutMode = CalendarLayoutMode.NAVIGATOR
                viewText = R.string.calendar_pattern_title_monthYear
                practiceAttendanceVM.chooserMode = ChooserMode.MONTH
            }
            R.id.chooser_listView -> practiceAttendanceVM.chooserMode = ChooserMode.LIST
            R.id.chooser_weekView -> {
                calendarMode = CalendarMode.ONE_WEEK
                layoutMode = CalendarLayoutMode.BODY
                viewText = R.string.calendar_pattern_title_weekMonthYear
                showTitle = true
                practiceAttendanceVM.chooserMode = ChooserMode.WEEK
            }
            R.id.chooser_instructor -> practiceAttendanceVM.chooserMode = ChooserMode.INSTRUCTOR
            R.id.chooser_dayView, R.id.chooser_today -> {
                calendarMode = CalendarMode.ONE_WEEK_DAY
                layoutMode = CalendarLayoutMode.BODY
                viewText = R.string.calendar_pattern_title_dayMonthYear
                showTitle = true
                disableClickOnCell = true
                practiceAttendanceVM.chooserMode = ChooserMode.DAY
            }
        }
        // The new mode is already stored in the view model at this point. When it equals the
        // previous mode, the call returns with nothing else changed.
        if (checkCurrentMode && modeBefore == chooserMode()) {
            LogUtil.d("You are in mode $modeBefore")
            return
        }
        // hide keyboard when try to switch to other mode
        val keywordsEditText = msSearchView?.keywordsEditText
        UIUtil.hideSoftKeyboard(keywordsEditText)
        highlightModeChooser(chooserTextView)

        // we will move to stored date of that mode.
        val restoredDate = if (isForceMoveTo) null else restoreDateFromPreviousView(modeBefore, chooserMode())
        // Without a restored date, the target is the local fallback selectedDate, then
        // movingAtDate, then now, adjusted by PracticeListView.modifiedDate; the selectedDate
        // field is left as it is. With a restored date, the field takes its adjusted form and
        // movingAtDate is cleared.
        val moveTo: Date?
        if (restoredDate == null) {
            var selectedDate = selectedDate
            if (selectedDate == null) {
                selectedDate = movingAtDate
                if (selectedDate == null) selectedDate = Calendar.getInstance().time
            }
            moveTo = PracticeListView.modifiedDate(chooserMode(), selectedDate)
        } else {
            moveTo = restoredDate
            this.selectedDate = PracticeListView.modifiedDate(chooserMode(), restoredDate)
            movingAtDate = null
        }
        val titPattern = UIHelper.getResourceString(viewText)
        binding.calendarViewPager.setVisibility(if (chooserMode().isList() || chooserMode().isInstructor()) View.GONE else View.VISIBLE)
        // itemClickable becomes true only in day mode, the one branch that sets
        // disableClickOnCell.
        binding.calendarViewPager.itemClickable = disableClickOnCell
        binding.calendarViewPager.showPracticeIndicator = chooserMode().isDay() || chooserMode().isWeek()
        binding.calendarViewPager.titlePattern = titPattern
        binding.calendarViewPager.calendarLayoutMode = layoutMode
        binding.headingContainer.setVisibility(View.VISIBLE)
        binding.viewModeContainer.setVisibility(View.VISIBLE)
        // A title is shown only in week and day modes; a null pattern hides it.
        this.showSelectedCalendarTitle(if (!showTitle) null else titPattern, moveTo)
        summaryDistanceFilterOptionView?.findViewById<View?>(R.id.summaryPracticeAndDistanceView)?.visibility =
            View.VISIBLE
        val totalTextViewPadding =
            AttendanceUtils.getGlobalFilterInstance().totalTextViewPadding
        summaryDistanceFilterOptionView?.findViewById<View?>(R.id.tvSummaryInfo)?.setPadding(
            totalTextViewPadding.left,
            totalTextViewPadding.top,
            totalTextViewPadding.right,
            totalTextViewPadding.bottom
        )


        // The date range button appears only in instructor mode, labelled with the current or
        // default range.
        binding.btnDateRange.visibility = if (chooserMode().isInstructor()) View.VISIBLE else View.GONE
        if (binding.btnDateRange.visibility == View.VISIBLE) {
            binding.btnDateRange.text = getTextShowDateRange(getSelectedDateRange())
        }

        if (binding.calendarViewPager.getVisibility() == View.VISIBLE) {
            // isAutoSelect is off while the pager changes mode, and is turned back on afterwards
            // only in week mode.
            binding.calendarViewPager.isAutoSelect = false
            // Update new mode
            if (modeBefore.isMonth() && chooserMode().isWeek()) {
                val mode = calendarMode
                val to = moveTo
                binding.calendarViewPager.post {
                    binding.calendarViewPager.show(mode!!, to, false)
                    binding.calendarViewPager.isAutoSelect = chooserMode().isWeek()
                }
            } else {
                binding.calendarViewPager.show(calendarMode!!, moveTo, false)
                binding.calendarViewPager.isAutoSelect = chooserMode().isWeek()
            }
        }
        var viewFrom: Date? = null
        var viewTo: Date? = null
        // List mode uses stateInfo's bounds when present, otherwise the month around what the
        // previous mode showed, taken from dates(modeBefore). Instructor mode uses the selected
        // date range. Either range loads after showPracticeListView.
        if (chooserMode().isList()) {
            LogUtil.d("Show practice in date -->[$moveTo, $selectedDate]")
            if (stateInfo != null) {
                viewFrom = stateInfo!!.firstDateOfShow
                viewTo = stateInfo!!.lastDateOfShow
            } else {
                val dates = dates(modeBefore)
                if (dates != null && dates.size == 2) {
                    viewFrom = dates[0]
                    viewTo = dates[1]
                }
            }
        } else if (chooserMode().isInstructor()) {
            val dateRange = getSelectedDateRange()
            viewFrom = dateRange?.getFrom()
            viewTo = dateRange?.getTo()
            LogUtil.d("Show mode instructor in date -->[$viewFrom, $viewTo]")
        }
        showPracticeListView(chooserMode(), moveTo)
        if (viewFrom != null && viewTo != null) {
            forceShowPractices(viewFrom, viewTo, false)
        }
        binding.flSummaryFilterContainer.invalidate()
    }

    /**
     * The date is cut to the start of day, and list actions are set up before the list changes
     * mode. The Today highlight follows the new date.
     */
    private fun showPracticeListView(chooserMode: ChooserMode, currentDate: Date?) {
        binding.practiceListView.setVisibility(View.VISIBLE)
        val startDateTime = DateTimeUtil.getStartOfDay(currentDate)
        LogUtil.d("Show practice list view with date ---> $startDateTime")
        initListActions(chooserMode, true)
        binding.practiceListView.showMode(chooserMode, startDateTime, true)
        updateTodayTextColor(startDateTime)
    }

    /**
     * A search forces LIST mode. The showMode flag is true when the shown mode differs from the
     * current one, or when the current mode is day, week or month.
     */
    private fun forceShowPractices(from: Date?, to: Date?, fromSearchClick: Boolean) {
        binding.practiceListView.setVisibility(View.VISIBLE)
        val mode = if (fromSearchClick) ChooserMode.LIST else chooserMode()
        binding.practiceListView.showMode(
            mode, selectedDate, (mode != chooserMode() || !chooserMode().isList() && !chooserMode().isInstructor())
        )
        binding.practiceListView.showPractices(from, to)
    }

    /**
     * The collapse container goes to the list only in list and instructor modes; other modes pass
     * null.
     */
    protected fun initListActions(chooserMode: ChooserMode, allowInit: Boolean) {
        val container: LinearLayout? = summaryDistanceFilterOptionView?.findViewById(
            R.id.llCollapseContainer
        )
        binding.practiceListView.setListActionsContainerView(
            if (chooserMode.isList() || chooserMode.isInstructor()) container else null,
            allowInit
        )
    }

    /**
     * An empty or null pattern hides the title instead of formatting the date.
     */
    private fun showSelectedCalendarTitle(pattern: String?, date: Date?) {
        if (TextUtils.isEmpty(pattern)) {
            binding.lblSelectedCalendarTitle.setVisibility(View.GONE)
            return
        }
        binding.lblSelectedCalendarTitle.setVisibility(View.VISIBLE)
        updateSelectedCalendarTitle(DateFormatUtils.dateToString(date, pattern!!))
    }

    private fun updateSelectedCalendarTitle(title: CharSequence?) {
        binding.lblSelectedCalendarTitle.text = title
    }

    /**
     * Hides the heading and mode rows and shows the keyboard on the search input. Without dates,
     * it searches from the first day of last month to the last day of next month. An array that
     * does not hold exactly two dates stops the call after the rows are already hidden.
     */
    private fun onSearchClicked(view: View?, dates: Array<Date?>? = null) {
        binding.headingContainer.visibility = View.GONE
        binding.viewModeContainer.visibility = View.GONE
        UIUtil.showKeyboard(
            null,
            msSearchView?.findViewById<EditText>(R.id.model_input_search),
            true
        )
        val searchDates: Array<Date?> = if(dates == null) {
            val nowDate = Date()
            arrayOf(getSearchStartDate(nowDate), getSearchEndDate(nowDate))
        }
        else {
            dates
        }
        if (searchDates.size != 2) return

        initListActions(chooserMode(), true)
        forceShowPractices(searchDates[0], searchDates[1], true)
        binding.practiceListView.setSearchActive(true)
    }

    /**
     * Example: on 15 March it takes the start of that day, moves back a month to 15 February, then
     * sets the day to 1, giving 1 February.
     */
    private fun getSearchStartDate(nowDate: Date): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(DateTimeUtil.getStartOfDay(nowDate))
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.getTime()
    }

    /**
     * Example: on 15 March it takes the end of that day, moves forward a month to 15 April, then
     * sets the month's last day, giving 30 April. From 31 January, Calendar clamps to the end of
     * February first.
     */
    private fun getSearchEndDate(nowDate: Date): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(DateTimeUtil.getEndOfDay(nowDate))
        calendar.add(Calendar.MONTH, 1)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return calendar.getTime()
    }

    /**
     * mode must be non-null. Month mode covers the whole month of the renderer's showing date, or
     * of now. Week and day modes use the pager renderer's first and last shown dates, which are
     * null without a renderer. List and instructor modes cover the month of the list's current
     * date. The result always has two entries while the views exist.
     */
    private fun dates(mode: ChooserMode?): Array<Date?>? {
        var ret: Array<Date?>? = null
        var from: Date? = null
        var to: Date? = null
        // from calendar
        if (binding.practiceListView != null && binding.calendarViewPager != null) {
            var srv: ICalendarRenderer? = null
            if (mode!!.isMonth()) {
                srv = binding.practiceListView.getCurrentCalendarRendererView()
            } else if (!mode.isList() && !mode.isInstructor()) {
                val vg = binding.calendarViewPager.getCurrentView()
                srv = binding.calendarViewPager.from(vg)
            }
            if (!mode.isList() && !mode.isInstructor()) {
                if (mode.isMonth()) {
                    var monthDate: Date? = null
                    if (srv != null) {
                        monthDate = srv.showingDate
                    }
                    if (monthDate == null) {
                        monthDate = Date()
                    }
                    from = DateTimeUtil.getFirstDayOfMonthByDate(monthDate)
                    to = DateTimeUtil.getLastDayOfMonthByDate(from)
                } else {
                    from = srv?.getFirstShownDate()
                    to = srv?.getLastShownDate()
                }
            } else {
                // from list
                val date: Date? = binding.practiceListView.getCurrentDateOfList()
                // from date of list
                Logger.trace("Current date of list $date")
                // The month falls back in order: the list's current date, selectedDate,
                // movingAtDate, then getCurrentCalendarDate, which never returns null.
                var monthDate = date ?: (selectedDate ?: movingAtDate)
                if (monthDate == null) {
                    monthDate = getCurrentCalendarDate()
                }
                from = DateTimeUtil.getFirstDayOfMonthByDate(monthDate)
                LogUtil.d("From date in list $from")
                to = DateTimeUtil.getLastDayOfMonthByDate(from)
                LogUtil.d("To date in list $to")
            }
            LogUtil.d("From $from")
            LogUtil.d("To $to")
            ret = arrayOf(from, to)
        }
        return ret
    }

    override fun handleBackPressed(): Boolean {
        return super.handleBackPressed()
    }

    /**
     * Maps the current mode to its chooser, with the day chooser as the fallback.
     */
    protected fun getModeTextViewFromCurrentMode(): MsTextView {
        val moveToTextView: MsTextView = if (!chooserMode().isDay()) {
            if (chooserMode().isWeek()) {
                binding.chooserWeekView
            } else if (chooserMode().isMonth()) {
                binding.chooserMonthView
            } else if (chooserMode().isList()) {
                binding.chooserListView
            } else if (chooserMode().isInstructor()) {
                binding.chooserInstructor
            } else {
                binding.chooserDayView
            }
        } else {
            binding.chooserDayView
        }
        return moveToTextView
    }

    /**
     * Today is highlighted only in day mode while the shown date is today. The body listener reads
     * this highlight to decide whether to show today.
     */
    private fun updateTodayTextColor(selectedDate: Date?) {
        val isDayMode = chooserMode().isDay()
        val sameWithToday = isDayMode && DateUtils.isSameDay(selectedDate, Date())
        binding.chooserToday.changeState(sameWithToday)
    }

    /**
     * Clears the list, retitles and updates the Today highlight, then requests the day's events.
     * Results come back through onEventsInDayLoaded and onReadyCell. selectedDate must be non-null
     * here; the only caller returns earlier for null.
     */
    private fun displayPracticeListByDate(selectedDate: Date?, focusToList: Boolean) {
        binding.practiceListView.reset()
        updateSelectedCalendarTitle(binding.calendarViewPager.getTitle(selectedDate).toString())
        updateTodayTextColor(selectedDate)
        practiceAttendanceVM.loadEventsInDay(selectedDate!!)
    }

    /**
     * Only day and month modes react; any other mode returns true untouched. selectedDate and
     * movingAtDate change even for a null date, which then returns false without loading.
     */
    private fun onCalendarCellClicked(position: Int, particularDate: Date?, focusToList: Boolean): Boolean {

        // make sure only work in this case
        if (!chooserMode().isDay() && !chooserMode().isMonth()) {
            return true
        }
        selectedDate = particularDate
        movingAtDate = null
        particularDate ?: return false

        displayPracticeListByDate(particularDate, focusToList)
        return false
    }

    /**
     * Fills the list with the loaded day and updates the Today highlight.
     */
    private fun onReadyCell(particular: Date) {
        binding.practiceListView.load(particular, false)
        updateTodayTextColor(particular)
    }

    /**
     * isRefreshing is read into the message before it is cleared, so listeners learn whether the
     * list was refreshing when the load finished.
     */
    private fun onReadyRange(particular: Date) {
        //TODO remove unused param
        val event = MessageEvent("practice_load_success")
        event.extraData = binding.practiceListView.isRefreshing
        EventBus.getDefault().post(event)
        binding.practiceListView.isRefreshing = false
    }

    /**
     * INVISIBLE keeps the summary's space while loading; displayTotalForEachType shows it again.
     */
    private fun hideTotalViews() {
        summaryDistanceFilterOptionView?.findViewById<View?>(R.id.tvSummaryInfo)?.visibility =
            View.INVISIBLE
    }

    /**
     * Hides the total until a provider reports again. In week mode selectedDate is cleared and the
     * page date kept as movingAtDate. Nothing loads without a date or while CalendarDataManger is
     * already loading that date for this mode.
     */
    protected fun onPageChanged(from: Date?, to: Date?, particular: Date?, forceReload: Boolean) {
        hideTotalViews()
        if (particular != null) {
            val pattern = binding.calendarViewPager.getTitle(particular)
            updateSelectedCalendarTitle(pattern.toString())
            if (chooserMode().isWeek()) {
                selectedDate = null
                movingAtDate = particular
            }
        }
        // get data from start to end of calendar
        if (particular != null && !CalendarDataManger.isLoading(particular, chooserMode())) {
            var dateRange = DateRageParam()
            // Day mode, or missing bounds, requests RequestUtils.dateRange(particular); otherwise
            // the page's from and to are used.
            if (from == null || to == null || chooserMode().isDay()) dateRange =
                RequestUtils.dateRange(particular) else {
                dateRange.setFrom(from)
                dateRange.setTo(to)
            }
            practiceAttendanceVM.loadEventsInRangeContainDate(dateRange, particular, forceReload)
            // After a non-forced request whose range is already cached, attendance syncing also
            // starts.
            if (!forceReload && CalendarDataManger.contains(dateRange)) {
                CoreAppService.startSyncingAttendancesData("PracticeFragment_BindingPracticeAttendances", false)
            }
        }
    }

    /**
     * Must be called before onCreate to affect the menu.
     */
    fun setHasSettingsMenu(set: Boolean) {
        hasSettingsMenu = set
    }

    private fun openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(
            activity, PracticeSettingsListener()
        )
    }

    /**
     * Only the specification is loaded here.
     */
    override fun loadSpecificationAndSavedViews() {
        loadSpecification()
    }

    /**
     * Does nothing for an empty id; init sets it to "attendance".
     */
    protected fun loadSpecification() {
        if (TextUtils.isEmpty(savedViewSpecId)) return
        practiceAttendanceVM.loadSpecification(savedViewSpecId!!)
    }

    /**
     * Month-mode restore built in onPause and posted 500 ms after the first mode setup. While it
     * is set, onCreateView also makes the body listener skip its first change.
     */
    var restoreTask: Runnable? = null

    /**
     * Rebuilds the search filter and posts practice_load_success again through onReadyRange. The
     * non-null assertion holds because getCurrentCalendarDate never returns null.
     */
    override fun onLiveSavedViewChanged(savedView: SavedView) {
        super.onLiveSavedViewChanged(savedView)
        updateSavedFilter()
        onReadyRange(getCurrentCalendarDate()!!)
    }

    private fun updateSavedFilter() {
        msSearchView?.setSavedFilter(FilterHelper.createSavedFilter(getLiveSavedView()))
    }

    /**
     * Returns when there is no data view provider, and needs the binding. The toolbar's previous
     * parent is cleared first, because a view that still has a parent cannot be added, so the
     * repeated calls from onViewCreated, onStart and the observers can safely move it into
     * ltDataViewToolbar.
     */
    private fun addDataViewToolbar() {
        if (dataViewProvider == null) return
        if (dataViewProvider.dataViewToolbar?.parent != null) {
            (dataViewProvider.dataViewToolbar?.parent as? ViewGroup)?.removeAllViews()
        }
        dataViewProvider.dataViewToolbar?.setDisplayButtons(
            listOf(
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SEARCH
            )
        )
        binding.ltDataViewToolbar.removeAllViews()
        binding.ltDataViewToolbar.addView(dataViewProvider.dataViewToolbar)
    }

    /**
     * Hides the toolbar's search summary.
     */
    override fun onDataViewProviderInitialized() {
        dataViewProvider.dataViewToolbar?.setSearchSummaryHidden(true)
    }

    /**
     * Clearing _binding makes posted runnables and RestoreTask return early.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Hook for building summaryDistanceFilterOptionView; the base creates none.
     */
    protected open fun createSummaryFilterView() {}

    /**
     * Called from onCreateView and on APPLICATION_DATA_LOADED_MAINSET_OPTIONS. The add container
     * shows only when the practice feature is enabled and adding is allowed, and the options menu
     * is rebuilt.
     */
    private fun reloadUIAccessLevel() {
        UIHelper.setVisible(
            binding.llAddContainer, TeamFeaturesManager.isPracticeEnabled()
                    && practiceAttendanceVM.canAddPractice
        )

        requireActivity().invalidateOptionsMenu()
    }

    /**
     * No-op listener. Its one-shot skip flag is set by skipNotifiedChanged and consumed by the
     * overriding onPageChanged.
     */
    private open inner class BaseCalendarListener : ICalendarListener {
        override fun onReady() {}
        override fun onPageChanged(from: Date, to: Date, date: Date?) {}
        override fun onShown(date: Date) {}

        override fun skipNotifiedChanged() {
            skip = true
        }

        var skip = false
    }

    /**
     * Replays the month-mode restore once. It returns when the view is gone or there is no date. A
     * saved search mode reruns the search over the default range. The list is then shown at
     * moveTo, and both restoreTask and stateInfo are cleared.
     */
    private inner class RestoreTask(var moveTo: Date?) : Runnable {
        override fun run() {
            if (_binding == null || moveTo == null || binding.practiceListView == null) {
                LogUtil.d("Move to is null $moveTo, plv ${_binding?.practiceListView}")
                return
            }
            LogUtil.d("Restore to $moveTo")
            if (stateInfo != null) {
                binding.practiceListView.stateInfo = stateInfo
                if (stateInfo!!.searchMode.safe()) {
                    onSearchClicked(msSearchView)
                } else {
                    msSearchView?.keywordsEditText?.setText("")
                }
            }
            binding.practiceListView.show(moveTo, true)
            restoreTask = null
            stateInfo = null
        }
    }

    /**
     * Argument keys and the preference key read by createProviderFactory, isAddPractice,
     * isForceSelection and loadFromPref.
     */
    companion object {
        const val ADD_PRACTICE_MODE = "addPracticeMode"
        const val PRACTICE_MGT_FROM_KEY = "PRACTICE_MGT_FROM_KEY"
        const val CHOOSER_MODE_KEY = "chooser.mode"
        const val SELECTION_MODE = "forceSelectionMode"

        /**
         * Selected date of the day, week and month modes, start of today by default
         */
        private val selectedDateMap =
            SimpleArrayMap<ChooserMode, Date?>().apply {
                // today is computed once, when the companion is initialized. Every instance shares
                // this map, so saved dates outlive any single fragment; LIST and INSTRUCTOR have
                // no keys and are never stored.
                val today = DateTimeUtil.getStartOfDay(Date())
                put(ChooserMode.DAY, today)
                put(ChooserMode.WEEK, today)
                put(ChooserMode.MONTH, today)
            }

    }
}
