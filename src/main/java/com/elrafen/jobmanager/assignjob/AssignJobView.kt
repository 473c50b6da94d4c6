/*
 * Lets the user assign a group of accounts to one period of a job in an event. initData stores the
 * accounts and their periods and computes the event's job list, which must happen before showData.
 * showData joins the account names and shows the enabled jobs through one of two expandable
 * adapters, chosen by the current sort order. Tapping a period opens a confirm dialog. If the
 * period lacks empty slots, its slot count is first raised on the server; the accounts are then
 * signed up one request at a time through a recursive chain, and afterwards the job list is
 * filtered again and redisplayed.
 */
package com.elrafen.jobmanager.assignjob

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.AssignJobViewBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView

class AssignJobView : BaseView {
    private var binding: AssignJobViewBinding? = null
    private var adapterJob: AssignJobNameAdapter? = null
    private var adapterTime: AssignJobTimeAdapter? = null
    private var adapter: ExpandableAdapter? = null
    /**
     * Account names joined by ", ", built in showData and inserted into the confirm dialog texts.
     */
    private var accountNames: String? = null
    /**
     * Number of accounts still to sign up in the running chain; the next account sent is at index
     * signupCounter - 1, so accounts go from last to first. It is reset to the list size by
     * showData, when a chain ends and when a request fails.
     */
    private var signupCounter: Int = 0

    private var isCollapseMode : Boolean = false

    private var eventId : Int = 0

    /**
     * Returns null when the attached listener is not an AssignJobViewListener.
     */
    override fun getListener(): AssignJobViewListener? = super.getListener() as? AssignJobViewListener

    interface AssignJobViewListener : BaseViewListener {

    }

    /**
     * Accounts being assigned; their periods are passed to filterJobs, and that list grows by one
     * period after each completed chain.
     */
    val assigningAccounts: MutableList<Account> = ArrayList()
    val assigningAccountPeriods: MutableList<Period> = ArrayList()

    private var jobs: List<Job> = emptyList()
    /**
     * Starts as JOB_ASC, so the name adapter is used on first display.
     */
    private var order = JOBS_SORT_ORDER.JOB_ASC

