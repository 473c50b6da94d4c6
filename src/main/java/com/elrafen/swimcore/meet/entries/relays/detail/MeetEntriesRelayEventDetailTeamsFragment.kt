/*
 * Shows and edits the relay teams of one meet event in a team list view, fed by a view model and
 * by event-bus messages. Arguments go into the view model first. onCreateView inflates the binding
 * and wires the list listener, then onViewCreated adds the menu and observes the teams-loaded
 * signal, which maps the loaded teams to models and hands them to the list. Bus messages reload
 * teams, add auto-built teams and announce the best time, or replace or alternate swimmers in a
 * team. The list state is kept in the view model across view re-creation, and unsaved edits are
 * checked before leaving.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RelaySwimmerTeam
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.RelayEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventDetailTeamsFmBinding
import com.elrafen.swimcore.ui.dialogs.RelayBuilderOptionDialog
import com.elrafen.swimcore.ui.models.RelaySwimmerModel
import com.elrafen.swimcore.ui.models.RelayTeamModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MeetEntriesRelayEventDetailTeamsFragment : BaseFragment(),
    MeetEntriesEventDetailTeamListView.MeetEntriesEventDetailTeamsListViewListener{
    private var _binding: MeetEntriesRelayEventDetailTeamsFmBinding? = null
    private val binding: MeetEntriesRelayEventDetailTeamsFmBinding get() = _binding!!
    private lateinit var viewModel: MeetEntriesRelayEventDetailTeamsViewModel

    init {
        viewName = "MeetEntriesRelayEventDetailTeamsFragment"
        // Registration lasts until onDestroy, outliving each view, so messages can arrive while
        // _binding is null; the list calls in onEvent use _binding?. and are skipped then.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Only the first snapshot is kept: one that onStart has not yet consumed is not
        // overwritten.
        if (viewModel.saveState == null)
            viewModel.saveState = binding.teamListView.getStateInfo()
        // Cleared after the snapshot, because the binding getter throws once _binding is null.
        _binding = null
        super.onDestroyView()
    }

    override fun readArguments() {
        super.readArguments()
        // viewModel is lateinit, so every other method here relies on this having run first.
        viewModel = ViewModelProviders.of(this).get(MeetEntriesRelayEventDetailTeamsViewModel::class.java)
        viewModel.runMeetMeetEventsInfo = BundleCompat.getSerializable(arguments, "UIRunMeetMeetEventsInfo",
            UIRunMeetMeetEventsInfo::class.java)
        // This is only the starting event; a LOAD_RELAY_TEAMS message can replace it later.
        viewModel.meetEvent = viewModel.runMeetMeetEventsInfo?.meetEvent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MeetEntriesRelayEventDetailTeamsFmBinding.inflate(inflater, container, false)
        setTitle(UIHelper.getResourceString(R.string.title_relay_builder))
        val rootView = binding.root
        // initUIControls reads binding, so it must follow the inflation above.
        initUIControls(rootView)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: RelayEventMessage) {
        if (event.isMe("LOAD_RELAY_TEAMS")) {
            // RELOAD defaults to false, and meetEvent becomes null if the message carries no
            // EXTRA_EVENT.
            viewModel.isRefreshing = event.data.getBoolean("RELOAD", false)
            viewModel.meetEvent =
                BundleCompat.getSerializable(event.data, "EXTRA_EVENT", MEMeetEvent::class.java)
            viewModel.loadEventRelayTeams(true)
        } else if (event.isMe("NEW_RELAY_TEAM_AUTO_BUILD")) {
            val relaysData: UIObjectList<*>? = event.data.getSerializable("EXTRA_RELAYS") as UIObjectList<*>?
            val relays = mutableListOf<RelayTeamModel>()
            // A missing payload gives an empty list, so no team is added, but the best-time
            // message below is still posted.
            val objects = (relaysData?.objects ?: emptyList<RelaySwimmerTeam>()) as List<RelaySwimmerTeam>
            objects.forEach { relay ->
                relays.add(RelayTeamModel.fromRelayTeam(relay))
                // Keeps the smallest positive time not above the current best, and ties also
                // refresh the text. Example: best 6000, relays 5820, 0, 5900 gives best 5820 with
                // that relay's bestTime text; 0 is ignored and 5900 is larger.
                if (relay.bestTimeValue > 0 && relay.bestTimeValue <= viewModel.bestTimeValue) {
                    viewModel.bestTimeValue = relay.bestTimeValue
                    viewModel.bestTime = ": " + relay.bestTime
                }
            }
            _binding?.teamListView?.addAutoBuildTeams(relays)
            // Posted on every auto-build message, even when the best time did not change.
            val eventMsg = RelayEventMessage()
            eventMsg.message = "BEST_TIME_RELAY_TITLE"
            val extraData = eventMsg.data
            extraData.putString("EXTRA_RELAYS_BEST_TIME", viewModel.bestTime)
            EventBus.getDefault().post(eventMsg)
        } else if (event.isMe("REPLACE_MEMBERS")
            || event.isMe("ALTERNATE_MEMBERS")
            || event.isMe("EXCLUDE_MEMBERS")
        ) {
            // Team and member list are read the same way for all three message kinds.
            val team: RelayTeamModel? =
                BundleCompat.getSerializable(event.data, "Team", RelayTeamModel::class.java)
            val relaysData: UIObjectList<*>? =
                BundleCompat.getSerializable(event.data, "EXTRA_MEMBERS", UIObjectList::class.java)
            var relaySwimmer: RelaySwimmerModel? = null
            if (relaysData != null)
                // relaySwimmer stays null when no EXTRA_MEMBERS list was sent.
                relaySwimmer = relaysData.getObject() as RelaySwimmerModel?
            if (event.isMe("REPLACE_MEMBERS")) {
                val swimmer: RelaySwimmerModel? = BundleCompat.getSerializable(event.data, "Swimmer", RelaySwimmerModel::class.java)
                val leg: Int = event.data.getInt("Leg", 0)
                // A swimmer whose memberId is null or at most 0 takes its leg from Leg (0 if
                // absent); a swimmer with memberId 12 keeps its own legOrder.
                if ((swimmer?.memberId?:0) <= 0 && swimmer != null) {
                    swimmer.legOrder = leg
                }
                _binding?.teamListView?.replaceSwimmer(team, swimmer, relaySwimmer)
            } else if (event.isMe("ALTERNATE_MEMBERS")) {
                // With no EXTRA_MEMBERS list, an empty list is passed.
                _binding?.teamListView?.alternateSwimmers(
                    team,
                    (relaysData?.objects ?: emptyList<RelaySwimmerModel>()) as List<RelaySwimmerModel>
                )
            }
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.teamListView.setListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createOptionsMenu()
        observeViewModel(viewModel)
    }

    private fun createOptionsMenu() {
        // Tied to viewLifecycleOwner, so the menu entry is removed with the view and not added
        // twice when the view is re-created.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.run_meet_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == R.id.action_menu_settings) {
                    CoreAppService.getInstance().getTUViewHelper().viewNavigation.displayDialogFragment(this@MeetEntriesRelayEventDetailTeamsFragment.context,
                        Bundle(),
                        UIHelper.getResourceString(this@MeetEntriesRelayEventDetailTeamsFragment.context, R.string.title_relay_builder_options),
                        RelayBuilderOptionDialog::class.java
                    )
                    true
                } else {
                    // Other items return false so other menu handlers can take them.
                    false
                }
            }
        }, viewLifecycleOwner)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Each emission rebuilds every team model from getRelayTeams and replaces what the list
        // shows.
        this.viewModel.onRelayTeamsLoaded.observe(viewLifecycleOwner) {
            val relayModels = this.viewModel.getRelayTeams().map {
                RelayTeamModel.fromRelayTeam(it)
            }
            binding.teamListView.showData(this.viewModel.getMeet(), this.viewModel.meetEvent, relayModels)
        }
    }

    override fun onStart() {
        super.onStart()
        if (viewModel.saveState != null) {
            binding.teamListView.restoreFromState(viewModel.saveState)
            // Cleared after one restore so a later onStart does not reapply old state and the next
            // onDestroyView can save a fresh snapshot.
            viewModel.saveState = null
        }
    }

    override fun viewFirstShown() {
        startGoogleAnalyticsScreenTracking("MeetEntries_RelayList")
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    /**
     * Marks the view model refreshing and drops its data before reloading; it passes false where
     * LOAD_RELAY_TEAMS passes true.
     */
    override fun onRefreshStarted() {
        viewModel.isRefreshing = true
        viewModel.resetData()
        viewModel.loadEventRelayTeams(false)
    }

    /**
     * Returns true when the save/discard prompt is shown, so the caller must wait for the chosen
     * job; false means nothing is unsaved and the caller may go on at once. Save runs
     * finishSavingJob only after saveChanges calls back; cancel has no action.
     */
    fun checkUnsavedData(finishSavingJob: Runnable, discardJob: Runnable): Boolean {
        if (binding.teamListView.hasUnsavedData()) {
            GuiUtil.askAndExecute(context,
                "You have unsaved changes. Would you like to save now?",
                resources.getString(R.string.label_save),
                resources.getString(R.string.label_cancel),
                resources.getString(R.string.label_discard),
                {binding.teamListView.saveChanges {finishSavingJob.run()}},
                null,
                {
                    // List edits are dropped before discardJob runs.
                    binding.teamListView.discardChanges()
                    discardJob.run()
                },
                null,
                null,
                null,
                "UNSAVED CHANGES"
            )
            return true
        }
        return false
    }

    fun handleBackPressed(discardJob: Runnable): Boolean {
        // On the save path, a relay_save action is tracked after the save finishes, then the
        // activity is closed; the result is the same as checkUnsavedData's.
        return checkUnsavedData({
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_save")
            activity?.finish()
        }, discardJob)
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
