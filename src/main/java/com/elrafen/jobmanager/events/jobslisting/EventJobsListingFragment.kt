/*
 * Shows the jobs of one event, whose id comes from the fragment arguments under "eventId" and is
 * kept in a view model together with the collapse mode. On first show it either displays the
 * cached event jobs or loads job manager data behind a waiting screen, then reloads the list and
 * shows it. The fragment acts as the list view's listener: it sends selections and assignments to
 * the main activity's navigation, and it shows or hides a touch-blocking overlay while the list
 * refreshes. The binding is valid only between onCreateView and onDestroyView, so callbacks that
 * can arrive later check _binding instead.
 */
package com.elrafen.jobmanager.events.jobslisting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.EventJobListingFmBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.adapters.JobTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EventJobsListingFragment : Hilt_EventJobsListingFragment(), EventJobsListView.EventJobsListViewListener {
    init {
        viewName = "EventJobsListingFragment"
    }
    private val jobsListingViewModel: EventJobsListingViewModel by viewModels()
    private var _binding: EventJobListingFmBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = EventJobListingFmBinding.inflate(inflater, container, false)
        setTitle(resources.getString(R.string.title_header_jobs_listing))
        val root = binding.root
        // This must follow the inflate above because initUIControls reads binding, and it copies
        // the view model's current eventId into the list view.
        initUIControls(root)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the reference lets the views be released, and it marks the view as gone for the
        // load callbacks below.
        _binding = null
        super.onDestroyView()
    }

    override fun readArguments() {
        super.readArguments()
        // Missing arguments or a missing key both give 0, which onStart treats as an error.
        jobsListingViewModel.eventId = arguments?.getInt("eventId", 0) ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new fragment resets the selectedTabId shared through EventJobsListView, so it does
        // not inherit the tab from an earlier screen.
        EventJobsListView.selectedTabId = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createOptionsMenu()
    }

    private fun createOptionsMenu(){
        // Binding the provider to viewLifecycleOwner removes these menu items when the view is
        // destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.event_detail_menu, menu)
                val editItem = menu.findItem(R.id.action_menu_add)
                // The permission is checked only when the menu is built, not when the item is
                // tapped.
                editItem.isVisible = PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management")
                val toggleItem = menu.findItem(R.id.action_menu_toggle)
                toggleItem.isVisible = false
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_menu_add){
                    val args = Bundle()
                    args.putInt("eventId", jobsListingViewModel.eventId)
                    // The add/edit screen receives the same event id under the same "eventId" key.
                    getMainActivity()?.showAddEditJobView(args)
                    return true
                }else if(menuItem.itemId == R.id.action_menu_toggle){
                    // This flips the stored mode, applies it to the list, and then rebuilds the
                    // menu.
                    jobsListingViewModel.isCollapseMode = !jobsListingViewModel.isCollapseMode
                    binding.jobListView.toggleListMode(jobsListingViewModel.isCollapseMode)
                    activity?.invalidateOptionsMenu()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    override fun initUIControls(view:View) {
        super.initUIControls(view)
        binding.jobListView.setListener(this)
        binding.jobListView.eventId = jobsListingViewModel.eventId
        // The overlay consumes every touch, so while it is visible the list underneath cannot be
        // used.
        binding.disableView.setOnTouchListener { _, _ -> true }
    }

    override fun onStart() {
        super.onStart()
        val currentActivity = this
        // An id of 0 means no event was passed; dismissing the dialog sends the host activity
        // back.
        if (jobsListingViewModel.eventId == 0){
            GuiUtil.showErrorDialog(
                context, "Missing eventId", Runnable {
                    currentActivity.hostActivity?.back()
                }
            )
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // When the jobs are cached, the list is shown at once with no network load and no waiting
        // screen.
        if (CacheDataManager.isEventJobsLoaded()) {
            binding.jobListView.showData()
        } else {
            JobDataManager.loadJobManagerData(object :
                BaseDataManager.DataManagerListener<List<Event?>> {
                override fun onPrepare() {
                    displayWaitingScreen(
                        UIHelper.getResourceString(
                            context,
                            R.string.message_loading_data
                        )
                    )
                }

                override fun onResponse(response: List<Event?>) {
                    dismissWaitingScreen()
                    // The waiting screen is dismissed first in every case; if the view has been
                    // destroyed meanwhile, nothing else is done.
                    val currentBinding = _binding ?: return
                    // The event is reloaded before showData, so the list draws the data that was
                    // just loaded.
                    currentBinding.jobListView.reloadEvent()
                    currentBinding.jobListView.showData()
                }

                override fun onError(message: String) {
                    // On failure the waiting screen is removed and the error is shown; the list is not shown.
                    dismissWaitingScreen()
                    if (_binding != null) {
                        GuiUtil.showErrorDialog(context, message, Runnable { })
                    }
                }
            })
        }
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // The list is redrawn from its data whenever the view state is restored.
        binding.jobListView.showData()
    }

    private fun gotoJobDetail(job: Job) {
        val args = Bundle()
        args.putInt("jobId", job.id)
        getMainActivity()?.showJobDetailView(args)
    }

    override fun handleBackPressed(): Boolean {
        // This always returns true, so the back press is consumed here and navigation is left to
        // the main activity.
        getMainActivity()?.back()
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onJobSelected(job: Job) {
        gotoJobDetail(job)
    }

    override fun onJobTimeSelected(job: JobTime) {
        getMainActivity()?.showJobTimeDetailView(job)
    }

    override fun onAssignJobs(selectedAssignments: Map<Int, List<Period>>) {
        getMainActivity()?.showAssignJobView(jobsListingViewModel.eventId, selectedAssignments)
    }

    override fun finishRefreshingData() {
        // This hides the overlay that startRefreshingData shows.
        binding.disableView.visibility = View.GONE
    }

    override fun startRefreshingData() {
        binding.disableView.visibility = View.VISIBLE
    }

    override fun onTabChanged(isCollapse: Boolean) {
        // Recording the tab's mode means the next menu toggle flips from the mode actually on
        // screen.
        jobsListingViewModel.isCollapseMode = isCollapse
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
