/*
 * Renders a list of job periods, each as a row with a colored title bar, an unfilled-slot count,
 * action buttons and an expandable area that lists the period's volunteers. Volunteer selection is
 * tracked by the base ExpandableAdapter through selectItem, deselectItem and isSelected, keyed by
 * volunteer id, and a period's checkbox drives the selection of all its volunteers. Expansion
 * combines the adapter-wide isCollapsed flag with per-period collapse state, and setCollapse
 * resets that state before redrawing. Which buttons, checkboxes and listeners appear depends on
 * PermissionHelper.isAllow keys and on isChangeable. Clicks are passed to the listener, and the
 * adapter never changes a Period or Volunteer itself.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView
import java.text.SimpleDateFormat

/**
 * Each row is bound entirely in getView, so any change to selection, permissions or cached events
 * shows only after a redraw.
 */
class JobPeriodAdapter(context: Context) : ExpandableAdapter(context) {
    var listener: JobPeriodAdapterListener? = null

    /**
     * Set only by the period checkbox: it becomes that period when the box is checked and null
     * when it is unchecked. Selecting single volunteers or calling setSelectedVolunteerss leaves
     * it unchanged.
     */
    var selectedPeriod: Period? = null
      private set
    /**
     * The setter redraws the list, so assigning a new list refreshes the rows, but changing the
     * old list in place does not.
     */
    var periods: List<Period> = listOf()
      set(values) {
        field = values
        notifyDataSetChanged()
    }
    /**
     * When false, rows use the red background, their selection checkboxes and Fill and Sign Up
     * buttons are hidden, and volunteer rows get no click handlers.
     */
    var isChangeable = true
    private val dateFormatter = SimpleDateFormat("EEE, MM/dd/yyyy hh:mm a")

    override fun getItem(location: Int): Period  = periods[location]

    override fun getCount(): Int  = periods.size

