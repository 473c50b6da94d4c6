/*
 * Shows one account's job sign-ups across the cached current and past events, with counts of
 * teams, committed and completed jobs, and lets the user pick one event to assign jobs to, message
 * the account, check volunteers in, edit other-contact details or delete sign-ups. showData stores
 * the account and calls initAccountData, which copies the matching events, jobs and periods into
 * new objects for the AccountEventAdapter. Adapter callbacks change a volunteer in place and save
 * it through JobDataManager. A successful save rebuilds the list from the cache, and a failed one
 * runs an undo block. The message button's visibility matches isAllowSendMail only if
 * initVariables has already run.
 */
package com.elrafen.jobmanager.events.jobaccountdetail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.JobAccountDetailViewBinding
import com.elrafen.core.dialogs.SignUpOtherDialog
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.views.show
import com.elrafen.jobmanager.adapters.AccountEventAdapter
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView
import java.util.Calendar

class JobAccountDetailView : BaseView {
    /**
     * Callbacks to the host. onAssignJobs gets the selected event id and a map from account id to
     * the periods to assign, which gotoAssignJobView builds.
     */
    interface JobAccountDetailViewListener : BaseView.BaseViewListener {
        fun backToEventScreen()
        fun onAssignJobs(eventId: Int, selectedAssignments: Map<Int, List<Period>>)
    }

