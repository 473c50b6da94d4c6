/*
 * Shows a dashboard card listing jobs that have open slots, inside the ltContent list from its
 * binding. setInfoContainer passes the job list and a click handler: each click on a Job is logged
 * and opens that job's event detail by id. Tapping the card itself logs the action and opens the
 * job manager fragment through dashboardNavigateTo.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.HomeDashboardJobItemBinding
import com.elrafen.dashboard.model.HomeDashboardJob
import com.elrafen.jobmanager.events.JobManagerFragment
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.ui.fragments.BaseFragment

class HomeDashboardJobViewHolder constructor(context: Context)
    : HomeDashboardViewHolder<HomeDashboardJob>(context) {
    private lateinit var binding: HomeDashboardJobItemBinding

    override fun navigationDestinationFragment() {
        CoreAppService.getInstance()
                .sendGoogleAnalyticsActionTracking("home_screen_my_jobs", "view_job_signup","",
                        CacheDataManager.getCurrentAccountMemberCount())
        val fragment = JobManagerFragment() as BaseFragment
        fragment.setFragmentCodeRequest(0)
        // The job manager fragment is opened with request code 0 and null as the second argument.
        dashboardNavigateTo(fragment, null)
    }

    override fun onCreateContainerView(): View {
        binding = HomeDashboardJobItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardJob?) {
        super.setInfoContainer(viewContainer, data)
        // Null data keeps the list and click handler from the previous bind.
        data ?: return
        with(binding) {
            ltContent.setListItems(data.jobHavingSlots)
            // The listener is replaced on each bind and returns false for every click, whether or
            // not the item is a Job.
            ltContent.setOnItemClicked { _, item ->
                if(item is Job) {
                    CoreAppService.getInstance()
                            .sendGoogleAnalyticsActionTracking("home_screen_my_jobs", "view_job_listing","",
                                    CacheDataManager.getCurrentAccountMemberCount())
                    (MainActivity.getInstance() as? MainActivity)?.let {
                        it.showEventDetailView(bundleOf("eventId" to item.id))
                    }
                }
                false
            }
        }
    }
}
