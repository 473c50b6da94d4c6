/*
 * Binds a list of events for one account. Each row shows the event's name, a colour set by its
 * signup deadline, and a nested list of that account's signups across the event's enabled jobs.
 * Rows expand and collapse through an adapter-wide isCollapsed flag combined with per-event state
 * from ExpandableAdapter; setCollapse resets that state and title clicks toggle it. Callbacks from
 * the nested AccountEventSubAdapter, and swipe removal when permitted, are forwarded to
 * AccountEventAdapterListener, and the remove button goes through a confirm dialog first. Row
 * checkboxes feed the inherited selection, and single-choice mode keeps at most one event
 * selected.
 */
package com.elrafen.jobmanager.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.adapters.ODSwipeUndoAdapter
import com.elrafen.core.views.show
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.AccountJobAssignment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class AccountEventAdapter(context: Context) : ExpandableAdapter(context) {

    /**
     * Only volunteers whose accountID equals this value appear in a row's sub-list, and it is
     * compared with the logged-in account to decide whether swipe removal is allowed.
     */
    var accountId: Int = 0

    constructor(context: Context, accountId: Int) : this(context) {
        this.accountId = accountId
    }

    /**
     * Remembers the last checked row in single-choice mode, so that row's checkbox can be cleared
     * when another row is checked.
     */
    private var selectedViewHolder: AccountEventViewHolder? = null

    /**
     * Starts as an empty list and setItems turns a null input into an empty list, so the non-null
     * assertions in getItem, getCount and setCollapse hold.
     */
    private var events: List<Event>? = ArrayList()

    var allowSelection: Boolean = false
    var isSingleChoice: Boolean = false

    private var itemHeight: Float = 0f
    var listener: AccountEventAdapterListener? = null

    interface AccountEventAdapterListener {
        fun onOtherUserChanged(job: Job, period: Period, volunteer: Volunteer, value: Boolean)

        fun onDeleteJobSignUp(period: Period, volunteer: Volunteer)
        fun onCheckedInStatusChanged(job: Job, period: Period, volunteer: Volunteer, value: Boolean)
        fun onCheckChanged(position: Int, event: Event, isChecked: Boolean)
        fun onVolunteerSubContactInfoCliked(
                sender: ODTooltipsTextView,
                period: Period,
                volunteer: Volunteer
        )
    }

    init {
        // Every event starts collapsed until a title click or setCollapse(false) clears the
        // adapter-wide flag.
        isCollapsed = true
        itemHeight = context.resources.getDimension(R.dimen.list_item_2_lines_height).toInt().toFloat()
    }

    override fun getItem(position: Int): Event {
        return events!![position]
    }

    override fun getCount(): Int {
        return events!!.size
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        var convertView = v

        val event = getItem(position)
        var eventViewHolder: AccountEventViewHolder? = null

        // A new row gets its views looked up once and cached in a holder stored as the view's tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.account_detail_event_item, null)
            eventViewHolder = AccountEventViewHolder()
            eventViewHolder.txtName = convertView!!.findViewById(R.id.txtName)
            eventViewHolder.txtFilledSlots = convertView.findViewById(R.id.txtFilledSlots)
            eventViewHolder.lstSubItem = convertView.findViewById(R.id.lstSubItem)
            eventViewHolder.ltTitle = convertView.findViewById(R.id.ltTitle)
            eventViewHolder.icnArrow = convertView.findViewById(R.id.icnArrow)

            eventViewHolder.chkSelect = convertView.findViewById(R.id.chkSelect)

            convertView.tag = eventViewHolder
        } else {
            val tag = convertView.tag
            if (tag is AccountEventViewHolder) {
                eventViewHolder = tag
            }
        }

        // If a recycled view's tag is not an AccountEventViewHolder, the holder stays null and the
        // view is returned without being rebound.
        if (eventViewHolder != null) {
            eventViewHolder.apply {
                // Red marks an event whose signup deadline has passed, and blue marks one that is
                // still open; the same colour fills the title bar and tints the arrow.
                val jobColor: Int = if (event.isJobSignupDeadlinePassed) {
                    UIHelper.getResourceColor(R.color.primary_red_background)
                } else {
                    UIHelper.getResourceColor(R.color.primary_blue_background)
                }
                ltTitle?.setBackgroundColor(jobColor)
                icnArrow?.setBackgroundResource(R.drawable.arrow_down_job_red)
                icnArrow?.setColorFilter(jobColor)
                // A resource id of 0 clears the trailing drawable, so only self-assigned events
                // keep the check mark on a recycled row.
                val imageDrawable = if (event.isSelfAssigned) {
                    R.drawable.check_mark_in_circle
                } else {
                    0
                }
                txtName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageDrawable, 0)
                txtName?.text = event.name

                // Local copies let the click listener below act on this row's views.
                val lstSubItm = lstSubItem
                val arrow = icnArrow

                // Clearing the adapter-wide flag makes later binds follow per-event state; the
                // toggle direction comes from the sub-list's current visibility, not from the
                // stored state.
                ltTitle?.setOnClickListener {
                    isCollapsed = false
                    if (lstSubItm != null && lstSubItm.visibility == View.VISIBLE) {
                        arrow?.visibility = View.GONE
                        UIHelper.collapse(lstSubItm)
                        collapse(event.id)
                    } else {
                        arrow?.visibility = View.VISIBLE
                        UIHelper.expand(lstSubItm)
                        expand(event.id)
                    }

                }

                /// GET LIST OF visibleViews
                val visibleViews: MutableList<AccountJobAssignment> = ArrayList()
                val innerJobs: List<Job> = event.innerJobs ?: emptyList()
                // Sorts the event's jobs by name in place
                Collections.sort(innerJobs, Comparator<Job> { c1, c2 -> c1.name.compareTo(c2.name) })

                // Only enabled jobs are scanned; each of their periods is given the job's name,
                // which changes the shared Period objects.
                innerJobs.filter { it.isEnabled }.forEach { job ->
                    if (job.isEnabled) {
                        for (period in job.periods) {
                            period.jobName = job.name
                            for (v: Volunteer in period.volunteers) {
                                if (v.accountID == accountId) {
                                    AccountJobAssignment(
                                            period,
                                            v
                                    ).apply {
                                        isJobSignupDeadlinePassed = event.isJobSignupDeadlinePassed
                                        // Duplicates are dropped according to
                                        // AccountJobAssignment's equals, so an account listed
                                        // twice in one period counts once.
                                        if(!visibleViews.contains(this)) {
                                            visibleViews += this
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val adapter = AccountEventSubAdapter(context, visibleViews)
                adapter.setListener(object :
                        AccountEventSubAdapter.AccountEventSubAdapterListener {
                    // The job argument is not passed on; after confirmation only the period and
                    // volunteer go to onDeleteJobSignUp, and cancelling does nothing.
                    override fun onRemoveJobClick(
                            job: Job,
                            period: Period,
                            volunteer: Volunteer,
                    ) {
                        DialogHelper.displayConfirmDialog(
                                UIHelper.scanForActivity(context) as BaseActivity?,
                                "Delete Signup",
                                "By confirming you will immediately delete the selected job signups?",
                                "Confirm",
                                "Cancel",
                                object : ConfirmDialog.ConfirmDialogListener {
                                    override fun onOKButtonClicked() {
                                        listener?.onDeleteJobSignUp(period, volunteer)
                                    }

                                    override fun onCancelButtonClicked() {}
                                })
                    }

                    override fun onVolunteerSubContactInfoClicked(
                            sender: ODTooltipsTextView?,
                            period: Period,
                            volunteer: Volunteer
                    ) {
                        // The outer listener takes a non-null sender, so a click without a sender
                        // view is dropped.
                        if (sender != null) {
                            listener?.run {
                                onVolunteerSubContactInfoCliked(sender, period, volunteer)
                            }
                        }
                    }

                    override fun onOtherUserChanged(
                            job: Job,
                            period: Period,
                            volunteer: Volunteer,
                            value: Boolean
                    ) {
                        listener?.run {
                            onOtherUserChanged(
                                    job,
                                    period,
                                    volunteer,
                                    value
                            )
                        }
                    }

                    override fun onCheckedInStatusChanged(
                            job: Job,
                            period: Period,
                            volunteer: Volunteer,
                            value: Boolean
                    ) {
                        listener?.onCheckedInStatusChanged(
                                job,
                                period,
                                volunteer,
                                value
                        )
                    }
                })

                // Swipe to remove a job signup is allowed for managers of all jobs, or for the logged-in account's own signups before the deadline
                if (PermissionHelper.isAllow("calevent_Manage_All_Jobs")
                        || !event.isJobSignupDeadlinePassed && CacheDataManager.getCurrentLoggedInAccountId() == accountId) {
                    // The delete callback uses the swiped position as an index into visibleViews,
                    // the same list the sub-adapter shows, and only reports the removal to the
                    // listener.
                    val undoAdapter = ODSwipeUndoAdapter(
                            adapter,
                            R.layout.swipe_to_remove_signup,
                            R.id.buttonUndo,
                            ContextualUndoAdapter.DeleteItemCallback { position: Int ->
                                val assignment = visibleViews[position]
                                listener?.onDeleteJobSignUp(assignment.period, assignment.volunteer)
                            }
                    )
                    // Swipe handling is attached to this row's sub-list before the wrapping
                    // adapter is installed on it.
                    undoAdapter.setAbsListView(lstSubItm)
                    lstSubItm?.adapter = undoAdapter
                } else {
                    lstSubItm?.adapter = adapter
                }

                // For example, if the account holds two periods of one job in this event, the row
                // shows "2".
                txtFilledSlots?.text = visibleViews.size.toString()

                // Open this slot or not?
                if (isCollapsed || isCollapsed(event.id)) {
                    arrow?.visibility = View.GONE

                    if (!isCollapsed(event.id)) {
                        collapse(event.id)
                    }

                    if (needsAnimation) {
                        UIHelper.collapse(lstSubItem)
                    } else {
                        if (lstSubItem != null) {
                            lstSubItem?.setVisibility(View.GONE)
                        }
                    }
                } else {
                    // Reached only when the adapter-wide flag is off and this event is not marked
                    // collapsed; the expansion is recorded so the row stays open when it is
                    // recycled.
                    arrow?.visibility = View.VISIBLE

                    expand(event.id)
                    if (needsAnimation) {
                        UIHelper.expand(lstSubItem)
                    } else {
                        UIHelper.expandNoAnimation(lstSubItem)
                    }
                }

                // The check state comes from the adapter's selection for this event.
                eventViewHolder.isChecked = isSelected(event.id)
                chkSelect?.isChecked = eventViewHolder.isChecked

                // The listener captures the position from bind time, and onCheckedChanged uses it
                // to find the event.
                chkSelect?.setOnClickListener {

                    val checkBox = it as CheckBox?
                    val isChecked = checkBox!!.isChecked

                    onCheckedChanged(position, eventViewHolder, isChecked)
                }
                // The checkbox is shown only while allowSelection is true.
                chkSelect?.show(allowSelection)
            }
        }

        return convertView!!
    }

    /**
     * In single-choice mode the previous row is unchecked and the whole selection is cleared
     * before this item is selected. For example, if A is checked and then B is checked, A's box
     * clears and the selection holds only B; unchecking B then leaves nothing selected.
     */
    private fun onCheckedChanged(position: Int, viewHolder: AccountEventViewHolder?, isChecked: Boolean) {
        // Set check state

        if (isSingleChoice) {
            // Set all other as unchecked !
            if(selectedViewHolder!= null) {
                this.selectedViewHolder?.isChecked = false
                this.selectedViewHolder?.chkSelect?.isChecked= false
            }
            this.selectedViewHolder = if (isChecked) {
                viewHolder
            } else {
                null
            }

            deselectAll()
        }

        viewHolder?.isChecked = isChecked

        // Set select state
        val item = getItem(position)
        if (isChecked) {
            // The guard keeps an already selected id from being added a second time.
            if (!this.isSelected(item.id)) {
                this.selectItem(item.id)
            }
        } else {
            this.deselectItem(item.id)
        }

        // Runs in both modes after the selection state is updated, passing the event at this
        // position.
        listener?.onCheckChanged(position, getItem(position), isChecked)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun <Event> setItems(items: List<Event>?, orderDescending: Boolean) {
        events = (items ?: emptyList()) as List<com.elrafen.ondeck.entities.Event>
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        this.isCollapsed = isCollapse
        this.needsAnimation = needsAnimation

        expandAll()

        if (isCollapse) {
            // Collapse all items
            events!!.iterator().forEach { event -> collapse(event.id) }
        }

        notifyDataSetChanged()
    }

    /**
     * Caches one row's views so recycled rows skip the lookups; isChecked mirrors the row's
     * checkbox and is what single-choice mode clears.
     */
    class AccountEventViewHolder {
        var txtName: TextView? = null
        var icnArrow: ImageView? = null
        var txtFilledSlots: TextView? = null
        var lstSubItem: ListView? = null
        var ltTitle: ViewGroup? = null
        var chkSelect: CheckBox? = null

        var isChecked: Boolean = false
    }
}
