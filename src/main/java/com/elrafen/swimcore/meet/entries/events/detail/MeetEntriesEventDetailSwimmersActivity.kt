/*
 * Hosts a single event-detail fragment beneath a header navigator that steps through the meet's
 * events. readArguments reads the serialized events info from the intent bundle and finishes the
 * activity when it is missing; the fragment gets that same bundle. The navigator is filled on the
 * first onStart only, and each navigation posts the chosen event on the default EventBus. Back and
 * up both set RESULT_OK only when the fragment reports a changed swimmer status.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.MeetEntriesEventDetailSwimmersScreenBinding
import com.elrafen.core.databinding.MeetEntriesEventInfoViewBinding
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.helpers.EBMeetEvent
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class MeetEntriesEventDetailSwimmersActivity : Hilt_MeetEntriesEventDetailSwimmersActivity() {
    private lateinit var binding: MeetEntriesEventDetailSwimmersScreenBinding
    private var meetEventsInfo: UIRunMeetMeetEventsInfo? = null
    private var detailFragment: MeetEntriesEventDetailSwimmersFragment? = null
    private var eventNavigator: SimpleNavigationView<MEMeetEvent>? = null
    private var navigatorInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeetEntriesEventDetailSwimmersScreenBinding.inflate(this.layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()

        // An anonymous SimpleNavigationView supplies the header content and the navigation
        // callback, and keeps its event info binding as its own private field.
        eventNavigator = object : SimpleNavigationView<MEMeetEvent>(this) {
            private var eventInfoBinding: MeetEntriesEventInfoViewBinding? = null
            override fun showHeaderContentView(data: MEMeetEvent?, container: LinearLayout) {
                val middleView = container.findViewById<View>(R.id.middleContentView)
                // The info view is inflated once into middleContentView, after that container is
                // cleared; later calls reuse the cached binding and only refresh the texts.
                if (middleView is ViewGroup && eventInfoBinding == null) {
                    val viewGroup = middleView as ViewGroup
                    viewGroup.removeAllViews()
                    eventInfoBinding = MeetEntriesEventInfoViewBinding.inflate(LayoutInflater.from(this@MeetEntriesEventDetailSwimmersActivity), null, false)
                    viewGroup.addView(eventInfoBinding!!.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                if (data != null) {
                    displayEventMeetInfo(data)
                }
            }

            override fun onNavigateTo(index: Int, data: MEMeetEvent?) {
                if (data != null) {
                    // Navigation never touches the fragment directly; the selection goes out as an
                    // EBMeetEvent on the default bus, and a null item is skipped.
                    EventBus.getDefault().post(EBMeetEvent(data))
                }
            }

            private fun displayEventMeetInfo(data: MEMeetEvent) {
                // No binding exists when middleContentView was missing or not a ViewGroup, so
                // there is nothing to fill.
                if (eventInfoBinding == null) return
                eventInfoBinding!!.txtMeetName.text = "#" + data.eventNumber + " " + data.eventTitle
                // Each time label is shown only when its numeric value is positive; the text next
                // to it comes from the separate string field.
                eventInfoBinding!!.txtLCM.visibility = if (data.qualTimeValueLCM > 0) View.VISIBLE else View.GONE
                eventInfoBinding!!.txtSlowerLCM.visibility = if (data.slowerTimeValueLCM > 0) View.VISIBLE else View.GONE
                eventInfoBinding!!.txtSCM.visibility = if (data.qualTimeValueSCM > 0) View.VISIBLE else View.GONE
                eventInfoBinding!!.txtSlowerSCM.visibility = if (data.slowerTimeValueSCM > 0) View.VISIBLE else View.GONE
                eventInfoBinding!!.txtSCY.visibility = if (data.qualTimesValueSCY > 0) View.VISIBLE else View.GONE
                eventInfoBinding!!.txtSlowerSCY.visibility = if (data.slowerTimesValueSCY > 0) View.VISIBLE else View.GONE
                // "<= " marks the qual time and "> " the slower time; when the value is zero the
                // prefix is dropped, though the label is hidden then anyway.
                eventInfoBinding!!.txtLCM.text = (if (data.qualTimeValueLCM > 0) "<= " else "") + data.qualTimeLCM
                eventInfoBinding!!.txtSlowerLCM.text = (if (data.slowerTimeValueLCM > 0) "> " else "") + data.slowerTimeLCM
                // SCM texts and sep1 share one test, so sep1 shows only when at least one SCM
                // value is positive; with both at 0 the texts stay untouched and sep1 is gone.
                if (data.qualTimeValueSCM > 0 || data.slowerTimeValueSCM > 0) {
                    eventInfoBinding!!.txtSCM.text = (if (data.qualTimeValueSCM > 0) "<= " else "") + data.qualTimeSCM
                    eventInfoBinding!!.txtSlowerSCM.text = (if (data.slowerTimeValueSCM > 0) "> " else "") + data.slowerTimeSCM
                    eventInfoBinding!!.sep1.visibility = View.VISIBLE
                } else {
                    eventInfoBinding!!.sep1.visibility = View.GONE
                }
                if (data.qualTimesValueSCY > 0 || data.slowerTimesValueSCY > 0) {
                    eventInfoBinding!!.txtSCY.text = (if (data.qualTimesValueSCY > 0) "<= " else "") + data.qualTimesSCY
                    eventInfoBinding!!.txtSlowerSCY.text = (if (data.slowerTimesValueSCY > 0) "> " else "") + data.slowerTimesSCY
                    // sep2 is hidden when SCY has values but no SCM (sep1 gone) and no LCM value
                    // does. Example: LCM 0/0, SCM 0/0, SCY qual 5 gives GONE, while a single
                    // positive LCM value makes it VISIBLE.
                    if (eventInfoBinding!!.sep1.visibility == View.GONE && data.qualTimeValueLCM <= 0 && data.slowerTimeValueLCM <= 0) {
                        eventInfoBinding!!.sep2.visibility = View.GONE
                    } else {
                        eventInfoBinding!!.sep2.visibility = View.VISIBLE
                    }
                } else {
                    eventInfoBinding!!.sep2.visibility = View.GONE
                }
                eventInfoBinding!!.txtSession.text = "DAY " + data.day + " SESSION " + data.session
                // dayOfWeek is read as 1-based: 1 picks the first entry of days_of_week, and 0 or
                // a value above the array size throws.
                eventInfoBinding!!.txtDay.text = resources.getStringArray(R.array.days_of_week)[data.dayOfWeek - 1]
            }
        }

        binding.ltNavigation.addView(eventNavigator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        initUIControls()
    }

    /**
     * Runs after the navigator is attached: it does the base setup first, then adds the detail
     * fragment.
     */
    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    override fun readArguments() {
        val bundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        meetEventsInfo = BundleCompat.getSerializable(bundle, "UIRunMeetMeetEventsInfo", UIRunMeetMeetEventsInfo::class.java)
        // A missing bundle or entry closes the screen; the later uses of meetEventsInfo go through
        // safe calls.
        if (meetEventsInfo == null) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The item list and selection are applied on the first start only, so later starts keep the current selection.
        if (!navigatorInitialized) {
            navigatorInitialized = true
            // setItems comes first so the list is in place before the navigator moves to the
            // starting event from the arguments.
            eventNavigator?.setItems(meetEventsInfo?.meetEvents)
            eventNavigator?.navigateTo(meetEventsInfo?.meetEvent)
        }
    }

    private fun addChildFragments() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        detailFragment = MeetEntriesEventDetailSwimmersFragment()
        detailFragment!!.setFragmentCodeRequest(0)
        // The fragment gets the whole parameter bundle the activity read, not just the parsed
        // events info.
        detailFragment!!.arguments = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        fragmentTransaction.add(R.id.ltContent, detailFragment!!).commit()
        invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.title_header_manage_meet_entries_event_detail))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When dismissWaitingView returns true the press is used up and the screen stays open.
        if (dismissWaitingView()) {
            return
        }
        // RESULT_OK is set only when the fragment reports a changed swimmer status; otherwise no
        // result is set before finishing.
        if (detailFragment != null && detailFragment!!.isSwimmerStatusChanged()) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Same result rule as back, but without the waiting-view check.
     */
    override fun onHomeAsUpClicked() {
        if (detailFragment != null && detailFragment!!.isSwimmerStatusChanged()) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

}