    override fun getView(position: Int, v: View?, arg2: ViewGroup): View {
        val period = periods[position]
        val vi: View
        val holder: JobPeriodViewHolder?

        if (v == null) {
            vi = View.inflate(context, R.layout.period_item, null)
            holder = JobPeriodViewHolder()
            holder.chkSelect = vi.findViewById(R.id.chkSelect)
            holder.txtTime = vi.findViewById(R.id.txtTime)
            holder.txtDate = vi.findViewById(R.id.txtDate)
            holder.txtUnfilledSlots = vi.findViewById<View>(R.id.txtUnfilledSlots) as? TextView
            holder.txtUnfilledSlotsMore = vi.findViewById<View>(R.id.txtUnfilledSlotsMore) as? TextView
            holder.lbSignupDeadlinePassed = vi.findViewById(R.id.lbSignupDeadlinePassed)
            holder.ltVolunteers = vi.findViewById<View>(R.id.ltVolunteers) as? ViewGroup
            holder.ltSubItem = vi.findViewById<View>(R.id.ltSubItem) as? ViewGroup
            holder.ltTitle = vi.findViewById<View>(R.id.ltTitle) as? ViewGroup
            holder.icnArrow = vi.findViewById(R.id.icnArrow)
            holder.icnAddRemove = vi.findViewById(R.id.icnAddRemove)
            holder.btnFill = vi.findViewById<View>(R.id.btnFill) as? Button
            holder.btnSignUp = vi.findViewById<View>(R.id.btnSignUp) as? Button
            vi.tag = holder
        } else {
            vi = v
            holder = v.tag as? JobPeriodViewHolder
        }
        // A recycled view whose tag is not a holder is returned without binding.
        if (holder == null) return vi

        val chkSelect = holder.chkSelect
        val icnAddRemove = holder.icnAddRemove
        val btnFill = holder.btnFill
        val btnSignUp = holder.btnSignUp

        val txtUnfilledSlotsMore = holder.txtUnfilledSlotsMore
        val txtUnfilledSlots = holder.txtUnfilledSlots
        val txtDate = holder.txtDate
        val txtTime = holder.txtTime
        val ltTitle = holder.ltTitle
        val icnArrow = holder.icnArrow
        val ltVolunteers = holder.ltVolunteers
        val ltSubItem = holder.ltSubItem

        vi.setOnClickListener {
            listener?.onItemClicked(position, period)
        }

        // Checked only when the period has at least one volunteer and every one is selected, so a
        // period with no volunteers always shows unchecked.
        chkSelect?.isChecked = period.volunteers.isNotEmpty() && period.volunteers.all { isSelected(it.id) }
        // Selects or deselects every volunteer of the period, then redraws so each volunteer
        // checkbox matches. The listener gets a null volunteer to show that the whole period
        // changed.
        chkSelect?.setOnClickListener {
            val checked = chkSelect.isChecked
            selectedPeriod = if (checked) period else null
            for (i in period.volunteers.indices) {
                if (checked) {
                    selectItem(period.volunteers[i].id)
                } else {
                    deselectItem(period.volunteers[i].id)
                }
            }
            notifyDataSetChanged()
            listener?.onSelectionChanged(period, null, checked)
        }
        icnAddRemove?.setOnClickListener { listener?.onAddRemoveSlotsButtonClicked(period) }
        btnFill?.setOnClickListener { listener?.onFillButtonClicked(period) }
        btnSignUp?.setOnClickListener { listener?.onSignUpButtonClicked(period) }

        val visibility = if (PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management")) View.VISIBLE else View.GONE
        icnAddRemove?.visibility = visibility

        // A count of 1 gives "1 unfilled slot"; 0 or 3 give "0 unfilled slots" and "3 unfilled
        // slots".
        val unfilledSlot: Int = period.calculatedEmptySlots
        if (unfilledSlot == 1) {
            txtUnfilledSlotsMore?.text = "%d unfilled slot".format(unfilledSlot)
        }
        else {
            txtUnfilledSlotsMore?.text = "%d unfilled slots".format(unfilledSlot)
        }

        // Sign Up and Fill are exclusive: without calevent_Edit_Signup only Sign Up is shown, and
        // with it only Fill. All three views are hidden when no slot is open.
        if (unfilledSlot > 0) {
            val canSelectSignup = !PermissionHelper.isAllow("calevent_Edit_Signup")
            btnSignUp?.visibility = if (canSelectSignup) View.VISIBLE else View.GONE
            txtUnfilledSlotsMore?.visibility = View.VISIBLE

            val canFill = PermissionHelper.isAllow("calevent_Edit_Signup")
            btnFill?.visibility = if (canFill) View.VISIBLE else View.GONE
        } else{
            btnSignUp?.visibility = View.GONE
            txtUnfilledSlotsMore?.visibility = View.GONE
            btnFill?.visibility = View.GONE
        }
        // These checks run after the slot checks and can hide what they showed. The title color is
        // red when not changeable, blue with open slots and green when full. The arrow icon takes
        // the same tint.
        var colorBg: Int
        if (!isChangeable) {
            chkSelect?.visibility = View.GONE
            btnFill?.visibility = View.GONE
            btnSignUp?.visibility = View.GONE
            colorBg = UIHelper.getResourceColor(R.color.primary_red_background)
        } else {
            UIHelper.setVisible(chkSelect, canSelectSignup())
            if (unfilledSlot > 0) {
                colorBg = UIHelper.getResourceColor(R.color.primary_blue_background)
            } else {
                colorBg = UIHelper.getResourceColor(R.color.primary_green_background)
            }
        }

        ltTitle?.setBackgroundColor(colorBg)
        icnArrow?.setImageResource(R.drawable.arrow_down_job_red)
        UIHelper.setImageTintList(icnArrow, colorBg)

        if (!PermissionHelper.isAllow("calevent_Edit_Signup")) {
            btnFill?.visibility = View.GONE
        }

        // The event is reached through the job cached for period.jobId. If either lookup finds
        // nothing, the deadline check is skipped and Sign Up keeps its earlier visibility.
        val currentJob = CacheDataManager.getJobById(period.jobId)
        val currentEvent = if (currentJob == null) null else CacheDataManager.getEventById(currentJob.eventId)
        if (currentEvent != null
            && currentEvent.isJobSignupDeadlinePassed
            && !PermissionHelper.isAllow("calevent_Edit_Signup")) {
            btnSignUp?.visibility = View.GONE
        }

        // Volunteer rows are inflated again on every bind. Clearing first stops a recycled row
        // from showing the old rows as well.
        ltVolunteers?.removeAllViews()
        for (i in period.volunteers.indices) {
            val volunteer = period.volunteers[i]
            // check can update other user
            val canUpdateOtherUser = if (!PermissionHelper.isAllow("calevent_Edit_Signup")) {
                val currentTeam = CacheDataManager.getCurrentTeam()
                val auth = currentTeam?.authorization
                    currentTeam != null && auth != null && auth.accountID == volunteer.accountID || volunteer.extraInfo.isNotEmpty()
            } else {
                true
            }

            val inflater = View.inflate(context, R.layout.volunteer_item, null)

            val txtName = inflater.findViewById<View>(R.id.txtName) as? TextView
            val txtSubName = inflater.findViewById<View>(R.id.txtSubName) as? ODTooltipsTextView
            val icnUser = inflater.findViewById<View>(R.id.icnUser)
            val icnAction = inflater.findViewById<View>(R.id.icnAction)
            val icnStatus = inflater.findViewById<View>(R.id.icnStatus)
            val btnRemove = inflater.findViewById<View>(R.id.jobRemove)
            val volunteerId = volunteer.id

            val chkSelectVol = inflater.findViewById<View>(R.id.chkSelect) as? CheckBox
            chkSelectVol?.isChecked = isSelected(volunteer.id)
            txtName?.text = volunteer.accountFullName

            if (volunteer.checkedIn) {
                icnStatus.setBackgroundResource(R.drawable.checked_green)
            } else {
                icnStatus.setBackgroundResource(R.drawable.checked_gray)
            }

            // The user icon is green and the sub-name shows extraInfo only when extraInfo has
            // text. Otherwise the sub-name is blanked so no text is left over.
            if (volunteer.extraInfo.isEmpty()) {
                txtSubName?.text = ""
                UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(context, R.drawable.user_gray))
            } else {
                UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(context, R.drawable.user_green))
                txtSubName?.text = volunteer.extraInfo
            }

            txtSubName?.setOnClickListener { listener?.onVolunteerSubContactInfoClicked(txtSubName, period, volunteer) }

            // Without calevent_Mark_Job_Done the status icon is disabled and drawn at half
            // opacity.
            icnStatus.isEnabled = PermissionHelper.isAllow("calevent_Mark_Job_Done")
            icnStatus.alpha = if (PermissionHelper.isAllow("calevent_Mark_Job_Done")) 1.0f else 0.5f
            icnUser.visibility = if (canUpdateOtherUser) View.VISIBLE else View.GONE

            // check is own user
            val isOwnUser = if (PermissionHelper.isAllow("calevent_Edit_Signup")) {
                false
            } else {
                val currentTeam = CacheDataManager.getCurrentTeam()
                val auth = currentTeam?.authorization
                currentTeam != null && auth != null && volunteer.accountID == auth.accountID
            }
            val isShowRemove = isOwnUser
            // Remove is shown only for the user's own signup, and only while the volunteer is not
            // checked in and the event's signup deadline has not passed.
            btnRemove.visibility = if (!isShowRemove || volunteer.checkedIn || (currentEvent != null && currentEvent.isJobSignupDeadlinePassed)) View.GONE else View.VISIBLE
            val addColor = if (isOwnUser) R.color.primary_text_color else R.color.second_text_color
            txtName?.setTextColor(UIHelper.getResourceColor(context, addColor))
            // Click handlers are attached only to changeable rows, so a read-only row's icons and
            // buttons do nothing.
            if (!isChangeable) {
                chkSelectVol?.visibility = View.GONE
            } else {
                chkSelectVol?.visibility = if (canSelectSignup()) View.VISIBLE else View.GONE
                icnAction.setOnLongClickListener { false }
                btnRemove.setOnClickListener { listener?.onRemoveSelectedVolunteer(period, volunteer) }
                // Sends the opposite of the current checkedIn value as the requested state. The
                // volunteer stays unchanged until the list is reloaded.
                icnStatus.setOnClickListener { listener?.onCheckChanged(period, volunteer, !volunteer.checkedIn) }
                icnUser.setOnClickListener {
                    if (canUpdateOtherUser) {
                        listener?.onOtherUserChanged(period, volunteer, !volunteer.checkedIn)
                    }
                }

                // Changes the selection without redrawing, so the period checkbox shows the new
                // all-selected state only at the next redraw.
                chkSelectVol?.setOnClickListener {
                    val checked = chkSelectVol.isChecked
                    if (checked) {
                        selectItem(volunteerId)
                    } else {
                        deselectItem(volunteerId)
                    }
                    listener?.onSelectionChanged(period, volunteer, checked)
                }
            }

            // update layout
            val layoutParams = txtName?.layoutParams as? LinearLayout.LayoutParams
            // A fresh row is inflated each time, so the layout's own margin is doubled when the
            // checkbox is hidden. For example, 8 becomes 16. With a visible checkbox the margin is
            // set to 0.
            if (chkSelectVol!= null && chkSelectVol.visibility == View.GONE) {
                if (layoutParams != null) {
                    layoutParams.leftMargin *= 2
                }
            } else {
                layoutParams?.leftMargin = 0
            }
            txtName?.layoutParams = layoutParams
            ltVolunteers?.addView(inflater)
        }

