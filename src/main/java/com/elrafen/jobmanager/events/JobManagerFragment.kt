/*
 * Runs a job manager screen that switches between an upcoming-event list and an account (people)
 * list, both fed by JobManagerViewModel. onCreateView inflates the binding and picks the title,
 * onViewCreated subscribes to the view model's LiveData, and viewFirstShown either shows cached
 * events or starts a load whose result arrives through the observers. Which list is showing and
 * the collapse state live in the view model, so they outlast view recreation and restoreViewState
 * reapplies them. The binding exists only between onCreateView and onDestroyView.
 */
package com.elrafen.jobmanager.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.R
import com.elrafen.core.databinding.JobManagerFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JobManagerFragment: Hilt_JobManagerFragment(), JobEventListView.OnJobEventListener, JobAccountListView.OnJobAccountListener {

    private val jobManagerViewModel: JobManagerViewModel by viewModels()
    private var _binding: JobManagerFmBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so touch it only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * One snackbar is reused for every loading message and is dropped in onDestroyView because it
     * holds a reference to accountListView.
     */
    private var loadingMoreSnack: Snackbar? = null

    init {
        viewName = "JobManagerFragment"
        savedViewSpecId = "ama-accounts"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = JobManagerFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)

        // Users who can manage jobs get the job manager title; everyone else sees the job signup
        // label.
        val titleRid = if (jobManagerViewModel.canManageJobs) R.string.title_menu_job_manager else R.string.label_job_signup
        setTitle(UIHelper.getResourceString(titleRid))
        return binding.root
    }

    override fun onDestroyView() {
        // The binding and snackbar are released before super so nothing keeps the destroyed view
        // tree alive.
        _binding = null
        loadingMoreSnack?.dismiss()
        loadingMoreSnack = null
        super.onDestroyView()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.accountListView.setListener(this)
        binding.eventListView.setListener(this)
        // Swallows every touch while shown; the layout starts it gone, so the screen takes touches.
        binding.disableView.setOnTouchListener { _, _ -> true }

        with(binding) {
            btnToggle.setListener {
                // The collapse flag sits in the view model, so the event list's collapsed state
                // survives view recreation.
                jobManagerViewModel.isCollapseMode = !jobManagerViewModel.isCollapseMode
                if (jobManagerViewModel.isCollapseMode) {
                    // The icon shows the action that is available: expand while collapsed,
                    // collapse while expanded.
                    btnToggle.setButtonBackgroundResource(R.drawable.expand_white)
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.collapse_white)
                }
                eventListView.toggleListView(jobManagerViewModel.isCollapseMode)
            }

            btnPeople.setListener {
                btnPeople.setStatus(true)
                btnEvents.setStatus(false)
                displayPeopleList()
            }

            btnEvents.setListener {
                btnEvents.setStatus(true)
                btnPeople.setStatus(false)
                displayEventList()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(jobManagerViewModel)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("JobManager")

        // With events already held by the view model they are shown at once; otherwise the
        // onJobUpcomingEventLoaded observer redraws when loading finishes.
        if (jobManagerViewModel.hasUpcomingEvents) {
            displayEventList()
        } else {
            jobManagerViewModel.loadEventJobData(false)
        }
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // Reopens whichever list was last shown, based on the flag that displayEventList and
        // displayPeopleList set.
        if (jobManagerViewModel.isDisplayingEvent) {
            displayEventList()
        } else {
            displayPeopleList()
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        jobManagerViewModel.onJobUpcomingEventLoaded.observe(viewLifecycleOwner) {
            // New event data redraws the current list rather than forcing the event list, keeping
            // the user's choice.
            if (jobManagerViewModel.isDisplayingEvent) {
                displayEventList()
            } else {
                displayPeopleList()
            }
        }

        jobManagerViewModel.onJobAccountsLoaded.observe(viewLifecycleOwner) {
            // A full load replaces the accounts; onMoreJobAccountsLoaded appends a page instead.
            // Both observers end the refresh spinner.
            binding.accountListView.setAccounts(it)
            binding.accountListView.stopRefreshing()
        }

        jobManagerViewModel.onMoreJobAccountsLoaded.observe(viewLifecycleOwner) {
            binding.accountListView.addAccounts(it)
            binding.accountListView.stopRefreshing()
        }

        jobManagerViewModel.onShowLoadingMore.observe(viewLifecycleOwner) { message ->
            loadingMoreSnack?.dismiss()
            // The old snackbar is always dismissed first, so a null or blank message just hides
            // it.
            if (!message.isNullOrBlank()) {
                if (loadingMoreSnack == null) {
                    // Created once with a 10,000 ms duration; later messages only replace its text
                    // and show it again.
                    loadingMoreSnack = Snackbar.make(binding.accountListView, message.safe(), 10_000)
                }
                loadingMoreSnack?.setText(message.safe())
                loadingMoreSnack?.show()
            }
        }
    }

    private fun setEventsControlState() {
        binding.btnToggle.visibility = View.VISIBLE
        binding.btnEvents.setStatus(true)
        binding.btnPeople.setStatus(false)
    }

    private fun setPeopleControlState() {
        binding.btnToggle.visibility = View.GONE
        binding.btnEvents.setStatus(false)
        binding.btnPeople.setStatus(true)
    }

    fun displayEventList() {
        // Showing events only reveals held data and starts no load, unlike displayPeopleList.
        jobManagerViewModel.isDisplayingEvent = true
        setEventsControlState()
        binding.eventListView.visibility = View.VISIBLE
        binding.accountListView.visibility = View.GONE
        binding.eventListView.showData()
    }

    fun displayPeopleList() {
        jobManagerViewModel.isDisplayingEvent = false
        setPeopleControlState()
        binding.eventListView.visibility = View.GONE
        binding.accountListView.visibility = View.VISIBLE
        binding.accountListView.showData()
        // Accounts are requested every time the people list is shown, including from
        // restoreViewState and the event observer.
        jobManagerViewModel.loadAccounts(false)
    }

    private fun displayEventDetail(event: Event?) {
        val bundle = Bundle()
        // Only the event id travels in the bundle; onEventSelected always passes a non-null event.
        bundle.putInt("eventId", event!!.id)
        showEventDetailView(bundle)
    }

    protected fun showEventDetailView(bundle: Bundle) {
        val mainActivity = mainActivity
        mainActivity?.showEventDetailView(bundle)
    }
    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onEventsDisplayed(selectedEvent: Event) {

    }

    override fun onEventSelected(event: Event) {
        displayEventDetail(event)
    }

    override fun handleBackPressed(): Boolean {
        // Reports the back press as not handled by this screen.
        return false
    }

    override fun onAccountSelected(account: Account) {
        val mainActivity = mainActivity
        mainActivity?.showPeopleDetailView(account)
    }

    override fun onSearchAccountTermChanged(term: String?) {
        // The term is forwarded unchanged, null included.
        jobManagerViewModel.loadAccountBySearchName(term)
    }

    override fun loadSavedView() {
        // Reports an empty set of saved views straight away.
        onAllSavedViewsLoaded(ArrayList())
    }

    override fun onStartPullRefresh() {
        // A pull refresh asks for a full reload, passing true where the people-list path passes
        // false.
        jobManagerViewModel.loadAccounts(true)
    }

    override fun onStartLoadMore() {
        // The next page goes through loadMoreAccounts; onMoreJobAccountsLoaded appends it and ends
        // the spinner.
        jobManagerViewModel.loadMoreAccounts()
    }
}
