/*
 * Shows the details of one or more attendances, one at a time, in three stacked containers, one
 * each for the practice, class-slot and appointment detail fragments, with a navigation bar to
 * step between items. readArguments pulls a UIObjectList from the CoreAppService bundle and hands
 * it to the view model. onCreate then adds the navigator, registers for EventBus and creates or
 * reuses the fragments. onStart fills the navigator from the view model, and onNavigateTo shows
 * only the container matching the item's type. The back and up paths ask the visible fragment
 * about unsaved data before finishing, and EventBus events refresh the title or open a member's
 * detail.
 */
package com.elrafen.sestudio.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.elrafen.ama.NavAMARoute
import com.elrafen.attendance.detail.BaseAttendanceDetailFragment
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailFragment
import com.elrafen.gomotion.databinding.AttendanceDetailActivityBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailFragment
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

@AndroidEntryPoint
open class AttendanceDetailActivity : Hilt_AttendanceDetailActivity() {
    @JvmField
    internal var appointmentAttendanceDetailFragment: AppointmentAttendanceDetailFragment? = null
    internal lateinit var binding: AttendanceDetailActivityBinding
    /**
     * Protected so subclasses can reach it; subclasses can also supply it through
     * initializePracticeAttendanceFragment.
     */
    protected var practiceAttendanceDetailFragment: PracticeAttendanceDetailFragment? = null
    @JvmField
    internal var slotAttendanceDetailFragment: SlotAttendanceDetailFragment? = null
    /**
     * Built in onCreate and stays null before that; its items are filled lazily in onStart, not at
     * construction.
     */
    private var attendanceNavigator: SimpleNavigationView<IAttendanceUIViewModel>? = null

    /**
     * Holds the attendance list, the current attendance and the selected panel key, so they
     * survive a configuration change with the activity-scoped ViewModel.
     */
    internal val detailViewModel by viewModels<AttendanceDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AttendanceDetailActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()

        // If ltNavigation is missing or is not a ViewGroup, the navigator is created but never
        // attached, and the safe cast keeps this from throwing.
        attendanceNavigator = initializeNavigationView()
        (findViewById<View>(R.id.ltNavigation) as? ViewGroup)?.addView(attendanceNavigator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Paired with the unregister in onDestroy; it must happen once per instance or EventBus
        // throws on a duplicate registration.
        EventBus.getDefault().register(this)
        initUIControls()
    }

    override fun readArguments() {
        // The bundle is keyed by the runtime class's simple name, so a subclass reads its
        // arguments under its own name.
        val arguments = CoreAppService.getInstance().getBundle(javaClass.getSimpleName())
        val uiAttendance = BundleCompat.getSerializable(arguments, "Attendances", UIObjectList::class.java) as? UIObjectList<IAttendanceUIViewModel>
        // Finishes only when there is neither a single object nor a non-empty list; for example, a
        // null object with an empty list ends the screen here.
        if (uiAttendance?.getObject() == null && uiAttendance?.getObjects().isNullOrEmpty()) {
            this.finish()
            return
        }

        // The first element is the single attendance and may be null; the second is a copy of the
        // list, so later changes to the bundled list don't reach the view model.
        detailViewModel.setParams(listOf(uiAttendance!!.getObject(), ArrayList(uiAttendance.getObjects())))
    }

