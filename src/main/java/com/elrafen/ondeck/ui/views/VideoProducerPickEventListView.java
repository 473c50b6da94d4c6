/*
 * Shows a meet's events as a sectioned, checkable list that can be searched, filtered, grouped and
 * sorted, and lets the user combine or uncombine the checked events. showData copies the incoming
 * events, restores the search text and sort settings, then displayEvents runs doFilter and
 * getSections on a background task and passes the sections to setSections. Each search keystroke,
 * sort change or filter change goes back through displayEvents, so meetEvents stays the unfiltered
 * source while displayingEvents is rebuilt on every pass. Checkbox clicks change the selected
 * event numbers and call changeSavingStatus, which decides whether the combine/uncombine bar
 * shows; that bar opens a confirm dialog and then a MeetDataManager call. initEventListInfo should
 * run before rows are bound, because listMode decides whether checkboxes appear.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Event;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.fragments.VideoProducerPickEventFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoProducerPickEventListView extends BaseSectionListView<MEMeetEvent> {
    /**
     * Tinted blue in showData and onCustomizedFilterChanged when a non-default filter is active,
     * so the user can see that the list is narrowed.
     */
    private ODCompoundButton btnFilter;

    private ODSortButton btnSort;
    /**
     * Popup of grouping choices; displaySortPopup and dismissSortView toggle it, and every
     * finished displayEvents pass hides it again.
     */
    private RunMeetEventsSortPopupView ltSortAction;
    protected ODIconButton btnToggle;
    protected ODSearchView searchView;
    protected View ltListView;
    protected View ltAction;
    /**
     * Its icon and caption are switched between combine and uncombine by changeSavingStatus, and
     * its click picks the matching confirm dialog.
     */
    private ODActionButtonView btnCombine;
    /**
     * Null means no custom filter, and then doFilter lets every event pass the filter step.
     */
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * Only ASSIGNMENT mode shows the header and row checkboxes, so selection, and with it
     * combining, is only reachable in that mode.
     */
    private VideoProducerPickEventFragment.LIST_MODE listMode;
    private Event eventMeet;

    public VideoProducerPickEventListView(Context context) {
        super(context);
    }

    public VideoProducerPickEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw query text; doFilter trims and lowercases it on each use, so the stored value keeps the
     * user's spacing and case.
     */
    protected String keyword = "";
    /**
     * Unfiltered working copy of the events; doFilter reads it, and a successful combine replaces
     * it with the server's list.
     */
    protected List<MEMeetEvent> meetEvents;
    /**
     * Flattened events in on-screen section order, rebuilt by buildHeaders on every grouping pass
     * and handed to the listener when a row is tapped.
     */
    protected List<MEMeetEvent> displayingEvents;
    /**
     * Flipped by the toggle button and reset to false whenever sort or filter changes, since a new
     * list is shown expanded.
     */
    protected boolean isCollapsed;

    private TextView txtUnseededSwimmers;
    /**
     * Grouping choice; the descending flag is kept on the enum constant itself, which is why the
     * sort handlers set it on both the button and sortBy.
     */
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy;

    /**
     * Inflates the layout and wires each control; the view name set at the end is the key that
     * saveSortSettings and loadSortSettings use.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.video_producer_pick_event_listview, this);
        initUIControls(layout);

        btnToggle = (ODIconButton) layout.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flip the flag before toggleListView so the base list collapses or expands
                // according to the new state, then sync the icon.
                isCollapsed = !isCollapsed;
                VideoProducerPickEventListView.this.toggleListView();
                setButtonCollapsedStatus();
            }
        });

        searchView = (ODSearchView) layout.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                VideoProducerPickEventListView.this.onSearchKeywordChanged(query);
            }
        });
        ltSortAction = (RunMeetEventsSortPopupView) layout.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new RunMeetEventsSortPopupView.RunMeetEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY runMeetMeetEventSortBy) {
                sortBy = runMeetMeetEventSortBy;
                // A new grouping always starts ascending: the button, the enum flag and the saved
                // settings are all reset before the list is redrawn.
                btnSort.setDescendingOrder(false);
                sortBy.setDescendingOrder(false);
                btnSort.setStatus(false);
                // Shows the 'less' icon because the redraw opens every section.
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                isCollapsed = false;
                displayEvents();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = (ODSortButton) layout.findViewById(R.id.btnSort);
        // Tablets show a text caption and a bordered background on the sort button; phones keep
        // its default look.
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_event_number));
            btnSort.setCustomBackgroundDrawable(UIHelper.getDrawable(getContext(), R.drawable.rectangle_white_border));
        }
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescendingOrder) {
                // Only the order changes here, so the current grouping stays and is re-sorted the
                // other way.
                sortBy.setDescendingOrder(isDescendingOrder);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displayEvents();
            }

            @Override
            public void onButtonClicked() {
                // Acts as a toggle: opening the popup marks the button active and hides the soft
                // keyboard so the popup is not covered.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });
        ltListView = layout.findViewById(R.id.ltListView);
        ltAction = layout.findViewById(R.id.ltAction);
        btnCombine = (ODActionButtonView) ltAction.findViewById(R.id.btnCombine);
        btnCombine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any checked event is not yet combined the action is combine, otherwise
                // uncombine, matching the caption set by changeSavingStatus.
                if (hasNotCombinedYetEvent()) {
                    confirmCombineEvents();
                } else {
                    confirmUncombineEvents();
                }
            }
        });
        btnFilter = (ODCompoundButton) layout.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        txtUnseededSwimmers = (TextView) layout.findViewById(R.id.txtUnseededSwimmers);
        setViewName(VideoProducerPickEventListView.class.getSimpleName());
        return layout;
    }

    /**
     * Defaults to grouping by event number and takes the last filter this user picked for event
     * lists from the cache.
     */
    @Override
    public void initVariables() {
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
    }

    /**
     * Stores the meet and mode; listMode must be set before rows are bound, as initHeaderView and
     * initItemView read it.
     */
    public void initEventListInfo(Event eventMeet, VideoProducerPickEventFragment.LIST_MODE listMode) {
        this.eventMeet = eventMeet;
        this.listMode = listMode;
    }

    /**
     * Entry point for new data: restores the search text from the fragment's persisted state,
     * tints the filter button, loads the saved sort and redraws.
     */
    public void showData(List<MEMeetEvent> meetEventList) {
        this.savedView = VideoProducerPickEventFragment.persistSavedView;
        this.keyword = this.savedView.getTextSearch();
        searchView.setText(this.keyword);
        int titleColor = UIHelper.getResourceColor(selectedCustomizedFilter != null
                && !selectedCustomizedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black);
        btnFilter.setTintColor(titleColor);
        loadSortSettings(viewName);
        // A null list becomes an empty one, so doFilter and the unseeded count see no events and
        // the empty view shows.
        if (meetEventList == null) {
            meetEvents = new ArrayList<>();
        } else {
            // Copied so that replacing meetEvents after a combine never touches the caller's list.
            meetEvents = new ArrayList<>(meetEventList);
        }
        checkUnseededSwimmers();
        displayEvents();
    }

    /**
     * Sums the unassigned heat/lane swimmers over all events, ignoring search and filter; for
     * example 3 gives "3 Unseeded " plus the plural members label, 1 uses the singular label, and
     * 0 hides the label.
     */
    private void checkUnseededSwimmers() {
        int num = 0;
        for (MEMeetEvent item : meetEvents) {
            num += item.getNumberUnasignedHeatLaneSwimmers();
        }
        if (num > 0) {
            String label = UIHelper.getResourceString(getContext(), num == 1 ? R.string.label_member : R.string.label_members);
            txtUnseededSwimmers.setText(String.format("%d Unseeded ", num) + label);
            txtUnseededSwimmers.setVisibility(VISIBLE);
        } else {
            txtUnseededSwimmers.setVisibility(GONE);
        }
    }

    @Override
    public VideoProducerPickEventListViewListener getListener() {
        return (VideoProducerPickEventListViewListener) super.getListener();
    }

    /**
     * Re-runs filtering and grouping off the UI thread and shows the progress watcher for the
     * duration.
     */
    protected void displayEvents() {
        IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity().
                getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        // Tasks run one at a time in start order, for example one per search keystroke, so the
        // latest one finishes last. Each one calls setSections when it finishes.
        new AsyncTask<Void, Void, List<SectionListView.Section<MEMeetEvent>>>() {

            @Override
            protected void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<MEMeetEvent>> doInBackground(Void... params) {
                return getSections(doFilter());
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<MEMeetEvent>> result) {
                progressWatcher.onTaskEnds();
                // The sort popup is hidden once new sections arrive, so a sort choice closes it
                // without a separate dismiss.
                ltSortAction.setVisibility(GONE);
                setSections(result);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    protected void onSearchKeywordChanged(String query) {
        keyword = query;
        displayEvents();
    }

    /**
     * Keeps events whose title contains the trimmed, lowercased keyword and that pass the custom
     * filter; for example " Free " matches "100 Freestyle". It returns a new list, so the sort in
     * getSections never reorders meetEvents.
     */
    private List<MEMeetEvent> doFilter() {
        List<MEMeetEvent> filteredEvents = new ArrayList<>();
        if (meetEvents != null) {
            for (int i = 0; i < meetEvents.size(); i++) {
                // A keyword of only spaces is not empty, but it trims to "" and every title
                // contains "", so all events pass the keyword step.
                if (!TextUtils.isEmpty(keyword)) {
                    if (meetEvents.get(i).getEventTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
                        if (selectedCustomizedFilter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, meetEvents.get(i))) {
                            filteredEvents.add(meetEvents.get(i));
                        }
                    }
                } else {
                    if (selectedCustomizedFilter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, meetEvents.get(i))) {
                        filteredEvents.add(meetEvents.get(i));
                    }
                }
            }
        }
        return filteredEvents;
    }

    private void displaySortPopup() {
        // Preselects the current grouping in the popup before showing it.
        this.ltSortAction.setCurrentSortByValue(this.sortBy);
        this.ltSortAction.setVisibility(VISIBLE);
    }

    private void dismissSearchView() {
        // Only hides the soft keyboard; the search text and results stay.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    /**
     * Keeps the action bar in step with the selection: none selected collapses it; exactly one is
     * offered only uncombine, and only if that event is combined; two or more get combine when any
     * is still uncombined, otherwise uncombine.
     */
    private void changeSavingStatus() {
        // Selection entries are strings, matched here against event.getEventNumber().
        int numberOfSelectedEvents = getSelectedItems().size();
        if (numberOfSelectedEvents > 0) {
            // One event alone cannot be combined with anything, so a single uncombined event hides
            // the bar.
            if (numberOfSelectedEvents <= 1) {
                String eventId = getSelectedItems().get(0);

                boolean isCombinedEvent = false;
                for (MEMeetEvent event : meetEvents) {
                    if (eventId.equalsIgnoreCase(event.getEventNumber()) && event.isCombined()) {
                        isCombinedEvent = true;
                        break;
                    }
                }
                if (isCombinedEvent) {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                    UIHelper.expand(ltAction);
                } else {
                    UIHelper.collapse(ltAction);
                }
            } else {
                if (hasNotCombinedYetEvent()) {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_link));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_combine));
                } else {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                }
                UIHelper.expand(ltAction);
            }
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {
                    @Override
                    public void onCancelButtonClicked() {}

                    @Override
                    public void onDoneButtonClicked(CustomizedFilter selectedFilter) {
                        onCustomizedFilterChanged(selectedFilter);
                    }
                });
    }

    /**
     * Applies the dialog's choice, tints the button blue for a non-default filter, and redraws the
     * list fully expanded.
     */
    private void onCustomizedFilterChanged(CustomizedFilter selectedFilter) {
        this.selectedCustomizedFilter = selectedFilter;
        int titleColor = UIHelper.getResourceColor(selectedFilter != null && !selectedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black);
        btnFilter.setTintColor(titleColor);
        isCollapsed = false;
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        displayEvents();
    }

    /**
     * Saves the grouping value and order under the given screen name so they come back the next
     * time showData runs.
     */
    protected void saveSortSettings(String screenCode) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(sortBy.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenCode, sortSettings);
    }

    protected void loadSortSettings(String screenCode) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenCode);
        // The stored number is used as an index into the enum's declaration order to pick the
        // grouping.
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
        sortBy.setDescendingOrder(sortSettings.isDescending());
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltEvents;
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.video_producer_pick_event_group_item, null, false);
    }

    /**
     * Fills a section header with its title and event count; its checkbox selects or clears the
     * header and every event in it at once.
     */
    @Override
    protected void initHeaderView(View view, SectionListView.Section<MEMeetEvent> section, int groupPosition) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        txtTitle.setText(section.getTitle());

        CheckBox chkSelectBTN = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelectBTN.setFocusable(false);

        // Shows the count, with "0" for a section that has no items.
        if (section.getItems().size() > 0) {
            txtCount.setText(String.valueOf(section.getItems().size()));
            chkSelectBTN.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelectBTN.setVisibility(View.GONE);
        }

        final int sectionId = section.getId();
        chkSelectBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the header's current state, and each event in
                // the section gets that same state.
                boolean isSelected = !isHeaderSelected(sectionId);
                if (isSelected) {
                    selectHeader(sectionId);
                } else {
                    deselectHeader(sectionId);
                }
                for (MEMeetEvent item : section.getItems()) {
                    if (isSelected) {
                        selectItem(item.getEventNumber());
                    } else {
                        deselectItem(item.getEventNumber());
                    }
                }
                // Redraws rows so their checkboxes reflect the new selection, then updates the
                // combine bar.
                sectionListView.notifyChanged();
                changeSavingStatus();
            }
        });

        chkSelectBTN.setChecked(isHeaderSelected(sectionId));
        boolean isSelectMode = listMode == VideoProducerPickEventFragment.LIST_MODE.ASSIGNMENT;
        // The mode decides visibility last, so outside ASSIGNMENT mode the checkbox stays hidden
        // whatever the count is.
        chkSelectBTN.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports every pair of events as different.
     */
    @Override
    protected boolean dataEquals(MEMeetEvent obj1, MEMeetEvent obj2) {
        return false;
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.video_producer_pick_event_sub_item, null, false);
    }

    /**
     * Binds one event row: title, number, combined badge, swimmer count and checkbox; relay events
     * use blue text and relay counts.
     */
    @Override
    protected void initItemView(View view, SectionListView.Section<MEMeetEvent> section, int groupPosition, final MEMeetEvent data, int childPosition) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtNumber = (TextView) view.findViewById(R.id.txtNumber);
        txtTitle.setText(data.getEventTitle());
        txtNumber.setText(data.getEventNumber());

        CheckBox chkSelectBTN = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelectBTN.setFocusable(false);
        boolean isSelectMode = listMode == VideoProducerPickEventFragment.LIST_MODE.ASSIGNMENT;
        chkSelectBTN.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);

        TextView txtSwimmerCount = (TextView) view.findViewById(R.id.txtSwimmerCount);

        View txtCombined = view.findViewById(R.id.txtCombined);
        txtCombined.setVisibility(data.isCombined() ? VISIBLE : GONE);

        int textColorId = data.isRelayEvent() ? R.color.primary_blue : R.color.primary_black;

        // Relays show relay counts and individual events show swimmer counts, with the second
        // number being the unassigned heat/lane count.
        int primaryNumber = data.isRelayEvent() ? data.getNumberRelays() : data.getNumberSwimmers();
        int secondaryNumber = data.isRelayEvent() ? data.getNumberUnassignedHeatLaneRelays() : data.getNumberUnasignedHeatLaneSwimmers();
        // With unassigned entries the text reads, for example, "12 (2)": "12 " (0 to 3) takes the
        // event color and "2)" (4 to 6) is dark red; otherwise only the primary count is shown.
        if (data.getNumberUnasignedHeatLaneSwimmers() > 0) {
            String swimmerCount = String.format("%d (%d)", primaryNumber, secondaryNumber);
            SpannableString spannable = new SpannableString(swimmerCount);
            int openBraketPos = swimmerCount.indexOf("(");
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), textColorId)),
                    0, openBraketPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)),
                    openBraketPos + 1, swimmerCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtSwimmerCount.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            txtSwimmerCount.setText(String.valueOf(primaryNumber));
            txtSwimmerCount.setTextColor(UIHelper.getResourceColor(getContext(), textColorId));
        }

        // The click handler is attached only when the checkbox is shown, so rows outside
        // ASSIGNMENT mode cannot change the selection.
        if (chkSelectBTN.getVisibility() == View.VISIBLE) {
            chkSelectBTN.setChecked(isSelected(data.getEventNumber()));
            chkSelectBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSelected(data.getEventNumber())) {
                        selectItem(data.getEventNumber());
                    } else {
                        // Unchecking an event also unchecks its section header, because the
                        // section is no longer fully selected; checking one does not tick the
                        // header.
                        deselectItem(data.getEventNumber());
                        deselectHeader(section.getId());
                    }
                    sectionListView.notifyChanged();
                    changeSavingStatus();
                }
            });
        }

        View lblSwimmersTitle = view.findViewById(R.id.lblSwimmersTitle);
        // The column label appears only above the first row of the first section.
        lblSwimmersTitle.setVisibility(groupPosition == 0 && childPosition == 0 ? VISIBLE : GONE);
        if (lblSwimmersTitle instanceof ODTextView) {
            ((ODTextView) lblSwimmersTitle).setText(UIHelper.getResourceString(R.string.label_members_teams));
        }

        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), textColorId));
        txtNumber.setTextColor(UIHelper.getResourceColor(getContext(), textColorId));
    }

    /**
     * Selection is tracked by event number, so the same number appearing in two sections counts as
     * one selection.
     */
    public boolean isSelected(String eventNumber) {
        return getSelectedItems().contains(eventNumber);
    }

    public void deselectItem(String eventNumber) {
        getSelectedItems().remove(eventNumber);
    }

    /**
     * Skips numbers already present, so the selection holds no duplicates even when header and row
     * clicks overlap.
     */
    public void selectItem(String eventNumber) {
        if (!getSelectedItems().contains(eventNumber)) {
            getSelectedItems().add(eventNumber);
        }
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    /**
     * Styles the empty placeholder as centered gray text about 100 dp tall; a view that is not a
     * TextView is left untouched.
     */
    @Override
    protected void initEmptyView(View view, SectionListView.Section section) {
        if (!(view instanceof TextView)) return;

        TextView txtEmptyView = (TextView) view;
        txtEmptyView.setText("No events found!");
        txtEmptyView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtEmptyView.setMinLines(1);
        txtEmptyView.setMaxLines(2);
        txtEmptyView.setGravity(Gravity.CENTER);
        txtEmptyView.setHeight((int) UIHelper.dpToPixel(100));
        txtEmptyView.setTextSize(18);
    }

    /**
     * Saves the view state first, then passes the tapped event together with the flattened
     * on-screen list to the listener.
     */
    @Override
    protected void onItemClicked(int position, MEMeetEvent data) {
        this.saveViewState();
        this.getListener().onMeetEventSelected(data, this.displayingEvents);
    }

    @Override
    public void onRefreshCompleted() {}

    @Override
    protected void onToggleFinished() {}

    @Override
    protected void onRefresh() {
        this.getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<MEMeetEvent>> sections) {
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        // Stores the state in the fragment's static field, which showData reads back as savedView,
        // so the search text survives the view being rebuilt.
        VideoProducerPickEventFragment.persistSavedView = this.getSavedView();
    }

    /**
     * Lets the base class toggle the section, then updates the collapse icon to match.
     */
    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section sectionData) {
        super.onHeaderClicked(position, sectionData);
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    public void setTitle(String title) {

    }

    public void restoreInstantState() {

    }

    @Override
    public void show() {

    }

    /**
     * Shows the 'more' icon when every section is collapsed and the 'less' icon otherwise.
     */
    protected void setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }

    }

    /**
     * Sorts by event number and suffix, descending only in EVENT_NUMBER mode, then groups by the
     * current choice; since the sort runs first, events inside each section keep event-number
     * order. Sections with no items are dropped, so an empty filtered list yields no sections.
     */
    protected List<SectionListView.Section<MEMeetEvent>> getSections(List<MEMeetEvent> meetEventList) {
        List<SectionListView.Section<MEMeetEvent>> sections = new ArrayList<>();
        MeetDataManager.sortEventsByEventNumberAndSuffix(meetEventList, sortBy == Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER ? sortBy.isDescendingOrder() : false);
        if (sortBy == Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER) {
            sections = getSectionsByEventNumber(meetEventList);
        } else if (sortBy == Constants.RUN_MEET_MEET_EVENTS_SORT_BY.AGE_GROUP) {
            sections = getSectionsByAgeGroup(meetEventList);
        } else {
            sections = getSectionsByKey(meetEventList);
        }
        List<SectionListView.Section<MEMeetEvent>> result = new ArrayList<>();

        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                result.add(sections.get(i));
            }
        }
        return result;
    }

    /**
     * Section title for the key-based groupings, for example MEET_DAY with day 2 and session 1
     * gives "DAY 2 - Session 1"; any other choice falls to "NA".
     */
    private String getKey(MEMeetEvent data) {
        String key;
        switch (sortBy) {
            case STROKE:
                key = UIHelper.getStrokeName(data.getStroke());
                break;
            case GENDER:
                key = data.getGenderString();
                break;
            case MEET_DAY:
                key = String.format("DAY %d - Session %d", data.getDay(), data.getSession());
                break;
            case DISTANCE:
                key = String.valueOf(data.getDistance());
                break;
            case RACE_TYPE:
                key = data.getEventTypeName();
                break;
            default:
                key = "NA";
                break;
        }
        return key;
    }

    /**
     * Returns distinct age group titles ordered by lower age, then upper age, both reversed when
     * descending; for example 9-10, 11-12 and 9-12 come out as 9-10, 9-12, 11-12 ascending.
     */
    private List<String> buildAgeGroupHeaders(List<MEMeetEvent> meetEventList) {
        List<UIHelper.AgeGroupHeader> headers = new ArrayList<>();
        for (MEMeetEvent event : meetEventList) {
            UIHelper.AgeGroupHeader item = new UIHelper.AgeGroupHeader(event.getAgeGroup(), event.getAgeHigh(), event.getAgeLow());
            if (!headers.contains(item)) headers.add(item);
        }
        Collections.sort(headers, new Comparator<UIHelper.AgeGroupHeader>() {
            @Override
            public int compare(UIHelper.AgeGroupHeader lhs, UIHelper.AgeGroupHeader rhs) {
                if (lhs.getAgeLow() != rhs.getAgeLow()) {
                    return sortBy.isDescendingOrder() ? rhs.getAgeLow() - lhs.getAgeLow() : lhs.getAgeLow() - rhs.getAgeLow();
                }
                return sortBy.isDescendingOrder() ? rhs.getAgeHigh() - lhs.getAgeHigh() : lhs.getAgeHigh() - rhs.getAgeHigh();
            }
        });
        List<String> headerNames = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            headerNames.add(headers.get(i).getTitle());
        }
        return headerNames;
    }

    public List<SectionListView.Section<MEMeetEvent>> getSectionsByAgeGroup(List<MEMeetEvent> meetEventList) {
        Map<String, List<MEMeetEvent>> data = new HashMap<>();
        List<String> headers = buildAgeGroupHeaders(meetEventList);
        for (MEMeetEvent event : meetEventList) {
            UIHelper.AgeGroupHeader headerItem = new UIHelper.AgeGroupHeader(event.getAgeGroup(), event.getAgeHigh(), event.getAgeLow());
            String key = headerItem.getTitle();
            // Any title not already produced by buildAgeGroupHeaders is added at the end.
            if (!headers.contains(key)) {
                headers.add(key);
            }
            if (!data.containsKey(key)) {
                data.put(key, new ArrayList<MEMeetEvent>());
            }
            data.get(key).add(event);
        }
        // Passes false so the age order from buildAgeGroupHeaders is not replaced by an alphabetic
        // one.
        return buildHeaders(headers, data, false);
    }

    /**
     * Groups events under getKey titles, collecting the titles in first-seen order before
     * buildHeaders sorts them alphabetically.
     */
    protected List<SectionListView.Section<MEMeetEvent>> getSectionsByKey(List<MEMeetEvent> meetEventList) {
        Map<String, List<MEMeetEvent>> data = new HashMap<>();
        List<String> headers = new ArrayList<>();
        for (MEMeetEvent event : meetEventList) {
            String key = getKey(event);
            if (!headers.contains(key)) {
                headers.add(key);
            }
            if (!data.containsKey(key)) {
                data.put(key, new ArrayList<MEMeetEvent>());
            }
            data.get(key).add(event);
        }
        return buildHeaders(headers, data);
    }

    /**
     * Event-number mode uses one "All Events" section that keeps the order already set by the
     * event-number sort.
     */
    private List<SectionListView.Section<MEMeetEvent>> getSectionsByEventNumber(List<MEMeetEvent> meetEventList) {
        Map<String, List<MEMeetEvent>> data = new HashMap<>();
        List<String> headers = new ArrayList<>();
        headers.add("All Events");
        data.put("All Events", new ArrayList<MEMeetEvent>(meetEventList));
        return buildHeaders(headers, data);
    }

    private List<SectionListView.Section<MEMeetEvent>> buildHeaders(List<String> headers,
                                                                    Map<String, List<MEMeetEvent>> data) {
        return buildHeaders(headers, data, true);
    }

    /**
     * Turns titles and grouped events into sections: titles are sorted case-insensitively
     * (reversed when descending) unless sortHeaders is false, ids start at 1, and every section
     * starts open.
     */
    private List<SectionListView.Section<MEMeetEvent>> buildHeaders(List<String> headers,
                                                                    Map<String, List<MEMeetEvent>> data, boolean sortHeaders) {
        List<SectionListView.Section<MEMeetEvent>> sections = new ArrayList<>();
        if (sortHeaders) {
            Collections.sort(headers, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return sortBy.isDescendingOrder() ? rhs.compareToIgnoreCase(lhs) : lhs.compareToIgnoreCase(rhs);
                }
            });
        }
        // Rebuilt here so its order matches the sections exactly as they are shown.
        displayingEvents = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            SectionListView.Section<MEMeetEvent> temp = new SectionListView.Section<>();
            List<MEMeetEvent> items = data.get(headers.get(i));
            // A title with no grouped events becomes an empty section, which getSections later
            // removes.
            if (items == null) items = new ArrayList<>();
            displayingEvents.addAll(items);
            temp.setItems(new ArrayList<MEMeetEvent>(items));
            temp.setTitle(headers.get(i));
            temp.setHidden(false);
            temp.setOpenned(true);
            temp.setId(i + 1);
            sections.add(temp);
        }
        return sections;
    }

    /**
     * Builds the confirm text, for example prefix "Combine", numbers 3 and 5 and no event number
     * gives "Combine #3 and #5?"; with event number 7 and numbers 8 it gives "Combine #7 from
     * #8?". Each "#number" is colored dark red.
     */
    private SpannableString getConfirmMessage(String prefix, List<String> selectedEventNumbers, String eventNumber) {
        String message = prefix;
        if (!TextUtils.isEmpty(eventNumber)) message += " #" + eventNumber + " from";
        for (int i = 0; i < selectedEventNumbers.size(); i++) {
            message += " #" + selectedEventNumbers.get(i);
            if (i < selectedEventNumbers.size() - 1) message += " and";
            else message += "?";
        }
        SpannableString spannable = new SpannableString(message);
        int startingIndex;
        int nextPos = message.indexOf("#", 0);
        while (nextPos >= 0) {
            // A span runs from "#" up to the next space; for the last number it stops one
            // character short of the end, leaving the trailing "?" uncolored.
            int endingIndex = message.indexOf(" ", nextPos);
            if (endingIndex < 0) {
                endingIndex = message.length() - 1;
            }
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)),
                    nextPos, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moves past the current "#" so the next search finds the following number instead of
            // the same one.
            nextPos++;
            startingIndex = nextPos;
            nextPos = message.indexOf("#", startingIndex);
        }
        return spannable;
    }

    /**
     * Maps the selection to event numbers in selection order, dropping any selected number that
     * has no matching event in meetEvents.
     */
    private List<String> getSelectedEventNumbers() {
        List<String> eventNumbers = new ArrayList<>();
        for (String id : getSelectedItems()) {
            for (MEMeetEvent event : meetEvents) {
                if (id.equals(event.getEventNumber())) {
                    eventNumbers.add(event.getEventNumber());
                    break;
                }
            }
        }
        return eventNumbers;
    }

    /**
     * Asks before combining the selected events; declining clears the selection and closes the
     * action bar.
     */
    private void confirmCombineEvents() {
        String prefix = UIHelper.getResourceString(getContext(), R.string.message_confirm_combine_events);
        SpannableString message = getConfirmMessage(prefix, getSelectedEventNumbers(), "");
        DialogHelper.displayConfirmDialog(getActivity(), "Combined Events", message, UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doCombineEvents();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        deselectAll();
                        UIHelper.collapse(ltAction);
                    }
                });
    }

    /**
     * True as soon as one selected number matches an event that is not combined; an empty
     * selection returns false.
     */
    private boolean hasNotCombinedYetEvent() {
        for (int i = 0; i < getSelectedItems().size(); i++) {
            for (MEMeetEvent event : meetEvents) {
                if (getSelectedItems().get(i).equalsIgnoreCase(event.getEventNumber())
                        && !event.isCombined()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a single selection the message names that event and the events it is linked to; for
     * several it lists the selected numbers. If the single event cannot be found the message is
     * empty.
     */
    private void confirmUncombineEvents() {
        SpannableString message;
        if (getSelectedItems().size() <= 1) {
            MEMeetEvent event = null;
            for (MEMeetEvent e : meetEvents) {
                if (getSelectedItems().get(0).equalsIgnoreCase(e.getEventNumber())) {
                    event = e;
                    break;
                }
            }
            if (event != null) {
                String prefix = UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_event);
                message = getConfirmMessage(prefix, event.getLinkedEvents(), event.getEventNumber());
            } else message = new SpannableString("");
        } else {
            String prefix = UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_events);
            message = getConfirmMessage(prefix, getSelectedEventNumbers(), "");
        }

        DialogHelper.displayConfirmDialog(getActivity(), "Uncombined Events", message, UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doUncombineEvents();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        deselectAll();
                        UIHelper.collapse(ltAction);
                    }
                });
    }

    /**
     * Uses the first event's meet id, then unlinks the selected events; on success it clears the
     * selection and redraws from the current meetEvents, since the response is only a string.
     */
    private void doUncombineEvents() {
        int meetId = meetEvents.get(0).getMeetId();
        MeetDataManager.unlinkEvents(meetId, getSelectedEventNumbers(),
                new BaseDataManager.DataManagerListener<String>() {

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String results) {
                        deselectAll();
                        UIHelper.collapse(ltAction);
                        displayEvents();
                        DialogHelper.displayWarningDialog(VideoProducerPickEventListView.this.getActivity(),
                                "Events unlinked successfully!");
                    }

                    @Override
                    public void onError(String error) {
                        DialogHelper.displayWarningDialog(VideoProducerPickEventListView.this.getActivity(), error);
                    }
                }, getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Links the selected events under the first event's meet id; on success the returned events
     * replace meetEvents, so the redraw shows the new combined flags.
     */
    private void doCombineEvents() {
        int meetId = meetEvents.get(0).getMeetId();
        MeetDataManager.linkEvents(meetId, getSelectedEventNumbers(),
                new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<MEMeetEvent> meetEvents) {
                        // A null response keeps the old list, but the selection is still cleared
                        // and the list redrawn.
                        if (meetEvents != null) VideoProducerPickEventListView.this.meetEvents = new ArrayList<>(meetEvents);
                        deselectAll();
                        UIHelper.collapse(ltAction);
                        displayEvents();
                        DialogHelper.displayWarningDialog(VideoProducerPickEventListView.this.getActivity(),
                                "Events linked successfully!");
                    }

                    @Override
                    public void onError(String error) {
                        DialogHelper.displayWarningDialog(VideoProducerPickEventListView.this.getActivity(), error);
                    }
                }, getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.saving)));
    }

    /**
     * Callbacks to the hosting screen: a tapped event together with the visible list, and the
     * start of a pull-to-refresh.
     */
    public interface VideoProducerPickEventListViewListener extends BaseView.BaseViewListener {
        void onMeetEventSelected(MEMeetEvent event, List<MEMeetEvent> displayingEvents);

        void onRefreshStarted();
    }
}