        txtUnfilledSlots?.text = unfilledSlot.toString()

        // A drawable id of 0 clears the right-hand icon, so only self-assigned periods show the
        // check mark.
        val drawRight = if (period.isSelfAssigned) R.drawable.check_mark_in_circle else 0
        txtDate?.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawRight, 0)
        txtDate?.text = dateFormatter.format(period.teamStartDate)
        txtTime?.text = "Unfilled Slots: %d".format(unfilledSlot)

        // A period is shown expanded only when the adapter is not collapsed as a whole and the
        // period itself is not collapsed. expand records this state for later binds.
        if (!isCollapsed && !isCollapsed(period.id)) {
            expand(period.id)

            if (needsAnimation) {
                UIHelper.expand(ltSubItem)
            } else {
                UIHelper.expandNoAnimation(ltSubItem)
            }
        } else {

            // Reached when the whole adapter is collapsed while this period is still marked
            // expanded, so that it is recorded as collapsed too.
            if (!isCollapsed(period.id)) {
                collapse(period.id)
            }
            if (needsAnimation) {
                UIHelper.collapse(ltSubItem)
            } else {
                ltSubItem?.visibility = View.GONE
            }
        }

        ltSubItem?.setOnTouchListener { _, _ ->
            false
        }

        return vi
    }

    /**
     * Replaces the whole selection with the given volunteers' ids. It does not redraw, so the
     * caller has to refresh the list for the checkboxes to change.
     */
    fun setSelectedVolunteerss(selectedVolunteers: List<Volunteer>) {
        deselectAll()
        for (vol in selectedVolunteers) {
            selectItem(vol.id)
        }
    }

    override fun isCollapse(): Boolean = this.isCollapsed

    /**
     * expandAll clears all per-period state first, so individual choices are lost. Collapsing then
     * marks each current period as collapsed before the redraw.
     */
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        this.isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        expandAll()
        if (isCollapse) {
            for (item in periods) {
                collapse(item.id)
            }
        }
        notifyDataSetChanged()
    }

    override fun isNeedsAnimation(): Boolean = this.needsAnimation

    override fun setNeedsAnimation(needsAnimation: Boolean) {
        this.needsAnimation = needsAnimation
    }

    /**
     * True when the user can manage all jobs or send messages. It controls the visibility of the
     * period and volunteer selection checkboxes.
     */
    private fun canSelectSignup()  : Boolean {
        val canManageAllJobs = PermissionHelper.isAllow("calevent_Manage_All_Jobs")
        val canSendMessage = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
        return canManageAllJobs || canSendMessage
    }

    /**
     * Walks nested view groups depth first and sets every CheckBox found to the given state.
     */
    private fun onCheckAllChanged(viewGroup: ViewGroup, isChecked: Boolean) {
        for (i in 0 until viewGroup.childCount) {
            val v = viewGroup.getChildAt(i)
            if (v is CheckBox) {
                v.isChecked = isChecked
            } else if (v is ViewGroup) {
                onCheckAllChanged(v, isChecked)
            }
        }
    }

    /**
     * In onSelectionChanged a null volunteer means the whole period was selected or deselected.
     * Its other callbacks receive the row's period and, where given, the volunteer.
     */
    interface JobPeriodAdapterListener {
        fun onItemClicked(position: Int, jobPeriod: Period)
        fun onSelectionChanged(jobPeriod: Period, volunteer: Volunteer?, isSelected: Boolean)
        fun onCheckChanged(jobPeriod: Period, volunteer: Volunteer?, isChecked: Boolean)
        fun onOtherUserChanged(jobPeriod: Period, volunteer: Volunteer?, isChecked: Boolean)
        fun onVolunteerSubContactInfoClicked(sender: ODTooltipsTextView?, jobPeriod: Period, volunteer: Volunteer?)
        fun onRemoveSelectedVolunteer(jobPeriod: Period, volunteer: Volunteer?)
        fun onFillButtonClicked(jobPeriod: Period)
        fun onSignUpButtonClicked(jobPeriod: Period)
        fun onAddRemoveSlotsButtonClicked(jobPeriod: Period)
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    class JobPeriodViewHolder {
        var chkSelect: CheckBox? = null
        var txtUnfilledSlots: TextView? = null
        var txtUnfilledSlotsMore: TextView? = null
        var txtTime: TextView? = null
        var txtDate: TextView? = null
        var lbSignupDeadlinePassed: View? = null
        var ltVolunteers: ViewGroup? = null
        var ltSubItem: ViewGroup? = null
        var ltTitle: ViewGroup? = null
        var icnArrow: ImageView? = null
        var icnAddRemove: ImageView? = null
        var btnFill: Button? = null
        var btnSignUp: Button? = null
    }
}
