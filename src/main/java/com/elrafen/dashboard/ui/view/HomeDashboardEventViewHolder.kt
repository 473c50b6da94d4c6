/*
 * A dashboard card for upcoming events that shows them in a HomeDashboardEventListView and routes
 * taps to MainActivity screens. onCreateContainerView inflates the layout and sets the lateinit
 * binding, so it must run before setInfoContainer. Tapping the card's navigation opens the meet
 * entries view, while tapping a row opens that event's detail view.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.HomeDashboardEventItemBinding
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.MEMeet

class HomeDashboardEventViewHolder(context: Context)
    : HomeDashboardViewHolder<HomeDashboardEvent>(context) {

    private lateinit var binding: HomeDashboardEventItemBinding

    /**
     * The cast to MainActivity is unchecked here, unlike the safe cast in the row click handler.
     */
    override fun navigationDestinationFragment() {
        (BaseActivity.getInstance() as MainActivity)
            .showMeetEntriesView(getDashboardNavigateBundle(true))
    }

    override fun onCreateContainerView(): View {
        binding = HomeDashboardEventItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardEvent?) {
        super.setInfoContainer(viewContainer, data)
        // The base class gets both values before the null check, so it also runs for null data.
        if (viewContainer == null || data == null) return
        binding.ltContent.setItems(data.events)
        // Each tap is logged to analytics first. The event is then looked up by id in
        // DashboardManager, falling back to the tapped item when none is found.
        binding.ltContent.setOnItemClicked { _, itemData ->
            if (itemData is MEMeet) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_upcoming_events",
                    "view_events_detail", "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                val event = DashboardManager.getInstance().getEventById(itemData.id) ?: itemData
                (BaseActivity.getInstance() as? MainActivity)
                    ?.showMeetEntriesMeetDetailView(event, listOf(event), true)
            }
            false
        }
    }
}
