/*
 * Shows the attendee list for one appointment, reusing a shared attendance layout with search,
 * select-all and add hidden and a registration-notes label shown instead. The host passes the
 * attendance to showNavigationHeader, which stores it on the view model and places a header view
 * in the host's content area. showAttendance clears the list selection and asks the view model to
 * load attendees. displayAttendanceUIDetailView then fills the header, count and list and rebuilds
 * the toolbar. A question button takes the place of the notes label when the view model reports
 * that questions can be viewed.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.R as CoreR
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.utilities.NavCommonRoute
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.AppointmentAttendance
import com.elrafen.gomotion.databinding.LayoutAttendanceDetailBinding
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.collections4.CollectionUtils

@AndroidEntryPoint
class AppointmentAttendanceDetailFragment : Hilt_AppointmentAttendanceDetailFragment() {
    private lateinit var binding: LayoutAttendanceDetailBinding
    private var headerView: AppointmentAttendanceHeaderView? = null
    override val detailViewModel: AppointmentAttendanceDetailViewModel by viewModels()

    /**
     * Returns the appointment-specific adapter. Later code in this fragment casts the list adapter
     * to this type, so the list must be set up with it.
     */
    override fun getAthleteAdapter(): CommonAttendanceDetailMembersAdapter {
        return AppointmentAttendanceDetailMembersAdapter(requireContext())
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsService.trackScreenView("AppointmentAttendance")
        binding = LayoutAttendanceDetailBinding.inflate(inflater, container, false)
        setTitle(UIHelper.getResourceString(R.string.title_header_attendance_detail))
        binding.llSearch.visibility = View.GONE
        binding.chkSelectAll.visibility = View.GONE
        binding.btnAdd.visibility = View.GONE
        binding.tvState.visibility = View.VISIBLE
        binding.tvState.text = UIHelper.getResourceString(R.string.label_reg_notes).uppercase()

        binding.btnViewQuestion.setOnClickListener {
            val members = detailViewModel.getAttendeeMembers()
            // Does nothing when the fragment has no context or there are no attendee members.
            if (context != null && CollectionUtils.isNotEmpty(members)) {
                // The question screen gets a one-element list holding only this appointment's
                // target id.
                val payload = arrayListOf(detailViewModel.attendanceTargetId)
                NavCommonRoute.openMembersQuestions(requireContext(), members, payload, QUESTION_AUDIENCE.BOOKING)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lstSwimmers.layoutManager = LinearLayoutManager(requireContext())
        binding.lstSwimmers.adapter = initializeAdapter()
    }

    fun showNavigationHeader(
        attendance: IAttendanceUIViewModel?,
        container: LinearLayout
    ) {
        // Stored before the header is built, because displayAttendanceUIDetailView reads this
        // value back from the view model.
        detailViewModel.attendance = attendance
        // add the header on top of the screen
        container.findViewById<ViewGroup>(R.id.middleContentView)?.let { parent ->
            if (headerView == null) {
                headerView = AppointmentAttendanceHeaderView(requireContext())
            }
            // Checks the type of the first child rather than the exact instance, so any header
            // view already in place stops a second copy from being added.
            if (parent.getChildAt(0) is AppointmentAttendanceHeaderView) {
                return
            }
            // Clears whatever the host had in this area so the header is its only child.
            parent.removeAllViews()
            headerView?.let { view ->
                parent.addView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    override fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel) {
        // Expects the stored attendance to be an AppointmentAttendance; any other value, including
        // null, makes this cast fail.
        headerView?.onShow(detailViewModel.attendance as AppointmentAttendance)
        binding.txtCount.text = "${detailViewModel.attendees.size}"
        binding.lblMemberCountInfo.text = UIHelper.getQuantityResourceString(
            R.plurals.athlete,
            detailViewModel.attendees.size
        )
        (binding.lstSwimmers.adapter as AppointmentAttendanceDetailMembersAdapter).canSendMessageToAttendees = (
            detailViewModel.canSendMessageToAttendee
        )
        (binding.lstSwimmers.adapter as AppointmentAttendanceDetailMembersAdapter)
            .groupPracticeAttendances(detailViewModel.attendees)
        // Refreshed last, after the adapter and the view model's attendee data are up to date.
        changeSavingStatus()
    }

    fun showAttendance(attendance: IAttendanceUIViewModel) {
        loadAppointmentAttendances(attendance)
    }

    private fun loadAppointmentAttendances(attendanceShowing: IAttendanceUIViewModel) {
        // Skips the load while the fragment is detached, since the binding and context may not be
        // usable.
        if (!isAdded || context == null) return
        (binding.lstSwimmers.adapter as AppointmentAttendanceDetailMembersAdapter).clearSelectedItems()
        detailViewModel.loadAppointmentAttendance(attendanceShowing)
    }

    override fun changeSavingStatus() {
        // Removes the old actions before the current ones are added, so actions do not build up
        // over repeated calls.
        binding.toolBar.reset()
        initToolbarItems()
        val visible =
            detailViewModel.selectedAttendees.isNotEmpty() && binding.toolBar.itemCount > 0
        binding.toolBar.show(visible)
    }

    override fun initToolbarItems() {
        binding.toolBar.setItems(getToolbarActionItems())
    }

    override fun getToolbarActionItems(): MutableList<MsToolBar.ActionItem> {
        val sendMessageAction =
            MsToolBar.ActionItem(CoreR.string.label_message, CoreR.drawable.message_icon)
        sendMessageAction.setClickHandler {
            detailViewModel.sendMessageToAttendees(detailViewModel.selectedAttendees)
        }
        val actors: MutableList<MsToolBar.ActionItem> = ArrayList()
        // The message action needs a selection, online mode and messaging permission. If any of
        // these is missing, the list comes back empty.
        if (detailViewModel.selectedAttendees.isNotEmpty() && !detailViewModel.isOfflineMode
            && detailViewModel.canSendMessageToAttendee
        ) {
            actors.add(sendMessageAction)
        }
        return actors
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        detailViewModel.onQuestionExist
            .observe(viewLifecycleOwner) {
                // The question button and the notes label are shown one at a time. The label
                // appears whenever the button is hidden.
                binding.btnViewQuestion.visibility =
                    if (detailViewModel.getCanViewQuestions()) View.VISIBLE else View.GONE
                binding.tvState.visibility =
                    if (binding.btnViewQuestion.isVisible) View.GONE else View.VISIBLE
            }
    }
}
