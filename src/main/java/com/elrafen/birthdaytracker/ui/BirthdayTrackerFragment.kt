/*
 * Shows team members' birthdays in an expandable list with three tabs: all members, grouped by
 * roster, and keyword search. A tab tap stores the display mode in the view model, then
 * displayBirthdayTrackers creates or resets the adapter and asks the view model to group the
 * sections. The grouped sections come back through the onSectionsDone observer, which fills the
 * adapter and expands groups. Checking accounts in the adapter opens or closes the action panel,
 * and the message button and row taps pass the chosen member ids to the message-type picker. The
 * view model's displayMode and isCollapseMode are shared by the tab handlers, the toggle buttons
 * and the observers, and the binding is only valid between onCreateView and onDestroyView.
 */
package com.elrafen.birthdaytracker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.ama.AMAUtilities
import com.elrafen.birthdaytracker.model.MemberBirthdayHeaderInfo
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.BirthdayTrackerFmBinding
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.dataviews.models.SavedView
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.ui.widgets.ODSearchView
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
open class BirthdayTrackerFragment : Hilt_BirthdayTrackerFragment() {
    /**
     * Created lazily by the viewModels() delegate, so it stays the same instance across
     * configuration changes of this fragment.
     */
    private val trackerViewModel: BirthdayTrackerViewModel by viewModels()
    // The view model is always provided by the fragment's delegate; assignments are ignored.
    override var viewModel: BirthdayTrackerViewModel
        get() = trackerViewModel
        set(value) {}
    /**
     * Set in onCreateView and nulled in onDestroyView and onDestroy, so view work outside that
     * window must not touch binding.
     */
    private var _binding: BirthdayTrackerFmBinding?=null
    /**
     * This throws if accessed before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding
        get() = _binding!!
    /**
     * Assigned near the end of initUIControls; the tab handlers dereference it with !!, so they
     * rely on that assignment having run.
     */
    private var searchView: ODSearchView?=null
    /**
     * Built on the first display and then reused; each later display only resets its data.
     */
    private var birthdayTrackerAdapter: BirthdayTrackerAdapter?=null

    /**
     * Runs during construction, so viewName is set before any lifecycle callback reads it.
     */
    init {
        `constructor`()
    }

    fun `constructor`() {
        viewName="BirthdayTrackerFragment"
    }

    override fun readArguments() {
        super.readArguments()
        // Passes a single bundle whose specification id selects the "ama-members" data.
        viewModel.setParams(listOf(
            bundleOf("KEY_DV_SPECIFICATION_ID" to "ama-members"),
        ))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned before initUIControls, which reads it throughout.
        _binding=BirthdayTrackerFmBinding.inflate(inflater, container, false)
        val root=binding.root
        initUIControls(root)
        return binding.root
    }

