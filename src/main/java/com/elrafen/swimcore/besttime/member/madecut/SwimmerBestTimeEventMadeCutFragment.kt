/*
 * Shows time standards for one swimmer's best-time event as a dialog fragment backed by
 * SwimmerBestTimeEventMadeCutViewModel. readArguments copies the member, top time and event from
 * the arguments into the view model, and onCreateView builds the title from the event. onStart
 * shows the top time in the list and asks the view model to load standard details. Loaded results
 * come back through the onTimeStandardLoaded live data and go into the list view. The Select
 * button opens TimeStandardsSelectDialog, and a STANDARD_REGIONS_CHANGED message on the default
 * EventBus repeats the load.
 */
package com.elrafen.swimcore.besttime.member.madecut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailMadeCutFmBinding
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SwimmerBestTimeEventMadeCutFragment: BaseDialogFragment() {
    private lateinit var madeCutViewModel: SwimmerBestTimeEventMadeCutViewModel
    private var _binding: SwimmerBestTimeEventDetailMadeCutFmBinding? = null
    /**
     * Non-null view of _binding; it throws from onDestroyView until the next onCreateView, so code
     * that can run without a view must use _binding directly.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, longer than the view's lifetime, which is why
        // onEvent reaches the list through _binding.
        EventBus.getDefault().register(this)
    }

    override fun readArguments() {
        madeCutViewModel = ViewModelProviders.of(this).get(SwimmerBestTimeEventMadeCutViewModel::class.java)
        // The three arguments are stored under the keys "Member", "SwimmerTopTime" and "Event";
        // they are copied into the view model only when all three are present.
        val member = BundleCompat.getSerializable(
            arguments,
            "Member",
            Member::class.java
        )
        val swimmerTopTime = BundleCompat.getSerializable(
            arguments,
            "SwimmerTopTime",
            SwimmerTopTime::class.java
        )
        val bestTimeEvent = BundleCompat.getSerializable(
            arguments,
            "Event",
            SwimmerBestTime::class.java
        )

        // If any argument is missing, an error dialog is shown whose callback dismisses this
        // fragment, and none of the view model fields are set.
        if (member == null || swimmerTopTime == null || bestTimeEvent == null) {
            GuiUtil.showErrorDialog(context, "Missing data") {
                dismiss()
            }
            return
        }

        madeCutViewModel.member = member
        madeCutViewModel.swimmerTopTime = swimmerTopTime
        madeCutViewModel.bestTimeEvent = bestTimeEvent
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SwimmerBestTimeEventDetailMadeCutFmBinding.inflate(inflater, container, false)

        binding.btnBack.setOnClickListener { dismiss() }
        binding.btnSelect.setOnClickListener { onSelectButtonClicked() }

        // Converted events show the event title alone; otherwise the course name, looked up by
        // courseId, is appended after a space, so title "X" with course "Y" reads "X Y" and an
        // unknown course reads "X N/A".
        if (madeCutViewModel.bestTimeEvent.isConvertBestTimeEvent) {
            binding.txtTitle.text = madeCutViewModel.bestTimeEvent.eventTitle
        } else {
            val course = CacheDataManager.getLegacyCourseById(madeCutViewModel.bestTimeEvent.courseId)
            binding.txtTitle.text = String.format(
                "%s %s",
                madeCutViewModel.bestTimeEvent.eventTitle,
                course?.name ?: "N/A"
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only refresh requests from the list have an effect here: they reload standard details,
        // while both waiting-message callbacks do nothing.
        binding.standardsListView.setListener(object : BaseSectionListView.OnBaseSectionListener {
            override fun dismissWaitingMessage() {
            }

            override fun displayWaitingMessage(message: String) {
            }

            override fun onRefreshData() {
                madeCutViewModel.loadTimeStandardDetails()
            }
        })
        observeViewModel(madeCutViewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null
        // result leaves the list unchanged, otherwise the pair's first and second values go to
        // displayTimeStandards in that order.
        madeCutViewModel.onTimeStandardLoaded.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                binding.standardsListView.displayTimeStandards(result.first, result.second)
            }
        }
    }

    @Subscribe
    fun onEvent(message: TimeStandardsEventMessage) {
        // After a region change, the list is reset to the swimmer's top time (when the view exists)
        // and then reloaded, the same steps onStart takes.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            _binding?.standardsListView?.showData(madeCutViewModel.swimmerTopTime)
            madeCutViewModel.loadTimeStandardDetails()
        }
    }

    override fun onDestroyView() {
        // After this, binding throws until a new view is created.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so returning to it resets the list to the top time
        // and reloads the standards.
        binding.standardsListView.showData(madeCutViewModel.swimmerTopTime)
        madeCutViewModel.loadTimeStandardDetails()
    }

    override fun initToolbar(toolbar: Toolbar) {
        // The layout has its own back button, so the base toolbar is hidden.
        toolbar.visibility = View.GONE
    }

    private fun onSelectButtonClicked() {
        displaySelectTimeStandards()
    }

    private fun displaySelectTimeStandards() {
        val swimCore = CoreAppService.getInstance()
        // Opened with an empty Bundle and a localized title; no data from this fragment's view
        // model is passed along.
        swimCore.tuViewHelper.viewNavigation.displayDialogFragment(
            context,
            Bundle(),
            UIHelper.getResourceString(R.string.label_select_standard),
            TimeStandardsSelectDialog::class.java
        )
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
