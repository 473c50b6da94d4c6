/*
 * Hosts two attendance tabs: one embeds a practice list for taking attendance, the other shows a
 * lazily built attendance history view, and it routes EventBus messages from those views to the
 * screens they open. The view model's first data load (started in viewFirstShown) fires an
 * observer that calls setupAttendanceData. That method shows whichever tab initTabButtons placed
 * first in listTabs. Tab clicks, state restore and success results all end in
 * addMainsetTakeAttendanceView or displayPracticeHistory, which highlight the chosen tab through
 * the decorator. Offline uploads go through AutoSyncOfflineAttendance, whose callbacks open
 * warning, info, conflict or compare screens.
 */
package com.elrafen.attendance.home

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.rits.cloning.Cloner
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.history.AttendanceHistoryView
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider
import com.elrafen.attendance.takeattendance.PracticeFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.databinding.AttendanceFmBinding
import com.elrafen.core.interfaces.OnAsyncRequestListener
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.PracticeEvent
import com.elrafen.mainset.remoting.AttendancesMessageEvent
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.CompareAttendanceModel
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AttendancesFragment : BaseFragment() {

    /**
     * Non-null view of _binding; it is valid only between onCreateView and onDestroyView, and
     * reading it outside that window throws because of the !! on null.
     */
    private val binding get() = _binding!!
    private var _binding: AttendanceFmBinding? = null
    /**
     * Created on first use by displayPracticeHistory and discarded by restoreInstantState, so it
     * is null until the history tab is first shown.
     */
    private var attendanceHistoryView: AttendanceHistoryView? = null
    private lateinit var attendancesViewModel: AttendancesViewModel
    private var practiceFragment: PracticeFragment? = null
    /**
     * Parent layouts of the tab buttons, in display order; index 0 decides which tab
     * setupAttendanceData opens by default, so initTabButtons must fill it first.
     */
    private val listTabs: MutableList<ViewGroup> = ArrayList()

    /**
     * Besides setting base-class identifiers, every new instance resets the shared companion
     * SavedView to a fresh one.
     */
    init {
        viewName = "AttendancesFragment"
        savedViewSpecId = "ama-members"
        persistNewAttendanceSavedView = SavedView()
    }

    companion object {
        /**
         * Shared by all instances of this fragment; restoreInstantState replaces it with a deep
         * copy of itself.
         */
        var persistNewAttendanceSavedView: SavedView? = null
    }


    /**
     * Nearly every other member reads attendancesViewModel, so this assignment must happen first;
     * reading the lateinit field before it throws UninitializedPropertyAccessException.
     */
    override fun readArguments() {
        attendancesViewModel = ViewModelProviders.of(this)[AttendancesViewModel::class.java]
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Bound to the view lifecycle, so the observer stops when the view is destroyed; each load
        // signal rebuilds the visible tab.
        attendancesViewModel.onAttendancesDataLoaded.observe(viewLifecycleOwner, {
            setupAttendanceData()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options menu callbacks below are never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AttendanceFmBinding.inflate(inflater, container, false)
        val view = binding.root
        // Runs before returning because initUIControls reads binding, which is only set on the
        // line above.
        initUIControls(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(attendancesViewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.take_attendance_menu, menu)
        val menuNew = menu.findItem(R.id.action_new)
        menuNew.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_settings) {
            openSettings()
            return true
        }
        if (item.itemId == R.id.action_new) {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(requireContext(), null)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun loadSpecification() {
        // The specification is only loaded in new-attendance mode; otherwise this override does
        // nothing.
        if (attendancesViewModel.isNewAttendanceMode()) {
            super.loadSpecification()
        }
    }

    override fun loadSavedView() {
        // No saved views are fetched; the base handler is told the list is empty.
        onAllSavedViewsLoaded(ArrayList())
    }

    override fun getLoadingSpecificationWatcher(): IProgressWatcher? {
        val isTakeAttendanceMode = attendancesViewModel.isTakeAttendanceMode()
        // Take-attendance mode gets no progress watcher, so no loading message is shown for it.
        if (isTakeAttendanceMode) return null

        return this.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
    }

    override fun doAddDataViewToolbar() {}

    fun onLoadingHistory() {}

    /**
     * invoked when tab is changed
     */
    protected fun onTabChange() {
        // Rebuilds the options menu after a tab switch; nothing happens when there is no current
        // BaseActivity.
        BaseActivity.getInstance()?.invalidateOptionsMenu()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.btnTakeAttendance.capitalizeButtonCaption()
        binding.btnAttendanceHistory.capitalizeButtonCaption()
        binding.btnTakeAttendance.makeRightDrawableHidden()
        binding.btnAttendanceHistory.makeRightDrawableHidden()

        // Each tab button sets the display mode before building its content, so view model checks
        // such as isTakeAttendanceMode match the visible tab.
        binding.btnTakeAttendance.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            attendancesViewModel.displayMode = AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE
            addMainsetTakeAttendanceView()
            onTabChange()
        })
        binding.btnAttendanceHistory.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            attendancesViewModel.displayMode = AttendanceUtils.DISPLAY_MODE.ATTENDANCE_HISTORY
            addHistoryListView()
            onTabChange()
        })

        binding.btnAttendanceHistory.setButtonCaption(UIHelper.getResourceString(R.string.label_button_attendance_history))
        if (SportsTypeUtils.isGomoTeam()) {
            binding.btnAttendanceHistory.makeLeftDrawableHidden()
            binding.btnTakeAttendance.makeLeftDrawableHidden()
        }

        // The settings icon and the settings menu item both lead to openSettings.
        view.findViewById<ODIconButton>(R.id.btnSettings).setListener { openSettings() }
        initTabButtons()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Example: a team without main sets gives listTabs = [history], so the tab bar is hidden and
     * the title becomes "ATTENDANCE HISTORY"; a main-set team gives [take, history] and keeps the
     * bar.
     */
    private fun initTabButtons() {
        val btnTake = binding.btnTakeAttendance.parent as ViewGroup
        val btnHistory = binding.btnAttendanceHistory.parent as ViewGroup
        listTabs.clear()
        if (CacheDataManager.isMainSetEnabledTeam()) {
            btnTake.visibility = View.VISIBLE
            listTabs.add(btnTake)
        } else
            btnTake.visibility = View.GONE

        // History is always added, so listTabs is never empty and listTabs[0] in
        // setupAttendanceData is always valid.
        listTabs.add(btnHistory)
        if (listTabs.size == 1) {
            binding.ltTab.visibility = View.GONE
            if (listTabs[0].id == R.id.ltButtonTakeAttendance) {
                setTitle("TAKE ATTENDANCE")
            } else setTitle("ATTENDANCE HISTORY")
        }
    }

    private fun openSettings() {
        // On apply, only an already created history view is told to refresh; the waiting-message
        // callbacks do nothing here.
        DialogHelper.displayAttendanceSettingsDialog(activity, object : AttendanceSettingsDialog.AttendanceSettingsDialogListener {
            override fun onApplyButtonClicked() {
                if (attendanceHistoryView != null) {
                    attendanceHistoryView!!.notifyAttendanceSettingsChanged()
                }
            }

            override fun displayWaitingMessage(message: String) {}
            override fun dismissWaitingMessage() {}
        })
    }

    /**
     * load attendance data and show attendance
     */
    private fun setupAttendanceData() {
        // Picks the tab by the id of the first entry in listTabs, so main-set teams open on
        // take-attendance and all others open on history.
        if (listTabs[0].id == R.id.ltButtonTakeAttendance) {
            attendancesViewModel.displayMode = AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE
            addMainsetTakeAttendanceView()
        } else {
            // The waiting screen surrounds a synchronous call, so it is dismissed as soon as
            // displayPracticeHistory returns.
            displayWaitingScreen(getString(R.string.message_loading_data))
            attendancesViewModel.displayMode = AttendanceUtils.DISPLAY_MODE.ATTENDANCE_HISTORY
            displayPracticeHistory()
            dismissWaitingScreen()
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // Registration comes before the load, so the @Subscribe handlers below can receive events
        // from views created once the data arrives.
        EventBus.getDefault().register(this)
        attendancesViewModel.initializeAttendancesData()
    }

    override fun onStart() {
        super.onStart()
        val btnHistory = binding.btnAttendanceHistory.parent as ViewGroup
        // Checked on every start; with no usable network the history tab is removed from layout
        // (GONE), unlike the disconnect event, which only makes it INVISIBLE.
        if (ConnectionManager.hasUsableNetworkConnection(context))
            btnHistory.visibility = View.VISIBLE
        else
            btnHistory.visibility = View.GONE
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        setupAttendanceData()
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // If data is already loaded, the views are rebuilt from the current display mode;
        // otherwise the default-tab setup runs again.
        if (attendancesViewModel.isDataLoaded()) {
            restoreInstantState()
        } else {
            setupAttendanceData()
        }
    }

    /**
     * show swimmer detail view
     */
    private fun gotoSwimmerDetailView(selectedMember: Member, members: List<Member>, currentDateRange: DateRange) {
        val tuViewHelper = CoreAppService.getInstance().getTUViewHelper()
        tuViewHelper.getViewNavigation().showSwimmerDetailView(context, selectedMember, members, currentDateRange)
    }

    /**
     * Highlights the take tab and hides the history view; the PracticeFragment is added only once,
     * found again later by its "TakeAttendance" tag, so repeated tab clicks reuse it.
     */
    private fun addMainsetTakeAttendanceView() {
        val tag = binding.btnTakeAttendance.tag
        setTabSelection(tag)
        UIHelper.setGoneView(attendanceHistoryView, true)
        val attendanceFragment = childFragmentManager.findFragmentByTag("TakeAttendance")
        if (attendanceFragment == null) {
            val transaction = childFragmentManager.beginTransaction()
            childFragmentManager.beginTransaction()
            val bundle = Bundle()
            // The PracticeFragment receives "Attendance" under this key.
            bundle.putString("PRACTICE_MGT_FROM_KEY", "Attendance")
            practiceFragment = CoreAppService.getInstance().getTUViewHelper()
                .getClassInstance<PracticeFragment>(PracticeFragment::class.java)
            practiceFragment?.arguments = bundle
            val title = getString(R.string.title_menu_practice_management)
            practiceFragment?.setTitle(title)
            transaction.add(R.id.msPracticeContainer, practiceFragment!!, "TakeAttendance")
            // commitAllowingStateLoss lets the commit go ahead even after the host state has been
            // saved.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The history view is built once, by name, through the view helper, and fills ltContent; later
     * calls only call showData again and make it visible.
     */
    private fun displayPracticeHistory() {
        val tag = binding.btnAttendanceHistory.tag
        setTabSelection(tag)
        if (attendanceHistoryView == null) {
            attendanceHistoryView = CoreAppService.getInstance().tuViewHelper
                .getView<Any>("AttendanceHistoryView", activity) as AttendanceHistoryView
            // Routes the history view's waiting, error and toast requests to this fragment's
            // asyncRequestListener.
            attendanceHistoryView?.asyncRequestListener = asyncRequestListener
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            binding.ltContent.addView(attendanceHistoryView, layoutParams)
        }
        attendanceHistoryView?.showData()
        attendanceHistoryView?.visibility = View.VISIBLE
    }

    /**
     * history list view
     */
    private fun addHistoryListView() {
        startGoogleAnalyticsScreenTracking("AttendanceHistory")
        displayPracticeHistory()
    }

    private fun restoreInstantState() {
        // Copies the shared SavedView before the history view is discarded, then stores the
        // independent copy back, so the new history view no longer shares objects with the old
        // one.
        val deepClone = Cloner.standard().deepClone<SavedView?>(persistNewAttendanceSavedView)
        if (attendanceHistoryView != null) {
            // Removing and nulling the old view forces displayPracticeHistory to create a fresh
            // one through showView.
            binding.ltContent.removeView(attendanceHistoryView)
            attendanceHistoryView = null
        }
        persistNewAttendanceSavedView = deepClone
        showView()
    }

    private fun showView() {
        if (attendancesViewModel.isTakeAttendanceMode()) {
            addMainsetTakeAttendanceView()
            return
        }
        addHistoryListView()
    }

    /**
     * Marks a tab as selected when its layout's tag equals the tag of the clicked button; when the
     * decorator is null nothing is decorated.
     */
    private fun setTabSelection(selectedTag: Any?) {
        for (i in listTabs.indices) {
            val tabGroup = listTabs[i]
            decorator?.decorateTabViews(tabGroup, tabGroup.tag == selectedTag)
        }
    }

    /**
     * Loads the full practice through Invoker with a loading watcher: operate fetches it, and
     * updateUI either opens the attendance screen or shows a permission message.
     */
    fun gotoMainSetTakeAttendanceScreen(targetPractice: Practice) {
        Invoker.invoke(object : Task<Void?, Practice?>() {
            override fun operate(vararg params: Void?): Practice? {
                val ps: IPracticeService = ServiceFactory.get(IPracticeService::class.java)
                // Main-set practices are fetched by schedule id when the target is a
                // PracticeEvent, otherwise by id; all other practices use the on-deck lookup.
                val practice: Practice? = if (targetPractice.isMainset)
                    ps.getFullPracticeById(if (targetPractice is PracticeEvent) targetPractice.scheduleId else targetPractice.id) else
                    ps.getFullPracticeOnDeckById(targetPractice.id)
                if (practice == null)
                    return null

                practice.fullLoaded()
                // The main-set flag is copied from the requested practice onto the fetched one so
                // that it matches the source it was loaded from.
                practice.isMainset = targetPractice.isMainset
                return practice
            }

            override fun updateUI(result: Practice?) {
                // Anything but a positive take-attendance permission on the result, including a
                // null result, stops here with an info dialog.
                if (!result?.isAbleToTakeAttendance.safe()) {
                    DialogHelper.displayInfoDialog(activity, UIHelper.getResourceString(context, R.string.message_you_dont_have_permission_to_take_attendance))
                    return
                }
                // The converted attendance is passed both as the current item and as a one-element
                // list.
                val attendance = result?.convert() ?: return
                val listAttendances: MutableList<PracticeAttendance> = ArrayList()
                listAttendances.add(attendance)
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(
                    this@AttendancesFragment.requireContext(),
                    attendance, listAttendances, result.isPracticeUnderEditing.safe()
                )
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                // Fetch errors are reported through showError instead of opening the attendance
                // screen.
                showError(t.message)
                return true
            }
        }, this.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
    }

    /**
     * Checks run in order and each match returns, so a Practice payload is handled before any
     * message name is compared; each branch casts its payload to the type its sender is expected
     * to use, and a mismatch throws ClassCastException.
     */
    @Subscribe
    fun onEvent(event: AttendancesMessageEvent) {
        if (event.data is Practice) {
            gotoMainSetTakeAttendanceScreen(event.data as Practice)
            return
        }
        if (event.isMe("ON_SWIMMER_SELECTED")) {
            // The selected-swimmer payload carries the chosen member, the full member list and, in
            // extra, the DateRange used for the detail view.
            val uIObjectList = event.extraData as UIObjectList<Member>
            val dateRange: DateRange = uIObjectList.extra as DateRange
            val selectedObject: Member = uIObjectList.`object`
            val userModels: MutableList<Member> = uIObjectList.objects
            gotoSwimmerDetailView(selectedObject, userModels, dateRange)
            return
        }
        if (event.isMe("ON_WORKOUT_SELECTED")) {
            val uIObjectList = event.extraData as UIObjectList<PracticeAttendance>
            // Opens the attendance view for the chosen workout with the whole list; the final flag
            // is passed as true, unlike the permission-based value used in
            // gotoMainSetTakeAttendanceScreen.
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(
                requireContext(), uIObjectList.`object`,
                uIObjectList.objects, true
            )
            return
        }
        if (event.isMe("AT_LOADING_HISTORY")) {
            onLoadingHistory()
            return
        }

        if (event.isMe("ON_CLASS_ATTENDANCE_HISTORY_SELECTED")) {
            val bundle = Bundle()
            // The payload must be Serializable to travel in the Bundle, together with the history
            // flag from the event.
            bundle.putSerializable("Attendances", event.extraData as Serializable)
            bundle.putBoolean("AttendanceHistoryView", event.isAttendanceHistory)
            CoreAppService.getInstance().tuViewHelper.getViewNavigation().showHistoryClassAttendanceView(context, false, bundle)
            return
        }
        if (event.isMe("ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD")) {
            syncOfflineAttendance(event.extraData as IAttendanceUIViewModel)
        }
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        // Network loss hides the history tab but keeps its space (INVISIBLE); reconnecting shows
        // it again.
        if (event.isMe("INTERNET_DISCONNECTED")) {
            val btnHistory = binding.btnAttendanceHistory.parent as ViewGroup
            btnHistory.visibility = View.INVISIBLE
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            val btnHistory = binding.btnAttendanceHistory.parent as ViewGroup
            btnHistory.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the offline upload with a callback object that covers four outcomes: failure shows a
     * warning, success an info dialog, a conflict asks the user, and a needed comparison opens the
     * compare view.
     */
    private fun syncOfflineAttendance(offlineData: IAttendanceUIViewModel) {
        val syncOfflineAttendance: AutoSyncOfflineAttendance.ISyncOfflineAttendance = object : AutoSyncOfflineAttendance.ISyncOfflineAttendance {
            override fun syncOfflineDataFail(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }

            override fun syncOfflineDataSuccess(data: IAttendanceUIViewModel) {
                DialogHelper.displayInfoDialog(activity, "Offline attendance data uploaded.")
            }

            // runOkClick is handed to the dialog and runs only if the user chooses Proceed.
            override fun syncOfflineDataHaveConflict(name: String, date: String, runOkClick: Runnable) {
                showConflictDialog(name, date, runOkClick)
            }

            override fun syncOfflineDataNeedCompare(data: IAttendanceUIViewModel, compareModel: CompareAttendanceModel, provider: BaseCompareAttendanceProvider<*, *, *>?) {
                val bundle = Bundle()
                // The data, compare model and provider go to the main activity's compare screen,
                // so each must be Serializable; a null provider is stored as null.
                bundle.putSerializable("CompareAttendances", data as Serializable)
                bundle.putSerializable("CompareAttendancesModel", compareModel)
                bundle.putSerializable("CompareAttendancesProvider", provider as Serializable?)
                val mainActivity: IMainActivity? = CoreAppService.getInstance().getMainActivity()
                mainActivity?.showCompareAttendanceView(bundle)
            }
        }
        // The progress watcher comes from the current activity and is null when there is none.
        AutoSyncOfflineAttendance.startSyncOffline(
            offlineData, syncOfflineAttendance,
            CoreAppService.getInstance().getCurrentActivity()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), null
        )
    }

    private fun showConflictDialog(name: String, date: String, runOkClick: Runnable) {
        var msg = UIHelper.getResourceString(R.string.offline_attendance_message_dlg_conflict)
        // The resource string is a format pattern that takes the name and then the date.
        msg = String.format(msg, name, date)
        val ssb = SpannableString(msg)
        // Spans start at the first occurrence of each value; this assumes the formatted message
        // contains both the name and the date, since indexOf returns -1 otherwise.
        val pstart = msg.indexOf(name)
        val dstart = msg.indexOf(date)
        // The name is drawn black and bold and the date red, each span covering exactly the length
        // of its value.
        ssb.setSpan(ForegroundColorSpan(Color.BLACK), pstart, pstart + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(StyleSpan(Typeface.BOLD), pstart, pstart + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.RED), dstart, dstart + date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        DialogHelper.displayConfirmDialog(activity,
            UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync), ssb,
            UIHelper.getResourceString(R.string.proceed), UIHelper.getResourceString(R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                // Records an analytics action before running the caller's sync step; cancel only
                // records its own action and runs nothing.
                override fun onOKButtonClicked() {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "rowSyncInteraction")
                    runOkClick.run()
                }

                override fun onCancelButtonClicked() {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton")
                }
            })
    }

    /**
     * Created once with the fragment and given to the history view; a null waiting message means
     * dismiss rather than show.
     */
    private val asyncRequestListener: OnAsyncRequestListener = object : OnAsyncRequestListener {
        override fun onShowWaitingMessage(msg: String?) {
            if (msg != null) {
                displayWaitingScreen(msg)
            } else {
                dismissWaitingScreen()
            }
        }

        override fun onShowWaitingProgress(showWaiting: Boolean) {
            if (showWaiting) {
                displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading_data))
            } else dismissWaitingScreen()
        }

        override fun onError(errorMsg: String?) {
            showError(errorMsg)
        }

        override fun onToast(toastMsg: String?) {
            UIUtil.showShortToast(context, toastMsg)
        }
    }

    /**
     * Resolved through the view helper when the fragment is constructed, so CoreAppService must
     * already be set up by then; it stays null if no decorator is provided.
     */
    private val decorator: AttendanceFragmentDecorator? =
        CoreAppService.getInstance().tuViewHelper.getClassInstance(AttendanceFragmentDecorator::class.java)

}
