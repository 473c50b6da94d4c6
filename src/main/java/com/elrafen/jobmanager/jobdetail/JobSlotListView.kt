/*
 * Lets the user pick accounts to fill empty volunteer slots in one period of a cached job, or to
 * replace volunteers already signed up. Accounts are split between a candidate list and a selected
 * list, and each pick creates a pending Volunteer in signupList. The search box and the adapter
 * both read these shared lists through filterAccounts. Pressing save assigns slot data to every
 * pending Volunteer, sends them to the server one at a time, then notifies the listener.
 * initTotalUnemployedList must run before setActiveAccounts or reloadUnemployedData, and setData
 * must run before the title and list are shown.
 */
package com.elrafen.jobmanager.jobdetail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.JobSlotListViewBinding
import com.elrafen.core.dialogs.SignUpOtherDialog
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import java.util.Collections
import kotlin.math.min
import org.apache.commons.lang3.SerializationUtils

class JobSlotListView: BaseView {
    private var binding : JobSlotListViewBinding? = null
    private var job : Job? = null
    private var period : Period? = null
    private var adapter : FillJobSlotsAdapter? = null
    /**
     * Created only in initTotalUnemployedList. Any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var unemployedList : MutableList<Account>
    private lateinit var employedList : MutableList<Account>
    private var periodId = 0
    private var totalCount = 0
    /**
     * Current search text. Null or blank shows every candidate.
     */
    private var keyword : String? = ""
    /**
     * Pending Volunteers in the order they were picked. signup() sends them in this order, and
     * removeJobSignUp matches them by account id.
     */
    private lateinit var signupList : MutableList<Volunteer>
    /**
     * Index of the next Volunteer in signupList that signup() will send.
     */
    private var signupCounter = 0
    /**
     * True only when setData received a non-empty replacement list.
     */
    private var isReplacement = false
    private var replacementList : List<Volunteer>? = null
    /**
     * Limits the error dialog to one per save run. doSignUp resets it.
     */
    private var alreadyDisplayErrorMessage = false

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun customizeUIControls() {}
    override fun show() {}
    override fun setTitle(title: String) {}

    override fun initVariables() {
        signupList = arrayListOf()
        employedList = arrayListOf()
    }

    /**
     * The count only sets the initial capacity, so the list starts empty. Calling this again
     * discards any accounts loaded earlier.
     */
    fun initTotalUnemployedList(count: Int) {
        totalCount = count
        unemployedList = ArrayList(totalCount)
    }

    /**
     * Appends without checking for duplicates, so repeated calls add up. A null or empty list is
     * ignored.
     */
    fun setActiveAccounts(accounts: List<Account>?) {
        if (accounts != null && accounts.isNotEmpty()) {
            unemployedList.addAll(accounts)
        }
    }

    /**
     * Plus and message icons go to accountSignUp and sendMessageToAccount, and item clicks do
     * nothing. Scrolling asks the listener to load more.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = JobSlotListViewBinding.inflate(inflater, this, true)
        binding?.let { binding ->
            adapter = FillJobSlotsAdapter(context)
            adapter?.listener = (object : FillJobSlotsAdapter.FillJobSlotsAdapterListener {
                override fun onItemClicked(account: Account) {}
                override fun onIconPlusClicked(account: Account, isEmployed: Boolean) {
                    accountSignUp(account, isEmployed)
                }

                override fun onIconMessageClicked(account: Account) {
                    sendMessageToAccount(account)
                }
            })
            val scrollingListener = RecyclerViewScrollingHandler {
                getListener()?.onStartLoadMore()
            }
            binding.lstVolunteers.addOnScrollListener(scrollingListener)
            binding.lstVolunteers.addItemDecoration(SimpleDividerItemDecoration(context))
            binding.lstVolunteers.adapter = adapter

            // Every change to the query re-filters the candidate list straight away.
            binding.searchView.setOnQueryTextListener {
                keyword = it
                filterAccounts()
            }

            binding.btnSave.setOnClickListener {
                UIHelper.hideSoftKeyboard(binding.searchView)
                doSignUp()
            }
        }

        // binding was assigned a few lines above, so the non-null assertion holds here.
        return binding!!.root
    }

    /**
     * Clears selections and the send counter but keeps the loaded candidates. If the cache has no
     * job for jobId, job and period both stay null.
     */
    fun setData(jobId: Int, periodId: Int, replacementList: List<Volunteer>?) {
        this.job = CacheDataManager.getJobById(jobId)
        this.periodId = periodId
        this.period = job?.getPeriod(periodId)
        this.replacementList = replacementList

        employedList.clear()
        signupList.clear()
        signupCounter = 0
        isReplacement = !replacementList.isNullOrEmpty()
    }