    private fun initializeNavigationView(): SimpleNavigationView<IAttendanceUIViewModel>? {
        return object : SimpleNavigationView<IAttendanceUIViewModel>(this) {
            /**
             * The type checks run in a fixed order, so an item reporting more than one type goes
             * to the first match, and safe(false) treats a null item as matching none. When no
             * branch matches, no fragment is called and the callback is not run.
             */
            override fun onPrepareToNavigate(index: Int, data: IAttendanceUIViewModel?, callback: Runnable) {
                when {
                    data?.isPracticeType().safe(false) -> practiceAttendanceDetailFragment?.prepareToNavigate(index, data as PracticeAttendance, callback)
                    data?.isClassEvent().safe(false) -> slotAttendanceDetailFragment?.prepareToNavigate(index, data as BaseCalendarAttendance, callback)
                    data?.isBookingEvent().safe(false) -> appointmentAttendanceDetailFragment?.prepareToNavigate(index, data, callback)
                }
            }

            /**
             * The matching fragment draws its own header into the navigator's container.
             */
            override fun showHeaderContentView(data: IAttendanceUIViewModel?, container: LinearLayout) {
                when {
                    data?.isPracticeType().safe(false) -> practiceAttendanceDetailFragment?.showNavigationHeader(data, container)
                    data?.isClassEvent().safe(false) -> slotAttendanceDetailFragment?.showNavigationHeader(data, container)
                    data?.isBookingEvent().safe(false) -> appointmentAttendanceDetailFragment?.showNavigationHeader(data, container)
                }
            }

            override fun onNavigateTo(index: Int, data: IAttendanceUIViewModel?) {
                // Stored before the type check, so it is kept even for an unmatched item; onStart
                // and the member-deleted handler navigate back to this value.
                detailViewModel.currentAttendance = data
                when {
                    data?.isPracticeType().safe(false) -> {
                        // Each branch shows exactly one of the three containers, unhides only its
                        // fragment, retitles the toolbar and records a panel key in the view
                        // model.
                        binding.ltClassAttendance.visibility = View.GONE
                        binding.ltAppointmentAttendance.visibility = View.GONE
                        binding.ltPracticeAttendance.visibility = View.VISIBLE
                        slotAttendanceDetailFragment?.hidden = true
                        appointmentAttendanceDetailFragment?.hidden = true
                        practiceAttendanceDetailFragment?.hidden = false
                        practiceAttendanceDetailFragment?.showAttendance(data)
                        invalidateToolbarSingleFragment(resources.getString(R.string.title_header_attendance_detail))
                        detailViewModel.selectedFragmentState = "KEY_PRACTICE_STATE"
                    }
                    data?.isClassEvent().safe(false) -> {
                        binding.ltClassAttendance.visibility = View.VISIBLE
                        binding.ltPracticeAttendance.visibility = View.GONE
                        binding.ltAppointmentAttendance.visibility = View.GONE
                        practiceAttendanceDetailFragment?.hidden = true
                        appointmentAttendanceDetailFragment?.hidden = true
                        slotAttendanceDetailFragment?.hidden = false
                        slotAttendanceDetailFragment?.showAttendance(data)
                        invalidateToolbarSingleFragment(resources.getString(R.string.label_class_attendance))
                        detailViewModel.selectedFragmentState = "KEY_CLASS_STATE"
                    }
                    data?.isBookingEvent().safe(false) -> {
                        binding.ltClassAttendance.visibility = View.GONE
                        binding.ltPracticeAttendance.visibility = View.GONE
                        binding.ltAppointmentAttendance.visibility = View.VISIBLE
                        practiceAttendanceDetailFragment?.hidden = true
                        slotAttendanceDetailFragment?.hidden = true
                        appointmentAttendanceDetailFragment?.hidden = false
                        appointmentAttendanceDetailFragment?.showAttendance(data!!)
                        invalidateToolbarSingleFragment(resources.getString(R.string.label_appointment))
                        detailViewModel.selectedFragmentState = "KEY_APPOINTMENT_STATE"
                    }
                }
            }
        }
    }

    /**
     * Ignores the request code, result code and bundle and simply closes the screen.
     */
    override fun backToParent(fragmentCodeRequest: Int, resultCodeSuccess: Int, bundle: Bundle) {
        finish()
    }

    override fun initUIControls() {
        super.initUIControls()
        // The fragments are added only after the base class has set up its controls.
        addChildFragments()
    }

