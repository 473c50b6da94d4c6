/*
 * Shows one member's attendance details in a dialog and lets the user step through a list of
 * members and change the date range. Once readArguments has built the view model from the fragment
 * arguments, onCreateView wires the view and onViewCreated starts observing and loading. The view
 * model's LiveData push loaded details and practices into the view. The view reports next,
 * previous and date-range actions back through listener callbacks, which update the view model and
 * reload. When the fragment is destroyed it posts an invalidation event.
 */
package com.elrafen.gomotion.attendance.history.members.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.attendance.history.members.detail.SwimmerDetailView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomotion.R
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

class SwimmerDetailDialogFragment() : BaseDialogFragment(),
    SwimmerDetailView.SwimmerDetailViewListener {

    private var swimmerDetailView: SwimmerDetailView? = null
    private lateinit var attendancesViewModel: GomoMemberDetailAttendancesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTitle(UIHelper.getResourceString(context, R.string.title_header_member_attendances))

        val view = inflater.inflate(R.layout.gm_swimmer_detail_fm, container, false)
        // The lateinit view model exists only if readArguments found every argument; otherwise the
        // controls are not wired and swimmerDetailView stays null, so later ?. calls do nothing.
        if (::attendancesViewModel.isInitialized) initUIControls(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view model there is nothing to observe or load, and touching it would throw
        // UninitializedPropertyAccessException.
        if (!::attendancesViewModel.isInitialized) return
        observeViewModel(attendancesViewModel)
        attendancesViewModel.loadMemberDetailInfo()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // Each detail load passes the view model's current hasNext and hasPrev flags along with
        // the member info, so the view can offer navigation only where a neighbour exists.
        attendancesViewModel.onMemberDetailLoaded.observe(this) {
            swimmerDetailView?.displayMemberDetailInfo(
                it,
                attendancesViewModel.hasNext,
                attendancesViewModel.hasPrev
            )
        }
        attendancesViewModel.onMemberPracticeLoaded.observe(this) {
            swimmerDetailView?.showAttendanceList(it)
        }
    }

    override fun onDestroy() {
        // The event is posted before unregistering, so it reaches the other EventBus subscribers
        // while this fragment is being torn down.
        EventBus.getDefault()
            .post(AttendanceDetailEvent<Any>("ON_INVALIDATE_SCREEN"))
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    protected fun initUIControls(view: View) {
        view.findViewById<View>(R.id.ltHeader).visibility = View.GONE
        swimmerDetailView = view.findViewById(R.id.swimmerDetailView)
        swimmerDetailView?.listener = this
        swimmerDetailView?.updateUI(attendancesViewModel.dateRange)
    }

    /**
     * The UIObjectList's `object` is the member shown first and its `objects` is the list to
     * navigate. If any of the three values is missing, an error dialog dismisses the fragment and
     * the view model is never created.
     */
    override fun readArguments() {
        val members =
            BundleCompat.getSerializable(
                arguments,
                "MembersKey",
                UIObjectList::class.java
            )
        val curMember = members?.`object`
        val allMembers = members?.objects
        val dateRange =
            BundleCompat.getSerializable(arguments, "MembersDateRangeKey", DateRange::class.java)
        if (allMembers == null || curMember == null || dateRange == null) {
            GuiUtil.showErrorDialog(context, "Missing data") { dismiss() }
            return
        }
        attendancesViewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(curMember, allMembers!!, dateRange)
        )[GomoMemberDetailAttendancesViewModel::class.java]
    }

    override fun navigateToNextMember(member: Member?) {
        member?.let {
            // The member argument is only null-checked; the next member comes from the view model,
            // and hasNext guards the !! on getNextMember.
            if (attendancesViewModel.hasNext) {
                attendancesViewModel.member = attendancesViewModel.getNextMember()!!
                attendancesViewModel.loadMemberDetailInfo()
            }
        }

    }

    override fun navigateToPreviousMember(member: Member?) {
        member?.let {
            // Mirrors navigateToNextMember, with hasPrev guarding the !! on getPrevMember.
            if (attendancesViewModel.hasPrev) {
                attendancesViewModel.member = attendancesViewModel.getPrevMember()!!
                attendancesViewModel.loadMemberDetailInfo()
            }
        }
    }

    override fun onDateRangeChanged(dateRange: DateRange?) {
        // The range is stored first so that updateUI and loadSwimmerPractice both use it. Only the
        // practice list is reloaded, not the member detail, and a null range throws here.
        attendancesViewModel.dateRange = dateRange!!
        swimmerDetailView?.updateUI(attendancesViewModel.dateRange)
        attendancesViewModel.loadSwimmerPractice()
    }
}
