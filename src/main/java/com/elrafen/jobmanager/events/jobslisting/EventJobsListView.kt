/*
 * Shows one event's jobs in three tabs: by job name, by time, and by people. Each tab has its own
 * expandable adapter and its own ascending or descending sort order. Tapping a tab either selects
 * it or, if it is already selected, flips its sort direction. The selected tab and direction live
 * in the companion object, so every instance shares them. showData fills the header and gets the
 * job list from the cache or by a load, then displayJobs puts the list into the adapter for the
 * current tab. In the people tab, checked accounts drive the action bar, assignment and messaging.
 * Check-in edits change the Volunteer first, send it to the server, and are undone if the save
 * fails.
 */
package com.elrafen.jobmanager.events.jobslisting

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.EventJobsListViewBinding
import com.elrafen.core.dialogs.SignUpOtherDialog
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.jobmanager.adapters.JobsListingAdapter
import com.elrafen.jobmanager.adapters.JobsListingPeopleAdapter
import com.elrafen.jobmanager.adapters.JobsListingTimeAdapter
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.adapters.JobTime
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView

class EventJobsListView : BaseView {
    private var event: Event? = null
    /**
     * The backing field is set before the lookup, so the this.eventId read in the fallback is the
     * new id. Current events are searched first, then past events. If neither has the id, event
     * becomes null.
     */
    var eventId: Int = 0
        set(eventId) {
            field = eventId
            var tempEvent = CacheDataManager.getEventById(eventId)
            if (tempEvent == null) {
                tempEvent = CacheDataManager.getPastEventById(this.eventId)
            }
            event = tempEvent
        }

    /**
     * Null means the cache had no job list for this event. showData treats null differently from
     * an empty list.
     */
    private var jobs: List<Job>? = null
    /**
     * Whichever adapter selectAdapter last chose for the current tab. Notifications after a
     * check-in and collapse toggling go to this one.
     */
    private var adapter: ExpandableAdapter? = null
    private var adapterJob: JobsListingAdapter? = null
    private var adapterTime: JobsListingTimeAdapter? = null
    private var adapterPeople: JobsListingPeopleAdapter? = null
    /**
     * Account ids checked in the people tab, without duplicates. A non-empty list opens the action
     * bar and is the list of message recipients.
     */
    private lateinit var selectedAccounts: MutableList<Int>
    /**
     * The periods for each checked account, passed as they are to onAssignJobs.
     */
    private lateinit var selectedAssignments: MutableMap<Int, List<Period>>
    private var binding: EventJobsListViewBinding? = null
    /**
     * The last search text. It is applied again when the people tab is shown.
     */
    private var keyword: String = ""
    /**
     * Each tab keeps its own direction, so switching tabs does not reset the others.
     */
    private lateinit var nameOrder: JOBS_SORT_ORDER
    private lateinit var timeOrder: JOBS_SORT_ORDER
    private lateinit var peopleOrder: JOBS_SORT_ORDER
    private var isCollapseMode: Boolean = false
    /**
     * Restores a volunteer's check-in state from before an optimistic change. It is set just
     * before doCheckIn, which takes it and clears it.
     */
    private var checkInRollback: (() -> Unit)? = null

    interface EventJobsListViewListener : BaseView.BaseViewListener {
        fun onJobSelected(job: Job)
        fun onJobTimeSelected(job: JobTime)
        fun onAssignJobs(selectedAssignments: Map<Int, List<Period>>)
        fun onTabChanged(isCollapse: Boolean)
        fun startRefreshingData()
        fun finishRefreshingData()
    }

