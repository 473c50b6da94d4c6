/*
 * Lets the user select attendees in a member list, then turns that selection into attendance,
 * message, note and remove actions that are sent out as EventBus events. onViewCreated first
 * builds the adapter and then subscribes to three LiveData streams on detailViewModel. Those
 * streams drive the subclass display, refresh the options menu and open the message dialog.
 * Adapter check callbacks edit detailViewModel.selectedAttendees, and the toolbar actions read
 * that same list when clicked. Subclasses supply the view model and the display method, and can
 * override the notifyIfIsMainsetPractice hook, which gates every editing path.
 */
package com.elrafen.attendance.detail

import android.os.Bundle
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar.ActionItem
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.fragments.BaseFragment
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

abstract class BaseAttendanceDetailFragment : BaseFragment() {

    var hidden: Boolean = false

    /**
     * The default adapter's accept returns the negation of notifyIfIsMainsetPractice, so with the
     * base hook returning false every member id is accepted.
     */
    protected open fun getAthleteAdapter() : CommonAttendanceDetailMembersAdapter {
        return object : CommonAttendanceDetailMembersAdapter(requireContext()) {
            override fun accept(memberId: Int): Boolean {
                return !notifyIfIsMainsetPractice()
            }

        }
    }

    /**
     * Each call creates a new adapter through getAthleteAdapter and attaches a listener that
     * routes selection and status changes to the event bus or the view model.
     */
    fun initializeAdapter(): CommonAttendanceDetailMembersAdapter {
        val adapter = getAthleteAdapter()
        adapter.listener = object : CommonAttendanceDetailMembersAdapter.BaseAthleteAdapterListener {
            override fun onAthleteSelected(attendee: IAttendeeUIViewModel) {
                EventBus.getDefault().post(AttendanceDetailEvent("ON_ATTENDEE_ID_SELECTED", attendee.getMemberId()))
            }

            override fun onAthleteCheckChanged(attendee: IAttendeeUIViewModel, isChecked: Boolean) {
                if(isChecked) {
                    // The contains check keeps selectedAttendees free of duplicates, because the
                    // toolbar handlers send both its first element and the whole list.
                    if(!detailViewModel.selectedAttendees.contains(attendee)) {
                        detailViewModel.selectedAttendees.add(attendee)
                    }
                } else {
                    detailViewModel.selectedAttendees.remove(attendee);
                }
                // Called after every check callback, even when the list did not change, such as
                // unchecking an attendee that was never selected.
                changeSavingStatus();
            }

            override fun onAthleteAttendanceTypeChanged(member: Member, type: IAttendanceState) {
                val event = AttendanceDetailEvent("ON_ATTENDEE_STATUS_CHANGED", member)
                // The member is the event payload and the chosen attendance state rides along as
                // extra data.
                event.setExtraData(type);
                EventBus.getDefault().post(event)
            }
        }
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeAdapter()
        // The cast requires detailViewModel to also be a BaseViewModel; otherwise it throws
        // ClassCastException at view creation.
        observeViewModel(detailViewModel as BaseViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        detailViewModel.onBalanceValidationChecked.observe(viewLifecycleOwner) {
            // A null emission throws here, so the view model must only post non-null UI models.
            displayAttendanceUIDetailView(it!!)
        }

        detailViewModel.onAttendanceChanged.observe(viewLifecycleOwner) {
            // Observers can fire while the fragment is detaching, so the menu is refreshed only
            // while it is still attached to an activity.
            if(isAdded() && activity != null) {
                requireActivity().invalidateOptionsMenu()
            }
        }

        detailViewModel.onRecipientListLoaded.observe(viewLifecycleOwner) {
            showMessageDialog(it)
        }
    }

    abstract val detailViewModel: BaseAttendanceDetailViewModel

    open fun showMessageDialog(recipientIds: List<Long>?) {
        // A null or empty recipient list, or a missing activity, opens no dialog.
        if(activity != null && !recipientIds.isNullOrEmpty()) {
            NavMessageRouter.displayMessageTypeSelection(
                requireActivity(),
                recipientIds,
                true,
                MessageSenderSource.Attendance_Attendee
            )
        }
    }

    abstract fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel)

