/*
 * Shows a list of swimmers with their best times and opens a swimmer's detail view when one is
 * selected. The view model loads swimmers on first show and on refresh. Its onGetSwimmers
 * LiveData, a success result or a restore each push getSwimmers() into the list view. A global
 * EventBus "system_load_done" message restores whichever BestTimeSwimmersFragment is current.
 * Selecting a swimmer hands that swimmer and the full list to SwimmerBestTimesFragment through a
 * Bundle.
 */
package com.elrafen.swimcore.besttime.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesFragment
import com.elrafen.swimcore.databinding.BestTimeSwimmersFmBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class BestTimeSwimmersFragment : Hilt_BestTimeSwimmersFragment(),
    BestTimesSwimmerListView.BestTimesSwimmerListViewListener {

    companion object {
        /**
         * Shared by every instance; onCreateView replaces it with a fresh SavedView each time a
         * view is built.
         */
        var persistSavedView: SavedView? = null
    }

    private val viewModel by viewModels<BestTimeSwimmersViewModel>()
    private var _binding: BestTimeSwimmersFmBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    init {
        viewName = "BestTimeSwimmersFragment"
    }
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BestTimeSwimmersFmBinding.inflate(inflater, container, false)
        // Must come after the inflate above, since initUIControls reads binding to attach the
        // sorters and the listener.
        initUIControls(binding.root)
        persistSavedView = SavedView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and binding is cleared.
            onGetSwimmers.observe(viewLifecycleOwner) {
                binding.swimmersListView.showData(viewModel.getSwimmers())
            }
            onCheckPromptReview.observe(viewLifecycleOwner) {
                checkReviewPrompt()
            }
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.swimmersListView.setSorters(viewModel.getViewSorter())
        binding.swimmersListView.setListener(this)
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        // restoreViewState runs on the host's current view, and only when that view is a
        // BestTimeSwimmersFragment; otherwise the message is ignored.
        if (event.isMe("system_load_done")) {
            (hostActivity?.currentView as? BestTimeSwimmersFragment)?.restoreViewState()
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        //Google Analytics
        startGoogleAnalyticsScreenTracking("BestTimes")

        viewModel.loadSwimmers()
        TimeStandardDataManager.getAllLSC(null)
        // Subscribing here means onEvent receives messages only after the view has been shown
        // once.
        EventBus.getDefault().register(this)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        binding.swimmersListView.showData(viewModel.getSwimmers())
    }

    override fun restoreViewState() {
        super.restoreViewState()
        binding.swimmersListView.showData(viewModel.getSwimmers())
    }


    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        // Returning true marks the back press as handled once navigation has been passed to the
        // activity.
        return true
    }

    override fun displayWaitingMessage(waitingMess: String) {
        displayWaitingScreen(waitingMess)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onSwimmerSelected(
        selectedSwimmer: MemberWithBestTime,
        swimmers: List<MemberWithBestTime>
    ) {
        viewModel.setSelectedSwimmer(selectedSwimmer)
        val fmSwimmerBestTime = SwimmerBestTimesFragment()
        val bundleData = Bundle()
        // The detail fragment receives the selected swimmer together with the whole list under the
        // "Swimmers" key.
        bundleData.putSerializable(
            "Swimmers",
            UIObjectList(
                selectedSwimmer,
                swimmers
            )
        )
        // The bundle has no "RequestCode" entry, so getInt returns its default and the request
        // code set here is 0.
        fmSwimmerBestTime.setFragmentCodeRequest(
            bundleData.getInt(
                "RequestCode",
                0
            )
        )
        // When no MainActivity is available, both the breadcrumb and showView are skipped;
        // otherwise the breadcrumb is added before the detail view is shown.
        val mainActivity = CoreAppService.getInstance().mainActivity as MainActivity?
        mainActivity?.addMenuBreadcrum(
            getString(R.string.title_menu_best_times),
            Constants.MENU_ITEMS.BEST_TIMES
        )
        fmSwimmerBestTime.title =
            UIHelper.getResourceString(requireContext(), R.string.member_of_best_times)
        mainActivity?.showView(bundleData, fmSwimmerBestTime)
    }

    override fun onRefresh() {
        // Reloads swimmers through the same view model call used in viewFirstShown.
        viewModel.loadSwimmers()
    }


}
