/*
 * Shows results for one meet picked from a list of meets, with a header navigator for moving
 * between meets and two tabs: events and swimmers. The arguments hold a UIObjectList of the meets
 * and the chosen meet, which go to the view model. onStart fills the navigator. Its callbacks call
 * showData, which refreshes the header and asks the view model to load meet detail and swimmer
 * counts. LiveData observers then fill both list views and the header counts. Tapping an event or
 * a swimmer saves state in the view model and opens a detail view.
 */
package com.elrafen.swimcore.meet.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.MeetDetailInfoItemBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetResultsFmBinding
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsFragment
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.collections4.CollectionUtils

@AndroidEntryPoint
class MeetResultsFragment : Hilt_MeetResultsFragment, MeetResultsEventListView.MeetResultsEventListViewListener, MeetResultsSwimmerListView.MeetResultsSwimmerListViewListener {
    private var _binding: MeetResultsFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the non-null assertion
     * throws.
     */
    private val binding get() = _binding!!
    private var _meetInfoItemBinding: MeetDetailInfoItemBinding? = null
    private val meetInfoItemBinding get() = _meetInfoItemBinding!!
    /**
     * Scoped to the fragment rather than its view, so isDisplayingEvent, eventBundle and the
     * loaded lists outlive view recreation and feed restoreViewState.
     */
    private val resultsViewModel: MeetResultsViewModel by viewModels()
    private var meetNavigator: SimpleNavigationView<Meet>? = null

    init {
        viewName = "MeetResultsFragment"
    }

    override fun readArguments() {
        // The arguments must hold a UIObjectList under MeetObjectListKey, as the two-argument
        // constructor writes; otherwise the non-null assertion throws.
        val args = BundleCompat.getSerializable(arguments, MeetObjectListKey, UIObjectList::class.java)!!
        // The view model gets a two-element list: the list of meets first, then the chosen meet.
        resultsViewModel.setParams(listOf(args.objects, args.`object`))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        _binding = MeetResultsFmBinding.inflate(inflater, container, false)
        // Inflated with no parent because showHeaderContentView attaches its root inside the
        // navigator's middle container.
        _meetInfoItemBinding = MeetDetailInfoItemBinding.inflate(inflater, null, false)
        val view: View = binding.root
        initUIControls(view)
        // Each new view replaces the static SavedView shared through MeetResultsSwimmerListView
        // with a fresh one.
        MeetResultsSwimmerListView.SwimmerPersistSavedView = SavedView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(resultsViewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // Observers are tied to viewLifecycleOwner, so none fires after onDestroyView has nulled
        // the bindings.
        resultsViewModel.onMeetSwimmersLoaded.observe(viewLifecycleOwner) {
            binding.swimmersListView.showMemberUIStates(resultsViewModel.memberUIStates)
            binding.swimmersListView.showData(resultsViewModel.swimmers)
            // The swimmer count label is rewritten here, on statistics, in showData and in
            // displayMeetDetailInfo, so it shows the latest count whichever result arrives last.
            meetInfoItemBinding.txtSwimmerCount.text = createNumberOfSwimmersString(resultsViewModel.numberOfSwimmers)
        }

        resultsViewModel.onMeetSwimmersLoadFailed.observe(viewLifecycleOwner) {
            // On failure the emitted value is itself the count shown in the label.
            meetInfoItemBinding.txtSwimmerCount.text = createNumberOfSwimmersString(it)
        }

        resultsViewModel.onMeetStatisticLoaded.observe(viewLifecycleOwner) {
            displayNumberOfClub(it.numberOfTeams)
            meetInfoItemBinding.txtSwimmerCount.text = createNumberOfSwimmersString(resultsViewModel.numberOfSwimmers)
        }

        resultsViewModel.onMeetEventsLoaded.observe(viewLifecycleOwner) {
            // Age groups for the event list are worked out from the loaded events themselves.
            binding.eventsListView.showData(it, resultsViewModel.currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(it))
            displayMeetDetailInfo(it)
        }
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        meetNavigator = object : SimpleNavigationView<Meet>(context) {
            override fun showHeaderContentView(data: Meet, container: LinearLayout) {
                // The container is cleared first so the single shared header view is never added
                // to it twice.
                val frMidContainer = container.findViewById<View>(R.id.middleContentView) as ViewGroup
                frMidContainer.removeAllViews()
                frMidContainer.addView(meetInfoItemBinding.root,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                showData(data)
            }

            // Moving to another meet reloads everything for that meet through showData.
            override fun onNavigateTo(index: Int, data: Meet) {
                showData(data)
            }

        }

        binding.eventsListView.listener = this
        binding.swimmersListView.listener = this

        // The navigator is created in code and added to the meet info layout at full width.
        binding.ltMeetInfo.addView(meetNavigator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        binding.txtSwimmers.text = UIHelper.getResourceString(R.string.label_members)
        binding.icSwimmers.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_brand_member_small))

        binding.btnEvents.setOnClickListener { onEventsTabSelected() }
        binding.btnSwimmers.setOnClickListener { onSwimmersTabSelected() }
    }

    /**
     * Makes data the current meet, refreshes the header from what is already known, and starts the
     * loads whose results reach the observers.
     */
    fun showData(data: Meet) {
        resultsViewModel.currentMeet = data
        // update meet info
        meetInfoItemBinding.icnTouchpad.visibility = if (data.isTouchPadEvent) View.VISIBLE else View.GONE
        // The event filter is reset so a filter chosen for the previous meet does not carry over.
        binding.eventsListView.resetFilter()
        // Shows the count the view model holds right now; the swimmer observers overwrite it when
        // loadMeetSwimmerCount finishes.
        meetInfoItemBinding.txtSwimmerCount.text = createNumberOfSwimmersString(resultsViewModel.numberOfSwimmers)

        if (data.meetStatistic != null) {
            // Club count is shown only when the meet carries statistics; otherwise the label keeps
            // its earlier text until onMeetStatisticLoaded fires.
            displayNumberOfClub(data.meetStatistic.numberOfTeams)
        }

        resultsViewModel.loadMeetDetail(defaultProgressWatcher)
        resultsViewModel.loadMeetSwimmerCount()
    }

    /**
     * When no meet is set, falls back to the first meet in the list. If the list is empty it
     * returns to the parent and reports data as missing.
     */
    override fun isMissingData(): Boolean {
        if (resultsViewModel.currentMeet == null) {
            if (CollectionUtils.isEmpty(resultsViewModel.meetList)) {
                getHostActivity()?.backToParent(0, 0, null)
                return true
            }
            resultsViewModel.currentMeet = resultsViewModel.meetList[0]
        }
        return false
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Items are set before navigateTo so the current meet can be found among them.
        meetNavigator?.items = resultsViewModel.meetList
        meetNavigator?.navigateTo(resultsViewModel.currentMeet)
    }

    /**
     * Redraws from the data the view model has cached. The saved event list state is restored
     * before the events are shown, and the last chosen tab is reapplied from isDisplayingEvent.
     */
    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        displayMeetDetailInfo(resultsViewModel.events)
        binding.eventsListView.restoreViewState(resultsViewModel.eventBundle)
        binding.eventsListView.showData(resultsViewModel.events, resultsViewModel.currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(resultsViewModel.events))
        binding.swimmersListView.showData(resultsViewModel.swimmers)

        if (resultsViewModel.isDisplayingEvent) {
            onEventsTabSelected()
        } else {
            onSwimmersTabSelected()
        }
    }