    /**
     * Returns the base listener only when it implements the event-jobs callbacks, and null
     * otherwise.
     */
    override fun getListener(): EventJobsListViewListener? {
        val listener = super.getListener()
        return if (listener is EventJobsListViewListener) listener else null
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * The person argument is not used. This behaves like the context-only constructor.
     */
    constructor(context: Context, person: Person?) : super(context)

    /**
     * Looks only in current events, with no fallback to past events like the eventId setter has.
     */
    fun reloadEvent() {
        event = CacheDataManager.getEventById(eventId)
    }

    /**
     * Sets up the selection collections, the three adapters and the default sort orders. The
     * lateinit fields set here must exist before showData or any tab handler runs.
     */
    override fun initVariables() {
        selectedAccounts = ArrayList()
        selectedAssignments = HashMap()
        adapterJob = JobsListingAdapter(context).apply {
            listener = (object : JobsListingAdapter.JobAdapterListener {
                override fun onItemClicked(position: Int, job: Job) {
                    this@EventJobsListView.listener?.onJobSelected(job)
                }
            })
        }

        adapterTime = JobsListingTimeAdapter(context).apply {
            listener = (object : JobsListingTimeAdapter.JobsListingTimeAdapterListener {
                override fun onItemClicked(position: Int, jobTime: JobTime) {
                    this@EventJobsListView.listener?.onJobTimeSelected(jobTime)
                }
            })
        }

        // The people adapter is the only one with editing callbacks: selection, check-in,
        // other-contact names and deleting a sign-up.
        val adapter = JobsListingPeopleAdapter(context)
        adapter.listener = (object : JobsListingPeopleAdapter.JobsListingPeopleAdapterListener {
            override fun onItemClicked(accountId: Int) {
            }

            // Checking account 7 with periods [p1] adds 7 once and maps 7 to [p1]. Checking it
            // again only replaces the periods. Unchecking removes both entries.
            override fun onCheckChanged(accountId: Int, periods: List<Period>, isChecked: Boolean) {
                if (isChecked) {
                    if (!selectedAccounts.contains(accountId)) {
                        selectedAccounts.add(accountId)
                    }
                    selectedAssignments[accountId] = periods
                } else {
                    // A boxed value is passed so the list removes by element, not by index.
                    selectedAccounts.remove(Integer.valueOf(accountId))
                    selectedAssignments.remove(Integer.valueOf(accountId))
                }

                // Opens or closes the action bar to match the new selection size.
                changeSavingStatus()
            }

            // The change is applied to the volunteer right away so the list shows it at once. The
            // saved old values let doCheckIn undo it if the server call fails.
            override fun onCheckedInStatusChanged(period: Period, volunteer: Volunteer, isCheckIn: Boolean) {
                val previousCheckedIn = volunteer.checkedIn
                val previousPeriodId = volunteer.periodId
                checkInRollback = {
                    volunteer.checkedIn = previousCheckedIn
                    volunteer.periodId = previousPeriodId
                }
                volunteer.checkedIn = isCheckIn
                volunteer.periodId = period.id

                doCheckIn(period, volunteer)
            }

            override fun onOtherUserChanged(period: Period, volunteer: Volunteer, isAssign: Boolean) {
                // Without the edit-signup permission, a user may change only their own sign-up.
                // For anyone else, the extra info is shown in a read-only dialog.
                if (!PermissionHelper.isAllow("calevent_Edit_Signup") && (CacheDataManager.getCurrentLoggedInAccountId() != volunteer.accountID)) {
                    DialogHelper.displayInfoDialog(context, "Other Contact", volunteer.extraInfo)
                    return
                }

                // The dialog is filled in with the current extra info. OK saves the new name
                // through updateSignUpOtherUser, and Cancel changes nothing.
                DialogHelper.displaySignUpOtherContactDialog(activity as FragmentActivity?, volunteer.extraInfo, object : SignUpOtherDialog.SignUpOtherDialogListener {
                    override fun onOKButtonClicked(name: String) {
                        updateSignUpOtherUser(volunteer, period, name)
                    }

                    override fun onCancelButtonClicked() {
                    }
                })
            }

            override fun onDeleteJobSignUp(period: Period, volunteer: Volunteer) {
                deleteJobSignUp(period, volunteer)
            }
        })

        adapterPeople = adapter

        nameOrder = JOBS_SORT_ORDER.JOB_ASC
        timeOrder = JOBS_SORT_ORDER.TIME_ASC
        peopleOrder = JOBS_SORT_ORDER.PEOPLE_ASC
    }

    /**
     * Inflates the layout attached to this view and wires each button, the search field and
     * pull-to-refresh.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = EventJobsListViewBinding.inflate(inflater, this, true)
        binding?.apply {
            this.lstJobs.setShowLastUpdatedText(true)
            this.lstJobs.setOnRefreshListener { doRefresh() }
            this.btnAssign.setOnClickListener{gotoAssignJobView()}
            this.btnMessage.setOnClickListener{messageSelectedVolunteers()}
            // The message button appears only when the user may send messages.
            UIHelper.setVisible(this.btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))

            this.searchView.setOnQueryTextListener {
                keyword = it
                // Every change to the query filters the people list again at once, using the
                // people tab's direction.
                filterJobPeople(it)
            }

            this.btnPeople.setListener {
                showPeopleTab()
            }

            this.btnPeople.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp)

            this.btnJobs.setListener {
                showNameTab()
            }

            this.btnJobs.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp)

            this.btnTime.setListener {
                showTimeTab()
            }

            this.btnTime.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp)

            this.btnToggle.setListener {
                // Collapse mode applies to the current adapter. The icon is redrawn to show the
                // new state.
                isCollapseMode = !isCollapseMode
                toggleListMode(isCollapseMode)
                invalidateToggleButton()
            }

            invalidateToggleButton()

            // Users who cannot edit sign-ups never see the people tab.
            if (!PermissionHelper.isAllow("calevent_Edit_Signup")) {
                this.btnPeople.visibility = View.GONE
            }

            // -1 means no tab has been chosen in this process yet, so the name tab becomes the
            // default. Otherwise the shared tab is kept, and showData repaints it through
            // setJobControlStates.
            if (selectedTabId == -1) {
                this.btnPeople.setStatus(false, true)
                this.btnJobs.setStatus(true, true)
                this.btnTime.setStatus(false, true)

                this.btnPeople.setRightImageTintColor(R.color.icon_mono_black)
                this.btnJobs.setRightImageTintColor(R.color.icon_mono_blue)
                this.btnTime.setRightImageTintColor(R.color.icon_mono_black)

                selectedTabId = this.btnJobs.id
            }
        }

        return binding!!.root
    }

    override fun customizeUIControls() {

    }

    override fun setTitle(title: String) {
    }

    override fun showData() {
        binding?.txtEventName?.text = event?.name

        // If event is null this gives the text "null". With edit rights, unpublished slots are
        // appended: 5 empty and 2 unpublished give "5 (2)".
        var unfilledSlot = event?.calculatedEmptySlots.toString()
        if (PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management")) {
            val unPublishedUnfilledSlots = event?.calculatedUnpublishedUnfilledSlots ?: 0
            if (unPublishedUnfilledSlots > 0) {
                unfilledSlot =
                    "$unfilledSlot (${(event?.calculatedUnpublishedUnfilledSlots ?: 0)})"
            }
        }

        val txtUnfilledSlots = String.format("Unfilled Slots: %s", unfilledSlot)
        val spannable = SpannableString(txtUnfilledSlots)
        // The span runs from just after the colon to the end. In "Unfilled Slots: 5 (2)", the part
        // " 5 (2)" is shown red and bold.
        spannable.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
            txtUnfilledSlots.indexOf(":") + 1, txtUnfilledSlots.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            txtUnfilledSlots.indexOf(":") + 1, txtUnfilledSlots.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.txtUnfilledSlots?.setText(spannable, TextView.BufferType.SPANNABLE)

        // The separator and the deadline label appear only after the sign-up deadline has passed.
        binding?.sepDeadline?.visibility = if (event?.isJobSignupDeadlinePassed == true) View.VISIBLE else View.GONE
        binding?.lblDeadline?.visibility = if (event?.isJobSignupDeadlinePassed == true) View.VISIBLE else View.GONE

        // A list from the cache is shown at once. A null list leads to loading, or to an empty
        // view for inactive events.
        jobs = CacheDataManager.getJobsByEventId(eventId)
        if (jobs != null) {
            setJobControlStates()
            displayJobs()

            if (selectedAccounts.size > 0) {
                adapterPeople?.setSelection(selectedAccounts)
            }
        } else {
            if (event?.isActive == true) {
                // Job data is already loaded, so the job list is read from the cached event and no
                // new request is made.
                if (CacheDataManager.isEventJobsLoaded()) {
                    // Do not reload data
                    val jobs = CacheDataManager.getEventById(event?.id ?: 0)?.getJobs() ?: listOf()
                    displayEventJobs(jobs)
                } else {
                    // A wait message covers the load. Both the success and error paths dismiss it.
                    JobDataManager.loadJobManagerData(object : BaseDataManager.DataManagerListener<List<Event>> {
                        override fun onPrepare() {
                            listener?.displayWaitingMessage(UIHelper.getResourceString(context, R.string.message_loading_data))
                        }

                        override fun onResponse(response: List<Event>?) {
                            val jobs = CacheDataManager.getEventById(event?.id ?: 0)?.getJobs() ?: listOf()
                            displayEventJobs(jobs)
                            listener?.dismissWaitingMessage()
                        }

                        override fun onError(message: String) {
                            listener?.dismissWaitingMessage()
                            DialogHelper.displayWarningDialog(activity as Context?, "Job data can not be loaded successfully")
                        }
                    })
                }
            } else {
                // An inactive event with no cached jobs gets an empty list, so the empty view is
                // shown and nothing is loaded.
                jobs = arrayListOf()
                setJobControlStates()
                displayJobs()

                if (selectedAccounts.size > 0) {
                    adapterPeople?.setSelection(selectedAccounts)
                }
            }
        }
    }

    /**
     * Stores the list, repaints the tab controls and shows the jobs. Any checked accounts are then
     * applied again to the rebuilt people adapter.
     */
    private fun displayEventJobs(jobs: List<Job>) {
        this.jobs = jobs
        setJobControlStates()
        displayJobs()

        if (selectedAccounts.size > 0) {
            adapterPeople?.setSelection(selectedAccounts)
        }
    }

    /**
     * Applies the shared isSortedDescending flag to the selected tab's order, then repaints the
     * tab buttons. For example, if the people tab is selected and the flag is true, peopleOrder
     * becomes PEOPLE_DESC.
     */
    private fun setJobControlStates() {
        when (order) {
            JOBS_SORT_ORDER.JOB_ASC, JOBS_SORT_ORDER.JOB_DESC -> {
                nameOrder = if (isSortedDescending) JOBS_SORT_ORDER.JOB_DESC else JOBS_SORT_ORDER.JOB_ASC
                setJobNameControlStates()
            }
            JOBS_SORT_ORDER.TIME_ASC, JOBS_SORT_ORDER.TIME_DESC -> {
                timeOrder = if (isSortedDescending) JOBS_SORT_ORDER.TIME_DESC else JOBS_SORT_ORDER.TIME_ASC
                setJobTimeControlStates()
            }
            JOBS_SORT_ORDER.PEOPLE_ASC, JOBS_SORT_ORDER.PEOPLE_DESC -> {
                peopleOrder = if (isSortedDescending) JOBS_SORT_ORDER.PEOPLE_DESC else JOBS_SORT_ORDER.PEOPLE_ASC
                setJobPeopleControlStates()
            }
            else -> {
            }
        }
    }

    /**
     * Reads or writes the order of the selected tab. If selectedTabId matches neither the time nor
     * the people button, including -1 or no binding, the name order is used.
     */
    var order: JOBS_SORT_ORDER
        get() {
            if (this.binding?.btnTime != null && selectedTabId == (this.binding?.btnTime?.id ?: -1)) {
                return timeOrder
            } else if (this.binding?.btnPeople != null && selectedTabId == (this.binding?.btnPeople?.id ?: -1)) {
                return peopleOrder
            }
            return nameOrder
        }
        set(order) {
            if (this.binding?.btnTime != null && selectedTabId == (this.binding?.btnTime?.id ?: -1)) {
                timeOrder = order
                return
            } else if (this.binding?.btnPeople != null && selectedTabId == (this.binding?.btnPeople?.id ?: -1)) {
                peopleOrder = order
                return
            }
            nameOrder = order
        }

    /**
     * Uses the same tab-to-field mapping as order, so the name adapter is the default.
     */
    fun selectAdapter() {
        if (this.binding?.btnTime != null && selectedTabId == (this.binding?.btnTime?.id ?: -1)) {
            adapter = adapterTime;
        } else if (this.binding?.btnPeople != null && selectedTabId == (this.binding?.btnPeople?.id ?: -1)) {
            adapter = adapterPeople;
        } else {
            adapter = adapterJob;
        }
    }

    /**
     * Only the stored data is cleared. The adapter's check marks and the action bar are left as
     * they are, so callers handle those.
     */
    fun clearSelectedData() {
        selectedAccounts.clear()
        selectedAssignments.clear()
    }

    /**
     * Does nothing before inflation. The action bar is hidden on every redisplay, because the list
     * and its check marks are rebuilt.
     */
    fun displayJobs() {
        if (this.binding == null) return
        this.binding?.ltAction?.visibility = View.GONE
        if (jobs == null || jobs!!.size == 0) {
            this.binding?.emptyTextView?.visibility = View.VISIBLE
            this.binding?.lstJobs?.visibility = View.GONE
            return
        } else {
            this.binding?.emptyTextView?.visibility = View.GONE
            this.binding?.lstJobs?.visibility = View.VISIBLE
        }

        // True for any of the three descending values. The adapter does the sorting.
        val isDescendingOrder = order == JOBS_SORT_ORDER.JOB_DESC || order == JOBS_SORT_ORDER.TIME_DESC || order == JOBS_SORT_ORDER.PEOPLE_DESC

        selectAdapter()

        // Without slot management permission only enabled jobs are shown
        if (PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management")) {
            adapter?.setItems(jobs, isDescendingOrder)
        } else {
            val filteredJobs = jobs?.filter { it.isEnabled }?.toList() ?: listOf()
            adapter?.setItems(filteredJobs, isDescendingOrder)
        }

        // The adapter is set again each time because the tab may have switched adapters.
        this.binding?.lstJobs?.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh. Only an active event is reloaded. Otherwise the spinner is ended right
     * away.
     */
    private fun doRefresh() {
        listener?.startRefreshingData()

        if (event != null && (event?.isActive == true)) {
            reloadEventJobs()
        } else {
            finishRefreshing()
        }
    }

    /**
     * Run 10 ms later on the list's message queue. This tells the listener and stops the
     * pull-to-refresh spinner.
     */
    private fun finishRefreshing() {
        binding?.lstJobs?.postDelayed({
            listener?.finishRefreshingData()

            binding?.lstJobs?.onRefreshComplete()
        }, 10)
    }

    /**
     * After the load, jobs come from the cache only if it reports that job data is loaded.
     * Otherwise a warning is shown. Every path ends the refresh.
     */
    fun reloadEventJobs() {
        JobDataManager.loadJobManagerData(object : BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<Event>?) {
                if (CacheDataManager.isEventJobsLoaded()) {
                    val jobs = CacheDataManager.getEventById(event?.id ?: 0)?.getJobs() ?: listOf()
                    displayEventJobs(jobs)
                } else {
                    DialogHelper.displayWarningDialog(activity as Context?,
                            "Job data can not be loaded successfully")
                }

                finishRefreshing()
            }

            override fun onError(message: String?) {
                DialogHelper.displayWarningDialog(activity as Context?, "Job data can not be loaded successfully")
                finishRefreshing()
            }
        })
    }

