/*
 * Shows one job's periods in a pull-to-refresh list and turns taps from the list and the action
 * buttons into JobDataManager requests, then redraws from CacheDataManager. showData reads the job
 * for jobId from the cache, or calls reloadEventJobs when it is missing. displayPeriods then hands
 * the periods and selectedVolunteers to JobPeriodAdapter, whose listener callbacks drive sign-up,
 * check-in, slot changes and removal. selectedVolunteers is shared by the adapter callbacks, the
 * action buttons and the batch operations, and changeSavingStatus expands or collapses the action
 * bar from its size. Batch check-in and removal count outstanding requests in signupCounter.
 */
package com.elrafen.jobmanager.jobdetail

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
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
import com.elrafen.core.databinding.PeriodListViewBinding
import com.elrafen.core.dialogs.AddRemoveSlotsDialog
import com.elrafen.core.dialogs.JobPeriodSignUpDialog
import com.elrafen.core.dialogs.SignUpOtherDialog
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.jobmanager.adapters.JobPeriodAdapter
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.apache.commons.lang3.StringUtils

/**
 * The caller sets jobId before showData runs, since every cache lookup here uses it. The
 * constructor that takes a Person ignores that argument and calls the one-argument base
 * constructor.
 */
class JobPeriodListView : BaseView {

    /**
     * onDisplayFillSlots receives either a period with an empty list, from the Fill button, or a
     * null period with the current selection, from the Change button. startRefreshingData and
     * finishRefreshingData bracket a pull-to-refresh or reload.
     */
    interface JobPeriodListViewListener: BaseView.BaseViewListener{
        fun onJobDeleted()
        fun onDisplayFillSlots(period: Period?, replacementList: List<Volunteer>)
        fun onEditJob()
        fun startRefreshingData()
        fun finishRefreshingData()
    }

    /**
     * Narrows the base listener to this interface. A listener of any other type yields null, so
     * every getListener()?. call in this view then does nothing.
     */
    override fun getListener(): JobPeriodListViewListener ?{
        return super.getListener()?.let {
            if (it is JobPeriodListViewListener){
                it
            }
            else{
                null
            }
        }
    }
    /**
     * Set in inflateContentView. Every later access goes through a safe call, except the return at
     * the end of inflation.
     */
    private var binding: PeriodListViewBinding ?= null
    private var adapter: JobPeriodAdapter ?= null
    /**
     * Null until showData runs. After that it holds either the cached job or a placeholder
     * carrying only jobId, until reloadEventJobs replaces it.
     */
    private var job: Job ?= null
    private var periods: List<Period> ?= null

    /**
     * Lookup key for CacheDataManager.getJobById in showData and reloadEventJobs. It stays 0 if
     * the caller never sets it.
     */
    var jobId = 0
    /**
     * Only toggleListMode changes this, and each change is pushed to the adapter through
     * setCollapse.
     */
    var isCollapsedMode = false
        private set

