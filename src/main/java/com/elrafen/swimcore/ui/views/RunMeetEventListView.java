/*
 * Shows a meet's events in a list with sticky, collapsible section headers, where the user can
 * search, filter, sort, and select events to link or unlink them. showData stores the meet and its
 * events, passes them to two MeetDataManager calls, then switches to my-kids or all-kids mode.
 * Both modes call displayEvents, which builds a new adapter, filters events into displayedEvents,
 * and groups them through bindAdapter. Search edits, filter and sort changes, and header toggles
 * each rerun parts of that same sequence. Adapter selection changes drive a combine/uncombine
 * action bar whose confirm dialogs start a linking task or MeetDataManager.unlinkEvents.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.RunMeetEventsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * getListener casts the base listener, so whatever listener is set must implement
 * RunMeetEventListViewListener, or a ClassCastException occurs when a callback fires.
 */
public class RunMeetEventListView extends BaseView {
    private ExpandableStickyListHeadersListView lstEvents;
    private RunMeetEventsSortPopupView ltSortAction;
    private RunMeetEventsAdapter adapter;
    private View lblApprovedEvents;
    private View lblMyKidsNotExist;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    protected ODIconButton btnToggle;
    /**
     * Whole-list collapse flag flipped by btnToggle and saved under "collapse". Restoring it only
     * sets the field and does not collapse any section by itself.
     */
    protected boolean isCollapsed;
    /**
     * Starts from the cached user choice for the run-meet event filter type and is replaced when
     * the filter dialog's Done is pressed. doFilter tests every event against it through
     * ApplicationDataManager.isMatchedWithFilter.
     */
    private CustomizedFilter selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);

    /**
     * Empty means no text match is applied. Otherwise it is matched case-insensitively as a
     * substring of each event title in doFilter.
     */
    private String keyword = "";
    private ODSearchView searchView;
    /**
     * The default is replaced by loadSortSettings in showData and by restoreViewState. Both read a
     * stored int back as an index into values().
     */
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
    /**
     * Filtered subset of events that bindAdapter groups. doFilter clears and refills it without a
     * null check, so initVariables must have created it first.
     */
    private List<MEMeetEvent> displayedEvents;
    private UIHelper.AnimationExecutor animationExecutor;
    
    /**
     * Full event list from showData. It is null until then, and doFilter skips a null list.
     */
    private List<MEMeetEvent> events;
    
    private MEMeet meet;
    private View ltAction;
    private ODActionButtonView btnCombine;
    
    /**
     * Selects the grouping in bindAdapter: true groups by kid and meet day ascending, false groups
     * by sortBy in the sort button's direction.
     */
    protected boolean isMyKids;
    
    /**
     * Changes only control visibility; showAllKids does the reload.
     */
    public void setAllKidsLayout(){
        lblApprovedEvents.setVisibility(GONE);
        searchView.setVisibility(VISIBLE);
        btnSort.setVisibility(VISIBLE);
        btnFilter.setVisibility(VISIBLE);
    }
    public void showAllKids() {
        isMyKids = false;
        setAllKidsLayout();
        displayEvents();
    }
    
    public void setMyKidsLayout(){
        lblApprovedEvents.setVisibility(VISIBLE);
        searchView.setVisibility(GONE);
        btnSort.setVisibility(GONE);
        btnFilter.setVisibility(GONE);
    }
    
    /**
     * Search, sort and filter controls are hidden in this mode, but doFilter still applies the
     * current keyword and customized filter, because displayEvents runs the same filter step.
     */
    public void showMyKids() {
    	isMyKids = true;
        setMyKidsLayout();
        displayEvents();
    }
    
    /**
     * Sort settings load first so the first bind of either mode uses the saved field and
     * direction. meet must be non-null because its id is read. Both MeetDataManager calls finish
     * before any grouping starts.
     */
    public void showData(MEMeet meet, List<MEMeetEvent> events, boolean isShowMyKids){
    	loadSortSettings();
        
        this.meet = meet;
        this.events = events;
        
        MeetDataManager.getRunMeetEventAgeGroups(meet.getId(), events);
        MeetDataManager.getRunMeetEventDistanceStrokeRaceType(events);
        if(isShowMyKids){
            showMyKids();
        }else{
            showAllKids();
        }
    }
    
    public RunMeetEventListView(Context context) {
        super(context);
    }
    
    public RunMeetEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Creates the list that doFilter clears on every pass.
     */
    @Override
    public void initVariables() {
    	displayedEvents = new ArrayList<>();
    }
    
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this view as the parent attaches the layout and returns this view. The
        // findViewById lookups below therefore search the attached layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.run_meet_event_list_view, this);
        
        lstEvents = view.findViewById(R.id.lstEvents);
        
        // toggleListView sets this shared executor to speed 0 while it rebinds and collapses, then
        // sets it back to 200 afterwards.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);

        // A header tap toggles one section. Its id, as a String, is removed from the adapter's
        // collapsed list if the list view shows the section collapsed, or added otherwise.
        // toggleListView then rebuilds with that list.
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, final long headerId, boolean currentlySticky) {
                // Saved so that the non-collapsed branch of toggleListView can scroll back to this
                // header after the rebuild.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                } else {
                    // The contains check keeps each id in the collapsed list at most once.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                }
                // Toggle the sub list view
                RunMeetEventListView.this.toggleListView(false, adapter.getCollapsedItems());
            }
        });

        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // Only the direction changed, so the current adapter is regrouped with the same
                // sortBy and displayedEvents, without refiltering.
                saveSortSettings(viewName);
                bindAdapter();
            }
    
            @Override
            public void onButtonClicked() {
                UIHelper.hideSoftKeyboard(searchView);

                // The button works as a toggle for the sort popup, and its status shows whether
                // the popup is open.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    ltSortAction.setVisibility(GONE);
                    btnSort.setStatus(false);
                }
            }
        });
        btnFilter = view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                displayFilterByDialog();
            }
        });
        ltSortAction = view.findViewById(R.id.ltSortAction);
        ltSortAction.setTitle("Sort Events By");
        ltSortAction.setSortListener(new RunMeetEventsSortPopupView.RunMeetEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY selectedSort) {
                // A new sort field resets the direction to ascending before saving. The adapter is
                // then recreated and regrouped from the existing displayedEvents, without
                // refiltering. The host is told about the new grouping last.
                RunMeetEventListView.this.sortBy = selectedSort;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                initAdapter();
                doSort();
                getListener().onMeetEventGroupChanged(selectedSort);
            }

            @Override
            public void onDismiss() {
                ltSortAction.setVisibility(GONE);
                btnSort.setStatus(false);
            }
        });

        searchView = (ODSearchView)view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Each query change runs a full displayEvents rebuild, so current selection and
                // collapse state are discarded.
                onSearchKeywordChanged(query);
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Collapses or expands every section at once. The empty list drops per-header
                // choices, and position 0 scrolls back to the top.
                isCollapsed = !isCollapsed;
                // Reset the scrollbar to the top
                selectedPosition = 0;
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    // The icon follows the new isCollapsed value.
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        
        lblApprovedEvents = view.findViewById(R.id.lblApprovedEvents);
        lblMyKidsNotExist = view.findViewById(R.id.lblMyKidsNotExist);
        ((TextView)lblMyKidsNotExist).setText(UIHelper.getResourceString(getContext(), R.string.label_my_kids_not_exist));
        
        ltAction = view.findViewById(R.id.ltAction);
        btnCombine = view.findViewById(R.id.btnCombine);
        // One button does both actions. If any selected event is not combined yet, it asks to
        // combine; otherwise it asks to uncombine. This matches the caption that
        // changeSavingStatus sets.
        btnCombine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasNotCombinedYetEvent()){
                    confirmCombineEvents();
                }else{
                    confirmUncombineEvents();
                }
            }
        });
        
        // viewName is the key that saveSortSettings and loadSortSettings pass to
        // SortSettingsHelper.
        setViewName("RunMeetEventListView");

        
        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public RunMeetEventListViewListener getListener() {
        return (RunMeetEventListViewListener)super.getListener();
    }

    @Override
    public void show() {

    }
    
    /**
     * Event taps pass along the adapter's full event list together with the tapped event.
     * onRefreshStarted comes from the pull-to-refresh header. onMeetEventGroupChanged follows a
     * change of sort field.
     */
    public interface RunMeetEventListViewListener extends BaseViewListener{
        void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> events);
        void onRefreshStarted();
        void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY selectedSort);
    }
    
    /**
     * Builds a new adapter for the current meet and attaches it, dropping earlier selection and
     * collapse state. Callers must then bind data to fill it.
     */
    private void initAdapter(){
        adapter = new RunMeetEventsAdapter(getActivity(), meet);
        adapter.setListener(new RunMeetEventsAdapter.RunMeetEventsAdapterListener() {
            @Override
            public void onMeetEventSelected(MEMeetEvent meetEvent) {
                UIHelper.hideSoftKeyboard(searchView);
                // The host receives the adapter's whole event list, not just the tapped event.
                getListener().onMeetEventSelected(meetEvent, adapter.getAllEvents());
            }
    
            @Override
            public void onSelectionChanged(MEMeetEvent meetEvent, boolean isSelected) {
                changeSavingStatus();
            }
        });
        lstEvents.setAdapter(adapter);
    }
    
    /**
     * Full rebuild: new adapter, filter, group, then close every section that has no events. The
     * sort popup and action bar are hidden because the new adapter has no selection.
     */
    private void displayEvents(){
        initAdapter();
        doFilter();
        doSort();
        
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            // Sections are looked up by index each time, and each one is cast to HeaderInfo to
            // read its id.
            if (!((RunMeetEventsAdapter.HeaderInfo) adapter.getAllSections().get(i)).hasMeetEvents()) {
                lstEvents.collapse(((RunMeetEventsAdapter.HeaderInfo) adapter.getAllSections().get(i)).getId());
            }
        }
        
        ltSortAction.setVisibility(GONE);
        ltAction.setVisibility(GONE);
    }

    private void displaySortPopup() {
        ltSortAction.setSortBy(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displayEvents();
    }

    /**
     * An event is kept when it passes the customized filter and, if a keyword is set, its
     * lower-cased title contains the lower-cased keyword. For example, keyword "FREE" keeps "100
     * Freestyle" and drops "50 Back".
     */
    private void doFilter() {
        displayedEvents.clear();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                if (events!=null && ApplicationDataManager.isMatchedWithFilter(selectedCustomizedFilter, events.get(i))) {
                    // We should check if the item is matched with the searching keyword or not
                    if (TextUtils.isEmpty(keyword) || events.get(i).getEventTitle().toLowerCase().indexOf(keyword.toLowerCase()) >= 0) {
                        displayedEvents.add(events.get(i));
                    }
                }
            }
        }
    }

    /**
     * Regroups displayedEvents into adapter sections. The no-kids label is hidden at the start of
     * each bind and shown again only when my-kids grouping returns a count of 0.
     */
    private void bindAdapter() {
        lblMyKidsNotExist.setVisibility(GONE);
        if(isMyKids){
            // Group by meet day, ascending
            int count = adapter.groupMeetEventsByKids(displayedEvents, Constants.RUN_MEET_MEET_EVENTS_SORT_BY.MEET_DAY, false);
            if(count==0){
                lblMyKidsNotExist.setVisibility(VISIBLE);
            }
        }else{
            adapter.groupMeetEvents(displayedEvents, sortBy, btnSort.isDescendingOrder());
        }
    }
    
    /**
     * Regroups without refiltering and closes the sort popup.
     */
    private void doSort() {
        bindAdapter();
        ltSortAction.setVisibility(GONE);
    }

    /**
     * Sets the fields only and redraws nothing; the next rebuild uses them. A missing sort key
     * falls back to index 0. A non-empty keyword is written back into the search view, which then
     * takes focus.
     */
    public void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // First we should restore the value
            sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[savedInstanceState.getInt("sort", 0)];
            keyword = savedInstanceState.getString("keyword", "");
            isCollapsed = savedInstanceState.getBoolean("collapse", false);
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }
    
    /**
     * Writes the three keys that restoreViewState reads back, each with the same name and type.
     */
    public Bundle saveInstanceState() {
        Bundle result = new Bundle();
        // First we should save the value
        result.putInt("sort", sortBy.getValue());
        result.putBoolean("collapse", isCollapsed);
        result.putString("keyword", keyword);
        return result;
    }

    /**
     * Same steps as displayEvents, except that empty sections are not collapsed afterwards and the
     * action bar is not hidden.
     */
    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        this.selectedCustomizedFilter = customizedFilter;
        initAdapter();
        doFilter();
        doSort();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
                RunMeetEventListView.this.onCustomizedFilterChanged(customizedFilter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    public void restoreInstantState() {
    }

    /**
     * Scroll target for the non-collapsed branch of toggleListView. Header taps set it, and the
     * toggle-all button resets it to 0.
     */
    private int selectedPosition;
    /**
     * Rebuilds the adapter from refiltered events with the given collapsed ids, regroups, and
     * reattaches it to the list. It then collapses sections without animation: every section when
     * isCollapsed is true, or otherwise only empty sections and sections whose ids are listed.
     */
    private void toggleListView(boolean isCollapsed, final List<String> collapsedItems) {
        initAdapter();
        ltAction.setVisibility(GONE);
        doFilter();
        adapter.setCollapsedItems(collapsedItems);
        bindAdapter();
        lstEvents.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (isCollapsed) {
            // The collapse of every section is posted to run 10 ms later, still at speed 0. The
            // posted task resets the speed to 200 once these collapses are done. The rebind and
            // the immediate collapses in the else branch also run at speed 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstEvents.collapse(((RunMeetEventsAdapter.HeaderInfo) adapter.getAllSections().get(i)).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                RunMeetEventsAdapter.HeaderInfo section = (RunMeetEventsAdapter.HeaderInfo) adapter.getAllSections().get(i);
                // Ids are compared as Strings, in the form the header listener stores them. For
                // example, section id 3 matches "3". A null list collapses only the empty
                // sections.
                if (!section.hasMeetEvents() || (collapsedItems != null && collapsedItems.contains(String.valueOf(section.getId())))) {
                    lstEvents.collapse(section.getId());
                    adapter.collapse(section.getId());
                }
            }
            adapter.notifyDataSetChanged();
            // Restores the scroll to the header that was tapped, or to 0 after the toggle-all
            // button.
            lstEvents.setSelection(selectedPosition);
            animationExecutor.setAnimationSpeed(200);
        }
    }
    
    public void onRefreshCompleted() {
        lstEvents.onRefreshCompleted();
    }
    
    /**
     * Controls the action bar from the selection, which holds event numbers as Strings. With two
     * or more selected, it shows "combine" if any of them is uncombined and "uncombine" otherwise.
     * With exactly one, it shows "uncombine" only if that event is already combined and hides the
     * bar otherwise. With none, it hides the bar.
     */
    private void changeSavingStatus(){
        int totalSelected = adapter.getSelectedItems().size();
        
        if(totalSelected>0){
            if(totalSelected>1){
                if(hasNotCombinedYetEvent()){
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_link));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_combine));
                }else{
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                }
                UIHelper.expand(ltAction);
            }else{
                String eventNumber = (String) adapter.getSelectedItems().get(0);
                // Event numbers are matched ignoring case. The loop returns as soon as a combined
                // match is found, so the collapse below runs only when there is none.
                for (MEMeetEvent event : events) {
                    if(eventNumber.equalsIgnoreCase(event.getEventNumber()) && event.isCombined()){
                        btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                        btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                        UIHelper.expand(ltAction);
                        return;
                    }
                }
                
                UIHelper.collapse(ltAction);
            }
        }else{
            UIHelper.collapse(ltAction);
        }
    }
    
    /**
     * operate sends the selected numbers to IMeetService.linkEvents. A null selection or an empty
     * reply returns null, which updateUI reports as "Unable to link events". Otherwise it reloads
     * the meet's events and calls linkEvents on each selected event with the whole selection.
     */
    private void doCombineEvents(){
        final int meetId = meet.getId();
        final List<String> eventNumbers = adapter.getSelectedItems();

        Invoker.invoke(new Task<Void, List<MEMeetEvent>>() {
            @Override
            public List<MEMeetEvent> operate(Void... voids) throws Exception {
                if(eventNumbers == null || TextUtils.isEmpty(ServiceFactory.get(IMeetService.class).linkEvents(meetId, eventNumbers.toArray(new String[0])))){
                    return null;
                }

                List<MEMeetEvent> meetEvents = MeetDataManager.getEventMeetEventsList(meetId);
                if(meetEvents!=null){
                    for (MEMeetEvent event : meetEvents) {
                        if(eventNumbers.contains(event.getEventNumber())){
                            event.linkEvents(eventNumbers);
                        }
                    }
                }

                return meetEvents;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.saving);
            }

            @Override
            public void updateUI(List<MEMeetEvent> meetEvents) {
                // On success, displayedEvents is regrouped, the selection and first-selected event
                // are cleared, and the action bar closes before the confirmation dialog appears.
                if(meetEvents != null){
                    bindAdapter();
                    adapter.setFirstSelectedEvent(null);
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    UIHelper.collapse(ltAction);
                    DialogHelper.displayWarningDialog(getContext(), "Events linked successfully!");
                } else {
                    handleErrorInUI(new Throwable("Unable to link events"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                // The failure branch of updateUI also comes here, with its fixed message.
                DialogHelper.displayWarningDialog(getContext(), e.getMessage());
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }
    /**
     * Unlinks the selected event numbers through MeetDataManager. A waiting message is shown in
     * onPrepare and dismissed on both response and error. Success resets the selection and action
     * bar the same way linking does.
     */
    private void doUncombineEvents(){
        MeetDataManager.unlinkEvents(meet.getId(), adapter.getSelectedItems(), new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(String response) {
                getListener().dismissWaitingMessage();

                bindAdapter();
                adapter.setFirstSelectedEvent(null);
                adapter.getSelectedItems().clear();
                adapter.notifyDataSetChanged();
                UIHelper.collapse(ltAction);
                DialogHelper.displayWarningDialog(getContext(), "Events unlinked successfully!");
            }

            @Override
            public void onError(String s) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getContext(), s);
            }
        });

    }

    /**
     * Builds "prefix [#main from] #a and #b?" and colours each "#token" dark red. For example,
     * prefix "Link" with list ["3","5"] gives "Link #3 and #5?". The first span covers index 8 up
     * to the space at 10. The last "#" has no following space, so its end becomes length-1 (17),
     * which keeps "?" uncoloured. An empty list adds no "?".
     */
    private SpannableString getConfirmMessage(String prefixMessage, List<String> listEvents, String mainEventNumber){
        String message = prefixMessage;
        if(!TextUtils.isEmpty(mainEventNumber)){
            message += " #" + mainEventNumber + " from";
        }
        for (int i = 0; i < listEvents.size(); i++) {
            message += " #" + listEvents.get(i);
            if(i < listEvents.size() - 1){
                message += " and";
            } else {
                message += "?";
            }
        }

        SpannableString spannable = new SpannableString(message);

        int oldIndex = 0;
        int index = message.indexOf("#", oldIndex);
        while(index>=0){
            int indexEnd = message.indexOf(" ", index);
            // Only the final token lacks a trailing space, because every other token is followed
            // by " and" or " from".
            if(indexEnd<0){
                indexEnd = message.length()-1;
            }

            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)), index, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            oldIndex = index + 1;
            index = message.indexOf("#", oldIndex);
        }

        return  spannable;
    }

    /**
     * OK starts doCombineEvents. Cancel clears the selection and the first-selected event and
     * hides the action bar.
     */
    private void confirmCombineEvents(){
        String msg = UIHelper.getResourceString(getContext(), R.string.message_confirm_combine_events);
        final SpannableString msgSpanned = getConfirmMessage(msg, adapter.getSelectedItems(), "");
        DialogHelper.displayConfirmDialog(getActivity(),"Combined Events",
            msgSpanned,
            UIHelper.getResourceString(getContext(), R.string.label_yes),
            UIHelper.getResourceString(getContext(), R.string.label_no),
            new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    doCombineEvents();
                }

                @Override
                public void onCancelButtonClicked() {
                    adapter.setFirstSelectedEvent(null);
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    UIHelper.collapse(ltAction);
                }
            });
    }

    /**
     * Returns true as soon as a selected number matches, ignoring case, an event that is not
     * combined. It returns false for an empty selection, or when every match is combined. Numbers
     * with no matching event never cause true.
     */
    private boolean hasNotCombinedYetEvent(){
        for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
            for (MEMeetEvent event : events) {
                if(event.getEventNumber().equalsIgnoreCase((String) adapter.getSelectedItems().get(i))){
                    if(!event.isCombined()){
                        return true;
                    }
                }
            }
        }

        return false;
    }
    /**
     * With several events selected, the message lists them all. With a single selection, it names
     * that event followed by its linked events, for example "#7 from #8 and #9?". If no event
     * matches, the message is empty. That branch reads element 0, so it needs a non-empty
     * selection.
     */
    private void confirmUncombineEvents(){
        SpannableString msgSpanned;
        if(adapter.getSelectedItems().size() > 1){
            String msg = UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_events);
            msgSpanned = getConfirmMessage(msg, adapter.getSelectedItems(), "");
        } else // adapter.getSelectedItems().size() <= 1
        {
            MEMeetEvent childEvent = null;
            for (MEMeetEvent event : events) {
                if(event.getEventNumber().equalsIgnoreCase((String) adapter.getSelectedItems().get(0))){
                    childEvent = event;
                    break;
                }
            }

            if(childEvent!=null){
                String msg = UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_event);
                msgSpanned = getConfirmMessage(msg, childEvent.getLinkedEvents(), childEvent.getEventNumber());
            } else {
                msgSpanned = new SpannableString("");
            }
        }

        DialogHelper.displayConfirmDialog(getActivity(),"Uncombined Events",
            msgSpanned,
            UIHelper.getResourceString(getContext(), R.string.label_yes),
            UIHelper.getResourceString(getContext(), R.string.label_no),
            new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    doUncombineEvents();
                }

                @Override
                public void onCancelButtonClicked() {
                    adapter.setFirstSelectedEvent(null);
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    UIHelper.collapse(ltAction);
                }
            });
    }
    

    /**
     * Stores the current field and button direction under the given view name. It runs on every
     * direction change and every sort field change.
     */
    protected void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }
    /**
     * Uses the stored sort value as an index into values() and sets the direction on btnSort, so
     * btnSort must already be inflated. showData calls this before any binding.
     */
    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }
}
