/*
 * Shows one best-time event for a list of swimmers: a navigation header pages between swimmers,
 * and a list shows the current swimmer's top times. readArguments copies the event and the swimmer
 * list into the view model, and isMissingData picks the first swimmer when none was preselected.
 * On first show, success result and restore, the navigator gets the list and jumps to the current
 * swimmer. Its onNavigateTo stores that swimmer and starts loading top times and member detail.
 * Observers push the results into the list and the header, and tapping a top time opens a
 * time-standards dialog.
 */
package com.elrafen.swimcore.besttime.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.swimcore.R
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailAdapter
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailListView
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutFragment
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailFmBinding
import com.elrafen.swimcore.ui.models.BestTimeMemberInfoParam
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EventBestTimeSwimmerDetailFragment : Hilt_EventBestTimeSwimmerDetailFragment(), SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener {
    companion object {
        /**
         * Both keys hold UIObjectList wrappers: for the event only getObject is read, while for
         * members getObject gives the preselected swimmer and getObjects the whole list.
         */
        const val SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey"
        const val SWIMMER_BEST_TIME_MEMBER_INFO_KEY = "SwimmerBestTimeMemberInfoParamKey"
    }

    init {
        viewName = EventBestTimeSwimmerDetailFragment::class.java.simpleName
    }

    private var _binding: SwimmerBestTimeEventDetailFmBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var bestTimeNavigator: SimpleNavigationView<BestTimeMemberInfoParam>? = null
    /**
     * Built on demand by the navigator's header callback and cleared in onDestroyView, so a
     * recreated view builds a fresh instance.
     */
    private var memberDetailInfoView: MemberDetailInfoView? = null

    private val viewModel: EventBestTimeSwimmerDetailViewModel by viewModels()
    override fun readArguments() {
        viewModel.bestTimeEvent =
            (BundleCompat.getSerializable(
                arguments,
                SWIMMER_BEST_TIME_EVENT_KEY,
                UIObjectList::class.java
            ) as? UIObjectList<BestTimeEvent?>)?.getObject()
        val memberInfoList = (BundleCompat.getSerializable(
            arguments,
            SWIMMER_BEST_TIME_MEMBER_INFO_KEY,
            UIObjectList::class.java
        ) as? UIObjectList<BestTimeMemberInfoParam>)
        viewModel.memberInfo = memberInfoList?.getObject()
        // A missing member argument becomes an empty list, which isMissingData treats as having
        // nothing to show.
        viewModel.memberInfos = memberInfoList?.getObjects() ?: emptyList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        memberDetailInfoView = null
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwimmerBestTimeEventDetailFmBinding.inflate(inflater, container, false)
        val view = binding.root

        initUIControls(view)

        val stroke = CacheDataManager.getStrokeById(viewModel.bestTimeEvent?.stroke.safe())
        val course = CacheDataManager.getLegacyCourseById(viewModel.bestTimeEvent?.courseId.safe())
        // Example: distance 100, stroke name "Free" and a course with a null name give "100 Free
        // (N/A)"; a null event makes the distance print as "null".
        val title = String.format("%d %s (%s)", viewModel.bestTimeEvent?.distance, (stroke.name ?: "N/A"), (course.name ?: "N/A"))
        setTitle(title)

        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        binding.bestTimeListView.setListener(this)

        bestTimeNavigator = object : SimpleNavigationView<BestTimeMemberInfoParam>(context) {
            override fun showHeaderContentView(data: BestTimeMemberInfoParam, container: LinearLayout) {
                // Only the first call per view creates and attaches the info view; later calls
                // leave it as is and ignore data, because the member is filled in by the
                // onGetMemberDetail observer.
                container.findViewById<View>(R.id.middleContentView)?.let<View, Unit> { middleContentView ->
                    if(memberDetailInfoView == null) {
                        (middleContentView as? ViewGroup)?.let { parent ->
                            parent.removeAllViews()

                            memberDetailInfoView = MemberDetailInfoView(context)
                            parent.addView(memberDetailInfoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                    }
                }
            }

            // A null item is ignored, so the previous swimmer and results stay shown.
            override fun onNavigateTo(index: Int, data: BestTimeMemberInfoParam?) {
                data?.let {
                    viewModel.memberInfo = it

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

        // The parameter is typed as BaseViewModel, so the fragment's own typed view model is used
        // to reach the detail LiveData.
        val detailViewModel = this.viewModel

        detailViewModel.onGetSwimmerTopTimes.observe(viewLifecycleOwner) {
            // The emitted value is ignored; the list is rebuilt from topTimes held in the view
            // model.
            binding.bestTimeListView.showData(detailViewModel.topTimes)
        }

        detailViewModel.onGetMemberDetail.observe(viewLifecycleOwner) { memberDetail ->
            memberDetailInfoView?.displayMember(memberDetail)
        }
    }

    /**
     * Reports missing data only when no swimmer was preselected and the list is empty, after
     * asking the host activity to go back. Otherwise a missing selection falls back to the first
     * listed swimmer.
     */
    override fun isMissingData(): Boolean {
        var missingData = false
        if(viewModel.memberInfo == null) {
            if(viewModel.memberInfos.isEmpty()) {
                val activity: BaseActivity? = getHostActivity()
                activity?.backToParent(0, 0, null)

                missingData = true
            }
            else {
                viewModel.memberInfo = viewModel.memberInfos.firstOrNull()
            }
        }
        return missingData
    }
    override fun viewFirstShown() {
        super.viewFirstShown()

        // Items must be set before navigateTo so the current swimmer can be found in the list; the
        // same pair is repeated for success results and restore.
        bestTimeNavigator?.setItems(viewModel.memberInfos)
        bestTimeNavigator?.navigateTo(viewModel.memberInfo)
    }
    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()

        bestTimeNavigator?.setItems(viewModel.memberInfos)
        bestTimeNavigator?.navigateTo(viewModel.memberInfo)
    }
    override fun restoreViewState() {
        super.restoreViewState()

        bestTimeNavigator?.setItems(viewModel.memberInfos)
        bestTimeNavigator?.navigateTo(viewModel.memberInfo)
    }

    /**
     * Returning true marks the back press as handled after delegating to the main activity.
     */
    override fun handleBackPressed(): Boolean {
        getMainActivity()?.back()

        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }
    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }
    private fun loadSwimmerTopTimes() {
        // The selected-row ID is a shared static, so it is reset before each load to keep the
        // previous swimmer's selection off the new list.
        SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID = 0

        viewModel.loadSwimmerTopTimes()
        viewModel.loadMemberDetail()
    }

    override fun onSwimmerTopTimeSelected(topTime: SwimmerTopTime) {
        // The member detail may still be null if it hasn't loaded, and the event is wrapped in a
        // SwimmerBestTime for the dialog.
        val bundle = bundleOf(
            "Member" to viewModel.onGetMemberDetail.value,
            "SwimmerTopTime" to topTime,
            "Event" to SwimmerBestTime(viewModel.bestTimeEvent),
        )

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(context, bundle, "Time Standards", SwimmerBestTimeEventMadeCutFragment::class.java)
    }

    /**
     * A refresh reloads both the top times and the member detail for the swimmer now selected.
     */
    override fun onRefresh() {
        loadSwimmerTopTimes()
    }

    override fun displayHomeAsUpEnabled() = true
}