    /**
     * lateinit, so initVariables must run before any method reads it. onSelectionChanged fills it,
     * a contains check keeps out duplicates, and displayPeriods passes it to the adapter through
     * setSelectedVolunteerss.
     */
    internal lateinit var selectedVolunteers: MutableList<Volunteer>
    @Volatile internal var signupCounter = 0
    /**
     * Counts the ticks of the removal polling timer. It is reset at the start of each batch and
     * caps how long the wait lasts.
     */
    private var retryCounter = 0

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, person: Person?): super(context)

    fun hideTapToViewMore() {
    }

    override fun customizeUIControls() {
    }

    fun restoreInstantState() {

    }

    /**
     * Creates the selection list and the adapter, then wires every adapter callback to the dialogs
     * and requests below.
     */
    override fun initVariables() {
        selectedVolunteers = mutableListOf()
        adapter = JobPeriodAdapter(context)
        adapter?.listener = (object : JobPeriodAdapter.JobPeriodAdapterListener{
            // forceRemove is the negation of the calevent_Edit_Signup check. A user without that
            // permission therefore skips the checked-in warning and goes straight to the confirm
            // dialog. The finish Runnable is empty because a single removal leaves the selection
            // untouched.
            override fun onRemoveSelectedVolunteer(period: Period, volunteer: Volunteer?) {
                volunteer?.let { v->
                    confirmRemovingSelectedVolunteers(listOf(v),!PermissionHelper.isAllow(
                        "calevent_Edit_Signup"), Runnable {  }
                    )
                }
            }

            override fun onItemClicked(position: Int, period: Period) {
                displayPeriodDetail(period)
            }

            override fun onAddRemoveSlotsButtonClicked(period: Period) {
                displayAddRemoveSlots(period)
            }

            override fun onFillButtonClicked(period: Period) {
                this@JobPeriodListView.getListener()?.onDisplayFillSlots(period, emptyList())
            }

            override fun onSignUpButtonClicked(period: Period) {
                // Falls back to account ID 0 when the current team has no authorization. If no
                // logged account matches, the tap is ignored.
                val accountID = CacheDataManager.getCurrentTeam()?.authorization?.accountID ?:0
                val account = UserDataManager.getLoggedAccountById(accountID) ?:return
                this@JobPeriodListView.accountSignUp(period,account)
            }

            // The tooltip opens only for a sender whose text is not empty, so blank contact cells
            // do nothing.
            override fun onVolunteerSubContactInfoClicked(sender: ODTooltipsTextView?, period: Period, volunteer: Volunteer?) {
                volunteer?.let {
                    if(sender != null && !TextUtils.isEmpty(sender.text.toString())){
                        showToolTips(sender, period, it)
                    }
                }
            }

            // The volunteer object is changed in place, with its checkedIn flag and period id set,
            // before doCheckIn saves it. doCheckIn reloads all jobs on failure, which discards the
            // local change.
            override fun onCheckChanged(period: Period, volunteer: Volunteer?, isChecked: Boolean) {
                volunteer?.let {
                    it.checkedIn = isChecked
                    it.periodId = period.id
                    doCheckIn(volunteer)
                }
            }

            // A null volunteer means a whole period was toggled, so all of period.volunteers are
            // added or removed. Example: checking a period with A and B while A is already
            // selected adds only B, and unchecking that period removes both.
            override fun onSelectionChanged(period: Period, volunteer: Volunteer?, isChecked: Boolean) {
                val selectedVolunteerList = mutableListOf<Volunteer>()
                if(volunteer != null) selectedVolunteerList.add(volunteer)
                else selectedVolunteerList.addAll(period.volunteers)

                selectedVolunteerList.forEach {v->
                    if(isChecked){
                        if(!selectedVolunteers.contains(v))
                            selectedVolunteers.add(v)
                    }
                    else selectedVolunteers.remove(v)
                }

                // Re-evaluated after every toggle, so the action bar opens on the first selection
                // and closes when the list empties.
                changeSavingStatus()
            }

            override fun onOtherUserChanged(period: Period, volunteer: Volunteer?, isChecked: Boolean) {
                // Without calevent_Edit_Signup, a user may edit only a signup on their own
                // account. Anyone else's contact info is shown read-only in an info dialog.
                if(volunteer != null) {
                    if (!PermissionHelper.isAllow(
                            "calevent_Edit_Signup"
                        ) && CacheDataManager.getCurrentLoggedInAccountId() != volunteer.accountID) {
                        DialogHelper.displayInfoDialog(context, "Other Contact", volunteer.extraInfo)
                        return
                    }

                    DialogHelper.displaySignUpOtherContactDialog(activity as FragmentActivity?,
                        volunteer.getExtraInfo(),
                        object : SignUpOtherDialog.SignUpOtherDialogListener {
                            override fun onOKButtonClicked(otherContact: String) {
                                // The trim predicate it <= ' ' strips spaces and control
                                // characters at both ends, matching Java String.trim. The edit is
                                // saved through doCheckIn by way of
                                // updateSignUpWithOptionalContactInfo.
                                updateSignUpWithOptionalContactInfo(
                                    volunteer, period,
                                    otherContact.trim { it <= ' ' })
                                CoreAppService.getInstance()
                                    .sendGoogleAnalyticsActionTracking(
                                        "Jobs",
                                        "editSignup"
                                    )
                            }

                            override fun onCancelButtonClicked() {}
                        })
                }
            }
        })
    }

    private fun displayPeriodDetail(period: Period) {

    }

    /**
     * Inflates the binding attached to this view. It wires the buttons and sets each button's
     * visibility from a permission key, so a button the user lacks rights for is GONE rather than
     * disabled.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PeriodListViewBinding.inflate(inflater, this, true)
        binding?.run {
            lstPeriods.setShowLastUpdatedText(true)
            // A pull-to-refresh starts the same reload as a missing cache entry. finishRefreshing
            // later ends the spinner.
            lstPeriods.setOnRefreshListener { doRefresh() }
            ltJobActionButtons.visibility = if (PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management")) View.VISIBLE else View.GONE
            txtEdit.setOnClickListener { getListener()?.onEditJob() }
            // Deleting asks twice when slots are filled: first this confirm, then
            // checkThenConfirmSignedUpJob shows a second confirm that counts the signed-up slots.
            txtDelete.setOnClickListener {
                val job = job
                val msg = String.format("Do you want to delete job '%s'?", job?.getName())
                DialogHelper.displayConfirmDialog(activity as FragmentActivity?, msg,
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            checkThenConfirmSignedUpJob()
                        }

                        override fun onCancelButtonClicked() {}
                    })
            }
            btnChange.setOnClickListener { changeSelectedVolunteers() }
            // signupCounter is set to the selection size so that checkinSelectedVolunteers starts
            // at the last selected volunteer and works backwards. An empty selection returns
            // before any request is made.
            btnCheckIn.setOnClickListener {
                DialogHelper.displayConfirmDialog(activity as Context?, "Confirm",
                    "Do you want to check in for selected slots?" as CharSequence,
                    "Yes", "No",
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            if (selectedVolunteers.size == 0)
                                return
                            signupCounter = selectedVolunteers.size
                            checkinSelectedVolunteers()
                        }
                        override fun onCancelButtonClicked() {}
                    })
            }
            btnRemove.setOnClickListener {
                // The selection is cleared only in the finish Runnable, which runs after the batch
                // has settled or the wait has timed out.
                confirmRemovingSelectedVolunteers(selectedVolunteers, false, Runnable {
                    selectedVolunteers.clear()
                })
            }
            btnMessage.setOnClickListener { messageSelectedVolunteers() }
            UIHelper.setVisible(btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
            btnChange.visibility = if (PermissionHelper.isAllow("calevent_Edit_Signup")) View.VISIBLE else View.GONE
            btnRemove.visibility = if (PermissionHelper.isAllow("calevent_Edit_Signup")) View.VISIBLE else View.GONE
            btnMessage.visibility = if (PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) View.VISIBLE else View.GONE
            btnCheckIn.visibility = if (PermissionHelper.isAllow("calevent_Mark_Job_Done")) View.VISIBLE else View.GONE
        }
        return binding!!.root
    }

    /**
     * Example: with 3 empty slots the text is "Unfilled Slots: 3". The colon is at index 14, so
     * both spans cover indices 15 to 17, the " 3", in bold red. A null slot count is formatted by
     * %d as the text null.
     */
    private fun showJobInfo(){
        binding?.run {
            txtJobName.text = job?.name
            val unfilledSlotText = String.format("Unfilled Slots: %d",job?.calculatedEmptySlots)
            val sb = SpannableString(unfilledSlotText)
            val color = UIHelper.getResourceColor(R.color.primary_red)
            val foregroundColorSpanText = ForegroundColorSpan(color)
            sb.setSpan(foregroundColorSpanText, unfilledSlotText.indexOf(":") + 1,
                unfilledSlotText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val bss = StyleSpan(Typeface.BOLD)
            sb.setSpan(bss, unfilledSlotText.indexOf(":") + 1,
                unfilledSlotText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtUnfilledSlots.setText(sb, TextView.BufferType.SPANNABLE)
            // The deadline separator and label show only when the cached event reports that the
            // signup deadline has passed. A missing job or event hides them.
            val eventById = job?.let { CacheDataManager.getEventById(it.getEventId()) }
            val isDeadlinePassed = eventById?.isJobSignupDeadlinePassed == true
            sepDeadline.visibility = if (isDeadlinePassed) View.VISIBLE else View.GONE
            lblDeadline.visibility = if (isDeadlinePassed) View.VISIBLE else View.GONE
        }
    }

    override fun show() {
    }

    override fun setTitle(title: String) {
    }


    /**
     * On a cache hit the job is drawn at once. On a miss, a placeholder Job holding only the id is
     * stored so the job-null checks elsewhere pass, and reloadEventJobs fills it in. The adapter
     * is attached in both cases.
     */
    override fun showData() {
        job = CacheDataManager.getJobById(jobId)
        if(job != null) {
            showJobInfo()
            periods = job?.periods
            displayPeriods()
            changeSavingStatus()
        }
        else{
            job = Job()
            job?.let {
                it.id = jobId
            }
            reloadEventJobs()
        }

        binding?.lstPeriods?.setAdapter(adapter)
    }

    /**
     * Example: a period with 5 slots and delta +2 shows 7 while the request runs. An error sets it
     * back to 5, and success re-sorts the job's periods before redrawing. A null job returns
     * before anything changes.
     */
    private fun updateSlots(period: Period, delta: Int){
        if(job == null)
            return

        // The slot count changes on the local period before the request, and delta is negative for
        // removals. The change is undone when the request fails.
        period.slots = period.slots + delta
        val currentPeriod = period
        JobDataManager.updateSlots(job!!.getEventId(), jobId, currentPeriod,
            object : BaseDataManager.DataManagerListener<Job>{
                override fun onPrepare() {
                    getListener()?.displayWaitingMessage("Updating slots")
                }

                override fun onResponse(response: Job?) {
                    getListener()?.dismissWaitingMessage()
                    job?.sortPeriods()
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(message: String?) {
                    getListener()?.dismissWaitingMessage()
                    period.slots = period.slots - delta
                    adapter?.notifyDataSetChanged()
                    DialogHelper.displayWarningDialog(context, message)
                }
            },
            null)
    }

    /**
     * The dialog is given the period's calculated empty slots. Removal passes a negated count, so
     * updateSlots handles both directions with one signed delta.
     */
    private fun displayAddRemoveSlots(period: Period)
    {
        val activity = activity as FragmentActivity?
        val listener = object : AddRemoveSlotsDialog.AddRemoveSlotsDialogListener {
            override fun onCancelButtonClicked() {}
            override fun onAddButtonClicked(slots: Int) {updateSlots(period, slots)}
            override fun onRemoveButtonClicked(slots: Int) {updateSlots(period, -slots)}
        }
        DialogHelper.displayAddRemoveSlotsDialog(activity, period.calculatedEmptySlots, listener)
    }

   /**
    * Pushes the selection, the periods (an empty list when null) and the edit flag to the adapter.
    * A job that is not enabled, or a null isEnabled, makes rows unchangeable.
    */
   private fun displayPeriods(){
        adapter?.setSelectedVolunteerss(selectedVolunteers)
        adapter?.periods = periods?: emptyList()
        adapter?.isChangeable = job?.isEnabled?:false
    }

    /**
     * Marks the refresh as started for the host and then reloads. finishRefreshing ends it
     * whatever the result.
     */
    private fun doRefresh(){
        getListener()?.startRefreshingData()
        reloadEventJobs()
    }

    /**
     * The callback is posted on the list view with a 10 ms delay, so the host's
     * finishRefreshingData and onRefreshComplete run on the UI thread after the current work. The
     * binding is read again inside the callback.
     */
    private fun finishRefreshing(){
        binding?.let {
            it.lstPeriods?.postDelayed({
                this@JobPeriodListView.getListener()?.finishRefreshingData()
                this@JobPeriodListView.binding?.let { b ->
                    b.lstPeriods?.onRefreshComplete()
                }
            }, 10L)
        }
    }

    /**
     * Reloads every event's jobs and then reads this job from the cache again. If the cache
     * reports the jobs as not loaded, a warning is shown and the old data stays. A job that has
     * vanished shows a dialog whose OK goes back when the activity is a MainActivity. Every path
     * ends with finishRefreshing.
     */
    fun reloadEventJobs(){
        val me = this
        JobDataManager.loadJobManagerData(object :
            BaseDataManager.DataManagerListener<List<Event?>?> {
            override fun onPrepare() {}
            override fun onResponse(response: List<Event?>?) {
                if(CacheDataManager.isEventJobsLoaded()){
                    job = CacheDataManager.getJobById(jobId)
                    if(job == null){
                        DialogHelper.displayInfoDialog(activity as FragmentActivity?,
                            "Job not found", object : InfoDialog.InfoDialogListener {
                                override fun onOKButtonClicked() {
                                    val activity = me.activity
                                    (activity as? MainActivity)?.back()
                                }
                            })
                    }
                    else{
                        showJobInfo()
                        periods = job?.periods
                        displayPeriods()
                    }
                }
                else{
                    DialogHelper.displayInfoDialog(context, "Warning",
                        "Job data can not be loaded successfully")
                }

                finishRefreshing()
            }

            override fun onError(message: String?) {
                DialogHelper.displayWarningDialog(context, "Job data can not be loaded successfully")
                finishRefreshing()
            }
        })
    }

    /**
     * Offers two paths: SIGNUP saves with an empty contact string, and Contact Info first asks for
     * the extra contact text.
     */
    private fun accountSignUp(period: Period, account: Account) {
        DialogHelper.displayNAASignUpDialog(activity as FragmentActivity?, "Confirm Signup",
            "Tap on Contact Info to provide any additional contact information for \""
                    + account.fullName + "\". Otherwise, tap on SIGNUP", "SIGNUP",
            "Contact Info", object : JobPeriodSignUpDialog.JobPeriodSignUpDialogListener {
                override fun onSelfSignUpButtonClicked() {
                    saveJobSignUp(period, account, "")
                }
                override fun onContactInfoSignUpButtonClicked() {
                    displayJobSignUpWithOptionalContactInfo(period, account)
                }
                override fun onCancelButtonClicked() {}
            })
    }
    /**
     * The signup limit is checked only when the account is the logged-in one and the user lacks
     * calevent_Edit_Signup. A limit of 0 means no limit. Example: with a limit of 2 and
     * selfSignUpTimes at 2, the signup is refused with the plural message. On success the whole
     * job list is reloaded instead of being patched locally.
     */
    private fun saveJobSignUp(period: Period, account: Account, otherUserContact: String) {
        if (job == null)
            return

        if (CacheDataManager.getCurrentLoggedInAccountId() == account.id && !PermissionHelper.isAllow(
                "calevent_Edit_Signup")) {
            val event: Event? = CacheDataManager.getEventById(job!!.getEventId())
            val signupLimit: Int = event?.accountSignupLimit ?:0
            if (event != null
                && signupLimit != 0
                && event.selfSignUpTimes >= signupLimit
            ) {
                val messageTitle = UIHelper.getResourceString(R.string.label_error)
                val message = resources.getQuantityString(R.plurals.message_event_sign_up_limit, signupLimit, signupLimit)
                DialogHelper.displayInfoDialog(context, messageTitle, message)
                return
            }
        }
        val volunteer: Volunteer = Volunteer()
        volunteer.setPeriodId(period.id)
        volunteer.accountID= account.id
        volunteer.accountName= account.fullName
        volunteer.checkedIn = false
        volunteer.setExtraInfo(otherUserContact)
        // The new volunteer takes the slot index the period reports through getFilledSlotIndex.
        volunteer.slot = (period.getFilledSlotIndex())
        JobDataManager.jobSignUp(job!!.getEventId(), job!!.getId(), volunteer,
            object : BaseDataManager.DataManagerListener<Volunteer?> {
                override fun onPrepare() {
                    getListener()?.displayWaitingMessage(context.let { UIHelper.getResourceString(it,R.string.message_saving_data) })
                }
                override fun onResponse(response: Volunteer?) {
                    getListener()?.dismissWaitingMessage()
                    reloadEventJobs()
                }
                override fun onError(message: String?) {
                    getListener()?.dismissWaitingMessage()
                        // A blank or null server message is replaced by a generic bad-request
                        // text, so the dialog never shows empty.
                        DialogHelper.displayInfoDialog(context, UIHelper.getResourceString(R.string.label_warning),
                            if (message.isNullOrBlank()) UIHelper.getResourceString(R.string.message_fill_job_slots_bad_request) else message)
                }
            })
    }
    /**
     * Starts the contact dialog with an empty string, and OK saves the signup with whatever was
     * typed, untrimmed.
     */
    private fun displayJobSignUpWithOptionalContactInfo(period: Period, account: Account) {
        DialogHelper.displaySignUpOtherContactDialog(activity as FragmentActivity?, "",
            object : SignUpOtherDialog.SignUpOtherDialogListener {
                override fun onOKButtonClicked(otherContact: String) {
                    saveJobSignUp(period, account, otherContact)
                }
                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Sets the mode explicitly, whereas the overload below flips it. Both forward the new mode to
     * the adapter with true as the second argument.
     */
    fun toggleListMode(isCollapsedMode: Boolean){
        this.isCollapsedMode = isCollapsedMode
        adapter?.setCollapse(this.isCollapsedMode,true)
    }

    fun toggleListMode(){
        isCollapsedMode = !isCollapsedMode
        adapter?.setCollapse(isCollapsedMode,true)
    }

    /**
     * Recalculates the job first so that the filled count is current. With no filled slots the job
     * is deleted without another prompt. Example: with 3 filled slots the plural message for 3 is
     * used, and its jName placeholder is replaced by the job name, or by nothing if there is none.
     */
    internal fun checkThenConfirmSignedUpJob() {
        job?.calculate()

        var cFillSlots = job?.calculatedFilledSlots?:0

        if (cFillSlots < 1) {
            deleteJob()
        } else {
            val messageHtml: String =
                this.resources.getQuantityString(R.plurals.message_confirm_delete_signedUp_job, cFillSlots,
                    cFillSlots);
            var jobName: String = this.job?.name ?:""
            val body: String = messageHtml.replace("jName", jobName);
            DialogHelper.displayConfirmDialog(activity as FragmentActivity?, body, object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    deleteJob();
                }

                override fun onCancelButtonClicked() {}
            })

        }
    }

    /**
     * Reports the deletion to the host through onJobDeleted only after the server confirms it. An
     * error leaves the view as it was and shows the message.
     */
    private fun deleteJob(){
        if(job == null)
            return

        JobDataManager.deleteJob(job!!.getEventId(), jobId,
            object : DataManagerListener<Job?> {
                override fun onPrepare() {
                    getListener()?.displayWaitingMessage("Deleting job")
                }


                override fun onResponse(response: Job?) {
                    getListener()?.dismissWaitingMessage()
                    getListener()?.onJobDeleted()
                    CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("Jobs",
                            "deleteJob")
                }
                override fun onError(message: String?) {
                    getListener()?.dismissWaitingMessage()
                    DialogHelper.displayWarningDialog(context, message)
                }
            },
            null)
    }
    /**
     * Saves the volunteer's current state through jobSignUp. An error reloads everything so the
     * list drops the unsaved local change. On success, the checkedIn value of the response is
     * copied onto the matching selected entry, found by indexOf, which uses the Volunteer equals.
     */
    private fun doCheckIn(volunteer: Volunteer) {
        if (job == null)
            return
        JobDataManager.jobSignUp(job!!.getEventId(), job!!.getId(), volunteer,
            object : BaseDataManager.DataManagerListener<Volunteer?> {
                override fun onPrepare() {
                    getListener()?.displayWaitingMessage(
                        UIHelper.getResourceString(R.string.message_saving_data)
                    )
                }

                override fun onError(message: String?) {
                    getListener()?.dismissWaitingMessage()
                    DialogHelper.displayWarningDialog(context, message)
                    reloadEventJobs()
                }

                override fun onResponse(response: Volunteer?) {
                    getListener()?.dismissWaitingMessage()
                    adapter?.notifyDataSetChanged()
                    val index = selectedVolunteers.indexOf(response)
                    if (index >= 0) selectedVolunteers[index].checkedIn =
                        response?.checkedIn?:false
                    CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking(
                            "Jobs", "checkIn",
                            "jobView"
                        )
                }
            })
    }
    /**
     * Opens the action bar when anything is selected and closes it otherwise. It is called after
     * showData and after every selection change.
     */
    private fun changeSavingStatus(){
         if (selectedVolunteers.size > 0)
             UIHelper.expand(binding?.ltAction);
         else
             UIHelper.collapse(binding?.ltAction);
    }

    /**
     * Changing is blocked when any selected volunteer is checked in. Example: if A and C of three
     * are checked in, the warning uses the plural form for 2 and lists A and C. With none checked
     * in, the whole selection goes to the host to fill again.
     */
    private fun changeSelectedVolunteers() {
        if (selectedVolunteers.size == 0) return
        var checkedInCount = 0;
        val buffer: StringBuffer = StringBuffer(selectedVolunteers.size);
        selectedVolunteers.forEach {
            if (it.checkedIn) {
                buffer.append(it.accountFullName).append('\n');
                checkedInCount++;
            }
        }
        if (checkedInCount > 0) {
            var messageHtml: String = this.resources.getQuantityString(R.plurals.message_change_signed_in_slot, checkedInCount) + "\r\n";
            messageHtml += (StringUtils.join(buffer, "\n"));
            DialogHelper.displayWarningDialog(activity as Context?, messageHtml);

        }
        else {
            getListener()?.onDisplayFillSlots(null, selectedVolunteers);
        }
    }

    /**
     * Checks in one volunteer per call and recurses from the success callback, so requests run one
     * after another. Example: with 3 selected it goes through indices 2, 1 and 0, then the zero
     * counter closes the waiting message. A failure restores that volunteer's flag and sets the
     * counter to 0, which ends the chain, while volunteers already done stay checked in.
     */
    internal fun checkinSelectedVolunteers() {
        if (signupCounter == 0 || job == null) {
            getListener()?.dismissWaitingMessage();
            adapter?.notifyDataSetChanged(); //refresh data displaying
            return;
        }

        val volunteer = selectedVolunteers[signupCounter - 1];
        // The same object is sent with the request, so the flag is set before the call. It is set
        // back when the server rejects it.
        val wasCheckedIn = volunteer.checkedIn;
        volunteer.checkedIn = true;
        job?.let {
                JobDataManager.jobSignUp(it.getEventId(), it.getId(), volunteer,
                    object : DataManagerListener<Volunteer?> {
                        override fun onPrepare() {
                            getListener()?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_saving_data))
                        }

                        override fun onResponse(response: Volunteer?) {
                            if (response != null) {
                                signupCounter--;
                                checkinSelectedVolunteers();
                            } else {
                                getListener()?.dismissWaitingMessage();
                                DialogHelper.displayInfoDialog(context,
                                    "Can not check in account named " + volunteer.accountName
                                )
                                volunteer.checkedIn = wasCheckedIn;
                                adapter?.notifyDataSetChanged();
                                signupCounter = 0;
                            }
                        }

                        override fun onError(message: String?) {
                            getListener()?.dismissWaitingMessage();
                            DialogHelper.displayInfoDialog(
                                context,
                                "Can not check in account named " + volunteer.accountName
                            )
                            volunteer.checkedIn = wasCheckedIn;
                            adapter?.notifyDataSetChanged();
                            signupCounter = 0;
                        }
                    })
            }

        // Reached on every call that passes the guard, so one tracking event is sent for each
        // volunteer sent in the batch.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "Jobs",
            "checkIn",
            "jobView"
        );
        }

    /**
     * With forceRemove false, a selection containing checked-in volunteers is refused with a
     * warning that names them, and nothing is deleted. Otherwise a confirm dialog must be accepted
     * before removeSelectedVolunteersImpl runs. An empty list returns at once.
     */
    private fun confirmRemovingSelectedVolunteers(
        volunteersToRemove: List<Volunteer>,
        forceRemove: Boolean,
        finishRunnable: Runnable?
    ) {
        if (volunteersToRemove.isEmpty()) return;

        if (!forceRemove) {
            val buffer = StringBuffer(volunteersToRemove.size);
            var checkedInCount = 0;
            volunteersToRemove.forEach {
                if (it.checkedIn) {
                    buffer.append(it.accountFullName).append('\n');
                    checkedInCount++;
                }
            }

            if (checkedInCount > 0) {
                var messageHtml: String = this.resources.getQuantityString(R.plurals.message_remove_signed_in_slot, checkedInCount) + "\r\n";
                messageHtml += (StringUtils.join(buffer, "\n"));
                DialogHelper.displayWarningDialog(activity as Context?, messageHtml);
                return;
            }
        }

        val me = this
        val title = "Delete Signup";
        val message =
            "By confirming you will immediately delete the selected job signups?";
        DialogHelper.displayConfirmDialog(
            context, title, message as CharSequence, "Confirm", "Cancel",
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    me.removeSelectedVolunteersImpl(volunteersToRemove, finishRunnable);
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "Jobs",
                        "deleteSignup"
                    );
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Sends every delete request at once, then polls from a Timer each second, starting after one
     * second, until signupCounter reaches 0. Errors also decrement the counter, so a failed delete
     * does not stall the wait.
     */
    private fun removeSelectedVolunteersImpl(volunteersToRemove: List<Volunteer>, finishRunnable: Runnable?) {
        if (volunteersToRemove.isEmpty() || job == null) return;

        getListener()?.displayWaitingMessage(
            resources.getString(R.string.message_saving_data)
        )
        signupCounter = volunteersToRemove.size;
        // the wait limit below applies to this batch only
        retryCounter = 0
        volunteersToRemove.forEach {
            JobDataManager.deleteJobSignUp(
                job?.getEventId()!!, job?.getId()!!, it,
                object : DataManagerListener<String?> {
                    override fun onPrepare() {}
                    override fun onResponse(response: String?) {
                        signupCounter--
                    }
                    override fun onError(message: String?) {
                        signupCounter--
                        DialogHelper.displayWarningDialog(context, message)
                    }
                }
                , null)
        }

        val me = this
        val timer = Timer("DeleteSignUp")
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The cap scales with batch size. Example: 3 volunteers allow 60 ticks, about one
                // minute, before the waiting message is dismissed anyway. The UI work is posted
                // with runOnUiThread because TimerTask runs on its own thread. If the view has no
                // activity at that point, the UI work does not run.
                if (signupCounter == 0 || retryCounter >= volunteersToRemove.size * 20) {
                    timer.cancel()
                    timer.purge()
                    me.activity?.runOnUiThread(
                        Runnable {
                            binding?.ltAction?.visibility = View.GONE
                            getListener()?.dismissWaitingMessage()
                            adapter?.notifyDataSetChanged();
                            finishRunnable?.run()
                        })
                }
                retryCounter++
            }
        }, 1000, 1000)
    }

    /**
     * Converts each selected account ID to Long for the message router. The router opens only when
     * the context resolves to a FragmentActivity.
     */
    private fun messageSelectedVolunteers() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "Jobs",
            "sendMessage"
        );
        UIHelper.scanForActivity(context)?.let { a->
            val activity = a as? FragmentActivity
            if(activity != null) {
                val ids = ArrayList<Long>(selectedVolunteers.size);
                selectedVolunteers.forEach {
                    ids.add(it.accountID.toLong())
                }
                NavMessageRouter.displayMessageTypeSelection(
                    activity, ids, false,
                    MessageSenderSource.Job
                );
            }
        }
    }

    /**
     * Looks the volunteer up by id in the period's own list, so the contact text lands on that
     * instance, which doCheckIn then saves. If no entry matches, nothing is changed or sent.
     */
    internal fun updateSignUpWithOptionalContactInfo(
        volunteer: Volunteer,
        period: Period,
        contactString: String
    ) {
        val selectedVolunteer = period.volunteers.firstOrNull { it.id == volunteer.id }
        if (selectedVolunteer != null) {
            selectedVolunteer.setExtraInfo(contactString)
            doCheckIn(selectedVolunteer);
        }
    }

    /**
     * Links the shared tooltip view to the sender, copies the sender's text into it and displays
     * it anchored to the sender.
     */
    fun showToolTips(sender: ODTooltipsTextView, period: Period?, volunteer: Volunteer?) {
        sender.setObservrable(binding?.tooltipsView);
        binding?.tooltipsView?.setText(sender.text.toString());
        binding?.tooltipsView?.display(sender);
    }
}