    /**
     * Works like viewWithSuccessResult but first falls back to the first meet. With no meets at
     * all it goes back instead of drawing.
     */
    override fun restoreViewState() {
        super.restoreViewState()

        if (resultsViewModel.currentMeet == null) {
            if (CollectionUtils.isEmpty(resultsViewModel.meetList)) {
                getHostActivity()?.onBackPressed()
                return
            } else {
                resultsViewModel.currentMeet = resultsViewModel.meetList[0]
            }
        }
        displayMeetDetailInfo(resultsViewModel.events)
        binding.eventsListView.restoreViewState(resultsViewModel.eventBundle)
        binding.eventsListView.showData(resultsViewModel.events, resultsViewModel.currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(resultsViewModel.events))
        binding.swimmersListView.showData(resultsViewModel.swimmers)
        if (resultsViewModel.isDisplayingEvent) {
            onEventsTabSelected()
        } else {
            onSwimmersTabSelected()
        }
    }

    /**
     * Returns true whether or not a MainActivity is available to go back.
     */
    override fun handleBackPressed(): Boolean {
        getMainActivity()?.let {
            it.back()
        }
        return true
    }

    /**
     * Each tab handler records its own analytics screen name, stores the choice for restores,
     * highlights its own label, icon and underline, dims the other tab and swaps which list is
     * visible.
     */
    private fun onEventsTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsEvents")
        resultsViewModel.isDisplayingEvent = true

        binding.txtEvents.setTextColor(UIHelper.getResourceColor(R.color.primary_blue))
        UIHelper.setImageTintList(binding.icEvents, UIHelper.getResourceColor(R.color.primary_blue))
        binding.bottomEvents.visibility = View.VISIBLE

        binding.txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
        UIHelper.setImageTintList(binding.icSwimmers, UIHelper.getResourceColor(R.color.second_text_color))
        binding.bottomSwimmers.visibility = View.GONE

