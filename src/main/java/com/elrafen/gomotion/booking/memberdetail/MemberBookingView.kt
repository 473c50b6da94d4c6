/*
 * Shows a member's bookings in a pager with an upcoming tab and a past tab. Inflation creates the
 * binding and the tab adapter. Attaching fills the adapter with the tab bundles, wires the mail
 * action and links the tabs to the pager. show() writes the member id into each tab bundle and
 * refreshes the adapter. Detaching drops the mediator and clears the adapter, so every attach runs
 * the setup again.
 */
package com.elrafen.gomotion.booking.memberdetail

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabAdapter
import com.elrafen.gomotion.databinding.MemberBookingViewBinding
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog

class MemberBookingView : PersonInfoView {
    private var _binding: MemberBookingViewBinding? = null
    private val binding: MemberBookingViewBinding
        get() = _binding!!

    /**
     * Assigned in inflateContentView only when BaseActivity.getInstance() returns an activity, and
     * every later use reads it.
     */
    private lateinit var tabAdapter: MemberBookingTabAdapter
    private var tabMediator: TabLayoutMediator? = null
    /**
     * The first bundle has an empty TAB_TYPE and CONFIG_REFRESING set to true, and the second uses
     * BOOKED with refreshing set to false. The order of this list sets the order of the tabs.
     */
    val tabs = listOf<Bundle>(
        bundleOf(
            "TAB_TYPE" to "",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_upcoming),
            "CONFIG_REFRESING" to true,
            "CONFIG_HEADER_VISIBLE" to 1,
        ),
        bundleOf(
            "TAB_TYPE" to "BOOKED",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_past),
            "CONFIG_REFRESING" to false,
            "CONFIG_HEADER_VISIBLE" to 1,
        )
    )

    constructor(context: Context?) : super(context)

    constructor(context: Context?, person: Person?) : super(context, person)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun setTitle(title: String?) {

    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        _binding = MemberBookingViewBinding.inflate(LayoutInflater.from(context), this, true)
        BaseActivity.getInstance()?.run {
            tabAdapter = MemberBookingTabAdapter(this as FragmentActivity )
        }
        return binding.root
    }

    override fun onAttachedToWindow() {
        // The tabs are wired before super.onAttachedToWindow runs.
        setupTabLayout()
        super.onAttachedToWindow()
    }

    override fun show() {
        member ?: return
        onDidSetMember(member.id)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nulled so that the next attach builds a new mediator.
        tabMediator?.detach()
        tabMediator = null
        tabAdapter.clear()
    }

    private fun setupTabLayout() {
        tabAdapter.tabBundles.addAll(tabs)
        binding.pager.apply {
            adapter = tabAdapter
            // Only the btnSendMail action for a Member does anything. The booking's instructor
            // name and id become one-element lists, or empty lists when they are null.
            tabAdapter.onBookingItemClicked = { actionId: Int, booking ->
                val btnId = actionId as Int
                if (btnId == R.id.btnSendMail && person is Member) {
                    ContactInstructorDialog.sendMailInstructor(listOfNotNull(booking.instructorName),
                        listOfNotNull(booking.instructorId?.toInt()),
                        member.accountId.toLong(),
                        ContactInstructorDialog.AudienceType.BOOKING)
                }
            }
        }

        // Each tab's text is the TAB_NAME of the bundle at the same position, so position 0 is
        // upcoming and position 1 is past.
        tabMediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = tabs[position].getString("TAB_NAME")
        }.also { it.attach() }
    }

    private fun onDidSetMember(memberId: Int) {
        tabs.forEach {
            // Writes into the same Bundle objects held in tabs, then notifyDataChanged asks the
            // adapter to refresh.
            it.putInt("Member id", memberId)
        }
        tabAdapter.notifyDataChanged()
    }
}
