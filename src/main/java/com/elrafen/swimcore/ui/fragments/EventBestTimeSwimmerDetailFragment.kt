/*
 * Shows one event's best times for one swimmer at a time and lets the user step through a list of
 * swimmers with a header navigator. readArguments puts the event, the chosen swimmer and the
 * swimmer list into the view model, and isMissingData falls back to the first swimmer or leaves
 * the screen. The show, success and restore hooks give the list to the navigator and move to the
 * current swimmer. Navigating reloads top times and member detail, and the observers push the
 * results into the list and the header. Picking a top time opens a time-standards dialog.
 */
package com.elrafen.swimcore.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.swimcore.R
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailAdapter
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailListView
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutFragment
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailFmBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EventBestTimeSwimmerDetailFragment:Hilt_EventBestTimeSwimmerDetailFragment(),
    SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener {

    companion object {
        /**
         * Bundle keys read by readArguments; callers must store a UIObjectList under each name.
         */
        var SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey"
        var SWIMMER_BEST_TIME_MEMBER_KEY = "SwimmerBestTimeMemberKey"
    }

    init {
        viewName = "EventBestTimeSwimmerDetailFragment"
    }

    private var _binding: SwimmerBestTimeEventDetailFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var bestTimeNavigator: SimpleNavigationView<BestTimeSwimmer>? = null
    private val viewModel: EventBestTimeSwimmerDetailViewModel by viewModels()
    private var memberDetailInfoView: MemberDetailInfoView? = null
    override fun readArguments() {
        // Each argument is optional, and a missing or mistyped one leaves its view-model field
        // untouched; isMissingData later deals with a missing swimmer.
        arguments?.also { bundle ->
            (bundle.getSerializable(SWIMMER_BEST_TIME_EVENT_KEY) as? UIObjectList)?.also {
                viewModel.bestTimeEvent = it.`object` as? BestTimeEvent
            }

            (bundle.getSerializable(SWIMMER_BEST_TIME_MEMBER_KEY) as? UIObjectList)?.also {
                viewModel.swimmer = it.`object` as? BestTimeSwimmer
                // The UIObjectList's objects become the navigator's items, and its object becomes
                // the swimmer selected first.
                viewModel.swimmers = it.objects?.toMutableList()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing memberDetailInfoView lets the header build a fresh info view for the next view
        // instance instead of reusing one tied to the old hierarchy.
        memberDetailInfoView = null
        bestTimeNavigator = null
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SwimmerBestTimeEventDetailFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)

        val bestTimeEventStroke = CacheDataManager.getStrokeById(viewModel.bestTimeEvent?.stroke.safe())
        val bestTimeEventCourse = CacheDataManager.getLegacyCourseById(viewModel.bestTimeEvent?.courseId.safe())
        val eventDistance = viewModel.bestTimeEvent?.distance
        // The title reads like "<distance> <stroke name> (<course name>)", and "N/A" replaces a
        // null stroke or course name.
        this.setTitle(String.format("%d %s (%s)", eventDistance, bestTimeEventStroke.name ?: "N/A", bestTimeEventCourse.name ?: "N/A"))
        return binding.root
    }

    override fun initUIControls(parentView: View) {
        super.initUIControls(parentView)
        binding.bestTimeListView.setListener(this)
        bestTimeNavigator = object : SimpleNavigationView<BestTimeSwimmer>(context){
            override fun showHeaderContentView(data: BestTimeSwimmer, parentContainer: LinearLayout) {
                // Use the pre-defined middle content view of the header
                val topView = parentContainer.findViewById<View>(R.id.middleContentView)
                // Create memberDetailInfoView once to attach to header
                if (topView is ViewGroup && null == memberDetailInfoView) {
                    topView.removeAllViews()
                    memberDetailInfoView = MemberDetailInfoView(context).also {
                        topView.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }

            // A null selection is ignored; otherwise it becomes the current swimmer and that
            // swimmer's data is reloaded.
            override fun onNavigateTo(index: Int, data: BestTimeSwimmer?) {
                data?.also {
                    viewModel.swimmer = it
                    loadSwimmerTopTimes()
                }
            }
        }

        binding.ltEventInfo.addView(bestTimeNavigator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Shadows the parameter with the fragment's own typed view model so its specific LiveData
        // fields can be reached.
        val viewModel = this.viewModel

        viewModel.onGetSwimmerTopTimes.observe(viewLifecycleOwner){
            // The emitted value is ignored, and the list instead reads viewModel.topTimes when the
            // event fires.
            binding.bestTimeListView.showData(viewModel.topTimes)
        }
        viewModel.onGetMemberDetail.observe(viewLifecycleOwner) {member ->
            memberDetailInfoView?.displayMember(member)
        }
    }

    /**
     * Returns true only when there is no swimmer and no list, after asking the host to go back.
     * With no swimmer but a non-empty list, the first swimmer is chosen and false is returned.
     */
    override fun isMissingData(): Boolean {
        if(viewModel.swimmer == null){
            if(viewModel.swimmers.isNullOrEmpty()) {
                hostActivity?.backToParent(0, 0, null)
                return true
            }
            else{
                viewModel.swimmer = viewModel.swimmers?.firstOrNull()
            }
        }
        return false
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // items is set before navigateTo, so the navigator holds the current list when asked to
        // move to the swimmer. The same pair repeats in the success and restore hooks.
        bestTimeNavigator?.items = viewModel.swimmers
        bestTimeNavigator?.navigateTo(viewModel.swimmer)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        bestTimeNavigator?.items = viewModel.swimmers
        bestTimeNavigator?.navigateTo(viewModel.swimmer)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        bestTimeNavigator?.items = viewModel.swimmers
        bestTimeNavigator?.navigateTo(viewModel.swimmer)
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
    override fun handleBackPressed(): Boolean {
        // Returns true to consume the back press after delegating to mainActivity.
        mainActivity?.back()
        return true
    }

    override fun displayWaitingMessage(message: String?) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    private fun loadSwimmerTopTimes() {
        // selectedTopTimeID is a class-level value shared by adapter instances, so it is reset to
        // 0 before every reload.
        SwimmerBestTimeEventDetailAdapter.selectedTopTimeID = 0
        viewModel.loadSwimmerTopTimes()
        viewModel.loadMemberDetail()
    }

    override fun onSwimmerTopTimeSelected(topTime: SwimmerTopTime) {
        val argument = bundleOf(
            "Member" to viewModel.onGetMemberDetail.value,"SwimmerTopTime" to topTime,"Event" to SwimmerBestTime(viewModel.bestTimeEvent))
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(context, argument, "Time Standards", SwimmerBestTimeEventMadeCutFragment::class.java)
    }

    override fun onRefresh() {
        // A refresh reloads both the top times and the member detail for viewModel.swimmer.
        loadSwimmerTopTimes()
    }
}