    protected open fun initToolbarItems() {
    }

    open fun onMemberDeleted(attendanceUIModel: IAttendanceUIViewModel) {
    }

    open fun notifyIfIsMainsetPractice(): Boolean {
        return false
    }

    /**
     * By default the runnable runs at once; overrides can defer it or skip it.
     */
    open fun prepareToNavigate(index: Int, data: IAttendanceUIViewModel?, runnable: Runnable) {
        runnable.run()
    }
    /**
     * The list is rebuilt on each call, but each handler reads selectedAttendees when it is
     * clicked, so get(0) throws if the selection has been emptied by then.
     */
    protected open fun getToolbarActionItems(): List<ActionItem?>? {
        val actionMsg = ActionItem(R.string.label_message, R.drawable.message_icon)
        actionMsg.clickHandler = Runnable {
            EventBus.getDefault()
                .post(AttendanceDetailEvent("ON_MESSAGE_TO_ATTENDEES", detailViewModel.selectedAttendees.get(0), detailViewModel.selectedAttendees))
        }
        val actionAttendance = ActionItem(R.string.action_attendance, R.drawable.icn_attendance)
        actionAttendance.clickHandler = Runnable {
            if(notifyIfIsMainsetPractice())
                return@Runnable
            EventBus.getDefault()
                .post(
                    AttendanceDetailEvent(
                        "ON_MULTIPLE_ATTENDEE_STATUS_CHANGED",
                        detailViewModel.selectedAttendees.get(0),
                        detailViewModel.selectedAttendees
                    )
                )
        }
        val actionNote = ActionItem(R.string.label_button_note, R.drawable.notes_icon)
        actionNote.setClickHandler {
            if(notifyIfIsMainsetPractice()) return@setClickHandler
            EventBus.getDefault().post(
                AttendanceDetailEvent(
                    "ON_NOTE_TO_ATTENDEES", detailViewModel.selectedAttendees
                        .get(0), detailViewModel.selectedAttendees
                )
            )
        }
        val actionRemove = ActionItem(R.string.label_remove, R.drawable.trash_icon_white)
        actionRemove.clickHandler = Runnable {
            if(notifyIfIsMainsetPractice()) return@Runnable
            // Removal only happens after confirmation, and the cancel runnable does nothing.
            GuiUtil.askAndExecute(context,
                requireContext().getString(R.string.remove_swimmers_title),
                requireContext().getString(
                    R.string.remove_swimmers_msg
                ),
                requireContext().getString(R.string.label_remove),
                requireContext().getString(R.string.label_cancel),
                Runnable { removeVisitorFromAttendanceList() },
                Runnable { })
        }
        val actionItems: MutableList<ActionItem?> = ArrayList()
        // Worked case: two regular members selected while online gives attendance, message and
        // note. One visitor selected offline gives attendance, note and remove. An empty selection
        // gives no actions.
        if (detailViewModel.selectedAttendees.size > 0) {
            actionItems.add(actionAttendance)
            if (!detailViewModel.isOfflineMode) {
                actionItems.add(actionMsg)
            }
            actionItems.add(actionNote)
            // Removing is offered only when the selection contains a visitor
            var canRemove = false
            // The loop stops at the first visitor found, so one visitor anywhere in the selection
            // enables remove.
            for (attendee in detailViewModel.selectedAttendees) {
                if (canRemove || attendee.isVisitor()) {
                    canRemove = true
                    break
                }
            }
            if (canRemove) {
                actionItems.add(actionRemove)
            }
        }
        return actionItems
    }

    protected open fun removeVisitorFromAttendanceList() {}
    /**
     * Both review-prompt overrides are empty, so this screen never shows a review prompt.
     */
    override fun checkReviewPrompt() {} // do nothing
    override fun checkReviewPrompt(analyticsLabel: String) {} //do nothing

    protected open fun changeSavingStatus() {}
}
