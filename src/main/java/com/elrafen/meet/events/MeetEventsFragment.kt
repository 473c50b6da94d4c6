/*
 * Shows a list of meet entries in one of two modes, upcoming or past, chosen with two toggle
 * buttons, and keeps the list in step with the view model's live data. Once the view exists,
 * loading the meet categories starts a chain: the category result redisplays the current mode with
 * a reload, and the loaded entries update the active button's count and the list. Row actions from
 * the list view come back through the listener methods, which open filter, date-range or confirm
 * dialogs and then ask the view model to reload, remove or change status. While attached, the
 * fragment also receives bus events that patch cached entries or open entry screens.
 */
package com.elrafen.meet.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.dialogs.MeetCategoryFilterDialog
import com.elrafen.core.dialogs.PickDateRangeDialog
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.remoting.MeetEntriesMessageAction
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Open so that a subclass can supply its own layout through getResourceId and reuse the rest of
 * the behaviour.
 */
open class MeetEventsFragment: BaseFragment(),
    MeetEventListView.BaseMeetEntriesMeetListViewListener {

    /**
     * Together with btnPast these act as a two-way toggle; renderUIForDisplayMode keeps exactly
     * one of them on.
     */
    protected var btnUpcoming: ODCompoundButton? = null
    protected var btnPast: ODCompoundButton? = null

    protected var meetListView: MeetEventListView? = null

    /**
     * Set in readArguments; any read before that throws UninitializedPropertyAccessException,
     * including in the observers and click handlers.
     */
    protected lateinit var meetEventsViewModel: MeetEventsViewModel

    init {
        viewName = "MeetEventsFragment"
    }

    /**
     * Must return a layout that contains btnUpcoming, btnPast and meetListView, because
     * initUIControls casts the first two and onInitUIControls wires the list.
     */
    open fun getResourceId(): Int {
        return R.layout.base_meet_entries_fm
    }

    override fun readArguments() {
        super.readArguments()
        meetEventsViewModel = ViewModelProviders.of(this).get(
            MeetEventsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // The controls are bound here, before the view is returned, so the observers registered in
        // onViewCreated find the buttons and list already set.
        val view = inflater.inflate(getResourceId(), container, false)
        initUIControls(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the category load is requested, and that load is what
        // leads to the first entry load for the current mode.
        observeViewModel(meetEventsViewModel as BaseViewModel)
        meetEventsViewModel.loadMeetEntryCategories()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is paired with the unregister in onDetach, so bus events reach this
        // fragment only while it is attached; greenrobot EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        val meetEventsViewModel = this.meetEventsViewModel
        // A category result does not render anything directly; it redisplays the current mode with
        // needReloadData true, which triggers a fresh entry load.
        meetEventsViewModel.meetCategoryData.observe(viewLifecycleOwner) { data ->
            val isUpcoming = meetEventsViewModel.isUpcoming
            if (isUpcoming) {
                displayUpcomingView(true)
            } else {
                displayPastView(true)
            }
        }
        meetEventsViewModel.meetEventsData.observe(viewLifecycleOwner) { events ->
            if (meetEventsViewModel.isUpcoming) {
                // Only the active mode's button gets the new count, and a null list counts as 0,
                // so the other button keeps its last count.
                btnUpcoming?.setCount(events?.size ?: 0)
            } else {
                btnPast?.setCount(events?.size ?: 0)
            }
            meetListView?.showData(events, meetEventsViewModel.isUpcoming)
        }
        meetEventsViewModel.onMeetEventsLoadFailed.observe(viewLifecycleOwner) { _ ->
        }
        meetEventsViewModel.onMeetDescriptionLoaded.observe(viewLifecycleOwner) { meetEvents ->
            meetListView?.showData(meetEvents, meetEventsViewModel.isUpcoming)
        }
        meetEventsViewModel.onMeetEventsRemoved.observe(viewLifecycleOwner) { _ ->
            if (meetEventsViewModel.isUpcoming) {
                displayUpcomingView(true)
            } else {
                displayPastView(true)
            }
        }
        meetEventsViewModel.onMeetEventsStatusChanged.observe(viewLifecycleOwner) { info ->
            meetListView?.updateMeetVisibleStatus(info.first ?: listOf(), info.second)
            meetListView?.clearListSelection()
        }
    }

    /**
     * The parameter type Any? lets every posted object reach this method, so each supported type
     * is filtered with an is check.
     */
    @Subscribe
    fun onEvent(obj: Any?) {
        if (obj is EBMeetEntry) {
            // indexOf compares with equals on MEMeet, so the replacement happens only when an
            // equal entry is already in the view model's list; otherwise the event is ignored.
            val indexOf = meetEventsViewModel.meetEvents.indexOf(obj.mEMeet)
            if (indexOf >= 0 && obj.mEMeet != null) {
                (meetEventsViewModel.meetEvents as MutableList<MEMeet>)[indexOf] = obj.mEMeet!!
            }
        }
        // A row's Declare and link buttons post their action; the view navigation opens its screen.
        if (obj is MeetEntriesMessageAction) {
            CoreAppService.getInstance().tuViewHelper.viewNavigation.meetEntriesNavigation(requireContext(), obj, this)
        }
    }

    protected fun onInitUIControls(view: View) {
        this.meetListView = view.findViewById(R.id.meetListView)
        this.meetListView?.meetListViewListener = this
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Both casts are unchecked, so a layout without these ids or with other view types fails
        // here.
        this.btnUpcoming = view.findViewById<View>(R.id.btnUpcoming) as ODCompoundButton
        this.btnPast = view.findViewById<View>(R.id.btnPast) as ODCompoundButton

        btnUpcoming?.setCaptionCenter()
        btnUpcoming?.setListener(ODCompoundButton.CompoundButtonListener {
            displayUpcomingView(true)
        })

        btnPast?.setCaptionCenter()
        btnPast?.setListener(ODCompoundButton.CompoundButtonListener {
            displayPastView(true)
        })

        // Runs last so the list view is wired after the buttons and their listeners.
        onInitUIControls(view)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("EventsHome")
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        if (meetEventsViewModel.isUpcoming) {
            displayUpcomingView(true)
        } else {
            displayPastView(true)
        }
    }

    override fun restoreViewState() {
        super.restoreViewState()
        if (meetEventsViewModel.isUpcoming) {
            displayUpcomingView(false)
        } else {
            displayPastView(false)
        }
        // The state saved in onStop is applied once and then dropped, so a later restore without a
        // new onStop passes null.
        meetListView?.restoreInstantState(savedView)
        this.savedView = null
    }

    private var savedView: SavedView? = null

    override fun onStop() {
        // Captured before super.onStop so the list's scroll and selection state is kept for
        // restoreViewState.
        this.savedView = meetListView?.saveInstantState()
        super.onStop()
    }

    override fun handleBackPressed(): Boolean {
        // Back always counts as handled because true is returned in both branches: in edit mode it
        // only leaves edit mode, otherwise it asks the base activity to go back, if there is one.
        if (meetListView?.isUnderEditing == true) {
            meetListView?.discardEditMode()
        } else {
            iBaseActivity?.let {
                it.back()
            }
        }
        return true
    }

    /**
     * Reads the view model's isUpcoming, so each display method must store displayMode before
     * calling this.
     */
    private fun renderUIForDisplayMode() {
        if (meetEventsViewModel.isUpcoming) {
            btnPast?.setStatus(false)
            btnUpcoming?.setStatus(true)
        } else {
            btnUpcoming?.setStatus(false)
            btnPast?.setStatus(true)
        }
    }

    protected fun displayUpcomingView(needReloadData: Boolean) {
        startGoogleAnalyticsScreenTracking("UpcomingEvents")
        // The mode is stored before rendering and loading, because the load result and every later
        // handler branch on the view model's isUpcoming.
        meetEventsViewModel.displayMode = Constants.ME_DISPLAY_MODE.UPCOMING
        renderUIForDisplayMode()
        if (needReloadData) {
            meetEventsViewModel.loadUpcomingMeetEntries(true)
        } else {
            // Without a reload, the list shows the entries already held by the view model, as when
            // state is restored.
            meetListView?.showData(meetEventsViewModel.meetEvents, meetEventsViewModel.isUpcoming)
        }

    }

    protected fun displayPastView(needReloadData: Boolean) {
        meetEventsViewModel.displayMode = Constants.ME_DISPLAY_MODE.PAST
        renderUIForDisplayMode()
        if (needReloadData) {
            meetEventsViewModel.loadPastMeetEntries()
        } else {
            meetListView?.showData(meetEventsViewModel.meetEvents, meetEventsViewModel.isUpcoming)
        }
    }

    override fun onMeetEventCategoryFilterClicked() {
        DialogHelper.displayMeetCategoryFilterDialog(requireActivity(),
            object: MeetCategoryFilterDialog.MeetCategoryFilterDialogListener {
                override fun onDoneButtonClicked() {
                    if (meetEventsViewModel.isUpcoming) {
                        displayUpcomingView(true)
                    } else {
                        displayPastView(true)
                    }
                }

                override fun onCancelButtonClicked() {
                }
            })
    }

    override fun onMeetEventDateRangeClicked() {
        DialogHelper.displayPickDateRangeDialog(requireActivity(), false,
            meetEventsViewModel.filterFromDate, meetEventsViewModel.filterToDate,
            object : PickDateRangeDialog.PickDateRangeDialogListener {
                override fun onDoneButtonClicked(startDate: Date?, endDate: Date?) {
                    // A range with either end missing is ignored and leaves the stored filter
                    // dates unchanged.
                    if (startDate == null || endDate == null) {
                        return
                    }
                    meetEventsViewModel.filterFromDate = startDate
                    meetEventsViewModel.filterToDate = endDate
                    // After a new range is picked, past entries are reloaded whatever the current
                    // mode is.
                    meetEventsViewModel.loadPastMeetEntries()
                }

                override fun onCancelButtonClicked() {
                }
            })
    }

    override fun onMeetEntrySelected(entry: MEMeet, entries: List<MEMeet>) {
        mainActivity?.showMeetEntriesMeetDetailView(
            entry, entries, meetEventsViewModel.isUpcoming)
    }

    override fun onMeetEventsRemoveClick(meetEventIds: List<Int>) {
        DialogHelper.displayConfirmDialog(requireActivity(),
            "Remove Meets",
            "Are you sure you want to remove selected Meet(s)?",
            resources.getString(R.string.label_yes), resources.getString(R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // The ids are passed on only after the user confirms, and onMeetEventsRemoved
                    // later redisplays the current mode with a reload.
                    meetEventsViewModel.removeMeetEvents(meetEventIds,
                        UIHelper.getResourceString(R.string.message_removing_meets))
                }

                override fun onCancelButtonClicked() {
                }
            })
    }

    override fun onMeetEventsChangeStatusClicked(selectedMeets: List<MEMeet>,
                                                 isPublishing: Boolean) {
        DialogHelper.displayConfirmDialog(requireActivity(),
            if (isPublishing) "Publish Meet" else "Hide Meet",
            UIHelper.getResourceString(context,
                if (isPublishing) R.string.message_confirm_publish_meets
                else R.string.message_confirm_hide_meets),
            UIHelper.getResourceString(context,
                if (isPublishing) R.string.label_publish
                else R.string.label_hide),
            resources.getString(R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // The same flag chooses the dialog texts and the target status, for example
                    // isPublishing false gives the "Hide Meet" title and label_hide button.
                    meetEventsViewModel.setMeetStatus(selectedMeets, isPublishing,
                        UIHelper.getResourceString(R.string.message_updating_data))
                }

                override fun onCancelButtonClicked() {
                }
            })
    }

    /**
     * Pull-to-refresh reloads only the current mode's entries and keeps the chosen mode.
     */
    override fun onRefreshStarted() {
        if (meetEventsViewModel.isUpcoming) {
            meetEventsViewModel.loadUpcomingMeetEntries(true)
        } else {
            meetEventsViewModel.loadPastMeetEntries()
        }
    }

    /**
     * A single listener serves both loaders: it shows a waiting screen during the load, opens the
     * job manager or event screen on success, or shows an info dialog on error.
     */
    protected fun reloadAllEvents(eventId: Int) {
        val listener: BaseDataManager.DataManagerListener<List<Event>> =
            object : BaseDataManager.DataManagerListener<List<Event>> {
                override fun onPrepare() {
                    displayWaitingScreen(
                        UIHelper.getResourceString(context, R.string.message_loading_data))
                }

                override fun onResponse(response: List<Event>?) {
                    dismissWaitingScreen()
                    gotoJobManagerScreen(eventId)
                }

                override fun onError(error: String?) {
                    dismissWaitingScreen()
                    DialogHelper.displayInfoDialog(activity,
                        UIHelper.getResourceString(context, R.string.message_no_event_found_for_job_manager))
                }
            }
        // Upcoming mode loads job manager data without a range; past mode limits the load to the
        // view model's filterFromDate to filterToDate range.
        if (meetEventsViewModel.isUpcoming) {
            JobDataManager.loadJobManagerData(listener)
        } else {
            val range = DateRange(meetEventsViewModel.filterFromDate,
                meetEventsViewModel.filterToDate)
            JobDataManager.loadPastEventJobData(listener, defaultProgressWatcher, range)
        }
    }

    protected fun gotoJobManagerScreen(eventId: Int) {
        // An id that is not in the cache falls back to the job manager view with no arguments
        // instead of the event detail.
        if (null == CacheDataManager.getEventById(eventId)) {
            mainActivity?.showJobManagerView(null)
        } else {
            // Event data is recalculated before the detail view opens, and the id is passed in the
            // bundle under the key "eventId".
            CacheDataManager.calculateEventData()
            val bundle = Bundle()
            bundle.putInt("eventId", eventId)
            mainActivity?.showEventDetailView(bundle)
        }
    }
}