    /**
     * In replacement mode the text names who is replaced and by whom. For example, replaced Ann
     * and Bob with Cy picked gives "Replace Ann; Bob with Cy". In normal mode it shows picked
     * count over empty slots.
     */
    fun showTitle() {
        val binding = this.binding ?: return
        binding.txtTitle.text = job?.name

        if (isReplacement) {
            binding.txtSlots.visibility = View.GONE
            binding.txtReplace.visibility = View.VISIBLE

            if (isReplacement) {
                var strReplace = "Replace "
                replacementList?.forEach {
                    strReplace = strReplace + it.accountFullName + "; "
                }
                // Cuts off the trailing "; " left by the loop.
                strReplace = strReplace.substring(0, strReplace.length - 2)
                strReplace = "$strReplace with "
                if (signupList.isNotEmpty()) {
                    signupList.forEach {
                        strReplace = strReplace + it.accountFullName + "; "
                    }
                    strReplace = strReplace.substring(0, strReplace.length - 2)
                }

                binding.txtReplace.text = strReplace
            }
        } else {
            binding.txtSlots.visibility = View.VISIBLE
            binding.txtReplace.visibility = View.GONE

            if (period != null) {
                // For example, 2 picks in a period with 5 empty slots shows "2/5 Slots".
                binding.txtSlots.text = "%1\$d/%2\$d Slots".format(signupList.size, period?.calculatedEmptySlots ?: 0)
            }
        }
    }

    /**
     * Only when the period has no volunteers and this is a replacement, it removes the replaced
     * people from the candidates. With one replacement it removes that account. Otherwise, if
     * every replacement is in one period, it removes every replaced account. If they are all the
     * same account across several periods, it removes that account. Mixed periods and accounts
     * remove nothing. For example, (period 7, account 3) and (period 9, account 3) removes account
     * 3.
     */
    fun reloadUnemployedData() {
        val vols = period?.volunteers

        if ((vols == null || vols.isEmpty()) && isReplacement) {
            if (replacementList != null && replacementList?.size == 1) {
                unemployedList.removeIf { acc -> acc.id == replacementList!![0].accountID }
            } else {
                var fstFillSlotsList = arrayListOf<String>()
                replacementList?.forEach {
                    if (!fstFillSlotsList.contains(it.periodId.toString())) {
                        fstFillSlotsList.add(it.periodId.toString())
                    }
                }
                var fstAccountFillsLists = arrayListOf<String>()
                replacementList?.forEach {
                    if (!fstAccountFillsLists.contains(it.accountID.toString())) {
                        fstAccountFillsLists.add(it.accountID.toString())
                    }
                }

                if (fstFillSlotsList.count() == 1) {
                    replacementList?.forEach { fl ->
                        unemployedList.removeIf { acc -> acc.id == fl.accountID }
                    }
                } else if (fstAccountFillsLists.count() == 1) {
                    unemployedList.removeIf { acc -> acc.id == fstAccountFillsLists[0].toInt() }
                }
            }
        }

        showTitle()
        filterAccounts()
    }

    /**
     * Selected accounts are always shown in full. Candidates are filtered by a case-insensitive
     * substring match on the full name, so the keyword " an " matches "Ann Lee" and "Dan". With no
     * keyword the adapter gets unemployedList itself, not a filtered copy.
     */
    private fun filterAccounts() {
        adapter?.employedAccounts = employedList

        if (TextUtils.isEmpty(keyword?.trim())) {
            adapter?.unemployedAccounts = unemployedList
        } else {
            val localKeyword = keyword?.trim().safe().lowercase()
            adapter?.unemployedAccounts = (unemployedList.filter {
                it.getFullName().lowercase().contains(localKeyword)})
        }

        adapter?.notifyDataSetChanged()
    }

    fun restoreInstantState() {
    }

