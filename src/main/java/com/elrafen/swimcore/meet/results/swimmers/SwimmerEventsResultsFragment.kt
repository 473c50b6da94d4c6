/*
 * Shows one swimmer's event results for a meet, with a navigator header to step through the other
 * swimmers. readArguments takes the meet and swimmer list from a bundle held by CoreAppService,
 * and isMissingData picks the starting swimmer and index. onStart hands the list to the navigator.
 * The navigator's header hook builds the swimmer info view once, and later navigation calls
 * showData. That starts the view model loads, and the observers fill the header and the results
 * list from the LiveData they publish. meetInfoContainer is shared between these steps and marks
 * whether the header view has been built.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.elrafen.ama.AMAUtilities
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerEventsResultsFmBinding
import com.elrafen.swimcore.meet.results.events.MeetResultsEventSwimmerListView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Receives callbacks from the results list view and passes its waiting-message requests on to the
 * base waiting screen.
 */
@AndroidEntryPoint
class SwimmerEventsResultsFragment : Hilt_SwimmerEventsResultsFragment(),
    MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener {

    /**
     * Built in initUIControls and released in onDestroyView, so lifecycle callbacks reach it
     * through a null check.
     */
    private var swimmerNavigator: SimpleNavigationView<MeetSwimmerCount>? = null
    /**
     * Null means the header info view is not built yet. onStart sets it back to null so the next
     * header call rebuilds it, and onNavigateTo ignores navigation while it is null.
     */
    private var meetInfoContainer: ViewGroup? = null

    //region UI Components
    private var txtYearsOld: TextView? = null
    /**
     * These header views are looked up only when meetInfoContainer is inflated, so every write to
     * them uses a safe call.
     */
    private var txtGender: TextView? = null
    private var txtTeam: TextView? = null
    private var txtSwimmerName: TextView? = null
    private var imageGroupView: ImageGroupView? = null
    //endregion

    init {
        viewName = this::class.java.simpleName
    }

    private val eventsResultsViewModel by viewModels<SwimmerEventsResultsViewModel>()
    private var _binding: SwimmerEventsResultsFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun readArguments() {
        super.readArguments()
        // The bundle is fetched from CoreAppService under this class's simple name, not from the
        // fragment's own arguments.
        val bundle =
            CoreAppService.getInstance().getBundle(this::class.java.simpleName)
        eventsResultsViewModel.currentMeet =
            BundleCompat.getSerializable(bundle, "Meet", Meet::class.java)
        val swimmerInfo = BundleCompat.getSerializable(bundle, "KEY_OBJECT_LIST", UIObjectList::class.java)
        // Only the raw UIObjectList type is checked at runtime. If the cast fails, currentSwimmer
        // becomes null and swimmers becomes empty, which isMissingData then handles.
        val swimmerList = swimmerInfo as? UIObjectList<MeetSwimmerCount>
        eventsResultsViewModel.currentSwimmer = swimmerList?.`object`
        eventsResultsViewModel.swimmers = swimmerList?.objects ?: emptyList()
    }

    override fun onDestroyView() {
        // Dropping the binding and the view references lets the destroyed view hierarchy be
        // released while the fragment lives on.
        _binding = null
        swimmerNavigator = null
        meetInfoContainer = null
        txtYearsOld = null
        txtGender = null
        txtTeam = null
        txtSwimmerName = null
        imageGroupView = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true
        _binding = SwimmerEventsResultsFmBinding.inflate(inflater, container, false)
        val root: View = binding.root
        this.initUIControls(root)
        setTitle(
            UIHelper.getResourceString(
                requireContext(),
                R.string.label_member_of_results
            )
        )

        return binding.root
    }

    override fun initUIControls(v: View) {
        super.initUIControls(v)
        // Anonymous subclass that overrides the navigator's header-building and navigation hooks.
        swimmerNavigator = object : SimpleNavigationView<MeetSwimmerCount>(
            context
        ) {
            override fun showHeaderContentView(data: MeetSwimmerCount, layoutView: LinearLayout) {
                // If the header layout has no middleContentView, nothing is built or shown.
                val middleContentView =
                    layoutView.findViewById<View>(R.id.middleContentView) as? ViewGroup ?: return
                // The header is built once per container. Later calls return without showData, so
                // a swimmer change has to come through onNavigateTo.
                if (meetInfoContainer != null) {
                    return;
                }
                middleContentView.removeAllViews()
                // Inflated without a parent, so the layout params are set in the addView call
                // below.
                meetInfoContainer = LayoutInflater.from(this@SwimmerEventsResultsFragment.context)
                    .inflate(R.layout.meet_event_detail_info_item, null) as ViewGroup
                txtYearsOld = meetInfoContainer?.findViewById<View>(R.id.txtYearsOld) as? TextView
                txtGender = meetInfoContainer?.findViewById<View>(R.id.txtGender) as? TextView
                txtTeam = meetInfoContainer?.findViewById<View>(R.id.txtTeam) as? TextView
                txtSwimmerName = meetInfoContainer?.findViewById<View>(R.id.txtSwimmerName) as? TextView
                imageGroupView = meetInfoContainer?.findViewById<View>(R.id.swimmerAvatar) as? ImageGroupView

                middleContentView.addView(
                    meetInfoContainer, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                )


                // Loads data for the swimmer the navigator shows first.
                showData(data)
            }

            override fun onNavigateTo(index: Int, element: MeetSwimmerCount) {
                // Navigation before the header exists is dropped, because building the header
                // calls showData itself.
                if (meetInfoContainer == null) {
                    return
                }
                showData(element)
            }

        }
        binding.ltEventInfo.addView(
            swimmerNavigator, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        binding.swimmersDetailView.setListener(this)
    }

    /**
     * Assigns the swimmer and then starts both loads. The fragment uses the loaded data only
     * through the observers registered in observeViewModel.
     */
    fun showData(data: MeetSwimmerCount) {
        eventsResultsViewModel.currentSwimmer = data
        eventsResultsViewModel.loadMemberInfo()
        eventsResultsViewModel.loadSwimmerMeetResultEvents()
    }

    /**
     * For example, with swimmers [A, B, C] and current B, swimmerIndex is 1. With current null, it
     * is 0 and A is chosen. With current null and an empty list, the screen goes back and data is
     * reported missing. A current swimmer not in the list gives an index of -1.
     */
    override fun isMissingData(): Boolean {
        if (eventsResultsViewModel.currentSwimmer == null) {
            if (eventsResultsViewModel.swimmers.isEmpty()) {
                getMainActivity()?.back()
                return true
            }
            eventsResultsViewModel.swimmerIndex = 0
            eventsResultsViewModel.currentSwimmer = eventsResultsViewModel.swimmers[0]
        } else {
            eventsResultsViewModel.swimmerIndex =
                eventsResultsViewModel.swimmers.indexOf(eventsResultsViewModel.currentSwimmer)
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        swimmerNavigator?.let { navigator ->
            meetInfoContainer = null
            navigator.setItems(eventsResultsViewModel.swimmers)
            navigator.navigateTo(eventsResultsViewModel.currentSwimmer)
        }
    }

    /**
     * Back is always sent to the main activity, and the press is always reported as handled.
     */
    override fun handleBackPressed(): Boolean {
        getMainActivity()?.back()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(eventsResultsViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and its
        // binding is cleared.
        eventsResultsViewModel.apply {
            onMeetEventsLoaded.observe(viewLifecycleOwner) { events ->
                binding.swimmersDetailView.showData(
                    meet = currentMeet,
                    swimmerCount = currentSwimmer,
                    events = events
                )
                // A null events value is passed to the list view as is, but showTeamName gets an
                // empty list and leaves the team text unchanged.
                showTeamName(events ?: emptyList())
            }
            onMemberInfoLoaded.observe(viewLifecycleOwner) { member ->
                displaySwimmerInfo(member)
            }
        }
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    private fun displaySwimmerInfo(memberDetailState: MemberUIModel?) {
        memberDetailState ?: return
        txtYearsOld?.text = "${memberDetailState.age}"
        // Sets the team from the cache. If member info arrives after the events, this overwrites
        // the team name showTeamName took from the results.
        txtTeam?.text = CacheDataManager.getCurrentTeam()?.firstTeam?.name
        txtSwimmerName?.text = PersonDisplayUtils.getMemberNameInDetail(memberDetailState)
        imageGroupView?.setUrl(AMAUtilities.getMemberAvatarUrl(memberDetailState.id), R.color.gray)
        txtGender?.text =
            PersonDisplayUtils.genderBySexCode(memberDetailState.sex.safe())?.genderName

        // Redraws the results list with the events already loaded, or an empty list if none have
        // arrived yet.
        binding.swimmersDetailView.showData(
            meet = eventsResultsViewModel.currentMeet,
            swimmerCount = eventsResultsViewModel.currentSwimmer,
            events = eventsResultsViewModel.onMeetEventsLoaded.value ?: emptyList()
        )

    }

    private fun showTeamName(events: List<MeetEvent>) {
        // Sets the team from the first event, in list order, that has a result with a non-empty
        // team name, then leaves the function through the inline forEach. If events [E1, E2] have
        // team names only in E2, E2's first such name is used.
        events.forEach { event ->
            event.meetResults.firstOrNull { !TextUtils.isEmpty(it.teamName) }?.let {
                txtTeam?.text = it.teamName
                return
            }
        }
    }


}