    override fun onDestroy() {
        // The flag lives in the companion, so it is shared by every instance; it is true from
        // onStart until onDestroy.
        onShown = false
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        onShown = true
        super.onStart()
        // The navigator is refilled only while it has no items, so a stop and start keeps the
        // user's position, and the first start jumps to the stored current attendance.
        if (attendanceNavigator != null) {
            if (attendanceNavigator?.getItems().isNullOrEmpty()) {
                attendanceNavigator?.setItems(detailViewModel.attendanceList)
                attendanceNavigator?.navigateTo(detailViewModel.currentAttendance)
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Starts the CoreAppService transition timer, which onResume stops; the timer is how a
        // move to the background between screens is judged.
        CoreAppService.getInstance().startActivityTransitionTimer()
    }

    override fun onResume() {
        super.onResume()

        if (CoreAppService.getInstance().wasInBackground) {
            // Once set to true, this shared flag is never cleared in this class.
            shouldPreserveData = true
        }

        CoreAppService.getInstance().stopActivityTransitionTimer()
    }

    override fun hasInternetDisconnected() {
        super.hasInternetDisconnected()
        // The title carries an offline suffix, so it is rebuilt whenever connectivity changes.
        setScreenTitle()
    }

    override fun hasInternetReconnected() {
        super.hasInternetReconnected()
        setScreenTitle()
    }

    private fun addChildFragments() {
        // After recreation the fragment manager re-attaches fragments to their container ids; they
        // are reused only when all three are found, otherwise a full new set is added.
        val restoredPractice = supportFragmentManager.findFragmentById(R.id.ltPracticeAttendance) as? PracticeAttendanceDetailFragment
        val restoredSlot = supportFragmentManager.findFragmentById(R.id.ltClassAttendance) as? SlotAttendanceDetailFragment
        val restoredAppointment = supportFragmentManager.findFragmentById(R.id.ltAppointmentAttendance) as? AppointmentAttendanceDetailFragment
        if (restoredPractice != null && restoredSlot != null && restoredAppointment != null) {
            // The fragment manager has already restored the panels, so they are reused as they are.
            practiceAttendanceDetailFragment = restoredPractice
            slotAttendanceDetailFragment = restoredSlot
            appointmentAttendanceDetailFragment = restoredAppointment
            restoredPractice.setFragmentCodeRequest(0)
            restoredSlot.setFragmentCodeRequest(0)
            restoredAppointment.setFragmentCodeRequest(0)
            invalidateToolbarSingleFragment(resources.getString(R.string.title_header_attendance_detail))
            return
        }
        val args = Bundle()
        // One arguments bundle is shared by all three fragments: single-attendance view, not
        // history.
        args.putBoolean("AttendanceSingleView", true)
        args.putBoolean("AttendanceHistoryView", false)
        val transaction = supportFragmentManager.beginTransaction()
        practiceAttendanceDetailFragment = initializePracticeAttendanceFragment(args)
        practiceAttendanceDetailFragment?.setArguments(args)
        practiceAttendanceDetailFragment?.setFragmentCodeRequest(0)
        // The non-null assertion requires initializePracticeAttendanceFragment to return a
        // fragment; an override returning null throws here.
        transaction.add(R.id.ltPracticeAttendance, practiceAttendanceDetailFragment!!)
        slotAttendanceDetailFragment = SlotAttendanceDetailFragment()
        slotAttendanceDetailFragment?.setArguments(args)
        slotAttendanceDetailFragment?.setFragmentCodeRequest(0)
        transaction.add(R.id.ltClassAttendance, slotAttendanceDetailFragment!!)
        appointmentAttendanceDetailFragment = AppointmentAttendanceDetailFragment()
        appointmentAttendanceDetailFragment?.setArguments(args)
        appointmentAttendanceDetailFragment?.setFragmentCodeRequest(0)
        transaction.add(R.id.ltAppointmentAttendance, appointmentAttendanceDetailFragment!!)
        // commit is asynchronous, so the fragments are attached on a later main-thread pass, not
        // on return.
        transaction.commit()
        invalidateToolbarSingleFragment(resources.getString(R.string.title_header_attendance_detail))
    }

    /**
     * Open hook for subclasses to supply their own practice fragment; args goes to the constructor
     * and is also set through setArguments afterwards.
     */
    protected open fun initializePracticeAttendanceFragment(args: Bundle?): PracticeAttendanceDetailFragment? {
        return PracticeAttendanceDetailFragment(args)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow takes the same path as the hardware back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // A dismissed waiting view consumes the back press and nothing else happens.
        if (!dismissWaitingView()) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
                // popBackStack is asynchronous, so this reads the count from before the pop. It is
                // 1 when a single pushed screen is being popped back to the detail panels.
                if (supportFragmentManager.backStackEntryCount == 1) {
                    // detail screen is here
                    refreshFragments()
                }
            } else {
                // When a fragment will prompt, it gets finish as its discard job and the method
                // returns true, so the screen closes only if the user discards. Otherwise it
                // finishes at once.
                if (!needsConfirmBeforeQuit { finish() })
                    finish()
            }
        }
    }

    private fun refreshFragments() {
        // Undoes the hiding done when an attendee was selected, unhiding only the fragment whose
        // type the view model reports as selected.
        slotAttendanceDetailFragment?.hidden = !detailViewModel.isClassSelected()
        appointmentAttendanceDetailFragment?.hidden = !detailViewModel.isAppointmentSelected()
        practiceAttendanceDetailFragment?.hidden = !detailViewModel.isPracticeSelected()
        invalidateOptionsMenu()
    }

    private fun needsConfirmBeforeQuit(discardJob: Runnable): Boolean {
        // Only the practice and class panels are asked about unsaved data; with the appointment
        // panel visible this returns false and the screen quits without a prompt.
        if (binding.ltPracticeAttendance.visibility == View.VISIBLE) {
            return practiceAttendanceDetailFragment?.checkUnsavedData(discardJob).safe(false)
        }

        if (binding.ltClassAttendance.visibility == View.VISIBLE) {
            return slotAttendanceDetailFragment?.checkUnsavedData(discardJob).safe(false)
        }

        return false
    }

