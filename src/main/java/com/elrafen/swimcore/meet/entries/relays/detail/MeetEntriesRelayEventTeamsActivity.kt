/*
 * Hosts a relay-teams fragment beneath a navigation header that steps through a meet's events,
 * showing each event's qualifying times and the relay best time. Before switching events,
 * navigation asks the fragment about unsaved data. On arrival it posts a LOAD_RELAY_TEAMS message
 * on the default EventBus, which this activity also receives to set refreshRelayTeam, later
 * returned as a result extra. The events info comes from the intent bundle, is saved to
 * preferences a second after creation, and is restored in onStart when missing; if none is found,
 * the activity finishes.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.RelayEventMessage
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventDetailTeamsScreenBinding
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventInfoViewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class MeetEntriesRelayEventTeamsActivity : Hilt_MeetEntriesRelayEventTeamsActivity() {
    private lateinit var binding: MeetEntriesRelayEventDetailTeamsScreenBinding
    private var meetEventsInfo: UIRunMeetMeetEventsInfo? = null
    /**
     * Set true by readArguments and cleared by the first onResume, so that resume skips the
     * background check and timer stop.
     */
    private var startActivityFromMeetEntry: Boolean = false
    /**
     * Set true by any LOAD_RELAY_TEAMS message, including those posted by this activity's own
     * navigator, and reset to false whenever the header redraws an event.
     */
    var refreshRelayTeam = false
    private var eventNavigator: SimpleNavigationView<MEMeetEvent>? = null

    /**
     * Assigned only when the header binding is first inflated; until then setBestTime has nothing
     * to write to.
     */
    var txtbesttime: TextView? = null
    /**
     * Stays ": NT" until a BEST_TIME_RELAY_TITLE message arrives; that message's string extra may
     * replace it with null.
     */
    private var bestTime: String? = ": NT"


    override fun readArguments() {
        super.readArguments()
        val bundleConfig = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        meetEventsInfo = BundleCompat.getSerializable(bundleConfig, "UIRunMeetMeetEventsInfo", UIRunMeetMeetEventsInfo::class.java)
        startActivityFromMeetEntry = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeetEntriesRelayEventDetailTeamsScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()

        eventNavigator = object : SimpleNavigationView<MEMeetEvent>(this) {
            private var eventInfoBinding: MeetEntriesRelayEventInfoViewBinding? = null
            override fun onPrepareToNavigate(
                index: Int,
                data: MEMeetEvent?,
                runnable: Runnable
            ) {
                // checkUnsavedData returns true when the fragment takes over, in which case the
                // navigation runnable runs later from either the save or the discard callback; on
                // false it runs straight away.
                if (!checkUnsavedData({ runnable.run() }, { runnable.run() }))
                    runnable.run()
            }

            override fun showHeaderContentView(data: MEMeetEvent?, container: LinearLayout) {
                val middleContentView = container.findViewById<View>(R.id.middleContentView)
                // The event info view is inflated once and reused on later calls, which only
                // refresh its text; if middleContentView is not a ViewGroup, the binding stays
                // null and nothing is displayed.
                if (middleContentView is ViewGroup && eventInfoBinding == null) {
                    middleContentView.removeAllViews()
                    eventInfoBinding = MeetEntriesRelayEventInfoViewBinding.inflate(LayoutInflater.from(this@MeetEntriesRelayEventTeamsActivity), null, false)
                    txtbesttime = eventInfoBinding!!.txtbesttime
                    middleContentView.addView(eventInfoBinding!!.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                data?.apply {
                    displayEventMeetInfo(data)
                }
            }

            private fun displayEventMeetInfo(data: MEMeetEvent) {
                eventInfoBinding?.apply {
                    refreshRelayTeam = false
                    txtMeetName.text = "#${data.eventNumber} ${data.eventTitle}"
                    txtQualify1.visibility = View.GONE
                    // Both strings start as ": NT" so the first appended value replaces rather
                    // than follows them. Example: SCY "1:00.00,1:10.00" and SCM "59.00" give
                    // txtQuali1 "1:00.00 <= " and txtQuali2 " <= 1:10.00\n <= 59.00". With all
                    // three courses empty, both stay ": NT" and txtQualify1 stays hidden.
                    var txtQuali1 = ": NT"
                    var txtQuali2 = ": NT"
                    if (!data.qualTimesSCY.equals("", true)) {
                        if (data.qualTimesSCY.contains(",")) {
                            txtQualify1.visibility = View.VISIBLE
                            var qualfy1 = if (txtQuali1.equals(": NT", true)) "" else txtQuali1 + "\n"
                            // dropLastWhile strips trailing empty pieces, so "1:00.00," yields one
                            // element and the getOrElse below falls back to "".
                            txtQuali1 = qualfy1 + data.qualTimesSCY.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0] + " <= "

                            qualfy1 = if (txtQuali2.equals(": NT", true)) "" else txtQuali2 + "\n"
                            txtQuali2 = qualfy1 + " <= " + data.qualTimesSCY.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray().getOrElse(1) { "" }
                        } else {
                            txtQuali2 = if (txtQuali2.equals(": NT", true)) "" else txtQuali2 + "\n"
                            txtQuali2 += " <= " + data.qualTimesSCY

                        }
                    }

                    // Same handling for SCM, appended as a new line after any SCY values.
                    if (!data.qualTimeSCM.equals("", true)) {
                        if (data.qualTimeSCM.contains(",")) {
                            txtQualify1.visibility = View.VISIBLE
                            var qualfy1 = if (txtQuali1.equals(": NT", true)) "" else txtQuali1 + "\n"
                            txtQuali1 = qualfy1 + data.qualTimeSCM.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0] + " <= "

                            qualfy1 = if (txtQuali2.equals(": NT", true)) "" else txtQuali2 + "\n"
                            txtQuali2 = qualfy1 + " <= " + data.qualTimeSCM.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray().getOrElse(1) { "" }
                        } else {
                            txtQuali2 = if (txtQuali2.equals(": NT", true)) "" else txtQuali2 + "\n"
                            txtQuali2 += " <= " + data.qualTimeSCM
                        }
                    }

                    // Same handling for LCM, appended last.
                    if (!data.qualTimeLCM.equals("", true)) {
                        if (data.qualTimeLCM.contains(",")) {
                            txtQualify1.visibility = View.VISIBLE
                            var qualfy1 = if (txtQuali1.equals(": NT", true)) "" else txtQuali1 + "\n"
                            txtQuali1 = qualfy1 + data.qualTimeLCM.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0] + " <= "

                            qualfy1 = if (txtQuali2.equals(": NT", true)) "" else txtQuali2 + "\n"
                            txtQuali2 = qualfy1 + " <= " + data.qualTimeLCM.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray().getOrElse(1) { "" }
                        } else {
                            txtQuali2 = if (txtQuali2.equals(": NT", true)) "" else txtQuali2 + "\n"
                            txtQuali2 += " <= " + data.qualTimeLCM
                        }
                    }

                    txtQualify1.text = txtQuali1
                    txtQualify2.text = txtQuali2

                    // Reapplies the most recently received best time to the freshly drawn header.
                    setBestTime()
                }
            }

            // Every LOAD_RELAY_TEAMS subscriber gets the selected event under "EXTRA_EVENT"; this
            // activity's own onEvent reacts by setting refreshRelayTeam.
            override fun onNavigateTo(index: Int, data: MEMeetEvent?) {
                EventBus.getDefault()
                    .post(RelayEventMessage().apply {
                        message = "LOAD_RELAY_TEAMS"
                        this.data.putSerializable(
                            "EXTRA_EVENT",
                            data
                        )
                    })
            }
        }
        binding.ltNavigation.addView(
            eventNavigator,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // Registered before onStart triggers the first navigation, so that navigation's message
        // reaches onEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initUIControls()
        // After 1000 ms, stores meetEventsInfo under "RelaysInfo", the key onStart reads back when
        // the field is null.
        Handler(Looper.getMainLooper()).postDelayed({
            ApplicationDataManager.persistPreferenceData(
                "RelaysInfo",
                meetEventsInfo
            )
        }, 1000)
    }


    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. When the intent gave no info, the saved copy is used; if that is
        // also absent, the activity returns its result and closes before touching the navigator.
        if (meetEventsInfo == null) {
            meetEventsInfo = ApplicationDataManager.restorePreferenceData(
                "RelaysInfo",
                UIRunMeetMeetEventsInfo::class.java
            )

            if (meetEventsInfo == null) {
                finishRelayActivity()
                return
            }
        }
        // Reloads the event list and moves to the stored current event each time the activity
        // starts.
        eventNavigator?.setItems(meetEventsInfo?.meetEvents)
        eventNavigator?.navigateTo(meetEventsInfo?.meetEvent)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after readArguments only clears the shared flag and returns early.
        if (startActivityFromMeetEntry) {
            startActivityFromMeetEntry = false;
            shouldPreserveData = false
            return
        }

        // On later resumes the flag is set when CoreAppService reports a return from background,
        // and the timer started in onPause is stopped.
        if (CoreAppService.getInstance().wasInBackground) {
            shouldPreserveData = true
        }
        CoreAppService.getInstance().stopActivityTransitionTimer()
    }

    override fun onPause() {
        super.onPause()
        CoreAppService.getInstance().startActivityTransitionTimer()
    }

    /**
     * The fragment receives the same bundle the activity was started with and is placed in
     * ltContent. That container is also returned by getFragmentContainerResourceId and searched by
     * both confirmation helpers.
     */
    private fun addChildFragments() {
        val fragmentTransition = supportFragmentManager.beginTransaction()
        val fragment = MeetEntriesRelayEventDetailTeamsFragment()
        fragment.arguments = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        fragment.setFragmentCodeRequest(0)
        fragmentTransition.add(R.id.ltContent, fragment).commit()
        invalidateToolbarSingleFragment(resources.getString(R.string.title_relay_builder))
    }

    override fun onBackPressed() {
        // A shown waiting view consumes the press. Otherwise, a false answer from the fragment
        // finishes now, while true leaves finishing to the discard callback.
        if (!dismissWaitingView())
            if (needsConfirmBeforeQuit {
                    finishRelayActivity()
                } == false) {
                finishRelayActivity()
            }
    }

    /**
     * Returns false, meaning nothing to confirm, when ltContent holds no fragment of the relay
     * teams type.
     */
    fun checkUnsavedData(finishSavingJob: Runnable, discardJob: Runnable): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.ltContent)
        return (fragment as? MeetEntriesRelayEventDetailTeamsFragment)?.checkUnsavedData(finishSavingJob, discardJob)
            ?: run {
                false
            }
    }

    /**
     * Same lookup as checkUnsavedData, but delegates to the fragment's back handling; true means
     * the fragment will run discardJob itself.
     */
    private fun needsConfirmBeforeQuit(discardJob: Runnable): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.ltContent)
        return (fragment as? MeetEntriesRelayEventDetailTeamsFragment)?.handleBackPressed(discardJob) ?: run {
            false
        }
    }

    override fun getFragmentContainerResourceId(): Int {
        return R.id.ltContent
    }

    /**
     * Same flow as back press, minus the waiting-view check.
     */
    override fun onHomeAsUpClicked() {
        if (!needsConfirmBeforeQuit { finishRelayActivity() })
            finishRelayActivity()
    }

    /**
     * Two message keys are handled: a best-time update that is pushed into the header, and a
     * team-load notice that marks the result for refresh.
     */
    @Subscribe
    fun onEvent(relayEventMessage: RelayEventMessage) {
        if (relayEventMessage.isMe("BEST_TIME_RELAY_TITLE")) {
            this.bestTime = relayEventMessage.data.getString("EXTRA_RELAYS_BEST_TIME")
            setBestTime()
        }
        if (relayEventMessage.isMe("LOAD_RELAY_TEAMS")) {
            refreshRelayTeam = true;
        }
    }

    fun setBestTime() {
        if (txtbesttime != null) {
            txtbesttime!!.text = bestTime
        }
    }

    /**
     * Hands the caller RESULT_OK with the refreshRelayTeam flag under "refreshRelayTeam", then
     * closes.
     */
    private fun finishRelayActivity(){
        val intent = Intent()
        intent.putExtra("refreshRelayTeam", refreshRelayTeam)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * Shared by all instances through the companion object; onResume writes it according to
         * how the activity was resumed.
         */
        var shouldPreserveData = false
    }
}
