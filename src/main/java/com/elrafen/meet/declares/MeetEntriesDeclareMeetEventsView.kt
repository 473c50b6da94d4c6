/*
 * Builds the member list used to declare entries for a meet and reports taps on it through a
 * listener. showData sorts the swimmers by their lowercased list name, keeps only active members
 * who are not lesson-only, builds one row per member with createMemberListItem, and updates the
 * count badge. Each row is marked restricted based on the update permission, the meet's
 * declaration lock and whether the member may commit. Restricted rows get no tap handler and are
 * dimmed. displayMemberApprovalStatus fills in each row's commitment status, notes and coach
 * approval summary. The click handlers read currentMeet and eventsListener when the tap happens,
 * not when the row is built.
 */
package com.elrafen.meet.declares

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesDeclareMeetEventsViewBinding
import com.elrafen.core.databinding.MeetEntriesDeclareMemberItemBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.Utils
import org.apache.commons.lang3.text.WordUtils
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class MeetEntriesDeclareMeetEventsView : BaseView {
    /**
     * Stays null until inflateContentView runs, so the safe calls in showData change nothing if
     * data arrives before inflation.
     */
    private var binding: MeetEntriesDeclareMeetEventsViewBinding? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    var currentMeet: MEMeet? = null
    var account: Account? = null
    var eventsListener: MeetEntriesDeclareMeetEventsListener? = null
    /**
     * The title and show hooks of BaseView do nothing in this view.
     */
    override fun setTitle(title: String) {}
    override fun show() {}
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        binding = MeetEntriesDeclareMeetEventsViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        // The button only forwards to eventsListener, so a tap before a listener is set does
        // nothing.
        binding!!.btnReload.setOnClickListener(View.OnClickListener { eventsListener?.onReloadSwimmersCommitment() })
        return binding!!.root
    }

    /**
     * Rebuilds every row on each call. The sort reorders the caller's own list, and that same
     * sorted list goes into every row and on to the listener.
     */
    fun showData(meet: MEMeet?, account: Account?, swimmers: List<Swimmer>) {
        currentMeet = meet
        this.account = account
        binding?.ltAccountMembers?.removeAllViews()
        var memberCount = 0
        // An empty list leaves no rows and a count of 0, which hides the count layout.
        if (!swimmers.isEmpty()) {
            Collections.sort(swimmers, object : Comparator<Swimmer> {
                override fun compare(c1: Swimmer, c2: Swimmer): Int {
                    // Comparing lowercased names puts "anna" before "Bob"; a plain compareTo would
                    // put "Bob" first because capitals sort first.
                    val s1 = c1.fullNameInList.lowercase(Locale.getDefault())
                    val s2 = c2.fullNameInList.lowercase(Locale.getDefault())
                    return s1.compareTo(s2)
                }
            })
            for (m in swimmers) {
                // Filtered-out members get no row but stay in the swimmers list passed to the rows
                // and the listener.
                if (m.member.isActive && !m.member.isLessonOnlyAccountMember) {
                    binding?.ltAccountMembers?.addView(createMemberListItem(m, swimmers))
                    memberCount++
                }
            }
        }
        // Counts rows added, not swimmers.size. For example, 5 swimmers with 2 inactive shows 3.
        binding?.txtMemberCount?.text = memberCount.toString()
        binding?.ltCount?.visibility = if (memberCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Walks containers instead of fading them, so each leaf view ends with an alpha of exactly 0.5
     * or 1.
     */
    private fun setRestrictionStatusForSubViews(parentView: ViewGroup, isRestricted: Boolean) {
        val count = parentView.childCount
        for (i in 0 until count) {
            val childView = parentView.getChildAt(i)
            if (childView is ViewGroup) setRestrictionStatusForSubViews(childView, isRestricted) else childView.alpha = if (isRestricted) 0.5f else 1f
        }
    }

    private fun createMemberListItem(swimmer: Swimmer, swimmers: List<Swimmer>): View {
        val member = swimmer.member
        var isRestricted = false
        if (!PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) {
            // without update permission, a member is restricted when declarations are locked or the member may not commit
            val meetFinancialRequirement = currentMeet?.jsonMeetFinancialRequirement
            // With no current meet, `!= true` holds. So a user without the update permission sees
            // every member as restricted, whatever the financial requirement says.
            isRestricted = (meetFinancialRequirement != null && meetFinancialRequirement.isDeclarationRestricted) || currentMeet?.isMemberAllowedToCommit(member) != true
        }
        // Inflated without a parent; showData adds the returned root to the list layout.
        val itemBinding = MeetEntriesDeclareMemberItemBinding.inflate(LayoutInflater.from(context), null, false)
        itemBinding.txtMemberName.text = member.fullNameInList
        // The eligibility label covers only the commit-eligibility part of the restriction. A
        // member restricted only by the declaration lock is dimmed but shows no label.
        itemBinding.txtEligible.visibility = if (!PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo") && currentMeet?.isMemberAllowedToCommit(member) != true) View.VISIBLE else View.GONE
        itemBinding.txtYrs.text = swimmer.getQualifiedAge().toString()
        // Yes/no meets hide both the age and its separator.
        itemBinding.sepYrs.visibility = if (currentMeet?.isYesNoResponse == true) View.GONE else View.VISIBLE
        itemBinding.txtYrs.visibility = if (currentMeet?.isYesNoResponse == true) View.GONE else View.VISIBLE
        // Looks up the member's status record in the cached select options by the member's status
        // id. Its name drives both the text and the colour.
        val ms = CacheDataManager.getSelectOptions().getMemberStatusById(member.status)
        itemBinding.txtStatus.text = ms.name
        itemBinding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(context, ms.name))
        itemBinding.txtGender.text = MeetUtils.getCompetitiveGenderType(swimmer)
        val avatarSize = resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
        val avatarUrl = AMAUtilities.getMemberAvatarUrl(member.id.toLong(), avatarSize)
        itemBinding.swimmerAvatar.setUrl(avatarUrl, R.color.gray)
        // Dimming alone would not block taps, so restricted rows get no click listener at all.
        if (!isRestricted) {
            itemBinding.root.setOnClickListener(View.OnClickListener { UIHelper.onRippleControlClicked(Runnable { //check late signup
                val meet = currentMeet
                // After the deadline, the tap first asks for confirmation. Continue selects the
                // member, and No does nothing. The message shown depends on the update permission.
                if (meet != null && meet.isRegistrationDeadlineOver) {
                    var msg: String
                    msg = if (!PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) UIHelper.getResourceString(context, R.string.message_meet_registration_deadline_passed_for_member_signup_naa) else UIHelper.getResourceString(context, R.string.message_meet_registration_deadline_passed_for_member_signup)
                    DialogHelper.displayConfirmDialog(activity, "NOTES", msg, UIHelper.getResourceString(context, R.string.label_continue), UIHelper.getResourceString(context, R.string.label_no), object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            eventsListener?.onMemberSelected(swimmer, swimmers)
                        }

                        override fun onCancelButtonClicked() {}
                    })
                } else eventsListener?.onMemberSelected(swimmer, swimmers)
            }) })
        }
        displayMemberApprovalStatus(itemBinding, swimmer, swimmers)
        // Restricted rows still show all their data; only the leaf views are faded.
        setRestrictionStatusForSubViews(itemBinding.root, isRestricted)
        return itemBinding.root
    }

    private fun displayMemberApprovalStatus(itemBinding: MeetEntriesDeclareMemberItemBinding, swimmer: Swimmer, swimmers: List<Swimmer>) {
        // The coach block starts visible only for a committed swimmer with at least one selected
        // event. The branches below may hide it again but never show it.
        itemBinding.ltCoachApproved.visibility = if (swimmer.committedStatusValue == Constants.EVENT_SWIMMER_STATUS.COMMITED && swimmer.selectedEventsCount > 0) View.VISIBLE else View.GONE
        itemBinding.icnNotes.visibility = if (TextUtils.isEmpty(swimmer.notes)) View.GONE else View.VISIBLE
        // The listener is attached even when the icon is hidden; a hidden view receives no taps.
        itemBinding.icnNotes.setOnClickListener(View.OnClickListener { DialogHelper.displayInfoDialog(context, "SignUp Notes", swimmer.notes) })
        // Visibility depends on the raw lastUpdatedTime string, while the text is formatted from
        // lastUpdatedTimeValue.
        itemBinding.ltApprovalTime.visibility = if (TextUtils.isEmpty(swimmer.lastUpdatedTime)) View.GONE else View.VISIBLE
        itemBinding.txtApprovalTime.text = Utils.dateToDateTimeString(swimmer.lastUpdatedTimeValue)
        // Committed gets the green check, undeclared gets its own icon, and any other value falls
        // to the declined icon.
        UIHelper.setImageBackground(itemBinding.icnApprovalStatus, UIHelper.getDrawable(context, if (swimmer.committedStatusValue == Constants.EVENT_SWIMMER_STATUS.COMMITED) R.drawable.checked_green else if (swimmer.committedStatusValue == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) R.drawable.ic_undeclared_swimmer else R.drawable.ic_declined_swimmer))
        itemBinding.txtApprovalStatus.text = WordUtils.capitalizeFully(swimmer.committedStatus)
        itemBinding.txtApprovalStatus.setTextColor(UIHelper.getResourceColor(if (swimmer.committedStatusValue == Constants.EVENT_SWIMMER_STATUS.COMMITED) R.color.primary_green else if (swimmer.committedStatusValue == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) R.color.meet_entry_manage_undeclare_text else R.color.meet_entry_manage_declined_text))
        // For per-event commitment, approvals take precedence. "Declined" appears only when every
        // selected event is declined: selected 3, declined 3, approved 0 shows "Declined" with 3.
        // Selected 3, declined 1, approved 0 shows "Pending" with the not-approved count.
        if (currentMeet != null && currentMeet!!.isCommittedByEvent) {
            if (swimmer.approvedEventsCount > 0) {
                itemBinding.lblCoachApproved.text = "Coach Approved"
                itemBinding.txtEventsCount.text = String.format(context.resources.getQuantityString(R.plurals.label_coach_approved_events, swimmer.approvedEventsCount), swimmer.approvedEventsCount)
            } else if (swimmer.declinedEventsCount == swimmer.selectedEventsCount) {
                itemBinding.lblCoachApproved.text = "Declined"
                itemBinding.txtEventsCount.text = String.format(context.resources.getQuantityString(R.plurals.label_coach_approved_events, swimmer.declinedEventsCount), swimmer.declinedEventsCount)
            } else {
                itemBinding.lblCoachApproved.text = "Pending"
                itemBinding.txtEventsCount.text = String.format(context.resources.getQuantityString(R.plurals.label_coach_approved_events, swimmer.notApprovedEventsCount), swimmer.notApprovedEventsCount)
            }
        } else {
            // Otherwise any single decline shows "Declined". With no approvals and no declines,
            // the text is cleared and the block is hidden.
            if (swimmer.approvedEventsCount > 0) {
                itemBinding.lblCoachApproved.text = "Coach Approved"
                itemBinding.txtEventsCount.text = String.format(context.resources.getQuantityString(R.plurals.label_coach_approved_events, swimmer.approvedEventsCount), swimmer.approvedEventsCount)
            } else if (swimmer.declinedEventsCount > 0) {
                itemBinding.lblCoachApproved.text = "Declined"
                itemBinding.txtEventsCount.text = String.format(context.resources.getQuantityString(R.plurals.label_coach_approved_events, swimmer.declinedEventsCount), swimmer.declinedEventsCount)
            } else {
                itemBinding.lblCoachApproved.text = ""
                itemBinding.txtEventsCount.text = ""
                itemBinding.ltCoachApproved.visibility = View.GONE
            }
        }
        // Attached whatever the branch, but a hidden block cannot be tapped.
        itemBinding.ltCoachApproved.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                eventsListener?.onMemberApprovedEventsSelected(swimmer, swimmers)
            }
        })
    }

    /**
     * Both selection callbacks receive the chosen swimmer and the full sorted list passed to
     * showData, including members that got no row.
     */
    interface MeetEntriesDeclareMeetEventsListener {
        fun onReloadSwimmersCommitment()
        fun onMemberSelected(swimmer: Swimmer?, swimmers: List<Swimmer?>?)
        fun onMemberApprovedEventsSelected(swimmer: Swimmer?, swimmers: List<Swimmer?>?)
    }
}
