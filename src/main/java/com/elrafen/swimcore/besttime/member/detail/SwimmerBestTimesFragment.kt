/*
 * Shows best times for a list of swimmers passed in the fragment arguments, one swimmer at a time,
 * with a navigator that steps through them. The arguments are read into the view model, and the
 * navigator is built in initUIControls. Each navigation stores the selected swimmer, shows that
 * swimmer's best times and asks the view model for member details. An observer writes those
 * details into the navigator's header view. The best-times view's state is kept in the view model
 * while the view is destroyed and put back after the next start.
 */
package com.elrafen.swimcore.besttime.member.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.dataviews.models.SavedView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerBestTimesFmBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SwimmerBestTimesFragment : Hilt_SwimmerBestTimesFragment(),
    BaseView.BaseViewListener, MemberBestTimesView.MemberBestTimesViewListener {

    private var _binding: SwimmerBestTimesFmBinding? = null
    /**
     * Throws if used before onCreateView sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private val bestTimesViewModel: SwimmerBestTimesViewModel by viewModels()
    private var swimmerNavigator: SimpleNavigationView<MemberWithBestTime>? = null
    private var memberDetailInfoView: MemberDetailInfoView? = null

    init {
        viewName = "SwimmerBestTimesFragment"
        savedViewSpecId = "ama-members"
    }

    /* Lifecycle */
    override fun readArguments() {
        super.readArguments()
        // If the "Swimmers" argument is absent or not a UIObjectList, the fragment quits instead
        // of continuing.
        val arguments =
            BundleCompat.getSerializable(this.arguments, "Swimmers", UIObjectList::class.java) as? UIObjectList<MemberWithBestTime> ?: return quitFragment()
        // An empty list also quits, so setMeetSwimmerCount is only reached with at least one
        // swimmer.
        if (arguments.objects.isEmpty()) return quitFragment()
        bestTimesViewModel.setMeetSwimmerCount(arguments.objects, arguments.`object`)
    }

    override fun onDestroyView() {
        // The state must be copied out before _binding is cleared, because binding is unusable
        // afterwards; onStart hands it back to the view.
        bestTimesViewModel.stateInfo = binding.memberBestTimesView.stateInfo
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwimmerBestTimesFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        binding.memberBestTimesView.setSortPopupContainer(binding.ltSortActionContainer)
        return binding.root
    }

    /* Core */
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.txtTitle.text = UIHelper.getResourceString(R.string.member_of_best_times)
        binding.memberBestTimesView.setListener(this)
        // Each call to showHeaderContentView replaces memberDetailInfoView with a new instance.
        // The detail observer always writes into the most recent one.
        swimmerNavigator = object : SimpleNavigationView<MemberWithBestTime>(context) {
            override fun showHeaderContentView(
                data: MemberWithBestTime?,
                container: LinearLayout
            ) {
                (container.findViewById<View>(R.id.middleContentView) as? ViewGroup)?.let { group ->
                    group.removeAllViews()
                    memberDetailInfoView = MemberDetailInfoView(context)
                    group.addView(memberDetailInfoView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                }
            }

            private fun getTextViewParam() = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = UIHelper.dpToPixel(5).toInt()
            }

            override fun onNavigateTo(index: Int, data: MemberWithBestTime?) {
                data?.apply {
                    bestTimesViewModel.selectedSwimmer = this
                    binding.memberBestTimesView.showData(this)
                    // The details shown in the header arrive through onGetMemberDetail, which
                    // observeViewModel watches, not through this call's return.
                    bestTimesViewModel.getMemberById(this.id.safe().toLong())
                }
            }
        }
        binding.ltNavigation.addView(
            swimmerNavigator, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(bestTimesViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. Null values are
        // ignored, and nothing is shown while no header view exists yet.
        bestTimesViewModel.onGetMemberDetail.observe(viewLifecycleOwner) {
            it ?: return@observe
            memberDetailInfoView?.apply {
                canShowUSASRegStatus = bestTimesViewModel.canShowMemberUSASRegStatus
                displayAMA(it)
            }
        }
    }

    /**
     * A missing selection falls back to the first swimmer. Only an empty swimmer list triggers
     * back navigation and reports missing data.
     */
    override fun isMissingData(): Boolean {
        if (bestTimesViewModel.selectedSwimmer == null) {
            if (bestTimesViewModel.swimmers.isEmpty()) {
                hostActivity?.onBackPressed()
                return true
            } else bestTimesViewModel.selectedSwimmer =
                bestTimesViewModel.swimmers.first()
        }
        return false
    }

    private fun displayBestTimes() {
        // Returns without effect until initUIControls has created the navigator.
        val swimmingNavigator = swimmerNavigator ?: return
        swimmingNavigator.items = bestTimesViewModel.swimmers
        // Reached from onAllSavedViewsLoaded, viewWithSuccessResult and restoreViewState. Each of
        // these resets the items and moves to the stored selection, so the selection survives a
        // redisplay.
        swimmingNavigator.navigateTo(bestTimesViewModel.selectedSwimmer)
    }

    override fun onStart() {
        super.onStart()
        if (bestTimesViewModel.stateInfo != null) {
            // Posting defers the restore until the view's queued message runs, after this
            // lifecycle step. Clearing stateInfo afterwards makes the saved state apply only once.
            binding.memberBestTimesView.post {
                binding.memberBestTimesView.restoreFromState(bestTimesViewModel.stateInfo)
                bestTimesViewModel.stateInfo = null
            }
        }
    }

    override fun onMemberInfoLoaded() {
        // do nothing
    }

    override fun loadSavedView() {
        // No saved views are fetched. Passing an empty list goes straight to displaying the best
        // times.
        onAllSavedViewsLoaded(ArrayList())
    }

    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        displayBestTimes()
    }

    override fun viewWithSuccessResult() {
        displayBestTimes()
    }

    override fun restoreViewState() {
        displayBestTimes()
    }

    override fun handleBackPressed(): Boolean {
        // Back always returns to the parent and reports the event as handled, so default back
        // handling does not run.
        BaseActivity.getInstance()?.backToParent(0, 0, null)
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun displayHomeAsUpEnabled() = true

    /* Listener */
    override fun onBestTimeEventSelected(
        member: Member,
        bestTimeEvent: SwimmerBestTime,
        bestTimeEvents: List<SwimmerBestTime>?
    ) {
        // Forwards the tapped event together with the list supplied by the best-times view, with
        // null as the first argument.
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showSwimmerBestTimeEventDetailView(
            null, member, bestTimeEvent, bestTimeEvents
        )
    }
}
