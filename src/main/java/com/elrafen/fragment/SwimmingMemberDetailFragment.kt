/*
 * Shows a swimming member's details with Hilt injection and its own layout, and handles the
 * listener callbacks from the meet results and best times views. When a best times tab view is
 * handed out, it gets the fragment's popup overlay for its sort popup. Choosing a best time event
 * opens its detail screen through the app-wide view navigation.
 */
package com.elrafen.fragment

import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.swimcore.besttime.member.detail.MemberBestTimesView
import com.elrafen.swimcore.meet.results.MemberMeetResultsView
import com.elrafen.swimmotion.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SwimmingMemberDetailFragment : Hilt_SwimmingMemberDetailFragment(),
    MemberMeetResultsView.MemberMeetResultsViewListener,
    MemberBestTimesView.MemberBestTimesViewListener {

    override fun getResourceLayoutId(): Int {
        return R.layout.sw_member_detail_fm
    }

    override fun getViewFromTab(tab: Constants.ACCOUNT_TABS?): PersonInfoView? {
        val view = super.getViewFromTab(tab)
        // Wires the overlay only once the fragment has a view, because requireView would throw
        // before that.
        if(view is MemberBestTimesView && getView() != null){
            val viewPopupOverlay = requireView().findViewById<View>(R.id.popupOverlay) as LinearLayout
            view.setSortPopupContainer(viewPopupOverlay)
        }
        return view
    }

    /**
     * Left empty on purpose, so loading member info triggers nothing here.
     */
    override fun onMemberInfoLoaded() {
    }

    override fun onBestTimeEventSelected(
        member: Member,
        bestTimeEvent: SwimmerBestTime,
        bestTimeEvents: List<SwimmerBestTime>?
    ) {
        // Passes the whole event list along with the selected event.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showSwimmerBestTimeEventDetailView(null, member, bestTimeEvent, bestTimeEvents)
    }

    override fun checkVisibleTab(tab: Constants.ACCOUNT_TABS): Boolean {
        // MEMBER_USAS is visible only with USAS display allowed and the registration permission;
        // every other tab is decided by the parent.
        return if (tab === Constants.ACCOUNT_TABS.MEMBER_USAS) {
            CacheDataManager.allowDisplayingUSASMemberInfo()
                    && PermissionHelper.isAllow("usaswimming_Member_Manage_Registration")
        } else super.checkVisibleTab(tab)
    }
}
