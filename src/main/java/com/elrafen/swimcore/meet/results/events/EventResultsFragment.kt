/*
 * Shows the results of one meet event at a time, with a navigator header that steps through the
 * meet's events. The meet, the event list and the starting event are read from a bundle into
 * EventResultsViewModel. onStart, viewWithSuccessResult and restoreViewState each give the list to
 * the navigator and move it to the current event. Moving to an event runs showData, which fills
 * the header text and the swimmer list at once and then fetches that event's swimmer results in a
 * background task. When the results arrive they are stored on the event that was requested, and
 * the list is redrawn only if that event is still the current one.
 */
package com.elrafen.swimcore.meet.results.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetResult
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.EventDetailInfo
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.EventResultsFmBinding
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class EventResultsFragment : BaseFragment(),
    MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener {
    private var _binding: EventResultsFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in readArguments; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var resultsViewModel: EventResultsViewModel

    private var meetNavigator: SimpleNavigationView<MeetEvent>? = null
    /**
     * Header view inflated inside the navigator. Null means showHeaderContentView must build it
     * again, which is why each refresh path clears it before setItems.
     */
    private var meetInfoContainer: ViewGroup? = null
    private var txtEventName: TextView? = null
    private var txtStatus: TextView? = null
    private var txtSession: TextView? = null
    private var txtDayOfWeek: TextView? = null

    init {
        viewName = "EventResultsFragment"
    }

    override fun readArguments() {
        super.readArguments()
        resultsViewModel = ViewModelProviders.of(this).get(EventResultsViewModel::class.java)
        // The arguments come from the app service under this class's simple name, not from the
        // fragment's own arguments.
        val arguments =
            CoreAppService.getInstance().getBundle(javaClass.simpleName)

        resultsViewModel.currentMeet = BundleCompat.getSerializable(arguments, "Meet", Meet::class.java)
        val uiObjectList = BundleCompat.getSerializable(arguments, "KEY_OBJECT_LIST", UIObjectList::class.java) as? UIObjectList

        // A missing list leaves events null; restoreViewState then backs out unless a current
        // event is set.
        resultsViewModel.events = uiObjectList?.objects as? List<MeetEvent>
        resultsViewModel.currentMeetEvent = uiObjectList?.`object` as MeetEvent?
    }

    override fun onDestroyView() {
        // Drop the binding and the view references before super so nothing keeps the destroyed
        // view tree alive.
        _binding = null
        meetNavigator = null
        meetInfoContainer = null
        txtEventName = null
        txtStatus = null
        txtSession = null
        txtDayOfWeek = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = EventResultsFmBinding.inflate(
            inflater,
            container,
            false
        )
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        meetNavigator =
            object : SimpleNavigationView<MeetEvent>(this@EventResultsFragment.context) {
                override fun showHeaderContentView(
                    data: MeetEvent,
                    container: LinearLayout
                ) {
                    val contentView = container
                        .findViewById<View>(R.id.middleContentView) as? ViewGroup
                    // The header is built only once. While meetInfoContainer is set, later calls
                    // do nothing, and onNavigateTo shows the data instead.
                    if (contentView != null && meetInfoContainer == null) {
                        contentView.removeAllViews()
                        meetInfoContainer = LayoutInflater.from(
                            this@EventResultsFragment.context
                        ).inflate(
                            R.layout.event_result_detail_info_item,
                            null
                        ) as ViewGroup

                        txtEventName = meetInfoContainer?.findViewById<View>(R.id.txtEventName) as? TextView
                        txtStatus = meetInfoContainer?.findViewById<View>(R.id.txtStatus) as? TextView
                        txtSession = meetInfoContainer?.findViewById<View>(R.id.txtSession) as? TextView
                        txtDayOfWeek = meetInfoContainer?.findViewById<View>(R.id.txtDayOfWeek) as? TextView

                        contentView.addView(
                            meetInfoContainer,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        // The first build also loads the event, because onNavigateTo skips
                        // showData until the container exists.
                        showData(data)
                    }
                }

                override fun onNavigateTo(
                    index: Int,
                    data: MeetEvent
                ) {
                    // Before the header is built, navigation loads nothing and leaves that to the
                    // header build.
                    if (meetInfoContainer != null) {
                        showData(data)
                    }
                }
            }

        (view.findViewById<View>(R.id.ltEventInfo) as? ViewGroup)?.addView(
            meetNavigator,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        binding.swimmersListView.setListener(this@EventResultsFragment)
    }

    /**
     * The current event must be set first, because showEventDetail and loadEventSwimmerResults
     * both read it from the view model.
     */
    fun showData(data: MeetEvent) {
        resultsViewModel.currentMeetEvent = data
        showEventDetail()
        loadEventSwimmerResults()
    }

    override fun onStart() {
        super.onStart()
        if (meetNavigator != null) {
            // Clearing the container makes the navigator inflate a fresh header, and that header's
            // showData redraws the current event. A null event list is passed as an empty one.
            meetInfoContainer = null
            meetNavigator?.setItems(
                resultsViewModel.events
                    ?: ArrayList<MeetEvent>()
            )
        }
        meetNavigator?.navigateTo(resultsViewModel.currentMeetEvent)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("EventResults")
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        // Runs the same refresh as onStart, after a successful result.
        if (meetNavigator != null) {
            meetInfoContainer = null
            meetNavigator?.setItems(
                resultsViewModel.events
                    ?: ArrayList<MeetEvent>()
            )
        }
        meetNavigator?.navigateTo(resultsViewModel.currentMeetEvent)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // With no meet, or with neither a current event nor any events, there is nothing to show,
        // so the fragment leaves through the host's back action.
        if (resultsViewModel.currentMeet == null) {
            hostActivity?.onBackPressed()
            return
        }
        if (resultsViewModel.currentMeetEvent == null && resultsViewModel.events.isNullOrEmpty()) {
            hostActivity?.onBackPressed()
            return
        }
        if (meetNavigator != null) {
            meetInfoContainer = null
            meetNavigator?.setItems(
                resultsViewModel.events
                    ?: ArrayList<MeetEvent>()
            )
        }
        meetNavigator?.navigateTo(resultsViewModel.currentMeetEvent)
    }

    private fun showEventDetail() {
        displayMeetEventInfo()
        // Draws the list from whatever results the event already holds; loadEventSwimmerResults
        // redraws it when new ones arrive.
        binding.swimmersListView.showData(
            resultsViewModel.currentMeet,
            resultsViewModel.currentMeetEvent
        )
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    /**
     * Back goes through mainActivity.back and is always reported as handled.
     */
    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        return true
    }

    /**
     * Waiting messages are shown on the base fragment's waiting screen.
     */
    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    private fun displayMeetEventInfo() {
        txtEventName?.text = resultsViewModel.currentMeetEvent?.title
        // Any event not marked finished reads Upcoming, and so does a null event.
        txtStatus?.text =
            if (resultsViewModel.currentMeetEvent?.isFinished == true)
                "Finished"
            else
                "Upcoming"
        txtDayOfWeek?.text =
            Utils.dateToShortDateString(resultsViewModel.currentMeetEvent?.eventStartDateValue)
    }

    private fun loadEventSwimmerResults() {
        // The event and the meet id are captured now, so the task and its callback work on the
        // event that was asked for even if the user navigates on.
        val eventDetailInfo = EventDetailInfo(resultsViewModel.currentMeetEvent)
        val requestedEvent = resultsViewModel.currentMeetEvent
        // With no current meet, the request is sent with meet id 0.
        val meetId = resultsViewModel.currentMeet?.id ?: 0
        val getMeetEventSwimmersTask: Task<Void?, MutableList<MeetResult>?> =
            object : Task<Void?, MutableList<MeetResult>?>() {
                override fun operate(vararg objects: Void?): MutableList<MeetResult> {
                    val meetService = ServiceFactory.get(
                        IMeetService::class.java
                    )
                    return meetService.getMeetEventSwimmerResults(
                        meetId, eventDetailInfo
                    )
                }

                override fun getDescription(): String {
                    return getString(R.string.loading)
                }

                override fun updateUI(meetResults: MutableList<MeetResult>?) {
                    // A null result changes nothing.
                    if (meetResults != null) {
                        // The results are kept on the requested event even after the user has
                        // moved on, so the list can draw them at once if that event is shown
                        // again.
                        requestedEvent?.meetResults = meetResults
                        // This is an identity check. If the user moves from event A to B before
                        // A's results return, A keeps its results, but the list, now showing B, is
                        // left alone.
                        if (requestedEvent !== resultsViewModel.currentMeetEvent) return
                        // If the view was destroyed while loading, _binding is null and nothing is
                        // drawn.
                        val listView = _binding?.swimmersListView ?: return
                        listView.showData(
                            resultsViewModel.currentMeet,
                            resultsViewModel.currentMeetEvent
                        )
                    }
                }

                override fun handleErrorInUI(e: Throwable): Boolean {
                    return true
                }
            }
        // The progress watcher comes from the host activity, so it is null when hostActivity is
        // null.
        Invoker.invoke(
            getMeetEventSwimmersTask,
            hostActivity?.defaultProgressWatcher
        )
    }
}
