/*
 * Binds a list of account job assignments to rows that show a job's name and time range, a
 * check-in status icon, a user icon with extra info text, and a remove icon. getView reuses rows
 * through a holder kept in the view tag, fills in each row, and sets click listeners. Most
 * listeners look up the Job in CacheDataManager by the period's jobId and pass it to the
 * registered AccountEventSubAdapterListener. The "calevent_Manage_All_Jobs" permission decides
 * whether the status icon is enabled, the user icon is shown and removal is offered. setItems and
 * setCollapse replace the data and the expanded state, then refresh the list.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.entities.AccountJobAssignment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView

/**
 * A null assignment list counts as empty: getCount returns 0 and getItem returns null.
 */
class AccountEventSubAdapter(context: Context, private var accountJobAssignments: List<AccountJobAssignment>?) :
    ExpandableAdapter(context) {
    var itemHeight = 0f
    private var mListener: AccountEventSubAdapterListener? = null
    fun getListener(): AccountEventSubAdapterListener? {
        return mListener
    }

    fun setListener(listener: AccountEventSubAdapterListener?) {
        mListener = listener
    }

    /**
     * A non-null list is indexed directly, so a position outside its range throws.
     */
    override fun getItem(position: Int): AccountJobAssignment? {
        return if (accountJobAssignments != null) accountJobAssignments!![position] else null
    }

    override fun getCount(): Int {
        return accountJobAssignments?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val assignment = if (accountJobAssignments != null) accountJobAssignments!![position] else null
        var holder: AccountAccountJobAssignmentViewHolder?
        var view = convertView
        if (view == null) {
            view = View.inflate(context, R.layout.account_detail_event_sub_item, null)
            holder = AccountAccountJobAssignmentViewHolder()
            holder.txtJobName = view.findViewById(R.id.txtJobName)
            holder.txtJobTime = view.findViewById(R.id.txtJobTime)
            holder.icnStatus = view.findViewById(R.id.icnStatus)
            holder.icnUser = view.findViewById(R.id.icnUser)
            holder.txtSubName = view.findViewById(R.id.txtSubName)
            holder.icnJobRemove = view.findViewById(R.id.jobRemove)
            view.tag = holder
        } else {
            // If a recycled view's tag is not a holder, holder stays null and the view is returned
            // without being bound.
            val tag = view.tag
            holder =
                if (tag is AccountAccountJobAssignmentViewHolder) tag else null
        }
        if (holder != null && assignment != null) {
            if (holder.txtJobName != null) {
                holder.txtJobName!!.text = assignment.period?.jobName
            }
            if (holder.txtJobTime != null) {
                holder.txtJobTime!!.text = UIHelper.getRangeTimeString(" - ", assignment.period)
            }
            val volunteer = assignment.volunteer
            val period = assignment.period

            if (holder.icnStatus != null) {
                // Listeners are set again on every bind so that each one uses this row's period
                // and volunteer, not those of an earlier row in a reused view. A null period looks
                // up job id 0. If the lookup finds no job, nothing is called. The callback gets
                // the inverse of the volunteer's current check-in flag.
                holder.icnStatus!!.setOnClickListener { v ->
                    val job = CacheDataManager.getJobById(period?.jobId ?: 0)
                    if (job != null && mListener != null && volunteer != null) {
                        mListener!!.onCheckedInStatusChanged(job, period!!, volunteer, !volunteer.checkedIn)
                    }
                }
            }
            if (holder.icnUser != null) {
                // Same lookup as the status icon, but only the job and the listener are checked
                // before calling back.
                holder.icnUser!!.setOnClickListener { v ->
                    val job = CacheDataManager.getJobById(period?.jobId ?: 0)
                    if (job != null && mListener != null) {
                        mListener!!.onOtherUserChanged(job, period!!, volunteer!!, !volunteer.checkedIn)
                    }
                }
            }
            // A null volunteer is shown as not checked in.
            if (volunteer != null && volunteer.checkedIn) {
                holder.icnStatus?.setBackgroundResource(R.drawable.checked_green)
            }
            else {
                holder.icnStatus?.setBackgroundResource(R.drawable.checked_gray)
            }
            // The text is cleared in the empty case because a reused row may still hold a previous
            // volunteer's extra info.
            if (!TextUtils.isEmpty(volunteer?.extraInfo)) {
                UIHelper.setImageBackground(
                    holder.icnUser,
                    UIHelper.getDrawable(context, R.drawable.user_green)
                )
                holder.txtSubName?.text = volunteer?.extraInfo
            } else {
                holder.txtSubName?.text = ""
                UIHelper.setImageBackground(
                    holder.icnUser,
                    UIHelper.getDrawable(context, R.drawable.user_gray)
                )
            }
            // The local copy makes the callback receive this row's text view as its sender.
            val txtSubName = holder.txtSubName
            holder.txtSubName?.setOnClickListener {
                if (mListener != null) {
                    mListener!!.onVolunteerSubContactInfoClicked(txtSubName, period!!, volunteer!!)
                }
            }
            if (holder.icnJobRemove != null) {
                holder.icnJobRemove!!.setOnClickListener { v ->
                    synchronized(v) {
                        val job = CacheDataManager.getJobById(period?.jobId ?: 0)
                        if (job != null && mListener != null) {
                            mListener!!.onRemoveJobClick(job, period!!, volunteer!!)
                        }
                    }

                }
            }
            // The permission is read on every bind, so a change shows up on the next refresh.
            val isAllowManageAllJobs = PermissionHelper.isAllow("calevent_Manage_All_Jobs")
            holder.icnStatus?.isEnabled = isAllowManageAllJobs
            holder.icnStatus?.alpha = if (isAllowManageAllJobs) 1f else 0.5f
            holder.icnUser?.visibility = if (isAllowManageAllJobs) View.VISIBLE else View.GONE

            // Worked case: without the permission, the deadline not yet passed, logged-in account
            // 5 and volunteer accountID 5 make the icon visible. A null volunteer is compared as
            // account 0.
            var canRemove = isAllowManageAllJobs
            if(!canRemove) {
                // Without the manage permission, only the assigned account may remove the job before the signup deadline
                canRemove = (!assignment.isJobSignupDeadlinePassed &&
                        CacheDataManager.getCurrentLoggedInAccountId() == (assignment.volunteer?.accountID ?: 0))
            }

            view?.let {
                holder.icnJobRemove?.visibility = if (canRemove) View.VISIBLE else View.GONE
            }
        }
        // By this point view was either inflated or came from convertView, so it is non-null.
        return view!!
    }

    /**
     * Each field is nullable because findViewById may find nothing, and every use above checks it
     * first.
     */
    class AccountAccountJobAssignmentViewHolder {
        var txtJobName: TextView? = null
        var txtJobTime: TextView? = null
        var icnStatus: View? = null
        var icnUser: ImageView? = null
        var txtSubName: ODTooltipsTextView? = null
        var icnJobRemove: ImageView? = null
    }

    /**
     * Casts the generic items to assignments without a check, replaces the whole list and redraws.
     */
    override fun <T> setItems(items: List<T>, orderDescending: Boolean) {
        accountJobAssignments = items as List<AccountJobAssignment>
        notifyDataSetChanged()
    }

    /**
     * expandAll runs first to reset the state, then each assignment is collapsed by id only when
     * isCollapse is true. Otherwise every item stays expanded.
     */
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        this.isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        expandAll()
        if (isCollapse) {
            if (accountJobAssignments != null) {
                for (assignment in accountJobAssignments!!) {
                    collapse(assignment.id)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Callbacks for row actions. Each one receives the row's period and volunteer, and all but the
     * sub-contact click also get the Job from the cache.
     */
    interface AccountEventSubAdapterListener {
        fun onCheckedInStatusChanged(job: Job, period: Period, volunteer: Volunteer, isChecked: Boolean)
        fun onOtherUserChanged(job: Job, period: Period, volunteer: Volunteer, isChecked: Boolean)
        fun onRemoveJobClick(job: Job, period: Period, volunteer: Volunteer)
        fun onVolunteerSubContactInfoClicked(sender: ODTooltipsTextView?, period: Period, volunteer: Volunteer)
    }

    init {
        // Truncates the dimension to whole pixels, for example 72.6 becomes 72.0.
        itemHeight = context.resources.getDimension(R.dimen.list_item_2_lines_height).toInt().toFloat()
    }
}