    /**
     * The descending flag is passed so filtered results keep the people tab's sort direction.
     */
    fun filterJobPeople(keyword: String?) {
        if (adapterPeople != null) {
            adapterPeople?.filter(keyword, peopleOrder == JOBS_SORT_ORDER.PEOPLE_DESC)
        }
    }

    /**
     * Animates the action bar open while at least one account is checked, and closed when none
     * are.
     */
    private fun changeSavingStatus() {
        if (selectedAccounts.size > 0) {
            UIHelper.expand(this.binding?.ltAction)
        } else {
            UIHelper.collapse(this.binding?.ltAction)
        }
    }

    /**
     * Ids are widened to Long for the message router. Nothing happens if the context does not lead
     * to a FragmentActivity.
     */
    private fun messageSelectedVolunteers() {
        val activity = UIHelper.scanForActivity(context) as? FragmentActivity

        if (activity != null) {
            NavMessageRouter.displayMessageTypeSelection(activity, selectedAccounts.map { it.toLong() }, false, MessageSenderSource.Job)
        }
    }

    /**
     * The rollback is taken into a local and the field is cleared before the request, so a later
     * change cannot replace the closure this request restores. The name-edit path sets no closure,
     * so a failed save leaves the new name in place.
     */
    private fun doCheckIn(period: Period, volunteer: Volunteer?) {
        val rollback = checkInRollback
        checkInRollback = null
        JobDataManager.jobSignUp(eventId, period.jobId, volunteer, object : BaseDataManager.DataManagerListener<Volunteer?> {
            override fun onPrepare() {
                listener?.displayWaitingMessage(resources.getString(R.string.message_saving_data))
            }

            override fun onResponse(response: Volunteer?) {
                listener?.dismissWaitingMessage()
                // The server accepted the change, which is already on the volunteer, so the list
                // is only redrawn.
                adapter?.notifyDataSetChanged()

                CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView")
            }

            override fun onError(message: String) {
                // Restores the earlier checkedIn and periodId values, then redraws the list so the
                // check mark shows the saved state again.
                rollback?.invoke()
                adapter?.notifyDataSetChanged()
                listener?.dismissWaitingMessage()
                DialogHelper.displayWarningDialog(activity as Context?, "Sign-up changes could not be saved")
            }
        })
    }