    override fun getFragmentContainerResourceId(): Int {
        return R.id.fragment_container
    }

    override fun onHomeAsUpClicked() {
        // Same confirm-then-quit flow as back, with onQuit as the discard job.
        if (!needsConfirmBeforeQuit { onQuit() })
            onQuit()
    }

    @Subscribe
    fun onEvent(event: AttendanceDetailEvent<*>) {
        // Both events only refresh the title, which depends on the selected type and the
        // connection state.
        if (event.isMe("ON_INVALIDATE_SCREEN") ||
                event.isMe("ON_ATTENDANCE_DISPLAYED")) {
            setScreenTitle()
        } else if (event.isMe("ON_ATTENDEE_ID_SELECTED")) {
            // All three panels are hidden before opening member detail; refreshFragments unhides
            // the right one when that screen is popped.
            slotAttendanceDetailFragment?.hidden = true
            practiceAttendanceDetailFragment?.hidden = true
            appointmentAttendanceDetailFragment?.hidden = true
            // A non-Int attendee becomes null through the safe cast and leads to the
            // member-not-found warning.
            onSwimmerSelected(event.getAttendee() as? Int)
            invalidateOptionsMenu()
        }
    }

    @Subscribe
    fun onReceiveEvent(event: MessageEvent) {
        if (event.isMe("ON_MEMBER_DELETED")){
            // The fragment for the current attendance is told about the deletion, then the
            // navigator revisits the same item so it is redrawn.
            val currentAttendance = detailViewModel.currentAttendance
            if (currentAttendance != null){
                val currentDetailView = getAssociatedDetailView(currentAttendance)
                currentDetailView?.onMemberDeleted(currentAttendance)
                attendanceNavigator?.navigateTo(currentAttendance)
            }
        }
    }

    private fun setScreenTitle() {
        // The offline suffix appears only when offline attendance is enabled and there is no
        // network; it starts with a space so it can be appended directly.
        val titleOffline =
            if (CoreAppService.getInstance().isEnableOfflineAttendance && !ConnectionManager.networkAvailable) " " +
                    resources.getString(R.string.label_offline_mode)
            else ""

        // The base title depends on whether the take-calendar-attendance permission is granted.
        val title = if (PermissionHelper.isAllow("attendance_Take_Calendar_attn")) UIHelper.getResourceString(R.string.title_header_take_attendance)
        else UIHelper.getResourceString(R.string.label_button_view_attendance)

        // For a class the user cannot take attendance on, the view label replaces the take label,
        // even when the permission is granted.
        val titleForClass =
            if (detailViewModel.isClassSelected() && !detailViewModel.canTakeAttendanceOnClass)
                UIHelper.getResourceString(R.string.label_button_view_attendance)
            else title

        // For example, the take-attendance title while offline becomes that title, a space and the
        // offline-mode label.
        val finalTitle = titleForClass + titleOffline
        LogUtil.d("🔞 setScreenTitle {$finalTitle}")
        invalidateToolbarSingleFragment(finalTitle)
    }

    private fun onQuit() {
        finish()
    }

    private fun onSwimmerSelected(swimmerId: Int?) {
        if (swimmerId == null) {
            DialogHelper.displayWarningDialog(this, getString(R.string.message_member_not_found))
            return
        }
        // Opens member detail with a one-member list; the instance id falls back to 0 when there
        // is no current attendance.
        NavAMARoute.accessMemberDetailFragmentFromAttendance(this, swimmerId, listOf(swimmerId), detailViewModel.currentAttendance?.getModelInstanceId() ?: 0)
    }

    private fun getAssociatedDetailView(data: IAttendanceUIViewModel): BaseAttendanceDetailFragment? {
        // Same type order as the navigator's dispatch, so both pick the same fragment for an item.
        return when {
            data.isPracticeType() -> practiceAttendanceDetailFragment
            data.isClassEvent() -> slotAttendanceDetailFragment
            data.isBookingEvent() -> appointmentAttendanceDetailFragment
            else -> null
        }
    }

    override fun getCurrentFragment(): Fragment? {
        // Null while no screen is pushed into the container, which is how invalidateToolbar knows
        // the detail panels are showing.
        return supportFragmentManager.findFragmentById(com.elrafen.core.R.id.fragment_container)
    }

    override fun invalidateToolbar() {
        super.invalidateToolbar()
        // The detail title is applied only when no pushed fragment owns the toolbar.
        if (getCurrentFragment() == null) {
            setScreenTitle()
        }
    }

    companion object {
        /**
         * Companion fields are shared across every instance and process-wide for the app's
         * lifetime.
         */
        var shouldPreserveData = false
        var onShown = false
    }
}