    /**
     * Tapping a selected account asks to deselect it. Otherwise new picks are capped at the
     * replacement count in replacement mode, or at the period's empty slots in normal mode. For
     * example, 3 empty slots and 3 picks shows the warning.
     */
    private fun accountSignUp(account: Account, isEmployed: Boolean) {
        if (isEmployed) {
            val msg = "Do you want to deselect \"%s\" for this job?".format(account.getFullName())
            DialogHelper.displaySignUpDialog(activity as FragmentActivity?, "Confirm", msg,
                UIHelper.getResourceString(context, R.string.label_ok),
                UIHelper.getResourceString(context, R.string.label_cancel), object : ConfirmDialog.ConfirmDialogListener {

                    override fun onOKButtonClicked() {
                        removeJobSignUp(account)
                        changeSavingStatus()
                    }

                    override fun onCancelButtonClicked() {}
                })

            return
        }

        if (isReplacement && signupList.size >= (replacementList?.size ?: 0)) {
            DialogHelper.displayWarningDialog(activity, "All selected slots have been filled.")
            return
        } else if (!isReplacement && period != null && signupList.size >= period!!.calculatedEmptySlots) {
            DialogHelper.displayWarningDialog(activity, "All selected slots have been filled.")
            return
        }

        val msg = "Tap on Contact Info to provide any additional contact information for \"%s\". Otherwise, tap on SIGNUP".format(account.getFullName())
        // The positive button signs up directly with no extra info. The other button, labelled
        // Contact Info, opens the name dialog instead.
        DialogHelper.displaySignUpDialog(activity as FragmentActivity?, "Confirm Signup", msg, "SIGNUP", "Contact Info",
            object : ConfirmDialog.ConfirmDialogListener {

                override fun onOKButtonClicked() {
                    saveJobSignUp(account, "")
                    // The analytics action is changeSlot for replacements, fillSlot when the
                    // edit-signup permission is granted, and signup otherwise.
                    val isEdit = PermissionHelper.isAllow("calevent_Edit_Signup")
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs",
                        if (isReplacement) "changeSlot" else if (isEdit) "fillSlot" else "signup", "me")
                    changeSavingStatus()
                }

                override fun onCancelButtonClicked() {
                    displayJobSignUpWithOtherName(account)
                }
            })
    }

    /**
     * id and slot are not set here. doSignUp assigns them just before sending.
     */
    private fun initSignUpVolunteer(account: Account, extraInfo: String?): Volunteer {
        val volunteer = Volunteer()
        volunteer.periodId = this.periodId
        volunteer.accountID = account.id
        volunteer.accountName = account.getFullName()
        volunteer.checkedIn = false
        volunteer.extraInfo = extraInfo

        return volunteer
    }

    /**
     * In replacement mode a new pick replaces the previous one. The earlier account goes back to
     * the candidates and both lists are cleared, so at most one selection exists at a time.
     */
    private fun saveJobSignUp(account: Account, extraInfo: String) {
        val volunteer = initSignUpVolunteer(account, extraInfo)
        if (isReplacement) {
            if (employedList.isNotEmpty() && !unemployedList.contains(employedList[0]))
                unemployedList.add(employedList[0])

            employedList.clear()
            signupList.clear()
        }

        signupList.add(volunteer)
        // Removal uses Account equality. The account moves from candidates to selected.
        unemployedList.remove(account)
        employedList.add(account)

        showTitle()
        filterAccounts()
        adapter?.notifyDataSetChanged()

        // In replacement mode this label is hidden, but the text is still updated.
        if (period != null && binding?.txtSlots != null) {
            binding?.txtSlots?.text = "%1\$d/%2\$d Slots".format(signupList.size, period?.calculatedEmptySlots)
        }
    }

    /**
     * Only the first Volunteer with this account id is removed. The account returns to the
     * candidates, which are then re-sorted by name.
     */
    private fun removeJobSignUp(account: Account) {
        val index = signupList.indexOfFirst { it.accountID == account.id }
        if (index >= 0) {
            signupList.removeAt(index)
        }
        employedList.remove(account)
        unemployedList.add(account)
        sortAccounts(unemployedList)

        showTitle()
        filterAccounts()
        adapter?.notifyDataSetChanged()

        if (period != null && binding?.txtSlots != null) {
            binding?.txtSlots?.text = "%1\$d/%2\$d Slots".format(signupList.size, period?.calculatedEmptySlots)
        }
    }

    /**
     * The action area that holds the save button is expanded only while there are pending
     * selections.
     */
    private fun changeSavingStatus() {
        if (signupList.isNotEmpty()) {
            UIHelper.expand(binding?.ltAction)
        } else {
            UIHelper.collapse(binding?.ltAction)
        }
    }

    /**
     * The name typed in the dialog becomes the Volunteer's extraInfo, and the analytics label
     * becomes "Other".
     */
    private fun displayJobSignUpWithOtherName(account: Account) {
        DialogHelper.displaySignUpOtherContactDialog(activity as FragmentActivity?, "",
            object : SignUpOtherDialog.SignUpOtherDialogListener {
                override fun onOKButtonClicked(name: String) {
                    saveJobSignUp(account, name)
                    val isEdit = PermissionHelper.isAllow("calevent_Edit_Signup")
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs",
                        if (isReplacement) "changeSlot" else if (isEdit) "fillSlot" else "signup", "Other")
                    changeSavingStatus()
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Does nothing unless the context resolves to a FragmentActivity.
     */
    private fun sendMessageToAccount(account: Account) {
        val activity = UIHelper.scanForActivity(context)
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity != null) {
            val accountIds: List<Long> = listOf(account.id.toLong())
            NavMessageRouter.displayMessageTypeSelection(fragmentActivity, accountIds, false, MessageSenderSource.Job)
        }
    }

    /**
     * Sends requests one after another. Each response or error moves the counter forward and calls
     * this method again, so a failure does not stop the remaining requests. When the counter
     * reaches the list size, or job is null, the listener is told the run is finished.
     */
    private fun signup() {
        if (signupCounter < signupList.size && job != null) {
            val volunteer = signupList[signupCounter]
            JobDataManager.jobSignUp(job!!.eventId, job!!.id, volunteer, object : BaseDataManager.DataManagerListener<Volunteer?> {

                override fun onPrepare() {}
                override fun onResponse(response: Volunteer?) {
                    signupCounter++
                    signup()
                }

                override fun onError(message: String?) {
                    signupCounter++
                    signup()

                    // Only the first error in a run is shown. A null or blank message falls back
                    // to a generic bad-request text.
                    if (!alreadyDisplayErrorMessage) {
                        DialogHelper.displayInfoDialog(context, UIHelper.getResourceString(R.string.label_warning),
                            if (message.isNullOrBlank()) UIHelper.getResourceString(R.string.message_fill_job_slots_bad_request) else message)
                        alreadyDisplayErrorMessage = true
                    }
                }
            })

            return
        }

        finishSignUp()
    }

    /**
     * Runs only when something is selected. Before sending, it assigns each Volunteer its target
     * period and slot.
     */
    private fun doSignUp() {
        if (signupList.isNotEmpty() && validateSignup()) {
            getListener()?.displayWaitingMessage(resources.getString(R.string.message_saving_data))

            if (isReplacement) {
                if (signupList.size != (replacementList?.size ?: 0) && signupList.size == 1) {
                    // Duplicate the single sign-up so every replaced slot gets one
                    val fromVolunteer = signupList[0]
                    signupList = ArrayList(replacementList?.size ?: 0)
                    for (i in 0 until (replacementList?.size ?: 0) - 1) {
                        // SerializationUtils.clone makes a deep copy through Java serialization,
                        // so each slot gets an independent Volunteer. For example, 3 replaced
                        // volunteers give 2 clones plus the original.
                        signupList.add(SerializationUtils.clone(fromVolunteer))
                    }
                    signupList.add(fromVolunteer)
                }

                // Each pick takes the id, period, slot and check-in state of the replaced
                // Volunteer at the same index, so the request refers to the existing slot.
                for (i in 0 until min(signupList.size, replacementList?.size ?: 0)) {
                    val vol = signupList[i]
                    vol.id = replacementList?.get(i)?.id ?: 0
                    vol.periodId = replacementList?.get(i)?.periodId ?: 0
                    vol.slot = replacementList?.get(i)?.slot ?: 0
                    vol.checkedIn = replacementList?.get(i)?.checkedIn ?: false
                }
            } else {
                val periodId = period?.id ?: 0
                // Slots are numbered one after another from the period's filled-slot index. For
                // example, index 4 with two picks gives slots 4 and 5.
                var slotIndex = period?.filledSlotIndex ?: 0
                for (vol in signupList) {
                    vol.periodId = periodId
                    vol.slot = slotIndex++
                }
            }

            // Both values must be reset before the first call, because signup() reads the counter
            // and error dialogs check the flag.
            alreadyDisplayErrorMessage = false
            signupCounter = 0
            signup()
        }
    }

    private fun validateSignup() : Boolean {
        return true
    }

    private fun finishSignUp() {
        getListener()?.onSignUpFinished()
    }

    /**
     * Sorts in place by fullName with String.compareTo, which is case-sensitive, so "Zoe" comes
     * before "adam". A null argument sorts employedList instead. The list must be mutable at
     * runtime.
     */
    fun sortAccounts(accounts: List<Account>?) {
        Collections.sort(accounts ?: employedList) { o1, o2 ->
            o1.fullName.compareTo(o2.fullName)
        }
    }

    fun hideKeyboard() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    /**
     * Returns null if the listener set on the base view is not a JobSlotListViewListener, so the
     * callbacks are skipped.
     */
    override fun getListener(): JobSlotListViewListener? {
        return super.getListener() as? JobSlotListViewListener
    }

    /**
     * onStartLoadMore fires when the list is scrolled. onSignUpFinished fires once every pending
     * Volunteer has been sent.
     */
    interface JobSlotListViewListener: BaseViewListener {
        fun onStartLoadMore()
        fun onSignUpFinished()
    }


}
