/*
 * Lists a member's upcoming meets in a RecyclerView, one row per meet with its name, date range, a
 * time-race button and a declare button. groupMeetResults supplies the list sorted by start time
 * and refreshes the rows. member should be set before binding, because whether the declare button
 * shows depends on it. Row and button clicks go through UIHelper.onRippleControlClicked to the
 * listener. clear and restore only redraw and leave the list unchanged.
 */
package com.elrafen.swimcore.meet.futuremeet

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.FutureMeetSubItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class FutureMeetsAdapter(private val currentContext: Context) : RecyclerView.Adapter<FutureMeetsAdapter.ViewHolder?>() {
    private var meets: List<MEMeet>? = null
    var member: Member? = null

    var listener: FutureMeetsAdapterListener? = null

    interface FutureMeetsAdapterListener {
        /**
         * Receives the tapped meet together with the adapter's whole current list.
         */
        fun onDeclareButtonClicked(meet: MEMeet, meets: List<MEMeet>?)
        fun onTimeRaceButtonClicked(meet: MEMeet)
        fun onMeetClicked(meet: MEMeet)
    }

    class ViewHolder(var binding: FutureMeetSubItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FutureMeetSubItemBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding happens only when meets is non-null, because getItemCount returns the list size;
        // the null checks below are defensive.
        val meet = meets?.get(position)
        val binding = holder.binding
        // Listeners are reattached on every bind because holders are recycled and would otherwise
        // keep a previous meet.
        binding.root.setOnClickListener {
            if (meet == null) return@setOnClickListener
            UIHelper.onRippleControlClicked {
                listener?.onMeetClicked(meet)
            }
        }
        // Visible only when the meet is neither a yes/no response nor sign-up disabled; null flags
        // go through safe().
        binding.btnTimeRace.visibility = if (!meet?.isYesNoResponse.safe() && !meet?.isSignUpDisabled.safe())
            VISIBLE
        else GONE
        // One check both enables the button and picks a green or gray background. The click
        // handler checks again, so a disabled button never reaches the listener.
        val isMemberRunmeetEnable = meet?.let { MeetDataManager.isMemberRunmeetEnabled(it) } == true
        binding.btnTimeRace.setOnClickListener {
            if (isMemberRunmeetEnable && meet != null) {
                UIHelper.onRippleControlClicked {
                    listener?.onTimeRaceButtonClicked(meet)
                }
            }
        }
        binding.btnTimeRace.setBackgroundResource(if (isMemberRunmeetEnable) R.drawable.rounded_rectangle_no_border_green_bg else R.drawable.rounded_rectangle_no_border_gray_bg)
        binding.btnTimeRace.isEnabled = isMemberRunmeetEnable
        meet?.let {
            binding.txtName.text = it.eventTitle
            binding.txtDate.text = UIHelper.getDateRangeString(
                holder.itemView.context, it.startDateTimeValue, it.endDateTimeValue)
            // Recycled rows keep their old visibility, so both branches set the declare button's
            // visibility explicitly.
            if (OnDeckConfiguration.teamHasDeclareEnabled() && !it.isUnacceptedTouchPadEvent) {
                val memberId = member?.id.safe()
                val userAccountDetail = CacheDataManager.getCurrentUserAccountDetail()
                // True only when the current user's account is attached to this member id.
                val account = userAccountDetail?.isAttachedMember(memberId).safe()
                // All four conditions must hold: sign-up open, not an e-registration event,
                // account attached, and the member allowed to commit.
                var isDisplayDeclareButton = !it.isSignUpDisabled
                        && !it.isERegEvent
                        && account
                        && it.isMemberAllowedToCommit(member)
                binding.btnDeclareOption.visibility = if (isDisplayDeclareButton) VISIBLE else GONE
                if (isDisplayDeclareButton) {
                    // Declared members see view commitment after the registration deadline and
                    // edit commitment before it; undeclared members see RSVP for yes/no meets and
                    // the declare label otherwise.
                    binding.btnDeclareOption.text = if (it.isMemberDeclared) {
                        UIHelper.getResourceString(if (it.isRegistrationDeadlineOver)
                            R.string.label_button_view_commitment
                        else
                            R.string.label_button_edit_commitment)
                    } else {
                        if (it.isYesNoResponse)
                            "RSVP"
                        else
                            UIHelper.getResourceString(currentContext, R.string.label_button_declare)
                    }
                    binding.btnDeclareOption.setOnClickListener { _ ->
                        UIHelper.onRippleControlClicked {
                            // A financial declaration restriction shows a dialog instead of
                            // calling the listener.
                            if (it.jsonMeetFinancialRequirement.isDeclarationRestricted) {
                                DialogHelper.displayDeclarationRestrictionMessages(it)
                            } else {
                                listener?.onDeclareButtonClicked(it, meets)
                            }
                        }
                    }
                }
            } else {
                binding.btnDeclareOption.visibility = GONE
            }
            // Hide the Time Race button when the event is unaccepted
            if (it.isUnacceptedTouchPadEvent)
                // This only ever forces GONE, so the visibility set above still decides for
                // accepted events.
                binding.btnTimeRace.visibility = GONE
        }
    }

    override fun getItemCount(): Int {
        return meets?.size.safe()
    }

    /**
     * Only redraws the rows; the meets list itself is kept.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * The sort is stable, so meets with equal start times keep their input order; an empty list is
     * stored without sorting.
     */
    fun groupMeetResults(meetList: List<MEMeet>) {
        meets = meetList
        if (meets == null) meets = ArrayList()
        if (meets?.isNotEmpty().safe()) {
            meets = meets?.sortedBy { it.startDateTimeValue } ?: emptyList()
        }
        notifyDataSetChanged()
    }

    /**
     * Uses the row position as the id, so ids shift whenever the list is replaced or re-sorted.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