    /**
     * NONE matches no branch in pickAdapter, so it keeps whichever adapter was picked last.
     */
    private enum class JOBS_SORT_ORDER {
        NONE, JOB_ASC, JOB_DESC, TIME_ASC, TIME_DESC
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, person: Person?) : super(context)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AssignJobViewBinding.inflate(inflater, this, true)
        binding?.run {
            // setSort takes true for descending (see the click handlers), so false marks the
            // default JOB_ASC.
            txtJobTitle!!.setText("Job")
            txtJobTitle!!.setSort(false)
            txtJobTitle!!.setOnClickListener {
                // A tap toggles between ascending and descending for this column; coming from a
                // time order it always lands on JOB_ASC. The other header's indicator is cleared
                // before the list is rebuilt.
                order = if (order == JOBS_SORT_ORDER.JOB_ASC) JOBS_SORT_ORDER.JOB_DESC else JOBS_SORT_ORDER.JOB_ASC
                txtJobTitle!!.setSort(order == JOBS_SORT_ORDER.JOB_DESC)
                txtTimeTitle!!.removeSort()
                displayJobs()
            }
            txtTimeTitle!!.setText("Start Time")
            txtTimeTitle!!.setOnClickListener {
                // Mirrors the job header: from a job order the first tap gives TIME_ASC.
                order = if (order == JOBS_SORT_ORDER.TIME_ASC) JOBS_SORT_ORDER.TIME_DESC else JOBS_SORT_ORDER.TIME_ASC
                txtTimeTitle!!.setSort(order == JOBS_SORT_ORDER.TIME_DESC)
                txtJobTitle!!.removeSort()
                displayJobs()
            }

            adapterJob = AssignJobNameAdapter(context)
            adapterJob!!.listener = (object : AssignJobNameAdapter.AssignJobNameAdapterListener {
                override fun onItemClicked(job: Job, period: Period) {
                    doSignUp(job, period)
                }
            })
            adapterTime = AssignJobTimeAdapter(context)
            adapterTime!!.listener = (object : AssignJobTimeAdapter.AssignJobTimeAdapterListener {
                override fun onItemClicked(period: Period) {
                    // The time adapter reports only the period, so the job comes from the cache by
                    // period.jobId; doSignUp accepts a null job through safe calls.
                    val job = CacheDataManager.getJobById(period.jobId)
                    doSignUp(job, period)
                }
            })
        }
        return binding!!.root
    }

    fun restoreInstantState() {

    }

    override fun initVariables() {

    }

    override fun customizeUIControls() {

    }

    override fun showData() {
        // Example: accounts "Ann" and "Bob" give "Ann, Bob, ", and the substring then trims the
        // last two characters to "Ann, Bob". This requires at least one assigning account.
        accountNames = ""
        // Primes the signup chain so that it starts with the last account.
        signupCounter = assigningAccounts.size
        for (account in assigningAccounts) {
            accountNames += account.fullName + ", "
        }
        accountNames = accountNames?.substring(0, accountNames!!.length - 2)
        displayJobs()
    }

    override fun setTitle(title: String) {

    }

    override fun show() {

    }

    /**
     * Copies into the existing lists instead of replacing them, so the public list references stay
     * the same.
     */
    fun initData(eventId: Int, accounts: List<Account>, periods: List<Period>) {
        this.eventId = eventId
        this.assigningAccounts.clear()
        this.assigningAccounts.addAll(accounts)
        this.assigningAccountPeriods.clear()
        this.assigningAccountPeriods.addAll(periods)

        this.jobs = JobDataManager.filterJobs(eventId, assigningAccountPeriods)
    }

    private fun pickAdapter() {
        when (order) {
            JOBS_SORT_ORDER.JOB_ASC, JOBS_SORT_ORDER.JOB_DESC -> adapter = adapterJob
            JOBS_SORT_ORDER.TIME_ASC, JOBS_SORT_ORDER.TIME_DESC -> adapter = adapterTime
            else -> {
            }
        }
    }

    /**
     * The current adapter's setNeedsAnimation is cleared 100 ms later on the main looper; if the
     * adapter changes within that time, the newer one is the one affected.
     */
    fun toggleListMode(isCollapsed: Boolean) {
        isCollapseMode = isCollapsed
        adapter?.run {
            setCollapse(isCollapsed, true)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            adapter?.setNeedsAnimation(false)
        }, 100)
    }

    /**
     * An empty result still shows the info dialog and then continues, so the list is set to an
     * empty adapter.
     */
    private fun displayJobs() {
        val activeJobs: List<Job> = getActiveJobs()
        if (activeJobs.isEmpty()) {
            DialogHelper.displayInfoDialog(
                getActivity(),
                "No published job available to assign!"
            )
        }
        // NONE counts as ascending here.
        val isDescending = order == JOBS_SORT_ORDER.JOB_DESC || order == JOBS_SORT_ORDER.TIME_DESC

        pickAdapter()

        adapter?.run {
            setItems(activeJobs, isDescending)
        }

        // The adapter is set on the list every time, because a header tap can switch between the
        // two adapters.
        binding?.lstJobs?.adapter = adapter
    }

    /**
     * Keeps the jobs whose isEnabled is true, in their stored order; the direction is applied only
     * later, through the flag passed to setItems.
     */
    fun getActiveJobs(): List<Job> {
        val activeJobs = ArrayList<Job>()
        for (i in jobs.indices) {
            if (jobs[i].isEnabled()) {
                activeJobs.add(jobs[i])
            }
        }
        return activeJobs
    }

    private fun doSignUp(job: Job?, period: Period) {
        // Example: with 3 accounts and 1 empty slot, missingSlots is 2 and the dialog offers to
        // add 2 slots. Choosing Cancel in either dialog does nothing.
        if (period.calculatedEmptySlots >= assigningAccounts.size) {
            DialogHelper.displayConfirmDialog(
                getActivity(), "Confirm",
                String.format("Do you want to assign %1\$s to %2\$s?", accountNames, job?.getName()),
                "Yes", "Cancel", object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        signup(job, period)
                    }

                    override fun onCancelButtonClicked() {

                    }
                })
        } else {
            val missingSlots: Int = assigningAccounts.size - period.calculatedEmptySlots
            DialogHelper.displayConfirmDialog(
                getActivity(), "Confirm",
                String.format(
                    "There are not enough open slots for this job. Do you want to add %1\$d slot and assign %2\$s to %3\$s?",
                    missingSlots, accountNames, job?.getName()
                ),
                "Yes", "Cancel", object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        updateSlots(job, period, missingSlots)
                    }

                    override fun onCancelButtonClicked() {
                    }
                })
        }
    }

    // Signs up the assigning accounts one by one, counting signupCounter down to zero
    private fun signup(job: Job?, period: Period) {
        // Zero means every account in the chain was sent and accepted. Example with 2 accounts:
        // the counter at 2 sends index 1, success moves it to 1 and sends index 0, and the next
        // success reaches 0 and lands here.
        if (signupCounter == 0) {
            listener?.dismissWaitingMessage()
            signupCounter = assigningAccounts.size

            // Adding the assigned period before filtering lets the new assignment shape the
            // refreshed job list.
            assigningAccountPeriods.add(period)
            jobs = JobDataManager.filterJobs(eventId, assigningAccountPeriods)

            displayJobs()
        } else {
            val account = assigningAccounts.get(signupCounter - 1)
            val volunteer = Volunteer()
            volunteer.accountID = account.id
            volunteer.periodId = period.id
            volunteer.setAccountName(account.fullName)
            volunteer.extraInfo = ""
            volunteer.slot = period.getFilledSlotIndex()
            volunteer.checkedIn = false

            JobDataManager.jobSignUp(
                job?.eventId ?: 0,job?.id ?: 0,
                volunteer,
                object : BaseDataManager.DataManagerListener<Volunteer> {
                    override fun onResponse(obj: Volunteer?) {
                        if (obj != null) {
                            // The next account is sent only after this response, so requests never
                            // overlap.
                            signupCounter--
                            signup(job, period)
                        } else {
                            listener?.dismissWaitingMessage()
                            DialogHelper.displayInfoDialog(
                                getActivity(),
                                "Can not sign up account named " + volunteer.accountName
                            )
                            // Resetting the counter stops the chain: no further account is sent
                            // after a failed response.
                            signupCounter = assigningAccounts.size
                        }
                    }

                    override fun onPrepare() {
                        listener?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_saving_data))
                    }

                    override fun onError(message: String) {
                        listener?.dismissWaitingMessage()
                        DialogHelper.displayInfoDialog(
                            getActivity(),
                            "Can not sign up account named " + volunteer.accountName
                        )
                        signupCounter = assigningAccounts.size
                    }
                })
            // Logged once per account request, right after it is issued, whatever its outcome.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "peopleView")
        }
    }

    private fun updateSlots(job: Job?, period: Period, slots: Int) {
        // The slot count is raised on the local period before the server call, and onError
        // lowers it again.
        period.slots += slots
        JobDataManager.updateSlots(
            job?.eventId ?: 0,job?.id ?: 0,
            period, object : BaseDataManager.DataManagerListener<Job?> {
                // Any response, including null, goes on to the signup chain with the enlarged
                // period.
                override fun onResponse(obj: Job?) {
                    signup(job, period)
                }

                override fun onPrepare() {
                    listener?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_saving_data))
                }

                // On failure the waiting message is dismissed, but no dialog is shown and no
                // account is signed up.
                override fun onError(message: String?) {
                    period.slots -= slots
                    listener?.dismissWaitingMessage()
                }
            }, null
        )
    }
}
