/*
 * A full-screen dialog where the user picks relay swimmers to exclude, to use as alternates, or to
 * replace one leg's swimmer. readArguments copies the launch bundle into
 * RelaySelectSwimmersViewModel, and onCreateView reads screenAction from it, so the view model
 * must be filled first. onStart asks the view model to load swimmers, and the LiveData observer
 * hands them to the list view. onStop and onRefreshStarted save the current selection in the view
 * model so the observer can apply it again after the next load. The Done button turns the
 * selection into a RelayEventMessage, posts it on the default EventBus and closes the dialog.
 */
package com.elrafen.swimcore.meet.entries.relays.selectswimmer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.meet.entries.swimmers.MeetConstants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.RelayEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RelaySelectSwimmersFmBinding
import com.elrafen.swimcore.ui.models.RelaySwimmerModel
import com.elrafen.swimcore.ui.models.RelayTeamModel
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers
import org.greenrobot.eventbus.EventBus

class RelaySelectSwimmersFragment : BaseDialogFragment(),
    RelaySelectSwimmerListView.RelaySelectSwimmerListViewListener {

    private var _binding: RelaySelectSwimmersFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: RelaySelectSwimmersFmBinding get() = _binding!!

    private lateinit var relaySwimmersViewModel: RelaySelectSwimmersViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }

    override fun readArguments() {
        super.readArguments()

        relaySwimmersViewModel =
            ViewModelProviders.of(this).get(RelaySelectSwimmersViewModel::class.java)
        relaySwimmersViewModel.run {
            // Missing arguments give ordinal 0 and select the first enum constant; an int outside
            // the enum's range throws ArrayIndexOutOfBoundsException.
            this.screenAction = MeetConstants.SWIMMERS_ACTION.values()[arguments?.getInt(
                "RelaySwimmersAction",
                0
            ) ?: 0]
            this.meet =
                    BundleCompat.getSerializable(arguments, "Meet", MEMeet::class.java)
            this.event =
                    BundleCompat.getSerializable(arguments, "Event", MEMeetEvent::class.java)
            // -1 stands for no leg when the bundle has no "Leg" entry.
            this.leg = arguments?.getInt("Leg", -1) ?: -1
            this.currentTeam = BundleCompat.getSerializable(
                arguments,
                "Team",
                RelayTeamModel::class.java
            )
            this.swimmer = BundleCompat.getSerializable(
                arguments,
                "Swimmer",
                RelaySwimmerModel::class.java
            )
            // Falls back to an empty UIRelayTeamMembers, so the appendMember loop below never runs
            // on null.
            this.uiRelayTeamMembers =
                    BundleCompat.getSerializable(arguments, "UIRelayData", UIRelayTeamMembers::class.java)
                        ?: UIRelayTeamMembers()
            this.listMemberSelected =
                    arguments?.getStringArrayList("SelectedSwimmer")
            // Unchecked cast. If the entry is missing or is not an ArrayList, the result is null
            // and the merge loop is skipped.
            this.relaySwimmerModels = BundleCompat.getSerializable(
                arguments,
                "RelayTeamSwimmers",
                ArrayList::class.java
            ) as? ArrayList<RelaySwimmerModel>
            //  fill difference members, if any.
            relaySwimmerModels?.forEach { item ->
                uiRelayTeamMembers.appendMember(
                    item.teamName,
                    item.memberId,
                    item.isAlternatedMember
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RelaySelectSwimmersFmBinding.inflate(inflater, container, false)

        // EXCLUDE and ALTERNATE get their own titles; REPLACE and any other action fall through to
        // the replace title.
        setTitle(
            UIHelper.getResourceString(
                when (relaySwimmersViewModel.screenAction) {
                    MeetConstants.SWIMMERS_ACTION.EXCLUDE -> R.string.exclude_members
                    MeetConstants.SWIMMERS_ACTION.ALTERNATE -> R.string.title_relay_builder_alter_members
                    else -> R.string.title_relay_builder_replace_members
                }
            )
        )
        binding.swimmersListView.setListener(this)

        binding.btnBack.setOnClickListener {

            dismiss()
        }

        binding.btnDone.setOnClickListener {

            finishPickingSwimmers()
        }

        binding.txtTitle.text =
            UIHelper.getResourceString(requireContext(), R.string.exclude_members)
        binding.txtTitle2.text =
            UIHelper.getResourceString(requireContext(), R.string.title_relay_builder_select_member)

        // EXCLUDE shows txtTitle only. Every other action shows txtTitle2 and the subtitle
        // instead.
        binding.txtTitle.visibility =
            if (relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.EXCLUDE) View.VISIBLE else View.GONE
        binding.txtTitle2.visibility =
            if (relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.EXCLUDE) View.GONE else View.VISIBLE

        binding.txtSubTitle.visibility =
            if (relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.EXCLUDE) View.GONE else View.VISIBLE

        if (relaySwimmersViewModel.screenAction != MeetConstants.SWIMMERS_ACTION.EXCLUDE) {
            // The ALTERNATE label is used for the ALTERNATE action and also when replacing a
            // swimmer flagged isAlternatedMember. For example, team "A" with leg 2 gives "RELAY A
            // - LEG 2". A null team formats as "RELAY null - ...".
            binding.txtSubTitle.text =
                if (relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.ALTERNATE
                    || (relaySwimmersViewModel.swimmer != null &&
                            relaySwimmersViewModel.swimmer!!.isAlternatedMember &&
                            relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.REPLACE)
                ) {
                    "RELAY %s - ALTERNATE".format(
                        relaySwimmersViewModel.currentTeam?.teamName
                    )
                } else {

                    "RELAY %s - LEG %d".format(
                        relaySwimmersViewModel.currentTeam?.teamName,
                        relaySwimmersViewModel.leg
                    )
                }
        }

        changeSavingStatus()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here, not in readArguments, because the observer is tied to
        // viewLifecycleOwner, which exists only once the view is created.
        observeViewModel(relaySwimmersViewModel)
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.visibility = View.GONE
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Runs on each load result. A null list is shown as empty, and all other display inputs
        // come from fields set in readArguments.
        relaySwimmersViewModel.onRelaySwimmersLoaded.observe(viewLifecycleOwner) {
            binding.swimmersListView.showData(
                relaySwimmersViewModel.meet,
                relaySwimmersViewModel.event,
                it ?: emptyList(),
                relaySwimmersViewModel.currentTeam,
                relaySwimmersViewModel.swimmer,
                relaySwimmersViewModel.screenAction,
                relaySwimmersViewModel.listMemberSelected,
                relaySwimmersViewModel.uiRelayTeamMembers
            )

            // Applies the selection saved by onStop or onRefreshStarted, so picks survive a
            // reload. If nothing was saved, the list view keeps its own selection.
            if (relaySwimmersViewModel.selectedItems != null) {
                binding.swimmersListView.selectedItems = relaySwimmersViewModel.selectedItems
                binding.swimmersListView.notifyChanges()
            }
        }
    }

    override fun displayWaitingMessage(message: String) {
    }

    override fun dismissWaitingMessage() {

    }

    override fun onSwimmerSelected(
        swimmer: RelaySwimmerModel,
        swimmers: List<RelaySwimmerModel>
    ) {
    }

    override fun onRefreshStarted() {
        relaySwimmersViewModel.isRefreshing = true
        // The selection is copied before reloading so the observer can apply it to the refreshed
        // list.
        relaySwimmersViewModel.selectedItems = ArrayList(binding.swimmersListView.selectedItems)
        // Called with (false, false), unlike the (true, true) call in onStart.
        relaySwimmersViewModel.loadEventSwimmers(false, false)
    }

    override fun dismissSwimmerEventsView() {
    }

    override fun changeSavingStatus() {

    }

    override fun onDestroy() {
        // Clears the saved selection so it is not carried past this fragment's lifetime.
        relaySwimmersViewModel.selectedItems = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Resets the shared companion field, which every instance of this fragment sees.
        persistSavedView = SavedView()
        // Reloads on every start. The result reaches the list only through the observer registered
        // in onViewCreated.
        relaySwimmersViewModel.loadEventSwimmers(true, true)
    }

    override fun onStop() {
        // Copies the selection while the binding is still valid, so the next onStart load can
        // apply it again.
        relaySwimmersViewModel.selectedItems = ArrayList(binding.swimmersListView.selectedItems)
        super.onStop()
    }

    fun finishPickingSwimmers() {

        val eventMessage = RelayEventMessage()
        eventMessage.run {
            // Receivers tell the actions apart by the EVENTBUS constant name. REPLACE and any
            // unlisted action send REPLACE_MEMBERS.
            this.message = when (relaySwimmersViewModel.screenAction) {
                MeetConstants.SWIMMERS_ACTION.EXCLUDE -> MeetConstants.EVENTBUS.EXCLUDE_MEMBERS.name
                MeetConstants.SWIMMERS_ACTION.ALTERNATE -> MeetConstants.EVENTBUS.ALTERNATE_MEMBERS.name
                else -> MeetConstants.EVENTBUS.REPLACE_MEMBERS.name
            }
            if (relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.EXCLUDE) {
                // EXCLUDE sends only the raw selected member ID strings, with no team or swimmer
                // data.
                this.data.putStringArrayList(
                    "EXTRA_MEMBERS",
                    ArrayList(binding.swimmersListView.selectedItems)
                )
            } else {
                // ALTERNATE and REPLACE always send the team. Only REPLACE adds the leg and the
                // swimmer being replaced.
                this.data.putSerializable(
                    "Team",
                    relaySwimmersViewModel.currentTeam
                )
                if (relaySwimmersViewModel.screenAction == MeetConstants.SWIMMERS_ACTION.REPLACE) {
                    this.data.putInt("Leg", relaySwimmersViewModel.leg)
                    this.data.putSerializable("Swimmer", relaySwimmersViewModel.swimmer)
                }

                var relaySwimmer: RelaySwimmerModel? = null
                val members = arrayListOf<RelaySwimmerModel>()
                // Each selected ID string is parsed with toInt, which throws on a non-numeric
                // value. The probe model carries only memberId, so indexOf finds a swimmer only if
                // RelaySwimmerModel equality matches on that field. IDs with no match are skipped.
                binding.swimmersListView.selectedItems?.forEach { memberId ->
                    val swimmer = RelaySwimmerModel()
                    swimmer.memberId = memberId.toInt()
                    val idx = binding.swimmersListView.getAllSwimmers()?.indexOf(
                        swimmer
                    ) ?: -1
                    if (idx >= 0) {
                        val item = binding.swimmersListView.getAllSwimmers()?.get(idx) ?: RelaySwimmerModel()
                        members.add(item)
                        // The first matched swimmer becomes the primary entry. For example,
                        // selection ["12","7"] with both found gives relaySwimmer = swimmer 12 and
                        // members = [12, 7].
                        if (relaySwimmer == null) {
                            relaySwimmer = item
                        }
                    }
                }
                // If nothing matched, the list holds a null primary and an empty member list.
                val uiMembers = UIObjectList<RelaySwimmerModel>(relaySwimmer, members)
                this.data.putSerializable(
                    "EXTRA_MEMBERS",
                    uiMembers
                )
            }
        }

        // Posts before dismissing, so subscribers on the default bus receive the result even
        // though this screen closes right away.
        EventBus.getDefault().post(eventMessage)
        dismiss()
    }

    companion object {
        /**
         * A static field shared by all instances. onStart overwrites it with a fresh SavedView
         * each time.
         */
        var persistSavedView: SavedView? = null
    }
}
