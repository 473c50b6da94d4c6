/*
 * Supplies the OnDeck member detail screen on top of MemberDetailFragment: it inflates its own
 * layout, builds the row of tab buttons, and handles callbacks from the best-times and
 * meet-results views. Each tab button is tagged with its ACCOUNT_TABS value and shares the
 * parent's tabBarButtonListener, so a tap can be mapped back to a tab and then to a view through
 * getViewFromTab. The USAS tab is kept in a field because showMember changes its visibility for
 * each member. That means initTabButtonsImpl must run before showMember.
 */
package com.elrafen.ondeck.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.swimcore.besttime.member.detail.MemberBestTimesView;
import com.elrafen.swimcore.meet.results.MemberMeetResultsView;

import java.util.ArrayList;
import java.util.List;

public class OnDeckMemberDetailFragment extends MemberDetailFragment implements MemberMeetResultsView.MemberMeetResultsViewListener,
		MemberBestTimesView.MemberBestTimesViewListener {
	/**
	 * Set only in initTabButtonsImpl and read by showMember, so it is null until the tab buttons
	 * have been built.
	 */
	private ODTabBarButton tabUSAS;

	@Override
	protected int getResourceLayoutId() {
		return R.layout.ondeck_member_detail_fm;
	}

	@Override
	protected PersonInfoView getViewFromTab(Constants.ACCOUNT_TABS tab) {
		PersonInfoView view = super.getViewFromTab(tab);
		// The fragment's root view can be null before it is created or after it is destroyed, so
		// the sort popup container is attached only when the root exists; other tab views are
		// returned unchanged.
		if(view instanceof MemberBestTimesView && getView() != null) {
			((MemberBestTimesView)view).setSortPopupContainer((LinearLayout)getView().findViewById(R.id.popupOverlay));
		}
		return view;
	}

	@Override
	protected List<ODTabBarButton> initTabButtonsImpl(View contentView) {
		// Tabs appear in this list in the order they are added below, and each button's tag holds
		// its ACCOUNT_TABS value.
		List<ODTabBarButton> tabs = new ArrayList<>();
		ODTabBarButton tab = (ODTabBarButton)contentView.findViewById(R.id.tabProfile);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabAttendance);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabVideos);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_VIDEOS.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabBestTimes);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabMeetResults);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabFutureMeets);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabMoveUp);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabApparel);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		tab = (ODTabBarButton)contentView.findViewById(R.id.tabMemberMedical);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);
		
		tab = (ODTabBarButton)contentView.findViewById(R.id.tabNotes);
		// The notes tab is added only for super users; for anyone else it is hidden and left out
		// of the list, so the list holds one fewer tab.
		if(CacheDataManager.isSuperUser()) {
			tab.setVisibility(View.VISIBLE);
			tab.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
			tab.setListener(tabBarButtonListener);
			tabs.add(tab);
		} else{
			tab.setVisibility(View.GONE);
		}
		
		tab = (ODTabBarButton)contentView.findViewById(R.id.tabBioNotes);
		tab.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
		tab.setListener(tabBarButtonListener);
		tabs.add(tab);

		// Kept in a field, unlike the other tabs, because showMember sets its visibility for each
		// member shown.
		tabUSAS = (ODTabBarButton)contentView.findViewById(R.id.tabUSAS);
		tabUSAS.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
		tabUSAS.setListener(tabBarButtonListener);
		tabs.add(tabUSAS);
		return tabs;
	}

	@Override
	public void onMemberInfoLoaded() {
	}

	@Override
	public void onBestTimeEventSelected(Member member, SwimmerBestTime time, List<? extends SwimmerBestTime> bestTimes) {
		// The wildcard list is cast to List<SwimmerBestTime> to match the navigation call, and
		// null is passed as its first argument.
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showSwimmerBestTimeEventDetailView(null, member ,time, (List<SwimmerBestTime>) bestTimes);
	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();
		// Runs after the parent's first-show handling and requests all LSC entries, passing null
		// as the argument.
		TimeStandardDataManager.getAllLSC(null);
	}

	@Override
	protected void showMember() {
		// The USAS tab is shown only when the cache allows USAS member info and this member has
		// not hidden the swimmer_identity field. It is set before super.showMember, so the tab is
		// already in its final state when the parent displays the member.
		tabUSAS.setVisibility(CacheDataManager.allowDisplayingUSASMemberInfo() && !member.isHiddenField("swimmer_identity") ? View.VISIBLE : View.GONE);
		super.showMember();
	}

}
