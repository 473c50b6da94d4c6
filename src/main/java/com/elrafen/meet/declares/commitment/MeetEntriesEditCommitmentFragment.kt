/*
 * Reads the meet and swimmers from its arguments, shows them in MeetEntriesEditCommitmentView and
 * then loads the current swimmer's eligible and entered events from MeetDataManager. The view
 * calls back through its listener interface to switch swimmer, commit, decline or save entry
 * changes. Each call uses the meet id and the current swimmer's memberId, shows a waiting screen
 * while saving, and on success reloads the event detail so the view shows the server's state.
 * Errors dismiss the waiting screen and show a toast.
 */
package com.elrafen.meet.declares.commitment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesEditCommitmentFmBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.dialogs.EditEntryTimeDialog
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil

/**
 * Lets a member (or a coach for the member) commit to a meet, by events, by days and sessions or
 * with a plain yes, or decline it, with notes. Opened by showMeetEntriesEditCommitmentView with the
 * meet under MEET_KEY and the chosen swimmer and the swimmers to page through under SWIMMER_KEY.
 */
class MeetEntriesEditCommitmentFragment : BaseFragment(),
    MeetEntriesEditCommitmentView.MeetEntriesEditCommitmentViewListener {

    private var _binding: MeetEntriesEditCommitmentFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; asynchronous callbacks use _binding with
     * safe calls instead, so a reply arriving after the view is destroyed is dropped.
     */
    private val binding get() = _binding!!

    private var meet: MEMeet? = null
    /**
     * Changed by onNavigateToSwimmer; every load and save uses this swimmer's memberId at the time
     * of the call.
     */
    private var swimmer: Swimmer? = null
    private var swimmers: List<Swimmer> = emptyList()

    init {
        viewName = "MeetEntriesEditCommitmentFragment"
        displayHomeAsUpEnabled = true
    }

    override fun readArguments() {
        if (arguments == null) return
        // A missing key leaves meet or swimmer null and swimmers empty; without a meet,
        // onCreateView shows and loads nothing.
        val meetUI = BundleCompat.getSerializable(arguments, MEET_KEY, UIObjectList::class.java)
        val swimmerUI = BundleCompat.getSerializable(arguments, SWIMMER_KEY, UIObjectList::class.java)
        meet = meetUI?.`object` as MEMeet?
        swimmer = swimmerUI?.`object` as Swimmer?
        @Suppress("UNCHECKED_CAST")
        swimmers = (swimmerUI?.objects as List<Swimmer>?) ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MeetEntriesEditCommitmentFmBinding.inflate(inflater, container, false)
        // Attaches the view's listener before showData, so callbacks from the view reach this
        // fragment.
        initUIControls(binding.root)
        val currentMeet = meet
        if (currentMeet != null) {
            binding.editCommitmentView.showData(currentMeet, swimmer, swimmers)
            // The first load covers the screen with the waiting message; later reloads pass false.
            loadSwimmerEventDetail(true)
        }
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.editCommitmentView.commitmentViewListener = this
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("EditMeetCommitment")
    }

    override fun handleBackPressed(): Boolean {
        // With no main activity nothing happens, yet true is still returned.
        mainActivity?.back()
        return true
    }

    override fun onDestroyView() {
        // Cleared before the superclass call; replies still pending then find it null and leave
        // the view alone.
        _binding = null
        super.onDestroyView()
    }

    /** Loads the events the swimmer may enter and those already entered, for the view to show. */
    private fun loadSwimmerEventDetail(needsDisplayingWaiting: Boolean) {
        val currentMeet = meet ?: return
        // Without a meet or swimmer nothing is requested and no waiting screen appears.
        val currentSwimmer = swimmer ?: return
        MeetDataManager.getSwimmerEventDetail(currentMeet.id, currentSwimmer.memberId,
            object : BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> {
                override fun onPrepare() {
                    if (needsDisplayingWaiting) {
                        displayWaitingScreen(UIHelper.getResourceString(R.string.message_waiting))
                    }
                }

                override fun onResponse(response: SwimmerMeetEventsInfo?) {
                    dismissWaitingScreen()
                    // Relays are entered as teams, not by the member.
                    response?.removeRelayEventsFromSwimmerEligibileEventList()
                    // A null reply also reaches the view as null, the same as after an error.
                    _binding?.editCommitmentView?.displaySwimmerEventDetail(response)
                }

                override fun onError(message: String) {
                    dismissWaitingScreen()
                    _binding?.editCommitmentView?.displaySwimmerEventDetail(null)
                    UIUtil.toast(context, message)
                }
            })
    }

    /** After a change is saved the swimmer's events are loaded again to show what the server holds. */
    private fun changeSavedListener(): BaseDataManager.DataManagerListener<String> {
        // A fresh listener for each save; on success it reloads the events without showing the
        // waiting screen again.
        return object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(R.string.message_saving_data))
            }

            override fun onResponse(response: String?) {
                dismissWaitingScreen()
                loadSwimmerEventDetail(false)
            }

            override fun onError(message: String) {
                dismissWaitingScreen()
                UIUtil.toast(context, message)
            }
        }
    }

    override fun dismissView() {
        mainActivity?.back()
    }

    override fun onNavigateToSwimmer(swimmer: Swimmer) {
        // Only the swimmer changes; the meet and the swimmers list stay as read from the
        // arguments.
        this.swimmer = swimmer
        loadSwimmerEventDetail(true)
    }

    override fun commitSwimmersToYesNoEvent(swimmerEventNumbers: List<String>, notes: String) {
        val currentMeet = meet ?: return
        val currentSwimmer = swimmer ?: return
        MeetDataManager.commitSwimmer(currentMeet.id, currentSwimmer.memberId, swimmerEventNumbers, notes, changeSavedListener())
    }

    override fun declineSwimmers(notes: String) {
        val currentMeet = meet ?: return
        val currentSwimmer = swimmer ?: return
        MeetDataManager.declineSwimmer(currentMeet.id, currentSwimmer.memberId, notes, changeSavedListener())
    }

    /**
     * Sends one audit entry per changed event (entered, removed or with a new entry time), with
     * the sign-up notes.
     */
    override fun saveSwimmerEntriesChanges(selectedEventList: List<SwimmerEvent>, changedEvents: List<SwimmerEvent>, notes: String?) {
        val currentMeet = meet ?: return
        val currentSwimmer = swimmer ?: return
        // Each changed event becomes an audit entry that carries only the event, so three changed
        // events send three entries.
        val changes = changedEvents.map { event ->
            val audit = SwimmerAuditInfo()
            audit.event = event
            audit
        }
        // The notes go with the audit entries here; on success the events are reloaded.
        applyChanges(currentMeet, currentSwimmer, changes, notes) {
            loadSwimmerEventDetail(false)
        }
    }

    /** Entry time changes are saved first, then the commitment to the chosen days and sessions. */
    override fun commitSwimmersBySession(auditInfo: List<SwimmerAuditInfo>, days: List<Int>, sessions: List<Int>, notes: String) {
        val currentMeet = meet ?: return
        val currentSwimmer = swimmer ?: return
        // Deferred so that it runs either at once or only after the entry time changes are saved;
        // if that save fails, the sessions are not committed.
        val commitSessions = {
            MeetDataManager.commitSwimmerIntoMeetWithDaySessions(currentMeet.id, currentSwimmer.memberId, days, sessions, notes, changeSavedListener())
        }
        if (auditInfo.isEmpty()) {
            commitSessions()
        } else {
            // Notes are null here, so they are sent only once, with the session commitment.
            applyChanges(currentMeet, currentSwimmer, auditInfo, null, commitSessions)
        }
    }

    private fun applyChanges(currentMeet: MEMeet, currentSwimmer: Swimmer, changes: List<SwimmerAuditInfo>, notes: String?, afterSaved: () -> Unit) {
        MeetDataManager.applyAllEventsOfSwimmerChanges(currentMeet.id, currentSwimmer.memberId, changes, false, notes,
            object : BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> {
                override fun onPrepare() {
                    displayWaitingScreen(UIHelper.getResourceString(R.string.message_saving_data))
                }

                override fun onResponse(response: List<SwimmerAuditInfo>?) {
                    dismissWaitingScreen()
                    // The reply's contents are ignored and the caller's next step decides what
                    // follows; on error that step is skipped.
                    afterSaved()
                }

                override fun onError(message: String) {
                    dismissWaitingScreen()
                    UIUtil.toast(context, message)
                }
            })
    }

    override fun onPull2RefreshMeetClick() {
        // Pull to refresh reloads without the waiting screen.
        loadSwimmerEventDetail(false)
    }

    /** Asks for the new entry time of the event and hands it to the view, which keeps it as a change. */
    override fun confirmTimeAdjustChanged(event: SwimmerEvent, entryTime: Int) {
        val dialogBundle = Bundle()
        // The current entry time seeds the dialog; the value it returns, possibly null, goes to
        // the view as the event's adjusted time.
        dialogBundle.putInt("SplitTime", entryTime)
        // "Use best time" in the dialog offers the event's best time, in hundredths.
        dialogBundle.putInt("BestTime", Utils.parseTimeStringToIntegerValue(event.bestTime))
        // The dialog's listener runs after this method returns; _binding may be null by then, and
        // the time is then dropped.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayDialogFragment(context, dialogBundle, "Edit Entry Time", EditEntryTimeDialog::class.java)
            .setListener { time: SplitTime? ->
                _binding?.editCommitmentView?.applyTimeAdjustChanges(event, time)
            }
    }

    companion object {
        /**
         * Both keys hold a UIObjectList read by readArguments.
         */
        const val MEET_KEY = "meet.entries.meet.key"
        const val SWIMMER_KEY = "meet.entries.swimmer.key"
    }
}
