/*
 * Shows the results of one swim meet on a tablet, with an events tab and a swimmers tab and
 * Previous and Next buttons that step through a list of meets. When the view is first shown, it
 * loads the meet's events through MeetDataManager. It gets swimmer counts from IMeetService for
 * super users and webmasters, and otherwise builds them from the cached account's members. Results
 * are kept in eventList and swimmers and pushed into the two child views and the header labels, so
 * the restore callbacks can redraw without reloading. Paging changes meetIndex and currentMeet,
 * reloads both data sets and refreshes the button visibility.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class MeetResultsTabletFragment extends BaseFragment implements MeetResultsEventListView.MeetResultsEventListViewListener, MeetResultsSwimmerView.MeetResultsSwimmerViewListener {
	/**
	 * Remembers which tab is showing so the restore callbacks can reselect it. It starts true, so
	 * the events tab is the default.
	 */
	private boolean isDisplayingEvent = true;
	
	private MeetResultsEventListView eventsListView;
	private MeetResultsSwimmerView swimmersView;
	private List<MeetEvent> eventList;
	private List<MeetSwimmerCount> swimmers;

	private View icnTouchpad;
	private View btnPrevious, btnNext, btnEvents, btnSwimmers;
	private View bottomEvents, bottomSwimmers;
	private View icEvents, icSwimmers;
	private TextView txtMeetName, txtEventCount, txtSwimmerCount, txtClubCount, txtCourse, txtEvents, txtSwimmers;
    private Meet currentMeet;
	private List<Meet> meetList;
	private int meetIndex;
    /**
     * List state saved just before opening an event's results. It is handed back to the events
     * list when this view is restored.
     */
    private Bundle eventBundle;

    /**
     * Sets only viewName; currentMeet, meetList and meetIndex keep their defaults.
     */
    public MeetResultsTabletFragment(){
        this.viewName = MeetResultsTabletFragment.class.getSimpleName();
    }

    public MeetResultsTabletFragment(Meet currentMeet, List<Meet> meetList){
        this.viewName = MeetResultsTabletFragment.class.getSimpleName();
        this.currentMeet = currentMeet;
        this.meetList = meetList;
        // indexOf gives -1 when currentMeet is not in meetList. Paging then hides Previous, and
        // the first Next press moves to index 0.
        this.meetIndex = this.meetList.indexOf(this.currentMeet);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meet_results_fm, container, false);
		initUIControls(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override 
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);

		eventsListView = (MeetResultsEventListView) rootView.findViewById(R.id.eventsListView);
		eventsListView.setListener(this);

		swimmersView = (MeetResultsSwimmerView) rootView.findViewById(R.id.swimmersView);
		swimmersView.setListener(this);

		icnTouchpad = rootView.findViewById(R.id.icnTouchpad);		
		btnPrevious = rootView.findViewById(R.id.btnPrevious);
		btnNext = rootView.findViewById(R.id.btnNext);
		bottomEvents = rootView.findViewById(R.id.bottomEvents);
		bottomSwimmers = rootView.findViewById(R.id.bottomSwimmers);
		btnEvents = rootView.findViewById(R.id.btnEvents);
		btnSwimmers = rootView.findViewById(R.id.btnSwimmers);
		icEvents = rootView.findViewById(R.id.icEvents);
		icSwimmers = rootView.findViewById(R.id.icSwimmers);

		txtEvents = (TextView) rootView.findViewById(R.id.txtEvents);
		txtSwimmers = (TextView) rootView.findViewById(R.id.txtSwimmers);

		txtMeetName = (TextView) rootView.findViewById(R.id.txtMeetName);
		txtEventCount = (TextView) rootView.findViewById(R.id.txtEventCount);
		txtSwimmerCount = (TextView) rootView.findViewById(R.id.txtSwimmerCount);
		txtClubCount = (TextView) rootView.findViewById(R.id.txtClubCount);
		txtCourse = (TextView) rootView.findViewById(R.id.txtCourse);

		txtSwimmers.setText(UIHelper.getResourceString(R.string.label_members));
		UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_small)));

		btnEvents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEventsTabSelected();
			}
		});

		btnSwimmers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSwimmersTabSelected();
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves only while a later meet exists. With 3 meets, index 2 is the last one and
				// this press does nothing.
				if (meetIndex < (meetList.size() - 1)) {
					meetIndex++;
					currentMeet = meetList.get(meetIndex);
					// NAA users never leave the swimmers tab, because their events button is
					// hidden below. Other users are returned to the events tab for the new meet.
					if (!CacheDataManager.isNAAUser())
						onEventsTabSelected();
					loadMeetDetail();
					loadMeetSwimmerCount();
					setPaging();
				}
			}
		});

		btnPrevious.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (meetIndex > 0) {
					meetIndex--;
					currentMeet = meetList.get(meetIndex);
					if (!CacheDataManager.isNAAUser())
						onEventsTabSelected();
					loadMeetDetail();
					loadMeetSwimmerCount();
					setPaging();
				}
			}
		});

		// Runs after the tab buttons are set up, so NAA users see the swimmers tab from the start
		// and cannot switch to events.
		if (CacheDataManager.isNAAUser()) {
			btnEvents.setVisibility(View.GONE);
			onSwimmersTabSelected();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Expects currentMeet to be set by this point, since it is read without a null check.
		icnTouchpad.setVisibility(currentMeet.isTouchPadEvent() ? View.VISIBLE : View.GONE);
		setPaging();
	}

	@Override
	public void viewFirstShown() {
		// Loading waits until the view is first shown, not onCreateView. Both requests are started
		// here and fill the fields that later restores redraw from.
		super.viewFirstShown();
		loadMeetDetail();
		loadMeetSwimmerCount();
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
		// Redraws from the cached fields instead of requesting again. The saved list state is
		// passed before the data is shown, then the remembered tab is reapplied.
		displayMeetDetailInfo(eventList);
		eventsListView.restoreViewState(eventBundle);
		eventsListView.showData(eventList, currentMeet);
		swimmersView.showData(currentMeet, swimmers);
		if(isDisplayingEvent)
			onEventsTabSelected();
		else
			onSwimmersTabSelected();
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
		// Same redraw as viewWithSuccessResult: cached events, saved list state, cached swimmers,
		// then the remembered tab.
		displayMeetDetailInfo(eventList);
		eventsListView.restoreViewState(eventBundle);
		eventsListView.showData(eventList, currentMeet);
		swimmersView.showData(currentMeet, swimmers);
		if(isDisplayingEvent)
			onEventsTabSelected();
		else
			onSwimmersTabSelected();
	}

	@Override
	public boolean handleBackPressed() {
		getMainActivity().back();
		return true;
	}

	/**
	 * Each tab method reports its own screen name and flips the same label colour, icon, underline
	 * and content view in opposite directions. Only one content view is ever visible.
	 */
	private void onEventsTabSelected() {
		startGoogleAnalyticsScreenTracking("MeetResultsEvents");
		isDisplayingEvent = true;
		txtEvents.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
		UIHelper.setImageBackground(icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_blue));
		bottomEvents.setVisibility(View.VISIBLE);

		txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
		UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_small)));
		bottomSwimmers.setVisibility(View.GONE);
		eventsListView.setVisibility(View.VISIBLE);
		swimmersView.setVisibility(View.GONE);
	}

	private void onSwimmersTabSelected() {
		startGoogleAnalyticsScreenTracking("MeetResultsSwimmers");
		isDisplayingEvent = false;
		txtEvents.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
		UIHelper.setImageBackground(icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_gray));
		bottomEvents.setVisibility(View.GONE);
		txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
		UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_blue_small)));
		bottomSwimmers.setVisibility(View.VISIBLE);
		eventsListView.setVisibility(View.GONE);
		swimmersView.setVisibility(View.VISIBLE);
	}

	@Override
	public void displayWaitingMessage(String message) {
		displayWaitingScreen(message);
	}

	@Override
	public void dismissWaitingMessage() {
		dismissWaitingScreen();
	}

	private void loadMeetDetail() {
		if (currentMeet == null) return;
		// If this request fails, eventList and the views are cleared and the error is shown.
		MeetDataManager.getMeetEventsByMeetId(currentMeet.getId(), new BaseDataManager.DataManagerListener<List<MeetEvent>>() {
			@Override
			public void onResponse(List<MeetEvent> meetEvents) {
				// Stored so the restore callbacks can redraw the same events without another
				// request.
				eventList = meetEvents;
				eventsListView.showData(meetEvents, currentMeet);
				displayMeetDetailInfo(meetEvents);
			}

			@Override
			public void onPrepare() {

			}

			@Override
			public void onError(String errorMessage) {
				eventList = new ArrayList<>();
				eventsListView.showData(eventList, currentMeet);
				displayMeetDetailInfo(eventList);
				Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show();
			}
		}, getHostActivity().getDefaultProgressWatcher());
	}

	private void loadMeetSwimmerCount() {
		if (currentMeet == null) return;

		// Only super users and webmasters go to the server. Every other user gets a list built
		// locally from cached data.
		if (CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) {
			// super users and webmasters get the counts from the server
			Invoker.invoke(new Task<Void, List<MeetSwimmerCount>>() {
				@Override
				public List<MeetSwimmerCount> operate(Void... params) throws Exception {
					// Captures currentMeet when operate runs. If the user pages before it returns,
					// updateUI shows these counts against whichever meet is current then.
					List<MeetSwimmerCount> meetSwimmersCount = ServiceFactory.get(IMeetService.class).getMeetSwimmersCount(currentMeet.getId());
					// A null list from the server becomes an empty list so updateUI clears the
					// previously shown swimmers.
					if(meetSwimmersCount != null && meetSwimmersCount.size() > 0)
						return meetSwimmersCount;
					return new ArrayList<>();
				}

				@Override
				public void updateUI(List<MeetSwimmerCount> result) {
					// operate never returns null, so this check holds whenever the task succeeds.
					if(result != null) {
						swimmers = result;
						swimmersView.showData(currentMeet, result);
					}
				}

				@Override
				public boolean handleErrorInUI(Throwable error) {
					// On failure the swimmer list is cleared, not left showing the previous meet's
					// swimmers, and the exception message is shown in a toast.
					swimmers = new ArrayList<>();
					swimmersView.showData(currentMeet, swimmers);
					Toast.makeText(requireContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
					return true;
				}
			}, getHostActivity().getDefaultProgressWatcher());
		} else {
			// other users only see the account's own members that have results
			List<MeetSwimmerCount> swimmerCounts = new ArrayList<>();
			List<Member> members = CacheDataManager.getCurrentUserAccountDetail().getMemberList();
			for(Member m : members) {
				// Members with no results in this meet are skipped, so the list holds only members
				// that actually swam it.
				if(!currentMeet.hasMemberResults(m.getId())) continue;
				MeetSwimmerCount swimmerCount = new MeetSwimmerCount();
				swimmerCount.setMember(m);
				swimmerCount.setSwimmerOrgId(m.getSwimmerOrgId());
				// Each locally built entry counts one event, whatever the member's real number of
				// swims.
				swimmerCount.setTotalEvent(1);
				Gender gender = CacheDataManager.getSelectOptions().getGenderById(m.getGender());
				// The sex code is set only when both the gender lookup and the sex-code lookup
				// succeed; otherwise it stays unset on that entry.
				if(gender != null) {
					SexCode sex = CacheDataManager.getSexCodeById(gender.getSexCode());
					if(sex != null)
						swimmerCount.setSexCode(sex.getCode());
				}
				swimmerCounts.add(swimmerCount);
			}
			swimmers = swimmerCounts;
			swimmersView.showData(currentMeet, swimmerCounts);
			// Both this line and displayMeetDetailInfo write txtSwimmerCount, so whichever runs
			// later decides the text shown.
			txtSwimmerCount.setText(String.format("%d %s", swimmerCounts.size(), UIHelper.getResourceString(requireContext(), R.string.label_members)));
		}
	}

	/**
	 * Needs a non-null list, which is why the error path passes an empty list; that shows "0
	 * Events" and a zero count.
	 */
	private void displayMeetDetailInfo(List<MeetEvent> meetEvents) {
		txtEventCount.setText(String.format("%d Events", meetEvents.size()));
		int memberCount = 0;
		// The swimmer figure is the sum of result rows across all events, so one member in two
		// events counts twice. Events of 4 and 3 results show 7.
		for (MeetEvent event : meetEvents) {
			memberCount += event.getMeetResults().size();
		}
		txtSwimmerCount.setText(String.format("%d %s", memberCount, UIHelper.getResourceString(requireContext(), R.string.label_members)));
		txtCourse.setText(currentMeet.getCourseCode());
		txtMeetName.setText(currentMeet.getMeetName());
		txtClubCount.setText("2 clubs");
	}

	/**
	 * Hides both buttons first, then shows each one that has a neighbour. With 3 meets at index 1
	 * both show; at index 0 only Next does.
	 */
	private void setPaging() {
		btnPrevious.setVisibility(View.GONE);
		btnNext.setVisibility(View.GONE);
		if (meetIndex > 0) {
			btnPrevious.setVisibility(View.VISIBLE);
		}

		if (meetIndex < meetList.size() - 1) {
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEventClicked(MeetEvent meetEvent, List<MeetEvent> meetEvents) {
        // Saves the list position before leaving this view, so restoreViewState can bring the user
        // back to the same spot.
        eventBundle = eventsListView.saveInstanceState();
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEventResultsView(requireContext(), null, currentMeet, meetEvent, meetEvents);
	}

	@Override
	public void onSwimmerListRefresh() {
		// Reloads only the swimmer counts; the events list and its header figures are left as they
		// are.
		loadMeetSwimmerCount();
	}
}
