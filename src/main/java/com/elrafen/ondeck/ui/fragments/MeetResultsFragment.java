/*
 * Shows the results of one swim meet on two tabs, events and swimmers, under a header navigator
 * that pages through a list of meets. When the navigator builds its header or moves to another
 * meet, showData records that meet as currentMeet and starts three loads: events, statistics (club
 * and swimmer counts) and the swimmer list. Each load writes its result into fields that
 * viewWithSuccessResult and restoreViewState later redraw from. isDisplayingEvent remembers the
 * shown tab so both redraw paths reselect it. Tapping an event or a swimmer hands the current meet
 * and the tapped list to a results view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MRMeetStatistic;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.swimcore.ui.fragments.SwimmerEventsResultsFragment;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class MeetResultsFragment extends BaseFragment implements MeetResultsEventListView.MeetResultsEventListViewListener,
        MeetResultsSwimmerListView.MeetResultsSwimmerListViewListener {

    private MeetSwimmerCount selectedSwimmer;
    /**
     * Set only by onEventClicked, so it is still null when a swimmer is opened before any event
     * was tapped.
     */
    private MeetEvent selectedMeetEvent;
    private Meet currentMeet;
    /**
     * Swimmer count shown in the header. The statistics load overwrites it, but setNumberOfSwimmer
     * fills it only while it is still 0, and showData does not reset it when the meet changes.
     */
    private int numberOfSwimmer;
    /**
     * Stays null until the first events response or error arrives; displayMeetDetailInfo reads its
     * size.
     */
    private List<MeetEvent> eventList;
    private MeetResultsEventListView eventsListView;
    private MeetResultsSwimmerListView swimmersListView;
    private List<MeetSwimmerCount> swimmers;

    private View btnSwimmers;
    private View btnEvents;
    /**
     * Header content inside the navigator; null means it is not built yet, which is both the build
     * guard in showHeaderContentView and the reason onNavigateTo skips loading.
     */
    private ViewGroup meetInfoContainer;
    private SimpleNavigationView<Meet> meetNavigator;
    /**
     * Starts on the events tab; the tab methods keep it in step so both redraw paths reopen the
     * last tab.
     */
    private boolean isDisplayingEvent = true;
    private TextView txtSwimmers;
    private TextView txtEvents;
    /**
     * First taken from the fragment layout, then replaced by the header's own icon when the header
     * is inflated, so showData toggles the header copy.
     */
    private View icnTouchpad;
    private TextView txtMeetName;
    private TextView txtEventCount;
    private TextView txtSwimmerCount;
    private TextView txtClubCount;
    private TextView txtCourse;
    private View icEvents;
    private View icSwimmers;
    private View ltTabs;
    private View bottomEvents;
    private View bottomSwimmers;
    private List<Meet> meetList;
    /**
     * Result of indexOf, so it is -1 when currentMeet is not in meetList.
     */
    private int meetIndex;
    /**
     * Events list state saved when an event is tapped and replayed by the redraw paths when the
     * user comes back.
     */
    private Bundle eventBundle;


    /**
     * Leaves currentMeet and meetList null, so isMissingData or restoreViewState falls back to the
     * first meet or leaves the screen.
     */
    public MeetResultsFragment() {
        viewName = MeetResultsFragment.class.getSimpleName();
    }

    /**
     * meetList must not be null, because indexOf is called on it at once and would throw a
     * NullPointerException.
     */
    public MeetResultsFragment(Meet currentMeet, List<Meet> meetList) {
        viewName = MeetResultsFragment.class.getSimpleName();
        this.currentMeet = currentMeet;
        this.meetList = meetList;
        this.meetIndex = meetList.indexOf(currentMeet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_results_fm, container, false);
        initUIControls(view);
        // Replaces the static saved state of the swimmer list on every view creation, so swimmer
        // list state does not carry over from an earlier visit.
        MeetResultsSwimmerListView.SwimmerPersistSavedView = new SavedView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        // The header is built once per start and only then triggers a load; onNavigateTo loads
        // only after that, because showData writes to header text views that are null until the
        // header is inflated.
        meetNavigator = new SimpleNavigationView<Meet>(getContext()) {
            @Override
            protected void showHeaderContentView(Meet meet, LinearLayout ltNAV) {
                ViewGroup ltContent = ltNAV.findViewById(R.id.middleContentView);
                if (ltContent != null && meetInfoContainer == null) {
                    ltContent.removeAllViews();
                    // Inflated with no parent, so the layout params come from the addView call
                    // below rather than the XML root.
                    meetInfoContainer = (ViewGroup) LayoutInflater.from(MeetResultsFragment.this.getContext()).inflate(R.layout.meet_detail_info_item, null);
                    txtMeetName = meetInfoContainer.findViewById(R.id.txtMeetName);
                    txtEventCount = meetInfoContainer.findViewById(R.id.txtEventCount);
                    txtSwimmerCount = meetInfoContainer.findViewById(R.id.txtSwimmerCount);
                    txtClubCount = meetInfoContainer.findViewById(R.id.txtClubCount);
                    txtCourse = meetInfoContainer.findViewById(R.id.txtCourse);
                    icnTouchpad = meetInfoContainer.findViewById(R.id.icnTouchpad);
                    ltContent.addView(meetInfoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // First load for whichever meet the navigator shows when the header is built.
                    MeetResultsFragment.this.showData(meet);
                }
            }

            @Override
            protected void onNavigateTo(int index, Meet meet) {
                if (meetInfoContainer != null) {
                    MeetResultsFragment.this.showData(meet);
                }
            }
        };
        ViewGroup ltMeetInfo = (ViewGroup) view.findViewById(R.id.ltMeetInfo);
        if (ltMeetInfo != null) {
            ltMeetInfo.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        eventsListView = view.findViewById(R.id.eventsListView);
        eventsListView.setListener(this);

        swimmersListView = view.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);

        icnTouchpad = view.findViewById(R.id.icnTouchpad);
        ltTabs = view.findViewById(R.id.ltTabs);
        bottomEvents = view.findViewById(R.id.bottomEvents);
        bottomSwimmers = view.findViewById(R.id.bottomSwimmers);
        btnEvents = view.findViewById(R.id.btnEvents);
        btnSwimmers = view.findViewById(R.id.btnSwimmers);
        icEvents = view.findViewById(R.id.icEvents);
        icSwimmers = view.findViewById(R.id.icSwimmers);
        txtEvents = view.findViewById(R.id.txtEvents);
        txtSwimmers = view.findViewById(R.id.txtSwimmers);
        // The second tab is labelled with label_members and a member icon; the tab methods swap
        // between the small and blue small variants of that icon.
        txtSwimmers.setText(UIHelper.getResourceString(R.string.label_members));

        UIHelper.setImageBackground(icSwimmers,UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_small)));
        btnEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEventsTabSelected();
            }
        });

        btnSwimmers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwimmersTabSelected();
            }
        });

    }

    /**
     * currentMeet must be set first, since every load reads its id. Calling resetFilter stops an
     * events filter from the previous meet being applied to the new list.
     */
    public void showData(Meet meet) {
        this.currentMeet = meet;
        icnTouchpad.setVisibility(currentMeet.isTouchPadEvent() ? View.VISIBLE : View.GONE);
        eventsListView.resetFilter();
        loadMeetDetail();
        loadMeetSwimmerCount();
    }

    /**
     * With no current meet it falls back to the first meet in the list, e.g. three meets give
     * meetIndex 0 and the first meet. With a null or empty list it returns to the parent and
     * reports true.
     */
    @Override
    public boolean isMissingData() {
        if (currentMeet == null) {
            if (meetList == null || meetList.size() == 0) {
                getHostActivity().backToParent(0, 0, null);
                return true;
            }
            meetIndex = 0;
            currentMeet = meetList.get(0);
        }
        return false;
    }

    /**
     * Clearing meetInfoContainer makes showHeaderContentView inflate a new header and reload data
     * for the meet navigated to; a null meetList becomes an empty list.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (meetNavigator != null) {
            meetInfoContainer = null;
            meetNavigator.setItems(meetList == null ? new ArrayList<>() : meetList);
            meetNavigator.navigateTo(currentMeet);
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Gives the redraw paths a non-null list to show before loadMeetSwimmerCount answers.
        swimmers = new ArrayList<>();
    }

    @Override
    public void viewWithSuccessResult() {
        // Redraws from cached fields without reloading. The saved events state is restored before
        // the list is refilled, then the last tab is reselected.
        super.viewWithSuccessResult();
        displayMeetDetailInfo(eventList);
        eventsListView.restoreViewState(eventBundle);
        eventsListView.showData(eventList, currentMeet);
        swimmersListView.showData(swimmers);
        if (isDisplayingEvent) {
            onEventsTabSelected();
        } else {
            onSwimmersTabSelected();
        }
    }

    @Override
    public void restoreViewState() {
        // Same fallback as isMissingData, but it leaves through onBackPressed and also recomputes
        // meetIndex for a meet that was already set.
        super.restoreViewState();
        if (currentMeet == null) {
            if (meetList == null || meetList.size() == 0) {
                getHostActivity().onBackPressed();
                return;
            }
            meetIndex = 0;
            currentMeet = meetList.get(0);
        }else{
            meetIndex = meetList.indexOf(currentMeet);
        }

        displayMeetDetailInfo(eventList);
        eventsListView.restoreViewState(eventBundle);
        eventsListView.showData(eventList, currentMeet);
        swimmersListView.showData(swimmers);
        if (isDisplayingEvent) {
            onEventsTabSelected();
        } else {
            onSwimmersTabSelected();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always delegated to MainActivity and reported as handled.
        getMainActivity().back();
        return true;
    }
    /**
     * Each tab switch logs its own analytics screen name, colours the chosen tab blue and the
     * other gray, and shows only the chosen underline and list. onSwimmersTabSelected mirrors it.
     */
    private void onEventsTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsEvents");
        isDisplayingEvent = true;
        txtEvents.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(icEvents,UIHelper.getDrawable(R.drawable.ic_mr_event_blue));
        bottomEvents.setVisibility(View.VISIBLE);

        txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(icSwimmers,UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_small)));
        bottomSwimmers.setVisibility(View.GONE);

        eventsListView.setVisibility(View.VISIBLE);
        swimmersListView.setVisibility(View.GONE);
    }

    private void onSwimmersTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsSwimmers");
        isDisplayingEvent = false;

        txtEvents.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(icEvents,UIHelper.getDrawable(R.drawable.ic_mr_event_gray));
        bottomEvents.setVisibility(View.GONE);

        txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(icSwimmers,UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_blue_small)));
        bottomSwimmers.setVisibility(View.VISIBLE);

        eventsListView.setVisibility(View.GONE);
        swimmersListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayWaitingMessage(String waitingMessage) {
        // Callback from the list views that shows the fragment's own waiting screen.
        displayWaitingScreen(waitingMessage);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Starts the statistics request before the events request. Both the response and the error
     * path store a list and redraw, so after an error the header shows "0 Events".
     */
    private void loadMeetDetail() {
        loadMeetStatisticsCount();
        MeetDataManager.getMeetEventsByMeetId(currentMeet.getId(), new BaseDataManager.DataManagerListener<List<MeetEvent>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<MeetEvent> data) {
                eventList = data;
                eventsListView.showData(eventList, currentMeet);
                displayMeetDetailInfo(eventList);
            }

            @Override
            public void onError(String message) {
                eventList = new ArrayList<>();
                eventsListView.showData(eventList, currentMeet);
                displayMeetDetailInfo(eventList);
            }
        }, getHostActivity().getDefaultProgressWatcher());
    }

    private void loadMeetSwimmerCount() {
        // Reads currentMeet when the task runs rather than capturing its id, unlike the statistics
        // load.
        Invoker.invoke(new Task<Void, List<MeetSwimmerCount>>() {
            @Override
            public List<MeetSwimmerCount> operate(Void... voids) throws Exception {
                List<MeetSwimmerCount> swimmerList = ServiceFactory.get(IMeetService.class).getMeetSwimmersCount(currentMeet.getId());
                // An empty result becomes an empty list so updateUI clears the swimmers already shown.
                if (swimmerList == null || swimmerList.size() <= 0) {
                    return new ArrayList<>();
                } else {
                    return swimmerList;
                }
            }

            @Override
            public void updateUI(List<MeetSwimmerCount> data) {
                // Keeps a copy of the data in swimmers for later redraws. The list size becomes
                // the header count only if statistics have not set one.
                if (data != null) {
                    swimmers = new ArrayList<>(data);
                    swimmersListView.showData(data);
                    setNumberOfSwimmer(swimmers.size());
                    txtSwimmerCount.setText(createNumberOfSwimmersString(numberOfSwimmer));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                // On failure the header keeps showing the last known count.
                txtSwimmerCount.setText(createNumberOfSwimmersString(numberOfSwimmer));
                return true;
            }
        }, getHostActivity().getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Only counts above 1 take the plural: 3 gives "3 Clubs", while 1 and 0 give "1 Club" and "0
     * Club".
     */
    private void displayNumberOfClub(int numberOfClubs) {
        if (numberOfClubs > 1) {
            txtClubCount.setText(String.format("%d Clubs", numberOfClubs));
        } else {
            txtClubCount.setText(String.format("%d Club", numberOfClubs));
        }
    }

    private void loadMeetStatisticsCount() {
        // Shows the cached counts at once, so the header is filled before the request returns.
        txtSwimmerCount.setText(createNumberOfSwimmersString(numberOfSwimmer));
        if (currentMeet.getMeetStatistic() != null) {
            displayNumberOfClub(currentMeet.getMeetStatistic().getNumberOfTeams());
        }
        // The id is captured so that a late answer can be recognised. If meet 10 was requested and
        // the user has moved to meet 11, updateUI drops the result.
        final int meetId = currentMeet.getId();
        Invoker.invoke(new Task<Void, MRMeetStatistic>() {
            @Override
            public MRMeetStatistic operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).getMeetResultsMeetStatistics(meetId);
            }

            @Override
            public void updateUI(MRMeetStatistic meetStatistic) {
                if (currentMeet.getId() != meetId) {
                    return;
                }
                // Stores the statistic on the meet so later redraws can show its club count
                // without a new request. The swimmer count here is overwritten unconditionally,
                // unlike setNumberOfSwimmer.
                currentMeet.setMeetStatistic(meetStatistic);
                displayNumberOfClub(meetStatistic.getNumberOfTeams());
                numberOfSwimmer = meetStatistic.getNumberOfSwimmers();
                txtSwimmerCount.setText(createNumberOfSwimmersString(numberOfSwimmer));
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                // On failure it only dismisses the waiting screen, so the counts on screen are
                // left as they were.
                dismissWaitingScreen();
                return true;
            }
        }, getHostActivity().getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * meetEvents must not be null, since its size is read directly; 12 events give "12 Events".
     * The club count appears only once the meet holds a statistic.
     */
    private void displayMeetDetailInfo(List<MeetEvent> meetEvents) {
        txtSwimmerCount.setText(createNumberOfSwimmersString(numberOfSwimmer));
        if (currentMeet.getMeetStatistic() != null) {
            displayNumberOfClub(currentMeet.getMeetStatistic().getNumberOfTeams());
        }
        txtEventCount.setText(String.format("%d Events", meetEvents.size()));
        txtCourse.setText(currentMeet.getCourseId());
        txtMeetName.setText(currentMeet.getMeetName());
    }

    private void setNumberOfSwimmer(int count) {
        // Locks on the current meet object. The write happens only while the count is 0, so a
        // statistics count of 85 stays even if the list holds 80, while a missing count of 0
        // becomes 80.
        synchronized (currentMeet) {
            if (numberOfSwimmer == 0)
                numberOfSwimmer = count;
        }
    }

    private String createNumberOfSwimmersString(int swimmerCount) {
        // Joins the count and the members label with a space. requireContext throws
        // IllegalStateException if the fragment is not attached when a load finishes.
        return String.format("%d %s", swimmerCount, UIHelper.getResourceString(requireContext(), R.string.label_members));
    }

    @Override
    public void onEventClicked(MeetEvent event, List<MeetEvent> list) {
        // The events list state is saved before navigating so the redraw paths can restore it on
        // return.
        eventBundle = eventsListView.saveInstanceState();
        selectedMeetEvent = event;
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showEventResultsView(null, currentMeet, selectedMeetEvent, list);
    }

    @Override
    public void onSwimmerSelected(MeetSwimmerCount swimmer, List<MeetSwimmerCount> list) {
        selectedSwimmer = swimmer;
        // params is a new empty Bundle, so getInt always yields the default of 0 as the request
        // code.
        Bundle params = new Bundle();
        SwimmerEventsResultsFragment swimmerResultsFm = new SwimmerEventsResultsFragment(currentMeet, selectedMeetEvent, selectedSwimmer, list);
        swimmerResultsFm.setFragmentCodeRequest(params.getInt("RequestCode", 0));
        MainActivity mainActivity = (MainActivity) CoreAppService.getInstance().getMainActivity();
        // The host must be a MainActivity for this cast; the breadcrumb is added before the
        // swimmer results view is shown.
        mainActivity.addMenuBreadcrum(getString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        mainActivity.showView(swimmerResultsFm);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the swimmer list, leaving events and statistics as they are.
        loadMeetSwimmerCount();
    }
}