    override fun initUIControls(view:View){
        super.initUIControls(view)
        binding.btnRoster.setButtonCaption(UIHelper.getResourceString(context, R.string.label_member_2))
        binding.btnSearch.hideCaption()
        // isCollapseMode true means groups are currently expanded, so the tap passes false and
        // collapses them; the next tap passes true and expands them again.
        binding.btnToggleAll.setListener {
            toggleListView(!viewModel.isCollapseMode, binding.lstTracker, birthdayTrackerAdapter, binding.btnToggleAll)
        }
        binding.btnToggleRoster.setListener {
            toggleListView(
                !viewModel.isCollapseMode,
                binding.lstTracker,
                birthdayTrackerAdapter,
                binding.btnToggleRoster
            )
        }
        // All tab: clears the selection panel, reloads by name, shows only the all-members toggle
        // and marks groups as expanded.
        binding.btnAll.setListener(ODCompoundCenterButton.CompoundCenterButtonListener{
            viewModel.displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL
            binding.ltAction.visibility = View.GONE
            displayBirthdayTrackers("")
            resetButtonStatus()
            binding.btnAll.setStatus(true)
            binding.btnToggleAll.visibility = View.VISIBLE
            binding.btnToggleRoster.visibility = View.GONE
            // Switching tabs expands every group again: the next tap collapses, as the collapse-less icon shows.
            viewModel.isCollapseMode = true
            binding.btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            searchView!!.visibility = View.GONE
        })
        // Roster tab: same steps as the All tab, but it shows the roster toggle and reloads after
        // the flags are set.
        binding.btnRoster.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            viewModel.displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER
            binding.ltAction.visibility = View.GONE
            resetButtonStatus()
            binding.btnRoster.setStatus(true)
            binding.btnToggleAll.visibility = View.GONE
            binding.btnToggleRoster.visibility = View.VISIBLE
            viewModel.isCollapseMode = true
            binding.btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            searchView!!.visibility = View.GONE//hide search view
            displayBirthdayTrackers("")
        })
        // Search tab: expands the current groups, hides both toggles, shows an empty search box
        // and reloads with an empty keyword.
        binding.btnSearch.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            expandAllHeader()
            viewModel.displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH
            binding.ltAction.visibility = View.GONE
            binding.btnToggleAll.visibility = View.GONE
            binding.btnToggleRoster.visibility = View.GONE
            resetButtonStatus()
            binding.btnSearch.setStatus(true)
            searchView!!.visibility = View.VISIBLE//show search view
            searchView!!.setText("")
            displayBirthdayTrackers("")
        })
        // The message button is shown only when the permission check for sending messages passes.
        UIHelper.setVisible(binding.btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
        // -1 adds no extra member, because messageSelectedVolunteers appends memberId only when it
        // is positive.
        binding.btnMessage.setOnClickListener { messageSelectedVolunteers(-1) }
        binding.lstTracker.divider = UIHelper.getDrawable(R.drawable.gray_line)
        binding.lstTracker.dividerHeight = 1

        //list view
        binding.lstTracker.setOnGroupClickListener { parent, v, groupPosition, id ->
            if(binding.lstTracker.isGroupExpanded(groupPosition)){
                binding.lstTracker.collapseGroup(groupPosition)
            }else{
                binding.lstTracker.expandGroup(groupPosition)
            }
            true
        }

        //search view
        searchView = view.findViewById<View>(R.id.searchView) as ODSearchView
        if (searchView != null) {
            searchView!!.setOnQueryTextListener { query: String ->
                if (viewModel.displayMode != BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH) {
                    return@setOnQueryTextListener
                }
                displayBirthdayTrackers(query)
            }
        }
    }
    override fun showHeader(): Boolean = false

    open override fun viewFirstShown(){
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("BirthdayTracker")
    }
    open override  fun onSavedViewChanged(savedView: SavedView?){
        super.onSavedViewChanged(savedView)
        // A different saved view reloads the start page from the view model.
        trackerViewModel.loadStartPage()
    }
    override fun observeViewModel(viewModel:BaseViewModel?){
        super.observeViewModel(viewModel)
        // This observer is tied to the view's lifecycle. When there are no
        // members, dismissing the error dialog navigates back.
        trackerViewModel.onEmptyMember.observe(viewLifecycleOwner) {
            // Dismissing the no-members error dialog leaves the screen.
            GuiUtil.showErrorDialog(requireContext(), UIHelper.getResourceString(R.string.message_no_members_in_team)){
                mainActivity?.back()
            }
        }
        trackerViewModel.onMembersLoaded.observe(viewLifecycleOwner){
            // A null or empty member list means member info is hidden, and both dialog buttons
            // navigate back; otherwise the list is grouped in the current mode.
            if(it.isNullOrEmpty()){
                DialogHelper.displayInfoDialog(
                    activity,
                    getString(R.string.title_member_info_hidden),
                    getString(R.string.message_member_info_hidden),
                    getString(R.string.label_ok),
                    object : InfoDialog.NewInfoDialogListener {
                    override fun onDiscard() {
                        mainActivity?.back()
                    }

                    override fun onOKButtonClicked() {
                        mainActivity?.back()
                    }
                })
            }else{
                displayBirthdayTrackers("")
            }
        }
        // Hides the list and shows the empty text when the view model finds no data for the range.
        trackerViewModel.onNoFoundRangeData.observe(viewLifecycleOwner){
            binding.ltContent.show(false)
            binding.tvEmpty.show(true)
        }
        // Shows the list only for a non-empty result and the empty text otherwise.
        fun updateTracker(sections : List<MemberBirthdayHeaderInfo>?){
            binding.ltContent.show(!sections.isNullOrEmpty())
            binding.tvEmpty.show(sections.isNullOrEmpty())
            when (trackerViewModel.displayMode) {
                BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER -> {
                    birthdayTrackerAdapter?.setSections(sections)
                }

                // Search results are expanded at once, so every match is visible.
                BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH -> {
                    birthdayTrackerAdapter?.setSections(sections)
                    expandAllHeader() // expand all groups after search
                }

                else -> {
                    birthdayTrackerAdapter?.setSections(sections)
                }
            }

            // expand all by default
            if (trackerViewModel.displayMode != BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH) {
                val count = birthdayTrackerAdapter?.groupCount ?: 0
                for (i in 0 until count) {
                    binding.lstTracker.expandGroup(i)
                }
            }
        }
        trackerViewModel.onSectionsDone.observe(viewLifecycleOwner){ sections->
            updateTracker(sections)
        }
    }

    /**
     * Event from event bus
     * @param messageEvent
     */
    @Subscribe
    override fun onEvent(messageEvent: MessageEvent?) {
        // Restores the view state only for the "system_load_done" event, and only while this
        // fragment is the host's current view.
        if (messageEvent!=null&&messageEvent.isMe("system_load_done")) {
            if (hostActivity?.currentView is BirthdayTrackerFragment) {
                restoreViewState()
            }
        }
    }

    private fun expandAllHeader() {
        val count =  birthdayTrackerAdapter?.groupCount ?: 0
        for(i in 0 until count){
            binding.lstTracker.expandGroup(i)
        }
    }

    private fun initAdapter() {

        if (birthdayTrackerAdapter == null) {
            // allowSendMessage is read only here, because the adapter is built once and then
            // reused.
            birthdayTrackerAdapter = BirthdayTrackerAdapter(requireContext(), viewModel.allowSendMessage).apply {
                listener = object : BirthdayTrackerAdapter.BirthdayTrackerInterface {
                    override fun onAllAccountCheckChanged(isChecked: Boolean) {
                        // Any checkbox change recomputes whether the action panel should be open.
                        changeSavingStatus()
                    }

                    override fun onAccountCheckChanged(accountId: Int, isChecked: Boolean) {
                        changeSavingStatus()
                    }

                    override fun onAccountSelected(accountId: Int) {
                        // Tapping an account opens messaging only when sending is allowed; the Int
                        // id is widened to Long for the router.
                        if (viewModel.allowSendMessage) {
                            messageSelectedVolunteers(accountId.toLong())
                        }
                    }
                }
            }
        } else {
            birthdayTrackerAdapter!!.resetData()
        }
        // Set again after a reset so the list binds to the cleared adapter.
        binding.lstTracker.setAdapter(birthdayTrackerAdapter)
    }
    private fun displayBirthdayTrackers(keyword: String){
        initAdapter()
        when (trackerViewModel.displayMode) {
            BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER -> trackerViewModel.groupSectionsByRoster()
            BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH -> trackerViewModel.groupSectionsForSearch(keyword)
            else -> trackerViewModel.groupSectionsByName()
        }
    }

    /**
     * For example, isCollapsed true expands groups 0 to groupCount-1 and shows the collapse-less
     * icon, while false collapses them all and shows the collapse-more icon.
     */
    fun toggleListView(isCollapsed: Boolean, lstTS: ExpandableListView, adapter: BirthdayTrackerAdapter?, btnToggle: ODIconButton) {
        viewModel.isCollapseMode = isCollapsed
        btnToggle.setButtonBackgroundResource(if(isCollapsed) R.drawable.ic_collapse_less_white_24dp else R.drawable.ic_collapse_more_white_24dp)
        // adapter must be non-null here.
        for (i in 0 until adapter!!.groupCount) {
            if (isCollapsed) {
                lstTS.expandGroup(i)
            } else {
                lstTS.collapseGroup(i)
            }
        }
    }

    private fun changeSavingStatus() {
        // Zero is used when there is no adapter or no selection, which collapses the panel.
        val count = birthdayTrackerAdapter?.selectedAccounts?.size ?: 0
        if (count > 0) {
            UIHelper.expand(binding.ltAction)
        } else {
            UIHelper.collapse(binding.ltAction)
        }
    }

    private fun messageSelectedVolunteers(memberId: Long) {
        if (activity == null) {
            return
        }
        val selectedUserInfos = birthdayTrackerAdapter?.selectedAccounts
        // The ids are copied into a new mutable list so the tapped member can be appended.
        val selectedIds = AMAUtilities.getIdsFromStringPersons(selectedUserInfos)
        val ids = ArrayList<Long>(selectedIds)
        // For example, with selected ids [5, 7], memberId 9 gives [5, 7, 9], while memberId 7 or
        // -1 leaves [5, 7]; memberId is also passed on separately.
        if (memberId > 0 && !ids.contains(memberId)) {
            ids.add(memberId)
        }
        NavMessageRouter.displayMessageTypeSelectionWithMemberDOB(
            requireActivity(),
            ids,
            MessageSenderSource.BirthTracker,
            memberId
        )
    }

    /**
     * Clears all three tab states so that the caller can mark exactly one tab as active.
     */
    private fun resetButtonStatus(){
        binding.btnRoster.setStatus(false)
        binding.btnSearch.setStatus(false)
        binding.btnAll.setStatus(false)
    }

    override fun onDestroyView() {
        // Cleared before super so that nothing after this point can reach the destroyed views.
        _binding=null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding=null
        super.onDestroy()
    }

}