    /**
     * Finds the period's own Volunteer with the same id and sets its extra info to the new name.
     * If none matches, null is passed on to the save.
     */
    fun updateSignUpOtherUser(volunteer: Volunteer, period: Period, name: String) {
        var updatedVolunteer: Volunteer? = null
        for (i in 0 until period.volunteers.size) {
            if (period.volunteers[i].id == volunteer.id) {
                updatedVolunteer = period.volunteers[i]
                break
            }
        }
        if (updatedVolunteer != null) {
            updatedVolunteer.setExtraInfo(name)
        }

        doCheckIn(period, updatedVolunteer)
    }


    /**
     * On success, the event's counts are recalculated and the job list is read again from the
     * cache, so the numbers and lists match the deletion. On error, only the wait message is
     * dismissed.
     */
    private fun deleteJobSignUp(period: Period, volunteer: Volunteer) {
        JobDataManager.deleteJobSignUp(eventId, period.jobId, volunteer, object : BaseDataManager.DataManagerListener<String?> {
            override fun onPrepare() {
                listener?.displayWaitingMessage(resources.getString(R.string.message_saving_data))
            }

            override fun onResponse(response: String?) {
                CacheDataManager.calculateEventData(eventId)
                jobs = CacheDataManager.getJobsByEventId(eventId)
                displayJobs()

                listener?.dismissWaitingMessage()
            }

            override fun onError(message: String?) {
                listener?.dismissWaitingMessage()
            }
        }, null)
    }

