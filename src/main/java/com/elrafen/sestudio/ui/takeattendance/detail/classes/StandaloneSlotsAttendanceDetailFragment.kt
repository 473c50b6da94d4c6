/*
 * Shows attendance detail for one class slot and lets the user step between sibling slots through
 * a navigation strip in the header. readArguments takes the selected attendance and the full list
 * from the serialized UIObjectList. onCreateView installs a SimpleNavigationView whose callbacks
 * forward to the base fragment's header, pending-attendance and prepare logic. onStart loads the
 * list into the strip and navigates to a slot, and attendee-selection events open the member
 * detail screen.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elrafen.ama.NavAMARoute
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.UIObjectList

import dagger.hilt.android.AndroidEntryPoint

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class StandaloneSlotsAttendanceDetailFragment :
    Hilt_StandaloneSlotsAttendanceDetailFragment() {

    private lateinit var simpleNavigationView: SimpleNavigationView<BaseCalendarAttendance>
    private lateinit var classAttendanceList: ArrayList<BaseCalendarAttendance>
    private var selectedClassAttendance: BaseCalendarAttendance? = null
    override fun readArguments() {
        super.readArguments()
        // The list is recreated on each read and stays empty when the arguments hold no
        // BaseCalendarAttendance object.
        classAttendanceList = arrayListOf()
        val uiObject = BundleCompat.getSerializable(
            requireArguments(),
            "Attendances",
            UIObjectList::class.java
        )
        // Only when the wrapped single object is a BaseCalendarAttendance does it become the
        // selection and the objects list become the navigation items.
        if (uiObject?.`object` as? BaseCalendarAttendance != null) {
            selectedClassAttendance = uiObject.`object` as BaseCalendarAttendance
            classAttendanceList.addAll(ArrayList(uiObject.objects) as List<BaseCalendarAttendance>)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is not used; binding.root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        simpleNavigationView =
            object : SimpleNavigationView<BaseCalendarAttendance>(context) {
                override fun showHeaderContentView(
                    data: BaseCalendarAttendance,
                    container: LinearLayout
                ) {
                    showNavigationHeader(data, container)
                }

                // Arriving at a slot runs the pending-attendance check for that slot.
                override fun onNavigateTo(index: Int, data: BaseCalendarAttendance) {
                    checkPendingAttendanceInternal(data)

                }

                // The continuation runnable is handed to prepareToNavigate unchanged, together
                // with the target index and data.
                override fun onPrepareToNavigate(
                    index: Int,
                    data: BaseCalendarAttendance,
                    runnable: Runnable
                ) {
                    prepareToNavigate(index, data, runnable)
                }
            }

        binding.headerNavigation.addView(
            simpleNavigationView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.headerNavigation.visibility = View.VISIBLE
        return binding.root
    }

    /**
     * On each start this navigates to the selected attendance, or to the first one in the list;
     * with neither, no navigation happens.
     */
    override fun onStart() {
        super.onStart()
        // Example: with 3 attendances and a strip already holding 3 items, the items are left
        // alone; with 0 attendances the strip is never set.
        val count = if (CollectionUtils.isEmpty(classAttendanceList)) 0 else classAttendanceList.size
        if (count > 0) {
            // Items are replaced only when the strip is empty or its size differs, so a later
            // start with an equal-sized list keeps the strip's items.
            if (CollectionUtils.isEmpty(simpleNavigationView.items) || count != simpleNavigationView.items.size) {
                simpleNavigationView.items = classAttendanceList
            }
        }
        (selectedClassAttendance ?: classAttendanceList.firstOrNull())?.let { simpleNavigationView.navigateTo(it) }
    }

    /**
     * Quitting this fragment finishes the hosting activity.
     */
    override fun quitFragment() {
        activity?.finish()
    }

    @Subscribe
    override fun onEvent(event: AttendanceDetailEvent<*>) {
        // Only the attendee-selected event is handled here; any other event goes to the base
        // fragment.
        if (event.isMe("ON_ATTENDEE_ID_SELECTED")) {
            if (context == null) return
            // A payload that is not an Int becomes null, and the event is then dropped.
            val memberId: Int? = event.attendee as? Int?
            memberId?.let {
                // The selected member is passed as a one-item list, and a missing slot detail
                // sends 0 as the model instance id.
                NavAMARoute.accessMemberDetailFragmentFromAttendance(
                    requireContext(),
                    memberId,
                    listOf(memberId),
                    slotAttendanceDetail()?.modelInstanceId ?: 0
                )
            }
        } else {
            super.onEvent(event)
        }
    }
}