        binding.eventsListView.visibility = View.VISIBLE
        binding.swimmersListView.visibility = View.GONE
    }

    private fun onSwimmersTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsSwimmers")
        resultsViewModel.isDisplayingEvent = false

        binding.txtEvents.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
        UIHelper.setImageTintList(binding.icEvents, UIHelper.getResourceColor(R.color.second_text_color))
        binding.bottomEvents.visibility = View.GONE

        binding.txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.primary_blue))
        UIHelper.setImageTintList(binding.icSwimmers, UIHelper.getResourceColor(R.color.primary_blue))
        binding.bottomSwimmers.visibility = View.VISIBLE

        binding.eventsListView.visibility = View.GONE
        binding.swimmersListView.visibility = View.VISIBLE
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    /**
     * Only counts above one are plural: 3 gives "3 Clubs", while 1 and 0 give "1 Club" and "0
     * Club".
     */
    private fun displayNumberOfClub(club: Int) {
        if (club > 1) {
            meetInfoItemBinding.txtClubCount.text = java.lang.String.format("%d Clubs", club)
        } else{
            meetInfoItemBinding.txtClubCount.text = java.lang.String.format("%d Club", club)
        }
    }

    /**
     * Fills the header for the current meet. The event count is the list size, so 12 events show
     * "12 Events". Course and name come straight from the meet.
     */
    private fun displayMeetDetailInfo(meetEvents : List<MeetEvent>) {
        meetInfoItemBinding.txtSwimmerCount.text = createNumberOfSwimmersString(resultsViewModel.numberOfSwimmers)

        if (resultsViewModel.currentMeet.meetStatistic != null) {
            displayNumberOfClub(resultsViewModel.currentMeet.meetStatistic.numberOfTeams)
        }
        meetInfoItemBinding.txtEventCount.text = String.format("%d Events", meetEvents.size)
        meetInfoItemBinding.txtCourse.text = resultsViewModel.currentMeet.courseCode
        meetInfoItemBinding.txtMeetName.text = resultsViewModel.currentMeet.meetName
    }



    /**
     * Joins the count with the members label, so 5 gives "5 " followed by that label.
     */
    private fun createNumberOfSwimmersString(count: Int): String {
        return String.format("%d %s", count, UIHelper.getResourceString(requireContext(), R.string.label_members))
    }

    override fun onEventClicked(meetEvent: MeetEvent, meetEvents: List<MeetEvent>) {
        // Event list state is saved before leaving so restoreViewState can bring back the same
        // filter and position on return.
        resultsViewModel.eventBundle = binding.eventsListView.saveInstanceState()
        resultsViewModel.selectedMeetEvent = meetEvent
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showEventResultsView(requireContext(), null, resultsViewModel.currentMeet, meetEvent, meetEvents)
    }

    override fun onSwimmerSelected(swimmer: MeetSwimmerCount, swimmers: List<MeetSwimmerCount>) {
        resultsViewModel.selectedSwimmer = swimmer
        val bundle = Bundle()
        val view = SwimmerEventsResultsFragment()
        view.setFragmentCodeRequest(bundle.getInt("RequestCode", 0))
        // The swimmer detail view gets the current meet and the chosen swimmer with the full
        // swimmer list for its own navigation.
        bundle.putSerializable("Meet", resultsViewModel.currentMeet)
        bundle.putSerializable("KEY_OBJECT_LIST", UIObjectList(swimmer, swimmers))
        // The bundle is not set as fragment arguments. It is stored in CoreAppService under the
        // target fragment's simple class name.
        CoreAppService.getInstance().putBundle(view.javaClass.simpleName, bundle)

        val mainActivity = CoreAppService.getInstance().mainActivity as MainActivity?
        mainActivity?.addMenuBreadcrum(getString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS)
        mainActivity?.showView(view)
    }

    override fun onRefresh() {
        // A refresh reloads only the swimmer counts, not the events or meet detail.
        resultsViewModel.loadMeetSwimmerCount()
    }

    override fun onDestroyView() {
        // Both bindings and the navigator are released so the views are not kept alive past the
        // view's lifetime.
        _binding = null
        _meetInfoItemBinding = null
        // The navigator holds the header view and this fragment's callbacks, so it is released
        // together with the bindings.
        meetNavigator = null
        super.onDestroyView()
    }
    companion object {
        /**
         * Key shared by the constructor that writes the arguments and readArguments, which reads
         * them.
         */
        var MeetObjectListKey = "MeetObjectListKey"
    }
    /**
     * Packs the chosen meet and the possibly null meet list into the arguments, so they are read
     * again when the fragment is recreated.
     */
    constructor(meet: Meet, meetList: List<Meet>?) {
        val args = Bundle()

        args.putSerializable(MeetObjectListKey, UIObjectList(meet, meetList))
        arguments = args
    }
    /**
     * Android needs a public no-argument constructor to recreate the fragment; the state then
     * comes from the saved arguments.
     */
    constructor() {}
}