    /**
     * Passes the live map, not a copy.
     */
    private fun gotoAssignJobView() {
        listener?.onAssignJobs(selectedAssignments);
    }

    /**
     * Collapses or expands with animation. After 100 ms, animation is turned off on whatever
     * adapter is current then.
     */
    fun toggleListMode(isCollapsed: Boolean) {
        adapter?.apply {
            setCollapse(isCollapsed, true)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                this@EventJobsListView.adapter?.setNeedsAnimation(false)
            }, 100)
        }
    }

    fun hideTapToViewMore() {
    }

    /**
     * Tapping the selected name tab flips its direction, for example from JOB_ASC to JOB_DESC.
     * Tapping it from another tab only selects it and keeps its stored direction. This tab keeps
     * the current selections.
     */
    private fun showNameTab() {
        if (this.binding?.btnJobs != null && selectedTabId == (this.binding?.btnJobs?.id ?: -1)) {
            nameOrder = if (nameOrder == JOBS_SORT_ORDER.JOB_ASC) JOBS_SORT_ORDER.JOB_DESC else JOBS_SORT_ORDER.JOB_ASC;
        } else {
            selectedTabId = this.binding?.btnJobs?.id ?: -1;
        }

        listener?.onTabChanged(false)

        displayJobs()
        setJobNameControlStates()

        // Written to the shared flag so setJobControlStates can apply it again later.
        isSortedDescending = nameOrder == JOBS_SORT_ORDER.JOB_DESC
    }

    private fun showTimeTab() {
        if (this.binding?.btnTime != null && selectedTabId == (this.binding?.btnTime?.id ?: -1)) {
            timeOrder = if (timeOrder == JOBS_SORT_ORDER.TIME_ASC) JOBS_SORT_ORDER.TIME_DESC else JOBS_SORT_ORDER.TIME_ASC;
        } else {
            selectedTabId = this.binding?.btnTime?.id ?: -1;
        }

        listener?.onTabChanged(false)

        // Checked accounts belong to the people tab, so leaving them set would make assignment and
        // messaging use hidden selections.
        clearSelectedData()

        displayJobs()
        setJobTimeControlStates()

        isSortedDescending = timeOrder == JOBS_SORT_ORDER.TIME_DESC
    }

    private fun showPeopleTab() {
        if (this.binding?.btnPeople != null && selectedTabId == (this.binding?.btnPeople?.id ?: -1)) {
            peopleOrder = if (peopleOrder == JOBS_SORT_ORDER.PEOPLE_ASC) JOBS_SORT_ORDER.PEOPLE_DESC else JOBS_SORT_ORDER.PEOPLE_ASC;
        } else {
            selectedTabId = this.binding?.btnPeople?.id ?: -1;
        }

        listener?.onTabChanged(false)

        // The adapter's check marks are cleared along with the stored data, so the two stay in
        // step.
        adapterPeople?.clearSelection()

        clearSelectedData()

        displayJobs()
        // Applies the saved search again after the people adapter gets the new list.
        filterJobPeople(keyword)
        setJobPeopleControlStates()

        isSortedDescending = peopleOrder == JOBS_SORT_ORDER.PEOPLE_DESC
    }

    /**
     * Highlights only the name tab, tints its icon blue, shows its direction and hides the search
     * field.
     */
    private fun setJobNameControlStates() {
        this.binding?.btnPeople?.setStatus(false, true)
        this.binding?.btnJobs?.setStatus(true, true)
        this.binding?.btnTime?.setStatus(false, true)

        this.binding?.btnPeople?.setRightImageTintColor(R.color.icon_mono_black)
        this.binding?.btnJobs?.setRightImageTintColor(R.color.icon_mono_blue)
        this.binding?.btnTime?.setRightImageTintColor(R.color.icon_mono_black)

        this.binding?.btnJobs?.setRightImageSourceDrawable(if (nameOrder == JOBS_SORT_ORDER.JOB_ASC) R.drawable.ic_sort_ascending_24dp else R.drawable.ic_sort_descending_24dp);

        this.binding?.searchView?.visibility = View.GONE
    }

    /**
     * Highlights only the time tab, tints its icon blue and shows its direction. The search field
     * is hidden.
     */
    private fun setJobTimeControlStates() {
        this.binding?.btnPeople?.setStatus(false, true)
        this.binding?.btnJobs?.setStatus(false, true)
        this.binding?.btnTime?.setStatus(true, true)

        this.binding?.btnPeople?.setRightImageTintColor(R.color.icon_mono_black)
        this.binding?.btnJobs?.setRightImageTintColor(R.color.icon_mono_black)
        this.binding?.btnTime?.setRightImageTintColor(R.color.icon_mono_blue)

        this.binding?.btnTime?.setRightImageSourceDrawable(if (timeOrder == JOBS_SORT_ORDER.TIME_ASC) R.drawable.ic_sort_ascending_24dp else R.drawable.ic_sort_descending_24dp);

        this.binding?.searchView?.visibility = View.GONE
    }

    /**
     * The search field is shown here only, and only to users who may edit sign-ups.
     */
    private fun setJobPeopleControlStates() {
        this.binding?.btnPeople?.setStatus(true, true)
        this.binding?.btnJobs?.setStatus(false, true)
        this.binding?.btnTime?.setStatus(false, true)

        this.binding?.btnPeople?.setRightImageTintColor(R.color.icon_mono_blue)
        this.binding?.btnJobs?.setRightImageTintColor(R.color.icon_mono_black)
        this.binding?.btnTime?.setRightImageTintColor(R.color.icon_mono_black)

        this.binding?.btnPeople?.setRightImageSourceDrawable(if (peopleOrder == JOBS_SORT_ORDER.PEOPLE_ASC) R.drawable.ic_sort_ascending_24dp else R.drawable.ic_sort_descending_24dp);

        this.binding?.searchView?.visibility = if (PermissionHelper.isAllow("calevent_Edit_Signup")) View.VISIBLE else View.GONE
    }

    /**
     * Sets the toggle icon to match isCollapseMode.
     */
    private fun invalidateToggleButton() {
        if (isCollapseMode) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    override fun show() {
    }

    enum class JOBS_SORT_ORDER {
        NONE,
        JOB_ASC,
        JOB_DESC,
        TIME_ASC,
        TIME_DESC,
        PEOPLE_ASC,
        PEOPLE_DESC,
    }

    /**
     * Shared by every instance in the process. selectedTabId holds the view id of the selected tab
     * button, or -1 when none has been chosen.
     */
    companion object {
        var selectedTabId: Int = -1
        var isSortedDescending = false
    }
}
