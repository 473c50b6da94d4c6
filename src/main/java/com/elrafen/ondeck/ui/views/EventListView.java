/*
 * Shows either an event list (upcoming or past) or a list of accounts in one
 * PullToRefreshListView, switching between an EventAdapter and a PeopleAdapter on that single
 * list. Events are read from the CacheDataManager caches, and JobDataManager loads them only when
 * a cache is empty, on pull-to-refresh or after a date range is picked. Load callbacks re-render
 * whichever mode is current. The search keyword filters both lists, and dateRangeMap keeps one
 * optional range for upcoming and one for past. A refresh sets isRefreshingData until
 * finishRefreshing clears it on the UI thread, and SaveView captures the mode, tab, keyword,
 * collapse state and scroll position so they can be restored later.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountParticipation;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.adapters.EventAdapter;
import com.elrafen.ondeck.ui.adapters.PeopleAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.core.dialogs.PickDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class EventListView extends BaseView {
    /**
     * Source of the keyword; its listener is attached both in onAttachedToWindow and in
     * setSaveView.
     */
    private ODSearchView searchView;

    public EventListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Container for the extra buttons; it is hidden in people mode and, through
     * renderUIForDisplayMode, for upcoming events, so it shows only for past events.
     */
    private ViewGroup ltExtraButtons;

    /**
     * Callbacks this view makes to its host; getListener casts the base listener to this type, so
     * the host must implement it.
     */
    public interface EventListViewListener extends BaseViewListener {
        void onEventsDisplayed(Event defaultEvent);

        void onAccountSelected(Account account);

        void onEventSelected(Event event);

        void startRefreshingData();

        void finishRefreshingData();
    }

    private PullToRefreshListView lstEvents;
    private TextView emptyTextView;
    private ODCompoundCenterButton btnDateRange;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed to both event loaders so the swipe spinner follows the load task's start and end;
     * progress messages are ignored.
     */
    private IProgressWatcher refreshWatcher = new IProgressWatcher() {
        @Override
        public void onInfo(float progress, String message) {

        }

        @Override
        public void onTaskBegins() {
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onTaskEnds() {
            swipeRefreshLayout.setRefreshing(false);
        }
    };
    private View ltEventsSection;
    protected ODCompoundButton btnUpcoming, btnPast;
    private EventAdapter eventAdapter;
    /**
     * Chooses the cache list, the loader, the dateRangeMap key and the empty-list text for event
     * mode.
     */
    private boolean isUpCommingEvent;
    private PeopleAdapter peopleAdapter;
    private ODIconButton btnToggle;

    public EventListView(Context context, Person displayMembers) {
        super(context);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void customizeUIControls() {

    }

    public EventListView(Context context) {
        super(context);
    }

    /**
     * Snapshot for later restoring with setSaveView. The date map is shared by reference, not
     * copied, and eventIndex is read from the adapter only in event mode, otherwise it is 0.
     */
    public SaveView getSaveView() {
        SaveView result = new SaveView();
        result.mode = mode;
        result.isUpComming = isUpCommingEvent;
        result.restorePoint = lstEvents.onSaveInstanceState();
        result.dateRangeMap = dateRangeMap;
        String _keyword = keyword;
        result.keyword = _keyword == null ? "" : _keyword;
        result.isCollapse = isCollapseMode;
        result.eventIndex = isDisplayingEvent() ? eventAdapter.getDisplayItemsIndex() : 0;
        return result;
    }

    /**
     * A null snapshot is ignored. refreshSearchBar clears the search text and keyword before the
     * saved keyword is written back, and the listener is attached first so the restored text is
     * handled like typed text.
     */
    public void setSaveView(final SaveView saveView) {
        if (saveView == null) return;
        this.mode = saveView.mode;
        this.dateRangeMap = saveView.dateRangeMap;
        this.isUpCommingEvent = saveView.isUpComming;
        refreshSearchBar();
        searchView.setOnQueryTextListener(searchTextListener);
        searchView.setText(saveView.keyword);
        // Deferred with post so it runs after the current UI work. The collapse state and display
        // index apply only in event mode, and an index of 0 is skipped because it is already the
        // default.
        lstEvents.post(new Runnable() {
            @Override
            public void run() {
                if (EventListView.this.mode == EVENT_TYPE_MODE.EVENT) {
                    EventListView.this.toggleListView(saveView.isCollapse);
                    if (saveView.eventIndex > 0) {
                        eventAdapter.validateDisplayEvent(saveView.eventIndex);
                    }
                }
                if (saveView.restorePoint != null) {
                    EventListView.this.lstEvents.onRestoreInstanceState(saveView.restorePoint);
                }
            }
        });
    }

    public void restoreInstantState() {

    }

    /**
     * Starts in event mode on the upcoming tab. Both adapters override notifyDataSetChanged to
     * rerun validateAdapterInListView, so the empty text and list visibility follow every data
     * change.
     */
    @Override
    public void initVariables() {
        this.mode = EVENT_TYPE_MODE.EVENT;
        this.isUpCommingEvent = true;
        filteredAccounts = new ArrayList<>();
        eventAdapter = new EventAdapter(getActivity()) {
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                EventListView.this.validateAdapterInListView();
            }
        };
        // While a refresh is running, handleLoadingDataFromServer shows the cancel dialog and
        // returns true, so the tapped event is not forwarded to the host.
        eventAdapter.setListener((eventID, event) -> {
            if (!handleLoadingDataFromServer()) {
                getListener().onEventSelected(event);
            }
        });

        peopleAdapter = new PeopleAdapter(getActivity()) {
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                EventListView.this.validateAdapterInListView();
            }
        };
        peopleAdapter.setListener(account -> EventListView.this.getListener().onAccountSelected(account));
    }

    /**
     * Restore snapshot. Its defaults are the upcoming tab, an empty keyword and index 0, and mode
     * stays null until getSaveView sets it.
     */
    public static class SaveView {
        EVENT_TYPE_MODE mode;
        boolean isUpComming = true;
        Parcelable restorePoint;
        SimpleArrayMap<Integer, DateRange> dateRangeMap;
        String keyword = "";
        boolean isCollapse;
        int eventIndex = 0;
    }

    @Override
    public void show() {

    }

    public String getSearchTerm() {
        return keyword;
    }

    @Override
    public EventListViewListener getListener() {
        return (EventListViewListener) super.getListener();
    }

    /**
     * Inflates the layout into this view and wires every control.
     * lstEvents.setAdapter(eventAdapter) here expects initVariables to have created the adapter
     * already.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.event_list_view, this);

        ltExtraButtons = (ViewGroup) rootView.findViewById(R.id.ltExtraButtons);

        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // A null tag (never toggled) or false collapses the list, and true expands it.
                // toggleListView stores the new state in the tag, so each click flips it.
                boolean isCollapse = btnToggle.getTag() == null || !(Boolean) btnToggle.getTag();
                EventListView.this.toggleListView(isCollapse);
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner uses the theme's colorAccent.
        swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(getContext(), 0,"colorAccent"));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            doRefresh();
        });
        lstEvents = (PullToRefreshListView) rootView.findViewById(R.id.lstEvents);
        // The list's own pull-to-refresh is turned off, and the surrounding SwipeRefreshLayout
        // drives doRefresh instead.
        lstEvents.disablePullToRefresh();
        // Swapping between the event and people adapters does not call notifyDataSetChanged, so
        // the empty state is revalidated here.
        lstEvents.setAdapterChangeListener((oldAdapter, newAdapter) -> {
            validateAdapterInListView();
        });
        emptyTextView = (TextView) rootView.findViewById(R.id.emptyTextView);
        lstEvents.setAdapter(eventAdapter);

        lstEvents.setShowLastUpdatedText(true);
        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        btnDateRange = (ODCompoundCenterButton) rootView.findViewById(R.id.btnDateRange);
        btnDateRange.setListener(() -> displayDateRangeDialog());
        ltEventsSection = rootView.findViewById(R.id.ltEventsSection);
        btnUpcoming = (ODCompoundButton) rootView.findViewById(R.id.btnUpcoming);
        btnPast = (ODCompoundButton) rootView.findViewById(R.id.btnPast);

        btnUpcoming.setCaptionCenter();
        // Both tab buttons set the flag, clear the search, then show the cached list for that tab
        // or load it when the cache is empty.
        btnUpcoming.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            isUpCommingEvent = true;
            refreshSearchBar();
            prepareEventsData();
        });
        btnPast.setCaptionCenter();
        btnPast.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            isUpCommingEvent = false;
            refreshSearchBar();
            prepareEventsData();
        });
        ViewCompat.setNestedScrollingEnabled(lstEvents, true);

        return rootView;
    }

    private boolean isDisplayingEvent() {
        return EVENT_TYPE_MODE.EVENT.equals(mode);
    }

    /**
     * In event mode the list stays visible even when empty, and only the empty text appears; in
     * people mode the list is hidden when no account matches. For example, people mode with 0
     * filtered accounts and keyword "ann" shows the formatted no-accounts-for message and sets the
     * list to GONE.
     */
    private void validateAdapterInListView() {

        int itemCount = 0;

        if (isDisplayingEvent()) {
            emptyTextView.setText(this.getResources().getString(
                    isUpCommingEvent ? R.string.no_upcoming_events_with_jobs_found_pull_down_to_refresh : R.string.no_past_events_with_jobs_found_pull_down_to_refresh));
            itemCount = eventAdapter != null ? eventAdapter.getCount() : 0;
        } else {
            String keyword = getSearchTerm();
            if (TextUtils.isEmpty(keyword)) {
                emptyTextView.setText(this.getResources().getString(R.string.no_accounts_found));
            } else {
                emptyTextView.setText(String.format(this.getResources().getString(R.string.no_accounts_found_for), keyword));
            }
            itemCount = filteredAccounts != null ? filteredAccounts.size() : 0;
        }
        boolean hasItems = itemCount > 0;
        emptyTextView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        lstEvents.setVisibility(!isDisplayingEvent() && !hasItems ? View.GONE : View.VISIBLE);
    }

    /**
     * A null keyword is stored as an empty string.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (keyword == null) {
            this.keyword = "";
        }
    }

    public enum EVENT_TYPE_MODE {
        EVENT,
        PEOPLE
    }

    /**
     * Keys into dateRangeMap: 10 for the upcoming range and 11 for the past range.
     */
    private static int UPCOMING_KEY = 10;
    private static int PAST_KEY = 11;

    private boolean isRefreshingData;
    private Timer timer;
    private int retryTime = 0;
    private boolean isCollapseMode;

    private void onFinishLoadingEvents(boolean silent) {
        finishLoadingData(true, silent);
    }

    /**
     * If a timer already exists, loading finishes at once, stopping the refresh first. Otherwise a
     * repeating timer fires after 1 second and then every 3 seconds, but finishLoadingData cancels
     * it on the first tick, so the callback runs once on the timer thread.
     */
    private void checkJobsLoaded(final boolean isSilentLoading) {
        if (timer != null) {
            if (isRefreshingData) {
                finishRefreshing();
            }
            onFinishLoadingEvents(isSilentLoading);
        } else {
            retryTime = 0;
            timer = new Timer("loaddata");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventListView.this.onFinishLoadingEvents(isSilentLoading);
                }
            }, 1000, 3000);
        }
    }

    /**
     * Posted with a 10 ms delay on the list so it runs on the UI thread. It clears the flag before
     * re-rendering, so the call to finishRefreshing inside displayEventList does not repeat.
     * People mode reattaches the existing filteredAccounts without filtering them again.
     */
    private void finishRefreshing() {
        lstEvents.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshingData = false;
                getListener().finishRefreshingData();
                if (isDisplayingEvent()) {
                    displayEventList();
                } else {
                    peopleAdapter.setAccounts(filteredAccounts);
                    lstEvents.setAdapter(peopleAdapter);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 10);
    }

    /**
     * Stops any pending timer and returns early once the view has no activity. During a refresh it
     * hands off to finishRefreshing; otherwise, on the UI thread, it dismisses the waiting
     * message, shows the current mode and reports the first cached upcoming event. When done is
     * false, the warning appears only if silent is false.
     */
    private void finishLoadingData(final boolean done, final boolean silent) {
        UserDataManager.getAllAccounts(null, null);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (getActivity() == null) return;

        if (isRefreshingData) {
            finishRefreshing();

        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getListener().dismissWaitingMessage();
                    if (done) {
                        if (isDisplayingEvent()) {
                            displayEventList();
                        } else {
                            displayPeopleList(keyword);
                        }
                        getListener().onEventsDisplayed(CacheDataManager.getEvents().get(0));
                    } else {
                        if (!silent) {
                            DialogHelper.displayInfoDialog(getActivity(), "Warning", "Job data can not be loaded successfully");
                        }
                    }
                }
            });
        }
    }

    /**
     * The flag is set first so that event taps during the reload open the cancel dialog. Only the
     * selected event tab is reloaded, even in people mode; the loader callbacks then redisplay
     * people.
     */
    private void doRefresh() {
        isRefreshingData = true;
        emptyTextView.setVisibility(View.GONE);
        getListener().startRefreshingData();
        swipeRefreshLayout.setRefreshing(true);
        if (isUpCommingEvent) {
            loadUpComingEvent();
        } else {
            loadPastEvent();
        }
    }

    /**
     * Clears both the visible text and the stored keyword. The hint depends on mode, so mode must
     * be set before this call, as showData does.
     */
    private void refreshSearchBar() {
        searchView.setText("");
        keyword = "";
        int key = isDisplayingEvent() ? R.string.label_type_to_search_for_event : R.string.label_type_to_search_for_account;
        this.searchView.setHint(UIHelper.getResourceString(key));
    }

    public void showData(boolean isEvent) {
        this.mode = isEvent ? EVENT_TYPE_MODE.EVENT : EVENT_TYPE_MODE.PEOPLE;
        refreshSearchBar();
        showDataWithMode(this.mode);
    }

    /**
     * Runs on every query change as well. In people mode the people cache is prepared before the
     * accounts are listed with the current keyword.
     */
    public void showDataWithMode(EVENT_TYPE_MODE mode) {
        this.mode = mode;
        this.ltEventsSection.setVisibility(isDisplayingEvent() ? View.VISIBLE : View.GONE);
        ltExtraButtons.setVisibility(!isDisplayingEvent() ? View.GONE : View.VISIBLE);

        if (isDisplayingEvent()) {
            prepareEventsData();
        } else {
            CacheDataManager.initPeopleData();
            displayPeopleList(keyword);
        }
    }

    /**
     * Returns the refresh state at the moment of the call; the dialog's answer arrives later. OK
     * stops the timer, cancels this view's requests and ends the refresh, while Cancel lets the
     * refresh go on.
     */
    public boolean handleLoadingDataFromServer() {
        if (isRefreshingData) {
            //The data is loading, ask the user to cancel requests
            DialogHelper.displayCancelRequestsDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    ApplicationDataManager.cancelRequests(getActivity(), viewName);
                    finishRefreshing();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        }
        return isRefreshingData;
    }

    /**
     * Reads the cache first and uses the network only when the tab's cache is null or empty, since
     * CollectionUtils.isEmpty treats null as empty.
     */
    private void prepareEventsData() {
        if (isUpCommingEvent) {
            if (CollectionUtils.isEmpty(CacheDataManager.getEvents())) {
                loadUpComingEvent();
            } else {
                displayEventList();
            }
        } else {
            if (CollectionUtils.isEmpty(CacheDataManager.getPastEvents())) {
                loadPastEvent();
            } else {
                displayEventList();
            }
        }
    }

    /**
     * Copies the cache into a new list so that filtering never changes the cached events. The
     * match is a case-insensitive substring of the name: keyword "Gala" keeps "Spring gala
     * dinner". The adapter is told to sort only for the upcoming tab.
     */
    private void displayEventList() {
        if (isRefreshingData) {
            finishRefreshing();
        }

        List<Event> events = new ArrayList<>();
        if (isUpCommingEvent) {
            if (CacheDataManager.getEvents() != null) {
                events.addAll(CacheDataManager.getEvents());
            }
        } else {
            if (CacheDataManager.getPastEvents() != null) {
                events.addAll(CacheDataManager.getPastEvents());
            }
        }
        if (!StringUtils.isEmpty(keyword)) {
            List<Event> filtered = new ArrayList<>();
            for (Event event : events) {
                if (event.getName().toLowerCase().contains(keyword.toLowerCase())) {
                    filtered.add(event);
                }
            }
            events = new ArrayList<>(filtered);
        }
        eventAdapter.isNeedSortEvent(isUpCommingEvent);
        eventAdapter.setEvents(events, 0);
        lstEvents.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        renderUIForDisplayMode();
    }

    /**
     * Three paths: with no cached accounts it stores the keyword and fetches them; with
     * participations already loaded it filters at once; otherwise it loads participations with the
     * user's account filter and filters on response. An error shows a warning and leaves the list
     * as it was.
     */
    private void displayPeopleList(final String keyword) {
        if (UserDataManager.getCachedAccounts().isEmpty()) {
            this.keyword = keyword;
            retryLoadingAccounts();
        } else {
            if (JobDataManager.isAccountParticipationsLoaded()) {
                filterAccounts(keyword);
            } else {
                JobDataManager.getAccountsParticipation(true, CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER), new BaseDataManager.DataManagerListener<List<AccountParticipation>>() {
                    @Override
                    public void onPrepare() {
                        EventListView.this.getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
                    }

                    @Override
                    public void onResponse(List<AccountParticipation> obj) {
                        EventListView.this.getListener().dismissWaitingMessage();
                        filterAccounts(keyword);
                    }

                    @Override
                    public void onError(String message) {
                        EventListView.this.getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }

                }, null);
            }
        }
    }

    /**
     * One optional range per tab, keyed by UPCOMING_KEY or PAST_KEY. A null value means no range,
     * and onAttachedToWindow sets the past range to the last 90 days.
     */
    private SimpleArrayMap<Integer, DateRange> dateRangeMap = new SimpleArrayMap<>();

    /**
     * The stored range opens the dialog widened to the start and end of its days. A range is
     * stored only when both dates are picked; otherwise null clears it, and either way the tab
     * reloads from the server. Today's time goes in the first trailing bound argument for upcoming
     * and in the second for past.
     */
    private void displayDateRangeDialog() {
        DateRange dateRange = dateRangeMap.get(isUpCommingEvent ? UPCOMING_KEY : PAST_KEY);
        Date fromDate = dateRange == null ? null : Utils.getBeginOfDay(dateRange.getFrom());
        Date toDate = dateRange == null ? null : Utils.getEndOfDay(dateRange.getTo());
        DialogHelper.displayPickDateRangeDialog(getActivity(), false, fromDate, toDate, new PickDateRangeDialog.PickDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(Date fromDate, Date toDate) {
                DateRange dateRange = null;
                if (fromDate != null && toDate != null) {
                    dateRange = new DateRange();
                    dateRange.setFrom(fromDate);
                    dateRange.setTo(toDate);
                }
                dateRangeMap.put(isUpCommingEvent ? UPCOMING_KEY : PAST_KEY, dateRange);
                if (isUpCommingEvent) {
                    loadUpComingEvent();
                } else {
                    loadPastEvent();
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, isUpCommingEvent, isUpCommingEvent ? Calendar.getInstance().getTime() : null, !isUpCommingEvent ? Calendar.getInstance().getTime() : null);
    }

    /**
     * Accounts currently shown in people mode; validateAdapterInListView counts them for the empty
     * state.
     */
    private List<Account> filteredAccounts;

    /**
     * Expects UserDataManager.getCachedAccounts() to be loaded; displayPeopleList checks this before
     * calling. The keyword is stored so later redisplays reuse it.
     */
    public void filterAccounts(final String keyword) {
        this.keyword = keyword;
        List<Account> accounts = new ArrayList<>(UserDataManager.getCachedAccounts().size());

        // For these user types the list is a single Account built from the current user and
        // logged-in account, not from the cache.
        if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) {
            Account account = new Account();
            account.setId(CacheDataManager.getCurrentUser().getAccount().getId());
            account.setJobAssigned(CacheDataManager.getCurrentUser().getAccount().getJobAssigned());
            account.setFirstName(CacheDataManager.getCurrentLoggedInAccount().getFirstName());
            account.setLastName(CacheDataManager.getCurrentLoggedInAccount().getLastName());
            account.setAccountDetailInfo(CacheDataManager.getCurrentUserAccountDetail());
            accounts.add(account);
        } else {
            // Other users see only the cached accounts with an active status.
            for (Account account : UserDataManager.getCachedAccounts()) {
                if (account.isActiveStatus()) accounts.add(account);
            }
        }

        filteredAccounts = new ArrayList<Account>(accounts.size());
        // The keyword is trimmed and lower-cased. An empty keyword is contained in every name, so
        // it keeps everyone, but a null keyword leaves the list empty.
        String _keyword = keyword == null ? null : keyword.trim().toLowerCase();
        if (_keyword != null && accounts.size() > 0) {
            for (Account account : accounts) {
                if (account.getFullNameInList().toLowerCase().contains(_keyword)) {
                    filteredAccounts.add(account);
                }
            }
        }
        // Sorts by jobs assigned, highest first, then by lower-cased full name. For example, an
        // account with 5 jobs comes before one with 2, and two with 3 jobs order as "adams" before
        // "baker".
        if (filteredAccounts.size() > 1) {
            Comparator<Account> comparator = new Comparator<Account>() {
                @Override
                public int compare(Account lhs, Account rhs) {
                    if (rhs.getJobAssigned() != lhs.getJobAssigned()) {
                        return rhs.getJobAssigned() - lhs.getJobAssigned();
                    }
                    return lhs.getFullNameInList().toLowerCase().compareTo(rhs.getFullNameInList().toLowerCase());
                }
            };
            Collections.sort(filteredAccounts, comparator);
        }
        peopleAdapter.setAccounts(filteredAccounts);
        lstEvents.setAdapter(peopleAdapter);
    }

    /**
     * Loads past events for the stored past range, which is the last 90 days unless the user
     * picked another. On success in event mode, displayEventList also ends any refresh.
     */
    private void loadPastEvent() {
        JobDataManager.loadPastEventJobData(new BaseDataManager.DataManagerListener<List<Event>>() {
                                                @Override
                                                public void onPrepare() {
                                                }

                                                @Override
                                                public void onResponse(List<Event> obj) {
                                                    if (!isDisplayingEvent()) {
                                                        displayPeopleList(EventListView.this.keyword);
                                                    } else {
                                                        displayEventList();
                                                    }
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    // On error the cached data for the current mode is
                                                    // still shown, as on success.
                                                    if (!isDisplayingEvent()) {
                                                        if (isRefreshingData) finishRefreshing();
                                                        displayPeopleList(EventListView.this.keyword);
                                                    } else {
                                                        displayEventList();
                                                    }
                                                }

                                            }
                , refreshWatcher, dateRangeMap.get(PAST_KEY));
    }

    /**
     * Each attach sets the past range to the 90 days ending now, for example from 90 days ago at
     * the current time of day up to now. This replaces any past range that was picked or restored
     * earlier.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        searchView.setOnQueryTextListener(searchTextListener);
        DateRange dateRange = new DateRange();
        Calendar calendar = Calendar.getInstance();
        dateRange.setTo(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -90);
        dateRange.setFrom(calendar.getTime());
        dateRangeMap.put(PAST_KEY, dateRange);
    }

    /**
     * Loads upcoming events with the upcoming range, which stays null until the user picks one.
     * Success and error are handled the same way: the cached data for the current mode is
     * redisplayed.
     */
    private void loadUpComingEvent() {

        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
                                              @Override
                                              public void onPrepare() {

                                              }

                                              @Override
                                              public void onResponse(List<Event> obj) {
                                                  if (!isDisplayingEvent()) {
                                                      if (isRefreshingData) finishRefreshing();
                                                      displayPeopleList(EventListView.this.keyword);
                                                  } else {
                                                      displayEventList();
                                                  }
                                              }

                                              @Override
                                              public void onError(String message) {
                                                  if (!isDisplayingEvent()) {
                                                      if (isRefreshingData) finishRefreshing();
                                                      displayPeopleList(EventListView.this.keyword);
                                                  } else {
                                                      displayEventList();
                                                  }
                                              }

                                          }
                , refreshWatcher, dateRangeMap.get(UPCOMING_KEY));
    }

    /**
     * Counts empty or failed account loads and is never reset, so the warning in
     * retryLoadingAccounts can appear at most once for this view.
     */
    private int retryLoadingAccountTime = 0;

    /**
     * Makes a request only while the account cache is empty, using the activity's progress
     * watcher. An error dismisses the waiting message and counts the failure but does not retry.
     */
    public void retryLoadingAccounts() {
        if (UserDataManager.getCachedAccounts().isEmpty()) {
            UserDataManager.getAllAccounts(new BaseDataManager.DataManagerListener<List<Account>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<Account> accounts) {
                    // An empty or null result retries at once, until the counter passes 3. The warning
                    // appears only when the counter equals 3, that is on the fourth failure. The
                    // counter is not reset here, so the warning shows at most once for this view.
                    if (accounts == null || accounts.size() == 0) {
                        if (retryLoadingAccountTime == 3) {
                            DialogHelper.displayWarningDialog(getActivity(), "Can not load all accounts.");
                        }
                        retryLoadingAccountTime++;
                        if (retryLoadingAccountTime <= 3) {
                            retryLoadingAccounts();
                        }
                    } else {
                        displayPeopleList(keyword);
                    }
                }

                @Override
                public void onError(String message) {
                    EventListView.this.getListener().dismissWaitingMessage();
                    if (retryLoadingAccountTime == 3) {
                        DialogHelper.displayWarningDialog(getActivity(), "Can not load all accounts.");
                    }
                    retryLoadingAccountTime++;
                }
            }, getActivity().getDefaultProgressWatcher(this.getResources().getString(R.string.message_loading_account)));
        }
    }

    /**
     * Stores the state in the field and the button tag, so the next click flips it and getSaveView
     * can save it. It updates the icon, applies the state to the adapter, then, on the main
     * activity's UI thread, turns off row animation and redraws the visible rows.
     */
    public void toggleListView(boolean isCollapse) {
        this.isCollapseMode = isCollapse;
        btnToggle.setTag(isCollapse);
        btnToggle.setButtonBackgroundResource(isCollapseMode ? R.drawable.ic_collapse_more_white_24dp : R.drawable.ic_collapse_less_white_24dp);
        eventAdapter.setCollapse(isCollapseMode, true);
        CoreAppService.getInstance().getMainActivity().provide().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eventAdapter.setNeedsAnimation(false);
                lstEvents.invalidateViews();
            }
        });
    }

    private String keyword = "";
    /**
     * Each text change stores the raw keyword and reruns showDataWithMode for the current mode, so
     * events are filtered again from the cache and accounts may trigger a load.
     */
    final ODSearchView.OnQueryTextListener searchTextListener = new ODSearchView.OnQueryTextListener() {
        @Override
        public void onQueryChanged(String newText) {
            keyword = newText;
            showDataWithMode(mode);
        }
    };


    /**
     * EVENT or PEOPLE; initVariables sets EVENT first, and showData, showDataWithMode and
     * setSaveView change it.
     */
    private EVENT_TYPE_MODE mode;

    /**
     * Shows the extra buttons only on the past tab and marks exactly one tab button as selected.
     */
    private void renderUIForDisplayMode() {
        ltExtraButtons.setVisibility(isUpCommingEvent ? View.GONE : View.VISIBLE);
        if (isUpCommingEvent) {
            btnPast.setStatus(false);
            btnUpcoming.setStatus(true);
        } else {
            btnUpcoming.setStatus(false);
            btnPast.setStatus(true);
        }
    }
}