    private var adapter: AccountEventAdapter? = null
    private var account: Account? = null
    /**
     * True means the list is collapsed. btnToggle flips it, and invalidateToggleButton picks the
     * matching icon.
     */
    private var isCollapseMode = true
    private var binding: JobAccountDetailViewBinding? = null
    /**
     * Both flags are read once in initVariables from permission keys. If either is true, the
     * adapter allows selection.
     */
    private var isAllowAssignJob = false
    private var isAllowSendMail = false
    /**
     * The event checked in the adapter, or null. btnAssign is visible only while this is set and
     * assigning is allowed.
     */
    private var selectedEvent: Event? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, person: Person?) : super(context)

    override fun initVariables() {
        isCollapseMode = true
        isAllowAssignJob = PermissionHelper.isAllow("calevent_Edit_Signup")
        isAllowSendMail = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
        adapter = AccountEventAdapter(context).apply {
            isSingleChoice = true
        }
        adapter?.listener = (object : AccountEventAdapter.AccountEventAdapterListener{
            override fun onCheckChanged(position: Int, event: Event, isChecked: Boolean) {
                // Unchecking clears the selection, and changeSavingStatus then hides btnAssign.
                selectedEvent = if (isChecked) event else null
                changeSavingStatus()
            }

            override fun onCheckedInStatusChanged(job: Job, period: Period, volunteer: Volunteer, isChecked: Boolean) {
                // The check-in flag and period id are written onto the volunteer before it is
                // sent; a refused save sets the flag back.
                val wasCheckedIn = volunteer.checkedIn
                volunteer.checkedIn = isChecked
                volunteer.periodId = period.id
                doCheckIn(job, volunteer) { volunteer.checkedIn = wasCheckedIn }
            }

            override fun onOtherUserChanged(job: Job, period: Period, volunteer: Volunteer, isChecked: Boolean) {
                // Without the edit-signup permission, a user can edit only the logged-in account's
                // own entry. For anyone else's entry, the contact details are shown read-only in
                // an info dialog.
                if (!PermissionHelper.isAllow("calevent_Edit_Signup")
                    && CacheDataManager.getCurrentLoggedInAccountId() != volunteer.accountID) {
                    DialogHelper.displayInfoDialog(context, "Other Contact", volunteer.getExtraInfo())
                } else {
                    DialogHelper.displaySignUpOtherContactDialog(activity as FragmentActivity, volunteer.getExtraInfo(),
                        object : SignUpOtherDialog.SignUpOtherDialogListener {
                            override fun onOKButtonClicked(contactInformation: String) {
                                // The entered text is written onto the volunteer and saved by
                                // updateSignUpOtherUser.
                                updateSignUpOtherUser(job, period, volunteer, contactInformation)
                            }
                            override fun onCancelButtonClicked() {}
                        })
                }
            }

            override fun onDeleteJobSignUp(period: Period, volunteer: Volunteer) {
                this@JobAccountDetailView.deleteJobSignUp(period, volunteer)
            }

            override fun onVolunteerSubContactInfoCliked(
                sender: ODTooltipsTextView,
                period: Period,
                volunteer: Volunteer
            ) {
                sender?.let { txt ->
                    if (TextUtils.isEmpty(txt.text.toString())) return@let
                    showToolTips(txt, period, volunteer)
                }
            }
        })
        adapter?.allowSelection = (isAllowAssignJob || isAllowSendMail)
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this view, and its root is returned as the content view.
        binding = JobAccountDetailViewBinding.inflate(inflater, this, true)
        binding?.run {
            btnMessage.setOnClickListener { messageSelectedVolunteers() }
            btnMessage.show(isAllowSendMail)

            btnAssign.setOnClickListener { gotoAssignJobView() }
            // Each press flips the mode, passes it to the adapter and then updates the icon.
            btnToggle.setListener {
                isCollapseMode = !isCollapseMode
                toggleListView(isCollapseMode)
                invalidateToggleButton()
            }
            invalidateToggleButton()
        }
        return binding!!.root
    }

    override fun customizeUIControls() {}

    // update information
    fun showData(account: Account) {
        // Clearing the selection hides btnAssign for the new account before the counts and list
        // are rebuilt. The adapter is set on the list only after its items are filled.
        this.account = account
        adapter?.accountId = account.id
        selectedEvent = null
        changeSavingStatus()
        initAccountData()
        binding?.run {
            lstEvents.setAdapter(adapter)
        }
    }

    override fun getListener(): JobAccountDetailViewListener? {
        return super.getListener() as? JobAccountDetailViewListener
    }

    fun restoreInstantState() {
        //TODO: - No thing to do yet.
    }

    fun toggleListView(isCollapsed: Boolean) {
        adapter?.setCollapse(isCollapsed, true)
    }

    /**
     * For each cached event, each enabled job is copied into a new Job that holds only the periods
     * where this account has a volunteer entry. Events with at least one such job are copied into
     * new Events. Example: one event whose enabled job has a period with this account listed twice
     * gives 1 team and 2 committed.
     */
    private fun initAccountData() {
        // With no account, id 0 is passed. Checked-in entries are appended to
        // completedJobAssigned, so the completed count is that list's size after the loop.
        val accountParticipation = JobDataManager.getAccountParticipation(account?.id ?: 0)
        val completedJobAssigned = accountParticipation.completedJobAssigned
        // Calculate All Teams(events)
        val events: MutableList<Event> = mutableListOf()
        // A null current or past event list is skipped rather than added.
        if (CacheDataManager.getEvents() != null) {
            events.addAll(CacheDataManager.getEvents())
        }
        if (CacheDataManager.getPastEvents() != null) {
            events.addAll(CacheDataManager.getPastEvents())
        }
        val data: MutableList<Event> = mutableListOf()
        // update all events
        var assignedJobCountWithinPeriod = 0
        for (event in events) {
            var jobs: MutableList<Job> = mutableListOf()
            // update all jobs
            for (job in event.jobs) {
                if (!job.isEnabled) {
                    continue
                }
                // A fresh Job holds the filtered periods, so the cached job's periods list is not
                // replaced.
                val j = Job()
                var periods: MutableList<Period> = mutableListOf()
                // update all period
                for (period in job.periods) {
                    for (volunteer in period.volunteers) {
                        // Only this account's volunteer entries are kept, with or without the
                        // edit-signup permission. With no account, nothing is kept.
                        if (account == null || volunteer.getAccountID() != account?.id) {
                            continue
                        }
                        // The period is added once, and the committed count rises per volunteer
                        // entry, not per period.
                        if (!periods.contains(period)) periods.add(period)
                        assignedJobCountWithinPeriod += 1
                        val currentDate = Calendar.getInstance()
                        currentDate.setTime(period.endDate)
                        // Only checked-in entries count as completed. An entry already in the list
                        // is not added again.
                        if (!volunteer.checkedIn || completedJobAssigned?.contains(volunteer) == true) {
                            continue
                        }
                        completedJobAssigned.add(volunteer)
                    }
                }
                if (periods.size > 0) {
                    j.id = job.id
                    j.eventId = event.id
                    j.name = job.name
                    j.periods = periods
                    j.isEnabled = job.isEnabled
                    jobs.add(j)
                }
            }
            if (jobs.size > 0) {
                // The copy keeps the name, id, signup-deadline flag and self-assigned flag, with
                // only the filtered jobs inside.
                val e = Event()
                e.name = event.name
                e.id = event.id
                e.setInnerJobs(jobs)
                e.isJobSignupDeadlinePassed(event.isJobSignupDeadlinePassed())
                e.isSelfAssigned = event.isSelfAssigned
                data.add(e)
            }
        }
        // The three counters show the number of kept events, the volunteer entries found and the
        // size of the completed list.
        binding?.txtTeamEventCount?.text = data.size.toString()
        binding?.txtJobsCommittedCount?.text = assignedJobCountWithinPeriod.toString()
        binding?.txtJobsCompletedCount?.text = completedJobAssigned.size.toString()
        // Replaces the adapter's items with the rebuilt events.
        adapter?.setItems(data, false)
    }

    /**
     * Opens message type selection for this one account, using id 0 if no account is set. It does
     * nothing if the context is not inside a FragmentActivity.
     */
    private fun messageSelectedVolunteers() {
        (UIHelper.scanForActivity(context) as? FragmentActivity)?.let {
            val accountIds = mutableListOf<String>()
            accountIds.add(account?.id.toString())
            NavMessageRouter.displayMessageTypeSelection(
                it,
                listOf(account?.id?.toLong() ?: 0L),
                false,
                MessageSenderSource.Job
            )
        }

    }

    /**
     * btnAssign is hidden first and shown again only when an event is selected and assigning is
     * allowed. The action area is then expanded or collapsed to match.
     */
    private fun changeSavingStatus() {
        binding?.btnAssign?.visibility = View.GONE
        if (selectedEvent != null && isAllowAssignJob) {
            binding?.btnAssign?.visibility = View.VISIBLE
        }
        setActionButtonsLayout()
    }

    /**
     * Gathers every period of every inner job of the selected event under the account id. Example:
     * account 7 with jobs holding periods [a] and [b, c] gives {7: [a, b, c]}. If the account or
     * the selection is missing, nothing is sent.
     */
    private fun gotoAssignJobView() {
        account?.let {acc ->
            selectedEvent?.let { evt ->
                val selectedJobs = HashMap<Int, MutableList<Period>>()
                val
                        periods: MutableList<Period> = mutableListOf()
                evt.innerJobs?.forEach {
                    val curPeriods = it.periods
                    periods.addAll(curPeriods)
                }
                selectedJobs[acc.id] = periods

                getListener()?.onAssignJobs(evt.id, selectedJobs)
            }
        }

    }

    /**
     * Sends the volunteer, as the caller already changed it, through jobSignUp for the job's
     * event. On success the list is rebuilt from the cache and an analytics action is recorded. On
     * error, undo restores the caller's previous value and the message is shown. With a null job
     * or volunteer, nothing is sent and undo never runs.
     */
    private fun doCheckIn(job: Job?, volunteer: Volunteer?, undo: () -> Unit) {
        job?.let { curJob ->
            volunteer?.let { volun ->
                JobDataManager.jobSignUp(
                    curJob.eventId,
                    curJob.id,
                    volun,
                    object : BaseDataManager.DataManagerListener<Volunteer?> {
                        override fun onPrepare() {
                            getListener()?.displayWaitingMessage(
                                resources.getString(R.string.message_saving_data)
                            )
                        }

                        override fun onResponse(response: Volunteer?) {
                            getListener()?.dismissWaitingMessage()
                            // Rebuilding from the cache refreshes the counts and the list after
                            // the save.
                            initAccountData()
                            adapter?.notifyDataSetChanged()
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                                "Jobs",
                                "checkIn",
                                "peopleView"
                            )
                        }

                        override fun onError(message: String?) {
                            getListener()?.dismissWaitingMessage()
                            undo()
                            DialogHelper.displayInfoDialog(context, "Error", message)
                        }
                    }
                )
            }
        }
    }

    // #region sub contact data
    private fun updateSignUpOtherUser(job: Job?, period: Period, volunteer: Volunteer, contactInformation: String?) {
        // The old contact text is read before the new one is written, so the undo block can put it
        // back if the save fails.
        var selectedVolunteer: Volunteer? = null
        for (i in 0 until period.volunteers.size) {
            // Takes the clicked volunteer from the period, so an account holding several slots
            // changes the one clicked. If it is not there, doCheckIn gets null and sends nothing.
            if (period.volunteers.get(i) === volunteer) {
                selectedVolunteer = period.volunteers.get(i)
                break
            }
        }
        val oldContactInformation = selectedVolunteer?.getExtraInfo()
        if (selectedVolunteer != null) selectedVolunteer.setExtraInfo(contactInformation)

        doCheckIn(job, selectedVolunteer) { selectedVolunteer?.setExtraInfo(oldContactInformation) }
    }

    /**
     * Looks up the job in the cache by the period's job id and returns without a request if it is
     * missing. Nothing is changed locally before the request, so an error only shows a message.
     */
    private fun deleteJobSignUp(period: Period, volunteer: Volunteer) {
        val job: Job = CacheDataManager.getJobById(period.getJobId()) ?: return

        JobDataManager.deleteJobSignUp(
            job.eventId,
            period.getJobId(),
            volunteer,
            object : BaseDataManager.DataManagerListener<String?> {
                override fun onPrepare() {
                    getListener()?.let { it.displayWaitingMessage(resources.getString(R.string.message_saving_data)) }
                }

                override fun onResponse(response: String?) {
                    // The list is rebuilt before the waiting message closes, so the removed
                    // sign-up is gone once the screen is usable again.
                    initAccountData()
                    adapter?.notifyDataSetChanged()
                    getListener()?.dismissWaitingMessage()
                }

                override fun onError(message: String?) {
                    getListener()?.dismissWaitingMessage()
                    DialogHelper.displayInfoDialog(context, "Error", message)
                }
            },
            null
        )
    }
    // #endregion

    override fun setTitle(title: String) {}

    /**
     * The action area collapses when the adapter has no selected items and the message button is
     * not visible. Otherwise it expands.
     */
    private fun setActionButtonsLayout() {
        val isFinishedSelectedItems = adapter?.selectedItems?.size ?: 0 > 0

        if (!isFinishedSelectedItems
            && (binding?.btnMessage?.visibility != View.VISIBLE)) {
            UIHelper.collapse(binding?.ltAction)
            return
        }

        UIHelper.expand(binding?.ltAction)
    }

    // display tooltips
    fun showToolTips(sender: ODTooltipsTextView, period: Period?, currentVolunteer: Volunteer?) {
        // Binds the shared tooltip view to the sender with offsets 0 and 25, then shows the
        // sender's current text next to it.
        sender.setObservrable(binding?.tooltipsView, 0, 25)

        binding?.tooltipsView?.setText(sender.text.toString())
        binding?.tooltipsView?.display(sender)
    }

    /**
     * The icon follows isCollapseMode and has to be refreshed after each change to it.
     */
    private fun invalidateToggleButton() {
        if (isCollapseMode) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    override fun show() {}
}
